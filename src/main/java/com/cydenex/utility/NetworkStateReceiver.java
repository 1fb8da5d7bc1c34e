package com.cydenex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Registered by a screen for ConnectivityManager.CONNECTIVITY_ACTION. It tells its listeners when
 * the phone gets or loses a network, once per change: the broadcast repeats for changes that do
 * not flip the connected state.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Name of the network last connected to (the Wi-Fi SSID when the system gives it, else the
     * network type name). Screens compare it to tell a switch to another network.
     */
    public static String connetced_name = "";

    private final ArrayList<NetworkStateReceiverListener> listeners = new ArrayList<>();
    // null until the first broadcast, which the system sends at once on registration
    private Boolean connected = null;

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean nowConnected = info != null && info.isConnected();
        if (nowConnected) {
            String name = info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
            connetced_name = name != null ? name.replace("\"", "") : "";
        }
        if (connected != null && connected == nowConnected) return;
        connected = nowConnected;
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            notifyState(listener);
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A listener added after the first broadcast still learns the current state.
        notifyState(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected == null || listener == null) return;
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }
}
