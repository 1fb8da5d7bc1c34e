package com.cydenex.mCamView2;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity that builds the scene condition dialogs for a room's sensors. The dialogs read and
 * write cmd_data, and completed items go into scene_single_data.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {

    CameraData cd;
    ZwaveSceneAllInfoData scene_single_data;
    ZwaveParseData zData_get = new ZwaveParseData();
    int routing_sensor_binary = -1;
    /**
     * Last converted temperature in each scale. Repeated C/F toggles reuse these instead of
     * converting again, so rounding does not drift.
     */
    int temp_value_C, temp_value_F;
    private AtomicBoolean isStatusHold;
    private AtomicBoolean isStatusRelease;

    /**
     * True when either key attribute section of the dialog is visible.
     */
    private boolean isSupportKeyAttributes(View view){
        return (view.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE ||
                view.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE);

    }

    /**
     * True when hold or release is currently selected.
     */
    private boolean isSelectHitBtn(){
        return (isStatusHold.get() || isStatusRelease.get());

    }

    /**
     * Scans every entry with the node's id. It returns true on the first entry whose six id bytes
     * all match; non-matching entries with the same id do not stop the scan.
     */
    private boolean isNoIdentical(ZwaveSceneAllInfoData.CmdStatus cmd_data){
        boolean result = false;

        // true if the node carries this particular manufacturer/product id
        for (ZwaveAllInfoData in_data_get2:zData_get.ZwaveAllInfoDataArray) {
            if (in_data_get2.node_id == cmd_data.node_id) {
                if (in_data_get2.manufacturerId[0] == 0x01 &&
                        in_data_get2.manufacturerId[1] == 0x0f &&
                        in_data_get2.manufacturerId[2] == 0x0f &&
                        in_data_get2.manufacturerId[3] == 0x01 &&
                        in_data_get2.manufacturerId[4] == -96 &&
                        in_data_get2.manufacturerId[5] == 0x00){
                        result = true;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Sets up the hold and release buttons. button_state 1 preselects release and 2 preselects
     * hold; either one empties and disables the times field.
     */
    private void initHitBtnAction(View dialogView, EditText timesEditText, int button_state){
        isStatusHold.set(false);
        isStatusRelease.set(false);
        ImageButton holdBtn = (ImageButton)dialogView.findViewById(R.id.holdBtn);
        ImageButton releaseBtn = (ImageButton)dialogView.findViewById(R.id.releaseBtn);
        CheckBox clickBox = dialogView.findViewById(R.id.pressedClickBox);
        // Checking the click box clears and disables both hold and release. Unchecking only
        // re-enables them and leaves both unselected.
        clickBox.setOnCheckedChangeListener((checkbox, isCheck)->{
            if (isCheck){
                isStatusRelease.set(false);
                isStatusHold.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                releaseBtn.setEnabled(false);
                holdBtn.setEnabled(false);
            }else{
                holdBtn.setEnabled(true);
                releaseBtn.setEnabled(true);
            }
        });

        if(button_state == 1){
            isStatusRelease.set(true);
            releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            timesEditText.setEnabled(false);
            timesEditText.setText("");
        }else if(button_state == 2){
            isStatusHold.set(true);
            holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
            timesEditText.setEnabled(false);
            timesEditText.setText("");
        }

        // Hold toggles on each click. Selecting it drops release and disables the times field, and
        // deselecting it enables the times field again. Any click unticks the click box first.
        holdBtn.setOnClickListener(v -> {
            clickBox.setChecked(false);
            if(isStatusHold.compareAndSet(false, true)){
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusRelease.set(false);
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(false);
            }else if(isStatusHold.compareAndSet(true, false)){
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(true);
            }
        });

        // Mirror of hold: at most one of hold and release is ever selected.
        releaseBtn.setOnClickListener(v -> {
            clickBox.setChecked(false);
            if(isStatusRelease.compareAndSet(false, true)){
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusHold.set(false);
                holdBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(false);
            }else if(isStatusRelease.compareAndSet(true, false)){
                releaseBtn.setBackground(getResources().getDrawable(R.drawable.scene_control_circle));
                timesEditText.setEnabled(true);
            }
        });
    }
    private void initHitBtnLayout(View view){
        RelativeLayout hitLayout = view.findViewById(R.id.hitBtnLayout);
        hitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the key hold and key release rows visible and wires three mutually exclusive
     * checkboxes. Only the pressed box enables the times field. The editText and button_state
     * arguments are not read here.
     */
    private void initNormalHitBtnAction(View dialogView, EditText editText, int button_state){
        isStatusHold.set(false);
        isStatusRelease.set(false);
        CheckBox pressedCheckBox = dialogView.findViewById(R.id.pressedClickBox);
        CheckBox keyHoldCheckBox = dialogView.findViewById(R.id.keyHoldClickBox);
        CheckBox keyReleaseCheckBox = dialogView.findViewById(R.id.keyReleaseClickBox);
        EditText pressedTimesEdit = dialogView.findViewById(R.id.timesEditText);

        View keyHoldLayout = dialogView.findViewById(R.id.keyHoldLayout);
        View keyReleaseLayout = dialogView.findViewById(R.id.keyReleaseLayout);
        keyHoldLayout.setVisibility(View.VISIBLE);
        keyReleaseLayout.setVisibility(View.VISIBLE);

        // Checking hold unticks the other two boxes. Their listeners run in turn and reset their
        // own flags.
        keyHoldCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                keyReleaseCheckBox.setChecked(false);
                pressedCheckBox.setChecked(false);
                isStatusHold.set(true);
            }else{
                isStatusHold.set(false);
            }
        });
        keyReleaseCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                keyHoldCheckBox.setChecked(false);
                pressedCheckBox.setChecked(false);
                isStatusRelease.set(true);
            }else{
                isStatusRelease.set(false);
            }
        });
        pressedCheckBox.setOnCheckedChangeListener((checkBox, isCheck)->{
            if(isCheck){
                isStatusRelease.set(false);
                isStatusHold.set(false);
                keyHoldCheckBox.setChecked(false);
                keyReleaseCheckBox.setChecked(false);
                pressedTimesEdit.setEnabled(true);
            }else{
                // Unticking pressed clears the times text as well as disabling it, so no count is
                // kept for hold or release.
                pressedTimesEdit.setText("");
                pressedTimesEdit.setEnabled(false);
            }

        });
    }

    public AlertCustomDialog room_sensor_setting_AlertDialog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final ZwaveRoomInfoData room_data, final Button button) {
        // Returns null when checkSceneItemSelectedState rejects the item, so callers must handle a
        // null dialog.
        if(!checkSceneItemSelectedState(0,room_data,cmd_data,true)) return null;

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.zwave_scene_room_sensor_setting_dialog, null);

        final EditText input_edit_view =  view.findViewById(R.id.temp_edit);
        input_edit_view.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "189")});
        Spinner sp_inType = view.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> inAdapter = ArrayAdapter.createFromResource(this, R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        inAdapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_inType.setAdapter(inAdapter);
        final EditText trigger_after_edit_text = view.findViewById(R.id.trigger_after_edit_text);
        // Pre-fills the trigger delay with the stored remain_sec, but the field stays disabled
        // until the checkbox is ticked.
        trigger_after_edit_text.setText(""+cmd_data.remain_sec);
        final RadioButton temp_radio = view.findViewById(R.id.temperature_radio_btn);
        final RadioButton humi_radio = view.findViewById(R.id.humidity_radio_btn);
        final RadioButton lux_radio = view.findViewById(R.id.luminance_radio_btn);
        CheckBox template_checkBox = view.findViewById(R.id.checkBox);
        trigger_after_edit_text.setEnabled(false);
        template_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton bt, boolean on) {
                if(on){
                    trigger_after_edit_text.setEnabled(true);
                }else
                {
                    // Unticking resets the delay to "0", so a disabled field never carries a stale
                    // delay into the OK handler.
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        // A node id of 0 means the room has no sensor of that kind, so that radio cannot be
        // chosen.
        if(room_data.temp_node_id==0) temp_radio.setEnabled(false);
        if(room_data.humi_node_id==0) humi_radio.setEnabled(false);
        if(room_data.lux_node_id==0) lux_radio.setEnabled(false);

        final TextView scale_btn = (TextView)view.findViewById(R.id.temperature_scale_tb);
        // 1 means Celsius, and any other value means Fahrenheit. The flag lives on cd, so toggling
        // here changes it beyond this dialog.
        if(1 == cd.temperature_scale_is_Celsius)
            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
        else
            scale_btn.setBackgroundResource(R.drawable.dialogue_f);

        scale_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = input_edit_view.getText().toString();
                // With an empty field only the scale flag and icon flip; nothing is converted.
                if(temp.length()>0) {
                    double temp_value = Double.parseDouble(temp);
                    if(1==cd.temperature_scale_is_Celsius) {
                        //change to F
                        cd.temperature_scale_is_Celsius = 0;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                        // Converts only when the field no longer holds the cached Celsius value.
                        // Otherwise it shows the cached Fahrenheit value. Example: 71 F becomes
                        // 21.67, shown as 22 C, and toggling back shows 71 F again instead of
                        // 22*1.8+32 = 71.6, which would round to 72.
                        if(temp_value_C!=temp_value) {
                            temp_value_C = (int) Math.round(temp_value);
                            temp_value = temp_value * 1.8 + 32;
                            temp_value_F = (int) Math.round(temp_value);
                        }

                        // Negative results are clamped to 0 because the field's range filter
                        // starts at 0.
                        if(temp_value_F<0) temp_value_F=0;
                        input_edit_view.setText(""+temp_value_F);
                    }else{
                        //change to C
                        cd.temperature_scale_is_Celsius = 1;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        // Same cache rule in the other direction. A value the user typed (not
                        // equal to the cache) is converted and both caches are reset from it.
                        if(temp_value_F!=temp_value) {
                            temp_value_F = (int) Math.round(temp_value);
                            temp_value = (temp_value - 32) * 5 / 9;
                            temp_value_C = (int) Math.round(temp_value);
                        }
                        if(temp_value_C<0) temp_value_C=0;

                        input_edit_view.setText(""+temp_value_C);
                    }
                }else {
                    if (1 == cd.temperature_scale_is_Celsius) {
                        cd.temperature_scale_is_Celsius = 0;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    } else {
                        cd.temperature_scale_is_Celsius = 1;
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    }
                }
            }
        });


        temp_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(true);
                    if (1 == cd.temperature_scale_is_Celsius)
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    else
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    // setFilters replaces the whole filter array, so choosing temperature leaves
                    // only a 3-character length limit in place of the earlier 0..189 range.
                    input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    scale_btn.setText("");
                }
            }
        });

        humi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);
                    input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    // This call replaces the length filter set one line earlier, so only the
                    // 0..100 range filter stays in effect.
                    input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                    scale_btn.setText("%");
                }
            }
        });

        lux_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean select) {
                if(select) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);

                    // The unit comes from the first status with class 0x31 and luminance support
                    // on the room's lux node. If no such status exists, scale_str stays empty and
                    // the LUX branch applies.
                    String scale_str="";
                    ArrayList<ZwaveAllInfoData> d1 = zData_get.ZwaveAllInfoDataArray;
                    for (ZwaveAllInfoData d : d1) {
                        if (d.node_id == room_data.lux_node_id) {
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = d.cmd_Status_list;
                            for (ZwaveAllInfoData.CmdStatus c : cmd_Status_list) {
                                if (c.cmd_class == 0x31 && 1 == c.support_luminance) {
                                    scale_str = c.scale_str;
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // A "%" unit limits input to 0..100, and any other unit allows 0..999 and is
                    // labelled LUX.
                    if(scale_str.equalsIgnoreCase("%")){
                        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "100")});
                        scale_btn.setText("%");
                    }else{
                        input_edit_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        input_edit_view.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999")});
                        scale_btn.setText("LUX");
                    }
                }
            }
        });
        // A stored compare of 255 or -1 selects the first spinner entry. The listener below writes
        // back only -1 or 1.
        if(255 == cmd_data.compare || -1 == cmd_data.compare)
            sp_inType.setSelection(0);
        else
            sp_inType.setSelection(1);


        // The live temperature is converted from the sensor's own unit into the display scale.
        // Example: "77" with scale "°F" while Celsius is chosen gives (77-32)*5/9 = 25.
        if(1==cmd_data.support_temperature){
            double temp_value = 0;
            // With no live reading the field starts at 0 in the chosen scale.
            if(cmd_data.live_str!=null) temp_value = Double.parseDouble(cmd_data.live_str);

            if(1==cd.temperature_scale_is_Celsius){//to Celsius
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                if(cmd_data.scale_str.equalsIgnoreCase("°F")){
                    temp_value = (temp_value - 32) * 5 / 9;
                    int i_temp_value = (int) Math.round(temp_value);
                    // A negative converted value is shown as 0, matching the field's minimum.
                    if(i_temp_value<0) i_temp_value=0;

                    input_edit_view.setText(""+i_temp_value);
                }else{
                    long long_data = Math.round(temp_value);
                    input_edit_view.setText(String.valueOf(long_data));
                }

            }else{ //to Fahrenheit
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);

                if(cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    temp_value = temp_value * 1.8 + 32;
                    int i_temp_value = (int) Math.round(temp_value);
                    if(i_temp_value<0) i_temp_value=0;

                    input_edit_view.setText("" + i_temp_value);
                }else{
                    long long_data = Math.round(temp_value);
                    input_edit_view.setText(String.valueOf(long_data));
                }
            }

        }else {
            // For a sensor that is not a temperature sensor, the live string is shown unconverted.
            input_edit_view.setText(cmd_data.live_str);
        }

        sp_inType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, final View view1, int position, long id) {
                if (position == 0) {
                    cmd_data.compare = -1;
                }else{
                    cmd_data.compare = 1;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        AlertCustomDialog alertDialog_input = new AlertCustomDialog(this)
                .setTitle(getResources().getString(R.string.zwave_room) + " " + getResources().getString(R.string.zwave_device_sensor))
                .setMessage(getResources().getString(R.string.set_trigger_push_notification))
                .setView(view)
                .setPositiveButton(R.string.ok,(dialog1, which) -> {
                    // Both fields lose the soft keyboard before validation, so any error dialog is
                    // not covered by the keyboard.
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
                    String trigger_after_value_str = trigger_after_edit_text.getText().toString();
                    String sensor_value_str = input_edit_view.getText().toString();
                    // Checks run in order: sensor value empty, delay empty, delay over 3600, then
                    // temperature range. The first failure shows its message and nothing is saved.
                    if(sensor_value_str==null || sensor_value_str.equalsIgnoreCase(""))
                        new AlertCustomDialog(this)
                                .setTitle(R.string.sensor_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone()
                                .show();
                    else if(trigger_after_value_str==null || trigger_after_value_str.equalsIgnoreCase(""))
                        new AlertCustomDialog(this)
                                .setTitle(R.string.trigger_after_value_can_not_be_empty)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone()
                                .show();
                    else if(3600 < Integer.parseInt(trigger_after_value_str)){
                        AlertCustomDialog alertDialog2 = new AlertCustomDialog(this)
                                .setTitle(R.string.trigger_after_value_over_than_limit_value)
                                .setPositiveButton(R.string.ok,(dialog2, which2) -> { })
                                .setCancelButtonGone();
                        alertDialog2.show();
                    }
                    else
                    {
                        int value  = Integer.parseInt(input_edit_view.getText().toString());
                        boolean isCelsius = cd.temperature_scale_is_Celsius == 1;

                        // The SceneUtil range check applies only to temperature, in the currently
                        // chosen scale.
                        if (temp_radio.isChecked() && SceneUtil.isTemperatureOutOfRange(value, isCelsius)) {
                            int ToastStrID = isCelsius ? R.string.C_higherandLowerBoundValueRange_scene : R.string.F_higherandLowerBoundValueRange_scene;
                            String title = getResources().getString(R.string.warning);
                            String message = getResources().getString(ToastStrID);
                            MessageDialog dialog = new MessageDialog(ZwaveSceneIfSeleteDeviceRoomCamera.this, title, message);
                            dialog.setCallback(result -> {
                            });
                            dialog.show();
                        } else {
                            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());
                            // The target node follows the checked radio. If neither temperature
                            // nor humidity is checked, the lux node is used.
                            if (temp_radio.isChecked())
                                cmd_data.node_id = room_data.temp_node_id;
                            else if (humi_radio.isChecked())
                                cmd_data.node_id = room_data.humi_node_id;
                            else
                                cmd_data.node_id = room_data.lux_node_id;

                            // Copies the first status of the chosen node that matches the selected
                            // kind into cmd_data, then stops searching once that node has been
                            // handled.
                            for (ZwaveAllInfoData d : zData_get.ZwaveAllInfoDataArray) {
                                if (cmd_data.node_id == d.node_id) {
                                    int cmd_Status_list_len = d.cmd_Status_list.size();
                                    for (int j = 0; j < cmd_Status_list_len; j++) {
                                        ZwaveAllInfoData.CmdStatus c = d.cmd_Status_list.get(j);
                                        if ((1 == c.support_temperature) && temp_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        } else if ((1 == c.support_humidity) && humi_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        } else if ((1 == c.support_luminance) && lux_radio.isChecked()) {
                                            cmdDataCopy(cmd_data, c, 0);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            // The threshold is stored in the scale shown on screen, together with
                            // that scale flag, without converting it to the sensor's unit.
                            cmd_data.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
                            cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
                            // parse_str is cleared so parse_Parameters builds it again from the
                            // updated fields.
                            cmd_data.parse_str = "";
                            cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true,true);
                            // The same check as on entry runs again with the chosen node id. Only
                            // after it passes is node_id reset to 0 and the item appended, with
                            // num_event kept equal to the list growth.
                            if(checkSceneItemSelectedState(0,room_data,cmd_data,true)){
                                cmd_data.node_id=0;
                                button.setBackgroundResource(R.drawable.zwave_room_trigger_scene_list);
                                scene_single_data.event_cmd_Status_list.add(cmd_data);
                                scene_single_data.num_event++;
                                finishAndSendSceneData();
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.cancel,(dialog1, which) -> {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);})
                .setCancelable(false)
                .create();

        return alertDialog_input;
    }

}
