/*
 * Dialog button listener that, for any button (which is ignored), has the fragment's host activity
 * call finishAllActivities.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    ExitAppListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) fragment.getActivity()).finishAllActivities();
    }
}
