package com.draroren.carwashcustomer.ui.widget.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.draroren.carwashcustomer.R;

/**
 * This class provides support for loading and displaying the image specified the
 * image url.
 * 
 */
public abstract class ImageLoadingAdapter extends BaseAdapter {
	
	protected f_2 imageLoader = f_2.a();

	protected d_2 displayOptions;

	/**
	 * One options object is built per adapter and shared by every row. image_default fills all
	 * three drawable slots of the builder.
	 */
	public ImageLoadingAdapter() {
		displayOptions = new e_2()
				.a(R.drawable.image_default)
				.b(R.drawable.image_default)
				.c(R.drawable.image_default).a().b().c()
				.a(Bitmap.Config.RGB_565).d();
	}

	/**
	 * Creates new listeners on every call, each holding this adapter.
	 */
	public final void loadImage(String imageUrl, ImageView imageView) {
		imageLoader.a(imageUrl, imageView, displayOptions,
				new AdapterLoadListener(this),
				new AdapterProgressListener(this));
	}

}
