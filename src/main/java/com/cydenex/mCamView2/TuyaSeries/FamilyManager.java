package com.cydenex.mCamView2.TuyaSeries;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

/**
 * The Tuya home ("family") the camera screens work in: the signed-in account's homes come from
 * the Tuya cloud, and the one chosen last is the current home, whose id pairing and device lists
 * use. Process-wide.
 */
public class FamilyManager {
    private static FamilyManager instance;
    private HomeBean currentHome;

    public static synchronized FamilyManager getInstance() {
        if (instance == null) instance = new FamilyManager();
        return instance;
    }

    public void getHomeList(ITuyaGetHomeListCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(callback);
    }

    public synchronized void setCurrentHome(HomeBean home) {
        currentHome = home;
    }

    /** null until a home was chosen. */
    public synchronized HomeBean getCurrentHome() {
        return currentHome;
    }

    /** 0 until a home was chosen. */
    public synchronized long getCurrentHomeId() {
        return currentHome == null ? 0 : currentHome.getHomeId();
    }
}
