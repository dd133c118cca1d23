/*
 * Base class for the app's screens. It wires the shared title bar, bottom bar, error panel and
 * progress bar found in a subclass's layout, and offers helpers for images, toasts, the map screen
 * and login. onCreateView builds the three image option sets and onActivityCreated looks up the
 * views, so subclasses must call both supers before using the title or image helpers. User and
 * city values live in the user_info, city_info and version_info preference files, and userId and
 * cityId are reloaded from them on activity creation and on each resume. Location and
 * reverse-geocode work starts only on request, is released in onDestroy, and hands its results to
 * overridable hooks.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draroren.carwashcustomer.AppGlobals;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.model.UserInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BaseFragment extends Fragment implements View.OnClickListener,
		OnGetGeoCoderResultListener {

	public final String tag = LogUtil.getTag(getClass());
	protected String userId = "";
	/**
	 * Default value that onActivityCreated replaces with the stored one.
	 */
	protected String cityId = "18";

	private TextView titleView;
	private LinearLayout errorLayout;

	private ProgressBar progressBar;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions defaultOptions;

	/**
	 * Null until geocodeLocation runs; onDestroy destroys it if it was created.
	 */
	private GeoCoder geoCoder = null;
	private BaseLocationListener locationListener;
	/**
	 * Set by startLocation; onDestroy stops it only when it was started.
	 */
	LocationClient locationClient;

	/**
	 * Holds the server version passed to checkVersion.
	 */
	String targetVersion;

	protected File cacheFile;

	private TextView subtitleView;

	protected DisplayImageOptions circleOptions;

	protected DisplayImageOptions carImageOptions;

	/**
	 * Looked up in onActivityCreated and left null when the layout has no matching view; the show
	 * and hide helpers need these views to exist.
	 */
	public TextView backButton;
	public TextView rightButton;
	public LinearLayout bottomBar;

	// Compares the installed version with the server version and offers an update dialog when the server one is newer
	// The server's answer arrives as a UserInfo: version_code in name, content in phone, must_update in avatar.
	static void checkUpdate(BaseFragment fragment, UserInfo updateInfo) {
		// Only NumberFormatException from a non-numeric version part is caught; it ends the check
		// with an error toast instead of a dialog.
		try {
			boolean hasUpdate = false;
			String localVersion = fragment.getAppVersionName();
			String serverVersion = updateInfo.getName();
			// The versions are saved before the comparison, so they are stored even if parsing
			// fails below.
			fragment.saveVersionInfo(localVersion, serverVersion);
			String[] localParts = localVersion.split("\\.");
			String[] serverParts = serverVersion.split("\\.");
			// Parts are compared left to right and the first unequal part decides. Example: local
			// 1.2.3 against server 1.3 finds 1 equal to 1 and then 3 greater than 2, so an update
			// is offered. Local 1.2.3 against server 1.2 ends with every part equal and offers
			// none.
			if (localParts.length >= serverParts.length) {
				for (int i = 0; i < serverParts.length; i++) {
					int local = Integer.parseInt(localParts[i]);
					int server = Integer.parseInt(serverParts[i]);
					if (server > local) {
						hasUpdate = true;
						break;
					}
					if (server != local) {
						break;
					}
				}
			} else {
				// a longer server version with an equal prefix counts as newer
				hasUpdate = true;
				// Example: local 1.2 against server 1.2.1 matches both parts, so hasUpdate stays
				// true. Local 1.3 against server 1.2.1 finds 2 less than 3 and clears it.
				for (int i = 0; i < localParts.length; i++) {
					int local = Integer.parseInt(localParts[i]);
					int server = Integer.parseInt(serverParts[i]);
					if (server > local) {
						hasUpdate = true;
						break;
					}
					if (server != local) {
						hasUpdate = false;
						break;
					}
				}
			}
			if (hasUpdate) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.getActivity());
				builder.setTitle(fragment.getString(R.string.update_hint));
				builder.setIcon(R.drawable.warn_ico);
				builder.setMessage(updateInfo.getPhone());
				builder.setPositiveButton(fragment.getString(R.string.right_update),
						new UpdateDialogListener(fragment, updateInfo));
				// For a forced update the dialog cannot be dismissed, and the negative button
				// exits through ExitAppListener instead of just cancelling.
				if ("1".equals(updateInfo.getAvatar())) {
					builder.setCancelable(false);
					builder.setNegativeButton(fragment.getString(R.string.exit_app),
							new ExitAppListener(fragment));
				} else {
					builder.setCancelable(true);
					builder.setNegativeButton(fragment.getString(R.string.remind_me_latter),
							new BaseDismissListener(fragment));
				}
				builder.create();
				builder.show();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.check_version_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each key goes through its own edit and commit, so these are two separate synchronous writes.
	 */
	private void saveVersionInfo(String localVersion, String serverVersion) {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"version_info", Activity.MODE_PRIVATE);
		preferences.edit().putString("localVersion", localVersion).commit();
		preferences.edit().putString("serverVersion", serverVersion).commit();
	}

	/**
	 * Builds a GET_CONTENT picker for any image type, with extras asking for a 1:1 crop at 80 by
	 * 80 and for the bitmap to be returned in the result data.
	 */
	public static Intent buildCropIntent() {
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Returns null if the package manager cannot find this package.
	 */
	private String getAppVersionName() {
		String versionName = null;
		try {
			versionName = getActivity()
					.getApplication()
					.getPackageManager()
					.getPackageInfo(getActivity().getPackageName(),
							0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Like setTitle2, this needs onActivityCreated to have found title_text first.
	 */
	public final void setDefaultTitle() {
		titleView.setText(R.string.app_name);
	}

	/**
	 * Each call makes a new GeoCoder and sends one reverse request. The answer comes back through
	 * onGetReverseGeoCodeResult, which passes it to onReverseGeocoded.
	 */
	protected final void geocodeLocation(double lat, double lng) {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		LatLng ll = new LatLng(lat, lng);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	protected void onLocationReceived(BDLocation location) {
	}

	/**
	 * Empty by default. onGetReverseGeoCodeResult forwards every reverse-geocode result here
	 * without checking it.
	 */
	protected void onReverseGeocoded(ReverseGeoCodeResult result) {
	}

	/**
	 * Stores the Vehicle's sn, brand and model under user_id, user_name and provider_id;
	 * getUserInfo reads them back into the same fields.
	 */
	public void saveUserInfo(Vehicle user) {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		preferences.edit().putString("user_id", user.getSn()).commit();
		preferences.edit().putString("user_name", user.getBrand()).commit();
		preferences.edit().putString("provider_id", user.getModel()).commit();

	}

	public final void setTitle2(String title) {
		titleView.setText(title);
	}

	/**
	 * Passes the place name and coordinates to PositionMapviewActivity as the position_name, lat
	 * and lng extras.
	 */
	public final void openMapView(String address, double lat, double lng) {
		Intent intent = new Intent(getActivity(), PositionMapviewActivity.class);
		intent.putExtra("position_name", address);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		startActivity(intent);
	}

	/**
	 * Uses defaultOptions, which stays null until onCreateView has run; loadCircleImage and
	 * loadCarImage depend on their option sets in the same way.
	 */
	public final void loadImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, defaultOptions,
				new FragmentCallback(this), new FragmentListener(this));
	}

	/**
	 * Pairs with getCityInfo, which reads city_id and city_name back with empty-string defaults.
	 */
	protected final void saveCityInfo(String id, String name) {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"city_info", Activity.MODE_WORLD_READABLE);
		preferences.edit().putString("city_id", id).commit();
		preferences.edit().putString("city_name", name).commit();
	}

	public final void showBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}

	protected final void setSubtitle(String subtitle) {
		if (this.subtitleView != null)
			this.subtitleView.setText(subtitle);
	}

	public final void loadCircleImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, circleOptions, new FragmentAdapter(
				this), new FragmentListener2(this));

	}

	public final void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	public final void setRightText(String title) {
		rightButton.setText(title);
	}

	public final void loadCarImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, carImageOptions,
				new FragmentAdapter2(this), new FragmentListener3(this));
	}

	protected final void hideProgress() {
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when the fragment is detached or the message is empty, and uses the application
	 * context for the toast.
	 */
	public void showToast(String message) {
		if (getActivity() != null) {
			if (!StringUtils.isEmpty(message))
				Toast.makeText(getActivity().getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
		}
	}

	protected final void showErrorLayout() {
		if (this.errorLayout != null)
			this.errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes the local version with a server version of 0.0 before starting LoadUpdateInfoTask, so
	 * version_info is written even before the task finishes.
	 */
	public final void checkVersion(String serverVersion) {
		targetVersion = serverVersion;
		saveVersionInfo(getAppVersionName(), "0.0");
		new LoadUpdateInfoTask(this, getActivity()).execute();

	}

	public final void showBottomBar() {
		this.bottomBar.setVisibility(View.VISIBLE);
	}

	protected final void fetchData(String key) {
		new LoadAreasTask(this, getActivity(), "").execute(key);
	}

	public final void hideBottomBar() {
		this.bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Hook that onClick calls when title_right is tapped; empty by default.
	 */
	public void onRightButtonClick() {
	}

	/**
	 * A missing user_id, user_name or provider_id comes back null; every other field defaults to
	 * an empty string.
	 */
	protected final Vehicle getUserInfo() {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		Vehicle user = new Vehicle();
		user.setSn(preferences.getString("user_id", null));
		user.setBrand(preferences.getString("user_name", null));
		user.setModel(preferences.getString("provider_id", null));

		user.setColor(preferences.getString("real_name", ""));
		user.setPlate(preferences.getString("sex", ""));
		user.setEngine(preferences.getString("mobile_info", ""));

		user.setOwner(preferences.getString("car_plate_num", ""));
		user.setOwnerPhone(preferences.getString("car_image", ""));

		user.setYear(preferences.getString("user_image", ""));
		return user;
	}

	/**
	 * Creates a LocationClient, registers a BaseLocationListener on it and starts it; onDestroy
	 * stops it.
	 */
	protected final void startLocation() {
		locationClient = new LocationClient(getActivity());
		locationListener = new BaseLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	protected final Location getCityInfo() {
		Location location = new Location();
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"city_info", Activity.MODE_WORLD_READABLE);
		location.setId(preferences.getString("city_id", ""));
		location.setName(preferences.getString("city_name", ""));
		return location;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This returns the layout the subclass inflated, because onCreateView has already run.
		View rootView = getView();

		titleView = (TextView) rootView.findViewById(R.id.title_text);
		backButton = (TextView) rootView.findViewById(R.id.title_back);
		rightButton = (TextView) rootView.findViewById(R.id.title_right);
		bottomBar = (LinearLayout) rootView
				.findViewById(R.id.bottom_bar_panel);

		errorLayout = (LinearLayout) rootView
				.findViewById(R.id.error_panel);
		subtitleView = (TextView) rootView.findViewById(R.id.title_subtext);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

		// Any of these views may be absent from a layout, so listeners are attached only to the
		// ones found.
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
		if (errorLayout != null) {
			errorLayout.setOnClickListener(this);
		}
		// userId comes from the stored user_id, cityId from provider_id, and AppGlobals.value from
		// the stored city id.
		userId = getUserInfo().getSn();
		cityId = getUserInfo().getModel();
		AppGlobals.value = getCityInfo().getId();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: {
			// The pattern {0, 100} with repeat -1 vibrates once for 100 ms straight away, and then
			// the host activity finishes.
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(
					Service.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[] { 0, 100 }, -1);
			getActivity().finish();
		}
			break;
		case R.id.title_right: {
			onRightButtonClick();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.greenback)
				.showImageForEmptyUri(R.drawable.greenback)
				.showImageOnFail(R.drawable.greenback).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		circleOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ub__user_default_photo)
				.showImageForEmptyUri(R.drawable.ub__user_default_photo)
				.showImageOnFail(R.drawable.ub__user_default_photo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		carImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.greenback)
				.showImageForEmptyUri(R.drawable.greenback)
				.showImageOnFail(R.drawable.greenback).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Fragment's default returns no view. Subclasses call this method to get the image options
		// and inflate their own layout.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// The client and the geocoder exist only if startLocation or geocodeLocation ran, hence
		// the null checks.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		onReverseGeocoded(result);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("MainScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("MainScreen");
		// Reloaded on each resume, so values that other screens saved while this one was hidden
		// take effect.
		userId = getUserInfo().getSn();
		cityId = getUserInfo().getModel();
	}

	public void toLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

}
