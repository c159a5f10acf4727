package com.cyvevel.hdc.spawn.sky;

import com.badlogic.gdx.graphics.Color;

/**
 * Getters hand out the stored Color objects and arrays themselves, so callers share and can change
 * them.
 */
public class SkyState {

	private Color sunColor;
	private Color moonColor;
	private Color skyColor;
	private Color cloudColor;
	private Color horizonColor;
	private Color glowColor;

	private float sunScale;
	private float moonScale;
	private float cloudScale;
	private float glowScale;
	private float glowAlpha;
	private float cloudAlpha;
	
	private float sunX;
	private float sunY;
	private float moonX;
	private float moonY;
	
	private int cloudCount;
	/**
	 * starCountState and cloudCount are only recorded; starTotal is the length of the star arrays.
	 */
	private int starCountState;
	private float starDensity;

	//Star Parameters
	private boolean hasStars=true;
	private boolean hasClouds=true;
	private int starTotal;
	private float[] starXs;
	private float[] starYs;
	private float[] starSpeeds;
	private float[] starAlphas;
	/**
	 * nightMode starts false.
	 */
	private boolean nightMode;
	private SkyPeriod period;
	
	/**
	 * Array length is fixed here; a negative starCount throws NegativeArraySizeException.
	 */
	public SkyState(int starCount)
	{
		this.starTotal = starCount;
		this.starXs = new float[starCount];
		this.starYs = new float[starCount];
		this.starSpeeds = new float[starCount];
		this.starAlphas = new float[starCount];
	}
	
	public Color getSunColor() {
		return sunColor;
	}

	public void setSunColor(Color sunColor) {
		this.sunColor = sunColor;
	}

	public Color getMoonColor() {
		return moonColor;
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

	public Color getHorizonColor() {
		return horizonColor;
	}

	public void setHorizonColor(Color horizonColor) {
		this.horizonColor = horizonColor;
	}

	public float getSunScale() {
		return sunScale;
	}

	public void setCloudColor(Color cloudColor) {
		this.cloudColor = cloudColor;
	}

	public void setSunScale(float sunScale) {
		this.sunScale = sunScale;
	}

	public float getMoonScale() {
		return moonScale;
	}

	public void setMoonScale(float moonScale) {
		this.moonScale = moonScale;
	}

	public float getCloudScale() {
		return cloudScale;
	}

	public void setCloudScale(float cloudScale) {
		this.cloudScale = cloudScale;
	}

	public float getGlowScale() {
		return glowScale;
	}

	public void setGlowScale(float glowScale) {
		this.glowScale = glowScale;
	}

	/**
	 * The positional accessors use differently named fields: sun Y uses sunX, moon Y sunY, cloud Y
	 * moonX, glow Y moonY; keep each pair matched.
	 */
	public float getSunY() {
		return sunX;
	}

	public void setSunY(float f) {
		this.sunX = f;
	}

	public float getMoonY() {
		return sunY;
	}

	public void setMoonY(float moonAdjust) {
		this.sunY = moonAdjust;
	}

	public float getCloudY() {
		return moonX;
	}

	public void setCloudY(float cloudAdjust) {
		this.moonX = cloudAdjust;
	}

	public float getGlowY() {
		return moonY;
	}

	public void setGlowY(float glowAdjust) {
		this.moonY = glowAdjust;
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

	public void setStarCount(int starCount) {
        this.starCountState = starCount;
    }
	
	public void setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
    }

	/**
	 * Returns the live array, so writes go straight into this state.
	 */
	public float[] getStarXs() {
		return starXs;
	}

	public float[] getStarYs() {
		return starYs;
	}


	public float[] getStarSpeeds() {
		return starSpeeds;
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

	public float getStarDensity() {
		return starDensity;
	}

	public void setStarDensity(float starDensity) {
		this.starDensity = starDensity;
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

	public boolean hasStarsEnabled() {
		return hasStars;
	}

	public void setHasStars(boolean hasStars) {
		this.hasStars = hasStars;
	}

	public boolean hasCloudsEnabled() {
		return hasClouds;
	}

	public void setHasClouds(boolean hasClouds) {
		this.hasClouds = hasClouds;
	}


}
