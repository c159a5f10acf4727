/*
 * Reverses the snow check. Spawning needs snowy weather data, and plain removal also fires once
 * the data reports no snow. Without weather data, the parent's readiness check already blocks
 * spawning and forces removal. Timed removal is inherited and ignores snow.
 */
package com.cyvevel.hdc.spawn.rules.weather;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

/**
 * Checks for sky state and weather flag. Removes entities if the flag is not set.
 * 
 */

public class InverseFlagRule extends WeatherStatusRule
{
    public InverseFlagRule(Map settings)
    {
        super(settings);
    }
    @Override
    public boolean isLimited() {
        return true;
    }
    
    @Override
    public boolean canSpawn(World world, float elapsedTime)
    {
        return super.canSpawn(world, elapsedTime) && world.hasWeatherData() && world.getWeather().isSnowy();
    }

    @Override
    public boolean shouldRemove(World world, Integer key,SceneObject object)
    {
        return super.shouldRemove(world, key, object) || (world.hasWeatherData() && !world.getWeather().isSnowy());
    }

}
