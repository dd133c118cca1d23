/*
 * Runs the refund request for MyFreeCouponDetailFragment's userId and orderId on a background
 * thread. A failed request leaves its ApiException in error and a null result, and onPostExecute
 * reads error before it looks at the reply.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * Sends the first execute argument as the refund reasons for the fragment's user and order. A non-empty
 * reply is shown, and the activity closes with result code 2015.
 */
final class FreeCouponRefundTask extends BaseTask {
	
	final MyFreeCouponDetailFragment fragment;

	public FreeCouponRefundTask(MyFreeCouponDetailFragment fragment, Activity context, String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private String requestRefund(String... params) {
		String result = null;
		try {
			// params[0] must be supplied by execute, or this call fails.
			result = dataService.applyRefund(fragment.userId, fragment.orderId, params[0]);			
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Arguments after the first are dropped, and a first argument that is not a String throws
		// ClassCastException.
		return requestRefund((String) params[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		// The reply text decides success and is shown as the toast.
		String couponCode = (String) result;
		
		// An error only shows its message. An empty reply without an error does nothing.
		if(error != null) {
			fragment.showToast(error.getMessage());	
		} else {
			if(!StringUtils.isEmpty(couponCode)) {
				fragment.showToast(couponCode);	
				Intent intent = new Intent(fragment.getActivity(), MyCouPonListActvity.class);
				// The result has to be set before finish, or the caller gets no 2015.
				fragment.getActivity().setResult(2015, intent);
				fragment.getActivity().finish();				
			}
		}
		
		
	}

}
