/*
 * Fetches the order in doInBackground and applies it in onPostExecute; the inherited error field
 * carries any ApiException from the first step to the second.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Shop;

/**
 * Loads the refunding order for userId and orderId as a Shop, then renders it through showOrderInfo.
 */
final class RefundingOrderInfoTask extends BaseTask {
	
	final RefundingOrderInfoFragment fragment;

	public RefundingOrderInfoTask(RefundingOrderInfoFragment fragment, Activity context,
			String message) {
		super(context, message, true, true);
		this.fragment = fragment;
	}
	
	private Shop fetchRefundingOrder() {
		Shop res = null;
		try {
			// On ApiException res stays null and error is set, which selects the toast branch.
			res = dataService.getRefundingDetail(fragment.userId, fragment.orderId);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e; 
		}
		return res;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchRefundingOrder();
	}

	@Override
	protected final void onPostExecute(Object result) {		
		super.onPostExecute((Shop) result);
		Shop shop = (Shop) result;
		
		if(error != null) {
			fragment.showToast(error.getMessage());
		} else if(shop != null) {
			// showOrderInfo runs before hideBottomBar, and both run only when the call returned a
			// non-null Shop without error.
			RefundingOrderInfoFragment.showOrderInfo(fragment, shop);
			fragment.hideBottomBar();
		}
		
	}

}
