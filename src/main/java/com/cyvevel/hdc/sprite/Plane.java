/*
 * Draws the jet from its plain or flipped region, then, while lightOn, a square blink at each
 * light point. update flips lightOn every half second. Light offsets are converted at the current
 * scale, so the lights stay on the same spot of the jet after a resize.
 */
package com.cyvevel.hdc.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.hdc.entities.Sprite;

/**
 * A jet with blinking lights. Each light is {x, y, flippedX, flippedY} in reference pixels from
 * the jet's corner, the second pair used while the jet is flipped.
 */
public class Plane extends Sprite {
    private static final float LIGHT_SIZE = 24f;
    private final float[][] lights;
    private float blinkTimer;
    private boolean lightOn;

    public Plane(float x, float y, int width, int height, String textureName, String flippedTextureName,
            int lightCount, float[][] lights) {
        super(x, y, width, height, textureName, flippedTextureName);
        // Keeps at most lightCount entries and never more than the array holds, so lightCount 5
        // with 3 lights keeps 3. The inner arrays are shared, not copied.
        this.lights = new float[Math.min(lightCount, lights.length)][];
        System.arraycopy(lights, 0, this.lights, 0, this.lights.length);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        blinkTimer += delta;
        // The timer resets to 0 rather than subtracting 0.5, so the excess of a long frame is
        // dropped; the lights spend about half a second on and half a second off.
        if (blinkTimer >= 0.5f) {
            blinkTimer = 0;
            lightOn = !lightOn;
        }
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        super.draw(holder, scene);
        TextureRegion blink = holder.getModel().getRegion("blink");
        // The lights follow the sprite's hidden flag and need the blink region to be loaded.
        if (lightOn && !isHidden() && blink != null) {
            float size = LIGHT_SIZE / getScale();
            for (float[] light : lights) {
                // Offsets are in reference pixels, converted at the current scale: a light at 100
                // with scale 2 sits 50 world units right of the anchor, and the square is then
                // centred there.
                float lightX = (flipped ? light[2] : light[0]) / getScale();
                float lightY = (flipped ? light[3] : light[1]) / getScale();
                holder.getBatch().draw(blink, anchor.x + lightX - size / 2, anchor.y + lightY - size / 2, size, size);
            }
        }
    }
}
