/*
 * Passes one region name as both the plain and the flipped image, so flipping never changes what
 * is drawn; the short constructor starts at reference position 0, 0.
 */
package com.cyvevel.hdc.entities;

/**
 * A sprite with one region and no flipped pair: scenery layers, lamps and the weather layers.
 */
public class WeatherLayer extends Sprite {

    public WeatherLayer(int width, int height, String textureName) {
        this(0, 0, width, height, textureName);
    }

    public WeatherLayer(float x, float y, int width, int height, String textureName) {
        super(x, y, width, height, textureName, textureName);
    }
}
