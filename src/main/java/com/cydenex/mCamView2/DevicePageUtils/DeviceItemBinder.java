/*
 * Shows which room a device is assigned to. It finds the device's room through the first
 * selected-camera record in the device's own Realm and writes the room name, or the localized
 * "unassigned" text, into a TextView.
 */
package com.cydenex.mCamView2.DevicePageUtils;

import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.SelectCameraInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;
import com.cydenex.viewmodel.models.room.RoomInfo;

import io.realm.Realm;

/**
 * Stateless helper whose only method works on whatever Realm the given device is attached to.
 */
public class DeviceItemBinder {

    public static void getDeviceAssignRoom(TextView textView, DeviceInfo deviceInfo) {
        String roomName = "";
        Realm zwaveDB = deviceInfo.getRealm();
        SelectCameraInfo selectCameraInfo = zwaveDB.where(SelectCameraInfo.class).findFirst();
        // The room is matched through its room_node_id.node_id field against the device's node id;
        // when no room matches, tempRoomInfo is null and roomName stays empty.
        RoomInfo tempRoomInfo = selectCameraInfo.getCameraInfo().getRoomInfoList().where().equalTo("room_node_id.node_id", deviceInfo.getNode_id() ).findFirst();
        if ( tempRoomInfo != null && tempRoomInfo.isValid()){
            roomName = tempRoomInfo.getRoom_name();
        }
        // The empty result and the literal "unassigned" name both show the localized unassigned
        // string.
        if ( roomName.equals("") || roomName.equals("unassigned")){
            textView.setText(R.string.unassigned);
        }else{
            textView.setText( roomName );
        }
    }
}
