package com.cydenex.mCamView2.hotkey;

/**
 * The gateway's house mode as the hotkey page shows it. NORMAL is "no mode" (wire value 0);
 * HouseModeWithHotkeyViewModel maps HOME, SLEEP and AWAY to the wire values 1, 2 and 4.
 */
public enum HouseMode {
    NORMAL,
    HOME,
    AWAY,
    SLEEP
}
