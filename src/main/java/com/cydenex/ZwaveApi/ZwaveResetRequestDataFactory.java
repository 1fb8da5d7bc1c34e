package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

/**
 * Z-Wave reset of a gateway: removes every node (item 0xD0, TYPE_ZWAVE_REMOVE_ALL_NODES, value 0),
 * as the hand-built REMOVE_ALL_NODES_DATA does.
 */
public class ZwaveResetRequestDataFactory {
    public static byte[] getResetReqData(String camId, String account, String password) {
        return ZwaveRequestDataFactory.transparentRequest(9, camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_REMOVE_ALL_NODES, 0, TLV.VERSION.TWO).toByteArray());
    }
}
