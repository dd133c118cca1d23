/*
 * Shows a guide screen: a ViewFlow filled by GuideAdapter, with a CircleFlowIndicator attached to
 * mark the current page. The flow is set to advance on its own, starting at the first page.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.os.Bundle;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.CircleFlowIndicator;
import com.draroren.carwashcustomer.ui.widget.ViewFlow;
import com.draroren.carwashcustomer.ui.widget.adapter.GuideAdapter;

public class IntroductoryActivity extends Activity {

	private ViewFlow viewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introductory);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new GuideAdapter(this));

		viewFlow.initFlow();
		CircleFlowIndicator indicatorView = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indicatorView);

		viewFlow.startAutoFlow();
		viewFlow.setSelection(0);
	}

}
