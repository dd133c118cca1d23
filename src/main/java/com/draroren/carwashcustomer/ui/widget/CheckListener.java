/*
 * Receives check and uncheck events tagged with the row's position.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface CheckListener {
	void onChecked(int position);
	void onUnchecked(int position);
}
