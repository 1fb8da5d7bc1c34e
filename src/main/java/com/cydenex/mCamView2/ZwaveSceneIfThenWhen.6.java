package com.cydenex.mCamView2;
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
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.AirControlSceneDialog;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AbusGatewaySceneAlarmDialog;
import com.cydenex.utility.Dialog.AbusGatewaySceneDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MultiChannel.MultiChannelSceneSetting;
import com.cydenex.utility.Dialog.NessAlarmStatusDialog;
import com.cydenex.utility.Dialog.SoundSwitchSceneSettingDialog;
import com.cydenex.utility.Dialog.YaleDoorLockSceneDialog;
import com.cydenex.utility.Dialog.ZXT310SceneSettingDialog;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SceneUtil;
import com.cydenex.utility.ZmoteControlSceneDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Activity for editing one Z-Wave scene's conditions and actions. Its fields keep the state of the
 * multichannel panel between opening it and receiving its result through msgHandler.
 */
public class ZwaveSceneIfThenWhen extends FragmentActivity {
    private Handler msgHandler;
    private ZwaveSceneIfThenWhenViewModel viewModel;
    CameraData cd;
    ZwaveParseData zData_get = new ZwaveParseData();
    ZwaveSceneAllInfoData scene_single_data_new;
    /**
     * The command being edited in the legacy multichannel panel. It is set just before the panel
     * opens.
     */
    ZwaveSceneAllInfoData.CmdStatus cmd_data_multichannel_switch;
    /**
     * Dimmer level shown or edited. A stored 99 is kept here as 100.
     */
    int muti_switch_value;
    /**
     * When 1, the multichannel panel is opened with a channel count of 0, and the color dialog is
     * given this value instead of -1.
     */
    int smart_show = 0;
    /**
     * -1 until a button is selected. With 2, the siren types 2 and 4 and the color picker apply.
     * With 1, the colorful icon is drawn unmasked.
     */
    int selectBtnNum = -1;
    /**
     * Binary and multilevel channel counts of the node, taken from isMulti and isMultiLevel. The
     * larger of the two sizes the channel arrays.
     */
    int switchNum;
    int switchLevelNum;
    /**
     * Taken from parameters[2] of the node's first 0x60 status. If the node has none, it keeps
     * whatever value it held before.
     */
    int subCmdClass;
    /**
     * Per-channel ON state shown in the multichannel panel, indexed from 0 for channel 1.
     */
    boolean[] vlaues;
    /**
     * Per-channel flag marking channels this scene already uses, indexed like vlaues.
     */
    boolean[] checkVlaues;
    Button multibtn;
    Button update_btn;

    /**
     * Draws the button for one scene command, or opens its editor when send_ifttt is true. The
     * first matching support_* flag decides, so the order of the checks is the priority; smoke
     * wins over motion, for example. Editors built as AlertCustomDialog are returned. Editors that
     * take a callback are shown directly; their callback calls this method again with send_ifttt
     * false so the button shows the edited command. The result is null whenever no
     * AlertCustomDialog was built.
     */
    public AlertCustomDialog update_button_image_and_show_diaLog(ZwaveSceneAllInfoData.CmdStatus cmd_data, Button multibtn, boolean send_ifttt) {

        AlertCustomDialog mDlg = null;
        boolean bscene_wallpanel_controller = false;
        boolean bscene_sceneShape = false;
        boolean bscene_sceneSwipe = false;
        boolean bscene_pcba = false;
        SpannableString s = null;
        SpannableString s2 = null;
        String base_str = new String();

        // The update button appears only on a drawing pass, never when an editor is being opened.
        if (send_ifttt == false) {
            update_btn.setVisibility(View.VISIBLE);
        }

        // 智能偵煙器
        if (1 == cmd_data.support_smoke) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_smoke_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_smoke_off_info_s);
                }
            }
        } else if (1 == cmd_data.support_motion) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_trigger_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_motion_normal_info_s);
                }
            }
        } else if (1 == cmd_data.support_inactive_alarm) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_off_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_ness_inactive_on_s);
                }
            }
        } else if (1 == cmd_data.support_sound_switch) {
            if (send_ifttt) {
                // The value passed back (cmd_data2) is ignored. The button is redrawn from the
                // captured cmd_data, so it shows the dialog's edits only if they are made on that
                // same object.
                SoundSwitchSceneSettingDialog.Callback callback = cmd_data2 -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new SoundSwitchSceneSettingDialog(this, cmd_data, callback);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_sound_switch_s);
            }
        } else if (1 == cmd_data.support_notification_v4) {
            // Only Yale devices are handled. Other notification v4 commands leave both the button
            // and mDlg untouched.
            if (DeviceUtil.isYaleDevice(viewModel.getDeviceInfo(cmd_data.node_id).manufacturerId)) {
                if (send_ifttt) {
                    YaleDoorLockSceneDialog.Callback callback = () -> {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    };
                    new YaleDoorLockSceneDialog(this, cmd_data, callback);
                } else {
                    parseDoorEventImageSelect(DeviceUtil.parseYaleEventTypes(cmd_data.parameters), multibtn);
                }
            }
        } else if (1 == cmd_data.support_avir_extender){
            if (send_ifttt) {
                int deviceType = -1;
                // parameters[0] carries the device type only for class 0xff. Otherwise -1 is
                // passed. The 0xff mask reads the byte unsigned, so 0xC8 gives 200, not -56.
                if (cmd_data.cmd_class == 0xff) {
                    deviceType = cmd_data.parameters[0] & 0xff;
                }
                ZXT310SceneSettingDialog.Callback callback = (ZwaveSceneAllInfoData.CmdStatus cmd_data2) -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new ZXT310SceneSettingDialog(this, cmd_data, deviceType, callback);
            } else {
                multibtn.setBackgroundResource(R.drawable.avir_extender_s);
            }
        } else if (1 == cmd_data.support_general_purpose){
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
                if (deviceInfo != null) {
                    for (ZwaveAllInfoData.CmdStatus status : deviceInfo.cmd_Status_list) {
                        // The mold icon needs this command to be class 0x30 and the device to list
                        // any status with mold detection. If neither holds, the background is left
                        // as it was.
                        if (cmd_data.cmd_class == 0x30 && status.support_mold_detection > 0) {
                            if (0 != cmd_data.cmd_on_off_status) {
                                multibtn.setBackgroundResource(R.drawable.zwave_mold_on_info_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_mold_off_info_s);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (1 == cmd_data.support_tilt_detection) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (0 != cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_tilt_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_tilt_off_info_s);
                }
            }
        } else if (1 == cmd_data.support_window_door) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            }
        } else if (1 == cmd_data.support_garage) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.garage_door_open_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.garage_door_close_s);
                }
            }
        }
        // 發現到亮度
        else if (1 == cmd_data.support_luminance) {
            // The dialog is built on both passes, not only when send_ifttt is true. With room_id
            // above 0 the method returns before any text is drawn.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // compare values -1 and 255 both mean "greater than" (255 is -1 read as an unsigned
            // byte), and 1 means "less than". Any other value adds no prefix.
            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);
            // RelativeSizeSpans over the same range multiply. A 3-character label ends at 3.0 ×
            // 0.8 = 2.4 times, 4 characters at 1.5, and 5 at 1.2. From 6 characters on it stays at
            // 3.0.
            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            // Only an exact "%" scale, ignoring case, picks the first icon. Every other scale
            // string gets the second.
            if (cmd_data.scale_str.equalsIgnoreCase("%")) {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_lux_t_s);
            }

            multibtn.setPadding(0, 0, 20, 0);

            if (s.length() >= 3) {
                multibtn.setPadding(0, 0, 55, 0);
                if (3 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.80f), 0, s.length(), 0);
                } else if (4 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.5f), 0, s.length(), 0);
                } else if (5 == s.length()) {
                    s.setSpan(new RelativeSizeSpan(0.4f), 0, s.length(), 0);
                }
            }

            // The HTML fragment has empty tags and adds no characters, so the button text is s
            // alone.
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_setpoint_thermostat) {
            mDlg = THERMOSTAT_TEMPERATURE_DIALOG(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // Text that is not a number falls back to 0, and the label shows 0.
            double ftemp = 0;

            try {
                ftemp = Double.parseDouble(cmd_data.live_str);
            } catch (NumberFormatException e) {
            }

            // The display unit follows the camera setting, not the sensor. Conversion happens only
            // when the sensor scale string names the other unit. For example, 68 °F on a Celsius
            // display gives (68 − 32) × 5 / 9 = 20. Any other scale string is shown unconverted.
            if (1 == this.cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.thermostat_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    int nLable = (int) Math.round((ftemp - 32) * 5 / 9);
                    base_str = new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                } else {
                    base_str = String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.thermostat_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    // For example, 20 °C on a Fahrenheit display gives 9 × 20 / 5 + 32 = 68.
                    // Math.round returns a long, hence the int cast.
                    int nLable = (int) Math.round(9 * ftemp / 5 + 32);
                    base_str = new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                } else {
                    // The setpoint label has no compare prefix, and base_str is replaced rather
                    // than extended.
                    base_str = String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                }
            }

            multibtn.setPadding(0, 0, 20, 0);
            multibtn.setGravity(Gravity.CENTER);

            s.setSpan(new RelativeSizeSpan(1.6f), 0, s.length(), 0);
            multibtn.setText(s);
            multibtn.setTextColor(getResources().getColor(android.R.color.white));
        } else if (1 == cmd_data.support_wall_controller) {
            multibtn.setBackgroundResource(R.drawable.smart_color_button_n_s);
            // The raw status number is the label.
            base_str = String.valueOf(cmd_data.cmd_on_off_status);
            s = new SpannableString(base_str);

            multibtn.setPadding(0, 0, 0, 0);
            multibtn.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2.3f), 0, s.length(), 0);

            multibtn.setText(s);
            multibtn.setTextColor(getResources().getColor(R.color.deepskyblue));
        } else if (1 == cmd_data.support_remote_control) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // Status 1 and status 2 each have their own icon. Every other value, including 0
                // and negatives, shows the idle icon.
                if (cmd_data.cmd_on_off_status == 1) {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_1_s);
                } else if (cmd_data.cmd_on_off_status == 2) {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_2_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_remote_idle_s);
                }
            }
        } else if (1 == cmd_data.support_panic) {
            multibtn.setBackgroundResource(R.drawable.panic_on_s);
        } else if (1 == cmd_data.support_scene_control) {
            // For scene controllers, live_str is rewritten from the raw parameters before drawing.
            // Only the first node with this node_id is examined, and within it only the first
            // status that passes isSceneControl.
            boolean bisAbusType = false;
            boolean isSceneControl = false;
            boolean bIsNess822R4Channel = false;

            // only the first node with this node id is examined
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (zData_get.ZwaveAllInfoDataArray.get(i).node_id == cmd_data.node_id) {
                    for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); j++) {
                        if (isSceneControl(zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j))) {
                            if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x02) {
                                // The low three bits of parameters[1] are used, so 0x0B gives "3".
                                cmd_data.live_str = String.valueOf(cmd_data.parameters[1] & 0x07);
                            } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x08) {
                                // When parameters[1] is 3, parameters[2] is shifted up by 8, so 2
                                // becomes "10". Otherwise parameters[2] is used as read.
                                if (cmd_data.parameters[1] == 3) {
                                    cmd_data.live_str = String.valueOf((cmd_data.parameters[2] & 0xff) + 8);
                                } else {
                                    cmd_data.live_str = String.valueOf((cmd_data.parameters[2] & 0xff));
                                }
                            } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 0x0c) {
                                // parameters[2] equal to 0 gives "0". Otherwise key codes 0, 3, 4,
                                // 5 and 6 map to 1 through 5. Any other code leaves live_str as it
                                // was.
                                if (cmd_data.parameters[2] == 0) {
                                    cmd_data.live_str = String.valueOf(0);
                                } else {
                                    int keyCode = cmd_data.parameters[1] & 0x07;
                                    switch (keyCode) {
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

                            bisAbusType = zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal();
                            bIsNess822R4Channel = DeviceUtil.isNessDevice(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId);
                            isSceneControl = DeviceUtil.isGraphicSceneCOntrol(zData_get.ZwaveAllInfoDataArray.get(i).manufacturerId);
                            // live_str must hold an integer here, because Integer.valueOf throws
                            // NumberFormatException on anything else.
                            SceneControlforVariousDeviceSelected(zData_get.ZwaveAllInfoDataArray.get(i).device_type, cmd_data.parameters, zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control, Integer.valueOf(cmd_data.live_str), multibtn, isSceneControl);
                            // Scene control type 3 selects the swipe editor, unless the node later
                            // turns out to be a wall controller.
                            bscene_sceneSwipe = (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_scene_control == 3) ? true : false;
                            break;
                        }
                    }
                    break;
                }
            }
            // The wall-controller check runs even when no node matched above. It redraws the icon
            // from live_str, which must then already be an integer. It also cancels the swipe
            // editor, and a wall controller never gets the shape editor.
            bscene_wallpanel_controller = checkWallController(cmd_data.node_id);
            if (bscene_wallpanel_controller) {
                handleWallControllerIconSetup(Integer.valueOf(cmd_data.live_str), multibtn);
                bscene_sceneSwipe = false;
            } else {
                bscene_sceneShape = isSceneControl;
            }

            // Editor priority: shape, swipe, ABUS gateway, Ness, then the multilevel dialog as the
            // fallback. On a drawing pass none of these opens anything.
            if (bscene_sceneShape) {
                if (send_ifttt == true) {
                    mDlg = for_sceneShape_AlertDialog(cmd_data);
                }
            } else if (bscene_sceneSwipe) {
                if (send_ifttt == true) {
                    mDlg = for_sceneSwipe_AlertDialog(cmd_data);
                }
            } else if (bisAbusType) {
                if (send_ifttt == true) {
                    AbusGatewaySceneAlarmDialog.Callback callback = () -> {
                        update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                    };
                    new AbusGatewaySceneAlarmDialog(this, cmd_data, callback);
                }
            } else if (bIsNess822R4Channel & send_ifttt) {
                NessAlarmStatusDialog.Callback callback = () -> {
                    update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                };
                new NessAlarmStatusDialog(this, cmd_data, callback);
            } else if (send_ifttt == true) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }

            // This check comes after the icon is set and any editor is opened, so room_id affects
            // only the return point here.
            if (cmd_data.room_id > 0) {
                return mDlg;
            }
        } else if (1 == cmd_data.support_ch4)
        {
            if (true == send_ifttt) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            }

            // Same compare prefix rule as above: -1 or 255 means greater than, 1 means less than.
            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            multibtn.setBackgroundResource(R.drawable.mol_s);

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);

            s2 = new SpannableString(cmd_data.scale_str);

            // 2.0 × 0.85 = 1.7 times for a 3-character label. Every other length keeps 2.0 with
            // the wider top padding.
            s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
            multibtn.setPadding(0, 10, 90, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));

            if (cmd_data.room_id > 0) {
                return mDlg;
            }
        } else if (1 == cmd_data.support_temperature) {
            // The dialog is built on both passes. With room_id above 0 nothing is drawn.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            // A null live_str reads as 0. Any other text must parse as a double, because no
            // NumberFormatException is caught here.
            double ftemp = (cmd_data.live_str != null) ? Double.parseDouble(cmd_data.live_str) : 0;

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // Unlike the setpoint branch, the converted value is appended to the compare prefix.
            // The prefix therefore counts toward the label length used for sizing below.
            if (1 == cd.temperature_scale_is_Celsius) {
                multibtn.setBackgroundResource(R.drawable.new_home_c_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°F")) {
                    int nLable = (int) Math.round((ftemp - 32) * 5 / 9);
                    base_str += new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("°C");
                } else {
                    base_str += String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                    s2 = new SpannableString(cmd_data.scale_str);
                }
            } else {
                multibtn.setBackgroundResource(R.drawable.new_home_f_s);
                if (cmd_data.scale_str.equalsIgnoreCase("°C")) {
                    int nLable = (int) Math.round(9 * ftemp / 5 + 32);
                    base_str += new Integer(nLable).toString();
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("°F");
                } else {
                    base_str += String.valueOf(Math.round(ftemp));
                    s = new SpannableString(base_str);
                    s2 = new SpannableString(cmd_data.scale_str);
                }
            }

            // The spans multiply: 3 characters give 3.0 × 0.85 = 2.55 times, and 4 characters give
            // 3.0 × 0.65 = 1.95. Shorter or longer labels stay at 3.0. A value of 25 with no
            // prefix is 2 characters and stays at 3.0.
            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            } else if (4 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.65f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_multilevel_sensor) {
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // The leading space separates the value from its unit in the label.
            String scale_str = " " + cmd_data.scale_str;
            s = new SpannableString(cmd_data.live_str);
            s2 = new SpannableString(scale_str);

            multibtn.setPadding(0, 0, 20, 10);

            multibtn.setGravity(Gravity.CENTER);

            s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
            s2.setSpan(new RelativeSizeSpan(0.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(base_str + s, Html.fromHtml("<font face=\"arial\">" + scale_str)));
            multibtn.setTextColor(getResources().getColor(R.color.white));

            multibtn.setBackgroundResource(R.drawable.round_s);
        } else if (1 == cmd_data.support_humidity) {
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            if (cmd_data.room_id > 0) {
                return mDlg;
            }

            if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                base_str = getString(R.string.big_than);
            } else if (cmd_data.compare == 1) {
                base_str = getString(R.string.small_than);
            }

            // Same sizing as temperature: 2.55 times for 3 characters, 1.95 for 4, otherwise 3.0.
            multibtn.setBackgroundResource(R.drawable.new_home_humidity_s);

            base_str = base_str + cmd_data.live_str;
            s = new SpannableString(base_str);
            s2 = new SpannableString(cmd_data.scale_str);

            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            } else if (4 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.65f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));
            multibtn.setTextColor(getResources().getColor(R.color.white));
        } else if (1 == cmd_data.support_battery) {
            // The dialog is built on both passes. This branch has no room_id early return.
            mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);

            multibtn.setTextColor(getResources().getColor(R.color.white));

            base_str = cmd_data.live_str;
            s = new SpannableString(base_str);
            s2 = new SpannableString(cmd_data.scale_str);

            s.setSpan(new RelativeSizeSpan(3.0f), 0, s.length(), 0);

            multibtn.setPadding(0, 0, 20, 0);
            if (3 == s.length()) {
                multibtn.setPadding(0, 0, 55, 0);
                s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
            }

            s2.setSpan(new RelativeSizeSpan(2.3f), 0, s2.length(), 0);
            multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));

            // live_str must be a whole number. Integer.parseInt throws NumberFormatException on
            // "85.5" or an empty string.
            int nbattery_level = Integer.parseInt(cmd_data.live_str);

            // Bands: exactly 100, 75 to 99, 50 to 74, 25 to 49, and 0 to 24. Anything above 100 or
            // below 0 replaces the label with the low-power text.
            if (nbattery_level == 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_100_info);
            } else if (nbattery_level >= 75 && nbattery_level < 100) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_80_info);
            } else if (nbattery_level >= 50 && nbattery_level < 75) {
                multibtn.setBackgroundResource(R.drawable.zwave_battery_40_info);
            } else if (nbattery_level >= 25 && nbattery_level < 50) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_20_info);
            } else if (nbattery_level >= 0 && nbattery_level < 25) {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
            } else {
                multibtn.setTextColor(getResources().getColor(R.color.white));
                multibtn.setBackgroundResource(R.drawable.zwave_battery_0_info);
                base_str = getResources().getString(R.string.zwave_power_low);
                s = new SpannableString(base_str);
                s.setSpan(new RelativeSizeSpan(2.5f), 0, s.length(), 0);
                multibtn.setText(TextUtils.concat(s));
            }

            multibtn.setBackgroundResource(R.drawable.new_home_battery_s);
        } else if (1 == cmd_data.support_alarm && 1 == cmd_data.isControllble) {

            boolean support_siren6 = false;
            int support_siren6_type = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x02 && selectBtnNum == 2) {
                            support_siren6 = true;
                            support_siren6_type = 2;
                        } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x03) {
                            support_siren6 = true;
                            support_siren6_type = 3;
                        } else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x04 && selectBtnNum == 2) {
                            support_siren6 = true;
                            support_siren6_type = 4;
                        }
                        // treated as a dimmer
                        else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_multilevel_switch == 0x0A) {
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                        }
                    }
                }
            }
            // Each siren type opens its own dialog. Every other case falls back to the on/off
            // dialog.
            if (send_ifttt == true && support_siren6 == true && support_siren6_type == 2) {
                mDlg = for_philioSiren6_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6 == true && support_siren6_type == 3) {
                mDlg = for_philioSiren_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6 == true && support_siren6_type == 4) {
                mDlg = for_AbusChime_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // The dimmer look applies only to a command converted by the 0x0A check above.
                if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                    // Z-Wave multilevel levels top out at 99, so 99 is shown as 100. The stored
                    // status is overwritten with 100 as well.
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }
                    // A level of 45 draws as "45" followed by a "%" at half size, anchored
                    // bottom-right.
                    base_str = String.format("%d", muti_switch_value);
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("%");

                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);

                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);

                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">" + s2)));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else {
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }
            }
        } else if (1 == cmd_data.support_co) {

            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.co_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.co_off_s);
                }
            }
        } else if (1 == cmd_data.support_co2) {
            multibtn.setBackgroundResource(R.drawable.scene_co_off);
        } else if (1 == cmd_data.support_heat) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_water) {

            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_flooded_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.housenoflooding_s);
                }
            }
        } else if (1 == cmd_data.support_freeze) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_tamper) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.tamper_on_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.tamper_off_s);
                }
            }
        } else if (1 == cmd_data.support_aux) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_tilt) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_glass_break) {
            multibtn.setBackgroundResource(R.drawable.zwave_info_scene_list);
        } else if (1 == cmd_data.support_curtain) {
            mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
            Log.e("eddie", "cmd_data.cmd_on_off_status=" + cmd_data.cmd_on_off_status);
            if (cmd_data.cmd_on_off_status > 90) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_on_info_s);
            } else if (cmd_data.cmd_on_off_status <= 90 && cmd_data.cmd_on_off_status > 30) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off50_info_s);
            } else if (cmd_data.cmd_on_off_status == 0 || cmd_data.cmd_on_off_status == -1) {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.zwave_curtain_off25_info_s);
            }
        } else if (1 == cmd_data.isControllble && 1 == cmd_data.support_alarm && 1 == cmd_data.support_buzzer && 1 == cmd_data.support_multilevel_switch) {

            int support_siren6_type = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_access_control == 0x03) {
                            support_siren6_type = i;
                        }
                        // treated as a dimmer
                        else if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_multilevel_switch == 0x0A) {
                            cmd_data.support_alarm = -1;
                            cmd_data.support_buzzer = -1;
                            cmd_data.support_switch = 1;
                            support_siren6_type = 0;
                        }
                    }
                }
            }
            if (send_ifttt == true && support_siren6_type > 0) {
                mDlg = for_philioSiren_AlertDialog(cmd_data, multibtn);
            } else if (send_ifttt == true && support_siren6_type == 0) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.support_switch == 1 && cmd_data.support_multilevel_switch == 1 && cmd_data.support_alarm == -1 && cmd_data.support_buzzer == -1) {
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }

                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    }

                    base_str = String.format("%d", muti_switch_value);
                    s = new SpannableString(base_str);
                    s2 = new SpannableString("%");

                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);

                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);

                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">" + s2)));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else {
                    if (cmd_data.cmd_on_off_status > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                    }
                }
            }
        } else if (1 == cmd_data.isControllble && 1 == cmd_data.support_alarm) {
            if (cmd_data.cmd_on_off_status > 0) {
                multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
            } else {
                multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
            }
        } else if (cmd_data.support_multichannal_switch > 0) {
            // deviceInfo is dereferenced without a check, so the node must be known to the view
            // model here.
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            boolean isNessDevice = false;
            isNessDevice = DeviceUtil.isNessDevice(deviceInfo.manufacturerId);
            DeviceUtil.isConfio4Channel(deviceInfo);
            // In this form, parameters[2] is the command class and parameters[4] is the level or
            // state byte.
            if (cmd_data.parameters[3] == 0x03) {
                if ((cmd_data.parameters[2] & 0xff) == 0x26) //SWITCH MULTILEVEL for Dimmer
                {
                    if ((cmd_data.parameters[4] & 0xff) > 0) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        // Levels of 99 and above show as 100, so 99 gives "100" and 50 gives "50".
                        base_str = String.format("%d", (cmd_data.parameters[4] & 0xff) >= 99 ? 100 : (cmd_data.parameters[4] & 0xff));
                        s = new SpannableString(base_str);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        base_str = String.format("%d", 0);
                        s = new SpannableString(base_str);
                    }
                    s2 = new SpannableString("%");
                    multibtn.setPadding(0, 0, 5, 10);
                    multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);
                    s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                    multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">" + s2)));
                    multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                } else if (isNessDevice) {
                    // For Ness zones the test is reversed compared with other devices: 255 shows
                    // the off icon and anything else shows the on icon.
                    if (DeviceUtil.isNessZone(deviceInfo.manufacturerId)) {
                        if ((cmd_data.parameters[4] & 0xff) == 255) {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_off);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_ness_multichannel_on);
                        }
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else {
                    // Only 0xff counts as on. Any other value, including a partial level, shows
                    // the off icon.
                    if ((cmd_data.parameters[4] & 0xff) == 0xff) {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                }

                if (send_ifttt == true) {
                    if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                        // The seekbar value uses the same rule: 99 and above become 100.
                        muti_switch_value = ((cmd_data.parameters[4] & 0xff) >= 99) ? 100 : (cmd_data.parameters[4] & 0xff);
                        mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                    } else {
                        mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                }
            } else {
                boolean fromWizard = false;

                // The camera's function bits decide which editor is used. If they report
                // multi-channel support, it is MultiChannelSceneSetting; otherwise it is the older
                // MultiChannelPanel.
                fromWizard = CameraUtils.isSupportMultiChannelInSignalCommand(this.cd.function_bits);
                if (fromWizard == true) {
                    if (send_ifttt) {
                        MultiChannelSceneSetting.Callback callback = () -> {
                            update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                        };
                        new MultiChannelSceneSetting(this, cmd_data.node_id, cmd_data, scene_single_data_new, false, callback);
                    }
                } else {
                    if (send_ifttt == true) {
                        // These are kept in fields because the panel reports back through
                        // msgHandler rather than a callback here.
                        this.cmd_data_multichannel_switch = cmd_data;
                        this.multibtn = multibtn;
                        this.switchNum = 0;
                        this.switchLevelNum = 0;

                        HashMap<Integer, String> multi_channel_map = new HashMap<Integer, String>();

                        // save the number of channels
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                this.switchNum = zData_get.ZwaveAllInfoDataArray.get(i).isMulti;
                                this.switchLevelNum = zData_get.ZwaveAllInfoDataArray.get(i).isMultiLevel;
                                multi_channel_map = zData_get.ZwaveAllInfoDataArray.get(i).multi_channel_name;
                                // save the sub command class
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    // check if it has the MULTI CHANNEL Command Class
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).cmd_class == 0x60) {
                                        subCmdClass = zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).parameters[2];
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // The arrays are rebuilt every time the panel opens and are sized to the
                        // larger channel count. If both counts are 0 they are empty.
                        vlaues = null;
                        checkVlaues = null;
                        if (this.switchNum >= this.switchLevelNum) {
                            vlaues = new boolean[this.switchNum];
                            checkVlaues = new boolean[this.switchNum];
                        } else {
                            vlaues = new boolean[this.switchLevelNum];
                            checkVlaues = new boolean[this.switchLevelNum];
                        }

                        int multiOffTrue = 0;
                        int multiTrue = 0;

                        // mark the channels already used by this scene; values from 0x80 up are endpoint bit masks
                        for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                            if (scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data.node_id) {
                                // case Multi OFF
                                if (scene_single_data_new.action_cmd_Status_list.get(i).parameters[4] == 0x00) {
                                    // Below 0x80, parameters[1] is a 1-based channel number, so 3
                                    // marks checkVlaues[2]. From 0x80 up it is a channel mask,
                                    // which is summed and decoded after the loop. The 0xff mask
                                    // reads the byte unsigned, so 0x85 compares as 133, not -123.
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 0x80) {
                                        checkVlaues[(scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) - 1] = true;
                                    } else {
                                        multiOffTrue += scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    }
                                    Log.e("Eric", "Multi off:" + multiOffTrue);
                                } else {
                                    // case Multi ON
                                    if ((scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) < 0x80) {
                                        checkVlaues[(scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff) - 1] = true;
                                    } else {
                                        multiOffTrue += scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    }

                                    // Only the last ON entry for this node is kept here, while
                                    // multiOffTrue sums mask bytes from every entry, ON or OFF.
                                    multiTrue = scene_single_data_new.action_cmd_Status_list.get(i).parameters[1] & 0xff;
                                    Log.e("Eric", "Multi on:" + multiOffTrue + ",multiTrue:" + multiTrue);
                                }
                            }
                        }

                        int a = 0;
                        if (this.switchNum >= this.switchLevelNum) {
                            // translate binary to boolean
                            if (multiOffTrue > 0) {
                                if (multiOffTrue < 8) {
                                    checkVlaues[multiOffTrue - 1] = true;
                                } else {
                                    a = multiOffTrue % 128;
                                    int temp = 0;
                                    for (int i = 0; i < this.switchNum; i++) {
                                        temp = a >> i;
                                        if (temp > 0) {
                                            if (temp % 2 == 1) {
                                                checkVlaues[i] = true;
                                            }
                                        }
                                        Log.e("Eric", "a >> " + i + " =" + temp);
                                    }
                                }
                            }
                        } else {
                            // translate binary to boolean
                            if (multiOffTrue > 0) {
                                if (multiOffTrue < 8) {
                                    checkVlaues[multiOffTrue - 1] = true;
                                } else {
                                    a = multiOffTrue % 128;
                                    int temp = 0;
                                    for (int i = 0; i < this.switchLevelNum; i++) {
                                        temp = a >> i;
                                        if (temp > 0) {
                                            if (temp % 2 == 1) {
                                                checkVlaues[i] = true;
                                            }
                                        }
                                        Log.e("Eric", "a >> " + i + " =" + temp);
                                    }
                                }
                            }
                        }

                        // Above 128, multiTrue is read as a bit mask, lowest bit first, one bit
                        // per channel up to the channel count. 0x85 = 133 with 4 channels gives
                        // bits 1, 0, 1, 0, turning channels 1 and 3 on. Smaller positive values
                        // name a single channel, 1-based.
                        if (multiTrue > 128) {
                            if (this.switchNum >= this.switchLevelNum) {
                                for (int i = 0; i < this.switchNum; i++) {
                                    int temp = multiTrue % 2;
                                    if (temp == 0) {
                                        vlaues[i] = false;
                                    } else if (temp == 1) {
                                        vlaues[i] = true;
                                    }
                                    multiTrue /= 2;
                                }
                            } else {
                                for (int i = 0; i < this.switchLevelNum; i++) {
                                    int temp = multiTrue % 2;
                                    if (temp == 0) {
                                        vlaues[i] = false;
                                    } else if (temp == 1) {
                                        vlaues[i] = true;
                                    }
                                    multiTrue /= 2;
                                }
                            }
                        } else if (multiTrue > 0) {
                            vlaues[multiTrue - 1] = true;
                        }
                        MultiChannelPanel mp = new MultiChannelPanel(this, R.style.CustomProgressDialog);
                        mp.setZwaveData(viewModel.getDeviceInfo(cmd_data.node_id));
                        // With smart_show 1 the panel gets a channel count of 0 and no channel
                        // names.
                        if (smart_show == 1) {
                            mp.setonoff(vlaues, 0, true, checkVlaues);
                        } else {
                            // The binary-switch panel is used when there are at least as many
                            // binary channels as multilevel ones. Otherwise the scene on/off panel
                            // is used for levels.
                            if (this.switchNum >= this.switchLevelNum) {
                                mp.setonoff(vlaues, this.switchNum, true, checkVlaues, multi_channel_map, cmd_data.remain_sec);
                            } else {
                                mp.setSceneOnOff(vlaues, this.switchLevelNum, true, true, checkVlaues, multi_channel_map, cmd_data.remain_sec);
                            }
                        }
                        mp.setHandler(msgHandler);
                        mp.show();
                    }
                }

                // 0x8f is the Z-Wave Multi Command class. Its icon depends on whether any bundled
                // channel is on and whether the bundle is binary or multilevel.
                if (cmd_data.cmd_class == 0x8f) {
                    boolean bisSwitchBinary = SceneUtil.checkIsSwitchBinary(cmd_data.parameters);
                    boolean bisAnyToggleOn = SceneUtil.checkMultiChannelIsPowerOn(cmd_data.parameters, deviceInfo);
                    if (!bisAnyToggleOn) {// power off
                        if (bisSwitchBinary) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                    } else {// power on
                        if (bisSwitchBinary) {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        }
                    }
                } else if (cmd_data.cmd == 0x99) {
                    ByteBuffer szBuffer = ByteBuffer.wrap(cmd_data.parameters);
                    int cmdClass = (szBuffer.get() & 0xff);
                    int endPointCount = (szBuffer.get() & 0xff);
                    if ((cmdClass == 0x26)) {
                        multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                    }
                    for (int i = 0; i < endPointCount; i++) {
                        szBuffer.get(); //EP_ID, skip
                        int status = (szBuffer.get() & 0xff);
                        if (status > 0) {
                            if ((cmdClass == 0x26)) {
                                multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                            }
                            break;
                        } else {
                            continue;
                        }
                    }
                    // Ness devices get their own icon whatever the endpoint states are.
                    if (isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                } else {
                    // The icon shows on when this node has more than one action in the scene, when
                    // either status is positive, or when the level byte is 255 or 99.
                    boolean bisextra_ch_on = false;
                    int multiCount = 0;
                    for (int i = 0; i < scene_single_data_new.action_cmd_Status_list.size(); i++) {
                        if ((scene_single_data_new.action_cmd_Status_list.get(i).node_id == cmd_data.node_id)) {
                            multiCount++;
                        }
                    }
                    if (multiCount > 1 ||
                            cmd_data.cmd_on_off_status > 0 || cmd_data.cmd_multi_status > 0 ||
                            (cmd_data.parameters[4] & 0xff) == 255 || (cmd_data.parameters[4] & 0xff) == 99) {
                        bisextra_ch_on = true;
                    } else {
                        bisextra_ch_on = false;
                    }
                    if (bisextra_ch_on == false) {
                        if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_off_scene_list_s);
                        }
                    } else {
                        if ((cmd_data.parameters[2] & 0xff) == 0x26) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_wall_on_scene_list_s);
                        }
                    }
                    if (isNessDevice) {
                        multibtn.setBackgroundResource(R.drawable.zwave_ness_d16_s);
                    }
                }
            }
        } else if (1 == cmd_data.support_switch) {
            boolean isAbusDevice = false;
            if (1 == cmd_data.support_multilevel_switch) {
                boolean multi_level = false;

                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    // ABUS gateway nodes are handled first and stop at the first match. Their
                    // editor opens right away, and the icon is also drawn from the current status.
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusDevice = true;
                        if (send_ifttt) {
                            AbusGatewaySceneDialog.Callback callback = () -> {
                                update_button_image_and_show_diaLog(cmd_data, multibtn, false);
                            };
                            new AbusGatewaySceneDialog(this, cmd_data, callback);
                        }
                        // 0 is disarm, 1 is arm and 2 is part arm. Any other value also shows
                        // disarm.
                        switch (cmd_data.cmd_on_off_status) {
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
                        break;
                    }
                }
                if (!isAbusDevice) {
                    for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                        if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                            for (int j = 0; j < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); j++) {
                                // multi_level needs both a multilevel-capable status and basic
                                // equal to 3. When true, the plain power icons are drawn; when
                                // false, the dimmer icon with a percentage is drawn.
                                if ((zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(j).support_multilevel_switch > 0) && (zData_get.ZwaveAllInfoDataArray.get(i).basic == 3)) {
                                    multi_level = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // 99 is stored back as 100 before drawing or editing, as in the alarm branch.
                    if (cmd_data.cmd_on_off_status == 99) {
                        cmd_data.cmd_on_off_status = 100;
                        muti_switch_value = 100;
                    } else {
                        muti_switch_value = cmd_data.cmd_on_off_status;
                    }
                    if (multi_level) {
                        if (!send_ifttt) {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_on_scene_list_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.zwave_power_off_scene_list_s);
                            }
                        }
                    } else if (!send_ifttt) {
                        if (cmd_data.cmd_on_off_status > 0) {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_on_s);
                        } else {
                            multibtn.setBackgroundResource(R.drawable.zwave_dimmer_info_off_s);
                        }
                        base_str = String.format("%d", cmd_data.cmd_on_off_status);
                        s = new SpannableString(base_str);
                        s2 = new SpannableString("%");
                        multibtn.setPadding(0, 0, 5, 10);
                        multibtn.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        s.setSpan(new RelativeSizeSpan(1.0f), 0, s.length(), 0);
                        s2.setSpan(new RelativeSizeSpan(0.5f), 0, s2.length(), 0);
                        multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\">" + s2)));
                        multibtn.setTextColor(getResources().getColor(R.color.dimmer_text));
                    }
                    // These dialogs are built on both passes. Color bulbs get the color picker
                    // only when selectBtnNum is 2; everything else gets the seekbar.
                    if (selectBtnNum == 2) {
                        if (smart_show == 1) {
                            mDlg = switchColorAlertDialog(cmd_data, multibtn, smart_show);
                        } else {
                            if (DeviceUtil.isColorBlub(cmd_data.node_id, zData_get)) {
                                mDlg = switchColorAlertDialog(cmd_data, multibtn, -1);
                                mDlg.setTitle(R.string.colorpicker);
                            } else {
                                mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                            }
                        }
                    } else {
                        mDlg = switch_seekbar_AlertDialog(cmd_data, multibtn);
                    }
                }

            } else {
                for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                    if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id
                            && zData_get.ZwaveAllInfoDataArray.get(i).device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                        isAbusDevice = true;
                        break;
                    }
                }

                if (send_ifttt == true) {
                    // ABUS binary-switch commands (class 0x25) open no editor. On a drawing pass
                    // they show the SOS icon below.
                    if (isAbusDevice && send_ifttt && cmd_data.cmd_class == 0x25) {
                        Log.i("EricTest", "isAbusGateway's panic device so not show dialog");
                    } else {
                        mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                    }
                } else {
                    // A node with support_other_type 1 gets the wall-switch icons. Otherwise this
                    // flag draws the water-valve icons.
                    if (1 == cmd_data.support_wall_switch) //wall switch
                    {
                        int support_wallswitch = 0;
                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).support_other_type == 1) // wall switch
                                    {
                                        support_wallswitch = i;
                                    }
                                }
                            }
                        }
                        if (false == send_ifttt) {
                            if (support_wallswitch > 0) {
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
                        }
                    } else if (isGarageSwitch(cmd_data)) {
                        if (false == send_ifttt) {
                            if (cmd_data.cmd_on_off_status > 0) {
                                multibtn.setBackgroundResource(R.drawable.basicset_on_s);
                            } else {
                                multibtn.setBackgroundResource(R.drawable.basicset_off_s);
                            }
                        }
                    } else {
                        int support_power = 0;

                        for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                            if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                                for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                                    // Either power management on any status or a nonzero
                                    // support_other_type on the node selects the wall-style icons.
                                    if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_power_management == 1 ||
                                            zData_get.ZwaveAllInfoDataArray.get(i).support_other_type > 0
                                    ) // power switch
                                    {
                                        support_power = i;
                                    }
                                }
                            }
                        }

                        if (false == send_ifttt) {
                            if (isAbusDevice && cmd_data.cmd_class == 0x25) {
                                multibtn.setBackgroundResource(R.drawable.abus_gateway_icon_sos);
                            } else if (support_power > 0) {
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
                }
            }

            // The colorful check runs after the switch icons above and overrides them on a drawing
            // pass. Only the first node with this node_id is examined.
            for (int k = 0; k < zData_get.ZwaveAllInfoDataArray.size(); k++) {
                if (cmd_data.node_id != zData_get.ZwaveAllInfoDataArray.get(k).node_id) {
                } else {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.size(); m++) {
                        if (1 == zData_get.ZwaveAllInfoDataArray.get(k).cmd_Status_list.get(m).support_colorful) {
                            bscene_pcba = true;
                        }
                    }

                    break;
                }
            }

            if (bscene_pcba && false == send_ifttt) {
                if (cmd_data.cmd_on_off_status > 0) {
                    // Only selectBtnNum 1 gets the full colorful icon. Every other selection gets
                    // the masked one.
                    if (selectBtnNum == 1) {
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_mask);
                    }
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }

        } else if (1 == cmd_data.support_colorful) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // An ON colorful command keeps whatever background the button already had.
                if (cmd_data.cmd_on_off_status <= 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_colorful_info_off_s);
                }
            }
        } else if (1 == cmd_data.support_colorful_switch) {
            // nothing to show
        } else if (1 == cmd_data.support_switch && cmd_data.support_alarm == 0) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (cmd_data.cmd_on_off_status > 0) {
                    multibtn.setBackgroundResource(R.drawable.zwave_alarm_sensor_on_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.buzzer_d_s);
                }
            }
        } else if (1 == cmd_data.support_power_meter) {

            if (send_ifttt == true) {
                mDlg = switch_multilevel_AlertDialog(cmd_data, multibtn);
            } else {
                cmd_data.live_str.length();

                // parse_str is checked for "Water" first. "kWh" must be tested before "kW",
                // because contains("kW") also matches "kWh". "V", "A" and "kVAh" must match
                // exactly.
                if (cmd_data.parse_str.contains("Water")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_water_m3);
                } else if (cmd_data.scale_str.contains("kWh")) {
                    multibtn.setBackgroundResource(R.drawable.new_home_power_kwh_s);
                } else if (cmd_data.scale_str.contains("kW"))
                {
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

                if (cmd_data.compare == -1 || cmd_data.compare == 255) {
                    base_str = getString(R.string.big_than);
                } else if (cmd_data.compare == 1) {
                    base_str = getString(R.string.small_than);
                }

                // The label uses cmd_on_off_status, not live_str. From 1000 to 999999 it shows
                // rounded thousands: 1500 gives "2K", and 999500 gives "1000K". From 1000000 up it
                // shows millions: 2500000 gives "3M".
                if (cmd_data.cmd_on_off_status > 999 && cmd_data.cmd_on_off_status < 1000000) {
                    base_str = base_str + (int) Math.round(cmd_data.cmd_on_off_status / 1000.0) + "K";
                    s = new SpannableString(base_str);
                    multibtn.setPadding(0, 0, 30, 0);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                } else if (cmd_data.cmd_on_off_status >= 1000000) {
                    base_str = base_str + (int) Math.round(cmd_data.cmd_on_off_status / 1000000.0) + "M";
                    s = new SpannableString(base_str);
                    multibtn.setPadding(0, 0, 30, 0);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                } else {
                    base_str = base_str + cmd_data.cmd_on_off_status;
                    s = new SpannableString(base_str);
                    s.setSpan(new RelativeSizeSpan(2.0f), 0, s.length(), 0);
                    multibtn.setPadding(0, 0, 20, 0);
                    // Only values without a K or M suffix get the extra shrink: 2.0 × 0.85 = 1.7
                    // times for 3 characters.
                    if (3 == s.length()) {
                        multibtn.setPadding(0, 0, 55, 0);
                        s.setSpan(new RelativeSizeSpan(0.85f), 0, s.length(), 0);
                    }
                }

                // The base text size is set separately and multiplies with the spans. A label of 3
                // or more characters starts from 10sp, and a shorter one from 16sp.
                if (s.length() >= 3) {
                    multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    multibtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

                multibtn.setText(TextUtils.concat(s, Html.fromHtml("<font face=\"arial\"><big></big>")));

                multibtn.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (1 == cmd_data.support_wall_switch) {
            int support_wallswitch = 0;
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).support_other_type == 1) {
                            support_wallswitch = i;
                        }
                    }
                }
            }
            if (support_wallswitch > 0) {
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
        } else if (1 == cmd_data.support_thermostat) {
            // Thermostat editors open with callbacks that refresh the whole screen on finish or
            // cancel, so mDlg stays null here.
            ZwaveAllInfoData deviceInfo = viewModel.getDeviceInfo(cmd_data.node_id);
            if (send_ifttt == true) {
                int remoteType;
                // Only 0x60-wrapped commands carry a remote type, read unsigned from
                // parameters[1]. Every other command uses -1, which selects the air-control dialog
                // instead.
                if (cmd_data.cmd_class == 0x60) {
                    remoteType = cmd_data.parameters[1] & 0xff;
                } else {
                    remoteType = -1;
                }
                if (remoteType != -1) {
                    ZmoteControlSceneDialog.Callback callback = new ZmoteControlSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            refreshAllUI();
                        }

                        @Override
                        public void cancel() {
                            refreshAllUI();
                        }
                    };
                    new ZmoteControlSceneDialog(this, cd, scene_single_data_new, deviceInfo, remoteType, callback);
                } else {
                    // The air-control dialog gets the camera data reloaded from Realm rather than
                    // the cd field.
                    CameraData currentCameraData = viewModel.getCurrentCameraDataFromRealm();
                    AirControlSceneDialog.Callback callback = new AirControlSceneDialog.Callback() {
                        @Override
                        public void onFinish() {
                            refreshAllUI();
                        }

                        @Override
                        public void cancel() {
                            refreshAllUI();
                        }
                    };
                    new AirControlSceneDialog(this, currentCameraData, scene_single_data_new, deviceInfo, remoteType, callback);
                }
            } else if (cmd_data.cmd_class == 0x60) {
                // For inner class 0x40, a parameters[4] of 0 shows the on icon and any other value
                // shows the off icon. Any other inner class always shows on.
                if ((cmd_data.parameters[2] & 0xff) == 0x40) {
                    if (cmd_data.parameters[4] == 0) {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                    }
                } else {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                }
            } else {
                // Outside 0x60 the reading is the other way round: parameters[0] equal to 0 shows
                // the off icon.
                if (cmd_data.parameters[0] == 0) {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s_off);
                } else {
                    multibtn.setBackgroundResource(R.drawable.airconditioner_s);
                }
            }
        } else if (1 == cmd_data.support_door_lock) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // A status of 1 shows the closed icon. Every other value shows open.
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_door_close_scene_list_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_door_open_scene_list_s);
                }
            }
        } else if (1 == cmd_data.support_intrusion) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                // Vibration events get their own icons. Other intrusion events reuse the motion
                // icons.
                boolean isVibration = DeviceUtil.isVibration(cmd_data.parameters);
                if (cmd_data.cmd_on_off_status == 1) {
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
            }
        } else if (1 == cmd_data.routing_sensor_binary) {
            if (send_ifttt == true) {
                mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
            } else {
                if (1 == cmd_data.cmd_on_off_status) {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_open_info_s);
                } else {
                    multibtn.setBackgroundResource(R.drawable.zwave_window_close_info_s);
                }
            }
        } else {
            // wired door/window detector
            int support_wired_detector = 0;
            // This is the fallback for commands no flag above claimed. Only a wired door/window
            // status that is not also a water sensor qualifies. Otherwise nothing is drawn.
            for (int i = 0; i < zData_get.ZwaveAllInfoDataArray.size(); i++) {
                if (cmd_data.node_id == zData_get.ZwaveAllInfoDataArray.get(i).node_id) {
                    for (int m = 0; m < zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.size(); m++) {
                        if (zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).suppor_wired_door_window_detector == 1
                                && zData_get.ZwaveAllInfoDataArray.get(i).cmd_Status_list.get(m).support_water != 1) {
                            support_wired_detector = i;
                        }
                    }
                }
            }
            if (support_wired_detector > 0) {
                if (send_ifttt == true) {
                    mDlg = switch_binary_AlertDialog(cmd_data, multibtn);
                } else {
                    if (1 == cmd_data.cmd_on_off_status) {
                        multibtn.setBackgroundResource(R.drawable.sensorc_on_s);
                    } else {
                        multibtn.setBackgroundResource(R.drawable.sensorc_off_s);
                    }
                }
            }
        }

        // Null is returned whenever the branch only drew the button or opened an editor that takes
        // a callback.
        return mDlg;
    }
}
