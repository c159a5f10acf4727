/*
 * Maps numeric weather codes onto the coarse conditions used for display.
 */
package com.cyvevel.common.weather.data;

public enum WeatherCondition {
	SUNNY, CLOUDY, HEAVY_CLOUDY, SNOW, HEAVY_SNOW, FOGGY, THUNDERSTORM, RAINY, HEAVY_RAIN, OTHER;

	/**
	 * Ranges are tested in order and the first match wins. Codes in the gaps (233-299, 322-499,
	 * 532-599, 623-700, 782-799) or above 804 return OTHER; for example, 615 gives HEAVY_SNOW and
	 * 503 gives HEAVY_RAIN.
	 */
	public static WeatherCondition fromCode(int code) {
		// 200-232
		if (code >= 200 && code <= 232) {
			return THUNDERSTORM;
			// 300-311, 500-502
		} else if ((code >= 300 && code <= 311) || (code >= 500 && code <= 502)) {
			return RAINY;
			// 312-321, 503-531
		} else if ((code >= 312 && code <= 321) || (code >= 503 && code <= 531)) {
			return HEAVY_RAIN;
		} else if (code >= 600 && code <= 611) {
			return SNOW;
			// 612-622
		} else if (code >= 612 && code <= 622) {
			return HEAVY_SNOW;
			// 701-781
		} else if (code >= 701 && code <= 781) {
			return FOGGY;
		} else if (code == 800) {
			return SUNNY;
			// 801-803
		} else if (code >= 801 && code <= 803) {
			return CLOUDY;
		} else if (code == 804) {
			return HEAVY_CLOUDY;
		}

		return OTHER;
	}
}
