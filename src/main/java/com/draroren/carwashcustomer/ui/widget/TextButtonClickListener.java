/*
 * Passes a button click on to a TextButtonView. It keeps the view it was made for and reads that
 * view's listener field only when a click comes, so a listener set after construction is still
 * reached.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.View;

final class TextButtonClickListener implements View.OnClickListener {
	final TextButtonView buttonView;

	TextButtonClickListener(TextButtonView buttonView) {
		this.buttonView = buttonView;
	}

	/**
	 * Hands the button's click on to the button view's listener, which must be set.
	 */
	public final void onClick(View v) {
		this.buttonView.listener.onButtonClick();
	}
}
