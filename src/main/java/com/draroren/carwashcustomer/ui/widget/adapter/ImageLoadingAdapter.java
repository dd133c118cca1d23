/*
 * Base adapter giving subclasses a shared ImageLoader instance and one set of display options
 * built at construction. Subclasses call loadImage from getView; it pairs each request with a
 * fresh AdapterLoadListener and AdapterProgressListener that do nothing beyond keeping this
 * adapter.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draroren.carwashcustomer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * This class provides support for loading and displaying the image specified the
 * image url.
 * 
 */
public abstract class ImageLoadingAdapter extends BaseAdapter {
	
	/**
	 * getInstance returns the library's shared loader, which must be initialised before loadImage
	 * runs.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected DisplayImageOptions displayOptions;

	public ImageLoadingAdapter() {
		// The default image shows while loading, for an empty address and on failure; RGB_565
		// stores two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_default)
				.showImageForEmptyUri(R.drawable.image_default)
				.showImageOnFail(R.drawable.image_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public final void loadImage(String imageUrl, ImageView imageView) {
		imageLoader.displayImage(imageUrl, imageView, displayOptions,
				new AdapterLoadListener(this),
				new AdapterProgressListener(this));
	}

}
