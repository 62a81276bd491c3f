package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.junit.Test;

/** Analytics events and the crash button (NOTES jobs 7-8). */
public class FirebaseTest extends LaunchedApp {
    @Test
    public void eventsReachAnalytics() {
        launch();
        Firebase.getInstance().logEvent("level_end");
        // The two-argument form adds the number as an errorCode parameter.
        Firebase.getInstance().logEvent("ad_failed", 3);
        App.getInstance().logEvent("level_start");

        assertEquals(List.of("set up for org.cocos2dx.javascript", "logEvent: level_end",
                "logEvent: ad_failed errorCode=3", "logEvent: level_start"), log("FirebaseAnalytics"));
    }

    @Test
    public void crashButtonCrashesTheAppThroughLocalReceiver() {
        AppActivity activity = launch();
        Firebase.getInstance().crash();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The button is expected as the last child added to the content view, stretched to full
        // width.
        Button button = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Crash!", button.getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button.getLayoutParams().width);
        button.performClick();
        // The broadcast is delivered only when the main looper runs, so the receiver's exception
        // comes out of idle().
        RuntimeException crash = assertThrows(RuntimeException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertEquals("Test Crash", crash.getMessage());
    }
}
