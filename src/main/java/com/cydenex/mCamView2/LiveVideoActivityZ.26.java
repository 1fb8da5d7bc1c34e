package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Live video screen that also shows Z-Wave device tiles. The tiles are looked up by string keys
 * built from node id, command class, sensor type and scale, and status messages update both the
 * stored node list and the tile views.
 */
public class LiveVideoActivityZ extends SVBaseActivity
        implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    public static Activity mLiveVideoActivityZ = null;
    int status;
    boolean end = false;
    boolean end_6666 = false;
    boolean support_temperature = false;
    int zwave_node_count = 0;
    int zwave_zdata_count = 0;
    Handler dialog_handler = null;

    int reconnect_count = 0;

    /**
     * The key is node id + class + sensor type (or "0") + scale. For example, node 5, class 49,
     * type 104, scale "°C" gives "549104°C". The same keys index progress_btn_map.
     */
    Map<String, Button> btn_map = new HashMap<String, Button>();
    Map<String, TextView> txt_map = new HashMap<String, TextView>();


    RelativeLayout zwave_x1;
    boolean show_change_pw = false;


    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<String, ImageView>();

    /**
     * Keyed by the Button instance itself, so lookups must use the exact button taken from
     * btn_map.
     */
    static Map<Button, Integer> image_map = new HashMap<Button, Integer>();
    ArrayList<ZwaveAllInfoData> node_list;
    CameraData cd;


    ZwaveParseDataForLiveVideo zData_get_for_live;

    static ToggleButton select_switch_change;
    static boolean power_on = false;

    Map<Button, Long> btn_waittime_map = new HashMap<>();


    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;//房间progress等待执行时间 
    Button current_room_progressBtn = null;
    ObjectAnimator scaleXDevice;
    Button colorPicker_porgressBtnButton = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    int muti_switch_value;
    Button muti_switch_porgressBtnButton = null;
    boolean isAlarmBtn = false;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;

    /**
     * Node ids, as strings, that still owe an acknowledgement. The room progress animation stops
     * once this is empty.
     */
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<String, Integer>();


    ZwaveAllInfoData z_Data_air;
    /**
     * Status objects waiting to be shown. Each status message removes the head.
     */
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();


    boolean current_power_on_off = false;


    boolean show_disconnect_dialog = false;
    View view;

    LiveLoadingWheel dialog;
    MsgDialog md;

    TextView debug_nat;

    static AudioTrack audioPlayer = null;

    Button animCurrentBtn = null;


    /**
     * onPreExecute builds the message handler once and shows the loading dialog unless the
     * connection has ended.
     */
    private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        @Override
        protected void onPreExecute() {
            // The handler is created once and reused by later runs of the task. onPreExecute runs
            // on the UI thread, so new Handler() binds to the main looper, and handleMessage can
            // touch views.
            if (dialog_handler == null) {
                dialog_handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        Log.i("LiveVideoActivityZ", "handleMessage: msg.what = " + msg.what);
                        // Codes handled: 228 status update, 0 temperature refresh, 232 reconnect
                        // counter, 242 channel closed. Every code except a reconnect reaches
                        // super.handleMessage.
                        switch (msg.what) {

                            case 228: { // connection status update
                                Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                                int nowNodeIndex = 0;
                                int nowCommandStatusIndex = 0;
                                // indexes of the matching entry for meter (scale based) updates
                                int scaleNodeIndex = 0;
                                int scaleCommandStatusIndex = 0;

                                Button image = null;
                                TextView text = null;
                                Button progressBtnButton = null;

                                ZwaveParseDataForLiveVideo zData_for_live = zData_get_for_live;

                                // The room items are refreshed even when this message later
                                // returns early.
                                notifyRoomItem();

                                // Each status message consumes at most one queued object, and the
                                // head is removed before it is processed, so the queue drains
                                // first in, first out. When the queue is empty, the shared
                                // zData_get_for_live object is processed again.
                                if (update_connection_status_obj_list.size() > 0) {
                                    zData_for_live = update_connection_status_obj_list.get(0);
                                    update_connection_status_obj_list.remove(0);
                                }

                                String key = "";
                                if (zData_for_live != null && zData_for_live.zd_live != null) {


                                    // Non-controllable entries put their sensor type in the key
                                    // and controllable ones put "0" there. For example, node 7
                                    // class 37 controllable with an empty scale gives "7370".
                                    if (zData_for_live.zd_live.isControllble == 0) {
                                        key = (zData_for_live.zd_live.node_id + "" + zData_for_live.zd_live.cmd_class + "" + zData_for_live.zd_live.sensor_type_value + zData_for_live.zd_live.scale_str);
                                    } else {
                                        key = (zData_for_live.zd_live.node_id + "" + zData_for_live.zd_live.cmd_class + "" + "0" + zData_for_live.zd_live.scale_str);
                                    }

                                    // Entries of class 0x60 whose parameters[2] is 0x71 or 0x32
                                    // would otherwise share one key. Appending parameters[0] read
                                    // unsigned (0..255) keeps them apart. For example, node 5
                                    // class 96 with "0" and an empty scale, plus parameters[0] of
                                    // 2, gives "59602".
                                    if (zData_for_live.zd_live.cmd_class == 0x60 && (zData_for_live.zd_live.parameters[2] == 0x71 || zData_for_live.zd_live.parameters[2] == 0x32)) {
                                        key += String.valueOf((zData_for_live.zd_live.parameters[0] & 0xFF));
                                    }

                                    // Operator precedence groups this as (class 0x60 and
                                    // parameters[2] 0x26) or (parameters[2] 0x25), so any class
                                    // whose parameters[2] is 0x25 also gets the suffix. The suffix
                                    // is parameters[2] read unsigned, so 0x26 appends "38" and
                                    // 0x25 appends "37". This and the block above need parameters
                                    // to hold at least three bytes.
                                    if ((zData_for_live.zd_live.cmd_class == 0x60 && zData_for_live.zd_live.parameters[2] == 0x26) || (zData_for_live.zd_live.parameters[2] == 0x25)) {
                                        key += String.valueOf((zData_for_live.zd_live.parameters[2] & 0xFF));
                                    }
                                    // Classes 0x40 and 0x44 replace the whole key, including any
                                    // suffix added above, with the key of the node's Celsius
                                    // temperature tile. For example, node 12 gives "12670°C".
                                    if (zData_for_live.zd_live.cmd_class == 0x40 || zData_for_live.zd_live.cmd_class == 0x44) {
                                        key = zData_for_live.zd_live.node_id + "" + "67" + "0" + "°C";
                                    }

                                    Log.e("LiveVideoActivityZ", "key value = " + key);
                                } else if (zData_for_live == null) {
                                    return;
                                }


                                // With no node list nothing can be matched, so the update stops
                                // here. The room refresh above has already run.
                                if (node_list == null || node_list.size() == 0) {
                                    return;
                                }
                                image = btn_map.get(key);
                                text = txt_map.get(key);
                                progressBtnButton = progress_btn_map.get(key);


                                // A miss on the Celsius key for classes 0x40 and 0x44 is retried
                                // with the Fahrenheit key, for example "12670°F". For every other
                                // class the lookup is repeated with the same key and changes
                                // nothing.
                                if (image == null) {
                                    if (zData_for_live.zd_live.cmd_class == 0x40 || zData_for_live.zd_live.cmd_class == 0x44) {
                                        key = zData_for_live.zd_live.node_id + "" + "67" + "0" + "°F";
                                    }
                                    image = btn_map.get(key);
                                    text = txt_map.get(key);
                                    progressBtnButton = progress_btn_map.get(key);


                                }


                                // Sensor types above 99 are handled as sensor readings here. Lower
                                // values fall to the on/off branch.
                                if (99 < zData_for_live.zd_live.sensor_type_value) { // sensor type


                                    // The loop is bounded by zwave_node_count, not by
                                    // node_list.size(), so that count must never exceed the list
                                    // size.
                                    for (int i = 0; i < zwave_node_count; i++) {
                                        if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                            // zwave_zdata_count is a shared field, overwritten
                                            // with the entry count of each matching node before
                                            // its entries are scanned.
                                            zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                            if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                                // cmd_on_off_status is a 1-based channel number
                                                // here: value 1 copies slot 0 of both arrays. It
                                                // must be between 1 and the array length, or the
                                                // index is out of range.
                                                node_list.get(i).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                                node_list.get(i).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                            }


                                            // Each thermostat class updates one node field, and
                                            // z_Data_air is pointed at that node's own data
                                            // object.
                                            if (zData_for_live.zd_live.sensor_type_value == 125 && zData_for_live.zd_live.support_thermostat == 1) {
                                                if (zData_for_live.zd_live.cmd_class == 0x44) {
                                                    node_list.get(i).fanPower = zData_for_live.zd_live.fanPower;
                                                    z_Data_air = node_list.get(i);
                                                }
                                                if (zData_for_live.zd_live.cmd_class == 0x40) {
                                                    node_list.get(i).airStatus = zData_for_live.zd_live.airStatus;
                                                    z_Data_air = node_list.get(i);
                                                }
                                                if (zData_for_live.zd_live.cmd_class == 0x43) {
                                                    node_list.get(i).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                                    z_Data_air = node_list.get(i);

                                                }
                                            }


                                            if (zData_for_live.zd_live.sensor_type_value == 122 && zData_for_live.zd_live.support_scene_control == 1) {
                                                // Only the first entry of class 0x5b with command 3
                                                // is updated, and only when the update is also
                                                // command 3. The break stops the scan there.
                                                Iterator<CmdStatus> cmdStatus_iterator = node_list.get(i).cmd_Status_list.iterator();
                                                while (cmdStatus_iterator.hasNext()) {
                                                    CmdStatus cms = cmdStatus_iterator.next();
                                                    if (cms.cmd_class == 0x5b && cms.cmd == 0x3 && zData_for_live.zd_live.cmd == 0x3) {
                                                        if (cms.support_scene_control == 8) {
                                                            // This assigns the incoming array itself rather than
                                                            // a copy, so the stored entry and the update share
                                                            // one parameters array.
                                                            cms.parameters = zData_for_live.zd_live.parameters;
                                                            // When parameters[1] is 3 and parameters[2] is
                                                            // nonzero, the value is shifted by 8. For example,
                                                            // parameters[2] of 2 shows as 10, while
                                                            // parameters[1] of 3 with parameters[2] of 0 shows
                                                            // 0.
                                                            if (zData_for_live.zd_live.parameters[1] == 0x3 && zData_for_live.zd_live.parameters[2] != 0x0) {
                                                                zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 0xFF) + 8;
                                                            } else {
                                                                zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 0xFF;
                                                            }
                                                        } else {
                                                            cms.parameters = zData_for_live.zd_live.parameters;
                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // The notification event is stored only for the
                                            // manufacturer matched by DeviceUtil. Every class-0x71
                                            // entry of length 4 is updated when the update is also
                                            // length 4, and the scan stops at the first node with
                                            // the id.
                                            if (zData_for_live.zd_live.sensor_type_value == 134 && zData_for_live.zd_live.support_notification_v4 == 1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        if (DeviceUtil.isYaleDevice(data.manufacturerId)) {
                                                            for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
                                                                if (cmdStatus.cmd_class == 0x71 && cmdStatus.cmdLen == 0x4 && zData_for_live.zd_live.cmdLen == 0x4) {
                                                                    cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                    cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                                    Log.i("DanaTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                                }
                                                            }

                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // Every entry of class 0xfe with command 3 on the node
                                            // takes the update's parameters and status.
                                            if (zData_for_live.zd_live.sensor_type_value == 136 && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        for (ZwaveAllInfoData.CmdStatus cmdStatus : data.cmd_Status_list) {
                                                            if (cmdStatus.cmd_class == 0xfe && cmdStatus.cmd == 0x3 && zData_for_live.zd_live.cmd == 0x3) {
                                                                cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                                cmdStatus.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }

                                            }


                                            // The stored entry whose parameters[1] equals the
                                            // update's (so also 1) takes the update's array. Its
                                            // status becomes parameters[0] read unsigned, so 0xFF
                                            // gives 255.
                                            if (zData_for_live.zd_live.cmd_class == 0x30 && zData_for_live.zd_live.parameters[1] == 0x1) {
                                                Iterator<ZwaveAllInfoData> it = node_list.iterator();

                                                while (it.hasNext()) {
                                                    ZwaveAllInfoData data = it.next();
                                                    if (zData_for_live.zd_live.node_id == data.node_id) {
                                                        Iterator<ZwaveAllInfoData.CmdStatus> itCmdStatus = data.cmd_Status_list.iterator();
                                                        while (itCmdStatus.hasNext()) {
                                                            CmdStatus cms = itCmdStatus.next();
                                                            if (cms.cmd_class == 0x30 && zData_for_live.zd_live.parameters[1] == cms.parameters[1]) {
                                                                cms.parameters = zData_for_live.zd_live.parameters;
                                                                cms.cmd_on_off_status = (zData_for_live.zd_live.parameters[0] & 0xFF);
                                                                break;
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            }


                                            // Only the first entry that matches both class and
                                            // sensor type is examined, because the flag ends the
                                            // loop. For class 0x32 the flag is set even when that
                                            // entry's scale differs, which leaves the list
                                            // unchanged.
                                            int flag_judge = 0;

                                            for (int j = 0; j < zwave_zdata_count; j++) {

                                                if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class && zData_for_live.zd_live.sensor_type_value == node_list.get(i).cmd_Status_list.get(j).sensor_type_value) {

                                                    if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                        if (zData_for_live.zd_live.scale_str.equals(node_list.get(i).cmd_Status_list.get(j).scale_str)) {

                                                            node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.live_str;
                                                            node_list.get(i).cmd_Status_list.get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                            // Both scale indexes start at 0. If no entry's scale
                                                            // matched, the 0x32 redraw below compares against
                                                            // entry 0 of node 0.
                                                            scaleNodeIndex = i;
                                                            scaleCommandStatusIndex = j;
                                                        }
                                                    } else {
                                                        node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).cmd_Status_list.get(j).scale_str = zData_for_live.zd_live.scale_str;
                                                    }
                                                    // For class 0x60 with parameters[2] 0x71, on/off
                                                    // status and the draw indexes move only when
                                                    // parameters[0] matches the stored entry. Every
                                                    // other class takes the indexes of the matched entry
                                                    // directly.
                                                    if (zData_for_live.zd_live.cmd_class == 0x60 && zData_for_live.zd_live.parameters[2] == 0x71) {
                                                        if (zData_for_live.zd_live.parameters[0] == node_list.get(i).cmd_Status_list.get(j).parameters[0]) {
                                                            node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                            nowNodeIndex = i;
                                                            nowCommandStatusIndex = j;
                                                        }
                                                    } else {
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }

                                                    // The reading is mirrored into the node-level fields
                                                    // for types 103, 104 and 105.
                                                    if (zData_for_live.zd_live.sensor_type_value == 103) { // light
                                                        node_list.get(i).luminance_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).luminance_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.sensor_type_value == 104) { // temp
                                                        node_list.get(i).temperature_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).temperature_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.sensor_type_value == 105) { // hum
                                                        node_list.get(i).humidity_str = zData_for_live.zd_live.live_str;
                                                        node_list.get(i).humidity_scale = zData_for_live.zd_live.scale_str;
                                                    } else if (zData_for_live.zd_live.cmd_class == 0x5b) { // sceneController
                                                        if (node_list.get(i).cmd_Status_list.get(j).support_scene_control == 2) {
                                                            // This keeps the low three bits of parameters[1];
                                                            // for example, 0x0D yields 5. Both the stored entry
                                                            // and the update are set so the tile drawn later
                                                            // shows the same number.
                                                            node_list.get(i).cmd_Status_list.get(j).live_str = zData_for_live.zd_live.parameters[1] & 0x7;
                                                            zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 0x7;
                                                        }
                                                    }

                                                    Log.e("Dana", "id:" + zData_for_live.zd_live.node_id + "," + "cmd_class:" + zData_for_live.zd_live.cmd_class + "," + "" + node_list.get(i).cmd_Status_list.get(j).support_scene_control);
                                                    flag_judge = 1;
                                                }
                                                if (flag_judge == 1) {
                                                    break;
                                                }

                                            }

                                        }

                                    }


                                } else { // cmd_class

                                    // A negative status carries no on/off state, so the stored
                                    // entries are left alone.
                                    if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                        for (int i = 0; i < zwave_node_count; i++) {

                                            if (zData_for_live.zd_live.node_id == node_list.get(i).node_id) {
                                                zwave_zdata_count = node_list.get(i).cmd_Status_list.size();
                                                // If no entry's class matches the update, both
                                                // indexes stay 0 and the tile is drawn from entry 0
                                                // of node 0.
                                                nowNodeIndex = 0;
                                                nowCommandStatusIndex = 0;
                                                int support_power_on_off = 0;
                                                String k = null;
                                                for (int j = 0; j < zwave_zdata_count; j++) {
                                                    // Once any entry of the node supports colour, the
                                                    // flag stays set for the rest of the loop. k becomes
                                                    // the node's class-51 tile key, for example "9510"
                                                    // for node 9.
                                                    if (1 == node_list.get(i).cmd_Status_list.get(j).support_colorful) {
                                                        support_power_on_off = 1;
                                                        k = zData_for_live.zd_live.node_id + "" + "51" + "0";
                                                    }
                                                    // This tests the class of the update, not of entry
                                                    // j, so it reruns for every entry after the
                                                    // colourful one. Each rerun sets the same state.
                                                    if (support_power_on_off == 1 && zData_for_live.zd_live.cmd_class == 0x26) {
                                                        if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                            power_on = true;
                                                        } else {
                                                            power_on = false;
                                                        }

                                                        // Marking the update as colourful also makes the
                                                        // colour block further down run for this same
                                                        // message.
                                                        zData_for_live.zd_live.support_colorful = 1; //FOR
                                                        // COLOR
                                                        // CHANGE
                                                        if (k != null) {
                                                            Button colorful_image = btn_map.get(k);
                                                            ImageView colorful_mask = color_img_map.get(k);
                                                            if (colorful_image != null) {
                                                                // Both power states set the same background. Only
                                                                // the mask below differs between on and off.
                                                                if (power_on) {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                } else {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                }
                                                            }

                                                            if (colorful_mask != null) {
                                                                if (power_on) {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                    Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                                    // LightingColorFilter multiplies every colour
                                                                    // channel by 0 and then adds the node's RGB, and it
                                                                    // ignores the alpha of both arguments. The opaque
                                                                    // parts of the mask therefore render flat in the
                                                                    // node colour. For example, is_Red 255, is_Green 0,
                                                                    // is_Blue 0 paints them pure red.
                                                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(i).is_Red, node_list.get(i).is_Green, node_list.get(i).is_Blue));
                                                                    // mutate() runs before setColorFilter so the tint
                                                                    // applies only to this drawable. Without it, every
                                                                    // other user of the same drawable resource would
                                                                    // share its state and pick up the tint.
                                                                    drawable.mutate();
                                                                    drawable.setColorFilter(colorFilter);
                                                                    colorful_mask.setImageDrawable(drawable);
                                                                    colorful_mask.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    colorful_image.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                                    Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                                    // Adding black after multiplying by zero paints the
                                                                    // mask black whatever the stored colour, which is
                                                                    // how the off state is shown.
                                                                    LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, 0xFF000000);
                                                                    drawable.mutate();
                                                                    drawable.setColorFilter(colorFilter);
                                                                    colorful_mask.setImageDrawable(drawable);
                                                                }
                                                            }
                                                        }

                                                    }
                                                    // Every entry of the node with the update's class
                                                    // takes the new status. If several match, the last
                                                    // one supplies the indexes used for drawing.
                                                    if (zData_for_live.zd_live.cmd_class == node_list.get(i).cmd_Status_list.get(j).cmd_class) {// zwave_cmd_class_for_switch
                                                        node_list.get(i).cmd_Status_list.get(j).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                        node_list.get(i).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                        nowNodeIndex = i;
                                                        nowCommandStatusIndex = j;
                                                    }
                                                }

                                                break;
                                            }
                                        }

                                    }
                                    // Only one channel is stored per message. R wins over G and G
                                    // over B, and -1 means the channel is not carried. A message
                                    // with R=10, G=20, B=30 stores only R=10.
                                    if (zData_for_live.zd_live.support_colorful == 1) {
                                        String k = zData_for_live.zd_live.node_id + "" + "51" + "0";

                                        for (int jj = 0; jj < zwave_node_count; jj++) {
                                            if (zData_for_live.zd_live.node_id == node_list.get(jj).node_id) {
                                                int support_power_on_off = 0;
                                                if (zData_for_live.zd_live.is_Red != -1) {
                                                    node_list.get(jj).is_Red = zData_for_live.zd_live.is_Red;
                                                } else if (zData_for_live.zd_live.is_Green != -1) {
                                                    node_list.get(jj).is_Green = zData_for_live.zd_live.is_Green;
                                                } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                    node_list.get(jj).is_Blue = zData_for_live.zd_live.is_Blue;
                                                }
                                                // power_on follows the stored status of the node's
                                                // class-0x26 entries that do not support colour.
                                                // When there are several, the last one scanned wins.
                                                for (int j = 0; j < node_list.get(jj).cmd_Status_list.size(); j++) {
                                                    if (1 == node_list.get(jj).cmd_Status_list.get(j).support_colorful) {
                                                        support_power_on_off = 1;
                                                    } else if (node_list.get(jj).cmd_Status_list.get(j).cmd_class == 0x26) {

                                                        if (node_list.get(jj).cmd_Status_list.get(j).cmd_on_off_status > 0) {
                                                            power_on = true;
                                                        } else {
                                                            power_on = false;
                                                        }

                                                    }
                                                }

                                                // The mask is recoloured only while on. In the off
                                                // state it keeps whatever it last showed.
                                                if (support_power_on_off == 1) {
                                                    if (power_on) {
                                                        ImageView img_colorful = color_img_map.get(k);
                                                        if (img_colorful != null) {
                                                            Drawable drawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            LightingColorFilter colorFilter = new LightingColorFilter(0xFF000000, Color.rgb(node_list.get(jj).is_Red, node_list.get(jj).is_Green, node_list
                                                                    .get(jj).is_Blue));
                                                            drawable.mutate();
                                                            drawable.setColorFilter(colorFilter);
                                                            img_colorful.setImageDrawable(drawable);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                Log.d("LiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : " + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                                Log.d("LiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                                Log.d("LiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                                Log.d("LiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                                Log.d("LiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                                Log.d("LiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);
                                Log.v("LiveVideoActivityZ", "typesetting  \uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d ");
                                if (node_list != null) {
                                    // The flag is cleared at the end of every pass that does not
                                    // break. It ends true only when the node has basic 3 and the
                                    // update is class 0x26.
                                    for (int i = 0; i < node_list.size(); i++) { /*
                                     * for dimmer
                                     * plug
                                     * case
                                     */
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (node_list.get(i).basic == 3 && zData_for_live.zd_live.cmd_class == 0x26) {
                                                isForDimmerPlugIcon = true;
                                                break;
                                            }
                                        }
                                        isForDimmerPlugIcon = false;

                                    }
                                    // Same pattern as above: true only for class 0x25 on a node
                                    // with generic 0x40 and specific 7.
                                    for (int i = 0; i < node_list.size(); i++) { /*
                                     * for Garage
                                     * No
                                     * off
                                     */
                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                            if (zData_for_live.zd_live.cmd_class == 0x25 && node_list.get(i).generic == 0x40
                                                    && node_list.get(i).specific == 7) {
                                                isForGarageNoOffIcon = true;
                                                break;
                                            }
                                        }
                                        isForGarageNoOffIcon = false;
                                    }


                                    // isForMultiChannel ends true when any channel of the node is
                                    // on. A binary update (parameters[2] 0x25) checks
                                    // multi_status, and any other update checks
                                    // multi_level_status.
                                    if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                        isForMultiChannel = false;
                                        for (int i = 0; i < node_list.size(); i++) {
                                            if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                if (DeviceUtil.isABUSZuno(node_list.get(i).manufacturerId)) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // For this manufacturer the level scan starts at
                                                        // index 3, so the first three levels never set the
                                                        // flag.
                                                        for (int j = 3; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                } else if (node_list.get(i).zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                                                    if (zData_for_live.zd_live.parameters[2] == 0x25) {
                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).multi_level_status.length; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                } else {
                                                    // Other devices scan whichever channel count is
                                                    // larger. For example, isMulti 2 and isMultiLevel 4
                                                    // scan four level slots.
                                                    if (node_list.get(i).isMulti > node_list.get(i).isMultiLevel) {

                                                        for (int j = 0; j < node_list.get(i).isMulti; j++) {
                                                            if (node_list.get(i).multi_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < node_list.get(i).isMultiLevel; j++) {
                                                            if (0 < node_list.get(i).multi_level_status[j]) {
                                                                isForMultiChannel = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                                // A tile is redrawn only when one exists for the key and an image
                                // type was registered for it.
                                if (image != null) {
                                    Integer image_type = image_map.get(image);
                                    Log.d("LiveVideoActivityZ", "image_type : " + image_type);
                                    if (image_type != null) {
                                        if (99 < zData_for_live.zd_live.sensor_type_value) {
                                            Log.e("Dana", "before:" + zData_for_live.zd_live.cmd_class + "," + zData_for_live.zd_live.live_str + ", nowNodeIndex:" + nowNodeIndex + ", nowCommandStatusIndex:" + nowCommandStatusIndex);
                                            Log.i("JordanDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                            if (zData_for_live.zd_live.cmd_class == 0x32) {
                                                // A meter reading is drawn only if the stored entry
                                                // at the recorded indexes has the same scale.
                                                if (zData_for_live.zd_live.scale_str.equals(node_list.get(scaleNodeIndex).cmd_Status_list.get(scaleCommandStatusIndex).scale_str)) {
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(scaleNodeIndex).cmd_Status_list.get(scaleCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                }
                                            } else {
                                                // for multi level test (special case)
                                                if (node_list.get(nowNodeIndex).node_id == zData_for_live.zd_live.node_id) {
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                } else if (zData_for_live.zd_live.cmd_class == 0x60) { // metter
                                                    for (int i = 0; i < node_list.size(); i++) {
                                                        if (node_list.get(i).node_id == zData_for_live.zd_live.node_id) {
                                                            for (int j = 0; j < node_list.get(i).cmd_Status_list.size(); j++) {
                                                                if (node_list.get(i).cmd_Status_list.get(j).cmd_class == zData_for_live.zd_live.cmd_class && node_list.get(i).cmd_Status_list.get(j).parameters[2] == zData_for_live.zd_live.parameters[2]) {
                                                                    nowCommandStatusIndex = j;
                                                                    break;
                                                                }
                                                            }
                                                            nowNodeIndex = i;
                                                            break;
                                                        }
                                                    }
                                                    selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                            .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                                }
                                            }
                                            // While the progress animation runs, the wait for this
                                            // tile ends. The button is remembered as
                                            // animCurrentBtn only when it sits directly in
                                            // zwave_x1.
                                            if (progressBtnButton != null && scaleXDevice != null) {
                                                if (scaleXDevice.isRunning()) {
                                                    if (zwave_x1 == progressBtnButton.getParent()) {
                                                        animCurrentBtn = progressBtnButton;
                                                    }
                                                    btn_waittime_map.remove(progressBtnButton);
                                                    is_wait_progress_btn = false;
                                                }

                                            }
                                        } else {
                                            if (-1 < zData_for_live.zd_live.cmd_on_off_status) {

                                                // Every branch below clears the same wait state when
                                                // the animation is running. Neither the curtain
                                                // check nor the comparison with muti_switch_value
                                                // changes which branch does what.
                                                if (zData_for_live.zd_live.cmd_class == 0x26) {
                                                    if (cmd_data_for_muti_switch != null) {
                                                        if (1 == cmd_data_for_muti_switch.support_curtain) {
                                                            if (muti_switch_value == zData_for_live.zd_live.cmd_on_off_status) {
                                                                if (scaleXDevice != null) {
                                                                    if (scaleXDevice.isRunning()) {
                                                                        if (zwave_x1 == progressBtnButton.getParent()) {
                                                                            animCurrentBtn = progressBtnButton;
                                                                        }
                                                                        btn_waittime_map.remove(progressBtnButton);
                                                                        is_wait_progress_btn = false;
                                                                    }
                                                                }
                                                            } else if (muti_switch_value != zData_for_live.zd_live.cmd_on_off_status) {
                                                                if (scaleXDevice != null) {
                                                                    if (scaleXDevice.isRunning()) {
                                                                        if (zwave_x1 == progressBtnButton.getParent()) {
                                                                            animCurrentBtn = progressBtnButton;
                                                                        }
                                                                        btn_waittime_map.remove(progressBtnButton);
                                                                        is_wait_progress_btn = false;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            if (scaleXDevice != null) {
                                                                if (scaleXDevice.isRunning()) {
                                                                    if (zwave_x1 == progressBtnButton.getParent()) {
                                                                        animCurrentBtn = progressBtnButton;
                                                                    }
                                                                    btn_waittime_map.remove(progressBtnButton);
                                                                    is_wait_progress_btn = false;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (scaleXDevice != null) {
                                                            if (scaleXDevice.isRunning()) {
                                                                if (zwave_x1 == progressBtnButton.getParent()) {
                                                                    animCurrentBtn = progressBtnButton;
                                                                }
                                                                btn_waittime_map.remove(progressBtnButton);
                                                                is_wait_progress_btn = false;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (scaleXDevice != null) {
                                                        if (scaleXDevice.isRunning()) {
                                                            if (zwave_x1 == progressBtnButton.getParent()) {
                                                                animCurrentBtn = progressBtnButton;
                                                            }
                                                            btn_waittime_map.remove(progressBtnButton);
                                                            is_wait_progress_btn = false;
                                                        }
                                                    }
                                                }

                                                selete_zwave_image(image_type, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, image, text, cd, node_list
                                                        .get(nowNodeIndex).cmd_Status_list.get(nowCommandStatusIndex), zData_for_live.zd_live.node_id);
                                            }

                                        }

                                    }

                                }
                                updateZwaveRoomSensorUI();
                                // 51 is 0x33 and 38 is 0x26. These are the classes of the colour
                                // tile key ("...51...") and of the dimmer checks above.
                                if (51 == zData_for_live.zd_live.cmd_class || 38 == zData_for_live.zd_live.cmd_class) {

                                    // The colour-picker wait ends only while the animation runs.
                                    // The reference is cleared then, so a later update does not
                                    // touch the same button again.
                                    if (colorPicker_porgressBtnButton != null && scaleXDevice != null) {
                                        if (scaleXDevice.isRunning()) {
                                            if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                                animCurrentBtn = colorPicker_porgressBtnButton;
                                            }
                                            btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                            is_wait_progress_btn = false;
                                            colorPicker_porgressBtnButton = null;
                                        }

                                    }

                                    // Same channel rule as the colour update above: only the first
                                    // channel that is not -1, in R, G, B order, is written to the
                                    // node.
                                    if (zData_for_live.zd_live.is_Red != -1 || zData_for_live.zd_live.is_Green != -1 || zData_for_live.zd_live.is_Blue != -1) {
                                        Log.e("LiveVideoActivityZ", "change R or G or B");
                                        for (int jj = 0; jj < node_list.size(); jj++) {
                                            if (zData_for_live.zd_live.node_id == node_list.get(jj).node_id) {
                                                if (zData_for_live.zd_live.is_Red != -1) {
                                                    node_list.get(jj).is_Red = zData_for_live.zd_live.is_Red;
                                                } else if (zData_for_live.zd_live.is_Green != -1) {
                                                    node_list.get(jj).is_Green = zData_for_live.zd_live.is_Green;
                                                } else if (zData_for_live.zd_live.is_Blue != -1) {
                                                    node_list.get(jj).is_Blue = zData_for_live.zd_live.is_Blue;
                                                }

                                            }
                                        }
                                    }


                                    // The switch is synced only from class-38 updates, and only if
                                    // a switch view has been registered.
                                    if (select_switch_change != null &&
                                            38 == zData_for_live.zd_live.cmd_class) {


                                        if (muti_switch_porgressBtnButton != null) {
                                            // After an off request (0), the wait ends only on an
                                            // update reporting power 0. After any other request,
                                            // any class-38 update ends it.
                                            if (muti_switch_value == 0) {
                                                if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {

                                                    if (scaleXDevice != null) {
                                                        if (scaleXDevice.isRunning()) {
                                                            if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                                animCurrentBtn = muti_switch_porgressBtnButton;
                                                            }
                                                            btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                            is_wait_progress_btn = false;
                                                        }
                                                    }
                                                    muti_switch_porgressBtnButton = null;
                                                }
                                            } else {
                                                if (scaleXDevice != null) {
                                                    if (scaleXDevice.isRunning()) {
                                                        if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                            animCurrentBtn = muti_switch_porgressBtnButton;
                                                        }
                                                        btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                        is_wait_progress_btn = false;
                                                    }
                                                }
                                                muti_switch_porgressBtnButton = null;
                                            }

                                        }


                                        for (int i = 0; i < node_list.size(); i++) {
                                            ZwaveAllInfoData data = node_list.get(i);
                                            if (data.node_id == zData_for_live.zd_live.node_id) {
                                                data.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                break;
                                            }
                                        }

                                        // Any colourful power status above 0 counts as on.
                                        if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {


                                            select_switch_change.setChecked(true);
                                        } else {
                                            select_switch_change.setChecked(false);
                                        }

                                    }

                                }
                                // Alarm buttons are excluded, so their room progress is not
                                // stopped by status updates.
                                if (current_room_progressBtn != null && !isAlarmBtn) {

                                    if (cmd_ack_node_id_map.size() > 0) {
                                        // On values 99, 100 or 255 release a node only while
                                        // current_power_on_off is set. A 0 releases it in either
                                        // state. Keys are node ids as decimal strings, for example
                                        // "14".
                                        if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status || 100 == zData_for_live.zd_live.colorful_power_on_off_status || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                            if (cmd_ack_node_id_map.containsKey("" + zData_for_live.zd_live.node_id)) {
                                                cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                            }
                                        } else if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
                                            if (cmd_ack_node_id_map.containsKey("" + zData_for_live.zd_live.node_id)) {
                                                cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                            }
                                        }

                                    }


                                    // This also runs when the map was already empty, so with no
                                    // pending nodes the first update stops the room animation. The
                                    // button's background must be an AnimationDrawable, or the
                                    // cast throws.
                                    if (cmd_ack_node_id_map.size() == 0) {
                                        room_progressBtn_wait_systime = 0;
                                        is_wait_main_room_progress_btn = false;
                                        AnimationDrawable anim = (AnimationDrawable) current_room_progressBtn.getBackground();
                                        // The button is hidden and forgotten only if its animation
                                        // was running. Otherwise the reference stays for a later
                                        // update.
                                        if (anim.isRunning()) {

                                            anim.stop();
                                            current_room_progressBtn.setVisibility(View.GONE);
                                            current_room_progressBtn = null;
                                        }
                                    }
                                }

                                Log.i("LiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id + ", cmdClass = " + zData_for_live.zd_live.cmd_class + ", on_off_status = " + zData_for_live.zd_live
                                        .colorful_power_on_off_status + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);

                            }
                            break;
                            case 0: { // temperature refresh
                                for (int jj = 0; jj < zwave_node_count; jj++) {
                                    ZwaveAllInfoData data = node_list.get(jj);
                                    ArrayList<CmdStatus> cmdStatusList = data.cmd_Status_list;
                                    int cmd_count = cmdStatusList.size();
                                    for (int j = 0; j < cmd_count; j++) {

                                        if (1 == cmdStatusList.get(j).support_temperature) {
                                            // This key uses the literal sensor type 104, matching
                                            // the keys of temperature tiles. For example, node 4
                                            // class 49 scale "°C" gives "449104°C".
                                            String key = "" + data.node_id + cmdStatusList.get(j).cmd_class + 104 + cmdStatusList.get(j).scale_str;

                                            Button btn_support_temperature = btn_map.get(key);
                                            TextView txt_support_temperature = txt_map.get(key);
                                            // HashMap accepts a null key, so a button missing from
                                            // btn_map just yields a null image type here and the
                                            // entry is skipped.
                                            Integer image_type = image_map.get(btn_support_temperature);

                                            if (btn_support_temperature != null && image_type != null) {
                                                selete_zwave_image(image_type, cmdStatusList.get(j).cmd_on_off_status, cmdStatusList.get(j).live_str, cmdStatusList.get(j).scale_str, btn_support_temperature,
                                                        txt_support_temperature, cd, cmdStatusList.get(j), data.node_id);
                                            }


                                        }
                                    }
                                }
                            }
                            break;
                            case 232:

                                // debug_nat must already be set, since every reconnect notice
                                // writes the running count to it.
                                reconnect_count++;
                                debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                                break;
                            case 242: { // channel closed

                                // A reconnect returns before super.handleMessage, and the teardown
                                // below is skipped.
                                if (msg.arg1 == 0) { // 断网重连
                                    connectStart();
                                    Log.e("LiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                                    return;
                                } else {
                                    // Listener updates stop first and the end flags are set next,
                                    // so later updates do nothing and the loading dialog is no
                                    // longer shown once teardown starts.
                                    unRegisterUpdateListener();
                                    end = true;
                                    end_6666 = true;
                                    try {
                                        // Audio is released before the connection stops. The
                                        // static field is set to null so nothing later reuses a
                                        // released AudioTrack. stop() can throw
                                        // IllegalStateException on an uninitialized track, which
                                        // is caught.
                                        if (audioPlayer != null) {
                                            audioPlayer.flush();
                                            audioPlayer.stop();
                                            audioPlayer.release();
                                            audioPlayer = null;
                                        }
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Dismissing is skipped once the activity is finishing.
                                        // The window-related exceptions are caught because the
                                        // dialog's window may already be detached.
                                        if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    } catch (NullPointerException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    } catch (IllegalArgumentException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    } catch (WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", e.toString());
                                    }
                                    stopConnection();
                                    // At most one disconnect dialog appears, and none while the
                                    // password-change dialog is flagged.
                                    if (!show_change_pw && !show_disconnect_dialog) {


                                        // Pressing OK requests finalization and garbage
                                        // collection, then closes this screen.
                                        md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog1, which) -> {
                                            System.runFinalization();
                                            Runtime.getRuntime().gc();
                                            System.gc();
                                            finish();
                                        });
                                        // The dialog is shown unless the activity is finishing and
                                        // the dialog is already showing.
                                        if (!isFinishing() || !md.isShowing()) {
                                            md.Show();
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        super.handleMessage(msg);
                    }

                };
                // The loading dialog is shown only until teardown has set end. The second block
                // repeats this with an isFinishing check, and both do nothing if it is already
                // showing.
                if (!end) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                }

                if (dialog != null) {
                    try {
                        if (!end && !isFinishing()) {
                            try {
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            } catch (NullPointerException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            } catch (IllegalArgumentException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            } catch (WindowManager.BadTokenException e) {
                                Log.i("LiveVideoActivityZ", e.toString());
                            }
                        }

                    } catch (NullPointerException e) {
                        Log.i("LiveVideoActivityZ", e.toString());
                    }
                }
            }

        }

    }
}
