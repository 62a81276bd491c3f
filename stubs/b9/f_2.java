// Stand-in for the consent SDK's entry point and form (obfuscated as b9.f_2). The user's answer is
// what IABTCF_PurposeConsents holds in the default SharedPreferences; this stand-in does not write it.
package b9;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class f_2 {
    public interface a_3 {
        void a(e_2 formError);
    }

    public static c_2 a(Context context) {
        return new c_2(context.getApplicationContext());
    }

    /** Shows the consent form when consent is required, then calls back with no error. */
    public static void b(Activity activity, a_3 onDismissed) {
        c_2 information = a(activity);
        if (information.d()) {
            Log.i("ConsentForm", "form shown");
            information.obtained();
        }
        onDismissed.a(null);
    }
}
