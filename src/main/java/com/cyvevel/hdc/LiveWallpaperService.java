/*
 * Wallpaper service that, when its application is created, builds a renderer from the stored
 * preferences, runs the license check and starts session tracking. onCreateApplication fills the
 * preference store with defaults, copies it into a map the renderer reads, and registers the
 * renderer for later changes. It then initializes rendering, checks the license, and, when online
 * checks are enabled, schedules an extra check and listens for connectivity changes. The license
 * callbacks keep their state in the same store: a flag key, a delay timestamp, and an extra-check
 * key that NativeInitTask clears. The service also decides when weather data is due for refresh.
 */
package com.cyvevel.hdc;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;
import android.util.Log;

import com.analytics.session.SessionTracker;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.cyvevel.common.android.ui.controls.AndroidControls;
import com.cyvevel.common.android.wallpaper.LicenseCallback;
import com.cyvevel.common.util.StringUtils;
import com.cyvevel.common.weather.data.WeatherStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Super class for live wallpaper service.
 * 
 */
public abstract class LiveWallpaperService extends LicenseCallback {

    /**
     * Sets up the renderer, default preferences and the license check.
     */
    @Override
    public void onCreateApplication() {

        super.onCreateApplication();

        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Rendering is set up without GL 2.0, compass or accelerometer input.
        config.useGL20 = false;
        config.useCompass = false;
        config.useAccelerometer = false;

        // Raw map that becomes the renderer's snapshot of every stored preference.
        final Map values = new HashMap();

        final BaseWallpaperApplication app = (BaseWallpaperApplication) this.getApplication();
        final Context applicationContext = getApplicationContext();
        final SharedPreferences prefs = applicationContext.getSharedPreferences(app
                .getSettings().getPreferencesName(), MODE_PRIVATE);
        // Defaults are applied before getAll, so the snapshot already holds every default key.
        app.applyDefaults(prefs);
        values.putAll(prefs.getAll());
        // The same store is published statically for code that has no reference to this service.
        PreferenceHolder.setPreferences(prefs);

        // The renderer is built with a null map; the filled map is handed over just after with
        // setPrefValues.
        final SettingsAwareRenderer renderer = new SettingsAwareRenderer(this, null,
                applicationContext);
        renderer.setNotifier(new AndroidControls(applicationContext));
        
        renderer.setPrefValues(values);
        // From here on, every preference change makes the renderer resync its map and reload the
        // scene.
        prefs.registerOnSharedPreferenceChangeListener(renderer);


        initialize(renderer, config);
        
        checkLicense(prefs);
        
        startServices();

        SessionTracker.startSession(this, this.getProductId());
        
        if (isOnlineCheckEnabled()) {
            // The extra check and the connectivity receiver are only set up when online checks are
            // enabled.
            scheduleLchCheck(prefs);
            final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }
        
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each engine request gets a new ServiceEngine bound to this service.
        return new ServiceEngine(this);
    }    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
                
        SessionTracker.endSession(this);
    }

    
    /**
     * Called to get product identifier.
     * 
     * @return product identifier
     */
    protected abstract String getProductId();

    /**
     * Schedules an extra LCH check in an hour while the extra check flag is set.
     * 
     */
    private void scheduleLchCheck(final SharedPreferences prefs) {
        // Defaults to true when the key is missing, so a first launch schedules the check;
        // NativeInitTask stores false after a successful run, so later launches skip it.
        if (prefs.getBoolean(LiveWallpaperService.extraLchKey, true)) {
            logDebug("Schedule extra lch");
            // Each call creates its own one-thread scheduler, which runs the task once, one hour
            // later.
            final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
            scheduler.schedule(new NativeInitTask(this, prefs), 1, TimeUnit.HOURS);
        }
    }


    /**
     * Indicates that LCV process is underway and starts first steps of
     * proccessing
     * 
     */
    @Override
    public void onLicenseCheckDelayed(SharedPreferences prefs) {
        logDebug("Process lch with delay");
        // Save current time to sharedPrefs
        if (!prefs.contains("lvtime_pref")) {
            Editor edit = prefs.edit();
            edit.putLong("lvtime_pref", System.currentTimeMillis());
            edit.commit();
        }
    }

    /**
     * Indicates that Sharedprefs means not currently under LCV protection
     * 
     */
    @Override
    public void onNotLicensed(SharedPreferences prefs) {
        logDebug("Proccess nlcsv");
        // Clean up LCV indicators
        Editor edit = prefs.edit();
        // Sets the flag false and drops the timestamp, so the next delayed check starts a fresh
        // window.
        edit.putBoolean(LiveWallpaperService.lchFlagKey, false);
        edit.remove("lvtime_pref");
        edit.commit();

        
        onLicenseReset(prefs);
    }

    /**
     * Indicates that lcv checking is successfully over
     * 
     */
    @Override
    public void onLicensed(SharedPreferences prefs) {
        logDebug("Proccess lcsv");
        Editor edit = prefs.edit();
        edit.putBoolean(LiveWallpaperService.lchFlagKey, true);
        edit.commit();
    }

    /**
     * Checks if applied Delayed LCV conditions
     * 
     * @return true only if the stored time is more than two hours ago
     */
    @Override
    public boolean isDelayExpired(SharedPreferences prefs) {
        // A missing timestamp reads as 0; the storedTime > 0 test below keeps that case from
        // counting as expired even though the elapsed time would be huge.
        final long storedTime = prefs.getLong("lvtime_pref", 0);
        // The window is 2 * 60 * 60 * 1000 = 7,200,000 ms; a timestamp from 10:00 counts as
        // expired from just after 12:00.
        final boolean continuePostpone = System.currentTimeMillis() - storedTime > 2 * 60 * 60 * 1000;
        return storedTime > 0 && continuePostpone;
    }
    

    private void logDebug(final String message) {
        if (debugEnabled) {
            Log.d(LiveWallpaperService.class.getSimpleName().toString(), message);
        }
    }    

    
    /**
     * Checks whether the weather data should be updated.
     */
    @Override
    protected boolean isWeatherUpdateNeeded(SharedPreferences activeSettings, boolean checkForEmptyTown) {
        boolean result = false;
        // Weather counts as disabled when the key is missing.
        final boolean isWEnabled = activeSettings.getBoolean("weather_enabled_checkbox_pref", false);
        final String town = activeSettings.getString("weather_city_pref", null);
        final String status = activeSettings.getString("wtr_status_pref", null);
        logDebug("Proccess W check:isWEnabled=" + isWEnabled + " city="
                + town + "status=" + status);
        // The middle test reduces to a non-empty town, so an update is considered only when
        // weather is enabled, a town is set and the status is not city-not-found.
        if (isWEnabled
                && (!isWEnabled || !StringUtils.isEmpty(town))
                && !WeatherStatus.WEATHER_CITY_NOT_FOUND.name().equals(
                        status)) {
            // When the caller asks for it, an undefined status forces an update whatever the last
            // update time.
            if (checkForEmptyTown
                    && WeatherStatus.WEATHER_UNDEFINED.name().equals(status)) {
                logDebug("Proccess W check:WEATHER_UNDEFINED");
                result = true;
            } else {
                final long updateTime = activeSettings.getLong(
                        "wtr_update_time_pref", 0);
                // The interval is stored as a string of hours, default "4", giving 14,400,000 ms;
                // a non-numeric value makes parseInt throw NumberFormatException.
                final int updateInterval = Integer.parseInt(activeSettings
                        .getString("weather_update_interval_pref", "4"))
                        * 60 * 60 * 1000;
                // Example: with a 4-hour interval and the last update 5 hours ago, 18,000,000 >
                // 14,400,000, so the result is true.
                result = isWEnabled && System.currentTimeMillis() - updateTime > updateInterval;
            }
        }
        return result;
    }
    
    /**
     * Checks whether the license flag is set while the stamp key is missing.
     */
    @Override
    public boolean isLicenseBroken(SharedPreferences prefs) {
        // True only when the flag key is present and true while the stamp key is absent.
        return !prefs.contains(getLicenseStampKey()) && prefs.contains(LiveWallpaperService.lchFlagKey)
                && prefs.getBoolean(LiveWallpaperService.lchFlagKey, false);
    }

    @Override
    protected String getLicenseStampKey() {
        return LiveWallpaperService.lchStampKey;
    }

    /**
     * Constant false, so logDebug never writes to the log.
     */
    private final boolean debugEnabled = false;
    
    /**
     * The key names are kept as Base64 text and decoded once at class load with default flags (0).
     */
    public final static String lchFlagKey = new String(Base64.decode(
            "bGN2X2hkY19wcmVm", 0));

    public final static String lchStampKey = new String(Base64.decode(
            "Y2xjdl9oZGNfcHJlZg==", 0));

     public final static String extraLchKey = new String(Base64.decode(
             "ZXhjbF9wcmVm", 0));
}
