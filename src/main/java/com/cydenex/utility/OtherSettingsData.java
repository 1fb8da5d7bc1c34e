/*
 * Fills camera info fields from either of two reply formats. Parse handles the raw byte format:
 * the usual six-byte header with message type 95, then entries from offset 6 giving text MAC
 * addresses, network type text, a four-byte IPv4 address and a big-endian registration status.
 * v2Parse instead wraps the payload in a GSScMessage, takes the first TLV of type 249 and walks
 * the nested version-two TLVs inside it, also setting configVer and ubootVer. Parse returns
 * negative codes for bad headers or truncated entries, and fields set before a failure keep their
 * values; v2Parse always returns 0.
 */
package com.cydenex.utility;

import android.util.Log;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class OtherSettingsData implements Serializable
{

	private static final long serialVersionUID = 1L;
    static final String _TAG = "OtherSettingsData";
    
    public byte Ipcid;
    public byte adminPw;
    public byte adminAccount;
    public byte channelNum;
	public String macAddr;
	public String wifiMacAddr;
	public String currentNetworkType;
	public String currentIpAddr;
	/**
	 * Start empty and are set only by v2Parse.
	 */
	public String configVer = "";
	public String ubootVer = "";
	
	/**
	 * Written by both parsers from four big-endian bytes.
	 */
	public int registrationStatus;
	
	public int GetInt(final byte[] pkt, int index)
	{
		return (pkt[index] & 0xFF) << 24 | (pkt[(index + 1)] & 0xFF) << 16 | (pkt[(index + 2)] & 0xFF) << 8 | (pkt[(index + 3)] & 0xFF);
	}

	public long Get6Int(final byte[] pkt, int index)
	{
		return (long) (pkt[index] & 0xff) << 40 | (long) (pkt[(index + 1)] & 0xff) << 32 | (long) (pkt[(index + 2)] & 0xff) << 24 | (pkt[(index + 3)] & 0xff) << 16 | (pkt[(index + 4)] & 0xff) << 8 | (pkt[(index + 5)] & 0xff);
	}

	public int Parse(byte[] pkt)
	{
		if (pkt.length < 6)
		{
			Log.e(_TAG, "packet too short, length = " + pkt.length);
			return -4;
		}
		if ((pkt[0] != -85) || (pkt[1] != -51))
		{
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[] { Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1]) }));
			return -1;
		}
		if (1 != pkt[4])
		{
			Log.e(_TAG, String.format("message format version %d incorrect", new Object[] { Byte.valueOf(pkt[4]) }));
			return -2;
		}
		// 95 fits a signed byte, so the raw byte is compared directly.
		if (95 != pkt[5])
		{
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_CAM_INFO_REP(%d)", new Object[] { Byte.valueOf(pkt[5]), Integer.valueOf(95) }));
			return -3;
		}
		int i = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		i = Math.min(i, pkt.length);
		int j = 6;
		for (;;)
		{
			if (j >= i)
			{
				Log.d(_TAG, "Parse done!");
				return 0;
			}
			if (j + 2 > i)
			{
				Log.e(_TAG, "entry at " + j + " exceeds packet length " + i);
				return -4;
			}

			Log.d(_TAG, String.format("Type = 0x%x, Len = %d", new Object[] { Byte.valueOf(pkt[j]), Byte.valueOf(pkt[(j + 1)]) }));
			String str;
			switch (pkt[j])
			{

			case -97:
				// Needs the two header bytes plus 17 text bytes; j then jumps 20, one byte past
				// the text, ignoring the length byte, as in the -98 case below. The text uses the
				// platform default charset.
				if (j + 19 > i)
				{
					Log.e(_TAG, "entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				 String wifiMacStr = new String(pkt, j +2, 17);
				Log.d(_TAG, "wifiMacStr = " + wifiMacStr);
				 j += 20;
				 this.wifiMacAddr= wifiMacStr;
				continue; 
			case -98:
				if (j + 19 > i)
				{
					Log.e(_TAG, "entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				 String macStr = new String(pkt, j +2, 17);
				Log.d(_TAG, "macStr = " + macStr);
				 j += 20;
				 this.macAddr= macStr;
				continue;
				
				
			case -99:
				int i8 = j + 2;
				int i9 = 0;
				// A '(' after the first char gets a space in front, e.g. bytes "ab(c" give "ab
				// (c"; a '(' as the very first byte gets none. An empty entry leaves
				// currentNetworkType unchanged.
				while (i8 < i && pkt[i8] != 0)
				{
					if (i9 == 0)
					{
						try
						{
						     this.currentNetworkType = String.format("%c", new Object[] { Byte.valueOf(pkt[i8]) });
						}
						catch (Exception e)
						{
						     this.currentNetworkType = "";
						}
					}
					else if (String.format("%c", new Object[] { Byte.valueOf(pkt[i8]) }).equals("("))
					{
						try
						{
						     this.currentNetworkType = (this.currentNetworkType + String.format(" %c", new Object[] { Byte.valueOf(pkt[i8]) }));
						}
						catch (Exception e)
						{
						     this.currentNetworkType += " ";
						}
					}
					else
					{
					     this.currentNetworkType = ( this.currentNetworkType + (char) pkt[i8]);
					}

					i9++;
					i8 = j + 2 + i9;
				}
				// string entries are skipped by their text length plus type, length and terminator bytes
				j += i9 + 3;
				continue;
			case -100:
				if (j + 6 > i)
				{
					Log.e(_TAG, "entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				int i4 = toUnsigned(pkt[(j + 2)]);
				int i5 = toUnsigned(pkt[(j + 3)]);
				int i6 = toUnsigned(pkt[(j + 4)]);
				int i7 = toUnsigned(pkt[(j + 5)]);
				str = String.format(i4 + "." + i5 + "." + i6 + "." + i7, new Object[0]);
				 this.currentIpAddr = str;
				break;
			case -101:
				if (j + 6 > i)
				{
					Log.e(_TAG, "entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				 // No break follows, but as the last case it reaches the length-based step below
				 // anyway.
				 this.registrationStatus = GetInt(pkt, j +2);
				Log.d(_TAG, String.format("R-%d, %d, %d, %d, %d", new Object[] {  this.registrationStatus, Byte.valueOf(pkt[(j + 2)]), Byte.valueOf(pkt[(j + 3)]), Byte.valueOf(pkt[(j + 4)]), Byte.valueOf(pkt[(j + 5)]) }));
			}
			// Advances by the unsigned length byte plus two for fixed-size and unknown entries.
			j = Utility.toUnsigned(pkt[(j + 1)]) + j + 2;
		}
	}
	
	public int v2Parse(byte[] payload) {
        GSScMessage msg = new GSScMessage(payload);
        for (TLV msg_tlv : msg.getTlvs()) {
            // Only type 249 carries the nested list, and the break at the end of this loop means
            // only the first such TLV is read.
            if (msg_tlv.getType() != 249) {
                continue;
            }
            TLVArray array = new TLVArray(msg_tlv.getBuffer(), TLV.VERSION.TWO);
            for (TLV tlv : array) {
                // Inner types 155 to 159 are mapped through ByteArrayList.TlvGss2TlvType before
                // comparing, while 321 and 322 are compared as they are.
                if (tlv.getType() == ByteArrayList.TlvGss2TlvType(155)) {
                  ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                  
                    // ByteBuffer reads big-endian by default, so this takes the first four bytes
                    // like GetInt; shorter buffers leave the field unchanged.
                    if (bf.remaining() >= 4) {
                        this.registrationStatus = bf.getInt();
                    }
                }
                else if (tlv.getType() == ByteArrayList.TlvGss2TlvType(156)) {
                    ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                    
                    StringBuilder sb = new StringBuilder();
                    if (bf.remaining() < 4) {
                        continue;
                    }
                    sb = sb.append(String.valueOf(bf.get() & 0xFF) + ".").append(String.valueOf(bf.get() & 0xFF) + ".").append(String.valueOf(bf.get() & 0xFF) + ".").append(String.valueOf(bf.get() & 0xFF));
                   
                   
                    this.currentIpAddr = sb.toString();
                }
                else if (tlv.getType() == ByteArrayList.TlvGss2TlvType(157)) {
                    // trim drops leading and trailing characters up to space, which covers
                    // trailing zero bytes.
                    this.currentNetworkType = new String(tlv.getBuffer()).trim();
                } 
                else if (tlv.getType() == ByteArrayList.TlvGss2TlvType(158)) {
                    ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                    StringBuilder sb = new StringBuilder();
                    while (bf.hasRemaining()) {                        
                    	
                        // Joins each byte's toHex text with ':' and then drops the final colon; an
                        // empty buffer leaves macAddr unchanged.
                        sb.append(ZwaveAllInfoData.toHex(bf.get())).append(":");
                    }
                    
                  
                    if (sb.length() > 0) {
                        this.macAddr = sb.toString().substring(0, sb.toString().length() - 1);
                    }
                }
                else if (tlv.getType() == ByteArrayList.TlvGss2TlvType(159)) {
                	ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                    StringBuilder sb = new StringBuilder();
                    while (bf.hasRemaining()) {                        
                    	
                        sb.append(ZwaveAllInfoData.toHex(bf.get())).append(":");
                    }
                    
                    
                    if (sb.length() > 0) {
                        this.wifiMacAddr = sb.toString().substring(0, sb.toString().length() - 1);
                    }
                }
                else if(tlv.getType() == 321){
                	ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                	if (bf.remaining() >= 4) {
                		// Pads to at least three digits, e.g. 7 gives "v007" and 1234 gives
                		// "v1234".
                		this.configVer ="v"+ String.format("%03d", bf.getInt());
                	}
                }
                else if(tlv.getType() == 322){
                	ByteBuffer bf = ByteBuffer.wrap(tlv.getBuffer());
                	if (bf.remaining() >= 4) {
                		this.ubootVer = "v"+String.format("%03d", bf.getInt());
                	}
                }
            }
            break;
            
        }
        return 0;
    }

	/**
	 * Equals b & 0xFF; e.g. -64 gives 128 + 64 = 192.
	 */
	int toUnsigned(byte b)
	{
		return (b & 0x80) + (b & 0x7F);
	}
}
