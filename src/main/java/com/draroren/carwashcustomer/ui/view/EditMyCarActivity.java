/*
 * Hosts EditAddMyCarFragment, which reads the car id and default flag from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class EditMyCarActivity extends BaseActivity {
	
	private EditAddMyCarFragment editFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		editFragment = new EditAddMyCarFragment();
		replaceFragment(editFragment);

	}
	
}
