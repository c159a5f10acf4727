/*
 * Draws a sprite and, during a thunderstorm, a bolt image on top of it that switches on and off on
 * a timer. The constructor decides once whether this instance flashes at all, and picks how long
 * each on or off phase lasts. update flips the bolt state each time that period passes, and resize
 * recomputes the bolt's size and offset from the scale. draw shows the base sprite only while the
 * scene has weather data, and adds the bolt only when the condition is THUNDERSTORM and the bolt
 * is on. The scene passed to draw must be a World.
 */
package com.cyvevel.hdc.b.weather;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;

public class Lightning extends Sprite {
    
    private WeatherData weather;
    private boolean flashOn = false;
    private boolean flashing;
    private float interval;
    private float timer;
    private float boltX, boltY;
    private float boltWidth, boltHeight;
    
    public Lightning(float x, float y, int width, int height, String textureName, boolean parallax, WeatherData weather) {
    	super(x, y, width, height, textureName, textureName);
        setParallax(parallax);
        this.weather = weather;
    	// Both random booleans must be true; otherwise update never toggles flashOn, and this
    	// instance never shows a bolt.
    	flashing = MathUtils.randomBoolean() && MathUtils.randomBoolean();
        // Period compared with the delta accumulated in update; each time it is reached the bolt
        // switches state.
        interval = MathUtils.random(0.4f, 1);
    }
    
    @Override
    public void draw(SpriteHolder holder, Scene stage) {
        World world = (World) stage;
        if(world.hasWeatherData()) {
            super.draw(holder, stage);
            if(WeatherCondition.THUNDERSTORM.equals(world.getWeather().getCondition())
                    && this.flashOn) {
                TextureRegion sprite = holder.getModel().getRegion("lightning");
                // The bolt offsets are relative to anchor, and with parallax the scroll is
                // subtracted from x so the bolt moves with the sprite.
                holder.getBatch().draw(sprite, anchor.x + boltX - (parallax ? stage.getScrollX() : 0), anchor.y + boltY, boltWidth, boltHeight);
            }
        }
    }
    
    @Override
    public void resize(float scale) {
        super.resize(scale);
        // The bolt shrinks as the scale grows; scale 1.5 gives a bolt 30 wide and 40 high.
        boltWidth = 45.0f / scale;
        boltHeight = 60.0f / scale;
        // Centres the bolt on viewWidth and hangs half of it below the anchor, so it must follow
        // the two size lines above.
        boltX = (viewWidth / 2.0f) - (this.boltWidth / 2);
        boltY = -this.boltHeight * 0.5f;
    }
    
    @Override
    public void update(float delta) {
        if(flashing) {
            timer += delta;
            if(timer >= interval) {
                // The timer is reset to 0 rather than reduced by interval, so time past the
                // threshold is dropped.
                timer = 0;
                flashOn = !flashOn;
            }
        }
        super.update(delta);
    }

}
