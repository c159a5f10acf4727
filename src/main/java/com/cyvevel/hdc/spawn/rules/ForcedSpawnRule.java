package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

/**
 * Always allows spawning and never removes, yet reports inactive. A composite holding only this
 * rule counts as inactive.
 */
public class ForcedSpawnRule extends SpawnRule {

    public boolean isActive() {
        return false;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        return true;
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return false;
    }

    public void onRemove(World world, Integer id, SceneObject object) {
        super.onRemove(world, id, object);
    }
}
