/* Stand-in under the obfuscated name the app calls for ImageLoaderConfiguration.Builder of Universal Image Loader. */
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.b.a.l;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class h {
	private final ImageLoaderConfiguration.Builder builder;

	public h(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Lowers the loading threads' priority below the interface's. */
	public h a() {
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		return this;
	}

	/** Keeps one size of each image in memory. */
	public h b() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h a(c fileNameGenerator) {
		builder.diskCacheFileNameGenerator(fileNameGenerator);
		return this;
	}

	public h a(l order) {
		builder.tasksProcessingOrder(order.type);
		return this;
	}

	public h c() {
		builder.writeDebugLogs();
		return this;
	}

	public g d() {
		return new g(builder.build());
	}
}
