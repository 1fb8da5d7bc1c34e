/*
 * Holds one list entry: a node id, its ZwaveAllInfoData, a multi-channel status array and a
 * masterType tag that stays NON unless the four-argument constructor sets it.
 */
package com.cydenex.Confio;

import com.cydenex.utility.ZwaveAllInfoData;

public class ZwaveItemData {
    public enum masterType{ NON, MULTILEVEL, SWITCH };
    private int nodeId;
    private ZwaveAllInfoData zData;
    private byte[] multiChannelStatus;
    private masterType type=masterType.NON;
    public ZwaveItemData(int nodeId, ZwaveAllInfoData zData,byte[] multiChannelStatus){
        this.nodeId=nodeId;
        this.zData=zData;
        this.multiChannelStatus=multiChannelStatus;
    }
    public ZwaveItemData(int nodeId, ZwaveAllInfoData zData,byte[] multiChannelStatus,masterType type){
        this.nodeId=nodeId;
        this.zData=zData;
        this.multiChannelStatus=multiChannelStatus;
        this.type=type;
    }
    public int getNodeId() {
        return nodeId;
    }
    public ZwaveAllInfoData getzData() {
        return zData;
    }
    public byte[] getMultiChannelStatus(){
        // A null array yields a new one-element array holding 0, so callers can read index 0;
        // otherwise the stored array itself is returned.
        return multiChannelStatus == null ? new byte[1] : this.multiChannelStatus;
    }

    public masterType getMasterType() {
        return type;
    }
}
