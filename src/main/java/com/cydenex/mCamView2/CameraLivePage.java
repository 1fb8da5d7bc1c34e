/*
 * Shows the live video of one camera, picked by the shared playing-camera id, and links the player
 * view to a bottom control fragment. onCreate loads the camera record and registers this activity
 * as the player's gesture, connection and state listener. After an 800 ms delay it starts playback
 * and adds the control fragment. Player callbacks then pass connection, draw, battery and
 * temperature events on to that fragment, which is looked up by its class-name tag each time. On
 * connect, a default password starts a forced password change through account and new-password
 * dialogs; otherwise a firmware or kernel upgrade may be offered. Most exits go through
 * doExitEvent, which returns the camera data as the activity result after a short timer.
 */
package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.mCamView2.databinding.CameraLivePageBinding;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraLivePage extends SVBaseActivity implements
        SimpleOnGestureListener,
        SVLivePlayer.ConnectionEventListener, SVLivePlayer.OnStateChangeListener {

    /**
     * Set in onCreate to the id of the camera being played. Being public static, it keeps the last
     * value after this activity ends.
     */
    public static String now_play_camID;
    private CameraLivePageViewModel viewModel;
    private static final String _TAG = "CameraLivePage";
    private ZwaveShareData shareData = ZwaveShareData.instance();
    public CameraLivePageBinding binding;
    /**
     * Camera record looked up through the view model from shareData.playingLiveCamId. Nearly every
     * method reads it, so onCreate finishes the activity before any setup when the record is not
     * valid.
     */
    private CameraInfo liveCd;
    /**
     * Flipped by the landscape zoom button and passed to the player's changeViewScale.
     * onConfigurationChanged resets it to false, together with the player scale and the zoom icon.
     */
    boolean isOriginalScale = false;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * True only when checkRemoteGetter paused the shared icon process itself, so onStop resumes
     * only a pause this activity caused.
     */
    private boolean hasPauseRemotePlayback = false;
    /**
     * Holds the exit timers made by doExitEvent. Clearing it in onDestroy cancels a timer that has
     * not fired yet.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Updated in onConfigurationChanged and read by onViewTap to decide whether a single tap
     * toggles the landscape overlay.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Portrait-only toggle that hides the title and bottom panels so the video gets the whole
     * screen. It is reset whenever the configuration changes.
     */
    private boolean isDoubleTap = false;
    /**
     * Phones are held in portrait here; onDrawStart later switches to sensor rotation once the
     * first frame is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SplashScreen.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = DataBindingUtil.setContentView(this,R.layout.camera_live_page);
        viewModel = new ViewModelProvider(this).get(CameraLivePageViewModel.class);
        checkIsDarkModeAndChangeUI();
        // Relies on the caller having set shareData.playingLiveCamId before starting this
        // activity.
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);
        ZwaveShareData.instance().setFont((ViewGroup) binding.getRoot(), AppUtils.getTypefaceByCustom(getAssets()));
        // Stops here so that no listener or delayed task runs with an invalid camera record.
        if(!liveCd.isValid()){
            finish();
            return;
        }
        Log.e(_TAG, "liveCd camid = " + liveCd.getCamId());
        now_play_camID = liveCd.getCamId();
        checkRemoteGetter();
        registerPlayerCallback();
        binding.camname.setText(liveCd.getName());
        binding.cameraNameTextLap.setText(liveCd.getName());
        // Both disconnect buttons, portrait and landscape, save a fresh main-page icon before
        // exiting, so the camera list shows the latest frame.
        binding.disconnect.setOnClickListener(view -> {
            setMainPageIcon();
            doExitEvent();
        });
        binding.disconnectLap.setOnClickListener(view -> {
            setMainPageIcon();
            doExitEvent();
        });
        // The loading view stays up until onDrawStart hides it. Player start, mask drawing,
        // landscape button wiring and the fragment are all deferred 800 ms behind it.
        binding.loading.setVisibility(View.VISIBLE);
        binding.loading.postDelayed(() ->{
            setVideoPlayer();
            drawImage(liveCd);
            setLapButtonClick();
            // The fragment is added only while the state allows it and the activity is neither
            // finishing nor destroyed. Exceptions are printed and do not end the activity.
            try{
                if (isStateEnable() && !isFinishing() && !isDestroyed()){
                    if(isStateEnable()){
                        startFragmentWithoutAnimation(R.id.bottomFrameLayout, LiveFunctionFragment.newInstance(new Bundle()));
                    }else{
                        binding.disconnect.postDelayed(() -> startFragmentWithoutAnimation(R.id.bottomFrameLayout,LiveFunctionFragment.newInstance(new Bundle())), 1000);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        },800);
        // Results of the password change in the view model: failure goes through onConnectFail
        // with channel 0, an error shows the disconnect dialog, and success exits.
        viewModel.setChangeVideoPWFail.observe(this , data-> onConnectFail(0 , data));
        viewModel.setChangeVideoPWError.observe(this , white-> showFailDialog(getResources().getString(R.string.disconnect)));
        viewModel.setChangeVideoPWFinish.observe(this, animColor->{
            doExitEvent();
        });
        // Once the kernel version is parsed, the checks run again with the real version, so a
        // kernel upgrade can be offered when no password or firmware question is open.
        viewModel.parseKernelVerDoneEvent.observe(this,data ->{
            checkPasswordAndFW(data.kernelVersion);
        });

        // For model 230 both the player area and the bottom area get weight 0.80, and the player
        // is switched into fish-eye mode.
        if(liveCd.getModel_id() == 230) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.bottomFrameLayout.getLayoutParams();
            layoutParams.weight = 0.80f;
            binding.bottomFrameLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)binding.playerRelayout.getLayoutParams();
            layoutParams1.weight = 0.80f;
            binding.playerRelayout.setLayoutParams(layoutParams1);
            binding.livePlayer.setPlayFishEyeMode();
        }
    }

    /**
     * Routes player audio to the headset track before the base class handles the route change;
     * speaker and receiver below pass false instead.
     */
    @Override
    public void changeToHeadset(Context context) {
        binding.livePlayer.changeAudioTrack(true);
        super.changeToHeadset(context);
    }

    @Override
    public void changeToSpeaker(Context context) {
        binding.livePlayer.changeAudioTrack(false);
        super.changeToSpeaker(context);
    }

    @Override
    public void changeToReceiver(Context context) {
        binding.livePlayer.changeAudioTrack(false);
        super.changeToReceiver(context);
    }

    /**
     * Pauses the shared icon process only when it is neither destroyed nor already paused. The
     * flag records the pause so onStop can undo it.
     */
    private void checkRemoteGetter(){
        // 先stop當前是播放中的iconProcess
        if (!RemotePlaybackGetter.getInstance().isHasCallDestroy() && !RemotePlaybackGetter.getInstance().isPauseGetIconProcess()) {
            RemotePlaybackGetter.getInstance().pauseGetIconProcess();
            hasPauseRemotePlayback = true;
        }
    }
    /**
     * 檢查BaseTheme是否為Dark Mode
     */
    private void checkIsDarkModeAndChangeUI(){
        // Only dark mode changes colours; in light mode the layout's own colours stay.
        if(AppUtils.checkIsInDarkMode(this)){
            binding.titleLayout.setBackgroundColor(Color.BLACK);
            binding.camname.setTextColor(Color.WHITE);
            binding.bottomFrameLayout.setBackgroundColor(Color.BLACK);
        }
    }
    /**
     * Uses cropIcon.png when is_use_gallery is 1 and camIcon.jpg otherwise. The image is decoded
     * as the mask shown behind the loading view until video draws. BitmapFactory rounds
     * inSampleSize down to a power of two, so 5 acts as 4: a 1920x1080 icon decodes to 480x270.
     */
    private void drawImage(CameraInfo data) {
        String imgPath = data.getPath() + "/camIcon.jpg";
        if(data.getIs_use_gallery() == 1){
            imgPath = data.getPath() + "/cropIcon.png";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        options.inSampleSize = 5;
        // A missing file, a null decode result, or an OutOfMemoryError or NullPointerException
        // while decoding all fall back to a black mask.
        if (new File(imgPath).exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
                if (bitmap == null) {
                    binding.maskView.setBackgroundResource(R.color.black);
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                binding.maskView.setBackground(bitmapDrawable);
            } catch (OutOfMemoryError | NullPointerException e) {
                binding.maskView.setBackgroundResource(R.color.black);
            }
        } else {
            binding.maskView.setBackgroundResource(R.color.black);
        }
    }

    /**
     * Wires the landscape overlay controls. Each one looks up the control fragment by its
     * class-name tag and does nothing while that fragment is not attached.
     */
    private void setLapButtonClick(){
        binding.micLap.setOnClickListener(view -> {
            if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                temObject.change2WayOnOffStatus();
            }
        });
        binding.snapshotLiveVideoLap.setOnClickListener(view -> {
            if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                temObject.snapshotPhoto();
            }
        });
        binding.alarmLap.setOnClickListener(view -> {
                   if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                       LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                       temObject.changeAlarmStatus();
                   }
               });
        binding.recordingNormalLap.setOnClickListener(view -> {
            if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                temObject.setVideoRecordingStatus();
            }
        });
        // Each progress change is applied at once through the fragment. On release, the fragment's
        // own portrait seek bar is set to the same value so both bars show one level.
        binding.gainSeekBarLap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                    temObject.changeAudioGain(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                    temObject.videoControlBinding.gainSeekBar.setProgress(seekBar.getProgress());
                }
            }
        });
        binding.volumeSeekBarLap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                    temObject.changeVolumeValue(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                    LiveFunctionFragment temObject = ((LiveFunctionFragment)getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                    temObject.videoControlBinding.volumeSeekBar.setProgress(seekBar.getProgress());
                }
            }
        });
        // Toggles between original and fitted scale and swaps the zoom icon to match the new
        // state.
        binding.zoomLap.setOnClickListener(view ->{
            isOriginalScale = !isOriginalScale;
            binding.livePlayer.changeViewScale(isOriginalScale);
            if(isOriginalScale){
                binding.zoomLap.setImageResource(R.drawable.zoom_in);
            }else{
                binding.zoomLap.setImageResource(R.drawable.zoom_out);
            }
        });
        // fisheye camera model
        if(liveCd.getModel_id() == 230){
            // Fish-eye models replace the zoom button with six view buttons. Buttons map to modes
            // 0 to 4, and the global button acts as an overlay toggle.
            binding.zoomLap.setVisibility(View.GONE);
            binding.viewOneOBtn.setVisibility(View.VISIBLE);
            binding.viewFourRBtn.setVisibility(View.VISIBLE);
            binding.viewOnePBtn.setVisibility(View.VISIBLE);
            binding.viewTwoPBtn.setVisibility(View.VISIBLE);
            binding.viewGlobalBtn.setVisibility(View.VISIBLE);
            binding.viewWallBtn.setVisibility(View.VISIBLE);
            binding.viewOneOBtn.setOnClickListener(view->{
                changeViewMode(0);
            });
            binding.viewFourRBtn.setOnClickListener(view->{
                changeViewMode(1);
            });
            binding.viewOnePBtn.setOnClickListener(view->{
                changeViewMode(2);
            });
            binding.viewTwoPBtn.setOnClickListener(view->{
                changeViewMode(3);
            });
            binding.viewWallBtn.setOnClickListener(view->{
                changeViewMode(4);
            });
            binding.viewGlobalBtn.setOnClickListener(view->{
                // The global view can only be toggled in modes 0 and 1. Re-applying the current
                // mode afterwards refreshes the global button's icon.
                if(binding.livePlayer.getCurrentViewMode() == 0 || binding.livePlayer.getCurrentViewMode() == 1){
                    binding.livePlayer.setShowGlobalView(!binding.livePlayer.isShowGlobalView());
                    changeViewMode(binding.livePlayer.getCurrentViewMode());
                }
            });
        }
    }
    /**
     * Static helper that acts only when isChecked is true. It casts to LiveFunctionFragment, so
     * any other fragment type throws ClassCastException; onRecordingChecked below follows the same
     * rule.
     */
    private static void onSnapshotChecked(Fragment fragment, boolean isChecked) {
        if (isChecked) {
            ((LiveFunctionFragment) fragment).snapshotPhoto();
        }
    }

    private static void onRecordingChecked(Fragment fragment, boolean isChecked) {
        if (isChecked) {
            ((LiveFunctionFragment) fragment).setVideoRecordingStatus();
        }
    }

    /**
     * Marks the chosen fish-eye button with its "on" image and resets the others to selectors;
     * position 2, for example, lights the 1P button. A position outside 0 to 4 leaves all button
     * images as they are but still runs the remaining steps.
     */
    public void changeViewMode(int position){
        switch (position){
            case 0:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_on);
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 1:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_on);
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 2:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_on);
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 3:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_on);
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 4:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_on);
                break;
        }
        // INVISIBLE rather than GONE, so the global button keeps its place in the row and the
        // other buttons do not shift.
        if(position == 0 || position == 1){
            binding.viewGlobalBtn.setVisibility(View.VISIBLE);
        }else{
            binding.viewGlobalBtn.setVisibility(View.INVISIBLE);
        }
        if(binding.livePlayer.isShowGlobalView()){
            binding.viewGlobalBtn.setImageResource(R.drawable.global_view_on);
        }else{
            binding.viewGlobalBtn.setImageResource(R.drawable.globalview_selector);
        }
        // The fragment and the player are told last, after the icons are set, so the controls and
        // the video agree on the mode.
        if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
            LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
            temObject.changeViewMode(position);
        }
        binding.livePlayer.changeViewMode(position);
    }

    /**
     * All three player callback interfaces are implemented by this activity, so every player event
     * arrives here.
     */
    private void registerPlayerCallback(){
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    /**
     * Saves a main-page icon only after onDrawStart has been set, 200 ms after the first frame,
     * and only when the record's updateIcon is 1 and video is playing. It overwrites camIcon.jpg,
     * the file drawImage reads when is_use_gallery is not 1.
     */
    public void setMainPageIcon() {
        if (onDrawStart && liveCd != null && 1 == liveCd.getUpdateIcon() && binding.livePlayer.isPlayingVideo()) {
            binding.livePlayer.takeIconPhoto(liveCd.getPath() + "/camIcon.jpg");
        }
    }

    /**
     * Sends the stop command for two-way audio first. It then waits 100 ms, or 150 ms for model
     * 230, before returning the result. Each call schedules its own timer, so back followed by
     * onStop runs the exit body twice.
     */
    public void doExitEvent() {
        if(binding.livePlayer.isStart2Way()){
            binding.livePlayer.sendStopTwoWayAudioCmd();
        }
        int playerDisconnectDelay = 100;
        if(liveCd.getModel_id() == 230){
            playerDisconnectDelay = 150;
        }
        disposables.add(Observable.timer(playerDisconnectDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // The record is read again through the view model rather than taken from
                    // liveCd, so changes saved during the session reach the caller.
                    bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(viewModel.getCameraInfoByCamId(liveCd.getCamId())));
                    intent.putExtras(bundle);
                    setResult(RESULT_FIRST_USER, intent);
                    finish();
                    binding.livePlayer.stopPlay();
                })
        );
    }

    /**
     * Shows mic and alarm controls, in the fragment if it is attached and in the landscape bar,
     * only for models CameraUtils reports as supporting a mic.
     */
    private void showSupportFunctions(){
        if(CameraUtils.supportMicModel(liveCd.getModel_id())){
            if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
                LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                temObject.videoControlBinding.mic.setVisibility(View.VISIBLE);
                temObject.videoControlBinding.alarm.setVisibility(View.VISIBLE);
            }
            binding.micLap.setVisibility(View.VISIBLE);
            binding.alarmLap.setVisibility(View.VISIBLE);
        }
        liveCd.getMute_status();
    }

    @Override
    public void onResume() {
        Log.e(_TAG,"call onResume");
        super.onResume();
    }

    /**
     * Registration here is paired with the unregister in onStop, so EventBus messages reach this
     * activity only while it is started.
     */
    @Override
    public void onStart() {
        Log.e(_TAG,"call onStart");
        super.onStart();
        EventBus.getDefault().register(this);
    }


    /**
     * Leaving the foreground ends the live session: the icon process is resumed if this activity
     * paused it, and the exit runs.
     */
    @Override
    public void onStop() {
        Log.e(_TAG,"call onStop");
        super.onStop();
        if (hasPauseRemotePlayback){
            RemotePlaybackGetter.getInstance().resumeGetIconProcess();
        }
        doExitEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing the disposables cancels any exit timer still pending, so its body cannot run
     * against a destroyed activity. Orientation is returned to portrait.
     */
    @Override
    public void onDestroy() {
        Log.e(_TAG,"call onDestroy");
        disposables.clear();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    /**
     * Back behaves the same as the disconnect buttons: it saves the icon, then exits with a
     * result.
     */
    @Override
    public void onBackPressed() {
        setMainPageIcon();
        doExitEvent();
    }

    /**
     * Gateway id, password, channel and stream type must all be set before startPlay. For
     * NORMAL_AND_MOBILE models the stored type is inverted: a stored 0 plays stream 1, and any
     * other value plays stream 0. NORMAL models always use 0, and all others use 1.
     */
    private void setVideoPlayer(){
        binding.livePlayer.setPlayGatewayId(liveCd.getCamId(), liveCd.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.TWO);
        if(CameraUtils.getStreamType(liveCd.getModel_id()) == CameraUtils.streamType.NORMAL_AND_MOBILE){
            if(liveCd.getStreamingType() == 0){
                binding.livePlayer.setStreamingType(1);
            }else{
                binding.livePlayer.setStreamingType(0);
            }
        } else if(CameraUtils.getStreamType(liveCd.getModel_id()) == CameraUtils.streamType.NORMAL){
            binding.livePlayer.setStreamingType(0);
        }else{
            binding.livePlayer.setStreamingType(1);
        }
        binding.livePlayer.startPlay();
    }

    /**
     * EventBus delivers this on the main thread, and only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        event.getReciveClass().equals(getClass().getName());
    }

    /**
     * Reads the system auto-rotate setting, with 0 when it is unset, and returns true only when it
     * equals 1.
     */
    public boolean isAutoRotateEnabled() {
        return (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }


    /**
     * The orientation is taken from the current resources rather than from newConfig. Landscape
     * hides the portrait title and bottom panel and leaves the landscape overlay hidden until a
     * tap. Portrait restores the panels and hides the overlay. Zoom and double-tap state are reset
     * either way.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isDoubleTap = false;
        isOriginalScale = false;
        currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);
            LogUtils.v(_TAG, "Landscape !!!");

        } else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            binding.titleLayoutLap.setVisibility(View.GONE);
            binding.controlFunctionLayoutLap.setVisibility(View.GONE);
            LogUtils.v(_TAG, "Portrait !!!");
        }
        binding.zoomLap.setImageResource(R.drawable.zoom_out);
        binding.livePlayer.changeViewScale(false);
        binding.livePlayer.resetVideoView();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * On phones in landscape, a single tap shows or hides the title bar and control bar together.
     * Tablets and portrait ignore it.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SplashScreen.isTablet){
            if(binding.titleLayoutLap.getVisibility() == View.VISIBLE){
                binding.titleLayoutLap.setVisibility(View.GONE);
                binding.controlFunctionLayoutLap.setVisibility(View.GONE);
            }else{
                binding.titleLayoutLap.setVisibility(View.VISIBLE);
                binding.controlFunctionLayoutLap.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true without acting in landscape, or before the player knows the video resolution.
     * Otherwise it flips full-video mode, and leaving it resets the video view.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            LogUtils.e(_TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        } else if (!binding.livePlayer.hasVideoResolution()) {
            LogUtils.e(_TAG, "onDoubleTap: cannot get video resolution return...");
            return true;
        }
        isDoubleTap = !isDoubleTap;
        if (isDoubleTap){
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);
        }else {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            binding.livePlayer.resetVideoView();
        }
        return false;
    }

    /**
     * These player callbacks are required by the listener interfaces and take no action here.
     */
    @Override
    public void onFileFinish(int i) {

    }

    @Override
    public void onStopFinish(int i) {

    }

    @Override
    public void onTimeOut(int i) {

    }

    @Override
    public void onTimeout(int i) {

    }

    @Override
    public void onWaitData(int i) {

    }

    /**
     * The kernel version is not known yet, so -1 is passed and only the password and firmware
     * checks can trigger. The fragment is told after 100 ms.
     */
    @Override
    public void onConnectSuccess(int channel) {
        Log.e("LiveTest", "onConnectSuccess channel = " + channel);
        checkPasswordAndFW(-1);
        binding.getRoot().postDelayed(() -> {
            if (getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
                LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                temObject.onConnectSuccess(channel);
            }
        },100);

    }

    // Set while a password or firmware question is open, so the kernel version's check asks no second one
    private boolean askedPasswordOrFW = false;
    // kernelVersion is -1 when it is not known
    private void checkPasswordAndFW(int kernelVersion){
        // Called from onConnectSuccess with -1 and again with the parsed kernel version. The flag
        // below keeps the second call from opening a second question.
        Log.d("LiveTest","checkPasswordAndFW kernelVersion: "+kernelVersion);
        if (askedPasswordOrFW) return;
        //確認帳號密碼 sn
        String oldPassword = AESUtils.encryptDecryptString(liveCd.getPassword());
        if(oldPassword.equals(GEN_DEFAULT_PASSWORD)){
            showPasswordDefalutDialog(R.string.lvideo_for_gen_change_pw_gen);
            defalutPassword = GEN_DEFAULT_PASSWORD;
            askedPasswordOrFW = true;
            return;
        }
        //check fw
        if(firmwareUpgradeParser.canUpdateFW(liveCd.getClientModelID(), String.valueOf(liveCd.getFirmware_version())) && viewModel.getFwRemind(liveCd.getCamId())){
            Log.d("LiveTest","checkPasswordAndFW liveCd.getFirmware_version(): "+liveCd.getFirmware_version());
            new FirmwareUpgradeHelper(this, liveCd.getCamId(), new FirmwareUpgradeHelper.onCallBack(){
                @Override
                public void upgradeFinish(){
                    Log.e("LiveDebug", "call upgrade finish callBack");
                    viewModel.updateFwVer(liveCd.getCamId(), firmwareUpgradeParser.getNewFWVersion(liveCd.getClientModelID()));
                    finish();
                }
                @Override
                public void pressCancel(){
                    viewModel.disableFwRemind(liveCd.getCamId());
                    askedPasswordOrFW = false;
                }
            });
            askedPasswordOrFW = true;
            return;
        }else if(firmwareUpgradeParser.canUpdateKernel(liveCd.getClientModelID(), String.valueOf(kernelVersion)) && kernelVersion >0){
            new FirmwareUpgradeHelper(this, liveCd.getCamId(), kernelVersion, new FirmwareUpgradeHelper.onCallBack(){
                @Override
                public void upgradeFinish(){ finish();
                }
                @Override
                public void pressCancel(){ viewModel.disableFwRemind(liveCd.getCamId());
                }
            });
        }
    }

    /**
     * Performs a click on the disconnect button, so its listener saves the icon and exits.
     */
    private void clickDisconnect(DialogInterface dialog, int which) {
        binding.disconnect.performClick();
    }

    /**
     * Stops the player first, then goes through the usual timed exit.
     */
    private void onConnectFailCleanup(){
        Log.e("LiveDebug", "onConnectFail onConnectFail onConnectFail onConnectFail");
        binding.livePlayer.stopPlay();
        doExitEvent();
    }

    /**
     * Maps the fail reason to a message: 1 is a password error, 2 means the user limit is reached,
     * 3 means the sub-camera is offline, and 15 or 27 mean access denied. 26 opens the account
     * dialog and returns. Any other value, 7 included, keeps the generic connection-failed text.
     * showFailDialog spots the password-error text and offers password entry instead of a plain
     * dialog.
     */
    @Override
    public void onConnectFail(int channel, CameraFailReasonParseData failData) {
        int textResId = R.string.lvideo_connection_failed;

        switch (failData.failReason){
            case 1 :
                textResId = R.string.lvideo_password_error;
                break;
            case 2 :
                textResId = R.string.lvideo_user_full;
                break;
            case 3 :
                textResId = R.string.lvideo_subcamera_offline;
                break;
            case 7 :
                textResId = R.string.lvideo_connection_failed;
                break;
            case 15 :
                textResId = R.string.lvideo_access_denied;
                break;
            case 26 :
                showAccountErrorDialog();
                return;
            case 27 :
                textResId = R.string.lvideo_access_denied;
                break;
        }
        showFailDialog(getResources().getString(textResId));
    }

    /**
     * A motor-option disconnect shows the reboot message. Otherwise the disconnect dialog appears
     * only while no firmware upgrade is running.
     */
    @Override
    public void onVideoDisconnect(int channel) {
        if (isMotorOptionDisconnect){
            showFailDialog(getResources().getString(R.string.camera_position_reboot));
        } else {
            if(!fwUpGradeing) showFailDialog(getResources().getString(R.string.disconnect));
        }

    }
    private void onVideoDisconnectCleanup(){
        Log.e("LiveDebug", "onVideoDisconnect onVideoDisconnect onVideoDisconnect onVideoDisconnect");
        binding.livePlayer.stopPlay();
        doExitEvent();
    }

    /**
     * The fragment is looked up now and handed the values 200 ms later; onBatteryUpdate below
     * works the same way.
     */
    @Override
    public void onTemperatureUpdate(final int channel, boolean isSupportChargeStatus, int tempValue, int batteryValue, int chargeStatus) {
        if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
            LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
            binding.livePlayer.postDelayed(() -> {
               temObject.onTemperatureUpdate(channel,isSupportChargeStatus,tempValue,batteryValue,chargeStatus);
            },200);
        }
    }

    @Override
    public void onBatteryUpdate(final int channel, final int blevel, final int scale) {
        if(getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null) {
            LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
            binding.livePlayer.postDelayed(() -> {
                temObject.onBatteryUpdate(channel,blevel,scale);
            },200);
        }
    }

    /**
     * Tells the fragment, 200 ms later, to close its mic, and shows a warning that two-way audio
     * is in use. The dialog's OK does nothing more.
     */
    @Override
    public void onMicUsingListener() {
        LiveFunctionFragment fragment = ((LiveFunctionFragment) this.getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
        binding.livePlayer.postDelayed(() -> {
            fragment.micUsingNeedClose();
        }, 200);
        new MsgDialog(this, R.string.warning, R.string.two_way_using, false, R.string.ok, (dialog, which) -> {

        }).Show();
    }

    /**
     * The only button on this dialog finishes the activity; no result is set.
     */
    @Override
    public void onInitCodecError(int channel) {
        AlertCustomDialog alert = new AlertCustomDialog(this);
        alert.setMessage(R.string.check_high_resolution_msg);
        alert.setCancelButtonGone();
        alert.setPositiveButton(R.string.ok, (dialog, which) -> finish());
        alert.create().show();
    }

    /**
     * Read by onVideoDisconnect: while it is true, a disconnect shows no dialog.
     */
    boolean fwUpGradeing = false;
    /**
     * Read by onVideoDisconnect to show the reboot message instead of the plain disconnect
     * message.
     */
    boolean isMotorOptionDisconnect = false;
    /**
     * Becomes true 200 ms after first-frame setup is posted, and gates setMainPageIcon.
     */
    boolean onDrawStart = false;
    /**
     * initOnDraw is set whichever branch runs, so this block runs at most once per activity. If
     * the resolution or the fragment is missing on that first frame, the setup is skipped for
     * good.
     */
    @Override
    public void onDrawStart(int channel) {
        if(!isFinishing() && !initOnDraw){
            if(binding.livePlayer.getVideoResolution() != null && getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()) != null){
                LiveFunctionFragment temObject = ((LiveFunctionFragment) getSupportFragmentManager().findFragmentByTag(LiveFunctionFragment.class.getName()));
                // Posted to the player's thread queue: it refreshes the view-mode icons, removes
                // blur, loading and mask, and passes the fake resolution to the fragment. It then
                // shows the supported controls, unlocks sensor rotation and registers the BLE
                // receiver.
                binding.livePlayer.post(() -> {
                    changeViewMode(binding.livePlayer.getCurrentViewMode());
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                    temObject.setResolution(binding.livePlayer.getVideoResolution().fakeWidth,binding.livePlayer.getVideoResolution().fakeHeight);
                    showSupportFunctions();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    registerBLEReceiver();
                });
                binding.livePlayer.postDelayed(() -> {
                    onDrawStart = true;
                }, 200);
            }
            initOnDraw = true;
        }
    }
    /**
     * Gives other code direct access to the player view this activity drives.
     */
    public SVLivePlayer getLivePlayer() {
        return binding.livePlayer;
    }

    /**
     * Compares the measured fps for the play channel against the fps setting capped at 15. For
     * example, setting 30 and fps 9 gives 9 / 15 * 100 = 60%, which falls in the 50 to 75 band and
     * shows status 3. Below 25% shows status 5, and 100% or more shows status 1. A zero setting or
     * zero fps also shows status 3.
     */
    public void setFpsImage() {
        float fps = NativeGSSc.fpsValue[binding.livePlayer.getPlayChannel()];
        int pcValue;
        if (binding.livePlayer.getFpsSettings() != 0 && fps != 0) {
            pcValue = binding.livePlayer.getFpsSettings() <= 15 ? binding.livePlayer.getFpsSettings() : 15;
            float percent = fps / pcValue * 100;

            if (percent < 25) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_5_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_5_vertical);
            } else if (percent >= 25 && percent < 50) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_4_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_4_vertical);
            } else if (percent >= 50 && percent < 75) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
            } else if (percent >= 75 && percent < 100) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_2_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_2_vertical);
            } else if (percent >= 100) {
                binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_1_vertical);
                binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_1_vertical);
            }
        } else {
            binding.fpsCountImg.setImageResource(R.drawable.icon_connection_status_3_vertical);
            binding.fpsCountImgLap.setImageResource(R.drawable.icon_connection_status_3_vertical);
        }
    }

    /**
     * Pauses the video while asking. After OK, if the saved account or password is missing, the
     * user types them and they are passed through AESUtils, and cancelling exits. Otherwise the
     * saved values are used as stored. Both paths then open the new-password dialog.
     */
    private void showPasswordDefalutDialog(int msgID){
        binding.livePlayer.pause();
        new MsgDialog(this, R.string.lvideo_for_gen_change_pw_title, msgID, false, R.string.ok, (dialog, which) -> {
            showKeyboard();
            if(liveCd.getSave_account() == null || liveCd.getSave_password() == null) {
                AccountDialog accountDialog = new AccountDialog(this, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String account, String password) {
                        Admin_data[0] = AESUtils.encryptDecryptString(account);
                        Admin_data[1] = AESUtils.encryptDecryptString(password);
                        showChangePWDialog();
                    }

                    @Override
                    public void onNegativeButton() {
                        doExitEvent();
                    }
                });
                accountDialog.createDialog().show();
            }else{
                Admin_data[0] = liveCd.getSave_account();
                Admin_data[1] = liveCd.getSave_password();
                showChangePWDialog();
            }
        }).Show();
    }
    /**
     * Holds the default password found in checkPasswordAndFW. It stays empty until then, and
     * showChangePWDialog rejects a new password equal to it.
     */
    String defalutPassword = "";
    String new_IPCPW;
    String new_IPCPW_confirm = "";
    final String LOREX_DEFAULT_PASSWORD = "lorex";
    final String GEN_DEFAULT_PASSWORD = "ipcam";
    final String PROLINK_DEFAULT_PASSWORD = "prolink";
    /**
     * Checks run in this order: empty, then longer than 18 characters in either field, then a
     * mismatch or the default again. Only input that passes all of them is sent. Lengths count
     * characters after trimming, so "  abc  " counts as 3. Each warning's OK shows the keyboard
     * and reopens this dialog.
     */
    public void showChangePWDialog(){
        @SuppressLint("InflateParams") final View pwView = LayoutInflater.from(this).inflate(R.layout.set_password_dialog, null);
        final EditText set_new_password = pwView.findViewById(R.id.set_ipcam_password);
        final EditText set_new_password_confirm = pwView.findViewById(R.id.set_ipcam_password_confirm);
        new AlertDialogiOSLike(this)
                .setView(pwView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                    new_IPCPW = set_new_password.getText().toString().trim();
                    new_IPCPW_confirm = set_new_password_confirm.getText().toString().trim();
                    if (new_IPCPW.length() == 0) {
                        MsgDialog alert = new MsgDialog(this, R.string.warning, R.string.admin_video_pw_not_empty,
                                false,
                                R.string.ok,
                                (dialog1, whichButton1) -> {
                                    showKeyboard();
                                    showChangePWDialog();
                                });
                        // BadTokenException is caught and logged, so a warning shown after the
                        // window is gone does not crash.
                        try {
                            alert.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    } else if (new_IPCPW.length() > 18 || new_IPCPW_confirm.length() > 18) {
                        MsgDialog alert = new MsgDialog(this, R.string.warning, R.string.admin_video_pw_too_long,
                                false,
                                R.string.ok,
                                (dialog12, whichButton12) -> {
                                    showKeyboard();
                                    showChangePWDialog();
                                });
                        try {
                            alert.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, "BadTokenException" + e);
                        }
                    } else if (!new_IPCPW.equals(new_IPCPW_confirm) || new_IPCPW.equals(defalutPassword)) {  //if pw_confirm error or user insert default password
                        // Entering the general default gets its own message; every other mismatch
                        // or reuse gets the confirm-error message.
                        if (new_IPCPW.equals(GEN_DEFAULT_PASSWORD)) {
                            MsgDialog alert = new MsgDialog(this, R.string.warning, R.string.gen_please_change_password_to_something_other_tnan,
                                    false,
                                    R.string.ok,
                                    (dialog14, whichButton14) -> {
                                        showKeyboard();
                                        showChangePWDialog();
                                    });

                            try {
                                alert.Show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, "BadTokenException" + e);
                            }
                        } else {
                            new_IPCPW.equals(LOREX_DEFAULT_PASSWORD);
                            MsgDialog alert = new MsgDialog(this, R.string.warning, R.string.admin_login_pwConfirm_error,
                                    false,
                                    R.string.ok,
                                    (dialog15, whichButton15) -> {
                                        showKeyboard();
                                        showChangePWDialog();
                                    });

                            try {
                                alert.Show();
                            } catch (WindowManager.BadTokenException e) {
                                Log.i(_TAG, "BadTokenException" + e);
                            }
                        }
                    } else {
                        //把當前的密碼改成新的
                        int pwLength = new_IPCPW.getBytes().length;
                        int pwLength2 = new_IPCPW.length();
                        // The change is sent with the admin account and password held in
                        // Admin_data. The outcome arrives through the view model observers set in
                        // onCreate.
                        viewModel.setChangeVideoPassword(liveCd.getCamId(), Admin_data[0], Admin_data[1], new_IPCPW);
                    }
                    InputMethodManager inputMgr = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(set_new_password.getWindowToken(), 0);
                })
                .setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
                    InputMethodManager inputMgr = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(set_new_password.getWindowToken(), 0);
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();
                }).create().show();
    }

    /**
     * Dialog-listener helper that shows the keyboard and reopens the new-password dialog;
     * showChangePWDialogAgain below reopens it without the keyboard.
     */
    private void retryPasswordInput(DialogInterface dialogInterface, int i) {
        showKeyboard();
        showChangePWDialog();
    }

    private void showChangePWDialogAgain(DialogInterface dialogInterface, int i) {
        showChangePWDialog();
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED, so it is open when the next password dialog
     * appears.
     */
    private void showKeyboard(){
        InputMethodManager inputMgr = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Index 0 holds the admin account and index 1 the password. They are filled before
     * showChangePWDialog is opened and read when the change is sent.
     */
    String[] Admin_data = new String[2];
    /**
     * The password-error case is recognised by comparing message text with the password-error
     * string. It then shows password entry instead of the plain dialog. Every other message gets a
     * dialog whose OK finishes, shown only while the activity is not finishing or destroyed.
     */
    private void showFailDialog(String message) {
        AlertCustomDialog alertNVRCallback = new AlertCustomDialog(this);
        alertNVRCallback.setMessage(message);
        alertNVRCallback.setCancelButtonGone();
        alertNVRCallback.setPositiveButton(R.string.ok, (dialog, which) -> finish());
        if (message.equals(getString(R.string.lvideo_password_error))){
            if (!this.isFinishing()){
                ChangeErrorPWDialog alertErrorPwCallback = new ChangeErrorPWDialog(this, new ChangeErrorPWDialog.Callback() {
                    @Override
                    public void onPositiveButton(String savePassword) {
                        // Stores the typed password passed through AESUtils. The result is built
                        // from the in-memory liveCd, unlike doExitEvent, which reads the record
                        // again.
                        viewModel.updateVideoPasswordByCamId(liveCd.getCamId(), AESUtils.encryptDecryptString(savePassword.getBytes()));
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        bundle.putSerializable("CameraData", CameraInfoConverter.convertToCameraData(liveCd));
                        intent.putExtras(bundle);
                        setResult(RESULT_FIRST_USER, intent);
                        finish();
                    }

                    @Override
                    public void onNegativeButton() {
                        finish();
                    }
                });
                alertErrorPwCallback.createDialog();
                alertErrorPwCallback.show();
            }
        } else {
            if (!this.isFinishing() && !this.isDestroyed()) {
                alertNVRCallback.create().show();
            }
        }
    }

    /**
     * Finishes this activity first, then opens the help web page in a browser through ACTION_VIEW.
     */
    private void openHelpPage(DialogInterface dialog, int which) {
        finish();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/cgi/help/trouble/index.cgi?c=zoom&pk=10?utm_source=app&utm_medium=ext&utm_campaign=app_view")));
    }

    /**
     * Every finish, including those from doExitEvent and the dialogs, gets the slide-out
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    /**
     * After the error message is acknowledged, it shows the keyboard and asks for the admin
     * account. Confirming passes the input through AESUtils and opens the new-password dialog;
     * cancelling exits with a result.
     */
    private void showAccountErrorDialog() {
        String text1 = getResources().getString(R.string.error);
        String text2 = getResources().getString(R.string.usernameerror);
        MessageDialog alert = new MessageDialog(this, text1, text2);
        alert.setCallback(result -> {
            InputMethodManager inputMgr = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            AccountDialog accountDialog = new AccountDialog(this, new AccountDialog.Callback() {
                @Override
                public void onPositiveButton(String account, String password) {
                    Admin_data[0] = AESUtils.encryptDecryptString(account);
                    Admin_data[1] = AESUtils.encryptDecryptString(password);
                    showChangePWDialog();
                }

                @Override
                public void onNegativeButton() {
                    doExitEvent();
                }
            });
            accountDialog.createDialog().show();
        }).show();
    }

    /**
     * Guards onDrawStart so first-frame setup happens once.
     */
    boolean initOnDraw = false;

}
