// Stand-in for libGDX's MathUtils: sine, cosine, random values and rounding.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    private static final Random random = new Random();

    /**
     * Exact here; libGDX looks sine and cosine up in a precomputed table, so its values differ
     * slightly.
     */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /** A random float in [0, 1). */
    public static float random() {
        return random.nextFloat();
    }

    /** A random int in [0, range]. */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
