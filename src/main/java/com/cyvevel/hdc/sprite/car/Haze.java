/*
 * A car using the car1 regions, 190 by 80 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from car1 and car1_flipped.
 */
public class Haze extends Car {

    public Haze(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "car1", 190, 80);
    }
}
