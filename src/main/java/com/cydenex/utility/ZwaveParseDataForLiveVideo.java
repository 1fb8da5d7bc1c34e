/*
 * Decodes a binary device update frame into a new instance of this same class, held in zd_live,
 * and works out what kind of device sent it. Parse walks tag-length-value records that start at
 * byte 6. For each matching record it copies the node, length, class and command bytes and passes
 * a 25-byte parameter block to parse_Parameters. parse_Parameters dispatches on the class value
 * and sets support_ flags, an on/off or level status, a numeric reading in live_str and a unit
 * label in scale_str. Thermostat, multilevel sensor and notification payloads go through helper
 * methods that write their results into zd_live, and meter payloads are bit-decoded inline. After
 * each 0xd7 record, Parse turns the first detected capability into sensor_type_value, while
 * parseForNodeId is a static shortcut that extracts only the node number.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Implements Serializable, and zd_live is a non-transient field of this same type, so serializing
 * an object also serializes its latest result.
 */
public class ZwaveParseDataForLiveVideo implements Serializable {
	  
	private static final long serialVersionUID = 1L;
	static final String _TAG = "ZwaveUpdateData";
	/**
	 * Filled from an unsigned byte, so it ranges from 0 to 255.
	 */
	public int node_id;//1byte
	/**
	 * Holds the result of the most recent Parse call and is replaced by a new instance at the
	 * start of each call. parse_Parameters and the helpers below write their results into this
	 * object, so it must be non-null before they run or they throw NullPointerException.
	 */
	public ZwaveParseDataForLiveVideo zd_live;
	public int cmdLen_sensor;
	/**
	 * Set from the record's length byte. parse_Parameters uses it to tell short payloads of
	 * classes 0x20 and 0x30 from long ones.
	 */
	public int cmdLen;//1byte
	public int cmd_class;//1byte
	public int cmd;//1byte
	/**
	 * Always 25 bytes when set by Parse, zero-padded if the frame ends sooner, so fixed indexes up
	 * to 24 stay within bounds.
	 */
	public byte[] parameters;//25byte
	/**
	 * Starts at -1 until a payload sets it. Depending on the class it holds 0 or 1, a level, a
	 * channel number or a raw signed byte.
	 */
	public int cmd_on_off_status;
	/**
	 * Unit label that goes with live_str. It starts empty and is left unchanged by payloads that
	 * carry no unit.
	 */
	public String scale_str;
	/**
	 * On/off state per channel: channel n is stored at index n-1, for channels 1 to 128.
	 */
	public boolean[] multi_status;
	/**
	 * Last channel number seen in an on/off multichannel payload.
	 */
	public int isMulti;
	/**
	 * Last channel number seen in a level multichannel payload.
	 */
	public int isMultiLevel;
	/**
	 * Level per channel, using the same 1-based to 0-based indexing as multi_status.
	 */
	public int[] multi_level_status;
	/**
	 * Every support_ field starts at -1, meaning not reported, and decoding sets it to 1 when a
	 * payload shows that capability. A few paths put a flag back to -1, or set the multichannel
	 * switch flag to 0.
	 */
	public int support_temperature;
	public int support_luminance;
	public int support_curtain;
	public int support_switch;
	public int support_smoke;
	public int support_motion;
	public int support_window_door;
	public int support_alarm;
	public int support_intrusion;
	public int support_co;
	public int support_co2;
	public int support_heat;
	public int support_water;
	public int support_freeze;
	public int support_tamper;
	public int support_aux;
	public int support_tilt;
	public int support_glass_break;
	public int support_humidity;
	public int support_colorful;
    public int support_colorful_switch;
	public int support_battery;
	public int support_access_control;
	public int support_home_security;
	public int support_power_management;
	public int support_system;
	public int support_emergency;
	public int support_clock;
	public int support_appiance;
	public int support_home_health;
	public int support_power_meter;
	public int suppor_wired_door_window_detector;
	public int support_meter;
	public int support_thermostat;
	public int support_setpoint_thermostat;
	public int support_panic;
	public int support_garage;
	public int support_remote_control;
	public int support_scene_control;
	public int support_buzzer;
	public int support_multichannal_switch;
	public int support_multilevel_switch;
	public int support_wall_controller;
	public int support_ch4;
	
	public int support_multilevel_sensor;
	public int support_global_value;
	public int support_notification_v4;
	public int support_inactive_alarm;

	/**
	 * The signed first byte of a fan payload, as returned by parseFanData.
	 */
	public int fanPower;
	/**
	 * The signed first byte of an air status payload, as returned by parseAirStatusData.
	 */
	public int airStatus;
	
	
	/**
	 * Numeric reading. It is a double so that meter values can keep their fractional part.
	 */
	public double live_str;

	/**
	 * Stays 0 until the mapping in Parse picks a code from the first support flag that is set.
	 */
	public int sensor_type_value = 0;
	/**
	 * Starts at -1. Many handled classes set it to 0 or 1, and it goes back to -1 for multichannel
	 * payloads whose selector byte is not handled.
	 */
	public int isControllble = -1; 
	public int cmd_multi_status;
	
	/**
	 * Copies the dimmer level, or becomes 1 when a multichannel payload reports a positive value.
	 */
	public int colorful_power_on_off_status = 0;
	/**
	 * Color components stay at -1 until a color payload sets one of them to a value from 0 to 255.
	 */
	public int is_WarmWhite = -1;
	public int is_CoolWhite = -1;
	public int is_Red = -1;
	public int is_Green = -1;
	public int is_Blue = -1;

	
	/**
	 * Resets every status to unknown, so the capability chain in Parse only sees flags that the
	 * current frame set. Both channel arrays hold 128 entries.
	 */
	public ZwaveParseDataForLiveVideo() {
		sensor_type_value = 0;
		isControllble = -1; 
		cmd_on_off_status = -1;
		scale_str = "";
		multi_status = new boolean[128];
		isMulti = 0;
		isMultiLevel = 0;
		multi_level_status = new int[128];
		support_temperature = 	support_luminance = support_curtain =
		support_switch = support_smoke = support_motion =
		support_window_door = support_alarm = support_intrusion = 
		support_co = support_co2 = support_heat = 
		support_water =  support_freeze = support_tamper = 
		support_aux = support_tilt = support_glass_break = 
		support_humidity = support_colorful = support_colorful_switch = support_battery = -1;
		support_access_control = support_home_security = support_power_management = 
		support_system = support_emergency = support_clock =
		support_appiance = support_home_health = support_power_meter =
		suppor_wired_door_window_detector = -1;
		colorful_power_on_off_status = 0;
		is_WarmWhite = -1;
		is_CoolWhite = -1;
		is_Red = -1;
		is_Green = -1;
		is_Blue = -1;
		support_meter = 	support_thermostat = support_setpoint_thermostat =
		support_panic = support_garage = support_remote_control = 
		support_scene_control = support_buzzer = support_multichannal_switch = 
		support_multilevel_switch = support_wall_controller = support_ch4 = 
		support_multilevel_sensor = support_global_value = support_notification_v4 = 
		support_inactive_alarm = -1;
	}

	/**
	 * Walks the same record layout as Parse and returns the third byte, unsigned, of the last
	 * record whose tag is 0xd7. It returns -1 if no such record exists. Example: a record at
	 * offset 6 reading d7 03 2a ... returns 42, and the walk then skips 3+2 bytes to offset 11.
	 */
	public static int parseForNodeId(byte[] parameters) {
		int nodeID = -1;
		int cmd_len = 0;
		// Bytes 2 and 3 give the frame length that bounds the walk, e.g. 0x00, 0x10 gives 16.
		// Frames of 4 bytes or fewer keep cmd_len at 0, so the loop never runs.
		if (parameters.length > 3) {
			cmd_len = parameters[2] << 8;
			cmd_len += parameters[3];
		}
		// The i + 1 test keeps the record's length byte within the array. The tag at i is then
		// within it too.
		for (int i = 6; i < cmd_len && i + 1 < parameters.length;) {
			switch (parameters[i]) {
			case (byte) 0xd7:
				if (i + 2 < parameters.length)
					nodeID = (Utility.toUnsigned(parameters[i + 2]));
				break;
			}
			// Each record is a tag, a length byte, then that many bytes, so the next tag is
			// length+2 ahead. Even a zero length advances i by 2, so the loop always ends.
			i += ((Utility.toUnsigned(parameters[i + 1 ])) + 2);
		}

		return nodeID;
	}

	/**
	 * Decodes one frame into a new zd_live and always returns 0; callers read the outcome from
	 * zd_live. Later records overwrite node, class and parameters, but support_ flags set by
	 * earlier records remain because the same zd_live is reused for the whole loop.
	 */
	public int Parse(byte[] data) {
		int temp = 0;
		int cmd_len = 0;
		// Example: data[2] = 0x00 and data[3] = 0x30 give cmd_len 48, so records are read while i
		// stays below 48.
		if (data.length > 3) {
			cmd_len = data[2] << 8;
			cmd_len += data[3];
		}
		// Created before the loop, so a frame with no matching record still leaves a fresh object
		// with all flags at -1 and sensor_type_value at 0.
		zd_live = new ZwaveParseDataForLiveVideo();
		Log.e(_TAG, "==========update device===========");
		
		for (int i = 6; i < cmd_len && i + 1 < data.length;) {
			switch (data[i]) {
			// data[i] is a signed byte, so the constant is cast to byte (-7) to match. This record
			// is decoded only when its fourth byte is 242. Its node byte is at i+6, and length,
			// class, command and parameters each sit one byte later than in the 0xd7 record.
			case (byte) 0xf9:
				// i + 10 <= length keeps the copy's start index valid. copyOfRange fills any
				// positions past the end of data with zeros.
				if (i + 10 <= data.length && 242 == Utility.toUnsigned(data[i + 3])) {
					zd_live.node_id = (Utility.toUnsigned(data[i + 6]));
					zd_live.cmdLen = (Utility.toUnsigned(data[i + 7]));
					zd_live.cmd_class = (Utility.toUnsigned(data[i + 8]));
					// For this record type only, the command is stored one below the raw byte.
					zd_live.cmd = (Utility.toUnsigned(data[i + 9] )) - 1;
					// The copy ignores the record's own length byte and always takes 25 bytes.
					zd_live.parameters = Arrays.copyOfRange(data, i + 10, i + 35);
					// This record type skips the capability mapping below, so sensor_type_value
					// keeps whatever an earlier 0xd7 record set, or 0.
					parse_Parameters(zd_live.cmd_class, zd_live.cmdLen,
							zd_live.parameters);
				}
				
				break;
			case (byte) 0xd7:
				// Requires i+9 to be at most the array length, so the parameter copy starts within
				// the array.
				if (i + 9 > data.length)
					break;
				zd_live.node_id = (Utility.toUnsigned(data[i + 2]));
				zd_live.cmdLen = (Utility.toUnsigned(data[i + 6]));
				zd_live.cmd_class = (Utility.toUnsigned(data[i + 7]));
				zd_live.cmd = (Utility.toUnsigned(data[i + 8]));
				zd_live.parameters = Arrays.copyOfRange(data, i + 9, i + 34);
				Log.i(_TAG, "node_id = " + zd_live.node_id);
				Log.i(_TAG, "cmdLen = " + zd_live.cmdLen);
				Log.i(_TAG, "cmdClass = " + zd_live.cmd_class);
				Log.i(_TAG, "cmd = " + zd_live.cmd);
				// Indexes up to 11 stay within bounds because parameters is always 25 bytes long
				// here.
				Log.i(_TAG, "parameters[0] =" + Utility.toHex(zd_live.parameters[0])
						+ ", parameters[1] = "
						+ Utility.toHex(zd_live.parameters[1])
						+ ", parameters[2] = "
						+ Utility.toHex(zd_live.parameters[2])
						+ ", parameters[3] = "
						+ Utility.toHex(zd_live.parameters[3])
						+ ", parameters[4] = "
						+ Utility.toHex(zd_live.parameters[4])
						+ ", parameters[5] = "
						+ Utility.toHex(zd_live.parameters[5])
						+ ", parameters[6] = "
						+ Utility.toHex(zd_live.parameters[6])
						+ ", parameters[7] = "
						+ Utility.toHex(zd_live.parameters[7])
						+ ", parameters[8] = "
						+ Utility.toHex(zd_live.parameters[8])
						+ ", parameters[9] = "
						+ Utility.toHex(zd_live.parameters[9])
						+ ", parameters[10] = "
						+ Utility.toHex(zd_live.parameters[10])
						+ ", parameters[11] = "
						+ Utility.toHex(zd_live.parameters[11]));
				parse_Parameters(zd_live.cmd_class, zd_live.cmdLen,
						zd_live.parameters);
				// map the detected capability to a device type value
				if (1 == zd_live.support_smoke) {
					zd_live.sensor_type_value = 100;
				} else if (1 == zd_live.support_motion) {
					zd_live.sensor_type_value = 101;
				} else if (1 == zd_live.support_window_door) {
					zd_live.sensor_type_value = 102;
				} else if (1 == zd_live.support_luminance) {
					zd_live.sensor_type_value = 103;
				} else if (1 == zd_live.support_temperature) {
					zd_live.sensor_type_value = 104;
				} else if (1 == zd_live.support_humidity) {
					zd_live.sensor_type_value = 105;
				} else if (1 == zd_live.support_co) {
					zd_live.sensor_type_value = 106;
				} else if (1 == zd_live.support_co2) {
					zd_live.sensor_type_value = 107;
				} else if (1 == zd_live.support_heat) {
					zd_live.sensor_type_value = 108;
				} else if (1 == zd_live.support_water) {
					zd_live.sensor_type_value = 109;
				} else if (1 == zd_live.support_freeze) {
					zd_live.sensor_type_value = 110;
				} else if (1 == zd_live.support_tamper) {
					zd_live.sensor_type_value = 111;
				} else if (1 == zd_live.support_aux) {
					zd_live.sensor_type_value = 112;
				} else if (1 == zd_live.support_tilt) {
					zd_live.sensor_type_value = 113;
				} else if (1 == zd_live.support_glass_break) {
					zd_live.sensor_type_value = 114;
				} else if (1 == zd_live.support_battery) {
					zd_live.sensor_type_value = 115;
				} else if (1 == zd_live.support_power_meter) {
					zd_live.sensor_type_value = 116;
				} else if (1 == zd_live.support_intrusion) {
					zd_live.sensor_type_value = 117;
				} else if (1 == zd_live.suppor_wired_door_window_detector) {
					zd_live.sensor_type_value = 118;
					// A wired detector whose short payload had a second byte of 1 gets 133 instead
					// of 118.
					if(zd_live.support_global_value == 1)
					{
						zd_live.sensor_type_value = 133;
					}
				} else if (1 == zd_live.suppor_wired_door_window_detector) {
					if( 3 > cmdLen_sensor)
					{
						zd_live.sensor_type_value = 128;
					}
					else{
						zd_live.sensor_type_value = 118;
					}
				} else if (1 == zd_live.support_panic) {
					zd_live.sensor_type_value = 119;
				} else if (1 == zd_live.support_setpoint_thermostat) {
					zd_live.sensor_type_value = 120;
				} else if (1 == zd_live.support_remote_control) {
					zd_live.sensor_type_value  = 121;
				} else if (1 == zd_live.support_scene_control) {
					zd_live.sensor_type_value = 122;
				} else if (1 == zd_live.support_garage) {
					zd_live.sensor_type_value = 123;
				} else if (1 == zd_live.support_wall_controller) {
					// This flag is set by the three-byte form of class 0x20 in parse_Parameters.
					// This branch also marks the device as not controllable.
					zd_live.sensor_type_value = 124;
					zd_live.isControllble = 0;
				} else if (1 == zd_live.support_thermostat) {
					zd_live.sensor_type_value = 125;
				} else if (1 == zd_live.support_ch4) {
					zd_live.sensor_type_value = 126;
				} else if (1 == zd_live.support_multichannal_switch) {
					zd_live.sensor_type_value = 127;
				}
				else if (1 == zd_live.support_inactive_alarm )
				{//for inactive alarm
					zd_live.sensor_type_value = 136;
				}
				else if (0x71 == (zd_live.cmd_class) && 4 == zd_live.cmdLen) {
					zd_live.support_notification_v4 =  1;
					zd_live.sensor_type_value = 134;
				}
				break;

			// Tag 0x01 only logs its third byte. Like every other record, it is skipped using its
			// length byte.
			case 0x01:
				if (i + 2 < data.length)
					Log.i(_TAG, "update channel: " + data[i + 2]);
				break;
			}
			i += ((Utility.toUnsigned(data[i + 1 ])) + 2);
		}
		Log.d(_TAG, "zd_live.sensor_type_value = " + zd_live.sensor_type_value );
		Log.d(_TAG, "LiveUpdate Parse one cmd class done!");
		return temp;
	}

	/**
	 * Dispatches on the class value and fills zd_live from the parameter block. cmd_class comes
	 * from an unsigned byte, so the plain int cases 0x80, 0x99, 0x94, 0xFE and 0x9C match values
	 * above 127. Every (byte)-cast case is below 0x80, so the cast leaves it unchanged. Classes
	 * not listed leave zd_live untouched. Parameter bytes are read as signed Java bytes unless
	 * masked with 0xff.
	 */
	public void parse_Parameters(int cmd_class, int cmd_len, byte[] parameter) {
		byte[] temp_multi = new byte[25];
		String ascii;
		Log.e(_TAG, "parse cmd_class : " + cmd_class);
		switch (cmd_class) {
		case (byte) 0x00:
			// Reads a fixed 25 bytes, so the parameter array must be at least that long; Parse
			// always passes exactly 25.
			for (int i = 0; i < 25; i++) {
				temp_multi[i] = parameter[i];
			}
			ascii = "";
			try {
				// Trailing zero padding decodes to NUL characters, and these stay in scale_str.
				ascii = new String(temp_multi, "UTF-8");
				Log.e("Alex","multichannel name = "+ ascii);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			zd_live.scale_str = ascii;
			break;
		case (byte) 0x20:
			// Only the three-byte form is decoded; any other length leaves zd_live as it was.
			if (3 == cmd_len)
			{
				zd_live.support_wall_controller = 1;
				// parameter[0] is signed, so 0xFF arrives as -1 and is stored as 99. Bytes 0x00 to
				// 0x63 are kept as they are.
				zd_live.cmd_on_off_status = parameter[0];
				if(-1 == zd_live.cmd_on_off_status)
					zd_live.cmd_on_off_status = 99;
				zd_live.live_str = zd_live.cmd_on_off_status;
				zd_live.isControllble = 0;
			}
			break;
		case (byte) 0x25:
			zd_live.support_switch = 1;
			// 0x00 gives 0, while 0xFF (read as -1) and 0x01 to 0x7F give 1. Other bytes above
			// 0x7F are negative and leave the status at its previous value.
			if (0x00 == parameter[0])
				zd_live.cmd_on_off_status = 0;
			else if((-1 == parameter[0]) || (parameter[0] > 0x00))
				zd_live.cmd_on_off_status = 1;
			zd_live.isControllble = 1;
			break;
		case (byte) 0x2b:
            // The status is the signed first byte. live_str takes the third byte unsigned, e.g.
            // 0xC8 gives 200.
            zd_live.cmd_on_off_status = parameter[0];
            zd_live.live_str = parameter[2] & 0xff;
            zd_live.isControllble = 0;
			break;
		case (byte) 0x40:
			// parseAirStatusData and parseFanData both return the signed first byte.
			zd_live.airStatus = parseAirStatusData(parameter);
			zd_live.support_thermostat = 1;
			zd_live.isControllble = 1;
			break;
		case (byte) 0x44:
			zd_live.fanPower = parseFanData(parameter);
		    zd_live.support_thermostat = 1;
			zd_live.isControllble = 1;
			break;
		case (byte) 0x26:	
			// 0x00 maps to 0 and 0xFF maps to 100. Any other byte is copied signed, e.g. 0x32
			// gives 50.
			if(((byte) 0x00) == parameter[0])
			{
				zd_live.cmd_on_off_status = 0;
			}
			else if(((byte) 0xff) == parameter[0])
			{
				zd_live.cmd_on_off_status = 100;
			}
			else
			{
				zd_live.cmd_on_off_status = parameter[0];
			}
			Log.e(_TAG,"parse cmd_on_off_status : "+zd_live.cmd_on_off_status);
			zd_live.isControllble = 1;
			zd_live.support_switch = 1;
			zd_live.support_multilevel_switch = 1;
			// Mirrors the dimmer level, so a level of 0 also clears the color power state.
			zd_live.colorful_power_on_off_status = zd_live.cmd_on_off_status;
			break;
		case (byte) 0x43:
			// These three bytes decode through the bit split in parseThermostatData: 0x42 is
			// precision 2, scale 0, size 2; 0x2a is precision 1, scale 1, size 2; 0x22 is
			// precision 1, scale 0, size 2. Only they mark a setpoint. Any other value marks a
			// thermostat and clears the temperature flag.
			if(((byte) 0x42) == parameter[1]||((byte) 0x2a) == parameter[1] || ((byte) 0x22) == parameter[1])
			{
				zd_live.support_setpoint_thermostat = 1;	
			}
			else
			{
				zd_live.support_thermostat = 1;
				zd_live.support_temperature = -1;
				
			}
			// Runs in both branches and overwrites live_str and scale_str with the decoded
			// temperature.
			parseThermostatData(parameter);	
			zd_live.isControllble = 1;
			break;
		// A plain int case, so it matches the unsigned class value 128. The level byte is masked,
		// so 0x64 gives 100 and 0xFF gives 255.
		case 0x80:
			zd_live.support_battery = 1;

			zd_live.live_str = parameter[0] & 0xff;
			zd_live.scale_str = "%";
			break;
		case (byte) 0x30:
			// Payloads longer than three bytes carry a type byte at parameter[1] that selects one
			// flag. Types outside 0x02 to 0x0D set no flag but still update the status.
			if (3 < cmd_len) {
				switch (parameter[1]) {
				case (byte) 0x02:
					zd_live.support_smoke = 1;
					break;
				case (byte) 0x03:
					zd_live.support_co = 1;
					break;
				case (byte) 0x04:
					zd_live.support_co2 = 1;
					break;
				case (byte) 0x05:
					zd_live.support_heat = 1;
					break;
				case (byte) 0x06:
					zd_live.support_water = 1;
					break;
				case (byte) 0x07:
					zd_live.support_freeze = 1;
					break;
				case (byte) 0x08:
					zd_live.support_tamper = 1;
					break;
				case (byte) 0x09:
					zd_live.support_aux = 1;
					break;
				case (byte) 0x0A:
					zd_live.support_window_door = 1;
					break;
				case (byte) 0x0B:
					zd_live.support_tilt = 1;
					break;
				case (byte) 0x0C:
					zd_live.support_motion = 1;
					break;
				case (byte) 0x0D:
					zd_live.support_glass_break = 1;
					break;
				}

				// 0x00 gives 0, and 0xFF (read as -1) or 0x63 gives 1. Any other value leaves the
				// status unchanged.
				if (0x00 == parameter[0])
					zd_live.cmd_on_off_status = 0;
				else if ((-1 == parameter[0]) || ((byte) 0x63 == parameter[0]))
					zd_live.cmd_on_off_status = 1;
			} else {
				// Short payloads count as a wired door/window detector. A second byte of 1 sets
				// support_global_value, which Parse turns into code 133.
				zd_live.suppor_wired_door_window_detector = 1;
				if (0x00 == parameter[0])
					zd_live.cmd_on_off_status = 0;
				else if (-1 == parameter[0])
					zd_live.cmd_on_off_status = 1;
				if(parameter[1] == 1)
					zd_live.support_global_value = 1;
			}
			
			zd_live.isControllble = 0;
			break;
		case (byte) 0x31:
			sensor_type(parameter);
			zd_live.isControllble = 0;
			break;
		case (byte) 0x33:
			zd_live.support_colorful = 1;
			// parameter[0] selects the color component and parameter[1] holds its value. The
			// Formatter prints a negative Byte with %x as its unsigned value, so (byte)0xC8
			// becomes "0xc8", then "c8", then 200; the result is always 0 to 255. A selector above
			// 0x04 sets only support_colorful.
			switch (parameter[0]) {
			case (byte) 0x00:
				String colorStrWarmWhite = String.format("0x%x", parameter[1]).replace("0x", "");
				zd_live.is_WarmWhite = Integer.parseInt(colorStrWarmWhite,16);
				break;
			case (byte) 0x01:
				String colorStrCoolWhite = String.format("0x%x", parameter[1]).replace("0x", "");
				zd_live.is_CoolWhite = Integer.parseInt(colorStrCoolWhite,16);
				break;
			case (byte) 0x02:
				String colorStrRed = String.format("0x%x",   parameter[1] ).replace("0x", "");
				zd_live.is_Red = Integer.parseInt(colorStrRed,16);
				break;
			case (byte) 0x03:
				String colorStrGreen = String.format("0x%x",  parameter[1]).replace("0x", "");
				zd_live.is_Green = Integer.parseInt(colorStrGreen,16);
				break;
			case (byte) 0x04:
				String colorStrBlue = String.format("0x%x", parameter[1] ).replace("0x", "");
				zd_live.is_Blue = Integer.parseInt(colorStrBlue,16);
				break;
			}
			zd_live.isControllble = 1;
			break;
		case (byte) 0x32:
		{
			// The first byte splits into a scale high bit, two rate bits and five type bits. The
			// second splits into three precision bits, two scale low bits and three size bits.
			// Then size value bytes follow big-endian from parameter[2]. Example: 0x21, 0x44, 00
			// 00 04 D2 gives type 1, scale 0, precision 2, size 4 and value 1234, so live_str is
			// 12.34 and scale_str is kWh.
			zd_live.support_power_meter = 1;
		    double real3Byte;
		    double real4Byte;
		    String fullStr32 = String.format("%8s", Integer.toBinaryString(parameter[0] & 0xFF)).replace(' ', '0');
		    String secondStr32 = String.format("%8s", Integer.toBinaryString(parameter[1] & 0xFF)).replace(' ', '0');
		    String scaleStr32 = fullStr32.substring(0,1);
		    String scalePrecision32 = fullStr32.substring(1,3);
		    String size32 = fullStr32.substring(3,8);
		    // the scale is split: its high bit is in the first byte, the low bits in the second
		    int meterType_byte = Integer.valueOf(scaleStr32 + secondStr32.substring(3,5),2);
		    int rateType = Integer.valueOf(scalePrecision32,2);
		    int unitType = Integer.valueOf(size32, 2).intValue();
		    String precisionStr = secondStr32.substring(0, 3);
		    String sizeStr32 = secondStr32.substring(5, 8);
		    int precisionValue = Integer.valueOf(precisionStr,2);
		    int data = Integer.valueOf(sizeStr32,2);
		    // The shift for the first value byte. With size 4 it starts at 24 and drops by 8 per
		    // byte, so each byte lands in its big-endian place. A size of 0 gives -8, the loop
		    // runs zero times and the value is 0.
		    int mProductionValue = (data-1) * 8;
		    double temp = Math.pow(10, precisionValue);
		    double formatCost = 0;
		    for(int i=2; i<(data + 2); i++){
		    	String bytesTemp = String.format("%32s", Integer.toBinaryString((parameter[i] & 0xFF) << mProductionValue)).replace(' ', '0');
		    	int value32Temp = Integer.valueOf(bytesTemp,2);
		    	formatCost += value32Temp;
		    	mProductionValue -= 8;
		    }
		    // Divides by 10 to the power of the precision, e.g. precision 2 turns 1234 into 12.34.
		    formatCost = formatCost/temp;

		    BigDecimal realCostConver = new BigDecimal(String.valueOf(formatCost));
		     // real3Byte rounds half up to two decimals. It becomes live_str for every meter type
		     // except kWh, which keeps the unrounded value.
		     real3Byte = realCostConver.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		     real4Byte = Math.round(formatCost);
		     // The two bytes after the value form a 16-bit big-endian number. When it is non-zero,
		     // the next size bytes are walked with the same shifts as the value.
		     String bytesStr44 = String.format("%16s", Integer.toBinaryString((parameter[2 + data] & 0xFF) << 8)).replace(' ', '0');
		    int value4Byte1 = Integer.valueOf(bytesStr44,2);
		    String bytesStr55 = String.format("%16s", Integer.toBinaryString(parameter[3 + data] & 0xFF)).replace(' ', '0');
		    int value4Byte2 = Integer.valueOf(bytesStr55,2);
		    int value4Byte = value4Byte1 + value4Byte2;
		    if(value4Byte != 0){
		    	int mProductionValue2 = (data-1) * 8;
			    int previousValue32Temp = 0;
			    for(int i = 4 + data; i< 4 + data + data; i++)
			    {
			    	String bytesTemp = String.format("%32s", Integer.toBinaryString((parameter[i] & 0xFF) << mProductionValue2)).replace(' ', '0');
			    	previousValue32Temp = Integer.valueOf(bytesTemp,2);
			    	mProductionValue2 -= 8 ;
			    }
			}

		    NumberFormat nf = NumberFormat.getInstance();
			 nf.setMaximumFractionDigits( 2 );
		   
		    
		    zd_live.live_str = real3Byte;
		    // unitType picks the group of labels and meterType_byte picks the label within it.
		    // Pairs that match no case leave scale_str as it was.
		    switch (unitType){
	        case 0x01:
	        	switch (meterType_byte){
	            case 0x00:
	            	zd_live.scale_str = "kWh";
		    		zd_live.live_str = formatCost;
	                break;
	            case 0x01:
	            	zd_live.scale_str = "kVAh";
	                break;
	            case 0x02:
	            	zd_live.scale_str = "W";
	                break;
	            case 0x03:
	            	zd_live.scale_str = "Pulse count";
	                break;
	            case 0x05:
	            	zd_live.scale_str = "A";
	                break;
	            case 0x04:
	            	zd_live.scale_str = "V";
	                break;
	            case 0x06:
	            	zd_live.scale_str = "Power Factor";
	                break;
	        	}
	            break;
	        case 0x02:
	        	switch (meterType_byte){
                case 0x00:
                	zd_live.scale_str = "Cubic meters";
                    break;
                case 0x01:
                	zd_live.scale_str = "Cubic feet";
                    break;
                case 0x03:
                	zd_live.scale_str = "Pulse count";
                    break;
            	}
	            break;
	        case 0x03:
	        	switch (meterType_byte){
                case 0x00:
                	zd_live.scale_str = "Cubic meters";
                    break;
                case 0x01:
                	zd_live.scale_str = "Cubic feet";
                    break;
                case 0x02:
                	zd_live.scale_str = "US gallons";
                    break;
                case 0x03:
                	zd_live.scale_str = "Pulse count";
                    break;
            	}
	            break;
	       
	        }


			zd_live.isControllble = 0;
			
			break;
		}
		case (byte) 0x60:
			// Multichannel payload: parameter[0] is the channel, parameter[2] holds one of the
			// class values handled above, and the embedded data starts at parameter[4].
			switch(parameter[2]){
			case 38:
				Byte s_parameter = parameter[0];
				// Byte.toString followed by parseInt gives the signed value of the byte, e.g. 3
				// stays 3 and 0xFF becomes -1. The channel number is also kept in
				// cmd_on_off_status.
				zd_live.cmd_on_off_status = Integer.parseInt(s_parameter.toString());
	            // isChannelIndex accepts 1 to 128, so channel n writes index n-1. Zero, negative
	            // or larger channels skip the array write.
	            if (isChannelIndex(zd_live.cmd_on_off_status, zd_live.multi_level_status.length))
	            	zd_live.multi_level_status[zd_live.cmd_on_off_status - 1] = parameter[4];
	            if(0<parameter[4])
	            {
	            	zd_live.colorful_power_on_off_status = 1;
	            }
	           
				zd_live.isMultiLevel = zd_live.cmd_on_off_status;
				zd_live.isControllble = 1;
				zd_live.support_switch = 1;
				zd_live.support_multichannal_switch = 1;
				break;
			// 0x20 and 37 share the on/off handling: a zero value byte clears the channel, and any
			// other value sets it and turns color power on.
			case (byte) 0x20:
			case 37:
				s_parameter = parameter[0];
				zd_live.cmd_on_off_status = Integer.parseInt(s_parameter.toString());
				
				
				boolean validChannel = isChannelIndex(zd_live.cmd_on_off_status, zd_live.multi_status.length);
				if (0x00 == parameter[4]){
					if (validChannel)
						zd_live.multi_status[zd_live.cmd_on_off_status
												- 1] = false;
				}
				else{
					if (validChannel)
						zd_live.multi_status[zd_live.cmd_on_off_status
												- 1] = true;
					zd_live.colorful_power_on_off_status = 1;
				}
					
			
				zd_live.isMulti = zd_live.cmd_on_off_status;
				zd_live.isControllble = 1;
				zd_live.support_switch = 1;
				zd_live.support_multichannal_switch = 1;
				break;
			case (byte) 0x71:
				zd_live.support_multichannal_switch = 0;
				// Drops the four header bytes so notification_sensor sees the embedded payload at
				// its usual offsets. With a 25-byte parameter array the copy is 21 bytes long.
				byte[] multiData = Arrays.copyOfRange(parameter, 4, parameter.length);
				notification_sensor(multiData);
	            zd_live.isControllble = 0;
				break; 
			case (byte) 0x32:
				// Uses the same meter decoding as the direct meter case, shifted by four: the
				// header bytes are parameter[4] and [5], and the value starts at parameter[6].
				String fullStr = String.format("%8s", Integer.toBinaryString(parameter[4] & 0xFF)).replace(' ', '0');
			    String secondStr = String.format("%8s", Integer.toBinaryString(parameter[5] & 0xFF)).replace(' ', '0');
			    String scaleStr = fullStr.substring(0,1);
			    String scalePrecision = fullStr.substring(1,3);
			    String size = fullStr.substring(3,8);
			    // the scale is split: its high bit is in the first byte, the low bits in the second
			    int meterType = Integer.valueOf(scaleStr + secondStr.substring(3,5),2);
			    int rateType = Integer.valueOf(scalePrecision,2);
			    int unit = Integer.valueOf(size, 2).intValue();
			    String secondScale = secondStr.substring(0, 3);
			    String secondSize = secondStr.substring(5, 8);
			    int secondScaleInt = Integer.valueOf(secondScale,2);
			    int data = Integer.valueOf(secondSize,2);
			    int mProductionValue = (data-1) * 8;
			    double temp = Math.pow(10,secondScaleInt);
			    double formatCost = 0;
			    for(int j=6; j<(data + 6); j++){
			    	String bytesStr = String.format("%32s", Integer.toBinaryString((parameter[j] & 0xFF) << mProductionValue)).replace(' ', '0');
			    	int valueInt = Integer.valueOf(bytesStr,2);
			    	formatCost += valueInt;
			    	mProductionValue -= 8;
			    }
			    formatCost = formatCost/temp;
				
			    double realCost = Math.round(formatCost);
			    int value4Byte = 0;
			    String bytesStr4 = String.format("%16s", Integer.toBinaryString((parameter[data + 2] & 0xFF) << 8)).replace(' ', '0');
			    int value4Byte1 = Integer.valueOf(bytesStr4,2);
			    String bytesStr5 = String.format("%16s", Integer.toBinaryString(parameter[data+3] & 0xFF)).replace(' ', '0');
			    int value4Byte2 = Integer.valueOf(bytesStr5,2);
			    value4Byte = value4Byte1 + value4Byte2;
			    if(value4Byte != 0){
			    	int mProductionValue2 = (data-1) * 8;
				    for(int j = 8 + data; j< 8 + data + data; j++)
				    {
				    	String bytesTemp = String.format("%32s", Integer.toBinaryString((parameter[j] & 0xFF) << mProductionValue2)).replace(' ', '0');
				    	int value = Integer.valueOf(bytesTemp,2);
				    	mProductionValue2 -= 8 ;
				    }
				   

				}
			    zd_live.live_str = formatCost;
			    
			    switch (unit){
			        case 0x01:
			        	switch (meterType){
			            case 0x00:
			            	zd_live.scale_str = "kWh";
			            	double centskWh  = formatCost;
			            	// kWh readings of 100 or more are rounded to a whole number, e.g.
			            	// 123.45 becomes 123.0. Smaller readings keep their fraction.
			            	if(centskWh >= 100){
			            		centskWh = Math.round(formatCost);
			            		zd_live.live_str = centskWh;
			            	}
			                break;
			            case 0x01:
			            	zd_live.scale_str = "kVAh";
			                break;
			            case 0x02:
			            	zd_live.scale_str = "W";
			                break;
			            case 0x03:
			            	zd_live.scale_str = "Pulse count";
			                break;
			            case 0x05:
			            	zd_live.scale_str = "A";
			                break;
			            case 0x04:
			            	zd_live.scale_str = "V";
			                break;
			            case 0x06:
			            	zd_live.scale_str = "Power Factor";
			                break;
			        	}
			            break;
			        case 0x02:
			        	switch (meterType){
		                case 0x00:
		                	zd_live.scale_str = "Cubic meters";
		                    break;
		                case 0x01:
		                	zd_live.scale_str = "Cubic feet";
		                    break;
		                case 0x03:
		                	zd_live.scale_str = "Pulse count";
		                    break;
		            	}
			            break;
			        case 0x03:
			        	switch (meterType){
		                case 0x00:
		                	zd_live.scale_str = "Cubic meters";
		                    break;
		                case 0x01:
		                	zd_live.scale_str = "Cubic feet";
		                    break;
		                case 0x02:
		                	zd_live.scale_str = "US gallons";
		                    break;
		                case 0x03:
		                	zd_live.scale_str = "Pulse count";
		                    break;
		            	}
			            break;
			       
			        }

				zd_live.isControllble = 0;
                zd_live.support_power_meter = 1;
                
                // A metering channel is reported as a power meter, so both switch flags are reset
                // to -1 even if another channel in the same frame set them.
                zd_live.support_switch = -1;
                zd_live.support_multichannal_switch = -1;
				break;
			}
			// A second pass over the same selector byte (50 is 0x32). For any value not handled
			// above, the flags go back to -1 and the method returns.
			switch(parameter[2]){
			case (byte) 0x20:				
			case 37:
			case 38:
			case 50:
			case (byte) 0x71:
				break;
			default:
				zd_live.isControllble = -1;
				zd_live.support_switch = -1;
				zd_live.support_multichannal_switch = -1;
				return;
			}
			break;
		case (byte) 0x66:
			zd_live.isControllble = 1;
			// Any non-zero first byte counts as 1, for both this class and 0x62.
			zd_live.cmd_on_off_status = (0 == parameter[0]) ? 0 : 1;
			break;
		case (byte) 0x62:
			zd_live.isControllble = 1;
			zd_live.cmd_on_off_status = (0 == parameter[0]) ? 0 : 1;
			break;
		case (byte) 0x71:
			notification_sensor(parameter);
			zd_live.isControllble = 0;
			break;
		// A plain int case matching the unsigned class value 153. It stores the signed first byte
		// as the status.
		case 0x99:
			zd_live.cmd_on_off_status = parameter[0];
			break;
		case 0x94:
            zd_live.support_scene_control = 1;
            // Takes the sixth parameter byte, unsigned, as the reading.
            zd_live.live_str = parameter[5] & 0xff;
            zd_live.isControllble = 0;
		    break;
		case (byte)0x5B:
            zd_live.support_scene_control = 1;
            // Clears the wall controller flag that a three-byte class 0x20 payload may have set
            // earlier in the frame.
            zd_live.support_wall_controller = -1;
            zd_live.live_str = parameter[2] & 0xff;
            zd_live.isControllble = 0;
			break;
		case 0xFE://for inactive alarm command class
            // The status is the unsigned first byte, so it ranges from 0 to 255.
            zd_live.cmd_on_off_status = parameter[0] & 0xff;
            zd_live.support_inactive_alarm = 1;
            zd_live.isControllble = 0;
			break;
		case 0x9C:
			// parameter[1] selects the alarm flag and parameter[2] gives the state: 0 means off
			// and anything else means 1. Other type bytes set no flag but still mark the device as
			// not controllable.
			switch (parameter[1]) {
			case (byte)0x01:
				zd_live.support_smoke = 1;
				if (0x00 == parameter[2]){
					zd_live.cmd_on_off_status = 0;	
				}
				else{
					zd_live.cmd_on_off_status = 1;	
				}
				break;
			case (byte)0x02:
				zd_live.support_co = 1;
				if (0x00 == parameter[2]){
					zd_live.cmd_on_off_status = 0;	
				}
				else{
					zd_live.cmd_on_off_status = 1;	
				}
				break;
			case (byte)0x03:
				zd_live.support_co2 = 1;
				if (0x00 == parameter[2]){
					zd_live.cmd_on_off_status = 0;	
				}
				else{
					zd_live.cmd_on_off_status = 1;	
				}
				break;
			case (byte)0x04:
				zd_live.support_heat= 1;
				if (0x00 == parameter[2]){
					zd_live.cmd_on_off_status = 0;	
				}
				else{
					zd_live.cmd_on_off_status = 1;	
				}
				break;
			case (byte)0x05:
				zd_live.support_water = 1;
				if (0x00 == parameter[2]){
					zd_live.cmd_on_off_status = 0;	
				}
				else{
					zd_live.cmd_on_off_status = 1;	
				}
				break;
			default:
				break;
			} 
			zd_live.isControllble = 0;
			break;
		default:
			break;
		}
	}
	/**
	 * Decodes a temperature from parameter[1] (three precision bits, two scale bits, three size
	 * bits) and the value bytes at [2] and [3]. A size above 1 makes the short cast treat the two
	 * bytes as a signed 16-bit number; otherwise only the signed byte at [2] is used. Example:
	 * 0x22, 0x00, 0xEB gives 235, then 23.5, stored as 23 in °C; 0x22, 0xFF, 0x9C gives -100, then
	 * -10.
	 */
	public void parseThermostatData(byte[] parameters){
		int _tempPrecision;
	    int _tempScale;
	    int _tempSize;
	    int temp = 0;
	    String fullStr = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
	    String first = fullStr.substring(0,3);
	    String secondStr =  fullStr.substring(3,5);
	    String thirdStr = fullStr.substring(5,8);
	    _tempPrecision = Integer.valueOf(first,2);
	    _tempScale = Integer.valueOf(secondStr,2);
	    _tempSize = Integer.valueOf(thirdStr,2);
	    String bytesStr1 = String.format("%16s", Integer.toBinaryString((parameters[2] & 0xFF) << 8)).replace(' ', '0');
	    String bytesStr= String.format("%16s", Integer.toBinaryString(parameters[3] & 0xFF)).replace(' ', '0');
	    long value4Byte=0, value1Byte=0;
	    // Both strings hold at most 16 binary digits, so the values fit in an int. If parsing ever
	    // threw, both would stay 0.
	    try
	    {
	    	value4Byte = Integer.valueOf(bytesStr1,2);
	    	value1Byte = Integer.valueOf(bytesStr,2);
	    }
	    catch(NumberFormatException e){	    	
	    }
	    if(1 < _tempSize)
	    {
	    	temp = (short) (value4Byte + value1Byte);
	    }
	    else
	    	temp = (int) parameters[2];
	    
	    // The int cast drops the fraction, so 23.5 becomes 23.
	    if(0 != _tempPrecision)
		{
	    	temp = (int)(temp/Math.pow(10, _tempPrecision));
		}
	    // Scale 0 is labelled °C and any other scale °F.
	    if(0 == _tempScale){
	    	zd_live.live_str = temp;
	        zd_live.scale_str = "°C"; 
	    }
	    else{
	    	zd_live.live_str = temp;
	        zd_live.scale_str = "°F";
	    }
	    Log.i("JordanDebug", "update parseThermostatData: zd_live.live_str = " + zd_live.live_str + ", zd_live.scale_str = " + zd_live.scale_str);
	}
	
	/**
	 * parameter[4] selects the notification category, parameter[3] is a state byte and
	 * parameter[5] an event byte. The array needs at least six bytes, or the first reads throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void notification_sensor(byte[] parameter)
	{
		byte type0,type1,type2;
		type0 = parameter[3];
		type1 = parameter[4];
		type2 = parameter[5];
		Log.i(_TAG, String.format("type[3] = 0x%x, type[4] = 0x%x, type[5]= 0x%x", type0,type1,type2));
		// this short form reads this object's own parameters, not the argument
		if(2 == parameter.length)
			switch(parameter[0])
            {
                case 0x01:
                    byte smokeState = parameters[1];
                    break;
                case 0x03:
                    support_tamper = 1;
                    if(0x01 == parameters[1])
                    	zd_live.cmd_on_off_status = 1;
                    else
                    	zd_live.cmd_on_off_status = 0;
                    break;
            }
		// For smoke, CO and CO2, a state byte of 0x80 or more (negative as a Java byte) sets 1,
		// and 0 sets 0. Bytes 0x01 to 0x7F leave the status unchanged.
		switch(parameter[4])
		{
			case 0x01:
                zd_live.support_smoke = 1;
                if(0 > parameter[3])
				    zd_live.cmd_on_off_status = 1; 
                else if(0x00 == parameter[3])
                	zd_live.cmd_on_off_status = 0;
				break;
			case 0x02:
                zd_live.support_co = 1; 
                if(0 > parameter[3])
				    zd_live.cmd_on_off_status = 1; 
                else if(0x00 == parameter[3])
                	zd_live.cmd_on_off_status = 0;
				break;
				
			case 0x03:
                zd_live.support_co2 = 1; 
                if(0 > parameter[3])
				    zd_live.cmd_on_off_status = 1; 
                else if(0x00 == parameter[3])
                	zd_live.cmd_on_off_status = 0;
				break;
				
			// Heat only sets its flag and leaves the status as it was. The same holds for
			// categories 0x08, 0x09, 0x0B, 0x0C and 0x0D below.
			case 0x04:
            	zd_live.support_heat = 1;
				break;
			case 0x05:
                // Event 0x01 or 0x02 sets 1 and any other event sets 0. A zero state byte then
                // forces 0.
                zd_live.support_water = 1; 
                if((0x01 == parameter[5]) ||(0x02 == parameter[5]))
                	zd_live.cmd_on_off_status = 1;
                else
                	zd_live.cmd_on_off_status = 0;
                
                if(0x00 == parameter[3])
                	zd_live.cmd_on_off_status = 0;
				break;
			case 0x06:
            	zd_live.support_access_control =1;	
            	zd_live.support_window_door = 1;
            	 // Only event 0x16 gives 1; every other event, including 0, gives 0.
            	 if(0x16 == parameter[5])
            		zd_live.cmd_on_off_status = 1;
            	 else
            		zd_live.cmd_on_off_status = 0;
				break;
			case 0x07:
            	zd_live.support_home_security =1;
            	// The event picks tamper, motion (0x07 or 0x08) or intrusion (0x01 or 0x02); other
            	// events set only support_home_security. A zero state byte then forces the status
            	// to 0, whichever flag was set.
            	if(0x03 == parameter[5]){
            		zd_live.support_tamper = 1;
                	zd_live.cmd_on_off_status = 1;
            	}
            	else if(0x07 == parameter[5]){
            		zd_live.support_motion = 1;
                	zd_live.cmd_on_off_status = 1;
            	}
            	else if(0x08 == parameter[5]){
            		zd_live.support_motion = 1;
                	zd_live.cmd_on_off_status = 1;
            	}
            	else if((0x01 == parameter[5]) || (0x02 == parameter[5]))
            	{
            		zd_live.support_intrusion = 1;
                	zd_live.cmd_on_off_status = 1;
            	}
                if(0x00 == parameter[3])
            		zd_live.cmd_on_off_status = 0;
				break;
			case 0x08:
				zd_live.support_power_management = 1;
				break; 

			case 0x09:
            	zd_live.support_system = 1;	
				break; 
			case 0x0A:
            	zd_live.support_emergency = 1;
            	zd_live.support_panic = 1;
            	// Any non-zero state byte sets 1.
            	if(0x00 == parameter[3])
            		zd_live.cmd_on_off_status = 0;
            	else
            		zd_live.cmd_on_off_status = 1;
				break;
			case 0x0B:
            	zd_live.support_clock = 1;	
				break; 

			case 0x0C:
            	zd_live.support_appiance =1;	
				break; 
			case 0x0D:
            	zd_live.support_home_health =1;
				break; 
		}
		
	}
	
	/**
	 * status[0] is the sensor type, status[1] splits into precision, scale and size bits as in
	 * parseThermostatData, and status[2] and [3] hold the value. Types 0x01, 0x03 and 0x05 set
	 * their own flag and label. 0x26 sets support_ch4 and keeps the label. Every other type sets
	 * support_multilevel_sensor and takes its label from parseSensorScale.
	 */
	public void sensor_type(byte[] status)
	{
		int sensor_precision=0;
        int sensor_scale = 0;
        int sensor_size = 0;
        String bytesStr = String.format("%8s", Integer.toBinaryString(status[1] & 0xFF)).replace(' ', '0');
 	   String first = bytesStr.substring(0,3);
 	  String secondStr =  bytesStr.substring(3,5);
 	  String thirdStr = bytesStr.substring(5,8);
 	 sensor_precision = Integer.valueOf(first,2);
 	 sensor_scale = Integer.valueOf(secondStr,2);
 	 sensor_size = Integer.valueOf(thirdStr,2);
 	 String bytesStr1 = String.format("%16s", Integer.toBinaryString((status[2] & 0xFF) << 8)).replace(' ', '0');
 	   String bytesStr2= String.format("%16s", Integer.toBinaryString(status[3] & 0xFF)).replace(' ', '0');
 	   int value4Byte=0, value1Byte=0;
 	   try
 	   {
 	    value4Byte = Integer.valueOf(bytesStr1,2);
 	   value1Byte = Integer.valueOf(bytesStr2,2);
 	   }
 	   catch(NumberFormatException e){
 	   }
 	    int temp = 0;
 	   // A size above 1 reads a signed 16-bit value. A size of 0 or 1 reads only the signed byte
 	   // at status[2], e.g. 0xFF gives -1.
 	   if(1 < sensor_size)
 	    	temp = (short) (value4Byte + value1Byte);
 	    else
 	    	temp = status[2];
 	    
 		switch (status[0])
 		{
 		case 0x01:
 			// Temperature is flagged only while support_setpoint_thermostat is still -1, i.e. no
 			// setpoint payload set it in this zd_live.
 			if(zd_live.support_setpoint_thermostat == -1)
 				zd_live.support_temperature = 1;
 			// Example: precision 1 and value 0x00FA = 250 gives 25.0, which the cast stores as 25.
 			temp = (int) parseSensorValue(temp,sensor_precision);
 			if(sensor_scale == 0)
 			{
 				zd_live.live_str = temp;
 		 		zd_live.scale_str = "°C";
 			}
 			else
 			{
 				zd_live.live_str = temp;
 		 		zd_live.scale_str = "°F";
 			}
	    	 
 			Log.e("ZwaveUpdateData","temperture = "+zd_live.live_str);
 			break;
 		case 0x03:
 			zd_live.support_luminance = 1;	
 			temp = (int) parseSensorValue(temp,sensor_precision);
 			zd_live.live_str = temp;
 			// Scale 0 labels luminance as % and any other scale as Lux.
 			if(sensor_scale == 0)
	    		zd_live.scale_str = "%";
	    	 else
	    		zd_live.scale_str = "Lux";
 			Log.e("ZwaveUpdateData","luminance = "+zd_live.live_str);
 			break;
 		case 0x05:
 			zd_live.support_humidity = 1;	
 			temp = (int) parseSensorValue(temp,sensor_precision);
 			zd_live.live_str = temp;
 			if(sensor_scale == 0)
	    		zd_live.scale_str = "%";
	    	 else
	    		zd_live.scale_str = "g/m³";
 			Log.e("ZwaveUpdateData","humidity = "+zd_live.live_str);
 			break;
 		case 0x26:
 			zd_live.support_ch4 = 1;	
 			// Stored as a double, but parseSensorValue has already dropped the fraction whenever
 			// the precision is non-zero.
 			zd_live.live_str = parseSensorValue(temp,sensor_precision);
 			break;
 		default:
			zd_live.support_multilevel_sensor = 1;	
 			zd_live.live_str = parseSensorValue(temp,sensor_precision);
 			parseSensorScale(status[0],sensor_scale);
			
            break;
 		}
	}
	/**
	 * Divides by 10 to the power of the precision and truncates toward zero through the int cast;
	 * precision 0 returns the value as is. Example: 1234 with precision 2 gives 12.34, returned as
	 * 12.0, and -15 with precision 1 gives -1.0.
	 */
	private double parseSensorValue(long temperature, int sensor_precision)
    {
        if(0 != sensor_precision)
            return  (int)(temperature/Math.pow(10,sensor_precision));
        return  temperature;
    }
    /**
     * Maps a sensor type and its scale index (0 to 3) to a unit label in zd_live.scale_str. Types
     * not listed get an empty label. Listed types with per-scale choices leave the label unchanged
     * when the index has no match, e.g. type 0x13 with scale 3.
     */
    private void parseSensorScale(byte sensor_type_scale, int sensor_scale)
    {
        switch (sensor_type_scale)
        {
            case 0x04:
            	if(sensor_scale==0)
            		zd_live.scale_str = "Watt";
            	else
            		zd_live.scale_str = "Btu/h";
                break;
            case 0x06:
            	if(sensor_scale==0)
            		zd_live.scale_str = "m/s";
            	else
            		zd_live.scale_str = "Mph";
                break;
            case 0x07:
            	zd_live.scale_str = "degrees";
                break;
            case 0x08:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "kPa";
            	else
            		zd_live.scale_str = "InChes";
                break;
            case 0x09:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "kPa";
            	else
            		zd_live.scale_str = "InChes";
            	break;
            case 0x0a:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "W/m<sup>2</sup>";
            	else
            		zd_live.scale_str = "";
                break;
            case 0x0b:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "W/m<sup>2</sup>";
            	else
            		zd_live.scale_str = "";
                break;
            case 0x0c:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "mm/h";
                else
                	zd_live.scale_str = "in/h";
                break;
            case 0x0d:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "m";
                else
                	zd_live.scale_str = "Feet";
                break;
            case 0x0e:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "Kg";
                else
                	zd_live.scale_str = "Pounds";
                break;
            case 0x0f:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "V";
                else
                	zd_live.scale_str = "mV";
                break;
            case 0x10:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "A";
                else
                	zd_live.scale_str = "mA";
                break;
            case 0x11:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "Ppm";
                else
                	zd_live.scale_str = "";
                break;
            case 0x12:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "m<sup>3</sup>";
            	else
                	zd_live.scale_str = "cfm";
                break;
            case 0x13:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "l";
            	else if(sensor_scale == 1)
                	zd_live.scale_str = "m<sup>3</sup>";
            	else if(sensor_scale == 2)
                	zd_live.scale_str = "gallons";
                break;
            case 0x14:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "m";
            	else if(sensor_scale == 1)
                	zd_live.scale_str = "cm";
            	else if(sensor_scale == 2)
                	zd_live.scale_str = "feet";
                break;
            case 0x15:
            	zd_live.scale_str = "degress";
                break;
            case 0x16:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "rpm";
            	else
                	zd_live.scale_str = "Hz";
                break;
            case 0x17:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "°C";
            	else
                	zd_live.scale_str = "°F";
                break;
            case 0x18:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "°C";
            	else
                	zd_live.scale_str = "°F";
                break;
            case 0x19:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "";
            	else if(sensor_scale == 1)
                	zd_live.scale_str = "";
            	else if(sensor_scale == 2)
                	zd_live.scale_str = "";
                break;
            case 0x1a:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "M<sup>L</sup>";
            	else if(sensor_scale == 1)
                	zd_live.scale_str = "M<sup>W</sup>";
            	else if(sensor_scale == 2)
                	zd_live.scale_str = "M<sup>S</sup>";
            	else if(sensor_scale == 3)
                	zd_live.scale_str = "M<sup>B</sup>";
                break;
            case 0x1b:
            	zd_live.scale_str = "UV";
                break;
            case 0x1c:
            	zd_live.scale_str = "Ωm";
                break;
            case 0x1d:
            	zd_live.scale_str = "sm-1";
                break;
            case 0x1e:
            	zd_live.scale_str = "dB";
                break;
            case 0x1f:
            	if(sensor_scale == 0)
            		zd_live.scale_str = "";
            	else if(sensor_scale == 1)
                	zd_live.scale_str = "m<sup>3</sup>/m<sup>3</sup>";
            	else if(sensor_scale == 2)
                	zd_live.scale_str = "kΩ";
            	else if(sensor_scale == 3)
                	zd_live.scale_str = "a<sub>w</sub>";
                break;
            case 0x20:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "Hz";
            	else
                	zd_live.scale_str = "kHz";
                break;
            case 0x21:
            	zd_live.scale_str = "sec.";
                break;
            case 0x22:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "°C";
            	else
                	zd_live.scale_str = "°F";
                break;
            case 0x23:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "mol/m<sup>3</sup>";
            	else
                	zd_live.scale_str = "μg/m<sup>3</sup>" ;
                break;
            case 0x24:
            	zd_live.scale_str = "mol/m<sup>3</sup>";
                break;
            case 0x25:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "bq/m<sup>3</sup>";
            	else
                	zd_live.scale_str = "pCi/L";
                break;
            case 0x27:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "mol/m<sup>3</sup>";
            	else
                	zd_live.scale_str = "Ppm";
                break;
            case 0x28:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "mol/m<sup>3</sup>";
            	else
                	zd_live.scale_str = "Ppm";
                break;
            case 0x29:
            	zd_live.scale_str = "%";
                break;
            case 0x2a:
            	zd_live.scale_str = "pH";
                break;
            case 0x2b:
            	zd_live.scale_str = "mol/m<sup>3</sup>";
                break;
            case 0x2c:
            	zd_live.scale_str = "Bpm";
                break;
            case 0x2d:
            	zd_live.scale_str = "mmHg";
                break;
            case 0x2e:
            	zd_live.scale_str = "Kg";
                break;
            case 0x2f:
            	zd_live.scale_str = "Kg";
                break;
            case 0x30:
            	zd_live.scale_str = "Kg";
                break;
            case 0x31:
            	zd_live.scale_str = "Kg";
                break;
            case 0x32:
            	zd_live.scale_str = "";
                break;
            case 0x33:
            	zd_live.scale_str = "J";
                break;
            case 0x34:
            	zd_live.scale_str = "m/s<sup>2</sup>";
                break;
            case 0x35:
            	zd_live.scale_str = "m/s<sup>2</sup>";
                break;
            case 0x36:
            	zd_live.scale_str = "m/s<sup>2</sup>";
                break;
            case 0x37:
            	zd_live.scale_str = "%";
                break;
            case 0x38:
            	zd_live.scale_str = "1/h";
                break;
            case 0x39:
            	zd_live.scale_str = "kPa";
                break;
            case 0x3a:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "%";
            	else
                	zd_live.scale_str = "dBm";
                break;
            case 0x3b:
            	if(sensor_scale == 0)
                    zd_live.scale_str = "mol/m<sup>3</sup>";
            	else
                	zd_live.scale_str = "μg/m<sup>3</sup>" ;
                break;
            case 0x3c:
            	zd_live.scale_str = "Bpm";
                break;
            default:
            	zd_live.scale_str = "";
                break;
        }
    }
	/**
	 * Returns the first byte signed, so 0x80 to 0xFF come back negative. Boxing through
	 * Integer.valueOf does not change the value.
	 */
	public int parseFanData(byte[] status){
		int power = status[0];
		
		return Integer.valueOf(power);
	}
	/**
	 * Follows the same rule as parseFanData: the signed first byte.
	 */
	public int parseAirStatusData(byte[] status){
		int status_ = status[0];
		
		return Integer.valueOf(status_);
	}
	/**
	 * Adds the sign bit's 128 to the low seven bits, which equals b & 0xFF; e.g. (byte)0xF9 gives
	 * 128 + 121 = 249.
	 */
	int toUnsigned(byte b) {
		return (b & 0x80) + ( b & 0x7f);
	}

	/**
	 * Channels are 1-based: returns true for 1 through length, so channel n maps to array index
	 * n-1, while 0 and negative values give false.
	 */
	private static boolean isChannelIndex(int channel, int length) {
		return channel >= 1 && channel <= length;
	}
	
}
