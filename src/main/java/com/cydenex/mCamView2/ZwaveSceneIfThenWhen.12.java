package com.cydenex.mCamView2;

import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds the value dialog for a trigger condition. cd and zData_get must be filled before the
 * dialog opens. isStatusHold and isStatusRelease must be non-null by the time OK is pressed on a
 * hit-button scene.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {
    ZwaveParseData zData_get = new ZwaveParseData();
    CameraData cd;
    Spinner sensor_spinner;
    EditText input_edit_view;

    /**
     * -1 means no value has been converted yet, so the first toggle always recomputes.
     */
    int temp_value_C = -1;
    int temp_value_F = -1;
    int sceneType;
    private AtomicBoolean isStatusHold;
    private AtomicBoolean isStatusRelease;

    /**
     * Builds the dialog and returns it without showing it. OK validates the input and writes it
     * back into cmdStatus; every close path ends in refreshAllUI.
     */
    public AlertCustomDialog switch_multilevel_AlertDialog(ZwaveSceneAllInfoData.CmdStatus cmdStatus, Button btn){
        View groupView = LayoutInflater.from(this).inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = groupView.findViewById(R.id.temp_edit);
        input_edit_view.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3)});

        sensor_spinner = groupView.findViewById(R.id.zwave_spinner);
        //初始化列表
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than,android.R.layout.simple_spinner_item);
        //設置下拉選單的選單式
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);

        RelativeLayout mRelativeLayout = groupView.findViewById(R.id.trigger_after_layout);
        mRelativeLayout.setVisibility(View.VISIBLE);

        final EditText trigger_after_edit_text = groupView.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(""+cmdStatus.remain_sec);

        CheckBox mCheckBox = groupView.findViewById(R.id.checkBox);
        CheckBox doubleClickCheckBox = groupView.findViewById(R.id.doubleClickBox);
        TextView doubleClickText = groupView.findViewById(R.id.doubleClickText);
        EditText pressedTimesEdit = groupView.findViewById(R.id.timesEditText);
        TextView resultTextView = groupView.findViewById(R.id.textView);

        // A stored delay of 0 leaves the checkbox unchecked and the field disabled. Unchecking
        // resets the field to "0", so validation still passes and remain_sec becomes 0.
        if(cmdStatus.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
        }else{
            mCheckBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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


        TextView alarm_scale_text;
        final TextView scale_btn = groupView.findViewById(R.id.temperature_scale_tb);

        TextView for_scene_remote_control = groupView.findViewById(R.id.for_scene_remote_control);
        // Reset on every call, since the field outlives a single dialog; 0 means no scene type has
        // been set yet.
        sceneType = 0;

        if(1 == cmdStatus.support_temperature){
            alarm_scale_text = scale_btn;
            alarm_scale_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input_str = input_edit_view.getText().toString();
                    // With an empty field only the unit flips; there is nothing to convert.
                    if(input_str.length() > 0) {
                        double original_input_value = Double.parseDouble(input_str);

                        // The unit choice lives on the shared cd object, so it carries over to
                        // later dialogs and to the command saved on OK.
                        if(1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                            // The value is recomputed only when the field was edited since the
                            // last toggle, so toggling back restores the earlier value instead of
                            // a rounded or clamped one. For example, 15 °F shows as 0 °C (-9
                            // clamped); toggling back finds 0 equal to temp_value_C and shows 15
                            // again.
                            if(temp_value_C != original_input_value) {
                                temp_value_C = (int)Math.round(original_input_value);
                                temp_value_F = (int) Math.round(original_input_value * 1.8 + 32);
                            }
                            if(temp_value_F < 0) temp_value_F = 0;
                            if(temp_value_F > 255) temp_value_F = 255;
                            // This replaces the 3-character LengthFilter set at creation; from
                            // here on the field is limited by value, not length.
                            input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "255")});
                            input_edit_view.setText(""+temp_value_F);
                        }else {
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                            if(temp_value_F != original_input_value) {
                                temp_value_F = (int)Math.round(original_input_value);
                                temp_value_C = (int) Math.round((original_input_value - 32) * 5 / 9.0);
                            }
                            if(temp_value_C < 0) temp_value_C = 0;
                            // 124 °C is the largest Celsius value whose Fahrenheit form still
                            // rounds to 255 or less (124 gives 255.2; 125 gives 257), matching the
                            // 0..255 range on the Fahrenheit side.
                            if(temp_value_C > 124) temp_value_C = 124;
                            input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "124")});
                            input_edit_view.setText(""+temp_value_C);
                        }
                    }else {
                        if(1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                        }else {
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        }
                    }
                }
            });
        }else{
            if(1 == cmdStatus.support_multilevel_sensor){
                // The top three bits of byte 1 give the decimal scale and the low three bits give
                // the byte size. For example, 0x22 gives scale 1 and size 2, so the limit is
                // 32767/10 = 3276.
                int scale = (cmdStatus.parameters[1] >>5) & 0xff;
                int size = cmdStatus.parameters[1]&0x07;
                int limit = Integer.MAX_VALUE;
                // Sizes other than 2 and 4, including 1 and 0, fall back to 127.
                if(size == 4){
                    limit = Integer.MAX_VALUE;
                }else if(size == 2){
                    limit = Short.MAX_VALUE;
                }else{
                    limit = Byte.MAX_VALUE;
                }
                if(scale != 0){
                    // Dividing by 10^scale turns the largest raw integer into the largest value a
                    // user can type. For example, size 4 with scale 2 gives 2147483647/100 =
                    // 21474836.
                    limit = (int)((long)limit/Math.pow(10, scale));
                }
                input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", String.valueOf(limit))});
                alarm_scale_text = scale_btn;
                alarm_scale_text.setText("");

            }else {
                if(1 == cmdStatus.support_luminance){
                    if(cmdStatus.scale_str.equalsIgnoreCase("%")){
                        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});  //(%)
                        alarm_scale_text = scale_btn;
                        alarm_scale_text.setText("%");
                    }else{
                        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "999")});    //LUX: 0~999
                        alarm_scale_text = scale_btn;
                        alarm_scale_text.setText("LUX");
                    }
                }else
                if(1 == cmdStatus.support_scene_control){
                      input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "255")});
                      alarm_scale_text = scale_btn;
                      alarm_scale_text.setText("");

                      // The delay row is hidden, but its text from remain_sec is still validated
                      // and saved on OK.
                      mRelativeLayout.setVisibility(View.GONE);
                      // The first node whose id matches decides the limits. The break inside the
                      // CH8 case leaves the outer loop, so the per-class loop and the sceneType
                      // fallback below are skipped for such nodes.
                      for(int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++){
                          if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                              if(zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8 == 1){
                                  input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "8")});
                                  input_edit_view.setHint("1~8");
                                  break;
                              }else {
                                  // This loop does not stop at a match, so a later matching entry
                                  // overwrites the filter and hint set by an earlier one.
                                  for (ZwaveAllInfoData.CmdStatus cs : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                                      if (cs.cmd_class == 91 && cs.support_scene_control == 2) {
                                          initHitBtnLayout(groupView);
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                          input_edit_view.setHint("1~5");
                                          alarm_scale_text.setTextColor(ContextCompat.getColor(this, R.color.black));
                                          alarm_scale_text.setText(R.string.times);
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 3) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 4) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 5) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                          input_edit_view.setHint("1~2");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 6) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 7) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                          input_edit_view.setHint("1~6");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 12) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                          input_edit_view.setHint("1~5");
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 8) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                          sceneType = cs.support_scene_control;
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 10) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                          input_edit_view.setHint("1~4");
                                          doubleClickText.setText(R.string.long_pressed);
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      } else if (cs.cmd_class == 91 && cs.support_scene_control == 11) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                          input_edit_view.setHint("1~2");
                                          doubleClickText.setText(R.string.long_pressed);
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      }else if (cs.cmd_class == 91 && cs.support_scene_control == 13) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                          groupView.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                                          sceneType = cs.support_scene_control;
                                      }
                                      else if(cs.cmd_class == 91 &&
                                              zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()){
                                          input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "4")});
                                          input_edit_view.setHint("1~4");
                                          sceneType = cs.support_scene_control;
                                      }else if (cs.cmd_class == 91) {
                                          if (DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)) {
                                              input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "7")});
                                              input_edit_view.setHint("1~7");
                                          } else {
                                              input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                          }

                                      } else if (cs.cmd_class == 148) {
                                          input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                          input_edit_view.setHint("1~8");
                                      }
                                  }
                              }
                                // sceneType stays 0 when no branch above assigned it (types 4, the
                                // generic case and class 148 do not). The node's reported scene
                                // count is then used, where -1 means no count.
                                if(sceneType == 0) {
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1) {
                                        int supportSceneCount = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
                                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", String.valueOf(supportSceneCount))});
                                        if (supportSceneCount > 1) {
                                            input_edit_view.setHint("1~" + supportSceneCount);
                                        } else {
                                            input_edit_view.setHint("1");
                                        }
                                        if (zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType == SceneSupportType.HAS_IDENTICAL) {
                                            int actions = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;
                                            if (SceneUtil.isSupportHeldAndRelease(actions)) {
                                                int status = cmdStatus.parameters[1] & 0x07;
                                                initNormalHitBtnAction(groupView, input_edit_view, status);
                                            }
                                            //如果支援hit但支援次數僅有一種 則不顯示
                                            int minKeyPressedTimes = 0;
                                            int maxKeyPressedTimes = 0;
                                            if ((actions & 0x01) == 0x01) {
                                                minKeyPressedTimes = 1;
                                                maxKeyPressedTimes = 1;
                                            }
                                            if ((actions & 0x08) == 0x08) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 2;
                                                } else {
                                                    maxKeyPressedTimes = 2;
                                                }
                                            }
                                            if ((actions & 0x10) == 0x10) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 3;
                                                } else {
                                                    maxKeyPressedTimes = 3;
                                                }
                                            }
                                            if ((actions & 0x20) == 0x20) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 4;
                                                } else {
                                                    maxKeyPressedTimes = 4;
                                                }
                                            }
                                            if ((actions & 0x40) == 0x40) {
                                                if (minKeyPressedTimes == 0) {
                                                    minKeyPressedTimes = 5;
                                                } else {
                                                    maxKeyPressedTimes = 5;
                                                }
                                            }
                                            Log.i("DevTest", "minKeyPressedTimes:" + minKeyPressedTimes + "," + "maxKeyPressedTimes:" + maxKeyPressedTimes);
                                            // When both bounds are equal, only one press count is
                                            // possible and the press-times field stays hidden.
                                            if (minKeyPressedTimes != maxKeyPressedTimes) {
                                                groupView.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
                                                pressedTimesEdit.setHint(minKeyPressedTimes + "~" + maxKeyPressedTimes);
                                                pressedTimesEdit.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(minKeyPressedTimes), String.valueOf(maxKeyPressedTimes))});
                                            }
                                        }
                                    }
                                }
                              break;
                          }
                      }
                    // With the spinner hidden, OK leaves cmdStatus.compare untouched for remote
                    // controls.
                    sensor_spinner.setVisibility(View.GONE);
                    for_scene_remote_control.setVisibility(View.GONE);
                }else
                if(1 == cmdStatus.support_power_meter){
                    int size = (cmdStatus.parameters[1] & 0x7);
                    int scale = (cmdStatus.parameters[1] >>5) & 0x7;
                    // For this command class, size and scale come from byte 5 instead of byte 1,
                    // which is also where the threshold is written on OK.
                    if(cmdStatus.cmd_class == 96){
                        size = cmdStatus.parameters[5]&0x07;
                        scale = (cmdStatus.parameters[5] >>5) & 0x7;
                    }
                    int limit = 127;
                    if(size == 2){
                        limit = Short.MAX_VALUE;
                    }else if(size == 4){
                        limit = Integer.MAX_VALUE;
                    }
                    // With scale 0 the divisor is 1 and the limit is unchanged. Size 2 with scale
                    // 3 gives 32767/1000 = 32.
                    limit = (int)((long)limit/Math.pow(10, scale));
                    input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", String.valueOf(limit))});
                    alarm_scale_text = scale_btn;
                    alarm_scale_text.setText(cmdStatus.scale_str);
                }else {
                    input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "100")});  //(%)
                    alarm_scale_text = scale_btn;
                    alarm_scale_text.setText("%");
                }
            }
        }


        // 255 and -1 both mean no comparison yet and select "equal". OK writes back only -1 or 1,
        // and only while the spinner is visible.
        if(255 == cmdStatus.compare || -1 == cmdStatus.compare){  //init or unKnow
           sensor_spinner.setSelection(0);   //equal
        }else {
            sensor_spinner.setSelection(1);   //big than or equal
        }

        if(1 == cmdStatus.support_temperature ){
            double live_value;
            // live_str must parse as a number here; null shows as 0. The live reading is shown in
            // the unit currently chosen, and negative converted values are clamped to 0.
            if(cmdStatus.live_str != null){
                live_value = Double.parseDouble(cmdStatus.live_str);
            }else{
                live_value = 0;
            }
            if(1 == cd.temperature_scale_is_Celsius){
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                if(cmdStatus.scale_str.equalsIgnoreCase("°F")){
                    //change(°F->°C)
                    int temp_live = (int) Math.round((live_value - 32) * 5 / 9.0);
                    if(temp_live < 0){
                        temp_live = 0;
                    }
                    input_edit_view.setText(""+temp_live);
                }else {
                    input_edit_view.setText(String.valueOf(Math.round(live_value)));
                }
            }else {
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if(cmdStatus.scale_str.equalsIgnoreCase("°C")){
                    //change(°C->°F)
                    int temp_live = (int) Math.round(live_value * 1.8 + 32);
                    if(temp_live < 0){
                        temp_live = 0;
                    }
                    input_edit_view.setText(""+temp_live);
                }else {
                    input_edit_view.setText(String.valueOf(Math.round(live_value)));
                }
            }
        }else {
            if (cmdStatus.support_power_meter == 1) {
                input_edit_view.setText(""+ cmdStatus.cmd_on_off_status);
            } else
            if(cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43){
                for (ZwaveAllInfoData zwaveAllInfoData : zData_get.ZwaveAllInfoDataArray) {
                    if (zwaveAllInfoData.node_id == cmdStatus.node_id) {
                            // Every branch breaks, so only the first class 91 or 43 entry in the
                            // node's list decides what is shown.
                            for (ZwaveAllInfoData.CmdStatus cs: zwaveAllInfoData.cmd_Status_list) {
                            if (cs.cmd_class == 91 || cs.cmd_class == 43) {
                                if (cs.support_scene_control == 2){

                                    // Decoding mirrors the write on OK. 0x80 gives status 0 and
                                    // shows 1; 129+n gives status n+1 and shows n. For example,
                                    // 0x83 has status 3 and shows 2.
                                    int status = cmdStatus.parameters[1] & 0x07;

                                        if (status == 0) {
                                        input_edit_view.setText("1");
                                    } else {
                                        input_edit_view.setText("" + (status - 1));
                                    }
                                    initHitBtnAction(groupView, input_edit_view, status);
                                    break;
                                } else if (cs.support_scene_control == 8){    //double click
                                    int pressedTimes = cmdStatus.parameters[2] & 0xFF;
                                    // Byte 1 equal to 3 marks the double-click option, and byte 2
                                    // holds the unsigned count (& 0xFF). OK writes the same layout
                                    // back.
                                    if(cmdStatus.parameters[1] == 3){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+pressedTimes);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+pressedTimes);
                                    }
                                    break;
                                } else if (cs.support_scene_control == 13){
                                    int pressedTimes = cmdStatus.parameters[2] & 0xFF;
                                    if(cmdStatus.parameters[1] == 3){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+pressedTimes);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+pressedTimes);
                                    }
                                    break;
                                }else if(cs.support_scene_control == 12){
                                    // Byte 2 of 0 reads back as "0". Otherwise the low bits 0, 3,
                                    // 4, 5 and 6 of the node's own entry (cs, not cmdStatus) map
                                    // to 1..5, and any other value leaves live_str as it was.
                                    if(cmdStatus.parameters[2] == 0){
                                        cmdStatus.live_str = "0";
                                    }else {
                                        int valueIndex = cs.parameters[1] & 0x7;
                                        switch (valueIndex) {
                                            case 0:
                                                cmdStatus.live_str = "1";
                                                break;
                                            case 3:
                                                cmdStatus.live_str = "2";
                                                break;
                                            case 4:
                                                cmdStatus.live_str = "3";
                                                break;
                                            case 5:
                                                cmdStatus.live_str = "4";
                                                break;
                                            case 6:
                                                cmdStatus.live_str = "5";
                                                break;
                                        }
                                    }
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                }else if(cs.support_scene_control == 10 || cs.support_scene_control == 11){    //long pressed
                                    int interval = cmdStatus.parameters[2] & 0xFF;
                                    // For long press the marker in byte 1 is 2 instead of 3.
                                    if(cmdStatus.parameters[1] == 2){
                                        doubleClickCheckBox.setChecked(true);
                                        input_edit_view.setText(""+interval);
                                    }else{
                                        doubleClickCheckBox.setChecked(false);
                                        input_edit_view.setText(""+interval);
                                    }
                                    break;
                                } else {
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                input_edit_view.setText(cmdStatus.live_str);
            }
        }

        String device_name;
        String device_strage;
        CheckBox doubleClickCheck = doubleClickCheckBox;
        // Switch takes precedence, and among sensors the first set flag picks the title.
        if(1 == cmdStatus.support_switch ){
            device_name = getResources().getString(R.string.zwave_device_switch);
            device_strage = getResources().getString(R.string.set_trigger_push_notification);
        }else{
            device_name = getResources().getString(R.string.zwave_device_sensor);
            device_strage = getResources().getString(R.string.set_trigger_push_notification);
            if(1 == cmdStatus.support_scene_control){
                device_name = getResources().getString(R.string.zwave_specific_remote_control);
                device_strage = getResources().getString(R.string.set_remote_control_push_notification);   //set if-then-when  for  Remote Control
            }else if(1 == cmdStatus.support_tamper){
                device_name = getResources().getString(R.string.zwave_device_tamper);
            }else if(1 == cmdStatus.support_battery){
                device_name = getResources().getString(R.string.zwave_device_battery);
            }else if(1 == cmdStatus.support_temperature){
                device_name = getResources().getString(R.string.zwave_device_temperature);
            }else if(1 == cmdStatus.support_humidity){
                device_name = getResources().getString(R.string.zwave_device_humidity);
            }else if(1 == cmdStatus.support_luminance){
                device_name = getResources().getString(R.string.zwave_device_luminance);
            }else if(1 == cmdStatus.support_power_meter){
                device_name = getResources().getString(R.string.zwave_device_power_meter);
            }else if(1 == cmdStatus.support_window_door){
                device_name = getResources().getString(R.string.zwave_device_door_window);
            }else if(1 == cmdStatus.support_smoke){
                device_name = getResources().getString(R.string.zwave_device_smoke);
            }else if(1 == cmdStatus.support_motion){
                device_name = getResources().getString(R.string.zwave_device_motion);
            }else if(1 == cmdStatus.support_water){
                device_name = getResources().getString(R.string.zwave_device_water);
            }else if(1 == cmdStatus.support_panic){
                device_name = getResources().getString(R.string.zwave_device_panic);
            }
        }

        // Type 1 controllers show the scene message; all others show the result text.
        if(cmdStatus.support_scene_control == 1){
            groupView.findViewById(R.id.sceneMessage).setVisibility(View.VISIBLE);
        }else {
            resultTextView.setVisibility(View.VISIBLE);
        }
        resultTextView.setText(device_strage);
        return new AlertCustomDialog(this)
                .setTitle(device_name)
                .setView(groupView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if(sensor_spinner.getVisibility() == View.VISIBLE) {
                            if (sensor_spinner.getSelectedItemPosition() == 0) {   //equal
                                cmdStatus.compare = -1;
                            } else {
                                cmdStatus.compare = 1;
                            }
                        }

                    String trigger_after_value = trigger_after_edit_text.getText().toString();

                    // An empty value is accepted only when the hit button is selected; the parse
                    // below then stores 0.
                    if(input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn()) {
                        String warn = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if(cmdStatus.support_scene_control >= 1){
                            warn = getResources().getString(R.string.scene_number_can_not_be_empty);
                        }
                        new AlertCustomDialog(this).setTitle(warn)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                                })
                                .setCancelButtonGone().create().show();
                        return;
                    }else if(trigger_after_value.equalsIgnoreCase("")) {
                        new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                                .setCancelButtonGone().create().show();
                        return;
                    }else if(3600 < Integer.parseInt(trigger_after_value)){
                        new AlertCustomDialog(this).setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {})
                                .setCancelButtonGone().create().show();
                        return;
                    }else {
                        cmdStatus.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    }

                    // An empty or non-numeric entry is stored as 0.
                    try {
                        cmdStatus.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                    } catch (NumberFormatException e) {
                        cmdStatus.dialog_setting_input_value = 0;
                        e.printStackTrace();
                    }

                    // The scale chosen with the toggle, kept on cd, travels with the command so
                    // the value can be read back in the same unit.
                    cmdStatus.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmdStatus.parse_str = "";
                    if(cmdStatus.cmd_class == 91 || cmdStatus.cmd_class == 43 ) {
                        for (ZwaveAllInfoData zwaveAllInfoData : zData_get.ZwaveAllInfoDataArray) {
                            if (zwaveAllInfoData.node_id == cmdStatus.node_id) {
                                    for (ZwaveAllInfoData.CmdStatus cs: zwaveAllInfoData.cmd_Status_list) {
                                    // Only the first scene-control entry is applied, because of
                                    // the break after live_str is set.
                                    if (isSceneControl(cs)) {
                                        if(cs.support_scene_control == 2){
                                            // Hold alone stores 130 (0x82) and release alone
                                            // stores 129 (0x81). When both or neither is set, the
                                            // typed press count is encoded instead.
                                            if(isStatusHold.get() && !isStatusRelease.get()){
                                                cmdStatus.dialog_setting_input_value = 130;
                                                cmdStatus.parameters[1] = (byte)0x82;
                                            }else if(!isStatusHold.get() && isStatusRelease.get()){
                                                cmdStatus.dialog_setting_input_value = 129;
                                                cmdStatus.parameters[1] = (byte)0x81;
                                            }else {
                                                // Press count 1 is stored as 0x80 and count n as
                                                // 129+n. For example, 2 becomes 0x83, which reads
                                                // back as 2 when the dialog reopens.
                                                if(cmdStatus.dialog_setting_input_value == 1){
                                                    cmdStatus.parameters[1] = (byte)0x80;
                                                }else {
                                                    cmdStatus.parameters[1] = (byte) (129+cmdStatus.dialog_setting_input_value);
                                                }
                                            }
                                        }
                                        else if(cs.support_scene_control == 8){    //set
                                            if(doubleClickCheck.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x03;
                                            }else{
                                                cmdStatus.parameters[1] = (byte)0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 10 || cs.support_scene_control == 11){ //set
                                            if(doubleClickCheck.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x02;
                                            }else {
                                                cmdStatus.parameters[1] = (byte) 0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 13){    //set
                                            if(doubleClickCheck.isChecked()){
                                                cmdStatus.parameters[1] = (byte)0x03;
                                            }else{
                                                cmdStatus.parameters[1] = (byte)0x00;
                                            }
                                            cmdStatus.parameters[2] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else if(cs.support_scene_control == 12){
                                            // This is the inverse of the read mapping: 1..5 become
                                            // 0x00, 0x03, 0x04, 0x05 and 0x06. Other numbers leave
                                            // byte 1 unchanged, and byte 2 is always set to 1.
                                            switch (cmdStatus.dialog_setting_input_value){
                                                case 1:
                                                    cmdStatus.parameters[1] = 0x00;
                                                    break;
                                                case 2:
                                                    cmdStatus.parameters[1] = (byte)0x03;
                                                    break;
                                                case 3:
                                                    cmdStatus.parameters[1] = (byte)0x04;
                                                    break;
                                                case 4:
                                                    cmdStatus.parameters[1] = (byte)0x05;
                                                    break;
                                                case 5:
                                                    cmdStatus.parameters[1] = 0x06;
                                                    break;
                                            }
                                            cmdStatus.parameters[2] = 0x01;
                                        }else if(cmdStatus.cmd_class == 43){
                                            cmdStatus.parameters[0] = (byte)cmdStatus.dialog_setting_input_value;
                                        }else {
                                            if (isSupportKeyAttributes(groupView)) {
                                                if (!isSelectHitBtn() && !((CheckBox) groupView.findViewById(R.id.pressedClickBox)).isChecked()) {
                                                    new AlertCustomDialog(this).setTitle(R.string.please_choose_an_action)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .setCancelButtonGone()
                                                            .create().show();
                                                    // Returning here skips refreshAllUI. compare,
                                                    // remain_sec, dialog_setting_input_value and the
                                                    // scale flag already hold their new values.
                                                    return;
                                                }
                                                if (isSelectHitBtn()) {
                                                    if (isStatusHold.get() && !isStatusRelease.get()) {
                                                        cmdStatus.parameters[1] = (byte) 0x02;  //Key Attributes: Held
                                                    } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                        cmdStatus.parameters[1] = (byte) 0x01;  //Key Attributes: Release
                                                    }
                                                } else if (groupView.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE && ((CheckBox) groupView.findViewById(R.id.pressedClickBox)).isChecked()) {
                                                    try {
                                                        int status = Integer.parseInt(pressedTimesEdit.getText().toString());
                                                        // Press counts use the same table: 1 is 0x00 and
                                                        // 2..5 are 0x03..0x06. An unmatched number leaves
                                                        // byte 1 as it was.
                                                        switch (status) {
                                                            case 2:
                                                                cmdStatus.parameters[1] = 0x03;
                                                                break;
                                                            case 3:
                                                                cmdStatus.parameters[1] = 0x04;
                                                                break;
                                                            case 4:
                                                                cmdStatus.parameters[1] = 0x05;
                                                                break;
                                                            case 5:
                                                                cmdStatus.parameters[1] = 0x06;
                                                                break;
                                                            case 1:
                                                                cmdStatus.parameters[1] = 0x00;
                                                                break;
                                                        }

                                                    } catch (NumberFormatException e) {
                                                        new AlertCustomDialog(this).setTitle(R.string.field_cannot_be_empty)
                                                                .setPositiveButton(R.string.ok, null)
                                                                .setCancelButtonGone()
                                                                .create().show();
                                                        return;
                                                    }
                                                }
                                            } else {
                                                cmdStatus.parameters[1] = (byte) 0x00;  //Key Attributes: Pressed 1 time
                                            }
                                            cmdStatus.parameters[2] = (byte) cmdStatus.dialog_setting_input_value;
                                        }
                                        cmdStatus.live_str = String.valueOf(cmdStatus.dialog_setting_input_value);
                                        break;
                                    }
                                }
                            }
                        }

                    } else
                    if(cmdStatus.cmd_class == 96){
                        int dialog_set_tmp_value = (cmdStatus.parameters[2] & 0xFF);
                        // The threshold is rewritten only when byte 2 is 0x31; other values leave
                        // parameters and live_str untouched.
                        if (dialog_set_tmp_value == 0x031) {
                            int alarm_tmp = cmdStatus.dialog_setting_input_value;
                            int scale = (cmdStatus.parameters[5] >> 5) & 0xff;
                            int size = cmdStatus.parameters[5] & 0x07;

                            // Unit conversion happens only when byte 4 is 1; otherwise the entered
                            // number is stored as it is.
                            if(cmdStatus.parameters[4] == 1) {
                                if (cmdStatus.scale_str.equalsIgnoreCase("°C") ) {
                                    if(cd.temperature_scale_is_Celsius == 0){
                                        // A Fahrenheit entry for a °C device is converted with
                                        // integer division and then nudged one step if converting
                                        // back misses the entry. For example, 70 °F gives 190/9 =
                                        // 21; (int)(21*1.8+32) = 69 is below 70, so 22 is stored.
                                        alarm_tmp = (alarm_tmp - 32) * 5/9;
                                        int check_scale = (int) (alarm_tmp * 1.8 + 32);
                                        if(check_scale > cmdStatus.dialog_setting_input_value){
                                            alarm_tmp--;
                                        }else if(check_scale < cmdStatus.dialog_setting_input_value){
                                            alarm_tmp++;
                                        }
                                    }
                                }else {
                                    if(cmdStatus.scale_str.equalsIgnoreCase("°F")){
                                        // A Celsius entry for a °F device gets the same one-step
                                        // nudge. For example, 16 °C gives (int)60.8 = 60;
                                        // (60-32)*5/9 = 15 is below 16, so 61 is stored.
                                        if(1 == cd.temperature_scale_is_Celsius){   //15.3 * 1.8 +32 = 59.54 = 60 ; 17.2 *1.8+32 = 62.96 = 63 ; diff = 3
                                            alarm_tmp = (int) (alarm_tmp * 1.8 + 32);
                                            int check_scale = (alarm_tmp - 32)* 5/9;
                                            if(check_scale > cmdStatus.dialog_setting_input_value){
                                                alarm_tmp--;
                                            }else if(check_scale < cmdStatus.dialog_setting_input_value){
                                                alarm_tmp++;
                                            }
                                        }
                                    }
                                }
                            }

                            // The threshold is written at byte offset 6, scaled by 10^scale and
                            // stored in `size` bytes in ByteBuffer's default big-endian order. For
                            // example, scale 1, size 2 and value 25 give 250, stored as 0x00 0xFA
                            // in bytes 6 and 7. Any other size writes nothing. parameters must
                            // hold at least 6 + size bytes, or the put throws
                            // BufferOverflowException.
                            ByteBuffer buffer = ByteBuffer.wrap(cmdStatus.parameters);
                            int limit = alarm_tmp *(int)Math.pow(10, scale);
                            buffer.position(6); //index
                            switch (size) {
                                case 1:
                                    buffer.put((byte) (limit));
                                    break;
                                case 2:
                                    buffer.putShort((short) (limit));
                                    break;
                                case 4:
                                    buffer.putInt(limit);
                                    break;
                                default:
                                    break;
                            }
                            // wrap() shares the backing array, so parameters is already updated in
                            // place. This assignment keeps the same array.
                            cmdStatus.parameters = buffer.array();
                            cmdStatus.live_str = String.valueOf(cmdStatus.dialog_setting_input_value);
                        }
                    } else {
                        // Command classes not handled above rebuild their state from parameters.
                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                    }

                    // The caller's button shows the new value only for temperature, luminance and
                    // humidity entries that belong to a room.
                    if(0 < cmdStatus.room_id &&
                            (1 == cmdStatus.support_temperature ||
                             1 == cmdStatus.support_luminance ||
                             1 == cmdStatus.support_humidity) ) {
                        btn.setText(cmdStatus.live_str);
                    }

                    refreshAllUI();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    refreshAllUI();
                })
                .overrideCustomCancelListener(dialog -> {
                     dialog.dismiss();
                     refreshAllUI();
                })
                .setCancelable(false)
                .create();
    }


}
