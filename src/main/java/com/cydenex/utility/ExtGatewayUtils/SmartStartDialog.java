package com.cydenex.utility.ExtGatewayUtils;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Z-Wave SmartStart: puts a device on the gateway's provisioning list (or takes it off), so the
 * gateway includes it by itself when it is powered. The device is named by its DSK: 40 digits in
 * 8 groups of 5, as printed on it, or the whole SmartStart QR text ("90..."), which carries the
 * DSK at characters 12-51. The request is a Z-Wave transparent set whose tag 249 holds item
 * TYPE_ZWAVE_ADD_SS_LIST (0x11b) with the 16-byte DSK and the name, or TYPE_ZWAVE_REMOVE_SS_LIST
 * (0x11c) with the DSK.
 */
public class SmartStartDialog {
    private final Context mContext;
    private final CameraInfo cameraInfo;
    private final boolean isAdd;
    private final CallBack callBack;

    public interface CallBack {
        void onSuccess();

        void onFailed(CameraFailReasonParseData reasonParseData);
    }

    public SmartStartDialog(Context context, CameraInfo cameraInfo, boolean isAdd, CallBack callBack) {
        this.mContext = context;
        this.cameraInfo = cameraInfo;
        this.isAdd = isAdd;
        this.callBack = callBack;
        showInput();
    }

    private void showInput() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText dskEdit = new EditText(mContext);
        dskEdit.setHint(R.string.smart_start_dsk);
        dskEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        layout.addView(dskEdit);
        EditText nameEdit = new EditText(mContext);
        nameEdit.setHint(R.string.device_name);
        if (isAdd) layout.addView(nameEdit);
        new AlertCustomDialog(mContext)
                .setTitle(R.string.smart_start)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    byte[] dsk = parseDsk(dskEdit.getText().toString());
                    if (dsk == null) {
                        new MessageDialog(mContext, mContext.getString(R.string.error), mContext.getString(R.string.smart_start_dsk))
                                .setCallback(w -> showInput()).show();
                    } else {
                        send(dsk, nameEdit.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                })
                .create().show();
    }

    /**
     * Digits only (dashes and spaces dropped); null unless 40 DSK digits, each group below 65536,
     * can be read.
     */
    static byte[] parseDsk(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.startsWith("90") && digits.length() >= 52) digits = digits.substring(12, 52);
        if (digits.length() != 40) return null;
        ByteBuffer dsk = ByteBuffer.allocate(16);
        for (int i = 0; i < 8; i++) {
            int group = Integer.parseInt(digits.substring(i * 5, i * 5 + 5));
            if (group > 0xFFFF) return null;
            dsk.putShort((short) group);
        }
        return dsk.array();
    }

    private void send(byte[] dsk, String name) {
        byte[] value = dsk;
        if (isAdd) {
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            value = Arrays.copyOf(dsk, dsk.length + nameBytes.length);
            System.arraycopy(nameBytes, 0, value, dsk.length, nameBytes.length);
        }
        TLVArray item = new TLVArray();
        item.add(new TLV(isAdd ? Enumerations.TYPE_ZWAVE_ADD_SS_LIST : Enumerations.TYPE_ZWAVE_REMOVE_SS_LIST, value, TLV.VERSION.TWO));
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, 1, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, cameraInfo.getCamId(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, cameraInfo.getSave_account(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, cameraInfo.getSave_password(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_MSG_REQ_TYPE, new byte[]{1, 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_TRANSPARENT_MSG, item.toByteArray(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        byte[] request = new GSScMessage((byte) Enumerations.GSS_MSG_TRANSPARENT_REQ, tlvs).toByteArray();

        CustomProgressDialog loading = CustomProgressDialog.createDialog(mContext);
        loading.show();
        new Thread(() -> {
            byte[] reply = null;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(15000);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
                byte[] buffer = new byte[2048];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                reply = Arrays.copyOf(buffer, packet.getLength());
            } catch (Exception e) {
                // no answer: onFailed gets null, there is no reply to read a reason from
            }
            final boolean answered = reply != null;
            final CameraFailReasonParseData result = answered ? new CameraFailReasonParseData(reply) : null;
            loading.getWindow().getDecorView().post(() -> {
                loading.dismiss();
                if (answered && result.responseCode == 0) {
                    new MessageDialog(mContext, mContext.getString(R.string.smart_start), mContext.getString(R.string.success))
                            .setCallback(w -> {
                                if (callBack != null) callBack.onSuccess();
                            }).show();
                } else {
                    new MessageDialog(mContext, mContext.getString(R.string.error), mContext.getString(R.string.zwave_operation_failed))
                            .setCallback(w -> {
                                if (callBack != null) callBack.onFailed(result);
                            }).show();
                }
            });
        }).start();
    }
}
