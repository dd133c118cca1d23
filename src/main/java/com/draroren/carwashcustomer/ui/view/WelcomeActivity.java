/*
 * Shows the splash layout and posts WelcomeRunnable to a main-thread handler to run 2000 ms later.
 * The static goToMain picks IntroductoryActivity or MainActivity from the "First" preferences and
 * finishes the splash, so Back does not return to it. onDestroy removes the pending runnable, so a
 * destroyed splash never starts the next screen.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.draroren.carwashcustomer.R;

/**
 * 启动页面. Shows the splash, then opens the guide on the first run and the main screen after it.
 */
public class WelcomeActivity extends Activity {

	/**
	 * Built when the activity is created on the main thread, so posted work runs there.
	 */
	private final Handler handler = new Handler();

	private WelcomeRunnable welcomeRunnable;

	/**
	 * A tap on the guide records "is_first" = "no" in the "First" preferences; until then every
	 * start counts as the first run.
	 */
	static void goToMain(WelcomeActivity activity) {
		SharedPreferences first = activity.getSharedPreferences("First", MODE_PRIVATE);
		Intent intent;
		// A missing key reads as the default, which is not "no", so a fresh install goes to the
		// guide.
		if ("no".equals(first.getString("is_first", ""))) {
			intent = new Intent(activity, MainActivity.class);
		} else {
			intent = new Intent(activity, IntroductoryActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		welcomeRunnable = new WelcomeRunnable(this);
		handler.postDelayed(welcomeRunnable, 2000);
	}

	/**
	 * Leaving the splash early cancels the pending start.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(welcomeRunnable);
		super.onDestroy();
	}
}
