/*
 * Access-ordered LinkedHashMap that drops its least recently used entry whenever an insertion
 * pushes its size past the owning MemoryCache's maxSize.
 */
package com.draroren.carwashcustomer.utils;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class LruMap extends LinkedHashMap {

	final MemoryCache owner;
	
	LruMap(MemoryCache owner, int initialCapacity){
		// true selects access order, so a get moves an entry to the tail, and the eldest entry is
		// the least recently used one.
		super(initialCapacity, 0.75f, true);
		this.owner = owner;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest){
		// maxSize is read on each insertion, so later changes to the owner's limit take effect.
		return this.size() > owner.maxSize;
	}
}
