// Stand-in for libGDX's TextureAtlas.AtlasRegion (obfuscated z): j() its texture, k() and l() its
// x and y on that texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class z extends v {
    public final String name;

    public z(p texture, int x, int y, int width, int height, String name) {
        super(texture, x, y, width, height);
        this.name = name;
    }

    public p j() {
        return texture;
    }

    public int k() {
        return x;
    }

    public int l() {
        return y;
    }
}
