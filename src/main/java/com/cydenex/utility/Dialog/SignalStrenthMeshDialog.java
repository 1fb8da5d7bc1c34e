package com.cydenex.utility.Dialog;

import android.content.Context;

import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.R;

/**
 * Shows a node's radio signal as the gateway measured it: the rating and dBm of the node's own
 * link, whether it reaches the gateway directly or through other nodes (the mesh), and when it
 * was measured.
 */
public class SignalStrenthMeshDialog {

    public interface Callback {
        void onFinish();
    }

    public SignalStrenthMeshDialog(Context context, String camId, int nodeId, DeviceSignalStrength signal, Callback callback) {
        StringBuilder text = new StringBuilder();
        text.append(context.getString(R.string.signal_strength)).append(": ")
                .append(context.getString(ratingText(signal.getRating())));
        int dbm = signal.getDbmOfSelf();
        // 124..127 are the gateway's codes for no usable value
        if (dbm < 124) text.append(" (").append(dbm).append(" dBm)");
        text.append('\n');
        text.append(signal.getLen() > 1
                ? context.getString(R.string.signal_route_through_mesh, signal.getLen() - 1)
                : context.getString(R.string.signal_route_direct));
        if (!signal.isDoNotShowTime()) {
            text.append('\n').append(signal.getTime());
        }
        new AlertCustomDialog(context)
                .setTitle(context.getString(R.string.node_id_on_gateway, nodeId, camId))
                .setMessage(text.toString())
                .setPositiveButton(R.string.ok, (d, which) -> callback.onFinish())
                .setCancelButtonGone()
                .create().show();
    }

    private static int ratingText(DeviceSignalStrength.Rating rating) {
        switch (rating) {
            case VERY_GOOD:
                return R.string.signal_very_good;
            case GOOD:
                return R.string.signal_good;
            case OK:
                return R.string.signal_ok;
            default:
                return R.string.signal_bad;
        }
    }
}
