/*
 * Login screen: reads the phone and password, encodes the password with StringUtils.encrypt and
 * runs LoginTask, which is built with this fragment. The values wait in the username and password
 * fields. The title's right button opens registration through SMSActivity, and the forgot-password
 * link opens FindBackPwdSMSActivity. saveUserInfo overrides the base hook by writing the given
 * Vehicle's values into the private "user_info" preferences. It also sets the push alias.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * 登录页面
 * 
 */

public class LoginFragment extends BaseFragment {

	private EditText phoneEdit;

	EditText passwordEdit;
	
	String username;
	
	String password;

	private TextView loginButton;

	private TextView forgotPwdButton;

	@Override
	public final void saveUserInfo(Vehicle user) {
		
		// Each key gets its own edit and commit, so every put is written synchronously before the
		// next one.
		SharedPreferences prefs = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);

		//保存user信息
		prefs.edit().putString("user_id", user.getSn()).commit();
		// user_name is filled from the username field read on the login tap, not from the Vehicle.
		prefs.edit().putString("user_name", username).commit();
		// Key names and Vehicle getters do not line up: real_name comes from getColor,
		// car_plate_num from getOwner, car_image from getOwnerPhone and user_image from getYear.
		// MainFragment shows name, plate, car image and avatar through those same getters.
		prefs.edit().putString("real_name", user.getColor()).commit();
		prefs.edit().putString("age", user.getNote()).commit();
		prefs.edit().putString("car_image", user.getOwnerPhone()).commit();
		prefs.edit().putString("car_plate_num", user.getOwner()).commit();
		prefs.edit().putString("sex", user.getPlate()).commit();
		prefs.edit().putString("mobile_info", user.getEngine()).commit();
		prefs.edit().putString("user_image", user.getYear()).commit();
		prefs.edit().putString("invite_code", user.getInsuranceExpire()).commit();
		
		// The push alias is the same sn that is stored as user_id; tags are passed as null.
		JPushInterface.setAliasAndTags(getActivity(), user.getSn(), null);

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setRightText(getString(R.string.regist));

		setTitle2(getString(R.string.login));

		showRightButton();
		showBackButton();

		// Show UI
		View view = getView();
		phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
		passwordEdit = (EditText) view.findViewById(R.id.password_edit);
		loginButton = (TextView) view.findViewById(R.id.login_text);
		forgotPwdButton = (TextView) view.findViewById(R.id.forgot_password_text);
		forgotPwdButton.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG ); //下划线
		forgotPwdButton.setTextColor(getResources().getColor(R.color.blue));
		// Setting listener
		loginButton.setOnClickListener(this);
		forgotPwdButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// super handles the shared title buttons first. title_right leads to registration through
		// SMSActivity.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right:
			startActivity(new Intent(getActivity(),SMSActivity.class));
			break;

		case R.id.login_text:
			
			// The phone text is taken without trimming, and the password is encoded before the
			// task runs.
			username = phoneEdit.getText().toString();
			
			password = StringUtils.encrypt(passwordEdit.getText().toString());
			
			// The task is built with this fragment, through which it can reach the username and
			// password fields set above.
			new LoginTask(this,getActivity(),getString(R.string.loading)).execute();
			
			break;

		case R.id.forgot_password_text:
			startActivity(new Intent(getActivity(), FindBackPwdSMSActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.login, null);

		return view;
	}

}
