/*
 * Opens the fragment's info window for a tapped map marker.
 */
package com.draroren.carwashcustomer.ui.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
	
	final PositionMapviewFragment fragment;
	
	MarkerClickListener(PositionMapviewFragment paramPositionMapviewFragment) {
		this.fragment = paramPositionMapviewFragment;
	}

	public final boolean onMarkerClick(Marker marker) {
		PositionMapviewFragment.showInfoWindow(fragment, marker);
		// Returning true marks the click as consumed, so the map skips its own default marker
		// handling.
		return true;
	}
}
