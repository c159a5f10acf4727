// Stand-in for libGDX's Texture (obfuscated p): it reads its image file; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class p implements Disposable {
    public p(FileHandle file) {
        file.readBytes();
    }

    /** Reloads the textures of a lost GL context; there is no context here, so none are lost. */
    public static void b(Application app) {
    }

    public void dispose() {
    }
}
