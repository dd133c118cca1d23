/*
 * Fetches the red-envelope count for fragment.userId on a background thread and shows it in the
 * fragment's emptyText view. doInBackground calls the data service; an ApiException is kept in the
 * inherited error field and null is returned. onPostExecute then runs on the UI thread, hides
 * progressBar2 and either toasts the error or shows the count.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.view.View;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

final class LoadBalanceTask extends BaseTask {

    final UserRedenvelopeFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 对应的Fragment
     */
    public LoadBalanceTask(UserRedenvelopeFragment fragment, Activity activity) {
        // Uses the one-argument base constructor, so no message text is passed.
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadBalance();
    }

    /**
     * 获得余额
     *
     * @return 余额
     */
    private String loadBalance() {
        String balance = null;
        try {
            balance = dataService.getRedBagCount(fragment.userId);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return balance;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String balance = (String) result;
        super.onPostExecute(balance);
        // The progress bar is hidden on success and on failure alike.
        fragment.progressBar2.setVisibility(View.GONE);
        if (error != null) {
            fragment.showToast(error.getMessage());
        } else {
            // If StringUtils.isEmpty accepts the result, emptyText keeps its text and visibility;
            // a result of "12.5" is shown as ￥12.5.
            if (!StringUtils.isEmpty(balance)) {
                fragment.emptyText.setText("￥" + balance);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

}
