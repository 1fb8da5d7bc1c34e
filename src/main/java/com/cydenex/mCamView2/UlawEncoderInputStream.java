package com.cydenex.mCamView2;

/**
 * G.711 µ-law encoding of recorded speech for the camera speaker: 16-bit little-endian PCM in,
 * one µ-law byte per sample out (the camera's audio channel format, decoded on playback by
 * UlawPlaybackProcessor).
 */
public class UlawEncoderInputStream {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    /**
     * Encodes length bytes of PCM from pcmBuf[pcmOffset] into length / 2 bytes at
     * ulawBuf[ulawOffset]. max is the amplitude a full-scale input sample is brought to before
     * encoding: 32768 keeps the level, 41000 makes speech about a quarter louder; louder samples
     * are clipped.
     */
    public static void encode(byte[] pcmBuf, int pcmOffset, byte[] ulawBuf, int ulawOffset, int length, int max) {
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcmBuf[pcmOffset + i] & 0xff) | (pcmBuf[pcmOffset + i + 1] << 8));
            if (max > 0) sample = (int) ((long) sample * max / 32768);
            ulawBuf[ulawOffset + i / 2] = linearToUlaw(sample);
        }
    }

    private static byte linearToUlaw(int sample) {
        int sign = 0;
        if (sample < 0) {
            sign = 0x80;
            sample = -sample;
        }
        if (sample > CLIP) sample = CLIP;
        sample += BIAS;
        // The exponent is the position of the highest set bit above bit 7 (0 to 7).
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        // µ-law bytes are sent with all bits inverted.
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
