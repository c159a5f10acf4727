// Stand-in for libGDX's Files module: an internal file is read from the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    private volatile AssetManager assets;

    public FileHandle internal(String path) {
        return new FileHandle(assets, path);
    }

    /** Called by the backend with the app's assets. */
    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }
}
