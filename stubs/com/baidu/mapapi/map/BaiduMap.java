/*
 * Stand-in for the Baidu map SDK's map: no tiles are drawn. It keeps its markers, map status,
 * my-location data and shown info window, and its MapView hands taps on it here: a tap on a
 * marker goes to the marker-click listener, one on the info window to that window's listener.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/** How near a marker or info window, in pixels, a tap must land to hit it. */
	private static final int TAP_RADIUS = 48;

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	// A new map shows Beijing until it is moved.
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (!enabled) {
			locationData = null;
		}
	}

	/** Kept only while the my-location layer is on. */
	public void setMyLocationData(MyLocationData data) {
		if (myLocationEnabled) {
			locationData = data;
		}
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.create();
		// Markers are kept top first, so a tap hits the highest zIndex.
		int i = 0;
		while (i < markers.size() && markers.get(i).zIndex >= marker.zIndex) {
			i++;
		}
		markers.add(i, marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	/** A tap at view pixel (x, y); true when it hit the info window or a marker. */
	boolean onTap(float x, float y) {
		Projection projection = getProjection();
		if (infoWindow != null && near(projection.toScreenLocation(infoWindow.getPosition()), x, y)) {
			if (infoWindow.listener != null) {
				infoWindow.listener.onInfoWindowClick();
			}
			return true;
		}
		for (Marker marker : markers) {
			if (near(projection.toScreenLocation(marker.getPosition()), x, y)) {
				return markerClickListener != null && markerClickListener.onMarkerClick(marker);
			}
		}
		return false;
	}

	/**
	 * A hit is judged by a fixed pixel radius around the point, whereas the Baidu SDK tests the
	 * tap against the marker's drawn icon.
	 */
	private static boolean near(Point point, float x, float y) {
		return Math.hypot(point.x - x, point.y - y) <= TAP_RADIUS;
	}
}
