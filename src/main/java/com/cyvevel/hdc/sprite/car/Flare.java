/*
 * A car using the car4 regions, 210 by 90 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from car4 and car4_flipped.
 */
public class Flare extends Car {

    public Flare(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "car4", 210, 90);
    }
}
