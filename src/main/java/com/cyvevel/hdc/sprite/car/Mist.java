/*
 * A car using the car2 regions, 190 by 85 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from car2 and car2_flipped.
 */
public class Mist extends Car {

    public Mist(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "car2", 190, 85);
    }
}
