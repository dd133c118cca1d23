/*
 * Stand-in for the Baidu location SDK's client: there is no positioning device. The fix comes from
 * the system properties carwash.latitude and carwash.longitude (set by the start command or a
 * test), read anew for each fix. Fixes go to the registered listeners on the main thread: one per
 * start, or one every scan span (at least 1000 ms) until stop(). Without the properties no fix
 * comes, as on a device that cannot locate itself.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final String TAG = "LocationClient";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readFix();
			if (location == null) {
				Log.w(TAG, "no fix: carwash.latitude / carwash.longitude not set");
			} else {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			} else {
				started = false;
			}
		}
	};

	/**
	 * The context is ignored; Baidu's client uses it to bind its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	private static BDLocation readFix() {
		String lat = System.getProperty("carwash.latitude");
		String lng = System.getProperty("carwash.longitude");
		if (lat == null || lng == null) {
			return null;
		}
		return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()), 0f);
	}
}
