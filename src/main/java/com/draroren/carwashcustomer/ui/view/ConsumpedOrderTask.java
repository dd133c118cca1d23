/*
 * Fetches one page of consumed orders for the fragment's userId, statusType and pageNo, then
 * merges it into fragment.orders and refreshes the list view. The fragment's isRefreshing and
 * isLoadingMore flags decide whether the old rows are cleared first and whether the page counter
 * is rolled back on failure. Pull-to-load is switched on or off depending on the page size
 * returned.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

final class ConsumpedOrderTask extends BaseTask {
    final ConsumpedOrderFragment fragment;

    public ConsumpedOrderTask(ConsumpedOrderFragment fragment, Activity activity, String message, boolean hasTitle) {
        super(activity, message, true, hasTitle);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... p) {
        return loadOrders();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List orders = (List) result;
        super.onPostExecute(orders);
        ConsumpedOrderFragment.stopListLoading(fragment);
        // Clearing happens before the error check, so a refresh that fails leaves the list empty.
        if (fragment.isRefreshing) {
            fragment.clearOrders();
            fragment.orderAdapter.notifyDataSetChanged();
        }
        if (error != null) {
            fragment.showToast(error.getMessage());
            if (fragment.isLoadingMore) {
                ConsumpedOrderFragment.finishLoadingMore(fragment);
                // Undoing the increment made for load-more means the next attempt asks for the
                // same page again, for example pageNo 3 goes back to 2.
                fragment.pageNo -= 1;
            }
            fragment.orderListView.setPullLoadEnable(false);
        } else if (orders != null) {
            // A page of fewer than 10 rows is treated as the last page. Exactly 10 rows keeps
            // load-more enabled even if no further page exists.
            if (orders.size() < 10) {
                fragment.orderListView.setPullLoadEnable(false);
            } else {
                fragment.orderListView.setPullLoadEnable(true);
            }
            // The first page's list becomes fragment.orders itself, and later pages are appended
            // to it.
            if (fragment.orders == null) {
                fragment.orders = orders;
            } else {
                fragment.orders.addAll(orders);
            }
            ConsumpedOrderFragment.updateOrderList(fragment);
        }
    }

    private List loadOrders() {
        List orders = null;
        try {
            orders = dataService.listConsumedOrders(fragment.userId, fragment.statusType, fragment.pageNo);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return orders;
    }

}
