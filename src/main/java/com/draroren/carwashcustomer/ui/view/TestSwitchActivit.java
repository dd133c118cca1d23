/*
 * Shows a new TestSwitchFragment as the activity's content, placed by replaceFragment on creation.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class TestSwitchActivit extends BaseActivity {

	private TestSwitchFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new TestSwitchFragment();
		replaceFragment(fragment);
	}
}
