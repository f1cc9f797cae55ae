/*
 * Holds the application context that SharedPref and SoundManager read, plus purchase flags for the
 * coin packs. check() must run before either of them is used.
 */
package com.evnerex.slots.vegas.game.common;

import android.content.Context;

public class Global {
    public static Context context;

    public static boolean isPurchasedCOIN_1000 = false;
    public static boolean isPurchasedCOIN_3200 = false;
    public static boolean isPurchasedCOIN_8000 = false;
    public static boolean isPurchasedCOIN_20000 = false;
    public static boolean isPurchasedCOIN_80000 = false;
    public static boolean isPurchasedCOIN_200000 = false;

    public static void check(Context ctx) {
        // Storing the application context instead of the passed one keeps this static field from
        // holding an activity.
        context = ctx.getApplicationContext();
    }
}
