/*
 * Hosts a CarAddFragment as the activity's content through replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class CarAddActivity extends BaseActivity {

	private CarAddFragment carAddFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carAddFragment = new CarAddFragment();
		replaceFragment(carAddFragment);
	}

}
