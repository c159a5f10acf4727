/*
 * Base preference screen for the wallpaper. onCreate binds the screen to the application's named
 * SharedPreferences, applies defaults and inflates the subclass layout. It then disables
 * preferences for trial or lcv-off users, wires the reset and weather listeners, sets icons,
 * starts an OtherAppsTask, and registers itself for preference changes until onDestroy. The
 * weather listener classes call back into setSummaryValue, showMessage and setWeatherPrefsEnabled,
 * and subclasses supply every resource id and the preference factory.
 */
package com.cyvevel.hdc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.cyvevel.common.android.preferences.AutoCompleteEditTextPreference;
import com.cyvevel.common.android.preferences.BasePreference;
import com.cyvevel.common.android.ui.controls.ToastNotifier;
import com.cyvevel.common.android.ui.otherapps.OtherAppsListener;
import com.cyvevel.common.android.ui.otherapps.OtherAppsTask;
import com.cyvevel.common.android.ui.places.PlacesListener;
import com.cyvevel.common.report.Notifier;
import com.cyvevel.common.weather.data.WeatherStatus;
import com.cyvevel.common.util.StringUtils;

import java.util.ArrayList;

public abstract class BaseSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, 
		OtherAppsListener, PlacesListener {
	
	/**
	 * Decoded from Base64 once, at class load, and used only as the argument of the OtherAppsTask
	 * started in onCreate.
	 */
	private static final String infoUrl = new String(Base64.decode("aHR0cDovL2hhcHB5bHdwLmNvbS9pbmZvcm1hdGlvbi5qc29u", Base64.DEFAULT));
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// The application class must extend BaseWallpaperApplication, or this cast throws
    	// ClassCastException.
    	BaseWallpaperApplication app = (BaseWallpaperApplication) getApplication();
    	String preferencesName = app.getSettings().getPreferencesName();
        // Set before addPreferencesFromResource so the inflated preferences read and write the
        // same file as sp.
        getPreferenceManager().setSharedPreferencesName(preferencesName);
        final SharedPreferences sp = getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Defaults are written before inflation, so the widgets and the getBoolean calls below see
        // stored values.
        app.applyDefaults(sp);
        
        addPreferencesFromResource(getSettingsLayoutRes());
        
        final Boolean isTrial = sp.getBoolean("IS_TRIAL", false);
        final Boolean lcvEnabled = sp.getBoolean("lcv_hdc_pref", true);
        
        // These are the options a trial user, or a user with lcv_hdc_pref off, cannot change; keys
        // absent from the layout are skipped.
        if (isTrial || !lcvEnabled) {
        	disablePreference("car_count_pref");
        	disablePreference("car_speed_pref");
        	disablePreference("custom_speed_pref");
        	disablePreference("star_count_pref");
        	disablePreference("cloud_count_pref");
        	disablePreference("cloud_speed_pref");
        	disablePreference("window_lights_pref");
        }

    	Preference resetPref = findPreference("reset_pref");
        // reset_pref must exist in the layout, or this line throws NullPointerException.
        resetPref.setOnPreferenceClickListener(new ResetClickListener(this, app, sp));

        // Trial users get no weather listeners or autocomplete, and the weather error message
        // never shows for them.
        if (!isTrial) {
            configureWeatherPrefs(sp, this);
            showWeatherStatusError(sp);
        }
        
        setPreferenceIcon("reset_pref", getResetIconRes());
        setPreferenceIcon("buy_pref", getBuyIconRes());
        setPreferenceIcon("rate_pref", getRateIconRes());
        setPreferenceIcon("home_pref", getHomeIconRes());
        setPreferenceIcon("facebook_pref", getFacebookIconRes());
        setPreferenceIcon("twitter_pref", getTwitterIconRes());
        setPreferenceIcon("app_pref", getSettingsIconRes());
        setPreferenceIcon("other_app1_pref", getOtherApp1IconRes());
        setPreferenceIcon("other_app2_pref", getOtherApp2IconRes());
        setPreferenceIcon("other_app3_pref", getOtherApp3IconRes());

        // The activity is passed as the context and again as the OtherAppsListener; onLoadStarted
        // and onAppAdded below rebuild the other-apps category.
        OtherAppsTask task = new OtherAppsTask(this, sp, this);
        task.execute(new String[]{infoUrl});

        // Registered last, so the setup above does not trigger onSharedPreferenceChanged;
        // onDestroy removes this registration.
        sp.registerOnSharedPreferenceChangeListener(this);

	}

    /**
     * Shows the error toast only when weather is enabled and the stored status is
     * WEATHER_CITY_NOT_FOUND or WEATHER_UNDEFINED; OK, IS_NOT_LICENSED and a missing status stay
     * silent.
     */
    private void showWeatherStatusError(final SharedPreferences sp) {
        final Boolean isWeatherEnabled = sp.getBoolean("weather_enabled_checkbox_pref", false);
        if (isWeatherEnabled) {
            final String status = sp.getString("wtr_status_pref", null);
            if (!StringUtils.isBlank(status)
                    && (WeatherStatus.WEATHER_CITY_NOT_FOUND.name().equals(status) || WeatherStatus.WEATHER_UNDEFINED.name().equals(status))) {
                showMessage(getString(getErrorStatusMessageRes()));
            }
        }
    }

    /**
     * With weather off, the dependent preferences start disabled. Each summary is seeded from
     * storage before its listener is attached, so later changes go through setSummaryValue.
     */
    private void configureWeatherPrefs(final SharedPreferences sp, final Context context) {
        boolean weatherEnabled = sp.getBoolean("weather_enabled_checkbox_pref", false);
        if (!weatherEnabled) {
            setWeatherPrefsEnabled(sp, false);
        }

        Preference weatherEnabledPref = findPreference("weather_enabled_checkbox_pref");
        weatherEnabledPref.setOnPreferenceChangeListener(new WeatherEnabledListener(this, sp));

        updateSummary("weather_city_pref", sp);
        Preference cityPref = findPreference("weather_city_pref");
        cityPref.setOnPreferenceChangeListener(new WeatherCityListener(this, context, sp));

        updateSummary("weather_update_interval_pref", sp);
        Preference updateIntervalPref = findPreference("weather_update_interval_pref");
        updateIntervalPref.setOnPreferenceChangeListener(new WeatherIntervalListener(this));

        updateSummary("weather_board_mode_pref", sp);
        Preference boardPref = findPreference("weather_board_mode_pref");
        boardPref.setOnPreferenceChangeListener(new BoardModeListener(this));

        updateSummary("wtr_temperature_unit_pref", sp);
        Preference trPref = findPreference("wtr_temperature_unit_pref");
        trPref.setOnPreferenceChangeListener(new PreferenceChangeHandler(this));

        // Starts empty; onPlacesLoaded later replaces it with a filled adapter.
        ArrayAdapter adapter = new ArrayAdapter(this, getCityItemLayout());
        AutoCompleteEditTextPreference cityPreference = (AutoCompleteEditTextPreference) findPreference("weather_city_pref");
        AutoCompleteTextView autoCompleteTextView = cityPreference.getAutoCompleteEditText();
        adapter.setNotifyOnChange(true);
        autoCompleteTextView.setHint("type place name");
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.addTextChangedListener(new SearchTextWatcher(this, adapter, autoCompleteTextView, this, sp));

    }

    /**
     * Toggles the four weather-dependent preferences together. Enabling with no saved city also
     * prompts the user for one.
     */
    public void setWeatherPrefsEnabled(final SharedPreferences sp, boolean enabled) {
        findPreference("weather_city_pref").setEnabled(enabled);
        findPreference("weather_update_interval_pref").setEnabled(enabled);
        findPreference("weather_board_mode_pref").setEnabled(enabled);
        findPreference("wtr_temperature_unit_pref").setEnabled(enabled);

        if (enabled && StringUtils.isBlank(sp.getString("weather_city_pref", null))) {
            showMessage(getString(getEmptyCityMessageRes()));
        }
    }

    /**
     * A ListPreference shows the label of its current value, and other preferences show the raw
     * stored string. A missing key or value leaves the summary alone, because null fails
     * instanceof and hits the null check.
     */
    private void updateSummary(String key, SharedPreferences sp) {
        Preference pref = findPreference(key);
        if ((pref instanceof ListPreference)) {
            ListPreference lPref = (ListPreference) pref;
            pref.setSummary(lPref.getEntry());
        } else {
            String value = sp.getString(key, null);
            if ((value != null) && (pref != null)) {
                pref.setSummary(value);
            }
        }
    }

    /**
     * Called from change listeners before the new value is stored, so the value comes in as a
     * parameter. For a ListPreference the value must be one of its entry values, because an index
     * of -1 would throw.
     */
    void setSummaryValue(Preference pref, String value) {
        if ((pref instanceof ListPreference)) {
            ListPreference lPref = (ListPreference) pref;
            int prefIndex = lPref.findIndexOfValue(value);
            pref.setSummary(lPref.getEntries()[prefIndex]);
        } else {
            pref.setSummary(value);
        }
    }

    /**
     * Builds a ToastNotifier on the application context for each call and leaves the title empty.
     */
    void showMessage(String message) {
        Notifier notifier = new ToastNotifier(getApplicationContext());
        if (notifier != null) {
            notifier.report("", message);
        }
    }

    private void disablePreference(final String key) {
    	// Each key found must be a BasePreference, or the cast throws; a key that is not found is
    	// skipped.
    	BasePreference pref = (BasePreference) findPreference(key);
    	if (pref != null) {
    		pref.setEnabled(false);
    	}
    }
    
    @SuppressLint("NewApi")
	private void setPreferenceIcon(final String key, int iconCode) {
    	BasePreference pref = (BasePreference) findPreference(key);
    	if (pref != null) {
    		pref.setIcon(getResources().getDrawable(iconCode));
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// Pairs with the registration at the end of onCreate.
    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    @SuppressLint("NewApi")
    public void onAppAdded(final String title, final String text, final String uri, final Drawable drawable) {
		PreferenceCategory category = (PreferenceCategory) findPreference("otherapps_preferences_category");
		BasePreference preference = createPreferences(this);
		
		preference.setTitle(title);
		preference.setSummary(text);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		preference.setIntent(intent);
		preference.setIcon(drawable);
		category.addPreference(preference);
    }
    
    @Override
    public void onLoadStarted() {
    	PreferenceCategory category = (PreferenceCategory) findPreference("otherapps_preferences_category");
		category.removeAll();
    }
    
    @Override
    public void onPlacesLoaded(final ArrayList places) {
    	ArrayAdapter adapter = new ArrayAdapter(getBaseContext(), getCityItemLayout());
        adapter.setNotifyOnChange(true);
        AutoCompleteEditTextPreference cityPreference = (AutoCompleteEditTextPreference) findPreference("weather_city_pref");
        AutoCompleteTextView autoCompleteTextView = cityPreference.getAutoCompleteEditText();
        autoCompleteTextView.setAdapter(adapter);
        for (String place : (ArrayList<String>)places) {
            adapter.add(place);
            adapter.notifyDataSetChanged();
        }
	}
    
    @Override
	public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
    	if ("wp_pref".equals(key)) {
            Boolean isWeatherChecked = prefs.getBoolean("wp_pref", false) 
            && prefs.getBoolean("weather_enabled_checkbox_pref", false);
            CheckBoxPreference weatherEnabledPref = (CheckBoxPreference) findPreference("weather_enabled_checkbox_pref");
            weatherEnabledPref.setChecked(isWeatherChecked);
            setWeatherPrefsEnabled(prefs, isWeatherChecked);
    	}
    	
    	// Only the off case is handled here; turning weather on goes through
    	// WeatherEnabledListener.
    	if ("weather_enabled_checkbox_pref".equals(key)) {
    		boolean isWeatherChecked = prefs.getBoolean("weather_enabled_checkbox_pref", false);
    		if (!isWeatherChecked) {
                ((CheckBoxPreference)findPreference("weather_enabled_checkbox_pref")).setChecked(false);
                setWeatherPrefsEnabled(prefs, false);
    		}
    	}
	}
    
    /**
     * Defaults of 0 and null for subclasses to override. SettingActivityFREE overrides the three
     * int getters, and WeatherEnabledListener builds its Intent from getWeatherActivityClass.
     */
    protected int getCityItemLayout() {
    	return 0;
    }
    
    protected int getEmptyCityMessageRes() {
    	return 0;
    }
    
    protected int getErrorStatusMessageRes() {
    	return 0;
    }
    
    protected Class getWeatherActivityClass() {
    	return null;
    }
    
    /**
     * Layout resource that onCreate inflates.
     */
    protected abstract int getSettingsLayoutRes();
    
    /**
     * Factory for the rows that onAppAdded creates.
     */
    protected abstract BasePreference createPreferences(Context context);
    
    /**
     * This and the icon getters below give the drawable ids that onCreate applies to the matching
     * keys.
     */
    protected abstract int getResetIconRes();

    protected abstract int getBuyIconRes();

	protected abstract int getRateIconRes();

	protected abstract int getHomeIconRes();
	
	protected abstract int getFacebookIconRes();

	protected abstract int getTwitterIconRes();

	protected abstract int getSettingsIconRes();

	protected abstract int getOtherApp1IconRes();

	protected abstract int getOtherApp2IconRes();

	protected abstract int getOtherApp3IconRes();

}
