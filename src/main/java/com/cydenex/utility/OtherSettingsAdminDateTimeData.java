/*
 * Parses a binary date and time reply (message type 129) into public fields, with the same
 * six-byte header checks, length cap and entry walk as the other settings parsers. Four-byte
 * big-endian entries 112, 113 and 115 fill time_zone, daylight and system_up_time. Zero-terminated
 * text entries 114 and 116 fill dst_rung and currrent_time. dstRule then reads month, week and
 * weekday numbers out of dst_rung, so it only finds rules after Parse has set that field.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherSettingsAdminDateTimeData implements Serializable
{
	private static final long serialVersionUID = 1L;
	static final String _TAG = "mCamView-OtherSettingsAdminDateTimeData";

	public String currrent_time;
	public String dst_rung;
	public int system_up_time;
	public int time_zone;
	public int daylight;
	
	/**
	 * Same big-endian read as the other GetInt copies, here through this class's toUnsigned; e.g.
	 * 00 00 01 2C gives 300.
	 */
	public int GetInt(final byte[] pkt, int index)
	{
		return toUnsigned(pkt[index]) << 24 | toUnsigned(pkt[(index + 1)]) << 16 | toUnsigned(pkt[(index + 2)]) << 8 | toUnsigned(pkt[(index + 3)]);
	}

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
		if (129 != Utility.toUnsigned(pkt[5]))
		{
			Log.e(_TAG,String.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)", new Object[] { Byte.valueOf(pkt[5]), Integer.valueOf(129) }));
			return -3;
		}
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
			case 112:
				 if (j + 6 > i)
				 {
					 Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					 return -4;
				 }
				 time_zone = GetInt(pkt, j +2);
				 break;
			case 113:
				 if (j + 6 > i)
				 {
					 Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					 return -4;
				 }
				daylight= GetInt(pkt, j +2);
				 break;
			case 114:
				 int i5 = j + 2;
				 int i6 = 0;
				 // An empty text entry leaves dst_rung unchanged; if formatting the first byte
				 // throws, the text starts as "".
				 while (i5 < i && pkt[i5] != 0)
				 {
					 if (i6 == 0)
					 {
						 try
						 {
							 dst_rung = String.format("%c", new Object[] { Byte.valueOf(pkt[i5]) });
						 }
						 catch (Exception e)
						 {
							 dst_rung = "";
						 }
					 }
					 else
					 {
						  dst_rung = (dst_rung + (char) pkt[i5]);
					 }

					 i6++;
					 i5 = j + 2 + i6;
				 }
				 // string entries are skipped by their text length plus type, length and terminator bytes
				 j += i6 + 3;
				 continue;
			case 115:
				 if (j + 6 > i)
				 {
					 Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					 return -4;
				 }
				 // Same value GetInt(pkt, j + 2) would give, built inline.
				 system_up_time = (toUnsigned(pkt[(j + 2)]) << 24 | toUnsigned(pkt[(j + 3)]) << 16 | toUnsigned(pkt[(j + 4)]) << 8 | toUnsigned(pkt[(j + 5)]));
				 break;
			case 116:
				int i1 = j + 2;
				int i2 = 0;
				while (i1 < i && pkt[i1] != 0)
				{
					if (i2 == 0)
					{
						try
						{
							 currrent_time = String.format("%c", new Object[] { Byte.valueOf(pkt[i1]) });
						}
						catch (Exception e)
						{
							 currrent_time = "";
						}
					}
					else
					{
						 currrent_time = ( currrent_time + (char) pkt[i1]);
					}

					i2++;
					i1 = j + 2 + i2;
				}
				j += i2 + 3;
				continue;
			
			}
  
			 // Fixed-size and unknown entries advance by their unsigned length byte plus two; text
			 // entries bypass this through continue.
			 j = Utility.toUnsigned(pkt[(j + 1)]) + j + 2;
		}
	}

	/** Month, week and weekday of part 0 (start) or 1 (end) of dst_rung (e.g. "M3.5.0,M10.5.0"); null without one. */
	public int[] dstRule(int part)
	{
		// The pattern is compiled on each call, and a null dst_rung is matched as empty text,
		// which yields null.
		Matcher m = Pattern.compile("M(\\d+)\\.(\\d+)\\.(\\d+)").matcher(dst_rung == null ? "" : dst_rung);
		// Calls find part + 1 times so the last hit is the wanted rule; e.g. part 1 on
		// "M3.5.0,M10.5.0" ends on the second match and returns {10, 5, 0}. part must be 0 or
		// more, since with no find call group() has no match to read.
		for (int i = 0; i <= part; i++) {
			if (!m.find()) return null;
		}
		return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
	}

	/**
	 * Equals b & 0xFF, range 0 to 255.
	 */
	int toUnsigned(byte b)
	{
		return (b & 0x80) + (b & 0x7F);
	}
}
