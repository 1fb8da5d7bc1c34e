/*
 * Works through the camera ids that still need their push settings resent, one at a time, behind a
 * dialog that shows the percentage done. For each id, a background task loads the CameraInfo from
 * Realm and sends two UDP requests to port 6037 on the local host. The first sets the push
 * notification settings; the second turns camera push on or off from the home alarm status. Each
 * request waits up to ten seconds for a reply. On the main thread, success removes the id and
 * moves on after 250 ms. Failure or an error dismisses the dialog and calls onFinish after 100 ms,
 * leaving the remaining ids stored. When the queue is empty, onFinish runs and the resend is
 * cancelled through AppUtils.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class ResendPushStatus {
    private final String TAG = "ResendPnsStatus";
    private Context mContext;
    private BlockingDeque<String> sendingDataQueue;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public Callback callback;

    AlertCustomDialog dialog;
    private TextView textView;
    /**
     * This is fixed at construction and is the denominator for the percentage.
     */
    int total;

    /**
     * This must run on a thread with a Looper and a context that can show a dialog, because it may
     * create the dialog and later code uses new Handler(). With an empty list, onFinish is called
     * at once and no dialog is created.
     */
    public ResendPushStatus(Context context,Callback callback){
        mContext=context;
        this.callback=callback;
        sendingDataQueue=new LinkedBlockingDeque<>(new ArrayList<>(AppUtils.getResendPNSCameraList(mContext)));
        total=sendingDataQueue.size();
        Log.d(TAG,"ResendPushStatus init , need sendingDataQueue size = "+sendingDataQueue.size());
        if(sendingDataQueue.size()>0) {
            createProgressDialog();
            startCheckResentPush();
        }
        else {
            callback.onFinish();
        }
    }

    private void startCheckResentPush(){
        if(sendingDataQueue.size()>0){
            // The float cast avoids integer division, which would show 0% until the end. The
            // percentage is taken before polling. For example, with total 4 and 3 ids left, (4 -
            // 3) / 4 * 100 = 25%.
            int percent = (int) ((((float)(total-sendingDataQueue.size()))/total)*100);
            textView.setText(percent+"%");
            checkReSendPushStatus(sendingDataQueue.poll());
        }
        else {
            callback.onFinish();
            // This branch is reached only after at least one id was processed, so the dialog
            // already exists.
            dialog.dismiss();
            AppUtils.cancelResendPNS(mContext);
        }
    }

    private void checkReSendPushStatus(final String camId){
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            Log.d(TAG, "reSendPushStatus gogogo !!!");
            // Only SocketException is caught here. Other IOExceptions, such as a receive timeout,
            // escape the lambda, and Observable.create routes them to the error handler.
            try (DatagramSocket socket = new DatagramSocket()) {
                Realm realm = Realm.getDefaultInstance();
                try {
                CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if(info!=null){
                    byte[] requestData = CameraRequestDataFactory.setPushNotification(info.getCamId(), info.getName(), info.getPush_event());
                    DatagramPacket datagramPacket = new DatagramPacket(requestData, requestData.length, InetAddress.getLocalHost(), 6037);
                    socket.send(datagramPacket);
                    byte[] receiveData = new byte[2048];
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    socket.setSoTimeout(10000);
                    socket.receive(receivePacket);
                    CameraFailReasonParseData c_parseData = new CameraFailReasonParseData(receiveData);
                    // The second request is sent even when the first one fails. The result needs
                    // both failReason values to be 0.
                    boolean b1 = c_parseData.failReason == 0;

                    requestData = CameraRequestDataFactory.setCameraPush(camId, info.getHome_alarm_status() == 1);
                    datagramPacket = new DatagramPacket(requestData, requestData.length, InetAddress.getLocalHost(), 6037);
                    socket.send(datagramPacket);
                    receiveData = new byte[2048];
                    receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    socket.setSoTimeout(10000);
                    socket.receive(receivePacket);
                    c_parseData = new CameraFailReasonParseData(receiveData);
                    boolean b2= c_parseData.failReason == 0;
                    realm.close();
                    emitter.onNext(b1&&b2);
                }
                else {
                    // A camera missing from Realm counts as success, so its id is dropped from the
                    // pending list.
                    realm.close();
                    emitter.onNext(true);
                    return;
                }
                } finally {
                    // The finally block closes Realm only if neither branch already closed it.
                    // This also covers exceptions thrown between opening and the explicit close.
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                }
            } catch (SocketException e) {
                emitter.onError(e);
            }
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
            if(result){
                Log.e(TAG, "reSendPushStatus success ");
                AppUtils.removeResendPNS(mContext,camId);

                // The id was polled before the request, so size 0 here means the last camera just
                // succeeded.
                if(sendingDataQueue.size()==0){
                    textView.setText("100%");
                }
                new Handler().postDelayed(() -> startCheckResentPush(),250);
            } else {
                Log.e(TAG, "reSendPushStatus  fail ");
                new Handler().postDelayed(() -> {
                    dialog.dismiss();
                    callback.onFinish();
                },100);
            }
        },error -> {
            Log.e(TAG, "reSendPushStatus  error "+ error.toString());
            new Handler().postDelayed(() -> {
                dialog.dismiss();
                callback.onFinish();
            },100);
        },() -> { }));
    }

    /**
     * This must run before startCheckResentPush, because that method writes to textView.
     */
    public void createProgressDialog(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_with_textview, null);
        textView=view.findViewById(R.id.textView);
        dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.completing_notification_settings)
                .setView(view)
                .create();
        dialog.show();
    }

    public interface Callback{
        void onFinish();
    }
}
