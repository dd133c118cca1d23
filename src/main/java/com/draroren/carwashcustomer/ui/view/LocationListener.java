/*
 * Receives Baidu location fixes, draws each on the fragment's map as the user's position, and
 * stores its coordinates in savedLat and savedLng, which MapNavigationClickListener uses as the
 * route origin.
 */
package com.draroren.carwashcustomer.ui.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

public final class LocationListener implements BDLocationListener {
	
	final PositionMapviewFragment fragment;
	
	public LocationListener(PositionMapviewFragment paramPositionMapviewFragment) {
		this.fragment = paramPositionMapviewFragment;
	}

	public final void onReceiveLocation(BDLocation paramBDLocation) {
		// Fixes that arrive while mapView is null are dropped, so the saved coordinates keep their
		// previous values.
		if ((paramBDLocation != null) && (fragment.mapView != null)) {
			// Accuracy comes from the fix radius; direction is always 100.
			MyLocationData localMyLocationData = new MyLocationData.Builder().
					accuracy(paramBDLocation.getRadius())
				.direction(100.0F)
				.latitude(paramBDLocation.getLatitude())
				.longitude(paramBDLocation.getLongitude()).build();
			fragment.baiduMap.setMyLocationData(localMyLocationData);
			fragment.savedLat = paramBDLocation.getLatitude();
			fragment.savedLng = paramBDLocation.getLongitude();
			// Only the first fix ends the first locate and reverse-geocodes the destination.
			// finishFirstLocate clears the flag.
			if (fragment.firstLocate) {
				PositionMapviewFragment.finishFirstLocate(fragment);
				PositionMapviewFragment.reverseGeoCode(fragment);
			}
		}
	}

	/**
	 * Empty, so POI callbacks are ignored.
	 */
	public final void onReceivePoi(BDLocation bdLocation) {
	}  
}
