package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

/**
 * Holds the date and time reply decoded by Parse. Return codes and header layout match the other
 * settings parsers, with message type 129.
 */
public class OtherSettingsAdminDateTimeData implements Serializable
{
	private static final long serialVersionUID = 1L;
	static final String _TAG = "mCamView-OtherSettingsAdminDateTimeData";

	public String currrent_time;
	public String dst_rung;
	public int system_up_time;
	public int time_zone;
	public int daylight;
	
	public int GetInt(final byte[] paramArrayOfByte, int paramInt)
	{
		return toUnsigned(paramArrayOfByte[paramInt]) << 24 | toUnsigned(paramArrayOfByte[(paramInt + 1)]) << 16 | toUnsigned(paramArrayOfByte[(paramInt + 2)]) << 8 | toUnsigned(paramArrayOfByte[(paramInt + 3)]);
	}

	public int Get6Int(final byte[] paramArrayOfByte, int paramInt)
	{
		return paramArrayOfByte[paramInt] << 40 | paramArrayOfByte[(paramInt + 1)] << 32 | paramArrayOfByte[(paramInt + 2)] << 24 | paramArrayOfByte[(paramInt + 3)] << 16 | paramArrayOfByte[(paramInt + 4)] << 8 | paramArrayOfByte[(paramInt + 5)];
	}

	public int Parse(byte[] paramArrayOfByte)
	{
		if (paramArrayOfByte.length < 6)
		{
			Log.e(_TAG,"packet too short, length = " + paramArrayOfByte.length);
			return -4;
		}
		if ((paramArrayOfByte[0] != -85) || (paramArrayOfByte[1] != -51))
		{
			Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[] { Byte.valueOf(paramArrayOfByte[0]), Byte.valueOf(paramArrayOfByte[1]) }));
			return -1;
		}
		if (1 != paramArrayOfByte[4])
		{
			Log.e(_TAG,String.format("message format version %d incorrect", new Object[] { Byte.valueOf(paramArrayOfByte[4]) }));
			return -2;
		}
		// Byte 5 is read unsigned because 129 does not fit in a signed byte.
		if (129 != Utility.toUnsigned(paramArrayOfByte[5]))
		{
			Log.e(_TAG,String.format("message type %d isn't GSS_MSG_GET_DATE_TIME_INFO_REP(%d)", new Object[] { Byte.valueOf(paramArrayOfByte[5]), Integer.valueOf(129) }));
			return -3;
		}
		// The length is capped at the array length so a larger value cannot read past the data.
		int i = (Utility.toUnsigned(paramArrayOfByte[2]) << 8) + Utility.toUnsigned(paramArrayOfByte[3]);
		i = Math.min(i, paramArrayOfByte.length);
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

			Log.d(_TAG,String.format("Type = 0x%x, Len = %d", new Object[] { Byte.valueOf(paramArrayOfByte[j]), Byte.valueOf(paramArrayOfByte[(j + 1)]) }));
			switch (paramArrayOfByte[j])
			{
			case 112:
				 if (j + 6 > i)
				 {
					 Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					 return -4;
				 }
				 time_zone = GetInt(paramArrayOfByte, j +2);
				 break;
			case 113:
				 if (j + 6 > i)
				 {
					 Log.e(_TAG,"entry at " + j + " exceeds packet length " + i);
					 return -4;
				 }
				daylight= GetInt(paramArrayOfByte, j +2);
				 break;
			case 114:
				 int i5 = j + 2;
				 int i6 = 0;
				 // Text ends at a zero byte or at the declared length. The first byte replaces any
				 // earlier value, and an empty text leaves dst_rung unchanged.
				 while (i5 < i && paramArrayOfByte[i5] != 0)
				 {
					 if (i6 == 0)
					 {
						 try
						 {
							 dst_rung = String.format("%c", new Object[] { Byte.valueOf(paramArrayOfByte[i5]) });
						 }
						 catch (Exception e)
						 {
							 dst_rung = "";
						 }
					 }
					 else
					 {
						  dst_rung = (dst_rung + (char) paramArrayOfByte[i5]);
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
				 // Each byte is masked unsigned before shifting so it fills only its own eight
				 // bits. For example, 00 00 01 2C gives 300.
				 system_up_time = (toUnsigned(paramArrayOfByte[(j + 2)]) << 24 | toUnsigned(paramArrayOfByte[(j + 3)]) << 16 | toUnsigned(paramArrayOfByte[(j + 4)]) << 8 | toUnsigned(paramArrayOfByte[(j + 5)]));
				 break;
			case 116:
				int i1 = j + 2;
				int i2 = 0;
				// Like dst_rung: an empty text leaves currrent_time unchanged, and a new one
				// replaces it.
				while (i1 < i && paramArrayOfByte[i1] != 0)
				{
					if (i2 == 0)
					{
						try
						{
							 currrent_time = String.format("%c", new Object[] { Byte.valueOf(paramArrayOfByte[i1]) });
						}
						catch (Exception e)
						{
							 currrent_time = "";
						}
					}
					else
					{
						 currrent_time = ( currrent_time + (char) paramArrayOfByte[i1]);
					}

					i2++;
					i1 = j + 2 + i2;
				}
				j += i2 + 3;
				continue;
			
			}
  
			 // Other entries are skipped by their unsigned length byte.
			 j = Utility.toUnsigned(paramArrayOfByte[(j + 1)]) + j + 2;
		}
	}

	int toUnsigned(byte paramByte)
	{
		return (paramByte & 0x80) + (paramByte & 0x7F);
	}
}
