package com.cydenex.utility.ZwaveFirmwareUpgrade;

import android.content.Context;

import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.DeviceInfoConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import com.cydenex.viewmodel.models.CameraInfo;
import com.google.android.gms.common.util.Hex;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Looks, when the home page gets a network, for Z-Wave devices of a gateway that have newer
 * firmware on the server, as the device page does for one device: each device's manufacturer
 * file is fetched in turn, and a newer version is offered for that device (ZwaveOTAUpdateHelper
 * asks the user). onFinish runs after every device was checked; declining an offer ends the
 * round, the others are offered on the next one.
 */
public class ZwaveDeviceFWUpgradeHelper {
    private final Context mContext;
    private final String camId;
    private final Callback callback;
    private final ArrayList<ZwaveAllInfoData> devices = new ArrayList<>();

    public interface Callback {
        void onFinish();
    }

    public ZwaveDeviceFWUpgradeHelper(Context context, String camId, Callback callback) {
        this.mContext = context;
        this.camId = camId;
        this.callback = callback;
        Realm realm = Realm.getDefaultInstance();
        try {
            CameraInfo camera = realm.where(CameraInfo.class).equalTo("camId", camId).findFirst();
            if (camera != null) {
                // Same devices the device page offers OTA for: plain Z-Wave nodes and IR repeaters
                // that reported a manufacturer id and a firmware version.
                for (ZwaveAllInfoData data : DeviceInfoConverter.deviceInfoConverter(camera.realmGet$deviceInfoList().where().findAll())) {
                    boolean kind = data.device_type == AnotherGatewayType.NORMAL || data.device_type == AnotherGatewayType.ZWAVE_IR_REPEATER;
                    if (kind && data.manufacturerId != null && data.firmwareVersion >= 0) devices.add(data);
                }
            }
        } finally {
            realm.close();
        }
        checkNext(0);
    }

    private void checkNext(int index) {
        if (index >= devices.size()) {
            if (callback != null) callback.onFinish();
            return;
        }
        ZwaveAllInfoData device = devices.get(index);
        String fileName = Hex.bytesToStringUppercase(Arrays.copyOfRange(device.manufacturerId, 0, 6)) + ".json";
        ZwaveFirmwareDownloader[] downloader = new ZwaveFirmwareDownloader[1];
        downloader[0] = new ZwaveFirmwareDownloader(fileName, mContext, new ZwaveFirmwareDownloader.Callback() {
            @Override
            public void onDownloadFinished() {
                ZwaveFirmwareDownloader.ZwaveOTAUpdateData data = downloader[0].getZwaveOTAUpdateData();
                if (isNewer(data, device.firmwareVersion)) {
                    // The next device is checked once this one's upgrade was offered and done.
                    new ZwaveOTAUpdateHelper(mContext, camId, device.node_id, data, () -> checkNext(index + 1));
                } else {
                    checkNext(index + 1);
                }
            }

            @Override
            public void onDownloadFailed() {
                checkNext(index + 1);
            }
        });
        downloader[0].startDownload();
    }

    private static boolean isNewer(ZwaveFirmwareDownloader.ZwaveOTAUpdateData data, double current) {
        if (data == null) return false;
        try {
            return Double.parseDouble(data.getVersion()) > current;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
