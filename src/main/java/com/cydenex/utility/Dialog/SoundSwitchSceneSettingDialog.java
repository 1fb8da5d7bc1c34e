package com.cydenex.utility.Dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.ZwaveSceneAllInfoData;

/**
 * Sets the sound-switch action of a scene: which tone (0 stops playing) at which volume. The
 * action is written into the scene command as SoundSwitchDialog sends it (class 0x79, command
 * 0x08, parameters tone and volume) and handed back through the callback; Cancel leaves it as it
 * was.
 */
public class SoundSwitchSceneSettingDialog {

    public interface Callback {
        void onSetting(ZwaveSceneAllInfoData.CmdStatus cmdStatus);
    }

    public SoundSwitchSceneSettingDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, Callback callback) {
        int currentTone = 1, currentVolume = 100;
        if (cmdStatus.cmd_class == SoundSwitchDialog.SOUND_SWITCH && cmdStatus.parameters != null && cmdStatus.parameters.length > 1) {
            currentTone = cmdStatus.parameters[0] & 0xff;
            currentVolume = cmdStatus.parameters[1] & 0xff;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText toneEdit = SoundSwitchDialog.numberField(context, R.string.abus_doorchime_choose_sound, String.valueOf(currentTone));
        EditText volumeEdit = SoundSwitchDialog.numberField(context, R.string.volume, String.valueOf(currentVolume));
        layout.addView(toneEdit);
        layout.addView(volumeEdit);
        new AlertCustomDialog(context)
                .setTitle(R.string.abus_doorchime_control)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    int tone = SoundSwitchDialog.readInt(toneEdit, 1, 0, 255);
                    cmdStatus.cmd_class = SoundSwitchDialog.SOUND_SWITCH;
                    cmdStatus.cmd = SoundSwitchDialog.TONE_PLAY_SET;
                    if (cmdStatus.parameters == null || cmdStatus.parameters.length < 2) cmdStatus.parameters = new byte[25];
                    cmdStatus.parameters[0] = (byte) tone;
                    cmdStatus.parameters[1] = (byte) SoundSwitchDialog.readInt(volumeEdit, 100, 0, 100);
                    cmdStatus.cmd_on_off_status = tone > 0 ? 1 : 0;
                    if (callback != null) callback.onSetting(cmdStatus);
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                })
                .create().show();
    }
}
