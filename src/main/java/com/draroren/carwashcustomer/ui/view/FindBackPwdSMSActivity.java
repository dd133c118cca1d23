/*
 * Hosts the SMS verification step of password recovery by placing a new FindBackPwdSMSFragment
 * through the base class's replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class FindBackPwdSMSActivity extends BaseActivity {

	private FindBackPwdSMSFragment	fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new FindBackPwdSMSFragment();

		replaceFragment(fragment);

	}

	
}
