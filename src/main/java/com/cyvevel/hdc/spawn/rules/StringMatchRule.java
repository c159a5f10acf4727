/*
 * Allows spawning while a setting's string equals targetValue and removes objects while it does
 * not.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class StringMatchRule extends SpawnRule {

    private String expectedValue;
    private Map settings;
    private String settingKey;
    private String targetValue;

    public StringMatchRule(Map settings, String settingKey, String targetValue) {
        this.settings = settings;
        this.settingKey = settingKey;
        this.targetValue = targetValue;
        reset();
    }

    public boolean isLimited() {
        return true;
    }

    public boolean canSpawn(World world, float elapsedTime) {
        // expectedValue is cached by reset, so a changed setting applies only after reset runs.
        return targetValue.equals(expectedValue);
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return !targetValue.equals(expectedValue);
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
    }

    public void reset() {
        // A missing key makes toString throw, so the key must be present; any stored type is
        // compared by its toString.
        expectedValue = settings.get(settingKey).toString();
    }
}
