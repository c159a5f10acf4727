package com.cyvevel.common.drawing;

import com.badlogic.gdx.graphics.g2d.w;
import com.badlogic.gdx.graphics.j;
import com.cyvevel.common.engine.model.SpriteModel;

/**
 * Holds a batch, camera and model for subclasses; nothing is assigned here.
 */
public abstract class SpriteHolder {
	protected w batch;
	protected j camera;

	protected SpriteModel model;

	public SpriteModel getModel() {
		return model;
	}

	public w getBatch() {
		return batch;
	}
}
