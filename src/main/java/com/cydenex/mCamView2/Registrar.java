package com.cydenex.mCamView2;

import android.content.Context;

/**
 * Keeps the registration id of the legacy C2DM/GCM push path in the app's preferences. Setting it
 * to "" (a tap on the version text of Information) makes the next registration start over.
 */
public class Registrar {
    private static final String PREFS = "GCM_REGISTRAR";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static void setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_REGISTRATION_ID, registrationId).apply();
    }
}
