/*
 * Handles taps on the reset preference: it writes defaults back into the shared preferences, then
 * restarts the settings activity without animation so the screen shows the reset values.
 */
package com.cyvevel.hdc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

class ResetClickListener  implements Preference.OnPreferenceClickListener {
    final BaseSettingsActivity settingsActivity;
    private final BaseWallpaperApplication application;
    private final SharedPreferences preferences;

    ResetClickListener(BaseSettingsActivity settingsActivity, BaseWallpaperApplication application, SharedPreferences preferences) {
        this.settingsActivity = settingsActivity;
        this.application = application;
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Runs before the restart, so the relaunched screen inflates against the reset values.
        application.applyDefaults(preferences, true);
        // Reuses the launching Intent, so the new instance starts with the same extras.
        Intent intent = settingsActivity.getIntent();
        // Suppressing the transition both before finish and after startActivity hides the exit and
        // entry animations, making the reload look like an in-place refresh.
        settingsActivity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        settingsActivity.finish();
        settingsActivity.overridePendingTransition(0, 0);
        settingsActivity.startActivity(intent);
        return true;
    }
}
