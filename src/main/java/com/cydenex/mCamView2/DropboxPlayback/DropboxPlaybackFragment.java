/*
 * Plays a list of Dropbox recordings one at a time in the bound localPlayer view. It offers
 * play/pause, previous/next, seeking, snapshots, and tap-driven control visibility for both
 * portrait and landscape layouts. The list is copied from the DropboxPlaybackGetter singleton, and
 * playback starts at the view model's clicked item. The fields index and mode are the shared state
 * linking button handlers to player callbacks: navigation only moves index and calls stopPlay, and
 * the stop-finished listener then loads the new file when mode is NEXT or PREVIOUS. onCreateView
 * and each showLoadingView call arm a 30 s timeout that shows the disconnect dialog unless
 * playback starts first; losing the network shows the same dialog.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackFragment;
import com.cydenex.mCamView2.databinding.DropboxPlaybackFragmentBinding;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.DropBoxFileListViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers itself both as the player's gesture listener (single and double taps) and as a
 * CheckInternet observer, so network loss stops playback.
 */
public class DropboxPlaybackFragment extends Fragment implements SimpleOnGestureListener, INetworkAvailableObserver {

    private String TAG = DropboxPlaybackFragment.class.getSimpleName();

    /**
     * Builds the fragment with the given bundle as its arguments; getFragmentBundle hands them
     * back once.
     */
    public static DropboxPlaybackFragment newInstance(Bundle bundle) {
        DropboxPlaybackFragment dropboxPlaybackFragment = new DropboxPlaybackFragment();
        dropboxPlaybackFragment.setArguments(bundle);
        return dropboxPlaybackFragment;
    }

    /**
     * Created in onCreateView; every method after that reads views through it, so none may run
     * before the view exists.
     */
    private DropboxPlaybackFragmentBinding binding;
    /**
     * Scoped to the activity, so onItemClick holds the item chosen on the list screen, and
     * callBackEvent leaves this screen.
     */
    private DropBoxFileListViewModel viewModel;
    private DropboxPlaybackGetter dropboxPlaybackGetter = DropboxPlaybackGetter.getInstance();

    /**
     * Carries only timeOutRunnable; dismissLoadingView clears it with
     * removeCallbacksAndMessages(null), which drops every pending copy at once.
     */
    private Handler handler;

    /**
     * Carries the delayed loads from playFile; it is cleared before each new load so a stale one
     * cannot start a second file.
     */
    private Handler playerHandler;

    private AlertCustomDialog disconnectDialog;

    /**
     * Drives the player callbacks: NORMAL and NEXT let a finished file auto-advance, NEXT and
     * PREVIOUS make the stop-finished listener load playFileList.get(index), and STOP makes both
     * callbacks do nothing.
     */
    private RemotePlaybackFragment.PlayerMode mode = RemotePlaybackFragment.PlayerMode.NORMAL;

    /**
     * Snapshot copy of the getter's list taken in onCreateView, so later changes to the getter's
     * list do not shift index.
     */
    private ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> playFileList;

    /**
     * Position of the current file in playFileList, or -1. It is -1 when indexOf finds no equal
     * item and while stopped; every navigation guard requires index >= 0, so -1 disables previous,
     * next and auto-advance.
     */
    private int index = -1;

    /**
     * Milliseconds passed to postDelayed for the loading timeout.
     */
    private final int TIME_OUT = 30000;

    /**
     * Returns a copy of the arguments and then empties the originals, so a second call returns an
     * empty bundle rather than the same data. With no arguments, a new empty bundle is returned.
     */
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            Bundle temp = (Bundle) getArguments().clone();
            getArguments().clear();
            return temp;
        }
        return new Bundle();
    }

    /**
     * True while playback is meant to run. doPlayEvents reads it before toggling, and
     * resetPlayButton and onFilesCouldBePlay set it back to true.
     */
    private boolean isPlay = true;
    /**
     * End position handed to seekTo; 0 means not captured yet. It is filled from getEndPts on
     * pause or at the start of a seek, and reset to 0 for each new file.
     */
    private Long stopPts = 0L;

    /**
     * Set only between onStartTrackingTouch and onStopTrackingTouch, so programmatic setProgress
     * calls from the progress listener never trigger a seek.
     */
    private boolean isTouching = false;

    private Handler imageHandler;
    private ObjectAnimator animator;
    /**
     * Carries the delayed unlock of double taps posted by the start-play listener.
     */
    private Handler lockDoubleHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: viewModel and playFileList must exist before index is looked
        // up, and binding views must be wired before playFile and the timeout can touch them.
        binding = DataBindingUtil.inflate(inflater, R.layout.dropbox_playback_fragment, container, false);
        viewModel = new ViewModelProvider(getActivity()).get(DropBoxFileListViewModel.class);
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        handler = new Handler();
        playerHandler = new Handler();
        imageHandler = new Handler();
        lockDoubleHandler = new Handler();

        // If onItemClick is not in the list, index is -1; play then falls back to the clicked
        // item, and previous/next do nothing.
        playFileList = new ArrayList<>(dropboxPlaybackGetter.getAllFileListArray());
        index = playFileList.indexOf(viewModel.onItemClick.getValue());
        LogUtils.i(TAG, "found index:" + index);

        currentOrientation = getResources().getConfiguration().orientation;
        initAnimatorAndGetVideoViewSize();
        initPlayer();
        initSeekBar();
        initButtons();
        initDialogs();

        // The first load arms the timeout directly because playFile, unlike navigation, does not
        // call showLoadingView.
        handler.postDelayed(timeOutRunnable, TIME_OUT);
        // onItemClick must hold a value here; playFile reads its filePath immediately.
        playFile(viewModel.onItemClick.getValue(), false);
        setScreenOrientation();
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }


    /**
     * Builds a single disconnect dialog that is reused; showDisconnectDialog shows it only when it
     * is not already showing. Its OK button leaves the screen through the view model.
     */
    private void initDialogs() {
        disconnectDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.disconnect)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    viewModel.callBackEvent();
                })
                .setCancelButtonGone()
                .create();
    }

    /**
     * Wires the portrait and landscape seek bars identically; both share isTouching and stopPts,
     * and both drive the same player.
     */
    private void initSeekBar() {

        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // Progress is a percentage. For example, progress 50 with stopPts - startPts =
                    // 120000 gives temp 0.5 and tempTime (int)(60000) / 1000 = 60, shown as
                    // "01:00".
                    final float temp = progress / 100f;
                    binding.localPlayer.seekTo(temp, stopPts);
                    int tempTime = (int) (temp * (stopPts - binding.localPlayer.getStartPts())) / 1000;
                    binding.playTime.setText(String.format("%02d:%02d", tempTime / 60, (tempTime % 60)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Captures the end position only once per file, because resetPlayButton and
                // onFilesCouldBePlay clear it back to 0.
                if (stopPts == 0L) {
                    stopPts = binding.localPlayer.getEndPts();
                }
                binding.localPlayer.pausePlay();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb does not call resumePlay; the view is reset, and isTouching
                // is cleared so later progress updates do not seek.
                binding.localPlayer.resetVideoView();
                isTouching = false;
            }
        });

        // Same behaviour as the portrait seek bar, but it writes the time to lapPlayTime.
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    final float temp = progress / 100f;
                    binding.localPlayer.seekTo(temp, stopPts);
                    int tempTime = (int) (temp * (stopPts - binding.localPlayer.getStartPts())) / 1000;
                    binding.lapPlayTime.setText(String.format("%02d:%02d", tempTime / 60, (tempTime % 60)));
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


    private void initAnimatorAndGetVideoViewSize() {
        // Fades snapImage from fully opaque to transparent over one second; dismissLoadingView
        // starts it.
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel hide the image, so a cancelled fade does not leave it half
                // visible.
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

    }


    /**
     * Each action has a portrait and a landscape ("lap") button that call the same handler, so
     * both layouts stay in step.
     */
    private void initButtons() {
        binding.playerPrev.setOnClickListener(view -> doPlayPrevious());
        binding.lapPlayerPrev.setOnClickListener(view -> doPlayPrevious());

        binding.playerNext.setOnClickListener(view -> doPlayNext());
        binding.lapPlayerNext.setOnClickListener(view -> doPlayNext());

        binding.playerPlay.setOnClickListener(view -> doPlayEvents());
        binding.lapPlayerPlay.setOnClickListener(view -> doPlayEvents());

        binding.disconnect.setOnClickListener(view -> {
            // Setting STOP first keeps the player callbacks fired by stopPlay from advancing or
            // loading another file before the screen closes.
            mode = RemotePlaybackFragment.PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            viewModel.callBackEvent();
        });
        binding.lapDisconnect.setOnClickListener(view -> {
            mode = RemotePlaybackFragment.PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            viewModel.callBackEvent();
        });

        binding.playerSnapshot.setOnClickListener(view -> {
            if (Utility.isExternalStorageAvailable()) {
                StringBuilder builder = new StringBuilder();
                // Builds <external storage>/DCIM/<app label>/<camera id>/dropbox/; mkdirs creates
                // any missing levels.
                builder.append(Environment.getExternalStorageDirectory().getPath()).append("/DCIM/").append(AppUtils.getAppLable(getActivity()))
                        .append("/").append(dropboxPlaybackGetter.getCurrentSelectCamId()).append("/dropbox/");
                File file = new File(builder.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file name comes from a yyyyMMdd_HHmmss timestamp, so two snapshots within
                // the same second share a path.
                CharSequence time = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
                String filePath = builder.toString() + time + ".png";

                binding.localPlayer.snapshot(filePath);
                // The media scanner notifier is built 1.5 s after snapshot is requested, with the
                // same path; the object is not kept.
                binding.playerSnapshot.postDelayed(() -> {
                    MediaScannerNotifier notifier = new MediaScannerNotifier(getActivity(), filePath, null);
                }, 1500L);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            }
        });

        // These four listeners toggle the controls on ACTION_DOWN and return false, so the touch
        // is not consumed and the views still get it.
        binding.topView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.topFilenameLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomControlLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                doOnViewTouchEvents();
            }
            return false;
        });
    }

    /**
     * Three cases. While loading, the tap only shows a toast. While a video plays, it toggles
     * pause and resume. Otherwise, it reloads the current file from playFileList, or the clicked
     * item when index is -1.
     */
    private void doPlayEvents() {

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            return;
        }

        if (binding.localPlayer.isPlayingVideo()) {
            // Called before isPlay flips, so a true isPlay (about to pause) shows the play icon
            // and the time layout.
            changePlayerPlayIcon();
            if (isPlay) {
                // Records the end position at pause so a later seek has a stopPts to pass.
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
            playFile(index >= 0 ? playFileList.get(index) : viewModel.onItemClick.getValue(), false); // play the current file again
        }
    }


    /**
     * Moves to the earlier file only by changing index and stopping the player. The stop-finished
     * listener sees mode PREVIOUS and loads it. At index 0, the index is decremented to -1,
     * restored to 0, mode becomes STOP, and the no-files dialog appears.
     */
    private void doPlayPrevious() {
        // mode is set even when the guard below fails, for example with index -1 or an empty list.
        mode = RemotePlaybackFragment.PlayerMode.PREVIOUS;
        if (playFileList != null && playFileList.size() > 0 && index >= 0) {
            index--;
            // The upper-bound check always holds after a decrement; only index >= 0 can fail here.
            if (index < playFileList.size() && index >= 0) {
                if (binding.localPlayer.isPlayingVideo()) {
                    binding.localPlayer.pausePlay();
                }
                showLoadingView();
                resetPlayButton();
                binding.localPlayer.stopPlay();
            } else {
                index++;
                mode = RemotePlaybackFragment.PlayerMode.STOP;
                binding.localPlayer.stopPlay();
                onFilesCouldBePlay();
            }
        }
    }

    /**
     * Mirror of doPlayPrevious. With 5 files and index 4, the index goes to 5, fails the size
     * check, is put back to 4, mode becomes STOP, and the dialog reports that no file can be
     * played.
     */
    private void doPlayNext() {
        mode = RemotePlaybackFragment.PlayerMode.NEXT;
        if (playFileList != null && playFileList.size() > 0 && index >= 0) {
            index++;
            if (index < playFileList.size()) {
                if (binding.localPlayer.isPlayingVideo()) {
                    binding.localPlayer.pausePlay();
                }
                showLoadingView();
                resetPlayButton();
                binding.localPlayer.stopPlay();
            } else {
                index--;
                mode = RemotePlaybackFragment.PlayerMode.STOP;
                binding.localPlayer.stopPlay();
                onFilesCouldBePlay();
            }
        }
    }

    /**
     * Prepares the controls for a freshly loading file: playing state, no captured end position,
     * pause icons, and hidden time layouts.
     */
    private void resetPlayButton() {
        isPlay = true;
        stopPts = 0L;
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.playerTimeLayout.setVisibility(View.INVISIBLE);
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);
    }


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
     * Registers the four player callbacks that carry the mode and index state machine between file
     * end, stop, start and progress.
     */
    private void initPlayer() {

        // Auto-advance: at the end of a file in NORMAL or NEXT mode, index moves forward and
        // stopPlay is called. If a next file exists, mode becomes NEXT so the stop-finished
        // listener loads it; past the last file, index is restored and STOP is set, so the stop
        // does not reload anything.
        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            switch (mode) {
                case NORMAL:
                case NEXT:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index++;
                        if (index < playFileList.size()) {
                            mode = RemotePlaybackFragment.PlayerMode.NEXT;
                            showLoadingView();

                        } else {
                            index--;
                            mode = RemotePlaybackFragment.PlayerMode.STOP;
                            onFilesCouldBePlay();
                        }
                        binding.localPlayer.stopPlay();
                    }
                    break;
            }
        });

        // Loads playFileList.get(index) after a stop only in NEXT or PREVIOUS. The true flag
        // delays the load by 500 ms; NORMAL and STOP stops are ignored.
        binding.localPlayer.setFinishStopListener(() -> {
            Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString());

            switch (mode) {
                case NEXT:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        playFile(playFileList.get(index), true);
                    }
                    break;
                case PREVIOUS:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        playFile(playFileList.get(index), true);
                    }
                    break;
            }
        });

        binding.localPlayer.setGestureListener(this);
        // The update is posted to the player view so the widgets change on the UI thread. For
        // example, curTimeUs 30000 and durationUs 120000 give rate 25, remain time "02:00" and
        // play time "00:30". remainTime shows the full duration, not the time left. durationUs
        // must be non-zero because long division by zero throws.
        binding.localPlayer.setSeekBarProgressUpdateListener((curTimeUs, durationUs) -> {
            binding.localPlayer.post(() -> {
                int rate = (int) ((100L * curTimeUs) / durationUs);
                if (rate >= 0) {
                    binding.playerProgressBar.setProgress(rate);
                    binding.lapPlayerProgressBar.setProgress(rate);
                }

                long time = durationUs / 1000L;
                binding.remainTime.setText(String.format("%02d:%02d", (time / 60), (time % 60)));
                binding.lapRemainTime.setText(String.format("%02d:%02d", (time / 60), (time % 60)));

                time = curTimeUs / 1000L;
                binding.playTime.setText(String.format("%02d:%02d", (time / 60), (time % 60)));
                binding.lapPlayTime.setText(String.format("%02d:%02d", (time / 60), (time % 60)));
            });
        });

        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            // Double taps stay locked for 500 ms after playback starts. playFile cancels this
            // unlock if another load begins first.
            lockDoubleHandler.postDelayed(() -> {
                lockDoubleClick = false;
                binding.localPlayer.setLockDoubleClick(lockDoubleClick);
            }, 500L);
            dismissLoadingView();
            // Any mode other than NORMAL goes back to NORMAL, so the next file end auto-advances
            // again.
            if(mode.ordinal() != PlayerMode.NORMAL.ordinal()){
                mode = RemotePlaybackFragment.PlayerMode.NORMAL;
                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }
        });

    }

    /**
     * True while portrait is showing the landscape control set after a double tap; onDoubleTap
     * toggles it and onConfigurationChanged clears it.
     */
    private boolean isDoubleTap = false;

    //touch events (single)
    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    /**
     * Toggles the visible control set between VISIBLE and INVISIBLE. The landscape set is used in
     * landscape or in portrait double-tap mode; otherwise the portrait set is used.
     */
    private void doOnViewTouchEvents() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE) {
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDoubleTap) {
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
     * Blocks onDoubleTap from the start of playFile until 500 ms after the player reports playback
     * started, and is mirrored into the player through setLockDoubleClick.
     */
    private boolean lockDoubleClick = false;

    //touch events (double)
    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {

        // Double taps are ignored in landscape, while loading, or while locked; these early exits
        // return true and leave isDoubleTap unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        if(lockDoubleClick) {
            LogUtils.e(TAG, "onDoubleTap: is locked return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;

        // Entering double-tap mode hides the portrait controls and top/bottom views. The landscape
        // controls are shown only if the portrait ones were visible, so the visible/hidden state
        // carries over.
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
            // Leaving double-tap mode moves visibility back to the portrait set, or leaves it
            // hidden as INVISIBLE. The top and bottom views are restored and the video view is
            // reset.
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
     * Shown when navigation runs past either end of the list. It is posted to the UI thread, puts
     * the controls into a stopped state showing the play icon, and builds a new warning dialog on
     * each call; OK also hides the loading image.
     */
    private void onFilesCouldBePlay() {
        binding.localPlayer.post(() -> {
            isPlay = true;
            stopPts = 0L;
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playerTimeLayout.setVisibility(View.INVISIBLE);

            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);

            AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                    .setTitle(R.string.warning)
                    .setMessage(R.string.no_files_can_be_play)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        binding.loadingImage.setVisibility(View.GONE);
                    })
                    .setCancelButtonGone()
                    .create();
            dialog.show();
        });
    }

    /**
     * Fires when no start-play callback has removed it within TIME_OUT ms of a load beginning.
     */
    private Runnable timeOutRunnable = () -> {
        LogUtils.e(TAG, "Time out runnable called...");
        dismissLoadingView();
        showDisconnectDialog();
    };

    private void showDisconnectDialog() {
        // STOP keeps the stop-finished listener from loading another file in response to this
        // stopPlay.
        mode = RemotePlaybackFragment.PlayerMode.STOP;
        binding.localPlayer.stopPlay();
        if (disconnectDialog != null && !disconnectDialog.isShowing()) {
            disconnectDialog.show();
        }
    }

    /**
     * Each call queues another timeout without cancelling the earlier one; dismissLoadingView
     * removes them all together.
     */
    private void showLoadingView() {
        binding.localPlayer.post(() -> {
            handler.postDelayed(timeOutRunnable, TIME_OUT);
            binding.loadingImage.setVisibility(View.VISIBLE);
        });
    }

    private void dismissLoadingView() {
        binding.localPlayer.post(() -> {
            handler.removeCallbacksAndMessages(null);
            binding.loadingImage.setVisibility(View.GONE);
            if(binding.snapImage.getVisibility() == View.VISIBLE){
                // The fade runs only if the image is still visible, not already transparent, and
                // not already fading.
                if(binding.snapImage.getAlpha() != 0 && !animator.isRunning()) {
                    animator.start();

                }
            }
        });
    }

    /**
     * fileString must be non-null because its filePath is read first. The method locks double
     * taps, cancels pending loads and unlocks, sets the title text, and then hands the Dropbox
     * account data and file to the player. With sleep true, the hand-off waits 500 ms on
     * playerHandler; otherwise it is posted to the player view.
     */
    private void playFile(DropboxPlaybackGetter.DropboxPlaybackData fileString, boolean sleep) {
        LogUtils.d(TAG, "playFile select filePath:" + fileString.filePath);
        lockDoubleClick = true;
        playerHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);

        DropBoxData data = viewModel.getSelectDropBoxInfoFromRealm();
        showPlaybackTime(fileString);

        try {
            if(sleep) {
                playerHandler.postDelayed(() -> {
                    binding.localPlayer.doGetDropboxVideoData(data, fileString);
                }, 500L);

            } else {
                binding.localPlayer.post(() -> {
                    binding.localPlayer.doGetDropboxVideoData(data, fileString);
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetLayouts() {
        if (isDoubleTap) {
            isDoubleTap = false;

            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.localPlayer.post(() -> {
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
     * Titles both layouts with the recording date followed by the file title, separated by a
     * space.
     */
    private void showPlaybackTime(DropboxPlaybackGetter.DropboxPlaybackData data) {
        binding.filenameText.setText(data.recordDateData.getDateDataDate() + " " + data.recordFileTitle);
        binding.lapFilenameText.setText(data.recordDateData.getDateDataDate() + " " + data.recordFileTitle);
    }

    /**
     * onCreateView sets the real value.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * SENSOR lets the screen follow the device rotation while playing; restoreScreenOrientation
     * pins it back to portrait in onStop.
     */
    private void setScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void restoreScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any double-tap mode is dropped, and the visible control set moves to the layout of the
        // new orientation, so only one set is shown.
        currentOrientation = getResources().getConfiguration().orientation;
        isDoubleTap = false;
        binding.localPlayer.resetVideoView();
        // Entering landscape shows the landscape controls only if the portrait ones were visible,
        // and hides the portrait controls and top/bottom views.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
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
            // Entering portrait moves visible landscape controls back to the portrait set;
            // otherwise the portrait controls stay hidden as INVISIBLE.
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

    @Override
    public void onNetworkUnavailable() {
        // Stops playback and shows the shared disconnect dialog.
        showDisconnectDialog();
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Set by onStop so onStart can tell a restart from the first start, because onCreateView
     * already registered the observer the first time.
     */
    private boolean isStopped = false;
    private int stoppedIndex = -1;

    @Override
    public void onStart() {
        super.onStart();
        if (isStopped) {
            isStopped = false;
            // Restores the position saved in onStop; playback does not resume on its own, and
            // pressing play reloads playFileList.get(index).
            index = stoppedIndex;
            CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        }
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        // Clearing every handler drops pending timeouts, delayed loads and unlocks, so none fires
        // while stopped.
        handler.removeCallbacksAndMessages(null);
        playerHandler.removeCallbacksAndMessages(null);
        imageHandler.removeCallbacksAndMessages(null);
        lockDoubleHandler.removeCallbacksAndMessages(null);
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        restoreScreenOrientation();
        stoppedIndex = index;
        isStopped = true;
        // index -1 and mode STOP make every player callback triggered by the stopPlay below a
        // no-op; the real index is kept in stoppedIndex.
        index = -1;
        mode = RemotePlaybackFragment.PlayerMode.STOP;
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

    /**
     * This class's own mode list. The mode field uses RemotePlaybackFragment's enum, and this one
     * appears only in the start-play listener, where NORMAL's ordinal (0) is compared with the
     * current mode's ordinal.
     */
    public enum PlayerMode {
        NORMAL,
        NEXT,
        PREVIOUS,
        STOP
    }
}
