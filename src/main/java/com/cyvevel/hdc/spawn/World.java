/*
 * Runs one scene from a shared settings map: each update moves the hour of day, applies the trial
 * check, then steps sky, sun glow, effects, spawner and each listener. Geometry, camera, clock and
 * listeners live in a WorldState that rules read through getState. reload reuses the view size and
 * zoom stored by resize, which the constructor runs first.
 */
package com.cyvevel.hdc.spawn;

import motion.core.MotionManager;

import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.common.weather.data.WeatherStatus;
import com.cyvevel.hdc.spawn.sun.SunGlowAnimator;
import com.cyvevel.hdc.spawn.sky.SkyWeatherRenderer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class World extends Scene implements Disposable {

    public static float minSpeed = 0.05F;
    public static float maxSpeed = 1.0F;
    static float elapsedTime = 0.0F;

    public final Map objects;
    private final MotionManager effects;
    /**
     * Float.MAX_VALUE forces a clock refresh on the next updateTime, which is why the constructor,
     * resize and reload set it.
     */
    private float modeTimer;
    private Map settings;
    private WeatherData weather;
    private SkyWeatherRenderer sky;
    private SunGlowAnimator sunGlow;
    private SceneSpawner spawner;
    private WorldState state;
    private int dayNightMode;
    private float speed;

    public World(Map settings, int viewWidth, int viewHeight) {
        this.objects = new HashMap(20);
        this.modeTimer = Float.MAX_VALUE;
        this.settings = settings;
        this.effects = new MotionManager();
        // Weather stays null while disabled; reload creates it if the settings later turn it on.
        if (isWeatherEnabled()) {
            this.weather = new WeatherData(settings);
        }
        this.spawner = new SceneSpawner(this);
        this.state = new WorldState();
        this.state.setLanguage(Locale.getDefault().getLanguage());
        this.sunGlow = new SunGlowAnimator();
        // Update and reload visit listeners in ListenerComparator order, not insertion order.
        this.state.setListeners(new TreeMap(new ListenerComparator(this)));

        // resize reads speed and mode from settings and builds the sky from weather, so it must
        // run after weather, state and sunGlow exist.
        resize(viewWidth, viewHeight);
    }

    /**
     * The first cast unboxes, so that key must exist; the update time is read only after
     * containsKey, and a missing status fails the equals, so both of those give false.
     */
    public boolean isWeatherEnabled() {
        return (Boolean) settings.get("weather_enabled_checkbox_pref") &&
                WeatherStatus.OK.name().equals(settings.get("wtr_status_pref")) &&
                settings.containsKey("wtr_update_time_pref") &&
                (Long) settings.get("wtr_update_time_pref") > 0L;
    }

    public boolean hasWeatherData() {
        return weather != null && !weather.isEmpty();
    }

    public boolean isWeatherActive() {
        return isWeatherEnabled() && hasWeatherData();
    }

    /**
     * Anything else, including null, falls back to 2, the same as "time".
     */
    private int parseDayNightMode(Map settings) {
        String mode = (String) settings.get("day_night_mode_pref");
        if ("day".equals(mode)) {
            return 1;
        }
        if ("night".equals(mode)) {
            return 3;
        }
        if ("time".equals(mode)) {
            return 2;
        }
        if ("custom".equals(mode)) {
            return 4;
        }
        return 2;
    }

    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // Only xOffset is used. It scales the overflow of world over view, e.g. worldWidth 1200,
        // viewWidth 1000 and xOffset 0.5 give -100.
        this.state.setScrollX(-Math.round((this.state.getWorldWidth() - this.state.getViewWidth()) * xOffset));
    }

    /**
     * E.g. 14:30 gives 14 + 30/60 = 14.5.
     */
    private float currentHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0F;
    }

    /**
     * Modes 1 to 3 read the wall clock once modeTimer passes 60 and then reset it; mode 4 never
     * resets it, so past 0.2 the clock steps on every call.
     */
    private void updateTime(float delta) {
        modeTimer += delta;
        // -1 marks an unstarted clock; checkTrialExpired measures the trial from this stamp.
        if (this.state.getStartTime() == -1L) {
            this.state.setStartTime(System.currentTimeMillis());
        }

        switch (this.dayNightMode) {
            case 1:
                if (modeTimer > 60.0F) {
                    modeTimer = 0.0F;
                    this.state.setTime(MathUtils.lerp(8.0F, 17.800000F, currentHour(), 24.0F));
                }
                break;
            case 2:
                if (modeTimer > 60.0F) {
                    modeTimer = 0.0F;
                    this.state.setTime(currentHour());
                }
                break;
            case 3:
                if (modeTimer > 60.0F) {
                    modeTimer = 0.0F;
                    float hour = currentHour();
                    // Hours past noon go to MathUtils.lerp with bounds 21.5 and 23.9, morning
                    // hours with 0 and 3.5, each over a span of 12.
                    float nightTime = hour >= 12.0F ?
                            MathUtils.lerp(21.5F, 23.900000F, hour - 12.0F, 12.0F) :
                            MathUtils.lerp(0.0F, 3.5F, hour, 12.0F);
                    this.state.setTime(nightTime);
                }
                break;
            case 4:
                if (modeTimer > 0.2F) {
                    float newTime = this.state.getTime() + speed * delta;
                    // One subtraction wraps, e.g. 23.9 + 0.2 = 24.1 becomes 0.1; a step of 24 or
                    // more in one call would stay at or above 24.
                    if (newTime >= 24.0F) {
                        newTime -= 24.0F;
                    }
                    this.state.setTime(newTime);
                }
                break;
        }
    }

    public void update(float delta) {
        // The clock and the trial check, which may reload and rebuild the sky, run before sky and
        // sunGlow read the new hour.
        updateTime(delta);
        checkTrialExpired();
        sky.update(this, delta);
        sunGlow.update(this, delta);
        effects.update(delta);
        spawner.update(this, delta);

        // Update every registered scene object
        for (Object listener : this.state.getListeners().values()) {
            // Null values are skipped instead of cast and called.
            if (listener != null) {
                ((SceneObject) listener).update(delta);
            }
        }
    }

    public WorldState getState() {
        return this.state;
    }

    @Override
    public void dispose() {
        this.effects.killAll();
    }

    public SkyWeatherRenderer getSky() {
        return this.sky;
    }

    public SunGlowAnimator getSunGlow() {
        return this.sunGlow;
    }

    public Map<Integer, SceneObject> getObjects() {
        return this.objects;
    }

    @Override
    public float getSpeed() {
        return this.state.getCameraX();
    }

    /**
     * The cast unboxes, so custom_speed_pref must hold an Integer.
     */
    public void resize(int width, int height) {
        int customSpeed = (Integer) settings.get("custom_speed_pref");
        speed = MathUtils.lerp(minSpeed, maxSpeed, customSpeed, 100.0F);

        dayNightMode = parseDayNightMode(settings);
        modeTimer = Float.MAX_VALUE;

        this.state.setViewWidth(width);
        this.state.setViewHeight(height);

        // Zoom is the smaller ratio of the 2560 by 1600 reference to the view, so the world is at
        // least as large as the view both ways. E.g. 1080 by 1920 gives 2.37 and 0.833, zoom
        // 0.833, world 3072 by 1920.
        float scaleX = 2560.0F / width;
        float scaleY = 1600.0F / height;
        if (scaleX < scaleY) {
            this.state.setZoom(scaleX);
        } else {
            this.state.setZoom(scaleY);
        }

        // Built after zoom is set because the sky takes the new zoom.
        this.sky = new SkyWeatherRenderer(settings, width, height, this.state.getZoom(), weather);

        int worldWidth = (int) (2560.0F / this.state.getZoom());
        int worldHeight = (int) (1600.0F / this.state.getZoom());
        this.state.setOffsetX(0);
        this.state.setWorldWidth(worldWidth);
        this.state.setWorldHeight(worldHeight);
        // Integer halves, e.g. width 1081 gives 540.
        this.state.setCameraX(width / 2);
        this.state.setCameraY(height / 2);
    }

    public Map getSettings() {
        return this.settings;
    }

    /**
     * Weather is created on demand, but an existing WeatherData is kept when weather is turned
     * off, so isWeatherActive, not hasWeatherData, tells whether it applies.
     */
    public void reload() {
        int customSpeed = (Integer) settings.get("custom_speed_pref");
        speed = MathUtils.lerp(minSpeed, maxSpeed, customSpeed, 100.0F);

        dayNightMode = parseDayNightMode(settings);
        modeTimer = Float.MAX_VALUE;

        if (isWeatherEnabled()) {
            if (weather == null) {
                weather = new WeatherData(settings);
            }
            weather.update(settings);
        }

        sky = new SkyWeatherRenderer(settings, this.state.getViewWidth(), this.state.getViewHeight(),
                this.state.getZoom(), weather);

        Map listeners = getState().getListeners();

        for (Object key : listeners.keySet()) {
            SceneObject listener = (SceneObject) listeners.get(key);
            if (listener != null) {
                listener.reloadMode();
            }
        }

        spawner.releaseEmitters();
    }

    private void checkTrialExpired() {
        if (this.settings == null) {
            return;
        }

        long trialDuration = 10800000L; // 3 hours
        long startTime = this.state.getStartTime();
        long currentTime = System.currentTimeMillis();

        // Expiry needs IS_TRIAL and IS_PRO both true and over 10,800,000 ms since the clock stamp;
        // both casts unbox, so both keys must exist. It sets IS_PRO false, so the time test cannot
        // fire twice.
        boolean trialExpired = (Boolean) this.settings.get("IS_TRIAL") && (Boolean) this.settings.get("IS_PRO")
                && currentTime - startTime > trialDuration;
        // A missing key counts as valid; only a stored false trips the reset.
        boolean invalidKey = this.settings.containsKey("lcv_hdc_pref") &&
                !(Boolean) this.settings.get("lcv_hdc_pref");

        // The limited values go into the shared map before reload so that it re-reads them.
        if (trialExpired || invalidKey) {
            this.settings.put("IS_PRO", false);
            this.settings.put("IS_TRIAL", true);
            this.settings.put("car_count_pref", 3);
            this.settings.put("car_speed_pref", 5);
            this.settings.put("cloud_count_pref", 5);
            this.settings.put("cloud_speed_pref", 5);
            this.settings.put("star_count_pref", 5);
            this.settings.put("day_night_mode_pref", "day");
            reload();
        }
    }

    public MotionManager getEffects() {
        return this.effects;
    }

    public WeatherData getWeather() {
        return this.weather;
    }
}
