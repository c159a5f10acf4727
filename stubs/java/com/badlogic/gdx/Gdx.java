// Stand-in for libGDX's Gdx: the engine's global modules. The project calls it under this name and
// under the obfuscated name g; both see the same module objects.
package com.badlogic.gdx;

public class Gdx {
    public static final Application app = new Application();
    public static final Graphics graphics = new Graphics();
    public static final Audio audio = new Audio();
    public static final Input input = new Input();
    public static final Files files = new Files();
}
