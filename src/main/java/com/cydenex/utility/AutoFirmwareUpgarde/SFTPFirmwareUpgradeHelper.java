package com.cydenex.utility.AutoFirmwareUpgarde;

import android.content.Context;

/**
 * Firmware upgrade for the brand home pages (ABUS, Ingelec), which only care that an upgrade
 * finished. The work is FirmwareUpgradeHelper's: it picks the SFTP server first when the firmware
 * is too old for an HTTP upgrade, then HTTP firmware, kernel, SFTP and config, and asks the user
 * before starting. A cancelled upgrade reports nothing.
 */
public class SFTPFirmwareUpgradeHelper {

    public interface Callback {
        void upgradeFinish();
    }

    public SFTPFirmwareUpgradeHelper(Context context, String camId, Callback callback) {
        new FirmwareUpgradeHelper(context, camId, new FirmwareUpgradeHelper.onCallBack() {
            @Override
            public void upgradeFinish() {
                if (callback != null) callback.upgradeFinish();
            }

            @Override
            public void pressCancel() {
                // the page keeps its state; there is nothing to report
            }
        });
    }
}
