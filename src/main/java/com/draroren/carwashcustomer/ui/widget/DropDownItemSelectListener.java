/*
 * Receives the dropdown view, the chosen position and the option text.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

public interface DropDownItemSelectListener {
    public abstract void onItemSelected(View view, int position, String str);
}
