/*
 * Draws a square glow centred on the lamp's point rather than from its corner, using the blink
 * region. A fresh random alpha is picked on every update, and the sprite's own region is never
 * drawn.
 */
package com.cyvevel.hdc.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.entities.Sprite;

/**
 * The glow of a lit lamp centred on its point, glowSize times the glow region's size, its alpha
 * flickering between minAlpha and maxAlpha.
 */
public class Marker extends Sprite {
    /**
     * Base edge of the glow in reference pixels, multiplied by glowSize and divided by the scale:
     * glowSize 2 at scale 2 gives 50 * 2 / 2 = 50 world units.
     */
    private static final float GLOW_SIZE = 50f;
    private final float minAlpha;
    private final float maxAlpha;
    private final float glowSize;
    private final Color tint = new Color(Color.WHITE);

    public Marker(float x, float y, int width, int height, String textureName, float minAlpha, float maxAlpha,
            float glowSize) {
        super(x, y, width, height, textureName, textureName);
        this.minAlpha = minAlpha;
        this.maxAlpha = maxAlpha;
        this.glowSize = glowSize;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // A new alpha on every frame is what makes the light flicker.
        tint.a = MathUtils.random(minAlpha, maxAlpha);
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        TextureRegion glow = holder.getModel().getRegion("blink");
        // Nothing is drawn until the blink region is available.
        if (glow != null) {
            float size = GLOW_SIZE * glowSize / getScale();
            Color previous = holder.getBatch().getColor();
            holder.getBatch().setColor(tint);
            // Subtracting half the size centres the square on the anchor; the parallax shift
            // matches Sprite's.
            holder.getBatch().draw(glow, anchor.x - size / 2 - (parallax ? scene.getScrollX() : 0), anchor.y - size / 2, size, size);
            holder.getBatch().setColor(previous);
        }
    }
}
