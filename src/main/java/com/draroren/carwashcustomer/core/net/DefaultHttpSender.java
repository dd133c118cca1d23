/*
 * Concrete sender that lazily builds one Apache DefaultHttpClient per instance, with plain http on
 * port 80 and TlsSocketFactory https on 443, and wraps each reply in an ApiResponse. copy makes a
 * fresh sender with the same timeouts and, if this one already has a client, the same cookie
 * store, so session cookies carry over.
 */
package com.draroren.carwashcustomer.core.net;

import com.draroren.carwashcustomer.core.net.ssl.TlsSocketFactory;
import com.draroren.carwashcustomer.utils.LogUtil;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

public class DefaultHttpSender extends BaseHttpClient {
	private static final String logTag2 = LogUtil
			.getTag(DefaultHttpSender.class);
	private DefaultHttpClient httpClient;
	private boolean threadSafe = false;

	public DefaultHttpSender() {
		// Both timeouts 30000 ms.
		this(30000, 30000);
	}

	private DefaultHttpSender(int connectTimeout, int socketTimeout) {
		super(connectTimeout, socketTimeout);
	}

	@Override
	public final BaseHttpClient copy() {
		DefaultHttpSender newHttpSender = new DefaultHttpSender(
				this.connectTimeout, this.socketTimeout);
		// Without a built client the copy stays lazy and gets its own cookie store; otherwise its
		// client is built now and given this client's CookieStore instance, so cookies set through
		// either are seen by both.
		if (this.httpClient != null) {
			CookieStore originCookieStore = this.httpClient.getCookieStore();
			((DefaultHttpClient) newHttpSender.getHttpClient())
					.setCookieStore(originCookieStore);
		}
		return newHttpSender;
	}

	@Override
	protected final ApiResponse buildResponse(HttpRequest httpRequestBase,
			HttpResponse response) {
		return new ApiResponse(httpRequestBase, response);
	}

	@Override
	public final synchronized HttpClient getHttpClient() {
		// Synchronized, so concurrent first calls create only one client.
		if (this.httpClient == null) {
			// This registry only reaches the client through the thread-safe manager branch.
			SchemeRegistry schemeRegistry = new SchemeRegistry();

			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// httpsPort =443
			schemeRegistry.register(new Scheme("https", new TlsSocketFactory(),
					443));

			ThreadSafeClientConnManager threadSafeClientConnManager = null;
			if (this.threadSafe) {

				threadSafeClientConnManager = new ThreadSafeClientConnManager(
						this.params, schemeRegistry);
				this.httpClient = new DefaultHttpClient(
						threadSafeClientConnManager, this.params);
			} else {
				this.httpClient = new DefaultHttpClient(this.params);
			}

			try {

				// DefaultHttpClient's own registry already maps "https"; register replaces that
				// entry with TlsSocketFactory, covering the non-thread-safe branch too.
				SchemeRegistry httpsSchemeRegistry = this.httpClient
						.getConnectionManager().getSchemeRegistry();

				httpsSchemeRegistry.register(new Scheme("https",
						new TlsSocketFactory(), 443));
			} catch (Exception e) {
				// A failure here is only logged; the client is still returned with its previous
				// https scheme.
				LogUtil.infoWithThrowable(logTag2, "trustStore", e);
			}

		}
		return this.httpClient;
	}
}
