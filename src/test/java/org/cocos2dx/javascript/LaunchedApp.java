package org.cocos2dx.javascript;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the tests: AppActivity launched as the app starts, with the remote config given, and the
 * app's log to read. Each test ends as a new process would begin.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void newProcess() throws Exception {
        System.clearProperty("firebase.remote.config");
        for (Class<?> type : new Class<?>[] {CMPUtils.class, Firebase.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Points Firebase Remote Config's stand-in at a file holding these lines. */
    protected void remoteConfig(String... lines) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), List.of(lines));
        System.setProperty("firebase.remote.config", file.getPath());
    }

    protected AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
