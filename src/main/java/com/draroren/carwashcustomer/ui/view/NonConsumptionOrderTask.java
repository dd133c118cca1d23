/*
 * Loads one page of unconsumed orders for userId, orderType and page, then merges it into the
 * fragment's list. The fragment's refreshing and loadingMore flags cover both pull-to-refresh and
 * load-more.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

final class NonConsumptionOrderTask extends BaseTask {
	
	final NonConsumptionOrderFragment fragment;

	public NonConsumptionOrderTask(NonConsumptionOrderFragment fragment,
			Activity context, String message, boolean cancelable) {
		super(context, message, true, cancelable);
		this.fragment = fragment;
	}
  
	private List fetchOrders() {
		List orders = null;
		try {
			orders = dataService.listUnconsumedOrders(fragment.userId, fragment.orderType, fragment.page);
		} catch (ApiException e) {
			e.printStackTrace();
			error = e;
		}
		return orders;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchOrders();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List orders = (List) result;
		super.onPostExecute(orders);
		
		// List loading stops on every outcome, before any branch runs.
		NonConsumptionOrderFragment.stopListLoading(fragment);
		
		// A refresh empties the adapter before the result is checked, whether or not the load
		// succeeded.
		if (fragment.refreshing) {
			NonConsumptionOrderFragment.finishRefreshing(fragment);
			fragment.adapter.clear();					
		} 
		
		if (error != null) {
			fragment.showToast(error.getMessage());			
			if (fragment.loadingMore) {
				NonConsumptionOrderFragment.finishLoadingMore(fragment);
				// Stepping page back lets the next load-more request the same page again.
				fragment.page -= 1;
			} 
			fragment.listView.setLoadMoreEnabled(false);
		} else {
			if (orders != null) {
				// a full page means more items may follow
				if (orders.size() < 10) {
					fragment.listView.setLoadMoreEnabled(false);
				} else {
					fragment.listView.setLoadMoreEnabled(true);
				}

				// The first page becomes the list itself; later pages are appended to it.
				if (fragment.orders == null) {
					fragment.orders = orders;
				} else {
					fragment.orders.addAll(orders);
				}
				
				NonConsumptionOrderFragment.updateOrderList(fragment);
			}
		}
	}
}
