/*
 * Holds six integer settings read from a binary reply packet, each one a four-byte big-endian
 * value. Parse validates the header, checking the magic bytes, version 1 and message type 113. It
 * then walks the type-length-value entries and stores each recognised one through GetInt. A field
 * whose entry is absent keeps its previous value, which starts at 0.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

public class OtherSettingsScheduleDiDoData implements Serializable {
    static final String _TAG = "mCamView-OtherSettingsScheduleEmailAlarmData";
    private static final long serialVersionUID = 1L;
    /**
     * Each of these fields is filled by one entry type, 0x8f to 0x94 in Parse.
     */
    public int di_current = 0;
    public int di_normal = 0;
    public int do_alarm_trigger = 0;
    public int do_current = 0;
    public int do_normal = 0;
    public int do_alarm_duration = 0;

    public int GetInt(byte[] pkt, int index) {
        return ((pkt[index] & 0xff) << 24) | ((pkt[index + 1] & 0xff) << 16) | ((pkt[index + 2] & 0xff) << 8) | (pkt[index + 3] & 0xff);
    }

    public long Get6Int(byte[] pkt, int index) {
        return ((long) (pkt[index] & 0xff) << 40) | ((long) (pkt[index + 1] & 0xff) << 32) | ((long) (pkt[index + 2] & 0xff) << 24) | ((pkt[index + 3] & 0xff) << 16) | ((pkt[index + 4] & 0xff) << 8) | (pkt[index + 5] & 0xff);
    }

    /**
     * Returns 0 on success, -1 for a short packet or bad magic bytes, -2 for a version other than
     * 1 and -3 for a message type other than 113. A truncated entry just ends the walk, and 0 is
     * still returned.
     */
    public int Parse(byte[] pkt) {
        int i, packet_length;
        if (pkt.length < 6) {
            Log.e(_TAG, "packet too short, length = " + pkt.length);
            return -1;
        }
        if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if (0x01 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        if (113 != pkt[5]) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_DI_DO_INFO_REP(%d)", pkt[5], 113));
            return -3;
        }
        // Bytes 2 and 3 read big-endian and capped at pkt.length, so 0x01 0x00 gives 256 unless
        // the array is shorter.
        packet_length = Math.min(((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff), pkt.length);
        i = 6;
        while (i + 1 < packet_length) {
            Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i + 1]));
            // Every case reads four bytes at i + 2, so an entry header without four bytes after it
            // ends the walk.
            if (i + 2 + Utility.toUnsigned(pkt[i + 1]) > pkt.length || i + 6 > pkt.length) {
                break;
            }
            switch (pkt[i]) {
                case (byte) 0x8f:
                    di_normal = GetInt(pkt, i + 2);
                    break;
                case (byte) 0x90:
                    di_current = GetInt(pkt, i + 2);
                    break;
                case (byte) 0x91:
                    do_normal = GetInt(pkt, i + 2);
                    break;
                case (byte) 0x92:
                    do_current = GetInt(pkt, i + 2);
                    break;
                case (byte) 0x93:
                    do_alarm_trigger = GetInt(pkt, i + 2);
                    break;
                case (byte) 0x94:
                    do_alarm_duration = GetInt(pkt, i + 2);
                    break;
                default:
                    break;
            }
            // Steps over the header and the declared value; if the declared length is above 4, the
            // extra bytes are skipped unread.
            i = i + Utility.toUnsigned(pkt[i + 1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        return 0;
    }

    /**
     * Signed byte to 0–255, e.g. -128 gives 0 + 0x80 = 128.
     */
    int toUnsigned(byte in) {
	    	if (in < 0)
				return (in & 0x7F) + 0x80;
			else
				return in;
    }
}
