// Stand-in for the app's remote API servers (weather and place lookup, other-apps list, licence
// check), which can't be had. Answers are worked out from the files in the data directory.
//
// Run: java stubs/server/ApiServer.java <port> [dataDir]   (dataDir defaults to stubs/server)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small HTTP server on the loopback address that answers the app's API requests with JSON.
 */
public class ApiServer {

	private static final String NOT_FOUND = "{\"error\": \"not found\", \"code\": \"404\"}";
	private static final String CITY_NOT_FOUND = "{\"error\": \"city not found\", \"code\": \"404\"}";

	private final Path dataDir;

	ApiServer(Path dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java ApiServer.java <port> [dataDir]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		ApiServer api = new ApiServer(Path.of(args.length > 1 ? args[1] : "stubs/server"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", api::handle);
		server.start();
		System.out.println("API stand-in listening on http://localhost:" + port);
	}

	/** Routes one request by path. */
	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!"GET".equals(ex.getRequestMethod())) {
				send(ex, 404, NOT_FOUND);
			} else if (path.equals("/weather")) {
				send(ex, 200, weather(param(ex.getRequestURI().getRawQuery(), "q")));
			} else if (path.equals("/information.json")) {
				send(ex, 200, Files.readString(dataDir.resolve("information.json"), StandardCharsets.UTF_8));
			} else if (path.startsWith("/license")) {
				send(ex, 200, "{\"result\": \"false\"}");
			} else {
				send(ex, 404, NOT_FOUND);
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "{\"error\": \"" + esc(String.valueOf(e.getMessage())) + "\", \"code\": \"500\"}");
		} finally {
			ex.close();
		}
	}

	/** Builds the weather answer for the given text from cities.csv. */
	String weather(String text) throws IOException {
		String q = text.trim().toLowerCase(Locale.ROOT);
		String qFull = q.replaceAll("\\s*,\\s*", ", ");
		List<String> predictions = new ArrayList<>();
		List<String[]> matches = new ArrayList<>();
		List<String> lines = Files.readAllLines(dataDir.resolve("cities.csv"), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank()) {
				continue;
			}
			// city,country,id,temperature,description,humidity,pressure
			String[] c = line.split(",", -1);
			String name = c[0].trim().toLowerCase(Locale.ROOT);
			String full = name + ", " + c[1].trim().toLowerCase(Locale.ROOT);
			if (name.startsWith(q)) {
				predictions.add("{\"description\": \"" + esc(c[0].trim() + ", " + c[1].trim()) + "\"}");
			}
			if (name.equals(q) || full.equals(qFull)) {
				matches.add(c);
			}
		}
		if (predictions.isEmpty() && matches.size() != 1) {
			return CITY_NOT_FOUND;
		}
		StringBuilder sb = new StringBuilder("{\"predictions\": [").append(String.join(", ", predictions)).append("]");
		if (matches.size() == 1) {
			String[] c = matches.get(0);
			String[] keys = {"id", "temperature", "description", "humidity", "pressure"};
			for (int i = 0; i < keys.length; i++) {
				sb.append(", \"").append(keys[i]).append("\": \"").append(esc(c[i + 2].trim())).append("\"");
			}
		}
		return sb.append("}").toString();
	}

	/** The URL-decoded value of a query parameter, or "" when it is missing. */
	static String param(String rawQuery, String name) {
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				if (key.equals(name)) {
					return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	/** Escapes text for use inside a JSON string. */
	static String esc(String s) {
		StringBuilder sb = new StringBuilder();
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
