/*
 * Shared base for spawn rules: it keeps last run and spawn times and offers bounds, chance and
 * readiness helpers.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.spawn.World;

/**
 * Base rule with permissive defaults: it is limited, never spawns and never removes. Subclasses
 * override what they need.
 */
public abstract class SpawnRule {

    protected float lastRunTime;
    protected float lastSpawnTime;

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        return false;
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return false;
    }

    public boolean shouldRemoveTimed(World world, Integer id, SceneObject object, float elapsedTime) {
        return false;
    }

    protected boolean isOutOfBounds(World world, SceneObject object) {
        // Left and top bounds sit one object size past the camera offset, the right bound at
        // worldWidth minus cameraX, the bottom at worldHeight unshifted. E.g. cameraX 640 and
        // worldWidth 1280 keep x from -640 - width to 640; comparisons are strict.
        return object.getX() < -world.getState().getCameraX() - object.width
                || object.getY() < -world.getState().getCameraY() - object.height
                || object.getX() > world.getState().getWorldWidth() - world.getState().getCameraX()
                || object.getY() > world.getState().getWorldHeight();
    }

    protected boolean rollChance(float chance) {
        return MathUtils.random() <= chance;
    }

    public void setLastRunTime(float time) {
        this.lastRunTime = time;
    }

    public void setLastSpawnTime(float time) {
        this.lastSpawnTime = time;
    }

    public boolean isSpawnReady(float currentTime, float interval) {
        // Zero means never, so a real time of exactly 0 also counts as ready. E.g. last 10, now
        // 12.5, interval 2: 2.5 > 2, ready.
        return currentTime - this.lastSpawnTime > interval || this.lastSpawnTime == 0.0F;
    }

    public boolean isRunReady(float currentTime, float interval) {
        return currentTime - this.lastRunTime > interval || this.lastRunTime == 0.0F;
    }

    public void prepare(World world, Integer id, SceneObject object) {
        // Runs before subclass placement so their settings are not overwritten.
        object.reset();
    }

    public void reset() {
    }
}
