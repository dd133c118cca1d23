/*
 * Builds POST requests from caller-supplied JSON and sends them through one shared execute path,
 * with the subclass supplying the HttpClient and the response wrapper. Both senders first add
 * "token" and "city_id" to the caller's JSON object. postJson sends the JSON as a URL-encoded form
 * field named "json". postMultipart URL-encodes the JSON text and adds it as a "json" part next to
 * the caller's file parts. execute checks the network, adds headers, closes expired connections
 * when the target changes, runs the request and wraps the reply. Checked exceptions are rethrown
 * undeclared through sneakyThrow.
 */
package com.draroren.carwashcustomer.core.net;

import com.draroren.carwashcustomer.AppGlobals;
import com.draroren.carwashcustomer.utils.EventReceiver;
import com.draroren.carwashcustomer.utils.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpClient implements HttpClientProvider {
	private static final String logTag = LogUtil
			.getTag(BaseHttpClient.class);
	/**
	 * Static, so it is shared by every instance and subclass; execute increments it before sending
	 * and decrements it in finally, so it counts calls in flight, including ones that fail.
	 */
	protected static final AtomicInteger activeRequests = new AtomicInteger(0);
	protected HttpParams params;
	/**
	 * While this is null, execute calls the client without an HttpContext; when set, its
	 * COOKIE_STORE cookies are logged and the context is passed to each call.
	 */
	protected HttpContext context;
	protected int connectTimeout;
	protected int socketTimeout;
	private String lastBaseUrl;

	/**
	 * Timeouts are in milliseconds; the params built here carry redirect following and
	 * browser-compatible cookie handling into whatever client the subclass creates.
	 */
	BaseHttpClient(int connectTimeout, int socketTimeout) {

		this.connectTimeout = connectTimeout;
		this.socketTimeout = socketTimeout;

		this.params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(this.params, connectTimeout);
		HttpConnectionParams.setSoTimeout(this.params, socketTimeout);

		HttpClientParams.setRedirecting(this.params, true);
		HttpClientParams.setCookiePolicy(params,
				CookiePolicy.BROWSER_COMPATIBILITY);

	}

	@Override
	public Object clone() {

		// Skips super.clone, so CloneNotSupportedException never arises and copy alone decides
		// what the clone shares.
		return copy();
	}

	public abstract BaseHttpClient copy();

	public final ApiResponse postMultipart(String uri,
			MultipartEntity entityFile, JSONObject json) {
		HttpEntityEnclosingRequestBase httpUriRequest = null;
		httpUriRequest = new HttpPost(uri);

		try {
			// Mutates the caller's object and overwrites any existing "token" or "city_id" keys.
			json.put("token", "carwash_c");
			json.put("city_id", AppGlobals.value);
			// The replace turns the quoted text "null" into a JSON null, e.g. {"a":"null"} is
			// logged and sent as {"a":null}.
			LogUtil.info(uri, "Request entity : "
					+ json.toString().replace("\"null\"", "null"));

			// Encoded here because a StringBody is not form-encoded, so {"a":1} goes out as
			// %7B%22a%22%3A1%7D; postJson leaves that step to UrlEncodedFormEntity.
			String strEnn = URLEncoder.encode(
					json.toString().replace("\"null\"", "null"), "UTF-8");

			LogUtil.info(uri, "Request entity : " + strEnn);
			// 发送的时候就要用UTF-8编码
			entityFile.addPart("json", new StringBody(strEnn, Charset
					.forName("UTF-8")));

			((HttpEntityEnclosingRequestBase) httpUriRequest)
					.setEntity(entityFile);

		} catch (JSONException e) {

			// sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
			// original JSONException propagates unwrapped.
			throw sneakyThrow(e);
		} catch (UnsupportedEncodingException e) {

			throw sneakyThrow(e);
		}

		return execute(httpUriRequest, null);
	}

	/**
	 * Sends a body of the form json=<encoded JSON> with UTF-8 encoding.
	 */
	public final ApiResponse postJson(String uri, JSONObject json) {
		HttpEntityEnclosingRequestBase httpUriRequest = null;
		httpUriRequest = new HttpPost(uri);

		try {
			json.put("token", "carwash_c");
			json.put("city_id", AppGlobals.value);

			LogUtil.info(uri, "Request entity : "
					+ json.toString().replace("\"null\"", "null"));

			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			parameters.add(new BasicNameValuePair("json", json.toString()
					.replace("\"null\"", "null")));
			((HttpEntityEnclosingRequestBase) httpUriRequest)
					.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));

		} catch (JSONException e) {

			throw sneakyThrow(e);
		} catch (UnsupportedEncodingException e) {

			throw sneakyThrow(e);
		}

		return execute(httpUriRequest, null);
	}

	/**
	 * Same as postJson; final, so subclasses cannot change the route.
	 */
	public final ApiResponse request(String uri, JSONObject json) {
		return postJson(uri, json);
	}

	public final ApiResponse upload(String uri, MultipartEntity entityFile, JSONObject json) {
		return postMultipart(uri, entityFile, json);
	}

	/**
	 * Called only when execute has a non-null HttpResponse; if it returns null, execute aborts the
	 * request and returns null.
	 */
	protected abstract ApiResponse buildResponse(HttpRequest httpRequestBase,
			HttpResponse httpResponse);

	/**
	 * Header keys and values are cast to String, so a non-String entry throws ClassCastException
	 * after earlier headers were added.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ApiResponse execute(HttpRequestBase httpRequestBase, Map headers) {

		if (httpRequestBase == null) {

			throw new NullPointerException("HttpRequestBase is null");
		}

		// Checked before the counter is touched, so an offline call throws IOException without
		// changing activeRequests.
		if (EventReceiver.isNetworkUnavailable()) {

			throw sneakyThrow(new IOException("Network is unavailable"));
		}

		URI uri = httpRequestBase.getURI();

		String host = uri.getHost();
		int port = uri.getPort();
		String baseUrl = new StringBuilder().append(uri.getScheme())
				.append("://").append(host).toString();

		if (port > 0) {
			baseUrl = new StringBuilder().append(baseUrl).append(":")
					.append(port).toString();
		}

		if (LogUtil.enabled.get()) {
			LogUtil.debug(
					logTag,
					new StringBuilder()
							.append(httpRequestBase.getMethod())
							.append(" >>> ")
							.append(httpRequestBase.getURI().toString())
							.toString());
		}

		HttpResponse response = null;
		ApiResponse userResponse = null;

		activeRequests.incrementAndGet();
		try {
			if (headers != null) {
				// Collects all headers into one log line such as "a:1, b:2".
				StringBuilder builder = new StringBuilder();
				Iterator<Map.Entry<String, String>> localIterator = headers.entrySet()
						.iterator();

				while (true) {

					if (!localIterator.hasNext()) {
						break;
					}

					Map.Entry<String, String> entry = localIterator.next();
					String name = (String) entry.getKey();
					String value = (String) entry.getValue();
					if (LogUtil.enabled.get()) {
						LogUtil.debug(logTag, "HTTP Header " + name + ":"
								+ value);
					}

					httpRequestBase.addHeader(name, value);
					if (builder.length() > 0) {
						builder.append(", ");
					}

					builder.append(name).append(":").append(value);
				}

				if (LogUtil.enabled.get()) {
					LogUtil.debug(logTag, "headers >>> " + builder);
				}
			}

			HttpClient httpClient = getHttpClient();
			if (httpClient == null) {
				// Thrown inside the try, so it takes the same log-and-rethrow path as a failed
				// connection.
				throw new IOException("httpClient is NULL! "
						+ uri.toString());
			}

			// On the first call lastBaseUrl is null, so expired connections are always closed
			// then.
			if (!baseUrl.equals(lastBaseUrl)) {

				httpClient.getConnectionManager()
						.closeExpiredConnections();
			}

			if (context == null) {

				LogUtil.info(logTag,
						"HttpClient execute with no cookie =======no====== ");
				response = httpClient.execute(httpRequestBase);
			} else {

				CookieStore cookieStore = (CookieStore) context
						.getAttribute(ClientContext.COOKIE_STORE);
				if (cookieStore != null) {
					for (Cookie cookie : cookieStore.getCookies()) {
						LogUtil.info(logTag,
								"HttpClient execute with cookie ============= "
										+ cookie.getName());
					}
				}

				response = httpClient.execute(
						httpRequestBase, context);
			}

			// A null response leaves userResponse null, and null is returned.
			if (response != null) {

				userResponse = buildResponse(httpRequestBase, response);
			}

			// Updated only after success, so a failed call to a new host triggers the cleanup
			// again next time.
			lastBaseUrl = baseUrl;

		} catch (IOException e) {

			try {
				// When the URI contains "device_user_auth_code", only the text before it is
				// logged, at debug level; otherwise the full URI is logged as an error.
				int indexOf = uri.toString()
						.indexOf("device_user_auth_code");
				if (indexOf > 0) {
					LogUtil.debug(
							logTag,
							"Connect failed: "
									+ uri.toString().substring(0, indexOf));
				} else {
					LogUtil.error(logTag,
							"Connect failed: " + uri.toString());
				}
			} finally {
				userResponse = null;
			}

			// Rethrown unchanged as the original IOException.
			throw sneakyThrow(e);

		} finally {
			activeRequests.decrementAndGet();
			// If a response arrived but no wrapper was built, because buildResponse returned null
			// or threw, the request is aborted to drop its connection.
			if (userResponse == null && response != null) {
				httpRequestBase.abort();
			}
		}
		return userResponse;

	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is erased, so a checked exception is thrown without a throws clause; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
