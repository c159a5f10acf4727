// Stand-in for libGDX's Color. Components are kept within 0..1.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);

    public float r, g, b, a;

    public Color() {
    }

    public Color(Color color) {
        set(color);
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        clamp();
    }

    /** Sets this colour to the given one. */
    public Color set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
        return clamp();
    }

    /** Multiplies every component by the value. */
    public Color mul(float value) {
        r *= value;
        g *= value;
        b *= value;
        a *= value;
        return clamp();
    }

    /** Adds the given colour. */
    public Color add(Color color) {
        r += color.r;
        g += color.g;
        b += color.b;
        a += color.a;
        return clamp();
    }

    /** Multiplies by the given colour, component by component. */
    public Color mul(Color color) {
        r *= color.r;
        g *= color.g;
        b *= color.b;
        a *= color.a;
        return clamp();
    }

    private Color clamp() {
        r = Math.max(0, Math.min(1, r));
        g = Math.max(0, Math.min(1, g));
        b = Math.max(0, Math.min(1, b));
        a = Math.max(0, Math.min(1, a));
        return this;
    }

    /** Sets the colour from 0xRRGGBBAA. */
    public static void rgba8888ToColor(Color color, int value) {
        color.r = ((value & 0xff000000) >>> 24) / 255f;
        color.g = ((value & 0x00ff0000) >>> 16) / 255f;
        color.b = ((value & 0x0000ff00) >>> 8) / 255f;
        color.a = (value & 0x000000ff) / 255f;
    }

    /** Sets red, green and blue from 0xRRGGBB; alpha is left as it is. */
    public static void rgb888ToColor(Color color, int value) {
        color.r = ((value & 0x00ff0000) >>> 16) / 255f;
        color.g = ((value & 0x0000ff00) >>> 8) / 255f;
        color.b = (value & 0x000000ff) / 255f;
    }

    @Override
    public String toString() {
        // Components are rounded here, where libGDX truncates them: r = 0.5 gives 127.5, which
        // rounds to 128 (80 in hex) here but truncates to 127 (7f) in libGDX.
        int value = (Math.round(r * 255) << 24) | (Math.round(g * 255) << 16) | (Math.round(b * 255) << 8) | Math.round(a * 255);
        return String.format("%08x", value);
    }
}
