/*
 * Keeps the room and group list page in step with a camera gateway and the Realm database, and
 * tells the UI what to do through one-shot events. Commands leave as UDP datagrams to port 6037 on
 * the local host. Add-room, add-group, remove-group and fetch-all-groups share one socket through
 * GSScSenderObservable. Remove-room and room-action commands each open their own socket. Replies
 * are parsed as TLV trees and written into the room and group lists of the camera that the single
 * SelectCameraInfo row points at. Many read-only helpers scan those lists to tell whether rooms or
 * groups hold lights, colour bulbs or sensors, and whether they are on.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLV.VERSION;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.groupApi.GroupRoomRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveAllInfoData.CmdStatus;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.RoomGroupImagePath;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.group.GroupInfo;
import com.cydenex.viewmodel.models.group.SelectedGroupInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;
import com.cydenex.viewmodel.models.room.SelectedRoomInfo;
import com.cydenex.viewmodel.models.scene.SceneRoomMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewRoomPageViewModel extends ViewModel {

    /**
     * Log tag used by most log calls in this class; the failed group fetch logs under a different
     * tag.
     */
    private static final String TAG = "NewRoomPageViewModel";
    //發送的socket
    private DatagramSocket socket;
    //取得realm
    private Realm mRealm;
    //是否在移除的狀態
    private ObservableField<Boolean> removeStatus = new ObservableField<>(false);
    //刷新列表事件
    private SingleLiveEvent<Void> refreshListEvent = new SingleLiveEvent<>();
    //addGroup 完成
    private SingleLiveEvent<Void> addGroupFinishEvent = new SingleLiveEvent<>();
    //取得群組完成
    private SingleLiveEvent<Void> getGroupFinishEvent = new SingleLiveEvent<>();
    //取得群組失敗
    private SingleLiveEvent<Void> getGroupFailEvent = new SingleLiveEvent<>();

    //編輯RoomIcon事件
    private SingleLiveEvent<RoomInfo> editRoomIconEvent = new SingleLiveEvent<>();
    //導頁至房間詳細事件
    private SingleLiveEvent<RoomInfo> gotoRoomDetailEvent = new SingleLiveEvent<>();
    //所有裝置開啟事件
    private SingleLiveEvent<RoomInfo> allDevicePowerOnEvent = new SingleLiveEvent<>();
    //所有裝置關閉事件
    private SingleLiveEvent<RoomInfo> allDevicePowerOffEvent = new SingleLiveEvent<>();
    //移除RoomInfo事件
    private SingleLiveEvent<RoomInfo> deleteRoomEvent = new SingleLiveEvent<>();
    //開啟燈泡事件
    private SingleLiveEvent<RoomInfo> showColorBulbEvent = new SingleLiveEvent<>();
    //開啟溫度事件
    private SingleLiveEvent<RoomInfo> showTemperatureChart = new SingleLiveEvent<>();
    //開啟濕度事件
    private SingleLiveEvent<RoomInfo> showHumidityChart = new SingleLiveEvent<>();
    //開啟亮度事件
    private SingleLiveEvent<RoomInfo> showLuminanceChart = new SingleLiveEvent<>();
    //新增房間事件
    public SingleLiveEvent<Void> addRoomEvent = new SingleLiveEvent<>();
    //addRoom 完成
    public SingleLiveEvent<Void> addRoomFinishEvent = new SingleLiveEvent<>();
    //點選groupInfo那次
    private SingleLiveEvent<GroupInfo> gotoGroupDetailEvent = new SingleLiveEvent<>();
    //刪除groupInfo那次
    private SingleLiveEvent<GroupInfo> deleteGroupEvent = new SingleLiveEvent<>();
    //編輯GroupIcon那次
    private SingleLiveEvent<GroupInfo> editGroupIconEvent = new SingleLiveEvent<>();
    //show群組灯泡
    private SingleLiveEvent<GroupInfo> showGroupColorBulbEvent = new SingleLiveEvent<>();
    //群組內所有燈全開
    private SingleLiveEvent<GroupInfo> allGroupDevicePowerOnEvent = new SingleLiveEvent<>();
    //群組內所有燈全關
    private SingleLiveEvent<GroupInfo> allGroupDevicePowerOffEvent = new SingleLiveEvent<>();
    //add群組事件
    public SingleLiveEvent<Void> addGroupEvent = new SingleLiveEvent<>();
    //送API的結果
    public SingleLiveEvent<CameraFailReasonParseData> onSendCmdCompleteEvent = new SingleLiveEvent<>();
    //送出於接收API的狀態
    private SingleLiveEvent<SendCmdStatus> sendStatus = new SingleLiveEvent<>();
    //切換頁面狀態
    private SingleLiveEvent<SelectPage> selectPageEvent = new SingleLiveEvent<>();
    //監視控制裝置開關
    private boolean controlPowerOn = false;
    //目前相機
    private CameraInfo cameraInfo = null;
    //CompositeDisposable
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //groupId的容器
    private ArrayList<Integer> groupId = new ArrayList<>();

    /**
     * All state is set up at construction, so the ViewModel needs a SelectCameraInfo row with a
     * camera to exist before it is created.
     */
    public NewRoomPageViewModel() {
        initData();
    }

    private void initData() {
        // This Realm instance belongs to the constructing thread and is closed in onCleared.
        // Callbacks that run on an io thread open their own instance instead.
        mRealm = Realm.getDefaultInstance();
        try {
            // Shared socket handed to GSScSenderObservable for the add, fetch and remove-group
            // requests. If creation fails the field stays null and only the stack trace is
            // printed.
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Caches the selected camera once. getSelectedCameraInfo returns this cached object while
        // it is valid, whatever camId its callers pass. This line throws if no SelectCameraInfo
        // row exists.
        if (cameraInfo == null) {
            cameraInfo = mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
        }
        // Starts idle on the room page, so observers get DONE and ROOMPAGE as their first values.
        sendStatus.setValue(SendCmdStatus.DONE);
        selectPageEvent.setValue(SelectPage.ROOMPAGE);
    }

    public SingleLiveEvent<Void> getRefreshListEvent() {
        return refreshListEvent;
    }

    public SingleLiveEvent<Void> getGroupFinishEvent() {
        return getGroupFinishEvent;
    }

    public SingleLiveEvent<Void> getGroupFailEventEvent() {
        return getGroupFailEvent;
    }

    public SingleLiveEvent<RoomInfo> getAllDevicePowerOnEvent() {
        return allDevicePowerOnEvent;
    }

    public SingleLiveEvent<RoomInfo> getAllDevicePowerOffEvent() {
        return allDevicePowerOffEvent;
    }

    public SingleLiveEvent<RoomInfo> getDeleteRoomEvent() {
        return deleteRoomEvent;
    }

    public SingleLiveEvent<RoomInfo> getGotoRoomDetailEvent() {
        return gotoRoomDetailEvent;
    }

    public SingleLiveEvent<RoomInfo> getEditRoomIconEvent() {
        return editRoomIconEvent;
    }

    public SingleLiveEvent<RoomInfo> getShowColorBulbEvent() {
        return showColorBulbEvent;
    }

    public SingleLiveEvent<RoomInfo> getShowTemperatureChart() {
        return showTemperatureChart;
    }

    public SingleLiveEvent<RoomInfo> getShowHumidityChart() {
        return showHumidityChart;
    }

    public SingleLiveEvent<RoomInfo> getShowLuminanceChart() {
        return showLuminanceChart;
    }

    public SingleLiveEvent<SendCmdStatus> getSendStatus() {
        return sendStatus;
    }

    public SingleLiveEvent<SelectPage> getSelectPageEvent() {
        return selectPageEvent;
    }

    public SingleLiveEvent<GroupInfo> getGotoGroupDetailEvent() {
        return gotoGroupDetailEvent;
    }

    public SingleLiveEvent<GroupInfo> getAllGroupDevicePowerOnEvent() {
        return allGroupDevicePowerOnEvent;
    }

    public SingleLiveEvent<GroupInfo> getAllGroupDevicePowerOffEvent() {
        return allGroupDevicePowerOffEvent;
    }

    public SingleLiveEvent<GroupInfo> getDeleteGroupEvent() {
        return deleteGroupEvent;
    }

    public SingleLiveEvent<GroupInfo> getEditGroupIconEvent() {
        return editGroupIconEvent;
    }

    public SingleLiveEvent<GroupInfo> getShowGroupColorBulbEvent() {
        return showGroupColorBulbEvent;
    }

    public SingleLiveEvent<Void> getAddGroupFinishEvent() {
        return addGroupFinishEvent;
    }

    /**
     * 取得組態中選擇的相機
     *
     * @param camId
     * @return
     */
    public CameraInfo getSelectedCameraInfo(String camId) {
        // The cached camera wins whenever it is still a valid managed object. camId is only used
        // as a fallback query key once that object has been deleted or invalidated.
        if (cameraInfo != null && cameraInfo.isValid()) {
            return cameraInfo;
        }
        // Returns null if no CameraInfo has this camId. Callers in this class dereference the
        // result directly, so an unknown camId with no valid cached camera fails at the caller.
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    public CameraData getCurrentCameraDataFromRealm(String camId) {
        // Unlike getSelectedCameraInfo, this always queries by camId and ignores the cached
        // camera. It converts the result to CameraData, or returns null when nothing matches.
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        if (cameraInfo != null && cameraInfo.isValid()) {
            return CameraInfoConverter.convertToCameraData(cameraInfo);
        } else {
            return null;
        }
    }


    /**
     * 取得目前權限
     *
     * @return
     */
    public int getCurrentAuthority() {
        // Reads the SelectCameraInfo row fresh rather than using the cached field, so it reflects
        // a selection made after construction. It throws if the row itself is missing.
        SelectCameraInfo selectCameraInfo = mRealm.where(SelectCameraInfo.class).findFirst();
        // -1 marks "no camera selected"; otherwise the authority value stored on the camera is
        // returned unchanged.
        if (selectCameraInfo.getCameraInfo() == null) return -1;
        return selectCameraInfo.getCameraInfo().getCurrentAuthority();
    }

    /**
     * 變更送出指令狀態
     *
     * @param status 送出狀態
     */
    public void setSendCmdStatus(SendCmdStatus status) {
        sendStatus.setValue(status);
    }

    /**
     * 透過RoomInfo點開燈光全開事件
     *
     * @param roomInfo
     */
    public void setAllDevicePowerOnEvent(RoomInfo roomInfo) {
        // controlPowerOn records the last requested direction. setSuccessDevicesStatus later reads
        // it to decide which value to write into each device, so this setter must run before that
        // write-back.
        controlPowerOn = true;
        allDevicePowerOnEvent.setValue(roomInfo);
    }

    /**
     * 透過RoomInfo點開燈光關閉事件
     *
     * @param roomInfo
     */
    public void setAllDevicePowerOffEvent(RoomInfo roomInfo) {
        controlPowerOn = false;
        // Records "off" for setSuccessDevicesStatus, which then writes 0x00 into the command-class
        // parameters of the devices that succeeded.
        allDevicePowerOffEvent.setValue(roomInfo);
    }

    /**
     * 透過RoomInfo 觸發 導頁至RoomDetailPage的事件
     *
     * @param roomInfo
     */
    public void setGotoRoomDetailPage(RoomInfo roomInfo) {
        gotoRoomDetailEvent.setValue(roomInfo);
    }


    /**
     * 點選刪除房間事件
     *
     * @param roomInfo
     */
    public void setDeleteRoomEvent(RoomInfo roomInfo) {
        deleteRoomEvent.setValue(roomInfo);
    }

    /**
     * 點選溫度顯示
     *
     * @param roomInfo
     */
    public void setGetTemperatureChart(RoomInfo roomInfo) {
        showTemperatureChart.setValue(roomInfo);
    }

    /**
     * 點選亮度顯示
     *
     * @param roomInfo
     */
    public void setGetLuminanceChart(RoomInfo roomInfo) {
        showLuminanceChart.setValue(roomInfo);
    }

    /**
     * 點選濕度顯示
     *
     * @param roomInfo
     */
    public void setGetHumidityChart(RoomInfo roomInfo) {
        showHumidityChart.setValue(roomInfo);
    }

    /**
     * 改變刪除狀態 true = 移除狀態 false = 平常狀態
     */
    public void changeRemoveStauts() {
        // Flips the flag: false becomes true and true becomes false. An ObservableField that was
        // set to null would throw here on unboxing, but this class only ever stores true or false.
        if (!removeStatus.get()) {
            removeStatus.set(true);
        } else {
            removeStatus.set(false);
        }
    }

    /**
     * 呼叫頁面刷新事件
     */
    public void callRefreshListEvent() {
        refreshListEvent.call();
    }

    /**
     * 點選編輯icon
     *
     * @param roomInfo
     */
    public void setEditRoomIconEvent(RoomInfo roomInfo) {
        editRoomIconEvent.setValue(roomInfo);
    }

    /**
     * 點選顯示燈泡
     *
     * @param roomInfo
     */
    public void setShowColorBulbEvent(RoomInfo roomInfo) {
        showColorBulbEvent.setValue(roomInfo);
    }

    /**
     * 移除已選房間
     */
    public void deselectRoomInfo() {
        // Clears every SelectedRoomInfo row, not just one, so afterwards no room is selected.
        mRealm.executeTransaction(realm -> {
            realm.delete(SelectedRoomInfo.class);
        });
    }

    /**
     * 改變頁面狀態
     *
     * @param page 選擇頁面
     */
    public void changePageStatus(SelectPage page) {
        // Only a real page change resets the send status. Choosing the page that is already shown
        // leaves a WAITING status untouched, so a pending command's spinner is not cancelled.
        if (selectPageEvent.getValue() != page) {
            sendStatus.setValue(SendCmdStatus.DONE);
            selectPageEvent.setValue(page);
        }

    }

    /**
     * 設定群組燈泡關閉
     *
     * @param groupInfo
     */
    public void setGroupAllDevicePowerOffEvent(GroupInfo groupInfo) {
        controlPowerOn = false;
        allGroupDevicePowerOffEvent.setValue(groupInfo);
    }

    /**
     * 設定群組燈泡開啟
     *
     * @param groupInfo
     */
    public void setGroupAllDevicePowerOnEvent(GroupInfo groupInfo) {
        controlPowerOn = true;
        allGroupDevicePowerOnEvent.setValue(groupInfo);
    }

    /**
     * 點選刪除群組事件
     *
     * @param groupInfo
     */
    public void setDeleteGroupEvent(GroupInfo groupInfo) {
        deleteGroupEvent.setValue(groupInfo);
    }

    /**
     * 新增房間
     *
     * @param roomName 房間名字
     * @param camId    相機ID
     */
    public void addRoomInfoWithName(String roomName, String camId) {

        // Credentials come from the selected camera. If no valid camera can be found, this throws
        // before any request is built.
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();

        byte[] body = GroupRoomRequestDataFactory.addRoom(camId, save_account, save_password, roomName);

        // Pipeline: the reply bytes become a GSScMessage, each outer TLV of type 0xF9 is reparsed
        // as a version-two TLVArray, and each inner TLV of type 0xD9 is delivered on the main
        // thread. An error is only logged, and then addRoomFinishEvent is not fired.
        Disposable disposable = GSScSenderObservable.create(socket, 6037, body)
                //subscribeOn發送有分執行緒與不分兩種
                .subscribeOn(Schedulers.io())
                .map(response -> new GSScMessage((byte[]) response))
                .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter(tlv -> tlv.getType() == 0xF9)
                .map(tlv -> new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO))
                .flatMap(tlvArray -> Observable.fromIterable(tlvArray))
                .filter(tlv -> tlv.getType() == 0xD9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tlv -> {
                    // Runs on the main thread because of observeOn, which is why the main-thread
                    // mRealm can be used inside addNewRoomToRealm.
                    addNewRoomToRealm(tlv.getBuffer());
                }, throwable -> {
                    Log.e(TAG, throwable.toString());
                }, () -> {
                    // Fires once after all 0xD9 entries have been stored. A reply with no matching
                    // TLV still completes and still fires the event.
                    addRoomFinishEvent.call();
                    Log.d(TAG, "onComplete");
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 新增進Realm
     *
     * @param tlvPart
     */
    private void addNewRoomToRealm(byte[] tlvPart) {
        // A transaction is required because appending to a managed RealmList is a write.
        mRealm.executeTransaction(r -> {
            RoomInfo roomInfo = new RoomInfo(tlvPart);
            // The node-id list is given an empty RealmList so that later code that iterates it,
            // such as getDeviceInosByRoom, finds an empty list instead of null.
            roomInfo.realmSet$room_node_id(new RealmList<>());
            // Appending an unmanaged RoomInfo to the managed roomInfoList is what persists it in
            // Realm, attached to the currently selected camera.
            r.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$roomInfoList().add(roomInfo);
        });
    }

    /**
     * 移除房間
     *
     * @param roomId room’s unique id in binding camera.
     */
    public void removeRoomByRoomId(int roomId) {

        // Uses the cached cameraInfo field, not a camId parameter, so the command always targets
        // the camera cached at construction.
        byte body[] = GroupRoomRequestDataFactory.removeRoom(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), roomId);

        // WAITING is set before subscribing. The subscriber's error and completion paths are what
        // set it back to DONE.
        setSendCmdStatus(SendCmdStatus.WAITING);

        // A private socket is used instead of the shared field, so this request's receive cannot
        // take replies meant for other requests on the shared socket.
        Disposable disposable = Observable.create((emitter) -> {
            DatagramSocket socket = new DatagramSocket();
            // Disposing the subscription closes this socket. That interrupts a blocking receive,
            // which then throws a SocketException.
            emitter.setCancellable(socket::close);

            // The datagram goes to the local host on port 6037, the same destination the
            // shared-socket requests use.
            DatagramPacket sendPacket = new DatagramPacket(body, body.length, InetAddress.getLocalHost(), 6037);
            socket.send(sendPacket);
            // Replies longer than 512 bytes are cut to 512 by DatagramPacket. The full 512-byte
            // buffer, including any unused tail, is handed to CameraFailReasonParseData.
            byte recvData[] = new byte[512];

            try {
                DatagramPacket recvPacket = new DatagramPacket(recvData, recvData.length);
                socket.receive(recvPacket);
                // One reply produces exactly one item. The code waits for no further datagrams
                // after the first.
                emitter.onNext(new CameraFailReasonParseData(recvData));
            } catch (SocketException e) {
                // After disposal the SocketException comes from the cancellable closing the
                // socket. The error is only forwarded while the subscription is still live.
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                // Closing again after the cancellable has already closed the socket is harmless.
                // onComplete is called even after onError, and RxJava ignores it once the stream
                // has terminated.
                socket.close();
                Log.e(TAG, "sendRoomDoAction roomId:" + roomId);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(item -> {
                    // The item is typed as Object by Observable.create, so it is cast back to the
                    // value built in the emitter.
                    CameraFailReasonParseData data = (CameraFailReasonParseData) item;

                    // A responseCode of 0 is treated as success and only updates Realm; no result
                    // event is published. Any other code is passed to the UI through
                    // onSendCmdCompleteEvent.
                    if (data.responseCode == 0) {
                        removeRoomFromRealm(roomId);
                    } else {
                        // The UI can read the failure reason from this value; the Realm room list
                        // is left as it was.
                        onSendCmdCompleteEvent.setValue((CameraFailReasonParseData) item);
                    }

                }, theThowable -> {
                    // Timeout and socket errors land here. Only the status is reset;
                    // addRoomFinishEvent is not fired.
                    Log.e(TAG, theThowable.toString());
                    setSendCmdStatus(SendCmdStatus.DONE);
                }, () -> {
                    // Completion fires addRoomFinishEvent after both success and rejected
                    // responses, so listeners refresh either way.
                    setSendCmdStatus(SendCmdStatus.DONE);
                    addRoomFinishEvent.call();
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 從Realm透過room id移除房間
     *
     * @param roomId
     */
    private void removeRoomFromRealm(int roomId) {
        mRealm.executeTransaction(realm -> {
            // Deletes every room with this room_id in the current camera's list.
            // deleteAllFromRealm also removes those objects from the list.
            realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo().realmGet$roomInfoList()
                    .where()
                    .equalTo("room_id", roomId)
                    .findAll()
                    .deleteAllFromRealm();
        });
    }

    /**
     * 以房間資料更新Realm，並移除已不存在的房間
     *
     * @param roomInfoList
     */
    public void initRoomInfosForRealm(ArrayList<ZwaveRoomInfoData> roomInfoList) {

        // Syncs the local room list to the gateway's full list in one transaction: it upserts each
        // incoming room, then deletes local rooms whose id is not in the incoming list.
        mRealm.executeTransaction(realm -> {
            // Every SceneRoomMap row is dropped on each sync, for every camera, before the rooms
            // are rebuilt.
            realm.delete(SceneRoomMap.class);
            ArrayList<Integer> roomIdInDeviceList = new ArrayList<>();

            // The input list's order decides the update order. Ids are collected so that local
            // rooms missing from the input can be pruned afterwards.
            for (ZwaveRoomInfoData data : roomInfoList) {
                addRoomInfo(realm, data);
                roomIdInDeviceList.add(data.room_id);
            }

            // An empty input removes every local room. deleteAllFromRealm deletes the objects, and
            // clear empties the list.
            if (roomIdInDeviceList.size() == 0) {
                realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().deleteAllFromRealm();
                realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList().clear();
            } else {
                // The loop works on a snapshot copy so that deleting objects does not disturb
                // iteration over the live managed list.
                List<RoomInfo> deleteList = new ArrayList<>(realm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList());
                for (RoomInfo roomInfo : deleteList) {
                    // Because this branch is only reached with a non-empty id list, isDelete ends
                    // up true exactly when no incoming id matches. Example: local ids {1,2,3} and
                    // incoming {1,3} delete only room 2.
                    boolean isDelete = false;
                    for (Integer roomId : roomIdInDeviceList) {
                        if (roomInfo.getRoom_id() == roomId) {
                            isDelete = false;
                            break;
                        } else {
                            isDelete = true;
                        }
                    }

                    if (isDelete) {
                        roomInfo.deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * 新增房間資料進Realm
     *
     * @param realm Realm資料庫
     * @param data  房間資料
     */
    private void addRoomInfo(Realm realm, ZwaveRoomInfoData data) {
        // Looks up the room by room_id within the selected camera only, so the same id under
        // another camera is not touched.
        RoomInfo roomInfo = realm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo().realmGet$roomInfoList()
                .where()
                .equalTo("room_id", data.room_id)
                .findFirst();

        // Rooms that are new locally are created as managed objects and appended, so the field
        // writes below persist them directly.
        if (roomInfo == null) {
            roomInfo = realm.createObject(RoomInfo.class);
            realm.copyToRealm(roomInfo);
            // The id must be set here because the field assignments below do not include room_id.
            roomInfo.setRoom_id(data.room_id);
            realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$roomInfoList()
                    .add(roomInfo);
        } else {
            //!!!非常重要!!!RealmList每次都要清除!!!否則會加入多次的RealmObject!!!
            roomInfo.realmGet$room_node_id().clear();
        }

        // These fields are overwritten on every sync, both for newly created rooms and for
        // existing ones.
        roomInfo.setRoom_name(data.room_name);
        roomInfo.setCam_id(data.cam_id);
        roomInfo.setTemp_node_id(data.temp_node_id);
        roomInfo.setHumi_node_id(data.humi_node_id);
        roomInfo.setLux_node_id(data.lux_node_id);
        roomInfo.setNum_nodes(data.num_nodes);
        roomInfo.setReserved(data.reserved);
        roomInfo.setRoom_count(data.room_count);

        // Builds a fresh RoomNodeIdArray for every node id. This is why the existing list is
        // cleared first: without it, each sync would append a second copy of every entry. Example:
        // node ids [4,7] synced twice would leave [4,7,4,7].
        for (int index = 0; index < data.room_node_id.length; index++) {
            roomInfo.realmGet$room_node_id().add(generateRoomNodeId(realm, data.room_node_id[index]));
        }
    }

    /**
     * 將nodeId轉換成Realm物件
     *
     * @param realm  Realm資料庫
     * @param nodeId nodeId
     * @return RealmList裡的物件
     */
    private RoomNodeIdArray generateRoomNodeId(Realm realm, int nodeId) {
        // createObject makes a managed object and therefore must run inside a write transaction.
        // Both callers run it inside initRoomInfosForRealm's transaction.
        RoomNodeIdArray roomNodeIdArray = realm.createObject(RoomNodeIdArray.class);
        roomNodeIdArray.setNode_id(nodeId);
        return roomNodeIdArray;
    }


    /**
     * 點選Group執行導頁動作
     *
     * @param groupInfo Group物件
     * @param camId     相機ID
     */
    public void setGotoGroupDetailPage(GroupInfo groupInfo, String camId) {
        // Replaces the single selected-group row with the group that was tapped, then emits the
        // navigation event after the transaction has committed.
        mRealm.executeTransaction(realm -> {
            // Clearing first keeps at most one SelectedGroupInfo row in existence.
            realm.delete(SelectedGroupInfo.class);
            GroupInfo selectGroupInfo = realm.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo().realmGet$groupInfoList()
                    .where()
                    .equalTo("group_id", groupInfo.getGroup_id())
                    .findFirst();
            // executeTransaction cancels the transaction when this throws and rethrows the
            // exception. The earlier delete is rolled back and the navigation event below is never
            // set.
            if (selectGroupInfo == null) {
                throw new RuntimeException("CamID:" + getSelectedCameraInfo(camId).getCamId() + " ,GroupId:" + groupInfo.getGroup_id() + " Not in list!");
            }
            realm.createObject(SelectedGroupInfo.class).setSelectedGroupInfo(selectGroupInfo);
        });
        // The event carries the group object the caller passed in, not the copy looked up in
        // Realm.
        gotoGroupDetailEvent.setValue(groupInfo);
    }


    /**
     * 取得有興趣的感應器資料
     *
     * @param roomInfo roomInfo物件
     * @param camId    相機ID
     * @return 回傳陣列內含以下 「溫度,溫標,濕度,濕度狀態,亮度,亮度狀態,能源,能源狀態」
     */
    public String[] getSensorArrayString(RoomInfo roomInfo, String camId) {
        // Fixed layout: [0] temperature, [1] its unit, [2] humidity, [3] status, [4] luminance,
        // [5] status, [6] power, [7] status. When no sensor is found, a slot gets "0" or "0.0" and
        // its partner gets the literal string "null".
        String[] sensorArray = new String[8];

        // The displayed temperature is the device's own rounded reading, paired with the device's
        // own unit, so no Celsius or Fahrenheit conversion happens here.
        if (checkRoomHasTemperature(roomInfo, camId)) {
            sensorArray[0] = getRoomOriginTempValue(roomInfo, camId);
            sensorArray[1] = getRoomTempScaleValue(roomInfo, camId);
        } else {
            // With no temperature device this slot holds "0.0", unlike the other value slots,
            // which hold "0".
            sensorArray[0] = "0.0";
            sensorArray[1] = "null";
        }

        if (checkRoomHasHumidity(roomInfo, camId)) {
            sensorArray[2] = getRoomHumValue(roomInfo, camId);
            sensorArray[3] = "OK";
        } else {
            sensorArray[2] = "0";
            sensorArray[3] = "null";
        }

        if (checkRoomHasLuminance(roomInfo, camId)) {
            sensorArray[4] = getRoomLumValue(roomInfo, camId);
            sensorArray[5] = "OK";
        } else {
            sensorArray[4] = "0";
            sensorArray[5] = "null";
        }

        // Power is "present" if any device of the room lists command class 0x32. The total in slot
        // 6 is then the rounded sum from getRoomPowerValue.
        if (checkRoomHasPower(roomInfo, camId)) {
            sensorArray[6] = getRoomPowerValue(roomInfo, camId);
            sensorArray[7] = "OK";
        } else {
            sensorArray[6] = "0";
            sensorArray[7] = "null";
        }
        return sensorArray;
    }

    /**
     * 確認房間有沒有溫度裝置
     *
     * @param roomInfo roomInfo物件
     * @param camId    相機ID
     * @return 是否含有溫度裝置
     */
    public boolean checkRoomHasTemperature(RoomInfo roomInfo, String camId) {
        // A room counts as having a temperature sensor only while a device with its temp_node_id
        // exists in the selected camera's device list. A stale id with no matching device counts
        // as absent.
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getTemp_node_id())
                .findFirst() != null;
    }

    /**
     * 取得溫度單位
     *
     * @param camId 相機ID
     * @return 回傳要顯示的溫度單位(°C "or" °F)
     */
    public int getTemperatureScale(String camId) {
        // Only a flag value of exactly 1 picks the Celsius drawable; 0 or any other value picks
        // the Fahrenheit one.
        if (getSelectedCameraInfo(camId).getTemperature_scale_is_Celsius() == 1) {
            return R.drawable.new_home_room_c;
        } else {
            return R.drawable.new_home_room_f;
        }
    }

    /**
     * 取得溫度單位
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 溫度單位
     */
    private String getRoomTempScaleValue(RoomInfo roomInfo, String camId) {
        // Returns "" when the room's temperature node has no matching device. If the converter
        // leaves temperature_scale null, null is returned as is.
        String temperatureScale = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getTemp_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            // The unit string comes from the converted device data, not from the camera's Celsius
            // setting.
            temperatureScale = device.temperature_scale;
        }
        return temperatureScale;
    }

    /**
     * 取得原始溫度數值
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 溫度數值
     */
    private String getRoomOriginTempValue(RoomInfo roomInfo, String camId) {
        String temperatureValue = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getTemp_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            double temperature_string = device.temperature_str;
            // Math.round on a double returns a long, which is then cast to int for display.
            // Example: 23.5 becomes 24, and 23.4 becomes 23.
            double result = Math.round(temperature_string);
            temperatureValue = String.valueOf((int) result);
        }
        return temperatureValue;
    }

    /**
     * 取得溫度數值
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 溫度數值
     */
    public String getRoomTempValue(RoomInfo roomInfo, String camId) {
        String temperatureValue = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getTemp_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            double temperature_string = device.temperature_str;
            // Without a unit on the device no conversion can be chosen, so the method returns ""
            // even though a reading exists.
            if (device.temperature_scale != null) {
                // Converts to Celsius only when the device reports °F and the camera is set to
                // Celsius. Example: 77 °F gives (77 − 32) × 5 / 9 = 25.
                if (device.temperature_scale.equals("°F") && getSelectedCameraInfo(camId).getTemperature_scale_is_Celsius() == 1) {
                    temperature_string = Math.round(((temperature_string - 32) * 5 / 9));
                }
                // The reverse case: the device reports °C and the camera is set to Fahrenheit.
                // Example: 25 °C gives 25 × 9 / 5 + 32 = 77. When the units already agree, the
                // value passes through unchanged.
                if (device.temperature_scale.equals("°C") && getSelectedCameraInfo(camId).getTemperature_scale_is_Celsius() == 0) {
                    temperature_string = Math.round((temperature_string * 9 / 5) + 32);
                }
                // Rounding again has no effect after a conversion, but it rounds the unconverted
                // case. Example: 21.6 becomes "22".
                double result = Math.round(temperature_string);
                temperatureValue = String.valueOf((int) result);
            }
        }
        return temperatureValue;
    }

    /**
     * 確認房間有沒有濕度裝置
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 是否含有濕度裝置
     */
    public boolean checkRoomHasHumidity(RoomInfo roomInfo, String camId) {
        // Same existence test as temperature, but keyed on humi_node_id.
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getHumi_node_id())
                .findFirst() != null;
    }

    /**
     * 取得濕度數值
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 濕度數值
     */
    public String getRoomHumValue(RoomInfo roomInfo, String camId) {
        String humidityValue = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getHumi_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            double humidity_string = device.humidity_str;
            // Humidity is rounded to a whole number for display. Example: 48.5 becomes "49". With
            // no matching device, "" is returned.
            double result = Math.round(humidity_string);
            humidityValue = String.valueOf((int) result);
        }
        return humidityValue;
    }


    /**
     * 確認房間有沒有亮度裝置
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 是否有亮度裝置
     */
    public boolean checkRoomHasLuminance(RoomInfo roomInfo, String camId) {
        // Same existence test, keyed on lux_node_id.
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getLux_node_id())
                .findFirst() != null;
    }

    /**
     * 取得亮度數值
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 亮度數值
     */
    public String getRoomLumValue(RoomInfo roomInfo, String camId) {
        String luminanceValue = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getLux_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            double luminance_string = device.luminance_str;

            // Rounded like humidity. Example: 312.4 becomes "312".
            double result = Math.round(luminance_string);
            luminanceValue = String.valueOf((int) result);
        }
        return luminanceValue;
    }

    /**
     * 取得亮度圖示
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 亮度圖示
     */
    public int getRoomLumScale(RoomInfo roomInfo, String camId) {
        String luminanceScale = "";
        DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList()
                .where()
                .equalTo("node_id", roomInfo.getLux_node_id())
                .findFirst();

        if (deviceInfo != null) {
            ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            luminanceScale = device.luminance_scale;
        }

        // Chooses the icon by unit text. A missing device, a null unit, or any unit without "%"
        // selects the lux icon; a unit containing "%" selects the other icon.
        if (luminanceScale == null || !luminanceScale.contains("%")) {
            return R.drawable.new_home_room_lux_lux;
        } else {
            return R.drawable.new_home_room_lux;
        }
    }


    /**
     * 取得房間能源消耗
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return 能源消耗
     */
    public String getRoomPowerValue(RoomInfo roomInfo, String camId) {

        // Sums every room device's meter reading and rounds the total. Example: 12.4 and 7.3 give
        // 19.7, which returns "20". A room with no metering devices returns "0".
        double powerValueDouble = 0;
        // getDeviceInosByRoom reads the room's node-id list, so a null list would fail in that
        // call before the null check below is reached.
        RealmList<DeviceInfo> devices = getDeviceInosByRoom(roomInfo, getSelectedCameraInfo(camId).realmGet$deviceInfoList());
        if (roomInfo.getRoom_node_id() != null) {
            for (DeviceInfo deviceInfo : devices) {
                double powerValue = getMeterValue(deviceInfo);
                powerValueDouble += powerValue;
            }
        }

        // String.valueOf of the long from Math.round, so the text has no decimal part.
        return String.valueOf(Math.round(powerValueDouble));
    }

    private double getMeterValue(DeviceInfo deviceInfo) {
        double meterValue = 0;
        // A null device contributes 0 to the room total.
        if (deviceInfo == null) {
            return meterValue;
        } else {
            ZwaveAllInfoData zwaveAllInfoData = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
            List<ZwaveAllInfoData.CmdStatus> list = zwaveAllInfoData.cmd_Status_list;
            // Only statuses for command class 0x32 with the unit text exactly "W" are added.
            // Statuses in any other unit are ignored, so mixed units never add together.
            for (ZwaveAllInfoData.CmdStatus item : list) {
                if (item.cmd_class == 0x32) {
                    if (item.scale_str.equals("W")) {
                        meterValue = meterValue + item.live_str;
                    }
                }
            }
            return meterValue;
        }
    }

    /**
     * 確認房間有沒有能源裝置
     *
     * @param roomInfo 房間資訊物件
     * @param camId    相機ID
     * @return
     */
    public boolean checkRoomHasPower(RoomInfo roomInfo, String camId) {
        RealmList<DeviceInfo> devices = getDeviceInosByRoom(roomInfo, getSelectedCameraInfo(camId).realmGet$deviceInfoList());
        // A room whose node ids match no devices has no power source.
        if (devices.isEmpty()) {
            return false;
        } else {
            boolean hasPower = false;

            // The break only leaves the inner loop, but once hasPower is true nothing sets it
            // back, so the result is "any room device lists 0x32".
            for (DeviceInfo device : devices) {
                for (CmdClassInfo item : device.realmGet$cmdClassList()) {
                    if (item.getCmd_class() == 0x32) {
                        hasPower = true;
                        break;
                    }
                }
            }
            return hasPower;
        }
    }

    /**
     * 透過RoomInfo轉換成裝置陣列
     *
     * @param roomInfo    房間資訊物件
     * @param deviceInfos 所有裝置
     * @return 取得房間內的裝置陣列
     */
    public RealmList<DeviceInfo> getDeviceInosByRoom(RoomInfo roomInfo, RealmList<DeviceInfo> deviceInfos) {
        // Builds an unmanaged RealmList that keeps the order of the full device list, not the
        // order of the room's node ids. Devices whose node id is not in the room are dropped.
        RealmList<DeviceInfo> devices = new RealmList<>();
        RealmList<RoomNodeIdArray> roomNodeIdArray = roomInfo.getRoom_node_id();
        for (DeviceInfo deviceInfo : deviceInfos) {
            boolean hasRoom = false;
            for (RoomNodeIdArray roomNodeId : roomNodeIdArray) {
                if (deviceInfo.getNode_id() == roomNodeId.getNode_id()) {
                    hasRoom = true;
                    break;
                }
            }

            // Each device is added at most once, even if the room lists its node id more than
            // once.
            if (hasRoom) {
                devices.add(deviceInfo);
            }
        }

        return devices;
    }

    /**
     * 確認裝置是否已加入列表
     *
     * @param camId 相機ID
     * @param zwaveInfoData 裝置物件
     * @return 回傳true表示已加入
     */
    public boolean isAddToList(String camId, ZwaveAllInfoData zwaveInfoData) {
        // True when any device in the selected camera has this node id, so the result depends on
        // node_id alone.
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                .equalTo("node_id", zwaveInfoData.node_id)
                .findFirst() != null;
    }

    /**
     * 確認是裝置是否是多通道的二元裝置
     *
     * @param camId 相機ID
     * @param zwaveInfoData 裝置物件
     * @return 回傳true表示是多通道裝置
     */
    public boolean isBinaryTypeOfMutliChannel(String camId, ZwaveAllInfoData zwaveInfoData) {
        // Needs a device with this node id whose command-class list has an entry for 0x25.
        return getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                .equalTo("node_id", zwaveInfoData.node_id)
                .equalTo("cmdClassList.cmd_class", 0x25)
                .findFirst() != null;
    }

    /**
     * 確認房間裡的燈泡裝置可否控制
     *
     * @param roomInfo 房間物件
     * @param camId    相機Id
     * @return 是否可控制true=可控制
     */
    public boolean checkCanControlDevices(RoomInfo roomInfo, String camId) {
        // Rooms with num_nodes of zero or less are skipped without reading their node-id list.
        int nodeCount = roomInfo.getNum_nodes();
        boolean haveLightDevices = false;
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                // The chained conditions pair the node id with each of 0x25, 0x26 and 0x60, joined
                // by or(). The first matching device, if any, is used.
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .or()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x60)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    // Only NORMAL and ABUS_DEVICE types are checked for a plain switchable status.
                    if (checkCanControlDeviceType(device)) {
                        for (CmdStatus cmdStatus : device.cmd_Status_list) {
                            // A 0x25 or 0x26 status counts as a light only if none of the curtain,
                            // alarm, buzzer, wall-switch or gateway flags is set to 1. The first
                            // such status ends the scan.
                            if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                                if (cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1) {
                                    continue;
                                } else {
                                    haveLightDevices = true;
                                    break;
                                }
                            }
                        }
                    }

                    // This check sits outside the device-type test, so a multi-channel device
                    // counts as controllable whatever its device_type. The group overload differs
                    // on this point.
                    if (DeviceUtil.hasMultiChannel(device)) {
                        haveLightDevices = true;
                    }
                }

                // Stops at the first room node that qualifies.
                if (haveLightDevices) {
                    break;
                }
            }
        }
        // False for an empty room, or when no device passes either test.
        return haveLightDevices;
    }

    /**
     *
     * @param groupInfo 群組
     * @param camId 相機ID
     * @return 是否可控制
     */
    public boolean checkCanControlDevices(GroupInfo groupInfo, String camId) {
        // Same logic as the room overload, but the node ids come from the group's byte array.
        int nodeCount = groupInfo.getNum_nodes();
        boolean haveLightDevices = false;
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                // Masks the byte to an unsigned value. Example: a stored byte of -3 (0xFD) becomes
                // 253, so it can match an int node_id of 253.
                int node = byteNode & 0xFF;
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .or()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x60)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    // Unlike the room overload, the multi-channel test below is inside this type
                    // check, so a multi-channel device of another device_type does not count for a
                    // group.
                    if (checkCanControlDeviceType(device)) {
                        for (CmdStatus cmdStatus : device.cmd_Status_list) {
                            if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                                if (cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1) {
                                    continue;
                                } else {
                                    haveLightDevices = true;
                                    break;
                                }
                            }
                        }

                        if (DeviceUtil.hasMultiChannel(device)) {
                            haveLightDevices = true;
                        }
                    }
                }
                if (haveLightDevices) {
                    break;
                }
            }
        }
        return haveLightDevices;
    }

    /**
     * 取得房間裡的所有燈泡裝置列表
     *
     * @param roomInfo 房間物件
     * @param camId    相機Id
     * @return 燈光裝置陣列
     */
    public ArrayList<ZwaveAllInfoData> getAllZwaveDeviceInRoom(RoomInfo roomInfo, String camId) {
        // Collects converted device data for the room's switchable lights. The query only pairs
        // the node id with 0x25 or 0x26; 0x60 is not included here.
        ArrayList<ZwaveAllInfoData> lightDevices = new ArrayList<>();
        int nodeCount = roomInfo.getNum_nodes();
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    // Both adds are followed by break, so each device appears in the list at most
                    // once. A device with an empty status list is never added.
                    for (CmdStatus cmdStatus : device.cmd_Status_list) {
                        if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                            if (!(cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1)) {
                                lightDevices.add(device);
                                break;
                            }
                        }

                        //多通道裝置也視為燈光裝置，只加入一次
                        if (DeviceUtil.hasMultiChannel(device)) {
                            // The multi-channel test runs while the status list is being walked. A
                            // multi-channel device is therefore added on the first status that
                            // does not already qualify as a plain light.
                            lightDevices.add(device);
                            break;
                        }
                    }
                }
            }
        }
        return lightDevices;
    }

    /**
     * 取得群組裡的所有燈泡裝置列表
     *
     * @param groupInfo 群組物件
     * @param camId     相機ID
     */
    public ArrayList<ZwaveAllInfoData> getAllZwaveDeviceInGroup(GroupInfo groupInfo, String camId) {
        // Group version of getAllZwaveDeviceInRoom. Node ids are unsigned bytes from the group,
        // and the same single-add rule applies.
        ArrayList<ZwaveAllInfoData> lightDevices = new ArrayList<>();
        int nodeCount = groupInfo.getNum_nodes();
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                int node = byteNode & 0xFF;
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    for (CmdStatus cmdStatus : device.cmd_Status_list) {
                        if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                            if (!(cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1)) {
                                lightDevices.add(device);
                                break;
                            }
                        }

                        //多通道裝置也視為燈光裝置，只加入一次
                        if (DeviceUtil.hasMultiChannel(device)) {
                            lightDevices.add(device);
                            break;
                        }
                    }
                }
            }
        }
        return lightDevices;
    }


    /**
     * 透過房間取得房間裡所有燈泡裝置是否是開啟狀態
     *
     * @param roomInfo 房間物件
     * @param camId    相機Id
     * @return boolean
     */
    public boolean checkPowerOn(RoomInfo roomInfo, String camId) {
        // True as soon as any qualifying light in the room is found to be on. Devices must also
        // have been active within the last 24 inactive hours; a reading 25 hours old counts as
        // off.
        int nodeCount = roomInfo.getNum_nodes();
        boolean power = false;
        if (nodeCount > 0) {

            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .or()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x60)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    // Non-controllable device types are skipped entirely, including the 0x60
                    // channel scan below.
                    if (checkCanControlDeviceType(device)) {
                        for (CmdStatus cmdStatus : device.cmd_Status_list) {
                            if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                                if (cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1) {
                                    continue;
                                } else {
                                    // Devices that DeviceUtil identifies as Confio four-channel
                                    // use the same on/off test. The extra cmd_class test is
                                    // applied only to them.
                                    if (DeviceUtil.isConfio4Channel(device)) {
                                        if (cmdStatus.cmd_class != -1) {
                                            if (cmdStatus.cmd_on_off_status > 0 && deviceInfo.getInactive_hours() <= 24) {
                                                power = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        // Any cmd_on_off_status above 0 counts as on. The break
                                        // leaves only this status loop; the channel scan below
                                        // still runs for the same device.
                                        if (cmdStatus.cmd_on_off_status > 0 && deviceInfo.getInactive_hours() <= 24) {
                                            power = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Devices that list 0x60 are also checked channel by channel, using the
                        // raw parameter bytes of every command-class entry.
                        if (deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll().size() > 0) {
                            for (CmdClassInfo cmdClassInfo : deviceInfo.realmGet$cmdClassList()) {
                                // Entries whose first parameter byte is 0 are skipped.
                                if (cmdClassInfo.getParameters()[0] != 0) {
                                    // checkIsNeedFilterMultiChannel returns false for every input,
                                    // so this continue is never taken.
                                    if (checkIsNeedFilterMultiChannel(cmdClassInfo.getParameters()[0] & 0xFF, device)) {
                                        continue;
                                    }

                                    // Only entries whose fourth parameter byte equals 3, and whose
                                    // channel DeviceUtil accepts, are examined further.
                                    if (cmdClassInfo.getParameters()[3] == 3) {
                                        if (!DeviceUtil.checkChannelIsValid(device, cmdClassInfo)) {
                                            continue;
                                        } else {
                                            // The entry's third parameter byte must be 0x25 or
                                            // 0x26; entries with any other value are skipped.
                                            if (cmdClassInfo.getParameters()[2] == 0x25 || cmdClassInfo.getParameters()[2] == 0x26) {
                                                if (DeviceUtil.isABUSZuno(device.manufacturerId)) {
                                                    // For devices that DeviceUtil reports as ABUS Zuno,
                                                    // 0x26 entries whose first byte is below 4 (compared
                                                    // as a signed byte) are ignored.
                                                    if (cmdClassInfo.getParameters()[2] == 0x26 && cmdClassInfo.getParameters()[0] < 4) {
                                                        continue;
                                                    }
                                                    // The fifth byte is read unsigned. Example: 0xFF
                                                    // gives 255, which is above 0, so the light is on;
                                                    // 0x00 means off.
                                                    if ((cmdClassInfo.getParameters()[4] & 0xFF) > 0) {
                                                        power = true;
                                                        break;
                                                    }
                                                } else {
                                                    if ((cmdClassInfo.getParameters()[4] & 0xFF) > 0) {
                                                        power = true;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stops scanning nodes once one of them is on.
                if (power) {
                    break;
                }
            }
        }
        return power;
    }

    /**
     * 確認裝置是可操作裝置
     *
     * @param device 裝置物件
     * @return 可操作裝置
     */
    private boolean checkCanControlDeviceType(ZwaveAllInfoData device) {
        // Compares enum ordinals, so only NORMAL and ABUS_DEVICE count as controllable.
        return (device.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() || device.device_type.ordinal() == AnotherGatewayType.ABUS_DEVICE.ordinal()
        );
    }


    /**
     * 透過群組取得群組裡所有燈泡裝置是否是開啟狀態
     *
     * @param groupInfo 群組物件
     * @param camId     相機ID
     * @return 是否已開啟裝置
     */
    public boolean checkPowerOn(GroupInfo groupInfo, String camId) {
        // Group version of checkPowerOn. It uses the same tests in the same order, with node ids
        // read as unsigned bytes from the group.
        int nodeCount = groupInfo.getNum_nodes();
        boolean power = false;
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                // Example: byte 0xC8 (-56 when signed) becomes node 200.
                int node = byteNode & 0xFF;
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x25)
                        .or()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .or()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x60)
                        .findFirst();

                if (deviceInfo != null) {
                    ZwaveAllInfoData device = DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo);
                    // As in the room version, the 0x60 channel scan is reached only for
                    // controllable device types.
                    if (checkCanControlDeviceType(device)) {
                        for (CmdStatus cmdStatus : device.cmd_Status_list) {
                            if (cmdStatus.cmd_class == 0x25 || cmdStatus.cmd_class == 0x26) {
                                if (cmdStatus.support_curtain == 1 || cmdStatus.support_alarm == 1 || cmdStatus.support_buzzer == 1 || cmdStatus.support_wall_switch == 1 || cmdStatus.support_abus_gateway == 1) {
                                    continue;
                                } else {
                                    if (DeviceUtil.isConfio4Channel(device)) {
                                        if (cmdStatus.cmd_class != -1) {
                                            if (cmdStatus.cmd_on_off_status > 0 && deviceInfo.getInactive_hours() <= 24) {
                                                power = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        if (cmdStatus.cmd_on_off_status > 0 && deviceInfo.getInactive_hours() <= 24) {
                                            power = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // The channel scan mirrors the room version exactly, including the ABUS
                        // Zuno exception and the unsigned fifth-byte test.
                        if (deviceInfo.realmGet$cmdClassList().where().equalTo("cmd_class", 0x60).findAll().size() > 0) {
                            for (CmdClassInfo cmdClassInfo : deviceInfo.realmGet$cmdClassList()) {
                                if (cmdClassInfo.getParameters()[0] != 0) {
                                    if (checkIsNeedFilterMultiChannel(cmdClassInfo.getParameters()[0] & 0xFF, device)) {
                                        continue;
                                    }

                                    if (cmdClassInfo.getParameters()[3] == 3) {
                                        if (!DeviceUtil.checkChannelIsValid(device, cmdClassInfo)) {
                                            continue;
                                        } else {
                                            if (cmdClassInfo.getParameters()[2] == 0x25 || cmdClassInfo.getParameters()[2] == 0x26) {
                                                if (DeviceUtil.isABUSZuno(device.manufacturerId)) {
                                                    // The comparison with 4 uses the signed byte, so
                                                    // values from 0x80 upward read as negative and are
                                                    // skipped by this test.
                                                    if (cmdClassInfo.getParameters()[2] == 0x26 && cmdClassInfo.getParameters()[0] < 4) {
                                                        continue;
                                                    }
                                                    if ((cmdClassInfo.getParameters()[4] & 0xFF) > 0) {
                                                        power = true;
                                                        break;
                                                    }
                                                } else {
                                                    if ((cmdClassInfo.getParameters()[4] & 0xFF) > 0) {
                                                        power = true;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (power) {
                    break;
                }
            }
        }
        return power;
    }


    /**
     * 取得RoomInfo下是否有燈光装置
     *
     * @param roomInfo 房間物件
     * @param camId    相機Id
     * @return 是否有燈光装置
     */
    public boolean checkHasColorBulb(RoomInfo roomInfo, String camId) {
        // True if any room node has a device that satisfies both the 0x26 and the 0x33 conditions
        // on its command-class list.
        int nodeCount = roomInfo.getNum_nodes();
        boolean haveLightDevices = false;
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                // Two equalTo conditions on the same list field are combined with an implicit and.
                // Only devices that meet both conditions are returned.
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();
                if (deviceInfo != null) {
                    haveLightDevices = true;
                }
                if (haveLightDevices) {
                    break;
                }
            }
        }
        return haveLightDevices;
    }

    /**
     * 取得Group下是否有燈光装置
     *
     * @param groupInfo 群組物件
     * @param camId     相機ID
     * @return 群組下是否有燈泡裝置
     */
    public boolean checkHasColorBulb(GroupInfo groupInfo, String camId) {
        // Group counterpart of checkHasColorBulb, with node ids masked to unsigned values.
        int nodeCount = groupInfo.getNum_nodes();
        boolean haveLightDevices = false;
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                int node = byteNode & 0xFF;

                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();
                if (deviceInfo != null) {
                    haveLightDevices = true;
                }
                if (haveLightDevices) {
                    break;
                }
            }
        }
        return haveLightDevices;
    }


    /**
     * 取得燈光開關狀態
     *
     * @param roomInfo 房間物件
     * @param camId    相機ID
     * @return true=開啟
     */
    public boolean checkColorBulbPowerOn(RoomInfo roomInfo, String camId) {
        // Returns true once a colour-bulb device is on and active within 24 inactive hours.
        // Earlier false results are overwritten, but a true result stops the loop.
        int nodeCount = roomInfo.getNum_nodes();
        boolean power = false;
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();
                // The on/off level is taken from the device's first 0x26 command-class entry.
                if (deviceInfo != null) {
                    CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList()
                            .where()
                            .equalTo("cmd_class", 0x26)
                            .findFirst();
                    if (cmdClassInfo != null) {
                        // Byte comparison is signed: 0x63 reads as 99, which is above 0, so the
                        // bulb is on. 0x00 is off, and bytes from 0x80 upward read as negative and
                        // also count as off. This matches the 0x63 and 0x00 values that
                        // setSuccessDevicesStatus writes.
                        if (cmdClassInfo.getParameters()[0] > 0 && deviceInfo.getInactive_hours() <= 24) {
                            power = true;
                        } else {
                            power = false;
                        }
                    }
                }
                // A true result ends the node scan; otherwise the next node may still set it.
                if (power) {
                    break;
                }
            }
        }
        return power;
    }

    /**
     * 取得燈光開關狀態
     *
     * @param groupInfo 群組物件
     * @param camId     相機ID
     * @return true=開啟
     */
    public boolean checkColorBulbPowerOn(GroupInfo groupInfo, String camId) {
        int nodeCount = groupInfo.getNum_nodes();
        boolean power = false;
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                int node = byteNode & 0xFF;
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();
                if (deviceInfo != null) {
                    CmdClassInfo cmdClassInfo = deviceInfo.realmGet$cmdClassList()
                            .where()
                            .equalTo("cmd_class", 0x26)
                            .findFirst();

                    if (cmdClassInfo != null) {
                        if (cmdClassInfo.getParameters()[0] > 0 && deviceInfo.getInactive_hours() <= 24) {
                            power = true;
                        } else {
                            power = false;
                        }
                    }
                }
                if (power) {
                    break;
                }
            }
        }
        return power;
    }


    /**
     * 取得RoomInfo下燈光集合
     *
     * @param roomInfo 房間物件
     * @param camId    相機ID
     * @return 燈光集合
     */
    public ArrayList<ZwaveAllInfoData> getColorBulbDevicesByRoomId(RoomInfo roomInfo, String camId) {
        // Returns every colour-bulb device of the room, converted, in node-id order. A node id
        // that appears twice in the room adds its device twice.
        ArrayList<ZwaveAllInfoData> lightDevices = new ArrayList<>();
        int nodeCount = roomInfo.getNum_nodes();
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();
                if (deviceInfo != null) {
                    lightDevices.add(DeviceInfoConverter.SingleDeviceInfoConverter(deviceInfo));
                }
            }
        }
        return lightDevices;
    }


    /**
     * 確認此裝置是否有支援兩種色溫
     *
     * @param roomInfo 房間物件
     * @param camId    相機ID
     * @return 是否有白暖混合色溫
     */
    public boolean hasSupportWarm(RoomInfo roomInfo, String camId) {

        // Returns on the first colour-bulb device whose 0x33 entry has an unsigned first parameter
        // byte of 0 or 1. No match, or num_nodes of zero or less, gives false.
        int nodeCount = roomInfo.getNum_nodes();
        if (nodeCount > 0) {
            for (RoomNodeIdArray node : roomInfo.getRoom_node_id()) {
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node.getNode_id())
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();

                if (deviceInfo != null) {
                    for (CmdClassInfo item : deviceInfo.realmGet$cmdClassList()) {
                        // Only 0x33 entries are examined; the 0x26 entry that qualified the device
                        // for the query plays no part in this test.
                        if (item.getCmd_class() == 0x33 &&
                                ((item.getParameters()[0] & 0xFF) == 0 ||
                                        (item.getParameters()[0] & 0xFF) == 1)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 確認此裝置是否有支援兩種色溫
     *
     * @param groupInfo 群組物件
     * @param camId     相機ID
     * @return 是否有白暖混合色溫
     */
    public boolean hasSupportWarm(GroupInfo groupInfo, String camId) {

        // Group counterpart of hasSupportWarm, with node ids read as unsigned bytes.
        int nodeCount = groupInfo.getNum_nodes();
        if (nodeCount > 0) {
            for (byte byteNode : groupInfo.getNode_id()) {
                int node = byteNode & 0xFF;
                DeviceInfo deviceInfo = getSelectedCameraInfo(camId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findFirst();

                if (deviceInfo != null) {
                    for (CmdClassInfo item : deviceInfo.realmGet$cmdClassList()) {
                        if (item.getCmd_class() == 0x33 &&
                                ((item.getParameters()[0] & 0xFF) == 0 ||
                                        (item.getParameters()[0] & 0xFF) == 1)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 確認群組名稱是否從未出現
     *
     * @param groupName 群組名字
     * @return true=未出現過
     */
    public boolean checkGroupName(String groupName) {
        // The group list is searched on its room_name field. An exact match on an existing group
        // returns false, so true means the name is free to use.
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$groupInfoList()
                .where().equalTo("room_name", groupName).findAll().size() > 0 ? false : true;
    }

    /**
     * 確認房間名稱是否從未出現
     *
     * @param roomName 房間名字
     * @return true=未出現過
     */
    public boolean checkRoomName(String roomName) {
        // Same uniqueness test against the selected camera's room names; this matches exact
        // strings only.
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().realmGet$roomInfoList()
                .where().equalTo("room_name", roomName).findAll().size() > 0 ? false : true;
    }


    /**
     * 回傳群組與房間的刪除狀態
     *
     * @return true=移除狀態
     */
    public ObservableField<Boolean> getRemoveStatus() {
        return removeStatus;
    }

    /**
     * 設定群組與房間自訂圖片
     *
     * @param camId        相機ID
     * @param customImgStr 自訂圖片字串
     * @param id           房間ID
     * @param isRoom       是否為房間 0 = true // 1 = false
     */
    public void setCustomImage(String camId, String customImgStr, int id, int isRoom) {
        // Upsert keyed by (camId, id, isRoom): any existing rows are deleted and exactly one new
        // row is written, so repeated saves never pile up.
        mRealm.executeTransaction(r -> {
            RealmResults<RoomGroupImagePath> data = r.where(RoomGroupImagePath.class)
                    .equalTo("camId", camId)
                    .equalTo("roomId", id)
                    .equalTo("RoomOrGroup", isRoom)
                    .findAll();

            // Normally there is at most one row, but deleting them all also tidies duplicates left
            // from earlier writes.
            if (data.size() > 0) {
                data.deleteAllFromRealm();
            }
            // The new row is created inside the same transaction, so observers never see the key
            // without an image.
            RoomGroupImagePath path = r.createObject(RoomGroupImagePath.class);
            path.setCamId(camId);
            path.setRoomId(id);
            path.setImagePath(customImgStr);
            path.setRoomOrGroup(isRoom);

        });
    }

    /**
     * 移除目前的圖片，改回預設圖片
     *
     * @param camId  目前相機ID
     * @param id     房間ID
     * @param isRoom 是否為房間 0 = true // 1 = false
     */
    public void deleteCustomImage(String camId, int id, int isRoom) {
        mRealm.executeTransaction(r -> {
            // Deletes only the rows for this exact key. Rooms and groups that share an id stay
            // separate because isRoom is part of the key.
            RealmResults<RoomGroupImagePath> data = r.where(RoomGroupImagePath.class)
                    .equalTo("camId", camId)
                    .equalTo("roomId", id)
                    .equalTo("RoomOrGroup", isRoom)
                    .findAll();
            if (data.size() > 0) {
                data.deleteAllFromRealm();
            }
        });
    }


    /**
     * 取得自訂圖片
     *
     * @param camId  目前相機ID
     * @param id     房間ID
     * @param isRoom 是否為房間 0 = true // 1 = false
     * @return 自訂圖片
     */
    public String getCustomImage(String camId, int id, int isRoom) {
        // A plain read on the main Realm; no transaction is needed.
        RealmResults<RoomGroupImagePath> realmResults = mRealm.where(RoomGroupImagePath.class)
                .equalTo("camId", camId)
                .equalTo("roomId", id)
                .equalTo("RoomOrGroup", isRoom)
                .findAll();
        if (realmResults.size() > 0) {
            RoomGroupImagePath roomGroupImagePath = realmResults.first();
            return roomGroupImagePath.getImagePath();
        } else {
            // An empty string means "no custom image", and callers fall back to the default.
            return "";
        }
    }

    /**
     * 取得房間資訊
     *
     * @param camId 目前相機ID
     * @return 房間資訊
     */
    public RealmList<RoomInfo> getRoomInfo(String camId) {
        // Returns the live managed list of the selected camera. Changes made through it need a
        // transaction, as moveRoomList shows.
        return getSelectedCameraInfo(camId).realmGet$roomInfoList();
    }

    /**
     * 變更房間排列順序
     *
     * @param oldPosition 原始位子
     * @param newPosition 新位子
     * @param camId       目前相機ID
     */
    public void moveRoomList(int oldPosition, int newPosition, String camId) {
        // Moves by removing then inserting. Example: [A,B,C,D] with old 0 and new 2 gives
        // [B,C,A,D]. An out-of-range index throws, and the transaction is cancelled.
        mRealm.executeTransaction(r -> {
            RealmList<RoomInfo> data = getRoomInfo(camId);
            // The list comes from the cached camera, which mRealm manages, so it can be edited
            // inside this transaction on mRealm.
            RoomInfo temp = data.remove(oldPosition);
            data.add(newPosition, temp);
        });
    }


    public void getAllGroupInfoIntoRealm(String camId) {
        // Credentials come from the selected camera; camId only matters if the cached camera has
        // become invalid.
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();
        // groupId collects every id seen in this fetch. It must be emptied before the request,
        // because checkThanDelectNotExistGroup deletes any local group whose id is not in it.
        groupId.clear();
        // There is no observeOn, so the subscriber below runs on an io thread. That is why it
        // opens its own Realm instance and posts events to the main Looper.
        mCompositeDisposable.add(GSScSenderObservable.create(socket, 6037, GroupRoomRequestDataFactory.getGroupAllInfo(camId, save_account, save_password))
                .subscribeOn(Schedulers.io())
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(response -> {
                    // Every reply is first read for its response code. Only code 0 is then parsed
                    // as group data.
                    CameraFailReasonParseData data = new CameraFailReasonParseData((byte[]) response);
                    if (data.responseCode == 0) {
                        // The same bytes are parsed a second time as a TLV message to reach the
                        // group records.
                        GSScMessage gsScMessage = new GSScMessage((byte[]) response);

                        for (TLV tlv : gsScMessage.getTlvs()) {
                            // Only the first 0xF9 TLV is used; the break below skips any later
                            // ones.
                            if (tlv.getType() == 0xF9) {
                                // The background thread cannot use mRealm, so it opens a separate
                                // instance and closes it after the write.
                                Realm r = Realm.getDefaultInstance();
                                r.executeTransaction(realm -> {
                                    CameraInfo cameraInfo1 = realm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
                                    // If the selected camera is missing or invalid, the
                                    // transaction ends without writing, and groupId stays empty.
                                    if (cameraInfo1 == null || !cameraInfo1.isValid()) return;
                                    // Inner TLVs of type 0xF4 each hold one group record, and each
                                    // is upserted by addGroupToRealm.
                                    TLVArray groupRooInfoTlvArray = new TLVArray(tlv.getBuffer(), VERSION.TWO);
                                    for (TLV part_Tlv : groupRooInfoTlvArray) {
                                        if (part_Tlv.getType() == 0xF4) {
                                            addGroupToRealm(part_Tlv.getBuffer(), cameraInfo1, realm);
                                        }
                                    }
                                });
                                // Closing inside the loop is correct because of the break that
                                // follows; the instance is never reused.
                                r.close();
                                break;
                            }
                        }
                        // Runs even when no 0xF9 TLV was found. In that case groupId is empty, and
                        // every local group of the selected camera is cleared from its list.
                        checkThanDelectNotExistGroup();
                        // Events are posted to the main Looper because this callback runs on an io
                        // thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getGroupFinishEvent.call();
                        });
                    } else {
                        // A non-zero response code reports failure and leaves local groups
                        // untouched.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getGroupFailEvent.call();
                        });
                        Log.e("jordan", "get group fial");
                    }
                }, throwable -> {
                    // Timeout after 30 seconds, or a socket error, also reports failure without
                    // changing Realm.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getGroupFailEvent.call();
                    });
                    Log.e(TAG, throwable.toString());
                }, () -> Log.d(TAG, "onComplete")));
    }


    private void addGroupToRealm(byte[] tlvPart, CameraInfo cameraInfo1, Realm r) {
        // A null camera makes this a no-op; the id is then not recorded, so pruning does not keep
        // it.
        if (cameraInfo1 != null) {
            GroupInfo groupInfo = new GroupInfo(tlvPart);
            // A new group starts with an empty device list. An existing group keeps its device
            // list, because the update branch below never copies devices.
            groupInfo.realmSet$devices(new RealmList<>());

            // Recorded before the upsert, so every parsed group id survives the pruning step that
            // follows.
            groupId.add(groupInfo.getGroup_id());

            GroupInfo sourceGroupInfo = cameraInfo1.realmGet$groupInfoList()
                    .where()
                    .equalTo("group_id", groupInfo.getGroup_id()).findFirst();
            // Matching is by group_id. A new id is appended to the camera's list, which persists
            // it.
            if (sourceGroupInfo == null) {
                cameraInfo1.realmGet$groupInfoList().add(groupInfo);
            } else {
                // An existing group is updated field by field, so the managed object, and any
                // references to it such as a selection, stay in place.
                sourceGroupInfo.setHumi_node_id(groupInfo.getHumi_node_id());
                sourceGroupInfo.setIndex(groupInfo.getIndex());
                sourceGroupInfo.setLux_node_id(groupInfo.getLux_node_id());
                sourceGroupInfo.setTemp_node_id(groupInfo.getTemp_node_id());
                sourceGroupInfo.setNode_id(groupInfo.getNode_id());
                sourceGroupInfo.setNum_nodes(groupInfo.getNum_nodes());
                sourceGroupInfo.setReserved(groupInfo.getReserved());
                sourceGroupInfo.setRoom_count(groupInfo.getRoom_count());
                sourceGroupInfo.setRoom_name(groupInfo.getRoom_name());
                sourceGroupInfo.setCam_id(groupInfo.getCam_id());
            }

        }
    }


    /**
     * 新增群組
     *
     * @param roomName 房間名字
     * @param camId    目前相機ID
     */
    public void AddGroupInfoWithName(String roomName, String camId) {
        // Same request and reply pipeline as addRoomInfoWithName, but it sends an add-group body
        // and stores the replies as groups.
        CameraInfo cameraInfo = getSelectedCameraInfo(camId);
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();

        byte[] body = GroupRoomRequestDataFactory.addGroup(camId, save_account, save_password, roomName);

        // The reply is unwrapped from 0xF9 to 0xD9 exactly as for rooms. Each 0xD9 entry becomes
        // one new group.
        Disposable disposable = GSScSenderObservable.create(socket, 6037, body)
                //subscribeOn發送有分執行緒與不分兩種
                .subscribeOn(Schedulers.io())
                .map(response -> new GSScMessage((byte[]) response))
                .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter(tlv -> tlv.getType() == 0xF9)
                .map(tlv -> new TLVArray(tlv.getBuffer(), VERSION.TWO))
                .flatMap(tlvArray -> Observable.fromIterable(tlvArray))
                .filter(tlv -> tlv.getType() == 0xD9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tlv -> {
                    // Runs on the main thread, so mRealm can be used in addNewGroupToRealm.
                    addNewGroupToRealm(tlv.getBuffer());
                }, throwable -> {
                    Log.e(TAG, throwable.toString());
                }, () -> {
                    // On completion the list is refreshed and then the group-finish event fires.
                    // An error only logs, so neither event fires.
                    callRefreshListEvent();
                    addGroupFinishEvent.call();
                    Log.d(TAG, "onComplete");
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 新增群組
     *
     * @param tlvPart 接收group值
     */
    private void addNewGroupToRealm(byte[] tlvPart) {
        // Appends without checking for an existing group_id. Duplicates are only removed by a
        // later full fetch if the gateway no longer reports them.
        mRealm.executeTransaction(r -> {
            GroupInfo groupInfo = new GroupInfo(tlvPart);
            groupInfo.realmSet$devices(new RealmList<>());
            r.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo()
                    .realmGet$groupInfoList().add(groupInfo);
        });
    }

    /**
     * 尋找對比群組
     */
    private void checkThanDelectNotExistGroup() {
        // Opens its own Realm because it is called from the io thread in getAllGroupInfoIntoRealm.
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> {
            try {
                // With ids present, groups not in groupId are deleted. With none, the list is only
                // cleared, which unlinks the groups from the camera without deleting the objects.
                if (groupId.size() > 0) {
                    // A snapshot copy lets groups be deleted without disturbing iteration over the
                    // live list.
                    List<GroupInfo> deleteList = new ArrayList<>(realm.where(SelectCameraInfo.class)
                            .findFirst().getCameraInfo().realmGet$groupInfoList());
                    for (GroupInfo groupInfo : deleteList) {
                        boolean isDelete = false;
                        // The loop variable shadows the field of the same name. Example: fetched
                        // ids {2,5} and local groups 2, 3 and 5 delete only group 3.
                        for (Integer groupId : groupId) {
                            if (groupId == groupInfo.getGroup_id()) {
                                isDelete = false;
                                break;
                            } else {
                                isDelete = true;
                            }
                        }

                        if (isDelete) {
                            groupInfo.deleteFromRealm();
                        }
                    }
                } else {
                    realm.where(SelectCameraInfo.class)
                            .findFirst().getCameraInfo().realmGet$groupInfoList().clear();
                }
            } catch (NullPointerException npe) {
                // A missing selected camera raises the exception caught here. It is printed, and
                // the transaction still commits whatever deletions were already made.
                npe.printStackTrace();
            }

        });
        r.close();
    }


    /**
     * 查詢群組資訊
     *
     * @param camId 取得目前相機ID
     * @return 查詢的群組資訊
     */
    public RealmList<GroupInfo> getGroupInfo(String camId) {
        // Live managed group list of the selected camera; edits to it need a transaction.
        return getSelectedCameraInfo(camId).realmGet$groupInfoList();
    }

    /**
     * 更新群組順序
     *
     * @param oldPosition 原始位子
     * @param newPosition 更變後位子
     * @param camId       相機ID
     */
    public void moveGroupInfoList(int oldPosition, int newPosition, String camId) {
        // Same remove-then-insert move as moveRoomList. Example: [G1,G2,G3] with old 2 and new 0
        // gives [G3,G1,G2].
        mRealm.executeTransaction(r -> {
            RealmList<GroupInfo> data = getGroupInfo(camId);
            GroupInfo temp = data.remove(oldPosition);
            data.add(newPosition, temp);
        });
    }

    /**
     * 轉換RoomInfo為ZwaveRoomInfoData物件
     * @param roomInfo 房間物件
     * @return 回傳房間服務物件
     */
    public ZwaveRoomInfoData convertToRoomData(RoomInfo roomInfo) {
        // Copies each stored room field into a plain data object; the node-id list becomes an int
        // array in list order.
        ZwaveRoomInfoData zwave_room_info_data = new ZwaveRoomInfoData();
        zwave_room_info_data.room_id = roomInfo.getRoom_id();
        zwave_room_info_data.room_name = roomInfo.getRoom_name();
        zwave_room_info_data.cam_id = roomInfo.getCam_id();
        zwave_room_info_data.temp_node_id = roomInfo.getTemp_node_id();
        zwave_room_info_data.humi_node_id = roomInfo.getHumi_node_id();
        zwave_room_info_data.lux_node_id = roomInfo.getLux_node_id();
        zwave_room_info_data.reserved = roomInfo.getReserved();
        zwave_room_info_data.num_nodes = roomInfo.getNum_nodes();
        // The room's node-id list must not be null; an empty list gives an empty array.
        zwave_room_info_data.room_node_id = realmRoomNodeIdConvertToRoomData(roomInfo.getRoom_node_id());
        zwave_room_info_data.room_count = roomInfo.getRoom_count();
        return zwave_room_info_data;
    }

    /**
     * 轉換盒子裡的RoomNodeIdArray物件
     * @param roomNodeIdRealmList Realm-RoomNodeIdArray陣列
     * @return
     */
    private int[] realmRoomNodeIdConvertToRoomData(RealmList<RoomNodeIdArray> roomNodeIdRealmList) {
        // Example: entries for nodes 4 and 9 give {4, 9}.
        int[] roomNodeIdArray = new int[roomNodeIdRealmList.size()];
        for (int index = 0; index < roomNodeIdRealmList.size(); index++) {
            roomNodeIdArray[index] = roomNodeIdRealmList.get(index).getNode_id();
        }
        return roomNodeIdArray;
    }


    /**
     * 根據 group Id 取得緃光燈Id
     *
     * @param groupId       群組Id
     * @param targetCamaraId 目前相機ID
     * @return 燈光裝置Id
     */
    public ArrayList<Integer> getColorBulbNodeIds(int groupId, String targetCamaraId) {
        // The group is looked up in the current SelectCameraInfo row. Devices come from
        // getSelectedCameraInfo, which returns the cached camera while it is valid.
        ArrayList<Integer> results = new ArrayList<>();
        // findAll followed by first means only the first group with this id is used when
        // duplicates exist.
        RealmResults<GroupInfo> groupInfoRealmResults = mRealm.where(SelectCameraInfo.class)
                .findFirst()
                .getCameraInfo()
                .realmGet$groupInfoList()
                .where()
                .equalTo("group_id", groupId)
                .findAll();

        // An unknown group id returns an empty list.
        if (groupInfoRealmResults.size() > 0) {
            GroupInfo groupInfo = groupInfoRealmResults.first();
            byte[] nodeIds = groupInfo.getNode_id();

            for (byte byteNode : nodeIds) {
                // Unsigned conversion so that node ids of 128 and above match their int node_id.
                int node = byteNode & 0xFF;
                // Every colour-bulb device on the node is added. Several devices sharing a node id
                // would add the id more than once.
                RealmResults<DeviceInfo> deviceInfos = getSelectedCameraInfo(targetCamaraId).realmGet$deviceInfoList().where()
                        .equalTo("node_id", node)
                        .equalTo("cmdClassList.cmd_class", 0x26)
                        .equalTo("cmdClassList.cmd_class", 0x33)
                        .findAll();

                for (DeviceInfo deviceInfo : deviceInfos) {
                    results.add(deviceInfo.getNode_id());
                }

            }
        }
        return results;
    }

    /**
     * 透過群組Id移除群組
     *
     * @param groupId       groupId
     * @param targetCameraId 相機ID
     */
    public void removeGroupByGroupId(int groupId, String targetCameraId) {
        // Unlike removeRoomByRoomId, this goes through the shared socket with targetCameraId's
        // credentials.
        CameraInfo cameraInfo = getSelectedCameraInfo(targetCameraId);
        String save_account = cameraInfo.getSave_account();
        String save_password = cameraInfo.getSave_password();

        byte[] body = GroupRoomRequestDataFactory.removeGroup(targetCameraId, save_account, save_password, groupId);

        // Only top-level TLVs of type 0x09 are examined. A reply without one completes without
        // changing Realm.
        Disposable disposable = GSScSenderObservable.create(socket, 6037, body)
                //subscribeOn發送有分執行緒與不分兩種
                .subscribeOn(Schedulers.io())
                .map(response -> new GSScMessage((byte[]) response))
                .flatMap(gsScMessage -> Observable.fromIterable(gsScMessage.getTlvs()))
                .filter(tlv -> tlv.getType() == 0x09)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tlv -> {
                    // The first byte of the TLV value is the result code; an empty value is
                    // ignored.
                    ByteBuffer buffer = ByteBuffer.wrap(tlv.getBuffer());
                    if (buffer.hasRemaining()) {
                        //if 0 當作成功
                        if (buffer.get() == 0) {
                            // On success both the group row and its custom image are removed. The
                            // image key uses isRoom 1 because this is a group.
                            deleteGroupFromRealm(groupId);
                            deleteCustomImage(targetCameraId, groupId, 1);
                            Log.d(TAG, "remove group success.");
                        } else {
                            Log.e(TAG, "remove group fail.");
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, throwable.toString());
                }, () -> {
                    // Refresh and finish fire on completion even if the result byte was non-zero,
                    // so the UI redraws from Realm either way.
                    callRefreshListEvent();
                    addGroupFinishEvent.call();
                    Log.d(TAG, "onComplete");
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 將group從Realm刪除
     *
     * @param groupId groupId
     */
    private void deleteGroupFromRealm(int groupId) {
        // Deletes only the first group with this id in the selected camera. A missing id is a
        // no-op.
        mRealm.executeTransaction(r -> {
            GroupInfo data = r.where(SelectCameraInfo.class)
                    .findFirst()
                    .getCameraInfo().realmGet$groupInfoList()
                    .where()
                    .equalTo("group_id", groupId)
                    .findFirst();

            if (data != null) {
                data.deleteFromRealm();
            }

        });
    }

    /**
     * 檢查是否達到上限
     * @param camId 相機ID
     * @return 是否達到上限
     */
    public boolean checkRoomAndGroupSizeIsMax(String camId) {
        // Counts groups and rooms of the selected camera together against a single shared limit.
        RealmResults<GroupInfo> realmResultsGroup = getSelectedCameraInfo(camId).realmGet$groupInfoList().where().findAll();
        RealmResults<RoomInfo>  realmResultsRoom  = getSelectedCameraInfo(camId).realmGet$roomInfoList().where().findAll();
        // The limit is reached at 41 or more. Example: 30 groups and 11 rooms give 41, so true; 30
        // and 10 give false.
        return (realmResultsGroup.size() + realmResultsRoom.size()) >= 41 ? true: false;
    }

    /**
     * 編輯群組事件觸發
     *
     * @param selectedGroupInfo Realm的Group物件
     */
    public void setEditGroupIconEvent(GroupInfo selectedGroupInfo) {
        editGroupIconEvent.setValue(selectedGroupInfo);
    }

    /**
     * 點選燈泡顯示事件觸發
     *
     * @param selectedGroupInfo Realm的Group物件
     */
    public void setShowGroupColorBulbEvent(GroupInfo selectedGroupInfo) {
        showGroupColorBulbEvent.setValue(selectedGroupInfo);
    }

    /**
     * 寫入資料進Realm（我有電燈）
     *
     * @param successIds 房間或群組的nodeId陣列
     * @param camId      相機Id
     */
    public void setSuccessDevicesStatus(ArrayList<ZwaveAllInfoData> successIds, String camId) {
        // Writes the expected on/off state into Realm for devices whose command succeeded, using
        // the direction stored by the last power-on or power-off setter.
        mRealm.executeTransaction(r -> {
            // This one looks up the camera by camId directly instead of using the cached camera.
            CameraInfo cameraInfo = r.where(CameraInfo.class)
                    .equalTo("camId", camId)
                    .findFirst();
            // Returning inside the transaction commits nothing, because nothing has been written
            // yet.
            if (cameraInfo == null || !cameraInfo.isValid()) return;
            for (ZwaveAllInfoData device : successIds) {
                DeviceInfo deviceInfo = cameraInfo.realmGet$deviceInfoList().where()
                        .equalTo("node_id", device.node_id)
                        .findFirst();
                if (deviceInfo != null) {
                    RealmResults<CmdClassInfo> cmdClassInfo = deviceInfo.realmGet$cmdClassList()
                            .where()
                            .equalTo("cmd_class", 0x25)
                            .or()
                            .equalTo("cmd_class", 0x26)
                            .findAll();

                    // Each 0x25 and 0x26 entry of the device is rewritten; entries for other
                    // classes keep their parameters.
                    for (CmdClassInfo item : cmdClassInfo) {
                        if (item.getCmd_class() == 0x25) {
                            // For 0x25, on is written as 0xFF and off as 0x00. The array is passed
                            // back through setParameters so that the change is stored.
                            if (controlPowerOn) {
                                byte[] buffer = item.getParameters();
                                buffer[0] = (byte) 0xFF;
                                item.setParameters(buffer);
                            } else {
                                byte[] buffer = item.getParameters();
                                buffer[0] = (byte) 0x00;
                                item.setParameters(buffer);
                            }
                        } else if (item.getCmd_class() == 0x26) {
                            // For 0x26, on is written as 0x63 (99), which checkColorBulbPowerOn
                            // reads as above 0, so the bulb shows as on.
                            if (controlPowerOn) {
                                byte[] buffer = item.getParameters();
                                buffer[0] = (byte) 0x63;
                                item.setParameters(buffer);
                            } else {
                                byte[] buffer = item.getParameters();
                                buffer[0] = (byte) 0x00;
                                item.setParameters(buffer);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 發送指令至房間
     *
     * @param roomId 房間Id
     * @param open   開啟或關閉的狀態
     */
    public void sendRoomDoAction(int roomId, boolean open) {

        // Uses the cached cameraInfo field for id and credentials, like removeRoomByRoomId, and
        // the same private-socket request pattern.
        byte body[] = ZwaveRequestDataFactory.controlRoomAction(cameraInfo.getCamId(), cameraInfo.getSave_account(), cameraInfo.getSave_password(), roomId, open);
        setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.WAITING);

        // Sends one datagram to port 6037 on the local host and waits for one reply of at most 512
        // bytes, all on an io thread.
        Disposable disposable = Observable.create((emitter) -> {
            DatagramSocket socket = new DatagramSocket();
            // Disposing closes the socket, which unblocks the pending receive.
            emitter.setCancellable(socket::close);

            DatagramPacket sendPacket = new DatagramPacket(body, body.length, InetAddress.getLocalHost(), 6037);
            socket.send(sendPacket);
            byte recvData[] = new byte[512];

            try {
                DatagramPacket recvPacket = new DatagramPacket(recvData, recvData.length);
                socket.receive(recvPacket);
                emitter.onNext(new CameraFailReasonParseData(recvData));
            } catch (SocketException e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                socket.close();
                Log.e(TAG, "sendRoomDoAction roomId:" + roomId);
                emitter.onComplete();
            }
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(item -> {
                    // Every reply is published, including failure codes. The UI decides what a
                    // responseCode means here.
                    onSendCmdCompleteEvent.setValue((CameraFailReasonParseData) item);
                    setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                }, theThowable -> {
                    // A timeout or error only resets the status and publishes no result.
                    setSendCmdStatus(NewRoomPageViewModel.SendCmdStatus.DONE);
                }, () -> {

                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Clearing disposes every pending request; for the per-request sockets that also closes
        // them through their cancellables.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Closed after disposal, so callbacks that use mRealm should not run against a closed
        // instance.
        mRealm.close();
        // The shared socket may be null if it failed to open in initData, hence the check.
        if (socket != null && !socket.isClosed()) socket.close();
        super.onCleared();
    }


    /**
     * 選擇群組詳細資訊
     *
     * @param selectedGroupId 群組ID
     */
    public void selectGroupInfo(int selectedGroupId) {
        // Same selection update as setGotoGroupDetailPage, but an unknown id leaves no group
        // selected instead of throwing, and no navigation event is sent.
        mRealm.executeTransaction(r -> {
            r.delete(SelectedGroupInfo.class);
            GroupInfo selectedGroupInfo = r.where(SelectCameraInfo.class)
                    .findFirst().getCameraInfo().realmGet$groupInfoList()
                    .where()
                    .equalTo("group_id", selectedGroupId)
                    .findFirst();
            // Creating the row only when the group exists keeps SelectedGroupInfo empty, never
            // pointing at nothing.
            if (selectedGroupInfo != null) {
                r.createObject(SelectedGroupInfo.class).setSelectedGroupInfo(selectedGroupInfo);
            }
        });
    }

    /**
     * 取得目前選擇的相機ID
     *
     * @return 相機ID
     */
    public String getSelectedCameraInfoId() {
        // Reads the selected camera's id from the SelectCameraInfo row, not from the cached field,
        // so it can differ from the camera cached at construction.
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo().getCamId();
    }

    /**
     * 選擇頁面
     */
    public enum SelectPage {
        /**
         * Which list the page shows. changePageStatus resets the send status only when this value
         * changes.
         */
        ROOMPAGE,
        GROUPPAGE
    }

    /**
     * 送出指令狀態(送出與等待)
     */
    public enum SendCmdStatus {
        /**
         * Send progress observed by the UI: commands set WAITING before they are sent and DONE
         * after a reply, error or timeout.
         */
        SEND,
        WAITING,
        DONE
    }

    String customImagePath = "";

    public void setCustomImagePath(String customImagePath) {
        this.customImagePath = customImagePath;
    }

    /**
     * Returns false for every channel and device, so the filter step in both checkPowerOn
     * overloads never skips an entry.
     */
    private boolean checkIsNeedFilterMultiChannel(int ch, ZwaveAllInfoData device) {
        return false;
    }
}
