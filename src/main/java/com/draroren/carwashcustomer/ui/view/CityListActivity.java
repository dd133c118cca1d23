/*
 * Hosts a CityListFragment and makes the back key a two-press exit that calls finishAllActivities.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.widget.Toast;

import com.draroren.carwashcustomer.R;

public class CityListActivity extends BaseActivity {
	private CityListFragment cityListFragment;
	/**
	 * Time of the last back press that showed the hint; starting at 0 makes the first press always
	 * show it.
	 */
	long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint, a press at 11500 ms quits, and a press at
        // 12500 ms would show the hint again.
        if ((now - lastBackPressTime) < 2000) {
            finishAllActivities();
        } else {
        	 Toast.makeText(this, getString(R.string.ok_to_quit),
        	 Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        }
    }	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		cityListFragment = new CityListFragment();
		replaceFragment(cityListFragment);

	}
	
}
