// Stand-in for the consent SDK's entry point and form. The user's answer is what
// IABTCF_PurposeConsents holds in the default SharedPreferences; this stand-in does not write it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Shows the consent form when consent is required, then calls back with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onDismissed) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.isConsentRequired()) {
            Log.i("ConsentForm", "form shown");
            information.obtained();
        }
        onDismissed.onConsentFormDismissed(null);
    }
}
