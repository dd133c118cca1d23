/*
 * Load callback passed by ImageLoadingAdapter.loadImage; it keeps its adapter and overrides none
 * of SimpleImageLoadingListener's handlers.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdapterLoadListener extends SimpleImageLoadingListener {
	final ImageLoadingAdapter adapter;

	AdapterLoadListener(ImageLoadingAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
