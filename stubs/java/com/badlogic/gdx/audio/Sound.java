// Stand-in for libGDX's Sound: loads its file; playing it is recorded by the Audio stand-in.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.files.FileHandle;

public class Sound {
    private final Audio audio;
    private final String path;

    public Sound(Audio audio, FileHandle file) {
        file.readBytes();
        this.audio = audio;
        this.path = file.path();
    }

    /**
     * Always returns 0 here; libGDX returns an id for each play, or -1 when the sound could not be
     * played.
     */
    public long play(float volume) {
        audio.played(path, volume);
        return 0;
    }

    public void dispose() {
    }
}
