/*
 * A bus using the bus2 regions, 400 by 135 reference pixels.
 */
package com.cyvevel.hdc.sprite.car;

import com.cyvevel.hdc.entities.cars.Car;

/**
 * The vehicle drawn from bus2 and bus2_flipped.
 */
public class Puff extends Car {

    public Puff(Integer key, int y, float x, boolean flipped) {
        super(key, y, x, flipped, "bus2", 400, 135);
    }
}
