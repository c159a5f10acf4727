/*
 * Wallpaper engine bound to the LiveWallpaperService that creates it. When settings are applied,
 * it runs the base engine's handling first, then rereads the alternative-scroll flag from the
 * wallpaper's private store and passes it to the service. The flag defaults to false when the key
 * is missing.
 */
package com.cyvevel.hdc;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyvevel.common.android.wallpaper.BaseWallpaperEngine;

public class ServiceEngine extends BaseWallpaperEngine {


    final LiveWallpaperService service;
    
    public ServiceEngine(final LiveWallpaperService service) {
        super(service);
        this.service = service;
    }

    
    @Override
    public void applySettings() {
        super.applySettings();

        final BaseWallpaperApplication app = (BaseWallpaperApplication) service.getApplication();
        final Context applicationContext = service.getApplicationContext();
        // Opens the same named store that onCreateApplication filled, so it sees the default
        // written by applyDefaults.
        final SharedPreferences prefs = applicationContext.getSharedPreferences(
                app.getSettings().getPreferencesName(), Activity.MODE_PRIVATE);
        
        service.setAlternativeScroll(prefs.getBoolean("alternative_scroll_checkbox_pref", false));
        
    }

    
}
