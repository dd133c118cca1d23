/*
 * Receives the source view and the selected area name.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

public interface TabSelectListener {
	
	public abstract void onAreaSelected (View view, String name);
}
