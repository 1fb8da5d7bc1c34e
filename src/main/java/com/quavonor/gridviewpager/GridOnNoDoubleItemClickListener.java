/*
 * Throttles grid item clicks: each click is timestamped, and the subclass's onNoDoubleClick hook
 * runs only when the click comes more than the throttle window after the last click that was let
 * through. The window is 600 ms by default, or the value passed to the constructor.
 */
package com.quavonor.gridviewpager;

import android.view.View;
import android.widget.AdapterView;

/**
 * GridView防快速点击父类
 *
 */
public abstract class GridOnNoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    private int mThrottleFirstTime = 600;
    private long mLastClickTime = 0;


    public GridOnNoDoubleItemClickListener() {
    }

    public GridOnNoDoubleItemClickListener(int throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move mLastClickTime, so dropped clicks never extend the window;
        // with 600 ms, clicks at 0, 400 and 700 ms pass, drop and pass. A click exactly 600 ms
        // later is dropped.
        if (currentTime - mLastClickTime > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(parent, view, position, id);
        }
    }

    public abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);

}
