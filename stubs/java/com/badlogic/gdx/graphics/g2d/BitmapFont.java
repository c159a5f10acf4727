// Stand-in for libGDX's BitmapFont, generated from a TrueType file at a size; nothing is drawn here.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;

public class BitmapFont implements Disposable {
    private final Color color = new Color(Color.WHITE);
    private float scale = 1;

    public BitmapFont(FileHandle fontFile, int size, String characters) {
        fontFile.readBytes();
    }

    public void setColor(Color tint) {
        color.set(tint);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Draws nothing here, unlike libGDX; only the error for a batch that was not begun is kept.
     */
    public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
        if (!batch.drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
    }

    public void dispose() {
    }
}
