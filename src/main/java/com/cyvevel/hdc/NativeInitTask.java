/*
 * Runs the deferred extra license check on the scheduler thread. It calls method a of a new
 * NativeHelper with the application context and license key, then stores false under the
 * extra-check key. Any Throwable is caught and reported silently through ACRA, so the thread does
 * not fail.
 */
package com.cyvevel.hdc;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyvevel.nativelib.NativeHelper;

import org.acra.ACRA;

class NativeInitTask implements Runnable {

    final LiveWallpaperService owner;
    
    private final SharedPreferences preferences;

    NativeInitTask(final LiveWallpaperService owner, final SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    public void run() {
        try {
            NativeHelper helper = new NativeHelper();
            helper.a(owner.getApplicationContext(), owner.getLicenseKey());
            // Clear extra lch flag
            Editor edit = preferences.edit();
            // Reached only when the helper call returns normally; if it throws, the key keeps its
            // value and the next launch schedules another check.
            edit.putBoolean(LiveWallpaperService.extraLchKey, false);
            edit.commit();
        } catch (Throwable e) {
            ACRA.getErrorReporter().handleSilentException(e);
        }
    }
}
