package com.cydenex.utility.Dialog.ColorBulb;

import com.cydenex.mCamView2.CameraData;

import java.util.ArrayList;

/**
 * One colour command for one or more colour bulbs: the colour (ARGB), the warm and cool white
 * levels (0-255), the brightness (0-100) and the gateway to send it through. SetAllColorBlubTask
 * turns it into the Z-Wave frames.
 */
public class ColorBulbDataSet {
    public final ArrayList<Integer> nodeIdArray;
    public int colorHSV;
    public final int warmWhite;
    public final int coolWhite;
    public final int brightnessProgress;
    public final CameraData cameraData;
    /** False sends only the brightness, leaving the colour as it is. */
    public boolean isSendColorValue;
    /** Strips that carry brightness in the colour itself (see ColorPickerDialog). */
    private boolean specificModel = false;

    public ColorBulbDataSet(ArrayList<Integer> nodeIdArray, int color, int warmWhite, int coolWhite,
                            int brightnessProgress, CameraData cameraData, boolean isSendColorValue) {
        this.nodeIdArray = nodeIdArray == null ? new ArrayList<>() : nodeIdArray;
        this.colorHSV = color;
        this.warmWhite = warmWhite;
        this.coolWhite = coolWhite;
        this.brightnessProgress = brightnessProgress;
        this.cameraData = cameraData;
        this.isSendColorValue = isSendColorValue;
    }

    public void setColorHSV(int color) {
        this.colorHSV = color;
    }

    public void setSendColorValue(boolean isSendColorValue) {
        this.isSendColorValue = isSendColorValue;
    }

    public boolean isSpecificModel() {
        return specificModel;
    }

    public void setSpecificModel(boolean specificModel) {
        this.specificModel = specificModel;
    }

    @Override
    public String toString() {
        return "ColorBulbDataSet{nodes=" + nodeIdArray + ", color=" + String.format("0x%08X", colorHSV)
                + ", warm=" + warmWhite + ", cool=" + coolWhite + ", brightness=" + brightnessProgress
                + ", sendColor=" + isSendColorValue + ", specificModel=" + specificModel + "}";
    }
}
