package com.cydenex.mCamView2.HDFragments;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Builds the scene action dialogs for siren and chime devices. Each method returns the created
 * dialog without showing it, and every OK, Cancel or cancel path ends in refreshAllUI unless
 * validation stops early.
 */
public class SceneIfThenWhenFragment extends SVFragment {

	CameraData cd;
	/**
	 * The duration and toggle controls only appear when this equals 2.
	 */
	int selectBtnNum = -1;
	/**
	 * The duration unit is 0 for seconds, 1 for minutes and 2 for hours. This is a fragment field,
	 * so a value left by an earlier dialog is still used unless a saved duration is restored
	 * below.
	 */
	int selectTime;

	/**
	 * Edits one siren action in place. The sound value must be 0~6 and goes into parameters[0]. An
	 * optional duration or toggle is packed into remain_sec.
	 */
	public AlertCustomDialog for_philioSiren_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(getString(R.string.siren_control));
		 message.setText(getString(R.string.choose_alarm_sound));
		 et_string.setHint("0~6");
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));

		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
		
		// The duration UI needs bit 0 of function_bits[3] and selectBtnNum 2. The OK handler only
		// checks the bit.
		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){

			// Toggle Function
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
				toggleFunctionLayout.setVisibility(View.VISIBLE);
				// The toggle and the duration are mutually exclusive. Checking the toggle unchecks
				// the duration and clears its text.
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
					if(isChecked){
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			
			// A remain_sec of 0 means no duration was saved, so both checkboxes keep their layout
			// state.
			if(cmdStatus.remain_sec>0){
				// 255 is reserved for the toggle. Because the toggle listener is already attached,
				// checking it here also clears the duration field.
				if(cmdStatus.remain_sec==255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					// The duration listener is attached further down, so this does not fire it.
					// That is why the field is enabled by hand on the next line.
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// Decodes remain_sec by its top bits. Below 128 the value is seconds, 128~191
					// is minutes (minus 128) and 192~254 is hours (minus 192). For example, 133
					// shows as 5 minutes and 194 as 2 hours.
					if(cmdStatus.remain_sec>>7 == 0x00){
						selectTime = 0;
						duration_select_time.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmdStatus.remain_sec+"");
					}else if(cmdStatus.remain_sec>>6 == 0x02){
						selectTime = 1;
						duration_select_time.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-128)+"");
					}else if(cmdStatus.remain_sec>>6 == 0x03){
						selectTime = 2;
						duration_select_time.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-192)+"");
					}
				}
			}
			//=== Duration ===
			//--- selectTime ---
			//0x00 -> Select second
			//0x01 -> Select minute
			//0x02 -> Select hour
			//--- remain_sec ---
			//0x00-0x7F -> Second
			//0x80-0xBF -> Minute
			//0xC0-0xFF -> Hour
			
			durationLayout.setVisibility(View.VISIBLE);
			// While a duration is checked, each tap cycles the unit through seconds, minutes and
			// hours. The number is cleared because its meaning changes with the unit.
			duration_select_time.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()){
						switch (selectTime) {
						case 0:
							selectTime = 1;
							duration_select_time.setText(R.string.admin_date_umins);
							break;
						case 1:
							selectTime = 2;
							duration_select_time.setText(R.string.admin_date_uhours);
							break;
						case 2:
							selectTime = 0;
							duration_select_time.setText(R.string.admin_date_usecs);
							break;
						}
						trigger_duration_edit_text.setText("");
					}
				}
			});
			// Checking the duration unchecks the toggle so only one of them is ever saved.
			check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	trigger_duration_edit_text.setEnabled(true);
	                	toggleStatusCheckBox.setChecked(false);
	                } else {
	                	trigger_duration_edit_text.setEnabled(false);
	                }
	            }
	        });
			
		}else{
			durationLayout.setVisibility(View.GONE);
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				// Read before validation. The field may be empty if it was
                				// disabled or cleared by the toggle.
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					// The result is range-checked below, so a parse failure only
                					// has to land outside 0~6.
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				// Returning here leaves cmdStatus untouched and skips
                				// refreshAllUI.
                				if(set_value<0||set_value>6){
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                					// This string already parsed above, so the parse cannot fail
                					// here.
                					cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                					cmdStatus.parse_str = "";
                    				cmdStatus.parameters[0] = (byte)set_value;
                    				// Runs after parameters[0] is set, so it works on the new
                    				// sound value.
                    				cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary,false,false);
                    				// The duration is only written when bit 0 of function_bits[3]
                    				// is set, whatever selectBtnNum is.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							// The sound value and parameters set above stay in
                    							// cmdStatus when this returns.
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							// A zero or negative number leaves remain_sec as it
                    							// was.
                    							if(durationMin==0 || durationMin < 0){
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									// 120 is the largest seconds value and still fits
                    									// below 0x80.
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									// Minutes are stored as value + 128. The limit of 60
                    									// gives at most 188, which stays inside 0x80-0xBF.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									// Hours are stored as value + 192. The limit of 60
                    									// gives at most 252, below the 255 toggle marker.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// With no duration checked, the result is 255 for the
                    						// toggle or 0 for none. The toggle only counts when
                    						// the feature is supported, even if a restored check
                    						// is still set.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

	/**
	 * Same dialog as for_philioSiren_AlertDialog, but it rewrites the whole command. Value 0
	 * becomes a class 0x25 off command; 1~6 become a class 0x71 sound command.
	 */
	public AlertCustomDialog for_philioSiren6_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(getString(R.string.siren_control));
		 message.setText(getString(R.string.choose_alarm_sound));
		 et_string.setHint("0~6");
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));

		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);
		
		// Same gating and restore order as in for_philioSiren_AlertDialog.
		if(Utility.byteToBit(cd.function_bits[3]).get(0) && selectBtnNum == 2){

			// Toggle Function
			if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
				toggleFunctionLayout.setVisibility(View.VISIBLE);
				toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
					if(isChecked){
						check_duration.setChecked(false);
						trigger_duration_edit_text.setEnabled(false);
						trigger_duration_edit_text.setText("");
					}
				});
			}
			
			if(cmdStatus.remain_sec>0){
				if(cmdStatus.remain_sec==255){
					toggleStatusCheckBox.setChecked(true);
					check_duration.setChecked(false);
				}else{
					check_duration.setChecked(true);
					trigger_duration_edit_text.setEnabled(true);
					// Same top-bit decoding: seconds below 128, minutes at 128 and up, hours at
					// 192 and up.
					if(cmdStatus.remain_sec>>7 == 0x00){
						selectTime = 0;
						duration_select_time.setText(R.string.admin_date_usecs);
						trigger_duration_edit_text.setText(cmdStatus.remain_sec+"");
					}else if(cmdStatus.remain_sec>>6 == 0x02){
						selectTime = 1;
						duration_select_time.setText(R.string.admin_date_umins);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-128)+"");
					}else if(cmdStatus.remain_sec>>6 == 0x03){
						selectTime = 2;
						duration_select_time.setText(R.string.admin_date_uhours);
						trigger_duration_edit_text.setText((cmdStatus.remain_sec-192)+"");
					}
				}
			}
			//=== Duration ===
			//--- selectTime ---
			//0x00 -> Select second
			//0x01 -> Select minute
			//0x02 -> Select hour
			//--- remain_sec ---
			//0x00-0x7F -> Second
			//0x80-0xBF -> Minute
			//0xC0-0xFF -> Hour
			
			durationLayout.setVisibility(View.VISIBLE);
			duration_select_time.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(check_duration.isChecked()){
						switch (selectTime) {
						case 0:
							selectTime = 1;
							duration_select_time.setText(R.string.admin_date_umins);
							break;
						case 1:
							selectTime = 2;
							duration_select_time.setText(R.string.admin_date_uhours);
							break;
						case 2:
							selectTime = 0;
							duration_select_time.setText(R.string.admin_date_usecs);
							break;
						}
						trigger_duration_edit_text.setText("");
					}
				}
			});
			check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if (isChecked) {
	                	trigger_duration_edit_text.setEnabled(true);
	                	toggleStatusCheckBox.setChecked(false);
	                } else {
	                	trigger_duration_edit_text.setEnabled(false);
	                }
	            }
	        });
			
		}else{
			durationLayout.setVisibility(View.GONE);
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				// This may be empty when the duration is unchecked or was cleared
                				// by the toggle.
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				if(set_value<0||set_value>6){
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_philio_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                        			// These are the base bytes for parameters 0~5 of the 0x71
                        			// command. Bytes 4 and 5 are overwritten by the switch below.
                        			int[] testing2 = {0 , 0, 0, 0, 1,  2};
                					// Sound command (class 0x71) for values 1~6
                    				cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                    				// set_value is already 0~6 here, so only 0 skips this block.
                    				if(cmdStatus.dialog_setting_input_value<1||cmdStatus.dialog_setting_input_value>6){
                    				}else{
                    					cmdStatus.parse_str = "";
                    	    			cmdStatus.cmd_class = 0x71;
                    	    			cmdStatus.cmd = 0x05;
                    	    			cmdStatus.cmdLen  = 8;
                    	    			cmdStatus.cmd_on_off_status = 255;
                    					for(int i=0;i<6;i++){
                    						cmdStatus.parameters[i]  = (byte)testing2[i];
                    					}
                    				}
                					// This replaces the 255 set above with the chosen number, so
                					// reopening the dialog shows that number in et_string.
                					cmdStatus.parse_str = "";
                        			cmdStatus.cmd_on_off_status = set_value;
                        			// Each value from 1 to 6 picks the byte pair written to
                        			// parameters[4] and [5]. For example, 2 gives {0,0,0,0,6,22}.
                        			switch(set_value) {
                        			case 0:
                        				//Sound OFF
                        		    	cmdStatus.cmd_class = 0x25;
                        				cmdStatus.cmd = 0x03;
                        				cmdStatus.cmdLen = 3;
                        				// A fresh zeroed array, so no bytes from an earlier 0x71
                        				// command remain in the off command.
                        				cmdStatus.parameters = new byte [25];
                        				cmdStatus.parameters[0] = 0;
                        				// This is set again after the assignment above so that
                        				// value 0 always stores 0.
                        				cmdStatus.cmd_on_off_status = 0;
                        				break;
                        			case 1:
                        				cmdStatus.parameters[4] = 1;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 2:
                        				cmdStatus.parameters[4] = 6;
                        				cmdStatus.parameters[5] = 22;
                        				break;
                        			case 3:
                        				cmdStatus.parameters[4] = 7;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 4:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 5:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 2;
                        				break;
                        			case 6:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 3;
                        				break;
                        			}
                    				// Same duration packing as in for_philioSiren_AlertDialog. The
                    				// sound bytes above are kept if this returns early.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							if(durationMin==0 || durationMin < 0){
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									// At most 120, so the value stays below 0x80.
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									// The result is 129~188 once 128 is added.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									// The result is 193~252 once 192 is added, never
                    									// reaching 255.
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// 255 marks the toggle and 0 clears the duration.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

	/**
	 * Chime variant. It accepts sounds 1~4 and always hides the duration layout, while the toggle
	 * can still appear.
	 */
	public AlertCustomDialog for_AbusChime_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button btn){
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_thermostat_dialog, null);
		final EditText et_string = (EditText)view.findViewById(R.id.temperature_edit);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		TextView message = (TextView) view.findViewById(R.id.message_txt);
		RelativeLayout durationLayout = (RelativeLayout)view.findViewById(R.id.duration_layout);
		final CheckBox check_duration = (CheckBox) view.findViewById(R.id.duration_checkbox);
		final EditText trigger_duration_edit_text = (EditText) view.findViewById(R.id.trigger_duration_edit_text);
		final TextView duration_select_time = (TextView) view.findViewById(R.id.duration_textview_time);

		 title.setText(R.string.abus_doorchime_control);
		 message.setText(R.string.abus_doorchime_choose_sound);
		 // The filter and the check on OK both hold the value to 1~4.
		 et_string.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "4")});//1~4
		 et_string.setHint("1~4");//1~4
		 et_string.setText("");
		 et_string.setText(String.valueOf(cmdStatus.cmd_on_off_status));
		// Duration setting is hidden for this device
		durationLayout.setVisibility(View.GONE);
		// Toggle Function
		RelativeLayout toggleFunctionLayout = (RelativeLayout)view.findViewById(R.id.toggleFunctionLayout);
		final CheckBox toggleStatusCheckBox = (CheckBox) view.findViewById(R.id.toggleStatusCheckBox);

		// The duration and toggle stay mutually exclusive even with the duration layout hidden.
		check_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					trigger_duration_edit_text.setEnabled(true);
					toggleStatusCheckBox.setChecked(false);
				} else {
					trigger_duration_edit_text.setEnabled(false);
				}
			}
		});
		
		// The toggle is offered only when the feature is supported and checkWhenTriggerTime()
		// allows it. Unlike the siren dialogs, it does not depend on selectBtnNum.
		if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits)&&checkWhenTriggerTime()){
			toggleFunctionLayout.setVisibility(View.VISIBLE);
			toggleStatusCheckBox.setOnCheckedChangeListener((buttonView,isChecked)->{
				if(isChecked){
					check_duration.setChecked(false);
					trigger_duration_edit_text.setEnabled(false);
					trigger_duration_edit_text.setText("");
				}
			});
		}
		
		return new AlertCustomDialog(getActivity())
		.setView(view)
		.setPositiveButton(R.string.ok, (dialog, which)->{
                				String duration_min = trigger_duration_edit_text.getText().toString();
                				int set_value;
                				try {
                					set_value = Integer.valueOf(et_string.getText().toString());
                				} catch (NumberFormatException e) {
                					// Empty or non-numeric input is treated as out of range
                					set_value = -1;
                				}
                				// Empty or non-numeric input becomes -1 and is rejected here.
                				if(set_value<1||set_value>4){//1~4
                					new AlertCustomDialog(getActivity())
                					.setTitle(R.string.scene_abus_siren_valueRange)
                					.setPositiveButton(R.string.ok,(dialog1, which1)->{})
                					.setCancelButtonGone()
                					.create()
                					.show();
                					return;
                				}else{
                					int[] testing2 = {0 , 0, 0, 0, 1,  2};
                					// Chime sound command (class 0x71)
                    				cmdStatus.dialog_setting_input_value = Integer.parseInt(et_string.getText().toString());
                    				// set_value is 1~4 at this point, so the 0x71 setup below
                    				// always runs.
                    				if(cmdStatus.dialog_setting_input_value<1||cmdStatus.dialog_setting_input_value>6){

                    				}else{
                    					cmdStatus.parse_str = "";
                    	    			cmdStatus.cmd_class = 0x71;
                    	    			cmdStatus.cmd = 0x05;
                    	    			cmdStatus.cmdLen  = 8;
                    	    			cmdStatus.cmd_on_off_status = 255;
                    					for(int i=0;i<6;i++){
                    						cmdStatus.parameters[i]  = (byte)testing2[i];
                    					}
                    				}
                					cmdStatus.parse_str = "";
                        			cmdStatus.cmd_on_off_status = set_value;
                        			// Values 1~4 map to the same byte pairs as the first four
                        			// sounds of for_philioSiren6_AlertDialog.
                        			switch(set_value) {
                        			case 0:
                        				//Sound OFF
                        		    	cmdStatus.cmd_class = 0x25;
                        				cmdStatus.cmd = 0x03;
                        				cmdStatus.cmdLen = 3;
                        				cmdStatus.parameters = new byte [25];
                        				cmdStatus.parameters[0] = 0;
                        				cmdStatus.cmd_on_off_status = 0;
                        				break;
                        			case 1:
                        				cmdStatus.parameters[4] = 1;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 2:
                        				cmdStatus.parameters[4] = 6;
                        				cmdStatus.parameters[5] = 22;
                        				break;
                        			case 3:
                        				cmdStatus.parameters[4] = 7;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			case 4:
                        				cmdStatus.parameters[4] = 10;
                        				cmdStatus.parameters[5] = 1;
                        				break;
                        			}
                    				// The duration is only packed when its checkbox is checked.
                    				// That checkbox is hidden here, so it keeps whatever state the
                    				// layout gives it. The unit comes from the shared selectTime
                    				// field.
                    				if(Utility.byteToBit(cd.function_bits[3]).get(0)){
                    					if(check_duration.isChecked()){
                    						if(duration_min==null||duration_min.equals("")){
                    							new AlertCustomDialog(getActivity())
                    							.setTitle(R.string.duration_cannot_be_empty)
                    							.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    							.setCancelButtonGone()
                    							.create()
                    							.show();
                    							return;
                    						}else{
                    							int durationMin = Integer.valueOf(duration_min);
                    							if(durationMin==0 || durationMin < 0){	
                    							}else{
                    								//CHECK TIME
                    								switch (selectTime) {
                    								case 0://Sec
                    									if(durationMin>120){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_sec_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin;
                    									}
                    									break;
                    								case 1://Min
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_min_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+128;
                    									}
                    									break;
                    								case 2://Hour
                    									if(durationMin>60){
                    										//Error
                    										new AlertCustomDialog(getActivity())
                    				    					.setTitle(R.string.duration_hour_set_range)
                    				    					.setPositiveButton(R.string.ok,(dialog2, which2)->{})
                    				    					.setCancelButtonGone()
                    				    					.create()
                    				    					.show();
                    										return;
                    									}else{
                    										//SetData
                    										cmdStatus.remain_sec = durationMin+192;
                    									}
                    									break;
                    								}
                    							}
                    						}
                    					}else{
                    						// With the duration unchecked, a checked and supported
                    						// toggle stores 255, and anything else stores 0.
                    						if(CameraUtils.isSupportSceneToggleFunction(cd.function_bits) && toggleStatusCheckBox.isChecked())
                    							cmdStatus.remain_sec = 255;
                    						else
                    							cmdStatus.remain_sec = 0;
                    					}
                    				}
                				}
                				// Reached after every accepted input, including a zero duration
                				// that left remain_sec unchanged.
                				refreshAllUI();
	        })
	        .setNegativeButton(R.string.cancel, (dialog, which)->{
	        	refreshAllUI();
	        })
	        .overrideCustomCancelListener((dialog)->{
	        	dialog.dismiss();
	        	refreshAllUI();
	        })
	        .setCancelable(false)
	        .create();
	}

}
