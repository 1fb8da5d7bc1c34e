package com.cydenex.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.useraccount.SelectedUserAccountInfo;
import com.cydenex.viewmodel.models.useraccount.UserAccountInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user accounts of the selected gateway: loading them from the gateway into Realm, removing
 * one, the delete mode of the list, the account picked for the detail page and each account's own
 * picture (kept on the phone).
 */
public class UserManagementActivityViewModel extends ViewModel {
    private static final int TIMEOUT_MS = 20000;
    /** RoomGroupImagePath rows with this kind hold user pictures (0 room, 1 group). */
    private static final int USER_IMAGE = 2;

    private final SingleLiveEvent<Void> initUserListEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> initUserDataListEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> refrashUserDataListEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> notifyOnDataChangedEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<UserAccountInfo> gotoUserDetailEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<UserAccountInfo> setUserImage = new SingleLiveEvent<>();
    private final SingleLiveEvent<UserAccountInfo> removeUserEvent = new SingleLiveEvent<>();
    private final ObservableBoolean isDeleteMode = new ObservableBoolean(false);
    /** True while the list is being loaded; the rows do not animate meanwhile. */
    private final ObservableBoolean isRefreshing = new ObservableBoolean(false);
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<Void> getInitUserListEvent() {
        return initUserListEvent;
    }

    public SingleLiveEvent<Void> getInitUserDataListEvent() {
        return initUserDataListEvent;
    }

    public SingleLiveEvent<Void> getRefrashUserDataListEvent() {
        return refrashUserDataListEvent;
    }

    public SingleLiveEvent<Void> getNotifyOnDataChangedEvent() {
        return notifyOnDataChangedEvent;
    }

    public SingleLiveEvent<UserAccountInfo> getGotoUserDetailEvent() {
        return gotoUserDetailEvent;
    }

    public SingleLiveEvent<UserAccountInfo> getSetUserImage() {
        return setUserImage;
    }

    public SingleLiveEvent<UserAccountInfo> getRemoveUserEvent() {
        return removeUserEvent;
    }

    public ObservableBoolean getIsDeleteMode() {
        return isDeleteMode;
    }

    public ObservableBoolean getIsRefreshing() {
        return isRefreshing;
    }

    public void changeDeleteMode() {
        isDeleteMode.set(!isDeleteMode.get());
    }

    public void editUserDetail(UserAccountInfo item) {
        gotoUserDetailEvent.setValue(item);
    }

    public void editUserImage(UserAccountInfo item) {
        setUserImage.setValue(item);
    }

    public void doRemoveEvent(UserAccountInfo item) {
        removeUserEvent.setValue(item);
    }

    private CameraInfo gateway() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    /** The gateway's accounts as stored (in the order the user arranged). */
    public List<UserAccountInfo> getUserAccountInfoList() {
        CameraInfo gateway = gateway();
        return gateway == null ? new ArrayList<>() : gateway.realmGet$userAccountList();
    }

    public void selectUserAccountInfo(UserAccountInfo info) {
        mRealm.executeTransaction(r -> {
            r.where(SelectedUserAccountInfo.class).findAll().deleteAllFromRealm();
            r.createObject(SelectedUserAccountInfo.class).setUserAccountInfo(info);
        });
    }

    public void deselectUserAccountInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedUserAccountInfo.class).findAll().deleteAllFromRealm());
    }

    /** The page's first load: the list is built, then filled (initUserDataListEvent). */
    public void firstGetUserInfo() {
        initUserListEvent.call();
        load(initUserDataListEvent);
    }

    public void getAllUserInfo() {
        load(refrashUserDataListEvent);
    }

    public void RefreshAllUserInfo() {
        load(refrashUserDataListEvent);
    }

    /**
     * Reads every account from the gateway (item 0xFE; one record per account) and replaces the
     * stored ones: existing rows are updated in place, empty slots (authority 0xFF) are skipped,
     * accounts no longer reported are deleted. done fires in any case (the list shows what is
     * stored).
     */
    private void load(SingleLiveEvent<Void> done) {
        CameraInfo gateway = gateway();
        if (gateway == null) {
            done.call();
            return;
        }
        CameraData cd = CameraInfoConverter.convertToCameraData(gateway);
        isRefreshing.set(true);
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false, ZwaveInfoStore.item(Enumerations.TYPE_USER_ACCOUNT_GET_ALL_INFO, 0));
        new Thread(() -> {
            ArrayList<UserAccountInfo> accounts = null;
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                if (reply.responseCode == 0) {
                    accounts = new ArrayList<>();
                    for (TLV outer : reply.GSScMessage.getTlvs()) {
                        if (outer.getType() != Enumerations.GSS_VAR_TRANSPARENT_MSG) continue;
                        for (TLV item : new TLVArray(outer.getBuffer(), TLV.VERSION.TWO)) {
                            // an account record is 114 bytes; a shorter item is the echo of the get
                            if (item.getLength() >= 114) accounts.add(new UserAccountInfo(item.getBuffer()));
                        }
                    }
                }
            } catch (IOException e) {
                android.util.Log.e("UserManagementVM", "accounts not loaded: " + e);
            }
            ArrayList<UserAccountInfo> loaded = accounts;
            ZwaveInfoStore.postMain(() -> {
                if (mRealm.isClosed()) return;
                if (loaded != null) store(loaded);
                isRefreshing.set(false);
                done.call();
            });
        }).start();
    }

    private void store(List<UserAccountInfo> accounts) {
        CameraInfo gateway = gateway();
        mRealm.executeTransaction(r -> {
            RealmList<UserAccountInfo> list = gateway.realmGet$userAccountList();
            Set<Integer> ids = new HashSet<>();
            for (UserAccountInfo fresh : accounts) {
                if (fresh.getAuthority() == 0xFF) continue;
                ids.add(fresh.getUserAccountId());
                UserAccountInfo stored = list.where().equalTo("userAccountId", fresh.getUserAccountId()).findFirst();
                if (stored == null) {
                    list.add(fresh);
                    continue;
                }
                stored.setIndex(fresh.getIndex());
                stored.setUserName(fresh.getUserName());
                stored.setUserPassword(fresh.getUserPassword());
                stored.setUserCode(fresh.getUserCode());
                stored.setAuthority(fresh.getAuthority());
                stored.setTotalUserCodeNodes(fresh.getTotalUserCodeNodes());
                stored.setUserCodeNodeId(fresh.getUserCodeNodeId());
                stored.setUserCodeEnable(fresh.getUserCodeEnable());
                stored.setWeekdayFlag(fresh.getWeekdayFlag());
                stored.setScheduleMethod(fresh.getScheduleMethod());
                stored.setStartTime(fresh.getStartTime());
                stored.setEndTime(fresh.getEndTime());
                stored.setUser_code_index(fresh.getUser_code_index());
            }
            for (UserAccountInfo stored : new ArrayList<>(list)) {
                if (!ids.contains(stored.getUserAccountId())) stored.deleteFromRealm();
            }
        });
    }

    /**
     * Removes the account on the gateway (item 0xFB with its id); the stored row goes once the
     * gateway took it. The list leaves delete mode and redraws either way.
     */
    public void removeUserInfo(UserAccountInfo info) {
        CameraInfo gateway = gateway();
        if (gateway == null) {
            return;
        }
        int accountId = info.getUserAccountId();
        CameraData cd = CameraInfoConverter.convertToCameraData(gateway);
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, true, ZwaveInfoStore.item(Enumerations.TYPE_USER_ACCOUNT_REMOVE, accountId));
        new Thread(() -> {
            boolean removed = false;
            try {
                removed = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS)).responseCode == 0;
            } catch (IOException e) {
                android.util.Log.e("UserManagementVM", "account not removed: " + e);
            }
            boolean done = removed;
            ZwaveInfoStore.postMain(() -> {
                if (mRealm.isClosed()) return;
                if (done) {
                    mRealm.executeTransaction(r -> {
                        UserAccountInfo stored = gateway.realmGet$userAccountList().where().equalTo("userAccountId", accountId).findFirst();
                        if (stored != null) stored.deleteFromRealm();
                    });
                    deleteCustomImage(accountId, USER_IMAGE);
                }
                isDeleteMode.set(false);
                notifyOnDataChangedEvent.call();
            });
        }).start();
    }

    /** Stores the path of the picture chosen for an account (kind 2 = user). */
    public void setCustomImage(String path, int userId, int kind) {
        String camId = gateway().getCamId();
        mRealm.executeTransaction(r -> {
            r.where(RoomGroupImagePath.class).equalTo("camId", camId).equalTo("roomId", userId)
                    .equalTo("RoomOrGroup", kind).findAll().deleteAllFromRealm();
            RoomGroupImagePath image = r.createObject(RoomGroupImagePath.class);
            image.setCamId(camId);
            image.setRoomId(userId);
            image.setRoomOrGroup(kind);
            image.setImagePath(path);
        });
    }

    public void deleteCustomImage(int userId, int kind) {
        String camId = gateway().getCamId();
        mRealm.executeTransaction(r -> r.where(RoomGroupImagePath.class).equalTo("camId", camId)
                .equalTo("roomId", userId).equalTo("RoomOrGroup", kind).findAll().deleteAllFromRealm());
    }
}
