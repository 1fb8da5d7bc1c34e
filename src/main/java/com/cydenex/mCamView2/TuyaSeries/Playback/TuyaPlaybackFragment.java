/*
 * Plays back one recorded clip chosen from a shared list, and lets the user step to neighbouring
 * clips, pause or resume, take a snapshot and show or hide the controls. onCreateView copies the
 * singleton getter's full file list, finds the clicked item from the activity-scoped view model,
 * and takes the getter's function manager, registering itself for its gesture and double-tap
 * callbacks. The first onResume starts playback of the clicked item, while every onResume hands
 * the video view to the manager. Two control sets exist, a portrait set and a "lap" set used in
 * landscape or after a double tap, and onConfigurationChanged and onDoubleTap move visibility
 * between them. While shown, the fragment lets the sensor choose orientation, and in onStop it
 * requests portrait again.
 */
package com.cydenex.mCamView2.TuyaSeries.Playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.TuyaPlaybackFragmentBinding;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.TuyaPlaybackViewModel;

import java.util.ArrayList;

public class TuyaPlaybackFragment extends SVFragment implements
        TuyaPlaybackFunctionManager.SimpleOnGestureListener,
        TextureViewScaler.OnDoubleTapPosition {

    private String TAG = "TuyaPlaybackFragment";

    //Tuya
    TuyaPlaybackFunctionManager tuyaPlaybackFunctionManager;
    /**
     * Shared singleton; onCreateView reads its list and its function manager, so initTuyaConnect
     * must have built that manager before this fragment is created.
     */
    private TuyaPlaybackGetter tuyaPlaybackGetter = TuyaPlaybackGetter.getInstance();

    private TuyaPlaybackFragmentBinding binding;
    private TuyaPlaybackViewModel viewModel;

    /**
     * Snapshot of the getter's full list taken in onCreateView; prev and next step through this
     * copy, so later changes to the getter's list do not move through it.
     */
    private ArrayList<TuyaPlaybackFunctionManager.TuyaPlaybackData> playFileList;
    /**
     * Position of the playing clip in playFileList, or -1 when the clicked item was not found
     * there, which turns prev and next into no-ops.
     */
    private int index = -1;

    private AudioManager audioManager;
    private String camId, camName;
    /**
     * Set on the first onResume so that the clicked item is started once and not again on later
     * resumes.
     */
    private boolean startPlay = false;
    /**
     * Updated only in onConfigurationChanged and read by doOnViewTouchEvents to pick which control
     * set a tap toggles.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    private AlertCustomDialog disconnectDialog;
    /**
     * Last position reported by the scaler; only its sign is used, to pick the shift direction
     * after entering double-tap mode.
     */
    private int position = 0;
    /**
     * Toggled by onDoubleTap in portrait; while true, single taps toggle the lap controls instead
     * of the portrait ones.
     */
    private boolean isDoubleTap = false;

    public static TuyaPlaybackFragment newInstance(Bundle bundle) {
        TuyaPlaybackFragment fragment = new TuyaPlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Bundle getFragmentBundle() {
        // Hands out a clone of the arguments and then clears the originals, so a later call, for
        // example when the view is created again, gets an empty bundle.
        if (getArguments() != null) {
            Bundle copy = (Bundle) getArguments().clone();
            getArguments().clear();
            return copy;
        }
        return new Bundle();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tuya_playback_fragment, container, false);
        // Scoped to the activity, so the onItemClick value set by the list rows is visible here.
        viewModel = new ViewModelProvider(getActivity()).get(TuyaPlaybackViewModel.class);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        Bundle b = getFragmentBundle();
        camId = b.getString("tuya_CamId");
        camName = b.getString("tuya_Name");

        // The clicked item must already be set on the view model; its fields are read below to
        // fill the title.
        TuyaPlaybackFunctionManager.TuyaPlaybackData clickItem = viewModel.onItemClick.getValue();
        playFileList = new ArrayList<>(tuyaPlaybackGetter.allFileListArray);
        // indexOf matches by equals and gives -1 when the item is not in the copied list.
        index = playFileList.indexOf(clickItem);

        tuyaPlaybackFunctionManager = tuyaPlaybackGetter.tuyaPlaybackFunctionManager;
        tuyaPlaybackFunctionManager.setSimpleOnGestureListener(this);
        tuyaPlaybackFunctionManager.setDoubleTapPosition(this);

        LogUtils.i(TAG, "found index:" + index);

        // A clickable root consumes touches, so they do not fall through to views behind this
        // fragment.
        binding.getRoot().setClickable(true);
        // Each action has a portrait button and a lap button that call the same method, so both
        // sets behave alike.
        binding.disconnect.setOnClickListener(v -> {
            finish();
        });
        binding.lapDisconnect.setOnClickListener(v -> {
            finish();
        });
        binding.playerPlay.setOnClickListener(v -> {
            pauseOrResume();
        });
        binding.lapPlayerPlay.setOnClickListener(v -> {
            pauseOrResume();
        });
        binding.playerPrev.setOnClickListener(v -> {
            doPlayPrevious();
        });
        binding.lapPlayerPrev.setOnClickListener(v -> {
            doPlayPrevious();
        });
        binding.playerNext.setOnClickListener(v -> {
            doPlayNext();
        });
        binding.lapPlayerNext.setOnClickListener(v -> {
            doPlayNext();
        });

        // The title is the record's date, a space and the file title, written into both label sets
        // so that switching sets needs no update.
        binding.filenameText.setText(clickItem.recordDateData.getDateDataDate() + " " + clickItem.recordFileTitle);
        binding.lapFilenameText.setText(clickItem.recordDateData.getDateDataDate() + " " + clickItem.recordFileTitle);

        Log.e(TAG,"camId = " + camId);
        Log.e(TAG,"tuya_Name = " + camName);

        tuyaPlaybackFunctionManager.setCamName(camName);
        // Snapshot outcome is reported only by a short toast, with no retry.
        binding.playerSnapshot.setOnClickListener(view -> tuyaPlaybackFunctionManager.snapShotClick(new TuyaPlaybackFunctionManager.CallbackSnapShot() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "snapShot onSuccess", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(getActivity(), "snapShot fail", Toast.LENGTH_SHORT).show();
            }
        }));

        // The dialog is built once here so that a playback failure only has to show it.
        initDialogs();
        setScreenOrientation();
        return binding.getRoot();
    }

    private void initDialogs(){
        // Confirming fires the view model's back event rather than calling finish directly.
        disconnectDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.error)
                .setMessage(R.string.disconnect)
                .setPositiveButton(R.string.ok, (dialog, which) -> viewModel.onBackClickEvent.call())
                .setCancelButtonGone()
                .create();
    }

    /**
     * Steps one clip back. From index 3 it plays clip 2. From index 0 the index becomes -1, fails
     * the range check, is restored to 0, and the no-files warning is shown.
     */
    private void doPlayPrevious() {
        if (null == playFileList || playFileList.size() <= 0) {
            return;
        }
        if (index < 0) {
            return;
        }
        index--;
        if (index < playFileList.size() && index >= 0) {
            // A new clip shows the loading image until onStartPlayback hides it, and the play
            // buttons are reset to the pause icon.
            startPlayback(playFileList.get(index));
            binding.loadingImage.setVisibility(View.VISIBLE);
            resetPlayButton();
        } else {
            index++;
            onFilesCouldBePlay();
        }
    }

    /**
     * Steps one clip forward. With 5 clips and index 4 the index becomes 5, which is not below the
     * size, so it goes back to 4 and the warning is shown.
     */
    private void doPlayNext() {
        if (null == playFileList || playFileList.size() <= 0) {
            return;
        }
        if (index < 0) {
            return;
        }
        index++;
        if (index < playFileList.size()) {
            startPlayback(playFileList.get(index));
            binding.loadingImage.setVisibility(View.VISIBLE);
            resetPlayButton();
        } else {
            index--;
            onFilesCouldBePlay();
        }
    }

    /**
     * Posted to the main looper so the dialog is built and shown on the UI thread; its OK button
     * also hides the loading image.
     */
    private void onFilesCouldBePlay() {
        new Handler(Looper.getMainLooper()).post(() -> new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.no_files_can_be_play)
                .setPositiveButton(R.string.ok, (dialog, which) -> binding.loadingImage.setVisibility(View.GONE))
                .setCancelButtonGone()
                .create().show());
    }

    /**
     * A newly started clip is playing, so both play buttons show the pause icon, and both time
     * layouts are hidden, keeping their space.
     */
    private void resetPlayButton() {
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.playerTimeLayout.setVisibility(View.INVISIBLE);
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.lapPlayerTimeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The manager decides whether to pause or resume; success swaps the icon in both sets (paused
     * shows play, resumed shows pause), and a failure leaves the icons unchanged.
     */
    public void pauseOrResume() {
        tuyaPlaybackFunctionManager.pauseOrResume(new TuyaPlaybackFunctionManager.CallbackPauseOrResume() {
            @Override
            public void onPauseSuccess() {
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            }

            @Override
            public void onPauseFail() {
            }

            @Override
            public void onResumeSuccess() {
                binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
                binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            }

            @Override
            public void onResumeFail() {
            }
        });
    }

    /**
     * Plays the clip between its start and end time; on start both labels are updated and the
     * loading image is hidden, and when a file finishes it is only logged, with no move to the
     * next clip.
     */
    public void startPlayback(TuyaPlaybackFunctionManager.TuyaPlaybackData currentTuyaPlaybackData) {
        tuyaPlaybackFunctionManager.startPlayBack(currentTuyaPlaybackData.startTime, currentTuyaPlaybackData.endTime, new TuyaPlaybackFunctionManager.CallbackStartPlayBack() {
            @Override
            public void onStartPlayback() {
                LogUtils.d(TAG, "onStartPlayback");
                binding.filenameText.setText(currentTuyaPlaybackData.recordDateData.getDateDataDate() + " " + currentTuyaPlaybackData.recordFileTitle);
                binding.lapFilenameText.setText(currentTuyaPlaybackData.recordDateData.getDateDataDate() + " " + currentTuyaPlaybackData.recordFileTitle);
                binding.loadingImage.setVisibility(View.GONE);
            }

            @Override
            public void onFailPlayback() {
                // The failure callback may come off the UI thread, so showing the dialog is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    disconnectDialog.show();
                });
                LogUtils.e(TAG, "onFailPlayback");
            }

            @Override
            public void onFileFinish() {
                LogUtils.d(TAG, "onFileFinish");
            }
        });
    }


    @Override
    public void onStop() {
        // Requests portrait again when leaving, undoing the sensor orientation asked for while
        // shown.
        restoreScreenOrientation();
        LogUtils.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        super.onResume();
        setScreenOrientation();
        // Runs on every resume and before the first startPlayback call, so the manager has the
        // current video view.
        tuyaPlaybackFunctionManager.doOnResume(binding.cameraVideoView);
        if (!startPlay) {
            startPlay = true;
            // The first clip comes from the view model's clicked item rather than from
            // playFileList at index.
            startPlayback(viewModel.onItemClick.getValue());
        }
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        super.onPause();
        // Pause and destroy are passed on to the manager held by the shared getter.
        tuyaPlaybackFunctionManager.doOnPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
        tuyaPlaybackFunctionManager.doOnDestroy();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from resources and kept in currentOrientation for later taps.
        currentOrientation = getResources().getConfiguration().orientation;
        tuyaPlaybackFunctionManager.resetFrameWhenDeviceRotated();

        // Going to landscape, portrait controls that were visible reappear as the lap set; if they
        // were hidden, both sets end up GONE. The top and bottom views are removed in landscape.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.filenameLayout.getVisibility() == View.VISIBLE) {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
                binding.lapFilenameLayout.setVisibility(View.VISIBLE);
                binding.lapMainControlLayout.setVisibility(View.VISIBLE);
            } else {
                binding.filenameLayout.setVisibility(View.GONE);
                binding.mainControlLayout.setVisibility(View.GONE);
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
            }

            binding.topView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.GONE);

            LogUtils.v(TAG, "Landscape !!!");
        } else {
            // Coming back to portrait, visible landscape controls become visible portrait ones.
            // Otherwise the landscape set is removed and the portrait set is made INVISIBLE, keeping
            // its space.
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }

            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);

            LogUtils.v(TAG, "Portrait !!!");
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void setScreenOrientation() {
        // Sensor orientation lets the user rotate into landscape, which triggers
        // onConfigurationChanged.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void restoreScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Returning false leaves fling events unconsumed.
        return false;
    }

    @Override
    public void onViewTap(View view, float v, float v1) {
        doOnViewTouchEvents();
    }

    /**
     * On a phone in landscape a tap toggles the lap set. Otherwise, including a tablet in
     * landscape, the lap set is toggled in double-tap mode and the portrait set outside it.
     * INVISIBLE keeps the layout space.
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

    @Override
    public void onDoubleTapPosition(int position) {
        // Only stored here; onDoubleTap reads its sign.
        this.position = position;
        Log.i(TAG, "onDoubleTapPosition: " + position);
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent motionEvent) {

        // Double taps are ignored, but consumed, in landscape and while a clip is still loading.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE){
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
            return true;
        }

        // Each accepted double tap flips between double-tap mode and the normal portrait layout.
        isDoubleTap = !isDoubleTap;
        if (isDoubleTap) {
            tuyaPlaybackFunctionManager.resetFrameWhenDeviceRotated();

            // Entering double-tap mode moves visible portrait controls to the lap set and removes
            // the top and bottom views, much like the landscape branch of onConfigurationChanged.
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

            binding.cameraVideoView.setDoubleTap(true);
            // shift the zoomed view toward the side that was tapped
            binding.cameraVideoView.postDelayed(() -> {
                // After 20 ms a negative position shifts the view by +10 and a positive one by -10
                // on x; zero leaves it in place.
                if (position < 0) {
                    binding.cameraVideoView.onMove(10f, 0f);
                } else if (position > 0) {
                    binding.cameraVideoView.onMove(-10f, 0f);
                }
            }, 20);
            // Returns before the reset below, so position stays set for the delayed shift to read.
            return false;
        } else {
            tuyaPlaybackFunctionManager.resetFrameWhenDeviceRotated();

            // Leaving double-tap mode moves visible lap controls back to the portrait set;
            // otherwise the portrait set stays INVISIBLE and the lap set is removed.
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

            binding.cameraVideoView.setDoubleTap(false);
        }
        // Reached only when leaving double-tap mode.
        position = 0;
        return false;
    }

    @Override
    public void onBackPressed() {
        // The fragment is removed first, then the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume UI; returning true
        // consumes them, while other keys go to the default handling.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Removes this fragment with a slide-out animation; commitAllowingStateLoss lets the
        // removal go through even after the activity has saved its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage)
                .remove(this)
                .commitAllowingStateLoss();
    }
}
