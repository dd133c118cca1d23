/*
 * Order menu screen: the consumed row opens ConsumpedOrderActivity, the not-consumed row opens
 * NonConsumptionOrderActivity, and the title back button finishes. This activity is not finished
 * when it opens a list, so Back from the list returns here.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

/**
 * 我的订单: choose the consumed orders or the orders not consumed (refunding and refunded).
 */
public class OrderTypeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_type_layout);

		findViewById(R.id.title_back).setVisibility(View.VISIBLE);
		// One listener handles the back button and both rows, told apart by view id in onClick.
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText(R.string.order_type);
		findViewById(R.id.consumed_layout).setOnClickListener(this);
		findViewById(R.id.non_consumption_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.consumed_layout:
			startActivity(new Intent(this, ConsumpedOrderActivity.class));
			break;
		case R.id.non_consumption_layout:
			startActivity(new Intent(this, NonConsumptionOrderActivity.class));
			break;
		default:
			break;
		}
	}
}
