/*
 * Plays one recorded video file in a full-screen fragment and keeps two parallel control sets in
 * step: the standard layout, and the "lap" layout used when the view model reports a doorbell.
 * onCreateView reads the file path, epoch time and start/end ids from the fragment bundle, wires
 * the player, seek bars and buttons, then schedules the file load one second later on a
 * main-thread handler. Player callbacks drive the UI: progress updates move both seek bars and
 * time labels, start of play hides the loading image, and end of file shows a dialog that closes
 * the fragment. The isPlay and isTouching flags are shared by the play buttons, the seek bars and
 * the progress callback, and onStop stops the player and cancels a load that has not run yet.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.LocalPlaybackFragmentBinding;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Registered as the player's gesture listener, so a single tap on the video toggles the control
 * overlays.
 */
public class LocalPlaybackForReviewFragment extends SVFragment implements SimpleOnGestureListener {

    private String TAG = "LocalPlaybackForReviewFragment";

    private CalendarLocalPlaybackViewModel viewModel;
    /**
     * Set to STOP before each stopPlay call in this class, and printed by the player listeners'
     * log lines.
     */
    private PlayerMode mode = PlayerMode.NORMAL;
    private LocalPlaybackFragmentBinding binding;

    private ObjectAnimator animator;

    /**
     * True while playback is assumed running; flipped by the play buttons and forced false when a
     * seek-bar drag starts or progress reaches 100 percent.
     */
    private boolean isPlay = true;

    private String PlayBack_FILE_NAME = "";

    /**
     * Both ids default to -1 when the bundle lacks them and are handed to the player before the
     * file is set.
     */
    private int startId=-1;
    private int endId=-1;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so setProgress calls from
     * the player's progress callback do not cause seeks.
     */
    private boolean isTouching = false;

    /**
     * Seconds since the epoch; showPlaybackTime multiplies it by 1000 before formatting.
     */
    private long play_time_epoch;

    private final Handler playFileHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while the delayed load is still pending, because the runnable clears this
     * field when it starts; onResume and onStop rely on that.
     */
    private Runnable playFileRunnable;

    public static LocalPlaybackForReviewFragment newInstance(Bundle args) {
        LocalPlaybackForReviewFragment fragment = new LocalPlaybackForReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed(){
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.local_playback_fragment,container, false);

        // Scoped to the target fragment, so camera info and the doorbell flag come from the
        // caller's view model instance.
        viewModel = new ViewModelProvider(getTargetFragment()).get(CalendarLocalPlaybackViewModel.class);
        Bundle bundle = getFragmentBundle();
        // Bundle.getLong returns 0 when the key is missing, which would display the epoch start
        // time.
        play_time_epoch = bundle.getLong("play_time_epoch");
        PlayBack_FILE_NAME = bundle.getString("file_path", "");
        startId = bundle.getInt("startId",-1);
        endId = bundle.getInt("endId",-1);

        // Doorbell playback swaps the standard controls for the lap controls.
        if(viewModel.isDoorBell())
            initDoorBellUI();

        // The animator must exist before the player can report start of play, since
        // dismissLoadingView uses it, and listeners are set in initPlayer before playFile
        // schedules the load.
        initAnimatorAndGetVideoViewSize();
        initPlayer();
        initSeekBar();
        initButtons();
        showPlaybackTime();
        playFile();
        // A clickable root consumes clicks so they do not fall through to views behind this
        // fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * Hides every standard-layout bar and shows the lap filename and control bars instead.
     */
    private void initDoorBellUI(){
        binding.topFilenameLayout.setVisibility(View.GONE);
        binding.topView.setVisibility(View.GONE);
        binding.bottomView.setVisibility(View.GONE);
        binding.bottomControlLayout.setVisibility(View.GONE);

        binding.lapFilenameLayout.setVisibility(View.VISIBLE);
        binding.lapMainControlLayout.setVisibility(View.VISIBLE);

        //set half transparent
        binding.lapFilenameLayout.setBackgroundColor(Color.parseColor( "#30000000"));
        binding.lapMainControlLayout.setBackgroundColor(Color.parseColor( "#30000000"));
    }

    private void setScreenOrientation(){
        if (!SplashScreen.isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * On phones only, locks the activity back to portrait; tablets keep their current orientation.
     */
    private void restoreScreenOrientation(){
        if (!SplashScreen.isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initSeekBar(){
        // Both seek-bar listeners share the same logic and differ only in which play-time label
        // and play icon they update.
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(isTouching){
                    // Treats progress as a percent; for progress 45 and a 120000 ms file, pos is
                    // 0.45, playTimeMs is 54000, and the label reads "00:54".
                    float pos = progress / 100.0f;
                    binding.localPlayer.seekTo(pos);

                    long durationMs = binding.localPlayer.getDurationMs();
                    int playTimeMs = (int)(pos * durationMs);

                    int playTimeSec = playTimeMs / 1000;
                    long playTimeSeconds = playTimeSec % 60;
                    long playTimeMinutes = playTimeSec / 60;
                    binding.playTime.setText(String.format("%02d:%02d", playTimeMinutes, playTimeSeconds));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing at drag start and clearing isPlay means the next play tap resumes from
                // the new position.
                isPlay = false;
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.localPlayer.pause();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouching = false;
            }
        });

        // Doorbell counterpart of the seek bar above; it writes lapPlayTime instead of playTime.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(isTouching){
                    float pos = progress / 100.0f;
                    binding.localPlayer.seekTo(pos);

                    long durationMs = binding.localPlayer.getDurationMs();
                    int playTimeMs = (int)(pos * durationMs);

                    int playTimeSec = playTimeMs / 1000;
                    long playTimeSeconds = playTimeSec % 60;
                    long playTimeMinutes = playTimeSec / 60;
                    binding.lapPlayTime.setText(String.format("%02d:%02d", playTimeMinutes, playTimeSeconds));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isPlay = false;
                binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.localPlayer.pause();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouching = false;
            }
        });
    }

    /**
     * Prepares a one-second fade of the snapshot image; either ending or cancelling the fade hides
     * the image.
     */
    private void initAnimatorAndGetVideoViewSize(){
        // Use ObjectAnimator to fade the snapshot image from opaque to transparent
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0f);
        animator.setInterpolator(new LinearInterpolator()); // Use the linear interpolator
        animator.setDuration(1000); // Set a duration for the transition effect
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animation end, update the visibility of the image
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Animation cancellation, update the visibility of the image
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Starting hidden means dismissLoadingView only runs the fade if the snapshot is made
        // visible again.
        binding.snapImage.setVisibility(View.GONE);
    }

    private void initButtons(){
        // Previous, next and snapshot controls are hidden because this screen plays a single file.
        binding.playerPrev.setVisibility(View.GONE);
        binding.playerNext.setVisibility(View.GONE);
        binding.playerSnapshot.setVisibility(View.GONE);

        binding.lapPlayerPrev.setVisibility(View.GONE);
        binding.lapPlayerNext.setVisibility(View.GONE);

        binding.playerPlay.setOnClickListener(view -> {
            // Taps are ignored while the loading image is showing, with a toast instead, so play
            // and pause cannot be toggled before the file starts.
            if(binding.loadingImage.getVisibility()==View.VISIBLE){
                ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
                return;
            }
            // The icon is chosen from isPlay before the flip, so a running player shows the play
            // icon as it pauses.
            changePlayerPlayIcon();
            if(isPlay){
                binding.localPlayer.pause();
            }else{
                binding.localPlayer.resume();
            }
            isPlay = !isPlay;
        });

        binding.lapPlayerPlay.setOnClickListener(view -> {
            if(binding.loadingImage.getVisibility()==View.VISIBLE){
                ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
                return;
            }
            changePlayerPlayIcon();
            if(isPlay){
                binding.localPlayer.pause();
            }else{
                binding.localPlayer.resume();
            }
            isPlay = !isPlay;
        });

        // Both disconnect buttons mark the mode as STOP, stop the player and close the fragment.
        binding.disconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            finish();
        });

        binding.lapDisconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            finish();
        });

        // Only ACTION_DOWN toggles the overlays; returning false leaves the event unconsumed for
        // other handlers.
        binding.mainlayout.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                doOnViewTouchEvents();
            }
            return false;
        });

        // For model id 230 only, three view-mode buttons are hidden, though their click listeners
        // are still attached below.
        if(viewModel.getCameraInfo().getModel_id() == 230){
            binding.viewFourRBtn.setVisibility(View.GONE);
            binding.viewOnePBtn.setVisibility(View.GONE);
            binding.viewTwoPBtn.setVisibility(View.GONE);

            binding.viewOneOBtn.setOnClickListener(view -> changeViewMode(0));
            binding.viewFourRBtn.setOnClickListener(view -> changeViewMode(1));
            binding.viewOnePBtn.setOnClickListener(view -> changeViewMode(2));
            binding.viewTwoPBtn.setOnClickListener(view -> changeViewMode(3));
            binding.viewWallBtn.setOnClickListener(view -> changeViewMode(4));

            // Global view toggles only in modes 0 and 1; the mode is read again after toggling and
            // reapplied so the buttons reflect the player's state.
            binding.viewGlobalBtn.setOnClickListener(view -> {
                int nowViewMode = binding.localPlayer.getCurrentViewMode();
                if(nowViewMode!=0 && nowViewMode!=1)
                    return;
                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                nowViewMode = binding.localPlayer.getCurrentViewMode();
                changeViewMode(nowViewMode);
            });
        }
    }

    /**
     * Resets every view-mode icon to its selector, marks mode 0 or 4 as on (modes 1 to 3 get no on
     * icon), shows the global button only for modes 0 and 1, then forwards the mode to the player.
     */
    private void changeViewMode(int viewMode){

        binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
        binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
        binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
        binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
        binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);

        switch (viewMode){
            case 0:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_on);
                break;
            case 4:
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_on);
                break;
        }

        if(viewMode==0||viewMode==1)
            binding.viewGlobalBtn.setVisibility(View.VISIBLE);
        else
            binding.viewGlobalBtn.setVisibility(View.INVISIBLE);

        if(binding.localPlayer.isShowGlobalView())
            binding.viewGlobalBtn.setImageResource(R.drawable.global_view_on);
        else
            binding.viewGlobalBtn.setImageResource(R.drawable.globalview_selector);


        binding.localPlayer.changeViewMode(viewMode);
    }

    /**
     * Updates both control sets together, so the hidden layout's icon is correct if the layouts
     * are switched.
     */
    private void changePlayerPlayIcon(){
        if(isPlay){
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
        }else{
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        }
    }


    private void initPlayer(){
        // For model id 230 the player takes a layout weight of 0.6 in its LinearLayout parent,
        // switches to fisheye mode and shows both 360-mode button rows.
        if(viewModel.getCameraInfo().getModel_id() == 230) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.localPlayer.getLayoutParams();
            params.weight = 0.6f;
            binding.localPlayer.setLayoutParams(params);
            binding.localPlayer.setPlayFishEyeMode();
            binding.ic360ModeLayout.setVisibility(View.VISIBLE);
            binding.ic360ModeLapLayout.setVisibility(View.VISIBLE);
        }

        binding.localPlayer.setGestureListener(this);
        // A codec setup failure shows a dialog whose only button stops the player and closes the
        // fragment.
        binding.localPlayer.setCodecInitErrorListener(() -> {
            AlertCustomDialog alertCustomDialog = new AlertCustomDialog(getActivity());
            alertCustomDialog.setMessage(R.string.check_high_resolution_msg);
            alertCustomDialog.setCancelButtonGone();
            alertCustomDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
                mode = PlayerMode.STOP;
                binding.localPlayer.stopPlay();
                finish();
            }).create().show();

        });
        // Playback starting is the signal that hides the loading image.
        binding.localPlayer.setStartPlayListener(() -> {

            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            dismissLoadingView();
        });

        binding.localPlayer.setFileFinishListener(() -> {

            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            showFileFinishDialog();


        });
        binding.localPlayer.setFinishStopListener(() -> {

            Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString());
        });

        // Updates are posted to the main looper so views change on the UI thread, whatever thread
        // the player calls from.
        binding.localPlayer.setOnSeekBarProgressUpdateListener((playTimeMs, playDurationMs) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                //Prevent backwards moving. If current percentage at 10%, playTimeMs/playDurationMs < 10, will trigger backward jump
                int currentPercent = viewModel.isDoorBell() ? binding.lapPlayerProgressBar.getProgress() : binding.playerProgressBar.getProgress();
                // For playTimeMs 30000 of 120000, updatePercent is 25; bars only move forward, so
                // an update below the current progress is dropped.
                int updatePercent = (int) (100 * playTimeMs / playDurationMs);
                if(updatePercent>=0 && updatePercent>=currentPercent){
                    binding.playerProgressBar.setProgress(updatePercent);
                    binding.lapPlayerProgressBar.setProgress(updatePercent);
                }

                // Reaching 100 percent pauses the player and resets both play icons, so the next
                // tap resumes.
                if(currentPercent==100  || updatePercent >= 100){
                    binding.localPlayer.pause();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                    binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                    isPlay = false;
                }else{
                    // The "remain" labels show the full duration, not duration minus elapsed;
                    // 125000 ms gives 125 s and "02:05".
                    long remainTimeSec = playDurationMs / 1000;
                    long remainTimeSeconds = remainTimeSec % 60;
                    long remainTimeMinutes = remainTimeSec / 60;
                    binding.remainTime.setText(String.format("%02d:%02d", remainTimeMinutes, remainTimeSeconds));
                    binding.lapRemainTime.setText(String.format("%02d:%02d", remainTimeMinutes, remainTimeSeconds));

                    long playTimeSec =  playTimeMs / 1000;
                    // The play-time label is not advanced past the total duration.
                    if(playTimeSec <= remainTimeSec){
                        long playTimeSeconds = playTimeSec % 60;
                        long playTimeMinutes = playTimeSec / 60;
                        binding.playTime.setText(String.format("%02d:%02d", playTimeMinutes, playTimeSeconds));
                        binding.lapPlayTime.setText(String.format("%02d:%02d", playTimeMinutes, playTimeSeconds));
                    }
                }
            });
            Log.e("PlaybackDebug", "playTimeMs: " + playTimeMs);
            Log.e("PlaybackDebug", "playDurationMs: " + playDurationMs);
        });
    }

    private void showFileFinishDialog(){
        // Posted to the main looper so the dialog is built on the UI thread; its only button
        // closes the fragment.
        new Handler(Looper.getMainLooper()).post(() ->
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.warning)
                        .setMessage(R.string.file_end)
                        .setPositiveButton(R.string.ok, (dialog, which) ->{
                            finish();
                        })
                        .setCancelButtonGone()
                        .create().show()
        );
    }

    /**
     * The control bar's current visibility decides the toggle, and the filename bar always follows
     * it.
     */
    private void doOnViewTouchEvents(){
        if(viewModel.isDoorBell()) {
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.lapFilenameLayout.setVisibility(View.GONE);

            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (binding.mainControlLayout.getVisibility() == View.VISIBLE) {
                binding.mainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.GONE);
            } else {
                binding.mainControlLayout.setVisibility(View.VISIBLE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    /**
     * Returning false leaves double taps unhandled.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {
        // do nothing
        return false;
    }

    private void showLoadingView(){
        binding.localPlayer.post(() -> {
            binding.loadingImage.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Starts the snapshot fade only when the image is visible, not fully transparent and the fade
     * is not already running, so a repeated start-of-play callback does not restart it.
     */
    private void dismissLoadingView(){
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.loadingImage.setVisibility(View.GONE);
            if (binding.snapImage.getVisibility() == View.VISIBLE) {
                if (binding.snapImage.getAlpha() != 0 && !animator.isRunning())
                    animator.start();
            }
        });
    }

    public enum PlayerMode{
        NORMAL,
        NEXT,
        PREVIOUS,
        STOP
    }

    private void playFile(){
        LogUtils.d(TAG, "playFile select file path" + PlayBack_FILE_NAME);
        // Clearing the field first marks the load as started, so onResume and onStop no longer
        // treat it as pending.
        playFileRunnable = () -> {
            playFileRunnable = null;
            try {
                // Start and end ids are set before the file so the player has them when the file
                // is loaded.
                binding.localPlayer.setStartId(startId);
                binding.localPlayer.setEndId(endId);
                binding.localPlayer.setPlaybackFile(new File(PlayBack_FILE_NAME));

                // Duration is read after setPlaybackFile; 95000 ms gives 95 s and "01:35" in both
                // remain labels.
                long durationMs = binding.localPlayer.getDurationMs();
                long durationSec = durationMs / 1000;
                long durationSeconds = durationSec % 60;
                long durationMinutes = durationSec / 60;
                binding.remainTime.setText(String.format("%02d:%02d", durationMinutes, durationSeconds));
                binding.lapRemainTime.setText(String.format("%02d:%02d", durationMinutes, durationSeconds));

                binding.playTime.setText(String.format("%02d:%02d", 0, 0));
                binding.lapPlayTime.setText(String.format("%02d:%02d", 0, 0));

                binding.localPlayer.startPlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // The load runs one second after onCreateView, on the main looper.
        playFileHandler.postDelayed(playFileRunnable, 1000);
    }

    private void showPlaybackTime() {
        // "HH" is the 24-hour hour.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getDefault());
        // Epoch seconds are converted to milliseconds and shown in the device's default time zone.
        String filenameText = df.format(new Date(play_time_epoch*1000));
        binding.filenameText.setText(filenameText);
        binding.lapFilenameText.setText(filenameText);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        // A still-pending load is re-posted with a fresh one-second delay; removing it first keeps
        // only one copy queued.
        if (playFileRunnable != null) {
            playFileHandler.removeCallbacks(playFileRunnable);
            playFileHandler.postDelayed(playFileRunnable, 1000);
        }
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        // Leaving the screen restores portrait on phones and stops the player. onResume restarts
        // playback only if the delayed file load had not yet run.
        restoreScreenOrientation();
        // Cancels the delayed load if it has not started yet.
        if (playFileRunnable != null) {
            playFileHandler.removeCallbacks(playFileRunnable);
        }
        // Stopping here means a load that already ran is not restarted by onResume.
        mode = PlayerMode.STOP;
        binding.localPlayer.stopPlay();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void finish() {
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved, at the cost of it not being restored.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage).remove(this).commitAllowingStateLoss();
    }
}
