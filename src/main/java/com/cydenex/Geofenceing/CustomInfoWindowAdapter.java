package com.cydenex.Geofenceing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.cydenex.mCamView2.R;

/**
 * The bubble over the position marker: the marker's title and a line telling that a tap on the
 * bubble takes this position as the geofence centre.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context mContext;

    public CustomInfoWindowAdapter(Context context) {
        mContext = context;
    }

    /** Null keeps the map's own bubble frame around the contents below. */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(mContext);
        title.setTextColor(Color.BLACK);
        title.setText(marker.getTitle());
        layout.addView(title);

        TextView hint = new TextView(mContext);
        hint.setTextColor(Color.DKGRAY);
        hint.setText(R.string.geofence_tap_to_use_this_position);
        layout.addView(hint);
        return layout;
    }
}
