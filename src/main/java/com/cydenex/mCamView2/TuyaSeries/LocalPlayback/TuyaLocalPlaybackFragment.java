package com.cydenex.mCamView2.TuyaSeries.LocalPlayback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.TuyaLocalplaybackFragmentBinding;
import com.cydenex.svplayer.VideoResolution;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.TuyaLocalPlaybackViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class TuyaLocalPlaybackFragment extends SVFragment implements TextureView.SurfaceTextureListener, TextureViewScaler.SimpleOnGestureListener {
    private String TAG = "TuyaLocalPlaybackFrag";

    public static TuyaLocalPlaybackFragment newInstance(Bundle args) {
        TuyaLocalPlaybackFragment fragment = new TuyaLocalPlaybackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            // The arguments are cloned and then cleared, so only the first call returns the
            // "tuya_CamId" and "tuya_Name" values; later calls get an empty bundle and those
            // lookups return null.
            Bundle bundle = (Bundle) getArguments().clone();
            getArguments().clear();
            return bundle;
        } else {
            return new Bundle();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithCustomAnim(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
        super.onBackPressed();
    }

    private TuyaLocalplaybackFragmentBinding binding;
    private String camId, camName;
    ArrayList<TuyaLocalPlaybackGetter.TuyaLocalPlaybackData> playFileList;

    TuyaLocalPlaybackViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.tuya_localplayback_fragment, container, false);
        viewModel = new ViewModelProvider(getActivity()).get(TuyaLocalPlaybackViewModel.class);

        Bundle bundle = getFragmentBundle();
        camId = bundle.getString("tuya_CamId");
        camName = bundle.getString("tuya_Name");

        binding.disconnect.setOnClickListener(view -> finishWithCustomAnim(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage));
        binding.lapDisconnect.setOnClickListener(view -> finishWithCustomAnim(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage));

        TuyaLocalPlaybackGetter.TuyaLocalPlaybackData data = viewModel.onItemClick.getValue();

        showPlaybackFileTitle(data);
        binding.playerPrev.setOnClickListener(click);
        binding.lapPlayerPrev.setOnClickListener(click);
        binding.playerPlay.setOnClickListener(click);
        binding.lapPlayerPlay.setOnClickListener(click);
        binding.playerNext.setOnClickListener(click);
        binding.lapPlayerNext.setOnClickListener(click);
        binding.playerSnapshot.setOnClickListener(click);

        // The fragment works on its own copy of the getter's list, so prev, next and auto-advance
        // walk this copy in its order. index is -1 if data is not in the list.
        playFileList = new ArrayList<>(tuyaLocalPlaybackGetter.allFileListArray);
        index = playFileList.indexOf(data);
        binding.cameraVideoView.setSurfaceTextureListener(this);
        binding.playerProgressBar.setOnSeekBarChangeListener(change);
        binding.lapPlayerProgressBar.setOnSeekBarChangeListener(change);
        scaler = new TextureViewScaler(binding.getRoot().getContext(), binding.cameraVideoView, true);

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // The player surface is not available yet, so the video size is read from file metadata to
        // set up the scaler's aspect ratio. Both keys must be present, because Integer.valueOf
        // throws on a null value.
        mediaMetadataRetriever.setDataSource(playFileList.get(index).filePath);
        int videoWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            // release() declares IOException on the API level this builds against
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        scaler.setVideoResolution(new VideoResolution(videoWidth, videoHeight));
        scaler.setSimpleOnGestureListener(this);

        // Allows sensor rotation while this page is shown; onStop puts the activity back to
        // portrait.
        setScreenOrientation();

        return binding.getRoot();
    }

    private void showPlaybackFileTitle(TuyaLocalPlaybackGetter.TuyaLocalPlaybackData data) {
        binding.filenameText.setText(data.recordDateData.getDateDataDate() + " " + data.recordFileTitle);
        binding.lapFilenameText.setText(data.recordDateData.getDateDataDate() + " " + data.recordFileTitle);
    }

    /**
     * Shown when prev, next or auto-advance goes past either end of the list. It is posted to the
     * main looper so the dialog is built on the UI thread whoever the caller is. Pressing OK hides
     * the loading image.
     */
    private void onFilesCouldBePlay() {
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
            alertDialog.setTitle(R.string.warning)
                    .setMessage(R.string.no_files_can_be_play)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        binding.loadingImage.setVisibility(View.GONE);
                    })
                    .setCancelButtonGone()
                    .create().show();
        });
    }

    /**
     * A new file is about to play, so both play buttons show the pause icon and isPause is
     * cleared.
     */
    private void resetPlayButton() {
        isPause = false;
        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
    }

    private TuyaLocalPlaybackGetter tuyaLocalPlaybackGetter = TuyaLocalPlaybackGetter.getInstance();
    /**
     * -1 until the clicked item is found in playFileList.
     */
    private int index = -1;
    private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A seek is only applied while the player is playing; dragging while paused or before
            // preparation does nothing.
            int pro = seekBar.getProgress();
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(pro);
            }
        }
    };

    /**
     * SurfaceHolder 被创建的回调方法
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Playback starts only once the TextureView has a SurfaceTexture, because startPlayback
        // wraps getSurfaceTexture() in a Surface.
        startPlayback(playFileList.get(index).filePath);
        Log.i(TAG, "SurfaceHolder 被创建");
    }

    /**
     * SurfaceHolder 被修改的回调方法
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "SurfaceHolder 大小被改变");
    }

    /**
     * SurfaceHolder 被销毁的回调方法
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "SurfaceHolder 被销毁");
        //停止播放
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        if (null != playerSurface) {
            playerSurface.release();
            playerSurface = null;
        }
        // Under the TextureView contract, returning false means TextureView does not release the
        // SurfaceTexture itself.
        return false;
    }

    /**
     * SurfaceHolder 被更新的回调方法
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private MediaPlayer mediaPlayer;//媒体播放器
    private Surface playerSurface;
    private boolean isPlaying;

    /**
     * Any previous player is stopped and released first. Clearing isPlaying ends the old progress
     * thread's loop. If the file is missing, this returns with mediaPlayer left null.
     */
    protected void startPlayback(String vurl) {
        //先释放已有的播放器
        if (null != mediaPlayer) {
            //停止播放
            mediaPlayer.stop();
            //释放资源
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
        if (null != playerSurface) {
            playerSurface.release();
            playerSurface = null;
        }

        File file = new File(vurl);
        //校验文件是否存在
        if (!file.exists()) {
            return;
        }
        //文件存在
        //开启异步准备
        try {
            mediaPlayer = new MediaPlayer();
            //指定声音类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //指定播放文件路径
            mediaPlayer.setDataSource(file.getAbsolutePath());
            //设置用于显示视频的Surface
            playerSurface = new Surface(binding.cameraVideoView.getSurfaceTexture());
            mediaPlayer.setSurface(playerSurface);
            Log.i(TAG, "开始装载");
            //异步准备
            mediaPlayer.prepareAsync();
            //设置一个装载完成的监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                /**
                 * 当装载流媒体完毕的时候回调
                 */
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i(TAG, "装载完成");
                    binding.loadingImage.setVisibility(View.GONE);
                    //播放
                    mediaPlayer.start();
                    //默认情况，从头播放
                    mediaPlayer.seekTo(0);

                    /**
                     * 得到一个视频文件的时间
                     */
                    binding.playerProgressBar.setMax(mediaPlayer.getDuration());
                    binding.lapPlayerProgressBar.setMax(mediaPlayer.getDuration());
                    // This polls every 100 ms until isPlaying turns false, which happens in
                    // startPlayback, completion or error. Any exception from the released player
                    // ends the thread through the catch.
                    new Thread() {
                        /**
                         * 获取时间
                         * 更新时间
                         * 更新进度条
                         */
                        @Override
                        public void run() {
                            try {
                                // isPlaying is set here on the prepared path, not when the player
                                // is created.
                                isPlaying = true;
                                while (isPlaying) {
                                    //获取视频时间
                                    int currentPosition = mediaPlayer.getCurrentPosition();
                                    int currentTime = mediaPlayer.getCurrentPosition();
                                    //一个视频文件的总时长
                                    int duration1 = mediaPlayer.getDuration();

                                    // The labels are updated through post() on the UI thread. The
                                    // format is mm:ss with minutes taken mod 60, so hours are
                                    // dropped. For example, 3725000 ms is 3725 s; 3725 % 3600 =
                                    // 125, giving "02:05". remainTime shows the total duration
                                    // (duration1), not the time left.
                                    binding.playTime.post(() -> {
                                        binding.playTime.setText(String.format("%02d:%02d", (currentTime / 1000 % 3600) / 60, (currentTime / 1000) % 60));
                                        binding.remainTime.setText(String.format("%02d:%02d", (duration1 / 1000 % 3600) / 60, (duration1 / 1000) % 60));
                                        binding.lapPlayTime.setText(String.format("%02d:%02d", (currentTime / 1000 % 3600) / 60, (currentTime / 1000) % 60));
                                        binding.lapRemainTime.setText(String.format("%02d:%02d", (duration1 / 1000 % 3600) / 60, (duration1 / 1000) % 60));

                                    });
                                    binding.playerProgressBar.setProgress(currentPosition);
                                    binding.lapPlayerProgressBar.setProgress(currentPosition);
                                    sleep(100);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Moves to the next file. If index runs past the end, it is stepped back so it
                    // stays on the last valid entry, and the end-of-list dialog is shown.
                    if (null != mediaPlayer) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isPlaying = false;
                    }

                    // index < 0 means the starting item was not found, so nothing auto-advances.
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        index += 1;
                        if (index < playFileList.size()) {
                            binding.loadingImage.setVisibility(View.VISIBLE);
                            showPlaybackFileTitle(playFileList.get(index));
                            startPlayback(playFileList.get(index).filePath);
                        } else {
                            index -= 1;
                            onFilesCouldBePlay();
                        }
                    }
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Under MediaPlayer's contract, returning false from onError makes the player
                    // call the OnCompletionListener, so a file that fails moves on to the next
                    // one.
                    isPlaying = false;
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isPause = false;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.player_snapshot:
                    if (binding.cameraVideoView != null && Utility.isExternalStorageAvailable()) {
                        String basePathStr = Environment.getExternalStorageDirectory().getPath();
                        final StringBuilder sb = new StringBuilder();
                        // Snapshots go to <external storage>/DCIM/<app label>/<camName>/local/,
                        // named by the current time in yyyyMMdd_HHmmss form with a .png extension.
                        sb.append(basePathStr).append("/DCIM/").append(AppUtils.getAppLable(getActivity())).append("/").append(camName).append("/local/");
                        final File directory = new File(sb.toString());
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        CharSequence t = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
                        final String snapshotFileName = sb.toString() + t + ".png";
                        // A one-element array lets the worker thread replace the bitmap with its
                        // scaled copy. The frame itself is grabbed on the UI thread before the
                        // thread starts.
                        final Bitmap[] bitmap = {binding.cameraVideoView.getBitmap()};
                        if (null != bitmap[0]) {
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // The bitmap is halved in scale before saving. With PNG,
                                        // Bitmap.compress ignores the quality argument, so the 75
                                        // has no effect.
                                        bitmap[0] = AppUtils.convertBitmapSmall(bitmap[0], 0.5f);
                                        FileOutputStream ostream = new FileOutputStream(snapshotFileName);
                                        bitmap[0].compress(Bitmap.CompressFormat.PNG, 75, ostream);
                                        ostream.flush();
                                        ostream.close();
                                        // The media scan and the toast run back on the UI thread.
                                        getActivity().runOnUiThread(() -> {
                                            new MediaScannerNotifier(getActivity(), snapshotFileName, null);
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.lvideo_snapshot_saved), Toast.LENGTH_SHORT).show();
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.lap_player_play:
                case R.id.player_play:
                    // isPause tracks the user's pause toggle and is shared by the portrait and
                    // landscape play buttons.
                    if (null == mediaPlayer) {
                        break;
                    }
                    if (isPause == false) {
                        mediaPlayer.pause();
                        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
                        isPause = true;
                    } else {
                        mediaPlayer.start();
                        binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
                        binding.lapPlayerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
                        isPause = false;
                    }
                    break;

                case R.id.lap_player_prev:
                case R.id.player_prev:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        // If the step goes out of range, it is undone and the end-of-list dialog
                        // is shown instead, so index never leaves the list.
                        index -= 1;
                        if (index < playFileList.size() && index >= 0) {
                            TuyaLocalPlaybackGetter.TuyaLocalPlaybackData playbackData = playFileList.get(index);
                            startPlayback(playbackData.filePath);
                            binding.loadingImage.setVisibility(View.VISIBLE);
                            resetPlayButton();
                            showPlaybackFileTitle(playbackData);
                        } else {
                            index += 1;
                            onFilesCouldBePlay();
                        }
                    }
                    break;

                case R.id.lap_player_next:
                case R.id.player_next:
                    if (playFileList != null && playFileList.size() > 0 && index >= 0) {
                        // Same as prev: past the last file, index is restored and the dialog is
                        // shown.
                        index += 1;
                        if (index < playFileList.size()) {
                            TuyaLocalPlaybackGetter.TuyaLocalPlaybackData playbackData = playFileList.get(index);
                            startPlayback(playbackData.filePath);
                            binding.loadingImage.setVisibility(View.VISIBLE);
                            resetPlayButton();
                            showPlaybackFileTitle(playbackData);
                        } else {
                            index -= 1;
                            onFilesCouldBePlay();
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation clears the portrait full-screen (double-tap) state and resets the scaler's
        // zoom.
        currentOrientation = getResources().getConfiguration().orientation;
        isDoubleTap = false;
        scaler.resetWhenDeviceRoated();
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Controls move to the landscape set only if they were showing, so hidden controls
            // stay hidden after rotation.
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
            if (binding.lapFilenameLayout.getVisibility() == View.VISIBLE) {

                binding.lapFilenameLayout.setVisibility(View.GONE);
                binding.lapMainControlLayout.setVisibility(View.GONE);

                binding.filenameLayout.setVisibility(View.VISIBLE);
                binding.mainControlLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the portrait bars' space in the layout.
                binding.filenameLayout.setVisibility(View.INVISIBLE);
                binding.mainControlLayout.setVisibility(View.INVISIBLE);
            }

            binding.topView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);

            LogUtils.v(TAG, "Portrait !!!");
        }
    }

    /**
     * A single tap toggles whichever control set is active. Landscape and portrait full-screen use
     * the lap layouts; normal portrait uses the portrait ones.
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

    int currentOrientation;

    @Override
    public void onStop() {
        // Portrait is restored before the page finishes, undoing setScreenOrientation.
        restoreScreenOrientation();
        finishWithCustomAnim(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
        super.onStop();
    }

    private void setScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void restoreScreenOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private TextureViewScaler scaler;

    @Override
    public void onViewTap(View view, float x, float y) {
        doOnViewTouchEvents();
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent ev) {
        // Double-tap is ignored in landscape and while a file is loading. In portrait it switches
        // a full-screen mode that reuses the landscape layouts.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(TAG, "onDoubleTap: ORIENTATION_LANDSCAPE return...");
            return true;
        }

        if (binding.loadingImage.getVisibility() == View.VISIBLE) {
            LogUtils.e(TAG, "onDoubleTap: is loading return...");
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

            // Leaving full-screen clears any zoom applied while the layout was larger.
            scaler.resetWhenDeviceRoated();
        }
        return false;
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent ev, float velocityX, float velocityY) {
        return false;
    }

    /**
     * True while portrait is showing the full-screen (landscape-style) layout; rotation resets it.
     */
    private boolean isDoubleTap = false;
}
