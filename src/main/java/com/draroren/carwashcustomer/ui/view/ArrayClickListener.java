/*
 * Dialog click listener that copies the tapped entry of its items array into the fragment's sex
 * text view.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class ArrayClickListener implements DialogInterface.OnClickListener {
    final UserDataFragment fragment;
    private final String[] items;

    ArrayClickListener(UserDataFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped position, so items must be the array the dialog lists, in the same
        // order.
        fragment.sexText.setText(items[which]);
    }
}
