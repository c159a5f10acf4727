/*
 * Abstract set of starting values, one getter per setting, that each build subclass fills in.
 * getPreferencesName picks the preferences file the values go to, so builds with different names
 * keep separate settings.
 */
package com.cyvevel.hdc.settings;

/**
 * The settings a build starts with: the defaults written into its preferences file and the name
 * of that file.
 */
public abstract class WallpaperSettings {

	public abstract String getPreferencesName();

	public abstract boolean isSoundEnabled();

	public abstract int getSoundVolume();

	/**
	 * One of "day", "night", "time" and "custom".
	 */
	public abstract String getDayNightMode();

	public abstract int getCustomSpeed();

	/**
	 * Counts and speeds are plain ints, and no range is enforced at this level.
	 */
	public abstract int getCarCount();

	public abstract int getCarSpeed();

	public abstract int getCloudCount();

	public abstract int getCloudSpeed();

	public abstract int getWindowLights();

	public abstract int getStarCount();

	public abstract boolean isPro();

	public abstract boolean isTrial();

	public abstract boolean isInteractive();

	public abstract boolean isWeatherEnabled();

	/**
	 * "short" or "detailed".
	 */
	public abstract String getWeatherBoardMode();

	/**
	 * "celsius" or "fahrenheit".
	 */
	public abstract String getTemperatureUnit();

	/**
	 * Hours between weather updates, as text.
	 */
	public abstract String getWeatherUpdateInterval();
}
