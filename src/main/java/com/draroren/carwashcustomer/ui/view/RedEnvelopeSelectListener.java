/*
 * Sets the fragment's total and order number from the tapped red envelope and refreshes the total
 * shown.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

import com.draroren.carwashcustomer.core.model.Coupon;

final class RedEnvelopeSelectListener implements DialogInterface.OnClickListener {
    final UserRedenvelopeFragment fragment;

    RedEnvelopeSelectListener(UserRedenvelopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Coupon redEnvelope = (Coupon) fragment.redEnvelopes.get(which);
        // Total is unit amount times count, e.g. amount 10 and count 5 give 50.
        fragment.totalAmount = redEnvelope.getAmount() * redEnvelope.getCount();
        fragment.payOrderNo = redEnvelope.getCode();
        UserRedenvelopeFragment.refreshTotal(fragment);
    }
}
