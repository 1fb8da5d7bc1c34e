package com.cydenex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.BrandAndModel.BandModelSelectType;
import com.cydenex.mCamView2.BrandAndModel.BrandAndModelManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.SingleLiveEvent;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The brand and model lists of the add / remove device page of the selected gateway: which page
 * shows (brands, then the chosen brand's models), the search text filtering it, the choice, and
 * removing all devices of an extension family (ABUS, MCS air conditioners) from the gateway.
 */
public class BrandAndModelViewModel extends ViewModel {
    private static final int TIMEOUT_MS = 30000;
    /** Extension device types of the MCS (Daikin) family: A/B, A/B on newer gateways, type C. */
    private static final int[] MCS_TYPES = {1, 4, 8};

    public SingleLiveEvent<CameraFailReasonParseData> removeDaikinDeviceEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> removeDaikinDeviceErrorEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<String> selectBrandEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> selectModelEvent = new SingleLiveEvent<>();
    private final MutableLiveData<BandModelSelectType> selectPageEvent = new MutableLiveData<>(BandModelSelectType.BRAND);
    private final SingleLiveEvent<CameraFailReasonParseData> removeAbusDeviceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> removeAbusDeviceErrorEvent = new SingleLiveEvent<>();
    private final Realm mRealm = Realm.getDefaultInstance();
    private BrandAndModelManager brandAndModelManager;
    private String searchName = "";

    @Override
    protected void onCleared() {
        mRealm.close();
        super.onCleared();
    }

    public SingleLiveEvent<String> getSelectBrandEvent() {
        return selectBrandEvent;
    }

    public SingleLiveEvent<String> getSelectModelEvent() {
        return selectModelEvent;
    }

    public MutableLiveData<BandModelSelectType> getSelectPageEvent() {
        return selectPageEvent;
    }

    public void setSelectPageEvent(BandModelSelectType page) {
        selectPageEvent.setValue(page);
    }

    public SingleLiveEvent<CameraFailReasonParseData> getRemoveAbusDeviceEvent() {
        return removeAbusDeviceEvent;
    }

    public SingleLiveEvent<Void> getRemoveAbusDeviceErrorEvent() {
        return removeAbusDeviceErrorEvent;
    }

    public CameraInfo getSelectCameraInfo() {
        return ZwaveInfoStore.selectedCamera(mRealm);
    }

    public void setBrandAndModelManager(BrandAndModelManager manager) {
        brandAndModelManager = manager;
    }

    public void setSearchName(String name) {
        searchName = name == null ? "" : name;
    }

    /** The list the manager holds now (brands, or the chosen brand's models), filtered by the search text. */
    public ArrayList<String> getCurrentBrandList() {
        return brandAndModelManager == null ? new ArrayList<>() : brandAndModelManager.filter(searchName);
    }

    public ArrayList<String> getCurrentModelList() {
        return getCurrentBrandList();
    }

    /**
     * A brand was tapped: its models are loaded before the page hears of the choice. An entry
     * without models (a special flow such as other device) keeps the brand list.
     */
    public void setSelectBrandName(String brand) {
        if (brandAndModelManager != null && brandAndModelManager.getModelsByBrand(brand).isEmpty()) {
            brandAndModelManager.getAllBrandList();
        }
        searchName = "";
        selectBrandEvent.setValue(brand);
    }

    public void setSelectModelName(String model) {
        selectModelEvent.setValue(model);
    }

    /** The gateway offers the Ring entry in its device list. */
    public void enableRingFunction() {
        setRing(1);
    }

    public void disableRingFunction() {
        setRing(0);
    }

    private void setRing(int enable) {
        CameraInfo gateway = getSelectCameraInfo();
        if (gateway != null) {
            mRealm.executeTransaction(r -> gateway.setIsRingEnable(enable));
        }
    }

    /** Removes the ABUS Smartvest devices from the gateway; getRemoveAbusDeviceEvent carries the answer. */
    public void setRemoveAbusDevices() {
        CameraData cd = CameraInfoConverter.convertToCameraData(getSelectCameraInfo());
        send(ZwaveExtGatewayRequestFactory.setAbusRemoveDeviceData(cd.camId, cd.save_account, cd.save_password),
                removeAbusDeviceEvent, removeAbusDeviceErrorEvent);
    }

    /** Removes the MCS air-conditioner devices (item 0x10C per family type) from the gateway. */
    public void setRemoveDaikinDevices() {
        CameraData cd = CameraInfoConverter.convertToCameraData(getSelectCameraInfo());
        TLV[] items = new TLV[MCS_TYPES.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = ZwaveInfoStore.bytes(Enumerations.TYPE_EXT_GATEWAY_REMOVE, MCS_TYPES[i], 0);
        }
        send(ZwaveInfoStore.zwaveRequest(cd, true, items), removeDaikinDeviceEvent, removeDaikinDeviceErrorEvent);
    }

    private void send(byte[] request, SingleLiveEvent<CameraFailReasonParseData> answer, SingleLiveEvent<Void> error) {
        new Thread(() -> {
            try {
                CameraFailReasonParseData reply = new CameraFailReasonParseData(ZwaveInfoStore.exchange(request, TIMEOUT_MS));
                ZwaveInfoStore.postMain(() -> answer.setValue(reply));
            } catch (IOException e) {
                ZwaveInfoStore.postMain(error::call);
            }
        }).start();
    }
}
