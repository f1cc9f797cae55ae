// Stand-in for cocos2d-android's SoundEngine: keeps which sound plays and whether it is paused; plays nothing.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
    private static final SoundEngine engine = new SoundEngine();
    private int sound;
    private boolean paused;

    public static SoundEngine sharedEngine() {
        return engine;
    }

    /**
     * loop is ignored and nothing plays, while cocos2d-android plays the sound and repeats it when
     * asked.
     */
    public void playSound(Context context, int resId, boolean loop) {
        sound = resId;
        paused = false;
    }

    public void pauseSound() {
        paused = true;
    }

    public void resumeSound() {
        paused = false;
    }

    public void stopSound() {
        sound = 0;
    }

    public boolean isPlaying() {
        return sound != 0 && !paused;
    }
}
