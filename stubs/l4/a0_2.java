// Stand-in for the Facebook SDK's set-up (obfuscated as l4.a0_2): it logs it.
package l4;

import android.content.Context;
import android.util.Log;

public class a0_2 {
    public static void L(Context context) {
        Log.i("FacebookSdk", "sdkInitialize: " + context.getPackageName());
    }
}
