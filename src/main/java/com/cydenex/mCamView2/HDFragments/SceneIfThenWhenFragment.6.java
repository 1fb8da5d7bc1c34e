package com.cydenex.mCamView2.HDFragments;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AirControlSceneDialog;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.Fan5SetpControllerSceneSettingDialog;
import com.cydenex.utility.Dialog.FanControllerSceneSettingDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelSceneSetting;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.SoundSwitchSceneSettingDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.Dialog.ZXT310SceneSettingDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZmoteControlSceneDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * This is a scene editing fragment. The part shown turns one scene command into its button's icon
 * or text, and picks the dialog that edits it.
 */
public class SceneIfThenWhenFragment extends SVFragment {
    private ZwaveSceneIfThenWhenViewModel viewModel;
    private Handler msgHandler;

    /**
     * These are per-channel flags for MultiChannelPanel: vlaues holds each channel's on state and
     * checkVlaues marks the channels the scene's actions touch.
     */
    boolean vlaues[];
    boolean checkVlaues[];

    CameraData cd;

    ZwaveParseData zData_get = new ZwaveParseData();

    ZwaveSceneAllInfoData scene_single_data;
    ZwaveSceneAllInfoData scene_single_data_new;
    /**
     * These fields are set only by the legacy multichannel panel path, when the panel opens.
     */
    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch;
    Button multibtn;
    Button update_btn;
    int switchNum;
    int switchLevelNum;
    int subCmdClass;
    int muti_switch_value;

    /**
     * smart_show 1 switches the multichannel panel and the color dialog to their smart_show form.
     * selectBtnNum 1 and 2 change which icon and dialog are chosen, and -1 selects neither.
     */
    int smart_show = 0;
    int selectBtnNum = -1;

    /**
     * Sets the icon of a scene button for the capability of the given command, or, when asked to,
     * opens the setting dialog that fits that capability.
     */
    public AlertCustomDialog update_button_image_and_show_diaLog(final ZwaveSceneAllInfoData.CmdStatus cmd_data, final Button multibtn, boolean isGraphicSceneControl2) {

        // The result is the dialog to show. It is null when a dialog was opened here directly,
        // when only the icon was drawn, or when device info is missing.
        AlertCustomDialog dialog = null;
        final boolean isGraphicSceneControl = isGraphicSceneControl2;

        // Only the icon-drawing pass makes update_btn visible; the dialog pass leaves it as it is.
        if(!isGraphicSceneControl) {
            update_btn.setVisibility(View.VISIBLE);
        }

        if (1 == cmd_data.support_smoke) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
            }
        } else if (1 == cmd_data.support_motion) {

            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
            }
        } else if(1 == cmd_data.support_doorbell_click_alarm) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_doorbell_trigger_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_doorbell_idle_s);
            }

        } else if(1 == cmd_data.support_inactive_alarm) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            // In this branch any positive status shows the inactive-off icon, and 0 or below shows
            // the inactive-on icon.
            if (0 < cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
            }

        } else if(1 == cmd_data.support_sound_switch) {
            if(isGraphicSceneControl)
            {

                // Each setting dialog's callback calls this method again with
                // isGraphicSceneControl false, which redraws the button from the edited command.
                // The dialog is built here, and null is returned.
                SoundSwitchSceneSettingDialog.Callback callback = status -> update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                new SoundSwitchSceneSettingDialog(getActivity(), cmd_data,callback);
                return null;
            }
            multibtn.setBackgroundResource(R.drawable.zwave_sound_switch_s);

        } else if(1 == cmd_data.support_notification_v4 ) {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            // Without device info for the node, nothing is drawn and null is returned.
            if(deviceInfo == null) {
                return null;
            }
            // Only manufacturers that DeviceUtil matches here get an icon or a dialog; other
            // devices in this branch leave the button unchanged.
            if (DeviceUtil.isYaleDevice(deviceInfo.manufacturerId)) {

                if (isGraphicSceneControl) {
                    YaleDoorLockSceneDialog.Callback callback = new YaleDoorLockSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        }
                    };
                    new YaleDoorLockSceneDialog(getActivity(), cmd_data, callback);
                    return null;
                }
                parseDoorEventImageSelect(DeviceUtil.parseYaleEventTypes(cmd_data.parameters), multibtn);

            }
        } else if(1 ==  cmd_data.support_avir_extender) {
            if(isGraphicSceneControl)
            {
                int relay_number = -1;
                // relay_number stays -1 unless the command class is 0xff.
                if(cmd_data.cmd_class == 0xff)
                relay_number  = cmd_data.parameters[0] & 0x00ff; //0xff => relay number
                ZXT310SceneSettingDialog.Callback callback = status -> update_button_image_and_show_diaLog(cmd_data, multibtn, false);

                new ZXT310SceneSettingDialog(getActivity(), cmd_data,relay_number,callback);
                return null;
            }
            multibtn.setBackgroundResource(R.drawable.avir_extender_s);
        } else if(1 == cmd_data.support_general_purpose ) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if(deviceInfo == null){
                return null;
            }
            // Mold icons are used only when the command's class is 0x30 and some status of the
            // node reports mold detection; otherwise the button is left unchanged.
            for (ZwaveAllInfoData.CmdStatus sdata : deviceInfo.cmd_Status_list) {
                if (cmd_data.cmd_class == 0x30 && 0 < sdata.support_mold_detection) {
                    if (0 != cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                    }
                    break;
                }
            }
        } else if(1 == cmd_data.support_tilt_detection) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (0 != cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
            }
        } else if(1 == cmd_data.support_window_door) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }
        } else if(1 == cmd_data.support_garage) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.garage_door_open_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.garage_door_close_s);
            }
        } else if(1 == cmd_data.support_luminance) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            // When the command carries a room id, only the dialog is returned, and the button
            // keeps whatever it showed before.
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            // Both -1 and 255 select the "greater than" prefix, so a 0xff comparison byte matches
            // whether it was read signed or unsigned. 1 selects "less than", and any other value
            // gives no prefix.
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            // The size spans multiply. Text starts at 3× and, at 3, 4 or 5 characters (prefix
            // included), takes a further 0.8, 0.5 or 0.4. For example, 4 characters end at 3 × 0.5
            // = 1.5×, while 6 or more characters stay at 3×.
            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            if (cmd_data.scale_str.equalsIgnoreCase("%")) {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_t_s);
            }
            multibtn.setPadding(0, 0, 20, 0);
            if (3 <= temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                if (3 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.8f), 0, temp.length(), 0);
                } else if (4 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.5f), 0, temp.length(), 0);
                } else if (5 == temp.length()) {
                    temp.setSpan(new RelativeSizeSpan(0.4f), 0, temp.length(), 0);
                }
            }
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_setpoint_thermostat) {
            dialog = THERMOSTAT_TEMPERATURE_DIALOG(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            double tmp_show = 0;
            try {
                // A non-numeric live_str leaves tmp_show at 0, which is still shown. When that 0
                // is a °F reading shown in Celsius, it becomes -18, because (0 − 32) × 5 / 9 =
                // −17.8.
                tmp_show = Double.parseDouble(cmd_data.live_str);

            } catch (NumberFormatException e) {
            }

            SpannableString temp = null;
            // The unit shown follows the camera's temperature_scale_is_Celsius setting, not the
            // device's own scale. The reading is converted only when its scale_str names the other
            // unit.
            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.thermostat_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    // This converts °F to °C and rounds: 77 °F gives (77 − 32) × 5 / 9 = 25.
                    int change_tmp_show = (int) Math.round((tmp_show - 32) * 5 / 9);
                    String exampleString = new Integer(change_tmp_show).toString();
                    temp = new SpannableString(exampleString);
                } else {
                    String dataStr = String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.thermostat_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    // This converts °C to °F and rounds: 25 °C gives 25 × 9 / 5 + 32 = 77.
                    int change_tmp_show = (int) Math.round(tmp_show * 9 / 5 + 32);
                    String exampleString = new Integer(change_tmp_show).toString();
                    temp = new SpannableString(exampleString);

                } else {
                    String dataStr = String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);
                }
            }
            multibtn.setPadding(0, 0, 20, 0);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(1.6f), 0, temp.length(), 0);
            multibtn.setText(temp);
            multibtn.setTextColor(getResources().getColor(android.R.color.white));

        } else if(1 == cmd_data.support_wall_controller) {
            // A wall controller shows its raw cmd_on_off_status as a number, for example "3".
            multibtn.setBackgroundResource(R.drawable.smart_color_button_n_s);
            String strshow = "";
            strshow = "" + cmd_data.cmd_on_off_status;

            SpannableString temp = new SpannableString(strshow);
            multibtn.setPadding(0, 0, 0, 0);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(2.3f), 0, temp.length(), 0);
            multibtn.setText(temp);
            multibtn.setTextColor(getResources().getColor(R.color.deepskyblue));
            // dialog is still null at this point, so this capability never opens a dialog, even in
            // dialog mode.
            return dialog;
        } else if(1 == cmd_data.support_remote_control) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            // Status 1 and status 2 each have their own icon, and every other value shows the idle
            // icon.
            if (cmd_data.cmd_on_off_status == 1) {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_1_s);
            } else if (cmd_data.cmd_on_off_status == 2) {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_2_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_remote_idle_s);
            }
        } else if(1 == cmd_data.support_panic){

            // Panic always shows the same icon and never opens a dialog.
            multibtn.setBackgroundResource(R.drawable.panic_on_s);
        } else if(1 == cmd_data.support_scene_control) {
            ZwaveAllInfoData.CmdStatus sceneCtrlStatus = null;
            boolean isAbusGateway = false;
            boolean isNessDevice = false;
            boolean isGraphicSceneShape = false;
            boolean isSceneSwipeDialog = false;
            for (ZwaveAllInfoData pdata : zData_get.ZwaveAllInfoDataArray) {
                if (cmd_data.node_id == pdata.node_id) {
                    for (ZwaveAllInfoData.CmdStatus sdata : pdata.cmd_Status_list) {

                        if(isSceneControl(sdata))
                        {
                            sceneCtrlStatus = sdata;
                            break;
                        }
                    }

                    if(null !=sceneCtrlStatus) {
                        // Only the node's first status that isSceneControl accepts is used, and
                        // its support_scene_control value picks how live_str is rebuilt from the
                        // command parameters.
                        if(2 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 2, the scene number is the low three bits of parameters[1],
                            // from 0 to 7; for example, 0x0B gives 3.
                            cmd_data.live_str = String.valueOf(cmd_data.parameters[1] & 0x7);
                        }else if(8 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 8, the scene number is parameters[2], plus 8 when
                            // parameters[1] is 3. For example, parameters[2] = 2 gives 10 in that
                            // case and 2 otherwise.
                            if(cmd_data.parameters[1] == 0x3)
                            {
                                cmd_data.live_str = String.valueOf((cmd_data.parameters[2]&0xff)+8);
                            }
                            else {
                                cmd_data.live_str = String.valueOf(cmd_data.parameters[2]&0xff);
                            }
                        }else if(12 == sceneCtrlStatus.support_scene_control)
                        {
                            // For type 12, a zero parameters[2] means scene 0. Otherwise the low
                            // three bits of parameters[1] map 0, 3, 4, 5 and 6 to scenes 1 to 5,
                            // and the values 1, 2 and 7 leave live_str as it was.
                            if(cmd_data.parameters[2] == 0)
                            {
                                cmd_data.live_str = String.valueOf(0);
                            }else {
                                switch (cmd_data.parameters[1] & 0x7) {
                                    case 0:
                                        cmd_data.live_str = String.valueOf(1);
                                        break;
                                    case 3:
                                        cmd_data.live_str = String.valueOf(2);
                                        break;
                                    case 4:
                                        cmd_data.live_str = String.valueOf(3);
                                        break;
                                    case 5:
                                        cmd_data.live_str = String.valueOf(4);
                                        break;
                                    case 6:
                                        cmd_data.live_str = String.valueOf(5);
                                        break;
                                }
                            }

                        }

                        isAbusGateway = (pdata.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal());
                        isNessDevice = DeviceUtil.isNessDevice(pdata.manufacturerId);
                        isGraphicSceneShape = DeviceUtil.isGraphicSceneCOntrol(pdata.manufacturerId);

                        // live_str must hold a plain integer at this point, whether it was set
                        // above or left from before; otherwise Integer.valueOf throws
                        // NumberFormatException.
                        SceneControlforVariousDeviceSelected(pdata.device_type,cmd_data.parameters,sceneCtrlStatus.support_scene_control,Integer.valueOf(cmd_data.live_str),multibtn,isGraphicSceneShape);
                        // Type 3 uses the swipe dialog, but a wall controller clears this flag
                        // again below.
                        isSceneSwipeDialog = (sceneCtrlStatus.support_scene_control == 0x3);
                    }

                    break;
                }
            }

            boolean isSceneShowDialog = false;
            // A wall controller always gets its own icon and never the swipe dialog. Only
            // non-wall-controllers can get the shape dialog.
            if (checkWallController(cmd_data.node_id)) {
                handleWallControllerIconSetup(Integer.valueOf(cmd_data.live_str), multibtn);
                isSceneSwipeDialog = false;
            } else{
                isSceneShowDialog = isGraphicSceneShape;
            }

            // Dialogs are picked in this order: shape, swipe, the gateway alarm dialog, the
            // isNessDevice dialog, and then the multilevel dialog. The gateway and isNessDevice
            // dialogs are built here but not assigned, so null is returned for them.
            if (isSceneShowDialog) {
                if(isGraphicSceneControl) {
                    dialog = for_sceneShape_AlertDialog(cmd_data);
                }

            }
            else if(isSceneSwipeDialog) {
                if (isGraphicSceneControl) {
                    dialog = for_sceneSwipe_AlertDialog(cmd_data);
                }
            }else if(isAbusGateway && isGraphicSceneControl)
            {
                AbusGatewaySceneAlarmDialog.Callback callback = new AbusGatewaySceneAlarmDialog.Callback() {
                    @Override
                    public void onFinish() {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    }
                };
                new AbusGatewaySceneAlarmDialog(getActivity(), cmd_data, callback);

            }else if(isNessDevice & isGraphicSceneControl)
            {
                NessAlarmStatusDialog.Callback callback = new NessAlarmStatusDialog.Callback() {
                    @Override
                    public void onFinish() {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    }
                };
                new NessAlarmStatusDialog(getActivity(), cmd_data, callback);
            }else {

                if(isGraphicSceneControl)
                {
                    dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
                }
            }

            return dialog;
        }
        else if(1 == cmd_data.support_ch4)
        {
            if(isGraphicSceneControl)
            {
                dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }
            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }
            multibtn.setBackgroundResource(R.drawable.mol_s);
            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            SpannableString temp2 = new SpannableString(cmd_data.scale_str);
            temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            multibtn.setPadding(0, 10, 90, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        }
        else if(1 == cmd_data.support_temperature) {
            int change_tmp_show = 0;
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            double tmp_show = 0;
            // A null live_str reads as 0. A non-numeric one throws NumberFormatException here,
            // since this branch has no catch.
            if (cmd_data.live_str != null)
                tmp_show = Double.parseDouble(cmd_data.live_str);
            SpannableString temp = null;
            SpannableString temp2 = null;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.new_home_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    change_tmp_show = (int) Math.round((tmp_show - 32) * 5 / 9);
                    // The comparison prefix is part of the same string, so its length counts
                    // toward the size steps below.
                    String exampleString = strshow + new Integer(change_tmp_show).toString();

                    temp = new SpannableString(exampleString);
                    temp2 = new SpannableString("°C");
                } else {
                    String dataStr = strshow + String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);

                    temp2 = new SpannableString(cmd_data.scale_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    change_tmp_show = (int) Math.round(tmp_show * 9 / 5 + 32);
                    String exampleString = strshow + new Integer(change_tmp_show).toString();

                    temp = new SpannableString(exampleString);
                    temp2 = new SpannableString("°F");
                } else {
                    String dataStr = strshow + String.valueOf(Math.round(tmp_show));
                    temp = new SpannableString(dataStr);

                    temp2 = new SpannableString(cmd_data.scale_str);
                }
            }

            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            // Three characters end at 3 × 0.85 = 2.55× and four at 3 × 0.65 = 1.95×; any other
            // length stays at 3×.
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            } else if (4 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.65f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_multilevel_sensor) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            String dataStr = cmd_data.live_str;
            String scale = " " + cmd_data.scale_str;

            SpannableString temp = new SpannableString(dataStr);
            SpannableString temp2 = new SpannableString(scale);

            multibtn.setPadding(0, 0, 20, 10);
            multibtn.setGravity(Gravity.CENTER);
            temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            temp2.setSpan(new RelativeSizeSpan(0.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(strshow + temp, Html.fromHtml("<font face=\"arial\">" + temp2)));
            multibtn.setTextColor(getResources().getColor(R.color.white));
            multibtn.setBackgroundResource(R.drawable.round_s);
        } else if(1 == cmd_data.support_humidity) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            if(cmd_data.room_id > 0)
                return dialog;

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }
            multibtn.setBackgroundResource(R.drawable.new_home_humidity_s);


            strshow = strshow + cmd_data.live_str;
            SpannableString temp = new SpannableString(strshow);
            SpannableString temp2 = new SpannableString(cmd_data.scale_str);
            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            } else if (4 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.65f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if(1 == cmd_data.support_battery) {
            dialog = switch_multilevel_AlertDialog(cmd_data, multibtn);
            multibtn.setTextColor(getResources().getColor(R.color.white));
            String dataStr = cmd_data.live_str;
            String scale = cmd_data.scale_str;

            SpannableString temp = new SpannableString(dataStr);
            SpannableString temp2 = new SpannableString(scale);

            temp.setSpan(new RelativeSizeSpan(3f), 0, temp.length(), 0);
            multibtn.setPadding(0, 0, 20, 0);
            if (3 == temp.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
            }
            temp2.setSpan(new RelativeSizeSpan(2.3f), 0, temp2.length(), 0);
            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            //set Battery level
            int batLevel = Integer.parseInt(cmd_data.live_str);
            // The level icons cover these ranges: exactly 100, then 75–99, 50–74, 25–49 and 0–24.
            // Negative values and values over 100 replace the number with the low-power text.
            if (100 == batLevel) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_100_info);
            } else if (75 <= batLevel && batLevel < 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_80_info);
            } else if (50 <= batLevel && batLevel < 75) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_40_info);
            } else if (25 <= batLevel && batLevel < 50) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_20_info);
            } else if (0 <= batLevel && batLevel < 25) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
            } else {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
                String pLow = getResources().getString(R.string.zwave_power_low);
                temp = new SpannableString(pLow);
                temp.setSpan(new RelativeSizeSpan(2.5f), 0, temp.length(), 0);
                multibtn.setText(TextUtils.concat(temp));
            }
            multibtn.setBackgroundResource(R.drawable.new_home_battery_s);
        } else if(1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {
            int philioSirenLevel = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        // There is no break in this loop, so when several statuses match, the last
                        // one in the list decides. Levels 2 and 4 apply only when selectBtnNum is
                        // 2, while level 3 applies regardless.
                        if (2 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control && 2 == selectBtnNum) {
                            philioSirenLevel = 2;
                        }else if (3 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control) {
                            philioSirenLevel = 3;
                        } else if(4 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control && 2 == selectBtnNum){
                            philioSirenLevel = 4;
                        }else if(10 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch){
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                        }
                    }
                }
            }
            // In dialog mode this branch returns before drawing anything. The button is drawn only
            // by a later call with isGraphicSceneControl false.
            if(isGraphicSceneControl)
            {
                if (2 == philioSirenLevel) {
                    dialog = for_philioSiren6_AlertDialog(cmd_data, multibtn);
                } else if (3 == philioSirenLevel) {
                    dialog = for_philioSiren_AlertDialog(cmd_data, multibtn);
                } else if(4 == philioSirenLevel)
                {
                    dialog = for_AbusChime_AlertDialog(cmd_data, multibtn);
                } else {
                    dialog = switch_binary_AlertDialog(cmd_data, multibtn);
                }
                return dialog;
            }

            // a multilevel switch reported on the alarm class is shown as a dimmer
            if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                // 99 is taken as the full level and written back into the command as 100, and
                // muti_switch_value is set to match.
                if (cmd_data.cmd_on_off_status == 99){
                    cmd_data.cmd_on_off_status = 100;
                    muti_switch_value = 100;
                }else
                    muti_switch_value = cmd_data.cmd_on_off_status;

                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                }

                String dataStr = String.format("%d", muti_switch_value);
                SpannableString temp = new SpannableString(dataStr);
                SpannableString temp2 = new SpannableString("%");
                multibtn.setPadding(0, 0, 5, 10);
                multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">" + temp2)));
                multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                return null;


            }

            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }

            return null;
        }else if(1 == cmd_data.isControllble && 1 == cmd_data.support_alarm)
        {
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        }
        else if(1 == cmd_data.support_co) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (0 < cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.co_on_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.co_off_s);
            }
        } else if(1 == cmd_data.support_co2) {
            multibtn.setBackgroundResource(R.drawable.scene_co_off);
        } else if(1 == cmd_data.support_heat) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_water) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_flooded_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.housenoflooding_s);
            }
        } else if(1 == cmd_data.support_freeze) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_tamper) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.tamper_on_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.tamper_off_s);
            }
        } else if(1 == cmd_data.support_aux) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_tilt) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if(1 == cmd_data.support_glass_break) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        }

        else if(1 == cmd_data.support_curtain) {
            dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
            Log.e("sam", "cmd_data.cmd_on_off_status=" + cmd_data.cmd_on_off_status);
            // Status above 90 shows the curtain-on icon, 31 to 90 the half icon, and 0 or -1 the
            // off icon. Everything else, including 1 to 30 and other negative values, shows the
            // quarter icon.
            if(cmd_data.cmd_on_off_status > 90){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            }else if(cmd_data.cmd_on_off_status <= 90 && cmd_data.cmd_on_off_status > 30){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            }else if(cmd_data.cmd_on_off_status == 0 || cmd_data.cmd_on_off_status == -1){
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            }else{
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            }
            return dialog;
        }
        else if(1 == cmd_data.isControllble && 1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) {
            int philioSirenLevel = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        if (3 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_access_control) {
                            philioSirenLevel = i2;
                        } else if(10 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch){
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                            philioSirenLevel = 0;
                        }
                    }
                }
            }

            if(isGraphicSceneControl) {
                if (philioSirenLevel > 0) {
                    return for_philioSiren_AlertDialog(cmd_data, multibtn);
                } else if (0 == philioSirenLevel) {
                    return switch_binary_AlertDialog(cmd_data, multibtn);
                }
            }
            // a multilevel switch reported on the alarm class is shown as a dimmer
            if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                if (cmd_data.cmd_on_off_status == 99){
                    cmd_data.cmd_on_off_status = 100;
                    muti_switch_value = 100;
                }else
                    muti_switch_value = cmd_data.cmd_on_off_status;

                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                }

                String dataStr = String.format("%d", muti_switch_value);
                SpannableString temp = new SpannableString(dataStr);
                SpannableString temp2 = new SpannableString("%");
                multibtn.setPadding(0, 0, 5, 10);
                multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">" + temp2)));
                multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                return null;


            }

            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }

            return null;
        }


        else if(cmd_data.support_multichannal_switch > 0) {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            boolean isNessDevice = DeviceUtil.isNessDevice(deviceInfo.manufacturerId);
            DeviceUtil.isConfio4Channel(deviceInfo);

            // parameters must hold at least five bytes here. When [3] is 3, [2] is compared with
            // 38 and [4] is read as the level or state.
            if(cmd_data.parameters[3] == 3)
            {
                if((cmd_data.parameters[2] & 0xff) == 38 )
                {
                    if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                    {
                        if((cmd_data.parameters[4] & 0xff) > 0 )
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);

                        }else
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                        }
                    }else {
                        SpannableString temp = null;

                        if((cmd_data.parameters[4] & 0xff) > 0 )
                        {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            // Levels of 99 and above are shown as 100, so 99 reads as 100% and 120
                            // also reads as 100%.
                            int dim_value_multi = (cmd_data.parameters[4] & 0xff) >= 99 ? 100 : (cmd_data.parameters[4] & 0xff);
                            String dataStr = String.format("%d", dim_value_multi);
                            temp = new SpannableString(dataStr);


                        }else
                        {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                            String dataStr = String.format("%d", 0);
                            temp = new SpannableString(dataStr);

                        }
                       if(!DeviceUtil.isConfio2Curtain(deviceInfo)) {
                           SpannableString temp2 = new SpannableString("%");
                           multibtn.setPadding(0, 0, 5, 10);
                           multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                           temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                           temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                           multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">" + temp2)));
                           multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                       }
                    }


                }  else if(isNessDevice)
                {
                    boolean isNessZone = DeviceUtil.isNessZone(deviceInfo.manufacturerId);
                    if(isNessZone)
                    {
                        // Here 0xff shows the multichannel-off icon and anything else shows the on
                        // icon. This is the reverse of the wall-switch branch below, where 0xff
                        // shows on.
                        if((cmd_data.parameters[4] & 0xff) == 0xff)
                        {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_off);
                        }
                        else{
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_on);
                        }

                    }else
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                }
                else{
                    if((cmd_data.parameters[4] & 0xff) == 0xff)
                    {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    }else
                    {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }

                }

                if(isGraphicSceneControl)
                {
                    if((cmd_data.parameters[2] & 0xff) == 38 ) {
                        if(null != deviceInfo && deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            FanControllerSceneSettingDialog.Callback callback = new FanControllerSceneSettingDialog.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                          new FanControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, FanControllerSceneSettingDialog.CREATE_TYPE.IF_TRIGGER, cmd_data, scene_single_data, false, callback);

                        }
                        else
                        {
                            // Levels of 99 and above are stored as 100 in muti_switch_value before
                            // the seekbar dialog opens.
                            if((cmd_data.parameters[4] & 0xff) >= 99 )
                            {
                                muti_switch_value = 100;
                            }else muti_switch_value = (cmd_data.parameters[4] & 0xff);

                            dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                        }
                    }else
                    dialog = switch_binary_AlertDialog(cmd_data, multibtn);
                }

            }else
            {
                if(isGraphicSceneControl) {
                    // When the camera's function bits allow multi-channel in a single command, the
                    // per-device setting dialogs are used. Otherwise the older MultiChannelPanel
                    // is built from the scene's actions.
                    if (CameraUtils.isSupportMultiChannelInSignalCommand(cd.function_bits))
                    {
                        if(null != deviceInfo && deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER
                                && cmd_data.cmd_class == 0x8f)
                        {
                            FanControllerSceneSettingDialog.Callback callback = new FanControllerSceneSettingDialog.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                            new FanControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);

                        }else
                        {
                            MultiChannelSceneSetting.Callback callback = new MultiChannelSceneSetting.Callback() {
                                @Override
                                public void onFinish() {
                                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                                }
                            };
                            new MultiChannelSceneSetting(getActivity(), cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);
                        }
                    }else
                    {
                        // This legacy panel path keeps the command and its button in fields, then
                        // resets both channel counts before looking up the node. A node that is
                        // not in the list leaves both counts at 0 and the arrays empty.
                        cmd_data_multichannel_switch = cmd_data;
                        this.multibtn = multibtn;
                        switchNum = 0;
                        switchLevelNum = 0;
                        HashMap<Integer, String> multi_data = new HashMap<Integer, String>();
                        for (int i4 = 0; i4 < zData_get.ZwaveAllInfoDataArray.size(); i4++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i4).node_id) {
                                switchNum = zData_get.ZwaveAllInfoDataArray.get(i4).isMulti;
                                switchLevelNum = zData_get.ZwaveAllInfoDataArray.get(i4).isMultiLevel;
                                multi_data = zData_get.ZwaveAllInfoDataArray.get(i4).multi_channel_name;
                                for (int j4 = 0; j4 < zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.size(); j4++) {
                                    if (0x60 == zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.get(j4).cmd_class) {
                                        // subCmdClass takes parameters[2] from the node's first
                                        // status with class 0x60. If there is no such status it
                                        // keeps its previous value.
                                        subCmdClass = zData_get.ZwaveAllInfoDataArray.get(i4).cmd_Status_list.get(j4).parameters[2];
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        vlaues = null;
                        checkVlaues = null;
                        // Both arrays are sized to the larger of the binary and multilevel channel
                        // counts, so either kind of channel fits. They are rebuilt on every panel
                        // open, so nothing carries over from a previous command.
                        if (switchNum >= switchLevelNum) {
                            vlaues = new boolean[switchNum];
                            checkVlaues = new boolean[switchNum];
                        } else {
                            vlaues = new boolean[switchLevelNum];
                            checkVlaues = new boolean[switchLevelNum];
                        }
                        int a = 0;
                        int multiTrue = 0;
                        // Scans the scene's actions for this node. A parameters[1] below 128 is a
                        // 1-based channel number and marks that channel directly. A value of 128
                        // or above is added into a for the bitmask decode below. multiTrue keeps
                        // the parameters[1] of the last action whose parameters[4] is nonzero.
                        for (int i5 = 0; i5 < scene_single_data_new.action_cmd_Status_list.size(); i5++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(i5).node_id == cmd_data.node_id) {
                                if (0 == scene_single_data_new.action_cmd_Status_list.get(i5).parameters[4]) {
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) < 128) {
                                        // Channel numbers must run from 1 to the array length,
                                        // which is the larger of switchNum and switchLevelNum. A 0
                                        // or a larger number indexes outside checkVlaues and
                                        // throws ArrayIndexOutOfBoundsException.
                                        checkVlaues[(scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) - 1] = true;
                                    } else {
                                        a = a + (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    }
                                    Log.e("Robin", "Multi off:" + a);
                                } else {
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) < 128) {
                                        checkVlaues[(scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff) - 1] = true;
                                    } else {
                                        a = a + (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    }
                                    multiTrue = (scene_single_data_new.action_cmd_Status_list.get(i5).parameters[1] & 0xff);
                                    Log.e("Robin", "Multi on:" + a + ",multiTrue:" + multiTrue);
                                }
                            }
                        }

                        if (switchNum >= switchLevelNum) {
                            if (a > 0) {
                                if (a < 8)
                                    checkVlaues[a - 1] = true;
                                else {
                                    int b = 0;
                                    // The summed values have the 128 bit stripped, and each
                                    // remaining bit i marks channel i+1 as touched. For example, a
                                    // = 133 gives c = 5, which has bits 0 and 2 set, so channels 1
                                    // and 3 are checked. Bits at or past the channel count are not
                                    // read.
                                    int c = a % 128;
                                    for (int i6 = 0; i6 < switchNum; i6++) {
                                        b = c >> i6;
                                        if (b > 0) {
                                            if (b % 2 == 1) {
                                                checkVlaues[i6] = true;
                                            }
                                        }

                                        Log.e("Robin", "a >> " + i6 + " =" + b);
                                    }
                                }
                            }
                        } else {
                            if (a > 0) {
                                if (a < 8)
                                    checkVlaues[a - 1] = true;
                                else {
                                    int b = 0;
                                    int c = a % 128;
                                    for (int i6 = 0; i6 < switchLevelNum; i6++) {
                                        b = c >> i6;
                                        if (b > 0) {
                                            if (b % 2 == 1)
                                                checkVlaues[i6] = true;
                                        }

                                        Log.e("Robin", "a >> " + i6 + " =" + b);
                                    }
                                }
                            }
                        }

                        // Above 128, multiTrue is read as a bitmask where bit i gives channel
                        // i+1's on state. For example, 131 (0x83) turns on channels 1 and 2, and
                        // also channel 8 when there are at least eight channels. Every channel
                        // index up to the count is written, so unset bits turn channels off.
                        if (multiTrue > 128) {
                            if (switchNum >= switchLevelNum) {
                                for (int i6 = 0; i6 < switchNum; i6++) {
                                    int mod = multiTrue % 2;
                                    if (mod == 0)
                                        vlaues[i6] = false;
                                    else if (mod == 1)
                                        vlaues[i6] = true;
                                    multiTrue = multiTrue / 2;
                                }
                            } else {
                                for (int i6 = 0; i6 < switchLevelNum; i6++) {
                                    int mod = multiTrue % 2;
                                    if (mod == 0)
                                        vlaues[i6] = false;
                                    else if (mod == 1)
                                        vlaues[i6] = true;
                                    multiTrue = multiTrue / 2;
                                }
                            }
                        } else {
                            // Otherwise multiTrue is a single 1-based channel number, and 0 leaves
                            // every channel off.
                            if (multiTrue > 0) {
                                vlaues[multiTrue - 1] = true;
                            }
                        }

                        MultiChannelPanel mp = new MultiChannelPanel(getActivity(), R.style.CustomProgressDialog);
                        ZwaveAllInfoData total_device_info = viewModel.getDeviceInfo(cmd_data.node_id);
                        mp.setZwaveData(total_device_info);
                        // With smart_show 1 the panel gets a channel count of 0. Otherwise the
                        // larger count is passed, and the multilevel setSceneOnOff form is used
                        // only when switchLevelNum is the larger one.
                        if (1 == smart_show) {

                            mp.setonoff(vlaues, 0, true, checkVlaues);
                        } else {
                            if (switchNum >= switchLevelNum)
                                mp.setonoff(vlaues, switchNum, true, checkVlaues, multi_data, cmd_data.remain_sec);
                            else
                                mp.setSceneOnOff(vlaues, switchLevelNum, true, true, checkVlaues, multi_data, cmd_data.remain_sec);
                        }
                        mp.setHandler(msgHandler);
                        mp.show();
                    }
                }


                if(0x8f == cmd_data.cmd_class)
                {
                    // The icon follows the two SceneUtil results. A power-on result shows the on
                    // form of the icon. The binary check picks the wall-switch icon ahead of the
                    // fan, curtain and dimmer icons.
                    boolean isDualChannel = SceneUtil.checkIsSwitchBinary(cmd_data.parameters);
                    boolean isSwitch = SceneUtil.checkMultiChannelIsPowerOn(cmd_data.parameters, deviceInfo);
                    if(isSwitch) {
                        if(isDualChannel) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                        else if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);
                        }
                        else if(DeviceUtil.isConfio2Curtain(deviceInfo))
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                        else
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    }else {
                        if(isDualChannel)
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        else if(deviceInfo.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER)
                        {
                            multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                        }
                        else if(DeviceUtil.isConfio2Curtain(deviceInfo))
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                        else
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                }
                else if(0x99 == cmd_data.cmd)
                {
                    ByteBuffer firstBuff;
                    firstBuff = ByteBuffer.wrap(cmd_data.parameters);
                    // In this form parameters holds a class byte, a count byte, and then count
                    // pairs of mode and level. The array must hold 2 + 2 × count bytes or get()
                    // throws BufferUnderflowException; for example, a count of 3 needs 8 bytes.
                    int cmdClass = firstBuff.get()&0xFF;
                    int number = firstBuff.get()&0xFF;
                    if(cmdClass == 0x26)
                    {
                        if(DeviceUtil.isConfio2Curtain(deviceInfo))
                        {
                            multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                        }
                        else
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    else
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    // The first pair with a nonzero level switches the icon to its on form and
                    // ends the scan. If every level is 0, the off icon set just above stays.
                    for (int i = 0; i < number; i++) {
                        int warningMode = firstBuff.get()&0xFF;
                        int alarmLevel = firstBuff.get()&0xFF;
                        if (alarmLevel > 0) {
                            if(cmdClass == 0x26)
                            {
                                if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                {
                                    // For a device that isConfio2Curtain accepts, a level of 99
                                    // shows the curtain-off icon and any other nonzero level shows
                                    // the curtain-on icon.
                                    if(99 == alarmLevel)
                                        multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                                    else
                                        multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                                }
                                else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            }
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);

                          break;
                        }

                    }
                    // This is set last, so for devices isNessDevice accepts it replaces every icon
                    // chosen above.
                    if(isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);

                    }

                }
                else {
                    int switch_on_number = 0;
                    for (int i5 = 0; i5 < scene_single_data_new.action_cmd_Status_list.size(); i5++) {
                        if (scene_single_data_new.action_cmd_Status_list.get(i5).node_id == cmd_data.node_id) {
                            switch_on_number++;
                        }
                    }

                    // The button counts as on when the scene has more than one action for this
                    // node, or when either status is positive, or when parameters[4] is 0xff or
                    // 0x63. 0x63 is 99, the level treated as full elsewhere in this method.
                    if (1 < switch_on_number || 0 < cmd_data.cmd_on_off_status || 0 < cmd_data.cmd_multi_status ||
                            0xff == (cmd_data.parameters[4] & 0xff) || 0x63 == (cmd_data.parameters[4] & 0xff)) {
                        // 38 is 0x26, the same value the 0x99 branch tests as cmdClass to pick the
                        // dimmer or curtain icons.
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    }else
                    {
                        if ((cmd_data.parameters[2] & 0xff) == 38) {
                            if(DeviceUtil.isConfio2Curtain(deviceInfo))
                                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
                            else
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        } else
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);

                    }
                    // As in the 0x99 branch, this replaces the icon chosen above for devices
                    // isNessDevice accepts.
                    if(isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);

                    }


                }

            }

        } else if(1 == cmd_data.support_switch) {

            if(1 == cmd_data.support_multilevel_switch)
            {
                boolean isAbusGateway = false;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i2).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusGateway = true;
                        break;
                    }
                }

                if(isAbusGateway)
                {

                    if(isGraphicSceneControl) {
                        AbusGatewaySceneDialog.Callback callback = new AbusGatewaySceneDialog.Callback() {
                            @Override
                            public void onFinish() {
                                update_button_image_and_show_diaLog(cmd_data,multibtn,false);
                            }
                        };
                        new AbusGatewaySceneDialog(getActivity(), cmd_data,callback);
                    }

                    // The gateway states are 0 for disarmed, 1 for armed and 2 for part-armed, and
                    // any other value shows the disarmed icon. The dialog above is opened in
                    // addition to drawing this icon.
                    switch (cmd_data.cmd_on_off_status)
                    {
                        case 0:
                            multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;

                        case 1:
                            multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_arm);
                            break;

                        case 2:
                            multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_partarm);
                            break;

                        default:
                            multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_disarm);
                            break;
                    }


                }else {
                    boolean isPhilioBuzlar = false;


                    for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                            for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                                // A node whose basic value is 3 and that has a multilevel-capable
                                // status is drawn as a plain power switch, without the percentage
                                // text.
                                if (0 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_multilevel_switch && 0x3 == zData_get.ZwaveAllInfoDataArray.get(i2).basic) {
                                    isPhilioBuzlar = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // As in the alarm branch, 99 is written back into the command as 100.
                    if (99 == cmd_data.cmd_on_off_status){
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    }
                    else
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    if(isPhilioBuzlar) {
                        if(!isGraphicSceneControl)
                        {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                            }
                        }
                    }else if(!isGraphicSceneControl) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }

                        String dataStr = String.format("%d", cmd_data.cmd_on_off_status);
                        SpannableString temp = new SpannableString(dataStr);
                        SpannableString temp2 = new SpannableString("%");
                        multibtn.setPadding(0, 0, 5, 10);
                        multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                        temp.setSpan(new RelativeSizeSpan(1f), 0, temp.length(), 0);
                        temp2.setSpan(new RelativeSizeSpan(.5f), 0, temp2.length(), 0);
                        multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\">" + temp2)));
                        multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                    }


                    // When selectBtnNum is 2, the color dialog is used if smart_show is 1 or the
                    // node is a color bulb; every other case gets the seekbar dialog.
                    if(selectBtnNum == 2){

                        if(smart_show == 1){
                            dialog =switchColorAlertDialog(cmd_data, multibtn, smart_show);
                        }else {
                            if (DeviceUtil.isColorBlub(cmd_data.node_id, zData_get)){
                                dialog = switchColorAlertDialog(cmd_data, multibtn, -1);
                                // setTitle is called on the result, so switchColorAlertDialog must
                                // return a dialog for a color bulb.
                                dialog.setTitle(R.string.colorpicker);
                            }else
                                dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                        }
                    }else
                    dialog = switch_seekbar_AlertDialog(cmd_data, multibtn);
                }


            }else {

                boolean isAbusGateway = false;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i2).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusGateway = true;
                        break;
                    }
                }

                if(isGraphicSceneControl) {
                    // For the gateway device type, a class 0x25 command gets no dialog; null is
                    // returned and the icon is not redrawn.
                    if(isAbusGateway && cmd_data.cmd_class == 0x25)
                    {
                        Log.i("RobinTest", "isAbusGateway's panic device so not show dialog");
                        return null;
                    }
                    return switch_binary_AlertDialog(cmd_data, multibtn);
                }

                if (1 == cmd_data.support_wall_switch) {
                    int wallSwitchIndex = 0;
                    for (int i5 = 0; i5 < zData_get.ZwaveAllInfoDataArray.size(); i5++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i5).node_id) {
                            for (int j5 = 0; j5 < zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.size(); j5++) {
                                if (1 == zData_get.ZwaveAllInfoDataArray.get(i5).support_other_type) {
                                    wallSwitchIndex = i5;
                                }
                            }
                        }
                    }

                    if (wallSwitchIndex > 0) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        }
                    } else {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.water_valve_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.water_valve_off_s);
                        }
                    }
                } else if (isGarageSwitch(cmd_data)) {
                    if (0 < cmd_data.cmd_on_off_status) {

                        multibtn.setBackgroundResource(R.drawable.basicset_on_s);
                    } else {

                        multibtn.setBackgroundResource(R.drawable.basicset_off_s);
                    }

                } else {
                    int winoDoorIndex = 0;
                    for (int i5 = 0; i5 < zData_get.ZwaveAllInfoDataArray.size(); i5++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i5).node_id) {
                            for (int j5 = 0; j5 < zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.size(); j5++) {
                                if (1 == zData_get.ZwaveAllInfoDataArray.get(i5).cmd_Status_list.get(j5).support_power_management || 0 < zData_get.ZwaveAllInfoDataArray.get(i5).support_other_type) {
                                    winoDoorIndex = i5;
                                }
                            }
                        }
                    }
                    // For the gateway device type, a class 0x25 command always shows the SOS icon,
                    // whatever its status.
                    if(isAbusGateway && cmd_data.cmd_class == 0x25)
                    {
                        multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_sos);

                    }
                    else if (winoDoorIndex > 0) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        }
                    } else {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                        }
                    }
                }
            }

            // This runs after the switch icons above. For nodes with a colorful status it replaces
            // those icons, but only when icons are being drawn.
            boolean isColorful = false;

            for (int i3 = 0; i3 < zData_get.ZwaveAllInfoDataArray.size(); i3++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i3).node_id) {
                    for (int j3 = 0; j3 < zData_get.ZwaveAllInfoDataArray.get(i3).cmd_Status_list.size(); j3++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i3).cmd_Status_list.get(j3).support_colorful) {
                            isColorful = true;
                            break;
                        }
                    }
                    break;
                }
            }
            if (isColorful && (!isGraphicSceneControl)) {
                if (0 < cmd_data.cmd_on_off_status) {
                    // When the light is on, selectBtnNum 1 shows the plain colorful icon and any
                    // other value shows the mask icon.
                    if(selectBtnNum == 1)
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                    else
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_mask);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }
        } else if(1 == cmd_data.support_colorful) {

          if(isGraphicSceneControl) {
              return switch_binary_AlertDialog(cmd_data, multibtn);
          }
          // Only the off state sets an icon here, so an "on" colorful command keeps the background
          // it already had.
          if (0 >= cmd_data.cmd_on_off_status) {

              multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
          }

        } else if(1 == cmd_data.support_colorful_switch) {
            // a colorful switch keeps its current icon
        } else if(1 == cmd_data.support_switch && 0 == cmd_data.support_alarm) {
            if (isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (1 == cmd_data.support_power_meter) {
            if (isGraphicSceneControl) {
                return switch_multilevel_AlertDialog(cmd_data, multibtn);
            }
            cmd_data.live_str.length();

            // The order matters because "kWh" contains "kW": testing for kW first would give every
            // kWh meter the kW icon. A parse_str containing "Water" is checked before any scale.
            if (cmd_data.parse_str.contains("Water")) {
                multibtn.setBackgroundResource(R.drawable.new_home_water_m3);
            } else if (cmd_data.scale_str.contains("kWh")) {
                multibtn.setBackgroundResource(R.drawable.new_home_power_kwh_s);
            } else if (cmd_data.scale_str.contains("kW")) {
                multibtn.setBackgroundResource(R.drawable.new_home_power_s);
            } else if (cmd_data.scale_str.equals("V")) {
                multibtn.setBackgroundResource(R.drawable.new_home_volt_s);
            } else if (cmd_data.scale_str.equals("A")) {
                multibtn.setBackgroundResource(R.drawable.new_home_ampere_s);
            } else if (cmd_data.scale_str.equals("kVAh")) {
                multibtn.setBackgroundResource(R.drawable.zwave_power_kvah_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_power_s);
            }

            String strshow = "";
            if (-1 == cmd_data.compare || 255 == cmd_data.compare) {
                strshow = getString(R.string.big_than);
            } else if (1 == cmd_data.compare) {
                strshow = getString(R.string.small_than);
            } else {
                strshow = "";
            }

            SpannableString temp;
            // Values from 1000 to 999999 are shown in thousands with K, rounded; 1500 gives 2K,
            // and 999999 gives 1000K. From one million they are shown in millions with M, so
            // 2400000 gives 2M.
            if (cmd_data.cmd_on_off_status > 999 && cmd_data.cmd_on_off_status < 1000000) {
                strshow = strshow + (int) (Math.round(cmd_data.cmd_on_off_status / 1000.0)) + "K";
                temp = new SpannableString(strshow);
                multibtn.setPadding(0, 0, 30, 0);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            } else if (cmd_data.cmd_on_off_status >= 1000000) {
                strshow = strshow + (int) (Math.round(cmd_data.cmd_on_off_status / 1000000.0)) + "M";
                temp = new SpannableString(strshow);
                multibtn.setPadding(0, 0, 30, 0);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
            } else {
                strshow = strshow + cmd_data.cmd_on_off_status;
                temp = new SpannableString(strshow);
                temp.setSpan(new RelativeSizeSpan(2f), 0, temp.length(), 0);
                multibtn.setPadding(0, 0, 20, 0);
                if (3 == temp.length()) {
                    multibtn.setPadding(0, 0, 55, 0);
                    temp.setSpan(new RelativeSizeSpan(0.85f), 0, temp.length(), 0);
                }
            }

            // Three or more characters, counting the prefix and any K or M, drop the text to 10sp;
            // shorter text uses 16sp.
            if (3 <= temp.length()) {
                multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            } else {
                multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }

            multibtn.setText(TextUtils.concat(temp, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        }

        //switch device
        else if(1 == cmd_data.support_wall_switch) {
            int wallSwitchIndex = 0;
            for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                    for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(i2).support_other_type) {
                            wallSwitchIndex = i2;
                        }
                    }
                }
            }

            if (wallSwitchIndex > 0) {
                if (0 < cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                }
            } else {
                if (0 < cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.water_valve_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.water_valve_off_s);
                }
            }
        } else if(1 == cmd_data.support_thermostat ) {
           ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
           if(isGraphicSceneControl && null != deviceInfo )
           {
               int deviceType = -1;
               if( cmd_data.cmd_class == 0x60)
               deviceType  = cmd_data.parameters[1] & 0x00ff;

               // A class 0x60 command takes deviceType from parameters[1] and opens the
               // remote-control dialog. Any other class keeps -1 and opens the air-control dialog.
               if(deviceType != -1)
               {
                   ZmoteControlSceneDialog.Callback callback = new ZmoteControlSceneDialog.Callback() {
                       @Override
                       public void onFinish() {
                           // These dialogs refresh the whole UI when they finish or are cancelled,
                           // instead of redrawing only this button.
                           refreshAllUI();
                       }

                       @Override
                       public void cancel() {
                           refreshAllUI();
                       }
                   };
                   new ZmoteControlSceneDialog(getActivity(),cd,scene_single_data_new,deviceInfo,deviceType,callback);
               }else
               {
                   AirControlSceneDialog.Callback callback2 = new AirControlSceneDialog.Callback() {
                       @Override
                       public void onFinish() {
                           refreshAllUI();
                       }

                       @Override
                       public void cancel() {
                           refreshAllUI();
                       }
                   };
                   new AirControlSceneDialog(getActivity(), viewModel.getCurrentCameraDataFromRealm(),scene_single_data_new,deviceInfo,deviceType,callback2);
               }

           }
            else {
                if (0x60 == cmd_data.cmd_class) {
                    // For class 0x60 with parameters[2] equal to 0x40, a zero parameters[4] shows
                    // airconditioner_s and anything else shows the off icon.
                    if (0x40 == (cmd_data.parameters[2] & 0xff)) {
                        if (0 == cmd_data.parameters[4]) {
                            multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                        }
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    }
                } else {
                    // For other classes, the state is taken from parameters[0]: nonzero shows
                    // airconditioner_s.
                    if (0 != cmd_data.parameters[0]) {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                    }
                }
            }

        }
        else if(1 == cmd_data.support_door_lock) {
            if(isGraphicSceneControl) {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
            }

        } else if(1 == cmd_data.support_intrusion) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);

            }
            boolean isVibration = DeviceUtil.isVibration(cmd_data.parameters);
            if (1 == cmd_data.cmd_on_off_status) {
                if (isVibration) {
                    multibtn.setBackgroundResource(R.drawable.zwave_vibration_on_select);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                }

            } else {
                if (isVibration) {
                    multibtn.setBackgroundResource(R.drawable.zwave_vibration_off_select);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                }
            }
        } else if(1 == cmd_data.routing_sensor_binary) {
            if(isGraphicSceneControl)
            {
                return switch_binary_AlertDialog(cmd_data, multibtn);
            }

            if (1 == cmd_data.cmd_on_off_status) {
                multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
            }

        } else {
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            boolean isFan5SpecialDevice =  DeviceUtil.is5FanController(deviceInfo.manufacturerId);
            if(isFan5SpecialDevice)
            {
                // The icon follows parameters[0]: any nonzero byte shows the fan-on icon.
                if((cmd_data.parameters[0] & 0xff) > 0 )
                {
                    multibtn.setBackgroundResource(R.drawable.fan_controller_on_s);

                }else
                {
                    multibtn.setBackgroundResource(R.drawable.fan_controller_off_s);
                }
                if(isGraphicSceneControl)
                {
                    Fan5SetpControllerSceneSettingDialog.Callback callback = new Fan5SetpControllerSceneSettingDialog.Callback() {
                        @Override
                        public void onFinish() {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        }
                    };
                    // A cmd of 0x3 opens the dialog as an IF trigger, and any other cmd opens it
                    // as a THEN trigger.
                    new Fan5SetpControllerSceneSettingDialog(getActivity(), cd.camId, cmd_data.node_id, cmd_data.cmd == 0x3? Fan5SetpControllerSceneSettingDialog.CREATE_TYPE.IF_TRIGGER:Fan5SetpControllerSceneSettingDialog.CREATE_TYPE.THEN_TRIGGER, cmd_data, scene_single_data, true, callback);
                    return null;
                }

            }else {
                int wiredDoorIndex = 0;
                for (int i2 = 0; i2 < zData_get.ZwaveAllInfoDataArray.size(); i2++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i2).node_id) {
                        for (int j2 = 0; j2 < zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.size(); j2++) {
                            // Statuses that also report water support do not count as wired door
                            // detectors.
                            if (1 == zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).suppor_wired_door_window_detector && 1 != zData_get.ZwaveAllInfoDataArray.get(i2).cmd_Status_list.get(j2).support_water) {
                                wiredDoorIndex = i2;
                            }
                        }
                    }
                }

                if (wiredDoorIndex > 0) {
                    if(isGraphicSceneControl)
                    {
                        return switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                    if (1 == cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.sensorc_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.sensorc_off_s);
                    }
                }
            }

        }

        return dialog;
    }

}
