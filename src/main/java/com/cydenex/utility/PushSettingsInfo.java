/*
 * Decodes a device reply of message type 139 into alarm and temperature settings. Parse validates
 * the six-byte header, then walks type-length-value records and stores four-byte values into the
 * matching fields. Fields whose tag is absent keep their previous values. Per-record logging runs
 * only while NewHomeListPage.Debug_only is true.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.mCamView2.NewHomeListPage;

import java.io.Serializable;

public class PushSettingsInfo implements Serializable {

	static final String _TAG = "mCamView-PushSettingsInfo";

	private static final long serialVersionUID = 1L;


	public int motion_alarm;
	/**
	 * pir_startus, di_current and temperature_alarm start at -1, so a caller can tell when no
	 * 0xa9, 0x90 or 0xae record has set them.
	 */
	public int pir_startus = -1;
	public int di_current = -1;
	public int sound_alarm;
	public int current_temperature;
	public int high_temperature;
	public int low_temperature;
    public int temperature_type;
    public int temperature_alarm = -1;
    public String push_camera_name;

	/**
	 * Big-endian four-byte read with each byte masked, so 00 00 00 1E gives 30 and FF FF FF F6
	 * gives -10.
	 */
	public int GetInt(byte[] pkt, int pos) {
		int tmp = (pkt[pos] & 0xff)<<24 | (pkt[pos+1] & 0xff)<<16 | (pkt[pos+2] & 0xff)<<8 | (pkt[pos+3] & 0xff);
		return tmp;
	}
	
	/**
	 * Six-byte unsigned big-endian read; the top two bytes are cast to long before shifting so
	 * their bits are not lost.
	 */
	public long Get6Int(byte[] pkt, int pos) {
		long tmp = (long) (pkt[pos] & 0xff)<<40 | (long) (pkt[pos+1] & 0xff)<<32 | (long) (pkt[pos+2] & 0xff)<<24 | (pkt[pos+3] & 0xff)<<16 | (pkt[pos+4] & 0xff)<<8 | (pkt[pos+5] & 0xff);
		return tmp;
	}
	
	 
    /**
     * Returns 0 on success, -1 for a short packet or wrong magic, -2 for a wrong version and -3
     * for a wrong message type; no field changes when the header is rejected.
     */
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
    	if (139 != toUnsigned(pkt[5])) {
    		ret = -3;
    		Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)", pkt[5], 139));
        
    		return ret;
    	}
		
    	// Length is big-endian from bytes 2 and 3 and is capped at the array length, so the walk
    	// stops at the end of the buffer.
    	int pktlen = (toUnsigned(pkt[2]) << 8) + toUnsigned(pkt[3]);
    	pktlen = Math.min(pktlen, pkt.length);
    	
    	for (int i = 6; i < pktlen; ) {
    		if (i + 2 > pktlen)
    			break;
    		// Value bytes left after this record's type and length; every case needs at least
    		// four, otherwise its field keeps its value and the loop moves on.
    		int avail = pktlen - i - 2;
    		
    		if(NewHomeListPage.Debug_only == true) {
    			Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i+1]));
    		}

            switch (pkt[i]) {
            case (byte)0x86:
            	if (avail < 4) break;
            	motion_alarm = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "motion_alarm = "+motion_alarm);
            	}
                break;
            case (byte)0xa8:
            	if (avail < 4) break;
            	sound_alarm = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "sound_alarm = "+sound_alarm);
            	}
                break;
            case (byte)0xa9:
            	if (avail < 4) break;
            	pir_startus = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "pir_startus = "+pir_startus);
            	}
                break;
            case (byte)0x90: 
            	if (avail < 4) break;
            	di_current = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "di_current = "+di_current);
            	}
                break;
            case (byte)0xaa:
            	if (avail < 4) break;
            	current_temperature = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "current_temperature = "+current_temperature);
            	}
                break;
            case (byte)0xab:
            	if (avail < 4) break;
        		// When the first value byte has its sign bit set, only the last byte is used as a
        		// signed value: FF FF FF F6 gives pkt[i+5] = -10. Otherwise all four bytes are
        		// read, so 00 00 00 28 gives 40.
        		if(pkt[i+2]<0) {
        			high_temperature = pkt[i+5];
        		}
        		else {
        			high_temperature = GetInt(pkt, i+2);
        		}
            	
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "high_temperature = "+high_temperature);
            	}
                break;
            case (byte)0xac:
            	if (avail < 4) break;
            	
            	// Same rule as the high limit: a negative first byte means the last byte alone
            	// holds the value.
            	if(pkt[i+2]<0) {
            		low_temperature = pkt[i+5];
        		}
        		else {
        			
        			low_temperature = GetInt(pkt, i+2);
        		}
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "low_temperature = "+low_temperature);
            	}
                break;
            case (byte)0xad:
            	if (avail < 4) break;
            	temperature_type = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "temperature_type = "+temperature_type);
            	}
                break;
            case (byte)0xae:
            	if (avail < 4) break;
            	temperature_alarm = GetInt(pkt, i+2);
            	if(NewHomeListPage.Debug_only == true) {
            		Log.d(_TAG, "temperature_alarm = "+temperature_alarm);
            	}
                break;
            default:
                break;
            }
  
            // Moves past the two header bytes and the value length, so a 0x86 record of length 4
            // advances i by 6; the length byte is used even when a case skipped its read.
            i +=  2 + toUnsigned(pkt[i+1]);
  
        }
     	Log.d(_TAG, "Parse done!");
     	
        
    	return ret;
    }
    
    /**
     * Turns a signed byte into 0..255 by adding 128 when bit 7 is set, so 0x8b (-117) gives 11 +
     * 128 = 139, the expected message type.
     */
    int toUnsigned(byte val)
    {
        int result = 0;
        result += (val & 0x7F);
        result += ( ( val & 0x80 ) >> 7 ) * 128;
        return result;
    }
}
