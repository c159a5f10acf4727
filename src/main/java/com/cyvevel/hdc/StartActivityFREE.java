/*
 * Start screen for the free variant: it gives BaseStartActivity the instruction strings and the
 * canonical class name of HDCFreeWallpaperService.
 */
package com.cyvevel.hdc;

import com.cyvevel.common.android.ui.start.BaseStartActivity;
import com.cyvevel.hdc_free.R;

public class StartActivityFREE extends BaseStartActivity {

	@Override
    protected int getInstructionsTitleRes() {
    	return R.string.usage_instructions_title;
    }
	
	@Override
    protected int getInstructionsTextRes() {
    	return R.string.usage_instructions_text;
    }
	
	@Override
	protected String getServiceClassName() {
		return HDCFreeWallpaperService.class.getCanonicalName();
	}
}
