/*
 * Checks how stored weather reaches the scene. storeWeather writes a fresh OK record into the
 * preferences; then either a full wallpaper or a bare World from WorldTest reads it, and the tests
 * compare the active listener keys and whether sun and moon show. The later tests use WeatherData
 * directly on a settings map, covering the Fahrenheit conversion, when a stored record is
 * reloaded, and the code-to-condition ranges.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;

import com.cyvevel.common.weather.data.TemperatureUnit;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.b.weather.RainLayer;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Writes a full record with status OK and the current time, so that it reads as fresh; the
     * description comes from the id, and humidity and pressure are fixed.
     */
    static void storeWeather(String id, String temperature) {
        TestHost.prefs().edit().putBoolean("weather_enabled_checkbox_pref", true).putString("wtr_status_pref", "OK")
                .putLong("wtr_update_time_pref", System.currentTimeMillis()).putString("wtr_temperature_pref", temperature)
                .putString("wtr_weather_id_pref", id).putString("wtr_weather_description_pref", "weather " + id)
                .putString("wtr_humidity_pref", "80%").putString("wtr_pressure_pref", "1002").commit();
    }

    /**
     * Builds a bare World from the stored weather, advances it 1.1 seconds in one update, and
     * gives the keys of the listeners active afterwards.
     */
    private static Set<?> activeAfterASpawnPass(String id, String temperature) {
        storeWeather(id, temperature);
        World world = WorldTest.world(WorldTest.settings());
        world.update(1.1f);
        return world.getState().getListeners().keySet();
    }

    @Test
    public void aThunderstormBringsTheBoardBubbleRainAndLightningCloudsAndHidesTheSun() throws Exception {
        storeWeather("211", "12.5");
        TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
        wallpaper.frames(40);
        World world = wallpaper.world();
        assertEquals(WeatherCondition.THUNDERSTORM, world.getWeather().getCondition());
        // The stored 12.5 °C is expected to round up to 13.
        assertEquals(13, world.getWeather().getTemperature());
        Set<?> active = world.getState().getListeners().keySet();
        assertTrue(active.containsAll(java.util.Arrays.asList(4400, 4425, 5424, 5500, 5512, 5557, 4300)));
        assertFalse(active.contains(5425));
        assertFalse(active.contains(4350));
        assertFalse(world.getSky().getSkyState().hasSunEnabled());

        // The unit is switched while the wallpaper runs; five frames later the rain layer's last
        // size must still be positive.
        TestHost.prefs().edit().putString("wtr_temperature_unit_pref", "fahrenheit").commit();
        wallpaper.frames(5);
        float[] sizes = (float[]) TestHost.field(RainLayer.class, "sizes", world.getObjects().get(5424));
        assertTrue(sizes[sizes.length - 1] > 0);
        wallpaper.stop();
    }

    @Test
    public void aSnowySkylineIsDrawnWhileTheBackgroundLoadIsStillRunning() throws Exception {
        storeWeather("601", "-2");
        CountDownLatch loading = new CountDownLatch(1);
        // Holds a task on the renderer's executor until the latch opens, so the wallpaper below is
        // built and drawn while it still runs; the finally opens the latch even when an assertion
        // fails.
        WallpaperRenderer.executor.submit(() -> {
            loading.await();
            return null;
        });
        try {
            TestHost.Wallpaper wallpaper = new TestHost.Wallpaper(1280, 720);
            wallpaper.frames(5);
            assertTrue(wallpaper.world().getWeather().isSnowy());
            wallpaper.stop();
        } finally {
            loading.countDown();
        }
    }

    @Test
    public void snowAndFogChooseTheirLayers() {
        Set<?> snowy = activeAfterASpawnPass("601", "-2");
        assertTrue(snowy.containsAll(java.util.Arrays.asList(5425, 4350, 4351)));
        assertFalse(snowy.contains(5424));
        assertFalse(snowy.contains(4300));
        assertFalse(snowy.contains(5512));

        Set<?> clear = activeAfterASpawnPass("800", "20");
        assertTrue(clear.containsAll(java.util.Arrays.asList(4300, 4301, 5500, 5501, 4400)));
        assertFalse(clear.contains(5502));
        assertFalse(clear.contains(5425));

        storeWeather("741", "8");
        World foggy = WorldTest.world(WorldTest.settings());
        // Fog is checked right after construction, with no update, and must hide both the sun and
        // the moon.
        assertFalse(foggy.getSky().getSkyState().hasSunEnabled());
        assertFalse(foggy.getSky().getSkyState().hasMoonEnabled());
    }

    @Test
    public void withoutWeatherNoWeatherObjectSpawns() {
        // No storeWeather call here, so the preferences hold no OK record.
        World world = WorldTest.world(WorldTest.settings());
        world.update(1.1f);
        Set<?> active = world.getState().getListeners().keySet();
        assertFalse(active.contains(4400));
        assertFalse(active.contains(4425));
        assertTrue(active.contains(4300));
    }

    @Test
    public void fahrenheitIsWorkedOutFromTheStoredCelsiusEachTime() {
        storeWeather("800", "21.4");
        Map<String, Object> settings = WorldTest.settings("wtr_temperature_unit_pref", "fahrenheit");
        // 21.4 °C is 70.52 °F, which gives 70. Back in Celsius it gives 21, and two Fahrenheit
        // updates in a row give 70 again rather than converting a converted value.
        WeatherData weather = new WeatherData(settings);
        assertEquals(70, weather.getTemperature());
        assertEquals(TemperatureUnit.FAHRENHEIT, weather.getTemperatureUnit());
        settings.put("wtr_temperature_unit_pref", "celsius");
        weather.update(settings);
        assertEquals(21, weather.getTemperature());
        settings.put("wtr_temperature_unit_pref", "fahrenheit");
        weather.update(settings);
        weather.update(settings);
        assertEquals(70, weather.getTemperature());
        assertFalse(weather.isSnowy());
        settings.put("wtr_temperature_pref", "-7.6");
        // -7.6 °C is expected to count as snowy, where 21.4 °C is not.
        assertTrue(new WeatherData(settings).isSnowy());
        assertEquals(1002, weather.getPressure());
    }

    @Test
    public void onlyAnOkStatusWithANewerTimeReloads() {
        storeWeather("800", "21.4");
        Map<String, Object> settings = WorldTest.settings();
        WeatherData weather = new WeatherData(settings);
        settings.put("wtr_temperature_pref", "-3");
        settings.put("wtr_status_pref", "WEATHER_UNDEFINED");
        // The time is newer than the stored one, but the status is not OK, so the update must keep
        // 21; the same newer time with OK then reloads -3.
        settings.put("wtr_update_time_pref", System.currentTimeMillis() + 1000);
        weather.update(settings);
        assertEquals(21, weather.getTemperature());
        settings.put("wtr_status_pref", "OK");
        weather.update(settings);
        assertEquals(-3, weather.getTemperature());
        assertTrue(weather.isSnowy());
    }

    @Test
    public void conditionCodesMapByRange() {
        // The pairs sit on range edges: 311 and 312, and 502 and 503, fall on different sides, and
        // codes outside every range, such as 650 and -1, give OTHER.
        assertEquals(WeatherCondition.THUNDERSTORM, WeatherCondition.fromCode(232));
        assertEquals(WeatherCondition.RAINY, WeatherCondition.fromCode(311));
        assertEquals(WeatherCondition.HEAVY_RAIN, WeatherCondition.fromCode(312));
        assertEquals(WeatherCondition.RAINY, WeatherCondition.fromCode(502));
        assertEquals(WeatherCondition.HEAVY_RAIN, WeatherCondition.fromCode(503));
        assertEquals(WeatherCondition.SNOW, WeatherCondition.fromCode(611));
        assertEquals(WeatherCondition.HEAVY_SNOW, WeatherCondition.fromCode(622));
        assertEquals(WeatherCondition.FOGGY, WeatherCondition.fromCode(701));
        assertEquals(WeatherCondition.SUNNY, WeatherCondition.fromCode(800));
        assertEquals(WeatherCondition.CLOUDY, WeatherCondition.fromCode(803));
        assertEquals(WeatherCondition.HEAVY_CLOUDY, WeatherCondition.fromCode(804));
        assertEquals(WeatherCondition.OTHER, WeatherCondition.fromCode(650));
        assertEquals(WeatherCondition.OTHER, WeatherCondition.fromCode(-1));
    }
}
