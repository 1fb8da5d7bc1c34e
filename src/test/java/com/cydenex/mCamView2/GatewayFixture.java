package com.cydenex.mCamView2;

import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.viewmodel.CameraListViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

/**
 * The state the gateway list and the main page leave behind before a live or playback page opens:
 * the stand-in's gateway 101102103 (admin/1234) stored and selected, its camera 101102104 added as
 * the one the Live button plays and selected as the sub camera, NewHomeMainPage.cd set.
 */
final class GatewayFixture {
    static final String GATEWAY = "101102103";
    static final String CAMERA = "101102104";
    /** The stand-in's camera with an SD card holding recordings (model 101). */
    static final String SD_CAMERA = "101102108";

    private GatewayFixture() {
    }

    static CameraData device(String camId, String homeId, String name, int model, String account, String password) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        cd.homeId = homeId;
        cd.name = name;
        cd.model_id = model;
        cd.save_admin = 1;
        cd.save_account = AESUtils.encryptDecryptString(account);
        cd.save_password = AESUtils.encryptDecryptString(password);
        cd.password = AESUtils.encryptDecryptString("video123");
        cd.function_bits = new byte[]{1, 0, 0, 0, 0, 0, 0};
        cd.support_sdCard = 1;
        cd.support_zwave = 1;
        return cd;
    }

    /** Stores and selects the gateway with its camera; returns the camera's data as the Live button sends it. */
    static CameraData selectGatewayWithCamera() {
        NewHomeListPageViewModel list = new NewHomeListPageViewModel();
        list.addCameraInfo(device(GATEWAY, GATEWAY, "Home", 63, "admin", "1234"));
        CameraData camera = device(CAMERA, GATEWAY, "Living room camera", 20, "admin", "cam1234");
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        try (Realm realm = Realm.getDefaultInstance()) {
            list.selectCameraInfo(realm.where(CameraInfo.class).equalTo("camId", GATEWAY).findFirst());
            NewHomeMainPage.cd = CameraInfoConverter.convertToCameraData(
                    realm.where(CameraInfo.class).equalTo("camId", GATEWAY).findFirst());
        }
        new CameraListViewModel().selectSubCameraInfo(CAMERA);
        return camera;
    }

    /** Adds the SD card camera to the selected gateway, as the camera tab's "+" does. */
    static CameraData addSdCamera() {
        CameraData camera = device(SD_CAMERA, GATEWAY, "Porch camera", 101, "admin", "cam1234");
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        return camera;
    }
}
