/*
 * Starts a new WashCouponsListFragment and sets it as this activity's content each time onCreate
 * runs.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class WashCouponsListActvity extends BaseActivity {
	private WashCouponsListFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new WashCouponsListFragment(); 
		replaceFragment(fragment);

	}
}
