// Stand-in for libGDX's GL object (obfuscated f). There is no GPU here: the calls do nothing.
package com.badlogic.gdx.graphics;

public class f {
    public void glViewport(int x, int y, int width, int height) {
    }

    public void glDisable(int capability) {
    }

    public void glClear(int mask) {
    }
}
