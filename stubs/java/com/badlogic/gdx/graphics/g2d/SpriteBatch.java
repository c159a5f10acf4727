// Stand-in for libGDX's SpriteBatch. There is no GPU: draws only check that the batch was begun and
// that the region exists; blending is always on.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class SpriteBatch implements Disposable {
    private final Color color = new Color(Color.WHITE);
    private final Color tempColor = new Color();
    private final Matrix4 projection = new Matrix4();
    boolean drawing;

    public void begin() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    public void end() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        check(region);
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        check(region);
    }

    private void check(TextureRegion region) {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
        if (region.texture == null) {
            throw new IllegalArgumentException("region has no texture");
        }
    }

    /** The colour, as a copy. */
    public Color getColor() {
        return tempColor.set(color);
    }

    public void setColor(Color tint) {
        color.set(tint);
    }

    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    public void setProjectionMatrix(Matrix4 projection) {
        this.projection.set(projection);
    }

    public void enableBlending() {
    }

    /**
     * These factors are ignored here, whereas libGDX applies them when it flushes sprites.
     */
    public void setBlendFunction(int source, int destination) {
    }

    public void dispose() {
    }
}
