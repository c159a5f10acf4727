/*
 * Renderer that reacts to preference changes and wallpaper callbacks. LiveWallpaperService
 * registers it as a listener. On each change it copies every stored value into its map, asks the
 * scene to reload, and pushes the alternative-scroll flag back to the service. Offset changes go
 * straight to the base renderer; preview-state changes are only logged.
 */
package com.cyvevel.hdc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.cyvevel.common.android.ui.controls.AndroidControls;

import java.util.Map;

public class SettingsAwareRenderer extends WallpaperRenderer implements SharedPreferences.OnSharedPreferenceChangeListener, AndroidWallpaperListener {

    final LiveWallpaperService service;

    public SettingsAwareRenderer(final LiveWallpaperService service, Map prefValues, Context context) {
        // The map may be null here; the service passes null and supplies the filled map later
        // through setPrefValues.
        super(prefValues); 
        this.service = service;
        
        setNotifier(new AndroidControls(context));        
    }
    
    @Override
    public void offsetChange(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
        super.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void previewStateChange(boolean isPreview) {
        Log.i("LiveWallpaper test", "previewStateChange(isPreview:" + isPreview + ")");
    }
        
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("Wallpaper Service", " > HDCWallpaperEngine - onSharedPreferenceChanged()");
        // synchronize 
        if (prefValues != null) {
            // putAll adds and overwrites but removes nothing, so a key deleted from the store
            // keeps its last value in the map.
            prefValues.putAll(sharedPreferences.getAll());
        }
        applyPreferences();
        
        // Read after the map sync, so the service gets the value that was just stored.
        service.setAlternativeScroll(isAlternativeScroll(this));
    }

    protected boolean isAlternativeScroll(WallpaperRenderer renderer) {
        boolean result = false;
        
        if (renderer != null && renderer.getPrefValues() != null) {
            // A missing key leaves the result false; a stored value that is not a Boolean makes
            // the cast throw ClassCastException.
            Boolean value = (Boolean)renderer.getPrefValues().get("alternative_scroll_checkbox_pref");
            if (value != null) {
                result = value.booleanValue();
            }            
        }
        
        return result;
    }    
    
}
