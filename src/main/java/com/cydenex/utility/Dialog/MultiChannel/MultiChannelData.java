/*
 * Holds one switch request for a device. The first two constructors build whole-node (master)
 * requests with sub-command 1 and channel 0. The six-argument constructor addresses one channel
 * and also keeps the value the channel had before the request. Fields are set only by the
 * constructors.
 */
package com.cydenex.utility.Dialog.MultiChannel;

public class MultiChannelData {
    private boolean isMaster;
    private int nodeId;
    private int channel;
    private int cmdClass;
    private int subCmd;
    private int value;
    private int currentValue;
    private boolean isStop;
    public MultiChannelData(int nodeId, int cmdClass, int value) {
        subCmd = 1;
        isMaster = true;
        this.nodeId = nodeId;
        this.cmdClass = cmdClass;
        this.value = value;
    }
    public MultiChannelData(int nodeId, int cmdClass, boolean value) {
        subCmd = 1;
        isMaster = true;
        this.nodeId = nodeId;
        this.cmdClass = cmdClass;
        // True maps to 255 and false to 0, so both master constructors store an int value.
        this.value = value ? 255 : 0;
    }
    public MultiChannelData(int nodeId, int channel, int cmdClass, int value, int subCmd, int currentValue) {
        this.nodeId = nodeId;
        this.channel = channel;
        this.cmdClass = cmdClass;
        this.subCmd = subCmd;
        this.value = value;
        this.currentValue = currentValue;
        // Only command class 0x26 with sub-command 5 marks a stop request; this flag later selects
        // the stop frame, which carries no value.
        if(cmdClass == 0x26 && subCmd == 5) {
            isStop = true;
        }
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getChannel() {
        return channel;
    }

    public int getCmdClass() {
        return cmdClass;
    }

    public int getValue() {
        return value;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getSubCmd() {
        return subCmd;
    }
}
