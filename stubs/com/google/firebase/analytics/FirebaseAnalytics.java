// Stand-in for Firebase Analytics: it logs each event's name and parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        Log.i("FirebaseAnalytics", "set up for " + context.getPackageName());
        return new FirebaseAnalytics();
    }

    /**
     * Null params throws here; Firebase Analytics takes null as no parameters.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", "logEvent: " + text);
    }
}
