package com.cydenex.mCamView2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Builds the dialogs that add one device event to scene_single_data and then send the scene.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

	/**
	 * Confirmed events are appended here, so it must be set before any dialog's OK is pressed.
	 */
	ZwaveSceneAllInfoData scene_single_data;

	public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus status) {
		// A false selection state returns null with no dialog, so callers must handle null. The
		// same check runs again on OK.
		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}
		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText temperature_editview = (EditText) setBright_layout.findViewById(R.id.temperature_edit);
		final TextView title_txt = (TextView) setBright_layout.findViewById(R.id.title_txt);
		final TextView message_txt = (TextView) setBright_layout.findViewById(R.id.message_txt);
		title_txt.setText(R.string.siren_control);
		message_txt.setText(R.string.choose_alarm_sound);
		temperature_editview.setHint("1~6");
		temperature_editview.setText("");
		AlertCustomDialog siren_setting_alerm = new AlertCustomDialog(this).setView(setBright_layout)
				.setPositiveButton(R.string.ok, (dialog, which) -> {
					int thermostat_int_value = 0;
					// Empty text leaves the value at 0, which fails the 1..6 range check and shows
					// the range alert instead of adding an event.
					if (temperature_editview.getText().length() > 0) {
						thermostat_int_value = Integer.valueOf(temperature_editview.getText().toString());
					}
					if (thermostat_int_value >= 1 && thermostat_int_value <= 6) {
							// The selection state is checked again at confirmation, so a false
							// result at that point adds no event.
							if (checkSceneItemSelectedState(1, null, status, true) == false) {
								return;
							}
							status.dialog_setting_input_value = Integer.parseInt(temperature_editview.getText().toString());
							status.parse_str = "";
							// The parameter and the cleared parse_str are set before
							// parse_Parameters runs, so parsing sees the chosen sound, e.g. 4
							// gives parameters[0] = 4.
							status.parameters[0] = (byte) thermostat_int_value;
							status.parse_Parameters(status.generic, status.specific, status.device_support_type, status.routing_sensor_binary, false, false);

							// The event is appended and num_event is incremented together, before
							// the scene is sent.
							scene_single_data.event_cmd_Status_list.add(status);
							scene_single_data.num_event++;

							finishAndSendSceneData();
					} else {
						AlertCustomDialog trigger_after_limit = new AlertCustomDialog(
								ZwaveSceneIfSeleteDeviceRoomCamera.this).setTitle(R.string.scene_siren_valueRange)
								.setPositiveButton(R.string.ok,(dialog1, which1)->{});
						trigger_after_limit.setCancelButtonGone().show();
						return;
					}
				}).setNegativeButton(R.string.cancel, (dialog, which) -> {
				}).setCancelable(false).create();

		return siren_setting_alerm;
	}

	/**
	 * Shape choice plus an optional delay of up to 3600 seconds. Returns null when the selection
	 * check fails.
	 */
	public AlertCustomDialog for_sceneShape_AlertDialog(ZwaveSceneAllInfoData.CmdStatus status) {

		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}

		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.scene_shape_layout, null);
		((RelativeLayout) setBright_layout.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
		final EditText trigger_after_edit_text = (EditText) setBright_layout.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(status.remain_sec + "");
		Button triangleButton;
		Button crossButton;
		Button circleButton;
		Button squareButton;
		Button minusButton;
		Button plusButton;
		// The byte is masked with 0xFF so it reads as 0..255 rather than as a negative number. It
		// is held in a one-element array because the click lambdas must write it and cannot
		// reassign a local.
		int[] selectedValue = {(status.parameters[2] & 0xFF)};// 1 ~ 6

		squareButton = (Button) setBright_layout.findViewById(R.id.square);
		circleButton = (Button) setBright_layout.findViewById(R.id.circle);
		crossButton = (Button) setBright_layout.findViewById(R.id.cross);
		triangleButton = (Button) setBright_layout.findViewById(R.id.triangle);
		minusButton = (Button) setBright_layout.findViewById(R.id.minus);
		plusButton = (Button) setBright_layout.findViewById(R.id.plus);

		crossButton.setOnClickListener(v -> {
			// Shape codes are square 1, circle 2, cross 3, triangle 4, minus 5, plus 6. Each
			// handler sets one code and repaints all six buttons so exactly one shows as selected.
			selectedValue[0] = 0x03;
			crossButton.setBackgroundResource(R.drawable.circle_selected);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		triangleButton.setOnClickListener(v -> {
			selectedValue[0] = 0x04;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_selected);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		circleButton.setOnClickListener(v -> {

			selectedValue[0] = 0x02;

			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_selected);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});
		squareButton.setOnClickListener(v -> {

			selectedValue[0] = 0x01;

			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_selected);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		minusButton.setOnClickListener(v -> {
			selectedValue[0] = 0x05;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_selected);
			plusButton.setBackgroundResource(R.drawable.circle_not_select);
		});

		plusButton.setOnClickListener(v -> {
			selectedValue[0] = 0x06;
			crossButton.setBackgroundResource(R.drawable.circle_not_select);
			triangleButton.setBackgroundResource(R.drawable.circle_not_select);
			circleButton.setBackgroundResource(R.drawable.circle_not_select);
			squareButton.setBackgroundResource(R.drawable.circle_not_select);
			minusButton.setBackgroundResource(R.drawable.circle_not_select);
			plusButton.setBackgroundResource(R.drawable.circle_selected);
		});

		// This highlights the stored shape when the dialog opens. A stored value outside 1..6
		// leaves every button unselected, and that value is written back unchanged if OK is
		// pressed without a new choice.
		switch (selectedValue[0]) {
			case 0x01:
				squareButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x02:
				circleButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x03:
				crossButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x04:
				triangleButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x05:
				minusButton.setBackgroundResource(R.drawable.circle_selected);
				break;
			case 0x06:
				plusButton.setBackgroundResource(R.drawable.circle_selected);
				break;
		}
		final CheckBox checkBox = (CheckBox) setBright_layout.findViewById(R.id.checkBox);

		// The field starts disabled but still holds the preloaded remain_sec. Unless the box is
		// checked and edited, that stored delay is what OK submits.
		trigger_after_edit_text.setEnabled(false);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					trigger_after_edit_text.setEnabled(true);
				else {
					// Unchecking resets the delay to 0 before disabling, so a hidden edited value
					// is never submitted.
					trigger_after_edit_text.setText("" + 0);
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});

		AlertCustomDialog alert_played = new AlertCustomDialog(this).setTitle(R.string.zwave_specific_remote_control)
				.setView(setBright_layout).setPositiveButton(R.string.ok, (dialog, which) -> {

					String str = trigger_after_edit_text.getText().toString();
					if (str != null && !str.equalsIgnoreCase("")) {
						// trigger-after delay is limited to 3600 seconds
						if (3600 < Integer.parseInt(str)) {
							new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
									.setPositiveButton(R.string.ok, (dialog1, which1) -> {

									}).setCancelButtonGone().show();

						} else
						{
							// The selection state is checked again at confirmation, so a false
							// result at that point adds no event.
							if (checkSceneItemSelectedState(1, null, status, true) == false) {
								return;
							}
							status.parameters[2] = (byte) selectedValue[0];
							status.remain_sec = Integer.parseInt(str);
							// live_str carries the decimal code, e.g. "3" for cross.
							status.live_str = String.valueOf(selectedValue[0]);
							status.compare = 0;
							status.isControllble = 0;
							scene_single_data.event_cmd_Status_list.add(status);
							scene_single_data.num_event++;
							finishAndSendSceneData();
						}
					} else {

						// An empty delay adds no event and keeps the status unchanged.
						new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton(R.string.ok, (dialog1, which1) -> {
								}).setCancelButtonGone().show();
					}

				}).setNegativeButton(R.string.cancel, (dialog, which) -> {

				}).setCancelable(false).create();
		return alert_played;
	}

	/**
	 * Swipe choice plus an optional delay of up to 3600 seconds. Returns null when the selection
	 * check fails.
	 */
	public AlertCustomDialog for_sceneSwipe_AlertDialog(ZwaveSceneAllInfoData.CmdStatus status) {
		if (checkSceneItemSelectedState(1, null, status, true) == false) {
			return null;
		}
		View setBright_layout = LayoutInflater.from(this).inflate(R.layout.scene_swipe_layout, null);

		((RelativeLayout) setBright_layout.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);

		final EditText trigger_after_edit_text = (EditText) setBright_layout.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(status.remain_sec + "");
		Button rightSwipeButton;
		Button leftSwipeButton;
		Button upSwipeButton;
		Button downSwipeButton;
		Button angleLeftSwipeButton;
		Button angleRightSwipeButton;

		// The byte is masked with 0xFF so it reads as 0..255. It is held in a one-element array so
		// the click lambdas can write it. Codes are up 1, down 2, left 3, right 4, swipe_cr 5,
		// swipe_cl 6.
		int[] selectedValue = {(status.parameters[2] & 0xFF)};// 1 ~ 6

		rightSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_r);
		leftSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_l);
		upSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_up);
		downSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_down);
		angleRightSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_cr);
		angleLeftSwipeButton = (Button) setBright_layout.findViewById(R.id.swipe_cl);

		upSwipeButton.setOnClickListener(v -> {
			// Each handler sets one code and repaints all six buttons so exactly one shows as
			// selected.
			selectedValue[0] = 0x01;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		downSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x02;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		leftSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x03;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		rightSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x04;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		angleRightSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x05;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
		});

		angleLeftSwipeButton.setOnClickListener(v -> {
			selectedValue[0] = 0x06;
			upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
			downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
			leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
			rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
			angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
			angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
		});

		// This highlights the stored swipe when the dialog opens. A stored value outside 1..6
		// leaves nothing selected, and that value is written back unchanged if OK is pressed
		// without a new choice.
		switch (selectedValue[0]) {
			case 0x01:
				upSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
				break;
			case 0x02:
				downSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
				break;
			case 0x03:
				leftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
				break;
			case 0x04:
				rightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
				break;
			case 0x05:
				angleRightSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
				break;
			case 0x06:
				angleLeftSwipeButton.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
				break;
		}

		final CheckBox checkBox = (CheckBox) setBright_layout.findViewById(R.id.checkBox);

		trigger_after_edit_text.setEnabled(false);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					trigger_after_edit_text.setEnabled(true);
				else {
					// Unchecking resets the delay to 0 before disabling, so a hidden edited value
					// is never submitted.
					trigger_after_edit_text.setText("" + 0);
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});
			AlertCustomDialog alert_played = new AlertCustomDialog(this).setTitle(R.string.zwave_specific_remote_control)
					.setView(setBright_layout).setPositiveButton(R.string.ok, (dialog, which) -> {

				String str = trigger_after_edit_text.getText().toString();
				if (str != null && !str.equalsIgnoreCase("")) {
					// trigger-after delay is limited to 3600 seconds
					if (3600 < Integer.parseInt(str)) {
						new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
								.setPositiveButton(R.string.ok,(dialog1, which1)->{

								}).setCancelButtonGone().create().show();

					} else
					{
						// The selection state is checked again at confirmation, so a false result
						// at that point adds no event.
						if (checkSceneItemSelectedState(1, null, status, true) == false) {
							return;
						}
						status.parameters[2] = (byte) selectedValue[0];
						status.remain_sec = Integer.parseInt(str);
						// live_str carries the decimal code, e.g. "5" for swipe_cr.
						status.live_str = String.valueOf(selectedValue[0]);
						status.compare = 0;
						status.isControllble = 0;
						scene_single_data.event_cmd_Status_list.add(status);
						scene_single_data.num_event++;
						finishAndSendSceneData();
					}
				} else {
					new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
							.setPositiveButton(R.string.ok, (dialog1, which1) -> {
					}).setCancelButtonGone().create().show();
				}

			}).setNegativeButton(R.string.cancel, (dialog, which) -> {

			}).setCancelable(false).create();
			return alert_played;

	}

}
