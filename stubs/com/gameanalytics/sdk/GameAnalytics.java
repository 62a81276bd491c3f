// Stand-in for the GameAnalytics SDK: it logs the build, the initialization and each error event
// with the build.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static String build;

    public static void configureBuild(String build) {
        GameAnalytics.build = build;
        Log.i(TAG, "configureBuild: " + build);
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "initialize: " + activity.getPackageName() + " build " + build);
    }

    public static void addErrorEvent(int severity, String message) {
        Log.i(TAG, "errorEvent: severity " + severity + " message " + message + " build " + build);
    }
}
