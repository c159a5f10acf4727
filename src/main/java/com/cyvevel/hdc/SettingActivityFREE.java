/*
 * Concrete settings screen for the free variant: it maps each resource hook of
 * BaseSettingsActivity to this package's layout, drawables and strings.
 */
package com.cyvevel.hdc;

import android.content.Context;

import com.cyvevel.common.android.preferences.BasePreference;
import com.cyvevel.common.android.preferences.SeekBarPreference;
import com.cyvevel.hdc_free.R;

public class SettingActivityFREE extends BaseSettingsActivity {

	@Override
	protected int getSettingsLayoutRes() {
		return R.layout.settings;
	}
	
	@Override
	protected int getResetIconRes() {
		return R.drawable.reset;
	}

	@Override
	protected int getBuyIconRes() {
		return R.drawable.purse;
	}

	@Override
	protected int getRateIconRes() {
		return R.drawable.favourite;
	}

	@Override
	protected int getHomeIconRes() {
		return R.drawable.home;
	}

	@Override
	protected int getFacebookIconRes() {
		return R.drawable.facebook;
	}

	@Override
	protected int getTwitterIconRes() {
		return R.drawable.twitter;
	}

	@Override
	protected int getSettingsIconRes() {
		return R.drawable.iconsettings;
	}

	@Override
	protected int getOtherApp1IconRes() {
		return R.drawable.otherapp1;
	}

	@Override
	protected int getOtherApp2IconRes() {
		return R.drawable.otherapp2;
	}

	@Override
	protected int getOtherApp3IconRes() {
		return R.drawable.otherapp3;
	}
	
	/**
	 * Android's built-in one-line dropdown row, used for city suggestions.
	 */
	@Override
	protected int getCityItemLayout() {
		return android.R.layout.simple_dropdown_item_1line;
	}

	@Override
	protected int getEmptyCityMessageRes() {
		return R.string.empty_city_message;
	}

	@Override
	protected int getErrorStatusMessageRes() {
		return R.string.weather_status_error;
	}

	/**
	 * Rows for other apps are SeekBarPreference instances built with no attribute set.
	 */
	@Override
	protected BasePreference createPreferences(Context context) {
		return new SeekBarPreference(context, null);
	}
}
