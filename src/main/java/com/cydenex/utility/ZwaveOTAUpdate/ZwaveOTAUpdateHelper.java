package com.cydenex.utility.ZwaveOTAUpdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.Dialog.ProgressCustomDialog;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Upgrades one Z-Wave device's firmware over the air, through its gateway. After the user agrees,
 * the gateway is told to fetch the firmware from the server and send it to the node
 * (TYPE_ZWAVE_OTA_UPGRADE, 0x123: node id, then the firmware url). The progress is then read
 * every 2 s (TYPE_ZWAVE_OTA_PERCENT, 0x124: node id; the reply's item holds the node id and the
 * percentage, 0xFF for a failed transfer) until 100. onFinish runs once the device is upgraded.
 */
public class ZwaveOTAUpdateHelper {
    private final Context mContext;
    private final String camId;
    private final int nodeId;
    private final ZwaveFirmwareDownloader.ZwaveOTAUpdateData updateData;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressCustomDialog progressDialog;

    public interface Callback {
        void onFinish();
    }

    public ZwaveOTAUpdateHelper(Context context, String camId, int nodeId,
                                ZwaveFirmwareDownloader.ZwaveOTAUpdateData updateData, Callback callback) {
        this.mContext = context;
        this.camId = camId;
        this.nodeId = nodeId;
        this.updateData = updateData;
        this.callback = callback;
        new AlertCustomDialog(context)
                .setTitle(R.string.admin_upgrade)
                .setMessage(context.getString(R.string.admin_upgrade_tip) + " " + updateData.getVersion())
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> startUpgrade())
                .setNegativeButton(R.string.cancel, (d, which) -> {
                })
                .create().show();
    }

    private void startUpgrade() {
        progressDialog = new ProgressCustomDialog(mContext);
        progressDialog.setTitle(mContext.getString(R.string.admin_upgrade));
        progressDialog.setMessage(updateData.getVersion());
        progressDialog.show();
        progressDialog.updateProgress(0);
        byte[] url = updateData.getUrl().getBytes(StandardCharsets.US_ASCII);
        byte[] value = new byte[url.length + 1];
        value[0] = (byte) nodeId;
        System.arraycopy(url, 0, value, 1, url.length);
        new Thread(() -> {
            byte[] reply = exchange(request(Enumerations.TYPE_ZWAVE_OTA_UPGRADE, value, true));
            boolean started = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            mainHandler.post(() -> {
                if (started) {
                    pollProgress();
                } else {
                    fail();
                }
            });
        }).start();
    }

    private void pollProgress() {
        new Thread(() -> {
            byte[] reply = exchange(request(Enumerations.TYPE_ZWAVE_OTA_PERCENT, new byte[]{(byte) nodeId}, false));
            int percent = reply == null ? -1 : readPercent(reply);
            mainHandler.post(() -> {
                if (percent < 0 || percent == 0xFF) {
                    fail();
                } else if (percent >= 100) {
                    progressDialog.updateProgress(100);
                    progressDialog.dismiss();
                    new MessageDialog(mContext, mContext.getString(R.string.success), updateData.getVersion())
                            .setCallback(which -> {
                                if (callback != null) callback.onFinish();
                            }).show();
                } else {
                    progressDialog.updateProgress(percent);
                    mainHandler.postDelayed(this::pollProgress, 2000);
                }
            });
        }).start();
    }

    private int readPercent(byte[] reply) {
        for (TLV tlv : new GSScMessage(reply).getTlvs()) {
            if (tlv.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                byte[] v = item.getBuffer();
                if (item.getType() == Enumerations.TYPE_ZWAVE_OTA_PERCENT && v.length >= 2) return v[1] & 0xff;
            }
        }
        return -1;
    }

    private void fail() {
        if (progressDialog != null) progressDialog.dismiss();
        new MessageDialog(mContext, mContext.getString(R.string.error), mContext.getString(R.string.admin_failed)).show();
    }

    /**
     * A Z-Wave transparent request with one item in tag 249, sent with the gateway's saved admin
     * account.
     */
    private byte[] request(int itemType, byte[] itemValue, boolean isSet) {
        String account = "", password = "";
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                account = info.getSave_account();
                password = info.getSave_password();
            }
        } finally {
            realm.close();
        }
        TLVArray item = new TLVArray();
        item.add(new TLV(itemType, itemValue, TLV.VERSION.TWO));
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, 1, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account == null ? "" : account, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password == null ? "" : password, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_MSG_REQ_TYPE, new byte[]{(byte) (isSet ? 1 : 0), 0, 0, 0, 0}, TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_TRANSPARENT_MSG, item.toByteArray(), TLV.VERSION.TWO));
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.TWO));
        return new GSScMessage((byte) Enumerations.GSS_MSG_TRANSPARENT_REQ, tlvs).toByteArray();
    }

    private static byte[] exchange(byte[] request) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(10000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            return Arrays.copyOf(buffer, packet.getLength());
        } catch (Exception e) {
            return null;
        }
    }
}
