/*
 * Checks the World's trial and licence rules and its clock in each day-night mode, on worlds built
 * from a mutable copy of the preferences. The World writes decisions such as IS_PRO back into that
 * map, where the tests read them.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import com.cyvevel.hdc.spawn.World;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {

    static Map<String, Object> settings(Object... pairs) {
        // A mutable copy keeps the World's writes out of the preferences; pairs are key then
        // value, and an odd count or a non-String key throws.
        Map<String, Object> settings = new HashMap<>(TestHost.prefs().getAll());
        for (int i = 0; i < pairs.length; i += 2) {
            settings.put((String) pairs[i], pairs[i + 1]);
        }
        return settings;
    }

    /** A world as the renderer builds it, after the renderer's create registered the tween accessors. */
    static World world(Map<String, Object> settings) {
        // The renderer is not kept; only what its create sets up matters to the World built next.
        new WallpaperRenderer(settings).create();
        return new World(settings, 1280, 720);
    }

    @Test
    public void aTrialOfTheFullSceneTurnsBasicAfterThreeHours() {
        Map<String, Object> settings = settings();
        World world = world(settings);
        world.getState().setStartTime(System.currentTimeMillis() - 2 * 3600 * 1000L);
        world.update(0.1f);
        assertEquals(true, settings.get("IS_PRO"));
        assertEquals("time", settings.get("day_night_mode_pref"));

        // Just over three hours back, the scene drops to basic, with three cars and day mode; the
        // next update puts the hour in the day range.
        world.getState().setStartTime(System.currentTimeMillis() - 3 * 3600 * 1000L - 1000);
        world.update(0.1f);
        assertEquals(false, settings.get("IS_PRO"));
        assertEquals(3, settings.get("car_count_pref"));
        assertEquals("day", settings.get("day_night_mode_pref"));
        world.update(0.1f);
        float hour = world.getState().getTime();
        assertTrue(hour >= 8 && hour <= 17.8f);
    }

    @Test
    public void aStoredFalseLicenceFlagTurnsTheSceneBasicAtOnce() {
        Map<String, Object> settings = settings("IS_TRIAL", false, "lcv_hdc_pref", false);
        world(settings).update(0.1f);
        assertEquals(false, settings.get("IS_PRO"));
        assertEquals(true, settings.get("IS_TRIAL"));
    }

    @Test
    public void theClockFollowsEachDayNightMode() {
        Calendar now = Calendar.getInstance();
        float hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60f;

        World time = world(settings("day_night_mode_pref", "time"));
        time.update(0.1f);
        assertEquals(hour, time.getState().getTime(), 0.05f);

        World day = world(settings("day_night_mode_pref", "day"));
        day.update(0.1f);
        // Day mode squeezes the 24 hours into 8 to 17.8: at 12:00 it gives 8 + 9.8 × 12 / 24 =
        // 12.9.
        assertEquals(8 + 9.8f * hour / 24, day.getState().getTime(), 0.05f);

        World night = world(settings("day_night_mode_pref", "night"));
        night.update(0.1f);
        // Night mode maps the afternoon to 21.5–23.9 and the morning to 0–3.5: 18:00 gives 22.7,
        // and 06:00 gives 1.75.
        float expected = hour >= 12 ? 21.5f + 2.4f * (hour - 12) / 12 : 3.5f * hour / 12;
        assertEquals(expected, night.getState().getTime(), 0.05f);

        World custom = world(settings("day_night_mode_pref", "custom", "custom_speed_pref", 100));
        custom.getState().setTime(23.5f);
        // At custom speed 100, one second moves the clock one hour and wraps at 24: 23.5 + 1 gives
        // 0.5, then 1.5.
        custom.update(1f);
        assertEquals(0.5f, custom.getState().getTime(), 0.001f);
        custom.update(1f);
        assertEquals(1.5f, custom.getState().getTime(), 0.001f);
    }
}
