package com.cyvevel.hdc.spawn.rules.weather;

import com.cyvevel.common.util.MathUtils;
import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

/**
 * Spawns only under the listed weather conditions and moves entities back to a screen edge when they are removed.
 * 
 */

public class ListedItemRule extends WeatherStatusRule
{
    private Map settings;
    private WeatherCondition[] conditions;
    private boolean mirrored;
    private boolean useInverse=false;

    /**
     * mirrored picks the return edge, the flip and the nudge direction.
     */
    public ListedItemRule(Map settings, boolean mirrored, WeatherCondition[] conditions)
    {
        super(settings);
        this.settings = settings;
        this.mirrored = mirrored;
        this.conditions = conditions;
        reset();
    }
    
    public ListedItemRule(Map settings, boolean mirrored, WeatherCondition[] conditions, boolean useInverse)
    {
        this(settings, mirrored, conditions);
        // useInverse is set after the delegated constructor, so it is still false while that
        // constructor runs.
        this.useInverse=useInverse;
    }

    @Override
    public boolean isLimited() {
        return true;
    }
    
    @Override
    public boolean canSpawn(World world, float elapsedTime)
    {
        // The parent returns false without weather data, so getWeather is only read when data
        // exists.
        if(super.canSpawn(world, elapsedTime))
        {
            // Spawns only if the current condition equals a conditions entry; an empty array never
            // spawns.
            for(int i=0;i<conditions.length;i++)
            {
                if(conditions[i].equals(world.getWeather().getCondition()))
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean shouldRemove(World world,
                                Integer key, SceneObject object)
    {
        if(super.shouldRemove(world, key, object)) return true;        
        // In inverse mode the entity stays only while the condition is listed; otherwise removal
        // depends on isOutOfBounds.
        if(useInverse)
        {
            for(int i=0;i<conditions.length;i++)
            {
                if(conditions[i].equals(world.getWeather().getCondition()))
                {
                    return false;
                }
            }
            return true;
        }        
        
        return isOutOfBounds(world, object);
    }
    
    @Override
    public void prepare(World world, Integer key, SceneObject object)
    {
        super.prepare(world, key, object);
        Sprite sprite = (Sprite)object;
        // The sprite is flipped exactly when mirrored is false.
        sprite.setFlipped(!mirrored);
        
        
        if(useInverse)
        {
           // Inverse mode takes x from MathUtils.random over both edge positions and skips the nudge.
           sprite.setX(MathUtils.random(-world.getState().getViewWidth()-sprite.width, world.getState().getViewHeight()-world.getState().getViewWidth()));
           return;
        }
        
        // Example with state width 480, height 800, sprite width 32: true gives x = -480-32 =
        // -512, false gives 800-480 = 320.
        sprite.setX(mirrored?-world.getState().getViewWidth()-sprite.width:world.getState().getViewHeight()-world.getState().getViewWidth());
        
        float nudge = MathUtils.random(50f, 5f);
        // The nudge is negative when mirrored is false, positive when true.
        sprite.translate(!mirrored?-nudge:nudge, 
                0f);
    }

	/**
	 * This empty override also replaces the call made in the WeatherStatusRule constructor, so the
	 * status preference is never read here and isStatusOk keeps its initial true.
	 */
	@Override
	public void reset() {
	}
}
