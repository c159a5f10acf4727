package com.cyvevel.hdc.audio;

/**
 * Plays the scene's sounds; tapped objects get it as their tap data.
 */
public interface AudioPlayer {
	void playSound(String name);
}
