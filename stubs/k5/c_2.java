// Stand-in for the GameAnalytics SDK (obfuscated as k5.c_2): it logs the build, the
// initialization and each error event with the build.
package k5;

import android.app.Activity;
import android.util.Log;

public class c_2 {
    private static final String TAG = "GameAnalytics";
    private static String build;

    public static void j(String build) {
        c_2.build = build;
        Log.i(TAG, "configureBuild: " + build);
    }

    public static void m(Activity activity, String gameKey, String secretKey) {
        Log.i(TAG, "initialize: " + activity.getPackageName() + " build " + build);
    }

    public static void g(int severity, String message) {
        Log.i(TAG, "errorEvent: severity " + severity + " message " + message + " build " + build);
    }
}
