package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

import com.draroren.carwashcustomer.Dictionaries;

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
        // which indexes Dictionaries.ageGroups, so the dialog must show that array in the same
        // order.
        fragment.ageText.setText(Dictionaries.ageGroups[which]);
    }
    
}
