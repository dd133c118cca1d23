package com.draroren.carwashcustomer.ui.widget.adapter;

import com.a.a.b.a.f;

/**
 * Holds its adapter and declares no members of its own.
 */
final class AdapterProgressListener implements f {
	final ImageLoadingAdapter adapter;

	AdapterProgressListener(ImageLoadingAdapter adapter) {
		this.adapter = adapter;
	}
}
