/*
 * Creates a new PayFragment on every onCreate and installs it through replaceFragment; the
 * fragment reads the launching intent itself.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * Host activity that only shows PayFragment. It is started for a result: 2014 once the coupon is
 * bought.
 */
public class PayActivity extends BaseActivity {

	private PayFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new PayFragment();
		replaceFragment(fragment);
	}
}
