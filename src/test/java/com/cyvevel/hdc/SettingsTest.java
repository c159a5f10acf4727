/*
 * Exercises the free build's settings screen under Robolectric. Preferences are written to the
 * shared store before the activity opens; entries are then found by key and driven either through
 * their change listeners or through taps, dialog buttons and seek bars. Results are read back from
 * the store, from summaries, enabled flags and toasts. TestHost.idleUntil is used to wait for
 * background work, such as place lookups and the other apps list, to post its results. The default
 * locale is reset after each test because one test switches it for the whole JVM.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvevel.common.android.preferences.AutoCompleteEditTextPreference;
import com.cyvevel.common.android.preferences.SeekBarPreferenceFREE;
import com.google.ads.AdView;
import com.cyvevel.hdc_free.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The seven tuning entries, which must be seek bars and must be disabled during the trial.
     */
    private static final String[] TUNING = {"car_count_pref", "car_speed_pref", "custom_speed_pref", "star_count_pref",
            "cloud_count_pref", "cloud_speed_pref", "window_lights_pref"};
    private SharedPreferences prefs;

    @Before
    public void startApi() throws Exception {
        // TestHost prepares its API first; prefs is then the store that every test writes before
        // opening the screen.
        TestHost.startApi();
        prefs = TestHost.prefs();
    }

    @After
    public void restoreLocale() {
        // Locale.setDefault is process-wide, so a language set by one test would leak into later
        // tests' summaries and toasts.
        Locale.setDefault(Locale.ENGLISH);
    }

    private SettingActivityFREE open() {
        return Robolectric.setupActivity(SettingActivityFREE.class);
    }

    /** Past the trial: the full build's state stored before the screen opens. */
    private SettingActivityFREE openOutsideTrial() {
        // Written before setupActivity, so the activity is created already seeing a non-trial
        // state with wp_pref set.
        prefs.edit().putBoolean("IS_TRIAL", false).putBoolean("wp_pref", true).commit();
        return open();
    }

    private static boolean change(Preference preference, Object value) {
        // Calls the entry's listener directly, without the UI; the returned boolean says whether
        // the value may be stored.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    /** A tap on the entry in the screen's list, as a user makes it. */
    private static void tap(SettingActivityFREE activity, Preference preference) {
        ListView list = activity.getListView();
        // Items are matched by identity, and performItemClick goes through the list's normal click
        // path, as a user's tap does.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** Opens the city's dialog by a tap, types the text and presses OK. */
    private static void typeCity(SettingActivityFREE activity, AutoCompleteEditTextPreference city, String text)
            throws InterruptedException {
        // The tap opens the dialog first, because the text field and the OK button belong to it.
        tap(activity, city);
        city.getAutoCompleteEditText().setText(text);
        ((AlertDialog) city.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog is gone, which is when the typed value has been handled.
        TestHost.idleUntil(() -> city.getDialog() == null);
    }

    private static String latestToast() throws InterruptedException {
        // A toast may be posted later than the action, so this waits until one exists.
        TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theScreenShowsEveryEntryLocksTuningInTrialAndResetRestoresDefaults() {
        SettingActivityFREE activity = open();
        // Every action entry must carry an icon.
        for (String key : new String[] {"reset_pref", "buy_pref", "rate_pref", "home_pref", "facebook_pref", "twitter_pref", "app_pref"}) {
            assertNotNull(key, activity.findPreference(key).getIcon());
        }
        for (String key : TUNING) {
            Preference seekBar = activity.findPreference(key);
            assertTrue(seekBar instanceof SeekBarPreferenceFREE);
            assertFalse(seekBar.isEnabled());
        }
        // The ad view is taken as the last child of the ad entry's row, and its text is expected
        // to be "Ad".
        ViewGroup adRow = (ViewGroup) activity.findPreference("ad_pref").getView(null, activity.getListView());
        AdView ad = (AdView) adRow.getChildAt(adRow.getChildCount() - 1);
        assertEquals("Ad", ad.getText().toString());

        View row = activity.findPreference("car_count_pref").getView(null, activity.getListView());
        // The car count row's value label shows the default 3 before anything is changed.
        assertEquals("3", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());

        prefs.edit().putInt("car_count_pref", 9).commit();
        Preference reset = activity.findPreference("reset_pref");
        // A reset after storing 9 must bring back 3, finish this screen and start a new one of the
        // same class.
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        assertEquals(3, prefs.getInt("car_count_pref", 0));
        assertTrue(activity.isFinishing());
        assertEquals(SettingActivityFREE.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outsideTrialTuningIsOpenAndTheSeekBarStoresItsValue() {
        SettingActivityFREE activity = openOutsideTrial();
        SeekBarPreferenceFREE cars = (SeekBarPreferenceFREE) activity.findPreference("car_count_pref");
        assertTrue(cars.isEnabled());
        ViewGroup container = (ViewGroup) cars.getView(null, activity.getListView()).findViewById(R.id.seekBarPrefBarContainer);
        ((android.widget.SeekBar) container.getChildAt(0)).setProgress(6);
        assertEquals(7, prefs.getInt("car_count_pref", 0));
    }

    @Test
    public void weatherEntriesToggleRefuseABlankCityAndShowTheirChoice() throws Exception {
        SettingActivityFREE activity = openOutsideTrial();
        Preference enabled = activity.findPreference("weather_enabled_checkbox_pref");
        AutoCompleteEditTextPreference city = (AutoCompleteEditTextPreference) activity.findPreference("weather_city_pref");
        // The city field stays disabled until weather is turned on.
        assertFalse(city.isEnabled());
        assertTrue(change(enabled, true));
        assertTrue(city.isEnabled());
        assertTrue(activity.findPreference("wtr_temperature_unit_pref").isEnabled());
        // Turning weather on with no city stored shows the empty city message.
        assertEquals(activity.getString(R.string.empty_city_message), latestToast());

        ShadowToast.reset();
        // A stored status and update time let the test show that a new city clears them.
        prefs.edit().putString("weather_city_pref", "London").putString("wtr_status_pref", "OK").putLong("wtr_update_time_pref", 5).commit();
        // A city made only of spaces counts as blank: the message shows and London is kept.
        typeCity(activity, city, "  ");
        assertEquals(activity.getString(R.string.empty_city_message), latestToast());
        assertEquals("London", prefs.getString("weather_city_pref", null));

        typeCity(activity, city, "Paris");
        assertEquals("Paris", prefs.getString("weather_city_pref", null));
        assertEquals("Paris", city.getSummary());
        // Storing a new city removes the update time and status, so the next update starts fresh.
        assertFalse(prefs.contains("wtr_update_time_pref"));
        assertFalse(prefs.contains("wtr_status_pref"));

        ListPreference interval = (ListPreference) activity.findPreference("weather_update_interval_pref");
        // The summary shows the default interval before any change and then follows the chosen
        // value.
        assertEquals("Every 4 hours", interval.getSummary());
        assertTrue(change(interval, "8"));
        assertEquals("Every 8 hours", interval.getSummary());
        Preference board = activity.findPreference("weather_board_mode_pref");
        assertTrue(change(board, "detailed"));
        assertEquals("Detailed", board.getSummary());
        Preference unit = activity.findPreference("wtr_temperature_unit_pref");
        assertTrue(change(unit, "fahrenheit"));
        assertEquals("Fahrenheit (°F)", unit.getSummary());

        assertTrue(change(enabled, false));
        assertFalse(city.isEnabled());
    }

    @Test
    public void anErrorStatusIsShownOnOpening() throws Exception {
        // The error status is stored before opening, so it is reported as the screen comes up.
        prefs.edit().putBoolean("weather_enabled_checkbox_pref", true).putString("wtr_status_pref", "WEATHER_CITY_NOT_FOUND").commit();
        SettingActivityFREE activity = openOutsideTrial();
        assertEquals(activity.getString(R.string.weather_status_error), latestToast());
    }

    @Test
    public void typingThreeLettersOffersTheMatchingPlaces() throws Exception {
        SettingActivityFREE activity = openOutsideTrial();
        AutoCompleteEditTextPreference city = (AutoCompleteEditTextPreference) activity.findPreference("weather_city_pref");
        tap(activity, city);
        AutoCompleteTextView field = city.getAutoCompleteEditText();
        List<Thread> notified = new CopyOnWriteArrayList<>();
        // Records the thread of every change the dropdown is told about.
        field.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notified.add(Thread.currentThread());
            }
        });
        AtomicInteger lookups = new AtomicInteger();
        // Wraps the AsyncTask executor so that each lookup is counted but still runs in the pool.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            lookups.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        // Three quick edits, the first of only two letters; only one lookup is expected in total.
        field.setText("Pa");
        field.setText("Par");
        field.setText("Pari");
        assertTrue(TestHost.idleUntil(() -> field.getAdapter().getCount() > 0));
        ListAdapter places = field.getAdapter();
        assertEquals(1, places.getCount());
        assertEquals("Paris, France", places.getItem(0));
        // Only the last keystroke's search runs, and it touches the dropdown on the main thread.
        Thread.sleep(500);
        TestHost.idleUntil(() -> true);
        assertEquals(1, lookups.get());
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), notified);
    }

    @Test
    public void otherAppsAreListedInTheLocalLanguageWithoutThisApp() throws Exception {
        // German is made the default before opening, so the list is built with German titles.
        Locale.setDefault(Locale.GERMAN);
        SettingActivityFREE activity = open();
        PreferenceCategory category = (PreferenceCategory) activity.findPreference("otherapps_preferences_category");
        // The list loads in the background, so the test waits until two entries are shown.
        assertTrue(TestHost.idleUntil(() -> category.getPreferenceCount() == 2));
        Preference first = category.getPreference(0);
        assertTrue(first.getTitle().toString(), first.getTitle().toString().contains("Schnee"));
        assertNotNull(first.getIcon());
        assertEquals(Intent.ACTION_VIEW, first.getIntent().getAction());
        assertEquals("market://details?id=com.cyvevel.snowtown", first.getIntent().getDataString());
        // The loaded list is also kept in the store as JSON.
        assertNotNull(prefs.getString("other_apps_pref_json", null));
    }

    @Test
    public void aCachedAppsListIsUsedBeforeTheServer() throws Exception {
        // A one-app list stored in the cache format before opening; the screen must show it while
        // the server is still unanswered.
        prefs.edit().putString("other_apps_pref_json", "{\"applications\": [{\"package\": \"org.example.cached\", \"title\": \"Cached\","
                + " \"titleLocales\": {}, \"description\": \"From the cache\", \"descriptionLocales\": {},"
                + " \"marketUrl\": \"market://details?id=org.example.cached\", \"icon\": \"\"}]}").commit();
        SettingActivityFREE activity = open();
        PreferenceCategory category = (PreferenceCategory) activity.findPreference("otherapps_preferences_category");
        assertTrue(TestHost.idleUntil(() -> category.getPreferenceCount() == 1 && "Cached".equals(category.getPreference(0).getTitle())));
    }
}
