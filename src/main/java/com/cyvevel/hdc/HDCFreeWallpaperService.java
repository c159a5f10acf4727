/*
 * Wallpaper service for the free variant. It names the rate and expired dialog activities, returns
 * a fixed product id, turns the license check off, and returns null for the license URL and the
 * buy activity.
 */
package com.cyvevel.hdc;

import com.cyvevel.hdc.expireddialog.HDCFreeExpiredDialogActivity;
import com.cyvevel.hdc.ratedialog.HDCFreeRateAppDialogActivity;

public class HDCFreeWallpaperService extends LiveWallpaperService {
	
	@Override
	protected String getProductId() {
		return "YOUR_API_KEY";
	}
	
	@Override
	protected Class getRateDialogActivity() {
		return HDCFreeRateAppDialogActivity.class;
	}
	
	@Override
	protected Class getExpiredDialogActivity() {
		return HDCFreeExpiredDialogActivity.class;
	}
	
	@Override
	protected boolean isLicenseCheckEnabled() {
		return false;
	}
	
	@Override
	protected String getLicenseUrl() {
		return null;
	}
	
	@Override
	protected Class getBuyActivity() {
		return null;
	}
}
