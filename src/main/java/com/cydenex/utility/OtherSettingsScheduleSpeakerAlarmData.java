/*
 * Decodes a camera reply carrying speaker alarm and doorbell settings. Parse checks the fixed
 * header, walks the outer TLVs (1-byte type, 1-byte length) and passes each 0xF9 block to
 * readData. readData walks sub-TLVs (2-byte tag, 2-byte length) and sets the fields whose tags it
 * meets; fields for absent tags keep their values.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.util.Arrays;

public class OtherSettingsScheduleSpeakerAlarmData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	static final String _TAG="OtherSettingsScheduleEmailAlarmData";

	public int SpeakerTriggerType = 0;
    public byte responseCode = 1;
    public byte failedReason = 1;
    public byte modelID = 0;
    public int SpeakerSensitivyit = 0;
    public int SpeakerAlarmMode = 0;
    public int doorbellVolume = 0;
	public int speaker_test = 0;
    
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
     * Returns -1 for a message under 6 bytes or without the 0xAB 0xCD magic, -2 when the version
     * byte at offset 4 is not 1, and 0 otherwise. The 2-byte big-endian length at bytes 2-3 bounds
     * the walk and is clamped to the array size.
     */
    public int Parse(byte bbyte[]){
    	int offset = 0;		
		if(bbyte.length < 6){
			Log.e(_TAG, String.format("message too short, length = %d", bbyte.length));
			return -1;
		}
		if(bbyte[offset+0]!=(byte)0xAB ||
    			bbyte[offset+1]!=(byte)0xCD  ){
    		Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", bbyte[offset + 0], bbyte[offset + 1]));
			return -1;
    	}
    	offset += 4;
    	byte m_version = bbyte[offset]; ++offset;
    	if(1 != m_version){
    		Log.e(_TAG,String.format("message format version %d incorrect", m_version));
			return -2;
    	}
    	// skip message type
    	++offset;
    	
    	int length = Math.min(((bbyte[2] & 0xff) << 8) + (bbyte[3] & 0xff), bbyte.length);
    	// Requiring offset + 2 < length keeps the type, the length and the first value byte inside
    	// the array, which the single-byte cases read.
    	while (offset + 2 < length) {
    		Log.d(_TAG, String.format("Type = 0x%x, Len = %d", bbyte[offset], bbyte[offset+1]));
			switch (bbyte[offset]) {
			case (byte)0xF9:{
				// The block's length byte is clamped to what remains, so a short array yields a
				// shorter sub-TLV block instead of an exception.
				int subTlvLen = Math.min(bbyte[offset+1]&0xFF, bbyte.length - (offset+2));
				byte subTlv[] = Arrays.copyOfRange(bbyte, offset+2, offset+2+subTlvLen);
				readData(subTlv);
				}
				break;
			case (byte)0x09:
				responseCode = bbyte[offset+2];
				break;
			case (byte)0x0A:
				failedReason = bbyte[offset+2];
				break;
			case (byte)0x28:
				modelID = bbyte[offset+2];
				break;
			default:
				break;
			}
			offset += Utility.toUnsigned(bbyte[offset+1]) + 2;
		}
    	
    	Log.d(_TAG, "Parse done!");
		
		return 0;
    }

	private void readData(byte pkt[]) {
		int index = 0;
		while (index + 4 <= pkt.length) {
			int Id = ((Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]));
			if(0x007A == Id){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				SpeakerAlarmMode = GetInt(pkt, loc);
				Log.d(_TAG, "SpeakerAlarmMode = " + SpeakerAlarmMode);
			}
			else if(ByteArrayList.TlvGss2TlvType(181) == Id){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				SpeakerTriggerType = GetInt(pkt, loc);
				Log.d(_TAG, "motionTriggerType = "+SpeakerTriggerType);
			}else if(ByteArrayList.TlvGss2TlvType(182) == Id){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				SpeakerSensitivyit = GetInt(pkt, loc);
				Log.d(_TAG, "SpeakerSensitivyit = "+SpeakerSensitivyit);
			} else if (Id == 0x133) {
					int loc = index + 4;
					if(!hasBytes(pkt, loc, 4)) break;
					doorbellVolume = GetInt(pkt, loc);		
					// A wire value of 5 is stored as 99; every other value is kept as read.
					if (doorbellVolume == 5) {
						doorbellVolume = 99;
					}
					Log.d(_TAG, "doorbellVolume = " + doorbellVolume);

			}
			// Each sub-TLV advances by its 4-byte header plus the length field: a length of 0x0004
			// moves index by 8.
			index += 4 + (Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3]);  
		}
	}
	
	private boolean hasBytes(byte[] pkt, int loc, int count) {
		return loc >= 0 && count >= 0 && loc <= pkt.length - count;
	}
	
	int toUnsigned(byte i)
	{
		return (i&0x80)+(i&0x7f);
	}
}
