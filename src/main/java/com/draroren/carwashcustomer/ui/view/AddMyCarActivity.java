/*
 * Hosts the add-my-car screen by placing a new AddMyCarFragment into the content area that
 * BaseActivity sets up.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * 添加我的爱车
 */
public class AddMyCarActivity extends BaseActivity {

	private AddMyCarFragment addMyCarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addMyCarFragment = new AddMyCarFragment();
		replaceFragment(addMyCarFragment);
	}
}
