/* Stand-in for the Baidu map SDK's map view options. Nothing draws a scale bar here. */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	boolean scaleControlEnabled = true;

	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		scaleControlEnabled = enabled;
		return this;
	}
}
