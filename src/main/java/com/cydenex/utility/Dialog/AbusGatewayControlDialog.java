package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cydenex.ZwaveApi.ZwaveExtGatewayRequestFactory;
import com.cydenex.mCamView2.R;

/**
 * Sets the mode of an ABUS alarm gateway connected to the selected gateway: disarmed (0), armed
 * (1) or part-armed (2), the states its multilevel class (0x26) reports. Opens at once on the
 * current mode; a mode the gateway accepted is kept in Realm and the callback runs.
 */
public class AbusGatewayControlDialog {

    public interface Callback {
        void onFinish();
    }

    public AbusGatewayControlDialog(Context context, String camId, int nodeId, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int current = GatewayCommand.storedState(camId, nodeId, 0x26);
            main.post(() -> AbusGatewaySceneDialog.show(context, R.string.abus_gateway_name, new int[]{
                    R.drawable.abus_gateway_icon_disarm_device, R.drawable.abus_gateway_icon_arm_device,
                    R.drawable.abus_gateway_icon_partarm_device}, 0, current >= 0 && current <= 2 ? current : 0, mode ->
                    new Thread(() -> {
                        String[] acc = GatewayCommand.account(camId);
                        boolean ok = GatewayCommand.send(ZwaveExtGatewayRequestFactory.setAbusGatewayModeData(camId, acc[0], acc[1], nodeId, mode));
                        if (ok) GatewayCommand.storeState(camId, nodeId, 0x26, mode);
                        main.post(() -> {
                            if (!ok) {
                                Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show();
                            } else if (callback != null) {
                                callback.onFinish();
                            }
                        });
                    }).start()));
        }).start();
    }
}
