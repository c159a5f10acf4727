// Stand-in for libGDX's SpriteCache (obfuscated c); the scene only creates and disposes one.
package com.badlogic.gdx.graphics.g2d;

public class c {
    public void dispose() {
    }
}
