package com.cydenex.mCamView2;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live camera screen that also shows Z-Wave room pages in its ViewPager and keeps each room's
 * power and alarm state per camera.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    ViewPagerListen mViewPager;
    List<View> viewList;
    CameraData cd;

    Typeface font;

    View view;
    View view2;    // Zwave
    View view3;    // Zwave
    View view4;    // Zwave
    View view5;    // Zwave
    View view6;    // Zwave
    View view7;    // Zwave

    View v2; // page1
    View v3; // page2
    View v4; // page3
    View v5; // page4
    View v6; // page5
    View v7; // page6

    // Zwave room pages
    RelativeLayout Zwave_room_page_1;
    RelativeLayout Zwave_room_page_2;
    RelativeLayout Zwave_room_page_3;
    RelativeLayout Zwave_room_page_4;
    RelativeLayout Zwave_room_page_5;
    RelativeLayout Zwave_room_page_6;

    // Zwave page
    RelativeLayout zwave_x1;
    RelativeLayout zwave_x2;

    RelativeLayout zwave_rl_all_device_up;
    RelativeLayout zwave_rl_all_device_down;
    HorizontalScrollView zwave_hs_all_device;
    HorizontalScrollView zwave_hs2_all_device;

    // Zwave room page children
    RelativeLayout zwave_room_page_x1_page1;
    RelativeLayout zwave_room_page_x1_page2;
    RelativeLayout zwave_room_page_x1_page3;
    RelativeLayout zwave_room_page_x1_page4;
    RelativeLayout zwave_room_page_x1_page5;
    RelativeLayout zwave_room_page_x1_page6;

    RelativeLayout zwave_room_page_x2_page1;
    RelativeLayout zwave_room_page_x2_page2;
    RelativeLayout zwave_room_page_x2_page3;
    RelativeLayout zwave_room_page_x2_page4;
    RelativeLayout zwave_room_page_x2_page5;
    RelativeLayout zwave_room_page_x2_page6;

    RelativeLayout zwave_room_rl_up_1;
    RelativeLayout zwave_room_rl_down_1;
    RelativeLayout zwave_room_rl_up_2;
    RelativeLayout zwave_room_rl_down_2;
    RelativeLayout zwave_room_rl_up_3;
    RelativeLayout zwave_room_rl_down_3;
    RelativeLayout zwave_room_rl_up_4;
    RelativeLayout zwave_room_rl_down_4;
    RelativeLayout zwave_room_rl_up_5;
    RelativeLayout zwave_room_rl_down_5;
    RelativeLayout zwave_room_rl_up_6;
    RelativeLayout zwave_room_rl_down_6;

    HorizontalScrollView zwave_room_hs_up_1;
    HorizontalScrollView zwave_room_hs_down_1;
    HorizontalScrollView zwave_room_hs_up_2;
    HorizontalScrollView zwave_room_hs_down_2;
    HorizontalScrollView zwave_room_hs_up_3;
    HorizontalScrollView zwave_room_hs_down_3;
    HorizontalScrollView zwave_room_hs_up_4;
    HorizontalScrollView zwave_room_hs_down_4;
    HorizontalScrollView zwave_room_hs_up_5;
    HorizontalScrollView zwave_room_hs_down_5;
    HorizontalScrollView zwave_room_hs_up_6;
    HorizontalScrollView zwave_room_hs_down_6;


    TextView zwave_roomname_inside_1;
    TextView zwave_roomname_inside_2;
    TextView zwave_roomname_inside_3;
    TextView zwave_roomname_inside_4;
    TextView zwave_roomname_inside_5;
    TextView zwave_roomname_inside_6;

    // Zwave
    ArrayList<ZwaveRoomInfoData> room_list;
    ZwaveParseData zData_get;

    /**
     * The room loop converts temperatures by cd.temperature_scale_is_Celsius, not by this field.
     */
    public int temperature_scale_is_Celsius = -1; //  0:Fahrenheit 1:Celsius  -1: initial value

    /**
     * Holds the state of the camera being shown; the same map object is stored in
     * shareData.nodeID_map under "<camId>room", so edits to its arrays persist when the settings
     * are written.
     */
    Map<String, Integer[]> powerAlarmState_map = null; // room id -> 0:powerState 1:alarmState

    /**
     * Shared singleton, so nodeID_map loaded here is seen by every other user of ZwaveShareData.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Set only at the very end of a full room build; the sensor-only branch of showZwaveRoomUI
     * returns early and leaves it false.
     */
    boolean isInitUI = false;

    /**
     * Slot 0 is unused so indices match page numbers 1..6. The initializer copies the still-null
     * fields, so only the assignments in showZwaveRoomUI fill these slots.
     */
    RelativeLayout[] Zwave_room_page = {
            reserved_0,
            Zwave_room_page_1,
            Zwave_room_page_2,
            Zwave_room_page_3,
            Zwave_room_page_4,
            Zwave_room_page_5,
            Zwave_room_page_6};

 // Zwave: create Zwave page,show Zwave device
    public void showZwaveRoomUI(int room_count) {
        // Nothing is added to the pager unless both the app and this camera support Z-Wave.
        if (!NewHomeListPage.support_Zwave || 1 != cd.support_zwave)
            return;

        // The first Z-Wave page goes in at viewList index 1, the index every later get(1) relies
        // on. notifyDataSetChanged must follow each add or the pager keeps the old page count.
        if (zData_get.cmd_count_sensor > 0 || room_count > 0) {
            viewList.add(v2); // add Zwave page
            mViewPager.getAdapter().notifyDataSetChanged();
        }

        // Sensors but no rooms: one page with two scrolling device rows and the room panel hidden.
        // It returns before the room loop, so no power or alarm state is loaded or saved.
        if (zData_get.cmd_count_sensor > 0 && room_count == 0) {
            view2 = viewList.get(1);
            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

            // showing Zwave device
            zwave_rl_all_device_up = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_all_device);
            zwave_rl_all_device_down = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_all_device);

            zwave_rl_all_device_up.setVisibility(View.VISIBLE);
            zwave_rl_all_device_down.setVisibility(View.VISIBLE);

            // add horizontalScrollView
            zwave_hs_all_device = new HorizontalScrollView(this);
            zwave_hs2_all_device = new HorizontalScrollView(this);

            zwave_x1 = new RelativeLayout(this);
            zwave_x2 = new RelativeLayout(this);

            zwave_hs_all_device.addView(zwave_x1);    // add child
            zwave_rl_all_device_up.addView(zwave_hs_all_device);    // add scrollview

            zwave_hs2_all_device.addView(zwave_x2);    // add child
            zwave_rl_all_device_down.addView(zwave_hs2_all_device);    // add scrollview

            initDot();

            Zwave_room_page[1].setVisibility(View.GONE);
            zwave_rl_all_device_up.setVisibility(View.VISIBLE);
            zwave_rl_all_device_down.setVisibility(View.VISIBLE);

            return;
        }
        font = AppUtils.getTypefaceByCustom(getAssets());
        if (room_count > 0) {
            // Room slots run 1..room_count and the extra last slot shows room 0. For example, 5
            // rooms give room_count 6, and slot 6 shows room_list.get(0).
            room_count++; // one more slot for room 0 (other devices)
            view2 = viewList.get(1);
            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

            zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
            zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
            zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);
            zwave_roomname_inside_1.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_1 = new HorizontalScrollView(this);
            zwave_room_hs_down_1 = new HorizontalScrollView(this);

            zwave_room_page_x1_page1 = new RelativeLayout(this);
            zwave_room_page_x2_page1 = new RelativeLayout(this);

            zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);    // add child
            zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);    // add child

            zwave_room_rl_up_1.addView(zwave_room_hs_up_1);    // add scrollview
            zwave_room_rl_down_1.addView(zwave_room_hs_down_1);    // add scrollview

            Zwave_room_page[1].setVisibility(View.VISIBLE);
            zwave_room_rl_up_1.setVisibility(View.VISIBLE);
            zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        }
        // Four slots per page, so a page is added each time room_count passes a multiple of 4: 6
        // slots give pages 1 and 2, 9 slots give pages 1 to 3. Pages must be added in order
        // because viewList.get(n) reads them back by position.
        if (4 < room_count) {
            viewList.add(v3); // add page2
            mViewPager.getAdapter().notifyDataSetChanged();
            view3 = viewList.get(2);

            Zwave_room_page[2] = (RelativeLayout) view3.findViewById(R.id.Zwave_room_page_2);
            zwave_room_rl_up_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_up_2);
            zwave_room_rl_down_2 = (RelativeLayout) view3.findViewById(R.id.zwave_relative_down_2);
            zwave_roomname_inside_2 = (TextView) view3.findViewById(R.id.zwave_roomname_inside_2);
            zwave_roomname_inside_2.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_2 = new HorizontalScrollView(this);
            zwave_room_hs_down_2 = new HorizontalScrollView(this);

            zwave_room_page_x1_page2 = new RelativeLayout(this);
            zwave_room_page_x2_page2 = new RelativeLayout(this);

            zwave_room_hs_up_2.addView(zwave_room_page_x1_page2);    // add child
            zwave_room_hs_down_2.addView(zwave_room_page_x2_page2);    // add child

            zwave_room_rl_up_2.addView(zwave_room_hs_up_2);    // add scrollview
            zwave_room_rl_down_2.addView(zwave_room_hs_down_2);    // add scrollview

            Zwave_room_page[2].setVisibility(View.VISIBLE);
            zwave_room_rl_up_2.setVisibility(View.VISIBLE);
            zwave_room_rl_down_2.setVisibility(View.VISIBLE);
        }
        if (8 < room_count) {
            viewList.add(v4); // add page3
            mViewPager.getAdapter().notifyDataSetChanged();
            view4 = viewList.get(3);
            Zwave_room_page[3] = (RelativeLayout) view4.findViewById(R.id.Zwave_room_page_3);
            zwave_room_rl_up_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_up_3);
            zwave_room_rl_down_3 = (RelativeLayout) view4.findViewById(R.id.zwave_relative_down_3);
            zwave_roomname_inside_3 = (TextView) view4.findViewById(R.id.zwave_roomname_inside_3);
            zwave_roomname_inside_3.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_3 = new HorizontalScrollView(this);
            zwave_room_hs_down_3 = new HorizontalScrollView(this);

            zwave_room_page_x1_page3 = new RelativeLayout(this);
            zwave_room_page_x2_page3 = new RelativeLayout(this);

            zwave_room_hs_up_3.addView(zwave_room_page_x1_page3);    // add child
            zwave_room_hs_down_3.addView(zwave_room_page_x2_page3);    // add child

            zwave_room_rl_up_3.addView(zwave_room_hs_up_3);    // add scrollview
            zwave_room_rl_down_3.addView(zwave_room_hs_down_3);    // add scrollview

            Zwave_room_page[3].setVisibility(View.VISIBLE);
            zwave_room_rl_up_3.setVisibility(View.VISIBLE);
            zwave_room_rl_down_3.setVisibility(View.VISIBLE);
        }
        if (12 < room_count) {
            viewList.add(v5); // add page4
            mViewPager.getAdapter().notifyDataSetChanged();
            view5 = viewList.get(4);
            Zwave_room_page[4] = (RelativeLayout) view5.findViewById(R.id.Zwave_room_page_4);
            zwave_room_rl_up_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_up_4);
            zwave_room_rl_down_4 = (RelativeLayout) view5.findViewById(R.id.zwave_relative_down_4);
            zwave_roomname_inside_4 = (TextView) view5.findViewById(R.id.zwave_roomname_inside_4);
            zwave_roomname_inside_4.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_4 = new HorizontalScrollView(this);
            zwave_room_hs_down_4 = new HorizontalScrollView(this);

            zwave_room_page_x1_page4 = new RelativeLayout(this);
            zwave_room_page_x2_page4 = new RelativeLayout(this);

            zwave_room_hs_up_4.addView(zwave_room_page_x1_page4);    // add child
            zwave_room_hs_down_4.addView(zwave_room_page_x2_page4);    // add child

            zwave_room_rl_up_4.addView(zwave_room_hs_up_4);    // add scrollview
            zwave_room_rl_down_4.addView(zwave_room_hs_down_4);    // add scrollview

            Zwave_room_page[4].setVisibility(View.VISIBLE);
            zwave_room_rl_up_4.setVisibility(View.VISIBLE);
            zwave_room_rl_down_4.setVisibility(View.VISIBLE);
        }
        if (16 < room_count) {
            viewList.add(v6); // add page5
            mViewPager.getAdapter().notifyDataSetChanged();
            view6 = viewList.get(5);
            Zwave_room_page[5] = (RelativeLayout) view6.findViewById(R.id.Zwave_room_page_5);
            zwave_room_rl_up_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_up_5);
            zwave_room_rl_down_5 = (RelativeLayout) view6.findViewById(R.id.zwave_relative_down_5);
            zwave_roomname_inside_5 = (TextView) view6.findViewById(R.id.zwave_roomname_inside_5);
            zwave_roomname_inside_5.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_5 = new HorizontalScrollView(this);
            zwave_room_hs_down_5 = new HorizontalScrollView(this);

            zwave_room_page_x1_page5 = new RelativeLayout(this);
            zwave_room_page_x2_page5 = new RelativeLayout(this);

            zwave_room_hs_up_5.addView(zwave_room_page_x1_page5);    // add child
            zwave_room_hs_down_5.addView(zwave_room_page_x2_page5);    // add child

            zwave_room_rl_up_5.addView(zwave_room_hs_up_5);    // add scrollview
            zwave_room_rl_down_5.addView(zwave_room_hs_down_5);    // add scrollview

            Zwave_room_page[5].setVisibility(View.VISIBLE);
            zwave_room_rl_up_5.setVisibility(View.VISIBLE);
            zwave_room_rl_down_5.setVisibility(View.VISIBLE);
        }
        if (20 < room_count) {
            viewList.add(v7); // add page6
            mViewPager.getAdapter().notifyDataSetChanged();
            view7 = viewList.get(6);
            Zwave_room_page[6] = (RelativeLayout) view7.findViewById(R.id.Zwave_room_page_6);
            zwave_room_rl_up_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_up_6);
            zwave_room_rl_down_6 = (RelativeLayout) view7.findViewById(R.id.zwave_relative_down_6);
            zwave_roomname_inside_6 = (TextView) view7.findViewById(R.id.zwave_roomname_inside_6);
            zwave_roomname_inside_6.setTypeface(font);

            // add horizontalScrollView
            zwave_room_hs_up_6 = new HorizontalScrollView(this);
            zwave_room_hs_down_6 = new HorizontalScrollView(this);

            zwave_room_page_x1_page6 = new RelativeLayout(this);
            zwave_room_page_x2_page6 = new RelativeLayout(this);

            zwave_room_hs_up_6.addView(zwave_room_page_x1_page6);    // add child
            zwave_room_hs_down_6.addView(zwave_room_page_x2_page6);    // add child

            zwave_room_rl_up_6.addView(zwave_room_hs_up_6);    // add scrollview
            zwave_room_rl_down_6.addView(zwave_room_hs_down_6);    // add scrollview

            Zwave_room_page[6].setVisibility(View.VISIBLE);
            zwave_room_rl_up_6.setVisibility(View.VISIBLE);
            zwave_room_rl_down_6.setVisibility(View.VISIBLE);
        }



        // Runs after every page is in viewList, so it sees the final page count.
        initDot();
        // get device power & alarm state
        String key = cd.camId + "room";
        // Loaded lazily, once per process. The default is a serialized empty HashMap, so a first
        // run yields an empty map. On IOException nodeID_map stays null, which the checks below
        // and at the end of the method handle.
        if (shareData.nodeID_map == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", MODE_PRIVATE);
            try {
                shareData.nodeID_map = (Map) ObjectSerializer.deserialize(
                        sharedPreferences.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != shareData.nodeID_map)
            powerAlarmState_map = shareData.nodeID_map.get(key);
        // With no stored state for this camera, start empty; the loop fills it and it is saved at
        // the end.
        if (null == powerAlarmState_map)
            powerAlarmState_map = new HashMap<String, Integer[]>();
        // Slot x uses room_list index x, except the last slot, which uses index 0. So room_list
        // must hold at least room_count entries, with room 0 at index 0.
        for (int x = 1; x <= room_count; x++) {
            // like room1 room2 room3 room4
            int j = x;
            if (x == room_count) {
                // room 0 (other devices) goes in the last slot
                j = 0;
            }
            ZwaveRoomInfoData data = room_list.get(j); // room info,like living_room, bed_room...
            int room_id = data.room_id;


            String uniID = room_id + "";// room id

            int powerState = 1;
            int alarmState = 1;
            // A room seen for the first time defaults to power on and alarm on (1, 1). It is
            // stored now so it gets persisted.
            Integer[] state = powerAlarmState_map.get(uniID);
            if (null == state) {
                state = new Integer[2];
                powerState = 1;
                alarmState = 1;
                state[0] = Integer.valueOf(powerState);
                state[1] = Integer.valueOf(alarmState);
                powerAlarmState_map.put(uniID, state);
            } else {
                powerState = state[0];
                alarmState = state[1];
            }

            int enable = checkPowerBtnStaus(data, powerState);// -1 disables the power button, 1 flips the stored power state
            // state is the array held in powerAlarmState_map, so flipping state[0] changes the
            // stored value too. It is written out at once.
            if (1 == enable) {
                if (1 == powerState) {
                    powerState = 0;
                    state[0] = powerState;
                } else {
                    powerState = 1;
                    state[0] = powerState;
                }
                writeSettingsToFile();
            }

            // page that holds this room's controls, four rooms per page
            View pageView;
            // Slot x belongs to pager page (x + 3) / 4 at viewList index 1, 2, 3 and so on. For
            // example, slot 5 is on viewList index 2.
            if (x != 0 && 4 >= x) { /// Button of 1st page
                pageView = viewList.get(1);
            } else if (4 < x && x <= 8) {
                pageView = viewList.get(2);
            } else if (8 < x && x <= 12) {
                pageView = viewList.get(3);
            } else if (12 < x && x <= 16) {
                pageView = viewList.get(4);
            } else if (16 < x && x <= 20) {
                pageView = viewList.get(5);
            } else if (20 < x && x <= 24) {
                pageView = viewList.get(6);
            } else if (24 < x && x <= 28) {
                pageView = viewList.get(7);
            } else if (28 < x && x <= 32) {
                pageView = viewList.get(8);
            } else if (32 < x && x <= 36) {
                pageView = viewList.get(9);
            } else if (36 < x && x <= 40) {
                pageView = viewList.get(10);
            } else if (40 < x && x <= 44) {
                pageView = viewList.get(11);
            } else {
                pageView = null;
            }

            // Room_item, the id_* tables and every per-slot button array are indexed by the slot
            // x, not by room id.
            Room_item[x] = (RelativeLayout) pageView.findViewById(id_room_item[x]);

            if (null != Room_item[x]) {

                Room_item[x].setVisibility(View.VISIBLE);

                Room_main_progress_button[x] = (Button) pageView.findViewById(id_Room_main_progress_button[x]);

                Room_main_progress_button[x].setVisibility(View.GONE);

            }

            // Comma-separated pairs: [0] temperature and [1] its unit, [2] humidity and [3] its
            // unit, [4] luminance and [5] its unit. The split needs at least six fields.
            String sensorValue = getSensorValueForSingleRoom(data);
            String Temp0 = "";
            String Temp2 = "";
            String humidity0 = "";
            String humidity2 = "";
            String luminance0 = "";
            String luminance2 = "";

            String[] values = sensorValue.split(",");
            // A value containing "-1" means no reading; both value and unit are blanked, which
            // later hides the unit badge.
            if (values[0].contains("-1")) {
                Temp0 = "";
                Temp2 = "";
            } else {
                Temp0 = values[0];
                Temp2 = values[1];
            }
            if (values[2].contains("-1")) {
                humidity0 = "";
                humidity2 = "";
            } else {
                humidity0 = values[2];
                humidity2 = values[3];
            }
            if (values[4].contains("-1")) {
                luminance0 = "";
                luminance2 = "";
            } else {
                luminance0 = values[4];
                luminance2 = values[5];
            }

            font = AppUtils.getTypefaceByCustom(getAssets());

            Room_main_button[x] = (Button) pageView.findViewById(id_main_button[x]);
            if (null != Room_main_button[x]) {
                // The second argument tells the shared listener which control of the slot it
                // serves: 1 main, 2 power, 3 alarm.
                Room_main_button[x].setOnClickListener(new RoomButtonClickListener(x, 1, data.room_name));
                Room_main_button[x].setText(data.room_name);
                Room_main_button[x].setMaxWidth(100);
                Room_main_button[x].setEllipsize(TextUtils.TruncateAt.END);
                Room_main_button[x].setTypeface(font);
            }

            Room_power_button[x] = (Button) pageView.findViewById(id_power_button[x]);
            if (null != Room_power_button[x]) {
                // A disabled power button still gets its drawable and click listener below; only
                // setEnabled(false) blocks taps.
                if (-1 == enable) {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_disable);
                    Room_power_button[x].setEnabled(false);
                } else if (1 == powerState) {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                } else {
                    Room_power_button[x].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                }
                Room_power_button[x].setOnClickListener(new RoomButtonClickListener(x, 2, "none"));
            }

            Room_alarm_button[x] = (Button) pageView.findViewById(id_alarm_button[x]);
            if (null != Room_alarm_button[x]) {
                if (1 == alarmState)
                    Room_alarm_button[x].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                else
                    Room_alarm_button[x].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                Room_alarm_button[x].setOnClickListener(new RoomButtonClickListener(x, 3, "none"));
            }

            Room_temperature_text[x] = (TextView) pageView.findViewById(id_temperature_text[x]);
            if (null != Room_temperature_text[x]) {
                // With no reading, the empty string is shown rather than parsed, since
                // parseDouble("") would throw.
                if (Temp0.equals("") && !Temp2.contains("-1")) {
                    Room_temperature_text[x].setText(Temp0);
                } else {
                    double temperature = Double.parseDouble(Temp0);
                    // Rounds after converting. For example, 77 °F gives (77 − 32) × 5 / 9 = 25 °C.
                    // Temp2 is updated so the click listener gets the unit actually shown.
                    if (Temp2.equals("°F") && 1 == cd.temperature_scale_is_Celsius) { // change to Celsius
                        temperature = (int) Math.round((temperature - 32) * 5.0 / 9.0); // convert Fahrenheit to Celsius
                        Temp2 = "°C";
                    }

                    // For example, 25 °C gives 25 × 9 / 5 + 32 = 77 °F. Only one of the two
                    // conversions can apply, because each needs the opposite unit.
                    if (Temp2.equals("°C") && 0 == cd.temperature_scale_is_Celsius) { // change to Fahrenheit
                        temperature = (int) Math.round((temperature * 9.0 / 5.0) + 32); // convert Celsius to Fahrenheit
                        Temp2 = "°F";
                    }

                    // Shown as a whole number with no unit; the unit comes from the temperature
                    // scale badge below.
                    Room_temperature_text[x].setText(String.valueOf((int) temperature));
                }
                Room_temperature_text[x].setTypeface(font);
                Room_temperature_text[x].setClickable(true);
                Room_temperature_text[x].setFocusable(true);
                Room_temperature_text[x].setOnClickListener(new RoomTempClickListener(x, Temp0, Temp2, data));
            }
            Room_humidity_text[x] = (TextView) pageView.findViewById(id_humidity_text[x]);
            if (null != Room_humidity_text[x]) {
                Room_humidity_text[x].setText(humidity0);
                Room_humidity_text[x].setTypeface(font);
            }
            Room_luminance_text[x] = (TextView) pageView.findViewById(id_luminance_text[x]);
            if (null != Room_luminance_text[x]) {
                Room_luminance_text[x].setText(luminance0);
                Room_luminance_text[x].setTypeface(font);
            }
            font = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
            Room_temperature_scale[x] = (Button) pageView.findViewById(id_temperature_scale[x]);
            if (null != Room_temperature_scale[x]) {

                // The badge follows the camera's scale setting, matching the converted value
                // above. It is hidden when the sensor gave no unit.
                if (1 == cd.temperature_scale_is_Celsius) //celsius
                    Room_temperature_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_c_scale));
                else
                    Room_temperature_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_temperature_f_scale));

                if (Temp2.equals("")) {
                    Room_temperature_scale[x].setVisibility(View.INVISIBLE);
                }
            }
            Room_humidity_scale[x] = (Button) pageView.findViewById(id_humidity_scale[x]);
            if (null != Room_humidity_scale[x]) {

                if (humidity2.equals(""))
                    Room_humidity_scale[x].setVisibility(View.INVISIBLE);
                else {
                    // A "%" unit selects the 0–100 humidity scale; any other unit gets the other
                    // drawable.
                    if (humidity2.equalsIgnoreCase("%")) {
                        Room_humidity_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity100_scale));
                    } else {
                        Room_humidity_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_humidity_scale));
                    }
                }
            }
            Room_luminance_scale[x] = (Button) pageView.findViewById(id_luminance_scale[x]);
            if (null != Room_luminance_scale[x]) {

                if (luminance2.equals(""))
                    Room_luminance_scale[x].setVisibility(View.INVISIBLE);
                else {
                    // Same rule as humidity: "%" selects the 0–100 luminance scale.
                    if (luminance2.equalsIgnoreCase("%")) {
                        Room_luminance_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux100_scale));

                    } else {
                        Room_luminance_scale[x].setBackground(getResources().getDrawable(R.drawable.zwave_room_lux_scale));
                    }
                }
            }


        }

        // Covers the case where loading from preferences failed, so this camera's map can still be
        // stored and written.
        if (null == shareData.nodeID_map) {
            shareData.nodeID_map = new HashMap<String, Map<String, Integer[]>>();
        }
        // Stores the possibly new map object under this camera's key, then persists it with
        // defaults and flips included.
        shareData.nodeID_map.put(key, powerAlarmState_map);
        writeSettingsToFile();
        isInitUI = true;
    }

}
