package com.cydenex.mCamView2;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ColorBulb.ColorPickerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData.CmdStatus;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

public class ZwaveSceneIfThenWhen extends FragmentActivity {
	
	ZwaveSceneAllInfoData scene_single_data_new;
	
	int muti_switch_value; 
	SeekBar switch_seek_bar;
	/**
	 * When this is 1, the slider and buttons are hidden and the synchronise text is shown instead.
	 * The colour dialog takes its own parameter with the same name.
	 */
	int smart_show = 0;
	
	ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
	ZwaveParseData zData_get = new ZwaveParseData();
	CameraData cd;
	
	/**
	 * Unit of the duration field: 0 is seconds, 1 is minutes and 2 is hours.
	 */
	int selectTime;
	/**
	 * 2 marks the action side, which shows the dimming time, duration and toggle controls.
	 */
	int selectBtnNum = -1;
    private ZwaveSceneIfThenWhenViewModel viewModel;

    public AlertCustomDialog switchColorAlertDialog(final CmdStatus cmd_data_originl, final Button btn, int smart_show){
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, cd, zData_get, zRoomData_get, cmd_data_originl,
				new ColorPickerDialog.SceneCallBack() {

					@Override
					public void onPositiveBtnClick(int color, int value, int value2, int onoffvalue, int sec) {
						boolean goody_type = isSpecificModel(cmd_data_originl.node_id);
						int[] old_type_command = {13, 51, 5, 5, 0, value, 1, value2, 2, Color.red(color), 3, Color.green(color), 4, Color.blue(color)};

						cmd_data_originl.cmd_class = 0x8F;
						cmd_data_originl.cmd = 0x01;
						cmd_data_originl.cmdLen = 21;
						// The buffer is cmdLen + 4 = 25 bytes. Both layouts below fill indices 0
						// to 18 and leave the rest zero.
						cmd_data_originl.parameters = new byte[cmd_data_originl.cmdLen + 4];
						// Goodway strips get the 0x26 level command first, at indices 1 to 4,
						// followed by the colour command at 5 to 18. All other devices get the
						// colour command first, at 1 to 14, and the level command after it, at 15
						// to 18.
						if(DeviceUtil.isGoodwayColorStrip(cmd_data_originl.node_id,zData_get)){
							cmd_data_originl.parameters[0] = (byte)2;
							cmd_data_originl.parameters[1] = (byte)3;
							cmd_data_originl.parameters[2] = (byte)0x26;
							cmd_data_originl.parameters[3] = 1;
							// The level byte is capped at 99, so a full 100 from the picker is
							// sent as 99. cmd_on_off_status below receives the capped value as
							// well.
							if(onoffvalue == 100){
								onoffvalue = 99;
							}
							cmd_data_originl.parameters[4] = (byte)onoffvalue;
							for(int i=0; i<14; i++){
								cmd_data_originl.parameters[i+5] = (byte)old_type_command[i];
							}
						}else {
							cmd_data_originl.parameters[0] = goody_type ? (byte)1 : (byte)2;
							for(int i=0; i<14; i++){
								cmd_data_originl.parameters[i+1] = (byte)old_type_command[i];
							}

							// These restate the values the copy already placed at offset 1, so
							// they must stay in step with old_type_command.
							cmd_data_originl.parameters[6] = (byte)value;
							cmd_data_originl.parameters[8] = (byte)value2;
							cmd_data_originl.parameters[10] = (byte)Color.red(color);
							cmd_data_originl.parameters[12] = (byte)Color.green(color);
							cmd_data_originl.parameters[14] = (byte) Color.blue(color);

							cmd_data_originl.parameters[15] = 0x3;
							// 38 is 0x26, the same byte the Goodway branch writes at index 2.
							cmd_data_originl.parameters[16] = 38;
							cmd_data_originl.parameters[17] = 1;
							if(onoffvalue == 100){
								onoffvalue = 99;
							}
							cmd_data_originl.parameters[18] = (byte) onoffvalue;
						}
						cmd_data_originl.remain_sec = sec;
						cmd_data_originl.support_switch = 1;
						cmd_data_originl.support_multilevel_switch = 1;
						cmd_data_originl.support_colorful = 1;
						cmd_data_originl.cmd_on_off_status = onoffvalue;


						update_button_image_and_show_diaLog(cmd_data_originl, btn, false);
						refreshAllUI();
					}
				});

		if(smart_show == 1){
			colorPickerDialog.showSmartButton();
		}
		// The same function bit gates the duration controls in both dialogs.
		if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
			colorPickerDialog.showDurationLayout();
		}
		colorPickerDialog.setSupportWarm(isSupportWarmColor(cmd_data_originl.node_id));
		colorPickerDialog.setZwaveSceneAllInfoData(scene_single_data_new);
		return colorPickerDialog.createColorPickerDialog();
	}

	/**
	 * A node counts as supporting warm colours when either white index is non-negative. Nodes that
	 * are not listed give false.
	 */
	private boolean isSupportWarmColor(int node_id){
		for(ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray){

			if(data.node_id == node_id){
				if(data.is_WarmWhite >= 0 || data.is_CoolWhite >=0){
					return true;
				}
			}
		}

		return false;
	}

    /**
     * The first entry with a matching node_id decides the result. A node that is not listed gives
     * false.
     */
    private boolean isSpecificModel(int device_id){
    	for(ZwaveAllInfoData data : zData_get.ZwaveAllInfoDataArray){

    		if(data.node_id == device_id){
    			return  DeviceUtil.isSupportSpecialStrip(data.manufacturerId);
			}
		}

		return false;
	}

	public AlertCustomDialog switch_seekbar_AlertDialog(final CmdStatus cmd_data, final Button btn) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View switch_view = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);
		switch_seek_bar = (SeekBar) switch_view.findViewById(R.id.switch_muti_level_seekbar);
		final TextView muti_switch_txt = (TextView) switch_view.findViewById(R.id.muti_switch_value_txt);
		TextView title_txt = (TextView) switch_view.findViewById(R.id.title_txt);
		RelativeLayout rlDuration = switch_view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) switch_view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText)switch_view.findViewById(R.id.trigger_duration_edit_text);
		final TextView txSelectTime = switch_view.findViewById(R.id.duration_textview_time);
		RelativeLayout rlTriggerAfter = switch_view.findViewById(R.id.trigger_after_layout);
		final EditText trigger_after_edit_text = (EditText)switch_view.findViewById(R.id.trigger_after_edit_text);
		trigger_after_edit_text.setText(cmd_data.remain_sec + "");

		RelativeLayout dimmingTimeLayout = switch_view.findViewById(R.id.dimming_time_layout);
		final EditText dimmingTimeEditText = switch_view.findViewById(R.id.dimming_time_edit_text);
		final CheckBox triggerAfterCheckBox = (CheckBox) switch_view.findViewById(R.id.checkBox);
		RelativeLayout rlToggleFunctionLayout = (RelativeLayout) switch_view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) switch_view.findViewById(R.id.toggleStatusCheckBox);

		// A remain_sec of 0 means trigger-after is off, so the field starts disabled.
		if(cmd_data.remain_sec == 0){
			trigger_after_edit_text.setEnabled(false);
		}else{
			triggerAfterCheckBox.setChecked(true);
			trigger_after_edit_text.setEnabled(true);
		}

		Spinner big_small_spinner = (Spinner) switch_view.findViewById(R.id.zwave_spinner);

		ArrayAdapter<CharSequence> big_small_spinner_adapter = ArrayAdapter.createFromResource(this,
				R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
		big_small_spinner_adapter.setDropDownViewResource(R.layout.spinner_layout);
		big_small_spinner.setAdapter(big_small_spinner_adapter);
		big_small_spinner.setVisibility(View.VISIBLE);

		triggerAfterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					trigger_after_edit_text.setEnabled(true);
				}else{
					trigger_after_edit_text.setText("0");
					trigger_after_edit_text.setEnabled(false);
				}
				
			}
		});

		boolean hasDimmingTime = viewModel.hasDimmingTime(cmd_data.node_id);
		if(hasDimmingTime && selectBtnNum == 2){
			dimmingTimeLayout.setVisibility(View.VISIBLE);
			// The dimming time is read as an unsigned byte from parameters[1].
			dimmingTimeEditText.setText(String.valueOf(cmd_data.parameters[1] & 0xff));
		}

		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && checkWhenTriggerTime()) {
				rlToggleFunctionLayout.setVisibility(View.VISIBLE);
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					if (isChecked) {
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			if(cmd_data.remain_sec > 0){
				// 255 is the toggle marker written by the OK handler, not a duration, so it must
				// be checked before the unit decoding below.
				if(cmd_data.remain_sec == 255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// remain_sec holds the unit in its top bits: below 128 seconds, from 128 minutes, from 192 hours
					if(cmd_data.remain_sec >> 7 == 0){
						selectTime = 0;
						txSelectTime.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmd_data.remain_sec + "");
					}else if(cmd_data.remain_sec >> 6 == 2){
						selectTime = 1;
						txSelectTime.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmd_data.remain_sec - 128) + "");
					}else if(cmd_data.remain_sec >> 6 == 3){
						selectTime = 2;
						txSelectTime.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmd_data.remain_sec - 192) + "");
					}
				}
			}

			rlDuration.setVisibility(View.VISIBLE);
			txSelectTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()) {
						switch (selectTime) {
							case 0:
								selectTime = 1;
								txSelectTime.setText(R.string.admin_date_umins);
								break;
							case 1:
								selectTime = 2;
								txSelectTime.setText(R.string.admin_date_uhours);
								break;
							case 2:
								selectTime = 0;
								txSelectTime.setText(R.string.admin_date_usecs);
								break;
						}

						// The number is cleared on every unit change so an old value is not read
						// in the new unit.
						trigger_duration_edit_text.setText("");
					}
				}
			});

			check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						trigger_duration_edit_text.setEnabled(true);
						toggleStatusCheckBox.setChecked(false);
					}else{
						trigger_duration_edit_text.setEnabled(false);
					}
				}
			});
		}else{
			rlDuration.setVisibility(View.GONE);
			rlTriggerAfter.setVisibility(View.VISIBLE);
		}

		title_txt.setText(title_txt.getText().toString() + " " + getResources().getString(R.string.vsettings_control));
		
		Button open_button = (Button) switch_view.findViewById(R.id.open_button);
		open_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The bar shows 100 but the value kept is 99, the top level accepted.
				switch_seek_bar.setProgress(100);
				muti_switch_value = 99;
			}
		});
		Button close_button = (Button) switch_view.findViewById(R.id.close_button);
		close_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				switch_seek_bar.setProgress(0);
				muti_switch_value = 0;
			}
		});

		if(1 == cmd_data.support_curtain){
			open_button.setText(R.string.schedule_close_circuit);
			close_button.setText(R.string.schedule_open_circuit);
		}else{
			open_button.setText(R.string.on);
			close_button.setText(R.string.off);
		}

		if(1 == cmd_data.support_curtain){
			// The stored curtain status is inverted for display, so a stored 30 puts the bar at
			// 70.
			muti_switch_value = adjustSeekbarScaleForCurtains(cmd_data.cmd_on_off_status);
			switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
			muti_switch_value = Math.abs(muti_switch_value - 100);
			if(muti_switch_value == 99){
				muti_switch_txt.setText("100 %");
				switch_seek_bar.setProgress(100);
			}else {
				muti_switch_txt.setText(muti_switch_value + " %");
			}
		}else {
			if(muti_switch_value==99){
				switch_seek_bar.setProgress(100);
				muti_switch_txt.setText("100 %");
			}else{
				switch_seek_bar.setProgress(muti_switch_value);
				muti_switch_txt.setText(muti_switch_value + " %");
			}
		}

		
		switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// curtains move in steps of 10
				muti_switch_value = seekBar.getProgress();
				if(1 == cmd_data.support_curtain){
					muti_switch_value = seekBar.getProgress() / 10 * 10;
				}
				seekBar.setProgress(muti_switch_value);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(1 == cmd_data.support_curtain){
					muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
					// Snapping the bar calls back with a multiple of ten, which rounds to itself,
					// so the re-entry stops.
					switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
				}else {
					muti_switch_txt.setText(seekBar.getProgress() + " %");
				}
			}

			public int adjustSeekbarScaleForCurtains(int progress){
				if(progress == 0){
					return 0;
				}else {
					// This rounds to the nearest ten: 34 gives 3.9, truncated to 30, while 35
					// gives 40 and 96 gives 100.
					return (int)(((progress / 10.0f) + 0.5)) * 10;
				}
			}
		});
		if(smart_show == 1){
			switch_seek_bar.setVisibility(View.GONE);
			open_button.setVisibility(View.GONE);
			close_button.setVisibility(View.GONE);
			muti_switch_txt.setText(R.string.synchronize);
			muti_switch_txt.setTextSize(24f);
		}

		// Both -1 and 255 select the first spinner entry; any other value selects the second.
		if(255 != cmd_data.compare && -1 != cmd_data.compare){
			big_small_spinner.setSelection(1);
		}else{
			big_small_spinner.setSelection(0);
		}

		String strTitle = 1 == cmd_data.support_curtain
				? getResources().getString(R.string.zwave_device_curtain) : getResources().getString(R.string.dimmer_control);

		View conditionLayout = switch_view.findViewById(R.id.triggerCondition);
		conditionLayout.setVisibility(View.VISIBLE);
		if(selectBtnNum == 2) {
			TextView title = switch_view.findViewById(R.id.triggerCondition);
			title.setText(R.string.scene_action);
		}

		View controlLayout = switch_view.findViewById(R.id.controlLayout);
		controlLayout.setVisibility(View.GONE);

		title_txt.setVisibility(View.GONE);

		AlertCustomDialog switch_dialog = new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
		.setTitle(strTitle)
		.setView(switch_view)
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String trigger_after_value = trigger_after_edit_text.getText().toString();
						String trigger_duration = trigger_duration_edit_text.getText().toString();
						// Only the non-action side validates trigger-after, and an empty or
						// over-limit value keeps the dialog's edits out of remain_sec.
						if(triggerAfterCheckBox.isChecked() && selectBtnNum != 2){
							if(trigger_after_value !=null && !trigger_after_value.equalsIgnoreCase("")){
								int trigger_after_time = Integer.parseInt(trigger_after_value);
								if(3600 < trigger_after_time){
									new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
									.setTitle(R.string.trigger_after_value_over_than_limit_value)
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.create()
									.show();

									return;
								}
							}else{
								new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
								.setTitle(R.string.trigger_after_value_can_not_be_empty)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.create()
								.show();

								return;
							}
						}
						
						
							// The spinner is always made visible above, so compare ends up -1 for
							// the first entry and 1 for the second.
							if(big_small_spinner.getVisibility() == View.VISIBLE){
								if(big_small_spinner.getSelectedItemPosition() == 0){
									// Compare, level and parameters are written to cmd_data before
									// the duration checks, so a rejected duration still leaves
									// them changed.
									cmd_data.compare = -1;
								}else{
									cmd_data.compare = 1;
								}
							}else{
								cmd_data.compare = 0;
							}

						// Curtain levels are stored inverted from the bar: a bar value of 70 is
						// stored as 30, and 100 (or 99) is stored as 0.
						if(1 == cmd_data.support_curtain){
							if(muti_switch_value == 99){
								muti_switch_value = 100;
							}
							muti_switch_value = Math.abs(muti_switch_value-100);
						}



						// A full 100 is sent as 99.
						if(100 == muti_switch_value){
							muti_switch_value = 99;
						}



						// This keeps the same layout as the colour command, with 0x26 at index 2
						// and the level at index 4. Any other class 0x60 payload keeps its level
						// unchanged.
						if(cmd_data.cmd_class == 0x60){
							if((cmd_data.parameters[2] & 0xff) == 0x26){
								if(muti_switch_value >= 100){
									cmd_data.parameters[4] = (byte)99;
								}else{
									cmd_data.parameters[4] = (byte)muti_switch_value;
								}
							}
						}else{
							cmd_data.dialog_setting_input_value = muti_switch_value;
							cmd_data.parse_str = "";
							// The level goes to index 0 and the dimming time to index 1, the byte
							// read back when the dialog opens. parse_str is cleared before
							// parse_Parameters runs.
							cmd_data.parameters[0] = (byte)muti_switch_value;

							if(hasDimmingTime && selectBtnNum == 2) {
								try {
									int dimmingTime = Integer.valueOf(dimmingTimeEditText.getText().toString());
									cmd_data.parameters[1] = (byte) dimmingTime;
								}catch (Exception ex){}
							}

							cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type,cmd_data.routing_sensor_binary,false,false);
						}

						if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2) {
							if (check_duration.isChecked()) {
								if (trigger_duration != null && !trigger_duration.equals("")) {

									int time_value = Integer.valueOf(trigger_duration);
									// An empty or zero duration leaves remain_sec as it was.
									if(time_value != 0 && time_value > 0){

										// The unit limits keep the encodings apart: at most 120
										// seconds stays below 128, 60 minutes gives at most 188,
										// below 192, and 60 hours gives at most 252, below the 255
										// toggle marker.
										switch (selectTime) {
											case 0:
												if (time_value > 120) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_sec_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
															.create()
															.show();

													return;
												} else {
													cmd_data.remain_sec = time_value;
												}
												break;

											case 1:
												if (time_value > 60) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_min_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
															.create()
															.show();

													return;
												} else {
													// Minutes are stored offset by 128, so 5 minutes
													// becomes 133.
													time_value = time_value + 128;
													cmd_data.remain_sec = time_value;
												}
												break;

											case 2:
												if (time_value > 60) {
													new AlertCustomDialog(ZwaveSceneIfThenWhen.this)
															.setTitle(R.string.duration_hour_set_range)
															.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog, int which) {
																}
															})
													.setCancelButtonGone()
													.create()
													.show();

													return;
												} else {
													// Hours are stored offset by 192, so 3 hours becomes
													// 195.
													time_value = time_value + 192;
													cmd_data.remain_sec = time_value;
												}
												break;
										}
									}
								}
							} else {

								// With the duration unchecked, remain_sec becomes 255 only when
								// toggling is supported and ticked, otherwise 0.
								if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked()) {
									cmd_data.remain_sec = 255;
								} else {
									cmd_data.remain_sec = 0;
								}
							}
						}else {
							// Trigger-after is stored as plain seconds, already checked above to
							// be at most 3600 when the dialog is not on the action side.
							if (triggerAfterCheckBox.isChecked()) {
								cmd_data.remain_sec = Integer.parseInt(trigger_after_value);
							}else{
								cmd_data.remain_sec = 0;
							}
						}

						refreshAllUI();
					}
				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								refreshAllUI();
							}
						})
				.overrideCustomCancelListener(alertDialog -> {
						alertDialog.dismiss();
						refreshAllUI();
				})
				.setCancelable(false)
				.create();
		
		return switch_dialog;
	}
}
