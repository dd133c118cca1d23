/* Stand-in under the obfuscated name the app calls for Universal Image Loader's QueueProcessingType. */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class l {
	public static final l a = new l(QueueProcessingType.FIFO);
	public static final l b = new l(QueueProcessingType.LIFO);

	public final QueueProcessingType type;

	private l(QueueProcessingType type) {
		this.type = type;
	}
}
