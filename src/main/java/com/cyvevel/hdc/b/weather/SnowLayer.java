/*
 * Animates snow flakes held in parallel arrays, with one slot per flake for position, size, fall
 * speed and alpha. Only HEAVY_SNOW uses heavyCount, and reloadMode repeats that choice. update
 * adds a sideways sway and moves every flake down by its speed times delta. draw places all flakes
 * on its first pass after construction, resize or reload, wraps flakes that fall below minus the
 * view height back to the top, and draws each with its own alpha. draw does nothing unless the
 * World scene has weather data.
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

public class SnowLayer extends WeatherLayer {
    
    /**
     * Static and shared by every instance; a change applies only to layers built or reloaded
     * later.
     */
    public static int lightCount = 50;
    public static int heavyCount = 200;
    
    private boolean rotated;
    private float angle;
    private float timer;
    private WeatherData weather;
    private float drift;
    
    private int count;
    
    private boolean tinted;
    private final float[] sizeFactors = {0.55f, 0.7f, 0.9f, 1f, 1.5f};
    private float[] xs;
    private float[] ys;
    private float[] sizes;
    private float[] speeds;
    private float[] alphas;
    private boolean initialized;

    public SnowLayer(int width, int height, String textureName, WeatherData weather) {
    	super(width, height, textureName);
    	// Snow belongs to the view: the layer follows the scroll.
    	setParallax(true);
    	this.weather = weather;
    	// A null weather object, or any condition other than HEAVY_SNOW, gives lightCount.
    	count = (weather != null && WeatherCondition.HEAVY_SNOW.equals(weather.getCondition())) ? heavyCount : lightCount;
    	// The five arrays must stay the same length as count, because update and draw loop up to
    	// count.
    	xs = new float[count];
        ys = new float[count];
    	this.sizes = new float[count];
        speeds = new float[count];
        alphas = new float[count];
        this.rotated = false;
        this.angle = 0f;
        this.drift = 90;
        this.tinted = true;
	}
    
    @Override
    public void update(float delta) {
        // timer drives both the sway phase and the rotation angle in draw.
        timer += delta;
        
        // Sideways sway, cycling through three phases
        float[] windFactors = new float[] {
                5 * MathUtils.sin(timer),
                7 * MathUtils.sin(timer + 20),
                4 * MathUtils.sin(timer + 230)
        };
        for(int i = 0; i < count; i++) {
            // The flake index mod 3 picks the sway term; flake 4 uses 7 times sin(timer + 20). The
            // term is added once per update call without delta, so flakes oscillate sideways
            // around their spawn x.
            xs[i] = xs[i] + windFactors[i % 3];
            // Until the first draw fills speeds, every speed is 0 and flakes do not fall.
            ys[i] -= speeds[i] * delta;
        }
        super.update(delta);
    }
    
    
    
    /**
     * The index drawn for sizeFactors must stay within 0 to 4. Size is viewWidth times that
     * factor, e.g. 10 times 0.9 gives 9.
     */
    private void spawn(int flakeIndex, World stage) {
        // x is drawn between minus and plus the camera x; a camera x of 200 gives -200 to 200.
        xs[flakeIndex] = MathUtils.random(-stage.getState().getCameraX(), stage.getState().getCameraX());
        ys[flakeIndex] = MathUtils.random(0, stage.getState().getViewHeight());
        sizes[flakeIndex] = viewWidth * sizeFactors[MathUtils.random(4)];
        // Fall speed per unit of update delta; the sway is added on top of this.
        speeds[flakeIndex] = MathUtils.random(40, 500);
        alphas[flakeIndex] = MathUtils.random(0.5f, 1);
    }

    @Override
    public void draw(SpriteHolder holder, Scene stage) {
        World world = (World) stage;
        if(world.hasWeatherData()) {
            // Flakes are placed on the first draw after a resize or reload
            if(!initialized) {
                for(int i = 0; i < count; i++) {
                    spawn(i, world);
                }
                initialized = true;
            }
            
            for(int i = 0; i < count; i++) {
                // With parallax the scroll is subtracted, so the flakes track the view.
                float x = xs[i] - (parallax ? stage.getScrollX() : 0);
                float y = ys[i];
                // A flake below minus the view height jumps to 5 above the top; with height 600, y
                // -601 becomes 605. The value drawn this frame is still the y read above.
                if(y < -world.getState().getViewHeight()) {
                    ys[i] = world.getState().getViewHeight() + 5;
                }
                float size = sizes[i];
                Color temp = null;
                float oldAlpha = 0;
                // The batch alpha is replaced for this flake and restored after the draw, so later
                // sprites are unaffected.
                if(tinted) {
                    temp = holder.getBatch().getColor();
                    oldAlpha = temp.a;
                    temp.a = alphas[i];
                    holder.getBatch().setColor(temp);
                }
                if(rotated) {
                    // The rotated branch centres the flake on x, y and spins it by timer times 100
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
        // Makes the next draw respawn the flakes, so sizes use the new viewWidth.
        initialized = false;
    }
    
    @Override
    public void reloadMode() {
        // The arrays are replaced; the next draw places the new flakes.
        int newCount = (weather != null && WeatherCondition.HEAVY_SNOW.equals(weather.getCondition())) ? heavyCount : lightCount;
        xs = new float[newCount];
        ys = new float[newCount];
        sizes = new float[newCount];
        speeds = new float[newCount];
        alphas = new float[newCount];
        count = newCount;
        initialized = false;
    }

}
