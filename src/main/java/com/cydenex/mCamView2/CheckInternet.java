package com.cydenex.mCamView2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;

/**
 * Process-wide CONNECTIVITY_ACTION receiver (MyApplication registers it). It keeps the type of the
 * active network and tells its observers once per change of it: connected, disconnected, or
 * another network type (mobile data to Wi-Fi), so Wi-Fi pages can refresh the phone's address.
 */
public class CheckInternet extends BroadcastReceiver {
    private static final String _TAG = "CheckInternet";

    private static CheckInternet instance;

    private final ArrayList<INetworkAvailableObserver> observers = new ArrayList<>();

    private boolean isNetworkAvailable = false;
    private boolean isConnectWifi = false;
    private boolean isConnectEthernet = false;
    private boolean isConnectMobile = false;
    // the active network's type, -1 with none
    private int activeType = -1;
    // null until the first check, so the first result always counts as a change
    private Integer lastNotified = null;

    public static synchronized CheckInternet getInstance() {
        if (instance == null) instance = new CheckInternet();
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkActiveNetType(context);
        notifyIfChanged();
    }

    /**
     * Reads the active network from ConnectivityManager into the flags below; observers are not
     * told here.
     */
    public void checkActiveNetType(Context context) {
        if (context == null) return;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        isNetworkAvailable = info != null && info.isConnected();
        int type = isNetworkAvailable ? info.getType() : -1;
        activeType = type;
        isConnectWifi = type == ConnectivityManager.TYPE_WIFI;
        isConnectEthernet = type == ConnectivityManager.TYPE_ETHERNET;
        isConnectMobile = type == ConnectivityManager.TYPE_MOBILE;
        Log.d(_TAG, "available=" + isNetworkAvailable + " wifi=" + isConnectWifi + " ethernet=" + isConnectEthernet + " mobile=" + isConnectMobile);
    }

    /**
     * Checks the network now and tells every observer the current state, whether or not it
     * changed, so screens opened at start begin from the real state.
     */
    public void startCheck(Context context) {
        checkActiveNetType(context);
        lastNotified = null;
        notifyIfChanged();
    }

    private void notifyIfChanged() {
        if (lastNotified != null && lastNotified == activeType) return;
        lastNotified = activeType;
        // A copy, because observers may add or remove themselves from the callback.
        ArrayList<INetworkAvailableObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (INetworkAvailableObserver observer : copy) {
            if (isNetworkAvailable) observer.onNetworkAvailable();
            else observer.onNetworkUnavailable();
        }
    }

    public void addNetworkAvailablesObserver(INetworkAvailableObserver observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }
    }

    public void removeNetworkAvailableObserver(INetworkAvailableObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public boolean getIsNetworkAvailable() {
        return isNetworkAvailable;
    }

    public boolean isConnectWifi() {
        return isConnectWifi;
    }

    public boolean isConnectEthernet() {
        return isConnectEthernet;
    }
}
