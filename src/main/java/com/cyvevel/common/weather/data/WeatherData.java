/*
 * Builds a weather snapshot from a raw preferences map, converting the stored temperature into the
 * chosen unit and deriving a condition from the weather id. update() swaps in a newer map: it
 * reloads only when the stored status is OK and the update time is newer, then re-derives the
 * temperature if the unit setting changed. Any failure while loading is sent to ACRA as a silent
 * exception and marks the snapshot empty.
 */
package com.cyvevel.common.weather.data;

import java.util.Map;

import org.acra.ACRA;

import com.cyvevel.common.util.StringUtils;

public class WeatherData {
	private long updateTime;
	private int temperature;
	private TemperatureUnit temperatureUnit;
	private String humidity;
	private int pressure;
	private PressureUnit pressureUnit;
	private Integer windSpeed;
	private String windDirection;
	private WeatherCondition condition;
	private String cityName;
	private int weatherId;
	private String description;
	/**
	 * Starts true; only a load that reads every field sets it false.
	 */
	private boolean empty = true;
	private Map preferences;

	public WeatherData(Map preferences) {
		this.preferences = preferences;
		loadPreferences();
	}

	/**
	 * Casts follow the stored types: Long time, String temperature, pressure and id, and Integer
	 * wind speed. A missing update time fails on unboxing and lands in the catch block.
	 */
	private void loadPreferences() {
		try {
			updateTime = (Long) preferences.get("wtr_update_time_pref");
			// A zero time counts as "never fetched" and leaves every other field untouched.
			if (updateTime == 0l) {
				empty = true;
			} else {
				temperature = parseNumber((String) preferences.get("wtr_temperature_pref"));
				temperatureUnit = TemperatureUnit.fromName((String) preferences.get("wtr_temperature_unit_pref"));
				if (TemperatureUnit.FAHRENHEIT.equals(temperatureUnit)) {
					// The stored text is treated as Celsius. For example, 20 becomes 20*9 = 180,
					// then 180/5f + 32 = 68, and -40 stays -40.
					temperature = Math.round(temperature * 9 / 5f + 32f);
				}
				humidity = (String) preferences.get("wtr_humidity_pref");
				pressure = parseNumber((String) preferences.get("wtr_pressure_pref"));
				pressureUnit = PressureUnit.MBAR;
				windSpeed = (Integer) preferences.get("wtr_wind_speed_pref");
				windDirection = (String) preferences.get("wtr_wind_direction_pref");
				// A null or non-numeric id throws here, so condition and empty keep their earlier
				// values until the catch block.
				weatherId = Integer.parseInt((String) preferences.get("wtr_weather_id_pref"));
				description = (String) preferences.get("wtr_weather_description_pref");
				condition = WeatherCondition.fromCode(weatherId);
				empty = false;
			}
		} catch (Exception e) {
			// Fields assigned before the failure keep their new values, while empty reports the
			// snapshot as unusable.
			if (preferences !=null) {
				String weatherJson = (String) preferences.get("weather_pref_json");
				if (!StringUtils.isBlank(weatherJson)) {
					ACRA.getErrorReporter().putCustomData("WeatherData:", weatherJson);
				}
			}

			ACRA.getErrorReporter().handleSilentException(e);
			empty = true;
		}
	}

	/**
	 * Keeps only the text before the first space and rounds it, so "12.6 mb" gives 13. Null or
	 * blank input gives 0, and a non-numeric first word throws NumberFormatException to the
	 * caller.
	 */
	private int parseNumber(String input) {
		int result = 0;

		if (input != null) {
			String number = input.trim();
			if (!StringUtils.isBlank(number)) {
				// After trim the text cannot start with a space, so a positive index always means
				// a unit or suffix follows.
				String firstWord = number.indexOf(" ") > 0 ? number.substring(0, number.indexOf(" ")) : number;
				float value = Float.parseFloat(firstWord);
				result = Math.round(value);
			}
		}

		return result;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getTemperature() {
		return temperature;
	}

	public TemperatureUnit getTemperatureUnit() {
		return temperatureUnit;
	}

	public String getHumidity() {
		return humidity;
	}

	public int getPressure() {
		return pressure;
	}

	public PressureUnit getPressureUnit() {
		return pressureUnit;
	}

	public WeatherCondition getCondition() {
		return condition;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void update(Map preferences) {
		// Stored first because loadPreferences reads this field rather than a parameter.
		this.preferences = preferences;

		if (WeatherStatus.OK.name().equals(preferences.get("wtr_status_pref"))) {
			// Reached only when the status is OK; the time must then be present, since unboxing
			// null throws here.
			if ((Long) preferences.get("wtr_update_time_pref") > getUpdateTime()) {
				loadPreferences();
			}
		}

		if (!isEmpty()) {
			// Recomputes from the stored Celsius text instead of converting the current value, so
			// switching units back and forth never compounds the conversion.
			if (!getTemperatureUnit().equals(TemperatureUnit.fromName((String) preferences.get("wtr_temperature_unit_pref")))) {
				int temp = parseNumber((String) preferences.get("wtr_temperature_pref"));
				temperatureUnit = TemperatureUnit.fromName((String) preferences.get("wtr_temperature_unit_pref"));
				if (TemperatureUnit.FAHRENHEIT.equals(temperatureUnit)) {
					temperature = Math.round(temp * 9 / 5f + 32f);
				} else {
					temperature = temp;
				}
			}
		}
	}

	/**
	 * Freezing counts as snowy: at most 32 in FAHRENHEIT or 0 otherwise. condition is assigned
	 * only by loadPreferences, so this expects at least one successful load.
	 */
	public boolean isSnowy() {
		return condition.equals(WeatherCondition.HEAVY_SNOW) || condition.equals((WeatherCondition.SNOW))
				|| temperature <= (TemperatureUnit.FAHRENHEIT.equals(temperatureUnit) ? 32 : 0);
	}
}
