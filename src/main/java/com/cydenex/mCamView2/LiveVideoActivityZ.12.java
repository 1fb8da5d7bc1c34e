package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    public static Activity mLiveVideoActivityZ;
    /**
     * Zoom steps passed to native_gl_scale. Index 0 is the unscaled 1.0.
     */
    static final float[] zoomValue = {1.0F, 1.5F, 2.0F, 2.5F, 3.0F, 3.5F, 4.0F, 5.5F, 6.0F};
    private static boolean isRecording = false;
    /**
     * Static, so it outlives one activity instance. onDestroy closes and clears it, so the next
     * instance starts without a socket.
     */
    static DatagramSocket socket = null;
    static int minBufferSize = 0;
    static AudioTrack audioPlayer = null;
    static int audio_recvdBytes = 0;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    CameraData cd;
    LiveLoadingWheel dialog;
    Button disconnect;
    LinearLayout dotLayout;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    boolean isWaittingStatus;
    int liveHeightPortrait;
    SVideoPlayer2 livePlayer;
    int liveWidthPortrait;
    ViewPagerListen mViewPager;
    private NetworkStateReceiver networkStateReceiver;
    RelativeLayout patrol_panel;
    RelativeLayout portaitbutton;
    private RelativeLayout roomInsideMainLayout;
    int screen_status;
    RelativeLayout temperature_chart_layout;
    RelativeLayout temperaturelayout;
    private TextureView textureView;
    CountDownTimer timeOutTimer;
    View view;
    SeekBar volumeSeekBar;
    SeekBar volumeSeekBar_landspace;
    ImageView zoom_outin;
    /**
     * Stays -1 until a model is known, and PTZSupportedLevel reports -1 for that.
     */
    int modelID = -1;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean full_screen_status = true;
    Handler mHandler = null;
    Handler mmHandler = null;
    Handler dialog_handler = null;
    int audio_command_control = -1;
    /**
     * Volume level. The seek bars show it multiplied by ten.
     */
    double vvv = 5.0;
    private DatagramSocket sock_6037 = null;
    boolean isDoubleClick = false;
    private boolean isFullScreen = false;
    private boolean fwUpdateThreadCancel = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isDrawStart = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("LiveVideoActivityZ", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        glviewLyoutControlforZoonInOut(false);
        mViewPager.setScrollble(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide the soft keyboard so it does not stay over the re-laid-out screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int display_width = metrics.widthPixels;
        int display_height = metrics.heightPixels;

        Relativelayout_landscape = (RelativeLayout) findViewById(R.id.RelativeLayout1);

        // Reset the player frame before the layouts change for the new orientation.
        livePlayer.resetFrameWhenDeviceRotated();

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Rotating to landscape before any frame has rendered saves the portrait view size for
            // setPortalLayoutParams and forces portrait back.
            if (!start_rendering) {
                liveHeightPortrait = textureView.getHeight();
                liveWidthPortrait = textureView.getWidth();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            SB_layout_landspace.setVisibility(View.GONE);

            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPager.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);

            this.isFullScreen = true;

            // Native full screen is set only once per switch; full_screen_status keeps it from
            // being repeated.
            if (!full_screen_status) {
                screen_status = 1;
                NativeGSSc.native_set_live_full_screen(screen_status);
                zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
                full_screen_status = true;
            }

            // While audio control is active, the volume bar for the current orientation stays
            // visible and the recording check below is skipped.
            if (audio_command_control == 1) {
                // Progress is the volume times ten, so the default 5.0 shows as 50.
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.GONE);
                return;
            }
            if (!isRecording) {
                volumeSeekBar_landspace.setProgress((int) (vvv * 10));
                SB_layout_landspace.setVisibility(View.GONE);
                SB_layout.setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) findViewById(R.id.buttonlayout)).setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            patrol_panel.setVisibility(View.GONE);

            roomInsideMainLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            // zoomValue[0] is 1.0, so portrait always returns to unscaled video and clears the
            // double-tap zoom state.
            NativeGSSc.native_gl_scale(zoomValue[0]);
            isDoubleClick = false;
            this.isFullScreen = false;

            if (audio_command_control == 1) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
                return;
            }
            if (!isRecording) {
                volumeSeekBar.setProgress((int) (vvv * 10));
                SB_layout.setVisibility(View.GONE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
        }
    }

    private void setPortalLayoutParams() {
        RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        // Portrait keeps the main layout below the button bar and restores the video size saved
        // before rotation.
        RelativeLayoutParams.setMargins(0, buttonlayout.getHeight(), 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(RelativeLayoutParams);

        ViewGroup.MarginLayoutParams TextureViewparams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        TextureViewparams.height = liveHeightPortrait;
        TextureViewparams.width = liveWidthPortrait;
        TextureViewparams.topMargin = 0;
        TextureViewparams.leftMargin = 0;
        textureView.setLayoutParams(TextureViewparams);
    }

    /**
     * Landscape removes the top margin and sizes the video to the whole display.
     */
    private void setLandscapeLayoutParams() {
        RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        RelativeLayoutParams.setMargins(0, 0, 0, 0);
        findViewById(R.id.mainLayoutLive).setLayoutParams(RelativeLayoutParams);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int display_width = metrics.widthPixels;
        int display_height = metrics.heightPixels;

        ViewGroup.MarginLayoutParams TextureViewparams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        TextureViewparams.height = display_height;
        TextureViewparams.width = display_width;
        TextureViewparams.topMargin = 0;
        TextureViewparams.leftMargin = 0;
        textureView.setLayoutParams(TextureViewparams);
    }

    private void stopConnection() {
        // This is set before the stop task runs, so anything checking end_6666 already sees the
        // shutdown.
        end_6666 = true;
        Log.i("LiveVideoActivityZ", "stopConnection");
        // Clear queued handler messages so none of them run after the stop is requested.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        StopCameraConnecttion task_stop = new StopCameraConnecttion();
        task_stop.setStopChannelNum(1);
        task_stop.execute(cd);
    }
    private void stopConnection(String clientModelID, int channel_num) {
        Log.i("LiveVideoActivityZ", "stopConnection all camera ! camer ID = " + clientModelID + " channel = " + channel_num);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        // The packet copies exactly the first nine bytes of the UTF-8 model ID, so clientModelID
        // must encode to at least nine bytes or building the array throws.
        byte[] bytes = EncodingUtils.getBytes(clientModelID, "UTF-8");
        byte[] packet = new byte[]{(byte) 0xab, (byte) 0xcd, (byte) 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x09, (byte) 0x01, (byte) 0x01, (byte) channel_num,
                (byte) 0x02, (byte) 0x0a, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xfe};
        try {
            // The request goes to the loopback address, so the receiver is a local process on port
            // 6037.
            InetAddress server = InetAddress.getByName("127.0.0.1");
            int socketListenPort = 6037;
            DatagramPacket pkt = new DatagramPacket(packet, packet.length, server, socketListenPort);
            try {
                // Nothing is sent when sock_6037 has not been opened.
                if(sock_6037!=null)
                sock_6037.send(pkt);
                Log.i("LiveVideoActivityZ", "Stop request sent!");
            } catch (IOException ie) {
                Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
            }
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
        }
    }

    /**
     * Returns -1 for a missing, short or wrongly marked packet, -2 for an unsupported format
     * version, 0 on success or when the sixth byte is not 4, and otherwise the failed-reason
     * entry. The payload entries also fill cd's firmware, config and client model fields.
     */
    int parsePlayReply(byte[] pkt) {
        int index;
        // Both start at 1, so a reply with no response-code entry reports failure with reason 1.
        byte responseCode = 1;
        byte failedReason = 1;
        byte subtype;
        if (pkt == null || pkt.length < 6) {
            Log.e("LiveVideoActivityZ", "packet too short");
            return -1;
        }
        if (pkt[0] != (byte) 0xab || pkt[1] != (byte) 0xcd) {
            Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }
        if (0x1 != pkt[4]) {
            Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", pkt[4]));
            return -2;
        }
        if (0x4 != pkt[5])
            return 0;
        int payload_len = (pkt[2] << 8) + pkt[3];
        index = 6;
        // walk the type / length / value entries of the payload
        while (index < payload_len && index + 1 < pkt.length) {
            // Each entry is a type byte, an unsigned length byte and that many value bytes. The
            // next entry starts 2 + valueLen further on.
            subtype = pkt[index];
            int valueLen = Utility.toUnsigned(pkt[index + 1]);
            // Stop here rather than read past the buffer when an entry claims more bytes than
            // arrived.
            if (index + 2 + valueLen > pkt.length) {
                Log.e("LiveVideoActivityZ", String.format("variable 0x%x exceeds packet length", subtype));
                break;
            }
            switch (subtype) {
                case 1:
                    break;
                case 9://response code : 0 = success
                    if (valueLen >= 1)
                        responseCode = pkt[index + 2];
                    break;
                case 10://failed reason
                    if (valueLen >= 1)
                        failedReason = pkt[index + 2];
                    break;
                case 40:
                    if (valueLen >= 1) {
                        byte alarmState = pkt[index + 2];
                    }
                    break;
                // The case labels are negative because Java bytes are signed, so -60 matches the
                // type byte 0xC4.
                case -60:
                    if (valueLen < 4)
                        break;
                    // Only the last two of the four value bytes are used, high byte first: value
                    // bytes 00 00 01 02 give 0x0102 = 258.
                    cd.firmware_version = ((toUnsigned(pkt[index + 4]) << 8) + toUnsigned(pkt[index + 5]));
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_FW_VERSION ====== " + cd.firmware_version);
                    break;
                case -59:
                    if (valueLen < 4)
                        break;
                    // The config version is the plain sum of the four unsigned value bytes. Bytes
                    // 1, 2, 3, 4 give 10, and any order of the same bytes gives the same number.
                    cd.config_version = toUnsigned(pkt[index + 2]) + toUnsigned(pkt[index + 3]) + toUnsigned(pkt[index + 4]) + toUnsigned(pkt[index + 5]);
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_CONFIG_VERSION ====== " + cd.config_version);
                    break;
                case -58://zero-terminated string
                    // Copies at most valueLen bytes and stops at the first zero. Each byte becomes
                    // one char, so only single-byte characters keep their value. If the first byte
                    // is zero, the previous clientModelID is kept.
                    int counter = 0;
                    while (counter < valueLen && (byte) 0 != pkt[index + 2 + counter]) {
                        if (counter == 0) {
                            try {
                                cd.clientModelID = String.format("%c", pkt[index + 2 + counter]);
                            } catch (Exception e) {
                                cd.clientModelID = "";
                            }
                        } else
                            cd.clientModelID += (char) pkt[index + 2 + counter];
                        counter += 1;
                    }
                    if (NewHomeListPage.Debug_only) Log.i("LiveVideoActivityZ", "GSS_VAR_CLIENT_MODEL_ID ====== " + cd.clientModelID);
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", subtype));
            }
            // Advance past unknown types too, so the walk stays aligned with later entries.
            index += (2 + valueLen);
        }
        Log.d("LiveVideoActivityZ", "Parse done!");
        if ((byte) 0 == responseCode) {
            Log.i("LiveVideoActivityZ", String.format("Play success! model_id = %d", modelID));
            return 0;
        } else {
            Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return (int) failedReason;
        }
    }

    @Override
    protected void onDestroy() {

        VideoChannelManager.getInstance().clear();
        zwaveTaskTimeout.cancel();
        unRegisterUpdateListener();
        end = true;
        end_6666 = true;
        // The receiver may never have been registered, hence the null check.
        if (networkStateReceiver!=null){
            unregisterReceiver(networkStateReceiver);
        }

        if (socket != null) {
            try {
                if (socket.isClosed() != true)
                    socket.close();
            } catch (final NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final IllegalStateException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final Exception e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
            socket = null;
            Log.i("ED167", "Thread listen on 6038 ended!");
        }
        if (mmHandler != null)
            mmHandler.removeCallbacksAndMessages(null);
        try {
            // Dismiss only while the activity is still alive. Window errors from a dialog
            // outliving its window are logged, not thrown.
            if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ!=null && !mLiveVideoActivityZ.isFinishing()) {
                dialog.dismiss();
            }
        } catch (NullPointerException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        } catch (final WindowManager.BadTokenException e) {
            Log.i("LiveVideoActivityZ", e.toString());
        }
        // Disconnect before closing, then null the field so later stop requests skip the send.
        if (sock_6037 != null) {
            if (sock_6037.isConnected())
                sock_6037.disconnect();
            if (!sock_6037.isClosed()) {
                sock_6037.close();
                Log.i("ED167", "sock_6037 close");
            }
            sock_6037 = null;
            Log.i("ED167", "sock_6037 = null");
        }

        Log.i("LiveVideoActivityZ", "onDestroy");
        MessageReceivedActivity.isOpen = false;

        // Clear the static reference before super.onDestroy so no destroyed activity stays
        // reachable through it.
        resetStaticInstance();

        super.onDestroy();
    }

    public static void create_audio() {
        // Fewer than 2304 received audio bytes selects 8000 Hz playback, otherwise 32000 Hz. Both
        // use 16-bit mono and a buffer four times the platform minimum.
        if (audio_recvdBytes < 2304) {
            minBufferSize = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            // 700 frames at 8000 Hz is 87.5 ms between position callbacks.
            audioPlayer.setPositionNotificationPeriod(700);
            Log.d("LiveVideoActivityZ", "create_audio: " + minBufferSize);
        } else {
            minBufferSize = AudioTrack.getMinBufferSize(32000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 32000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize << 2, AudioTrack.MODE_STREAM);
            // 280 frames at 32000 Hz is 8.75 ms between position callbacks.
            audioPlayer.setPositionNotificationPeriod(280);
        }
    }

    @Override
    protected void onPause() {
        Log.i("LiveVideoActivityZ", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        mCompositeDisposable.clear();
        fwUpdateThreadCancel = true;
        // timeOutTimer and dialog must already exist here, since both are used without a null
        // check.
        timeOutTimer.cancel();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (!isWaittingStatus) {
            Log.i("LiveDebug", "onStop: dis_bt");
            dis_bt();
        }
        Log.i("NatDebug", "onStop");
        stopLivePlayerAndUnregister();
        isDrawStart = false;

        super.onStop();
    }

    private void resetStaticInstance() {
        mLiveVideoActivityZ = null;
    }

    /**
     * Unregisters from VideoCenter before stopping, then drops the player, so a second call
     * returns at once.
     */
    private void stopLivePlayerAndUnregister() {
        if (livePlayer == null) {
            return;
        }

        Log.e("LiveDebug", "livePlayer.stop()");
        VideoCenter.getInstance().unregister(livePlayer);
        livePlayer.stop();
        livePlayer = null;
    }

    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. An empty task list counts as foreground.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            if (!tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                Log.i("LiveVideoActivityZ", "true");
                return true;
            }
        }
        Log.i("LiveVideoActivityZ", "false");
        return false;
    }

    @Override
    protected void onResume() {
        Log.e("asaCatchLog", "MessageReceivedActivity.isOpen = " + MessageReceivedActivity.isOpen);
        if (isWaittingStatus) {
            isWaittingStatus = false;
        }
        // Drop messages queued before the pause so they do not run after resuming.
        mHandler.removeCallbacksAndMessages(null);
        super.onResume();
    }

    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    /**
     * Returns 1 if the first entry is "*" or any entry maps to cd.camId, else 0. The list must not
     * be empty.
     */
    int convert_mac_to_camID(List macList) {
        String[] list_string;
        int ret=0;
        if (macList.get(0).equals("*")) {
            ret=1;
        } else {
            for (int i = 0; i < macList.size(); i++) {
                list_string = macList.get(i).toString().replaceAll("00:1b:c7:", "").split(":");
                int dec1 = Integer.parseInt(list_string[0], 16);
                int dec2 = Integer.parseInt(list_string[1], 16);
                int dec3 = Integer.parseInt(list_string[2], 16);
                // Each of the last three hex octets is incremented and padded to three digits:
                // "00:1b:c7:0a:ff:01" gives 011, 256 and 002, so "011256002".
                String mac_convert_to_camid = String.format("%03d", dec1 + 1) + String.format("%03d", dec2 + 1) + String.format("%03d", dec3 + 1);
                if (cd.camId.equals(mac_convert_to_camid)) {
                    ret=1;
                }
                Log.i("LiveVideoActivityZ", "mac_convert_to_camid = " + mac_convert_to_camid);
            }
        }
        return ret;
    }

    private void showNotInternet() {
        // The dialog is not cancellable, so OK is the only way out. OK sets the end flags and
        // finishes the activity.
        new AlertDialogiOSLike(LiveVideoActivityZ.this)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (dialog_handler != null) {
                        dialog_handler.removeCallbacksAndMessages(null);
                    }
                    unRegisterUpdateListener();
                    end_6666 = true;
                    end = true;
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    finish();

                }).setCancelable(false).create().show();
    }

    private void createChannel(String clientModelID, VideoChannelManager.ChannelStatus status) {
        VideoChannelManager.OnChannelChangeListener onChannelChangeListener = new VideoChannelManager.OnChannelChangeListener() {
            @Override
            public void onRemove(final int channelNum, final ChannelData channelData) {
                // The stop request sends on a DatagramSocket, which Android does not allow on the
                // main thread, so it runs on its own thread.
                Thread sendStopPacketOfdeletedChanner = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopConnection(channelData.camId, channelNum);
                    }
                });
                // reused thread instance will not work!
                sendStopPacketOfdeletedChanner.start();

            }
        };
        try {
            VideoChannelManager.getInstance().createChannel(new ChannelData(clientModelID, status), onChannelChangeListener);
        } catch (IllegalStateException e) {
            // channel already exists: update its status unless it is paused
            if (VideoChannelManager.getInstance().getStatus(clientModelID) != VideoChannelManager.ChannelStatus.PAUSE) {
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(clientModelID, status));
            }
        }
    }

    /**
     * Returns -1 while modelID is unset, 1 or 2 for the listed models, and 0 for any other.
     */
    int PTZSupportedLevel() {
        switch (modelID) {
            case 5:
            case 6:
            case 25:
            case 26:
            case 151:
            case 152:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
                return 1;
            case -1:
                return -1;
            case 7:
            case 10:
            case 11:
            case 12:
                return 2;
        }
        return 0;
    }
}
