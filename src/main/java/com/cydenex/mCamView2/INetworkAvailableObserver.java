package com.cydenex.mCamView2;

/**
 * Told by CheckInternet when the phone gets, loses or changes its network connection.
 */
public interface INetworkAvailableObserver {
    void onNetworkAvailable();

    void onNetworkUnavailable();
}
