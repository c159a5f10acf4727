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
    private Map items;
    private WeatherCondition[] itemArray;
    private boolean flagValue;
    private boolean useInverse=false;

    /**
     * items doubles as the parent's settings map; defaultMode (flagValue) picks the return edge,
     * the flip and the nudge direction.
     */
    public ListedItemRule(Map items, boolean defaultMode, WeatherCondition[] itemArray)
    {
        super(items);
        this.items = items;
        this.flagValue = defaultMode;
        this.itemArray = itemArray;
        reset();
    }
    
    public ListedItemRule(Map items, boolean defaultMode, WeatherCondition[] itemArray, boolean useInverse)
    {
        this(items, defaultMode, itemArray);
        // useInverse is set after the delegated constructor, so it is still false while that
        // constructor runs.
        this.useInverse=useInverse;
    }

    @Override
    public boolean isLimited() {
        return true;
    }
    
    @Override
    public boolean canSpawn(World manager, float delta)
    {
        // The parent returns false without weather data, so getWeather is only read when data
        // exists.
        if(super.canSpawn(manager, delta))
        {
            // Spawns only if the current condition equals an itemArray entry; an empty array never
            // spawns.
            for(int i=0;i<itemArray.length;i++)
            {
                if(itemArray[i].equals(manager.getWeather().getCondition()))
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean shouldRemove(World manager,
                                Integer key, SceneObject monster)
    {
        if(super.shouldRemove(manager, key, monster)) return true;        
        // In inverse mode the entity stays only while the condition is listed; otherwise removal
        // depends on isOutOfBounds.
        if(useInverse)
        {
            for(int i=0;i<itemArray.length;i++)
            {
                if(itemArray[i].equals(manager.getWeather().getCondition()))
                {
                    return false;
                }
            }
            return true;
        }        
        
        return isOutOfBounds(manager, monster);
    }
    
    @Override
    public void prepare(World manager, Integer key, SceneObject monster)
    {
        super.prepare(manager, key, monster);
        Sprite sMonster = (Sprite)monster;
        // The sprite is flipped exactly when flagValue is false.
        sMonster.setFlipped(!flagValue);
        
        
        if(useInverse)
        {
           // Inverse mode takes x from MathUtils.a over both edge positions and skips the nudge.
           sMonster.setX(MathUtils.random(-manager.getState().getViewWidth()-sMonster.width, manager.getState().getViewHeight()-manager.getState().getViewWidth()));
           return;
        }
        
        // Example with state width 480, height 800, sprite width 32: true gives x = -480-32 =
        // -512, false gives 800-480 = 320.
        sMonster.setX(flagValue?-manager.getState().getViewWidth()-sMonster.width:manager.getState().getViewHeight()-manager.getState().getViewWidth());
        
        float tX = MathUtils.random(50f, 5f);
        // The nudge is negative when flagValue is false, positive when true.
        sMonster.translate(!flagValue?-tX:tX, 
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
