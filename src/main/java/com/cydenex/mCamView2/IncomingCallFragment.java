/*
 * Runs one camera's page, either an incoming doorbell call or a live view, chosen from the
 * fragment arguments. It connects the camera, and the gateway first when the camera is a
 * sub-device. Once the video surface exists it builds the player, starts the channel-3 connection
 * and reacts to view-model events through observers that live from onStart to onStop. Two-way talk
 * starts only after the camera reports its mic status through the device update listener. A
 * background thread then reads microphone PCM, encodes it with gain and sends fixed-size UDP
 * packets to port 6037 on the loopback address. Audio output is switched between speaker, receiver
 * and Bluetooth headset from headset and adapter broadcasts.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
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
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.IncomingCallRinging;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.IncomingCallLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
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
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomingCallFragment extends SVFragment implements SVideoPlayer2.SimpleOnGestureListener, TextureView.SurfaceTextureListener , ZwaveDeviceUpdateListener.LiveUpdateListener{

    private final static String _TAG = "IncomingCallPage";

    private IncomingCallPageViewModel viewModel;
    private SVideoPlayer2 livePlayer;
    private AudioManager audioManager;

    /**
     * Channel number passed to every view-model call about this page's camera: connect, stop, ring
     * stop, local recording and two-way audio. A disconnect notice for this channel closes the
     * page.
     */
    private final int inComingCallChannel = 3;
    private final int gatewayChannel = 0;
    /**
     * liveCd is the camera on screen. gatewayCd is the camera whose camId equals liveCd.homeId, or
     * liveCd itself when the two ids match. Z-Wave device queries and the door lock use gatewayCd.
     */
    private CameraData gatewayCd, liveCd;
    /**
     * Starts as empty strings so the show_msg comparison in onCreateView does not see null when
     * the arguments carry no call data.
     */
    private String CamID_message = "", camName = "", show_msg = "";

    //2 wayMic
    private AudioRecord recorder = null;

    /**
     * Computed in setVideoPlayer from AudioRecord.getMinBufferSize, then aligned; it sizes the
     * recorder's internal buffer, not the per-read chunk.
     */
    private int bufferSize = 0;

    private Thread recordingThread = null;
    /**
     * Volatile because the writer thread loops on it while the UI thread and stopRecording clear
     * it.
     */
    private volatile boolean is2wayRecording = false;

    /**
     * At 8000 samples per second, mono, 16-bit, the mic produces 16000 bytes per second, so one
     * 1600-byte read holds 800 samples, about 100 ms.
     */
    private final int RECORDER_SAMPLERATE = 8000;
    private final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private final int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    /**
     * Seek bar progress divided by 10, so the default 5 matches progress 50. Turning the mic off
     * saves it back as speaker_volume = 50.
     */
    private double volumeLevel = 5;
    /**
     * Gain step handed to pcm16ToUlawWithGain for every packet; changeVolumeValue maps volumeLevel
     * to a step from -6 to 5, with 0 at level 5.
     */
    private int volume = 0;
    private boolean start_rendering = false;
    private boolean twoWayStatus = false;
    private DatagramSocket sock_6037 = null;
    private IncomingCallRinging incomingCallRinging;
    private IncomingCallLayoutBinding binding;
    private Timer recordingTimer;
    boolean isFromLive = false, isAnswerCall = false,isSendConnectDone = false;
    /**
     * Bytes read from the recorder per loop, 800 samples, which become the 800 encoded bytes of
     * each packet. It is also the recorder buffer size when the platform minimum is 800 or less.
     */
    private final int aecBuffSize = 1600;

    /**
     * Allows a single automatic retry after a connection timeout. The observer decrements it, so a
     * second timeout shows the error dialog.
     */
    int reconnect = 1;
    boolean external_storage_available = false;
    String snapshotPath = "";
    private boolean isLocalRecording;
    boolean receiverIntentReceiver ;
    /**
     * Read from the push extras. Only the value 111, on Android Q or later, selects the path that
     * cancels notification 999 instead of showing the ringing child page.
     */
    private int startFromFlag;
    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();
    /**
     * Set at the end of the first onDrawStart so receiver registration and audio routing run once
     * per fragment, even if the player reports drawing again.
     */
    boolean initOnDraw = false;

    public static IncomingCallFragment newInstance(Bundle bundle) {
        IncomingCallFragment fragment = new IncomingCallFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as the
     * Activity Result API requires. A granted mic permission finishes the page; a refusal does
     * nothing.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    finish();
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = IncomingCallLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(IncomingCallPageViewModel.class);
        // Switches audio to communication mode as soon as the view is built. onStop restores
        // normal mode and turns the speakerphone off.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if(audioManager!=null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        Bundle incomingCallData = getArguments();
        // The call data arrives as an Intent stored under "comingCallData"; its extras carry the
        // pushed camera id, name, message key and start flag.
        if (incomingCallData.containsKey("comingCallData")) {
            Parcelable parcelable = incomingCallData.getParcelable("comingCallData");
            Intent intent = (Intent) parcelable;
            Bundle extra = intent.getExtras();
            if (extra != null) {
                CamID_message = extra.getString("pushCamID");
                camName = extra.getString("camName");
                show_msg = extra.getString("msg");
                startFromFlag = extra.getInt("startFrom",0);
            }
            Log.i(_TAG, "pushCamID  == " + CamID_message);
            Log.i(_TAG, "camName  == " + camName);
            Log.i(_TAG, "show_msg  == " + show_msg);
        }
        // The "alarm_triggered_di" message marks an incoming call: the camera is looked up by
        // pushed id and isFromLive is false. Any other value opens a live view.
        if (show_msg.equals("alarm_triggered_di")) {
            // On this path no ringing child is shown and the call buttons stay visible; only
            // notification 999 is cancelled.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && startFromFlag == 111) {
                NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                if(manager!=null){
                    manager.cancel(999);
                }
            } else {
                // The ringing child page is shown with the call controls hidden. onMessageEvent
                // removes it and shows the controls when the call is answered.
                incomingCallRinging = new IncomingCallRinging();
                incomingCallRinging.setCameraName(camName);
                startChildFragment(R.id.fargment_page, incomingCallRinging);
                hideLiveButton();
            }
            liveCd = viewModel.getCameraDataByCamId(CamID_message);
            isFromLive = false;
        } else {
            // A live view uses the CameraData passed in the arguments, or the current camera
            // stored in Realm when none was passed.
            if (getArguments() != null && getArguments().getSerializable("CameraData") != null) {
                liveCd = (CameraData) getArguments().getSerializable("CameraData");
            } else {
                liveCd = viewModel.getCurrentCameraDataFromRealm();
            }
            isFromLive = true;
        }

        // A camera whose homeId differs from its camId sits behind a gateway, so the gateway
        // connection is started with a background task before the camera's own connection.
        if(liveCd != null && liveCd.homeId.equals(liveCd.camId) == false) {
            gatewayCd = viewModel.getCameraDataByCamId(liveCd.homeId);
            connectStart(gatewayCd);
        } else {
            gatewayCd = liveCd;
        }

        Log.e("oscar", "gatewayCd camid= " + gatewayCd.camId);
        Log.e("oscar", "liveCd camid = " + liveCd.camId);

        // The update listener is bound to the gateway id; onStop clears it and onDestroy
        // unregisters this page.
        ZwaveDeviceUpdateListener.instance().setCamId(gatewayCd.camId);
        // The snapshot folder is DCIM/<app name>/<camera name>/ on external storage, created here
        // so later snapshots can be written into it.
        snapshotPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + liveCd.name + "/";
        File path = new File(snapshotPath);
        if(!path.exists())
            path.mkdirs();
        // The UDP socket must exist before two-way audio starts; writeAudioData sends every packet
        // through it.
        initSocket6037();
        ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(this);
        ZwaveDeviceUpdateListener.instance().startAutoUpdate();

        // The player is built and the connection started only in onSurfaceTextureAvailable, so
        // livePlayer stays null until the TextureView has a surface.
        binding.liveVideoView.setSurfaceTextureListener(this);
        // Press tints the leave icon gray. Release saves the main page icon, clears the tint after
        // 200 ms and exits. Returning true consumes every touch, so no click is also fired.
        binding.callLeave.setOnTouchListener((v , event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.callLeave.getDrawable().setColorFilter(Color.GRAY , PorterDuff.Mode.MULTIPLY);
            }
            if(event.getAction() == MotionEvent.ACTION_UP){
                setMainPageIcon();
                binding.callLeave.postDelayed(() -> {
                    binding.callLeave.getDrawable().clearColorFilter();
                } , 200);
                doExitEvent();
            }
            return true;
        });
        binding.callSnapshot.setOnClickListener(v -> doSnapshotEvent());

        // throttleFirst drops taps arriving within 5 s of an accepted one, so local recording
        // cannot be toggled faster than that.
        RxView.clicks(binding.callRecording)
                .throttleFirst(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    if(isLocalRecording == false) {
                        isLocalRecording = true;
                        // Local recording runs on channel 3 into the app's private file named
                        // after the camera id. The same path is used to stop it.
                        viewModel.setLocalRecordingOnOff(liveCd, getActivity().getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, true);
                        binding.callRecording.setImageResource(R.drawable.d1_icon_recording_selected);
                        Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_SHORT).show();

                        String iconPath = liveCd.path + "/loacl_image.png";
                        // A still from the stream is saved as the recording's icon in the camera's
                        // folder.
                        livePlayer.takeLocalIcon(iconPath);

                        recordingTimer = new Timer();
                        binding.showtimer.setVisibility(View.VISIBLE);
                        // Refreshes the on-screen timer every 1000 ms starting now. doExitEvent
                        // uses this timer's visibility to tell whether recording is still running.
                        recordingTimer.schedule(new ShowRecordingClickTimer(binding.showtimer), 0, 1000);

                    } else {
                        // Safe to cancel here: this branch runs only after the start branch
                        // created the timer.
                        recordingTimer.cancel();
                        binding.showtimer.setVisibility(View.GONE);
                        isLocalRecording = false;
                        viewModel.setLocalRecordingOnOff(liveCd, getActivity().getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, false);
                        binding.callRecording.setImageResource(R.drawable.d1_ic_recording);
                        Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_SHORT).show();
                    }
                });

        // The spinner stays up until the first frame is drawn; onDrawStart hides it.
        binding.loading.setVisibility(View.VISIBLE);

        return binding.getRoot();
    }

    /**
     * Starts a background connection task for the given camera with the current authority. A null
     * camera is ignored.
     */
    private void connectStart(CameraData cd) {
        if(cd != null) {
            Log.e("oscar", "deviceUpdateStatus - RECONNECT GOGOGO");
            CamreaConnecttionTask task = new CamreaConnecttionTask();
            task.setAuthority(viewModel.getCurrentAuthority());
            task.execute(cd);
        }
    }

    /**
     * A visible timer means local recording is on, so it is stopped before leaving. The camera is
     * returned to the caller under "CameraData" with result code 1.
     */
    private void doExitEvent() {
        if(binding.showtimer.getVisibility() == View.VISIBLE) {
            if (recordingTimer != null) {
                recordingTimer.cancel();
            }
            viewModel.setLocalRecordingOnOff(liveCd, getActivity().getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, false);
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putSerializable("CameraData", liveCd);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * Only events addressed to this class name are handled. In both outcomes the ringing child
     * page is removed first.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getReciveClass().equalsIgnoreCase(this.getClass().getName())) {
            Log.e(_TAG, "call status " + event.getBoolean(("callStatus")));
            if(incomingCallRinging!=null) {
                getChildFragmentManager().beginTransaction().remove(incomingCallRinging).commitNowAllowingStateLoss();
            }
            // A missing callStatus is treated like a refusal, so the page closes.
            if (event.getBoolean(("callStatus")) != null && event.getBoolean(("callStatus"))) {
                // Tells the camera to stop ringing, using the camera's saved account and password.
                viewModel.sendStopDoorbellRing(inComingCallChannel, liveCd.camId, liveCd.save_account, liveCd.save_password);
                isAnswerCall = true;
                if(livePlayer != null) {
                    // The call page starts muted; answering unmutes the player and shows the call
                    // buttons. Without a player yet, onDrawStart unmutes it because isAnswerCall
                    // is now true.
                    livePlayer.setAudioVolume(1f);
                    showLiveButton();
                }

                // Device info may have arrived before the answer. The observer in
                // initObserverEvent covers the other order, so the lock button appears whichever
                // finishes last.
                if(viewModel.getGetDeviceInfoFinishEvent().getValue() == IncomingCallPageViewModel.GetDeviceStatus.SUCCESS) {
                    checkHasDoorlock();
                }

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

    public void hideLiveButton() {
        binding.callLeave.setVisibility(View.INVISIBLE);
        binding.callMic.setVisibility(View.INVISIBLE);
        binding.callRecording.setVisibility(View.INVISIBLE);
        binding.callSnapshot.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates an unbound-port UDP socket once. On failure it stays null, and writeAudioData logs
     * the NullPointerException for each packet instead of sending.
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
     * Called from onStart and undone by removeObserverEvent in onStop, so each start adds one set
     * of observers.
     */
    private void initObserverEvent() {
        viewModel.getCameraFailReasonEvent().observe(this, cameraFailReasonEvent -> {
            String msg;
            // Each failure code picks one message string; any code not listed gets the generic
            // connection-failed text.
            switch (cameraFailReasonEvent.failReason) {
                case 1:  //password error
                    msg = getResources().getString(R.string.lvideo_password_error);
                    break;
                case 2:
                    msg = getResources().getString(R.string.lvideo_user_full);
                    break;
                case 3:
                    msg = getResources().getString(R.string.lvideo_subcamera_offline);
                    break;
                case 15:
                case 27:
                    msg = getResources().getString(R.string.lvideo_access_denied);
                    break;
                default:
                    msg = getResources().getString(R.string.lvideo_connection_failed);

            }
            MsgDialog dialog = new MsgDialog(getActivity(),
                    R.string.error,
                    msg,
                    false,
                    R.string.ok,
                    (dialog1, id) -> {
                        // Only a password error offers a new password, which is stored encrypted
                        // through AESUtils before the page closes. Every other reason closes the
                        // page when OK is pressed.
                        if (cameraFailReasonEvent.failReason == 1) {
                            if (!isFinishing()) {
                                new ChangeErrorPWDialog(getActivity(), new ChangeErrorPWDialog.Callback() {
                                    @Override
                                    public void onPositiveButton(String password) {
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
                    });
            dialog.Show();
        });
        // A live view shows the lock button as soon as device info succeeds. A call page waits
        // until it has been answered.
        viewModel.getGetDeviceInfoFinishEvent().observe(this, getDeviceInfoEvent -> {
            if(getDeviceInfoEvent == IncomingCallPageViewModel.GetDeviceStatus.SUCCESS) {
                if (isFromLive) {
                    checkHasDoorlock();
                }else {
                    if(isAnswerCall && !isFromLive) {
                        checkHasDoorlock();
                    }
                }
            } else if(getDeviceInfoEvent == IncomingCallPageViewModel.GetDeviceStatus.FAIL) {
                Toast.makeText(getActivity(), R.string.get_settings_failed , Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getOnConnectionTimeoutEvent().observe(this, authority -> {
            if(reconnect > 0) { //連線失敗重新連線
                Log.e(_TAG, "連線失敗~重新連線！");
                reconnect--;
                // Retries with the same camera, file path, channel and authority as the first
                // attempt in onSurfaceTextureAvailable.
                viewModel.setupSignalCameraConnection(liveCd, getActivity().getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, viewModel.getCurrentAuthority());
            } else {
                MsgDialog dialog = new MsgDialog(getActivity(),
                        R.string.error,
                        R.string.lvideo_connection_failed,
                        false,
                        R.string.ok,
                        (dialog1, id) -> finish());
                dialog.Show();
            }
        });

        viewModel.getSendCmdStatusEvent().observe(this, status -> {
            if (status == IncomingCallPageViewModel.SendCmdStatus.FAIL){
                Toast.makeText(getActivity(), R.string.zwave_operation_failed , Toast.LENGTH_SHORT).show();
            }
        });

        // Marks the connection as done, checks for a firmware update for this model and version,
        // then loads Z-Wave devices from the gateway if it has saved credentials.
        viewModel.getOnConnectionFinishEvent().observe(this, event -> {
            isSendConnectDone = true;
            if(firmwareUpgradeParser.canUpdateFW(liveCd.clientModelID , String.valueOf(liveCd.firmware_version)) ) {
                if(viewModel.getFwRemind(liveCd.camId)) { //可更新，同意第一次popup提示更新視窗
                    // Finishing an upgrade stores the new version and closes the page. Cancelling
                    // turns off future reminders for this camera.
                    FirmwareUpgradeHelper fwHelper = new FirmwareUpgradeHelper(binding.getRoot().getContext(), liveCd.camId, new FirmwareUpgradeHelper.onCallBack() {
                        @Override
                        public void upgradeFinish() {
                            viewModel.updateFwVer(liveCd.camId,firmwareUpgradeParser.getNewFWVersion(liveCd.clientModelID));
                            finish();
                        }

                        @Override
                        public void pressCancel() {
                            viewModel.disableFwRemind(liveCd.camId);    //取消更新，不再提示更新視窗
                        }
                    });
                }
            }

            if ((gatewayCd.save_account != null) && (gatewayCd.save_password != null)) {
                viewModel.getFirstDevices(gatewayCd);
            } else {
                Log.d(_TAG, "setupSignalCameraConnection: admin or password is null so not get Z-Wave devices...");
            }
        });

    }


    /**
     * Finds the first gateway device with command class 98 and reads the first parameter of that
     * class: 0 shows the lock-on icon, anything else the lock-off icon. The button is hidden when
     * no such device or class is found.
     */
    private void checkHasDoorlock() {
            DeviceInfo lockInfo = viewModel.getDevicesInfo(gatewayCd.camId).where().equalTo("cmdClassList.cmd_class" , 98).findFirst();
            if(lockInfo != null && lockInfo.isValid()) {
                binding.doorLockBtn.setVisibility(View.VISIBLE);
                CmdClassInfo info = lockInfo.realmGet$cmdClassList().where().equalTo("cmd_class" , 98).findFirst();
                if(info != null && info.isValid()) {
                    int status = info.getParameters()[0];
                    if(status == 0) {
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
     * Saves a new main-page icon only when the camera asks for it (updateIcon 1), the player knows
     * its resolution and at least one frame has been drawn.
     */
    private void setMainPageIcon() {
        if (1 == liveCd.updateIcon) {
            if (livePlayer != null && livePlayer.getVideoResolution() != null) {
                if (start_rendering) {
                    String path = liveCd.path + "/camIcon.jpg";
                    livePlayer.takeIconPhoto(path);
                }
            }
        }
    }

    /**
     * Removes every observer added in initObserverEvent, keyed on this fragment as the owner.
     */
    private void removeObserverEvent() {
        viewModel.getCameraFailReasonEvent().removeObservers(this);
        viewModel.getGetDeviceInfoFinishEvent().removeObservers(this);
        viewModel.getSendCmdStatusEvent().removeObservers(this);
        viewModel.getOnConnectionTimeoutEvent().removeObservers(this);
        viewModel.getOnConnectionFinishEvent().removeObservers(this);
    }

    @Override
    public void onResume() {
        Log.e(_TAG, "call onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.e(_TAG, "call onStart");
        super.onStart();
        // Observers are added here rather than in onCreateView because onStop removes them, so a
        // restarted page gets them back.
        initObserverEvent();
    }

    /**
     * Teardown order matters: stopRecording joins the writer thread before the recorder is
     * released, since that thread reads from it.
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
        if(livePlayer != null) {
            livePlayer.stop();
            VideoCenter.getInstance().unregister(livePlayer);
        }
        // Closes this page's channel-3 connection to the camera.
        viewModel.stopSignalCameraConnection(liveCd.camId, inComingCallChannel);
        if(audioManager!=null){
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
        // The receiver is registered only on the first drawn frame, so unregistering can throw
        // IllegalArgumentException when no frame was drawn; that case is logged.
        if(broadcastReceiver!=null){
            try {
                getActivity().unregisterReceiver(broadcastReceiver);
            } catch(IllegalArgumentException e){
                Log.e(_TAG,e.toString());
            }
        }
        removeObserverEvent();
        // On the call path the ringing child page is removed even if the call was never answered.
        if(isFromLive == false) {
            if(incomingCallRinging!=null) {
                getChildFragmentManager().beginTransaction().remove(incomingCallRinging).commitNowAllowingStateLoss();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
        // Clearing the flag ends the Bluetooth polling thread at its next check.
        isBluetoothOpen = false;
        Log.e(_TAG, "call onDestroy");
        if (sock_6037 != null) {
            sock_6037.close();
        }
        // The audio effects are created once per player in setVideoPlayer and released here, each
        // disabled first.
        if(mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(false);
            mAcousticEchoCanceler.release();
        }

        if(noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
        }

        if(agc != null) {
            agc.setEnabled(false);
            agc.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back follows the same steps as the leave button: save the icon, stop any
        // local recording, set the result and finish.
        setMainPageIcon();
        doExitEvent();
        super.onBackPressed();
    }
    /**
     * Audio effects bound to the recorder's audio session; any of them stays null if the device
     * does not provide it.
     */
    AcousticEchoCanceler mAcousticEchoCanceler;
    NoiseSuppressor noiseSuppressor;
    AutomaticGainControl agc;
    /**
     * Builds the recorder, its audio effects and the video player. It runs from
     * onSurfaceTextureAvailable, so a second available surface builds a new set.
     */
    private void setVideoPlayer() {

        Log.d("NoraTest", "setVideoPlayer RECORDER_CHANNELS:" + RECORDER_CHANNELS);

        //dynamic recording buffer size, check device availability and parameters

        bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE,RECORDER_CHANNELS,RECORDER_AUDIO_ENCODING);
        // Example: a minimum of 1024 leaves remainder 224, rounds up to 1600, then doubles to
        // 3200. An exact multiple such as 1600 is kept as is and not doubled. A minimum of 800 or
        // less becomes 1600.
        if (bufferSize > 800) { // align to 800 bytes, then double
            if ((bufferSize % 800) > 0) {
                bufferSize = bufferSize - (bufferSize % 800) + 800;
                bufferSize *= 2;
            }
        } else {
            bufferSize = aecBuffSize;
        }
        // The recorder is only created here; it starts capturing in startRecording after the
        // camera reports its mic on.
        recorder = new AudioRecord(audioSource, RECORDER_SAMPLERATE , RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING,bufferSize);
        mAcousticEchoCanceler = AcousticEchoCanceler.create(recorder.getAudioSessionId());
        if(mAcousticEchoCanceler != null) {
            mAcousticEchoCanceler.setEnabled(true);
            LogUtils.w("NoraTest","AcousticEchoCanceler enable");
        }

        noiseSuppressor = NoiseSuppressor.create(recorder.getAudioSessionId());
        if(noiseSuppressor != null) {
            noiseSuppressor.setEnabled(true);
            LogUtils.w("NoraTest","NoiseSuppressor enable");
        }

        if(AutomaticGainControl.isAvailable()) {
            agc = AutomaticGainControl.create(recorder.getAudioSessionId());
            if(agc != null) {
                agc.setEnabled(true);
                LogUtils.w("NoraTest","AutomaticGainControl enable");
            }
        }



        // On the call path the player starts silent so no camera audio plays before the call is
        // answered.
        livePlayer = new SVideoPlayer2(getActivity(), binding.liveVideoView, false);
        if (isFromLive == false) {
            livePlayer.setAudioVolume(0f);
        }

        // The player gets the recorder's audio session id, the same session the effects above were
        // created on.
        livePlayer.setAudioSessionId(recorder.getAudioSessionId());
        livePlayer.enablePlaybackBuffer(3);
        livePlayer.setSimpleOnGestureListener(this);
        livePlayer.lockDoubleClick();
        // Tablets show the video at its original scale.
        if (SplashScreen.isTablet) {
            livePlayer.setOriginalVideoScale(true);
        }
        VideoCenter.getInstance().register(livePlayer);
        livePlayer.setOnStateChangeListener(new SVideoPlayer2.OnStateChangeListener() {
            @Override
            public void onWaitData() {
            }

            @Override
            public void onDrawStart() {
                // Makes everything after this a one-time step, even if drawing is reported again.
                if(initOnDraw){
                    return;
                }
                start_rendering = true;
                // The call page plays sound only after it has been answered, checked again here
                // because drawing can start before or after the answer event.
                if (livePlayer != null && isFromLive == false) {
                    if(isAnswerCall){
                        livePlayer.setAudioVolume(1f);
                    } else {
                        livePlayer.setAudioVolume(0f);
                    }
                }
                // UI work is posted to the view's thread. The mic, seek bar and lock listeners are
                // attached only here, so those controls do nothing before the first frame.
                binding.liveVideoView.post(() -> {
                    setTwoWayListener();
                    binding.loading.setVisibility(View.GONE);
                    if (!receiverIntentReceiver) {
                        audioManager.setSpeakerphoneOn(true);
                    }

                });
                // Listens for wired headset plugs, Bluetooth headset connections and adapter
                // on/off changes while the page is running.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                getActivity().registerReceiver(broadcastReceiver, intentFilter);

                // Sets the first audio route: 1 is a wired headset and uses the receiver, 2 is a
                // Bluetooth headset, anything else uses the speaker.
                int headsetStats = getheadsetStatsu();
                if (headsetStats == 1) {
                    Log.i("oscar", "有线耳机处于连接状态");
                    changeToReceiver(getActivity());
                } else if (headsetStats == 2) {
                    Log.i("oscar", "蓝牙耳机处于连接状态");
                    changeToHeadset(getActivity());
                } else {
                    Log.i("oscar", "无耳机正在连接");
                    changeToSpeaker(getActivity());
                }
                initOnDraw = true;
            }

            @Override
            public void onInitCodecError() {

            }

            @Override
            public void onFileFinish() {

            }

            @Override
            public void onTimeout() {

            }
        });

    }

    /**
     * Set for 2000 ms after each accepted mic tap so quick repeated taps are ignored.
     */
    boolean callMicEnable = false;
    @Override
    public void onViewTap(View view, float x, float y) {
        if (binding.controlPanelLayout.getVisibility() == View.VISIBLE) {
            binding.controlPanelLayout.setVisibility(View.INVISIBLE);
            binding.volumeSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.controlPanelLayout.setVisibility(View.VISIBLE);
            if(is2wayRecording){
                binding.volumeSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTwoWayListener() {

        binding.callMic.setOnClickListener(view -> {
            // Without the mic permission the tap only launches the permission request; the
            // launcher closes the page when it is granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO);
                requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                if (callMicEnable == false) {
                    callMicEnable = true;
                    new Handler().postDelayed(() -> callMicEnable = false, 2000);
                    // Turning talk on only changes the icon and asks the camera; recording begins
                    // when the camera's mic status reply reaches micStatusHandler. Turning it off
                    // stops recording at once and saves the volume, e.g. level 5 saves 50.
                    twoWayStatus = !twoWayStatus;
                    if (twoWayStatus) {
                        binding.callMic.setImageResource(R.drawable.call_mic_on);
                    } else {
                        binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                        binding.callMic.setImageResource(R.drawable.call_mic_off);
                        liveCd.speaker_volume = (int) (volumeLevel * 10);
                        is2wayRecording = false;
                        stopRecording();
                    }
                    viewModel.ControlTwoWayAudio(inComingCallChannel, twoWayStatus);
                }
            }
        });

        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
            }
        });

        // The lock reacts only while the last command status is IDEL, so a press during a pending
        // command does nothing. Every touch is consumed either way.
        binding.doorLockBtn.setOnTouchListener((v, event) -> {
            if(viewModel.getSendCmdStatusEvent().getValue() == IncomingCallPageViewModel.SendCmdStatus.IDEL) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.doorLockBtn.getDrawable().setColorFilter(Color.GRAY , PorterDuff.Mode.MULTIPLY);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    binding.doorLockBtn.postDelayed(() -> {
                        binding.doorLockBtn.getDrawable().clearColorFilter();
                    } , 100);
                    // The view model toggles the lock and returns the direction it chose, which
                    // picks the toast: OPEN shows unlock, CLOSE shows lock.
                    IncomingCallPageViewModel.ControlStatus status = viewModel.changeDoorLockStatus(gatewayCd.camId);
                    if(status == IncomingCallPageViewModel.ControlStatus.OPEN) {
                        Toast.makeText(getActivity() , R.string.unlock , Toast.LENGTH_SHORT).show();
                    } else if(status == IncomingCallPageViewModel.ControlStatus.CLOSE) {
                        Toast.makeText(getActivity() , R.string.lock , Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return true;
        });
    }

    /**
     * Walks tag-length-value entries starting at byte 6, bounded by the big-endian length in bytes
     * 2 and 3 and by the array size. Example: length 9 with bytes 6 to 8 equal to 0xb1, 1, 1
     * yields status 1, then i becomes 9 and the loop stops. Each 0xb1 value is posted to
     * micStatusHandler; the last one is returned, or -1 if none.
     */
    private int parseMicControl(byte[] packetData){
        int msg_mic_status = -1;
        if (packetData == null || packetData.length < 4) {
            return msg_mic_status;
        }
        int length = (Utility.toUnsigned(packetData[2])<<8)+Utility.toUnsigned(packetData[3]);
        int end = Math.min(length, packetData.length);
        for(int i=6 ; i + 1 < end ; i += Utility.toUnsigned(packetData[i+1]) + 2){
            if(packetData[i] == (byte)0xb1){
                if (i + 2 >= packetData.length) {
                    break;
                }
                msg_mic_status = packetData[i+2];
                Message msg = micStatusHandler.obtainMessage();
                msg.what = msg_mic_status;
                msg.sendToTarget();
            }else{
                Log.e(_TAG, String.format("unknown variable 0x%x", packetData[i]));
            }
        }
        return msg_mic_status;
    }

    /**
     * Built when the fragment object is constructed, so messages run on that thread's looper. This
     * lets parseMicControl, called from the update listener, change views safely.
     */
    private Handler micStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Status 0: the camera's mic path is off, so any running send is stopped and the
                // talk toggle is reset.
                case 0:
                    binding.callMic.setImageResource(R.drawable.call_mic_off);
                    if(is2wayRecording) {
                        stopRecording();
                        twoWayStatus = false;
                        binding.volumeSeekBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Status 1 starts sending only if the user turned talk on and nothing is being
                // sent yet. A saved volume of -1 starts the seek bar at 50; setProgress calls the
                // seek bar listener when the value changes, which updates the gain.
                case 1:
                    if(twoWayStatus) {
                        binding.callMic.setImageResource(R.drawable.call_mic_on);
                        if(!is2wayRecording){
                            binding.volumeSeekBar.setVisibility(View.VISIBLE);
                            if(liveCd.speaker_volume == -1){
                                binding.volumeSeekBar.setProgress(50);
                            }else{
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

    /**
     * Same lock lookup as checkHasDoorlock, but it only swaps the icon and never changes the
     * button's visibility. It runs for 0xe4 update messages.
     */
    private void refreshIcon()
    {
        DeviceInfo lockInfo = viewModel.getDevicesInfo(gatewayCd.camId).where().equalTo("cmdClassList.cmd_class" , 98).findFirst();
        if(lockInfo != null && lockInfo.isValid()) {
            CmdClassInfo info = lockInfo.realmGet$cmdClassList().where().equalTo("cmd_class" , 98).findFirst();
            if(info != null && info.isValid()) {
                int status = info.getParameters()[0];
                if(status == 0) {
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_on);
                } else {
                    binding.doorLockBtn.setImageResource(R.drawable.call_lock_off);
                }
            }
        }
    }

    /**
     * Starts capture before setting the flag and starting the writer thread, so the thread's first
     * read finds a running recorder. Any exception is only logged.
     */
    private void startRecording() {
        try {
            recorder.startRecording();
            is2wayRecording = true;
            recordingThread = new Thread(() -> {
                writeAudioData();
            }, "AudioRecorder Thread");

            recordingThread.start();
        } catch (Exception e) {
            Log.e(_TAG, "Exception, keep trying.", e);
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            // Clearing the flag ends the writer loop after its current read. The thread is
            // joined before it is forgotten.
            is2wayRecording = false;
            try{
                // Stopping the recorder before the join lets a read blocked in writeAudioData
                // return, so the join does not wait for more audio.
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.stop();
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            if (recordingThread != null) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            recordingThread = null;
        }
    }

    /**
     * Each packet is 814 bytes: an 11-byte fixed header, the 800 encoded bytes at offsets 11 to
     * 810, and a 3-byte fixed trailer. 1600 PCM bytes are 800 samples, encoded one byte per
     * sample.
     */
    private void writeAudioData() {
        byte[] audioData = new byte[aecBuffSize];
        byte[] sendData = new byte[814];
        sendData[0] = (byte) 0xAB;
        sendData[1] = (byte) 0xCD;
        sendData[2] = (byte) 0x03;
        sendData[3] = (byte) 0x2A;
        sendData[4] = (byte) 0x01;
        sendData[5] = (byte) 0x90;
        sendData[6] = (byte) 0x01;
        sendData[7] = (byte) 0x01;
        sendData[8] = (byte) 0x03;
        sendData[9] = (byte) 0xB2;
        sendData[10] = (byte) 0x20;
        sendData[811] = (byte) 0xFE;
        sendData[812] = (byte) 0x00;
        sendData[813] = (byte) 0x00;
        InetAddress host = null;
        try {
            // The address is the local loopback, so packets go to port 6037 on this device.
            host = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
        }
        while (is2wayRecording) {
            int n = recorder.read(audioData, 0, aecBuffSize);
            // Only ERROR_INVALID_OPERATION is skipped. The same sendData array is reused for each
            // packet because send finishes before the next read overwrites it.
            if (AudioRecord.ERROR_INVALID_OPERATION != n) {
                // The gain step is read on each loop, so seek bar changes apply to the next
                // packet.
                byte[] encodedByteArray = AudioRecordingManager.pcm16ToUlawWithGain(audioData,volume);
                System.arraycopy(encodedByteArray, 0, sendData, 11,800);
                DatagramPacket dataPacket = new DatagramPacket(sendData,sendData.length, host, 6037);
                try {
                    sock_6037.send(dataPacket);
                } catch (NullPointerException n1) {
                    Log.e(_TAG, "writeAudioData NullPointerException, n = " + n1.toString());
                } catch (IOException ie) {
                    Log.e(_TAG, "writeAudioData IOException, ie = " + ie.toString());
                }
            }
        }
    }

    /**
     * Tenths of progress, truncated, choose the gain step. Progress 37 gives 3.7, case 3, step -3.
     * Progress 50 gives step 0. Progress 5 gives 0.5, a non-zero case 0, step -6. Exactly 0 or
     * progress of 100 and above leave the step unchanged.
     */
    private void changeVolumeValue(int progress) {
        volumeLevel = progress / 10.0;
        switch ((int) volumeLevel) {
            case 0:
                if (0 == volumeLevel) {
                    break;
                }
                volume = -6;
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
            default:
                break;
        }
    }

    /**
     * The file name is the current local time with a 1 to 24 hour field, e.g.
     * 2024_01_05_14_03_09.png, saved in the folder made in onCreateView. The media scanner is told
     * about it 1500 ms after takePhoto is called.
     */
    private void doSnapshotEvent() {
        final CharSequence sdf = DateFormat.format("yyyy_MM_dd_kk_mm_ss", Calendar.getInstance().getTime());
        String fName = sdf + ".png";
        String snapshotFileName = snapshotPath + fName;
        livePlayer.takePhoto(snapshotFileName);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new MediaScannerNotifier(getActivity(), snapshotFileName, null);
            }
        }, 1500);
    }

    @Override
    public boolean onDoubleTap(View arg0, MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(View e1, MotionEvent e2, MotionEvent velX, float velY, float arg4){
        return false;
    }

    /**
     * Called each time a surface becomes available: the player and recorder are built first, then
     * the channel-3 connection is started with the current authority.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setVideoPlayer();
        Log.e(_TAG, "setupCameraConnecttion GOGOGO!!");
        viewModel.setupSignalCameraConnection(liveCd, getActivity().getFileStreamPath(liveCd.camId).toString(), inComingCallChannel, viewModel.getCurrentAuthority());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,int width, int height) {
    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;

    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    /**
     * Volume keys change the music stream and show the system volume UI. They are consumed here,
     * while other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    //AudioManager.ADJUST_LOWER 音量減小  AudioManager.ADJUST_RAISE 音量增加  AudioManager.ADJUST_SAME 不變
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    //調整音量
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Byte 5 holds the message type, so anything shorter than 6 bytes is dropped. Types 0xf2 and
     * 0xe4 post their UI work to the layout's thread; 0x8f relies on micStatusHandler for that.
     */
    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState updateState, byte[] msg , ZwaveDeviceUpdateListener.DeviceType deviceType) {
        if (msg == null || msg.length < 6) {
            return;
        }
        int mtype = Utility.toUnsigned(msg[5]);
        Log.d(_TAG ,String.format("6038 msg_type = 0x%x" , mtype));
        switch (mtype) {
            case 0xf2:   //disconnect notification
                binding.relayout.post(() -> {
                    // A disconnect for channel 3 ends the page after the dialog. Any other
                    // channel, including the 0 returned when no channel tag is found, starts a new
                    // gateway connection.
                    if(parseDisconnectInformation(msg) == inComingCallChannel) {
                        //show disconnect information
                        MsgDialog dialog = new MsgDialog(getActivity() ,R.string.error,R.string.lvideo_disconnected,false , R.string.ok ,
                                (dialog1, id) -> {
                                    finish();
                                }
                        );
                        dialog.Show();
                    } else {
                        connectStart(gatewayCd);
                    }
                });
                break;
            case 0x8f:
                parseMicControl(msg);
                break;
            case 0xe4:
                binding.relayout.post( () -> {
                    refreshIcon();
                });
                break;
            default:
                break;
        }
    }

    //重要
    public void changeToSpeaker(Context context) {
        livePlayer.changeAudioTrack(false);
        getActivity().runOnUiThread(() -> {
            AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioM.setMode(AudioManager.MODE_NORMAL);
            audioM.stopBluetoothSco();
            audioM.setBluetoothScoOn(false);
            audioM.setSpeakerphoneOn(true);
        });
    }

    /**
     * Headset route: communication mode with Bluetooth SCO started and the speakerphone off, with
     * the player switched to its headset track.
     */
    public void changeToHeadset(Context context) {
        livePlayer.changeAudioTrack(true);
        getActivity().runOnUiThread(() -> {
            AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioM.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioM.setBluetoothScoOn(true);
            audioM.startBluetoothSco();
            audioM.setSpeakerphoneOn(false);
        });
    }

    /**
     * Receiver route for a wired headset: the speakerphone is off and the mode is normal; SCO is
     * not touched.
     */
    public void changeToReceiver(Context context) {
        livePlayer.changeAudioTrack(false);
        getActivity().runOnUiThread(() -> {
            AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioM.setSpeakerphoneOn(false);
            audioM.setMode(AudioManager.MODE_NORMAL);
        });
    }

    public void updateBluetoothIndication(Context context, int state) {
        // changeToHeadset and changeToSpeaker post their own UI work again, so the route change
        // runs after this block finishes.
        getActivity().runOnUiThread(() -> {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Speakerphone is turned off for every state. Only CONNECTED, DISCONNECTED and
            // DISCONNECTING change the route.
            mAudioManager.setSpeakerphoneOn(false);
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.i(_TAG, "BluetoothProfile.STATE_CONNECTED");
                    if (mAudioManager != null) {
                        changeToHeadset(context);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    Log.i(_TAG, "BluetoothProfile.STATE_CONNECTED");
                    if (mAudioManager != null) {
                        changeToSpeaker(context);
                    }
                    break;
                default:
                    Log.i(_TAG, "BluetoothProfile.OTHER");
            }
        });
    }

    /**
     * Registered on the first drawn frame and unregistered in onStop. Each branch ends in one of
     * the three route methods.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("oscar", action);
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", 0);
                Log.e("oscar", "" + state);
                // Unplugging a wired headset (state 0) moves to a connected Bluetooth headset
                // after 500 ms, otherwise to the speaker. Plugging one in (state 1) uses the
                // receiver.
                if (state == 0) {
                    if (isBluetoothHeadsetConnected()) {
                        new Handler().postDelayed(() ->
                        {
                            changeToHeadset(getActivity());
                            Log.e("oscar", "有藍芽用藍芽");
                        }, 500);
                    } else {
                        changeToSpeaker(getActivity());
                    }
                    //没有耳机接入
                } else if (state == 1) {
                    changeToReceiver(getActivity());
                    //有耳机接入
                }
            }else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.e("oscar", "ACTION_STATE_CHANGED = " + state);
                // Polls every 3 s on a background thread until a headset connects, the adapter
                // turns off or the page is destroyed.
                if (state == BluetoothAdapter.STATE_ON && !isBluetoothOpen) {
                    isBluetoothOpen = true;
                    new Thread(() -> {
                        while (isBluetoothOpen) {
                            Log.e("oscar", "isBluetoothHeadsetConnected = " + isBluetoothHeadsetConnected());
                            if (isBluetoothHeadsetConnected()) {
                                changeToHeadset(getActivity());
                                break;
                            } else {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                            }
                        }
                    }).start();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    isBluetoothOpen = false;
                    changeToSpeaker(getActivity());
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The profile state goes to updateBluetoothIndication; a missing extra counts as
                // disconnected.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                updateBluetoothIndication(context, state);
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                changeToSpeaker(getActivity());
            }
        }
    };
    /**
     * Volatile because the polling thread reads it while the main thread sets or clears it.
     */
    volatile boolean isBluetoothOpen = false;
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On Android 12 and later, without BLUETOOTH_CONNECT the headset state cannot be read, so
        // it is reported as not connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Connected means the adapter exists and its HEADSET profile reports STATE_CONNECTED; a
        // device without Bluetooth returns false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * A wired headset wins over Bluetooth. The result is 1 for wired, 2 for Bluetooth, or -1 for
     * none.
     */
    public int getheadsetStatsu() {
        int flag = -1;
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {//有线耳机状态
            flag = 1;
        } else if (isBluetoothHeadsetConnected()) {
            flag = 2;
        } else {
            flag = -1;
        }
        return flag;
    }
    /**
     * Same TLV walk as parseMicControl, but it looks for tag 0x01 and returns that value as a channel
     * number. Returns 0 when the tag is absent or the packet is shorter than 4 bytes.
     */
    int parseDisconnectInformation(byte[] packetData){
        int channel = 0;
        if (packetData == null || packetData.length < 4) {
            return channel;
        }
        // Bytes 2 and 3 hold the big-endian length; for example 0x00 and 0x0B give 11. The walk
        // stops at that length or the array end, whichever is smaller.
        int length = (Utility.toUnsigned(packetData[2])<<8)+Utility.toUnsigned(packetData[3]);
        int end = Math.min(length, packetData.length);
        for(int i=6 ; i + 1 < end ; i += Utility.toUnsigned(packetData[i+1]) + 2){
            if(packetData[i] == (byte)0x01){
                if (i + 2 >= packetData.length) {
                    break;
                }
                // The byte is read signed and a later 0x01 entry overwrites an earlier one, so the
                // last channel found is returned.
                channel = packetData[i+2];

                Log.i(_TAG,"Disconnection camera channel number = " + channel);
            }else{
                Log.e(_TAG, String.format("unknown variable 0x%x", packetData[i]));
            }
        }
        return channel;
    }

}
