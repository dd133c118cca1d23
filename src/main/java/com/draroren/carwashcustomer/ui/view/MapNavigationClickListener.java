/*
 * Starts driving directions in an external map app chosen from a dialog list of ServiceItem
 * entries, with the fragment's saved position as origin and its lat, lng and positionName as
 * destination.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.draroren.carwashcustomer.core.model.ServiceItem;

import java.net.URISyntaxException;
import java.util.List;

final class MapNavigationClickListener implements DialogInterface.OnClickListener {
	
	final PositionMapviewFragment fragment;
	/**
	 * Raw list of ServiceItem. The dialog index passed to onClick is used directly as an index
	 * into it, so the dialog and the list must keep the same order.
	 */
	private final List items;
	
	MapNavigationClickListener(PositionMapviewFragment paramPositionMapviewFragment, List paramList) {
		this.fragment = paramPositionMapviewFragment;
		this.items = paramList;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The item id is matched against two package names; any other id does nothing.
		if (((ServiceItem) items.get(paramInt)).getId().equals(
			"com.baidu.BaiduMap"))	{
			try {
				// Intent.getIntent parses the intent: URI string, which carries the route in its
				// query and the scheme and package after #Intent.
				Intent intent = Intent
						.getIntent("intent://map/direction?origin=latlng:" +
							fragment.savedLat
							+ ","
							+ fragment.savedLng
							+ "|name:"
							+ fragment.myLocationLabel
							+ "&destination=latlng:"
							+ fragment.lat
							+ ","
							+ fragment.lng
							+ "|name:"
							+ fragment.positionName
							+ "&mode=driving&region="
							+ fragment.title
							+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Log.d(fragment.tag, 
					"intent://map/direction?origin=latlng:" +
							fragment.savedLat
							+ ","
							+ fragment.savedLng
							+ "|name:"
							+ fragment.myLocationLabel
							+ "destination=latlng:"
							+ fragment.lat
							+ ","
							+ fragment.lng
							+ "|name:"
							+ fragment.positionName
							+ "&mode=driving&region="
							+ fragment.title
							+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				fragment.startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else if (((ServiceItem) items.get(paramInt)).getId().equals(
			"com.autonavi.minimap")) {
			// The second app gets a plain VIEW intent that setPackage limits to
			// com.autonavi.minimap, with slat/slon as origin and dlat/dlon as destination.
			Intent gaoDeIntent = new Intent("android.intent.action.VIEW", Uri
				.parse("androidamap://route?sourceApplication=softname&slat=" +
					fragment.savedLat
					+ "&slon="
					+ fragment.savedLng
					+ "&sname="
					+ fragment.myLocationLabel
					+ "&dlat="
					+ fragment.lat
					+ "&dlon="
					+ fragment.lng
					+ "&dname="
					+ fragment.positionName
					+ "&dev=0&m=0&t=2&showType=1"));
			gaoDeIntent.setPackage("com.autonavi.minimap");
			fragment.startActivity(gaoDeIntent);
		}
	}
}
