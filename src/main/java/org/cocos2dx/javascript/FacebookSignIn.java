/*
 * Signs the user in with Facebook, exchanges the Facebook access token for a Firebase credential,
 * and reports the outcome to the game's JavaScript through Cocos2dxJavascriptJavaBridge. init must
 * run first to set up Firebase Auth, the Facebook SDK and the callback manager. The host activity
 * must forward onActivityResult here so that the login result reaches the callback registered in
 * signIn. A successful sign-in calls gg.platformMgr.onSignIn with a JSON string holding userId,
 * displayName and photoUrl; a cancel, a Facebook error or a Firebase failure calls it with no
 * argument. Script calls are posted with Cocos2dxHelper.runOnGLThread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSignIn {

    private static final String TAG = "FACEBOOK_SIGN_IN_TAG";

    private static FacebookSignIn instance;
    private Activity activity;
    private FirebaseAuth mAuth;

    /**
     * Receives the login result through onActivityResult and passes it to the callback registered
     * in signIn.
     */
    private CallbackManager mCallbackManager;

    public static FacebookSignIn getInstance() {
        if (instance == null) instance = new FacebookSignIn();
        return instance;
    }

    /**
     * Must run before signIn, because the callbacks use mAuth and the callback manager created
     * here.
     */
    public void init(Activity activity) {
        this.activity = activity;
        this.mAuth = FirebaseAuth.getInstance();
        FacebookSdk.sdkInitialize(activity);
        this.mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Without this forwarding the Facebook callbacks never fire, and the script never hears back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void signIn() {
        Log.v(TAG, "signIn");
        // Registers a callback on each signIn call, before the login starts.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.v(TAG, "facebook:onSuccess:" + loginResult);
                        // Success here covers only the Facebook login; the script is told after
                        // the Firebase exchange.
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.v(TAG, "facebook:onCancel");
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Calling with no argument signals a cancelled or failed sign-in
                                // to the script.
                                Cocos2dxJavascriptJavaBridge.evalString("gg.platformMgr.onSignIn()");
                            }
                        });
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.v(TAG, "facebook:onError", e);
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("gg.platformMgr.onSignIn()");
                            }
                        });
                    }
                });
        // Asks only for the public_profile permission; the result comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    private void handleFacebookAccessToken(AccessToken token) {
        Log.v(TAG, "handleFacebookAccessToken token.getToken(): " + token.getToken());
        // The credential is built from the raw token string that Facebook returned.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this.activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.v(TAG, "signInWithCredential:success");

                            // Read after a successful exchange, so it is the user who just signed
                            // in.
                            final FirebaseUser user = mAuth.getCurrentUser();
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    String displayName = user.getDisplayName();
                                    // A missing photo becomes an empty string rather than null in
                                    // the JSON.
                                    String photoUrl = user.getPhotoUrl() != null
                                            ? user.getPhotoUrl().toString()
                                            : "";
                                    JSONObject json = new JSONObject();
                                    try {
                                        // The "fb_" prefix marks the ID as coming from Facebook
                                        // sign-in.
                                        json.put("userId", "fb_" + user.getUid());
                                        json.put("displayName", displayName);
                                        json.put("photoUrl", photoUrl);
                                    } catch (JSONException e) {
                                        // A failed put is only printed, so the script may receive
                                        // an object missing the later fields.
                                        e.printStackTrace();
                                    }
                                    // Escaped so the JSON text survives as a single-quoted JS string literal
                                    final String jsonStr = "'" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
                                    Log.v(TAG, "gg.platformMgr.onSignIn(" + jsonStr + ")");
                                    // This inner post runs on the GL thread after the outer
                                    // runnable finishes.
                                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxJavascriptJavaBridge.evalString("gg.platformMgr.onSignIn(" + jsonStr + ")");
                                        }
                                    });
                                }
                            });
                        } else {
                            // A Firebase failure is reported the same way as a Facebook cancel.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("gg.platformMgr.onSignIn()");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Signs out of Firebase only; nothing here logs out of Facebook.
     */
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }
}
