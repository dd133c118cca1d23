/*
 * Collects a new car's province, plate, brand, default flag and remarks, checks them and starts
 * AddCarTask with the fragment. One KeyboardView serves as the plate keyboard: tapping the
 * province or letter field swaps in that keyboard and its listener. Choosing a brand starts
 * CarBrandActivty, whose result fills carName, carPid and carId; submit later looks up the price
 * by carPid. Views are looked up in onActivityCreated, so clicks and the static helpers rely on
 * that having run.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.db.CarInfoDao;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.ui.widget.SwitchView;
import com.draroren.carwashcustomer.ui.widget.SwitchView.OnToggleListener;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.StringUtils;

public class AddMyCarFragment extends BaseFragment {

	RelativeLayout brandLayout;
	TextView provinceText;
	TextView letterText;
	TextView submitText;
	TextView carNameText;
	EditText plateNumberEdit;
	TextView extraInfoEdit;

	/**
	 * onActivityResult compares the returned result code with this value; the request code goes
	 * out with the brand request but is not checked on return.
	 */
	int brandResultCode = 250;
	int brandRequestCode = 125;

	/**
	 * Shows whichever of the two keyboards was chosen last. The matching listeners, declared at
	 * the end, are field initialisers, so they receive this fragment at construction, before any
	 * view is looked up.
	 */
	KeyboardView plateKeyboardView;
	private Keyboard provinceKeyboard;// 省转换盘
	private Keyboard letterKeyboard;// 字母转换盘

	String carBrand;
	String carName;
	String carPid;
	String carId;

	SwitchView defaultSwitch;

	/**
	 * Rebuilt on every submit. Its fields are used as slots: description holds the province,
	 * duration the plate and category the default flag.
	 */
	CarInfo car;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_addcar, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getActivity().getString(R.string.toolbar_addcar));
		showBackButton();
		provinceKeyboard = new Keyboard(getActivity(),
				R.xml.number_and_province_keyboard);
		letterKeyboard = new Keyboard(getActivity(), R.xml.letter_keyboard);
		brandLayout = (RelativeLayout) getView().findViewById(
				R.id.car_wash_brand);
		provinceText = (TextView) getView().findViewById(R.id.tv_province);
		letterText = (TextView) getView().findViewById(R.id.tv_letter);
		submitText = (TextView) getView().findViewById(R.id.tv_submit);

		carNameText = (TextView) getView().findViewById(R.id.tv_brand);
		plateKeyboardView = (KeyboardView) getView().findViewById(
				R.id.keyboard_view);
		plateKeyboardView.setEnabled(true);
		plateKeyboardView.setPreviewEnabled(true);

		defaultSwitch = (SwitchView) getView().findViewById(
				R.id.sv_defalt_setting);
		plateNumberEdit = (EditText) getView()
				.findViewById(R.id.tv_plate_number);
		extraInfoEdit = (EditText) getView().findViewById(R.id.tv_car_model);

		brandLayout.setOnClickListener(this);
		provinceText.setOnClickListener(this);
		letterText.setOnClickListener(this);

		// 设置为默认车辆
		defaultSwitch.setChecked(true);
		submitText.setOnClickListener(this);
		plateNumberEdit
				.setTransformationMethod(new TransformationMethod() {
					// Shows only the first and last characters and masks the rest, so "B12345"
					// displays as "B****5"; input of one or two characters is shown unchanged.
					private char HIDE_STROKE = '*';

					@Override
					public CharSequence getTransformation(CharSequence source,
							View view) {
						StringBuilder ret = new StringBuilder();
						if (null == source)
							return ret;
						int len = source.length();
						for (int i = 0; i < len; i++) {
							ret.append((i == 0 || i == len - 1 ? source
									.charAt(i) : HIDE_STROKE));
						}
						return ret;
					}

					@Override
					public void onFocusChanged(View view, CharSequence sourceText,
							boolean focused, int direction, Rect previouslyFocusedRect) {
						
					}
				});

		defaultSwitch
				.setBackgroundResource(R.drawable.switch_background_seleted);
		defaultSwitch.setOnToggleListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean on) {
			}
		});
		defaultSwitch.setOnSwitchChangeListener(new AddMyCarToggleListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.car_wash_brand:
			startActivityForResult(new Intent(getActivity(),
					CarBrandActivty.class), brandRequestCode);
			break;

		case R.id.tv_submit:

			car = new CarInfo();
			boolean flg = true;

			// Checks run in this order; the first failure shows its toast and ends the submit, so
			// nothing is sent.
			if (StringUtils.isEmpty(provinceText.getText().toString()
					.trim())) {
				showToast("省不能为空");
				return;
			} else {
				car.setDescription(provinceText.getText().toString()
						.trim());
			}
			if (StringUtils.isEmpty(letterText.getText().toString()
					.trim())
					|| StringUtils.isEmpty(plateNumberEdit.getText()
							.toString().trim())) {
				showToast("车牌号有误");
				return;
			}
			

			String carNum = letterText.getText().toString()
					.trim()
					+ plateNumberEdit.getText().toString().trim();
			// carNum joins the letter and plate text, so letter "A" with plate "1234" gives
			// "A1234" and passes, while "A123" is rejected.
			if (carNum.length() < 5) {
				showToast("车牌号有误");
				return;
			}
			car.setDuration(carNum);

			// The prompt texts are rejected only after the length test. A letter field still
			// reading 首字母 with plate "12" is five characters long and is stopped here.
			if (provinceText.getText().toString().equals("省份")) {
				showToast("省份不能为空");
				return;
			}
			if (letterText.getText().toString().equals("首字母")) {
				showToast("首字母不能为空");
				return;
			}
			

			if (StringUtils.isEmpty(carName)) {
				showToast("请选择品牌");
				return;
			}else
			car.setName(carName);
			car.setId(carId);
			// 1默认 0不设置默认
			if (defaultSwitch.isChecked()) {
				car.setCategory("1");
			} else {
				car.setCategory("0");
			}
			final CarInfoDao carInfoDao = new CarInfoDao(getActivity());
	
			// The price is copied from the locally stored car model with the chosen brand's pid.
			// The carName check above means a brand result has been received.
			CarInfo carModel = carInfoDao.findByPid(carPid);
			car.setPrice(carModel.getPrice());
			// userId comes from the base fragment and is stored in the image url slot.
			car.setImageUrl(userId);
			car.setRemark(extraInfoEdit.getText().toString());
			
			if (flg) {
				// The task is given this fragment, through which car, filled above, can be
				// reached.
				new AddCarTask(AddMyCarFragment.this, getActivity(),
						getString(R.string.litter_loading_hint)).execute();
			}

			break;
		case R.id.tv_province:
			// The province and letter fields drive the same KeyboardView, so each click swaps both
			// the layout and its listener.
			final int visibility = plateKeyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				plateKeyboardView.setVisibility(View.VISIBLE);
			}
			plateKeyboardView.setKeyboard(provinceKeyboard);
			/**
			 * 给键盘注册监听事件
			 */
			plateKeyboardView
					.setOnKeyboardActionListener(provinceKeyboardListener);
			break;

		case R.id.tv_letter:
			final int letterVis = plateKeyboardView.getVisibility();
			plateKeyboardView.setKeyboard(letterKeyboard);
			/**
			 * 给键盘注册监听事件
			 */
			plateKeyboardView
					.setOnKeyboardActionListener(letterKeyboardListener);
			if (letterVis == View.GONE || letterVis == View.INVISIBLE) {
				plateKeyboardView.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any result carrying it fills the brand fields;
		// carPid is kept for the price lookup on submit.
		if (this.brandResultCode == resultCode) {
			carBrand = data.getExtras().getString("carBrand");
			carName = data.getExtras().getString("carName");
			carPid = data.getExtras().getString("carPid");
			carId = data.getExtras().getString("carId");
			LogUtil.logTrace("carBrand" + carBrand + "carName" + carName
					+ "carPid" + carPid + "carId" + carId);
			carNameText.setText(carName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 隐藏车牌键盘
	static void hideKeyboard(AddMyCarFragment fragment) {
		// Static and package-level, taking the fragment explicitly, so classes in this package can
		// hide the shared plate keyboard.
		if (fragment.plateKeyboardView.getVisibility() == View.VISIBLE) {
			fragment.plateKeyboardView.setVisibility(View.GONE);
		}
	}

	// 保存车辆图片和车牌号到用户信息
	static void saveCarInfo(AddMyCarFragment fragment, CarInfo carInfo) {
		SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("user_info", 0);
		// Each value is committed separately. The car's price field is saved under car_image.
		// car_plate_num is the province text followed by the upper-cased plate, so plate "a1234"
		// is stored as "A1234" after the province.
		sharedPreferences.edit().putString("car_image", carInfo.getPrice()).commit();
		sharedPreferences.edit()
				.putString("car_plate_num",
						String.valueOf(carInfo.getDescription()) + carInfo.getDuration().toUpperCase()).commit();
	}

	/**
	 * 实现省转换盘事件监听
	 */
	private KeyboardView.OnKeyboardActionListener provinceKeyboardListener = new AddMyCarKeyboardListener(this);
	/**
	 * 实现车牌号转换盘事件监听
	 */
	private KeyboardView.OnKeyboardActionListener letterKeyboardListener = new AddCarKeyboardListener(this);

}
