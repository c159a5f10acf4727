// Stand-in for libGDX's MathUtils under its obfuscated member names: a(float) sine, b(float)
// cosine, a() random boolean, b() random float in [0, 1), a(int) random int in [0, range],
// a(int, int) and a(float, float) random values in a range, e(float) rounding.
package com.badlogic.gdx.math;

import java.util.Random;

public class b {
    private static final Random random = new Random();

    public static float a(float radians) {
        return (float) Math.sin(radians);
    }

    public static float b(float radians) {
        return (float) Math.cos(radians);
    }

    public static boolean a() {
        return random.nextBoolean();
    }

    public static float b() {
        return random.nextFloat();
    }

    public static int a(int range) {
        return random.nextInt(range + 1);
    }

    public static int a(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static float a(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static int e(float value) {
        return Math.round(value);
    }
}
