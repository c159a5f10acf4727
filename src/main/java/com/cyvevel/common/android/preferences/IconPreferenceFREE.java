/*
 * Concrete IconPreferenceBase that overrides four hooks to supply the layout, the icon view id, an
 * extra layout index of 0 and the styleable attribute set, all taken from the hdc_free resources;
 * everything else is inherited.
 */
package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvevel.hdc.PreferenceAttrs;
import com.cyvevel.hdc_free.R;

public class IconPreferenceFREE extends IconPreferenceBase {

	/**
	 * Delegates with defStyle 0, so no default style attribute applies.
	 */
	public IconPreferenceFREE(Context context, AttributeSet attrs) {

		this(context, attrs, 0);

	}


	public IconPreferenceFREE(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}


	@Override
	public int getLayoutResource() {
		return R.layout.icon_preference;
	}

	@Override
	public int getIconViewId() {
		return R.id.icon;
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
