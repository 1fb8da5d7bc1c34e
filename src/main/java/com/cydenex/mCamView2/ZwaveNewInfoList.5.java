package com.cydenex.mCamView2;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.DevicePageUtils.ControlEvent;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;

/**
 * Fragment that builds Z-Wave command frames for one camera's devices, sends them, and shows
 * thermostat and sensor labels. Temperatures follow the camera's scale flag: 0 is Fahrenheit, 1 is
 * Celsius.
 */
public class ZwaveNewInfoList extends SVFragment
		implements INetworkAvailableObserver, ZwaveDeviceUpdateListener.UpdateListener {

	LoadingDialog load_dialog;
	CameraData cd;
	/**
	 * Written as byte 8 of the on frame when an on/off command targets 0x26.
	 */
	int muti_switch_value ;

	String Admin_data[] = new String[2];

	int[] send_cmd_data;
	int[] set_node_data;
	// the type of the last command sent
	int send_zwave_type;

	// request type used when a set command is sent
	int[] req_set_type = new int[] { 1, 0, 0, 0, 0 };

	/**
	 * Only element 0 is ever written. After command 2, this is the same array as req_set_type, so
	 * later writes to req_type[0] change both.
	 */
	int[] req_type = new int[] { 0, 0, 0, 0, 0 };

	ZwaveAllInfoData currentZwaveAllInfoData = null;

	// index into the command status list of the device being controlled
	int resend_cmd_data_position = 0;

	// the status value before the command, kept in case the command fails
	int failed_original_data_value = 0;

	private DeviceSendPackage currectDevicePackage;

	// move the seek arc until it shows the target temperature, clamped to the
	// range of the camera's temperature scale
	private void changeThermostatProgress(SeekArc thermostatSeekArc,
										  int targetTemperature) {
		int bean_progress = 0;
		// Clamping keeps the target inside what the conversion can return; a target outside that
		// range would never be matched.
		if (cd.temperature_scale_is_Celsius == 0) {
			if (targetTemperature < 43) {
				targetTemperature = 43;
			} else if (targetTemperature > 82) {
				targetTemperature = 82;
			}
		} else if (cd.temperature_scale_is_Celsius == 1) {

			if (targetTemperature < 6) {
				targetTemperature = 6;
			} else if (targetTemperature > 28) {
				targetTemperature = 28;
			}
		}

		// Each whole degree spans at least two progress steps (100/39 or 100/22), so stepping
		// progress by one hits every clamped target on the way up.
		while (this.convertThermometerSeekArcProgressByScale(thermostatSeekArc
				.getProgress()) != targetTemperature) {
			bean_progress = thermostatSeekArc.getProgress() + 1;
			thermostatSeekArc.setProgress(bean_progress);
		}
	}

	/**
	 * Converts the thermostat reading into the camera's scale, so 68 °F becomes 20 and 20 °C
	 * becomes 68. A negative converted value gives 0, but an unconverted reading is returned as
	 * rounded.
	 */
	private int getInitSeekProgress(CameraData camera_data,
									ZwaveAllInfoData zdt, double temp) {

		int result = 0;
		int int_temp = 0;
		if (1 == camera_data.temperature_scale_is_Celsius) { // seek bean
			// progress
			// Centigrade

			if (zdt.temperature_scale_Thermostat.contains("F")) { // środowisko
				// w stopniach
				// Fahrenheita
				int_temp = (int) Math
						.round(new TemperatureConverter(temp,
								TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)
								.toCelsius());

				if (int_temp >= 0) {
					result = int_temp;
				}
				// Rewrites the shared record's unit, so a second call with the same data takes the
				// no-conversion branch.
				zdt.temperature_scale_Thermostat = "°C";
			} else { // środowisko w stopniach Celsjusza

				result = (int) Math.round(temp);

			}

		} else {// seek bean progress -> Fahrenheita

			if (zdt.temperature_scale_Thermostat.contains("C")) { // środowisko
				// w stopniach
				// Celsjusza
				int_temp = (int) Math
						.round(new TemperatureConverter(temp,
								TemperatureConverter.TEMPERATURE_TYPE.Celsius)
								.toFahrenheit());
				if (int_temp >= 0) {
					result = int_temp;
				}
				zdt.temperature_scale_Thermostat = "°F";
			} else {
				result = (int) Math.round(temp);
			}
		}

		return result;
	}

	private void setupSeekArc(SeekArc thermostatSeekArc,
							  final TextView seek_progress) {
		int progress = getInitSeekProgress(cd, currentZwaveAllInfoData,
				currentZwaveAllInfoData.temperature_str_Thermostat);
		String temperature_scale = String.valueOf(progress);

		if (cd.temperature_scale_is_Celsius == 0) {
			temperature_scale += "°F";
		} else {
			temperature_scale += "°C";
		}

		seek_progress.setText(temperature_scale);
		changeThermostatProgress(thermostatSeekArc, progress);
		thermostatSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {

			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				int targetTemperature = convertThermometerSeekArcProgressByScale(seekArc
						.getProgress());

				String temperature_scale = "";
				if (cd.temperature_scale_is_Celsius == 0) {
					temperature_scale += "°F";
				} else {
					temperature_scale += "°C";
				}
				seek_progress.setText(String.valueOf(targetTemperature)
						+ temperature_scale);
			}
		});
	}

	/**
	 * Maps seek arc progress 0..100 linearly onto 43..82 °F or 6..28 °C. For example, progress 50
	 * in Fahrenheit gives round(0.5 * 39) = 20, so 63 °F. In Celsius it gives round(0.5 * 22) =
	 * 11, so 17 °C. Any other scale flag always yields 0.
	 */
	private int convertThermometerSeekArcProgressByScale(int progress) {
		int max_temperature;
		int remain_temperature;
		if (cd.temperature_scale_is_Celsius == 0) {
			max_temperature = 82;
			remain_temperature = 43;
		} else if (cd.temperature_scale_is_Celsius == 1) {

			max_temperature = 28;
			remain_temperature = 6;

		} else {
			max_temperature = 0;
			remain_temperature = 0;
		}

		int float_part = Math.round(progress / (float) 100
				* (max_temperature - remain_temperature));

		int integer_part = remain_temperature;
		return integer_part + float_part;
	}

	/*************************************************************************************
	 * Function : send_zwave_cmd description : send thermostat set cmd return:
	 * nothing
	 *************************************************************************************/
	public void send_zwave_cmd(int cmd_id, int NodeID, int value, int scale,
							   int temperature) {

		int[] cmd_data_thermostat = new int[] { 0x00, 0xCA, 0x00, 0x08, 0xE2,
				0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8 };

		int[] cmd_data_v2_thermostat = new int[] { 0x00, 0xCA, 0x00, 0x08,
				0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8, 0x00, 0xCA,
				0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01, };
		int[] cmd_data_v2_thermostat_off = new int[] { 0x00, 0xCA, 0x00, 0x05,
				0x65, 0x03, 0x40, 0x01, 0x00, };


		switch (cmd_id) {

			case 995: {

				set_node_data = cmd_data_thermostat;

				req_type[0] = 1;

				cmd_data_thermostat[4] = NodeID;
				String seg_1 = null;
				String seg_2 = null;

				// The set point is sent in tenths, split into a high byte from the first hex digit
				// and a low byte from the next two. For example, 72 gives 720 = 0x2D0, so the
				// bytes are 0x02 and 0xD0. This holds only for 26..409, where tenths have three
				// hex digits.
				if (scale == 0) {
					cmd_data_thermostat[9] = 0x22;

					if (temperature >= 26) {
						seg_1 = Integer.toHexString((temperature * 10))
								.substring(0, 1);
						seg_2 = Integer.toHexString((temperature * 10))
								.substring(1, 3);
					} else {
						seg_1 = "0";
						seg_2 = Integer.toHexString((temperature * 10))
								.substring(0, 2);

					}

				} else {
					int tep = (int) Math.round(temperature * 9.0 / 5 + 32);

					tep = tep * 10;
					seg_1 = Integer.toHexString(tep).substring(0, 1);
					seg_2 = Integer.toHexString(tep).substring(1, 3);
				}

				int seg_1_int = Integer.parseInt(seg_1, 16);
				int seg_2_int = Integer.parseInt(seg_2, 16);

				set_node_data[10] = seg_1_int;
				set_node_data[11] = seg_2_int;



				break;
			}
			case 996: {

				// Value 0 sends only the short frame. Any other value sends the set point frame
				// followed by a second frame carrying the node and the value.
				if (value == 0) {
					set_node_data = cmd_data_v2_thermostat_off;

					req_type[0] = 1;
					cmd_data_v2_thermostat_off[4] = NodeID;
				} else {

					set_node_data = cmd_data_v2_thermostat;

					req_type[0] = 1;
					String seg_1 = null;
					String seg_2 = null;
					cmd_data_v2_thermostat[4] = NodeID;
					if (scale == 0) {
						cmd_data_v2_thermostat[9] = 0x22;
						if (temperature >= 26) {
							seg_1 = Integer.toHexString((temperature * 10))
									.substring(0, 1);
							seg_2 = Integer.toHexString((temperature * 10))
									.substring(1, 3);
						} else {
							seg_1 = "0";
							seg_2 = Integer.toHexString((temperature * 10))
									.substring(0, 2);

						}

					} else {
						int tep = (int) Math.round(temperature * 9.0 / 5 + 32);

						tep = tep * 10;
						seg_1 = Integer.toHexString(tep).substring(0, 1);
						seg_2 = Integer.toHexString(tep).substring(1, 3);
					}

					int seg_1_int = Integer.parseInt(seg_1, 16);
					int seg_2_int = Integer.parseInt(seg_2, 16);

					set_node_data[10] = seg_1_int;
					set_node_data[11] = seg_2_int;
					set_node_data[16] = NodeID;
					set_node_data[20] = value;

				}
				break;
			}

			default:
				break;
		}


		send_cmd_data = set_node_data;

		this.send_zwave_type = cmd_id;

		// send_cmd_data and send_zwave_type are set before this check, so they hold the command on
		// both paths. With no admin entry, the keyboard and dialog 4 are shown and nothing is
		// sent.
		if (null == Admin_data[0] || Admin_data[0].equals("")) {

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

			onCreateDialog(4).show();
		} else {
			if (!load_dialog.isShowing()) {
				load_dialog.show();
			}

			new zwave_binery_on_off().execute(cd.camId);

		}
	}

	/*************************************************************************************
	 * Function name : send_zwave_cmd description: build the command for the
	 * given type and send it; return : nothing
	 *************************************************************************************/
	public void send_zwave_cmd(int cmd_id, int NodeID, int target_value,
							   int duration, int dimming_step_size, int ignore_start_level) {

		int[] cmd_data_multilevel_Set = new int[] { 0x00, 0xCF, 0x00, 0x04,
				0x00, 0x00, 0x00, 0x00 };
		int[] cmd_data_cmd_onoff_ON = new int[] { 0x00, 0xCA, 0x00, 0x05, 0x06,
				0x03, 0x26, 0x01, 0x63 };
		int[] cmd_data_cmd_onoff_OFF = new int[] { 0x00, 0xCA, 0x00, 0x05,
				0x06, 0x03, 0x26, 0x01, 0x00 };
		int[] cmd_data_cmd_Multilevel = new int[] { 0x00, 0xCA, 0x00, 0x0F,
				0x0E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03,
				0x0F, 0x04, 0x35, 0x00, 0x00, 0x01, 0x00 };
		int[] cmd_data_cmd_Multilevel_Extended = new int[] { 0x00, 0xCA, 0x00,
				0x0F, 0x0E, 0x0D, 0x33, 0x05, 0x0A, 0x02, 0x35, 0x03, 0x0F,
				0x04, 0x35, 0x00, 0x00, 0x01, 0x00, 0x00, 0xCA, 0x00, 0x05,
				0x3B, 0x03, 0x26, 0x01, 0x63 };
		int[] cmd_data_cmd_temperature_mode = new int[] { 0x00, 0xCA,
				0x00, 0x0A,
				0x06, // node
				0x08, 0x71, 0x05, 0x00, 0x00, 0x00, 0x00, 0x01,
				0x02
		};

		int send_cmd_type_flag = 1;

		switch (cmd_id) {

			// Commands 2 and 5, and unknown ids, leave the node byte unset. Commands 2 and unknown
			// ids also keep the previous set_node_data, which is null if nothing was built yet.
			case 2:
				req_type = req_set_type;
				break;
			case 4: {

				set_node_data = cmd_data_cmd_Multilevel;
				req_type[0] = send_cmd_type_flag;
				cmd_data_cmd_Multilevel[4] = NodeID;
				cmd_data_cmd_Multilevel[6] = target_value;
				cmd_data_cmd_Multilevel[10] = duration;
				cmd_data_cmd_Multilevel[12] = dimming_step_size;
				cmd_data_cmd_Multilevel[14] = ignore_start_level;

				break;
			}
			case 5: {

				set_node_data = cmd_data_multilevel_Set;
				req_type[0] = 0;
				break;
			}
			case 11:// binery sup set
				set_node_data = cmd_data_cmd_onoff_ON;
				req_type[0] = send_cmd_type_flag;
				cmd_data_cmd_onoff_ON[4] = NodeID;
				cmd_data_cmd_onoff_ON[6] = target_value;

				// Only these target values change byte 8; any other keeps the template's 0x63.
				if (0x62 == target_value || 0x66 == target_value) {
					cmd_data_cmd_onoff_ON[8] = 0xFF;
				} else if (0x25 == target_value) {
					cmd_data_cmd_onoff_ON[8] = 0xFF;
					// The current status is kept before sending so it can be restored if the
					// command fails. resend_cmd_data_position must be a valid index into
					// cmd_Status_list.
					this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
							.get(resend_cmd_data_position).cmd_on_off_status;
				} else if (0x26 == target_value) {
					cmd_data_cmd_onoff_ON[8] = this.muti_switch_value;
					this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
							.get(resend_cmd_data_position).cmd_on_off_status;
					// Byte 8 here is muti_switch_value.
					Log.i("ZwaveNewInfoList", String.format("sibo 0x%x", set_node_data[8]));
				}

				currectDevicePackage.setControlEvent(ControlEvent.NORMAL_ON);
				currectDevicePackage.setParameters(set_node_data);
				break;
			case 12:// binery sup set
				set_node_data = cmd_data_cmd_onoff_OFF;
				req_type[0] = send_cmd_type_flag;
				cmd_data_cmd_onoff_OFF[4] = NodeID;
				cmd_data_cmd_onoff_OFF[6] = target_value;
				this.failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
				currectDevicePackage.setControlEvent(ControlEvent.NORMAL_OFF);
				currectDevicePackage.setParameters(set_node_data);
				break;
			case 13: {

				set_node_data = cmd_data_cmd_Multilevel_Extended;
				req_type[0] = send_cmd_type_flag;
				cmd_data_cmd_Multilevel_Extended[4] = NodeID;
				cmd_data_cmd_Multilevel_Extended[6] = target_value;
				cmd_data_cmd_Multilevel_Extended[10] = duration;
				cmd_data_cmd_Multilevel_Extended[12] = dimming_step_size;
				cmd_data_cmd_Multilevel_Extended[14] = ignore_start_level;

				// The extended frame holds a second frame that starts at index 19; its node byte
				// and 0x26 are set separately from the first frame.
				cmd_data_cmd_Multilevel_Extended[23] = NodeID;
				cmd_data_cmd_Multilevel_Extended[25] = 0x26;

				break;
			}
			// Thermostat cmd
			case 14: {
				set_node_data = cmd_data_cmd_temperature_mode;
				req_type[0] = send_cmd_type_flag;
				cmd_data_cmd_temperature_mode[4] = NodeID;
				// Duration selects the pair of bytes 12 and 13. Values outside 0..6 keep the
				// template's 0x01, 0x02.
				switch (duration) {
					case 0:
						cmd_data_cmd_temperature_mode[12] = 0x00;
						cmd_data_cmd_temperature_mode[13] = 0x00;
						break;
					case 1:
						cmd_data_cmd_temperature_mode[12] = 0x01;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 2:
						cmd_data_cmd_temperature_mode[12] = 0x06;
						cmd_data_cmd_temperature_mode[13] = 0x16;
						break;
					case 3:
						cmd_data_cmd_temperature_mode[12] = 0x07;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 4:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x01;
						break;
					case 5:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x02;
						break;
					case 6:
						cmd_data_cmd_temperature_mode[12] = 0x0A;
						cmd_data_cmd_temperature_mode[13] = 0x03;
						break;

					default:
						break;
				}
				currectDevicePackage.setSend_cmd_type(cmd_id);
				currectDevicePackage.setParameters(set_node_data);
				break;
			}

			default:
				break;
		}

		send_cmd_data = set_node_data;
		this.send_zwave_type = cmd_id;

		if (null == Admin_data[0] || Admin_data[0].equals("")) {

			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

			onCreateDialog(4).show();

		} else {

			// Only shown if not already up, so repeated sends do not stack dialogs.
			if (!load_dialog.isShowing()) {
				load_dialog.show();
			}
			new zwave_binery_on_off().execute(cd.camId);

		}
	}

	public TextView show_sensor_string(int sensortype, TextView device_sensor) {

		// Cleared first, so an unknown sensor type leaves the view empty. Several codes share a
		// label, such as 2 and 4, or 102 and 118.
		device_sensor.setText("");// clear the content in the textview

		switch (sensortype) {
			case 0:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_curtain));
				break;
			case 1:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_switch));
				break;
			case 2:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_color_bulb));
				break;
			case 3:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_siren));
				break;
			case 4:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_color_bulb));
				break;
			case 5:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_lock));
				break;
			case 6:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_switch));
				break;
			case 7:
				device_sensor.setText(getResources().getString(
						R.string.dimmer_control));
				break;

			// sensors

			case 100:
				device_sensor
						.setText(getResources().getString(R.string.zwave_device_smoke));
				break;
			case 101:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_motion));
				break;
			case 102:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_window));
				break;
			case 103:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_luminance));
				break;
			case 104:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_temperature));
				break;
			case 105:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_humidity));
				break;
			case 106:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_co));
				break;
			case 107:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_co2));
				break;
			case 108:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_heat));
				break;
			case 109:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_water));
				break;
			case 110:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_freeze));
				break;
			case 111:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_tamper));
				break;
			case 112:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_aux));
				break;
			case 113:
				device_sensor
						.setText(getResources().getString(R.string.zwave_device_tilt));
				break;
			case 114:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_glass_break));
				break;
			case 115:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_battery));
				break;
			case 116:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_power_meter));
				break;
			case 117:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_intrusion));
				break;
			case 118:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_door_window));
				break;
			case 119:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_panic));
				break;
			case 120:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_thermostat));
				break;
			case 121:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_remote_control));
				break;
			case 122:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_remote_control));
				break;
			case 123:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_barrier));
				break;
			case 124:
				device_sensor.setText(getResources().getString(
						R.string.zwave_specific_wall_controller));
				break;
			case 125:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_air_condition));
				break;
			case 126:
				device_sensor.setText(getResources().getString(
						R.string.zwave_device_water));
				break;
			default:
				break;

		}
		return device_sensor;

	}

}
