/*
 * Hosts a ChangePwdFragment as the activity's content through replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class ChangePwdActivity extends BaseActivity {
	private ChangePwdFragment changePwdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changePwdFragment = new ChangePwdFragment();
		replaceFragment(changePwdFragment);
	}

}
