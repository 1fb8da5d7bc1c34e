/*
 * Gives an activity a stack of back-press and key-down handlers, two loading dialogs, warning
 * dialogs, fragment transactions guarded by tag, analytics logging, and audio routing between the
 * speaker, a wired headset and a Bluetooth headset. onCreate creates the dialogs and the analytics
 * instance, and the helpers that use them check for null, so before onCreate they do nothing. In
 * onCreate the activity registers itself with CheckInternet as a network observer, and onDestroy
 * removes it; whenever the network is on Wi-Fi it reloads PhoneIPInfo. Audio routing starts only
 * when registerBLEReceiver is called, and onDestroy unregisters that receiver and stops the
 * Bluetooth polling thread.
 */
package com.cydenex.utility;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ResendPushStatus;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implementing INetworkAvailableObserver lets CheckInternet call onNetworkAvailable and
 * onNetworkUnavailable on this activity.
 */
public class SVBaseActivity extends FragmentActivity implements INetworkAvailableObserver {

    private final String _TAG = "SVBaseActivity";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set true in onStart and onResume and false in onStop and onSaveInstanceState, so it is false
     * once the instance state has been saved.
     */
    private boolean isStateEnable = false;
    private LoadingDialog loadingDialog;
    private LoadingDialog invisibleLoadingDialog;
    /**
     * Kept in registration order; onBackPressed calls only the last entry, so the list acts as a
     * stack.
     */
    private ArrayList<IBackPressEvent> backPressRegisterList = new ArrayList<>();
    private ArrayList<IKeyDownEvent> keyDownRegisterList = new ArrayList<>();

    /**
     * Stays null until registerBLEReceiver runs; onDestroy unregisters it only when it is
     * non-null.
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * add key down event
     *
     * @param keyDownEvent
     */
    public void registerKeyDownEvent(IKeyDownEvent keyDownEvent) {
        // contains compares with equals, so a handler can appear at most once; a second
        // registration is only logged.
        if (!keyDownRegisterList.contains(keyDownEvent))
            keyDownRegisterList.add(keyDownEvent);
        else
            LogUtils.e(_TAG, "registerKeyDownEvent: keyDownEvent has being registered");
    }

    /**
     * remove key down event
     *
     * @param keyDownEvent
     */
    public void unregisterKeyDownEvent(IKeyDownEvent keyDownEvent) {
        // remove returns false for a handler that was never registered, and that case is only
        // logged.
        boolean result = keyDownRegisterList.remove(keyDownEvent);
        LogUtils.i(_TAG, "unregisterKeyDownEvent result: " + result);
    }

    /**
     * add back pressed event
     *
     * @param backPressEvent
     */
    public void registerBackPressedEvent(IBackPressEvent backPressEvent) {
        if (!backPressRegisterList.contains(backPressEvent))
            backPressRegisterList.add(backPressEvent);
        else
            LogUtils.e(_TAG, "registerBackPressedEvent: backPressEvent has being registered");
    }

    /**
     * remove back pressed event
     *
     * @param backPressEvent
     */
    public void unregisterBackPressedEvent(IBackPressEvent backPressEvent) {
        boolean result = backPressRegisterList.remove(backPressEvent);
        LogUtils.i(_TAG, "unregisterBackPressedEvent result: " + result);
    }

    /**
     * A count above zero means the next back press goes to a registered handler instead of the
     * default behaviour.
     */
    public int getBackPressRegisterCounts() {
        return backPressRegisterList.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d(_TAG, "onCreate");
        // Both dialogs are built here and differ only in the second constructor argument; each
        // show and dismiss helper works on one of them.
        this.loadingDialog = new LoadingDialog(this, -1);
        this.invisibleLoadingDialog = new LoadingDialog(this, 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the runtime class's simple name, so each subclass is logged as its own screen.
        mFirebaseAnalytics.setCurrentScreen(this, this.getClass().getSimpleName(), null);

        CheckInternet.getInstance().addNetworkAvailablesObserver(this);
        CheckInternet.getInstance().checkActiveNetType(this);

        // PhoneIPInfo is loaded only on Wi-Fi; onNetworkAvailable repeats the same step when a
        // network comes back.
        if (isConnectToWiFi()) {
            PhoneIPInfo.getInstance().initPhoneIPInfoData(getApplicationContext());
        }
    }

    /**
     * 紀錄User操作行為
     *
     * @param event
     * @param params
     */
    public void logEventToFirebase(String event, Bundle params) {
        // Returns without logging if called before onCreate, or if event or params is null, so
        // callers must pass a Bundle even when they have no parameters.
        if (mFirebaseAnalytics == null || event == null || params == null) {
            return;
        }

        Calendar currentDate = Calendar.getInstance();
        String date = DateFormat.format("yyyy/MM/dd_kk:mm:ss", currentDate.getTime()).toString();

        // Writes into the caller's bundle, replacing any value it already held under "date".
        params.putString("date", date);

        mFirebaseAnalytics.logEvent(event, params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(_TAG, "onDestroy");

        // Handlers are dropped so the destroyed activity keeps no references to them.
        backPressRegisterList.clear();
        keyDownRegisterList.clear();
        // Without this, CheckInternet would keep calling back into the destroyed activity.
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // The polling thread started on Bluetooth STATE_ON checks this flag, so it exits within
        // about one 3-second sleep.
        isBluetoothOpen = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(_TAG, "onPause");

    }

    @Override
    protected void onResume() {
        isStateEnable = true;
        super.onResume();
        LogUtils.d(_TAG, "onResume");

    }

    @Override
    protected void onStart() {
        isStateEnable = true;
        super.onStart();
        LogUtils.d(_TAG, "onStart");

    }

    @Override
    protected void onStop() {
        // Besides clearing the state flag, stopping dismisses both loading dialogs and hides the
        // soft keyboard.
        isStateEnable = false;
        super.onStop();
        LogUtils.d(_TAG, "onStop");

        this.dismissAllLoadingDialog();
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Only the most recently registered handler runs, and the default back behaviour is
        // skipped. With A registered and then B, B gets the press; once B unregisters, A gets the
        // next one.
        if (backPressRegisterList.size() > 0) {
            int size = backPressRegisterList.size();
            backPressRegisterList.get(size - 1).onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * @return fragment state enable or not
     */
    public boolean isStateEnable() {
        return isStateEnable;
    }

    public boolean isConnectToWiFi() {
        return CheckInternet.getInstance().isConnectWifi();
    }

    /**
     * dismiss all Loading Dialog
     */
    public void dismissAllLoadingDialog() {
        dismissLoadingDialog();
        dismissInVisibleLoadingDialog();
    }

    /**
     * show invisible loading
     */
    public void showInvisibleLoadingDialog() {
        // The isShowing check makes repeated calls harmless; the dismiss helpers use the matching
        // guard.
        if ((this.invisibleLoadingDialog != null) && (!this.invisibleLoadingDialog.isShowing())) {
            this.invisibleLoadingDialog.show();
        }
    }

    public boolean isInvisibleLoadingDialogShowing() {
        // Returns false when the dialog has not been created yet.
        return this.invisibleLoadingDialog != null ? this.invisibleLoadingDialog.isShowing() : false;
    }

    public void dismissInVisibleLoadingDialog() {
        if ((this.invisibleLoadingDialog != null) && (this.invisibleLoadingDialog.isShowing())) {
            this.invisibleLoadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
            this.loadingDialog.show();
        }
    }

    public boolean isLoadingDialogShowing() {
        return this.loadingDialog != null ? this.loadingDialog.isShowing() : false;
    }

    public void dismissLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * show no internet connection error dialog
     *
     * @param callback
     */
    public void showNoInternet(NormalCallback callback) {
        // The dialog cannot be cancelled, so it closes only through OK. callback may be null.
        AlertCustomDialog warningDialog = new AlertCustomDialog(this);
        warningDialog.setTitle(R.string.warning)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                })
                .setCancelable(false).create().show();
    }

    /**
     * show get time out error dialog
     *
     * @param callback
     */
    public void showGetTimeOutDialog(NormalCallback callback) {
        // Unlike the other warning dialogs, this one does not call setCancelable(false).
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setTitle(R.string.warning).setMessage(R.string.zwave_time_out)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                }).create().show();
    }

    /**
     * show get zwave info fail error dialog
     *
     * @param callback
     */
    public void showGetZwaveSettingFailDialog(NormalCallback callback) {
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setTitle(R.string.warning).setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                }).setCancelable(false).create().show();
    }

    /**
     * show get devie setting fail error dialog
     *
     * @param callback
     */
    public void showGetSettingFailDialog(NormalCallback callback) {
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setTitle(R.string.warning).setMessage(R.string.get_settings_failed)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                }).setCancelable(false).create().show();
    }

    /**
     * Overload taking a string resource id; the next one takes literal text.
     */
    public void showDialogByString(int stringId, NormalCallback callback) {
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setTitle(R.string.warning).setMessage(stringId)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                }).setCancelable(false).create().show();
    }

    public void showDialogByString(String message, NormalCallback callback) {
        AlertCustomDialog dialog = new AlertCustomDialog(this);
        dialog.setTitle(R.string.warning).setMessage(message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (null != callback) callback.onDialogClickOK();
                }).setCancelable(false).create().show();
    }


    /* On tablets, key events go to the last registered handler first */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The registered handlers are consulted only when SplashScreen.isTablet is true. When the
        // top handler returns false, the key falls through to the default handling.
        if (SplashScreen.isTablet && keyDownRegisterList.size() > 0) {
            int size = keyDownRegisterList.size();
            if (keyDownRegisterList.get(size - 1).onKeyDown(keyCode, event)) return true;
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    public void startFragment(int containerViewId, Fragment observer) {
        // The tag is the fragment's fully qualified class name, so only one fragment per class can
        // be added; a second instance of the same class is refused and logged, even for another
        // container.
        if (getSupportFragmentManager().findFragmentByTag(observer.getClass().getName()) == null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out).add(containerViewId, observer, observer.getClass().getName()).commit();
        else
            LogUtils.e(_TAG, " this fragment is added");
    }

    public void startFragmentWithoutAnimation(int containerViewId, Fragment observer) {
        if (getSupportFragmentManager().findFragmentByTag(observer.getClass().getName()) == null)
            getSupportFragmentManager().beginTransaction().add(containerViewId, observer, observer.getClass().getName()).commit();
        else
            LogUtils.e(_TAG, " this fragment is added");
    }

    /** As startFragment, with the caller's enter and exit animations instead of the default ones. */
    public void startFragmentWithoutCustomAnim(int containerViewId, Fragment observer, int inAnim, int outAnim) {
        if (getSupportFragmentManager().findFragmentByTag(observer.getClass().getName()) == null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim).add(containerViewId, observer, observer.getClass().getName()).commit();
        else
            LogUtils.e(_TAG, " this fragment is added");
    }

    /**
     * replace swaps out whatever sits in the container, but the same class-name tag check still
     * blocks a class that is already added.
     */
    public void startAndReplaceFragment(int containerViewId, Fragment observer) {
        if (getSupportFragmentManager().findFragmentByTag(observer.getClass().getName()) == null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out).replace(containerViewId, observer, observer.getClass().getName()).commit();
        else
            LogUtils.e(_TAG, " this fragment is added");
    }

    public void startAndReplaceFragmentWithoutAnimation(int containerViewId, Fragment observer) {
        if (getSupportFragmentManager().findFragmentByTag(observer.getClass().getName()) == null)
            getSupportFragmentManager().beginTransaction().replace(containerViewId, observer, observer.getClass().getName()).commit();
        else
            LogUtils.e(_TAG, " this fragment is added");
    }


    @Override
    public void onNetworkAvailable() {
        LogUtils.d(_TAG, "onNetworkAvailable");
        // Reloads PhoneIPInfo only when the network that came back is Wi-Fi.
        if (isConnectToWiFi()) {
            PhoneIPInfo.getInstance().initPhoneIPInfoData(getApplicationContext());
        }
    }

    @Override
    public void onNetworkUnavailable() {
        LogUtils.d(_TAG, "onNetworkUnavailable");

    }

    /**
     * Written on the main thread by the receiver and onDestroy and read by the polling thread, so
     * it is volatile.
     */
    volatile boolean isBluetoothOpen = false;

    /**
     * Listens for wired-headset, Bluetooth adapter, Bluetooth headset and becoming-noisy
     * broadcasts, then sets the starting route from the current headset state. The receiver stored
     * in broadcastReceiver is the one onDestroy unregisters.
     */
    public void registerBLEReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                Log.e(_TAG, action);
                if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                    // For ACTION_HEADSET_PLUG, "state" is 0 when unplugged and 1 when plugged; a
                    // missing extra is read as 0, meaning unplugged.
                    int plugState = intent.getIntExtra("state", 0);
                    Log.e(_TAG, "" + plugState);

                    if (plugState == 0) {
                        // When the wired headset is unplugged, audio moves to a connected
                        // Bluetooth headset after a 500 ms delay, or otherwise straight to the
                        // speaker.
                        if (isBluetoothHeadsetConnected()) {
                            new Handler().postDelayed(() -> {
                                changeToHeadset(SVBaseActivity.this);
                                AudioRecordingManager.getInstance().setBleMode(true);
                                Log.e(_TAG, "有藍芽用藍芽");
                            }, 500);
                        } else {

                            changeToSpeaker(SVBaseActivity.this);
                            AudioRecordingManager.getInstance().setBleMode(false);
                        }

                    } else if (plugState == 1) {

                        // When plugged in, changeToReceiver turns the speaker off and sets normal
                        // mode, leaving output to the wired headset.
                        changeToReceiver(SVBaseActivity.this);
                        AudioRecordingManager.getInstance().setBleMode(false);
                    }


                } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {//當藍芽打開或關閉時
                    int bluetoothConnectStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    Log.e(_TAG, "ACTION_STATE_CHANGED = " + bluetoothConnectStatus);
                    // When Bluetooth turns on, a thread checks every 3 seconds for a connected
                    // headset. It switches to it and stops once one appears, or stops when
                    // STATE_OFF or onDestroy clears isBluetoothOpen.
                    if (bluetoothConnectStatus == BluetoothAdapter.STATE_ON) {
                        isBluetoothOpen = true;
                        new Thread(() -> {
                            while (isBluetoothOpen) {
                                Log.e(_TAG, "isBluetoothHeadsetConnected = " + isBluetoothHeadsetConnected());
                                if (isBluetoothHeadsetConnected()) {
                                    changeToHeadset(SVBaseActivity.this);
                                    AudioRecordingManager.getInstance().setBleMode(true);
                                    break;
                                } else {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        // An interrupt only prints the trace, and the loop keeps
                                        // polling.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();

                    } else if (bluetoothConnectStatus == BluetoothAdapter.STATE_OFF) {
                        // Clearing the flag ends any polling thread, and audio falls back to the
                        // speaker.
                        isBluetoothOpen = false;
                        changeToSpeaker(SVBaseActivity.this);
                        AudioRecordingManager.getInstance().setBleMode(false);
                    }
                } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                    // When the extra is missing the default is STATE_DISCONNECTED, so the route
                    // goes to the speaker.
                    int bluetoothConnectState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    updateBluetoothIndication(context, bluetoothConnectState);
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    // Becoming noisy means the current audio output is being lost, so audio falls
                    // back to the speaker.
                    changeToSpeaker(SVBaseActivity.this);
                    AudioRecordingManager.getInstance().setBleMode(false);
                }
            }
        };
        registerReceiver(broadcastReceiver, filter);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Log.i(_TAG, "=========>  audioManager.getMode() = " + audioManager.getMode());
        // Initial route from getheadsetStatsu: 1 (wired) uses the receiver route, 2 (Bluetooth)
        // uses the headset route, anything else uses the speaker.
        int headsetState = getheadsetStatsu();
        if (headsetState == 1) {

            changeToReceiver(this);
        } else if (headsetState == 2) {

            changeToHeadset(this);
        } else {
            changeToSpeaker(this);
        }

    }

    /**
     * Posts to the UI thread, so it can be called from the polling thread. It sets normal mode,
     * stops Bluetooth SCO and turns the speakerphone on.
     */
    public void changeToSpeaker(Context context) {


        runOnUiThread(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        });

    }

    /**
     * Communication mode plus starting Bluetooth SCO sends voice audio to the Bluetooth headset;
     * the speakerphone is turned off.
     */
    public void changeToHeadset(Context context) {

        runOnUiThread(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();

            audioManager.setSpeakerphoneOn(false);
        });
    }

    /**
     * Turns the speakerphone off and sets normal mode without touching the Bluetooth SCO state.
     */
    public void changeToReceiver(Context context) {
        runOnUiThread(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        });
    }

    /**
     * Runs on the UI thread. changeToHeadset and changeToSpeaker post again, so the actual route
     * change happens after this runnable finishes.
     */
    public void updateBluetoothIndication(Context context, int bluetoothConnectState) {
        runOnUiThread(() -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Speaker and Bluetooth mode are reset first. Only STATE_CONNECTED turns Bluetooth
            // mode back on. Other states besides disconnecting and disconnected leave the speaker off.
            audioManager.setSpeakerphoneOn(false);
            AudioRecordingManager.getInstance().setBleMode(false);
            switch (bluetoothConnectState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.i(_TAG, "BluetoothProfile.STATE_CONNECTED");
                    if (audioManager != null) {
                        changeToHeadset(context);
                        AudioRecordingManager.getInstance().setBleMode(true);
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                case BluetoothProfile.STATE_DISCONNECTING:
                    Log.i(_TAG, "BluetoothProfile.STATE_DISCONNECTING");
                    if (audioManager != null) {
                        changeToSpeaker(context);
                    }
                    break;
                default:
                    Log.i(_TAG, "BluetoothProfile.OTHER : 2");
            }
        });

    }

    public boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // From Android 12 (API 31), reading the profile state needs BLUETOOTH_CONNECT, so without
        // that permission the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // False when the device has no Bluetooth adapter; otherwise true only when the HEADSET
        // profile reports STATE_CONNECTED.
        return mBluetoothAdapter != null && (BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));

    }


    public int getheadsetStatsu() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // A wired headset is checked first, so it wins when both kinds are connected.
        if (audioManager.isWiredHeadsetOn()) {

            return 1;
        } else if (isBluetoothHeadsetConnected()) {

            return 2;
        }

        return -1;
    }


    /**
     * Guards against a second ResendPushStatus while one is active; its onFinish clears the flag.
     */
    boolean isResendPushDialogShowing = false;

    /**
     * Synchronized on the activity. When the flag is already set, nothing is constructed and the
     * callback passed in is never called; otherwise the caller's callback is forwarded from
     * ResendPushStatus's onFinish before the flag is cleared.
     */
    public synchronized void showResendPushDialog(Callback callback) {
        if (!isResendPushDialogShowing) {
            new ResendPushStatus(this, new ResendPushStatus.Callback() {
                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    isResendPushDialogShowing = false;
                }
            });
        }
        isResendPushDialogShowing = true;
    }

    /**
     * Notified when the ResendPushStatus flow started by showResendPushDialog finishes.
     */
    public interface Callback {
        public void onFinish();
    }

    /**
     * Called when OK is pressed on one of the warning dialogs.
     */
    public interface NormalCallback {
        public void onDialogClickOK();
    }

    /**
     * Return true to consume the key; false lets the activity handle it normally.
     */
    public interface IKeyDownEvent {
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Receives the back press in place of the activity while it is the most recently registered
     * handler.
     */
    public interface IBackPressEvent {
        public void onBackPressed();
    }
}
