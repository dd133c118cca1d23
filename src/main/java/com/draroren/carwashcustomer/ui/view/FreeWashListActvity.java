/*
 * Hosts the coupon list screen by placing a new FreeWashListFragment through the base class's
 * replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class FreeWashListActvity extends BaseActivity {

	private FreeWashListFragment	fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new FreeWashListFragment();

		replaceFragment(fragment);

	}

	
}
