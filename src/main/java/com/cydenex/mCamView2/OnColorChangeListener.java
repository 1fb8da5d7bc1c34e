package com.cydenex.mCamView2;

/**
 * Told the colour a ColorPicker's wheel was moved to.
 */
public interface OnColorChangeListener {
    void onColorChange(int selectedColor);
}
