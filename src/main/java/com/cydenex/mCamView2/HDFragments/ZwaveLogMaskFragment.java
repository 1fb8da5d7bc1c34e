package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ZwaveEventMaskData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The gateway's event-log mask (the "CameraData" argument): one check box per group of events.
 * The mask is read from the gateway when the page opens and written back on save; the page then
 * closes with RESULT_OK and the new mask as "maskValue".
 */
public class ZwaveLogMaskFragment extends SVFragment {
    private static final String TAG = "ZwaveLogMaskFragment";
    /** Mask bits in the order of the check boxes, with their names. */
    private static final int[] BITS = {ZwaveEventMaskData.SYSTEM_LOG, ZwaveEventMaskData.RECORDING_LOG,
            ZwaveEventMaskData.CAMERA_EVENT_LOG, ZwaveEventMaskData.PLAYBACK_LOG, ZwaveEventMaskData.DEVICE_LOG,
            ZwaveEventMaskData.ROOM_LOG, ZwaveEventMaskData.SCENE_LOG};
    private static final int[] NAMES = {R.string.log_mask_system, R.string.log_mask_recording,
            R.string.log_mask_camera_event, R.string.log_mask_playback, R.string.log_mask_device,
            R.string.log_mask_room, R.string.log_mask_scene};
    /** Settings go on the gateway's own channel. */
    private static final int CHANNEL = 0;

    private final CheckBox[] boxes = new CheckBox[BITS.length];
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraData cd;

    public static ZwaveLogMaskFragment newInstance(Bundle bundle) {
        ZwaveLogMaskFragment fragment = new ZwaveLogMaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zwave_log_mask_fragment, container, false);
        setSVFragmentView(view);
        view.setClickable(true);
        cd = (CameraData) getFragmentBundle().getSerializable("CameraData");

        Button back = view.findViewById(R.id.log_mask_back_btn);
        back.setText(R.string.back);
        back.setOnClickListener(v -> finish());
        ((TextView) view.findViewById(R.id.log_mask_title)).setText(R.string.log_mask);
        Button save = view.findViewById(R.id.log_mask_save_btn);
        save.setText(R.string.save);
        save.setOnClickListener(v -> saveMask());

        LinearLayout items = view.findViewById(R.id.log_mask_items);
        for (int i = 0; i < BITS.length; i++) {
            boxes[i] = new CheckBox(view.getContext());
            boxes[i].setText(NAMES[i]);
            items.addView(boxes[i]);
        }
        if (cd != null) loadMask();
        return view;
    }

    private void loadMask() {
        showLoadingDialog();
        byte[] request = ZwaveRequestDataFactory.transparentRequest(CHANNEL, cd.camId, cd.save_account, cd.save_password,
                false, new TLV(Enumerations.TYPE_SYSTEM_LOG_MASK, 0, TLV.VERSION.TWO).toByteArray());
        new Thread(() -> {
            byte[] reply = exchange(request);
            int mask = reply == null ? -1 : readMask(reply);
            mainHandler.post(() -> {
                if (isFinishing()) return;
                dismissAllLoadingDialog();
                if (mask < 0) {
                    showGetSettingFailDialog(null);
                    return;
                }
                for (int i = 0; i < BITS.length; i++) boxes[i].setChecked((mask & BITS[i]) != 0);
            });
        }).start();
    }

    private void saveMask() {
        if (cd == null) return;
        int mask = 0;
        for (int i = 0; i < BITS.length; i++) {
            if (boxes[i].isChecked()) mask |= BITS[i];
        }
        final int newMask = mask;
        showLoadingDialog();
        byte[] request = ZwaveRequestDataFactory.transparentRequest(CHANNEL, cd.camId, cd.save_account, cd.save_password,
                true, new TLV(Enumerations.TYPE_SYSTEM_LOG_MASK, newMask, TLV.VERSION.TWO).toByteArray());
        new Thread(() -> {
            byte[] reply = exchange(request);
            boolean ok = reply != null && new CameraFailReasonParseData(reply).responseCode == 0;
            mainHandler.post(() -> {
                if (isFinishing()) return;
                dismissAllLoadingDialog();
                if (!ok) {
                    showGetSettingFailDialog(null);
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("maskValue", newMask));
                finish();
            });
        }).start();
    }

    /** The mask item (108) of the reply's nested list; -1 when the reply failed or lacks it. */
    private static int readMask(byte[] reply) {
        if (new CameraFailReasonParseData(reply).responseCode != 0) return -1;
        for (TLV tlv : new GSScMessage(reply).getTlvs()) {
            if (tlv.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
            for (TLV item : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                byte[] value = item.getBuffer();
                if (item.getType() == Enumerations.TYPE_SYSTEM_LOG_MASK && value.length > 0) {
                    // A 4-byte big-endian number; the mask is its low byte.
                    return value[value.length - 1] & 0xff;
                }
            }
        }
        return -1;
    }

    /** One request to libGSSc on 127.0.0.1:6037 and its reply, or null after 15 s or on error. */
    private static byte[] exchange(byte[] request) {
        try (DatagramSocket sock = new DatagramSocket()) {
            sock.setSoTimeout(15000);
            sock.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[64 * 1024];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            sock.receive(reply);
            byte[] data = new byte[reply.getLength()];
            System.arraycopy(buffer, 0, data, 0, data.length);
            return data;
        } catch (Exception e) {
            Log.e(TAG, "log mask request failed: " + e);
            return null;
        }
    }
}
