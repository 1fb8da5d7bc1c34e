package com.cydenex.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Which saved device each home-screen widget shows: "<kind>_<widget id>" -> device id, kept in
 * the "widget_prefs" preferences, and the saved devices a widget of each kind may show.
 */
public class WidgetPreferences {
    public static final String KIND_HOUSE_MODE = "house";
    public static final String KIND_LIVE = "live";
    private static final String PREFS = "widget_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCamId(Context context, String kind, int widgetId, String camId) {
        prefs(context).edit().putString(kind + "_" + widgetId, camId).apply();
    }

    /** "" when the widget has not been set up (or its device was removed from the app). */
    public static String loadCamId(Context context, String kind, int widgetId) {
        return prefs(context).getString(kind + "_" + widgetId, "");
    }

    public static void delete(Context context, String kind, int widgetId) {
        prefs(context).edit().remove(kind + "_" + widgetId).apply();
    }

    /** A copy of the saved device, or null when it is no longer in the app. */
    public static CameraInfo findCamera(String camId) {
        if (camId == null || camId.isEmpty()) return null;
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            return info == null ? null : realm.copyFromRealm(info);
        } finally {
            realm.close();
        }
    }

    /** Saved gateways for the house-mode widget, saved cameras for the live widget. */
    public static List<CameraInfo> candidates(String kind) {
        List<CameraInfo> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            for (CameraInfo info : realm.where(CameraInfo.class).findAll()) {
                boolean gateway = CameraUtils.isSupportGateway(info.getModel_id());
                if (KIND_HOUSE_MODE.equals(kind) == gateway) list.add(realm.copyFromRealm(info));
            }
        } finally {
            realm.close();
        }
        return list;
    }
}
