/*
 * Combines child rules into one and fans the timing setters, prepare and reset out to every child
 * in array order.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

/**
 * Spawning is an AND over the child rules, and removal is an OR. The composite is limited if any
 * child is limited.
 */
public class CompositeSpawnRule extends SpawnRule {

    private SpawnRule[] rules;

    public CompositeSpawnRule(SpawnRule[] rules) {
        this.rules = rules;
    }

    public boolean isLimited() {
        boolean limited = false;
        // With an empty array the composite is not limited, canSpawn returns true, and it never
        // removes.
        for (SpawnRule rule : rules) {
            if (rule.isLimited()) {
                limited = true;
                break;
            }
        }
        return limited;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        for (SpawnRule rule : rules) {
            if (!rule.canSpawn(world, elapsedTime)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each child's timed and untimed checks both count; the composite's own shouldRemove stays the
     * base false, so callers see child removals only through this method.
     */
    public boolean shouldRemoveTimed(World world, Integer id, SceneObject object, float elapsedTime) {
        boolean shouldRemove = false;
        for (SpawnRule rule : rules) {
            if (rule.shouldRemoveTimed(world, id, object, elapsedTime) || rule.shouldRemove(world, id, object)) {
                shouldRemove = true;
                break;
            }
        }
        return shouldRemove;
    }

    /**
     * The composite keeps its own timestamps as well as setting each child's.
     */
    public void setLastRunTime(float time) {
        super.setLastRunTime(time);
        for (SpawnRule rule : rules) {
            rule.setLastRunTime(time);
        }
    }

    public void setLastSpawnTime(float time) {
        super.setLastSpawnTime(time);
        for (SpawnRule rule : rules) {
            rule.setLastSpawnTime(time);
        }
    }

    /**
     * The object is reset here and again by each child that calls the base prepare, so a later
     * child's placement replaces an earlier one's.
     */
    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
        for (SpawnRule rule : rules) {
            rule.prepare(world, id, object);
        }
    }

    /**
     * The base reset is empty, so only the children reset.
     */
    public void reset() {
        for (SpawnRule rule : rules) {
            rule.reset();
        }
    }
}
