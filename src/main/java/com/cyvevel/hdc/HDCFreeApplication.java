/*
 * Application for the free variant. getSettings returns one shared, static FreeWallpaperSettings
 * instance, and the annotation configures ACRA crash reporting.
 */
package com.cyvevel.hdc;

import org.acra.annotation.ReportsCrashes;

import com.cyvevel.hdc.settings.FreeWallpaperSettings;
import com.cyvevel.hdc.settings.WallpaperSettings;

@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class HDCFreeApplication extends BaseWallpaperApplication {
	private static final WallpaperSettings settings = new FreeWallpaperSettings();
	
	@Override
	public WallpaperSettings getSettings() {
		return settings;
	}
}
