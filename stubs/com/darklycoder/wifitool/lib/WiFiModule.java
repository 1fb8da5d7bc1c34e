// Stand-in for wifitool's WiFiModule (com.darklycoder, library not served): the process-wide Wi-Fi
// helper. It keeps its config and, between init and destroy, the system WifiManager (the
// operations that would use them are not called by the app).
package com.darklycoder.wifitool.lib;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WiFiModule {
    private static final WiFiModule INSTANCE = new WiFiModule();

    private WiFiConfig config = new WiFiConfig.Builder().build();
    private WifiManager wifiManager;

    private WiFiModule() {
    }

    public static WiFiModule getInstance() {
        return INSTANCE;
    }

    public synchronized WiFiModule setConfig(WiFiConfig config) {
        if (config != null) this.config = config;
        return this;
    }

    public synchronized void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public synchronized void destroy() {
        wifiManager = null;
    }
}
