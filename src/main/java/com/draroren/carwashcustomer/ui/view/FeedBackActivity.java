/*
 * Creates a FeedBackFragment and shows it through replaceFragment, with no other behavior.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity {
	private FeedBackFragment feedBackFragment ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedBackFragment = new FeedBackFragment();
		replaceFragment(feedBackFragment);

	}
	
}
