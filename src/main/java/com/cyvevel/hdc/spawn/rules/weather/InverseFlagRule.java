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
    public boolean canSpawn(World manager, float delta)
    {
        // Spawns only with weather data and snow; getWeather is never read without data.
        return super.canSpawn(manager, delta) && manager.hasWeatherData() && manager.getWeather().isSnowy();
    }

    @Override
    public boolean shouldRemove(World manager, Integer key,SceneObject monster)
    {
        // Removes when the sky check fails or the data shows no snow, the opposite of
        // FlagAwareRule.
        return super.shouldRemove(manager, key, monster) || (manager.hasWeatherData() && !manager.getWeather().isSnowy());
    }

}
