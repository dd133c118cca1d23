/*
 * Runs the refund request for MyFavorableCouponDetailFragment's userId and orderId in the
 * background. An ApiException is kept in error and null is returned, so onPostExecute tests error
 * first and only then whether the reply is empty.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * Submits the refund reasons given as the first execute argument for the fragment's user and order. A
 * non-empty reply is shown, and the activity then closes with result code 2015.
 */
final class FavorableCouponRefundTask extends BaseTask {
	
	final MyFavorableCouponDetailFragment fragment;

	public FavorableCouponRefundTask(MyFavorableCouponDetailFragment fragment, Activity context, String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private String requestRefund(String... params) {
		String result = null;
		try {
			// params[0] must be present; calling execute with no arguments fails here.
			result = dataService.applyRefund(fragment.userId, fragment.orderId, params[0]);			
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first execute argument is used and the rest are ignored; an argument that is
		// not a String fails this cast.
		return requestRefund((String) params[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		// The server reply is both the success test and the toast text.
		String couponCode = (String) result;
		
		// An error never reaches the success path. An empty reply with no error leaves the screen
		// unchanged.
		if(error != null) {
			fragment.showToast(error.getMessage());	
		} else {
			if(!StringUtils.isEmpty(couponCode)) {
				fragment.showToast(couponCode);
				Intent intent = new Intent(fragment.getActivity(), MyCouPonListActvity.class);
				// setResult comes before finish so the code 2015 reaches the calling screen.
				fragment.getActivity().setResult(2015, intent);
				fragment.getActivity().finish();				
			}
		}		
		
	}

}
