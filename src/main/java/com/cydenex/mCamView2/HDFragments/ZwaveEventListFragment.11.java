package com.cydenex.mCamView2.HDFragments;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Zwave event list fragment
 *
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
		ZwaveDeviceUpdateListener.UpdateListener {

	/*
	 * variables
	 */
	public ZwaveAllInfoData z_Data;
	public int single_data_node_index;
	public int single_data_capability;
	public int single_data_security;
	public int single_data_reserved;
	public int single_data_basic;
	public int single_data_generic;
	public int single_data_specific;
	public int single_data_node_id;
	public int single_data_node_name_have_data;
	public String single_data_node_name;
	public int single_data_num_cmds;
	public int single_cmdLen;
	public int single_cmd_class;
	public int single_cmd;
	public byte[] single_Parameters;
	public int single_Parameters_single;

	int support_satellite_receiver;
	int support_door_bell;
	int support_display_device;
	int support_door_lock;
	int support_remote_control;
	int support_meter;
	int support_meter_pulse;
	int support_non_interoperable;
	int support_repeater_slave;
	int support_security_panel;
	int support_energy_production;
	int support_sensor;
	int support_smoke_sensor;
	int sensor_binary;
	int routing_sensor_binary;

	int support_central_controller;
	int support_scene_controller;
	int support_installer_tool;
	int support_set_top_box;
	int support_sub_system_controller;
	int support_tv_device;
	int support_gateway_device;
	int support_power_switch_on_off;
	int support_binary_scene_switch;
	int support_power_strip_device;
	int support_siren_device;
	int support_open_close;
	int support_color_tunable_binary;
	int support_motor_control;
	int support_light_dimmer;
	int support_multilevel_scene_switch;
	int support_fan_switch;
	int support_color_tunable_multilevel;
	int support_remote_switch;
	int support_toggle_switch;
	int support_thermostat;
	int support_residential_HRV;
	int support_window_covering;
	int support_zip;
	int support_wall_controller;
	int support_secure_extender;
	int support_general_appliance;
	int support_kitchen_applance;
	int support_laundry_applance;

	int support_notification_type;
	int support_switch_type;
	int support_sensor_type;
	int support_setpoint_thermostat;

	ListAdapter listAdapter = new ListAdapter(); // adapter
	ListView list;
	int total_count = 3;
	boolean thread_done;
	ZwaveAllInfoData zd;
	int lastItem;
	int visibleItemCount;
	int scrollState;
	ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;

	boolean button_parse_done;
	boolean do_parse;
	boolean is_button_click;

	int Parse_zwave_single_data(byte[] received_bytes) {

		if (received_bytes == null || received_bytes.length < 2 + 5) {
			Log.e("mCamView-ZwaveEventList", "packet too short");
			return -4;
		}

		if (received_bytes[0] != (byte) 0xAB
				|| received_bytes[1] != (byte) 0xCD) {
			Log.e("mCamView-ZwaveEventList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
							received_bytes[0], received_bytes[1]));
			return -1;
		}

		byte pkt_version = received_bytes[2 + 4];
		if (1 != pkt_version) {
			Log.e("mCamView-ZwaveEventList", String.format("message format version %d incorrect", pkt_version));
			return -2;
		}

		int pkt_type = Utility.toUnsigned(received_bytes[2 + 3]);
		if (254 != pkt_type) {
			Log.e("mCamView-ZwaveEventList", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
							received_bytes[2 + 3], 254));
			return -3;
		}

		int msg_len = (Utility.toUnsigned(received_bytes[2]) << 8)
				+ Utility.toUnsigned(received_bytes[2 + 1]);
		int i = 2 + 4;

		int end = Math.min(msg_len, received_bytes.length);

		while (i < end) {

			if (i + 1 >= received_bytes.length) {
				Log.e("mCamView-ZwaveEventList", "packet truncated");
				return -4;
			}

			int pkt_len = Utility.toUnsigned(received_bytes[i + 1]);

			switch (Utility.toUnsigned(received_bytes[i])) {
			case 0x66: {
				if (i + 3 >= received_bytes.length) {
					Log.e("mCamView-ZwaveEventList", "packet truncated");
					return -4;
				}
				int next_value_len = (Utility.toUnsigned(received_bytes[i + 2]) << 8)
						+ Utility.toUnsigned(received_bytes[i + 3]);
				Log.i("mCamView-ZwaveEventList", "next_value_len" + next_value_len);

			}
				break;

			case 0xF9: {

				if (i + 3 >= received_bytes.length) {
					Log.e("mCamView-ZwaveEventList", "packet truncated");
					return -4;
				}
				int next_value_type = (Utility.toUnsigned(received_bytes[i + 2]) << 8)
						+ Utility.toUnsigned(received_bytes[i + 3]);
				if (next_value_type == 211) {
					if (i + 9 + 8 + 20 >= received_bytes.length) {
						Log.e("mCamView-ZwaveEventList", "packet truncated");
						return -4;
					}
					if (is_button_click == true) {
						is_button_click = false;
						do_parse = true;
						button_parse_done = true;
					}

					zd = new ZwaveAllInfoData();
					int next_data_byte_no = i + 9;

					single_data_node_index = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.capability = single_data_capability = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.security = single_data_security = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.reserved = single_data_reserved = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.basic = single_data_basic = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.generic = single_data_generic = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.specific = single_data_specific = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);
					zd.node_id = single_data_node_id = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);

					// the name is read starting at the "have data" byte
					single_data_node_name_have_data = Utility
							.toUnsigned(received_bytes[next_data_byte_no]);
					zd.node_name = single_data_node_name = new String(
							Arrays.copyOfRange(received_bytes,
									next_data_byte_no, next_data_byte_no += 20));
					zd.num_cmds = single_data_num_cmds = Utility
							.toUnsigned(received_bytes[next_data_byte_no++]);

					parseGenericType(single_data_generic,
							single_data_specific);

					zd.support_notification_type = support_notification_type;
					zd.support_switch_type = support_switch_type;
					zd.support_sensor_type = support_sensor_type;

					if (single_data_num_cmds > 0) {
						zd.support_other_type = -1;

						// each command entry: length, class, command and 25 parameter bytes
						for (int cmd_num_index = 0; cmd_num_index < single_data_num_cmds; cmd_num_index++) {
							if (next_data_byte_no + 3 >= received_bytes.length) {
								Log.e("mCamView-ZwaveEventList", "packet truncated");
								return -4;
							}
							single_cmdLen = Utility
									.toUnsigned(received_bytes[next_data_byte_no]);
							single_cmd_class = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 1]);
							single_cmd = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 2]);
							single_Parameters_single = Utility
									.toUnsigned(received_bytes[next_data_byte_no + 3]);
							single_Parameters = Arrays.copyOfRange(
									received_bytes, next_data_byte_no + 3,
									next_data_byte_no + 28);

							if (single_cmd_class == 114) {
								if (1 == single_Parameters[0]
										&& 60 == single_Parameters[1]
										&& 0 == single_Parameters[2]
										&& 1 == single_Parameters[3]
										&& 0 == single_Parameters[4]) {
									if (3 == single_Parameters[5]
											|| 18 == single_Parameters[5]) {
										z_Data.support_other_type = 1;
									}
								}

							}

							zd.create_CmdStatus_obj(
									single_cmdLen, single_cmd_class,
									single_cmd, single_Parameters,
									zd.generic,
									zd.specific,
									zd.support_notification_type, routing_sensor_binary);

							next_data_byte_no += 28;
						}
					}
				}

			}
				break;
			}

			i += 2;
			i += pkt_len;

		}

		Log.d("mCamView-ZwaveEventList", "Parse zwave single data done!");
		return 0;
	}

	/*
	 * parse generic type
	 */
	void parseGenericType(int generic_type, int specific_type) {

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
		support_setpoint_thermostat = -1;

		switch (generic_type) {
		case 0x03:
			switch (specific_type) {
			case 4:
			case 17:
				support_satellite_receiver = 1;
				break;

			case 18:
				support_door_bell = 1;
				break;

			default:
				support_satellite_receiver = 1;
				break;
			}

			break;

		case 0x04:
			switch (specific_type) {
			case 1:
				support_display_device = 1;
				break;

			default:
				support_display_device = 1;
				break;
			}

			break;

		case 0x40:
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				support_door_lock = 1;
				break;

			default:
				support_door_lock = 1;
				break;
			}

			break;

		case 0x31:
			if (specific_type == 1
					|| specific_type == 2
					|| specific_type == 3) {
				support_meter = 1;
			} else {
				support_meter = 1;
			}
			break;

		case 0x30:
			support_meter_pulse = 1;
			break;

		case 0xFF:
			support_non_interoperable = 1;
			break;

		case 0x0F:
			support_repeater_slave = 1;
			break;

		case 0x17:
			support_security_panel = 1;
			break;

		case 0x07:
			support_sensor_type = 1;
			support_notification_type = 1;
			break;

		case 0x21:
			support_sensor_type = 1;
			support_sensor = 1;
			break;

		case 0x20:
			support_sensor_type = 1;

			switch (specific_type) {
			case 1:
				routing_sensor_binary = 1;
				break;

			case 32:
				sensor_binary = 1;
				break;

			default:
				sensor_binary = 1;
				break;
			}

			break;

		case 0xA1:
			support_sensor_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 11:
				support_sensor = 1;
				break;

			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				support_smoke_sensor = 1;
				break;

			default:
				support_sensor = 1;
				break;
			}
			break;

		case 0x01:
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
				support_remote_control = 1;
				break;

			default:
				support_remote_control = 1;
				break;
			}
			break;

		case 0x02:
			switch (specific_type) {
			case 1:
				support_central_controller = 1;
				break;
			case 2:
				support_scene_controller = 1;
				break;
			case 3:
				support_installer_tool = 1;
				break;
			case 4:
				support_set_top_box = 1;
				break;
			case 5:
				support_sub_system_controller = 1;
				break;
			case 6:
				support_tv_device = 1;
				break;
			case 7:
				support_gateway_device = 1;
				break;

			default:
				support_central_controller = 1;
				break;
			}
			break;

		case 0x10:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
				support_power_switch_on_off = 1;
				break;
			case 2:
				support_color_tunable_binary = 1;
				break;
			case 3:
				support_binary_scene_switch = 1;
				break;
			case 4:
				support_power_strip_device = 1;
				break;
			case 5:
				support_siren_device = 1;
				break;
			case 6:
				support_open_close = 1;
				break;

			default:
				support_power_switch_on_off = 1;
				break;
			}

			break;

		case 0x11:
			support_switch_type = 1;
			switch (specific_type) {
			case 3:
			case 5:
			case 6:
			case 7:
				support_motor_control = 1;
				break;

			case 1:
				support_light_dimmer = 1;
				break;

			case 2:
				support_color_tunable_multilevel = 1;
				break;

			case 4:
				support_multilevel_scene_switch = 1;
				break;

			case 8:
				support_fan_switch = 1;
				break;

			default:
				support_motor_control = 1;
				break;
			}

			break;

		case 0x12:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
			case 3:
			case 4:
				support_remote_switch = 1;
				break;

			default:
				support_remote_switch = 1;
				break;
			}

			break;

		case 0x13:
			support_switch_type = 1;
			switch (specific_type) {
			case 1:
			case 2:
				support_toggle_switch = 1;
				break;

			default:
				support_toggle_switch = 1;
				break;
			}

			break;

		case 0x08:

			switch (specific_type) {

			case 4:
				support_setpoint_thermostat = 1;
				break;

			default:
				support_thermostat = 1;
				break;
			}
			break;

		case 0x16:
			support_residential_HRV = 1;
			break;

		case 0x09:
			support_window_covering = 1;
			break;

		case 0x15:
			support_zip = 1;
			break;

		case 0x18:
			support_wall_controller = 1;
			break;

		case 0x05:
			support_secure_extender = 1;
			break;

		case 0x06:
			switch (specific_type) {

			case 1:
				support_general_appliance = 1;
				break;
			case 2:
				support_kitchen_applance = 1;
				break;

			case 3:
				support_laundry_applance = 1;
				break;

			default:
				break;
			}

			break;

		case 0x50:
			support_energy_production = 1;
			break;

		default:

			break;
		}

	}

	/**
	 * stop animation
	 */
	private void stopAnimationAfterDeviceControl() {
		dismissLoadingDialog();
		handler_button.sendEmptyMessage(1);
		thread_done = true;
		listAdapter.count = cmd_Status_list.size();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastItem = firstVisibleItem + visibleItemCount - 1;

		if (listAdapter.count >= total_count) {
			list.removeFooterView(view);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	private Handler handler_button;

}
