package com.cydenex.utility.Dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Chooses which endpoints (channels) of a multi-channel switch the app shows. The choice is the
 * node's channel mask as the gateway keeps it (extensionChannelNumbers: bit 0 = channel 1 ...,
 * 0 = all channels, bit 7 a compatibility flag that is kept); it is stored on the gateway with
 * item TYPE_ZWAVE_NUM_ENDPOINTS = node, mask. The caller reloads the node on success.
 */
public class ChangeMultiChannelEndpointDialog {
    private static final int MAX_CHANNELS = 7;
    private static final int COMPATIBLE_FLAG = 0x80;

    public interface Callback {
        void onFinish();
    }

    public ChangeMultiChannelEndpointDialog(Context context, CameraData cd, ZwaveAllInfoData device, Callback callback) {
        int count = Math.min(Math.max(device.isMulti, device.isMultiLevel), MAX_CHANNELS);
        int mask = device.extensionChannelNumbers;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        CheckBox[] boxes = new CheckBox[count];
        for (int i = 0; i < count; i++) {
            boxes[i] = new CheckBox(context);
            boxes[i].setText(context.getString(R.string.channel_number, i + 1));
            boxes[i].setChecked(mask == 0 || ((mask >> i) & 1) == 1);
            layout.addView(boxes[i]);
        }
        new AlertCustomDialog(context)
                .setTitle(R.string.endpoint)
                .setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    int newMask = mask & COMPATIBLE_FLAG;
                    for (int i = 0; i < count; i++) {
                        if (boxes[i].isChecked()) newMask |= 1 << i;
                    }
                    TLVArray items = new TLVArray();
                    items.add(new TLV(Enumerations.TYPE_ZWAVE_NUM_ENDPOINTS,
                            new byte[]{(byte) device.node_id, (byte) newMask}, TLV.VERSION.TWO));
                    byte[] request = ZwaveRequestDataFactory.sendZwaveCmd(cd.camId, cd.save_account, cd.save_password, items.toByteArray());
                    MasterCodeDialog.ZwaveSender.sendAndReport(context, request, callback::onFinish);
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
