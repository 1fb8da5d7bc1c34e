package com.cydenex.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceSendPackage;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.device.SelectedDeviceInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * The device tab of a gateway: its Z-Wave devices as stored in Realm (in the order the user
 * arranged), loading them from the gateway, and the row actions: control (handed to the page as
 * a DeviceSendPackage), details (the device is re-read first), removal and the Ring entry.
 */
public class NewDevicePageViewModel extends ViewModel {
    private static final int ZWAVE_TIMEOUT_MS = 30000;

    public enum SendCmdStatus {
        SEND, WAITING, DONE
    }

    /** True while a control command is on its way; a second tap is ignored meanwhile. */
    public ObservableField<Boolean> isDoingControl = new ObservableField<>(false);
    public SingleLiveEvent<Void> onCallReGetDeviceDoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CameraFailReasonParseData> onCallReGetDeviceFailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onCallReGetDeviceTimeOutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onAddDeviceEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onRemoveDeviceEvent = new SingleLiveEvent<>();

    private final MutableLiveData<SendCmdStatus> sendStatus = new MutableLiveData<>(SendCmdStatus.DONE);
    /** Keeps the device last asked for, so the page can open it once it is re-read. */
    private final MutableLiveData<DeviceInfo> onCallGotoDeviceDetailPage = new MutableLiveData<>();
    private final SingleLiveEvent<DeviceSendPackage> onCallSendPackage = new SingleLiveEvent<>();
    private final SingleLiveEvent<DeviceInfo> onCallForceDeviceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> getDevicesDoneEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> clickRingEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public MutableLiveData<SendCmdStatus> getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendCmdStatus status) {
        sendStatus.setValue(status);
    }

    public MutableLiveData<DeviceInfo> getOnCallGotoDeviceDetailPage() {
        return onCallGotoDeviceDetailPage;
    }

    public SingleLiveEvent<DeviceSendPackage> getOnCallSendPackage() {
        return onCallSendPackage;
    }

    public SingleLiveEvent<DeviceInfo> getOnCallForceDeviceEvent() {
        return onCallForceDeviceEvent;
    }

    public SingleLiveEvent<Void> getGetDevicesDoneEvent() {
        return getDevicesDoneEvent;
    }

    public SingleLiveEvent<Void> getClickRingEvent() {
        return clickRingEvent;
    }

    public void callClickRingEvent() {
        clickRingEvent.call();
    }

    /** A row asks for a control; the page sends it and reports back through setDeviceStatus. */
    public void sendPackage(DeviceSendPackage pack) {
        onCallSendPackage.setValue(pack);
    }

    public void forceRemoveDevice(DeviceInfo deviceInfo) {
        onCallForceDeviceEvent.setValue(deviceInfo);
    }

    /**
     * Remembers the device, then re-reads it from its gateway so the detail page starts from the
     * current state; ends with onCallReGetDeviceDoneEvent, FailEvent or TimeOutEvent.
     */
    public void gotoDeviceDetail(DeviceInfo deviceInfo) {
        onCallGotoDeviceDetailPage.setValue(deviceInfo);
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        if (gateway == null) {
            return;
        }
        CameraData cd = CameraInfoConverter.convertToCameraData(gateway);
        int nodeId = deviceInfo.getNode_id();
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = ZwaveInfoStore.reloadDevice(cd, nodeId);
                ZwaveInfoStore.postMain(() -> {
                    if (reply.responseCode == 0) {
                        onCallReGetDeviceDoneEvent.call();
                    } else {
                        onCallReGetDeviceFailEvent.setValue(reply);
                    }
                });
            } catch (SocketTimeoutException e) {
                ZwaveInfoStore.postMain(onCallReGetDeviceTimeOutEvent::call);
            } catch (IOException e) {
                ZwaveInfoStore.postMain(() -> onCallReGetDeviceFailEvent.setValue(null));
            }
        }).start();
    }

    public CameraInfo getSelectedCameraInfo(String camId) {
        return mRealm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
    }

    public CameraData getCurrentCameraDataFromRealm(String camId) {
        CameraInfo info = getSelectedCameraInfo(camId);
        return info == null ? null : CameraInfoConverter.convertToCameraData(info);
    }

    public int getCurrentAuthority(String camId) {
        CameraInfo info = getSelectedCameraInfo(camId);
        return info == null ? -1 : info.getCurrentAuthority();
    }

    /** The gateway's devices in list order, or null when the gateway is not stored. */
    public RealmList<DeviceInfo> getAllDeviceList(String camId) {
        CameraInfo info = getSelectedCameraInfo(camId);
        return info == null ? null : info.realmGet$deviceInfoList();
    }

    public int getAllDeviceCount(String camId) {
        RealmList<DeviceInfo> devices = getAllDeviceList(camId);
        return devices == null ? 0 : devices.size();
    }

    /** Drag and drop: the device moves to toPosition, the others keep their order. */
    public void moveDeviceList(int fromPosition, int toPosition, String camId) {
        RealmList<DeviceInfo> devices = getAllDeviceList(camId);
        if (devices != null && fromPosition >= 0 && toPosition >= 0
                && fromPosition < devices.size() && toPosition < devices.size()) {
            mRealm.executeTransaction(r -> devices.move(fromPosition, toPosition));
        }
    }

    public String getDeviceAssignedRoomName(int nodeId, String camId) {
        return ZwaveInfoStore.roomNameOf(getSelectedCameraInfo(camId), nodeId);
    }

    /**
     * Loads the gateway's devices and rooms (room names label the rows) into Realm; devices the
     * gateway no longer reports are dropped. The list is redrawn afterwards in any case, from
     * what is stored.
     */
    public void getFirstDevices(CameraData cd) {
        byte[] request = ZwaveInfoStore.zwaveRequest(cd, false,
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_SECOND_NODE_ALL_INFO, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_TOTAL_NODES, 0),
                ZwaveInfoStore.item(Enumerations.TYPE_ZWAVE_ROOM_GET_ALL_INFO, 0));
        new Thread(() -> {
            try {
                new ZwaveInfoStore().load(cd, request, ZWAVE_TIMEOUT_MS, ZwaveInfoStore.DEVICES | ZwaveInfoStore.ROOMS);
            } catch (IOException e) {
                android.util.Log.e("NewDevicePageVM", "device list not loaded: " + e);
            }
            ZwaveInfoStore.postMain(getDevicesDoneEvent::call);
        }).start();
    }

    /** The gateway took the package's command: the stored state follows it. */
    public void setDeviceStatus(DeviceSendPackage pack) {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        if (pack != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.applySentCommand(gateway, pack.getNodeId(), pack.getParameters()));
        }
    }

    /** Forgets a device the gateway has removed. */
    public void removeDeviceById(int nodeId) {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        if (gateway == null) {
            return;
        }
        mRealm.executeTransaction(r -> {
            DeviceInfo device = gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device != null) {
                ZwaveInfoStore.deleteDevice(device);
            }
        });
    }

    public void changeCameraInfoTemperatureScale(CameraData cd) {
        mRealm.executeTransaction(r -> {
            CameraInfo info = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
            if (info != null) {
                info.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
            }
        });
    }

    public void updateCameraInfo(CameraData cd) {
        CameraInfoStore.update(mRealm, cd);
    }

    public void updateDelayThermostatValueToRealm(ZwaveAllInfoData device) {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        if (gateway != null && device != null) {
            mRealm.executeTransaction(r -> ZwaveInfoStore.storeDevice(gateway, device));
        }
    }

    public void selectDeviceInfo(int nodeId) {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        mRealm.executeTransaction(r -> {
            r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm();
            DeviceInfo device = gateway == null ? null : gateway.realmGet$deviceInfoList().where().equalTo("node_id", nodeId).findFirst();
            if (device != null) {
                r.createObject(SelectedDeviceInfo.class).realmSet$deviceInfo(device);
            }
        });
    }

    public void deselectDeviceInfo() {
        mRealm.executeTransaction(r -> r.where(SelectedDeviceInfo.class).findAll().deleteAllFromRealm());
    }
}
