package com.cydenex.mCamView2;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.Arrays;

public class ZwaveRoomSettingsPage extends FragmentActivity implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener{
	CameraData cd;
	String[] Admin_data = new String[2];

	ZwaveAllInfoData zd;
	public int single_cmdLen;
	public int single_cmd_class;
	public int single_cmd;
	public int single_Parameters_single;
	public byte[] single_Parameters;
	int[] set_node_data, set_node_data1, set_node_data2, set_node_data3;
	int send_room_cmd_data[];
	Long  systime;
	int[] req_type;
	/**
	 * Every send path points req_type at this one array, so a write through req_type changes it
	 * for later calls.
	 */
	int[] req_set_type = { 1, 0, 0, 0, 0 };
	boolean button_parse_done;
	int send_zwave_type;
	boolean is_reSend_cmd = false;

	ImageView currentProgressBtn = null;

	int single_data_node_index, single_data_capability,
			single_data_security, single_data_reserved, single_data_basic,
			single_data_generic, single_data_specific, single_data_node_id,
			single_data_node_name_have_data, single_data_num_cmds;
	String single_data_node_name;
	boolean do_parse = false;

	/**
	 * Each support flag is -1 for not supported and 1 for supported, set by parseGenericType.
	 */
	int support_satellite_receiver = -1;
	int support_door_bell = -1;
	int support_display_device = -1;
	int support_door_lock = -1;
	int support_remote_control = -1;
	int support_meter = -1;
	int support_meter_pulse = -1;
	int support_non_interoperable = -1;
	int support_repeater_slave = -1;
	int support_security_panel = -1;
	int support_energy_production = -1;
	int support_sensor = -1;
	int support_smoke_sensor = -1;
	int sensor_binary = -1;
	int routing_sensor_binary = -1;
	int support_central_controller = -1;
	int support_scene_controller = -1;
	int support_installer_tool = -1;
	int support_set_top_box = -1;
	int support_sub_system_controller = -1;
	int support_tv_device = -1;
	int support_gateway_device = -1;
	int support_power_switch_on_off = -1;
	int support_binary_scene_switch = -1;
	int support_power_strip_device = -1;
	int support_siren_device = -1;
	int support_open_close = -1;
	int support_color_tunable_binary = -1;
	int support_motor_control = -1;
	int support_light_dimmer = -1;
	int support_multilevel_scene_switch = -1;
	int support_fan_switch = -1;
	int support_color_tunable_multilevel = -1;
	int support_remote_switch = -1;
	int support_toggle_switch = -1;
	int support_thermostat = -1;
	int support_residential_HRV = -1;
	int support_window_covering = -1;
	int support_zip = -1;
	int support_wall_controller = -1;
	int support_secure_extender = -1;
	int support_general_appliance = -1;
	int support_kitchen_applance = -1;
	int support_laundry_applance = -1;
	int support_notification_type = -1;
	int support_switch_type = -1;
	int support_sensor_type = -1;

	void parseGenericType(int generic,int specific){
		// Every flag goes back to -1 (not supported) first so flags from a previously parsed node
		// never carry over; only matched cases set 1.
		support_satellite_receiver = support_door_bell = support_display_device = support_door_lock
				= support_remote_control = support_meter = support_meter_pulse = support_non_interoperable
				= support_repeater_slave = support_security_panel = support_energy_production
				= support_sensor = support_smoke_sensor = sensor_binary= routing_sensor_binary
				= support_central_controller = support_scene_controller = support_installer_tool
				= support_set_top_box = support_sub_system_controller = support_tv_device
				= support_gateway_device= support_power_switch_on_off = support_binary_scene_switch
				= support_power_strip_device = support_siren_device = support_open_close 
				= support_color_tunable_binary= support_motor_control 
				= support_light_dimmer= support_multilevel_scene_switch 
				= support_fan_switch = support_color_tunable_multilevel 
				= support_remote_switch = support_toggle_switch
				= support_thermostat = support_residential_HRV
				= support_window_covering = support_zip = support_wall_controller = support_secure_extender = support_general_appliance
				= support_kitchen_applance= support_laundry_applance
				= support_notification_type = support_switch_type = support_sensor_type =-1;
		
		// An unknown generic leaves every flag at -1; within most generics an unknown specific
		// falls back to that generic's main flag, but generic 0x06 sets nothing for it.
		switch (generic) {
			// generic 0x01
		case 0x01:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x06:
				support_remote_control = 1;
				break;
			default:
				support_remote_control = 1;
				break;
			}
			break;

			// generic 0x02
		case 0x02:
			switch (specific) {
			case 0x01:
				support_central_controller = 1;
				break;
			case 0x02:
				support_scene_controller = 1;
				break;
			case 0x03:
				support_installer_tool = 1;
				break;
			case 0x04:
				support_set_top_box = 1;
				break;
			case 0x05:
				support_sub_system_controller = 1;
				break;
			case 0x06:
				support_tv_device = 1;
				break;
			case 0x07:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;

			// generic 0x03
		case 0x03:
			switch (specific) {
			case 0x04:
			case 0x11:
				support_satellite_receiver = 1;
				break;
			case 0x12:
				support_door_bell = 1;
				break;
			default:
				support_satellite_receiver = 1;
				break;
			}
			break;

			// generic 0x04
		case 0x04:
			switch (specific) {
			case 0x01:
				support_display_device = 1;
				break;
			default:
				support_display_device = 1;
				break;
			}
			break;

			// generic 0x05
		case 0x05:
			support_secure_extender = 1;
			break;
			// generic 0x06
		case 0x06:
			switch (specific) {
			case 0x01:
				support_general_appliance = 1;
				break;
			case 0x02:
				support_kitchen_applance = 1;
				break;
			case 0x03:
				support_laundry_applance = 1;
				break;
			default:
				break;
			}
			break;
			// generic 0x07
		case 0x07:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;
			// generic 0x08
		case 0x08:
			support_thermostat = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:							
				support_thermostat = 1;
				break;
			default:
				support_thermostat = 1;
				break;
			}
			break;
			// generic 0x09
		case 0x09:
			support_window_covering = 1;
			break;
			// generic 0x0f
		case 0x0f:
			switch (specific) {
			case 0x01:
				support_repeater_slave = 1;
				break;
			default:
				support_repeater_slave = 1;
				break;
			}
			break;
			// generic 0x10
		case 0x10:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_power_switch_on_off = 1;
				break;
			case 0x02:
				support_color_tunable_binary = 1;
				break;
			case 0x03:
				support_binary_scene_switch = 1;
				break;
			case 0x04:
				support_power_strip_device = 1;
				break;
			case 0x05:
				support_siren_device = 1;
				break;
			case 0x06:
				support_open_close = 1;
				break;
			default:
				support_power_switch_on_off = 1;
				break;
			}
			break;
			// generic 0x11
		case 0x11:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_light_dimmer = 1;
				break;
			case 0x02:
				support_color_tunable_multilevel = 1;
				break;
			case 0x04:
				support_multilevel_scene_switch = 1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control = 1;
				break;
			case 0x08:
				support_fan_switch = 1;
				break;
			default:
				support_motor_control = 1;
				break;
			}
			break;

			// generic 0x12
		case 0x12:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
				support_remote_switch = 1;
				break;
			default:
				support_remote_switch = 1;
				break;
			}
			break;

			// generic 0x13
		case 0x13:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
				support_toggle_switch = 1;
				break;
			default:
				support_toggle_switch = 1;
				break;
			}
			break;

			// generic 0x15
		case 0x15:
			support_zip = 1;
			break;
			// generic 0x16
		case 0x16:
			support_residential_HRV = 1;
			break;
			// generic 0x17
		case 0x17:
			support_security_panel = 1;
			break;
			// generic 0x18
		case 0x18:
			support_wall_controller = 1;
			break;
			// generic 0x20
		case 0x20:
			support_sensor_type = 1;
			switch (specific) {
			case 0x01:
				routing_sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
				break;
			}
			break;
			// generic 0x21
		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;
			// generic 0x30
		case 0x30:
			support_meter_pulse = 1;
			break;
			// generic 0x31
		case 0x31:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
				support_meter = 1;
				break;
			default:
				support_meter = 1;
				break;
			}
			break;

			// generic 0x40
		case 0x40:
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0a:
				support_door_lock = 1;
				break;
			default:
				support_door_lock = 1;
				break;
			}
			break;
			// generic 0x50
		case 0x50:
			support_energy_production = 1;
			break;
			// generic 0xa1
		case 0xa1:
			support_sensor_type = 1;
			switch (specific) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x04:
			case 0x05:
			case 0x0b:
				support_sensor = 1;
				break;
			case 0x06:
			case 0x07:
			case 0x08:
			case 0x09:
			case 0x0a:
				support_smoke_sensor = 1;
				break;
			default:
				support_sensor = 1;
				break;
			}
			break;

			// generic 0xff
		case 0xff:
			support_non_interoperable = 1;
			break;
			
		}
	}

	/**
	 * Returns 0 on a walk that finds no 211-length record too, so callers must check do_parse or
	 * zd rather than the return value to know a node was read.
	 */
	int Parse_zwave_single_data(byte[] pkt) {

		int total_msg_len;
		int idx;

		// Byte 6 is the deepest fixed-header byte read, so 7 bytes is the minimum; -1 covers a
		// null or short packet and a bad magic.
		if (pkt == null || pkt.length < 7) {
			Log.e("ZwaveRoomSettingsPage", "packet too short");
			return -1;
		}

		// Parse fixed header
		if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
			Log.e("ZwaveRoomSettingsPage", String.format(
					"magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
					pkt[1]));

			return -1;
		}
		total_msg_len = 0;
		total_msg_len += Utility.toUnsigned(pkt[2]) << 8;
		total_msg_len += Utility.toUnsigned(pkt[3]);
		// Big-endian length from bytes 2 and 3, e.g. 0x01, 0x2C gives 300; clamping to pkt.length
		// keeps the walk inside the array when the header overstates it.
		total_msg_len = Math.min(total_msg_len, pkt.length);

		if (1 != pkt[6]) {
			Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect",
					pkt[6]));
			return -2;
		}
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e("ZwaveRoomSettingsPage", String.format(
					"message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
					pkt[5], 254));
			return -3;
		}

		// skip fixed header
		idx = 6;

		// Records are tag, length byte, value; the length byte at idx+1 must exist before anything
		// else is read.
		while (idx < total_msg_len) {
			if (idx + 1 >= pkt.length) {
				break;
			}
			// The tag stays a signed byte, so the 0xF9 case has to be written as (byte) 0xF9 to
			// match.
			int tag = pkt[idx];

			switch (tag) {
			case (byte) 0xF9:
				if (idx + 3 >= pkt.length) {
					break;
				}
				int len = 0;

				len += Utility.toUnsigned(pkt[idx + 2]) << 8;
				len += Utility.toUnsigned(pkt[idx + 3]);

				// Only a 211-length record is parsed, and the num_cmds byte it reads last sits at
				// idx+37, which this bound keeps inside the packet.
				if (len == 211 && idx + 3 + 6 + 8 + 20 < pkt.length) {
					do_parse = true;
					button_parse_done = true;

					zd = new ZwaveAllInfoData();
					// The node record starts 9 bytes after the tag: index, capability, security,
					// reserved, basic, generic, specific and node id, then the name and the
					// command count.
					int d_idx = idx + 3 + 6;
					this.single_data_node_index = Utility.toUnsigned(pkt[d_idx]);
					this.single_data_capability = (zd.capability = Utility.toUnsigned(pkt[d_idx + 1]));
					this.single_data_security = (zd.security = Utility.toUnsigned(pkt[d_idx + 2]));
					this.single_data_reserved = (zd.reserved = Utility.toUnsigned(pkt[d_idx + 3]));
					this.single_data_basic = (zd.basic = Utility.toUnsigned(pkt[d_idx + 4]));
					this.single_data_generic = (zd.generic = Utility.toUnsigned(pkt[d_idx + 5]));
					this.single_data_specific = (zd.specific = Utility.toUnsigned(pkt[d_idx + 6]));
					this.single_data_node_id = (zd.node_id = Utility.toUnsigned(pkt[d_idx + 7]));
					this.single_data_node_name_have_data = Utility.toUnsigned(pkt[d_idx + 8]);
					// The 20-byte name starts at the same byte read as
					// single_data_node_name_have_data and is decoded with the default charset.
					this.single_data_node_name = (zd.node_name = new String(Arrays.copyOfRange(pkt, (d_idx + 8),(d_idx + 8 + 20))));
					this.single_data_num_cmds = (zd.num_cmds = Utility.toUnsigned(pkt[d_idx + 8 + 20]));
					
					// Must run before the support fields are copied into zd and before
					// routing_sensor_binary is passed to create_CmdStatus_obj below.
					parseGenericType(single_data_generic , single_data_specific);
					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;					
					zd.support_sensor_type = support_sensor_type;

					// start to parse cmds , each 28 bytes
					d_idx = d_idx + 8 + 20 + 1;
					if (this.single_data_num_cmds > 0) {
						for (int i = 0; i < this.single_data_num_cmds; i++) {
							// Stops when fewer than four bytes remain for length, class, command
							// and first parameter, even if num_cmds promises more.
							if (d_idx + 1 + 1 + 1 >= pkt.length) {
								break;
							}
							single_cmdLen = Utility.toUnsigned(pkt[d_idx]);
							single_cmd_class = Utility.toUnsigned(pkt[d_idx + 1]);
							single_cmd = Utility.toUnsigned(pkt[d_idx + 1 + 1]);
							single_Parameters_single = Utility.toUnsigned(pkt[d_idx + 1 + 1 + 1]);
							// copyOfRange zero-pads past the end of pkt, so a truncated last entry
							// still gives 25 bytes.
							single_Parameters = Arrays.copyOfRange(pkt,(d_idx + 1 + 1 + 1),(d_idx + 1 + 1 + 1 + 25));
							zd.create_CmdStatus_obj(single_cmdLen,
									single_cmd_class, single_cmd,
									single_Parameters, zd.generic,
									zd.specific, zd.support_notification_type,
									routing_sensor_binary);
							// Each entry is 28 bytes: length, class, command and 25 parameter
							// bytes.
							d_idx = d_idx + 28;
						}
					}
				}
				break;
			case 0x66:
				if (idx + 3 >= pkt.length) {
					break;
				}
				int next_value_len = 0;

				next_value_len += (Utility.toUnsigned(pkt[idx + 2])) << 8;
				next_value_len += Utility.toUnsigned(pkt[idx + 3]);
				Log.i("ZwaveRoomSettingsPage", "next_value_len" + next_value_len);
				break;
			default:
				break;
			}
			// Skips tag and length byte plus the value, e.g. length 5 moves idx by 7; a zero
			// length still moves by 2, so the loop ends.
			idx += Utility.toUnsigned(pkt[idx + 1]) + 2;
		}

		Log.d("ZwaveRoomSettingsPage", "Parse zwave single data done!");
		return 0;
	}

	/**
	 * Codes 111, 222 and 333 each store one frame with node at index 4; 999 joins the stored
	 * frames and sends them, so all three must have been stored before a 999 call.
	 */
	public void send_air_cmd(int msg_type, int node, int dec_count) {
		int set_node_data1[] = {0x00, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15 };
		int set_node_data2[] = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02 };
		int set_node_data3[] = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };

		if (msg_type == 111) {
			this.set_node_data1 = set_node_data1;
			req_type = req_set_type;
			set_node_data1[4] = node;
			set_node_data1[10] = dec_count;
			Log.e("tester",
					" 111 setValue= " + dec_count);
		} else if (msg_type == 222) {
			this.set_node_data3 = set_node_data3;
			req_type = req_set_type;
			set_node_data3[4] = node;
			set_node_data3[8] = dec_count;
			Log.e("tester",
					" 222 setValue= " + dec_count);
			// For these values the stored 111 frame's byte 8 is overwritten as well, so a 111 call
			// must come first.
			if (dec_count == 1 || dec_count == 2 || dec_count == 8) {
				this.set_node_data1[8] = dec_count;
			}
		} else if (msg_type == 333) {
			this.set_node_data2 = set_node_data2;
			req_type = req_set_type;
			set_node_data2[4] = node;
			set_node_data2[8] = dec_count;
			Log.e("tester",
					" 333 setValue= " + dec_count);

		}  else if (msg_type == 999) {
			// 11 + 9 + 9 gives a 29-element frame.
			set_node_data = new int[this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length];
			req_type = req_set_type;
			for (int i = 0; i < set_node_data.length; i++) {
				if (i < this.set_node_data1.length)
					set_node_data[i] = this.set_node_data1[i];
				else if (i < this.set_node_data1.length + this.set_node_data2.length)
					set_node_data[i] = this.set_node_data2[i - this.set_node_data1.length];
				else
					set_node_data[i] = this.set_node_data3[i - this.set_node_data1.length- this.set_node_data2.length];

			}
			send_room_cmd_data = set_node_data;
			// A zero value in the third frame sends that frame alone instead of the joined one.
			if(this.set_node_data3[8]==0){
				send_room_cmd_data = this.set_node_data3;
			}
			send_zwave_type = msg_type;
			// With no admin data nothing is sent here; the keyboard is toggled, is_reSend_cmd set,
			// systime zeroed and createDialog(3) shown.
			if (Admin_data[0] == null|| Admin_data[0].equals("")) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(2, 1);
				is_reSend_cmd = true;
				systime = 0l;
				createDialog(3).show();
			} else 
				new zwave_binery_on_off().execute(cd.camId);

		}
	}

	/**
	 * Temperature is stored as value*10 split into a high byte (bytes 10) and low byte (11), e.g.
	 * 26 gives 260 = 0x104, so 0x01 and 0x04.
	 */
	public void send_zwave_cmd(int msg_type, int node, int onoff, int F_type,int value) {
		int[] set_node_data = {
				0x00, 0xca, 0x00, 0x08, 0xe2, 0x06, 0x43, 0x01, 0x01, 0x2a,
				0x02, 0xa8 };
		int[] set_temp = { 0x00, 0xca, 0x00, 0x08, 0xe2, 0x06, 0x43, 0x01, 0x01, 0x2a,
				0x02, 0xa8, 0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int[] set_temp_off = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00 };
		
		if(msg_type==995){
			this.set_node_data = set_node_data;
			req_type = req_set_type;
			set_node_data[4] = node;
			String F = "00";
			String T = "00";
			// Byte 9 changes from 0x2a to 0x22 only when F_type is 0.
			if (F_type == 0) {
				set_node_data[9] = 0x22;
				// At 26 and above value*10 has three hex digits; below it, 25 gives 0xfa into the
				// low byte, and values under 2 give fewer than two digits, which substring
				// rejects.
				if (value >= 26) {
					F = Integer.toHexString((value * 10)).substring(0, 1);
					T = Integer.toHexString((value * 10)).substring(1, 3);
				} else {
					T = Integer.toHexString((value * 10)).substring(0, 2);
				}
			}
			else {
				// Otherwise value is turned from Celsius to Fahrenheit first, e.g. 22 gives 72 and
				// 720 = 0x2d0, so 0x02 and 0xd0; the result needs exactly three hex digits.
				int temp = (int) Math.round(value * 1.8 + 32)*10;
				F = Integer.toHexString(temp).substring(0, 1);
				T = Integer.toHexString(temp).substring(1, 3);
			}
			int F2 = Integer.parseInt(F, 16);
			int T2 = Integer.parseInt(T, 16);
			set_node_data[10] = F2;
			set_node_data[11] = T2;
		} else if (msg_type == 996) {
			// onoff 0 sends only the 9-byte off frame; otherwise the 12-byte temperature frame
			// plus a 9-byte frame carrying onoff is sent.
			if(onoff==0){
				this.set_node_data = set_temp_off;
				// req_type must already be set; when it points at req_set_type this write changes
				// the shared array.
				req_type[0] = 1;
				set_temp_off[4] = node;
			}
			else{
				this.set_node_data = set_temp;
				req_type[0] = 1;
				set_temp[4] = node;
				String F = "00";
				String T = "00";
				if (F_type == 0) {
					set_temp[9] = 0x22;
					if (value >= 26) {
						F = Integer.toHexString((value * 10)).substring(0, 1);
						T = Integer.toHexString((value * 10)).substring(1, 3);
					} else {
						T = Integer.toHexString((value * 10)).substring(0, 2);
					}
				}
				else {
					int temp = (int) Math.round(value * 1.8 + 32)*10;
					F = Integer.toHexString(temp).substring(0, 1);
					T = Integer.toHexString(temp).substring(1, 3);
				}
				int F2 = Integer.parseInt(F, 16);
				int T2 = Integer.parseInt(T, 16);
				set_temp[10] = F2;
				set_temp[11] = T2;
				
				// node and value of the appended second command
				set_temp[16] = node;				
				set_temp[20]=onoff;
			}
		} 
		// For other msg_type values whatever set_node_data last held is sent again.
		send_room_cmd_data = this.set_node_data;
		send_zwave_type = msg_type;
		if (Admin_data[0] == null|| Admin_data[0].equals("")) {
			 InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
             imm.toggleSoftInput(2, 1);
             is_reSend_cmd = true;
             systime=0l;
             createDialog(3).show();
		} else {
			// The fade-out only starts when the command is sent at once.
			setFadeOutAnim(currentProgressBtn);
			new zwave_binery_on_off().execute(cd.camId);
		}
	}
	
	/**
	 * Rounds to the nearest multiple of 10 with halves going up, e.g. 44 gives 40 and 45 gives 50;
	 * negatives truncate toward zero, so -44 gives -30.
	 */
	public int adjustSeekbarScaleForCurtains(int value) {
		if (value == 0) {
			return 0;
		}
		value = (int) (value / 1.00f / 10.0f + 0.5);

		return value * 10;
	}

	public boolean reSendCmd(boolean z) {
		return false;
	}
}
