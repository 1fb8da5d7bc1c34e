package com.cydenex.utility.CameraTask;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The exchange the tasks of this package share: one request datagram to libGSSc on
 * 127.0.0.1:6037 and the reply that comes back on the same socket.
 */
final class GsscRequest {

    private GsscRequest() {
    }

    /**
     * Returns the reply cut to its received length, or null when none came within timeoutMs or the
     * socket failed.
     */
    static byte[] exchange(byte[] request, int timeoutMs) {
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(timeoutMs);
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[64 * 1024];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            sock.receive(reply);
            return Arrays.copyOf(buffer, reply.getLength());
        } catch (Exception e) {
            Log.e("GsscRequest", "request type " + (request.length > 5 ? request[5] & 0xff : -1) + " failed: " + e);
            return null;
        }
    }
}
