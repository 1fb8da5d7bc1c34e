package com.cydenex.viewmodel;

import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;

/**
 * The if / then / when page of the selected scene. It works on the same Realm rows as the then
 * selection page (ZwaveSceneThenSeleteViewModel), and adds the lookups the overview needs.
 */
public class ZwaveSceneIfThenWhenViewModel extends ZwaveSceneThenSeleteViewModel {

    /** The stored device of the selected gateway, or null for an unknown node. */
    public ZwaveAllInfoData getDeviceInfo(int nodeId) {
        return getDeviceInfoById(nodeId);
    }

    /** An ABUS gateway or ABUS device, told by its manufacturer id (class 0x72 report). */
    public boolean checkIsAbusDevice(int nodeId) {
        ZwaveAllInfoData device = getDeviceInfoById(nodeId);
        return device != null && device.manufacturerId != null && DeviceUtil.isABUSGatewayOrDevices(device.manufacturerId);
    }

    public boolean checkIsAbusGateway(int nodeId) {
        ZwaveAllInfoData device = getDeviceInfoById(nodeId);
        return device != null && device.manufacturerId != null && DeviceUtil.isABUSGateway(device.manufacturerId);
    }

    /** A scene item names a group by its id in the room field; "" when the group is gone. */
    public String getGroupNameByGroupId(int groupId) {
        for (ZwaveRoomInfoData group : getAllGroupInfo().ZwaveRoomAllInfoDataArray) {
            if (group.room_id == groupId) {
                return group.room_name;
            }
        }
        return "";
    }
}
