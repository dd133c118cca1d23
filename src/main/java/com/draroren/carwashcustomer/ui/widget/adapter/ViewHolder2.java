/*
 * Plain holder for one row's title text view, subtitle text view and icon image view.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
}
