/*
 * Hosts a CarTypeFragment as the activity's content through replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class CarTypeActivity extends BaseActivity {

	private CarTypeFragment carTypeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carTypeFragment = new CarTypeFragment();
		replaceFragment(carTypeFragment);
	}

}
