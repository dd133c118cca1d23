package com.draroren.carwashcustomer.ui.widget;

import android.widget.ListAdapter;

public abstract interface PinnedSectionAdapter extends ListAdapter {

	/**
	 * Return true for view types that act as pinnable section headers.
	 */
	boolean isItemViewTypePinned(int viewType);

}
