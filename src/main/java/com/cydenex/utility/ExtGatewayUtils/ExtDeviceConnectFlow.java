package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The flow the extension utilities of this package share, as ExtWifiRealyDeviceUtility runs it:
 * the gateway searches for devices of one kind (item 265 in tag 249), the user picks one from the
 * list, then it is connected (266) or, when removing, disconnected (268) after a confirmation.
 * Each step is one request to libGSSc; its results are shown in dialogs on the main thread.
 */
abstract class ExtDeviceConnectFlow {
    private static final String TAG = "ExtDeviceConnectFlow";
    protected final Context mContext;
    protected final CameraInfo cameraInfo;
    protected final boolean isAddGateway;
    private final CustomProgressDialog loadingDialog;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    ExtDeviceConnectFlow(Context context, CameraInfo cameraInfo, boolean isAddGateway) {
        this.mContext = context;
        this.cameraInfo = cameraInfo;
        this.isAddGateway = isAddGateway;
        this.loadingDialog = CustomProgressDialog.createDialog(context);
    }

    /** Title of the dialogs: the kind of device. */
    abstract int titleResId();

    abstract byte[] searchRequest(String camId, String account, String password);

    /** secret is what the user typed when needsSecret() is true, else "". */
    abstract byte[] connectRequest(String camId, String account, String password, GatewayInfo info, String secret);

    abstract byte[] disconnectRequest(String camId, String account, String password, GatewayInfo info);

    /** Whether connecting asks for the device's password first. */
    boolean needsSecret() {
        return false;
    }

    abstract void onSuccess();

    abstract void onFailed();

    final void start() {
        loadingDialog.show();
        request(searchRequest(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password()), reply -> {
            CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
            ExtGatewayInfo found = result.failReason == 0 ? readSearchResult(reply) : null;
            if (found == null) {
                showError(mContext.getString(R.string.get_settings_failed), true);
            } else if (found.gatewayList.isEmpty()) {
                new MessageDialog(mContext, mContext.getString(titleResId()), mContext.getString(R.string.no_data))
                        .setCallback(which -> finishWith(false)).show();
            } else {
                showSelectDialog(found);
            }
        });
    }

    private ExtGatewayInfo readSearchResult(byte[] reply) {
        for (TLV tlv : new GSScMessage(reply).getTlvs()) {
            if (tlv.getType() != 249) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                if (item.getType() == 265) return new ExtGatewayInfo(item.getBuffer());
            }
        }
        return null;
    }

    private void showSelectDialog(ExtGatewayInfo found) {
        View selectView = LayoutInflater.from(mContext).inflate(R.layout.add_abus_search_layout, null);
        LinearLayout list = selectView.findViewById(R.id.linelayout);
        AlertCustomDialog[] holder = new AlertCustomDialog[1];
        for (GatewayInfo info : found.gatewayList) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.select_sv_gateway_item_layout, null);
            String[] ids = info.gatewayId.split("/");
            ((TextView) itemView.findViewById(R.id.gatewayId)).setText("ID:" + ids[0] + (ids.length > 1 ? "\n" + ids[1] : ""));
            ((TextView) itemView.findViewById(R.id.gatewayStatus)).setText(statusText(info.status));
            itemView.setOnClickListener(v -> {
                holder[0].dismiss();
                if (!isAddGateway) {
                    askToRemove(info);
                } else if (info.status == 1) {
                    // already connected to this gateway: nothing to add
                    new MessageDialog(mContext, mContext.getString(titleResId()), info.gatewayId + "\n"
                            + mContext.getString(R.string.sv_gateway_has_be_connected2))
                            .setCallback(which -> showSelectDialog(found)).show();
                } else if (needsSecret()) {
                    askSecret(info);
                } else {
                    connect(info, "");
                }
            });
            list.addView(itemView);
        }
        String message = mContext.getString(R.string.abus_found1) + " " + found.gatewayList.size() + "\n"
                + mContext.getString(isAddGateway ? R.string.abus_found4 : R.string.sv_found4);
        holder[0] = new AlertCustomDialog(mContext)
                .setTitle(titleResId())
                .setMessage(message)
                .setView(selectView)
                .setCancelable(false)
                .setPositiveButton(R.string.cancel, (d, i) -> finishWith(false))
                .create();
        holder[0].show();
    }

    private int statusText(int status) {
        switch (status) {
            case 1:
                return isAddGateway ? R.string.abus_gateway_connected : R.string.sv_gateway_online;
            case 2:
                return R.string.sv_gateway_login_failed;
            case 3:
                return R.string.sv_gateway_rejected;
            default:
                return R.string.sv_gateway_offline;
        }
    }

    private void askSecret(GatewayInfo info) {
        EditText input = new EditText(mContext);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.password);
        new AlertCustomDialog(mContext)
                .setTitle(titleResId())
                .setMessage(info.gatewayId)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, i) -> connect(info, input.getText().toString()))
                .setNegativeButton(R.string.cancel, (d, i) -> finishWith(false))
                .create().show();
    }

    private void askToRemove(GatewayInfo info) {
        new AlertCustomDialog(mContext)
                .setTitle(titleResId())
                .setMessage(mContext.getString(R.string.remove) + " " + info.gatewayId + "?")
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, i) -> {
                    loadingDialog.show();
                    request(disconnectRequest(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), info),
                            reply -> showResult(reply, info));
                })
                .setNegativeButton(R.string.cancel, (d, i) -> finishWith(false))
                .create().show();
    }

    private void connect(GatewayInfo info, String secret) {
        loadingDialog.show();
        request(connectRequest(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), info, secret),
                reply -> showResult(reply, info));
    }

    private void showResult(byte[] reply, GatewayInfo info) {
        CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
        if (result.responseCode == 0) {
            new MessageDialog(mContext, mContext.getString(R.string.success), info.gatewayId)
                    .setCallback(which -> finishWith(true)).show();
        } else {
            showError(mContext.getString(R.string.sv_gateway_rejected) + " (" + result.failReason + ")", false);
        }
    }

    private void showError(String message, boolean fromSearch) {
        new MessageDialog(mContext, mContext.getString(R.string.error), message)
                .setCallback(which -> finishWith(false)).show();
        Log.w(TAG, "failed" + (fromSearch ? " search" : "") + ": " + message);
    }

    private void finishWith(boolean success) {
        mCompositeDisposable.clear();
        if (success) onSuccess();
        else onFailed();
    }

    private interface ReplyHandler {
        void onReply(byte[] reply);
    }

    /**
     * One request to libGSSc on a worker thread; the reply (cut to its length) reaches the handler
     * on the main thread. No reply within 15 s shows the error dialog.
     */
    private void request(byte[] data, ReplyHandler handler) {
        mCompositeDisposable.add(Observable.<byte[]>create(emitter -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(15000);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 6037));
                byte[] buffer = new byte[4096];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                emitter.onNext(Arrays.copyOf(buffer, packet.getLength()));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).timeout(16, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    loadingDialog.dismiss();
                    handler.onReply(reply);
                }, err -> {
                    loadingDialog.dismiss();
                    showError(mContext.getString(R.string.abus_connect_timeout), false);
                }));
    }
}
