package com.cyvevel.common.util;

public class MathUtils extends com.badlogic.gdx.math.MathUtils {

	/**
	 * Linear step from start to end: lerp(0, 10, 1, 4) is 2.5. A total of 0 yields infinity or
	 * NaN.
	 */
	public static float lerp(float start, float end, float current, float total) {
		return (end - start) * current / total + start;
	}

	/**
	 * Rows are copied by value, so changing the result leaves the original untouched.
	 */
	public static int[][] copy2DArray(int[][] original) {
		int width = original.length;
		int height = original[0].length;
		int[][] result = new int[width][height];
		for (int i = 0; i < width; i++) {
			System.arraycopy(original[i], 0, result[i], 0, original[i].length);
		}
		return result;
	}

}
