/*
 * Grid cell that records whether it stands for a device, room, group or camera, together with the
 * data that entry needs. Each constructor fixes the type; only the device constructor takes a
 * command status, while the room, group and camera constructors create a blank one filled with the
 * room id and name or the camera id, so getCmdData never returns null after construction.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import androidx.annotation.DrawableRes;

import com.quavonor.gridviewpager.GridItem;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;

// grid item holding the device, room or camera data of a scene entry
public class SceneDataGridItem extends GridItem {
    public enum SceneType{DEVICE,ROOM,GROUP,CAMERA};
    private SceneType gridType;
    private ZwaveAllInfoData zData;
    private ZwaveRoomInfoData z_RoomData;
    private ZwaveSceneAllInfoData.CmdStatus cmdData;

    public SceneType getGridType() {
        return gridType;
    }

    public ZwaveAllInfoData getzData() {
        return zData;
    }

    public ZwaveSceneAllInfoData.CmdStatus getCmdData() {
        return cmdData;
    }

    public SceneDataGridItem(ZwaveAllInfoData z_Data,ZwaveSceneAllInfoData.CmdStatus cmdStatus,String name,int iconRes){
        super(name,iconRes);
        zData = z_Data;
        cmdData = cmdStatus;
        gridType = SceneType.DEVICE;
    }

    public ZwaveRoomInfoData getzRoomData() {
        return z_RoomData;
    }

    /**
     * isGroup chooses GROUP over ROOM; both store the room and copy its id and name into a new
     * command status.
     */
    public SceneDataGridItem(ZwaveRoomInfoData z_RoomData, String name, int iconRes,boolean isGroup){
        super(name,iconRes);
        this.z_RoomData = z_RoomData;
        if(isGroup){
            gridType = SceneType.GROUP;
        }else {
            gridType = SceneType.ROOM;
        }
        cmdData = new ZwaveSceneAllInfoData().createCmdStatusObj();
        cmdData.room_id = this.z_RoomData.room_id;
        cmdData.room_name = this.z_RoomData.room_name;
    }

    /**
     * Camera entries keep no device or room data, only the camera id inside their command status.
     */
    public SceneDataGridItem(int camera_ID, String name, int iconRes){
        super(name,iconRes);
        gridType = SceneType.CAMERA;
        cmdData = new ZwaveSceneAllInfoData().createCmdStatusObj();
        cmdData.camera_value = camera_ID;
    }

    /**
     * Overridden only to return this type, so calls can be chained on a SceneDataGridItem.
     */
    @Override
    public SceneDataGridItem setSelectedImgResource(@DrawableRes int selectedImgRes){
        super.setSelectedImgResource(selectedImgRes);
        return this;
    }

}
