package com.cydenex.mCamView2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneIfSeleteViewModel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen for choosing what triggers a scene: a device, a room or a camera. Each choice button
 * toggles a popup built by popup_window_scene(1), (2) or (3). While one popup is open, the other
 * choices are hidden.
 */
public class ZwaveSceneIfSeleteDeviceRoomCamera extends FragmentActivity {
    final private static String _TAG = "SceneIfThanWhen";
    private ZwaveSceneIfSeleteViewModel viewModel;
    ZwaveSceneAllInfoData scene_single_data;
    ZwaveRoomInfoData current_room_data;
    ZwaveSceneAllInfoData.CmdStatus current_cmd_data;

    ZwaveRoomInfoData zRoomData_get = new ZwaveRoomInfoData();
    ZwaveParseData zData_get = new ZwaveParseData();

    Intent intent;
    Button[] devices;
    Button[] carera;
    Button[] rooms;
    TextView choose_one, textView2, textView3, a_first_text, first_text;
    HorizontalScrollView options_Layout, options_Layout_2;
    LinearLayout pop_linear, slide_up, scene_add_room, scene_add_sensor, scene_add_actors;
    ScrollView scrollView1;
    ScrollView test;
    Bundle bundle;
    int confirmed_divece_quantity;
    PopupWindow popWindow;
    Animation animSlide_up, animSlide_down;
    Button zwave_device_button, zwave_room_button, zwave_camera_button;
    RelativeLayout relativeLayoutDevice, relativeLayoutRoom, relativeLayoutCamera, for_layout;
    int multi_num;
    int muti_switch_value;
    SeekBar switch_seek_bar;
    CameraData cd;
    Typeface font;
    AlertDialog dismissDialog;
    private static final int Authentication_dialog = 0;
    boolean alarm_switch = false, support_alarm = false, support_curtain = false, support_switch = false, support_multilevel_switch = false, isControllable = false;
    int routing_sensor_binary = -1;
    final int ROOM_BT = 0, CAMERA_MOTION = 1, CAMERA_SOUND = 2, CAMERA_PIR = 3, CAMERA_TEMPERATURE = 4,
            DEVICE_TEST = 5, SMOKE = 6, MOTION = 7, WINDOW_DOOR = 8, LUMINANCE = 9, TEMPERATURE = 10, HUMIDITY = 11, BATTERY = 12, ALARM_SWITCH = 13, SUPPORT_CO = 14
            , SUPPORT_CO2 = 15, SUPPORT_HEAT = 16, SUPPORT_WATER = 17, SUPPORT_FREEZE = 18, SUPPORT_TAMPER = 19, SUPPORT_AUX = 20, SUPPORT_TILT = 21
            , GLASS_BREAK = 22, CURTAIN = 23, ALARM_CONTROLLALBE = 24, SWITCH = 25, COLORFUL = 26, COLORFUL_SWITCH = 27, POWER_METER = 28
            , DOOR_LOCK = 29, INTRUSION = 30, ROUTING_SENSOR_BINARY = 31, SELECT_ITEM_FAILED = 32, ROOM_NO_SENSOR = 33, ROOM_NO_SWITCH_DEVICE = 34;
    boolean need_layout = false, need_layout_2 = false;

    ZwaveShareData shareData = ZwaveShareData.instance();
    DisplayMetrics dm;
    int height;
    int temp_value_C = -1, temp_value_F = -1, smart_show = 0, all_no_show = 0, vWidth, vHeight;
    final int NEW_HOME_SENESOR = 1;
    private int first_text_y = 0;
    AlertCustomDialog alertDialog;
    int sceneType = 0;
    private AtomicBoolean isStatusHold = new AtomicBoolean(false);
    private AtomicBoolean isStatusRelease = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        font = AppUtils.getTypefaceByCustom(getAssets());
        super.onCreate(savedInstanceState);
        NewHomeListPage.skip_check_network = true;
        setContentView(R.layout.zwave_scene_if_selete_device_room_camera);
        viewModel = new ViewModelProvider(this).get(ZwaveSceneIfSeleteViewModel.class);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup layout = (ViewGroup)findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));
        TextView textView = (TextView) findViewById(R.id.title_txt);
        textView.setTypeface(typeface, Typeface.BOLD);
        // Titles shorter than 5 characters get the large size. For example, a 4-character title is
        // shown at 38 and a 5-character one at 24.
        if (5 > textView.getText().length()) {
            textView.setTextSize(38);
        } else {
            textView.setTextSize(24);
        }
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        choose_one = (TextView) findViewById(R.id.choose_one);
        choose_one.setTypeface(font);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTypeface(font);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setTypeface(font);

        test = (ScrollView) findViewById(R.id.scrollView1);
        first_text = (TextView) findViewById(R.id.first_txt);
        first_text.setTypeface(font);
        bundle = getIntent().getExtras();
        cd = viewModel.getCurrentCameraDataFromRealm();
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        zRoomData_get.ZwaveRoomAllInfoDataArray = viewModel.getCurrentRoomInfoFromRealm();
        scene_single_data = viewModel.getSelectSceneInfoFromRealm();
        // smart_show is switched on when a scanned action command reports
        // support_setpoint_thermostat == 1. Once set, it is never cleared here.
        for(int i = 0; i < scene_single_data.action_cmd_Status_list.size()-1; i++) {
            if(scene_single_data.action_cmd_Status_list.get(i).support_setpoint_thermostat == 1) {
                Log.e("eddie", "very good!!!!!");
                smart_show = 1;
            }
        }
        // This is the number of event commands the scene already holds when the screen opens.
        confirmed_divece_quantity = scene_single_data.event_cmd_Status_list.size();

        // all_no_show becomes 1 if any event command is a wall controller. It starts at 0 and only
        // ever moves to 1.
        for(int i = 0; i< scene_single_data.event_cmd_Status_list.size(); i++) {
            if(scene_single_data.event_cmd_Status_list.get(i).support_wall_controller == 1) {
                Log.e("eddie", "very good!!!!!");
                all_no_show = 1;
            }
        }

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setTypeface(font);
        title_textView.setText(scene_single_data.sceneName);

        Button go_back_button = (Button) findViewById(R.id.zwave_back);
        go_back_button.setSelected(true);
        // finish runs 300 ms after the tap, on this thread's looper. A second tap inside that
        // window posts another finish.
        go_back_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });
        ui_create();
    }
    /**
     * Gateway camera models never offer the camera option. Because of this, the device and room
     * handlers call this again after every visibility change. The null check covers calls made
     * before ui_create has looked up relativeLayoutCamera.
     */
    private void CheckGatewayCameraOption(){
        if (CameraUtils.isSupportGateway(cd.model_id)) {
            if (relativeLayoutCamera != null) {
                relativeLayoutCamera.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the screen size into vWidth and vHeight and binds the three choice buttons. It must
     * run after setContentView, because every findViewById here depends on that layout.
     */
    public void ui_create() {
        dm = new DisplayMetrics();
        LinearLayout touch = (LinearLayout) findViewById(R.id.touch_view);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        vWidth = dm.widthPixels;
        vHeight = dm.heightPixels;
        first_text = (TextView) findViewById(R.id.first_txt);
        zwave_device_button = (Button) findViewById(R.id.zwave_device_button);
        zwave_room_button = (Button) findViewById(R.id.zwave_room_button);
        zwave_camera_button = (Button) findViewById(R.id.zwave_camera_button);
        relativeLayoutDevice = (RelativeLayout) findViewById(R.id.relativeLayout_device);
        relativeLayoutRoom = (RelativeLayout) findViewById(R.id.relativeLayout5);
        relativeLayoutCamera = (RelativeLayout) findViewById(R.id.relativeLayout_camera);
        CheckGatewayCameraOption();

        zwave_device_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are recomputed on every tap so they follow the current layout. For
                // example, a 120 px device button plus a 40 px first_text gives first_text_y =
                // 160.
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                // If a popup is already showing, this tap only closes it and restores the other
                // choices. No new popup is opened.
                if (popWindow != null && popWindow.isShowing()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popWindow.dismiss();
                            zwave_room_button.setVisibility(View.VISIBLE);
                            zwave_camera_button.setVisibility(View.VISIBLE);
                            textView2.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.VISIBLE);
                            CheckGatewayCameraOption();
                        }
                    }, 0);
                    return;
                }

                // INVISIBLE keeps the hidden views' space, so the device button stays where it is.
                // The room and camera handlers use GONE instead, which collapses the rows above
                // them.
                zwave_room_button.setVisibility(View.INVISIBLE);
                zwave_camera_button.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
                CheckGatewayCameraOption();
                // The popup is opened through a zero-delay post. It therefore runs on a later
                // looper pass, after this click has finished and the visibility changes above have
                // been applied.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(1);
                    }
                }, 0);
            }
        });
        zwave_room_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                if (popWindow != null && popWindow.isShowing()) {
                    relativeLayoutDevice.setVisibility(View.VISIBLE);
                    zwave_camera_button.setVisibility(View.VISIBLE);
                    first_text.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    popWindow.dismiss();
                    CheckGatewayCameraOption();

                    return;
                }
                // Collapsing the device row with GONE moves the room choice to the top of the
                // screen.
                relativeLayoutDevice.setAnimation(animSlide_down);
                relativeLayoutDevice.setVisibility(View.GONE);
                zwave_camera_button.setVisibility(View.INVISIBLE);
                first_text.setVisibility(View.GONE);
                textView3.setVisibility(View.INVISIBLE);
                CheckGatewayCameraOption();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(2);
                    }
                }, 0);
            }
        });
        zwave_camera_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                height = scrollView1.getHeight();
                first_text_y = zwave_device_button.getHeight() + first_text.getHeight();
                if (popWindow != null && popWindow.isShowing()) {
                    relativeLayoutDevice.setVisibility(View.VISIBLE);
                    relativeLayoutRoom.setVisibility(View.VISIBLE);
                    first_text.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    popWindow.dismiss();
                    Log.i("Clement", "dismiss camera window");
                    return;
                }
                // Collapsing the device and room rows leaves the camera choice at the top.
                // Dismissing the popup brings both rows back as VISIBLE.
                relativeLayoutDevice.setVisibility(View.GONE);
                relativeLayoutRoom.setVisibility(View.GONE);
                first_text.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup_window_scene(3);
                        Log.i("Clement", "pop camera window");
                    }
                }, 0);
            }
        });
    }

}
