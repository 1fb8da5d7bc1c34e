package com.cydenex.mCamView2.HDFragments;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.Arrays;

/**
 * Fragment that parses one Z-wave node report into zd and builds int command buffers for it,
 * sending them only once Admin_data[0] holds a value.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.LiveUpdateListener {
	CameraData cd;
	ZwaveAllInfoData zd;
	Long systime;

	/**
	 * Staged command buffers; send_air_cmd fills set_node_data1..3 separately and joins them only
	 * for type 999.
	 */
	int[] set_node_data, send_room_cmd_data, set_node_data1, set_node_data2, set_node_data3, req_type;
	String[] Admin_data = new String[2];

	/**
	 * req_type is pointed at this same array, not a copy, so a write through req_type[0] changes
	 * it here too.
	 */
	int[] req_set_type = { 1, 0, 0, 0, 0 };
	int send_zwave_type;
	boolean is_reSend_cmd = false;
	ImageView currentProgressBtn = null;

	//for single zwave data
	int single_data_node_index, single_data_capability, single_data_security, single_data_reserved, single_data_basic;
	int single_data_generic, single_data_specific, single_data_node_id, single_data_node_name_have_data;
	int single_data_num_cmds;
	public int single_cmdLen, single_cmd_class, single_cmd, single_Parameters_single;
	String single_data_node_name;
	public byte[] single_Parameters;
	boolean button_parse_done;
	boolean do_parse = false;

	/**
	 * Each flag is -1 when unsupported and 1 when supported; parseGenericType rewrites them for
	 * every parsed node.
	 */
	int support_satellite_receiver = -1, support_door_bell = -1, support_display_device = -1, support_door_lock = -1, support_remote_control = -1,
		support_meter = -1, support_meter_pulse = -1, support_non_interoperable = -1, support_repeater_slave = -1, support_security_panel = -1,
		support_energy_production = -1, support_sensor = -1, support_smoke_sensor = -1, sensor_binary = -1, routing_sensor_binary = -1,
		support_central_controller = -1, support_scene_controller = -1, support_installer_tool = -1, support_set_top_box = -1, support_sub_system_controller = -1,
		support_tv_device = -1, support_gateway_device = -1, support_power_switch_on_off = -1, support_binary_scene_switch = -1, support_power_strip_device = -1,
		support_siren_device = -1, support_open_close = -1, support_color_tunable_binary = -1, support_motor_control = -1, support_light_dimmer = -1,
		support_multilevel_scene_switch = -1, support_fan_switch = -1, support_color_tunable_multilevel = -1, support_remote_switch = -1, support_toggle_switch = -1,
		support_thermostat = -1, support_residential_HRV = -1, support_window_covering = -1, support_zip = -1, support_wall_controller = -1,
		support_secure_extender = -1, support_general_appliance = -1, support_kitchen_applance = -1, support_laundry_applance = -1, support_notification_type = -1,
		support_switch_type = -1, support_sensor_type = -1;

	// resets all support flags, then sets the ones matching the generic/specific device class
	void parseGenericType(int generic, int specific) {
		support_satellite_receiver = -1;
		support_door_bell = -1;
		support_display_device = -1;
		support_door_lock = -1;
		support_remote_control = -1;
		support_meter = -1;
		support_meter_pulse = -1;
		support_non_interoperable = -1;
		support_repeater_slave = -1;
		support_security_panel = -1;
		support_energy_production = -1;
		support_sensor = -1;
		support_smoke_sensor = -1;
		sensor_binary = -1;
		routing_sensor_binary = -1;
		support_central_controller = -1;
		support_scene_controller = -1;
		support_installer_tool = -1;
		support_set_top_box = -1;
		support_sub_system_controller = -1;
		support_tv_device = -1;
		support_gateway_device = -1;
		support_power_switch_on_off = -1;
		support_binary_scene_switch = -1;
		support_power_strip_device = -1;
		support_siren_device = -1;
		support_open_close = -1;
		support_color_tunable_binary = -1;
		support_motor_control = -1;
		support_light_dimmer = -1;
		support_multilevel_scene_switch = -1;
		support_fan_switch = -1;
		support_color_tunable_multilevel = -1;
		support_remote_switch = -1;
		support_toggle_switch = -1;
		support_thermostat = -1;
		support_residential_HRV = -1;
		support_window_covering = -1;
		support_zip = -1;
		support_wall_controller = -1;
		support_secure_extender = -1;
		support_general_appliance = -1;
		support_kitchen_applance = -1;
		support_laundry_applance = -1;
		support_notification_type = -1;
		support_switch_type = -1;
		support_sensor_type = -1;

		// Most default branches set the same flag as the listed specifics, so an unknown specific
		// still maps to its generic kind; generic 0x06 with an unknown specific sets no flag.
		switch (generic) {
		case 0x1:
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
		case 0x2:
			switch (specific) {
			case 0x01:
				support_central_controller = 1;
				break;
			case 0x2:
				support_scene_controller = 1;
				break;
			case 0x3:
				support_installer_tool = 1;
				break;
			case 0x4:
				support_set_top_box = 1;
				break;
			case 0x5:
				support_sub_system_controller = 1;
				break;
			case 0x6:
				support_tv_device = 1;
				break;
			case 0x7:
				support_gateway_device = 1;
				break;
			default:
				support_central_controller = 1;
				break;
			}
			break;
		case 0x3:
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
		case 0x4:
			switch (specific) {
			case 0x1:
				support_display_device = 1;
				break;
			default:
				support_display_device = 1;
				break;
			}
			break;
		case 0x5:
			support_secure_extender = 1;
			break;
		case 0x6:
			switch (specific) {
			case 0x1:
				support_general_appliance = 1;
				break;
			case 0x2:
				support_kitchen_applance = 1;
				break;
			case 0x3:
				support_laundry_applance = 1;
				break;
			default:
				break;
			}
			break;
		case 0x7:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;
		case 0x8:
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0x6:
				support_thermostat = 1;
				break;
			default:
				support_thermostat = 1;
				break;
			}
			break;
		case 0x9:
			support_window_covering = 1;
			break;
		case 0xA1:
			support_sensor_type = 1;
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0xB:
				support_sensor = 1;
				break;
			case 0x6:
			case 0x7:
			case 0x8:
			case 0x9:
			case 0xA:
				support_smoke_sensor = 1;
				break;
			default:
				support_sensor = 1;
				break;
			}
			break;
		case 0x10:
			support_switch_type = 1;
			switch (specific) {
			case 0x1:
				support_power_switch_on_off = 1;
				break;
			case 0x2:
				support_color_tunable_binary = 1;
				break;
			case 0x3:
				support_binary_scene_switch = 1;
				break;
			case 0x4:
				support_power_strip_device = 1;
				break;
			case 0x5:
				support_siren_device = 1;
				break;
			case 0x6:
				support_open_close = 1;
				break;
			default:
				support_power_switch_on_off = 1;
				break;
			}
			break;
		case 0x11:
			support_switch_type = 1;
			switch (specific) {
			case 0x01:
				support_light_dimmer = 1;
				break;
			case 0x2:
				support_color_tunable_multilevel = 1;
				break;
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x07:
				support_motor_control = 1;
				break;
			case 0x04:
				support_multilevel_scene_switch = 1;
				break;
			case 0x08:
				support_fan_switch = 1;
				break;
			default:
				support_motor_control = 1;
				break;
			}
			break;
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
		case 0xF:
			switch (specific) {
			case 0x1:
				support_repeater_slave = 1;
				break;
			default:
				support_repeater_slave = 1;
				break;
			}
			break;
		case 0x15:
			support_zip = 1;
			break;
		case 0x16:
			support_residential_HRV = 1;
			break;
		case 0x17:
			support_security_panel = 1;
			break;
		case 0x18:
			support_wall_controller = 1;
			break;
		case 0x20:
			support_sensor_type = 1;
			switch (specific) {
			case 0x1:
				routing_sensor_binary = 1;
				break;
			case 0x20:
				sensor_binary = 1;
				break;
			default:
				sensor_binary = 1;
				break;
			}
			break;
		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;
		case 0x30:
			support_meter_pulse = 1;
			break;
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
		case 0x40:
			switch (specific) {
			case 0x1:
			case 0x2:
			case 0x3:
			case 0x4:
			case 0x5:
			case 0x6:
			case 0x7:
			case 0x8:
			case 0x9:
			case 0xA:
				support_door_lock = 1;
				break;
			default:
				support_door_lock = 1;
				break;
			}
			break;
		case 0x50:
			support_energy_production = 1;
			break;
		case 0xff:
			support_non_interoperable = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns -1 for a short packet or bad magic, -2 for a wrong version, -3 for a wrong message
	 * type, otherwise 0, even if no 0xF9 record was found.
	 */
	int Parse_zwave_single_data(byte[] pkt) {
		String main_tag = "ZwaveRoomSettingsPage";
		// The checks below read pkt[0] through pkt[6], so 7 bytes is the minimum.
		if (pkt == null || pkt.length < 7) {
			Log.e(main_tag, "packet too short");
			return -1;
		}
		// check magic id
		if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
			Log.e(main_tag, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		// check format version
		if (1 != pkt[6]) {
			Log.e(main_tag, String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		// check message type is GSS_MSG_TRANSPARENT_REP(0xFE)
		if (254 != Utility.toUnsigned(pkt[5])) {
			Log.e(main_tag, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
			return -3;
		}

		// parse message len
		int msg_len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
		int TLV_start_index = 6;
		int TLV_data_len;

		// parsing Tag_length_value
		while (TLV_start_index < msg_len && TLV_start_index + 1 < pkt.length) {
			switch (pkt[TLV_start_index]) {
			case (byte) 0xF9:
				// This break leaves only the switch; the index still advances below.
				if (TLV_start_index + 3 >= pkt.length) {
					break;
				}
				int temp = (Utility.toUnsigned(pkt[TLV_start_index + 2]) << 8) + Utility.toUnsigned(pkt[TLV_start_index + 3]);
				// Only a 211 record with at least 38 bytes from its tag is parsed; base offsets
				// below are relative to TLV_start_index + 7.
				if (211 == temp && TLV_start_index + 7 + 30 < pkt.length) {
					do_parse = true;
					button_parse_done = true;
					// A fresh zd per matching record, so with several records the last one wins.
					zd = new ZwaveAllInfoData();
					single_data_node_index = Utility.toUnsigned(pkt[TLV_start_index + 7 + 2]);
					zd.capability = single_data_capability = Utility.toUnsigned(pkt[TLV_start_index + 7 + 3]);
					zd.security = single_data_security = Utility.toUnsigned(pkt[TLV_start_index + 7 + 4]);
					zd.reserved = single_data_reserved = Utility.toUnsigned(pkt[TLV_start_index + 7 + 5]);
					zd.basic = single_data_basic = Utility.toUnsigned(pkt[TLV_start_index + 7 + 6]);
					zd.generic = single_data_generic = Utility.toUnsigned(pkt[TLV_start_index + 7 + 7]);
					zd.specific = single_data_specific = Utility.toUnsigned(pkt[TLV_start_index + 7 + 8]);
					zd.node_id = single_data_node_id = Utility.toUnsigned(pkt[TLV_start_index + 7 + 9]);
					single_data_node_name_have_data = Utility.toUnsigned(pkt[TLV_start_index + 7 + 10]);
					// Takes 20 bytes (base offsets 10 to 29), decoded with the platform default
					// charset; trailing zero bytes stay in the string as NUL chars.
					zd.node_name = single_data_node_name = new String(Arrays.copyOfRange(pkt, TLV_start_index + 7 + 10, TLV_start_index + 7 + 30));
					zd.num_cmds = single_data_num_cmds = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30]);
					// Must run before the three copies below, which read the flags it just set.
					parseGenericType(single_data_generic, single_data_specific);
					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;
					zd.support_sensor_type = support_sensor_type;
					if (single_data_num_cmds > 0) {
						// num_cmd > 0 , that mean will have cmd_struct . so we
						// need to process those cmd and save them.
						for (int i = 0; i < single_data_num_cmds && TLV_start_index + 7 + 30 + 4 + i * 28 < pkt.length; i++) {
							single_cmdLen = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 1 + i * 28]);
							single_cmd_class = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 2 + i * 28]);
							single_cmd = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 3 + i * 28]);
							single_Parameters_single = Utility.toUnsigned(pkt[TLV_start_index + 7 + 30 + 4 + i * 28]);
							// copyOfRange pads with zeros when the 25-byte range runs past the end
							// of pkt.
							single_Parameters = Arrays.copyOfRange(pkt, TLV_start_index + 7 + 30 + 4 + i * 28,
								TLV_start_index + 7 + 30 + 4 + 25 + i * 28);
							zd.create_CmdStatus_obj(single_cmdLen, single_cmd_class, single_cmd, single_Parameters,
								zd.generic, zd.specific, zd.support_notification_type, routing_sensor_binary);
						}
					}
				}
				break;
			case (byte) 0x66:
				if (TLV_start_index + 3 >= pkt.length) {
					break;
				}
				TLV_data_len = (Utility.toUnsigned(pkt[TLV_start_index + 2]) << 8) + Utility.toUnsigned(pkt[TLV_start_index + 3]);
				Log.i(main_tag, "next_value_len" + TLV_data_len);
				break;
			default:
				break;
			}
			// Skips the length byte's value plus the 2-byte header; a zero length still moves 2
			// bytes, so the loop always ends.
			TLV_start_index += Utility.toUnsigned(pkt[TLV_start_index + 1]) + 2;
		}
		Log.d(main_tag, "Parse zwave single data done!");
		return 0;

	}

	/**
	 * The command arrays are local literals, so each call edits fresh copies; any other zwave_type
	 * resends whatever set_node_data already holds.
	 */
	public void send_zwave_cmd(int zwave_type, int node_id, int binary_value, int temperature_format, int binar_ary_value) {

		int[] cmd_x = { 0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8 };// cmd_0xA8
		int[] temporary_buff = { 0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8, 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int[] temporary_buff1 = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00 };

		if (zwave_type == 995) {
			this.set_node_data = cmd_x;
			req_type = req_set_type;

			cmd_x[4] = node_id;

			String h_tmp = "0";
			String l_tmp = "0";
			// Celsius writes 0x22 at index 9; Fahrenheit keeps 0x2A.
			if (temperature_format == 0) {
				cmd_x[9] = 0x22;
				// The value times ten is split into a high hex digit and a low byte. 26 gives 260
				// = 0x104, so "1" and "04"; 25 gives 250 = 0xFA, two digits, so the high part
				// stays 0. value*10 must have two hex digits here and three above, or substring
				// throws.
				if (binar_ary_value >= 26) {
					h_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 1);
					l_tmp = Integer.toHexString(binar_ary_value * 10).substring(1, 3);
				} else {
					h_tmp = "0";
					l_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 2);
				}
			} else {
				// Converted to Fahrenheit tenths: 20 gives round(68.0) * 10 = 680 = 0x2A8, so "2"
				// and "a8". The result needs exactly three hex digits.
				binar_ary_value = (int) Math.round(32 + binar_ary_value * 1.8) * 10;
				h_tmp = Integer.toHexString(binar_ary_value).substring(0, 1);
				l_tmp = Integer.toHexString(binar_ary_value).substring(1, 3);
			}
			int h_ary_value = Integer.parseInt(h_tmp, 16);
			int l_ary_value = Integer.parseInt(l_tmp, 16);
			this.set_node_data[10] = h_ary_value;
			this.set_node_data[11] = l_ary_value;

		} else if (zwave_type == 996) {
			if (binary_value == 0) {
				this.set_node_data = temporary_buff1;
				// req_type is only assigned in other branches, so a 996 call must follow one of
				// them or this throws NullPointerException.
				req_type[0] = 1;

				temporary_buff1[4] = node_id;
			} else {
				// This buffer holds two commands: the 12-int temperature command, then a 9-int one
				// carrying node_id at 16 and binary_value at 20.
				this.set_node_data = temporary_buff;
				req_type[0] = 1;

				temporary_buff[4] = node_id;

				String h_tmp = "0";
				String l_tmp = "0";
				if (temperature_format == 0) {
					temporary_buff[9] = 0x22;
					if (binar_ary_value >= 26) {
						h_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 1);
						l_tmp = Integer.toHexString(binar_ary_value * 10).substring(1, 3);
					} else {
						h_tmp = "0";
						l_tmp = Integer.toHexString(binar_ary_value * 10).substring(0, 2);
					}
				} else {
					binar_ary_value = (int) Math.round(32 + binar_ary_value * 1.8) * 10;
					h_tmp = Integer.toHexString(binar_ary_value).substring(0, 1);
					l_tmp = Integer.toHexString(binar_ary_value).substring(1, 3);
				}
				int h_ary_value = Integer.parseInt(h_tmp, 16);
				int l_ary_value = Integer.parseInt(l_tmp, 16);
				temporary_buff[10] = h_ary_value;
				temporary_buff[11] = l_ary_value;
				temporary_buff[16] = node_id;
				temporary_buff[20] = binary_value;
			}

		}

		send_room_cmd_data = set_node_data;

		send_zwave_type = zwave_type;

		// With no Admin_data[0], nothing is sent here; the soft keyboard and dialog 3 are shown,
		// and is_reSend_cmd marks the command as pending.
		if (Admin_data[0] == null || Admin_data[0].equals("")) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			is_reSend_cmd = true;
			systime = 0L;
			createDialog(3).show();
		} else {
			setFadeOutAnim(currentProgressBtn);
			new zwave_binery_on_off().execute(new String[] { cd.camId });
		}
	}

	/**
	 * Types 111, 222 and 333 only stage parts; 999 sends them. All three must have run before 999,
	 * and 111 before a 222 call with value 1, 2 or 8, or a NullPointerException follows.
	 */
	public void send_air_cmd(int zwave_type, int node_id, int value) {
		int temporary_cmd[] = { 0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15 };
		int temporary_ssb_cmd[] = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01 };
		int temporary_ssb_cmd1[] = { 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02 };

		if (zwave_type == 111) {
			this.set_node_data1 = temporary_cmd;
			req_type = req_set_type;
			temporary_cmd[4] = node_id;
			temporary_cmd[10] = value;

			Log.e("william", " 111 setValue= " + value);
		} else if (zwave_type == 222) {
			this.set_node_data3 = temporary_ssb_cmd;
			req_type = req_set_type;
			temporary_ssb_cmd[4] = node_id;
			temporary_ssb_cmd[8] = value;

			Log.e("william", " 222 setValue= " + value);

			// These values are copied into byte 8 of the type-111 command as well.
			if (value == 1 || value == 2 || value == 8) {
				this.set_node_data1[8] = value;
			}
		} else if (zwave_type == 333) {
			this.set_node_data2 = temporary_ssb_cmd1;
			req_type = req_set_type;
			temporary_ssb_cmd1[4] = node_id;
			temporary_ssb_cmd1[8] = value;

			Log.e("william", " 333 setValue= " + value);
		} else if (zwave_type == 999) {
			// Joined in the order set_node_data1, set_node_data2, set_node_data3.
			int al = set_node_data1.length + set_node_data2.length + set_node_data3.length;
			set_node_data = new int[al];
			req_type = req_set_type;
			for (int i = 0; i < al; i++) {
				if (i < set_node_data1.length) {
					set_node_data[i] = set_node_data1[i];
				} else if (i < (set_node_data1.length + set_node_data2.length)) {
					set_node_data[i] = set_node_data2[i - set_node_data1.length];
				} else {
					set_node_data[i] = set_node_data3[i - set_node_data1.length - set_node_data2.length];
				}
			}
			send_room_cmd_data = set_node_data;
			// When the third part carries 0 at index 8, only that part is sent.
			if (set_node_data3[8] == 0) {
				send_room_cmd_data = set_node_data3;
			}
			send_zwave_type = zwave_type;

			if (Admin_data[0] == null || Admin_data[0].equals("")) {
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				is_reSend_cmd = true;
				systime = 0L;
				createDialog(3).show();
			} else {
				new zwave_binery_on_off().execute(new String[] { cd.camId });
			}
		}
	}

	/**
	 * Rounds to the nearest multiple of 10 with halves up for positive input: 44 gives 40, 45
	 * gives 50. The int cast truncates toward zero, so -45 gives -40.
	 */
	public int adjustSeekbarScaleForCurtains(int value) {

		if (0 == value)
			return value;
		else
			return (int) ((float) value / 10 + 0.5) * 10;
	}

	public boolean reSendCmd(boolean atBottomOfScreen) {
		return false;
	}
}
