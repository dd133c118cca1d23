/*
 * Holder that pairs a child view with its adapter position and item id.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

final class ItemHolder {
	public int position;
	public long itemId;
	public View view;
}
