package com.cydenex.mCamView2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.cydenex.GSSc.GSScNativeManager;

/**
 * Tells a listener whether the phone has a connected data network. Screens use it after a device
 * request failed, to choose between "device offline" and "no internet". The answer is posted to
 * the main looper; callers may still post again.
 */
public class NetworkManager {

    public interface StatusListener {
        void onStatus(boolean connected);
    }

    private final StatusListener listener;

    public NetworkManager(StatusListener listener) {
        this.listener = listener;
    }

    public void checkNetwork() {
        final boolean connected = isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onStatus(connected);
        });
    }

    // Uses the application context MyApplication hands to GSScNativeManager; without one the
    // network counts as missing.
    private static boolean isConnected() {
        Context context = GSScNativeManager.getInstance().getApplicationContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
