// Stand-in for libGDX's TextureRegion (obfuscated v): a rectangle of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class v {
    protected final p texture;
    protected final int x, y, width, height;

    public v(p texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
