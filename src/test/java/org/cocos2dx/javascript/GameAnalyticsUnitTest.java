/*
 * Checks that setErrorEvent sends severity 1 whatever number it is given, here 4, along with the
 * build configured at launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** GameAnalytics (NOTES job 9); the start's test sees the versionName reported. */
public class GameAnalyticsUnitTest extends LaunchedApp {
    @Test
    public void errorEventIsSentWithSeverityOne() {
        launch();
        GameAnalyticsUnit.setErrorEvent(4, "boom");

        List<String> sent = log("GameAnalytics");
        assertEquals("errorEvent: severity 1 message boom build 1.2.0", sent.get(sent.size() - 1));
    }
}
