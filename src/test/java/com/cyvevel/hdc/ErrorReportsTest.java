/*
 * Covers two error paths. Stored weather that cannot be read is reported in the background and
 * counts as no data. A missing graphics surface shows a single toast, however many frames follow.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.cyvevel.common.weather.data.WeatherData;

import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.acra.collector.CrashReportData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportsTest {

    @Test
    public void badStoredWeatherIsReportedSilentlyAndCountsAsEmpty() throws Exception {
        List<CrashReportData> reports = TestHost.recordReports();
        // The temperature setting and the JSON both hold the word "warm", which the test expects
        // WeatherData to reject.
        Map<String, Object> settings = WorldTest.settings("wtr_update_time_pref", 5L, "wtr_temperature_pref", "warm",
                "weather_pref_json", "{\"temperature\": \"warm\"}");
        assertTrue(new WeatherData(settings).isEmpty());
        // The unreadable JSON is attached to the error reporter under the "WeatherData:" key.
        assertEquals("{\"temperature\": \"warm\"}", ACRA.getErrorReporter().getCustomData("WeatherData:"));
        // Reports arrive asynchronously, so the test waits until one is recorded.
        assertTrue(TestHost.idleUntil(() -> !reports.isEmpty()));
    }

    @Test
    public void theFifthMissingSurfaceTellsTheUserOnce() throws Exception {
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        wallpaper.frames(1);
        // A 0 by 0 surface; the test waits for the resulting toast and checks its text.
        Gdx.graphics.setSurface(0, 0);
        assertTrue(TestHost.idleUntil(() -> ShadowToast.shownToastCount() == 1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fatal error: Error creating graphic surface."));
        // Two more frames must not show a second toast.
        wallpaper.frames(2);
        assertEquals(1, ShadowToast.shownToastCount());
        wallpaper.stop();
    }
}
