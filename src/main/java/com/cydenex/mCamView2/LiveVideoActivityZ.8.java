package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Live view for one camera, or a gateway with its default camera. It handles playback controls,
 * recording, two-way audio, PTZ patrol, temperature chart, firmware upgrade progress and Z-Wave
 * room pages.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,SVideoPlayer2.SimpleOnGestureListener,NetworkStateReceiver.NetworkStateReceiverListener, OnChartValueSelectedListener,ViewPager.OnPageChangeListener, View.OnClickListener,ZwaveDeviceUpdateListener.LiveUpdateListener{
    //数据控制类
    private LiveVideoActivityZViewModel viewModel;
    /**
     * Static counter shared by all instances, raised once per onCreate.
     */
    static int sessionID;
    int current_sessionID = 0;
    private ViewGroup root;
    private int currentAuthority;

    /**
     * Static handle to the latest instance, set in onCreate. Timers check it to skip work once the
     * activity is finishing.
     */
    static public Activity mLiveVideoActivityZ ;
    private static boolean isRecording = false;
    //保存图片的控件
    ImageView isnapshot,irecord,isnapshot_landspace,irecord_landspace;
    List<View> viewList;
    ViewPagerListen mViewPager;
    View view,v1,v2,v3,v4,v5,v6,v7,view2;
    LineChart chart;
    RelativeLayout temperaturelayout, patrol_panel,icon_feature_layout_landspace;
    AudioManager audioManager;



    TextView connectionTypeTxt;
    SeekBar volumeSeekBar,volumeSeekBar_landspace;
    Button temperature_chart, button_temp_leave;
    ImageView ialarm, imic ,ialarm_landspace, imic_landspace;
    public int temperature_scale_is_Celsius=-1;
    private int bufferSize = 0;

    RelativeLayout temperature_chart_layout,SB_layout;
    RelativeLayout icon_feature_layout , portaitbutton;
    int record_status =0,status,screen_status,percentage;
    int current_width =0, current_height = 0,titleBarHeight=0;
    TextView camname,camname_landspace,debug_nat;
    private TextView showTimer;
    int config_open  =0, failreason_for_temperature = 0;
    Timer recordingTimer;
    CameraData cd;
    private CameraData gatewayCameraData;
    public static String now_play_camID;
    LiveLoadingWheel dialog;
    String title,push_play_status;
    String snapshotPath = null;
    private String ftp_tag;
    private Thread fwUpdateThread;
    private Handler mProgressHandler;
    private int mProgress;
    private ProgressDialog mProgressDialog;
    String path;
    MsgDialog md;
    Button disconnect,disconnect_landspace;
    boolean start_rendering =false, end= false,end_6666= false,external_storage_available= false, mute = false, upgrade_syn = false,support_alarm_two_way = false;
    String Admin_data[] = new String[2];
    CountDownTimer timeOutTimer;
    boolean full_screen_status  = true,change_screen_status = false,dismiss_landspace_irecode = false;
    GestureDetector gestureDetector;
    Handler record_handler,mmmHandler=null,mHandler = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    PTZModel ptzModel;
    PTZView ptzView;
    AnimatorSet setAnim = new AnimatorSet();

    CameraData zwave_Camera;

    TextView displayText;
    private NetworkStateReceiver networkStateReceiver;

    int audio_command_control = -1, button_status = 1;
    double vvv = 5.0;
    int volume = 0;
    boolean volumeSeekBarBeingAdjusted = false;
    private DatagramSocket sock_6037 = null;
    boolean get_temperature_data = true, isWaitRecording = false;
    boolean auto_upgrade_http_parse_ok = false;

    ImageView zoom_outin;
    LinearLayout glview_left_lyout, glview_right_lyout;
    boolean day_status =false , temperature_chart_firsttime =true , show_change_pw = false  ,show_disconnect_dialog = false,record_close_status=false;
    LinearLayout dotLayout;
    int network_connection =0;

    private Handler uiHandler;
    ObjectAnimator scaleXDevice;
    private TextView roomInsideTitleText;
    private LinearLayout roomInsideLayout;
    private RelativeLayout insideUpDeviceLayout;
    private RelativeLayout insideDownDeviceLayout;
    ZwaveRoomInfoData zRoomData_get;
    RelativeLayout   buttonlayout,buttonlayout_landspace,Relativelayout_landscape,SB_layout_landspace;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Only one second attempt is made if opening the UDP socket fails. If that also throws,
        // sock_6037 stays null and only a stack trace is printed.
        if(null == sock_6037)
        {
            try
            {
                sock_6037 = new DatagramSocket();
            }
            catch (SocketException e)
            {
                if(sock_6037 != null)
                {
                    if(sock_6037.isConnected())
                    {
                        sock_6037.disconnect();
                    }

                    if(!sock_6037.isClosed())
                        sock_6037.close();
                }

                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // These fields are set before super.onCreate and do not depend on the view hierarchy.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        // Each new instance takes the next value of the static counter. For example, the first
        // activity gets 1 and the next one gets 2. This lets work tied to an older instance be
        // told apart.
        current_sessionID = ++sessionID;

        // This static flag is set before the layout loads, so NewHomeListPage skips its own
        // network check while live view is open.
        NewHomeListPage.skip_check_network = true;

        super.onCreate(savedInstanceState);
        mLiveVideoActivityZ = this;
        // Keep the screen on, show over the lock screen and wake the display while live video is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//wake up screen
        Display dDisplay = this.getWindowManager().getDefaultDisplay();
        current_width = dDisplay.getWidth();
        current_height = dDisplay.getHeight();

        setContentView(R.layout.live_videoz);
        // Crashes go to CrashHandler unless SplashScreen disables it.
        if(false == SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));



        //network check
        try{
            // A failure to register the network receiver is only logged, and the screen still
            // opens.
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        }
        catch(Exception e)
        {
            Log.i("LiveVideoActivityZ","NetworkStateReceiver crash");
        }


        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. start_rendering is still false at
        // this point, so a landscape launch is always asked to switch to portrait.
        if(2 == getResources().getConfiguration().orientation )
        {
            if(start_rendering == false)
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Typeface.createFromAsset(this.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        root = (ViewGroup) this.findViewById(R.id.relayout);
        shareData.setFont(root, AppUtils.getTypefaceByCustom(this.getAssets()));
        // The view model is scoped to this activity, so it outlives rotation.
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();
        dotLayout = (LinearLayout)findViewById(R.id.dotLayout);

        this.getLayoutInflater();

        LayoutInflater mInflate =LayoutInflater.from(this);
        v1 = mInflate.inflate(R.layout.layout1z, null);
        v2 = mInflate.inflate(R.layout.layout2z, null);
        v3 = mInflate.inflate(R.layout.layout3z, null);
        v4 = mInflate.inflate(R.layout.layout4z, null);

        v5 = mInflate.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = mInflate.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = mInflate.inflate(R.layout.layout6z_show_room_in_live_6_page, null);

        //future for multi screen
        viewList = new ArrayList<View>();
        // The pager holds only v1, so view always refers to v1. Portrait controls are looked up in
        // it, and landscape controls in the activity layout.
        viewList.add(v1);
        mViewPager = (ViewPagerListen)findViewById(R.id.viewpager);

        LiveVideoViewPagerAdapter adapter = new LiveVideoViewPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        view = viewList.get(0);




        CameraData cameraDataFromRealm = viewModel.getCurrentCameraDataFromRealm();

        cd = cameraDataFromRealm;
        // For a gateway model, cd switches to the default camera, while the gateway's own record
        // is kept in gatewayCameraData.
        if(CameraUtils.isSupportGateway(cameraDataFromRealm.model_id))
        {
            cd = viewModel.getDefaultCameraDataFromRealm();
        }

        // When a push message is pending, the intent extras replace cd. This assumes the intent
        // carries extras whenever CamID_message is non-null.
        if(MessageReceivedActivity.CamID_message!=null){
            push_play_status = this.getIntent().getExtras().getString("push_status");
            cd=(CameraData) this.getIntent().getExtras().getSerializable("CameraData");
        }
        // zwave_Camera is read after any push override, so it always refers to the final cd.
        zwave_Camera = this.cd;
        if(CameraUtils.isSupportGateway(cameraDataFromRealm.model_id))
            this.gatewayCameraData = cameraDataFromRealm;


        // Both branches set GATEWAY mode and create two fixed channels. Without a gateway, both
        // channels carry cd.camId.
        if(gatewayCameraData != null && CameraUtils.isSupportGateway(gatewayCameraData.model_id)) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData channelData2 = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
            VideoChannelManager.getInstance().createfixedChannel(channelData2);
        }else{
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            ChannelData channelData2 = new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
            VideoChannelManager.getInstance().createfixedChannel(channelData2);
        }

        //Loaded VIDEO activity
        setVideoPlayer();

        RelativeLayout movetoRoomDeviceLayout = (RelativeLayout)v1.findViewById(R.id.move_room_device_layout);
        // The room device link asks the pager to move to page 1.
        movetoRoomDeviceLayout.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
        });

        movetoRoomDeviceLayout.setVisibility(View.VISIBLE);

        if(AppUtils.checkIsInDarkMode(LiveVideoActivityZ.this)) {
            TextView move_room_device_textview = (TextView) v1.findViewById(R.id.move_room_device_textview);
            move_room_device_textview.setTextColor(getResources().getColor(R.color.white));
        }

        patrol_panel = (RelativeLayout)view.findViewById(R.id.patrol_panel);
        temperaturelayout = (RelativeLayout)view.findViewById(R.id.temperature_info);
        temperature_chart_layout = (RelativeLayout)view.findViewById(R.id.temp_chart);

        SB_layout = (RelativeLayout)view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = (RelativeLayout)findViewById(R.id.seekbarLayout_landspace);

        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        icon_feature_layout = (RelativeLayout)view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = (RelativeLayout)findViewById(R.id.icon_and_seekbar_layout_landspace);

        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = (SeekBar) findViewById(R.id.volumeSeekBar_landspace);

        buttonlayout_landspace = (RelativeLayout) findViewById(R.id.buttonlayout_landspace);
        portaitbutton = (RelativeLayout) view.findViewById(R.id.icon_layout);
        disconnect = (Button)findViewById(R.id.disconnect);
        disconnect_landspace= (Button)findViewById(R.id.disconnect_landspace);



        SB_layout = (RelativeLayout)view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = (RelativeLayout)findViewById(R.id.RelativeLayout1);


        isnapshot = (ImageView) view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = (ImageView) findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = (ImageView) view.findViewById(R.id.recording_normal);
        irecord_landspace = (ImageView) findViewById(R.id.recording_normal_landspace);

        showTimer=(TextView) findViewById(R.id.showtimer);
        zoom_outin=(ImageView) findViewById(R.id.zoom_inout_landspace);
        glview_left_lyout= (LinearLayout) findViewById(R.id.glview_left_lyout);
        glview_right_lyout= (LinearLayout) findViewById(R.id.glview_right_lyout);
        temperature_chart = (Button) view.findViewById(R.id.Temperature_chart_live);
        button_temp_leave = (Button) view.findViewById(R.id.temp_chart_leave);


        changeBackgroudColor();

        // The configuration can still report landscape in this pass, so portrait controls, the
        // pager and its dots are hidden until the rotation lands.
        if(2 == getResources().getConfiguration().orientation )
        {
            if(start_rendering == false)
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            portaitbutton= (RelativeLayout)view.findViewById(R.id.icon_layout);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            portaitbutton.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            buttonlayout.setVisibility(View.GONE);
            SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);

            buttonlayout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);



            icon_feature_layout.setVisibility(android.widget.RelativeLayout.GONE);
            temperaturelayout.setVisibility(android.widget.RelativeLayout.GONE);
            icon_feature_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            temperature_chart_layout.setVisibility(android.widget.RelativeLayout.GONE);
            patrol_panel.setVisibility(android.widget.RelativeLayout.GONE);
            mViewPager.setVisibility(View.GONE);  // Hide the page so not press dot to change the page
            dotLayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);  // Hide the page so not press dot to change the page

            // audio_command_control is still -1 during onCreate, so only the first branch runs
            // here. isRecording is static and may still be true from an earlier instance.
            if(1 != audio_command_control )
            {
                if(isRecording==false)
                {
                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);

                    SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                }
            }
            else
            {
                SB_layout_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
                SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            }
        }
        else
        {
            portaitbutton.setVisibility(android.widget.RelativeLayout.VISIBLE);

        }



        imic = (ImageView) view.findViewById(R.id.mic);

        imic_landspace = (ImageView) findViewById(R.id.mic_landspace);


        ialarm = (ImageView) view.findViewById(R.id.alarm);

        ialarm_landspace = (ImageView) findViewById(R.id.alarm_landspace);

        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);

        int cur_model_number= cd.model_id;
        // The mic and alarm buttons are shown or hidden together. support_alarm_two_way records
        // which case applied.
        if (cd.support_speaker == 1 ||CameraUtils.supportMicModel(cd.model_id))
        {
            imic.setVisibility(android.widget.RelativeLayout.VISIBLE);
            imic_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
            ialarm.setVisibility(android.widget.RelativeLayout.VISIBLE);
            ialarm_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE);
            support_alarm_two_way = true;
        }
        else
        {
            imic.setVisibility(android.widget.RelativeLayout.GONE);
            imic_landspace.setVisibility(android.widget.RelativeLayout.GONE);
            ialarm.setVisibility(android.widget.RelativeLayout.GONE);
            ialarm_landspace.setVisibility(android.widget.RelativeLayout.GONE);
            support_alarm_two_way = false;
        }


        camname = (TextView) findViewById(R.id.camname);
        camname.setSelected(true);
        camname_landspace = (TextView)findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);

        setUiText();

        initMainFunctionStatus(false);
        Button live_partol = (Button)view.findViewById(R.id.live_partol);

        // The patrol button is shown only for these model ids. Other models keep the visibility
        // set in the layout.
        if(cur_model_number == 151|| cur_model_number == 6 || cur_model_number == 5 || cur_model_number == 26 || cur_model_number == 25
            || cur_model_number == 131 || cur_model_number == 133 || cur_model_number == 134
            || cur_model_number == 135 || cur_model_number == 136 || cur_model_number == 152
            || cur_model_number == 132 || cur_model_number == 12
            || cur_model_number == 10 || cur_model_number == 7 || cur_model_number == 11
            )

        {

            live_partol.setVisibility(android.widget.RelativeLayout.VISIBLE);
        }

        connectionTypeTxt = (TextView)findViewById(R.id.connectionType);

        ImageView imageViewLoadingWheel = (ImageView)findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(imageViewLoadingWheel);

        boolean cont = true;
        if(end)
            cont = false;
        if(!end && cont)
        {
            try
            {
                if(!dialog.isShowing() && !isFinishing())
                {
                    if(null!=dialog&&!isFinishing()&&!end)
                    {
                        // Give the connection 15 s, ticking each second with no work per tick. If
                        // start_rendering is still false at the end, the loading wheel is
                        // dismissed and a disconnect dialog is posted. isConnected is local to
                        // this timer and starts false.
                        timeOutTimer = new CountDownTimer(15000, 1000) {
                            boolean isConnected;	// 是否已连线

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (!isConnected&&!start_rendering) {
                                    if(mLiveVideoActivityZ!=null && !mLiveVideoActivityZ.isFinishing() && dialog.isShowing())
                                        dialog.dismiss();
                                    // mHandler is assigned further down in onCreate. This callback
                                    // only reads it after the 15 s have passed, by which time
                                    // onCreate has finished.
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            MsgDialog md = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, which) -> {

                                                // Route the timeout through the same click path as
                                                // the disconnect button, so both end the session the
                                                // same way.
                                                disconnect.performClick();
                                            });
                                            md.Show();
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }

            }
            catch(NullPointerException localNullPointerException1)
            {
                localNullPointerException1.printStackTrace();
            }
            catch(IllegalArgumentException localIllegalArgumentException)
            {
                localIllegalArgumentException.printStackTrace();
            }
            catch(WindowManager.BadTokenException localBadTokenException)
            {
                localBadTokenException.printStackTrace();
            }
            catch(Exception localException1)
            {
                localException1.printStackTrace();
            }
        }


        auto_upgrade_http_parse_ok = false;
        ftp_tag = null;
        fwUpdateThread = new Thread() {
            public void run() {
                LiveVideoActivityZ _parent = LiveVideoActivityZ.this;
                if(_parent.ftp_tag == null)
                    return;
            }
        };
        fwUpdateThread.start();


        gestureDetector = new GestureDetector(new MyGestureDetector());
        // Index 0 holds the saved account and index 1 the saved password.
        Admin_data [0] = cd.save_account;
        Admin_data [1] = cd.save_password;


        // The static ID lets other screens tell which camera is playing.
        now_play_camID = cd.camId;
        title = String.format("%s / %s", cd.name,cd.camId);
        setTitle(title);

        external_storage_available = Utility.isExternalStorageAvailable();

        debug_nat = (TextView)view.findViewById(R.id.debug_txt);
        if(external_storage_available)
        {
            // Snapshots go to <external storage>/DCIM/<app_name>/<camera name>/. Without external
            // storage, snapshotPath stays null.
            snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/"+ NewHomeListPage.app_name + "/" + cd.name + "/";
            new File(snapshotPath).mkdirs();
        }


        disconnect.setOnClickListener((v) -> {
            doDisconnectEvent();
        });
        disconnect_landspace.setOnClickListener((v) -> {
            doDisconnectEvent();
        });

        isnapshot.setOnClickListener(v -> {
            doSnapshotEvent();

        });
        isnapshot_landspace.setOnClickListener(v -> {
            doSnapshotEvent();

        });
        irecord.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0)
            {
                // record_status 0 means not recording, so this tap starts recording. The timer
                // fires at once and then every 1000 ms to update showTimer.
                if(record_status  == 0) {
                    recordingTimer = new Timer();										//创建Timer定时器
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);

                    //Plan to save the image first and save the video
                    save_image_for_local_playback();

                    record_close_status = true;
                    // Both record buttons are locked for 5 s after any tap, so start and stop
                    // can't be requested back to back.
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);

                    record_handler = new Handler();
                    //控制5秒按一次

                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);


                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));                        //录像按钮动画效果结束
                    // record_status is flipped before support_recording runs, so the task sees the
                    // new state.
                    record_status = 1;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();
                    new support_recording().execute(cd.camId);

                }else{

                    showTimer.setVisibility(View.GONE);
                    // recordingTimer was created by the start branch. Stopping relies on
                    // record_status being 1 only after that branch ran.
                    recordingTimer.cancel();

                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));                        //录像按钮动画效果结束
                    record_status = 0;
                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                    if(AppUtils.showDialog(LiveVideoActivityZ.this))
                    {
                        Dialog dialog = onCreateDialog(12);
                        dialog.show();
                    }
                    new support_recording().execute(cd.camId);
                }
            }
        });

        irecord_landspace.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0)
            {
                if(record_status  == 0) {
                    recordingTimer = new Timer();										//创建Timer定时器
                    showTimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    save_image_for_local_playback();
                    // dismiss_landspace_irecode stays true for the 5 s lock and is cleared again
                    // when the lock ends.
                    dismiss_landspace_irecode = true;
                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    //控制5秒按一次

                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);

                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));                        //录像按钮动画效果结束
                    record_status = 1;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

                }else{
                    showTimer.setVisibility(View.GONE);
                    recordingTimer.cancel();

                    record_close_status = true;
                    irecord.setEnabled(false);
                    irecord_landspace.setEnabled(false);
                    record_handler = new Handler();
                    record_handler.postDelayed(new Runnable(){
                        public void run () {
                            record_close_status = false;
                            irecord.setEnabled(true);
                            irecord_landspace.setEnabled(true);
                            dismiss_landspace_irecode = false;
                        }
                    }, 5000);
                    dismiss_landspace_irecode = false;
                    irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
                    irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));                        //录像按钮动画效果结束
                    record_status = 0;

                    Toast.makeText(LiveVideoActivityZ.this, getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
                    if(AppUtils.showDialog(LiveVideoActivityZ.this))
                    {
                        Dialog dialog = onCreateDialog(12);
                        dialog.show();
                    }
                }

                // The landscape button starts support_recording once after either branch. The
                // portrait button calls it inside each branch instead.
                new support_recording().execute(cd.camId);
            }
        });
        //mic_switch
        //Normal voice
        imic.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Without RECORD_AUDIO, the tap only requests it, with request code 1, and the mic
                // state does not change.
                if(ContextCompat.checkSelfPermission(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                else{
                    // Both mic buttons ignore taps for 2 s, so the state can't be toggled again
                    // while the previous request is in flight.
                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);
                    // button_status 1 means the mic is off, so this tap turns it on.
                    // audio_command_control becomes 1. startRecording is only called from
                    // mmmHandler message 1, which checks that value.
                    if(1 == button_status)
                    {
                        // Ask for the minimum AudioRecord buffer at 8000 Hz, mono, 16-bit PCM,
                        // then round it up to a multiple of 800 and double it. For example, 1280
                        // gives 1280 % 800 = 480, so (1280 - 480 + 800) * 2 = 3200. An exact
                        // multiple such as 1600 is left as is and is not doubled. Any result of
                        // 800 or less, including a negative error code, becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (bufferSize > 800) {
                            int x = bufferSize % 800;
                            if (x > 0) {
                                bufferSize = (bufferSize - x + 800) * 2;
                            }
                        } else {
                            bufferSize = 1600;
                        }
                        if(NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    }
                    else
                    {
                        SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        audio_command_control = button_status;
                        // Store the volume back on the 0..100 progress scale. For example, vvv 5.0
                        // is saved as 50, which the enable path later feeds straight to
                        // setProgress.
                        int process = (int) (vvv * 10);
                        cd.speaker_volume = process;
                        boolean status = shareData.updateCamera2DB(cd.camId, cd);
                        if(status)
                        {
                            // The path is refreshed only when the database update reports success.
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }


                        // isRecording is cleared before stopRecording, so a late message 1 on
                        // mmmHandler won't treat the mic as still active.
                        isRecording =false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(cd.camId);
                }
            }
        });
        imic_landspace.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(ContextCompat.checkSelfPermission(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.shouldShowRequestPermissionRationale(LiveVideoActivityZ.this, Manifest.permission.RECORD_AUDIO);
                    ActivityCompat.requestPermissions(LiveVideoActivityZ.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                else{

                    imic.setClickable(false);
                    imic_landspace.setClickable(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imic.setClickable(true);
                            imic_landspace.setClickable(true);
                        }
                    }, 2000);

                    if(1 == button_status)
                    {
                        // Same buffer sizing as the portrait mic button. For example, 1280 becomes
                        // 3200, an exact multiple of 800 stays unchanged, and 800 or less (or an
                        // error code) becomes 1600.
                        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (bufferSize > 800) {
                            int x = bufferSize % 800;
                            if (x > 0) {
                                bufferSize = (bufferSize - x + 800) * 2;
                            }
                        } else {
                            bufferSize = 1600;
                        }
                        if(NewHomeListPage.Debug_only)
                            Log.i("LiveVideoActivityZ", "bufferSize = " + bufferSize);
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                        audio_command_control = button_status;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                        button_status = 0;
                    }
                    else
                    {
                        SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        audio_command_control = button_status;



                        int process = (int) (vvv * 10);
                        cd.speaker_volume = process;
                        boolean status = shareData.updateCamera2DB(cd.camId, cd);
                        if(status)
                        {
                            cd.path = getFileStreamPath(cd.camId).toString();
                        }



                        isRecording =false;
                        stopRecording();
                        button_status = 1;
                        Toast.makeText(LiveVideoActivityZ.this, getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    }
                    new support_two_way().execute(cd.camId);

                }
            }

        });

        ialarm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The alarm icon shows "on" for 3.5 s whatever the result of the alarm task.
                ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(new String[]{cd.camId});
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));                    }
                }, 3500);
            }
        });

        ialarm_landspace.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
                new SetTestAlarmTask().execute(new String[]{cd.camId});
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));                    }
                }, 3500);
            }
        });


        zoom_outin.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // screen_status is 0 after leaving full screen and 1 after entering it.
                // change_screen_status records that the user toggled it.
                if (full_screen_status ) {
                    screen_status = 0;
                    full_screen_status = false;
                    glviewLyoutControlforZoonInOut(true);
                } else {
                    screen_status = 1;
                    full_screen_status = true;
                    glviewLyoutControlforZoonInOut(false);
                }
                change_screen_status = true;
            }
        });

        temperature_chart.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                // Paging is turned off while the chart is open and only turned back on by the
                // leave button.
                mViewPager.setScrollble(false);
                // With no cached data, the chart is fetched in the background behind the loading
                // wheel. Otherwise the cached data is redrawn at once.
                if(get_temperature_data)
                {
                    try
                    {
                        if(dialog!=null&&!dialog.isShowing())
                            dialog.show();
                    }
                    catch(NullPointerException localNullPointerException1)
                    {
                        Log.i("LiveVideoActivityZ",localNullPointerException1.toString());
                    }
                    catch(IllegalArgumentException localIllegalArgumentException)
                    {
                        Log.i("LiveVideoActivityZ", localIllegalArgumentException.toString());
                    }
                    catch(WindowManager.BadTokenException localBadTokenException)
                    {
                        Log.i("LiveVideoActivityZ", localBadTokenException.toString());
                    }
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                else
                {
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status)
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
                    else
                    {
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
                    }

                    temperaturelayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                    icon_feature_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                    temperature_chart_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                    // The first view, or a previous fetch failure, resets day_status to true.
                    if(temperature_chart_firsttime || failreason_for_temperature != 0)
                    {
                        day_status = true;
                        temperature_chart_firsttime=false;
                    }
                }
            }

        });


        button_temp_leave.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {

                temperaturelayout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                mViewPager.setScrollble(true);
                temperature_chart_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
            }

        });

        //Get produce bits
        if(Utility.byteToBit(cd.function_bits[3]).get(4))
        {
            patrol_panel.removeView(view.findViewById(R.id.patrol_include));
            LayoutInflater li = LayoutInflater.from(this);
            View patrolPanelEdit = li.inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(patrolPanelEdit);
        }
        ptzModel = new PTZModel(cd);
        // The PTZ model takes the channel registered above for cd.camId, so the channels must
        // exist before this line.
        ptzModel.setChannel(VideoChannelManager.getInstance().getChanel(cd.camId));

        ptzView = new PTZView(view, ptzModel, Utility.byteToBit(cd.function_bits[3]).get(4));
        ptzView.setOnFixedPresetClickListener(this::_lambda$onCreate$10);




        live_partol.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                // Opening patrol asks the camera for its current PTZ position and sends updates to
                // ptzView.
                patrol_panel.setVisibility(android.widget.RelativeLayout.VISIBLE);

                ptzModel.SetUpdater(ptzView);
                ptzModel.CallGetPTZXY();
            }
        });

        (this.view.findViewById(R.id.patrol_panel_leave)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temperaturelayout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                icon_feature_layout.setVisibility(android.widget.RelativeLayout.VISIBLE);
                patrol_panel.setVisibility(android.widget.RelativeLayout.INVISIBLE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        Log.i("LiveVideoActivityZ", "support speaker  ====" + cd.support_speaker);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            //拖动开始前的监听器
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = true;
            }

            //拖动停止后的监听器
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = false;
            }

            //进度发生改变时的监听器
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
            {

                    // Progress is divided by 10 and truncated to pick a step. Progress 0 mutes,
                    // 1..9 gives -6, 10..19 gives -5, 50..59 gives 0 and 90..99 gives 5. The table
                    // skips -1 and 1. A value of 10 or more matches no case and leaves volume as
                    // it was. mute is cleared first, so only an exact 0 keeps it set.
                    vvv = progress/10.0;
                int value = (int)(vvv);
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;

                switch (value) {
                    case 0:
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = -6;
                        break;
                    case 1:
                        volume = -5;
                        break;
                    case 2:
                        volume = -4;
                        break;
                    case 3:
                        volume = -3;
                        break;
                    case 4:
                        volume = -2;
                        break;
                    case 5:
                        volume = 0;
                        break;
                    case 6:
                        volume = 2;
                        break;
                    case 7:
                        volume = 3;
                        break;
                    case 8:
                        volume = 4;
                        break;
                    case 9:
                        volume = 5;
                        break;
                }

            }
        });
        volumeSeekBar_landspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            //拖动开始前的监听器
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = true;
            }

            //拖动停止后的监听器
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                volumeSeekBarBeingAdjusted = false;
            }

            //进度发生改变时的监听器
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
            {
                    // Same progress-to-volume table as the portrait seek bar. Both bars write the
                    // same vvv, volume and mute fields, so whichever moved last wins.
                    vvv = progress/10.0;

                int value = (int)(vvv);
                if (NewHomeListPage.Debug_only)
                    Log.i("LiveVideoActivityZ", "voice value ===" + vvv);
                mute = false;

                switch (value) {
                    case 0:
                        if (0.0 == vvv)
                            mute = true;
                        else
                            volume = -6;
                        break;
                    case 1:
                        volume = -5;
                        break;
                    case 2:
                        volume = -4;
                        break;
                    case 3:
                        volume = -3;
                        break;
                    case 4:
                        volume = -2;
                        break;
                    case 5:
                        volume = 0;
                        break;
                    case 6:
                        volume = 2;
                        break;
                    case 7:
                        volume = 3;
                        break;
                    case 8:
                        volume = 4;
                        break;
                    case 9:
                        volume = 5;
                        break;
                }
            }
        });

        mProgressHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loop repeats every 800 ms while percentage is not -1. Status 4 with
                // upgrade_syn false returns before reposting, so that ends it.
                if (mProgress < 100) {
                    String check_ip = null;
                    String check_language = getResources().getConfiguration().locale.getLanguage();

                    // Japanese titles use "。" between the two parts. All other languages use ",".
                    if(check_language.contains("ja"))
                        check_ip = "。";
                    else
                        check_ip = ",";
                    // Statuses 1 to 3 only change the title for the current upgrade phase.
                    if (1 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close) + check_ip + getResources().getString(R.string.admin_downloading));
                    }
                    if (2 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close)  + check_ip + getResources().getString(R.string.admin_erasingFlash));
                    }
                    if (3 == status) {
                        mProgressDialog
                                .setTitle(getResources().getString(R.string.upgrade_in_progress_please_do_not_close)  + check_ip + getResources().getString(R.string.admin_writingFlash));
                    }
                    if (4 == status) {
                        Log.i("LiveVideoActivityZ", "upgrade_syn in upgrade finished");
                        if(false == upgrade_syn)
                        {
                            mProgressDialog.setProgress(100);
                            if (100 == percentage)
                            {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            }
                            else
                            {
                                mProgressDialog.dismiss();
                                showDialog(6);
                            }
                            NewHomeListPage.upgrade_config_status = false;
                            NewHomeListPage.upgrade_fm_status = false;
                            return;
                        }
                        else
                        {
                            // When upgrade_syn is set, status 4 starts a second SetUpgradeTask
                            // pass from status 1 instead of closing the dialog.
                            upgrade_syn = false;
                            mProgress = 0;
                            status = 1;
                            config_open = 0;
                            new SetUpgradeTask().execute(new String[]{cd.camId});
                        }

                    }
                    if(status == -31)
                    {
                        mProgressDialog.dismiss();

                    }

                    // Statuses 5 to 10 are failures. Each one only retitles the dialog and lets
                    // the user cancel it.
                    if (5 == status) {
                        mProgressDialog.setTitle(R.string.admin_failed);
                        mProgressDialog.setCancelable(true);
                    }
                    if (6 == status) {
                        mProgressDialog.setTitle(R.string.admin_fileError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (7 == status) {
                        mProgressDialog.setTitle(R.string.admin_modelError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (8 == status) {
                        mProgressDialog.setTitle(R.string.admin_flashError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (9 == status) {
                        mProgressDialog.setTitle(R.string.admin_downloadError);
                        mProgressDialog.setCancelable(true);
                    }
                    if (10 == status) {
                        mProgressDialog.setTitle(R.string.admin_memoryError);
                        mProgressDialog.setCancelable(true);
                    }
                    if(percentage != -1)
                    {
                        mProgressDialog.setProgress(percentage);
                        mProgressHandler.sendEmptyMessageDelayed(0, 800);
                    }
                    else
                    {
                        // With no percentage and config_open 1, the session is marked ended and
                        // the activity finishes after the user confirms.
                        if(config_open == 1)
                        {
                            unRegisterUpdateListener();	// 注销上传图片事件监听器
                            end_6666  = true;
                            end = true;
                            mProgressDialog.dismiss();

                            MsgDialog md = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_upgrade_tip, false, R.string.ok, (dialog, which) -> {
                                System.runFinalization(); // 运行GC,清理内存
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();

                            });
                            md.Show();



                        }
                    }
                }
            }
        };


        mmmHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        // Message 0 turns the mic off, but only resets the controls when recording
                        // was active.
                        if(isRecording)
                        {
                            stopRecording();
                            button_status = 1;
                            SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                            SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                            audio_command_control=0;
                        }

                        break;

                    case 1:
                        // Message 1 starts capture only when the last mic command was "on". It
                        // also shows the seek bar that matches the current orientation.
                        if(1 == audio_command_control)
                        {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));

                            //设计声音播放的x轴控制
                            if(!isRecording )
                            {
                                if(2 == getResources().getConfiguration().orientation )
                                {
                                    SB_layout.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.VISIBLE); // design volume bar layout

                                }
                                else
                                {
                                    SB_layout.setVisibility(android.widget.RelativeLayout.VISIBLE); // design volume bar layout
                                    SB_layout_landspace.setVisibility(android.widget.RelativeLayout.INVISIBLE); // design volume bar layout
                                }
                                // A speaker_volume of -1 means no saved value, so the bars start
                                // at 50. Any other stored value is used directly as the progress.
                                if(-1 == cd.speaker_volume)
                                {
                                    volumeSeekBar.setProgress(Integer.valueOf(50));// design volume bar layout
                                    volumeSeekBar_landspace.setProgress(Integer.valueOf(50));// design volume bar layout

                                }
                                else
                                {
                                    volumeSeekBar.setProgress(Integer.valueOf(cd.speaker_volume));// design volume bar layout
                                    volumeSeekBar_landspace.setProgress(Integer.valueOf(cd.speaker_volume));// design volume bar layout

                                }
                                startRecording();
                            }
                        }
                        else
                        {
                            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                            imic_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        }
                        break;
                    case 2:
                        // Posting with 0 delay runs the connection start on a later pass of the
                        // main loop, not inside this handler call.
                        new Handler().postDelayed(new Runnable(){
                            public void run () {
                                Log.i("ClementDebug","SetupConnectionTask : mmmHandler");
                                new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                            }
                        }, 0);
                        break;

                    case 3:
                        showInputPwDialog();
                        break;
                    case 4:
                        initMainFunctionStatus(true);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 242:
                        // While a change-password or disconnect dialog is showing, this message is
                        // dropped so the dialogs don't stack.
                        if(show_change_pw || show_disconnect_dialog)
                            break;

                        // An active recording is stopped through support_recording before the
                        // disconnect dialog appears. isWaitRecording marks that the stop is still
                        // pending.
                        if(1 == record_status)
                        {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                            isWaitRecording =true;
                        }
                        if(isRecording)
                            stopRecording();
                        md = new MsgDialog(LiveVideoActivityZ.this, -1, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> {
                            unRegisterUpdateListener();// 注销上传图片事件监听器
                            // end and end_6666 are set before stopConnection, so other code
                            // checking them sees the session as finished.
                            end_6666 = true;
                            end = true;
                            stopConnection();
                        });
                        md.Show();
                        break;
                }

                super.handleMessage(msg);
            }
        };
        // A push launch with status "open" waits 10 s before connecting, and only if this instance
        // is still alive. Any other push status never starts the connection here.
        String str = this.push_play_status ;
        if (str != null)
        {
            if(str.equals("open"))
            {
                Activity a = LiveVideoActivityZ.mLiveVideoActivityZ;
                if(null != a && !a.isFinishing())
                {
                    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            Log.i("ClementDebug","SetupConnectionTask : oncreate");
                            new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,cd);
                        }
                    }.start();
                }
            }
        }
        else
        {
            // Poll the native layer until the network is up, then start the connection
            Thread getNetworkConnecntion = new Thread(new Runnable(){
                @Override
                public void run()
                {
                    // Poll the native layer with no delay until it reports something other than 0.
                    // Only a value of 1 posts message 2 to start the connection. Any other
                    // non-zero value ends the loop without connecting.
                    while(0 == network_connection)
                    {
                        network_connection = NativeGSSc.native_get_network_connection();
                        Log.i("LiveVideoActivityZ","network_connecntion = "+network_connection);
                        if(1 == network_connection)
                        {
                            // Message 2 is handled on mmmHandler, which runs SetupConnectionTask
                            // on the thread pool executor.
                            Message msg = mmmHandler.obtainMessage();
                            msg.what = 2;
                            msg.sendToTarget();
                            break;
                        }
                    }
                }
            });
            getNetworkConnecntion.start();
        }


        // path is assigned inside the argument, so the native recorder and the disconnect handler
        // share the same file path under the app's private storage.
        NativeGSSc.native_live_temp_path(path = getFileStreamPath(cd.camId).toString(), cd.camId);


        if(NewHomeListPage.Debug_only)
            Log.i("LiveVideoActivityZ"," recording path ==="+path);
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric","onStart");
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric","onEnd");
                // When the set ends, animatorHandler gets message 1, and the separate scaleXDevice
                // animator is stopped if it is still running.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice != null && scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Eric","onCancel");
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Eric","onRepeat");
            }
        });
        setupInsideRoomLayout();
        // A room with a sub camera opens the room page instead of the inline room view.
        viewModel.getRoomInsideEvent().observe(this,roomInsideEvent -> {
            if (hasSubCame(roomInsideEvent)){
                gotoRoomPageWithSubCamera(roomInsideEvent);
                return;
            }

            // Room id 0 is the unassigned room. Its name from the event is shown only when
            // renaming is supported and the name isn't the localized "unassigned" text, compared
            // case-insensitively.
            if(roomInsideEvent.getRoomId() == 0) {
                if (CameraUtils.isSupportRenameUnassigned()) {
                
                    if(CameraUtils.isSupportRenameUnassigned() && roomInsideEvent.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned)))
                        roomInsideTitleText.setText(R.string.unassigned);
                    else
                        roomInsideTitleText.setText(roomInsideEvent.getName());
                }
                else
                    roomInsideTitleText.setText(R.string.unassigned);
            }
            else
                roomInsideTitleText.setText(roomInsideEvent.getName());
            mViewPager.setVisibility(View.GONE);  // Hide the page so not press dot to change the page
            dotLayout.setVisibility(View.INVISIBLE);
            roomInsideLayout.setVisibility(View.VISIBLE);
            showAllDeviceForSingleRoom(getRoomPosition(roomInsideEvent), insideUpDeviceLayout, insideDownDeviceLayout);
            // The scroll reset is delayed 50 ms so it runs after the device layouts have been
            // filled in.
            new Handler().postDelayed(() -> {
                findViewById(R.id.room_scroll_up_layout).scrollTo(0,0);
                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
            }, 50);
        });
        viewModel.getRoomPowerChangeEvent().observe(this,roomPowerChangeEvent -> {
            mViewPager.setScrollble(false);
            // zRoomData_get must be loaded before a power event arrives. Only the first room with
            // a matching id is acted on.
            for (ZwaveRoomInfoData zRoomData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (zRoomData.room_id == roomPowerChangeEvent.getRoomId()) {
                    // The timeout is started before the command is sent, so a reply that never
                    // comes still ends the wait.
                    zwaveTaskTimeout.start();
                    // The camera's function_bits decide between a single room action and switching
                    // each device's power.
                    if (CameraUtils.isSupportRoomDoActionProcess(getCurrentZwaveCameraData().function_bits))
                        sendRoomDoAction(zRoomData.room_id, roomPowerChangeEvent.isChecked());
                    else
                        changePowerSwitchStatus(zRoomData, roomPowerChangeEvent.isChecked());
                    break;
                }
            }
        });
        viewModel.getRoomAlarmChangeEvent().observe(this,roomAlarmChangeEvent -> {
            // Paging is turned off while the room change is in progress.
            mViewPager.setScrollble(false);

            updateAlarmNotificationStatus();
        });
        viewModel.getGetZwaveInfoDoneEvent().observe(this,unused -> {
            // Message -1 tells uiHandler the Z-Wave info has loaded.
            uiHandler.sendEmptyMessage(-1);
        });
    }

}
