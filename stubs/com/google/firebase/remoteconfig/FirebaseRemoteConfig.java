// Stand-in for Firebase Remote Config. Its server is a file of key=value lines named by the system
// property firebase.remote.config; fetchAndActivate() fetches it and makes its values active.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** The fetch interval does not matter here: each fetchAndActivate() reads the file anew. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Fetches and activates; the result tells whether the active values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("firebase.remote.config");
        Properties fetched = new Properties();
        try {
            if (path == null) throw new IOException("firebase.remote.config is not set");
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                fetched.load(in);
            }
        } catch (IOException e) {
            Log.w(TAG, "fetch failed: " + e.getMessage());
            return new Task<>(null, e);
        }
        boolean updated = !fetched.equals(active);
        active = fetched;
        return new Task<>(updated, null);
    }

    /** The fetched values are already active. */
    public void activate() {
    }

    /** Changes nothing that the callers can see. */
    public void u() {
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(active.getProperty(key));
    }
}
