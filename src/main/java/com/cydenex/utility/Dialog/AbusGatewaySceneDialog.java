package com.cydenex.utility.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Picks the mode a scene sets on an ABUS alarm gateway: 0 disarmed, 1 armed, 2 part-armed (the
 * values the gateway reports in its multilevel state, class 0x26). OK writes the choice into the
 * scene command, as a multilevel set of that value, and calls back; Cancel leaves it unchanged.
 */
public class AbusGatewaySceneDialog {
    private static final int[] MODE_ICONS = {R.drawable.abus_gateway_icon_disarm_device,
            R.drawable.abus_gateway_icon_arm_device, R.drawable.abus_gateway_icon_partarm_device};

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

    public AbusGatewaySceneDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, Callback callback) {
        int current = cmdStatus.cmd_on_off_status;
        show(context, R.string.abus_gateway_name, MODE_ICONS, 0, current >= 0 && current <= 2 ? current : 0, mode -> {
            cmdStatus.cmd_class = 0x26;
            cmdStatus.cmd = 0x01;
            if (cmdStatus.parameters == null || cmdStatus.parameters.length < 1) cmdStatus.parameters = new byte[25];
            cmdStatus.parameters[0] = (byte) mode;
            cmdStatus.cmd_on_off_status = mode;
            cmdStatus.live_str = String.valueOf(mode);
            if (callback != null) callback.onFinish();
        });
    }

    interface OnModeChosen {
        void onChosen(int mode);
    }

    /**
     * A row of icon buttons, one per mode (firstMode, firstMode + 1, ...); the chosen one is drawn
     * solid, the others faded. OK hands the chosen mode over.
     */
    static void show(Context context, int titleResId, int[] icons, int firstMode, int selected, OnModeChosen listener) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        Button[] buttons = new Button[icons.length];
        int[] chosen = {selected};
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < icons.length; i++) {
            int mode = firstMode + i;
            Button button = new Button(context);
            button.setBackgroundResource(icons[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            row.addView(button, params);
            buttons[i] = button;
            button.setOnClickListener(v -> {
                chosen[0] = mode;
                for (int j = 0; j < buttons.length; j++) buttons[j].setAlpha(firstMode + j == mode ? 1f : 0.4f);
            });
            button.setAlpha(mode == selected ? 1f : 0.4f);
        }
        new AlertCustomDialog(context)
                .setTitle(titleResId)
                .setView(row)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onChosen(chosen[0]))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
