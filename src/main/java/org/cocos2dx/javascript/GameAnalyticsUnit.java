/*
 * Sets up the GameAnalytics SDK for the activity and forwards error events to it. init reports the
 * app's versionName as the build, falls back to "1.0.0" when the package lookup fails, and then
 * initializes the SDK with the game and secret keys.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;

public class GameAnalyticsUnit{
    private Activity activity;
    private static GameAnalyticsUnit instance;
    public static GameAnalyticsUnit getInstance() {
        if (instance == null) {
            instance = new GameAnalyticsUnit();
        }
        return instance;
    }
    public void init(Activity activity)
    {
        this.activity = activity;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            GameAnalytics.configureBuild(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            GameAnalytics.configureBuild("1.0.0");
        }
        GameAnalytics.initialize(activity,"YOUR_GAME_KEY","YOUR_SECRET_KEY");
    }


    /**
     * Logs both arguments, then sends the message to GameAnalytics as an error event.
     */
    public static void setErrorEvent(int _severity, String _message) {
        Log.i("GameAnalytics", "setErrorEvent-----" + _severity + "--message--" + _message);
        GameAnalytics.addErrorEvent(1, _message);
    }
}
