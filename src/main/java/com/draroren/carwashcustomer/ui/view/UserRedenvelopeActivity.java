/*
 * Shows a new UserRedenvelopeFragment as the activity's content, placed by replaceFragment on
 * creation.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class UserRedenvelopeActivity extends BaseActivity {

	private UserRedenvelopeFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new UserRedenvelopeFragment();
		replaceFragment(fragment);
	}
}
