/*
 * Spawns cars at one edge and sends them along a lane until out of bounds.
 */
package com.cyvevel.hdc.spawn.rules;

import com.cyvevel.common.scene.entity.SceneObject;
import com.cyvevel.common.util.MathUtils;
import com.cyvevel.hdc.entities.cars.Car;
import com.cyvevel.hdc.spawn.World;

import java.util.Map;

public class CarSpawnRule extends SpawnRule {

    /**
     * Static, so all car rules share it: each constructor zeroes it and any instance's
     * setLastRunTime moves it.
     */
    private static float lastCarTime = 0.0F;
    private Map settings;
    private float carDensity;
    private float carSpeed;
    private boolean mirrored;

    public CarSpawnRule(Map settings, float carSpeed, boolean mirrored) {
        lastCarTime = 0.0F;
        this.carSpeed = carSpeed;
        this.mirrored = mirrored;
        this.settings = settings;
        reset();
    }

    public boolean isLimited() {
        return true;
    }

    /**
     * Needs a roll of carDensity times carSpeed, over 2 since this rule's last spawn, and over 2
     * since any car rule's last run.
     */
    public boolean canSpawn(World world, float elapsedTime) {
        return rollChance(carDensity * carSpeed) && isSpawnReady(elapsedTime, 2.0F)
                && isCarSpawnReady(elapsedTime, 2.0F);
    }

    public boolean shouldRemove(World world, Integer id, SceneObject object) {
        return isOutOfBounds(world, object);
    }

    public boolean isCarSpawnReady(float currentTime, float interval) {
        return currentTime - lastCarTime > interval || lastCarTime == 0.0F;
    }

    public void setLastRunTime(float time) {
        super.setLastRunTime(time);
        lastCarTime = time;
    }

    public void prepare(World world, Integer id, SceneObject object) {
        super.prepare(world, id, object);
        Car car = (Car) object;
        // Starts just outside the bounds isOutOfBounds uses, which compare strictly, so a new car
        // is not removed before it moves.
        float x = mirrored ? -world.getState().getCameraX() - car.width
                : world.getState().getWorldWidth() - world.getState().getCameraX();
        car.setX(x);
        // E.g. zoom 2 puts the mirrored lane at 140 and the other at 155.
        car.setY(MathUtils.round((mirrored ? 280 : 310) / world.getState().getZoom()));
        float speed = MathUtils.random(135.0F,
                MathUtils.lerp(100.0F, 300.0F, (Integer) settings.get("car_speed_pref"), 10.0F));
        car.setVelocity(!mirrored ? -speed : speed, 0.0F);
    }

    public void reset() {
        // Integer multiply, then float divide: 3 cars give 6 / 10 = 0.6.
        carDensity = (Integer) settings.get("car_count_pref") * 2 / 10.0F;
    }
}
