package com.cyvevel.hdc.b.wildlife;

import motion.core.MotionManager;

/**
 * A hot-air balloon drifting up from the left, across the city and away to the right.
 */
public class CarModel extends Animal {

    private static final int[][] PATH = new int[][] {
        {-300, 1800}, {-300, 900}, {300, 1000}, {800, 1100}, {1300, 1050},
        {1800, 1200}, {2300, 1300}, {2800, 1450}, {3100, 1800}
    };

    public CarModel(float x, float y, int width, int height, String textureName, MotionManager manager, float duration) {
        super(x, y, width, height, textureName, manager, duration);
    }

    public CarModel(int x, int y, int width, int height, String textureName, String flippedTextureName,
            boolean mirrored, MotionManager manager, float duration) {
        super(x, y, width, height, textureName, flippedTextureName, mirrored, manager, duration);
    }

    @Override
    protected int[][] getPoints() {
        return PATH;
    }
}
