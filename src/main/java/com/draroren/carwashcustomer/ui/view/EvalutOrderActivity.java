/*
 * Hosts EvalutOrderFragment, which reads the "order_id" extra from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * 评价订单
 * 
 *
 */
public class EvalutOrderActivity extends BaseActivity {
	private EvalutOrderFragment orderFragment ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderFragment = new EvalutOrderFragment();
		replaceFragment(orderFragment);

	}
	
}
