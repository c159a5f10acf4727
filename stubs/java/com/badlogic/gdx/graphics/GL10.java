// Stand-in for libGDX's GL10: its constants, and the calls the scene makes. There is no GPU here:
// the calls do nothing.
package com.badlogic.gdx.graphics;

public interface GL10 {
    int GL_TRIANGLE_FAN = 0x0006;
    int GL_DEPTH_BUFFER_BIT = 0x0100;
    int GL_SRC_ALPHA = 0x0302;
    int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    int GL_CULL_FACE = 0x0B44;
    int GL_DEPTH_TEST = 0x0B71;
    int GL_COLOR_BUFFER_BIT = 0x4000;

    default void glViewport(int x, int y, int width, int height) {
    }

    default void glDisable(int capability) {
    }

    default void glClear(int mask) {
    }
}
