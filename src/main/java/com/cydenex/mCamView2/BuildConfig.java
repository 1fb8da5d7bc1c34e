package com.cydenex.mCamView2;

/**
 * Build constants of the app. APPs lists the packages of the app family that share the native
 * client (ProcessKiller stops every one of them except the running package); this build knows only
 * its own application id.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cydenex.mCamView.zwave";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 253;
    public static final String VERSION_NAME = "6.0.0";
    public static final String[] APPs = {APPLICATION_ID};
}
