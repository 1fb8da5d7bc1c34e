package com.cydenex.mCamView2.SortGatewayUtils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.viewmodel.models.CameraInfo;

/**
 * View helpers for the gateway list rows.
 */
public class SortGatewayViewCreater {

    /**
     * A row whose home was deleted meanwhile (Realm object no longer valid) or has no id is
     * collapsed to 0x0 and hidden; any other row gets its normal size back, since rows are
     * recycled. The row's layout params must be RecyclerView.LayoutParams.
     */
    public static void setFiliter(View view, CameraInfo camera) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (camera == null || !camera.isValid() || camera.getCamId() == null || camera.getCamId().isEmpty()) {
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }
        view.setLayoutParams(params);
    }
}
