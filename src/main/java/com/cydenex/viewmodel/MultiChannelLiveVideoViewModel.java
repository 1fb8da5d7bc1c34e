package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.svplayer.SVPlayerManger;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.MobileSettingsData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * Live video of up to four cameras of the selected camera group, one channel each: the live
 * connection of every camera through libGSSc, its settings per channel, and the page's players.
 */
public class MultiChannelLiveVideoViewModel extends ViewModel {
    private static final int CHANNELS = 4;
    private static final int TIMEOUT_MS = 10000;

    /** Why one camera's connection failed. */
    public static class CameraFailDetail {
        public String cameraId;
        public int failReason;

        CameraFailDetail(String cameraId, int failReason) {
            this.cameraId = cameraId;
            this.failReason = failReason;
        }
    }

    private final SingleLiveEvent<Boolean> onConnectionFinishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<CameraFailDetail> cameraFailReasonEvent = new SingleLiveEvent<>();
    /** Carries the channel whose camera did not answer. */
    private final SingleLiveEvent<Integer> connectionTimeout = new SingleLiveEvent<>();
    private final SVPlayerManger players = new SVPlayerManger();
    private final MobileSettingsData[] mobileSettings = new MobileSettingsData[CHANNELS];
    private final VideoSettingsData[] videoSettings = new VideoSettingsData[CHANNELS];
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        stopAllCameraConnection();
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<Boolean> getOnConnectionFinishEvent() {
        return onConnectionFinishEvent;
    }

    public SingleLiveEvent<CameraFailDetail> getCameraFailReasonEvent() {
        return cameraFailReasonEvent;
    }

    public SingleLiveEvent<Integer> getConnectionTimeout() {
        return connectionTimeout;
    }

    private CameraGroupInfo group() {
        SelectCameraGroupInfo select = mRealm.where(SelectCameraGroupInfo.class).findFirst();
        return select == null ? null : select.getSelectCameraGroupInfo();
    }

    /** The group's cameras in channel order (empty without a selected group). */
    public RealmList<CameraInfo> getCameraInfoList() {
        CameraGroupInfo group = group();
        return group == null ? new RealmList<>() : group.getCameraInfos();
    }

    public String getGroupName() {
        CameraGroupInfo group = group();
        return group == null ? "" : group.getName();
    }

    public void addPlayer(SVideoPlayer2 player) {
        players.addPlayer(player);
    }

    public void replaceByChannel(int channel, SVideoPlayer2 player) {
        players.replaceByChannel(channel, player);
    }

    public int findSVPlayersIsNotFailChannel(int currentChannel) {
        return players.findSVPlayersIsNotFailChannel(currentChannel);
    }

    /**
     * Connects every camera of the group, camera i on channel i; fish-eye cameras (model 230)
     * are left out, the page connects them once their GL view is ready.
     */
    public void setupCameraConnecttion(ArrayList<String> paths) {
        RealmList<CameraInfo> cameras = getCameraInfoList();
        for (int channel = 0; channel < cameras.size() && channel < CHANNELS; channel++) {
            CameraInfo camera = cameras.get(channel);
            if (camera.getModel_id() != 230) {
                setupSignalCameraConnection(CameraInfoConverter.convertToCameraData(camera),
                        channel < paths.size() ? paths.get(channel) : camera.getPath(), channel);
            }
        }
    }

    /**
     * Asks libGSSc for one camera's live stream on a channel (the frames then reach that
     * channel's player). A refusal comes as getCameraFailReasonEvent, no answer as
     * getConnectionTimeout; onConnectionFinishEvent follows either way.
     */
    public void setupSignalCameraConnection(CameraData data, String path, int channel) {
        CameraInfo home = ZwaveInfoStore.selectedCamera(mRealm);
        int authority = home == null ? -1 : home.getCurrentAuthority();
        NativeGSSc.native_live_temp_path(path, data.camId);
        NativeGSSc.native_start_callback();
        byte[] request = CameraRequestDataFactory.SetupLiveConnection(data, "", channel, authority == -1 || authority == 255);
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                if (reply.responseCode != 0) {
                    ZwaveInfoStore.postMain(() -> cameraFailReasonEvent.setValue(new CameraFailDetail(data.camId, reply.failReason)));
                }
            } catch (SocketTimeoutException e) {
                ZwaveInfoStore.postMain(() -> connectionTimeout.setValue(channel));
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> cameraFailReasonEvent.setValue(new CameraFailDetail(data.camId, 7)));
            } finally {
                ZwaveInfoStore.postMain(() -> onConnectionFinishEvent.setValue(true));
            }
        }).start();
    }

    public void stopSignalCameraConnection(String camId, int channel) {
        byte[] request = CameraRequestDataFactory.stopCameraConnection(camId, channel);
        new Thread(() -> {
            try {
                ZwaveInfoStore.sendOnly(request);
            } catch (IOException e) {
                android.util.Log.e("MultiChannelLiveVM", "stop failed: " + e);
            }
        }).start();
        if (channel >= 0 && channel < CHANNELS) {
            mobileSettings[channel] = null;
            videoSettings[channel] = null;
        }
    }

    public void stopAllCameraConnection() {
        RealmList<CameraInfo> cameras = getCameraInfoList();
        for (int channel = 0; channel < cameras.size() && channel < CHANNELS; channel++) {
            stopSignalCameraConnection(cameras.get(channel).getCamId(), channel);
        }
    }

    /**
     * Reads a playing camera's stream settings (mobile or normal stream, by streaming type) and
     * its video settings for the channel's controls.
     */
    public void getCameraMobileSettingsByChannel(String camId, int modelId, int streamingType, int channel) {
        if (channel < 0 || channel >= CHANNELS) {
            return;
        }
        byte[] streamRequest = streamingType == 1 ? CameraRequestDataFactory.getCameraMobileSetting(camId, modelId)
                : CameraRequestDataFactory.getCameraNormalSetting(camId, modelId);
        byte[] videoRequest = CameraRequestDataFactory.getVideoSettingsRequest(camId, modelId);
        new Thread(() -> {
            try {
                MobileSettingsData mobile = new MobileSettingsData();
                mobile.Parse(ZwaveInfoStore.exchange(streamRequest, TIMEOUT_MS));
                VideoSettingsData video = new VideoSettingsData();
                video.Parse(ZwaveInfoStore.exchange(videoRequest, TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    mobileSettings[channel] = mobile;
                    videoSettings[channel] = video;
                });
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("MultiChannelLiveVM", "settings of " + camId + " not read: " + e);
            }
        }).start();
    }

    public VideoSettingsData getVideoSettingsByChannel(int channel) {
        return channel >= 0 && channel < CHANNELS ? videoSettings[channel] : null;
    }

    /** Frames per second of the channel's stream, 0 while unknown. */
    public int getFpsByChannel(int channel) {
        MobileSettingsData mobile = channel >= 0 && channel < CHANNELS ? mobileSettings[channel] : null;
        return mobile == null ? 0 : mobile.frameRate & 0xff;
    }

    /** 1 when the channel's camera sends sound, 0 otherwise or while unknown. */
    public int getMicEnabledByChannel(int channel) {
        MobileSettingsData mobile = channel >= 0 && channel < CHANNELS ? mobileSettings[channel] : null;
        return mobile == null ? 0 : mobile.micEnabled;
    }

    public void updateCameraTemperatureScale(String camId, int isCelsius) {
        CameraInfo camera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera != null) {
            mRealm.executeTransaction(r -> camera.setTemperature_scale_is_Celsius(isCelsius));
        }
    }

    public void updateCameraDataAdminAndPW(String camId, String account, String password) {
        CameraInfo camera = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (camera != null) {
            mRealm.executeTransaction(r -> {
                camera.setSave_account(account);
                camera.setSave_password(password);
            });
        }
    }
}
