package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

/**
 * Creates a single Alipay order for the coupon without red bags. A non-empty id is stored in
 * outTradeNo and then passed on to payByAlipay with the AlipayOne buy path.
 */
final class AlipayOneOrderTask extends BaseTask {
	
	final PayFragment fragment;

	public AlipayOneOrderTask(PayFragment fragment, Activity context,
			String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private String fetchOneAlipayOrder() {
		String orderId = null;
		try {
			orderId = dataService.submitFreeCouponOrder(fragment.userId, fragment.couponId);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return orderId;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchOneAlipayOrder();
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((String) result);
		String orderId = (String) result;
		
		// An error only shows its message. An empty id without an error leaves the screen
		// unchanged.
		if(error != null) {
			fragment.showToast(error.getMessage());	
		} else {
			if(!StringUtils.isEmpty(orderId)) {
				fragment.outTradeNo = orderId;					
				fragment.payByAlipay("http://server.example/4sappv3/Jcarwash/AlipayOne/buy");
			}
		}
		
		
	}

}
