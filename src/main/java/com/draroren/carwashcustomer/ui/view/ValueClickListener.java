package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

import com.draroren.carwashcustomer.Constants;

/**
 * 年龄下拉选择框点击事件监听器
 * 
 */
final class ValueClickListener implements DialogInterface.OnClickListener {
    final UserDataFragment fragment;

    ValueClickListener(UserDataFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes Constants.AGE_GROUPS, so the dialog must show that array in the same
        // order.
        fragment.ageText.setText(Constants.AGE_GROUPS[which]);
    }
    
}
