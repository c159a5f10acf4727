/*
 * Reacts to the weather checkbox. Turning it on with wp_pref off opens the weather activity for a
 * result; otherwise the dependent preferences are enabled or disabled to match.
 */
package com.cyvevel.hdc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

class WeatherEnabledListener implements Preference.OnPreferenceChangeListener {
    final BaseSettingsActivity settingsActivity;
    private final SharedPreferences preferences;

    WeatherEnabledListener(BaseSettingsActivity settingsActivity, SharedPreferences preferences) {
        this.settingsActivity = settingsActivity;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean)newValue).booleanValue()) {
            // In this branch the dependent preferences stay as they were, and only the activity
            // launch happens.
            if (!preferences.getBoolean("wp_pref", false)) {
                Intent intent = new Intent(settingsActivity, settingsActivity.getWeatherActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // Request code 1 identifies this launch in any result callback.
                settingsActivity.startActivityForResult(intent, 1);
            } else {
                settingsActivity.setWeatherPrefsEnabled(preferences, true);
            }
        } else {
            settingsActivity.setWeatherPrefsEnabled(preferences, false);
        }
        // Always accepts, so the checkbox is stored even when the weather activity is launched.
        return true;
    }
}
