/*
 * Weather lookup errors, each pairing a numeric code (404 for a missing city, -1 for unknown) with
 * a message; only the code has a getter.
 */
package com.cyvevel.common.weather.data;

public enum WeatherError {
	CITYNOTFOUNRD(404, "Error: Not found city"), UNKNOWN(-1, "Unknown error");

	private int code;
	private String message;
	
	WeatherError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}
}
