package com.cyvevel.common.engine.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The regions and animations objects draw with, by name. Entries may arrive from a background
 * load while frames are drawn, so a name can still be missing (null).
 */
public class SpriteModel {
	protected final Map<String, TextureRegion> regions = new ConcurrentHashMap<String, TextureRegion>();
	protected final Map<String, Animation> animations = new ConcurrentHashMap<String, Animation>();

	public TextureRegion getRegion(String name) {
		return name == null ? null : regions.get(name);
	}

	public Animation getAnimation(String name) {
		return animations.get(name);
	}
}
