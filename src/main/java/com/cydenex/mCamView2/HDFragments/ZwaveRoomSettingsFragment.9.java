package com.cydenex.mCamView2.HDFragments;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.triggertrap.seekarc.SeekArc;

import java.io.IOException;
import java.io.Serializable;

/**
 * Fragment for viewing and controlling the Z-Wave devices of a room.
 */
public class ZwaveRoomSettingsFragment extends SVFragment implements
		AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	
	Long systime;
	CameraData cd;
	boolean get_all_node_status = false;
	String[] Admin_data = new String[2];
	
	int muti_switch_value;
	int[] send_room_cmd_data;
	int[] req_type;
	/**
	 * The set and get request arrays differ only in the first element.
	 */
	int[] req_set_type = { 1, 0, 0, 0, 0 };
	int[] req_get_type = { 0, 0, 0, 0, 0 };
	int[] set_node_data;

	ZwaveShareData shareData = ZwaveShareData.instance();
	
	int send_zwave_type;

	boolean is_reSend_cmd = false;
	ZwaveAllInfoData currentZwaveAllInfoData = null;
	ImageView currentProgressBtn = null;

	int resend_cmd_data_position = 0;
	int failed_original_data_value = 0;
	int set_cmd_node_id;
	private void changeThermostatProgress(SeekArc arc, int setProgress) {
		int temperatureSetProgress = 0;
		// These clamp limits must match the min and max in
		// convertThermometerSeekArcProgressByScale. Otherwise the loop below has no progress value
		// that maps to the target.
		if (cd.temperature_scale_is_Celsius == 0) {
			temperatureSetProgress = 43;
			if (setProgress < 43) {
				setProgress = 43;
			} else if (setProgress > 82) {
				setProgress = 82;
			}
		} else if (cd.temperature_scale_is_Celsius == 1) {
			temperatureSetProgress = 6;
			if (setProgress < 6) {
				setProgress = 6;
			} else if (setProgress > 28) {
				setProgress = 28;
			}
		}
		// The loop only ever raises the arc's progress, one step at a time, until the converted
		// value equals the target. It relies on the target having been clamped into the same range
		// convertThermometerSeekArcProgressByScale maps onto.
		while (convertThermometerSeekArcProgressByScale(arc.getProgress()) != setProgress) {
			temperatureSetProgress = arc.getProgress();
			temperatureSetProgress++;
			arc.setProgress(temperatureSetProgress);
		}
	}

	private int getInitSeekProgress(CameraData cd, ZwaveAllInfoData data,
			double rawTemeperature) {
		int thermometer_init_progress = 0;
		if (1 == cd.temperature_scale_is_Celsius) {
			if (data.temperature_scale_Thermostat.contains("F")) {
				thermometer_init_progress = (int) Math.round(new TemperatureConverter(
						rawTemeperature, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit).toCelsius());
				// A negative result after conversion is floored at 0.
				if (thermometer_init_progress < 0)
					thermometer_init_progress = 0;
				// The label is rewritten to the display scale once the value is converted. A later
				// call then takes the unconverted branch instead of converting twice.
				data.temperature_scale_Thermostat = "°C";
			} else {
				thermometer_init_progress = (int) Math.round(rawTemeperature);
			}
		} else
			// F
			if (data.temperature_scale_Thermostat.contains("C")) {
			thermometer_init_progress = (int) Math.round(new TemperatureConverter(
					rawTemeperature, TemperatureConverter.TEMPERATURE_TYPE.Celsius).toFahrenheit());
			if (thermometer_init_progress < 0)
				thermometer_init_progress = 0;
			data.temperature_scale_Thermostat = "°F";
		} else {
			thermometer_init_progress = (int) Math.round(rawTemeperature);
		}
		return thermometer_init_progress;
	}

	private void setupSeekArc(final SeekArc mSeekArc,
			final TextView currentTemperatureText) {
		// The displayed number is the converted reading, while the arc is moved to the nearest
		// progress whose mapped value equals it.
		int inittialProgress = getInitSeekProgress(cd, currentZwaveAllInfoData,
				currentZwaveAllInfoData.temperature_str_Thermostat);
		String msg = String.valueOf(inittialProgress);
		if (cd.temperature_scale_is_Celsius == 0)
			currentTemperatureText.setText(msg + "°F");
		else
			currentTemperatureText.setText(msg + "°C");

		changeThermostatProgress(mSeekArc, inittialProgress);
		mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				// The label is computed from the arc's own progress mapped into the temperature
				// range, not from the raw progress.
				int convertedProgress = convertThermometerSeekArcProgressByScale(seekArc
						.getProgress());
				String msg = String.valueOf(convertedProgress);
				if (cd.temperature_scale_is_Celsius == 0)
					currentTemperatureText.setText(msg + "°F");
				else
					currentTemperatureText.setText(msg + "°C");
			}
		});
	}

	private int convertThermometerSeekArcProgressByScale(int setProgress) {
		int max_temperature = 0;
		int min_temperature = 0;
		int convertValue = 0;
		if (cd.temperature_scale_is_Celsius == 0) {
			min_temperature = 43;
			max_temperature = 82;
		} else if (cd.temperature_scale_is_Celsius == 1) {
			min_temperature = 6;
			max_temperature = 28;
		}
		// Map the 0..100 arc progress onto the temperature range
		float originalScaleUnit = setProgress / (float) 100;
		// Example: in Fahrenheit, progress 50 gives 43 + round(39 * 0.5) = 43 + 20 = 63. In
		// Celsius it gives 6 + round(22 * 0.5) = 17. Progress 0 and 100 give the range ends.
		convertValue = min_temperature
				+ Math.round((max_temperature - min_temperature) * originalScaleUnit);
		return convertValue;
	}

	public void writeSettingsToFile() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences pushSettingPreference = getActivity()
				.getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", 0);
		SharedPreferences.Editor editor = pushSettingPreference.edit();
		try {
			// The serialized nodeID_map is stored under a key with the same name as the
			// preferences file. On IOException only a log line is written, and commit still runs.
			editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer
					.serialize((Serializable) shareData.nodeID_map));
		} catch (IOException e) {
			Log.i("Qoo", e.getMessage());
		}
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}

	public void send_zwave_cmd(int send_zwave_type, int node_id, int device_type,
			int value1, int value2, int value3) {
		int[] getAllStatus_data = { 0, 0xCF, 0, 4, 0, 0, 0, 0 };
		int[] getNodeStatus_data = { 0, 0xD3, 0, 4, 0, 0, 0, 1 };
		int[] multiLevelSet_data = { 0, 0xCA, 0, 5, 6, 3, 0x26, 1, 99 };
		int[] multiLevelOff_data = { 0, 0xCA, 0, 5, 6, 3, 0x26, 1, 0 };
		int[] colorSet_data = { 0, 0xCA, 0, 15, 14, 13, 0x33, 5, 10, 2, 0x35,
				3, 15, 4, 0x35, 0, 0, 1, 0 };
		int[] colorAndLevelSet_data = { 0, 0xCA, 0, 15, 14, 13, 0x33, 5, 10, 2,
				0x35, 3, 15, 4, 0x35, 0, 0, 1, 0, 0, 0xCA, 0, 5, 59, 3, 0x26, 1, 99 };
		int[] notificationSet_data = { 0, 0xCA, 0, 10, 6, 8, 0x71, 5, 0, 0, 0,
				0, 1, 2 };

		switch (send_zwave_type) {
		case 2:
			// Only the request type changes here. set_node_data still holds the payload from the
			// previous call, and that payload is what gets sent.
			req_type = req_set_type;
			break;
		case 43: // Color set followed by a multilevel set
			setFadeOutAnim(currentProgressBtn);
			set_node_data = colorAndLevelSet_data;
			req_type = req_set_type;
			colorAndLevelSet_data[4] = node_id;
			colorAndLevelSet_data[6] = device_type;
			colorAndLevelSet_data[10] = value1;
			colorAndLevelSet_data[12] = value2;
			colorAndLevelSet_data[14] = value3;
			// colorAndLevelSet_data is a 19-value color frame followed by a 9-value multilevel
			// frame. The second frame's node id is at 19 + 4 = 23. The value written at 25 is 38,
			// which equals the 0x26 already stored there.
			colorAndLevelSet_data[23] = node_id;
			colorAndLevelSet_data[25] = 38;
			break;
		case 225: // Notification set, value1 selects the event
			setFadeOutAnim(currentProgressBtn);
			set_node_data = notificationSet_data;
			// This writes into whichever array req_type currently points at, so it can change
			// req_set_type or req_get_type for later commands as well.
			req_type[0] = 1;
			notificationSet_data[4] = node_id;
			// For a value1 outside 0..6, indices 12 and 13 keep their defaults of 1 and 2.
			switch (value1) {
			case 0:
				notificationSet_data[12] = 0;
				notificationSet_data[13] = 0;
				break;
			case 1:
				notificationSet_data[12] = 1;
				notificationSet_data[13] = 1;
				break;
			case 2:
				notificationSet_data[12] = 6;
				notificationSet_data[13] = 22;
				break;
			case 3:
				notificationSet_data[12] = 7;
				notificationSet_data[13] = 1;
				break;
			case 4:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 1;
				break;
			case 5:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 2;
				break;
			case 6:
				notificationSet_data[12] = 10;
				notificationSet_data[13] = 3;
				break;
			default:
				break;
			}
			break;
		case 4: // Color set
			setFadeOutAnim(currentProgressBtn);
			set_node_data = colorSet_data;
			req_type = req_set_type;
			colorSet_data[4] = node_id;
			colorSet_data[6] = device_type;
			colorSet_data[10] = value1;
			colorSet_data[12] = value2;
			colorSet_data[14] = value3;
			break;
		case 5: // Get all status
			set_node_data = getAllStatus_data;
			req_type = req_get_type;
			break;
		case 6: // Get node status
			set_node_data = getNodeStatus_data;
			getNodeStatus_data[7] = node_id;
			req_type = req_get_type;
			break;
		case 11: // Multilevel on
			set_node_data = multiLevelSet_data;
			req_type = req_set_type;
			multiLevelSet_data[4] = node_id;
			multiLevelSet_data[6] = device_type;
			// For device types other than 98, 102, 37 and 38, index 8 keeps its default of 99.
			if (98 == device_type || 102 == device_type) {
				setFadeInAnim(currentProgressBtn);
				set_node_data[8] = 255;
			} else if (37 == device_type) {
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = 255;
				// resend_cmd_data_position must be a valid index into cmd_Status_list. The current
				// on/off status is saved before the new value is sent.
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
			} else if (38 == device_type) {
				setFadeOutAnim(currentProgressBtn);
				set_node_data[8] = muti_switch_value;
				failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
						.get(resend_cmd_data_position).cmd_on_off_status;
			}
			break;
		case 12: // Multilevel off
			if (98 == device_type)
				setFadeOutAnim(currentProgressBtn);
			else
				setFadeInAnim(currentProgressBtn);
			set_node_data = multiLevelOff_data;
			req_type = req_set_type;
			multiLevelOff_data[4] = node_id;
			multiLevelOff_data[6] = device_type;
			failed_original_data_value = currentZwaveAllInfoData.cmd_Status_list
					.get(resend_cmd_data_position).cmd_on_off_status;
			break;
		default:
			break;
		}
		// The payload arrays are created fresh on each call. send_room_cmd_data keeps a reference
		// to the chosen array, and for an unmatched type that is the previous call's array.
		send_room_cmd_data = set_node_data;
		this.send_zwave_type = send_zwave_type;
		String account = Admin_data[0];
		// A null or empty account skips the send. Instead the keyboard is forced open,
		// is_reSend_cmd is set, systime is reset to 0 and dialog 3 is shown.
		if (account != null && !account.equals("")) {
			new zwave_binery_on_off().execute(cd.camId);
			return;
		}
		// No admin account yet: ask for it and resend the command afterwards
		((InputMethodManager) getActivity().getSystemService("input_method"))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
		is_reSend_cmd = true;
		systime = 0L;
		createDialog(3).show();
	}
	
	public void send_zwave_cmd(int send_zwave_type, int endpoint, int second_endpoint){
		// This overload copies the admin credentials into cd and sends without checking the
		// account. It takes the node id from set_cmd_node_id, not from a parameter.
		cd.save_account = Admin_data[0];
		cd.save_password = Admin_data[1];
		get_all_node_status = false;

		// Multi channel encapsulated binary switch set; index 9 is the target endpoint
		int[] onSet_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,1,0x25,0x01,0xFF};
		int[] offSet_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,0,0x25,0x01,0x00};
		int[] multiLevel_data = {0,0xCA,0,9,0x17,0x07,0x60,13,0,1,0x25,0x01,0xFF,0,0xCA,0,9,0x17,0x07,0x60,13,0,0,0x25,0x01,0x00};
		
		Log.i("ZwaveRoomSettingsPage", "CMD = "+ send_zwave_type);
		switch (send_zwave_type) {
		case 31:
			setFadeInAnim(currentProgressBtn);
			set_node_data = offSet_data;
			req_type = req_set_type;
			offSet_data[4] = set_cmd_node_id;
			offSet_data[9] = endpoint;
			break;
		case 30:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = onSet_data;
			req_type = req_set_type;
			onSet_data[4] = set_cmd_node_id;
			onSet_data[9] = endpoint;

			break;
		case 32:
			setFadeOutAnim(currentProgressBtn);
			set_node_data = multiLevel_data;
			req_type = req_set_type;
			multiLevel_data[4] = set_cmd_node_id;
			multiLevel_data[9] = endpoint;
			// multiLevel_data is two 13-value frames back to back. The second frame's node id sits
			// at 13 + 4 = 17 and its endpoint at 13 + 9 = 22. The first frame switches endpoint on
			// and the second switches second_endpoint off.
			multiLevel_data[17] = set_cmd_node_id;
			multiLevel_data[22] = second_endpoint;
			break;
		default:
			break;
		}
		send_room_cmd_data = set_node_data;
		this.send_zwave_type = send_zwave_type;
		new zwave_binery_on_off().execute(cd.camId);
	}
	
	public TextView show_sensor_string(int type, TextView show_text_view) {
		// The text is cleared first, so a type with no matching case leaves the view empty.
		// Several codes deliberately share a label, such as 102 and 118, 109 and 126, 121 and 122,
		// 2 and 4, and 1 and 6.
		show_text_view.setText("");
		switch (type) {
		case 100:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_smoke));
			break;
		case 101:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_motion));
			break;
		case 102:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_window));
			break;
		case 103:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_luminance));
			break;
		case 104:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_temperature));
			break;
		case 105:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_humidity));
			break;
		case 106:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_co));
			break;
		case 107:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_co2));
			break;
		case 108:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_heat));
			break;
		case 109:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_water));
			break;
		case 110:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_freeze));
			break;
		case 111:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_tamper));
			break;
		case 112:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_aux));
			break;
		case 113:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_tilt));
			break;
		case 114:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_glass_break));
			break;
		case 115:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_battery));
			break;
		case 116:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_power_meter));
			break;
		case 117:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_intrusion));
			break;
		case 118:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_window));
			break;
		case 119:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_panic));
			break;
		case 120:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_thermostat));
			break;
		case 121:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_remote_control));
			break;
		case 122:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_remote_control));
			break;
		case 123:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_barrier));
			break;
		case 124:
			show_text_view.setText(getResources().getString(
					R.string.zwave_specific_wall_controller));
			break;
		case 125:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_air_condition));
			break;
		case 126:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_water));
			break;
		case 0:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_curtain));
			break;
		case 1:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_switch));
			break;
		case 2:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_color_bulb));
			break;
		case 3:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_siren));
			break;
		case 4:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_color_bulb));
			break;
		case 5:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_door_lock));
			break;
		case 6:
			show_text_view.setText(getResources().getString(
					R.string.zwave_device_switch));
			break;
		case 7:
			show_text_view.setText(getResources().getString(
					R.string.dimmer_control));
			break;
		}

		return show_text_view;
	}

}
