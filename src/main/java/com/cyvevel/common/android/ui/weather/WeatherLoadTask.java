/*
 * Loads current weather JSON from the given URLs off the main thread and stores the outcome in
 * shared preferences as separate fields plus a WeatherStatus name. The raw JSON is cached in the
 * background phase. The main-thread phase either writes the weather fields with status OK or, when
 * no "id" is present, chains a new task with the QueryProvider's alternative query. Once retries
 * run out, it records city-not-found or undefined. The retry count travels to each chained task
 * through its constructor.
 */
package com.cyvevel.common.android.ui.weather;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvevel.common.android.ui.remote.QueryProvider;
import com.cyvevel.common.android.ui.remote.client.JsonApiClient;
import com.cyvevel.common.weather.data.WeatherError;
import com.cyvevel.common.weather.data.WeatherStatus;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLoadTask extends AsyncTask<String, Integer, JSONObject> {

	private final boolean isLicensed = false;
	private QueryProvider queryProvider;
	private SharedPreferences prefs;
	/**
	 * Counts the alternative queries that came before this task; it is 0 for the first request.
	 */
	private int retryCount = 0;

	public WeatherLoadTask(SharedPreferences prefs, QueryProvider queryProvider) {
		this.prefs = prefs;
		this.queryProvider = queryProvider;
	}

	public WeatherLoadTask(SharedPreferences prefs, QueryProvider queryProvider, int retryCount) {
		this.prefs = prefs;
		this.queryProvider = queryProvider;
		this.retryCount= retryCount;
	}

	@Override
	protected JSONObject doInBackground(String... urls) {
		return fetchWeather(urls);
	}


	@Override
	protected void onPostExecute(JSONObject result) {
		handleWeatherResponse(result);
	}


	protected JSONObject fetchWeather(String... urls) {
		JSONObject jsonObject = null;
		try {
			JsonApiClient client = new JsonApiClient();
			jsonObject = client.loadJson(urls);
			cacheWeather(jsonObject);
			logDebug("WEATHERLOAD:"+urls[0]+" : "+ jsonObject);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleSilentException(e);
		}
		return jsonObject;
	}

	@SuppressLint("NewApi")
	protected void handleWeatherResponse(JSONObject result) {
		try {
			// isLicenseInvalid returns false for every input, so this branch does not run.
			if (isLicenseInvalid(result)) {
				saveStatus(WeatherStatus.IS_NOT_LICENSED);
			}
			if (hasWeatherData(result) ) {
				// If any of the other four fields is missing, getString throws before commit, so
				// nothing in this batch is saved and the previous status stays.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("wtr_update_time_pref", System.currentTimeMillis());
				editor.putString("wtr_temperature_pref", result.getString("temperature"));
				editor.putString("wtr_weather_id_pref", result.getString("id"));
				editor.putString("wtr_weather_description_pref", result.getString("description"));
				editor.putString("wtr_humidity_pref", result.getString("humidity"));
				editor.putString("wtr_pressure_pref", result.getString("pressure"));
				editor.putString("wtr_status_pref", WeatherStatus.OK.name());
				editor.commit();
			} else {
				logDebug("Wdata is not accurate");
				// With getMaxRetries() returning 2, the first task (count 0) chains tasks with
				// counts 1, 2 and 3; the task with count 3 fails this test, so three alternative
				// queries follow the first request. City-not-found is checked only after the
				// retries are spent.
				if(retryCount <= queryProvider.getMaxRetries()) {
					retryCount++;
					logDebug("run alternative request:"+retryCount);
					String[] query = queryProvider.getAlternativeQuery(retryCount);
					if(query != null && query.length!=0) {
						new WeatherLoadTask(prefs, queryProvider, retryCount).execute(query);
					} else {
						// Unlike the exhausted case below, this path leaves the stored update time
						// unchanged.
						saveStatus(WeatherStatus.WEATHER_UNDEFINED);
					}
				} else if(isCityNotFound(result)) {
					logDebug("WEATHER_CITY_NOT_FOUND");
					saveStatus(WeatherStatus.WEATHER_CITY_NOT_FOUND);
				} else {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("wtr_status_pref", WeatherStatus.WEATHER_UNDEFINED.name());
					editor.putLong("wtr_update_time_pref", System.currentTimeMillis());
					editor.commit();
					logDebug("WEATHER_UNDEFINED");
				}
			}
		} catch (JSONException e) {
			Log.e("WTHLoadTask","onPostExecute:Error data extraction"+e.toString(),e);
			ACRA.getErrorReporter().handleSilentException(e);

		}
	}

	private boolean isLicenseInvalid(JSONObject result) {
		boolean isLicenseInValid = false;
		return isLicenseInValid;
	}

	private void saveStatus(WeatherStatus status) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("wtr_status_pref", status.name());
		editor.commit();
	}

	private boolean hasWeatherData(JSONObject result) {
		return result != null && result.has("id");
	}

	private boolean isCityNotFound(JSONObject result) throws JSONException {
		// Needs an "error" key and a numeric "code" equal to the city-not-found code; a missing
		// "code" throws a JSONException, which the caller logs and reports without saving any
		// status.
		return result != null  && result.has("error") && WeatherError.CITYNOTFOUNRD.getCode()==Integer.parseInt(result.getString("code"));
	}


	private void cacheWeather(JSONObject result) {
		if (result != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("weather_pref_json", result.toString());
			editor.commit();
		}
	}
	
	/**
	 * The body is empty, so every debug message in this class is discarded.
	 */
	private void logDebug(String message) {
	}
}
