/*
 * Re-filters CarBrandFragment's brand list after every edit of its search box, using the box's
 * text with surrounding spaces trimmed; the before-change and on-change callbacks do nothing.
 */
package com.draroren.carwashcustomer.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CarBrandTextWatcher implements TextWatcher {

	final CarBrandFragment fragment;

	CarBrandTextWatcher(CarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		CarBrandFragment.filterData(fragment, fragment.searchEdit.getText().toString().trim());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
