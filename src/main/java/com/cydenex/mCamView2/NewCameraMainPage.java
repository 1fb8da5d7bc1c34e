/*
 * Drives one camera's home screen. It loads the current camera record through the view model into
 * the static cd, shows the camera's saved icon on a live button that opens the live or
 * incoming-call page, and lets bar buttons add, swap or close panel fragments in fragment_place
 * while translateAnimation resizes and moves the bar. Panel state lives in click_button_type,
 * old_click_button_type and the fragment fields that reflashUI looks up by tag, and delayed UI
 * steps go through the shared handler field. Settings and schedule data come from UDP requests to
 * a local service on port 6037, answered as id-length-value replies.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.LocalPlayback.CalendarLocalPlaybackFragment;
import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.ActivityController;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.NetworkUtil;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneParseData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewCameraMainPageViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives networkAvailable and networkUnavailable callbacks, which keep
 * CameraListActivity.last_connection_name in step with the name of the connected network.
 */
public class NewCameraMainPage extends SVBaseActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    private static final String _TAG = "NewCameraMainPage";
    /**
     * Which panel button was last chosen: selectFrag sets 0 for SD playback, 1 for local playback,
     * 2 for schedule and 3 for settings, and -1 means none. onCreate and onBackPressed reset it to
     * -1. Because it is static, the value is shared with any other code that reads
     * NewCameraMainPage.click_button_type.
     */
    public static int click_button_type = -1;

    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);

    /**
     * cursorPos, resetText and tmp_str are shared by the schedule-name TextWatcher.
     * beforeTextChanged stores the caret and the old text, and onTextChanged uses them to roll
     * back a rejected insertion. resetText marks the change made by that rollback so that it is
     * not checked again.
     */
    int cursorPos = 0;
    boolean resetText;
    String tmp_str;
    EditText schedule_name_edit;

    RelativeLayout title_layout, center_layout, fragment_layout, face_layout, fore_layout, block_layout, fore_button_layout, home_layout;
    FrameLayout frame_place;

    Button back_button, local_playback_btn, sd_playback_btn, settings_btn, schedule_btn;
    static Button tip_button, add_schedule_button, alarm_button;
    TextView local_playback_txt, sd_playback_txt, settings_txt, schedule_txt, home_txt;
    ImageView live_play_button;

    TranslateAnimation moveanim, title_moveanim;
    /**
     * Display density from onCreate, used by translateAnimation to turn dp sizes into pixels.
     */
    float scale;
    int fromX, fromY, toX, toY;
    /**
     * Top block heights in pixels, computed by translateAnimation: old_pixels is the 100dp
     * expanded height and pixels is the 60dp collapsed one.
     */
    int pixels, old_pixels;

    int faceWidth, faceHeight;
    int homeWidth, homeHeight;
    int foreWidth, foreHeight;
    int titleWidth, titleHeight;
    int home_height, home_width;

    /**
     * The camera this page shows. It is read from the view model's Realm store in onCreate and
     * reloaded in selectFrag, onActivityResult and onMessageEvent. Each reload also stores it in
     * shareData.cd_for_camList_item, so both references point at the same object.
     */
    public static CameraData cd;
    Fragment settings_fr;
    String schedule_name, new_admin_user, new_pw;
    int home_alarm_status;
    int schedule_size;
    LoadingDialog get_info_dialog;
    int push_resend_status;
    int privacyModeStatus;

    public static SimpleDateFormat sdf;

    ZwaveParseData zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveSceneParseData zSceneData_get;
    /**
     * Singleton instance shared with other screens; this page reads and writes camera lists, the
     * id of the playing camera and font helpers through it.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    int send_zwave_type;
    int[] send_cmd_data, req_type;

    /**
     * Index 0 holds the account and index 1 the password. Both request tasks copy these into their
     * packets, so they must be set before a task runs. onCreate seeds them from cd, and the
     * authentication dialogs overwrite them.
     */
    String[] Admin_data = new String[2];

    boolean is_setting = false;
    int camera_size = -1, node_size = -1, room_size = -1, scene_size = -1;
    int fail_number = 0;
    public static String currentCamId;
    public static boolean isLocalPlayMode;

    /**
     * These field initializers run at construction. The methods that change fragments build their
     * own local manager and transaction, which shadow these two fields.
     */
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    /**
     * Tags under which panel fragments are added to fragment_place. reflashUI finds the current
     * panels by these tags, so each tag must match between the add or replace call and the lookup.
     */
    String sdcard_playback_frAGMENT_TAG = "sdcard_playback_fragment";
    String playback_list_frAGMENT_TAG = "playback_list_fragment";
    String local_playback_frAGMENT_TAG = "local_playback_fragment";
    String schedule_frAGMENT_TAG = "schedule_fragment";
    String settings_frAGMENT_TAG = "settings_fragment";
    /**
     * Previous panel type. -1 means no panel is raised; translateAnimation(false) copies
     * click_button_type into it; gotoFragment and fragment_selete_show_view branch on whether it
     * is negative.
     */
    int old_click_button_type = -1;
    CustomProgressDialog progressBar1;
    boolean is_wait_alarm_btn = false;
    AnimationDrawable load_AnimationDrawable = null;
    Fragment sdcard_playback_fr, local_playback_fr;
    public static boolean show_sd_playback_title, show_local_playback_title, show_schedule_title, show_settings_title;
    boolean onback_touch = false;
    /**
     * Retries left for GetOtherSettingsSupportinfoTask after an empty or failed reply. It starts
     * at 1 and is decremented on each retry.
     */
    int resend_count = 1;
    int show_sd_playback = -1;
    Bitmap mIcon = null;

    /**
     * Latest decoded snapshot of the camera. cropBitmap_new is a copy of the reference, taken just
     * before the settings fragment or the menu page opens.
     */
    public static Bitmap cropBitmap, cropBitmap_new;
    Animation animSlide_up;

    /**
     * Reassigned by many methods before they post delayed UI steps. Calling
     * removeCallbacksAndMessages(null) on it clears only the runnables posted through the instance
     * stored at that moment.
     */
    Handler handler;

    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";

    private NetworkStateReceiver networkStateReceiver;

    boolean is_Schedule = false;
    /**
     * Blur radius handed to BlurStack.fastblur when the icon is reloaded for a camera in privacy
     * mode.
     */
    int blur_value = 25;
    int[] channel_number = {0, 0};
    int[] GET_ALL_NODES_INFO_DATA = {0, 207, 0, 4, 0, 0, 0, 0};
    int[] ROOM_GET_ALL_INFO_DATA = {0, 218, 0, 4, 0, 0, 0, 0};
    int[] SCENE_GET_ALL_INFO_DATA = {0, 227, 0, 4, 0, 0, 0, 0};

    /**
     * Ids passed to createDialog. As switch labels they must stay distinct, and an id that has no
     * case in createDialog yields null.
     */
    private static final int NAME_SCHEDULE = 0;
    private static final int Time_Out = 1;
    private static final int MODIFY_NODE_NAME_DIALOG = 2;
    private static final int Authentication_dialog = 3;
    private static final int GETTING_FAILED_DIALOG = 4;
    private static final int MODIFY_NODE_NAME_DIALOG_JP = 6;

    private static final int ADD_SCHEDULE_MAX_ERROR = 5;
    private static final String UTF8 = "UTF-8";
    static Fragment schedule_fr;
    /**
     * Request code handled in onActivityResult: a RESULT_OK from the add-schedule page reopens the
     * schedule panel.
     */
    private final int schedule_schedule_add_schedule = 100;
    /**
     * Set while a release on the live button is being handled, so further touches are swallowed
     * until it is cleared 300 ms later.
     */
    boolean returnLiveClick = false;
    /**
     * Length in bytes of the icon file last handed to Glide. reflashLiveImage reloads only when
     * the file's length differs, and it sets this to 0 when the file is missing.
     */
    private long fileSize = 0;
    int loopCount = 0;
    private NewCameraMainPageViewModel viewModel;

    /**
     * Builds the page in a fixed order: view model, layout, camera record, then views and
     * listeners. setupCustomLayout must run before any findViewById, and cd must be loaded and
     * passed through checkCameraData before any of its fields are read. The method ends by
     * optionally opening the SD panel, offering a firmware upgrade and registering for push
     * notification.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getOldSpeicalAdminOption(this);
        // Clearing FLAG_SECURE lets this window appear in screenshots and in the recent-apps
        // preview.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        viewModel = new ViewModelProvider(this).get(NewCameraMainPageViewModel.class);
        setupCustomLayout();

        click_button_type = -1;
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup relayout = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));
        // The launching intent must carry extras. getInt then returns 0 for camIsPrivacy or
        // show_sd_playback when a key is absent.
        Bundle bundle = getIntent().getExtras();
        shareData.cd_for_camList_item = cd = viewModel.getCurrentCameraDataFromRealm();
        // Replaces a missing record with an empty CameraData, so the field reads below do not
        // fail.
        checkCameraData();
        Log.e("devlog", "0cd.camId " + cd.camId);
        Log.e("devlog", "0cd.save_account " + cd.save_account);
        // Only whether a password exists is logged, never its value.
        Log.e("devlog", "0cd.save_password " + (cd.save_password == null ? "null" : "****"));

        privacyModeStatus = bundle.getInt("camIsPrivacy");
        Log.e(_TAG, "privacy mode is " + privacyModeStatus);
        show_sd_playback = bundle.getInt("show_sd_playback");
        scale = getResources().getDisplayMetrics().density;
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        // Cleared so that a snapshot left in these static fields by an earlier camera is not
        // reused here.
        cropBitmap_new = null;
        cropBitmap = null;

        home_txt = (TextView) findViewById(R.id.home_txt);
        sd_playback_txt = (TextView) findViewById(R.id.sd_playback_txt);
        local_playback_txt = (TextView) findViewById(R.id.local_playback_txt);
        schedule_txt = (TextView) findViewById(R.id.schedule_txt);
        settings_txt = (TextView) findViewById(R.id.settings_txt);

        sd_playback_txt.setVisibility(View.INVISIBLE);
        local_playback_txt.setVisibility(View.INVISIBLE);
        schedule_txt.setVisibility(View.INVISIBLE);
        settings_txt.setVisibility(View.INVISIBLE);

        home_txt.setText(cd.name);
        sd_playback_btn = (Button) findViewById(R.id.sd_playback_btn);
        local_playback_btn = (Button) findViewById(R.id.local_playback_btn);
        schedule_btn = (Button) findViewById(R.id.schedule_btn);
        settings_btn = (Button) findViewById(R.id.settings_btn);
        alarm_button = (Button) findViewById(R.id.alarm_btn);

        // Publishes the current snapshot in cropBitmap_new, then opens NewHomeControlInfoFragment
        // in rightFrameLayout with cd serialized into its arguments.
        settings_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropBitmap_new = cropBitmap;
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                NewCameraMainPage.this.startFragment(R.id.rightFrameLayout, NewHomeControlInfoFragment.newInstance(bundle));
            }
        });

        fragment_layout = (RelativeLayout) findViewById(R.id.fragment_layout);
        face_layout = (RelativeLayout) findViewById(R.id.relayout);
        frame_place = (FrameLayout) findViewById(R.id.fragment_place);

        alarm_button.setVisibility(View.INVISIBLE);
        tip_button = (Button) findViewById(R.id.tip_btn);
        add_schedule_button = (Button) findViewById(R.id.add_schedule_btn);
        fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
        title_layout = (RelativeLayout) findViewById(R.id.title_relative);
        home_layout = (RelativeLayout) findViewById(R.id.home_layout);
        fore_button_layout = (RelativeLayout) findViewById(R.id.fore_button_layout);
        center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
        block_layout = (RelativeLayout) findViewById(R.id.home_top_layout);

        back_button = (Button) findViewById(R.id.back_btn);
        // Pending delayed UI steps on the current handler are dropped before finishing, so none of
        // them run against a finishing activity. RESULT_OK is returned to the caller.
        back_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.removeCallbacksAndMessages(null);
                setResult(Activity.RESULT_OK);
                finish();
                NewCameraMainPage.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        });

        Button btn_playback = (Button)findViewById(R.id.playback_bt);
        btn_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewCameraMainPage.this, SeleteForePlaybackFunction.class);
                startActivity(intent);
            }
        });


        // The drawable's intrinsic size becomes the target size for icons scaled in
        // onActivityResult.
        live_play_button = (ImageView) findViewById(R.id.home_btn);
        Drawable d = live_play_button.getDrawable();
        home_width = d.getIntrinsicWidth();
        home_height = d.getIntrinsicHeight();
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inDither = false;
        bfo.inPurgeable = true;
        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_cam_img, bfo);
        // Cameras whose icon came from the gallery keep a cropped PNG, and others keep a JPEG
        // snapshot, both in the camera's folder. decodeFile returns null when the file is missing
        // or cannot be decoded.
        String bmpPath = cd.path + "/camIcon.jpg";
        if (1 == cd.is_use_gallery) {
            bmpPath = cd.path + "/cropIcon.png";
        }
        File f = new File(bmpPath);
        cropBitmap = BitmapFactory.decodeFile(bmpPath, bfo);


        Log.e(NewCameraMainPage._TAG, "v2 is " + cd.support_schedule_v2);

        // Loads the same file into the live button through Glide; see reflashLiveImage.
        reflashLiveImage();

        // Consumes every event. A press tints the button gray for 500 ms. A release shows the
        // privacy toast when privacyModeStatus is 153 or -103 and support_schedule_v2 is 1;
        // otherwise it opens the live page 10 ms later.
        live_play_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (returnLiveClick)
                    return true;
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    live_play_button.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    live_play_button.postDelayed(()->{
                        live_play_button.clearColorFilter();
                    }, 500);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((153 == privacyModeStatus || -103 == privacyModeStatus) && 1 == cd.support_schedule_v2)
                        Toast.makeText(NewCameraMainPage.this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                    else {
                        live_play_button.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Blocks new releases until the 300 ms reset below.
                                returnLiveClick = true;

                                // gotoPlayLiveVideo returns false after it starts the live page.
                                // In that case an open local-playback flow is popped here, and
                                // onActivityResult re-adds it under request code 2 when the live
                                // page returns.
                                if (!gotoPlayLiveVideo()){
                                    if (local_playback_fr == null && isLocalPlayMode)
                                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            }
                        }, 10);
                        live_play_button.postDelayed(()->{
                            live_play_button.clearColorFilter();
                        }, 20);
                        live_play_button.postDelayed(()->{
                            returnLiveClick = false;
                        }, 300);
                    }
                }
                return true;
            }
        });
        // Starts NewHomeControlInfo with request code 1; onActivityResult then reloads cd, the
        // icon and the name.
        Button btn_menu = (Button)findViewById(R.id.menu_btn);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropBitmap_new = cropBitmap;
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(NewCameraMainPage.this, NewHomeControlInfo.class);
                NewCameraMainPage.this.startActivityForResult(intent, 1);
            }
        });

        // A positive show_sd_playback from the launching intent opens the SD playback panel at
        // once.
        if (show_sd_playback > 0) {
            selectFrag(findViewById(R.id.sd_playback_btn));
        }

        // Shown by GetOtherSettingsSupportinfoTask while it waits, and checked by that task's
        // retry logic.
        get_info_dialog = new LoadingDialog(this, Gravity.CENTER);

        // Local playback mode stays off until gotoFragment(1) turns it on.
        isLocalPlayMode = false;
        // For doorbell models with the upgrade reminder on, FirmwareUpgradeHelper starts only when
        // the parser reports newer firmware for this model. A finished upgrade stores the new
        // version, and cancelling turns the reminder off for this camera.
        if (CameraUtils.isSupportDoorBell(cd.model_id) && viewModel.getFwRemind(cd.camId)){
            if (FirmwareUpgradeParser.getInstance().canUpdateFW(cd.clientModelID, String.valueOf(cd.firmware_version))){
                new FirmwareUpgradeHelper(this, cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                    @Override
                    public void upgradeFinish() {
                        Log.e("FirmwareUpgradeHelper", "call upgrade finish callBack");
                        viewModel.updateFwVer(cd.camId,FirmwareUpgradeParser.getInstance().getNewFWVersion(cd.clientModelID));
                    }
                    @Override
                    public void pressCancel() {
                        viewModel.disableFwRemind(cd.camId);
                    }
                });
            }
        }

        registerPushNotification();
    }//end of onCreate

    /**
     * Opens the live page of the current camera.
     *
     * @return true when there is no network connection, false otherwise
     */
    private boolean gotoPlayLiveVideo(){
        if (NetworkUtil.getConnectivityStatus(NewCameraMainPage.this) == 0) {
            return true;
        }
        Intent intent2;
        Bundle bundle = new Bundle();
        intent2 = new Intent();
        // The receiving page gets the whole camera record and from_camera_list set to 0.
        bundle.putSerializable("CameraData", cd);
        bundle.putInt("from_camera_list", 0);
        intent2.putExtras(bundle);
        // SINGLE_TOP reuses the target activity if it is already on top, instead of stacking a
        // second copy.
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Doorbell models open IncomingCallPage. Other models open CameraLivePage after their id
        // is recorded in shareData.playingLiveCamId.
        if (CameraUtils.isSupportDoorBell(cd.model_id))
            intent2.setClass(NewCameraMainPage.this, IncomingCallPage.class);
        else {
            shareData.playingLiveCamId = cd.camId;
            intent2.setClass(NewCameraMainPage.this, CameraLivePage.class);
        }
        // No page is started while this activity is finishing, yet the method still returns false.
        if (!NewCameraMainPage.this.isFinishing()) {
            try {
                // Runs logcat -c in a child process to clear the log buffer before the live page
                // starts; a failure is only printed.
                Runtime.getRuntime().exec(new String[] { "logcat", "-c" });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Request code 2 routes the live page's result to the second case of onActivityResult.
            NewCameraMainPage.this.startActivityForResult(
                    intent2,
                    2,
                    ActivityOptionsCompat.makeCustomAnimation(
                            NewCameraMainPage.this,
                            R.anim.slide_in_right_newpage,
                            R.anim.slide_in_right_outpage).toBundle());
        }
        return false;
    }
    /**
     * Once NetworkManager reports a usable network, sends one setPushNotification packet to the
     * local service on UDP port 6037, carrying the camera id, name and push_event. No reply is
     * read, and try-with-resources closes the socket. Nothing is sent when the check reports
     * false.
     */
    private void registerPushNotification() {
        NetworkManager networkManager = new NetworkManager(result -> {
            if (result) {
                try (DatagramSocket sock = new DatagramSocket()) {
                    int push_event = cd.push_event;
                    byte[] buf = CameraRequestDataFactory.setPushNotification(cd.camId, cd.name, push_event);
                    InetAddress servAddr = InetAddress.getLocalHost();
                    DatagramPacket pkt = new DatagramPacket(buf, buf.length, servAddr, 6037);
                    sock.send(pkt);
                    Log.d("PushTest", "registerPushNotification has send data for register Push Notification:" + cd.camId);
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        });
        networkManager.checkNetwork();
    }

    /**
     * Shows the camera's icon file on the live button, choosing cropIcon.png when is_use_gallery
     * is 1 and camIcon.jpg otherwise. Work is skipped unless the file length changed. With
     * fileSize 0 and a 20480-byte file, Glide loads the file and fileSize becomes 20480. A second
     * call with the same file returns at once. A deleted file resets fileSize to 0 and shows
     * home_tolive.
     */
    public void reflashLiveImage(){
        Drawable d = live_play_button.getDrawable();
        if (d != null) {
            home_width = d.getIntrinsicWidth();
            home_height = d.getIntrinsicHeight();
        }else return;
        try {
            if (cd.is_use_gallery == 0) {
                String bmpPath = cd.path + "/camIcon.jpg";
                final File f = new File(bmpPath);
                if (!f.exists()){
                    fileSize = 0;
                    live_play_button.setImageResource(R.drawable.home_tolive);
                    return;
                }
                if (fileSize != f.length()){
                    fileSize = f.length();
                    // A signature built from the current time gives each load a new cache key, and
                    // skipMemoryCache bypasses the memory cache, so a file rewritten at the same
                    // path is read again. The current drawable stays as the placeholder, and
                    // home_tolive replaces it on error.
                    Glide.with(live_play_button).load(Uri.fromFile(f)).placeholder(d).signature(new ObjectKey(System.currentTimeMillis())).dontAnimate().skipMemoryCache(true).error(R.drawable.home_tolive).into(live_play_button);
                }
                else return;
            } else {
                String bmpPath = cd.path + "/cropIcon.png";
                final File f = new File(bmpPath);
                if (!f.exists()){
                    fileSize = 0;
                    live_play_button.setImageResource(R.drawable.home_tolive);
                    return;
                }
                if (fileSize != f.length()){
                    fileSize = f.length();
                    Glide.with(live_play_button).load(Uri.fromFile(f)).placeholder(d).signature(new ObjectKey(System.currentTimeMillis())).dontAnimate().skipMemoryCache(true).error(R.drawable.home_tolive).into(live_play_button);
                }
                else return;
            }
        }catch (OutOfMemoryError | NullPointerException e){
            Log.i(_TAG,e.toString());
        }

    }

    /**
     * Substitutes a blank CameraData when the view model returned none. It also sets
     * CameraListActivity.last_connection_name to the blank camId, so later comparisons in
     * networkAvailable start from that value.
     */
    private void checkCameraData(){
        if (cd == null){
            Log.e(NewCameraMainPage._TAG, "CameraData is null.");
            cd = new CameraData();
            cd.camId = "";
            CameraListActivity.last_connection_name = cd.camId;
        }
    }

    /**
     * Must run before any findViewById in onCreate.
     */
    private void setupCustomLayout(){
        setContentView(R.layout.new_home_main_page_zwave);
    }

    public NewCameraMainPage() {
	}

    /**
     * When the animation ends, fore_button_layout is moved to margins toX and toY and its
     * animation is cleared. The fillAfter transform is dropped once the layout itself holds the
     * final position.
     */
    private void setMoveAnimLinster(TranslateAnimation moveAnim, final int fromX, final int fromY, final int toX, final int toY) {

        moveAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                layoutParams.topMargin = 0;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = toX;
                layoutParams.topMargin = toY;
                fore_button_layout.setLayoutParams(layoutParams);
                fore_button_layout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

        });
    }

    /**
     * Debounce flag: selectFrag ignores taps for 400 ms after an accepted one.
     */
    boolean stop_touch = false;


	int[] req_get_type={0,0,0,0,0};

    /**
     * Entry point for the bar buttons; it matches the tapped view against findViewById results.
     * Add-schedule and, with useNewGUI, local playback are handed off at once. Other taps pass the
     * debounce and reset the UI through reflashUI. They then either rebuild the current panel (tip
     * button) or open, switch or close a panel. reflashUI must run before the branches, because
     * they read the panel fragment fields it refreshes.
     */
    public void selectFrag(View view) {
        // Add-schedule is forwarded to the schedule list fragment, but only if that is the
        // fragment shown under schedule_frAGMENT_TAG.
        if (view == findViewById(R.id.add_schedule_btn)){
            Fragment baseFragment = getSupportFragmentManager().findFragmentByTag(schedule_frAGMENT_TAG);
            if (baseFragment instanceof ScheduleingListPage) {
                ((ScheduleingListPage) baseFragment).addSchedule();
            }
            return;
        }
        else if (useNewGUI() && view == findViewById(R.id.local_playback_btn)) {
            gotoGetLocalPlaybackFiles();
            return;
        }

        // A record with no function bits or with model 0 is reloaded from the view model before
        // any branch reads it.
        if (CameraUtils.isFunctionBitNull(cd.function_bits) || cd.model_id == 0){
            Log.e("devlog", "reget model " + cd.model_id);
            Log.e("devlog", "reget functuinBit[0] " + (int) cd.function_bits[0]);
            shareData.cd_for_camList_item = cd = viewModel.getCurrentCameraDataFromRealm();
        }

        // The first tap sets the flag and schedules its reset. A tap within those 400 ms returns
        // here without effect.
        if (stop_touch == false) {
            stop_touch = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewCameraMainPage.this.stop_touch = false;
                }
            }, 400);
        } else {
            return;
        }

        // Refreshes the panel fragment fields; the later branches decide from them whether a panel
        // already exists.
        reflashUI();
        onback_touch = false;
        // Tip button: slides the bar down, removes the current panel and posts a fresh panel of
        // the same kind. The panel fields still hold the fragments that reflashUI found, so the
        // posted runnable can tell which kind to rebuild after they were removed.
        if (view == findViewById(R.id.tip_btn))//tip button
        {
            title_layout.setVisibility(View.GONE);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    translateAnimation(false);
                }
            }, 100);

            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(0, 0);
                // Only the first existing panel, in the order SD, local, schedule, settings, is
                // removed. popBackStack then clears every back-stack entry.
                if (sdcard_playback_fr != null){
                    fragmentTransaction.remove(sdcard_playback_fr);
                }
                else if (local_playback_fr != null){
                    fragmentTransaction.remove(local_playback_fr);
                }
                else if (schedule_fr != null){
                    fragmentTransaction.remove(schedule_fr);
                }
                else if (settings_fr != null){
                    fragmentTransaction.remove(settings_fr);
                }
                fragmentTransaction.commit();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            } catch (IllegalStateException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                Log.e(_TAG, e.toString());
            }

            // Posted so that the replacement is committed after the removal and the pop queued
            // above.
            final Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                public void run() {
                    frame_place.setVisibility(View.VISIBLE);
                    if (sdcard_playback_fr != null) {
                        show_sd_playback_title = true;
                        is_Schedule = false;
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                .replace(
                                        R.id.fragment_place,
                                        PlaybackList.instantiate(NewCameraMainPage.this, PlaybackList.class.getName()), sdcard_playback_frAGMENT_TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                    else if (local_playback_fr != null)
                        {
                            show_local_playback_title = true;
                            is_Schedule = false;
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                    .replace(
                                            R.id.fragment_place,
                                            CalendarLocalPlayback.instantiate(NewCameraMainPage.this, CalendarLocalPlayback.class.getName()), local_playback_frAGMENT_TAG).addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    else if (schedule_fr != null) {
                            // Tells the schedule list not to ask for admin credentials again.
                            ScheduleingListPage.is_do_not_inpust_admin = true;
                            is_Schedule = true;
                            show_schedule_title = true;
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                    .replace(
                                            R.id.fragment_place,
                                            ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()), schedule_frAGMENT_TAG).addToBackStack(null)
                                    .commitAllowingStateLoss();
                    } else if (settings_fr != null){
                        show_settings_title = true;
                        is_Schedule = false;
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                .replace(
                                        R.id.fragment_place,
                                        ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()), settings_frAGMENT_TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            }, 0);
            // Hidden now and made visible again by the runnable posted above, so the placeholder
            // stays hidden until that runnable runs.
            frame_place.setVisibility(View.INVISIBLE);
            tip_button.setVisibility(View.INVISIBLE);

            // After 200 ms the back button and the fore bar are hidden and the live button stops
            // taking clicks, leaving the panel in front.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    back_button.setVisibility(View.GONE);
                    fore_layout.setVisibility(View.GONE);
                    live_play_button.setClickable(false);
                }
            }, 200);

            alarm_button.setVisibility(View.GONE);

        } else {
            // Records the previous panel type only when a panel is raised. If that type equals the
            // tapped one, it is reset to -1 below, which closes the panel. With SD open (old 0), a
            // second SD tap pops the back stack and, because the SD fragment exists, slides the
            // bar back. Tapping schedule with SD open keeps old at 0, so the SD fragment is
            // removed and gotoFragment(2) adds the schedule list without animating.
            if (-1 < old_click_button_type) {
                old_click_button_type = click_button_type;
            }
            if (view == findViewById(R.id.sd_playback_btn)) //sd playback button
            {
                // SD playback is refused while cd.isPrivacy is 153 and support_schedule_v2 is 1.
                if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2){
                    Toast.makeText(this, R.string.privacy_mode, Toast.LENGTH_SHORT).show();
                    return;
                }
                click_button_type = 0;
                if (old_click_button_type == 0) {
                    old_click_button_type = -1;
                }
                // Clears any current panel before the new one is added or the bar is slid back.
                fragment_selete_show_view();
                // A non-null field means this panel was open, so the tap only slides the bar back
                // after 200 ms.
                if (sdcard_playback_fr != null){
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            translateAnimation(true);
                        }
                    }, 200);
                }
                else {
                    alarm_button.setVisibility(View.GONE);
                    try {
                        gotoFragment(click_button_type);
                        add_schedule_button.setVisibility(View.GONE);
                        tip_button.setVisibility(View.GONE);
                    } catch (IllegalStateException e) {
                        return;
                    }
                }
            } else if (view == findViewById(R.id.local_playback_btn)){
                click_button_type = 1;
                if (old_click_button_type == 1) {
                    old_click_button_type = -1;
                }
                fragment_selete_show_view();
                if (local_playback_fr != null){
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            translateAnimation(true);
                        }
                    }, 200);
                }
                else {
                    alarm_button.setVisibility(View.GONE);
                    try {
                        gotoFragment(click_button_type);
                        add_schedule_button.setVisibility(View.GONE);
                        tip_button.setVisibility(View.GONE);
                        return;
                    } catch (IllegalStateException e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
                        Log.e(_TAG, e.toString());
                    }
                }
            } else if (view == findViewById(R.id.schedule_btn)) //scheduling button
            {
                click_button_type = 2;
                if (old_click_button_type == 2) {
                    old_click_button_type = -1;
                }
                fragment_selete_show_view();
                if (schedule_fr != null) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            translateAnimation(true);
                        }
                    }, 200);
                }
                else {
                    show_schedule_title = false;
                    alarm_button.setVisibility(View.GONE);

                    try {
                        gotoFragment(click_button_type);
                    } catch (IllegalStateException e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
                        Log.e(_TAG, e.toString());
                    }

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                                add_schedule_button.setVisibility(View.GONE);
                                tip_button.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            } else //settings button
            {
                // Any other view is treated as the settings button. gotoFragment has no case for
                // type 3, so no fragment is added and only the bar state changes.
                click_button_type = 3;
                fragment_selete_show_view();
                if (settings_fr != null) {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            translateAnimation(true);
                        }
                    }, 200);
                } else {
                    alarm_button.setVisibility(View.GONE);
                    try {
                        gotoFragment(click_button_type);
                    } catch (IllegalStateException e) {
                        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
                        Log.e(_TAG, e.toString());
                    }

                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            back_button.setVisibility(View.GONE);
                            fore_layout.setVisibility(View.GONE);
                            live_play_button.setClickable(false);
                        }
                    }, 200);

                }
            }
        }
    }

    /**
     * Adds the fragment for click_button_type only when the flag is true.
     */
    private void lambdaSelectFragResult(boolean fragment) {
        if (fragment){
            gotoFragment(click_button_type);
        }
    }

    /**
     * Asks the local service on UDP port 6037 for the camera's supported settings, using the saved
     * account and password, then waits for one reply of up to 4096 bytes. No timeout is set, so
     * receive blocks until a reply arrives, and the method must run off the main thread. A zero
     * response code stores the parsed SupportModelData in ScheduleingListPage.smd and starts the
     * schedule info task. Any other code posts an error dialog to the main thread.
     */
    private void lambdaSelectFragSocket() {
        try (DatagramSocket sock = new DatagramSocket()) {
            byte[] buf = CameraRequestDataFactory.getOtherSettingsSupportinfo(
                    cd.camId,
                    cd.save_account,
                    cd.save_password);
            InetAddress servAddr = InetAddress.getLocalHost();
            DatagramPacket pkt = new DatagramPacket(buf, buf.length, servAddr, 6037);
            sock.send(pkt);
            buf = new byte[4096];
            pkt = new DatagramPacket(buf, 4096);
            sock.receive(pkt);
            CameraFailReasonParseData failReasonData = new CameraFailReasonParseData(buf);
            if(failReasonData.responseCode == 0) {
                ScheduleingListPage.smd = new SupportModelData();
                ScheduleingListPage.smd.Parse(buf);
                new OtherSettingsscheduleScheduleinfoTask().execute(cd.camId);
            }
            else {
                // Dialogs need the main thread, so the error path is posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(()->{
                    dismissLoadingDialog();
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    int failReason = failReasonData.failReason;
                    // Reason codes map to messages: 26 to the user-name error, 5 to the
                    // get-settings failure and 4 to the update failure. Any other code keeps the
                    // generic message.
                    switch(failReason) {
                        case 26:
                            errId = R.string.usernameerror;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                    // Only reason 26 offers a retry: its OK button reopens the account dialog.
                    if (failReason != 26) {
                        MsgDialog msg;
                        msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> {});
                        try{
                            msg.Show();
                        }
                        catch (Exception e) {
                            Log.i(_TAG, e.toString());
                        }
                    }
                    else {
                        MsgDialog msg;
                        msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> showAuthenticationDialog());
                        try{
                            msg.Show();
                        }
                        catch (Exception e) {
                            Log.i(_TAG, e.toString());
                        }
                    }
                });
            }
        } catch(SocketException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for new credentials and retries the supported-settings query with them on a background
     * thread. The entered values are written into cd and Admin_data before the request, so the
     * schedule task started on success sends the same credentials. A failure repeats the error
     * handling of lambdaSelectFragSocket, and reason 26 reopens this dialog.
     */
    private void showAuthenticationDialog(){
                new AccountDialog(this, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String username, String password) {
                        // An empty user name shows an error whose OK reopens this dialog.
                        if(username.equals("") || username == null) {
                            MsgDialog msg;
                            msg = new MsgDialog(
                                    NewCameraMainPage.this,
                                    R.string.error,
                                    R.string.authnotnull, false, R.string.ok, ((dialog, id) -> {
                                showAuthenticationDialog();
                            }));
                            msg.Show();
                        }else {
                            cd.save_account = NewCameraMainPage.this.Admin_data[0] = username;
                            cd.save_password = NewCameraMainPage.this.Admin_data[1] = password;
                            showLoadingDialog();
                            // The socket work runs on a new thread because receive blocks without
                            // a timeout.
                            new Thread(() -> {
                                try (DatagramSocket sock = new DatagramSocket()) {
                                    byte[] buf = CameraRequestDataFactory.getOtherSettingsSupportinfo(
                                            cd.camId,
                                            cd.save_account,
                                            cd.save_password);
                                    InetAddress servAddr = InetAddress.getLocalHost();
                                    DatagramPacket pkt = new DatagramPacket(buf, buf.length, servAddr, 6037);
                                    sock.send(pkt);
                                    byte[] recvBuf = new byte[4096];
                                    pkt = new DatagramPacket(recvBuf, 4096);
                                    sock.receive(pkt);
                                    CameraFailReasonParseData failReasonData = new CameraFailReasonParseData(recvBuf);
                                    // Parsing and starting the task happen on the main thread. The
                                    // record is persisted only when save_admin is 1.
                                    if (failReasonData.responseCode == 0) {
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            if(1 == cd.save_admin) {
                                                Log.e("devlog", "1 == cd.save_admin  , cd.save_password =  ****");
                                                viewModel.updateCameraInfo(cd);
                                            }
                                            ScheduleingListPage.smd = new SupportModelData();
                                            ScheduleingListPage.smd.Parse(recvBuf);
                                            new OtherSettingsscheduleScheduleinfoTask().execute(cd.camId);

                                        });
                                    } else {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(() -> new Handler(Looper.getMainLooper()).post(() -> {
                                            dismissLoadingDialog();
                                            int errId = R.string.getsettings_get_Other_settings_failed;
                                            int failReason = failReasonData.failReason;
                                            switch (failReason) {
                                                case 26:
                                                    errId = R.string.usernameerror;
                                                    break;
                                                case 5:
                                                    errId = R.string.get_settings_failed;
                                                    break;
                                                case 4:
                                                    errId = R.string.settings_updated_failed;
                                                    break;
                                            }
                                            Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                                            if (failReason == 26) {
                                                MsgDialog msg;
                                                msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> showAuthenticationDialog());
                                                try {
                                                    msg.Show();
                                                } catch (Exception e) {
                                                    Log.i(_TAG, e.toString());
                                                }
                                            } else {
                                                MsgDialog msg;
                                                msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> {});
                                                try {
                                                    msg.Show();
                                                } catch (Exception e) {
                                                    Log.i(_TAG, e.toString());
                                                }
                                            }
                                        }));
                                    }
                                } catch (SocketException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                }).createDialog().show();
    }

	/**
	 * Shows the loading dialog, opens the local playback database helper (which onDestroy closes)
	 * and looks up recorded files for this camera. Both callbacks switch to the main looper before
	 * they dismiss the dialog. When files are found, CalendarLocalPlaybackFragment opens in
	 * rightFrameLayout; when none are found, a no-recorded-files alert appears.
	 */
	private void gotoGetLocalPlaybackFiles(){
        showLoadingDialog();
        LocalPlaybackGetter.getInstance().initDbHelper(this);
        LocalPlaybackGetter.getInstance().getLocalPlaybackFileByCamId(cd.camId, new LocalPlaybackGetter.Callback() {
            @Override
            public void loadSuccess() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissAllLoadingDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    startFragment(R.id.rightFrameLayout, CalendarLocalPlaybackFragment.newInstance(bundle));
                });
            }
            @Override
            public void noFile() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissAllLoadingDialog();
                    new AlertCustomDialog(NewCameraMainPage.this)
                            .setMessage(R.string.no_recorded_files)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                });
            }
        });
    }

    /**
     * Logs the command and the failure code and keeps the code in fail_number; no dialog is shown
     * here.
     */
    public void selete_show_dialog_type(int type, int err){
        Log.i(_TAG, String.format("show error msg -> cmd = %d, fail code = %d", type, err));
        fail_number = err;
        Log.e(_TAG,"show Err "+ type);
        this.isFinishing();
    }


    /**
     * Builds the AlertCustomDialog for an id without showing it; callers call show() on the
     * result.
     */
    private AlertCustomDialog createDialog(int id) {
		LayoutInflater factory = null;
        switch(id) {
            // Its OK clears the pending runnables on the current handler.
            case Time_Out:
                return new AlertCustomDialog(NewCameraMainPage.this)
                        .setTitle(R.string.zwave_time_out)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }).create();
            // Schedule-name dialog. The edit field is kept in schedule_name_edit so that the
            // watcher and the buttons share it.
            case NAME_SCHEDULE:
                factory = LayoutInflater.from(NewCameraMainPage.this);
                View myview = factory.inflate(R.layout.zwave_change_node_name, null);
                schedule_name_edit = (EditText) myview.findViewById(R.id.node_name);
                schedule_name_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);


                TextView support_type_name_txt = (TextView) myview.findViewById(R.id.support_type_name_txt);
                support_type_name_txt.setVisibility(View.GONE);
                // restores the previous text when a multi-character insertion does not match the name pattern
                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Snapshots the caret and the old text before each user change; this is
                        // skipped while a rollback is in progress.
                        if (!resetText) {
                            cursorPos = schedule_name_edit.getSelectionEnd();
                            tmp_str = s.toString();

                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!resetText) {
                            int textlen = s.toString().length();
                            // Only insertions that grow the text by two or more characters, such
                            // as a paste, are checked; single typed characters pass. The text from
                            // the old caret to the end is tested. For example, old "ab" with the
                            // caret at 2 and pasted "c!" gives the tail "c!", which fails the
                            // pattern, so the field goes back to "ab".
                            if ((textlen - tmp_str.length()) >= 2) {
                                String tempStr = s.toString().substring(cursorPos, textlen);

                                if (!pattern_for_nodeName.matcher(tempStr).matches()) {
                                    // Flagged first so that the change made by setText is not
                                    // checked; the next onTextChanged clears the flag.
                                    resetText = true;
                                    schedule_name_edit.setText(tmp_str);
                                    schedule_name_edit.invalidate();
                                }
                            }
                        } else {
                            resetText = false;
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

                schedule_name_edit.addTextChangedListener(tw);
                TextView textView = new TextView(NewCameraMainPage.this);
                textView.setText(getResources().getString(R.string.schedule_schedule_add_schedule));
                textView.setBackgroundColor(R.color.white);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(25);
                return new AlertCustomDialog(NewCameraMainPage.this).
                        setView(textView).
                        setMessage(getResources().getString(R.string.please_name_this_schedule)).
                        setView(myview).
                        setCancelable(false).
                        setPositiveButton(R.string.ok, (dialog1, which) -> {
                            InputMethodManager imm = (InputMethodManager) myview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);
                            // The name is trimmed before the duplicate and length checks.
                            schedule_name = schedule_name_edit.getText().toString();
                            schedule_name = schedule_name.trim();
                            Log.i(_TAG, schedule_name.toString());
                            byte[] bytes = new byte[0];
                            int str_size = 0;
                            boolean is_compare = false;
                            // Compares the name, ignoring case, with the trimmed names of the
                            // loaded schedules. With no loaded list, no name counts as a
                            // duplicate.
                            if(null != ScheduleingListPage.ossd){
                                for(int i=0; i<ScheduleingListPage.ossd.schedule_list.size(); ++i){
                                    String compare_name = ScheduleingListPage.ossd.schedule_list.get(i).schedule_name.trim();

                                    Log.i("Qoo","compare_name = "+compare_name +", schedule_name = "+ScheduleingListPage.ossd.schedule_list.get(i).schedule_name);
                                    if(compare_name.equalsIgnoreCase(schedule_name)){
                                        is_compare = true;
                                    }
                                }
                            }
                            // A terminating NUL is appended before encoding. The UTF-8 byte count
                            // therefore includes one extra byte, and a count of 1 means the name
                            // was empty.
                            schedule_name = schedule_name + "\0";
                            try {
                                bytes = schedule_name.getBytes(UTF8);
                                str_size = bytes.length;
                            } catch  (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Log.i(_TAG, "schedule_name = "+schedule_name+" len = "+str_size);
                            // Duplicate and empty names show a message whose OK clears the field
                            // and reopens this dialog.
                            if(is_compare){
                                new AlertCustomDialog(NewCameraMainPage.this).setTitle(R.string.schedule_name_cannot_be_the_same).setPositiveButton(R.string.ok, (dialog2, which2) -> {
                                    schedule_name_edit.setText("");
                                    createDialog(NAME_SCHEDULE).show();
                                }).create().show();
                            }
                            else if(1 == str_size || schedule_name.equalsIgnoreCase("") || schedule_name.trim().length()==0){
                                new AlertCustomDialog(NewCameraMainPage.this).setTitle(R.string.schedule_cannot_be_empty).setPositiveButton(R.string.ok, (dialog2, which2) -> {
                                    schedule_name_edit.setText("");
                                    createDialog(NAME_SCHEDULE).show();
                                }).create().show();
                            }else if(16 < str_size && 16 >= schedule_name.length()){
                                schedule_name_edit.setText("");
                                createDialog(MODIFY_NODE_NAME_DIALOG_JP).show();
                            }
                            else if(16 < str_size ){
                                schedule_name_edit.setText("");
                                createDialog(MODIFY_NODE_NAME_DIALOG).show();
                            }
                            else{
                                // Closes the panel first. 400 ms later the schedule is added to
                                // ScheduleingListPage.ossd, which must already be loaded, and the
                                // event selection page opens for it with isFrist set to true.
                                onBackPressed();

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        schedule_name_edit.setText("");
                                        ScheduleingListPage.ossd.add_schedule(cd.support_schedule_v2,schedule_name);

                                        // The new schedule is taken to be appended, so its
                                        // position is the last index.
                                        int schedule_id = ScheduleingListPage.ossd.schedule_list.size() - 1;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", schedule_id);
                                        bundle.putSerializable("CameraData", cd);
                                        bundle.putSerializable("SupportModelData",ScheduleingListPage.smd);
                                        bundle.putBoolean("isFrist", true);
                                        startFragment(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle));
                                    }
                                }, 400);

                            }
                        }).
                        setNegativeButton(R.string.cancel, (dialog1, which) -> {
                            schedule_name_edit.setText("");
                            InputMethodManager inputMganger = (InputMethodManager) myview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputMganger.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);

                            // Cancelling restores the tip and add buttons when schedule_size is
                            // positive.
                            if(0 < schedule_size){
                                tip_button.setVisibility(View.VISIBLE);
                                add_schedule_button.setVisibility(View.VISIBLE);
                            }
                        }).
                        overrideCustomCancelListener((dialog1) -> {
                            schedule_name_edit.setText("");
                            InputMethodManager inputMganger = (InputMethodManager) myview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputMganger.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);

                            if(0 < schedule_size){
                                tip_button.setVisibility(View.VISIBLE);
                                add_schedule_button.setVisibility(View.VISIBLE);
                            }
                        }).
                        create();
            // The length-limit and count-limit dialogs only restore the tip and add buttons on OK.
            case MODIFY_NODE_NAME_DIALOG:
                return new AlertCustomDialog(NewCameraMainPage.this).setTitle(R.string.schedule_name_exceeds_max_length).setPositiveButton(R.string.ok, (dialog3, which) -> {
                    tip_button.setVisibility(View.VISIBLE);
                    add_schedule_button.setVisibility(View.VISIBLE);
                }).create();
            case MODIFY_NODE_NAME_DIALOG_JP:
                return new AlertCustomDialog(NewCameraMainPage.this).setTitle(R.string.schedule_jp_name_exceeds_max_length).setPositiveButton(R.string.ok, (dialog3, which) -> {
                    tip_button.setVisibility(View.VISIBLE);
                    add_schedule_button.setVisibility(View.VISIBLE);
                }).create();
            case ADD_SCHEDULE_MAX_ERROR:
                return new AlertCustomDialog(NewCameraMainPage.this).setTitle(R.string.schedule_exceeded_the_maximum_number_of_list).setPositiveButton(R.string.ok, (dialog3, which) -> {
                    tip_button.setVisibility(View.VISIBLE);
                    add_schedule_button.setVisibility(View.VISIBLE);
                }).create();
            // Credential dialog. OK passes both fields through AESUtils.encryptDecryptString,
            // stores them in Admin_data and starts GetOtherSettingsSupportinfoTask when the stored
            // user name is non-null and non-empty.
            case Authentication_dialog:
                factory = LayoutInflater.from(NewCameraMainPage.this);
                View myview_admin = factory.inflate(R.layout.authentication_dialog, null);
                EditText username_edit = (EditText)myview_admin.findViewById(R.id.username_edit);
                EditText password_edit = (EditText)myview_admin.findViewById(R.id.password_edit);

                return new AlertCustomDialog(NewCameraMainPage.this).
                        setTitle(R.string.authentication).
                        setView(myview_admin).
                        setCancelable(false).
                        setPositiveButton(R.string.ok, (dialog1, which) -> {
                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());
                            if (null != cd) {
                                if (null != Admin_data[0] && !Admin_data[0].equals("")) {
                                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                } else {
                                    // An empty user name shows an error whose OK reopens this
                                    // dialog.
                                    new MsgDialog(NewCameraMainPage.this, R.string.error, R.string.authnotnull, false, R.string.ok, (dialog4, id4) -> {
                                        createDialog(Authentication_dialog).show();
                                    }).Show();
                                }
                            } else {
                                Log.e(NewCameraMainPage._TAG, "Error - CameraData is NULL");
                            }

                            // hide the soft keyboard
                            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            mInputMethodManager.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        }).
                        setNegativeButton(R.string.cancel, (dialog1, which) -> {
                            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            mInputMethodManager.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            // Cancel closes the whole page, not just the dialog.
                            NewCameraMainPage.this.finish();
                        }).
                        overrideCustomCancelListener((dialog1)->{
                            dialog1.dismiss();
                            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            mInputMethodManager.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            NewCameraMainPage.this.finish();
                        }).
                        create();
        }
        return null;
    }

    /**
     * Resets the bar to its idle look and refreshes the four panel fields from the fragment
     * manager by tag. Callers such as selectFrag and onBackPressed read those fields afterwards,
     * so this must run before any check of which panel is open. The title flags are cleared, and
     * the three panel buttons get their unselected backgrounds.
     */
    public void reflashUI() {
        live_play_button.setClickable(true);
        sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_frAGMENT_TAG);
        local_playback_fr = getSupportFragmentManager().findFragmentByTag(local_playback_frAGMENT_TAG);
        schedule_fr = getSupportFragmentManager().findFragmentByTag(schedule_frAGMENT_TAG);
        settings_fr = getSupportFragmentManager().findFragmentByTag(settings_frAGMENT_TAG);
        center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
        frame_place = (FrameLayout) findViewById(R.id.fragment_place);
        tip_button = (Button) findViewById(R.id.tip_btn);
        fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
        title_layout = (RelativeLayout) findViewById(R.id.title_relative);
        alarm_button = (Button) findViewById(R.id.alarm_btn);
        back_button = (Button) findViewById(R.id.back_btn);
        back_button.setVisibility(View.VISIBLE);
        frame_place.setVisibility(View.VISIBLE);
        tip_button.setVisibility(View.INVISIBLE);
        add_schedule_button.setVisibility(View.INVISIBLE);
        fore_layout.setVisibility(View.VISIBLE);
        alarm_button.setVisibility(View.GONE);
        show_sd_playback_title = false;
        show_local_playback_title = false;
        show_schedule_title = false;
        show_settings_title = false;
        sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback));
        local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback));
        schedule_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_editcam_calendar));
    }

    /**
     * Otherwise the panel state is reset, pending handler runnables are dropped and the default
     * back action runs. 600 ms later the UI is refreshed, the bar is slid back, and one more
     * back-stack entry is popped if any remain.
     */
    @Override
    public void onBackPressed() {
	    home_txt.setText(cd.name);
        setResult(Activity.RESULT_OK);
        // When getBackPressRegisterCounts from the base class is positive, only the default back
        // action runs and the panel reset below is skipped.
        int backCount = getBackPressRegisterCounts();
        if (backCount >0){
            super.onBackPressed();
            return;
        }

        click_button_type = -1;
        old_click_button_type = -1;
        if (handler != null) handler.removeCallbacksAndMessages(null);
        sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_frAGMENT_TAG);

        onback_touch = true;
        Log.i(_TAG, "onback");
        // The default back action throws IllegalStateException once state is saved; the exception
        // is logged and the delayed refresh still runs.
        try {
            super.onBackPressed();
        } catch (IllegalStateException ise) {
            Log.i(_TAG, ise.toString());
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                reflashUI();
                translateAnimation(true);
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                boolean isSchedule = is_Schedule;
            }

        }, 600);
    }

    @Override
    public void onResume() {
        Log.i(_TAG, "onresume");
        super.onResume();
    }

    /**
     * Request 1 comes from the menu page, 2 from the live page and schedule_schedule_add_schedule
     * from the add-schedule page. Every case reaches the base call afterwards, so fragments also
     * receive results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(_TAG, "onActivityResult");
        switch (requestCode) {
            case 1:
                // Reloads the record, which the menu page may have changed, and decodes its icon
                // file.
                shareData.cd_for_camList_item = cd = viewModel.getCurrentCameraDataFromRealm();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                String bmpPath = cd.path + "/camIcon.jpg";
                if (1 == cd.is_use_gallery) {
                    bmpPath = cd.path + "/cropIcon.png";
                }
                cropBitmap = BitmapFactory.decodeFile(bmpPath, options);
                // In privacy mode with support_schedule_v2 set to 1, the icon is blurred with
                // radius blur_value.
                if (153 == cd.isPrivacy && 1 == cd.support_schedule_v2){
                    cropBitmap = BlurStack.fastblur(this, cropBitmap, blur_value);
                }
                if (cropBitmap != null) {
                    // Scaled to the live button's intrinsic drawable size, as measured in onCreate
                    // or reflashLiveImage.
                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, home_width, home_height, true);
                    reflashLiveImage();
                }
                home_txt.setText(cd.name);
                break;
            case 2:
                // Restores the local playback panel that was popped when the live page was opened
                // from local mode.
                if (local_playback_fr == null && isLocalPlayMode){
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_place, CalendarLocalPlayback.instantiate(this, CalendarLocalPlayback.class.getName()), local_playback_frAGMENT_TAG).addToBackStack(null).commitAllowingStateLoss();
                }

                // The live page reports changes with result code 1, which is RESULT_FIRST_USER
                // rather than RESULT_OK. data must then carry extras that include CameraData.
                if (1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    CameraData currentCD = (CameraData) bundle.getSerializable("CameraData");
                    show_sd_playback = bundle.getInt("show_sd_playback");
                    Log.i(_TAG, "show_sd_playback = " + show_sd_playback);
                    currentCD.camColor = 1;
                    bundle.getString("change_default");
                    // Only after a successful save is the path reset and the matching entry in
                    // shareData.camDataArrayList replaced by camId, so other screens see the same
                    // object as cd.
                    if (viewModel.updateCameraInfo(currentCD)) {
                        currentCD.path = getFileStreamPath(currentCD.camId).toString();

                        int size = shareData.camDataArrayList.size();
                        for (int i = 0; i < size; i++) {
                            if (shareData.camDataArrayList.get(i).camId.equals(currentCD.camId)) {
                                shareData.camDataArrayList.set(i, currentCD);
                            }
                        }
                        shareData.cd_for_camList_item = cd = currentCD;
                    }

                    // An updated icon is reloaded 100 ms later; reflashLiveImage reloads only if
                    // the file length changed.
                    if (1 == currentCD.updateIcon) {
                        String bmpPath2 = currentCD.path;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reflashLiveImage();
                            }
                        }, 100);
                    } else {
                        Log.e(_TAG, "rgb565_pic_size < 0 !");
                    }
                    // The live page can ask for the SD playback panel, which opens after 400 ms.
                    if (show_sd_playback > 0){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragment_selete_show_view();
                                reflashUI();
                                gotoFragment(0);
                            }
                        }, 400);
                    }
                }
                break;
            // schedule_schedule_add_schedule reopens the schedule list when the add-schedule page returns OK.
            case schedule_schedule_add_schedule:
                if(Activity.RESULT_OK == resultCode){
                    selectFrag(findViewById(R.id.schedule_btn));
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void lambdaOnActivityResultPlay(){
        gotoPlayLiveVideo();
    }

    /**
     * Adds the panel fragment for a type to fragment_place: 0 for SD playback, 1 for local
     * playback (which also turns on isLocalPlayMode) and 2 for schedule; other types add nothing.
     * Each add is posted through handler, so it runs after the popBackStack queued just before by
     * fragment_selete_show_view. If no panel was raised, the bar slides down; otherwise only the
     * title is hidden.
     */
    public void gotoFragment(int fragment_type) {
    	switch (fragment_type) {
			case 0:
				isLocalPlayMode = false;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback_s));
                        // Added with a back-stack entry so that back removes it.
                        // commitAllowingStateLoss does not throw after state is saved, but the
                        // change is lost if the activity is recreated.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                .add(
                                        R.id.fragment_place,
                                        PlaybackList.instantiate(NewCameraMainPage.this, PlaybackList.class.getName()), sdcard_playback_frAGMENT_TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }, 0);

				break;
			case 1:
                isLocalPlayMode = true;
                local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback_s));

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                .add(
                                        R.id.fragment_place,
                                        CalendarLocalPlayback.instantiate(NewCameraMainPage.this, CalendarLocalPlayback.class.getName()), local_playback_frAGMENT_TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }, 0);
                break;
			case 2:
                schedule_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_editcam_calendar_s));

                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                                .add(
                                        R.id.fragment_place,
                                        ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()), schedule_frAGMENT_TAG).addToBackStack(null)
                                .commitAllowingStateLoss();
                        
                    }
                }, 0);
                break;
    	}
    	// A negative old_click_button_type means no panel is raised yet, so
    	// translateAnimation(false) collapses the bar and records the type.
    	if (old_click_button_type < 0){
        	animSlide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit);
            translateAnimation(false);
        }
    	else {
    		title_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Serializes shareData.nodeID_map with ObjectSerializer into the ZWAVE_PUSH_SETTING_INFO
     * preferences. On a serialization error the key is left as it was, and commit still runs
     * synchronously.
     */
    public void writeSettingsToFile() {
        SharedPreferences preferences = getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize((Serializable) shareData.nodeID_map));
        } catch (IOException e) {
            Log.i("Qoo", e.getMessage());
        }
        editor.commit();
	}

    /**
     * Clears the static button references so that they no longer hold this activity's views,
     * closes the local playback database and forgets the credentials unless save_admin is 1.
     * Unregistering is wrapped because unregisterReceiver throws for a receiver that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        tip_button = null;
        alarm_button = null;
        add_schedule_button = null;
        LocalPlaybackGetter.getInstance().closeDbHelper();
        if(cd.save_admin == 0) {
            cd.save_account = null;
            cd.save_password = null;
        }
        if (handler != null) handler.removeCallbacksAndMessages(null);
        try {
            if(networkStateReceiver!=null) {
                unregisterReceiver(networkStateReceiver);
            }
        } catch (Exception e) {
            Log.i(_TAG, e.toString());
        }
        super.onDestroy();
        Log.d("Qoo", "onDestroy");
    }

    /**
     * Moves the bar between its raised and lowered states. With density 3.0, old_pixels is
     * (int)300.5 = 300 and pixels is (int)181.0 = 181, so lowering sets the top block to 181 px
     * and raising restores 300 px. The lowering animation runs from (0,0) to (0,0), so the visible
     * change comes from the new block height. Raising animates the title and fore layouts from the
     * last toY to 0.
     */
    public void translateAnimation(boolean isUp) {

        faceWidth = face_layout.getWidth();
        faceHeight = face_layout.getHeight();

        homeWidth = home_layout.getWidth();
        homeHeight = home_layout.getHeight();

        foreWidth = fore_button_layout.getWidth();
        foreHeight = fore_button_layout.getHeight();

        titleWidth = title_layout.getWidth();
        titleHeight = title_layout.getHeight();

        old_pixels = (int) (100 * scale + 0.5f);
        pixels = (int) (60 * scale + 1.0f);


        if (!isUp) {
            int height = block_layout.getLayoutParams().height;
            block_layout.getLayoutParams().height=pixels;
            alarm_button.setVisibility(View.GONE);

            fromX = 0;
            fromY = 0;
            Log.d(_TAG, "pixel =" + pixels + ", fromY =" + fromY);
            toX = 0;
            toY = 0;

            moveanim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
            moveanim.setDuration(200);//ms
            moveanim.setFillAfter(true);
            fore_button_layout.startAnimation(moveanim);
            setMoveAnimLinster(moveanim, fromX, fromY, toX, toY);
            // Records that a panel is now raised, which selectFrag and gotoFragment check.
            old_click_button_type=click_button_type;
        } else {
	        block_layout.getLayoutParams().height=old_pixels;
	        center_layout.setVisibility(View.VISIBLE);
	        fore_layout.setVisibility(View.VISIBLE);

            pixels = (int) (40 * scale + 0.5f);
            fromY = toY;
            toY = 0;

            moveanim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
            moveanim.setDuration(200);//ms
            moveanim.setFillAfter(true);

            title_layout.startAnimation(moveanim);
            fore_layout.startAnimation(moveanim);

            setMoveAnimLinster(moveanim, fromX, fromY, toX, toY);
        }
    }



    /**
     * Clears the panel area before another panel is shown. With no panel raised, it only pops the
     * whole back stack. Otherwise it removes the first panel found, in the order SD, local,
     * schedule, settings, without animation, then pops the whole back stack.
     */
    public void fragment_selete_show_view() {
        try {
            if(old_click_button_type < 0){

                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(0, 0);
            if (sdcard_playback_fr != null) fragmentTransaction.remove(sdcard_playback_fr);
            else if (local_playback_fr != null) fragmentTransaction.remove(local_playback_fr);
            else if (schedule_fr != null) fragmentTransaction.remove(schedule_fr);
            else if (settings_fr != null) fragmentTransaction.remove(settings_fr);

            fragmentTransaction.commit();
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
		} catch (IllegalStateException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			Log.e(_TAG, e.toString());
		}
    }

    /**
     * Registers for EventBus messages (onStop unregisters) and clears
     * NewCameraListIntegrationPage.inBackground, which onTrimMemory sets when the UI is hidden.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        AppUtils.getOldSpeicalAdminOption(this);
        boolean isCountDownCounting=NewCameraListIntegrationPage.inBackground;
        NewCameraListIntegrationPage.inBackground = false;
        super.onStart();
    }


    /**
     * Hides protectView. A false argument also closes every activity tracked by
     * ActivityController.
     */
    private void lambdaOnStartProtect(boolean fragment) {
        findViewById(R.id.protectView).setVisibility(View.GONE);
        if (!fragment){
            ActivityController.getInstance().deleteAllActivity();
        }
    }



    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread and handles only messages addressed to GatewayMainPageActivity's
     * class name. RefreshCameraData set to true reloads cd, the title and the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage newEventMessage) {
        if (newEventMessage.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if (newEventMessage.getBoolean("RefreshCameraData") != null && newEventMessage.getBoolean("RefreshCameraData").booleanValue()) {
                shareData.cd_for_camList_item = cd = viewModel.getCurrentCameraDataFromRealm();
                home_txt.setText(cd.name);
                reflashLiveImage();
            }
            else if (newEventMessage.getBoolean("RefreshSchedule") != null) {
                newEventMessage.getBoolean("RefreshSchedule").booleanValue();
            }
        }
    }

    /**
     * Acts only when the connected network name differs, ignoring case, from the stored one. It
     * then stores the new name and calls CameraListActivity.UpdateNic.
     */
    @Override
    public void networkAvailable() {
        if(!CameraListActivity.last_connection_name.equalsIgnoreCase( NetworkStateReceiver.connetced_name))
        {
            CameraListActivity.last_connection_name = NetworkStateReceiver.connetced_name;
            CameraListActivity.UpdateNic();

            Log.d(_TAG, "Check network again!!  "+NetworkStateReceiver.connetced_name);
        }
    }

    @Override
    public void networkUnavailable() {
        // With the name cleared, the next networkAvailable treats any non-empty connection name as
        // new.
        CameraListActivity.last_connection_name = "";
        Log.d(_TAG, "network is disconnected");
    }

    /**
     * Both UI_HIDDEN and BACKGROUND mark the app as being in the background; onStart clears the
     * flag.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                NewCameraListIntegrationPage.inBackground = true;
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                NewCameraListIntegrationPage.inBackground = true;
                break;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Runs a local search and polls until this camera appears in shareData.firstLocoalCamList. An
     * absent camera or a failed search reschedules the check after 10 s, and a found camera opens
     * the live page after 5 s. Finding the camera is the only way the loop ends.
     */
    public void doLocalCheck() {
        new LocalSearchAsyncTask().setCallBack(new LocalSearchAsyncTask.Callback() {
            @Override
            public void onFinish() {
                if (null == shareData.firstLocoalCamList.get(cd.camId)){
                    home_txt.postDelayed(()->{
                        doLocalCheck();
                    }, 10000);
                    return;
                }
                home_txt.postDelayed(()->{
                    gotoPlayLiveVideo();
                }, 5000);

            }
            @Override
            public void onFail() {
                home_txt.postDelayed(()->{
                    doLocalCheck();
                }, 10000);
            }
        }).execute();
    }
    /**
     * Shows the panel area and, after 200 ms, hides the back button and the fore bar and stops the
     * live button taking clicks. This is the same layout the tip path uses for an open panel.
     */
    public void newViewlaGuiAddOneScheduleUI()
    {

        frame_place.setVisibility(View.VISIBLE);
        tip_button.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                back_button.setVisibility(View.GONE);
                fore_layout.setVisibility(View.GONE);
                live_play_button.setClickable(false);
            }
        }, 200);

        alarm_button.setVisibility(View.GONE);


    }

    /**
     * Always true, so selectFrag sends the local playback button to gotoGetLocalPlaybackFiles.
     */
    private boolean useNewGUI(){ return true; }


	/**
	 * Fetches the camera's schedule list on a background thread. On success it stores the list in
	 * ScheduleingListPage.ossd and shows the schedule panel. The request carries the camera id,
	 * Admin_data and a fixed set of zero-valued parameters, and the reply's message type is
	 * checked before its id-length-value parameters are read.
	 */
	private class OtherSettingsscheduleScheduleinfoTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected byte[] doInBackground(String...camId) {
			byte pkt[] = null;

			try (DatagramSocket sock = new DatagramSocket()){
				String id = camId[0];
				// With the 10 s timeout, receive throws; the inner catch logs the exception and
				// pkt stays null.
				sock.setSoTimeout(10000);

				// header: magic, length (filled in below), version, message type
				List<Byte> list = ByteArrayList.list = new ArrayList<Byte>();
				list.add((byte)0xAB);
				list.add((byte)0xCD);
				list.add((byte)0);
				list.add((byte)0);
				list.add((byte)1);
				list.add((byte)120);
				list.add((byte)1);
				list.add((byte)1);
				list.add((byte)1);

				ByteArrayList.add(2, id);
				ByteArrayList.add(14, Admin_data[0]);
				ByteArrayList.add(15, Admin_data[1]);


				ByteArrayList.add(108, 0);
				ByteArrayList.add(147, 0);
				ByteArrayList.add(149, 0);
				ByteArrayList.add(136, 0);
				ByteArrayList.add(137, 0);
				ByteArrayList.add(138, 0);

				// Cameras with support_schedule_v2 set to 1 get parameters 256 and 245; others get
				// parameter 154.
				if(1 == cd.support_schedule_v2) {
					ByteArrayList.add2(256, new int[]{0,0,0,0,0}, 5);
					ByteArrayList.add(245, 0);
				} else
					ByteArrayList.add(154, 0);

				ByteArrayList.add(181, 0);
				ByteArrayList.add(230, 0);
				ByteArrayList.add(174, 0);

				list.add((byte)0xFE);
		
				// The length in bytes 2 and 3, big-endian, counts everything after the first four
				// bytes. A 60-byte list stores 56 as 0x00 0x38.
				int len = list.size()-4;
				list.set(2, (byte)(len>>8));
				list.set(3, (byte)(len));

				byte b[] = ByteArrayList.getByteArray();
				
				// When a fixed IP is configured for this camera, the built bytes are replaced by
				// the result of AppUtils.addFixedIp.
				if (AppUtils.getFixedIpfunOption(NewCameraMainPage.this,cd.camId)> 0)
					b = AppUtils.addFixedIp(false, b, (int) AppUtils.getFixedIpfunIntValue(NewCameraMainPage.this,cd.camId));
				
				try {
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket pkt2 = new DatagramPacket(b, b.length, addr, 6037);
					try
					{
						// Replies larger than 1514 bytes are cut to the buffer size.
						byte[] recv = new byte[1514];
						DatagramPacket recvPkt = new DatagramPacket(recv, 1514);
						sock.send(pkt2);
						sock.receive(recvPkt);
						// The buffer is returned whole; parsing is limited by its length bytes,
						// not by the array length.
						pkt = recv;
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				catch(UnknownHostException uhe) {
					Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
				} 
			}
			catch(SocketException se) {
				Log.e(_TAG,"SocketException = "+se.toString());
			} 
			return pkt;
		}

		@Override
		protected void onPostExecute(byte pkt[]) {
			// The loading dialog is dismissed on every outcome.
			dismissLoadingDialog();
			if (pkt != null) {
				int errId = R.string.getsettings_get_Other_settings_failed;
				int failReason = parseReply(pkt);

				if (failReason == 0) {
					ScheduleingListPage.ossd = new OtherSettingsscheduleingData();
					ScheduleingListPage.ossd.Parse(pkt);

					// An empty list opens the schedule page through gotoFragment(2). A non-empty
					// one replaces the panel area with a new list page and hides the bar, as for
					// an open panel.
					if(0 == ScheduleingListPage.ossd.schedule_list.size()){
						gotoFragment(2);
					}
					else{
						new Handler().postDelayed(new Runnable() {
							public void run() {
								frame_place.setVisibility(View.VISIBLE);
									ScheduleingListPage.is_do_not_inpust_admin = true;
									is_Schedule = true;
									show_schedule_title = true;
									getSupportFragmentManager()
											.beginTransaction()
											.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
											.replace(
													R.id.fragment_place,
													ScheduleingListPage.instantiate(NewCameraMainPage.this, ScheduleingListPage.class.getName()), schedule_frAGMENT_TAG).addToBackStack(null)
											.commitAllowingStateLoss();

							}
						}, 0);

						frame_place.setVisibility(View.INVISIBLE);
                        tip_button.setVisibility(View.INVISIBLE);
						handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								back_button.setVisibility(View.GONE);
								fore_layout.setVisibility(View.GONE);
								live_play_button.setClickable(false);
							}
						}, 200);

						alarm_button.setVisibility(View.GONE);
					}
					return;
					
				}
				// Failure codes map to messages. The negative header errors from parseReply and
				// any unlisted codes keep the generic message. The dialog's OK goes back through
				// onBackPressed.
				switch(failReason) {
				case 1:
					errId = R.string.lvideo_password_error;
					break;
				case 2:
					errId = R.string.lvideo_user_full;
					break;
				case 3:
					errId = R.string.lvideo_camera_offline;
					break;
				case 4:
					errId = R.string.settings_updated_failed;
					break;
				case 5:
					errId = R.string.get_settings_failed;
					break;
				case 7:
					errId = R.string.lvideo_reject;
					break;
				case 8:
					errId = R.string.error;
					break;
				case 15:
					errId = R.string.lvideo_access_denied;
					break;
				}
				Log.e(_TAG, "Faield reason = "+failReason+". errId = "+errId);
				MsgDialog msg;
				msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> onBackPressed());
				try {
					msg.Show();
				} catch (NullPointerException e) {
					Log.i(_TAG, e.toString());
				} catch (WindowManager.BadTokenException e) {
					Log.i(_TAG, e.toString());
				} catch (IllegalArgumentException e) {
					Log.i(_TAG, e.toString());
				}
				return;
			}
			else {
				// No reply at all, including a timeout, shows the get-settings failure and goes
				// back on OK.
				MsgDialog msg;
				msg = new MsgDialog(NewCameraMainPage.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, id) -> onBackPressed());
				try {
					msg.Show();
				} catch (NullPointerException e) {
					Log.i(_TAG, e.toString());
				} catch (WindowManager.BadTokenException e) {
					Log.i(_TAG, e.toString());
				} catch (IllegalArgumentException e) {
					Log.i(_TAG, e.toString());
				}
			}
		}

		/**
		 * Returns 0 on success; -1, -2 or -3 for wrong first two bytes, version or message type;
		 * and otherwise the reply's failure reason. Each parameter is an id byte, a length byte
		 * and the value, of which the first byte is read. The walk starts at offset 6 and advances
		 * by length + 2 while it stays below the length field. For example, bytes 9, 1, 0 at
		 * offset 6 set responseCode to 0 and move to offset 9. Missing parameters keep their
		 * defaults, so a reply without id 9 returns failure reason 1.
		 */
		int parseReply(byte pkt[])
		{
			if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e(_TAG,
						String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if(1 != pkt[4]) {
				Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
				return -2;
			}
			// The reply type must be 121, one more than the request's 120. A signed byte
			// comparison works here because both values are below 128.
			if(121 != pkt[5]) {
				Log.e(_TAG,String.format("message type %d isn't GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REP(%d)",
						pkt[5], 121));
				return -3;
			}

			int offset = 6;
			int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
			byte responseCode = 1;
			byte failedReason = 1;
			byte modelID = 0;

			// parameters are encoded as id, length, value
			while(offset<len) {				
				switch(pkt[offset])
				{				
				case 40:
					modelID = pkt[offset+2];
					break;
				case 9:
					responseCode = pkt[offset+2];
					break;
				case 10:
					failedReason = pkt[offset+2];
					break;
				}
				offset += (Utility.toUnsigned(pkt[offset+1]) + 2);
			}
			Log.d(_TAG,"Parse done!");

			if(responseCode == 0)  {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			else  {
				Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}			
		}
	}//end of OtherSettingsscheduleScheduleinfoTask

	/**
	 * Checks the credentials in Admin_data with a supported-types request. On success it copies
	 * them into cd and saves the record when save_admin is 1. Empty replies and some failures
	 * start a new task while resend_count allows it.
	 */
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            // Shows get_info_dialog unless a retry is already displaying it.
            if (!get_info_dialog.isShowing())
                get_info_dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... camId) {
        	byte pkt[] = null;
	        	try(DatagramSocket sock = new DatagramSocket()) {
	        		String id = camId[0];
	
	                sock.setSoTimeout(10000);
	                List<Byte> list = ByteArrayList.list = new ArrayList<Byte>();
	                list.add((byte)0xAB);
	                list.add((byte)0xCD);
	                list.add((byte)0);
	                list.add((byte)0);
					list.add((byte)1);
					list.add((byte)88);
					list.add((byte)1);
					list.add((byte)1);
					list.add((byte)0x01);
	                ByteArrayList.add(2, id);
	                ByteArrayList.add(14, Admin_data[0]);
	                ByteArrayList.add(15, Admin_data[1]);

	                list.add((byte)0xFE);
	
	                int size = list.size();
					// Only byte 3 receives the length, size - 4, so a 40-byte list stores 36.
					list.set(3, (byte)(size-4));
	                
	                byte b[] = ByteArrayList.getByteArray();
	                try {
	                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket pkt2 = new DatagramPacket(b, size, addr, 6037);
                        try
                        {
                            sock.send(pkt2);
                            
		                    byte[] recv = new byte[1514];
		                    pkt2 = new DatagramPacket(recv, 1514);
		
		                    sock.receive(pkt2);
		                    pkt = recv;
                        }
                        catch(InterruptedIOException iioe)
                        {
                            // A receive timeout after 10 s is logged, and pkt stays null.
                            Log.i(_TAG,"sock.receive timeout!!!");
                        }
                        catch (IOException ie) {
                        	Log.e(_TAG,"IOException, ie = "+ie.toString());
                        }
	                }
	                catch(UnknownHostException uhe) {
	                	Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
	                } 
	        	}
	        	catch(SocketException se) {
	                Log.e(_TAG,"SocketException = "+se.toString()); 
	        	} 
	        	return pkt;
        }
        
        @Override
        protected void onPostExecute(byte pkt[]) {
	        	// With resend_count starting at 1, a first empty reply decrements it to 0 and
	        	// retries. A second empty reply while the dialog is showing dismisses the dialog
	        	// and asks createDialog for GETTING_FAILED_DIALOG. While the dialog is not
	        	// showing, each empty reply retries and decrements the count again.
	        	if(pkt == null) 
	        	{
                    if (get_info_dialog == null || !get_info_dialog.isShowing() || resend_count != 0) {
                        resend_count--;
                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                        return;
                    }
                    if (get_info_dialog.isShowing()) {
                        get_info_dialog.dismiss();
                        createDialog(GETTING_FAILED_DIALOG).show();
                    }
	        		return;
	        	}
	        	
	        	int failReason = parseReply(pkt);
	            if(failReason == 0)
	            { 
					// Credentials the camera accepted are copied into cd. The record is saved only
					// when save_admin is 1.
					cd.save_account = Admin_data[0];
					cd.save_password = Admin_data[1];
					if(1 == cd.save_admin) {
						viewModel.updateCameraInfo(cd);
					}
	            }
	            else 
	            {
	                int errId = R.string.getsettings_get_Other_settings_failed;
	                // In this task reason 5 uses the get_zwave_info_failed message; the other
	                // tasks use the get-settings failure message for it.
	                switch(failReason) {
	                case 26:
	                    errId = R.string.usernameerror;
	                    break;
	                case 5:
	                    errId = R.string.get_zwave_info_failed;
	                    break;
	                case 4:
	                    errId = R.string.settings_updated_failed;
	                    break;
	                }
	                Log.e(_TAG, "Faield reason = "+failReason+". errId = "+errId);

                    // With no retries left and the loading dialog showing, the dialog is dismissed
                    // and the failure dialog is requested.
                    if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0) {
                        if (get_info_dialog.isShowing()) {
                            get_info_dialog.dismiss();
                            createDialog(GETTING_FAILED_DIALOG).show();
                        } else {
                            resend_count--;
                            new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                        }
                    }
	
	                // Reason 26 asks for credentials again: OK opens the Authentication_dialog
	                // built by createDialog.
	                if(failReason == 26) {
                        MsgDialog msg;
                        msg = new MsgDialog(NewCameraMainPage.this, R.string.error, errId, false, R.string.ok, (dialog, id) -> createDialog(Authentication_dialog).show());
                        try {
                            msg.Show();
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        }
	                }
					else if (get_info_dialog != null && get_info_dialog.isShowing() && resend_count == 0)
					{
                        if (get_info_dialog.isShowing()) {
                            get_info_dialog.dismiss();
                            createDialog(GETTING_FAILED_DIALOG).show();
                            return;
                        }
                        resend_count--;
                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
					}
	            }
        }
        
        /**
         * Walks the reply the same way as the schedule task's parseReply, but the reply type must
         * be 89, compared as an unsigned value.
         */
        int parseReply(byte pkt[])
        {
            if(pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
            	Log.e(_TAG, 
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            
            if(1 != pkt[4]) {
            	Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            if(89 != Utility.toUnsigned(pkt[5])) {
            	Log.e(_TAG,String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        		           pkt[5], 89));
                return -3;
            }
            
            int offset = 6;
            int len = ( Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            // parameters are encoded as id, length, value
            while(offset<len) {
                switch(pkt[offset])
                {                
                case 40:
                    modelID = pkt[offset+2];
                    break;
                case 9:
                    responseCode = pkt[offset+2];
                    break;
                case 10:
                    failedReason = pkt[offset+2];
                    break;
                }
                offset += (Utility.toUnsigned(pkt[offset+1]) + 2);
            }
            Log.d(_TAG,"Parse done!");
            
            if(responseCode == 0)  {
            	Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0; 
            }
            else  {
            	Log.e(_TAG,String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }           
        }
    }

}
