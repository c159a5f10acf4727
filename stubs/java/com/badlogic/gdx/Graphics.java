// Stand-in for libGDX's Graphics module. There is no GPU here: while the backend has a surface it
// hands out GL objects whose calls do nothing. h() is the last frame's time in seconds.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.c;
import com.badlogic.gdx.graphics.f;

public class Graphics {
    private volatile f gl;
    private volatile c glExtension;
    private volatile int width, height;
    private volatile float deltaTime;
    private volatile long frameId = -1;

    /** The GL object, null while there is no surface. */
    public f b() {
        return gl;
    }

    /** The GL extension object, null while there is no surface. */
    public c c() {
        return glExtension;
    }

    /** Time of the last frame in seconds. */
    public float h() {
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
        gl = present ? new f() : null;
        glExtension = present ? new c() : null;
    }

    /** Called by the backend before each frame. */
    public void startFrame(float deltaTime) {
        this.deltaTime = deltaTime;
        frameId++;
    }
}
