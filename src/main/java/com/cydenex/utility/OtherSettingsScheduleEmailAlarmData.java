/*
 * Decodes a camera reply holding email, SMTP, FTP, motion and periodic-trigger settings into the
 * public fields of this serializable object. Parse lets CameraFailReasonParseData split the
 * message into top-level TLVs and hands every type-249 block to readData, which walks its sub-TLVs
 * and overwrites only the fields whose tags it meets. Numbers are 4-byte big-endian values; most
 * strings run to a zero byte, while the image file name carries its own length byte. Fields whose
 * tags are absent keep their earlier values, so one instance can be filled by several calls in
 * turn.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.TLV;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

public class OtherSettingsScheduleEmailAlarmData implements Serializable{
	private static final long serialVersionUID = 1L;
	static final String _TAG="OS-EmailAlarmData";
	
    public int motionTriggerInterval = 0;
    public int motionTriggerType = 0;
    public byte responseCode = 1;
    public byte failedReason = 1;
    public byte modelID = 0;
    public int emailAlarm = 0;
    public int motionSensitivyit = 0;
    public int soundSensitivyit = 0;
    
	public String smtpServer;
	public String smtpUser;
	public String smtpPw;
	public int smtpPort;
	/**
	 * smtpUseUser, shadowSensitivityValue and objectSizeValue start at -1, so -1 after Parse means
	 * either that the reply had no such tag or that it sent -1.
	 */
	public int smtpUseUser = -1;
	
	public String email1;
	public String email2;
	public String email3;
	
	public String FTPServer = "";
	public String FTPUsername = "";
	public String FTPPassword = "";
	public String FTPremoteFolder = "";

	
	public int periodicTriggerOption;
	public int periodicTriggerInterval;

	public int sendFTPMessageOption;
 	public int specifyImageFileOption;
 	public String specifyImageFileName;
 	
	public int shadowSensitivityValue = -1;
	public int objectSizeValue = -1;
    
	/**
	 * Reads four bytes at index as a big-endian int: 00 00 01 2C gives 300. The result is a signed
	 * int, so FF FF FF FF gives -1. The caller must make sure that index+3 lies inside pkt.
	 */
	public int GetInttoUnsigned(byte[] pkt,int index)
    {
    	int i=0;
    	i=(toUnsigned(pkt[index+0])<<24)|(toUnsigned(pkt[index+1])<<16)|(toUnsigned(pkt[index+2])<<8)|(toUnsigned(pkt[index+3]));
    	return i;
    }
	
	/**
	 * Uses the same computation as GetInttoUnsigned. The readData branches whose tags come from
	 * ByteArrayList.TlvGss2TlvType call this one.
	 */
	public int GetInt(byte[] pkt,int index)
    {
    	int i=0;
    	i=(toUnsigned(pkt[index+0])<<24)|(toUnsigned(pkt[index+1])<<16)|(toUnsigned(pkt[index+2])<<8)|(toUnsigned(pkt[index+3]));
    	return i;
    }
    /**
     * Assembles six big-endian bytes into a long: 00 00 00 00 01 00 gives 256. The top three bytes
     * are cast to long before shifting, so bits 24 to 47 neither vanish nor sign-extend.
     */
    public long Get6Int(byte[] pkt,int index)
    {
    	long i=0;
    	i=((long)(pkt[index+0]&0xff)<<40)|((long)(pkt[index+1]&0xff)<<32)|((long)(pkt[index+2]&0xff)<<24)|((pkt[index+3]&0xff)<<16)|((pkt[index+4]&0xff)<<8)|(pkt[index+5]&0xff);
    	return i;
    }
   
	/**
	 * Always returns 0. Only sub-TLVs inside type-249 blocks change fields; other top-level TLVs
	 * are passed over.
	 */
	public int Parse(byte[] bbyte){
		List<TLV> response = new CameraFailReasonParseData(bbyte).GSScMessage.getTlvs();
		for (TLV t : response) {
			// 249: transparent sub-TLV block
			if (t.getType() == 249) {
				byte[] subTrasparent = t.getBuffer();
				readData(subTrasparent);
			}
		}

		return 0;
	}
	
	/**
	 * Each sub-TLV starts with a 4-byte header: a 2-byte big-endian tag and a 2-byte big-endian
	 * length. Fixed-size values are read just after the header. A value too short for its reader
	 * ends the whole walk through break, so later sub-TLVs in the block stay unread.
	 */
	private void readData(byte pkt[]) {
		int index = 0;
		// Requiring a full header before reading keeps the tag and length reads at index through
		// index+3 in range.
		while (index + 4 <= pkt.length) {
			int tlvType = ((Utility.toUnsigned(pkt[index]) << 8) + Utility.toUnsigned(pkt[index + 1]));
			if(351 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 2)) break;
				// The first value byte is a flag: 0x99 yields 1, and any other value yields 0.
				specifyImageFileOption = (Utility.toUnsigned(pkt[loc]) == 0x99)?1:0;
				Log.d(_TAG, "specifyImageFileOption = " + specifyImageFileOption);
				// The second byte gives the name length, clamped to the bytes left: a length of 10
				// with only 6 bytes after it copies 6.
				int strLen = Math.min(toUnsigned(pkt[loc+1]), pkt.length - (loc+2));
				try {
					specifyImageFileName = new String(Arrays.copyOfRange(pkt, loc+2, loc+2+strLen), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.d(_TAG, String.format("specifyImageFileName = %s", specifyImageFileName));
				
			}else if(327 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				sendFTPMessageOption = GetInttoUnsigned(pkt, loc);	
				Log.d(_TAG, "sendFTPMessageOption = " + sendFTPMessageOption);
			}else if(130 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				shadowSensitivityValue = GetInttoUnsigned(pkt, loc);
				Log.d(_TAG, "shadowSensitivityValue = " + shadowSensitivityValue);
			}else if(131 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				objectSizeValue = GetInttoUnsigned(pkt, loc);
				Log.d(_TAG, "objectSizeValue = " + objectSizeValue);
			}else if(328 == tlvType){
				// These strings end at a zero byte, not at the length field, and copying also
				// stops at the end of the packet. The bytes are then decoded as UTF-8.
				int k = 0;
				int loc = index + 4;
				while(true 
						&& loc < pkt.length && pkt[loc]!=0
						){
					if(0 == k){
						try{
							FTPServer = String.format("%c", pkt[loc]);
						}catch(Exception e)
						{
							FTPServer="";
						}
					}else{
						FTPServer += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("FTPServer = %s", FTPServer));
				}
				// The per-character value built in the loop is replaced here by decoding pkt from
				// the value start up to the terminator. When k is 0, because a zero byte follows
				// the header directly or the header sits at the packet end, the field keeps its
				// earlier value.
				if(k > 0) FTPServer = utf8(pkt, index + 4, loc);
				// null-terminated string: skip header, text and terminator
				index += k + 5;
				continue;
			}else if(329 == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							FTPUsername = String.format("%c", pkt[loc]);
						}catch(Exception e)
						{
							FTPUsername="";
						}
					}else{
						FTPUsername += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("FTPUsername = %s", FTPUsername));
				}
				if(k > 0) FTPUsername = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}else if(330 == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							FTPPassword = String.format("%c", pkt[loc]);
						}catch(Exception e)
						{
							FTPPassword="";
						}
					}else{
						FTPPassword += (char)pkt[loc];
					}
					k++;
					loc++;
					// Only asterisks are logged, so the password text does not reach the log; the
					// same holds for smtpPw below.
					Log.d(_TAG, "FTPPassword = ***");
				}
				if(k > 0) FTPPassword = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}else if(331 == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							FTPremoteFolder = String.format("%c", pkt[loc]);
						}catch(Exception e)
						{
							FTPremoteFolder="";
						}
					}else{
						FTPremoteFolder += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("FTPremoteFolder = %s", FTPremoteFolder));
				}
				if(k > 0) FTPremoteFolder = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}
			else if(332 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				periodicTriggerOption = GetInttoUnsigned(pkt, loc);				
				Log.d(_TAG, "periodicTriggerOption = " + periodicTriggerOption);
				
			}else if(333 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				periodicTriggerInterval = GetInttoUnsigned(pkt, loc);				
				Log.d(_TAG, "periodicTriggerInterval = " + periodicTriggerInterval);
				
			}else if(115 == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				motionTriggerInterval= GetInttoUnsigned(pkt, loc);				
				Log.d(_TAG, "motionTriggerInterval = "+motionTriggerInterval);
			}else if(ByteArrayList.TlvGss2TlvType(108)== tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				motionTriggerType = GetInt(pkt, loc);
				Log.d(_TAG, "motionTriggerType = "+motionTriggerType);
			}
			else if(ByteArrayList.TlvGss2TlvType(135) == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				emailAlarm = GetInt(pkt, loc);
				Log.d(_TAG, "emailAlarm = "+emailAlarm);
			}
			else if(ByteArrayList.TlvGss2TlvType(134) == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				motionSensitivyit = GetInt(pkt, loc);
				Log.d(_TAG, "motionSensitivyit = "+motionSensitivyit);
			}else if(ByteArrayList.TlvGss2TlvType(168) == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				soundSensitivyit = GetInt(pkt, loc);
				Log.d(_TAG, "soundSensitivyit = "+soundSensitivyit);
			}else if(ByteArrayList.TlvGss2TlvType(162) == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				smtpUseUser = GetInt(pkt, loc);
				Log.d(_TAG, "smtpUseUser = "+smtpUseUser);
			}else if(ByteArrayList.TlvGss2TlvType(140) == tlvType){
				int loc = index + 4;
				if(!hasBytes(pkt, loc, 4)) break;
				smtpPort = GetInt(pkt, loc);
				Log.d(_TAG, "smtpPort = "+smtpPort);
			}else if(ByteArrayList.TlvGss2TlvType(136) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							email1 = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							email1="";
						}
					}else{
						email1 += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("network type = %s", email1));
				}
				if(k > 0) email1 = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}else if(ByteArrayList.TlvGss2TlvType(137) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							email2 = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							email2="";
						}
					}else{
						email2 += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("network type = %s", email2));
				}
				if(k > 0) email2 = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}else if(ByteArrayList.TlvGss2TlvType(138) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							email3 = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							email3="";
						}
					}else{
						email3 += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("network type = %s", email3));
				}
				if(k > 0) email3 = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}
			else if(ByteArrayList.TlvGss2TlvType(142) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							smtpPw = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							smtpPw="";
						}
					}else{
						smtpPw += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, "smtpPw = ***");
				}
				if(k > 0) smtpPw = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}
			else if(ByteArrayList.TlvGss2TlvType(139) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							smtpServer = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							smtpServer="";
						}
					}else{
						smtpServer += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("smtpServer = %s", smtpServer));
				}
				if(k > 0) smtpServer = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}
			else if(ByteArrayList.TlvGss2TlvType(141) == tlvType){
				int k = 0;
				int loc = index + 4;
				while(loc < pkt.length && pkt[loc]!=0){
					if(0 == k){
						try{
							smtpUser = String.format("%c", pkt[loc]);
						}catch(Exception e)					{
							smtpUser="";
						}
					}else{
						smtpUser += (char)pkt[loc];
					}
					k++;
					loc++;
					Log.d(_TAG, String.format("smtpUser = %s", smtpUser));
				}
				if(k > 0) smtpUser = utf8(pkt, index + 4, loc);
				index += k + 5;
				continue;
			}
			// Unrecognised tags, and fixed-size ones after their read, advance by the header plus
			// the length field: a length of 4 moves index by 8.
			index += 4 + (Utility.toUnsigned(pkt[index + 2]) << 8) + Utility.toUnsigned(pkt[index + 3]);
		}
	}
	
	/**
	 * Checks that count bytes starting at loc lie inside pkt. Comparing loc with pkt.length -
	 * count avoids the overflow that loc + count could cause. With a length of 10 and a count of
	 * 4, loc 6 passes and loc 7 fails.
	 */
	private boolean hasBytes(byte[] pkt, int loc, int count) {
		return loc >= 0 && count >= 0 && loc <= pkt.length - count;
	}
	
	/**
	 * Decodes pkt from from (inclusive) to to (exclusive) as UTF-8, and yields an empty string if
	 * the charset is unavailable.
	 */
	private static String utf8(byte[] pkt, int from, int to) {
		try {
			return new String(Arrays.copyOfRange(pkt, from, to), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	/**
	 * Widens a byte to the range 0..255. For byte 0xC8, the sign-extended int keeps 0x80 from the
	 * first mask and 0x48 from the second, giving 200.
	 */
	int toUnsigned(byte i)
	{
		return (i&0x80)+(i&0x7f);
	}
}
