/*
 * Wraps one UDP request to a port on the local host in an RxJava Observable, and the datagram is
 * sent only when a subscriber subscribes. The two create variants without a flag then block on a
 * receive and emit the receive buffer followed by completion. The isUdp variant and
 * createNotWaitReplay only send and then complete. A caught socket or I/O exception is logged and
 * ends the stream with completion rather than an error.
 */
package com.cydenex.GSSc;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class GSScSenderObservable {
    private static final String TAG = "GSScSenderObservable";

    /**
     * Uses the caller's socket and leaves it open. A send failure or a non-SocketException receive
     * failure is thrown out of the lambda, which RxJava delivers as onError; only a
     * SocketException completes the stream.
     */
    public static Observable<Object> create(DatagramSocket socket, int port, byte[] sendData){
        return Observable.create(observableEmitter -> {
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), port);
            socket.send(sendPacket);

            // The whole 1048576-byte array is emitted whatever the reply size, and bytes past the
            // reply stay zero, so readers must find the message length in the content itself.
            final byte[] receiveData = new byte[1048576];
            try {
                DatagramPacket receivePacket = new DatagramPacket(receiveData, 1048576);
                socket.receive(receivePacket);
                observableEmitter.onNext(receiveData);
                observableEmitter.onComplete();
            } catch (SocketException e) {
                e.printStackTrace();
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Opens its own socket on an ephemeral port. setCancellable closes it when the subscriber
     * disposes, and closing a socket makes a blocked receive throw SocketException, which ends the
     * stream quietly.
     */
    public static Observable<Object> create(int port, byte[] sendData){
        return Observable.create(observableEmitter -> {
            try {
                DatagramSocket socket = new DatagramSocket();
                observableEmitter.setCancellable(socket::close);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), port);
                socket.send(sendPacket);

                final byte[] receiveData = new byte[1048576];
                DatagramPacket receivePacket = new DatagramPacket(receiveData, 1048576);
                socket.receive(receivePacket);
                observableEmitter.onNext(receiveData);
                observableEmitter.onComplete();

                socket.close();
            } catch (SocketException e) {
                e.printStackTrace();
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Send-only: completes right after the datagram is handed to the socket, with no onNext and no
     * reply read.
     */
    public static Observable<Object> create(DatagramSocket socket, int port, byte[] sendData, boolean isUdp){
        return Observable.create(observableEmitter -> {
            try {
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), port);
                socket.send(sendPacket);
                observableEmitter.onComplete();
            } catch (IOException e) {
                e.printStackTrace();
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Fire-and-forget on the caller's socket; a subscriber only sees completion, even when the
     * send fails.
     */
    public static Observable<Object> createNotWaitReplay(DatagramSocket socket, int port, byte[] sendData){
        return Observable.create(observableEmitter -> {
            try {
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), port);
                socket.send(sendPacket);
                observableEmitter.onComplete();
            } catch (IOException e) {
                e.printStackTrace();
                observableEmitter.onComplete();
            }
        });
    }
}
