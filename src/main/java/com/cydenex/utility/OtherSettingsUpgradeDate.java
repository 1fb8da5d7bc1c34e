/*
 * Decodes a camera upgrade reply into status, percentage, failedReason and responscode. Parse
 * checks only the length and that byte 5 is message type 26. It then walks TLVs (1-byte type,
 * 1-byte length) from offset 6, reading a 4-byte big-endian value for each of four known types.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

public class OtherSettingsUpgradeDate implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String _TAG="mCamView-OtherSettingsUpgrade";

	public int percentage;
	public int responscode;
	public int status;
	public int failedReason;
	public int GetInt(byte[] pkt,int index)
    {
    	int i=0;
    	i=((pkt[index+0]&0xff)<<24)|((pkt[index+1]&0xff)<<16)|((pkt[index+2]&0xff)<<8)|(pkt[index+3]&0xff);
    	return i;
    }
    public long Get6Int(byte[] pkt,int index)
    {
    	long i=0;
    	i=((long)(pkt[index+0]&0xff)<<40)|((long)(pkt[index+1]&0xff)<<32)|((long)(pkt[index+2]&0xff)<<24)|((pkt[index+3]&0xff)<<16)|((pkt[index+4]&0xff)<<8)|(pkt[index+5]&0xff);
    	return i;
    }
   
    /**
     * Returns -1 for fewer than 6 bytes, -3 for any other message type, and 0 otherwise. No magic
     * or version byte is checked here.
     */
    public int Parse(byte bbyte[]){
    	int offset = 5;		

    	if(bbyte.length < 6){
    		Log.e(_TAG, String.format("message too short, length = %d", bbyte.length));
			return -1;
    	}
    	if(26 != bbyte[offset]){
    		Log.e(_TAG,String.format("message type %d isn't GSS_MSG_UPGRADE_IPCAM_REP(%d)", bbyte[5], 26));
			return -3;
    	}
    	offset += 1;
    	int length = Math.min((Utility.toUnsigned(bbyte[2]) << 8) + Utility.toUnsigned(bbyte[3]), bbyte.length);
    	// The 2-byte length at bytes 2-3, clamped to the array, bounds the walk. Each value read
    	// is also guarded by hasBytes, so a truncated value leaves its field unchanged.
    	while (offset + 2 <= length) {
    		Log.d(_TAG, String.format("Type = 0x%x, Len = %d", bbyte[offset], bbyte[offset+1]));
			switch (bbyte[offset]) {
			case (byte)0x1E:
				if(hasBytes(bbyte, offset+2, 4)) status = GetInt(bbyte, offset+2);
				break;
			case (byte)0x1F:
				if(hasBytes(bbyte, offset+2, 4)) percentage = GetInt(bbyte, offset+2);
				break;
			case (byte)0x0A:
				if(hasBytes(bbyte, offset+2, 4)) failedReason = GetInt(bbyte, offset+2);
				break;
			case (byte)0x09:
				if(hasBytes(bbyte, offset+2, 4)) responscode = GetInt(bbyte, offset+2);
				break;
			default:
				break;
			}
			offset += Utility.toUnsigned(bbyte[offset+1]) + 2;
		}
		
		Log.d(_TAG, "Parse done!");
		return 0;
    }

	private boolean hasBytes(byte[] pkt, int loc, int count) {
		return loc >= 0 && count >= 0 && loc <= pkt.length - count;
	}

	int toUnsigned(byte i)
	{
		return (i&0x80)+(i&0x7f);
	}
   
}
