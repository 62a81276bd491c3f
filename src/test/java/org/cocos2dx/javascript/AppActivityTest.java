package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends LaunchedApp {
    @Test
    public void launchSetsUpAppAnalyticsFacebookAndGameAnalytics() {
        AppActivity activity = launch();

        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertSame(App.getInstance(), activity.getApplication());
        assertEquals(List.of("set up for org.cocos2dx.javascript"), log("FirebaseAnalytics"));
        assertEquals(List.of("sdkInitialize: org.cocos2dx.javascript"), log("FacebookSdk"));
        assertEquals(List.of("configureBuild: 1.2.0", "initialize: org.cocos2dx.javascript build 1.2.0"),
                log("GameAnalytics"));
    }
}
