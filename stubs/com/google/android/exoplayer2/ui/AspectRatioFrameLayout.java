// Stand-in for ExoPlayer 2's ui.AspectRatioFrameLayout (library not served): the frame that holds
// the video surface and keeps the resize mode. No video is decoded, so no aspect ratio is ever
// known and the frame lays out as a plain FrameLayout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0;

    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
