/*
 * Builds the weather request for a place name, plus shorter fallback requests for retries.
 * getQuery uses the whole name, while getAlternativeQuery drops trailing comma-separated parts by
 * the retry number. The text is URL-encoded and appended to the JsonApiClient address.
 */
package com.cyvevel.hdc.weather;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.cyvevel.common.android.ui.remote.QueryProvider;
import com.cyvevel.common.android.ui.remote.client.JsonApiClient;

/**
 * Weather query for a place such as "Paris, Texas, USA". Each retry drops the last
 * comma-separated part, so the lookup falls back to a wider name, down to the first part alone.
 */
public class WeatherQuery implements QueryProvider {

	private final String place;

	public WeatherQuery(String place) {
		// Null becomes empty, so the split never sees null; an empty place yields a null
		// alternative query.
		this.place = place == null ? "" : place;
	}

	@Override
	public String[] getQuery() {
		return query(place);
	}

	@Override
	public String[] getAlternativeQuery(int retry) {
		String[] parts = place.split(",", -1);
		// With "Paris, Texas, USA", retry 1 keeps 2 parts, giving "Paris, Texas", and retry 2 or
		// more keeps just "Paris". The -1 limit keeps empty trailing parts, so they count as parts
		// too.
		int keep = Math.max(parts.length - retry, 1);
		StringBuilder rest = new StringBuilder(parts[0]);
		for (int i = 1; i < keep; i++) {
			rest.append(',').append(parts[i]);
		}
		String trimmed = rest.toString().trim();
		// Null means there is no fallback, as for a blank name.
		return trimmed.isEmpty() ? null : query(trimmed);
	}

	@Override
	public int getMaxRetries() {
		// Two retries are enough to reduce a three-part name to its first part.
		return 2;
	}

	private static String[] query(String text) {
		try {
			return new String[] { JsonApiClient.getAddress() + "/weather?q=" + URLEncoder.encode(text, "UTF-8") };
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this exception is not expected in
			// practice.
			throw new IllegalStateException(e);
		}
	}
}
