/*
 * Holds one Z-Wave item: a node id with its device info and, with the four-argument constructor, a
 * command class for multi-channel status and a master type; the two-argument constructor leaves
 * the type as NON and the command class null.
 */
package com.cydenex.mCamView2.EasyHomes;

import com.cydenex.viewmodel.models.device.CmdClassInfo;
import com.cydenex.viewmodel.models.device.DeviceInfo;

public class ZwaveItemInfo {
    private int nodeId;
    private DeviceInfo zData;
    private CmdClassInfo cmdClassInfoForMultiChannel;
    private masterType type = masterType.NON;
    public enum masterType{
        NON,
        MULTILEVEL,
        SWITCH
    }
    public ZwaveItemInfo(int nodeId , DeviceInfo zData){
        this.nodeId = nodeId;
        this.zData = zData;
    }
    public ZwaveItemInfo(int nodeId , DeviceInfo zData , CmdClassInfo cmdClassInfoForMultiChannel ,masterType masterType){
        this.nodeId = nodeId;
        this.zData = zData;
        this.cmdClassInfoForMultiChannel = cmdClassInfoForMultiChannel;
        this.type = masterType;
    }

    public int getNodeId() {
        return nodeId;
    }
    public DeviceInfo getzData() {
        return zData;
    }
    public byte[] getMultiChannelStatus(){
        if(cmdClassInfoForMultiChannel == null){
            // Without command class info this returns a one-byte zero array, so callers can read
            // index 0 without a null check.
            return new byte[1];
        }
        return cmdClassInfoForMultiChannel.getParameters();
    }
    public masterType getMasterType(){
        return type;
    }

    public CmdClassInfo getCmdClassInfoForMultiChannel() {
        return cmdClassInfoForMultiChannel;
    }
}
