package com.cyvevel.hdc.b.wildlife;

import animation.engine.AnimationEngine;

import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.objects.bonus.BonusItem;
import motion.core.MotionManager;

/**
 * Something that flies across the scene: each time it is reset it flies its path of points (in
 * reference pixels) over duration seconds through the tween manager, mirrored left to right when
 * mirrored is set. It is hidden off its path, and its bonus is ready once the flight is over.
 */
public abstract class Animal extends Sprite implements BonusItem {
    private final MotionManager manager;
    private final float duration;
    private final boolean mirrored;
    private AnimationEngine flight;
    private boolean bonusReady;

    public Animal(float x, float y, int width, int height, String textureName, MotionManager manager, float duration) {
        super(x, y, width, height, textureName, textureName);
        this.manager = manager;
        this.duration = duration;
        this.mirrored = false;
        this.hidden = true;
    }

    public Animal(int x, int y, int width, int height, String textureName, String flippedTextureName,
            boolean mirrored, MotionManager manager, float duration) {
        super(x, y, width, height, textureName, flippedTextureName);
        this.manager = manager;
        this.duration = duration;
        this.mirrored = mirrored;
        this.hidden = true;
    }

    /**
     * The flight path, one {x, y} point per step.
     */
    protected abstract int[][] getPoints();

    @Override
    public void reset() {
        super.reset();
        if (flight != null) {
            flight.kill();
        }
        int[][] points = getPoints();
        setX(pathX(points, 0) / getScale() + originX);
        setY(points[0][1] / getScale());
        flight = AnimationEngine.path(this, 0, duration);
        for (int i = 1; i < points.length; i++) {
            flight.point(pathX(points, i) / getScale() + originX, points[i][1] / getScale());
        }
        flight.start(manager);
        hidden = false;
    }

    private float pathX(int[][] points, int index) {
        return mirrored ? points[0][0] + points[points.length - 1][0] - points[index][0] : points[index][0];
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (flight != null && flight.isFinished() && !hidden) {
            hidden = true;
            bonusReady = true;
        }
    }

    @Override
    public boolean isAlive() {
        return flight != null && !flight.isFinished();
    }

    @Override
    public boolean isBonusReady() {
        return bonusReady;
    }

    @Override
    public void markBonusCollected() {
        bonusReady = false;
    }
}
