/*
 * Checks a city change: it rejects blank input with a toast, updates the summary, and clears the
 * cached weather fields when the city really changed.
 */
package com.cyvevel.hdc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.cyvevel.common.util.StringUtils;

class WeatherCityListener implements Preference.OnPreferenceChangeListener {
    final BaseSettingsActivity settingsActivity;
    private final Context context;
    private final SharedPreferences preferences;

    WeatherCityListener(BaseSettingsActivity settingsActivity, Context context, SharedPreferences preferences) {
        this.settingsActivity = settingsActivity;
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String city = (String) newValue;
        if (StringUtils.isBlank(city)) {
            settingsActivity.showMessage(context.getString(settingsActivity.getEmptyCityMessageRes()));
            // Returning false stops the blank value from being saved.
            return false;
        }

        settingsActivity.setSummaryValue(preference, city);

        // This listener runs before the new value is stored, so this read still returns the
        // previous city.
        String prevCity = preferences.getString("weather_city_pref", null);
        if (!city.equals(prevCity)) {
            // A new city invalidates the cached weather
            SharedPreferences.Editor spEditor = preferences.edit();
            // Without these keys, WeatherData's next load ends empty, and update() skips reloading
            // until a new OK status arrives.
            spEditor.remove("wtr_update_time_pref");
            spEditor.remove("wtr_status_pref");
            // commit writes synchronously, so the keys are gone before the new city is stored.
            spEditor.commit();
        }

        return true;
    }
}
