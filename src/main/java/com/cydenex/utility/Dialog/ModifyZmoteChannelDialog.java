package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydenex.GSSc.TLV;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveAllInfoData;

/**
 * Adds a channel to a Zmote IR controller: one more virtual device made from the same Zmote,
 * either an air conditioner (class 0x43) or an AV IR device (0x94). It is the counterpart of
 * RemoveZmoteChannelDialog: an ext-gateway update (0x10B) with the Zmote device type (6, 0), the
 * node id and the class of the new channel. The callback runs after the gateway added it.
 */
public class ModifyZmoteChannelDialog {

    public interface statusCallback {
        void onSuccess();
    }

    public ModifyZmoteChannelDialog(Context context, CameraData cd, ZwaveAllInfoData zData, statusCallback callback) {
        RadioGroup group = new RadioGroup(context);
        RadioButton air = new RadioButton(context);
        air.setText(R.string.zwave_device_air_condition);
        air.setId(0x43);
        RadioButton av = new RadioButton(context);
        av.setText("AV IR");
        av.setId(0x94);
        group.addView(air);
        group.addView(av);
        group.check(0x43);
        Handler main = new Handler(Looper.getMainLooper());
        new AlertCustomDialog(context)
                .setTitle(R.string.zmote)
                .setView(group)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    int cmdClass = group.getCheckedRadioButtonId();
                    new Thread(() -> {
                        byte[] item = new TLV(Enumerations.TYPE_EXT_GATEWAY_UPDATE_DEVICES,
                                new byte[]{6, 0, (byte) zData.node_id, (byte) cmdClass}, TLV.VERSION.TWO).toByteArray();
                        boolean ok = GatewayCommand.send(ZwaveRequestDataFactory.transparentRequest(9, cd.camId,
                                cd.save_account, cd.save_password, true, item));
                        main.post(() -> {
                            if (ok) {
                                if (callback != null) callback.onSuccess();
                            } else {
                                new MessageDialog(context, context.getString(R.string.error),
                                        context.getString(R.string.zwave_operation_failed)).show();
                            }
                        });
                    }).start();
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
