/*
 * Scrolls the brand list to the first entry for the letter picked on the side bar.
 */
package com.draroren.carwashcustomer.ui.view;

import android.annotation.SuppressLint;

import com.draroren.carwashcustomer.ui.widget.StringSelectListener;

/**
 * 侧边监听
 * 
 * @Class CarBrandSideBarListener
 */
final class CarBrandSideBarListener implements StringSelectListener {

	final CarBrandFragment fragment;

	CarBrandSideBarListener(CarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onSelected(String select) {
		// Only the first character of the selection is used; -1 means the adapter has no position
		// for it, and the list then stays where it is.
		int section = fragment.adapter.getPositionForSection(select.charAt(0));
		if (section != -1) {
			fragment.listView.setSelection(section);
		}
	}
}
