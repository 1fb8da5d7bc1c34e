package com.cydenex.ZwaveApi.airCondition;

import com.cydenex.ZwaveApi.ZwavePackage;

/**
 * An air-conditioner command for node tID. Subclasses with a one-byte value build the send-data
 * item {0x00, 0xCA, 0x00, 0x05, node, 3, command class, command, value}; byte 6 is the command
 * class the panels sort by, and setStatus rewrites the value in place. The thermostat setpoint
 * command keeps its own frame.
 */
public abstract class AirConditionCmd implements ZwavePackage {
    protected int tID;
    protected int status;
    private byte[] data;
    private boolean isSend = false;

    public AirConditionCmd(int tID, int status) {
        this.tID = tID;
        this.status = status;
    }

    /** Builds the one-value frame for this node and the current status. */
    protected void buildFrame(int commandClass, int command) {
        data = new byte[]{0x00, (byte) 0xCA, 0x00, 0x05, (byte) tID, 0x03,
                (byte) commandClass, (byte) command, (byte) status};
    }

    public void setStatus(int status) {
        this.status = status;
        if (data != null) {
            data[data.length - 1] = (byte) status;
        }
    }

    public abstract AirConditionCmdType getAirConditionCmdType();

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean isSend() {
        return isSend;
    }

    @Override
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
