/*
 * Second step of password recovery: shows a form for phone, new password and confirmation, and
 * takes the phone number from the launching Intent's "phonenumber" extra. The submit view's click
 * goes to a FindBackPwdClickListener built with this fragment. The static validateInput and
 * submitReset take the fragment as an argument. validateInput reads the form into the phone,
 * password and confirmPassword fields. submitReset starts FindBackPwdSubmitTask with the fragment
 * and a progress text.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * 忘记密码
 * 
 */

public class FindBackPwdFragment extends BaseFragment {

	private TextView submitView;

	EditText phoneEdit;

	EditText passwordEdit;

	EditText confirmEdit;

	String phone = "";

	String password = "";

	String confirmPassword = "";

	/**
	 * This starting value is replaced in onActivityCreated by the Intent extra, which is null when
	 * the launching Intent does not carry it.
	 */
	String phoneNumber = "12345678901";

	// Reads the form; true when every field is filled and both passwords match
	static boolean validateInput(FindBackPwdFragment fragment) {
		fragment.phone = fragment.phoneEdit.getText().toString().trim();
		// Both passwords go through StringUtils.encrypt before the comparison. The equality check
		// therefore runs on the encoded values, and the fields keep the encoded form.
		fragment.password = StringUtils.encrypt(fragment.passwordEdit.getText().toString().trim());
		fragment.confirmPassword = StringUtils.encrypt(fragment.confirmEdit.getText().toString().trim());
		return !StringUtils.isEmpty(fragment.phone) && !StringUtils.isEmpty(fragment.password)
				&& !StringUtils.isEmpty(fragment.confirmPassword)
				&& fragment.password.equals(fragment.confirmPassword);
	}

	static void submitReset(FindBackPwdFragment fragment) {
		new FindBackPwdSubmitTask(fragment, fragment.getActivity(), "请稍等...").execute(new String[0]);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.find_back_password));

		showBackButton();

		phoneEdit = (EditText) getView().findViewById(R.id.find_back_phone_edit);
		passwordEdit = (EditText) getView().findViewById(R.id.find_back_password_edit);
		confirmEdit = (EditText) getView().findViewById(
				R.id.find_back_confirm_edit);
		submitView = (TextView) getView().findViewById(R.id.find_back_submit_text);

		phoneNumber = getActivity().getIntent().getStringExtra("phonenumber");
		submitView.setOnClickListener(new FindBackPwdClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.find_back_password, null);

		return view;
	}

}
