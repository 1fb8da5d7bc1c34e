package com.cydenex.utility.Dialog;

import android.content.Context;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Picks the ABUS alarm gateway event that triggers a scene: 1 alarm, 2 tamper, 3 panic, 4 24-hour
 * zone (the scene-control values the device page shows). As NessAlarmStatusDialog does, OK writes
 * the event into cmd_on_off_status, parameters[2] and live_str, makes it an equality condition
 * and calls back; Cancel leaves the condition unchanged.
 */
public class AbusGatewaySceneAlarmDialog {
    private static final int[] EVENT_ICONS = {R.drawable.abus_gateway_alarm_event_on,
            R.drawable.abus_gateway_alarm_event_tamper, R.drawable.abus_gateway_alarm_event_panic,
            R.drawable.abus_gateway_alarm_event_24h};

    public interface Callback {
        void onFinish();
    }

    /**
     * The older scene pages' form of the callback; it is a Callback, so both go to the same
     * constructor.
     */
    public interface dialog_complete extends Callback {
        void complete_event();

        @Override
        default void onFinish() {
            complete_event();
        }
    }

    public AbusGatewaySceneAlarmDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, Callback callback) {
        int current = cmdStatus.parameters != null && cmdStatus.parameters.length > 2 ? cmdStatus.parameters[2] : 0;
        AbusGatewaySceneDialog.show(context, R.string.abus_gateway_name, EVENT_ICONS, 1, current >= 1 && current <= 4 ? current : 1, event -> {
            if (cmdStatus.parameters == null || cmdStatus.parameters.length < 3) cmdStatus.parameters = new byte[25];
            cmdStatus.cmd_on_off_status = event;
            cmdStatus.parameters[2] = (byte) event;
            cmdStatus.live_str = String.valueOf(event);
            cmdStatus.compare = 0;
            cmdStatus.isControllble = 0;
            if (callback != null) callback.onFinish();
        });
    }
}
