package com.cydenex.mCamView2;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class ZwaveSceneIfThenWhen extends FragmentActivity {

	ZwaveParseData zData_get = new ZwaveParseData();

	/**
	 * Returns true only if node y exists, has an entry with command class 91, and its six-byte
	 * manufacturerId matches; a missing node or no such entry gives false.
	 */
	private boolean checkWallController(int y) {

		boolean Save_WallController = false;

		for (int x = 0; x < zData_get.ZwaveAllInfoDataArray.size(); x++) {

			if (y == zData_get.ZwaveAllInfoDataArray.get(x).node_id) {
				for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list
						.size(); z++) {

					int rx_cmd_class = zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list
							.get(z).cmd_class;

					if (rx_cmd_class == 91) {
						// the last matching entry decides the result
						if (zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[0] == 1
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[1] == 60
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[2] == 0
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[3] == 9
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[4] == 0
								&& zData_get.ZwaveAllInfoDataArray.get(x).manufacturerId[5] == 34) {

							Save_WallController = true;

						} else {
							Save_WallController = false;
						}
					}
				}
			}
		}

		return Save_WallController;
	}

	private void handleWallControllerIconSetup(int level, Button btn) {

		SpannableString spanString = new SpannableString(
				String.valueOf(level));

		// Negative levels are shown as 0 instead of a minus sign.
		if (level < 0) {
			spanString = new SpannableString(String.valueOf("0"));
		}

		btn.setPadding(0, 0, 0, 0);
		btn.setGravity(Gravity.CENTER);
		spanString.setSpan(new RelativeSizeSpan(2.3f), 0, spanString.length(),
				0);
		btn.setText(spanString);

		btn.setTextColor(getResources().getColor(R.color.deepskyblue));
		btn.setBackgroundResource(R.drawable.smart_color_button_n_s);
	}

	/**
	 * Events not listed keep the button's current background; a null event throws when switched
	 * on.
	 */
	private void parseDoorEventImageSelect(YaleDoorLockEventType event, Button button) {

		switch (event) {
		case Unlocked_manually:
			button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
			break;

		case Unlocked_by_button:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
			break;

		case Unlocked_by_app:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
			break;

		case Unlocked_by_user:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
			break;

		// Master unlocks share the user PIN image.
		case Unlocked_by_master:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
			break;

		case Unlocked_by_card:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
			break;

		case Unlocked_by_fingerprint:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
			break;

		case Locked_manually:
			button.setBackgroundResource(R.drawable.zwave_locked_manually_s);
			break;

		case Locked_by_app:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
			break;

		case Locked_by_button:
			button.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
			break;

		case Relocked_automatically:
			button.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
			break;

		case Low_battery:
			button.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
			break;

		case Break_in_alarm:
			button.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
			break;
		}

	}

	private void SceneControlforVariousDeviceSelected(AnotherGatewayType anotherType, byte[] value, int device_icon, int text_alarm, Button button, boolean convert_Graphic) {

		SpannableString spanString;

		// ABUS gateways show only an alarm background and return early, so value, device_icon and
		// the text are ignored for them.
		if (anotherType.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
			switch (text_alarm) {
				case 1:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
					break;
				case 2:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
					break;
				case 3:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
					break;
				case 4:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
					break;
				default:
					button.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
					break;
			}
			return;
		}

		if (device_icon == 2) {
			button.setPadding(0,25,0,0);
			// shown level is derived from the reported value
			int level;
			// Worked mapping: 0 shows 1, 1 or 2 shows 0 (then blank), and n of 3 or more shows
			// n−1, so 5 shows 4.
			if (text_alarm==0) {
				level=1;
			} else if (text_alarm >= 1 && text_alarm <= 2) {
				level=0;
			} else {
				level=text_alarm-1;
			}

			spanString = new SpannableString(String.valueOf(level));

			if (level <= 0) {
				spanString = new SpannableString(String.valueOf(""));
			}
			button.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(),0);
			button.setText(spanString);

		} else {
			button.setPadding(0,30,0,0);

			if (convert_Graphic) {
				Resources res = getResources();
				spanString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(text_alarm, res));
			} else {
				spanString = new SpannableString(String.valueOf(text_alarm));
			}

			if (text_alarm == 0) {
				spanString = new SpannableString(String.valueOf(""));
			}
			button.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			button.setText(spanString);
			button.setTextColor(getResources().getColor(android.R.color
					.white));
		}
		// White is applied to every non-ABUS button here; case 4 below overrides it, so this must
		// stay before the switch.
		button.setTextColor(getResources().getColor(android.R.color
				.white));


		// Padding set above is replaced for icons 4 and 2, so the earlier top padding only
		// survives for the other icons.
		switch (device_icon) {
		case 4: {
			button.setPadding(0,0,0,0);
			button.setTextColor(getResources().getColor(android.R.color
					.holo_blue_dark));
			button.setBackgroundResource(R.drawable.sceneremote_keypad_s);
		}
			break;

		case 2: {
			button.setPadding(0,0,0,165);
			if (text_alarm == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_button_release_s);
			} else if (text_alarm == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_button_held_down_s);
			} else {
				button.setBackgroundResource(R.drawable.sceneremote_button_s);
			}
		}
			break;

		case 13: {

			// value must hold at least two bytes whenever device_icon is 13, 10, 11 or falls to
			// the default branch.
			if (value[1] == 3) {
				String double_click = text_alarm + "x2";
				button.setText(double_click);
			}

			button.setBackgroundResource(R.drawable.sceneremote_s);
		}
			break;

		case 8: {

			// Values above 8 are shown as a double press of value minus 8, so 10 shows "2x2".
			if (text_alarm > 8) {
				String double_click = text_alarm - 8 + "x2";
				button.setText(double_click);
			}

			button.setBackgroundResource(R.drawable.sceneremote_s);
		}
			break;

		case 10:
		case 11: {
			int on_trigger = value[1];

			if (on_trigger == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_s_up);
			} else if (on_trigger == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_s_down);
			} else {
				button.setBackgroundResource(R.drawable.sceneremote_s);
			}
		}
			break;

		default: {
			int on_trigger = value[1];

			if (on_trigger == 1) {
				button.setBackgroundResource(R.drawable.sceneremote_s_up);
			} else if (on_trigger == 2) {
				button.setBackgroundResource(R.drawable.sceneremote_s_down);
			} else {
				int double_click;
				// value must hold at least three bytes on this path; a zero here leaves the button
				// text as set above.
				double_click = value[2];

				if (double_click != 0) {

					// Masking reads the byte as unsigned, so a stored -1 shows as 255 rather than
					// a negative count.
					double_click = (double_click & 0xFF);

					// Trigger codes 3 to 6 map to the repeat suffixes x2 to x5; any other code
					// leaves the text unchanged.
					if (on_trigger == 3) {
						String double_click_string = double_click + "x2";
						button.setText(double_click_string);
					} else if (on_trigger == 4) {
						String double_click_string = double_click + "x3";
						button.setText(double_click_string);
					} else if (on_trigger == 5) {
						String double_click_string = double_click + "x4";
						button.setText(double_click_string);
					} else if (on_trigger == 6) {
						String double_click_string = double_click + "x5";
						button.setText(double_click_string);
					}
				}

				button.setBackgroundResource(R.drawable.sceneremote_s);
			}
		}
			break;

		case 9:
			switch (text_alarm) {
			case (0x01): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_fire_s);
			}
				break;

			case (0x02): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_panic_s);
			}
				break;

			case (0x03): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_medical_s);
			}
				break;

			case (0x04): {
				button.setBackgroundResource(R.drawable.zwave_ness_status_duress_s);
			}
				break;

			default: {
				button.setBackgroundResource(R.drawable.zwave_ness_status_default_s);
			}
				break;
			}
			button.setText("");
			break;

		// Gestures outside 0 to 6 keep whatever background the button already had.
		case 3:
			switch (text_alarm) {
			case (0x00): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_d4_s);
				break;
			}

			case (0x01): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_up_s);
				break;
			}

			case (0x02): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_down_s);
				break;
			}

			case (0x03): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_l_s);
				break;
			}

			case (0x04): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_r_s);
				break;
			}

			case (0x05): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s);
				break;
			}

			case (0x06): {
				button.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s);
				break;
			}

			}
			button.setText("");
			break;

		}
	}

	/**
	 * An empty cmd_Status_list skips the inner loop, so that node never counts as a garage switch.
	 */
	private boolean isGarageSwitch(ZwaveSceneAllInfoData.CmdStatus buttonData) {
		boolean flagGarage = false;

		for (int x = 0; x < zData_get.ZwaveAllInfoDataArray.size(); x++) {
			if (buttonData.node_id == zData_get.ZwaveAllInfoDataArray.get(x).node_id) {
				for (int z = 0; z < zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list.size(); z++) {
					if (DeviceUtil.isGarageSwitch(zData_get.ZwaveAllInfoDataArray.get(x).cmd_Status_list)) {
						flagGarage = true;
					}
				}
			}
		}

		return flagGarage;
	}
}
