/*
 * Wraps an ApiResponse whose client came from a ConnectionPool. Releasing it releases the wrapped
 * response and then, holding the pool's monitor, moves the client from inUse back to available.
 */
package com.draroren.carwashcustomer.core.net;

import com.draroren.carwashcustomer.utils.LogUtil;

import org.apache.http.HttpRequest;

public final class PooledResponse extends ApiResponse {
	private BaseHttpClient client;
	private ApiResponse response;
	final ConnectionPool pool;

	private PooledResponse(ConnectionPool pool, BaseHttpClient client,
			HttpRequest request, ApiResponse userResponse2) {

		super(request, userResponse2.httpResponse);
		this.pool = pool;
		this.client = client;
		this.response = userResponse2;

	}

	/**
	 * The byte argument is ignored; this is the constructor open to the package, while the private
	 * one does the work.
	 */
	PooledResponse(ConnectionPool pool, BaseHttpClient client,
			HttpRequest request, ApiResponse userResponse2, byte ignored) {
		this(pool, client, request, userResponse2);
	}

	@Override
	public final void release() {
		response.release();
		synchronized (pool) {
			pool.inUse.remove(client);
			pool.available.add(client);
			if (LogUtil.enabled.get()) {
				LogUtil.debug(ConnectionPool.logTag,
						"----------> PooledClientHttpResponse release("
								+ pool.available.size() + ") <----------");
			}
		}
		// Runs after the client is back in the pool, so the wrapped response is released before
		// the base class's own cleanup.
		super.release();
	}
}
