package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener ,NetworkStateReceiver.NetworkStateReceiverListener , SVideoPlayer2.SimpleOnGestureListener ,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener
{

    private CameraData gatewayCameraData;

    CameraData cd;
    CameraData zwave_Camera;
    CameraData room_camera = null;
    String selete_room_camera_id;

    HorizontalScrollView zwave_room_hs_up_1,zwave_room_hs_down_1,zwave_room_hs_up_2,zwave_room_hs_down_2;
    RelativeLayout zwave_room_rl_up_1,zwave_room_rl_up_2,zwave_room_rl_up_3,zwave_room_rl_up_4,zwave_room_rl_up_5,zwave_room_rl_up_6;
    RelativeLayout zwave_room_rl_down_1,zwave_room_rl_down_2,zwave_room_rl_down_3,zwave_room_rl_down_4,zwave_room_rl_down_5,zwave_room_rl_down_6;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveParseData zData_get;

    TextView zwave_roomname_inside_1,zwave_roomname_inside_2,zwave_roomname_inside_3,
             zwave_roomname_inside_4,zwave_roomname_inside_5,zwave_roomname_inside_6;


    private TextView showTimer;
    ZwaveShareData shareData = ZwaveShareData.instance();
    ArrayList<ZwaveRoomInfoData> room_list;
    ArrayList<ZwaveAllInfoData> node_list;

    LinearLayout dotLayout;
    ViewPagerListen mViewPager;
    RelativeLayout zwave_room_page_x1_page1,zwave_room_page_x1_page2,zwave_room_page_x1_page3,zwave_room_page_x1_page4,zwave_room_page_x1_page5,zwave_room_page_x1_page6;
    RelativeLayout zwave_room_page_x2_page1,zwave_room_page_x2_page2,zwave_room_page_x2_page3,zwave_room_page_x2_page4,zwave_room_page_x2_page5,zwave_room_page_x2_page6;
    RelativeLayout []Zwave_room_page = {reserved_0,Zwave_room_page_1,Zwave_room_page_2,Zwave_room_page_3,Zwave_room_page_4,Zwave_room_page_5,Zwave_room_page_6};

    RelativeLayout zwave_x1;


    /**
     * room_count starts at -1, so no button position is remapped to room 0 until the rooms have
     * been counted.
     */
    int zwave_node_count = 0,room_count = -1;

    /**
     * Maps a room id string to [power, alarm], where each value is 0 (off) or 1 (on).
     */
    Map<String, Integer[]>powerAlarmState_map = null;

    /**
     * Set when leaving for a room camera, together with end_6666, audioPlayStarted and
     * start_rendering.
     */
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;

    /**
     * This is the click handler for one room's buttons. position is the room's slot on the pages,
     * and roomName is shown as the expanded room's title.
     */
    class RoomButtonClickListener implements View.OnClickListener
    {
        int position;
        int button_type;
        String roomName;

        // button_type:1:Camera, 2:Power, 3:Alarm
        @Override
        public void onClick(View arg0) {
            int tmp_room_camera_count = 0;
            if (!is_wait_main_room_progress_btn) {
                if(button_type == 1) {
                    // When position equals room_count, the room list is read at index 0; otherwise
                    // position is used as the index. For example, with room_count 3, position 3
                    // reads entry 0 and position 2 reads entry 2. The button and progress arrays
                    // are still indexed by the raw position.
                    int cam_id_position = (room_count == position) ? 0 : position;

                    ArrayList<CameraData> arrayList;

                    try {
                        // If NewHomeMainPage.cd or its fields are not set, the
                        // NullPointerException is caught and the camera list is looked up with
                        // this activity's cd instead.
                        arrayList = shareData.getCameraListForHome(NewHomeMainPage.cd.camId);
                    } catch (NullPointerException e) {
                        arrayList = shareData.getCameraListForHome(cd.camId);
                    }

                    tmp_room_camera_count = arrayList.size();
                    ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(cam_id_position);
                    for (int j = 0; j < zwaveRoomInfoData.num_nodes; j++)
                        for (int i = 0; i < zwave_node_count; i++) {
                            ZwaveAllInfoData zwaveAllInfoData = node_list.get(i);
                            if (zwaveRoomInfoData.room_node_id[j] == zwaveAllInfoData.node_id)  ;
                        }

                    selete_room_camera_id = zwaveRoomInfoData.cam_id;
                    for (int index00 = 0; index00 < tmp_room_camera_count; index00++) {
                        if (selete_room_camera_id.equals(arrayList.get(index00).camId)) {
                            room_camera = arrayList.get(index00);

                            // The screen switches only when the room's camera differs from the
                            // camera already being viewed.
                            if (!room_camera.camId.equals(cd.camId)) {

                                // The recording stop runs at this delay minus 100 ms and the
                                // screen switch runs at the full delay, so recording always stops
                                // 100 ms before the room camera opens. Without a pending close
                                // this is 100 ms and 200 ms; with one it is 4400 ms and 4500 ms.
                                int wait_close_rcord_time = 200;
                                if (1 == record_status) {

                                    if (record_close_status) {
                                        Toast.makeText(LiveVideoActivityZ.this, "Close recording, please wait ...", Toast.LENGTH_SHORT).show();
                                        wait_close_rcord_time = 4500;
                                    }

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            showTimer.setVisibility(View.GONE);
                                            recordingTimer.cancel();
                                            record_status = 0;
                                            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                                            // The recording file path and task use cd, the camera
                                            // being recorded, not the room camera being switched
                                            // to.
                                            path = getFileStreamPath(cd.camId).toString();
                                            new support_recording().execute(cd.camId);
                                            stopRecording();
                                        }
                                    }, wait_close_rcord_time - 100);
                                }

                                // Set before the delayed switch, so taps on any room button are
                                // ignored during the wait. The outer check in onClick reads this
                                // flag.
                                is_wait_main_room_progress_btn = true;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                        // The connection is paused and update listening is removed
                                        // first, so this screen stops handling live data while the
                                        // room camera activity runs.
                                        pauseConnection();
                                        unRegisterUpdateListener();
                                        end = true;
                                        end_6666 = true;
                                        audioPlayStarted = false;
                                        start_rendering = false;
                                        // Shared data is filled in before the room camera activity
                                        // starts, so that activity can read the current device and
                                        // room data.
                                        shareData.zData_for_live_use = zData_get;
                                        shareData.deviceData = zData_get;
                                        shareData.roomData = zRoomData_get;

                                        Log.i("LiveVideoActivityZ", "position: " + position);

                                        // The channel for the room's camera is created before the
                                        // activity that shows it is started.
                                        createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);

                                        Intent i = new Intent();
                                        Bundle b = new Bundle();
                                        b.putSerializable("room_camera", room_camera);
                                        b.putSerializable("zRoomData_get", zRoomData_get);
                                        // The gateway camera is passed when one is set; otherwise
                                        // zwave_Camera is passed.
                                        b.putSerializable("zwave_Camera", (gatewayCameraData != null) ? gatewayCameraData : zwave_Camera);
                                        b.putInt("used_room_number", position);
                                        i.putExtras(b);
                                        i.setClass(LiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
                                        // Request code 2 identifies the return from the room
                                        // camera screen.
                                        startActivityForResult(i, 2);
                                    }
                                }, wait_close_rcord_time);

                                // Returning here skips the inline room expansion, because the room
                                // camera opens in its own activity instead.
                                return;
                            }
                            // The matching camera is the one already shown, so the loop stops and
                            // the room's devices are expanded on this page instead.
                            break;
                        }
                    }

                    mViewPager.setClickable(false);
                    mViewPager.setFocusable(false);

                    Button bbb1 = new Button(LiveVideoActivityZ.this);
                    Button bbb2 = new Button(LiveVideoActivityZ.this);
                    Button bbb3 = new Button(LiveVideoActivityZ.this);
                    Button bbb4 = new Button(LiveVideoActivityZ.this);
                    Button bbb5 = new Button(LiveVideoActivityZ.this);
                    Button bbb6 = new Button(LiveVideoActivityZ.this);

                    bbb1.setBackgroundResource(R.drawable.button_room_back);
                    bbb2.setBackgroundResource(R.drawable.button_room_back);
                    bbb3.setBackgroundResource(R.drawable.button_room_back);
                    bbb4.setBackgroundResource(R.drawable.button_room_back);
                    bbb5.setBackgroundResource(R.drawable.button_room_back);
                    bbb6.setBackgroundResource(R.drawable.button_room_back);

                    RelativeLayout.LayoutParams z_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    z_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    z_params.addRule(RelativeLayout.ALIGN_TOP);

                    bbb1.setLayoutParams(z_params);
                    bbb2.setLayoutParams(z_params);
                    bbb3.setLayoutParams(z_params);
                    bbb4.setLayoutParams(z_params);
                    bbb5.setLayoutParams(z_params);
                    bbb6.setLayoutParams(z_params);

                    // Paging and the page dots are turned off while a single room is expanded. The
                    // back button below turns them on again.
                    mViewPager.setScrollble(false);
                    dotLayout.setVisibility(View.INVISIBLE);
                        // Each group of four positions is drawn on one room page: 1-4 on page 1,
                        // 5-8 on page 2, and so on up to 21-24 on page 6. For example, position 7
                        // uses page 2. Position 0, or any position above 24, matches no branch and
                        // expands nothing.
                        if(0<position && 4>=position)
                    {
                        zwave_roomname_inside_1.setText(roomName);
                        showAllDeviceForSingleRoom(position, zwave_room_page_x1_page1, zwave_room_page_x2_page1);

                        // Only page 1 delays its scroll reset by 100 ms, which lets the visibility
                        // changes below take effect first. Pages 2-6 reset immediately.
                        new Handler().postDelayed(() -> {
                            zwave_room_hs_up_1.scrollTo(0, 0);
                            zwave_room_hs_down_1.scrollTo(0, 0);
                        }, 100);

                        Zwave_room_page[1].setVisibility(View.GONE);
                        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_1.setVisibility(View.VISIBLE);


                        // The back button restores the room page and paging, removes pending
                        // device buttons from zwave_x1, and clears the device wait flag.
                        bbb1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[1].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_1.setVisibility(View.GONE);
                                zwave_room_rl_down_1.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    // Entries without a start time are skipped and left in the
                                    // map.
                                    if (null == btn_systime) continue;
                                    // A running scale animation is cancelled before its button is
                                    // removed.
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    // The button is removed only while zwave_x1 is still its
                                    // parent.
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_1.addView(bbb1);
                    }
                    else if(4<position && 8>=position)
                    {
                        zwave_roomname_inside_2.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);
                        Zwave_room_page[2].setVisibility(View.GONE);
                        zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_2.setVisibility(View.VISIBLE);
                        zwave_room_hs_up_2.scrollTo(0,0);
                        zwave_room_hs_down_2.scrollTo(0,0);


                        bbb2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[2].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_2.setVisibility(View.GONE);
                                zwave_room_rl_down_2.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_2.addView(bbb2);
                    }
                    else if(8<position && 12>=position)
                    {
                        zwave_roomname_inside_3.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
                        Zwave_room_page[3].setVisibility(View.GONE);
                        zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_3.scrollTo(0,0);
                        zwave_room_rl_down_3.scrollTo(0,0);


                        bbb3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[3].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_3.setVisibility(View.GONE);
                                zwave_room_rl_down_3.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_3.addView(bbb3);
                    }
                    else if(12<position && 16>=position)
                    {
                        zwave_roomname_inside_4.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);
                        Zwave_room_page[4].setVisibility(View.GONE);
                        zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_4.scrollTo(0,0);
                        zwave_room_rl_down_4.scrollTo(0,0);

                        bbb4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[4].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_4.setVisibility(View.GONE);
                                zwave_room_rl_down_4.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                 btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_4.addView(bbb4);
                    }
                    else if(16<position && 20>=position)
                    {
                        zwave_roomname_inside_5.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);
                        Zwave_room_page[5].setVisibility(View.GONE);
                        zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_5.scrollTo(0,0);
                        zwave_room_rl_down_5.scrollTo(0,0);

                        bbb5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[5].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_5.setVisibility(View.GONE);
                                zwave_room_rl_down_5.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_5.addView(bbb5);
                    }
                    else if(20<position && 24>=position)
                    {
                        zwave_roomname_inside_6.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);
                        Zwave_room_page[6].setVisibility(View.GONE);
                        zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_up_6.scrollTo(0,0);
                        zwave_room_rl_down_6.scrollTo(0,0);

                        bbb6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Zwave_room_page[6].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_6.setVisibility(View.GONE);
                                zwave_room_rl_down_6.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                for (Button key : btn_waittime_map.keySet()) {
                                    Long btn_systime = btn_waittime_map.get(key);
                                    if (null == btn_systime) continue;
                                    if (scaleXDevice != null  && scaleXDevice.isRunning())
                                        scaleXDevice.cancel();
                                    if (zwave_x1 == key.getParent())
                                        zwave_x1.removeView(key);
                                    btn_waittime_map.remove(key);
                                }
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_6.addView(bbb6);
                    }
                    Log.i("LiveVideoActivityZ", "camera not exists");

                }
                else if(button_type == 2)
                {
                    if (!is_wait_main_room_progress_btn) {
                        int pos00 = (room_count == position) ? 0 : position;
                        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(pos00);
                        String roomID = "" + zwaveRoomInfoData.room_id;
                        boolean isON;

                        // index 0 holds the room's power state
                        Integer[] tmp_pair_array = powerAlarmState_map.get(roomID);
                        // A stored 1 toggles to 0 (off); any other value toggles to 1 (on).
                        if (1 == tmp_pair_array[0]) {
                            current_power_on_off = false;
                            tmp_pair_array[0] = 0;
                            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                            isON = false;
                            Log.i("LiveVideoActivityZ", "All Power Off in room name : " + zwaveRoomInfoData.room_name);
                        } else {
                            current_power_on_off = true;
                            tmp_pair_array[0] = 1;
                            Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                            isON = true;
                            Log.i("LiveVideoActivityZ", "All Power On in room name : " + zwaveRoomInfoData.room_name);
                        }
                        // The wait spinner and the tap lock start only when this call returns a
                        // positive count. With 0, taps stay enabled, but the new state is still
                        // saved below.
                        int num_try = changePowerSwitchStatus(zwaveRoomInfoData, isON);
                        if (num_try > 0) {
                            AnimationDrawable mWaitProgAnim = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                            // A spinner that is already running is not restarted, so its start
                            // time is not reset.
                            if(!mWaitProgAnim.isRunning()) {
                                mWaitProgAnim.start();
                                Room_main_progress_button[position].setVisibility(View.VISIBLE);
                                room_progressBtn_wait_systime = System.currentTimeMillis();
                                is_wait_main_room_progress_btn = true;
                                current_room_progressBtn = Room_main_progress_button[position];
                                isAlarmBtn = false;
                            }
                        }
                        writeSettingsToFile();
                    }
                }
                else if(button_type == 3)
                {
                    if (!is_wait_main_room_progress_btn) {
                        int pos00 = (room_count == position) ? 0 : position;
                        ZwaveRoomInfoData zwaveRoomInfoData = room_list.get(pos00);
                        String roomID = "" + zwaveRoomInfoData.room_id;
                        // This name refers to the same map as powerAlarmState_map, so changes made
                        // through it are visible through the field.
                        Map<String, Integer[]> tmp_powerAlarm_map = powerAlarmState_map;

                        // index 1 holds the room's alarm state
                        Integer[] tmp_pair_array = tmp_powerAlarm_map.get(roomID);
                        if (1 == tmp_pair_array[1]) {
                            tmp_pair_array[1] = 0;
                            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                            Log.i("Qoo", "Alarm disable ! ");
                        } else {
                            tmp_pair_array[1] = 1;
                            Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                            Log.i("Qoo", "Alarm enable ! ");
                        }
                        // Unlike power, the alarm toggle always notifies, saves, and then starts
                        // the spinner wait.
                        updateAlarmNotificationStatus();
                        writeSettingsToFile();

                        AnimationDrawable mWaitProgAnim = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                        if(!mWaitProgAnim.isRunning()) {
                            mWaitProgAnim.start();
                            Room_main_progress_button[position].setVisibility(View.VISIBLE);
                            room_progressBtn_wait_systime = System.currentTimeMillis();
                            is_wait_main_room_progress_btn = true;
                            current_room_progressBtn = Room_main_progress_button[position];
                            // The alarm button and its state array are kept, together with
                            // isAlarmBtn, for whatever code ends this room's wait.
                            current_room_alarmBtn = Room_alarm_button[position];
                            current_room_stateArray = tmp_pair_array;
                            isAlarmBtn = true;
                        }
                    }

                }
            }
        }
    }

    String path;
    /**
     * A value of 1 means recording is running. Switching to a room camera stops it first.
     */
    int record_status = 0;
    ImageView irecord,irecord_landspace;
    Timer recordingTimer;
    /**
     * When true, the camera switch waits 4.5 s instead of 0.2 s, and a wait message is shown.
     */
    boolean record_close_status = false;

    Bundle bundle;
    Intent intent;
    boolean start_rendering = false;

    /**
     * The time the current room spinner was started, in System.currentTimeMillis() units.
     */
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;
    boolean current_power_on_off = false;

    /**
     * Maps device buttons to the time their wait began. Leaving an expanded room clears these
     * entries.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;
    /**
     * While true, every room button click is ignored.
     */
    boolean is_wait_main_room_progress_btn = false;

    ObjectAnimator scaleXDevice;
}
