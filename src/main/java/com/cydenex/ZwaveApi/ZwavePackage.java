package com.cydenex.ZwaveApi;

/**
 * One queued Z-Wave command: getData is the transparent payload (a version 2 item, normally tag
 * 0xCA send-data) that ZwaveRequestDataFactory.sendZwaveCmd wraps into a request, and the send
 * flag marks a package already handed to the socket.
 */
public interface ZwavePackage {
    byte[] getData();

    void setData(byte[] data);

    boolean isSend();

    void setIsSend(boolean isSend);
}
