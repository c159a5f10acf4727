package com.cyvevel.hdc.assets;

import com.cyvevel.common.engine.assets.AssetStore;

/**
 * The wallpaper's assets.
 */
public class Assets extends AssetStore {

	/**
	 * The weather board writes its temperature with the pixel font on every frame.
	 */
	@Override
	public void loadMandatory() {
		loadFont("data/fonts/pixel font-7.ttf", "data/fonts/pixel font-7.ttf", 35);
	}
}
