package com.cydenex.utility;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists whose data is replaced from another thread (the camera
 * lists follow Realm and the status pushes). When the adapter was changed without a notify,
 * RecyclerView throws "Inconsistency detected" during layout; the layout is dropped for that pass
 * instead of crashing, and the next notify lays the list out again.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("LinearLayoutManagerWrapper", "onLayoutChildren: " + e);
        }
    }

    // Predictive animations replay the old positions, which no longer exist after such a change.
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
