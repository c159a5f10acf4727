package com.cyvevel.common.android.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.cyvevel.common.android.ui.license.LicenseCheckTask;
import com.cyvevel.common.android.ui.remote.QueryProvider;
import com.cyvevel.common.android.ui.weather.WeatherLoadTask;
import com.cyvevel.hdc.PreferenceHolder;
import com.cyvevel.hdc.weather.WeatherQuery;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Base of the wallpaper service: the licence check, the weather schedule, the connectivity
 * receiver and the alternative scroll flag its engines read.
 */
public abstract class LicenseCallback extends AndroidLiveWallpaperService implements
		com.cyvevel.common.android.licensing.LicenseCallback {

	/**
	 * Minutes between two looks at whether the weather is due.
	 */
	private static final long WEATHER_CHECK_MINUTES = 15;

	/**
	 * Registered while online checks are on: a change of connectivity checks the licence and the
	 * weather again.
	 */
	protected final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences prefs = PreferenceHolder.getPreferences();
			checkLicense(prefs);
			checkWeather(prefs, true);
		}
	};

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ScheduledExecutorService scheduler;
	private volatile boolean alternativeScroll;

	protected abstract Class getRateDialogActivity();

	protected abstract Class getExpiredDialogActivity();

	protected abstract boolean isLicenseCheckEnabled();

	protected abstract String getLicenseUrl();

	protected abstract Class getBuyActivity();

	protected abstract boolean isWeatherUpdateNeeded(SharedPreferences prefs, boolean checkForEmptyTown);

	protected abstract String getLicenseStampKey();

	/**
	 * Runs only while licence checking is enabled. A stored true stamp means licensed and a broken
	 * state not licensed; otherwise the check waits, and once the wait is over the licence server
	 * is asked.
	 */
	protected void checkLicense(SharedPreferences prefs) {
		if (!isLicenseCheckEnabled()) {
			return;
		}
		if (prefs.getBoolean(getLicenseStampKey(), false)) {
			onLicensed(prefs);
		} else if (isLicenseBroken(prefs)) {
			onNotLicensed(prefs);
		} else {
			onLicenseCheckDelayed(prefs);
			if (isDelayExpired(prefs)) {
				new LicenseCheckTask(prefs, getLicenseStampKey(), this).execute(getLicenseUrl());
			}
		}
	}

	/**
	 * Starts the repeating look at the weather, the first one at once; each runs on the main
	 * thread.
	 */
	protected void startServices() {
		final SharedPreferences prefs = PreferenceHolder.getPreferences();
		scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "Weather-Schedule-Thread");
				thread.setDaemon(true);
				return thread;
			}
		});
		scheduler.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						checkWeather(prefs, false);
					}
				});
			}
		}, 0, WEATHER_CHECK_MINUTES, TimeUnit.MINUTES);
	}

	/**
	 * Loads the weather of the saved city when it is due.
	 */
	private void checkWeather(SharedPreferences prefs, boolean checkForEmptyTown) {
		if (isWeatherUpdateNeeded(prefs, checkForEmptyTown)) {
			QueryProvider query = new WeatherQuery(prefs.getString("weather_city_pref", null));
			new WeatherLoadTask(prefs, query).execute(query.getQuery());
		}
	}

	protected boolean isOnlineCheckEnabled() {
		return isLicenseCheckEnabled();
	}

	/**
	 * The licence is gone: the expired dialog tells the user.
	 */
	public void onLicenseReset(SharedPreferences prefs) {
		Intent intent = new Intent(this, getExpiredDialogActivity());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * What the licence check stored, as text; null before any check stored a result.
	 */
	public String getLicenseKey() {
		SharedPreferences prefs = PreferenceHolder.getPreferences();
		if (prefs == null || !prefs.contains(getLicenseStampKey())) {
			return null;
		}
		return String.valueOf(prefs.getBoolean(getLicenseStampKey(), false));
	}

	public void setAlternativeScroll(boolean alternativeScroll) {
		this.alternativeScroll = alternativeScroll;
	}

	public boolean isAlternativeScroll() {
		return alternativeScroll;
	}

	@Override
	public void onDestroy() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		if (isOnlineCheckEnabled()) {
			unregisterReceiver(connectivityReceiver);
		}
		super.onDestroy();
	}
}
