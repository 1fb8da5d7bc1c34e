package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Live view of a gateway camera whose rooms are spread over pager pages. A room button either
 * opens that room's own camera or expands the room's devices in place.
 */
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener, TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {
    LinearLayout dotLayout;
    private CameraData gatewayCameraData;
    ViewPagerListen mViewPager;
    ArrayList<ZwaveAllInfoData> node_list;
    String selete_room_camera_id;
    private TextView showTimer;
    HorizontalScrollView zwave_room_hs_down_1;
    HorizontalScrollView zwave_room_hs_down_2;
    HorizontalScrollView zwave_room_hs_up_1;
    HorizontalScrollView zwave_room_hs_up_2;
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
    RelativeLayout zwave_room_rl_down_1;
    RelativeLayout zwave_room_rl_down_2;
    RelativeLayout zwave_room_rl_down_3;
    RelativeLayout zwave_room_rl_down_4;
    RelativeLayout zwave_room_rl_down_5;
    RelativeLayout zwave_room_rl_down_6;
    RelativeLayout zwave_room_rl_up_1;
    RelativeLayout zwave_room_rl_up_2;
    RelativeLayout zwave_room_rl_up_3;
    RelativeLayout zwave_room_rl_up_4;
    RelativeLayout zwave_room_rl_up_5;
    RelativeLayout zwave_room_rl_up_6;
    TextView zwave_roomname_inside_1;
    TextView zwave_roomname_inside_2;
    TextView zwave_roomname_inside_3;
    TextView zwave_roomname_inside_4;
    TextView zwave_roomname_inside_5;
    TextView zwave_roomname_inside_6;
    RelativeLayout zwave_x1;

    CameraData room_camera = null;

    /**
     * Only a value of 1 makes opening a room camera stop the recording timer first.
     */
    int record_status = 0;
    boolean end = false;

    ZwaveShareData shareData = ZwaveShareData.instance();
    ZwaveParseData zData_get;
    int zwave_node_count = 0;
    /**
     * Stays -1 until rooms are counted. While it is -1 no slot equals it, so no click is
     * redirected to room 0.
     */
    int room_count = -1;
    ZwaveRoomInfoData zRoomData_get;
    ArrayList<ZwaveRoomInfoData> room_list;
    Map<String, Integer[]> powerAlarmState_map = null;
    /**
     * Index 0 is reserved_0, so page numbers 1 to 6 index this array directly.
     */
    RelativeLayout[] Zwave_room_page = new RelativeLayout[]{reserved_0,
            Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3,
            Zwave_room_page_4, Zwave_room_page_5,Zwave_room_page_6};
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    ObjectAnimator scaleXDevice;
    Timer recordingTimer;
    boolean is_wait_progress_btn = false;
    boolean is_wait_main_room_progress_btn = false;
    long room_progressBtn_wait_systime = 0;
    Button current_room_progressBtn = null;
    boolean isAlarmBtn = false;
    Integer[] current_room_stateArray = null;
    Button current_room_alarmBtn = null;
    boolean current_power_on_off = false;
    boolean record_close_status = false;
    /**
     * Shadowed inside RoomButtonClickListener and its anonymous Runnables, where position means
     * the button's slot instead.
     */
    private int position = 0;


 /**
  * Click handler for one room slot. button_type 1 opens the room's camera or its device panel, 2
  * toggles power for the whole room, and 3 toggles the room alarm.
  */
 class RoomButtonClickListener implements View.OnClickListener {
        int position;
        int button_type ;
        String roomName;

        @Override
        public void onClick(View v) {
            // While a room-wide power, alarm or camera action is pending, every room button
            // ignores clicks.
            if(is_wait_main_room_progress_btn) {
                return;
            }
            if (button_type == 1) {
                ArrayList<CameraData> deviceList = shareData.getCameraListForHome(gatewayCameraData.camId);
                int device_count = deviceList.size();

                int room_index = position;
                // The slot equal to room_count wraps to room 0. For example, with room_count 3,
                // slot 3 reads room_list.get(0), while slots 1 and 2 read their own index.
                if (room_count == position) {
                    room_index = 0;
                }

                ZwaveRoomInfoData tempRoomData = room_list.get(room_index);
                // Walks the room's nodes against the node list; the values read are not used.
                for (int i = 0; i < tempRoomData.num_nodes; i++) {
                    for (int j = 0; j < zwave_node_count; j++) {
                        ZwaveAllInfoData FindNodeData = node_list.get(j);
                        int room_node_id = tempRoomData.room_node_id[i];
                        int node_id = FindNodeData.node_id;
                    }
                }

                selete_room_camera_id = tempRoomData.cam_id;

                boolean isRoomCamExist2 = false;

                // If no device matches, room_camera keeps whatever it held from an earlier click.
                for (int j = 0; j < device_count; j++) {
                    if (selete_room_camera_id.equals(deviceList.get(j).camId)) {
                        room_camera = deviceList.get(j);
                        // A room whose camera is the gateway camera itself does not count as a
                        // separate room camera. It takes the in-place device panel path below,
                        // though room_camera is still set to it.
                        if(!room_camera.camId.equals(gatewayCameraData.camId)) {
                            isRoomCamExist2 = true;
                        }
                        break;
                    }
                }

                if (isRoomCamExist2) {

                    // The room camera opens after this delay: 200 ms normally, or 4500 ms when a
                    // recording is being closed, to give that time to finish.
                    int waitupload_progressBar_time = 200;
                    if(1==record_status){
                        if(record_close_status) {
                            waitupload_progressBar_time = 4500;
                            Toast.makeText(TuyaLiveVideoActivityZ.this,"Close recording, please wait ...",Toast.LENGTH_SHORT).show();
                        }

                        Handler timer_run = new Handler();
                        Runnable timer_stop = new Runnable() {
                            public void run() {
                                showTimer.setVisibility(View.GONE);
                                recordingTimer.cancel();
                            }
                        };
                        // The recording timer is stopped 100 ms before the launch runnable fires,
                        // that is at 100 ms or 4400 ms.
                        timer_run.postDelayed(timer_stop, waitupload_progressBar_time-100);


                    }

                    // Set before the delay starts, so any room button clicked during the wait hits
                    // the early return at the top of onClick.
                    is_wait_main_room_progress_btn = true;
                    Handler the_handle = new Handler();
                    Runnable the_runnable = new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The live connection is paused and this screen stops taking
                                // device updates before the room camera activity starts. end marks
                                // that this screen is being left.
                                pauseConnection();
                            } catch (SocketException e) {
                                e.printStackTrace();
                            }

                            unRegisterUpdateListener();
                            end = true;
                            // Parsed device and room data are handed over through the shared
                            // singleton before the new activity is started.
                            shareData.zData_for_live_use = zData_get;
                            shareData.deviceData = zData_get;
                            shareData.roomData = zRoomData_get;

                            // Inside this Runnable, position resolves to
                            // RoomButtonClickListener.position, not the activity's private
                            // position field, which this class shadows. The log and the
                            // used_room_number extra both carry the clicked slot.
                            Log.i("TuyaLiveVideoActivityZ", "position: " + position);
                            createChannel(room_camera.camId, VideoChannelManager.ChannelStatus.NORMAL);
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("room_camera", room_camera);
                            mBundle.putSerializable("zRoomData_get", zRoomData_get);
                            mBundle.putSerializable("zwave_Camera", gatewayCameraData);
                            // This is the slot position, not room_index. So the last slot sends
                            // room_count even though its room data came from room_list index 0.
                            mBundle.putInt("used_room_number", position);
                            intent.putExtras(mBundle);
                            intent.setClass(TuyaLiveVideoActivityZ.this,
                                    LiveVideoActivityForRoomCamera.class);

                            // Request code 2 identifies the room camera screen's result.
                            startActivityForResult(intent, 2);
                        }
                    };

                    the_handle.postDelayed(the_runnable, waitupload_progressBar_time);

                } else {
                    mViewPager.setClickable(false);
                    mViewPager.setFocusable(false);

                    Button back_btn1 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn2 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn3 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn4 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn5 = new Button(TuyaLiveVideoActivityZ.this);
                    Button back_btn6 = new Button(TuyaLiveVideoActivityZ.this);
                    back_btn1.setBackgroundResource(R.drawable.button_room_back);
                    back_btn2.setBackgroundResource(R.drawable.button_room_back);
                    back_btn3.setBackgroundResource(R.drawable.button_room_back);
                    back_btn4.setBackgroundResource(R.drawable.button_room_back);
                    back_btn5.setBackgroundResource(R.drawable.button_room_back);
                    back_btn6.setBackgroundResource(R.drawable.button_room_back);


                    final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    param.addRule(RelativeLayout.ALIGN_TOP);

                    back_btn1.setLayoutParams(param);
                    back_btn2.setLayoutParams(param);
                    back_btn3.setLayoutParams(param);
                    back_btn4.setLayoutParams(param);
                    back_btn5.setLayoutParams(param);
                    back_btn6.setLayoutParams(param);



                    // Paging and the page dots stay off until the back button restores them.
                    mViewPager.setScrollble(false);
                    dotLayout.setVisibility(View.INVISIBLE);
                    // Four room slots share one page. Slots 1-4 use page 1, 5-8 page 2, and so on
                    // up to 21-24 on page 6; slot 7, for example, opens page 2. Other slot values
                    // select no page.
                    if (0 < position && 4 >= position) {
                        zwave_roomname_inside_1.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page1,zwave_room_page_x2_page1);

                        // The scroll reset for page 1 is posted 100 ms later, so it runs after the
                        // visibility changes below have been applied.
                        Handler handler2 = new Handler();
                        Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                zwave_room_hs_up_1.scrollTo(0, 0);
                                zwave_room_hs_down_1.scrollTo(0, 0);
                            }
                        };
                        handler2.postDelayed(runnable2, 100);


                        // The room overview for this page is hidden while the room's own device
                        // rows are shown.
                        Zwave_room_page[1].setVisibility(View.GONE);
                        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_1.setVisibility(View.VISIBLE);


                        back_btn1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Zwave_room_page[1].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_1.setVisibility(View.GONE);
                                zwave_room_rl_down_1.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);

                                // Leaving the room drops every button with a pending wait time
                                // from btn_waittime_map. Any running scale animation is cancelled,
                                // and the button is detached only if zwave_x1 is its parent.
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {
                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                // Cleared after the pending buttons are dropped, so no
                                // device-level wait survives leaving the room.
                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_1.addView(back_btn1);

                    } else if (4 < position && 8 >= position) {
                        zwave_roomname_inside_2.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page2,zwave_room_page_x2_page2);

                        Zwave_room_page[2].setVisibility(View.GONE);
                        zwave_room_rl_up_2.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_2.setVisibility(View.VISIBLE);

                        zwave_room_hs_up_2.scrollTo(0,0);
                        zwave_room_hs_down_2.scrollTo(0,0);

                        back_btn2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[2].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_2.setVisibility(View.GONE);
                                zwave_room_rl_down_2.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);

                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_2.addView(back_btn2);

                    } else if (8 < position && 12 >= position) {

                        zwave_roomname_inside_3.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page3,zwave_room_page_x2_page3);
                        Zwave_room_page[3].setVisibility(View.GONE);
                        zwave_room_rl_up_3.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_3.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_3.scrollTo(0,0);
                        zwave_room_rl_down_3.scrollTo(0,0);

                        back_btn3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[3].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_3.setVisibility(View.GONE);
                                zwave_room_rl_down_3.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }

                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_3.addView(back_btn3);

                    } else if (12 < position && 16 >= position) {
                        zwave_roomname_inside_4.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page4,zwave_room_page_x2_page4);

                        Zwave_room_page[4].setVisibility(View.GONE);
                        zwave_room_rl_up_4.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_4.setVisibility(View.VISIBLE);


                        zwave_room_rl_up_4.scrollTo(0,0);
                        zwave_room_rl_down_4.scrollTo(0,0);

                        back_btn4.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[4].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_4.setVisibility(View.GONE);
                                zwave_room_rl_down_4.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });
                        zwave_room_rl_up_4.addView(back_btn4);

                    } else if (16 < position && 20 >= position) {
                        zwave_roomname_inside_5.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page5,zwave_room_page_x2_page5);

                        Zwave_room_page[5].setVisibility(View.GONE);
                        zwave_room_rl_up_5.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_5.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_5.scrollTo(0,0);
                        zwave_room_rl_down_5.scrollTo(0,0);



                        back_btn5.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[5].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_5.setVisibility(View.GONE);
                                zwave_room_rl_down_5.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });

                        zwave_room_rl_up_5.addView(back_btn5);

                    }else if (20 < position && 24 >= position) {
                        zwave_roomname_inside_6.setText(roomName);
                        showAllDeviceForSingleRoom(position,zwave_room_page_x1_page6,zwave_room_page_x2_page6);

                        Zwave_room_page[6].setVisibility(View.GONE);
                        zwave_room_rl_up_6.setVisibility(View.VISIBLE);
                        zwave_room_rl_down_6.setVisibility(View.VISIBLE);

                        zwave_room_rl_up_6.scrollTo(0,0);
                        zwave_room_rl_down_6.scrollTo(0,0);



                        back_btn6.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Zwave_room_page[6].setVisibility(View.VISIBLE);
                                zwave_room_rl_up_6.setVisibility(View.GONE);
                                zwave_room_rl_down_6.setVisibility(View.GONE);
                                mViewPager.setScrollble(true);
                                dotLayout.setVisibility(View.VISIBLE);
                                Set<Button> set2 = btn_waittime_map.keySet();
                                for (Button tempBtn : set2) {
                                    Long tempL = btn_waittime_map.get(tempBtn);
                                    if (tempL != null) {

                                        if (scaleXDevice != null && scaleXDevice.isRunning()) {
                                            scaleXDevice.cancel();
                                        }
                                        if (zwave_x1 == tempBtn.getParent()) {
                                            zwave_x1.removeView(tempBtn);
                                        }
                                        btn_waittime_map.remove(tempBtn);
                                    }

                                }


                                is_wait_progress_btn = false;
                            }
                        });

                        zwave_room_rl_up_6.addView(back_btn6);

                    }

                    Log.i("TuyaLiveVideoActivityZ", "camera not exists");
                }
            } else if(button_type == 2){
                if(is_wait_main_room_progress_btn) {
                    return;
                }

                int room_index = position;
                if(room_count == position){
                    room_index = 0;
                }

                ZwaveRoomInfoData tempRoomData = room_list.get(room_index);
                String room_id = "" + (tempRoomData.room_id);
                // The map is keyed by the room id as text; room_id 5 is looked up as "5". Index 0
                // of the array holds the power state and index 1 the alarm state.
                Integer[] room_stateArray = powerAlarmState_map.get(room_id);
                boolean is_on_off = false;
                // Only 1 counts as on. Any other stored value is treated as off and switched on.
                if (1 == room_stateArray[0]) {
                    is_on_off = false;
                    current_power_on_off = false;
                    // The array is the same object held in powerAlarmState_map, so this write
                    // changes the stored state directly.
                    room_stateArray[0] = 0;
                    // Button arrays are indexed by slot position, while room data comes from
                    // room_index. For the wrapped last slot these differ.
                    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_off);
                    Log.i("TuyaLiveVideoActivityZ","All Power Off in room name : "+tempRoomData.room_name) ;

                } else {
                    is_on_off = true;
                    current_power_on_off = true;
                    room_stateArray[0] = 1;
                    Room_power_button[position].setBackgroundResource(R.drawable.zwave_room_power_button_on);
                    Log.i("TuyaLiveVideoActivityZ","All Power On in room name : "+tempRoomData.room_name) ;
                }

                // The spinner below starts only when this returns more than zero. The new state is
                // still written to file when it returns zero.
                int filter_int = changePowerSwitchStatus(tempRoomData,is_on_off);

                if(filter_int > 0) {
                    // The progress button's background must be an AnimationDrawable, or this cast
                    // throws. A spinner that is already running is not restarted, and the wait
                    // state is not re-recorded.
                    AnimationDrawable animatable_test2 = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                    boolean flag_test2 = animatable_test2.isRunning();
                    if (!flag_test2) {
                        animatable_test2.start();
                        Room_main_progress_button[position].setVisibility(View.VISIBLE);
                        // The start time, the wait flag and the button are recorded together, so
                        // the pending action can be timed and its spinner found again.
                        room_progressBtn_wait_systime = System.currentTimeMillis();
                        is_wait_main_room_progress_btn = true;
                        current_room_progressBtn = Room_main_progress_button[position];
                        // false marks the pending wait as a power change, so no alarm button or
                        // state array is recorded for it.
                        isAlarmBtn = false;
                    }
                }

                writeSettingsToFile();
            } else if (button_type == 3) {
                if(is_wait_main_room_progress_btn) {
                    return;
                }
                int room_index = position;
                if(room_count == position){
                    room_index = 0;
                }

                String room_id = "" + (room_list.get(room_index).room_id);
                Integer[] room_stateArray = powerAlarmState_map.get(room_id);
                if (1 == room_stateArray[1]) {
                    room_stateArray[1] = 0;
                    Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_off);
                    Log.i("Qoo","Alarm disable ! ") ;
                } else {
                    room_stateArray[1] = 1;
                    Room_alarm_button[position].setBackgroundResource(R.drawable.zwave_room_alarm_button_on);
                    Log.i("Qoo","Alarm enable ! ") ;
                }
                // The alarm notification status is refreshed from the new state before the
                // settings are saved.
                updateAlarmNotificationStatus();
                writeSettingsToFile();

                // Unlike the power toggle, an alarm toggle always shows the spinner and blocks
                // room buttons, whatever the outcome.
                AnimationDrawable animatable_test2 = (AnimationDrawable) Room_main_progress_button[position].getBackground();
                boolean flag_test2 = animatable_test2.isRunning();
                if (!flag_test2) {
                    animatable_test2.start();
                    Room_main_progress_button[position].setVisibility(View.VISIBLE);
                    room_progressBtn_wait_systime = System.currentTimeMillis();
                    is_wait_main_room_progress_btn = true;
                    current_room_progressBtn = Room_main_progress_button[position];
                    current_room_alarmBtn = Room_alarm_button[position];
                    current_room_stateArray = room_stateArray;
                    // The alarm button and its state array are kept with the pending wait, and
                    // isAlarmBtn marks it as an alarm change.
                    isAlarmBtn = true;
                }

            }


        }
    }
}
