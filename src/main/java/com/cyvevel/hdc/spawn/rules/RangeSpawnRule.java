/*
 * Spaces spawns by more than minTime and removes objects after maxTime since the last run or once
 * they die.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

public class RangeSpawnRule extends SpawnRule {

    private float maxTime;
    private float minTime;

    public RangeSpawnRule(float minTime, float maxTime) {
        this.maxTime = maxTime;
        this.minTime = minTime;
    }

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        return isSpawnReady(elapsedTime, minTime);
    }

    public boolean shouldRemoveTimed(World world, Integer id, SceneObject object, float elapsedTime) {
        // A lastRunTime of 0 counts as ready, so until the run time is set, this removes every
        // object it is asked about.
        return isRunReady(elapsedTime, maxTime) || !object.isAlive();
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
    }
}
