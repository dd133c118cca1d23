/*
 * Hosts UserDataFragment and forwards every activity result to it, because the crop screen is
 * started from the activity with request code 18 and its result arrives here first.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.os.Bundle;

/**
 * 设置页面
 * 
 */
public class UserDataActivity extends BaseActivity {

	private UserDataFragment fragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new UserDataFragment();
		replaceFragment(fragment);
	}
}
