// Stand-in for the consent SDK's consent information. Its state is kept in the app's
// SharedPreferences, as the SDK keeps it between sessions: after an update consent is required
// until the form was shown, which marks it obtained; reset() forgets both.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences state;

    ConsentInformation(Context context) {
        state = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** Updates the consent information; this stand-in always succeeds. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        state.edit().putBoolean("required", !canRequestAds()).apply();
        Log.i("ConsentInformation", "update: consent required " + isConsentRequired());
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Whether ads can be requested: consent was obtained. */
    public boolean canRequestAds() {
        return state.getBoolean("obtained", false);
    }

    public void reset() {
        state.edit().clear().apply();
    }

    boolean isConsentRequired() {
        return state.getBoolean("required", false);
    }

    void obtained() {
        state.edit().putBoolean("required", false).putBoolean("obtained", true).apply();
    }
}
