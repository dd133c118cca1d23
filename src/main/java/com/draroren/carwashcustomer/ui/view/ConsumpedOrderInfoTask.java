/*
 * Loads one order's shop detail for the fragment's userId and orderId in the background. On the
 * main thread it then shows that detail and hides the bottom bar. An ApiException is stored in
 * error and shown as a toast instead.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Shop;

final class ConsumpedOrderInfoTask extends BaseTask {
    final ConsumpedOrderInfoFragment fragment;

    public ConsumpedOrderInfoTask(ConsumpedOrderInfoFragment fragment, Activity activity, String message) {
        super(activity, message, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... p) {
        return loadOrderInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Shop shop = (Shop) result;
        super.onPostExecute(shop);
        // An error takes priority. A null shop with no error leaves the screen unchanged and the
        // bottom bar visible.
        if (error != null) {
            fragment.showToast(error.getMessage());
        } else if (shop != null) {
            ConsumpedOrderInfoFragment.showOrderInfo(fragment, shop);
            fragment.hideBottomBar();
        }
    }

    private Shop loadOrderInfo() {
        Shop shop = null;
        try {
            // userId and orderId are read from the fragment when the background work runs, so they
            // must be set before execute is called.
            shop = dataService.getCommentOrderDetail(fragment.userId, fragment.orderId);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return shop;
    }
}
