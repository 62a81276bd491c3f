// Stand-in for the consent SDK's consent information (obfuscated as b9.c_2). Its state is kept in
// the app's SharedPreferences, as the SDK keeps it between sessions: after an update consent is
// required until the form was shown, which marks it obtained; c() forgets both.
package b9;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class c_2 {
    public interface a_3 {
        void a();
    }

    public interface b_3 {
        void a(e_2 formError);
    }

    private final SharedPreferences state;

    c_2(Context context) {
        state = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** Updates the consent information; this stand-in always succeeds. */
    public void a(Activity activity, d_2 params, a_3 onSuccess, b_3 onFailure) {
        state.edit().putBoolean("required", !b()).apply();
        Log.i("ConsentInformation", "update: consent required " + d());
        onSuccess.a();
    }

    /** Whether ads can be requested: consent was obtained. */
    public boolean b() {
        return state.getBoolean("obtained", false);
    }

    public void c() {
        state.edit().clear().apply();
    }

    boolean d() {
        return state.getBoolean("required", false);
    }

    void obtained() {
        state.edit().putBoolean("required", false).putBoolean("obtained", true).apply();
    }
}
