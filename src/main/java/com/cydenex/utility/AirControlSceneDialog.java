/*
 * Builds and shows a modal dialog that edits the air-conditioner part of a scene for one device
 * node: its mode, its setpoint and its fan speed, plus wind direction for the FERMAX_DARKIN_AC
 * type. The constructor first seeds the editing state from the device's reported status, then
 * overrides it with any actions the scene already holds for that node. It ends by calling
 * settingLayout, which inflates the view, attaches a click handler chosen by device type and
 * paints the state through setDataLayout. Button handlers change the shared fields newAirStatus,
 * newSetTemperature, newFanPower and newWindDirectionValue and repaint the matching views. On
 * apply, the node's mode action is rewritten in place, its setpoint and fan actions are replaced,
 * num_action is recounted and the callback is told. Through the default handler, IR-controller
 * devices get channel-wrapped 0x60 actions and other devices plain ones.
 */
package com.cydenex.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the default click handler itself, while the DARKIN_AC and FERMAX_DARKIN_AC types use the
 * inner listener classes. All setup runs from the constructor, so creating an instance is enough
 * to show the dialog.
 */
public class AirControlSceneDialog implements View.OnClickListener {

    private String TAG = "AirControlSceneDialog";
    /**
     * Set from the manufacturer id in the constructor. When true, the fan uses a 0–3 scale, the
     * setpoint range of the default handler widens, and parseCurrentMode returns 0.
     */
    boolean isPAC03 = false; //是否是pac03
    private Context mContext;
    private AlertDialog dialog;
    private Button dismissBtn, apply, tempHigh, tempLow;
    private Button auto, cool, dry, fan, heat, fan_high, fan_low;
    private TextView airSetTemp, airNowTemp, nowCdText;
    /**
     * Scene being edited. On apply its action_cmd_Status_list is changed in place, and its event
     * list decides whether the dialog opens in synchronize mode.
     */
    private ZwaveSceneAllInfoData sceneAllInfoData;
    private ImageView airFanStatus, airOnOff;
    /**
     * Endpoint number matched against multi-channel entries. In the device's reported status it is
     * read at index 0; in the scene's actions it sits at index 1, which is where zmoteSettings
     * writes it.
     */
    private int channel;
    /**
     * Tracks whether the unit is shown as on, so the power button knows which way to toggle.
     * setDataLayout derives it from newAirStatus: 0 and any unlisted mode count as off.
     */
    private boolean aircOnOff;
    private Callback callback;
    /**
     * cancel runs after the dismiss button has closed the dialog. onFinish runs after apply has
     * rewritten the scene's action list, and before the dialog closes.
     */
    public interface Callback { void cancel(); void onFinish(); }

    /**
     * Device whose live status seeds the dialog. Its generic, specific, node_id and node_name are
     * copied into every action that apply writes.
     */
    private ZwaveAllInfoData zwaveData;
    /**
     * Supplies the display scale through temperature_scale_is_Celsius: 1 means Celsius and 0 means
     * Fahrenheit.
     */
    private CameraData mCameraData;
    /**
     * Whole-degree Celsius value written into the setpoint action. setDataLayout seeds it from
     * setTemperature, and the temperature buttons step it one degree at a time.
     */
    private int newSetTemperature; //溫度設定值
    /**
     * setTemperature is in the thermostat's own scale until setDataLayout converts it to Celsius.
     * nowTemperature ends up holding the sensor reading in the display scale.
     */
    private double setTemperature, nowTemperature; //溫度設定值
    private int newFanPower; //風扇模式控制值
    /**
     * Scales reported by the sensor and by the thermostat. A value containing "F" makes
     * setDataLayout convert the matching temperature to Celsius before showing it.
     */
    private String cOrF_Temperaut = "C", cOrF_Thermostat = "C"; //控制 C/F
    /**
     * Mode value written as the mode byte of the mode action; 0 means off.
     */
    private int newAirStatus; //空調狀態控制值

    /**
     * Reads state in two passes, and the order matters: first the setpoint value width from the
     * device status, then mode, setpoint, scale, fan and wind direction from the scene's actions
     * for the same node. Because the scene pass runs second, its saved values win. When data is
     * null, both passes are skipped and the fields keep their declared defaults.
     */
    public AirControlSceneDialog(Context context,
                                 CameraData cameraData,
                                 ZwaveSceneAllInfoData sceneAllInfoData,
                                 ZwaveAllInfoData data,
                                 int channel,
                                 Callback callback) {
        this.mContext = context;
        this.mCameraData = cameraData;
        this.zwaveData = data;
        this.callback = callback;
        this.sceneAllInfoData = sceneAllInfoData;
        this.channel = channel;
        if(zwaveData != null) {
            // isPAC03 must be set here, before settingLayout runs, because setDataLayout and the
            // fan and temperature handlers branch on it.
            isPAC03 = DeviceUtil.isAirconPAC03(zwaveData.manufacturerId);
            newAirStatus = zwaveData.airStatus;
            newFanPower = zwaveData.fanPower;
            setTemperature = zwaveData.temperature_str_Thermostat;
            cOrF_Thermostat = zwaveData.temperature_scale_Thermostat;

            // 取得設定溫度的資料長度
            for (ZwaveAllInfoData.CmdStatus status : zwaveData.cmd_Status_list) {
                // In a multi-channel status entry, the channel is at index 0, the inner class at
                // index 2, and the precision/scale/size byte at index 5. The low three bits of
                // that byte give the value width in bytes.
                if (isUseMultiChannelCommand(zwaveData)) {
                    if (status.cmd_class == 0x60 && (status.parameters[0] & 0xFF) == channel
                            && (status.parameters[2] & 0xFF) == 0x43) {
                        parseSetpointSize = status.parameters[5] & 0x07;
                    }
                } else if (status.cmd_class == 0x43) {
                    // For a plain setpoint status, index 1 holds the same byte. If several entries
                    // match, the last one wins; if none match, the field keeps its initial 1.
                    parseSetpointSize = status.parameters[1] & 0x07;
                }
            }

            // 讀取場景中已存在的設定
            for (int i = 0; i < sceneAllInfoData.action_cmd_Status_list.size(); i++) {
                ZwaveSceneAllInfoData.CmdStatus cmdStatus = sceneAllInfoData.action_cmd_Status_list.get(i);
                // Actions belonging to other nodes in the same scene are ignored.
                if (cmdStatus.node_id != zwaveData.node_id) {
                    continue;
                }
                if (isUseMultiChannelCommand(zwaveData)) {
                    // Wrapped actions stored in the scene carry the channel at index 1, matching
                    // the layout that zmoteSettings writes.
                    if (cmdStatus.cmd_class == 0x60 && (cmdStatus.parameters[1] & 0xFF) == channel) {
                        // Drops the four framing bytes that zmoteSettings writes (0x00, channel,
                        // inner class, 0x01). The remaining inner payload can then go through the
                        // same parsers as a plain action.
                        byte[] bytes = Arrays.copyOfRange(cmdStatus.parameters, 4, cmdStatus.parameters.length);
                        if ((cmdStatus.parameters[2] & 0xFF) == 0x40) {
                            newAirStatus = parseModeValue(bytes);
                        } else if ((cmdStatus.parameters[2] & 0xFF) == 0x43) {
                            setTemperature = parseSetpointTemperature(bytes);
                            // Bits 3–4 of the precision/scale/size byte give the scale: 0 is read
                            // as Celsius, and any other value as Fahrenheit.
                            cOrF_Thermostat = ((bytes[1] >> 3) & 0x03) == 0 ? "C" : "F";
                            // Keeping the saved width means apply re-encodes the setpoint with the
                            // same width it was read with.
                            parseSetpointSize = bytes[1] & 0x07;
                        } else if ((cmdStatus.parameters[2] & 0xFF) == 0x44) {
                            newFanPower = parseFanModeValue(bytes);
                        }
                    }
                } else if (cmdStatus.cmd_class == 0x40) {
                    newAirStatus = parseModeValue(cmdStatus.parameters);
                } else if (cmdStatus.cmd_class == 0x43) {
                    setTemperature = parseSetpointTemperature(cmdStatus.parameters);
                    cOrF_Thermostat = ((cmdStatus.parameters[1] >> 3) & 0x03) == 0 ? "C" : "F";
                    parseSetpointSize = cmdStatus.parameters[1] & 0x07;
                } else if (cmdStatus.cmd_class == 0x44) {
                    newFanPower = parseFanModeValue(cmdStatus.parameters);
                    // Wind direction is read only from plain fan actions, where its high nibble is
                    // stored beside the speed. For example, a saved byte 0x23 gives fan speed 3
                    // and direction 0x20.
                    newWindDirectionValue = parseWindDirection(cmdStatus.parameters);
                }
            }
        }
        settingLayout();
    }

    /**
     * True for IR-controller device types. The default handler wraps their mode, setpoint and fan
     * actions in a 0x60 action addressed to channel, and the fan and setpoint display logic also
     * branches on this.
     */
    public boolean isUseMultiChannelCommand(ZwaveAllInfoData zwaveData) {
        return DeviceUtil.isIRController(zwaveData.device_type);
    }

    /**
     * Returns the node's sensor reading from its last 0x31 status entry. It returns 0 when there
     * is no such entry or when the first byte is not 1, and as a side effect it sets
     * cOrF_Temperaut from the scale bits. Byte 1 packs precision (bits 5–7), scale (bits 3–4) and
     * size (bits 0–2). For example, {1, 0x22, 0x00, 0xFA, …} gives precision 1, Celsius, size 2
     * and raw value 250, so the result is 25.0.
     */
    private double parseSensorTemperautreValue() {
        double d = 0;
        byte[] bytes;
        if (zwaveData != null) {
            bytes = null;
            // The whole list is scanned, so when several 0x31 entries exist the last one is used.
            for (int i=0; i<zwaveData.cmd_Status_list.size(); i++) {
                if(zwaveData.cmd_Status_list.get(i).cmd_class == 0x31) {
                    bytes = zwaveData.cmd_Status_list.get(i).parameters;
                }
            }
            // A missing reading returns 0, which setDataLayout later replaces with 30.
            if(bytes == null) return 0;
            if (((bytes[1] >> 3) & 0x03) == 0) {
                cOrF_Temperaut = "C";
            } else {
                cOrF_Temperaut = "F";
            }

            //sensor type  1 byte, 1:temperature
            if(bytes[0] == 1) {
                int sensorValuePrecision = (bytes[1] >> 5) & 0x07;
                int sensorValueSize = ((bytes[1]) & 0x07);
                // The value starts at index 2, and the copy stops one byte before the end of the
                // array. ByteBuffer reads big-endian; a size of 4 reads an int, 2 reads a short,
                // and any other size reads one signed byte.
                ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(bytes,2,bytes.length-1));
                int sensorValue;
                if(sensorValueSize == 4) {
                    sensorValue = byteBuffer.getInt();
                } else if(sensorValueSize == 2) {
                    sensorValue = byteBuffer.getShort();
                } else {
                    sensorValue = byteBuffer.get();
                }
                // Precision is the number of decimal places, so a raw 250 with precision 1 becomes
                // 25.0; with precision 0 the integer is kept as is.
                if(sensorValuePrecision != 0) {
                    d = sensorValue/Math.pow(10,sensorValuePrecision);
                } else {
                    d = sensorValue;
                }
                Log.i(TAG , "parseSensorTemperautreValue: " + d);
            }
        }
        return d;
    }

    /**
     * The fan speed is the low nibble of the first payload byte, while parseWindDirection takes
     * the high nibble. Null returns 0.
     */
    private int parseFanModeValue(byte[] bytes) {
        if(bytes != null) {
            Log.i(TAG , "parseFanModeValue: " + (bytes[0] & 0x0F));
            return (bytes[0] & 0x0F);
        }
        return 0;
    }

    /**
     * Returns the high nibble unshifted, so the results are 0x00, 0x10, 0x20 or 0x30, which is the
     * form updateWindMode and the FERMAX_DARKIN_AC apply use. For example, 0x35 gives 0x30. Null
     * returns 0.
     */
    private int parseWindDirection(byte[] bytes) {
        if(bytes != null) {
            Log.i(TAG , "parseWindDirection: " + (bytes[0] & 0xF0));
            return (bytes[0] & 0xF0);
        }
        return 0;
    }

    /**
     * The mode is the low five bits of the first byte, so 0x02 gives 2, which this dialog shows as
     * cool. Null returns 0, which the dialog shows as off.
     */
    private int parseModeValue(byte[] bytes) {
        if(bytes != null) {
            Log.i(TAG , "parseModeValue: " + (bytes[0] & 0x1F));
            return (bytes[0] & 0x1F);
        }
        return 0;
    }

    /**
     * Width in bytes of the setpoint value, set from the device or the scene in the constructor.
     * When it is 2, normalSettings and both inner listeners write a two-byte value in tenths; for
     * any other value they write a single byte.
     */
    private int parseSetpointSize = 1;
    /**
     * Uses the same layout as the sensor reading: byte 1 holds precision, scale and size, and the
     * value starts at index 2. For example, {2, 0x01, 24, …} gives size 1 and precision 0, so the
     * result is 24.0. Null returns 20.
     */
    private double parseSetpointTemperature(byte[] bytes) {
        if(bytes != null) {
            int sensorValuePrecision = (bytes[1] >> 5) & 0x07;
            int sensorValueSize = ((bytes[1]) & 0x07);
            ByteBuffer byteBuffer = ByteBuffer.wrap(Arrays.copyOfRange(bytes,2,bytes.length-1));
            int sensorValue;
            if(sensorValueSize == 4) {
                sensorValue = byteBuffer.getInt();
            } else if(sensorValueSize == 2) {
                sensorValue = byteBuffer.getShort();
            } else {
                sensorValue = byteBuffer.get();
            }
            double d;
            if(sensorValuePrecision != 0) {
                d = sensorValue/Math.pow(10,sensorValuePrecision);
            } else {
                d = sensorValue;
            }
            Log.i(TAG , "parseSetpointTemperature: " + d);
            return d;
        }
        return 20;
    }

    /**
     * Wind direction buttons, looked up only for the FERMAX_DARKIN_AC layout and otherwise left
     * null. That is why every use of them is guarded by that device type.
     */
    private ImageView closeWind, upDownWind, rightLeftWind, fullDirectionWind;

    /**
     * The order of steps matters. Views are looked up first, including the wind views before
     * setDataLayout, whose setBtnEnabled call touches them for that type. Then listeners are
     * attached, the state is painted, and only after that is the dialog built and shown.
     */
    private void settingLayout() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root;
        // The FERMAX_DARKIN_AC type has its own layout with wind direction buttons; every other
        // type shares air_dialog.
        if(zwaveData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
            root = inflater.inflate(R.layout.fermax_air_dialog, null);
        } else {
            root = inflater.inflate(R.layout.air_dialog, null);
        }
        View bg = root.findViewById(R.id.air_bg);

        bg.setAlpha(0.5f);
        dismissBtn = (Button) root.findViewById(R.id.air_del_btn);
        apply = (Button) root.findViewById(R.id.air_apply);
        tempHigh = (Button) root.findViewById(R.id.air_thigh);
        tempLow = (Button) root.findViewById(R.id.air_tlow);
        auto = (Button) root.findViewById(R.id.air_auto);
        cool = (Button) root.findViewById(R.id.air_cool);
        dry = (Button) root.findViewById(R.id.air_dry);
        fan = (Button) root.findViewById(R.id.air_fan);
        heat = (Button) root.findViewById(R.id.air_heat);
        fan_high = (Button) root.findViewById(R.id.air_fan_up);
        fan_low = (Button) root.findViewById(R.id.air_fan_down);
        airSetTemp = (TextView) root.findViewById(R.id.air_set_temp);
        airNowTemp = (TextView) root.findViewById(R.id.air_now_temp);
        nowCdText = (TextView) root.findViewById(R.id.air_now_degree);
        airFanStatus = (ImageView) root.findViewById(R.id.air_fan_status);
        airOnOff = (ImageView) root.findViewById(R.id.air_on_off);

        // DARKIN_AC and FERMAX_DARKIN_AC use inner listener classes, and every other type uses
        // this class's own onClick.
        if(zwaveData.device_type.ordinal() == AnotherGatewayType.DARKIN_AC.ordinal()) {
            setListenerforDarkin();
        }else if(zwaveData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
            closeWind = (ImageView) root.findViewById(R.id.closeWindDirection);
            upDownWind = (ImageView) root.findViewById(R.id.upDownWindDirection);
            rightLeftWind = (ImageView) root.findViewById(R.id.rightLeftWindDirection);
            fullDirectionWind = (ImageView) root.findViewById(R.id.fullWindDirection);

            // Highlights the direction read from the scene, or close when none was saved, since
            // the field defaults to 0.
            updateWindMode(newWindDirectionValue);
            setFermaxListener();
        } else {
            setListener();
        }
        setDataLayout();


        // Both branches build a non-cancelable dialog, so the back key and outside taps are
        // ignored and only the dismiss and apply buttons close it. Tablets get a dedicated theme.
        if(SplashScreen.isTablet){
            dialog = new AlertDialog.Builder(mContext, R.style.TabletAlertDialogForAirconTheme)
                    .setView(root)
                    .setCancelable(false)
                    .create();
        }else{
            dialog = new AlertDialog.Builder(mContext)
                    .setView(root)
                    .setCancelable(false)
                    .create();
        }
        dialog.show();
    }

    /**
     * Paints the current state into the views and derives newSetTemperature. Temperatures are
     * first brought to Celsius and then shown in the camera's display scale. After that it
     * highlights the mode, sets the fan icon, and locks the controls when any scene event is a
     * wall controller.
     */
    @SuppressLint("SetTextI18n")
    private void setDataLayout(){
        // 顯示度數單位 C 或 F
        if (mCameraData.temperature_scale_is_Celsius==1) {
            nowCdText.setText("°C");
        } else {
            nowCdText.setText("°F");
        }
        // This call also sets cOrF_Temperaut, which the Fahrenheit check below reads, so it must
        // come first.
        nowTemperature = parseSensorTemperautreValue();

        // 環境溫度
        if(nowTemperature == 0) {
            // The substituted 30 is still in the sensor's scale, so with a Fahrenheit sensor it is
            // then converted as 30 °F.
            nowTemperature = 30; //nowTemp
        }

        try{
            if(cOrF_Temperaut.contains("F")) {
                // Fahrenheit sensor readings are normalised to Celsius first, so 77°F becomes 25.
                // A result of exactly 0, from a 32°F reading, is replaced by 30.
                nowTemperature = (5 * (nowTemperature - 32) / 9);
                if(nowTemperature == 0) {
                    nowTemperature = 30;
                }
            }
        }catch (Exception e){
            Log.e(TAG, "setData Error = "+e.toString());
        }

        // For a Fahrenheit display, 25 °C becomes round(25 × 9 / 5 + 32) = 77.
        try {
            if(mCameraData.temperature_scale_is_Celsius == 0) {
                nowTemperature = Math.round(nowTemperature * 9 / 5 + 32);
            }
        }catch (NumberFormatException e){
            nowTemperature = 25;
            if(mCameraData.temperature_scale_is_Celsius==0) {
                nowTemperature = Math.round(nowTemperature * 9 / 5 + 32);
            }
        }
        airNowTemp.setText(String.valueOf(Math.round(nowTemperature)));

        // 設定溫度
        try{
            // After this block setTemperature is in Celsius; for example, a stored 75 °F becomes
            // about 23.9.
            if(cOrF_Thermostat.contains("F")) {
                setTemperature = (5 * (setTemperature - 32) / 9);
            }
        }catch (Exception e){
            Log.e(TAG, "setData Error = "+e.toString());
        }

        try {
            // The Celsius setpoint is converted back for a Fahrenheit display, so 23.9 shows as
            // round(75.0) = 75. A Celsius display shows the rounded value, 24.
            if(mCameraData.temperature_scale_is_Celsius == 0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9 / 5 + 32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        }catch (NumberFormatException e){
            setTemperature = 20;
            if(mCameraData.temperature_scale_is_Celsius==0) {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature * 9 / 5 + 32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(setTemperature)));
            }
        }

        // A zero or negative setpoint counts as unset and is shown as 20 °C in the display scale,
        // matching the newSetTemperature fallback below.
        if(setTemperature <= 0) {
            airSetTemp.setText(String.valueOf(mCameraData.temperature_scale_is_Celsius == 0 ? 20 * 9 / 5 + 32 : 20));
        }

        // IR-controller dialogs show the setpoint in the large current-temperature field and leave
        // the set field empty. showSetPointValue writes to the same field for these devices.
        if(isUseMultiChannelCommand(zwaveData)) {
            airNowTemp.setText(airSetTemp.getText());
            airSetTemp.setText("");
        }

        Log.i(TAG, "setDataLayout: zwaveData.fanPower = " + zwaveData.fanPower);
        // 風速 PAC 03: 0 1 2 3, 其他: 1 3 5
        if(isPAC03) {
            showFanPowerValue(newFanPower);
        } else if(zwaveData.device_type.ordinal() == AnotherGatewayType.FERMAX_DARKIN_AC.ordinal()) {
            switch (newFanPower) {
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode5_1);
                break;
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode5_3);
                break;
                case 5:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode5_2);
                break;
                case 7:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode5_4);
                break;
                default:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode5_5);
                break;
            }
        } else {
            switch (newFanPower) {
                case 1:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
                break;
                case 3:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                break;
                case 5:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
                break;
                default:
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                break;
            }
        }

        // 模式
        switch (newAirStatus){
            //0x0:off/1:Heat/2:cool/3:auto/5:cool (ZXT800)/6:fan/8:dry
            case 0: //off
                airOnOff.setBackgroundResource(R.drawable.airc_off);
                aircOnOff = false;
                setBtnEnabled(false);
            break;
            case 1: //Heat
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            case 2: //cool
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            case 3: //auto
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            case 5: //ZXT800 cool mode
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            case 6: //Fan only
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            case 8: //Dry only
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
                setBtnEnabled(true);
            break;
            default:
                airOnOff.setBackgroundResource(R.drawable.airc_off);
                aircOnOff = false;
                setBtnEnabled(false);
            break;
        }

        //fermax狀態判斷溫度是否可調整
        if(zwaveData.device_type == AnotherGatewayType.FERMAX_DARKIN_AC) {
            if(newAirStatus == 2) {
                setCanSetupTemperature(true);
            } else {
                setCanSetupTemperature(false);
            }
        }

        // A setpoint of 0 or below counts as unset and starts at 20 °C. Otherwise the Celsius
        // value is rounded, so 23.9 becomes 24.
        if(setTemperature <= 0) {
            newSetTemperature = 20;
        } else {
            newSetTemperature = (int) Math.round(setTemperature);
        }

        // If any event of the scene has support_wall_controller equal to 1, the dialog switches to
        // synchronize mode. Controls and the power button are disabled, the unit is shown off with
        // no mode highlighted, and apply is relabelled.
        boolean isCanSetup = false;
        for(int i = 0; i< sceneAllInfoData.event_cmd_Status_list.size();i++) {
            if(sceneAllInfoData.event_cmd_Status_list.get(i).support_wall_controller == 1) {
                isCanSetup = true;
            }
        }

        if(isCanSetup) {
            setBtnEnabled(false);
            airOnOff.setBackgroundResource(R.drawable.airc_off);
            airOnOff.setEnabled(false);
            apply.setText(R.string.synchronize);
            claenStatus();
        }
    }

    //region Listener
    private void setListener(){
        //取消
        dismissBtn.setOnClickListener(this);
        //套用
        apply.setOnClickListener(this);
        //自動模式
        auto.setOnClickListener(this);
        //製冷模式
        cool.setOnClickListener(this);
        //除濕模式
        dry.setOnClickListener(this);
        //送風模式
        fan.setOnClickListener(this);
        //取暖模式
        heat.setOnClickListener(this);
        //風扇放大
        fan_high.setOnClickListener(this);
        //風扇縮小
        fan_low.setOnClickListener(this);
        //開關按鈕
        airOnOff.setOnClickListener(this);
        //溫度加
        tempHigh.setOnClickListener(this);
        //溫度減
        tempLow.setOnClickListener(this);
    }

    /**
     * Attaches no handlers for auto or heat. The wind buttons must already have been looked up in
     * settingLayout. Each view gets its own listener instance, and since the listener keeps no
     * state of its own, all instances behave alike.
     */
    private void setFermaxListener(){
        //取消
        dismissBtn.setOnClickListener(new FermaxClickListener());
        //套用
        apply.setOnClickListener(new FermaxClickListener());
        //製冷模式
        cool.setOnClickListener(new FermaxClickListener());
        //除濕模式
        dry.setOnClickListener(new FermaxClickListener());
        //送風模式
        fan.setOnClickListener(new FermaxClickListener());
        //風扇放大
        fan_high.setOnClickListener(new FermaxClickListener());
        //風扇縮小
        fan_low.setOnClickListener(new FermaxClickListener());
        //開關按鈕
        airOnOff.setOnClickListener(new FermaxClickListener());
        //溫度加
        tempHigh.setOnClickListener(new FermaxClickListener());
        //溫度減
        tempLow.setOnClickListener(new FermaxClickListener());
        //關閉風向按鈕
        closeWind.setOnClickListener(new FermaxClickListener());
        //上或下風向按鈕
        upDownWind.setOnClickListener(new FermaxClickListener());
        //左或右風向按鈕
        rightLeftWind.setOnClickListener(new FermaxClickListener());
        //全向風向按鈕
        fullDirectionWind.setOnClickListener(new FermaxClickListener());
    }

    /**
     * Attaches the same buttons as the default wiring, but routes them to DarkinClickListener.
     */
    private void setListenerforDarkin(){
        //取消
        dismissBtn.setOnClickListener(new DarkinClickListener());
        //套用
        apply.setOnClickListener(new DarkinClickListener());
        //自動模式
        auto.setOnClickListener(new DarkinClickListener());
        //製冷模式
        cool.setOnClickListener(new DarkinClickListener());
        //除濕模式
        dry.setOnClickListener(new DarkinClickListener());
        //送風模式
        fan.setOnClickListener(new DarkinClickListener());
        //取暖模式
        heat.setOnClickListener(new DarkinClickListener());
        //風扇放大
        fan_high.setOnClickListener(new DarkinClickListener());
        //風扇縮小
        fan_low.setOnClickListener(new DarkinClickListener());
        //開關按鈕
        airOnOff.setOnClickListener(new DarkinClickListener());
        //溫度加
        tempHigh.setOnClickListener(new DarkinClickListener());
        //溫度減
        tempLow.setOnClickListener(new DarkinClickListener());
    }

    /**
     * Mode buttons clear every highlight, highlight the pressed button and set newAirStatus.
     * Nothing reaches the scene until apply is pressed.
     */
    @Override
    public void onClick(View v) {
        if (v == dismissBtn) {
            // The dialog is dismissed first, then cancel is reported; the scene's action list is
            // left untouched.
            dialog.dismiss();
            if (callback != null) {
                callback.cancel();
            }
        } else if (v == tempHigh) {
            // The range check runs before the step. PAC03 can therefore climb to 31 and drop to
            // 16, and other devices to 28 and 19. For example, 27 passes the check and becomes 28,
            // and 28 stops there.
            if (isPAC03 ? newSetTemperature <= 30 : newSetTemperature <= 27) {
                newSetTemperature++;
                showSetPointValue();
            }
        } else if (v == tempLow) {
            if (isPAC03 ? newSetTemperature >= 17 : newSetTemperature >= 20) {
                newSetTemperature--;
                showSetPointValue();
            }
        } else if (v == auto) {
            claenStatus();
            auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
            newAirStatus = 3; //auto
        } else if (v == cool) {
            claenStatus();
            cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
            newAirStatus = 2; //cool
            // Units matched by DeviceUtil.isZXT800 get cool as 5 instead of 2; setDataLayout
            // highlights cool for both values.
            if (DeviceUtil.isZXT800(zwaveData.manufacturerId)) {
                newAirStatus = 5; //ZXT800 cool
            }
        } else if (v == dry) {
            claenStatus();
            dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
            newAirStatus = 8; //dry
        } else if (v == fan) {
            claenStatus();
            fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
            newAirStatus = 6; //fan only
        } else if (v == heat) {
            claenStatus();
            heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
            newAirStatus = 1; //heat
        } else if (v == airOnOff) {
            claenStatus();
            if (aircOnOff) {
                setBtnEnabled(false);
                airOnOff.setImageResource(R.drawable.airc_off);
                newAirStatus = 0; //off
                aircOnOff = false;
            } else {
                setBtnEnabled(true);
                airOnOff.setImageResource(R.drawable.airc_on);
                newAirStatus = 2; //cool
                if (DeviceUtil.isZXT800(zwaveData.manufacturerId)) {
                    newAirStatus = 5; //ZXT800 cool
                }
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                aircOnOff = true;
            }
        } else if (v == fan_high) {
            // The stepping rules live in upFan and downFan and depend on the device kind.
            upFan();
        } else if (v == fan_low) {
            downFan();
        } else if (v == apply) {

            // Iterates over a copy because matching setpoint and fan actions are removed from the
            // real list inside the loop. The node's mode action is kept and later rewritten in
            // place, so it keeps its position in the list.
            List<ZwaveSceneAllInfoData.CmdStatus> cmd_Status_list = new ArrayList<>(sceneAllInfoData.action_cmd_Status_list);
            for (ZwaveSceneAllInfoData.CmdStatus cmdStatus : cmd_Status_list) {
                if (zwaveData.node_id != cmdStatus.node_id) {
                    continue;
                }
                if (isUseMultiChannelCommand(zwaveData)) {
                    // Wrapped actions are matched by channel at index 1 and by inner class at
                    // index 2, the layout that zmoteSettings writes.
                    if (cmdStatus.cmd_class == 0x60 && (cmdStatus.parameters[1] & 0xFF) == channel) {
                        if ((cmdStatus.parameters[2] & 0xFF) == 0x40) { //Control
                            modeCmdStatus = cmdStatus;
                        } else if ((cmdStatus.parameters[2] & 0xFF) == 0x44) {
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        } else if ((cmdStatus.parameters[2] & 0xFF) == 0x43) { //setpoint
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        }
                    }
                } else if (cmdStatus.cmd_class == 0x40) { //Control
                    modeCmdStatus = cmdStatus;
                } else if (cmdStatus.cmd_class == 0x44) {
                    sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                } else if (cmdStatus.cmd_class == 0x43) { //setpoint
                    sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                }
            }

            // Both methods append fresh setpoint and fan actions, so the removals above must
            // finish first.
            if (isUseMultiChannelCommand(zwaveData)) {
                zmoteSettings();
            } else {
                normalSettings();
            }

            // num_action is recounted from the list so it matches after the removals and
            // additions. For example, 3 actions with 2 removed and 2 added still give 3.
            sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();
            // The callback must not be null here, because it is called without a check, before the
            // dialog closes.
            callback.onFinish();
            dialog.dismiss();
        }
    }

    /**
     * Wind direction is kept as a high-nibble value (0x00, 0x10, 0x20 or 0x30), so the
     * FERMAX_DARKIN_AC apply can OR it with the fan speed. The constructor reads it from the
     * scene.
     */
    private int newWindDirectionValue; //風向控制值 0x00 : close 0x10 : up/down 0x20right/left 0x30all direction

    /**
     * Handler for the FERMAX_DARKIN_AC type. It covers cool, dry and fan modes, a setpoint range
     * of 18 to 28, the wind direction buttons and a five-step fan scale. Its apply writes plain
     * actions only, with no channel wrapping.
     */
    class FermaxClickListener implements View.OnClickListener {

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {

            if(v == dismissBtn) {
                dialog.dismiss();
                if(callback != null) {
                    callback.cancel();
                }
            }else if(v == tempHigh) {
                // The range check runs before the step, so 27 rises to 28 and 19 drops to 18, and
                // the value never goes past either.
                if(newSetTemperature<=27){
                    newSetTemperature++;
                    showSetPointValue();
                }
            }else if(v == tempLow){
                if(newSetTemperature>=19){
                    newSetTemperature--;
                    showSetPointValue();
                }
            }else if(v == cool){
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                // Only cool enables the setpoint controls on this layout; dry and fan grey them
                // out and hide the setpoint.
                setCanSetupTemperature(true);
                newAirStatus = 2; //cool
            }else if(v == dry){
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setCanSetupTemperature(false);
                newAirStatus = 8; //dry
            }else if(v == fan){
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                setCanSetupTemperature(false);
                newAirStatus = 6; //fan only
            }else if(v == closeWind) {
                newWindDirectionValue = 0x00;
                updateWindMode(newWindDirectionValue);
            }else if(v == upDownWind) {
                newWindDirectionValue = 0x10;
                updateWindMode(newWindDirectionValue);
            }else if(v == rightLeftWind) {
                newWindDirectionValue = 0x20;
                updateWindMode(newWindDirectionValue);
            }else if(v == fullDirectionWind) {
                newWindDirectionValue = 0x30;
                updateWindMode(newWindDirectionValue);
            }else if(v == airOnOff){
                claenStatus();
                if(aircOnOff){
                    setBtnEnabled(false);
                    airOnOff.setImageResource(R.drawable.airc_off);
                    newAirStatus = 0; //off
                    aircOnOff = !aircOnOff;
                }else{
                    setBtnEnabled(true);
                    airOnOff.setImageResource(R.drawable.airc_on);
                    newAirStatus = 2; //cool
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    setCanSetupTemperature(true);
                    aircOnOff = !aircOnOff;
                }
            }else if(v == fan_high){
                upFanForFermax();
            }else if(v == fan_low){
                downFanForFermax();
            }else if(v == apply){

                // Performs the same rewrite as the default apply but matches by class alone: the
                // node's mode action is reused, and its setpoint and fan actions are dropped so
                // they can be re-added below.
                List<ZwaveSceneAllInfoData.CmdStatus> cmd_Status_list = new ArrayList<>(sceneAllInfoData.action_cmd_Status_list);
                for(ZwaveSceneAllInfoData.CmdStatus cmdStatus : cmd_Status_list) {
                    if(zwaveData.node_id == cmdStatus.node_id) {
                        if(cmdStatus.cmd_class == 0x40) { //Control
                            modeCmdStatus = cmdStatus;
                        } else if(cmdStatus.cmd_class == 0x44) {
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        } else if(cmdStatus.cmd_class == 0x43) { //setpoint
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        }
                    }
                }
                // The values 64, 67 and 68 written below are the decimal forms of the 0x40, 0x43
                // and 0x44 classes matched above.
                if(modeCmdStatus != null) { //Control
                    modeCmdStatus.generic = zwaveData.generic;
                    modeCmdStatus.specific = zwaveData.specific;
                    modeCmdStatus.node_id = zwaveData.node_id;
                    modeCmdStatus.node_name = zwaveData.node_name;
                    modeCmdStatus.cmdLen = 3;
                    modeCmdStatus.cmd_class = 64;
                    modeCmdStatus.cmd = 1;
                    modeCmdStatus.support_thermostat = 1;
                    modeCmdStatus.parameters = new byte[25];
                    modeCmdStatus.parameters[0] = (byte) newAirStatus;
                } else {
                    ZwaveSceneAllInfoData.CmdStatus m = sceneAllInfoData.createCmdStatusObj();
                    m.generic = zwaveData.generic;
                    m.specific = zwaveData.specific;
                    m.node_id = zwaveData.node_id;
                    m.node_name = zwaveData.node_name;
                    m.cmdLen = 3;
                    m.cmd_class = 64;
                    m.cmd = 1;
                    m.support_thermostat = 1;
                    m.parameters = new byte[25];
                    m.parameters[0] = (byte) newAirStatus;
                    sceneAllInfoData.action_cmd_Status_list.add(m);
                }

                // When the mode is off, only the mode action remains, because the setpoint and fan
                // actions removed above are not re-added.
                if(newAirStatus != 0) { //not off
                    //Thermostat setpoint
                    ZwaveSceneAllInfoData.CmdStatus sp = sceneAllInfoData.createCmdStatusObj();
                    sp.generic = zwaveData.generic;
                    sp.specific = zwaveData.specific;
                    sp.node_id = zwaveData.node_id;
                    sp.node_name = zwaveData.node_name;
                    sp.cmdLen = (parseSetpointSize == 2) ? 6 : 5;
                    sp.cmd_class = 67;
                    sp.support_thermostat = 1;
                    sp.cmd = 1;
                    sp.parameters = new byte[25];
                    // The first setpoint byte comes from parseCurrentMode, so it follows the mode
                    // chosen in the dialog.
                    sp.parameters[0] = (byte) parseCurrentMode();
                    if(parseSetpointSize == 2) {
                        sp.parameters[1] = 0x22; // two-byte precision 1
                        // Two-byte setpoints are sent in tenths: 24 °C becomes 240, the big-endian
                        // buffer holds 00 00 00 F0, and its last two bytes 0x00 0xF0 form the
                        // value.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                        byteBuffer.putInt(newSetTemperature*10);
                        byte[] bytes = byteBuffer.array();
                        sp.parameters[2] = bytes[2];
                        sp.parameters[3] = bytes[3];
                    } else {
                        sp.parameters[1] = 0x01; //one-byte precision 0
                        sp.parameters[2] = (byte) newSetTemperature;
                    }
                    sceneAllInfoData.action_cmd_Status_list.add(sp);

                    ZwaveSceneAllInfoData.CmdStatus fan = sceneAllInfoData.createCmdStatusObj();
                    fan.generic = zwaveData.generic;
                    fan.specific = zwaveData.specific;
                    fan.node_id = zwaveData.node_id;
                    fan.node_name = zwaveData.node_name;
                    fan.cmdLen = 3;
                    fan.cmd_class = 68;
                    fan.support_thermostat = 1;
                    fan.cmd = 1;
                    // The fan byte combines wind direction in the high nibble with speed in the
                    // low nibble; for example, 0x20 | 3 = 0x23, which the constructor splits apart
                    // again when the scene is reopened.
                    fan.parameters = new byte[25];
                    //fan mode, 1: AUTO, 5: Low speed, 3: Med speed, 7: High speed, 9: TURBO
                    fan.parameters[0] = (byte) (newWindDirectionValue | newFanPower);
                    sceneAllInfoData.action_cmd_Status_list.add(fan);
                }

                sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();
                callback.onFinish();
                dialog.dismiss();
            }
        }
    }

    /**
     * Listener for Darkin units: always writes unwrapped commands, with a setpoint cmdLen of 5, or 6
     * for a two-byte value.
     */
    class DarkinClickListener implements View.OnClickListener {

        /**
         * Follows the same flow as the default handler, but with a setpoint range of 18 to 28 and
         * without the DeviceUtil.isZXT800 cool value.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            if (v == dismissBtn) {
                dialog.dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            } else if (v == tempHigh) {
                if (newSetTemperature <= 27) {
                    newSetTemperature++;
                    showSetPointValue();
                }
            } else if (v == tempLow) {
                if (newSetTemperature >= 19) {
                    newSetTemperature--;
                    showSetPointValue();
                }
            } else if (v == auto) {
                claenStatus();
                auto.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 3; //auto
            } else if (v == cool) {
                claenStatus();
                cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 2; //cool
            } else if (v == dry) {
                claenStatus();
                dry.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 8; //dry
            } else if (v == fan) {
                claenStatus();
                fan.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 6; //fan only
            } else if (v == heat) {
                claenStatus();
                heat.setBackgroundResource(R.color.new_livevedio_temp_blue);
                newAirStatus = 1; //heat
            } else if (v == airOnOff) {
                claenStatus();
                if (aircOnOff) {
                    setBtnEnabled(false);
                    airOnOff.setImageResource(R.drawable.airc_off);
                    newAirStatus = 0; //off
                    aircOnOff = !aircOnOff;
                } else {
                    setBtnEnabled(true);
                    airOnOff.setImageResource(R.drawable.airc_on);
                    newAirStatus = 2; //cool
                    cool.setBackgroundResource(R.color.new_livevedio_temp_blue);
                    aircOnOff = !aircOnOff;
                }
            } else if (v == fan_high) {
                // If the shared stepping leaves newFanPower at 0, for instance after a 0 read from
                // the scene, it is set to 7 with the highest icon.
                upFan();
                if(newFanPower == 0) {
                    newFanPower = 7;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
                    return;
                }
            } else if (v == fan_low) {
                downFan();
                if(newFanPower == 7) {
                    newFanPower = 3;
                    airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
                    return;
                }
            } else if (v == apply) {

                // Plain actions only, matched by class alone; channel wrapping is never applied
                // here.
                List<ZwaveSceneAllInfoData.CmdStatus> cmd_Status_list = new ArrayList<>(sceneAllInfoData.action_cmd_Status_list);
                for(ZwaveSceneAllInfoData.CmdStatus cmdStatus : cmd_Status_list) {
                    if(zwaveData.node_id == cmdStatus.node_id) {
                        if(cmdStatus.cmd_class == 0x40) { //Control
                            modeCmdStatus = cmdStatus;
                        } else if(cmdStatus.cmd_class == 0x44) {
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        } else if(cmdStatus.cmd_class == 0x43) { //setpoint
                            sceneAllInfoData.action_cmd_Status_list.remove(cmdStatus);
                        }
                    }
                }
                if(modeCmdStatus != null) { //Control
                    modeCmdStatus.generic = zwaveData.generic;
                    modeCmdStatus.specific = zwaveData.specific;
                    modeCmdStatus.node_id = zwaveData.node_id;
                    modeCmdStatus.node_name = zwaveData.node_name;
                    modeCmdStatus.cmdLen = 3;
                    modeCmdStatus.cmd_class = 64;
                    modeCmdStatus.cmd = 1;
                    modeCmdStatus.support_thermostat = 1;
                    modeCmdStatus.parameters = new byte[25];
                    modeCmdStatus.parameters[0] = (byte) newAirStatus;
                } else {
                    ZwaveSceneAllInfoData.CmdStatus m = sceneAllInfoData.createCmdStatusObj();
                    m.generic = zwaveData.generic;
                    m.specific = zwaveData.specific;
                    m.node_id = zwaveData.node_id;
                    m.node_name = zwaveData.node_name;
                    m.cmdLen = 3;
                    m.cmd_class = 64;
                    m.cmd = 1;
                    m.support_thermostat = 1;
                    m.parameters = new byte[25];
                    m.parameters[0] = (byte) newAirStatus;
                    sceneAllInfoData.action_cmd_Status_list.add(m);
                }

                if (newAirStatus != 0) { //not off
                    //Thermostat setpoint
                    ZwaveSceneAllInfoData.CmdStatus sp = sceneAllInfoData.createCmdStatusObj();
                    sp.generic = zwaveData.generic;
                    sp.specific = zwaveData.specific;
                    sp.node_id = zwaveData.node_id;
                    sp.node_name = zwaveData.node_name;
                    sp.cmdLen = (parseSetpointSize == 2) ? 6 : 5;
                    sp.cmd_class = 67;
                    sp.support_thermostat = 1;
                    sp.cmd = 1;
                    sp.parameters = new byte[25];
                    sp.parameters[0] = (byte) parseCurrentMode();
                    if (parseSetpointSize == 2) {
                        sp.parameters[1] = 0x22; // two-byte precision 1
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                        byteBuffer.putInt(newSetTemperature * 10);
                        byte[] bytes = byteBuffer.array();
                        sp.parameters[2] = bytes[2];
                        sp.parameters[3] = bytes[3];
                    } else {
                        sp.parameters[1] = 0x01; //one-byte precision 0
                        sp.parameters[2] = (byte) newSetTemperature;
                    }
                    sceneAllInfoData.action_cmd_Status_list.add(sp);

                    ZwaveSceneAllInfoData.CmdStatus fan = sceneAllInfoData.createCmdStatusObj();
                    fan.generic = zwaveData.generic;
                    fan.specific = zwaveData.specific;
                    fan.node_id = zwaveData.node_id;
                    fan.node_name = zwaveData.node_name;
                    fan.cmdLen = 3;
                    fan.cmd_class = 68;
                    fan.support_thermostat = 1;
                    fan.cmd = 1;
                    // Only the fan speed is written; no wind direction is combined into this byte.
                    fan.parameters = new byte[25];
                    //fan mode, 1: AUTO, 5: Low speed, 3: Med speed, 7: High speed, 9: TURBO
                    fan.parameters[0] = (byte) newFanPower;
                    sceneAllInfoData.action_cmd_Status_list.add(fan);
                }

                sceneAllInfoData.num_action = sceneAllInfoData.action_cmd_Status_list.size();
                callback.onFinish();
                dialog.dismiss();
            }
        }

    }

    /**
     * Writes plain actions once the apply loop has run. The mode action, reused or new, is written
     * on every call; setpoint and fan actions follow unless the mode is off. This relies on
     * modeCmdStatus having been set by that loop and on the old setpoint and fan actions having
     * already been removed.
     */
    private void normalSettings() {

        if(modeCmdStatus != null) { //Control
            modeCmdStatus.generic = zwaveData.generic;
            modeCmdStatus.specific = zwaveData.specific;
            modeCmdStatus.node_id = zwaveData.node_id;
            modeCmdStatus.node_name = zwaveData.node_name;
            modeCmdStatus.cmdLen = 3;
            modeCmdStatus.cmd_class = 64;
            modeCmdStatus.cmd = 1;

            modeCmdStatus.support_thermostat = 1;
            modeCmdStatus.parameters = new byte[25];
            modeCmdStatus.parameters[0] = (byte) newAirStatus;
        } else {
            ZwaveSceneAllInfoData.CmdStatus m = sceneAllInfoData.createCmdStatusObj();
            m.generic = zwaveData.generic;
            m.specific = zwaveData.specific;
            m.node_id = zwaveData.node_id;
            m.node_name = zwaveData.node_name;
            m.cmdLen = 3;
            m.cmd_class = 64;
            m.cmd = 1;
            m.support_thermostat = 1;
            m.parameters = new byte[25];
            m.parameters[0] = (byte) newAirStatus;
            sceneAllInfoData.action_cmd_Status_list.add(m);
        }

        if(newAirStatus != 0) { //not off
            //Thermostat setpoint
            ZwaveSceneAllInfoData.CmdStatus sp = sceneAllInfoData.createCmdStatusObj();
            sp.generic = zwaveData.generic;
            sp.specific = zwaveData.specific;
            sp.node_id = zwaveData.node_id;
            sp.node_name = zwaveData.node_name;
            sp.cmdLen = (parseSetpointSize == 2) ? 6 : 5;
            sp.cmd_class = 67;
            sp.support_thermostat = 1;
            sp.cmd = 1;
            sp.parameters = new byte[25];
            sp.parameters[0] = (byte) parseCurrentMode();
            // For example, with a two-byte width, 21 °C is written as 210, giving bytes 0x00 0xD2.
            if(parseSetpointSize == 2) {
                sp.parameters[1] = 0x22; // two-byte precision 1
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.putInt(newSetTemperature*10);
                byte[] bytes = byteBuffer.array();
                sp.parameters[2] = bytes[2];
                sp.parameters[3] = bytes[3];
            } else {
                sp.parameters[1] = 0x01; //one-byte precision 0
                sp.parameters[2] = (byte) newSetTemperature;
            }
            sceneAllInfoData.action_cmd_Status_list.add(sp);

            ZwaveSceneAllInfoData.CmdStatus fan = sceneAllInfoData.createCmdStatusObj();
            fan.generic = zwaveData.generic;
            fan.specific = zwaveData.specific;
            fan.node_id = zwaveData.node_id;
            fan.node_name = zwaveData.node_name;
            fan.cmdLen = 3;
            fan.cmd_class = 68;
            fan.support_thermostat = 1;
            fan.cmd = 1;
            fan.parameters = new byte[25];
            //fan mode, 1: AUTO, 5: Low speed, 3: Med speed, 7: High speed, 9: TURBO
            fan.parameters[0] = (byte) (newFanPower);
            sceneAllInfoData.action_cmd_Status_list.add(fan);
        }
    }

    /**
     * Wrapped form for IR-controller devices: every action is a 0x60 action with command 0x0D. Its
     * parameters start with 0x00, the channel, the inner class and 0x01, followed by the inner
     * payload. The constructor strips those four bytes when it reads the scene back.
     */
    private void zmoteSettings() {

        if(modeCmdStatus != null) { //Control
            modeCmdStatus.generic = zwaveData.generic;
            modeCmdStatus.specific = zwaveData.specific;
            modeCmdStatus.node_id = zwaveData.node_id;
            modeCmdStatus.node_name = zwaveData.node_name;
            modeCmdStatus.cmdLen = 7;
            modeCmdStatus.cmd_class = 0x60;
            modeCmdStatus.cmd = 0x0D;

            modeCmdStatus.support_thermostat = 1;
            modeCmdStatus.parameters = new byte[25];
            // Index 0 stays 0x00 and the channel goes to index 1, where the constructor and the
            // apply loop look for it.
            modeCmdStatus.parameters[0] = 0x00;
            modeCmdStatus.parameters[1] = (byte) channel;
            modeCmdStatus.parameters[2] = (byte) 0x40;
            modeCmdStatus.parameters[3] = 0x01; //size
            modeCmdStatus.parameters[4] = (byte) newAirStatus;
        } else {
            ZwaveSceneAllInfoData.CmdStatus m = sceneAllInfoData.createCmdStatusObj();
            m.generic = zwaveData.generic;
            m.specific = zwaveData.specific;
            m.node_id = zwaveData.node_id;
            m.node_name = zwaveData.node_name;
            m.cmdLen = 7;
            m.cmd_class = 0x60;
            m.cmd = 0x0D;

            m.support_thermostat = 1;
            m.parameters = new byte[25];
            m.parameters[0] = 0x00;
            m.parameters[1] = (byte) channel;
            m.parameters[2] = (byte) 0x40;
            m.parameters[3] = 0x01; //size
            m.parameters[4] = (byte) newAirStatus;
            sceneAllInfoData.action_cmd_Status_list.add(m);
        }

        if(newAirStatus != 0) { //not off
            //Thermostat setpoint
            ZwaveSceneAllInfoData.CmdStatus sp = sceneAllInfoData.createCmdStatusObj();
            sp.generic = zwaveData.generic;
            sp.specific = zwaveData.specific;
            sp.node_id = zwaveData.node_id;
            sp.node_name = zwaveData.node_name;
            // Here the setpoint is always a single byte with precision 0 (0x01 at index 5),
            // regardless of parseSetpointSize, so 24 °C is written as 24. cmdLen is 9, against 7
            // for the mode and fan actions.
            sp.cmdLen = 9;
            sp.cmd_class = 0x60;
            sp.support_thermostat = 1;
            sp.cmd = 0x0D;
            sp.parameters = new byte[25];
            sp.parameters[0] = 0x00;
            sp.parameters[1] = (byte) channel;
            sp.parameters[2] = (byte) 0x43;
            sp.parameters[3] = 0x01;
            sp.parameters[4] = (byte) parseCurrentMode();
            sp.parameters[5] = 0x01;
            sp.parameters[6] = (byte) newSetTemperature;
            sceneAllInfoData.action_cmd_Status_list.add(sp);

            ZwaveSceneAllInfoData.CmdStatus fan = sceneAllInfoData.createCmdStatusObj();
            fan.generic = zwaveData.generic;
            fan.specific = zwaveData.specific;
            fan.node_id = zwaveData.node_id;
            fan.node_name = zwaveData.node_name;
            fan.cmdLen = 7;
            fan.cmd_class = 0x60;
            fan.cmd = 0x0D;
            fan.support_thermostat = 1;
            fan.parameters = new byte[25];
            fan.parameters[0] = 0x00;
            fan.parameters[1] = (byte) channel;
            fan.parameters[2] = (byte) 0x44;
            fan.parameters[3] = 0x01;
            //fan mode, 1: AUTO, 5: Low speed, 3: Med speed, 7: High speed, 9: TURBO
            fan.parameters[4] = (byte) newFanPower;
            sceneAllInfoData.action_cmd_Status_list.add(fan);
        }
    }

    /**
     * Mode action found for this node by an apply loop. It is reused so the mode keeps its place
     * in the scene list, and it stays null until a loop finds one.
     */
    private ZwaveSceneAllInfoData.CmdStatus modeCmdStatus = null;

    /**
     * Chooses the first setpoint byte from the selected mode. 8 stays 8, 3 becomes 10, 1 stays 1,
     * and every other value, including 2, 5 and 6, becomes 2. PAC03 devices get 0.
     */
    private int parseCurrentMode() {
        if(isPAC03) return 0;
        switch (newAirStatus) {
            case 8:
                return 8;
            case 3:
                return 10;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    //風扇速度調整
    private void upFan() {

        // PAC03 steps 0, 1, 2, 3 and stops at 3, and any other value goes to 2. Other devices step
        // through 1, 5, 3, 7, which is the order of their icons.
        if(isPAC03) {
            switch (newFanPower) {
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

        // For IR-controller devices, 7 and any unknown value are left unchanged, so the fan stops
        // at the top.
        if(isUseMultiChannelCommand(zwaveData)) { //zmote controller
            if(newFanPower == 1) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if(newFanPower == 3) {
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
            } else if(newFanPower == 5) {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
            return;
        }

        // DARKIN_AC follows the same steps, again leaving 7 and unknown values as they are.
        if(zwaveData.device_type == AnotherGatewayType.DARKIN_AC){
            if(newFanPower == 1) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if(newFanPower == 3) {
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
            } else if(newFanPower == 5) {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
            return;
        }

        // For the remaining devices the order is 1 → 5 → 3 → 7. There is no case for 7, so 7 and
        // any unknown value go to 5.
        switch (newFanPower) {
            case 1:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            break;
            case 3:
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_4);
            break;
            case 5:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            break;
            default:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            break;
        }
    }

    /**
     * This is the reverse order. PAC03 goes 3, 2, 1, 0 and sends any other value to 0. The other
     * devices go 7 → 3 → 5 → 1 and stop at 1, with 7 and unknown values landing on 3.
     */
    private void downFan() {
        if(isPAC03) {
            switch (newFanPower) {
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
            if(newFanPower == 1) {
                // At the bottom step the value stays 1 and only the icon is refreshed.
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else if(newFanPower == 3) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if(newFanPower == 5) {
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
            return;
        }

        if(zwaveData.device_type == AnotherGatewayType.DARKIN_AC){
            if(newFanPower == 1) {
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else if(newFanPower == 3) {
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            } else if(newFanPower == 5) {
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            } else {
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            }
            return;
        }

        switch (newFanPower) {
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            break;
            case 3:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_2);
            break;
            case 5:
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_1);
            break;
            default:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode_3);
            break;
        }
    }

    /**
     * Five-step scale for the FERMAX_DARKIN_AC type: 1 → 5 → 3 → 7 → 9, stopping at 9. Any value
     * without a case, including 1 and 0, goes to 5.
     */
    private void upFanForFermax() {
        switch (newFanPower) {
            case 3:
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_4);
            break;
            case 5:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_3);
            break;
            case 7:
                newFanPower = 9;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_5);
            break;
            case 9:
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_5);
            break;
            default:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_2);
            break;
        }
    }

    /**
     * The reverse of upFanForFermax: 9 → 7 → 3 → 5 → 1, stopping at 1. Values without a case, such
     * as 9, go to 7.
     */
    private void downFanForFermax() {
        switch (newFanPower) {
            case 1:
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_1);
            break;
            case 3:
                newFanPower = 5;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_2);
            break;
            case 5:
                newFanPower = 1;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_1);
            break;
            case 7:
                newFanPower = 3;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_3);
            break;
            default:
                newFanPower = 7;
                airFanStatus.setImageResource(R.drawable.airc_fanmode5_4);
            break;
        }
    }
    //endregion

    @SuppressLint("SetTextI18n")
    private void showSetPointValue(){
        // Shows newSetTemperature, which is kept in Celsius, in the display scale and in the field
        // setDataLayout chose for the device. The 5.0 keeps the division in floating point, so 23
        // °C gives 73.4, shown as 73.
        if(mCameraData.temperature_scale_is_Celsius==0){
            if(isUseMultiChannelCommand(zwaveData)) {
                airNowTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            } else {
                airSetTemp.setText(String.valueOf(Math.round(newSetTemperature * 9 / 5.0 + 32)));
            }
        }else{
            if(isUseMultiChannelCommand(zwaveData)) {
                airNowTemp.setText(String.valueOf(newSetTemperature));
            } else {
                airSetTemp.setText(String.valueOf(newSetTemperature));
            }
        }
    }

    /**
     * Callers highlight the chosen mode afterwards, so exactly one mode button ends up
     * highlighted.
     */
    @SuppressLint("ResourceType")
    private void claenStatus(){
        auto.setBackgroundResource(R.color.transparent);
        cool.setBackgroundResource(R.color.transparent);
        dry.setBackgroundResource(R.color.transparent);
        fan.setBackgroundResource(R.color.transparent);
        heat.setBackgroundResource(R.color.transparent);
    }

    /**
     * Enables or disables the mode, fan and temperature controls, and dims disabled ones with a
     * grey multiply filter and half alpha. The power button is left alone so the unit can be
     * switched back on. Wind buttons are touched only for the FERMAX_DARKIN_AC type, since only
     * its layout sets them.
     */
    private void setBtnEnabled(boolean state){
        auto.setEnabled(state);
        cool.setEnabled(state);
        dry.setEnabled(state);
        fan.setEnabled(state);
        heat.setEnabled(state);
        fan_high.setEnabled(state);
        fan_low.setEnabled(state);
        tempHigh.setEnabled(state);
        tempLow.setEnabled(state);
        if(zwaveData!=null && zwaveData.device_type == AnotherGatewayType.FERMAX_DARKIN_AC) {
            closeWind.setEnabled(state);
            upDownWind.setEnabled(state);
            rightLeftWind.setEnabled(state);
            fullDirectionWind.setEnabled(state);
        }

        // The enabled path returns early, so the greying below runs only when disabling.
        if(state){
            airNowTemp.setTextColor(Color.BLACK);
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));

            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1);
            tempLow.setAlpha(1);
            airFanStatus.clearColorFilter();
            airFanStatus.setAlpha(1);
            fan_high.getBackground().clearColorFilter();
            fan_low.getBackground().clearColorFilter();
            fan_high.setAlpha(1);
            fan_low.setAlpha(1);
            if(zwaveData!=null && zwaveData.device_type == AnotherGatewayType.FERMAX_DARKIN_AC) {
                closeWind.getDrawable().clearColorFilter();
                upDownWind.getDrawable().clearColorFilter();
                rightLeftWind.getDrawable().clearColorFilter();
                fullDirectionWind.getDrawable().clearColorFilter();
                closeWind.setAlpha(1);
                upDownWind.setAlpha(1);
                rightLeftWind.setAlpha(1);
                fullDirectionWind.setAlpha(1);
            }
            return;
        }

        airNowTemp.setTextColor(Color.GRAY);
        airSetTemp.setTextColor(Color.GRAY);

        tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        tempHigh.setAlpha(0.5f);
        tempLow.setAlpha(0.5f);
        airFanStatus.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        airFanStatus.setAlpha(0.5f);
        fan_high.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        fan_low.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        fan_high.setAlpha(0.5f);
        fan_low.setAlpha(0.5f);
        if(zwaveData!=null && zwaveData.device_type == AnotherGatewayType.FERMAX_DARKIN_AC) {
            closeWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            upDownWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            rightLeftWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fullDirectionWind.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            closeWind.setAlpha(0.5f);
            upDownWind.setAlpha(0.5f);
            rightLeftWind.setAlpha(0.5f);
            fullDirectionWind.setAlpha(0.5f);
        }
    }

    /**
     * PAC03 scale only; a value outside 0–3 leaves the current icon unchanged.
     */
    private void showFanPowerValue(int fanPower){
        switch (fanPower){
            //fan mode, 0: AUTO, 1: Low speed, 2: Med speed, 3: High speed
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
        }
    }

    /**
     * Used for the FERMAX_DARKIN_AC type, where only cool allows a setpoint. When disabled, the
     * setpoint text gets alpha 0, so it disappears instead of turning grey.
     */
    private void setCanSetupTemperature(boolean isSetted) {
        tempHigh.setEnabled(isSetted);
        tempLow.setEnabled(isSetted);

        if(isSetted) {
            airSetTemp.setTextColor(mContext.getResources().getColor(R.color.new_livevedio_temp_blue));
            airSetTemp.setAlpha(1);
            tempHigh.getBackground().clearColorFilter();
            tempLow.getBackground().clearColorFilter();
            tempHigh.setAlpha(1);
            tempLow.setAlpha(1);
        } else {
            airSetTemp.setTextColor(Color.GRAY);
            airSetTemp.setAlpha(0f);
            tempHigh.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempLow.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            tempHigh.setAlpha(0.5f);
            tempLow.setAlpha(0.5f);
        }
    }

    /**
     * Resets all four icons to unselected, then selects one. It accepts the nibble form 0x10–0x30
     * as well as 1–3, and 0 or any unknown value selects close.
     */
    private void updateWindMode(int newWindDirectionValue){
        closeWind.setImageResource(R.drawable.close_wind);
        upDownWind.setImageResource(R.drawable.up_down_wind);
        rightLeftWind.setImageResource(R.drawable.right_left_wind);
        fullDirectionWind.setImageResource(R.drawable.full_direction_wind);

        switch (newWindDirectionValue) {
            case 0x00:
                closeWind.setImageResource(R.drawable.close_wind_s);
                break;
            case 0x10:
                upDownWind.setImageResource(R.drawable.up_down_wind_s);
                break;
            case 0x20:
                rightLeftWind.setImageResource(R.drawable.right_left_wind_s);
                break;
            case 0x30:
                fullDirectionWind.setImageResource(R.drawable.full_direction_wind_s);
                break;
            case 1:
                upDownWind.setImageResource(R.drawable.up_down_wind_s);
                break;
            case 2:
                rightLeftWind.setImageResource(R.drawable.right_left_wind_s);
                break;
            case 3:
                fullDirectionWind.setImageResource(R.drawable.full_direction_wind_s);
                break;
            default:
                closeWind.setImageResource(R.drawable.close_wind_s);
                break;
        }
    }
}
