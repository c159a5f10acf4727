package com.cyvevel.common.android.ui.start;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvevel.hdc_free.R;

/**
 * Start screen: tells how to set the wallpaper and opens the live wallpaper picker at it.
 */
public abstract class BaseStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		((TextView) findViewById(R.id.instructions_title)).setText(getInstructionsTitleRes());
		((TextView) findViewById(R.id.instructions_text)).setText(getInstructionsTextRes());
		findViewById(R.id.set_wallpaper_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(BaseStartActivity.this, getServiceClassName()));
				startActivity(intent);
			}
		});
	}

	protected abstract int getInstructionsTitleRes();

	protected abstract int getInstructionsTextRes();

	/**
	 * Fully qualified class name of the wallpaper service.
	 */
	protected abstract String getServiceClassName();
}
