/*
 * Callback through which a text option list reports the position of the row the user tapped.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

public interface OnItemSelectedListener {
	void onItemSelected(int pos);
}
