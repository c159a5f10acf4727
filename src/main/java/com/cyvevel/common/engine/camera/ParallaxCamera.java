package com.cyvevel.common.engine.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/**
 * Orthographic camera that also gives the matrix of a layer moving at a fraction of the camera's
 * own movement: 0 keeps the layer fixed to the screen, 1 moves it with the camera.
 */
public class ParallaxCamera extends OrthographicCamera {
	private final Matrix4 parallaxView = new Matrix4();
	private final Matrix4 parallaxCombined = new Matrix4();

	public ParallaxCamera(float width, float height) {
		super(width, height);
	}

	public Matrix4 getParallaxMatrix(float parallaxX, float parallaxY) {
		update();
		parallaxView.setToTranslation(-position.x * parallaxX, -position.y * parallaxY, -position.z);
		return parallaxCombined.set(projection).mul(parallaxView);
	}
}
