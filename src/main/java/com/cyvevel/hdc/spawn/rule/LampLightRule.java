/*
 * Ties lamps to the sun glow's night flag: while it is set, lamps may spawn and are kept; once it
 * clears, none spawn and existing ones are removed.
 */
package com.cyvevel.hdc.spawn.rule;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;
import com.cyvevel.hdc.spawn.rules.SpawnRule;

/**
 * Street lamps: lit while it is night, off by day.
 */
public class LampLightRule extends SpawnRule {

    @Override
    public boolean canSpawn(World world, float elapsedTime) {
        return world.getSunGlow().getGlow().isVisible();
    }

    @Override
    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        // The exact negation of canSpawn, so a lamp is never both allowed to spawn and due for
        // removal at the same moment.
        return !world.getSunGlow().getGlow().isVisible();
    }
}
