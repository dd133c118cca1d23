/*
 * Shows one position on a Baidu map and lets the user pass it on to an installed map app for
 * navigation. onActivityCreated reads the name and coordinates from the launching intent, puts a
 * marker there, starts location updates and sends marker taps to MarkerClickListener.
 * showInfoWindow opens a TextButtonView above a marker. Its button and the title bar's right
 * button both open showMapChooser, which lists only apps whose package names appear in
 * Dictionaries.mapPackages. reverseGeoCode sends the stored lat/lng to the geocoder, and the
 * geocoder answers through onGetReverseGeoCodeResult. The map, the geocoder and the location
 * client are all created in onActivityCreated, so they must exist before any helper runs.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.ServiceItem;
import com.draroren.carwashcustomer.ui.widget.TextButtonListener;
import com.draroren.carwashcustomer.ui.widget.TextButtonView;
import com.draroren.carwashcustomer.ui.widget.adapter.ImageLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PositionMapviewFragment extends BaseFragment implements OnGetGeoCoderResultListener, TextButtonListener {
	MapView mapView;
	BaiduMap baiduMap;
	InfoWindow infoWindow;
	/**
	 * Created in onActivityCreated, and both reverseGeoCode and onDestroy use it, so that step
	 * must run first.
	 */
	GeoCoder geoCoder2 = null;
	LocationClient locationClient2;
	/**
	 * Built with a reference to this fragment when the fragment is constructed, then registered
	 * with locationClient2 in onActivityCreated.
	 */
	public LocationListener locationListener2 = new LocationListener(this);

	/**
	 * Starts true, and in this class only finishFirstLocate sets it to false; nothing sets it
	 * back.
	 */
	boolean firstLocate = true;
	/**
	 * lat and lng hold the target position from the intent extras, or 0 when an extra is absent.
	 * These are the coordinates that reverseGeoCode looks up.
	 */
	double lat;
	double lng;
	String positionName;
	String myLocationLabel = "我的位置";
	String title;
	double savedLng;
	double savedLat;

	/**
	 * 在标注上方显示信息窗口
	 */
	static void showInfoWindow(PositionMapviewFragment fragment, Marker marker) {
		// The popup reports its button back to this fragment, so tapping it runs onButtonClick and
		// opens the map chooser. Its title is positionName.
		TextButtonView popupView = new TextButtonView(fragment.getActivity());
		popupView.setTextButtonListener(fragment);
		popupView.setTitle(fragment.positionName);
		InfoWindowClickListener clickListener = new InfoWindowClickListener(fragment);
		LatLng markerPosition = marker.getPosition();
		// Moves the anchor 60 screen pixels up by converting to screen space and back. A marker
		// drawn at (300, 500) gets its window anchored at the map point under (300, 440), so the
		// popup sits above the marker icon instead of covering it.
		Point point = fragment.baiduMap.getProjection().toScreenLocation(markerPosition);
		point.y -= 60;
		LatLng windowPosition = fragment.baiduMap.getProjection().fromScreenLocation(point);
		fragment.infoWindow = new InfoWindow(popupView, windowPosition, clickListener);
		fragment.baiduMap.showInfoWindow(fragment.infoWindow);
	}

	static void finishFirstLocate(PositionMapviewFragment fragment) {
		fragment.firstLocate = false;
	}

	static void reverseGeoCode(PositionMapviewFragment fragment) {
		// Looks up the stored target coordinates, not the device's position. The answer arrives
		// later through onGetReverseGeoCodeResult, the listener set in onActivityCreated.
		LatLng position = new LatLng(fragment.lat, fragment.lng);
		fragment.geoCoder2.reverseGeoCode(new ReverseGeoCodeOption().location(position));
	}

	/**
	 * 弹出可选地图类型对话框
	 */
	final void showMapChooser() {
		// Checks every installed package against every entry of Dictionaries.mapPackages. Each
		// match becomes a ServiceItem whose id is the package name, in the order the package
		// manager returns the packages. If a package name is listed twice it is added twice, and
		// if nothing matches the dialog still opens with an empty list.
		String[] mapsID = Dictionaries.mapPackages;

		PackageManager pm = getActivity().getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		List<ServiceItem> items = new ArrayList<ServiceItem>();

		if (packs != null) {
			for (int i = 0; i < packs.size(); i++) {
				for (int j = 0; j < mapsID.length; j++) {
					if (mapsID[j].equals(packs.get(i).packageName)) {
						ServiceItem item = new ServiceItem();
						item.setName(packs.get(i).applicationInfo.loadLabel(pm).toString());
						item.setIcon(packs.get(i).applicationInfo.loadIcon(pm));
						item.setId(packs.get(i).packageName);
						items.add(item);
					}
				}
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择地图");
		builder.setCancelable(true);

		ImageLabelAdapter adapter = new ImageLabelAdapter(getActivity());
		adapter.setItems(items);

		// The adapter and the click listener share the same items list, so a row index in the
		// dialog refers to the same entry in both.
		builder.setAdapter(adapter, new MapNavigationClickListener(this, items));
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public final void onRightButtonClick() {
		super.onRightButtonClick();
		showMapChooser();
	}

	@Override
	public final void onButtonClick() {
		showMapChooser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_position_mapview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Intent intent = getActivity().getIntent();

		// If the extras are missing, the coordinates stay 0 and the marker is placed at latitude
		// 0, longitude 0.
		positionName = intent.getStringExtra("position_name");
		lat = intent.getDoubleExtra("lat", 0);
		lng = intent.getDoubleExtra("lng", 0);

		Log.d(tag, "-----lat------->" + lat);
		Log.d(tag, "-----lng------->" + lng);

		setTitle2(positionName);
		showBackButton();
		showRightButton();

		rightButton.setText(R.string.title_navigation);
		rightButton.setBackgroundResource(R.drawable.button_green);

		int color = getResources().getColor(R.color.bg_white);
		if (rightButton != null) {
			rightButton.setTextColor(color);
		}

		mapView = (MapView) getView().findViewById(R.id.map_view);
		baiduMap = mapView.getMap();
		// Only the zoom is set here; this method never moves the map centre.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14f);
		baiduMap.setMapStatus(msu);

		baiduMap.setMyLocationEnabled(true);

		geoCoder2 = GeoCoder.newInstance();
		geoCoder2.setOnGetGeoCodeResultListener(this);

		BaiduMapOptions options = new BaiduMapOptions();
		options.scaleControlEnabled(false);

		baiduMap.setMyLocationEnabled(true);
		locationClient2 = new LocationClient(getActivity().getApplicationContext());
		locationClient2.registerLocationListener(locationListener2);

		// Asks for fixes with GPS on, in bd09ll coordinates, every 1000 ms. The fixes are
		// delivered to locationListener2.
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(1000);

		locationClient2.setLocOption(locationOption);
		locationClient2.start();

		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.maker_position);
		LatLng position = new LatLng(lat, lng);

		// The target marker uses the intent coordinates and z-index 9. The marker click listener
		// is given this fragment.
		OverlayOptions option = new MarkerOptions().position(position).icon(icon).zIndex(9);

		baiduMap.addOverlay(option);
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	/**
	 * This class never requests forward geocoding, so this callback does nothing.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On success, every overlay is cleared, including the target marker from
		// onActivityCreated. One marker is then placed at the geocoded location and the map
		// centres on it. A null result or any error code only shows a toast and leaves the map
		// unchanged.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();
			OverlayOptions option = new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.maker_position));

			baiduMap.addOverlay(option);
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		} else {
			showToast("抱歉，未能找到结果");
		}
	}

	@Override
	public void onResume() {
		// Passes resume and pause on to the MapView, as the Baidu map SDK requires, before the
		// base class runs.
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the once-per-second location updates first, then turns off the location layer,
		// then destroys the map view and the geocoder.
		locationClient2.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder2.destroy();
		super.onDestroy();
	}
}
