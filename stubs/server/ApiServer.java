/*
 * Serves the app's API calls from a Store built from the bundled seed.json, over TLS with the
 * PKCS12 keystore that listen loads. start() calls listen until one call succeeds. A BindException
 * is passed over only when a socket to port 443 on this machine connects. handle picks the answer
 * by path. A POST to index.php drops a leading /J…/ segment from s (for example
 * "/Jcarwash/User/login" becomes "User/login") and hands the decoded json, and any uploaded image,
 * to Store.call. A null result there answers 404, a Store.Refusal gives status "0" with its
 * message, and malformed input gives status "0" with a fixed message. Page and image lookups hold
 * the store's lock; an unknown /img/ path always gets the same colour, taken from the path's hash.
 * Every exchange is closed in finally, and an empty body is sent with length -1, so no body
 * follows.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's HTTP API, which can't be had here: an HTTPS server on 127.0.0.1:443 for
 * the host names the app calls (api.example, api.carservice.example, app.example), which the JVM
 * maps to this machine through the hosts file beside this class. The route is the "s" query
 * parameter of /4sappv3/index.php: a POST carries a form field "json" (multipart for a profile
 * update with its "image" file) and gets {"status","info","data"}, status "1" or "0" with the
 * reason in info (see Store); a GET gets an HTML page (see Pages). Any /img/... path answers an
 * uploaded image or a small placeholder PNG, and the version entry's path answers the download.
 * The certificate is the build's server.p12 (made by keytool, see pom.xml).
 *
 * Alone: java -cp target/classes server.ApiServer [keystore]
 */
public final class ApiServer implements HttpHandler {
	private static final String PASSWORD = "changeit";
	/** Reads objects as maps and arrays as lists, whole numbers as Long; writes nulls as they are. */
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.serializeNulls().disableHtmlEscaping().create();
	private static boolean started;
	/** The version entry this JVM's server answers with: a test may change it (null while another process serves). */
	public static Map<String, Object> version;
	private final Store store;

	private ApiServer(Store store) {
		this.store = store;
	}

	public static void main(String[] args) throws Exception {
		listen(args.length > 0 ? args[0] : "target/server.p12");
		System.out.println("API stand-in listening on https://127.0.0.1:443");
	}

	/**
	 * Starts the server for this JVM's app unless it is already running, here or in another
	 * process holding the port. Its certificate is the one the JVM trusts (javax.net.ssl.trustStore).
	 */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		try {
			listen(System.getProperty("javax.net.ssl.trustStore", "target/server.p12"));
		} catch (BindException e) {
			// Fine when another process serves the port, as a server started alone does.
			try (Socket probe = new Socket("127.0.0.1", 443)) {
				// someone answers
			} catch (IOException none) {
				throw e;
			}
		}
		started = true;
	}

	private static void listen(String keystore) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		// In a Robolectric JVM the Conscrypt provider ranks first, and the JDK's TLS classes cannot set
		// up their curve table with its EC parameters (ExceptionInInitializerError on every
		// handshake): they are set up once here with Conscrypt stepped aside.
		Provider conscrypt = Security.getProvider("Conscrypt");
		if (conscrypt == null) {
			tls.createSSLEngine(); // before Robolectric installs it (a @BeforeClass start)
		} else {
			int rank = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
			Security.removeProvider("Conscrypt");
			try {
				tls.createSSLEngine();
			} finally {
				Security.insertProviderAt(conscrypt, rank);
			}
		}
		String seed;
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		Store store = new Store(seed);
		version = store.version;
		server.createContext("/", new ApiServer(store));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			String s = query(uri.getRawQuery()).getOrDefault("s", "");
			if (path.endsWith("/index.php") && "POST".equals(exchange.getRequestMethod())) {
				api(exchange, s.replaceFirst("^/J[a-z]+/", ""));
			} else if (path.endsWith("/index.php")) {
				String page;
				synchronized (store) {
					page = Pages.page(store, s);
				}
				send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
						(page == null ? "<html><body>页面不存在</body></html>" : page).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(URI.create(Store.stringOf(store.version, "path")).getPath())) {
				send(exchange, 200, "application/vnd.android.package-archive", emptyZip());
			} else if (path.startsWith("/img/")) {
				Store.Upload image;
				synchronized (store) {
					image = store.images.get(path);
				}
				send(exchange, 200, image != null && image.type != null ? image.type : "image/png",
						image != null ? image.bytes : png(path.hashCode()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} finally {
			exchange.close();
		}
	}

	private void api(HttpExchange exchange, String route) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Store.Upload image = null;
		String json;
		if (type != null && type.startsWith("multipart/form-data")) {
			Map<String, Store.Upload> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
			image = parts.get("image");
			Store.Upload part = parts.get("json");
			json = part == null ? "{}" : URLDecoder.decode(new String(part.bytes, StandardCharsets.UTF_8), "UTF-8");
		} else {
			json = query(new String(body, StandardCharsets.UTF_8)).getOrDefault("json", "{}");
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> req = (Map<String, Object>) GSON.fromJson(json, Object.class);
			Object data = store.call(route, req, image);
			if (data == null) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			reply.put("status", "1");
			reply.put("info", data instanceof Store.Info ? ((Store.Info) data).text : "成功");
			reply.put("data", data instanceof Store.Info ? "" : data);
		} catch (Store.Refusal e) {
			reply.put("status", "0");
			reply.put("info", e.getMessage());
			reply.put("data", "");
		} catch (IllegalArgumentException | ClassCastException | JsonParseException e) {
			reply.put("status", "0");
			reply.put("info", "参数错误");
			reply.put("data", "");
		}
		send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** The parts of a multipart/form-data body by name, files with their name and type. */
	private static Map<String, Store.Upload> multipart(byte[] body, String boundary) {
		Map<String, Store.Upload> parts = new LinkedHashMap<String, Store.Upload>();
		byte[] delimiter = ("\r\n--" + boundary.split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		// With a line break in front, every delimiter, the first too, starts with one.
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		int at = indexOf(data, delimiter, 0);
		while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
			int start = at + delimiter.length + 2;
			int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			at = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd);
			if (at < 0) {
				break;
			}
			String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
			Matcher type = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(headers);
			parts.put(headerValue(headers, "name"), new Store.Upload(headerValue(headers, "filename"),
					type.find() ? type.group(1).trim() : null, Arrays.copyOfRange(data, headersEnd + 4, at)));
		}
		return parts;
	}

	private static String headerValue(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i + pattern.length <= data.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** An 8x8 PNG of one colour, picked by the seed. */
	private static byte[] png(int seed) throws IOException {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(64 + (seed & 0x7f), 64 + (seed >> 8 & 0x7f), 64 + (seed >> 16 & 0x7f)));
		g.fillRect(0, 0, 8, 8);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** The download: an empty package file. */
	private static byte[] emptyZip() throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		new ZipOutputStream(zip).close();
		return zip.toByteArray();
	}
}
