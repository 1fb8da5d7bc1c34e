package com.cydenex.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's current connection as a number: 0 none, TYPE_WIFI or TYPE_MOBILE (other kinds,
 * such as Ethernet, count as mobile: connected but not Wi-Fi). Pages do nothing on 0.
 */
public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return TYPE_NOT_CONNECTED;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /**
     * Same value as getConnectivityStatus; pages compare it with TYPE_WIFI.
     */
    public static int getConnectivityStatusString(Context context) {
        return getConnectivityStatus(context);
    }
}
