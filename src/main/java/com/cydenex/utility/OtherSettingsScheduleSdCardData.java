package com.cydenex.utility;

import android.util.Log;

import com.cydenex.mCamView2.Enumerations;

import java.io.Serializable;

/**
 * SD card recording settings and state from a GSS_MSG_GET_SDCARD_ALL_INFO_REP (117) reply, TLV
 * version 1: 149 recording mode, 150 full-card option, 151 card status, 152 capacity and 153
 * free space (MB), each a four-byte big-endian integer.
 */
public class OtherSettingsScheduleSdCardData implements Serializable {
    static final String _TAG = "mCamView-OtherSettingsScheduleSdCardData";
    private static final long serialVersionUID = 1L;
    public int sd_recording = 0;
    public int sd_full_option = 0;
    public int sd_status = 0;
    public int sd_capacity = 0;
    public int sd_size_avaialble = 0;

    /**
     * Uses the same header and return codes as the other settings parsers: -1 for short or bad
     * magic, -2 for version, -3 for type.
     */
    public int Parse(byte[] pkt) {
        if (pkt == null || pkt.length < 6 || pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e(_TAG, "packet too short or magic id incorrect");
            return -1;
        }
        if (0x01 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }
        if (Enumerations.GSS_MSG_GET_SDCARD_ALL_INFO_REP != Utility.toUnsigned(pkt[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)", pkt[5],
                    Enumerations.GSS_MSG_GET_SDCARD_ALL_INFO_REP));
            return -3;
        }
        int packet_length = Math.min(4 + (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
        int i = 6;
        while (i + 1 < packet_length) {
            int type = Utility.toUnsigned(pkt[i]);
            int len = Utility.toUnsigned(pkt[i + 1]);
            if (type == 0xFE || i + 2 + len > pkt.length) break;
            if (len >= 4) {
                int value = GetInt(pkt, i + 2);
                switch (type) {
                    case Enumerations.GSS_VAR_SD_RECORDING: sd_recording = value; break;
                    case Enumerations.GSS_VAR_SD_FULL_OPTION: sd_full_option = value; break;
                    case Enumerations.GSS_VAR_SD_STATUS: sd_status = value; break;
                    case Enumerations.GSS_VAR_SD_SIZE_CAPACITY: sd_capacity = value; break;
                    case Enumerations.GSS_VAR_SD_SIZE_AVAIALBLE: sd_size_avaialble = value; break;
                    default: break;
                }
            }
            i += 2 + len;
        }
        return 0;
    }

    private static int GetInt(byte[] pkt, int index) {
        return (Utility.toUnsigned(pkt[index]) << 24) | (Utility.toUnsigned(pkt[index + 1]) << 16)
                | (Utility.toUnsigned(pkt[index + 2]) << 8) | Utility.toUnsigned(pkt[index + 3]);
    }
}
