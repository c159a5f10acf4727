/*
 * Static helpers that draw a texture region or sprite with a batch, placing it by a pivot inside a
 * tile and scaling it, plus a frame limiter that sleeps and returns the frame time. All three draw
 * overloads do nothing for a null region, and each treats a scaleY of 0 as "use scaleX".
 */
package com.cyvevel.common.drawing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Renderer {

	/**
	 * Draws the tile so that the pivot (originX, originY) lands on (posX, posY) and the on-screen
	 * size is tilePortionWidth*scaleX by tilePortionHeight*scaleY.
	 */
	public static void draw(SpriteBatch spriteBatch, TextureRegion textureRegion, float posX, float posY, float scaleX, float scaleY,
			int originX, int originY, int tilePortionWidth, int tilePortionHeight) {

		if (textureRegion != null) {
			if (scaleY == 0f) {
				scaleY = scaleX;
			}

			float xStart = 0f;
			float xAdd = 0f;
			float yStart = 0f;
			float yAdd = 0f;

			// Example: originX 16, tilePortionWidth 32, scaleX 2 gives xStart -32 and xAdd 32, so
			// the region is drawn at posX-32 with width 64.
			xStart += -originX * scaleX;
			yStart += -originY * scaleY;
			xAdd += (tilePortionWidth - originX) * scaleX;
			yAdd += (tilePortionHeight - originY) * scaleY;

			spriteBatch.draw(textureRegion, xStart + posX, yStart + posY, xAdd - xStart, yAdd - yStart);
		}
	}

	/**
	 * Unlike the unrotated overloads, posX/posY here are the bottom-left corner, and the origin
	 * only sets the pivot for scaling and for rotation by spriteAngle degrees.
	 */
	public static void draw(SpriteBatch spriteBatch, TextureRegion textureRegion, float posX, float posY, float scaleX, float scaleY,
			int originX, int originY, int tilePortionWidth, int tilePortionHeight, float spriteAngle) {

		if (textureRegion != null) {
			if (scaleY == 0f) {
				scaleY = scaleX;
			}

			spriteBatch.draw(textureRegion, posX, posY, originX, originY, tilePortionWidth, tilePortionHeight, scaleX,
					scaleY, spriteAngle);
		}
	}

	/**
	 * Same placement math as the first overload. The Sprite goes to the batch's TextureRegion draw
	 * call, so the Sprite's own position and rotation fields are not used here.
	 */
	public static void draw(SpriteBatch spriteBatch, Sprite textureRegion, float posX, float posY, float scaleX, float scaleY,
			int originX, int originY, int tilePortionWidth, int tilePortionHeight) {

		if (textureRegion != null) {
			if (scaleY == 0f) {
				scaleY = scaleX;
			}

			float xStart = 0f;
			float xAdd = 0f;
			float yStart = 0f;
			float yAdd = 0f;

			xStart += -originX * scaleX;
			yStart += -originY * scaleY;
			xAdd += (tilePortionWidth - originX) * scaleX;
			yAdd += (tilePortionHeight - originY) * scaleY;
			spriteBatch.draw(textureRegion, xStart + posX, yStart + posY, xAdd - xStart, yAdd - yStart);
		}
	}

	// Sleeps for the rest of a 33 ms frame and returns the capped frame time.
	public static float limitFrameRate() {
		float minimumFrameLimit = 33;

		float currentFrameTime = Gdx.graphics.getDeltaTime();
		// The cap keeps deltaTime at zero or above, so an over-long frame skips the sleep and
		// still returns 33.
		if (currentFrameTime > minimumFrameLimit) {
			currentFrameTime = minimumFrameLimit;
		}
		float deltaTime = minimumFrameLimit - currentFrameTime;
		if (deltaTime > 0) {
			try {
				// The cast truncates, so a remaining 22.7 sleeps 22 ms.
				Thread.sleep((int) deltaTime);
			} catch (InterruptedException e) {
				// Nothing should happen.
			}
		}

		return currentFrameTime;
	}
}
