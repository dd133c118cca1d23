/*
 * Callback that receives one selected string value.
 */
package com.draroren.carwashcustomer.ui.widget;

public interface StringSelectListener {
	void onSelected(String value);
}
