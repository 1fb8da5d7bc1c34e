/*
 * Parses a framed packet and keeps the text of its time entries in sdCard_time. Parse checks a
 * fixed header (two magic bytes, a length, a version and a message type), then walks type-length
 * entries from offset 6 up to the declared length. Entries 0x66, 0x67 and 0x68 are read as
 * NUL-terminated strings, and all other entries are skipped. GetInt, Get6Int and toUnsigned are
 * separate big-endian and unsigned byte helpers.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

public class SdCardPlayBackTimeData implements Serializable{

    public String sdCard_time;

    private static final long serialVersionUID = 01L;
    static final String _TAG = "mCamView-OtherSettingsAdminDateTimeData";

    public int GetInt(byte []b,  int idx)
    {
        // Big-endian signed 32-bit read; b[idx] needs no mask because the shift by 24 pushes its
        // sign-extended bits out, e.g. bytes FF 00 00 01 give -16777215.
        return  b[idx]<<24 | (b[idx+1] & 0xFF)<<16 | (b[idx+2] & 0xFF)<<8 | (b[idx+3] & 0xFF);
    }


    public long Get6Int(byte []b,  int idx)
    {
        // Big-endian unsigned 48-bit read into a long. The top two bytes are widened to long
        // before shifting, since an int shift by 32 or 40 would wrap.
        return  (long) (b[idx] & 0xff)<<40 | (long) (b[idx+1] & 0xff)<<32 | (long) (b[idx+2] & 0xff)<<24 | (b[idx+3] & 0xff)<<16 | (b[idx+4] & 0xff)<<8 | (b[idx+5] & 0xff);
    }

    int toUnsigned(byte b) {
        int tmp = 0x80;
        // Example: byte -1 gives 127 + 128 = 255, and byte 5 gives 5 + 0 = 5.
        return (b & (tmp-1)) + (b & tmp);
    }

    public int Parse(byte[]pkt)
    {
        // Return codes: -1 for a short packet or wrong magic bytes, -2 for a wrong version, -3 for
        // a wrong message type, and 0 after the walk.
        if( pkt == null || pkt.length < 6 ) {
            Log.e(_TAG, "packet too short");
            return -1;
        }

        if( (pkt[0]!=(byte)0xAB) || (pkt[1]!=(byte)0xCD)) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        if( 0x01 != pkt[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }

        if( 0x4F != Utility.toUnsigned(pkt[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_RECORDED_FILE_LIST_REP(%d)", pkt[5], 0x4F));
            return -3;
        }

        // Declared length from bytes 2 and 3, big-endian, clamped to the array size.
        int pkt_len = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
        if (pkt_len > pkt.length) {
            pkt_len = pkt.length;
        }
        int i = 6;
        while(i + 1 < pkt_len)
        {
            Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i+1]));

            switch((int)pkt[i])
            {
                case 0x66:
                {
                    // The entry's length byte is ignored; the string runs until a 0 byte or
                    // pkt_len, e.g. text 12:00 then 0 at i = 6 gives ii = 5 and a next i of 14.
                    // Each of the three cases overwrites sdCard_time, so the last entry wins, and
                    // an empty string keeps the earlier value.
                    int start = i + 2;
                    int ii = 0;
                    while ( start + ii < pkt_len && pkt[start + ii] != 0 )
                    {
                        if (ii==0 ) {
                            try {
                                sdCard_time = String.format("%c", pkt[start+ii]);
                            } catch (Exception e) {
                                sdCard_time = "";
                            }
                        }
                        else
                            sdCard_time += (char)pkt[start + ii];

                        Log.d(_TAG, String.format("sdCard_time = %s", sdCard_time));
                        ii+=1;
                    }
                    // type, length and string terminator
                    i += ii + 3;
                    break;
                }
                case 0x67:
                {
                    int start = i + 2;
                    int ii = 0;
                    while ( start + ii < pkt_len && pkt[start + ii] != 0 )
                    {
                        if (ii==0 ) {
                            try {
                                sdCard_time = String.format("%c", pkt[start+ii]);
                            } catch (Exception e) {
                                sdCard_time = "";
                            }
                        }
                        else
                            sdCard_time += (char)pkt[start + ii];

                        Log.d(_TAG, String.format("sdCard_time = %s", sdCard_time));
                        ii+=1;
                    }
                    i += ii + 3;
                    break;
                }
                case 0x68:
                {
                    int start = i + 2;
                    int ii = 0;
                    while ( start + ii < pkt_len && pkt[start + ii] != 0 )
                    {
                        if (ii==0 ) {
                            try {
                                sdCard_time = String.format("%c", pkt[start+ii]);
                            } catch (Exception e) {
                                sdCard_time = "";
                            }
                        }
                        else
                            sdCard_time += (char)pkt[start + ii];

                        Log.d(_TAG, String.format("sdCard_time = %s", sdCard_time));
                        ii+=1;
                    }
                    i += ii + 3;
                    break;
                }
                default:
                    // (int)pkt[i] is signed, so types from 0x80 land here. Entries are skipped by
                    // their unsigned length plus two header bytes, e.g. length 4 at i = 6 moves i
                    // to 12.
                    i += Utility.toUnsigned(pkt[i + 1]) + 2;
            }

        }
        Log.d(_TAG, "Parse done!");
        return 0;
    }
}
