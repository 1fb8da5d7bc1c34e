/*
 * Plays back one SD-card recording of a camera, chosen by a playback time that arrives with a
 * serialized CameraData in the launching intent. onCreate wires the views, starts a 20 s loading
 * timeout and calls playFile, which gives the time to the remote playback player on the main
 * thread; the player's start callback hides the loading view and cancels that timeout. A player
 * disconnect, the timeout and loss of network all lead to showDisconnectDialog, which stops the
 * player and offers to finish or to open the camera's live page. The controls come in a portrait
 * pair and a lap pair of layouts, and orientation changes, double taps and single taps move them
 * between the two. onResume and onStop register and drop the event bus, the network observer and
 * the disconnect dialog.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;

import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CameraLivePage;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.mCamView2.LiveVideoActivityZ;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.PushRemotePlaybackBinding;
import com.cydenex.svplayer.SVRemotePlaybackPlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.realm.Realm;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gesture callbacks (onViewTap, onDoubleTap) come from the player once initPlayer registers this
 * activity; the network callbacks come from CheckInternet.
 */
public class PushRemotePlaybackActivity extends SVBaseActivity implements SimpleOnGestureListener, INetworkAvailableObserver {
    private String TAG = "PushRemotePlayback";

    /**
     * Set once in onCreate from the CameraData extra and left null when that extra is missing;
     * gotoLiveVideoEvent and showDisconnectDialog check it for null.
     */
    private CameraData push_cd;

    private PushRemotePlaybackBinding binding;

    /**
     * Created in onCreate on the main thread, so their posts run there. handler holds only the
     * loading timeout, playerHandler the delayed start from playFile, and lockDoubleHandler the
     * double-tap unlock, so clearing one of them cancels just that kind of work.
     */
    private Handler handler;
    private Handler lockDoubleHandler;
    private Handler playerHandler;
    /**
     * Fades the snapshot image out; built in initAnimatorAndGetVideoViewSize and started by
     * dismissLoadingView.
     */
    private ObjectAnimator animator;
    /**
     * Built by initDialogs, dismissed and set to null in onStop and rebuilt in onResume, so it can
     * be null while the activity is stopped.
     */
    private AlertCustomDialog disconnectDialog;

    /**
     * Read by the file-finish listener: NORMAL and NEXT show the end-of-file dialog, while
     * PREVIOUS and STOP do nothing. The start listener sets it back to NORMAL.
     */
    public enum PlayerMode {
        NORMAL,NEXT,PREVIOUS,STOP;
    }

    private PlayerMode mode = PlayerMode.NORMAL;
    /**
     * Milliseconds before timeOutRunnable fires, so 20 s of loading without a start callback shows
     * the disconnect dialog.
     */
    private final int TIME_OUT = 20000;
    /**
     * Tracks the play button state; doPlayEvents reads it, pauses or resumes the player, and then
     * flips it.
     */
    private boolean isPlay = true;
    /**
     * Set from the model id in onCreate. A doorbell keeps the lap layouts from the start, ignores
     * double taps, skips the double-tap unlock and keeps its orientation.
     */
    private boolean isDoorbell= false;
    /**
     * Set in initPlayer for model 230; onConfigurationChanged uses it to swap the vertical and lap
     * rows of view-mode buttons.
     */
    private boolean isIC360 = false;
    /**
     * The end pts saved when the play button pauses, or at the first seek drag. The seek bars
     * measure against it.
     */
    private Long stopPts = 0L;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set by the
     * player's update listener moves the thumb without seeking.
     */
    private boolean isTouching = false;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        // The binding has to exist before any init method below, because each of them touches
        // views through it.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.push_remote_playback);

        // onResume adds this observer again and onStop removes it.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        handler = new Handler();
        playerHandler = new Handler();
        lockDoubleHandler = new Handler();

        // Taken before the first tap, because doOnViewTouchEvents picks which layout pair to
        // toggle from it.
        currentOrientation = getResources().getConfiguration().orientation;
        initAnimatorAndGetVideoViewSize();
        initSeekBar();
        initButtons();
        initDialogs();

        // Without a CameraData extra the views are wired but no timeout is posted and no player is
        // set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || bundle.getSerializable("CameraData") == null) {
            return;
        }

        push_cd = (CameraData) bundle.getSerializable("CameraData");

        // Set before changePageView and setScreenOrientation, since both read it.
        isDoorbell = CameraUtils.isSupportDoorBell(push_cd.model_id);

        changePageView();

        // Posted before the time extra is checked, so if that extra is empty the method returns
        // here and the timeout still shows the disconnect dialog after 20 s.
        handler.postDelayed(timeOutRunnable, TIME_OUT);

        String getPlaybackTime = bundle.getString("get_playback_time", "");

        if (getPlaybackTime.equals("")) {
            return;
        }

        // Long.valueOf throws NumberFormatException on a non-numeric time; that and any failure in
        // the setup below end in the failure dialog, whose OK button finishes the activity.
        try {
            long playTime = Long.valueOf(getPlaybackTime);

            setScreenOrientation();

            binding.localPlayer.setDoNotBlackWhenFileFinish(true);

            binding.getRoot().setClickable(true);

            initPlayer();

            // delay is false, so playback starts on the next main-loop pass rather than 500 ms
            // later.
            playFile(new RemotePlaybackGetter.PlaybackData(playTime), false);

        } catch (Exception e) {

            new AlertCustomDialog(this)
                    .setTitle(R.string.failed)
                    .setMessage(R.string.file_access_fail)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .create().show();

        }

    }

    /**
     * A doorbell gets the lap layouts with the top and bottom views hidden, the same arrangement a
     * double tap gives other cameras. For model 230, each of the three rows of five view-mode
     * buttons (portrait, Lap, Vert) maps to changeViewMode indices 0 to 4.
     */
    private void changePageView() {

        if (isDoorbell) {
            binding.filenameLayout.setVisibility(View.GONE);
            binding.mainControlLayout.setVisibility(View.GONE);

            binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            binding.lapMainControlLayout.setVisibility(View.VISIBLE);

            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);
        }

        if (push_cd.model_id == 230) {
            binding.viewOneOBtn.setOnClickListener(v -> changeViewMode(0));
            binding.viewFourRBtn.setOnClickListener(v -> changeViewMode(1));
            binding.viewOnePBtn.setOnClickListener(v -> changeViewMode(2));
            binding.viewTwoPBtn.setOnClickListener(v -> changeViewMode(3));
            binding.viewWallBtn.setOnClickListener(v -> changeViewMode(4));

            binding.viewOneOLapBtn.setOnClickListener(v -> changeViewMode(0));
            binding.viewFourRLapBtn.setOnClickListener(v -> changeViewMode(1));
            binding.viewOnePLapBtn.setOnClickListener(v -> changeViewMode(2));
            binding.viewTwoPLapBtn.setOnClickListener(v -> changeViewMode(3));
            binding.viewWallLapBtn.setOnClickListener(v -> changeViewMode(4));

            binding.viewOneOVertBtn.setOnClickListener(v -> changeViewMode(0));
            binding.viewFourRVertBtn.setOnClickListener(v -> changeViewMode(1));
            binding.viewOnePVertBtn.setOnClickListener(v -> changeViewMode(2));
            binding.viewTwoPVertBtn.setOnClickListener(v -> changeViewMode(3));
            binding.viewWallVertBtn.setOnClickListener(v -> changeViewMode(4));

            binding.viewGlobalBtn.setOnClickListener(v -> {

                // The global view toggles only in modes 0 and 1; changeViewMode hides the global
                // buttons in the other modes.
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1) {
                    return;
                }

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                // Running changeViewMode again with the current mode updates the global button
                // icon to the new isShowGlobalView value.
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalLapBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1) {
                    return;
                }

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalVertBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1) {
                    return;
                }

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

        }
    }

    /**
     * Only builds the snapshot fade: 1 s of linear alpha from 1 to 0.
     */
    private void initAnimatorAndGetVideoViewSize() {

        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding on cancel as well as on end means the image is never left visible at some
                // partial alpha.
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    /**
     * Must run after push_cd is set, since both the fish-eye setup and the gateway call read it.
     * Model 230 gets a layout weight of 0.6, fish-eye mode and the view-mode rows.
     */
    private void initPlayer() {

        if (push_cd.model_id == 230) {
            isIC360 = true;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.localPlayer.getLayoutParams();
            params.weight = 0.6f;
            binding.localPlayer.setLayoutParams(params);

            binding.localPlayer.setPlayFishEyeMode();
            binding.ic360ModeLayout.setVisibility(View.VISIBLE);
            binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);
        }

        binding.localPlayer.setPlayGatewayInformation(push_cd.camId, "", push_cd.password, true);

        // Runs when the player starts. It hides the loading view and cancels the timeout, and sets
        // mode back to NORMAL so a later file end shows the end dialog.
        binding.localPlayer.setStartPlayListener(() -> {

            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());

            if (!isDoorbell) {

                // playFile sets lockDoubleClick before starting, and double taps unlock 500 ms
                // after the start. playFile and onStop clear lockDoubleHandler, so an unlock
                // pending from an earlier start is dropped.
                lockDoubleHandler.postDelayed(() -> {

                    lockDoubleClick = false;
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);

                },500);

            }

            dismissLoadingView();

            if (mode != PlayerMode.NORMAL) {
                mode = PlayerMode.NORMAL;
                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }

        });

        binding.localPlayer.setDisconnectListener(() -> {
            showDisconnectDialog();
        });

        // For PREVIOUS and STOP nothing is shown. STOP is set by the disconnect path and by the
        // exit buttons, so no end dialog appears over the disconnect dialog or during teardown.
        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());

            switch (mode) {
                case NORMAL:
                case NEXT:
                    new AlertCustomDialog(PushRemotePlaybackActivity.this)
                            .setTitle(R.string.file_end)
                            .setPositiveButton(R.string.ok, (dialog, witch) -> finish())
                            .setNeutralButton(R.string.direction_live_vedio, (dialog, which) -> gotoLiveVideoEvent())
                            .setCancelButtonGone()
                            .create().show();
                    break;

                case PREVIOUS:
                    break;
            }

        });

        binding.localPlayer.setFinishStopListener(() -> {
            Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString());
        });

        binding.localPlayer.setGestureListener(this);

        binding.localPlayer.setSeekBarProgressUpdateListener((currentPosition, mediaDuration) -> {
            // The view updates are posted to the main looper, so they run on the UI thread
            // whichever thread calls this listener.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The two values are treated as milliseconds. With position 30000 and duration
                // 120000, 100 * 30000 / 120000 gives 25; a negative result leaves both bars where
                // they were.
                int progress = (int) ((100 * currentPosition) / mediaDuration);
                if (progress >= 0) {
                    binding.playerProgressBar.setProgress(progress);
                    binding.lapPlayerProgressBar.setProgress(progress);
                }

                // The remain labels show the whole mediaDuration: 125000 ms becomes 125 s, which
                // is 2 min and 5 s, shown as 02:05.
                long remainSec = mediaDuration / 1000;
                long reMin = remainSec / 60;
                remainSec = remainSec - reMin * 60;
                binding.remainTime.setText(String.format("%02d:%02d", reMin, remainSec));
                binding.lapRemainTime.setText(String.format("%02d:%02d", reMin, remainSec));

                // The position is formatted the same way: 65000 ms becomes 01:05 on both play-time
                // labels.
                long recordSec = currentPosition / 1000;
                long remin = recordSec / 60;
                recordSec = recordSec - remin * 60;
                binding.playTime.setText(String.format("%02d:%02d", remin, recordSec));
                binding.lapPlayTime.setText(String.format("%02d:%02d", remin, recordSec));
            });
        });

        // Both callbacks are empty, so end of playback is handled only by the file-finish
        // listener.
        binding.localPlayer.setPlaybackFileEndListener(new SVRemotePlaybackPlayer.PlaybackFileEndListener() {
            @Override
            public void onDiskFull(int i) {}

            @Override
            public void onPlayToEnd() {}
        });
    }

    /**
     * The portrait and lap seek bars share one logic and one stopPts; each writes only its own
     * play-time label.
     */
    private void initSeekBar() {

        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // A progress of 0..100 becomes a ratio of the span up to stopPts. With
                    // progress 40, startPts 0 and stopPts 300000, the label gets (int)(0.4 *
                    // 300000) / 1000 = 120 s, shown as 02:00. stopPts is taken from the player
                    // when a drag starts, if it has not been saved yet.
                    float seekRatio = (float) progress / 100;

                    binding.localPlayer.seekTo(seekRatio, stopPts);
                    long remainSecond = (int) (seekRatio * (stopPts - binding.localPlayer.getStartPts())) / 1000;
                    long remainMin = remainSecond / 60;
                    remainSecond = remainSecond - remainMin * 60;
                    binding.playTime.setText(String.format("%02d:%02d", remainMin, remainSecond));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // stopPts keeps the first value it gets, here or from a pause in doPlayEvents, and
                // later drags measure against that same value.
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                // The player is paused for the drag, so each progress step seeks a paused stream.
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.localPlayer.resetVideoView();
                // Cleared after resetVideoView, so later player progress updates move the thumb
                // without seeking.
                isTouching = false;
            }
        });

        // Same steps as the portrait bar, but it writes lapPlayTime.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    float seekRatio = (float) progress / 100;

                    binding.localPlayer.seekTo(seekRatio, stopPts);
                    long remainSecond = (int) (seekRatio * (stopPts - binding.localPlayer.getStartPts())) / 1000;
                    long remainMin = remainSecond / 60;
                    remainSecond = remainSecond - remainMin * 60;
                    binding.lapPlayTime.setText(String.format("%02d:%02d", remainMin, remainSecond));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.localPlayer.resetVideoView();
                isTouching = false;
            }
        });
    }

    /**
     * Shown by showDisconnectDialog. OK finishes the activity, the neutral button opens the live
     * page, and the cancel button is hidden, so there is no choice to stay on a stopped player.
     */
    private void initDialogs() {
        disconnectDialog = new AlertCustomDialog(this)
                .setTitle(R.string.error)
                .setMessage(R.string.disconnect)
                .setPositiveButton(R.string.ok, (dialog, witch) -> finish())
                .setNeutralButton(R.string.direction_live_vedio, (dialog, which) -> gotoLiveVideoEvent())
                .setCancelButtonGone()
                .create();
    }

    /**
     * The portrait and lap controls each get the same handler, so both pairs behave alike.
     */
    private void initButtons() {

        binding.playerPlay.setOnClickListener((view) -> doPlayEvents());

        binding.lapPlayerPlay.setOnClickListener((view) -> doPlayEvents());

        binding.disconnect.setOnClickListener(view -> {
            // STOP is set before finish so a file-finish callback during teardown shows no end
            // dialog.
            mode = PlayerMode.STOP;
            finish();
        });

        binding.lapDisconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;
            finish();
        });

        binding.playerSnapshot.setOnClickListener((view) -> doSnapshotEvent());

        binding.lapPlayerSnapshot.setOnClickListener((view) -> doSnapshotEvent());

        binding.topView.setOnTouchListener((v, event) -> {
            // The overlays toggle the controls on ACTION_DOWN and return false, so the touch is
            // not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.topFilenameLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomControlLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.playerLiveVideo.setOnClickListener( (view) -> gotoLiveVideoEvent());
        binding.lapPlayerLiveVideo.setOnClickListener( (view) -> gotoLiveVideoEvent());
        binding.playerLiveVideoText.setOnClickListener( (view) -> gotoLiveVideoEvent());
        binding.lapPlayerLiveVideoText.setOnClickListener( (view) -> gotoLiveVideoEvent());

        // Fast, previous, next and rewind are hidden in both layouts, leaving play, snapshot, live
        // and exit.
        binding.playerFast.setVisibility(View.GONE);
        binding.lapPlayerFast.setVisibility(View.GONE);
        binding.playerPrev.setVisibility(View.GONE);
        binding.lapPlayerPrev.setVisibility(View.GONE);

        binding.playerNext.setVisibility(View.GONE);
        binding.lapPlayerNext.setVisibility(View.GONE);
        binding.playerRewind.setVisibility(View.GONE);
        binding.lapPlayerRewind.setVisibility(View.GONE);

    }

    /**
     * The int parameter shadows the PlayerMode field, which stays unchanged here. All fifteen mode
     * icons go back to their selectors and then the chosen index is marked in all three rows. An
     * index outside 0 to 4 marks no icon but is still passed to the player.
     */
    private void changeViewMode(int mode) {

        binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
        binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
        binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
        binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
        binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);

        binding.viewOneOLapBtn.setImageResource(R.drawable.fisheye_1o_selector);
        binding.viewFourRLapBtn.setImageResource(R.drawable.fisheye_4r_selector);
        binding.viewOnePLapBtn.setImageResource(R.drawable.fisheye_1p_selector);
        binding.viewTwoPLapBtn.setImageResource(R.drawable.fisheye_2p_selector);
        binding.viewWallLapBtn.setImageResource(R.drawable.fisheye_wall_selector);

        binding.viewOneOVertBtn.setImageResource(R.drawable.fisheye_1o_selector);
        binding.viewFourRVertBtn.setImageResource(R.drawable.fisheye_4r_selector);
        binding.viewOnePVertBtn.setImageResource(R.drawable.fisheye_1p_selector);
        binding.viewTwoPVertBtn.setImageResource(R.drawable.fisheye_2p_selector);
        binding.viewWallVertBtn.setImageResource(R.drawable.fisheye_wall_selector);

        switch (mode) {
            case 0:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_on);
                binding.viewOneOLapBtn.setImageResource(R.drawable.fisheye_1o_on);
                binding.viewOneOVertBtn.setImageResource(R.drawable.fisheye_1o_on);
                break;

            case 1:
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_on);
                binding.viewFourRLapBtn.setImageResource(R.drawable.fisheye_4r_on);
                binding.viewFourRVertBtn.setImageResource(R.drawable.fisheye_4r_on);

                break;

            case 2:
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_on);
                binding.viewOnePLapBtn.setImageResource(R.drawable.fisheye_1p_on);
                binding.viewOnePVertBtn.setImageResource(R.drawable.fisheye_1p_on);

                break;

            case 3:
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_on);
                binding.viewTwoPLapBtn.setImageResource(R.drawable.fisheye_2p_on);
                binding.viewTwoPVertBtn.setImageResource(R.drawable.fisheye_2p_on);

                break;

            case 4:
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_on);
                binding.viewWallLapBtn.setImageResource(R.drawable.fisheye_wall_on);
                binding.viewWallVertBtn.setImageResource(R.drawable.fisheye_wall_on);

                break;
        }

        // The global buttons become INVISIBLE, not GONE, so the row keeps its spacing in the other
        // modes.
        if (mode == 0 || mode == 1) {
            binding.viewGlobalBtn.setVisibility(View.VISIBLE);
            binding.viewGlobalLapBtn.setVisibility(View.VISIBLE);
            binding.viewGlobalVertBtn.setVisibility(View.VISIBLE);
        } else {
            binding.viewGlobalBtn.setVisibility(View.INVISIBLE);
            binding.viewGlobalLapBtn.setVisibility(View.INVISIBLE);
            binding.viewGlobalVertBtn.setVisibility(View.INVISIBLE);
        }

        if (binding.localPlayer.isShowGlobalView()) {
            binding.viewGlobalBtn.setImageResource(R.drawable.global_view_on);
            binding.viewGlobalLapBtn.setImageResource(R.drawable.global_view_on);
            binding.viewGlobalVertBtn.setImageResource(R.drawable.global_view_on);
        } else {
            binding.viewGlobalBtn.setImageResource(R.drawable.globalview_selector);
            binding.viewGlobalLapBtn.setImageResource(R.drawable.globalview_selector);
            binding.viewGlobalVertBtn.setImageResource(R.drawable.globalview_selector);
        }

        binding.localPlayer.changeViewMode(mode);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The target is IncomingCallPage for a doorbell, CameraLivePage when support_zwave is not 1
     * (after recording the camId in ZwaveShareData), and LiveVideoActivityZ otherwise.
     */
    private void gotoLiveVideoEvent() {
        if (push_cd != null) {

            // Ensures a camera selection row exists before the live page opens.
            checkSelectedCameraData(push_cd.camId);

            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CameraData", push_cd);
            bundle.putString("push_status", "open");

            // The extras carry the camera, push_status "open" and isSdPush2Live 1 to the live
            // page.
            bundle.putInt("isSdPush2Live", 1);
            mIntent.putExtras(bundle);

            if (CameraUtils.isSupportDoorBell(push_cd.model_id)) {
                mIntent.setClass(PushRemotePlaybackActivity.this, IncomingCallPage.class);
            }else if (push_cd.support_zwave != 1) {
                ZwaveShareData.instance().playingLiveCamId = push_cd.camId;
                mIntent.setClass(PushRemotePlaybackActivity.this, CameraLivePage.class);
            } else {
                mIntent.setClass(PushRemotePlaybackActivity.this, LiveVideoActivityZ.class);
            }

            // The launch runs 1.5 s later on a new Handler that onStop does not clear, so it still
            // happens after the finish below.
            new Handler().postDelayed(() -> launchLiveVideoWithAnimation(mIntent) , 1500);

            finish();

        }

    }

    private void launchLiveVideoWithAnimation(Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(PushRemotePlaybackActivity.this,
                R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);

        try {
            startActivity(intent, options.toBundle());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one synchronous Realm transaction. Only when no SelectCameraInfo row exists does it
     * create one, linked to the CameraInfo whose camId matches; an existing selection is left as
     * it is. The instance is closed once the transaction returns.
     */
    private void checkSelectedCameraData(String camId) {

        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            int selectCamCounts = (realm.where(SelectCameraInfo.class)
                    .findAll()).size();

            if (selectCamCounts == 0) {
                CameraInfo gotCamInfo = r.where(CameraInfo.class).equalTo("camId", camId)
                        .findFirst();

                realm.createObject(SelectCameraInfo.class)
                        .setCameraInfo(gotCamInfo);
            }
        });

        realm.close();
    }

    /**
     * Saves a PNG under external storage at DCIM/<app label>/<camera name>/remote/, named by the
     * local time to the second, so two snapshots in one second get the same path.
     */
    private void doSnapshotEvent() {
        if (Utility.isExternalStorageAvailable()) {

            Context context = getApplicationContext();

            StringBuilder fileDirectory = new StringBuilder();
            fileDirectory.append(Environment.getExternalStorageDirectory().getPath());
            fileDirectory.append("/DCIM/");
            fileDirectory.append(AppUtils.getAppLable(context));
            fileDirectory.append("/");
            fileDirectory.append(push_cd.name);
            fileDirectory.append("/remote/");

            File file = new File(fileDirectory.toString());

            if (!file.exists()) {
                file.mkdirs();
            }

            CharSequence time = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
            String filePath = fileDirectory.toString() + time + ".png";
            binding.localPlayer.snapshot(filePath);
            // The media scanner is told about the file 1.5 s later, giving the player time to
            // write it.
            new Handler().postDelayed(() -> new MediaScannerNotifier(context, filePath, null), 1500);
        } else {
            Toast.makeText(this, getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Taps are refused with a toast while the loading image is visible. A playing player toggles
     * between pause and resume; an idle one starts again with the loading view and a new timeout.
     */
    private void doPlayEvents() {

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(this, R.string.Loading);
            return;
        }

        if (binding.localPlayer.isPlayingVideo()) {
            // Called before isPlay flips, so the icon shows the state being entered: pausing shows
            // the play icon.
            changePlayerPlayIcon();

            if (isPlay) {
                // The end pts is saved on pause so the seek bars measure against it.
                stopPts = binding.localPlayer.getEndPts();
                binding.localPlayer.pausePlay();
            } else {
                binding.localPlayer.resumePlay();
            }

            isPlay = !isPlay;
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            showLoadingView();
            isPlay = true;
            binding.localPlayer.startPlay();
        }
    }

    /**
     * isPlay true means the player is about to pause, so the play icon and the time row are shown;
     * otherwise the pause icon is shown and the time row is made INVISIBLE.
     */
    private void changePlayerPlayIcon() {
        if (isPlay) {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playerTimeLayout.setVisibility(View.VISIBLE);

            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.playerTimeLayout.setVisibility(View.INVISIBLE);

            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * currentOrientation is refreshed by onConfigurationChanged. isDoubleTap is the portrait
     * full-screen state. lockDoubleClick is set by playFile and cleared 500 ms after the start
     * callback.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean isDoubleTap = false;
    private boolean lockDoubleClick = false;

    /**
     * A single tap on the video does the same as a touch on one of the overlay views.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    /**
     * A landscape phone toggles the lap pair. A tablet in landscape falls through to the later
     * checks: double-tap full screen or a doorbell also toggles the lap pair, and otherwise the
     * portrait pair is toggled.
     */
    private void doOnViewTouchEvents() {

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SplashScreen.isTablet) {

            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);

            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (isDoubleTap || isDoorbell) {

            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
            return;

        }

        if (binding.mainControlLayout.getVisibility() == View.VISIBLE) {
            binding.mainControlLayout.setVisibility(View.INVISIBLE);
            binding.filenameLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.mainControlLayout.setVisibility(View.VISIBLE);
            binding.filenameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored (returning true) in landscape, while loading, while locked after a start and for
     * doorbells. Otherwise isDoubleTap flips: entering full screen moves visible controls into the
     * lap pair and hides the top and bottom views, and leaving moves them back.
     */
    @Override
    public boolean onDoubleTap(View mCurrentDisplayedView, MotionEvent event) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        if (lockDoubleClick) {
            LogUtils.e(TAG, "onDoubleTap: is locked return...");
            return true;
        }

        if (isDoorbell) {
            LogUtils.e(TAG, "onDoubleTap: is doorbell not need change to full screen return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;

        if (isDoubleTap) {

            if (binding.filenameLayout.getVisibility() == View.VISIBLE) {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);

                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
            } else {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
            }

            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);

        } else {

            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);

                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                // When the lap controls were hidden, the portrait pair comes back INVISIBLE,
                // keeping its space while staying hidden until the next tap.
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);

            }

            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            binding.localPlayer.resetVideoView();
        }

        return false;
    }

    private void showDisconnectDialog() {
        // STOP is set first, so the file-finish listener stays quiet once the player is stopped.
        // Channel 0 of the camera connection is then closed. The dialog is shown at most once, and
        // not while onStop has nulled it. It is reached from the player's disconnect callback,
        // the loading timeout and loss of network.
        mode = PlayerMode.STOP;

        binding.localPlayer.stopPlay();

        if (push_cd != null) {
            new StopCameraConnecttion()
                    .setStopChannelNum(0)
                    .execute(push_cd);
        }

        if (disconnectDialog != null && !disconnectDialog.isShowing()) {
            disconnectDialog.show();
        }
    }

    /**
     * Posted by onCreate and by each showLoadingView; removed by dismissLoadingView and onStop.
     */
    private Runnable timeOutRunnable = () -> {
        LogUtils.e(TAG, "Time out runnable called...");
        dismissLoadingView();
        showDisconnectDialog();
    };

    private void showLoadingView() {

        // The post lets callers on any thread show the view. Each call adds a new timeout, and
        // dismissLoadingView removes all of them at once.
        new Handler(Looper.getMainLooper()).post(() -> {

            handler.postDelayed(timeOutRunnable, TIME_OUT);
            binding.loadingImage.setVisibility(View.VISIBLE);

        });
    }

    private void dismissLoadingView() {

        new Handler(Looper.getMainLooper()).post(() -> {

            // Null removes every pending post on handler, and handler holds only timeouts, so all
            // of them are cancelled.
            handler.removeCallbacksAndMessages(null);
            binding.loadingImage.setVisibility(View.GONE);

            // The fade starts only for a visible, non-transparent snapshot image that is not
            // already fading.
            if (binding.snapImage.getVisibility() == View.VISIBLE && binding.snapImage.getAlpha() != 0 && !animator.isRunning()) {
                animator.start();
            }
        });
    }

    /**
     * Locks double taps, drops pending starts and unlocks, and writes the title. The start then
     * runs 500 ms later when delay is true, or on the next main-loop pass when it is false. The
     * try covers only the posting; the posted code runs later, outside it.
     */
    private void playFile(RemotePlaybackGetter.PlaybackData playbackData, boolean delay) {

        LogUtils.d(TAG, "playFile select file time:" + playbackData.time);

        lockDoubleClick = true;

        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        showPlaybackTime(playbackData);

        try {

            if (delay) {

                playerHandler.postDelayed(() -> {

                    // The RemotePlaybackGetter icon process is paused for playback unless it is
                    // already paused or destroyed; onStop resumes it under the matching
                    // conditions.
                    if (!RemotePlaybackGetter.getInstance().isPauseGetIconProcess()
                        && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
                        RemotePlaybackGetter.getInstance().pauseGetIconProcess();
                    }

                    binding.localPlayer.setPlayTime(playbackData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);

                },500);

            } else {

                new Handler(Looper.getMainLooper()).post(() -> {

                    if (!RemotePlaybackGetter.getInstance().isPauseGetIconProcess()
                        && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
                        RemotePlaybackGetter.getInstance().pauseGetIconProcess();
                    }

                    binding.localPlayer.setPlayTime(playbackData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);

                });

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Leaves double-tap full screen in portrait the same way onDoubleTap does, on the main thread;
     * in landscape only the flag is cleared.
     */
    private void resetLayouts() {
        if (isDoubleTap) {
            isDoubleTap = false;

            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

                new Handler(Looper.getMainLooper()).post(() -> {
                    if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                        binding.lapFilenameLayout.setVisibility(View.GONE);
                        binding.lapMainControlLayout.setVisibility(View.GONE);

                        binding.filenameLayout.setVisibility(View.VISIBLE);
                        binding.mainControlLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.filenameLayout.setVisibility(View.INVISIBLE);
                        binding.mainControlLayout.setVisibility(View.INVISIBLE);
                        binding.lapFilenameLayout.setVisibility(View.GONE);
                        binding.lapMainControlLayout.setVisibility(View.GONE);

                    }

                    binding.topView.setVisibility(View.VISIBLE);
                    binding.bottomView.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    /**
     * The date and file title go into both title views, so either layout pair shows the same name.
     */
    private void showPlaybackTime(RemotePlaybackGetter.PlaybackData playbackData) {

        binding.filenameText.setText(playbackData.recordDateData.getDateDataDate() + " " + playbackData.recordFileTitle);
        binding.lapFilenameText.setText(playbackData.recordDateData.getDateDataDate() + " " + playbackData.recordFileTitle);

    }

    /**
     * Phones that are not doorbells follow the sensor during playback; tablets and doorbells keep
     * their current orientation.
     */
    private void setScreenOrientation() {
        if ( !(SplashScreen.isTablet || isDoorbell) ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Called from onStop: phones, doorbells included, are locked back to portrait.
     */
    private void restoreScreenOrientation() {
        if (!SplashScreen.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Playback is not restarted when the network returns; the disconnect dialog already offers the
     * exits.
     */
    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onNetworkUnavailable() {
        showDisconnectDialog();
    }

    /**
     * isDoubleTap is cleared because landscape shows the lap pair anyway, and a return to portrait
     * should not keep the full-screen state. Controls that were visible move to the pair for the
     * new orientation, and hidden ones stay hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);

        currentOrientation = getResources().getConfiguration().orientation;

        isDoubleTap = false;
        binding.localPlayer.resetVideoView();

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (isIC360) {
                binding.ic360ModeVerticalLayout.setVisibility(View.GONE);
                binding.ic360ModeLapLayout.setVisibility(View.VISIBLE);
            }

            if (binding.filenameLayout.getVisibility() == View.VISIBLE) {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);

                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
            } else {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
            }

            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);
            LogUtils.v(TAG, "Landscape !!!");
        } else {

            if (isIC360) {
                binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);
                binding.ic360ModeLapLayout.setVisibility(View.GONE);
            }

            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);

                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }

            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            LogUtils.v(TAG, "Portrait !!!");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Only events addressed to this class's name act here, and any non-null "pushPlayback"
        // value, true or false, finishes the activity.
        if (event.getReciveClass().equalsIgnoreCase(this.getClass().getName())) {
            Boolean playbackAction = event.getBoolean("pushPlayback");
            if (playbackAction != null) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");

        // onResume can run again without onStop in between, so register only once
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onStop drops the disconnect dialog and the network observer; both come back here.
        if (disconnectDialog == null) {
            initDialogs();
        }
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");

        // The dialog is dismissed and dropped; onResume builds it again.
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }

        disconnectDialog = null;

        // Cancels the loading timeout, any delayed start and any pending double-tap unlock, so
        // none of them runs on a stopped activity.
        handler.removeCallbacksAndMessages(null);
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        // STOP keeps the file-finish listener from opening the end dialog while the activity is
        // stopped.
        mode = PlayerMode.STOP;

        if (RemotePlaybackGetter.getInstance().isPauseGetIconProcess() && !RemotePlaybackGetter.getInstance().isHasCallDestroy()) {
            RemotePlaybackGetter.getInstance().resumeGetIconProcess();
        }

        CheckInternet.getInstance().removeNetworkAvailableObserver(this);

        // Paired with the register call in onResume.
        EventBus.getDefault().unregister(this);

        restoreScreenOrientation();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");

        super.onDestroy();
    }
}
