package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.DropBoxData;

import io.realm.Realm;

/**
 * The Dropbox folder list of the selected account (the SelectDropBoxInfo row).
 */
public class DropBoxFolderListViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** The selected account's tokens, or null when none is selected. */
    public DropBoxData getSelectDropBoxInfoFromRealm() {
        return DropBoxStore.selected(mRealm);
    }
}
