/*
 * Holds one scene in an editable form: its schedule and status header, plus two lists of CmdStatus
 * entries, one for trigger events and one for actions. Entries come from one of two sources. The
 * Scene constructor copies stored entries field by field without decoding. create_event_action_obj
 * builds entries from raw values; its CmdStatus constructor looks up the room and node in the
 * ZwaveShareData singleton and then runs parse_Parameters. parse_Parameters switches on the
 * entry's command class number and turns the parameter bytes into support_* flags, a label in
 * parse_str, a value in live_str with a unit in scale_str, and a numeric cmd_on_off_status; in
 * device mode it also writes an opposite or user-entered value back into the bytes. CmdStatus is
 * an inner class, so decoding reads and writes outer fields such as remove, support_sensor,
 * color_increase, the channel arrays and the sensor summary strings, and their values carry over
 * from one entry to the next.
 */
package com.cydenex.utility;

import android.util.Log;

import com.google.common.primitives.Ints;
import com.cydenex.models.Scene;

import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ZwaveSceneAllInfoData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Header fields are filled by the Scene constructor; the no-argument constructor leaves them
	 * at zero or null.
	 */
	public String sceneName;
	public int sceneID;
	public int num_event;
	public int num_action;
	public int disable; 
	public int scene_status; 
	public int time_weekday_flag; 
	public int schedule_method; 
	public long start_time; 
	public long end_time;
	
	public int houseMode;
	public int num_cmds;
	/**
	 * Returns an empty entry bound to this scene object. Unlike the field constructor, it does no
	 * node lookup or decoding, so every support flag stays -1 and sensor_type_value stays 0.
	 */
	public CmdStatus createCmdStatusObj(){
		return new CmdStatus();
	}
	
	/**
	 * Builds one entry from raw scene fields and appends it to the event list when is_action is 0,
	 * or to the action list for any other value. The CmdStatus constructor reports rejection
	 * through the outer remove flag, so the checks below must run after construction and before
	 * the entry is added.
	 */
	public void create_event_action_obj(int room_id,int node_id,int and_or,int camera_value,int remain_sec,int compare,int trigger_sec,int cmdLen,int cmd_class,int cmd,byte[] parameters,int is_action){
		// Cleared first because one flag is shared by every entry of this object; a true value
		// left by the previous entry would otherwise drop this one.
		remove = false;
		CmdStatus CmdStatus_obj = new CmdStatus(room_id, node_id, and_or, camera_value, remain_sec, compare, cmdLen, cmd_class, cmd, parameters); 
		// The ten-argument constructor takes no trigger_sec, so it is set afterwards; it plays no
		// part in decoding.
		CmdStatus_obj.trigger_sec = trigger_sec;
		
		// When both flags are set the entry is discarded and both are cleared, so the next entry
		// starts with them false. switch_support is set by class 37 decoding in this object.
		if(curtain_support && switch_support){
			curtain_support = false;
			switch_support = false;
			return;
		}
		// A rejected entry is still kept if it has a positive camera_value or room_id; only
		// entries with neither are dropped. Example: remove true, camera_value 0, room_id 3 is
		// kept.
		if( remove && (0>=camera_value) && (0>=room_id)){
			return;
		}
	
		// is_action 0 means event; any other value, including a negative one, means action.
		if(0 == is_action){
			event_cmd_Status_list.add(CmdStatus_obj);
			System.out.println("eventCmdStatusList size= " + event_cmd_Status_list.size());
		}else{
			action_cmd_Status_list.add(CmdStatus_obj);
			System.out.println("actionCmdStatusList siez= " + action_cmd_Status_list.size());
		}
	}
	
	/**
	 * Decoded form of one scene event or action. As a non-static inner class, each instance holds
	 * a reference to its ZwaveSceneAllInfoData and writes many of that object's fields while
	 * decoding. Serializing an instance also serializes that enclosing object.
	 */
	public class CmdStatus implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * -1 marks an entry with no room; create_event_action_obj treats any room_id of 0 or less
		 * as no room.
		 */
		public int room_id= -1; 
		public String room_name;
		public int node_id;
		public String node_name;
		public int and_or; 
		public int camera_value; 
		public int remain_sec; 
		public int compare; 
		public int trigger_sec;
		public int cmdLen;
		public int cmdLen_sensor;
		public int cmd_class; 
		public int cmd;
		public int cmd_on_off_status;
		public int cmd_multi_status;
		public byte[] parameters;
		public int generic;
		public int specific;
		
		public String parse_str="";
		public String live_str="";
		public String scale_str="";
		public int isControllble;
		
		/**
		 * The support_* fields start at -1, and decoding sets the ones that apply to 1. A few
		 * paths store 0 or 2 instead, so every test in this class compares against 1 rather than
		 * checking for a non-negative value.
		 */
		public int support_temperature = -1;
		public int support_luminance = -1;
		public int support_curtain = -1;
		public int support_switch = -1;
		public int support_multichannal_switch = -1;
		public int support_multilevel_switch = -1;
		public int support_smoke = -1;
		public int support_motion = -1;
		public int support_window_door = -1;
		public int support_alarm = -1;
		public int support_wall_switch = -1;
		public int support_co = -1;
		public int support_co2 = -1;
		public int support_heat = -1;
		public int support_water = -1;
		public int support_freeze = -1;
		public int support_tamper = -1;
		public int support_aux = -1;
		public int support_tilt = -1;
		public int support_glass_break = -1;
		public int support_humidity = -1;
		public int support_ch4 = -1;
		public int support_colorful = -1;
		public int support_colorful_switch = -1;
		public int support_battery = -1;
		public int suppor_wired_door_window_detector = -1;
		public int support_access_control = -1; 
		public int support_home_security = -1;
		public int support_power_management = -1; 
		public int support_system = -1; 
		public int support_emergency = -1; 
		public int support_clock = -1; 
		public int support_appiance = -1; 
		public int support_home_health = -1; 
		public int is_support_input = -1;
		public int support_power_meter = -1;
		public int support_door_lock = -1;
		public int support_intrusion = -1;
		/**
		 * Category code chosen by the field constructor from the support flags: 0 to 8 for
		 * controllable outputs, 100 and above for sensor kinds, and -1 when nothing matched. It
		 * stays 0 when that constructor returns early.
		 */
		public int sensor_type_value = 0; 
		public int device_support_type = 0;
		public int routing_sensor_binary = 0; 
		/**
		 * User-entered value that device-mode decoding with isApply encodes into the parameter
		 * bytes. The meter paths multiply this field itself by a power of ten, so afterwards it
		 * holds the encoded raw value rather than the entered one.
		 */
		public int dialog_setting_input_value = -1;
		/**
		 * Read by the class 49 and 67 apply paths: 1 means the entered value is Celsius and 0
		 * means Fahrenheit. It is compared with the unit in scale_str to decide whether to
		 * convert.
		 */
		public int temperature_scale_is_Celsius = 0;
		public int support_buzzer = -1; 
		public int support_meter = -1;
		public int support_thermostat = -1;
		public int support_setpoint_thermostat = -1;
		public int support_panic=-1;
		public int support_garage=-1;
		public int support_remote_control = -1;
		public int support_scene_control = -1;
		public int support_wall_controller = -1;
		public int support_multilevel_sensor = -1;
		public int support_general_purpose = -1;
		public int support_tilt_detection = -1;
		public int support_notification_v4 = -1;
		public int support_avir_extender = -1;
		public int support_inactive_alarm = -1;
		public int support_sound_switch = -1; 
		public int support_doorbell_click_alarm = -1; 
		
		public String sensor_compare_string;
		
		public CmdStatus(){
			
		}
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
		/**
		 * Copies a stored entry without decoding anything, so the flags and strings are taken as
		 * already computed. Only the assigned fields are copied; others, such as trigger_sec,
		 * room_name and node_name, keep their initial values.
		 */
		public CmdStatus(Scene.CmdStatus c) {
			room_id = c.room_id; 
			node_id = c.node_id; 
			and_or = c.and_or; 
			camera_value = c.camera_value; 
			remain_sec = c.remain_sec; 
			compare = c.compare; 
			cmdLen = c.cmdLen; 
			cmdLen_sensor = c.cmdLen_sensor;
			cmd_class = c.cmd_class; 
			cmd = c.cmd;
			// The array is shared, not copied, so device-mode decoding that writes into parameters
			// also changes the source Scene entry.
			parameters = c.parameters;
			generic = c.generic;
			specific = c.specific;
			
			parse_str = c.parse_str;
			live_str = c.live_str; 
			scale_str = c.scale_str; 
			isControllble = c.isControllble;
			
			support_temperature  = c.support_temperature; 
			support_luminance = c.support_luminance; 
			support_curtain = c.support_curtain; 
			support_switch = c.support_switch; 
			support_multichannal_switch = c.support_multichannal_switch;
			support_multilevel_switch = c.support_multilevel_switch; 
			support_wall_controller = c.support_wall_controller;
			support_smoke = c.support_smoke; 
			support_motion = c.support_motion; 
			support_window_door = c.support_window_door;
			support_alarm = c.support_alarm; 
			support_co = c.support_co; 
			support_co2 = c.support_co2; 
			support_heat = c.support_heat; 
			support_water = c.support_water; 
			support_freeze = c.support_freeze; 
			support_tamper = c.support_tamper; 
			support_aux = c.support_aux; 
			support_tilt = c.support_tilt;
			support_glass_break = c.support_glass_break;
			support_humidity = c.support_humidity; 
			support_ch4 = c.support_ch4; 
			support_colorful = c.support_colorful; 
			support_colorful_switch = c.support_colorful_switch;
			support_battery = c.support_battery;
			suppor_wired_door_window_detector = c.suppor_wired_door_window_detector;
			support_access_control = c.support_access_control; 
			support_home_security = c.support_home_security; 
			support_power_management = c.support_power_management; 
			support_system = c.support_system; 
			support_emergency = c.support_emergency;
			support_clock = c.support_clock; 
			support_appiance = c.support_appiance; 
			support_home_health = c.support_home_health; 
			is_support_input = c.is_support_input;
			support_power_meter = c.support_power_meter;
			support_door_lock = c.support_door_lock;
			support_intrusion = c.support_intrusion;
			routing_sensor_binary = c.routing_sensor_binary;
			sensor_compare_string = c.sensor_compare_string;
			
			cmd_on_off_status = c.cmd_on_off_status;
			device_support_type = c.device_support_type;
			sensor_type_value = c.sensor_type_value;
			support_wall_switch = c.support_wall_switch;
			support_buzzer = c.support_buzzer;
			support_meter = c.support_meter;
			support_thermostat = c.support_thermostat;
			support_setpoint_thermostat = c.support_setpoint_thermostat;
			support_panic=c.support_panic;
			support_garage = c.support_garage;
			support_remote_control = c.support_remote_control;
			support_scene_control = c.support_scene_control;
			
		}
		
		/**
		 * Builds an entry from raw values, finds which node it describes, loads that node's type
		 * data and decodes the parameters. Rejection is reported by setting the outer remove flag,
		 * not by throwing; create_event_action_obj reads that flag as soon as this returns.
		 */
		public CmdStatus(int room_id,int node_id,int and_or,int camera_value,int remain_sec,int compare,int cmdLen,int cmd_class,int cmd,byte[] parameters){
			this.room_id = room_id;
			this.node_id = node_id;
			this.and_or = and_or;
			this.camera_value = camera_value;
			this.remain_sec = remain_sec;
			this.compare = compare;
			this.cmdLen = cmdLen;
			this.cmd_class = cmd_class;
			this.cmd = cmd;
			this.parameters = parameters;
			
			// Both maps are keyed by the decimal id as a string; a missing id gives null here.
			String[] room_info = z_share_data.room_info_map.get("" + room_id);
			String[] node_info = z_share_data.node_info_map.get("" + node_id);
			// scene_room_selete runs parse_Parameters on up to three room member nodes. The
			// support flags and parse_str text it produces stay on this entry, and the decode
			// below adds to them.
			if(room_id > 0 && room_info != null){
				// a room event is bound to the node chosen by scene_room_selete
				int room_node_id = scene_room_selete(room_info, generic, specific, device_support_type, routing_sensor_binary);
				node_info = z_share_data.node_info_map.get("" + room_node_id);
			}
			// With no node data the entry is marked for removal and sensor_type_value keeps its
			// default 0; node_name, generic and specific stay unset.
			if(node_info == null){
				remove = true;
				return;
			}
			// node_info layout as used here: slot 0 is the name, 1 the device support type, 2
			// routing sensor binary, 3 the generic type, 4 the specific type and 5 an extra kind.
			// Each numeric slot must hold a decimal string, or Integer.valueOf throws
			// NumberFormatException out of the constructor.
			node_name = node_info[0];
			generic = Integer.valueOf(node_info[3]);
			specific = Integer.valueOf(node_info[4]);
			device_support_type = Integer.valueOf(node_info[1]);
			routing_sensor_binary = Integer.valueOf(node_info[2]);
			// Slot 5 value 1 marks a wall switch and 2 a colour device; other values set neither
			// flag. Both are set before decoding so the priority chain below can see them.
			if(1 == Integer.valueOf(node_info[5]).intValue()){
				support_wall_switch = 1;
			}else if(2 == Integer.valueOf(node_info[5]).intValue()){
				support_colorful = 1;
			}
			// Non-device decode without apply: the current state is read from the bytes and the
			// bytes are left unchanged.
			parse_Parameters(generic, specific, device_support_type, routing_sensor_binary, false, false);
			
			// The first matching flag wins, so the order matters. Example: a node with both
			// support_switch and support_colorful gets 4, while one with support_curtain gets 0
			// whatever else is set.
			if(1 == support_curtain){
				sensor_type_value = 0;
			}else if(1 == support_switch){
				sensor_type_value = 1;
				if(1 == support_colorful){
					sensor_type_value = 4;
				}
			}else if(1 == support_colorful_switch){
				// A colour switch gets code 2, copies its on/off status to the outer
				// colorful_power_on_off_status, and is then marked for removal.
				sensor_type_value = 2;
				colorful_power_on_off_status = cmd_on_off_status;
				remove = true;
			}else if(1 == support_alarm){
				sensor_type_value = 3;
			}else if(1 == support_colorful){
				sensor_type_value = 4;
			}else if(1 == support_door_lock){
				sensor_type_value = 5;
			}else if(1 == support_wall_switch){
				sensor_type_value = 6;
			}else if(1 == support_multilevel_switch){
				sensor_type_value = 7;
			}else if(1 == support_buzzer){
				sensor_type_value = 8;
			}else if(1 == support_smoke){
				sensor_type_value = 100;
			}else if(1 == support_motion){
				sensor_type_value = 101;
			}else if(1 == support_window_door){
				sensor_type_value = 102;
			}else if(1 == support_luminance){
				sensor_type_value = 103;
			}else if(1 == support_temperature){
				sensor_type_value = 104;
			}else if(1 == support_humidity){
				sensor_type_value = 105;
			}else if(1 == support_co){
				sensor_type_value = 106;
			}else if(1 == support_co2){
				sensor_type_value = 107;
			}else if(1 == support_heat){
				sensor_type_value = 108;
			}else if(1 == support_water){
				sensor_type_value = 109;
			}else if(1 == support_freeze){
				sensor_type_value = 110;
			}else if(1 == support_tamper){
				sensor_type_value = 111;
			}else if(1 == support_aux){
				sensor_type_value = 112;
			}else if(1 == support_tilt){
				sensor_type_value = 113;
			}else if(1 == support_glass_break){
				sensor_type_value = 114;
			}else if(1 == support_battery){
				sensor_type_value = 115;
			}else if(1 == support_power_meter){
				sensor_type_value = 116;
			}else if(1 == support_intrusion){
				sensor_type_value = 117;
			}else if(1 == suppor_wired_door_window_detector){
				// cmdLen_sensor is written only by device-mode class 48 decoding and by the copy
				// constructor. On this constructor's path it is still 0, so the code here is 128.
				if(cmdLen_sensor < 3){
					sensor_type_value = 128;
				}else{
					sensor_type_value = 118;
				}
			}else if(1 == support_panic){
				sensor_type_value = 119;
			}else if(1 == support_setpoint_thermostat){
				sensor_type_value = 120;
			}else if(1 == support_remote_control){
				sensor_type_value = 121;
			}else if(1 == support_scene_control){
				sensor_type_value = 122;
			}else if(1 == support_garage){
				sensor_type_value = 123;
			}else if(1 == support_wall_controller){
				sensor_type_value = 124;
			}else if(1 == support_thermostat){
				sensor_type_value = 125;
			}else if(1 == support_ch4){
				sensor_type_value = 126;
			}else{
				// -1 means no flag in the chain is set. This also happens when only flags outside
				// the chain, such as support_multilevel_sensor, were set.
				sensor_type_value = -1;
			}
		}
		
		/**
		 * Sets switch, siren, curtain and dimmer flags and appends a label based on the generic
		 * and specific device type pair. It never clears a flag, and pairs not listed leave
		 * everything unchanged.
		 */
		public void switch_multilevel_type (int generic_type,int specific){
			// This check and the 16, 17 and 9 checks read the generic field, while the specific
			// checks read the argument, so callers must set generic first. The field constructor
			// does so before calling parse_Parameters.
			if(7 == this.generic && 1 ==specific ){
				this.support_buzzer = 1;
				this.support_alarm = 1;
			}
			if(16 == generic){
				// switch binary
				if(0 == specific){
					this.support_switch = 1;
					this.parse_str = this.parse_str+"\n Switch";
				}else if(5 == specific){
					this.support_buzzer = 1;
					this.support_alarm = 1;
				}else if(6 == specific){
					this.support_wall_switch = 1;
				}
			}else if(17 == generic){
				switch(specific){
				case 0:
					this.support_buzzer = 1;
					this.support_alarm = 1;
					this.support_multilevel_switch = 1;
					this.parse_str = this.parse_str+"\n Siren";
					break;
				case 1:
					this.support_switch = 1;
					this.support_multilevel_switch = 1;
					this.parse_str = this.parse_str+"\n Switch";
					break;
				case 2:
					this.support_switch = 1;
					this.support_multilevel_switch = 1;
					this.parse_str = this.parse_str+"\n Switch";
					break;
				case 3:
					// generic = 0x11(17), specific = 0x03(3) -> curtain
					this.support_curtain = 1;
					this.parse_str = this.parse_str+"\n Curtain";
					break;
				case 4:
					this.support_switch = 1;
					this.support_multilevel_switch = 1;
					this.parse_str = this.parse_str+"\n Dimmer";
					break;
				case 5:
					// generic = 0x11(17), specific = 0x05(5) -> curtain
					this.support_curtain = 1;
					this.parse_str = this.parse_str+"\n Curtain";
					break;
				case 6:
					// generic = 0x11(17), specific = 0x06(6) -> curtain
					this.support_curtain = 1;
					this.parse_str = this.parse_str+"\n Curtain";
					break;
				case 7:
					// generic = 0x11(17), specific = 0x07(7) -> curtain
					this.support_curtain = 1;
					this.parse_str = this.parse_str+"\n Curtain";
					break;
				}
			}else if(9 == generic){
				if(1 == specific){
					// generic = 0x09(9), specific = 0x01(1) -> curtain
					this.support_curtain = 1;
					this.parse_str = this.parse_str+"\n Curtain";
				}
			}else if(24 == generic_type){
				// Only this branch reads the generic_type argument; the pair 24 and 1 marks a
				// dimmer.
				if(1 == specific)
				{
					this.support_switch = 1;
					this.support_multilevel_switch = 1;
					this.parse_str = this.parse_str+"\n Dimmer";
				}
				
			}
		}

		/**
		 * Sets a role flag from the device type and returns whether the caller should drop the
		 * entry; non-device class 32 stores the result in remove. Only the pairs 1/1 (remote
		 * control) and 24/1 (wall controller) return false; every other pair returns true.
		 */
		public boolean manufacturer_specific(int generic,int specific){
			if(7 == generic){
				if(1 == specific){
					this.support_panic=1;
					
				}
				return true;
			}else if(1 == generic){
				if( 1 == specific){
					this.support_remote_control = 1;
					return false;
				}
			}else if(24 == generic){
				if(1 == specific){
					this.support_wall_controller = 1;
					// Stores the first parameter byte as a signed value, so 0xFF becomes -1.
					// parameters must be non-empty here.
					this.cmd_on_off_status = parameters[0];
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Acts only on the thermostat generic type 8. Specifics 1 and 4 mark a setpoint
		 * thermostat; specific 6 uses parameters[1] to choose between a setpoint thermostat and a
		 * plain one.
		 */
		public void sensor_multilevel_type(int generic,int specific){
			if(8 == generic){ // thermostat
				if( 1 == specific || 4 == specific){
					this.support_setpoint_thermostat = 1;
				}else if( 6 == specific){
					// Needs at least two parameter bytes. The plain thermostat path resets
					// support_temperature so that a temperature flag set earlier cannot outrank
					// thermostat code 125 in the field constructor's chain.
					if(parameters[1] == 0x42){
						this.support_setpoint_thermostat = 1;
					}else{
						this.support_thermostat = 1;
						this.support_temperature = -1;
					}
				}
			}
		}
		
		
		/**
		 * Walks a length-prefixed list: the first byte is the entry count, and each entry is a
		 * length byte followed by that many bytes. Returns true as soon as an entry's first byte
		 * is 51 (0x33), the colour command class number used by parse_Parameters.
		 */
		private boolean checkIsColorBulb(byte[] data){
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			try{
				int class_len = byteBuffer.get() & 0xff;
				for(int i=0;i<class_len;i++){
					byte len_cmd = byteBuffer.get();
					byte[] cmd = new byte[len_cmd];
					byteBuffer.get(cmd, 0, len_cmd);
					if(((int)cmd[0] & 0xff) == 51){
						return true;
					}
				}
				return false;
			}catch(Exception e){
				// Any malformed layout ends here as false. This covers running past the end, a
				// negative length byte (NegativeArraySizeException) and a zero-length entry
				// (cmd[0] out of range).
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Decodes a setpoint report. data[1] packs precision in bits 7-5, scale in bits 4-3 and
		 * size in bits 2-0, and the value follows from data[2]. data[3] is read whatever the size,
		 * so data must hold at least four bytes. Example: data[1] 0x22 gives precision 1, scale 0
		 * and size 2; with data[2..3] 0x00 0xD7 the value is 215, shown as 21 °C.
		 */
		public void parseThermostatData(byte[] data){
						
			int precision;
			int scale;
			int size = 0;
			long temp = 0;
			long heat = 0;
			// Pads the unsigned byte to eight binary digits so the fixed substrings pick the bit
			// fields. Without padding, a small byte would give a shorter string and shifted
			// fields.
			String bits = String.format("%8s", Integer.toBinaryString(data[1] & 0xFF)).replace(' ', '0');
			precision = Integer.valueOf(bits.substring(0,3),2);
			scale = Integer.valueOf(bits.substring(3,5),2);
			size = Integer.valueOf(bits.substring(5,8),2);
			
			// The high byte is shifted into place here, so adding the low byte later forms the
			// 16-bit value.
			String bits1 = String.format("%16s", Integer.toBinaryString((data[2] & 0xFF) << 8)).replace(' ', '0');
			String bits2 = String.format("%16s", Integer.toBinaryString(data[3] & 0xFF)).replace(' ', '0');
			
			try{
				temp = Integer.valueOf(bits1,2).intValue();
				heat = Integer.valueOf(bits2,2).intValue();
			}catch(NumberFormatException e){
				temp = 0;
			}
				
			// For size 2 or more the value is data[2] and data[3] as a signed 16-bit number; no
			// further bytes are read. Size 0 or 1 uses data[2] as a signed byte.
			if(1 < size){
				temp = (short) (temp+heat);
			}else{
				temp = data[2];
			}
			
			is_support_input = 1;
			int set_point =0;
			if(0 != precision)
			{
				// Division by the power of ten is followed by truncation toward zero. Example: 215
				// at precision 1 gives 21, and 0xFF97 (-105) gives -10.
				set_point = (int) ( temp / Math.pow(10, precision));
			}else{
				set_point = (int)temp;
			}
			
			if( 0 == scale ){
				this.parse_str = parse_str+"\nTemperature ";				
				live_str = String.valueOf(set_point);
				scale_str = "°C";
			}else{
				this.parse_str = parse_str+"\nTemperature ";
				live_str = String.valueOf(set_point);
				scale_str = "°F";
			}
			// Also stored on the outer object, so the scene keeps the last thermostat reading
			// across entries.
			temperature_str_Thermostat = live_str;
			temperature_scale_Thermostat = scale_str;
		
		}
		
		/**
		 * Decodes a multilevel sensor report: parameters[0] is the sensor type, parameters[1]
		 * packs precision, scale and size as in the setpoint report, and the value starts at
		 * parameters[2]. Types 1, 3, 5 and 38 (0x26) set their own flags and the outer summary
		 * strings. Every other type goes through the outer parseSensorValue and parseSensorScale
		 * helpers.
		 */
		public void sensor_type(byte[] parameters){
			
			int precision;
			int scale;
			int size = 0;
			long temp = 0;
			
			// Example: parameters[1] 0x22 gives precision 1, scale 0 and size 2. The mask after
			// each shift removes the sign bits that a negative byte brings in.
			precision = parameters[1] >> 5 & 0x07;
			scale = parameters[1] >> 3 & 0x03;
			size = parameters[1] & 0x07;
		
			// The copy stops before the final byte, so the value bytes are parameters[2] to
			// parameters[length-2]. The array needs at least size+3 bytes, or the read below
			// throws BufferUnderflowException. Reads are big-endian and signed.
			ByteBuffer wrapped = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, parameters.length-1));
			if(size == 4){
				 temp = wrapped.getInt();
			}else if(size == 2){
				 temp = wrapped.getShort();
			}else{
				 temp = wrapped.get();
			}
			switch(parameters[0]){
			case 0x01: // temperature
				// A setpoint thermostat keeps its temperature flag unset, so its code stays 120
				// rather than temperature code 104.
				if(this.support_setpoint_thermostat == -1){
					this.support_temperature = 1;
				}
				is_support_input = 1;
				int temp_value =0;
				if(0 != precision){
					temp_value = (int) ( temp / Math.pow(10, precision));
				}else{
					temp_value = (int)temp;
				}
				if( 0 == scale ){
					this.parse_str = this.parse_str+"\nTemperature ";
					live_str = String.valueOf(temp_value);
					scale_str = "°C";
				}else{
					this.parse_str = this.parse_str+"\nTemperature ";
					live_str = String.valueOf(temp_value);
					scale_str = "°F";
				}
				this.sensor_compare_string = "Temperature";
				temperature_str = live_str;
				temperature_scale = scale_str;
			
				break;
			case 0x03: // luminance
				this.support_luminance = 1;
				is_support_input = 1;
				if(0 != precision)
				{
					// Only the whole-number part is kept: 1234 at precision 1 is 123.4, shown as
					// "123". With precision 0 the raw value is printed unchanged.
					double luminance = temp / Math.pow(10, precision);
					live_str = String.valueOf( (int)luminance);
				}else{
					live_str = String.valueOf(temp);
				}
				Log.e("eddie","scale="+scale);
				if( 0 == scale ){
					this.parse_str = this.parse_str+"\nLuminance ";
					scale_str = "%";
				}else{
					this.parse_str = this.parse_str+"\nLuminance ";
					scale_str = "Lux";
				}
				this.sensor_compare_string = "Luminance";
				luminance_str = live_str;
				luminance_scale = scale_str;
			
				break;
			case 0x05: // humidity 
				this.support_humidity = 1;
				is_support_input = 1;
				if(0 != precision)
				{
					double Humidity = temp / Math.pow(10, precision);
					live_str = String.valueOf( (int)Humidity);
				}else{
					live_str = String.valueOf(temp);
				}
				if( 0 == scale ){
					this.parse_str = this.parse_str+"\nHumidity ";
					scale_str = "%";
				}else{
					this.parse_str = this.parse_str+"\nHumidity ";
					scale_str = "g/m³";
				}
				this.sensor_compare_string = "Humidity";
				humidity_str = live_str;
				humidity_scale = scale_str;
			
				break;
				
			case 0x26: // CH4
				this.support_ch4 = 1;
				is_support_input = 1;
				if(0 != precision)
				{
					double ch4 = temp / Math.pow(10, precision);
					live_str = String.valueOf( (int)ch4);
				}else{
					live_str = String.valueOf(temp);
				}
				if( 0 == scale ){
					this.parse_str = this.parse_str+"\nCH4 ";
					scale_str = "%";
				}else{
					this.parse_str = this.parse_str+"\nCH4 ";
					scale_str = "Lux";
				}
				this.sensor_compare_string = "CH4";
				ch4_str = live_str;
				ch4_scale = scale_str;
			
				break;
				
			// Other sensor types go to the outer helpers. parseSensorScale assigns parse_str
			// instead of appending to it, so for these types any label added earlier in this entry
			// is replaced.
			default:
				this.support_multilevel_sensor = 1;
				live_str = parseSensorValue(temp,precision);
				parseSensorScale(parameters[0],scale, this);
				break;
			
			}
		}
		
		/**
		 * Chooses which member node of a room this entry stands for. room_info slots 1 to 3 hold
		 * the temperature, humidity and luminance node ids. Each existing node is decoded into
		 * this entry's flags, and the first of those three flags found set decides the node.
		 */
		public int scene_room_selete(String[] room_info, int generic_type, int specific_type, int device_support, int routing_sensor_binary){
			int temperature_node = Integer.valueOf(room_info[1]);
			int humidity_node = Integer.valueOf(room_info[2]);
			int luminance_node = Integer.valueOf(room_info[3]);
			// Decoding uses this entry's own cmd_class and parameters with each node's type data.
			// Nothing is reset between nodes, so the flags and the parse_str text accumulate.
			for(int i=1;i<=3;i++){
				String[] node_info = z_share_data.node_info_map.get("" + room_info[i]);
				if(node_info != null){
					parse_Parameters(Integer.valueOf(node_info[3]), Integer.valueOf(node_info[4]), Integer.valueOf(node_info[1]),
							Integer.valueOf(node_info[2]), false, false);
				}
			}
			// The order is temperature, then humidity, then luminance. Example: if only the
			// humidity flag was set, the id in room_info[2] is returned.
			if(1 == this.support_temperature){
				return temperature_node;
			}
			if(1 == this.support_humidity){
				return humidity_node;
			}
			if(1 == this.support_luminance){
				return luminance_node;
			}
			// 0 means no match. The constructor then looks up node id "0", and if that entry is
			// absent it marks this entry for removal.
			return 0;
		}
		
		/**
		 * Decodes a meter report carried inside a multi-channel frame. Its own first two bytes sit
		 * at parameters[4] and parameters[5], and its value starts at parameters[6]. The value
		 * goes into live_str and cmd_on_off_status, and the meter type and unit code select
		 * scale_str and the label.
		 */
		private void parseMultiMeterData(byte[] parameters){
			String bits = String.format("%8s", Integer.toBinaryString(parameters[4] & 0xFF)).replace(' ', '0');
			String bits1 = String.format("%8s", Integer.toBinaryString(parameters[5] & 0xFF)).replace(' ', '0');
			
			// The unit code is bit 7 of parameters[4] placed above bits 4-3 of parameters[5]. The
			// meter type is bits 4-0 of parameters[4]; the precision is bits 7-5 and the byte
			// count bits 2-0 of parameters[5]. Example: 0x21 and 0x64 give meter type 1
			// (electric), unit 0 (kWh), precision 3 and 4 value bytes.
			int kWh = Integer.valueOf(bits.substring(0,1)+bits1.substring(3,5),2); // rate type
			int m_type = Integer.valueOf(bits.substring(1,3),2);
			int ele_water = Integer.valueOf(bits.substring(3,8),2);
			int pow = Integer.valueOf(bits1.substring(0,3),2);
			int byteLen = Integer.valueOf(bits1.substring(5,8),2);
			int useData = 0;
			
			// This is the shift for the first byte, so bytes are added most significant first.
			// Example: 2 bytes 0x05 0xDC give 0x0500 + 0xDC = 1500.
			int initShift = (byteLen-1)*8;
			int shift = initShift;
			
			double total = 0;
			double count = Math.pow(10, pow);
			for(int i=0;i<byteLen;i++){
				String dataBits = String.format("%32s", Integer.toBinaryString((parameters[6+i] & 0xFF) << shift)).replace(' ', '0');
				useData = Integer.valueOf(dataBits,2).intValue();
				total += useData;
				shift -=8;
			}
			
			// The value is divided by 10 to the precision; importCurrent is that result rounded to
			// the nearest integer. Example: 12345 at precision 3 is 12.345 and rounds to 12.
			double exportCurrent = total/count;
			int importCurrent = (int) Math.round(exportCurrent);
			
			// The two bytes after the value are always read, so parameters needs at least 8 + byte
			// count bytes. When those two bytes are not both zero, it needs 8 + twice the byte
			// count.
			String totalImporPowerLen =String.format("%16s",Integer.toBinaryString((parameters[6+byteLen] & 0xFF) << 8)).replace(' ', '0');
			String totalImporPowerLen1 =String.format("%16s",Integer.toBinaryString(parameters[6+byteLen+1] & 0xFF)).replace(' ', '0');
			int TotalImportPowerLen = Integer.valueOf(totalImporPowerLen,2);
			int TotalImportPowerLen1 = Integer.valueOf(totalImporPowerLen1,2);
			int totalPower = TotalImportPowerLen+TotalImportPowerLen1;
			
			if(totalPower != 0){
				shift = initShift;
				for(int i=0;i<byteLen;i++){
					String dataBits = String.format("%32s", Integer.toBinaryString((parameters[6+byteLen+2+i] & 0xFF) << shift)).replace(' ', '0');
					useData = Integer.valueOf(dataBits,2).intValue();
					shift -=8;
				}
			}
			
			// By default the display shows the rounded integer. The kWh case below replaces it
			// with the unrounded quotient, e.g. "12.345".
			live_str =String.valueOf(importCurrent);
			cmd_on_off_status =  importCurrent;
				
			// A unit code outside a meter type's cases leaves scale_str unchanged. Meter types
			// other than 1 to 3 change neither scale_str nor parse_str.
			if(0x01 == ele_water){ // electric meter
				switch(kWh){
					case 0x00: // kWh,Export Energy Measurement
						scale_str = "kWh";
						live_str =String.valueOf(exportCurrent);
						break;
					case 0x01: // kVAh
						scale_str = "kVAh";
						break;
					case 0x02: // W		Import Real power
						scale_str = "W";
						if(live_str.length()>=4){
							scale_str = "kW";
							// The value is shown in kW with one decimal, so 1500 gives live_str
							// "1.5".
							double k = Math.round(importCurrent/1000.0*10.0) / 10.0;
							live_str =String.valueOf(k);
						}
						break;
					case 0x03: // pulse
						scale_str = "Pulse";
						break;
					case 0x04: // V
						scale_str = "V";
						break;
					case 0x05: // A
						scale_str = "A";
						break;
					case 0x06: // Power Factor
						scale_str = "P.F";
						break;
					}
				this.parse_str = this.parse_str+"\nPower meter";
			}else if(0x02 == ele_water){ // gas meter
				switch(kWh){
				case 0x00: 
					scale_str = "C.M";
					break;
				case 0x01: 
					scale_str = "C.F";
					break;
				case 0x03:
					scale_str = "Pulse";
					break;
				}
				this.parse_str = this.parse_str+"\nGas meter";
			}else if(0x03 == ele_water){ // water meter
				switch(kWh){
				case 0x00:
					scale_str = "C.M";
					break;
				case 0x01: 
					scale_str = "C.F";
					break;
				case 0x02: 
					scale_str = "US gallons";
					break;
				case 0x03: 
					scale_str = "Pulse";
					break;
				}
			this.parse_str = this.parse_str+"\nWater meter";
			}
		}
		
		/**
		 * Reverse of parseMultiMeterData, used by device-mode apply. It encodes
		 * dialog_setting_input_value at the frame's precision into the value bytes at
		 * parameters[6], then sets the display from the encoded value. parameters[4] and
		 * parameters[5] use the same bit layout as in parseMultiMeterData.
		 */
		private void parseMultiMeterDataforSet(byte[] parameters){
			String bits = String.format("%8s", Integer.toBinaryString(parameters[4] & 0xFF)).replace(' ', '0');
			String bits1 = String.format("%8s", Integer.toBinaryString(parameters[5] & 0xFF)).replace(' ', '0');
			
			int kWh = Integer.valueOf(bits.substring(0,1)+bits1.substring(3,5),2); // rate type
			int m_type = Integer.valueOf(bits.substring(1,3),2);
			int ele_water = Integer.valueOf(bits.substring(3,8),2);
			int pow = Integer.valueOf(bits1.substring(0,3),2);
			int byteLen = Integer.valueOf(bits1.substring(5,8),2);
			
			double total = 0;
			double count = Math.pow(10, pow);
			// Scales the field itself. Example: an entry of 15 at precision 1 becomes 150, and the
			// display later divides it back to 15.0.
			if(pow > 0){
				dialog_setting_input_value *= (int) Math.pow(10, pow);
			}
			// The bytes are filled least significant first and then reversed. Ints.asList is a
			// view over the int array, so reversing the list reorders the array itself. Example:
			// 150 with 2 bytes gives {0x96, 0x00}, then {0x00, 0x96}.
			int[] byte_version = new int[byteLen];
			for (int i=0; i<byteLen; i++)
			{
				byte_version[i]=((dialog_setting_input_value>>(i*8))&0xFF);
			}
			Collections.reverse(Ints.asList(byte_version));
			for(int i=0;i<byteLen;i++){
				parameters[6+i] = (byte)byte_version[i];
			}
			total = dialog_setting_input_value;
			// cmd_on_off_status gets the rounded value and live_str the exact quotient: 150 at
			// precision 1 gives 15 and "15.0".
			double importCurrent = Math.round(total/count);
			live_str =String.valueOf(total/count);
			cmd_on_off_status =  (int)importCurrent;
				
			if(0x01 == ele_water){ // electric meter
				switch(kWh){
					case 0x00: // kWh
						scale_str = "kWh";
						live_str =String.valueOf(total/count);
						break;
					case 0x01: // kVAh
						scale_str = "kVAh";
						break;
					case 0x02: // W
						scale_str = "W";
						break;
					case 0x03: // pulse
						scale_str = "Pulse";
						break;
					case 0x04: // V
						scale_str = "V";
						break;
					case 0x05: // A
						scale_str = "A";
						break;
					case 0x06: // Power Factor
						scale_str = "P.F";
						break;
					}
				this.parse_str = this.parse_str+"\nPower meter";
			}else if(0x02 == ele_water){ // gas meter
				switch(kWh){
				case 0x00: 
					scale_str = "C.M";
					break;
				case 0x01: 
					scale_str = "C.F";
					break;
				case 0x03:
					scale_str = "Pulse";
					break;
				}
				this.parse_str = this.parse_str+"\nGas meter";
			}else if(0x03 == ele_water){ // water meter
				switch(kWh){
				case 0x00:
					scale_str = "C.M";
					break;
				case 0x01: 
					scale_str = "C.F";
					break;
				case 0x02: 
					scale_str = "US gallons";
					break;
				case 0x03: 
					scale_str = "Pulse";
					break;
				}
			this.parse_str = this.parse_str+"\nWater meter";
			}
		}
		
		// isApply writes dialog_setting_input_value back into parameters before parsing
		public void parse_Parameters(int generic_type,int specific_type,int device_support,int routing_sensor_binary,boolean isDevice,boolean isApply){
	
			// Decodes parameters according to cmd_class, setting support flags, parse_str,
			// live_str, scale_str, cmd_on_off_status and isControllble, and for some classes the
			// outer remove flag. With isDevice false the bytes are read as the device's current
			// state. With isDevice true, most controllable classes write the opposite state into
			// parameters. Callers must set cmd_class, cmdLen, cmd and parameters first.
			int precision;
			int size = 0;
			long temp = 0;
			// Device mode: for on/off classes, the stored bytes become the command that flips the
			// device from the state they held, and cmd_on_off_status reports that new state.
			if(isDevice){
				
				switch(cmd_class){
				// Class 32 (0x20) entries are always dropped in device mode.
				case 32:
					remove = true;
					break;
				// Class 37 (0x25): siren types toggle between 0 and 0xFF, a curtain is dropped,
				// and anything else is treated as a binary switch and sets the outer
				// switch_support flag.
				case 37:
					switch_multilevel_type(generic_type,specific_type);
					if(1 == this.support_buzzer){
						support_sensor = "Siren";
						if(parameters[0] == 0){
							this.parameters[0] = (byte)0xFF;
							this.parse_str = this.parse_str+"\n"+support_sensor;
							cmd_on_off_status = 1;
						}else{
							this.parameters[0] = 0;
							this.parse_str = this.parse_str+"\n"+support_sensor;
							cmd_on_off_status = 0;
						}
					}else if(1 == this.support_alarm){
						support_sensor = "Siren";
						if(parameters[0] == 0){
							this.parameters[0] = (byte)0xFF;
							this.parse_str = this.parse_str+"\n"+support_sensor;
							cmd_on_off_status = 1;
						}else{
							this.parameters[0] = 0;
							this.parse_str = this.parse_str+"\n"+support_sensor;
							cmd_on_off_status = 0;
						}
					}else if(1 == this.support_curtain){
						remove = true;
					}else{
						// A first byte of 0 becomes 0xFF; 0xFF or any positive value becomes 0.
						// Other negative bytes, such as 0xFE, leave parameters[0] and
						// cmd_on_off_status unchanged.
						this.support_switch = 1;
						switch_support = true;
						if(parameters[0] == 0){
							this.parameters[0] = (byte)0xFF;
							this.parse_str = this.parse_str+"\n Switch";
							cmd_on_off_status = 1;
						}else if(-1 == parameters[0] || parameters[0] > 0){
							this.parameters[0] = 0;
							this.parse_str = this.parse_str+"\n Switch";
							cmd_on_off_status = 0;
						}
					}
					this.isControllble = 1;
					break;
				// Class 38 (0x26): only generic 17 with specific 0 is toggled, between 0 and 99.
				// Other devices keep their bytes but still count as controllable.
				case 38:
					if(17 == generic_type && 0 == specific_type){
						if(parameters[0] == 0){
							this.parameters[0] = 99;
							cmd_on_off_status = 1;
						}else{
							this.parameters[0] = 0;
							cmd_on_off_status = 0;
						}
					}
					this.parse_str = this.parse_str+"\n";
					this.isControllble = 1;
					break;
				// Class 43 (0x2B): the entered value replaces parameters[0], and live_str shows it
				// unsigned. Example: 200 is shown as "200" although the byte reads -56.
				case 43:
					manufacturer_specific(generic_type, specific_type);
					if(this.support_remote_control != 1){
						this.support_scene_control = 1;
					}
					this.cmd_on_off_status = this.dialog_setting_input_value;
					parameters[0] = (byte)this.dialog_setting_input_value;
					this.live_str =String.valueOf(((int)parameters[0] & 0xFF));
					
					break;
				// Class 48 (0x30): when device_support is not 1, the bytes are only read, as a
				// binary sensor. device_support 1 is a toggle, handled after this block.
				case 48:
					if(1 != device_support){
						if(3 < cmdLen){
							switch(parameters[1]){
							case 1:
								alarm_switch = true;
								switch_multilevel_type(generic_type,specific_type);
								if(1 == this.support_alarm){
									support_sensor = "Siren";
									remove = true;
								}else{
									support_sensor = "General purpose";
								}
								break;
							case 2:
								support_smoke = 1;
								support_sensor = "Smoke";
								break;
							case 3:
								support_co = 1;
								support_sensor = "CO";
								break;
							case 4:
								support_co2 = 1;
								support_sensor = "CO2";
								break;
							case 5:
								support_heat = 1;
								support_sensor = "Heat";
								break;
							case 6:
								support_water = 1;
								support_sensor = "Water";
								break;
							case 7:
								support_freeze = 1;
								support_sensor = "Freeze";
								break;
							case 8:
								support_tamper = 1;
								support_sensor = "Tamper";
								break;
							case 9:
								support_aux = 1;
								support_sensor = "Aux";
								break;
							case 10:
								support_window_door = 1;
								support_sensor = "Door/Window";
								break;
							case 11:
								support_tilt = 1;
								support_sensor = "Tilt";
								break;
							case 12:
								support_motion = 1;
								support_sensor = "Motion";
								break;
							case 13:
								support_glass_break = 1;
								support_sensor = "Glass Break";
								break;
							}
							// The status changes only for 0 and 0xFF; any other first byte leaves
							// cmd_on_off_status as it was.
							if(parameters[0] == 0){
								this.parse_str = this.parse_str+"\n"+support_sensor;
								cmd_on_off_status = 0;
							}else if(-1 == parameters[0]){
								this.parse_str = this.parse_str+"\n"+support_sensor;
								cmd_on_off_status = 1;
							}
						}else{
							// Frames shorter than 3 bytes store their length in cmdLen_sensor. The
							// field constructor's chain compares that value with 3 to choose
							// between codes 128 and 118.
							if(cmdLen < 3){
								cmdLen_sensor = cmdLen;
							}
							// With routing_sensor_binary 1, a 2-byte frame is dropped and any
							// other length becomes a generic wired sensor.
							if(1 == routing_sensor_binary){
								if(cmdLen == 2){
									remove = true;
								}else{
									if(parameters[0] == 0){
										this.parse_str = this.parse_str+"\nDevice idle";
										cmd_on_off_status = 0;
									}else if(-1 == parameters[0]){
										this.parse_str = this.parse_str+"\nDevice triggered";
										cmd_on_off_status = 1;
									}
									support_sensor = "Common Sensor";
									suppor_wired_door_window_detector = 1;
								}
							}else if(cmdLen == 3){
								// Without routing_sensor_binary, a 3-byte frame is kept only for
								// generic 161 with specific 2; other lengths are dropped.
								if(161 == generic_type && 2 == specific_type){
									suppor_wired_door_window_detector = 1;
									this.parse_str = this.parse_str+"\nSensor";
								}
							}else{
								remove = true;
							}
						}
						this.isControllble = 0;
						break;
					}
					// Types 1 and 11 toggle between 0 and 0xFF, with status 255 for on (not 1) and
					// 0 for off; any other type is dropped.
					if(1 == parameters[1] || 11 == parameters[1]){
						if(parameters[0] == 0){
							this.parameters[0] = (byte)0xFF;
							cmd_on_off_status = 255;
						}else{
							this.parameters[0] = 0;
							cmd_on_off_status = 0;
						}
					}else{
						remove = true;
					}
					break;
				// Class 49 (0x31) apply: converts the entered temperature to the unit the device
				// reported and encodes it into the value bytes. sensor_type then decodes the bytes
				// again so live_str matches what will be sent.
				case 49:
					if(isApply){
						int set_point = this.dialog_setting_input_value;
						
						// Conversion applies only to sensor type 1, and only when scale_str and
						// temperature_scale_is_Celsius disagree; otherwise the entered number is
						// encoded unchanged.
						if(0x01 == this.parameters[0])
						{
							// C or F, need to change
							if(this.scale_str.equalsIgnoreCase("°C") && 0 == this.temperature_scale_is_Celsius){
								// Converts Fahrenheit to Celsius, then checks that converting back
								// gives the entry and moves the result by one if not. Example: 78
								// gives 25, which converts back to 77, so 26 is used; 77 gives
								// exactly 25.
								set_point = (int) ((set_point -32) * 5/9.0);
								int check = (int) (set_point*1.8+32.0);
								if(check>this.dialog_setting_input_value){
									set_point--;
								}else if(check<this.dialog_setting_input_value){
									set_point++;
								}
							}else if(this.scale_str.equalsIgnoreCase("°F") && 1 == this.temperature_scale_is_Celsius){
								// Converts Celsius to Fahrenheit with the same round-trip
								// correction. Example: 25 gives 77, which converts back to 25, so
								// 77 is kept.
								set_point = (int) (set_point*1.8+32.0);
								int check = (int) ((set_point -32) * 5/9.0);
								if(check>this.dialog_setting_input_value){
									set_point--;
								}else if(check<this.dialog_setting_input_value){
									set_point++;
								}
							}
						}
						
						String bits = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
						precision = Integer.valueOf(bits.substring(0,3),2);
						size = Integer.valueOf(bits.substring(5,8),2);
					
						String addZero = "";
						// Scales by the precision and writes the result as big-endian hex,
						// left-padded to size*2 digits. Example: 25 at precision 1 and size 2 is
						// 250, hex "fa", padded to "00fa", giving 0x00 and 0xFA at parameters[2]
						// and [3].
						String signed = Integer.toHexString(set_point * (int) Math.pow(10, precision));
						int addZeroLen = size*2-signed.length();
						if( 0 < addZeroLen){
							for(int i=0;i<addZeroLen;i++){
								addZero = addZero + "0";
							}
						}
						
						signed = addZero+signed;
						
						for(int i=0;i<size;i++){
							parameters[2+i] = (byte)Integer.parseInt(signed.substring(i*2, i*2+2),16);
						}
						
					}
					// This runs with and without apply, so the display always reflects the current
					// bytes.
					sensor_type(parameters);
					this.isControllble = 0;
					break;
				// Class 50 (0x32). rate holds bits 4-0 of parameters[0] (meter type). device_typ
				// holds bits 2-0 of parameters[1] (byte count), precision_rate bits 4-3 (unit
				// code) and scale_rate bits 7-5 (power of ten). This is the same layout the
				// non-device path reads through binary strings.
				case 50:
				{
					this.support_power_meter = 1;
					int rate  = parameters[0] & 0x1F; // rate type
					int direction = parameters[0] & 0x80; 
					direction = direction == 0x80 ? 1:0; 
					int device_typ = parameters[1] & 0x07; 
					int precision_rate = (parameters[1] >> 3) & 0x03;
					int scale_rate = (parameters[1] >> 5) & 0x07;
					// Bit 7 of parameters[0] adds 4 to the unit code. Example: parameters[0] 0x81
					// with unit bits 01 gives electric meter unit 5, shown as A.
					if(1 == direction){
						precision_rate = precision_rate | 0x04;
					}
					
					// Apply encodes the entered value, scaled by 10 to scale_rate, as device_typ
					// big-endian bytes from parameters[2]. As in the multi-channel setter, this
					// multiplies dialog_setting_input_value in place.
					if(isApply){
						if( 0 < scale_rate)
						{
							this.dialog_setting_input_value *= (int) Math.pow(10, scale_rate);
						}
						int[] byte_version = new int[device_typ];
						for (int i=0; i<device_typ; i++)
						{
							byte_version[i]=(this.dialog_setting_input_value>>(i*8))&0xFF;
						}
						Collections.reverse(Ints.asList(byte_version));
						for(int i=0;i<device_typ;i++){
							parameters[2+i] = (byte) byte_version[i];
						}
					}
					
					// The value is read signed and big-endian for 1, 2 or 4 bytes; any other count
					// reads a single byte. The copy leaves out the last array byte, so the frame
					// needs at least count + 3 bytes.
					ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, parameters.length-1));
					if(4 == device_typ){
						temp = byteBuffer.getInt();
					}else if(2 == device_typ){
						temp = byteBuffer.getShort();
					}else{
						temp = byteBuffer.get();
					}

					double rate_value;
					if(0 != scale_rate){
						rate_value = temp / Math.pow(10, scale_rate);
					}else{
						rate_value = temp;
					}
					// Example: 4 bytes 00 00 05 DC with scale_rate 2 give 15.0 and status 15. With
					// scale_rate 0 on an electric W meter they give 1500, shown as 1.5 kW.
					live_str = String.valueOf(rate_value);
					cmd_on_off_status = (int) Math.round(rate_value);
					if(0x01 == rate){ // electric meter
						switch(precision_rate){
							case 0x00: // kWh
								scale_str = "kWh";
								live_str = String.valueOf(rate_value);
								break;
							case 0x01: // kVAh
								scale_str = "kVAh";
								break;
							case 0x02: // W
								scale_str = "W";
								// Values of 1000 W or more are shown in kW with one decimal.
								if(rate_value>=1000){
									scale_str = "kW";
									live_str =String.valueOf(Math.round(rate_value/1000*10) / 10.0);
								}
								break;
							case 0x03: // pulse
								scale_str = "Pulse";
								break;
							case 0x04: // V
								scale_str = "V";
								break;
							case 0x05: // A
								scale_str = "A";
								break;
							case 0x06: // Power Factor
								scale_str = "P.F";
								break;
							case 0x07: // MST
								scale_str = "M.S.T";
								break;
							}
						this.parse_str = this.parse_str+"\nPower meter";
					}else if(0x02 == rate){ // gas meter
						switch(precision_rate){
						case 0x00: 
							scale_str = "C.M";
							break;
						case 0x01: 
							scale_str = "C.F";
							break;
						case 0x03:
							scale_str = "Pulse";
							break;
						}
						this.parse_str = this.parse_str+"\nGas meter";
					}else if(0x03 == rate){ // water meter
						switch(precision_rate){
						case 0x00:
							scale_str = "C.M";
							break;
						case 0x01: 
							scale_str = "C.F";
							break;
						case 0x02: 
							scale_str = "US gallons";
							break;
						case 0x03: 
							scale_str = "Pulse";
							break;
						}
						this.parse_str = this.parse_str+"\nWater meter";
					}else if(0x04 == rate){ // heating meter
						if(0x00 == precision_rate){
							scale_str = "kWh";
						}
						this.parse_str = this.parse_str+"\nHeating meter";
					}else if(0x05 == rate){ // Cooling meter
						if(0x00 == precision_rate){
							scale_str = "kWh";
						}
						this.parse_str = this.parse_str+"\nCooling meter";
					}
					this.isControllble = 0;
					break;
				}
				// Class 51 (0x33): only the first colour entry this object decodes is marked as a
				// colour bulb. color_increase is only ever set to true in this class, so later
				// colour entries set remove. Components 2, 3 and 4 store parameters[1] in the
				// outer is_Red, is_Green and is_Blue.
				case 51:
				{
					if(!color_increase){
						color_increase = true;
						this.support_colorful = 1;
						this.isControllble = 1;
						this.parse_str = this.parse_str+"\nColor Bulb";
					}else{
						remove = true;
					}
					String value;
					switch(parameters[0]){
					case 0x02:
						// %x prints a Byte as its unsigned two-digit hex, so parsing it back gives
						// 0 to 255. Example: byte -56 gives "c8", which parses to 200.
						value = String.format("0x%x", parameters[1]).replace("0x", "");
						is_Red = Integer.parseInt(value, 16);
						break;
					case 0x03:
						value = String.format("0x%x", parameters[1]).replace("0x", "");
						is_Green = Integer.parseInt(value, 16);
						break;
					case 0x04:
						value = String.format("0x%x", parameters[1]).replace("0x", "");
						is_Blue = Integer.parseInt(value, 16);
						break;
					}
					break;
				}
				// Class 67 (0x43) apply uses the same unit conversion and encoding as class 49.
				// The result is then decoded as a setpoint report rather than a multilevel sensor
				// report.
				case 67:
					if(isApply){
						int set_point = this.dialog_setting_input_value;
						if(0x01 == this.parameters[0])
						{
							// C or F, need to change
							if(this.scale_str.equalsIgnoreCase("°C") && 0 == this.temperature_scale_is_Celsius){
								set_point = (int) ((set_point -32) * 5/9.0);
								int check = (int) (set_point*1.8+32.0);
								if(check>this.dialog_setting_input_value){
									set_point--;
								}else if(check<this.dialog_setting_input_value){
									set_point++;
								}
							}else if(this.scale_str.equalsIgnoreCase("°F") && 1 == this.temperature_scale_is_Celsius){
								set_point = (int) (set_point*1.8+32.0);
								int check = (int) ((set_point -32) * 5/9.0);
								if(check>this.dialog_setting_input_value){
									set_point--;
								}else if(check<this.dialog_setting_input_value){
									set_point++;
								}
							}
						}
						
						String bits = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
						precision = Integer.valueOf(bits.substring(0,3),2);
						size = Integer.valueOf(bits.substring(5,8),2);
					
						String addZero = "";
						String signed = Integer.toHexString(set_point * (int) Math.pow(10, precision));
						int addZeroLen = size*2-signed.length();
						if( 0 < addZeroLen){
							for(int i=0;i<addZeroLen;i++){
								addZero = addZero + "0";
							}
						}
						
						signed = addZero+signed;
						
						for(int i=0;i<size;i++){
							parameters[2+i] = (byte)Integer.parseInt(signed.substring(i*2, i*2+2),16);
						}
					}
					// This runs with and without apply, so live_str and the outer thermostat
					// strings always match the bytes.
					sensor_multilevel_type(generic_type,specific_type);
					parseThermostatData(parameters);
					this.isControllble = 0;
					
					break;
				// Class 91 (0x5B): the entered value goes into parameters[2], and the
				// wall-controller flag is reset to -1.
				case 91:
					this.support_scene_control = 1;
					this.support_wall_controller = -1;
					this.parameters[2] = (byte)this.dialog_setting_input_value;
					this.live_str = String.valueOf(this.parameters[2]);
					break;
				// Class 96 (0x60): in device mode only an embedded meter frame (parameters[2]
				// 0x32) is handled; every other multi-channel frame is left unchanged.
				case 96:
					if(parameters[2] == 50){
						parseMultiMeterDataforSet(parameters);
					}
					break;
				// Class 98 (0x62): toggles between 0 and 0x01. Any non-zero byte counts as locked
				// and is replaced by 0.
				case 98:
					this.support_door_lock = 1;
					this.isControllble = 1;
					this.parse_str = this.parse_str+"\nDoor Lock";
					if(parameters[0] == 0){
						this.parameters[0] = 0x01;
						this.cmd_on_off_status = 1;
						Log.i("Qoo", "Door Lock is locked !");
					}else{
						this.parameters[0] = 0;
						this.cmd_on_off_status = 0;
						Log.i("Qoo", "Door Lock is unlocked !");
					}
					break;
				// Class 102 (0x66): toggles between 0 and 0xFF; only generic 64 with specific 7
				// also gets the garage flag.
				case 102:
					checkBarrierOperator(generic_type, specific_type);
					if(parameters[0] == 0){
						this.parameters[0] = (byte)0xFF;
						cmd_on_off_status = 1;
					}else{
						this.parameters[0] = 0;
						cmd_on_off_status = 0;
					}
					this.isControllble = 1;
					break;
				// Class 113 (0x71): frames longer than 4 bytes go to notification_sensor. A 4-byte
				// frame is handled according to routing_sensor_binary and cmd, and anything else
				// is dropped.
				case 113:
					if(4 < cmdLen){
						notification_sensor(parameters, isDevice);
						this.isControllble = 0;
						break;
					}
					// A 4-byte frame with routing_sensor_binary 1: type 3 is a tamper event and
					// toggles parameters[1] between 1 and 0. Types 0 and 1 are dropped when the
					// event is 17, or when type 0 has event 0.
					if(4 == cmdLen && 1 == routing_sensor_binary){
						if(0x03 == parameters[0]){
							support_tamper = 1;
							support_sensor = "Tamper";
							if(1 == parameters[1]){
								this.parameters[1] = 0;
								cmd_on_off_status = 0;
							}else{
								this.parameters[1] = 1;
								cmd_on_off_status = 1;
							}
						}else if(0x00 == parameters[0] || 0x01 == parameters[0]){
							if(0x00 == parameters[0] && 0 == parameters[1]){
								remove = true;
							}
							if(17 == parameters[1]){
								remove = true;
							}
						}
						this.isControllble = 0;
						break;
					}
					if(4 == cmdLen && 0 == routing_sensor_binary){
						remove = true;
						break;
					}
					// Reached for a 4-byte frame only when routing_sensor_binary is neither 0 nor
					// 1. With cmd 5 the entry is kept either way; it is flagged only when
					// DeviceUtil's event-type parser returns something other than Unknown.
					if(4 == cmdLen && 5 == cmd){
						if(DeviceUtil.parseYaleEventTypes(parameters).ordinal() != YaleDoorLockEventType.Unknown.ordinal()){
							support_notification_v4 = 1;
						}
						break;
					}
					remove = true;
					break;
				// Class 128 (0x80): the level is shown as a percentage from the signed first byte.
				case 128:
					this.support_battery = 1;
					this.is_support_input = 1;
					live_str = String.valueOf((int) parameters[0]);
					this.scale_str="%";
					this.parse_str = this.parse_str+"\nBattery";
					this.sensor_compare_string = "Battery";
					break;
				// In device mode with apply, the entered value replaces parameters[5], live_str
				// shows it as a signed byte, and compare is reset to 0.
				case 148:

					this.support_scene_control = 1;
					if(isApply)
					{
						this.parameters[5] =  (byte)this.dialog_setting_input_value;
						this.live_str =String.valueOf(((int)this.parameters[5]));
						this.compare = 00;
					}
					this.isControllble = 0;
					break;
				// Class 156 (0x9C): parameters[1] selects the sensor kind and parameters[2] holds
				// its state. Kinds 1 to 5 toggle the state between 0 and 1; kind 0 only sets the
				// label.
				case 156:
					switch(parameters[1]){
					case 0:
						support_sensor = "Grneral Propose Alarm";
						break;
					case 1:
						support_smoke = 1;
						support_sensor = "Smoke";
						if(parameters[2] == 0){
							parameters[2] = 1;
							cmd_on_off_status = 1;
						}else{
							parameters[2] = 0;
							cmd_on_off_status = 0;
						}
						break;
					case 2:
						support_co = 1;
						support_sensor = "CO";
						if(parameters[2] == 0){
							parameters[2] = 1;
							cmd_on_off_status = 1;
						}else{
							parameters[2] = 0;
							cmd_on_off_status = 0;
						}
						break;
					case 3:
						support_co2 = 1;
						support_sensor = "CO2";
						if(parameters[2] == 0){
							parameters[2] = 1;
							cmd_on_off_status = 1;
						}else{
							parameters[2] = 0;
							cmd_on_off_status = 0;
						}
						break;
					case 4:
						support_heat = 1;
						support_sensor = "Heat";
						if(parameters[2] == 0){
							parameters[2] = 1;
							cmd_on_off_status = 1;
						}else{
							parameters[2] = 0;
							cmd_on_off_status = 0;
						}
						break;
					case 5:
						support_water = 1;
						support_sensor = "Water";
						if(parameters[2] == 0){
							parameters[2] = 1;
							cmd_on_off_status = 1;
						}else{
							parameters[2] = 0;
							cmd_on_off_status = 0;
						}
						break;
					}
					this.isControllble = 0;
					break;
				default:

					break;
				
				}
			}else{

				// Non-device mode: no parameter byte is written. Results go only into flags,
				// display strings and fields of the outer object or other entries.
				switch(cmd_class)
				{
					// The entry survives only if manufacturer_specific returns false, which
					// happens for generic 1/specific 1 and generic 24/specific 1.
					case 32:
						boolean result = manufacturer_specific(generic_type,specific_type);
						remove = result;
						break;
					// Class 37: a siren-type status is set first. A device that
					// switch_multilevel_type marked as multilevel has that flag reset to -1 and
					// gets no switch status. A curtain is dropped. Anything else is a binary
					// switch, with 0 as off and 0xFF or any positive value as on.
					case 37:
						Log.i("sibo ","parameters[0] = "+(int)parameters[0]);
						switch_multilevel_type(generic_type,specific_type);
						if(1 == this.support_alarm){
							support_sensor = "Siren";
							if(parameters[0] == 0){
								this.parse_str = this.parse_str+"\n"+support_sensor;
								cmd_on_off_status = 0; // off
							}else{
								this.parse_str = this.parse_str+"\n"+support_sensor;
								cmd_on_off_status = 1; // on
							}
						}
						
						if(this.support_multilevel_switch == 1)
						{
							Log.i("EricTest","COMMAND_CLASS_SWITCH_BINARY support_multilevel_switch == 1" );
							this.support_multilevel_switch = -1;
						}
						else if(1 == this.support_curtain){
							remove = true;
						}else{
							this.support_switch = 1;
							switch_support = true;
							if(parameters[0] == 0){
								this.parse_str = this.parse_str+"\n Switch";
								cmd_on_off_status = 0; // off
							}else if(-1 == parameters[0] || parameters[0] > 0){
								this.parse_str = this.parse_str+"\n Switch";
								cmd_on_off_status = 1; 
							}
						}
						this.isControllble = 1;
						break;
					// Class 38: the level is taken as reported, with 0xFF read as 100, and any
					// non-zero level is also copied to the outer colorful_power_on_off_status.
					// Example: a level of 50 gives status 50.
					case 38:
						switch_multilevel_type(generic_type,specific_type);
						if(16 == generic_type && 1 == specific_type){
							this.support_switch = 1;
							this.support_multilevel_switch = 1;
						}
						if(parameters[0] == 0){
							this.parse_str = this.parse_str+"\n";
							cmd_on_off_status = 0;
						}else{
							this.parse_str = this.parse_str+"\n";
							if(-1 == parameters[0]){
								cmd_on_off_status = 100;
							}else{
								cmd_on_off_status = parameters[0];
							}
							colorful_power_on_off_status = cmd_on_off_status;
						}
						this.isControllble = 1;
						break;
					// cmd_on_off_status keeps the signed byte while live_str shows it unsigned:
					// 0xC8 gives status -56 and "200".
					case 43:
						manufacturer_specific(generic_type, specific_type);
						if(this.support_remote_control != 1){
							this.support_scene_control = 1;
						}
						this.cmd_on_off_status = parameters[0];
						this.live_str = String.valueOf(this.cmd_on_off_status & 0xFF);
						break;
					// Class 48, read only: binary sensor types are handled as in device mode, but
					// a smoke entry is dropped when a notification entry already reports smoke.
					// Frames of 3 bytes or fewer become Device idle or Device triggered.
					case 48:
						if(1 != device_support){
							if(3 < cmdLen){
								switch(parameters[1]){
								case 1:
									alarm_switch = true;
									switch_multilevel_type(generic_type,specific_type);
									if(1 == this.support_alarm){
										support_sensor = "Siren";
										remove = true;
									}else{
										support_sensor = "General purpose";
									}
									break;
								case 2:
									support_smoke = 1;
									support_sensor = "Smoke";
									// drop it when the first notification event already reports smoke
									for(CmdStatus event : event_cmd_Status_list){
										if(event.cmd_class == 113){
											if(1 == event.support_smoke){
												support_smoke = 0;
												remove = true;
											}
											break;
										}
									}
									break;
								case 3:
									support_co = 1;
									support_sensor = "CO";
									break;
								case 4:
									support_co2 = 1;
									support_sensor = "CO2";
									break;
								case 5:
									support_heat = 1;
									support_sensor = "Heat";
									break;
								case 6:
									support_water = 1;
									support_sensor = "Water";
									break;
								case 7:
									support_freeze = 1;
									support_sensor = "Freeze";
									break;
								case 8:
									support_tamper = 1;
									support_sensor = "Tamper";
									break;
								case 9:
									support_aux = 1;
									support_sensor = "Aux";
									break;
								case 10:
									support_window_door = 1;
									support_sensor = "Door/Window";
									break;
								case 11:
									support_tilt = 1;
									support_sensor = "Tilt";
									break;
								case 12:
									support_motion = 1;
									support_sensor = "Motion";
									break;
								case 13:
									support_glass_break = 1;
									support_sensor = "Glass Break";
									break;
								}
								if(parameters[0] == 0){
									this.parse_str = this.parse_str+"\n"+support_sensor;
									cmd_on_off_status = 0;
								}else if(-1 == parameters[0]){
									this.parse_str = this.parse_str+"\n"+support_sensor;
									cmd_on_off_status = 1;
								}
							}else{
								if(parameters[0] == 0){
									this.parse_str = this.parse_str+"\nDevice idle";
									cmd_on_off_status = 0;
								}else if(-1 == parameters[0]){
									this.parse_str = this.parse_str+"\nDevice triggered";
									cmd_on_off_status = 1;
								}
							}
							this.isControllble = 0;
							break;
						}
						// With device_support 1, types 1 and 11 report parameters[0] unsigned
						// (0xFF gives 255); other types set nothing.
						if(1 == parameters[1]){
							cmd_on_off_status = parameters[0] & 0xFF;
							support_general_purpose = 1;
							this.isControllble = 0;
						}else if(11 == parameters[1]){
							cmd_on_off_status = parameters[0] & 0xFF;
							support_tilt_detection = 1;
							this.isControllble = 0;
						}
						break;
					// Class 49: decoded by sensor_type, with the bytes unchanged.
					case 49:
						this.sensor_type(parameters);
						isControllble = 0;
						break;
					// Class 50, read only: unit code, meter type, precision and byte count come
					// from the same bits as in parseMultiMeterData, but starting at offset 0
					// instead of 4. The value bytes start at parameters[2].
					case 50:
					{
						this.support_power_meter = 1;
						
						String bits = String.format("%8s",Integer.toBinaryString(parameters[0] & 0xFF)).replace(' ', '0');
						String bits1 = String.format("%8s", Integer.toBinaryString(parameters[1] & 0xFF)).replace(' ', '0');
						
						// Example: 0x21 and 0x64 give unit 0 (kWh), meter type 1 (electric),
						// precision 3 and 4 value bytes.
						int rate_dec  = Integer.valueOf(bits.substring(0,1)+bits1.substring(3,5),2); // rate type
						int direction_rate = Integer.valueOf(bits.substring(1,3),2);
						int device_typ_rate = Integer.valueOf(bits.substring(3,8),2);
						int precision_rate_dec = Integer.valueOf(bits1.substring(0,3),2);
						int scale_rate_dec = Integer.valueOf(bits1.substring(5,8),2);
						
						// Bytes are added most significant first, each shifted into its place.
						int initShift = (scale_rate_dec-1)*8;
						int rateShift = initShift;
						double rateTotal = 0;
						double rate_count = Math.pow(10, precision_rate_dec);
						for(int i=0;i<scale_rate_dec;i++){
							String rateDataBits = String.format("%32s", Integer.toBinaryString((parameters[2+i] & 0xFF) << rateShift)).replace(' ', '0');
							try{
								rateTotal += Integer.valueOf(rateDataBits,2).intValue();
							}catch(NumberFormatException e){
								rateTotal =0;
							}
							rateShift -=8;
						}
						
						// The quotient is rounded half up to two decimals for live_str and then to
						// an integer for cmd_on_off_status. Example: 12345 at precision 3 gives
						// 12.35 and 12, while the kWh case shows the unrounded "12.345".
						double rate_value = rateTotal/rate_count;
						BigDecimal b = new BigDecimal(String.valueOf(rate_value));
						double rate_Current = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						
						// As in parseMultiMeterData, the frame must also hold the two bytes after
						// the value. When those are non-zero, it must also hold a second block of
						// value bytes, which is read too.
						String totalImportPowerLen =String.format("%16s",Integer.toBinaryString((parameters[2+scale_rate_dec] & 0xFF) << 8)).replace(' ', '0');
						String totalImportPowerLen1 =String.format("%16s",Integer.toBinaryString(parameters[2+scale_rate_dec+1] & 0xFF)).replace(' ', '0');
						int TotalImportPowerLen = Integer.valueOf(totalImportPowerLen,2);
						int TotalImportPowerLen1 = Integer.valueOf(totalImportPowerLen1,2);
						int totalImporPower = TotalImportPowerLen+TotalImportPowerLen1;
						
						if(totalImporPower != 0){
							rateShift = initShift;
							double rate_previous = 0;
							for(int i=0;i<scale_rate_dec;i++){
								String rateDataBits = String.format("%32s", Integer.toBinaryString((parameters[2+scale_rate_dec+2+i] & 0xFF) << rateShift)).replace(' ', '0');
								try{
									rate_previous += Integer.valueOf(rateDataBits,2).intValue();
								}catch(NumberFormatException e){
									rate_previous = 0;
								}
								rateShift -=8;
							}
						}
						
						live_str =String.valueOf(rate_Current);
						cmd_on_off_status =  (int)Math.round(rate_Current);
							
						if(0x01 == device_typ_rate){ // electric meter
							switch(rate_dec){
								case 0x00: // kWh
									scale_str = "kWh";
									live_str =String.valueOf(rate_value);
									break;
								case 0x01: // kVAh
									scale_str = "kVAh";
									break;
								case 0x02: // W
									scale_str = "W";
									break;
								case 0x03: // pulse
									scale_str = "Pulse";
									break;
								case 0x04: // V
									scale_str = "V";
									break;
								case 0x05: // A
									scale_str = "A";
									break;
								case 0x06: // Power Factor
									scale_str = "P.F";
									break;
								}
							this.parse_str = this.parse_str+"\nPower meter";
						}else if(0x02 == device_typ_rate){ // gas meter
							switch(rate_dec){
							case 0x00: 
								scale_str = "C.M";
								break;
							case 0x01: 
								scale_str = "C.F";
								break;
							case 0x03:
								scale_str = "Pulse";
								break;
							}
							this.parse_str = this.parse_str+"\nGas meter";
						}else if(0x03 == device_typ_rate){ // water meter
							switch(rate_dec){
							case 0x00:
								scale_str = "C.M";
								break;
							case 0x01: 
								scale_str = "C.F";
								break;
							case 0x02: 
								scale_str = "US gallons";
								break;
							case 0x03: 
								scale_str = "Pulse";
								break;
							}
						this.parse_str = this.parse_str+"\nWater meter";
						}
						
						this.isControllble = 0;
						break;
					}
					case 51:
					{
						if(!color_increase){
							color_increase = true;
							this.support_colorful = 1;
							this.isControllble = 1;
							this.parse_str = this.parse_str+"\nColor Bulb";
						}else{
							remove = true;
						}
						String value;
						switch(parameters[0]){
						case 0x02:
							value = String.format("0x%x", parameters[1]).replace("0x", "");
							is_Red = Integer.parseInt(value, 16);
							break;
						case 0x03:
							value = String.format("0x%x", parameters[1]).replace("0x", "");
							is_Green = Integer.parseInt(value, 16);
							break;
						case 0x04:
							value = String.format("0x%x", parameters[1]).replace("0x", "");
							is_Blue = Integer.parseInt(value, 16);
							break;
						}
									
						break;
					}
					// Class 64 (0x40): the first byte is stored on the outer object as airStatus.
					case 64:
						sensor_multilevel_type(generic_type,specific_type);
						airStatus = parameters[0];
						this.isControllble = 1;
						break;
					// Class 67: decoded as a setpoint report; unlike device mode, the entry counts
					// as controllable.
					case 67:
						Log.i("clement", "COMMAND_CLASS_THERMOSTAT_SETPOINT_V3 = 0x" + (int)parameters[0] + ", genic =" + generic_type + ", specific = " + specific_type);
						sensor_multilevel_type(generic_type,specific_type);
						parseThermostatData(parameters);
						this.isControllble = 1;
					
						break;
					// Class 68 (0x44): the first byte is stored on the outer object as fanPower.
					case 68:
						sensor_multilevel_type(generic_type,specific_type);
						fanPower = parameters[0];
						this.isControllble = 1;
						break;
					// Class 91: live_str shows parameters[2] unsigned.
					case 91:
						this.support_scene_control = 1;
						this.live_str = String.valueOf(parameters[2] & 0xFF);
						break;
					// Class 96 (0x60) multi-channel frame: parameters[0] is used as the channel
					// number, parameters[2] as the embedded command class, parameters[3] as its
					// command and parameters[4] as its first value byte.
					case 96:
					{
						// Command 3 for embedded class 0x25 or 0x26 is read as a channel report,
						// where any value byte of 0x80 or above counts as on. Such frames skip the
						// type table and the checks below.
						if(0x03 == parameters[3] && (0x25 == parameters[2] || 0x26 == parameters[2])){
							support_other_type = 1;
							this.support_multichannal_switch = 1;
							this.isControllble = 1;
							support_sensor = "Multi channel";
							if(parameters[4]<0){
								this.cmd_on_off_status = 1; 
							}else{
								this.cmd_on_off_status = 0;
							}	
							break;
						}
						
						// Device type pairs that count as multi-channel switches; the first three
						// groups also mark a plain switch.
						if(16 == generic_type && (1 == specific_type
							|| 0 == specific_type || 4 == specific_type || 3 == specific_type || 6 == specific_type)){
							this.support_switch = 1;
							support_other_type = 1;
							this.support_multichannal_switch = 1;
					
						}else if(17 == generic_type && (1 == specific_type
								|| 5 == specific_type || 4 == specific_type || 0 == specific_type)){
							this.support_switch = 1;
							support_other_type = 1;
							this.support_multichannal_switch = 1;
						}else if(3==generic_type && 0 == specific_type){
							this.support_switch = 1;
							support_other_type = 1;
							this.support_multichannal_switch = 1;
						}else if(7==generic_type && 1 == specific_type){
							this.support_multichannal_switch = 1;
						}else if(32 == generic_type && 1 == specific_type){
							this.support_multichannal_switch = 1;
						}else if(15 == generic_type && 3 == specific_type){
							this.support_multichannal_switch = 1;
						}else if(8 == generic_type && 6 == specific_type){
							this.support_multichannal_switch = 1;
						}
						// The unsigned embedded command class drives the dispatch below.
						int cmdStr=0;
						cmdStr=parameters[2]&0xff;
						if(1 == this.support_multichannal_switch){
							support_sensor = "Multi channel";
							// With cmd 0x99, the embedded class list from parameters[2] up to
							// index parameters[1]*2 is logged.
							if( cmd == 0x99){
								this.isControllble = 1;
								byte[] cmdclass_cmd = ByteBuffer.wrap(Arrays.copyOfRange(parameters, 2, (parameters[1] & 0xff)*2)).array();
								for(int i=0;i<cmdclass_cmd.length ;i++){
									Log.i("EricTest","Multi channel: " + ((int)cmdclass_cmd[i] & 0xff) );								
								}
							}else if(0x25 == cmdStr || 0x20 == cmdStr){
								this.isControllble = 1;
								int num = Integer.parseInt(Byte.valueOf(parameters[0]).toString());
								this.cmd_on_off_status = num;
								if(num <=10 && num >0){
									if(0 == parameters[4]){
										multi_status[cmd_on_off_status -1] = false;
									}else if(-1 == parameters[4]){
										multi_status[cmd_on_off_status -1] = true;
									}
									// isMulti rises by at most one per entry, when the channel
									// exceeds it. Example: entries for channels 1, 2 and 3 in turn
									// raise it to 3.
									if(cmd_on_off_status > isMulti){
										isMulti++;
									}
								}
								
								// Channels above 10 are capped, so a positive cmd_on_off_status
								// stays within 1 to 10.
								if(cmd_on_off_status >=10){
									cmd_on_off_status = 10;
								}
							}else if(0x26 == cmdStr){
								// 0x26: the raw signed level of channels 1 to 10 goes into the
								// outer multi_level_status. isMultiLevel is updated the same way
								// as isMulti, and the channel is capped at 10.
								this.isControllble = 1;
								int num = Integer.parseInt(Byte.valueOf(parameters[0]).toString());
								// if it in the region, update value
								this.cmd_multi_status = num;
								if(num <=10 && num >0){
									multi_level_status[cmd_multi_status -1] = this.parameters[4];
									if(cmd_multi_status > isMultiLevel){
										isMultiLevel++;
									}
								}
								if(cmd_multi_status >=10){
									cmd_multi_status = 10;
								}
							
							}else if(0x32 == cmdStr ){
								// 0x32 is an embedded meter: the switch flags are cleared and
								// parseMultiMeterData decodes from the fixed offsets 4 and 5.
								this.support_switch = 0;
								support_other_type = 0;
								this.support_multichannal_switch = 0;
								this.is_support_input = 1;
								this.support_power_meter = 1;
								this.isControllble = 0;
								parseMultiMeterData(parameters);
							}else if(0x71 == cmdStr ){
								// For 0x71 and 0x31, the embedded frame is copied from
								// parameters[4] onward and decoded by the ordinary notification or
								// sensor parser.
								this.support_switch = 0;
								support_other_type = 0;
								this.support_multichannal_switch = 0;
								this.is_support_input = 0;
								byte[] copy_array = Arrays.copyOfRange(parameters, 4, parameters.length);
								this.notification_sensor(copy_array,isDevice);
								this.isControllble = 0;
							}else if(0x31 == cmdStr ){
								this.support_switch = 0;
								support_other_type = 0;
								this.support_multichannal_switch = 0;
								byte[] copy_array = Arrays.copyOfRange(parameters, 4, parameters.length);
								this.sensor_type(copy_array);
								this.isControllble = 0;
							}else if(0x40 == cmdStr ){
								// 0x40, 0x43 and 0x44 mark a controllable thermostat, and 0x94
								// sets the extender flag; all four clear the switch flags to -1.
								this.support_switch = -1;
								support_other_type = -1;
								this.support_multichannal_switch = -1;
								this.is_support_input = 0;
								this.support_thermostat = 1;
								this.isControllble = 1;
							}else if(0x43 == cmdStr ){
								this.support_switch = -1;
								support_other_type = -1;
								this.support_multichannal_switch = -1;
								this.is_support_input = 0;
								this.support_thermostat = 1;
								this.isControllble = 1;
							}else if(0x44 == cmdStr ){
								this.support_switch = -1;
								support_other_type = -1;
								this.support_multichannal_switch = -1;
								this.is_support_input = 0;
								this.support_thermostat = 1;
								this.isControllble = 1;
							}else if(0x94 == cmdStr ){
								this.support_switch = -1;
								support_other_type = -1;
								this.support_multichannal_switch = -1;
								this.is_support_input = 0;
								this.support_avir_extender = 1;
							}
						}	
						// Any embedded class outside this list, unless cmd is 0x99, leaves the
						// entry non-controllable with all switch flags at -1, even if the type
						// table above matched.
						if(!( cmd == 0x99 || cmdStr == 0x25 || cmdStr == 0x20 || cmdStr == 0x26 || cmdStr == 0x40 || cmdStr == 0x43 
								|| cmdStr == 0x44 || cmdStr == 0x94 || cmdStr == 0x31 	|| cmdStr == 0x32 )){
							this.isControllble = -1;
							this.support_switch = -1;
							support_other_type = -1;
							this.support_multichannal_switch = -1;
						}
						break;
					}
					// Class 98: reads the lock state, 0 as unlocked and anything else as locked,
					// without changing the byte.
					case 98:
						this.support_door_lock = 1;
						this.isControllble = 1;
						this.parse_str = this.parse_str+"\nDoor Lock";
						if(parameters[0] == 0){
							cmd_on_off_status = 0;
							Log.i("Qoo", "Door Lock is unlocked !");
						}else{
							cmd_on_off_status = 1;
							Log.i("Qoo", "Door Lock is locked !");
						}
						break;
					case 102:
						checkBarrierOperator(generic_type, specific_type);
						
						if(parameters[0] == 0){
							cmd_on_off_status = 0;
						}else{
							cmd_on_off_status = 1;
						}
						this.isControllble = 1;
						break;
					// Class 113, read only: same dispatch as in device mode but without toggling.
					// A long frame counts as controllable only when its first four bytes are zero,
					// the form notification_sensor reads as a siren for generic 16 with specific
					// 5.
					case 113:
						if(4 < cmdLen){
							notification_sensor(parameters, isDevice);
							this.isControllble = 0;
							if(0 == parameters[0] && 0 == parameters[1] && 0 == parameters[2] && 0 == parameters[3]){
								this.isControllble = 1;
							}
							break;
						}
						if(4 == cmdLen && 1 == routing_sensor_binary){
							if(0x03 == parameters[0]){
								support_tamper = 1;
								support_sensor = "Tamper";
								if(1 == parameters[1]){
									cmd_on_off_status = 1;
								}else{
									cmd_on_off_status = 0;
								}
							}else if(0x00 == parameters[0] || 0x01 == parameters[0]){
								if(0x00 == parameters[0] && 0 == parameters[1]){
									remove = true;
								}
								if(17 == parameters[1]){
									remove = true;
								}
							}
							this.isControllble = 0;
							break;
						}
						if(4 == cmdLen && 0 == routing_sensor_binary){
							remove = true;
							break;
						}
						if(4 == cmdLen && 5 == cmd){
							if(DeviceUtil.parseYaleEventTypes(parameters).ordinal() != YaleDoorLockEventType.Unknown.ordinal()){
								support_notification_v4 = 1;
							}
							break;
						}
						remove = true;
						break;
					// Class 114 (0x72): parameters[0..5] are compared with fixed six-byte device
					// identities. Only a listed identity changes anything, and every such entry
					// ends up non-controllable.
					case 114:
					{
						if(1 == parameters[0] && 60 == parameters[1] && 0 == parameters[2] && 1 == parameters[3] && 0 == parameters[4]
								&& (3 == parameters[5] || 18 == parameters[5])){
							this.support_wall_switch = 1;
							this.isControllble = 0;
							break;
						}
						// This identity turns every class 38 entry already in the outer event list
						// into a siren and drops this entry; entries added later are not affected.
						if(0 == parameters[0] && -124 == parameters[1] && 3 == parameters[2] && 19 == parameters[3]
								&& 1 == parameters[4] && 11 == parameters[5]){
							// multilevel switch events of this device are treated as a siren
							int index = 0;
							for(CmdStatus event : event_cmd_Status_list){
								if(event.cmd_class == 38){
									event.support_system = 1;
									event.support_buzzer = 1;
									event.support_alarm = 1;
									event.support_access_control = 1;
									event.parse_str = event.parse_str+"\n Siren";
									event.parameters = event_cmd_Status_list.get(index).parameters;
									event.isControllble = 1;
									event_cmd_Status_list.set(index, event);
								}
								index++;
							}
							remove = true;
						}else if(0 == parameters[0] && -122 == parameters[1] && 0 == parameters[2] && 1 == parameters[3]
								&& 0 == parameters[4] && 3 == parameters[5]){
							manufacturer_specific(generic_type, specific_type);
						}else if(0 == parameters[0] && -122 == parameters[1] && 0 == parameters[2] && 1 == parameters[3]
								&& 0 == parameters[4] && 38 == parameters[5]){
							manufacturer_specific(generic_type, specific_type);
						}
						this.isControllble = 0;
						break;
					}
					// Class 121 (0x79): only cmd 2 marks a sound switch, which also sets the outer
					// support_switch_type.
					case 121:
						if(cmd == 2){
							support_sound_switch = 1;
							support_switch_type = 1;
							isControllble = 1;
						}
						break;
					case 128:
						this.support_battery = 1;
						this.is_support_input = 1;
						live_str = String.valueOf((int) parameters[0]);
						this.scale_str="%";
						this.parse_str = this.parse_str+"\nBattery";
						this.sensor_compare_string = "Battery";
						break;
					// Class 143 (0x8F): parameters holds several embedded commands in the
					// length-prefixed layout that checkIsColorBulb checks.
					case 143:
					{
						if(checkIsColorBulb(parameters)){
							this.support_switch = 1;
							this.support_multilevel_switch = 1;
							this.support_colorful = 1;
							ByteBuffer byteBuffer = ByteBuffer.wrap(parameters);
							byteBuffer.get();
							// Reads at most the first two embedded commands, and a zero length
							// ends the scan early. For a class 38 command, its last byte becomes
							// the status.
							for(int i=0;i<2;i++){
								int len = byteBuffer.get();
								if(len == 0){
									break;
								}
								byte[] cmdBytes = new byte[len];
								byteBuffer.get(cmdBytes, 0, len);
								if((cmdBytes[0] & 0xff) == 38){
									cmd_on_off_status = cmdBytes[len-1];
								}
							}
						}else if(SceneUtil.checkIsZXT310(parameters)){
							support_avir_extender = 1;
						}else if(SceneUtil.checkIsSoundSwitch(parameters)){
							support_sound_switch = 1;
						}else if(SceneUtil.checkConfioMultiChannel(parameters)){
							this.support_switch = 1;
							support_other_type = 1;
							this.support_multichannal_switch = 1;
						}
						// The other branches use SceneUtil checks, tried in order, and the first
						// match wins. The entry counts as controllable whichever branch matched,
						// or if none did.
						this.isControllble = 1;
						break;
					}
					// Class 148: live_str shows parameters[5] as a signed byte.
					case 148:
						this.support_scene_control = 1;
						this.live_str = String.valueOf(parameters[5]);
						break;
					// Class 156: reads the kind and the state; any non-zero state counts as on.
					case 156:
						switch(parameters[1]){
						case 0:
							support_sensor = "Grneral Propose Alarm";
							break;
						case 1:
							support_smoke = 1;
							support_sensor = "Smoke";
							cmd_on_off_status = parameters[2] == 0 ? 0 : 1;
							break;
						case 2:
							support_co = 1;
							support_sensor = "CO";
							cmd_on_off_status = parameters[2] == 0 ? 0 : 1;
							break;
						case 3:
							support_co2 = 1;
							support_sensor = "CO2";
							cmd_on_off_status = parameters[2] == 0 ? 0 : 1;
							break;
						case 4:
							support_heat = 1;
							support_sensor = "Heat";
							cmd_on_off_status = parameters[2] == 0 ? 0 : 1;
							break;
						case 5:
							support_water = 1;
							support_sensor = "Water";
							cmd_on_off_status = parameters[2] == 0 ? 0 : 1;
							break;
						}
						this.isControllble = 0;
						break;
					// Class 254 with cmd 3 is an inactivity alarm whose status is the unsigned
					// first byte; other cmd values set nothing.
					case 254:
						if(cmd == 3){
							support_inactive_alarm = 1;
							cmd_on_off_status = parameters[0] & 0xFF;
							isControllble = 0;
						}
						break;
					// Class 255 with cmd 248 sets the extender flag; other cmd values set nothing.
					case 255:
						if(cmd == 248){
							support_avir_extender = 1;
							isControllble = 1;
						}
						break;
					default:
						break;
					
				}
			}
		}
		
		/**
		 * Decodes a notification frame in which parameters[3] is the status byte, parameters[4]
		 * the notification type and parameters[5] the event. It sets the flag for the type, puts a
		 * label in the outer support_sensor and appends that label to parse_str. Because the field
		 * is shared, a type that sets no label appends the label of an earlier entry.
		 */
		public void notification_sensor(byte[] parameters,boolean isDevice){
			
			// Device mode: the status is set for each type. For access control and home security,
			// the event or status byte in the array is swapped so the stored frame reports the
			// opposite state.
			if(isDevice){
				switch(parameters[4]){
				case 0x01: // Smoke
					support_smoke = 1;
					support_sensor = "Smoke";
					// Smoke and water map 0xFF to status 0 and other values to 1, while CO2 and
					// heat map 0xFF to 1. Type 0x02 treats any byte of 0x80 or above as 1.
					if(-1 == parameters[3]){
						cmd_on_off_status = 0;
					}else{
						cmd_on_off_status = 1;
					}
					break;
				case 0x02: // CO
					support_co = 1;
					support_sensor = "CO";
					if(parameters[3] < 0){
						cmd_on_off_status = 1; //
					}else{
						cmd_on_off_status = 0;
					}
					break;
				case 0x03: // CO2
					support_co2 = 1;
					support_sensor = "CO2";
					if(-1 == parameters[3]){
						cmd_on_off_status = 1; //
					}else{
						cmd_on_off_status = 0;
					}
					break;
				case 0x04: // Heat
					support_heat = 1;
					support_sensor = "Heat";
					if(-1 == parameters[3]){
						cmd_on_off_status = 1; //
					}else{
						cmd_on_off_status = 0;
					}
					break;
				case 0x05: // Water
					support_water = 1;
					support_sensor = "Water";
					if(-1 == parameters[3]){
						cmd_on_off_status = 0; 
					}else{
						cmd_on_off_status = 1;
					}
					break;
				case 0x06: // Access Control
					support_access_control = 1;
					// Door/window events 0x16 and 0x17 are swapped in place: 0x16 becomes 0x17
					// with status 0, and the reverse gives status 1. Other access control events
					// set no label here.
					if(0x16 == parameters[5] || 0x17 == parameters[5] ){
						support_window_door = 1;
						if(0x16 == parameters[5]){
							parameters[5] = 0x17;
							cmd_on_off_status = 0;
						}else{
							parameters[5] = 0x16;
							cmd_on_off_status = 1;
						}
						support_sensor = "Door/Window";
					}
					break;
				case 0x07: // Home Security
					support_home_security = 1;
					if(0x03 == parameters[5]){
						support_tamper = 1;
						cmd_on_off_status = 1;
						support_sensor = "Tamper";
					}else if(0x04 == parameters[5]){
						support_tamper = 1;
						cmd_on_off_status = 0;
						support_sensor = "Tamper";
					}else if(0x07 == parameters[5]){
						support_motion = 1;
						cmd_on_off_status = 1;
						support_sensor = "Motion";
					}else if(0x08 == parameters[5]){
						support_motion = 1;
						cmd_on_off_status = 1;
						support_sensor = "Motion";
					}else if(0x01 == parameters[5] || 0x02 == parameters[5] || 0x06 == parameters[5]){
						support_intrusion = 1;
						cmd_on_off_status = 1;
						support_sensor = "Intrusion";
					}else if( 0x99 == (parameters[5] & 0xff)){
						support_doorbell_click_alarm = 1;
						cmd_on_off_status = 1;
						support_sensor = "DoorbellClickAlarm";
					}
					
					// The status chosen from the event above is then replaced by the toggle of
					// parameters[3]: 0 becomes 0xFF with status 1, and anything else becomes 0
					// with status 0.
					if(parameters[3] == 0){
						parameters[3] = (byte)0xFF;
						cmd_on_off_status = 1;
					}else{
						parameters[3] = 0x00;
						cmd_on_off_status = 0;
					}
					break;
				case 0x08: // Power Management
					support_power_management = 1;
					support_sensor = "Power management";
					break;
				case 0x09: // System
					support_system = 1;
					support_sensor = "System";
					break;
				case 0x0A: // Emergency
					support_panic=1;
					
					support_emergency = 1;
					support_sensor = "Emergency";
					if(parameters[3] == 0){
						cmd_on_off_status = 0;
					}else{
						cmd_on_off_status = 1;
					}
					break;
				case 0x0B: // Clock
					support_clock = 1;
					support_sensor = "Clock";
					break;
				case 0x0C: // Appiance
					support_appiance = 1;
					support_sensor = "Appiance";
					break;
				case 0x0D: // Home health
					support_home_health = 1;
					support_sensor = "Home health";
					break;
				case 0x12: // CO
					support_co = 1;
					support_sensor = "CO";
					if(parameters[3] == 0){
						cmd_on_off_status = 0;
					}else{
						cmd_on_off_status = 1;
					}
					break;
				}
				
			}else{
				// When the first four bytes are zero on a generic 16 specific 5 device, the frame
				// is read as a siren state. Type 1 gives 1, type 6 gives 2, type 7 gives 3, and
				// type 10 with event 1, 2 or 3 gives 4, 5 or 6; support_access_control is set to 2
				// in this form.
				if(0 == parameters[0] && 0 == parameters[1] && 0 == parameters[2] && 0 == parameters[3] && 16 == generic && 5 == specific){
					support_access_control = 2;
					
					support_buzzer = 1;
					support_alarm = 1;
					isControllble = 1;
					
					switch(parameters[4]){
					case 0x01:
						cmd_on_off_status = 1;
						break;
					case 0x06:
						cmd_on_off_status = 2;
						break;
					case 0x07:
						cmd_on_off_status = 3;
						break;
					case 0x0A:
						switch(parameters[5]){
						case 0x01:
							cmd_on_off_status = 4;
							break;
						case 0x02:
							cmd_on_off_status = 5;
							break;
						case 0x03:
							cmd_on_off_status = 6;
							break;
						}
						break;
					}
				}else{
					// Otherwise each type reads parameters[3], with 0xFF as on for smoke, CO, CO2,
					// heat and water.
					switch(parameters[4]){
					case 0x01: // Smoke
						support_smoke = 1;
						support_sensor = "Smoke";
						if(-1 == parameters[3]){
							cmd_on_off_status = 1;
						}else{
							cmd_on_off_status = 0;
						}
						break;
					case 0x02: // CO
						support_co = 1;
						support_sensor = "CO";
						if(-1 == parameters[3]){
							cmd_on_off_status = 1; //on
						}else{
							cmd_on_off_status = 0;
						}
						break;
					case 0x03: // CO2
						support_co2 = 1;
						support_sensor = "CO2";
						if(-1 == parameters[3]){
							cmd_on_off_status = 1; //on
						}else{
							cmd_on_off_status = 0;
						}
						break;
					case 0x04: // Heat
						support_heat = 1;
						support_sensor = "Heat";
						if(-1 == parameters[3]){
							cmd_on_off_status = 1; //on
						}else{
							cmd_on_off_status = 0;
						}
						break;
					case 0x05: // Water
						support_water = 1;
						support_sensor = "Water";
						if(-1 == parameters[3]){
							cmd_on_off_status = 1; //
						}else{
							cmd_on_off_status = 0;
						}
						break;
					case 0x12: // CO
						support_co = 1;
						support_sensor = "CO";
						// Type 0x12: events 1 to 4 count as on, and a zero status byte then forces
						// off.
						if(parameters[5] < 5 && parameters[5] >= 1){
							cmd_on_off_status = 1; //
						}else{
							cmd_on_off_status = 0;
						}
						if(parameters[3] == 0 && parameters[4]!=0x06){
							cmd_on_off_status = 0;
						}
						break;
					case 0x06: // Access Control
						support_access_control = 1;
						if(0x16 == parameters[5] || 0x17 == parameters[5] ){
							support_window_door = 1;
							if(0x16 == parameters[5]){
								cmd_on_off_status = 1; //
							}else{
								cmd_on_off_status = 0; 
							}
							support_sensor = "Door/Window";
						}
						break;
					case 0x07: // Home Security
						support_home_security = 1;
						if(0x03 == parameters[5]){
							support_tamper = 1;
							cmd_on_off_status = 1;
							support_sensor = "Tamper";
						}else if(0x04 == parameters[5]){
							support_tamper = 1;
							cmd_on_off_status = 0;
							support_sensor = "Tamper";
						}else if(0x07 == parameters[5]){
							support_motion = 1;
							cmd_on_off_status = 1;
							support_sensor = "Motion";
						}else if(0x08 == parameters[5]){
							support_motion = 1;
							cmd_on_off_status = 1;
							support_sensor = "Motion";
						}else if(0x01 == parameters[5] || 0x02 == parameters[5] || 0x06 == parameters[5]){
							support_intrusion = 1;
							cmd_on_off_status = 1;
							support_sensor = "Intrusion";
						}else if( 0x99 == (parameters[5] & 0xff)){
							support_doorbell_click_alarm = 1;
							cmd_on_off_status = 1;
							support_sensor = "DoorbellClickAlarm";
						}
						
						// In read mode a zero status byte overrides the event and reports off.
						if(parameters[3] == 0){
							cmd_on_off_status = 0;
						}
					
						break;
					case 0x08: // Power Management
						support_power_management = 1;
						support_sensor = "Power management";
						break;
					case 0x09: // System
						support_system = 1;
						support_sensor = "System";
						break;
					case 0x0A: // Emergency
						support_panic=1;
						
						support_emergency = 1;
						support_sensor = "Emergency";
						if(parameters[3] == 0){
							cmd_on_off_status = 0;
						}else{
							cmd_on_off_status = 1;
						}
						break;
					case 0x0B: // Clock
						support_clock = 1;
						support_sensor = "Clock";
						break;
					case 0x0C: // Appiance
						support_appiance = 1;
						support_sensor = "Appiance";
						break;
					case 0x0D: // Home health
						support_home_health = 1;
						support_sensor = "Home health";
						break;
					}
				}
			}
			parse_str = this.parse_str+"\n"+support_sensor;
		}
		
		/**
		 * Only generic 64 with specific 7 is flagged as a garage door; other barrier devices leave
		 * the flag unchanged.
		 */
		private void checkBarrierOperator(int generic_type, int specific_type){
			
			if(64==generic_type && 7==specific_type){
				support_garage = 1;
				Log.e("clement","support garage");
			}
		}
	}
	
	/**
	 * Divides by 10 to the precision and keeps the whole part: 1234 at precision 2 gives "12".
	 * With precision 0 the raw value is printed.
	 */
	private String parseSensorValue(long value , int precision){
		
		String speed ="";
		if(0 != precision){
			speed = String.valueOf((int) (value / Math.pow(10, precision)));
		}else{
			speed = String.valueOf(value);
		}
		
		return speed;
	}
	
	/**
	 * Maps a multilevel sensor type and its 2-bit scale to a unit in scale_str and a label in
	 * parse_str. Each case assigns parse_str rather than appending, so any earlier label on the
	 * entry is replaced. Types not listed get an empty unit and a bare newline.
	 */
	private void parseSensorScale(byte type, int scale, CmdStatus cmdStatus){
		
		String str = "";
		
		switch(type){
		case 4:
			if( 0 == scale ){
				str = "Watt";
			}else{
				str = "Btu/h";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nPower";
			break;
		case 6:
			if( 0 == scale ){
				str = "m/s";
			}else{
				str = "Mph";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nVelocity";
			break;
		case 7:
			cmdStatus.scale_str = "degrees";
			cmdStatus.parse_str = "\nDirection";
			break;
		case 8:
			if( 0 == scale ){
				str = "kPa";
			}else{
				str = "InChes";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nAtmospheric Pressure";
			break;
		case 9:
			if( 0 == scale ){
				str = "kPa";
			}else{
				str = "InChes";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nBarometric Pressure";
			break;
		case 10:
			if( 0 == scale ){
				// Some units carry HTML sup and sub markup; scale 1 gives an empty unit here.
				str = "W/m<sup>2</sup>";
			}else{
				str = "";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nAtmospheric Pressure";
			break;
		case 11:
			if( 0 == scale ){
				str = "W/m<sup>2</sup>";
			}else{
				str = "";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nAtmospheric Pressure";
			break;
		case 12:
			if( 0 == scale ){
				str = "mm/h";
			}else{
				str = "in/h";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nRain rate";
			break;
		case 13:
			if( 0 == scale ){
				str = "m";
			}else{
				str = "Feet";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nTide Level";
			break;
		case 14: // Weight
			if( 0 == scale ){
				str = "Kg";
			}else{
				str = "Pounds";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nWeight";
			break;
		case 15:
			if( 0 == scale ){
				str = "V";
			}else{
				str = "mV";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nVoltage";
			break;
		case 16:
			if( 0 == scale ){
				str = "A";
			}else{
				str = "mA";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nCurrent";
			break;
		case 17:
			if( 0 == scale ){
				str = "ppm";
			}else{
				str = "";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nCO2";
			break;
		case 18:
			if( 0 == scale ){
				str = "m<sup>3</sup>";
			}else{
				str = "cfm";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nAir Flow";
			break;
		case 19:
			// other scales keep the previous scale_str
			if( 0 == scale ){
				cmdStatus.scale_str = "l";
			}else if( 1 == scale ){
				cmdStatus.scale_str = "m<sup>3</sup>";
			}else if( 2 == scale ){
				cmdStatus.scale_str = "gallons";
			}
			cmdStatus.parse_str = "\nTank Capacity";
			break;
		case 20:
			if( 0 == scale ){
				cmdStatus.scale_str = "m";
			}else if( 1 == scale ){
				cmdStatus.scale_str = "cm";
			}else if( 2 == scale ){
				cmdStatus.scale_str = "feet";
			}
			cmdStatus.parse_str = "\nDistance";
			break;
		case 21:
			
			cmdStatus.scale_str = "degress";
			cmdStatus.parse_str = "\nAngle Position";
			break;
		case 22:
			if( 0 == scale ){
				str = "rpm";
			}else{
				str = "Hz";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nRotation";
			break;
		case 23:
			if( 0 == scale ){
				str = "°C";
			}else{
				str = "°F";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nWater Temperature";
			break;
		case 24:
			if( 0 == scale ){
				str = "°C";
			}else{
				str = "°F";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nSoil Temperature";
			break;
		case 25:
			if( 0 == scale ){
				cmdStatus.scale_str = "";
			}else if( 1 == scale  ){
				cmdStatus.scale_str = "";
			}else if(2 == scale ){
				cmdStatus.scale_str = "";
			}
			cmdStatus.parse_str = "\nSeismic Intensity";
			break;
		case 26:
			if( 0 == scale ){
				cmdStatus.scale_str = "M<sup>L</sup>";
			}else if( 1 == scale  ){
				cmdStatus.scale_str = "M<sup>W</sup>";
			}else if( 2 == scale  ){
				cmdStatus.scale_str = "M<sup>S</sup>";
			}else if( 3 == scale  ){
				cmdStatus.scale_str = "M<sup>B</sup>";
			}
			cmdStatus.parse_str = "\nSeismic Magitude";
			break;
		case 27:
			
			cmdStatus.scale_str = "UV";
			cmdStatus.parse_str = "\nULtraviolet";
			break;
		case 28:
			
			cmdStatus.scale_str = "Ωm";
			cmdStatus.parse_str = "\nElectrical Resistivity";
			break;
		case 29:
			
			cmdStatus.scale_str = "sm-1";
			cmdStatus.parse_str = "\nElectrical Conductivity";
			break;
		case 30:
			
			cmdStatus.scale_str = "dB";
			cmdStatus.parse_str = "\nLoudness";
			break;
		case 31:
			if( 0 == scale ){
				cmdStatus.scale_str = "";
			}else if( 1 == scale ){
				cmdStatus.scale_str = "m<sup>3</sup>/m<sup>3</sup>";
			}else if( 2 == scale ){
				cmdStatus.scale_str = "kΩ";
			}else if( 3 == scale ){
				cmdStatus.scale_str = "a<sub>w</sub>";
			}
			cmdStatus.parse_str = "\nMoisture";
			break;
		case 32:
			if( 0 == scale ){
				str = "Hz";
			}else{
				str = "kHz";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nFrequency";
			break;
		case 33:
			
			cmdStatus.scale_str = "sec.";
			cmdStatus.parse_str = "\nTime";
			break;
		case 34:
			if( 0 == scale ){
				str = "°C";
			}else{
				str = "°F";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nTarget Temperature";
			break;
		case 35:
			if( 0 == scale ){
				str = "mol/m<sup>3</sup>";
			}else{
				str = "μg/m<sup>3</sup>";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nParticulate Matter";
			break;	
		case 36:
			cmdStatus.scale_str = "mol/m<sup>3</sup>";
			cmdStatus.parse_str = "\nCH2O";
			break;
		case 37:
			if(0==scale){
				str = "bq/m<sup>3</sup>";
			}else{
				str = "pCi/L";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nRandon Concentration";
			break;
		case 39:
			if( 0 == scale ){
				str = "mol/m<sup>3</sup>";
			}else{
				str = "Ppm";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nVolatile";
			break;
		case 40: // Co
			if( 0 == scale ){
				str = "mol/m<sup>3</sup>";
			}else{
				str = "Ppm";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nCO-Level";
			break;
		case 41: // Humidity
			
			cmdStatus.scale_str = "%";
			cmdStatus.parse_str = "\nHumidity";
			break;
		case 42: // Soil Reactivity
			
			cmdStatus.scale_str = "pH";
			cmdStatus.parse_str = "\nSoil Reactivity";
			break;
		case 43: // Soil Salinity
			
			cmdStatus.scale_str = "mol/m<sup>3</sup>";
			cmdStatus.parse_str = "\nSoil Salinity";
			break;
		case 44: // Heart Rate
			
			cmdStatus.scale_str = "Bpm";
			cmdStatus.parse_str = "\nHeart Rate";
			break;
		case 45: // Blood Pressure
			
			cmdStatus.scale_str = "mmHg";
			cmdStatus.parse_str = "\nBlood Pressure";
			break;
		case 46:
			
			cmdStatus.scale_str = "Kg";
			cmdStatus.parse_str = "\nMuscle Mass";
			break;
		case 47:
			
			cmdStatus.scale_str = "Kg";
			cmdStatus.parse_str = "\nFat Mass";
			break;
		case 48:
			
			cmdStatus.scale_str = "Kg";
			cmdStatus.parse_str = "\nBone Mass";
			break;
		case 49:
			
			cmdStatus.scale_str = "Kg";
			cmdStatus.parse_str = "\nTotal Body Water";
			break;
		case 50:
			cmdStatus.scale_str = "";
			cmdStatus.parse_str = "\n";
			break;
		case 51:
			
			cmdStatus.scale_str = "J";
			cmdStatus.parse_str = "\nBody Mass Index";
			break;
		case 52:
			
			cmdStatus.scale_str = "m/s<sup>2</sup>";
			cmdStatus.parse_str = "\nX Axis";
			break;
		case 53:
			
			cmdStatus.scale_str = "m/s<sup>2</sup>";
			cmdStatus.parse_str = "\nY Axis";
			break;
		case 54:
			
			cmdStatus.scale_str = "m/s<sup>2</sup>";
			cmdStatus.parse_str = "\nZ Axis";
			break;
		case 55:
			
			cmdStatus.scale_str = "%";
			cmdStatus.parse_str = "\nSmoke Density";
			break;
		case 56:
			
			cmdStatus.scale_str = "1/h";
			cmdStatus.parse_str = "\nWater Flow";
			break;
		case 57:
			
			cmdStatus.scale_str = "kPa";
			cmdStatus.parse_str = "\nWater Pressure";
			break;
		case 58:
			if( 0 == scale ){
				str = "%";
			}else{
				str = "dBm";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nRF Signal Strength";
			break;
			
		case 59:
			if(0==scale){
				str = "mol/m<sup>3</sup>";
			}else{
				str = "μg/m<sup>3</sup>";
			}
			cmdStatus.scale_str = str;
			cmdStatus.parse_str = "\nParticulate Matter";
			break;	
		case 60:
			cmdStatus.scale_str = "Bpm";
			cmdStatus.parse_str = "\nRespiratory Rate";
			break;	
			
		default:
			cmdStatus.scale_str = "";
			cmdStatus.parse_str = "\n";
			break;
		}
	}

	/**
	 * The fields below are shared by every CmdStatus of this object, so decoding one entry can
	 * change what the next entry sees.
	 */
	public int support_notification_type = -1;
	public int support_switch_type = -1;
	public int support_sensor_type = -1;
	public int support_other_type = -1;
	public String support_sensor;
	/**
	 * Set by class 48 type 1 decoding in either mode.
	 */
	public boolean alarm_switch = false;
	/**
	 * curtain_support and switch_support are checked together and cleared together by
	 * create_event_action_obj.
	 */
	public boolean curtain_support = false;
	public boolean switch_support = false;
	/**
	 * isMulti and isMultiLevel count the channels seen so far; multi_status and multi_level_status
	 * hold one slot per channel 1 to 10, at index channel-1.
	 */
	public int isMulti = 0;
	public boolean[] multi_status = new boolean[10];
	public int isMultiLevel = 0;
	public int[] multi_level_status = new int[10]; 
	
	/**
	 * -1 until a class 51 frame sets the component; after that the value is 0 to 255.
	 */
	public int is_Red = -1;
	public int is_Green = -1;
	public int is_Blue = -1;
	
	/**
	 * Rejection flag for the entry being built. CmdStatus decoding sets it, and
	 * create_event_action_obj clears it before construction and reads it afterwards.
	 */
	boolean remove = false;
	/**
	 * Set by the first colour entry decoded, so later colour entries are marked for removal.
	 */
	boolean color_increase = false;
	/**
	 * Filled in order by create_event_action_obj or the Scene constructor. Decoding of later
	 * entries reads and edits entries already in the event list (classes 48 and 114).
	 */
	public ArrayList<CmdStatus> event_cmd_Status_list = new ArrayList<CmdStatus>();
	public ArrayList<CmdStatus> action_cmd_Status_list = new ArrayList<CmdStatus>();
	
	/**
	 * Written by class 38 decoding and by the field constructor for colour switches.
	 */
	public int colorful_power_on_off_status = 0;
	/**
	 * Fetched once when this object is created; the CmdStatus field constructor reads its room and
	 * node maps.
	 */
	ZwaveShareData z_share_data = ZwaveShareData.instance();
	
	/**
	 * Last temperature, humidity, luminance and CH4 values and units written by sensor_type; each
	 * new reading overwrites the previous one.
	 */
	public String temperature_str = null;
	public String temperature_scale = null;
	public String humidity_str = null;
	public String humidity_scale = null;

	public String luminance_str = null;
	public String luminance_scale = null;
	
	public String ch4_str = null;
	public String ch4_scale = null;
	
	/**
	 * Last setpoint value and unit written by parseThermostatData, or taken from the Scene.
	 */
	public String temperature_str_Thermostat = null;
	public String temperature_scale_Thermostat = null;
	
	/**
	 * Raw first bytes of the most recent class 64 and class 68 frames decoded in non-device mode.
	 */
	public int airStatus;
	public int fanPower;
	
	/**
	 * Leaves the header at zero or null and both lists empty; entries are added through
	 * create_event_action_obj.
	 */
	public ZwaveSceneAllInfoData(){
		
	}
	
	/**
	 * Builds the editable form of a stored Scene. The header, channel state, thermostat and air
	 * values are taken over, and each stored entry is converted by the copy constructor without
	 * decoding again.
	 */
	public  ZwaveSceneAllInfoData (Scene scene){
		this.sceneName = scene.sceneName;
		this.sceneID = scene.sceneId;
		this.num_event = scene.numEvent;
		this.num_action = scene.numAction;
		this.disable = scene.disable; 
		this.scene_status = scene.sceneStatus; 
		this.time_weekday_flag = scene.timeWeekdayFlag; 
		this.schedule_method = scene.scheduleMethod; 
		this.start_time = scene.startTime; 
		this.end_time = scene.endTime;
		this.isMulti = scene.isMulti;
		this.isMultiLevel = scene.isMultiLevel;
		// The arrays are assigned, not copied, so later changes to multi_status or
		// multi_level_status also appear in the Scene.
		this.multi_status = scene.multi_status;
		this.multi_level_status = scene.multi_level_status;
		
		this.temperature_str_Thermostat = scene.temperature_str_Thermostat;
		this.temperature_scale_Thermostat = scene.temperature_scale_Thermostat;
		
		this.airStatus = scene.airStatus;
		this.fanPower = scene.fanPower;
		// temperature_str is taken from the scene's air temperature field.
		this.temperature_str = scene.temperature_str_air;
		
		// The order is preserved, so index i in each list matches index i in the Scene's list.
		for(Scene.CmdStatus c : scene.eventCmdStatusList){
			CmdStatus cmd = new CmdStatus(c);
			this.event_cmd_Status_list.add(cmd);
		}
		
		for(Scene.CmdStatus c : scene.actionCmdStatusList){
			CmdStatus cmd = new CmdStatus(c);
			this.action_cmd_Status_list.add(cmd);
		}
	}
	
}
