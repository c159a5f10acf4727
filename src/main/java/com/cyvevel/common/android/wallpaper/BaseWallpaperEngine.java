package com.cyvevel.common.android.wallpaper;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper's engine: settings are applied each time the wallpaper is shown. With the
 * alternative scroll on, horizontal drags scroll the scene in place of the launcher's page offsets.
 */
public class BaseWallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {

	private final LicenseCallback service;
	/** Where the scene stands: scroll 0 until a launcher offset arrives. */
	private float offset;
	private float dragStartX;
	private float dragStartOffset;

	public BaseWallpaperEngine(LicenseCallback service) {
		service.super();
		this.service = service;
	}

	/**
	 * Asks for the touches that the interactive scene and the alternative scroll need.
	 */
	public void applySettings() {
		setTouchEventsEnabled(true);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			applySettings();
		}
		super.onVisibilityChanged(visible);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		if (!service.isAlternativeScroll()) {
			offset = xOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (service.isAlternativeScroll() && Gdx.graphics.getWidth() > 0) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				dragStartX = event.getX();
				dragStartOffset = offset;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// Dragging the city to the left shows more of its right side, as the next page would.
				offset = Math.max(0, Math.min(1, dragStartOffset + (dragStartX - event.getX()) / Gdx.graphics.getWidth()));
				super.onOffsetsChanged(offset, 0, 0, 0, 0, 0);
			}
		}
		super.onTouchEvent(event);
	}
}
