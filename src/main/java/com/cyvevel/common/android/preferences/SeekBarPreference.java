/*
 * Another IconPreferenceBase subclass, with the same styleable attributes and extra layout index 0
 * as the icon preference. It inflates the seek-bar layout instead, and where the base asks for an
 * icon view id it is given the id of the seek-bar value view.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.hdc.PreferenceAttrs;
import com.cyvevel.hdc_free.R;

public class SeekBarPreference extends IconPreferenceBase {

	public SeekBarPreference(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}


	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}


	@Override
	public int getLayoutResource() {
		return R.layout.seek_bar_preference;
	}

	@Override
	public int getIconViewId() {
		return R.id.seekBarPrefValue;
	}

	@Override
	public int getExtraLayoutIndex() {
		return 0;
	}

	@Override
	public int[] getStyleableAttributes() {
		return PreferenceAttrs.IconPreferenceScreen;
	}
}
