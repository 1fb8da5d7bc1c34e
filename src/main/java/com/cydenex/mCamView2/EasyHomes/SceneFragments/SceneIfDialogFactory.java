/*
 * Builds the Android dialogs that set one "if" condition of a scene, either for a room's sensors
 * or for one command status of a Z-Wave device. switchDeviceDialog checks the capability flags of
 * a ZwaveSceneAllInfoData.CmdStatus in a fixed order and picks a dialog kind: on/off, numeric
 * compare, level seekbar, shape, swipe or alarm-sound. A few flags are instead handled by other
 * dialog classes, or by writing a fixed command at once. Each dialog fills its views from the
 * CmdStatus and checks the trigger delay (0 to 3600). On OK it writes the choice into the
 * CmdStatus fields and parameter bytes, then adds it to the view model as a new condition or uses
 * it to update the given SceneCmdClass. The hold/release flags and muti_switch_value are static,
 * so every dialog built here shares them, and a value one dialog leaves behind is seen by the
 * next.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.SceneSupportType;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is static, and no factory method below calls show on the dialog it returns; the
 * only dialogs shown here are the small alerts raised from inside OK handlers.
 */
@SuppressWarnings("deprecation")
public class SceneIfDialogFactory {
    /**
     * These flags are shared by every dialog built here because they are static.
     * switch_multilevel_AlertDialog clears them when it builds a dialog, and initHitBtnAction and
     * initNormalHitBtnAction reset them again. The button and checkbox listeners keep hold and
     * release from being set together.
     */
    private static AtomicBoolean isStatusHold=new AtomicBoolean(false);
    private static AtomicBoolean isStatusRelease=new AtomicBoolean(false);

    /**
     * Picks the room dialog when the view model reports a sensor node among the room's
     * temperature, humidity and luminance node ids. Otherwise it returns a plain notice dialog
     * whose OK does nothing, and cmd_data is left untouched.
     */
    public static AlertCustomDialog switchRoomDialog(Context context, final ZwaveSceneThenSeleteViewModel viewModel,
                                                     ZwaveRoomInfoData room_data, ZwaveSceneAllInfoData.CmdStatus cmd_data) {
        AlertCustomDialog dialog;
        // The three node ids are passed as stored on the room; the same fields are read again by
        // room_sensor_setting_AlertDialog to enable or disable its radio buttons.
        if (viewModel.hasSensorNodeId(room_data.temp_node_id, room_data.humi_node_id, room_data.lux_node_id)) {
            dialog = room_sensor_setting_AlertDialog(context, room_data, viewModel, cmd_data);
            return dialog;
        } else {
            String title = context.getResources().getString(R.string.scene_selete_failed);
            String message =context.getResources().getString(R.string.scene_room_selete_nosensor);

            // This fallback has no view and no cancel handler, so the caller only gets a message
            // that the room has no usable sensor.
            dialog = new AlertCustomDialog(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getResources().getString(R.string.ok), (dialog1, which) -> {})
                    .create();
        }

        return dialog;
    }

    /**
     * Working dimmer or curtain level shared by switch_seekbar_AlertDialog, its button and seekbar
     * listeners and its OK handler. Being static, it carries over between dialogs, so each seekbar
     * dialog sets it again from cmd_data before use.
     */
    static int muti_switch_value;
    /**
     * Builds the room-sensor condition dialog: the user picks temperature, humidity or luminance,
     * a compare direction, a value and a trigger delay. The OK work is done by
     * onRoomSensorSettingOk through RoomSensorSettingPositiveClick.
     */
    public static AlertCustomDialog room_sensor_setting_AlertDialog(Context context, final ZwaveRoomInfoData room_data,
                                                                    final ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data){
        String title= "";
        // room_id is written into cmd_data when the dialog is built, not when OK is pressed, so it
        // stays set even if the user cancels.
        cmd_data.room_id = room_data.room_id;
        LayoutInflater factory = LayoutInflater.from(context);
        final View view_room_sensor_setting = factory.inflate(R.layout.zwave_scene_room_sensor_setting_dialog, null);

        final EditText input_edit_view = (EditText) view_room_sensor_setting.findViewById(R.id.temp_edit);
        // Start-up range of 0 to 189 before any radio is chosen. Each radio listener below calls
        // setFilters, which replaces the whole filter array, so this range lasts only until a
        // radio is checked.
        String minTemperature="0";
        String maxTemperature="189";
        InputFilter[] editFilters = {new InputFilterMinMax(minTemperature, maxTemperature)};
        input_edit_view.setFilters(editFilters);

        // Both spinner entries come from the same string array used by the other compare dialogs;
        // position 0 and 1 are mapped to compare values further down.
        Spinner spinner = (Spinner) view_room_sensor_setting.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);

        // The delay field starts from remain_sec; unlike the device dialogs, the checkbox state
        // here is not set from remain_sec.
        final EditText trigger_after_edit_text = (EditText) view_room_sensor_setting.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_data.remain_sec+"");

        final RadioButton temperature_radio_btn = (RadioButton)view_room_sensor_setting.findViewById(R.id.temperature_radio_btn);
        final RadioButton humidity_radio_btn = (RadioButton)view_room_sensor_setting.findViewById(R.id.humidity_radio_btn);
        final RadioButton luminance_radio_btn = (RadioButton)view_room_sensor_setting.findViewById(R.id.luminance_radio_btn);

        final CheckBox checkBox = (CheckBox)view_room_sensor_setting.findViewById(R.id.checkBox);
        // Unchecking the delay box writes "0" before disabling the field, so the OK handler reads
        // a delay of 0 rather than a stale number.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        // A node id of 0 is treated as "no sensor of this kind in the room", so that radio cannot
        // be picked.
        if (0 == room_data.temp_node_id ){
            temperature_radio_btn.setEnabled(false);
        }

        if ( 0 == room_data.humi_node_id){
            humidity_radio_btn.setEnabled(false);
        }

        if ( 0 == room_data.lux_node_id){
            luminance_radio_btn.setEnabled(false);
        }

        final TextView scale_btn = (TextView)view_room_sensor_setting.findViewById(R.id.temperature_scale_tb);
        // The scale button flips temperature_scale_is_Celsius on this CameraData object itself,
        // and the OK handler later copies the field from the same object into cmd_data, so the
        // scale the user last showed is the one stored.
        final CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        // The button's picture shows the current scale: a value of 1 means Celsius, any other
        // value Fahrenheit.
        if ( 1 == cd.temperature_scale_is_Celsius){
            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
        }
        else{
            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
        }

        // Tapping the scale button converts the typed value to the other scale and flips the
        // scale. Example: 25 in Celsius becomes round(25*1.8+32) = 77 in Fahrenheit; 77 back gives
        // round((77-32)*5/9) = 25.
        scale_btn.setOnClickListener(v -> {
            String value_str = input_edit_view.getText().toString();
            if ( value_str.length() > 0){
                double tempValue;
                // A non-empty field is parsed as a double; the temperature radio only limits
                // length to 3 characters, so the text is whatever the filters let through.
                double dValue = Double.parseDouble(value_str);
                // -1 works as a "no value" marker: a typed -1 is not converted, stays -1 and is
                // then raised to 0 by the clamp below.
                tempValue = -1;
                if ( 1 == cd.temperature_scale_is_Celsius){
                    cd.temperature_scale_is_Celsius = 0;
                    scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    if ( -1 != dValue) {
                        tempValue = (int) Math.round(dValue * 1.8 + 32);
                    }

                    // Negative results are raised to 0, the lowest the field accepts. Example: 20
                    // Fahrenheit gives round(-6.67) = -7 Celsius, shown as 0.
                    if ( tempValue < 0 )
                        tempValue = 0;
                    input_edit_view.setText("" + (int)tempValue);
                }
                else{
                    cd.temperature_scale_is_Celsius = 1;
                    scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    if ( -1 != dValue) {
                        // Fahrenheit to Celsius with rounding. Example: 100 gives round(37.78) =
                        // 38.
                        tempValue = (int) Math.round((dValue - 32) * 5 / 9);
                    }

                    if ( tempValue < 0 )
                        tempValue = 0;

                    input_edit_view.setText("" + (int)tempValue);
                }
            }
            else{
                if ( 1 == cd.temperature_scale_is_Celsius){
                    cd.temperature_scale_is_Celsius = 0;
                    scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                }
                else{
                    cd.temperature_scale_is_Celsius = 1;
                    scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                }
            }
        });

        // Choosing temperature enables the scale button, redraws it for the current scale and
        // clears its text, so only the C or F picture shows. The value filter becomes a
        // 3-character length limit with no numeric range.
        temperature_radio_btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scale_btn.setEnabled(true);
                    if ( 1 == cd.temperature_scale_is_Celsius){
                        scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                    }
                    else{
                        scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                    }

                    InputFilter[] editFilters = new InputFilter[1];
                    editFilters[0] = new InputFilter.LengthFilter(3);
                    input_edit_view.setFilters(editFilters);

                    scale_btn.setText("");
                }
            }
        });

        // Choosing humidity hides the scale picture and shows "%". The second setFilters call
        // replaces the length filter, so only the 0 to 100 range stays in force.
        humidity_radio_btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);

                    InputFilter[] editFilters = new InputFilter[1];
                    editFilters[0] = new InputFilter.LengthFilter(3);
                    input_edit_view.setFilters(editFilters);

                    String minHumi="0";
                    String maxHumi="100"; // For %
                    InputFilter[] editFilters1 = {new InputFilterMinMax(minHumi, maxHumi)};
                    input_edit_view.setFilters(editFilters1);

                    scale_btn.setText("%");
                }
            }
        });

        // Choosing luminance reads the unit from the live device list: the device whose node_id
        // equals the room's lux node, then its first class-49 status flagged for luminance. A "%"
        // unit gives a 0 to 100 range, any other unit 0 to 999 with a LUX label.
        luminance_radio_btn.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    scale_btn.setEnabled(false);
                    scale_btn.setBackgroundResource(R.color.transparent);
                    String scaleStr = "";
                    // If no device or status matches, scaleStr stays empty and the LUX branch is
                    // taken.
                    ArrayList<ZwaveAllInfoData> real_zwave_device_data_list = viewModel.getCurrentDeviceInfoFromRealm();
                    for ( ZwaveAllInfoData device_data : real_zwave_device_data_list) {
                        if (device_data.node_id == room_data.lux_node_id){
                            // Sensor multilevel command class
                            for (ZwaveAllInfoData.CmdStatus cmd_status : device_data.cmd_Status_list) {
                                if ( 49 == cmd_status.cmd_class) {
                                    if ( 1 == cmd_status.support_luminance){
                                        scaleStr = cmd_status.scale_str;
                                        break;
                                    }
                                }
                            }
                            // Stops after the lux device is found, whether or not a luminance
                            // status was in its list.
                            break;
                        }
                    }


                    // As with humidity, the min-max filter set next replaces the length filter
                    // just set.
                    if ( scaleStr.equalsIgnoreCase("%")) {
                        InputFilter[] editFilters = new InputFilter[1];
                        editFilters[0] = new InputFilter.LengthFilter(3);
                        input_edit_view.setFilters(editFilters);

                        String minSetting = "0";
                        String maxSetting = "100"; // For %
                        InputFilter[] editFilters1 = {new InputFilterMinMax(minSetting, maxSetting)};
                        input_edit_view.setFilters(editFilters1);

                        scale_btn.setText("%");
                    }
                    else {
                        InputFilter[] editFilters = new InputFilter[1];
                        editFilters[0] = new InputFilter.LengthFilter(3);
                        input_edit_view.setFilters(editFilters);

                        String minSetting = "0";
                        String maxSetting = "999"; // For LUX
                        InputFilter[] editFilters1 = {new InputFilterMinMax(minSetting, maxSetting)};
                        input_edit_view.setFilters(editFilters1);

                        scale_btn.setText("LUX");
                    }
                }
            }
        });

        // Stored compare values 255 and -1 both select spinner position 0; any other value,
        // including 0 and 1, selects position 1.
        if ( 255 == cmd_data.compare){
            spinner.setSelection(0);
        }
        else if ( -1 ==cmd_data.compare){
            spinner.setSelection(0);
        }
        else {
            spinner.setSelection(1);
        }

        // For a temperature condition the live reading is shown in the scale the user has chosen.
        // Example: live_str "77" with scale_str of a degree sign plus "F", while the user uses
        // Celsius, shows round((77-32)*5/9) = 25.
        if ( 1 == cmd_data.support_temperature){
            double dValue = 0.;
            double tempValue = 0.;
            // A null live_str leaves dValue at 0, so the field shows 0 (or 32 after
            // Celsius-to-Fahrenheit conversion).
            if ( null != cmd_data.live_str)
                dValue = Double.parseDouble(cmd_data.live_str);

            if ( 1 == cd.temperature_scale_is_Celsius){
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                // The stored unit is compared with a degree sign plus a letter; when it already
                // matches the user's scale, the value is only rounded.
                if ( cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "F")) {
                    tempValue = (int) Math.round((dValue - 32) * 5 / 9);
                    // Conversions that go below zero are shown as 0; the unconverted branch does
                    // not clamp.
                    if (tempValue < 0)
                        tempValue = 0;
                    input_edit_view.setText("" + (int) tempValue);
                } else {
                    tempValue = Math.round(dValue);
                    input_edit_view.setText(String.valueOf((int) tempValue));
                }
            }
            else{
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if ( cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "C")) {
                    tempValue = (int) Math.round(dValue * 1.8 + 32);
                    if (tempValue < 0)
                        tempValue = 0;
                    input_edit_view.setText("" + (int) tempValue);
                } else {
                    tempValue = Math.round(dValue);
                    input_edit_view.setText(String.valueOf((int) tempValue));
                }
            }
        }
        else{
            // Humidity and luminance conditions show the stored live text unchanged.
            input_edit_view.setText(cmd_data.live_str);
        }
        // Position 0 stores compare -1 and position 1 stores 1; this is the only place the room
        // dialog changes cmd_data.compare.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if ( 0 == pos){
                    cmd_data.compare = -1;
                }
                else{
                    cmd_data.compare = 1;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The title joins two resource strings with a space; the message is the same trigger text
        // used by the device dialogs.
        title = context.getResources().getString(R.string.zwave_room) + " "+context.getResources().getString(R.string.zwave_device_sensor);
        String message = context.getResources().getString(R.string.set_trigger_push_notification);
        // The OK listener gets every view it needs to read, plus cmd_data and room_data, so the
        // checks and writes happen when OK is pressed. Cancel only hides the soft keyboard and
        // leaves cmd_data as it is, apart from room_id.
        return new AlertCustomDialog(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view_room_sensor_setting)
                .setPositiveButton(R.string.ok, new RoomSensorSettingPositiveClick(view_room_sensor_setting, input_edit_view, trigger_after_edit_text, context, cd, temperature_radio_btn, cmd_data, room_data, humidity_radio_btn, viewModel, luminance_radio_btn))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager)view_room_sensor_setting.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                    }).setCancelable(false).create();
    }

    /**
     * OK of the room sensor dialog (RoomSensorSettingPositiveClick): checks the values and adds the
     * room condition.
     */
    static void onRoomSensorSettingOk(View view_room_sensor_setting, EditText input_edit_view, EditText trigger_after_edit_text, Context context, CameraData cd, RadioButton temperature_radio_btn, ZwaveSceneAllInfoData.CmdStatus cmd_data, ZwaveRoomInfoData room_data, RadioButton humidity_radio_btn, ZwaveSceneThenSeleteViewModel viewModel, RadioButton luminance_radio_btn, DialogInterface dialog, int which) {
        // The keyboard is hidden first so that it does not stay over any alert shown below.
        InputMethodManager imm = (InputMethodManager)view_room_sensor_setting.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);

        // The checks run in order: empty sensor value, empty delay, delay above 3600, temperature
        // out of range; the first failure shows an alert and nothing further is written.
        String dString = trigger_after_edit_text.getText().toString();
        String tempStr = input_edit_view.getText().toString();
        String AlertMessage ="";
        if(tempStr == null || tempStr.equalsIgnoreCase("")){
            AlertMessage =context.getResources().getString(R.string.sensor_value_can_not_be_empty);

            new AlertCustomDialog(context)
                    .setTitle(AlertMessage)
                    .setPositiveButton(R.string.ok, (dialog11, which1) -> {})
                    .setCancelButtonGone()
                    .create().show();
        }
        else if(dString == null || dString.equalsIgnoreCase("")){
            AlertMessage =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

            new AlertCustomDialog(context)
                    .setTitle(AlertMessage)
                    .setPositiveButton(R.string.ok, (dialog12, which2) -> {})
                    .setCancelButtonGone()
                    .create().show();
        }
        else if( 3600 < Integer.parseInt(dString)){
            AlertMessage =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

            new AlertCustomDialog(context)
                    .setTitle(AlertMessage)
                    .setPositiveButton(R.string.ok, (dialog13, which3) -> {})
                    .setCancelButtonGone()
                    .create().show();
        }
        else {
            // The typed value is read as an integer and, for temperature, checked against the
            // range for the scale currently on cd.
            int value = Integer.parseInt(input_edit_view.getText().toString());
            boolean isCelsius = cd.temperature_scale_is_Celsius == 1;
            // SceneUtil decides the range; the error text is picked for Celsius or Fahrenheit to
            // match the check.
            if (temperature_radio_btn.isChecked() && SceneUtil.isTemperatureOutOfRange(value,isCelsius )) {
                int errorMessageResId = isCelsius?R.string.C_higherandLowerBoundValueRange_scene:R.string.F_higherandLowerBoundValueRange_scene;
                AlertMessage = context.getResources().getString(R.string.warning);
                String MessageString = context.getResources().getString(errorMessageResId);
                new MessageDialog(context, AlertMessage, MessageString).setCallback(itemSelected -> {
                }).show();
                // This return comes before remain_sec or any other cmd_data field is written by
                // this handler.
                return;
            }
            // The delay is parsed again from the field rather than reusing dString; both hold the
            // same text.
            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

            // The sensor node is taken from the checked radio; when neither temperature nor
            // humidity is checked, the lux node is used, even if the luminance radio is not
            // checked.
            if (temperature_radio_btn.isChecked()) {
                cmd_data.node_id = room_data.temp_node_id;
            } else if (humidity_radio_btn.isChecked()) {
                cmd_data.node_id = room_data.humi_node_id;
            } else {
                cmd_data.node_id = room_data.lux_node_id;
            }
            // Finds the device with the chosen node and copies its first command status whose
            // capability flag matches the checked radio. If no status matches, cmd_data keeps the
            // command fields it had before.
            ArrayList<ZwaveAllInfoData> real_zwave_device_data_list = viewModel.getCurrentDeviceInfoFromRealm();
            for (ZwaveAllInfoData device_data : real_zwave_device_data_list) {
                if (cmd_data.node_id == device_data.node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_status_list = device_data.cmd_Status_list;
                    int cmd_status_size = cmd_status_list.size();
                    for (int j = 0; j < cmd_status_size; j++) {
                        ZwaveAllInfoData.CmdStatus cmd_status = cmd_status_list.get(j);
                        // Each test needs both the status flag and the matching checked radio, so
                        // a device with several sensor types still gives the status of the chosen
                        // kind.
                        if (1 == cmd_status.support_temperature && temperature_radio_btn.isChecked()) {
                            cmdDataCopy(cmd_data, cmd_status, 0);
                            break;
                        } else if (1 == cmd_status.support_humidity && humidity_radio_btn.isChecked()) {
                            cmdDataCopy(cmd_data, cmd_status, 0);
                            break;
                        } else if (1 == cmd_status.support_luminance && luminance_radio_btn.isChecked()) {
                            cmdDataCopy(cmd_data, cmd_status, 0);
                            break;
                        }
                    }

                    // The outer loop stops at the first device with the node id, whether or not a
                    // status was copied.
                    break;
                }
            }
            // The typed value and the scale in force are stored, parse_str is cleared, and
            // parse_Parameters is called with both trailing flags true, unlike the false, false
            // used by cmdDataCopy.
            cmd_data.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
            cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
            cmd_data.parse_str = "";
            cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true, true);
            // The duplicate check is passed category 3 and the finished condition; false means the
            // same item is already selected.
            boolean isSelected = SceneGeneralMethod.checkSceneItemSelectedState(viewModel, 3, cmd_data);
            if (isSelected) {
                // node_id is reset to 0 just before adding, after it was used above to find the
                // device; the condition keeps the room_id written when the dialog was built.
                cmd_data.node_id = 0;
                viewModel.addIfSelectionToSceneInfo(cmd_data);
            } else {
                // A repeated selection adds nothing; only the failure notice is shown.
                AlertMessage = context.getResources().getString(R.string.scene_selete_failed);
                String MessageString = context.getResources().getString(R.string.scene_item_repeated_selection);

                new AlertCustomDialog(context)
                        .setTitle(AlertMessage)
                        .setMessage(MessageString)
                        .setPositiveButton(context.getResources().getString(R.string.ok), (dialog14, which4) -> {})
                        .create()
                        .show();
            }
        }
    }

    /**
     * Copies the command-related fields of a device status into a scene condition and returns the
     * condition, creating a new one when dest_data is null. Fields not listed, such as remain_sec,
     * compare and live_str, keep their values in dest_data.
     */
    public static ZwaveSceneAllInfoData.CmdStatus cmdDataCopy(ZwaveSceneAllInfoData.CmdStatus dest_data, ZwaveAllInfoData.CmdStatus source_data, int support_wall_switch){
        if ( dest_data == null)
            dest_data = new ZwaveSceneAllInfoData().createCmdStatusObj();
        // support_wall_switch is set from the argument rather than copied; the room dialog passes
        // 0.
        dest_data.support_wall_switch = support_wall_switch;
        dest_data.device_support_type = source_data.device_support_type;
        dest_data.routing_sensor_binary = source_data.routing_sensor_binary;
        dest_data.generic = source_data.generic;
        dest_data.specific = source_data.specific;
        dest_data.cmd_on_off_status = source_data.cmd_on_off_status;
        dest_data.cmdLen = source_data.cmdLen;
        dest_data.cmd_class = source_data.cmd_class;
        dest_data.cmd = source_data.cmd;
        // copyOfRange over the full length gives dest_data its own array, so later byte edits in
        // the dialogs do not reach the device list's parameters.
        dest_data.parameters = Arrays.copyOfRange( source_data.parameters, 0, source_data.parameters.length);
        // Re-parses the copied bytes with both trailing flags false, after all type fields above
        // have been copied, since the parse uses them.
        dest_data.parse_Parameters(dest_data.generic, dest_data.specific, dest_data.device_support_type, dest_data.routing_sensor_binary, false, false);

        return dest_data;
    }

    /**
     * Chooses and builds the condition dialog for one device command status. The tests run top to
     * bottom and the first true one wins, so a status with several flags set is handled by the
     * earliest matching branch. Callers get null whenever no AlertCustomDialog is assigned: flags
     * with no dialog, branches that build a different dialog class, and branches that write a
     * fixed command at once.
     */
    public static AlertCustomDialog switchDeviceDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel,
                                                       ZwaveAllInfoData device_data, ZwaveSceneAllInfoData.CmdStatus cmd_status, SceneCmdClass sceneCmdClass){
        AlertCustomDialog dialog = null;
        if ( 1 == cmd_status.support_smoke) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( 1 == cmd_status.support_general_purpose){
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( (cmd_status.cmd_class == 254) && (cmd_status.support_inactive_alarm > 0)){
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( 1 == cmd_status.support_tilt_detection){
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( 1 == cmd_status.support_notification_v4){
            YaleDoorLockSceneDialog yaleDoorLockSceneDialog = new YaleDoorLockSceneDialog(context, cmd_status, () -> {
                if (sceneCmdClass == null) {
                    viewModel.addIfSelectionToSceneInfo(cmd_status);
                } else {
                    viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
                }
            });
            return dialog;
        } else if ( 1 == cmd_status.support_motion) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( 1 == cmd_status.support_window_door) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            return dialog;
        } else if ( 1 == cmd_status.support_luminance) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_multilevel_sensor) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_temperature) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( cmd_status.support_scene_control > 0) {
            int graphicalControl = 0;
            int not54Gateway = 0;
            int support_swipe_gateway = 0;
            int isNessAlarm = 0;
            // Central scene command class
            for (ZwaveAllInfoData.CmdStatus status : device_data.cmd_Status_list) {
                if ( status.cmd_class == 91) {
                    // The graphical check uses the device's manufacturer id; the swipe test is
                    // only reached when that check fails, so one status cannot set both.
                    if (DeviceUtil.isGraphicSceneCOntrol(device_data.manufacturerId)) {
                        graphicalControl = 1;
                    } else if (status.support_scene_control == 3){
                        support_swipe_gateway = 1;
                    }
                    // Device types are compared by enum ordinal.
                    if (device_data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        not54Gateway = 1;
                    }

                    if ( DeviceUtil.isNessDevice(device_data.manufacturerId)){
                        isNessAlarm = 1;
                    }
                    // Only the first class-91 status is examined; if none exists all flags stay 0
                    // and the numeric dialog is used.
                    break;
                }
            }

            if (graphicalControl == 1) {
                dialog = for_sceneShape_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
            } else if (support_swipe_gateway == 1) {
                dialog = for_sceneSwipe_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
            } else if (not54Gateway == 1) {
                // Like the earlier separate dialogs, these two are built with an add-or-update
                // callback and leave dialog null.
                AbusGatewaySceneAlarmDialog abusGatewaySceneAlarmDialog = new AbusGatewaySceneAlarmDialog(context, cmd_status, () -> {
                    if (sceneCmdClass == null) {
                        viewModel.addIfSelectionToSceneInfo(cmd_status);
                    } else {
                        viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
                    }
                });
            } else if ( isNessAlarm == 1){
                NessAlarmStatusDialog nessAlarmStatusDialog = new NessAlarmStatusDialog(context, cmd_status, () -> {
                    if (sceneCmdClass == null) {
                        viewModel.addIfSelectionToSceneInfo(cmd_status);
                    } else {
                        viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
                    }
                });
            } else {
                dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            }
        } else if ( 1 == cmd_status.support_ch4) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_humidity) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_battery) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if (( 1 == cmd_status.support_alarm || 1 == cmd_status.support_buzzer) && cmd_status.isControllble == 0) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_co) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_co2 || 1 == cmd_status.support_heat) {
            // no dialog for these sensors
        } else if ( 1 == cmd_status.support_water) {
           dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_freeze) {
            // no dialog for this sensor
        } else if ( 1 == cmd_status.support_wall_controller) {
            cmd_status.cmdLen = 3;
            cmd_status.cmd_class = 32;
            cmd_status.cmd = 0x01;
            cmd_status.parameters[0] = (byte) 99;
            if (sceneCmdClass == null) {
                viewModel.addIfSelectionToSceneInfo(cmd_status);
            } else {
                viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
            }
        } else if ( 1 == cmd_status.support_panic) {
            cmd_status.cmdLen = 9;
            cmd_status.cmd_class = 113;
            cmd_status.cmd = 0x05;
            cmd_status.parameters[3] = (byte) 0xff;

            if (sceneCmdClass == null) {
                viewModel.addIfSelectionToSceneInfo(cmd_status);
            } else {
                viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
            }
        } else if ( 1 == cmd_status.support_garage) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_tamper) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ((1 == cmd_status.support_aux) || (1 == cmd_status.support_tilt) || (1 == cmd_status.support_glass_break)) {
            // no dialog for these sensors
        } else if ( 1 == cmd_status.support_curtain) {
            dialog = switch_seekbar_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
        } else if ((1 == cmd_status.isControllble ) && ( 1 == cmd_status.support_alarm || 1 == cmd_status.support_buzzer ) && 1 != cmd_status.support_multilevel_switch){
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ((1 == cmd_status.isControllble ) && ( 1 == cmd_status.support_alarm ) && ( 1 == cmd_status.support_buzzer ) && 1 == cmd_status.support_multilevel_switch){
            // multi_sensor ends as 1 when an access-control entry exists, or
            // 10 when an entry reports multilevel switch value 10, and stays 0 otherwise. The
            // value-10 case also turns cmd_status into a plain switch (alarm and buzzer -1, switch
            // 1) before the seekbar opens. A result of 0 opens the siren-sound dialog.
            int multi_sensor = 0;
            // Scans every status of the device with this node id; later entries overwrite
            // multi_sensor, so the last matching entry decides between 1 and 10.
            for ( int j = 0 ; j < viewModel.getCurrentDeviceInfoFromRealm().size() ; j++) {
                if ( cmd_status.node_id == viewModel.getCurrentDeviceInfoFromRealm().get(j).node_id) {
                    for ( int i = 0 ; i < viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.size() ; i++) {
                        if (1 == viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.get(i).support_access_control) {
                            multi_sensor = 1;
                        } else if (10 == viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.get(i).support_multilevel_switch) {
                            cmd_status.support_alarm = -1;
                            cmd_status.support_buzzer = -1;
                            cmd_status.support_switch = 1;
                            multi_sensor = 10;
                        }
                    }
                }
            }
            if ( multi_sensor > 0 && multi_sensor != 10) {
                dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            } else if ( multi_sensor == 10) {
                dialog = switch_seekbar_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
            } else if ( multi_sensor == 0) {
                dialog = for_philioSiren_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
            }
        } else if (1 == cmd_status.support_multichannal_switch) {
            if (cmd_status.parameters[2] == 0x26) {
                dialog = switch_seekbar_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
            } else {
                dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            }
        } else if ( 1 == cmd_status.support_switch ) {
            if ( 1 == cmd_status.support_multilevel_switch ){
                boolean isAbusSwitch = device_data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal();
                if (isAbusSwitch) {
                    AbusGatewaySceneDialog abusGatewaySceneDialog = new AbusGatewaySceneDialog(context, cmd_status, () -> {
                        if (sceneCmdClass == null) {
                            viewModel.addIfSelectionToSceneInfo(cmd_status);
                        } else {
                            viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
                        }
                    });
                } else {
                    dialog = switch_seekbar_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
                }
            } else{
                dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
            }
        } else if ( 1 == cmd_status.support_colorful) {
            dialog = switch_seekbar_AlertDialog(context, viewModel, cmd_status, sceneCmdClass);
        } else if ( 1 == cmd_status.support_colorful_switch) {
        } else if ( 1 == cmd_status.support_switch && (1 == cmd_status.support_alarm || 1 == cmd_status.support_buzzer)) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_power_meter) {
            dialog = switch_multilevel_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_remote_control) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_door_lock) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.support_intrusion) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else if ( 1 == cmd_status.routing_sensor_binary) {
            dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        } else {
            int multi_sensor = 0;
            for ( int j = 0 ; j < viewModel.getCurrentDeviceInfoFromRealm().size() ; j++) {
                if ( cmd_status.node_id == viewModel.getCurrentDeviceInfoFromRealm().get(j).node_id) {
                    for ( int i = 0 ; i < viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.size() ; i++) {
                        if ((1 == viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.get(i).suppor_wired_door_window_detector) && (viewModel.getCurrentDeviceInfoFromRealm().get(j).cmd_Status_list.get(i).support_water != 1)) {
                            multi_sensor = 1;
                        }
                    }
                }
            }
            if ( multi_sensor > 0)
                dialog = switch_binary_AlertDialog(context, viewModel, cmd_status, device_data, sceneCmdClass);
        }
        return dialog;
    }

    /**
     * A null SceneCmdClass means the condition is new and is added; otherwise the given entry is
     * updated with cmd_status.
     */
    private static void addOrUpdateSelection(SceneCmdClass sceneCmdClass, ZwaveSceneThenSeleteViewModel viewModel, ZwaveSceneAllInfoData.CmdStatus cmd_status) {
        if (sceneCmdClass == null) {
            viewModel.addIfSelectionToSceneInfo(cmd_status);
        } else {
            viewModel.updateSelectionToSceneInfo(cmd_status, sceneCmdClass);
        }
    }

    /**
     * Builds the on/off condition dialog used by most binary sensors, switches, locks, sirens and
     * remotes. The OK handler turns the chosen radio into bytes for the status's command class,
     * re-parses them for most classes, and adds or updates the condition.
     */
    public static AlertCustomDialog switch_binary_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_status, ZwaveAllInfoData device_data, final SceneCmdClass sceneCmdClass){

        LayoutInflater factory = LayoutInflater.from(context);
        final View view_led_switch_setting = factory.inflate(R.layout.zwave_switch_condition_push, null);
        TextView textView = (TextView)view_led_switch_setting.findViewById(R.id.textView);
        textView.setText(context.getResources().getString(R.string.set_trigger_push_notification));

        final RadioButton switch_on_radio = (RadioButton)view_led_switch_setting.findViewById(R.id.switch_on_radio);
        final RadioButton switch_off_radio = (RadioButton)view_led_switch_setting.findViewById(R.id.switch_off_radio);
        // A stored cmd_on_off_status of 0 preselects "off"; any other value preselects "on".
        if ( 0 == cmd_status.cmd_on_off_status){
            switch_on_radio.setChecked(false);
            switch_off_radio.setChecked(true);
        }
        else{
            switch_on_radio.setChecked(true);
            switch_off_radio.setChecked(false);
        }

        // The radio labels depend on the kind of device, and the first matching flag wins; a
        // status with none of these flags keeps the labels from the layout.
        if ( 1 == cmd_status.support_window_door){
            switch_on_radio.setText(context.getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(context.getString(R.string.schedule_close_circuit));
        }
        else if ( 1 == cmd_status.support_curtain){
            switch_on_radio.setText(context.getString(R.string.schedule_open_circuit));
            switch_off_radio.setText(context.getString(R.string.close));
        }
        else if ( 1 == cmd_status.support_door_lock){
            switch_on_radio.setText(R.string.unlock);
            switch_off_radio.setText(R.string.lock);
        }
        else if ( 1 == cmd_status.support_remote_control){
            switch_on_radio.setText(R.string.click);
            switch_off_radio.setText(R.string.held);
        }
        else if (1 == cmd_status.support_multichannal_switch && DeviceUtil.isNessZone(device_data.manufacturerId)){
            switch_on_radio.setText(R.string.unsealed);
            switch_off_radio.setText(R.string.sealed);
        }

        (view_led_switch_setting.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText)view_led_switch_setting.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_status.remain_sec+"");
        CheckBox checkBox = (CheckBox)view_led_switch_setting.findViewById(R.id.checkBox);
        if ( cmd_status.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
            checkBox.setChecked(false);
        }
        else{
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        // Unchecking the delay box writes "0", so the OK handler reads a delay of 0.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });
        String title ="";
        // Switch-like flags give a switch title, refined to lock, siren or barrier; remotes get
        // the scene title; anything else gets a sensor title, refined by the first matching sensor
        // flag in the chain.
        if ( 1 == cmd_status.support_switch || 1 == cmd_status.support_door_lock || 1 == cmd_status.support_alarm || 1 == cmd_status.support_buzzer || 1 == cmd_status.support_multichannal_switch || 1 == cmd_status.support_garage) {
            title = context.getResources().getString(R.string.zwave_device_switch);
            if (1 == cmd_status.support_door_lock)
                title = context.getResources().getString(R.string.zwave_device_door_lock);
            else if (1 == cmd_status.support_alarm || 1 == cmd_status.support_buzzer) {
                title = context.getResources().getString(R.string.zwave_device_siren);
            } else if (1 == cmd_status.support_garage) {
                title = context.getResources().getString(R.string.zwave_device_barrier);
            }
        }
        else if( 1 == cmd_status.support_remote_control) {
            title = context.getResources().getString(R.string.scene_activation);
        }
        else {
            title = context.getResources().getString(R.string.zwave_device_sensor);
            if ( 1 == cmd_status.support_tamper) {
                title = context.getResources().getString(R.string.zwave_device_tamper);
            } else if ( 1 == cmd_status.support_battery) {
                title = context.getResources().getString(R.string.zwave_device_battery);
            } else if ( 1 == cmd_status.support_temperature) {
                title = context.getResources().getString(R.string.zwave_device_temperature);
            } else if ( 1 == cmd_status.support_humidity) {
                title = context.getResources().getString(R.string.zwave_device_humidity);
            } else if ( 1 == cmd_status.support_luminance) {
                title = context.getResources().getString(R.string.zwave_device_luminance);
            } else if ( 1 == cmd_status.support_power_meter) {
                title = context.getResources().getString(R.string.zwave_device_power_meter);
            } else if ( 1 == cmd_status.support_window_door) {
                title = context.getResources().getString(R.string.zwave_device_door_window);
            } else if ( 1 == cmd_status.support_smoke) {
                title = context.getResources().getString(R.string.zwave_device_smoke);
            } else if ( 1 == cmd_status.support_motion) {
                title = context.getResources().getString(R.string.zwave_device_motion);
            } else if ( 1 == cmd_status.support_water) {
                title = context.getResources().getString(R.string.zwave_device_water);
            } else if ( 1 == cmd_status.support_panic) {
                title = context.getResources().getString(R.string.zwave_device_panic);
            } else if ( 1 == cmd_status.support_intrusion) {
                title = context.getResources().getString(R.string.zwave_device_intrusion);
            } else if ( 1 == cmd_status.support_co) {
                title = context.getResources().getString(R.string.zwave_device_co);
            } else if ( 1 == cmd_status.support_tilt_detection) {
                title = context.getResources().getString(R.string.zwave_device_tilt);
            } else if ( 1 == cmd_status.support_general_purpose) {
                // The mold-detector title needs the condition's own class to be 48 and any status
                // of the device with support_mold_detection above 0; otherwise the generic sensor
                // title stays.
                for ( ZwaveAllInfoData.CmdStatus cmdStatus : device_data.cmd_Status_list) {
                    if (48 == cmd_status.cmd_class && cmdStatus.support_mold_detection > 0) {
                        title = context.getResources().getString(R.string.zwave_device_mold_detector);
                        break;
                    }
                }
            } else if ( 1 == cmd_status.support_inactive_alarm) {
                title = context.getResources().getString(R.string.zwave_device_inactive_alarm);
            }
        }

        // Cancel only hides the keyboard; OK validates the delay, then writes the condition.
        return new AlertCustomDialog(context)
                .setTitle(title)
                .setView(view_led_switch_setting)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager)view_led_switch_setting.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

                    String AlertTitle ="";
                    String dString = trigger_after_edit_text.getText().toString();
                    // Delay checks: empty text, then a value above 3600. Either failure shows an
                    // alert and leaves cmd_status unchanged.
                    if(dString == null || dString.equalsIgnoreCase("")){
                        AlertTitle =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

                        new AlertCustomDialog(context)
                                .setTitle(AlertTitle)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {})
                                .setCancelButtonGone()
                                .show();
                    }
                    else if( 3600 < Integer.parseInt(dString)){
                        AlertTitle =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

                        new AlertCustomDialog(context)
                                .setTitle(AlertTitle)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {})
                                .setCancelButtonGone()
                                .show();
                    }
                    else {
                        // From here the delay is written before the command bytes, so every class
                        // below ends with the new remain_sec.
                        cmd_status.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

                        int onOffValue = 0;
                        // for door locks the "off" radio (lock) is the active state
                        boolean isOn;
                        // For door locks the second radio, labelled lock, maps to 0xff; for every
                        // other kind the first radio does. Example: a lock with "lock" checked
                        // gives isOn true and onOffValue 0xff.
                        if (1 == cmd_status.support_door_lock) {
                            isOn = switch_off_radio.isChecked();
                            if (isOn) {
                                onOffValue = 0xff;
                            } else {
                                onOffValue = 0;
                            }
                        }
                        else {
                            isOn = switch_on_radio.isChecked();
                            if (isOn) {
                                onOffValue = 0xff;
                            } else {
                                onOffValue = 0;
                            }
                        }
                        // Z-Wave command class ids
                        switch(cmd_status.cmd_class){
                            // Classes 37 and 98 take the value straight into parameter byte 0:
                            // 0xff for on, 0 for off.
                            case 37:
                            case 98:
                                cmd_status.parameters[0] = (byte) onOffValue;
                                break;
                            // Class 38 uses 0x63 for on instead of 0xff, and 0 for off.
                            case 38:
                                if (isOn){
                                    onOffValue = 0x63;
                                }
                                cmd_status.parameters[0] = (byte) onOffValue;
                                break;
                            // Class 43 reads the first radio directly, not isOn: checked gives 1,
                            // otherwise 2.
                            case 43:
                                if (switch_on_radio.isChecked()) {
                                    cmd_status.parameters[0] = 1;
                                } else {
                                    cmd_status.parameters[0] = 2;
                                }
                                break;
                            // Classes 48 and 254 also read the first radio directly: 0xff when
                            // checked, 0 otherwise.
                            case 48:
                            case 254:
                                if (switch_on_radio.isChecked()){
                                    cmd_status.parameters[0] = (byte) 0xff;
                                }
                                else{
                                    cmd_status.parameters[0] = 0;
                                }
                                break;
                            // Class 51 is rewritten as a class 38 command 0x03 of length 3 with
                            // 0x63 or 0 in byte 0, so when the condition is opened again it
                            // follows the class 38 path.
                            case 51:
                                if (isOn){
                                    onOffValue = 0x63;
                                }
                                cmd_status.parameters[0] = (byte) onOffValue;
                                cmd_status.cmdLen = 3;
                                cmd_status.cmd_class = 38;
                                cmd_status.cmd = 0x03;
                                break;
                            // Class 96 wraps an inner command: parameters[2] holds the inner
                            // class. When it is 113, bytes 7, 8 and 9 play the roles that bytes 3,
                            // 4 and 5 play in the plain class 113 case below, four bytes further
                            // on.
                            case 96:
                                if (switch_on_radio.isChecked()) {
                                    isOn = true;
                                }
                                if ( cmd_status.parameters[2] == 113) {
                                    // Inner-class 113 types 0x01, 0x02, 0x05, 0x07 and 0x12 take
                                    // 0xff or 0 in byte 7; type 0x06 takes 0x16 or 0x17 in byte 9;
                                    // any other type leaves the bytes as they were.
                                    if (cmd_status.parameters[8] == 0x01 || cmd_status.parameters[8] == 0x02 || cmd_status.parameters[8] == 0x05) {
                                        if (isOn) {
                                            cmd_status.parameters[7] = (byte) 0xff;
                                        } else {
                                            cmd_status.parameters[7] = (byte) 0x00;
                                        }
                                    } else if (cmd_status.parameters[8] == 0x06) {
                                        if (isOn) {
                                            cmd_status.parameters[9] = (byte) 0x16;
                                        } else {
                                            cmd_status.parameters[9] = (byte) 0x17;
                                        }
                                    } else if (cmd_status.parameters[8] == 0x07 || cmd_status.parameters[8] == 0x12) {
                                        if (isOn) {
                                            cmd_status.parameters[7] = (byte) 0xff;
                                        } else {
                                            cmd_status.parameters[7] = (byte) 0x00;
                                        }
                                    }
                                } else {
                                    // Other inner classes get byte 1 set to 0 and byte 3 set to 3,
                                    // then byte 4 set to the on level (0x63 when the inner class
                                    // is 0x26, otherwise 0xff) or 0. cmd_on_off_status is kept in
                                    // step so the next opening preselects the same radio.
                                    if (isOn) {
                                        cmd_status.parameters[1] = 0x00;
                                        cmd_status.parameters[3] = 0x03;
                                        if (cmd_status.parameters[2] == 0x26) {
                                            cmd_status.parameters[4] = (byte) 0x63;
                                        } else {
                                            cmd_status.parameters[4] = (byte) 0xff;
                                        }
                                        cmd_status.cmd_on_off_status = 1;
                                    } else {
                                        cmd_status.parameters[1] = 0x00;
                                        cmd_status.parameters[3] = 0x03;
                                        cmd_status.parameters[4] = 0x00;
                                        cmd_status.cmd_on_off_status = 0;
                                    }
                                }
                                break;
                            case 102:
                                // Class 102 is on when either the first radio is checked or isOn
                                // is true.
                                if (switch_on_radio.isChecked() || isOn) {
                                    cmd_status.parameters[0] = (byte) 0xff;
                                } else {
                                    cmd_status.parameters[0] = 0;
                                }
                                break;
                            case 113:
                                // For plain class 113, byte 4 picks which byte changes: types
                                // 0x01, 0x02, 0x05, 0x07 and 0x12 write 0xff or 0 to byte 3, type
                                // 0x06 writes 0x16 or 0x17 to byte 5, and other types write
                                // nothing.
                                if ( cmd_status.parameters[4] == 0x01 || cmd_status.parameters[4] == 0x02 || cmd_status.parameters[4] == 0x05) {
                                    if (isOn) {
                                        cmd_status.parameters[3] = (byte) 0xff;
                                    } else {
                                        cmd_status.parameters[3] = (byte) 0x00;
                                    }
                                } else if ( cmd_status.parameters[4] == 0x06) {
                                    if (isOn) {
                                        cmd_status.parameters[5] = (byte) 0x16;
                                    } else {
                                        cmd_status.parameters[5] = (byte) 0x17;
                                    }
                                } else if ( cmd_status.parameters[4] == 0x07) {
                                    if (isOn) {
                                        cmd_status.parameters[3] = (byte) 0xff;
                                    } else {
                                        cmd_status.parameters[3] = (byte) 0x00;
                                    }
                                } else if ( cmd_status.parameters[4] == 0x12) {
                                    if (isOn) {
                                        cmd_status.parameters[3] = (byte) 0xff;
                                    } else {
                                        cmd_status.parameters[3] = (byte) 0x00;
                                    }
                                }

                                break;
                            case 156:
                                // Class 156 keeps its on/off value in byte 2 rather than byte 0.
                                cmd_status.parameters[2] = (byte) onOffValue;
                                break;
                            default:
                                break;
                        }
                        // Class 96 conditions are stored without re-parsing; all other classes
                        // clear parse_str and re-parse the edited bytes before the add or update.
                        if ( cmd_status.cmd_class == 96) {
                            addOrUpdateSelection(sceneCmdClass, viewModel, cmd_status);
                        } else {
                            cmd_status.parse_str = "";
                            cmd_status.parse_Parameters(cmd_status.generic, cmd_status.specific, cmd_status.device_support_type, cmd_status.routing_sensor_binary, false, false);
                            addOrUpdateSelection(sceneCmdClass, viewModel, cmd_status);
                        }
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager)view_led_switch_setting.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);
                }).setCancelable(false).create();
    }

    /**
     * Builds the numeric compare dialog used for temperature, multilevel sensors, luminance, power
     * meters, scene controllers and the default percentage case. Each kind sets its own range
     * filter, unit label and prefill; OK is handled by onSwitchMultilevelOk through
     * SwitchMultilevelPositiveClick.
     */
    public static AlertCustomDialog switch_multilevel_AlertDialog (Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data, ZwaveAllInfoData device_data, final SceneCmdClass sceneCmdClass){

        String title= "";

        LayoutInflater factory = LayoutInflater.from(context);
        final View temperature_all_dialog = factory.inflate(R.layout.zwave_push_temperature_dialog, null);
        // The shared hold/release flags are cleared for each new dialog so a choice left by an
        // earlier dialog does not count as selected here.
        isStatusHold.set(false);
        isStatusRelease.set(false);
        final EditText input_edit_view = (EditText) temperature_all_dialog.findViewById(R.id.temp_edit);
        final TextView info_message_view = temperature_all_dialog.findViewById(R.id.textView);

        // Default 3-character length limit; every kind below except temperature replaces it with a
        // min-max filter, so temperature keeps only this limit until the scale button is tapped.
        InputFilter[] editFilters = new InputFilter[1];
        editFilters[0] = new InputFilter.LengthFilter(3);
        input_edit_view.setFilters(editFilters);

        Spinner spinner = (Spinner) temperature_all_dialog.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);

        (temperature_all_dialog.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText)temperature_all_dialog.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_data.remain_sec+"");
        final TextView scale_btn = (TextView)temperature_all_dialog.findViewById(R.id.temperature_scale_tb);
        final TextView remote_control_textView = temperature_all_dialog.findViewById(R.id.for_scene_remote_control);

        final CheckBox checkBox = (CheckBox)temperature_all_dialog.findViewById(R.id.checkBox);
        final CheckBox doubleClickBox = (CheckBox)temperature_all_dialog.findViewById(R.id.doubleClickBox);
        final TextView doubleClickText = (TextView)temperature_all_dialog.findViewById(R.id.doubleClickText);
        final EditText timesEditText = (EditText)temperature_all_dialog.findViewById(R.id.timesEditText);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        // The delay checkbox starts checked only when remain_sec is not 0, and the field is
        // enabled to match.
        if (cmd_data.remain_sec == 0) {
            trigger_after_edit_text.setEnabled(false);
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        if ( 1 == cmd_data.support_temperature){
            final CameraData cd = viewModel.getCurrentCameraDataFromRealm();

            // The scale toggle here also clamps and sets a range: Fahrenheit results are kept in 0
            // to 255, Celsius in 0 to 124. Example: 60 Celsius becomes round(140) = 140
            // Fahrenheit; 300 Fahrenheit becomes 149 Celsius, then clamped to 124.
            scale_btn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    String value_str = input_edit_view.getText().toString();
                    if ( value_str.length() > 0){
                        int tempValue;
                        double dValue = Double.parseDouble(value_str);
                        tempValue = -1;
                        if ( 1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                            // As in the room dialog, a typed -1 is not converted and ends as 0
                            // after the clamp.
                            if ( -1 != dValue) {
                                tempValue = (int) Math.round(dValue * 1.8 + 32);
                            }

                            if ( tempValue < 0 )
                                tempValue = 0;

                            if (tempValue > 255)
                                tempValue = 255;

                            // The new range filter is set before the converted text, so the filter
                            // applies to the value written next.
                            String minF="0";
                            String maxF="255"; // For F
                            InputFilter[] editFilters = {new InputFilterMinMax(minF, maxF)};
                            input_edit_view.setFilters(editFilters);

                            input_edit_view.setText("" + tempValue);
                        }
                        else{
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                            if ( -1 != dValue) {
                                tempValue = (int) Math.round((dValue - 32) * 5 / 9);
                            }

                            if ( tempValue < 0 )
                                tempValue = 0;

                            if (tempValue > 124)
                                tempValue = 124;

                            String minC="0";
                            String maxC="124"; // For C
                            InputFilter[] editFilters = {new InputFilterMinMax(minC, maxC)};
                            input_edit_view.setFilters(editFilters);

                            input_edit_view.setText("" + tempValue);
                        }
                    }
                    else{
                        // With an empty field only the scale and its picture change.
                        if ( 1 == cd.temperature_scale_is_Celsius){
                            cd.temperature_scale_is_Celsius = 0;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                        }
                        else{
                            cd.temperature_scale_is_Celsius = 1;
                            scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                        }
                    }
                }
            });
        }
        else if (1 == cmd_data.support_multilevel_sensor) {
            // Byte 1 of the parameters describes the reading: bits 5 to 7 give SensorUnit and the
            // low 3 bits give SensorSize. Example: 0x42 gives SensorUnit 2 and SensorSize 2.
            int SensorType = cmd_data.parameters[1];
            int SensorUnit = (SensorType >> 5) & 0x07;
            int SensorSize = SensorType & 0x07;
            // The maximum follows SensorSize: 4 gives Integer.MAX_VALUE, 2 gives 32767, anything
            // else 127.
            int maxValue = 127; // 1 Bytes
            if (SensorSize == 4) {
                maxValue = Integer.MAX_VALUE; // 4 Bytes
            } else if (SensorSize == 2) {
                maxValue = 32767; // 2 Bytes
            }

            if (SensorUnit != 0) {
                // A non-zero SensorUnit divides the maximum by 10 to that power. Example:
                // SensorSize 2, SensorUnit 2 gives 32767/100 = 327, so the range is 0 to 327.
                maxValue = (int) (maxValue / (Math.pow(10, SensorUnit)));
            }

            String minMulti = "0";
            String maxMulti = String.valueOf(maxValue);
            InputFilter[] editFilters1 = {new InputFilterMinMax(minMulti, maxMulti)};
            input_edit_view.setFilters(editFilters1);

            scale_btn.setText("");
        }
        else if ( 1 == cmd_data.support_luminance) {
            // Luminance with a "%" unit allows 0 to 100; any other unit allows 0 to 999 and shows
            // LUX.
            if (cmd_data.scale_str.equalsIgnoreCase("%")) {
                String minSetting = "0";
                String maxSetting = "100"; // For %
                InputFilter[] editFilters1 = {new InputFilterMinMax(minSetting, maxSetting)};
                input_edit_view.setFilters(editFilters1);

                scale_btn.setText("%");
            }
            else {
                String minSetting = "0";
                String maxSetting = "999"; // For LUX
                InputFilter[] editFilters1 = {new InputFilterMinMax(minSetting, maxSetting)};
                input_edit_view.setFilters(editFilters1);

                scale_btn.setText("LUX");
            }
        }
        else if(1 == cmd_data.support_scene_control){
            (temperature_all_dialog.findViewById(R.id.trigger_after_layout)).setVisibility(View.GONE);
            String minControl="0";
            String maxControl="255";
            InputFilter[] editFilters1 = {new InputFilterMinMax(minControl, maxControl)};
            input_edit_view.setFilters(editFilters1);
            scale_btn.setText("");
            spinner.setVisibility(View.GONE);

            int sceneSupportCount = 0;
            if ( 1 == device_data.isSceneControllerSupportCH8){
                String minControlNormal="1";
                String maxControlNormal="8";
                InputFilter[] editFilters2 = {new InputFilterMinMax(minControlNormal, maxControlNormal)};
                input_edit_view.setFilters(editFilters2);
                input_edit_view.setHint(minControlNormal + "~" + maxControlNormal);
            }

            // 91: central scene command class
            for (ZwaveAllInfoData.CmdStatus cmdStatus : device_data.cmd_Status_list) {
                // Type 2 takes a count of 1 to 5 labelled "times" and shows the hold and release
                // buttons, with no button preselected (index -1).
                if (cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 2) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "5")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~5");
                    scale_btn.setTextColor(context.getResources().getColor(R.color.black));
                    scale_btn.setText("times");
                    initHitBtnLayout(temperature_all_dialog);
                    initHitBtnAction(temperature_all_dialog, input_edit_view, -1);
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 3) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "6")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~6");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 4) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("0", "255")};
                    input_edit_view.setFilters(editFilters2);
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 5) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "2")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~2");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 6) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "6")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~6");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 7) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "6")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~6");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 8) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "8")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~8");
                    temperature_all_dialog.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 10) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "4")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~4");
                    // Types 10 and 11 reuse the double-click row but label it as a long press.
                    doubleClickText.setText(R.string.long_pressed);
                    temperature_all_dialog.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 11) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "2")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~2");
                    doubleClickText.setText(R.string.long_pressed);
                    temperature_all_dialog.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 13) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "8")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~8");
                    temperature_all_dialog.findViewById(R.id.doubleclickLayout).setVisibility(View.VISIBLE);
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && cmdStatus.support_scene_control == 12) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("2", "5")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("2~5");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91 && device_data.device_type.ordinal() ==  AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "4")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~4");
                    sceneSupportCount = cmdStatus.support_scene_control;
                } else if ( cmdStatus.cmd_class == 91){
                    // Other class-91 statuses get 1 to 7 when the DeviceUtil manufacturer check
                    // matches, and 0 to 255 otherwise; neither records a type.
                    if (DeviceUtil.checkIsPOPPHomeDoorWindowSensorWithTilt(device_data.manufacturerId)){
                        InputFilter[] editFilters2 = {new InputFilterMinMax("1", "7")};
                        input_edit_view.setFilters(editFilters2);
                        input_edit_view.setHint("1~7");
                    }else{
                        // 0 ~ 255
                        InputFilter[] editFilters2 = {new InputFilterMinMax("0", "255")};
                        input_edit_view.setFilters(editFilters2);
                    }

                } else if ( cmdStatus.cmd_class == 148){
                    // 1 ~ 8
                    InputFilter[] editFilters2 = {new InputFilterMinMax("1", "8")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~8");
                }
            }

            // When no recorded type was found and the device reports a supported count (any value
            // above -1), the key range becomes 1 to that count. Example: a count of 4 gives "1~4";
            // a count of 1 gives the hint "1".
            if (sceneSupportCount == 0 && device_data.supportSupportedCounts > -1) {
                int supportCount = device_data.supportSupportedCounts;
                InputFilter[] editFilters2 = {new InputFilterMinMax("1", String.valueOf(supportCount))};
                input_edit_view.setFilters(editFilters2);
                if (supportCount > 1) {
                    input_edit_view.setHint("1~" + supportCount);
                } else {
                    input_edit_view.setHint("1");
                }

                // For devices whose scenes share one set of actions, the hold and release boxes
                // are shown when SceneUtil says those actions are supported, again with nothing
                // preselected.
                if (device_data.sceneSupportType == SceneSupportType.HAS_IDENTICAL){
                    int sceneActionsSetting = device_data.sceneSupportActions;
                    if (SceneUtil.isSupportHeldAndRelease(sceneActionsSetting)){
                        initNormalHitBtnAction(temperature_all_dialog, input_edit_view, -1);
                    }
                    // Action bits map to press counts: 0x01 to 1, 0x08 to 2, 0x10 to 3, 0x20 to 4,
                    // 0x40 to 5. The lowest set count becomes the minimum and the highest the
                    // maximum. Example: 0x19 has bits 0x01, 0x08 and 0x10, giving 1 to 3.
                    int minPressedTimes = 0;
                    int maxPresedTimes = 0;
                    if((sceneActionsSetting&0x01) == 0x01){
                        minPressedTimes = 1;
                        maxPresedTimes = 1;
                    }
                    if((sceneActionsSetting&0x08) == 0x08){
                        if (minPressedTimes == 0){
                            minPressedTimes = 2;
                            maxPresedTimes = 2;
                        }else{
                            maxPresedTimes = 2;
                        }
                    }

                    if((sceneActionsSetting&0x10) == 0x10){
                        if (minPressedTimes == 0){
                            minPressedTimes = 3;
                            maxPresedTimes = 3;
                        }else{
                            maxPresedTimes = 3;
                        }
                    }

                    if((sceneActionsSetting&0x20) == 0x20){
                        if (minPressedTimes == 0){
                            minPressedTimes = 4;
                            maxPresedTimes = 4;
                        }else{
                            maxPresedTimes = 4;
                        }
                    }

                    if((sceneActionsSetting&0x40) == 0x40){
                        if (minPressedTimes == 0){
                            minPressedTimes = 5;
                            maxPresedTimes = 5;
                        }else{
                            maxPresedTimes = 5;
                        }
                    }
                    Log.i("SceneDebug","minKeyPressedTimes:"+minPressedTimes +",maxKeyPressedTimes:"+maxPresedTimes);
                    // The press-count row only appears when more than one count is possible; with
                    // one count, such as 0x08 alone (2 to 2), it stays hidden.
                    if (minPressedTimes != maxPresedTimes){
                        temperature_all_dialog.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
                        timesEditText.setHint( minPressedTimes + "~" + maxPresedTimes);
                        InputFilter[] editFilters3 = {new InputFilterMinMax(String.valueOf(minPressedTimes), String.valueOf(maxPresedTimes))};
                        timesEditText.setFilters(editFilters3);
                    }
                }else if(DeviceUtil.isPSK01(device_data.manufacturerId)){
                    editFilters2 = new InputFilter[]{new InputFilterMinMax("1", "12")};
                    input_edit_view.setFilters(editFilters2);
                    input_edit_view.setHint("1~12");
                    temperature_all_dialog.findViewById(R.id.pressedTimesLayout).setVisibility(View.VISIBLE);
                    timesEditText.setHint("1~2");
                    InputFilter[] editFilters3 = {new InputFilterMinMax(String.valueOf(1), String.valueOf(2))};
                    timesEditText.setFilters(editFilters3);

                    int key_attributes = cmd_data.parameters[1] & 0x07;
                    initNormalHitBtnAction(temperature_all_dialog, input_edit_view, key_attributes);
                }
            }
        }
        else if( 1 == cmd_data.support_power_meter) {
            int precision;
            int scale;
            int scale1;
            int size;
            int precision1;
            // For power meters, byte 1 gives precision in its low 3 bits and scale in bits 5 to 7;
            // class 96 conditions read both from byte 5 instead.
            precision = (cmd_data.parameters[1] ) & 0x07;
            scale = (cmd_data.parameters[1] >> 5) & 0x07;
            if ( 96 == cmd_data.cmd_class) {
                precision1 = (cmd_data.parameters[5]) & 0x07;
                scale1 = (cmd_data.parameters[5] >> 5) & 0x07;
            } else {
                precision1 = precision;
                scale1 = scale;
            }


            // precision1 picks the size limit: 0x01 gives 127, 0x02 gives 32767, 0x04 gives
            // Integer.MAX_VALUE, anything else 127.
            if (precision1 == 0x01) {
                size = 127;
            } else if (precision1 == 0x02) {
                size = 32767;
            } else if (precision1 == 0x04) {
                size = Integer.MAX_VALUE;
            }  else {
                size = 127;
            }
            // The limit is divided by 10 to the scale. Example: byte 0x22 gives precision 2 and
            // scale 1, so the range is 0 to 32767/10 = 3276.
            size = (int) (size / (Math.pow(10, scale1)));
            String minMulti="0";
            String maxMulti=String.valueOf(size);
            InputFilter[] editFilters1 = {new InputFilterMinMax(minMulti, maxMulti)};
            input_edit_view.setFilters(editFilters1);

            // The unit label is the stored scale_str of the condition.
            scale_btn.setText(cmd_data.scale_str);
        }
        else{
            // Any kind not matched above gets a 0 to 100 percentage range.
            String minPercent="0";
            String maxPercent="100"; // For %
            InputFilter[] editFilters1 = {new InputFilterMinMax(minPercent, maxPercent)};
            input_edit_view.setFilters(editFilters1);
            scale_btn.setText("%");
        }

        // Stored compare 255 or -1 selects spinner position 0; anything else selects position 1.
        if ( 255 == cmd_data.compare){
            spinner.setSelection(0);
        }
        else if ( -1 ==cmd_data.compare){
            spinner.setSelection(0);
        }
        else {
            spinner.setSelection(1);
        }

        // Temperature prefill converts the live reading into the user's scale exactly as the room
        // dialog does. Example: a live "25" stored in Celsius shown to a Fahrenheit user becomes
        // 77.
        if ( 1 == cmd_data.support_temperature) {
            double dValue = 0.;
            double tempValue = 0.;
            // A null live_str leaves the reading at 0.
            if ( null != cmd_data.live_str)
                dValue = Double.parseDouble(cmd_data.live_str);

            final CameraData cd = viewModel.getCurrentCameraDataFromRealm();
            if ( 1 == cd.temperature_scale_is_Celsius){
                scale_btn.setBackgroundResource(R.drawable.dialogue_c);
                if ( cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "F")) {
                    tempValue = (int) Math.round((dValue - 32) * 5 / 9);
                    if (tempValue < 0)
                        tempValue = 0;
                    input_edit_view.setText("" + (int) tempValue);
                } else {
                    tempValue = Math.round(dValue);
                    input_edit_view.setText(String.valueOf((int) tempValue));
                }
            } else {
                scale_btn.setBackgroundResource(R.drawable.dialogue_f);
                if ( cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "C")) {
                    tempValue = (int) Math.round(dValue * 1.8 + 32);
                    if (tempValue < 0)
                        tempValue = 0;
                    input_edit_view.setText("" + (int) tempValue);
                } else {
                    tempValue = Math.round(dValue);
                    input_edit_view.setText(String.valueOf((int) tempValue));
                }
            }
        } else{
            // Power meters show cmd_on_off_status rather than live_str.
            if ( 1 == cmd_data.support_power_meter) {
                input_edit_view.setText(cmd_data.cmd_on_off_status+"");
            }
            else if (91 == cmd_data.cmd_class || 43 == cmd_data.cmd_class) {
                outerloop:
                for ( ZwaveAllInfoData.CmdStatus cmd_status : device_data.cmd_Status_list) {
                    if (cmd_status.cmd_class == 91 || cmd_status.cmd_class == 43) {
                        int keyValue;
                        if (cmd_status.support_scene_control == 2) {
                            int key_attributes;
                            // For type 2 the low 3 bits of byte 1 decide: 0 shows 1, any other
                            // value n shows n-1. Example: 0x84 gives 4 and shows 3. For 1 and 2,
                            // initHitBtnAction then empties the field and preselects release or
                            // hold.
                            key_attributes = cmd_data.parameters[1] & 0x07;
                            if (key_attributes == 0x00) {
                                // Pressed
                                input_edit_view.setText("1");
                            } else {
                                // Released
                                input_edit_view.setText((key_attributes - 1) + "");
                            }
                            initHitBtnAction(temperature_all_dialog, input_edit_view, key_attributes);
                            break outerloop;
                        } else if (cmd_status.support_scene_control == 8) {
                            // Types 8 and 13 show the unsigned key number from byte 2; byte 1
                            // equal to 3 checks the double-click box.
                            keyValue = (cmd_data.parameters[2] & 0xFF);
                            if (cmd_data.parameters[1] == 3) {
                                doubleClickBox.setChecked(true);
                                input_edit_view.setText("" + keyValue );
                            }
                            else {
                                doubleClickBox.setChecked(false);
                                input_edit_view.setText("" + keyValue);
                            }
                            break outerloop;
                        }
                        else if (cmd_status.support_scene_control == 13) {
                            keyValue = (cmd_data.parameters[2] & 0xFF);
                            if (cmd_data.parameters[1] == 3) {
                                doubleClickBox.setChecked(true);
                                input_edit_view.setText("" + keyValue );
                            }
                            else {
                                doubleClickBox.setChecked(false);
                                input_edit_view.setText("" + keyValue);
                            }
                            break outerloop;
                        } else if (cmd_status.support_scene_control == 12) {
                            // A byte 2 of 0 shows 0. Otherwise attributes 0x00 and 0x03 to 0x06
                            // show 1 to 5, read from the stored condition's parameters. Any
                            // other attribute leaves live_str as it was.
                            if( cmd_data.parameters[2] == 0) {
                                cmd_data.live_str = "0";
                            } else {
                                switch (cmd_data.parameters[1] & 0x07) {
                                    case 0x00:
                                        cmd_data.live_str = "1";
                                        break;
                                    case 0x03:
                                        cmd_data.live_str = "2";
                                        break;
                                    case 0x04:
                                        cmd_data.live_str = "3";
                                        break;
                                    case 0x05:
                                        cmd_data.live_str = "4";
                                        break;
                                    case 0x06:
                                        cmd_data.live_str = "5";
                                        break;
                                }
                            }
                            input_edit_view.setText(cmd_data.live_str);
                            break outerloop;
                        } else if (cmd_status.support_scene_control == 10 || cmd_status.support_scene_control == 11) {
                            // Types 10 and 11 use byte 1 equal to 2, not 3, to check the
                            // long-press box.
                            keyValue = (cmd_data.parameters[2] & 0xFF);
                            if (cmd_data.parameters[1] == 2) {
                                doubleClickBox.setChecked(true);
                                input_edit_view.setText("" + keyValue );
                            }
                            else {
                                doubleClickBox.setChecked(false);
                                input_edit_view.setText("" + keyValue);
                            }
                            break outerloop;
                        } else {
                            // Any other controller type shows live_str as stored.
                            input_edit_view.setText(cmd_data.live_str);
                            break;
                        }
                    }
                }
            } else {
                input_edit_view.setText(cmd_data.live_str);
            }
        }
        // Position 0 stores compare -1 and position 1 stores 1; for scene control the spinner is
        // hidden and OK later sets compare to 0 anyway.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if ( 0 == pos){
                    cmd_data.compare = -1;
                }
                else{
                    cmd_data.compare = 1;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        String message = "";
        // A switch gets the switch title; otherwise the sensor title is refined by the first
        // matching flag, and scene control also changes the message.
        if ( 1 == cmd_data.support_switch ){
            title = context.getResources().getString(R.string.zwave_device_switch);
            message = context.getResources().getString(R.string.set_trigger_push_notification);
        }
        else{
            title = context.getResources().getString(R.string.zwave_device_sensor);
            message = context.getResources().getString(R.string.set_trigger_push_notification);
            if( 1 == cmd_data.support_scene_control) {
                title = context.getResources().getString(R.string.zwave_specific_remote_control);
                message = context.getResources().getString(R.string.set_remote_control_push_notification);
            } else if ( 1 == cmd_data.support_tamper) {
                title = context.getResources().getString(R.string.zwave_device_tamper);
            } else if ( 1 == cmd_data.support_battery) {
                title = context.getResources().getString(R.string.zwave_device_battery);
            } else if ( 1 == cmd_data.support_temperature) {
                title = context.getResources().getString(R.string.zwave_device_temperature);
            } else if ( 1 == cmd_data.support_humidity) {
                title = context.getResources().getString(R.string.zwave_device_humidity);
            } else if ( 1 == cmd_data.support_luminance) {
                title = context.getResources().getString(R.string.zwave_device_luminance);
            } else if ( 1 == cmd_data.support_power_meter) {
                title = context.getResources().getString(R.string.zwave_device_power_meter);
            } else if ( 1 == cmd_data.support_window_door) {
                title = context.getResources().getString(R.string.zwave_device_door_window);
            } else if ( 1 == cmd_data.support_smoke) {
                title = context.getResources().getString(R.string.zwave_device_smoke);
            } else if ( 1 == cmd_data.support_motion) {
                title = context.getResources().getString(R.string.zwave_device_motion);
            } else if ( 1 == cmd_data.support_water) {
                title = context.getResources().getString(R.string.zwave_device_water);
            } else if ( 1 == cmd_data.support_panic) {
                title = context.getResources().getString(R.string.zwave_device_panic);
            }
        }

        // Scene control with type 1 shows its own message view; other kinds show the info text
        // view. The message text is set on the info view in both cases.
        if(cmd_data.support_scene_control ==1){
            temperature_all_dialog.findViewById(R.id.sceneMessage).setVisibility(View.VISIBLE);
        }
        else {
            info_message_view.setVisibility(View.VISIBLE);
        }
        info_message_view.setText(message);

        // The OK listener gets the views and data it needs, including the double-click box and
        // press-count field, so everything is read when OK is pressed. Cancel only hides the
        // keyboard.
        return new AlertCustomDialog(context)
                .setTitle(title)
                .setView(temperature_all_dialog)
                .setPositiveButton(R.string.ok, new SwitchMultilevelPositiveClick(temperature_all_dialog, input_edit_view, trigger_after_edit_text, context, cmd_data, viewModel, device_data, doubleClickBox, timesEditText, sceneCmdClass))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager) temperature_all_dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);
                })
                .setCancelable(false).create();
    }

    /**
     * OK of the sensor and scene-controller dialog (SwitchMultilevelPositiveClick): checks the
     * values, writes them into the condition and adds or updates it.
     */
    static void onSwitchMultilevelOk(View temperature_all_dialog, EditText input_edit_view, EditText trigger_after_edit_text, Context context, ZwaveSceneAllInfoData.CmdStatus cmd_data, ZwaveSceneThenSeleteViewModel viewModel, ZwaveAllInfoData device_data, CheckBox doubleClickBox, EditText timesEditText, SceneCmdClass sceneCmdClass, DialogInterface dialog, int which) {
        InputMethodManager imm = (InputMethodManager)temperature_all_dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_edit_view.getWindowToken(), 0);

        String dString = trigger_after_edit_text.getText().toString();
        String eString = context.getResources().getString(R.string.sensor_value_can_not_be_empty);
        // The empty-value message is chosen first: an empty field with no hold/release selected
        // gets the scene-number text for scene controllers and the sensor text otherwise.
        eString = input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn() ? (cmd_data.support_scene_control >= 1) ?
                context.getResources().getString(R.string.scene_number_can_not_be_empty) : eString : eString;
        // An empty value is accepted when hold or release is selected, because those choices write
        // fixed codes instead of a number.
        if (input_edit_view.getText().toString().equalsIgnoreCase("") && !isSelectHitBtn()) {
            AlertCustomDialog dialogs = new AlertCustomDialog(context)
                    .setTitle(eString)
                    .setPositiveButton(R.string.ok, (dialog1, which3) -> {})
                    .setCancelButtonGone()
                    .create();
            dialogs.show();
        }
        else if(dString.equalsIgnoreCase("")){
            eString =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

            AlertCustomDialog dialogs = new AlertCustomDialog(context)
                    .setTitle(eString)
                    .setPositiveButton(R.string.ok, (dialog12, which3) -> {})
                    .setCancelButtonGone()
                    .create();
            dialogs.show();
        }
        else if( 3600 < Integer.parseInt(dString)){
            eString =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

            AlertCustomDialog dialogs = new AlertCustomDialog(context)
                    .setTitle(eString)
                    .setPositiveButton(R.string.ok, (dialog13, which3) -> {})
                    .setCancelButtonGone()
                    .create();
            dialogs.show();
        }
        else {
            cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

            // An empty or unreadable value becomes 0; this is the path taken when hold or release
            // is chosen with an empty field.
            try {
                cmd_data.dialog_setting_input_value = Integer.parseInt(input_edit_view.getText().toString());
            } catch (NumberFormatException e) {
                cmd_data.dialog_setting_input_value = 0;
                e.printStackTrace();
            }
            // The scale is read again from the view model's CameraData and copied into the
            // condition.
            CameraData cd = viewModel.getCurrentCameraDataFromRealm();
            cmd_data.temperature_scale_is_Celsius = cd.temperature_scale_is_Celsius;
            cmd_data.parse_str = "";


            // For class 91 the device's first class-91 status decides how bytes 1 and 2 are
            // written, and the loop stops after it.
            if (91 == cmd_data.cmd_class) {
                for ( ZwaveAllInfoData.CmdStatus cmd_status : device_data.cmd_Status_list) {
                    if (cmd_status.cmd_class == 91) {
                        if (cmd_status.support_scene_control == 2) {
                            // index starting from 0
                            if (isStatusHold.get() && !isStatusRelease.get()) {
                                cmd_data.dialog_setting_input_value = 130;
                                cmd_data.parameters[1] = (byte) 0x82;
                            } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                // Released
                                cmd_data.dialog_setting_input_value = 129;
                                cmd_data.parameters[1] = (byte) 0x81;
                            } else {
                                // Otherwise a count of 1 writes 0x80 and a count n writes
                                // 0x80+1+n. Example: 3 gives 0x84, whose low bits 4 show as 3 when
                                // the dialog is opened again.
                                if (cmd_data.dialog_setting_input_value == 1)
                                    cmd_data.parameters[1] = (byte) (0x80);
                                else
                                    cmd_data.parameters[1] = (byte) (0x80 + 0x01 + cmd_data.dialog_setting_input_value);
                            }
                        } else if (cmd_status.support_scene_control == 8) {
                            // Types 8 and 13 write 3 for a double click or 0 for a single press
                            // into byte 1, and the key number into byte 2.
                            if (doubleClickBox.isChecked()) {
                                cmd_data.parameters[1] = (byte) (0x03);
                            } else {
                                cmd_data.parameters[1] = (byte) (0x00);
                            }
                            cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                        } else if (cmd_status.support_scene_control == 12) {
                            // index starting from 1
                            switch(cmd_data.dialog_setting_input_value){
                                // Type 12 maps the typed count to byte 1: 1 to 0x00, 2 to 0x03, 3
                                // to 0x04, 4 to 0x05, 5 to 0x06; any other value leaves byte 1 as
                                // it was. Byte 2 is always 1.
                                case 1:
                                    cmd_data.parameters[1] = (byte) (0x00);
                                    break;
                                case 2:
                                    cmd_data.parameters[1] = (byte) (0x03);
                                    break;
                                case 3:
                                    cmd_data.parameters[1] = (byte) (0x04);
                                    break;
                                case 4:
                                    cmd_data.parameters[1] = (byte) (0x05);
                                    break;
                                case 5:
                                    cmd_data.parameters[1] = (byte) (0x06);
                                    break;
                            }
                            cmd_data.parameters[2] = (byte) 0x01;
                        } else if (cmd_status.support_scene_control == 10 || cmd_status.support_scene_control == 11) {
                            // index starting from 1
                            if (doubleClickBox.isChecked()) {
                                cmd_data.parameters[1] = (byte) (0x02);
                            } else {
                                cmd_data.parameters[1] = (byte) (0x00);
                            }
                            cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                        } else if (cmd_status.support_scene_control == 13) {
                            // index starting from 1
                            if (doubleClickBox.isChecked()) {
                                cmd_data.parameters[1] = (byte) (0x03);
                            } else {
                                cmd_data.parameters[1] = (byte) (0x00);
                            }
                            cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                        } else {
                            // index starting from 1
                            if (isSupportKeyAttributes(temperature_all_dialog)) {
                                if (isSelectHitBtn()) {
                                    if (isStatusHold.get() && !isStatusRelease.get()) {
                                        // 需要一直按住的时候才是held
                                        cmd_data.parameters[1] = (byte) (0x02);
                                    } else if (!isStatusHold.get() && isStatusRelease.get()) {
                                        cmd_data.parameters[1] = (byte) (0x01);
                                    }
                                } else {
                                    // With the press-count row showing, the press box must be
                                    // checked and the count must parse; counts 1 to 5 map to 0x00,
                                    // 0x03, 0x04, 0x05 and 0x06. A failed check shows an alert and
                                    // returns after remain_sec and the value above have been
                                    // written.
                                    if (temperature_all_dialog.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE) {
                                        if (((CheckBox) temperature_all_dialog.findViewById(R.id.pressedClickBox)).isChecked()) {
                                            try {
                                                int times = Integer.parseInt(timesEditText.getText().toString());
                                                switch (times) {
                                                    case 1:
                                                        cmd_data.parameters[1] = (byte) (0x00);
                                                        break;
                                                    case 2:
                                                        cmd_data.parameters[1] = (byte) (0x03);
                                                        break;
                                                    case 3:
                                                        cmd_data.parameters[1] = (byte) (0x04);
                                                        break;
                                                    case 4:
                                                        cmd_data.parameters[1] = (byte) (0x05);
                                                        break;
                                                    case 5:
                                                        cmd_data.parameters[1] = (byte) (0x06);
                                                        break;
                                                }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();


                                                AlertCustomDialog dialogs = new AlertCustomDialog(context)
                                                        .setTitle(R.string.field_cannot_be_empty)
                                                        .setPositiveButton(R.string.ok, null)
                                                        .setCancelButtonGone()
                                                        .create();
                                                dialogs.show();
                                                return;
                                            }
                                        } else {
                                            AlertCustomDialog dialogs = new AlertCustomDialog(context)
                                                    .setTitle(R.string.please_choose_an_action)
                                                    .setPositiveButton(R.string.ok, null)
                                                    .setCancelButtonGone()
                                                    .create();
                                            dialogs.show();
                                            return;
                                        }
                                    } else if (((CheckBox) temperature_all_dialog.findViewById(R.id.pressedClickBox)).isChecked()) {
                                        // One press count only: its code, 3–6 for counts 2–5, else 0.
                                        int actions = device_data.sceneSupportActions;
                                        cmd_data.parameters[1] = (byte) ((actions & 0x40) != 0 ? 6 : (actions & 0x20) != 0 ? 5
                                                : (actions & 0x10) != 0 ? 4 : (actions & 0x08) != 0 ? 3 : 0);
                                    }
                                }
                            } else {
                                // Devices without key attributes always use 0 in byte 1.
                                cmd_data.parameters[1] = (byte) (0x00);
                            }

                            // The key or scene number goes into byte 2 as a byte, so values up to
                            // 255 fit.
                            cmd_data.parameters[2] = (byte) cmd_data.dialog_setting_input_value;
                        }
                        // After encoding, live_str mirrors the typed value, compare is set to 0
                        // and the condition is marked not controllable.
                        cmd_data.live_str = String.valueOf(cmd_data.dialog_setting_input_value);
                        cmd_data.compare = 0;
                        cmd_data.isControllble = 0;
                        break;

                    }
                }
            } else if (cmd_data.cmd_class == 96) {
                // For class 96 only an inner class of 49 is rewritten; other inner classes are
                // stored as they are, without parse_Parameters.
                if ( ((cmd_data.parameters[2] & 0xFF) == 49) ) {
                    int value = cmd_data.dialog_setting_input_value;

                    // Byte 5 holds the scale in bits 5 to 7 and the precision (byte width) in its
                    // low 3 bits.
                    int meter_scale = (cmd_data.parameters[5] >> 5) & 0x07;
                    int precision = (cmd_data.parameters[5]) & 0x07;

                    // When byte 4 is 0x01 and the stored unit and the user's scale differ, the
                    // typed value is converted to the stored unit and nudged by one so converting
                    // back lands on the typed value. Example: 78 Fahrenheit gives (int)25.6 = 25;
                    // 25 back is 77, below 78, so 26 is stored.
                    if ( 0x01 == cmd_data.parameters[4]) {
                        if (cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "C")  && 0 ==cd.temperature_scale_is_Celsius) {
                            value = value - 32;
                            value = (int) (value * 5 / 9.0);
                            int compare_value = (int) (value * 1.8 + 32);
                            if ( compare_value > cmd_data.dialog_setting_input_value)
                                value--;
                            else if ( compare_value < cmd_data.dialog_setting_input_value)
                                value++;
                        }
                        else if (cmd_data.scale_str.equalsIgnoreCase("" + (char) 0x00B0 + "F")  && 1 ==cd.temperature_scale_is_Celsius) {
                            // Celsius typed for a Fahrenheit unit: 25 gives (int)77.0 = 77; 77
                            // back is 25, equal, so 77 is stored.
                            value = (int) (value * 1.8 + 32);
                            int compare_value = (int) ((value - 32) * 5 / 9.0);
                            if ( compare_value > cmd_data.dialog_setting_input_value)
                                value--;
                            else if ( compare_value < cmd_data.dialog_setting_input_value)
                                value++;
                        }
                    }

                    // ByteBuffer.wrap writes into cmd_data.parameters itself, big-endian, starting
                    // at byte 6 after the value is multiplied by 10 to the scale. Example: 26 with
                    // scale 1 and precision 2 becomes 260, written as 0x01 0x04 at bytes 6 and 7.
                    final ByteBuffer byteBuffer2 = ByteBuffer.wrap(cmd_data.parameters);
                    value = (value*(int)(Math.pow(10, meter_scale)));
                    ((Buffer) byteBuffer2).position(6);
                    // Only widths 1, 2 and 4 write bytes; any other precision leaves bytes 6
                    // onward unchanged.
                    switch (precision) {
                        case 0x01:
                            byteBuffer2.put((byte) value);
                            break;
                        case 0x02:
                            byteBuffer2.putShort((short) value);
                            break;
                        case 0x04:
                            byteBuffer2.putInt(value);
                            break;
                    }
                    cmd_data.parameters = byteBuffer2.array();
                }
            } else {
                // Every other class is re-parsed with both trailing flags true; the class 91 and
                // 96 paths do not call parse_Parameters.
                cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, true, true);
            }

            addOrUpdateSelection(sceneCmdClass, viewModel, cmd_data);
        }
    }

    /**
     * Builds the level dialog for dimmers, curtains, colour devices and multilevel switches.
     * muti_switch_value holds the working level from setup to OK; curtains show the level
     * inverted, so the seekbar reads 100 minus the stored value.
     */
    public static AlertCustomDialog switch_seekbar_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data, final SceneCmdClass sceneCmdClass){

        String title= "";
        // Class 96 reads the level from byte 4, and any value from 0x63 upward counts as 100.
        // Other classes use cmd_on_off_status, where 99 is raised to 100 both in the field and in
        // muti_switch_value.
        if ( cmd_data.cmd_class == 96) {
            if((cmd_data.parameters[4] & 0xFF) >= 0x63) {
                muti_switch_value = 100;
            }
            else {
                muti_switch_value = cmd_data.parameters[4] & 0xFF;
            }
        } else {
            if (cmd_data.cmd_on_off_status == 99) {
                cmd_data.cmd_on_off_status = 100;
                muti_switch_value = 100;
            } else {
                muti_switch_value = cmd_data.cmd_on_off_status;
            }
        }

        LayoutInflater factory = LayoutInflater.from(context);
        final View view_led_switch_seek_bar = factory.inflate(R.layout.zwave_switch_muti_level_dialog, null);
        TextView textView = (TextView)view_led_switch_seek_bar.findViewById(R.id.textView);

        Spinner spinner = (Spinner) view_led_switch_seek_bar.findViewById(R.id.zwave_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.zwave_scene_big_small_than, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        spinner.setVisibility(View.VISIBLE);
        // Position 0 stores compare -1 and position 1 stores 1; the spinner's starting position is
        // not set from cmd_data here.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if ( 0 == pos){
                    cmd_data.compare = -1;
                }
                else{
                    cmd_data.compare = 1;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        final SeekBar switch_seek_bar = (SeekBar) view_led_switch_seek_bar.findViewById(R.id.switch_muti_level_seekbar);
        final TextView muti_switch_txt = (TextView) view_led_switch_seek_bar.findViewById(R.id.muti_switch_value_txt);
        final TextView titleTxt = view_led_switch_seek_bar.findViewById(R.id.title_txt);

        (view_led_switch_seek_bar.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText)view_led_switch_seek_bar.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_data.remain_sec+"");
        CheckBox checkBox = (CheckBox)view_led_switch_seek_bar.findViewById(R.id.checkBox);

        RelativeLayout triggerAfterLayout = (RelativeLayout)view_led_switch_seek_bar.findViewById(R.id.dimming_time_layout);
        EditText dimming_time_edit_text = (EditText)view_led_switch_seek_bar.findViewById(R.id.dimming_time_edit_text);

        // The delay box starts checked only when remain_sec is not 0.
        if ( cmd_data.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
            checkBox.setChecked(false);
        }
        else{
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        // Unchecking writes "0" so the delay read by OK is 0.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        titleTxt.setText(titleTxt.getText().toString() + " " + context.getResources().getString(R.string.vsettings_control));
        Button open_button = (Button) view_led_switch_seek_bar.findViewById(R.id.open_button);
        // The open button moves the bar to 100 but stores 99, while the close button stores 0; OK
        // then maps both to the stored level range.
        open_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(100);
                muti_switch_value = 99;
            }
        });
        Button close_button = (Button) view_led_switch_seek_bar.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch_seek_bar.setProgress(0);
                muti_switch_value = 0;
            }
        });

        // For curtains the two buttons carry the swapped close/open circuit labels.
        if ( 1 == cmd_data.support_curtain){
            open_button.setText(R.string.schedule_close_circuit);
            close_button.setText(R.string.schedule_open_circuit);
        }
        else{
            open_button.setText(R.string.on);
            close_button.setText(R.string.off);
        }

        // Curtains show the inverted level. Example: a stored 30 shows progress 70 and "70 %". An
        // inverted value of 99 (stored 1) is shown as 100.
        if ( 1 == cmd_data.support_curtain) {
            switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
            muti_switch_value = Math.abs(muti_switch_value - 100);
            if (muti_switch_value == 99) {
                muti_switch_txt.setText("100 " + "%");
                switch_seek_bar.setProgress(100);
            }
            else{
                muti_switch_txt.setText("" + muti_switch_value + " %");
            }
        }
        else {
            // Non-curtain devices show 99 as 100 and any other level as it is.
            if ( muti_switch_value == 99){
                switch_seek_bar.setProgress(100);
                muti_switch_txt.setText("100" + " %");
            }
            else {
                switch_seek_bar.setProgress(muti_switch_value);
                muti_switch_txt.setText(muti_switch_value + " %");
            }
        }

        switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if ( 1 == cmd_data.support_curtain){
                    // While dragging a curtain, the label and bar snap to the nearest multiple of
                    // 10.
                    muti_switch_txt.setText(adjustSeekbarScaleForCurtains(progress) + " %");
                    switch_seek_bar.setProgress(adjustSeekbarScaleForCurtains(progress));
                }
                else
                    muti_switch_txt.setText(seekBar.getProgress() + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, dimmers keep the exact progress, while curtains cut it down
                // to a multiple of 10. Example: 47 becomes 40; the bar is then set to that value.
                muti_switch_value = seekBar.getProgress();
                if ( 1 == cmd_data.support_curtain){
                    muti_switch_value = (seekBar.getProgress()/10)*10;
                }
                seekBar.setProgress(muti_switch_value);
            }

            // Rounds half up to tens: 34 gives (int)(3.4+0.5) = 3, so 30; 35 gives 4, so 40; 0
            // stays 0.
            public int adjustSeekbarScaleForCurtains(int progress){
                if (progress == 0) {
                    return 0;
                } else {
                    float tmp = ((float) progress) / 10;
                    return (int) (tmp + 0.5) * 10;
                }
            }
        });

        if ( 1 == cmd_data.support_curtain){
            title = context.getResources().getString(R.string.zwave_device_curtain);
        }
        else{
            title = context.getResources().getString(R.string.dimmer_control);
        }

        (view_led_switch_seek_bar.findViewById(R.id.triggerCondition)).setVisibility(View.VISIBLE);
        (view_led_switch_seek_bar.findViewById(R.id.controlLayout)).setVisibility(View.GONE);
        titleTxt.setVisibility(View.GONE);
        // Cancel has an empty handler; OK validates the delay and then writes the level.
        return  new AlertCustomDialog(context)
                .setTitle(title)
                .setView(view_led_switch_seek_bar)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    InputMethodManager imm = (InputMethodManager)view_led_switch_seek_bar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(trigger_after_edit_text.getWindowToken(), 0);

                    String eString ="";
                    String dString = trigger_after_edit_text.getText().toString();
                    // Delay checks: empty text, then a value above 3600; either failure shows an
                    // alert and writes nothing.
                    if(dString == null || dString.equalsIgnoreCase("")){
                        eString =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

                        AlertCustomDialog dialogs = new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .create();
                        dialogs.show();
                    }
                    else if( 3600 < Integer.parseInt(dString)){
                        eString =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

                        AlertCustomDialog dialogs = new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .create();
                        dialogs.show();
                    }
                    else {
                        cmd_data.remain_sec = Integer.parseInt(trigger_after_edit_text.getText().toString());

                        // Curtain levels are inverted back to the stored sense, with 99 first
                        // treated as 100. Example: progress 70 stores 30; a 99 from the open
                        // button becomes 100, then 0.
                        if (1 == cmd_data.support_curtain) {
                            if ( muti_switch_value == 99) {
                                muti_switch_value = 100;
                            }
                            muti_switch_value = Math.abs(muti_switch_value - 100);
                        }

                        // 100 is stored as 99, so the written level stays in 0 to 99.
                        if ( 100 == muti_switch_value )
                            muti_switch_value = 99;

                        // For class 96 only an inner class of 38 is written, into byte 4 and
                        // capped at 0x63; other inner classes are stored unchanged and not
                        // re-parsed.
                        if ( cmd_data.cmd_class == 96) {
                            if(((cmd_data.parameters[2] & 0xFF) == 38)) {
                                if ( muti_switch_value >= 0x63)
                                    cmd_data.parameters[4] = (byte) 0x63;
                                else
                                    cmd_data.parameters[4] = (byte) muti_switch_value;
                            }
                        } else {
                            // Other classes take the level into the input value and byte 0, then
                            // are re-parsed with both trailing flags false.
                            cmd_data.dialog_setting_input_value = muti_switch_value;
                            cmd_data.parse_str = "";
                            cmd_data.parameters[0] = (byte) muti_switch_value;
                            cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        }
                        addOrUpdateSelection(sceneCmdClass, viewModel, cmd_data);
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setCancelable(false).create();
    }

    /**
     * Builds the shape-remote dialog: six buttons each stand for a scene number from 1 to 6, and
     * OK writes the chosen number into byte 2 along with the delay.
     */
    public static AlertCustomDialog for_sceneShape_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data, final SceneCmdClass sceneCmdClass){
        LayoutInflater factory = LayoutInflater.from(context);
        final View view_scene_shape = factory.inflate(R.layout.scene_shape_layout, null);

        (view_scene_shape.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText)view_scene_shape.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_data.remain_sec+"");

        // A one-element array is used so the click lambdas can change the choice, since captured
        // locals must be effectively final.
        int[] selected_index = new int[1];
        // The stored scene number is read unsigned from byte 2; if no button is tapped, OK writes
        // this value back unchanged.
        selected_index[0] = cmd_data.parameters[2]&0xFF;

        final Button button_square = view_scene_shape.findViewById(R.id.square);
        final Button button_circle = view_scene_shape.findViewById(R.id.circle);
        final Button button_cross = view_scene_shape.findViewById(R.id.cross);
        final Button button_triangle = view_scene_shape.findViewById(R.id.triangle);
        final Button button_minus = view_scene_shape.findViewById(R.id.minus);
        final Button button_plus = view_scene_shape.findViewById(R.id.plus);

        // Each button sets its own number (square 1, circle 2, cross 3, triangle 4, minus 5, plus
        // 6) and highlights only itself.
        button_cross.setOnClickListener(v -> {
            selected_index[0] = 3;
            button_cross.setBackgroundResource(R.drawable.circle_selected);
            button_triangle.setBackgroundResource(R.drawable.circle_not_select);
            button_circle.setBackgroundResource(R.drawable.circle_not_select);
            button_square.setBackgroundResource(R.drawable.circle_not_select);
            button_minus.setBackgroundResource(R.drawable.circle_not_select);
            button_plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        button_triangle.setOnClickListener(v -> {
            selected_index[0] = 4;
            button_cross.setBackgroundResource(R.drawable.circle_not_select);
            button_triangle.setBackgroundResource(R.drawable.circle_selected);
            button_circle.setBackgroundResource(R.drawable.circle_not_select);
            button_square.setBackgroundResource(R.drawable.circle_not_select);
            button_minus.setBackgroundResource(R.drawable.circle_not_select);
            button_plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        button_circle.setOnClickListener(v -> {
            selected_index[0] = 2;
            button_cross.setBackgroundResource(R.drawable.circle_not_select);
            button_triangle.setBackgroundResource(R.drawable.circle_not_select);
            button_circle.setBackgroundResource(R.drawable.circle_selected);
            button_square.setBackgroundResource(R.drawable.circle_not_select);
            button_minus.setBackgroundResource(R.drawable.circle_not_select);
            button_plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        button_square.setOnClickListener(v -> {
            selected_index[0] = 1;
            button_cross.setBackgroundResource(R.drawable.circle_not_select);
            button_triangle.setBackgroundResource(R.drawable.circle_not_select);
            button_circle.setBackgroundResource(R.drawable.circle_not_select);
            button_square.setBackgroundResource(R.drawable.circle_selected);
            button_minus.setBackgroundResource(R.drawable.circle_not_select);
            button_plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        button_minus.setOnClickListener(v -> {
            selected_index[0] = 5;
            button_cross.setBackgroundResource(R.drawable.circle_not_select);
            button_triangle.setBackgroundResource(R.drawable.circle_not_select);
            button_circle.setBackgroundResource(R.drawable.circle_not_select);
            button_square.setBackgroundResource(R.drawable.circle_not_select);
            button_minus.setBackgroundResource(R.drawable.circle_selected);
            button_plus.setBackgroundResource(R.drawable.circle_not_select);
        });

        button_plus.setOnClickListener(v -> {
            selected_index[0] = 6;
            button_cross.setBackgroundResource(R.drawable.circle_not_select);
            button_triangle.setBackgroundResource(R.drawable.circle_not_select);
            button_circle.setBackgroundResource(R.drawable.circle_not_select);
            button_square.setBackgroundResource(R.drawable.circle_not_select);
            button_minus.setBackgroundResource(R.drawable.circle_not_select);
            button_plus.setBackgroundResource(R.drawable.circle_selected);
        });

        // The stored number preselects its button; any value outside 1 to 6 highlights none.
        switch ( selected_index[0]){
            case 1:
                button_square.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 2:
                button_circle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 3:
                button_cross.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 4:
                button_triangle.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 5:
                button_minus.setBackgroundResource(R.drawable.circle_selected);
                break;
            case 6:
                button_plus.setBackgroundResource(R.drawable.circle_selected);
                break;
            default:
                break;
        }

        // The delay box starts checked only when remain_sec is not 0, and unchecking it writes
        // "0".
        final CheckBox checkBox = (CheckBox)view_scene_shape.findViewById(R.id.checkBox);
        if ( cmd_data.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
            checkBox.setChecked(false);
        }
        else{
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        return  new AlertCustomDialog(context)
                .setTitle(R.string.zwave_specific_remote_control)
                .setView(view_scene_shape)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String eString ="";
                    String dString = trigger_after_edit_text.getText().toString();
                    // Delay checks: empty text, then a value above 3600; either failure shows an
                    // alert and writes nothing.
                    if(dString == null || dString.equalsIgnoreCase("")){
                        eString =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

                        new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .setCancelButtonGone()
                                .show();
                    }
                    else if( 3600 < Integer.parseInt(dString)){
                        eString =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

                        new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .setCancelButtonGone()
                                .show();
                    }
                    else {
                        // The shape number goes into byte 2 and live_str, compare becomes 0 and
                        // the condition is marked not controllable before it is added or updated.
                        cmd_data.parameters[2] = (byte)selected_index[0];
                        cmd_data.remain_sec = Integer.parseInt(dString);
                        cmd_data.live_str = String.valueOf(selected_index[0]);
                        cmd_data.compare = 0;
                        cmd_data.isControllble = 0;
                        addOrUpdateSelection(sceneCmdClass, viewModel, cmd_data);
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setCancelable(false).create();
    }

    /**
     * A tap on one of the six shape buttons (SceneShapeClickListener): the tapped shape becomes the
     * chosen one (square 1, circle 2, cross 3, triangle 4, minus 5, plus 6) and only it is
     * highlighted.
     */
    static void onSceneShapeClick(int[] selected_index, Button button_cross, Button button_triangle, Button button_circle, Button button_square, Button button_minus, Button button_plus, View v) {
        // buttons and shapes are parallel arrays: the shape code for buttons[i] is shapes[i].
        Button[] buttons = {button_cross, button_triangle, button_circle, button_square, button_minus, button_plus};
        int[] shapes = {3, 4, 2, 1, 5, 6};
        for (int i = 0; i < buttons.length; i++) {
            // Example: tapping the circle button, at index 2, stores 2 and gives only that button
            // the selected background.
            if (buttons[i] == v) selected_index[0] = shapes[i];
            buttons[i].setBackgroundResource(buttons[i] == v ? R.drawable.circle_selected : R.drawable.circle_not_select);
        }
    }

    /**
     * Builds the swipe-remote dialog in the same way as the shape dialog: six gesture buttons map
     * to numbers 1 to 6, written into byte 2 on OK.
     */
    public static AlertCustomDialog for_sceneSwipe_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data, final SceneCmdClass sceneCmdClass){
        LayoutInflater factory = LayoutInflater.from(context);
        final View view_scene_swipe = factory.inflate(R.layout.scene_swipe_layout, null);

        (view_scene_swipe.findViewById(R.id.trigger_after_layout)).setVisibility(View.VISIBLE);
        final EditText trigger_after_edit_text = (EditText)view_scene_swipe.findViewById(R.id.trigger_after_edit_text);
        trigger_after_edit_text.setText(cmd_data.remain_sec+"");

        int[] selected_index = new int[1];
        // The stored gesture is read unsigned from byte 2 and kept in a one-element array so the
        // lambdas can change it.
        selected_index[0] = cmd_data.parameters[2]&0xFF;

        final Button button_swipe_right = view_scene_swipe.findViewById(R.id.swipe_r);
        final Button button_swipe_left = view_scene_swipe.findViewById(R.id.swipe_l);
        final Button button_swipe_up = view_scene_swipe.findViewById(R.id.swipe_up);
        final Button button_swipe_down = view_scene_swipe.findViewById(R.id.swipe_down);
        final Button button_swipe_r_circle = view_scene_swipe.findViewById(R.id.swipe_cr);
        final Button button_swipe_l_circle = view_scene_swipe.findViewById(R.id.swipe_cl);

        // Each gesture sets its number (up 1, down 2, left 3, right 4, right circle 5, left circle
        // 6) and swaps every button to its selected or unselected picture.
        button_swipe_up.setOnClickListener(v -> {
            selected_index[0] = 1;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        button_swipe_down.setOnClickListener(v -> {
            selected_index[0] = 2;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        button_swipe_left.setOnClickListener(v -> {
            selected_index[0] = 3;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        button_swipe_right.setOnClickListener(v -> {
            selected_index[0] = 4;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        button_swipe_r_circle.setOnClickListener(v -> {
            selected_index[0] = 5;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_noselect);
        });

        button_swipe_l_circle.setOnClickListener(v -> {
            selected_index[0] = 6;
            button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_noselect);
            button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_noselect);
            button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_noselect);
            button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_noselect);
            button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_noselect);
            button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
        });

        // The stored gesture preselects its picture; other values select none.
        switch ( selected_index[0]){
            case 1:
                button_swipe_up.setBackgroundResource(R.drawable.sceneremote_swipe_up_s_select);
                break;
            case 2:
                button_swipe_down.setBackgroundResource(R.drawable.sceneremote_swipe_down_s_select);
                break;
            case 3:
                button_swipe_left.setBackgroundResource(R.drawable.sceneremote_swipe_l_s_select);
                break;
            case 4:
                button_swipe_right.setBackgroundResource(R.drawable.sceneremote_swipe_r_s_select);
                break;
            case 5:
                button_swipe_r_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r_s_select);
                break;
            case 6:
                button_swipe_l_circle.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l_s_select);
                break;
            default:
                break;
        }

        // As in the other dialogs, the delay box state follows remain_sec and unchecking writes
        // "0".
        final CheckBox checkBox = (CheckBox)view_scene_swipe.findViewById(R.id.checkBox);
        if ( cmd_data.remain_sec == 0){
            trigger_after_edit_text.setEnabled(false);
            checkBox.setChecked(false);
        }
        else{
            checkBox.setChecked(true);
            trigger_after_edit_text.setEnabled(true);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trigger_after_edit_text.setEnabled(true);
                } else {
                    trigger_after_edit_text.setText("0");
                    trigger_after_edit_text.setEnabled(false);
                }
            }
        });

        return  new AlertCustomDialog(context)
                .setTitle(R.string.zwave_specific_remote_control)
                .setView(view_scene_swipe)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String eString ="";
                    String dString = trigger_after_edit_text.getText().toString();
                    if(dString == null || dString.equalsIgnoreCase("")){
                        eString =context.getResources().getString(R.string.trigger_after_value_can_not_be_empty);

                        new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }
                    else if( 3600 < Integer.parseInt(dString)){
                        eString =context.getResources().getString(R.string.trigger_after_value_over_than_limit_value);

                        new AlertCustomDialog(context)
                                .setTitle(eString)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .setCancelButtonGone()
                                .create().show();
                    }
                    else {
                        // The gesture number goes into byte 2 and live_str, with compare 0 and not
                        // controllable, then the condition is added or updated.
                        cmd_data.parameters[2] = (byte)selected_index[0];
                        cmd_data.remain_sec = Integer.parseInt(dString);
                        cmd_data.live_str = String.valueOf(selected_index[0]);
                        cmd_data.compare = 0;
                        cmd_data.isControllble = 0;
                        addOrUpdateSelection(sceneCmdClass, viewModel, cmd_data);
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setCancelable(false).create();
    }

    /**
     * A tap on one of the six swipe buttons (SceneSwipeClickListener): the tapped gesture becomes
     * the chosen one (up 1, down 2, left 3, right 4, right circle 5, left circle 6) and only it
     * shows its selected picture.
     */
    static void onSceneSwipeClick(int[] selected_index, Button button_swipe_up, Button button_swipe_down, Button button_swipe_left, Button button_swipe_right, Button button_swipe_r_circle, Button button_swipe_l_circle, View v) {
        // The three arrays are parallel: index i gives the button, its selected picture and its
        // unselected picture.
        Button[] buttons = {button_swipe_up, button_swipe_down, button_swipe_left, button_swipe_right, button_swipe_r_circle, button_swipe_l_circle};
        int[] selected = {R.drawable.sceneremote_swipe_up_s_select, R.drawable.sceneremote_swipe_down_s_select,
                R.drawable.sceneremote_swipe_l_s_select, R.drawable.sceneremote_swipe_r_s_select,
                R.drawable.sceneremote_swipe_circle_r_s_select, R.drawable.sceneremote_swipe_circle_l_s_select};
        int[] unselected = {R.drawable.sceneremote_swipe_up_noselect, R.drawable.sceneremote_swipe_down_noselect,
                R.drawable.sceneremote_swipe_l_noselect, R.drawable.sceneremote_swipe_r_noselect,
                R.drawable.sceneremote_swipe_circle_r_noselect, R.drawable.sceneremote_swipe_circle_l_noselect};
        for (int i = 0; i < buttons.length; i++) {
            // The gesture code is the array index plus one, so the up button (index 0) stores 1.
            if (buttons[i] == v) selected_index[0] = i + 1;
            buttons[i].setBackgroundResource(buttons[i] == v ? selected[i] : unselected[i]);
        }
    }

    /**
     * Builds the alarm-sound dialog by reusing the thermostat layout with new texts; the user
     * types a sound number from 1 to 6, which OK writes into byte 0.
     */
    public static AlertCustomDialog for_philioSiren_AlertDialog(Context context, ZwaveSceneThenSeleteViewModel viewModel, final ZwaveSceneAllInfoData.CmdStatus cmd_data,
                                                                final SceneCmdClass sceneCmdClass){
        LayoutInflater factory = LayoutInflater.from(context);
        final View view_scene_swipe = factory.inflate(R.layout.zwave_thermostat_dialog, null);

        final EditText temperature_edit = (EditText) view_scene_swipe.findViewById(R.id.temperature_edit);
        TextView textView0 = (TextView)view_scene_swipe.findViewById(R.id.title_txt);
        TextView textView1 = (TextView)view_scene_swipe.findViewById(R.id.message_txt);
        textView0.setText(R.string.siren_control);
        textView1.setText(R.string.choose_alarm_sound);
        temperature_edit.setHint("1~6");
        // The field starts empty, so any stored sound number is not shown again.
        temperature_edit.setText("");

        return  new AlertCustomDialog(context)
                .setView(view_scene_swipe)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // An empty field leaves current_siren at 0, which fails the range check below.
                    int current_siren = 0;
                    if(temperature_edit.getText().length() > 0){
                        current_siren = Integer.valueOf(temperature_edit.getText().toString());
                    }
                    // Only 1 to 6 are accepted; anything else shows the range alert and writes
                    // nothing.
                    if(current_siren>=1 && current_siren<=6){
                        cmd_data.dialog_setting_input_value = Integer.parseInt(temperature_edit.getText().toString());
                        cmd_data.parse_str = "";
                        cmd_data.parameters[0] = (byte)current_siren;
                        // The sound number is stored in the input value and byte 0, and the bytes
                        // are re-parsed with both trailing flags false before the add or update.
                        cmd_data.parse_Parameters(cmd_data.generic, cmd_data.specific, cmd_data.device_support_type, cmd_data.routing_sensor_binary, false, false);
                        addOrUpdateSelection(sceneCmdClass, viewModel, cmd_data);
                    }else{
                        new AlertCustomDialog(context)
                                .setTitle(R.string.scene_siren_valueRange)
                                .setPositiveButton(R.string.ok, (dialog1, which1) -> {
                                })
                                .setCancelButtonGone()
                                .show();
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                }).setCancelable(false).create();
    }

    /**
     * True when the press-count row or the hold row is visible; onSwitchMultilevelOk uses this to
     * decide whether byte 1 carries an action code.
     */
    private static boolean isSupportKeyAttributes(View view_scene_shape){
        return view_scene_shape.findViewById(R.id.pressedTimesLayout).getVisibility() == View.VISIBLE
                || view_scene_shape.findViewById(R.id.keyHoldLayout).getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the hold and release checkboxes and keeps them and the press box mutually exclusive,
     * mirroring the checked state into the shared static flags. An index of 1 preselects release
     * and 2 preselects hold; other values preselect nothing.
     */
    private static void initNormalHitBtnAction(View view_scene_shape, EditText input_edit_view, int index){
        isStatusHold.set(false);
        isStatusRelease.set(false);

        final CheckBox clickBox = view_scene_shape.findViewById(R.id.pressedClickBox);
        final CheckBox keyHoldBox = view_scene_shape.findViewById(R.id.keyHoldClickBox);
        final CheckBox keyReleaseBox = view_scene_shape.findViewById(R.id.keyReleaseClickBox);
        EditText timesEditText = view_scene_shape.findViewById(R.id.timesEditText);
        view_scene_shape.findViewById(R.id.keyHoldLayout).setVisibility(View.VISIBLE);
        view_scene_shape.findViewById(R.id.keyReleaseLayout).setVisibility(View.VISIBLE);

        // setChecked(false) on the other boxes fires their listeners, which clear their own flags,
        // so at most one of hold and release is set.
        keyHoldBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                keyReleaseBox.setChecked(false);
                clickBox.setChecked(false);
                isStatusHold.set(true);
            } else {
                isStatusHold.set(false);
            }
        });
        keyReleaseBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                keyHoldBox.setChecked(false);
                clickBox.setChecked(false);
                isStatusRelease.set(true);
            } else {
                isStatusRelease.set(false);
            }
        });

        // Checking the press box clears both flags and enables the count field; unchecking it
        // empties and disables that field.
        clickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isStatusRelease.set(false);
                isStatusHold.set(false);
                keyHoldBox.setChecked(false);
                keyReleaseBox.setChecked(false);
                timesEditText.setEnabled(true);
            } else {
                timesEditText.setText("");
                timesEditText.setEnabled(false);
            }
        });

        // Preselecting goes through setChecked, so the listeners above set the matching flag.
        if (index == 0x01) {
            keyReleaseBox.setChecked(true);
        } else if (index == 0x02) {
            keyHoldBox.setChecked(true);
        }
    }

    /**
     * Wires the hold and release image buttons for type-2 scene controllers. The shared flags
     * record the choice, a press checkbox cancels it, and a selected button disables the value
     * field. An index of 1 or 2 preselects release or hold and empties the field.
     */
    private static void initHitBtnAction(View view_scene_shape, EditText input_edit_view, int index){
        isStatusHold.set(false);
        isStatusRelease.set(false);

        final ImageButton holdButton = view_scene_shape.findViewById(R.id.holdBtn);
        final ImageButton releaseButton = view_scene_shape.findViewById(R.id.releaseBtn);
        final CheckBox clickBox = view_scene_shape.findViewById(R.id.pressedClickBox);
        // Checking the press box clears both flags, shows both buttons unselected and disables
        // them; unchecking re-enables them.
        clickBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isStatusRelease.set(false);
                isStatusHold.set(false);
                releaseButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                holdButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                releaseButton.setEnabled(false);
                holdButton.setEnabled(false);
            } else {
                holdButton.setEnabled(true);
                releaseButton.setEnabled(true);
            }
        });

        // The preset runs before the click listeners are set; it changes only the flag and
        // picture, not the press box.
        if (index == 0x01) {
            isStatusRelease.set(true);
            releaseButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle_select));
            input_edit_view.setEnabled(false);
            input_edit_view.setText("");
        } else if (index == 0x02) {
            isStatusHold.set(true);
            holdButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle_select));
            input_edit_view.setEnabled(false);
            input_edit_view.setText("");
        }

        // compareAndSet makes the hold button a toggle: the first tap sets hold, clears release
        // and disables the value field; a second tap clears hold and re-enables the field.
        holdButton.setOnClickListener(v -> {
            clickBox.setChecked(false);
            if (isStatusHold.compareAndSet(false, true)) {
                holdButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusRelease.set(false);
                releaseButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                input_edit_view.setEnabled(false);
            } else if (isStatusHold.compareAndSet(true, false)) {
                holdButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                input_edit_view.setEnabled(true);
            }
        });

        // The release button toggles in the same way, clearing hold when it becomes selected.
        releaseButton.setOnClickListener(v -> {
            clickBox.setChecked(false);
            if (isStatusRelease.compareAndSet(false, true)) {
                releaseButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle_select));
                isStatusHold.set(false);
                holdButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                input_edit_view.setEnabled(false);
            } else if (isStatusRelease.compareAndSet(true, false)) {
                releaseButton.setBackground(view_scene_shape.getContext().getResources().getDrawable(R.drawable.scene_control_circle));
                input_edit_view.setEnabled(true);
            }
        });
    }

    private static void initHitBtnLayout(View view_scene_shape){
        (view_scene_shape.findViewById(R.id.hitBtnLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * True when hold or release is selected, in which case onSwitchMultilevelOk accepts an empty
     * value field.
     */
    private static boolean isSelectHitBtn(){
        return isStatusHold.get() || isStatusRelease.get();
    }

    /**
     * Rebuilds a ZwaveSceneAllInfoData from a stored SceneCmdClass by passing each getter value to
     * create_event_action_obj, with 0 as the last argument.
     */
    public static ZwaveSceneAllInfoData generateSceneData(SceneCmdClass sceneCmdClass) {
        // The local variable has the class's own name, so in the next call the name refers to this
        // variable, since Java reads an ambiguous name as a variable before a type.
        ZwaveSceneAllInfoData ZwaveSceneAllInfoData = new ZwaveSceneAllInfoData();
        ZwaveSceneAllInfoData.create_event_action_obj(sceneCmdClass.getRoom_id(), sceneCmdClass.getNode_id(), sceneCmdClass.getAnd_or(), sceneCmdClass.getCamera_value(),
                sceneCmdClass.getRemain_sec(), sceneCmdClass.getCompare(), sceneCmdClass.getTrigger_sec(), sceneCmdClass.getCmdLen(), sceneCmdClass.getCmd_class(), sceneCmdClass.getCmd(),
                sceneCmdClass.getParameters(), 0);

        return ZwaveSceneAllInfoData;
    }
}
