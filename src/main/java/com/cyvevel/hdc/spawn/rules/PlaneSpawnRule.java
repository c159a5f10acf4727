/*
 * Lets a plane spawn only while a SharedState flag is clear: canSpawn sets it and shouldRemove
 * keeps it set until the plane leaves the bounds. Placement and direction match the car and cloud
 * rules.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.state.SharedState;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class PlaneSpawnRule extends SpawnRule {

    private static float lastPlaneTime = 0.0F;
    private static float lastSpawnClock = 0.0F;
    private Map settings;
    private float planeDensity = 2.0F;
    private boolean mirrored;
    private SharedState planeState;

    public PlaneSpawnRule(Map settings, boolean mirrored, SharedState planeState) {
        lastPlaneTime = 0.0F;
        lastSpawnClock = 0.0F;
        this.settings = settings;
        this.mirrored = mirrored;
        this.planeState = planeState;
        reset();
    }

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        // Busy is tested first, so a busy state skips the roll; fixed density 2 then rolls against
        // 0.6, and spawns need over 40 since this rule's last spawn. A true result sets the flag
        // itself, so asking again returns false until shouldRemove clears it.
        boolean canSpawn = !planeState.isBusy()
                && rollChance(planeDensity * 0.3F)
                && isSpawnReady(elapsedTime, 40.0F);
        if (canSpawn) {
            planeState.setBusy(canSpawn);
        }
        return canSpawn;
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        boolean shouldRemove = isOutOfBounds(world, object);
        // Any in-bounds check re-sets the flag and an out-of-bounds one clears it.
        planeState.setBusy(!shouldRemove);
        return shouldRemove;
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
        Sprite plane = (Sprite) object;
        float x = mirrored ? -world.getState().getCameraX() - plane.width
                : world.getState().getWorldWidth() - world.getState().getCameraX();
        plane.setX(x);
        plane.setFlipped(!mirrored);
        // Both bounds are fixed, since the lerp gets 5 of 10 rather than a setting.
        float speed = MathUtils.random(250.0F,
                MathUtils.lerp(250.0F, 500.0F, 5.0F, 10.0F));
        plane.setVelocity(!mirrored ? -speed : speed, 0.0F);
    }

    public void setLastRunTime(float time) {
        super.setLastRunTime(time);
        lastSpawnClock = time;
    }

    public void setLastSpawnTime(float time) {
        super.setLastSpawnTime(time);
        lastPlaneTime = time;
    }

    public void reset() {
    }
}
