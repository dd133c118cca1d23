/*
 * Stand-in for the Baidu map SDK's projection between map positions and view pixels: a Web
 * Mercator projection of 256 << zoom pixels round the world, centred on the map status target in
 * the middle of the view.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng position) {
		double scale = worldSize();
		int x = (int) Math.round(width / 2.0 + (x(position.longitude) - x(status.target.longitude)) * scale);
		int y = (int) Math.round(height / 2.0 + (y(position.latitude) - y(status.target.latitude)) * scale);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = worldSize();
		double mx = x(status.target.longitude) + (point.x - width / 2.0) / scale;
		double my = y(status.target.latitude) + (point.y - height / 2.0) / scale;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
		return new LatLng(lat, mx * 360 - 180);
	}

	private double worldSize() {
		return 256 * Math.pow(2, status.zoom);
	}

	/** Longitude as a fraction of the world's width, from the west edge. */
	private static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Latitude as a fraction of the world's height, from the north edge. */
	private static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
