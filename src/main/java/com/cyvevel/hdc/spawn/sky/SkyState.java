/*
 * A holder with no logic of its own. SkyWeatherRenderer writes its values on construction and on
 * each update, and readers take the results from here. Colour setters store the passed Color
 * reference, and the star getters return the arrays themselves. As a result, the renderer's reused
 * Color objects and its writes into the star arrays show up here directly, and a value read now
 * can change after the next update.
 */
package com.cyvevel.hdc.spawn.sky;

import com.badlogic.gdx.graphics.Color;

public class SkyState {

	/**
	 * Each colour field points at an object owned by whoever set it, with no copy taken. Changing
	 * that object later also changes what this holder returns.
	 */
	private Color sunColor;
	private Color sunGlowColor;
	private Color moonColor;
	private Color cloudColor;
	private Color moonGlowColor;
	private Color glowColor;

	private float sunX;
	private float sunY;
	private float sunScale;
	private float sunGlowScale;
	private float glowAlpha;
	private float cloudAlpha;
	
	private float moonX;
	private float moonY;
	private float moonScale;
	private float moonGlowScale;
	
	private int viewWidth;
	/**
	 * viewHeight and viewWidth are only recorded; starTotal is the length of the star arrays.
	 */
	private int viewHeight;
	/**
	 * The renderer divides the sun and moon offsets by this value, so it should be set to a
	 * non-zero value before the first update.
	 */
	private float zoom;

	//Star Parameters
	private boolean hasSun=true;
	/**
	 * Both flags start true. The renderer only ever clears them, for heavy weather, and it skips
	 * the matching sun or moon update while a flag is false.
	 */
	private boolean hasMoon=true;
	private int starTotal;
	/**
	 * All four star arrays share the length starTotal and index one star across them. Callers fill
	 * them in place through the getters.
	 */
	private float[] starXs;
	private float[] starYs;
	private float[] starScales;
	private float[] starAlphas;
	private boolean nightMode;
	private SkyPeriod period;
	
	/**
	 * The arrays are created once with this length and never resized. A count of 0 gives empty
	 * arrays, and a negative count throws NegativeArraySizeException.
	 */
	public SkyState(int starCount)
	{
		this.starTotal = starCount;
		this.starXs = new float[starCount];
		this.starYs = new float[starCount];
		this.starScales = new float[starCount];
		this.starAlphas = new float[starCount];
	}
	
	public Color getSunColor() {
		return sunColor;
	}

	public void setSunColor(Color sunColor) {
		this.sunColor = sunColor;
	}

	public Color getSunGlowColor() {
		return sunGlowColor;
	}

	public void setSunGlowColor(Color sunGlowColor) {
		this.sunGlowColor = sunGlowColor;
	}

	public Color getMoonColor() {
		return moonColor;
	}

	public void setMoonColor(Color moonColor) {
		this.moonColor = moonColor;
	}

	public Color getMoonGlowColor() {
		return moonGlowColor;
	}

	public void setMoonGlowColor(Color moonGlowColor) {
		this.moonGlowColor = moonGlowColor;
	}

	public float getSunX() {
		return sunX;
	}

	public void setCloudColor(Color cloudColor) {
		this.cloudColor = cloudColor;
	}

	public void setSunX(float sunX) {
		this.sunX = sunX;
	}

	public float getSunY() {
		return sunY;
	}

	public void setSunY(float sunY) {
		this.sunY = sunY;
	}

	public float getSunScale() {
		return sunScale;
	}

	public void setSunScale(float sunScale) {
		this.sunScale = sunScale;
	}

	public float getSunGlowScale() {
		return sunGlowScale;
	}

	public void setSunGlowScale(float sunGlowScale) {
		this.sunGlowScale = sunGlowScale;
	}

	public float getMoonX() {
		return moonX;
	}

	public void setMoonX(float moonX) {
		this.moonX = moonX;
	}

	public float getMoonY() {
		return moonY;
	}

	public void setMoonY(float moonY) {
		this.moonY = moonY;
	}

	public float getMoonScale() {
		return moonScale;
	}

	public void setMoonScale(float moonScale) {
		this.moonScale = moonScale;
	}

	public float getMoonGlowScale() {
		return moonGlowScale;
	}

	public void setMoonGlowScale(float moonGlowScale) {
		this.moonGlowScale = moonGlowScale;
	}

	public Color getCloudColor() {
		return cloudColor;
	}

	public void setGlowColor(Color glowColor) {
		this.glowColor = glowColor;
	}

	public Color getGlowColor() {
		return glowColor;
	}

	public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }
	
	public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

	public float[] getStarXs() {
		return starXs;
	}

	public float[] getStarYs() {
		return starYs;
	}


	public float[] getStarScales() {
		return starScales;
	}

	public float[] getStarAlphas() {
		return starAlphas;
	}

	public boolean isNightMode() {
		return nightMode;
	}

	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	public void setPeriod(SkyPeriod period) {
		this.period = period;
	}

	public SkyPeriod getPeriod() {
		return period;
	}

	public int getStarTotal() {
		return starTotal;
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public float getGlowAlpha() {
		return glowAlpha;
	}

	public void setGlowAlpha(float glowAlpha) {
		this.glowAlpha = glowAlpha;
	}

	public void setCloudAlpha(float cloudAlpha) {
		this.cloudAlpha = cloudAlpha;
	}

	public boolean hasSunEnabled() {
		return hasSun;
	}

	public void setHasSun(boolean hasSun) {
		this.hasSun = hasSun;
	}

	public boolean hasMoonEnabled() {
		return hasMoon;
	}

	public void setHasMoon(boolean hasMoon) {
		this.hasMoon = hasMoon;
	}


}
