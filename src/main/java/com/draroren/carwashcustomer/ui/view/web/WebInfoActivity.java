/*
 * Hosts a new WebInfoFragment as the activity's only content; the fragment takes its url and title
 * from this activity's intent.
 */
package com.draroren.carwashcustomer.ui.view.web;

import android.os.Bundle;

import com.draroren.carwashcustomer.ui.view.BaseActivity;

public class WebInfoActivity extends BaseActivity {

	private WebInfoFragment webInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webInfoFragment = new WebInfoFragment();
		replaceFragment(webInfoFragment);
	}

}
