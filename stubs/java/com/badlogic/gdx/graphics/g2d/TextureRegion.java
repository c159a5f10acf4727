// Stand-in for libGDX's TextureRegion: a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    protected final Texture texture;
    protected final int x, y, width, height;

    /**
     * Keeps only the pixel rectangle, whereas libGDX turns it into texture coordinates.
     */
    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRegionX() {
        return x;
    }

    public int getRegionY() {
        return y;
    }
}
