/*
 * Broadcast receiver that records connectivity changes in a static flag, which other code can read
 * through isNetworkUnavailable.
 */
package com.draroren.carwashcustomer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class EventReceiver extends BroadcastReceiver{
	private static final String TAG = LogUtil.getTag(EventReceiver.class);
	/**
	 * Starts false, so the network counts as available until a connectivity broadcast reports
	 * otherwise.
	 */
	private static boolean networkUnavailable = false;
	
	public static boolean isNetworkUnavailable(){
		return networkUnavailable;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
			// A broadcast without the extra counts as connected.
			networkUnavailable = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				LogUtil.info(TAG, "========================网络状态变更======isNetworkUnavailable=="+networkUnavailable);
		}
		
	}

}
