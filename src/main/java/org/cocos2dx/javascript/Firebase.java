/*
 * Holds the Firebase Analytics and Remote Config clients and feeds the remote settings into the
 * rest of the app. init(Application) creates the analytics client that logEvent needs; until then
 * events are dropped. init(Activity) hands the activity to CMPUtils, then fetches and activates
 * Remote Config. Only when the fetch succeeds does it push the interstitial settings to App and
 * the consent-reset settings to CMPUtils.setIsOpen, which starts the consent and ad flow. crash
 * adds a button that sends a broadcast to LocalReceiver.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Firebase {
    private static final String TAG = "FIREBASE_TAG";

    private static Firebase instance;
    private Activity activity;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig  firebaseRemoteConfig;
    /**
     * Defaults sent to CMPUtils when the remote reset JSON is empty; after a load they hold the
     * last values read.
     */
    private double cmp_reset_1 = 7.0;
    private double cmp_reset_2 = 7.0;
    private boolean cmp_reset_2_switch = true;
    private boolean cmp_reset_1_switch = true;
    private boolean cmp_switch = true;

    public static Firebase getInstance() {
        if (instance == null) instance = new Firebase();
        return instance;
    }

    public void init(Application application) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    public void init(Activity activity) {
        this.activity = activity;
        // CMPUtils needs the activity before the fetch callback calls setIsOpen.
        CMPUtils.getInstance().init(activity);
        
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // On a failed fetch nothing is applied, and setIsOpen is not called from
                        // here.
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);
                            firebaseRemoteConfig.activate();
                            App.getInstance().setInterShowNum(firebaseRemoteConfig.getString("interstitial_control_android"));
                            App.getInstance().setInterstitialControl(firebaseRemoteConfig.getString("interstitial_control_1_android"));

                            // Expected as JSON, e.g.
                            // {"reset_switch_1":true,"reset_1":3,"reset_switch_2":false,"reset_2":14},
                            // read into the fields below.
                            String cmp_resetString = firebaseRemoteConfig.getString("cmp_android_reset");
                            Boolean cmpSwitch = firebaseRemoteConfig.getBoolean("cmp_android_switch");
                            Log.d(TAG, "cmp_android_switch is " + cmpSwitch);
                            // cmp_android_switch is applied only inside this block; with an empty
                            // string every field keeps its current value.
                            if(cmp_resetString != null && !cmp_resetString.isEmpty())
                            {
                                try {
                                    JSONObject cmp_resetObj = new JSONObject(cmp_resetString);
                                    Log.d(TAG, "cmp_android is-- " + cmp_resetObj);
                                    cmp_reset_1_switch = cmp_resetObj.getBoolean("reset_switch_1");
                                    cmp_reset_1 = cmp_resetObj.getDouble("reset_1");
                                    cmp_reset_2_switch = cmp_resetObj.getBoolean("reset_switch_2");
                                    cmp_switch = cmpSwitch;
                                    cmp_reset_2 = cmp_resetObj.getDouble("reset_2");
                                }catch (JSONException e){
                                    // Any missing or mistyped key resets all five values to
                                    // defaults, including the switch, so a partly read object is
                                    // never used.
                                    cmp_reset_1_switch = true;
                                    cmp_reset_1 = 7.0;
                                    cmp_reset_2_switch = true;
                                    cmp_switch = true;
                                    cmp_reset_2 = 7.0;
                                }
                            }
                            // Called after each successful fetch; with nothing loaded it passes
                            // the defaults, all switches on and 7 days for both thresholds.
                            CMPUtils.getInstance().setIsOpen(cmp_switch,cmp_reset_1_switch,cmp_reset_2_switch,cmp_reset_1,cmp_reset_2);
                            firebaseRemoteConfig.u();
                        }
                    }
                });
    }

    public void crash() {
        // The button is built on the UI thread because it adds a view to the activity.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Button crashButton = new Button(activity);
                crashButton.setText("Crash!");
                crashButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent send = new Intent(activity, LocalReceiver.class);
                        activity.sendBroadcast(send);
                    }
                });
                // Added over the existing content at full width.
                activity.addContentView(crashButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }

    /**
     * Logs the event with an empty parameter bundle; skipped while init(Application) has not set
     * up analytics.
     */
    public void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        if (this.firebaseAnalytics != null) {
            this.firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    //BEGIN CUSTOM EVENT
    public void logEvent(String eventName, int errorCode) {
        // Same as logEvent above, but with the code attached as an int parameter named errorCode.
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        if (this.firebaseAnalytics != null) {
            this.firebaseAnalytics.logEvent(eventName, bundle);
        }
    }
    //END CUSTOM EVENT
}
