// Stand-in for libGDX's Gdx under its obfuscated name: g.b is Gdx.graphics.
package com.badlogic.gdx;

public class g extends Gdx {
    public static final Graphics b = graphics;
}
