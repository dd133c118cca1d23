/*
 * Hosts the login screen by placing a new LoginFragment through the base class's replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class LoginActivity extends BaseActivity {

	private LoginFragment	fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new LoginFragment();

		replaceFragment(fragment);

	}

	
}
