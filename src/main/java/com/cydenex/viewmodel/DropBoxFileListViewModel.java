package com.cydenex.viewmodel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackGetter;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The calendar of recordings in the selected Dropbox account: the tapped and checked recordings
 * and the account they are read from.
 */
public class DropBoxFileListViewModel extends PlaybackSelectionViewModel<DropboxPlaybackGetter.DropboxPlaybackData> {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /** A recording is checked as itself (each file of the account is one object). */
    @Override
    protected Object keyOf(DropboxPlaybackGetter.DropboxPlaybackData item) {
        return item;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> getCheckedItemsFileList() {
        ArrayList<DropboxPlaybackGetter.DropboxPlaybackData> list = new ArrayList<>();
        for (Object item : checked) {
            list.add((DropboxPlaybackGetter.DropboxPlaybackData) item);
        }
        return list;
    }

    /** The home the recordings were uploaded from (the selected one). */
    public CameraData getCurrentCameraInfo() {
        CameraInfo home = ZwaveInfoStore.selectedCamera(mRealm);
        return home == null ? null : CameraInfoConverter.convertToCameraData(home);
    }

    public DropBoxData getSelectDropBoxInfoFromRealm() {
        return DropBoxStore.selected(mRealm);
    }
}
