package com.cydenex.utility.Dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.ZwaveAllInfoData;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes the master code of a NESS alarm panel joined to the gateway. The new code (digits, at
 * most six, as the panel setup takes it) goes to the panel's node as a User Code Master Code Set
 * (class 0x63, command 0x0E: code length, then the code's ASCII digits) through the gateway's
 * send-data item. On success the caller gets the new code.
 */
public class MasterCodeDialog {
    private static final int USER_CODE_CLASS = 0x63;
    private static final int MAX_CODE_LENGTH = 6;

    public interface Callback {
        void onFinish(String newCode);
    }

    private final Context context;
    private final CameraData cd;
    private final ZwaveAllInfoData device;
    private final Callback callback;

    public MasterCodeDialog(Context context, CameraData cd, ZwaveAllInfoData device, Callback callback) {
        this.context = context;
        this.cd = cd;
        this.device = device;
        this.callback = callback;
        showInput();
    }

    private void showInput() {
        EditText codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        codeEdit.setHint(R.string.master_code);
        codeEdit.addTextChangedListener(new EditTextLimitWatcher(context, MAX_CODE_LENGTH, codeEdit));
        new AlertCustomDialog(context)
                .setTitle(R.string.master_code)
                .setView(codeEdit)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    String code = codeEdit.getText().toString().trim();
                    if (!code.matches("[0-9]{1,6}")) {
                        new AlertCustomDialog(context)
                                .setTitle(R.string.error)
                                .setMessage(R.string.ness_master_code_letters_loss)
                                .setPositiveButton(R.string.ok, (d2, w2) -> showInput())
                                .setCancelButtonGone()
                                .create().show();
                    } else {
                        send(code);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void send(String code) {
        byte[] digits = code.getBytes(StandardCharsets.US_ASCII);
        // node, command length (class, command, length byte, digits), class, command, length, digits
        byte[] value = new byte[5 + digits.length];
        value[0] = (byte) device.node_id;
        value[1] = (byte) (3 + digits.length);
        value[2] = (byte) USER_CODE_CLASS;
        value[3] = (byte) Enumerations.MASTER_CODE_SET;
        value[4] = (byte) digits.length;
        System.arraycopy(digits, 0, value, 5, digits.length);
        TLVArray items = new TLVArray();
        items.add(new TLV(Enumerations.TYPE_ZWAVE_SEND_DATA, value, TLV.VERSION.TWO));
        byte[] request = ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, items.toByteArray());

        ZwaveSender.sendAndReport(context, request, () -> callback.onFinish(code));
    }

    /** Sends one Z-Wave request and tells the result; shared by the device detail dialogs. */
    static class ZwaveSender {
        static void sendAndReport(Context context, byte[] request, Runnable onSuccess) {
            GSScSenderObservable.create(6037, request)
                    .subscribeOn(Schedulers.io())
                    .timeout(20, TimeUnit.SECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reply -> {
                        CameraFailReasonParseData parse = new CameraFailReasonParseData((byte[]) reply);
                        if (parse.responseCode == 0) {
                            onSuccess.run();
                        } else {
                            showFailed(context);
                        }
                    }, e -> showFailed(context));
        }

        private static void showFailed(Context context) {
            new AlertCustomDialog(context)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.zwave_operation_failed)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create().show();
        }
    }
}
