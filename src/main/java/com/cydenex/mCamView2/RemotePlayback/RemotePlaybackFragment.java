/*
 * Plays a camera's remote recordings one file at a time. It steps through the list held by
 * RemotePlaybackGetter, starting at the file the user picked in the shared view model. Moving to
 * another file is a handshake: a cover is shown and stopForPlayNextFile() is requested, then the
 * finish-stop callback calls playFile(), and the start-play callback returns mode to NORMAL and
 * hides the loading view. The fields mode, index, fastForwardMode and fastForwardIndex are shared
 * by button handlers and player callbacks, and they decide what each callback does next. Fast play
 * walks across files through the download-finish callback, while a 20 s loading timeout, a
 * stalled-progress check and network loss all end in the disconnect dialog.
 */
package com.cydenex.mCamView2.RemotePlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.RemotePlaybackFragmentBinding;
import com.cydenex.svplayer.SVRemotePlaybackPlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.CalendarRemotePlaybackZViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers itself as the player's gesture listener for taps and double taps, and as a network
 * observer so that losing the network shows the disconnect dialog.
 */
public class RemotePlaybackFragment extends SVFragment implements SimpleOnGestureListener, INetworkAvailableObserver {
    private String TAG = "RemotePlaybackFragment";

    private RemotePlaybackFragmentBinding binding;
    private CalendarRemotePlaybackZViewModel viewModel;
    /**
     * Own copy of the getter's full list, taken once in onCreateView, so later changes to the
     * getter's list do not shift what index points at.
     */
    private ArrayList<RemotePlaybackGetter.PlaybackData> playFileList;
    private Handler handler;
    private RemotePlaybackGetter remotePlaybackGetter = RemotePlaybackGetter.getInstance();
    private AlertCustomDialog disconnectDialog;
    private AlertCustomDialog noFileDialog;
    /**
     * NORMAL while a file plays or sits idle, NEXT or PREVIOUS while a file switch is in flight,
     * STOP once leaving or failing; the file-finish and finish-stop callbacks branch on it.
     */
    private PlayerMode mode = PlayerMode.NORMAL;
    /**
     * Current fast-play speed; anything but NORMAL means fast play is active, and getValue() is
     * the number handed to the player.
     */
    private FastForwardMode fastForwardMode = FastForwardMode.NORMAL;
    /**
     * Position of the current file in playFileList; -1 before a match is found or after onStop,
     * and during fast play at the end of the list it can be set to the list size, one past the
     * last file.
     */
    private int index = -1;
    /**
     * Loading timeout in ms: 20 * 1000 = 20000, after which timeOutRunnable gives up on the start.
     */
    private final int TIME_OUT = 20 * 1000;
    /**
     * True while playback runs, false once paused or ended; the progress callback drops its
     * updates while this is false.
     */
    private boolean isPlay = true;
    private boolean isDoorbell = false;
    private boolean isIC360 = false;
    /**
     * Last "duration-position" text seen by the progress callback, compared with each new report
     * to count repeats in samePlayTime.
     */
    private String playInfo = "";
    private int samePlayTime = 0;
    /**
     * End pts captured when pausing or starting a seek; 0 means not yet captured, and
     * resetPlayButton sets it back to 0 for each new file.
     */
    private Long stopPts = 0L;
    private boolean isTouching = false;
    private ObjectAnimator animator;
    /**
     * playerHandler carries the delayed start of a switched file, imageHandler the delayed stop
     * before a switch, and lockDoubleHandler the delayed double-tap unlock, so each kind of task
     * can be cancelled on its own.
     */
    private Handler playerHandler;
    private Handler imageHandler;
    private Handler lockDoubleHandler;
    /**
     * Runs when no start-play callback arrives within TIME_OUT of the loading view being shown;
     * dismissLoadingView cancels it by clearing handler, which carries only this task.
     */
    private Runnable timeOutRunnable = () -> {
        LogUtils.e(TAG, "Time out runnable called...");
        dismissLoadingView();
        showDisconnectDialog();
    };
    /**
     * Set when the last file ended or fast play reached the end; a later return to normal speed
     * then moves on with doPlayNext instead of just resuming.
     */
    private boolean isFileEnd = false;
    /**
     * Raised by the codec-mismatch callback; the download-finish path then restarts the current
     * file with doRePlay instead of sending the next file name.
     */
    private boolean nextVideoCodecError = false;
    /**
     * File position that fast play has reached; -1 when fast play is not running. It starts at
     * index and is advanced as each file's download finishes.
     */
    private int fastForwardIndex = -1;
    /**
     * True while portrait is in double-tap full-screen, where the landscape control layouts are
     * used instead of the portrait ones.
     */
    private boolean isDoubleTap = false;
    /**
     * Minimum gap in ms between accepted fast-play taps; half of it, 500 ms, is the double-tap
     * unlock delay after playback starts.
     */
    final long CLICK_INTERVAL = 1000;
    /**
     * Set by playFile and cleared 500 ms after start-play; while true onDoubleTap ignores double
     * taps, and the value is passed on to the player too.
     */
    private boolean lockDoubleClick = false;
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Time of the last accepted fast-play tap, shared by the portrait and landscape fast buttons.
     */
    long lastClickTime = 0;

    public static RemotePlaybackFragment newInstance(Bundle args) {
        RemotePlaybackFragment fragment = new RemotePlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle getFragmentBundle() {
        Bundle bundle;

        if (getArguments() != null) {
            bundle = (Bundle) getArguments().clone();
            getArguments().clear();
        } else {
            bundle = new Bundle();
        }

        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = RemotePlaybackFragmentBinding.inflate(inflater);
        // The calendar page shares its view model: the calendar fragment as parent, or the calendar activity.
        viewModel = new ViewModelProvider(getParentFragment() != null ? getParentFragment() : requireActivity()).get(CalendarRemotePlaybackZViewModel.class);

        // Registered here and removed in onStop, so onNetworkUnavailable is only reached between
        // these two points.
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        // Thumbnail fetching in the getter is paused while this page plays and is resumed in
        // onStop.
        remotePlaybackGetter.pauseGetIconProcess();
        handler = new Handler();
        playerHandler = new Handler();
        imageHandler = new Handler();
        lockDoubleHandler = new Handler();

        // indexOf matches by equals; if the clicked item is not found index stays -1, the first
        // file still plays from the view model value, but next, previous, replay and auto-advance
        // do nothing because each needs index >= 0.
        playFileList = new ArrayList<>(remotePlaybackGetter.getAllPlayFileList());
        index = playFileList.indexOf(viewModel.onItemClick.getValue());
        LogUtils.i(TAG, "found index:" + index);

        // Cached so tap handling and resetLayouts can check the orientation;
        // onConfigurationChanged keeps it current.
        currentOrientation = getResources().getConfiguration().orientation;

        isDoorbell = CameraUtils.isSupportDoorBell(viewModel.getCameraInfo().getModel_id());
        changePageView();
        initAnimatorAndGetVideoViewSize();
        initPlayer();
        initSeekBar();
        initButtons();
        initDialogs();
        // Armed before the first file is requested, so a start that never reports back ends in the
        // disconnect dialog after 20 s.
        handler.postDelayed(timeOutRunnable, TIME_OUT);
        // The first file takes the non-switch path: its saved cover image is shown, and playback
        // starts 500 ms later on the main looper without the stop-then-start handshake used for
        // next and previous.
        createTempImage(viewModel.onItemClick.getValue(), false);
        playFile(viewModel.onItemClick.getValue(), false);
        setScreenOrientation();
        binding.localPlayer.setDoNotBlackWhenFileFinish(true);

        // A clickable root consumes touches on empty areas, so they do not fall through to views
        // beneath this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * Doorbell cameras always use the landscape-style filename and control layouts, in any
     * orientation, and hide the top and bottom views; other models keep the layout's defaults.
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
    }

    /**
     * Builds a 1 s linear fade of the cover image from opaque to clear; dismissLoadingView starts
     * it once playback begins, and when it ends the cover and the blur view are both hidden.
     */
    private void initAnimatorAndGetVideoViewSize() {
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1.0f, 0.f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
                binding.blurview.setVisibility(View.GONE);
            }

            // Cancelling ends in the same hidden state as finishing, so a cover never stays half
            // faded on screen.
            @Override
            public void onAnimationCancel(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
                binding.blurview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initPlayer() {
        CameraInfo cameraInfo = viewModel.getCameraInfo();
        // ipConnection picks the credentials sent to the player: true sends getPassword, false
        // sends getSave_password. It becomes false only for a user-management camera whose known
        // authority (not -1) lacks admin rights, and any camera whose cam id differs from its home
        // id is forced back to true.
        boolean ipConnection = true;
        if (CameraUtils.isSupportUserManagement(cameraInfo.getFunction_bits())) {
            if (!AuthorityUtils.hasAdminAuthority(cameraInfo.getCurrentAuthority()) && cameraInfo.getCurrentAuthority() != -1) {
                ipConnection = false;
            }
        }
        if (!cameraInfo.getCamId().equals(cameraInfo.getHomeId())) {
            ipConnection = true;
        }
        // Model id 230 switches the player to fisheye mode at layout weight 0.6 and shows the
        // view-mode button rows; isIC360 later lets onConfigurationChanged swap those rows on
        // rotation.
        if (cameraInfo.getModel_id() == 230) {
            isIC360 = true;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.localPlayer.getLayoutParams();
            params.weight = 0.6f;
            binding.localPlayer.setLayoutParams(params);
            binding.localPlayer.setPlayFishEyeMode();
            binding.ic360ModeLayout.setVisibility(View.VISIBLE);
            binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);
        }

        // On codec init failure the user is told, and OK leaves the page the way doDisconnectEvent
        // does: through stopPlayforLeave while fast play is on, otherwise at once.
        binding.localPlayer.setCodecInitErrorListener(() -> {
            AlertCustomDialog dlg = new AlertCustomDialog(getActivity());
            dlg.setMessage(R.string.check_high_resolution_msg);
            dlg.setCancelButtonGone();
            dlg.setPositiveButton(R.string.ok, (dialog, which) -> {
                mode = PlayerMode.STOP;
                if (fastForwardMode != FastForwardMode.NORMAL) {
                    binding.localPlayer.stopPlayforLeave();

                    binding.disconnect.setEnabled(false);
                    binding.disconnect.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    binding.lapDisconnect.setEnabled(false);
                    binding.lapDisconnect.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                    viewModel.callBackEvent();
                }
            }).create().show();
        });

        binding.localPlayer.setPlayGatewayInformation(cameraInfo.getCamId(),
                cameraInfo.getSave_account() != null ? cameraInfo.getSave_account() : "",
                ipConnection ? cameraInfo.getPassword() : cameraInfo.getSave_password(),
                ipConnection);

        // Start-play marks the end of any switch: it cancels the loading timeout, fades the cover,
        // refreshes the fisheye buttons, clears isFileEnd and returns mode to NORMAL, which the
        // finish callbacks rely on to tell a natural end from a switch.
        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            if(!isDoorbell) {
                // Double taps stay locked for CLICK_INTERVAL / 2 = 500 ms after the start, except
                // on doorbells, where onDoubleTap ignores them anyway.
                lockDoubleHandler.postDelayed(() -> {
                    lockDoubleClick = false;
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, CLICK_INTERVAL / 2);
            }

            // Posted through a view so the button images are updated on the UI thread.
            binding.disconnect.post(() -> changeViewMode(binding.localPlayer.getCurrentViewMode()));
            isFileEnd = false;
            dismissLoadingView();
            if (mode.ordinal() != PlayerMode.NORMAL.ordinal()) {
                mode = PlayerMode.NORMAL;
                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }
        });

        binding.localPlayer.setDisconnectListener(() -> {
            showDisconnectDialog();
        });


        // File-finish advances through the list. In NORMAL it moves index on, sets NEXT and stops
        // the player, and the finish-stop callback then plays the new index; in NEXT it schedules
        // the switch through createTempImage. Past the end, index is stepped back, playback is
        // left stopped or paused, and the no-file dialog is shown.
        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            switch (mode) {
                case NEXT:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index = index + 1;
                        if (index < playFileList.size()) {
                            mode = PlayerMode.NEXT;
                            showLoadingView();
                            createTempImage(playFileList.get(index), true);
                        } else {
                            index--;
                            mode = PlayerMode.STOP;
                            // At the end while already switching, mode becomes STOP first so the
                            // finish-stop callback does not start another file.
                            binding.localPlayer.stopPlay();
                            onFilesCouldBePlay();
                        }
                    }
                    break;
                case NORMAL:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index = index + 1;
                        if (index < playFileList.size()) {
                            mode = PlayerMode.NEXT;
                            imageHandler.removeCallbacksAndMessages(null);
                            showPlaybackTime(playFileList.get(index));
                            resetLayouts();
                            resetFastForwardMode();
                            // mode is NEXT before this stop, so the finish-stop callback that
                            // follows calls playFile for the new index.
                            binding.localPlayer.stopPlay();
                            showLoadingView();
                        } else {
                            index--;
                            imageHandler.removeCallbacksAndMessages(null);
                            isFileEnd = true;
                            binding.localPlayer.pausePlay();
                            changePlayerPlayIcon();
                            fastForwardMode = FastForwardMode.NORMAL;
                            // index was just stepped from size back to size - 1, so this clamp
                            // only acts if index was already above the list range when the
                            // callback began.
                            if (index >= playFileList.size()) {
                                index = playFileList.size() - 1;
                            }
                            resetFastForwardMode();
                            setEnableControlBtn(true);
                            onFilesCouldBePlay();
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        // Runs after the player finishes stopping; only a pending switch (PREVIOUS or NEXT) starts
        // the file at index, through playFile's 500 ms delay. NORMAL, STOP and any other mode do
        // nothing, which is how leaving or a plain stop avoids a restart.
        binding.localPlayer.setFinishStopListener(() -> {
            Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString());
            switch (mode) {
                case PREVIOUS:
                case NEXT:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        playFile(playFileList.get(index), true);
                    }
                    break;
                default:
                case NORMAL:
                    break;
            }
        });

        binding.localPlayer.setGestureListener(this);

        // Reports are ignored while paused, so the bar and labels keep what the user dragged to.
        // pts and duration are treated as ms: pts 30000 of duration 120000 gives progress 25, and
        // 125000 ms shows as 125 s, 02:05.
        binding.localPlayer.setSeekBarProgressUpdateListener((pts, duration) -> {
            if (!isPlay) {
                return;
            }
            // Work is posted to the main looper, so the views are touched on the UI thread
            // whatever thread reports progress.
            new Handler(Looper.getMainLooper()).post(() -> {
                int progress = (int) ((100 * pts) / duration);
                if (progress >= 0) {
                    binding.playerProgressBar.setProgress(progress);
                    binding.lapPlayerProgressBar.setProgress(progress);
                }

                long secondDuration = duration / 1000;
                binding.remainTime.setText(String.format("%02d:%02d", secondDuration / 60, secondDuration % 60));
                binding.lapRemainTime.setText(String.format("%02d:%02d", secondDuration / 60, secondDuration % 60));
                long secondPts = pts / 1000;
                binding.playTime.setText(String.format("%02d:%02d", secondPts / 60, secondPts % 60));
                binding.lapPlayTime.setText(String.format("%02d:%02d", secondPts / 60, secondPts % 60));

                // The same time info reported 50 times in a row is treated as a stalled connection
                String temp = String.format("%02d:%02d-%02d:%02d", secondDuration / 60, secondDuration % 60,
                        secondPts / 60, secondPts % 60);
                // The counter resets whenever the text changes and gains one for each identical
                // report, so the dialog appears on the 51st identical report in a row.
                if (!temp.equals(playInfo)) {
                    playInfo = temp;
                    samePlayTime = 0;
                } else {
                    samePlayTime++;
                }
                if (samePlayTime >= 50) {
                    Log.d("DebugTest", "initPlayer: samePlayTime >= 50");
                    showDisconnectDialog();
                }
            });
        });

        // Download-finish drives fast play across files. With fast play on, on the last file it
        // tells the player this is the final fast-forward; with nothing left buffered (range 0) it
        // moves to the next file at once; with data still buffered it waits on a worker thread
        // first. At normal speed it only acts when fastForwardIndex is -1, marking the end and
        // clamping index into the list.
        binding.localPlayer.setDownloadFinishListener(fileName -> {
            if (fastForwardMode != FastForwardMode.NORMAL) {
                isFileEnd = true;
                // fastForwardIndex + 1 in 1..size means fastForwardIndex is a valid position; with
                // 5 files, 4 + 1 = 5 takes the last-file branch just below.
                if ((fastForwardIndex + 1) > 0 && (fastForwardIndex + 1) <= playFileList.size()) {
                    if ((fastForwardIndex + 1) >= playFileList.size()) {
                        // index goes one past the end; onFilesCouldBePlay steps an index equal to
                        // the size back to the last file.
                        index = playFileList.size();
                        showPlaybackTime(playFileList.get(index - 1));
                        binding.localPlayer.sendLastFastForward(fastForwardMode.getValue(), false);
                        binding.localPlayer.fastForwardIsPlayLastFile();
                        return;
                    } else {
                        // A zero read/write range means nothing is left to show, so the title is
                        // updated and fastForwardIndex moves on before the next file name or a
                        // replay is sent.
                        if (binding.localPlayer.getWriteAndReadIndexRange() == 0) {
                            // A fastForwardIndex of 0 is raised to 1 so that fastForwardIndex - 1
                            // stays a valid list position for the title.
                            if ((fastForwardIndex - 1) < 0) {
                                Log.e(TAG, "DownloadFinishListener: fastForwardIndex:" + fastForwardIndex + ", why into here???");
                                fastForwardIndex = 1;
                            }
                            showPlaybackTime(playFileList.get(fastForwardIndex - 1));
                            fastForwardIndex++;
                            if (nextVideoCodecError) {
                                nextVideoCodecError = false;
                                Log.d(TAG, "DownloadFinishListener: doRePlay here1");
                                doRePlay();
                            } else {
                                Log.d(TAG, "DownloadFinishListener: sendNextFileName here1");
                                sendNextFileName();
                            }
                        } else {
                            // Data is still buffered, so the polling runs on a new thread and
                            // sleeps 100 ms per pass instead of blocking the UI thread.
                            new Thread(() -> {
                                long range = binding.localPlayer.getWriteAndReadIndexRange();
                                long count = 0;
                                Log.d(TAG, "DownloadFinishListener called name2: " + fileName + ", mode:" + fastForwardMode.toString() + ", range Index:" + range + ", nextVideoCodecError:" + nextVideoCodecError);
                                // Without a codec error the loop ends when fast play stops, the
                                // range drains to 0, or the range stays the same for 11 passes
                                // (about a second). With a codec error it runs until mode is STOP,
                                // or until the range is empty and the end pts equals the codec
                                // time.
                                while ((mode == PlayerMode.NORMAL && fastForwardMode != FastForwardMode.NORMAL && range > 0) || (nextVideoCodecError && mode != PlayerMode.STOP)) {
                                    if (range == binding.localPlayer.getWriteAndReadIndexRange()) {
                                        count++;
                                    } else {
                                        range = binding.localPlayer.getWriteAndReadIndexRange();
                                        count = 0;
                                    }
                                    if (nextVideoCodecError) {
                                        if (binding.localPlayer.getWriteAndReadIndexRange() <= 0) {
                                            Log.i(TAG, "initPlayer: getEndPts:" + binding.localPlayer.getEndPts() +
                                                    ", getMediaCodecTimeMs:" + binding.localPlayer.getMediaCodecTimeMs());
                                            if (binding.localPlayer.getEndPts().longValue() == binding.localPlayer.getMediaCodecTimeMs()) {
                                                break;
                                            }
                                        }
                                    } else if (count > 10) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The result goes back to the UI thread through the player view; a
                                // STOP set while waiting cancels the move to the next file.
                                binding.localPlayer.post(() -> {
                                    if (mode == PlayerMode.STOP) {
                                        return;
                                    }
                                    if (fastForwardIndex >= 0) {
                                        fastForwardIndex++;
                                    }
                                    if (nextVideoCodecError) {
                                        nextVideoCodecError = false;
                                        Log.d(TAG, "DownloadFinishListener: doRePlay here2");
                                        doRePlay();
                                    } else {
                                        Log.d(TAG, "DownloadFinishListener: sendNextFileName here2");
                                        sendNextFileName();
                                    }
                                });
                            }).start();
                        }
                    }
                } else {
                    // fastForwardIndex is -1 or past the last file: the player is told this is the
                    // final fast-forward, index goes one past the end and the fast and rewind
                    // buttons are hidden.
                    index = playFileList.size();
                    resetFastForwardMode();
                    binding.localPlayer.sendLastFastForward(fastForwardMode.getValue(), false);
                    binding.playerRewind.setVisibility(View.GONE);
                    binding.lapPlayerRewind.setVisibility(View.GONE);
                    binding.playerFast.setVisibility(View.GONE);
                    binding.lapPlayerFast.setVisibility(View.GONE);
                    isFileEnd = true;
                }
            } else if (fastForwardIndex == -1) {
                resetFastForwardMode();
                binding.playerRewind.setVisibility(View.GONE);
                binding.lapPlayerRewind.setVisibility(View.GONE);
                binding.playerFast.setVisibility(View.GONE);
                binding.lapPlayerFast.setVisibility(View.GONE);
                isFileEnd = true;
                if (index >= playFileList.size()) {
                    index = playFileList.size() - 1;
                } else if (index < 0) {
                    index = 0;
                }
            }
        });

        // onPlayToEnd does nothing here; the end of a file is acted on through
        // setFileFinishListener instead.
        binding.localPlayer.setPlaybackFileEndListener(new SVRemotePlaybackPlayer.PlaybackFileEndListener() {
            @Override
            public void onPlayToEnd() {

            }

            @Override
            public void onDiskFull(int i) {
                showDiskFullDialog();
            }
        });

        // Re-enables the controls that sendChangeSpeedCommandToCamera disabled, once the player
        // reports the speed change, but only while visible and playing.
        binding.localPlayer.setFastforwardStatusListener(() -> {
            if (isVisible() && isPlay) {
                setEnableControlBtn(true);
            }
        });

        // Only records the mismatch; the download-finish path acts on it by replaying the current
        // file.
        binding.localPlayer.setCodecNotMatchListener((i, i1) -> {
            if (isVisible()) {
                Log.i(TAG, "setCodecNotMatchListener: fastForwardIndex:" + fastForwardIndex);
                nextVideoCodecError = true;
            }
        });

        // Completes a leave started by stopPlayforLeave in doDisconnectEvent or the codec-error
        // dialog: the page closes and the disconnect buttons, grayed while waiting, are enabled
        // again.
        binding.localPlayer.setStopforLeaveListener(() -> {
            viewModel.callBackEvent();

            binding.disconnect.setEnabled(true);
            binding.disconnect.clearColorFilter();
            binding.lapDisconnect.setEnabled(true);
            binding.lapDisconnect.clearColorFilter();
        });
    }

    /**
     * Labels the connection from channel 0's jitter buffer status: above 10,000,000 it reads
     * Tunnel, above 1,000,000 P2P, and a lower value leaves the text as it was while still making
     * it visible.
     */
    private void updateDebugText() {
        long status = NativeGSSc.native_get_jitter_debug_buffer_status_WithChannel(0);
        if (status > 10000000) {
            binding.debugText.setText("Tunnel connection");
        } else if (status > 1000000) {
            binding.debugText.setText("P2P connection");
        }
        binding.debugText.setVisibility(View.VISIBLE);
    }

    /**
     * Enables or disables previous, next, play and fast in both layouts. Disabled buttons get a
     * gray multiply tint and a gray speed label; enabled ones have their tint cleared and a white
     * label. The disconnect and snapshot buttons are left alone.
     */
    private void setEnableControlBtn(boolean enable) {
        binding.playerPrev.setEnabled(enable);
        binding.lapPlayerPrev.setEnabled(enable);
        binding.playerNext.setEnabled(enable);
        binding.lapPlayerNext.setEnabled(enable);
        binding.playerPlay.setEnabled(enable);
        binding.lapPlayerPlay.setEnabled(enable);
        binding.playerFast.setEnabled(enable);
        binding.lapPlayerFast.setEnabled(enable);
        if (!enable) {
            binding.playerPrev.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.lapPlayerPrev.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.playerNext.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.lapPlayerNext.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.playerPlay.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.lapPlayerPlay.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.playerFast.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.lapPlayerFast.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

            binding.fastModeText.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.gray));
            binding.lapFastModeText.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.gray));
        } else {
            binding.playerPrev.clearColorFilter();
            binding.lapPlayerPrev.clearColorFilter();
            binding.playerNext.clearColorFilter();
            binding.lapPlayerNext.clearColorFilter();
            binding.playerPlay.clearColorFilter();
            binding.lapPlayerPlay.clearColorFilter();
            binding.playerFast.clearColorFilter();
            binding.lapPlayerFast.clearColorFilter();

            binding.fastModeText.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
            binding.lapFastModeText.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white));
        }
    }

    /**
     * Continues fast play on the file at fastForwardIndex, but only while mode is NORMAL and fast
     * play is on; past the last file it sends the final fast-forward instead. index follows
     * fastForwardIndex, so the normal controls resume from where fast play got to.
     */
    private void sendNextFileName() {
        if (mode == PlayerMode.NORMAL && fastForwardMode != FastForwardMode.NORMAL) {
            if (fastForwardIndex >= playFileList.size()) {
                index = playFileList.size();
                binding.localPlayer.sendLastFastForward(fastForwardMode.getValue(), false);
                return;
            }
            showPlaybackTime(playFileList.get(fastForwardIndex));
            index = fastForwardIndex;
            binding.localPlayer.setPlayTime(playFileList.get(index).time);
            binding.localPlayer.sendFastForward(fastForwardMode.getValue());
            isFileEnd = false;
        }
    }

    /**
     * Both seek bars behave the same and differ only in the time label they write. A drag pauses
     * the player and seeks on every change; isTouching keeps the progress callback's own
     * setProgress calls from triggering seeks.
     */
    private void initSeekBar() {
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: start pts 0, stopPts 60000 and progress 50 give ratio 0.5, then 30000
                // ms, 30 s and the label 00:30.
                if (isTouching) {
                    float ratio = progress / 100.0f;
                    binding.localPlayer.seekTo(ratio, stopPts);
                    long secondDuration = (int) ((stopPts - binding.localPlayer.getStartPts()) * ratio) / 1000;
                    binding.playTime.setText(String.format("%02d:%02d", secondDuration / 60, secondDuration % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // stopPts is captured on the first drag only, so later drags in the same file seek
                // against the same end; resetPlayButton clears it for each new file.
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ending a drag only resets the video view and clears isTouching; nothing here
                // resumes playback or changes isPlay.
                binding.localPlayer.resetVideoView();
                isTouching = false;
            }
        });

        // Landscape counterpart of the bar above; it writes lapPlayTime instead of playTime.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    float ratio = progress / 100.0f;
                    binding.localPlayer.seekTo(ratio, stopPts);
                    long secondDuration = (int) ((stopPts - binding.localPlayer.getStartPts()) * ratio) / 1000;
                    binding.lapPlayTime.setText(String.format("%02d:%02d", secondDuration / 60, secondDuration % 60));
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
     * Both dialogs are built once and reused: the disconnect dialog's OK leaves the page, the
     * no-file dialog's OK only closes it. onStop sets disconnectDialog to null, so later
     * disconnect events show no dialog.
     */
    private void initDialogs() {
        disconnectDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.disconnect)
                .setPositiveButton(R.string.ok, (dialog, which) -> viewModel.callBackEvent())
                .setCancelButtonGone()
                .create();

        noFileDialog = new AlertCustomDialog(getActivity())
                .setMessage(R.string.no_files_can_be_play)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .setCancelButtonGone()
                .create();
    }

    private void initButtons() {
        // Models whose playback data is reversed swap the two buttons' meaning, so previous calls
        // doPlayNext and next calls doPlayPrevious.
        binding.playerPrev.setOnClickListener(v -> {
            if (CameraUtils.isPlaybackDataNeedReverse(viewModel.getCameraInfo().getModel_id())) {
                doPlayNext();
            } else {
                doPlayPrevious();
            }
        });
        binding.lapPlayerPrev.setOnClickListener(v -> {
            if (CameraUtils.isPlaybackDataNeedReverse(viewModel.getCameraInfo().getModel_id())) {
                doPlayNext();
            } else {
                doPlayPrevious();
            }
        });
        binding.playerNext.setOnClickListener(v -> {
            if (CameraUtils.isPlaybackDataNeedReverse(viewModel.getCameraInfo().getModel_id())) {
                doPlayPrevious();
            } else {
                doPlayNext();
            }
        });
        binding.lapPlayerNext.setOnClickListener(v -> {
            if (CameraUtils.isPlaybackDataNeedReverse(viewModel.getCameraInfo().getModel_id())) {
                doPlayPrevious();
            } else {
                doPlayNext();
            }
        });
        binding.playerPlay.setOnClickListener(v -> doPlayEvents());
        binding.lapPlayerPlay.setOnClickListener(v -> doPlayEvents());
        binding.disconnect.setOnClickListener(v -> doDisconnectEvent());
        binding.lapDisconnect.setOnClickListener(v -> doDisconnectEvent());
        binding.playerSnapshot.setOnClickListener(v -> doSnapshotEvent());
        binding.lapPlayerSnapshot.setOnClickListener(v ->

                doSnapshotEvent());
        // Touch handlers act on ACTION_DOWN and return false, so the event is not consumed and the
        // view still receives the rest of the gesture.
        binding.topView.setOnTouchListener((v, event) ->

        {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }

            return false;
        });
        binding.bottomView.setOnTouchListener((v, event) ->

        {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }

            return false;
        });
        binding.topFilenameLayout.setOnTouchListener((v, event) ->

        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)

            {
                doOnViewTouchEvents();
            }

            return false;
        });
        binding.bottomControlLayout.setOnTouchListener((v, event) ->

        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)

            {
                doOnViewTouchEvents();
            }

            return false;
        });

        // Fisheye view modes 0 to 4 each have a button in three rows (portrait, landscape and
        // vertical), all routed to changeViewMode.
        if (viewModel.getCameraInfo().getModel_id() == 230) {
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

            // Global view applies only in modes 0 and 1; the tap flips the player flag and then
            // redraws the buttons for the current mode.
            binding.viewGlobalBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() == 0 || binding.localPlayer.getCurrentViewMode() == 1) {
                    binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                    changeViewMode(binding.localPlayer.getCurrentViewMode());
                }
            });
            binding.viewGlobalLapBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() == 0 || binding.localPlayer.getCurrentViewMode() == 1) {
                    binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                    changeViewMode(binding.localPlayer.getCurrentViewMode());
                }
            });
            binding.viewGlobalVertBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() == 0 || binding.localPlayer.getCurrentViewMode() == 1) {
                    binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());
                    changeViewMode(binding.localPlayer.getCurrentViewMode());
                }
            });
        }

        // Fast play needs the camera's fast-forward function bit and a play type other than
        // TIME_LAPSE. The getter's play type is mapped to the player's enum by ordinal, so both
        // enums must keep the same order.
        if (CameraUtils.isSupportPlaybackFastForward(viewModel.getCameraInfo().getFunction_bits()) &&
                SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()] != SVRemotePlaybackPlayer.PlayType.TIME_LAPSE) {
            binding.playerFast.setVisibility(View.VISIBLE);
            binding.lapPlayerFast.setVisibility(View.VISIBLE);
            // Taps closer than CLICK_INTERVAL to the last accepted one are dropped: with
            // lastClickTime 1000, a tap at 1800 is ignored (800 ≤ 1000) and one at 2100 is
            // accepted.
            binding.playerFast.setOnClickListener(v -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - lastClickTime) > CLICK_INTERVAL) {
                    lastClickTime = currentClickTime;
                    doFastForwardEvent();
                }
            });
            binding.lapPlayerFast.setOnClickListener(v -> {
                long currentClickTime = System.currentTimeMillis();
                if ((currentClickTime - lastClickTime) > CLICK_INTERVAL) {
                    lastClickTime = currentClickTime;
                    doFastForwardEvent();
                }
            });
        } else {
            binding.playerRewind.setVisibility(View.GONE);
            binding.lapPlayerRewind.setVisibility(View.GONE);
            binding.playerFast.setVisibility(View.GONE);
            binding.lapPlayerFast.setVisibility(View.GONE);
        }
    }

    /**
     * Resets all fifteen mode buttons to their selectors, then marks the chosen mode in all three
     * rows. The global button is shown only for modes 0 and 1, and its image follows the player's
     * global flag before the mode is passed on to the player. A mode outside 0..4 leaves every
     * button unmarked.
     */
    private void changeViewMode(int viewMode) {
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

        switch (viewMode) {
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
            default:
                break;
        }
        if (viewMode == 0 || viewMode == 1) {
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
        binding.localPlayer.changeViewMode(viewMode);
    }

    /**
     * During fast play the page closes only when the stop-for-leave callback fires, and the
     * disconnect buttons stay disabled until then so a second tap cannot start another leave; at
     * normal speed the page closes at once.
     */
    private void doDisconnectEvent() {
        // STOP goes first so the stop and finish callbacks that follow do not start another file.
        mode = PlayerMode.STOP;
        if (fastForwardMode != FastForwardMode.NORMAL) {
            binding.localPlayer.stopPlayforLeave();
            binding.disconnect.setEnabled(false);
            binding.disconnect.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            binding.lapDisconnect.setEnabled(false);
            binding.lapDisconnect.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            viewModel.callBackEvent();
        }
    }

    /**
     * Saves a PNG named yyyyMMdd_HHmmss.png under external storage DCIM/<app label>/<camera
     * name>/remote/, creating the folder when it is missing, and passes the path to the media
     * scanner 1500 ms after the snapshot is requested.
     */
    private void doSnapshotEvent() {
        if (Utility.isExternalStorageAvailable()) {
            Context context = binding.playerSnapshot.getContext().getApplicationContext();
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.getExternalStorageDirectory().getPath())
                    .append("/DCIM/")
                    .append(AppUtils.getAppLable(context))
                    .append("/")
                    .append(viewModel.getCameraInfo().getName())
                    .append("/remote/");
            File file = new File(builder.toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            CharSequence charSequence = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
            String path = builder.toString() + charSequence + ".png";
            binding.localPlayer.snapshot(path);

            new Handler().postDelayed(() -> new MediaScannerNotifier(context, path, null), 1500);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignored with a toast while loading and silently while paused; otherwise the speed steps on
     * and the new speed is sent.
     */
    private void doFastForwardEvent() {
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            return;
        }
        if (isPlay) {
            if (changePlaySpeed()) {
                sendChangeSpeedCommandToCamera();
            }
        }
    }

    /**
     * Controls stay disabled until the fast-forward status callback re-enables them. The speed
     * label is ten times the mode value, so FAST1 reads 10X and FAST8 reads 80X.
     */
    private void sendChangeSpeedCommandToCamera() {
        setEnableControlBtn(false);
        binding.playerRewind.setVisibility(View.INVISIBLE);
        binding.lapPlayerRewind.setVisibility(View.INVISIBLE);
        switch (fastForwardMode) {
            case FAST1: {
                binding.fastForwardLayout.setVisibility(View.VISIBLE);
                binding.lapFastForwardLayout.setVisibility(View.VISIBLE);
                binding.fastModeText.setText("10X");
                binding.lapFastModeText.setText("10X");
            }
            break;
            case FAST2: {
                binding.fastForwardLayout.setVisibility(View.VISIBLE);
                binding.lapFastForwardLayout.setVisibility(View.VISIBLE);
                binding.fastModeText.setText("20X");
                binding.lapFastModeText.setText("20X");
            }
            break;
            case FAST4: {
                binding.fastForwardLayout.setVisibility(View.VISIBLE);
                binding.lapFastForwardLayout.setVisibility(View.VISIBLE);
                binding.fastModeText.setText("40X");
                binding.lapFastModeText.setText("40X");
            }
            break;
            case FAST8: {
                binding.fastForwardLayout.setVisibility(View.VISIBLE);
                binding.lapFastForwardLayout.setVisibility(View.VISIBLE);
                binding.fastModeText.setText("80X");
                binding.lapFastModeText.setText("80X");
            }
            break;
            default:
            // Back to normal: fast play's position is dropped and the player's play time is set
            // back to the file at index.
            case NORMAL: {
                fastForwardIndex = -1;
                if (playFileList.size() > index && index >= 0) {
                    binding.localPlayer.setPlayTime(playFileList.get(index).time);
                }
                binding.fastModeText.setText("");
                binding.lapFastModeText.setText("");
                binding.fastForwardLayout.setVisibility(View.GONE);
                binding.lapFastForwardLayout.setVisibility(View.GONE);
            }
            break;
        }

        // Three cases: fast play already past the last file sends only the final fast-forward;
        // NORMAL resets the player to normal speed and, if the file had ended, moves on with
        // doPlayNext; any other speed starts fast play with the true flag. Audio is set to 0
        // whenever fast play is sent.
        if (fastForwardIndex >= 0 && fastForwardIndex > playFileList.size() - 1) {
            binding.localPlayer.sendLastFastForward(fastForwardMode.getValue(), false);
            binding.localPlayer.setAudioValue(0);
        } else if (fastForwardMode == FastForwardMode.NORMAL) {
            binding.localPlayer.resetFastForwardToNormal(false);
            if (isFileEnd) {
                doPlayNext();
            }
        } else {
            binding.localPlayer.sendLastFastForward(fastForwardMode.getValue(), true);
            binding.localPlayer.setAudioValue(0);
        }
    }

    /**
     * Steps the speed NORMAL, FAST1, FAST2, then back to NORMAL, with NAS play going from FAST1
     * straight to NORMAL; FAST4 and FAST8 also return to NORMAL. Each of the five modes returns
     * true. On entering fast play from NORMAL with no position, fastForwardIndex starts at index.
     */
    private boolean changePlaySpeed() {
        if (fastForwardMode == FastForwardMode.NORMAL && fastForwardIndex == -1) {
            fastForwardIndex = index;
            if (fastForwardIndex < playFileList.size()) {
                Log.e(TAG, "changePlaySpeed: there is no playback file to be next111");
            } else {
                Log.e(TAG, "changePlaySpeed: there is no playback file to be next222");
            }
        }
        switch (fastForwardMode) {
            case FAST1: {
                if (SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()] == SVRemotePlaybackPlayer.PlayType.NAS) {
                    fastForwardMode = FastForwardMode.NORMAL;
                } else {
                    fastForwardMode = FastForwardMode.FAST2;
                }
            }
            return true;
            case FAST8: {
                fastForwardMode = FastForwardMode.NORMAL;
            }
            return true;
            case FAST4: {
                fastForwardMode = FastForwardMode.NORMAL;
            }
            return true;
            case FAST2: {
                fastForwardMode = FastForwardMode.NORMAL;
            }
            return true;
            case NORMAL: {
                fastForwardMode = FastForwardMode.FAST1;
            }
            return true;
            default:
                break;
        }

        return false;
    }

    /**
     * With a video loaded, the button toggles. Pausing records stopPts and either pauses or,
     * during fast play, drops back to normal speed. Resuming shows the fast button again unless
     * the file has ended. With no video, the file at index is started again through playFile.
     */
    private void doPlayEvents() {
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            return;
        }
        if (binding.localPlayer.isPlayingVideo()) {
            // The icon is chosen from isPlay before it flips below, so tapping while playing shows
            // the play icon.
            changePlayerPlayIcon();

            if (isPlay) {
                stopPts = binding.localPlayer.getEndPts();
                if (fastForwardMode != FastForwardMode.NORMAL) {
                    // Pausing during fast play drops back to normal speed
                    fastForwardMode = FastForwardMode.NORMAL;
                    fastForwardIndex = -1;
                    if (playFileList.size() > index && index >= 0) {
                        binding.localPlayer.setPlayTime(playFileList.get(index).time);
                    }
                    binding.fastModeText.setText("");
                    binding.lapFastModeText.setText("");
                    binding.fastForwardLayout.setVisibility(View.GONE);
                    binding.lapFastForwardLayout.setVisibility(View.GONE);
                    binding.playerRewind.setVisibility(View.GONE);
                    binding.lapPlayerRewind.setVisibility(View.GONE);
                    binding.playerFast.setVisibility(View.GONE);
                    binding.lapPlayerFast.setVisibility(View.GONE);
                    // This pause path passes true to resetFastForwardToNormal, while the speed
                    // button's return to NORMAL passes false.
                    binding.localPlayer.resetFastForwardToNormal(true);
                } else {
                    binding.localPlayer.pausePlay();
                }
            } else {
                if (CameraUtils.isSupportPlaybackFastForward(viewModel.getCameraInfo().getFunction_bits()) &&
                        SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()] != SVRemotePlaybackPlayer.PlayType.TIME_LAPSE) {
                    if (!isFileEnd) {
                        binding.playerFast.setVisibility(View.VISIBLE);
                        binding.lapPlayerFast.setVisibility(View.VISIBLE);
                    }
                }
                binding.localPlayer.resumePlay();
            }
            isPlay = !isPlay;
        } else if (index >= 0) {
            // The pause icon and loading view are shown before the restart, and the loading view
            // re-arms the 20 s timeout.
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            showLoadingView();
            playFile(playFileList.get(index), false);
        }
    }

    /**
     * Steps index back and starts the switch through createTempImage, whose delayed stop leads to
     * the finish-stop callback and playFile. At the first file index is restored, mode returns to
     * NORMAL, playback pauses and the no-file dialog shows. During fast play fastForwardIndex
     * follows the new index.
     */
    private void doPlayPrevious() {
        mode = PlayerMode.PREVIOUS;
        if (playFileList != null && playFileList.size() > 0 && index >= 0) {
            index = index - 1;
            if (index < playFileList.size() && index >= 0) {
                if (binding.localPlayer.isPlayingVideo()) {
                    binding.localPlayer.pausePlay();
                }
                if (fastForwardMode != FastForwardMode.NORMAL) {
                    fastForwardIndex = index;
                }
                showLoadingView();
                // Calling resetFastForwardMode before or after setting fastForwardIndex gives the
                // same result: it acts only at NORMAL speed, where fastForwardIndex is not copied
                // from index.
                resetFastForwardMode();
                createTempImage(playFileList.get(index), true);
                resetPlayButton();
            } else {
                index++;
                mode = PlayerMode.NORMAL;
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.playerTimeLayout.setVisibility(View.VISIBLE);
                binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
                binding.localPlayer.pausePlay();
                onFilesCouldBePlay();
            }
        }
    }

    /**
     * Mirror of doPlayPrevious toward the end of the list; past the last file index is stepped
     * back, playback pauses and the no-file dialog shows.
     */
    private void doPlayNext() {
        mode = PlayerMode.NEXT;
        if (playFileList != null && playFileList.size() > 0 && index >= 0) {
            index = index + 1;
            if (index < playFileList.size()) {
                if (binding.localPlayer.isPlayingVideo()) {
                    binding.localPlayer.pausePlay();
                }
                showLoadingView();
                resetFastForwardMode();
                if (fastForwardMode != FastForwardMode.NORMAL) {
                    fastForwardIndex = index;
                }
                createTempImage(playFileList.get(index), true);
                resetPlayButton();
            } else {
                index--;
                mode = PlayerMode.NORMAL;
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.playerTimeLayout.setVisibility(View.VISIBLE);
                binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
                binding.localPlayer.pausePlay();
                onFilesCouldBePlay();
            }
        }
    }

    /**
     * Restarts the file at the current index through the same stop-then-start switch as
     * doPlayNext, without moving index; the download-finish path calls it after a codec mismatch.
     */
    private void doRePlay() {
        mode = PlayerMode.NEXT;
        if (playFileList != null && playFileList.size() > 0 && index >= 0) {
            if (index < playFileList.size()) {
                if (binding.localPlayer.isPlayingVideo()) {
                    binding.localPlayer.pausePlay();
                }
                showLoadingView();
                resetFastForwardMode();
                if (fastForwardMode != FastForwardMode.NORMAL) {
                    fastForwardIndex = index;
                }
                createTempImage(playFileList.get(index), true);
                resetPlayButton();
            } else {
                index--;
                mode = PlayerMode.NORMAL;
                binding.localPlayer.pausePlay();
                onFilesCouldBePlay();
            }
        }
    }

    /**
     * Restores the normal-speed controls only when fast play is supported, the play type is not
     * TIME_LAPSE and the speed is already NORMAL; during fast play it changes nothing.
     */
    private void resetFastForwardMode() {
        if (CameraUtils.isSupportPlaybackFastForward(viewModel.getCameraInfo().getFunction_bits()) &&
                SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()] != SVRemotePlaybackPlayer.PlayType.TIME_LAPSE &&
                fastForwardMode == FastForwardMode.NORMAL) {
            fastForwardIndex = -1;
            binding.fastModeText.setText("");
            binding.lapFastModeText.setText("");
            binding.fastForwardLayout.setVisibility(View.GONE);
            binding.lapFastForwardLayout.setVisibility(View.GONE);
            binding.playerRewind.setVisibility(View.INVISIBLE);
            binding.lapPlayerRewind.setVisibility(View.INVISIBLE);
            binding.playerFast.setVisibility(View.VISIBLE);
            binding.lapPlayerFast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a newly switched file in the playing state: isPlay true, stopPts cleared so the next
     * seek captures a fresh end, the pause icon shown and the time layouts hidden.
     */
    private void resetPlayButton() {
        isPlay = true;
        stopPts = 0L;
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.playerTimeLayout.setVisibility(View.INVISIBLE);
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the state a toggle is moving to: while playing it sets the play icon and shows the
     * time layouts, while paused it sets the pause icon and hides them.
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

    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    /**
     * Shows or hides whichever control set is in use: the landscape set on phones in landscape, in
     * double-tap full-screen and on doorbells, and the portrait set otherwise. Tablets in
     * landscape follow the portrait rules.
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
        } else {
            if (isDoubleTap || isDoorbell) {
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
    }

    /**
     * Toggles portrait full-screen, which swaps in the landscape control layouts and hides the top
     * and bottom views. Landscape, loading, the post-start lock and doorbells make it return true
     * without a change; a handled toggle returns false.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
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
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
            }
            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            // The video view is reset only on leaving full-screen, not on entering it.
            binding.localPlayer.resetVideoView();
        }

        return false;
    }

    /**
     * Posted to the main looper. Playback and the channel 0 camera connection are stopped before
     * the warning, and its OK leaves the page.
     */
    private void showDiskFullDialog() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            if (viewModel.getCameraInfo() != null) {
                new StopCameraConnecttion().setStopChannelNum(0).execute(CameraInfoConverter.convertToCameraData(viewModel.getCameraInfo()));
            }
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.warning)
                    .setMessage(R.string.no_more_space_to_storage)
                    .setPositiveButton(R.string.ok, (dialog, which) -> viewModel.callBackEvent())
                    .setCancelButtonGone()
                    .create()
                    .show();
        });
    }

    /**
     * End-of-list state, posted to the main looper: playback counts as paused, stopPts is
     * captured, an index equal to the size is pulled back to the last file, and the no-file dialog
     * is shown if it is not already open.
     */
    private void onFilesCouldBePlay() {
        new Handler(Looper.getMainLooper()).post(() -> {
            isPlay = false;
            stopPts = binding.localPlayer.getEndPts();
            if (index == playFileList.size()) {
                index--;
            }
            // Before the last file, the cover switch path is run for index; at the last file the
            // fast and rewind buttons are hidden instead.
            if (index < playFileList.size() - 1) {
                createTempImage(playFileList.get(index), true);
            }
            resetFastForwardMode();
            binding.loadingImage.setVisibility(View.GONE);
            if (index == playFileList.size() - 1) {
                binding.playerRewind.setVisibility(View.GONE);
                binding.lapPlayerRewind.setVisibility(View.GONE);
                binding.playerFast.setVisibility(View.GONE);
                binding.lapPlayerFast.setVisibility(View.GONE);
            }
            if (noFileDialog != null && !noFileDialog.isShowing()) {
                noFileDialog.show();
            }
        });
    }

    /**
     * Stops playback and the channel 0 camera connection on every call; the dialog itself appears
     * only while visible, only when not already showing, and never after onStop has cleared it.
     */
    private void showDisconnectDialog() {
        mode = PlayerMode.STOP;
        binding.localPlayer.stopPlay();
        if (viewModel.getCameraInfo() != null) {
            new StopCameraConnecttion().setStopChannelNum(0).execute(CameraInfoConverter.convertToCameraData(viewModel.getCameraInfo()));
        }
        if (isVisible()) {
            if (disconnectDialog != null && !disconnectDialog.isShowing()) {
                disconnectDialog.show();
            }
        }
    }

    /**
     * Each call re-arms the 20 s timeout; repeated calls can queue the runnable more than once,
     * and dismissLoadingView clears them all together.
     */
    private void showLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.postDelayed(timeOutRunnable, TIME_OUT);
            binding.loadingImage.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Clears every pending timeout, hides the spinner, and starts the cover fade if the cover is
     * shown, not yet fully transparent and not already fading.
     */
    private void dismissLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.removeCallbacksAndMessages(null);
            binding.loadingImage.setVisibility(View.GONE);
            if (binding.snapImage.getVisibility() == View.VISIBLE && binding.snapImage.getAlpha() != 0 && !animator.isRunning()) {
                animator.start();
            }
        });
    }

    /**
     * Starts the given file after 500 ms: play time and play type are set before startPlay, then
     * isPlay is set. A switch uses playerHandler, so a newer switch or onStop can cancel it; the
     * first start uses a fresh main-looper Handler that those calls do not clear.
     */
    private void playFile(RemotePlaybackGetter.PlaybackData data, boolean isPlayNextOrPrevious) {
        LogUtils.d(TAG, "playFile select file time:" + data.time);
        lockDoubleClick = true;
        // Pending starts and double-tap unlocks from an earlier file are cancelled, so only the
        // latest request goes ahead.
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);
        try {
            if (isPlayNextOrPrevious) {
                playerHandler.postDelayed(() -> {
                    binding.localPlayer.setPlayTime(data.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()]);
                    binding.localPlayer.startPlay();
                    // The last file in the list gets setLastedFileNeedPause before it plays.
                    if (index == playFileList.size() - 1) {
                        binding.localPlayer.setLastedFileNeedPause();
                    }
                    isPlay = true;
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    binding.localPlayer.setPlayTime(data.time);
                    binding.localPlayer.setPlaybackType(SVRemotePlaybackPlayer.PlayType.values()[remotePlaybackGetter.getPlayType().ordinal()]);
                    binding.localPlayer.startPlay();
                    if (index == playFileList.size() - 1) {
                        binding.localPlayer.setLastedFileNeedPause();
                    }
                    isPlay = true;
                    binding.localPlayer.setLockDoubleClick(lockDoubleClick);
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the view for a file: blur overlay on, title shown, double-tap full-screen left. A
     * switch asks the player to stop for the next file after 300 ms, which leads through the
     * finish-stop callback to playFile; the first file shows its saved cover at full opacity
     * instead.
     */
    private void createTempImage(RemotePlaybackGetter.PlaybackData data, boolean isPlayNextOrPrevious) {
        LogUtils.d(TAG, "createTempImage select file time:" + data.time);
        binding.blurview.setVisibility(View.VISIBLE);
        showPlaybackTime(data);
        resetLayouts();
        // The cover is a JPG in the getter's playback folder, named after the file's time value.
        File file = new File(remotePlaybackGetter.getPlaybackfilePath() + data.time + ".jpg");
        if (isPlayNextOrPrevious) {
            imageHandler.removeCallbacksAndMessages(null);
            imageHandler.postDelayed(() -> binding.localPlayer.stopForPlayNextFile(), 300);
        } else {
            binding.snapImage.setAlpha(1);
            binding.snapImage.setVisibility(View.VISIBLE);
            imageHandler.removeCallbacksAndMessages(null);
            // Glide loads the cover cropped to the image view's current size, with a placeholder;
            // the listener returns false so Glide still sets the image or the error on the view
            // itself.
            Glide.with(binding.snapImage).load(file).placeholder(R.drawable.empty_icon).transform(new CenterCrop()).override(binding.snapImage.getWidth(), binding.snapImage.getHeight()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (isPlayNextOrPrevious) {
                        imageHandler.postDelayed(() -> binding.localPlayer.stopPlay(), 300);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isPlayNextOrPrevious) {
                        imageHandler.postDelayed(() -> binding.localPlayer.stopPlay(), 300);
                    }
                    return false;
                }
            }).into(binding.snapImage);
        }
    }

    /**
     * Leaves double-tap full-screen when a new file starts; the flag is cleared in either
     * orientation, but the layouts are only restored in portrait.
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
     * Title text is the record date, a space and the file title, set in both the portrait and
     * landscape layouts.
     */
    private void showPlaybackTime(RemotePlaybackGetter.PlaybackData data) {
        binding.filenameText.setText(new StringBuilder().append(data.recordDateData.getDateDataDate()).append(" ").append(data.recordFileTitle));
        binding.lapFilenameText.setText(new StringBuilder().append(data.recordDateData.getDateDataDate()).append(" ").append(data.recordFileTitle));
    }

    private void setScreenOrientation() {
        // Let phones rotate with the sensor while playing, except for doorbells
        if (!SplashScreen.isTablet &&
                getActivity() != null && !isDoorbell) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void restoreScreenOrientation() {
        // Phones go back to portrait after leaving the playback page
        if (!SplashScreen.isTablet &&
                getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Rotation drops double-tap full-screen and moves whichever control set was visible to the
     * layout for the new orientation; controls that were hidden stay hidden. Fisheye cameras also
     * swap their mode button rows.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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

    @Override
    public void onNetworkAvailable() {
    }

    /**
     * Network loss is handled like a stream disconnect; regaining the network does nothing.
     */
    @Override
    public void onNetworkUnavailable() {
        showDisconnectDialog();
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Undoes what onCreateView set up: the disconnect dialog is dropped, thumbnail fetching
     * resumes, all four handlers are cleared, index and mode become -1 and STOP so the finish
     * callbacks start nothing, the network observer is removed and phones go back to portrait.
     */
    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        if (isVisible()) {
            if (disconnectDialog != null && disconnectDialog.isShowing()) {
                disconnectDialog.dismiss();
            }
        }
        disconnectDialog = null;
        remotePlaybackGetter.resumeGetIconProcess();
        handler.removeCallbacksAndMessages(null);
        playerHandler.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);
        index = -1;
        mode = PlayerMode.STOP;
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

    /**
     * Back goes through the same leave path as the disconnect button before the base class handles
     * it.
     */
    @Override
    public void onBackPressed() {
        doDisconnectEvent();
        super.onBackPressed();
    }


    /**
     * Switch state read by the player callbacks: NEXT and PREVIOUS mean a stop is expected to be
     * followed by playFile, and STOP means nothing more should start.
     */
    public enum PlayerMode {
        NORMAL, NEXT, PREVIOUS, STOP
    }

    /**
     * Speed steps with the value sent to the player; the on-screen label is ten times the value,
     * so FAST2 shows 20X.
     */
    public enum FastForwardMode {
        NORMAL(0), FAST1(1), FAST2(2), FAST4(4), FAST8(8);

        int value;

        FastForwardMode(int num) {
            value = num;
        }

        public int getValue() {
            return value;
        }
    }
}
