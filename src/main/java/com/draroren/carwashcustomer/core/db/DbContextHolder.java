/*
 * Holds the context of the latest CarwashDbHelper so that onCreate can open assets.
 */
package com.draroren.carwashcustomer.core.db;

import android.content.Context;

public final class DbContextHolder {
	public final static byte[] LOCK = new byte[0];
	static Context context;
}
