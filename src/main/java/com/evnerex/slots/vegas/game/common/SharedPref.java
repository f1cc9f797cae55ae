/*
 * Static int getters and setters over one shared preferences object, which is only set by
 * initialize().
 */
package com.evnerex.slots.vegas.game.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The game's values in the default preferences. initialize() must run after Global.check().
 */
public class SharedPref {
    private static SharedPreferences prefs;

    public static void initialize() {
        prefs = PreferenceManager.getDefaultSharedPreferences(Global.context);
    }

    public static int getIntValue(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putValue(String key, int value) {
        // commit() writes synchronously, so a value put here is stored before the call returns and
        // getIntValue sees it at once.
        prefs.edit().putInt(key, value).commit();
    }
}
