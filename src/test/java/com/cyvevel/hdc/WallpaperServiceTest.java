package com.cyvevel.hdc;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.analytics.session.SessionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    @Test
    public void engineBuildsTheRendererOverThePreferencesAndFollowsTheirEdits() throws Exception {
        SharedPreferences prefs = TestHost.prefs();
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", true).putString("day_night_mode_pref", "day").commit();
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        assertTrue(wallpaper.engine instanceof ServiceEngine);
        assertEquals("YOUR_API_KEY", SessionTracker.getSessionKey());
        assertEquals("day", wallpaper.renderer().getPrefValues().get("day_night_mode_pref"));
        assertTrue(wallpaper.service.isAlternativeScroll());

        wallpaper.frames(2);
        float dayHour = wallpaper.world().getState().getDayLength();
        assertTrue(dayHour >= 8 && dayHour <= 17.8f);

        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", false).putString("day_night_mode_pref", "night").commit();
        assertFalse(wallpaper.service.isAlternativeScroll());
        assertEquals("night", wallpaper.renderer().getPrefValues().get("day_night_mode_pref"));
        wallpaper.frames(2);
        float nightHour = wallpaper.world().getState().getDayLength();
        assertTrue(nightHour >= 21.5f || nightHour <= 3.5f);

        wallpaper.stop();
        assertNull(SessionTracker.getSessionKey());
    }
}
