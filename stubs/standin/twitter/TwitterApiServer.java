// Stand-in for Twitter's API: a small local HTTP server for what twitter4j and signpost send.
// Not Twitter: it issues its own random tokens, refuses any it did not issue, and checks no signatures.
package standin.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TwitterApiServer {
	private static final int DEFAULT_PORT = 18089;
	private static final Pattern PARAM = Pattern.compile("([A-Za-z0-9_]+)=\"([^\"]*)\"");
	private static final SecureRandom random = new SecureRandom();

	/** request token -> {secret, callback, verifier} */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
	/** access token -> secret */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
	private final AtomicLong nextId = new AtomicLong(1000);
	private final HttpServer server;

	private TwitterApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				answer(ex);
			}
		});
	}

	/** Starts a server on 127.0.0.1:port. */
	public static TwitterApiServer start(int port) throws IOException {
		TwitterApiServer s = new TwitterApiServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The texts of the statuses posted so far, oldest first. */
	public List<String> getStatuses() {
		return new ArrayList<String>(statuses);
	}

	/** The port of restBaseURL in twitter4j.properties on the class path (18089 if it cannot be read). */
	public static int settingsPort() {
		try (InputStream in = TwitterApiServer.class.getResourceAsStream("/twitter4j.properties")) {
			Properties p = new Properties();
			p.load(in);
			return new URL(p.getProperty("restBaseURL")).getPort();
		} catch (Exception e) {
			return DEFAULT_PORT;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = settingsPort();
		start(port);
		System.out.println("Twitter stand-in listening on http://127.0.0.1:" + port + "/");
	}

	private void answer(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			Map<String, String> auth = oauthHeader(ex.getRequestHeaders().getFirst("Authorization"));
			String token = auth.get("oauth_token");
			if (method.equals("POST") && path.equals("/oauth/request_token")) {
				String t = newToken(), secret = newToken();
				requestTokens.put(t, new String[] { secret, auth.get("oauth_callback"), null });
				send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + t
						+ "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
			} else if (method.equals("GET") && (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate"))) {
				String t = form(ex.getRequestURI().getRawQuery()).get("oauth_token");
				String[] rt = t == null ? null : requestTokens.get(t);
				if (rt == null) {
					send(ex, 401, "text/plain", "Unknown request token");
					return;
				}
				// The verifier is issued at once, with no sign-in page and no approval step,
				// unlike Twitter, which first asks the user to log in and authorize the app.
				rt[2] = newToken();
				String cb = rt[1];
				if (cb == null || cb.equals("oob")) {
					send(ex, 200, "text/plain", "oauth_verifier=" + rt[2]);
					return;
				}
				ex.getResponseHeaders().set("Location", cb + (cb.contains("?") ? "&" : "?")
						+ "oauth_token=" + enc(t) + "&oauth_verifier=" + enc(rt[2]));
				send(ex, 302, "text/plain", "");
			} else if (method.equals("POST") && path.equals("/oauth/access_token")) {
				String[] rt = token == null ? null : requestTokens.get(token);
				if (rt == null || rt[2] == null || !rt[2].equals(auth.get("oauth_verifier"))) {
					send(ex, 401, "text/plain", "Invalid request token or verifier");
					return;
				}
				requestTokens.remove(token);
				String t = newToken(), secret = newToken();
				accessTokens.put(t, secret);
				// The user id 1 and the screen name player are fixed here, whereas Twitter answers
				// with the id and name of the account that authorized the token.
				send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + t
						+ "&oauth_token_secret=" + secret + "&user_id=1&screen_name=player");
			} else if (!path.startsWith("/1.1/")) {
				send(ex, 404, "application/json", error(34, "Sorry, that page does not exist."));
			} else if (token == null || !accessTokens.containsKey(token)) {
				send(ex, 401, "application/json", error(89, "Invalid or expired token."));
			} else if (method.equals("GET") && path.equals("/1.1/account/settings.json")) {
				// Every valid token gets the same fixed settings record, rather than the settings
				// of its own account as on Twitter.
				send(ex, 200, "application/json", "{\"screen_name\":\"player\",\"language\":\"en\","
						+ "\"allow_dms_from\":\"following\",\"geo_enabled\":false,\"always_use_https\":true,"
						+ "\"discoverable_by_email\":false,\"protected\":false,\"time_zone\":null,\"trend_location\":null,"
						+ "\"sleep_time\":{\"enabled\":false,\"start_time\":\"\",\"end_time\":\"\"}}");
			} else if (method.equals("POST") && path.equals("/1.1/statuses/update.json")) {
				String text = form(readBody(ex)).get("status");
				if (text == null) {
					send(ex, 400, "application/json", error(170, "Missing required parameter: status."));
					return;
				}
				// Any text is kept, with no length limit and no duplicate check, whereas Twitter
				// refuses statuses that are too long or that repeat the last one.
				statuses.add(text);
				String now = twitterDate(new Date());
				long id = nextId.getAndIncrement();
				send(ex, 200, "application/json", "{\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":\""
						+ json(text) + "\",\"created_at\":\"" + now + "\",\"source\":\"stand-in\",\"truncated\":false,"
						+ "\"user\":{\"id\":1,\"id_str\":\"1\",\"name\":\"Player\",\"screen_name\":\"player\",\"created_at\":\""
						+ now + "\"}}");
			} else {
				send(ex, 404, "application/json", error(34, "Sorry, that page does not exist."));
			}
		} finally {
			ex.close();
		}
	}

	/** Parses `OAuth k="v", k2="v2"` with URL-decoded values; empty for no header. */
	private static Map<String, String> oauthHeader(String header) {
		Map<String, String> m = new HashMap<String, String>();
		if (header != null && header.startsWith("OAuth ")) {
			Matcher mt = PARAM.matcher(header);
			while (mt.find())
				m.put(mt.group(1), URLDecoder.decode(mt.group(2), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null && !s.isEmpty())
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	private static String readBody(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0)
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
	}

	private static String error(int code, String message) {
		return "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + json(message) + "\"}]}";
	}

	private static String newToken() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String twitterDate(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(d);
	}

	private static String json(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
