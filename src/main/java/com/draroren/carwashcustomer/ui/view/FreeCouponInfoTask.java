/*
 * Runs the detail lookup in doInBackground and hands the result to the fragment in onPostExecute;
 * dataService and the error field are inherited and carry data between the two steps.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.OrderDetail;

/**
 * Loads free-coupon details for couponId, userId and partakeId, then passes them to showDetail.
 */
final class FreeCouponInfoTask extends BaseTask {
	
	final MyFreeCouponDetailFragment fragment;

	public FreeCouponInfoTask(MyFreeCouponDetailFragment fragment, Activity context, String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private OrderDetail fetchCouponInfo() {
		OrderDetail freeCouponInfo = null;
		try {
			// With no dataService the lookup is skipped, null comes back, and neither the toast
			// nor the detail view runs.
			if(dataService != null) {
				freeCouponInfo = dataService.getFreeCouponDetail(fragment.couponId, fragment.userId, fragment.partakeId);
			}	
			
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return freeCouponInfo;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return fetchCouponInfo();
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((OrderDetail) result);
		OrderDetail orderDetail = (OrderDetail) result;
		
		// The two checks are independent, but an ApiException leaves the result null, so a failure
		// only shows the fixed toast.
		if(error != null) {
			fragment.showToast("信息获取失败");
		}
		
		if(orderDetail != null) {
			MyFreeCouponDetailFragment.showDetail(fragment, orderDetail);
		}
	}

}
