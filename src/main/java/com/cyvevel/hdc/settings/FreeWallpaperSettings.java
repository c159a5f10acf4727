/*
 * Fixes the defaults of the free build as constants, read through WallpaperSettings and stored in
 * the hdc_free_settings preferences file. AppStartTest checks several of them after start.
 */
package com.cyvevel.hdc.settings;

/**
 * The free build: a trial of the full scene, which the world turns into the basic scene after
 * three hours.
 */
public class FreeWallpaperSettings extends WallpaperSettings {

	@Override
	public String getPreferencesName() {
		return "hdc_free_settings";
	}

	@Override
	public boolean isSoundEnabled() {
		return true;
	}

	@Override
	public int getSoundVolume() {
		return 50;
	}

	@Override
	public String getDayNightMode() {
		return "time";
	}

	@Override
	public int getCustomSpeed() {
		return 50;
	}

	@Override
	public int getCarCount() {
		return 3;
	}

	@Override
	public int getCarSpeed() {
		return 5;
	}

	@Override
	public int getCloudCount() {
		return 5;
	}

	@Override
	public int getCloudSpeed() {
		return 5;
	}

	@Override
	public int getWindowLights() {
		return 3;
	}

	@Override
	public int getStarCount() {
		return 5;
	}

	@Override
	public boolean isPro() {
		// Pro and trial are both true, so the full scene is on while the trial flag is set.
		return true;
	}

	@Override
	public boolean isTrial() {
		return true;
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public boolean isWeatherEnabled() {
		// Weather starts off, yet the board mode, unit and interval still get values, so each of
		// their preferences has a default.
		return false;
	}

	@Override
	public String getWeatherBoardMode() {
		return "short";
	}

	@Override
	public String getTemperatureUnit() {
		return "celsius";
	}

	@Override
	public String getWeatherUpdateInterval() {
		// Text rather than a number, matching the string the test reads back as "4".
		return "4";
	}
}
