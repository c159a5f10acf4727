/*
 * Loads the scene's optional sprites, sounds and crocodile animation as a Callable that
 * WeatherScene submits, logging either success or the caught exception and returning TRUE in both
 * cases.
 */
package com.cyvevel.hdc.scene;

import com.cyvevel.hdc.WallpaperRenderer;

import java.util.concurrent.Callable;

class OptionalAssetLoader implements Callable<Boolean> {
    final WeatherScene scene;

    OptionalAssetLoader(WeatherScene scene) {
        this.scene = scene;
    }

    @Override
    public Boolean call() {
        return loadOptionalAssets();
    }

    public Boolean loadOptionalAssets() {
        // The steps run in order, so an exception in loading the cloud sprites also leaves the
        // sounds and the animation unloaded.
        try {
            scene.loadCloudSprites();
            scene.loadSounds();
            scene.loadCrocodileAnimation();

            WallpaperRenderer.logMessage("Optional elements have been loaded");
        } catch (Exception e) {
            WallpaperRenderer.logMessage("Exception" + e);
        }
        return Boolean.TRUE;
    }
}
