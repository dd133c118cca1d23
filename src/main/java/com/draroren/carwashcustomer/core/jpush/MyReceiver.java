/*
 * Logs every push broadcast with its extras and, when the user taps a notification, opens
 * WebActivity on a page named in the notification's extra JSON. onReceive picks a branch by the
 * intent action. Registration, unregistration, arrival and rich-push callbacks are only logged.
 * The tap branch reads the stored user id from the user_info preferences and appends it to the
 * page address before starting the screen.
 */
package com.draroren.carwashcustomer.core.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.draroren.carwashcustomer.ui.view.web.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG,
				"onReceive - " + intent.getAction() + ", extras: "
						+ bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG,
					"接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d(TAG,
					"接收UnRegistration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
				.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");

			// The notification id is only logged here; nothing keeps it.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "用户点击打开了通知");

			// 打开自定义的Activity
			Intent i = new Intent(context, WebActivity.class);
			// All push extras are copied onto the new intent, so the web screen receives them
			// alongside the title and url added below.
			i.putExtras(bundle);
			
			
			// a notification with no page to show opens none
			if (bundle.getString(JPushInterface.EXTRA_EXTRA) == null)
				return;
			Log.d(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA));

			try {
				SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", 0);
				String uid = sharedPreferences.getString("user_id", "");
				JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
				i.putExtra("title", jsonObject.getString("title"));
				// Every ".html" is removed, then the fixed path and the user id are appended. For
				// url "a/b.html" and uid "42" this gives "a/b/toekn/carwash_c/client_id/42"; with
				// no stored id the address ends in "client_id/".
				String url = jsonObject.getString("url").replace(".html", "") + "/toekn/carwash_c/client_id/" + uid;
				i.putExtra("url", url);
				Log.e(TAG, "Url````````"+url);
			} catch (JSONException e) {
				e.printStackTrace();
				// Invalid JSON or a missing title or url key ends here, so no screen is opened.
				return;
			}
			// A receiver's context is not an activity, so Android needs the new-task flag to start
			// one from it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so reading it with getString would print
			// null.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
