/*
 * Sets up ACRA crash reporting when the application starts, and fills the wallpaper's preference
 * store with default values taken from the subclass's settings object. Subclasses supply that
 * object through getSettings. applyDefaults writes each key only when it is missing, unless asked
 * to overwrite, and commits once at the end only if it wrote at least one key. The one-argument
 * overload always keeps existing values.
 */
package com.cyvevel.hdc;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyvevel.hdc.settings.WallpaperSettings;

import org.acra.ACRA;

/**
 * Base application class of the wallpaper.
 * 
 */
public abstract class BaseWallpaperApplication extends Application {

	@Override
	public void onCreate() {
		// ACRA is initialized first, before the platform's own onCreate runs.
		ACRA.init(this);
		super.onCreate();
	}

	/**
	 * @return Settings object.
	 */
	public abstract WallpaperSettings getSettings();
	
	/**
	 * Applies default settings on launch when such settings are not present in
	 * preferences.
	 * 
	 * @param prefs
	 *            user shared preferences.
	 * @param overwriteIfExists
	 *            overwrites default values even if they exists in prefs
	 */
	public void applyDefaults(SharedPreferences prefs, final boolean overwriteIfExists) {

		// Becomes true as soon as any key is written, so a store that already holds every key is
		// not committed again.
		boolean commit = false;

		Editor edit = prefs.edit();

		// The settings object is fetched once and supplies the value for every key below except
		// the alternative-scroll key.
		final WallpaperSettings settings = getSettings();

		// Every block repeats one rule: with overwriteIfExists false only absent keys are written,
		// with true every key is replaced by the settings value.
		if (overwriteIfExists || !prefs.contains("sound_checkbox_pref") ) {
			edit.putBoolean("sound_checkbox_pref", settings.isSoundEnabled());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("day_night_mode_pref") ) {
			edit.putString("day_night_mode_pref", settings.getDayNightMode());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("sound_volume_pref") ) {
			edit.putInt("sound_volume_pref", settings.getSoundVolume());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("custom_speed_pref") ) {
			edit.putInt("custom_speed_pref", settings.getCustomSpeed());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("car_count_pref")) {	
        	edit.putInt("car_count_pref", settings.getCarCount());
        	commit = true;
		}
		if (overwriteIfExists || !prefs.contains("car_speed_pref")) {	
        	edit.putInt("car_speed_pref", settings.getCarSpeed());
        	commit = true;
		}
		if (overwriteIfExists || !prefs.contains("cloud_count_pref")) {	
        	edit.putInt("cloud_count_pref", settings.getCloudCount());
        	commit = true;
		}
		if (overwriteIfExists || !prefs.contains("cloud_speed_pref")) {	
			edit.putInt("cloud_speed_pref", settings.getCloudSpeed());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("window_lights_pref")) {	
			edit.putInt("window_lights_pref", settings.getWindowLights());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("star_count_pref")) {	
			edit.putInt("star_count_pref", settings.getStarCount());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("IS_PRO")) {	
			edit.putBoolean("IS_PRO", settings.isPro());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("IS_TRIAL")) {	
			edit.putBoolean("IS_TRIAL", settings.isTrial());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("alternative_scroll_checkbox_pref")) {	
			// Unlike the other keys, this default is a literal false rather than a value read from
			// the settings object.
			edit.putBoolean("alternative_scroll_checkbox_pref", false);
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("interactive_checkbox_pref")) {	
			edit.putBoolean("interactive_checkbox_pref", settings.isInteractive());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("weather_enabled_checkbox_pref")) {	
			edit.putBoolean("weather_enabled_checkbox_pref", settings.isWeatherEnabled());
			commit = true;
		}
		if (overwriteIfExists || !prefs.contains("weather_board_mode_pref")) {	
			edit.putString("weather_board_mode_pref", settings.getWeatherBoardMode());
			commit = true;
        }
		if (overwriteIfExists || !prefs.contains("wtr_temperature_unit_pref")) {	
			edit.putString("wtr_temperature_unit_pref", settings.getTemperatureUnit());
			commit = true;
        }
     	if (overwriteIfExists || !prefs.contains("weather_update_interval_pref")) {	
     		edit.putString("weather_update_interval_pref", settings.getWeatherUpdateInterval());
	    	commit = true;
		}
		
		// With all 18 keys already present and overwriteIfExists false, nothing was put, commit
		// stays false and no write happens.
		if (commit) {	
			edit.commit();
		}
	}
	
	/**
	 * Keeps any value the user already set and only fills in missing keys.
	 */
	public void applyDefaults(final SharedPreferences prefs) {
		applyDefaults(prefs, false);
	}
}
