// Stand-in for libGDX's Input module: the backend feeds it the touch state from the wallpaper's
// touch events; justTouched() is true once, on the first frame after the finger goes down. A wallpaper gets no key events, so keys are set by the host.
package com.badlogic.gdx;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Input {
    private volatile boolean touched;
    private volatile int x, y;
    private volatile long downFrame = -2;
    private final Set<Integer> pressed = ConcurrentHashMap.newKeySet();

    public boolean justTouched() {
        return downFrame == Gdx.graphics.getFrameId();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isKeyPressed(int key) {
        return pressed.contains(key);
    }

    public void setTouch(boolean touched, int x, int y) {
        this.x = x;
        this.y = y;
        if (touched && !this.touched) {
            downFrame = Gdx.graphics.getFrameId() + 1;
        }
        this.touched = touched;
    }

    public void setKeyPressed(int key, boolean down) {
        if (down) {
            pressed.add(key);
        } else {
            pressed.remove(key);
        }
    }

    /** Key codes, as Android's KeyEvent numbers them. */
    public static class Keys {
        public static final int DPAD_UP = 19;
        public static final int DPAD_DOWN = 20;
        public static final int DPAD_LEFT = 21;
        public static final int DPAD_RIGHT = 22;
        public static final int A = 29;
        public static final int Q = 45;
        public static final int PAGE_UP = 92;
        public static final int PAGE_DOWN = 93;
    }
}
