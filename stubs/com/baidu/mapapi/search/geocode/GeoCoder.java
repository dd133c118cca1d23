/*
 * Stand-in for the Baidu map SDK's geocoding service: no server is reached. Reverse geocoding
 * names the province and city of the nearest city in the table below (the cities the app's
 * replacement server serves, named as Baidu names them), or answers an error result when none
 * lies within 100 km. The answer goes to the listener on the main thread, unless the coder was
 * destroyed first.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	/** Province, city, latitude, longitude. */
	private static final Object[][] CITIES = {
			{ "北京市", "北京市", 39.915, 116.404 },
			{ "上海市", "上海市", 31.230, 121.474 },
			{ "广东省", "广州市", 23.129, 113.264 },
	};

	private static final double MAX_DISTANCE_KM = 100;
	private static final double EARTH_RADIUS_KM = 6371;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** False when there is nothing to ask; otherwise the answer comes later. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
				nearestCity(option.location));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static ReverseGeoCodeResult.AddressComponent nearestCity(LatLng position) {
		Object[] nearest = null;
		double nearestKm = MAX_DISTANCE_KM;
		for (Object[] city : CITIES) {
			double km = distanceKm(position.latitude, position.longitude, (Double) city[2], (Double) city[3]);
			if (km <= nearestKm) {
				nearest = city;
				nearestKm = km;
			}
		}
		if (nearest == null) {
			return null;
		}
		ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.province = (String) nearest[0];
		address.city = (String) nearest[1];
		return address;
	}

	/** Great-circle distance (haversine). */
	private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(Math.min(1, a)));
	}
}
