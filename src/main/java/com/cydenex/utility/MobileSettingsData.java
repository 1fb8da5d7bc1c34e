/*
 * Decodes a settings reply packet into public fields. Parse first checks a six-byte header: magic
 * 0xAB 0xCD, a 16-bit big-endian length at bytes 2–3, version 1 at byte 4 and message type 44 at
 * byte 5. It then walks id-length-value entries from byte 6 and stores the value of each known id
 * in its field. Fields whose id is absent from the packet keep whatever value they already had.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class MobileSettingsData implements Serializable{
	private static final long serialVersionUID = 1L;
	static final String _TAG = "MobileSettingsData";
	public String camId = "";
	public byte channelNum;
	public boolean limitBitRate = false;
	public int resolutionX;
	public int resolutionY;
	public byte frameRate;
	public int bitrateIndex;
	public int codecType = 0;
	public byte responseCode;	
	public byte failedReason;
	public byte micEnabled;
	public byte autoSelect;
	public byte specialFeature;
	public byte support_3gpp_resulution;
	public byte tgpp_disable;
	
	/**
	 * Returns 0 on success, -1 for a null, short or wrong-magic packet, -2 for a wrong version and
	 * -3 for a wrong type. A header failure leaves every field untouched.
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
		
		if( 44 != pkt[5] ){
			Log.e( _TAG, String.format( "message type %d isn't GSS_MSG_GET_3GPP_SETTINGS_REP(%d)", pkt[5], 44) );
			return -3;
		}
		
		// intLen bounds the offset i, not the number of entries. For example, bytes 0x00 0x0C give
		// 12, so only entries starting at offsets 6 through 11 are read.
		intLen = (Utility.toUnsigned(pkt[2])<<8)  + Utility.toUnsigned(pkt[3]);
		// Entries are laid out as id, length, value
		for( int i = 6; i < intLen && i + 2 < pkt.length; i+=(Utility.toUnsigned(pkt[i+1])+2) ){
			// Each step adds the unsigned length byte plus 2 for the id and length bytes, so an
			// entry of length 2 at offset 6 moves i to 10.
			switch( pkt[i] ){
				case 1 :
				{ // channel number
					channelNum = pkt[i+2];
					break;
				}
				case 2 :
				{
					try {
						// Always copies nine bytes, whatever the entry length says.
						// Arrays.copyOfRange pads with zero bytes past the end of the packet.
						camId = new String( Arrays.copyOfRange( pkt,   i+2,  i+11), "UTF-8" );
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Log.d( _TAG, "camId:" + camId );
					break;
				}
				case 73:
				{
					limitBitRate = (((int)pkt[i+2])&0xFF)==0x01?true:false;
					break;
				}
				case 33:
				{
					codecType = (int)pkt[i+2] & 0xFF;
					break;
				}
				case 66:
				{
					tgpp_disable = pkt[i+2];
					break;
				}
				case 75:
				{
					support_3gpp_resulution = pkt[i+2];
					Log.d(_TAG,"support_3gpp_resulution:"+support_3gpp_resulution);
					break;
				}
				
				case 4 :
				{
					// Resolution is little-endian, low byte at i+2: bytes 0x80 0x07 give 1920. The
					// i+3 check keeps the high byte inside the packet.
					if( i + 3 < pkt.length )
						resolutionX = (toUnsigned(pkt[i+3])<<8)+(toUnsigned(pkt[i+2]));
					break;
				}
				case 5 :
				{
					if( i + 3 < pkt.length )
						resolutionY = (toUnsigned(pkt[i+3])<<8)+(toUnsigned(pkt[i+2]));
					break;
				}
				case 7 :
				{
					frameRate = pkt[i+2];
					break;
				}
				case 6 :
				{
					// Unlike the resolution fields, the high byte comes first here.
					if( i + 3 < pkt.length )
						bitrateIndex = (toUnsigned(pkt[i+2])<<8) + toUnsigned(pkt[i+3]);
					break;
				}
				case 19:
				{
					autoSelect = pkt[i+2];
					break;
				}
				case 9:
				{
					responseCode = pkt[i+2];
					break;
				}
				case 10:
				{
					failedReason = pkt[i+2];
					break;
				}
				case 18:
				{
					micEnabled = pkt[i+2];
					break;
				}
				case 107:
				{
					specialFeature = checkSpecial(pkt[i+2]);
					break;
				}
				default:
					Log.e( _TAG, String.format( "unknown variable 0x%x", pkt[i] ));
			}
			
		}
		Log.d(_TAG, "Parse done!");
		
		return 0;
	}
	/**
	 * Returns 1 only when both nibbles are equal and each has bits 0 and 1 set, e.g. 0x33 or 0xFF;
	 * 0x31 gives 0.
	 */
	byte checkSpecial(byte input){
		byte input_high;
		byte input_low;
		input_high = (byte) ((input&0xf0)>>4);
		input_low =	 (byte) (input&0x0f);
		if(input_high==input_low  && (input_high & 1)==1 && (input_high&2)==2){
			return 1;
		}
		return 0;
		
	}
	/**
	 * Adds the sign bit's 128 back to the low seven bits, mapping a byte to 0–255: -1 gives 128 +
	 * 127 = 255.
	 */
	int toUnsigned(byte pkt){
		return (pkt & 0x80)+(pkt & 0x7F);
	}
}
