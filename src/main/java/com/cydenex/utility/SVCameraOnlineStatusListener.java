/*
 * Listens for UDP datagrams on port 6039 on a background thread and hands each received buffer to
 * every registered UpdateListener. instance() returns a single shared listener that owns the
 * socket. startListener starts a thread only when the listener is stopped; stopListener sets
 * endAutoUpdate and closes the socket so the blocked receive fails and the loop exits. Both sides
 * lock on the singleton, and a thread clears the shared socket field only while that field still
 * holds its own socket.
 */
package com.cydenex.utility;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class SVCameraOnlineStatusListener {
    private final String _TAG = "SVCameraListener";
    private static SVCameraOnlineStatusListener listener;
    /**
     * true means stopped, which is also the starting state.
     */
    private volatile boolean endAutoUpdate = true;
    private volatile DatagramSocket socket = null;
    private ArrayList<UpdateListener> updateStateArrayList = new ArrayList<>();

    public static SVCameraOnlineStatusListener instance() {
        if (listener == null) {
            listener = new SVCameraOnlineStatusListener();
        }
        return listener;
    }

    public void startListener() {
        Log.i(_TAG, "startListener: ");
        if (endAutoUpdate) {
            Log.i(_TAG, "startListener: start");
            endAutoUpdate = false;
            create6039Thread();
        }
    }

    public void stopListener() {
        Log.i(_TAG, "stopListener: ");
        synchronized (listener) {
            endAutoUpdate = true;
            if (socket != null) {
                socket.close();
            }
            socket = null;
        }
    }

    private void create6039Thread() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                DatagramSocket mySocket = null;
                try {
                    // If an earlier thread's socket is still set, mySocket stays null, the loop
                    // condition fails, and this thread exits at once.
                    if (socket == null) {
                        socket = mySocket = new DatagramSocket(null);
                        socket.setReuseAddress(true);
                        socket.setBroadcast(false);
                        socket.bind(new InetSocketAddress(6039));
                    }
                    Log.i(_TAG, "Thread listen on 6039 start!");

                    // The same 32768-byte array is reused for every receive and handed whole to
                    // listeners, so a listener that needs the data later must copy it.
                    byte[] inDatagram = new byte[32768];
                    DatagramPacket incomingPacket = new DatagramPacket(inDatagram, inDatagram.length);
                    // Runs until stopListener sets endAutoUpdate or the shared socket stops being
                    // this thread's own socket.
                    while (!endAutoUpdate && socket == mySocket) {
                        try {
                            mySocket.receive(incomingPacket);
                            callReceived(inDatagram);
                        } catch (Exception ees) {
                            // receive errors are ignored; the loop ends once endAutoUpdate is set
                        }
                    }
                } catch (Exception e) {
                    // socket setup failed; cleanup happens below
                    Log.e(_TAG, "Thread listen on 6039 failed", e);
                    synchronized (listener) {
                        if (socket == mySocket) {
                            endAutoUpdate = true;
                        }
                    }
                } finally {
                    // Closes this thread's own socket, and clears the field only if it still
                    // points to that socket, so a newer thread's socket stays in place.
                    synchronized (listener) {
                        if (mySocket != null) {
                            mySocket.close();
                            if (socket == mySocket) socket = null;
                        }
                    }
                    Log.i(_TAG, "Thread listen on 6039 ended!");
                }
            }
        };
        thread.start();
    }

    private void callReceived(byte[] pkt) {
        ArrayList<UpdateListener> list;
        synchronized (updateStateArrayList) {
            // Listeners are called on a copy, so they can register or unregister during a callback
            // without changing the list being iterated.
            list = new ArrayList<>(updateStateArrayList);
        }
        for (UpdateListener stateListener : list)
            stateListener.isReceived(pkt);
    }

    public void registerReceiveState(UpdateListener stateListener) {
        synchronized (updateStateArrayList) {
            if (!updateStateArrayList.contains(stateListener))
                updateStateArrayList.add(stateListener);
            else
                Log.i(_TAG, "registerUpdateState: this activity or fragment has registered...");
        }
    }

    public void unRegisterReceiveState(UpdateListener stateListener) {
        synchronized (updateStateArrayList) {
            updateStateArrayList.remove(stateListener);
        }
    }

    public boolean isRunning() {
        return !endAutoUpdate;
    }

    public interface UpdateListener {
        public void isReceived(byte[] datagram);
    }
}
