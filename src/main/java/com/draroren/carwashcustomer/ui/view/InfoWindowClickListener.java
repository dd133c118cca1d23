/*
 * Forwards a tap on the Baidu map info window to the fragment's showMapChooser and keeps no state
 * of its own.
 */
package com.draroren.carwashcustomer.ui.view;

import com.baidu.mapapi.map.InfoWindow;

final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	
	final PositionMapviewFragment fragment;
	
	InfoWindowClickListener(PositionMapviewFragment paramPositionMapviewFragment) {
		this.fragment = paramPositionMapviewFragment;
	}

	public final void onInfoWindowClick() {
		fragment.showMapChooser();
	}
}
