package com.cydenex.utility;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The channels (endpoints) of a multi-channel Z-Wave device, one row each, for three uses:
 * <ul>
 * <li>control (setonoff / setLevel with isScene false): each change goes to the page's handler at
 * once, as the Z-Wave frame to send: what 3 (on) or 4 (off) with "multiSwitch", what 6 with
 * "multiLevel" and arg1 = 1 frame. A frame is MULTI_CHANNEL_CMD_ENCAP (0x60 0x0D) to the channel
 * around a binary (0x25) or multilevel (0x26) switch set, sent through the gateway's send-data
 * command (0xCA), 13 values, node id at offset 4.</li>
 * <li>scene (setonoff with a selection / setSceneOnOff): OK reports the first ticked channel,
 * what 2 (switch) or 7 (level) with arg1 = channel, arg2 = 1 on / 0 off and "remainSec"; arg1 is
 * -1 when none is ticked.</li>
 * <li>rename (setChannelName): OK reports each renamed channel, what 7 with "renameMultiName".</li>
 * </ul>
 * Closing without a choice reports what 5.
 */
public class MultiChannelPanel {
    private enum Mode {CONTROL_SWITCH, CONTROL_LEVEL, SCENE_SWITCH, SCENE_LEVEL, RENAME}

    private final Context context;
    private Handler handler;
    private ZwaveAllInfoData zwaveData;
    private int nodeId = -1;
    private Mode mode = Mode.CONTROL_SWITCH;
    private boolean[] onOff = new boolean[0];
    private int[] levels = new int[0];
    private boolean[] selected;
    private HashMap<Integer, String> names = new HashMap<>();
    private int count = 0;
    private int remainSec = 0;
    private boolean cancelable = true;
    private boolean switchOnly = false;
    private AlertCustomDialog dialog;

    public MultiChannelPanel(Context context) {
        this.context = context;
    }

    /**
     * theme is the page's dialog style; the panel uses the app's dialog look instead.
     */
    public MultiChannelPanel(Context context, int theme) {
        this.context = context;
    }

    /**
     * endpoints and capabilities come from the device's multi-channel report (parameters 2 and 3);
     * the rows follow the channel count given to setonoff / setLevel.
     */
    public MultiChannelPanel(int nodeId, int endpoints, int capabilities, Context context, int theme) {
        this.context = context;
        this.nodeId = nodeId;
    }

    public void setZwaveData(ZwaveAllInfoData data) {
        this.zwaveData = data;
        if (data != null) nodeId = data.node_id;
    }

    public void setData(ZwaveAllInfoData data) {
        setZwaveData(data);
    }

    /** IR controllers (ZXT600) switch their outputs only; no levels. */
    public void enableZXT600() {
        switchOnly = true;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setonoff(boolean[] status, int count, boolean isScene, HashMap<Integer, String> names) {
        set(isScene ? Mode.SCENE_SWITCH : Mode.CONTROL_SWITCH, status, null, count, null, names, 0);
    }

    /** Scene form without names; the rows are numbered. */
    public void setonoff(boolean[] status, int count, boolean isScene, boolean[] selected) {
        set(isScene ? Mode.SCENE_SWITCH : Mode.CONTROL_SWITCH, status, null, count, selected, null, 0);
    }

    public void setonoff(boolean[] status, int count, boolean isScene, boolean[] selected, HashMap<Integer, String> names, int remainSec) {
        set(isScene ? Mode.SCENE_SWITCH : Mode.CONTROL_SWITCH, status, null, count, selected, names, remainSec);
    }

    public void setLevel(int[] levels, int count, boolean isScene, HashMap<Integer, String> names) {
        set(isScene ? Mode.SCENE_LEVEL : Mode.CONTROL_LEVEL, null, levels, count, null, names, 0);
    }

    /**
     * Scene action for a multilevel device: on means full level (99), off 0; isLevel is always
     * true for this form.
     */
    public void setSceneOnOff(boolean[] status, int count, boolean isScene, boolean isLevel, boolean[] selected,
                              HashMap<Integer, String> names, int remainSec) {
        set(Mode.SCENE_LEVEL, status, null, count, selected, names, remainSec);
    }

    public void setChannelName(int count, int nodeId, HashMap<Integer, String> names) {
        this.nodeId = nodeId;
        set(Mode.RENAME, null, null, count, null, names, 0);
    }

    private void set(Mode mode, boolean[] onOff, int[] levels, int count, boolean[] selected,
                     HashMap<Integer, String> names, int remainSec) {
        this.mode = switchOnly && mode == Mode.CONTROL_LEVEL ? Mode.CONTROL_SWITCH : mode;
        this.count = Math.max(0, count);
        this.onOff = onOff != null ? onOff : new boolean[this.count];
        this.levels = levels != null ? levels : new int[this.count];
        this.selected = selected;
        if (names != null) this.names = names;
        this.remainSec = remainSec;
    }

    private String channelName(int channel) {
        String name = names.get(channel);
        return name != null && !name.isEmpty() ? name : context.getString(R.string.channel) + " " + channel;
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        boolean[] ticked = new boolean[count];
        boolean[] wantOn = new boolean[count];
        EditText[] nameEdits = new EditText[count];
        for (int i = 0; i < count; i++) {
            int channel = i + 1;
            boolean on = i < onOff.length && onOff[i];
            ticked[i] = selected != null && i < selected.length && selected[i];
            wantOn[i] = on;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (mode == Mode.RENAME) {
                nameEdits[i] = new EditText(context);
                nameEdits[i].setText(names.get(channel));
                nameEdits[i].setHint(channelName(channel));
                row.addView(nameEdits[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                list.addView(row);
                continue;
            }
            if (mode == Mode.SCENE_SWITCH || mode == Mode.SCENE_LEVEL) {
                CheckBox check = new CheckBox(context);
                check.setChecked(ticked[i]);
                int index = i;
                check.setOnCheckedChangeListener((CompoundButton b, boolean c) -> ticked[index] = c);
                row.addView(check);
            }
            TextView label = new TextView(context);
            label.setText(channelName(channel));
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (mode == Mode.CONTROL_LEVEL) {
                SeekBar bar = new SeekBar(context);
                bar.setMax(99);
                bar.setProgress(i < levels.length ? Math.min(99, levels[i]) : 0);
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        post(6, 1, 0, "multiLevel", frame(channel, 0x26, seekBar.getProgress()));
                    }
                });
                row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            } else {
                Switch toggle = new Switch(context);
                toggle.setChecked(on);
                int index = i;
                toggle.setOnCheckedChangeListener((CompoundButton b, boolean c) -> {
                    wantOn[index] = c;
                    if (mode == Mode.CONTROL_SWITCH) {
                        post(c ? 3 : 4, channel, c ? 1 : 0, "multiSwitch", frame(channel, 0x25, c ? 0xFF : 0x00));
                    }
                });
                row.addView(toggle);
            }
            list.addView(row);
        }

        dialog = new AlertCustomDialog(context)
                .setView(list)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.cancel, (d, which) -> post(5, 0, 0, null, null));
        if (zwaveData != null && zwaveData.node_name != null) dialog.setTitle(zwaveData.node_name);
        if (mode == Mode.CONTROL_SWITCH || mode == Mode.CONTROL_LEVEL) {
            dialog.setPositiveButton(R.string.ok, (d, which) -> post(5, 0, 0, null, null));
        } else {
            dialog.setPositiveButton(R.string.ok, (d, which) -> onOk(ticked, wantOn, nameEdits));
        }
        dialog.create().show();
    }

    private void onOk(boolean[] ticked, boolean[] wantOn, EditText[] nameEdits) {
        if (mode == Mode.RENAME) {
            for (int i = 0; i < count; i++) {
                String name = nameEdits[i].getText().toString().trim();
                if (!name.isEmpty() && !name.equals(names.get(i + 1))) {
                    post(7, i + 1, 0, "renameMultiName", renameFrame(i + 1, name));
                }
            }
            return;
        }
        int what = mode == Mode.SCENE_LEVEL ? 7 : 2;
        for (int i = 0; i < count; i++) {
            if (ticked[i]) {
                post(what, i + 1, wantOn[i] ? 1 : 0, null, null);
                return;
            }
        }
        post(what, -1, 0, null, null);
    }

    /** MULTI_CHANNEL_CMD_ENCAP to the channel around a SET of the class with the value. */
    private int[] frame(int channel, int cmdClass, int value) {
        return new int[]{0, 0xCA, 0, 9, nodeId, 7, 0x60, 0x0D, 0, channel, cmdClass, 0x01, value};
    }

    /**
     * The gateway's channel-name command (TYPE_ZWAVE_NODE_MULTI_CHANNEL_NAME, 0xF2): node, channel
     * and the name, NUL-terminated, in the name codec the gateway stores names in.
     */
    private int[] renameFrame(int channel, String name) {
        byte[] encoded = StringUtils.encodeNamebyGSSc(name);
        if (encoded == null) encoded = name.getBytes(StandardCharsets.UTF_8);
        int[] frame = new int[7 + encoded.length];
        int length = frame.length - 4;
        frame[0] = 0;
        frame[1] = 0xF2;
        frame[2] = (length >> 8) & 0xff;
        frame[3] = length & 0xff;
        frame[4] = nodeId;
        frame[5] = channel;
        for (int i = 0; i < encoded.length; i++) frame[6 + i] = encoded[i] & 0xff;
        frame[frame.length - 1] = 0;
        return frame;
    }

    private void post(int what, int arg1, int arg2, String key, int[] data) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what, arg1, arg2);
        Bundle bundle = new Bundle();
        if (key != null) bundle.putIntArray(key, data);
        bundle.putInt("remainSec", remainSec);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
