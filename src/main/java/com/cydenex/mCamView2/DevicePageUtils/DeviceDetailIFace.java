package com.cydenex.mCamView2.DevicePageUtils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * One row of a device's detail list (a channel or a command status of a Z-Wave node): the data
 * the row is drawn from and the command it sends when tapped.
 */
public interface DeviceDetailIFace {
    /** The bytes of the push setting this row sets up; only meaningful when hasSetupPush(). */
    byte[] pushSetupData();

    ZwaveAllInfoData getzData();

    int getNodeId();

    byte[] getParameters();

    int getCommandClass();

    boolean hasSetupPush();

    /** The control command a tap on the row sends, or one marked FAILED when there is none. */
    DeviceSendPackage getOutsideSendPackage();

    void setCommandClassName(TextView commandClassName);

    void setDetailIcon(Button mainButton, ImageView colorButton, ImageView colorful, TextView row7_content, CameraData cameraData);
}
