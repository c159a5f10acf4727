/*
 * Callbacks from OtherAppsTask: one load-start signal, then one call per app that is not skipped.
 */
package com.cyvevel.common.android.ui.otherapps;

import android.graphics.drawable.Drawable;

public interface OtherAppsListener {

	public void onLoadStarted();
	public void onAppAdded(String title, String description, String marketUrl, Drawable image);
	

}
