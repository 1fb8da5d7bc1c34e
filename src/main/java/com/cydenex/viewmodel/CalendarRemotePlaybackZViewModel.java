package com.cydenex.viewmodel;

import com.cydenex.mCamView2.RemotePlayback.RemotePlaybackGetter;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The calendar of recordings on a camera's card: the tapped and checked recordings (by start
 * time) and their names on the device for downloading.
 */
public class CalendarRemotePlaybackZViewModel extends PlaybackSelectionViewModel<RemotePlaybackGetter.PlaybackData> {
    private final Realm mRealm = Realm.getDefaultInstance();
    private String gatewayId;

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    @Override
    protected Object keyOf(RemotePlaybackGetter.PlaybackData item) {
        return item.time;
    }

    public void setGatewayId(String camId) {
        gatewayId = camId;
    }

    public CameraInfo getCameraInfo() {
        return mRealm.where(CameraInfo.class).equalTo("camId", gatewayId).findFirst();
    }

    public String getCheckedItemsFileName(ArrayList<RemotePlaybackGetter.PlaybackData> list) {
        StringBuilder names = new StringBuilder();
        for (RemotePlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) {
            if (names.length() > 0) names.append('\n');
            names.append(data.recordFileTitle);
        }
        return names.toString();
    }

    /**
     * The checked recordings' names on the device: the start time in GMT as
     * yyyyMMdd/HHmmss.crf, as the card stores them.
     */
    public ArrayList<String> getCheckedItemsFileNameForDownload(ArrayList<RemotePlaybackGetter.PlaybackData> list) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd/HHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        ArrayList<String> names = new ArrayList<>();
        for (RemotePlaybackGetter.PlaybackData data : getCheckedItemsFileList(list)) {
            names.add(format.format(new Date(data.time * 1000L)) + ".crf");
        }
        return names;
    }
}
