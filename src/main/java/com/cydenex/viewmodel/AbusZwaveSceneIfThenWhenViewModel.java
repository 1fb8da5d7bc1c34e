/*
 * Holds a Realm instance and a UDP socket bound to any free local port for the life of this
 * ViewModel, and releases both when it is cleared.
 */
package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import java.net.DatagramSocket;
import java.net.SocketException;

public class AbusZwaveSceneIfThenWhenViewModel extends ViewModel {
    private final String TAG = "AbusZwaveSceneIfThenWhenVM";
    private Realm mRealm;
    /**
     * Stays null if opening fails, which onCleared checks before closing.
     */
    private DatagramSocket socket;

    public AbusZwaveSceneIfThenWhenViewModel() {
        mRealm = Realm.getDefaultInstance();
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        if (socket != null) {
            socket.close();
        }
        super.onCleared();
    }
}
