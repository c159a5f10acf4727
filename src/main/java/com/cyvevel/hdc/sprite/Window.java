/*
 * Draws a window region tinted with an alpha that reset picks once each time the window lights.
 * While the object is being removed, that alpha fades linearly to zero over the exit duration,
 * then the batch colour is set back.
 */
package com.cyvevel.hdc.sprite;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.entities.Sprite;

/**
 * A lit window. Each time it lights up it takes a brightness between minAlpha and maxAlpha; when
 * the light goes off it fades out over a second.
 */
public class Window extends Sprite {
    private final float minAlpha;
    private final float maxAlpha;
    private final Color tint = new Color(Color.WHITE);
    /**
     * Full brightness until the first reset picks a random value.
     */
    private float brightness = 1f;

    public Window(float x, float y, float minAlpha, float maxAlpha, String textureName, int width, int height) {
        super(x, y, width, height, textureName, textureName);
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
        // Sets the inherited exit duration to one second, the span of the fade in draw.
        this.exitDuration = 1f;
    }

    @Override
    public void reset() {
        super.reset();
        brightness = MathUtils.random(minAlpha, maxAlpha);
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        Color previous = holder.getBatch().getColor();
        // During removal the alpha is brightness times the share of the exit still left:
        // brightness 0.8 halfway through a one-second exit gives 0.4, and Math.max stops it going
        // negative once exitTime passes exitDuration.
        tint.a = isRemoving() ? brightness * Math.max(0, 1 - exitTime / exitDuration) : brightness;
        holder.getBatch().setColor(tint);
        super.draw(holder, scene);
        holder.getBatch().setColor(previous);
    }
}
