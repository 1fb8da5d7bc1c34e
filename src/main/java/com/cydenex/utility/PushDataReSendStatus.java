/*
 * Decodes a device reply of message type 252 reporting a push resend status. Parse checks a
 * six-byte header (magic 0xAB 0xCD, length in bytes 2 and 3, version 1), then walks
 * type-length-value records and keeps only tag 0xf4. It returns 0 on success, or -1, -2 or -3 on a
 * header error.
 */
package com.cydenex.utility;

import android.util.Log;

public class PushDataReSendStatus {

	static final String _TAG = "mCamView-PushDataReSendStatus";

	public int push_resent_status = 0;

	public int GetInt(byte[] pkt, int pos) {
		int tmp = (pkt[pos])<<24 | (pkt[pos+1] )<<16 | (pkt[pos+2] )<<8 | (pkt[pos+3]);
		return tmp;
	}
	
	 
    public int Parse(byte[] pkt) {
    	
    	int ret = 0;
    	if (pkt.length < 6) {
    		ret = -1;
    		Log.e(_TAG, String.format("packet too short, length = %d", pkt.length));
    		
    		return ret;
    	}
    	if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
    		ret = -1;
    		Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
    		
    		return ret;
    	}
    	
    	if (1 != pkt[4]) {
    		ret = -2;
    		Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
    		
    		return ret;
    	}

        //Check message type
    	if (252 != Utility.toUnsigned(pkt[5])) {
    		ret = -3;
    		Log.e(_TAG, String.format("message type 0x%x isn't expectedEnumerations.GSS_MSG_LOCATE_P2PD_REPLY", pkt[5]));
        
    		return ret;
    	}
		
    	int pktlen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
    	pktlen = Math.min(pktlen, pkt.length);
    	for (int i = 6; i < pktlen; ) {
    		if (i + 2 > pktlen)
    			break;
    		int avail = pktlen - i - 2;

            switch (pkt[i]) {
                case (byte)0xf4:
                	if (avail < 1) break;
                	// Takes one signed byte, so a value byte of 0xFF is stored as -1; any further
                	// value bytes in the record are skipped.
                	push_resent_status = (int) pkt[i+2];
                    break;
                default:
                	Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                    break;
            }

            // Advances past the two header bytes and the value length, so unknown tags are stepped
            // over after their error log.
            i += 2 + Utility.toUnsigned(pkt[i+1]);
        }
     	
     	Log.d(_TAG, "Parse done!");
     	
    	return ret;
    }
	
}
