package com.cydenex.utility.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;

/**
 * Asks for a fixed PTZ preset: its number (0-4, the patrol panel's five presets) and the pan and
 * tilt positions, handed on as typed (the sender keeps their low byte: 300 goes out as 44). Set
 * hands them and the dialog to the listener and leaves the dialog open; the live page dismisses
 * it once the camera has accepted the preset.
 */
public class FixedPresetSettingDialog {
    private final AlertCustomDialog dialog;

    public interface OnPresetListener {
        void onSet(FixedPresetSettingDialog dialog, int preset, int pan, int tilt);
    }

    public FixedPresetSettingDialog(Context context, int preset, int pan, int tilt, OnPresetListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText presetEdit = SoundSwitchDialog.numberField(context, R.string.preset, String.valueOf(preset));
        EditText panEdit = SoundSwitchDialog.numberField(context, R.string.pan, String.valueOf(pan));
        EditText tiltEdit = SoundSwitchDialog.numberField(context, R.string.tilt, String.valueOf(tilt));
        layout.addView(presetEdit);
        layout.addView(panEdit);
        layout.addView(tiltEdit);
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.preset)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onSet(this,
                SoundSwitchDialog.readInt(presetEdit, preset, 0, 4),
                SoundSwitchDialog.readInt(panEdit, pan, 0, Integer.MAX_VALUE),
                SoundSwitchDialog.readInt(tiltEdit, tilt, 0, Integer.MAX_VALUE)));
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
