/*
 * Hosts the password-reset form: on creation it builds a new FindBackPwdFragment and hands it to
 * the base class's replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class FindBackPwdActivity extends BaseActivity {

	private FindBackPwdFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new FindBackPwdFragment();

		replaceFragment(fragment);

	}

	
}
