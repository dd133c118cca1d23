/*
 * Fetches in doInBackground and applies the result in onPostExecute; the inherited error field
 * carries any ApiException between the two steps.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Shop;

/**
 * Loads the refunded order for userId and orderId as a Shop, then renders it through showOrderInfo.
 */
final class RefundedOrderInfoTask extends BaseTask {
	
	final RefundedOrderInfoFragment fragment;

	public RefundedOrderInfoTask(RefundedOrderInfoFragment fragment, Activity context,
			String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private Shop fetchRefundedOrder() {
		Shop res = null;
		try {
			// A failed call leaves res null and records the error, so onPostExecute shows its
			// message.
			res = dataService.getRefundedDetail(fragment.userId, fragment.orderId);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e; 
		}
		return res;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchRefundedOrder();
	}

	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((Shop) result);
		Shop shop = (Shop) result;
		
		if(error != null) {
			fragment.showToast(error.getMessage());
		} else if(shop != null) {
			// The bottom bar is hidden only after a loaded order is shown; on error or a null
			// result both stay untouched.
			RefundedOrderInfoFragment.showOrderInfo(fragment, shop);
			fragment.hideBottomBar();
		}
		
	}

}
