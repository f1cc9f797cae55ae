// Stand-in for the Chartboost bridge: keeps the state it was last told and logs it under "Chartboost";
// showMoreApps shows nothing but the log line.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

public class ChartboostXBridge {
    public static String state = "not installed";

    public static void install(Activity activity) {
        tell("installed");
    }

    public static void onStart() {
        tell("started");
    }

    public static void onResume() {
        tell("resumed");
    }

    public static void onPause() {
        tell("paused");
    }

    public static void onStop() {
        tell("stopped");
    }

    public static void onDestroy() {
        tell("destroyed");
    }

    public static void showMoreApps() {
        Log.i("Chartboost", "more apps shown");
    }

    private static void tell(String newState) {
        state = newState;
        Log.i("Chartboost", newState);
    }
}
