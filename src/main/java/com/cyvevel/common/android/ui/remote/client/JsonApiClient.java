package com.cyvevel.common.android.ui.remote.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads JSON from the API. Only the path and query of a url are used; they are sent to the
 * address setting, so every request goes to the same server.
 */
public class JsonApiClient {

	/** System property naming the API address as scheme://host:port. */
	public static final String ADDRESS_PROPERTY = "hdc.api.address";

	private static final int TIMEOUT_MS = 10000;

	/** The API address setting; by default the local API stand-in. */
	public static String getAddress() {
		return System.getProperty(ADDRESS_PROPERTY, "http://localhost:8080");
	}

	/** Fetches the first of the urls that answers and parses its body as JSON. */
	public JSONObject loadJson(String... urls) throws IOException, JSONException {
		Exception last = null;
		if (urls != null) {
			for (String url : urls) {
				if (url == null) {
					continue;
				}
				try {
					return new JSONObject(get(getAddress() + pathAndQuery(url)));
				} catch (IOException | JSONException e) {
					last = e;
				}
			}
		}
		if (last instanceof JSONException) {
			throw (JSONException) last;
		}
		if (last != null) {
			throw (IOException) last;
		}
		throw new IOException("no url given");
	}

	/** The raw path of the url, with "?" and the raw query when there is one. */
	private static String pathAndQuery(String url) throws IOException {
		try {
			URI uri = new URI(url);
			String path = uri.getRawPath() == null ? "" : uri.getRawPath();
			return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
		} catch (URISyntaxException e) {
			throw new IOException("bad url: " + url, e);
		}
	}

	/** Sends a GET and reads the body as UTF-8. */
	private static String get(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("GET");
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			}
		} finally {
			conn.disconnect();
		}
	}
}
