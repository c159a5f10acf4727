/*
 * Runs the free app's main flows end to end and prints each result: the API server process and a
 * London weather city, the start and settings screens, the wallpaper through frames, a scroll and
 * a touch, and finally the stored weather. All steps share the preferences file from TestHost, so
 * the city written first is the one whose weather is awaited at the end, and the wallpaper is
 * stopped last.
 */
package com.cyvevel.hdc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc_free.R;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start run of the README: the host's part under Robolectric, printing what comes back. Not a
 * test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Reads the text shown by a view; the id must name a TextView in the activity's layout, or the
     * cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Appends one line per preference as key and title, walking nested groups depth first;
     * disabled entries get a locked mark, groups never do, and children are indented no deeper
     * than their group.
     */
    private static void entries(PreferenceGroup group, StringBuilder out) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference entry = group.getPreference(i);
            out.append("\n  ").append(entry.getKey()).append(": ").append(entry.getTitle())
                    .append(entry.isEnabled() || entry instanceof PreferenceGroup ? "" : " (locked)");
            if (entry instanceof PreferenceGroup) {
                entries((PreferenceGroup) entry, out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        TestHost.startApi();
        SharedPreferences prefs = TestHost.prefs();
        prefs.edit().putBoolean("weather_enabled_checkbox_pref", true).putString("weather_city_pref", "London").commit();

        StartActivityFREE start = Robolectric.setupActivity(StartActivityFREE.class);
        System.out.println("== Start screen: " + text(start, R.id.instructions_title) + "\n  " + text(start, R.id.instructions_text));
        SettingActivityFREE settings = Robolectric.setupActivity(SettingActivityFREE.class);
        // Waits up to ten seconds until that entry has gone from the screen, so the listing shows
        // the settled list; the result is not checked.
        TestHost.idleUntil(() -> settings.findPreference("other_app1_pref") == null);
        StringBuilder out = new StringBuilder("== Settings entries:");
        entries(settings.getPreferenceScreen(), out);
        System.out.println(out);

        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(720, 1280);
        wallpaper.frames(90);
        // Scrolls to three quarters across with a quarter-page step before the touch below.
        wallpaper.engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, -996, 0);
        long now = SystemClock.uptimeMillis();
        // A press and a release at the centre of the 720 by 1280 surface, with two frames drawn
        // while it is held; both events carry the same time.
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 640, 0));
        wallpaper.frames(2);
        wallpaper.engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 360, 640, 0));
        World world = wallpaper.world();
        // The TreeMap prints the kinds sorted by class name.
        Map<String, Integer> kinds = new TreeMap<>();
        for (Object object : world.getState().getListeners().values()) {
            kinds.merge(object.getClass().getSimpleName(), 1, Integer::sum);
        }
        System.out.println("== Wallpaper: hour " + world.getState().getTime() + ", sky " + world.getSky().getSkyState().getPeriod()
                + ", scroll " + world.getState().getScrollX() + "\n  active objects by kind: " + kinds);

        TestHost.idleUntil(() -> "OK".equals(prefs.getString("wtr_status_pref", null)));
        System.out.println("== Weather stored for London: " + prefs.getString("wtr_status_pref", null) + ", "
                + prefs.getString("wtr_temperature_pref", null) + " °C, " + prefs.getString("wtr_weather_description_pref", null)
                + " (condition " + prefs.getString("wtr_weather_id_pref", null) + "), humidity "
                + prefs.getString("wtr_humidity_pref", null) + ", pressure " + prefs.getString("wtr_pressure_pref", null) + " mb");
        wallpaper.stop();
    }
}
