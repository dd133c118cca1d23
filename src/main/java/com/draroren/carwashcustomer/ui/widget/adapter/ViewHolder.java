/*
 * Holds a row's name and logo views for reuse between binds.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView nameView;

	ImageView logoView;

}
