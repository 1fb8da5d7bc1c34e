package com.cydenex.utility.Dialog.SwitchMultiLevel;

/**
 * One multilevel-switch command (dimmer, curtain, fan speed) for SwitchMultiLevelTask: set a level
 * (NORMAL), set it over a dimming duration in seconds (DURATION) or stop a level change in
 * progress (STOP).
 */
public class SwitchMultiLevelData {
    public enum CommandType {NORMAL, STOP, DURATION}

    private final int nodeId;
    private final int commandClass;
    private final int multiLevelValue;
    private CommandType commandType = CommandType.NORMAL;
    private int duration = 0;

    /**
     * commandClass is the Z-Wave class the level belongs to (0x26, multilevel switch).
     */
    public SwitchMultiLevelData(int nodeId, int commandClass, int multiLevelValue) {
        this.nodeId = nodeId;
        this.commandClass = commandClass;
        this.multiLevelValue = multiLevelValue;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getMultiLevelValue() {
        return multiLevelValue;
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "SwitchMultiLevelData{node=" + nodeId + ", class=" + commandClass + ", value=" + multiLevelValue
                + ", type=" + commandType + ", duration=" + duration + "}";
    }
}
