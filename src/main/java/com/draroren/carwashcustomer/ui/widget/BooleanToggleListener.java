/*
 * Callback that receives the new checked state whenever a toggle changes.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface BooleanToggleListener {
	public void onToggled(boolean checked);
}
