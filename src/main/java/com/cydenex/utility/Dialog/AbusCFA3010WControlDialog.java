package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cydenex.mCamView2.R;

/**
 * Locks or unlocks an ABUS HomeTec Pro door lock actuator (CFA3010W) with
 * DOOR_LOCK_OPERATION_SET (class 0x62, command 0x01): mode 0xFF secured, 0x00 unsecured. Opens at
 * once on the stored state; a state the gateway accepted is kept in Realm.
 */
public class AbusCFA3010WControlDialog {
    private static final int DOOR_LOCK = 0x62;
    private static final int SECURED = 0xFF;

    public AbusCFA3010WControlDialog(Context context, String camId, int nodeId) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean locked = GatewayCommand.storedState(camId, nodeId, DOOR_LOCK) == SECURED;
            main.post(() -> new AlertCustomDialog(context)
                    .setTitle(R.string.zwave_specific_door_lock)
                    .setMessage(locked ? R.string.locked : R.string.unlocked)
                    .setCancelable(false)
                    .setPositiveButton(locked ? R.string.unlock : R.string.lock, (d, which) -> new Thread(() -> {
                        int mode = locked ? 0x00 : SECURED;
                        boolean ok = GatewayCommand.send(GatewayCommand.sendDataRequest(camId,
                                new int[]{0x00, 0xCA, 0x00, 0x05, nodeId, 0x03, DOOR_LOCK, 0x01, mode}));
                        if (ok) GatewayCommand.storeState(camId, nodeId, DOOR_LOCK, mode);
                        main.post(() -> Toast.makeText(context, ok ? R.string.success : R.string.zwave_operation_failed,
                                Toast.LENGTH_SHORT).show());
                    }).start())
                    .setNegativeButton(R.string.cancel, null)
                    .create().show());
        }).start();
    }
}
