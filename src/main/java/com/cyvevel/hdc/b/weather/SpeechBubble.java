/*
 * Overlay that, once tapped, shows a speech bubble holding the weather description for 2 units of
 * accumulated update time. onTap starts the display, update counts time and hides the bubble once
 * it reaches 2, and draw scales the bubble to the length of the description. resize rescales the
 * stored sizes and offsets from the old scale to the new one. The scene passed to draw must be a
 * World with weather data.
 */
package com.cyvevel.hdc.b.weather;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.hdc.assets.Assets;
import com.cyvevel.hdc.entities.Overlay;
import com.cyvevel.hdc.spawn.World;

public class SpeechBubble extends Overlay {
    
    /**
     * Base sizes at the current scale; resize multiplies them in place.
     */
    private float bubbleWidth = 197;
    private float bubbleHeight = 154;
    private float textOffsetX = 13, textOffsetY = 95;
    /**
     * The bubble's offset from anchor is set only in resize, so it is 0, 0 until the first resize.
     */
    private float x, y;
    private float textScale = 1f;
    private float timer;
    private boolean started = false;
    private boolean showing = false;

    public SpeechBubble(float x, float y, int width, int height, String animationName, int frames, float frameDuration, float pause, boolean hasSound) {
        super(x, y, width, height, animationName, frames, frameDuration, pause, hasSound);
    }
    
    @Override
    public void draw(SpriteHolder holder, Scene stage) {
        World world = (World) stage;
        if(world.hasWeatherData()) {
            super.draw(holder, stage);
            if(showing) {
                // The bubble grows with the text, at 0.125 plus 0.09 per character; 10 characters
                // give 1.025, so a bubble 197 wide draws about 202 wide.
                float factor = 0.125f + (world.getWeather().getDescription().length() * 0.09f);
                float drawX = anchor.x + this.x;
                float drawY = anchor.y + this.y;
                TextureRegion region = holder.getModel().getRegion("speech-bubble");
                holder.getBatch().draw(region, drawX - (parallax ? stage.getScrollX() : 0), drawY,
                        bubbleWidth * factor, bubbleHeight * factor);
                BitmapFont font;
                if("ru".equals(world.getState().getLanguage())) {
                	font = ((Assets) holder.getModel()).getFont("data/fonts/B52 Regular.ttf");
                } else {
                	font = ((Assets) holder.getModel()).getFont("data/fonts/B52 Regular.ttf");
                }
                font.setColor(Color.BLACK);
                font.setScale(this.textScale);
                // Text offsets use the same factor as the bubble, so the text keeps its place
                // inside it as the bubble grows.
                font.draw(holder.getBatch(), world.getWeather().getDescription(), drawX + (textOffsetX *  factor) - (parallax ? stage.getScrollX() : 0), drawY + (textOffsetY * factor));
            }
        }
    }
    
    @Override
    public void onTap(float x, float y, Object data) {
        super.onTap(x, y, data);
        // timer is not reset here, so tapping while the bubble shows does not extend the 2-unit
        // display.
        showing = true;
        started = true;
    }
    
    @Override
    public void update(float delta) {
        super.update(delta);
        if(started) {
            timer += delta;
            // Both flags are cleared, so the timer stops until the next tap.
            if(timer >= 2) {
                timer = 0;
                showing = false;
                started = false;
            }
        }
    }
    
    @Override
    public void resize(float scale) {
        // From scale 1 to scale 2 the factor is 0.5, so a bubble width of 197 becomes 98.5.
        float factor = currentScale / scale;
        super.resize(scale);
        // Sizes, offsets and text scale are multiplied in place by old scale / new scale, so a
        // resize to the same scale changes nothing. y must come after the bubbleHeight update
        // because it is taken from the scaled height.
        bubbleWidth *= factor;
        bubbleHeight *= factor;
        // x is reset to viewWidth on each resize rather than scaled, so it tracks the overlay's
        // width.
        x = viewWidth;
        y = 0.8f * this.bubbleHeight;
        textOffsetX *= factor;
        textOffsetY *= factor;
        textScale *= factor;
    }

}
