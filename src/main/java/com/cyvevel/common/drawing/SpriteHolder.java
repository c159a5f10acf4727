/*
 * Abstract holder for a SpriteBatch, an OrthographicCamera and a SpriteModel that subclasses
 * assign; only the model and batch are exposed.
 */
package com.cyvevel.common.drawing;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.engine.model.SpriteModel;

public abstract class SpriteHolder {
	protected SpriteBatch batch;
	protected OrthographicCamera camera;

	protected SpriteModel model;

	public SpriteModel getModel() {
		return model;
	}

	public SpriteBatch getBatch() {
		return batch;
	}
}
