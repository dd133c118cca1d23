/*
 * Loads the red-envelope packages for fragment.userId off the UI thread and stores them in the
 * fragment. An ApiException is kept in the inherited error field and shown as a toast. Only a
 * successful, non-null result triggers a redraw through
 * UserRedenvelopeFragment.refreshRedEnvelopes.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Coupon;

import java.util.ArrayList;
import java.util.List;

final class LoadRedEnvelopesTask extends BaseTask {

    final UserRedenvelopeFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 对应的Fragment
     * @param message  显示的文字
     */
    public LoadRedEnvelopesTask(UserRedenvelopeFragment fragment, Activity activity, String message) {
        super(activity, message, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadRedEnvelopes();
    }

    /**
     * 获得红包列表
     *
     * @return 红包列表
     */
    private List loadRedEnvelopes() {
        List redEnvelopeList = null;
        try {
            // A failure leaves redEnvelopeList null, so onPostExecute receives null.
            redEnvelopeList = dataService.listRedBagPackages(fragment.userId);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return redEnvelopeList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List redEnvelopeList = (List) result;
        super.onPostExecute(redEnvelopeList);
        // Replaced before the outcome is checked, so after an error or a null result the fragment
        // holds an empty list, not the earlier one, and no redraw runs.
        fragment.redEnvelopes = new ArrayList<Coupon>();
        if (error != null) {
            fragment.showToast(error.getMessage());
        } else {
            if (redEnvelopeList != null) {
                // The returned list object is stored as is, then the fragment redraws from it.
                fragment.redEnvelopes = redEnvelopeList;
                UserRedenvelopeFragment.refreshRedEnvelopes(fragment);
            }
        }
    }

}
