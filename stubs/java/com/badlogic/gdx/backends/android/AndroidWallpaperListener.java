// Stand-in for libGDX's AndroidWallpaperListener: what the wallpaper backend tells the listener.
package com.badlogic.gdx.backends.android;

public interface AndroidWallpaperListener {
    void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
            int yPixelOffset);

    void previewStateChange(boolean isPreview);
}
