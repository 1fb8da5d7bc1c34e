package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveVideoActivityForRoomCamera extends Activity
        implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {



    /**
     * Static, so one track is shared by all instances of this activity.
     */
    static AudioTrack audioPlayer = null;

    View view;
    Button disconnect, disconnect_landspace;
    ImageView isnapshot, irecord, ialarm, imic, iback, zoom_outin;
    LinearLayout glview_left_lyout, glview_right_lyout;
    ViewPagerListen mViewPager;
    RelativeLayout icon_feature_layout;
    ImageView imic_landspace, ialarm_landspace, isnapshot_landspace, irecord_landspace;
    SeekBar volumeSeekBar, volumeSeekBar_landspace;
    Button temperature_chart, button_temp_leave;
    TextView displayText;
    RelativeLayout temperaturelayout, temperature_chart_layout;
    LineChart chart;
    String path;
    int record_status = 0; // 0:stop  1:start

    String push_play_status;
    int resultCode = 0;
    int failreason_for_temperature = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;

    Bundle bundle;
    Intent intent;
    CameraData cd;
    int use_channel_number;
    boolean isForcedToLeave;
    LinearLayout dotLayout;
    SVideoPlayer2 subLivePlayer;

    int send_type = -1;

    RelativeLayout zwave_room_page_x1_page1, zwave_room_page_x2_page1, zwave_room_rl_up_1, zwave_room_rl_down_1;
    TextView zwave_roomname_inside_1;
    boolean init_ui = true;
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();

    LoadingDialog custom_dialog;
    Handler gen_handler;

    TemperatureData temp_data;
    CameraData zwave_control_Camera;

    String[] Admin_data = new String[2];
    boolean is_reSend_cmd = false;
    /**
     * Slot 0 is reserved, so indexes 1..3 line up with room page numbers.
     */
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3};
    int audio_command_control = -1;
    int button_status = 1;
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    DatagramSocket socket_6666 = null;
    boolean get_temperature_data = true;
    String room_name;


    // Leaves the room camera view and returns to the controller's live page.
    private void backToControllerLive() {
        // Must run before start_rendering is cleared, because setMainPageIcon only saves the icon
        // while rendering is still on.
        setMainPageIcon();
        isForcedToLeave = true;
        start_rendering = false;
        resultCode = 0;
        Log.i("RoomDebug", "backToControllerLive: room index = 2");
        VideoChannelManager.getInstance()
                .updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
        // Marks this channel's room entry as 2 in the shared LiveVideoActivityZ state before this
        // screen closes.
        LiveVideoActivityZ.room_index[use_channel_number] = 2;
        if (button_status == 0) {
            audio_command_control = 0;
            new support_two_way().execute(cd.camId);
        }
        // record_status is reset before support_recording runs, and path is set to this camera's
        // file-stream path for that task.
        if (record_status == 1) {
            record_status = 0;
            path = getFileStreamPath(cd.camId).toString();
            new support_recording().execute(cd.camId);
        }
        // Saved credentials are cleared unless save_admin is 1, and the object is then returned to
        // the caller in the result intent.
        if (zwave_control_Camera.save_admin != 1) {
            zwave_control_Camera.save_account = "";
            zwave_control_Camera.save_password = "";
        }
        stopRecording();
        unRegisterUpdateListener();
        audioPlayStarted = false;
        start_rendering = false;
        end_6666 = true;
        end = true;
        bundle = new Bundle();
        intent = new Intent();
        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
        intent.putExtras(bundle);
        // The connection is paused before the shared audio track and UDP socket are released
        // below.
        pauseConnection();
        try {
            // audioPlayer is static and shared by every instance of this activity. It is set to
            // null after release so a later instance does not reuse a released track.
            if (audioPlayer != null) {
                audioPlayer.flush();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
            if (socket_6666 != null && !socket_6666.isClosed()) {
                socket_6666.close();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if close() threw, so the socket is never reused.
        socket_6666 = null;
        // Set before finish() so the caller receives resultCode 0 together with
        // zwave_control_Camera.
        setResult(resultCode, intent);
        // finish() waits 800 ms after teardown. Pending gen_handler messages are removed just
        // before it, so none run after the activity ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (push_play_status != null && push_play_status.equals("open")) {
                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                }
                if (gen_handler != null) {
                    gen_handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        }, 800);
    }

    public void setMainPageIcon() {
        // The icon is saved only when updateIcon is 1 and frames are rendering. It is written as
        // camIcon.jpg under cd.path.
        if (1 == cd.updateIcon && start_rendering) {
            String offlinepic = cd.path + "/camIcon.jpg";
            if (subLivePlayer != null) {
                subLivePlayer.takeIconPhoto(offlinepic);
            }
        } else {

            Log.e("LiveVideoForRoom", "rgb565_pic_size < 0 !");
        }

    }





    public void show_zwave_device_ui() {


            mViewPager.setClickable(false);
            mViewPager.setFocusable(false);
        Button tmp_live_back, tmp_live_back2, tmp_live_back3, tmp_live_setting, tmp_live_setting2, tmp_live_setting3;
        tmp_live_back = new Button(this);
        tmp_live_back2 = new Button(this);
        tmp_live_back3 = new Button(this);
        tmp_live_back.setBackgroundResource(R.drawable.button_room_back);
        tmp_live_back2.setBackgroundResource(R.drawable.button_room_back);
        tmp_live_back3.setBackgroundResource(R.drawable.button_room_back);
        //back is just on left top corner
        RelativeLayout.LayoutParams button_back_live_temperature = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by all three back buttons, and another by the setting
        // buttons.
        button_back_live_temperature.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        button_back_live_temperature.addRule(RelativeLayout.ALIGN_TOP);
        tmp_live_back.setLayoutParams(button_back_live_temperature);
        tmp_live_back2.setLayoutParams(button_back_live_temperature);
        tmp_live_back3.setLayoutParams(button_back_live_temperature);
        RelativeLayout.LayoutParams tmp_live_setting_button = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tmp_live_setting = new Button(this);
        tmp_live_setting2 = new Button(this);
        tmp_live_setting3 = new Button(this);

        tmp_live_setting.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting2.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting3.setBackgroundResource(R.drawable.button_room_tool);
        tmp_live_setting_button.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tmp_live_setting_button.addRule(RelativeLayout.ALIGN_TOP);
        tmp_live_setting.setLayoutParams(tmp_live_setting_button);
        tmp_live_setting2.setLayoutParams(tmp_live_setting_button);
        tmp_live_setting3.setLayoutParams(tmp_live_setting_button);

            // Pins the pager to page 1 and stops swiping while the device UI is shown.
            mViewPager.setCurrentItem(1);
            mViewPager.setScrollble(false);


        dotLayout.setVisibility(View.INVISIBLE);
        zwave_roomname_inside_1.setText(room_name);
        // Devices are laid out only on the first call. Later calls only switch page visibility.
        if (init_ui) {
            showAllDeviceForSingleRoom(1, zwave_room_page_x1_page1, zwave_room_page_x2_page1);
            init_ui = false;
        }
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        tmp_live_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToControllerLive();

            }
        });
        tmp_live_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting button returns to page 0 and swaps the room overlays back out.
                mViewPager.setCurrentItem(0);
                Zwave_room_page[1].setVisibility(View.VISIBLE);
                zwave_room_rl_up_1.setVisibility(View.GONE);
                zwave_room_rl_down_1.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
            }
        });

        leaveBtnArray.add(tmp_live_back);

        zwave_room_rl_up_1.addView(tmp_live_back);
        zwave_room_rl_up_1.addView(tmp_live_setting);
    }

    public void save_image_for_local_playback() {

        // Both snapshot buttons stay disabled for 500 ms, so repeated taps do not start
        // overlapping captures.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500);
        String offlinepic = cd.path + "/loacl_image.png";
        subLivePlayer.takeLocalIcon(offlinepic);
    }

    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;
    int[] req_type = {0, 0, 0, 0, 0};

    public void send_air_cmd(int send_type, int value1, int value2) {
        // These locals shadow the fields of the same name and are rebuilt on every call. A later
        // 111/222/333 call therefore stores a fresh array and does not change one already stored.
        int[] set_node_data1 = {0x00, 0xca, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};// cmd id:0x43
        int[] set_node_data2 = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01}; //cmd id:0x40
        int[] set_node_data3 = {0x00, 0xca, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};//cmd id:0x44
        switch (send_type) {
            case 999:
                // Case 999 joins the frames stored by cases 111, 222 and 333, so all three must
                // have run first; until then these fields are null. The sizes are 11 + 9 + 9 = 29
                // values. Case 222 fills the field set_node_data3 and case 333 fills
                // set_node_data2, so the middle block comes from 333 and the last from 222.
                int length = this.set_node_data1.length + this.set_node_data2.length + this.set_node_data3.length;
                set_node_data = new int[length];
                for (int i = 0; i < length; i++) {
                    if (i < this.set_node_data1.length) {
                        set_node_data[i] = this.set_node_data1[i];
                    } else if (i < (this.set_node_data1.length + this.set_node_data2.length)) {
                        set_node_data[i] = this.set_node_data2[i - this.set_node_data1.length];
                    } else {
                        set_node_data[i] = this.set_node_data3[i - this.set_node_data1.length - this.set_node_data2.length];
                    }
                }

                // When the value stored by case 222 (index 8 of its frame) is 0, only that 9-value
                // frame is sent and the joined 29-value array is discarded.
                if (this.set_node_data3[8] == 0) {
                    set_node_data = this.set_node_data3;
                }
                // The parameter shadows the field, so the field is written explicitly before the
                // send task starts.
                this.send_type = send_type;
                // The command is sent only when an admin account is stored. Otherwise the soft
                // keyboard is forced up, is_reSend_cmd is set and dialog 8 is shown instead.
                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                    new zwave_binery_on_off().execute(LiveVideoActivityForRoomCamera.this.zwave_control_Camera.camId);
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                    is_reSend_cmd = true;
                    this.onCreateDialog(8).show();
                }


                break;
            case 111:
                this.set_node_data1 = set_node_data1;
                // Any of cases 111, 222 or 333 sets req_type[0] to 1.
                req_type[0] = 1;
                // In the 11-value frame, index 4 takes value1 and index 10 takes value2. In the
                // 9-value frames below, index 8 takes value2.
                this.set_node_data1[4] = value1;
                this.set_node_data1[10] = value2;
                Log.e("AirCmdDebug", " 111 setValue= " + value2);
                break;
            case 222:
                this.set_node_data3 = set_node_data2;
                req_type[0] = 1;
                this.set_node_data3[4] = value1;
                this.set_node_data3[8] = value2;
                Log.e("AirCmdDebug", " 222 setValue= " + value2);
                break;
            case 333:
                this.set_node_data2 = set_node_data3;
                req_type[0] = 1;
                this.set_node_data2[4] = value1;
                this.set_node_data2[8] = value2;
                Log.e("AirCmdDebug", " 333 setValue= " + value2);
                break;
            default:

                break;
        }
    }

    /**
     * true shows the side layouts with the zoom_in icon. false hides them and shows zoom_out.
     */
    public void glviewLyoutControlforZoonInOut(boolean b) {
        if (b) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));

        }
    }

    private void SceneControlforVariousDevice(byte[] temp_string, int get_device_name, int status, Button button_scene) {
        if (get_device_name != 2) {
            button_scene.setPadding(0, 75, 0, 0);
            SpannableString s = new SpannableString(String.valueOf(status));
            // A status of 0 shows an empty label rather than "0".
            if (status == 0) {
                s = new SpannableString("");
            }
            button_scene.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
            button_scene.setText(s);
            button_scene.setTextColor(getResources().getColor(R.color.white));
        } else {
            button_scene.setPadding(0, 75, 0, 0);
            // Key mapping for device type 2: status 0 gives 1, status 1 or 2 gives 0, and anything
            // higher gives status - 1 (status 5 gives 4). A key of 0 shows no text.
            int keyID = (status == 0) ? 1 : ((status <= 2 && status >= 1) ? 0 : status - 1);
            SpannableString s = new SpannableString(String.valueOf(keyID));
            if (keyID == 0) {
                s = new SpannableString("");
            }
            button_scene.setGravity(Gravity.CENTER);
            s.setSpan(new RelativeSizeSpan(2f), 0, s.length(), 0);
            button_scene.setText(s);
            button_scene.setTextColor(getResources().getColor(R.color.white));
        }


        switch (get_device_name) {

            case 8:
                // Statuses above 8 show as doubled presses: status 10 shows "2x2".
                if (status > 8) {
                    button_scene.setText(status - 8 + "x2");
                }
                button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 9:
                switch (status) {
                    case 1:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;
                    case 2:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        button_scene.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;

                }
                // The icon alone shows the status, so the number set above is cleared.
                button_scene.setText("");
                break;
            case 10:
            case 11:
                // Reads temp_string[1], so the array needs at least 2 bytes here. The default
                // branch also reads temp_string[2].
                if (temp_string[1] == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_up);

                } else if (temp_string[1] == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            case 13:
                if (temp_string[1] == 3) {
                    button_scene.setText(status + "x2");
                }
                button_scene.setBackgroundResource(R.drawable.sceneremote);
                break;
            case 4:
                // Overrides the 75-pixel top padding set above. Case 2 uses bottom padding of 165
                // instead.
                button_scene.setPadding(0, 0, 0, 0);
                button_scene.setTextColor(getResources().getColor(android.R.color.black));
                button_scene.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                break;
            case 2:
                button_scene.setPadding(0, 0, 0, 165);
                button_scene.setTextColor(getResources().getColor(android.R.color.black));
                if (status == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button_release);
                } else if (status == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_button);
                }
                break;
            case 3:
                switch (status) {
                    case 0:
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1://up
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2: //down
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3://left
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4://right
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5://clockwise
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6://anti-clockwise
                        button_scene.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;

                    default:
                        break;
                }
                button_scene.setText("");
                break;
            default:
                if (temp_string[1] == 1) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (temp_string[1] == 2) {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else if (temp_string[2] != 0) {
                    // Masks the signed byte to 0..255, so a byte of -1 shows as 255.
                    int a = temp_string[2] & 0xFF;
                    if (temp_string[1] == 3)
                        button_scene.setText(a + "x2");
                    else if (temp_string[1] == 4)
                        button_scene.setText(a + "x3");
                    else if (temp_string[1] == 5)
                        button_scene.setText(a + "x4");
                    else if (temp_string[1] == 6)
                        button_scene.setText(a + "x5");

                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                } else {
                    button_scene.setBackgroundResource(R.drawable.sceneremote_live);
                }

                break;
        }
    }

    private String getCurrentSensorScale() {
        // Only 1 selects Celsius. Any other value shows Fahrenheit.
        if (cd.temperature_scale_is_Celsius == 1) {
            return "\u00B0" + "C";
        } else {
            return "\u00B0" + "F";
        }
    }


    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Maps a chart x index back to an epoch second, counting whole hours back from
        // camera_epoch_time. The day view has 24 points (x 0..23) and the other view has 720 (x
        // 0..719), so the last point is the camera time itself. For example, a day-view x of 20
        // gives 3 * 3600 = 10800 seconds earlier.
        long index = temp_data.camera_epoch_time - 3600 * (day_status ? (23 - ((int) entry.getX())) : 719 - ((int) entry.getX()));
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:00");
        // Formatted in UTC, so the label shows the UTC hour of that epoch value, not the device's
        // local hour.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The epoch value is in seconds and Date takes milliseconds, hence the * 1000. The "HH:00"
        // pattern prints only the hour.
        String current_time = formatter.format(new Date(index * 1000));
        String temp_time_temperature = current_time + "  " + entry.getY() + getCurrentSensorScale();
        displayText.setText(temp_time_temperature);

    }


    //for camera control
    public void initClickListener() {
        // Portrait and landscape controls share the same handlers.
        disconnect.setOnClickListener(v -> backToControllerLive());
        disconnect_landspace.setOnClickListener(v -> backToControllerLive());

        isnapshot.setOnClickListener(v -> doSnapShot());
        isnapshot_landspace.setOnClickListener(v -> doSnapShot());
        iback.setOnClickListener(v -> show_zwave_device_ui());
        irecord.setOnClickListener(v -> doLocalRecord());
        irecord_landspace.setOnClickListener(v -> doLocalRecord());
        imic.setOnClickListener(v -> do2way());
        imic_landspace.setOnClickListener(v -> do2way());
        ialarm.setOnClickListener(v -> doCameraAlarm());
        ialarm_landspace.setOnClickListener(v -> doCameraAlarm());
        zoom_outin.setOnClickListener(v -> doZoomInOut());

        temperature_chart.setOnClickListener(v -> doShowTemperature());
        button_temp_leave.setOnClickListener(v -> doDismissTemperature());


        volumeSeekBar.setOnSeekBarChangeListener(seeklistener);
        volumeSeekBar_landspace.setOnSeekBarChangeListener(seeklistener);

    }

    private void doDismissTemperature() {//the return back button
        temperaturelayout.setVisibility(View.VISIBLE);
        icon_feature_layout.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(true);
        temperature_chart_layout.setVisibility(View.INVISIBLE);
    }

    private void doShowTemperature() {
        // Paging stays off while the chart is open. doDismissTemperature turns it back on.
        mViewPager.setScrollble(false);
        // When get_temperature_data is true, the data is fetched in the background behind the
        // loading dialog. Otherwise the chart is redrawn from data already held.
        if (get_temperature_data) {
            try {
                // Showing the dialog can fail, for example with BadTokenException when the window
                // is gone. It is only logged so the fetch still starts.
                if (null != custom_dialog && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoForRoom", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("LiveVideoForRoom", e.toString());
            }
            new GetTemperatureInfoTask().execute(cd.camId);

        } else {
            chart.removeAllViews();
            displayText.setText("");
            if (day_status) {
                showTemperatureLineChart(cd.temperature_scale_is_Celsius, 431);
            } else {
                showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
            }
            temperaturelayout.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.VISIBLE);
            // day_status is changed after the chart is drawn. It therefore affects the next draw
            // and the time labels in onValueSelected, not this draw.
            if (temperature_chart_firsttime || failreason_for_temperature != 0) {
                day_status = true;
                temperature_chart_firsttime = false;
            }


        }
    }

}
