/*
 * Animates rain drops held in parallel arrays, with one slot per drop for position, size, fall
 * speed and alpha. The drop count depends on the weather condition: heavy for HEAVY_RAIN or
 * THUNDERSTORM and light otherwise. update moves every drop down by its speed times delta. draw
 * places all drops on its first pass, then wraps any drop that falls too low back to the top and
 * draws each with its own alpha. draw does nothing while the World scene has no weather data.
 */
package com.cyvevel.hdc.b.weather;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.common.weather.data.WeatherData;
import com.cyvevel.hdc.entities.WeatherLayer;
import com.cyvevel.hdc.spawn.World;

public class RainLayer extends WeatherLayer {
	
	/**
	 * Static and shared by every instance, so a change affects only layers built or reloaded
	 * afterwards.
	 */
	public static int lightCount = 100;
	public static int heavyCount = 500;
	
	private boolean rotated;
	private float angle;
	private float timer;
	private WeatherData weather;
	
	private int count;
	
	private boolean tinted;
	private final float[] sizeFactors = {0.55f, 0.7f, 0.9f, 1f, 1.5f};
	private float[] xs;
	private float[] ys;
	private float[] sizes;
	private float[] speeds;
	private float[] alphas;
	private boolean initialized;

	public RainLayer(int width, int height, String textureName, WeatherData weather) {
		super(width, height, textureName);
		// Rain belongs to the view: the layer follows the scroll.
		setParallax(true);
		this.weather = weather;
		// A null weather object falls back to lightCount.
		count = (weather != null && (WeatherCondition.HEAVY_RAIN.equals(weather.getCondition()) 
		        || WeatherCondition.THUNDERSTORM.equals(weather.getCondition()))) ? heavyCount : lightCount;
		
		// All five arrays must have length count, because update and draw index them up to count.
		xs = new float[count];
		ys = new float[count];
		sizes = new float[count];
		speeds = new float[count];
		alphas = new float[count];
		rotated = false;
		angle = 0f;
		tinted = true;
	}
	
	@Override
	public void update(float delta) {
		// timer only feeds the rotation angle in the rotated branch of draw.
		timer += delta;
		
		for(int i = 0; i < count; i++) {
			// Before the first draw every speed is 0, so drops do not move until spawn has filled
			// the arrays.
			ys[i] -= speeds[i] * delta;
		}
		super.update(delta);
	}
	
	/**
	 * The index drawn for sizeFactors must stay within 0 to 4. Size is the view width times the
	 * chosen factor, e.g. viewWidth 10 with factor 1.5 gives 15.
	 */
	private void spawn(int flakeIndex, World stage) {
		// x is drawn between minus and plus the camera x; a camera x of 300 gives a value from
		// -300 to 300.
		xs[flakeIndex] = MathUtils.random(-stage.getState().getCameraX(), stage.getState().getCameraX());
        ys[flakeIndex] = MathUtils.random(0, stage.getState().getViewHeight());
        sizes[flakeIndex] = viewWidth * sizeFactors[MathUtils.random(4)];
        // Fall speed per unit of the delta passed to update.
        speeds[flakeIndex] = MathUtils.random(40, 500);
        alphas[flakeIndex] = MathUtils.random(0.5f, 1);
	}
	

	@Override
	public void draw(SpriteHolder holder, Scene stage) {
	    
	    World world = (World) stage;
	    if(world.hasWeatherData()) {
	        // Drops are placed on the first draw after a resize or reload
	        if(!initialized) {
	            for(int i = 0; i < count; i++) {
	                spawn(i, world);
	            }
	            initialized = true;
	        }
	        
	        for(int i = 0; i < count; i++) {
	            // With parallax the stored x is shifted by the scroll, so the rain follows the
	            // view.
	            float x = xs[i] - (parallax ? stage.getScrollX() : 0);
	            float y = ys[i];
	            // A drop below minus the view height moves to 5 above the top; with view height
	            // 800, a drop at -801 jumps to 805, but this frame still draws it at the y read
	            // above.
	            if(y < -world.getState().getViewHeight()) {
	                ys[i] = world.getState().getViewHeight() + 5;
	            }
	            float size = sizes[i];
	            Color temp = null;
	            float oldAlpha = 0;
	            if(tinted) {
	                // The batch alpha is swapped for this drop's alpha and put back after the
	                // draw, so the sprites drawn next keep their alpha.
	                temp = holder.getBatch().getColor();
	                oldAlpha = temp.a;
	                temp.a = alphas[i];
	                holder.getBatch().setColor(temp);
	            }
	            if(rotated) {
	                // The rotated branch centres the drop on x, y and turns it by timer times 100
	                // degrees.
	                holder.getBatch().draw(holder.getModel().getRegion(getTextureName(false)), x - (size / 2), y - (size / 2), 0, 0, size, size, 1, 1, timer * 100);
	            } else {
	                holder.getBatch().draw(holder.getModel().getRegion(getTextureName(false)), x, y, size, size);
	            }
	            if(tinted) {
	                temp.a = oldAlpha;
	                holder.getBatch().setColor(temp);
	            }
	        }
	    }
	}
	
	@Override
	public void resize(float scale) {
	    super.resize(scale);
	    // Forces a respawn on the next draw, so sizes are recomputed from the new viewWidth.
	    initialized = false;
	}
	
	@Override
	public void reloadMode() {
	    // Recounts from the same weather object and replaces every array; the next draw places
	    // the new drops.
	    int newCount = (weather != null && (WeatherCondition.HEAVY_RAIN.equals(weather.getCondition())
                || WeatherCondition.THUNDERSTORM.equals(weather.getCondition()))) ? heavyCount : lightCount;
        xs = new float[newCount];
        ys = new float[newCount];
        sizes = new float[newCount];
        speeds = new float[newCount];
        alphas = new float[newCount];
        count = newCount;
        initialized = false;
	}
	

}
