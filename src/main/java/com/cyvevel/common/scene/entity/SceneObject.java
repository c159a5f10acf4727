package com.cyvevel.common.scene.entity;

import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;

/**
 * Base of every scene object. The spawner keeps one pooled instance per key, shows it while its
 * rule allows and retires it again; objects with an exit animation play it out before they go.
 */
public abstract class SceneObject {
	public float width;
	public float height;
	protected Integer key;
	/**
	 * Seconds an exit animation lasts; 0 means the object leaves at once.
	 */
	protected float exitDuration;
	/**
	 * Seconds into the exit animation, -1 while the object is not leaving.
	 */
	protected float exitTime = -1;

	public abstract float getX();

	public abstract float getY();

	public boolean isAlive() {
		return true;
	}

	/**
	 * Puts the pooled object back to its start before it is shown again.
	 */
	public void reset() {
		exitTime = -1;
	}

	public void update(float delta) {
		if (isRemoving()) {
			exitTime += delta;
		}
	}

	/**
	 * Rereads the settings the object depends on after a preference change.
	 */
	public void reloadMode() {
	}

	public void resize(float scale) {
	}

	/**
	 * Where the scene's reference x 0, the skyline's left edge, stands in world x.
	 */
	public void setOrigin(float originX) {
	}

	public void draw(SpriteHolder holder, Scene scene) {
	}

	public boolean isHit(Scene scene, float x, float y) {
		return false;
	}

	public void onTap(float x, float y, Object data) {
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public boolean hasExitAnimation() {
		return exitDuration > 0;
	}

	public void startExit() {
		exitTime = 0;
	}

	public boolean isRemoving() {
		return exitTime >= 0;
	}

	public boolean isRemovalDone() {
		return exitTime >= exitDuration;
	}
}
