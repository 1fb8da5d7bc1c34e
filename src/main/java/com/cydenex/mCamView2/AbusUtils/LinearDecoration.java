package com.cydenex.mCamView2.AbusUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size in dp between the rows of a vertical list: above every row but
 * the first, so the list starts and ends flush with its edges.
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {
    private final int spaceDp;

    public LinearDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = Math.round(spaceDp * view.getResources().getDisplayMetrics().density);
        }
    }
}
