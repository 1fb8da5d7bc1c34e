/*
 * Holds a decoded frame size together with a display size: the display width always equals the
 * width, and the display height replaces a few listed heights with smaller values. For example,
 * 1920x1088 gives a display height of 1080. When width equals height, the height is kept as it is,
 * so 1088x1088 stays 1088.
 */
package com.cydenex.svplayer;

public class VideoResolution {

    public final int width;
    public final int height;
    public final int fakeWidth;
    public final int fakeHeight;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;

        this.fakeWidth = width;

        // The square check comes first, so the height table is not applied to square frames.
        if (width == height) {// 方形图像比例1:1
            this.fakeHeight = height;
        } else {
            switch (height) {
                case 384://360P
                    this.fakeHeight = 360;
                    break;
                case 736://720P
                    this.fakeHeight = 720;
                    break;
                case 1088://1080P
                    this.fakeHeight = 1080;
                    break;
                case 1536:
                    this.fakeHeight = 1520;
                    break;
                case 1952:
                    this.fakeHeight = 1944;
                    break;
                default://其他高度保持不变
                    this.fakeHeight = height;
                    break;
            }
        }
    }

    @Override
    public String toString() {
        // Only the real size is printed; the display size is left out.
        return "width = " + width + ", height = " + height;
    }
}
