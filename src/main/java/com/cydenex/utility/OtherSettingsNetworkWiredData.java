/*
 * Holds a wired network configuration read out of a binary reply packet: an address, a netmask, a
 * gateway, two DNS servers and a DHCP value. Parse checks a six-byte header, then walks the
 * type-length-value entries that follow it and stores each recognised entry in a public field.
 * Fields whose entry is absent keep their earlier value. copy transfers all six fields from
 * another instance. GetInt decodes the four-byte big-endian DHCP value, and the local toUnsigned
 * turns address bytes into numbers from 0 to 255.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

public class OtherSettingsNetworkWiredData implements Serializable {
    static final String _TAG = "mCamView-OtherSettingsNetworkWiredData";
    private static final long serialVersionUID = 1L;
    public String IPaddr;
    public String netmask;
    public String gateway;
    public String DNS1;
    public String DNS2;
    public int DHCP;
	
	/**
	 * Copies every field from data, so a null argument throws NullPointerException. Sharing the
	 * strings is harmless because Java strings are immutable.
	 */
	public void copy(OtherSettingsNetworkWiredData data)
	{
		IPaddr = data.IPaddr;
		netmask = data.netmask;
		gateway = data.gateway;
		DNS1 = data.DNS1;
		DNS2 = data.DNS2;
		DHCP = data.DHCP;
	}

    /**
     * Reads four bytes from index as a big-endian int, so index + 3 must lie inside the array.
     * Masking each byte with 0xFF stops sign extension, so bytes 00 00 01 02 give 258.
     */
    public int GetInt(byte[] pkt, int index) {
        return ((pkt[index] & 0xFF) << 24) | ((pkt[index + 1] & 0xFF) << 16) | ((pkt[index + 2] & 0xFF) << 8) | (pkt[index + 3] & 0xFF);
    }

    /**
     * Works like GetInt over six bytes into a long. The top three bytes are widened to long before
     * shifting, because an int shift by 32 or 40 would wrap and a shift by 24 could turn negative.
     */
    public long Get6Int(byte[] pkt, int index) {
        return ((long) (pkt[index] & 0xff) << 40) | ((long) (pkt[index + 1] & 0xff) << 32) | ((long) (pkt[index + 2] & 0xff) << 24) | ((pkt[index + 3] & 0xff) << 16) | ((pkt[index + 4] & 0xff) << 8) | (pkt[index + 5] & 0xff);
    }

    /**
     * Returns 0 on success, -1 for a short packet or wrong magic bytes, -2 for a version other
     * than 1 and -3 for a message type other than 97.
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

        if (97 != pkt[5]) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_WIRED_NETWORK_INFO_REP(%d)", pkt[5], 97));
            return -3;
        }
        // The declared length is bytes 2 and 3 read big-endian, capped at the array size: 0x00
        // 0x1A gives 26, but a 20-byte array limits it to 20.
        packet_length = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]), pkt.length);
        i = 6;
        // Each entry is a type byte, then a length byte, then the value; the loop runs only while
        // both header bytes lie before the declared end.
        while (i + 1 < packet_length) {
            Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i + 1]));
            // Stops if the value would run past the array, or if fewer than four value bytes
            // follow, since every case below reads four bytes at i + 2.
            if (i + 2 + Utility.toUnsigned(pkt[i + 1]) > pkt.length || i + 6 > pkt.length) {
                break;
            }
            switch (pkt[i]) {
                case (byte) 0x76:
                    // Four value bytes become dotted decimal text, e.g. C0 A8 01 0A gives
                    // 192.168.1.10.
                    IPaddr = String.format(toUnsigned(pkt[i + 2]) + "." + toUnsigned(pkt[i + 3]) + "." + toUnsigned(pkt[i + 4]) + "." + toUnsigned(pkt[i + 5]));
                    break;
                case (byte) 0x77:
                    netmask = String.format(toUnsigned(pkt[i + 2]) + "." + toUnsigned(pkt[i + 3]) + "." + toUnsigned(pkt[i + 4]) + "." + toUnsigned(pkt[i + 5]));
                    break;
                case (byte) 0x78:
                    gateway = String.format(toUnsigned(pkt[i + 2]) + "." + toUnsigned(pkt[i + 3]) + "." + toUnsigned(pkt[i + 4]) + "." + toUnsigned(pkt[i + 5]));
                    break;
                case (byte) 0x79:
                    DNS1 = String.format(toUnsigned(pkt[i + 2]) + "." + toUnsigned(pkt[i + 3]) + "." + toUnsigned(pkt[i + 4]) + "." + toUnsigned(pkt[i + 5]));
                    break;
                case (byte) 0x7a:
                    DNS2 = String.format(toUnsigned(pkt[i + 2]) + "." + toUnsigned(pkt[i + 3]) + "." + toUnsigned(pkt[i + 4]) + "." + toUnsigned(pkt[i + 5]));
                    break;
                case (byte) 0x75:
                    DHCP = GetInt(pkt, i + 2);
                    Log.i(_TAG, "DHCP = " + DHCP);
                    break;
                default:
                    break;
            }
            // Advances past the declared value and the two header bytes: an entry at 6 with length
            // 4 moves i to 12.
            i = i + Utility.toUnsigned(pkt[i + 1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        return 0;
    }
    
    /**
     * Maps a signed byte to 0–255: -1 (0xFF) gives 0x7F + 0x80 = 255.
     */
    int toUnsigned(byte in){
    	if (in < 0)
			return (in & 0x7F) + 0x80;
		else
			return in;
    }
}
