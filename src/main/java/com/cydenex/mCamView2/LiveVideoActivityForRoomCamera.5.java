package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Live-video screen for a camera inside a Z-Wave room.
public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    public static Activity LiveVideoActivityZForRoomCamera;
    public static String now_play_camID;
    /**
     * Incremented on every onCreate and copied into current_sessionID, so each instance gets a
     * number that later instances never reuse; it is static, so the count survives across
     * instances.
     */
    static int sessionID;
    /**
     * Static, so a recording state left by an earlier instance is still seen by a new one,
     * including in the landscape setup in onCreate.
     */
    private static boolean isRecording = false;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    ImageView anim_pan_tilt;
    AudioManager audioManager;
    Bundle bundle;
    Button button_temp_leave;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    TextView camname;
    TextView camname_landspace;
    CameraData cd;
    LoadingDialog custom_dialog;
    TextView debug_nat;
    RelativeLayout deviceLayout;
    Button disconnect;
    Button disconnect_landspace;
    LinearLayout dotLayout;
    GestureDetector gestureDetector;
    LinearLayout glview_left_lyout;
    LinearLayout glview_right_lyout;
    ImageView ialarm;
    ImageView ialarm_landspace;
    ImageView iback;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    ImageView imic;
    ImageView imic_landspace;
    Intent intent;
    ImageView irecord;
    ImageView irecord_landspace;
    ImageView isnapshot;
    ImageView isnapshot_landspace;
    private int liveHeight;
    private int liveWidth;
    private int mProgress;
    private ProgressDialog mProgressDialog;
    private Handler mProgressHandler;
    ViewPagerListen mViewPager;
    MsgDialog md;
    String nat_info;
    private NetworkStateReceiver networkStateReceiver;
    String path;
    int percentage;
    RelativeLayout portaitbutton;
    String push_play_status;
    ZwaveRoomInfoData roomData;
    String room_name;
    ObjectAnimator scaleXDevice;
    int showRoomPosition;
    private TextView showTimer;
    int status;
    SVideoPlayer2 subLivePlayer;
    Button temperature_chart;
    RelativeLayout temperature_chart_layout;
    RelativeLayout temperaturelayout;
    private TextureView textureView;
    private CountDownTimer timeOutTimer;
    String title;
    int use_channel_number;
    View v1;
    View v2;
    View v3;
    View v4;
    private TextView videoStatusTextView;
    View view;
    List<View> viewList;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ImageView zoom_outin;
    CameraData zwave_control_Camera;
    int closed_channel_number = -1;
    int record_status = 0;
    int current_width = 0;
    int current_height = 0;
    int current_sessionID = 0;
    int titleBarHeight = 0;
    int resultCode = 0;
    int config_open = 0;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean external_storage_available = false;
    boolean audioPlayStarted = false;
    boolean upgrade_syn = false;
    boolean support_alarm_two_way = false;
    String snapshotPath = null;
    String[] Admin_data = new String[2];
    Handler mHandler = null;
    Handler mmmHandler = null;
    int audio_command_control = -1;
    int button_status = 1;
    ZwaveShareData shareData = ZwaveShareData.instance();
    boolean show_change_pw = false;
    boolean show_disconnect_dialog = false;
    Handler make_Connection_Handler = null;
    boolean isWaitRecording = false;
    AnimatorSet setAnim = new AnimatorSet();
    private ArrayList<Button> leaveBtnArray = new ArrayList<>();

    /**
     * Reads the room camera and the Z-Wave control camera from the intent extras, builds the room
     * pager and controls, and schedules the connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // push_status is read only when CamID_message is set; otherwise push_play_status stays
        // null.
        if(MessageReceivedActivity.CamID_message!=null){
            push_play_status = (String) getIntent().getExtras().getSerializable("push_status");
        }
        Log.i("LiveVideoForRoom", "onCreate");
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        this.current_sessionID = ++sessionID;
        NewHomeListPage.skip_check_network = true;
        LiveVideoActivityZForRoomCamera = this;
        getWindow().addFlags(128);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager
                .LayoutParams
                .FLAG_TURN_SCREEN_ON);
        Display display = getWindowManager()
                .getDefaultDisplay();

        this.current_width = display.getWidth();
        this.current_height = display.getHeight();

        setContentView(R.layout.live_videoz);
        // start_rendering is still false here, so a landscape start always asks for portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // The crash handler is installed unless disable_chash_handle is set.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // If registration fails, the failure is only logged and no network callbacks reach this
        // screen.
        try {
            networkStateReceiver = new NetworkStateReceiver();

            networkStateReceiver.addListener(LiveVideoActivityForRoomCamera.this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("LiveVideoForRoom", "NetworkStateReceiver crash");
        }

        ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));
        dotLayout = findViewById(R.id.dotLayout);

        // Both camera extras are required. zwave_control_Camera is dereferenced right away for
        // logging.
        cd = (CameraData) getIntent().getExtras().getSerializable("room_camera");
        zwave_control_Camera = (CameraData) getIntent().getExtras().getSerializable("zwave_Camera");
        Log.d("LiveVideoForRoom", "zwave_control_Camera.camId = " + zwave_control_Camera.camId);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.admin_account = " + zwave_control_Camera.admin_account);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.save_account = " + zwave_control_Camera.save_account);
        Log.d("LiveVideoForRoom", "zwave_control_Camera.save_admin = " + zwave_control_Camera.save_admin);

        // Device data prepared for the live screen wins over the shared device data when present.
        if (shareData.zData_for_live_use == null) {
            zData_get = shareData.deviceData;
        } else {
            zData_get = shareData.zData_for_live_use;
        }
        zRoomData_get = shareData.roomData;

        use_channel_number = getIntent().getExtras().getInt("used_room_number");
        showRoomPosition = use_channel_number;

        int size_get_room = zRoomData_get.ZwaveRoomAllInfoDataArray.size();

        // A room index equal to the room count takes its name from the first room instead of
        // indexing past the end for the name.
        if (size_get_room == use_channel_number) {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(0).room_name;
        } else {
            room_name = zRoomData_get.ZwaveRoomAllInfoDataArray.get(use_channel_number).room_name;
        }
        this.roomData = zRoomData_get.ZwaveRoomAllInfoDataArray.get(use_channel_number);
        // For room id 0, a name that matches the localized unassigned label ignoring case is
        // replaced by the label's exact spelling, and only when renaming unassigned is supported.
        if (0 == roomData.room_id) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                if (room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned)))
                {
                    room_name = getResources().getString(R.string.unassigned);
                }
            }
        }

        // Indexes of 11 and above are shifted down by 10, so 13 becomes 3. showRoomPosition keeps
        // the unshifted value, and the room lookups above use the unshifted index.
        if (use_channel_number >= 11) {
            use_channel_number = use_channel_number - 10;
        }


        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);
        v1 = mInflater.inflate(R.layout.layout1z, null);
        v2 = mInflater.inflate(R.layout.layout2z, null);
        v3 = mInflater.inflate(R.layout.layout3z, null);
        v4 = mInflater.inflate(R.layout.layout4z, null);

        viewList = new ArrayList<View>();
        deviceLayout = findViewById(R.id.room_inside_main_layout);
        mViewPager = findViewById(R.id.viewpager);
        // The adapter is set while viewList is still empty. The page is added afterwards, so
        // notifyDataSetChanged must run before setCurrentItem(0).
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        viewList.add(v1);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(this);

        // These must run before viewList.get(0) below, which is read as the page holding the
        // portrait controls.
        create_zwave_device_and_room_ui();
        show_zwave_device_ui();

        view = viewList.get(0);

        custom_dialog = new LoadingDialog(this, Gravity.TOP);

        temperaturelayout = view.findViewById(R.id.temperature_info);
        temperature_chart_layout = view.findViewById(R.id.temp_chart);
        SB_layout = view.findViewById(R.id.seekbarLayout);
        // Landscape controls are found in the activity layout. Portrait controls come from the
        // first pager page.
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        icon_feature_layout = view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        videoStatusTextView = findViewById(R.id.video_status_info_text);
        // Sets up the player before textureView is read in the landscape branch and before
        // subLivePlayer is registered at the end of onCreate.
        setVideoPlayer();
        gestureDetector = new GestureDetector(new MyGestureDetector());
        // Account and password come from the Z-Wave control camera, not from the room camera being
        // shown.
        Admin_data[0] = zwave_control_Camera.save_account;
        Admin_data[1] = zwave_control_Camera.save_password;
        Log.i("LiveVideoForRoom", "CamID = " + cd.camId);
        Log.i("LiveVideoForRoom", "model_id = " + cd.model_id);
        Log.i("LiveVideoForRoom", "cd.save_account = " + this.Admin_data[0]);
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name, cd.camId);

        this.setTitle(title);

        SB_layout = view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        // Repeats the landscape check after the views exist, hiding the portrait controls, pager
        // and dots.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!start_rendering) {
                liveHeight = textureView.getHeight();
                liveWidth = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            portaitbutton = view.findViewById(R.id.icon_layout);
            buttonlayout = findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(View.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);

            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            // audio_command_control starts at -1, so in onCreate only the static isRecording
            // decides whether the volume bars stay hidden.
            if (audio_command_control != 1) {
                if (!isRecording) {
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            } else {
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

        } else {
            portaitbutton.setVisibility(View.VISIBLE);
        }
        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname.setText(cd.name);
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        camname_landspace.setText(cd.name);
        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = view.findViewById(R.id.debug_txt);
        debug_nat.setVisibility(View.INVISIBLE);
        // In debug mode both name labels show the viewer and camera NAT and UPnP values instead of
        // the camera name.
        if (NewHomeListPage.Debug_only) {
            nat_info = String.format("v - %d, v upnp - %d, c - %d", NativeGSSc
                    .native_get_viewer_nat_type(), NativeGSSc.native_get_viewer_upnp_status(), NativeGSSc.native_get_camera_nat_type());
            camname.setSelected(true);
            camname.setText(nat_info);
            camname_landspace.setSelected(true);
            camname_landspace.setText(nat_info);
            debug_nat.setVisibility(View.VISIBLE);
        }
        // Snapshots go to the external storage root plus "/DCIM/", the app name, the camera name
        // and a slash. A camera named "Door" ends up in ".../DCIM/<app name>/Door/". The path
        // stays null without external storage.
        if (external_storage_available) {
            snapshotPath = Environment
                    .getExternalStorageDirectory()
                    .getPath()
                    + "/DCIM/"
                    + NewHomeListPage.app_name
                    + "/"
                    + cd.name + "/";
            new File(snapshotPath).mkdirs();
        }
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        iback = view.findViewById(R.id.close_tool);
        iback.setVisibility(View.VISIBLE);
        irecord = view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        showTimer = findViewById(R.id.showtimer);
        imic = view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);

        ialarm = view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);
        zoom_outin = findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout = findViewById(R.id.glview_left_lyout);
        glview_right_lyout = findViewById(R.id.glview_right_lyout);

        temperature_chart = view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = view.findViewById(R.id.temp_chart_leave);
        changeBackground();

        // For pan/tilt models, play a hint animation for 10 seconds
        if (cd.model_id == 151 || cd.model_id == 152 ||
                cd.model_id == 6 || cd.model_id == 5 || cd.model_id == 26 || cd.model_id == 25 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 134 || cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 135 || cd.model_id == 136 || cd.model_id == 132 ||
                cd.model_id == 12 || cd.model_id == 10 || cd.model_id == 7 ||
                cd.model_id == 11) {
            anim_pan_tilt = (ImageView) findViewById(R.id.anim_pan_tilt);
            anim_pan_tilt.setVisibility(View.VISIBLE);
            anim_pan_tilt.setBackgroundResource(R.drawable.anim_pan_tilt);
            final AnimationDrawable animation = (AnimationDrawable) anim_pan_tilt.getBackground();
            animation.start();
            // Stops the pan/tilt hint and hides it 10 s after it starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                    anim_pan_tilt.setVisibility(View.INVISIBLE);
                }
            }, 10000);
        }
        Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);
        // The mic and alarm buttons are shown or hidden together, and support_alarm_two_way
        // follows the same test.
        if (cd.support_speaker == 1 || CameraUtils.supportMicModel(cd.model_id)) {
            imic.setVisibility(View.VISIBLE);
            imic_landspace.setVisibility(View.VISIBLE);
            ialarm.setVisibility(View.VISIBLE);
            ialarm_landspace.setVisibility(View.VISIBLE);
            support_alarm_two_way = true;
        } else {
            imic.setVisibility(View.INVISIBLE);
            imic_landspace.setVisibility(View.INVISIBLE);
            ialarm.setVisibility(View.INVISIBLE);
            ialarm_landspace.setVisibility(View.INVISIBLE);
            support_alarm_two_way = false;
        }
        Log.i("LiveVideoForRoom", "support speaker  ====" + cd.support_speaker);

        // Polls upgrade progress. It re-posts itself every 800 ms while mProgress is below 100 and
        // percentage is not -1, and updates the dialog title from status.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (mProgress < 100) {
                    String s;
                    // Japanese text joins the two title parts with an ideographic full stop. Other
                    // languages use a comma.
                    if (getResources().getConfiguration().locale.getLanguage().contains("ja")) {
                        s = "。";
                    } else {
                        s = ",";
                    }
                    if (1 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_downloading));
                    if (2 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_erasingFlash));
                    if (3 == status)
                        mProgressDialog.setTitle(getResources().getString(R.string
                                .upgrade_in_progress_please_do_not_close) + s + getResources().getString(R.string
                                .admin_writingFlash));
                    // Status 4 ends a pass. With upgrade_syn unset it closes the dialog, shows
                    // dialog 6, clears both upgrade flags and stops polling. With upgrade_syn set
                    // it clears the flag and starts one more pass from status 1, so the next
                    // status 4 ends the upgrade.
                    if (4 == status) {
                        Log.i("LiveVideoForRoom", "upgrade_syn in upgrade finished");
                        if (!upgrade_syn) {
                            mProgressDialog.setProgress(100);
                            if (100 == percentage) {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            } else {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        } else
                        {
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                            new SetUpgradeTask().execute(new String[]{cd.camId});
                        }
                    }
                    // Status -31 only closes the dialog. Polling still goes on below while
                    // percentage is not -1.
                    if (status == -31) {
                        mProgressDialog.dismiss();
                    }
                    if (5 == status)
                        mProgressDialog.setTitle(R.string.admin_failed);
                    if (6 == status)
                        mProgressDialog.setTitle(R.string.admin_fileError);
                    if (7 == status)
                        mProgressDialog.setTitle(R.string.admin_modelError);
                    if (8 == status)
                        mProgressDialog.setTitle(R.string.admin_flashError);
                    if (9 == status)
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                    if (10 == status)
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                    // A percentage of -1 stops the polling. If config_open is 1, the screen then
                    // closes with the upgrade tip.
                    if (percentage != -1) {
                        mProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    } else
                    {
                        if (config_open == 1) {
                            // Both end flags are set before the dialog goes away, so the other
                            // handlers and timers see the screen as closing.
                            end_6666 = true;
                            end = true;
                            unRegisterUpdateListener();//stop the live update
                            mProgressDialog.dismiss();

                            new MsgDialog(LiveVideoActivityForRoomCamera.this,
                                    R.string.warning,
                                    R.string.admin_upgrade_tip,
                                    false,
                                    R.string.ok,
                                    (dialog, which) -> {
                                        // The OK button returns result 0 with zwave_control_Camera
                                        // to the caller before finishing.
                                        resultCode = 0;
                                        audioPlayStarted = false;
                                        start_rendering = false;
                                        end_6666 = true;
                                        end = true;
                                        bundle = new Bundle();
                                        intent = new Intent();
                                        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                                        intent.putExtras(bundle);
                                        setResult(resultCode, intent);
                                        System.runFinalization();
                                        Runtime.getRuntime().gc();
                                        System.gc();
                                        finish();
                                    }).Show();
                        }

                    }
                }
            }
        };

        // Drives the two-way audio UI. what 1 turns the mic on only when audio_command_control is
        // 1, and what 0 turns it off.
        mmmHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {

                switch (msg.what) {
                    case 1:
                        if (1 == audio_command_control) {//2way audio icon
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            if (!isRecording) {
                                // Orientation value 2 is landscape, so only the volume bar that
                                // matches the current orientation is shown.
                                if (2 == getResources().getConfiguration().orientation) {
                                    SB_layout.setVisibility(View.INVISIBLE);
                                    SB_layout_landspace.setVisibility(View.VISIBLE);
                                } else {
                                    SB_layout.setVisibility(View.VISIBLE);
                                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                                }
                                // A speaker volume of -1 means none is stored, so both bars start
                                // at 50.
                                if (cd.speaker_volume == -1)
                                {
                                    volumeSeekBar.setProgress(50);
                                    volumeSeekBar_landspace.setProgress(50);
                                } else {
                                    volumeSeekBar.setProgress(cd.speaker_volume);
                                    volumeSeekBar_landspace.setProgress(cd.speaker_volume);
                                }

                                startRecording();
                            }
                        } else {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                                    .icon_mic_disable));
                        }
                        break;
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        // Mic state is reset only if a recording was running. Otherwise
                        // audio_command_control and button_status stay as they were.
                        if (isRecording) {
                            stopRecording();

                            button_status = 1;
                            SB_layout.setVisibility(View.INVISIBLE);
                            SB_layout_landspace.setVisibility(View.INVISIBLE);
                            audio_command_control = 0;
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                // Shows the disconnect dialog unless the change-password or disconnect dialog
                // flags are already set.
                if (msg.what == 242) {
                    if (!show_change_pw && !show_disconnect_dialog) {
                        // A pending recording is handed to support_recording once. record_status
                        // goes back to 0 so a repeated message does not start it again.
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(new String[]{cd.camId});
                            isWaitRecording = true;

                        }
                        if (isRecording)
                            stopRecording();

                        md = new MsgDialog(LiveVideoActivityForRoomCamera.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {

                            // Result 1 is returned only when closed_channel_number is 0, and 0
                            // otherwise; zwave_control_Camera goes back either way.
                            if (closed_channel_number == 0) {
                                resultCode = 1;
                            } else {
                                resultCode = 0;
                            }

                            unRegisterUpdateListener();//stop the live update
                            end_6666 = true;
                            end = true;
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            // When a recording save was started, finish is delayed by 200 ms
                            // instead of closing at once.
                            if (isWaitRecording) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveVideoActivityForRoomCamera.this.finish();
                                    }
                                }, 200);
                            } else {
                                finish();
                            }
                        });
                        md.Show();
                    }
                }
                super.handleMessage(msg);
            }
        };
        // Also assigns path, and the disconnect handler later rebuilds the same per-camera file
        // path.
        NativeGSSc.native_live_temp_path(path = getFileStreamPath(cd.camId)
                .toString(), cd.camId);
        if (NewHomeListPage.Debug_only) {
            Log.i("LiveVideoForRoom", " recording path ===" + path);
        }
        // The timeout is started only while the screen is not ending or finishing. Dialog and
        // window errors while starting it are only logged.
        if (custom_dialog != null) {
            if(end == false && !isFinishing()) {
                try {
                    if(custom_dialog != null) {
                        if (!custom_dialog.isShowing()
                                && !LiveVideoActivityZForRoomCamera.isFinishing() && !isFinishing() && end == false) {
                            // Show the offline status if the camera is not connected within 60 seconds
                            timeOutTimer = new CountDownTimer(60000, 1000) {
                                boolean isConnected = false;

                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // The timeout acts only if the static instance is still set
                                    // and not finishing. It then hides the loading dialog and
                                    // shows the offline status text.
                                    if (LiveVideoActivityZForRoomCamera != null && !LiveVideoActivityZForRoomCamera.isFinishing() && isConnected == false) {
                                        if (custom_dialog.isShowing()) {
                                            custom_dialog.dismiss();
                                        }
                                        videoStatusTextView.setText(R.string.lvideo_status_offline);
                                        videoStatusTextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }.start();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i("LiveVideoForRoom", e.toString());
                }
            }
        }
        // A camera whose channel is paused waits 1000 ms before connecting. Any other camera waits
        // 500 ms.
        int sleepTime = VideoChannelManager.getInstance().getStatus(cd.camId) == VideoChannelManager.ChannelStatus.PAUSE ? 1000 : 500;
        make_Connection_Handler = new Handler();
        make_Connection_Handler.postDelayed(() -> {
            // Live Z-Wave updates are registered for this screen before auto update starts, so the
            // first update already reaches it.
            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityForRoomCamera.this);
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
            VideoChannelManager.OnChannelChangeListener mOnChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
                @Override
                public void onRemove(int sessionID, ChannelData channel) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stopConnection();
                        }
                    }).start();
                }
            };

            // The connection is set up only after the delay above, on the main looper of this
            // Handler.
            new SetupConnectionTask().execute(cd);
        }, sleepTime);


        // While the set animates, every leave button is disabled, so none can be pressed
        // mid-animation.
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(false);
                    }
                }
                android.util.Log.e("Eric", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                android.util.Log.e("Eric", "onEnd");
                Log.i("ClementDebug", "onAnimationStart: leaveBtnArray.size() = " + leaveBtnArray.size());
                // Buttons are re-enabled, animatorHandler gets message 1, and a still-running
                // scaleXDevice is cancelled when the set ends.
                if (leaveBtnArray.size() != 0) {
                    for (Button button : leaveBtnArray) {
                        button.setEnabled(true);
                    }
                }
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                android.util.Log.e("Eric", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                android.util.Log.e("Eric", "onRepeat");
            }
        });


        // Registers the player created in setVideoPlayer once all handlers and the connection task
        // are in place.
        VideoCenter.getInstance().register(subLivePlayer);
    }
}
