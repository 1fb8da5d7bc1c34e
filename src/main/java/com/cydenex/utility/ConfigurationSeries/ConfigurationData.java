package com.cydenex.utility.ConfigurationSeries;

/**
 * One Z-Wave configuration parameter of a device model (Configuration command class 0x70): its
 * number, its size in bytes (1, 2 or 4) and the value last read from the device.
 */
public class ConfigurationData {
    private final int parameter;
    private final int size;
    private int currentValue;

    public ConfigurationData(int parameter, int size, int currentValue) {
        this.parameter = parameter;
        this.size = size;
        this.currentValue = currentValue;
    }

    public int getParameter() {
        return parameter;
    }

    public int getSize() {
        return size;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    @Override
    public String toString() {
        return "parameter " + parameter + " (" + size + " bytes) = " + currentValue;
    }
}
