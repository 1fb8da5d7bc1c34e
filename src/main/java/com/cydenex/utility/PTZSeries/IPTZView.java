package com.cydenex.utility.PTZSeries;

public interface IPTZView {

    void onUpdateUI(PTZType type);

    /**
     * switchON is true when the motor option is on.
     */
    void onUpdateMotorOption(boolean switchON);
}
