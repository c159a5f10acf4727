/*
 * Plain holder for the view and world geometry, zoom, scroll, camera, clock, listener map and
 * language that World writes and spawn rules read. Most fields are volatile, so each single write
 * is seen by other threads; listeners and startTime are not.
 */
package com.cyvevel.hdc.spawn;

import java.util.Map;

public class WorldState {
    private volatile int viewWidth;
    private volatile int viewHeight;
    /**
     * World.resize picks the smaller of 2560/viewWidth and 1600/viewHeight.
     */
    private volatile float zoom;
    private volatile int offsetX;
    /**
     * World.offsetChange sets it from the world's overflow past the view times the scroll offset,
     * negated.
     */
    private volatile int scrollX;
    private volatile int worldWidth;
    /**
     * World.resize sets it to 2560 divided by zoom, truncated.
     */
    private volatile int worldHeight;
    /**
     * World.resize sets cameraX to half the view width and cameraY to half the view height.
     */
    private volatile float cameraX;
    private volatile float cameraY;
    /**
     * World installs a TreeMap ordered by ListenerComparator; null until then.
     */
    private Map listeners;
    /**
     * -1 means not yet started; World.updateTime stamps the wall clock in milliseconds on its
     * first call.
     */
    private long startTime = -1L;
    /**
     * The current hour of day as a fraction in [0, 24).
     */
    private volatile float time;
    /**
     * Set by World to the default locale's language code at construction.
     */
    private volatile String language;

    public int getViewWidth() {
        return this.viewWidth;
    }

    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    public int getViewHeight() {
        return this.viewHeight;
    }

    public void setViewHeight(int height) {
        this.viewHeight = height;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getScrollX() {
        return this.scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getWorldWidth() {
        return this.worldWidth;
    }

    public void setWorldWidth(int worldWidth) {
        this.worldWidth = worldWidth;
    }

    public Map getListeners() {
        return listeners;
    }

    public void setListeners(Map listeners) {
        this.listeners = listeners;
    }

    public int getWorldHeight() {
        return this.worldHeight;
    }

    public void setWorldHeight(int worldHeight) {
        this.worldHeight = worldHeight;
    }

    public float getCameraX() {
        return this.cameraX;
    }

    public void setCameraX(float cameraX) {
        this.cameraX = cameraX;
    }

    public float getCameraY() {
        return this.cameraY;
    }

    public void setCameraY(float cameraY) {
        this.cameraY = cameraY;
    }

    public float getTime() {
        return this.time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
