package com.cyvevel.common.android.licensing;

import android.content.SharedPreferences;

/**
 * The steps of the licence check, taken by the wallpaper service.
 */
public interface LicenseCallback {

	/**
	 * The check is under way but waits before asking the licence server.
	 */
	void onLicenseCheckDelayed(SharedPreferences prefs);

	void onNotLicensed(SharedPreferences prefs);

	void onLicensed(SharedPreferences prefs);

	/**
	 * Whether the wait before asking the licence server is over.
	 */
	boolean isDelayExpired(SharedPreferences prefs);

	/**
	 * Whether the stored licence state contradicts itself.
	 */
	boolean isLicenseBroken(SharedPreferences prefs);
}
