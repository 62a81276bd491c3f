// Stand-in for AppLovin's privacy settings: it logs the flags it is given.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        Log.i("AppLovinPrivacySettings", "setHasUserConsent: " + hasUserConsent);
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        Log.i("AppLovinPrivacySettings", "setIsAgeRestrictedUser: " + isAgeRestrictedUser);
    }
}
