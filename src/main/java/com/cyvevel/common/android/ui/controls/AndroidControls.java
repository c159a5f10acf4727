package com.cyvevel.common.android.ui.controls;

import android.content.Context;

/**
 * The notifier the wallpaper renderer reports through: the toast notifier under its other name.
 */
public class AndroidControls extends ToastNotifier {

	public AndroidControls(Context context) {
		super(context);
	}
}
