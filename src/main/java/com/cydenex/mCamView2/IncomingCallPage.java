/*
 * Shows a camera's live video full screen, either as an answered incoming call from a push or as a
 * live view opened from elsewhere, and carries two-way audio to the device. onCreate picks the
 * camera and its gateway and may show a ringing fragment. When the texture surface appears,
 * setVideoPlayer builds the player and recorder and the connection starts; the first drawn frame
 * then enables the controls and audio routing. A mic tap only asks the device for two-way audio;
 * the device's mic status, delivered through deviceUpdateStatus, starts capture, which writes
 * u-law frames to a ring buffer that a 50 ms scheduler drains into UDP packets for local port
 * 6037. Observers and EventBus live from onStart to onStop, where capture and the connection are
 * torn down, and onDestroy releases the socket, receiver, wake lock and audio effects.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.konovalov.vad.webrtc.VadWebRTC;
import com.konovalov.vad.webrtc.config.FrameSize;
import com.konovalov.vad.webrtc.config.Mode;
import com.konovalov.vad.webrtc.config.SampleRate;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.IncomingCallRinging;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.AudioRingBuffer;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.UlawSpeechProcessor;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.IncomingCallPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the player's gesture listener, the live texture's surface listener and the
 * Z-Wave update listener's live-state receiver, so taps, surface creation and device messages all
 * arrive as callbacks on this activity.
 */
public class IncomingCallPage extends FragmentActivity implements SVideoPlayer2.SimpleOnGestureListener, TextureView.SurfaceTextureListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    private static final String _TAG = "IncomingCallPage";
    private IncomingCallPageViewModel viewModel;
    KeyguardManager.KeyguardLock lock;
    KeyguardManager keyguardManager;
    private IncomingCallLayoutBinding binding;
    private AudioManager audioManager;
    /**
     * Channel number passed to every connection, stop-ring, recording and two-way call made
     * through the view model; the channel returned by parseDisconnectInformation is compared
     * against the same value 3.
     */
    private final int inComingCallChannel = 3;
    private final int gatewayChannel = 0;
    /**
     * liveCd is the camera being shown. gatewayCd is the camera whose camId equals liveCd.homeId,
     * or liveCd itself when the two ids match, and it is the one queried for Z-Wave devices and
     * the door lock.
     */
    private CameraData liveCd, gatewayCd;
    private SVideoPlayer2 livePlayer;
    private IncomingCallRinging incomingCallRinging;
    /**
     * Filled from the intent extras in onCreate. show_msg decides between the incoming-call path
     * and the live path, and it becomes null if the extras carry no such string.
     */
    private String CamID_message = "", CamName = "", show_msg = "";
    /**
     * Created in setVideoPlayer each time the surface becomes available and released in onStop;
     * its session id is shared with the player and the three audio effects.
     */
    private AudioRecord recorder = null;
    private int bufferSize = 0;
    private Thread recordingThread = null;
    /**
     * Written on the main thread and read by the capture thread and the send scheduler, hence
     * volatile. Clearing it ends the capture loop and makes each scheduled send return at once.
     */
    private volatile boolean is2wayRecording = false;
    private final int RECORDER_SAMPLERATE = 8000;
    private final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private final int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    /**
     * Used only when the mic is switched off: 5 × 10 = 50 is stored as liveCd.speaker_volume, the
     * seek bar position used the next time the mic opens.
     */
    private double speakerVolumeScale = 5;
    /**
     * Gain handed to pcm16ToUlawWithGain for speech frames when no processor exists;
     * changeVolumeValue sets it between -6 and 5.
     */
    private int volume = 0;
    /**
     * Set by the first onDrawStart; setMainPageIcon grabs no icon before a frame has been drawn.
     */
    private boolean start_rendering = false;
    /**
     * The two-way state the user asked for. micStatusHandler starts capture only when the device
     * reports mic on and this is still true.
     */
    private boolean twoWayStatus = false;
    private boolean end6038 = false;
    /**
     * One unbound UDP socket, used only to send captured audio; created in onCreate and closed in
     * onDestroy. If creation fails it stays null.
     */
    private DatagramSocket sock_6037 = null;

    /**
     * isFromLive marks the live-view entry, which is never muted and finishes in onStop.
     * isAnswerCall turns on once a pushed call is answered. isSendConnectDone is set when the
     * connection finish event arrives.
     */
    boolean isFromLive = false;
    boolean isAnswerCall = false;
    boolean isSendConnectDone = false;
    //--------------音量------------
    int prevVolume;
    /**
     * Recorder buffer size in bytes, used when the platform minimum is 800 bytes or less.
     */
    private final int aecBuffSize = 1600;// 錄音
    //--------------
    int reconnect = 1;
    boolean external_storage_available = false;
    String snapshotPath = "";
    private boolean isLocalRecording = false;
    boolean originSceenLock;
    PowerManager.WakeLock wl;
    boolean receiverIntentReceiver = false;
    /**
     * Read from the "startFrom" extra. On Android 10 and later a value of 111 answers the call at
     * once instead of showing the ringing fragment.
     */
    private int startFromFlag = 0;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Switched on through setPlayOpenGLMode. When true the video goes to the OpenGL view with a
     * mosaic level, and the snapshot and local recording buttons show an error dialog instead.
     */
    private boolean playOpenGLMode = false;
    /**
     * Guards the one-time delayed setup in onDrawStart, so it runs at most once even if
     * onDrawStart is called again.
     */
    boolean initOnDraw = false;
    /**
     * Two-second tap lock on the mic button: a tap sets it, a delayed post clears it, and taps in
     * between are ignored.
     */
    boolean callMicEnable = false;
    /**
     * Applies the device's reported mic status on the main thread; parseMicControl posts a Message
     * whose what is the status byte. The no-argument Handler binds to the looper of the thread
     * that constructs the activity, the main thread. Values other than 0 and 1 change nothing.
     */
    private Handler micStatusHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Mic off from the device: capture stops, the user's two-way request is dropped
                // and the volume bar hides, but only if capture was running; otherwise only the
                // icon changes.
                case 0:
                    binding.callMic.setImageResource(R.drawable.call_mic_off);
                    if (is2wayRecording) {
                        stopRecording();
                        twoWayStatus = false;
                        binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Mic on: capture starts only if the user still wants two-way audio and none is
                // running. The seek bar is set before startRecording, so when the value changes
                // its listener runs changeVolumeValue and level is ready for the new processor.
                case 1:
                    if (twoWayStatus) {
                        binding.callMic.setImageResource(R.drawable.call_mic_on);
                        if (!is2wayRecording) {
                            binding.volumeSeekBar.setVisibility(View.VISIBLE);
                            // A stored speaker_volume of -1 means none was saved, so the bar
                            // starts at 50, which changeVolumeValue maps to volume 0 and level
                            // 1.5.
                            if (liveCd.speaker_volume == -1) {
                                binding.volumeSeekBar.setProgress(50);
                            } else {
                                binding.volumeSeekBar.setProgress(liveCd.speaker_volume);
                            }
                            startRecording();
                        }
                    } else {
                        binding.callMic.setImageResource(R.drawable.call_mic_off);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean hasRecorded = false;
    // PCM: 20ms @ 8kHz = 160 samples -> 320 bytes
    private final int PCM_20MS_BYTES = 320;   // 20ms
    // u-law: 20ms @ 8kHz = 160 bytes
    private final int ULAW_20MS_BYTES = 160;  // 20ms
    // 每包送到 6037 的資料段固定 400 bytes
    private final int PAYLOAD_BYTES = 400;
    private final long PERIOD_MS = 50L;     // 每 50ms 送一包
    /**
     * 1600 bytes hold ten 160-byte u-law frames, 200 ms of audio at 8 kHz; the sender takes 400
     * bytes, 50 ms, per tick.
     */
    private final AudioRingBuffer ringBuffer = new AudioRingBuffer(1600);
    /**
     * Built at the start of each capture session in writeAudioData and cleared by stopRecording.
     * While it is set, changeVolumeValue pushes gain changes straight into it.
     */
    private UlawSpeechProcessor proc = null;
    private AudioRecordingManager.AdaptiveVadByte vad = null;
    private VadWebRTC webVad = null;
    /**
     * Set together by changeVolumeValue. mute drops captured frames and empties the ring buffer;
     * level is the linear gain given to proc.
     */
    boolean mute = false;
    float level = 1f;
    public boolean isBleMode = false;
    private int seek_v;
    /**
     * Volatile because the Bluetooth polling thread started by the receiver reads it as its loop
     * condition; STATE_OFF and onDestroy clear it to end that thread.
     */
    volatile boolean isBluetoothOpen = false;

    /**
     * Keeps call audio on the right output as wired headsets and Bluetooth come and go. It is
     * registered only in the delayed setup after the first frame is drawn and unregistered in
     * onDestroy, so livePlayer already exists when the routing methods it calls use it.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("william", action);
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The wired-headset state extra: 0 means unplugged, 1 plugged in; other values
                // change nothing.
                int state = intent.getIntExtra("state", 0);
                Log.e("william", state + "");
                switch (state) {
                    case 0: {
                        if (isBluetoothHeadsetConnected()) {
                            // Unplugging while a Bluetooth headset is connected moves audio to
                            // Bluetooth 500 ms later; without one, audio goes to the speaker at
                            // once.
                            new Handler().postDelayed(() -> {
                                changeToHeadset(IncomingCallPage.this);
                                setBleMode(true);
                                Log.e("william", "有藍芽用藍芽");
                            }, 500);

                        } else {
                            changeToSpeaker(IncomingCallPage.this);
                            setBleMode(false);
                        }

                        return;
                    }
                    // A plugged wired headset goes through changeToReceiver, which turns the
                    // speakerphone off and leaves Bluetooth mode.
                    case 1: {
                        changeToReceiver(IncomingCallPage.this);
                        setBleMode(false);
                        return;
                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.e("william", "ACTION_STATE_CHANGED = " + adapterState);
                switch (adapterState) {
                    case BluetoothAdapter.STATE_OFF:
                        isBluetoothOpen = false;
                        changeToSpeaker(IncomingCallPage.this);
                        setBleMode(false);

                        return;
                    // Bluetooth just turned on: a background thread checks every 3 s for a
                    // connected headset and routes audio to it once found, stopping early if
                    // isBluetoothOpen is cleared. Each STATE_ON broadcast starts another such
                    // thread.
                    case BluetoothAdapter.STATE_ON:
                        isBluetoothOpen = true;
                        //使用线程轮询，直到蓝牙耳机连上
                        new Thread(() -> {
                            while (isBluetoothOpen) {
                                Log.e("william", "isBluetoothHeadsetConnected = " + isBluetoothHeadsetConnected());
                                if (isBluetoothHeadsetConnected()) {
                                    changeToHeadset(IncomingCallPage.this);
                                    setBleMode(true);
                                    break;
                                } else {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                        return;
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // Headset connection changes are passed on; updateBluetoothIndication switches to
                // the headset on connect and to the speaker on disconnect or disconnecting.
                int bluetoothHeadsetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                updateBluetoothIndication(context, bluetoothHeadsetState);
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {//當藍芽 外部意外掉落時，歸回原點
                changeToSpeaker(IncomingCallPage.this);
                setBleMode(false);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        Log.e(_TAG, "call onAttachedToWindow");
        super.onAttachedToWindow();
    }

    /**
     * Sets orientation, shows over the lock screen and wakes the screen, then reads the extras to
     * choose the camera and entry path, finds the gateway, prepares the snapshot folder and
     * socket, and wires the buttons. The player and connection start later, in
     * onSurfaceTextureAvailable, which setSurfaceTextureListener hooks up here.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SplashScreen.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.e(_TAG, "call onCreate");
        // Android 8.1 and later use the activity flags. Older versions add the window flag and
        // hold a wake lock that turns the screen on, released in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wl = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "bright");
            wl.acquire();
            Log.e(_TAG, "call wl.isHeld() = " + wl.isHeld());
        }
        binding = DataBindingUtil.setContentView(this, R.layout.incoming_call_layout);
        viewModel = new ViewModelProvider(this).get(IncomingCallPageViewModel.class);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Communication mode is set before any audio starts; onStop puts the mode back to
            // normal and turns the speakerphone off.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Log.i(_TAG, "extras  != null ");
            CamID_message = extras.getString("pushCamID");
            CamName = extras.getString("camName");
            show_msg = extras.getString("msg");
            startFromFlag = extras.getInt("startFrom", 0);
            Log.i(_TAG, "pushCamID  == " + CamID_message);
            Log.i(_TAG, "camName  == " + CamName);
            Log.i(_TAG, "show_msg  == " + show_msg);
            Log.e(_TAG, "timestamp == " + extras.getString("timestamp"));
        }
        // A pushed call: the camera is looked up by the pushed id and the page waits for an
        // answer, shown through the ringing fragment with the call buttons hidden. The live entry
        // skips this and is never muted.
        if (show_msg != null && !show_msg.isEmpty() && show_msg.equals("alarm_triggered_di")) {
            liveCd = viewModel.getCameraDataByCamId(CamID_message);
            isFromLive = false;
            // With startFrom 111 on Android 10 or later, notification 999 is cancelled and the
            // call is answered at once. livePlayer is still null here, so only the stop-ring
            // request, isAnswerCall and the door lock check take effect; onDrawStart unmutes later
            // because isAnswerCall is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && startFromFlag == 111) {
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(999);
                }
                onCallAnswered();
            } else {
                incomingCallRinging = new IncomingCallRinging();
                incomingCallRinging.setCameraName(CamName);
                getSupportFragmentManager().beginTransaction().add(R.id.fargment_page, incomingCallRinging).commit();
                hideLiveButton();
            }
        } else {
            // The live path takes the CameraData passed in the extras, falling back to the current
            // camera stored in Realm.
            if ((getIntent().getExtras() != null) && getIntent().getExtras().getSerializable("CameraData") != null) {
                liveCd = (CameraData) getIntent().getExtras().getSerializable("CameraData");
            } else {
                liveCd = viewModel.getCurrentCameraDataFromRealm();
            }
            isFromLive = true;
        }
        // liveCd must be non-null from here on. A camera whose homeId differs from its camId gets
        // its gateway data loaded by that homeId and a separate connection through connectStart;
        // otherwise liveCd is its own gateway.
        if ((viewModel.getCurrentCameraDataFromRealm() != null) && (!liveCd.homeId.equals(liveCd.camId))) {
            gatewayCd = viewModel.getCameraDataByCamId(liveCd.homeId);
            connectStart(gatewayCd);
        } else {
            gatewayCd = liveCd;
        }
        Log.e(_TAG, "gatewayCd camid= " + gatewayCd.camId);
        Log.e(_TAG, "liveCd camid = " + liveCd.camId);
        // Device messages are followed for the gateway's id; onStop clears it again.
        ZwaveDeviceUpdateListener.instance().setCamId(gatewayCd.camId);
        // Snapshots go to DCIM/<app_name>/<camera name>/ on external storage; mkdirs also creates
        // any missing parent folders.
        snapshotPath = Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/" + NewHomeListPage.app_name + "/"
                + liveCd.name + "/";
        File folder = new File(snapshotPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        initSocket6037();
        // Registration for device messages lasts until onDestroy, not onStop.
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();
        // The player, recorder and connection all start from onSurfaceTextureAvailable once this
        // listener is called.
        binding.liveVideoView.setSurfaceTextureListener(this);
        // The leave button darkens on press and clears the tint 200 ms after release; on release
        // it also saves the main page icon and exits. Returning true consumes every touch on it.
        binding.callLeave.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.callLeave.getDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setMainPageIcon();
                binding.callLeave.postDelayed(() -> binding.callLeave.getDrawable().clearColorFilter(), 200);
                doExitEvent();
            }
            return true;
        });
        binding.callSnapshot.setOnClickListener(v -> {
            if (playOpenGLMode) {
                new MsgDialog(IncomingCallPage.this, R.string.failed, R.string.error_feature_unavailable_due_to_mosaic, false, R.string.ok, null).Show();
            } else {
                doSnapshotEvent();
            }
        });
        // throttleFirst drops any tap within 5 s of an accepted one, so start and stop cannot
        // follow each other faster than that. Starting records the stream on channel 3, saves a
        // local icon and shows a timer ticking every second from 0; stopping cancels the timer and
        // turns recording off.
        RxView.clicks(binding.callRecording).throttleFirst(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(click -> {
            if (playOpenGLMode) {
                new MsgDialog(IncomingCallPage.this, R.string.failed, R.string.error_feature_unavailable_due_to_mosaic, false, R.string.ok, null).Show();
            } else {
                if (!isLocalRecording) {
                    isLocalRecording = true;
                    viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, true);
                    binding.callRecording.setImageResource(R.drawable.d1_icon_recording_selected);
                    Toast.makeText(IncomingCallPage.this, getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();
                    String imagePathStr = liveCd.path + "/loacl_image.png";
                    livePlayer.takeLocalIcon(imagePathStr);
                    recordingTimer = new Timer();
                    binding.showtimer.setVisibility(View.VISIBLE);
                    recordingTimer.schedule(new ShowRecordingClickTimer(binding.showtimer), 0, 1000);
                } else {
                    recordingTimer.cancel();
                    binding.showtimer.setVisibility(View.GONE);
                    isLocalRecording = false;
                    viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, false);
                    binding.callRecording.setImageResource(R.drawable.d1_ic_recording);
                    Toast.makeText(IncomingCallPage.this, getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The loading, blur and mask views cover the video until the delayed setup in onDrawStart
        // hides them; the mask shows the camera's stored icon from drawImage.
        binding.loading.setVisibility(View.VISIBLE);
        binding.blurview.setVisibility(View.VISIBLE);
        binding.maskView.setVisibility(View.VISIBLE);
        CameraInfo cameraInfo = viewModel.getCameraInfoByCamId(liveCd.camId);
        drawImage(cameraInfo);
    }

    /**
     * Maps 0–100 to a player gain from 1 to 5: 50 gives 50 × 4 = 200, 200 / 100.0 = 2.0, plus 1 is
     * 3.0. livePlayer must already exist.
     */
    public void changeAudioGain(int value) {
        // 增益 = 1 + 4×value/100
        float v = value * 4 / 100.0f + 1.0f;
        livePlayer.setAudioGain(v);
    }

    /**
     * Answers a pushed call: tells the device to stop ringing, unmutes the player and shows the
     * call buttons if the player exists, and checks for a door lock only if device info has
     * already loaded. Otherwise the device-info observer does the check when success arrives,
     * because isAnswerCall is now true.
     */
    private void onCallAnswered() {
        viewModel.sendStopDoorbellRing(inComingCallChannel, liveCd.camId, "", "");
        isAnswerCall = true;
        if (livePlayer != null) {
            livePlayer.setAudioVolume(1.0f);
            showLiveButton();
        }
        if (viewModel.getGetDeviceInfoFinishEvent().getValue()
                == IncomingCallPageViewModel.GetDeviceStatus.SUCCESS) {
            checkHasDoorlock();
        }
    }

    /**
     * Starts a separate connection task for a camera other than liveCd, using the current
     * authority; null or liveCd itself is ignored. Used for the gateway at start and after a
     * disconnect message naming another channel.
     */
    private void connectStart(CameraData cd) {

        if ((cd != null) && (!cd.camId.equals(liveCd.camId))) {
            CamreaConnecttionTask cct = new CamreaConnecttionTask();
            cct.setAuthority(viewModel.getCurrentAuthority());
            cct.execute(cd);
        }
    }

    /**
     * Stops any running local recording, detected by the visible timer, then hands liveCd back
     * with result code 1 and finishes 50 ms later through the animated finish.
     */
    private void doExitEvent() {
        if (binding.showtimer.getVisibility() == View.VISIBLE) {
            viewModel.setLocalRecordingOnOff(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, false);
            if (recordingTimer != null) {
                recordingTimer.cancel();
            }
        }
        Bundle data = new Bundle();
        Intent intent = new Intent();
        data.putSerializable("CameraData", liveCd);
        intent.putExtras(data);
        setResult(1, intent);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 50);
    }

    // This method is called when receive EventBus post
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage ev) {
        // Only events addressed to this class by name are handled. The ringing fragment is removed
        // at once, even after state is saved; a true callStatus answers the call, while false or
        // null hides the video and closes the page.
        if (ev.getReciveClass().equalsIgnoreCase(this.getClass().getName())) {
            Log.e(_TAG, "call status " + ev.getBoolean("callStatus"));
            if (incomingCallRinging != null) {
                getSupportFragmentManager().beginTransaction().remove(incomingCallRinging).commitNowAllowingStateLoss();
            }
            if ((ev.getBoolean("callStatus") != null) && ev.getBoolean("callStatus")) {
                onCallAnswered();
            } else {
                binding.loading.setVisibility(View.GONE);
                binding.liveVideoView.setVisibility(View.INVISIBLE);
                finish();
            }
        }
    }

    public void showLiveButton() {
        binding.callLeave.setVisibility(View.VISIBLE);
        binding.callMic.setVisibility(View.VISIBLE);
        binding.callRecording.setVisibility(View.VISIBLE);
        binding.callSnapshot.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the buttons' space in the layout while the ringing fragment is shown;
     * showLiveButton makes the same four visible again.
     */
    public void hideLiveButton() {
        binding.callLeave.setVisibility(View.INVISIBLE);
        binding.callMic.setVisibility(View.INVISIBLE);
        binding.callRecording.setVisibility(View.INVISIBLE);
        binding.callSnapshot.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the sending socket once; on failure it logs and leaves sock_6037 null.
     */
    private void initSocket6037() {
        if (sock_6037 == null) {
            try {
                sock_6037 = new DatagramSocket();
            } catch (SocketException e) {
                Log.e(_TAG, e.toString());
            }
        }
    }

    /**
     * Called from onStart and undone by removeObserverEvent in onStop, so every observer below is
     * attached only while the page is started and is attached again on each restart.
     */
    private void initObserverEvent() {
        viewModel.getCameraFailReasonEvent().observe(this, curProcessCd -> {
            String failMessage;
            // Each fail reason picks a string resource; 15 and 27 share one, and 7 uses the same
            // string as the default. Every path through the dialog ends in finish, after a new
            // password is saved for reason 1.
            switch (curProcessCd.failReason) {
                case 1:
                    failMessage = getResources().getString(R.string.lvideo_password_error);
                    break;
                case 2:
                    failMessage = getResources().getString(R.string.lvideo_user_full);
                    break;
                case 3:
                    failMessage = getResources().getString(R.string.lvideo_subcamera_offline);
                    break;
                case 7:
                    failMessage = getResources().getString(R.string.lvideo_connection_failed);
                    break;
                case 15:
                case 27:
                    failMessage = getResources().getString(R.string.lvideo_access_denied);
                    break;
                default:
                    failMessage = getResources().getString(R.string.lvideo_connection_failed);
                    break;
            }
            new MsgDialog(IncomingCallPage.this, R.string.error, failMessage,
                    false, R.string.ok, (dialogInterface, i) -> {
                // 密碼錯誤時讓使用者重新輸入
                if (curProcessCd.failReason == 1) {
                    if (!isFinishing()) {
                        new ChangeErrorPWDialog(IncomingCallPage.this, new ChangeErrorPWDialog.Callback() {
                            @Override
                            public void onPositiveButton(String password) {
                                // The new password is encrypted with AESUtils before it is saved
                                // for this camera; the page closes whether or not one was entered.
                                viewModel.updateVideoPasswordByCamId(liveCd.camId, AESUtils.encryptDecryptString(password.getBytes()));
                                finish();
                            }

                            @Override
                            public void onNegativeButton() {
                                finish();
                            }
                        }).createDialog().show();
                    }
                } else {
                    finish();
                }
            }).Show();
        });
        // On device info success the door lock check runs at once for the live entry and, for a
        // pushed call, only after it is answered; onCallAnswered covers success that arrived
        // before the answer.
        viewModel.getGetDeviceInfoFinishEvent().observe(this, status -> {
            if (status == IncomingCallPageViewModel.GetDeviceStatus.SUCCESS) {
                if (isFromLive) {
                    checkHasDoorlock();
                } else if (isAnswerCall && (!isFromLive)) {
                    checkHasDoorlock();
                }
            } else if (status == IncomingCallPageViewModel.GetDeviceStatus.FAIL) {
                Toast.makeText(IncomingCallPage.this, R.string.get_settings_failed, Toast.LENGTH_SHORT).show();
            } else if (status == IncomingCallPageViewModel.GetDeviceStatus.WAITING) {
                // Nothing
            }
        });
        // With reconnect starting at 1, the first timeout sets up the same connection again and
        // the next shows an error whose OK closes the page.
        viewModel.getOnConnectionTimeoutEvent().observe(this, data -> {
            if (reconnect > 0) {
                Log.e(_TAG, "連線失敗~重新連線！");
                reconnect--;
                viewModel.setupSignalCameraConnection(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, viewModel.getCurrentAuthority());
            } else {
                new MsgDialog(IncomingCallPage.this, R.string.error, R.string.lvideo_connection_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
            }
        });
        viewModel.getSendCmdStatusEvent().observe(this, event -> {
            if (event == IncomingCallPageViewModel.SendCmdStatus.WAITING) {
                // Nothing
            } else if (event == IncomingCallPageViewModel.SendCmdStatus.IDEL) {
                // Nothing
            } else if (event == IncomingCallPageViewModel.SendCmdStatus.SUCCESS) {
                // Nothing
            } else if (event == IncomingCallPageViewModel.SendCmdStatus.FAIL) {
                Toast.makeText(IncomingCallPage.this, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // On a finished connection, offers a firmware update if the parser reports one and
        // reminders are on; a finished upgrade stores the new version and closes the page, a
        // cancel turns reminders off. Z-Wave devices are then requested through the gateway only
        // when it has a saved account and password.
        viewModel.getOnConnectionFinishEvent().observe(this, data -> {
            isSendConnectDone = true;
            if (firmwareUpgradeParser.canUpdateFW(liveCd.clientModelID, String.valueOf(liveCd.firmware_version))) {
                if (viewModel.getFwRemind(liveCd.camId)) {
                    new FirmwareUpgradeHelper(binding.getRoot().getContext(), liveCd.camId, new FirmwareUpgradeHelper.onCallBack() {
                        @Override
                        public void upgradeFinish() {
                            viewModel.updateFwVer(liveCd.camId, firmwareUpgradeParser.getNewFWVersion(liveCd.clientModelID));
                            finish();
                        }

                        @Override
                        public void pressCancel() {
                            viewModel.disableFwRemind(liveCd.camId);
                        }
                    });
                }
            }
            if (gatewayCd.save_account == null || gatewayCd.save_password == null) {
                Log.d(_TAG,
                        "setupSignalCameraConnection: admin or password is null so not get Z-Wave devices...");
            } else {
                viewModel.getFirstDevices(gatewayCd);
            }
        });
    }

    /**
     * Finds the first gateway device with command class 98 and shows the door lock button for it.
     * Parameter 0 of that class picks the icon: 0 shows call_lock_on, any other value
     * call_lock_off. The button is hidden when no such device or class is found or the Realm
     * object is no longer valid.
     */
    private void checkHasDoorlock() {

        // 98: Z-Wave door lock command class
        DeviceInfo deviceInfo = viewModel.getDevicesInfo(gatewayCd.camId)
                .where()
                .equalTo("cmdClassList.cmd_class", 98)
                .findFirst();
        if (deviceInfo != null && deviceInfo.isValid()) {
            binding.doorLockBtn.setVisibility(View.VISIBLE);
            CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList()
                    .where()
                    .equalTo("cmd_class", 98)
                    .findFirst();
            if (cmdClassInfo != null && cmdClassInfo.isValid()) {
                if (cmdClassInfo.getParameters()[0] == 0) {

                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_on);
                } else {
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_off);
                }
            } else {

                binding.doorLockBtn.setVisibility(View.GONE);
            }
        } else {
            binding.doorLockBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current frame as camIcon.jpg in the camera folder only when the camera's
     * updateIcon is 1, a frame has been drawn and the resolution is known.
     */
    private void setMainPageIcon() {
        if (1 == liveCd.updateIcon) {
            if (livePlayer != null && livePlayer.getVideoResolution() != null && start_rendering) {
                livePlayer.takeIconPhoto(liveCd.path + "/camIcon.jpg");
            }
        }
    }

    /**
     * Mirrors initObserverEvent, removing all five observers so onStart can add them again without
     * duplicates.
     */
    private void removeObserverEvent() {
        viewModel.getCameraFailReasonEvent().removeObservers(this);
        viewModel.getGetDeviceInfoFinishEvent().removeObservers(this);
        viewModel.getSendCmdStatusEvent().removeObservers(this);
        viewModel.getOnConnectionTimeoutEvent().removeObservers(this);
        viewModel.getOnConnectionFinishEvent().removeObservers(this);
    }

    @Override
    protected void onResume() {
        Log.e(_TAG, "call onResume");
        super.onResume();
    }

    /**
     * Observers and the EventBus subscription are added here and removed in onStop, keeping the
     * two paired.
     */
    @Override
    public void onStart() {
        Log.e(_TAG, "call onStart");
        super.onStart();
        initObserverEvent();
        EventBus.getDefault().register(this);
    }

    /**
     * Tears the call down in order: capture stops and the recorder is released, the player stops
     * and is unregistered, the connection on channel 3 closes, audio mode returns to normal, and
     * listeners are removed. A live-view entry finishes here; a pushed call stays open but its
     * player is stopped.
     */
    @Override
    public void onStop() {
        Log.e(_TAG, "call onStop");
        stopRecording();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        ZwaveDeviceUpdateListener.instance().clearCamId();
        if (livePlayer != null) {
            livePlayer.stop();
            VideoCenter.getInstance().unregister(livePlayer);
        }
        viewModel.stopSignalCameraConnection(liveCd.camId, inComingCallChannel);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
        removeObserverEvent();
        EventBus.getDefault().unregister(this);
        if (isFromLive) {
            finish();
        }
        super.onStop();
    }

    /**
     * Releases the wake lock held on older versions, ends the Bluetooth polling thread, closes the
     * socket, unregisters the receiver only if the delayed draw setup registered it, and releases
     * the three audio effects.
     */
    @Override
    protected void onDestroy() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        Log.e(_TAG, "call onDestroy");
        if (wl != null) {
            wl.release();
            Log.e(_TAG, "call wl.isHeld() onDestroy = " + wl.isHeld());
        }
        end6038 = true;
        isBluetoothOpen = false;
        if (sock_6037 != null) {
            sock_6037.close();
        }
        // 耳機監聽只在畫面開始繪製後才註冊
        if (receiverIntentReceiver) {
            unregisterReceiver(headsetReceiver);
            receiverIntentReceiver = false;
        }
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(false);
            mAcousticEchoCanceler.release();
        }
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
        }
        if (agc != null) {
            agc.setEnabled(false);
            agc.release();
        }
        super.onDestroy();
    }

    /**
     * Back behaves like the leave button: save the main page icon, then exit with a result.
     */
    @Override
    public void onBackPressed() {
        setMainPageIcon();
        doExitEvent();
    }

    NoiseSuppressor noiseSuppressor;

    AutomaticGainControl agc;
    AcousticEchoCanceler mAcousticEchoCanceler;

    /**
     * Builds the recorder, its audio effects and the video player, each time the surface becomes
     * available. The recorder's session id is shared with the player, and the player reports draw
     * starts through the listener set here.
     */
    private void setVideoPlayer() {
        int RECORDER_CHANNELS1 = AudioFormat.CHANNEL_IN_MONO;

        Log.d("EricTest", "setVideoPlayer RECORDER_CHANNELS:" + RECORDER_CHANNELS1);
        bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS1, RECORDER_AUDIO_ENCODING);
        // 緩衝區對齊到 800 bytes 的倍數後加倍，最小 aecBuffSize
        int per_period_size = bufferSize % 800;
        // Worked sizes: a minimum of 640 is at most 800, so 1600 is used; 1000 leaves 200, so
        // (1000 − 200 + 800) × 2 = 3200; an exact multiple such as 1600 is kept as it is.
        if (bufferSize > 800) {
            if (per_period_size > 0) {
                bufferSize = (bufferSize - per_period_size + 800) * 2;
            }
        } else {
            bufferSize = aecBuffSize;
        }
        // Voice-communication source, 8 kHz mono 16-bit, matching the 320-byte 20 ms reads in
        // writeAudioData.
        recorder = new AudioRecord(audioSource,
                RECORDER_SAMPLERATE,
                RECORDER_CHANNELS1,
                RECORDER_AUDIO_ENCODING,
                bufferSize);
        // Effects from an earlier recorder are released before new ones attach to this recorder's
        // session. Each create can return null when the device lacks the effect, and that effect
        // is then left out.
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.release();
            mAcousticEchoCanceler = null;
        }
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (agc != null) {
            agc.release();
            agc = null;
        }
        mAcousticEchoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
        if (mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(true);
            LogUtils.w("EricTest", "AcousticEchoCanceler enable");
        }

        noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(true);
            LogUtils.w("EricTest", "NoiseSuppressor enable");
        }

        if (AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(recorder.getAudioSessionId());
            if (agc != null) {
                agc.setEnabled(true);
                LogUtils.w("EricTest", "AutomaticGainControl enable");
            }
        }
        // In OpenGL mode the video goes to the OpenGL view and the texture view is removed; the
        // mosaic level is applied 200 ms later on that view.
        if (playOpenGLMode) {
            binding.openGLView.setVisibility(View.VISIBLE);
            binding.liveVideoView.setVisibility(View.GONE);
            livePlayer = new SVideoPlayer2(IncomingCallPage.this, binding.openGLView, true);
            binding.openGLView.postDelayed(() -> {
                binding.openGLView.setMosaicLevel(AppUtils.getMosaicLevel(IncomingCallPage.this, liveCd.camId));
            }, 200);

        } else {
            livePlayer = new SVideoPlayer2(IncomingCallPage.this, binding.liveVideoView, false);
        }
        // A pushed call starts muted; onDrawStart and onCallAnswered unmute it once answered.
        if (!isFromLive) {
            livePlayer.setAudioVolume(0.0f);
        }
        livePlayer.setAudioSessionId(recorder.getAudioSessionId());
        livePlayer.enablePlaybackBuffer(3);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.lockDoubleClick();
        if (SplashScreen.isTablet) {
            livePlayer.setOriginalVideoScale(true);
        }
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onInitCodecError() {
            }

            // Every draw start marks rendering and, for a pushed call, re-applies mute or full
            // volume from isAnswerCall. The first one also schedules, 250 ms later, the mic and
            // door lock listeners, hiding the cover views, registering the headset receiver and
            // routing audio from the current headset state.
            @Override
            public void onDrawStart() {
                start_rendering = true;
                if ((livePlayer != null) && (!isFromLive)) {
                    if (isAnswerCall) {
                        livePlayer.setAudioVolume(1.0f);
                    } else {
                        livePlayer.setAudioVolume(0.0f);
                    }
                }
                if (!initOnDraw) {
                    initOnDraw = true;
                    binding.liveVideoView.postDelayed(() -> {
                        // Repeats the stop-ring request, this time with the camera's account and
                        // password, when the call was answered before the first frame.
                        if (isAnswerCall)
                            viewModel.sendStopDoorbellRing(inComingCallChannel, liveCd.camId, liveCd.save_account, liveCd.save_password);
                        setTwoWayListener();
                        binding.loading.setVisibility(View.GONE);
                        binding.blurview.setVisibility(View.GONE);
                        binding.maskView.setVisibility(View.GONE);
                        int mode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getMode();
                        Log.i("william", "=========>  audioManager.getMode() = " + mode);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(Intent.ACTION_HEADSET_PLUG);
                        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                        registerReceiver(headsetReceiver, filter);
                        receiverIntentReceiver = true;
                        // Wired headset first, then Bluetooth, else the speaker. Routing is
                        // decided here once; later changes arrive through headsetReceiver.
                        int headsetStatus = getheadsetStatsu();
                        if (headsetStatus == 1) {
                            Log.i("william", "有线耳机处于连接状态");
                            changeToReceiver(IncomingCallPage.this);
                        } else if (headsetStatus == 2) {
                            Log.i("william", "蓝牙耳机处于连接状态");
                            changeToHeadset(IncomingCallPage.this);
                        } else {
                            Log.i("william", "无耳机正在连接");
                            changeToSpeaker(IncomingCallPage.this);
                        }
                    }, 250);
                }
            }

            @Override
            public void onWaitData() {
            }

            @Override
            public void onFileFinish() {
            }
        });
    }

    /**
     * setVideoPlayer reads the flag when it builds the player; the snapshot and recording buttons
     * read it on every tap.
     */
    public void setPlayOpenGLMode() {
        playOpenGLMode = true;
    }

    /**
     * A tap on the video toggles the control panel; the volume bar hides with it and reappears
     * only while capture is running.
     */
    @Override
    public void onViewTap(View v, float xleft, float ytop) {
        if (binding.controlPanelLayout.getVisibility() == View.VISIBLE) {
            binding.controlPanelLayout.setVisibility(View.INVISIBLE);
            binding.volumeSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.controlPanelLayout.setVisibility(View.VISIBLE);
            if (is2wayRecording) {
                binding.volumeSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set up once, from the delayed draw setup: the mic button, the volume bar and the door lock
     * button. Until then taps on the mic and door lock do nothing.
     */
    private void setTwoWayListener() {
        binding.callMic.setOnClickListener(v -> {
            // Without the microphone permission a tap requests it with request code 1, and
            // onRequestPermissionsResult taps again once it is granted.
            if (ContextCompat.checkSelfPermission(IncomingCallPage.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(IncomingCallPage.this, Manifest.permission.RECORD_AUDIO);
                ActivityCompat.requestPermissions(IncomingCallPage.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                // Turning on only flips the flag, shows the on icon and asks the device; turning
                // off also stores speaker volume 50 and stops any running capture right away.
                // Either way the request goes to the device on channel 3.
                if (!callMicEnable) {
                    callMicEnable = true;
                    new Handler().postDelayed(() -> callMicEnable = false, 2000);
                    // Enabling only sends the request. Capture starts when the device reports mic
                    // status 1, handled by parseMicControl and micStatusHandler.
                    twoWayStatus = !twoWayStatus;// 開啟/關閉通聯音
                    if (twoWayStatus) {
                        binding.callMic.setImageResource(R.drawable.call_mic_on);
                    } else {
                        binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                        binding.callMic.setImageResource(R.drawable.call_mic_off);
                        liveCd.speaker_volume = (int) (speakerVolumeScale * 10);
                        is2wayRecording = false;
                        stopRecording();
                    }
                    viewModel.ControlTwoWayAudio(inComingCallChannel, twoWayStatus);
                }
            }
        });
        // Every change, from the user or from setProgress, updates volume, level and mute, the
        // camera's speaker_volume and the stored value for that camera.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
                liveCd.speaker_volume = progress;
                viewModel.updateSpeakerVolumeByCamId(liveCd.camId, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.doorLockBtn.setOnTouchListener((view, event) -> {
            // The door lock only reacts when no command is in flight (send status IDEL); otherwise
            // touches are swallowed. On release it asks the view model to toggle the lock on the
            // gateway and toasts the state it returns.
            if (viewModel.getSendCmdStatusEvent().getValue() == IncomingCallPageViewModel.SendCmdStatus.IDEL) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.doorLockBtn.getDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.doorLockBtn.postDelayed(() -> binding.doorLockBtn.getDrawable().clearColorFilter(), 100);
                    IncomingCallPageViewModel.ControlStatus curStatus = viewModel.changeDoorLockStatus(gatewayCd.camId);
                    if (curStatus == IncomingCallPageViewModel.ControlStatus.OPEN) {
                        Toast.makeText(IncomingCallPage.this, getResources().getString(R.string.unlock), Toast.LENGTH_SHORT).show();
                    } else if (curStatus == IncomingCallPageViewModel.ControlStatus.CLOSE) {
                        Toast.makeText(IncomingCallPage.this, getResources().getString(R.string.lock), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        });
    }

    /**
     * Walks the type-length items of a device message looking for item 0xB1, whose first data byte
     * is the mic status. Each found status is posted to micStatusHandler; the last one, or -1 if
     * none, is returned.
     */
    private int parseMicControl(byte[] buf) {
        // Message length from bytes 2 and 3, big-endian, capped at the array length so the walk
        // stays inside the buffer.
        int len = Math.min((Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]), buf.length);
        byte var;
        int data_len;
        int i = 6;
        int isOpen = -1;
        // Items start at offset 6; each is a type byte, a length byte and that many data bytes, so
        // the next item is 2 + length further on. Example: len 10 with bytes 6..8 = B1 01 01 posts
        // 1, then i moves to 6 + 1 + 2 = 9 and the loop ends because 9 + 1 is not below 10.
        while (i + 1 < len) {
            switch ((var = buf[i])) {
                case (byte) 0xB1:
                    data_len = 1 + Utility.toUnsigned(buf[i + 1]);
                    if (i + 2 >= len) {
                        break;
                    }
                    // The status byte is signed, so values above 0x7F arrive negative;
                    // micStatusHandler acts only on 0 and 1.
                    isOpen = buf[i + 2]; // mic status
                    Message message = micStatusHandler.obtainMessage();
                    message.what = isOpen;
                    message.sendToTarget();
                    break;
                default:
                    data_len = 1 + Utility.toUnsigned(buf[i + 1]);
                    Log.e(_TAG, String.format("unknown variable 0x%x", var));
                    break;
            }// switch

            i += 1 + data_len;
        }
        return isOpen;
    }

    /**
     * Same lookup as checkHasDoorlock, but only updates the icon and leaves the button's
     * visibility alone; run when the device reports a change.
     */
    private void refreshIcon() {
        DeviceInfo deviceInfo = viewModel.getDevicesInfo(gatewayCd.camId)
                .where()
                .equalTo("cmdClassList.cmd_class", 98)
                .findFirst();
        if (deviceInfo != null && deviceInfo.isValid()) {
            CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList()
                    .where()
                    .equalTo("cmd_class", 98)
                    .findFirst();
            if (cmdClassInfo != null && cmdClassInfo.isValid()) {
                if (cmdClassInfo.getParameters()[0] == 0) {
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_on);
                } else {
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_off);
                }
            }
        }
    }

    /**
     * The recorder is started on the new thread, which then runs the capture loop until
     * is2wayRecording clears. The flag is set before the thread starts so the loop does not exit
     * at once. An IOException from the loop ends that thread with a RuntimeException.
     */
    private void startRecording() {
        try {
            recordingThread = new Thread(() -> {
                recorder.startRecording();
                try {
                    writeAudioData(sock_6037);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }, "AudioRecorder Thread");
            is2wayRecording = true;
            recordingThread.start();
        } catch (Exception e) {
            Log.e(_TAG, "Exception, keep trying.", e);
        }
    }

    /**
     * Clears the flag and waits for the capture thread, which leaves its loop after the current
     * read, then stops the recorder if it is initialized. The buffer, processor and speech
     * detector are reset so the next session starts fresh; with nothing running, only this reset
     * happens.
     */
    private void stopRecording() {
        if (recorder != null) {
            is2wayRecording = false;
            if (recordingThread != null) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            try {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recordingThread = null;
        }
        ringBuffer.clear();
        prevVolume = -1;
        proc = null;
        if (webVad != null) {
            webVad.close();
            webVad = null;
        }
        hasRecorded = false;
    }

    /**
     * Runs on the capture thread as producer, with a scheduler as consumer, sharing ringBuffer.
     * The producer reads 20 ms of PCM, classifies it as speech or not, converts it to 160 bytes of
     * u-law and writes them to the buffer. Every 50 ms the consumer takes 400 bytes, 50 ms of
     * u-law, wraps them in a packet and sends it to port 6037. When the flag clears, the buffer is
     * emptied and the scheduler shut down.
     */
    private void writeAudioData(final DatagramSocket sock_6037) throws IOException {
        // The processor and both VADs are built once per capture session. stopRecording resets
        // proc and webVad to null, so each start gets fresh state, its gain set to the chosen level.
        if (proc == null) {
            proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.6f)
                    .hpCutHz(130)
                    .targetRms(0.075f)
                    .agcRange(0.8f, 2.2f)
                    .agcTimes(8.0f, 800.0f)
                    .limiter(0.85f, 0.2f)
                    .linearGain(1f)
                    .build();
            proc.setLinearGain(level);
            vad = new AudioRecordingManager.AdaptiveVadByte();            // VAD 類別
            vad.setAggressiveness(3);
            webVad = new VadWebRTC(SampleRate.SAMPLE_RATE_8K, FrameSize.FRAME_SIZE_160, Mode.NORMAL, 40, 100);
        }

        // 320 bytes is one 160-sample frame, the frame size the WebRTC detector was built with.
        byte[] pcmTmp = new byte[PCM_20MS_BYTES];

        // 等一小段時間，讓 AEC/NS 起來穩定
        try { Thread.sleep(100); } catch (InterruptedException ignored) {}

        // 固定 50ms 週期從 RingBuffer 取資料送包
        final int SEND_PERIOD_MS = 50;
        // Each session makes its own single-thread scheduler, shut down at the end of this method.
        ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
        final int packetPayloadSize = 400;

        ses.scheduleAtFixedRate(() -> {
            if (!is2wayRecording) {
                return;
            }
            final long t0 = System.nanoTime();
            final int avail0 = ringBuffer.available();
            // Sends only full 400-byte payloads; with less, the tick is skipped and data keeps
            // accumulating, so a packet needs two and a half frames, 50 ms of capture.
            if (avail0 < packetPayloadSize) {
                Log.w(_TAG, "資料不足，available=" + avail0 + " bytes，暫不送");
                return  ;// 等待資料累積
            }
            final int want = Math.min(packetPayloadSize, avail0);
            final byte[] pcm = new byte[want];
            final int n = ringBuffer.read(pcm, 0, want);
            if (n != want) {
                Log.w(_TAG, "讀取不足，expected=" + want + " got=" + n);
                if (n <= 0) return;
            }
// packet header+payload+tail
            int totalPacketLen = 11 + n + 3;
            byte[] sendBuf = new byte[totalPacketLen];
// header
            int idx = 0;
            sendBuf[idx++] = (byte) 0xAB;
            sendBuf[idx++] = (byte) 0xCD;
            // Length field is 6 + n + 3 + 1, written big-endian into bytes 2 and 3. For n = 400
            // that is 410, bytes 0x01 0x9A, while the whole packet is 11 + 400 + 3 = 414 bytes.
            int lenField = 6 + n + 3 + 1;
            sendBuf[idx++] = (byte) (lenField >> 8);
            sendBuf[idx++] = (byte) (lenField & 0xFF);
// fixed bytes
            sendBuf[idx++] = 0x01;
            sendBuf[idx++] = (byte) 0x90;
            sendBuf[idx++] = 0x01;
            sendBuf[idx++] = 0x01;
            sendBuf[idx++] = 0x03;
            sendBuf[idx++] = (byte) 0xB2;
            sendBuf[idx++] = 0x20;
// payload
            System.arraycopy(pcm, 0, sendBuf, idx, n);
            idx += n;
// tail
            sendBuf[idx++] = (byte) 0xFE;
            sendBuf[idx++] = 0x00;
            sendBuf[idx++] = 0x00;

            int sendLen = sendBuf.length;
            try {
                // Sent to port 6037 at the address InetAddress.getLocalHost returns. A send
                // failure is logged and that payload is lost, since it was already read from the
                // buffer.
                DatagramPacket pkt = new DatagramPacket(sendBuf, sendLen, InetAddress.getLocalHost(), 6037);
                    sock_6037.send(pkt);
            } catch (Exception e) {
                LogUtils.e(_TAG, "send exception: " + e);
            }
            final long t1 = System.nanoTime();
            final long sendMs = (t1 - t0) / 1_000_000L;
        }, SEND_PERIOD_MS, SEND_PERIOD_MS, TimeUnit.MILLISECONDS);

        while (is2wayRecording) {
            hasRecorded = true;
// 讀取 20ms PCM
            final long t0 = System.nanoTime();
            // Blocking read of up to 320 bytes; errors or empty reads sleep 10 ms and retry, so
            // the loop does not spin.
            int n = recorder.read(pcmTmp, 0, pcmTmp.length);
            final long t1 = System.nanoTime();
            if (n == AudioRecord.ERROR_INVALID_OPERATION || n <= 0) {
                // 如果 read 失敗或沒讀到，簡單睡一下避免 busy loop
                try { Thread.sleep(10); } catch (InterruptedException ignored) {}
                continue;
            }
            int sfSpeech ;
            // The WebRTC detector's verdict for this frame picks between the speech processor and
            // a plain conversion at -6.
            sfSpeech = webVad.isSpeech(pcmTmp) ?1:0;
            // While muted, frames are still read but dropped and anything queued is discarded, so
            // unmuting sends only fresh audio.
            if (mute) {
                if (ringBuffer.available() > 0) {
                    ringBuffer.clear();
                    Log.d("EricTest", "writeAudioData: mute so ringBuffer clear.");
                }
                continue;
            }
            byte[] ulawFrame ;
            // Speech goes through the processor with its AGC and limiter; non-speech is converted
            // with a fixed -6 gain. Without a processor, speech uses the table value volume
            // instead.
            if (proc != null) {
                if (sfSpeech == 1) {
                    ulawFrame = proc.processFrame(pcmTmp);
                } else {
                    ulawFrame = AudioRecordingManager.pcm16ToUlawWithGain(pcmTmp, -6.0f);
                }
            } else {
                if (sfSpeech == 1) {
                    ulawFrame = AudioRecordingManager.pcm16ToUlawWithGain(pcmTmp, volume);
                } else {
                    ulawFrame = AudioRecordingManager.pcm16ToUlawWithGain(pcmTmp, -6.0f);
                }
            }
            // 把當前 frame 寫進 RingBuffer（最多 160 bytes）
            if (ulawFrame != null && ulawFrame.length >= ULAW_20MS_BYTES) {
                // Only the first 160 bytes of the frame are written; a short write is logged and
                // the remainder is not retried.
                int w = ringBuffer.write(ulawFrame, 0, ULAW_20MS_BYTES);
                if (w < ULAW_20MS_BYTES) {
                    Log.w(_TAG, "RingBuffer overflow: wrote=" + w + "/" + ULAW_20MS_BYTES);
                }
            }
        }
        // Reached once the flag clears; shutdownNow stops the sending ticks, so nothing left in
        // the buffer is sent.
        ringBuffer.clear();
        try { ses.shutdownNow(); } catch (Exception ignored) {}
    }

    // 進度 0~100 對應 10 段音量與增益，0 為靜音
    private void changeVolumeValue(int value) {
        // Example: progress 37 gives 3.7, step 3, volume -3 and level 0.75. Progress 5 gives 0.5,
        // step 0 but not exactly zero, so volume -6 and level 0.1 rather than mute. Progress 100
        // gives step 10, which hits default and keeps the previous volume and level while clearing
        // mute.
        double vDouble = value / 10.0;
        seek_v = (int) vDouble;
        mute = false;
        switch (seek_v) {
            case 0:
                if (0d == vDouble) {
                    mute = true;
                    level = 0;
                } else {
                    volume = -6;
                    level = 0.1f;
                }
                break;
            case 1:
                volume = -5;
                level = 0.25f;
                break;
            case 2:
                volume = -4;
                level = 0.5f;
                break;
            case 3:
                volume = -3;
                level = 0.75f;
                break;
            case 4:
                volume = -2;
                level = 1.0f;
                break;
            case 5:
                volume = 0;
                level = 1.5f;
                break;
            case 6:
                volume = 2;
                level = 2f;
                break;
            case 7:
                volume = 3;
                level = 2.5f;
                break;
            case 8:
                volume = 4;
                level = 3.0f;
                break;
            case 9:
                volume = 5;
                level = 4.0f;
                break;
            default:
                break;
        }
        // The level applies immediately while a capture session is running. Otherwise it is
        // stored, and the next session's processor is given it.
        if (proc != null) {
            proc.setLinearGain(level);
        }
        LogUtils.i(_TAG,"setVolume: " + volume + ", mute: " + mute + ", v:" + seek_v+", level:"+level);
    }

    /**
     * Returns a pair {hv, lv} chosen by audio route and device model for a gain step from -5 to 5.
     * The generic Bluetooth table applies to every model except the two special-cased ones, which
     * have their own Bluetooth and non-Bluetooth tables; any other device uses the last table.
     * Steps without a case, such as 1 or -1, keep 14254 and 1232.
     */
    public short[] getVolumeByScale(int scale) {
        short hv = 14254;
        short lv = 1232;
        // The device-specific tables below take precedence over this generic Bluetooth one.
        if (isBleMode && !(Build.MANUFACTURER.contains("SHARP") && Build.MODEL.contains("SH-M25"))
                && !(Build.MANUFACTURER.contains("FCNT") && Build.MODEL.contains("BZ02"))) {
            switch (scale) {
                case 5:
                    hv = 19853;
                    lv = 909;
                    break;
                case 4:
                    hv = 19777;
                    lv = 699;
                    break;
                case 3:
                    hv = 19928;
                    lv = 356;
                    break;
                case 2:
                    hv = 19877;
                    lv = 221;
                    break;
                case 0:
                    hv = 18330;
                    lv = 93;
                    break;
                case -2:
                    hv = 12882;
                    lv = 45;
                    break;
                case -3:
                    hv = 9410;
                    lv = 36;
                    break;
                case -4:
                    hv = 6398;
                    lv = 29;
                    break;
                case -5:
                    hv = 5897;
                    lv = 22;
                    break;
                default:
                    hv = 14254;
                    lv = 1232;
                    break;
            }
        } else if (Build.MANUFACTURER.contains("SHARP") && Build.MODEL.contains("SH-M25")) {
            if (isBleMode) {
                switch (scale) {
                    case 5:
                        hv = 19999;
                        lv = 594;
                        break;
                    case 4:
                        hv = 19970;
                        lv = 323;
                        break;
                    case 3:
                        hv = 19935;
                        lv = 263;
                        break;
                    case 2:
                        hv = 19704;
                        lv = 109;
                        break;
                    case 0:
                        hv = 16181;
                        lv = 88;
                        break;
                    case -2:
                        hv = 10940;
                        lv = 25;
                        break;
                    case -3:
                        hv = 8101;
                        lv = 21;
                        break;
                    case -4:
                        hv = 6009;
                        lv = 20;
                        break;
                    case -5:
                        hv = 4300;
                        lv = 11;
                        break;
                    default:
                        break;
                }
            } else {
                // scale 0 使用預設值
                switch (scale) {
                    case 5:
                        hv = 19967;
                        lv = 6212;
                        break;
                    case 4:
                        hv = 19955;
                        lv = 4981;
                        break;
                    case 3:
                        hv = 19776;
                        lv = 3807;
                        break;
                    case 2:
                        hv = 18925;
                        lv = 2455;
                        break;
                    case -2:
                        hv = 8333;
                        lv = 608;
                        break;
                    case -3:
                        hv = 5512;
                        lv = 421;
                        break;
                    case -4:
                        hv = 4339;
                        lv = 317;
                        break;
                    case -5:
                        hv = 3417;
                        lv = 243;
                        break;
                    default:
                        break;
                }
            }

        } else if (Build.MANUFACTURER.contains("FCNT") && Build.MODEL.contains("BZ02")) {
            if (isBleMode) {
                switch (scale) {
                    case 5:
                        hv = 19853;
                        lv = 909;
                        break;
                    case 4:
                        hv = 19777;
                        lv = 699;
                        break;
                    case 3:
                        hv = 19928;
                        lv = 356;
                        break;
                    case 2:
                        hv = 19877;
                        lv = 221;
                        break;
                    case 0:
                        hv = 18330;
                        lv = 93;
                        break;
                    case -2:
                        hv = 12882;
                        lv = 45;
                        break;
                    case -3:
                        hv = 9410;
                        lv = 36;
                        break;
                    case -4:
                        hv = 6398;
                        lv = 29;
                        break;
                    case -5:
                        hv = 5897;
                        lv = 22;
                        break;
                    default:
                        hv = 14254;
                        lv = 1232;
                        break;
                }
            } else {
                switch (scale) {
                    case 5:
                        hv = 19999;
                        lv = 2614;
                        break;
                    case 4:
                        hv = 19997;
                        lv = 2356;
                        break;
                    case 3:
                        hv = 19992;
                        lv = 1771;
                        break;
                    case 2:
                        hv = 19867;
                        lv = 1248;
                        break;
                    case 0:
                        hv = 17826;
                        lv = 657;
                        break;
                    case -2:
                        hv = 12259;
                        lv = 377;
                        break;
                    case -3:
                        hv = 8864;
                        lv = 229;
                        break;
                    case -4:
                        hv = 6854;
                        lv = 203;
                        break;
                    case -5:
                        hv = 5563;
                        lv = 164;
                        break;
                    default:
                        break;
                }
            }
        } else {
            switch (scale) {
                case 5:
                    hv = 19997;
                    lv = 3972;
                    break;
                case 4:
                    hv = 19995;
                    lv = 3361;
                    break;
                case 3:
                    hv = 19866;
                    lv = 2826;
                    break;
                case 2:
                    hv = 19645;
                    lv = 1843;
                    break;
                case 0:
                    hv = 17555;
                    lv = 813;
                    break;
                case -2:
                    hv = 11844;
                    lv = 386;
                    break;
                case -3:
                    hv = 8387;
                    lv = 309;
                    break;
                case -4:
                    hv = 6279;
                    lv = 183;
                    break;
                case -5:
                    hv = 5196;
                    lv = 133;
                    break;
                default:
                    break;
            }
        }
        // A new array on each call, high value first.
        return new short[]{hv, lv};
    }

    /**
     * Names the file by local time as yyyy_MM_dd_kk_mm_ss, where kk is the hour from 1 to 24, and
     * has the player write a PNG there; the media scanner is told about it 1.5 s later. Two
     * snapshots in the same second get the same name.
     */
    private void doSnapshotEvent() {
        CharSequence date_time = DateFormat.format("yyyy_MM_dd_kk_mm_ss",
                Calendar.getInstance().getTime());
        String filepath = snapshotPath + date_time + ".png";
        livePlayer.takePhoto(filepath);
        // 延遲後再通知媒體掃描
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MediaScannerNotifier mn = new MediaScannerNotifier(IncomingCallPage.this, filepath, null);
            }
        }, 1500);
    }

    /**
     * Builds the player and recorder, then starts the connection: at once for a live entry, 300 ms
     * later for a pushed call. The first draw callback, and with it the mic and door lock
     * controls, depends on this.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setVideoPlayer();
        Log.e(_TAG, "setupCameraConnecttion GOGOGO!!");
        binding.getRoot().postDelayed(() -> viewModel.setupSignalCameraConnection(liveCd, getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, viewModel.getCurrentAuthority()), isFromLive ? 0 : 300);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Volume keys change the media stream volume with the system UI shown and are consumed; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onFling(View view, MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        return false;
    }

    /**
     * Double taps are consumed, so they do nothing on this page.
     */
    @Override
    public boolean onDoubleTap(View view, MotionEvent e) {
        return true;
    }

    /**
     * Created on each recording start and cancelled by the stop tap or by doExitEvent; its task
     * updates showtimer every second.
     */
    private Timer recordingTimer;

    // 處理 6038 回報的訊息
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] buf, ZwaveDeviceUpdateListener.DeviceType dev_type) {
        // Messages shorter than 6 bytes are ignored because the message type sits in byte 5. Type
        // 242 carries a disconnected channel, 228 triggers a lock icon refresh and 143 carries mic
        // status; the first two touch views and are posted to the layout's queue.
        if (buf == null || buf.length < 6) {
            return;
        }
        int fname = Utility.toUnsigned(buf[5]);
        Log.d(_TAG, String.format("6038 msg_type = 0x%x", fname));
        switch (fname) {
            case 242:
                binding.relayout.post(() -> {
                    int who = parseDisconnectInformation(buf);
                    // A reported channel of 3 is this page's call channel, so the page closes
                    // after the dialog; any other channel starts the gateway connection again.
                    if (who == 3) {
                        new MsgDialog(IncomingCallPage.this, R.string.error, R.string.lvideo_disconnected, false, R.string.ok, (dialog, which) -> finish()).Show();
                    } else {
                        connectStart(gatewayCd);
                    }
                });
                break;
            case 228:
                binding.relayout.post(() -> refreshIcon());
                break;
            case 143:
                // Handled in place, because parseMicControl touches no views and only posts a Message
                // to micStatusHandler.
                parseMicControl(buf);
                break;
            default:
                break;
        }
    }

    /**
     * Finds item type 1, whose first data byte is the disconnected channel, and returns the last
     * one found or 0. Example: len 9 with bytes 6..8 = 01 01 03 returns 3, then i moves to 9 and
     * the loop stops.
     */
    int parseDisconnectInformation(byte[] buf) {
        // Same layout as parseMicControl: length in bytes 2–3 capped at buf.length, items from offset
        // 6.
        int len = Math.min((Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]), buf.length);
        int data_len;
        int result = 0;

        for (int i = 6; i + 1 < len; i += (2 + data_len)) {
            switch (buf[i]) {
                case 1:
                    data_len = Utility.toUnsigned(buf[i + 1]);
                    if (i + 2 >= len) {
                        break;
                    }
                    result = buf[i + 2];
                    Log.i(_TAG, "Disconnection camera channel number = " + result);
                    break;
                default:
                    data_len = Utility.toUnsigned(buf[i + 1]);
                    Log.e(_TAG, String.format("unknown variable 0x%x", buf[i]));
                    break;
            }
        }

        return result;
    }

    /**
     * Fills the cover view with the camera's stored icon, the cropped one when the gallery flag is
     * 1. inSampleSize 5 decodes a smaller bitmap to limit memory; a missing file, an out-of-memory
     * error or a NullPointerException leaves a black background.
     */
    private void drawImage(CameraInfo cameraInfo) {
        String imagePathStr = cameraInfo.getPath() + "/camIcon.jpg";
        if (cameraInfo.getIs_use_gallery() == 1) {
            imagePathStr = cameraInfo.getPath() + "/cropIcon.png";
        }
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inScaled = false;
        bfOptions.inDither = false;
        bfOptions.inPurgeable = true;
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inPreferredConfig = null;
        bfOptions.inInputShareable = true;
        bfOptions.inSampleSize = 5;
        File file = new File(imagePathStr);
        if (file.exists()) {
            try {
                BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeFile(imagePathStr, bfOptions));
                binding.maskView.setBackground(bd);
            } catch (OutOfMemoryError | NullPointerException error) {
                binding.maskView.setBackgroundResource(R.color.black);
            }
        } else {
            binding.maskView.setBackgroundResource(R.color.black);
        }
    }

    /**
     * Every close, including the result path and the error dialogs, slides out with this
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_right_newpage,
                R.anim.slide_out_right_outpage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A granted microphone permission runs the mic tap that asked for it again.
                binding.callMic.performClick();
                Log.e("william", "incommingCallPage onRequestPermissionsResult ");
            }
        }
    }

    /**
     * Read by getVolumeByScale to choose the Bluetooth tables.
     */
    public void setBleMode(boolean isBleMode) {
        this.isBleMode = isBleMode;
    }


    /**
     * Plays through the player's normal track and the loudspeaker with Bluetooth SCO stopped. The
     * audio manager calls run on the main thread whatever thread calls this, while the player call
     * runs on the caller's thread.
     */
    public void changeToSpeaker(Context context) {
        livePlayer.changeAudioTrack(false);
        runOnUiThread(() -> {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.setSpeakerphoneOn(true);
        });
    }

    /**
     * Switches the player to its headset track and the audio to Bluetooth SCO in communication
     * mode with the speakerphone off.
     */
    public void changeToHeadset(Context context) {
        livePlayer.changeAudioTrack(true);

        runOnUiThread(() -> {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setBluetoothScoOn(true);
            mAudioManager.startBluetoothSco();
            mAudioManager.setSpeakerphoneOn(false);
        });
    }

    /**
     * Used for a wired headset: speakerphone off and normal mode, without touching SCO.
     */
    public void changeToReceiver(Context context) {
        livePlayer.changeAudioTrack(false);

        runOnUiThread(() -> {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        });
    }

    /**
     * Turns the speakerphone off first, then routes by the headset profile state; other states,
     * such as connecting, leave it off.
     */
    public void updateBluetoothIndication(Context context, int state) {
        runOnUiThread(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(false);
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.i(_TAG, "BluetoothProfile.STATE_CONNECTED");
                    if (audioManager != null) {
                        changeToHeadset(context);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    Log.i(_TAG, "BluetoothProfile.STATE_CONNECTED");
                    if (audioManager != null) {
                        changeToSpeaker(context);
                    }
                    break;
                default:
                    Log.i(_TAG, "BluetoothProfile.OTHER");
                    break;
            }
        });
    }

    /**
     * Returns false on Android 12 and later without the BLUETOOTH_CONNECT permission; otherwise
     * asks the default adapter whether the headset profile is connected.
     */
    @SuppressLint("MissingPermission")
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }


    /**
     * 如果有线耳机或者蓝牙耳机处于连接状态返回 1 or 2
     * 其他情况返回 -1
     */
    public int getheadsetStatsu() {
        // A wired headset wins when both kinds are connected.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.isWiredHeadsetOn()) {
            return 1;
        } else if (isBluetoothHeadsetConnected()) {
            return 2;
        }

        return -1;
    }
}
