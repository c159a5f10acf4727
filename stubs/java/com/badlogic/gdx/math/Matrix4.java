// Stand-in for libGDX's Matrix4: a 4x4 matrix in column-major order.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    /** Orthographic projection of the box left..right, bottom..top, depth 0..1. */
    public Matrix4 setToOrtho(float left, float right, float bottom, float top) {
        idt();
        val[0] = 2 / (right - left);
        val[5] = 2 / (top - bottom);
        val[10] = -2;
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -1;
        return this;
    }

    /** 2D orthographic projection of the rectangle at x, y. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        return setToOrtho(x, x + width, y, y + height);
    }

    public Matrix4 setToTranslation(float x, float y, float z) {
        idt();
        val[12] = x;
        val[13] = y;
        val[14] = z;
        return this;
    }

    /** Multiplies this matrix by the given one on the right. */
    public Matrix4 mul(Matrix4 matrix) {
        float[] result = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += val[k * 4 + row] * matrix.val[column * 4 + k];
                }
                result[column * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, val, 0, 16);
        return this;
    }
}
