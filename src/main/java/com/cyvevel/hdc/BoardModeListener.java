/*
 * Keeps the board-mode preference's summary in step with each new value and always accepts the
 * change; the value arrives as a String, as ListPreference values do.
 */
package com.cyvevel.hdc;

import android.preference.Preference;

class BoardModeListener implements Preference.OnPreferenceChangeListener {
    final BaseSettingsActivity settingsActivity;

    BoardModeListener(BaseSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settingsActivity.setSummaryValue(preference, (String) newValue);
        return true;
    }
}
