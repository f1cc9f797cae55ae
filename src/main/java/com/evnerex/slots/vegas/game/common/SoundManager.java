/*
 * A lazily created singleton that starts, pauses and stops one background track through the
 * engine's shared instance. initialize() needs Global.context to be set first.
 */
package com.evnerex.slots.vegas.game.common;

import com.evnerex.slots.vegas.game.R;

import org.cocos2d.sound.SoundEngine;

/**
 * The background music, played through the cocos2d SoundEngine.
 */
public class SoundManager {
    private static SoundManager instance;

    public static SoundManager sharedSoundManager() {
        // Created on the first call; every later call returns the same instance.
        if (instance == null) instance = new SoundManager();
        return instance;
    }

    /** Starts the looping background music. */
    public void initialize() {
        // The true argument loops the track, so it keeps playing until pauseMusic or stopMusic is
        // called.
        SoundEngine.sharedEngine().playSound(Global.context, R.raw.background, true);
    }

    public void pauseMusic() {
        SoundEngine.sharedEngine().pauseSound();
    }

    public void stopMusic() {
        SoundEngine.sharedEngine().stopSound();
    }
}
