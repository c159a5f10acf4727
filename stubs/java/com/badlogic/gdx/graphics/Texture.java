// Stand-in for libGDX's Texture: it reads its image file; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Texture implements Disposable {
    public Texture(FileHandle file) {
        file.readBytes();
    }

    /** Reloads the textures of a lost GL context; there is no context here, so none are lost. */
    public static void invalidateAllTextures(Application app) {
    }

    public void dispose() {
    }
}
