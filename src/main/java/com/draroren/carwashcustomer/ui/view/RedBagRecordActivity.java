/*
 * Opens the red-bag record list by handing a new RedBagRecordFragment to replaceFragment in
 * onCreate.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

public class RedBagRecordActivity extends BaseActivity {
	private RedBagRecordFragment redBagRecordFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		redBagRecordFragment = new RedBagRecordFragment();
		
		replaceFragment(redBagRecordFragment);
	}
}
