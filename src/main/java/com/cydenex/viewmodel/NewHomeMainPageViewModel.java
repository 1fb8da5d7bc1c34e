package com.cydenex.viewmodel;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.PageSetting;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.scene.SceneInfo;
import com.cydenex.viewmodel.models.scene.SelectedSceneInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The home's main page (gateway or camera home) and the pages opened from it: the selected home
 * and its cameras, the Z-Wave device, room, group and scene lists loaded from the gateway into
 * Realm, the counts shown on the four tab buttons, selections of a room, device or scene, push
 * settings and the house mode. Results reach the pages through single-shot events on the main
 * thread.
 */
public class NewHomeMainPageViewModel extends ViewModel {
    private static final String TAG = "NewHomeMainPageVM";
    private static final int ZWAVE_TIMEOUT_MS = 30000;
    private static final int SETTING_TIMEOUT_MS = 10000;

    public enum PageType {
        CAMERA, DEVICE, ROOM, SCENE
    }

    public SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Throwable> getZwaveInfoOnErrorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getZwaveInfoFailEvent = new SingleLiveEvent<>();
    /** Fires after a load that included the groups (the room page's group tab needs them). */
    public SingleLiveEvent<Void> getGroupFinishThanGotoHotkey = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showGetFail = new SingleLiveEvent<>();
    /** Fires once the thermostats' set points have been read after a load. */
    public SingleLiveEvent<Void> getSetpointFinishDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateFinish = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> notifySubCameraList = new SingleLiveEvent<>();
    /** Carries the id of a doorbell camera whose admin account is still unknown. */
    public SingleLiveEvent<String> inputAdminInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> setPushStatusEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setPushStatusFail = new SingleLiveEvent<>();
    /** Set by a sub-page that must survive the screen going off; read on resume. */
    public MutableLiveData<Boolean> notCloseFragment = new MutableLiveData<>(false);
    public ObservableField<String> camName = new ObservableField<>("");
    /** -1 until the gateway has reported its lists; the tab buttons show "?" then. */
    public ObservableField<Integer> deviceSize = new ObservableField<>(-1);
    public ObservableField<Integer> roomSize = new ObservableField<>(-1);
    public ObservableField<Integer> sceneSize = new ObservableField<>(-1);
    public ObservableArrayList<CameraData> subCameraArrayList = new ObservableArrayList<>();
    /** The page shows a sub-page over the whole screen. */
    public ObservableBoolean fullPage = new ObservableBoolean(false);

    private final SingleLiveEvent<PageType> changeToHalfEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<SetpointTempData> receviceSetpointValueEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> receviceSetpointValueStatusEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private final ZwaveInfoStore store = new ZwaveInfoStore();

    public NewHomeMainPageViewModel() {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null) {
            camName.set(home.getName());
            reloadSubCameraList();
        }
    }

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<PageType> getChangeToHalfEvent() {
        return changeToHalfEvent;
    }

    /** A sub-page asks the main page to shrink back to the half layout. */
    public void changeToHalfByPage(PageType page) {
        changeToHalfEvent.setValue(page);
    }

    public SingleLiveEvent<SetpointTempData> getReceviceSetpointValueEvent() {
        return receviceSetpointValueEvent;
    }

    public SingleLiveEvent<Boolean> getReceviceSetpointValueStatusEvent() {
        return receviceSetpointValueStatusEvent;
    }

    public void setFullPage(boolean isFullPage) {
        fullPage.set(isFullPage);
    }

    //region selected home

    /** The selected home (managed), or null when nothing is selected. */
    public CameraInfo getSelectedCameraInfo() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    public CameraInfo getSelectCameraInfoFromRealm() {
        return getSelectedCameraInfo();
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo home = getSelectedCameraInfo();
        return home == null ? null : CameraInfoConverter.convertToCameraData(home);
    }

    public CameraData getCameraDataFromRealm(String camId) {
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return info == null ? null : CameraInfoConverter.convertToCameraData(info);
    }

    public RealmList<CameraWithTuyaInfo> getCameraWithTuyaInfoList() {
        return getSelectedCameraInfo().realmGet$cameraWithTuyaInfoList();
    }

    /** The logged-in user's rights on the selected home (AuthorityUtils bits; -1 unknown). */
    public int getUserAuthority() {
        CameraInfo home = getSelectedCameraInfo();
        return home == null ? -1 : home.getCurrentAuthority();
    }

    public int getCurrentAuthority() {
        return getUserAuthority();
    }

    public int getCurrentHouseMode() {
        CameraInfo home = getSelectedCameraInfo();
        return home == null ? 0 : home.getHouseModeType();
    }

    private void write(String camId, java.util.function.Consumer<CameraInfo> change) {
        if (mRealm.isClosed()) {
            return;
        }
        mRealm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                change.accept(info);
            }
        });
    }

    public void updateVideoPasswordByCamId(String camId, String password) {
        write(camId, info -> info.setPassword(password));
    }

    public void updateAdminDataByCamId(String camId, String account, String password) {
        write(camId, info -> {
            info.setSave_account(account);
            info.setSave_password(password);
        });
    }

    public void updateSelectCameraInfo(String camId, String account, String password) {
        updateAdminDataByCamId(camId, account, password);
    }

    /** fwVer must be a decimal number; anything else leaves the stored version. */
    public void updateFwVer(String camId, String fwVer) {
        try {
            int version = Integer.parseInt(fwVer);
            write(camId, info -> info.setFirmware_version(version));
        } catch (NumberFormatException e) {
            Log.e(TAG, "updateFwVer: " + fwVer);
        }
    }

    /** The user declined the firmware reminder for this device. */
    public void disableFwRemind(String camId) {
        write(camId, info -> info.setIsNeedToFWUpgrade(0));
    }

    /** Stores a home or camera edited on another page; false when the id is not stored. */
    public boolean updateCameraInfo(CameraData data) {
        boolean updated = CameraInfoStore.update(mRealm, data);
        reloadSubCameraList();
        return updated;
    }

    public void updateAlarmStatus(int status) {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null) {
            write(home.getCamId(), info -> info.setHome_alarm_status(status));
        }
    }

    /** Records whether the scene action page was opened from a hotkey (true) or a scene. */
    public void setSceneThenPageSouse2Hotkey(boolean fromHotkey) {
        mRealm.executeTransaction(r -> {
            PageSetting setting = r.where(PageSetting.class).findFirst();
            if (setting == null) {
                setting = r.createObject(PageSetting.class);
            }
            setting.setSceneThenPageSouse(fromHotkey ? PageSetting.SceneThenPageSource.FROM_HOTKEY
                    : PageSetting.SceneThenPageSource.FROM_SCENE);
        });
    }
    //endregion

    //region cameras of the home

    private void reloadSubCameraList() {
        subCameraArrayList.clear();
        CameraInfo home = getSelectedCameraInfo();
        if (home != null) {
            for (CameraInfo info : CameraInfoStore.subCameras(mRealm, home.getCamId())) {
                subCameraArrayList.add(CameraInfoConverter.convertToCameraData(info));
            }
        }
    }

    /** Adds a camera to the selected home; false when its id is already stored. */
    public boolean addSubCameraInfoInRealm(CameraData data) {
        boolean added = CameraInfoStore.addSubCamera(mRealm, data);
        if (added) {
            reloadSubCameraList();
            // a doorbell is reached with its own admin account, which the user must enter
            if (CameraUtils.isSupportDoorBell(data.model_id) && (data.save_account == null || data.save_account.isEmpty())) {
                inputAdminInfoEvent.setValue(data.camId);
            }
        }
        return added;
    }

    public void updateCameraInfoForSubCamera(CameraData data) {
        CameraInfoStore.update(mRealm, data);
        reloadSubCameraList();
    }

    public void selectSubCameraInfo(String camId) {
        CameraInfoStore.selectSubCamera(mRealm, camId);
    }

    public void deselectSubCameraInfo() {
        CameraInfoStore.deselectSubCamera(mRealm);
    }

    public RealmResults<CameraInfo> getSubCamerasFromHome() {
        CameraInfo home = getSelectedCameraInfo();
        return CameraInfoStore.subCameras(mRealm, home == null ? null : home.getCamId());
    }

    public RealmResults<CameraInfo> getLiveVideoCameraInfoList() {
        return CameraInfoStore.videoCameras(mRealm, getSelectedCameraInfo());
    }

    public ArrayList<CameraData> getSubCameraListByHomeId(String homeId) {
        ArrayList<CameraData> list = new ArrayList<>();
        for (CameraInfo info : CameraInfoStore.subCameras(mRealm, homeId)) {
            list.add(CameraInfoConverter.convertToCameraData(info));
        }
        return list;
    }

    public boolean checkHasSubCamera() {
        return getSubCamerasFromHome().size() > 0;
    }

    /** True when the gateway has a camera chosen for its live button that is still stored. */
    public boolean hasDefaultCamera() {
        CameraInfo home = getSelectedCameraInfo();
        return home != null && home.realmGet$defaultCameraWithTuyaInfo() != null
                && home.realmGet$defaultCameraWithTuyaInfo().getCameraInfo() != null;
    }

    /** The camera the live button plays: the chosen one, else the home's first camera. */
    public CameraData getSelectToPlayCameraInfo() {
        if (hasDefaultCamera()) {
            return CameraInfoConverter.convertToCameraData(
                    getSelectedCameraInfo().realmGet$defaultCameraWithTuyaInfo().getCameraInfo());
        }
        RealmResults<CameraInfo> cameras = getSubCamerasFromHome();
        return cameras.isEmpty() ? getCurrentCameraDataFromRealm() : CameraInfoConverter.convertToCameraData(cameras.first());
    }

    /** Makes the home's camera with this id the one its live button plays. */
    public void setDefaultCameraforLive(String camId) {
        CameraInfo home = getSelectedCameraInfo();
        if (home == null) {
            return;
        }
        mRealm.executeTransaction(r -> {
            for (CameraWithTuyaInfo entry : home.realmGet$cameraWithTuyaInfoList()) {
                if (entry.getCameraInfo() != null && camId.equals(entry.getCameraInfo().getCamId())) {
                    home.realmSet$defaultCameraWithTuyaInfo(entry);
                    return;
                }
            }
            CameraInfo camera = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (camera != null) {
                home.realmGet$cameraWithTuyaInfoList().add(new CameraWithTuyaInfo(camera));
                RealmList<CameraWithTuyaInfo> list = home.realmGet$cameraWithTuyaInfoList();
                home.realmSet$defaultCameraWithTuyaInfo(list.get(list.size() - 1));
            }
        });
    }
    //endregion

    //region Z-Wave lists

    /**
     * Loads the gateway's devices and rooms into Realm, with the groups when hasDeviceGroup is
     * set and with the groups, scenes and hotkeys when getAllZwaveInfo is set; stored rows the
     * gateway no longer reports are dropped. With readSetpoints the thermostats' set points are
     * read afterwards. Ends with getZwaveInfoDoneEvent, getZwaveInfoFailEvent (the gateway
     * refused) or getZwaveInfoOnErrorEvent (no answer).
     */
    public void getFirstDevices(CameraData cd, boolean getAllZwaveInfo, boolean hasDeviceGroup, boolean readSetpoints) {
        if (cd == null) {
            return;
        }
        boolean groups = getAllZwaveInfo || hasDeviceGroup;
        ArrayList<TLV> items = new ArrayList<>();
        items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, 0));
        items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SECOND_NODE_ALL_INFO, 0));
        items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_TOTAL_NODES, 0));
        items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO, 0));
        int prune = ZwaveInfoStore.DEVICES | ZwaveInfoStore.ROOMS;
        if (groups) {
            items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_GROUP_GET_ALL_INFO, 0));
            prune |= ZwaveInfoStore.GROUPS;
        }
        if (getAllZwaveInfo) {
            items.add(ZwaveInfoStore.item(Enumerations.TYPE_SCENE_GET_ALL_INFO_DATA, 0));
            items.add(ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_HOTKEY_GET_ALL_INFO, 0));
            prune |= ZwaveInfoStore.SCENES | ZwaveInfoStore.HOTKEYS;
        }
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false, items.toArray(new TLV[0]));
        int pruneKinds = prune;
        new Thread(() -> {
            try {
                store.reset();
                CameraFailReasonParseData reply = store.load(cd, request, ZWAVE_TIMEOUT_MS, pruneKinds);
                if (reply.responseCode != 0) {
                    ZwaveInfoStore.postMain(() -> {
                        showGetFail.call();
                        getZwaveInfoFailEvent.setValue(reply);
                    });
                    return;
                }
                ZwaveInfoStore.postMain(() -> {
                    refreshSizes();
                    getZwaveInfoDoneEvent.call();
                    if (groups) {
                        getGroupFinishThanGotoHotkey.call();
                    }
                });
                if (readSetpoints) {
                    readSetpoints(cd);
                }
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> {
                    showGetFail.call();
                    getZwaveInfoOnErrorEvent.setValue(e);
                });
            }
        }).start();
    }

    /**
     * The device and scene counts follow the stored lists of the selected gateway; the room count
     * is the gateway's total (item 219), as the stored rooms also hold room 0 (unassigned devices).
     */
    private void refreshSizes() {
        CameraInfo home = mRealm.isClosed() ? null : getSelectedCameraInfo();
        if (home == null) {
            return;
        }
        deviceSize.set(home.realmGet$deviceInfoList().size());
        roomSize.set(store.totalRooms);
        sceneSize.set(home.realmGet$sceneInfoList().size());
    }

    /**
     * Asks the gateway for the set point of each thermostat (devices with the set-point class
     * 0x43), one node after another on this worker thread, storing each answer.
     */
    private void readSetpoints(CameraData cd) {
        ArrayList<Integer> nodes = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        CameraInfo home = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
        if (home != null) {
            for (DeviceInfo device : home.realmGet$deviceInfoList()) {
                if (device.realmGet$cmdClassList().where().equalTo("cmd_class", 0x43).findFirst() != null) {
                    nodes.add(device.getNode_id());
                }
            }
        }
        realm.close();
        boolean allRead = true;
        for (int node : nodes) {
            SetpointTempData data = ZwaveInfoStore.readSetpoint(cd, node);
            allRead &= data != null;
            ZwaveInfoStore.postMain(() -> receviceSetpointValueEvent.setValue(data));
        }
        boolean status = allRead;
        ZwaveInfoStore.postMain(() -> {
            receviceSetpointValueStatusEvent.setValue(status);
            getSetpointFinishDoneEvent.call();
        });
    }

    /** The selected gateway's devices as the pages' parsed form. */
    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        CameraInfo home = getSelectedCameraInfo();
        return DeviceInfoConverter.deviceInfoConverter(home.realmGet$deviceInfoList().where().findAll());
    }

    /** Stores a device list a page parsed itself, replacing the gateway's stored devices. */
    public void initDeviceInfosForRealm(ArrayList<ZwaveAllInfoData> devices) {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null && devices != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevices(home, devices));
            deviceSize.set(home.realmGet$deviceInfoList().size());
        }
    }

    /** Stores one device whose set point was changed on the page (the gateway queued it). */
    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData device) {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null && device != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevice(home, device));
        }
    }

    /** Stores a scene list a page parsed itself, replacing the gateway's stored scenes. */
    public void initSceneInfoForRealm(ArrayList<ZwaveSceneAllInfoData> scenes) {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null && scenes != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeScenes(home, scenes));
            sceneSize.set(home.realmGet$sceneInfoList().size());
        }
    }

    public int getRoomAndGroupTotalSize() {
        CameraInfo home = getSelectedCameraInfo();
        return home == null ? 0 : home.realmGet$roomInfoList().size() + home.realmGet$groupInfoList().size();
    }

    public int getSceneAndHotketTotalSize() {
        CameraInfo home = getSelectedCameraInfo();
        return home == null ? 0 : home.realmGet$sceneInfoList().size() + home.realmGet$hotkeyList().size();
    }

    /** A new room name may not repeat a group name (both share the gateway's name list). */
    public boolean checkRoomNameWithGroupNameSame(String name) {
        CameraInfo home = getSelectedCameraInfo();
        return home != null && home.realmGet$groupInfoList().where().equalTo("room_name", name).findFirst() != null;
    }

    public boolean checkScneNameWithHotkeyNameSame(String name) {
        CameraInfo home = getSelectedCameraInfo();
        return home != null && home.realmGet$hotkeyList().where().equalTo("hotkeyName", name).findFirst() != null;
    }

    public boolean checkScneNameWithSame(String name) {
        CameraInfo home = getSelectedCameraInfo();
        return home != null && home.realmGet$sceneInfoList().where().equalTo("sceneName", name).findFirst() != null;
    }

    public boolean checkHasTheSameSceneName(String name) {
        return checkScneNameWithSame(name);
    }

    /**
     * Renames a scene on the gateway; the stored name changes only when the gateway accepts it.
     * Ends with updateFinish, or getZwaveInfoFailEvent / getZwaveInfoOnErrorEvent.
     */
    public void editSceneName(int sceneId, String name) {
        CameraData cd = getCurrentCameraDataFromRealm();
        if (cd == null) {
            return;
        }
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, true,
                ZwaveInfoStore.idAndName(Enumerations.TYPE_SCENE_SET_NAME_DATA, sceneId, name));
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, ZWAVE_TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    if (mRealm.isClosed()) {
                        return;
                    }
                    if (reply.responseCode == 0) {
                        CameraInfo home = getSelectedCameraInfo();
                        mRealm.executeTransaction(r -> {
                            SceneInfo scene = home.realmGet$sceneInfoList().where().equalTo("sceneID", sceneId).findFirst();
                            if (scene != null) {
                                scene.setSceneName(name);
                            }
                        });
                        updateFinish.call();
                    } else {
                        getZwaveInfoFailEvent.setValue(reply);
                    }
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> getZwaveInfoOnErrorEvent.setValue(e));
            }
        }).start();
    }

    /** Forgets a room's (isRoom 0) or group's (isRoom 1) own picture. */
    public void deleteCustomImage(String camId, int id, int isRoom) {
        mRealm.executeTransaction(r -> r.where(RoomGroupImagePath.class).equalTo("camId", camId)
                .equalTo("roomId", id).equalTo("RoomOrGroup", isRoom).findAll().deleteAllFromRealm());
    }
    //endregion

    //region selections of the sub-pages

    public void selectRoomInfo(int roomId) {
        CameraInfo home = getSelectedCameraInfo();
        mRealm.executeTransaction(r -> {
            r.where(SelectedRoomInfo.class).findAll().deleteAllFromRealm();
            r.where(SelectedGroupInfo.class).findAll().deleteAllFromRealm();
            RoomInfo room = home == null ? null : home.realmGet$roomInfoList().where().equalTo("room_id", roomId).findFirst();
            if (room != null) {
                r.createObject(SelectedRoomInfo.class).realmSet$selectedRoomInfo(room);
            }
        });
    }

    public void deselectRoomInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedRoomInfo.class).findAll().deleteAllFromRealm());
    }

    public void selectDeviceInfo(int nodeId) {
        CameraInfo home = getSelectedCameraInfo();
        mRealm.executeTransaction(r -> {
            r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm();
            DeviceInfo device = home == null ? null : home.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device != null) {
                r.createObject(SelectedDeviceInfo.class).realmSet$deviceInfo(device);
            }
        });
    }

    public void deselectDeviceInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm());
    }

    public void selectSceneInfo(int sceneId) {
        CameraInfo home = getSelectedCameraInfo();
        mRealm.executeTransaction(r -> {
            r.where(SelectedSceneInfo.class).findAll().deleteAllFromRealm();
            SceneInfo scene = home == null ? null : home.realmGet$sceneInfoList().where().equalTo("sceneID", sceneId).findFirst();
            if (scene != null) {
                r.createObject(SelectedSceneInfo.class).realmSet$sceneInfo(scene);
            }
        });
    }

    public void deselectSceneInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedSceneInfo.class).findAll().deleteAllFromRealm());
    }
    //endregion

    //region push

    /**
     * Tells the user when the phone blocks this app's notifications while the home's alarm push
     * is on, since no alarm could be shown.
     */
    public void checkPushNotificationStatus(Context context) {
        CameraInfo home = getSelectedCameraInfo();
        if (home != null && home.getHome_alarm_status() == 1
                && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Toast.makeText(context, R.string.notification_permission_disabled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the home's alarm push for this phone on or off. The stored alarm status follows the
     * gateway's answer; setPushStatusEvent carries the answer, setPushStatusFail a missing one.
     */
    public void setSetPushNotificationOnOff(boolean on) {
        CameraInfo home = getSelectedCameraInfo();
        if (home == null) {
            return;
        }
        String camId = home.getCamId();
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(
                        ZwaveInfoStore.exchange(CameraRequestDataFactory.setCameraPush(camId, on), SETTING_TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> {
                    if (reply.responseCode == 0) {
                        write(camId, info -> info.setHome_alarm_status(on ? 1 : 0));
                    }
                    setPushStatusEvent.setValue(reply);
                });
            } catch (IOException e) {
                ZwaveInfoStore.postMain(setPushStatusFail::call);
            }
        }).start();
    }

    /** Registers the gateway's event push (bit 0 of push_event) for this phone if it is not yet. */
    public void setPushEventToServer(CameraData cd) {
        if (cd != null && (cd.push_event & 1) == 0) {
            sendGatewayPush(cd, cd.push_event | 1, null);
        }
    }

    /** Sends the gateway push registration again, for example after a new push token. */
    public void updateAllPushSetting(CameraData cd, String registerId, String deviceId) {
        if (cd != null) {
            Log.i(TAG, "updateAllPushSetting " + cd.camId + " device " + deviceId);
            sendGatewayPush(cd, cd.push_event, registerId);
        }
    }

    /** One push registration; the stored push bits (and token) change only on success. */
    private void sendGatewayPush(CameraData cd, int pushEvent, String registerId) {
        new Thread(() -> {
            try {
                byte[] request = CameraRequestDataFactory.setGatewayPush(cd.camId, cd.save_account,
                        cd.save_password, cd.name, pushEvent);
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, SETTING_TIMEOUT_MS));
                if (reply.responseCode == 0) {
                    ZwaveInfoStore.postMain(() -> write(cd.camId, info -> {
                        info.setPush_event(pushEvent);
                        if (registerId != null) {
                            info.setRegisterId(registerId);
                        }
                    }));
                }
            } catch (IOException e) {
                Log.e(TAG, "push registration failed: " + e);
            }
        }).start();
    }

    /** Asks for one id's status; the answer arrives on 6039 (read by the list page). */
    public void sendCheckSingleCamIDsOnlineStatusRequst(String camId) {
        new Thread(() -> {
            try {
                ZwaveInfoStore.sendOnly(CameraRequestDataFactory.getSingleCameraOnlineStatus(camId));
            } catch (IOException e) {
                Log.e(TAG, "status request failed: " + e);
            }
        }).start();
    }
    //endregion
}
