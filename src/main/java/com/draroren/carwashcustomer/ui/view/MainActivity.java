/*
 * Main screen host: places a MainFragment and makes back need two presses within two seconds, with
 * the second press calling finishAllActivities.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.widget.Toast;

import com.draroren.carwashcustomer.R;

/**
 * 主Activity
 * 
 * 
 */
public class MainActivity extends BaseActivity {

	private MainFragment	fragment;

	long lastBackPressTime = 0L;

	@Override
	public void onBackPressed( ) {

		long time = System.currentTimeMillis();

		// Example: presses at 10000 ms and 11500 ms are 1500 apart, below 2000, so the second one
		// exits. A press at 12500 ms after 10000 ms only toasts again. With lastBackPressTime at
		// 0, the first press always toasts.
		if ((time - lastBackPressTime) >= (2 * 1000)) {

			Toast.makeText(MainActivity.this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();

			lastBackPressTime = time;				

		} else {

			finishAllActivities();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragment = new MainFragment();

		replaceFragment(fragment);

	}

}
