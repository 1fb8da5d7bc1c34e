package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Opens at once for a camera (a doorbell) that is online but has no saved administrator account:
 * it asks for the account, checks it with the camera (admin info request, 124) and saves it in
 * encrypted form with the camera. A wrong account shows the device's reason and asks again.
 * onClose runs once the dialog is finished, saved or cancelled.
 */
public class CheckAdminInfoDialog {
    private final Context context;
    private final String camId;
    private final OnCloseListener onCloseListener;

    public interface OnCloseListener {
        void onClose();
    }

    public CheckAdminInfoDialog(Context context, String camId, OnCloseListener onCloseListener) {
        this.context = context;
        this.camId = camId;
        this.onCloseListener = onCloseListener;
        showInput();
    }

    private void showInput() {
        String title = context.getResources().getString(R.string.camera_id) + ": " + camId;
        String description = context.getResources().getString(R.string.please_enter_your_administrator_username_and_pw);
        new AccountDialog(context, title, description, new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String account, String password) {
                if (account == null || account.isEmpty()) {
                    new MessageDialog(context, context.getResources().getString(R.string.error),
                            context.getResources().getString(R.string.authnotnull))
                            .setCallback(which -> showInput()).show();
                    return;
                }
                check(AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(password));
            }

            @Override
            public void onNegativeButton() {
                close();
            }
        }).createDialog().show();
    }

    /**
     * Account and password are already in their stored (encrypted) form, which is also the form
     * the camera is sent.
     */
    private void check(String account, String password) {
        new Thread(() -> {
            int failReason = -1;
            byte[] request = CameraRequestDataFactory.getOtherSettingsAdmin(camId, account, password);
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(10000);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
                byte[] reply = new byte[2048];
                socket.receive(new DatagramPacket(reply, reply.length));
                CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
                failReason = result.responseCode == 0 ? 0 : result.failReason;
            } catch (Exception e) {
                // no answer: failReason stays -1
            }
            if (failReason == 0) {
                save(account, password);
            }
            final int reason = failReason;
            new Handler(Looper.getMainLooper()).post(() -> onChecked(reason));
        }).start();
    }

    private void save(String account, String password) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                if (info != null) {
                    info.setSave_account(account);
                    info.setSave_password(password);
                    info.setSave_admin(1);
                }
            });
        } finally {
            realm.close();
        }
    }

    private void onChecked(int failReason) {
        if (failReason == 0) {
            ToastUtil.getInstance().showToast(context, R.string.success);
            close();
            return;
        }
        String message = context.getResources().getString(failReason == -1 ? R.string.lvideo_camera_offline : R.string.usernameerror);
        new MessageDialog(context, context.getResources().getString(R.string.error), message)
                .setCallback(which -> showInput()).show();
    }

    private void close() {
        if (onCloseListener != null) onCloseListener.onClose();
    }
}
