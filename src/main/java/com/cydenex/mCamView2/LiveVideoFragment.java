package com.cydenex.mCamView2;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBinding;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;
import java.util.Calendar;

/**
 * Live view of one camera inside a page (the tablet's camera tab and push entries). The camera is
 * the "CameraData" argument, or else ZwaveShareData.playingLiveCamId. changePlayList switches to
 * the camera that playingLiveCamId names now. Offers snapshot and local recording.
 */
public class LiveVideoFragment extends SVFragment implements SVLivePlayer.ConnectionEventListener,
        SVLivePlayer.OnStateChangeListener, SimpleOnGestureListener {
    private static final String _TAG = "LiveVideoFragment";

    private final ZwaveShareData shareData = ZwaveShareData.instance();
    private LiveVideoFragmentLayoutBinding binding;
    private LiveVideoActivityViewModel viewModel;
    private CameraInfo playingCameraInfo;
    // Set while the player is stopped for a camera switch; onStopFinish then starts the new one.
    private boolean changePlaying = false;

    public static LiveVideoFragment newInstance(Bundle bundle) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LiveVideoFragmentLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);

        String camId = shareData.playingLiveCamId;
        Bundle args = getArguments();
        if (args != null && args.getSerializable("CameraData") != null) {
            camId = ((CameraData) args.getSerializable("CameraData")).camId;
            shareData.playingLiveCamId = camId;
        }
        playingCameraInfo = viewModel.getSelectedCameraInfo(camId);

        binding.backBtn.setOnClickListener(v -> closePage());
        binding.functionPager.setVisibility(View.GONE);
        if (isCameraValid()) {
            binding.livePlayer.setGestureListener(this);
            binding.livePlayer.setConnectionEventListener(this);
            binding.livePlayer.setStateChangeListener(this);
            binding.cameraNameText.setText(playingCameraInfo.getName());
            binding.snapshotLiveVideo.setOnClickListener(v -> snapshot());
            binding.recordingNormal.setOnClickListener(v -> toggleRecording());
            startPlayLiveVideo();
        } else {
            showCameraMissing();
        }
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Plays the camera that ZwaveShareData.playingLiveCamId names, if it is not the one playing.
     * The player is stopped first; onStopFinish starts the new camera.
     */
    public void changePlayList() {
        if (changePlaying) return;
        CameraInfo next = viewModel.getSelectedCameraInfo(shareData.playingLiveCamId);
        if (next == null || !next.isValid()) {
            showCameraMissing();
            return;
        }
        if (isCameraValid() && next.getCamId().equalsIgnoreCase(playingCameraInfo.getCamId())) return;
        saveMainPageIcon();
        playingCameraInfo = next;
        binding.cameraNameText.setText(next.getName());
        if (binding.livePlayer.isLocalRecording()) binding.livePlayer.stopLocalRecording();
        binding.recordingNormal.setImageResource(R.drawable.ic_recording);
        if (binding.livePlayer.isPlayingVideo()) {
            changePlaying = true;
            binding.livePlayer.stopPlay();
        } else {
            startPlayLiveVideo();
        }
    }

    private boolean isCameraValid() {
        return playingCameraInfo != null && playingCameraInfo.isValid();
    }

    private void startPlayLiveVideo() {
        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.THREE);
        binding.livePlayer.startPlay();
    }

    private void showCameraMissing() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.failed)
                .setMessage(R.string.camera_data_is_missing)
                .setPositiveButton(R.string.ok, (dialog, which) -> closePage())
                .setCancelButtonGone()
                .create()
                .show();
    }

    private void closePage() {
        saveMainPageIcon();
        binding.livePlayer.stopPlay();
        shareData.playingLiveCamId = "";
        finish();
    }

    /**
     * The list icon is refreshed from the live picture for cameras that ask for it
     * (updateIcon 1), and only while video is on screen.
     */
    private void saveMainPageIcon() {
        if (!isCameraValid() || playingCameraInfo.getUpdateIcon() != 1) return;
        if (binding.livePlayer.isPlayingVideo()) {
            binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/camIcon.jpg");
        }
    }

    /**
     * Saves the picture under DCIM/<app name>/<camera name>/ as yyyyMMdd_HHmmss.png.
     */
    private void snapshot() {
        if (!binding.livePlayer.isPlayingVideo()) return;
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(getActivity(), R.string.please_insert_an_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = binding.getRoot().getContext();
        String dir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/"
                + AppUtils.getAppLable(context) + "/" + playingCameraInfo.getName() + "/";
        new File(dir).mkdirs();
        String name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime()) + ".png";
        binding.livePlayer.snapshot(dir + name);
        Toast.makeText(context, R.string.lvideo_snapshot_saved, Toast.LENGTH_SHORT).show();
    }

    private void toggleRecording() {
        if (!binding.livePlayer.isLocalRecording()) {
            binding.livePlayer.startLocalRecording();
            binding.recordingNormal.setImageResource(R.drawable.icon_recording_selected);
            Toast.makeText(getActivity(), R.string.schedule_disable_record, Toast.LENGTH_LONG).show();
        } else {
            binding.livePlayer.stopLocalRecording();
            binding.recordingNormal.setImageResource(R.drawable.ic_recording);
            Toast.makeText(getActivity(), R.string.schedule_stop_record, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (binding.livePlayer.isLocalRecording()) binding.livePlayer.stopLocalRecording();
        binding.livePlayer.stopPlay();
        super.onDestroyView();
    }

    @Override
    public void onStopFinish(int channel) {
        if (changePlaying && isCameraValid()) startPlayLiveVideo();
        changePlaying = false;
    }

    @Override
    public void onDrawStart(int channel) {
    }

    @Override
    public void onFileFinish(int channel) {
    }

    @Override
    public void onWaitData(int channel) {
    }

    @Override
    public void onTimeout(int channel) {
    }

    @Override
    public void onInitCodecError(int channel) {
    }

    @Override
    public void onVideoDisconnect(int channel) {
    }

    @Override
    public void onTimeOut(int channel) {
    }

    @Override
    public void onConnectSuccess(int channel) {
    }

    @Override
    public void onConnectFail(int channel, CameraFailReasonParseData failReasonParseData) {
    }

    @Override
    public void onMicUsingListener() {
    }

    @Override
    public void onBatteryUpdate(int channel, int battery_percent, int battery_charging) {
    }

    @Override
    public void onTemperatureUpdate(int channel, boolean support_temperature, int current_temperature, int temperature_type, int temperature_alarm) {
    }

    @Override
    public void onViewTap(View view, float tapX, float tapY) {
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent me) {
        return false;
    }
}
