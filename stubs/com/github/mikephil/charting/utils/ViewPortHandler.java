// Stand-in for MPAndroidChart's utils.ViewPortHandler (library not served): the zoom limit the
// chart's pinch gesture keeps to.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float scale) {
        // A limit under 1 would forbid even the unzoomed view.
        maxScaleX = Math.max(1f, scale);
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }
}
