/*
 * Opens the SMS screen by handing a new SMSFragment to replaceFragment in onCreate.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class SMSActivity extends BaseActivity {
	private SMSFragment smsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		smsFragment = new SMSFragment();

		replaceFragment(smsFragment);
	}
}
