package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;

import java.nio.charset.StandardCharsets;

/**
 * Multi-channel data of a node (item 0xF2): node id, kind, then the data. Kind 2 is a name,
 * sent as UTF-8 with a closing zero (channel names come back as UTF-8 text); kind 1, the icon,
 * is built by ZwaveRequestDataFactory.changeMultiChannelIcon.
 */
public class MultiChannelSetNameRequestDataFactory {
    public static byte[] getSetMultiChannelDataInfo(CameraData cd, int nodeId, int kind, String name) {
        byte[] text = (name == null ? "" : name).getBytes(StandardCharsets.UTF_8);
        byte[] value = new byte[2 + text.length + 1];
        value[0] = (byte) nodeId;
        value[1] = (byte) kind;
        System.arraycopy(text, 0, value, 2, text.length);
        return ZwaveRequestDataFactory.transparentRequest(9, cd.camId, cd.save_account, cd.save_password, true,
                new TLV(Enumerations.TYPE_ZWAVE_NODE_MULTI_CHANNEL_NAME, value, TLV.VERSION.TWO).toByteArray());
    }
}
