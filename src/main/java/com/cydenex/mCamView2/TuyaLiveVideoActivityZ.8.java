package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Live view activity that keeps a cached list of Z-Wave nodes and redraws their buttons as status
 * updates arrive through dialog_handler. The static fields below are shared by every instance of
 * the activity, so a second instance sees and overwrites the same values.
 */
@SuppressWarnings("deprecation")
public class TuyaLiveVideoActivityZ extends FragmentActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {

    /**
     * Last on/off state worked out for a colour-capable node; set and read during a single update
     * message.
     */
    static boolean power_on;
    /**
     * Image type for each device button. It is keyed by the Button object itself, so an entry only
     * matches the exact view that was registered.
     */
    static Map<Button, Integer> image_map = new HashMap<>();
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    static ToggleButton select_switch_change;
    public static Activity mLiveVideoActivityZ;
    TextView debug_nat;
    LiveLoadingWheel dialog;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    int muti_switch_value;
    Handler dialog_handler = null;
    int reconnect_count = 0;
    boolean end = false;
    /**
     * Device buttons keyed by node id, command class, sensor type and scale, concatenated as text.
     * For example, node 5, class 49, type 104 and scale "°C" give "549104°C". The same key shape
     * is used in txt_map and progress_btn_map.
     */
    Map<String, Button> btn_map = new HashMap<>();
    Map<String, TextView> txt_map = new HashMap<>();
    Map<String, Button> progress_btn_map = new HashMap<>();
    Map<String, ImageView> color_img_map = new HashMap<>();
    /**
     * Buttons still waiting for a device reply. An entry is removed once a matching update
     * arrives.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    long room_progressBtn_wait_systime = 0L;
    Button muti_switch_porgressBtnButton = null;
    Button current_room_progressBtn = null;
    Button colorPicker_porgressBtnButton = null;
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    boolean isAlarmBtn = false;
    /**
     * Node ids, stored as decimal strings, that have not yet acknowledged a room-wide command. The
     * room progress spinner stops only after this map is empty.
     */
    Map<String, Integer> cmd_ack_node_id_map = new HashMap<>();
    /**
     * Queue of pending live updates. Each message 228 takes the oldest entry, at index 0.
     */
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();
    MsgDialog md;
    Button animCurrentBtn = null;
    int zwave_node_count = 0;
    int zwave_zdata_count = 0;
    ArrayList<ZwaveAllInfoData> node_list;
    ZwaveAllInfoData z_Data_air;
    boolean current_power_on_off = false;
    int status;
    ObjectAnimator scaleXDevice;
    RelativeLayout zwave_x1;

    boolean isS2T = false;
    boolean isT2T = false;

    View view;
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;

    ZwaveParseDataForLiveVideo zData_get_for_live;

    private CameraData gatewayCameraData;

    // Creates the handler that processes connection events and Z-Wave live updates on the UI thread.
    protected void dialog_handler() {
        // The no-argument Handler binds to the Looper of the thread that creates it, so every case
        // below runs on that thread and may touch views directly.
        this.dialog_handler = new Handler() {
            public void handleMessage(Message msg) {
                ZwaveParseDataForLiveVideo zData_for_live = null;
                Log.i("william", "handleMessage: msg.what = " + msg.what);
                switch (msg.what) {
                    // Per the log text, 242 is the channel-close indication. arg1 == 0 only
                    // reconnects and returns early; any other value tears the session down.
                    case 242:
                        if (msg.arg1 == 0) {
                            connectStart();
                            Log.e("TuyaLiveVideoActivityZ", "deviceUpdateStatus + GSS_MSG_CLOSE_CHANNEL_IND - RECONNECT");
                            return;
                        } else {
                            // Listeners are removed before the connection is stopped, so no
                            // further live updates are queued while the disconnect dialog is
                            // shown.
                            unRegisterUpdateListener();
                            end = true;
                            try {
                                // Dismiss only while the activity is still alive. The catches
                                // cover a dialog whose window is already gone by the time the
                                // message arrives.
                                if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                                    dialog.dismiss();
                                }
                            } catch (NullPointerException e) {
                                Log.i("TuyaLiveVideoActivityZ", e.toString());
                            } catch (IllegalArgumentException e2) {
                                Log.i("TuyaLiveVideoActivityZ", e2.toString());
                            } catch (WindowManager.BadTokenException e3) {
                                Log.i("TuyaLiveVideoActivityZ", e3.toString());
                            }
                            stopConnection();
                            // Skipped when the password-change or disconnect dialog is already up,
                            // so two dialogs are not stacked.
                            if (!show_change_pw && !show_disconnect_dialog) {
                                md = new MsgDialog(TuyaLiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.runFinalization();

                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }
                                });
                                if (!isFinishing() || !md.isShowing()) {
                                    md.Show();
                                }
                            }
                        }
                        break;
                    // Redraws every temperature entry from the cached node_list without a new
                    // device report. The literal "104" stands in for the sensor type so the key
                    // matches the key built for live temperature updates.
                    case 0:
                        for (int i = 0; i < zwave_node_count; i++) {
                            ZwaveAllInfoData z_Data = node_list.get(i);
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Data_list = z_Data.cmd_Status_list;
                            int cmd_Data_list_size = cmd_Data_list.size();
                            for (int j = 0; j < cmd_Data_list_size; j++) {
                                if (1 == cmd_Data_list.get(j).support_temperature) {
                                    String btn_map_key = "" + z_Data.node_id + cmd_Data_list.get(j).cmd_class + "104" + cmd_Data_list.get(j).scale_str;
                                    Button temperature_btn = btn_map.get(btn_map_key);
                                    TextView btn_text = txt_map.get(btn_map_key);
                                    Integer image_type = image_map.get(temperature_btn);
                                    // Entries without a registered button, or whose button has no
                                    // image type, are skipped.
                                    if (!(temperature_btn == null || image_type == null)) {
                                        selete_zwave_image(image_type, cmd_Data_list.get(j).cmd_on_off_status, cmd_Data_list.get(j).live_str, cmd_Data_list.get(j).scale_str, temperature_btn, btn_text, gatewayCameraData, cmd_Data_list.get(j), z_Data.node_id);
                                    }
                                }
                            }
                        }
                        break;
                    case 232:
                        // Counts reconnects and shows the total in the debug text.
                        reconnect_count++;
                        debug_nat.setText(String.format("reconnect count = %d", Integer.valueOf(reconnect_count)));
                        break;
                    case 228:
                        Log.e("TuyaLiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS: dialog_handler");
                        String key;
                        // The latest single update is read before notifyRoomItem runs. It is only
                        // used when the queue is empty.
                        ZwaveParseDataForLiveVideo zData_for_live2 = zData_get_for_live;
                        notifyRoomItem();
                        // One queued update is consumed per message, oldest first. When the queue
                        // is empty, the most recent zData_get_for_live is processed instead.
                        if (update_connection_status_obj_list.size() > 0) {
                            zData_for_live = update_connection_status_obj_list.get(0);
                            update_connection_status_obj_list.remove(0);
                        } else {
                            zData_for_live = zData_for_live2;
                        }
                        if (zData_for_live != null && zData_for_live.zd_live != null) {
                            // Non-controllable items put their sensor type into the key.
                            // Controllable items use "0" in that slot. For example, node 12, class
                            // 50, type 110 and scale "kWh" give "1250110kWh" in the first case and
                            // "12500kWh" in the second.
                            if (zData_for_live.zd_live.isControllble == 0) {
                                key = "" + zData_for_live.zd_live.node_id + zData_for_live.zd_live.cmd_class + zData_for_live.zd_live.sensor_type_value + zData_for_live.zd_live.scale_str;
                            } else {
                                key = "" + zData_for_live.zd_live.node_id + zData_for_live.zd_live.cmd_class + "0" + zData_for_live.zd_live.scale_str;
                            }
                            // For class 96 with parameters[2] of 113 or 50, the endpoint byte is
                            // appended so each endpoint gets its own button. The "& 255" reads the
                            // byte as 0..255, so a byte of -1 appends "255".
                            if (zData_for_live.zd_live.cmd_class == 96 && (zData_for_live.zd_live.parameters[2] == 113 || zData_for_live.zd_live.parameters[2] == 50)) {
                                key = key + String.valueOf(zData_for_live.zd_live.parameters[0] & 255);
                            }
                            if (zData_for_live.zd_live.cmd_class == 96 && zData_for_live.zd_live.parameters[2] == 38 || zData_for_live.zd_live.parameters[2] == 37) {
                                key = key + String.valueOf(zData_for_live.zd_live.parameters[2] & 255);
                            }
                            // Classes 64 and 68 ignore the general key and always use node id +
                            // "670°C". For example, node 9 gives "9670°C".
                            if (zData_for_live.zd_live.cmd_class == 64 || zData_for_live.zd_live.cmd_class == 68) {
                                key = zData_for_live.zd_live.node_id + "670°C";
                            }
                            Log.e("TuyaLiveVideoActivityZ", "key value = " + key);
                        } else {
                            // A null update returns before any cached state or view is touched.
                            if (zData_for_live == null) {
                                return;
                            }
                            key = "";
                        }
                        int z_sensor_Data_index = 0;
                        int z_cmdStatus_index = 0;
                        int z_scale_sensor_Data_index = 0;
                        int z_scale_cmdStatus_index = 0;
                        // With no cached nodes there is nothing to match the update against, so
                        // the message is dropped.
                        if (node_list == null || node_list.size() == 0) {
                            return;
                        }
                        Button btn = btn_map.get(key);
                        TextView btn_text2 = txt_map.get(key);
                        Button waitSendCmdButton = progress_btn_map.get(key);
                        // If there is no Celsius button, the same node is looked up again under
                        // the Fahrenheit key, for example "9670°F". The text view and progress
                        // button are then taken from that key as well.
                        if (btn == null) {
                            if (zData_for_live.zd_live.cmd_class == 64 || zData_for_live.zd_live.cmd_class == 68) {
                                key = zData_for_live.zd_live.node_id + "670°F";
                            }
                            Button btn2 = btn_map.get(key);
                            btn_text2 = txt_map.get(key);
                            waitSendCmdButton = progress_btn_map.get(key);
                            btn = btn2;
                        }
                        // The 99 threshold splits switch-like updates, which carry their state in
                        // cmd_on_off_status, from sensor-type updates. The same threshold is used
                        // again when choosing how to redraw the button, so the two checks must
                        // stay in step.
                        if (99 >= zData_for_live.zd_live.sensor_type_value) {
                            if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                for (int i3 = 0; i3 < zwave_node_count; i3++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i3).node_id) {
                                        ZwaveAllInfoData z_Data3 = node_list.get(i3);
                                        zwave_zdata_count = z_Data3.cmd_Status_list.size();
                                        boolean support_colorful = false;
                                        String key_colorful = null;
                                        // Once one entry of the node is flagged colourful,
                                        // support_colorful stays true for the rest of that node's
                                        // entries.
                                        for (int z_cmdStatus_index3 = 0; z_cmdStatus_index3 < zwave_zdata_count; z_cmdStatus_index3++) {
                                            if (1 == node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).support_colorful) {
                                                key_colorful = zData_for_live.zd_live.node_id + "510";
                                                support_colorful = true;
                                            }
                                            // A class 38 report on a colourful node sets the
                                            // shared power_on flag. Any status above 0 counts as
                                            // on.
                                            if (support_colorful && zData_for_live.zd_live.cmd_class == 38) {
                                                if (zData_for_live.zd_live.cmd_on_off_status > 0) {
                                                    TuyaLiveVideoActivityZ.power_on = true;
                                                } else {
                                                    TuyaLiveVideoActivityZ.power_on = false;
                                                }
                                                zData_for_live.zd_live.support_colorful = 1;
                                                if (key_colorful != null) {
                                                    Button btn_colorful = btn_map.get(key_colorful);
                                                    ImageView color_img = color_img_map.get(key_colorful);
                                                    if (btn_colorful != null) {
                                                        if (TuyaLiveVideoActivityZ.power_on) {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        } else {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                        }
                                                    }
                                                    if (color_img != null) {
                                                        if (TuyaLiveVideoActivityZ.power_on) {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable mDrawable = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            // The multiply colour MEASURED_STATE_MASK
                                                            // (0xff000000) has zero red, green and blue, so the
                                                            // mask's own colour is wiped out. The add colour
                                                            // then paints it in the node's stored RGB. mutate()
                                                            // must come before setColorFilter so the filter does
                                                            // not reach other drawables loaded from the same
                                                            // resource.
                                                            LightingColorFilter mLightingColorFilter = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, Color.rgb(node_list.get(i3).is_Red, node_list.get(i3).is_Green, node_list.get(i3).is_Blue));
                                                            mDrawable.mutate();
                                                            mDrawable.setColorFilter(mLightingColorFilter);
                                                            color_img.setImageDrawable(mDrawable);
                                                            color_img.setVisibility(View.VISIBLE);
                                                        } else {
                                                            btn_colorful.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                                            Drawable mDrawable2 = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                            // With MEASURED_STATE_MASK also as the add colour,
                                                            // red, green and blue all end at 0, so the mask is
                                                            // drawn black while the node is off.
                                                            LightingColorFilter mLightingColorFilter2 = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, ViewCompat.MEASURED_STATE_MASK);
                                                            mDrawable2.mutate();
                                                            mDrawable2.setColorFilter(mLightingColorFilter2);
                                                            color_img.setImageDrawable(mDrawable2);
                                                        }
                                                    }
                                                }
                                            }
                                            // Every entry whose class matches takes the reported
                                            // status. The last such entry's indices are kept for
                                            // the redraw further down. Both indices start at 0
                                            // when nothing matches.
                                            if (zData_for_live.zd_live.cmd_class == node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).cmd_class) {
                                                node_list.get(i3).cmd_Status_list.get(z_cmdStatus_index3).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                node_list.get(i3).colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                                z_cmdStatus_index = z_cmdStatus_index3;
                                                z_sensor_Data_index = i3;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if (zData_for_live.zd_live.support_colorful == 1) {
                                String key_colorful2 = zData_for_live.zd_live.node_id + "510";
                                for (int i4 = 0; i4 < zwave_node_count; i4++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i4).node_id) {
                                        // -1 means "channel not reported". Only the first reported
                                        // channel, checked in red, green, blue order, is stored
                                        // from one update.
                                        if (zData_for_live.zd_live.is_Red != -1) {
                                            node_list.get(i4).is_Red = zData_for_live.zd_live.is_Red;
                                        } else if (zData_for_live.zd_live.is_Green != -1) {
                                            node_list.get(i4).is_Green = zData_for_live.zd_live.is_Green;
                                        } else if (zData_for_live.zd_live.is_Blue != -1) {
                                            node_list.get(i4).is_Blue = zData_for_live.zd_live.is_Blue;
                                        }
                                        boolean support_colorful2 = false;
                                        // power_on ends up as the status of the last class 38
                                        // entry that is not itself flagged colourful.
                                        for (int i5 = 0; i5 < node_list.get(i4).cmd_Status_list.size(); i5++) {
                                            if (1 == node_list.get(i4).cmd_Status_list.get(i5).support_colorful) {
                                                support_colorful2 = true;
                                            } else if (node_list.get(i4).cmd_Status_list.get(i5).cmd_class == 38) {
                                                if (node_list.get(i4).cmd_Status_list.get(i5).cmd_on_off_status > 0) {
                                                    TuyaLiveVideoActivityZ.power_on = true;
                                                } else {
                                                    TuyaLiveVideoActivityZ.power_on = false;
                                                }
                                            }
                                        }
                                        // The swatch is recoloured only while the node reads as
                                        // on. When it is off, the previous image is left as it is.
                                        if (support_colorful2 && TuyaLiveVideoActivityZ.power_on) {
                                            ImageView color_img2 = color_img_map.get(key_colorful2);
                                            if (color_img2 != null) {
                                                Drawable mDrawable3 = getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                                LightingColorFilter mLightingColorFilter3 = new LightingColorFilter(ViewCompat.MEASURED_STATE_MASK, Color.rgb(node_list.get(i4).is_Red, node_list.get(i4).is_Green, node_list.get(i4).is_Blue));
                                                mDrawable3.mutate();
                                                mDrawable3.setColorFilter(mLightingColorFilter3);
                                                color_img2.setImageDrawable(mDrawable3);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i6 = 0; i6 < zwave_node_count; i6++) {
                                if (zData_for_live.zd_live.node_id == node_list.get(i6).node_id) {
                                    zwave_zdata_count = node_list.get(i6).cmd_Status_list.size();
                                    // Here cmd_on_off_status is a 1-based channel number, so a
                                    // value of 1 copies slot 0 of both status arrays.
                                    if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                        node_list.get(i6).multi_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                        node_list.get(i6).multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1] = zData_for_live.zd_live.multi_level_status[zData_for_live.zd_live.cmd_on_off_status - 1];
                                    }
                                    // z_Data_air always ends up pointing at the last node whose
                                    // thermostat data changed.
                                    if (zData_for_live.zd_live.sensor_type_value == 125 && zData_for_live.zd_live.support_thermostat == 1) {
                                        if (zData_for_live.zd_live.cmd_class == 68) {
                                            node_list.get(i6).fanPower = zData_for_live.zd_live.fanPower;
                                            z_Data_air = node_list.get(i6);
                                        }
                                        if (zData_for_live.zd_live.cmd_class == 64) {
                                            node_list.get(i6).airStatus = zData_for_live.zd_live.airStatus;
                                            z_Data_air = node_list.get(i6);
                                        }
                                        if (zData_for_live.zd_live.cmd_class == 67) {
                                            node_list.get(i6).temperature_str_Thermostat = zData_for_live.zd_live.live_str;
                                            z_Data_air = node_list.get(i6);
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 122 && zData_for_live.zd_live.support_scene_control == 1) {
                                        Iterator<CmdStatus> it = node_list.get(i6).cmd_Status_list.iterator();
                                        while (it.hasNext()) {
                                            CmdStatus cmdstatus = it.next();
                                            // Only the first entry with class 91, cmd 3 is
                                            // updated, and only when the report also has cmd 3.
                                            if (cmdstatus.cmd_class == 91 && cmdstatus.cmd == 3 && zData_for_live.zd_live.cmd == 3) {
                                                if (cmdstatus.support_scene_control == 8) {
                                                    cmdstatus.parameters = zData_for_live.zd_live.parameters;
                                                    // For entries flagged 8, the displayed value is
                                                    // parameters[2] read as 0..255. It is shifted up by
                                                    // 8 when parameters[1] is 3 and the value is
                                                    // non-zero. For example, parameters[1] = 3 with
                                                    // parameters[2] = 2 gives 10, while parameters[1] =
                                                    // 1 with parameters[2] = 2 gives 2.
                                                    if (zData_for_live.zd_live.parameters[1] != 3 || zData_for_live.zd_live.parameters[2] == 0) {
                                                        zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[2] & 255;
                                                    } else {
                                                        zData_for_live.zd_live.live_str = (zData_for_live.zd_live.parameters[2] & 255) + 8;
                                                    }
                                                } else {
                                                    cmdstatus.parameters = zData_for_live.zd_live.parameters;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 134 && zData_for_live.zd_live.support_notification_v4 == 1) {
                                        Iterator<ZwaveAllInfoData> it2 = node_list.iterator();
                                        while (it2.hasNext()) {
                                            ZwaveAllInfoData zDevice = it2.next();
                                            if (zData_for_live.zd_live.node_id == zDevice.node_id) {
                                                // Only nodes whose manufacturer id passes this
                                                // DeviceUtil check get their event type parsed.
                                                // Other nodes with the same id are left unchanged,
                                                // and the search stops at the first matching node
                                                // either way.
                                                if (DeviceUtil.isYaleDevice(zDevice.manufacturerId)) {
                                                    for (CmdStatus cmdStatus : zDevice.cmd_Status_list) {
                                                        // The report and the stored entry must both be 4
                                                        // bytes long before the parameters are replaced.
                                                        if (cmdStatus.cmd_class == 113 && cmdStatus.cmdLen == 4 && zData_for_live.zd_live.cmdLen == 4) {
                                                            cmdStatus.parameters = zData_for_live.zd_live.parameters;
                                                            cmdStatus.doorLockEventType = DeviceUtil.parseYaleEventTypes(zData_for_live.zd_live.parameters);
                                                            Log.i("EricTest", "cmdStatus.doorLockEventType: " + cmdStatus.doorLockEventType.toString());
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (zData_for_live.zd_live.sensor_type_value == 136 && zData_for_live.zd_live.support_inactive_alarm == 1) {
                                        Iterator<ZwaveAllInfoData> it4 = node_list.iterator();
                                        while (it4.hasNext()) {
                                            ZwaveAllInfoData deviceData = it4.next();
                                            if (zData_for_live.zd_live.node_id == deviceData.node_id) {
                                                for (CmdStatus cmdStatus2 : deviceData.cmd_Status_list) {
                                                    // Both the stored entry and the report must carry
                                                    // cmd 3. The whole parameter array and the status
                                                    // are then replaced.
                                                    if (cmdStatus2.cmd_class == 254 && cmdStatus2.cmd == 3 && zData_for_live.zd_live.cmd == 3) {
                                                        cmdStatus2.parameters = zData_for_live.zd_live.parameters;
                                                        cmdStatus2.cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Reports from class 48 are matched to the stored entry by
                                    // parameters[1]. The status becomes parameters[0] read as
                                    // 0..255, so a byte of -1 is stored as 255.
                                    if (zData_for_live.zd_live.cmd_class == 48 && zData_for_live.zd_live.parameters[1] == 1) {
                                        Iterator<ZwaveAllInfoData> it6 = node_list.iterator();
                                        while (it6.hasNext()) {
                                            ZwaveAllInfoData nodeData = it6.next();
                                            if (zData_for_live.zd_live.node_id == nodeData.node_id) {
                                                Iterator<CmdStatus> it7 = nodeData.cmd_Status_list.iterator();
                                                while (it7.hasNext()) {
                                                    CmdStatus cmdStatus3 = it7.next();
                                                    if (cmdStatus3.cmd_class == 48 && zData_for_live.zd_live.parameters[1] == cmdStatus3.parameters[1]) {
                                                        cmdStatus3.parameters = zData_for_live.zd_live.parameters;
                                                        cmdStatus3.cmd_on_off_status = zData_for_live.zd_live.parameters[0] & 255;
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Only the first entry with the same class and sensor type is
                                    // updated, because of the break below.
                                    for (int j3 = 0; j3 < zwave_zdata_count; j3++) {
                                        if (zData_for_live.zd_live.cmd_class == node_list.get(i6).cmd_Status_list.get(j3).cmd_class && zData_for_live.zd_live.sensor_type_value == node_list.get(i6).cmd_Status_list.get(j3).sensor_type_value) {
                                            // For class 50, the scale must also match. This way a
                                            // node reporting several units updates each unit's
                                            // entry separately, and the redraw uses the indices
                                            // kept here.
                                            if (zData_for_live.zd_live.cmd_class == 50) {
                                                if (zData_for_live.zd_live.scale_str.equals(node_list.get(i6).cmd_Status_list.get(j3).scale_str)) {
                                                    node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.live_str;
                                                    node_list.get(i6).cmd_Status_list.get(j3).scale_str = zData_for_live.zd_live.scale_str;
                                                    z_scale_sensor_Data_index = i6;
                                                    z_scale_cmdStatus_index = j3;
                                                }
                                            } else {
                                                node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).cmd_Status_list.get(j3).scale_str = zData_for_live.zd_live.scale_str;
                                            }
                                            // For class 96 with parameters[2] of 113, only the
                                            // entry with the same endpoint in parameters[0] takes
                                            // the new status. The redraw indices move only for
                                            // that endpoint.
                                            if (zData_for_live.zd_live.cmd_class == 96 && zData_for_live.zd_live.parameters[2] == 113) {
                                                if (zData_for_live.zd_live.parameters[0] == node_list.get(i6).cmd_Status_list.get(j3).parameters[0]) {
                                                    node_list.get(i6).cmd_Status_list.get(j3).cmd_on_off_status = zData_for_live.zd_live.cmd_on_off_status;
                                                    z_cmdStatus_index = j3;
                                                    z_sensor_Data_index = i6;
                                                }
                                            } else {
                                                z_cmdStatus_index = j3;
                                                z_sensor_Data_index = i6;
                                            }
                                            // Node-level copies for types 103, 104 and 105 are
                                            // kept next to the per-entry values.
                                            if (zData_for_live.zd_live.sensor_type_value == 103) {
                                                node_list.get(i6).luminance_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).luminance_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.sensor_type_value == 104) {
                                                node_list.get(i6).temperature_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).temperature_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.sensor_type_value == 105) {
                                                node_list.get(i6).humidity_str = zData_for_live.zd_live.live_str;
                                                node_list.get(i6).humidity_scale = zData_for_live.zd_live.scale_str;
                                            } else if (zData_for_live.zd_live.cmd_class == 91 && node_list.get(i6).cmd_Status_list.get(j3).support_scene_control == 2) {
                                                // Entries flagged 2 keep only the low three bits of
                                                // parameters[1]. For example, 131 becomes 3.
                                                node_list.get(i6).cmd_Status_list.get(j3).live_str = zData_for_live.zd_live.parameters[1] & 7;
                                                zData_for_live.zd_live.live_str = zData_for_live.zd_live.parameters[1] & 7;
                                            }
                                            Log.e("Eric", "id:" + zData_for_live.zd_live.node_id + ",cmd_class:" + zData_for_live.zd_live.cmd_class + "," + node_list.get(i6).cmd_Status_list.get(j3).support_scene_control);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        Log.d("TuyaLiveVideoActivityZ", "R : " + zData_for_live.zd_live.is_Red + " G : " + zData_for_live.zd_live.is_Green + " B : " + zData_for_live.zd_live.is_Blue);
                        Log.d("TuyaLiveVideoActivityZ", "sensor_type_value : " + zData_for_live.zd_live.sensor_type_value);
                        Log.d("TuyaLiveVideoActivityZ", "cmd_on_off_status : " + zData_for_live.zd_live.cmd_on_off_status);
                        Log.d("TuyaLiveVideoActivityZ", "colorful_power_on_off_status : " + zData_for_live.zd_live.colorful_power_on_off_status);
                        Log.d("TuyaLiveVideoActivityZ", "live_str : " + zData_for_live.zd_live.live_str);
                        Log.d("TuyaLiveVideoActivityZ", "cmd_class : " + zData_for_live.zd_live.cmd_class);
                        Log.v("TuyaLiveVideoActivityZ", "typesetting  －－－－－－－－－－－－－－－－－－－－ ");
                        if (node_list != null) {
                            // The flag is cleared on each non-matching node before a match is
                            // found, and the loop stops at the first match. It ends true only for
                            // a class 38 update from a node whose basic value is 3. An empty
                            // node_list leaves it as it was.
                            for (int i7 = 0; i7 < node_list.size(); i7++) {
                                if (node_list.get(i7).node_id == zData_for_live.zd_live.node_id && node_list.get(i7).basic == 3 && zData_for_live.zd_live.cmd_class == 38) {
                                    isForDimmerPlugIcon = true;
                                    break;
                                }
                                isForDimmerPlugIcon = false;
                            }
                            // Same pattern for the garage icon flag: it needs a class 37 update
                            // from a node with generic 64 and specific 7.
                            for (int i8 = 0; i8 < node_list.size(); i8++) {
                                if (node_list.get(i8).node_id == zData_for_live.zd_live.node_id && zData_for_live.zd_live.cmd_class == 37 && node_list.get(i8).generic == 64 && node_list.get(i8).specific == 7) {
                                    isForGarageNoOffIcon = true;
                                    break;
                                }
                                isForGarageNoOffIcon = false;
                            }
                            // isForMultiChannel is set when any channel of the reporting node is
                            // on, or has a level above 0.
                            if (zData_for_live.zd_live.sensor_type_value == 127 && zData_for_live.zd_live.support_multichannal_switch == 1 && zData_for_live.zd_live.isControllble == 1) {
                                isForMultiChannel = false;
                                int i9 = 0;
                                while (true) {
                                    if (i9 >= node_list.size()) {
                                        break;
                                    }
                                    if (node_list.get(i9).node_id == zData_for_live.zd_live.node_id) {
                                        // For manufacturer ids that pass this DeviceUtil check, a
                                        // report with parameters[2] of 37 checks the on/off slots.
                                        // Any other report checks the level slots starting at
                                        // index 3, so the first three level slots never count.
                                        if (DeviceUtil.isABUSZuno(node_list.get(i9).manufacturerId)) {
                                            if (zData_for_live.zd_live.parameters[2] == 37) {
                                                int j4 = 0;
                                                while (true) {
                                                    if (j4 >= node_list.get(i9).isMulti) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_status[j4]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j4++;
                                                    }
                                                }
                                            } else {
                                                int j5 = 3;
                                                while (true) {
                                                    if (j5 >= node_list.get(i9).multi_level_status.length) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_level_status[j5] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j5++;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Other nodes check whichever array has the larger
                                            // channel count. When the counts are equal, the level
                                            // array is used.
                                            if (node_list.get(i9).isMulti > node_list.get(i9).isMultiLevel) {
                                                int j6 = 0;
                                                while (true) {
                                                    if (j6 >= node_list.get(i9).isMulti) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_status[j6]) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j6++;
                                                    }
                                                }
                                            } else {
                                                int j7 = 0;
                                                while (true) {
                                                    if (j7 >= node_list.get(i9).isMultiLevel) {
                                                        break;
                                                    } else if (node_list.get(i9).multi_level_status[j7] > 0) {
                                                        isForMultiChannel = true;
                                                        break;
                                                    } else {
                                                        j7++;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    i9++;
                                }
                            }
                        }
                        if (btn != null) {
                            Integer image_type2 = image_map.get(btn);
                            Log.d("TuyaLiveVideoActivityZ", "image_type : " + image_type2);
                            if (image_type2 != null) {
                                // Sensor-type updates redraw with the stored entry found above. A
                                // class 50 update redraws only when its scale matches that entry,
                                // so a report in another unit does not overwrite the button.
                                if (99 < zData_for_live.zd_live.sensor_type_value) {
                                    Log.e("Eric", "before:" + zData_for_live.zd_live.cmd_class + "," + zData_for_live.zd_live.live_str);
                                    Log.i("ClementDebug", "handleMessage: zData_for_live.zd_live node id = " + zData_for_live.zd_live.node_id);
                                    if (zData_for_live.zd_live.cmd_class == 50) {
                                        if (zData_for_live.zd_live.scale_str.equals(node_list.get(z_scale_sensor_Data_index).cmd_Status_list.get(z_scale_cmdStatus_index).scale_str)) {
                                            selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_scale_sensor_Data_index).cmd_Status_list.get(z_scale_cmdStatus_index), zData_for_live.zd_live.node_id);
                                        }
                                    } else {
                                        selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_sensor_Data_index).cmd_Status_list.get(z_cmdStatus_index), zData_for_live.zd_live.node_id);
                                    }
                                    // A reply that arrives while the wait animation runs ends the
                                    // wait for that button. animCurrentBtn is only taken over when
                                    // the button sits directly in zwave_x1.
                                    if (waitSendCmdButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
                                        if (zwave_x1 == waitSendCmdButton.getParent()) {
                                            animCurrentBtn = waitSendCmdButton;
                                        }
                                        btn_waittime_map.remove(waitSendCmdButton);
                                        is_wait_progress_btn = false;
                                    }
                                } else if (-1 < zData_for_live.zd_live.cmd_on_off_status) {
                                    if (38 == zData_for_live.zd_live.cmd_class && cmd_data_for_muti_switch != null && 1 == cmd_data_for_muti_switch.support_curtain) {
                                        if ((muti_switch_value == zData_for_live.zd_live.cmd_on_off_status || muti_switch_value != zData_for_live.zd_live.cmd_on_off_status) && scaleXDevice != null && scaleXDevice.isRunning()) {
                                            if (zwave_x1 == waitSendCmdButton.getParent()) {
                                                animCurrentBtn = waitSendCmdButton;
                                            }
                                            btn_waittime_map.remove(waitSendCmdButton);
                                            is_wait_progress_btn = false;
                                        }
                                    } else if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                        if (zwave_x1 == waitSendCmdButton.getParent()) {
                                            animCurrentBtn = waitSendCmdButton;
                                        }
                                        btn_waittime_map.remove(waitSendCmdButton);
                                        is_wait_progress_btn = false;
                                    }
                                    selete_zwave_image(image_type2, zData_for_live.zd_live.cmd_on_off_status, zData_for_live.zd_live.live_str, zData_for_live.zd_live.scale_str, btn, btn_text2, gatewayCameraData, node_list.get(z_sensor_Data_index).cmd_Status_list.get(z_cmdStatus_index), zData_for_live.zd_live.node_id);
                                }
                            }
                        }
                        // The room sensor summary is refreshed for every update unless isT2T or
                        // isS2T is set.
                        if (!isT2T && !isS2T) {
                            updateZwaveRoomSensorUI();
                        }
                        // Colour (51) and dimmer (38) reports end any pending colour-picker wait
                        // and clear that button, so the next pick starts fresh.
                        if (51 == zData_for_live.zd_live.cmd_class || 38 == zData_for_live.zd_live.cmd_class) {
                            if (colorPicker_porgressBtnButton != null && scaleXDevice != null && scaleXDevice.isRunning()) {
                                if (zwave_x1 == colorPicker_porgressBtnButton.getParent()) {
                                    animCurrentBtn = colorPicker_porgressBtnButton;
                                }
                                btn_waittime_map.remove(colorPicker_porgressBtnButton);
                                is_wait_progress_btn = false;
                                colorPicker_porgressBtnButton = null;
                            }
                            // Stores the RGB update under the same rule as above: -1 means "not
                            // reported", and only one channel is stored per update.
                            if (zData_for_live.zd_live.is_Red != -1 || zData_for_live.zd_live.is_Green != -1 || zData_for_live.zd_live.is_Blue != -1) {
                                Log.e("TuyaLiveVideoActivityZ", "change R or G or B");
                                for (int i10 = 0; i10 < node_list.size(); i10++) {
                                    if (zData_for_live.zd_live.node_id == node_list.get(i10).node_id) {
                                        if (zData_for_live.zd_live.is_Red != -1) {
                                            node_list.get(i10).is_Red = zData_for_live.zd_live.is_Red;
                                        } else if (zData_for_live.zd_live.is_Green != -1) {
                                            node_list.get(i10).is_Green = zData_for_live.zd_live.is_Green;
                                        } else if (zData_for_live.zd_live.is_Blue != -1) {
                                            node_list.get(i10).is_Blue = zData_for_live.zd_live.is_Blue;
                                        }
                                    }
                                }
                            }
                            if (select_switch_change != null && 38 == zData_for_live.zd_live.cmd_class) {
                                if (muti_switch_porgressBtnButton != null) {
                                    // After an off request (muti_switch_value 0), the wait ends
                                    // only once the node reports 0. After any other request, the
                                    // next class 38 report ends it whatever the value.
                                    if (muti_switch_value == 0) {
                                        if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
                                            if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                                if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                    animCurrentBtn = muti_switch_porgressBtnButton;
                                                }
                                                btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                                is_wait_progress_btn = false;
                                            }
                                            muti_switch_porgressBtnButton = null;
                                        }
                                    } else {
                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            if (zwave_x1 == muti_switch_porgressBtnButton.getParent()) {
                                                animCurrentBtn = muti_switch_porgressBtnButton;
                                            }
                                            btn_waittime_map.remove(muti_switch_porgressBtnButton);
                                            is_wait_progress_btn = false;
                                        }
                                        muti_switch_porgressBtnButton = null;
                                    }
                                }
                                int node_list_size = node_list.size();
                                for (int i11 = 0; i11 < node_list_size; i11++) {
                                    ZwaveAllInfoData node_data_change_tmp = node_list.get(i11);
                                    if (node_data_change_tmp.node_id == zData_for_live.zd_live.node_id) {
                                        node_data_change_tmp.colorful_power_on_off_status = zData_for_live.zd_live.colorful_power_on_off_status;
                                        break;
                                    }
                                }
                                // The toggle follows the reported power state. Any value above 0
                                // checks it.
                                if (zData_for_live.zd_live.colorful_power_on_off_status > 0) {
                                    select_switch_change.setChecked(true);
                                } else {
                                    select_switch_change.setChecked(false);
                                }
                            }
                        }
                        if (current_room_progressBtn != null && !isAlarmBtn) {
                            if (cmd_ack_node_id_map.size() > 0) {
                                // During a room-wide "on" command, a node counts as acknowledged
                                // when it reports 99, 100 or 255. A report of 0 acknowledges the
                                // node in either direction.
                                if (current_power_on_off && (99 == zData_for_live.zd_live.colorful_power_on_off_status || 100 == zData_for_live.zd_live.colorful_power_on_off_status || 255 == zData_for_live.zd_live.colorful_power_on_off_status)) {
                                    cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                } else if (zData_for_live.zd_live.colorful_power_on_off_status == 0) {
                                    cmd_ack_node_id_map.remove("" + zData_for_live.zd_live.node_id);
                                }
                            }
                            if (cmd_ack_node_id_map.size() == 0) {
                                room_progressBtn_wait_systime = 0;
                                is_wait_main_room_progress_btn = false;
                                // The room progress button's background has to be an
                                // AnimationDrawable. The button is hidden and released only if its
                                // animation was still running, so a stopped animation leaves
                                // current_room_progressBtn set.
                                AnimationDrawable devicesProgressAnimation = (AnimationDrawable) current_room_progressBtn.getBackground();
                                if (devicesProgressAnimation.isRunning()) {
                                    devicesProgressAnimation.stop();
                                    current_room_progressBtn.setVisibility(View.GONE);
                                    current_room_progressBtn = null;
                                }
                            }
                        }
                        Log.i("TuyaLiveVideoActivityZ", "node id = " + zData_for_live.zd_live.node_id + ", cmdClass = " + zData_for_live.zd_live.cmd_class + ", on_off_status = " + zData_for_live.zd_live.colorful_power_on_off_status + ", door_lock_status = " + zData_for_live.zd_live.cmd_on_off_status);
                        break;
                }
                // Early returns above skip this call, which happens on reconnect, on a null update
                // and when no nodes are cached.
                super.handleMessage(msg);
            }
        };
    }

}
