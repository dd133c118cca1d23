package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * Asks the server about payment for the user's coupon. A non-empty reply calls showStorePaySuccess.
 */
final class PayCheckTask extends BaseTask {
	
	final PayFragment fragment;

	public PayCheckTask(PayFragment fragment, Activity context,
			String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private String fetchPayCheck() {
		String result = null;
		try {
			result = dataService.buyAtStore(fragment.userId, fragment.couponId);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchPayCheck();
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		String r = (String) result;
		
		// Errors only show a toast and never reach showStorePaySuccess. An empty reply is ignored.
		if(error != null) {
			fragment.showToast(error.getMessage());	
		} else {
			if(!StringUtils.isEmpty(r)) {				
				fragment.showStorePaySuccess();
			}
		}
		
		
	}

}
