/*
 * Decodes a binary reply of scene rules into a list of scene objects, either through a direct
 * Parse call or by setting a buffer and a listener and then calling run. Parse checks a fixed
 * header, then walks tag/length entries. A 0x66 entry sets the byte limit for the next rule block,
 * and a 0xF9 entry of type 0x00E3 is scanned byte by byte for 0x00E3 scene records. Each record
 * yields a name, flags, schedule times and fixed-size event and action entries. Parse returns 0 or
 * a negative code and resets the list and counters on every call.
 */
package com.cydenex.utility;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatCodePointException;

public class ZwaveSceneParseData implements Serializable,Runnable {
	static final String _TAG="ZwaveSceneParseData";
	private static final long serialVersionUID = 1L;

	public interface SceneParseListener{ 
		void onParseFinish(ArrayList<ZwaveSceneAllInfoData> scenes);
	}
	byte rxMsg[];
	int zwave_type;
	int zwave_len;
	/**
	 * Absolute index bound for the next 0xF9 rule scan; a 0x66 entry sets it and Parse resets it
	 * to 0.
	 */
	int next_value_len=0;
	public int scene_count=0;
	public int failedReason=-1;
	public ArrayList<ZwaveSceneAllInfoData> ZwaveSceneAllInfoData = new ArrayList<ZwaveSceneAllInfoData>(); 
	ZwaveSceneAllInfoData scene_data; 
	public int sceneCount;
	// bytes are masked to unsigned values before being combined
	public int GetInt(byte[] b, int ii)
    {
        // Reads four bytes big-endian, so 00 00 01 02 at ii gives 258.
        int n = b[ii + 3] & 0xFF;
        n |= (b[ii + 2] & 0xFF) << 8;
        n |= (b[ii + 1] & 0xFF) << 16;
        n |= (b[ii + 0] & 0xFF) << 24;
        return n;
    }
	// bytes are masked and combined in a long, so the shifts of 32 and 40 keep all six bytes
	public long Get6Int(byte[] b, int ii)
    {
		long n = b[ii + 5] & 0xff;
		n |= (b[ii + 4] & 0xff) << 8;
		n |= (b[ii + 3] & 0xff) << 16;
		// Casting before the shift stops a high bit at this position from making the int negative
		// and sign-extending into the long.
		n |= (long) (b[ii + 2] & 0xff) << 24;
		n |= (long) (b[ii + 1] & 0xff) << 32;
		n |= (long) (b[ii + 0] & 0xff) << 40;
        return n;
    }
	
	/**
	 * Equals b & 0xFF: for b = -1 the two parts are 127 and 128, giving 255.
	 */
	int toUnsigned(byte b) {
	    int value = (b & 0x7F) + (b & 0x80);
	    return value;
	}
	
	public int Parse(byte[] bufByte) {
		// A new list is made on each call, so lists handed out earlier keep their contents.
		ZwaveSceneAllInfoData = new ArrayList<ZwaveSceneAllInfoData> ();
		scene_count = 0;
		next_value_len = 0;
		// The header needs at least 7 bytes, marker 0xAB 0xCD at offsets 0-1, service 0xFE at
		// offset 5 and sequence 1 at offset 6; these checks return -1, -3 and -2 respectively.
		if( bufByte.length < 7 || bufByte[0] != (byte)0xAB || bufByte[1] != (byte)0xCD)
		{
			return -1;
		}
		else
		{
			int	nSeq= bufByte[6];
			if(1 != nSeq)
				return -2;
			
			int	nSrv = Utility.toUnsigned(bufByte[5]);
			if(0xFE != nSrv)
				return -3;
			
			// The declared size is big-endian in bytes 2-3, so 01 00 gives 256, capped at the
			// buffer length.
			int	nSz = (Utility.toUnsigned(bufByte[2])<<8) + Utility.toUnsigned(bufByte[3]);
			nSz = Math.min(nSz, bufByte.length);
			// Offset 6 holds the sequence byte, already required to be 1; it matches neither case,
			// so the length byte at offset 7 decides the first skip.
			int i4=6;

			while(i4<nSz){
				if(i4 + 1 >= bufByte.length)
					return -4;
				switch(bufByte[i4]){
					case 0x66:
						if(i4 + 3 >= bufByte.length)
							return -4;
						next_value_len = (Utility.toUnsigned(bufByte[i4+2])<<8) + Utility.toUnsigned(bufByte[i4+3]);
						break;
					case (byte)0xf9:
						if(i4 + 3 >= bufByte.length)
							return -4;
						// Without a preceding 0x66 entry, the rule scan may run up to the declared
						// size nSz.
						if(next_value_len==0){
							next_value_len=nSz;
						}
						zwave_type = (Utility.toUnsigned(bufByte[i4+2])<<8) + Utility.toUnsigned(bufByte[i4+3]);
						if( zwave_type == 0x00e3){ //zwave rule
							int j=i4+2;
							// Stopping one byte short of the buffer keeps the two-byte tag read at
							// j and j+1 in range.
							int valueEnd = Math.min(next_value_len, bufByte.length - 1);
							while(j<valueEnd){
								int nTag = (Utility.toUnsigned(bufByte[j])<<8) + Utility.toUnsigned(bufByte[j+1]);
								if(0x00E3 == nTag){
									byte[] byteArray_st_time={0,0,0,0};
									byte[] byteArray_end_time={0,0,0,0};
									
									nTag = (Utility.toUnsigned(bufByte[j])<<8) + Utility.toUnsigned(bufByte[j+1]);
									if(0x00E3 == nTag){
										// The fixed part of a record spans offsets 0 to 51 from
										// its tag, so 52 bytes must remain.
										if(j + 52 > bufByte.length)
											return -4;
										System.out.println("Parse Go!");
										scene_data = new ZwaveSceneAllInfoData();
										
										zwave_len = (Utility.toUnsigned(bufByte[j+2])<<8) + Utility.toUnsigned(bufByte[j+3]);
										
										byte[] byteArrayName = new byte[25];
										int p=0;
										
										// Name bytes sit at offsets 8 to 31, and a zero byte ends
										// the copy by moving k to the loop limit; the 25-byte
										// array always keeps a trailing zero.
										for(int k=j+8;k<j+32;k++){
											if ( bufByte[k] != 0)
											{
												byteArrayName[p++] = bufByte[k];
												
												if( (j+8) ==  k)
												{
													try{
													scene_data.sceneName = String.format("%c", bufByte[k]);
													}catch (IllegalFormatCodePointException ex){
														scene_data.sceneName = "";
													}
												}
											else
												scene_data.sceneName += (char)bufByte[k];
											}else{
												k = j+32;
											}											
										}					
									// The final name comes from nameFormat over the collected
									// bytes and replaces the one built above.
									scene_data.sceneName =StringUtils.nameFormat(byteArrayName);
									scene_data.sceneID = Utility.toUnsigned(bufByte[j+32]);
									scene_data.num_event = Utility.toUnsigned(bufByte[j+33]);
									scene_data.num_action = Utility.toUnsigned(bufByte[j+34]);
									scene_data.disable = Utility.toUnsigned(bufByte[j+35]);
									scene_data.scene_status = Utility.toUnsigned(bufByte[j+36]);

									scene_data.time_weekday_flag = Utility.toUnsigned(bufByte[j+40]); // byte[40]
									scene_data.schedule_method = Utility.toUnsigned(bufByte[j+41]); // byte[41]
									if ( scene_data.schedule_method == 16){ // scheduled by house mode
										scene_data.houseMode = Utility.toUnsigned(bufByte[j+42]); //byte[42]
										Log.e("Dana"," Scene Parse scene_data.houseMode = " + scene_data.houseMode );
									}
									
									// The bytes are copied in reverse so that offset 44 becomes
									// least significant: 2C 01 00 00 at offsets 44 to 47 gives
									// 0x012C = 300.
									byteArray_st_time[3] = bufByte[j + 44];
									byteArray_st_time[2] = bufByte[j + 45];
									byteArray_st_time[1] = bufByte[j + 46];
									byteArray_st_time[0] = bufByte[j + 47];
									
									byteArray_end_time[3] = bufByte[j + 48];
									byteArray_end_time[2] = bufByte[j + 49];
									byteArray_end_time[1] = bufByte[j + 50];
									byteArray_end_time[0] = bufByte[j + 51];
									
									scene_data.start_time = fromByteArray(byteArray_st_time);
									scene_data.end_time = fromByteArray(byteArray_end_time);
									
									// j now sits on offset 51, so each following entry is read
									// from j+1 onward.
									j=j+51;
									//event
									if( scene_data.num_event > 0)
									{
										// Each event spans 40 bytes: header fields at j+1 to j+15,
										// then a 24-byte value at j+16 to j+39.
										for(int x=0;x<scene_data.num_event;x++)
										{ 
											if(j + 16 > bufByte.length)
												return -4;
											int _method = Utility.toUnsigned(bufByte[j+1]);
											int _time_unit = Utility.toUnsigned(bufByte[j+2]);
											int _id = Utility.toUnsigned(bufByte[j+3]);
											int _model = Utility.toUnsigned(bufByte[j+4]);
											// The index is two bytes, low byte first: 05 01 gives
											// 261.
											int _index = (bufByte[j+5] & 0xff) + ((bufByte[j+6] & 0xff)<<8);
											int _condition = Utility.toUnsigned(bufByte[j+7]);
											int _date = Utility.toUnsigned(bufByte[j+13]);
											int _month = Utility.toUnsigned(bufByte[j+14]);
											int _year = Utility.toUnsigned(bufByte[j+15]);
											
											// copyOfRange pads with zeros past the buffer end, so
											// a short final value does not throw.
											byte[] byteArrayValue = Arrays.copyOfRange(bufByte, j+16, j+16+24);
											
											scene_data.create_event_action_obj(_time_unit,_method,_id,
													 _model,_index,_condition,0,
													  _date, _month, _year,byteArrayValue, 0);
											j=j+24+16;
										}
									}
									//action
									if( scene_data.num_action > 0)
									{
										// Each action spans 32 bytes: fields at j+1 to j+7, then a
										// 24-byte value at j+8 to j+31.
										for(int x=0;x<scene_data.num_action;x++)
										{ 
											if(j + 8 > bufByte.length)
												return -4;
											int _method1 = Utility.toUnsigned(bufByte[j+1]);
											int _time_unit1 = Utility.toUnsigned(bufByte[j+2]);
											int _id1 = Utility.toUnsigned(bufByte[j+3]);
											int _model1 = Utility.toUnsigned(bufByte[j+4]);
											int _index1 = Utility.toUnsigned(bufByte[j+5]);
											int _condition1 = Utility.toUnsigned(bufByte[j+6]);
											int _date1 = Utility.toUnsigned(bufByte[j+7]);
											
											byte[] byteArrayValue1 = Arrays.copyOfRange(bufByte, j+8, j+8+24);
											
											// Action fields fill different argument positions than
											// event fields, with 0 in unused slots and a final
											// flag of 1 instead of 0.
											scene_data.create_event_action_obj(_time_unit1,_method1,0,
													 _id1,_model1,0,0,
													  _index1, _condition1, _date1, byteArrayValue1,1);
											
											j=j+24+8;
										}
									}
									ZwaveSceneAllInfoData.add(scene_data);
									scene_count++;
									}

								}
								// After a record, j points at its last byte, so this step resumes
								// the tag scan just past it.
								j++;
							}
						} //end if( zwave_type == 0x00e3){ //zwave rule
						break;
					}
				// advance past tag byte, length byte and payload
				i4 += Utility.toUnsigned(bufByte[i4+1]) + 2;
			}
		}
		return 0;
	}
	int fromByteArray(byte[] bytes) {
		 return bytes[3] & 0xFF |
		        (bytes[2] & 0xFF) << 8 |
		        (bytes[1] & 0xFF) << 16 |
		        (bytes[0] & 0xFF) << 24;
	}
	/**
	 * Sets failedReason back to -1 until run replaces it with the code from Parse.
	 */
	public void setRxMsg(byte[] rxMsg2) {
		rxMsg = rxMsg2;
		failedReason=-1;
	}
	@Override
	public void run() {
		// The listener is called only on a 0 result, so it must be set before a successful run;
		// other codes stay in failedReason.
		failedReason = Parse(rxMsg);
		if(0==failedReason){
			sceneParseListener.onParseFinish(ZwaveSceneAllInfoData);
		}
	}
	private SceneParseListener sceneParseListener;
	public void setSceneParseListener(SceneParseListener listener){
		sceneParseListener = listener;
	}
	public static Bitmap convertGreyImg(Bitmap img){
		return null;
	}
	private void exportByteArrayFile(byte[] byteArray, String path) throws IOException{
	}
}
