package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;
import io.realm.RealmList;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows live video for a Tuya camera along with Z-Wave device and room pages. The
 * intent flags isS2T and isT2T choose the S2T/T2T path. With both false it runs in gateway mode.
 */
public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener,
        TuyaLiveFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {
    //region layouts
    public static Activity mLiveVideoActivityZ;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    AudioManager audioManager;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    TuyaLiveFunctionManager.CallbackOpenSound callbackOpenSound;
    TuyaLiveFunctionManager.CallbackRecord callbackRecord;
    TuyaLiveFunctionManager.CallbackSnapShot callbackSnapShot;
    TuyaLiveFunctionManager.CallbackSpeak callbackSpeak;
    TuyaLiveFunctionManager.CallbackVideoClarity callbackVideoClarity;
    Button cameraQuality;
    TextView camname;
    TextView camname_landspace;
    TextView connectionTypeTxt;
    private int currentAuthority;
    TuyaCameraInfo cuttentTuyaCameraInfo;
    TextView debug_nat;
    LiveLoadingWheel dialog;
    Button disconnect;
    Button disconnect_landspace;
    LinearLayout dotLayout;
    private CameraData gatewayCameraData;
    ImageView ialarm;
    ImageView ialarm_landspace;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    ImageView imic;
    ImageView imic_landspace;
    private RelativeLayout insideDownDeviceLayout;
    private RelativeLayout insideUpDeviceLayout;
    ImageView irecord;
    ImageView irecord_landspace;
    ImageView isnapshot;
    ImageView isnapshot_landspace;
    ViewPagerListen mViewPager;
    private NetworkStateReceiver networkStateReceiver;
    ArrayList<ZwaveAllInfoData> node_list;
    RelativeLayout portaitbutton;
    String push_play_status;
    private LinearLayout roomInsideLayout;
    private TextView roomInsideTitleText;
    ArrayList<ZwaveRoomInfoData> room_list;
    private ViewGroup root;
    ObjectAnimator scaleXDevice;
    private TextView showTimer;
    GLTextureView textureView;
    String title;
    TuyaLiveFunctionManager tuyaLiveFunctionManager;
    View v1;
    View v2;
    View v3;
    View v4;
    View v5;
    View v6;
    View v7;
    View view;
    View view2;
    List<View> viewList;
    private LiveVideoActivityZViewModel viewModel;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    int titleBarHeight = 0;
    int zwave_node_count = 0;
    /**
     * The slots are [0] account and [1] password, both copied from gatewayCameraData.
     */
    String[] Admin_data = new String[2];
    Handler dialog_handler = null;
    /**
     * It stays -1 until room info has been loaded.
     */
    int room_count = -1;
    ZwaveShareData shareData = ZwaveShareData.instance();
    private DatagramSocket sock_6037 = null;
    AnimatorSet setAnim = new AnimatorSet();
    boolean isS2T = false;
    boolean isT2T = false;
    //endregion

    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus channelStatus) {
        // This needs gatewayCameraData to be loaded, which happens in onCreate.
        String camId = gatewayCameraData.camId;
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camId, channelStatus));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is forced open. It hides again only on an explicit request.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("TuyaLiveVideoActivityZ", "Activity onCreate");
        // When started in landscape, the screen is forced to portrait. It is released to
        // UNSPECIFIED only in onPlaySuccess, so a failed or unfinished start never unlocks
        // rotation.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (sock_6037 == null) {
            try {
                // If creation fails, it is retried once. If the retry also fails, sock_6037 stays
                // null and onCreate goes on.
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                if (sock_6037 != null) {
                    if (sock_6037.isConnected()) {
                        sock_6037.disconnect();
                    }
                    if (!sock_6037.isClosed()) {
                        sock_6037.close();
                    }
                }

                try {
                    sock_6037 = new DatagramSocket();
                } catch (SocketException e1) {
                    e1.printStackTrace();
                }
            }
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        titleBarHeight = CameraList.statusBarHeight;
        // These statics and fields are set before super.onCreate.
        NewHomeListPage.skip_check_network = true;
        super.onCreate(savedInstanceState);
        // This static reference is overwritten by each new instance of this activity.
        mLiveVideoActivityZ = this;
        // The window stays on, shows over the lock screen and turns the screen on while the live
        // view is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.live_videoz_tuya);
        // The crash handler is installed for the whole process, not just this activity, unless
        // disabled.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        //region networkStateReceiver
        try {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("TuyaLiveVideoActivityZ", "NetworkStateReceiver crash");
        }
        //endregion

        root = findViewById(R.id.relayout);
        Typeface CustomFont = AppUtils.getTypefaceByCustom(getAssets());

        shareData.setFont(root, CustomFont);
        viewModel = ViewModelProviders.of(this).get(LiveVideoActivityZViewModel.class);
        currentAuthority = viewModel.getCurrentAuthority();
        dotLayout = findViewById(R.id.dotLayout);

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        v1 = inflater.inflate(R.layout.layout1z, null);
        v2 = inflater.inflate(R.layout.layout2z, null);
        v3 = inflater.inflate(R.layout.layout3z, null);
        v4 = inflater.inflate(R.layout.layout4z, null);
        v5 = inflater.inflate(R.layout.layout4z_show_room_in_live_4_page, null);
        v6 = inflater.inflate(R.layout.layout5z_show_room_in_live_5_page, null);
        v7 = inflater.inflate(R.layout.layout6z_show_room_in_live_6_page, null);
        viewList = new ArrayList<>();
        viewList.add(v1);
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new LiveVideoViewPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // Portrait controls are looked up inside page 0. The _landspace variants are looked up in
        // the activity layout.
        this.view = viewList.get(0);
        gatewayCameraData = viewModel.getCurrentCameraDataFromRealm();
        // When MessageReceivedActivity.CamID_message is set, the camera data and push status come
        // from the intent and replace the Realm copy. getExtras() must be non-null here and at
        // every later getExtras() call.
        if (MessageReceivedActivity.CamID_message != null) {
            push_play_status = (String) getIntent().getExtras().getSerializable("push_status");
            gatewayCameraData = (CameraData) getIntent().getExtras().getSerializable("CameraData");
        }
        isS2T = getIntent().getExtras().getBoolean("isS2T", false);
        isT2T = getIntent().getExtras().getBoolean("isT2T", false);

        // Only in gateway mode (neither flag set) is the fixed video channel created.
        // gatewayCameraData must be non-null for this, and for the Admin_data lines below.
        if (!isS2T && !isT2T) {
            VideoChannelManager.setMode(VideoChannelManager.Mode.GATEWAY);
            ChannelData channelData = new ChannelData(gatewayCameraData.camId, VideoChannelManager.ChannelStatus.NORMAL);
            VideoChannelManager.getInstance().createfixedChannel(channelData);
        }

        RelativeLayout move_room_device_layout = v1.findViewById(R.id.move_room_device_layout);
        move_room_device_layout.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        move_room_device_layout.setVisibility(View.VISIBLE);

        SB_layout = view.findViewById(R.id.seekbarLayout);
        SB_layout_landspace = findViewById(R.id.seekbarLayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        icon_feature_layout = view.findViewById(R.id.icon_and_seekbar_layout);
        icon_feature_layout_landspace = findViewById(R.id.icon_and_seekbar_layout_landspace);
        volumeSeekBar = view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar_landspace = findViewById(R.id.volumeSeekBar_landspace);
        buttonlayout = findViewById(R.id.buttonlayout);
        buttonlayout_landspace = findViewById(R.id.buttonlayout_landspace);
        portaitbutton = view.findViewById(R.id.icon_layout);
        disconnect = findViewById(R.id.disconnect);
        disconnect_landspace = findViewById(R.id.disconnect_landspace);
        SB_layout = view.findViewById(R.id.seekbarLayout);
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        showTimer = findViewById(R.id.showtimer);
        isnapshot = view.findViewById(R.id.snapshot_liveVideo);
        isnapshot_landspace = findViewById(R.id.snapshot_liveVideo_landspace);
        irecord = view.findViewById(R.id.recording_normal);
        irecord_landspace = findViewById(R.id.recording_normal_landspace);
        imic = view.findViewById(R.id.mic);
        imic_landspace = findViewById(R.id.mic_landspace);
        ialarm = view.findViewById(R.id.alarm);
        ialarm_landspace = findViewById(R.id.alarm_landspace);

        textureView = findViewById(R.id.camera_video_view);
        cameraQuality = findViewById(R.id.camera_quality);
        //region initial actions
        changeBackgroudColor();

        camname = findViewById(R.id.camname);
        camname.setSelected(true);
        camname_landspace = findViewById(R.id.camname_landspace);
        camname_landspace.setSelected(true);
        setUiText();
        connectionTypeTxt = findViewById(R.id.connectionType);

        ImageView loadingWheel = findViewById(R.id.loadingWheel);
        dialog = new LiveLoadingWheel(loadingWheel);
        dialog.show();

        Admin_data[0] = gatewayCameraData.save_account;
        Admin_data[1] = gatewayCameraData.save_password;
        setTitle(title);
        debug_nat = view.findViewById(R.id.debug_txt);
        //endregion

        //region view model observes
        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Eric", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Eric", "onEnd");
                // Message 1 is sent on every end of the set. scaleXDevice is cancelled if it is
                // still running, so the two never outlive each other.
                animatorHandler.sendEmptyMessage(1);

                if (scaleXDevice != null && scaleXDevice.isRunning()) {
                    scaleXDevice.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Eric", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Eric", "onRepeat");
            }
        });

        setupInsideRoomLayout();
        viewModel.getRoomInsideEvent().observe(this, roomEvent -> {
            if (hasSubCame(roomEvent)) {
                gotoRoomPageWithSubCamera(roomEvent);
            } else {
                // Room id 0 is the unassigned room. Without rename support it always shows the
                // localized "unassigned" text. With rename support, a stored name equal to that
                // text (ignoring case) is shown in the resource's own spelling. Any other name is
                // shown as stored.
                if (roomEvent.getRoomId() == 0) {
                    if (CameraUtils.isSupportRenameUnassigned()) {
                        if (CameraUtils.isSupportRenameUnassigned() && roomEvent.getName().equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                            roomInsideTitleText.setText(R.string.unassigned);
                        } else {
                            roomInsideTitleText.setText(roomEvent.getName());
                        }
                    } else {
                        roomInsideTitleText.setText(R.string.unassigned);
                    }
                } else {
                    roomInsideTitleText.setText(roomEvent.getName());
                }
                mViewPager.setVisibility(View.GONE);
                dotLayout.setVisibility(View.INVISIBLE);
                roomInsideLayout.setVisibility(View.VISIBLE);
                showAllDeviceForSingleRoom(getRoomPosition(roomEvent), insideUpDeviceLayout, insideDownDeviceLayout);
                // The scroll reset is delayed 50 ms so it runs after the newly shown layout has
                // been laid out.
                new Handler().postDelayed(() -> {

                    findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                    findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                }, 50);
            }
        });

        // Page swiping is disabled before the room is looked up. It stays disabled even when no
        // room id matches. This needs zRoomData_get to be loaded already, or it throws
        // NullPointerException.
        viewModel.getRoomPowerChangeEvent().observe(this, roomPowerChangeEvent -> {
            mViewPager.setScrollble(false);

            for (ZwaveRoomInfoData roomInfoData : zRoomData_get.ZwaveRoomAllInfoDataArray) {
                if (roomInfoData.room_id != roomPowerChangeEvent.getRoomId()) continue;
                // The timeout starts only for the first room with a matching id, because of the
                // break.
                zwaveTaskTimeout.start();
                // Rooms whose gateway supports the room action process get one room-level action.
                // Other rooms have their switches changed one by one.
                if (CameraUtils.isSupportRoomDoActionProcess(this.getCurrentZwaveCameraData().function_bits)) {
                    sendRoomDoAction(roomInfoData.room_id, roomPowerChangeEvent.isChecked());
                } else {
                    changePowerSwitchStatus(roomInfoData, roomPowerChangeEvent.isChecked());
                }
                break;
            }
        });

        viewModel.getRoomAlarmChangeEvent().observe(this, RoomAlarmChangeEvent -> {
            mViewPager.setScrollble(false);
            updateAlarmNotificationStatus();
        });

        viewModel.getGetZwaveInfoDoneEvent().observe(this, zwaveInfoDoneEvent -> {
            // Only in plain gateway mode is filling the data handed off to uiHandler as message
            // -1. S2T/T2T fill it inline below.
            if (!isS2T && !isT2T) {
                uiHandler.sendEmptyMessage(-1);

            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The posted block runs later, not inline. The register, startAutoUpdate and
                // connectStart calls below therefore do not wait for zData_get, zRoomData_get and
                // the lists to be filled.
                mainHandler.post(() -> {
                    zData_get = viewModel.getZwaveParseData();
                    // node_count is overwritten with the real list size, so it always matches
                    // ZwaveAllInfoDataArray.
                    zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
                    zRoomData_get = viewModel.getZwaveRoomInfoDatas();
                    shareData.deviceData = zData_get;
                    shareData.zData_for_live_use = zData_get;
                    shareData.roomData = zRoomData_get;
                    node_list = zData_get.ZwaveAllInfoDataArray;
                    zwave_node_count = node_list.size();
                    room_list = zRoomData_get.ZwaveRoomAllInfoDataArray;
                    room_count = room_list.size();

                    ImageView closeToolsBtn = view.findViewById(R.id.close_tool);
                    closeToolsBtn.setVisibility(View.VISIBLE);
                    closeToolsBtn.setOnClickListener(v -> mViewPager.setCurrentItem(1));
                    // A value of -1 means the extra is absent and no room page is opened.
                    int tuyaRoomId = getIntent().getExtras().getInt("tuya_RoomId", -1);
                    if (tuyaRoomId != -1) {
                        showZwaveRoomUI(tuyaRoomId);
                    }
                });
            }
            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
            ZwaveDeviceUpdateListener.instance().startAutoUpdate();

            connectStart();
        });
        //endregion

        viewModel.getAllZwaveAndRoomInfo();
        dialog_handler();

        initCallback();

        reSizeLiveScreen(textureView);

        // Only in S2T/T2T mode the camera is matched by the "tuya_CamId" extra; the first equal
        // camId wins. With no match the activity finishes and returns, so tuyaLiveFunctionManager
        // stays null and no control listener below is set. The observers above stay registered.
        if (isS2T || isT2T) {
            for (CameraWithTuyaInfo s2tCameraWithTuyaInfo : viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()) {
                if (s2tCameraWithTuyaInfo.getCamId().equals(getIntent().getExtras().getString("tuya_CamId"))) {
                    cuttentTuyaCameraInfo = s2tCameraWithTuyaInfo.getTuyaCameraInfo();
                    break;
                }
            }

            if (cuttentTuyaCameraInfo == null) {
                finish();
                return;
            }
        } else {
            cuttentTuyaCameraInfo = viewModel.getCurrentSelectCameraInfo().getDefaultCameraWithTuyaInfo().getTuyaCameraInfo();
        }

        // the "p2pType" skill selects the P2P mode passed to the live function manager
        RealmList<TuyaSkillData> skillList = cuttentTuyaCameraInfo.realmGet$skills();
        // It stays -1 when no skill has the key "p2pType". If the key repeats, the last value
        // wins. A null skill key throws here.
        int skill_p2pType = -1;
        for (int i = 0; i < skillList.size(); i++) {
            Log.e("william", "goto skill key : " + skillList.get(i).getSkillKey());
            Log.e("william", "goto skill value : " + skillList.get(i).getSkillValue());
            if (skillList.get(i).getSkillKey().equals("p2pType")) {
                skill_p2pType = skillList.get(i).getSkillValue();
            }
        }

        tuyaLiveFunctionManager = new TuyaLiveFunctionManager(this, cuttentTuyaCameraInfo.getLocalKey(), cuttentTuyaCameraInfo.getDeviceId(), skill_p2pType);
        tuyaLiveFunctionManager.setCamId(cuttentTuyaCameraInfo.getCamId());
        tuyaLiveFunctionManager.setGLTextureView(textureView);
        tuyaLiveFunctionManager.setDoubleTapPosition(this);
        // Playback starts 100 ms after onCreate is posted. The loading view is shown only after
        // doPlayTuyaCam has been called.
        new Handler().postDelayed(() -> {
            tuyaLiveFunctionManager.doPlayTuyaCam(new TuyaLiveFunctionManager.CallbackPlay() {
                @Override
                public void onPlaySuccess() {
                    // This callback may arrive on another thread, so every view change below is
                    // posted to the main looper. Sound is switched on with no callback, so no UI
                    // feedback comes from this call.
                    tuyaLiveFunctionManager.openSound(true, null);
                    //region updateUI: close loading animation, allow changing screen orientation, set video quality text
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        dialog.dismiss();
                        // Only reached after a successful play. Orientation stays locked to
                        // portrait from onCreate until here, so rotation is blocked while loading.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        // A videoClarity of 4 shows "FHD". Every other value shows "SD".
                        cameraQuality.setText(tuyaLiveFunctionManager.videoClarity == 4 ? "FHD" : "SD");
                    });
                    //endregion

                    //region UI view visibility
                    textureView.postDelayed(() -> {
                        findViewById(R.id.blurview).setVisibility(View.GONE);
                        findViewById(R.id.loading).setVisibility(View.GONE);
                        findViewById(R.id.maskView).setVisibility(View.GONE);
                    }, 100);
                    //endregion
                }

                @Override
                public void onPlayFailure() {
                    dialog.dismiss();
                    Toast.makeText(TuyaLiveVideoActivityZ.this, " onPlayFailure", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            drawImage(cuttentTuyaCameraInfo);
        }, 100);

        tuyaLiveFunctionManager.setSimpleOnGestureListener(this);
        cameraQuality.setOnClickListener(v -> {
            tuyaLiveFunctionManager.setVideoClarity(callbackVideoClarity);
        });

        ialarm_landspace.setVisibility(View.VISIBLE);
        ialarm_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
        ialarm_landspace.setOnClickListener(v -> {
            // A previewMute of 1 is treated as muted, so a tap opens sound. Any other value closes
            // it.
            if (tuyaLiveFunctionManager.previewMute == 1) {
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
            } else {
                tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
            }
        });
        ialarm.setVisibility(View.VISIBLE);
        ialarm.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
        ialarm.setOnClickListener(v -> {
            if (tuyaLiveFunctionManager.previewMute == 1) {
                tuyaLiveFunctionManager.openSound(true, callbackOpenSound);
            } else {
                tuyaLiveFunctionManager.openSound(false, callbackOpenSound);
            }
        });

        imic_landspace.setVisibility(View.VISIBLE);
        imic_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.speakClick(callbackSpeak);
        });
        // imic already has the id mic, so this lookup returns imic itself.
        imic.findViewById(R.id.mic).setVisibility(View.VISIBLE);
        imic.findViewById(R.id.mic).setOnClickListener(v -> {
            tuyaLiveFunctionManager.speakClick(callbackSpeak);
        });

        isnapshot_landspace.setVisibility(View.VISIBLE);
        isnapshot_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.snapShotClick(callbackSnapShot);
        });
        isnapshot.setVisibility(View.VISIBLE);
        isnapshot.findViewById(R.id.snapshot_liveVideo).setOnClickListener(v -> {
            tuyaLiveFunctionManager.snapShotClick(callbackSnapShot);
        });

        irecord_landspace.setVisibility(View.VISIBLE);
        irecord_landspace.setOnClickListener(v -> {
            tuyaLiveFunctionManager.recordClick(callbackRecord);
        });
        irecord.setVisibility(View.VISIBLE);
        irecord.setOnClickListener(v -> {
            tuyaLiveFunctionManager.recordClick(callbackRecord);
        });

        findViewById(R.id.disconnect_landspace).setOnClickListener(v -> finish());
        findViewById(R.id.disconnect).setOnClickListener(v -> finish());
    }
}
