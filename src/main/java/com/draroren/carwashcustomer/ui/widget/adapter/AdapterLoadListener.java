package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.m_2;

/**
 * Holds its adapter and adds nothing to the inherited behaviour.
 */
final class AdapterLoadListener extends m_2 {
	final ImageLoadingAdapter adapter;

	AdapterLoadListener(ImageLoadingAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
