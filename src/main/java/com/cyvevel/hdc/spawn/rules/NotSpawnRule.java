package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

/**
 * Inverts the wrapped rule's spawn check and its removal, so objects go whenever the wrapped rule
 * would keep them: when neither of its removal checks says remove. It does not forward timing or
 * reset.
 */
public class NotSpawnRule extends SpawnRule {

    protected SpawnRule rule;

    public NotSpawnRule(SpawnRule rule) {
        this.rule = rule;
    }

    public boolean isLimited() {
        return false;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        return !rule.canSpawn(world, elapsedTime);
    }

    public boolean shouldRemoveTimed(World world, Integer id, SceneObject object, float elapsedTime) {
        return !rule.shouldRemoveTimed(world, id, object, elapsedTime) && !rule.shouldRemove(world, id, object);
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        // The untimed check alone can't invert the wrapped rule's verdict; the timed one does.
        return false;
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
    }
}
