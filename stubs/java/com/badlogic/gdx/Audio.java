// Stand-in for libGDX's Audio module. There is no sound device here: sounds load their files, and
// playing one is recorded as the last sound played, its volume and the number of plays.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
    private volatile String lastPlayed;
    private volatile float lastVolume;
    private volatile int playCount;

    public Sound newSound(FileHandle file) {
        return new Sound(this, file);
    }

    /** Called by a sound when it plays. */
    public void played(String path, float volume) {
        lastPlayed = path;
        lastVolume = volume;
        playCount++;
    }

    /** Path of the last sound played, null when none was. */
    public String getLastPlayed() {
        return lastPlayed;
    }

    public float getLastVolume() {
        return lastVolume;
    }

    public int getPlayCount() {
        return playCount;
    }
}
