package com.cydenex.mCamView2;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.SceneSupportType;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity{

	ZwaveParseData zData_get = new ZwaveParseData();
    CameraData cd;
	ZwaveSceneAllInfoData scene_single_data;

	boolean support_switch = false;
	int routing_sensor_binary = -1;

	int temp_value_C;
	int temp_value_F;

    private AtomicBoolean isStatusHold;
    private AtomicBoolean isStatusRelease;
    int sceneType = 0;


    public AlertCustomDialog switch_multilevel_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button btn_temp_value)
	{
		// Returns null when the selection check fails, so callers must handle a null dialog.
		if(!checkSceneItemSelectedState(1, null, cmd_data, true))
			return null;
		// The field outlives the dialog, so it is cleared before the branches set it again.
		sceneType = 0;
		final View view = LayoutInflater.from(this).inflate(R.layout.zwave_push_temperature_dialog, null);
		final EditText input_edit_view = view.findViewById(R.id.temp_edit);
		final TextView text_view = view.findViewById(R.id.textView);
		// Every branch except temperature replaces this 3-character limit with a min/max filter.
		// In the temperature branch the limit stays until the scale is toggled.
		input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

		Spinner spinner = view.findViewById(R.id.zwave_spinner);
		ArrayAdapter<CharSequence> Adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
		Adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(Adapter);

		final RelativeLayout layout = view.findViewById(R.id.trigger_after_layout);
		layout.setVisibility(View.VISIBLE);

		final EditText trigger_after_edit_text = view.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(cmd_data.remain_sec+"");

		final TextView txv_temperature_scale_btn = view.findViewById(R.id.temperature_scale_tb);
		final TextView remoteControl = view.findViewById(R.id.for_scene_remote_control);
		final CheckBox checkBox = view.findViewById(R.id.checkBox);

		final EditText keyPressedTimesEditText = view.findViewById(R.id.timesEditText);
		final CheckBox doubleClickBox = view.findViewById(R.id.doubleClickBox);
		final TextView doubleClickText = view.findViewById(R.id.doubleClickText);

		// The delay stays disabled until the box is checked. Unchecking it resets the value to 0,
		// so a hidden delay is never saved.
		trigger_after_edit_text.setEnabled(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					trigger_after_edit_text.setEnabled(true);
				}else{
					trigger_after_edit_text.setText("0");
					trigger_after_edit_text.setEnabled(false);
				}
			}
		});

		// The checks run in order, and the first matching flag decides the range and unit. Devices
		// with none of these flags get 0..100 %.
		if(1==cmd_data.support_temperature)
		{
			if( 1 == cd.temperature_scale_is_Celsius)
			{
				txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);
			}
			else
			{
				txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);
			}
			txv_temperature_scale_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String str_temperature = input_edit_view.getText().toString();
					if (0 < str_temperature.length()) {
						double input_temperature = Double.parseDouble(str_temperature);

						if (1 == cd.temperature_scale_is_Celsius) {
							// This changes the shared cd flag, which is copied into cmd_data when
							// OK is pressed.
							cd.temperature_scale_is_Celsius = 0;

							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);

							// The pair is recomputed only when the field was edited. Toggling back
							// and forth without typing therefore restores the first value instead
							// of drifting through rounding. For example, 21 C becomes 70 F and
							// then 21 C again.
							if (temp_value_C != input_temperature) {
								temp_value_C = (int) Math.round(input_temperature);
								// For example, 25 C gives 77 F; the result is clamped to 0..255
								// below.
								temp_value_F = (int) Math.round(input_temperature * 1.8 + 32);
							}

							if (temp_value_F < 0)
								temp_value_F = 0;
							if (temp_value_F > 255)
								temp_value_F = 255;

							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							input_edit_view.setText(temp_value_F + "");
						} else {
							cd.temperature_scale_is_Celsius = 1;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);

							if (temp_value_F != input_temperature) {
								temp_value_F = (int) Math.round(input_temperature);
								// For example, 77 F gives 25 C; the result is clamped to 0..124
								// below.
								temp_value_C = (int) Math.round((input_temperature - 32) * 5 / 9);
							}

							if (temp_value_C < 0)
								temp_value_C = 0;
							if (temp_value_C > 124)
								temp_value_C = 124;
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(124))});
							input_edit_view.setText(temp_value_C + "");
						}
					} else
					{
						// With an empty field only the scale flag and its icon flip; no value is
						// converted.
						if (1 == cd.temperature_scale_is_Celsius)
						{
							cd.temperature_scale_is_Celsius = 0;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_f);
						}
						else
						{
							cd.temperature_scale_is_Celsius = 1;
							txv_temperature_scale_btn.setBackgroundResource(R.drawable.dialogue_c);
						}
					}
				}
			});
		}
		else if(1==cmd_data.support_multilevel_sensor)
		{
			// Precision is the low 3 bits and scale is the bits above them. The byte is
			// sign-extended before the shift, so a negative byte gives a large scale after
			// masking. Max is 0x7F, 0x7FFF or 0x7FFFFFFF for 1, 2 or 4 bytes, divided by 10^scale.
			// For example, precision 2 and scale 1 allow 0..3276.
			int scale = cmd_data.parameters[1]>>5 & 0xff;
			scale = scale & 0xff;
			int precision = cmd_data.parameters[1]&0x7;
			int max_value = 0;
			switch (precision)
			{
				case 4:
					max_value = 0x7FFFFFFF;
					break;
				case 2:
					max_value = 0x7FFF;
					break;
				case 1:
				default:
					max_value = 0x7F;
			}

			if(0!=scale)
				max_value = (int)(max_value / Math.pow(10, scale));

			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(max_value))});
			txv_temperature_scale_btn.setText("");
		}
		else if(1==cmd_data.support_luminance)
		{
			if(cmd_data.scale_str.equalsIgnoreCase("%"))
			{
				input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(100))});
				txv_temperature_scale_btn.setText("%");
			}
			else
			{
				input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(999))});
				txv_temperature_scale_btn.setText("LUX");
			}
		}
		else if(1<=cmd_data.support_scene_control)
		{
		    // Scene events do not use the trigger delay or the comparison spinner, so both are
		    // hidden.
		    layout.setVisibility(View.GONE);
			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
			txv_temperature_scale_btn.setText("");
			spinner.setVisibility(View.GONE);
			for(int i=0;i<zData_get.ZwaveAllInfoDataArray.size();i++)
			{
				if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id)
				{
				    // A CH8 controller gets a fixed 1..8 range. The break ends the node search
				    // without scanning its command list or applying the supported-count range.
				    if(1 == zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8)
				    {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
                        input_edit_view.setHint("1~8");
                        break;
                    }
					// Each matching status calls setFilters again, so the last matching entry in
					// the list decides the range.
					for(ZwaveAllInfoData.CmdStatus cmd_status : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list)
					{
						if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 2)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(5))});
							input_edit_view.setHint("1~5");
							txv_temperature_scale_btn.setTextColor(ContextCompat.getColor(this, R.color.black));
							txv_temperature_scale_btn.setText("times");
							initHitBtnLayout(view);
							initHitBtnAction(view, input_edit_view, -1);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 3)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
							input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
						}
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 4)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 5)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
                            input_edit_view.setHint("1~2");
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 6)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
                            input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
                        }
                        else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 7)
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(6))});
                            input_edit_view.setHint("1~6");
							sceneType = cmd_status.support_scene_control;
                        }
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 8)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 10)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(4))});
							input_edit_view.setHint("1~4");
							doubleClickText.setText(R.string.long_pressed);
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 11)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
							input_edit_view.setHint("1~2");
							doubleClickText.setText(R.string.long_pressed);
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 13)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
							view.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
							sceneType = cmd_status.support_scene_control;
						}
						else if(cmd_status.cmd_class == 91 && cmd_status.support_scene_control == 12)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(2), String.valueOf(5))});
							input_edit_view.setHint("2~5");
							sceneType = cmd_status.support_scene_control;
						}
                        else if(cmd_status.cmd_class == 91 && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal())
                        {
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(4))});
                            input_edit_view.setHint("1~4");
							sceneType = cmd_status.support_scene_control;
                        }
						else if(cmd_status.cmd_class == 91)
						{
							if (DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)) {
								input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(7))});
								input_edit_view.setHint("1~7");
							} else {
								input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(255))});
							}
                        }
						else if(cmd_status.cmd_class == 148)
						{
							input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(8))});
							input_edit_view.setHint("1~8");
						}

					}
					// Only branches that assign sceneType skip this. For the CH8, 148 and generic
					// class-91 branches it stays 0, so a supported count above -1 replaces their
					// range with 1..count.
					if (sceneType == 0) {
						if (zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1) {
							int range = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
							input_edit_view.setFilters(new InputFilter[]{
									new InputFilterMinMax(String.valueOf(1), String.valueOf(range))});
							if (range > 1) {
								input_edit_view.setHint("1~" + range);
							} else {
								input_edit_view.setHint("1");
							}
							boolean hasIdentical = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType == SceneSupportType.HAS_IDENTICAL;
							if (hasIdentical) {
								int sceneSupportActions = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;
								if (SceneUtil.isSupportHeldAndRelease(sceneSupportActions)) {
									initNormalHitBtnAction(view, input_edit_view, -1);
								}
								int minKeyPressedTimes = 0;
								int maxKeyPressedTimes = 0;
								// Bit 0 stands for one press and bits 3 to 6 stand for 2 to 5
								// presses. The lowest set bit gives the minimum and the highest
								// gives the maximum. For example, bits 0, 3 and 6 give 1~5. With
								// only bit 0 set, min equals max and the times field stays hidden.
								if ((sceneSupportActions & (1)) == (1)) {
									minKeyPressedTimes = 1;
									maxKeyPressedTimes = 1;
								}
								if ((sceneSupportActions & (1 << 3)) == (1 << 3)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 2;
									} else {
										maxKeyPressedTimes = 2;
									}
								}
								if ((sceneSupportActions & (1 << 4)) == (1 << 4)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 3;
									} else {
										maxKeyPressedTimes = 3;
									}
								}
								if ((sceneSupportActions & (1 << 5)) == (1 << 5)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 4;
									} else {
										maxKeyPressedTimes = 4;
									}
								}
								if ((sceneSupportActions & (1 << 6)) == (1 << 6)) {
									if (minKeyPressedTimes == 0) {
										minKeyPressedTimes = 5;
									} else {
										maxKeyPressedTimes = 5;
									}
								}
								Log.i("EricTest", "minKeyPressedTimes:" + minKeyPressedTimes + ",maxKeyPressedTimes:" + maxKeyPressedTimes);
								if (minKeyPressedTimes != maxKeyPressedTimes) {
									view.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
									keyPressedTimesEditText.setHint(minKeyPressedTimes + "~" + maxKeyPressedTimes);
									keyPressedTimesEditText.setFilters(new InputFilter[]
											{new InputFilterMinMax(String.valueOf(minKeyPressedTimes), String.valueOf(maxKeyPressedTimes))});
								}
							}
						}
					}
					break;
				}
			}
		}
		else if(1==cmd_data.support_power_meter)
		{
			int precision = cmd_data.parameters[1]&0x7;
			// Scale is masked to 0..7 here. For example, precision 2 and scale 2 allow 0..327;
			// precision 4 caps at 20000000 before the division.
			int scale = (cmd_data.parameters[1]>>5) &0x7;

			// For class 0x60 the size byte sits at parameters[5], as in the multi-channel encoding
			// further down.
			if (cmd_data.cmd_class == 0x60) {
				precision = cmd_data.parameters[5]&0x7;
				scale = (cmd_data.parameters[5]>>5) &0x7;
			}

			int max_value = 0;
			switch (precision)
			{
				case 2:
					max_value = 0x7FFF;
					break;
				case 4:
					max_value = 20000000;
					break;
				case 1:
				default:
					max_value = 0x7F;
					break;
			}

			max_value = max_value / (int) Math.pow(10, scale);

			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(max_value))});
			txv_temperature_scale_btn.setText(cmd_data.scale_str);
		}
		else
		{
			input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(0), String.valueOf(100))});
			txv_temperature_scale_btn.setText("%");
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
			{
				// The first spinner entry stores -1 and every other entry stores 1.
				if(0 == position)
					cmd_data.compare = -1;
				else
					cmd_data.compare = 1;
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		String zwave_type_str = "";
		String zwave_trigger_msg = "";
		if(1==cmd_data.support_switch)
		{
			zwave_type_str = getResources().getString(R.string.zwave_device_switch);
			zwave_trigger_msg = getResources().getString(R.string.set_trigger_push_notification);
		}
		else
		{
			zwave_type_str = getResources().getString(R.string.zwave_device_sensor);
			zwave_trigger_msg = getResources().getString(R.string.set_trigger_push_notification);
			// Only support_scene_control 1 gets the remote-control title and message; other scene
			// types fall through to the sensor titles.
			if(1 == cmd_data.support_scene_control)
			{
				zwave_type_str = getResources().getString(R.string.zwave_specific_remote_control);
				zwave_trigger_msg = getResources().getString(R.string.set_remote_control_push_notification);
			}
			else if(1 == cmd_data.support_tamper)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_tamper);
			}
			else if(1 == cmd_data.support_battery)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_battery);
			}
			else if(1 == cmd_data.support_temperature)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_temperature);
			}
			else if(1 == cmd_data.support_humidity)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_humidity);
			}
			else if(1 == cmd_data.support_luminance)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_luminance);
			}
			else if(1 == cmd_data.support_power_meter)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_power_meter);
			}
			else if(1 == cmd_data.support_window_door)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_door_window);
			}
			else if(1 == cmd_data.support_smoke)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_smoke);
			}
			else if(1 == cmd_data.support_motion)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_motion);
			}
			else if(1 == cmd_data.support_water)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_water);
			}
			else if(1 == cmd_data.support_panic)
			{
				zwave_type_str = getResources().getString(R.string.zwave_device_panic);
			}
		}
		// Scene type 1 shows its own message view instead of text_view.
		if(cmd_data.support_scene_control == 1){
			view.findViewById(R.id.sceneMessage).setVisibility(View.VISIBLE);
		} else {
			text_view.setVisibility(View.VISIBLE);
		}
		text_view.setText(zwave_trigger_msg);

		final EditText keyPressedTimesEditText2 = keyPressedTimesEditText;
        final EditText inputEditView = input_edit_view;

		return new AlertCustomDialog(this)
				.setTitle( zwave_type_str )
				.setView(view)
				.setPositiveButton( R.string.ok, (dialog, which) -> { //確認後做動作
					// The keyboard is hidden first so that the alerts below are not covered.
					InputMethodManager imm = (InputMethodManager) (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
					String str_trigger_after = trigger_after_edit_text.getText().toString();
                    // An empty value is accepted only when a hold or release button is selected.
                    if ((inputEditView.getText().toString().equalsIgnoreCase("")) && !isSelectHitBtn()){
                        String msg = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if (cmd_data.support_scene_control >= 1) {
                            msg = getResources().getString(R.string.scene_number_can_not_be_empty);
                        }
						new AlertCustomDialog(this)
								.setTitle(msg)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();

                    }else if(str_trigger_after.equalsIgnoreCase(""))
					{
						new AlertCustomDialog(this)
								.setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();
					}
					else if(3600 < Integer.parseInt(str_trigger_after))
					{
						new AlertCustomDialog(this)
								.setTitle( R.string.trigger_after_value_over_than_limit_value)
								.setPositiveButton( R.string.ok, (dialog1, which1) ->{
								})
								.setCancelButtonGone()
								.create()
								.show();
					}
					else
					{
						cmd_data.remain_sec = Integer.parseInt(str_trigger_after);
						// The selection is checked again before anything is written into cmd_data.
						if(checkSceneItemSelectedState(1, null, cmd_data, true))
						{
							try {
								// An empty or non-numeric value is stored as 0, which is the case
								// when a hit button was chosen instead of a number.
								cmd_data.dialog_setting_input_value = Integer.parseInt(inputEditView.getText().toString());
							} catch (NumberFormatException e) {
								cmd_data.dialog_setting_input_value = 0;
								e.printStackTrace();
							}
							cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
							cmd_data.parse_str = "";

							if(cmd_data.cmd_class == 91)
							{
								for(int i=0;i<zData_get.ZwaveAllInfoDataArray.size();i++)
								{
									if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id)
									{
										for(ZwaveAllInfoData.CmdStatus cmd_status : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list)
										{
											if(cmd_status.cmd_class == 91)
											{
												// Hold alone stores 0x82 and release alone stores
												// 0x81, in both the input value and parameters[1].
												// Otherwise a press count n stores 0x80 for 1 and
												// n+0x81 above that. For example, 3 presses store
												// 0x84.
												if(cmd_status.support_scene_control == 2) //selete hold_ch
												{
													if(isStatusHold.get() && !isStatusRelease.get()){
														cmd_data.dialog_setting_input_value =  0x82;
														cmd_data.parameters[1] = (byte) 0x82;
													}else if (!isStatusHold.get() && isStatusRelease.get()) {
														cmd_data.dialog_setting_input_value =  0x81;
														cmd_data.parameters[1] = (byte) 0x81;
													}else {
														if (cmd_data.dialog_setting_input_value==1)
															cmd_data.parameters[1] = (byte) 0x80;
														else
															cmd_data.parameters[1] = (byte)(cmd_data.dialog_setting_input_value+0x81);
													}

												}
												else if(cmd_status.support_scene_control == 8) // selete CH8
												{
													// A checked box stores 3, and an unchecked box
													// stores 0. parameters[2] carries the entered
													// number.
													if (doubleClickBox.isChecked()){
														cmd_data.parameters[1] = (byte)0x3;
													}else {
														cmd_data.parameters[1] = (byte)0x0;
													}
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
												else if(cmd_status.support_scene_control == 12)
												{
													// Counts 1..5 map to 0, 3, 4, 5, 6. A count outside
													// the switch leaves parameters[1] unchanged, while
													// parameters[2] is always set to 1.
													switch (cmd_data.dialog_setting_input_value) {
														case 1:
															cmd_data.parameters[1] = (byte) 0x0;
															break;
														case 2:
															cmd_data.parameters[1] = (byte) 0x3;
															break;
														case 3:
															cmd_data.parameters[1] = (byte) 0x4;
															break;
														case 4:
															cmd_data.parameters[1] = (byte) 0x5;
															break;
														case 5:
															cmd_data.parameters[1] = (byte) 0x6;
															break;
													}
													cmd_data.parameters[2] = (byte)1;
												}
												else if(cmd_status.support_scene_control == 10 || cmd_status.support_scene_control == 11) // selete CH10 or 11
												{
													// For these types the box reads as long press, so a
													// checked box stores 2.
													if (doubleClickBox.isChecked()) {
														cmd_data.parameters[1] = (byte)0x2;
													}else {
														cmd_data.parameters[1] = (byte)0x0;
													}
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
	                                            else if (cmd_status.support_scene_control == 13) // selecte CH13
	                                            {
	                                                if (doubleClickBox.isChecked()) {
	                                                    cmd_data.parameters[1] = (byte)0x3;
	                                                }else {
	                                                    cmd_data.parameters[1] = (byte)0x0;
	                                                }
	                                                cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
	                                            }
	                                            else{
													if (isSupportKeyAttributes(view)) {
														// Hold alone stores 2 and release alone stores 1.
														// Any other combination leaves parameters[1]
														// unchanged.
														if (isSelectHitBtn()){
															if(isStatusHold.get() && !isStatusRelease.get()){
																cmd_data.parameters[1] = 0x02;
															}else if (!isStatusHold.get() && isStatusRelease.get()){
																cmd_data.parameters[1] = 0x01;
															}
														} else {
															// When the times field is shown, its box must be
															// checked and the field filled; otherwise an alert
															// is shown and nothing is saved.
															if (view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE) {
																if (((CheckBox)view.findViewById(R.id.pressedClickBox)).isChecked()){
																	try {
																		int times = Integer.parseInt(keyPressedTimesEditText2.getText().toString());
																		// Uses the same count-to-code table as the
																		// support_scene_control 12 branch. A count outside
																		// 1..5 leaves parameters[1] as it was.
																		switch (times) {
																			case 1:
																				cmd_data.parameters[1] = (byte) 0x0;
																				break;
																			case 2:
																				cmd_data.parameters[1] = (byte) 0x3;
																				break;
																			case 3:
																				cmd_data.parameters[1] = (byte) 0x4;
																				break;
																			case 4:
																				cmd_data.parameters[1] = (byte) 0x5;
																				break;
																			case 5:
																				cmd_data.parameters[1] = (byte) 0x6;
																				break;
																		}
																	} catch (NumberFormatException e) {
																		e.printStackTrace();
																		new AlertCustomDialog(this)
																				.setTitle(R.string.field_cannot_be_empty)
																				.setPositiveButton( R.string.ok, null)
																				.setCancelButtonGone()
																				.create()
																				.show();
																		// Returning leaves the event unsaved and sends
																		// nothing.
																		return;
																	}
																} else {
																	new AlertCustomDialog(this)
																			.setTitle(R.string.please_choose_an_action)
																			.setPositiveButton( R.string.ok, null)
																			.setCancelButtonGone()
																			.create()
																			.show();
																	return;
																}
															}

														}
													}else {
														// Devices without key attributes always send 0.
														cmd_data.parameters[1] = (byte) 0x0;
	                                                }
													cmd_data.parameters[2] = (byte)cmd_data.dialog_setting_input_value;
												}
												cmd_data.live_str = String.valueOf(cmd_data.dialog_setting_input_value);
												cmd_data.compare = 0;
												cmd_data.isControllble = 0;
												// Only the first class-91 status of the node decides
												// the encoding. The compare value set by the spinner
												// is overwritten with 0 for scene events.
												break;
											}
										}
									}
								}
							}
							else if(cmd_data.cmd_class == 96) //COMMAND_CLASS_MULTI_CHANNEL
							{
								// Only multilevel sensor reports (0x31) are re-encoded here.
								// parameters[4] equal to 1 marks a temperature sensor.
								if((cmd_data.parameters[2]&0xFF) == 0x31) //COMMAND_CLASS_SENSOR_MULTILEVEL
								{
									int sensor_value_tmp = cmd_data.dialog_setting_input_value;
									int scale = cmd_data.parameters[5]>>5 & 0xff;
									scale = scale & 0xFF;
									int precision = 0xff & cmd_data.parameters[5] & 0x7;
									if(1 == cmd_data.parameters[4]) //Temperature Sensor
									{
										// Converts a Fahrenheit entry into the device's Celsius
										// scale. Truncation is corrected by one step in whichever
										// direction the back-converted value misses. For example,
										// 70 gives 38*5/9 = 21.1, which truncates to 21.
										// Converting back gives 69.8, and 69 < 70, so 22 is
										// stored; 77 gives 25 with no change.
										if(cmd_data.scale_str.equalsIgnoreCase("°C") && (0==cd.temperature_scale_is_Celsius)) // setting dailog F to live api C
										{
											sensor_value_tmp = sensor_value_tmp - 32;
											sensor_value_tmp = (int) (sensor_value_tmp * 5 / 9.0);
											double  compensation = sensor_value_tmp * 1.8 + 32;

											if ((int) (compensation) <= cmd_data.dialog_setting_input_value) {
												if ((int) (compensation) < cmd_data.dialog_setting_input_value) {
													sensor_value_tmp++;
												}
											} else {
												sensor_value_tmp--;
											}
										}
										else if(cmd_data.scale_str.equalsIgnoreCase("°F") &&
												(1==cd.temperature_scale_is_Celsius)) // setting dailog C to live api F
										{
											sensor_value_tmp = (int) (sensor_value_tmp * 1.8 + 32);
											double compensation = (sensor_value_tmp - 32) * 5 / 9.0;
											if ((int) compensation <= cmd_data.dialog_setting_input_value) {
												if ((int) compensation < cmd_data.dialog_setting_input_value) {
													sensor_value_tmp++;
												}
											} else {
												sensor_value_tmp--;
											}
										}
									}
									ByteBuffer buffer = ByteBuffer.wrap(cmd_data.parameters);
									// The value is scaled by 10^scale and written big-endian at
									// offset 6 in 4, 2 or 1 bytes, chosen by the precision bits;
									// any other precision writes nothing. For example, 25 with
									// scale 1 becomes 250, stored as the short 0x00FA in bytes 6
									// and 7. The position call goes through Buffer so it links on
									// runtimes where ByteBuffer has no position override. The
									// array must hold at least 6 plus precision bytes, or put
									// throws BufferOverflowException.
									int sensor_value = sensor_value_tmp * (int)(Math.pow(10, scale) );
									((Buffer) buffer).position(6);
									switch (precision) {
										case 4:
											buffer.putInt(sensor_value);
											break;
										case 2:
											buffer.putShort((short) sensor_value);
											break;
										case 1:
											buffer.put((byte) sensor_value);
											break;
									}
									// wrap shares its array with the buffer, so this assigns the
									// same array back.
									cmd_data.parameters = buffer.array();
								}
							}
							else
							{
								cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true, true);
							}

							// The list and the count are updated together before the scene data is
							// sent.
							scene_single_data.event_cmd_Status_list.add(cmd_data);
							scene_single_data.num_event++;
							finishAndSendSceneData();
						}
					}
				})
				.setNegativeButton( R.string.cancel, (dialog, which) -> { //取消後做動作
					InputMethodManager imm = (InputMethodManager) (view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
				})
				.setCancelable( false )
				.create();
	}

}
