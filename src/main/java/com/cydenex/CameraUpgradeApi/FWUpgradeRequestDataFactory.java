package com.cydenex.CameraUpgradeApi;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.ByteArrayList;

/**
 * Firmware upgrade and the recording state kept across it.
 *
 * Upgrades are GSS_MSG_UPGRADE_IPCAM_REQ (25), TLV version ONE, as the hand-built upgrade task
 * sends them: channel 5, device id, admin account and password, then either an HTTP address
 * (246, with 247 = 1) or FTP-style server, user, password and file name (26-29, with 247 = 0 and
 * GSS_VAR_NEW_SFTP = 1 marking SFTP), and the upgrade status 30 = 0. Progress comes back as
 * messages 26/27.
 *
 * The recording state is a transparent get/set of the SD recording and NAS/cloud recording
 * settings (version 2 types of GSS_VAR_SD_RECORDING and GSS_VAR_CLOUD_RECORDING_OPTION: 51, 90).
 */
public class FWUpgradeRequestDataFactory {

    public static byte[] generateUpgradeFWRequest(String camId, String account, String password, String url) {
        TLVArray tlvs = upgradeHeader(camId, account, password);
        tlvs.add(new TLV(Enumerations.GSS_VAR_HTTPSERVER, url == null ? "" : url, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_USEHTTP, new byte[]{1}, TLV.VERSION.ONE));
        return upgradeFinish(camId, tlvs);
    }

    public static byte[] generateSFTPUpgradeFWRequest(String camId, String account, String password, String server,
                                                      String user, String serverPassword, String fileName) {
        TLVArray tlvs = upgradeHeader(camId, account, password);
        tlvs.add(new TLV(Enumerations.GSS_VAR_FTPSERVER, server == null ? "" : server, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_FTPUSER, user == null ? "" : user, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_FTPPASSWD, serverPassword == null ? "" : serverPassword, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_FTPFWNAME, fileName == null ? "" : fileName, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_USEHTTP, new byte[]{0}, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_NEW_SFTP, new byte[]{1}, TLV.VERSION.ONE));
        return upgradeFinish(camId, tlvs);
    }

    public static byte[] getRecordingStatus(String camId, String account, String password) {
        return recording(camId, account, password, false, 0, 0);
    }

    public static byte[] setRecordingStatus(String camId, String account, String password, int sdStatus, int nasStatus) {
        return recording(camId, account, password, true, sdStatus, nasStatus);
    }

    private static byte[] recording(String camId, String account, String password, boolean set, int sd, int nas) {
        TLVArray items = new TLVArray();
        items.add(new TLV(ByteArrayList.TlvGss2TlvType(Enumerations.GSS_VAR_SD_RECORDING), sd, TLV.VERSION.TWO));
        items.add(new TLV(ByteArrayList.TlvGss2TlvType(Enumerations.GSS_VAR_CLOUD_RECORDING_OPTION), nas, TLV.VERSION.TWO));
        return ZwaveRequestDataFactory.transparentRequest(0, camId, account, password, set, items.toByteArray());
    }

    private static TLVArray upgradeHeader(String camId, String account, String password) {
        TLVArray tlvs = new TLVArray();
        tlvs.add(new TLV(Enumerations.GSS_VAR_CHANNEL, 5, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_IPC_ID, camId, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_ACCOUNT, account == null ? "" : account, TLV.VERSION.ONE));
        tlvs.add(new TLV(Enumerations.GSS_VAR_ADMIN_PASSWD, password == null ? "" : password, TLV.VERSION.ONE));
        return tlvs;
    }

    private static byte[] upgradeFinish(String camId, TLVArray tlvs) {
        tlvs.add(new TLV(Enumerations.GSS_VAR_UPGRADE_STATUS, new byte[]{0}, TLV.VERSION.ONE));
        ZwaveRequestDataFactory.addFixedIp(tlvs, camId, TLV.VERSION.ONE);
        tlvs.add(new TLV(Enumerations.GSS_VAR_END, 0, TLV.VERSION.ONE));
        return new GSScMessage((byte) Enumerations.GSS_MSG_UPGRADE_IPCAM_REQ, tlvs, TLV.VERSION.ONE).toByteArray();
    }
}
