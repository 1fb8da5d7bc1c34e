/*
 * Decodes an IR and night-mode settings reply into public int fields. Parse checks the header:
 * magic 0xAB 0xCD, a 16-bit length at bytes 2–3, version 1 and message type 40. It then walks
 * id-length-value entries from byte 6 and stores each known id's single value byte, widened as a
 * signed int. Unknown ids are skipped without logging. GetInt and Get6Int read fixed-width
 * big-endian numbers at a given offset.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;

public class NightModeData implements Serializable{
	private static final long serialVersionUID = 1L;
	static final String _TAG = "mCamView-NightModeData";
	
	public int ir_mode;
	public int ir_start_hour_time;
	public int ir_start_min_time;
	public int ir_end_hour_time;
	public int ir_end_min_time;
	public int ir_manual_status;
	public int ir_current_status;
	public int ir_numbers; 
	public int ir_numbers_supported;
	/**
	 * These two fields start at -1 and stay at -1 when the reply has no entry for them.
	 */
	public int delayDayNight = -1;
	public int night_light_type = -1;
    public int forceIROff ;
	/**
	 * Combines the four bytes at startPos with a bitwise OR, placing the first byte in the top
	 * position.
	 */
	public int GetInt( byte[] pkt, int startPos ){
		int val;
		val = (pkt[startPos] << 24) |
				(pkt[startPos+1] << 16) |
				(pkt[startPos+2] << 8) |
				(pkt[startPos+3]) ;
		return val;
	}
	/**
	 * Masks each byte to 0–255 before shifting, giving a 48-bit big-endian value: bytes 00 00 00
	 * 00 01 02 give 258. The top three bytes are cast to long, because int shifts of 32 or more
	 * would wrap.
	 */
	public long Get6Int( byte[] pkt, int startPos ){
		long val;
		val = ((long) (pkt[startPos] & 0xff) << 40) |
				((long) (pkt[startPos+1] & 0xff) << 32) |
				((long) (pkt[startPos+2] & 0xff) << 24) |
				((pkt[startPos+3] & 0xff) << 16) |
				((pkt[startPos+4] & 0xff) << 8) |
				(pkt[startPos+5] & 0xff) ;
		return val;
	}
	
	/**
	 * Returns 0 on success, -1 for a null, short or wrong-magic packet, -2 for a wrong version and
	 * -3 for a wrong type. A header failure changes no field.
	 */
	public int Parse( byte[] pkt ){
		int intLen = 0;
		
		if( null == pkt || pkt.length < 6 ){
			Log.e( _TAG, "packet too short" );
			return -1;
		}
		
		if( (pkt[0] != (byte)0xAB) ||
			(pkt[1] != (byte)0xCD) ){
			Log.e( _TAG, String.format( "magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]) );
			return -1;
		}
		
		if( 1 != pkt[4] ){
			Log.e( _TAG, String.format( "message format version %d incorrect" , pkt[4]) );
			return -2;
		}
		
		if( 40 != pkt[5] ){
			Log.e( _TAG, String.format( "message type %d isn't GSS_MSG_GET_IR_SETTINGS_REP(%d)", pkt[5], 40) );
			return -3;
		}
		
		intLen = (Utility.toUnsigned(pkt[2])<<8)  + Utility.toUnsigned(pkt[3]);
		// Entries are laid out as id, length, value
		for( int i = 6; i < intLen && i + 2 < pkt.length; i+=(Utility.toUnsigned(pkt[i+1])+2) ){
			// Entries are read while i stays below the header length and the value byte at i+2
			// lies inside the packet. Each step adds the length byte plus 2.
			switch( pkt[i] ){
				// Ids compare as signed bytes, so -33 matches id byte 0xDF and -49 matches 0xCF.
				case -33:
				{
					// Values are stored signed, so a value byte of 0xFF becomes -1.
					forceIROff = pkt[i+2];
					Log.d( _TAG, String.format( "forceIROff = %d", forceIROff ));
					break;	
				}
				case 54:
				{
					ir_mode = pkt[i+2];
					Log.d( _TAG, String.format( "ir_mode = %d", ir_mode ));
					break;	
				}
				case 55:
				{
					ir_start_hour_time = pkt[i+2];
					Log.d( _TAG, String.format( "ir_start_hour_time = %d", ir_start_hour_time ));
					break;	
				}
				case 56:
				{
					ir_start_min_time = pkt[i+2];
					Log.d( _TAG, String.format( "ir_start_min_time = %d", ir_start_min_time ));
					break;	
				}
				case 57:
				{
					ir_end_hour_time = pkt[i+2];
					Log.d( _TAG, String.format( "ir_end_hour_time = %d", ir_end_hour_time ));
					break;	
				}
				case 58:
				{
					ir_end_min_time = pkt[i+2];
					Log.d( _TAG, String.format( "ir_end_min_time = %d", ir_end_min_time ));
					break;	
				}
				case 59:
				{
					ir_manual_status = pkt[i+2];
					Log.d( _TAG, String.format( "ir_manual_status = %d", ir_manual_status ));
					break;	
				}
				case 60:
				{
					ir_current_status = pkt[i+2];
					Log.d( _TAG, String.format( "ir_current_status = %d", ir_current_status ));
					break;	
				}
				case 85:
				{
					ir_numbers = pkt[i+2];
					Log.d( _TAG, String.format( "ir_numbers = %d", ir_numbers ));
					break;	
				}
				case 84:
				{
					ir_numbers_supported = pkt[i+2];
					Log.d( _TAG, String.format( "ir_numbers_supported = %d", ir_numbers_supported ));
					break;	
				}
				case 34:
				{
					delayDayNight = pkt[i+2];
					Log.d( _TAG, String.format( "delayDayNight = %d", delayDayNight ));
					break;	
				}
				case -49:
				{
					night_light_type = pkt[i+2];
					Log.d( _TAG, String.format( "night_light_type = %d", night_light_type ));
					break;	
				}
				default:
					break;
			}
			
		}
		Log.d(_TAG, "Parse done!");
		
		return 0;
	}
	
	/**
	 * Maps a byte to 0–255 by adding the sign bit's 128 to the low seven bits: 0x80 gives 128 + 0
	 * = 128.
	 */
	int toUnsigned(byte pkt){
		return (pkt & 0x80)+(pkt & 0x7F);
	}
	
}
