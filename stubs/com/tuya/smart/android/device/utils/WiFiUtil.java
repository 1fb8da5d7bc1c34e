// Stand-in for the Tuya SDK (library not served): the phone's Wi-Fi state.
package com.tuya.smart.android.device.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WiFiUtil {
    private WiFiUtil() {
    }

    /** The SSID the phone is joined to, without quotes; "" when it is on no Wi-Fi network. */
    public static String getCurrentSSID(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android quotes UTF-8 names and reports an unknown network as "<unknown ssid>".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
