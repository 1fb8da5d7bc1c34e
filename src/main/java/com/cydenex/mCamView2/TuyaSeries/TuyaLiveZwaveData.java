/*
 * Pairs one ZwaveAllInfoData entry with one CmdStatus and its CmdClassInfo, so a list row can be
 * bound from a single object. The three references are set only in the constructor and have
 * getters but no setters.
 */
package com.cydenex.mCamView2.TuyaSeries;

import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.device.CmdClassInfo;

public class TuyaLiveZwaveData {

    private ZwaveAllInfoData zwaveAllInfoData;
    private ZwaveAllInfoData.CmdStatus cmdStatus;
    private CmdClassInfo cmdClassInfo;

    public ZwaveAllInfoData getZwaveAllInfoData() {
        return zwaveAllInfoData;
    }

    public ZwaveAllInfoData.CmdStatus getCmdStatus() {
        return cmdStatus;
    }

    public CmdClassInfo getCmdClassInfo() {
        return cmdClassInfo;
    }

    public TuyaLiveZwaveData(ZwaveAllInfoData zwaveAllInfoData,ZwaveAllInfoData.CmdStatus cmdStatus,CmdClassInfo cmdClassInfo) {
        this.zwaveAllInfoData = zwaveAllInfoData;
        this.cmdStatus = cmdStatus;
        this.cmdClassInfo = cmdClassInfo;
    }
}
