package com.cydenex.mCamView2;

import android.view.View;

import java.util.List;

/**
 * Pager adapter of the live pages: pages the views the activity inflated (the live page and,
 * later, more screens), the same way ScreenPagerAdapter does.
 */
public class LiveVideoViewPagerAdapter extends ScreenPagerAdapter {

    public LiveVideoViewPagerAdapter(List<View> views) {
        super(views);
    }
}
