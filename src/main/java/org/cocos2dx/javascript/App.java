/*
 * Application that stores itself as the shared instance in onCreate and starts Firebase there, so
 * App.getInstance() returns null until the process has created it. It keeps strings as UTF-8
 * private files named by the caller and reads them back whole. read returns null on any
 * IOException, including a file that was never saved, while save only prints the error. logEvent
 * forwards to Firebase, and the two setters log remote values and keep them as strings.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The Application. Sets up Firebase analytics at start and keeps small text files in the app's
 * files for CMPUtils.
 */
public class App extends Application {
    private static final String TAG = "APP_TAG";

    private static App instance;
    private String interShowNum;
    private String interstitialControl;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Firebase.getInstance().init(this);
    }

    public void save(String content, String fileName) {
        // MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
        try (FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text saved under fileName, or null when nothing was saved.
     */
    public String read(String fileName) {
        try (FileInputStream in = openFileInput(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void logEvent(String eventName) {
        Firebase.getInstance().logEvent(eventName);
    }

    public void setInterShowNum(String interShowNum) {
        Log.d(TAG, "interShowNum: " + interShowNum);
        this.interShowNum = interShowNum;
    }

    public void setInterstitialControl(String interstitialControl) {
        Log.d(TAG, "interstitialControl: " + interstitialControl);
        this.interstitialControl = interstitialControl;
    }
}
