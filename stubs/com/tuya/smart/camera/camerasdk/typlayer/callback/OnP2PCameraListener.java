// Stand-in for the Tuya SDK (library not served): media and session events of a camera P2P session.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

public interface OnP2PCameraListener {
    void receiveFrameDataForMediaCodec(int sessionId, byte[] buffer, int length, int maxFrameSize, byte[] spsPps, boolean len4or5, int offset);

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int length1, int length2, long timestamp, long ntpTimeStamp, long timeMillis, Object camera);

    void onReceiveAudioBufferData(int sessionId, int type, int sampleRate, long timestamp, long ntpTimeStamp, long timeMillis);

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate);

    void onSessionStatusChanged(Object camera, int sessionId, int status);
}
