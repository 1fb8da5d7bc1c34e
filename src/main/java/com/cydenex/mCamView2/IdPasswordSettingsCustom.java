package com.cydenex.mCamView2;

/**
 * The ID and password page as the wired step of the add-gateway wizard (NewAddCameraFragment)
 * opens it: the same checks, verification and result as IdPasswordSettings, under the wizard's
 * wired-connection title.
 */
public class IdPasswordSettingsCustom extends IdPasswordSettings {

    @Override
    protected int titleRes() {
        return R.string.wired_connect;
    }
}
