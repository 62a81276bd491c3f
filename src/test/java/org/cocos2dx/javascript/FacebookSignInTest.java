package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Facebook sign-in and sign-out (NOTES jobs 5-6). */
public class FacebookSignInTest extends LaunchedApp {
    /** Signs in as the game does; the login screen answers with this result. */
    private List<String> signIn(int resultCode, Intent data) {
        AppActivity activity = launch();
        FacebookSignIn.getInstance().signIn();
        // The login screen is the activity started for a result. Receiving its result runs
        // AppActivity.onActivityResult and, through it, the callback manager.
        Intent loginScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(loginScreen, resultCode, data);
        return log("Cocos2dxJavascriptJavaBridge");
    }

    /** The argument of gg.platformMgr.onSignIn, read as a JavaScript single-quoted string. */
    private static JSONObject signedIn(List<String> bridge) throws Exception {
        assertEquals(1, bridge.size());
        String call = bridge.get(0);
        String prefix = "evalString: gg.platformMgr.onSignIn('";
        assertEquals(prefix, call.substring(0, prefix.length()));
        assertEquals("')", call.substring(call.length() - 2));
        String literal = call.substring(prefix.length(), call.length() - 2);
        StringBuilder text = new StringBuilder();
        // A backslash makes the next character literal, so Ann O\'Neil reads as Ann O'Neil. A bare
        // quote would have ended the JavaScript string early, which is why it fails the test.
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            assertFalse("unescaped quote in " + literal, c == '\'');
            text.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(text.toString());
    }

    @Test
    public void signInHandsTheFirebaseUserToTheGame() throws Exception {
        Intent data = new Intent().putExtra("access_token", "tok-1")
                .putExtra("name", "Ann O'Neil").putExtra("photo_url", "https://example.com/a.png");
        JSONObject user = signedIn(signIn(Activity.RESULT_OK, data));

        assertEquals("fb_" + FirebaseAuth.getInstance().getCurrentUser().getUid(), user.getString("userId"));
        assertEquals("Ann O'Neil", user.getString("displayName"));
        assertEquals("https://example.com/a.png", user.getString("photoUrl"));
    }

    @Test
    public void profileWithoutNameOrPhoto() throws Exception {
        JSONObject user = signedIn(signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-2")));

        // The two missing fields are expected differently: displayName is left out, while photoUrl
        // becomes an empty string.
        assertFalse(user.has("displayName"));
        assertEquals("", user.getString("photoUrl"));
    }

    @Test
    public void cancelErrorAndRefusedTokenGiveAnEmptySignIn() {
        List<String> empty = List.of("evalString: gg.platformMgr.onSignIn()");
        // A cancel, a result with no token, and an empty token that FirebaseAuth refuses each give
        // onSignIn with no argument. The log is cleared between them because log() returns every
        // line so far.
        assertEquals(empty, signIn(Activity.RESULT_CANCELED, null));
        ShadowLog.clear();
        assertEquals(empty, signIn(Activity.RESULT_OK, new Intent()));
        ShadowLog.clear();
        assertEquals(empty, signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "")));
    }

    @Test
    public void signOutEndsTheFirebaseSession() {
        signIn(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-3"));
        FacebookSignIn.getInstance().signOut();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
