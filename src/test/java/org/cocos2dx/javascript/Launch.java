package org.cocos2dx.javascript;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches AppActivity under Robolectric through its whole lifecycle. Not a
 * test; run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        Log.i("Launch", "launching AppActivity");
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        Log.i("Launch", "AppActivity went through its lifecycle");
    }
}
