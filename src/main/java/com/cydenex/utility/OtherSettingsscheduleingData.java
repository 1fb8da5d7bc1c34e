/*
 * Decodes a device reply packet of message type 121 into schedule events, recording,
 * motion-trigger, alarm and email settings, and keeps a shared list of schedule events that the
 * app can extend. Parse checks a six-byte header: magic 0xAB 0xCD, a big-endian length in bytes 2
 * and 3, format version 1 and type 121. It then walks type-length-value records, storing numbers
 * through GetInt and text as zero-terminated strings. Each Parse call replaces the static
 * schedule_list and sets schedulecount to its size. add_schedule appends to that same list, so
 * Parse must run before it.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

public class OtherSettingsscheduleingData implements Serializable {

	static final String _TAG = "SettingsscheduleingData";

	private static final long serialVersionUID = 1L;


	/**
	 * Size of schedule_list when Parse last finished; add_schedule appends without changing it.
	 */
	public int schedulecount = 0;
	/**
	 * One schedule entry, filled by Parse from a hyphen-separated text record or by add_schedule
	 * from fixed values; schedule_name stays empty unless a 0xf5 record carries a name or
	 * add_schedule gets type 1.
	 */
	public static class schedule_event{
		public int action;
		public int method;
		public int schedule_status;
		public int weekday_flag;
		public long startTime;
		public long endTime;
		public String schedule_name = "";
	}

    public byte modelId;
    public int sd_recording;
	public int montion_trigger_type;

	public int do_alarm;
	
	public String email1;
	public String email2;
	public String email3;
	
	public int speaker_alarm;
	public int nas_cloud_alarm;
	public int temp_alarm;
	
	// schedule motion
	public static List<schedule_event> schedule_list;
	/**
	 * Last event built by add_schedule; being static, it is shared by all instances and replaced
	 * on each call.
	 */
	static schedule_event add_s;
	public String schedule_event_t ;
	/**
	 * Scratch text of the latest schedule record; both 0x9a and 0xf5 records overwrite it while
	 * reading.
	 */
	public String schedule_events ;
	
	public String ss;

	/**
	 * Reads four bytes at pos as a big-endian int; masking each byte with 0xFF stops sign
	 * extension, so 00 00 01 02 gives 258 and FF FF FF F6 gives -10. pos+3 must lie inside the
	 * array.
	 */
	public int GetInt(byte[] pkt, int pos) {
		int tmp = (pkt[pos] & 0xFF)<<24 | (pkt[pos+1] & 0xFF)<<16 | (pkt[pos+2] & 0xFF)<<8 | (pkt[pos+3] & 0xFF);
		return tmp;
	}
	
	/**
	 * Reads six bytes at pos as an unsigned big-endian value; the top two bytes are widened to
	 * long before shifting so they land in bits 40 and 32, and 00 00 00 00 01 00 gives 256.
	 */
	public long Get6Int(byte[] pkt, int pos) {
		long tmp = (long) (pkt[pos] & 0xff)<<40 | (long) (pkt[pos+1] & 0xff)<<32 | (long) (pkt[pos+2] & 0xff)<<24 | (pkt[pos+3] & 0xff)<<16 | (pkt[pos+4] & 0xff)<<8 | (pkt[pos+5] & 0xff);
		return tmp;
	}
	
	 
    /**
     * Returns 0 on success, -1 for a short packet or wrong magic, -2 for a wrong format version
     * and -3 for a wrong message type; numeric and email fields whose records are absent keep
     * their previous values.
     */
    public int Parse(byte[] pkt) {
    	
    	int ret = 0;
    	// The list is replaced before any header check, so even a rejected packet leaves
    	// schedule_list empty.
    	schedule_list = new LinkedList<OtherSettingsscheduleingData.schedule_event>();
    	if (pkt.length < 6) {
    		ret = -1;
    		Log.e(_TAG, String.format("packet too short, length = %d", pkt.length));
    		
    		return ret;
    	}
    	if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
    		ret = -1;
    		Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
    		
    		return ret;
    	}
    	
    	if (1 != pkt[4]) {
    		ret = -2;
    		Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
    		
    		return ret;
    	}

        //Check message type
    	if (121 != toUnsigned(pkt[5])) {
    		ret = -3;
    		Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REP(%d)", pkt[5], 121));
        
    		return ret;
    	}
    	
    	// Declared length is big-endian in bytes 2 and 3 (0x01, 0x10 gives 272) and is capped at
    	// the array length so the loop bound stays within the buffer.
    	int pktlen = toUnsigned(pkt[3]) + (toUnsigned(pkt[2]) << 8);
    	pktlen = Math.min(pktlen, pkt.length);
    	
    	for (int i = 6; i < pktlen; i++)
        	Log.i(_TAG, String.format("pkt[%d] = 0x%x", i, pkt[i]));
    	
    	
    	// Each record is a type byte, a length byte and a value from i+2; numeric records advance
    	// by 2 plus the length byte, while text records advance past their zero terminator
    	// instead.
    	for (int i = 6; i < pktlen; ) {
    		
    		// Stops when fewer than two bytes remain, since the type and length bytes could not
    		// both be read.
    		if (i + 2 > pktlen)
    			break;
    		// Value bytes left after this record's header; numeric cases skip the read when it is
    		// too small, but the index still advances by the length byte.
    		int avail = pktlen - i - 2;
    		
    		Log.d(_TAG, String.format("Type = 0x%x, Len = %d", pkt[i], pkt[i+1]));


    		int iChs = 0 ;
    		
            switch (pkt[i]) {

            case (byte)0x6c:
                if (avail < 4) break;
                montion_trigger_type = GetInt(pkt, i+2);
                break;

            case (byte)0x95:
                if (avail < 4) break;
                sd_recording = GetInt(pkt, i+2);
                break;

            case (byte)0x28:
                if (avail < 1) break;
                modelId = pkt[i+2];
                break;
                
            // Event text action-method-weekday-start-end, read up to the first zero byte or pktlen
            // with each byte taken as one char; the record's length byte is not used for this
            // record.
            case (byte)0x9a:
                schedule_event s = new schedule_event();
                iChs = 0;
          	  	for(iChs = 0; iChs+i+2 < pktlen && pkt[iChs+i+2] != 0 ; iChs++ ) {
          	  		try {
                      if(iChs == 0) {
                          schedule_events = String.format("%c", pkt[iChs+i+2]);
                      }
                      else {
                          schedule_events += (char)pkt[iChs+i+2];
                      }
                    }
                    catch(Exception e) {
                        schedule_events = "";
                    }
          	  	}
          	  	if (iChs == 0) {
          	  		// empty event string: skip the type/length header and its terminating zero
          	  		i += 3;
          	  		continue;
          	  	}
          	  	Log.i(_TAG, "get_schedule_event = "+schedule_events);
          	  	// For "8-1-0-100-200" this gives action 8, method 1, weekday_flag 0, startTime 100
          	  	// and endTime 200; fewer than five fields or a non-numeric field throws out of
          	  	// Parse.
          	  	String schedule_events_sp[] = schedule_events.split("-");
          	  	for(int iSp = 0; iSp < schedule_events_sp.length; iSp++ ) {
          	  		s.action = (int) Long.parseLong(schedule_events_sp[0]);
          	  		s.method = Integer.parseInt(schedule_events_sp[1]);
          	  		s.weekday_flag = Integer.parseInt(schedule_events_sp[2]);
          	  		s.startTime = Integer.parseInt(schedule_events_sp[3]);
          	  		s.endTime = Integer.parseInt(schedule_events_sp[4]);
          	  	}
          	  	schedule_list.add(s);
          	  	// skip the type/length header, the string and its terminating zero
          	  	i += iChs + 3;
          	  	continue;

            // Event text action-status-method-weekday-start-end-name; the char loop here only
            // measures the string length iChs, and the event itself is then decoded from the raw
            // bytes as UTF-8, so the name may hold multi-byte characters.
            case (byte)0xf5:
                schedule_event s1 = new schedule_event();
                iChs = 0;
          	  	for(iChs = 0; iChs+i+2 < pktlen && pkt[iChs+i+2] != 0 ; iChs++ ) {
          	  		try {
                      if(iChs == 0) {
                          schedule_events = String.format("%c", pkt[iChs+i+2]);
                      }
                      else {
                          schedule_events += (char)pkt[iChs+i+2];
                      }
                    }
                    catch(Exception e) {
                        schedule_events = "";
                    }
          	  	}
          	  	if (iChs == 0) {
          	  		// empty event string: skip the type/length header and its terminating zero
          	  		i += 3;
          	  		continue;
          	  	}
          	  	
          	  // Copies the iChs string bytes that start at i+2; i2 advances alongside sb, so the
          	  // offsets match pkt[i+2+sb].
          	  byte  schedule_byte[] = new byte[iChs];
          	  int i2=i;
            	for(int sb = 0; sb < iChs; sb++ )
          	  	{
              	schedule_byte[sb] = pkt[i2+2];
              i2++;
          	  	}

          	  String schedule_event_utf8 = new String(schedule_byte, StandardCharsets.UTF_8);
              Log.i(_TAG, "get_schedule_event_2 = "+schedule_event_utf8);
          	  	String schedule_events2_sp[] = schedule_event_utf8.split("-");
          	  	
          	  	s1.action = (int) Long.parseLong(schedule_events2_sp[0]);
          	  	s1.schedule_status = Integer.parseInt(schedule_events2_sp[1]);
          	  	s1.method = Integer.parseInt(schedule_events2_sp[2]);
          	  	s1.weekday_flag = Integer.parseInt(schedule_events2_sp[3]);
          	  	s1.startTime = Integer.parseInt(schedule_events2_sp[4]);
          	  	s1.endTime = Integer.parseInt(schedule_events2_sp[5]);
          	  	// Fields from the seventh onward form the name, and hyphens removed by split are
          	  	// put back, so "8-0-8-0-100-200-front-door" yields the name "front-door"; with
          	  	// exactly six fields the name stays empty.
          	  	if(7 <= schedule_events2_sp.length) {
          	  		s1.schedule_name = (schedule_events2_sp[6]);
          	  		for(int iName = 7; iName < schedule_events2_sp.length ; iName++ ) {
          	  			s1.schedule_name = s1.schedule_name+"-";
          	  			s1.schedule_name = s1.schedule_name+schedule_events2_sp[iName];
              	  	}
              	}
          	  	schedule_list.add(s1);
          	  	// skip the type/length header, the string and its terminating zero
          	  	i += iChs + 3;
          	  	continue;

            case (byte)0x93:
                if (avail < 4) break;
                do_alarm = GetInt(pkt, i+2);
                break;
                
                
            // Email records 0x88, 0x89 and 0x8a are read to the zero byte like the event strings,
            // then skipped by the string length plus three, ignoring the length byte.
            case (byte)0x88:
                iChs = 0;
          	  	for(iChs = 0; iChs+i+2 < pktlen && pkt[iChs+i+2] != 0 ; iChs++ ) {
          	  		try {
                      if(iChs == 0) {
                          email1 = String.format("%c", pkt[iChs+i+2]);
                      }
                      else {
                          email1 += (char)pkt[iChs+i+2];
                      }
                    }
                    catch(Exception e) {
                        email1 = "";
                    }
          	  		Log.d(_TAG, String.format("network type = %s", email1));
          	  	}
          	  	i += iChs + 3;
          	  	continue;
            case (byte)0x89:
                iChs = 0;
          	  	for(iChs = 0; iChs+i+2 < pktlen && pkt[iChs+i+2] != 0 ; iChs++ ) {
          	  		try {
                      if(iChs == 0) {
                          email2 = String.format("%c", pkt[iChs+i+2]);
                      }
                      else {
                          email2 += (char)pkt[iChs+i+2];
                      }
                    }
                    catch(Exception e) {
                        email2 = "";
                    }
          	  		Log.d(_TAG, String.format("network type = %s", email2));
          	  	}
          	  	i += iChs + 3;
          	  	continue;
            case (byte)0x8a:
                iChs = 0;
          	  	for(iChs = 0; iChs+i+2 < pktlen && pkt[iChs+i+2] != 0 ; iChs++ ) {
          	  		try {
                      if(iChs == 0) {
                          email3 = String.format("%c", pkt[iChs+i+2]);
                      }
                      else {
                          email3 += (char)pkt[iChs+i+2];
                      }
                    }
                    catch(Exception e) {
                        email3 = "";
                    }
          	  		Log.d(_TAG, String.format("network type = %s", email3));
          	  	}
          	  	i += iChs + 3;
          	  	continue;
                
                
            case (byte)0xb5:
            	if (avail < 4) break;
            	speaker_alarm = GetInt(pkt, i+2);
            	Log.d(_TAG, "speaker_alarm = "+speaker_alarm);
                break;
            case (byte)0xe6:
            	if (avail < 4) break;
            	nas_cloud_alarm = GetInt(pkt, i+2);
            	Log.d(_TAG, "nas_cloud_alarm = "+nas_cloud_alarm);
                break;

            default:
                break;
            }
  
            // Reached only by numeric and unknown records, since text records continue with their
            // own advance; a 0x6c record of length 4 moves i by 6.
            i +=  2 + toUnsigned(pkt[i+1]);
  
        }
     	Log.d(_TAG, "Parse done!");
     	
     	schedulecount = schedule_list.size();
        
    	return ret;
    }

    
    /**
     * Appends a default event (action 8, status 0, weekday_flag 0, fixed start and end) to the
     * list Parse created. Type 1 gives method 8 and keeps the given name; any other type gives
     * method 1 with an empty name. Needs a prior Parse, which creates schedule_list.
     */
    public static void add_schedule(int type, String schedule_name) {
		add_s = new schedule_event();
		
		add_s.action = 0x00000008;
		add_s.schedule_status = 0x00000000;
		if(1 == type) {
			add_s.method = 0x00000008;
			add_s.schedule_name = schedule_name;
		}
		else {
			add_s.method = 0x00000001;
		}
		add_s.weekday_flag = 0x00000000;
		add_s.startTime = 1201824000;
		add_s.endTime = 1201910399;
		schedule_list.add(add_s);
	}
	
    /**
     * Maps a signed byte to 0..255: the low seven bits plus 128 when the sign bit is set, so 0x9a
     * (-102) becomes 26 + 128 = 154; used for lengths and the message type so values above 127 are
     * not negative.
     */
    int toUnsigned(byte val)
    {
        int result = 0;
        result += (val & 0x7F);
        result += ( ( val & 0x80 ) >> 7 ) * 128;
        return result;
    }
}
