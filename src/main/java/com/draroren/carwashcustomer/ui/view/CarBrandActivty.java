/*
 * Hosts a CarBrandFragment as the activity's content through replaceFragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class CarBrandActivty extends BaseActivity {

	private CarBrandFragment carBrandFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carBrandFragment = new CarBrandFragment();
		replaceFragment(carBrandFragment);
	}

}
