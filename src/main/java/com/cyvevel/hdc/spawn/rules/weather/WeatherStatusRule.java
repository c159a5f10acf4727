/*
 * Base weather gate: the rule is ready only when the world has weather data and the status
 * preference read by reset equals the name of WeatherStatus.OK. Spawning requires readiness. Plain
 * and timed removal both fire whenever readiness is lost.
 */
package com.cyvevel.hdc.spawn.rules.weather;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.weather.data.WeatherStatus;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.rules.SpawnRule;

import java.util.Map;

public class WeatherStatusRule extends SpawnRule {

    boolean isStatusOk = true;
    private Map settings;

    public WeatherStatusRule(Map settings)
    {
    	this.settings=settings;
        // reset is overridable and runs from this constructor, so a subclass override decides
        // isStatusOk; an empty override leaves it at its initial true.
        reset();
    }

    @Override
    public boolean canSpawn(World world, float elapsedTime) {
        return isWeatherReady(world);
    }

    @Override
    public boolean shouldRemove(World world, Integer key, SceneObject object) {
        return !isWeatherReady(world);
    }

    @Override
    public boolean shouldRemoveTimed(World world, Integer key, SceneObject object,
            float elapsedTime) {
        return !isWeatherReady(world);
    }

    private boolean isWeatherReady(World world)
    {
        return world.hasWeatherData() && isStatusOk;
    }

	@Override
	public void reset() {
        // A missing or different value gives false. The flag is only recomputed when reset runs
        // again.
        this.isStatusOk = WeatherStatus.OK.name().equals(settings.get("wtr_status_pref"));		
	}
}
