/*
 * Lets the user pick one channel of a device and asks a local service to remove it. initUI puts
 * each cmd_Status_list entry with command class 0x60 and a third parameter of 0x43 or 0x94 into a
 * spinner, and keeps a parallel list that maps spinner positions back to entries. Pressing OK
 * shows a loading dialog and sends one UDP request off the main thread. On the main thread,
 * response code 0 closes both dialogs and calls onSuccess, another code shows its fail reason, and
 * an error or 30 seconds without a reply shows a generic failure.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ZwaveAllInfoData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *  由同一台ZMote 生成多個不同的虛擬設備
 *  這個Dialog 使用來刪除這些Channel
 */
public class RemoveZmoteChannelDialog {

    private Context mContext;
    /**
     * Held weakly and read only when the request is sent.
     */
    private WeakReference<CameraData> cd;
    private ZwaveAllInfoData z_data;
    private statusCallback callback;
    private AlertCustomDialog dialog;
    private LoadingDialog loadingDialog;

    public interface statusCallback {
        void onSuccess();
    }

    public RemoveZmoteChannelDialog(Context context, CameraData cd, ZwaveAllInfoData z_data, statusCallback callback) {
        mContext = context;
        this.cd = new WeakReference<>(cd);
        this.z_data = z_data;
        this.callback = callback;
        initUI();
    }

    private void initUI() {
        loadingDialog = new LoadingDialog(mContext, Gravity.CENTER);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.multichannel_endpoint_layout, null);
        // Of the shared layout, only the channel-choice section is shown.
        layout.findViewById(R.id.learn_msg).setVisibility(View.GONE);
        layout.findViewById(R.id.choose_learn_channel_layout).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.multichannel_choose_layout).setVisibility(View.GONE);
        Spinner spinner = layout.findViewById(R.id.spinner_channel);
        List<String> spinnerList = new ArrayList<>();
        // Entries are added at the same indices as spinnerList, so spinner item i is entry i here.
        List<ZwaveAllInfoData.CmdStatus> cmd_statusList = new ArrayList<>();
        for(ZwaveAllInfoData.CmdStatus cmdStatus : z_data.cmd_Status_list) {
            if(cmdStatus.cmd_class == 0x60) {
                // Masking reads the byte as unsigned: 0x94 stored as a Java byte is -108, and
                // after & 255 it is 148, which equals 0x94.
                if((cmdStatus.parameters[2]&255) == 0x43) {            // 空調
                    // multi_channel_name is looked up by channel number; when a name exists the
                    // label gets it in brackets, as in "#3(name)", otherwise it ends at "#3".
                    if(z_data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null)
                        spinnerList.add(mContext.getResources().getString(R.string.zwave_device_air_condition)+"#"+(int)cmdStatus.parameters[0]+"("+z_data.multi_channel_name.get((int)cmdStatus.parameters[0])+")");
                    else
                        spinnerList.add(mContext.getResources().getString(R.string.zwave_device_air_condition)+"#"+(int)cmdStatus.parameters[0]);

                    cmd_statusList.add(cmdStatus);
                }
                else if((cmdStatus.parameters[2]&255) == 0x94) {      // AV IR
                    if(z_data.multi_channel_name.get((int)cmdStatus.parameters[0]) != null)
                        spinnerList.add("AV IR"+"#"+(int)cmdStatus.parameters[0]+"("+z_data.multi_channel_name.get((int)cmdStatus.parameters[0])+")");
                    else
                        spinnerList.add("AV IR"+"#"+(int)cmdStatus.parameters[0]);

                    cmd_statusList.add(cmdStatus);
                }

            }
        }

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(spinnerAdapter2);

        // A device type not listed in the switch leaves the title empty.
        String title = "";
        switch (z_data.device_type) {
            // CONFIO zmote
            case CONFIO_ZMOTE:
                title = mContext.getResources().getString(R.string.zmote);
                break;
                // Wifi device
            case WIFI_DEVICE:
                title = mContext.getResources().getString(R.string.wifi_device);
                break;
                // Repeater
            case ZWAVE_IR_REPEATER:
                title = mContext.getResources().getString(R.string.zwave_ir_repeater);
                break;
        }

        // The OK listener is attached after show through getButton; in that handler the dialog is
        // closed only on success.
        dialog = new AlertCustomDialog(mContext).setTitle(title)
                .setMessage(R.string.confio_zmote_select_to_remove)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((v)-> {
            // The position is -1 when nothing is selected, e.g. with an empty list, and then
            // nothing is sent.
            if (spinner.getSelectedItemPosition() < 0)
                return;
            loadingDialog.show();
            ZwaveAllInfoData.CmdStatus cmdStatus = cmd_statusList.get(spinner.getSelectedItemPosition());
            // The mask sends the channel as a value from 0 to 255.
            sendRemoveZmoteChannel(cmdStatus.parameters[0]& 255);
        });

    }

    private void sendRemoveZmoteChannel(int channel) {
        // Socket work runs on an io thread, and results are delivered on the main thread, where
        // the dialogs are changed.
        Observable.create(emitter-> {
                    DatagramSocket datagramSocket = new DatagramSocket();
                    emitter.setCancellable(datagramSocket::close);

                    CameraData cd_data = cd.get();
                    try {
                    // 輸入要移除的Channel
                    byte[] request = ZwaveRequestDataFactory.removeZmoteChannel(cd_data, z_data.node_id, channel);
                    // The request goes to port 6037 on the local host.
                    DatagramPacket datagramPacket = new DatagramPacket(request, request.length, InetAddress.getLocalHost(), 6037);
                    datagramSocket.send(datagramPacket);

                    DatagramPacket dp;
                    // The whole 1024-byte buffer is emitted, not just the received length, so the
                    // parser sees zeros after a short reply.
                    byte buf[] = new byte[1024];
                        dp = new DatagramPacket(buf, buf.length);
                        // No socket timeout is set, so this blocks until a reply arrives. The
                        // 30-second timeout below ends a wait with no reply, and disposal closes
                        // the socket.
                        datagramSocket.receive(dp);

                        emitter.onNext(buf);
                    }
                    catch (SocketException se) {
                        se.printStackTrace();
                        // A socket error completes the stream without a value, so the onNext
                        // handler does not run.
                        emitter.onComplete();
                    }
                    finally {
                        // Closes the socket on every path, including other exceptions, which then
                        // reach the error handler.
                        datagramSocket.close();
                    }

                    // Logged after the socket is closed, whether or not a reply came.
                    Log.e("RemoveZmoteChannel", "sendRemoveZmoteChannel camId:" + cd_data.camId + ", channel:" + channel);

                    // 清除 disposable
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result-> {
                    // The emitted buffer is cast back to bytes; CameraFailReasonParseData reads
                    // responseCode and failReason from it.
                    byte[] data = (byte[])result;
                    CameraFailReasonParseData cf = new CameraFailReasonParseData(data);
                    // Response code 0 is the only success case; the loading and selection dialogs
                    // close before onSuccess runs.
                    if(cf.responseCode == 0x0) {
                        loadingDialog.dismiss();
                        dialog.dismiss();
                        if(callback != null)
                            callback.onSuccess();
                    }
                    else {
                        fail(cf);
                    }
                }, (t)-> {
                    // Every error, not only the timeout (for example a failed send), ends here
                    // with the same generic message.
                    timeOut();
                }, () -> {
                });
    }

    private void timeOut() {
        loadingDialog.dismiss();
        new AlertCustomDialog(mContext).setTitle(R.string.warning)
                .setMessage(R.string.zwave_operation_failed)
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }
    private void fail(CameraFailReasonParseData cf) {
        loadingDialog.dismiss();

        // FailCodeConverter turns the parsed fail reason code into a readable message.
        new AlertCustomDialog(mContext).setTitle(R.string.warning)
                .setMessage(FailCodeConverter.toString(mContext.getResources(), cf.failReason))
                .setPositiveButton(R.string.ok, null)
                .setCancelButtonGone()
                .create()
                .show();
    }

}
