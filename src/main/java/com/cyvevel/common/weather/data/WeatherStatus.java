/*
 * Weather fetch states, compared by name against the stored wtr_status_pref string.
 */
package com.cyvevel.common.weather.data;

public enum WeatherStatus {
	OK, 
	
	WEATHER_CITY_NOT_FOUND,
	
	WEATHER_UNDEFINED, 
	
	IS_NOT_LICENSED;
}
