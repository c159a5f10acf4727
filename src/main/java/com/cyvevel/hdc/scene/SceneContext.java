/*
 * Bundles the world, asset store, sprite batch and camera that WeatherScene passes to each
 * SceneObject's draw call, and exposes the inherited model field as the hdc Assets type.
 */
package com.cyvevel.hdc.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cyvevel.common.engine.assets.AssetStore;
import com.cyvevel.common.drawing.SpriteHolder;
import com.cyvevel.hdc.assets.Assets;
import com.cyvevel.hdc.spawn.World;

public class SceneContext extends SpriteHolder {
    private World world;

    @Override
    public AssetStore getModel() {
        return getAssetContext();
    }

    public SceneContext(World world, Assets assets, SpriteBatch batch, OrthographicCamera camera) {
        this.world = world;
        this.model = assets;
        this.batch = batch;
        this.camera = camera;
    }

    /**
     * The cast relies on model still holding the Assets passed to the constructor.
     */
    public Assets getAssetContext() {
        return (Assets) model;
    }

    @Override
    public SpriteBatch getBatch() {
        return batch;
    }
}
