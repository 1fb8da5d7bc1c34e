/*
 * Walks through the cameras whose SD and NAS recording settings were saved before a firmware
 * upgrade, and writes those settings back to each camera if the user agrees. The constructor loads
 * the saved camera ids into a queue and starts the loop. startCheckReflect takes one id and opens
 * a chain of dialogs, and each branch of that chain ends by calling startCheckReflect again, so
 * cameras are handled one at a time. Status reads and writes are UDP requests to the local host;
 * they run on the io scheduler and their results are handled on the main thread. When the queue is
 * empty, the loading dialog closes and the callback fires.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;
import android.util.Log;

import com.cydenex.CameraUpgradeApi.FWUpgradeRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class ReflectBeforeFwUpgradeCameraStatus {
    private final String TAG = "ReflectFwCamStatus";

    private Context mContext;
    /**
     * Holds the subscriptions of both UDP requests; each request adds its chain here.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The cameras searched by camId when the user agrees to restore; a camera missing from this
     * set is skipped.
     */
    RealmResults<CameraInfo> cameraInfos;
    ArrayList needRecoverCamIdArray;
    /**
     * Recording states parsed from the camera's reply, from TLV types 51 and 90 inside type 249; a
     * field is overwritten only when its TLV is present in the reply.
     */
    int remoteSdStatus, remoteNasStatus;
    /**
     * Credentials from the last successful status read; doReflectREC uses them when the camera has
     * no saved account, and the Realm update stores them when save_admin is 1.
     */
    String nowKeyinAdmin, nowKeyinPassWd;
    /**
     * Invoked once the queue has been drained.
     */
    public Callback callback;
    /**
     * Shared by both requests: shown before each request, dismissed in its error or completion
     * handler, and dismissed again when the queue runs out.
     */
    private CustomProgressDialog loadingDialog;

    /**
     * Camera ids still to be handled in this run. Ids are polled off and never added back, so a
     * camera the user skips is not offered again by this instance.
     */
    private BlockingDeque<String> sendingDataQueue;

    /**
     * Lets the owner learn when every queued camera has been dealt with.
     */
    public interface Callback {
        void onReflectDone();
    }

    /**
     * Work begins inside the constructor, so the context must already be able to show dialogs.
     * With an empty saved list, onReflectDone runs before the constructor returns.
     */
    public ReflectBeforeFwUpgradeCameraStatus(Context context, RealmResults<CameraInfo> cameraInfos,Callback callback) {
        this.mContext = context;
        this.cameraInfos = cameraInfos;
        this.callback = callback;

        // The saved id list is copied into a new deque, so polling it does not change the stored
        // list; stored entries go away only through removeBeforeFwUpgradeCameraStatus.
        sendingDataQueue = new LinkedBlockingDeque<>(new ArrayList<>(AppUtils.getBeforeFwUpgradeCameraList(mContext)));
        loadingDialog = CustomProgressDialog.createDialog(mContext);

        // The queue and the loading dialog must exist before this call, because it may poll the
        // queue or dismiss the dialog at once.
        startCheckReflect();
    }

    /*
     * 1. 清單是空的 -> 直接Done
     * 2. 清單像佇列(Queue)一樣，一個一個拿出
     * */
    private void startCheckReflect() {
        // Each dialog that finishes a camera calls back into this method, so this size check is
        // what drives the loop.
        if (sendingDataQueue.size() > 0) {
            Log.d("william", "需要Reflect~~~!!");
            // poll removes the head, so each id is offered at most once per run.
            String dataCamId = sendingDataQueue.poll();
            showAskReflectDialog(dataCamId);
        } else {
            //清單空的，直接Done
            Log.d("william", "onReflectDone~~~!!!!");
            // The check avoids dismissing a dialog that is not on screen, for example on the first
            // call with an empty list.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            callback.onReflectDone();
        }
    }

    /**
     * Shows the saved SD and NAS states for one camera and asks whether to restore them; yes leads
     * to a status read, no to the discard prompt.
     */
    private void showAskReflectDialog(String camId) {
        Log.d("william", "showAskReflectDialog GOGOGO");
        // The stored status is a comma-separated "sd,nas" pair, and any part other than "0" is
        // shown as on; for example, "1,0" gives SD on and NAS off. The string needs at least two
        // parts for the [1] index.
        String beforeFwUpgradeCameraStatus = AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId);
        String sdStatus = beforeFwUpgradeCameraStatus.split(",")[0];
        String nasStatus = beforeFwUpgradeCameraStatus.split(",")[1];
        String sdStatusFullwidth;
        String nasStatusFullwidth;

        if (!sdStatus.equals("0")) {
            sdStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            sdStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (!nasStatus.equals("0")) {
            nasStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            nasStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        String message = mContext.getString(R.string.recording_settings_view_was_closed) + "\n" +
                mContext.getString(R.string.return_settings) + "\n" +
                mContext.getString(R.string.cameraid) + camId + "\n\n" +
                mContext.getString(R.string.settings_before_update) + "\n" +
                "  " + mContext.getString(R.string.sd_card_recording_colon) + sdStatusFullwidth + "\n" +
                "  " + mContext.getString(R.string.nas_recording_colon) + nasStatusFullwidth;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (i,v) -> {
                    // The camera is looked up in the cameraInfos passed in. When it is absent, the
                    // dialog closes and the queue moves on to the next camera.
                    final CameraInfo cameraInfo = cameraInfos.where().equalTo("camId", camId).findFirst();
                    if (cameraInfo == null) {
                        startCheckReflect();
                        return;
                    }

                    Log.e("william","cameraInfo.getSave_account() "+cameraInfo.getSave_account() +" ,  ->  "+cameraInfo.getSave_admin());

                    //admin且有記住密碼
                    if (cameraInfo.getSave_account().equals("") || (cameraInfo.getSave_admin() != 1)) {
                        // Reached when no account is saved or save_admin is not 1, so the user
                        // must type admin credentials.
                        showInputAdminDialog(camId);
                    } else {
                        // Saved admin credentials go straight to the status read without
                        // prompting.
                        checkReflectCameraStatus(camId, cameraInfo.getSave_account(), cameraInfo.getSave_password());
                    }
                })
                .setNegativeButton(R.string.no, (i,v) -> {
                    // Declining does not drop the stored entry; the discard prompt decides that.
                    showAskDiscardDialog(camId);
                })
                .create()
                .show();

    }

    /**
     * Reads the camera's current recording states with the given credentials and compares them
     * with the saved pair to choose the next dialog.
     */
    private void checkReflectCameraStatus(String camId, String account, String password) {
        Log.d("william", "checkReflectCameraStatus GOGOGO");
        // Dismissed by the completion or error handler below, after onNext has already opened the
        // next dialog.
        loadingDialog.show();
        mCompositeDisposable.add(Observable.create((ObservableEmitter<CameraFailReasonParseData> emitter) -> {
            // A UDP request goes to the local host on port 6037, and the reply is read into a
            // 1024-byte buffer. The socket is closed by try-with-resources.
            // Realm instances are tied to their thread, so this one is opened and closed on
            // the io thread that uses it.
            try (DatagramSocket socket = new DatagramSocket(); Realm realm = Realm.getDefaultInstance()) {
                // The lookup uses this thread's Realm. When the camera is absent, nothing is sent,
                // but the receive below still waits for a reply.
                CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (cameraInfo != null) {
                    byte[] buffer = FWUpgradeRequestDataFactory.getRecordingStatus(cameraInfo.getCamId(), account, password);
                    socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getLocalHost(), 6037));
                }
                byte[] answerBuffer = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(answerBuffer, 1024);
                // The receive blocks for at most 20 seconds. A timeout throws
                // SocketTimeoutException, which is not a SocketException, so it leaves the lambda
                // and RxJava sends it to the error handler.
                socket.setSoTimeout(20 * 1000);
                socket.receive(receivePacket);
                // The parser gets the whole 1024-byte buffer; the received length is not passed to
                // it.
                emitter.onNext(new CameraFailReasonParseData(answerBuffer));
            } catch (SocketException e) {
                // Only SocketException from socket setup, send or receive is caught here. The
                // onComplete after it is ignored, because the emitter has already terminated with
                // an error.
                emitter.onError(e);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                                    // failReason 0 means the read succeeded; any other code
                                    // selects an error dialog below.
                                    if (response.failReason == 0) {
                                        Log.e(TAG, "getRecordingStatus success ");
                                        //admin去reflectSDNAS
                                        nowKeyinAdmin = account;
                                        nowKeyinPassWd = password;

                                        // The async transaction writes the account and password
                                        // only for a camera with save_admin 1. It reads the two
                                        // fields when it runs, not when it is queued.
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.executeTransactionAsync(realmtmp -> {
                                            CameraInfo updateCameraInfo = realmtmp.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                                            if (updateCameraInfo.getSave_admin() == 1) {
                                                updateCameraInfo.setSave_account(nowKeyinAdmin);
                                                updateCameraInfo.setSave_password(nowKeyinPassWd);
                                            }
                                        });
                                        realm.close();

                                        // Finds the first top-level TLV of type 249 and reads its
                                        // body as a nested version-two TLV list. Inside it, type
                                        // 51 gives the SD state and type 90 the NAS state, each
                                        // read as a big-endian int from its buffer.
                                        for (final TLV e : response.GSScMessage.getTlvs()) {
                                            if (e.getType() == 249) { //Recording Status
                                                TLVArray tlvReader = new TLVArray(e.getBuffer(), TLV.VERSION.TWO);
                                                for (final TLV f : tlvReader) {
                                                    if (f.getType() == 51) {
                                                        remoteSdStatus = ByteBuffer.wrap(f.getBuffer()).getInt();
                                                    } else if (f.getType() == 90) {
                                                        remoteNasStatus = ByteBuffer.wrap(f.getBuffer()).getInt();
                                                    }
                                                }
                                                break;
                                            }
                                        }

                                        // The saved pair is parsed as ints here, so it is compared
                                        // numerically with the remote values.
                                        String beforeFwUpgradeCameraStatus = AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId);
                                        int localSdStatus = Integer.valueOf(beforeFwUpgradeCameraStatus.split(",")[0]);
                                        int localNasStatus = Integer.valueOf(beforeFwUpgradeCameraStatus.split(",")[1]);

                                        Log.e("william","remoteSdStatus = "+remoteSdStatus);
                                        Log.e("william","remoteNasStatus = "+remoteNasStatus);
                                        Log.e("william","localSdStatus = "+localSdStatus);
                                        Log.e("william","localNasStatus = "+localNasStatus);

                                        // The outer test sends the values on to comparison when
                                        // the saved states are both off or the camera has any
                                        // recording on. For example, saved "0,0" with remote SD 1
                                        // and NAS 0 passes the outer test and fails the inner one,
                                        // so the overwrite dialog opens.
                                        if ((localSdStatus == 0 && localNasStatus == 0) || remoteSdStatus != 0 || remoteNasStatus != 0) {
                                            if(remoteSdStatus == localSdStatus && remoteNasStatus == localNasStatus){
                                                Log.d("william","狀態一樣 -> showCompleteReflectDialog");
                                                // The states already match, so the saved entry is
                                                // deleted without sending anything; for example,
                                                // saved "1,1" with remote 1 and 1.
                                                AppUtils.removeBeforeFwUpgradeCameraStatus(mContext, camId);
                                                showCompleteReflectDialog(camId);
                                            } else {
                                                Log.d("william","其他狀態 showOverwriteDialog~~~");
                                                showOverwriteDialog(camId, remoteSdStatus, remoteNasStatus);
                                            }
                                        } else {
                                            Log.d("william","doReflectREC~~~");
                                            // Reached only when the saved states are not both off
                                            // and the camera reports both off, so the write
                                            // happens without a prompt. For example, saved "1,0"
                                            // with remote 0 and 0 restores SD recording directly.
                                            doReflectREC(camId, localSdStatus, localNasStatus);
                                        }
                                    } else {
                                        Log.e(TAG, "getRecordingStatus  fail ");
                                        // Code 26 shows an error and then reopens the credential
                                        // dialog for the same camera.
                                        if(response.failReason ==26){           //密碼錯誤
                                            String title = mContext.getResources().getString(R.string.error);
                                            String message = mContext.getResources().getString(R.string.usernameerror);

                                            new AlertCustomDialog(mContext)
                                                    .setTitle(title)
                                                    .setMessage(message)
                                                    .setPositiveButton(R.string.ok, (i,v)->{
                                                        showInputAdminDialog(camId);
                                                    })
                                                    .setCancelButtonGone()
                                                    .create()
                                                    .show();
                                        }else if(response.failReason ==3 || response.failReason ==23 ){     //網關離線
                                            // Codes 3 and 23 lead to the offline dialog, which
                                            // offers to discard the saved states.
                                            showGatewayOfflineDialog(camId);
                                        } else {
                                            // Any other code ends this camera with the read-failed
                                            // message and keeps its stored entry.
                                            showFailDialog(true);
                                        }
                                    }

                                    Log.e(TAG, "tlv onNext()");
                                }, (e) -> {
                                    Log.e(TAG, "getRecordingStatus  error ");
                                    // Dismissed here because onComplete does not follow an error.
                                    loadingDialog.dismiss();
                                    showFailDialog(true);
                                }, () -> {
                                    // Only the loading dialog closes; the dialog opened in onNext
                                    // stays on screen.
                                    loadingDialog.dismiss();
                                    Log.e(TAG, "getRecordingStatus complete");
                                }
                        )
        );
    }

    /**
     * Sends the saved SD and NAS states to the camera and deletes the stored entry only if the
     * write succeeds.
     */
    private void doReflectREC(String camId, int localSdStatus, int localNasStatus) {
        Log.d("william", "doReflectREC GOGOGO");
        loadingDialog.show();
        mCompositeDisposable.add(
                Observable.create((ObservableEmitter<CameraFailReasonParseData> emitter) -> {
                    // There is no catch here, so any exception, including a socket error or a
                    // receive timeout, reaches the error handler.
                    try (DatagramSocket socket = new DatagramSocket(); Realm realm = Realm.getDefaultInstance()) {
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    if (cameraInfo != null) {
                        byte[] buffer;
                        // Saved credentials are tried first; if the saved account is empty, the
                        // credentials from the last successful status read replace them. Each path
                        // into this method passes through a successful checkReflectCameraStatus,
                        // which sets those fields.
                        buffer = FWUpgradeRequestDataFactory.setRecordingStatus(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), localSdStatus, localNasStatus);
                        if (cameraInfo.getSave_account().equals("")) {
                            buffer = FWUpgradeRequestDataFactory.setRecordingStatus(cameraInfo.getCamId(), nowKeyinAdmin, nowKeyinPassWd, localSdStatus, localNasStatus);
                        }
                        socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getLocalHost(), 6037));
                    }
                    byte[] answerBuffer = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(answerBuffer, 1024);
                    // Same 20-second limit as the status read.
                    socket.setSoTimeout(20 * 1000);
                    socket.receive(receivePacket);
                    emitter.onNext(new CameraFailReasonParseData(answerBuffer));
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                                            if (response.failReason == 0) {
                                                Log.e(TAG, "setRecordingStatus success ");
                                                // Only a successful write removes the stored entry;
                                                // a failed one keeps it.
                                                AppUtils.removeBeforeFwUpgradeCameraStatus(mContext, camId);
                                                showCompleteReflectDialog(camId);
                                            } else {
                                                Log.e(TAG, "setRecordingStatus fail " + response.failReason);
                                                // false selects the update-failed message; OK
                                                // continues with the next id.
                                                showFailDialog(false);
                                            }
                                        }, (e) -> {
                                            Log.e(TAG, "tlv error:" + e.toString());
                                            loadingDialog.dismiss();
                                            // The loading dialog is closed here because onComplete
                                            // does not run after an error.
                                            showFailDialog(false);
                                        }, () -> {
                                            loadingDialog.dismiss();
                                            Log.e(TAG, "setRecordingStatus complete");
                                        }
                                )
        );
    }

    /**
     * Shown when the camera cannot be reached. Yes discards the saved states; no keeps them and
     * moves on after a notice.
     */
    private void showGatewayOfflineDialog(String camId) {
        Log.d("william", "showGatewayOfflineDialog GOGOGO");
        String beforeFwUpgradeCameraStatus = AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId);
        String sdStatus = beforeFwUpgradeCameraStatus.split(",")[0];
        String nasStatus = beforeFwUpgradeCameraStatus.split(",")[1];
        String sdStatusFullwidth;
        String nasStatusFullwidth;

        if (!sdStatus.equals("0")) {
            sdStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            sdStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (!nasStatus.equals("0")) {
            nasStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            nasStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        String message = mContext.getString(R.string.camera_offline_return_settings) + "\n" +
                mContext.getString(R.string.discard_settings) + "\n" +
                mContext.getString(R.string.cameraid) + camId + "\n\n" +
                mContext.getString(R.string.settings_before_update) + "\n" +
                "  " + mContext.getString(R.string.sd_card_recording_colon) + sdStatusFullwidth + "\n" +
                "  " + mContext.getString(R.string.nas_recording_colon) + nasStatusFullwidth;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (i, v) -> {
                    // The stored entry is deleted before the confirmation dialog appears.
                    AppUtils.removeBeforeFwUpgradeCameraStatus(mContext, camId);
                    showDiscardDoneDialog(camId);
                })
                .setNegativeButton(R.string.no, (i, v) -> {
                    // The stored entry stays; the notice only leads back to the queue.
                    showReExecutionDialog(camId);
                })
                .create()
                .show();
    }

    /**
     * Ends the current camera with a notice; OK continues with the next queued id.
     */
    private void showReExecutionDialog(String camId) {
        Log.d("william", "showReExecutionDialog GOGOGO");
        String message = mContext.getString(R.string.restart_app) + "\n" +
                mContext.getString(R.string.cameraid) + camId;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (i, v) -> {
                    startCheckReflect();
                })
                .create()
                .show();
    }


    /**
     * Asks for admin credentials and passes them to the status read; cancel leads to the discard
     * prompt.
     */
    private void showInputAdminDialog(String camId) {
        Log.d("william", "showInputAdminDialog GOGOGO");
        String cameraId = mContext.getResources().getString(R.string.camera_id) + ": " + camId;
        String description = mContext.getResources().getString(R.string.please_enter_your_administrator_username_and_pw);

        AccountDialog accountDialog = new AccountDialog(mContext, cameraId, description, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String password) {

                // The error shows only when the account is empty; a non-empty account goes to the
                // status read even with an empty password. After the error message, this dialog
                // reopens for the same camera.
                if (account.equals("") &&
                        (!account.equals(AESUtils.encryptDecryptString("admin")) || password.equals(""))) {
                    new MessageDialog(mContext,
                            mContext.getResources().getString(R.string.error),
                            mContext.getResources().getString(R.string.authnotnull))
                            .setCallback(i -> {
                                showInputAdminDialog(camId);
                            })
                            .show();
                    return;
                }

                // Nothing is stored here; checkReflectCameraStatus keeps the credentials only
                // after a successful read.
                checkReflectCameraStatus(camId, account, password);
            }

            @Override
            public void onNegativeButton() {
                // Cancelling the credential prompt leads to the discard prompt instead of skipping
                // the camera directly.
                showAskDiscardDialog(camId);
            }
        });
        accountDialog.createDialog().show();
    }

    /**
     * Asks whether to throw the saved states away: yes deletes the stored entry, no keeps it and
     * moves to the next id.
     */
    private void showAskDiscardDialog(String camId) {
        Log.d("william", "showAskDiscardDialog GOGOGO");
        String beforeFwUpgradeCameraStatus = AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId);
        String sdStatus = beforeFwUpgradeCameraStatus.split(",")[0];
        String nasStatus = beforeFwUpgradeCameraStatus.split(",")[1];
        String sdStatusFullwidth;
        String nasStatusFullwidth;

        if (!sdStatus.equals("0")) {
            sdStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            sdStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (!nasStatus.equals("0")) {
            nasStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            nasStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        String message = mContext.getString(R.string.discard_settings) + "\n" +
                mContext.getString(R.string.not_discard_will_displayed_next_time) + "\n" +
                mContext.getString(R.string.cameraid) + camId + "\n\n" +
                mContext.getString(R.string.settings_before_update) + "\n" +
                "  " + mContext.getString(R.string.sd_card_recording_colon) + sdStatusFullwidth + "\n" +
                "  " + mContext.getString(R.string.nas_recording_colon) + nasStatusFullwidth;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (i, v) -> {
                    // The deletion happens before the confirmation, so this entry is gone even if
                    // the app stops at that dialog.
                    AppUtils.removeBeforeFwUpgradeCameraStatus(mContext, camId);
                    showDiscardDoneDialog(camId);
                })
                .setNegativeButton(R.string.no, (i, v) -> {
                    // The entry stays stored, but the polled id is not offered again in this run.
                    startCheckReflect();
                })
                .create()
                .show();
    }

    /**
     * A final dialog for a camera whose entry was discarded; OK resumes the queue.
     */
    private void showDiscardDoneDialog(String camId) {
        Log.d("william", "showDiscardDoneDialog GOGOGO");
        String message = mContext.getString(R.string.discard_success) + "\n" +
                mContext.getString(R.string.cameraid) + camId;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (i,v) -> {
                    startCheckReflect();
                })
                .create()
                .show();
    }

    /**
     * A final dialog after the states were restored or already matched; OK resumes the queue.
     */
    private void showCompleteReflectDialog(String camId) {
        Log.d("william", "showCompleteReflectDialog GOGOGO");
        String message = mContext.getString(R.string.reflection_complete) + "\n" +
                mContext.getString(R.string.cameraid) + camId;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (i,v) -> {
                    startCheckReflect();
                })
                .create()
                .show();
    }

    /**
     * Lists each setting whose on/off label differs, shown as camera value → saved value, and asks
     * whether to overwrite the camera with the saved states.
     */
    private void showOverwriteDialog(String camId, int remoteSdStatus, int remoteNasStatus) {
        Log.d("william", "showOverwriteDialog GOGOGO");
        String beforeFwUpgradeCameraStatus = AppUtils.getBeforeFwUpgradeCameraStatus(mContext, camId);
        String sdStatus = beforeFwUpgradeCameraStatus.split(",")[0];
        String nasStatus = beforeFwUpgradeCameraStatus.split(",")[1];
        // These parsed ints are captured by the yes handler and passed to doReflectREC.
        int localSdStatus = Integer.valueOf(sdStatus);
        int localNasStatus = Integer.valueOf(nasStatus);
        String sdStatusFullwidth;
        String nasStatusFullwidth;
        String remoteSdStatusFullwidth;
        String remoteNasStatusFullwidth;

        if (!sdStatus.equals("0")) {
            sdStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            sdStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (!nasStatus.equals("0")) {
            nasStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            nasStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (remoteSdStatus != 0) {
            remoteSdStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            remoteSdStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        if (remoteNasStatus != 0) {
            remoteNasStatusFullwidth = mContext.getResources().getString(R.string.on_fullwidth);
        } else {
            remoteNasStatusFullwidth = mContext.getResources().getString(R.string.off_fullwidth);
        }

        // The lines compare labels, not numbers, so two different non-zero values both show "on"
        // and add no line. For example, camera SD 1 and NAS 0 with saved "0,0" give one line: SD
        // on → off.
        String settingsChanged = "";
        if (!remoteSdStatusFullwidth.equals(sdStatusFullwidth)) {
            settingsChanged += "  " + mContext.getString(R.string.sd_card_recording_colon) + remoteSdStatusFullwidth + " → " + sdStatusFullwidth + "\n";
        }
        if (!remoteNasStatusFullwidth.equals(nasStatusFullwidth)) {
            settingsChanged += "  " + mContext.getString(R.string.nas_recording_colon) + remoteNasStatusFullwidth + " → " + nasStatusFullwidth + "\n";
        }

        String message = mContext.getString(R.string.recording_settings_changed) + "\n" +
                mContext.getString(R.string.overwrite_settings) + "\n" +
                mContext.getString(R.string.cameraid) + camId + "\n\n" +
                mContext.getString(R.string.the_settings) + "\n" +
                settingsChanged;

        new AlertCustomDialog(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (i, v) -> {
                    // Writes the saved states, not the camera's current ones.
                    doReflectREC(camId, localSdStatus, localNasStatus);
                })
                .setNegativeButton(R.string.no, (i, v) -> {
                    // Declining the overwrite leads to the discard prompt rather than straight to
                    // the next camera.
                    showAskDiscardDialog(camId);
                })
                .create()
                .show();
    }

    /**
     * Used for failed reads (true) and failed writes (false). It cannot be cancelled, so OK is the
     * only way out; OK continues with the next id and leaves the stored entry in place.
     */
    private void showFailDialog(boolean isGetDataFail) {
        new AlertCustomDialog(mContext)
                .setTitle(R.string.warning)
                .setMessage(isGetDataFail ? R.string.get_settings_failed : R.string.settings_updated_failed)
                .setPositiveButton(R.string.ok, (i, v) -> {
                    startCheckReflect();
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
