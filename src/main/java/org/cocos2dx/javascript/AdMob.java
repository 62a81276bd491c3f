/*
 * Lazily creates one shared instance whose init starts the Google Mobile Ads SDK for the activity
 * passed in.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class AdMob {
    private static AdMob instance;

    public static AdMob getInstance() {
        if (instance == null) instance = new AdMob();
        return instance;
    }

    public void init(Activity activity) {
        MobileAds.initialize(activity);
    }
}
