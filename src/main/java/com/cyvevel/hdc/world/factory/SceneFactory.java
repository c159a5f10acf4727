/*
 * Lets animations read a sprite's x and y into the first two value slots and write them back,
 * whatever type is asked for.
 */
package com.cyvevel.hdc.world.factory;

import animation.engine.Accessor;

import com.cyvevel.hdc.entities.Sprite;

/**
 * Lets the tween manager move sprites: the animated values are a sprite's x and y.
 */
public class SceneFactory implements Accessor {

	@Override
	public int getValues(Object target, int type, float[] values) {
		Sprite sprite = (Sprite) target;
		values[0] = sprite.getX();
		values[1] = sprite.getY();
		// The number of values filled in; the array must hold at least two.
		return 2;
	}

	@Override
	public void setValues(Object target, int type, float[] values) {
		Sprite sprite = (Sprite) target;
		sprite.setX(values[0]);
		sprite.setY(values[1]);
	}
}
