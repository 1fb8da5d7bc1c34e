package com.cydenex.mCamView2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends SVBaseActivity
        implements View.OnTouchListener, SVideoPlayer2.SimpleOnGestureListener, ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {


    ZwaveParseDataForLiveVideo zData_get_for_live;
    CameraData cd;

    private TextureView textureView;
    SVideoPlayer2 livePlayer;
    private LiveVideoActivityZViewModel viewModel;
    private CameraData gatewayCameraData;

    int current_width = 0;
    int current_height = 0;
    int ptz_controllable = -1;
    int ptz_supported_level = 0;

    boolean start_rendering = false;
    boolean end = false;
    boolean video_digital_scaled = false;

    boolean mute = false;

    boolean support_temperature = false;

    Handler mmmHandler = null;
    Handler dialog_handler = null;
    private Handler uiHandler;

    ViewFlipper live_flip;
    int live_current_flip_state;

    int liveHeightPortrait;
    int liveWidthPortrait;
    private boolean isDrawStart = false;

    //gesture
    GestureDetector live_gesture;
    ViewPagerListen mViewPager;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout temperaturelayout;
    boolean isDoubleClick = false;

    // fling state for PTZ control
    float x_delta = 0.0F;
    float y_delta = 0.0F;
    float x_delta_abs = 0.0F;
    float y_delta_abs = 0.0F;
    int direction = 0;
    int speed = 0;
    float oneThirdOf_renderedWidth = 0.0F;
    float oneThirdOf_renderedHeight = 0.0F;

    //record use
    private static AudioRecord recorder = null;
    private int bufferSize = 0;
    private static Thread recordingThread = null;
    private static boolean isRecording = false;
    static DatagramSocket socket = null;  // this is 6038
    private DatagramSocket sock_6037 = null;
    int volume = 0;
    RelativeLayout temperature_chart_layout;

    CountDownTimer timeOutTimer;
    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<ZwaveParseDataForLiveVideo>();

    private RelativeLayout roomInsideMainLayout;  //user for multiple room
    LinearLayout dotLayout;

    boolean is_upgrade = false;

    private void setVideoPlayer() {
        Log.i("ClementDebug", "setVideoPlayer: setup player");
        textureView = (TextureView) findViewById(R.id.videoView);
        livePlayer = new SVideoPlayer2(this, textureView, true);
        livePlayer.enablePlaybackBuffer(VideoChannelManager.getInstance().getChanel(cd.camId));
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onDrawStart() {
                // onDrawStart may fire more than once. This guard keeps the first-frame setup
                // (timer cancel, handler messages, orientation unlock, receiver registration) to a
                // single run.
                if (isDrawStart)
                    return;

                timeOutTimer.cancel();
                mmmHandler.sendEmptyMessage(4);
                uiHandler.sendEmptyMessage(2);
                start_rendering = true;
                // The portrait size is captured only if the first frame arrives in portrait.
                // Otherwise the fields keep their previous values.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    liveHeightPortrait = textureView.getHeight();
                    liveWidthPortrait = textureView.getWidth();
                }

                // Orientation changes are allowed only once video is drawing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isDrawStart = true;
                // The loading overlays are hidden 100 ms after the first frame rather than at
                // once.
                textureView.postDelayed(() -> {
                    findViewById(R.id.blurview).setVisibility(View.GONE);
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    findViewById(R.id.maskView).setVisibility(View.GONE);
                }, 100);

                registerBLEReceiver();
            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onWaitData() {

            }
        });
        // These overlays stay up until the first frame is drawn. maskView shows the camera's
        // stored snapshot, or black.
        findViewById(R.id.blurview).setVisibility(View.VISIBLE);
        findViewById(R.id.maskView).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        drawImage(cd);
    }

    private void drawImage(CameraData cameraData) {
        String uri = cameraData.path + "/camIcon.jpg";
        // A gallery-chosen icon is stored as cropIcon.png instead of camIcon.jpg.
        if (cameraData.is_use_gallery == 1)
            uri = cameraData.path + "/cropIcon.png";
        Drawable d;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        opt.inDither = false;
        opt.inPurgeable = true;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = null;
        opt.inInputShareable = true;
        // The decoder rounds this down to a power of two, so the snapshot loads at a quarter of
        // its width and height.
        opt.inSampleSize = 5;
        if (new File(uri).exists()) {
            try {
                d = new BitmapDrawable(BitmapFactory.decodeFile(uri, opt));
                findViewById(R.id.maskView).setBackground(d);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
    }

    @Override
    public void changeToHeadset(Context context) {
        // The player's audio track is switched before the base class changes routing. true is used
        // only for the headset; speaker and receiver both pass false.
        livePlayer.changeAudioTrack(true);
        super.changeToHeadset(context);
    }

    @Override
    public void changeToSpeaker(Context context) {
        livePlayer.changeAudioTrack(false);
        super.changeToSpeaker(context);
    }

    @Override
    public void changeToReceiver(Context context) {
        livePlayer.changeAudioTrack(false);
        super.changeToReceiver(context);
    }

    public void run_6038_thread() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The socket is static and created only once. Later listener threads,
                    // including those from new instances of this activity, reuse the socket
                    // already bound to loopback 6038.
                    if (LiveVideoActivityZ.socket == null) {
                        Log.i("LiveVideoActivityZ", "Thread listen on 6038 start!");
                        Log.i("ClementDebug", "run: Thread listen on 6038 start!");
                        LiveVideoActivityZ.socket = new DatagramSocket(null);
                        // Address reuse must be set before bind() to have any effect, which is why
                        // the socket is created unbound.
                        LiveVideoActivityZ.socket.setReuseAddress(true);
                        LiveVideoActivityZ.socket.setBroadcast(false);
                        LiveVideoActivityZ.socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6038));
                    }
                    // Datagrams longer than 1514 bytes are cut to this size by the socket, and the
                    // excess is lost.
                    byte[] buffer = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(buffer, 1514);
                    while (!LiveVideoActivityZ.this.end) {
                        try {
                            // receive() shrinks the packet length to the last datagram's size.
                            // Resetting it to the full buffer stops a short message from
                            // truncating every later, longer one.
                            packet.setLength(buffer.length);
                            LiveVideoActivityZ.socket.receive(packet);
                            // A datagram shorter than 6 bytes has no type byte, so it is dropped.
                            if (packet.getLength() < 6)
                                continue;
                            // Byte 5 holds the message type. It is read unsigned because most case
                            // values (143, 154, 228 and up) do not fit in a signed byte.
                            int msg_type = Utility.toUnsigned(buffer[5]);
                            Log.i("ClementDebug", "6038 run: msg_type = " + msg_type);
                            switch (msg_type) {
                                case 26:
                                case 27:
                                    LiveVideoActivityZ.this.showupgrade(buffer, msg_type);
                                    break;
                                case 31:
                                case 62:
                                case 87:
                                    LiveVideoActivityZ.this.isMotorControllable(buffer, msg_type);
                                    break;
                                case 143:
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("mic______msg_type = 0x%x", msg_type));
                                    Log.i("ClementDebug", "run: GSS_MSG_AUDIO_CONTROL_REP");
                                    LiveVideoActivityZ.this.isMicControl(buffer, msg_type);
                                    break;
                                case 154:
                                    LiveVideoActivityZ.this.isTemperatureInformation(buffer, msg_type);
                                    LiveVideoActivityZ.this.support_temperature = true;
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("TEMP______msg_type = 0x%x", msg_type));
                                    break;
                                case 228: {
                                    Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                                    // Each status report is parsed into a fresh object, which is
                                    // appended to the list and also kept as the latest. The list
                                    // grows by one entry per message.
                                    LiveVideoActivityZ.this.zData_get_for_live = new ZwaveParseDataForLiveVideo();
                                    LiveVideoActivityZ.this.zData_get_for_live.Parse(buffer);
                                    LiveVideoActivityZ.this.update_connection_status_obj_list.add(LiveVideoActivityZ.this.zData_get_for_live);
                                    // Only the message type travels to the handler. The parsed
                                    // data is read from the fields above.
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    break;
                                }
                                case 232: {
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    break;
                                }
                                case 242: {
                                    // A positive result means the disconnect report is handled by
                                    // resetting the channel to NORMAL, and no dialog is raised.
                                    // Otherwise the dialog is suppressed while an upgrade is in
                                    // progress.
                                    if (LiveVideoActivityZ.this.isDisconnectInformation(buffer, msg_type) > 0) {
                                        LiveVideoActivityZ.this.updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                                        break;
                                    }
                                    if (!LiveVideoActivityZ.this.is_upgrade) {
                                        Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                        message.what = msg_type;
                                        message.sendToTarget();
                                    }
                                    break;
                                }
                                case 224:
                                case 225:
                                case 226: {
                                    Message message = LiveVideoActivityZ.this.dialog_handler.obtainMessage();
                                    message.what = msg_type;
                                    message.sendToTarget();
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("LiveVideoActivityZ", String.format("ss______msg_type = 0x%x", msg_type));
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (InterruptedIOException e) {
                            // receive timed out, keep listening
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                } catch (Exception e) {
                    Log.e("Qoo", "S 6038 for live : Error: " + e);
                }
            }
        }.start();
    }

    // Flips back to the first page, animating one page at a time.
    public void switchLayoutStateTo(int state) {
        // The counter steps one page at a time toward 0. Positive values flip backward and
        // negative values flip forward, each with its own slide animation.
        while (live_current_flip_state != 0) {
            if (live_current_flip_state > 0) {
                live_current_flip_state--;
                live_flip.setInAnimation(inFromLeftAnimation());
                live_flip.setOutAnimation(outToRightAnimation());
                live_flip.showPrevious();
            } else {
                live_current_flip_state++;
                live_flip.setInAnimation(inFromRightAnimation());
                live_flip.setOutAnimation(outToLeftAnimation());
                live_flip.showNext();
            }
        }
    }

    Animation outToLeftAnimation() {
        Log.i("LiveVideoActivityZ", "outToLeftAnimation");
        // RELATIVE_TO_PARENT with 1.0 means a full parent width. Each slide lasts 500 ms and
        // speeds up toward its end.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromRightAnimation() {
        Log.i("LiveVideoActivityZ", "inFromRightAnimation");
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToRightAnimation() {
        Log.i("LiveVideoActivityZ", "outToRightAnimation");
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private Animation inFromLeftAnimation() {
        Log.i("LiveVideoActivityZ", "inFromLeftAnimation");
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN reaches the gesture detector. Every other action is consumed here.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return live_gesture.onTouchEvent(event);

        return true;
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        // Double tap does nothing in landscape. In portrait it toggles between full-screen video
        // and the control layouts.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("LiveVideoActivityZ", "ORIENTATION_LANDSCAPE return");
            return true;
        }
        mViewPager.setScrollble(true);
        if (isDoubleClick == false) {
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
            video_digital_scaled = true;
            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            video_digital_scaled = false;
            isDoubleClick = false;

            livePlayer.resetFrameWhenDeviceRotated();
        }
        return false;
    }

    @Override
    public boolean onFling(View v, MotionEvent e, MotionEvent e1, float velocityX, float velocityY) {

        float x1 = e.getX();
        float y1 = e.getY();
        float x2 = e1.getX();
        float y2 = e1.getY();

        // This check only logs. The fling is still sent to panTiltCamear.
        if (ptz_supported_level == 0 || ptz_controllable == 0)
            Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");

        try {
            Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", x1, y1, x2, y2));
            x_delta = x2 - x1;
            y_delta = y2 - y1;
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);

            Log.e("william", "scroll :  + x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);

            // direction and speed codes passed to panTiltCamear
            direction = 5;
            speed = 1;
            // Equal horizontal and vertical movement counts as horizontal. Codes: 8 is right, 9 is
            // left, 6 is down, and 7 is up, since screen y grows downward. One branch always runs,
            // so the defaults of 5 and 1 are always replaced.
            if (x_delta_abs >= y_delta_abs) {
                if (0 < x_delta)
                    direction = 8;
                else
                    direction = 9;
                // The threshold is a quarter of current_width, computed in integer division.
                // Example: width 1280 gives 320, so a swipe under 320 px is speed 0, under 640 px
                // is speed 1, and anything longer is speed 2. If current_width is still 0, neither
                // comparison can hold and every fling gets speed 2.
                oneThirdOf_renderedWidth = current_width / 4;
                if (x_delta_abs < oneThirdOf_renderedWidth)
                    speed = 0;
                else if (x_delta_abs < 2 * oneThirdOf_renderedWidth)
                    speed = 1;
                else
                    speed = 2;

            } else {
                if (0 < y_delta)
                    direction = 6;
                else
                    direction = 7;
                // Same quarter-of-height rule as the horizontal case. Example: height 720 gives
                // 180, so the speed steps fall at 180 and 360 px.
                oneThirdOf_renderedHeight = current_height / 4;
                if (y_delta_abs < oneThirdOf_renderedHeight)
                    speed = 0;
                else if (y_delta_abs < 2 * oneThirdOf_renderedHeight)
                    speed = 1;
                else
                    speed = 2;

            }
            Log.i("LiveVideoActivityZ", "onFling: speed = " + speed);
            panTiltCamear(direction, speed);
        } catch (Exception e1e) {
            //no swipe
        }
        return false;
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        // In landscape a tap toggles both landscape overlays. In portrait it changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (buttonlayout_landspace.getVisibility() == View.VISIBLE)
                buttonlayout_landspace.setVisibility(View.INVISIBLE);
            else
                buttonlayout_landspace.setVisibility(View.VISIBLE);
            if (icon_feature_layout_landspace.getVisibility() == View.VISIBLE)
                icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            else
                icon_feature_layout_landspace.setVisibility(View.VISIBLE);
        }

        int orientation = getResources().getConfiguration().orientation;
    }

    private void startRecording() {
        try {
            // The source is the microphone, at 8000 Hz mono 16-bit, matching the 800-byte frames
            // read in writeAudioData.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            // The flag is set before the thread starts, so the send loop runs from its first
            // check.
            isRecording = true;

            recordingThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    writeAudioData();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
        } catch (Exception e) {
            Log.e("LiveVideoActivityZ", "Exception, keep trying.", e);
        }
    }

    private void writeAudioData() {
        // 800 bytes of 16-bit PCM is 400 samples, which is 50 ms at 8000 Hz. The 8-bit encoding
        // turns this into the 400 payload bytes copied into the command.
        byte[] Data = new byte[800];
        // The command is 414 bytes: 11 header bytes, 400 audio bytes at offsets 11 to 410, and 3
        // trailer bytes. The header and trailer are set once and reused for every packet.
        byte[] command = new byte[414];
        command[0] = (byte) 0xAB;
        command[1] = (byte) 0xCD;
        command[2] = 3;
        command[3] = 42;
        command[4] = 1;
        command[5] = (byte) 0x90;
        command[6] = 1;
        command[7] = 1;
        // The channel number is narrowed to one byte.
        command[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
        command[9] = (byte) 0xB2;
        command[10] = 32;
        command[411] = (byte) 0xFE;
        command[412] = 0;
        command[413] = 0;

        InetAddress host = null;
        try {
            host = InetAddress.getByName("127.0.0.1");

        } catch (UnknownHostException e) {
            Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + e.toString());
        }

        while (isRecording) {
            int read = recorder.read(Data, 0, 800);
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                // While muted, the microphone is still read and the data discarded, so nothing is
                // sent to port 6037.
                if (!mute) {
                    byte[] encoded = AudioRecordingManager.pcm16ToUlawWithGain(Data, volume);
                    // The copy requires the encoder to return at least 400 bytes.
                    System.arraycopy(encoded, 0, command, 11, 400);
                    DatagramPacket packet = new DatagramPacket(command, command.length, host, 6037);
                    try {
                        sock_6037.send(packet);
                    } catch (NullPointerException n) {
                        Log.e("LiveVideoActivityZ", "NullPointerException, n = " + n.toString());
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                }
            }
        }
    }

    /**
     * This does nothing when no recorder exists, so repeated calls are harmless. Clearing
     * isRecording is what ends the send loop.
     */
    public static void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            recorder.stop();
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }


    private void connectStart() {
        // Nothing happens without gateway data. The thread pool executor lets this task run
        // alongside other AsyncTasks instead of waiting behind them.
        if (gatewayCameraData != null) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus - connectStart called");
            CamreaConnecttionTask connectionTask = new CamreaConnecttionTask();
            connectionTask.setAuthority(viewModel.getCurrentAuthority());
            connectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gatewayCameraData);
        }
    }

}
