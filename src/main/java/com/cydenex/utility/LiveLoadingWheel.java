package com.cydenex.utility;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * The spinning wheel a live page shows over the video while it connects. It works on an image view
 * of the page's layout instead of a dialog, so the page stays usable while it turns.
 */
public class LiveLoadingWheel {
    private final ImageView wheel;
    private ObjectAnimator rotation;

    public LiveLoadingWheel(ImageView wheel) {
        this.wheel = wheel;
    }

    public void show() {
        if (wheel == null) return;
        wheel.setVisibility(View.VISIBLE);
        if (rotation == null) {
            rotation = ObjectAnimator.ofFloat(wheel, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    public void dismiss() {
        if (wheel == null) return;
        if (rotation != null) {
            rotation.cancel();
        }
        wheel.setRotation(0f);
        wheel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return wheel != null && wheel.getVisibility() == View.VISIBLE;
    }
}
