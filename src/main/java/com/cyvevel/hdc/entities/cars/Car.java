/*
 * Builds a road vehicle whose flipped region is the plain name plus "_flipped", with its key and
 * facing set; the arguments take y before x, the reverse of Sprite's.
 */
package com.cyvevel.hdc.entities.cars;

import com.cyvevel.hdc.entities.Sprite;

/**
 * A vehicle on the road. Its flipped image faces left, for the lane it drives leftwards in; the
 * car spawn rules place it and set its speed.
 */
public class Car extends Sprite {

    public Car(Integer key, int y, float x, boolean flipped, String textureName, int width, int height) {
        super(x, y, width, height, textureName, textureName + "_flipped");
        setKey(key);
        setFlipped(flipped);
    }
}
