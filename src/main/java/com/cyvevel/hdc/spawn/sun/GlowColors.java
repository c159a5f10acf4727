/*
 * Holds one result of the glow blend: setters store the values and getters read them back, with no
 * blending done here.
 */
package com.cyvevel.hdc.spawn.sun;

import com.badlogic.gdx.graphics.Color;

/**
 * The colours SunGlowAnimator blends for the hour and its night flag.
 */
public class GlowColors {
    private Color sunColor;
    private Color moonColor;
    private Color skyColor;
    /**
     * Returned by isVisible; LampLightRule spawns lamps only while it is true and removes them
     * otherwise.
     */
    private boolean nightMode;

    /**
     * The blended sun colour, alpha 1, that tints the sky, ground and objects.
     */
    public Color getColor() {
        // Null until setSunColor has been called.
        return sunColor;
    }

    /**
     * True at night, when lamps and lit windows show.
     */
    public boolean isVisible() {
        return nightMode;
    }

    public void setSunColor(Color sunColor) {
        this.sunColor = sunColor;
    }

    public void setMoonColor(Color moonColor) {
        this.moonColor = moonColor;
    }

    public Color getSkyColor() {
        return skyColor;
    }

    public void setSkyColor(Color skyColor) {
        this.skyColor = skyColor;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
