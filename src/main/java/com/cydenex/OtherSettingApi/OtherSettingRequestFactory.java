package com.cydenex.OtherSettingApi;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.ByteArrayList;

/**
 * Camera setting requests of devices with user management. The video password change is a
 * transparent set whose item is the version 2 type of GSS_VAR_IPC_PASSWD (the video password)
 * holding the new password; the admin account and password authorise it.
 */
public class OtherSettingRequestFactory {
    public static byte[] getChangePasswordPackage(String camId, String account, String password, String newPassword) {
        int type = ByteArrayList.TlvGss2TlvType(Enumerations.GSS_VAR_IPC_PASSWD);
        return ZwaveRequestDataFactory.transparentRequest(0, camId, account, password, true,
                new TLV(type, newPassword == null ? "" : newPassword, TLV.VERSION.TWO).toByteArray());
    }
}
