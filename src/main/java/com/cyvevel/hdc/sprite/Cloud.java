/*
 * Draws a cloud tinted with the sky state's cloud colour by swapping the batch colour around the
 * normal sprite draw. With no cloud colour, the cloud is drawn with whatever colour the batch
 * already has.
 */
package com.cyvevel.hdc.sprite;

import com.badlogic.gdx.graphics.Color;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.common.engine.scene.Scene;
import com.cyvevel.hdc.entities.Sprite;
import com.cyvevel.hdc.spawn.World;

/**
 * A cloud drifting across the sky, tinted with the sky's cloud colour of the hour.
 */
public class Cloud extends Sprite {

    public Cloud(float x, float y, int width, int height, String textureName, String flippedTextureName) {
        super(x, y, width, height, textureName, flippedTextureName);
    }

    @Override
    public void draw(SpriteHolder holder, Scene scene) {
        // The cast requires the scene to be a World.
        Color cloudColor = ((World) scene).getSky().getSkyState().getCloudColor();
        if (cloudColor == null) {
            super.draw(holder, scene);
            return;
        }
        // Reads the batch colour so it can be set back once the cloud is drawn.
        Color previous = holder.getBatch().getColor();
        holder.getBatch().setColor(cloudColor);
        super.draw(holder, scene);
        holder.getBatch().setColor(previous);
    }
}
