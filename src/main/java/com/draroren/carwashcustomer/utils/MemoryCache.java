/*
 * Holds an LruMap limited to maxSize entries, 100 by default.
 */
package com.draroren.carwashcustomer.utils;

import java.util.LinkedHashMap;

public final class MemoryCache {
	@SuppressWarnings("rawtypes")
	private LinkedHashMap cache;
	int maxSize = 100;
	
	@SuppressWarnings("rawtypes")
	public MemoryCache(){
		// 1 + ceil(100 / 0.75) = 135, which lets 100 entries fit under the 0.75 load factor
		// without rehashing.
		int initialCapacity = 1 + (int)Math.ceil(maxSize / (double)0.75f);
		this.cache = new LruMap(this, initialCapacity);
	}
}
