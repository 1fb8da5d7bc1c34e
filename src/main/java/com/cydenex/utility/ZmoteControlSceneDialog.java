/*
 * Builds a modal dialog that edits one air conditioner's actions inside a scene, for one channel
 * of one node, and writes the chosen power, mode, setpoint and fan settings back into the scene's
 * action list. The constructor reads the node's live state, then any existing 0x60 scene entries
 * for this node and channel, to preset the checkboxes and the pending values. settingLayout then
 * binds the views, wires listeners, renders the values and shows the dialog. Clicks change only
 * the pending fields and the views until Apply, which reduces the matching entries to one reusable
 * entry, rebuilds entries from the checked boxes, and calls onFinish.
 */
package com.cydenex.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ZmoteAirSceneDialogBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 代表 場景管理，觸發客製化
 */
public class ZmoteControlSceneDialog implements View.OnClickListener{

    /**
     * Set from the node's manufacturer id. It switches the fan scale to 0..3, the setpoint limits
     * to 16..31, the fan display to showFanPowerValue, and the mode byte written with a setpoint
     * to 0.
     */
    boolean isPAC03 = false;

    private Context mContext;
    private CameraData mCameraData;
    private ZmoteAirSceneDialogBinding binding;
    private AlertCustomDialog dialog;
    /**
     * The scene being edited. Its action list is changed in place, and only by Apply.
     */
    private ZwaveSceneAllInfoData sceneAllInfoData;
    private Callback callback;
    private Button dismissBtn, apply;
    private Button tempHigh, tempLow, auto, cool, dry, fan, heat, fan_high, fan_low;
    /**
     * For IR controller nodes, airNowTemp shows the pending setpoint and airSetTemp is left blank.
     */
    private TextView airSetTemp, airNowTemp;
    private ImageView airFanStatus, airOnOff;
    /**
     * Pending power state. Apply writes 0 into the mode entry when it is true and 0x05 when it is
     * false, which are the two values the constructor reads back as power on and power off.
     */
    private boolean aircOnOff;
    /**
     * Pending values for Apply. newAirStatus uses 1 heat, 2 cool, 3 auto, 6 fan, 8 dry.
     * newFanPower uses 1/5/3/7 from low to high, or 0..3 on PAC03. newSetTemperature is a whole
     * number in Celsius.
     */
    private int newAirStatus, newFanPower, newSetTemperature;
    /**
     * Both end up in Celsius after setDataLayout converts them, before they are turned into
     * display text.
     */
    private double nowTemperature, setTemperature;
    /**
     * Live node state. setDataLayout dereferences it without a null check, so a null value only
     * gets as far as the constructor.
     */
    private ZwaveAllInfoData zwaveData;
    /**
     * Compared with parameters[1] of scene action entries and with parameters[0] of node status
     * entries. The two lists put the channel at different offsets.
     */
    private int channel;
    private TextView nowCdText;
    private String cOrF_Temperaut = "C";
    /**
     * Scale of setTemperature. It comes from the node, and is then overridden by a 0x43 scene
     * entry if one exists.
     */
    private String cOrF_Thermostat = "C";
    private int parseSetpointSize = 1;
    private String TAG = "ZmoteControlSceneDialog";
    /**
     * The first matching scene entry found at Apply. zmoteSettings overwrites this entry instead
     * of appending a new one.
     */
    private ZwaveSceneAllInfoData.CmdStatus modeCmdStatus = null;

    /**
     * The listeners are not attached yet, so the setChecked calls below fire nothing.
     * settingLayout later applies the enabled states that match the boxes.
     */
    public ZmoteControlSceneDialog(Context context, CameraData cameraData, ZwaveSceneAllInfoData sceneAllInfoData, ZwaveAllInfoData mZwaveData, int channel, Callback callback) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        this.mCameraData = cameraData;
        this.zwaveData = mZwaveData;
        this.callback = callback;
        this.sceneAllInfoData = sceneAllInfoData;
        this.channel = channel;
        binding = ZmoteAirSceneDialogBinding.inflate(inflater);
        // Power starts as off, and a power entry of value 0 found below turns it on.
        binding.airOnOff.setBackgroundResource(R.drawable.airc_off);//預設開關是關閉
        if(mZwaveData!=null){
            // Node values seed the pending fields, so that a scene without entries starts from the
            // device's current state.
            isPAC03 = DeviceUtil.isAirconPAC03(mZwaveData.manufacturerId);
            newAirStatus = mZwaveData.airStatus;
            newFanPower = mZwaveData.fanPower;
            setTemperature = mZwaveData.temperature_str_Thermostat;
            cOrF_Thermostat = mZwaveData.temperature_scale_Thermostat;
            // Node status entries hold the channel in parameters[0]. Only 0x43 entries for this
            // channel set the size bits, from the low three bits of parameters[5].
            for(ZwaveAllInfoData.CmdStatus object:mZwaveData.cmd_Status_list){
                if(isUseMultiChannelCommand(mZwaveData)) {
                    if (object.cmd_class == 0x60){
                        if ((object.parameters[0]&0xFF)==channel){
                            if((object.parameters[2]&0xFF)==0x43) {
                                parseSetpointSize = object.parameters[5] & 0x07;
                            }
                        }
                    }
                }
            }
            // Each scene entry for this node and channel ticks the box of its kind. An entry kind
            // with no scene entry leaves its box unchecked.
            for (int j = 0; j < sceneAllInfoData.action_cmd_Status_list.size(); j++) {
                if (sceneAllInfoData.action_cmd_Status_list.get(j).node_id == mZwaveData.node_id) {
                    ZwaveSceneAllInfoData.CmdStatus rawData = sceneAllInfoData.action_cmd_Status_list.get(j);

                    if(isUseMultiChannelCommand(mZwaveData)) {
                        if (rawData.cmd_class == (byte) 0x60) {
                            if((rawData.parameters[1]&0xFF)==channel){
                                // Drops the four header bytes, so data[0] is the value byte. For a
                                // setpoint entry, data[1] is the format byte and data[2] onward is
                                // the number.
                                byte[] data = Arrays.copyOfRange(rawData.parameters, 4, rawData.parameters.length);
                                if ((rawData.parameters[2] & 0xFF) == 0x40) {
                                    int currentMode =  parseModeValue(data);
                                    // Mode values 0 and 5 are read as power on and power off, not
                                    // as a mode. When the scene entry says off, the other three
                                    // boxes are disabled, just as the power button does.
                                    if(currentMode == 0 || currentMode == 5){//是power開關的狀態
                                        binding.powerBox.setChecked(true);
                                        if(currentMode == 5) {
                                            binding.airOnOff.setBackgroundResource(R.drawable.airc_off);
                                            aircOnOff = false;
                                            binding.temperatureBox.setEnabled(false);
                                            binding.modeBox.setEnabled(false);
                                            binding.fanBox.setEnabled(false);
                                        }else{
                                            binding.airOnOff.setBackgroundResource(R.drawable.airc_on);
                                            aircOnOff = true;
                                        }
                                    }else {//是mode開關的狀態
                                        binding.modeBox.setChecked(true);
                                        newAirStatus = currentMode;
                                    }
                                } else if ((rawData.parameters[2] & 0xFF) == 0x43) {//溫度模式的data
                                    binding.temperatureBox.setChecked(true);
                                    // Example: an entry written by zmoteSettings with
                                    // parameters[5]=0x01 and parameters[6]=25 gives data[1]=0x01
                                    // and data[2]=25, so the precision is 0, the size is 1, and
                                    // the parsed value is 25.0.
                                    setTemperature = parseSetpointTemperature(data);
                                    cOrF_Thermostat = ((data[1] >> 3 & 0x03) == 0) ? "C" : "F";
                                    parseSetpointSize = data[1] & 0x07;
                                } else if ((rawData.parameters[2] & 0xFF) == 0x44) {//風速模式的data
                                    binding.fanBox.setChecked(true);
                                    newFanPower = parseFanModeValue(data);
                                }
                            }
                        }
                    }
                }
            }
        }
        settingLayout();
    }

    /**
     * This check gates whether Apply rebuilds scene entries, which view shows the setpoint, and
     * which fan sequence upFan uses.
     */
    public boolean isUseMultiChannelCommand(ZwaveAllInfoData zwaveData){
        if(DeviceUtil.isIRController(zwaveData.device_type)){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Reads the current temperature from the last 0x31 entry in the node's status list, because
     * later matches overwrite earlier ones. It returns 0.0 when there is no node, no entry, or a
     * sensor type other than 1, and setDataLayout replaces that 0 with 30.
     */
    private double parseSensorTemperautreValue(){
        double temperature = 0.0;
        byte[] data = null;
        if(zwaveData!=null) {
            for (int i = 0; i < zwaveData.cmd_Status_list.size(); i++) {
                if (zwaveData.cmd_Status_list.get(i).cmd_class == 0x31) {
                    data = zwaveData.cmd_Status_list.get(i).parameters;
                }
            }
        }else{
            return 0.0;
        }
        if (data==null){
            return 0.0;
        }
        // Set before the type check, so a non-temperature entry still decides the unit used for
        // conversion.
        cOrF_Temperaut = ((data[1] >> 3 & 0x03) == 0) ? "C" : "F";
        //scale = (data[1] >> 3 & 0x03), 0: Celsius, otherwise Fahrenheit
        if(data[0]==1) {//只抓取 Temperaut 這個sensor type
            //precision = data[1] >> 5, value is divided by 10^precision
            int precision = data[1] >> 5 & 0x07;
            byte scale = (byte) (data[1] & 0x07);
            // The value bytes start at index 2, and the final byte of the array is excluded.
            // ByteBuffer reads big-endian and signed, so a one-byte 0xFF reads as -1.
            ByteBuffer motionBuf = ByteBuffer.wrap(Arrays.copyOfRange(data, 2, data.length - 1));
            int tempInt;
            if (scale == 4){
                tempInt = motionBuf.getInt();
            }else if(scale == 2){
                tempInt = motionBuf.getShort();
            }else{
                tempInt = motionBuf.get();
            }
            if(precision!=0) {
                temperature = (tempInt / Math.pow(10, precision));
            }else{
                temperature = tempInt;
            }
            Log.i(TAG, "parseSensorTemperautreValue: "+temperature);
        }
        return temperature;
    }

    /**
     * Takes the low four bits of the first value byte. It returns 0 when data is null.
     */
    private int parseFanModeValue(byte[] data){
        int result = 0;
        if(data!=null) {
            result = (data[0] & 0x0F);
            Log.i(TAG, "parseFanModeValue: " + result);
        }
        return result;
    }

    /**
     * Takes the low five bits. For example, an entry value of 0x05 gives 5, which the constructor
     * treats as power off.
     */
    private int parseModeValue(byte[] data){
        int result = 0;
        if(data!=null) {
            result = (data[0] & 0x1F);
            Log.i(TAG, "parseModeValue: " + result);
        }
        return result;
    }

    /**
     * Decodes the value the same way as parseSensorTemperautreValue but returns 20.0 for null
     * data. The unit bits are read separately by the caller.
     */
    private double parseSetpointTemperature(byte[] data){
        double result = 20.0;
        if (data!=null){
            int precision = data[1] >> 5 & 0x07;
            byte scale = (byte) (data[1] & 0x07);
            ByteBuffer motionBuf = ByteBuffer.wrap(Arrays.copyOfRange(data, 2, data.length - 1));
            int tempInt;
            if (scale == 4){
                tempInt = motionBuf.getInt();
            }else if(scale == 2){
                tempInt = motionBuf.getShort();
            }else{
                tempInt = motionBuf.get();
            }
            // value is divided by 10^precision
            if(precision!=0) {
                result = (tempInt / Math.pow(10, precision));
            }else{
                result = tempInt;
            }
            Log.i(TAG, "parseSetpointTemperature: "+result);
        }
        return result;
    }

    /**
     * The order matters here: listeners are attached first, then the widgets are enabled to match
     * the boxes the constructor ticked, then the values are rendered. The dialog cannot be
     * cancelled, so it closes only through the dismiss or apply buttons.
     */
    private void settingLayout() {
        View v = binding.getRoot();
        v.findViewById(R.id.air_bg).setAlpha(0.5f);
        dismissBtn = v.findViewById(R.id.air_del_btn);
        apply = v.findViewById(R.id.air_apply);
        tempHigh = v.findViewById(R.id.air_thigh);
        tempLow = v.findViewById(R.id.air_tlow);
        auto = v.findViewById(R.id.air_auto);
        cool = v.findViewById(R.id.air_cool);
        dry = v.findViewById(R.id.air_dry);
        fan = v.findViewById(R.id.air_fan);
        heat = v.findViewById(R.id.air_heat);
        fan_high = v.findViewById(R.id.air_fan_up);
        fan_low = v.findViewById(R.id.air_fan_down);
        airSetTemp = v.findViewById(R.id.air_set_temp);
        airNowTemp = v.findViewById(R.id.air_now_temp);
        nowCdText = v.findViewById(R.id.air_now_degree);
        airFanStatus = v.findViewById(R.id.air_fan_status);
        airOnOff = v.findViewById(R.id.air_on_off);

        setListener();
        enableOnOff(binding.powerBox.isChecked());
        enableTemperature(binding.temperatureBox.isChecked());
        enableModes(binding.modeBox.isChecked());
        enableFanMode(binding.fanBox.isChecked());
        setDataLayout();

        // The dialog is built and shown at the end of construction, so callers get a dialog that
        // is already visible.
        dialog = new AlertCustomDialog(mContext).setView(v).setCancelable(false).create();
        dialog.show();
    }

    private void setDataLayout() {

        // The unit label and every value shown below follow the camera's scale setting, not the
        // device's.
        if (mCameraData.temperature_scale_is_Celsius == 1) {
            nowCdText.setText("°C");
        } else {
            nowCdText.setText("°F");
        }

        nowTemperature = parseSensorTemperautreValue();
        // A reading of 0 is replaced by 30. A Fahrenheit reading of 32 converts to 0 and is also
        // replaced by 30.
        if (nowTemperature==0) nowTemperature = 30;
        try{
            if (cOrF_Temperaut.contains("F")) {
                // Double arithmetic, so no integer truncation: 77 °F becomes (77-32)*5/9 = 25.0
                // °C.
                nowTemperature = (nowTemperature - 32) * 5/9;
                if (nowTemperature == 0) nowTemperature = 30;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }

        try {
            if (mCameraData.temperature_scale_is_Celsius == 0) {
                // Converts back for Fahrenheit cameras: 25.0 °C becomes 77.
                nowTemperature = Math.round(nowTemperature * 9/5 + 32) ;
            }
        } catch (NumberFormatException e) {
            nowTemperature = 25;
            if (mCameraData.temperature_scale_is_Celsius == 0) {
                nowTemperature = Math.round(nowTemperature * 9/5 + 32);
            }
        }
        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        try {
            if (cOrF_Thermostat.contains("F")) {
                // Example: a 68 °F setpoint becomes 20.0 °C, and it is shown as 68 again on a
                // Fahrenheit camera.
                setTemperature = (setTemperature - 32) * 5/9;
            }
        } catch (Exception e) {
            Log.e(TAG, "setData Error = " + e.toString());
        }
        try {

            if (mCameraData.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9/5 + 32)) );
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        } catch (NumberFormatException e) {
            setTemperature = 20;
            if (mCameraData.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9/5 + 32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }

        }
        // A setpoint of zero or below displays the default 20 °C, or 68 °F on a Fahrenheit camera.
        if(setTemperature <= 0) {
            airSetTemp.setText(String.valueOf(mCameraData.temperature_scale_is_Celsius == 0 ? 20 * 9 / 5 + 32 : 20));
        }
        // For IR controller nodes, the setpoint moves into the now-temperature view.
        // showSetPointValue and enableTemperature both target airNowTemp for the same reason.
        if(isUseMultiChannelCommand(zwaveData)) {
            airNowTemp.setText(airSetTemp.getText());
            airSetTemp.setText("");
        }
        Log.i(TAG, "setDataLayout: zwaveData.fanPower = "+zwaveData.fanPower);
        // PAC03 levels 0..3 map straight to the four images. Other devices map 1, 5, 3 and 7 to
        // images 1 to 4, and any other value shows the top image.
        if(isPAC03){
            showFanPowerValue(newFanPower);
        }else {
            switch (newFanPower) {
                case (byte) 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case (byte) 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case (byte) 5:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case (byte) 7:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                default:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;

            }
        }

        // Highlights the pending mode button. Values with no button, such as 0, highlight nothing.
        switch (newAirStatus) {
            case (byte) 1:
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                break;
            case (byte) 2:
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                break;
            case (byte) 3:
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                break;
            case (byte) 6:
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                break;
            case (byte) 8:
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                break;
            default:
                break;
        }

        // This is the starting point for tempHigh and tempLow, and the value Apply writes.
        // Example: 20.6 becomes 21, and 0 or below becomes 20.
        newSetTemperature = setTemperature <= 0 ? 20 : (int) Math.round(setTemperature);

        // If any event entry has support_wall_controller set to 1, the power button is shown off
        // and disabled, the apply label changes, and the mode highlights are cleared. newAirStatus
        // itself keeps its value.
        boolean isHaveWallcontroller = false;
        for(int i=0;i < sceneAllInfoData.event_cmd_Status_list.size();i++){
            if(sceneAllInfoData.event_cmd_Status_list.get(i).support_wall_controller == 1){
                isHaveWallcontroller = true;
            }
        }
        if(isHaveWallcontroller) {
            airOnOff.setBackgroundResource(R.drawable.airc_off);
            enableOnOff(false);
            apply.setText(R.string.synchronize);
            claenStatus();
        }
    }

    private void setListener() {
        // Checking the power box enables the power button and marks the state on. Unchecking it
        // also re-enables the other boxes, which a power-off state may have disabled.
        binding.powerBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            enableOnOff(isChecked);
            if(isChecked){
                airOnOff.setImageResource(R.drawable.airc_on);
                aircOnOff = true;
            }else{
                airOnOff.setImageResource(R.drawable.airc_off);
                aircOnOff = false;
                binding.temperatureBox.setEnabled(true);
                binding.modeBox.setEnabled(true);
                binding.fanBox.setEnabled(true);
            }
        });

        binding.temperatureBox.setOnCheckedChangeListener((buttonView, isChecked) -> enableTemperature(isChecked));

        // Checking the mode box preselects cool (2) without clearing other highlights. Unchecking
        // clears the highlights but keeps newAirStatus.
        binding.modeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            enableModes(isChecked);
            if (isChecked) {
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;
            } else{
                claenStatus();
            }
        });

        // Both checking and unchecking reset the pending fan value to the top level (7, or 3 on
        // PAC03) with the top image.
        binding.fanBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            enableFanMode(isChecked);
            newFanPower = isPAC03 ? 3 : 7;
            airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
        });

        // Every button goes to the one onClick, which tells them apart by reference.
        dismissBtn.setOnClickListener(this);
        apply.setOnClickListener(this);
        auto.setOnClickListener(this);
        cool.setOnClickListener(this);
        dry.setOnClickListener(this);
        fan.setOnClickListener(this);
        heat.setOnClickListener(this);
        fan_high.setOnClickListener(this);
        fan_low.setOnClickListener(this);
        airOnOff.setOnClickListener(this);
        tempHigh.setOnClickListener(this);
        tempLow.setOnClickListener(this);
    }

    private void enableOnOff(boolean enable){
        airOnOff.setEnabled(enable);
    }

    /**
     * airNowTemp is greyed too, because for IR controller nodes it holds the setpoint.
     */
    private void enableTemperature(boolean enable) {
        tempHigh.setEnabled(enable);
        tempLow.setEnabled(enable);
        airNowTemp.setEnabled(enable);
        if(enable){
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1.0f);
            tempLow.setAlpha(1.0f);
            airNowTemp.setTextColor(Color.BLACK);
        }else{
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);
            airNowTemp.setTextColor(Color.GRAY);
        }
    }

    /**
     * Only the enabled state changes here. Unlike the other groups, the mode buttons get no grey
     * filter or alpha.
     */
    private void enableModes(boolean enable){
        auto.setEnabled(enable);
        cool.setEnabled(enable);
        dry.setEnabled(enable);
        fan.setEnabled(enable);
        heat.setEnabled(enable);
    }

    private void enableFanMode(boolean enable){
        fan_high.setEnabled(enable);
        fan_low.setEnabled(enable);
        if(enable){
            airFanStatus.clearColorFilter();
            airFanStatus.setAlpha(1.0f);
            fan_high.getBackground().clearColorFilter();
            fan_low.getBackground().clearColorFilter();
            fan_high.setAlpha(1.0f);
            fan_low.setAlpha(1.0f);
        }else{
            airFanStatus.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            airFanStatus.setAlpha(0.5f);
            fan_high.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_low.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fan_high.setAlpha(0.5f);
            fan_low.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes without touching the scene list, which Apply alone edits.
        if (v == dismissBtn) {
            dialog.dismiss();
            if (callback != null) callback.cancel();
        }else if (v == tempHigh) {
            // Limits are checked before the step. Other devices stop at 28 and 19, and PAC03 stops
            // at 31 and 16. Example: 27 goes up to 28, and a second press returns early. A start
            // outside the range can still move back toward it.
            if (isPAC03) {
                if (newSetTemperature > 30) return;
            } else {
                if (newSetTemperature > 27) return;
            }
            newSetTemperature += 1;
            showSetPointValue();

        } else if (v == tempLow) {
            if (isPAC03) {
                if (newSetTemperature < 17) return;
            } else {
                if (newSetTemperature < 20) return;
            }
            newSetTemperature -= 1;
            showSetPointValue();

        } else if (v == auto) {
                // Each mode button clears all highlights, marks itself, and sets its mode code.
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3;

        } else if (v == cool) {

                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2;

        } else if (v == dry) {

                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8;

        } else if (v == fan) {

                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6;

        } else if (v == heat) {
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1;

        } else if(v == airOnOff){
            // Power off (the existing comments cover the steps). Power on re-enables the boxes but
            // leaves them unchecked, so the user must tick what to send again.
            if(aircOnOff){
                airOnOff.setImageResource(R.drawable.airc_off);
                aircOnOff = false;
            }else{
                airOnOff.setImageResource(R.drawable.airc_on);
                aircOnOff = true;
            }
            if(!aircOnOff){
                claenStatus();
                // Power off: disable and uncheck every other setting
                enableTemperature(false);
                enableModes(false);
                enableFanMode(false);
                // Unchecking fires the box listeners, but only for boxes whose state actually
                // changes. The mode listener clears the highlights, and the fan listener resets
                // newFanPower to its top level.
                binding.temperatureBox.setChecked(false);
                binding.modeBox.setChecked(false);
                binding.fanBox.setChecked(false);
                binding.temperatureBox.setEnabled(false);
                binding.modeBox.setEnabled(false);
                binding.fanBox.setEnabled(false);
            }else{
                binding.temperatureBox.setEnabled(true);
                binding.modeBox.setEnabled(true);
                binding.fanBox.setEnabled(true);
            }
        } else if (v == fan_high) {
                upFan();

        } else if (v == fan_low) {
                downFan();

        } else if (v == apply) {
            // Iterates over a copy so that removing items from the list does not break the loop.
            // The first entry for this node and channel of kind 0x40, 0x43 or 0x44, in list order,
            // is kept as modeCmdStatus and the rest are removed. Example: power, setpoint and fan
            // entries leave only the power entry for zmoteSettings to rewrite.
            for (ZwaveSceneAllInfoData.CmdStatus object : new ArrayList<>(sceneAllInfoData.action_cmd_Status_list)) {
                if (zwaveData.node_id == object.node_id && object.cmd_class == 0x60) {
                    if ((object.parameters[1] & 0xFF) == channel) {
                        if ((object.parameters[2] & 0xFF) == 0x40) {
                            if(modeCmdStatus == null) {
                                modeCmdStatus = object;}
                            else{sceneAllInfoData.action_cmd_Status_list.remove(object);}
                        } else if ((object.parameters[2] & 0xFF) == 0x44) {
                            if(modeCmdStatus == null) {
                                modeCmdStatus = object;}
                            else{sceneAllInfoData.action_cmd_Status_list.remove(object);}
                        } else if ((object.parameters[2] & 0xFF) == 0x43) {
                            if(modeCmdStatus == null) {
                                modeCmdStatus = object;}
                            else{sceneAllInfoData.action_cmd_Status_list.remove(object);}
                        }
                    }
                }
            }
            // For other nodes the extra entries are still removed, but nothing is written back.
            if(isUseMultiChannelCommand(zwaveData)) {
                zmoteSettings();
            }
            // Kept equal to the list size after the removals and additions above.
            sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();
            // Apply calls the callback without a null check, so a non-null callback is needed on
            // this path.
            callback.onFinish();
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds entries in a fixed order: power, mode, setpoint, fan. The first checked box
     * overwrites modeCmdStatus and sets isExcuted, and each later checked box appends a new entry.
     * Example: with power and fan checked and one reused entry, the entry becomes power and a fan
     * entry is appended. The layout is [0]=0, [1]=channel, [2]=kind, [3]=0x01, [4]=value.
     */
    private void zmoteSettings(){
        boolean isExcuted = false;
        // The power branch needs no isExcuted check because it runs first.
        if(binding.powerBox.isChecked()) {
            if(modeCmdStatus!=null){
                modeCmdStatus.generic = zwaveData.generic;
                modeCmdStatus.specific = zwaveData.specific;
                modeCmdStatus.node_id = zwaveData.node_id;
                modeCmdStatus.node_name = zwaveData.node_name;
                modeCmdStatus.cmdLen = 7;
                modeCmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                modeCmdStatus.cmd = 13;
                modeCmdStatus.support_thermostat = 1;
                modeCmdStatus.parameters = new byte[25];
                modeCmdStatus.parameters[0] = (byte) 0x00;
                modeCmdStatus.parameters[1] = (byte) channel;
                modeCmdStatus.parameters[2] = (byte) 0x40;
                modeCmdStatus.parameters[3] = (byte) 0x01;
                if(aircOnOff) {
                    modeCmdStatus.parameters[4] = (byte) 0;
                }else{
                    modeCmdStatus.parameters[4] = (byte) 0x05;

                }
                isExcuted = true;
            }else {
                ZwaveSceneAllInfoData.CmdStatus mode_cmdStatus = sceneAllInfoData.createCmdStatusObj();
                mode_cmdStatus.generic = zwaveData.generic;
                mode_cmdStatus.specific = zwaveData.specific;
                mode_cmdStatus.node_id = zwaveData.node_id;
                mode_cmdStatus.node_name = zwaveData.node_name;
                mode_cmdStatus.cmdLen = 7;
                mode_cmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                mode_cmdStatus.cmd = 13;
                mode_cmdStatus.support_thermostat = 1;
                mode_cmdStatus.parameters = new byte[25];
                mode_cmdStatus.parameters[0] = (byte) 0x00;
                mode_cmdStatus.parameters[1] = (byte) channel;
                mode_cmdStatus.parameters[2] = (byte) 0x40;
                mode_cmdStatus.parameters[3] = (byte) 0x01;
                if (aircOnOff) {
                    mode_cmdStatus.parameters[4] = (byte) 0;
                } else {
                    mode_cmdStatus.parameters[4] = (byte) 0x05;
                }
                sceneAllInfoData.action_cmd_Status_list.add(mode_cmdStatus);
            }
        }
        // The mode shares kind 0x40 with power, so checking both yields two 0x40 entries. The
        // constructor tells them apart by value, reading 0 and 5 as power.
        if(binding.modeBox.isChecked()) {
            if(!isExcuted&&modeCmdStatus!=null){
                modeCmdStatus.generic = zwaveData.generic;
                modeCmdStatus.specific = zwaveData.specific;
                modeCmdStatus.node_id = zwaveData.node_id;
                modeCmdStatus.node_name = zwaveData.node_name;
                modeCmdStatus.cmdLen = 7;
                modeCmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                modeCmdStatus.cmd = 13;
                modeCmdStatus.support_thermostat = 1;
                modeCmdStatus.parameters = new byte[25];
                modeCmdStatus.parameters[0] = (byte) 0x00;
                modeCmdStatus.parameters[1] = (byte) channel;
                modeCmdStatus.parameters[2] = (byte) 0x40;
                modeCmdStatus.parameters[3] = (byte) 0x01;
                modeCmdStatus.parameters[4] = (byte) newAirStatus;
                isExcuted = true;
            }else {
                ZwaveSceneAllInfoData.CmdStatus cmdStatus = sceneAllInfoData.createCmdStatusObj();
                cmdStatus.generic = zwaveData.generic;
                cmdStatus.specific = zwaveData.specific;
                cmdStatus.node_id = zwaveData.node_id;
                cmdStatus.node_name = zwaveData.node_name;
                cmdStatus.cmdLen = 7;
                cmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                cmdStatus.cmd = 13;
                cmdStatus.support_thermostat = 1;
                cmdStatus.parameters = new byte[25];
                cmdStatus.parameters[0] = (byte) 0x00;
                cmdStatus.parameters[1] = (byte) channel;
                cmdStatus.parameters[2] = (byte) 0x40;
                cmdStatus.parameters[3] = (byte) 0x01;
                cmdStatus.parameters[4] = (byte) newAirStatus;
                sceneAllInfoData.action_cmd_Status_list.add(cmdStatus);
            }
        }
        if(binding.temperatureBox.isChecked()) {
            if(!isExcuted&&modeCmdStatus!=null){
                modeCmdStatus.generic = zwaveData.generic;
                modeCmdStatus.specific = zwaveData.specific;
                modeCmdStatus.node_id = zwaveData.node_id;
                modeCmdStatus.node_name = zwaveData.node_name;
                // The setpoint uses cmdLen 9, two more than the other kinds, as it carries two
                // more parameter bytes.
                modeCmdStatus.cmdLen = 9;
                modeCmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                modeCmdStatus.cmd = 13;
                modeCmdStatus.support_thermostat = 1;
                modeCmdStatus.parameters = new byte[25];
                modeCmdStatus.parameters[0] = (byte) 0x00;
                modeCmdStatus.parameters[1] = (byte) channel;
                modeCmdStatus.parameters[2] = (byte) 0x43;
                modeCmdStatus.parameters[3] = (byte) 0x01;
                int newMode = parseCurrentMode();
                modeCmdStatus.parameters[4] = (byte) newMode;
                modeCmdStatus.parameters[5] = (byte) 0x01;  // scale C, precision 0, size 1
                // Stored as a whole number in Celsius, which the constructor reads back as
                // data[2].
                modeCmdStatus.parameters[6] = (byte) newSetTemperature;
                isExcuted = true;
            }else {
                ZwaveSceneAllInfoData.CmdStatus setPoint_cmdStatus = sceneAllInfoData.createCmdStatusObj();
                setPoint_cmdStatus.generic = zwaveData.generic;
                setPoint_cmdStatus.specific = zwaveData.specific;
                setPoint_cmdStatus.node_id = zwaveData.node_id;
                setPoint_cmdStatus.node_name = zwaveData.node_name;
                setPoint_cmdStatus.cmdLen = 9;
                setPoint_cmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                setPoint_cmdStatus.support_thermostat = 1;
                setPoint_cmdStatus.cmd = 13;
                setPoint_cmdStatus.parameters = new byte[25];
                setPoint_cmdStatus.parameters[0] = (byte) 0x00;
                setPoint_cmdStatus.parameters[1] = (byte) channel;
                setPoint_cmdStatus.parameters[2] = (byte) 0x43;
                setPoint_cmdStatus.parameters[3] = (byte) 0x01;
                int newMode = parseCurrentMode();
                setPoint_cmdStatus.parameters[4] = (byte) newMode;
                setPoint_cmdStatus.parameters[5] = (byte) 0x01;  // scale C, precision 0, size 1
                setPoint_cmdStatus.parameters[6] = (byte) newSetTemperature;
                sceneAllInfoData.action_cmd_Status_list.add(setPoint_cmdStatus);
            }
        }
        if(binding.fanBox.isChecked()) {
            // The fan branch is last, so isExcuted is not needed after it.
            if(!isExcuted&&modeCmdStatus!=null){
                modeCmdStatus.generic = zwaveData.generic;
                modeCmdStatus.specific = zwaveData.specific;
                modeCmdStatus.node_id = zwaveData.node_id;
                modeCmdStatus.node_name = zwaveData.node_name;
                modeCmdStatus.cmdLen = 7;
                modeCmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                modeCmdStatus.cmd = 13;
                modeCmdStatus.support_thermostat = 1;
                modeCmdStatus.parameters = new byte[25];
                modeCmdStatus.parameters[0] = (byte) 0x00;
                modeCmdStatus.parameters[1] = (byte) channel;
                modeCmdStatus.parameters[2] = (byte) 0x44;
                modeCmdStatus.parameters[3] = (byte) 0x01;
                modeCmdStatus.parameters[4] = (byte) newFanPower;
            }else {
                ZwaveSceneAllInfoData.CmdStatus cmdStatus = sceneAllInfoData.createCmdStatusObj();
                cmdStatus.generic = zwaveData.generic;
                cmdStatus.specific = zwaveData.specific;
                cmdStatus.node_id = zwaveData.node_id;
                cmdStatus.node_name = zwaveData.node_name;
                cmdStatus.cmdLen = 7;
                cmdStatus.cmd_class = (byte) 0x60;//multi_channel_command;
                cmdStatus.cmd = 13;
                cmdStatus.support_thermostat = 1;
                cmdStatus.parameters = new byte[25];
                cmdStatus.parameters[0] = (byte) 0x00;
                cmdStatus.parameters[1] = (byte) channel;
                cmdStatus.parameters[2] = (byte) 0x44;
                cmdStatus.parameters[3] = (byte) 0x01;
                cmdStatus.parameters[4] = (byte) newFanPower;
                sceneAllInfoData.action_cmd_Status_list.add(cmdStatus);
            }
        }
    }

    /**
     * Maps the pending mode to the byte written before the setpoint: 1 gives 0x01, 3 gives 0x0A, 8
     * gives 0x08, and anything else, including cool (2) and fan (6), gives 0x02. PAC03 uses 0x00
     * in every case.
     */
    private int parseCurrentMode(){
        int currentMode = 0x02;
        if(isPAC03){
            currentMode = 0x00;
        }else{
            switch (newAirStatus) {
                case 1:
                    currentMode = 0x01;
                    break;
                case 3:
                    currentMode = 0x0A;
                    break;
                case 8:
                    currentMode = 0x08;
                    break;
            }
        }
        return currentMode;
    }

    /**
     * The levels rise as 1, 5, 3, 7, matching the images. On PAC03, 0..2 step up to 3, 3 stays,
     * and any other value jumps to 2. For IR controller nodes, 7 and unlisted values do not
     * change.
     */
    private void upFan(){
        if(isPAC03){
            switch (newFanPower){
                case 0:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 1:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                case 2:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                case 3:
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    break;
                default:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
            }
            return;
        }
        if(isUseMultiChannelCommand(zwaveData)) {
            if (newFanPower == 1) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if (newFanPower == 3) {
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
            } else if (newFanPower == 5) {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
        }else{
            // For other nodes, the top step from 3 stores 0 while showing the top image, and 0
            // then stays unchanged on further presses.
            if (newFanPower == 1) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if (newFanPower == 3) {
                newFanPower = 0;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
            } else if (newFanPower == 5) {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
        }
    }

    /**
     * Steps down 3 to 5 to 1, and 1 stays. Any other value, such as 7 or 0, goes to 3. The two
     * non-PAC03 branches behave the same. On PAC03, values step 3 to 2 to 1 to 0, and anything
     * else goes to 0.
     */
    private void downFan(){
        if(isPAC03){
            switch (newFanPower){
                case 1:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
                case 2:
                    newFanPower = 1;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                    break;
                case 3:
                    newFanPower = 2;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    break;
                default:
                    newFanPower = 0;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                    break;
            }
            return;
        }
        if(isUseMultiChannelCommand(zwaveData)) {
            if (newFanPower == 3) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if (newFanPower == 5) {
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else if (newFanPower == 1) {
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
        }else{

            if (newFanPower == 3) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if (newFanPower == 5) {
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else if (newFanPower == 1) {
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
        }
    }

    /**
     * Writes to the same view setDataLayout chose for the setpoint, converting only for display.
     * newSetTemperature stays in Celsius.
     */
    private void showSetPointValue() {
        if (mCameraData.temperature_scale_is_Celsius == 0) {
            if(isUseMultiChannelCommand(zwaveData)) {
                // Rounded: 25 °C shows as 77, and 26 °C shows as 79 (78.8).
                airNowTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }else{
                airSetTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }
        } else {
            if(isUseMultiChannelCommand(zwaveData)) {
                airNowTemp.setText(String.valueOf(newSetTemperature));
            }else{
                airSetTemp.setText(String.valueOf(newSetTemperature));
            }
        }
    }

    /**
     * Resets only the highlights. The pending mode code is left unchanged.
     */
    private void claenStatus() {
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    /**
     * Values outside 0..3 leave the current image in place.
     */
    private void showFanPowerValue(int fanPoewr) {
        switch (fanPoewr){
            case 0:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                break;
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
            case 2:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                break;
            case 3:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                break;
            default:
                break;
        }
    }

    /**
     * cancel runs after the dismiss button closes the dialog, and onFinish runs after Apply has
     * updated the scene and before the dialog closes.
     */
    public interface Callback {
        void cancel();

        void onFinish();
    }

}
