package com.cydenex.mCamView2.HDFragments;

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

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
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
 * Fragment whose dialog sets a trigger condition's value, comparison, delay and scene-button
 * action on a ZwaveSceneAllInfoData.CmdStatus.
 */
public class SceneIfThenWhenFragment extends SVFragment {

    ZwaveParseData zData_get = new ZwaveParseData();
    CameraData cd;
    EditText input_edit_view;
    Spinner  sensor_spinner;

    /**
     * A value of -1 means no conversion has been cached yet. The pair holds the last Celsius and
     * Fahrenheit values shown, so toggling scales does not drift.
     */
    int temp_value_C = -1;
    int temp_value_F = -1;

    int sceneType;
    /**
     * Hold and release choices from the hit buttons. On save, exactly one of them being true
     * selects a hold or release code instead of a press count.
     */
    private AtomicBoolean isStatusHold;
    private AtomicBoolean isStatusRelease;

    /**
     * This builds the dialog that edits one condition in cmdStatus. The input limits, hints and
     * extra rows depend on which support flag is 1, and only OK writes back into cmdStatus.
     * whenTempBtn receives the new live_str for room sensors.
     */
    public AlertCustomDialog switch_multilevel_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmdStatus, final Button whenTempBtn){

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View textEntryView = factory.inflate(R.layout.zwave_push_temperature_dialog, null);

        input_edit_view = (EditText)textEntryView.findViewById(R.id.temp_edit);
        // setFilters replaces the whole filter array, so this 3-character limit holds only until a
        // branch below sets a min/max filter.
        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        sensor_spinner = (Spinner)textEntryView.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.zwave_scene_big_small_than,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        sensor_spinner.setAdapter(adapter);

        final RelativeLayout triggerAfterLayout = textEntryView.findViewById(R.id.trigger_after_layout);
        triggerAfterLayout.setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = textEntryView.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmdStatus.remain_sec+"");
        final CheckBox checkBox = textEntryView.findViewById(R.id.checkBox);
        final CheckBox doubleClickBox = textEntryView.findViewById(R.id.doubleClickBox);
        final TextView doubleClickText = textEntryView.findViewById(R.id.doubleClickText);
        final EditText timesEditText = textEntryView.findViewById(R.id.timesEditText);
        final TextView  textView = textEntryView.findViewById(R.id.textView);
        // A remain_sec of 0 means no delay, so the checkbox stays unchecked and the field stays
        // disabled.
        if(0 == cmdStatus.remain_sec){
            trigger_after_edit_text.setEnabled(false);
        }else {
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    trigger_after_edit_text.setEnabled(true);
                }else {
                    // Unchecking resets the delay to 0, so saving stores no delay instead of the
                    // old number.
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        final TextView scale_btn = (TextView)textEntryView.findViewById(R.id.temperature_scale_tb);
        final TextView sceneTextView = textEntryView.findViewById(R.id.for_scene_remote_control);
        // sceneType is a field and is reset every time the dialog is built. 0 means no scene type
        // matched yet.
        sceneType = 0;
        if(1 == cmdStatus.support_temperature){
            scale_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String temp_s = input_edit_view.getText().toString();

                    if(temp_s.length() > 0) {
                        double temp = Double.parseDouble(temp_s);

                        // cd.temperature_scale_is_Celsius is the dialog's current scale. Toggling
                        // it here is what later decides how the value is saved.
                        if(1 == cd.temperature_scale_is_Celsius){//already Celsius

                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                            // If the field still shows the cached Celsius value, the cached pair
                            // is reused instead of being re-rounded. Otherwise, 71°F would become
                            // 22°C and then 72°F when toggled back.
                            if(temp_value_C != temp) {
                                temp_value_C = (int)Math.round(temp);
                                temp_value_F =  (int)Math.round( temp * 1.8 + 32);
                            }
                            // The Fahrenheit value is clamped to 0~255, the same range as the
                            // filter set next, so the text shown always passes the filter.
                            if(0 > temp_value_F) temp_value_F = 0;
                            if(255 < temp_value_F) temp_value_F = 255;

                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                            input_edit_view.setText(temp_value_F+"");
                        }else
                        {//is Fahrenheit
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);

                            if(temp_value_F != temp) {
                                temp_value_F = (int)Math.round(temp);
                                temp_value_C =  (int)Math.round(5 * (temp - 32) / 9);
                            }
                            // The Celsius value is clamped to 0~124, matching the filter set next.
                            if(0 > temp_value_C) temp_value_C = 0;
                            if(124 < temp_value_C) temp_value_C = 124;

                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "124")});
                            input_edit_view.setText(temp_value_C+"");

                        }
                    }else {
                        if(1 == cd.temperature_scale_is_Celsius){//already Celsius

                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                        }else
                        {//is Fahrenheit
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        }
                    }
                }
            });
        }else if(1 == cmdStatus.support_multilevel_sensor)
        {
            // parameters[1] packs the value size in its low three bits and the precision from bit
            // 5 upward. For example, 0x42 gives size 2 and precision 2, so the limit is 32767 /
            // 100 = 327.
            int value = cmdStatus.parameters[1];
            int precision = (value>>5) & 0xFF;
            int size = value & 0x07;
            int max_value = 127;
            // Size 1 or any unknown size keeps the 8-bit limit of 127.
            switch(size) {
                case 4:// 32 bits
                    max_value = Integer.MAX_VALUE;
                    break;
                case 2:// 16 bits
                    max_value = Short.MAX_VALUE;
                    break;
            }
            if(0 != precision)
                max_value = (int) (max_value / Math.pow(10, precision));

            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max_value))});

            scale_btn.setText("");
        }else if(1 == cmdStatus.support_luminance)
        {
            // A luminance scale of "%" limits input to 0~100. Any other scale is treated as lux,
            // limited to 0~999.
            if( cmdStatus.scale_str.equalsIgnoreCase("%") ){
                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                scale_btn.setText("%");
            }else {
                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                scale_btn.setText("LUX");
            }
        }
        else if(1 == cmdStatus.support_scene_control)
        {
            // Scene controllers have no trigger delay, so that row is hidden. remain_sec is still
            // taken from its field on save.
            triggerAfterLayout.setVisibility(View.GONE);
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
            scale_btn.setText("");
            // Only the first node whose node_id matches is used, because the loop breaks after
            // handling it.
            for(int i=0; i<zData_get.ZwaveAllInfoDataArray.size(); i++)
            {
                if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                    // An 8-channel controller gets a fixed 1~8 range, and its per-class scan is
                    // skipped.
                    if (zData_get.ZwaveAllInfoDataArray.get(i).isSceneControllerSupportCH8 == 1) {
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                        input_edit_view.setHint("1~8");
                    } else {
                        // There is no break, so every matching entry in cmd_Status_list runs, and
                        // the last match decides the filter, hint and sceneType.
                        for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                            if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 2) {
                                initHitBtnLayout(textEntryView);
                                input_edit_view.setFilters(new
                                        InputFilter[]{new InputFilterMinMax("1", "5")});
                                input_edit_view.setHint("1~5");
                                scale_btn.setTextColor(getResources().getColor(R.color.black));
                                scale_btn.setText(R.string.times);
                                sceneType = cmdStatus2.support_scene_control;
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 3) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 4) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                            } else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 5) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                input_edit_view.setHint("1~2");
                                sceneType = cmdStatus2.support_scene_control;
                            }else if(cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 6) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 7) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "6")});
                                input_edit_view.setHint("1~6");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 12) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "5")});
                                input_edit_view.setHint("1~5");
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 8) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                input_edit_view.setHint("1~8");
                                sceneType = cmdStatus2.support_scene_control;
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 10) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                input_edit_view.setHint("1~4");
                                doubleClickText.setText(R.string.long_pressed);
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            }else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 11) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
                                input_edit_view.setHint("1~2");
                                doubleClickText.setText(R.string.long_pressed);
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            } else if (cmdStatus2.cmd_class == 0x5B && cmdStatus2.support_scene_control == 13) {
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8")});
                                input_edit_view.setHint("1~8");
                                View doubleclickLayout = textEntryView.findViewById(R.id.doubleclickLayout);
                                doubleclickLayout.setVisibility(View.VISIBLE);
                                sceneType = cmdStatus2.support_scene_control;
                            }else if(cmdStatus2.cmd_class == 0x5B && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal()  == AnotherGatewayType.ABUS_GATEWAY.ordinal() ){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "4")});
                                input_edit_view.setHint("1~4");
                                sceneType = cmdStatus2.support_scene_control;
                            } else
                            if(cmdStatus2.cmd_class == 0x5B){
                                if(DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)){
                                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "7")});
                                    input_edit_view.setHint("1~7");
                                }else{
                                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "255")});
                                }
                            }

                            else if(cmdStatus2.cmd_class == 0x94){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1","8")});
                                input_edit_view.setHint("1~8");
                            }
                        }

                        // sceneType is still 0 when no listed scene type matched. In that case the
                        // node's own scene count, if known (not -1), sets the limit. A count of 1
                        // or less gets the hint "1".
                        if(sceneType == 0 && zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts > -1){
                            int lastScene = zData_get.ZwaveAllInfoDataArray.get(i).supportSupportedCounts;
                            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", String.valueOf(lastScene))});
                            if(lastScene > 1){
                                input_edit_view.setHint("1~"+lastScene);
                            }else{
                                input_edit_view.setHint("1");
                            }
                            // support identical
                            SceneSupportType sceneSupportType = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportType;
                            if(sceneSupportType == SceneSupportType.HAS_IDENTICAL){
                                int keyAttributesValue = zData_get.ZwaveAllInfoDataArray.get(i).sceneSupportActions;

                                if(SceneUtil.isSupportHeldAndRelease(keyAttributesValue)){
                                    int hitIndex = cmdStatus.parameters[1] & 0x07;
                                    initNormalHitBtnAction(textEntryView, input_edit_view, hitIndex);
                                }
                                int initialIndex = 0;
                                int lastIndex = 0;
                                // Key attribute bits 0, 3, 4, 5 and 6 stand for press counts 1 to
                                // 5. initialIndex takes the lowest count that is set, and
                                // lastIndex the highest.
                                if( (keyAttributesValue & 1) == 1){ // set initial value
                                    initialIndex = 1;
                                    lastIndex = 1;
                                }

                                if((keyAttributesValue & (1 << 3)) == (1 << 3)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 2;
                                    }else{
                                        lastIndex = 2;
                                    }
                                }
                                if((keyAttributesValue & (1 << 4)) == (1 << 4)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 3;
                                    }else{
                                        lastIndex = 3;
                                    }
                                }
                                if((keyAttributesValue & (1 << 5)) == (1 << 5)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 4;
                                    }else{
                                        lastIndex = 4;
                                    }
                                }
                                if((keyAttributesValue & (1 << 6)) == (1 << 6)){ // set initial value
                                    if(initialIndex == 0){
                                        initialIndex = 5;
                                    }else{
                                        lastIndex = 5;
                                    }
                                }
                                Log.i("SceneDebug", "minKeyPressedTimes:"+initialIndex+",maxKeyPressedTimes:"+lastIndex);
                                // For example, 0x19 (bits 0, 3 and 4) gives a range of 1~3. When
                                // only bit 0 is set, both indexes are 1 and the press-count field
                                // stays hidden.
                                if(initialIndex != lastIndex){
                                    View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                    pressedTimesLayout.setVisibility(View.VISIBLE);
                                    timesEditText.setHint(initialIndex+"~"+lastIndex);
                                    timesEditText.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(initialIndex), String.valueOf(lastIndex))});
                                }

                            }
                        } else {
                            if(DeviceUtil.isPSK01(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId)){
                                input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
                                input_edit_view.setHint("1~12");
                                View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                pressedTimesLayout.setVisibility(View.VISIBLE);
                                timesEditText.setHint("1~2");
                                timesEditText.setFilters(new InputFilter[]{new InputFilterMinMax(String.valueOf(1), String.valueOf(2))});
                                int hitIndex = cmdStatus.parameters[1] & 0x07;
                                initNormalHitBtnAction(textEntryView, input_edit_view, hitIndex);
                            }
                        }
                    }

                    break;
                }
            }

            // Scene controllers have no comparison, so the greater-than or less-than spinner is
            // hidden.
            sensor_spinner.setVisibility(View.GONE);
            sceneTextView.setVisibility(View.GONE);

        }
        else if(1 == cmdStatus.support_power_meter)
        {
            int precision, size;

            size = cmdStatus.parameters[1] & 0x07;
            precision = (cmdStatus.parameters[1] >> 5) & 0x07;

            // For Multi Channel, the size and precision byte sits at parameters[5] instead of
            // parameters[1].
            if(cmdStatus.cmd_class == 0x60){// Multi Channel
                size = (int)cmdStatus.parameters[5] & 0x07;
                precision = (cmdStatus.parameters[5] >> 5) & 0x07;
            }

            int max_value = 127;

            switch(size){
                case 2:// 16 bits
                    max_value = Short.MAX_VALUE;
                    break;
                case 4:// 32 bits
                    max_value = Integer.MAX_VALUE;
                    break;
            }

            // 依照 accuracy 來設定最大值
            max_value = (int)(max_value / (Math.pow(10, precision )));

            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", String.valueOf(max_value))});

            scale_btn.setText(cmdStatus.scale_str);
        }else {
            // Any other device is treated as a percentage, 0~100.
            input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
            scale_btn.setText("%");
        }

        // Stored compare values 255 and -1 select the first spinner item, and any other value
        // selects the second. Saving writes -1 or 1.
        if(255 != cmdStatus.compare && -1 != cmdStatus.compare)
            sensor_spinner.setSelection(1);
        else
            sensor_spinner.setSelection(0);


        if(1 == cmdStatus.support_temperature) {
            double temp = 0;
            // A missing live reading is shown as 0.
            if(null != cmdStatus.live_str) temp = Double.parseDouble(cmdStatus.live_str);

            if (1 == cd.temperature_scale_is_Celsius)
            {
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);

                // A live reading in the other scale is converted to the dialog's scale. Negative
                // results are shown as 0 because the filters start at 0.
                if( cmdStatus.scale_str.equalsIgnoreCase("°F") ) {
                    int tempValue = (int)Math.round(5 * (temp - 32) / 9);
                    if (tempValue < 0) tempValue = 0;
                    input_edit_view.setText(tempValue + "");
                }else
                {
                    input_edit_view.setText(String.valueOf(Math.round(temp)));
                }

            }else//F
            {
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if( cmdStatus.scale_str.equalsIgnoreCase("°C") ) {
                    int tempValue = (int)Math.round(temp * 1.8 + 32);
                    if (tempValue < 0) tempValue = 0;
                    input_edit_view.setText(tempValue + "");
                }else
                {
                    input_edit_view.setText(String.valueOf(Math.round(temp)));
                }

            }
        }else
        {
            // A power meter starts from cmd_on_off_status instead of live_str.
            if(cmdStatus.support_power_meter == 1)
                input_edit_view.setText(cmdStatus.cmd_on_off_status + "");
            else if(cmdStatus.cmd_class == 0x5B || cmdStatus.cmd_class == 0x2B) {

                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    if(zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id){
                        for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                            if(cmdStatus2.cmd_class == 0x5B || cmdStatus2.cmd_class == 0x2B) {
                                if ( cmdStatus2.support_scene_control == 2) {

                                    // This decodes the byte written on save. The low three bits 0
                                    // show "1", and any other value shows hitIndex - 1, so 0x83
                                    // gives hitIndex 3 and shows "2".
                                    int hitIndex = cmdStatus.parameters[1] & 0x07;
                                    if (hitIndex == 0)
                                        input_edit_view.setText("1"); // 1~5
                                    else
                                        input_edit_view.setText("" + (hitIndex - 1));

                                    initHitBtnAction(textEntryView, input_edit_view, hitIndex);
                                    break;
                                } else if (cmdStatus2.support_scene_control == 8 ) {
                                    // For types 8 and 13, parameters[1] equal to 3 means the
                                    // double-click box was checked, matching the 3 or 0 written on
                                    // save.
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if (cmdStatus.parameters[1] == 3) {
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId + "");
                                    } else {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId + "");
                                    }
                                    break;
                                }
                                else if (cmdStatus2.support_scene_control == 13) {
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if (cmdStatus.parameters[1] == 3) {
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId + "");
                                    } else {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId + "");
                                    }
                                    break;
                                } else if(cmdStatus2.support_scene_control == 12){
                                    // Scene number 0 shows "0". Otherwise, the low three bits 0,
                                    // 3, 4, 5 and 6 map back to counts 1 to 5, the reverse of the
                                    // table used on save. Any other value leaves live_str
                                    // unchanged.
                                    if(cmdStatus.parameters[2] == 0x00)
                                        cmdStatus.live_str = "0";
                                    else{
                                        int hitIndex = cmdStatus2.parameters[1] & 0x07;
                                        switch(hitIndex){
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
                                            default:
                                                break;
                                        }
                                    }
                                    input_edit_view.setText(cmdStatus.live_str);
                                    break;
                                } else if( cmdStatus2.support_scene_control == 10 || cmdStatus2.support_scene_control == 11 ){
                                    // For types 10 and 11, the box is labelled long_pressed, and
                                    // parameters[1] equal to 2 checks it. The save code writes 2
                                    // or 0.
                                    int sceneId = cmdStatus.parameters[2] & 0xFF;
                                    if(cmdStatus.parameters[1] == 1) // 單擊
                                    {
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId+"");
                                    } else if(cmdStatus.parameters[1] == 2){//雙擊
                                        doubleClickBox.setChecked(true);
                                        input_edit_view.setText(sceneId+"");
                                    } else{
                                        doubleClickBox.setChecked(false);
                                        input_edit_view.setText(sceneId+"");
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
            }
            else
                input_edit_view.setText(cmdStatus.live_str);
        }

        final CheckBox doubleClickBoxAlias = doubleClickBox;
        String title_s;
        String push_notification;
        // The first matching support flag picks the title. Scene control is checked before the
        // sensor kinds.
        if(1 == cmdStatus.support_switch) {
            title_s = getResources().getString(R.string.zwave_device_switch);
            push_notification = getResources().getString(R.string.set_trigger_push_notification);
        }else{
            title_s = getResources().getString(R.string.zwave_device_sensor);
            push_notification = getResources().getString(R.string.set_trigger_push_notification);
            if(1 == cmdStatus.support_scene_control) {
                title_s = getResources().getString(R.string.zwave_specific_remote_control);
                push_notification = getResources().getString(R.string.set_remote_control_push_notification);
            }
            else if(1 == cmdStatus.support_tamper){
                title_s = getResources().getString(R.string.zwave_device_tamper);
            }else
            if(1 == cmdStatus.support_battery){
                title_s = getResources().getString(R.string.zwave_device_battery);
            }else
            if(1 == cmdStatus.support_temperature){
                title_s = getResources().getString(R.string.zwave_device_temperature);
            }else
            if(1 == cmdStatus.support_humidity){
                title_s = getResources().getString(R.string.zwave_device_humidity);
            }else
            if(1 == cmdStatus.support_luminance){
                title_s = getResources().getString(R.string.zwave_device_luminance);
            }else
            if(1 == cmdStatus.support_power_meter){
                title_s = getResources().getString(R.string.zwave_device_power_meter);
            }else
            if(1 == cmdStatus.support_window_door){
                title_s = getResources().getString(R.string.zwave_device_door_window);
            }else
            if(1 == cmdStatus.support_smoke){
                title_s = getResources().getString(R.string.zwave_device_smoke);
            }else
            if(1 == cmdStatus.support_motion){
                title_s = getResources().getString(R.string.zwave_device_motion);
            }else
            if(1 == cmdStatus.support_water){
                title_s = getResources().getString(R.string.zwave_device_water);
            }else
            if(1 == cmdStatus.support_panic){
                title_s = getResources().getString(R.string.zwave_device_panic);
            }
        }

        // Scene controllers show the scene message layout. Other devices show the push
        // notification text.
        if(cmdStatus.support_scene_control == 1){
            View sceneMessageLayout = textEntryView.findViewById(R.id.sceneMessage);
            sceneMessageLayout.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(push_notification);
        final EditText timesEditTextAlias = timesEditText;
        return new AlertCustomDialog(getActivity())
                .setTitle(title_s)
                .setView(textEntryView)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                    // The spinner is hidden for scene controllers, so their compare is left
                    // unchanged.
                    if(sensor_spinner.getVisibility() == View.VISIBLE){
                        if(0 ==sensor_spinner.getSelectedItemPosition()){
                            cmdStatus.compare = -1;
                        }else
                        {
                            cmdStatus.compare = 1;
                        }
                    }
                    String triggerAfterStr = trigger_after_edit_text.getText().toString();
                    // An empty value is accepted only when a hit button is selected. It then
                    // parses to 0 below.
                    if (input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn()) {
                        String errorTitle = getResources().getString(R.string.sensor_value_can_not_be_empty);
                        if (cmdStatus.support_scene_control >= 1)
                            errorTitle = getResources().getString(R.string.scene_number_can_not_be_empty);
                        new AlertCustomDialog(getActivity())
                                .setTitle(errorTitle)
                                .setPositiveButton(R.string.ok, (dialog1, whichButton1) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        // Returning here skips storing remain_sec and the value. compare has
                        // already been written above.
                        return;
                    } else if (triggerAfterStr.equalsIgnoreCase("")) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok, (dialog12, whichButton12) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        return;
                    } else if ((60 * 60) < Integer.parseInt(triggerAfterStr)) {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok, (dialog13, whichButton13) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                        return;
                    } else {
                        cmdStatus.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                    }

                    // A blank or unparsable value is stored as 0 instead of aborting the save.
                    try {
                        cmdStatus.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                    } catch (NumberFormatException e) {
                        cmdStatus.dialog_setting_input_value = 0;
                        e.printStackTrace();
                    }
                    // The dialog's scale is copied so the stored number can be read in the unit it
                    // was typed in.
                    cmdStatus.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                    cmdStatus.parse_str = "";
                    if (cmdStatus.cmd_class == 0x5B || cmdStatus.cmd_class == 0x2B) {
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmdStatus.node_id) {//find node_id
                                for (ZwaveAllInfoData.CmdStatus cmdStatus2 : zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list) {
                                    if(isSceneControl(cmdStatus2)) {
                                        if (cmdStatus2.support_scene_control == 2) {

                                            // The hold and release flags are checked before the
                                            // press count. Hold alone stores 130 with byte 0x82
                                            // (-126), and release alone stores 129 with byte 0x81
                                            // (-127). In every other case the typed press count is
                                            // encoded.
                                            if (isStatusHold.get() && !isStatusRelease.get()) {
                                                cmdStatus.dialog_setting_input_value = 130;// 0x82
                                                cmdStatus.parameters[1] = -126;
                                            } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                cmdStatus.dialog_setting_input_value = 129;// 0x81
                                                cmdStatus.parameters[1] = -127;
                                            } else {
                                                // A count of 1 becomes 0x80 (-128), and any other
                                                // count n becomes (byte)(n + 129). For example, 2
                                                // gives 131, which is 0x83 (-125), so the low three
                                                // bits run 0, 3, 4, 5, 6 for counts 1 to 5.
                                                if (cmdStatus.dialog_setting_input_value == 1) {
                                                    cmdStatus.parameters[1] = -128;
                                                } else {
                                                    cmdStatus.parameters[1] = (byte) (cmdStatus.dialog_setting_input_value + 129);
                                                }
                                            }

                                        } else if (cmdStatus2.support_scene_control == 8 || cmdStatus2.support_scene_control == 13) {
                                            if (doubleClickBoxAlias.isChecked()) {
                                                // double click
                                                cmdStatus.parameters[1] = 3;
                                            } else {
                                                // click 單擊
                                                cmdStatus.parameters[1] = 0;
                                            }
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        } else if (cmdStatus2.support_scene_control == 10 || cmdStatus2.support_scene_control == 11) {
                                            if (doubleClickBoxAlias.isChecked()) {
                                                // double click
                                                cmdStatus.parameters[1] = 2;
                                            } else {
                                                // click 單擊
                                                cmdStatus.parameters[1] = 0;
                                            }
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        }else if (cmdStatus2.support_scene_control == 12) {
                                            // Counts 1 to 5 become hit indexes 0, 3, 4, 5 and 6.
                                            // Any other value leaves parameters[1] as it was. The
                                            // scene id is always written as 1.
                                            switch(cmdStatus.dialog_setting_input_value){
                                                case 1:
                                                    cmdStatus.parameters[1] = (byte)0; // hit index
                                                    break;
                                                case 2:
                                                    cmdStatus.parameters[1] = (byte)3; // hit index
                                                    break;
                                                case 3:
                                                    cmdStatus.parameters[1] = (byte)4; // hit index
                                                    break;
                                                case 4:
                                                    cmdStatus.parameters[1] = (byte)5; // hit index
                                                    break;
                                                case 5:
                                                    cmdStatus.parameters[1] = (byte)6; // hit index
                                                    break;
                                                default:
                                                    break;
                                            }
                                            cmdStatus.parameters[2] = (byte)1; // first scene id
                                        }else if (cmdStatus.cmd_class == 0x2B) {
                                            cmdStatus.parameters[0] = (byte) (cmdStatus.dialog_setting_input_value);
                                        } else {

                                            if(isSupportKeyAttributes(textEntryView)){
                                                // With key attributes, either a hit button or the
                                                // pressed checkbox must be chosen. Otherwise a
                                                // prompt is shown and nothing after this point is
                                                // stored.
                                                if(isSelectHitBtn() || ((CheckBox) textEntryView.findViewById(R.id.pressedClickBox)).isChecked()){
                                                    if(isSelectHitBtn()){
                                                        // If both or neither of hold and release are set,
                                                        // parameters[1] keeps its earlier value.
                                                        if (isStatusHold.get() && !isStatusRelease.get()) {
                                                            cmdStatus.parameters[1] = 2; // hold
                                                        } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                                            cmdStatus.parameters[1] = 1;// release
                                                        }
                                                    }else{
                                                        View pressedTimesLayout = textEntryView.findViewById(R.id.pressedTimesLayout);
                                                        if(pressedTimesLayout.getVisibility() == View.VISIBLE){
                                                            CheckBox pressedClickBox = textEntryView.findViewById(R.id.pressedClickBox);
                                                            if(pressedClickBox.isChecked()){
                                                                try{
                                                                    // Press counts 1 to 5 map to 0, 3, 4, 5 and 6, the
                                                                    // same table as scene type 12. Any other count
                                                                    // leaves parameters[1] unchanged.
                                                                    int times = Integer.parseInt(timesEditTextAlias.getText().toString());
                                                                    switch (times){
                                                                        case 1:
                                                                            cmdStatus.parameters[1] = (byte)0;
                                                                            break;
                                                                        case 2:
                                                                            cmdStatus.parameters[1] = 3;
                                                                            break;
                                                                        case 3:
                                                                            cmdStatus.parameters[1] = 4;
                                                                            break;
                                                                        case 4:
                                                                            cmdStatus.parameters[1] = 5;
                                                                            break;
                                                                        case 5:
                                                                            cmdStatus.parameters[1] = 6;
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }catch (NumberFormatException numberFormatException){
                                                                    new AlertCustomDialog(getActivity())
                                                                            .setTitle(R.string.field_cannot_be_empty)
                                                                            .setPositiveButton(R.string.ok, null)
                                                                            .setCancelButtonGone()
                                                                            .create()
                                                                            .show();
                                                                    return;
                                                                }


                                                            }
                                                        }
                                                    }
                                                }else{
                                                    new AlertCustomDialog(getActivity())
                                                            .setTitle(R.string.please_choose_an_action)
                                                            .setPositiveButton(R.string.ok, null)
                                                            .setCancelButtonGone()
                                                            .create()
                                                            .show();
                                                    return;
                                                }
                                            }else {
                                                // Without key attributes, the trigger is always a
                                                // single click (0).
                                                cmdStatus.parameters[1] = 0; // click
                                            }
                                            // The scene number is cast to a byte, so values above
                                            // 127 are stored as negative bytes.
                                            cmdStatus.parameters[2] = (byte) (cmdStatus.dialog_setting_input_value);
                                        }
                                        // For scene classes, the shown value becomes the typed
                                        // number. This runs only for the first entry for which
                                        // isSceneControl is true.
                                        cmdStatus.live_str = cmdStatus.dialog_setting_input_value+"";
                                        break;
                                    }
                                }
                            }
                        }
                    } else if(cmdStatus.cmd_class == 0x60){
                        byte type = (byte)(cmdStatus.parameters[2] & 0xFF);
                        if( 0x31 == type ) { //MULTILEVEL

                            int input_value = (int) cmdStatus.dialog_setting_input_value;
                            // Precision and size come from parameters[5] here, the same byte the
                            // dialog read for Multi Channel when it set the input limit.
                            int precision = (cmdStatus.parameters[5] >> 5) & 0xFF;
                            byte value = cmdStatus.parameters[5];
                            int size = value & 0x07;

                            //如果是Fahrenheit 需確定是否要減1 (處理UI 四捨五入)
                            if( 1 == cmdStatus.parameters[4] ) {
                                if( cmdStatus.scale_str.equalsIgnoreCase("°C") && 0 == cd.temperature_scale_is_Celsius) {
                                    // Example: 78°F gives (78 - 32) * 5 / 9 = 25.55, truncated to
                                    // 25. The check 25 * 1.8 + 32 = 77 is below 78, so the value
                                    // is bumped to 26. If the check exceeds the input, it is
                                    // decremented instead.
                                    input_value = (int) ((input_value - 32) * 5 / 9.0);
                                    int checkValue = (int) (input_value * 1.8 + 32);
                                    if (checkValue <= cmdStatus.dialog_setting_input_value) {
                                        if (checkValue < cmdStatus.dialog_setting_input_value) {
                                            input_value++;
                                        }
                                    } else {
                                        input_value--;
                                    }
                                }else if( cmdStatus.scale_str.equalsIgnoreCase("°F") && 1 == cd.temperature_scale_is_Celsius){
                                    input_value = (int) (input_value * 1.8 + 32);
                                    int checkValue = (int) ((input_value - 32) * 5 / 9.0);
                                    if (checkValue <= cmdStatus.dialog_setting_input_value) {
                                        if (checkValue < cmdStatus.dialog_setting_input_value) {
                                            input_value++;
                                        }
                                    } else {
                                        input_value--;
                                    }
                                }

                            }

                            ByteBuffer byteBuffer = ByteBuffer.wrap(cmdStatus.parameters); // big-endian by default

                            // The whole number is scaled by 10^precision before writing. For
                            // example, 25 with precision 1 is written as 250.
                            input_value = input_value * (int)(Math.pow(10, precision));

                            // set position
                            byteBuffer.position(6);// 最左是0 從0開始算
                            switch (size) {
                                case 1:// 8 bits ( byte )
                                    byteBuffer.put((byte) input_value);
                                    break;
                                case 2:// 16 bits ( short )
                                    byteBuffer.putShort( (short) (input_value) );
                                    break;
                                case 4:// 32 bits ( int )
                                    byteBuffer.putInt((int) (input_value));
                                    break;
                            }

                            // array() returns the same array that wrap() was given, so this keeps
                            // the same parameters array with bytes 6 onward overwritten in place.
                            cmdStatus.parameters = byteBuffer.array();
                            cmdStatus.live_str = cmdStatus.dialog_setting_input_value+"";
                        }
                        else{
                            // Classes other than the scene and Multi Channel multilevel ones
                            // rebuild their parameters through parse_Parameters.
                            cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                        }
                    } else {

                        cmdStatus.parse_Parameters(cmdStatus.generic, cmdStatus.specific, cmdStatus.device_support_type, cmdStatus.routing_sensor_binary, true, true);
                    }

                    // The caller's button text is updated only for temperature, luminance and
                    // humidity conditions with a room_id above 0.
                    if (cmdStatus.room_id > 0) {
                        if (1 == cmdStatus.support_temperature || 1 == cmdStatus.support_luminance || 1 == cmdStatus.support_humidity) {
                            whenTempBtn.setText(cmdStatus.live_str);
                        }
                    }

                    // Every way out of the dialog, whether OK, Cancel or the custom cancel
                    // listener, ends with refreshAllUI.
                    refreshAllUI();
                }).setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                    refreshAllUI();
                }).overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    refreshAllUI();
                }).setCancelable(false).create();
    }

}
