// Stand-in for android-vad's VadWebRTC (com.konovalov.vad, library not served; the real one runs
// WebRTC's native detector). Decides speech from the energy of the frames it is given: a frame is
// voiced when its RMS reaches the mode's threshold; the answer turns to speech after
// speechDurationMs of voiced frames and back to silence after silenceDurationMs of unvoiced ones.
package com.konovalov.vad.webrtc;

import com.konovalov.vad.webrtc.config.FrameSize;
import com.konovalov.vad.webrtc.config.Mode;
import com.konovalov.vad.webrtc.config.SampleRate;

public class VadWebRTC {
    private final int frameSamples;
    private final int rmsThreshold;
    private final int framesForSpeech;
    private final int framesForSilence;
    private int voicedRun, unvoicedRun;
    private boolean speech;
    private boolean closed;

    public VadWebRTC(SampleRate sampleRate, FrameSize frameSize, Mode mode, int speechDurationMs, int silenceDurationMs) {
        frameSamples = frameSize.getValue();
        rmsThreshold = mode.getRmsThreshold();
        float frameMs = frameSamples * 1000f / sampleRate.getValue();
        framesForSpeech = Math.max(1, (int) Math.ceil(speechDurationMs / frameMs));
        framesForSilence = Math.max(1, (int) Math.ceil(silenceDurationMs / frameMs));
    }

    /** audio: 16-bit little-endian mono PCM, one frame or several. */
    public boolean isSpeech(byte[] audio) {
        if (closed) throw new IllegalStateException("VadWebRTC is closed");
        int frameBytes = frameSamples * 2;
        for (int off = 0; off + 1 < audio.length; off += frameBytes) {
            int end = Math.min(audio.length - 1, off + frameBytes);
            double sum = 0;
            int n = 0;
            for (int i = off; i < end; i += 2, n++) {
                short s = (short) ((audio[i] & 0xFF) | (audio[i + 1] << 8));
                sum += (double) s * s;
            }
            boolean voiced = n > 0 && Math.sqrt(sum / n) >= rmsThreshold;
            voicedRun = voiced ? voicedRun + 1 : 0;
            unvoicedRun = voiced ? 0 : unvoicedRun + 1;
            if (voicedRun >= framesForSpeech) speech = true;
            else if (unvoicedRun >= framesForSilence) speech = false;
        }
        return speech;
    }

    public void close() {
        closed = true;
    }
}
