/*
 * Dialog button listener that only dismisses its dialog; the stored red-envelope fragment
 * reference is never read here.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final UserRedenvelopeFragment fragment;

    DismissListener(UserRedenvelopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
