/*
 * Offers to remove or replace the node `nodeId` attached to camera `camId`, then carries out the
 * chosen request as one UDP exchange with port 6037 on the local host. Construction builds and
 * shows the first prompt at once. Remove runs as an Rx chain behind a loading dialog, while
 * replace sends its request on a background thread and walks the user through three step dialogs
 * as it waits up to 71 seconds for a reply. Both paths read the camera's id and saved credentials
 * from Realm by `camId`, build the request with ZwaveRequestDataFactory, parse the reply with
 * CameraFailReasonParseData and report to the Callback on the main thread. Cancelling a replace
 * closes the shared socket and sends a separate cancel request.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

public class ReplaceOrRemoveDeviceDialog {
    private final String TAG = "ReplaceOrRemoveDevice";
    private Context mContext;
    /**
     * `dialog` is the first prompt built in init; the other three are steps one to three of the
     * replace flow, built only in doReplaceDeviceEvent and null until then.
     */
    private AlertCustomDialog replaceDialog, dialog, replace2Dialog, replace3Dialog;
    private Callback callback;
    private int nodeId;
    /**
     * Created in init, shown while a remove request is pending, and also dismissed by
     * dismissReplaceDialogs.
     */
    private LoadingDialog loadingDialog;
    private String camId;
    /**
     * Holds the remove subscription; the replace flow's No and Cancel buttons dispose the whole
     * composite.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Shared between the replace worker thread, which blocks on it, and cancelReplaceProcess,
     * which closes it and sets it to null so that a blocked receive ends with an exception.
     */
    private DatagramSocket sock;
    /**
     * Set by cancelReplaceProcess and read by the replace worker to suppress failure messages and
     * onFail; it is never reset, so one cancel holds for the rest of this instance's life.
     */
    boolean isCancel = false;

    /**
     * Both methods are invoked on the main thread: the remove path observes on it, and the replace
     * path posts through a main-looper Handler.
     */
    public interface Callback{
        void onSuccess(MODE mode);
        void onFail();
    }

    /**
     * Tells onSuccess which of the two operations finished.
     */
    public enum MODE {
        REMOVE_DEVICE,
        REPLACE_DEVICE,
    }

    /**
     * REMOVE shows a single confirm prompt, while REPLACE and DUAL both show the same
     * replace/remove/cancel prompt.
     */
    public enum CREATE_MODE{
        REMOVE,
        REPLACE,
        DUAL
    }

    /**
     * The first prompt is shown before the constructor returns, so the context must be one that
     * can show dialogs.
     */
    public ReplaceOrRemoveDeviceDialog(Context context, int nodeId, String camId, CREATE_MODE mode, Callback callback){
        this.mContext = context;
        this.nodeId = nodeId;
        this.camId = camId;
        this.callback = callback;
        init(mode);
    }

    /**
     * The switch covers all three enum values, so `dialog` is always assigned before show(); a
     * null mode would throw in the switch.
     */
    private void init(CREATE_MODE mode){
        loadingDialog = new LoadingDialog(mContext, Gravity.CENTER);

        switch (mode){
            case REMOVE:
                dialog = new AlertCustomDialog(mContext)
                        .setTitle(R.string.zwave_force_to_remove_this_device)
                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {
                            doRemoveDeviceEvent();
                        })
                        .setNegativeButton(com.tuya.sdk.log.R.string.cancel, null).create();
                break;
            case REPLACE:
            case DUAL:
                dialog = new AlertCustomDialog(mContext)
                        .setTitle(R.string.set_scene_error)
                        .setPositiveButton(R.string.replace, (DialogInterface dialog, int which) -> {
                            doReplaceDeviceEvent();
                        })
                        .setNegativeButton(R.string.remove, (DialogInterface dialog, int which) -> {
                            doRemoveDeviceEvent();
                        })
                        .setNeutralButton(com.tuya.sdk.log.R.string.cancel, null).create();
                break;
        }
        dialog.show();
    }

    /**
     * Sends one remove request and waits for one reply, with a 30-second timeout on the chain;
     * every outcome ends with the loading dialog dismissed and either onSuccess or onFail called.
     */
    private void doRemoveDeviceEvent(){
        if(loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        mCompositeDisposable.add(
                Observable.create(e -> {
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

                    // Request built from the stored camera's id, saved account and saved password
                    // plus nodeId.
                    byte[] send = ZwaveRequestDataFactory.removeDeviceById(camera.getCamId(), camera.getSave_account(), camera.getSave_password(), nodeId);

                    DatagramSocket socket = new DatagramSocket();
                    // Disposal, including the one caused by the 30-second timeout, closes the
                    // socket, so a receive still blocked throws and frees the io thread.
                    e.setCancellable(socket::close);
                    DatagramPacket sendPacket = new DatagramPacket(send, send.length, InetAddress.getLocalHost(), 6037);
                    socket.send(sendPacket);
                    // The whole 1024-byte buffer is emitted, not just the received length, so a
                    // shorter reply reaches the parser followed by zero bytes.
                    byte[] receive = new byte[1024];
                    try{
                        DatagramPacket receivePacket = new DatagramPacket(receive, receive.length);
                        socket.receive(receivePacket);
                        e.onNext(receive);
                    }catch (SocketException exception){
                        // Once the chain is disposed, the error is dropped instead of delivered;
                        // errors thrown outside this try, such as a failed send, still reach
                        // onError through Observable.create.
                        if(!e.isDisposed()) e.onError(exception);
                    }finally {
                        socket.close();
                        realm.close();
                    }

                    // After an onError the create emitter is already disposed, so this onComplete
                    // has no effect in that case.
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                        .timeout(30, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // The loading dialog is hidden here and on the error path.
                            if(loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                            // A responseCode of 0 is the only success; anything else calls onFail
                            // and then picks an error message.
                            CameraFailReasonParseData parseData = new CameraFailReasonParseData((byte[]) o);
                            if(parseData.responseCode == 0){
                                //成功
                                if(callback != null) callback.onSuccess(MODE.REMOVE_DEVICE);
                            }else{
                                //失敗
                                if(callback != null) callback.onFail();
                                // Code 21 gets its own fixed message; any other code is turned
                                // into text by FailCodeConverter, and replies without a fail code
                                // get the generic operation-failed message.
                                if(parseData.hasFailCode){
                                    //有錯誤代碼
                                    if(parseData.failReason == 21){
                                        //Device alive, 無法刪除設備
                                        AlertCustomDialog removeFailDialog;
                                        removeFailDialog = new AlertCustomDialog(mContext)
                                                .setTitle(R.string.error)
                                                .setMessage(R.string.fail_code_device_alive_remove)
                                                .setPositiveButton(R.string.ok, null).create();
                                        removeFailDialog.show();
                                    }else {
                                        AlertCustomDialog removeFailDialog;
                                        removeFailDialog = new AlertCustomDialog(mContext)
                                                .setTitle(R.string.error)
                                                .setMessage(FailCodeConverter.toString(mContext.getResources(), parseData.failReason))
                                                .setPositiveButton(R.string.ok, null).create();
                                        removeFailDialog.show();
                                    }
                                }else {
                                    //其他情況回傳錯誤
                                    AlertCustomDialog removeFailDialog;
                                    removeFailDialog = new AlertCustomDialog(mContext)
                                            .setTitle(R.string.error)
                                            .setMessage(R.string.zwave_operation_failed)
                                            .setPositiveButton(R.string.ok, null).create();
                                    removeFailDialog.show();
                                }
                            }

                            Log.w(TAG, "doRemoveDeviceEvent response:" + parseData.responseCode + ",failReason:" + parseData.failReason);
                            // Called after logging, since parseData is not read again.
                            parseData.cleanData();
                        }, e -> {
                            // Reached on timeout, socket errors or a failed camera lookup; each of
                            // these gets the same generic failure message.
                            if(loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                            if(callback != null) callback.onFail();
                            AlertCustomDialog removeFailDialog;
                            removeFailDialog = new AlertCustomDialog(mContext)
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.zwave_operation_failed)
                                    .setPositiveButton(R.string.ok, null).create();
                            removeFailDialog.show();
                            Log.i(TAG, "doRemoveDeviceEvent: " + e.toString());
                        }, () -> {
                            // Logged only after a normal end, i.e. after onNext when the receive
                            // succeeded.
                            Log.i(TAG, "doRemoveDeviceEvent: complete");
                        })
        );
    }

    /**
     * Opens the shared socket first, so that any cancel button pressed later can close it; if
     * creation fails, sock stays null, and the worker's first use of it throws into its catch
     * block.
     */
    private void doReplaceDeviceEvent(){
        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // This view holds the waiting animation and is shown only inside the step-three dialog.
        View v2 = LayoutInflater.from(mContext).inflate(R.layout.zwave_add_loading, null);
        ImageView imageView = (ImageView)v2.findViewById(R.id.node_img);
        imageView.setImageResource(R.drawable.anim_adddevice_waiting);
        // Step one: Yes advances to step two, while No cancels the whole replace.
        replaceDialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.replace_device_step1_title)
                .setMessage(R.string.replace_device_step1)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {

                    if(replace2Dialog != null) replace2Dialog.show();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {
                    // Disposing the composite also ends any remove subscription it holds, and
                    // cancelReplaceProcess then sends the cancel request.
                    mCompositeDisposable.dispose();
                    cancelReplaceProcess();
                })
                .setCancelButtonGone()
                .create();

        // Step two: Yes starts the waiting animation and shows step three, while No cancels.
        replace2Dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.replace_device_step2_title)
                .setMessage(R.string.replace_device_step2)
                .setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
                    // The cast needs anim_adddevice_waiting to be an animation drawable; isRunning
                    // is checked so a second Yes does not restart it.
                    AnimationDrawable animDrawable = (AnimationDrawable)imageView.getDrawable();
                    if (!animDrawable.isRunning()){
                        animDrawable.start();
                    }
                    if(replace3Dialog != null) replace3Dialog.show();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {
                    mCompositeDisposable.dispose();
                    cancelReplaceProcess();
                })
                .setCancelButtonGone()
                .create();

        // Step three has one button, which cancels the pending replace.
        replace3Dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.replace_device_step3_title)
                .setMessage(R.string.replace_device_step3)
                .setView(v2)
                .setPositiveButton(com.tuya.sdk.log.R.string.cancel, (DialogInterface dialog, int which) -> {
                    mCompositeDisposable.dispose();
                    cancelReplaceProcess();
                })
                .setCancelButtonGone()
                .create();

        // Only step one is shown here; the request below is sent at once and does not wait for the
        // user to go through the steps.
        replaceDialog.show();

        // Runs the blocking send and receive off the main thread; any reply or failure is posted
        // back through a main-looper Handler.
        new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            byte[] sendData = ZwaveRequestDataFactory.replaceDeviceById(camera.getCamId(), camera.getSave_account(), camera.getSave_password(), nodeId);
            Log.i(TAG, "doReplaceDeviceEvent: send...");

            byte[] recData = new byte[1024];
            try {
                // The receive gives up after 71000 ms, which is 71 seconds, and then throws into
                // the catch block.
                sock.setSoTimeout(71000);
                sock.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                DatagramPacket pack = new DatagramPacket(recData, recData.length);
                sock.receive(pack);
                Log.i(TAG, "doReplaceDeviceEvent: receive...");
                // Parsed on the worker; only the result handling is posted to the main thread,
                // because it touches dialogs and the callback.
                CameraFailReasonParseData data = new CameraFailReasonParseData(recData);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Success is reported even if the user cancelled after the reply arrived. A
                    // non-zero reply shows a message and calls onFail unless the user cancelled.
                    if(data.responseCode == 0){
                        dismissReplaceDialogs();
                        if(callback != null) callback.onSuccess(MODE.REPLACE_DEVICE);
                    }else{
                        dismissReplaceDialogs();
                        if(!isCancel) {
                            if(callback != null) callback.onFail();
                            if(data.hasFailCode){
                                AlertCustomDialog removeFailDialog;
                                removeFailDialog = new AlertCustomDialog(mContext)
                                        .setTitle(R.string.error)
                                        .setMessage(FailCodeConverter.toString(mContext.getResources(), data.failReason))
                                        .setPositiveButton(R.string.ok, null).create();
                                removeFailDialog.show();
                            }else {
                                AlertCustomDialog removeFailDialog;
                                removeFailDialog = new AlertCustomDialog(mContext)
                                        .setTitle(R.string.error)
                                        .setMessage(R.string.zwave_operation_failed)
                                        .setPositiveButton(R.string.ok, null).create();
                                removeFailDialog.show();
                            }
                        }
                    }
                });
            }catch (Exception e){
                // Covers a receive timeout, the socket being closed by a cancel, a null socket and
                // a failed lookup; after a cancel, nothing is shown and onFail is not called.
                e.printStackTrace();
                if(!isCancel){
                    new Handler(Looper.getMainLooper()).post(() -> {
                        AlertCustomDialog removeFailDialog;
                        removeFailDialog = new AlertCustomDialog(mContext)
                                .setTitle(R.string.error)
                                .setMessage(R.string.zwave_operation_failed)
                                .setPositiveButton(R.string.ok, null).create();
                        removeFailDialog.show();
                        if(callback != null) callback.onFail();
                    });
                }
            }finally {
                // Read into a local copy because cancelReplaceProcess can set sock to null at the
                // same time; closing an already closed DatagramSocket has no effect.
                DatagramSocket s = sock;
                if(s != null) s.close();
                realm.close();
            }
        }).start();
    }

    /**
     * Each dialog is checked for null and for being shown, so this can run more than once, as it
     * does from both the reply and the cancel path.
     */
    private void dismissReplaceDialogs(){
        if(replaceDialog != null && replaceDialog.isShowing()){
            replaceDialog.dismiss();
        }

        if(replace2Dialog != null && replace2Dialog.isShowing()){
            replace2Dialog.dismiss();
        }

        if(replace3Dialog != null && replace3Dialog.isShowing()){
            replace3Dialog.dismiss();
        }

        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets isCancel before closing the socket, so the worker's catch block sees the flag once its
     * receive is interrupted.
     */
    private void cancelReplaceProcess(){
        isCancel = true;
        if(sock != null){
            sock.close();
            sock = null;
        }
        // The cancel request goes out on its own socket and no reply is read; the camera lookup
        // repeats here because this thread needs its own Realm instance.
        new Thread(()-> {
            Realm realm = Realm.getDefaultInstance();
            CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();

            try {
                DatagramSocket cancelSock = new DatagramSocket();
                cancelSock.setSoTimeout(10000);

                byte[] sendData = ZwaveRequestDataFactory.cancelReplaceDevice(camera.getCamId(), camera.getSave_account(), camera.getSave_password());
                cancelSock.send(new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037));
                Log.i(TAG, "cancelReplaceProcess: send...");
                cancelSock.close();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Posted from finally so the step dialogs close on the main thread whether or not
                // the cancel request was sent.
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissReplaceDialogs();
                });
                realm.close();
            }
        }).start();
    }
}
