// Stand-in for libGDX's Gdx: the engine's global modules.
package com.badlogic.gdx;

public class Gdx {
    /**
     * These are final and set when the class loads here; in libGDX they are plain static fields
     * that the backend assigns when it starts.
     */
    public static final Application app = new Application();
    public static final Graphics graphics = new Graphics();
    public static final Audio audio = new Audio();
    public static final Input input = new Input();
    public static final Files files = new Files();
}
