/*
 * Places and draws one image of the scene in world units. Positions start in reference pixels, and
 * resize turns them into world units by dividing by the scale, keeping the skyline's left edge at
 * originX. setOrigin and reset keep that mapping, and reset also returns the sprite to its start
 * position. update moves the sprite by its velocity. draw and hitTest both shift parallax sprites
 * back by the scene's scroll, so a tap is tested against what is actually drawn.
 */
package com.cyvevel.hdc.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.scene.entity.SceneObject;

/**
 * A scene object drawn from one atlas region, or its flipped pair. Position and size are given in
 * reference pixels of the 2560x1600 scene, x from the skyline's left edge; resize turns them into
 * world units, with that edge at originX.
 */
public class Sprite extends SceneObject {
    /**
     * Lower left corner in world units.
     */
    protected final Vector3 anchor = new Vector3();
    /**
     * The scale that the sizes stand at now, 1 before the first resize: a resize to a new scale
     * multiplies sizes kept in place by currentScale / scale.
     */
    protected float currentScale = 1f;
    /**
     * World x of the skyline's left edge, where reference x 0 stands.
     */
    protected float originX;
    /**
     * Drawn size in world units; resize keeps these equal to the inherited width and height.
     */
    protected float viewWidth;
    protected float viewHeight;
    protected boolean flipped;
    protected boolean parallax;
    protected boolean hidden;
    /**
     * Start position in reference pixels, which reset converts at the current scale and origin.
     */
    private final float startX;
    private final float startY;
    /**
     * Size in reference pixels; resize divides it by the scale, so 200 pixels at scale 2 become
     * 100 world units.
     */
    private final int referenceWidth;
    private final int referenceHeight;
    private final String textureName;
    private final String flippedTextureName;
    private float velocityX;
    private float velocityY;

    public Sprite(float x, float y, int width, int height, String textureName, String flippedTextureName) {
        this.startX = x;
        this.startY = y;
        this.referenceWidth = width;
        this.referenceHeight = height;
        this.textureName = textureName;
        this.flippedTextureName = flippedTextureName;
        // Until the first resize the scale is 1 and the origin is 0, so reference pixels and world
        // units coincide.
        anchor.set(x, y, 0);
        viewWidth = this.width = width;
        viewHeight = this.height = height;
    }

    @Override
    public float getX() {
        return anchor.x;
    }

    @Override
    public float getY() {
        return anchor.y;
    }

    public void setX(float x) {
        anchor.x = x;
    }

    public void setY(float y) {
        anchor.y = y;
    }

    public void translate(float dx, float dy) {
        anchor.set(anchor.x + dx, anchor.y + dy, 0);
    }

    /**
     * World units per second.
     */
    public void setVelocity(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * A parallax sprite is drawn shifted back by the scene's scroll.
     */
    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getTextureName(boolean flipped) {
        return flipped ? flippedTextureName : textureName;
    }

    protected float getScale() {
        return currentScale;
    }

    /**
     * Moves the sprite with the skyline's left edge to its new world x.
     */
    @Override
    public void setOrigin(float originX) {
        // Shifts by the change only, so a sprite that has moved keeps its offset from the edge;
        // this line must read the old originX before the next line replaces it.
        anchor.x += originX - this.originX;
        this.originX = originX;
    }

    @Override
    public void reset() {
        super.reset();
        // Example: startX 1280 at scale 2 with origin 100 gives world x 740; y has no origin term.
        anchor.set(startX / currentScale + originX, startY / currentScale, 0);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Velocity is in world units and resize leaves it alone, so a velocity of 30 with delta
        // 0.5 moves 15 units at any scale.
        translate(velocityX * delta, velocityY * delta);
    }

    /**
     * Keeps the sprite where it was in reference pixels and sizes it for the new scale.
     */
    @Override
    public void resize(float scale) {
        // Converts back to reference pixels with the old scale, then forward with the new one: at
        // origin 100, x 740 at scale 2 becomes (740 - 100) * 2 / 4 + 100 = 420 at scale 4, which
        // is reference x 1280 either way; currentScale may change only after this line.
        anchor.set((anchor.x - originX) * currentScale / scale + originX, anchor.y * currentScale / scale, 0);
        currentScale = scale;
        viewWidth = width = referenceWidth / scale;
        viewHeight = height = referenceHeight / scale;
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        // Picks the flipped or plain region by name; the model may return null, which drawRegion
        // skips.
        drawRegion(holder, scene, holder.getModel().getRegion(getTextureName(flipped)));
    }

    /**
     * Draws the region over the sprite's bounds; nothing while hidden or before the region loaded.
     */
    protected void drawRegion(SpriteHolder holder, Scene scene, TextureRegion region) {
        if (!isHidden() && region != null) {
            // Parallax sprites are shifted left by the scroll at draw time only; anchor keeps the
            // unscrolled position.
            holder.getBatch().draw(region, anchor.x - (parallax ? scene.getScrollX() : 0), anchor.y, viewWidth, viewHeight);
        }
    }

    /**
     * Whether the world point lies on the drawn sprite.
     */
    public boolean hitTest(Scene scene, float x, float y) {
        // Uses the same shifted left edge as drawRegion; all four edges are inclusive, and a
        // hidden sprite never hits.
        float left = anchor.x - (parallax ? scene.getScrollX() : 0);
        return !isHidden() && x >= left && x <= left + viewWidth && y >= anchor.y && y <= anchor.y + viewHeight;
    }
}
