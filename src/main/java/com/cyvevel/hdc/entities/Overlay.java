package com.cyvevel.hdc.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.hdc.audio.AudioPlayer;

/**
 * An animated sprite: it plays frames of its animation, frameDuration seconds each, then rests on
 * the first frame for pause seconds and plays again. A tap plays a sound when hasSound is set.
 */
public class Overlay extends Sprite {
    private final int frames;
    private final float frameDuration;
    private final float pause;
    private final boolean hasSound;
    private float stateTime;

    public Overlay(float x, float y, int width, int height, String animationName, int frames, float frameDuration,
            float pause, boolean hasSound) {
        super(x, y, width, height, animationName, animationName);
        this.frames = frames;
        this.frameDuration = frameDuration;
        this.pause = pause;
        this.hasSound = hasSound;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        stateTime = (stateTime + delta) % (frames * frameDuration + pause);
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        Animation animation = holder.getModel().getAnimation(getTextureName(flipped));
        if (animation != null) {
            float playTime = stateTime < frames * frameDuration ? stateTime : 0;
            drawRegion(holder, scene, animation.getKeyFrame(playTime, true));
        }
    }

    @Override
    public boolean isHit(Scene scene, float x, float y) {
        return hitTest(scene, x, y);
    }

    @Override
    public void onTap(float x, float y, Object data) {
        if (hasSound) {
            ((AudioPlayer) data).playSound("data/buoy.ogg");
        }
    }
}
