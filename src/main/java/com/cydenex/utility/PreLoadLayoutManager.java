package com.cydenex.utility;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list layout that lays out one extra screen of rows beyond the visible ones, so device,
 * room and scene rows (which load icons and status) are ready before they scroll in.
 */
public class PreLoadLayoutManager extends LinearLayoutManager {
    private final Context context;

    public PreLoadLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int extra = context.getResources().getDisplayMetrics().heightPixels;
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }
}
