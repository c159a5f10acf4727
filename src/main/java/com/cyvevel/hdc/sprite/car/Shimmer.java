/*
 * A bus using the bus1 regions, 380 by 130 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from bus1 and bus1_flipped.
 */
public class Shimmer extends Car {

    public Shimmer(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "bus1", 380, 130);
    }
}
