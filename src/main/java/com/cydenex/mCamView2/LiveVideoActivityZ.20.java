package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity
        implements View.OnTouchListener,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    boolean start_rendering = false, end = false, end_6666 = false, change_network_show_disconnect = false;
    boolean isInitUI = false;
    boolean record_close_status = false, isWaitRecording = false;
    boolean show_disconnect_dialog = false;
    int audio_command_control = -1;
    int button_status = 1;
    String path, push_play_status;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    Map<String, Integer[]> powerAlarmState_map = null;
    Map<String, String> disable_nodeID_map = null;
    Intent intent;
    Bundle bundle;
    CameraData cd;
    private CameraData gatewayCameraData;
    View view;
    List<View> viewList;
    ZwaveRoomInfoData zRoomData_get;
    LiveLoadingWheel dialog;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Static reference used to check whether the activity is finishing before dialogs are touched.
     */
    public static Activity mLiveVideoActivityZ;
    /**
     * Static, so the recording state is shared across instances of this activity.
     */
    private static boolean isRecording = false;
    int room_count = -1, resultCode = -1, zwave_node_count = 0, src_width = 0, src_height = 0, status, record_status = 0;
    Button disconnect;
    Handler gen_handler;
    Typeface font;


    /**
     * True if any command status of the node has command class 0x33. An empty list gives false.
     */
    private boolean isSuportMultiSwitchColorDimmer(ZwaveAllInfoData node_list) {
        int size = node_list.cmd_Status_list.size();
        for (int i = 0; i < size; ++i) {
            if (node_list.cmd_Status_list.get(i).cmd_class == 0x33) {
                return true;
            }
        }
        return false;
    }

    public int changePowerSwitchStatus(ZwaveRoomInfoData room_data, boolean isOn) {
        int num_nodes = room_data.num_nodes;
        int[] room_node_id = room_data.room_node_id;
        ArrayList<Integer> targetNodeID = new ArrayList<>();
        ArrayList<Integer> targetCmdClass = new ArrayList<>();
        for (int i = 0; i < num_nodes; ++i) {
            for (int j = 0; j < zwave_node_count; ++j) {
                ZwaveAllInfoData node_data = node_list.get(j);
                int node_id = node_data.node_id;
                if (room_node_id[i] == node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_data.cmd_Status_list;
                    int cmd_Status_list_size = cmd_Status_list.size();
                    for (int k = 0; k < cmd_Status_list_size; ++k) {
                        ZwaveAllInfoData.CmdStatus cmd_Status = cmd_Status_list.get(k);
                        int cmd_class = cmd_Status.cmd_class;
                        // Only switches whose state differs from the target are collected, so the
                        // return value is the number of changes. Zero means no command is sent.
                        if (cmd_class == 0x26 || cmd_class == 0x25) {
                            if (!((cmd_Status.support_curtain == 1) || (cmd_Status.support_buzzer == 1) || (cmd_Status.support_alarm == 1) || (cmd_Status.support_wall_switch == 1))) {
                                if (cmd_Status.cmd_on_off_status > 0 && false == isOn) {
                                    // targetNodeID and targetCmdClass are parallel lists. A node
                                    // with both command classes adds two entries with the same id.
                                    targetNodeID.add(new Integer(room_node_id[i]));
                                    targetCmdClass.add(new Integer(cmd_Status.cmd_class));
                                } else if (cmd_Status.cmd_on_off_status == 0x00 && true == isOn) {
                                    targetNodeID.add(new Integer(room_node_id[i]));
                                    targetCmdClass.add(new Integer(cmd_Status.cmd_class));
                                }
                            }
                        }
                    }
                    // Only the first node_list entry with this id is used, and only the first
                    // zwave_node_count entries are searched.
                    break;
                }
            }
        }
        if (targetNodeID.size() > 0)
            send_zwave_cmd(22, 0, 0, 0, 0, 0, targetNodeID, targetCmdClass, isOn);
        return targetNodeID.size();
    }


    public void updateAlarmNotificationStatus() {
        // Rebuilt on every call, so a room re-enabled since the last call drops out of the map.
        disable_nodeID_map = new HashMap<>();
        // The per-camera settings key is the camera id followed by "room".
        String userName = cd.camId + "room";

        if (shareData.nodeID_map == null || shareData.nodeID_map.get(userName) == null) {
            initPowerAlarmStateMap();
        }

        Map<String, Integer[]> map = shareData.nodeID_map.get(userName);

        for (int i = 0; i < room_count; i++) {
            ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(i);
            int roomID = zwaveRoomInfoData.room_id;
            Integer[] infos = map.get("" + roomID);

            // Index 1 of a room's pair is 0 when that room's alerts are off, so every node in the
            // room is marked disabled.
            if (infos[1] == 0) {
                for (int j = 0; j < zwaveRoomInfoData.num_nodes; j++) {
                    disable_nodeID_map.put("" + zwaveRoomInfoData.room_node_id[j], "disable");
                }
            }
        }
        new SetZwavePushSettingstatusTask().execute(cd.camId);
    }


    private void initPowerAlarmStateMap() {
        String userName = cd.camId + "room";
        int defaultState = 1;
        if (shareData.nodeID_map == null) {
            shareData.nodeID_map = new HashMap<>();
        }
        powerAlarmState_map = shareData.nodeID_map.get(userName);
        if (powerAlarmState_map == null) {
            powerAlarmState_map = new HashMap<>();
            shareData.nodeID_map.put(userName, powerAlarmState_map);
            // The file is written only when the map for this camera is first created, and that
            // happens before the room defaults below are added.
            writeSettingsToFile();
        }
        int size = zRoomData_get.ZwaveRoomAllInfoDataArray.size();
        for (int index = 0; index < size; index++) {
            int roomID = zRoomData_get.ZwaveRoomAllInfoDataArray.get(index).room_id;
            String nameKey = roomID + "";
            Integer[] oldInfo = powerAlarmState_map.get(nameKey);
            // Existing room entries are kept. New rooms get {1, 1}.
            if (oldInfo == null) {
                Integer[] newInfo = {defaultState, defaultState};
                powerAlarmState_map.put(nameKey, newInfo);
            }
        }
        shareData.nodeID_map.put(userName, powerAlarmState_map);
    }

    public void writeSettingsToFile() {
        SharedPreferences sharedPreferences = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            // If serialization fails, the exception is logged and the editor is committed without
            // this key, so the stored value stays as it was.
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    //for room device sensor, set and update value to ui
    public void updateZwaveRoomSensorUI() {
        if (isInitUI) {

            int total_room = room_list.size();
            int tempRoomStatus = 0;

            //set room sensor to UI
            for (int roomIndex = 1; roomIndex <= total_room; roomIndex++) {

                // the last room index shows the sensors of room 0
                if (roomIndex == room_count)
                    tempRoomStatus = 0;
                else
                    tempRoomStatus = roomIndex;

                ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(tempRoomStatus);
                View view;
                // 1-4
                if (roomIndex != 0 & 4 >= roomIndex) {
                    view = viewList.get(1);
                }
                // 5-8
                else if (4 < roomIndex && roomIndex <= 8) {
                    view = viewList.get(2);
                    //9-12
                } else if (8 < roomIndex && roomIndex <= 12) {
                    view = viewList.get(3);
                    //13-16
                } else if (12 < roomIndex && roomIndex <= 16) {
                    view = viewList.get(4);
                    //17-20
                } else if (16 < roomIndex && roomIndex <= 20) {
                    view = viewList.get(5);
                    //21-24
                } else if (20 < roomIndex && roomIndex <= 24) {
                    view = viewList.get(6);
                    //25-28
                } else if (24 < roomIndex && roomIndex <= 28) {
                    view = viewList.get(7);
                    //29-32
                } else if (28 < roomIndex && roomIndex <= 32) {
                    view = viewList.get(8);
                    //33-36
                } else if (32 < roomIndex && roomIndex <= 36) {
                    view = viewList.get(9);
                    //37-40
                } else if (36 < roomIndex && roomIndex <= 40) {
                    view = viewList.get(10);
                    //41-44
                } else if (40 < roomIndex && roomIndex <= 44) {
                    view = viewList.get(11);
                } else {
                    view = null;
                }

                // The sensor string must split into at least six comma-separated fields:
                // temperature, scale, humidity, scale, luminance, scale.
                String str[] = getSensorValueForSingleRoom(zwaveRoomInfoData).split(",");

                String temperature = "", temperatureScale = "", humidity = "", humidityScale = "", luminance = "", luminanceScale = "";

                // A value containing "-1" hides both the value and its scale.
                if (str[0].contains("-1")) {
                    temperature = "";
                    temperatureScale = "";
                } else {
                    temperature = str[0];
                    temperatureScale = str[1];
                }

                if (str[2].contains("-1")) {
                    humidity = "";
                    humidityScale = "";
                } else {
                    humidity = str[2];
                    humidityScale = str[3];
                }

                if (str[4].contains("-1")) {
                    luminance = "";
                    luminanceScale = "";
                } else {
                    luminance = str[4];
                    luminanceScale = str[5];
                }
                font = AppUtils.getTypefaceByCustom(this.getAssets());

                //temperature
                if ((Room_temperature_text[roomIndex] = (TextView) view.findViewById(id_temperature_text[roomIndex])) != null) {
                    if (temperature.equals("")) {
                        Room_temperature_text[roomIndex].setText(temperature);
                    } else {
                        double getTemperature = Double.parseDouble(temperature);
                        if (temperatureScale.equals("°F") && cd.temperature_scale_is_Celsius == 1) {
                            // For example, 77°F becomes (77 - 32) * 5 / 9 = 25°C. The label is
                            // also switched so the next check does not convert the value back.
                            getTemperature = Math.round(((getTemperature - 32) * 5) / 9);
                            temperatureScale = "°C";
                        }
                        if (temperatureScale.equals("°C") && cd.temperature_scale_is_Celsius == 0) {
                            // For example, 25°C becomes 25 * 9 / 5 + 32 = 77. Values that need no
                            // conversion are truncated by the int cast, not rounded.
                            getTemperature = Math.round(((getTemperature * 9) / 5) + 32);
                        }
                        Room_temperature_text[roomIndex].setText(String.valueOf((int) getTemperature));
                    }
                    Room_temperature_text[roomIndex].setTypeface(font);
                }

                //humidity
                if ((Room_humidity_text[roomIndex] = (TextView) view.findViewById(id_humidity_text[roomIndex])) != null) {
                    Room_humidity_text[roomIndex].setText(humidity);
                    Room_humidity_text[roomIndex].setTypeface(font);
                }

                // luminance
                if ((Room_luminance_text[roomIndex] = (TextView) view.findViewById(id_luminance_text[roomIndex])) != null) {
                    Room_luminance_text[roomIndex].setText(luminance);
                    Room_luminance_text[roomIndex].setTypeface(font);
                }

                //temperature-symbol
                if ((Room_temperature_scale[roomIndex] = (TextView) view.findViewById(id_temperature_scale[roomIndex])) != null) {
                    if (1 == cd.temperature_scale_is_Celsius) {
                        Room_temperature_scale[roomIndex].setBackground(this.getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                    } else {
                        Room_temperature_scale[roomIndex].setBackground(this.getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                    }
                }
            }
        }
    }

    public int checkPowerBtnStaus(ZwaveRoomInfoData room_data, int lastBtnStaus) {
        int node_list_size = node_list.size();
        int statusOn = 0;
        int statusOff = 0;
        for (int i = 0; i < room_data.num_nodes; ++i) {
            // There is no break after a match here, so a node id listed twice in node_list is
            // counted twice. This loop runs over the whole list, not just zwave_node_count
            // entries.
            for (int j = 0; j < node_list_size; ++j) {
                ZwaveAllInfoData node_data = node_list.get(j);
                if (room_data.room_node_id[i] == node_data.node_id) {
                    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = node_data.cmd_Status_list;
                    int cmd_Status_list_size = cmd_Status_list.size();
                    for (int k = 0; k < cmd_Status_list_size; ++k) {
                        ZwaveAllInfoData.CmdStatus cmd_Status = cmd_Status_list.get(k);
                        if (0x25 == cmd_Status.cmd_class || 0x26 == cmd_Status.cmd_class) {
                            // Curtains, buzzers, alarms and wall switches are left out of the
                            // count, matching the filter in changePowerSwitchStatus.
                            if (cmd_Status.support_curtain == 1 || cmd_Status.support_buzzer == 1 || cmd_Status.support_alarm == 1 || cmd_Status.support_wall_switch == 1)
                                continue;
                            if (cmd_Status.cmd_on_off_status > 0) {
                                ++statusOn;
                            } else {
                                ++statusOff;
                            }
                        }
                    }
                }
            }
        }
        // Result rules, in order: all off with last 1 gives 1, all on with last 0 gives 1, no
        // eligible switch gives -1, any on with last 1 gives 1, anything else gives 0. For
        // example, 2 on, 0 off and last 0 gives 1, while 1 on, 1 off and last 0 gives 0.
        if (statusOn == 0 && statusOff != 0 && lastBtnStaus == 1) {
            return 1;
        } else if (statusOff == 0 && statusOn != 0 && lastBtnStaus == 0) {
            return 1;
        } else if (statusOn == 0 && statusOff == 0) {
            return -1;
        } else if (statusOn != 0 && lastBtnStaus == 1) {
            return 1;
        }
        return 0;
    }

    public TextView show_sensor_string(int sensor_type, TextView textview) {

        // Cleared first, so a type with no case (such as 0x06) leaves the text empty. The same
        // TextView is returned.
        textview.setText("");
        switch (sensor_type) {
            case 0x00:
                textview.setText(this.getResources().getString(R.string.zwave_device_curtain));
                break;
            case 0x01:
                textview.setText(this.getResources().getString(R.string.dimmer_control));
                break;
            case 0x02:
                textview.setText(this.getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 0x03:
                textview.setText(this.getResources().getString(R.string.zwave_device_siren));
                break;
            // Shares its label with 0x02, just as 0x07 shares its label with 0x01.
            case 0x04:
                textview.setText(this.getResources().getString(R.string.zwave_device_color_bulb));
                break;
            case 0x05:
                textview.setText(this.getResources().getString(R.string.zwave_device_door_lock));
                break;

            case 0x07:
                textview.setText(this.getResources().getString(R.string.dimmer_control));
                break;

            case 0x64:
                textview.setText(this.getResources().getString(R.string.zwave_device_smoke));
                break;
            case 0x65:
                textview.setText(this.getResources().getString(R.string.zwave_device_motion));
                break;
            case 0x66:
                textview.setText(this.getResources().getString(R.string.zwave_device_door_window));
                break;
            case 0x67:
                textview.setText(this.getResources().getString(R.string.zwave_device_luminance));
                break;
            case 0x68:
                textview.setText(this.getResources().getString(R.string.zwave_device_temperature));
                break;
            case 0x69:
                textview.setText(this.getResources().getString(R.string.zwave_device_humidity));
                break;
            case 0x6a:
                textview.setText(this.getResources().getString(R.string.zwave_device_co));
                break;
            case 0x6b:
                textview.setText(this.getResources().getString(R.string.zwave_device_co2));
                break;
            case 0x6c:
                textview.setText(this.getResources().getString(R.string.zwave_device_heat));
                break;
            case 0x6d:
                textview.setText(this.getResources().getString(R.string.zwave_device_water));
                break;
            case 0x6e:
                textview.setText(this.getResources().getString(R.string.zwave_device_freeze));
                break;
            case 0x6f:
                textview.setText(this.getResources().getString(R.string.zwave_device_tamper));
                break;
            case 0x70:
                textview.setText(this.getResources().getString(R.string.zwave_device_aux));
                break;
            case 0x71:
                textview.setText(this.getResources().getString(R.string.zwave_device_tilt));
                break;
            case 0x72:
                textview.setText(this.getResources().getString(R.string.zwave_device_glass_break));
                break;
            case 0x73:
                textview.setText(this.getResources().getString(R.string.zwave_device_battery));
                break;
            case 0x74:
                textview.setText(this.getResources().getString(R.string.zwave_device_power_meter));
                break;
            case 0x75:
                textview.setText(this.getResources().getString(R.string.zwave_device_intrusion));
                break;
        }
        return textview;
    }

    // Returns 0 on success, otherwise an error or failure code
    int parse_fail_code(byte[] packet) {
        // Result codes: -1 for a short packet or wrong magic bytes, -2 for a wrong version byte, 0
        // for success, otherwise the FailedReason value.
        if (packet == null || packet.length < 7) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if (packet[0] != (byte) 0xAB || packet[1] != (byte) 0xCD) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", packet[0], packet[1]));
            return -1;
        }
        byte messageVersion = packet[6];
        if (messageVersion != 1) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", messageVersion));
            return -2;
        }

        // Both default to 1, so a packet with no ResponseCode tag counts as a failure and returns
        // 1.
        byte responseCode = 1;

        byte failedReason = 1;
        // The walk stops at the smaller of the length declared in bytes 2 and 3 (big-endian) and
        // the real array length. For example, bytes 0x00 0x20 declare 32, so a 20-byte array is
        // read only up to 20.
        int n = Math.min(Utility.toUnsigned(packet[2]) * 256 + Utility.toUnsigned(packet[3]), packet.length);
        // Tag and length pairs are read from offset 6 onward. The loop ends once no complete pair
        // header fits before n.
        for (int pos = 6; pos + 1 < n; ) {
            byte tag = packet[pos];
            byte len = packet[pos + 1];
            switch (tag) {
                case 0x09: // ResponseCode
                    // A value byte is taken only if it lies inside n; otherwise the default below
                    // is kept.
                    if (pos + 2 < n) {
                        responseCode = packet[pos + 2];
                    }
                    break;

                case 0xA: // FailedReason
                    if (pos + 2 < n) {
                        failedReason = packet[pos + 2];
                    }
                    break;
            }
            // The length byte is read as unsigned, so 0xFF skips 257 bytes and always moves past
            // n. A zero length still advances by 2, so the loop cannot stall.
            pos += 2 + Utility.toUnsigned(len);
        }
        Log.d("LiveVideoActivityZ", "Parse done!");
        if (responseCode == 0) { // Success
            byte modelID = 0;
            Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", modelID));
            return 0;
        } else { // Fail
            Log.e("Qoo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            // The failure code is a signed byte, so values from 0x80 up come back as negative
            // ints.
            return failedReason;
        }
    }

    @Override
    public void networkAvailable() {
        change_network_show_disconnect = false;
        // Acts only while rendering is active, and clears the flag, so one network change shows at
        // most one disconnect dialog.
        if (start_rendering) {
            start_rendering = false;
            // Marks that this disconnect came from a network change.
            change_network_show_disconnect = true;


            // The loading wheel may belong to a window that is already gone, so dismiss errors are
            // only logged.
            try {
                if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                    dialog.dismiss();
                }
            } catch (final NullPointerException e1) {
                Log.i("LiveVideoActivityZ", e1.toString());
            } catch (final IllegalArgumentException e2) {
                Log.i("LiveVideoActivityZ", e2.toString());
            } catch (final WindowManager.BadTokenException e3) {
                Log.i("LiveVideoActivityZ", e3.toString());
            }


            MsgDialog bd = new MsgDialog(this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialogInterface, id) -> {
                // Does nothing if record_close_status is set.
                if (!record_close_status) {

                    if (button_status == 0) {
                        audio_command_control = 0;
                        new support_two_way().execute(cd.camId);
                    }

                    if (1 == record_status) {
                        record_status = 0;
                        path = getFileStreamPath(cd.camId).toString();
                        new support_recording().execute(cd.camId);
                        isWaitRecording = true;
                    }

                    if (isRecording) {
                        stopRecording();
                    }


                    unRegisterUpdateListener();
                    end_6666 = true;
                    end = true;

                    bundle = new Bundle();
                    intent = new Intent();
                    // The gateway camera data is returned in place of cd when present.
                    bundle.putSerializable("CameraData", (gatewayCameraData != null) ? gatewayCameraData : cd);
                    bundle.putSerializable("width", src_width);
                    bundle.putSerializable("height", src_height);
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    // While a recording stop is pending, stopConnection and finish are both
                    // delayed by 500 ms; otherwise they run at once.
                    if (isWaitRecording) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                stopConnection();
                            }
                        }, 500);
                    } else {
                        stopConnection();
                    }
                    if (push_play_status != null && push_play_status.equals("open")) {
                        Log.e("LiveVideoActivityZ", "Screen turns ON!");
                    }

                    if (gen_handler != null) {
                        gen_handler.removeCallbacksAndMessages(null);
                    }

                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();

                    if (isWaitRecording) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        finish();
                    }
                }
            });
            // The dialog is shown only while the activity is not finishing. show_disconnect_dialog
            // is set even if Show throws.
            if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                show_disconnect_dialog = true;
                try {
                    bd.Show();
                } catch (final WindowManager.BadTokenException e) {
                    Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                }
            }
            Log.d("LiveVideoActivityZ", "Check network again!!  " + NetworkStateReceiver.connetced_name);
        }
    }

}
