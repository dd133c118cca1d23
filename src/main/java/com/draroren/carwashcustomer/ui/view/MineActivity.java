/*
 * Hosts the profile screen by placing a new MineFragment through the base class's replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class MineActivity extends BaseActivity {

	private MineFragment	fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new MineFragment();

		replaceFragment(fragment);

	}

	
}
