package com.cydenex.ZwaveApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.Enumerations;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Daikin air-conditioner gateways, through the extension items of ZwaveExtGatewayRequestFactory:
 * search (0x109) with the 3-byte value {device type, 0x00, 0x00} and connect (0x10A) with the
 * 92-byte value {device type, 0x00, device id at 2, secret at 32}. The reply to a search carries
 * the found devices in its own 0x109 item (see ExtGatewayInfo). Device types: Daikin A/B 1,
 * Daikin A/B on newer gateways 4, Daikin type C (MCS) 8 - the codes the other extension
 * families leave free.
 */
public class ZwaveDaikinAirConRequestFactory {
    private static final int DAIKIN_AB = 1;
    private static final int DAIKIN_AB_NEW = 4;
    private static final int DAIKIN_TYPE_C = 8;

    public static byte[] getSearchDaikinReqData(String camId, String account, String password) {
        return search(camId, account, password, DAIKIN_AB);
    }

    public static byte[] getSearchDaikinNewReqData(String camId, String account, String password) {
        return search(camId, account, password, DAIKIN_AB_NEW);
    }

    public static byte[] getSearchDaikinTypeCReqData(String camId, String account, String password) {
        return search(camId, account, password, DAIKIN_TYPE_C);
    }

    /** Connects the type C gateway gatewayId; secret is its admin password. */
    public static byte[] setConnectTypeCData(String camId, String account, String password, String gatewayId, String secret) {
        ByteBuffer value = ByteBuffer.allocate(92);
        value.put(new byte[]{DAIKIN_TYPE_C, 0x00});
        value.put(cut(gatewayId, 30));
        ((Buffer) value).position(32);
        value.put(cut(secret, 30));
        return ZwaveRequestDataFactory.transparentRequest(1, camId, account, password, true,
                new TLV(Enumerations.TYPE_EXT_GATEWAY_CONNECT, value.array(), TLV.VERSION.TWO).toByteArray());
    }

    private static byte[] search(String camId, String account, String password, int deviceType) {
        return ZwaveRequestDataFactory.transparentRequest(1, camId, account, password, true,
                new TLV(Enumerations.TYPE_SEARCH_EXT_GATEWAY_INFO, new byte[]{(byte) deviceType, 0x00, 0x00},
                        TLV.VERSION.TWO).toByteArray());
    }

    private static byte[] cut(String text, int max) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes();
        return bytes.length <= max ? bytes : java.util.Arrays.copyOf(bytes, max);
    }
}
