/*
 * Parses a binary 3G settings reply into the public fields, which keep their values until an entry
 * overwrites them. Parse checks a six-byte header (two fixed magic bytes, a big-endian total
 * length at offsets 2 and 3, version 1 at offset 4, message type 151 at offset 5), then walks
 * type-length-value entries from offset 6 up to the smaller of that length and the array length.
 * Zero-terminated text fills the string fields, and four-byte big-endian values fill the two int
 * fields. Single bytes fill modelID, responseCode and failedReason. It returns 0 on success or a
 * negative code, and fields set before a failure stay set.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class OtherSettings3GData implements Serializable
{
	private static final long serialVersionUID = 1L;
	static final String _TAG = "mCamView-OtherSettings3GData";
	public int O3g_manual_configure = 0;
	public String O3gApn;
	public String O3gATD;
	public String O3gISPName;
	public String O3gInfo;
	public String O3gPIN;
	public String O3gPW;
	public String O3gUser;
	/**
	 * These three start at 1, 1 and 0, and only one-byte entries of type 9, 10 and 40 replace
	 * them.
	 */
	public byte responseCode = 1;
	public byte failedReason = 1;
	public byte modelID = 0;
	public int O3g_isp_select = 0;
	/**
	 * Gets one item per ISP name entry, empty names included; Parse never clears it, so parsing
	 * twice on one object keeps the earlier names.
	 */
	public ArrayList<String> mArrayList = new ArrayList<String>();
	private static final String UTF8 = "UTF-8";
	

	/**
	 * Combines four bytes big-endian, starting at index. The caller must make sure index + 3
	 * is inside the array.
	 */
	public int GetInt(final byte[] pkt, int index)
	{
		return (pkt[index] & 0xFF) << 24 | (pkt[(index + 1)] & 0xFF) << 16 | (pkt[(index + 2)] & 0xFF) << 8 | (pkt[(index + 3)] & 0xFF);
	}

	/**
	 * Reads six bytes big-endian into a long, e.g. 00 00 00 00 01 02 gives 258. The top three
	 * bytes are cast to long before shifting, since an int shift by 40 or 32 wraps modulo 32, and
	 * an int shifted by 24 turns negative for bytes from 0x80.
	 */
	public long Get6Int(final byte[] pkt, int index)
	{
		return (long) (pkt[index] & 0xff) << 40 | (long) (pkt[(index + 1)] & 0xff) << 32 | (long) (pkt[(index + 2)] & 0xff) << 24 | (pkt[(index + 3)] & 0xff) << 16 | (pkt[(index + 4)] & 0xff) << 8 | (pkt[(index + 5)] & 0xff);
	}

	public int Parse(byte[] pkt)
	{
		if (pkt.length < 6)
		{
			Log.e(_TAG,"packet too short, length = " + pkt.length);
			return -4;
		}
		if ((pkt[0] != -85) || (pkt[1] != -51))
		{
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[] { Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1]) }));
			return -1;
		}
		if (1 != pkt[4])
		{
			Log.e(_TAG,String.format("message format version %d incorrect", new Object[] { Byte.valueOf(pkt[4]) }));
			return -2;
		}
		// 151 is above 127, so the raw signed byte could never equal it.
		if (151 != Utility.toUnsigned(pkt[5]))
		{
			Log.e(_TAG,String.format("message type %d isn't GSS_MSG_GET_3G_DONGLE_SETTINGS_REP(%d)", new Object[] { Byte.valueOf(pkt[5]), Integer.valueOf(151) }));
			return -3;
		}
		// Declared length, e.g. bytes 0x01 0x04 give 260; capping it at pkt.length keeps the entry
		// reads inside the array.
		int i = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		i = Math.min(i, pkt.length);
		int j = 6;
		for (;;)
		{
			if (j >= i)
			{
				Log.d(_TAG,"Parse done!");
				return 0;
			}
			if (j + 2 > i)
			{
				Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
				return -4;
			}

			Log.d(_TAG,String.format("Type = 0x%x, Len = %d", new Object[] { Byte.valueOf(pkt[j]), Byte.valueOf(pkt[(j + 1)]) }));
			switch (pkt[j])
			{
			case -70:
				int k = j + 2;
				Log.d(_TAG,String.format("i+2 = %d", new Object[] { Integer.valueOf(k) }));
				int m = 0;
				// Appends one byte per char until a zero byte or the end. An empty entry (zero
				// right after the header) leaves O3gApn unchanged, and if formatting the first
				// byte throws, the field starts as "" and later bytes are still appended.
				while (k < i && pkt[k] != 0)
				{
					if (m == 0)
					{
						try
						{
							 this.O3gApn = String.format("%c", new Object[] { Byte.valueOf(pkt[k]) });
						}
						catch (Exception e)
						{
							 this.O3gApn = "";
						}
					}
					else
					{
						 this.O3gApn = ( this.O3gApn + (char) pkt[k]);
					}

					m++;
					k = j + 2 + m;
					Log.d(_TAG,String.format("O3gApn = %s", new Object[] {  this.O3gApn }));
				}
				// string entries are skipped by their text length plus type, length and terminator bytes
				j += m + 3;
				// continue bypasses the length-based step at the bottom; e.g. type, length, a, b,
				// c, 0 moves j by 3 + 3 = 6 whatever the length byte says, and text with no zero
				// byte pushes j past the end so Parse returns 0.
				continue;
			case -69:
				int i25 = j + 2;
				int i26 = 0;
				while (i25 < i && pkt[i25] != 0)
				{
					if (i26 == 0)
					{
						try
						{
							 this.O3gATD = String.format("%c", new Object[] { Byte.valueOf(pkt[i25]) });
						}
						catch (Exception e)
						{
							 this.O3gATD = "";
						}
					}
					else
					{
						 this.O3gATD = ( this.O3gATD + (char) pkt[i25]);
					}

					i26++;
					i25 = j + 2 + i26;
					Log.d(_TAG,String.format("O3gATD = %s", new Object[] {  this.O3gATD }));
				}
				j += i26 + 3;
				continue;
			case -68:
				int i21 = j + 2;
				int i22 = 0;
				while (i21 < i && pkt[i21] != 0)
				{
					if (i22 == 0)
					{
						try
						{
							 this.O3gPIN = String.format("%c", new Object[] { Byte.valueOf(pkt[i21]) });
						}
						catch (Exception e)
						{
							 this.O3gPIN = "";
						}
					}
					else
					{
						 this.O3gPIN = ( this.O3gPIN + (char) pkt[i21]);
					}

					i22++;
					i21 = j + 2 + i22;
				}
				j += i22 + 3;
				continue;
			case -67:
				int i17 = j + 2;
				int i18 = 0;
				while (i17 < i && pkt[i17] != 0)
				{
					if (i18 == 0)
					{
						try
						{
							 this.O3gUser = String.format("%c", new Object[] { Byte.valueOf(pkt[i17]) });
						}
						catch (Exception e)
						{
							 this.O3gUser = "";
						}
					}
					else
					{
						 this.O3gUser = ( this.O3gUser + (char) pkt[i17]);
					}

					i18++;
					i17 = j + 2 + i18;
					Log.d(_TAG,String.format("O3gUser = %s", new Object[] {  this.O3gUser }));
				}
				j += i18 + 3;
				continue;
			case -66:
				int i13 = j + 2;
				int i14 = 0;
				while (i13 < i && pkt[i13] != 0)
				{
					if (i14 == 0)
					{
						try
						{
							 this.O3gPW = String.format("%c", new Object[] { Byte.valueOf(pkt[i13]) });
						}
						catch (Exception e)
						{
							 this.O3gPW = "";
						}
					}
					else
					{
						 this.O3gPW = ( this.O3gPW + (char) pkt[i13]);
					}

					i14++;
					i13 = j + 2 + i14;
				}
				j += i14 + 3;
				continue;
			case -65:
				int i5 = j + 2;
				int i6 = 0;
				int i7 = i5;
				while (i7 < i && pkt[i7] != 0)
				{
					i6++;
					i7 = i5 + i6;
				}

				int i8 = 0;
				byte[] ispNameBytes = new byte[i6];
				while (ispNameBytes.length > i8)
				{
					ispNameBytes[i8] = pkt[(i5 + i8)];
					i8++;
				}

				String str = null;
				try
				{
					// Unlike the char-by-char text entries, an empty name still sets O3gISPName to
					// "" and adds "" to mArrayList.
					str = new String(ispNameBytes, UTF8);
					 this.O3gISPName = str;
					mArrayList.add(str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				Log.i(_TAG,"O3gISPName = " + str);
				j += i6 + 3;
				Log.i(_TAG,"j = " + i6);
				Log.i(_TAG,"tmpInt1 = " + i7);
				continue;
			case -64:
				int i1 = j + 2;
				int i2 = 0;
				while (i1 < i && pkt[i1] != 0)
				{
					if (i2 == 0)
					{
						try
						{
							 this.O3gInfo = String.format("%c", new Object[] { Byte.valueOf(pkt[i1]) });
						}
						catch (Exception e)
						{
							 this.O3gInfo = "";
						}
					}
					else
					{
						 this.O3gInfo = ( this.O3gInfo + (char) pkt[i1]);
					}

					i2++;
					i1 = j + 2 + i2;
				    Log.d(_TAG,String.format("O3gInfo = %s", new Object[] {  this.O3gInfo }));
				}
				j += i2 + 3;
				continue;
			case -71:
				if (j + 6 > i)
				{
					Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				this.O3g_isp_select = GetInt(pkt, j + 2);
				Log.d(_TAG,"3g_isp_select = " + this.O3g_isp_select);
				break;
			case -72:
				if (j + 6 > i)
				{
					Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				this.O3g_manual_configure = GetInt(pkt, j + 2);
				Log.d(_TAG,"3g_manual_configure = " + this.O3g_manual_configure);
				break;
			case 40:
				if (j + 3 > i)
				{
					Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				  this.modelID = pkt[j +2];
				break;
			case 9:
				if (j + 3 > i)
				{
					Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				  this.responseCode = pkt[j +2];
				break;
			case 10:
				if (j + 3 > i)
				{
					Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					return -4;
				}
				  this.failedReason = pkt[j +2];
				break;
			}
  
			 // Fixed-size and unknown types advance by the unsigned length byte plus the two
			 // header bytes, e.g. length 4 at j = 6 gives j = 12; unknown types are skipped
			 // without error.
			 j = Utility.toUnsigned(pkt[(j + 1)]) + j + 2;
		}
	}

	/**
	 * Equals b & 0xFF, 0 to 255; e.g. -1 gives 128 + 127 = 255.
	 */
	int toUnsigned(byte b)
	{
		return (b & 0x80) + (b & 0x7F);
	}
}
