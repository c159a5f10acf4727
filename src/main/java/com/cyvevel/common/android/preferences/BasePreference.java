package com.cyvevel.common.android.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Base of the app's own preference entries, the ones the settings screen gives icons and locks.
 */
public class BasePreference extends Preference {

	public BasePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePreference(Context context) {
		super(context);
	}
}
