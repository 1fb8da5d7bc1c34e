/*
 * Plays one camera's live video in a borderless, centred dialog window, finding the camera through
 * the view model by the "cameraId" argument. onCreateView resolves the camera and sets up the
 * window and buttons. When the camera is valid and not already playing, onResume registers the
 * player callbacks, binds the name and snapshot button, and starts playback 500 ms later. onStop
 * cancels any pending start and stops the player, so the next onResume starts it again. Entering
 * picture-in-picture sets MyApplication.isInPictureInPictureMode and hides the title bar;
 * onDestroy resets that flag and clears the widget camera id held by GSScNativeManager.
 */
package com.cydenex.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.MyApplication;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.LiveVideoWidgetLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Calendar;

public class WidgetLiveVideoFragment extends DialogFragment implements SimpleOnGestureListener, SVLivePlayer.ConnectionEventListener, SVLivePlayer.OnStateChangeListener {

    private final String _TAG = "WidgetLiveVideo";
    /**
     * Cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private LiveVideoWidgetLayoutBinding binding;
    private CameraInfo playingCameraInfo;

    private boolean isRecording = false;
    /**
     * Updated in onPictureInPictureModeChanged.
     */
    private boolean isInPictureInPictureMode = false;
    private LiveVideoActivityViewModel viewModel;
    /**
     * Kept in a field so onStop can remove exactly this runnable from the player's queue.
     */
    private final Runnable startPlayRunnable = () -> binding.livePlayer.startPlay();

    /**
     * The bundle is expected to hold the camera id under the key "cameraId".
     */
    public static WidgetLiveVideoFragment newInstance(Bundle argu) {
        WidgetLiveVideoFragment fragment = new WidgetLiveVideoFragment();
        fragment.setArguments(argu);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LiveVideoWidgetLayoutBinding.inflate(inflater);
        // Scoped to this fragment, not to the host activity.
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);

        // A missing key gives an empty id, which then goes through the same validity check as an
        // unknown camera.
        String camId = getArguments().getString("cameraId", "");
        playingCameraInfo = viewModel.getSelectedCameraInfo(camId);

        // The rest of setup still runs while this error is shown; onResume skips playback under
        // the same condition.
        if (playingCameraInfo == null || !playingCameraInfo.isValid()) {
            new AlertCustomDialog(getActivity())
                    .setTitle("Error")
                    .setMessage("Camera information is missing...")
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        stopLivePlayer();
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                        getActivity().finish();
                    })
                    .create().show();
        }

        binding.backBtn.setBackgroundResource(R.drawable.incoming_call_cancel);
        binding.backBtn.setOnClickListener(view -> {
            // The icon is taken before stopping, because setMainPageIcon only captures while video
            // is playing.
            setMainPageIcon();
            stopLivePlayer();
            getActivity().finish();
            if (getDialog() != null) {
                getDialog().cancel();
            }
        });
        // enterPictureInPictureMode exists only from API 26, so the button is hidden on older
        // systems; INVISIBLE still keeps its space in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.pipModeBtn.setVisibility(View.INVISIBLE);
        }
        binding.pipModeBtn.setOnClickListener(view -> {
            MyApplication.isInPictureInPictureMode = true;
            getActivity().enterPictureInPictureMode();
            // The title bar returns when onPictureInPictureModeChanged reports the mode has ended.
            binding.titleLayout.setVisibility(View.GONE);
        });

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Window.requestFeature only takes effect before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Leaves 50 px on each side even though the width is MATCH_PARENT.
        getDialog().getWindow().getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // Back presses and outside touches do not close the dialog; only the back button or the
        // error dialog does.
        setCancelable(false);
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        if (playingCameraInfo != null && playingCameraInfo.isValid()) {
            // Stops a resume during playback from registering and starting a second time.
            if (!binding.livePlayer.isPlayingVideo()) {
                registerPlayerCallback();
                initView();
                startPlayLiveVideo();
            }
        }
        super.onResume();
    }

    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    private void initView() {
        binding.cameraNameText.setText(playingCameraInfo.getName());
        binding.snapshotBtn.setOnClickListener(view -> {
            snapshotPhoto();
        });
    }

    /**
     * Saves a snapshot of the live view under DCIM and notifies the media scanner.
     */
    private void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }

        // Snapshots go to <external storage>/DCIM/<app label>/<camera name>/.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + AppUtils.getAppLable(binding.getRoot().getContext()) + "/" + playingCameraInfo.getName() + "/";

        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The yyyyMMdd_HHmmss name sorts by capture time, and two snapshots taken in the same
        // second get the same name.
        String strDate = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime()).toString();
        String snapshotPath = filePath + strDate + ".png";

        binding.livePlayer.snapshot(snapshotPath);
        // The application context is captured so the delayed task does not depend on the
        // fragment's view.
        final Context app_context = binding.getRoot().getContext().getApplicationContext();
        // The media scanner is told about the file 1500 ms after the snapshot call, on the main
        // thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new MediaScannerNotifier(app_context, snapshotPath, null);
            }
        }, 1500);

    }

    private void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        }
    }

    private void changeAlarmStatus() {
        binding.livePlayer.triggerCameraSpeakerAlarm();
    }

    private void setVideoRecordingStatus() {
        if (!binding.livePlayer.isLocalRecording()) {
            binding.livePlayer.startLocalRecording();
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        } else {
            binding.livePlayer.stopLocalRecording();
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
        }
    }

    private void changeVolumeValue(int volume) {
        AudioRecordingManager.getInstance().setVolume(volume);
    }

    private void startPlayLiveVideo() {

        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        // The gateway id and password are set before the delayed start, which reads them when it
        // runs.
        binding.livePlayer.setPlayChannel(PlayChannel.THREE);
        // The start is delayed 500 ms; onStop removes it if it has not run yet.
        binding.livePlayer.postDelayed(startPlayRunnable, 500);
    }

    /**
     * Saves the current frame as the camera icon when an icon update is requested.
     */
    public void setMainPageIcon() {
        // An icon is captured only when the camera's update flag equals 1 and video is playing,
        // and it is written as camIcon.jpg in the camera's path.
        if (playingCameraInfo != null && playingCameraInfo.isValid() && 1 == playingCameraInfo.getUpdateIcon()) {
            if (binding.livePlayer.isPlayingVideo()) {
                binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/camIcon.jpg");
            }
        }
    }

    private void stopLivePlayer() {
        binding.livePlayer.stopPlay();
    }

    /** Gesture listener */
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onViewTap(View view, float v, float v1) {

    }

    /**
     * EventListener {@link OnStateChangeListener}
     */

    @Override
    public void onTemperatureUpdate(int result, boolean isActivated, int temp, int humidity, int tOver) {

    }

    @Override
    public void onBatteryUpdate(int result, int percent, int chargingStatus) {

    }

    /**
     * SVLivePlayer Callback Interface
     */

    @Override
    public void onConnectSuccess(int result) {

    }

    @Override
    public void onConnectFail(int result, CameraFailReasonParseData data) {
        dialogDismissWithConnectResult(result, false);
    }

    @Override
    public void onVideoDisconnect(int result) {
        dialogDismissWithConnectResult(result, false);
    }

    @Override
    public void onTimeOut(int result) {
        dialogDismissWithConnectResult(result, false);
    }

    @Override
    public void onInitCodecError(int result) {
        dialogDismissWithConnectResult(result, false);
    }

    @Override
    public void onDrawStart(int result) {
        // The double-click lock is set only while the fragment is visible.
        if (isVisible()) {
            binding.livePlayer.setLockDoubleClick(true);
        }
        dialogDismissWithConnectResult(result, true);
    }

    @Override
    public void onWaitData(int result) {

    }

    @Override
    public void onMicUsingListener() {

    }

    @Override
    public void onTimeout(int result) {
        dialogDismissWithConnectResult(result, false);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
        // The player view is rescaled when picture-in-picture mode is entered or left.
        binding.livePlayer.changeViewScale(false);
        if (isInPictureInPictureMode == false) {
            binding.titleLayout.setVisibility(View.VISIBLE);
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }


    @Override
    public void onStop() {
        // The pending start is removed before stopping, so a start queued in the last 500 ms
        // cannot fire after the stop.
        binding.livePlayer.removeCallbacks(startPlayRunnable);
        stopLivePlayer();
        super.onStop();
    }

    private void dialogDismissWithConnectResult(int result, boolean success) {

    }

    @Override
    public void onFileFinish(int actionResult) {

    }

    @Override
    public void onStopFinish(int result) {

    }

    @Override
    public void onDestroy() {
        Log.e(_TAG, "onDestroy");
        // Clears the widget camera id kept by GSScNativeManager and resets the shared
        // picture-in-picture flag for the rest of the app.
        GSScNativeManager.getInstance().clearWidgetLiveCamId();
        MyApplication.isInPictureInPictureMode = false;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Removes the two-way audio status listener registered with the shared
        // AudioRecordingManager.
        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        super.onDestroy();
    }

}
