/*
 * The callback that TextButtonView stores and calls when its button is clicked.
 */
package com.draroren.carwashcustomer.ui.widget;

/**
 * Receives a click on a TextButtonView's button.
 */
public interface TextButtonListener {
	void onButtonClick();
}
