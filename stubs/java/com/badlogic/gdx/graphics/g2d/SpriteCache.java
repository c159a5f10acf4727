// Stand-in for libGDX's SpriteCache; the scene only creates and disposes one.
package com.badlogic.gdx.graphics.g2d;

public class SpriteCache {
    public void dispose() {
    }
}
