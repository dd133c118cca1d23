/*
 * Submits the fragment's registerInfo and, on a non-empty server reply, shows that reply and
 * returns to LoginActivity.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

final class RegisterSubmitTask extends BaseTask {
	
	final RegisterFragment fragment;
	
	public RegisterSubmitTask(RegisterFragment fragment, Activity context, String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private String submitRegister() {
		String registerResult = null;

		try {
			// Without dataService nothing is sent, and the null result makes onPostExecute do
			// nothing.
			if (dataService != null) {
				registerResult = dataService.register(
						fragment.registerInfo);
			}

		} catch (ApiException e) {
			error = e;
		}
		return registerResult;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitRegister();
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		String registerResult = (String) result;
		
		// An ApiException leaves registerResult null, so the error toast and the login jump never
		// both happen.
		if (error != null) {
			fragment.showToast(error.getMessage());
		}
		
		if(!StringUtils.isEmpty(registerResult)) {
			fragment.showToast(registerResult);
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity in the
			// task instead of stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);
		}
	}
}
