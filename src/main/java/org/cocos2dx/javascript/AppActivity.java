/*
 * Launcher activity whose onCreate hands itself to Firebase, Facebook sign-in and GameAnalytics in
 * that order. It forwards every activity result to FacebookSignIn, which is how the login screen's
 * answer reaches the sign-in callback.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher activity: starts remote config and consent, Facebook sign-in and GameAnalytics.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Firebase.getInstance().init(this);
        FacebookSignIn.getInstance().init(this);
        GameAnalyticsUnit.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookSignIn.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
