/*
 * Collects registration input plus the phone number passed in the "userphone" intent extra. On
 * submit it checks the required fields and then starts a RegisterSubmitTask given this fragment.
 * Before the task starts, the entered values are stored in registerInfo, a Vehicle rebuilt on
 * every submit tap.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.utils.StringUtils;

public class RegisterFragment extends BaseFragment {
	Vehicle registerInfo;
	private EditText usernameInput;
	private EditText realNameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText inviteCodeInput;
	private TextView submitButton;
	private String userPhone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_register, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle2(getString(R.string.title_register));
		showBackButton();

		// Null when the intent has no "userphone" extra; it is stored into registerInfo as it is.
		userPhone = getActivity().getIntent().getStringExtra("userphone");

		View v = getView();
		usernameInput = (EditText) v.findViewById(R.id.activity_register_username);
		realNameInput = (EditText) v.findViewById(R.id.activity_register_name);
		passwordInput = (EditText) v.findViewById(R.id.activity_register_password);
		confirmPasswordInput = (EditText) v.findViewById(R.id.activity_register_confirm_password);
		inviteCodeInput = (EditText) v.findViewById(R.id.activity_register_invite_code);
		submitButton = (TextView) v.findViewById(R.id.activity_register_submit);

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.activity_register_submit:

				registerInfo = new Vehicle();

				boolean canSubmit = false;

				// Every input is trimmed before the checks, so leading and trailing spaces never
				// reach registerInfo.
				String username = usernameInput.getText().toString().trim();
				String realName = realNameInput.getText().toString().trim();
				String password = passwordInput.getText().toString().trim();
				String confirmPassword = confirmPasswordInput.getText().toString().trim();
				String inviteCode = inviteCodeInput.getText().toString().trim();

				// The checks run in order and stop at the first empty required field, each with
				// its own toast. The invite code is never checked, so it may be empty.
				if (StringUtils.isEmpty(username)) {
					showToast("用户名不能为空");
					canSubmit = false;
				} else if (StringUtils.isEmpty(realName)) {
					showToast("用户真实姓名不能为空");
					canSubmit = false;
				} else if (StringUtils.isEmpty(password)) {
					showToast("密码不能为空");
					canSubmit = false;
				} else if (StringUtils.isEmpty(confirmPassword)) {
					showToast("确认密码不能为空");
					canSubmit = false;
				} else {
					// Each value goes into a Vehicle setter: real name to brand, username to
					// insurance, password to mileage, confirmation to vin, invite code to
					// inspection date, and the intent phone to engine.
					registerInfo.setBrand(realName);
					registerInfo.setInsurance(username);
					registerInfo.setMileage(password);
					registerInfo.setVin(confirmPassword);
					registerInfo.setInspectionDate(inviteCode);
					registerInfo.setEngine(userPhone);
					
					canSubmit = true;
				}

				// The task starts only when every check passed. After a failed check, registerInfo
				// is a fresh Vehicle with none of its setters called.
				if (canSubmit) {
					RegisterSubmitTask task = new RegisterSubmitTask(this, getActivity(), getString(R.string.progress_loading));
					task.execute();
				}
				break;
		}
	}

}
