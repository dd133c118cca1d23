/*
 * Changes the user's password on a background thread; the old and new password fields are trimmed
 * and passed through StringUtils.encrypt before the Repository call. Back on the UI thread, an
 * ApiException's message is toasted. Otherwise the server's reply is toasted, the stored password
 * in the user_info preferences is replaced if the user chose to remember it, and the screen
 * closes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

public final class ChangePwdTask extends BaseTask {

	final ChangePwdFragment fragment;

	public ChangePwdTask(ChangePwdFragment fragment, Activity activity,
			String message) {
		super(activity, message, true, true);
		this.fragment = fragment;
	}

	private String changePassword() {
		String result = null;
		try {
			result = dataService.changePassword(fragment.userId,
					StringUtils.encrypt(fragment.oldPwdEdit.getText().toString()
							.trim()), StringUtils.encrypt(fragment.newPwdEdit
							.getText().toString().trim()));
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
			// Returning null with error set makes onPostExecute show the error and keep the screen
			// open so the user can retry.
			return null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return changePassword();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		if (error != null) {
			fragment.showToast(error.getMessage());
		} else if (str != null) {
			fragment.showToast(str + "");
			SharedPreferences sp = fragment.getActivity()
					.getSharedPreferences("user_info", Context.MODE_PRIVATE);

			// 记住密码
			boolean isRemember = sp.getBoolean("rememberPwd", false);
			if (isRemember) {
				// 保存密码
				String newPassword = fragment.newPwdEdit.getText().toString()
						.trim();
				String encryptNewStr = StringUtils.encrypt(newPassword);
				SharedPreferences.Editor edit = sp.edit();
				// Stores the new password in the same encrypted form that was sent to the server.
				edit.putString("password", encryptNewStr);
				// commit writes the preference synchronously, so it is saved before the activity
				// finishes.
				edit.commit();
			}

			fragment.getActivity().finish();
		}
	}
}
