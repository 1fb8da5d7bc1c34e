package com.cydenex.mCamView2.DevicePageUtils;

import com.cydenex.utility.ZwaveAllInfoData;

/**
 * The outcome of parsing a tap on a device: which node and command class it concerns, the
 * control event to show, and, for events that send directly, the transparent payload
 * (parameters, the 249 value for ZwaveRequestDataFactory.sendZwaveCmd) with its command type.
 */
public class DeviceSendPackage {
    private int nodeId;
    private int cmdClass;
    private int send_cmd_type;
    private int[] parameters;
    private ControlEvent controlEvent = ControlEvent.IDEL;
    private ZwaveAllInfoData.CmdStatus cmdStatus;

    public DeviceSendPackage() {
    }

    public DeviceSendPackage(int nodeId, int cmdClass) {
        this.nodeId = nodeId;
        this.cmdClass = cmdClass;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getCmdClass() {
        return cmdClass;
    }

    public int getSend_cmd_type() {
        return send_cmd_type;
    }

    public void setSend_cmd_type(int send_cmd_type) {
        this.send_cmd_type = send_cmd_type;
    }

    public int[] getParameters() {
        return parameters;
    }

    public void setParameters(int[] parameters) {
        this.parameters = parameters;
    }

    public ControlEvent getControlEvent() {
        return controlEvent;
    }

    public void setControlEvent(ControlEvent controlEvent) {
        this.controlEvent = controlEvent;
    }

    public ZwaveAllInfoData.CmdStatus getCmdStatus() {
        return cmdStatus;
    }

    public void setCmdStatus(ZwaveAllInfoData.CmdStatus cmdStatus) {
        this.cmdStatus = cmdStatus;
    }
}
