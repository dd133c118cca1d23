/*
 * Activity with no content of its own; its back key also calls finishAllActivities after the
 * default handling.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;

/**
 * 下载
 * 
 */
public class DownLoadActivity extends BaseActivity {
	  
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			finishAllActivities();
		}
	  	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	  		
	  	}
}
