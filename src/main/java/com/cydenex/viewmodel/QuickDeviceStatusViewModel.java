/*
 * Fetches the selected camera's devices and rooms from a local UDP service on port 6037 and merges
 * them into Realm. It also computes light and door counts from the stored devices. getFirstDevices
 * sends one request on a worker thread and reads the TLV reply. It saves device and room records
 * under the CameraInfo of the first SelectCameraInfo row. If the reply reports more than 30
 * devices, it chains into getSecondDevices on the same thread. The save methods fill deviceNodeIds
 * and roomIds, and the prune steps then delete stored records whose ids were not in the reply.
 * Results reach observers through SingleLiveEvents posted to the main looper.
 * parseQuickDeviceStatus recounts lights and doors on a worker thread and sets the four counters
 * on the main thread before firing its event.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.SpecialZwaveDeviceType;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps one Realm instance for calls made on the thread that created the view model. Each worker
 * thread opens and closes its own instance, because Realm instances are confined to the thread
 * that opened them.
 */
public class QuickDeviceStatusViewModel extends ViewModel {
    private static final String TAG = "QuickDeviceStatusVM";
    /**
     * Fired on the main thread once every package of a fetch has been saved and stored devices
     * have been pruned. With two packages, it fires only after the second one.
     */
    public SingleLiveEvent<Void> getZwaveInfoDoneEvent = new SingleLiveEvent<>();
    /**
     * Receives the IOException from the first request, including a receive timeout, or any
     * Exception thrown while handling the second package.
     */
    public SingleLiveEvent<Throwable> getZwaveInfoOnErrorEvent = new SingleLiveEvent<>();
    /**
     * Receives the whole parsed reply whenever its responseCode is not 0. Nothing is saved in that
     * case.
     */
    public SingleLiveEvent<CameraFailReasonParseData> getZwaveInfoFailEvent =
            new SingleLiveEvent<>();
    /**
     * Fired after all four counters have been replaced, so observers reading the getters see one
     * consistent set.
     */
    public SingleLiveEvent<Void> parseQuickDeviceStatusEvent = new SingleLiveEvent<>();
    /**
     * Written only from the main-thread post at the end of parseQuickDeviceStatus. Before the
     * first run finishes, each counter reads 0.
     */
    int openLightCount, allLightCount, opneDoorCount, allDoorCount;

    /**
     * Node ids parsed during the current fetch, filled by saveDeviceInfoToRealm across both
     * packages. checkNotExistDevice deletes any stored device whose node id is missing here. An
     * empty list makes it clear the whole device list.
     */
    private ArrayList<Integer> deviceNodeIds = new ArrayList<Integer>();
    /**
     * Room ids parsed from the first package, filled by saveRoomInfoToRealm and read by
     * checkNotExistRoom inside the same transaction.
     */
    private ArrayList<Integer> roomIds = new ArrayList<Integer>();
    /**
     * Set on the worker thread when a type-205 count exceeds 30, and read after the TLV loop to
     * decide whether a second request is sent.
     */
    private boolean needGetSecond = false;
    /**
     * When not -1, getCurrentAuthority returns this value without querying Realm.
     */
    private int mAuthority = -1;
    /**
     * Opened when the view model is constructed and closed in onCleared. Results and lists
     * obtained through it stop being usable after that.
     */
    private Realm mRealm = Realm.getDefaultInstance();

    /**
     * Closing this instance invalidates any managed list handed out by getDevicesInfo.
     */
    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    /**
     * Precondition: at least one SelectCameraInfo row must exist. RealmResults.first() throws on
     * an empty result instead of returning null.
     */
    public CameraInfo getCurrentCameraInfo() {
        RealmResults<SelectCameraInfo> results = mRealm.where(SelectCameraInfo.class).findAll();
        SelectCameraInfo mSelectCameraInfo = results.first();
        return mSelectCameraInfo.getCameraInfo();
    }

    /**
     * Returns the live managed device list of the matching camera, or a new unmanaged empty list
     * when no camera has that camId. Callers never receive null.
     */
    public RealmList<DeviceInfo> getDevicesInfo(String camId) {
        CameraInfo cameraInfo =
                mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo != null) {
            return cameraInfo.realmGet$deviceInfoList();
        }
        return new RealmList<>();
    }

    // get device and room info
    public void getFirstDevices(final CameraData cameraData, boolean getAllZwaveInfo,
                                boolean hasDeviceGroup, boolean includesAdvancedInfoInSecondPack) {
        // Resets the per-fetch state on the calling thread before the worker starts. This way,
        // pruning compares stored records only against ids from this fetch.
        deviceNodeIds.clear();
        roomIds.clear();
        needGetSecond = false;
        new Thread(() -> {
            Log.i(TAG, "getFirstDevices: create RxJava2");
            // Starts from the all-info request. When getAllZwaveInfo is false, it is replaced: the
            // device-and-room request if hasDeviceGroup is also false, otherwise the
            // device-room-group request. For example, getAllZwaveInfo=true keeps the all-info
            // request whatever hasDeviceGroup is.
            byte[] data = ZwaveRequestDataFactory.getZwaveAllInfoForMainPage(cameraData.camId,
                    cameraData.save_account, cameraData.save_password);
            if (!getAllZwaveInfo && !hasDeviceGroup) {
                data = ZwaveRequestDataFactory.getDeviceAndRoomInfoForMainPage(cameraData.camId,
                        cameraData.save_account,
                        cameraData.save_password);
            } else if (hasDeviceGroup && !getAllZwaveInfo) {
                data =
                        ZwaveRequestDataFactory.getDeviceRoomGroupAllInfoForMainPage(cameraData.camId,
                                cameraData.save_account,
                                cameraData.save_password);
            }
            // The whole 1,048,576-byte array is passed to CameraFailReasonParseData, not only the
            // bytes actually received.
            byte buffer[] = new byte[1048576];
            byte[] finalData = data;
            // try-with-resources closes the socket on every path, including when an exception goes
            // to the catch below.
            try (DatagramSocket ds = new DatagramSocket()) {
                // After 30 seconds without a reply, receive throws SocketTimeoutException. Since
                // that is an IOException, it ends in getZwaveInfoOnErrorEvent.
                ds.setSoTimeout(30000);
                DatagramPacket dp =
                        new DatagramPacket(finalData, finalData.length, InetAddress.getLocalHost(), 6037);
                ds.send(dp);
                Log.i(TAG, "getFirstDevices: send socket in RxJava2");
                DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
                ds.receive(receivePacket);
                CameraFailReasonParseData mCameraFailReasonParseData =
                        new CameraFailReasonParseData(buffer);
                Log.e(TAG, "getFirstDevices done !!!!!");
                // Only responseCode 0 leads to saving. Any other code skips all Realm work and
                // posts the parsed reply to the fail event.
                if (mCameraFailReasonParseData.responseCode == 0) {
                    for (TLV tlv : mCameraFailReasonParseData.GSScMessage.getTlvs()) {
                        // A type-249 TLV holds nested version-two TLVs with the device and room
                        // data. A fresh Realm is opened because this is a worker thread.
                        if (tlv.getType() == 249) {
                            Realm mRealm = Realm.getDefaultInstance();
                            // All saves, the room reordering and the room pruning commit together
                            // when the lambda returns normally. Realm cancels the transaction if
                            // the lambda throws.
                            mRealm.executeTransaction(realm -> {
                                SelectCameraInfo results =
                                        realm.where(SelectCameraInfo.class).findFirst();
                                CameraInfo mSelectedCameraInfo = results.getCameraInfo();
                                // Evaluated before any saves, so it describes the room list as it
                                // was before this reply arrived.
                                final boolean isFirstInitRoom = mSelectedCameraInfo == null ||
                                        mSelectedCameraInfo.realmGet$roomInfoList() == null ||
                                                mSelectedCameraInfo.realmGet$roomInfoList().size() == 0;
                                if (mSelectedCameraInfo != null &&
                                        mSelectedCameraInfo.isValid()) {
                                    // Nested types 207 and 240 are both device records, and 218 is
                                    // a room record. A 4-byte type 205 is read as a big-endian
                                    // int, ByteBuffer's default order. For example, bytes 00 00 00
                                    // 1F give 31, which is more than 30, so needGetSecond becomes
                                    // true. Other types are ignored.
                                    for (TLV zwaveInfo : new TLVArray(tlv.getBuffer(),
                                            TLV.VERSION.TWO)) {
                                        if (zwaveInfo.getType() == 207) {
                                            saveDeviceInfoToRealm(mSelectedCameraInfo,
                                                    zwaveInfo.getBuffer(), realm);
                                        } else if (zwaveInfo.getType() == 240) {
                                            saveDeviceInfoToRealm(mSelectedCameraInfo,
                                                    zwaveInfo.getBuffer(), realm);
                                        } else if (zwaveInfo.getType() == 218) {
                                            saveRoomInfoToRealm(mSelectedCameraInfo,
                                                    zwaveInfo.getBuffer(), realm);
                                        } else if (zwaveInfo.getType() == 205 &&
                                                zwaveInfo.getLength() == 4) {
                                            int deviceQuantity =
                                                    ByteBuffer.wrap(zwaveInfo.getBuffer()).getInt();
                                            if (deviceQuantity > 30) {
                                                needGetSecond = true;
                                            }
                                        }
                                    }
                                    // on the first room load, move the first room to the end of the list
                                    try {
                                        // Only when the list was empty before this reply and now
                                        // holds more than one room. For example, rooms saved as A,
                                        // B, C become B, C, A. A NullPointerException is logged
                                        // and the transaction continues.
                                        if (isFirstInitRoom && mSelectedCameraInfo.realmGet$roomInfoList().size() > 1)
                                            mSelectedCameraInfo.realmGet$roomInfoList().add(mSelectedCameraInfo.realmGet$roomInfoList().remove(0));
                                    } catch (NullPointerException npe) {
                                        Log.e(TAG, "isFirstInitRoom NullPointerException:" + npe.getMessage());
                                    }

                                    // Runs after every type-218 TLV in this reply has been saved,
                                    // so roomIds is complete when rooms are pruned.
                                    checkNotExistRoom(realm);
                                }
                            });
                            // Closed after the transaction so the worker thread does not keep the
                            // instance open.
                            mRealm.close();
                        } else if (tlv.getType() == 221) {
                            // A type-221 TLV shorter than 4 bytes is ignored.
                            if (tlv.getLength() >= 4)
                                PhoneIPInfo.getInstance().setPublicIp(tlv.getBuffer());
                        }
                    }

                    // With a second package, getSecondDevices runs synchronously on this worker
                    // and does the device pruning and the done event itself. Otherwise, both
                    // happen here.
                    if (needGetSecond) {
                        getSecondDevices(cameraData, getAllZwaveInfo, includesAdvancedInfoInSecondPack);
                    } else {
                        // Pruning waits until all device records are saved, so devices arriving
                        // only in the second package are not deleted by a partial list.
                        checkNotExistDevice();
                        // Posted to the main looper so observers receive the event on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).post(
                                () -> getZwaveInfoDoneEvent.call());
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(
                            () -> getZwaveInfoFailEvent.setValue(mCameraFailReasonParseData));
                }
            } catch (IOException ioe) {
                new Handler(Looper.getMainLooper()).post(
                        () -> getZwaveInfoOnErrorEvent.setValue(ioe));
            }
        }).start();
    }

    /**
     * Runs on the caller's worker thread and sends the second-package request to the same local
     * port. It saves only type-240 device records from the first type-249 TLV. deviceNodeIds is
     * not cleared here, so it holds ids from both packages when pruning.
     */
    private void getSecondDevices(CameraData cameraData, boolean getAllZwaveInfo, boolean includesAdvancedInfoInSecondPack) {
        try (DatagramSocket ds = new DatagramSocket()) {
            byte sendData[] =
                    CameraRequestDataFactory.getSecondPackageDeviceAllInfo(cameraData.camId,
                            cameraData.save_account,
                            cameraData.save_password);
            // The timeout here is 40 seconds, and a timeout goes to the catch below.
            ds.setSoTimeout(40000);
            DatagramPacket dp =
                    new DatagramPacket(sendData, sendData.length, InetAddress.getLocalHost(), 6037);
            ds.send(dp);
            byte buffer[] = new byte[1048576];
            DatagramPacket receivePacket =
                    new DatagramPacket(buffer, buffer.length);
            ds.receive(receivePacket);
            CameraFailReasonParseData mCameraFailReasonParseData =
                    new CameraFailReasonParseData(buffer);
            if (mCameraFailReasonParseData.responseCode == 0) {
                for (TLV tlv : mCameraFailReasonParseData.GSScMessage.getTlvs()) {
                    if (tlv.getType() == 249) {
                        Realm mRealm = Realm.getDefaultInstance();
                        mRealm.executeTransaction(realm -> {
                            SelectCameraInfo results =
                                    realm.where(SelectCameraInfo.class).findFirst();
                            CameraInfo mSelectedCameraInfo = results.getCameraInfo();
                            if (mSelectedCameraInfo != null &&
                                    mSelectedCameraInfo.isValid()) {
                                Log.i("DevTest", "getSecondDevices: ready to parse second...");
                                for (TLV zwaveInfo : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                    // Only type 240 is saved from this package. Room and count
                                    // TLVs are not processed.
                                    if (zwaveInfo.getType() == 240) {
                                        saveDeviceInfoToRealm(mSelectedCameraInfo,
                                                zwaveInfo.getBuffer(), realm);
                                    }
                                }
                            }
                        });
                        mRealm.close();
                        // Stops at the first type-249 TLV, and any later TLVs in the reply are not
                        // read.
                        break;
                    }
                }
                // Runs even when no type-249 TLV was found. In that case, pruning uses only the
                // first package's ids.
                checkNotExistDevice();
                new Handler(Looper.getMainLooper()).post(
                        () -> getZwaveInfoDoneEvent.call());
                Log.d(TAG, "getSecondDevices success.");
            } else {
                new Handler(Looper.getMainLooper()).post(
                        () -> getZwaveInfoFailEvent.setValue(mCameraFailReasonParseData));
            }
        } catch (Exception ioe) {
            new Handler(Looper.getMainLooper()).post(
                    () -> getZwaveInfoOnErrorEvent.setValue(ioe));
            ioe.printStackTrace();
        }
    }

    /**
     * Opens its own Realm so it can run from either worker path. It deletes every stored device of
     * the selected camera whose node id is absent from deviceNodeIds. When that list is empty, the
     * device list is cleared instead. RealmList.clear() on a managed list removes only the links;
     * the DeviceInfo objects themselves stay in Realm.
     */
    private void checkNotExistDevice() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            try {
                Log.i("DevTest", "checkNotExistDevice: size = " + deviceNodeIds.size());
                if (deviceNodeIds.size() > 0) {
                    SelectCameraInfo cameraInfoResult =
                            realm1.where(SelectCameraInfo.class).findFirst();
                    // Iterates over a copy because deleteFromRealm also removes the object from
                    // the live list. For example, stored nodes 2, 5 and 9 with ids [2, 9] delete
                    // only node 5.
                    ArrayList<DeviceInfo> toRemoveList = new ArrayList<>(cameraInfoResult.getCameraInfo().realmGet$deviceInfoList());
                    for (DeviceInfo deviceInfo : toRemoveList) {
                        boolean toDelete = true;
                        // A linear scan per stored device, so the cost grows as stored devices
                        // times received ids.
                        for (int nodeID : deviceNodeIds) {
                            if (nodeID == deviceInfo.getNode_id()) {
                                toDelete = false;
                                break;
                            }
                        }
                        if (toDelete)
                            deviceInfo.deleteFromRealm();
                    }
                } else {
                    SelectCameraInfo cameraInfoResult =
                            realm1.where(SelectCameraInfo.class).findFirst();
                    RealmList<DeviceInfo> mDeviceInfoList =
                            cameraInfoResult.getCameraInfo().realmGet$deviceInfoList();
                    mDeviceInfoList.clear();
                }
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        });
        realm.close();
    }

    /**
     * Uses the caller's Realm and must be called inside an open transaction, because it deletes
     * and clears. It follows the same rule as checkNotExistDevice: rooms whose room_id is not in
     * roomIds are deleted, and an empty roomIds clears the room list's links.
     */
    private void checkNotExistRoom(Realm realm) {
        try {
            if (roomIds.size() > 0) {
                SelectCameraInfo cameraInfoResult =
                        realm.where(SelectCameraInfo.class).findFirst();
                // Copied for the same reason as in checkNotExistDevice: deleting a RoomInfo also
                // removes it from the live list being walked.
                ArrayList<RoomInfo> toRemoveList = new ArrayList<>(cameraInfoResult.getCameraInfo().realmGet$roomInfoList());
                for (RoomInfo deviceRoomInfo : toRemoveList) {
                    boolean toDelete = true;
                    for (int roomId : roomIds) {
                        if (roomId == deviceRoomInfo.getRoom_id()) {
                            toDelete = false;
                            break;
                        }
                    }
                    if (toDelete)
                        deviceRoomInfo.deleteFromRealm();
                }
            } else {
                SelectCameraInfo cameraInfoResult =
                        realm.where(SelectCameraInfo.class).findFirst();
                RealmList<RoomInfo> mDeviceRoomInfoList =
                        cameraInfoResult.getCameraInfo().realmGet$roomInfoList();
                mDeviceRoomInfoList.clear();
            }
        } catch (NullPointerException nullPointerException) {
            Log.e("DevTest", "checkNotExistRoom NullPointerException:" + nullPointerException.toString());

            nullPointerException.printStackTrace();
        }
    }

    /**
     * Parses the record into an unmanaged DeviceInfo and records its node id for pruning. It then
     * looks for a stored device with the same node_id in this camera's list. A match is updated
     * field by field; otherwise the parsed object is added. If the same node id appears twice in a
     * reply, the later record overwrites the earlier one, and the duplicate id in deviceNodeIds
     * does not change pruning.
     */
    private void saveDeviceInfoToRealm(CameraInfo cameraInfo, byte[] dataRecord, Realm realm) {
        if (cameraInfo != null) {
            DeviceInfo mDeviceInfo = new DeviceInfo();
            mDeviceInfo.parseData(dataRecord);
            deviceNodeIds.add(mDeviceInfo.getNode_id());
            RealmList<DeviceInfo> mDeviceInfoList =
                    cameraInfo.realmGet$deviceInfoList();
            DeviceInfo deviceInfo =
                    mDeviceInfoList.where().equalTo("node_id", mDeviceInfo.getNode_id()).findFirst();
            if (deviceInfo != null) {
                // A stored null name is always overwritten, even when the parsed name is also
                // null.
                if (deviceInfo.getNode_name() == null || !deviceInfo.getNode_name().equals(mDeviceInfo.getNode_name())) {
                    deviceInfo.setNode_name(mDeviceInfo.getNode_name());
                }
                // Each field is written only when it differs, so unchanged values cause no write.
                if (deviceInfo.getInactive_hours() != mDeviceInfo.getInactive_hours()) {
                    deviceInfo.setInactive_hours(mDeviceInfo.getInactive_hours());
                }
                if (deviceInfo.getBasic() != mDeviceInfo.getBasic()) {
                    deviceInfo.setBasic(mDeviceInfo.getBasic());
                }
                if (deviceInfo.getCapability() != mDeviceInfo.getCapability()) {
                    deviceInfo.setCapability(mDeviceInfo.getCapability());
                }
                if (deviceInfo.getGeneric() != mDeviceInfo.getGeneric()) {
                    deviceInfo.setGeneric(mDeviceInfo.getGeneric());
                }
                if (deviceInfo.getSpecific() != mDeviceInfo.getSpecific()) {
                    deviceInfo.setSpecific(mDeviceInfo.getSpecific());
                }
                if (deviceInfo.getNum_cmds() != mDeviceInfo.getNum_cmds()) {
                    deviceInfo.setNum_cmds(mDeviceInfo.getNum_cmds());
                }
                if (deviceInfo.getNumber_of_end_point() != mDeviceInfo.getNumber_of_end_point()) {
                    deviceInfo.setNumber_of_end_point(mDeviceInfo.getNumber_of_end_point());
                }
                if (deviceInfo.getSupport_switch_type() != mDeviceInfo.getSupport_switch_type()) {
                    deviceInfo.setSupport_switch_type(mDeviceInfo.getSupport_switch_type());
                }
                if (deviceInfo.getSupport_sensor_type() != mDeviceInfo.getSupport_sensor_type()) {
                    deviceInfo.setSupport_sensor_type(mDeviceInfo.getSupport_sensor_type());
                }
                if (deviceInfo.getSupport_notification_type() != mDeviceInfo.getSupport_notification_type()) {
                    deviceInfo.setSupport_notification_type(mDeviceInfo.getSupport_notification_type());
                }
                if (deviceInfo.getSupport_routing_sensor_binary() != mDeviceInfo.getSupport_routing_sensor_binary()) {
                    deviceInfo.setSupport_routing_sensor_binary(mDeviceInfo.getSupport_routing_sensor_binary());
                }
                if (deviceInfo.getSupport_other_type() != mDeviceInfo.getSupport_other_type()) {
                    deviceInfo.setSupport_other_type(mDeviceInfo.getSupport_other_type());
                }

                // Command classes are replaced as a whole. Old CmdClassInfo objects are deleted
                // from Realm, not just unlinked, so no orphans are left. The list is then cleared
                // and refilled with the parsed entries.
                if (deviceInfo.realmGet$cmdClassList() == null) {
                    deviceInfo.realmSet$cmdClassList(new RealmList<>());
                } else {
                    deviceInfo.realmGet$cmdClassList().deleteAllFromRealm();
                    deviceInfo.realmGet$cmdClassList().clear();
                }
                deviceInfo.realmGet$cmdClassList().addAll(mDeviceInfo.realmGet$cmdClassList());
            } else {
                // Adding an unmanaged object to a managed list inside a transaction copies it,
                // with its command-class list, into Realm.
                mDeviceInfoList.add(mDeviceInfo);
            }
        }
    }

    /**
     * Follows the same update-or-add pattern as saveDeviceInfoToRealm, keyed on room_id within
     * this camera's room list. The room's node-id entries are deleted and replaced on each update.
     */
    private void saveRoomInfoToRealm(CameraInfo cameraInfo, byte[] dataRecord, Realm realm) {
        if (cameraInfo != null) {
            RoomInfo mDeviceRoomInfo = new RoomInfo(dataRecord);
            roomIds.add(mDeviceRoomInfo.getRoom_id());
            RealmList<RoomInfo> mDeviceRoomInfoList =
                    cameraInfo.realmGet$roomInfoList();
            RoomInfo roomInfo =
                    mDeviceRoomInfoList.where().equalTo("room_id", mDeviceRoomInfo.getRoom_id()).findFirst();

            if (roomInfo != null) {
                // A stored null cam_id is always replaced, like the null name check for devices.
                if (roomInfo.getCam_id() == null || !roomInfo.getCam_id().equals(mDeviceRoomInfo.getCam_id())) {
                    roomInfo.setCam_id(mDeviceRoomInfo.getCam_id());
                }
                if (roomInfo.getTemp_node_id() != mDeviceRoomInfo.getTemp_node_id()) {
                    roomInfo.setTemp_node_id(mDeviceRoomInfo.getTemp_node_id());
                }
                if (roomInfo.getHumi_node_id() != mDeviceRoomInfo.getHumi_node_id()) {
                    roomInfo.setHumi_node_id(mDeviceRoomInfo.getHumi_node_id());
                }
                if (roomInfo.getLux_node_id() != mDeviceRoomInfo.getLux_node_id()) {
                    roomInfo.setLux_node_id(mDeviceRoomInfo.getLux_node_id());
                }
                if (roomInfo.getNum_nodes() != mDeviceRoomInfo.getNum_nodes()) {
                    roomInfo.setNum_nodes(mDeviceRoomInfo.getNum_nodes());
                }
                if (roomInfo.getReserved() != mDeviceRoomInfo.getReserved()) {
                    roomInfo.setReserved(mDeviceRoomInfo.getReserved());
                }
                if (roomInfo.getRoom_name() == null || !roomInfo.getRoom_name().equals(mDeviceRoomInfo.getRoom_name())) {
                    roomInfo.setRoom_name(mDeviceRoomInfo.getRoom_name());
                }
                if (roomInfo.getRoom_count() != mDeviceRoomInfo.getRoom_count()) {
                    roomInfo.setRoom_count(mDeviceRoomInfo.getRoom_count());
                }
                // Old node-id entries are deleted from Realm before the parsed ones are linked, so
                // repeated fetches do not pile up unlinked entries.
                if (roomInfo.realmGet$room_node_id() == null) {
                    roomInfo.realmSet$room_node_id(new RealmList<>());
                } else {
                    roomInfo.realmGet$room_node_id().deleteAllFromRealm();
                    roomInfo.realmGet$room_node_id().clear();
                }
                roomInfo.realmGet$room_node_id().addAll(mDeviceRoomInfo.realmGet$room_node_id());
            } else {
                mDeviceRoomInfoList.add(mDeviceRoomInfo);
            }
        }
    }


    /**
     * Reads the selected camera's authority from the field Realm each time and does not store it
     * in mAuthority. It returns -1 when there is no selection row or no camera linked to it.
     */
    public int getCurrentAuthority() {
        if (mAuthority != -1) {
            return mAuthority;
        }

        SelectCameraInfo mSelectCameraInfo =
                mRealm.where(SelectCameraInfo.class).findFirst();
        if (mSelectCameraInfo != null && mSelectCameraInfo.getCameraInfo() != null) {
            return mSelectCameraInfo.getCameraInfo().getCurrentAuthority();
        } else {
            return -1;
        }

    }

    /**
     * Called only from the main-thread post at the end of parseQuickDeviceStatus.
     */
    public void setOpenLightCount(int openLightCount) {
        this.openLightCount = openLightCount;
    }

    public void setAllLightCount(int allLightCount) {
        this.allLightCount = allLightCount;
    }

    public void setOpneDoorCount(int opneDoorCount) {
        this.opneDoorCount = opneDoorCount;
    }

    public void setAllDoorCount(int allDoorCount) {
        this.allDoorCount = allDoorCount;
    }


    public int getOpenLightCount() {
        return openLightCount;
    }

    public int getAllLightCount() {
        return allLightCount;
    }

    public int getOpneDoorCount() {
        return opneDoorCount;
    }

    public int getAllDoorCount() {
        return allDoorCount;
    }


    /**
     * Recounts from zero on each call, using a new thread and its own Realm instance. Light counts
     * come from class-96 entries of multichannel and fan-controller devices. Door counts come from
     * stored class 48, 113 and 96 entries of every device. Precondition: a selection row with a
     * camera must exist, since neither is null-checked.
     */
    public void parseQuickDeviceStatus() {
        new Thread() {
            @Override
            public void run() {
                int tmpOpenLightCount = 0;
                int tmpAllLightCount = 0;
                int tmpOpneDoorCount = 0;
                int tmpAllDoorCount = 0;

                Realm mRealm = Realm.getDefaultInstance();
                SelectCameraInfo results =
                        mRealm.where(SelectCameraInfo.class).findFirst();
                CameraInfo mSelectedCameraInfo = results.getCameraInfo();
                for (DeviceInfo deviceInfo : mSelectedCameraInfo.realmGet$deviceInfoList()) {
                    if (deviceInfo != null) {
                        // The converted data drives light counting, while door counting further
                        // down reads the stored cmdClassList directly.
                        ZwaveAllInfoData mZwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                        MULTICHANNEL_TYPE mTemp = DeviceUtil.checkMultiChannelType(mZwaveAllInfoData);
                        if (mZwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.NORMAL && mTemp != MULTICHANNEL_TYPE.NONE) {
                            boolean isConfio4Channel = DeviceUtil.isConfio4Channel(mZwaveAllInfoData);
                            boolean isConfio2Channel = DeviceUtil.isConfio2Channel(mZwaveAllInfoData);

                            // Bit 7 of extensionChannelNumbers marks the compatible four-channel
                            // case. For example, 0x81 sets this flag, and as a mask it enables
                            // channels 1 and 8.
                            boolean isCompatibleConfio4Channel = (mZwaveAllInfoData.extensionChannelNumbers & (1 << 7)) == (1 << 7);
                            int temp = mZwaveAllInfoData.extensionChannelNumbers;
                            boolean isInit = mZwaveAllInfoData.extensionChannelNumbers == 0;

                            // no channel mask set: treat all channels as enabled
                            if (isInit)
                                temp = 255;

                            for (ZwaveAllInfoData.CmdStatus cmdStatus : mZwaveAllInfoData.totalCmdClassList) {
                                // Entries of classes 114, 255 and 0 are never counted.
                                if (cmdStatus.cmd_class != 114
                                        && cmdStatus.cmd_class != 255
                                        && cmdStatus.cmd_class != 0) {
                                    // On a four-channel device, a class-37 entry never reaches the
                                    // class-96 check. The flag only decides whether the first such
                                    // entry takes the continue.
                                    if (isConfio4Channel && cmdStatus.cmd_class == 37) {
                                        if (isCompatibleConfio4Channel) {
                                            isCompatibleConfio4Channel = false;
                                            continue;
                                        }
                                    } else if (isConfio2Channel && cmdStatus.cmd_class == 38) {
                                        continue;
                                    } else if (cmdStatus.cmd_class == 96) {
                                        // parameters[0] is a 1-based channel number tested against
                                        // the mask. parameters[3] must be 3 and the switch type 37
                                        // or 38. A nonzero parameters[4] counts as open. For
                                        // example, mask 255 with {2, x, 38, 3, 1} adds one light
                                        // and one open light.
                                        int commandSwitchType = cmdStatus.parameters[2] & 0xFF;
                                        if ((temp >> (cmdStatus.parameters[0] - 1) & 1) > 0
                                                && cmdStatus.parameters[3] == 3
                                                && (commandSwitchType == 37 || commandSwitchType == 38)) {
                                            tmpAllLightCount++;
                                            if (cmdStatus.parameters[4] != 0)
                                                tmpOpenLightCount++;
                                        }
                                    }
                                }
                            }
                        } else if (mZwaveAllInfoData.zwaveDeviceType == SpecialZwaveDeviceType.FAN_CONTROLLER) {
                            // Only channel 2 with switch type 37 counts here, using the same mask
                            // rule where 0 becomes 255.
                            for (ZwaveAllInfoData.CmdStatus cmdStatus : mZwaveAllInfoData.totalCmdClassList) {
                                if (cmdStatus.cmd_class == 96) {
                                    int channelNum = cmdStatus.parameters[0] & 0xFF;
                                    int commandSwitchType = cmdStatus.parameters[2] & 0xFF;
                                    int temp = mZwaveAllInfoData.extensionChannelNumbers;
                                    if (temp == 0)
                                        temp = 255;
                                    if ((temp >> (cmdStatus.parameters[0] - 1) & 1) > 0
                                            && channelNum == 2
                                            && cmdStatus.parameters[3] == 3
                                            && commandSwitchType == 37) {
                                        tmpAllLightCount++;
                                        if (cmdStatus.parameters[4] != 0) {
                                            tmpOpenLightCount++;
                                        }
                                    }
                                }
                            }
                        }

                        // Runs for every device regardless of type. A class-48 entry counts only
                        // when its length is over 3 and parameters[1] is 10. A nonzero
                        // parameters[0] counts as open.
                        RealmResults<CmdClassInfo> cmdClassInfoResult =
                                deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",
                                        48).findAll();
                        for (CmdClassInfo mCmdClassInfo : cmdClassInfoResult) {
                            if (mCmdClassInfo != null && mCmdClassInfo.isValid()) {
                                if ((mCmdClassInfo.getCmdLen() > 3) && (mCmdClassInfo.getParameters()[1] == 10)) {
                                    if (mCmdClassInfo.getParameters()[0] != 0)
                                        tmpOpneDoorCount++;
                                    tmpAllDoorCount++;
                                }
                            }

                        }
                        cmdClassInfoResult =
                                deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",
                                        113).findAll();
                        for (CmdClassInfo mCmdClassInfo : cmdClassInfoResult) {
                            // Requires parameters[4] to be 0x06. Values 0x16 and 0x17 at index 5
                            // both add to the total, and only 0x16 adds an open door.
                            if (mCmdClassInfo != null && mCmdClassInfo.isValid() && mCmdClassInfo.getCmdLen() > 4 && mCmdClassInfo.getParameters()[4] == 0x06) {
                                if (mCmdClassInfo.getParameters()[5] == 0x16 || mCmdClassInfo.getParameters()[5] == 0x17) {
                                    if (mCmdClassInfo.getParameters()[5] == 0x16)
                                        tmpOpneDoorCount++;
                                    tmpAllDoorCount++;
                                }
                            }

                        }
                        cmdClassInfoResult =
                                deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class",
                                        96).findAll();
                        for (CmdClassInfo mCmdClassInfo : cmdClassInfoResult) {
                            if (mCmdClassInfo != null && mCmdClassInfo.isValid()) {
                                int channelType = mCmdClassInfo.getParameters()[2] & 0xFF;
                                // Needs at least 10 parameters. The slice starts at index 4, so
                                // slice positions 4 and 5 are parameters[8] and [9]. For example,
                                // length 10 gives a 6-byte slice, and both indices are within it.
                                if (channelType == 113 && mCmdClassInfo.getParameters().length >= 10) {
                                    byte[] hasMultiChannelInfo =
                                            Arrays.copyOfRange(mCmdClassInfo.getParameters(), 4,
                                                    mCmdClassInfo.getParameters().length);
                                    if ((hasMultiChannelInfo[4] == 0x06) &&
                                            (hasMultiChannelInfo[5] == 0x16 || hasMultiChannelInfo[5] == 0x17)) {
                                        if (hasMultiChannelInfo[5] == 0x16)
                                            tmpOpneDoorCount++;
                                        tmpAllDoorCount++;
                                    }
                                }
                            }
                        }
                    }
                }
                // Closed before posting. The counts are plain ints, so nothing managed is used
                // after the close.
                mRealm.close();

                // The tmp counters are reassigned in the loops and so cannot be captured by the
                // lambda. These final copies can.
                final int finalTmpOpenLightCount = tmpOpenLightCount;
                final int finalTmpAllLightCount = tmpAllLightCount;
                final int finalTmpOpneDoorCount = tmpOpneDoorCount;
                final int finalTmpAllDoorCount = tmpAllDoorCount;

                // All four setters run before the event, in a single main-thread task, so
                // observers never see a partly updated set.
                new Handler(Looper.getMainLooper()).post(() -> {
                    setOpenLightCount(finalTmpOpenLightCount);
                    setAllLightCount(finalTmpAllLightCount);
                    setOpneDoorCount(finalTmpOpneDoorCount);
                    setAllDoorCount(finalTmpAllDoorCount);
                    parseQuickDeviceStatusEvent.call();
                });
            }
        }.start();
    }
}
