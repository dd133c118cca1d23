/*
 * Shell activity that shows a new ConsumpedOrderInfoFragment via replaceFragment; the fragment
 * reads its order id from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class ConsumpedOrderInfoActivity extends BaseActivity {
	private ConsumpedOrderInfoFragment orderInfoFragment ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		orderInfoFragment = new ConsumpedOrderInfoFragment();
		replaceFragment(orderInfoFragment);

	}
	
}
