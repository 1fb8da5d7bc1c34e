/*
 * Holds the data behind a live-video screen: the selected camera (the single SelectCameraInfo row
 * in Realm), its rooms and its Z-Wave devices. getAllZwaveAndRoomInfo sends one UDP request to the
 * local host and parses the TLV reply on an io thread. Inside Realm transactions it updates or
 * adds device and room records under the selected CameraInfo and deletes those the reply did not
 * list. It then copies the stored data into zwaveParseData and zwaveRoomInfoDatas and fires
 * getZwaveInfoDoneEvent on the main thread. The temperature, humidity and luminance getters read
 * zwaveParseData, so they need that call to have run first. Room taps and switches become one-shot
 * events for the screen.
 */
package com.cydenex.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.RoomEvent;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.PhoneIPInfo;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;
import com.cydenex.viewmodel.models.room.RoomNodeIdArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveVideoActivityZViewModel extends ViewModel {
    private String _TAG = LiveVideoActivityZViewModel.class.getSimpleName();

    /**
     * The single list handed out by getRoomDatas; it is cleared and refilled on each call, so
     * views bound to it keep the same instance.
     */
    private ObservableArrayList<RoomInfo> item;
    /**
     * One-shot events for the screen: entering a room, a power switch, an alarm switch, and the
     * end of a Z-Wave refresh (success or failure).
     */
    private SingleLiveEvent<RoomEvent> roomInsideEvent;
    private SingleLiveEvent<RoomEvent> roomPowerChangeEvent;
    private SingleLiveEvent<RoomEvent> roomAlarmChangeEvent;
    private SingleLiveEvent<Void> getZwaveInfoDoneEvent;

    /**
     * Holds the UDP subscription; clearing it in onCleared disposes the emitter, whose cancellable
     * closes the socket.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Both are replaced at the start of every getAllZwaveAndRoomInfo call and filled only when the
     * reply has response code 0.
     */
    private ZwaveRoomInfoData zwaveRoomInfoDatas;
    private ZwaveParseData zwaveParseData;

    /**
     * FAHRENHEIT and CELSIUS are compared with the camera's temperature_scale_is_Celsius flag;
     * DEFAULT is the temperature text returned when no sensor value is available.
     */
    private static final int FAHRENHEIT = 0;
    private static final int CELSIUS = 1;
    private static final int DEFAULT = 25;

    /**
     * Ids seen in the latest reply. They are cleared at the start of a refresh, filled by the save
     * methods, and then used by the checkNotExist methods to decide what to delete.
     */
    ArrayList<Integer> deviceNodeIds;
    ArrayList<Integer> roomIds;
    /**
     * Realm instance tied to the thread that built the view model; the background refresh path
     * opens its own instances instead of using this one.
     */
    private Realm mRealm;

    public LiveVideoActivityZViewModel() {
        item = new ObservableArrayList<>();
        roomInsideEvent = new SingleLiveEvent<>();
        roomPowerChangeEvent = new SingleLiveEvent<>();
        roomAlarmChangeEvent = new SingleLiveEvent<>();
        getZwaveInfoDoneEvent = new SingleLiveEvent<>();
        mCompositeDisposable = new CompositeDisposable();
        deviceNodeIds = new ArrayList<>();
        roomIds = new ArrayList<>();
        // Opened here for the view model's whole life and closed in onCleared.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onCleared() {
        // Clearing disposes the pending request, which closes its socket and stops a receive that
        // is still blocking.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<RoomEvent> getRoomInsideEvent() {
        return roomInsideEvent;
    }

    public SingleLiveEvent<RoomEvent> getRoomPowerChangeEvent() {
        return roomPowerChangeEvent;
    }

    public SingleLiveEvent<RoomEvent> getRoomAlarmChangeEvent() {
        return roomAlarmChangeEvent;
    }

    public SingleLiveEvent<Void> getGetZwaveInfoDoneEvent() {
        return getZwaveInfoDoneEvent;
    }

    /**
     * 取得目前 camera 下的 all room data
     *
     * @return ObservableArrayList<RoomInfo>
     */
    public ObservableArrayList<RoomInfo> getRoomDatas() {
        // Java assertions are off unless enabled, so with no selected row the call fails with a
        // NullPointerException on the next line rather than at the assert.
        SelectCameraInfo selected = mRealm.where(SelectCameraInfo.class).findFirst();
        assert selected != null;
        RealmList<RoomInfo> roomInfos = selected.getCameraInfo().realmGet$roomInfoList();
        // Converting to RealmResults lets the list take managed RoomInfo objects that belong to
        // mRealm, in the RealmList's order.
        RealmResults<RoomInfo> results = roomInfos.where().findAll();
        item.clear();
        item.addAll(results);
        return item;
    }

    /**
     * Entering a room always carries false in the flag slot; only the power and alarm events pass
     * a real switch state.
     */
    public void onItemClick(ZwaveRoomInfoData room) {
        RoomEvent event = new RoomEvent(room.room_id, room.room_name, room.cam_id, false);
        roomInsideEvent.setValue(event);
    }

    public void onPowerChange(ZwaveRoomInfoData room, boolean isPowerOn) {
        RoomEvent event = new RoomEvent(room.room_id, room.room_name, room.cam_id, isPowerOn);
        roomPowerChangeEvent.setValue(event);
    }

    public void onAlarmChange(ZwaveRoomInfoData room, boolean isAlarmOn) {
        RoomEvent event = new RoomEvent(room.room_id, room.room_name, room.cam_id, isAlarmOn);
        roomAlarmChangeEvent.setValue(event);
    }

    /**
     * Requires exactly one SelectCameraInfo row: both zero rows and more than one row throw a
     * RuntimeException.
     */
    public CameraData getCurrentCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> savedCamera = mRealm.where(SelectCameraInfo.class).findAll();
        if (savedCamera.size() > 1)
            throw new RuntimeException("SelectedCameraInfo size > 1");
        else if (savedCamera.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size > 1");
        SelectCameraInfo selected = savedCamera.first();
        return CameraInfoConverter.convertToCameraData(selected.getCameraInfo());
    }

    /**
     * Same checks as getCurrentCameraDataFromRealm, but converts the default camera record linked
     * from the selected one.
     */
    public CameraData getDefaultCameraDataFromRealm() {
        RealmResults<SelectCameraInfo> savedCamera = mRealm.where(SelectCameraInfo.class).findAll();
        if (savedCamera.size() > 1)
            throw new RuntimeException("SelectedCameraInfo size > 1");
        else if (savedCamera.isEmpty())
            throw new RuntimeException("SelectedCameraInfo size > 1");
        SelectCameraInfo selected = savedCamera.first();
        return CameraInfoConverter.convertToCameraData(selected.getCameraInfo().getDefaultCameraInfo());
    }

    /**
     * Runs synchronously on mRealm; if no CameraInfo has this camId, nothing is written.
     */
    public void updateVideoPasswordByCamId(String camId,String password){
        mRealm.executeTransaction(realm -> {
            CameraInfo cameraInfo =  realm.where(CameraInfo.class).equalTo("camId",camId).findFirst();
            if(cameraInfo!=null)
                cameraInfo.setPassword(password);
        });
    }

    public ZwaveParseData getZwaveParseData() {
        return zwaveParseData;
    }

    public ZwaveRoomInfoData getZwaveRoomInfoDatas() {
        return zwaveRoomInfoDatas;
    }

    /**
     * Device id 0 means no sensor is assigned, so "25" comes back. The same happens for an id
     * missing from zwaveParseData. For a model where CameraUtils.isSupportGateway is true, the
     * preferred scale comes from the default camera record; otherwise it comes from the selected
     * one. Both reads can throw if the selected row is missing or duplicated.
     */
    public String getTemperatureByDeviceId(int deviceId) {
        if (deviceId == 0) {
            return String.valueOf(DEFAULT);
        } else {
            ZwaveAllInfoData device = getDeviceDataById(deviceId);
            if (device == null)
                return String.valueOf(DEFAULT);
            else {
                CameraData cameraData = CameraUtils.isSupportGateway(getCurrentCameraDataFromRealm().model_id) ? getDefaultCameraDataFromRealm() : getCurrentCameraDataFromRealm();
                return handleTemperatureValeByScale(device, cameraData.temperature_scale_is_Celsius);
            }
        }
    }

    /**
     * Linear scan that returns the first device with a matching node_id, or null. zwaveParseData
     * must already be set by getAllZwaveAndRoomInfo.
     */
    public ZwaveAllInfoData getDeviceDataById(int deviceId) {
        for (ZwaveAllInfoData device : zwaveParseData.ZwaveAllInfoDataArray) {
            if (device.node_id == deviceId) {
                return device;
            }
        }
        return null;
    }

    /**
     * Converts only when the device's scale text names the other unit, then rounds. Example:
     * preferScale CELSIUS with scale "C" and 23.6 gives "24". A preferScale other than 0 or 1
     * matches no case and returns "25". The unit test uses contains, so any scale string holding
     * "F" or "C" counts.
     */
    private String handleTemperatureValeByScale(ZwaveAllInfoData device, int preferScale) {
        long temp = DEFAULT;
        switch (preferScale) {
            case CELSIUS:
                if (device.temperature_scale.contains("F")) {
                    TemperatureConverter tempConvert = new TemperatureConverter(device.temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit);
                    temp = Math.round(tempConvert.toCelsius());
                } else
                    temp = Math.round(device.temperature_str);
                break;
            case FAHRENHEIT:
                if (device.temperature_scale.contains("C")) {
                    TemperatureConverter tempConvert = new TemperatureConverter(device.temperature_str, TemperatureConverter.TEMPERATURE_TYPE.Celsius);
                    temp = Math.round(tempConvert.toFahrenheit());
                } else
                    temp = Math.round(device.temperature_str);
                break;
        }
        return String.valueOf(temp);
    }

    /**
     * True only when the chosen record's flag is exactly 1; any other value reads as Fahrenheit.
     */
    public boolean isCelsiusScale() {
        CameraData cameraData = CameraUtils.isSupportGateway(getCurrentCameraDataFromRealm().model_id) ? getDefaultCameraDataFromRealm() : getCurrentCameraDataFromRealm();
        return cameraData.temperature_scale_is_Celsius == CELSIUS;
    }

    /**
     * Returns "0" for id 0, an unknown device or a reading of exactly 0.0. Otherwise the cast
     * truncates instead of rounding: 45.9 becomes "45".
     */
    public String getHumidityByDeviceId(int deviceId) {
        if (deviceId == 0) {
            return String.valueOf(0);
        } else {
            ZwaveAllInfoData device = getDeviceDataById(deviceId);
            long humidity = (device == null || device.humidity_str == 0.0) ? 0 : (int) device.humidity_str;
            return String.valueOf(humidity);
        }
    }
    /**
     * Same rules as humidity: 0 for missing data, and a cast that truncates, so 120.7 lux becomes
     * "120".
     */
    public String getLuminanceByDeviceId(int deviceId) {
        if (deviceId == 0) {
            return String.valueOf(0);
        } else {
            ZwaveAllInfoData device = getDeviceDataById(deviceId);
            long temp = (device == null || device.luminance_str == 0.0) ? 0 : (int) device.luminance_str;
            return String.valueOf(temp);
        }
    }

    /**
     * Always writes to the selected camera's own record and never to its default record, unlike
     * updeateTemperature, which chooses by model.
     */
    public void updateCameraTemperatureScale(final int isCelsius) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
                assert selected != null;
                CameraInfo cameraInfo = selected.getCameraInfo();
                cameraInfo.setTemperature_scale_is_Celsius(isCelsius);
            }
        });
    }

    /**
     * The target record depends on the model: gateway-capable models store the scale on the
     * default camera record. An exception thrown inside executeTransaction cancels the transaction
     * and is rethrown to the caller.
     */
    public void updeateTemperature(final CameraData cameraData, final int isCelsius) {
        mRealm.executeTransaction(realm -> {
            RealmResults<SelectCameraInfo> savedCamera = mRealm.where(SelectCameraInfo.class).findAll();
            if (savedCamera.size() > 1)
                throw new RuntimeException("SelectedCameraInfo size > 1");
            else if (savedCamera.isEmpty())
                throw new RuntimeException("SelectedCameraInfo size > 1");
            SelectCameraInfo selected = savedCamera.first();
            CameraInfo cameraInfo = CameraUtils.isSupportGateway(cameraData.model_id) ? selected.getCameraInfo().getDefaultCameraInfo() : selected.getCameraInfo();
            cameraInfo.setTemperature_scale_is_Celsius(isCelsius);
        });
    }
    /**
     * Reads the authority value stored on the selected camera's record; a selected row must exist.
     */
    public int getCurrentAuthority(){
        SelectCameraInfo selected = mRealm.where(SelectCameraInfo.class).findFirst();
        assert selected != null;
        CameraInfo cameraInfo = selected.getCameraInfo();
        return cameraInfo.getCurrentAuthority();
    }

    /**
     * Opens its own Realm so it can run on the io thread from the refresh callback. The list is
     * converted before the instance is closed.
     */
    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
        assert selected != null;
        CameraInfo cameraInfo = selected.getCameraInfo();
        RealmList<DeviceInfo> deviceInfoList = cameraInfo.realmGet$deviceInfoList();
        RealmResults<DeviceInfo> results = deviceInfoList.where().findAll();
        ArrayList<ZwaveAllInfoData> infoDataList = DeviceInfoConverter.deviceInfoConverter(results);
        realm.close();
        return infoDataList;
    }

    /**
     * The result keeps the RealmList order, so the room reordering done on a camera's first
     * refresh shows up here. A null room list throws.
     */
    public ArrayList<ZwaveRoomInfoData> getCurrentRoomInfoFromRealm() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<ZwaveRoomInfoData> currentRooms = new ArrayList<>();
        SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
        assert selected != null;
        CameraInfo cameraInfo = selected.getCameraInfo();
        RealmList<RoomInfo> roomInfoList = cameraInfo.realmGet$roomInfoList();
        if (roomInfoList == null)
            throw new RuntimeException("RoomInfo data isn't exist");
        for (RoomInfo roomInfo : roomInfoList) {
            ZwaveRoomInfoData roomData = convertToRoomData(roomInfo);
            currentRooms.add(roomData);
        }
        realm.close();
        return currentRooms;
    }

    /**
     * Copies a managed RoomInfo field by field into a plain ZwaveRoomInfoData.
     */
    private ZwaveRoomInfoData convertToRoomData(RoomInfo roomInfo) {
        ZwaveRoomInfoData data = new ZwaveRoomInfoData();
        data.room_id = roomInfo.getRoom_id();
        data.room_name = roomInfo.getRoom_name();
        data.cam_id = roomInfo.getCam_id();
        data.temp_node_id = roomInfo.getTemp_node_id();
        data.humi_node_id = roomInfo.getHumi_node_id();
        data.lux_node_id = roomInfo.getLux_node_id();
        data.reserved = roomInfo.getReserved();
        data.num_nodes = roomInfo.getNum_nodes();
        data.room_node_id = realmRoomNodeIdConvertToRoomData(roomInfo.getRoom_node_id());
        data.room_count = roomInfo.getRoom_count();
        return data;
    }
    /**
     * Flattens the node-id wrappers into an int array of the same length and order.
     */
    private int[] realmRoomNodeIdConvertToRoomData(RealmList<RoomNodeIdArray> ids) {
        int[] arr = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            arr[i] = ids.get(i).getNode_id();
        }
        return arr;
    }

    public void getAllZwaveAndRoomInfo() {
        // Cleared before the request so the delete checks compare stored records only against ids
        // from this reply.
        deviceNodeIds.clear();
        roomIds.clear();
        // Read through mRealm on the calling thread before work moves to the io thread; the lambda
        // then uses only this converted CameraData.
        CameraData cameraData = getCurrentCameraDataFromRealm();
        // Reset up front, so after a failed or rejected request the getters see an empty device
        // list.
        zwaveRoomInfoDatas = new ZwaveRoomInfoData();
        zwaveParseData = new ZwaveParseData();
        zwaveParseData.ZwaveAllInfoDataArray = new ArrayList<>();
        mCompositeDisposable.add(Observable.create((ObservableEmitter<byte[]> emitter) -> {
            // The request bytes are built from the camera id and the account and password saved
            // for it.
            byte[] sendDataBuf = ZwaveRequestDataFactory.getDeviceAndRoomInfo(cameraData.camId, cameraData.save_account, cameraData.save_password);
            DatagramSocket udpSocket = new DatagramSocket();
            // Disposal (onCleared or the timeout below) closes the socket. That makes the blocking
            // receive throw a SocketException; because the emitter is already disposed by then, no
            // onError is sent.
            emitter.setCancellable(udpSocket::close);
            // The request goes to port 6037 on InetAddress.getLocalHost().
            DatagramPacket send_packet = new DatagramPacket(sendDataBuf, sendDataBuf.length, InetAddress.getLocalHost(), 6037);
            udpSocket.send(send_packet);
            // A 1 MiB buffer is used, and onNext passes the whole array rather than only the
            // received length.
            byte[] receiveDataBuf = new byte[1024 * 1024];
            try {
                DatagramPacket receive_packet = new DatagramPacket(receiveDataBuf, receiveDataBuf.length);
                udpSocket.receive(receive_packet);
                emitter.onNext(receiveDataBuf);
            } catch (SocketException e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                udpSocket.close();//释放资源
            }
            // If onError was already sent, the following onComplete is ignored under the Rx
            // contract.
            Log.e("DevTest", "getFirstDevices camId:" + cameraData.camId);
            emitter.onComplete();
        }).timeInterval().subscribeOn(Schedulers.io()).timeout(40L, TimeUnit.SECONDS).subscribe((Timed<byte[]> t) -> {
            // A non-zero response code skips all parsing, but the done event still fires below.
            CameraFailReasonParseData res = new CameraFailReasonParseData(t.value());
            if (res.responseCode == 0) {
                GSScMessage message = new GSScMessage(t.value());
                List<TLV> tlv = message.getTlvs();
                for (TLV child : tlv) {
                    // A TLV of type 0xf9 holds nested TLVs, read as a TLVArray with
                    // TLV.VERSION.TWO.
                    if (child.getType() == 0xf9) {

                        // This thread gets its own Realm instance, closed in the finally block
                        // even if the transaction throws.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {

                                SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
                                assert selected != null;
                                CameraInfo cameraInfoInRealm = selected.getCameraInfo();
                                // Worked out before any rooms are saved, so it reflects whether
                                // the camera had rooms before this reply.
                                boolean isFirstInitRoom = false;
                                if (cameraInfoInRealm.realmGet$roomInfoList() == null || cameraInfoInRealm.realmGet$roomInfoList().size() == 0) {
                                    isFirstInitRoom = true;
                                }
                                // isValid guards against a record that was deleted from Realm.
                                if (cameraInfoInRealm != null && cameraInfoInRealm.isValid()) {

                                    TLVArray tlvArrays = new TLVArray(child.getBuffer(), TLV.VERSION.TWO);
                                    for (TLV temp : tlvArrays) {
                                        // Types 0xCF and 0xf0 are both stored as device records
                                        // through the same method.
                                        if (temp.getType() == 0xCF) {  //save to realm

                                            saveDeviceInfoToRealm(cameraInfoInRealm, temp.getBuffer(), realm);
                                        } else if (temp.getType() == 0xf0){ //save to realm

                                            saveDeviceInfoToRealm(cameraInfoInRealm, temp.getBuffer(), realm);
                                        }
                                        else if (temp.getType() == 0xDA) {
                                            saveRoomInfoToRealm(cameraInfoInRealm, temp.getBuffer(), realm);
                                        }
                                    }
                                    try {
                                        // On a camera's first room fill with more than one room,
                                        // the first room moves to the end: [A, B, C] becomes [B,
                                        // C, A].
                                        if (isFirstInitRoom) {
                                            if (cameraInfoInRealm.realmGet$roomInfoList().size() > 1) {
                                                RoomInfo firstRoom = cameraInfoInRealm.realmGet$roomInfoList().remove(0);
                                                cameraInfoInRealm.realmGet$roomInfoList().add(firstRoom);
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        Log.e("DevTest", "isFirstInitRoom NullPointerException:" + e.getMessage());
                                    }
                                    // Runs inside the same transaction, so saved rooms and
                                    // deletions of unlisted rooms commit together.
                                    checkNotExistRoom(realm);

                                }
                            }
                        });
                        } finally {
                            realm.close();
                        }
                    } else if (child.getType() == 0xDD) {
                        // Only a value of at least 4 bytes is passed on to PhoneIPInfo as the
                        // public IP.
                        if (child.getLength() >= 4) {
                            PhoneIPInfo.getInstance().setPublicIp(child.getBuffer());
                        }
                    }
                }
                // Runs in its own transaction after the room transaction has committed. If the
                // reply held no device records, deviceNodeIds is empty and the whole device list
                // is cleared.
                checkNotExistDevice();

                // Reloads both snapshots from Realm after the writes, so the getters see the
                // merged and pruned data.
                zwaveRoomInfoDatas.ZwaveRoomAllInfoDataArray = getCurrentRoomInfoFromRealm();
                zwaveParseData.ZwaveAllInfoDataArray = getCurrentDeviceInfoFromRealm();
            }
            // This callback runs on a background thread, so the event is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> getZwaveInfoDoneEvent.call());
        }, (Throwable throwable) -> {
            // Failures and timeouts also fire the done event, so the screen does not wait forever;
            // the Z-Wave data stays in the empty state set at the start.
            new Handler(Looper.getMainLooper()).post(() -> getZwaveInfoDoneEvent.call());
            Log.e("DevTest", "getFirstDevices:" + throwable.toString());
        }, () -> {
            Log.d("DevTest", "getFirstDevices complete");
        }));
    }

    /**
     * Parses the record into an unmanaged DeviceInfo and records its node id. If a stored device
     * has the same node_id, it is updated field by field; otherwise the new device is appended,
     * and adding it to the managed list stores it in Realm. A node id repeated in one reply
     * updates the entry added earlier.
     */
    private void saveDeviceInfoToRealm(CameraInfo cameraInfoInRealm, byte[] data, Realm realm) {
        if (cameraInfoInRealm != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.parseData(data);
            deviceNodeIds.add(deviceInfo.getNode_id());
            DeviceInfo deviceOld = cameraInfoInRealm.realmGet$deviceInfoList().where().equalTo("node_id", deviceInfo.getNode_id()).findFirst();
            if (deviceOld != null) {
                // Name comparison that handles null: a stored null name is always overwritten.
                if (deviceOld.getNode_name() == null || !deviceOld.getNode_name().equals(deviceInfo.getNode_name())) {
                    deviceOld.setNode_name(deviceInfo.getNode_name());
                }
                if (deviceOld.getInactive_hours() != deviceInfo.getInactive_hours()) {
                    deviceOld.setInactive_hours(deviceInfo.getInactive_hours());
                }
                if (deviceOld.getBasic() != deviceInfo.getBasic()) {
                    deviceOld.setBasic(deviceInfo.getBasic());
                }
                if (deviceOld.getCapability() != deviceInfo.getCapability()) {
                    deviceOld.setCapability(deviceInfo.getCapability());
                }
                if (deviceOld.getGeneric() != deviceInfo.getGeneric()) {
                    deviceOld.setGeneric(deviceInfo.getGeneric());
                }
                if (deviceOld.getSpecific() != deviceInfo.getSpecific()) {
                    deviceOld.setSpecific(deviceInfo.getSpecific());
                }
                if (deviceOld.getNum_cmds() != deviceInfo.getNum_cmds()) {
                    deviceOld.setNum_cmds(deviceInfo.getNum_cmds());
                }
                if (deviceOld.getNumber_of_end_point() != deviceInfo.getNumber_of_end_point()) {
                    deviceOld.setNumber_of_end_point(deviceInfo.getNumber_of_end_point());
                }
                if (deviceOld.getSupport_switch_type() != deviceInfo.getSupport_switch_type()) {
                    deviceOld.setSupport_switch_type(deviceInfo.getSupport_switch_type());
                }
                if (deviceOld.getSupport_sensor_type() != deviceInfo.getSupport_sensor_type()) {
                    deviceOld.setSupport_sensor_type(deviceInfo.getSupport_sensor_type());
                }
                if (deviceOld.getSupport_notification_type() != deviceInfo.getSupport_notification_type()) {
                    deviceOld.setSupport_notification_type(deviceInfo.getSupport_notification_type());
                }
                if (deviceOld.getSupport_routing_sensor_binary() != deviceInfo.getSupport_routing_sensor_binary()) {
                    deviceOld.setSupport_routing_sensor_binary(deviceInfo.getSupport_routing_sensor_binary());
                }
                if (deviceOld.getSupport_other_type() != deviceInfo.getSupport_other_type()) {
                    deviceOld.setSupport_other_type(deviceInfo.getSupport_other_type());
                }
                // The old command-class objects are deleted from Realm rather than just unlinked,
                // and then replaced by the new list.
                if (deviceOld.realmGet$cmdClassList() == null) {
                    deviceOld.realmSet$cmdClassList(new RealmList<>());
                } else {
                    deviceOld.realmGet$cmdClassList().deleteAllFromRealm();
                    deviceOld.realmGet$cmdClassList().clear();
                }
                deviceOld.realmGet$cmdClassList().addAll(deviceInfo.realmGet$cmdClassList());

            } else {
                cameraInfoInRealm.realmGet$deviceInfoList().add(deviceInfo);
            }
        }
    }

    /**
     * Same update-or-append pattern as devices, keyed by room_id, and each room id is recorded for
     * checkNotExistRoom.
     */
    private void saveRoomInfoToRealm(CameraInfo cameraInfoInRealm, byte[] data, Realm realm) {
        if (cameraInfoInRealm != null) {
            RoomInfo roomInfo = new RoomInfo(data);
            roomIds.add(roomInfo.getRoom_id());
            RoomInfo roomOld = cameraInfoInRealm.realmGet$roomInfoList().where().equalTo("room_id", roomInfo.getRoom_id()).findFirst();
            if (roomOld != null) {

                if (roomOld.getCam_id() == null || !roomOld.getCam_id().equals(roomInfo.getCam_id())) {
                    roomOld.setCam_id(roomInfo.getCam_id());
                }
                if (roomOld.getTemp_node_id() != roomInfo.getTemp_node_id()) {
                    roomOld.setTemp_node_id(roomInfo.getTemp_node_id());
                }
                if (roomOld.getHumi_node_id() != roomInfo.getHumi_node_id()) {
                    roomOld.setHumi_node_id(roomInfo.getHumi_node_id());
                }
                if (roomOld.getLux_node_id() != roomInfo.getLux_node_id()) {
                    roomOld.setLux_node_id(roomInfo.getLux_node_id());
                }
                if (roomOld.getNum_nodes() != roomInfo.getNum_nodes()) {
                    roomOld.setNum_nodes(roomInfo.getNum_nodes());
                }
                if (roomOld.getReserved() != roomInfo.getReserved()) {
                    roomOld.setReserved(roomInfo.getReserved());
                }
                if (roomOld.getRoom_name() == null || !roomOld.getRoom_name().equals(roomInfo.getRoom_name())) {
                    roomOld.setRoom_name(roomInfo.getRoom_name());
                }
                if (roomOld.getRoom_count() != roomInfo.getRoom_count()) {
                    roomOld.setRoom_count(roomInfo.getRoom_count());
                }
                // Old node-id entries are deleted from Realm before the new ones are added, so the
                // replaced objects are not left behind.
                if (roomOld.realmGet$room_node_id() == null) {
                    roomOld.realmSet$room_node_id(new RealmList<>());
                } else {
                    roomOld.realmGet$room_node_id().deleteAllFromRealm();
                    roomOld.realmGet$room_node_id().clear();
                }
                roomOld.realmGet$room_node_id().addAll(roomInfo.realmGet$room_node_id());

            } else {
                cameraInfoInRealm.realmGet$roomInfoList().add(roomInfo);
            }
        }
    }

    /**
     * Must be called inside an open transaction, since it deletes objects without starting one.
     */
    private void checkNotExistRoom(Realm realm) {
        try {
            //檢查有無應被移除的
            if (roomIds.size() > 0) {
                SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
                assert selected != null;
                CameraInfo cameraInfoInRealm = selected.getCameraInfo();
                RealmList<RoomInfo> roomInfos = cameraInfoInRealm.realmGet$roomInfoList();
                // Iterates over a copy because deleteFromRealm also removes the object from the
                // live RealmList.
                ArrayList<RoomInfo> roomCopy = new ArrayList<>(roomInfos);
                for (RoomInfo temp : roomCopy) {
                    boolean isExist = false;
                    for (Integer id : roomIds) {
                        if (id == temp.getRoom_id()) {
                            //該房間存在本地端保留
                            isExist = true;
                            break;
                        }
                    }
                    //不存在
                    if (!isExist) {
                        temp.deleteFromRealm();
                    }
                }
            } else {
                SelectCameraInfo selected = realm.where(SelectCameraInfo.class).findFirst();
                assert selected != null;
                CameraInfo cameraInfoInRealm = selected.getCameraInfo();
                RealmList<RoomInfo> roomInfos = cameraInfoInRealm.realmGet$roomInfoList();
                // With no room ids in the reply, all rooms are unlinked from the camera; clear()
                // removes only the links, unlike deleteFromRealm above.
                roomInfos.clear();
            }
        } catch (NullPointerException e) {
            Log.e("DevTest", "checkNotExistRoom NullPointerException:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Opens its own Realm and transaction, because it runs after the room transaction has closed;
     * the instance is closed afterward.
     */
    private void checkNotExistDevice() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            try {
                //檢查有無應被移除的
                if (deviceNodeIds.size() > 0) {
                    SelectCameraInfo selected = realm1.where(SelectCameraInfo.class).findFirst();
                    assert selected != null;
                    CameraInfo cameraInfoInRealm = selected.getCameraInfo();
                    RealmList<DeviceInfo> deviceInfos = cameraInfoInRealm.realmGet$deviceInfoList();
                    // Copied for the same reason as in checkNotExistRoom: deleting while iterating
                    // the live list would shift it.
                    ArrayList<DeviceInfo> deviceCopy = new ArrayList<>(deviceInfos);

                    for (DeviceInfo temp : deviceCopy) {
                        boolean isExist = false;
                        for (Integer id : deviceNodeIds) {
                            if (id == temp.getNode_id()) {
                                //該裝置存在本地端保留
                                isExist = true;
                                break;
                            }
                        }
                        //不存在
                        if (!isExist) {
                            temp.deleteFromRealm();
                        }
                    }
                } else {
                    SelectCameraInfo selected = realm1.where(SelectCameraInfo.class).findFirst();
                    assert selected != null;
                    CameraInfo cameraInfoInRealm = selected.getCameraInfo();
                    RealmList<DeviceInfo> deviceInfos = cameraInfoInRealm.realmGet$deviceInfoList();
                    // An empty deviceNodeIds unlinks every device from the selected camera.
                    deviceInfos.clear();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });
        realm.close();
    }

    /** The selected gateway's own record (the one SelectCameraInfo points at). */
    public CameraInfo getCurrentSelectCameraInfo() {
        // Realm's findFirst returns null when no row is selected, so this call then fails with a
        // NullPointerException.
        return mRealm.where(SelectCameraInfo.class).findFirst().getCameraInfo();
    }

    public CameraInfo getSelectedCameraInfo(String managerIdTarget) {
        // Returns null when no stored camera has this id.
        return mRealm.where(CameraInfo.class).equalTo("camId", managerIdTarget).findFirst();
    }

    /**
     * Writes synchronously on a fresh Realm instance. An unknown camId changes nothing. A numeric
     * string such as "105" is stored as 105; a non-numeric one is caught, logged and leaves the
     * field as it was.
     */
    public void updateFwVer(final String camId, String fwver) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<CameraInfo> results = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
                if (results.size() == 0) {
                    return;
                }
                CameraInfo cameraInfo = results.first();
                try {
                    cameraInfo.setFirmware_version(Integer.parseInt(fwver));
                } catch (Exception e) {
                    Log.e(_TAG, "updateFwVer error:" + e.toString());
                }
            }
        });
        realm.close();
    }


    /**
     * Sets the upgrade flag to 0, so getFwRemind returns false for this camera afterward.
     */
    public void disableFwRemind(final String camId) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<CameraInfo> results = realm.where(CameraInfo.class).equalTo("camId", camId).findAll();
                if (results.size() == 0) {
                    return;
                }
                CameraInfo cameraInfo = results.first();
                try {
                    cameraInfo.setIsNeedToFWUpgrade(0);
                } catch (Exception e) {
                    Log.e(_TAG, "disableFwRemind error:" + e.toString());
                }
            }
        });
        realm.close();
    }

    /**
     * True only when the flag is exactly 1; the camId must match a stored record, since findFirst
     * gives null otherwise.
     */
    public boolean getFwRemind(final String camId) {
        CameraInfo cameraInfo = mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
        return cameraInfo.getIsNeedToFWUpgrade() == 1;
    }
}
