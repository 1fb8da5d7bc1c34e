package com.cydenex.HouseModeApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;

/**
 * House mode of a gateway: a transparent set request with item 0xF1 (TYPE_ZWAVE_HOUSE_MODE)
 * holding the mode as a 4-byte value, on channel 0 as the hand-built house-mode task sends it.
 */
public class HouseModeRequestDataFactory {
    public static byte[] setHouseMode(String camId, String account, String password, int houseMode) {
        return ZwaveRequestDataFactory.transparentRequest(0, camId, account, password, true,
                new TLV(Enumerations.TYPE_ZWAVE_HOUSE_MODE, houseMode, TLV.VERSION.TWO).toByteArray());
    }
}
