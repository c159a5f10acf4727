/*
 * Checks fetching weather from the API server process: the service's own schedule storing a city's
 * weather, WeatherLoadTask's retries and error statuses, and the rules of isWeatherUpdateNeeded.
 * startApi runs before each test, so every test has the server address set and the defaults
 * applied.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.cyvevel.common.android.ui.weather.WeatherLoadTask;
import com.cyvevel.hdc.weather.WeatherQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateTest {
    private SharedPreferences prefs;

    @Before
    public void startApi() throws Exception {
        TestHost.startApi();
        prefs = TestHost.prefs();
    }

    private String load(String city) throws InterruptedException {
        // With the status removed first, the wait below sees only this load's result and not one
        // left by an earlier call.
        prefs.edit().remove("wtr_status_pref").commit();
        WeatherQuery query = new WeatherQuery(city);
        new WeatherLoadTask(prefs, query).execute(query.getQuery());
        assertTrue(TestHost.idleUntil(() -> prefs.contains("wtr_status_pref")));
        return prefs.getString("wtr_status_pref", null);
    }

    @Test
    public void theServiceScheduleStoresTheSavedCitysWeather() throws Exception {
        prefs.edit().putBoolean("weather_enabled_checkbox_pref", true).putString("weather_city_pref", "Paris").commit();
        HDCFreeWallpaperService service = Robolectric.setupService(HDCFreeWallpaperService.class);
        // Creating an engine is enough to start the load for the saved city; the test expects
        // these values from the server for Paris.
        service.onCreateEngine();
        assertTrue(TestHost.idleUntil(() -> "OK".equals(prefs.getString("wtr_status_pref", null))));
        assertEquals("21.4", prefs.getString("wtr_temperature_pref", null));
        assertEquals("800", prefs.getString("wtr_weather_id_pref", null));
        assertEquals("clear sky", prefs.getString("wtr_weather_description_pref", null));
        assertEquals("63%", prefs.getString("wtr_humidity_pref", null));
        assertEquals("1015", prefs.getString("wtr_pressure_pref", null));
        assertTrue(prefs.getLong("wtr_update_time_pref", 0) > 0);
        service.onDestroy();
    }

    @Test
    public void retriesDropTheLastPartDownToTheCityAndAnUnknownCityIsNotFound() throws Exception {
        // The comma-separated city is expected to give the same 21.4 as Paris, and a blank city
        // gives WEATHER_UNDEFINED rather than not found.
        assertEquals("OK", load("Paris, Texas, USA"));
        assertEquals("21.4", prefs.getString("wtr_temperature_pref", null));
        assertEquals("WEATHER_CITY_NOT_FOUND", load("Atlantis"));
        assertEquals("WEATHER_UNDEFINED", load(" "));
    }

    @Test
    public void anUpdateIsDueByIntervalStatusAndCity() {
        LiveWallpaperService service = Robolectric.setupService(HDCFreeWallpaperService.class);
        long fresh = System.currentTimeMillis();
        // Five hours old: due with the default interval, not due with an interval of 8, and the
        // interval stays 8 for the later steps.
        long old = fresh - 5 * 3600 * 1000L;
        prefs.edit().putBoolean("weather_enabled_checkbox_pref", true).putString("weather_city_pref", "Paris")
                .putLong("wtr_update_time_pref", old).commit();
        assertTrue(service.isWeatherUpdateNeeded(prefs, false));
        prefs.edit().putString("weather_update_interval_pref", "8").commit();
        assertFalse(service.isWeatherUpdateNeeded(prefs, false));
        // With a fresh time and an undefined status, an update is due only when the second
        // argument is true; the not-found step after it also has a 5-hour-old time under the
        // 8-hour interval.
        prefs.edit().putLong("wtr_update_time_pref", fresh).putString("wtr_status_pref", "WEATHER_UNDEFINED").commit();
        assertFalse(service.isWeatherUpdateNeeded(prefs, false));
        assertTrue(service.isWeatherUpdateNeeded(prefs, true));
        prefs.edit().putString("wtr_status_pref", "WEATHER_CITY_NOT_FOUND").putLong("wtr_update_time_pref", old).commit();
        assertFalse(service.isWeatherUpdateNeeded(prefs, true));
        prefs.edit().remove("wtr_status_pref").remove("weather_city_pref").commit();
        assertFalse(service.isWeatherUpdateNeeded(prefs, false));
        prefs.edit().putString("weather_city_pref", "Paris").putBoolean("weather_enabled_checkbox_pref", false).commit();
        assertFalse(service.isWeatherUpdateNeeded(prefs, false));
    }
}
