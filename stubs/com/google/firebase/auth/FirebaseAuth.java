// Stand-in for Firebase Auth. A Facebook token signs in a user whose uid is derived from the token
// and whose profile is that of the Facebook account; an empty token is refused.
package com.google.firebase.auth;

import android.net.Uri;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("the Facebook access token is empty"));
        }
        String uid = UUID.nameUUIDFromBytes(credential.token.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String[] profile = AccessToken.profile(credential.token);
        currentUser = new FirebaseUser(uid, profile[0], profile[1] != null ? Uri.parse(profile[1]) : null);
        return new Task<>(new AuthResult(), null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
