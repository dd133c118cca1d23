/* Plain stand-in for an analytics SDK: page and session events are only logged. */
package com.c.a;

import android.content.Context;
import android.util.Log;

public class f {
	private static final String TAG = "Analytics";

	/** A page ends. */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	/** A page starts. */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** An activity pauses. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** An activity resumes. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}
}
