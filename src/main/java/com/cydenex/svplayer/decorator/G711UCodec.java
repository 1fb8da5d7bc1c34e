/*
 * Turns G.711 µ-law audio into 16-bit little-endian PCM before passing it on to the next player,
 * and passes video and control calls through unchanged. Each packet given to addAudioFrame is cut
 * into five pieces at a 160-byte stride, and each piece is converted by UlawPlaybackProcessor and
 * forwarded with its own timestamp. Conversion is by gain when setAudioGain has changed it, and
 * otherwise by a sample cap. Lookup tables for both directions are filled once when the class
 * loads.
 */
package com.cydenex.svplayer.decorator;

import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.CorePlayer.UlawPlaybackProcessor;

public class G711UCodec extends PlayerDecorator {
    private static final String TAG = "G711UCodec";

    private static byte table13to8[] = new byte[8192];
    private static short table8to16[] = new short[256];

    static {
        // Each pass of the outer loop, for seg 1, 2, 4 up to 128, writes 16 codes, each seg times,
        // forward from the front of the 13-to-8 table and, offset by 128, backward from the end.
        int i, j, seg, base, position;
        byte[] acc;

        // build 13 to 8 table: each segment holds 16 codes, each repeated seg times
        acc = table13to8;
        position = 0;
        base = 0;
        for (seg = 1; seg <= 128; seg = seg << 1) {
            for (i = 0; i < 16; i++) {
                byte  b = (byte) ((i + base) ^ 127);
                for (j = 0; j < seg; j++) {
                    acc[position] = b;
                    acc[8191 - position] = (byte) (b + 128);
                    position++;
                }
            }

            base += 16;
        }

        // build 8 to 16 table
        for (i = 0; i <= 7; i++) {
            // Row i and column j land at index (16i + j) XOR 127, and the negated value lands 128
            // further on. Example: i = 1 and j = 1 give ((17 << 1) - 16) << 3 = 144 at index 110.
            position = i << 4;
            for (j = 0; j < 16; j++, position++) {
                table8to16[position ^ 127] =
                        (short) (((((j + 16) << i) - 16) << 3));

                table8to16[(position ^ 127) + 128] =
                        (short) (65536 - ((((j + 16) << i) - 16) << 3));
            }
        }
    }

    private static final float DEFAULT_AUDIO_GAIN = 1.0f;
    private float audioGain = DEFAULT_AUDIO_GAIN;
    private final int LIMIT_MAX = 18000;
    private boolean needDownVolume = false;
    private boolean isUsingBLE = false;

    /**
     * Looks up each byte, scales it by the gain, truncates it to a short and writes the low byte
     * first, so the output is twice the input length.
     */
    private byte[] decode(byte[] ulaw) {
        byte[] pcmUlaw = new byte[ulaw.length * 2];

        for (int i = 0; i < ulaw.length; i++) {
            short value8to16 = (short) (int) (table8to16[ulaw[i] & 0xFF] * audioGain);
            pcmUlaw[i * 2] = (byte) (value8to16 & 0xFF);
            pcmUlaw[i * 2 + 1] = (byte) ((value8to16 >> 8) & 0xFF);
        }

        return pcmUlaw;
    }

    @Override
    public void setAudioGain(float value) {
        audioGain = value;
    }


    /**
     * The pieces start at offsets 0, 160, 320, 480 and 640 and are stamped recv_pts_ms, then +20
     * up to +80. The next player's result for each piece is ignored.
     */
    private boolean onUlaw100msPacket(byte[] data, long recv_pts_ms) {
        // split the 100 ms packet into five 20 ms PCM frames
        for (int i = 0; i < 5; i++) {
            // LIMIT_MAX is passed as the cap for the converted samples; a gain set by the caller
            // scales them instead.
            super.addAudioFrame(audioGain == DEFAULT_AUDIO_GAIN
                    ? UlawPlaybackProcessor.ulaw20msToPcm16LeLimit(data, i * 160, LIMIT_MAX)
                    : UlawPlaybackProcessor.ulaw20msToPcm16Le(data, i * 160, audioGain), recv_pts_ms + 20 * i);
        }
        return true;
    }

    public G711UCodec(IPlayer nextPlayer) {
        super(nextPlayer);

    }

    /**
     * Records the flag and passes it on to the next player.
     */
    @Override
    public void changeAudioTrack(boolean isBLE) {
        isUsingBLE = isBLE;
        super.changeAudioTrack(isBLE);
    }

    @Override
    public void setImmediatelyAudio(boolean isImmediatelyAudio) {
        needDownVolume = isImmediatelyAudio;
        super.setImmediatelyAudio(isImmediatelyAudio);
    }

    /**
     * Always reports success, so a caller that retries on refusal never retries here.
     */
    @Override
    public boolean addAudioFrame(byte[] data, long ptsMs) {
        if (onUlaw100msPacket(data, ptsMs)) {
            return true;
        } else {
            return false;
        }
    }
}
