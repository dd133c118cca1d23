package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

final class TextButtonClickListener implements View.OnClickListener {
	final TextButtonView widget;

	TextButtonClickListener(TextButtonView widget) {
		this.widget = widget;
	}

	/**
	 * Hands the button's click on to the widget's listener, which must be set.
	 */
	public final void onClick(View v) {
		this.widget.listener.onButtonClick();
	}
}
