/*
 * Turns window lights on in the evening and early hours and off again by chance or when the sun
 * glow hides.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class WindowLightRule extends SpawnRule {

    private float hourRate;
    private float baseChance;
    private float lightChance;
    private Map settings;

    public WindowLightRule(Map settings, float hourRate, float baseChance) {
        this.hourRate = hourRate;
        this.baseChance = baseChance;
        this.settings = settings;
        reset();
    }

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        float hour = world.getState().getTime();
        // Evening, strictly between 18 and 23.99, rolls lightChance times hourRate; strictly
        // between 0 and 6 the roll is a fifth of that and the glow must be visible. E.g.
        // lightChance 1 and hourRate 0.5 give 0.5 and 0.1.
        return (hour > 18.0F && hour < 23.99F
                && rollChance(lightChance * hourRate))
                || (hour > 0.0F && hour < 6.0F
                && rollChance(lightChance * hourRate / 5.0F)
                && world.getSunGlow().getGlow().isVisible());
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        float hour = world.getState().getTime();
        // Outside both windows only death or a hidden glow removes lights.
        return !object.isAlive()
                || (hour > 18.0F && hour < 23.99
                && rollChance(baseChance))
                || (hour > 0.0F && hour < 6.0F
                && rollChance(5.0F * baseChance))
                || !world.getSunGlow().getGlow().isVisible();
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
    }

    public void reset() {
        // Integer over 5.0F, e.g. 5 gives 1.0.
        lightChance = (Integer) settings.get("window_lights_pref") / 5.0F;
    }
}
