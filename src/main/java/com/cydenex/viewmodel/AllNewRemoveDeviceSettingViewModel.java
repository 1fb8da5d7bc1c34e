package com.cydenex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The remove-device page of a gateway: the selected gateway and its stored devices.
 */
public class AllNewRemoveDeviceSettingViewModel extends ViewModel {
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public CameraData getCurrentCameraDataFromRealm() {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        return gateway == null ? null : CameraInfoConverter.convertToCameraData(gateway);
    }

    public ArrayList<ZwaveAllInfoData> getCurrentDeviceInfoFromRealm() {
        CameraInfo gateway = ZwaveInfoStore.selectedCamera(mRealm);
        return gateway == null ? new ArrayList<>()
                : DeviceInfoConverter.deviceInfoConverter(gateway.realmGet$deviceInfoList().where().findAll());
    }
}
