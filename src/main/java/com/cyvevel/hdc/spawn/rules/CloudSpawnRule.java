/*
 * Spawns clouds at one edge that drift across until out of bounds; there are no timing checks,
 * only a roll.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class CloudSpawnRule extends SpawnRule {

    private Map settings;
    private float cloudDensity;
    private boolean mirrored;

    public CloudSpawnRule(Map settings, boolean mirrored) {
        this.settings = settings;
        this.mirrored = mirrored;
        reset();
    }

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        // E.g. cloud_count_pref 5 gives density 15 / 10 = 1.5, so the roll is against 0.45.
        return rollChance(cloudDensity * 0.3F);
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return isOutOfBounds(world, object);
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
        Sprite cloud = (Sprite) object;
        // Same edge placement as cars, exactly on the strict bounds so a new cloud is not removed
        // at once.
        float x = mirrored ? -world.getState().getCameraX() - cloud.width
                : world.getState().getWorldWidth() - world.getState().getCameraX();
        cloud.setX(x);
        // Flipped on the non-mirrored side, which moves left.
        cloud.setFlipped(!mirrored);
        // The lower bound 10 is fixed; cloud_speed_pref only feeds the upper bound through
        // MathUtils.lerp.
        float speed = MathUtils.random(10.0F,
                MathUtils.lerp(10.0F, 200.0F, (Integer) settings.get("cloud_speed_pref"), 10.0F));
        cloud.setVelocity(!mirrored ? -speed : speed, 0.0F);
    }

    public void reset() {
        cloudDensity = (Integer) settings.get("cloud_count_pref") * 3 / 10.0F;
    }
}
