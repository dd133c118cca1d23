/*
 * Caches one indexed_item row's header, name and icon views between getView calls.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IndexedViewHolder {
	TextView titleView;

	TextView subtitleView;

	ImageView iconView;

}
