package com.cydenex.viewmodel;

import com.cydenex.mCamView2.LocalPlayback.LocalPlaybackGetter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The calendar of recordings kept on the phone for one camera or doorbell: the tapped and
 * checked recordings (by start time) and the recording to convert to MP4.
 */
public class CalendarLocalPlaybackViewModel extends PlaybackSelectionViewModel<LocalPlaybackGetter.PlaybackData> {
    public SingleLiveEvent<LocalPlaybackGetter.PlaybackData> onConvertClick = new SingleLiveEvent<>();

    private final Realm mRealm = Realm.getDefaultInstance();
    private String gatewayId;
    private boolean fromDoorbell = false;

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    @Override
    protected Object keyOf(LocalPlaybackGetter.PlaybackData item) {
        return item.time;
    }

    public void setGatewayId(String camId) {
        gatewayId = camId;
    }

    /** The recordings come from a doorbell (portrait video). */
    public void setIsFromDoorbell() {
        fromDoorbell = true;
    }

    public boolean isDoorBell() {
        return fromDoorbell;
    }

    public CameraInfo getCameraInfo() {
        return mRealm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst();
    }

    public void onConvertClick(LocalPlaybackGetter.PlaybackData data) {
        onConvertClick.setValue(data);
    }

    /** The checked recordings' titles, one per line, for the delete question. */
    public String getCheckedItemsFileName(ArrayList<LocalPlaybackGetter.PlaybackData> list) {
        StringBuilder names = new StringBuilder();
        for (LocalPlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) {
            if (names.length() > 0) names.append('\n');
            names.append(data.recordFileTitle);
        }
        return names.toString();
    }
}
