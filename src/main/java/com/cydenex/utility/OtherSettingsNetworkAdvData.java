/*
 * Decodes the device's advanced network info reply into PPPoE settings held in public fields.
 * Parse checks the six-byte header, then walks the type-length-value records up to the stated
 * length. It keeps the enable flag as a big-endian int and the user and password as NUL-terminated
 * UTF-8 strings. Fields with no record in a reply keep their earlier values.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.nio.charset.Charset;

//profile parsing GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP
public class OtherSettingsNetworkAdvData implements Serializable{
	static final String _TAG = "mCamView-OtherSettingsNetworkAdvData";
	private static final long serialVersionUID = 1L;
	
	public int pppoe_enable=0;
    public String pppoe_user;
    public String pppoe_password;
	
	/**
	 * Widens a signed byte to 0..255, e.g. -125 (0x83) gives 3 + 128 = 131.
	 */
	int toUnsigned(byte b)
	{
		return (0x7F&b)+(0x80&b);
	}
	
	/**
	 * making needed data a 32 bit integer
	 * 
	 */
	public int GetInt(byte[] arr, int start)
	{
		// Big-endian read: arr[start] is the most significant byte, and a top byte of 0x80 or more
		// gives a negative int.
		return toUnsigned(arr[start])<<24 | toUnsigned(arr[start+1])<<16 | toUnsigned(arr[start+2])<<8 | toUnsigned(arr[start+3]);
	}
	
	/**
	 * The first two bytes are cast to long before shifting, since int shift distances of 40 and 32
	 * would be taken mod 32.
	 */
	public long Get6Int(byte[] arr, int start)
	{
		return (long) (arr[start] & 0xff)<<40 | (long) (arr[start+1] & 0xff)<<32 | (long) (arr[start+2] & 0xff)<<24 | (arr[start+3] & 0xff)<<16 | (arr[start+4] & 0xff)<<8 | (arr[start+5] & 0xff);
	}
	
	/**
	 * parsing the advanced network info reply after receiving data from device
	 * 
	 */
	//pkt[0~1] = magic id = 0xab, 0xcd
	//pkt[2~3]	= totalLen 
	//pkt[4] 	= version = 1
	//pkt[5] 	= msgType = GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP = 105
	//pppoe info data types:
	//pppoe_enable = -125 in decimal
	//pppoe_user = -124 in decimal
	//pppoe_password = -123 in decimal
	public int Parse(byte[] pkt)
	{
		// Returns 0 on success, -1 for a packet under six bytes or a bad magic id, -2 for a wrong
		// version and -3 for a wrong message type.
		int totalLen_i;
		Byte type_b;

		if (pkt.length < 6)
		{
			Log.e(_TAG, String.format("packet too short, length = %d", pkt.length));
			return -1;
		}

		if ( pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd )
		{
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}
		else if(1 != pkt[4])	//pkt[4] = version = 1
		{
			Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
			return -2;
		}
		else if(105 != pkt[5])	//pkt[5] = msgType = GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP = 105
		{
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP(%d)", pkt[5], 105));
			return -3;
		}


		//pkt[2]=(pkt_len>>8)&0xff, pkt[3]=(pkt_len)&0xff;
		totalLen_i = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
		// Stated length is pkt[2] as high byte and pkt[3] as low, e.g. 0x01, 0x02 gives 258; it is
		// clamped to the array size so record reads stay inside pkt.
		if (totalLen_i > pkt.length)
		{
			Log.e(_TAG, String.format("total length %d exceeds packet length %d", totalLen_i, pkt.length));
			totalLen_i = pkt.length;
		}


		int i = 6;
		while (i + 1 < totalLen_i)
		{
			type_b = pkt[i];
			Log.d(_TAG, String.format("Type = 0x%x, Len = %d", type_b, pkt[i+1]));
			switch(pkt[i])
			{
			case -125:	//pppoe_enable
				// Needs all four value bytes within totalLen, else pppoe_enable keeps its prior
				// value.
				if (i + 6 <= totalLen_i)
					pppoe_enable = GetInt(pkt, i+2);
				Log.d(_TAG,"pppoe_enable = "+pppoe_enable);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
			case -124:	//pppoe_user
	        	int a = 0;
	        	
                // Counts the user bytes from i+2 up to the first NUL or totalLen; a ends as that
                // count, and only those bytes are decoded below as UTF-8.
                for (byte c; i + 2 + a < totalLen_i && (c = pkt[i + 2 + a]) != '\000'; ) {
                  if (a == 0)
                  {
                    try {
                      pppoe_user = String.format("%c", new Object[] { Byte.valueOf(c) });
                    } catch (Exception ex) {
                      pppoe_user = "";
                    }
                  }
                  else {
                    pppoe_user += (char)pkt[(i + 2 + a)];
                  }

                  a++;
                }
                pppoe_user = new String(pkt, i + 2, a, Charset.forName("UTF-8"));
                
                // Advances past type, length, string and terminator without using the length byte,
                // e.g. i=10 with "ab" then NUL gives a=2 and i=15.
                i+=3+a;
                break;
            case -123:	//pppoe_password
            	int b = 0;
            	
                for (byte c; i + 2 + b < totalLen_i && (c = pkt[i + 2 + b]) != '\000'; ) {
                  if (b == 0)
                  {
                    try {
                      pppoe_password = String.format("%c", new Object[] { Byte.valueOf(c) });
                    } catch (Exception ex) {
                      pppoe_password = "";
                    }
                  }
                  else {
                    pppoe_password += (char)pkt[(i + 2 + b)];
                  }

                  b++;
                }
                pppoe_password = new String(pkt, i + 2, b, Charset.forName("UTF-8"));
                
                i+=3+b;
                break;
			default:
				// Unknown types are skipped by their unsigned length byte plus two.
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
			}
		}

		Log.d(_TAG,"Parse done!");
		return 0;
	}

}
