package com.cydenex.mCamView2;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Live view of up to four cameras in one grid. The arrays, sendChannel and the player callbacks
 * number the channels 0 to 3, but drawImage numbers them 1 to 4.
 */
public class MultiChannelLiveVideo extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener {

    TextView camname;
    TextView camname_landspace;
    TextureView textureView;
    TextureView textureView2;
    TextureView textureView3;
    TextureView textureView4;
    Button disconnect;
    SVideoPlayer2 livePlayer , livePlayer2 , livePlayer3 , livePlayer4;
    TextView resolution_status;
    private LoadingDialog dialog;
    RealmList<CameraInfo> cameraList;
    CameraData cd;

    MultiChannelLiveVideoViewModel viewModel;
    LiveVideo2Binding binding;


    /**
     * Static, so every instance of this activity shares the same socket field.
     */
    static DatagramSocket sock_6037;
    /**
     * Set per channel when its player draws its first frame. It is never reset here.
     */
    boolean[] start_rendering = new boolean[4];

    boolean full_screen_status = false;
    /**
     * Read only when each player is built, so it must be filled before setVideoPlayer runs.
     * Changing it later has no effect on existing players.
     */
    boolean[] playFishEyeMode = new boolean[4];
    String snapshotPath = null;

    /**
     * Selects which player takes snapshots and which one mainly updates the resolution label. A
     * value outside 0 to 3 makes snapshotPhoto save nothing.
     */
    private int sendChannel = 0;
    private ArrayList<String> cameraPath = new ArrayList<>();

    private void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(MultiChannelLiveVideo.this, getResources().getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        // One folder per camera under DCIM, named after cd.name, so cd must be set before a
        // snapshot.
        snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + cd.name  + "/";
        File saveDir = new File(snapshotPath);

        // The result of mkdirs is not checked. If the folder cannot be made, the failure only
        // shows when takePhoto writes.
        if (!saveDir.exists())
            saveDir.mkdirs();

        // 設定檔名
        CharSequence s = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());

        // The name has a resolution of one second, so two snapshots in the same second get the
        // same path.
        String filePath = snapshotPath + s + ".png";
        switch (sendChannel) {
            case 0:
                livePlayer.takePhoto(filePath);
                break;
            case 1:
                livePlayer2.takePhoto(filePath);
                break;
            case 2:
                livePlayer3.takePhoto(filePath);
                break;
            case 3:
                livePlayer4.takePhoto(filePath);
                break;
        }
        // The media scan waits 1500 ms to give takePhoto time to write. It runs even if no player
        // was chosen or the file was never written.
        new Handler().postDelayed(() -> {
            new MediaScannerNotifier(MultiChannelLiveVideo.this, filePath, null);
        }, 1500);

    }

    private void initTitleNameAndCameraName() {
        camname = binding.camname;
        // A TextView only runs a marquee ellipsize while it is selected, so long names can scroll.
        camname.setSelected(true);
        camname.setText(viewModel.getGroupName());

        camname_landspace = binding.camnameLandspace;
        camname_landspace.setSelected(true);
        camname_landspace.setText(viewModel.getGroupName());

        // Only the first four cameras get a label. Any further entries are ignored.
        for (int i=0;i<cameraList.size();i++) {
            switch (i) {
                case 0:
                    binding.camera1Name.setText(cameraList.get(0).getName());
                    break;
                case 1:
                    binding.camera2Name.setText(cameraList.get(1).getName());
                    break;
                case 2:
                    binding.camera3Name.setText(cameraList.get(2).getName());
                    break;
                case 3:
                    binding.camera4Name.setText(cameraList.get(3).getName());
                    break;
            }

        }
    }
    private void initCameraListPath() {
        for (int i=0;i<cameraList.size();i++) {
            // cameraPath is filled in cameraList order, so index i in one list matches index i in
            // the other.
            cameraPath.add(getFileStreamPath(cameraList.get(i).getCamId()).toString());
            NativeGSSc.native_live_temp_path(getFileStreamPath(cameraList.get(i).getCamId()).toString(),cameraList.get(i).getCamId());
            switch (i) {
                case 0:
                    binding.live1disconnect.setText(R.string.lvideo_connecting);
                    binding.live1disconnect.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.live2disconnect.setText(R.string.lvideo_connecting);
                    binding.live2disconnect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.live3disconnect.setText(R.string.lvideo_connecting);
                    binding.live3disconnect.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.live4disconnect.setText(R.string.lvideo_connecting);
                    binding.live4disconnect.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    /**
     * Tries a second time if the first bind fails. If both fail, sock_6037 stays null and later
     * users must allow for that.
     */
    private void initSocket6037() {
        sock_6037 = null;
        try {
            sock_6037 = new DatagramSocket();
        } catch (SocketException e) {
            if (sock_6037 != null) {
                if (sock_6037.isConnected())
                    sock_6037.disconnect();

                if (!sock_6037.isClosed())
                    sock_6037.close();
            }

            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e2) {
                e2.printStackTrace();
            }
        }
    }

    private void setVideoPlayer() {
        // The texture views must be assigned before initPlayerN, because the non-fisheye players
        // take them in their constructors.
        textureView = binding.liveVideoView;
        textureView2 = binding.liveVideoView2;
        textureView3 = binding.liveVideoView3;
        textureView4 = binding.liveVideoView4;

        // All four players are always built and registered, even when fewer cameras exist. Only
        // the loading and mask views depend on the list size.
        initPlayer1();
        initPlayer2();
        initPlayer3();
        initPlayer4();
        // Added in channel order 0 to 3.
        viewModel.addPlayer(livePlayer);
        viewModel.addPlayer(livePlayer2);
        viewModel.addPlayer(livePlayer3);
        viewModel.addPlayer(livePlayer4);
        if (cameraList.size() >0) {
            binding.loading.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(0), 1);
        }
        if (cameraList.size() >1) {
            binding.loading2.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(1), 2);
        }
        if (cameraList.size() >2) {
            binding.loading3.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(2), 3);
        }
        if (cameraList.size() >3) {
            binding.loading4.setVisibility(View.VISIBLE);
            drawImage(cameraList.get(3), 4);
        }
    }
    /**
     * channel is 1-based here. Any value outside 1 to 4 leaves every mask unchanged.
     */
    private void drawImage(CameraInfo cameraInfo, int channel){
        String drawImg;
        drawImg = cameraInfo.getPath() + "/camIcon.jpg";
        // A value of 1 switches to the cropped PNG instead of the camera JPEG.
        if (cameraInfo.getIs_use_gallery()==1)
            drawImg = cameraInfo.getPath()+ "/cropIcon.png";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // The decoder rounds a sample size down to a power of two, so 3 acts as 2. For example, a
        // 1920x1080 icon decodes to 960x540.
        options.inSampleSize = 3;

        // A missing file, running out of memory or a null while decoding all leave a black mask
        // instead of an image.
        if (new File(drawImg).exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(drawImg, options);
                BitmapDrawable bobjBitmap = new BitmapDrawable(bitmap);
                if(channel==1)
                    binding.maskView.setBackground(bobjBitmap);
                else if (channel==2) {
                    binding.maskView2.setBackground(bobjBitmap);
                } else if (channel==3) {
                    binding.maskView3.setBackground(bobjBitmap);
                } else if (channel==4) {
                    binding.maskView4.setBackground(bobjBitmap);
                }
            }catch (OutOfMemoryError e){
                if(channel==1)
                    binding.maskView.setBackgroundResource(R.color.black);
                else if (channel==2) {
                    binding.maskView2.setBackgroundResource(R.color.black);
                } else if (channel==3) {
                    binding.maskView3.setBackgroundResource(R.color.black);
                } else if (channel==4) {
                    binding.maskView4.setBackgroundResource(R.color.black);
                }
            }catch (NullPointerException e) {
                if(channel==1)
                    binding.maskView.setBackgroundResource(R.color.black);
                else if (channel==2) {
                    binding.maskView2.setBackgroundResource(R.color.black);
                } else if (channel==3) {
                    binding.maskView3.setBackgroundResource(R.color.black);
                } else if (channel==4) {
                    binding.maskView4.setBackgroundResource(R.color.black);
                }
            }
        }else{
            if(channel==1)
                binding.maskView.setBackgroundResource(R.color.black);
            else if (channel==2) {
                binding.maskView2.setBackgroundResource(R.color.black);
            } else if (channel==3) {
                binding.maskView3.setBackgroundResource(R.color.black);
            } else if (channel==4) {
                binding.maskView4.setBackgroundResource(R.color.black);
            }
        }
    }
    private void initPlayer1() {
        // In fisheye mode the player draws on the fisheye view and leaves textureView unused.
        if (playFishEyeMode[0]) {
            livePlayer = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView, true);
            binding.fisheyeRenderView.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView.setMultiLive();
        } else
            livePlayer = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView, true);
        // The argument matches this player's channel index.
        livePlayer.enablePlaybackBuffer(0);
        VideoCenter.getInstance().register(livePlayer);

        //設定控制接口
        livePlayer.setSimpleOnGestureListener(this);

        // 設定監聽狀態的事件
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {

                // Only channel 0 releases the orientation lock when drawing starts. The other
                // channels leave it unchanged.
                start_rendering[0] = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                // View.post runs the UI updates on the main thread.
                textureView.post(() -> {
                    // Reads cameraList at index 0, so this relies on a camera being present for
                    // this channel.
                    readViewsConfig(binding.fisheyeRenderView, cameraList.get(0).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live1disconnect.setVisibility(View.GONE);
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(0).getCamId(), cameraList.get(0).getModel_id(), cameraList.get(0).getStreamingType(), 0);
                    livePlayer.changeViewScale(full_screen_status);
                    binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);

                    // Unlike the other channels, this updates the label whenever channel 0 starts,
                    // whatever sendChannel is. Heights above 1080 are shown as 1080, so 1920x1088
                    // reads "1920 x 1080".
                    resolution_status.setText(getResources().getString(R.string.resolution) + " : " +
                            livePlayer.getVideoResolution().width + " x " +
                            (livePlayer.getVideoResolution().height <= 1080 ? livePlayer.getVideoResolution().height : 1080));
                });
                // The covers are removed 250 ms after the first frame, separately from the posted
                // UI work above.
                textureView.postDelayed(() -> {
                    binding.blurview.setVisibility(View.GONE);
                    binding.loading.setVisibility(View.GONE);
                    binding.maskView.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                // Stops only this camera's connection. The texture view is disabled and a message
                // explains that the device cannot decode this many streams.
                viewModel.stopSignalCameraConnection(cameraList.get(0).getCamId(), 0);

                textureView.setEnabled(false);
                binding.live1disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live1disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });
    }

    private void initPlayer2() {
        if (playFishEyeMode[1]) {
            livePlayer2 = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView2, true);
            binding.fisheyeRenderView2.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView2.setMultiLive();
        }else
            livePlayer2 = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView2, true);
        // Muted, so only channel 0 plays audio.
        livePlayer2.setAudioVolume(0);
        livePlayer2.enablePlaybackBuffer(1);
        VideoCenter.getInstance().register(livePlayer2);

        //設定控制接口
        livePlayer2.setSimpleOnGestureListener(this);

        // 設定監聽狀態的事件
        livePlayer2.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {
                // Unlike channel 0, this does not change the requested orientation.
                start_rendering[1] = true;

                textureView2.post(() -> {
                    readViewsConfig(binding.fisheyeRenderView2, cameraList.get(1).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live2disconnect.setVisibility(View.GONE);
                    // The streaming type is taken from cameraList index 0 while the id and model
                    // come from index 1.
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(1).getCamId(), cameraList.get(1).getModel_id(), cameraList.get(0).getStreamingType(), 1);
                    livePlayer2.changeViewScale(full_screen_status);
                    binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);

                    // The resolution label changes only while this channel is the selected one.
                    if (sendChannel==1)
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : "
                                + livePlayer2.getVideoResolution().width + " x "
                                + (livePlayer2.getVideoResolution().height <=1080?livePlayer2.getVideoResolution().height:1080));
                });
                textureView2.postDelayed(() -> {
                    binding.blurview2.setVisibility(View.GONE);
                    binding.loading2.setVisibility(View.GONE);
                    binding.maskView2.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(1).getCamId(), 1);

                textureView2.setEnabled(false);
                binding.live2disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live2disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });
    }

    private void initPlayer3() {
        if (playFishEyeMode[2]) {
            livePlayer3 = new SVideoPlayer2(MultiChannelLiveVideo.this, binding.fisheyeRenderView3, true);
            binding.fisheyeRenderView3.setListener(MultiChannelLiveVideo.this);
            binding.fisheyeRenderView3.setMultiLive();
        }else
            livePlayer3 = new SVideoPlayer2(MultiChannelLiveVideo.this, textureView3, true);
        livePlayer3.enablePlaybackBuffer(2);
        VideoCenter.getInstance().register(livePlayer3);

        //設定控制接口
        livePlayer3.setSimpleOnGestureListener(this);

        livePlayer3.setAudioVolume(0);

        // 設定監聽狀態的事件
        livePlayer3.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {

            @Override
            public void onDrawStart() {

                start_rendering[2] = true;

                textureView3.post(() -> {
                    readViewsConfig(binding.fisheyeRenderView3, cameraList.get(2).getCamId());

                    // dismiss dialog
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    binding.live3disconnect.setVisibility(View.GONE);
                    // As in channel 1, the streaming type comes from cameraList index 0 and the
                    // other values from index 2.
                    viewModel.getCameraMobileSettingsByChannel(cameraList.get(2).getCamId(), cameraList.get(2).getModel_id(), cameraList.get(0).getStreamingType(), 2);
                    livePlayer3.changeViewScale(full_screen_status);
                    binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);

                    // Updates the label only when channel 2 is selected.
                    if (sendChannel==2)
                        resolution_status.setText(getResources().getString(R.string.resolution) + " : "
                                + livePlayer3.getVideoResolution().width + " x "
                                + (livePlayer3.getVideoResolution().height <=1080?livePlayer3.getVideoResolution().height:1080));
                });
                textureView3.postDelayed(() -> {
                    binding.blurview3.setVisibility(View.GONE);
                    binding.loading3.setVisibility(View.GONE);
                    binding.maskView3.setVisibility(View.GONE);
                },250);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onInitCodecError() {
                viewModel.stopSignalCameraConnection(cameraList.get(2).getCamId(), 2);

                textureView3.setEnabled(false);
                binding.live3disconnect.setText(R.string.device_not_support_too_much_video);
                binding.live3disconnect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFileFinish() {
            }

            @Override
            public void onWaitData() {

            }
        });

    }

}
