/*
 * Stand-in for the Baidu map SDK's map view: a plain View (no renderer), inflatable from a
 * layout, holding a BaiduMap. A tap on it goes to the map's markers and info window.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty in this stub; the Baidu SDK's MapView pauses and resumes its map drawing in these.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && map.onTap(event.getX(), event.getY())) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
