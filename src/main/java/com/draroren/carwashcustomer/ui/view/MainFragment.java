/*
 * Home screen: opens coupon lists, profile, orders, red envelopes, car adding and free washes,
 * with some tiles checking for a login first. Each resume shows the saved user's name, plate, car
 * image and avatar. With no saved city it opens CityListActivity; otherwise it shows the saved
 * city and starts location. A reverse-geocoded city that differs from the saved one runs
 * CheckCityTask with province and city. A city picked in CityListActivity comes back through code
 * 2015, and is then saved, shown and used to fetch data.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draroren.carwashcustomer.AppGlobals;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

/**主界面
 * <p>Class  MainFragment</p>
 * 
 */

public class MainFragment extends BaseFragment {

	private TextView carPlateText;

	private TextView userNameText;

	private RelativeLayout tipLayout;

	private LinearLayout freeCouponLayout;

	private LinearLayout discountCouponLayout;

	private LinearLayout mineLayout;

	private LinearLayout orderLayout;

	private LinearLayout freeWashLayout;

	private LinearLayout myCouponLayout;

	private LinearLayout redEnvelopeLayout;

	private LinearLayout addCarLayout;

	private ImageView carImage;

	private ImageView avatarImage;

	private ImageView closeTipButton;

	/**
	 * The "is_first" preferences file; its isFirst key becomes "no" once the tip is closed.
	 */
	private SharedPreferences preferences;

	// Asks whether to switch to the located city
	static void showSwitchCityDialog(MainFragment fragment, String cityId, String cityName) {
		// Confirming passes the name and id to SwitchCityConfirmListener; cancelling goes to
		// DismissDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle("提示");
		builder.setMessage("系统定位到您在" + cityName + "是否切换？");
		builder.setPositiveButton("切换", new SwitchCityConfirmListener(fragment, cityName, cityId));
		builder.setNegativeButton("取消", new DismissDialogListener(fragment));
		builder.create().show();
	}

	@Override
	protected final void onLocationReceived(BDLocation location) {
		super.onLocationReceived(location);

		geocodeLocation(location.getLatitude(), location.getLongitude());

	}

	@Override
	protected final void onReverseGeocoded(ReverseGeoCodeResult result) {
		super.onReverseGeocoded(result);

		hideProgress();
		
		showErrorLayout();

		// A null result or any error code falls to the else branch, which asks the user to choose
		// a city.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

			String cityName = getCityInfo().getCityName();
			
			// Only a change is acted on: saved "A" and geocoded "B" run CheckCityTask with the
			// province and city, while equal names do nothing.
			if (!cityName.equals(result.getAddressDetail().city)) {

				CheckCityTask loadTask = new CheckCityTask(this,
						getActivity(), "");

				loadTask.execute(result.getAddressDetail().province, result
						.getAddressDetail().city);

			}

		} else {

			showToast("定位失败，请选择您所在的城市");

			setSubtitle("请选择");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		preferences = getActivity().getSharedPreferences("is_first", 0);

		setTitle2("首页");

		// Show UI
		View view = getView();
		carPlateText = (TextView) view.findViewById(R.id.car_plate_text);
		userNameText = (TextView) view.findViewById(R.id.user_name_text);
		freeCouponLayout = (LinearLayout) view.findViewById(R.id.free_coupon_layout);
		discountCouponLayout =(LinearLayout) view.findViewById(R.id.discount_layout);
		mineLayout = (LinearLayout) view.findViewById(R.id.mine_layout);
		orderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
		myCouponLayout = (LinearLayout) view.findViewById(R.id.my_coupon_layout);
		redEnvelopeLayout = (LinearLayout) view.findViewById(R.id.red_envelope_layout);
		freeWashLayout = (LinearLayout) view.findViewById(R.id.free_wash_layout);
		addCarLayout = (LinearLayout) view.findViewById(R.id.add_car_layout);
		avatarImage = (ImageView) view.findViewById(R.id.avatar_imageview);
		carImage = (ImageView) view.findViewById(R.id.car_imageview);
		tipLayout = (RelativeLayout) view.findViewById(R.id.tip_layout);
		closeTipButton = (ImageView) view.findViewById(R.id.close_tip_button);

		// The default "yes" keeps the tip visible until close_tip_button stores "no".
		if ("no".equals(preferences.getString("isFirst", "yes"))) {
			tipLayout.setVisibility(View.GONE);
		}

		// Setting listener
		closeTipButton.setOnClickListener(this);
		freeCouponLayout.setOnClickListener(this);
		discountCouponLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		freeWashLayout.setOnClickListener(this);
		myCouponLayout.setOnClickListener(this);
		redEnvelopeLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		addCarLayout.setOnClickListener(this);
		view.findViewById(R.id.left_text).setOnClickListener(this);

		checkVersion("main");

		if (StringUtils.isEmpty(getCityInfo().getCityId())) { //如果城市id为空，则去选择城市

			// Request code 2015 matches onActivityResult, which expects the city picker to answer
			// with result code 2015.
			startActivityForResult(new Intent(getActivity(),CityListActivity.class), 2015);
			
		} else {
			
			showErrorLayout();

			setSubtitle(getCityInfo().getCityName());

			// Location starts only when a city is already saved. After a first pick,
			// onActivityResult fetches data but does not start location.
			startLocation();

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2015
				&& resultCode == 2015) {

			// Both extras are read only for result code 2015, and city_id must be present because
			// it is compared below.
			String cityId = data.getStringExtra("city_id");

			String cityName = data.getStringExtra("city_name");

			LogUtil.debug(tag, "cityId--->"+cityId+"cityName---->"+cityName);
			
			// Picking the same id as the saved city skips saving, showing and refetching.
			if (!cityId.equals(getCityInfo().getCityId())) {

				saveCityInfo(cityId,cityName);

				setSubtitle(cityName);

				showErrorLayout();

				// The shared global AppGlobals.value is set to the new city id alongside the saved
				// city info.
				AppGlobals.value = cityId;

				fetchData(cityId);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so the base class's shared title buttons are handled too.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.left_text:

			startActivityForResult(new Intent(getActivity(),CityListActivity.class), 2015);

			break;

		case R.id.free_coupon_layout:

			Intent freeCouponIntent = new Intent(getActivity(), WashCouponsListActvity.class);

			freeCouponIntent.putExtra("type", "free");

			startActivity(freeCouponIntent);

			break;

		case R.id.discount_layout:

			Intent discountIntent = new Intent(getActivity(),WashCouponsListActvity.class);

			discountIntent.putExtra("type", "discount");

			startActivity(discountIntent);

			break;

		case R.id.mine_layout:

			startActivity(new Intent(getActivity(), MineActivity.class));

			break;

		case R.id.add_car_layout:

			// This login check uses the saved user's sn. The free wash and my coupon tiles below
			// check the base class's userId instead.
			if (!StringUtils.isEmpty(getUserInfo().getSn())) {

				startActivity(new Intent(getActivity(), CarAddActivity.class));

			} else {

				toLogin();

			}

			break;

		case R.id.free_wash_layout:

			// The Intent is built before the check but used only when userId is non-empty.
			Intent intent = new Intent(getActivity(), FreeWashListActvity.class);
			
			if (StringUtils.isEmpty(userId)) {

				toLogin();
				
			} else {
				
				startActivity(intent);
				
			}
			
			break;

		case R.id.my_coupon_layout:
			
			Intent intent2 = new Intent(getActivity(), MyCouPonListActvity.class);
			
			if (StringUtils.isEmpty(userId)) {

				toLogin();

			} else {

				startActivity(intent2);

			}
			
			break;

		case R.id.red_envelope_layout:

			// Red envelopes and orders open without any login check.
			startActivity(new Intent(getActivity(),UserRedenvelopeActivity.class));

			break;

		case R.id.order_layout:

			startActivity(new Intent(getActivity(),OrderTypeActivity.class));

			break;

		case R.id.close_tip_button:

			tipLayout.setVisibility(View.GONE);

			// commit writes synchronously, so the tip stays hidden the next time this screen is
			// created.
			preferences.edit().putString("isFirst", "no").commit();

			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.main, null);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, so values saved at login show when the user comes back to
		// this screen.
		if (!StringUtils.isEmpty(getUserInfo().getColor())) {

			userNameText.setText(getUserInfo().getColor());

		} else {
			userNameText.setText("尚未登录");
		}

		if(!StringUtils.isEmpty(getUserInfo().getOwner())){
			
			carPlateText.setText(getUserInfo().getOwner());
			
		} else {
			
			carPlateText.setText("暂无车辆");
			
		}

		// The car image comes from getOwnerPhone and the avatar from getYear.
		// LoginFragment.saveUserInfo stores those same getters as car_image and user_image.
		loadCarImage(getUserInfo().getOwnerPhone(), carImage);
		
		loadCircleImage(getUserInfo().getYear(), avatarImage);

	}
}
