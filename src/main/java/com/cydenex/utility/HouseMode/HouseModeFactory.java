package com.cydenex.utility.HouseMode;

/**
 * Turns the house-mode number a gateway reports (in pushes and settings) into its mode:
 * 1 home, 2 sleep, 4 away. 0 is a gateway that has not reported a mode yet, shown as home.
 */
public class HouseModeFactory {

    /**
     * Other numbers are not modes; callers keep the mode they showed before.
     */
    public static HouseMode createHouseMode(int type) throws Exception {
        switch (type) {
            case 0:
            case 1:
                return new HomeMode(1);
            case 2:
                return new SleepMode(type);
            case 4:
                return new AwayMode(type);
            default:
                throw new Exception("unknown house mode " + type);
        }
    }
}
