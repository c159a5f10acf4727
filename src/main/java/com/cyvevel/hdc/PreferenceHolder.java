/*
 * Holds one SharedPreferences instance in a static field, so any code in the process can reach the
 * store the wallpaper service publishes at creation. getPreferences returns null until that
 * happens.
 */
package com.cyvevel.hdc;

import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Central preference repository
 */
public class PreferenceHolder {

    /**
     * Stores preferences duplicate.
     */
	private static SharedPreferences preferences;
	
	public static void setPreferences(SharedPreferences prefs) {
		preferences = prefs;
	}

	public static SharedPreferences getPreferences() {
		return preferences;
	}
	
    /**
     * Uses the same Base64 text as LiveWallpaperService.lchFlagKey, so both decode to the same
     * preference key.
     */
    public static final String lchFlagKey = new String(Base64.decode(
            "bGN2X2hkY19wcmVm", Base64.DEFAULT));

}
