package com.cydenex.viewmodel;

import com.cydenex.utility.ZwaveAllInfoData;

/**
 * The "if" selection page of the selected scene (device, room or camera conditions). It works on
 * the same Realm rows as the then selection page (ZwaveSceneThenSeleteViewModel).
 */
public class ZwaveSceneIfSeleteViewModel extends ZwaveSceneThenSeleteViewModel {

    /** The stored device of the selected gateway, or null for an unknown node. */
    public ZwaveAllInfoData getDeviceInfo(int nodeId) {
        return getDeviceInfoById(nodeId);
    }
}
