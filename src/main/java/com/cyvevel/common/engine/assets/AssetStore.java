package com.cyvevel.common.engine.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cyvevel.common.engine.model.SpriteModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads regions, animations, sounds and fonts and keeps them by name.
 */
public abstract class AssetStore extends SpriteModel {
	private final Map<String, Sound> sounds = new ConcurrentHashMap<String, Sound>();
	private final Map<String, BitmapFont> fonts = new ConcurrentHashMap<String, BitmapFont>();

	/**
	 * Loads what the scene can't draw its first frame without.
	 */
	public abstract void loadMandatory();

	/**
	 * Takes a region and, when pairName is given, its flipped pair from the atlas. A name the
	 * atlas lacks throws, so a broken pack shows at once.
	 */
	public void putRegionPair(String name, String pairName, TextureAtlas atlas) {
		putRegion(name, atlas);
		if (pairName != null) {
			putRegion(pairName, atlas);
		}
	}

	private void putRegion(String name, TextureAtlas atlas) {
		AtlasRegion region = atlas.findRegion(name);
		if (region == null) {
			throw new IllegalArgumentException("No region " + name + " in the atlas");
		}
		regions.put(name, region);
	}

	/**
	 * Cuts frameCount frames of frameWidth x frameHeight, row by row in columns x rows, from the
	 * texture at x, y.
	 */
	public void putAnimation(String name, String pairName, Texture texture, float frameDuration, int x, int y,
			int frameWidth, int frameHeight, int frameCount, int columns, int rows) {
		TextureRegion[] frames = new TextureRegion[Math.min(frameCount, columns * rows)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new TextureRegion(texture, x + (i % columns) * frameWidth, y + (i / columns) * frameHeight,
					frameWidth, frameHeight);
		}
		animations.put(name, new Animation(frameDuration, frames));
		if (pairName != null) {
			animations.put(pairName, animations.get(name));
		}
	}

	public void loadSound(String path) {
		sounds.put(path, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	/**
	 * The sound loaded from that path, or null while it isn't loaded.
	 */
	public Sound getSound(String path) {
		return sounds.get(path);
	}

	/**
	 * Generates the font once; a name already loaded is kept.
	 */
	public void loadFontWithCharacters(String name, String path, int size, String characters) {
		if (!fonts.containsKey(name)) {
			fonts.put(name, new BitmapFont(Gdx.files.internal(path), size, characters));
		}
	}

	public void loadFont(String name, String path, int size) {
		loadFontWithCharacters(name, path, size, null);
	}

	/**
	 * The font loaded under that name, or null.
	 */
	public BitmapFont getFont(String name) {
		return fonts.get(name);
	}

	/**
	 * Counts of what is loaded so far.
	 */
	public String getDiagnostics() {
		return "regions=" + regions.size() + " animations=" + animations.size() + " sounds=" + sounds.size()
				+ " fonts=" + fonts.size();
	}

	public void dispose() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		for (BitmapFont font : fonts.values()) {
			font.dispose();
		}
		sounds.clear();
		fonts.clear();
		regions.clear();
		animations.clear();
	}
}
