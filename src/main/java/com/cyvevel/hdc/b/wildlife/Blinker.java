/*
 * Animal that flies a fixed ten-point path and draws a red blink image at an offset from its body.
 * The blink switches on and off each time update accumulates 0.5. resize sets the blink size and
 * rescales the offsets. draw adds the tinted blink over the body while it is on and the animal is
 * not hidden.
 */
package com.cyvevel.hdc.b.wildlife;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import motion.core.MotionManager;

public class Blinker extends Animal {
    
    private Color color = Color.RED;
    private boolean show = false;
    /**
     * The array is built per instance; the path starts at {-300, 1800} and ends at {3100, 1800},
     * like the bird paths.
     */
    private int[][] points = new int[][] {
        {-300, 1800}, {-300, 900}, {300, 1100}, {700, 1000}, {1100, 1200},
        {1500, 1100}, {1900, 1000}, {2300, 1300}, {2700, 1500}, {3100, 1800}
    };
    /**
     * Both sizes stay 0 until the first resize, so no blink is visible before then.
     */
    private float blinkWidth, blinkHeight;
    private float blinkTimer;
    private float offsetX, offsetY;
    
    public Blinker(float x, float y, int width, int height, String textureName, MotionManager manager, float duration, float offsetX, float offsetY) {
    	super(x, y, width, height, textureName, manager, duration);
    	this.offsetX = offsetX;
    	this.offsetY = offsetY;
    }
    
    @Override
    protected int[][] getPoints() {
        return points;
    }
    
    @Override
    public void resize(float scale) {
        float factor = currentScale / scale;
        // The blink shrinks as the scale grows; scale 2 gives 25 by 25.
        blinkWidth = 50.0f / scale;
        blinkHeight = 50.0f / scale;
        // Offsets are multiplied by the factor taken before super.resize; from scale 1 to scale 2,
        // an offsetX of 40 becomes 20.
        offsetX *= factor;
        offsetY *= factor; 
        super.resize(scale);
    }
    
    @Override
    public void draw(SpriteHolder holder, Scene stage) {
        super.draw(holder, stage);
        if(show && !isHidden()) {
            TextureRegion sprite = holder.getModel().getRegion("blink");
            Color previous = holder.getBatch().getColor();
            holder.getBatch().setColor(this.color);
            // Shifted as the body is drawn.
            holder.getBatch().draw(sprite, anchor.x + offsetX - (parallax ? stage.getScrollX() : 0), anchor.y + this.offsetY, blinkWidth, blinkHeight);
            holder.getBatch().setColor(previous);
        }
    }
    
    @Override
    public void update(float delta) {
        this.blinkTimer += delta;
        // Resets to 0 instead of subtracting 0.5, so time past the threshold is dropped.
        if(this.blinkTimer >= 0.5) {
            this.blinkTimer = 0;
            show = !show;
        }
        super.update(delta);
    }
    
    @Override
    public void reset() {
    	super.reset();
    }
}
