// Stand-in for libGDX's SpriteBatch under its obfuscated name w: a(region, ...) draw, e() the
// colour (a copy), a(Color) set the colour, h() the projection matrix, a(Matrix4) set it, g() enable
// blending (always on here). There is no GPU: draws only check that the batch was begun and that
// the region exists.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class w implements Disposable {
    private final Color color = new Color(1, 1, 1, 1);
    private final Color tempColor = new Color();
    private final Matrix4 projection = new Matrix4();
    protected boolean drawing;

    public void a(v region, float x, float y, float width, float height) {
        check(region);
    }

    public void a(v region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        check(region);
    }

    private void check(v region) {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
        if (region.texture == null) {
            throw new IllegalArgumentException("region has no texture");
        }
    }

    public Color e() {
        return tempColor.a(color);
    }

    public void a(Color tint) {
        color.a(tint);
    }

    public Matrix4 h() {
        return projection;
    }

    public void a(Matrix4 projection) {
        this.projection.set(projection);
    }

    public void g() {
    }

    public void dispose() {
    }
}
