package com.cydenex.mCamView2;

import com.cydenex.viewmodel.models.DropBoxInfo;

import java.io.Serializable;

/**
 * One linked Dropbox account as the app keeps it (the Realm DropBoxInfo row holds the same
 * fields). access_token authorises the API calls; refreshToken gets a new one when it expires.
 * quota is the readable size ("1.5 GB"), quota_normal the byte count as text.
 */
public class DropBoxData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String user_name;
    public String key;
    public String secret;
    public String refreshToken;
    public String access_token;
    public String account_id;
    public String quota;
    public String quota_normal;

    /** A copy of a stored account row, usable after its Realm is closed. */
    public static DropBoxData fromInfo(DropBoxInfo info) {
        DropBoxData data = new DropBoxData();
        data.user_name = info.getUser_name();
        data.key = info.getKey();
        data.secret = info.getSecret();
        data.refreshToken = info.getRefreshToken();
        data.access_token = info.getAccess_token();
        data.account_id = info.getAccount_id();
        data.quota = info.getQuota();
        return data;
    }
}
