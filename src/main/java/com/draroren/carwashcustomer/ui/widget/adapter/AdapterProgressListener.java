/*
 * Progress callback paired with AdapterLoadListener in ImageLoadingAdapter.loadImage; a new one is
 * made for each load request.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Holds its adapter and ignores the progress.
 */
final class AdapterProgressListener implements ImageLoadingProgressListener {
	final ImageLoadingAdapter adapter;

	AdapterProgressListener(ImageLoadingAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Left empty, so the current and total counts the image loader reports during a download have
	 * no effect on the row.
	 */
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
