/*
 * Edits one saved car. onActivityCreated reads the car id and default flag from the intent, finds
 * the views and starts LoadCarInfoTask, whose result is shown through showCarInfo. Plate parts are
 * typed on one in-page KeyboardView, which switches keyboard layout and key listener depending on
 * the plate field tapped. The brand row opens CarBrandActivty and shows the name that comes back.
 * Save either runs SelectDefaultCarTask or just closes, and delete runs DeleteCarTask. The static
 * helpers hide the keyboard and write or blank the car image and plate in the "user_info"
 * preferences.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.ui.widget.SwitchView;
import com.draroren.carwashcustomer.utils.LogUtil;

/**
 * 编辑我的车辆 
 */
public class EditAddMyCarFragment extends BaseFragment{
	private Keyboard numberKeyboard ;
	private Keyboard letterKeyboard ;
	
	/**
	 * The result code that onActivityResult checks; the request code is not compared there.
	 */
	int brandResultCode = 250;
	/**
	 * Request code used when opening the brand picker.
	 */
	int brandRequestCode = 125;
	/**
	 * "1" means this car is already the default; the extra must be present, since showCarInfo
	 * calls equals on it.
	 */
	String isSelect ;
	/**
	 * Copy of the province, image and uppercased plate, built in showCarInfo.
	 */
	CarInfo car ;
	KeyboardView keyboardView ;
	
	/**
	 * Both listeners are built with this fragment at construction and are put on keyboardView when
	 * the matching field is tapped.
	 */
	private KeyboardView.OnKeyboardActionListener provinceKeyListener = new EditAddMyCarKeyboardListener(this);
	private KeyboardView.OnKeyboardActionListener letterKeyListener = new EditCarKeyboardListener(this);	
	
	static void hideKeyboard(EditAddMyCarFragment fragment){
		if(fragment.keyboardView.getVisibility() == View.VISIBLE){
			fragment.keyboardView.setVisibility(View.GONE);
		}
	}
	
	static void showCarInfo(EditAddMyCarFragment fragment, CarInfo info){
		// A car that is already the default gets the switch locked on; the background then follows
		// the checked state.
		if(fragment.isSelect.equals("1")){
			fragment.defaultSwitch.setChecked(true);
			fragment.defaultSwitch.setEnabled(false);
		}
		else{
			fragment.defaultSwitch.setChecked(false);
		}
		if(fragment.defaultSwitch.isChecked()){
			fragment.defaultSwitch.setBackgroundResource(R.drawable.switch_on);
		}
		else{
			fragment.defaultSwitch.setBackgroundResource(R.drawable.switch_off);
		}
		fragment.provinceView.setText(info.getPlateProvince());
		// 车牌号首字符为字母，其余为号码
		String letter = info.getPlateNumber().substring(0, 1);
		// Example: "b12cd" shows "b" in the letter field and "12CD" in the number field, because
		// only the number part is uppercased. The plate needs at least one character, or substring
		// throws.
		String number = info.getPlateNumber().substring(1, info.getPlateNumber().length());
		fragment.plateLetterView.setText(letter);
		fragment.plateNumberView.setText(number.toUpperCase());
		fragment.carTypeView.setText(info.getCarType());
		fragment.brandNameView.setText(info.getBrandName());
		fragment.brandNameView.setFocusable(false);
		fragment.car = new CarInfo();
		fragment.car.setPlateProvince(info.getPlateProvince());
		fragment.car.setCarImage(info.getCarImage());
		fragment.car.setPlateNumber(info.getPlateNumber().toUpperCase());
	}
	
	/**
	 * The two keys are set to empty strings rather than removed, and each put is committed on its
	 * own.
	 */
	static void clearCarPreferences(EditAddMyCarFragment fragment){
		SharedPreferences preferences = fragment.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		preferences.edit().putString("car_image", "").commit();
		preferences.edit().putString("car_plate_num", "").commit();
	}
	
	static void saveCarPreferences(EditAddMyCarFragment fragment, CarInfo info){
		SharedPreferences preferences = fragment.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		preferences.edit().putString("car_image", info.getCarImage()).commit();
		// Province and uppercased number are joined with no separator, so province "P" and number
		// "ab12" give "PAB12".
		preferences.edit().putString("car_plate_num", info.getPlateProvince() + info.getPlateNumber().toUpperCase()).commit();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2(getActivity().getString(R.string.edit_mycar));		
		showBackButton();	
		
		numberKeyboard = new Keyboard(getActivity(), R.xml.number_letter_keyboard);
		letterKeyboard = new Keyboard(getActivity(), R.xml.letter_number_keyboard);
		
		Intent intent = getActivity().getIntent();
		// Stored in carId, which is declared with the view fields at the end of the class.
		carId = intent.getStringExtra("carid");
		isSelect = intent.getStringExtra("isselect");
		
		View v = getView();		
		brandLayout = (RelativeLayout)v.findViewById(R.id.car_type_layout);
		provinceView = (TextView)v.findViewById(R.id.province);
		plateLetterView = (TextView)v.findViewById(R.id.car_license_letter);
		brandNameView = (TextView)v.findViewById(R.id.car_type_brand);
		keyboardView = (KeyboardView)getView().findViewById(R.id.car_plate_keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		defaultSwitch = (SwitchView)v.findViewById(R.id.car_default_switch);
		saveView = (TextView)v.findViewById(R.id.save_btn);
		deleteView = (TextView)v.findViewById(R.id.car_delete_btn);
		plateNumberView = (TextView)v.findViewById(R.id.car_plate_number);
		carTypeView = (TextView)v.findViewById(R.id.car_type);
		
		saveView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		plateLetterView.setOnClickListener(this);
		
		defaultSwitch.setOnSwitchChangeListener(new EditCarBackgroundListener(this));
		LoadCarInfoTask loadCarInfoTask = new LoadCarInfoTask(this, getActivity(), getString(R.string.wait));
		loadCarInfoTask.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Any result with brandResultCode counts as a brand choice, whatever request produced it,
		// and data must then carry extras. Only carName is shown; the other extras are only
		// logged.
		if(brandResultCode==resultCode){
			String carBrand = data.getExtras().getString("carBrand");
        	String carName = data.getExtras().getString("carName");
        	String carPid = data.getExtras().getString("carPid");
        	String carid = data.getExtras().getString("carId");
        	LogUtil.logTrace("carBrand"+carBrand+"carName"+carName+"carPid"+carPid+"carId"+carid);
        	brandNameView.setText(carName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.edit_add_my_car, null);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.car_type_layout:
			startActivityForResult(
					new Intent(getActivity(),
							CarBrandActivty.class), brandRequestCode);
			break;
		case R.id.province:
			// Province tap: shows the keyboard if it is hidden and switches it to numberKeyboard
			// with the province listener.
			int visibility = keyboardView.getVisibility();
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				keyboardView.setVisibility(View.VISIBLE);
			}
			keyboardView.setKeyboard(numberKeyboard);
			keyboardView.setOnKeyboardActionListener(provinceKeyListener);
			break;
		case R.id.car_license_letter:
			// Plate-letter tap does the same with letterKeyboard and the letter listener; the
			// steps run in a different order, but the end state is the same.
			visibility = keyboardView.getVisibility();
			keyboardView.setKeyboard(letterKeyboard);
			keyboardView.setOnKeyboardActionListener(letterKeyListener);
			if (visibility == View.GONE || visibility == View.INVISIBLE) {
				keyboardView.setVisibility(View.VISIBLE);
			}
			break;		
		case R.id.save_btn:
			// Only a checked switch starts a task; otherwise the screen closes without one.
			if(defaultSwitch.isChecked()){
				SelectDefaultCarTask selectDefaultCarTask = new SelectDefaultCarTask(this, getActivity(), getString(R.string.wait));
				selectDefaultCarTask.execute();
			}
			else{
				getActivity().finish();
			}
			break;
		case R.id.car_delete_btn:
			// The delete button starts DeleteCarTask.
			DeleteCarTask deleteCarTask = new DeleteCarTask(this, getActivity(), getString(R.string.wait));
			deleteCarTask.execute();
			break;
		default:
			break;
		}
	}

	TextView provinceView ;
	TextView plateLetterView ;
	TextView carTypeView ;
	TextView plateNumberView ;
	TextView brandNameView ;
	RelativeLayout brandLayout ;
	SwitchView defaultSwitch ;
	TextView saveView ;
	TextView deleteView ;
	String carId;
	
}
