package com.cydenex.mCamView2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.svplayer.fisheye.HalfSphereView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static boolean isRecording = false;
    LiveVideo2Binding binding;

    /**
     * Indexed by sendChannel, 0 to 3.
     */
    int record_status[] = {0, 0, 0, 0}; //0: Stop 1: Recording
    Timer recordingTimer;
    private TextView showTimer;
    Timer recordingTimer2;
    private TextView showTimer2;
    Timer recordingTimer3;
    private TextView showTimer3;
    Timer recordingTimer4;
    private TextView showTimer4;
    int resultCode = -1;

    int src_width = 0;
    int src_height = 0;

    boolean start_rendering[] = new boolean[4];
    boolean end = false;

    String path;
    int rgb565_pic_size;

    boolean mute = false;

    String push_play_status = null;
    SVideoPlayer2 livePlayer;
    SVideoPlayer2 livePlayer2;
    SVideoPlayer2 livePlayer3;
    SVideoPlayer2 livePlayer4;

    String[] Admin_data = new String[2];  //[0] for username ;[1] for password

    Handler mHandler = null;

    ZwaveShareData shareData = ZwaveShareData.instance();
    TextureView textureView;
    TextureView textureView2;
    TextureView textureView3;
    TextureView textureView4;
    private LoadingDialog dialog;
    RelativeLayout SB_layout_landspace;
    RelativeLayout SB_layout;
    ImageView imic_landspace;
    ImageView irecord_landspace;
    ImageView iplayback_landspace;
    ImageView imute_landspace;
    ImageView imute;
    ImageView imic;
    ImageView irecord;
    ImageView iplayback;
    Intent intent;
    Bundle bundle;
    AudioManager audioManager;
    private int bufferSize = 0;
    int voice_value;
    int old_voice_value;

    int audio_command_control = -1;

    Runnable flowRunnable;
    Handler flowHandler;
    /**
     * Starts at 1, meaning two-way audio is off.
     */
    int button_status = 1; // 1: off, 0:on
    double vvv = 5.0;
    boolean record_close_status = false;
    int volume;
    Handler record_handler;
    View v1;
    View v2;
    CameraData cd;
    RealmList<CameraInfo> cameraList;
    MultiChannelLiveVideoViewModel viewModel;
    private Runnable mUpdateConnectionInfoTask;
    int mute_status = -1;
    boolean mute_open = false;
    boolean isWaitRecording = false;
    /**
     * The index, 0 to 3, of the selected channel. The recording, record-button and channel-switch
     * code acts on this channel.
     */
    private int sendChannel = 0;
    boolean callFirst = false;

    private void readViewsConfig(HalfSphereView halfSphereView, String prefix) {
        // The path is fixed to the app's data directory, with one file for each prefix.
        File f = new File("/data/data/com.cydenex.mCamView.zwave/files/viewMode/" + prefix + "_liveView" + ".cfg");
        try (FileInputStream in = new FileInputStream(f)) {
            String content;
            BufferedReader reader = null;
            InputStreamReader inputreader = new InputStreamReader(in);
            reader = new BufferedReader(inputreader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline is added after every line, so content ends with '\n'. An empty file
                // gives an empty string.
                sb.append(line).append('\n');
            }
            content = sb.toString();
            halfSphereView.setViewsConfig(content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs whether or not the file was read, applying the view's own current value again.
        halfSphereView.setShowGlobalView(halfSphereView.isShowGlobalView());
    }

    /**
     * Changes colors only in dark mode; in light mode the layout colors are left alone. v1 and v2
     * must already be inflated before this is called.
     */
    private void changeBackgroundColor() {
        boolean isDarkMode = AppUtils.checkIsInDarkMode(this);
        if (isDarkMode) {
            int black = ContextCompat.getColor(this, R.color.black);
            int white = ContextCompat.getColor(this, R.color.white);
            binding.relayout.setBackgroundColor(black);
            binding.buttonlayout.setBackgroundColor(black);
            binding.camname.setTextColor(white);
            binding.camera1Relayout.setBackgroundColor(black);
            binding.camera1Name.setTextColor(white);
            binding.camera2Relayout.setBackgroundColor(black);
            binding.camera2Name.setTextColor(white);
            binding.camera3Relayout.setBackgroundColor(black);
            binding.camera3Name.setTextColor(white);
            binding.camera4Relayout.setBackgroundColor(black);
            binding.camera4Name.setTextColor(white);
            binding.mainLayoutSubLive.setBackgroundColor(black);
            binding.viewpagerLayout.setBackgroundColor(black);
            binding.viewpager.setBackgroundColor(black);
            binding.splitView.setBackgroundColor(black);
            binding.dotLayout.setBackgroundColor(black);
            RelativeLayout RelativeLayout1 = v1.findViewById(R.id.RelativeLayout1);
            RelativeLayout temperature_info = v1.findViewById(R.id.temperature_info);
            RelativeLayout temp_chart = v1.findViewById(R.id.temp_chart);
            RelativeLayout patrol_panel = v1.findViewById(R.id.patrol_panel);
            LinearLayout cl = v2.findViewById(R.id.connectionInfoLayout);
            TextView videoFps_liveVideo = v2.findViewById(R.id.videoFps_liveVideo);
            TextView panTiltSupport_liveVideo = v2.findViewById(R.id.panTiltSupport_liveVideo);
            TextView resolution_liveVideo = v2.findViewById(R.id.resolution_liveVideo);
            RelativeLayout1.setBackgroundColor(black);
            temperature_info.setBackgroundColor(black);
            temp_chart.setBackgroundColor(black);
            patrol_panel.setBackgroundColor(black);
            cl.setBackgroundColor(black);
            videoFps_liveVideo.setTextColor(white);
            panTiltSupport_liveVideo.setTextColor(white);
            resolution_liveVideo.setTextColor(white);
        }
    }


    private void setVideoRecordingStatus() {

        // record_status, the timers and the timer labels are indexed by sendChannel, so it must be
        // 0 to 3. The start branch flips the channel's status to 1 and the other branch flips it
        // back to 0.
        if (record_status[sendChannel] == 0) {

            save_image_for_local_playback();
            switch (sendChannel) {
                case 0:
                    // A cancelled java.util.Timer cannot be scheduled again, so each start creates
                    // a new Timer.
                    recordingTimer = new Timer();
                    recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
                    showTimer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    recordingTimer2 = new Timer();
                    recordingTimer2.schedule(new ShowRecordingClickTimer(showTimer2), 0, 1000);
                    showTimer2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    recordingTimer3 = new Timer();
                    recordingTimer3.schedule(new ShowRecordingClickTimer(showTimer3), 0, 1000);
                    showTimer3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    recordingTimer4 = new Timer();
                    recordingTimer4.schedule(new ShowRecordingClickTimer(showTimer4), 0, 1000);
                    showTimer4.setVisibility(View.VISIBLE);
                    break;

            }

            // record_close_status stays true for 5 seconds. During that time record and playback
            // cannot be tapped, and doDisconnectEvent does nothing.
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);

                }
            }, 5000);

            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));

            record_status[sendChannel] = 1;

            Toast.makeText(this, getResources().getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();

        } else {

            switch (sendChannel) {
                case 0:
                    showTimer.setVisibility(View.GONE);
                    // The Timer exists here, because a channel's status only becomes 1 after its
                    // Timer is created in the start branch.
                    recordingTimer.cancel();
                    break;
                case 1:
                    showTimer2.setVisibility(View.GONE);
                    recordingTimer2.cancel();
                    break;
                case 2:
                    showTimer3.setVisibility(View.GONE);
                    recordingTimer3.cancel();
                    break;
                case 3:
                    showTimer4.setVisibility(View.GONE);
                    recordingTimer4.cancel();
                    break;
            }
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            iplayback.setEnabled(false);
            iplayback_landspace.setEnabled(false);
            record_handler = new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    iplayback.setEnabled(true);
                    iplayback_landspace.setEnabled(true);
                }
            }, 5000);

            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));

            record_status[sendChannel] = 0;

            Toast.makeText(this, getResources().getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
            if (AppUtils.showDialog(this))
                onCreateDialog(12).show();
        }
        // Runs after record_status has been flipped, so it always reports the new state of the
        // selected channel.
        sendRecordingStatus(cd.camId, cd.name, path, sendChannel);
    }

    private void changeVolumeValue(int progress) {
        // Integer division picks the volume step. For example, progress 57 gives value 5, vvv 5.7
        // and volume 0. Progress 100 or more matches no case, so volume keeps its previous value.
        int value = progress / 10;
        vvv = (double) progress / 10.0;

        if (NewHomeListPage.Debug_only)
            Log.i("MultiChannelLiveVideo", "voice value ===" + vvv);

        // Reset first so any step other than zero leaves audio unmuted.
        mute = false;
        switch (value) {
            case 0:
                // Only progress exactly 0 mutes. Progress 1 to 9 also gives value 0 but sets
                // volume -6 instead.
                if (0.0 == vvv) {
                    mute = true;
                } else {
                    volume = -6;
                }
                break;
            case 1:
                volume = -5;
                break;
            case 2:
                volume = -4;
                break;
            case 3:
                volume = -3;
                break;
            case 4:
                volume = -2;
                break;
            case 5:
                volume = 0;
                break;
            case 6:
                volume = 2;
                break;
            case 7:
                volume = 3;
                break;
            case 8:
                volume = 4;
                break;
            case 9:
                volume = 5;
                break;
        }
    }

    private void doDisconnectEvent() {
        Log.i("MultiChannelLiveVideo", "doDisconnectEvent");
        setMainPageIcon();

        // Cleared before the guard below, so rendering stops even when the rest of the teardown is
        // skipped.
        start_rendering[0] = false;
        start_rendering[1] = false;
        start_rendering[2] = false;
        start_rendering[3] = false;

        // Teardown is skipped while the record and playback buttons are in their 5-second lock, or
        // while a recording is pending. The rendering flags above are cleared either way.
        if (!record_close_status && !isWaitRecording) {
            if (record_handler != null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }

            if (button_status == 0) {
                // Uses the same value as the off branch of change2WayOnOffStatus, so two-way audio
                // is turned off before leaving.
                audio_command_control = 0;
                new support_two_way().execute(new String[]{cd.camId});
            }

            checkRecordingStatus();

            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording) {
                stopRecording();
            }

            end = true;


            bundle = new Bundle();
            intent = new Intent();
            // These extras go back to the caller together with the result code.
            bundle.putInt("rgb565_pic_size", rgb565_pic_size);
            bundle.putSerializable("CameraData", cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);

            intent.putExtras(bundle);
            // The caller gets -1, the value of Activity.RESULT_OK, unless the first
            // connection-finish event has set resultCode to 1.
            setResult(resultCode, intent);
            if (isWaitRecording) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection();
                    }
                }, 1000);
            } else {
                stopConnection();
            }

            if (push_play_status != null && push_play_status.equals("open"))
                Log.e("MultiChannelLiveVideo", "Screen turns ON!");

            if (isWaitRecording)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            else finish();

        }
    }

    private void initObserverEvent() {
        viewModel.getOnConnectionFinishEvent().observe(this, aBoolean -> {
            // Only the first connection-finish event lays out the view and starts the periodic
            // tasks. Later events are ignored.
            if (!callFirst) {
                callFirst = true;
                refreshLayout();
                resultCode = 1;
                // Removing the task before posting keeps it from being queued twice.
                mHandler.removeCallbacks(mUpdateConnectionInfoTask);
                mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
                flowHandler.postDelayed(flowRunnable, 1000);
            }
        });

        viewModel.getCameraFailReasonEvent().observe(this, failDetail -> {
            for (int i = 0; i < cameraList.size(); i++) {
                CameraInfo camera = cameraList.get(i);
                // Matches by substring of the failed camera id. The first matching camera wins,
                // because of the break below.
                if (failDetail.cameraId.contains(camera.getCamId())) {
                    String disconnectMsg;
                    if (failDetail.failReason == 3) {
                        disconnectMsg = getResources().getString(R.string.lvideo_subcamera_offline);
                    } else if (failDetail.failReason == 7) {
                        disconnectMsg = getResources().getString(R.string.lvideo_connection_failed);
                    } else if (failDetail.failReason == 1) {
                        disconnectMsg = getResources().getString(R.string.lvideo_password_error);
                    } else if (failDetail.failReason == 2) {
                        disconnectMsg = getResources().getString(R.string.lvideo_user_full);
                    } else if (failDetail.failReason == 27) {
                        disconnectMsg = getResources().getString(R.string.lvideo_access_denied);
                    } else if (failDetail.failReason == 15) {
                        disconnectMsg = getResources().getString(R.string.lvideo_access_denied);
                    } else {
                        disconnectMsg = getResources().getString(R.string.lvideo_connection_failed);
                    }
                    // Only the first four cameras have a panel. For a higher index the message is
                    // built but not shown.
                    switch (i) {
                        case 0:
                            binding.live1disconnect.setText(disconnectMsg);
                            binding.live1disconnect.setVisibility(View.VISIBLE);
                            binding.blurview.setVisibility(View.GONE);
                            binding.loading.setVisibility(View.GONE);
                            binding.maskView.setVisibility(View.GONE);
                            break;
                        case 1:
                            binding.live2disconnect.setText(disconnectMsg);
                            binding.live2disconnect.setVisibility(View.VISIBLE);
                            binding.blurview2.setVisibility(View.GONE);
                            binding.loading2.setVisibility(View.GONE);
                            binding.maskView2.setVisibility(View.GONE);
                            break;
                        case 2:
                            binding.live3disconnect.setText(disconnectMsg);
                            binding.live3disconnect.setVisibility(View.VISIBLE);
                            binding.blurview3.setVisibility(View.GONE);
                            binding.loading3.setVisibility(View.GONE);
                            binding.maskView3.setVisibility(View.GONE);
                            break;
                        case 3:
                            binding.live4disconnect.setText(disconnectMsg);
                            binding.live4disconnect.setVisibility(View.VISIBLE);
                            binding.blurview4.setVisibility(View.GONE);
                            binding.loading4.setVisibility(View.GONE);
                            binding.maskView4.setVisibility(View.GONE);
                            break;
                    }
                    // May move the selection away from the failed channel.
                    changeSelectChannel(i);
                    break;
                }
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        viewModel.getConnectionTimeout().observe(this, s -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // s is the index of the timed-out channel. The player is stopped and unregistered
            // before the disconnect overlay replaces the loading views. Any other value only
            // closes the dialog.
            switch (s) {
                case 0:
                    start_rendering[0] = false;
                    if (livePlayer != null) {
                        livePlayer.stop();
                        VideoCenter.getInstance().unregister(livePlayer);
                    }
                    binding.live1disconnect.setText(R.string.disconnect);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);

                    break;
                case 1:
                    start_rendering[1] = false;
                    if (livePlayer2 != null) {
                        livePlayer2.stop();
                        VideoCenter.getInstance().unregister(livePlayer2);
                    }
                    binding.live2disconnect.setText(R.string.disconnect);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);

                    break;
                case 2:
                    start_rendering[2] = false;
                    if (livePlayer3 != null) {
                        livePlayer3.stop();
                        VideoCenter.getInstance().unregister(livePlayer3);
                    }
                    binding.live3disconnect.setText(R.string.disconnect);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);

                    break;
                case 3:
                    start_rendering[3] = false;

                    if (livePlayer4 != null) {
                        livePlayer4.stop();
                        VideoCenter.getInstance().unregister(livePlayer4);
                    }
                    binding.live4disconnect.setText(R.string.disconnect);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    binding.blurview4.setVisibility(View.GONE);
                    binding.loading4.setVisibility(View.GONE);
                    binding.maskView4.setVisibility(View.GONE);
                    break;
            }
            changeSelectChannel(s);

        });

    }

    private void changeSelectChannel(int currentChannel) {
        // The selection only moves when the failed or timed-out channel is the one currently
        // selected.
        if (sendChannel == currentChannel) {
            changeSelectView(viewModel.findSVPlayersIsNotFailChannel(currentChannel));
        }
    }

    private void changeSelectView(int nChannel) {
        Log.e("Eric", "changeSelectViewToNext sendChannel:" + sendChannel
                + ",channel:" + nChannel);
        // Choosing the channel already selected does nothing.
        if (sendChannel != nChannel) {
            switch (nChannel) {
                case 0:
                    changeCameraData(textureView, true);
                    break;
                case 1:
                    // Ignores a panel that has no camera behind it in cameraList.
                    if (cameraList.size() <= 1) break;
                    changeCameraData(textureView2, true);
                    break;
                case 2:
                    if (cameraList.size() <= 2) break;
                    changeCameraData(textureView3, true);
                    break;
                case 3:
                    if (cameraList.size() <= 3) break;
                    changeCameraData(textureView4, true);
                    break;
            }
        }
    }

    private void changeMuteStatus() {
        imute.setClickable(false);
        imute_landspace.setClickable(false);
        // mute_status starts at -1, so the first tap takes the else branch and unmutes. After
        // that, each tap toggles between 0 and 1.
        if (mute_status == 0) {
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_disable));
            voice_value = 0;
            mute_open = true;
            cd.mute_status = 1;
            mute_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_on), Toast.LENGTH_SHORT).show();
        } else {
            imute.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            imute_landspace.setImageDrawable(getResources().getDrawable(R.drawable.live_mute_ad_enable));
            if (old_voice_value == 0)
                old_voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
            voice_value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mute_open = false;
            cd.mute_status = 0;
            mute_status = 0;
            Toast.makeText(this, getResources().getString(R.string.lvideo_for_lorex_mute_off), Toast.LENGTH_SHORT).show();
        }
        // The mute buttons are blocked for 300 ms so a quick double tap does not toggle twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imute.setClickable(true);
                imute_landspace.setClickable(true);

            }
        }, 300);
    }

    private void change2WayOnOffStatus() {
        // Without RECORD_AUDIO permission this only asks for it and returns. Nothing is toggled in
        // this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // The mic buttons are blocked for 2 seconds so a new toggle cannot start while the last
        // one is still being sent.
        imic.setClickable(false);
        imic_landspace.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imic.setClickable(true);
                imic_landspace.setClickable(true);
            }
        }, 2000);
        if (1 == button_status) {
            bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // Round up to a multiple of 400 and double it
            if (bufferSize > 400) {
                if ((bufferSize % 400) > 0) {
                    // Rounds up to the next multiple of 400 and doubles it. For example, a minimum
                    // of 1024 becomes (1024 - 224 + 400) * 2 = 2400. A value above 400 that is
                    // already a multiple of 400, such as 800, skips this step and stays as it is.
                    bufferSize = (bufferSize - (bufferSize % 400) + 400) * 2;
                }
            } else
                bufferSize = 400 * 2;

            if (NewHomeListPage.Debug_only)
                Log.i("MultiChannelLiveVideo", "bufferSize = " + bufferSize);

            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            // audio_command_control takes the status being left. 1 here means two-way audio is
            // being turned on, and 0 in the other branch means it is being turned off.
            // support_two_way runs at the end of this method with that value.
            audio_command_control = button_status;
            Toast.makeText(this, getResources().getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
            button_status = 0;
        } else {
            SB_layout.setVisibility(View.INVISIBLE);
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            imic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
            audio_command_control = button_status;
            // Turns vvv back into the slider scale before saving, so 5.7 is stored as 57 and the
            // default 5.0 as 50.
            cd.speaker_volume = (int) (vvv * 10);
            // cd.path is updated only when the database update succeeds.
            if (shareData.updateCamera2DB(cd.camId, cd)) {
                cd.path = getFileStreamPath(cd.camId).toString();
            }

            isRecording = false;
            stopRecording();

            button_status = 1;
            Toast.makeText(this, getResources().getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
        }

        new support_two_way().execute(new String[]{cd.camId});
    }
}
