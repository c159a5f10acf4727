// Stand-in for libGDX's SpriteBatch under its readable names; w holds the obfuscated ones.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class SpriteBatch extends w {

    public void begin() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    public void end() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    public Color getColor() {
        return e();
    }

    public void setColor(Color tint) {
        a(tint);
    }

    public void draw(v region, float x, float y, float width, float height) {
        a(region, x, y, width, height);
    }

    public void setBlendFunction(int source, int destination) {
    }
}
