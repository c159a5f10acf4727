/*
 * Shows each new preference value as the preference's summary in the owning settings activity and
 * always accepts the change. The cast means it only works for preferences whose values are
 * Strings.
 */
package com.cyvevel.hdc;

import android.preference.Preference;

class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {

    final BaseSettingsActivity owner;

    PreferenceChangeHandler(final BaseSettingsActivity owner) {
        this.owner = owner;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {

        owner.setSummaryValue(preference, (String) newValue);

        // Returning true lets the preference store the new value.
        return true;
    }
}
