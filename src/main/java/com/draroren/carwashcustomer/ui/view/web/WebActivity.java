/*
 * Hosts a new WebFragment as the activity's only content; the fragment reads url, title, flag and
 * action from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.os.Bundle;

import com.draroren.carwashcustomer.ui.view.BaseActivity;

public class WebActivity extends BaseActivity {

	private WebFragment webFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webFragment = new WebFragment();
		replaceFragment(webFragment);
	}

}
