/*
 * Plays recorded local files one at a time inside a fragment, with a portrait control set and a
 * second "lap" control set that onConfigurationChanged shows in landscape. onCreateView copies the
 * file list from the LocalPlaybackGetter singleton, finds the clicked item from the shared view
 * model, shows its preview image and posts a delayed load. Moving between files takes two steps: a
 * mode is set and the target file's preview is loaded through Glide, whose callback calls
 * stopPlay; the player's stop-finished listener then shifts index and loads the file. The
 * start-play listener returns mode to NORMAL, and onStop saves index so onResume can restore it
 * and repost any load still pending.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.cydenex.mCamView2.databinding.LocalPlaybackFragmentBinding;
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

/**
 * Receives tap and double-tap callbacks from the player view through SimpleOnGestureListener,
 * registered in initPlayer. Callbacks that change views post their work to the main looper first.
 */
public class LocalPlaybackFragment extends Fragment implements SimpleOnGestureListener{
    private String TAG = "LocalPlaybackFragment";
    private LocalPlaybackFragmentBinding binding;
    private CalendarLocalPlaybackViewModel viewModel;
    /**
     * Singleton that supplies the full list of playable files and the folder holding each file's
     * recording and preview image.
     */
    private LocalPlaybackGetter localPlaybackGetter = LocalPlaybackGetter.getInstance();
    /**
     * A copy taken in onCreateView, so index stays tied to this snapshot even if the getter's own
     * list changes later.
     */
    private ArrayList<LocalPlaybackGetter.PlaybackData> playFileList;
    /**
     * Tells the player callbacks what to do after a stop or a file end: NEXT and PREVIOUS make the
     * stop-finished listener move one file, NORMAL lets an ended file advance on its own, and STOP
     * makes both listeners do nothing.
     */
    private PlayerMode mode = PlayerMode.NORMAL;
    /**
     * Position of the current file in playFileList. It is -1 when the clicked item is not in the
     * list or after onStop, and next, previous and the player callbacks then return early.
     */
    private int index = -1;
    /**
     * Last non-negative index saved by onStop, copied back by onResume while index is -1.
     */
    private int stoppedIndex = -1;
    /**
     * Posts delayed file loads on the main thread; onStop clears everything queued on it.
     */
    private final Handler playFileHandler = new Handler(Looper.getMainLooper());
    /**
     * The load still waiting on playFileHandler, or null once the playFile runnable has run, so
     * onResume reposts only a load that never started.
     */
    private Runnable playFileRunnable;
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True while the user has not paused; doPlayEvents flips it and a seek-bar drag clears it, so
     * the next play tap resumes.
     */
    private boolean isPlay = true;
    /**
     * Fades the preview image out once playback starts.
     */
    private ObjectAnimator animator;
    private AlertCustomDialog noFileDialog;
    /**
     * Set in initPlayer when the camera's model id is 230; onConfigurationChanged then swaps the
     * extra mode-button rows.
     */
    private boolean isIC360 = false;
    /**
     * True only between a seek-bar touch starting and ending, so progress set by the player's own
     * updates does not trigger a seek.
     */
    private boolean isTouching = false;
    /**
     * Flag flipped by onDoubleTap in portrait; it decides whether a portrait tap toggles the lap
     * controls or the portrait controls. Cleared on every configuration change.
     */
    private boolean isDoubleTap = false;
    /**
     * Set when a file load begins and cleared by the start-play listener; the player is handed its
     * value and onDoubleTap ignores taps while it is set.
     */
    private boolean lockDoubleClick = false;

    /**
     * Factory that stores the given bundle as arguments; getFragmentBundle later hands them out
     * once.
     */
    public static LocalPlaybackFragment newInstance(Bundle bundle) {
        LocalPlaybackFragment fragment = new LocalPlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns a copy of the arguments and clears the originals, so a second call gets an empty
     * bundle; with no arguments set it returns a new empty Bundle.
     */
    public Bundle getFragmentBundle() {
        if (getArguments()!=null){
            Bundle bundle = (Bundle) getArguments().clone();
            getArguments().clear();
            return bundle;
        }else {
            return new Bundle();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.local_playback_fragment,container,false);
        // Scoped to the parent fragment so the clicked item and camera info are shared with it;
        // the parent must exist.
        // The calendar page shares its view model: the calendar fragment as parent, or the calendar activity.
        viewModel = new ViewModelProvider(getParentFragment() != null ? getParentFragment() : requireActivity()).get(CalendarLocalPlaybackViewModel.class);

        //get current click item index
        playFileList = new ArrayList<>(localPlaybackGetter.getAllPlayFileList());
        // indexOf matches with equals; an item that is not found gives -1, after which next,
        // previous and automatic advance do nothing.
        index = playFileList.indexOf(viewModel.onItemClick.getValue());
        // Taken once here and refreshed in onConfigurationChanged; doOnViewTouchEvents uses it to
        // pick which control set a tap toggles.
        currentOrientation = getResources().getConfiguration().orientation;
        LogUtils.i(TAG,"found index:"+ index);

        // The init steps run before the first preview and load are posted, so the fade animator
        // and the player listeners exist before anything can call back.
        initAnimatorAndGetVideoViewSize();
        initPlayer();
        initSeekBar();
        initButtons();
        initDialog();

        // isNextOrPrevious false forces the preview fully visible and opaque, and its Glide
        // callback does not stop the player.
        createTempImage(viewModel.onItemClick.getValue(), false);
        // This wrapper runs after 400 ms and playFile then waits another 500 ms, so the first file
        // starts about 900 ms after the view is created; until the wrapper runs, onResume can
        // repost it.
        playFileRunnable = () -> playFile(viewModel.onItemClick.getValue());
        playFileHandler.postDelayed(playFileRunnable, 400);

        setScreenOrientation();
        // A clickable root consumes touches that reach it, so they do not fall through to views
        // beneath this fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Built once and reused by onFilesCouldBePlay; its OK button only hides the loading image.
     */
    private void initDialog() {
        noFileDialog = new AlertCustomDialog(getActivity())
                .setMessage(R.string.no_files_can_be_play)
                .setPositiveButton(R.string.ok,(dialog, which) -> binding.loadingImage.setVisibility(View.GONE))
                .setCancelButtonGone()
                .create();
    }

    /**
     * Phones follow the sensor while this fragment is open; tablets keep the orientation they had.
     */
    private void setScreenOrientation() {
        if (!SplashScreen.isTablet) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Called from onStop to lock phones back to portrait.
     */
    private void restoreScreenOrientation() {
        if (!SplashScreen.isTablet) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Both bars share one rule: a drag pauses playback, seeks live while the finger moves, and
     * leaves playback paused when released.
     */
    private void initSeekBar() {
        binding.playerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // Progress is read as a fraction of 100. With progress 25 and a 200000 ms
                    // file, seekValue is 0.25, playTime is 50 s and the label shows 00:50.
                    float seekValue = progress/(float)100;
                    binding.localPlayer.seekTo(seekValue);
                    int playTime = ( (int) (seekValue * binding.localPlayer.getDurationMs()))  /1000;
                    long second = playTime%60;
                    long minute = playTime/60;
                    binding.playTime.setText(String.format("%02d:%02d",minute, second));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing here and clearing isPlay keeps doPlayEvents in step, so its next tap
                // resumes instead of pausing.
                isPlay = false;
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.localPlayer.pause();
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar does not resume; the user taps play to continue.
                isTouching = false;
            }
        });

        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isTouching) {
                    // Same arithmetic as the portrait bar, written to the lap time label.
                    float seekValue = progress/(float)100;
                    binding.localPlayer.seekTo(seekValue);
                    int playTime = ( (int) (seekValue * binding.localPlayer.getDurationMs()))  /1000;
                    long second = playTime%60;
                    long minute = playTime/60;
                    binding.lapPlayTime.setText(String.format("%02d:%02d",minute, second));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Same pause and touch lock as the portrait bar, updating both play icons.
                isPlay = false;
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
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
     * One-second linear fade of the preview image from opaque to transparent; whether it ends or
     * is cancelled, the image is then hidden.
     */
    private void initAnimatorAndGetVideoViewSize() {
        animator = ObjectAnimator.ofFloat(binding.snapImage, "alpha", 1f, 0.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
        // Each control exists once per control set, and both copies call the same handler so the
        // sets behave alike.
        binding.playerPrev.setOnClickListener(view -> doPlayPrevious());
        binding.lapPlayerPrev.setOnClickListener(view -> doPlayPrevious());

        binding.playerNext.setOnClickListener(view -> doPlayNext());
        binding.lapPlayerNext.setOnClickListener(view -> doPlayNext());

        //Play Control
        //Play Button
        binding.playerPlay.setOnClickListener(view -> doPlayEvents());
        binding.lapPlayerPlay.setOnClickListener(view -> doPlayEvents());

        // The snapshot goes to external storage under DCIM/<app label>/<camera name>/local/ with a
        // 15-character yyyyMMdd_HHmmss stamp and .png; the folder is created first if missing.
        binding.playerSnapshot.setOnClickListener(view -> {
            if (Utility.isExternalStorageAvailable()){
                final Context contextWrapper = binding.playerSnapshot.getContext().getApplicationContext();
                StringBuilder dir = new StringBuilder();
                dir.append(Environment.getExternalStorageDirectory().getPath());
                dir.append("/DCIM/");
                dir.append(AppUtils.getAppLable(contextWrapper));
                dir.append("/");
                dir.append(viewModel.getCameraInfo().getName());
                dir.append("/local/");
                File dirfile = new File(dir.toString());
                if (!dirfile.exists()){
                    dirfile.mkdirs();
                }
                // The stamp has one-second resolution, so two snapshots taken within the same
                // second get the same file name.
                CharSequence timstamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
                String filename = dir + timstamp.toString() + ".png";
                binding.localPlayer.snapshot(filename);
                // new Handler() binds to the calling thread's looper; click listeners run on the
                // main thread, so the scan notice is posted there.
                Handler handler = new Handler();
                // The media scanner is told of the file 1.5 s after snapshot is called rather than
                // straight away.
                handler.postDelayed(() -> new MediaScannerNotifier(contextWrapper, filename,null), 1500);
            } else {
                Toast.makeText(getActivity(),getString(R.string.please_insert_an_sd_card),Toast.LENGTH_SHORT).show();
            }
        });

        binding.lapPlayerSnapshot.setOnClickListener(view -> {
            // Same path and delayed scan as the portrait snapshot button.
            if (Utility.isExternalStorageAvailable()){
                final Context contextWrapper = binding.playerSnapshot.getContext().getApplicationContext();
                StringBuilder dir = new StringBuilder();
                dir.append(Environment.getExternalStorageDirectory().getPath());
                dir.append("/DCIM/");
                dir.append(AppUtils.getAppLable(contextWrapper));
                dir.append("/");
                dir.append(viewModel.getCameraInfo().getName());
                dir.append("/local/");
                File dirfile = new File(dir.toString());
                if (!dirfile.exists()){
                    dirfile.mkdirs();
                }
                CharSequence timstamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
                String filename = dir + timstamp.toString() + ".png";
                binding.localPlayer.snapshot(filename);
                Handler handler = new Handler();
                handler.postDelayed(() -> new MediaScannerNotifier(contextWrapper, filename,null), 1500);
            } else {
                Toast.makeText(getActivity(),getString(R.string.please_insert_an_sd_card),Toast.LENGTH_SHORT).show();
            }
        });

        binding.disconnect.setOnClickListener(view -> {
            // STOP is set before stopPlay so the stop-finished listener does nothing;
            // callBackEvent is then raised on the shared view model.
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            viewModel.callBackEvent();
        });

        binding.lapDisconnect.setOnClickListener(view -> {
            mode = PlayerMode.STOP;
            binding.localPlayer.stopPlay();
            viewModel.callBackEvent();
        });

        // ACTION_DOWN toggles the controls; returning false leaves the event unconsumed, so it
        // still reaches other handlers.
        binding.topView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.topFilenameLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                doOnViewTouchEvents();
            }
            return false;
        });

        binding.bottomControlLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                doOnViewTouchEvents();
            }
            return false;
        });

        // Mode buttons are wired only for model id 230. Three rows (plain, Lap and Vert names)
        // each map to modes 0 to 4, and all call changeViewMode so every row shows the same
        // selection.
        if (viewModel.getCameraInfo().getModel_id() == 230) {
            binding.viewOneOBtn.setOnClickListener(v -> {
                changeViewMode(0);
            });

            binding.viewFourRBtn.setOnClickListener(v -> {
                changeViewMode(1);
            });

            binding.viewOnePBtn.setOnClickListener(v -> {
                changeViewMode(2);
            });

            binding.viewTwoPBtn.setOnClickListener(v -> {
                changeViewMode(3);
            });

            binding.viewWallBtn.setOnClickListener(v -> {
                changeViewMode(4);
            });



            binding.viewOneOLapBtn.setOnClickListener(v -> {
                changeViewMode(0);
            });

            binding.viewFourRLapBtn.setOnClickListener(v -> {
                changeViewMode(1);
            });

            binding.viewOnePLapBtn.setOnClickListener(v -> {
                changeViewMode(2);
            });

            binding.viewTwoPLapBtn.setOnClickListener(v -> {
                changeViewMode(3);
            });

            binding.viewWallLapBtn.setOnClickListener(v -> {
                changeViewMode(4);
            });



            binding.viewOneOVertBtn.setOnClickListener(v -> {
                changeViewMode(0);
            });

            binding.viewFourRVertBtn.setOnClickListener(v -> {
                changeViewMode(1);
            });

            binding.viewOnePVertBtn.setOnClickListener(v -> {
                changeViewMode(2);
            });

            binding.viewTwoPVertBtn.setOnClickListener(v -> {
                changeViewMode(3);
            });

            binding.viewWallVertBtn.setOnClickListener(v -> {
                changeViewMode(4);
            });

            // 1O, 4R have show global view or not.
            binding.viewGlobalBtn.setOnClickListener(v -> {
                // The global-view toggle applies only in modes 0 and 1; other modes ignore the
                // tap. changeViewMode is rerun with the current mode to refresh every button's
                // icon.
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1)
                    return;

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());

                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalLapBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1)
                    return;

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());

                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });

            binding.viewGlobalVertBtn.setOnClickListener(v -> {
                if (binding.localPlayer.getCurrentViewMode() != 0 && binding.localPlayer.getCurrentViewMode() != 1)
                    return;

                binding.localPlayer.setShowGlobalView(!binding.localPlayer.isShowGlobalView());

                changeViewMode(binding.localPlayer.getCurrentViewMode());
            });
        }
    }

    /**
     * Resets all fifteen mode buttons to their selector images, then marks the chosen mode on each
     * of the three rows so they agree. A mode outside 0 to 4 leaves none marked but is still
     * passed to the player, which is changed last, after the icons.
     */
    private void changeViewMode(int index) {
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

        switch (index) {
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

        // The global button shows only for modes 0 and 1; INVISIBLE keeps its layout space so the
        // row does not shift.
        if (index == 0 || index == 1) {
            binding.viewGlobalBtn.setVisibility(View.VISIBLE);
            binding.viewGlobalLapBtn.setVisibility(View.VISIBLE);
            binding.viewGlobalVertBtn.setVisibility(View.VISIBLE);
        }
        else {
            binding.viewGlobalBtn.setVisibility(View.INVISIBLE);
            binding.viewGlobalLapBtn.setVisibility(View.INVISIBLE);
            binding.viewGlobalVertBtn.setVisibility(View.INVISIBLE);
        }

        // The global icon follows the player's current global-view flag, which the global buttons
        // flip before calling here.
        if (binding.localPlayer.isShowGlobalView()) {
            binding.viewGlobalBtn.setImageResource(R.drawable.global_view_on);
            binding.viewGlobalLapBtn.setImageResource(R.drawable.global_view_on);
            binding.viewGlobalVertBtn.setImageResource(R.drawable.global_view_on);
        }
        else {
            binding.viewGlobalBtn.setImageResource(R.drawable.globalview_selector);
            binding.viewGlobalLapBtn.setImageResource(R.drawable.globalview_selector);
            binding.viewGlobalVertBtn.setImageResource(R.drawable.globalview_selector);
        }

        binding.localPlayer.changeViewMode(index);
    }

    /**
     * Define Play Events
     */
    private void doPlayEvents() {

        // Taps are refused with a toast while the loading image is showing.
        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            ToastUtil.getInstance().showToast(getActivity(), R.string.Loading);
            return;
        }

        // If a video is playing, the icon is set from isPlay before it flips: with isPlay true the
        // icon becomes play, the player pauses and isPlay becomes false. Otherwise the file at
        // index is loaded again from the start.
        if (binding.localPlayer.isPlayingVideo()){
           changePlayerPlayIcon();
            if (isPlay) {
                binding.localPlayer.pause();
            } else {
                binding.localPlayer.resume();
            }
            isPlay = !isPlay;
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            showLoadingView();
            playFile(playFileList.get(index));
        }
    }

    /**
     * Define Next Playback Events
     */
    private void doPlayNext() {
        //set player mode to PlayerMode.NEXT,
        //when the stop finish callback returns, the player changes to the next file
        mode = PlayerMode.NEXT;

        if (playFileList == null || playFileList.size() <= 0)
            return;

        if (index < 0)
            return;

        // With a next file, only its preview is loaded here; the Glide callback calls stopPlay and
        // the stop-finished listener, seeing NEXT, moves index and starts the file. For example,
        // index 1 of 3 files loads the preview of index 2.
        if (index + 1 < playFileList.size()){
            showLoadingView();
            createTempImage(playFileList.get(index+1), true);
            resetPlayButton();
        } else {
            mode = PlayerMode.NORMAL;
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playerTimeLayout.setVisibility(View.VISIBLE);
            binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
            binding.localPlayer.pause();
            onFilesCouldBePlay();
        }
    }

    /**
     * Define Previous Playback Events
     */
    private void doPlayPrevious() {
        //set player mode to PlayerMode.PREVIOUS
        //when the stop finish callback returns, the player changes to the previous file
        mode = PlayerMode.PREVIOUS;

        if (playFileList == null || playFileList.size() <= 0)
            return;

        if (index < 0)
            return;

        // The lower bound decides this branch: at index 0 there is no earlier file and the else
        // branch runs.
        if (index - 1 < playFileList.size() &&
                index - 1 >= 0){
            showLoadingView();
            createTempImage(playFileList.get(index-1), true);
            resetPlayButton();
        } else {
            mode = PlayerMode.NORMAL;
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.playerTimeLayout.setVisibility(View.VISIBLE);
            binding.lapPlayerTimeLayout.setVisibility(View.VISIBLE);
            binding.localPlayer.pause();
            onFilesCouldBePlay();
        }
    }

    /**
     * The new file will play, so isPlay is reset and both icons show pause.
     */
    private void resetPlayButton() {
        isPlay = true;
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
    }

    /**
     * change player play button icon
     */
    private void changePlayerPlayIcon() {
        // Icons show the state after the coming flip: while playing (isPlay true) they switch to
        // the play image.
        if (isPlay){
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
        } else {
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        }
    }

    private void initPlayer() {
        //Check is IC360 camera
        if (viewModel.getCameraInfo().getModel_id() == 230) {
            isIC360 = true;
            // The player takes a weight of 0.6 in its parent; the cast works only when the
            // player's layout params are LinearLayout params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.localPlayer.getLayoutParams();
            params.weight = 0.6f;
            binding.localPlayer.setLayoutParams(params);

            binding.localPlayer.setPlayFishEyeMode();
            binding.ic360ModeLayout.setVisibility(View.VISIBLE);
            binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);
        }
        // Taps and double taps on the player arrive at onViewTap and onDoubleTap.
        binding.localPlayer.setGestureListener(this);
        // If the decoder cannot start, a dialog is shown whose OK leaves playback the same way the
        // disconnect buttons do.
        binding.localPlayer.setCodecInitErrorListener(() -> {
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setMessage(com.cydenex.mCamView2.R.string.check_high_resolution_msg);
            dialog.setCancelButtonGone();
            dialog.setPositiveButton(com.cydenex.mCamView2.R.string.ok, (dialog1, which) -> {
                mode = PlayerMode.STOP;
                binding.localPlayer.stopPlay();
                viewModel.callBackEvent();
            }).create().show();
        });
        // Fires when a file actually begins: double taps are unlocked, loading is hidden (which
        // starts the preview fade) and any NEXT or PREVIOUS switch is complete, so mode returns to
        // NORMAL.
        binding.localPlayer.setStartPlayListener(() -> {
            LogUtils.i(TAG,"Player start play called, mode type:"+ mode.toString());
            lockDoubleClick = false;
            binding.localPlayer.setLockDoubleClick(lockDoubleClick);
            dismissLoadingView();
            if (mode.ordinal() != PlayerMode.NORMAL.ordinal()){
                mode = PlayerMode.NORMAL;
                LogUtils.i(TAG,"Player start play change mode type to:"+ mode.toString());
            }
        });

        // Reached when a file plays to its end, and only NORMAL advances: with a next file it sets
        // NEXT and loads that file's preview, whose Glide callback stops the player and hands off
        // to the stop-finished listener. On the last file it sets STOP, pauses and shows the
        // dialog.
        binding.localPlayer.setFileFinishListener(() -> {
            Log.i(TAG,"Player file finish called, mode type:"+ mode.toString());
            switch (mode) {
                case NORMAL:
                    if (playFileList == null || playFileList.size() <= 0)
                        return;

                    if (index < 0)
                        return;

                    if (index + 1 < playFileList.size()){
                        mode = PlayerMode.NEXT;
                        showLoadingView();
                        createTempImage(playFileList.get(index+1), true);
                    } else {
                        mode = PlayerMode.STOP;
                        binding.localPlayer.pause();
                        onFilesCouldBePlay();
                    }
                    break;
                default:
                    break;
            }
        });

        // Second half of each switch. NEXT and PREVIOUS move index by one and load that file; if
        // the move leaves the list, index is put back, mode becomes STOP and the dialog is shown.
        // With 3 files and index 2, NEXT makes index 3, which fails the bound, so index returns to
        // 2. NORMAL and STOP do nothing.
        binding.localPlayer.setFinishStopListener(() -> {
            Log.i(TAG,"Player stop play finish called, mode type:"+ mode.toString());
            switch (mode){
                case NEXT:
                    if (playFileList == null || playFileList.size() <= 0)
                        return;

                    if (index < 0)
                        return;

                    index++;
                    if (index < playFileList.size()){
                        playFile(playFileList.get(index));
                    } else {
                        index--;
                        mode = PlayerMode.STOP;
                        dismissLoadingView();
                        onFilesCouldBePlay();
                    }
                    break;

                case PREVIOUS:
                    if (playFileList == null || playFileList.size() <= 0)
                        return;

                    if (index < 0)
                        return;

                    index--;
                    if (index < playFileList.size() &&
                            index >= 0){
                        playFile(playFileList.get(index));
                    } else {
                        index++;
                        mode = PlayerMode.STOP;
                        dismissLoadingView();
                        onFilesCouldBePlay();
                    }

                    break;
                default:
                    break;
            }
        });

        // Progress reports are posted to the main looper before any view is touched.
        binding.localPlayer.setOnSeekBarProgressUpdateListener((playTime, totalTime) -> {
            // Updating progress bar
            new Handler(Looper.getMainLooper()).post(() -> {

                //update progressbar with seekbar
                int current = Math.min(binding.playerProgressBar.getProgress(), binding.lapPlayerProgressBar.getProgress());
                // The multiply is done in long to avoid int overflow. With playTime 90000 ms and
                // totalTime 180000 ms the progress is 50.
                int progress = (int)(((long)100 * playTime) / totalTime);
                if (progress >= 0 && progress >= current){
                    binding.playerProgressBar.setProgress(progress);
                    binding.lapPlayerProgressBar.setProgress(progress);
                }

                //Set remain time and play time
                long totalSeconds = totalTime / 1000;
                // remainTime is filled with the total length, not the time left: 125000 ms shows
                // 02:05.
                binding.remainTime.setText(String.format("%02d:%02d", totalSeconds/60,totalSeconds%60));
                binding.lapRemainTime.setText(String.format("%02d:%02d", totalSeconds/60,totalSeconds%60));
                long playSeconds = playTime / 1000;
                // Elapsed time uses the same minutes:seconds layout; minutes are not capped, so
                // 3600 s shows 60:00.
                binding.playTime.setText(String.format("%02d:%02d", playSeconds/60,playSeconds%60));
                binding.lapPlayTime.setText(String.format("%02d:%02d", playSeconds/60,playSeconds%60));
            });
        });
    }

    /**
     * On a phone in landscape a tap toggles the lap controls. Otherwise isDoubleTap picks the set:
     * true toggles the lap controls, false the portrait controls and file name.
     */
    private void doOnViewTouchEvents() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !SplashScreen.isTablet){
            if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE){
                binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isDoubleTap){
                if (binding.lapMainControlLayout.getVisibility() == View.VISIBLE){
                    binding.lapMainControlLayout.setVisibility(View.INVISIBLE);
                    binding.lapFilenameLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.lapMainControlLayout.setVisibility(View.VISIBLE);
                    binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.mainControlLayout.getVisibility() == View.VISIBLE){
                    binding.mainControlLayout.setVisibility(View.INVISIBLE);
                    binding.filenameLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.mainControlLayout.setVisibility(View.VISIBLE);
                    binding.filenameLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
       doOnViewTouchEvents();
    }

    /**
     * Ignored, returning true, in landscape, while loading, before the video resolution is known,
     * or while a load holds the lock. Otherwise isDoubleTap flips: false moves visible portrait
     * controls to the lap set and hides the top and bottom views; true moves visible lap controls
     * back, shows those views and resets the video view.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        if (!binding.localPlayer.hasVideoResolution()) {
            LogUtils.e(TAG, "onDoubleTap: cannot get video resolution return...");
            return true;
        }

        if (lockDoubleClick) {
            LogUtils.e(TAG, "onDoubleTap: is locked return...");
            return true;
        }

        isDoubleTap = !isDoubleTap;

        if (!isDoubleTap){
            if (binding.filenameLayout.getVisibility() == View.VISIBLE){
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
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE){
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

        // false is returned after a handled double tap, unlike the early exits which return true.
        return false;
    }

    /**
     * Runs on the main looper when nothing more can play. Unless index is the last file, the
     * current file's preview is reloaded with isNextOrPrevious true, so its Glide callback also
     * stops the player. Play icons show play, isPlay is cleared and the shared dialog is shown if
     * not already up.
     */
    private void onFilesCouldBePlay() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (index != playFileList.size() - 1) createTempImage(playFileList.get(index), true);
            binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            isPlay = false;

            if (noFileDialog != null) {
                if (!noFileDialog.isShowing()) {
                    noFileDialog.show();
                }
            }
        });
    }

    /**
     * Posted to the main looper; loading visibility also gates doPlayEvents and onDoubleTap.
     */
    private void showLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> binding.loadingImage.setVisibility(View.VISIBLE));
    }

    /**
     * Hides loading, then fades the preview if it is still visible and not yet transparent; a fade
     * already running is not restarted.
     */
    private void dismissLoadingView() {
        new Handler(Looper.getMainLooper()).post(() -> {
            binding.loadingImage.setVisibility(View.GONE);
            //fadeout animation
            if (binding.snapImage.getVisibility() == View.VISIBLE && binding.snapImage.getAlpha() != 0.f) {
                if (!animator.isRunning()) animator.start();
            }
        });
    }

    /**
     * Locks double taps, then stores the new load in playFileRunnable and posts it after 500 ms.
     */
    private void playFile(LocalPlaybackGetter.PlaybackData data){
        LogUtils.d(TAG, "playFile select file time:" + data.time);
        lockDoubleClick = true;

        playFileRunnable = () -> {
            // Cleared first so a later onResume does not repost a load that has already started.
            playFileRunnable = null;
            try {
                // The recording is read from <playback folder>/<time>_Recording.db;
                // createTempImage reads the preview from the same folder and time with .png.
                binding.localPlayer.setPlaybackFile(new File(localPlaybackGetter.getPlaybackfilePath()+"/"+data.time+"_Recording.db"));
                // Duration in whole seconds fills remainTime; the elapsed label and both bars
                // restart at zero.
                long playTime = binding.localPlayer.getDurationMs() / 1000;
                long second = playTime%60;
                long minute = playTime/60;
                binding.remainTime.setText(String.format("%02d:%02d",minute, second));
                binding.playTime.setText(String.format("%02d:%02d",0, 0));
                binding.playerProgressBar.setProgress(0);
                binding.lapPlayerProgressBar.setProgress(0);
                binding.localPlayer.startPlay();

                //Last file need pause
                if (index == playFileList.size() - 1){
                    binding.localPlayer.setLastedFileNeedPause();
                }

                // Mode icons are refreshed from the player's current mode once the new file has
                // started.
                if (viewModel.getCameraInfo().getModel_id() == 230)
                    changeViewMode(binding.localPlayer.getCurrentViewMode());

                // The player receives the lock while it is still set; the start-play listener
                // clears it.
                binding.localPlayer.setLockDoubleClick(lockDoubleClick);

            } catch (Exception e1) {
                // A failed load is logged and the loading view is hidden so the play button can
                // try again.
                e1.printStackTrace();
                binding.loadingImage.setVisibility(View.GONE);
            }
        };
        playFileHandler.postDelayed(playFileRunnable, 500);
    }

    /**
     * Shows the file's title and loads its preview <playback folder>/<time>.png into the snap
     * image, with a placeholder while loading.
     */
    private void createTempImage(LocalPlaybackGetter.PlaybackData data, boolean isNextOrPrevious) {
        LogUtils.d(TAG, "createTempImage select file time:" + data.time);

        showPlaybackTime(data);

        File file = new File(localPlaybackGetter.getPlaybackfilePath()+"/"+data.time+".png");
        // Only the first open forces the image opaque and visible; switches leave its visibility
        // and alpha as they are.
        if (!isNextOrPrevious){
            binding.snapImage.setAlpha(1f);
            binding.snapImage.setVisibility(View.VISIBLE);
        }
        Glide.with(binding.snapImage)
                .load(file)
                .placeholder(R.drawable.empty_icon)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // For switches, both success and failure call stopPlay, so a missing
                        // preview does not block the move; returning false lets Glide handle the
                        // image or error as usual.
                        if (isNextOrPrevious) binding.localPlayer.stopPlay();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isNextOrPrevious) binding.localPlayer.stopPlay();
                        return false;
                    }
                })
                .into(binding.snapImage);
    }

    /**
     * Both control sets show the record date and title, joined by a space.
     */
    private void showPlaybackTime(LocalPlaybackGetter.PlaybackData data) {
        binding.filenameText.setText(data.recordDateData.getDateDataDate()+" "+data.recordFileTitle);
        binding.lapFilenameText.setText(data.recordDateData.getDateDataDate()+" "+data.recordFileTitle);
    }

    /**
     * Rebuilds the layout for the new orientation: isDoubleTap and the video view are reset, and
     * the control set is carried over, so controls that were shown stay shown in the other set and
     * hidden ones stay hidden.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        currentOrientation = getResources().getConfiguration().orientation;
        isDoubleTap = false;
        binding.localPlayer.resetVideoView();
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            // The isIC360 rows swap too: the Lap row in landscape, the vertical row in portrait.
            if (isIC360) {
                binding.ic360ModeVerticalLayout.setVisibility(View.GONE);
                binding.ic360ModeLapLayout.setVisibility(View.VISIBLE);
            }
            if (binding.filenameLayout.getVisibility() == View.VISIBLE){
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
            LogUtils.v(TAG,"Landscape !!!");
        } else {
            if (isIC360) {
                binding.ic360ModeVerticalLayout.setVisibility(View.VISIBLE);
                binding.ic360ModeLapLayout.setVisibility(View.GONE);
            }
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE){
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                // Hidden portrait controls use INVISIBLE, which keeps their space.
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }
            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            LogUtils.v(TAG,"Portrait !!!");
        }
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        // index is restored from stoppedIndex only when onStop has cleared it.
        if (index < 0 && stoppedIndex >= 0) index = stoppedIndex;
        // A pending load is removed and posted again with a fresh 500 ms delay, so it is queued
        // once.
        if (playFileRunnable != null) {
            playFileHandler.removeCallbacks(playFileRunnable);
            playFileHandler.postDelayed(playFileRunnable, 500);
        }
    }

    /**
     * Locks phones back to portrait, drops queued loads, saves index and sets it to -1 with mode
     * STOP, so stop and finish callbacks that arrive after stopPlay return early or do nothing.
     */
    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
        restoreScreenOrientation();
        // A file load still pending is held back until onResume posts it again.
        playFileHandler.removeCallbacksAndMessages(null);
        if (index >= 0) stoppedIndex = index;
        index = -1;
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

    /**
     * NORMAL means playing or idle, NEXT and PREVIOUS mark a switch waiting for the player's stop
     * to finish, and STOP means leaving or nothing left to play.
     */
    public enum PlayerMode{
        NORMAL,
        NEXT,
        PREVIOUS,
        STOP;
    }
}
