package com.cydenex.mCamView2;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener, TextureViewScaler.OnDoubleTapPosition {
    /**
     * These flags are static, so their values carry over to the next node and to every instance of
     * this activity.
     */
    static boolean power_on = false;
    private static boolean isForDimmerPlugIcon = false;
    private static boolean isForGarageNoOffIcon = false;
    private static boolean isForMultiChannel = false;
    Typeface font;
    private CameraData gatewayCameraData;
    ArrayList<ZwaveAllInfoData> node_list;
    ArrayList<ZwaveRoomInfoData> room_list;
    View view;
    List<View> viewList;
    private LiveVideoActivityZViewModel viewModel;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveAllInfoData z_Data_air;
    RelativeLayout zwave_x1;
    RelativeLayout zwave_x2;
    int color_switch_position = 0;
    int color_colorful_position = 0;
    int color_node_position = 0;
    boolean alarm_switch =false;
    int zwave_node_count = 0;
    /**
     * -1 means no room data yet; only the -1 message sets the real count.
     */
    int room_count = -1;
    //key = String.valueOf(room_id) ; value = Integer[]{power,alarm}
    Map<String,Integer[]> powerAlarmState_map = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * These are the left margins for the next tile in the controllable and sensor rows.
     */
    int live_zwave_sum = 31;
    int live_zwave_sum2 = 20;
    Map<String,Button> btn_map = new HashMap<>();
    Map<String,TextView> txt_map = new HashMap<>();
    Map<String,Button> progress_btn_map = new HashMap<>();
    Map<String,ImageView> color_img_map = new HashMap<>();
    /**
     * what -1 rebuilds the rooms and both device rows from the view model, what 1 refreshes every
     * room slot, and any other value is ignored. The no-argument Handler constructor binds to the
     * looper of the thread that creates the activity.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what != -1) {
                if (message.what != 1) {
                    return;
                }
                //update power and alarm state for each room
                for (int i = 1; i <= TuyaLiveVideoActivityZ.this.room_count; i++) {

                        //the last pass shows the room stored at index 0 of room_list
                        int roomIndex = i == TuyaLiveVideoActivityZ.this.room_count ? 0 : i;

                        //update power and alarm state
                        ZwaveRoomInfoData roomData = TuyaLiveVideoActivityZ.this.room_list.get(roomIndex);
                        String room_id = String.valueOf(roomData.room_id);
                        // powerAlarmState_map must be non-null before a 1 message arrives; the
                        // field starts as null.
                        Integer[] state_array = TuyaLiveVideoActivityZ.this.powerAlarmState_map.get(room_id);
                        int power_state,alarm_state;
                        if(state_array == null){
                            //default value, power and alarm are both on
                            power_state = alarm_state = 1;
                            // This array is the one stored in the map, so the in-place writes to
                            // state_array[0] below update the map entry without another put.
                            state_array = new Integer[]{power_state, alarm_state};
                            //set default value to map
                            TuyaLiveVideoActivityZ.this.powerAlarmState_map.put(room_id,state_array);
                        }else {
                            power_state = state_array[0];
                            alarm_state = state_array[1];
                        }

                        // Only the results 1 and -1 are acted on. 1 flips the stored power state,
                        // -1 disables the power button, and any other result leaves both alone.
                        // The flip happens on every 1 message for each such room, and the settings
                        // file is written once per flipped room.
                        int isPowerControllble = checkPowerBtnStaus(roomData,power_state);
                        if(1 == isPowerControllble){
                            //toggle the stored power state
                            if(1 == power_state){
                                power_state = 0;
                                state_array[0] =  power_state;
                            }else {
                                power_state = 1;
                                state_array[0] =  power_state;
                            }

                            //persist the new state
                            TuyaLiveVideoActivityZ.this.writeSettingsToFile();
                        }

                        //pick the page that holds this room slot
                        View roomView;
                        // Each page holds four room slots: 1 to 4 on viewList page 1, 5 to 8 on
                        // page 2, and so on up to 41 to 44 on page 11. That is page = (i - 1) / 4
                        // + 1, so slot 9 lands on page 3. Page 0 never holds rooms, and no page is
                        // chosen above slot 44.
                        if (i != 0 && 4 >= i) {
                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(1);
                        } else if (4 >= i || i > 8) {
                            if (8 >= i || i > 12) {
                                if (12 >= i || i > 16) {
                                    if (16 >= i || i > 20) {
                                        if (20 >= i || i > 24) {
                                            if (24 >= i || i > 28) {
                                                if (28 >= i || i > 32) {
                                                    if (32 >= i || i > 36) {
                                                        if (36 >= i || i > 40) {
                                                            if (40 >= i || i > 44) {
                                                                roomView = null;
                                                            } else {
                                                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(11);
                                                            }
                                                        } else {
                                                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(10);
                                                        }
                                                    } else {
                                                        roomView = TuyaLiveVideoActivityZ.this.viewList.get(9);
                                                    }
                                                } else {
                                                    roomView = TuyaLiveVideoActivityZ.this.viewList.get(8);
                                                }
                                            } else {
                                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(7);
                                            }
                                        } else {
                                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(6);
                                        }
                                    } else {
                                        roomView = TuyaLiveVideoActivityZ.this.viewList.get(5);
                                    }
                                } else {
                                    roomView = TuyaLiveVideoActivityZ.this.viewList.get(4);
                                }
                            } else {
                                roomView = TuyaLiveVideoActivityZ.this.viewList.get(3);
                            }
                        } else {
                            roomView = TuyaLiveVideoActivityZ.this.viewList.get(2);
                        }
                        //add room item layout
                        TuyaLiveVideoActivityZ.this.Room_item[i] = (RelativeLayout) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_room_item[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_item[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_item[i].setVisibility(View.VISIBLE);
                            //hide the progress button
                            TuyaLiveVideoActivityZ.this.Room_main_progress_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_Room_main_progress_button[i]);
                            TuyaLiveVideoActivityZ.this.Room_main_progress_button[i].setVisibility(View.GONE);
                        }

                        //get sensor info: temperature,scale,humidity,scale,luminance,scale
                        String sensorInfo = getSensorValueForSingleRoom(roomData);
                        // sensorInfo must split into at least six fields in the order named above.
                        // String.split drops trailing empty fields, so the last scale cannot be
                        // empty. A value containing "-1" counts as no reading and leaves that
                        // value and its scale empty, which later hides the scale icon.
                        String[] sensors = sensorInfo.split(",");
                        String temperature_value = "";
                        String temperature_scale = "";
                        String humidity_value = "";
                        String humidity_scale = "";
                        String luminance_value = "";
                        String luminance_scale = "";
                        if(!sensors[0].contains("-1")){
                            temperature_value = sensors[0];
                            temperature_scale = sensors[1];
                        }
                        if(!sensors[2].contains("-1")){
                            humidity_value = sensors[2];
                            humidity_scale = sensors[3];
                        }
                        if(!sensors[4].contains("-1")){
                            luminance_value = sensors[4];
                            luminance_scale = sensors[5];
                        }

                        //set background img and text according to housed devices
                        TuyaLiveVideoActivityZ tuyaLiveVideoActivityZ = TuyaLiveVideoActivityZ.this;
                        // The custom font is loaded before the room name and the temperature,
                        // humidity and luminance texts are styled. The Arial load further down
                        // replaces it, so font holds Arial between passes and after the loop.
                        tuyaLiveVideoActivityZ.font = AppUtils.getTypefaceByCustom(tuyaLiveVideoActivityZ.getAssets());

                        TuyaLiveVideoActivityZ.this.Room_main_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_main_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_main_button[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setOnClickListener(new RoomButtonClickListener(i, 1, roomData.room_name));
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setText(roomData.room_name);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setMaxWidth(100);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setEllipsize(TextUtils.TruncateAt.END);
                            TuyaLiveVideoActivityZ.this.Room_main_button[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.Room_power_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_power_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_power_button[i] != null) {
                            // Only the -1 result changes the enabled state. The on and off
                            // branches leave it as it was, so nothing in this handler re-enables
                            // the button.
                            if(-1 == isPowerControllble){
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                                //DISABLE
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setEnabled(false);
                            }else if(1 == power_state){
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                            }else{
                                TuyaLiveVideoActivityZ.this.Room_power_button[i].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                            }
                            TuyaLiveVideoActivityZ.this.Room_power_button[i].setOnClickListener(new RoomButtonClickListener(i,2,"none"));
                        }

                        TuyaLiveVideoActivityZ.this.Room_alarm_button[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_alarm_button[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_alarm_button[i] != null) {
                            if (1 == alarm_state) {
                                TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            } else {
                                TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            }
                            TuyaLiveVideoActivityZ.this.Room_alarm_button[i].setOnClickListener(new RoomButtonClickListener(i,3,"none"));
                        }

                        TuyaLiveVideoActivityZ.this.Room_temperature_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_temperature_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_temperature_text[i] != null) {
                            if(temperature_value.equals("")){
                                TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setText(temperature_value);
                            }else {
                                // temperature_scale_is_Celsius: 0 means "°F" ,1 means "°C"
                                double temper = Double.parseDouble(temperature_value);
                                // The two conversions never both apply. After °F becomes °C, the
                                // second check needs temperature_scale_is_Celsius 0, which this
                                // check excluded. Example: 77 °F with Celsius set gives round(45 *
                                // 5 / 9) = 25, and 25 °C with Fahrenheit set gives round(45 + 32)
                                // = 77. Text that is not a number makes parseDouble throw
                                // NumberFormatException.
                                if (temperature_scale.equals("°F") && TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius == 1) {
                                    temper = (int) Math.round((temper - 32) * 5 / 9);
                                    temperature_scale = "°C";
                                }

                                if (temperature_scale.equals("°C") && TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius == 0) {
                                    temper = (int) Math.round(temper * 9 / 5 + 32);
                                    temperature_scale = "°F";
                                }

                                // The int cast drops fractions when no conversion happened, so
                                // 22.7 shows as 22.
                                TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setText(String.valueOf((int) temper));
                            }
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setClickable(true);
                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setFocusable(true);

                            TuyaLiveVideoActivityZ.this.Room_temperature_text[i].setOnClickListener(new RoomTempClickListener(i, temperature_value,temperature_scale,roomData));

                        }

                        TuyaLiveVideoActivityZ.this.Room_humidity_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_humidity_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_humidity_text[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_humidity_text[i].setText(humidity_value);
                            TuyaLiveVideoActivityZ.this.Room_humidity_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.Room_luminance_text[i] = (TextView) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_luminance_text[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_luminance_text[i] != null) {
                            TuyaLiveVideoActivityZ.this.Room_luminance_text[i].setText(luminance_value);
                            TuyaLiveVideoActivityZ.this.Room_luminance_text[i].setTypeface(TuyaLiveVideoActivityZ.this.font);
                        }

                        TuyaLiveVideoActivityZ.this.font = Typeface.createFromAsset(TuyaLiveVideoActivityZ.this.getAssets(), "fonts/Arial.ttf");

                        TuyaLiveVideoActivityZ.this.Room_temperature_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_temperature_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_temperature_scale[i] != null) {
                            if (1 == TuyaLiveVideoActivityZ.this.gatewayCameraData.temperature_scale_is_Celsius) {
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                            } else {
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));
                            }
                            // Scale icons are only hidden here; this handler never makes them
                            // visible again.
                            if(temperature_scale.equals("")) {
                                //hide temperature scale
                                TuyaLiveVideoActivityZ.this.Room_temperature_scale[i].setVisibility(View.INVISIBLE);
                            }
                        }

                        //show different icons according to humidity scale
                        TuyaLiveVideoActivityZ.this.Room_humidity_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_humidity_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_humidity_scale[i] != null) {
                            if(humidity_scale.equals("")){
                                //hide humidity scale
                                TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setVisibility(View.INVISIBLE);
                            }else if(humidity_scale.equalsIgnoreCase("%")){
                                    TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                            }else {
                                    TuyaLiveVideoActivityZ.this.Room_humidity_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                            }
                        }

                        TuyaLiveVideoActivityZ.this.Room_luminance_scale[i] = (Button) roomView.findViewById(TuyaLiveVideoActivityZ.this.id_luminance_scale[i]);
                        if (TuyaLiveVideoActivityZ.this.Room_luminance_scale[i] != null) {
                            if(luminance_scale.equals("")) {
                                //hide luminance scale
                                TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setVisibility(View.INVISIBLE);
                            }else if(luminance_scale.equalsIgnoreCase("%") ){
                                    TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_lux100_scale));
                                }else{
                                TuyaLiveVideoActivityZ.this.Room_luminance_scale[i].setBackground(TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                            }
                        }
                    }
                    return;
            }

            // Only the rebuild checks isFinishing, so no tiles are added to a closing screen; the
            // 1 message has no such check.
            if (TuyaLiveVideoActivityZ.this.isFinishing()) {
                return;
            }
            //get device data
            TuyaLiveVideoActivityZ.this.zData_get = TuyaLiveVideoActivityZ.this.viewModel.getZwaveParseData();
            TuyaLiveVideoActivityZ.this.zData_get.node_count = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray.size();
            TuyaLiveVideoActivityZ.this.zRoomData_get = TuyaLiveVideoActivityZ.this.viewModel.getZwaveRoomInfoDatas();

            //set share data
            TuyaLiveVideoActivityZ.this.shareData.deviceData = TuyaLiveVideoActivityZ.this.zData_get;
            TuyaLiveVideoActivityZ.this.shareData.zData_for_live_use = TuyaLiveVideoActivityZ.this.zData_get;
            TuyaLiveVideoActivityZ.this.shareData.roomData = TuyaLiveVideoActivityZ.this.zRoomData_get;

            //set node_list & node_count & room_list & room_count
            TuyaLiveVideoActivityZ.this.node_list = TuyaLiveVideoActivityZ.this.zData_get.ZwaveAllInfoDataArray;
            TuyaLiveVideoActivityZ.this.zwave_node_count = TuyaLiveVideoActivityZ.this.node_list.size();
            TuyaLiveVideoActivityZ.this.room_list = TuyaLiveVideoActivityZ.this.zRoomData_get.ZwaveRoomAllInfoDataArray;
            // Setting room_count here is what lets the 1 message loop run.
            TuyaLiveVideoActivityZ.this.room_count = TuyaLiveVideoActivityZ.this.room_list.size();

            //set room panel
            TuyaLiveVideoActivityZ.this.setupRoom();

            // The font is reloaded after setupRoom, so the device rows use the custom font
            // whatever the room pass left in the field.
            TuyaLiveVideoActivityZ.this.font = AppUtils.getTypefaceByCustom(TuyaLiveVideoActivityZ.this.getAssets());

            //set node panel
            DisplayMetrics dm = new DisplayMetrics();
            TuyaLiveVideoActivityZ.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Each tile placed advances live_zwave_sum for the controllable row or live_zwave_sum2
            // for the sensor row by the screen step. Nothing in this handler resets them, so a
            // second -1 message continues from where the first one stopped.
            for (int nodeIndex = 0; nodeIndex < TuyaLiveVideoActivityZ.this.node_list.size(); nodeIndex++) {

                ZwaveAllInfoData zDataForOneNode = TuyaLiveVideoActivityZ.this.node_list.get(nodeIndex);
                TuyaLiveVideoActivityZ.this.alarm_switch = zDataForOneNode.alarm_switch;
                int command_class_count = zDataForOneNode.cmd_Status_list.size();
                Log.i("TuyaLiveVideoActivityZ", "Command class .size = " + command_class_count);
                //kept across command classes of the same node
                int iconType = 0;
                for (int cmdIndex = 0; cmdIndex < command_class_count; cmdIndex++) {
                    Button mButton = new Button(TuyaLiveVideoActivityZ.this);
                    TextView tt = new TextView(TuyaLiveVideoActivityZ.this);
                    Log.d("TuyaLiveVideoActivityZ", "Command class : " + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class);
                    int support_thermostat = zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat;
                    // Class 114 entries get no tile unless support_avir_extender is 1. After that,
                    // isControllble 0 or -1 sends the class to the sensor row zwave_x2, and any
                    // other value sends it to the controllable row zwave_x1.
                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class != 114 || zDataForOneNode.cmd_Status_list.get(cmdIndex).support_avir_extender == 1) {
                        if (zDataForOneNode.cmd_Status_list.get(cmdIndex).isControllble == 0 || -1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).isControllble) {
                            //init x2: sensors
                            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(-2, -2);
                            mParams.leftMargin = TuyaLiveVideoActivityZ.this.live_zwave_sum2;
                            mParams.rightMargin = 30;
                            //set textview
                            tt.setSingleLine();
                            tt.setEllipsize(TextUtils.TruncateAt.END);
                            // 49 is Gravity.TOP | CENTER_HORIZONTAL; the 17 used for buttons is
                            // Gravity.CENTER.
                            tt.setGravity(49);
                            tt.setTextColor(TuyaLiveVideoActivityZ.this.getResources().getColor(R.color.black));
                            tt.setTypeface(TuyaLiveVideoActivityZ.this.font);
                            tt.setLayoutParams(mParams);
                            //set button
                            mButton.setGravity(17);
                            mButton.setPadding(0, 25, 0, 0);
                            mButton.setLayoutParams(mParams);
                            //true when this command class gets no icon
                            boolean batteryIcon = false;
                            // The first matching flag wins, so a class with several flags takes
                            // the earliest one in this chain, and reordering changes icons. Scene
                            // control is the one flag tested with >= 1.
                            if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_smoke) {
                                iconType = 100;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_motion) {
                                iconType = 101;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_window_door) {
                                iconType = 102;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_luminance) {
                               iconType = 103;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_temperature) {
                                // In the sensor row only temperature tiles get a click listener.
                                TuyaLiveVideoActivityZ.SwitchButtonClickListener switchButtonClickListener = new TuyaLiveVideoActivityZ.SwitchButtonClickListener(zDataForOneNode.cmd_Status_list.get(cmdIndex), mButton, zDataForOneNode.node_id, mButton);
                                mButton.setOnClickListener(switchButtonClickListener);
                                iconType = 104;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_humidity) {
                                iconType = 105;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_co) {
                                iconType = 106;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_co2) {
                                iconType = 107;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_heat) {
                                iconType = 108;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_water) {
                                iconType = 109;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_freeze) {
                                iconType = 110;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tamper) {
                                iconType = 111;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_aux) {
                                iconType = 112;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tilt) {
                                iconType = 113;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_glass_break) {
                                iconType = 114;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_battery) {
                                iconType = 115;
                                batteryIcon = true;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_power_meter) {
                                iconType = 116;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_intrusion) {
                                iconType = 117;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).suppor_wired_door_window_detector) {
                                iconType = 118;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_panic) {
                                iconType = 119;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_setpoint_thermostat) {
                                iconType = 120;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_remote_control) {
                                iconType = 121;
                            } else if (1 <= zDataForOneNode.cmd_Status_list.get(cmdIndex).support_scene_control) {
                                iconType = 122;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_garage) {
                                iconType = 123;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_wall_controller) {
                                iconType = 124;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat) {
                                iconType = 125;
                                // z_Data_air keeps the last thermostat node seen in either row.
                                TuyaLiveVideoActivityZ.this.z_Data_air = zDataForOneNode;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_ch4) {
                                iconType = 126;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch) {
                                iconType = 127;
                                // Ness devices replace 127 with 137 or 138.
                                if (DeviceUtil.isNessDevice(zDataForOneNode.manufacturerId)) {
                                    if (DeviceUtil.isNessZone(zDataForOneNode.manufacturerId))
                                        iconType = 137; //ZONE
                                    else
                                        iconType = 138;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_sensor) {
                                iconType = 128;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_avir_extender) {
                                iconType = 129;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_mold_detection) {
                                iconType = 133;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_door_lock_security) {
                                iconType = 134;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_tilt_detection) {
                                iconType = 135;
                            } else if(1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_inactive_alarm){
                                iconType = 136;
                            } else {
                                //unsupported sensor type
                                batteryIcon = true;
                                Log.i("TuyaLiveVideoActivityZ", "what not increase");
                            }
                            if (!batteryIcon) {
                                // Without zwave_x2, nothing is added to the maps and the row does
                                // not advance.
                                if (TuyaLiveVideoActivityZ.this.zwave_x2 != null) {
                                    TuyaLiveVideoActivityZ.this.selete_zwave_image(iconType,zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status,zDataForOneNode.cmd_Status_list.get(cmdIndex).live_str,zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str,mButton,tt,TuyaLiveVideoActivityZ.this.gatewayCameraData,zDataForOneNode.cmd_Status_list.get(cmdIndex),zDataForOneNode.node_id);

                                    // Parts are joined with no separator, so every lookup must
                                    // build the key the same way. A repeated key replaces the
                                    // button and text in the maps, while the earlier views stay in
                                    // the layout. A null scale_str adds the text "null". Example:
                                    // node 12, class 49, iconType 104 and scale "C" give
                                    // "1249104C".
                                    String node_key = "" + zDataForOneNode.node_id + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class + iconType + zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str;
                                    if(zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 113 || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 50)){
                                        //key format: node_id + cmd_class + iconType + scale + channel
                                        node_key += String.valueOf( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] & 0xff );
                                    }
                                    Log.e("TuyaLiveVideoActivityZ", "x2 put image key = " + node_key);
                                    TuyaLiveVideoActivityZ.this.btn_map.put(node_key, mButton);
                                    TuyaLiveVideoActivityZ.this.txt_map.put(node_key, tt);
                                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 113
                                            || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 50)) {
                                        // The byte channel is boxed to Byte for the lookup,
                                        // matching the Byte.valueOf key used for the label below.
                                        if (zDataForOneNode.multi_channel_name.get(zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0]) == null) {
                                            //node_name + channel
                                            tt.setText(zDataForOneNode.node_name + "#" + (int) zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] + "\n");
                                        } else {
                                            //node_name + channel + channel_name
                                            tt.setText(zDataForOneNode.node_name + "#" + (int) zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0] + "(" + zDataForOneNode.multi_channel_name.get(Byte.valueOf(zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[0])) + ")\n");
                                        }
                                    }else {
                                        tt.setText(zDataForOneNode.node_name + "\n");
                                    }
                                    // The text is added after the button, so it draws on top of
                                    // it.
                                    TuyaLiveVideoActivityZ.this.zwave_x2.addView(mButton);
                                    TuyaLiveVideoActivityZ.this.zwave_x2.addView(tt);

                                    if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 465;
                                    } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 215;
                                    } else {
                                        TuyaLiveVideoActivityZ.this.live_zwave_sum2 += 350;
                                    }
                                }
                            }
                        } else {
                            //init x1: controllable devices
                            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(-2, -2);
                            mParams.leftMargin = TuyaLiveVideoActivityZ.this.live_zwave_sum;
                            mParams.topMargin = 50;
                            //set textview
                            tt.setSingleLine();
                            tt.setEllipsize(TextUtils.TruncateAt.END);
                            tt.setGravity(49);
                            tt.setText(zDataForOneNode.node_name + "\n");
                            tt.setTextColor(getResources().getColor(R.color.black));
                            tt.setTypeface(font);
                            tt.setLayoutParams(mParams);
                            //set button
                            mButton.setGravity(17);
                            mButton.setLayoutParams(mParams);

                            if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_curtain) {
                                iconType = 0;
                            } else if (1 == zData_get.ZwaveAllInfoDataArray.get(nodeIndex).cmd_Status_list.get(cmdIndex).support_garage) {
                                iconType = 123;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_switch
                                    && zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch != 1) {
                                Log.e("TuyaLiveVideoActivityZ", "Command Class : " + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class
                                        + " generic : " + zDataForOneNode.generic
                                        + " specific : " + zDataForOneNode.specific
                                        + " basic : " + zDataForOneNode.basic);
                                // support_other_type is a node-level flag, so every switch class
                                // of such a node gets icon 6.
                                if (1 == zDataForOneNode.support_other_type) {
                                    //show multilevel device as curtain
                                    iconType = 6;
                                } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch) {
                                    if (zDataForOneNode.basic == 3) {
                                        isForDimmerPlugIcon = true;
                                    } else {
                                        isForDimmerPlugIcon = false;
                                    }
                                    iconType = 7;
                                } else {
                                    //binary switch garage device without off state
                                    if (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 37
                                            && zDataForOneNode.generic == 64
                                            && zDataForOneNode.specific == 7){
                                        isForGarageNoOffIcon = true;
                                    }

                                    iconType = 1;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multichannal_switch) {
                                iconType = 127;
                                if(DeviceUtil.isABUSZuno(zDataForOneNode.manufacturerId)){
                                    // Only the ABUS path clears isForMultiChannel first. The other
                                    // path can only set it, so it may still be true from an
                                    // earlier node.
                                    isForMultiChannel = false;
                                    //binary switch channels: use multi_status[]
                                    if( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 37 ){
                                        for(int j=0;j < zDataForOneNode.multi_status.length ;j++){
                                            if (zDataForOneNode.multi_status[j]) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                    //multilevel channels: use multi_level_status[]
                                    }else {
                                        iconType = 1271;
                                        // The level scan starts at index 3 and is bounded by
                                        // multi_status.length, so multi_level_status needs at
                                        // least that many entries.
                                        for(int j=3;j < zDataForOneNode.multi_status.length ;j++){
                                            if(zDataForOneNode.multi_level_status[j] > 0){
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }

                                    }
                                }else {
                                    // If isMulti is greater than or equal to isMultiLevel, the
                                    // binary states in multi_status decide. Otherwise the levels
                                    // decide, also bounded by multi_status.length, and the icon
                                    // becomes 1271.
                                    if (zDataForOneNode.isMulti >= zDataForOneNode.isMultiLevel) {
                                        //set icon according to isMulti
                                        for (int j = 0; j < zDataForOneNode.isMulti; j++) {
                                            if (zDataForOneNode.multi_status[j]) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        //set icon according to isMultilevel
                                        for (int j = 0; j < zDataForOneNode.multi_status.length; j++) {
                                            if (zDataForOneNode.multi_level_status[j] > 0) {
                                                isForMultiChannel = true;
                                                break;
                                            }
                                        }
                                        iconType = 1271;
                                    }
                                }
                                // The Ness override runs after the ABUS and channel checks, so 137
                                // or 138 replaces both 127 and 1271.
                                if(DeviceUtil.isNessDevice(zDataForOneNode.manufacturerId)){
                                    if (DeviceUtil.isNessZone(zDataForOneNode.manufacturerId))
                                        iconType = 137; //ZONE
                                    else
                                        iconType = 138;
                                }
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_setpoint_thermostat) {
                                iconType = 120;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_thermostat) {
                                TuyaLiveVideoActivityZ.this.z_Data_air = zDataForOneNode;
                                iconType = 125;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_colorful_switch) {
                                mButton.setVisibility(View.GONE);
                                tt.setVisibility(View.GONE);

                                color_switch_position = cmdIndex;
                                // The hidden colour-switch tile moves the row back one step here,
                                // and the step added after the click listener moves it forward
                                // again, so this class takes no horizontal space. When
                                // isPlugControlled is true, that later step is skipped and the row
                                // ends one step further left. Because mParams is shared, the
                                // button gets the reduced margin too, not only the text.
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    live_zwave_sum -= 465;
                                } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                    live_zwave_sum -= 215;
                                } else {
                                    live_zwave_sum -= 350;
                                }
                                mParams.leftMargin = live_zwave_sum;
                                tt.setLayoutParams(mParams);

                                iconType = 2;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_alarm) {
                                iconType = 3;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_colorful) {
                                Log.e("TuyaLiveVideoActivityZ", "colorful_power_on_off_status : "+zDataForOneNode.colorful_power_on_off_status);
                                if(zDataForOneNode.colorful_power_on_off_status>0){
                                    // This copies the node-level colourful power state into this
                                    // class's status, changing the shared data. power_on is
                                    // static.
                                    zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status = zDataForOneNode.colorful_power_on_off_status;
                                    power_on=true;
                                    mButton.setBackgroundResource(R.drawable.zwave_colorful_on);
                                }else{
                                    power_on=false;
                                    mButton.setBackgroundResource(R.drawable.zwave_colorful_off);
                                }
                                color_node_position = nodeIndex;
                                color_colorful_position = cmdIndex;
                                iconType = 4;
                            } else if (1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_door_lock) {
                                iconType = 5;
                            } else if(1 == zDataForOneNode.cmd_Status_list.get(cmdIndex).support_sound_switch){
                                iconType = 139;
                            }

                            boolean isPlugControlled = false;

                            // isPlugControlled drops the tile, its click listener and the row step
                            // for this class.
                            if ((zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch > 0 && isSuportMultiSwitchColorDimmer(zDataForOneNode))
                                || (zDataForOneNode.cmd_Status_list.get(cmdIndex).support_multilevel_switch > 0 && DeviceUtil.isConfioMultiChannel(zDataForOneNode))
                                || (zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 37 && DeviceUtil.isConfioMultiChannel(zDataForOneNode))
                            ){
                                //do not show icon for color dimmer light control
                                //do not show icon for Confio Multi Channel
                                isPlugControlled = true;

                            }

                            if (!isPlugControlled){

                                // mButton2 is not added to any layout here; it only goes into
                                // progress_btn_map and to the click listener.
                                Button mButton2 = new Button(TuyaLiveVideoActivityZ.this);
                                //set button
                                mButton2.setGravity(17);
                                mButton2.setLayoutParams(mParams);
                                mButton2.setBackgroundResource(R.drawable.zwave_contro_right_glow_live);

                                ImageView mImageView2 = new ImageView(TuyaLiveVideoActivityZ.this);
                                // The overlay shares mParams, so it stacks on the button. It shows
                                // the tinted mask for colourful lights and is hidden for
                                // everything else.
                                mImageView2.setLayoutParams(mParams);
                                mImageView2.setBackgroundResource(R.drawable.zwave_colorful_off);

                                if (TuyaLiveVideoActivityZ.this.zwave_x1 != null) {
                                    TuyaLiveVideoActivityZ.this.selete_zwave_image(iconType,zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status,zDataForOneNode.cmd_Status_list.get(cmdIndex).live_str,zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str,mButton,tt,TuyaLiveVideoActivityZ.this.gatewayCameraData,zDataForOneNode.cmd_Status_list.get(cmdIndex),zDataForOneNode.node_id);
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(mButton);
                                    //If colorful and in ON state
                                    if (iconType == 4 && zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_on_off_status > 0) {
                                        mButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        final int alphaChannel = 0xff000000;//maximum alpha channel
                                        final int colorSpace = Color.rgb(zDataForOneNode.is_Red, zDataForOneNode.is_Green,zDataForOneNode.is_Blue);
                                        LightingColorFilter colorFilter = new LightingColorFilter(alphaChannel, colorSpace);
                                        // mutate() comes before the filter so the tint stays on
                                        // this drawable and does not reach other drawables loaded
                                        // from the same resource.
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        mImageView2.setImageDrawable(drawable);

                                        //If colorful and in OFF state
                                    } else if (iconType == 4) {
                                        mButton.setBackgroundResource(R.drawable.zwave_colorful_empty_live);
                                        Drawable drawable = TuyaLiveVideoActivityZ.this.getResources().getDrawable(R.drawable.zwave_colorful_on_mask);
                                        final int alphaChannel = 0xff000000;//maximum alpha channel
                                        // An add colour with zero RGB turns every mask pixel black
                                        // at its own alpha, which gives the off look.
                                        final int colorSpace = 0xff000000;
                                        LightingColorFilter colorFilter = new LightingColorFilter(alphaChannel, colorSpace);
                                        drawable.mutate();
                                        drawable.setColorFilter(colorFilter);
                                        mImageView2.setImageDrawable(drawable);

                                        //default
                                    } else {
                                        mImageView2.setVisibility(View.GONE);
                                    }

                                    // The add order sets the drawing order: button, then colour
                                    // overlay, then the name on top.
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(mImageView2);
                                    TuyaLiveVideoActivityZ.this.zwave_x1.addView(tt);
                                    //add node to full list
                                    String node_key = "" + zDataForOneNode.node_id + zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class + "0" + zDataForOneNode.cmd_Status_list.get(cmdIndex).scale_str;
                                    if(zDataForOneNode.cmd_Status_list.get(cmdIndex).cmd_class == 96
                                            && ( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2]== 37 || zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] == 38)){
                                        //key format: node_id + cmd_class + "0" + scale + channel class
                                        node_key += String.valueOf( zDataForOneNode.cmd_Status_list.get(cmdIndex).parameters[2] );
                                    }

                                    Log.e("TuyaLiveVideoActivityZ", "x1 put image key = " + node_key);
                                    TuyaLiveVideoActivityZ.this.btn_map.put(node_key, mButton);
                                    TuyaLiveVideoActivityZ.this.txt_map.put(node_key, tt);
                                    TuyaLiveVideoActivityZ.this.progress_btn_map.put(node_key, mButton2);
                                    TuyaLiveVideoActivityZ.this.color_img_map.put(node_key, mImageView2);
                                }

                                //attach eventHandler to control device
                                mButton.setOnClickListener(new SwitchButtonClickListener(zDataForOneNode.cmd_Status_list.get(cmdIndex), mButton, zDataForOneNode.node_id, mButton2));
                                if ((screenWidth > 1080 && screenHeight > 1920) || (screenWidth > 1920 && screenHeight > 1080)) {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 465;
                                } else if (screenWidth <= 600 && screenHeight <= 1024) {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 215;
                                } else {
                                    TuyaLiveVideoActivityZ.this.live_zwave_sum += 350;
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
