/*
 * Keeps the pool's state as two lists and a log tag named after the class. Both lists start empty
 * and are final, so they are filled and emptied in place but never replaced.
 */
package com.draroren.carwashcustomer.core.net;

import com.draroren.carwashcustomer.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies of one client, each either in use for a request or available for the next. A
 * PooledResponse hands its client back here when released.
 */
public final class ConnectionPool {
	static final String logTag = LogUtil.getTag(ConnectionPool.class);
	final List<BaseHttpClient> inUse = new ArrayList<BaseHttpClient>();
	final List<BaseHttpClient> available = new ArrayList<BaseHttpClient>();
}
