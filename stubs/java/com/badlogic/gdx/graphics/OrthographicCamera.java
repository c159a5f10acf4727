// Stand-in for libGDX's OrthographicCamera: position, zoom, the projection and view matrices,
// translate, and unproject of a screen point (y down) to world coordinates.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
    public final Vector3 position = new Vector3();
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    public final Matrix4 combined = new Matrix4();
    public float viewportWidth;
    public float viewportHeight;
    public float zoom = 1;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    public void update() {
        float halfWidth = zoom * viewportWidth / 2;
        float halfHeight = zoom * viewportHeight / 2;
        projection.setToOrtho(-halfWidth, halfWidth, -halfHeight, halfHeight);
        view.setToTranslation(-position.x, -position.y, -position.z);
        combined.set(projection).mul(view);
    }

    public void translate(float x, float y, float z) {
        position.set(position.x + x, position.y + y, position.z + z);
    }

    /** Turns a point on the screen (origin top left) into world coordinates. */
    public Vector3 unproject(Vector3 point) {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        point.set(position.x + zoom * viewportWidth * (point.x / width - 0.5f),
                position.y + zoom * viewportHeight * ((height - point.y) / height - 0.5f), position.z);
        return point;
    }
}
