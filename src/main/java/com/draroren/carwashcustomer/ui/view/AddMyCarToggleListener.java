/*
 * Mirrors the default-car toggle in the fragment's defaultSwitch by swapping its background
 * drawable.
 */
package com.draroren.carwashcustomer.ui.view;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.BooleanToggleListener;

final class AddMyCarToggleListener implements BooleanToggleListener {
	
	final AddMyCarFragment fragment;
	
	AddMyCarToggleListener(AddMyCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onToggled(boolean isDefault) {
		// true picks toggle_on and false picks toggle_off; no other state changes.
		if (isDefault) {
			fragment.defaultSwitch.setBackgroundResource(R.drawable.toggle_on);				
		} else {
			fragment.defaultSwitch.setBackgroundResource(R.drawable.toggle_off);
		}

	}
}
