package com.cydenex.mCamView2.TuyaSeries;

/** Where a camera of the combined list comes from: the app's own (GSSc) cameras or Tuya's cloud. */
public enum CameraWithTuyaInfoType {
    CYDENEX,
    TUYA
}
