// Stand-in for libGDX's Files module: b(path) is an internal file, read from the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    private volatile AssetManager assets;

    public FileHandle b(String path) {
        return new FileHandle(assets, path);
    }

    /** Called by the backend with the app's assets. */
    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }
}
