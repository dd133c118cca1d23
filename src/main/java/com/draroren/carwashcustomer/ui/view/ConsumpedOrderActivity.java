/*
 * Shell activity that only places a new ConsumpedOrderFragment through replaceFragment when it is
 * created.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * 评价列表
 */
public class ConsumpedOrderActivity extends BaseActivity {
	private ConsumpedOrderFragment orderFragment ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderFragment = new ConsumpedOrderFragment();
		replaceFragment(orderFragment);

	}
	
}
