package com.cydenex.viewmodel;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.viewmodel.models.DropBoxInfo;
import com.cydenex.viewmodel.models.SelectDropBoxInfo;

import io.realm.Realm;

/**
 * The Dropbox account the playback pages work on: the one the SelectDropBoxInfo row names.
 */
final class DropBoxStore {

    private DropBoxStore() {
    }

    /** A copy of the selected account's data, or null when none is selected. */
    static DropBoxData selected(Realm realm) {
        SelectDropBoxInfo select = realm.where(SelectDropBoxInfo.class).findFirst();
        DropBoxInfo info = select == null ? null : select.getDropBoxInfo();
        if (info == null) {
            return null;
        }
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
