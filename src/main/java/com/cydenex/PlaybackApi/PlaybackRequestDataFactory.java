package com.cydenex.PlaybackApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;

/**
 * Remote playback of a recording kept on a gateway, TLV version ONE like the hand-built playback
 * requests: channel 0, device id (2), video password (3), file name (105, the recording time
 * text). With admin access the saved-account flag 0xCB and the admin account and password (14,
 * 15) follow. Replies: start 0x51, stop 0x53, fast forward 0xEA.
 */
public class PlaybackRequestDataFactory {

    /** GSS_MSG_PLAYBACK_START_REQ with the playback type (106) as one byte. */
    public static byte[] generatePlaybackStartRequest(String camId, String admin, String password, boolean isAdmin,
                                                      String fileName, int playType) {
        TLVArray tlvs = header(camId, password, fileName);
        tlvs.add(new TLV(Enumerations.GSS_VAR_PLAYBACK_TYPE, new byte[]{(byte) playType}, TLV.VERSION.ONE));
        return finish(Enumerations.GSS_MSG_PLAYBACK_START_REQ, tlvs, camId, isAdmin, admin, password);
    }

    /** GSS_MSG_FAST_FORWARD_REQ with the speed (222) as one byte; 0 is normal speed. */
    public static byte[] generatePlaybackFastForwardRequest(String camId, String admin, String password, String fileName,
                                                            boolean isAdmin, int speed) {
        TLVArray tlvs = header(camId, password, fileName);
        tlvs.add(new TLV(Enumerations.GSS_VAR_FAST_FORWARD, new byte[]{(byte) speed}, TLV.VERSION.ONE));
        return finish(Enumerations.GSS_MSG_FAST_FORWARD_REQ, tlvs, camId, isAdmin, admin, password);
    }

    /** GSS_MSG_PLAYBACK_STOP_REQ. */
    public static byte[] stopPlaybackConnection(String camId, String password, String fileName) {
        return finish(Enumerations.GSS_MSG_PLAYBACK_STOP_REQ, header(camId, password, fileName), camId, false, null, null);
    }

    private static TLVArray header(String camId, String password, String fileName) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, 0, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_PASSWD, password == null ? "" : password, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_PLAYBACK_FILE_NAME, fileName == null ? "" : fileName, TLV.VERSION.ONE));
        return tlvs;
    }

    private static byte[] finish(int msgType, TLVArray tlvs, String camId, boolean isAdmin, String admin, String password) {
        if (isAdmin) {
            tlvs.add(new TLV(Enumerations.GSS_VAR_USER_ACCOUNT_SUPPORT, new byte[]{1}, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, admin == null ? "" : admin, TLV.VERSION.ONE));
            tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password == null ? "" : password, TLV.VERSION.ONE));
        }
        ZwaveRequestDataFactory.addFixedIp(tlvs, camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.ONE));
        return new GSScMessage((byte) msgType, tlvs, TLV.VERSION.ONE).toByteArray();
    }
}
