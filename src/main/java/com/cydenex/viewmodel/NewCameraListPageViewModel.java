/*
 * Backs the camera list and camera group screens. It opens a Realm at construction and keeps live
 * queries for the ordered camera list stored in one AppDataInfo row, for all cameras, for groups
 * and for integration entries, and it hands the view single-fire events for navigation, dialogs
 * and redraws. After startAutoRefreshCameraStatus, a main-thread Handler sends UDP status requests
 * to port 6037 on the local host. Replies come back through the shared listener into isReceived,
 * and updateCameraData writes them into CameraInfo rows. Push on/off and doorbell push
 * registration use the same local request/reply exchange, on RxJava io threads and on a polling
 * thread. onCleared tears all of this down in a fixed order.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.IntegrationCameraList.CameraInterationType;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.viewmodel.models.AppDataInfo;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraGroupInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Implementing UpdateListener lets the shared SVCameraOnlineStatusListener hand every datagram it
 * receives to isReceived while this instance is registered.
 */
public class NewCameraListPageViewModel extends ViewModel
        implements SVCameraOnlineStatusListener.UpdateListener {
    private static final String TAG = "CameraListPageViewModel";
    /**
     * Selects which tab the screen shows. Only setSelectPageStatus and getSelectPageStatus touch
     * it here.
     */
    public enum PAGE {
        CAMERALIST, GROUPLIST
    }

    /**
     * The single AppDataInfo row whose fileName is "soildCameraList". Its cameraWithTuyaList sets
     * the display order of the camera list.
     */
    private AppDataInfo appDataInfo;
    /**
     * A live RealmList taken from appDataInfo. It is the same list that moveCameraList,
     * addCameraDataIntoRealm and deleteCameraInfoFromRealm change, so the view sees their edits
     * without reloading.
     */
    private RealmList<CameraWithTuyaInfo> cameraWithTuyaInfos;
    /**
     * Live results over every stored CameraInfo. They supply the ids for the all-camera status
     * request and back the lookups by camId.
     */
    private RealmResults<CameraInfo> cameraInfos;
    /**
     * Groups sorted by indexPosition ascending. initGroups assigns it, and it can replace the
     * instance.
     */
    private RealmResults<CameraGroupInfo> groupList;
    /**
     * Groups ticked in delete mode. It is an unmanaged list of managed objects that doRemoveGroups
     * empties after deleting them.
     */
    private RealmList<CameraGroupInfo> waitDeleteGroups = new RealmList<>();
    /**
     * Opened in init on the constructing thread and closed in onCleared. Realm objects are bound
     * to the thread of their instance, so every method that uses mRealm or the live fields above
     * must run on that thread.
     */
    private Realm mRealm;
    /**
     * Each SingleLiveEvent is a one-shot signal to the view. The one background path, in
     * updateCameraData, posts to the main looper before calling setValue.
     */
    private SingleLiveEvent<Void> refreshCameraListEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> refreshCameraGroupEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> resetNotifyEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraWithTuyaInfo> deleteCameraWithTuyaEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraWithTuyaInfo> gotoCameraWithTuyaMainPageEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraWithTuyaInfo> gotoWithTuyaPlayLiveVideoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> deleteCameraEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> gotoCameraMainPageEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> gotoPlayLiveVideoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<String> inputAdminInfoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> live4ChEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> renameGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> selectCameraToGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraGroupInfo> removeCameraFromGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<CameraInfo> showAdminDialogEvent = new SingleLiveEvent<>();
    /**
     * Pause flag for status polling. While it is true, the poll runnable only re-arms itself, and
     * the filters in the status and information requests drop their item. changeCameraPushStatus
     * and swipeToRefreshCameraList set it.
     */
    private ObservableBoolean stopRefreshCameraStatus = new ObservableBoolean(false);
    /**
     * Starts at -1. init then sets it once to the size of the ordered list, and nothing else here
     * updates it.
     */
    private ObservableField<Integer> cameraCounts = new ObservableField<>(-1);
    private ObservableField<PAGE> selectPageStatus = new ObservableField<>();
    private ObservableBoolean isDeleteMode = new ObservableBoolean(false);
    /**
     * refreshHandler debounces redraws and handler runs the poll runnable. Both are created only
     * in startAutoRefreshCameraStatus, so isReceived, updateCameraData and the request completion
     * handlers that use them need that method to have run first.
     */
    private Handler refreshHandler, handler;
    /**
     * Created in init and closed in onCleared. Each request below opens its own DatagramSocket.
     */
    private DatagramSocket socket;
    /**
     * Receive timeout in seconds for the push on/off reply; 10 becomes setSoTimeout(10000).
     */
    private final int timeOutSec = 10;
    /**
     * One poll step. The completion of each status request reposts it 20000 ms later.
     */
    private Runnable runnable;
    /**
     * Collects every Rx subscription so onCleared can dispose them before mRealm is closed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SingleLiveEvent<CameraIntegrationInfo> deleteIntegrationInfoEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> refreshMainGroupEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> showPushErrorEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> PushToastEvent = new SingleLiveEvent<>();
    // The camera of the last push on/off request; a failed request is queued for resending by id.
    private String currentSetPushCamID;
    /**
     * Shared singleton. startAutoRefreshCameraStatus starts it and registers this instance, and
     * onCleared stops it. Its isRunning also gates the push worker thread and updateCameraData.
     */
    private SVCameraOnlineStatusListener SVCameralistener = SVCameraOnlineStatusListener.instance();
    /**
     * Integration entries sorted by indexPosition ascending. refreshIntegrationPosition renumbers
     * them 0..n-1 after each structural change.
     */
    private RealmResults<CameraIntegrationInfo> integrationCameraList;
    /**
     * Camera ids waiting for doorbell push registration. updateCameraData adds to it on the
     * listener's delivery thread and the worker from createRegisterPushTask drains it, which is
     * why it is a concurrent deque. The same id can be queued several times, because each status
     * reply re-queues it while bit 2 of push_event is clear; the worker re-checks that bit before
     * sending.
     */
    private BlockingDeque<String> waitForRegistDoorbellPush = new LinkedBlockingDeque<>();

    public SingleLiveEvent<Void> getRefreshMainGroupEvent() {
        return refreshMainGroupEvent;
    }

    public void doRefreshMainGroupEvent() {
        refreshMainGroupEvent.call();
    }

    public SingleLiveEvent<Void> getShowPushErrorEvent() {
        return showPushErrorEvent;
    }

    public void doshowPushErrorEvent() {
        showPushErrorEvent.call();
    }

    public String getCurrentSetPushCamID() {
        return currentSetPushCamID;
    }

    public SingleLiveEvent<Boolean> getPushToastEvent() {
        return PushToastEvent;
    }

    /**
     * The order matters. Rx work is disposed first, so no subscriber can reach mRealm after it
     * closes. Stopping the listener also ends the push worker, whose loops poll isRunning. The
     * Realm is closed last, which invalidates every managed field.
     */
    @Override
    protected void onCleared() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
            if (disposables.size() > 0) {
                disposables.clear();
            }
        }

        SVCameralistener.unRegisterReceiveState(this);
        SVCameralistener.stopListener();
        SplashScreen.end_6039_thread = true;
        if (socket != null) {
            socket.close();
        }
        mRealm.close();
        super.onCleared();
    }


    public NewCameraListPageViewModel() {
        init();
    }

    /**
     * The Realm comes first, then the list holder row. initGroups must run before the pruning
     * block because that block reads groupList.
     */
    private void init() {
        mRealm = Realm.getDefaultInstance();
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // The holder row is found only by this fileName value, and later code expects exactly one
        // such row.
        appDataInfo = mRealm.where(AppDataInfo.class).equalTo("fileName", "soildCameraList")
                .findFirst();
        if (appDataInfo == null) {
            // First open of the camera list: create its (empty) ordered list holder.
            mRealm.executeTransaction(realm -> {
                AppDataInfo created = realm.createObject(AppDataInfo.class);
                created.realmSet$fileName("soildCameraList");
            });
            // The object created inside the lambda is not visible out here, so the holder is
            // queried again. After the commit the query always finds it.
            appDataInfo = mRealm.where(AppDataInfo.class).equalTo("fileName", "soildCameraList").findFirst();
        }
        cameraWithTuyaInfos = appDataInfo.realmGet$cameraWithTuyaList();
        cameraInfos = mRealm.where(CameraInfo.class).findAll();
        integrationCameraList = mRealm.where(CameraIntegrationInfo.class).findAll().sort("indexPosition", Sort.ASCENDING);
        initGroups();
        // SD and NAS statuses go back to -1 before anything reads them, so values from an earlier
        // run are not shown.
        clearCameraStatus();
        cameraCounts.set(cameraWithTuyaInfos.size());
        // Removes groups that no integration entry references, and only when at least one
        // integration entry exists. For example, with groups A, B and C and entries pointing at A
        // and C, only B is left in groupNameList and deleted. Deletion matches by name, so every
        // group carrying a left-over name goes.
        if (integrationCameraList.size() > 0) {
            ArrayList<String> groupNameList = new ArrayList<>();
            for(CameraGroupInfo cameraGroupInfo : groupList) {
                groupNameList.add(cameraGroupInfo.getName());
            }
            for(CameraIntegrationInfo cameraIntegrationInfo : integrationCameraList) {
                if(cameraIntegrationInfo.getCameraGroupInfo() != null) {
                    if(groupNameList.contains(cameraIntegrationInfo.getCameraGroupInfo().getName())) {
                        groupNameList.remove(cameraIntegrationInfo.getCameraGroupInfo().getName());
                    }
                }
            }
            mRealm.executeTransaction(realm -> {
                for(String groupName : groupNameList) {
                    RealmResults<CameraGroupInfo> deleteGroup = groupList.where().equalTo("name", groupName)
                            .findAll();
                    deleteGroup.deleteAllFromRealm();
                }
            });
        }
    }

    /**
     * Must be called before anything relies on handler or refreshHandler. Calling it again builds
     * new handlers and a new runnable, and starts another push worker thread.
     */
    public void startAutoRefreshCameraStatus() {
        refreshHandler = new Handler(Looper.getMainLooper());
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                // When polling is not paused it sends a request. Its completion reposts this
                // runnable after 20 s, so the 20 s cycle is driven by request completions, not by
                // this block.
                if(!stopRefreshCameraStatus.get()) {
                    sendCheckAllCamIDsOnlineStatusRequst();
                }
                else {
                    // Clears anything already queued, so at most one pending poll exists while
                    // paused. The flag is checked again every 20 s.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this, 20000);
                }
            }
        };

        // createRegisterPushTask comes after startListener because its thread loops only while the
        // listener reports running; otherwise the thread would exit at once.
        SVCameralistener.startListener();
        SVCameralistener.registerReceiveState(this);
        createRegisterPushTask();

        // The first poll runs as soon as the main looper picks it up; later ones wait 20 s.
        handler.post(runnable);
    }

    @Override
    public void isReceived(byte[] receiveData)
    {

        // Frames of 6 bytes or fewer are ignored, because byte index 5 carries the message type.
        if (6 < receiveData.length) {
            CamIDOnlineStatusData onlineStatusData = new CamIDOnlineStatusData();
            // Converts the signed byte to 0..255 so the hex comparisons work. For example, byte
            // -20 becomes 236.
            int msg_type = Utility.toUnsigned(receiveData[5]);
            Log.d(TAG, String.format("6039 rx msg_type = 0x%x", msg_type));
            // Only types 0x14 and 0x17 are parsed. A negative Parse result drops the frame without
            // a log entry.
            if (msg_type == 0x14 || msg_type == 0x17) {
                try {
                    int rval = onlineStatusData.Parse(receiveData);
                    if (rval >= 0) {
                        // Runs on whichever thread the listener delivers on. updateCameraData
                        // opens its own Realm for that reason.
                        int rv = updateCameraData(onlineStatusData);
                        if (rv < 0)
                            Log.e(TAG, "updateCameraData failed, rv = " + rv);
                        else
                            Log.d(TAG, "updateCamera success, CamID=" + onlineStatusData.camID + ", online=" + onlineStatusData.cam_color);
                    }
                } catch (Exception ex_cir) {
                    Log.e(TAG, "CamIDOnlineStatusData Parse failed", ex_cir);

                    // On a parse failure the list is redrawn from stored data at once, without the
                    // 200 ms debounce. Pending redraws are cancelled first so only one runs.
                    refreshHandler.removeCallbacksAndMessages(null);
                    refreshHandler.post(() -> {
                        doRefreshCameraListEvent();
                        doRefreshGroupListEvent();
                    });
                }
            }
            else
            {
                Log.d(TAG, String.format("not handling msg_type = 0x%x", msg_type));
            }
        }
    }

    /**
     * Only CYDENEX entries that have a CameraInfo are reset. -1 marks SD and NAS status as
     * unknown until updateRecordingStatus writes 0 or 1.
     */
    private void clearCameraStatus() {
        mRealm.executeTransaction(realm -> {
            for(CameraWithTuyaInfo cameraWithTuyaInfo : cameraWithTuyaInfos) {
                if(cameraWithTuyaInfo.getType() == CameraWithTuyaInfoType.CYDENEX) {
                    CameraInfo cameraInfo = cameraWithTuyaInfo.getCameraInfo();
                    if(null != cameraInfo) {
                        cameraInfo.setSdCardStatus(-1);
                        cameraInfo.setNasStatus(-1);
                    }
                }
            }
        });
    }

    public SingleLiveEvent<CameraInfo> getDeleteCameraEvent() {
        return deleteCameraEvent;
    }

    public SingleLiveEvent<CameraInfo> getGotoCameraMainPageEvent() {
        return gotoCameraMainPageEvent;
    }

    public void setShowAdminDialogEvent(CameraInfo cameraInfo) {
        showAdminDialogEvent.setValue(cameraInfo);
    }

    public SingleLiveEvent<CameraWithTuyaInfo> getDeleteCameraWithTuyaEvent() {
        return deleteCameraWithTuyaEvent;
    }

    /**
     * Fires both the wrapper event and the plain CameraInfo event, so observers of either react.
     * The second carries whatever getCameraInfo returns, which clearCameraStatus shows can be
     * null.
     */
    public void setDeleteCameraWithTuyaEvent(CameraWithTuyaInfo cameraWithTuyaInfo) {
        deleteCameraWithTuyaEvent.setValue(cameraWithTuyaInfo);
        deleteCameraEvent.setValue(cameraWithTuyaInfo.getCameraInfo());
    }

    public SingleLiveEvent<CameraWithTuyaInfo> getGotoCameraWithTuyaMainPageEvent() {
        return gotoCameraWithTuyaMainPageEvent;
    }

    /**
     * Same pairing as setDeleteCameraWithTuyaEvent: the wrapper event first, then the inner
     * CameraInfo event.
     */
    public void setGotoCameraWithTuyaMainPageEvent(CameraWithTuyaInfo cameraWithTuyaInfo) {
        gotoCameraWithTuyaMainPageEvent.setValue(cameraWithTuyaInfo);
        gotoCameraMainPageEvent.setValue(cameraWithTuyaInfo.getCameraInfo());
    }

    public SingleLiveEvent<CameraWithTuyaInfo> getGotoWithTuyaPlayLiveVideoEvent() {
        return gotoWithTuyaPlayLiveVideoEvent;
    }

    /**
     * Same pairing, for starting live video.
     */
    public void setGotoWithTuyaPlayLiveVideoEvent(CameraWithTuyaInfo cameraWithTuyaInfo) {
        gotoWithTuyaPlayLiveVideoEvent.setValue(cameraWithTuyaInfo);
        gotoPlayLiveVideoEvent.setValue(cameraWithTuyaInfo.getCameraInfo());
    }

    public void setGotoPlayLiveVideoEvent(CameraInfo cameraInfo) {
        gotoPlayLiveVideoEvent.setValue(cameraInfo);
    }

    public void setGoToCameraMainPage(CameraInfo cameraInfo) {
        gotoCameraMainPageEvent.setValue(cameraInfo);
    }

    public void setDeleteCameraEvent(CameraInfo cameraInfo) {
        deleteCameraEvent.setValue(cameraInfo);
    }

    /**
     * Read by the poll runnable and by the request filters. Setting it to false does not send
     * anything on its own; the next poll, up to 20 s later, does.
     */
    public void setStopRefreshCameraStatus(boolean isStop) {
        stopRefreshCameraStatus.set(isStop);
    }

    public void setSelectPageStatus(PAGE page) {
        selectPageStatus.set(page);
    }

    public ObservableField<PAGE> getSelectPageStatus() {
        return selectPageStatus;
    }

    public ObservableBoolean getIsDeleteMode() {
        return isDeleteMode;
    }

    public ObservableBoolean getStopRefreshCameraStatus() {
        return stopRefreshCameraStatus;
    }

    public SingleLiveEvent<CameraInfo> getShowAdminDialogEvent() {
        return showAdminDialogEvent;
    }

    public SingleLiveEvent<CameraInfo> getGotoPlayLiveVideoEvent() {
        return gotoPlayLiveVideoEvent;
    }

    public SingleLiveEvent<Void> getRefreshCameraListEvent() {
        return refreshCameraListEvent;
    }

    public SingleLiveEvent<Void> getRefreshCameraGroupEvent() {
        return refreshCameraGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getRenameGroupEvent() {
        return renameGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getSelectCameraToGroupEvent() {
        return selectCameraToGroupEvent;
    }

    public SingleLiveEvent<CameraGroupInfo> getRemoveCameraFromGroupEvent() {
        return removeCameraFromGroupEvent;
    }

    public void setLive4ChEvent(CameraGroupInfo cameraGroupInfo) {
        this.live4ChEvent.setValue(cameraGroupInfo);
    }

    public SingleLiveEvent<CameraGroupInfo> getLive4ChEvent() {
        return live4ChEvent;
    }

    public void doRefreshCameraListEvent() {
        refreshCameraListEvent.call();
    }

    public void doRefreshGroupListEvent() {
        refreshCameraGroupEvent.call();
    }

    public void doResetNotifyEvent() {
        resetNotifyEvent.call();
    }

    public SingleLiveEvent<String> getInputAdminInfoEvent() {
        return inputAdminInfoEvent;
    }

    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfos() {
        return cameraWithTuyaInfos;
    }

    public RealmResults<CameraInfo> getCameraInfos() {
        return cameraInfos;
    }

    public RealmResults<CameraGroupInfo> getGroupList() {
        return groupList;
    }

    public RealmList<CameraGroupInfo> getWaitDeleteGroups() {
        return waitDeleteGroups;
    }

    /**
     * Remove then insert within one transaction. For [A,B,C,D] moved from 0 to 2: after the remove
     * it is [B,C,A]… precisely, [B,C,D], then the insert at 2 gives [B,C,A,D]. Both positions must
     * be inside the list; an out-of-range index throws, and executeTransaction cancels the write.
     */
    public void moveCameraList(int moveFromPosition, int moveToPosition) {
        mRealm.executeTransaction(realm -> {
            RealmList<CameraWithTuyaInfo> cameraWithTuyaInfoRealmList = appDataInfo.realmGet$cameraWithTuyaList();
            CameraWithTuyaInfo moveCameraWithTuyaInfo = cameraWithTuyaInfoRealmList.remove(moveFromPosition);
            cameraWithTuyaInfoRealmList.add(moveToPosition, moveCameraWithTuyaInfo);
        });
    }

    /**
     * Rebuilds the whole order from ids and numbers it from 1. For ids [10,20,30] moved from 0 to
     * 2: the others are [20,30], inserting 10 at 2 gives [20,30,10], and they get positions 1, 2
     * and 3. The writes look groups up by cameraGroupId, so they do not depend on groupList
     * re-sorting as positions change.
     */
    public void moveGroupItem(int moveFromPosition, int moveToPosition) {
        mRealm.executeTransaction(realm -> {
            int moveGroupId = groupList.get(moveFromPosition).getCameraGroupId();
            ArrayList<Integer> groupIdList = new ArrayList<>();
            for(CameraGroupInfo cameraGroupInfo : groupList) {
                if(cameraGroupInfo.getCameraGroupId() != moveGroupId) {
                    groupIdList.add(cameraGroupInfo.getCameraGroupId());
                }
            }
            groupIdList.add(moveToPosition, moveGroupId);
            int indexPosition = 1;
            for (int groupId : groupIdList) {
                CameraGroupInfo cameraGroupInfo = groupList.where().equalTo("cameraGroupId", groupId)
                        .findFirst();
                cameraGroupInfo.setIndexPosition(indexPosition);
                indexPosition ++;
            }
        });
    }

    /**
     * Does nothing when a CameraInfo with this camId already exists, so adding twice neither
     * duplicates the row nor its list entry. The primary-key createObject is reached only after
     * that check.
     */
    public void addCameraDataIntoRealm(CameraData cameraData) {
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo = realm.where(CameraInfo.class)
                    .equalTo("camId", cameraData.camId).findFirst();
            // Read before the add, so a new camera gets the 0-based index it will occupy at the
            // end of the ordered list.
            int position = appDataInfo.realmGet$cameraWithTuyaList().size();
            if(cameraInfo == null) {
                cameraInfo = realm.createObject(CameraInfo.class, cameraData.camId);
                cameraInfo.setHomeId(cameraData.homeId);
                cameraInfo.setName(cameraData.name);
                cameraInfo.setPassword(cameraData.password);
                cameraInfo.setStreamingType(cameraData.streamingType);
                cameraInfo.setUpdateIcon(cameraData.updateIcon);
                cameraInfo.setSave_admin(cameraData.save_admin);
                cameraInfo.setSave_account(cameraData.save_account);
                cameraInfo.setSave_password(cameraData.save_password);
                cameraInfo.setPath(cameraData.path);
                cameraInfo.setRegisterId(cameraData.registerId);
                cameraInfo.setPush_event(cameraData.push_event);
                cameraInfo.setSupport_sdCard(cameraData.support_sdCard);
                cameraInfo.setSupport_speaker(cameraData.support_speaker);
                cameraInfo.setSpeaker_volume(cameraData.speaker_volume);
                cameraInfo.setFunction_bits(cameraData.function_bits);
                cameraInfo.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
                cameraInfo.setMute_status(cameraData.mute_status);
                cameraInfo.setLive_on_off_status(cameraData.live_on_off_status);
                cameraInfo.setModel_id(cameraData.model_id);
                cameraInfo.setIs_use_gallery(cameraData.is_use_gallery);
                cameraInfo.setHome_alarm_status(cameraData.home_alarm_status);
                cameraInfo.setClientModelID(cameraData.clientModelID);
                // If setting houseModeType throws a RuntimeException, 0 is stored instead so the
                // rest of the new row is still written.
                try{
                    cameraInfo.setHouseModeType(cameraData.houseModeType);
                } catch (RuntimeException e) {
                    cameraInfo.setHouseModeType(0);
                }
                // Schedule v2 support is set when function_bits[2] equals 0x37, 0x06 or 0x07
                // exactly. function_bits needs at least three bytes here, or the index throws and
                // the transaction is cancelled.
                byte schedule = (byte) 0x37;
                if(schedule == cameraInfo.getFunction_bits()[2] ||
                        (byte) 0x06 == cameraInfo.getFunction_bits()[2] ||
                        (byte) 0x07 == cameraInfo.getFunction_bits()[2]) {
                    cameraInfo.setSupport_schedule_v2(1);
                }
                // All four low bits of byte 0 must be set. For example, 0x3F & 0x0F gives 0x0F and
                // qualifies, while 0x37 gives 0x07 and does not.
                if((byte) 0x0F == (cameraInfo.getFunction_bits()[0] & ((byte) 0x0F))) {
                    cameraInfo.setSupport_sd_card_delete(1);
                }
                // Z-Wave support is derived only when the static NewHomeListPage.support_Zwave
                // flag is on, from bit 0x08 of byte 1.
                if (NewHomeListPage.support_Zwave)
                {
                    if ((byte) 0x08 == (cameraInfo.getFunction_bits()[1] & ((byte) 0x08))) {
                        cameraInfo.setSupport_zwave(1);
                    }
                }
                cameraInfo.setIndexPosition(position);

                // The new wrapper is appended, so it lands at the position read above.
                appDataInfo.realmGet$cameraWithTuyaList().add(new CameraWithTuyaInfo(cameraInfo));
            }
        });
    }

    /**
     * The list is copied first because deleteFromRealm removes the entry from the RealmList being
     * walked. Only the first match is removed. If nothing matches, infoType stays CYDENEX, so a
     * stored CameraInfo with this id is still deleted.
     */
    public void deleteCameraInfoFromRealm(String camId) {
        mRealm.executeTransaction(realm -> {
            CameraWithTuyaInfoType infoType = CameraWithTuyaInfoType.CYDENEX;
            ArrayList<CameraWithTuyaInfo> cameraWithTuyaInfos = new ArrayList<>(appDataInfo.realmGet$cameraWithTuyaList());
            for(CameraWithTuyaInfo cameraWithTuyaInfo: cameraWithTuyaInfos) {
                if(cameraWithTuyaInfo.getCamId().equals(camId)) {
                    infoType = cameraWithTuyaInfo.getType();
                    cameraWithTuyaInfo.deleteFromRealm();
                    break;
                }
            }
            if(infoType == CameraWithTuyaInfoType.CYDENEX) {
                realm.where(CameraInfo.class)
                        .equalTo("camId", camId).findAll().deleteAllFromRealm();
            }
        });
        // Fired after the transaction commits, so the redraw sees the deletion.
        doRefreshCameraListEvent();
    }

    /**
     * Overwrites the stored row with every field of cameraData, and does nothing if the camId is
     * unknown. Unlike addCameraDataIntoRealm it copies the support flags from cameraData instead
     * of deriving them from function_bits. push_event, indexPosition and the SD/NAS statuses keep
     * their stored values.
     */
    public void updateCameraInfo(CameraData cameraData) {
        Log.d(TAG, "updateCameraInfo ");
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo = realm.where(CameraInfo.class)
                    .equalTo("camId", cameraData.camId).findFirst();
            if(cameraInfo == null) {
                return;
            }
            cameraInfo.setHomeId(cameraData.homeId);
            cameraInfo.setName(cameraData.name);
            cameraInfo.setPassword(cameraData.password);
            cameraInfo.setStreamingType(cameraData.streamingType);
            cameraInfo.setUpdateIcon(cameraData.updateIcon);
            cameraInfo.setSave_admin(cameraData.save_admin);
            cameraInfo.setSave_account(cameraData.save_account);
            cameraInfo.setSave_password(cameraData.save_password);
            cameraInfo.setPath(cameraData.path);
            cameraInfo.setRegisterId(cameraData.registerId);
            cameraInfo.setSupport_sdCard(cameraData.support_sdCard);
            cameraInfo.setSupport_speaker(cameraData.support_speaker);
            cameraInfo.setSpeaker_volume(cameraData.speaker_volume);
            cameraInfo.setFunction_bits(cameraData.function_bits);
            cameraInfo.setTemperature_scale_is_Celsius(cameraData.temperature_scale_is_Celsius);
            cameraInfo.setMute_status(cameraData.mute_status);
            cameraInfo.setLive_on_off_status(cameraData.live_on_off_status);
            cameraInfo.setModel_id(cameraData.model_id);
            cameraInfo.setIs_use_gallery(cameraData.is_use_gallery);
            cameraInfo.setHome_alarm_status(cameraData.home_alarm_status);
            cameraInfo.setIsPrivacy(cameraData.isPrivacy);
            cameraInfo.setHouseModeType(cameraData.houseModeType);
            cameraInfo.setSupport_schedule_v2(cameraData.support_schedule_v2);
            cameraInfo.setSupport_sd_card_delete(cameraData.support_sd_card_delete);
            cameraInfo.setSupport_zwave(cameraData.support_zwave);
            cameraInfo.setSupport_night_mode(cameraData.support_night_mode);
            cameraInfo.setSupport_temperature(cameraData.support_temperature);
            cameraInfo.setUpdateIcon(cameraData.updateIcon);
            cameraInfo.setModel_id(cameraData.model_id);
            cameraInfo.setFunction_version(cameraData.function_version);
            cameraInfo.setFunction_usage(cameraData.function_usage);
            cameraInfo.setCamColor(cameraData.camColor);
            cameraInfo.setFirmware_version(cameraData.firmware_version);
            cameraInfo.setConfig_version(cameraData.config_version);
            cameraInfo.setClientModelID(cameraData.clientModelID);
            cameraInfo.setPush_resend_status(cameraData.push_resend_status);
            cameraInfo.setSupport_DropBox(cameraData.support_DropBox);
            cameraInfo.setAction_auto_upgrade(cameraData.action_auto_upgrade);
        });
    }

    /**
     * Toggles push: a home_alarm_status of 0 requests enable and any other value requests disable.
     * Polling is paused first, and setCameraPushStatus's error or completion handler lifts the
     * pause. The redraw here fires at once, before the reply arrives.
     */
    public void changeCameraPushStatus(final CameraInfo cameraInfo) {
        stopRefreshCameraStatus.set(true);
        if(cameraInfo.getHome_alarm_status() == 0) {
            setCameraPushStatus(cameraInfo, true);
        } else {
            setCameraPushStatus(cameraInfo, false);
        }
        doRefreshCameraListEvent();
    }

    /**
     * The lookup runs before the transaction, so an unknown camId opens no transaction at all.
     * Only the first match is updated.
     */
    public void updateCameraAdminPW(String camId, String adminAccount, String password) {
        RealmResults<CameraInfo> cameraInfoResult = cameraInfos.where()
                .equalTo("camId", camId).findAll();
        if(cameraInfoResult.size() > 0) {
            mRealm.executeTransaction(realm -> {
                CameraInfo cameraInfo = cameraInfoResult.first();
                cameraInfo.setSave_account(adminAccount);
                cameraInfo.setSave_password(password);
            });
        }
    }

    // Background worker that registers doorbell push for queued camera ids while the listener runs
    private void createRegisterPushTask()
    {
        // The outer loop checks the queue every second while the listener runs; the inner loop
        // drains it one id at a time.
        Thread queryThread = new Thread(()-> {
            while (SVCameraOnlineStatusListener.instance().isRunning()) {
                while (waitForRegistDoorbellPush.size() > 0) {
                    if (SVCameraOnlineStatusListener.instance().isRunning() == false)
                        break;

                    // Peeked rather than polled, so the id stays at the head during the attempt.
                    // It is removed afterwards whether registration succeeded, failed or was
                    // skipped.
                    String camId = waitForRegistDoorbellPush.peekFirst();
                    Log.d("PushTest", "createRegisterPushTask has camId to register doorbell push:" + camId);

                    // Each item gets its own Realm, because this thread cannot use mRealm. It is
                    // closed after any write below.
                    Realm realm = Realm.getDefaultInstance();
                    CameraInfo cameraInfo = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
                    if (null != cameraInfo) {
                        Log.d("PushTest", "createRegisterPushTask has found camId:" + camId + ", push event:" + cameraInfo.getPush_event());
                    }

                    // Skipped when bit 2 is already set. For example, push_event 5 (binary 101)
                    // has 5 & 2 equal to 0, so registration is sent with 5 | 2, which is 7.
                    if (null != cameraInfo && (2 != (cameraInfo.getPush_event() & 2))) {
                        try (DatagramSocket udpSocket = new DatagramSocket()) {
                            Log.d("PushTest", "createRegisterPushTask ready to register doorbell push:" + camId);
                            int new_push_event = 2 | cameraInfo.getPush_event();
                            byte[] packet_csd = CameraRequestDataFactory.setDoorbellPush(cameraInfo.getCamId(),
                                    cameraInfo.getName(), new_push_event);

                            byte[] packetReceiveBs = new byte[512];
                            // Waits up to 20 s for the reply. A timeout raises an IOException,
                            // which is caught below, so the id is dropped and the loop moves on.
                            udpSocket.setSoTimeout(1000 * 20);

                            DatagramPacket packetSend = new DatagramPacket(packet_csd, packet_csd.length,
                                    InetAddress.getLocalHost(), 6037);
                            udpSocket.send(packetSend);
                            Log.d("PushTest", "createRegisterPushTask has send data to register doorbell push:" + camId);

                            DatagramPacket packetReceive = new DatagramPacket(packetReceiveBs, packetReceiveBs.length);
                            udpSocket.receive(packetReceive);

                            Log.d("PushTest", "createRegisterPushTask has receive data camId:" + camId);

                            CameraFailReasonParseData baseEntity = new CameraFailReasonParseData(packetReceiveBs);
                            // Only responseCode 0 records success. The bit is written through this
                            // thread's Realm, which owns cameraInfo.
                            if (baseEntity.responseCode == 0) {

                                realm.executeTransaction(realm1 -> {
                                    cameraInfo.setPush_event(cameraInfo.getPush_event() | 2);
                                    Log.d("PushTest", "createRegisterPushTask update push event camId:" + camId);
                                });
                            }
                            udpSocket.close();
                        } catch (SocketException e) {
                            e.printStackTrace();
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    realm.close();

                    waitForRegistDoorbellPush.pollFirst();

                    try {
                        // One second between queued items, so registrations go out at most once a
                        // second.
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        queryThread.start();
    }

    /**
     * Cancels the pending poll and sends a request immediately. The pause flag ends up false
     * whatever it was before, so this also lifts a pause set by an in-flight push request.
     */
    public void swipeToRefreshCameraList() {
        stopRefreshCameraStatus.set(true);
        if(null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        stopRefreshCameraStatus.set(false);
        sendCheckAllCamIDsOnlineStatusRequst();
    }

    /**
     * Returns -1 only when the listener has stopped. Otherwise it returns 0, including when the
     * camId is not stored. It opens and closes its own Realm because it runs on the listener's
     * delivery thread.
     */
    private int updateCameraData(CamIDOnlineStatusData onlineData)
    {
        if (!SVCameraOnlineStatusListener.instance().isRunning())
            return -1;

        String strCamId = onlineData.camID;
        int modelID = onlineData.Online_modelID;
        byte[] byFuncBits = onlineData.function_bits;
        int iFunctionVersion = onlineData.function_version;
        int iFunctionUsage = onlineData.function_usage;
        byte bCamColor = onlineData.cam_color;
        int nFirmwareVersion = onlineData.firmware_version;
        int nConfigVersion = onlineData.config_version;
        String sClientModelID = onlineData.clientModelID;

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(realm1 -> {
            RealmResults<CameraInfo> results = realm1.where(CameraInfo.class)
                    .equalTo("camId", strCamId).findAll();
            if (results.size() > 0) {
                CameraInfo cameraInfo = results.first();
                if(null != cameraInfo && cameraInfo.isValid()) {
                    // cam_color is always stored. Everything inside the next block needs it above
                    // 0; since it is a signed byte, only 1..127 qualify and values of 0x80 and
                    // above count as not above 0.
                    cameraInfo.setCamColor(bCamColor);
                    if(bCamColor > 0) {
                        // A stored model id is kept once it is positive, so only the first report
                        // fills it in. It also sets streamingType 1 when CameraUtils classes that
                        // model as NORMAL.
                        if (cameraInfo.getModel_id() <= 0)
                        {
                            cameraInfo.setModel_id(modelID);
                            if (CameraUtils.getStreamType(modelID) == CameraUtils.streamType.NORMAL) {
                                cameraInfo.setStreamingType(1);
                            }
                        }
                        // A reply without function bits keeps the stored ones.
                        if(null != byFuncBits) {
                            cameraInfo.setFunction_bits(byFuncBits);
                        }
                        cameraInfo.setFirmware_version(nFirmwareVersion);
                        cameraInfo.setFunction_usage(iFunctionUsage);
                        cameraInfo.setFunction_version(iFunctionVersion);
                        cameraInfo.setConfig_version(nConfigVersion);
                        cameraInfo.setClientModelID(sClientModelID);
                        // Support flags are recomputed only when byte 0 is non-zero. Unlike
                        // addCameraDataIntoRealm, a cleared bit writes -1, and schedule v2 comes
                        // from bit index 2 as returned by Utility.byteToBit rather than from
                        // whole-byte matches.
                        if(cameraInfo.getFunction_bits()[0] != (byte) 0x00) {
                            if(0x08 == (cameraInfo.getFunction_bits()[1] & ((byte) 0x08))) {
                                cameraInfo.setSupport_zwave(1);
                            } else {
                                cameraInfo.setSupport_zwave(-1);
                            }
                            if(Utility.byteToBit(cameraInfo.getFunction_bits()[2]).get(2)) {
                                cameraInfo.setSupport_schedule_v2(1);
                            } else {
                                cameraInfo.setSupport_schedule_v2(-1);
                            }
                        }
                        if(CameraUtils.isSupportDoorBell(modelID))
                        {
                            if(cameraInfo.getSave_account() == null ||
                                    cameraInfo.getSave_password() == null) {
                                // The event is posted to the main looper, since this code runs on
                                // whichever thread delivered the datagram.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    inputAdminInfoEvent.setValue(strCamId);
                                });
                            }
                        }
                    }

                    // Uses the stored model id, which may have just been filled in, and runs
                    // whether or not the camera reported above 0. It queues the id on each reply
                    // until registration sets bit 2.
                    if (CameraUtils.isSupportDoorBell(cameraInfo.getModel_id()) &&
                            2 != (cameraInfo.getPush_event() & 2))
                    {
                        waitForRegistDoorbellPush.add(cameraInfo.getCamId());
                    }
                }
            }
        });

        realm.close();

        // Debounces redraws. Each reply cancels the pending redraw and schedules another 200 ms
        // out, so replies at 0, 50 and 120 ms give a single redraw at about 320 ms.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(() -> {
            doRefreshCameraListEvent();
            doRefreshGroupListEvent();
        }, 200);

        return 0;
    }

    /**
     * receive() waits up to timeOutSec seconds for a reply, and a timeout ends in the error
     * handler. Only a reply with responseCode 0 counts as success. Observable.just completes after
     * its single value, so the completion handler clears the pause flag and refreshes the list on
     * every non-error path.
     */
    public void setCameraPushStatus(final CameraInfo cameraInfo, final boolean isEnable) {
        // Set before the request starts, so observers can read which camera the pending push
        // change belongs to.
        currentSetPushCamID = cameraInfo.getCamId();
        disposables.add(Observable.just(cameraInfo)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(CameraInfo::getCamId)
                .observeOn(Schedulers.io())
                .map(camId -> {
                    DatagramSocket udpSocket = new DatagramSocket();
                    udpSocket.setSoTimeout(timeOutSec * 1000);
                    byte[] data = CameraRequestDataFactory.setCameraPush(camId, isEnable);
                    DatagramPacket dp = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                    udpSocket.send(dp);
                    byte[] message = new byte[2048];
                    try {
                        DatagramPacket responsePacket = new DatagramPacket(message, message.length);
                        udpSocket.receive(responsePacket);
                        CameraFailReasonParseData cameraFailReasonParseData = new CameraFailReasonParseData(message);
                        if(cameraFailReasonParseData.responseCode == 0) {
                            return true;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    } finally {
                        udpSocket.close();
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.i("PushTest", "setCameraPushStatus: pass:" + String.valueOf(result));
                    if(result) {
                        // The write happens back on the main thread through mRealm, which owns
                        // cameraInfo. The toast event carries the new state: true after enabling,
                        // false after disabling.
                        mRealm.executeTransaction(realm -> {
                            if(isEnable) {
                                cameraInfo.setHome_alarm_status(1);
                                PushToastEvent.setValue(true);
                            } else {
                                cameraInfo.setHome_alarm_status(0);
                                PushToastEvent.setValue(false);
                            }
                        });
                    } else {
                        // Reached when the reply's responseCode is not 0.
                        doshowPushErrorEvent();
                    }
                }, throwable -> {
                    stopRefreshCameraStatus.set(false);
                    doRefreshCameraListEvent();
                }, () -> {
                    stopRefreshCameraStatus.set(false);
                    doRefreshCameraListEvent();
                }));
    }

    /**
     * Fire and forget: the socket closes right after sending, so no reply is read here. It does
     * not touch the poll schedule.
     */
    public void sendCheckSingleCamIDsOnlineStatusRequest(String camId) {
        disposables.add(Observable.create(emitter -> {
            DatagramSocket udpSocket = new DatagramSocket();
            byte[] packet_csd = CameraRequestDataFactory.getSingleCameraOnlineStatus(camId);
            DatagramPacket packetSend = new DatagramPacket(packet_csd, packet_csd.length, InetAddress.getLocalHost(), 6037);
            udpSocket.send(packetSend);
            udpSocket.close();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {},
                        throwable -> {
                            Log.e(TAG, "tlv error:"+ throwable.toString());
                        },
                        () -> {
                            Log.i(TAG, "sendCheckSingleCamIDsOnlineStatusRequest complete");
                        }));
    }

    /**
     * With invalid or empty results nothing is sent and nothing reposts the runnable, so polling
     * stops until this method is called again.
     */
    public void sendCheckAllCamIDsOnlineStatusRequst() {
        if(cameraInfos.isValid()) {
            if(cameraInfos.size() > 0) {
                disposables.add(Observable.just(cameraInfos)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .filter(allCamera -> allCamera.size() > 0 && !stopRefreshCameraStatus.get())
                        .map(allCamera -> {
                            ArrayList<String> ids = new ArrayList<>();
                            for(CameraInfo cameraInfo: allCamera) {
                                ids.add(cameraInfo.getCamId());
                            }
                            return ids;
                        })
                        .observeOn(Schedulers.io())
                        .map(ids -> {
                            DatagramSocket udpSocket = new DatagramSocket();
                            byte[] packet_csd = CameraRequestDataFactory.getCameraIDOnlineStatus(ids);
                            DatagramPacket packetSend = new DatagramPacket(packet_csd, packet_csd.length,
                                    InetAddress.getLocalHost(), 6037);
                            udpSocket.send(packetSend);
                            udpSocket.close();
                            return 1;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                                },
                                throwable -> {
                                    Log.e(TAG, "tlv error:" + throwable.toString());
                                },
                                () -> {
                                    // Replaces any queued poll, so only one is pending, 20 s after
                                    // this request completed.
                                    handler.removeCallbacksAndMessages(null);
                                    handler.postDelayed(runnable, 20000);
                                    Log.d(TAG, "is PCI Check Camera Information complete");
                                }));
            }
        }
    }

    /**
     * Queries each camera that has a non-empty id and a cam_color above 0, one datagram and one
     * reply each, with a 5 s timeout. A failed query is caught and still emits a VideoSettingsData
     * that carries only the camId it was given plus whatever it holds unparsed.
     */
    public void sendCheckCameraInfomation() {
        if(cameraInfos.isValid()) {
            if(cameraInfos.size() > 0) {
                disposables.add(Observable.fromIterable(cameraInfos)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .filter(camera -> camera.getCamId().length() > 0 && !stopRefreshCameraStatus.get() && camera.getCamColor() > 0)
                        .map(CameraInfo::getCamId)
                        .observeOn(Schedulers.io())
                        .map(camId -> {
                            VideoSettingsData videoSettingsData = new VideoSettingsData();
                            try(DatagramSocket udpSocket = new DatagramSocket()) {
                                udpSocket.setSoTimeout(5000);
                                byte[] packet_csd = CameraRequestDataFactory.getCameraInfomation(camId);
                                DatagramPacket packetSend = new DatagramPacket(packet_csd, packet_csd.length,
                                        InetAddress.getLocalHost(), 6037);
                                udpSocket.send(packetSend);
                                byte[] packetReceiveBs = new byte[2048];
                                DatagramPacket packetReceive = new DatagramPacket(packetReceiveBs, packetReceiveBs.length);
                                udpSocket.receive(packetReceive);
                                videoSettingsData.Parse(packetReceiveBs);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoSettingsData.camId = camId;
                            return videoSettingsData;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                                    boolean sdResult = true;
                                    boolean nasResult = true;
                                    // SD recording values 0x00 and 0x02 map to false and any other
                                    // value to true; for NAS only 0x00 maps to false. For example,
                                    // sd_card_recording 0x01 stores SD status 1, and 0x02 stores
                                    // 0.
                                    if (data.sd_card_recording == 0x00 ||
                                            data.sd_card_recording == 0x02) {
                                        sdResult = false;
                                    }
                                    if (data.nas_recording == 0x00) {
                                        nasResult = false;
                                    }
                                    updateRecordingStatus(data.camId, sdResult, nasResult);
                                    // Same 200 ms debounce as updateCameraData, so replies from
                                    // many cameras redraw once.
                                    refreshHandler.removeCallbacksAndMessages(null);
                                    refreshHandler.postDelayed(() -> {
                                        doRefreshCameraListEvent();
                                        doRefreshGroupListEvent();
                                    }, 200);
                                    Log.e(TAG, "camId:" + data.camId + ",SDCard status:" + data.sd_card_recording + ",NAS:" + data.nas_recording);
                                },
                                throwable -> {
                                    Log.e(TAG, "tlv error:"+ throwable.toString());
                                },
                                () -> {
                                    // Like the status request, completion re-arms the poll
                                    // runnable 20 s later.
                                    handler.removeCallbacksAndMessages(null);
                                    handler.postDelayed(runnable, 20000);
                                    Log.d(TAG, "Check Camera Infomation complete");
                                }));
            }
        }
    }

    /**
     * Replaces the -1 written by clearCameraStatus with 1 or 0. An unknown or deleted camId writes
     * nothing.
     */
    private void updateRecordingStatus(String camId, boolean sdResult, boolean nasResult) {
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo = cameraInfos.where().equalTo("camId", camId)
                    .findFirst();
            if (null != cameraInfo && cameraInfo.isValid()) {
                if (sdResult) {
                    cameraInfo.setSdCardStatus(1);
                } else {
                    cameraInfo.setSdCardStatus(0);
                }
                if (nasResult) {
                    cameraInfo.setNasStatus(1);
                } else {
                    cameraInfo.setNasStatus(0);
                }
            }
        });
    }

    /**
     * Assigns a new groupList on every call, so holders of the previous results keep the old
     * object. Every group is marked closed.
     */
    public void initGroups() {
        groupList = mRealm.where(CameraGroupInfo.class).findAll()
                .sort("indexPosition", Sort.ASCENDING);
        mRealm.executeTransaction(realm -> {
            for(CameraGroupInfo cameraGroupInfo : groupList) {
                cameraGroupInfo.setGorupOpenStatus(false);
            }
        });
    }

    public void renameGroup(CameraGroupInfo groupItem) {
        renameGroupEvent.setValue(groupItem);
    }

    public void selectCameraToGroup(CameraGroupInfo groupItem) {
        selectCameraToGroupEvent.setValue(groupItem);
    }

    public void removeCameraFromGroup(CameraGroupInfo groupItem) {
        removeCameraFromGroupEvent.setValue(groupItem);
    }

    /**
     * Deletes by cameraGroupId rather than through the given objects. An id already gone matches
     * nothing, so duplicates in the list do no harm. The pending list is emptied after the
     * transaction.
     */
    public void doRemoveGroups(final RealmList<CameraGroupInfo> deleteGroups) {
        mRealm.executeTransaction(realm -> {
            for(CameraGroupInfo cameraGroupInfo : deleteGroups) {
                realm.where(CameraGroupInfo.class).equalTo("cameraGroupId", cameraGroupInfo.getCameraGroupId())
                        .findAll().deleteAllFromRealm();
            }
        });
        refreshCameraGroupEvent.call();
        waitDeleteGroups.clear();

    }

    /**
     * Checking the same group twice adds it twice, which doRemoveGroups tolerates. Unchecking
     * removes one matching entry.
     */
    public void selectGroupForDelete(CameraGroupInfo cameraGroupInfo, boolean isChecked) {
        if(isChecked) {
            waitDeleteGroups.add(cameraGroupInfo);
        } else {
            waitDeleteGroups.remove(cameraGroupInfo);
        }
    }

    /**
     * An empty group offers every camera. Otherwise each member id becomes a notEqualTo condition,
     * ANDed together, so for members [A,B] the query is camId != A and camId != B. The first
     * condition is built with the query, which is why the loop skips i == 0.
     */
    public RealmList<CameraInfo> getAvailableCameraList(final CameraGroupInfo cameraGroupInfo) {
        if(cameraGroupInfo.getCameraInfos().size() == 0) {
            RealmResults<CameraInfo> avalidList = mRealm.where(CameraInfo.class).findAll();
            RealmList<CameraInfo> avaliableCameras = new RealmList<>();
            avaliableCameras.addAll(avalidList);
            return avaliableCameras;
        }
        RealmList<CameraInfo> otherCameras = cameraGroupInfo.getCameraInfos();
        RealmQuery<CameraInfo> realmQuery = mRealm.where(CameraInfo.class)
                .notEqualTo("camId", otherCameras.get(0).getCamId());
        for(int i = 0; i < otherCameras.size(); i++) {
            if(i != 0) {
                realmQuery.notEqualTo("camId", otherCameras.get(i).getCamId());
            }
        }
        RealmList<CameraInfo> avalidList = new RealmList<>();
        avalidList.addAll(realmQuery.findAll());
        return avalidList;
    }

    /**
     * Positions index into the same available list the picker showed. It is computed once before
     * any add, so adding members does not shift the later positions.
     */
    public void setSelectedCameraToGroup(final CameraGroupInfo cameraGroupInfo,
                                         final ArrayList<Integer> selectedCameraPositions) {
        mRealm.executeTransaction(realm -> {
            RealmList<CameraInfo> availableCameras = getAvailableCameraList(cameraGroupInfo);
            for(int position : selectedCameraPositions) {
                CameraInfo cameraInfo = availableCameras.get(position);
                cameraGroupInfo.getCameraInfos().add(cameraInfo);
            }
            refreshCameraGroupEvent.call();
        });
    }

    /**
     * Expects ascending positions: each removal shifts later items left by one, hence the minus i.
     * For [A,B,C,D] with positions [1,3]: removing 1 leaves [A,C,D], and 3 - 1 = 2 then removes D.
     * The clamp to 0 only guards against negative results.
     */
    public void removeSelectedCameraFromGroup(final CameraGroupInfo cameraGroupInfo,
                                              final ArrayList<Integer> selectedCameraPositions) {
        mRealm.executeTransaction(realm -> {
            for(int i = 0; i < selectedCameraPositions.size(); i++) {
                int deletePosition = selectedCameraPositions.get(i) - i;
                if(deletePosition < 0) {
                    deletePosition = 0;
                }
                cameraGroupInfo.getCameraInfos().remove(deletePosition);
            }
            refreshCameraGroupEvent.call();
        });

    }

    /**
     * No duplicate check here; checkGroupNameSame is the separate lookup for that.
     */
    public void setGroupName(CameraGroupInfo cameraGroupInfo, String newName) {
        mRealm.executeTransaction(realm -> {
            cameraGroupInfo.setName(newName);
            refreshCameraGroupEvent.call();
        });
    }

    /**
     * Groups are numbered from 1, so a new group gets the current count plus one and sorts last.
     * The local groupList shadows the field.
     */
    public void createCameraGroup(final String groupName) {
        mRealm.executeTransaction(realm -> {
            RealmResults<CameraGroupInfo> groupList = realm.where(CameraGroupInfo.class).findAll()
                    .sort("indexPosition", Sort.ASCENDING);
            int newGroupIndexPosistion = groupList.size() + 1;
            CameraGroupInfo newCameraGroupInfo = realm.createObject(CameraGroupInfo.class);
            newCameraGroupInfo.setCameraGroupId(randomGroupId());
            newCameraGroupInfo.setName(groupName);
            newCameraGroupInfo.setIndexPosition(newGroupIndexPosistion);
        });
    }

    /**
     * Returns any int, negative ones included, from a new Random on each call.
     */
    private int randomGroupId() {
        Random random = new Random();
        return random.nextInt();
    }

    /**
     * At most one SelectCameraInfo row exists: all are deleted first. An unknown camId leaves
     * none.
     */
    public void selectCameraInfo(String camId) {
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectCameraInfo.class);
            CameraInfo cameraInfo = realm.where(CameraInfo.class)
                    .equalTo("camId", camId).findFirst();
            if(cameraInfo != null) {
                SelectCameraInfo selectCameraInfo = mRealm.createObject(SelectCameraInfo.class);
                selectCameraInfo.setCameraInfo(cameraInfo);
            }
        });
    }

    public void deselectCameraInfo() {
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectCameraInfo.class);
        });
    }

    /**
     * Same single-row rule as selectCameraInfo, except that a row is always created here.
     */
    public void selectCameraGroupInfo(CameraGroupInfo cameraGroupInfo) {
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectCameraGroupInfo.class);
            SelectCameraGroupInfo selectCameraGroupInfo = realm.createObject(SelectCameraGroupInfo.class);
            selectCameraGroupInfo.setSelectCameraGroupInfo(cameraGroupInfo);
        });
    }

    public void deselectCameraGroupInfo() {
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectCameraGroupInfo.class);
        });
    }

    /**
     * An exact, case-sensitive name match across all groups.
     */
    public boolean checkGroupNameSame(String name) {
        RealmResults<CameraGroupInfo> groupInfo = mRealm.where(CameraGroupInfo.class)
                .equalTo("name", name).findAll();
        return groupInfo.size() > 0;
    }

    /**
     * Flips the stored open flag; initGroups resets every group to closed.
     */
    public void changeGroupOpenStatus(CameraGroupInfo groupItem) {
        mRealm.executeTransaction(realm -> {
            groupItem.setGorupOpenStatus(!groupItem.getGorupOpenStatus());
        });
    }

    public RealmResults<CameraIntegrationInfo> getIntegrationCameraList() {
        return integrationCameraList;
    }

    /**
     * Same rebuild as moveGroupItem, but numbered from 0 to match refreshIntegrationPosition.
     */
    public void moveIntegrationCameraList(int moveFromPosition, int moveToPosition) {
        mRealm.executeTransaction(realm -> {
            int moveIntegrationInfoId = integrationCameraList.get(moveFromPosition).getId();
            ArrayList<Integer> integrationInfoIdList = new ArrayList<>();
            for(CameraIntegrationInfo cameraIntegrationInfo : integrationCameraList) {
                if(cameraIntegrationInfo.getId() != moveIntegrationInfoId) {
                    integrationInfoIdList.add(cameraIntegrationInfo.getId());
                }
            }
            integrationInfoIdList.add(moveToPosition, moveIntegrationInfoId);
            int indexPosition = 0;
            for (int integrationInfoId : integrationInfoIdList) {
                CameraIntegrationInfo cameraIntegrationInfo = integrationCameraList.where()
                        .equalTo("id", integrationInfoId)
                        .findFirst();
                cameraIntegrationInfo.setIndexPosition(indexPosition);
                indexPosition ++;
            }
        });
    }

    /**
     * Two transactions: createCameraGroup commits first, then the group is looked up by name. That
     * lookup takes the first match, so group names need to be unique for the new entry to point at
     * the new group.
     */
    public void createCameraGroupIntegration(final String groupName) {
        createCameraGroup(groupName);
        mRealm.executeTransaction(realm -> {
            CameraGroupInfo cameraGroupInfo = realm.where(CameraGroupInfo.class)
                    .equalTo("name", groupName).findFirst();
            // The entry starts at the current count, and refreshIntegrationPosition then renumbers
            // the whole list 0..n-1 in sorted order.
            CameraIntegrationInfo cameraIntegrationInfo = new CameraIntegrationInfo(cameraGroupInfo, integrationCameraList.size());
            realm.copyToRealm(cameraIntegrationInfo);
            refreshIntegrationPosition();
        });
        doRefreshCameraListEvent();
    }

    /**
     * The camera must already be stored, for example by addCameraDataIntoRealm. Otherwise the new
     * entry is built with a null CameraInfo.
     */
    public void addCameraDataIntoIntegrationRealm(CameraData cameraData) {
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo = realm.where(CameraInfo.class)
                    .equalTo("camId", cameraData.camId).findFirst();
            CameraIntegrationInfo cameraIntegrationInfo = new CameraIntegrationInfo(cameraInfo, integrationCameraList.size());
            realm.copyToRealm(cameraIntegrationInfo);
            refreshIntegrationPosition();
        });
        doRefreshCameraListEvent();
    }

    /**
     * Only top-level camera entries with a non-null cameraInfo, in indexPosition order. A camera
     * moved into a group loses its top-level entry, so it does not appear here. The type is
     * compared by the enum's string form.
     */
    public RealmList<CameraInfo> getIntegrationAvailableCameraList() {
        RealmList<CameraInfo> availableCameraList = new RealmList<>();
        RealmResults<CameraIntegrationInfo> integrationInfoAvailableCameras = mRealm.where(CameraIntegrationInfo.class)
                .equalTo("type", CameraInterationType.CAMERA.toString())
                .isNotNull("cameraInfo")
                .findAll().sort("indexPosition", Sort.ASCENDING);
        for(CameraIntegrationInfo cameraIntegrationInfo : integrationInfoAvailableCameras) {
            availableCameraList.add(cameraIntegrationInfo.getCameraInfo());
        }
        return availableCameraList;
    }

    /**
     * Positions are resolved against a list computed once, before any change. Each chosen camera
     * joins the group and its top-level entry is deleted, so it then appears only inside the
     * group.
     */
    public void setSelectedCameraToGroupAndIntegration(final CameraGroupInfo cameraGroupInfo,
                                                       final ArrayList<Integer> selectedCameraPositions) {
        mRealm.executeTransaction(realm -> {
            RealmList<CameraInfo> availableCameraList = getIntegrationAvailableCameraList();
            for(int position : selectedCameraPositions) {
                CameraInfo cameraInfo = availableCameraList.get(position);
                cameraGroupInfo.getCameraInfos().add(cameraInfo);
                integrationCameraList.where().isNotNull("cameraInfo")
                        .equalTo("cameraInfo.camId", availableCameraList.get(position).getCamId())
                        .findAll().deleteAllFromRealm();
            }
            refreshIntegrationPosition();
            doRefreshCameraListEvent();
        });
    }

    /**
     * Uses the same shifted-position rule as removeSelectedCameraFromGroup. Each removed camera
     * gets a new top-level entry, which is created before it leaves the group.
     */
    public void removeSelectedCameraFromGroupAndIntegration(final CameraGroupInfo cameraGroupInfo,
                                                            final ArrayList<Integer> selectedCameraPositions) {
        mRealm.executeTransaction(realm -> {
            for(int i = 0; i < selectedCameraPositions.size(); i++) {
                int deletePosition = selectedCameraPositions.get(i) - i;
                if(deletePosition < 0) {
                    deletePosition = 0;
                }
                CameraInfo cameraInfo = cameraGroupInfo.getCameraInfos().get(deletePosition);
                CameraIntegrationInfo cameraIntegrationInfo = new CameraIntegrationInfo(cameraInfo, integrationCameraList.size());
                realm.copyToRealm(cameraIntegrationInfo);
                cameraGroupInfo.getCameraInfos().remove(deletePosition);
            }
            refreshIntegrationPosition();
            doRefreshCameraListEvent();
        });
    }

    /**
     * Ignores null and already deleted entries, so the view never gets an invalid object.
     */
    public void setDeleteIntegrationEvent(CameraIntegrationInfo cameraIntegrationInfo) {
        if(cameraIntegrationInfo != null) {
            if(cameraIntegrationInfo.isValid()) {
                deleteIntegrationInfoEvent.setValue(cameraIntegrationInfo);
            }
        }
    }

    public SingleLiveEvent<CameraIntegrationInfo> getDeleteIntegrationEvent() {
        return deleteIntegrationInfoEvent;
    }

    public void deleteIntegrationInfoFromRealm(final CameraIntegrationInfo cameraIntegrationInfo) {   //刪除整合組件
        mRealm.executeTransaction(realm -> {
            if(cameraIntegrationInfo.getType() == CameraInterationType.CAMERA) {    //如果是CameraInfo
                realm.where(CameraInfo.class).equalTo("camId", cameraIntegrationInfo.getCameraInfo().getCamId())
                        .findAll().deleteAllFromRealm();    //刪除CameraInfo物件
                cameraIntegrationInfo.deleteFromRealm();    //刪除其整合物件
            } else {
                // New top-level entries are copied before the group is deleted, because the
                // group's camera list cannot be read once the group object is gone.
                for(CameraInfo cameraInfo : cameraIntegrationInfo.getCameraGroupInfo().getCameraInfos()) {  //將CameraInfo物件從CameraGroupInfo搬移至IntegrationInfo
                    CameraIntegrationInfo newCameraIntegrationInfo = new CameraIntegrationInfo(cameraInfo, integrationCameraList.size());
                    realm.copyToRealm(newCameraIntegrationInfo);
                }
                cameraIntegrationInfo.getCameraGroupInfo().deleteFromRealm();  //刪除CameraGroupInfo物件
                cameraIntegrationInfo.deleteFromRealm(); //刪除其整合物件
            }
            refreshIntegrationPosition();   //更換後重編index順位
        });
        doRefreshCameraListEvent();
    }

    /**
     * Writes, so it must run inside a transaction; every caller here calls it from within one. It
     * walks the live sorted results and assigns each entry its index, so entries sorted [p0, p2,
     * p2] become 0, 1, 2.
     */
    public void refreshIntegrationPosition() {  //重編index順位
        for(int i = 0; i < integrationCameraList.size(); i++) {
            integrationCameraList.get(i).setIndexPosition(i);
        }
    }

    /**
     * Returns null when no stored camera has this id.
     */
    public CameraInfo getCameraInfoByCamId(String camId) {
        return cameraInfos.where().equalTo("camId", camId).findFirst();
    }
}
