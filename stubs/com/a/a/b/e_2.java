/* Stand-in under the obfuscated name the app calls for DisplayImageOptions.Builder of Universal Image Loader. */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** The image shown while loading. */
	public e_2 a(int resId) {
		builder.showImageOnLoading(resId);
		return this;
	}

	/** The image shown for an empty address. */
	public e_2 b(int resId) {
		builder.showImageForEmptyUri(resId);
		return this;
	}

	/** The image shown when loading fails. */
	public e_2 c(int resId) {
		builder.showImageOnFail(resId);
		return this;
	}

	public e_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	public e_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	public e_2 c() {
		builder.considerExifParams(true);
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public d_2 d() {
		return new d_2(builder.build());
	}
}
