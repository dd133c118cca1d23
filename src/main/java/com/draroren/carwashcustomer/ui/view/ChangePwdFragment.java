/*
 * Password-change form. onCreateView binds the three password fields and the submit button, and a
 * tap on submit checks the input locally before starting ChangePwdTask.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

public class ChangePwdFragment extends BaseFragment {
	EditText oldPwdEdit;
	EditText newPwdEdit;
	private EditText confirmPwdEdit;

	private TextView submitButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2("修改密码");
		showBackButton();

	}

	@Override
	public void onClick(View v) {
		// super.onClick keeps the title-bar back button working.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change_pwd_button: {
			// The checks run in order, and the first failure shows its toast and skips the rest.
			// Every value is trimmed, so whitespace-only input counts as empty, and new passwords
			// that differ only in outer spaces count as equal.
			boolean isValid = true;
			if (oldPwdEdit.getText().toString().trim().equals("")) {
				isValid = false;
				showToast("请输入原始密码！");
			} else if (newPwdEdit.getText().toString().trim().equals("")) {
				isValid = false;
				showToast("请输入新密码！");
			} else if (confirmPwdEdit.getText().toString().trim().equals("")) {
				isValid = false;
				showToast("请确认新密码！");
			} else if (!newPwdEdit.getText().toString().trim()
					.equals(confirmPwdEdit.getText().toString().trim())) {
				isValid = false;
				showToast("两次新密码不一致！");
			}
			if (isValid) {
				// Reached only when every check passed; the task gets this fragment, the activity
				// and a status string.
				new ChangePwdTask(this ,getActivity() , "修改中...").execute();
			}

		}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.change_pwd, null);
		oldPwdEdit = (EditText) view.findViewById(R.id.et_original_pwd);
		newPwdEdit = (EditText) view.findViewById(R.id.et_new_pwd);
		confirmPwdEdit = (EditText) view.findViewById(R.id.et_new_pwd_affirm);
		submitButton = (TextView) view.findViewById(R.id.change_pwd_button);
		submitButton.setOnClickListener(this);
		return view;
	}

}
