/*
 * Opens the registration screen by handing a new RegisterFragment to replaceFragment in onCreate.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class RegisterAcitivity extends BaseActivity {
	private RegisterFragment registerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerFragment = new RegisterFragment();
		
		replaceFragment(registerFragment);
	}
}
