// Stand-in for libGDX's Graphics module. There is no GPU here: while the backend has a surface it
// hands out a GL object whose calls do nothing.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;

public class Graphics {
    private volatile GL11 gl;
    private volatile int width, height;
    private volatile float deltaTime;
    private volatile long frameId = -1;

    /** The GL object, null while there is no surface. */
    public GL10 getGL10() {
        return gl;
    }

    /** The GL 1.1 object, null while there is no surface. */
    public GL11 getGL11() {
        return gl;
    }

    /** Time of the last frame in seconds. */
    public float getDeltaTime() {
        return deltaTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Number of the frame being rendered, -1 before the first. */
    public long getFrameId() {
        return frameId;
    }

    /** Called by the backend when the surface appears (width and height) or goes (0, 0). */
    public void setSurface(int width, int height) {
        this.width = width;
        this.height = height;
        boolean present = width > 0 && height > 0;
        gl = present ? new GL11() {} : null;
    }

    /** Called by the backend before each frame. */
    public void startFrame(float deltaTime) {
        this.deltaTime = deltaTime;
        frameId++;
    }
}
