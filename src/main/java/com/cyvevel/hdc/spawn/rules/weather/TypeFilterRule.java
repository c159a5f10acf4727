/*
 * Restricts the weather-status rule to a list of conditions. Spawning needs the current condition
 * to be in the list, and plain removal fires when it is not. getWeather is only reached after the
 * parent has confirmed readiness, which includes weather data being present.
 */
package com.cyvevel.hdc.spawn.rules.weather;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.weather.data.WeatherCondition;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class TypeFilterRule extends WeatherStatusRule {

    /**
     * Kept by reference as passed in. An empty array means nothing spawns and every object checked
     * for plain removal is removed.
     */
    private WeatherCondition types[];

    public TypeFilterRule(Map settings, WeatherCondition types[])
    {
        super(settings);
        this.types = types;
    }

    @Override
    public boolean isLimited() {
        return true;
    }
    
    @Override
    public boolean canSpawn(World world, float elapsedTime) {
        if (!super.canSpawn(world, elapsedTime)) return false;
        return containsType(world.getWeather().getCondition());
    }

    @Override
    public boolean shouldRemove(World world, Integer key, SceneObject object) {
        if(super.shouldRemove(world, key, object)) return true;
        return !containsType(world.getWeather().getCondition());
    }
    
    private boolean containsType(WeatherCondition type)
    {
        boolean isContained = false;
        // Uses equals on each entry in turn, so a null entry throws NullPointerException when the
        // scan reaches it.
        for(int i=0;i<types.length;i++)
        {
            if(types[i].equals(type))
            {
                isContained = true;
                break;
            }
        }
        return isContained;
    }
}
