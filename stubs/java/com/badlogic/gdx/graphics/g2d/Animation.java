// Stand-in for libGDX's Animation: frames shown for a fixed time each.
package com.badlogic.gdx.graphics.g2d;

public class Animation {
    private final float frameDuration;
    private final TextureRegion[] keyFrames;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /** The frame shown at the given time; without looping the last frame stays. */
    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        int frame = (int) (stateTime / frameDuration);
        frame = looping ? frame % keyFrames.length : Math.min(frame, keyFrames.length - 1);
        return keyFrames[frame];
    }
}
