/*
 * Stand-in under the obfuscated name the app calls for Universal Image Loader's ImageLoader:
 * it hands each call on to the real library.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.a.f;
import com.a.a.b.a.m_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f_2 {
	private static final f_2 instance = new f_2();

	public static f_2 a() {
		return instance;
	}

	public void a(g configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	/** The progress listener declares no callbacks, so nothing is handed on for it. */
	public void a(String uri, ImageView imageView, d_2 options, m_2 listener, f progress) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
	}
}
