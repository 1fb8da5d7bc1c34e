/*
 * Parses a temperature-records reply packet into public fields for display. Parse checks the
 * 6-byte header: bytes 0xAB 0xCD, a big-endian length, version 1 and type 159. It then walks
 * type-length parameters from offset 6. A 0xE4 parameter carries a 4-byte little-endian camera
 * timestamp followed by 720 signed one-byte Celsius readings. Valid readings are packed into
 * Celsius and Fahrenheit arrays, and the last 24 also go into day arrays. Sorted copies give the
 * highs and lows. The counters are never reset, so each instance should parse only one packet.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class TemperatureData implements Serializable
{
	static final String _TAG = "mCamView-TemperatureData";
	private static final long serialVersionUID = 1L;
	public long system_epoch_time;	// current time in epoch seconds
	public long camera_epoch_time;
	public long now_epoch_time;
	long middle_epoco_time;
	/**
	 * Only the first kk entries are filled by Parse; readings marked missing are skipped, so later
	 * ones move forward.
	 */
	public int[] c_temp_value_array = new int[720];
	public int[] c_temp_day_value_array = new int[24];
	public int[] f_temp_value_array = new int[720];
	public int[] f_temp_day_value_array = new int[24];
	int[] c_temp_month_sort = new int[720];
	int[] c_temp_day_sort = new int[24];
	int[] f_temp_month_sort = new int[720];
	int[] f_temp_day_sort = new int[24];

	public byte[] now_time = new byte[4];
	public String now_time_v;
	public int c_month_high_temp;
	public int c_month_low_temp;
	public int c_day_high_temp;
	public int c_day_low_temp;
	public int f_month_high_temp;
	public int f_month_low_temp;
	public int f_day_high_temp;
	public int f_day_low_temp;
	/**
	 * Starts at 24 and drops by one for each missing reading among the last 24, leaving the count
	 * of valid day readings.
	 */
	public int day_v_null = 24;
	public int mom_v_null = 720;
	/**
	 * Counts readings equal to 0; those readings are still stored as valid.
	 */
	public int failed = 0;
	boolean haveFirstData = false;
	double yMaxValue = 0;
	double yMinValue = 0;
	
	public ArrayList<Integer> dataArrayList = new ArrayList<>();
	/**
	 * Combines four bytes from the start index with the first byte as the most significant.
	 */
	public int GetInt(byte[] arr, int yourstartposition){    
	    int yourResult = (arr[yourstartposition] << 24)   
	                   |(arr[yourstartposition+1] << 16)   
	                   |(arr[yourstartposition+2] << 8)   
	                   | arr[yourstartposition+3]; 
	    return yourResult;
	}
	/**
	 * Builds a 48-bit big-endian value from six masked bytes, e.g. 00 00 00 00 01 02 gives 258.
	 */
	public long Get6Int(byte[] arr, int yourstartposition){    
	    long yourResult = ((long) (arr[yourstartposition] & 0xff) << 40) 
	               |((long) (arr[yourstartposition+1] & 0xff) << 32)   
	               |((long) (arr[yourstartposition+2] & 0xff) << 24)                
	               |((arr[yourstartposition+3] & 0xff) << 16)   
	               |((arr[yourstartposition+4] & 0xff) << 8)   
	               | (arr[yourstartposition+5] & 0xff); 
	    return yourResult;
	}
	public int Parse(byte[] pkt)
	{
		// Ensures that all six header bytes read below exist.
		if (pkt == null || pkt.length < 6) {
			Log.e(_TAG, "packet too short");
			return -1;
		}
		if((byte)0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
			return -1;
		}
		
		if (1 != pkt[4]) {
			Log.e(_TAG, String.format("message format version %d incorrect",pkt[4]));
			return -2;
		}
		if (159 != Utility.toUnsigned(pkt[5])) {
			Log.e(_TAG, String.format( "message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
			return -3;
		}
		// Big-endian length from bytes 2 and 3, e.g. 0x03 0x00 gives 768; 720 or less is rejected
		// with -3.
		int tlv_len =(Utility.toUnsigned(pkt[2]) <<8) + Utility.toUnsigned(pkt[3]);
		Log.i(_TAG, "temp len " + tlv_len);
		if(tlv_len>720){
			int ii = 6;	// parameters start after the 6-byte header
			int jj=0;
			int kk=0;
			// Bounding by both the declared length and the real array size keeps pkt[ii + 1]
			// readable.
			while(ii<tlv_len && ii + 1 < pkt.length)
			{			
				byte paramtype = pkt[ii];
				int paramlen = Utility.toUnsigned(pkt[ii + 1]);
				switch(paramtype) {
				case (byte)0xE4:	// temperature records

					// The block needs 2 type/length bytes, 4 timestamp bytes and 720 readings.
					if (ii + 6 + 720 > pkt.length) {
						Log.e(_TAG, String.format("temperature records exceed packet length %d", pkt.length));
						return -3;
					}
					system_epoch_time = System.currentTimeMillis()/1000;
					int jjj = ii+2;
					for(int jjjj = 0; jjjj<4; jjjj++){
						now_time[jjjj] = pkt[jjjj+jjj];
					}
					camera_epoch_time = byteArrayToInt(now_time);
					middle_epoco_time = system_epoch_time - camera_epoch_time;
					// Camera time is used only when it lies within ±31556926 seconds of the
					// phone's clock; otherwise phone time is used.
					if(middle_epoco_time <= 31556926&&middle_epoco_time >= -31556926){
						now_epoch_time = camera_epoch_time;
					}else{
						now_epoch_time = system_epoch_time;
					}
					
					Log.i(_TAG, String.format( "system_epoch_time = %d ,camera_epoch_time = %d", system_epoch_time, camera_epoch_time));
					now_time_v = spilt_hour(now_epoch_time);
					Log.i(_TAG, String.format( "now_time_v = %s", now_time_v));
		
					int data_len = ii + 6;
					for(int k = 0;k<720;k++ ){
						int add_k = data_len + k;
						if(0 == pkt[add_k]){
							failed++;
						}
						
						if(-127 == pkt[add_k]){	// -127 marks a missing reading
							mom_v_null--;
						}
						else{
							c_temp_value_array[kk] = pkt[add_k];
							// Integer math truncates toward zero, e.g. 25 gives 77 and -3 gives
							// -27 / 5 + 32 = 27.
							f_temp_value_array[kk] = pkt[add_k]*9/5 +32;
							kk++;
						}
						
						// the last 24 readings make up the day
						if(k>695){
							if(-127 == pkt[add_k]){
								day_v_null--;
							}
							else {
								c_temp_day_value_array[jj] = pkt[add_k];
								f_temp_day_value_array[jj] = pkt[add_k]*9/5 +32;
								jj++;
							}
						}
						Log.i(_TAG, String.format( "tempvalue_array[%d] =  %d", k,pkt[add_k]));
					}
					break;
				
				} //switch
				// Skips the type byte, the length byte and paramlen bytes, so unknown parameter
				// types are passed over.
				ii += paramlen + 2;
			}  //while

			// Math.max keeps at least one element; with no valid readings that element is 0, so
			// the highs and lows all become 0.
			c_temp_month_sort = Arrays.copyOf(c_temp_value_array,Math.max(kk,1));
			c_temp_day_sort = Arrays.copyOf(c_temp_day_value_array,Math.max(jj,1));
			
			f_temp_month_sort = Arrays.copyOf(f_temp_value_array,Math.max(kk,1));
			f_temp_day_sort = Arrays.copyOf(f_temp_day_value_array,Math.max(jj,1));
			
			Arrays.sort(c_temp_month_sort);
			Arrays.sort(c_temp_day_sort);
			
			Arrays.sort(f_temp_month_sort);
			Arrays.sort(f_temp_day_sort);
			// After the ascending sort, the last element is the maximum and the first is the
			// minimum.
			c_month_high_temp = c_temp_month_sort[c_temp_month_sort.length-1];
			c_month_low_temp = c_temp_month_sort[0];
			c_day_high_temp =c_temp_day_sort[c_temp_day_sort.length-1];
			c_day_low_temp = c_temp_day_sort[0];
			
			f_month_high_temp = f_temp_month_sort[f_temp_month_sort.length-1];
			f_month_low_temp = f_temp_month_sort[0];
			f_day_high_temp =f_temp_day_sort[f_temp_day_sort.length-1];
			f_day_low_temp = f_temp_day_sort[0];
		
			Log.i(_TAG, String.format( "ccc month_high_temp = %d, month_low_temp =  %d, "
					+ "day_high_temp = %d, day_low_temp =  %d",c_month_high_temp,c_month_low_temp,c_day_high_temp,c_day_low_temp));
			Log.i(_TAG, String.format( "fff month_high_temp = %d, month_low_temp =  %d, "
					+ "day_high_temp = %d, day_low_temp =  %d",f_month_high_temp,f_month_low_temp,f_day_high_temp,f_day_low_temp));
			Log.d(_TAG, "Parse done!");
		}
		else
		{
			return -3;
		}
		
		// Zero means success; failures return -1 for a short packet or bad magic bytes, -2 for the
		// version and -3 for the type or length.
		return 0;
	}
	/**
	 * Converts epoch seconds to milliseconds and formats the two-digit hour of day in the device's
	 * time zone.
	 */
	public static  String spilt_hour(long date_time){
		DateFormat time_v = new SimpleDateFormat("HH");
		time_v.setTimeZone(TimeZone.getDefault());
		String time_rev = time_v.format(new Date(date_time *1000));
		return time_rev;
	}
	/**
	 * Reads the first four bytes as little-endian, e.g. {1, 0, 0, 0} gives 1.
	 */
	public static int byteArrayToInt(byte[] b) {
	    ByteBuffer byteBuffer = ByteBuffer.wrap(b);
	    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
	    return byteBuffer.getInt();
	}
	/**
	 * For a negative byte the promoted int keeps bit 0x80, so -1 gives 128 + 127 = 255;
	 * non-negative bytes are unchanged.
	 */
	int toUnsigned(byte bv)
	{
		return (bv & 0x80) + (bv & 0x7f); 
	}
}
