package com.cyvevel.common.engine.scene;

import com.cyvevel.hdc.spawn.WorldState;

/**
 * What scene objects see of the world they are drawn in.
 */
public abstract class Scene {

	public abstract WorldState getState();

	public abstract float getSpeed();

	/**
	 * The horizontal scroll of the view, as the launcher's offsets set it.
	 */
	public float getScrollX() {
		return getState().getScrollX();
	}
}
