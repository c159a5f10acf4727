// Stand-in for libGDX's Sprite, a texture region with its own placement.
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends TextureRegion {
    public Sprite(TextureRegion region) {
        super(region.texture, region.x, region.y, region.width, region.height);
    }
}
