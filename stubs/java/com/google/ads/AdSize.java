// Stand-in for the ads library's AdSize; b is the standard banner.
package com.google.ads;

public class AdSize {
    public static final AdSize b = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
