/*
 * A car using the car3 regions, 200 by 80 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from car3 and car3_flipped.
 */
public class Glint extends Car {

    public Glint(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "car3", 200, 80);
    }
}
