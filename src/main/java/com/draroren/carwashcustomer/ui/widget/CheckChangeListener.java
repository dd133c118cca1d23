/*
 * Forwards a checkbox's checked changes to the row's CheckListener, along with the row's current
 * position, so one listener can tell many rows apart.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class CheckChangeListener implements OnCheckedChangeListener {
	CheckableItemView item;
	CheckChangeListener(CheckableItemView item) {
		this.item = item;
	}
	public void onCheckedChanged(CompoundButton cb, boolean ischecked) {
		if (ischecked) {
			((CheckListener)item.listener.get()).onChecked(item.position);
		} else {
			((CheckListener)item.listener.get()).onUnchecked(item.position);
		}
	}
}
