/*
 * Pairs one HTTP reply with its request so a caller can stop early on a non-2xx status and free
 * the connection once. check, validate and connect all run the same status test, and it releases
 * the body before throwing, so a caller that catches the IOException has nothing left to free. On
 * success the caller reads the body and then calls release or disconnect.
 */
package com.draroren.carwashcustomer.core.net;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP reply with the request that produced it. The API classes check its transport status
 * before reading the body, and release it when done.
 */
public class ApiResponse {
	final HttpRequest httpRequest;
	final HttpResponse httpResponse;
	/**
	 * Set by the first release, so a later release, disconnect or failed check does not consume
	 * the entity a second time.
	 */
	private boolean released;

	public ApiResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
		this.httpRequest = httpRequest;
		this.httpResponse = httpResponse;
	}

	public HttpResponse getHttpResponse() {
		return httpResponse;
	}

	/**
	 * Throws when the reply's HTTP status is not 2xx, after freeing its connection.
	 */
	public void check() throws IOException {
		int status = httpResponse.getStatusLine().getStatusCode();
		if (status < 200 || status > 299) {
			release();
			// The message gives the status and the request URI, e.g. "HTTP 404 /orders" for a 404
			// on /orders.
			throw new IOException("HTTP " + status + " " + httpRequest.getRequestLine().getUri());
		}
	}

	public void validate() throws IOException {
		check();
	}

	public void connect() throws IOException {
		check();
	}

	public void disconnect() {
		release();
	}

	/**
	 * Consumes what is left of the body so the connection can be reused. Safe to call again.
	 */
	public void release() {
		if (released) {
			return;
		}
		released = true;
		try {
			// Reading the entity to its end lets the client give the connection to the next
			// request.
			EntityUtils.consume(httpResponse.getEntity());
		} catch (IOException e) {
			// the connection is dropped instead
		}
	}
}
