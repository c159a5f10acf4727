/*
 * Checks that starting the free app sets up error reporting, uses FreeWallpaperSettings and writes
 * its defaults. It then checks that applyDefaults leaves a value the user changed unless the
 * overwrite flag is passed.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.cyvevel.hdc.settings.FreeWallpaperSettings;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWritesTheFreeDefaultsOnceAndResetOverwrites() {
        HDCFreeApplication app = (HDCFreeApplication) RuntimeEnvironment.getApplication();
        assertNotNull(ACRA.getErrorReporter());
        assertTrue(app.getSettings() instanceof FreeWallpaperSettings);

        SharedPreferences prefs = TestHost.prefs();
        assertEquals("time", prefs.getString("day_night_mode_pref", null));
        assertEquals(3, prefs.getInt("car_count_pref", 0));
        assertTrue(prefs.getBoolean("IS_TRIAL", false));
        assertEquals("4", prefs.getString("weather_update_interval_pref", null));
        // The first start leaves 18 stored entries in all.
        assertEquals(18, prefs.getAll().size());

        prefs.edit().putInt("car_count_pref", 9).commit();
        app.applyDefaults(prefs);
        assertEquals(9, prefs.getInt("car_count_pref", 0));
        app.applyDefaults(prefs, true);
        assertEquals(3, prefs.getInt("car_count_pref", 0));
    }
}
