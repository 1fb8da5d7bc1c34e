package com.cydenex.utility.Dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydenex.mCamView2.R;

/**
 * Plays a tone on a Z-Wave sound switch (door chime, siren with tones): the user picks the tone
 * number and the volume, Play sends SOUND_SWITCH_TONE_PLAY_SET (class 0x79, command 0x08, tone,
 * volume) to the node through the gateway, Stop sends tone 0. Opens at once; the callback runs
 * when it is closed.
 */
public class SoundSwitchDialog {
    static final int SOUND_SWITCH = 0x79;
    static final int TONE_PLAY_SET = 0x08;

    public interface Callback {
        void onDismiss();
    }

    public SoundSwitchDialog(Context context, String camId, int nodeId, Callback callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText toneEdit = numberField(context, R.string.abus_doorchime_choose_sound, "1");
        EditText volumeEdit = numberField(context, R.string.volume, "100");
        layout.addView(toneEdit);
        layout.addView(volumeEdit);
        AlertCustomDialog dialog = new AlertCustomDialog(context)
                .setTitle(R.string.abus_doorchime_control)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (callback != null) callback.onDismiss();
                })
                .setNeutralButton(R.string.stop, null)
                .setNegativeButton(R.string.play, null)
                .create();
        dialog.show();
        // The play and stop buttons keep the dialog open, so they are wired after show().
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v ->
                play(context, camId, nodeId, readInt(toneEdit, 1, 1, 255), readInt(volumeEdit, 100, 0, 100)));
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v ->
                play(context, camId, nodeId, 0, 0));
    }

    static EditText numberField(Context context, int hintResId, String text) {
        EditText edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(hintResId);
        edit.setText(text);
        return edit;
    }

    /**
     * Empty or out-of-range input falls back to the default.
     */
    static int readInt(EditText edit, int fallback, int min, int max) {
        try {
            int value = Integer.parseInt(edit.getText().toString().trim());
            return value < min || value > max ? fallback : value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void play(Context context, String camId, int nodeId, int tone, int volume) {
        new Thread(() -> {
            boolean ok = GatewayCommand.send(GatewayCommand.sendDataRequest(camId, new int[]{0x00, 0xCA, 0x00, 0x06, nodeId, 0x04, SOUND_SWITCH, TONE_PLAY_SET, tone, volume}));
            if (!ok && context instanceof android.app.Activity) {
                ((android.app.Activity) context).runOnUiThread(() ->
                        Toast.makeText(context, R.string.zwave_operation_failed, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
