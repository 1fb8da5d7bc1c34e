package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeHelper;
import com.cydenex.utility.AutoFirmwareUpgarde.FirmwareUpgradeParser;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChangeErrorPWDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

public class LiveVideoActivityZ extends SVBaseActivity implements
        View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener , ZwaveDeviceUpdateListener.LiveUpdateListener{

    private LiveVideoActivityZViewModel viewModel;

    private FirmwareUpgradeParser firmwareUpgradeParser = FirmwareUpgradeParser.getInstance();

    /**
     * Static reference to the live activity, checked in the null-reply path before dismissing the
     * wheel.
     */
    public static Activity mLiveVideoActivityZ = null;
    int modelID = -1;
    int audio_supported_state = -1;
    int current_sessionID = 0, resultCode = -1;
    boolean end = false, end_6666 = false;
    boolean checkPtzStatusAgagin = false;
    boolean support_temperature = false;
    boolean support_http_auto_upgrade = false;
    boolean dontGetZwaveInfo = false;
    /**
     * Static, so one player is shared by every instance of this activity.
     */
    static AudioTrack audioPlayer = null;
    String[] Admin_data = new String[2];
    Handler dialog_handler = null;
    LiveLoadingWheel dialog;
    MsgDialog md;
    Button disconnect;
    private CameraData gatewayCameraData;
    CameraData cd;
    /**
     * Static session id compared with current_sessionID to discard replies from older connects.
     */
    static int sessionID;
    private FirmwareUpgradeHelper firmwareUpgradHelper;

    // Sets up the live connection and handles the camera's reply on the UI thread.
    private class
    SetupConnectionTask extends AsyncTask<CameraData, String, byte[]> {
        /**
         * Set to stop onPostExecute from acting on this task's reply.
         */
        boolean cancelled = false;
        @Override
        protected byte[] doInBackground(CameraData... params) {
            return new byte[0];

        }

        @Override
        protected void onPostExecute(byte[] rxMsg) {
            // Only the task whose session id still matches the shared sessionID, and that was not
            // cancelled, may act on the reply. A stale or cancelled task only sets the end flags
            // and dismisses the loading wheel in the else branch.
            if (current_sessionID == sessionID && ! cancelled) {

                if(!LiveVideoActivityZ.this.isFinishing()){

                    // A null reply means no answer came from the camera. The md == null check
                    // keeps the failure dialog from being shown twice.
                    if(rxMsg == null) {
                        AppErrorReporter.reportLog("LiveVideoActivityZ - SetupConnectionTask: failed... rxMsg == null");
                        if (md == null) {
                            // Both the wheel and the static activity reference are checked before
                            // dismissing, since the window may already be going away.
                            if (dialog.isShowing() && mLiveVideoActivityZ != null && ! mLiveVideoActivityZ.isFinishing()) {

                                    dialog.dismiss();
                              
                            }

                            // Leaving after a failure: stop Z-wave updates, set both end flags,
                            // request a collection and close.
                            AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                LiveVideoActivityZ.this.unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                dialogInterface.dismiss();
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            };

                            md = new MsgDialog(LiveVideoActivityZ.this,
                                    R.string.lvideo_connection_failed,
                                    R.string.null_string, false, R.string.ok,click);
                            // A BadTokenException here means the window is already gone, so the
                            // dialog is dropped rather than crashing.
                            try{
                                Log.i("LiveDebug","SetupConnectionTask : connection fail dialog");
                                md.Show();
                            }catch (WindowManager.BadTokenException e) {

                            }
                        }
                    }else {

                        CameraFailReasonParseData result = new CameraFailReasonParseData(rxMsg);
                        int failedReason = result.failReason;
                        AppErrorReporter.reportLog("LiveVideoActivityZ - SetupConnectionTask result:"+result.toString());
                        Log.i("LiveVideoActivityZ", "onPostExecute: live failedReason = "+failedReason);
                        if(failedReason == 0) {

                            // Z-wave updates are registered and started before connectStart.
                            ZwaveDeviceUpdateListener.instance().registerLiveUpdateState(LiveVideoActivityZ.this);
                            ZwaveDeviceUpdateListener.instance().startAutoUpdate();
                            connectStart();
                            Log.i("LiveVideoActivityZ", "MODELID == " +modelID);
                            // After these two steps cd.model_id and modelID are always equal. For
                            // example, cd.model_id 0 and modelID 131 both become 131, while
                            // cd.model_id 142 overwrites modelID. If both are zero or below,
                            // neither changes.
                            if(cd.model_id <= 0)
                                cd.model_id = modelID;

                            if(cd.model_id > 0)
                                modelID = cd.model_id;
                            if( PTZSupportedLevel() > 0 )
                                checkPtzStatusAgagin = true;

                            // Temperature support needs a listed model, the global chart flag, and
                            // bit 0 of function_bits[1]. For example, function_bits[1] = 0x09
                            // passes this bit check and also the Z-wave check (value 8) below.
                            if(cd.model_id == 131
                                    || cd.model_id == 133
                                    || cd.model_id == 113
                                    || cd.model_id == 132
                                    || modelID == 141
                                    || cd.model_id == 142
                                    || cd.model_id == 111){
                                if((NewHomeListPage.support_temperatur_chart == true)
                                        && ( 1 == (cd.function_bits[1] & 1) )){
                                    support_temperature = true;
                                }
                            }else{
                                support_temperature = false;
                            }
                            // Orientation is left unlocked once the connection succeeds.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                            // Streaming type 1 always counts as audio supported. Otherwise the
                            // listed models or a camera reporting support_speaker == 1 do;
                            // anything else gets -1.
                            if(1 == cd.streamingType){
                                audio_supported_state = 0;
                            }else {
                                // When model is one of the models in the if section, then it supports playing audio.
                                if (cd.model_id == 101
                                        || cd.model_id == 102
                                        || cd.model_id == 26
                                        || cd.model_id == 25
                                        || cd.model_id == 24
                                        || cd.model_id == 23
                                        || cd.model_id == 132
                                        || cd.model_id == 131
                                        || cd.model_id == 133
                                        || cd.model_id == 134
                                        || cd.model_id == 113
                                        || cd.model_id == 114
                                        || cd.model_id == 135
                                        || cd.model_id == 136
                                        || cd.model_id == 151
                                        || cd.model_id == 152
                                        || cd.model_id == 142
                                        || cd.model_id == 141
                                        || cd.model_id == 111
                                        || cd.model_id == 112
                                        || cd.model_id == 121
                                        || cd.model_id == 110
                                        || cd.model_id == 201
                                        || cd.model_id == 221
                                        || cd.model_id == 202
                                        || cd.model_id == 210
                                ) {
                                    audio_supported_state = 0;
                                } else {
                                    if (cd.support_speaker == 1) {
                                        audio_supported_state = 0;
                                    } else {
                            audio_supported_state = -1;
                        }
                    }
                            }

                            // The Z-wave flag goes on the gateway's data when one is held,
                            // otherwise on this camera's own data, never on both.
                            if(NewHomeListPage.support_Zwave
                                    && ( 8 == (cd.function_bits[1] & 8) )){ // Z-wave service
                                if (gatewayCameraData != null) {
                                    gatewayCameraData.support_zwave = 1;
                                } else {
                                    cd.support_zwave = 1;
                                }
                            }

                            Log.i("LiveVideoActivityZ", "Streaming type === "+cd.streamingType);

                            // resultCode 1 marks success; every failure path below sets a negative
                            // value.
                            resultCode = 1;
                            if (CameraUtils.isSupportHttpUpgrade(cd.function_bits)) {
                                support_http_auto_upgrade = true;
                            }

                            // A password that decrypts to "ipcam" in any letter case makes the
                            // user change it first. Z-wave info fetching is suppressed, and the
                            // firmware reminder below is skipped because it is an else branch.
                            if(AESUtils.encryptDecryptString(cd.password).equalsIgnoreCase("ipcam"))
                            {
                                dontGetZwaveInfo = true;
                                AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                    if (cd.save_account != null && cd.save_password != null) {
                                        showDialog(1);
                                    } else {
                                        // With no saved account, ask for one first and store the
                                        // encrypted values in both cd and Admin_data before
                                        // opening dialog 1.
                                        new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
                                            @Override
                                            public void onPositiveButton(String account, String password) {
                                                cd.save_account = Admin_data[0] = AESUtils.encryptDecryptString(account);
                                                cd.save_password = Admin_data[1] = AESUtils.encryptDecryptString(password);
                                                showDialog(1);
                                            }
                                            @Override
                                            public void onNegativeButton(){}
                                        }).createDialog().show();
                                    }
                                };
                                new MsgDialog(LiveVideoActivityZ.this, R.string.lvideo_for_gen_change_pw_title,
                                        R.string.lvideo_for_gen_change_pw, false, R.string.ok, click).Show();
                            }

                            else if(firmwareUpgradeParser.canUpdateFW(cd.clientModelID,String.valueOf(cd.firmware_version))
                                    && viewModel.getFwRemind(cd.camId)){
                                firmwareUpgradHelper = new FirmwareUpgradeHelper(LiveVideoActivityZ.this,cd.camId, new FirmwareUpgradeHelper.onCallBack() {
                                    @Override
                                    public void upgradeFinish() {
                                        Log.e("FwDebug","call upgrade finish callBack");
                                        viewModel.updateFwVer(cd.camId,firmwareUpgradeParser.getNewFWVersion(cd.clientModelID));
                                        finish();
                                    }

                                    @Override
                                    public void pressCancel() {
                                        viewModel.disableFwRemind(cd.camId);
                                    }
                                });

                            }


                        }else {
                            // A failed connect releases the shared static player and nulls it, so
                            // later code that checks for null never touches a released track.
                            try{
                                if(audioPlayer != null){
                                    audioPlayer.flush();
                                    audioPlayer.stop();
                                    audioPlayer.release();
                                    audioPlayer = null;
                                }
                            }catch (
                                    IllegalStateException e){
                                e.printStackTrace();
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            int errId;

                            // A reply carrying a fail code gets its text from FailCodeConverter,
                            // and the switch below is skipped. Closing the message goes back.
                            if(result.hasFailCode){
                                String title = getResources().getText(R.string.warning).toString(),
                                        message = FailCodeConverter.toString(getResources(), result.failReason);

                                new MessageDialog(LiveVideoActivityZ.this, title, message)
                                        .setCallback(type -> onBackPressed())
                                        .show();
                                return;
                            }
                            Log.i("LiveDebug","onPostExecute: show error msg -> fail reason = "+failedReason);
                            // Maps the fail reason to a message and a negative resultCode; 0xf and
                            // 0x1b both map to access denied with -6. Any other value gives the
                            // generic connection failure with -1.
                            switch (failedReason) {
                                case 2:
                                    errId = R.string.lvideo_user_full;
                                    resultCode = -4;
                                    break;
                                case 3:
                                    errId = R.string.lvideo_camera_offline;
                                    resultCode = -3;
                                    break;
                                case 0xf:
                                    errId = R.string.lvideo_access_denied;
                                    resultCode = -6;
                                    break;
                                case 7:
                                    errId = R.string.lvideo_reject;
                                    resultCode = -5;
                                    break;
                                case 1:
                                    errId = R.string.lvideo_password_error;
                                    resultCode = -2;
                                    break;
                                case 0x1b:
                                    errId = R.string.lvideo_access_denied;
                                    resultCode = -6;
                                    break;
                                default:
                                    errId = R.string.lvideo_connection_failed;
                                    resultCode = -1;
                                    break;
                            }
                            Log.e("LiveVideoActivityZ", "Faield reason = " + failedReason + ". errId = " + errId);
                            // For an offline camera, the phone's own network is checked first.
                            // Connected shows the offline message; not connected shows the
                            // no-internet screen. The return keeps the shared dialog below from
                            // also showing.
                            if(failedReason == 3){
                                NetworkManager.StatusListener listener = connected -> {
                                    if(connected){
                                        // Dialog work is posted to the main looper so it runs on
                                        // the UI thread whatever thread calls the listener.
                                        new Handler(getMainLooper()).post(()->{
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            md = new MsgDialog(LiveVideoActivityZ.this, errId,
                                                    R.string.null_string, false, R.string.ok,
                                                    (dialog, which) -> {
                                                        if (dialog_handler != null)
                                                            dialog_handler.removeCallbacksAndMessages(null);
                                                        LiveVideoActivityZ.this.unRegisterUpdateListener();
                                                        end_6666 = true;
                                                        end = true;
                                                        System.runFinalization();
                                                        Runtime.getRuntime().gc();
                                                        System.gc();
                                                        finish();
                                                    });
                                            if (!isFinishing()) {
                                                md.Show();
                                            }
                                        });


                                    }else{
                                        new Handler(getMainLooper()).post(()->{
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            showNotInternet();
                                        });
                                    }
                                };
                                new NetworkManager(listener).checkNetwork();
                                return;
                            }else if(failedReason == 1){
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // To prevent the window leaked
                                if (!isFinishing()) {
                                    ChangeErrorPWDialog.Callback o = new ChangeErrorPWDialog.Callback() {
                                        @Override
                                        public void onPositiveButton(String newCode) {
                                            viewModel.updateVideoPasswordByCamId(
                                                    cd.camId,
                                                    AESUtils.encryptDecryptString(newCode.getBytes())
                                            );
                                            finish();
                                        }

                                        @Override
                                        public void onNegativeButton() {
                                            finish();
                                        }
                                    };
                                    ChangeErrorPWDialog dialog = new ChangeErrorPWDialog(LiveVideoActivityZ.this, o);
                                    dialog.createDialog().show();
                                }
                                return;
                            }else{
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                            }

                            // Pending handler callbacks are removed before finishing so none runs
                            // after the activity closes.
                            AlertCustomDialog.positiveClick click = (dialogInterface, which) -> {
                                if (dialog_handler != null) {
                                    dialog_handler.removeCallbacksAndMessages(null);
                                }
                                LiveVideoActivityZ.this.unRegisterUpdateListener();
                                end_6666 = true;
                                end = true;
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            };
                            md = new MsgDialog(LiveVideoActivityZ.this, errId,
                                    R.string.null_string, false, R.string.ok,click);
                            if (!isFinishing()) {
                                md.Show();
                            }
                        }
                    }
                }
            } else {
                end_6666 = true;
                end = true;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (NullPointerException e) {
                        Log.i("Qoo", e.toString());
                    }
                }
            }
        }

        /**
         * Shows the keyboard and dialog 1, then pauses shared audio if a player exists.
         */
        private void showKeyboardAndDialog(DialogInterface dialog, int which) {
            showKeyboard();
            showDialog(1);
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        /**
         * Same steps as showKeyboardAndDialog.
         */
        private void showKeyboardAndDialogAgain(DialogInterface dialog, int which) {
            showKeyboard();
            showDialog(1);
            if (audioPlayer != null)
                audioPlayer.pause();
        }

        /**
         * Same account flow as the "ipcam" prompt: dialog 1 when saved credentials exist,
         * otherwise ask for an account first.
         */
        private void showKeyboardAndAccountPrompt(DialogInterface dialog, int which) {
            showKeyboard();
            showKeyboard();
            if (cd.save_account != null && cd.save_password != null) {
                showDialog(1);
            } else {
                new AccountDialog(LiveVideoActivityZ.this, new AccountDialog.Callback() {
                    @Override
                    public void onPositiveButton(String account, String password) {
                        cd.save_account = Admin_data[0] = AESUtils.encryptDecryptString(account);
                        cd.save_password = Admin_data[1] = AESUtils.encryptDecryptString(password);
                        showDialog(1);
                    }
                    @Override
                    public void onNegativeButton(){}
                }).createDialog().show();
            }
        }

        /**
         * Pauses shared audio, then runs whatever click handler the disconnect button has.
         */
        private void pauseAudioAndDisconnect(DialogInterface dialog, int which) {
            if (audioPlayer != null)
                audioPlayer.pause();
            disconnect.performClick();
        }

    }

}
