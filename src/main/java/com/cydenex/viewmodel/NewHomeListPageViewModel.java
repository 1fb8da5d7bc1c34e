package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CamIDOnlineStatusData;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * The gateway list (the start page): the homes stored in Realm, their online status from the
 * status port 6039, selecting a home and logging in to it with its saved admin account, and
 * changing a default admin password. Results reach the page through single-shot events on the
 * main thread.
 */
public class NewHomeListPageViewModel extends ViewModel implements SVCameraOnlineStatusListener.UpdateListener {
    private static final String TAG = "NewHomeListPageVM";
    private static final int LOGIN_TIMEOUT_MS = 10000;

    public SingleLiveEvent<Void> refreshCameraListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getHotkeyDataSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doLogoutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doRemoveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> doClickHomeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraInfo> autoLoginEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getTimeOutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> getFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> setChangeAdminFinish = new SingleLiveEvent<>();
    /** Carries 4 (the change was refused) or 5 (no answer). */
    public SingleLiveEvent<Integer> setChangeAdminFail = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> addGatewayEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> gotoInformationEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> getUserAuthoritySuccessEvent = new SingleLiveEvent<>();

    private final Realm mRealm = Realm.getDefaultInstance();
    private final SVCameraOnlineStatusListener statusListener = SVCameraOnlineStatusListener.instance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunnable;
    /** Settings mode of the list: the rows show their logout and remove buttons. */
    private boolean showSettingStatus = false;

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
        statusListener.unRegisterReceiveState(this);
        statusListener.stopListener();
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<Integer> getGetUserAuthoritySuccessEvent() {
        return getUserAuthoritySuccessEvent;
    }

    /**
     * Rows a camera of a home stands in (its homeId is another row's id) get list position -1,
     * so the home list can be a live query on the position; rows stored by other pages before
     * this one opened are marked here.
     */
    public NewHomeListPageViewModel() {
        mRealm.executeTransaction(r -> {
            for (CameraInfo info : r.where(CameraInfo.class).findAll()) {
                if (!isHome(info) && info.getIndexPosition() >= 0) {
                    info.setIndexPosition(-1);
                }
            }
        });
    }

    /** The homes in list order (live: rows added or removed later show up). */
    public RealmResults<CameraInfo> getCameraList() {
        return mRealm.where(CameraInfo.class).greaterThanOrEqualTo("indexPosition", 0).findAll()
                .sort("indexPosition", Sort.ASCENDING);
    }

    /** Every stored row, homes and their cameras, in the order they were added. */
    public RealmResults<CameraInfo> getUnSortCameraList() {
        return mRealm.where(CameraInfo.class).findAll();
    }

    private static boolean isHome(CameraInfo info) {
        return info.getHomeId() == null || info.getHomeId().isEmpty() || info.getHomeId().equals(info.getCamId());
    }

    /** All stored rows as CameraData, for the shared in-memory list. */
    public ArrayList<CameraData> loadCameraList() {
        ArrayList<CameraData> list = new ArrayList<>();
        for (CameraInfo info : mRealm.where(CameraInfo.class).findAll()) {
            list.add(CameraInfoConverter.convertToCameraData(info));
        }
        return list;
    }

    public CameraData getCameraDataByCamId(String camId) {
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return info == null ? null : CameraInfoConverter.convertToCameraData(info);
    }

    /**
     * Stores a home or camera. An id already stored is overwritten with the entry and keeps its
     * place (its list position, its home's camera list). A new home goes to the end of the list;
     * a new camera of a home is also added to that home's camera list.
     */
    public void addCameraInfo(CameraData data) {
        mRealm.executeTransaction(realm -> {
            CameraInfo stored = realm.where(CameraInfo.class).equalTo("camId", data.camId).findFirst();
            int position = getCameraList().size();
            CameraInfo info = stored != null ? stored : realm.createObject(CameraInfo.class, data.camId);
            info.setHomeId(data.homeId == null ? data.camId : data.homeId);
            info.setName(data.name);
            info.setPassword(data.password);
            info.setStreamingType(data.streamingType);
            info.setUpdateIcon(data.updateIcon);
            info.setSave_admin(data.save_admin);
            info.setSave_account(data.save_account);
            info.setSave_password(data.save_password);
            info.setPath(data.path);
            info.setRegisterId(data.registerId);
            info.setPush_event(data.push_event);
            info.setSupport_sdCard(data.support_sdCard);
            info.setSupport_speaker(data.support_speaker);
            info.setSpeaker_volume(data.speaker_volume);
            info.setFunction_bits(data.function_bits == null ? new byte[7] : data.function_bits);
            info.setTemperature_scale_is_Celsius(data.temperature_scale_is_Celsius);
            info.setMute_status(data.mute_status);
            info.setLive_on_off_status(data.live_on_off_status);
            info.setModel_id(data.model_id);
            info.setIs_use_gallery(data.is_use_gallery);
            info.setHome_alarm_status(data.home_alarm_status);
            info.setClientModelID(data.clientModelID);
            info.setHouseModeType(data.houseModeType);
            info.setSupport_zwave(data.support_zwave);
            info.setCurrentAuthority(-1);
            if (stored != null) {
                return;
            }
            if (isHome(info)) {
                info.setIndexPosition(position);
            } else {
                info.setIndexPosition(-1);
                CameraInfo home = realm.where(CameraInfo.class).equalTo("camId", info.getHomeId()).findFirst();
                if (home != null) {
                    home.realmGet$cameraWithTuyaInfoList().add(new CameraWithTuyaInfo(info));
                }
            }
        });
    }

    /** Deletes a home, its cameras and any selection of it. */
    public void deleteCameraInfo(String camId) {
        mRealm.executeTransaction(realm -> {
            for (SelectCameraInfo select : realm.where(SelectCameraInfo.class).findAll()) {
                if (select.getCameraInfo() == null || camId.equals(select.getCameraInfo().getCamId())) {
                    select.deleteFromRealm();
                }
            }
            CameraInfo home = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (home != null) {
                ZwaveInfoStore.deleteAll(home.realmGet$cameraWithTuyaInfoList());
            }
            realm.where(CameraInfo.class).equalTo("homeId", camId).findAll().deleteAllFromRealm();
            realm.where(CameraInfo.class).equalTo("camId", camId).findAll().deleteAllFromRealm();
            // the remaining homes close the gap left in the order
            int position = 0;
            for (CameraInfo info : getCameraList()) {
                info.setIndexPosition(position++);
            }
        });
    }

    /** Moves a home in the list; positions are rewritten 0..n-1 in the new order. */
    public void moveCameraList(int fromPosition, int toPosition) {
        ArrayList<CameraInfo> homes = new ArrayList<>(getCameraList());
        if (fromPosition < 0 || fromPosition >= homes.size() || toPosition < 0 || toPosition >= homes.size()) {
            return;
        }
        homes.add(toPosition, homes.remove(fromPosition));
        mRealm.executeTransaction(realm -> {
            for (int i = 0; i < homes.size(); i++) {
                homes.get(i).setIndexPosition(i);
            }
        });
    }

    /** Logging out of a home forgets its saved admin account; a null account marks it logged out. */
    public void delectControllorManagement(String camId) {
        mRealm.executeTransaction(realm -> {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                info.setSave_account(null);
                info.setSave_password(null);
                info.setCurrentAuthority(-1);
            }
        });
    }

    public void changeSettingStatus() {
        showSettingStatus = !showSettingStatus;
    }

    public boolean getShowSettingStatus() {
        return showSettingStatus;
    }

    /** The folder of the camera a gateway plays by default, or "" when it has none. */
    public String getDefaultCameraPathFromInputCamId(String camId) {
        CameraInfo gateway = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (gateway == null || gateway.realmGet$defaultCameraWithTuyaInfo() == null) {
            return "";
        }
        CameraInfo camera = gateway.realmGet$defaultCameraWithTuyaInfo().getCameraInfo();
        return camera == null || camera.getPath() == null ? "" : camera.getPath();
    }

    /** The one selection row names the home the next pages work on. */
    public void selectCameraInfo(CameraInfo cameraInfo) {
        mRealm.executeTransaction(realm -> {
            realm.where(SelectCameraInfo.class).findAll().deleteAllFromRealm();
            CameraInfo stored = realm.where(CameraInfo.class).equalTo("camId", cameraInfo.getCamId()).findFirst();
            if (stored != null) {
                realm.createObject(SelectCameraInfo.class).setCameraInfo(stored);
            }
        });
    }

    public void deselectCameraInfo() {
        mRealm.executeTransaction(realm -> realm.where(SelectCameraInfo.class).findAll().deleteAllFromRealm());
    }

    public SelectCameraInfo getSelectCameraInfo() {
        return mRealm.where(SelectCameraInfo.class).findFirst();
    }

    /** Saves typed admin credentials (already in the credential codec form) for a home. */
    public void updateSelectCameraInfo(String camId, String account, String password) {
        // Its own instance, so setOtherSettingsAdminlogTask can store from its worker thread too.
        Realm store = Realm.getDefaultInstance();
        store.executeTransaction(realm -> {
            CameraInfo info = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                info.setSave_account(account);
                info.setSave_password(password);
            }
        });
        store.close();
    }

    /** Selects the stored fast-login home and logs in to it without the default-admin prompts. */
    public void setupFastLogin(String camId) {
        CameraInfo info = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (info != null && info.getSave_account() != null && !info.getSave_account().isEmpty()) {
            selectCameraInfo(info);
            login(true);
        }
    }

    /** Logs in to the selected home with its saved account (see login). */
    public void getGatewayDeviceInfo() {
        login(false);
    }

    /**
     * Asks the selected home for its admin settings with the saved account; the gateway refuses
     * a wrong account with a fail reason. On success the user's authority is stored: the admin
     * account has every right, any other account the rights of its user record. A fast login
     * reports the authority itself; otherwise a user who may open the main page gets
     * getSuccessEvent and a hotkey-only user gets the hotkeys loaded, then getHotkeyDataSuccessEvent.
     */
    private void login(boolean fastLogin) {
        SelectCameraInfo select = getSelectCameraInfo();
        if (select == null || select.getCameraInfo() == null) {
            return;
        }
        CameraData cd = CameraInfoConverter.convertToCameraData(select.getCameraInfo());
        new Thread(() -> {
            try {
                byte[] reply = ZwaveInfoStore.exchange(CameraRequestDataFactory.getOtherSettingsAdmin(
                        cd.camId, cd.save_account, cd.save_password), LOGIN_TIMEOUT_MS);
                CameraFailReasonParseData result = new CameraFailReasonParseData(reply);
                if (result.responseCode != 0) {
                    ZwaveInfoStore.postMain(() -> getFailEvent.setValue(result));
                    return;
                }
                OtherSettingsAdminLogData admin = new OtherSettingsAdminLogData();
                admin.Parse(result.GSScMessage);
                int authority = admin.admin_user.isEmpty() || admin.admin_user.equals(cd.save_account)
                        ? Enumerations.USER_AUTHORITY_ADMIN : userAuthority(cd);
                storeLogin(cd.camId, authority, admin.IPCPW);
                // a gateway with house mode (function byte 2 bit 7) has it stored before its pages show it
                if (Utility.byteToBit(cd.function_bits[2]).get(7)) {
                    new ZwaveInfoStore().load(cd, ZwaveInfoStore.zwaveRequest(cd, false,
                            ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_HOUSE_MODE, 0)), LOGIN_TIMEOUT_MS, 0);
                }
                if (fastLogin) {
                    ZwaveInfoStore.postMain(() -> getUserAuthoritySuccessEvent.setValue(authority));
                } else if (AuthorityUtils.hasAdminAuthority(authority) || AuthorityUtils.hasSettingAuthority(authority)
                        || AuthorityUtils.hasOperationAuthority(authority)) {
                    ZwaveInfoStore.postMain(getSuccessEvent::call);
                } else {
                    new ZwaveInfoStore().load(cd, ZwaveInfoStore.zwaveRequest(cd, false,
                            ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_HOTKEY_GET_ALL_INFO, 0)),
                            LOGIN_TIMEOUT_MS, ZwaveInfoStore.HOTKEYS);
                    ZwaveInfoStore.postMain(getHotkeyDataSuccessEvent::call);
                }
            } catch (SocketTimeoutException timeout) {
                ZwaveInfoStore.postMain(getTimeOutEvent::call);
            } catch (IOException e) {
                Log.e(TAG, "login failed: " + e);
                ZwaveInfoStore.postMain(getTimeOutEvent::call);
            }
        }).start();
    }

    /**
     * The authority of the user record whose name matches the saved account (either form of the
     * credential codec); 0 (no right) when no record matches.
     */
    private int userAuthority(CameraData cd) throws IOException {
        CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(
                ZwaveInfoStore.zwaveRequest(cd, false, ZwaveInfoStore.item(Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, 0)),
                LOGIN_TIMEOUT_MS));
        String plain = AESUtils.encryptDecryptString(cd.save_account);
        for (TLV outer : reply.GSScMessage.getTlvs()) {
            if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
            for (TLV item : new com.cydenex.GSSc.TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                if (item.getLength() < 114) continue;
                UserAccountInfo user = new UserAccountInfo(item.getBuffer());
                if (user.getUserName().equals(cd.save_account) || user.getUserName().equals(plain)) {
                    return user.getAuthority();
                }
            }
        }
        return 0;
    }

    private void storeLogin(String camId, int authority, String videoPassword) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (info != null) {
                info.setCurrentAuthority(authority);
                if (info.getPassword() == null && videoPassword != null && !videoPassword.isEmpty()) {
                    info.setPassword(videoPassword);
                }
            }
        });
        realm.close();
    }

    /**
     * Replaces the default admin account of a home (account and password already in the codec
     * form). On success the new credentials are saved and setChangeAdminFinish fires.
     */
    public void setOtherSettingsAdminlogTask(String camId, String account, String password) {
        CameraData cd = getCameraDataByCamId(camId);
        if (cd == null) {
            return;
        }
        new Thread(() -> {
            try {
                byte[] request = CameraRequestDataFactory.setOtherSettingsAdmin(cd.camId, cd.password,
                        nonNull(cd.save_account), nonNull(cd.save_password), account, password);
                CameraFailReasonParseData result = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, LOGIN_TIMEOUT_MS));
                if (result.responseCode == 0) {
                    // Stored here, not on the main thread, so the gateway's new admin is kept
                    // even when the page has been closed (and mRealm with it) meanwhile.
                    updateSelectCameraInfo(camId, account, password);
                    ZwaveInfoStore.postMain(setChangeAdminFinish::call);
                } else {
                    ZwaveInfoStore.postMain(() -> setChangeAdminFail.setValue(4));
                }
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> setChangeAdminFail.setValue(5));
            }
        }).start();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Asks for one id's status; the answer comes on 6039 to isReceived. */
    public void sendCheckSingleCamIDsOnlineStatusRequst(String camId) {
        new Thread(() -> {
            try {
                ZwaveInfoStore.sendOnly(CameraRequestDataFactory.getSingleCameraOnlineStatus(camId));
            } catch (IOException e) {
                Log.e(TAG, "status request failed: " + e);
            }
        }).start();
    }

    /** Listens on 6039 and asks for the status of every stored id now and every 20 s. */
    public void startAutoRefreshCameraStatus() {
        statusListener.startListener();
        statusListener.registerReceiveState(this);
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> ids = new ArrayList<>();
                    for (CameraInfo info : mRealm.where(CameraInfo.class).findAll()) {
                        ids.add(info.getCamId());
                    }
                    if (!ids.isEmpty()) {
                        new Thread(() -> {
                            try {
                                ZwaveInfoStore.sendOnly(CameraRequestDataFactory.getCameraIDOnlineStatus(ids));
                            } catch (IOException e) {
                                Log.e(TAG, "status request failed: " + e);
                            }
                        }).start();
                    }
                    handler.postDelayed(this, 20000);
                }
            };
        }
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /** A status datagram (type 0x14 or 0x17) updates the stored row, then the list redraws. */
    @Override
    public void isReceived(byte[] datagram) {
        if (datagram.length <= 6) {
            return;
        }
        int type = Utility.toUnsigned(datagram[5]);
        if (type != 0x14 && type != 0x17) {
            return;
        }
        CamIDOnlineStatusData status = new CamIDOnlineStatusData();
        try {
            if (status.Parse(datagram) < 0) {
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "status parse failed", e);
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", status.camID).findFirst();
            if (info == null) {
                return;
            }
            info.setCamColor(status.cam_color);
            // model and capabilities are only known while the device answers
            if (status.cam_color > 0) {
                if (info.getModel_id() <= 0) {
                    info.setModel_id(status.Online_modelID);
                }
                if (status.function_bits != null) {
                    info.setFunction_bits(status.function_bits);
                }
                info.setFirmware_version(status.firmware_version);
                info.setFunction_version(status.function_version);
                info.setFunction_usage(status.function_usage);
                info.setConfig_version(status.config_version);
                info.setClientModelID(status.clientModelID);
                // As on the camera list: function byte 1 bit 0x08 marks a Z-Wave gateway, byte 2 bit
                // 0x04 named schedules (schedule v2); an all-zero byte 0 means the bits are not known
                // and the stored flags stay.
                byte[] bits = info.getFunction_bits();
                if (bits != null && bits.length > 2 && bits[0] != 0) {
                    info.setSupport_zwave((bits[1] & 0x08) == 0x08 ? 1 : -1);
                    info.setSupport_schedule_v2((bits[2] & 0x04) == 0x04 ? 1 : -1);
                }
            }
        });
        realm.close();
        handler.post(refreshCameraListEvent::call);
    }
}
