// Stand-in for libGDX's Sprite (obfuscated ae), a texture region with its own placement.
package com.badlogic.gdx.graphics.g2d;

public class ae extends v {
    public ae(v region) {
        super(region.texture, region.x, region.y, region.width, region.height);
    }
}
