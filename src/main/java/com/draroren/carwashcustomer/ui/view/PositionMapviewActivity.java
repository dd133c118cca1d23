/*
 * Creates a new PositionMapviewFragment in onCreate and installs it with replaceFragment; the
 * activity itself reads none of the extras.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * Hosts PositionMapviewFragment, which shows the position named in the intent extras
 * position_name, lat and lng.
 */
public class PositionMapviewActivity extends BaseActivity {

	private PositionMapviewFragment positionMapviewFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		positionMapviewFragment = new PositionMapviewFragment();
		replaceFragment(positionMapviewFragment);
	}

}
