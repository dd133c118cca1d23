/*
 * Creates an Alipay coupon order in the background from userId, couponId and redBagUsed, then
 * hands the returned id to the fragment's Alipay payment flow.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

final class AlipayOrderTask extends BaseTask {
	
	final PayFragment fragment;

	public AlipayOrderTask(PayFragment fragment, Activity context,
			String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	/**
	 * An ApiException is kept in the inherited error field and null is returned, so onPostExecute
	 * takes the toast branch.
	 */
	private String fetchAlipayOrder() {
		String orderId = null;
		try {
			orderId = dataService.submitCouponOrder(fragment.userId, fragment.couponId, fragment.redBagUsed);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return orderId;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchAlipayOrder();
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		String orderId = (String) result;
		
		// The exception message is shown as is; outTradeNo stays unchanged and no payment starts.
		if(error != null) {
			fragment.showToast(error.getMessage());	
		} else {
			// A non-empty id becomes outTradeNo before payByAlipay is called with the Alipay buy
			// path. An empty id does nothing.
			if(!StringUtils.isEmpty(orderId)) {
				fragment.outTradeNo = orderId;					
				fragment.payByAlipay("http://server.example/4sappv3/Jcarwash/Alipay/buy");
			}
		}
		
		
	}

}
