/*
 * Plays locally stored doorbell recordings one at a time from a list copied from
 * LocalPlaybackGetter, starting with the item the shared view model reports as clicked. The
 * previous and next buttons and the end of a file each set mode and load the target's thumbnail
 * with createTempImage. That thumbnail's Glide callback stops the player, and the finish-stop
 * listener then moves index by mode and plays the new file. The start-play listener fades the
 * thumbnail out and returns mode to NORMAL. Running past either end of the list sets STOP and
 * shows the no-file dialog.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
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
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.DoorbellLocalPlaybackFragmentBinding;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.CalendarLocalPlaybackViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class DoorbellLocalPlaybackFragment extends Fragment implements SimpleOnGestureListener {

    private String TAG = "LocalPlaybackFragment";
    private DoorbellLocalPlaybackFragmentBinding binding;
    private CalendarLocalPlaybackViewModel viewModel;
    /**
     * A separate ArrayList built from the getter's current list in onCreateView, so index
     * positions refer to this copy.
     */
    private ArrayList<LocalPlaybackGetter.PlaybackData> playFileList;
    private LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter. getInstance();

    /**
     * Tells the player listeners what a stop or end of file should lead to; the start-play
     * listener sets it back to NORMAL.
     */
    private PlayerMode mode = PlayerMode.NORMAL;
    /**
     * Position of the current file in playFileList; -1 when the clicked item was not found or
     * after onStop, and every navigation path does nothing while it is negative.
     */
    private int index = -1;
    /**
     * True while playing and false while paused; changePlayerPlayIcon reads it before it is
     * flipped.
     */
    private boolean isPlay = true;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so setProgress calls from
     * the progress listener never cause a seek.
     */
    private boolean isTouching = false;
    private ObjectAnimator animator;
    /**
     * Built once in initDialog and shown by onFilesCouldBePlay when navigation passes either end
     * of the list.
     */
    private AlertCustomDialog noFileDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment with the given arguments.
     *
     * @return A new instance of fragment DoorbellLocalPlaybackFragment.
     */
    public static DoorbellLocalPlaybackFragment newInstance(Bundle bundle) {
        DoorbellLocalPlaybackFragment fragment = new DoorbellLocalPlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns a clone of the arguments and clears the originals, so a second call gets an empty
     * bundle; with no arguments it returns a new empty Bundle.
     */
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            Bundle bundle = (Bundle) getArguments().clone();
            getArguments().clear();
            return bundle;
        } else {
            return new Bundle();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doorbell_local_playback_fragment, container, false);
        // The view model is scoped to the parent fragment, so the clicked item is shared with it.
        // The calendar page shares its view model: the calendar fragment as parent, or the calendar activity.
        viewModel = new ViewModelProvider(getParentFragment() != null ? getParentFragment() : requireActivity()).get(CalendarLocalPlaybackViewModel.class);

        // indexOf relies on PlaybackData equality; -1 here disables previous, next and
        // auto-advance.
        playFileList = new ArrayList<>(localPlaybackGetter.getCurrentPlayFileListArray());
        index = playFileList.indexOf(viewModel.onItemClick.getValue());
        LogUtils.i(TAG, "found index:" + index);

        // Listeners and the animator must exist before playFile posts startPlay, because
        // dismissLoadingView starts the animator once playback begins.
        initAnimatorAndGetVideoViewSize();
        initPlayer();
        initSeekBar();
        initButtons();
        initDialog();
        // false keeps the Glide callback from stopping the player, so the first file is not
        // interrupted; the thumbnail only covers the player until it starts.
        createTempImage(viewModel.onItemClick.getValue(), false);
        playFile(viewModel.onItemClick.getValue());

        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    /**
     * The OK button only hides the loading image; the dialog has no cancel button.
     */
    private void initDialog() {
        noFileDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.no_files_can_be_play)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    binding.loadingImage.setVisibility(View.GONE);
                })
                .setCancelButtonGone()
                .create();
    }

    /**
     * On phones lets the sensor choose the orientation; tablets are left as they are.
     */
    private void setScreenOrientation() {
        if (!SplashScreen.isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Puts phones back to portrait; called from onStop.
     */
    private void restoreScreenOrientation() {
        if (!SplashScreen.isTablet) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initSeekBar() {
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // Treats progress as a percentage, e.g. progress 50 gives pos 0.5 for seekTo.
                    float pos = ((float) progress) / 100;
                    binding.localPlayer.seekTo(pos);
                    // Cast to int before the integer division: pos 0.5 with a 90000 ms duration
                    // gives 45 seconds, shown as 00:45.
                    long newPos = (int) (pos * binding.localPlayer.getDurationMs()) / 1000;
                    binding.playTime.setText(String.format("%02d:%02d", newPos / 60, newPos % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and shows the play icon, so after the drag the user
                // presses play to resume.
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
    }

    private void initAnimatorAndGetVideoViewSize() {
        // Fades the thumbnail from opaque to transparent over 1000 ms at a constant rate.
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the image on both end and cancel keeps it from covering the video.
                binding.snapImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.snapImage.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initButtons() {
        binding.playerPrev.setOnClickListener(v -> {

            // index is not changed here; the finish-stop listener reads PREVIOUS and decrements it
            // after the thumbnail load stops the player.
            mode = PlayerMode.PREVIOUS;
            if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                int preIndex = index - 1;
                // At the first file preIndex is -1, so playback stops and the no-file dialog is
                // shown.
                if (preIndex >= playFileList.size() || preIndex < 0) {
                    mode = PlayerMode.STOP;
                    binding.localPlayer.stopPlay();
                    onFilesCouldBePlay();
                } else {
                    showLoadingView();
                    // true makes the Glide callback stop the current file, which leads into the
                    // finish-stop listener.
                    createTempImage(playFileList.get(preIndex), true);
                    // The new file will start by itself, so the button shows pause and isPlay is
                    // true.
                    resetPlayButton();
                }
            }

        });

        binding.playerNext.setOnClickListener(v -> {

            mode = PlayerMode.NEXT;
            if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                int nextIndex = index + 1;
                // At the last file there is nothing to move to, so it stops and shows the dialog.
                if (nextIndex >= playFileList.size()) {
                    mode = PlayerMode.STOP;
                    binding.localPlayer.stopPlay();
                    onFilesCouldBePlay();
                } else {
                    showLoadingView();
                    createTempImage(playFileList.get(nextIndex), true);
                    resetPlayButton();
                }
            }

        });

        binding.playerPlay.setOnClickListener(v -> {

            // While the loading image shows, the button only shows a toast.
            if (binding.loadingImage.getVisibility() == View.VISIBLE) {
                ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            } else {
                if (binding.localPlayer.isPlayingVideo()) {
                    // The icon is chosen from the old isPlay: if isPlay is true the play icon
                    // appears and the player pauses, then isPlay becomes false.
                    changePlayerPlayIcon();
                    if (isPlay) {
                        binding.localPlayer.pause();
                    } else {
                        binding.localPlayer.resume();
                    }
                    isPlay = !isPlay;
                } else if (index >= 0) {
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
                    showLoadingView();
                    playFile(playFileList.get(index));
                }
            }

        });

        binding.playerSnapshot.setOnClickListener(v -> {

            if (Utility.isExternalStorageAvailable()) {

                final StringBuilder snapshotBuilder = new StringBuilder();
                // Snapshots go under external storage at DCIM/<app label>/<camera name>/local/,
                // and the folder is created if absent.
                snapshotBuilder.append(Environment.getExternalStorageDirectory().getPath())
                        .append("/DCIM/")
                        .append(AppUtils.getAppLable(getActivity()))
                        .append("/")
                        .append(viewModel.getCameraInfo().getName())
                        .append("/local/");
                File snapshotFolder = new File(snapshotBuilder.toString());
                if (!snapshotFolder.exists()) {
                    snapshotFolder.mkdirs();
                }

                final Calendar c = Calendar.getInstance();
                // Names the file from the local time to the second, so two snapshots in the same
                // second get the same path.
                final CharSequence charSequence = DateFormat.format("yyyyMMdd_HHmmss", c.getTime());
                snapshotBuilder.append(charSequence)
                        .append(".png");

                binding.localPlayer.snapshot(snapshotBuilder.toString());
                // The media scanner notifier is created 1500 ms after the snapshot is requested,
                // on the main thread that runs this click.
                new Handler().postDelayed(() -> {
                    MediaScannerNotifier mediaScannerNotifier = new MediaScannerNotifier(getActivity(), snapshotBuilder.toString(), null);
                }, 1500);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            }

        });

        binding.disconnect.setOnClickListener(v -> {

            // STOP makes the stop listeners do nothing before the parent is told through
            // callBackEvent.
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            viewModel.callBackEvent();

        });
    }

    /**
     * Used after switching files, because the next file starts playing by itself.
     */
    private void resetPlayButton() {
        isPlay = true;
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
    }

    private void changePlayerPlayIcon() {
        if (isPlay) {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        }
    }


    private void initPlayer() {
        binding.localPlayer.setPlayDoorbell();
        binding.localPlayer.setGestureListener(this);
        // If the codec cannot start, OK on the dialog stops playback and calls back to the parent
        // the same way as the disconnect button.
        binding.localPlayer.setCodecInitErrorListener(() -> {
            AlertCustomDialog codecDialog = new AlertCustomDialog(getActivity());
            codecDialog.setMessage(R.string.check_high_resolution_msg);
            codecDialog.setCancelButtonGone();
            codecDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
                mode = PlayerMode.STOP;
                binding.localPlayer.stopPlay();
                viewModel.callBackEvent();
            }).create().show();
        });

        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG, "Player start play called, mode type:" + mode.toString());
            // Playback has begun, so the loading view is hidden and the thumbnail fade starts;
            // mode returns to NORMAL so the next end of file auto-advances.
            binding.localPlayer.setLockDoubleClick(true);
            dismissLoadingView();
            if (mode != PlayerMode.NORMAL) {
                mode = PlayerMode.NORMAL;
                LogUtils.i(TAG, "Player start play change mode type to:" + mode.toString());
            }
        });

        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG, "Player file finish called, mode type:" + mode.toString());
            // Only NORMAL reacts; in NEXT or PREVIOUS a navigation already under way decides what
            // follows, and STOP means nothing should.
            switch (mode) {
                case NORMAL:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        int nextIndex = index + 1;
                        if (nextIndex >= playFileList.size()) {
                            mode = PlayerMode.STOP;
                            binding.localPlayer.stopPlay();
                            onFilesCouldBePlay();
                        } else {
                            // Auto-advance reuses the NEXT path: the thumbnail load stops the
                            // player, and the finish-stop listener then increments index.
                            mode = PlayerMode.NEXT;
                            showLoadingView();
                            createTempImage(playFileList.get(nextIndex), true);
                            return;
                        }
                    }
                    break;
                case NEXT:

                    break;
                case PREVIOUS:

                    break;
                case STOP:
                    break;
            }

        });

        // Once the current file has stopped, move on to the neighbouring file chosen by the mode.
        binding.localPlayer.setFinishStopListener(() -> {
            Log.i(TAG, "Player stop play finish called, mode type:" + mode.toString());
            switch (mode) {
                case NORMAL:

                    break;
                case NEXT:
                    // Past the end the increment is undone so onFilesCouldBePlay can still read
                    // playFileList.get(index): size 3 and index 2 go to 3 and back to 2.
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index = index + 1;
                        if (index < playFileList.size()) {
                            playFile(playFileList.get(index));
                        } else {
                            index = index - 1;
                            mode = PlayerMode.STOP;
                            dismissLoadingView();
                            onFilesCouldBePlay();
                        }
                    }
                    break;
                case PREVIOUS:
                    // Same undo at the start: index 0 goes to -1 and back to 0 before the dialog
                    // is shown.
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index = index - 1;
                        if (index < playFileList.size() && index >= 0) {
                            playFile(playFileList.get(index));
                        } else {
                            index = index + 1;
                            mode = PlayerMode.STOP;
                            dismissLoadingView();
                            onFilesCouldBePlay();
                        }
                    }
                    break;
                case STOP:
                    break;
            }
        });

        // Updates are posted to the main looper because they change views.
        binding.localPlayer.setOnSeekBarProgressUpdateListener((elapsedTime, totalDuration) -> new Handler(Looper.getMainLooper()).post(() -> {
            int oldValue = binding.playerProgressBar.getProgress();
            // Percent of the file played, e.g. 30000 of 120000 ms gives 25; values below the
            // current bar are ignored, and playFile resets the bar to 0 for each new file.
            int value = (int) (elapsedTime * 100 / totalDuration);
            if (value >= 0 && value >= oldValue) {
                binding.playerProgressBar.setProgress(value);
            }

            long totalDuration1 = totalDuration / 1000;
            binding.remainTime.setText(String.format("%02d:%02d", totalDuration1 / 60, totalDuration1 % 60));

            long elapsedTime1 = elapsedTime / 1000;
            binding.playTime.setText(String.format("%02d:%02d", elapsedTime1 / 60, elapsedTime1 % 60));
        }));
    }

    /**
     * Shows or hides the controls and the filename bar together, toggled by a single tap.
     */
    private void doOnViewTouchEvents() {
        if (binding.mainControlLayout.getVisibility() == View.VISIBLE) {
            binding.mainControlLayout.setVisibility(View.GONE);
            binding.filenameLayout.setVisibility(View.GONE);
        } else {
            binding.mainControlLayout.setVisibility(View.VISIBLE);
            binding.filenameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Double taps are not handled here.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onViewTap(View view, float posX, float posY) {
        doOnViewTouchEvents();
    }


    /**
     * Reloads the current file's thumbnail with true; its stop callback does nothing because mode
     * is already STOP. The clock and bar are then reset, and the dialog is shown unless it is
     * already open.
     */
    private void onFilesCouldBePlay() {
        binding.localPlayer.post(() -> {
            createTempImage(playFileList.get(index), true);
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playTime.setText(String.format("%02d:%02d", 0, 0));
            binding.playerProgressBar.setProgress(0);
            if (noFileDialog != null && !noFileDialog.isShowing()) {
                noFileDialog.show();
            }
        });


    }

    private void showLoadingView() {
        // Posted to the player view so it runs on the UI thread, after work posted earlier.
        binding.localPlayer.post(() -> binding.loadingImage.setVisibility(View.VISIBLE));
    }

    private void dismissLoadingView() {
        binding.localPlayer.post(() -> {
            binding.loadingImage.setVisibility(View.GONE);
            if (binding.snapImage.getVisibility() == View.VISIBLE) {
                // Starts the fade only if the thumbnail is still visible, not yet transparent and
                // not already fading.
                if (binding.snapImage.getAlpha() != 0 && !animator.isRunning()) {
                    animator.start();
                }
            }
        });
    }

    /**
     * Builds the recording path as <time>_Recording.db next to the <time>.png thumbnail, resets
     * the clock and progress to zero, then starts playback. Any exception is printed and the
     * loading view is hidden, so the play button can try again.
     */
    private void playFile(final LocalPlaybackGetter.PlaybackData playbackData) {
        LogUtils.d(TAG, "playFile select file time:" + playbackData.time);
        binding.localPlayer.post(() -> {
            try {
                binding.localPlayer.setPlaybackFile(new File(localPlaybackGetter.getPlaybackfilePath() + "/" + playbackData.time + "_Recording.db"));

                // The duration is read right after the file is set, so the total time shows before
                // playback starts.
                long totalDuration1 = binding.localPlayer.getDurationMs() / 1000;
                binding.remainTime.setText(String.format("%02d:%02d", totalDuration1 / 60, totalDuration1 % 60));
                binding.playTime.setText(String.format("%02d:%02d", 0, 0));
                binding.playerProgressBar.setProgress(0);
                binding.localPlayer.startPlay();
                binding.localPlayer.setLockDoubleClick(true);
            } catch (Exception e) {
                e.printStackTrace();
                binding.loadingImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the file's date and title, puts the thumbnail fully opaque over the player and loads
     * it with Glide. When isNextOrPrevious is true, both success and failure stop the player, so a
     * missing thumbnail does not block navigation.
     */
    private void createTempImage(final LocalPlaybackGetter.PlaybackData playbackData, final boolean isNextOrPrevious) {
        LogUtils.d(TAG, "createTempImage select file time:" + playbackData.time);
        showPlaybackTime(playbackData);

        File imgFile = new File(localPlaybackGetter.getPlaybackfilePath() + "/" + playbackData.time + ".png");
        binding.snapImage.setAlpha(1f);
        binding.snapImage.setVisibility(View.VISIBLE);
        Glide.with(binding.snapImage).load(imgFile).placeholder(R.drawable.empty_icon)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (isNextOrPrevious) {
                            binding.localPlayer.stopPlay();
                        }
                        // Returning false leaves Glide to update the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isNextOrPrevious) {
                            binding.localPlayer.stopPlay();
                        }
                        return false;
                    }
                }).into(binding.snapImage);

    }


    private void showPlaybackTime(final LocalPlaybackGetter.PlaybackData playbackData) {
        // Shows the record date, then a space, then the file title.
        binding.filenameText.setText(playbackData.recordDateData.getDateDataDate() + " " + playbackData.recordFileTitle);
    }

    /**
     * NORMAL is plain playback, NEXT and PREVIOUS mark a pending move after a stop, and STOP means
     * no follow-up.
     */
    public enum PlayerMode {
        NORMAL,
        NEXT,
        PREVIOUS,
        STOP
    }

    @Override
    public void onResume() {
        // Only logs; playback teardown happens in onStop.
        LogUtils.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        restoreScreenOrientation();
        // index and mode are reset before stopPlay so the listeners fired by that stop do nothing.
        // Navigation stays disabled until onCreateView runs again.
        index = -1;
        mode = PlayerMode.STOP;
        binding.localPlayer.stopPlay();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Only logs; the player was already stopped in onStop.
        LogUtils.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
