/*
 * Plays back a camera recording that starts at a time passed in the fragment arguments, with
 * portrait controls and a second set of "lap" controls used in landscape or after a double tap.
 * onCreateView reads the CameraData and time, arms a 20 s timeout, wires the player and schedules
 * the start 500 ms later through playFile. The player's callbacks drive the rest: the start
 * callback hides the loading view and cancels the timeout, while a disconnect, a network loss or
 * the timeout stops playback and shows the disconnect dialog. The fields mode, isPlay, stopPts,
 * isTouching, isDoubleTap, lockDoubleClick and pendingFile are shared across these callbacks.
 * onStop cancels every pending handler task and sets mode to STOP, and onResume restarts a start
 * that onStop cancelled.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.RemotePlaybackFragmentBinding;
import com.cydenex.svplayer.SVRemotePlaybackPlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;

import java.io.File;
import java.util.Calendar;

/**
 * Fragment:push播放
 */
public class PushRemotePlaybackFragment extends SVFragment implements SimpleOnGestureListener, INetworkAvailableObserver {
    private String TAG = "PushRemotePlayback";
    private RemotePlaybackFragmentBinding binding;

    /**
     * Carries only the timeout runnable; showLoadingView arms it, and dismissLoadingView and
     * onStop clear every message on it.
     */
    private Handler handler;
    /**
     * Holds the delayed player start queued by playFile, so a newer playFile call or onStop can
     * cancel it.
     */
    private Handler playerHandler;
    /**
     * Holds the 500 ms task that lifts the double-tap lock after the player starts; playFile and
     * onStop clear it.
     */
    private Handler lockDoubleHandler;
    private CameraData push_cd;
    private AlertCustomDialog disconnectDialog;
    /**
     * NORMAL while playing. The disconnect buttons, showDisconnectDialog and onStop set STOP, the
     * start-play callback resets it to NORMAL, and the file-finish callback and onResume read it.
     */
    private PlayerMode mode = PlayerMode.NORMAL;
    /**
     * Fades snapImage from alpha 1 to 0 over one second; dismissLoadingView starts it.
     */
    private ObjectAnimator animator;

    /**
     * Milliseconds the loading view may stay up before timeOutRunnable treats the session as
     * disconnected.
     */
    private final int TIME_OUT = 20000;
    /**
     * True while playback runs. doPlayEvents flips it on each pause or resume, and it decides
     * which of the two the next press performs.
     */
    private boolean isPlay = true;
    /**
     * Set by initPlayer when model_id is 230; onConfigurationChanged then swaps the fisheye mode
     * rows.
     */
    private boolean isIC360 = false;
    /**
     * Upper PTS bound passed to seekTo. 0 means no value yet; it is captured on a pause or on the
     * first seek drag.
     */
    private Long stopPts = 0L;
    /**
     * True only while a finger drags a seek bar, so progress set by the player's update listener
     * does not trigger a seek.
     */
    private boolean isTouching = false;
    /**
     * True when a portrait-orientation double tap has switched to the lap control layout.
     */
    private boolean isDoubleTap = false;
    /**
     * Set by playFile and cleared 500 ms after the player starts; while it is true, onDoubleTap
     * ignores taps.
     */
    private boolean lockDoubleClick = false;
    /**
     * The file whose delayed start is queued, or null once that start has run; onResume and
     * doPlayEvents test it.
     */
    private RemotePlaybackGetter.PlaybackData pendingFile;

    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;

    private static final String CDKEY = "CameraData";
    private static final String TIME = "get_playback_time";

    /**
     * View-mode ids sent to changeViewMode and compared with the player's getCurrentViewMode.
     */
    private static final int IC360_VIEW_ONE_O = 0;
    private static final int IC360_VIEW_FOUR_R = 1;
    private static final int IC360_VIEW_ONE_P = 2;
    private static final int IC360_VIEW_TWO_P = 3;
    private static final int IC360_VIEW_WALL = 4;

    public enum PlayerMode {
        NORMAL, NEXT, PREVIOUS, STOP
    }

    /**
     * Pairs each constant with an int read through getValue, from 0 for NORMAL up to 8 for FAST8.
     */
    public enum FastForwardMode {
        NORMAL(0),
        FAST1(1),
        FAST2(2),
        FAST4(4),
        FAST8(8);

        int value;

        FastForwardMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments travel
     * through newInstance instead.
     */
    public PushRemotePlaybackFragment() {
    }

    /**
     * Stores the extras as arguments; onCreateView reads the CameraData under "CameraData" and the
     * time string under "get_playback_time".
     */
    public static PushRemotePlaybackFragment newInstance(Bundle extras) {
        PushRemotePlaybackFragment fragment = new PushRemotePlaybackFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * Wires the views first and starts playback only when both a CameraData and a non-empty time
     * are present; otherwise the view appears with no player setup and no timeout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.remote_playback_fragment, container, false);
        // Paired with the removal in onStop; onResume removes and adds the observer again.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        handler = new Handler();
        playerHandler = new Handler();
        this.lockDoubleHandler = new Handler();

        // Read before any touch or tap handler runs, because doOnViewTouchEvents picks its layout
        // set from this value.
        currentOrientation = getResources().getConfiguration().orientation;
        initAnimatorAndGetVideoViewSize();
        initSeekBar();
        initButtons();
        initDialogs();

        final Bundle extras = getArguments();
        if (extras != null && extras.getSerializable(CDKEY) != null) {
            push_cd = (CameraData) extras.getSerializable(CDKEY);
            // Armed before the start is queued; the start-play callback clears it through
            // dismissLoadingView, otherwise it fires after 20 s.
            handler.postDelayed(timeOutRunnable, TIME_OUT);

            final String playDate = extras.getString(TIME, "");
            if (!playDate.equals("")) {
                try {
                    // Long.valueOf throws NumberFormatException on a non-numeric string. That
                    // exception, like any other thrown while setting up the player, lands in the
                    // catch and shows the failure dialog.
                    final long time = Long.valueOf(playDate);
                    setScreenOrientation();
                    binding.localPlayer.setDoNotBlackWhenFileFinish(true);
                    binding.getRoot().setClickable(true);

                    initPlayer();

                    // false also starts on playerHandler, so onStop can cancel the first start.
                    playFile(new RemotePlaybackGetter.PlaybackData(time), false);
                } catch (Exception e) {
                    new AlertCustomDialog(getActivity()).setTitle(R.string.failed).setMessage(R.string.file_access_fail).setPositiveButton(R.string.ok, (dialog, which) -> {
                        finish();
                    }).create().show();
                }
            }
        }

        return binding.getRoot();
    }

    /**
     * Builds only the snapshot fade animator. Both the cancel and end callbacks hide snapImage, so
     * it ends GONE however the fade stops.
     */
    private void initAnimatorAndGetVideoViewSize() {
        this.animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", new float[]{1F, 0F});
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(1000L);
        this.animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
            }

            public void onAnimationEnd(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation) {
            }
        });
    }

    /**
     * Needs push_cd to be set already, which onCreateView ensures. For model_id 230 it enables
     * fisheye playback and maps the five mode buttons in each of three button rows (plain, Lap,
     * Vert) to the same five view modes. It then registers the gateway details and every player
     * callback.
     */
    private void initPlayer() {
        if (push_cd.model_id == 230) {
            isIC360 = true;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.localPlayer.getLayoutParams();
            // Gives the player 0.6 of the LinearLayout's weight, leaving room for the fisheye mode
            // rows.
            params.weight = 0.6f;
            binding.localPlayer.setLayoutParams(params);
            binding.localPlayer.setPlayFishEyeMode();
            binding.ic360ModeLayout.setVisibility(View.VISIBLE);
            binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);

            binding.viewOneOBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_O));

            binding.viewFourRBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_FOUR_R));

            binding.viewOnePBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_P));

            binding.viewTwoPBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_TWO_P));

            binding.viewWallBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_WALL));

            binding.viewOneOLapBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_O));

            binding.viewFourRLapBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_FOUR_R));

            binding.viewOnePLapBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_P));

            binding.viewTwoPLapBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_TWO_P));

            binding.viewWallLapBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_WALL));

            binding.viewOneOVertBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_O));

            binding.viewFourRVertBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_FOUR_R));

            binding.viewOnePVertBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_ONE_P));

            binding.viewTwoPVertBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_TWO_P));

            binding.viewWallVertBtn.setOnClickListener(v -> changeViewMode(IC360_VIEW_WALL));

            binding.viewGlobalBtn.setOnClickListener(v -> {
                // The global-view toggle acts only in ONE_O and FOUR_R. Calling changeViewMode
                // with the current mode afterwards refreshes the global icons without changing the
                // mode.
                if (binding.localPlayer.getCurrentViewMode() != IC360_VIEW_ONE_O && binding.localPlayer.getCurrentViewMode() != IC360_VIEW_FOUR_R)
                    return;
                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalLapBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != IC360_VIEW_ONE_O && binding.localPlayer.getCurrentViewMode() != IC360_VIEW_FOUR_R)
                    return;
                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalVertBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != IC360_VIEW_ONE_O && binding.localPlayer.getCurrentViewMode() != IC360_VIEW_FOUR_R)
                    return;
                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

        }

        binding.localPlayer.setPlayGatewayInformation(push_cd.camId, "", push_cd.password, true);

        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            // Lifts the double-tap lock 500 ms after playback starts; playFile cancels this task
            // if a new file is queued first.
            lockDoubleHandler.postDelayed(() -> {
                lockDoubleClick = false;
                binding.localPlayer.setLockDoubleClick(lockDoubleClick);//コントローラー表示切替え用のダブルクリック闭锁を解除
            }, 500);

            dismissLoadingView();

            // Any mode other than NORMAL, including STOP, goes back to NORMAL once a start
            // succeeds, so a later file-finish shows the end dialog again.
            if (mode != PlayerMode.NORMAL) {
                mode = PlayerMode.NORMAL;
                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }
        });

        binding.localPlayer.setDisconnectListener(() -> showDisconnectDialog());

        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            // NORMAL and NEXT show an end dialog that closes the screen. PREVIOUS and STOP have no
            // action, so a user who pressed disconnect sees no end dialog.
            switch (mode) {
                case NORMAL:
                case NEXT:
                    new AlertCustomDialog(getActivity()).setTitle(R.string.file_end).setPositiveButton(R.string.ok, (dialog, which) -> {
                        finish();
                    }).setCancelButtonGone().create().show();
                    break;
                case PREVIOUS:
                    break;
            }
        });

        binding.localPlayer.setFinishStopListener(() -> Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString()));

        binding.localPlayer.setGestureListener(this);

        binding.localPlayer.setSeekBarProgressUpdateListener((position, duration) -> {
            // Posted to the main looper so the view updates run on the UI thread whichever thread
            // calls the listener.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Worked case: position 30000 and duration 60000 give (30000*100)/60000 = 50. A
                // negative result leaves both bars where they were.
                int progress = (int) ((position * 100) / duration);
                if (progress >= 0) {
                    binding.playerProgressBar.setProgress(progress);
                    binding.lapPlayerProgressBar.setProgress(progress);
                }

                // The remainTime labels show the whole duration, not duration minus position;
                // 125000 ms gives 125 s, shown as "02:05".
                final long second = duration / 1000;
                binding.remainTime.setText(String.format("%02d:%02d", second / 60, second % 60));
                binding.lapRemainTime.setText(String.format("%02d:%02d", second / 60, second % 60));

                final long playSecond = position / 1000;
                binding.playTime.setText(String.format("%02d:%02d", playSecond / 60, playSecond % 60));
                binding.lapPlayTime.setText(String.format("%02d:%02d", playSecond / 60, playSecond % 60));
            });
        });

        binding.localPlayer.setPlaybackFileEndListener(new SVRemotePlaybackPlayer.PlaybackFileEndListener() {
            @Override
            public void onDiskFull(int code) {
            }

            @Override
            public void onPlayToEnd() {

            }
        });

    }

    private void initSeekBar() {
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // Seek position is progress/100 of the span from start PTS to stopPts. For
                    // example, progress 50 over a 60000 ms span gives 30000 ms, shown as "00:30".
                    // stopPts is set when the play button pauses playback, or from the player
                    // when a drag starts before any pause.
                    float radio = progress / 100.0f;
                    binding.localPlayer.seekTo(radio, stopPts);
                    int currentTime = (int) (radio * (stopPts - binding.localPlayer.getStartPts()));
                    long second = currentTime / 1000;
                    binding.playTime.setText(String.format("%02d:%02d", second / 60, second % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captures the end PTS on the first drag that no pause has preceded; later drags
                // reuse the same bound.
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();//SEEK时暂停视频播放
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only resets the video view and ends the drag; nothing here resumes playback
                // after the pause taken when the drag began.
                binding.localPlayer.resetVideoView();
                isTouching = false;
            }
        });

        // Same seek logic as the portrait bar, writing the time to lapPlayTime instead. Both bars
        // share stopPts and isTouching.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    float radio = progress / 100.0f;
                    binding.localPlayer.seekTo(radio, stopPts);
                    int currentTime = (int) (radio * (stopPts - binding.localPlayer.getStartPts()));
                    long second = currentTime / 1000;
                    binding.lapPlayTime.setText(String.format("%02d:%02d", second / 60, second % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();//SEEK时暂停视频播放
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
     * Built once but not shown; OK closes the screen. onStop drops it and onResume builds it
     * again.
     */
    private void initDialogs() {
        this.disconnectDialog = new AlertCustomDialog(getActivity()).setTitle(R.string.error).setMessage(R.string.disconnect).setPositiveButton(R.string.ok, (dialog, which) -> {
            finish();
        }).setCancelButtonGone().create();
    }

    private void initButtons() {
        binding.playerPlay.setOnClickListener(v -> doPlayEvents());

        binding.lapPlayerPlay.setOnClickListener(v -> doPlayEvents());

        binding.disconnect.setOnClickListener(v -> {
            // STOP is set before finish, so a file-finish callback that arrives during teardown
            // matches no case and shows no dialog.
            mode = PlayerMode.STOP;
            finish();
        });

        binding.lapDisconnect.setOnClickListener(v -> {
            mode = PlayerMode.STOP;
            finish();
        });

        binding.playerSnapshot.setOnClickListener(v -> doSnapshotEvent());

        binding.lapPlayerSnapshot.setOnClickListener(v -> doSnapshotEvent());

        // Each overlay toggles the controls on ACTION_DOWN only and returns false, so the touch
        // still reaches views underneath.
        binding.topView.setOnTouchListener((v, event) -> {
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
        // The fast-forward, previous and next buttons are hidden in both layouts, leaving play,
        // snapshot and disconnect.
        binding.playerFast.setVisibility(View.GONE);
        binding.lapPlayerFast.setVisibility(View.GONE);
        binding.playerPrev.setVisibility(View.GONE);
        binding.lapPlayerPrev.setVisibility(View.GONE);
        binding.playerNext.setVisibility(View.GONE);
        binding.lapPlayerNext.setVisibility(View.GONE);
    }

    /**
     * Here mode is the int parameter, which hides the PlayerMode field of the same name. Every
     * button is reset to its selector image first, so exactly the three buttons for the chosen
     * mode show the "on" image; an unknown int leaves all of them off.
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
            case IC360_VIEW_ONE_O:
                binding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_on);
                binding.viewOneOLapBtn.setImageResource(R.drawable.fisheye_1o_on);
                binding.viewOneOVertBtn.setImageResource(R.drawable.fisheye_1o_on);
                break;
            case IC360_VIEW_FOUR_R:
                binding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_on);
                binding.viewFourRLapBtn.setImageResource(R.drawable.fisheye_4r_on);
                binding.viewFourRVertBtn.setImageResource(R.drawable.fisheye_4r_on);
                break;
            case IC360_VIEW_ONE_P:
                binding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_on);
                binding.viewOnePLapBtn.setImageResource(R.drawable.fisheye_1p_on);
                binding.viewOnePVertBtn.setImageResource(R.drawable.fisheye_1p_on);
                break;
            case IC360_VIEW_TWO_P:
                binding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_on);
                binding.viewTwoPLapBtn.setImageResource(R.drawable.fisheye_2p_on);
                binding.viewTwoPVertBtn.setImageResource(R.drawable.fisheye_2p_on);
                break;
            case IC360_VIEW_WALL:
                binding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_on);
                binding.viewWallLapBtn.setImageResource(R.drawable.fisheye_wall_on);
                binding.viewWallVertBtn.setImageResource(R.drawable.fisheye_wall_on);
                break;
            default:
                break;
        }

        // INVISIBLE keeps the global buttons' space in the row for the modes that do not support
        // global view.
        if (mode == IC360_VIEW_ONE_O || mode == IC360_VIEW_FOUR_R) {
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
        // The player receives the mode after the icons change; the global toggle reads it back
        // through getCurrentViewMode.
        binding.localPlayer.changeViewMode(mode);
    }

    /**
     * Saves a PNG under external storage at DCIM/<app label>/<camera name>/remote/, named with the
     * local time as yyyyMMdd_HHmmss. Without external storage it only shows a toast.
     */
    private void doSnapshotEvent() {
        if (Utility.isExternalStorageAvailable()) {
            StringBuilder path = new StringBuilder();
            path.append(Environment.getExternalStorageDirectory().getPath());
            path.append("/DCIM/");
            path.append(AppUtils.getAppLable(getActivity()));
            path.append("/");
            path.append(push_cd.name);
            path.append("/remote/");

            File file = new File(path.toString());
            if (!file.exists()) {
                // The result of mkdirs is not checked; the snapshot call gets the path either way.
                file.mkdirs();
            }

            CharSequence currentDate = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
            StringBuilder filePath = new StringBuilder();
            filePath.append(path.toString());
            filePath.append(currentDate);
            filePath.append(".png");

            binding.localPlayer.snapshot(filePath.toString());

            final String replyPath = filePath.toString();
            // new Handler() binds to the calling thread's looper, which is the UI thread for a
            // button click, and the gallery scan runs 1500 ms after the snapshot call.
            new Handler().postDelayed(() -> {
                new MediaScannerNotifier(getActivity(), replyPath, null);
            }, 1500);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        }
    }

    //==================================再生・停止logoを押下された時=================================
    private void doPlayEvents() {
        // Ignores presses while loading, so a start that is still in flight is not paused or
        // restarted.
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            return;
        }

        if (binding.localPlayer.isPlayingVideo()) {
            // The icon is chosen from isPlay before it flips: when playing, it shows the play icon
            // and time, then pauses.
            changePlayerPlayIcon();
            if (isPlay) {
                // The pause records the end PTS, which becomes the seek bound for later drags.
                stopPts = binding.localPlayer.getEndPts();
                binding.localPlayer.pausePlay();
            } else {
                binding.localPlayer.resumePlay();
            }
            isPlay = !isPlay;
        } else {
            // When nothing is playing, the press shows the pause icon and the loading view and
            // starts the player again, unless playFile's delayed start is still pending.
            // showLoadingView re-arms the 20 s timeout.
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            showLoadingView();
            if (pendingFile == null) {
                isPlay = true;
                binding.localPlayer.startPlay();
            }
        }
    }

    /**
     * The time layouts are shown while paused and hidden while playing, in both the portrait and
     * lap controls.
     */
    private void changePlayerPlayIcon() {
        //isPlay如果是true则显示为播放图标,如果是false则显示为暂停图标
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

    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    private void doOnViewTouchEvents() {
        // Landscape phones and the portrait double-tap state both toggle the lap layouts; every
        // other case, including tablets in landscape, toggles the portrait layouts. A layout that
        // is INVISIBLE or GONE becomes VISIBLE.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SplashScreen.isTablet) {//横向き,phone
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        } else if (isDoubleTap) {
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.mainControlLayout.getVisibility() == View.VISIBLE) {
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
                binding.filenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.mainControlLayout.setVisibility(View.VISIBLE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        // Returns true for the three skipped cases and false after a toggle; landscape never
        // switches layouts here because onConfigurationChanged already chose them.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        //when ビデオの読み込み中の時,双击事件不触发
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        if (lockDoubleClick) {
            LogUtils.e(TAG, "onDoubleTap: is locked return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;

        if (isDoubleTap) {
            // Entering the double-tap state moves controls that are showing to the lap layout and
            // hides the top and bottom overlays, so the lap controls take over.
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
            // Leaving it restores the portrait controls only if the lap ones were showing;
            // otherwise both sets stay hidden.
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
            binding.localPlayer.resetVideoView();
        }

        return false;
    }

    /**
     * Reached from the player's disconnect callback, a network loss and the timeout, so it can run
     * more than once. The isShowing check keeps the dialog from being shown twice, while the stop
     * and the channel-0 close run each time.
     */
    private void showDisconnectDialog() {
        mode = PlayerMode.STOP;
        binding.localPlayer.stopPlay();
        if (push_cd != null) {
            // The close task runs only when camera data was read; otherwise push_cd stays null.
            new StopCameraConnecttion().setStopChannelNum(0).execute(push_cd);
        }
        if (isVisible()) {
            // onStop sets disconnectDialog to null and onResume builds it again.
            if (null != disconnectDialog) {
                if (!disconnectDialog.isShowing()) {
                    disconnectDialog.show();
                }
            }
        }
    }

    /**
     * Each call arms another timeout without clearing earlier ones; dismissLoadingView removes
     * them all at once.
     */
    private void showLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.postDelayed(timeOutRunnable, TIME_OUT);
            binding.loadingImage.setVisibility(View.VISIBLE);
        });
    }

    private void dismissLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Clearing every message on handler cancels all armed timeouts before the loading
            // image is hidden.
            handler.removeCallbacksAndMessages(null);
            binding.loadingImage.setVisibility(View.GONE);
            if (binding.snapImage.getVisibility() == View.VISIBLE) {
                // Starts the fade only once: alpha 0 means it already finished, and a running
                // animator is left alone.
                if (binding.snapImage.getAlpha() == 0)
                    return;
                if (animator.isRunning())
                    return;
                animator.start();
            }
        });
    }

    /**
     * Sets the double-tap lock and cancels any queued start and any pending unlock, so only the
     * newest file starts and an older unlock cannot clear the new lock. The title appears at once,
     * and pendingFile stays set until the delayed start runs.
     */
    private void playFile(RemotePlaybackGetter.PlaybackData fileData, boolean isRelease) {
        LogUtils.d(TAG, "playFile select file time:" + fileData.time);
        lockDoubleClick = true;

        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        showPlaybackTime(fileData);
        pendingFile = fileData;

        try {
            if (isRelease) {
                playerHandler.postDelayed(() -> {
                    pendingFile = null;
                    binding.localPlayer.setPlayTime(fileData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            } else {
                // Starts 500 ms later on playerHandler, so onStop and later playFile calls can
                // cancel this start.
                playerHandler.postDelayed(() -> {
                    pendingFile = null;
                    binding.localPlayer.setPlayTime(fileData.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.SD_CARD);
                    binding.localPlayer.startPlay();
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the double-tap state and, in portrait, restores the portrait controls and overlays on
     * the main thread, mirroring the exit branch of onDoubleTap.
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

    private void showPlaybackTime(RemotePlaybackGetter.PlaybackData fileData) {
        // Both labels get the record date, a space and the record title.
        binding.filenameText.setText(fileData.recordDateData.getDateDataDate() + " " + fileData.recordFileTitle);
        binding.lapFilenameText.setText(fileData.recordDateData.getDateDataDate() + " " + fileData.recordFileTitle);
    }

    /**
     * Phones follow the sensor during playback; tablets keep their current orientation setting.
     */
    private void setScreenOrientation() {
        if (!SplashScreen.isTablet)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Called from onStop to return phones to portrait.
     */
    private void restoreScreenOrientation() {
        if (!SplashScreen.isTablet)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentOrientation = getResources().getConfiguration().orientation;

        // The layout now follows orientation alone, so any double-tap state is dropped.
        isDoubleTap = false;
        binding.localPlayer.resetVideoView();
        // Landscape moves controls that are showing into the lap set and hides the overlays;
        // portrait does the reverse. For a fisheye camera, the vertical and lap mode rows swap as
        // well.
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
                // When the lap controls were hidden, the portrait ones stay hidden too, so the
                // control visibility carries over across a rotation.
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }
            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            LogUtils.v(TAG, "Portrait !!!");
        }
    }

    /**
     * 断网コールこの函数
     */
    @Override
    public void onNetworkUnavailable() {
        // A network loss takes the same path as a player disconnect.
        showDisconnectDialog();
    }

    @Override
    public void onNetworkAvailable() {
    }

    /**
     * Fires TIME_OUT ms after being armed unless a player start cancels it, and treats the stall
     * as a disconnect.
     */
    private Runnable timeOutRunnable = () -> {
        LogUtils.e(TAG, "Time out runnable called...");
        dismissLoadingView();
        showDisconnectDialog();
    };

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        if (disconnectDialog == null) {
            initDialogs();
        }
        // Removing first keeps this registration from being added on top of the one made in
        // onCreateView.
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        // Restarts only a start that onStop cancelled: pendingFile is still set and mode is STOP.
        // On the first resume after onCreateView, mode is still NORMAL, so the queued start is not
        // doubled.
        if (pendingFile != null && mode == PlayerMode.STOP) {
            showLoadingView();
            playFile(pendingFile, true);
        }

    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        // The dialog is dismissed only while the fragment is visible; the reference is dropped
        // either way, and onResume rebuilds it.
        if (isVisible()) {
            if (null != disconnectDialog && disconnectDialog.isShowing()) {
                disconnectDialog.dismiss();
            }
        }
        disconnectDialog = null;
        // Clears the timeout, the queued start and the pending unlock, so none of them runs while
        // the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);
        // STOP together with a non-null pendingFile is what onResume checks before replaying.
        mode = PlayerMode.STOP;
        // Pairs with the registration in onCreateView; onResume registers again.
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        restoreScreenOrientation();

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

}
