package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

/**
 * Always allows spawning and never removes, and is not limited. A composite holding only this rule
 * is not limited either.
 */
public class ForcedSpawnRule extends SpawnRule {

    public boolean isLimited() {
        return false;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        return true;
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return false;
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
    }
}
