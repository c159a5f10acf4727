/*
 * Concrete SeekBarPreferenceBase that only maps its resource hooks to the hdc_free seek-bar layout
 * and to the ids of its value text, its left and right unit labels and its bar container; it
 * inflates the same layout resource as SeekBarPreference.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.hdc_free.R;

public class SeekBarPreferenceFREE extends SeekBarPreferenceBase {

	public SeekBarPreferenceFREE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarPreferenceFREE(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.seek_bar_preference;
	}

	@Override
	protected int getValueViewId() {
		return R.id.seekBarPrefValue;
	}
	@Override
	protected int getUnitsLeftViewId() {
		return R.id.seekBarPrefUnitsLeft;	}

	@Override
	protected int getUnitsRightViewId() {
		return R.id.seekBarPrefUnitsRight;	
	}

	@Override
	protected int getBarContainerViewId() {
		return R.id.seekBarPrefBarContainer;
	}


}
