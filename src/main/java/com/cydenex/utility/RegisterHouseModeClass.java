package com.cydenex.utility;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Keeps the list of gateways whose house-mode push still has to be registered
 * (ZwaveShareData.needToRegisterCamIdList) across restarts of the app.
 */
public class RegisterHouseModeClass {
    private static final String PREFS = "RegisterHouseMode";
    private static final String KEY = "needToRegisterCamIdList";

    /**
     * Stored as a JSON array so the order of the list is kept.
     */
    public static void saveArrayListToSharedPreferences(Context context, ArrayList<String> camIds) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(camIds == null ? new ArrayList<String>() : camIds))
                .apply();
    }
}
