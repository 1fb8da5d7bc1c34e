/*
 * Decodes the device's Wi-Fi network info reply into public fields and a list of scanned networks.
 * Parse checks the six-byte header, then walks type-length-value records up to the stated length.
 * Int records are big-endian, address records become dotted-quad strings, and key and SSID records
 * are NUL-terminated UTF-8. Each scan-info record is split into a wifi_scan, and valid ones are
 * gathered in order, then copied into w1 to w50, with count holding the number gathered. Fields
 * with no record in a reply keep their earlier values.
 */
package com.cydenex.utility;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

//profile parsing GSS_MSG_GET_WIFI_NETWORK_INFO_REP
public class OtherSettingsNetworkWiFiScanData implements Serializable{
	static final String _TAG = "mCamView-OtherSettingsNetworkWiFiScanData";
	private static final long serialVersionUID = 1L;

    /**
     * Int settings are four-byte big-endian values from records 90 (enabled), 92 (security mode),
     * 93 (WEP), 95 (WPA) and 125 (DHCP).
     */
    public int wifi_enabled;
    /**
     * String fields start empty rather than null until a matching record sets them.
     */
    public String wifi_ssid = "";
    public String wifi_wep_key = "";
    public String wifi_wpa_key = "";
    public int wifi_wpa_encrypt;
    public int wifi_wep_encrypt;
    public int wifi_sercurity_mode;
    public int wifi_dhcp;
    public String wifi_ip_addr = "";
    public String wifi_netmask = "";
    public String wifi_getway = "";
    public String wifi_dns1 = "";
    public String wifi_dns2 = "";
    /**
     * Raw text of the most recent scan-info record, in the form "ssid|strength|mode|speed".
     */
    public String wifi_scan_info = "";
    public String[] wifi_list=new String[this.count];

	/**
	 * One scanned network: the SSID plus the three integers taken from the last three '|' fields
	 * of a scan-info record.
	 */
	public class wifi_scan
	{
		public String w_ssid;
		public int w_strength;
		public int w_mode;
		public int w_speed;
	}
	
	/**
	 * Number of scan entries kept by the last Parse; it can exceed 50, though only w1 to w50
	 * receive entries.
	 */
	public int count;
	
	/**
	 * Hold the first count entries in record order; slots past count keep whatever an earlier
	 * Parse left in them.
	 */
	public wifi_scan w1,w2,w3,w4,w5,w6,w7,w8,w9,w10,w11,w12,w13,w14,w15,w16,w17,w18,
	w19,w20,w21,w22,w23,w24,w25,w26,w27,w28,w29,w30,w31,w32,w33,w34,w35,w36,w37,w38,w39,w40,
	w41,w42,w43,w44,w45,w46,w47,w48,w49,w50;
	
	/**
	 * Widens a signed byte to 0..255, e.g. -1 gives 127 + 128 = 255; used for address octets.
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
		// Big-endian read: a top byte of 0x80 or more gives a negative int.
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
	 * parsing the wifi network info reply after receiving data from device
	 * 
	 */
	//pkt[0~1] = magic id = 0xab, 0xcd
	//pkt[2~3]	= totalLen 
	//pkt[4] 	= version = 1
	//pkt[5] 	= msgType = GSS_MSG_GET_WIFI_NETWORK_INFO_REP = 101
	//pkt[6]	= data type
	//pkt[7]	= data length
	
	public int Parse(byte[] pkt)
	{
		// Returns 0 on success, -1 for a packet under six bytes or a bad magic id, -2 for a wrong
		// version and -3 for a message type other than 101.
		int totalLen_i;
		Byte type_b;
		
		// Collects valid scan entries in arrival order until they are copied to the w fields after
		// the loop.
		List<wifi_scan> _w = new LinkedList<wifi_scan>();
		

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
		else if(101 != pkt[5])	//pkt[5] = msgType = GSS_MSG_GET_WIFI_NETWORK_INFO_REP = 101
		{
			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_WIFI_NETWORK_INFO_REP(%d)", pkt[5], 101));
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
		// Each record needs a type and a length byte, so a lone trailing byte ends the loop.
		while (i + 1 < totalLen_i)
		{
			type_b = pkt[i];
			Log.d(_TAG, String.format("Type = 0x%x, Len = %d", type_b, pkt[i+1]));
			switch(pkt[i])
			{
			case 90:	//wifi_enabled
				// Reads only when all four value bytes lie within totalLen; i still advances by
				// the length byte either way.
				if (i + 6 <= totalLen_i)
					wifi_enabled = GetInt(pkt, i+2);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
			case 91:	//wifi_ssid
				{
	            int a = 0;
	
                // Counts SSID bytes from i+2 up to the first NUL or totalLen; only those a bytes
                // are decoded as UTF-8 afterwards.
                for (byte b; i + 2 + a < totalLen_i && (b = pkt[i + 2 + a]) != '\000'; ) {
                  if (0 == a)
                  {
                	  try {
                		  wifi_ssid = String.format("%c", new Object[] { Byte.valueOf(b) });
                	  } catch (Exception ex) {
                		  wifi_ssid = "";
                	  }
                  }
                  else 
                  {
                    wifi_ssid = wifi_ssid + (char)pkt[(i + 2 + a)];
                  }

                  a++;
                  
                  Log.d(_TAG, String.format("wifi_ssid = %s", wifi_ssid));
                }
                wifi_ssid = new String(pkt, i + 2, a, Charset.forName("UTF-8"));
				
                // Advances past type, length, string and NUL without using the length byte, e.g.
                // i=6 with "home" then NUL gives a=4 and i=13.
                i+=3+a;
				}

				break;

			case 92:	//wifi_sercurity_mode
				if (i + 6 <= totalLen_i)
					wifi_sercurity_mode = GetInt(pkt, i+2);
				Log.i(_TAG,"wifi_sercurity_mode = "+wifi_sercurity_mode);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
				
			case 94:	//wifi_wep_key
				{
	        	int a = 0;
	        	
	        	Log.d(_TAG, String.format("i+2 = %d", i+2));
                for (byte b; i + 2 + a < totalLen_i && (b = pkt[i + 2 + a]) != '\000'; ) {
                  if (0 == a)
                  {
                	  try {
                		  wifi_wep_key = String.format("%c", new Object[] { Byte.valueOf(b) });
                	  } catch (Exception ex) {
                		  wifi_wep_key = "";
                	  }
                  }
                  else 
                  {
                    wifi_wep_key = wifi_wep_key + (char)pkt[(i + 2 + a)];
                  }

                  a++;
                  
                  // Logs only the growing length, not the key text.
                  Log.d(_TAG, String.format("wifi_wep_key length = %d", wifi_wep_key.length()));
                }
                wifi_wep_key = new String(pkt, i + 2, a, Charset.forName("UTF-8"));
                
                i+=3+a;
				}

				break;
				
			case 93:	//wifi_wep_encrypt
				if (i + 6 <= totalLen_i)
					wifi_wep_encrypt = GetInt(pkt, i+2);
				Log.i(_TAG,"wifi_wep_encrypt = "+wifi_wep_encrypt);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case 96:	//wifi_wpa_key
				{
	        	int a = 0;
	        	
	        	Log.d(_TAG, String.format("i+2 = %d", i+2));
                for (byte b; i + 2 + a < totalLen_i && (b = pkt[i + 2 + a]) != '\000'; ) {
                  if (0 == a)
                  {
                	  try {
                		  wifi_wpa_key = String.format("%c", new Object[] { Byte.valueOf(b) });
                	  } catch (Exception ex) {
                		  wifi_wpa_key = "";
                	  }
                  }
                  else 
                  {
                    wifi_wpa_key = wifi_wpa_key + (char)pkt[(i + 2 + a)];
                  }

                  a++;
                  
                  Log.d(_TAG, String.format("wifi_wpa_key length = %d", wifi_wpa_key.length()));
                }
                wifi_wpa_key = new String(pkt, i + 2, a, Charset.forName("UTF-8"));
                
                i+=3+a;
				}
                
				break;
				
			case 95:	//wifi_wpa_encrypt
				if (i + 6 <= totalLen_i)
					wifi_wpa_encrypt = GetInt(pkt, i+2);
				Log.i(_TAG,"wifi_wpa_encrypt = "+wifi_wpa_encrypt);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case 125:	//wifi_dhcp
				if (i + 6 <= totalLen_i)
					wifi_dhcp = GetInt(pkt, i+2);
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case 126:	//wifi_ip_addr
				// When the four octets fit, each is widened with toUnsigned so it prints as
				// 0..255.
				if (i + 6 <= totalLen_i)
					wifi_ip_addr = String.format("%d.%d.%d.%d", toUnsigned(pkt[i+2]), toUnsigned(pkt[i+3]), toUnsigned(pkt[i+4]), toUnsigned(pkt[i+5]));
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case 127:	//wifi_netmask
				if (i + 6 <= totalLen_i)
					wifi_netmask = String.format("%d.%d.%d.%d", toUnsigned(pkt[i+2]), toUnsigned(pkt[i+3]), toUnsigned(pkt[i+4]), toUnsigned(pkt[i+5]));
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case -128:	//wifi_getway
				if (i + 6 <= totalLen_i)
					wifi_getway = String.format("%d.%d.%d.%d", toUnsigned(pkt[i+2]), toUnsigned(pkt[i+3]), toUnsigned(pkt[i+4]), toUnsigned(pkt[i+5]));
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case -127:	//wifi_dns1
				if (i + 6 <= totalLen_i)
					wifi_dns1 = String.format("%d.%d.%d.%d", toUnsigned(pkt[i+2]), toUnsigned(pkt[i+3]), toUnsigned(pkt[i+4]), toUnsigned(pkt[i+5]));
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;

			case -126:	//wifi_dns2
				if (i + 6 <= totalLen_i)
					wifi_dns2 = String.format("%d.%d.%d.%d", toUnsigned(pkt[i+2]), toUnsigned(pkt[i+3]), toUnsigned(pkt[i+4]), toUnsigned(pkt[i+5]));	
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
			// Each scan-info record describes one network and yields at most one list entry.
			case -95:	//wifi_scan_info, "ssid|strength|mode|speed"
			{
				int a = 0;

				wifi_scan _wscan = new wifi_scan();
	
                for (byte b; i + 2 + a < totalLen_i && (b = pkt[i + 2 + a]) != '\000'; ) {
                  if (0 == a)
                  {
                	  try {
                		  wifi_scan_info = String.format("%c", new Object[] { Byte.valueOf(b) });
                	  } catch (Exception ex) {
                		  wifi_scan_info = "";
                	  }
                  }
                  else 
                  {
                	  wifi_scan_info = wifi_scan_info + (char)pkt[(i + 2 + a)];
                  }

                  a++;
                }
                
                wifi_scan_info = new String(pkt, i + 2, a, Charset.forName("UTF-8"));
                // Java's split drops trailing empty strings, so "a|1|2|" gives only three parts
                // and fails the n >= 4 test below.
                String[] temp = wifi_scan_info.split("\\|");
                int n = temp.length;
                
                // With fewer than four parts, w_ssid stays null and the entry is not kept.
                for(int j=0;j < temp.length && n >= 4;j++)
                {
                	try {
                		// Everything before the last three parts is the SSID, rejoined with '|',
                		// e.g. "my|net|-40|2|54" gives n=5, SSID "my|net", strength -40, mode 2,
                		// speed 54.
                		_wscan.w_ssid = TextUtils.join("|", Arrays.asList(temp).subList(0, n - 3));
                		_wscan.w_strength = Integer.parseInt(temp[n - 3]);
                		_wscan.w_mode = Integer.parseInt(temp[n - 2]);
                		_wscan.w_speed = Integer.parseInt(temp[n - 1]);
                	} catch (NumberFormatException e) {
                		// A non-numeric trailing field discards the whole entry by clearing the
                		// SSID.
                		_wscan.w_ssid = null;
                	}
                	
                    Log.d(_TAG, String.format("wifi_scan_ssid = %s", _wscan.w_ssid));
                }
                
				// Entries with a null or empty SSID, such as one from "|1|2|3", are not kept.
				if(_wscan.w_ssid != null && !_wscan.w_ssid.equalsIgnoreCase(""))
				{
					_w.add(_wscan);
				}
                
                // Same advance as the other strings: past the text and its terminator.
                i+=3+a;
				}
				break;
			default:
				// Unknown types are skipped by their unsigned length byte plus two.
				i+=2 + Utility.toUnsigned(pkt[i+1]);
				break;
			}
		}


        //copy the parsed scan entries into the w1..w50 fields
        count = _w.size();
        
        // Copies entries into w1 to w50 by index; entries past the fiftieth match no case and are
        // counted but not stored.
        for(int j=0;j < count;j++)
        {
        	switch(j)
        	{
        	case 0:
        		w1 = _w.get(0);
        		break;
        		
        	case 1:
        		w2 = _w.get(1);
        		break;
        		
        	case 2:
        		w3 = _w.get(2);
        		break;
        		
        	case 3:
        		w4 = _w.get(3);
        		break;
        	
        	case 4:
        		w5 = _w.get(4);
        		break;
        	
        	case 5:
        		w6 = _w.get(5);
        		break;
        	
        	case 6:
        		w7 = _w.get(6);
        		break;
        		
        	case 7:
        		w8 = _w.get(7);
        		break;
        	
        	case 8:
        		w9 = _w.get(8);
        		break;
        	
        	case 9:
        		w10 = _w.get(9);
        		break;
        	
        	case 10:
        		w11 = _w.get(10);
        		break;
        	
        	case 11:
        		w12 = _w.get(11);
        		break;
        	
        	case 12:
        		w13 = _w.get(12);
        		break;
        		
        	case 13:
        		w14 = _w.get(13);
        		break;
        	
        	case 14:
        		w15 = _w.get(14);
        		break;
        	
        	case 15:
        		w16 = _w.get(15);
        		break;
        	
        	case 16:
        		w17 = _w.get(16);
        		break;
        	
        	case 17:
        		w18 = _w.get(17);
        		break;
        		
        	case 18:
        		w19 = _w.get(18);
        		break;
        	
        	case 19:
        		w20 = _w.get(19);
        		break;
        	
        	case 20:
        		w21 = _w.get(20);
        		break;
        	
        	case 21:
        		w22 = _w.get(21);
        		break;
        	
        	case 22:
        		w23 = _w.get(22);
        		break;
        		
        	case 23:
        		w24 = _w.get(23);
        		break;
        	
        	case 24:
        		w25 = _w.get(24);
        		break;
        	
        	case 25:
        		w26 = _w.get(25);
        		break;
        	
        	case 26:
        		w27 = _w.get(26);
        		break;
        	
        	case 27:
        		w28 = _w.get(27);
        		break;
        		
        	case 28:
        		w29 = _w.get(28);
        		break;
        	
        	case 29:
        		w30 = _w.get(29);
        		break;
        	
        	case 30:
        		w31 = _w.get(30);
        		break;
        	
        	case 31:
        		w32 = _w.get(31);
        		break;
        	
        	case 32:
        		w33 = _w.get(32);
        		break;
        		
        	case 33:
        		w34 = _w.get(33);
        		break;
        	
        	case 34:
        		w35 = _w.get(34);
        		break;
        	
        	case 35:
        		w36 = _w.get(35);
        		break;
        	
        	case 36:
        		w37 = _w.get(36);
        		break;
        	
        	case 37:
        		w38 = _w.get(37);
        		break;
        		
        	case 38:
        		w39 = _w.get(38);
        		break;
        	
        	case 39:
        		w40 = _w.get(39);
        		break;
        	
        	case 40:
        		w41 = _w.get(40);
        		break;
        	
        	case 41:
        		w42 = _w.get(41);
        		break;
        	
        	case 42:
        		w43 = _w.get(42);
        		break;
        		
        	case 43:
        		w44 = _w.get(43);
        		break;
        	
        	case 44:
        		w45 = _w.get(44);
        		break;
        	
        	case 45:
        		w46 = _w.get(45);
        		break;
        	
        	case 46:
        		w47 = _w.get(46);
        		break;
        	
        	case 47:
        		w48 = _w.get(47);
        		break;
        		
        	case 48:
        		w49 = _w.get(48);
        		break;
        		
        	case 49:
        		w50 = _w.get(49);
        		break;
        	}
        }


		Log.d(_TAG,"Parse done!");
		return 0;
	}

}
