/*
 * Exercises the free build's licence handling through the wallpaper service: a refused server
 * check, the two-hour delay stamp, the broken-licence rule, the native check and the expired and
 * rate dialogs. Before each test, setUp starts the test API, takes the preferences and builds a
 * fresh service. Background work is awaited with TestHost.idleUntil. Started activities are read
 * one at a time from the application.
 */
package com.cyvevel.hdc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Button;
import android.widget.TextView;

import com.cyvevel.common.android.ui.license.LicenseCheckTask;
import com.cyvevel.common.android.ui.remote.client.JsonApiClient;
import com.cyvevel.hdc.expireddialog.HDCFreeExpiredDialogActivity;
import com.cyvevel.hdc.ratedialog.HDCFreeRateAppDialogActivity;
import com.cyvevel.hdc_free.R;

import java.util.List;

import org.acra.collector.CrashReportData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    private SharedPreferences prefs;
    private HDCFreeWallpaperService service;

    @Before
    public void setUp() throws Exception {
        TestHost.startApi();
        prefs = TestHost.prefs();
        service = Robolectric.setupService(HDCFreeWallpaperService.class);
    }

    /**
     * Pops the next activity the application was asked to start, so each call returns a different
     * intent.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRefusedLicenceIsStoredClearsTheFlagsAndOpensTheExpiredDialog() throws Exception {
        // Seeds a set licence flag and a delay stamp, so the test can see both cleared.
        prefs.edit().putBoolean(LiveWallpaperService.lchFlagKey, true).putLong("lvtime_pref", 1).commit();
        // The test API answers this id with a refusal.
        new LicenseCheckTask(prefs, service.getLicenseStampKey(), service).execute(JsonApiClient.getAddress() + "/license?id=1");
        // The task runs in the background; the stamp key appearing shows that it has finished.
        assertTrue(TestHost.idleUntil(() -> prefs.contains(service.getLicenseStampKey())));
        // A refusal is stored as false rather than removed, and the default true makes a missing
        // key fail the assertion.
        assertFalse(prefs.getBoolean(service.getLicenseStampKey(), true));
        assertFalse(prefs.getBoolean(LiveWallpaperService.lchFlagKey, true));
        assertFalse(prefs.contains("lvtime_pref"));
        // The refusal also opens the expired dialog.
        assertEquals(HDCFreeExpiredDialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theDelayRunsTwoHoursFromItsFirstStamp() {
        // No stamp has been written yet, so the delay has not expired.
        assertFalse(service.isDelayExpired(prefs));
        service.onLicenseCheckDelayed(prefs);
        long first = prefs.getLong("lvtime_pref", 0);
        assertTrue(first > 0);
        assertFalse(service.isDelayExpired(prefs));
        // Backdates the stamp by two hours and one second, just past the limit.
        prefs.edit().putLong("lvtime_pref", System.currentTimeMillis() - 2 * 3600 * 1000L - 1000).commit();
        assertTrue(service.isDelayExpired(prefs));
        long expired = prefs.getLong("lvtime_pref", 0);
        service.onLicenseCheckDelayed(prefs);
        // Once the delay has expired, calling onLicenseCheckDelayed again leaves the stamp
        // unchanged, so the delay cannot be restarted.
        assertEquals(expired, prefs.getLong("lvtime_pref", 0));
    }

    @Test
    public void aFlagWithoutItsStampIsABrokenLicence() {
        assertFalse(service.isLicenseBroken(prefs));
        service.onLicensed(prefs);
        // onLicensed sets the flag but no stamp, which counts as broken.
        assertTrue(service.isLicenseBroken(prefs));
        prefs.edit().putBoolean(service.getLicenseStampKey(), true).commit();
        assertFalse(service.isLicenseBroken(prefs));
        prefs.edit().remove(service.getLicenseStampKey()).putBoolean(LiveWallpaperService.lchFlagKey, false).commit();
        // A stamp set to true, or a cleared flag with no stamp, both count as not broken.
        assertFalse(service.isLicenseBroken(prefs));
    }

    @Test
    public void theRefusedNativeCheckKeepsItsFlagAndIsReported() throws Exception {
        List<CrashReportData> reports = TestHost.recordReports();
        prefs.edit().putBoolean(LiveWallpaperService.extraLchKey, true).commit();
        // The refused native check leaves the extra flag set, and the refusal shows up only as a
        // report; run is called directly on the test thread.
        new NativeInitTask(service, prefs).run();
        assertTrue(prefs.getBoolean(LiveWallpaperService.extraLchKey, false));
        assertTrue(TestHost.idleUntil(() -> !reports.isEmpty()));
    }

    @Test
    public void theExpiredAndRateDialogsOpenWithTheirTextAndButtons() throws Exception {
        service.onLicenseReset(prefs);
        // onLicenseReset starts the expired dialog, and its intent is handed to the activity
        // builder.
        HDCFreeExpiredDialogActivity expired = Robolectric.buildActivity(HDCFreeExpiredDialogActivity.class, nextStarted()).setup().get();
        assertEquals(expired.getString(R.string.expired_dialog_text), ((TextView) expired.findViewById(R.id.dialog_text)).getText().toString());
        Button close = (Button) expired.findViewById(R.id.dialog_negative);
        assertEquals(expired.getString(R.string.close), close.getText().toString());
        close.performClick();
        // Close only finishes the activity.
        assertTrue(expired.isFinishing());

        SettingActivityFREE settings = Robolectric.setupActivity(SettingActivityFREE.class);
        // The rate_pref entry carries the intent that opens the rate dialog.
        Preference rateEntry = settings.findPreference("rate_pref");
        HDCFreeRateAppDialogActivity rate = Robolectric.buildActivity(HDCFreeRateAppDialogActivity.class, rateEntry.getIntent()).setup().get();
        assertEquals(HDCFreeRateAppDialogActivity.class.getName(), rateEntry.getIntent().getComponent().getClassName());
        assertEquals(rate.getString(R.string.rate_dialog_text), ((TextView) rate.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(rate.getString(R.string.later), ((Button) rate.findViewById(R.id.dialog_negative)).getText().toString());
        Button rateButton = (Button) rate.findViewById(R.id.dialog_positive);
        assertEquals(rate.getString(R.string.rate), rateButton.getText().toString());
        rateButton.performClick();
        // The market link carries this build's package name, and Rate also finishes the dialog.
        assertEquals("market://details?id=com.cyvevel.hdc_free", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
    }
}
