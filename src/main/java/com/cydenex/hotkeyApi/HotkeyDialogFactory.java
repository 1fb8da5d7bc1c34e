package com.cydenex.hotkeyApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.LiveVideoActivityZ;
import com.cydenex.mCamView2.OtherSettingsscheduleEmailAlarm;
import com.cydenex.mCamView2.OtherSettingsscheduleNasCloud;
import com.cydenex.mCamView2.OtherSettingsscheduleSD;
import com.cydenex.mCamView2.OtherSettingsscheduleSpeakerAlarm;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SceneSequencer.SceneSequencerDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveHotkeyMainPageModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyActionInfo;

import io.realm.RealmResults;

/**
 * Builds the dialogs that edit one stored action of the selected hotkey. Each dialog works on a
 * copy of the action and saves it through the model on OK; Cancel keeps the action as it was.
 * Returned dialogs are built but not shown; null means nothing is offered for that action or the
 * flow shows its own window.
 */
public class HotkeyDialogFactory {
    /** The room dialog the hotkey page built last. */
    public static AlertCustomDialog roomDialog;

    /** Command classes of the actions edited here. */
    private static final int SWITCH_BINARY = 0x25;
    private static final int SWITCH_MULTILEVEL = 0x26;
    private static final int DOOR_LOCK = 0x62;
    /** remain_sec value marking the toggle option of a room action. */
    private static final int TOGGLE = 0xFF;

    /**
     * On or off for every device of a room or group, with an optional duration (seconds up to 120,
     * minutes or hours up to 60) or the toggle option, both only on gateways that support them.
     */
    public static AlertCustomDialog room_power_control_setting_AlertDialog(Context context, ZwaveHotkeyMainPageModel model,
                                                                          HotkeyActionInfo action) {
        CameraData cd = model.getCurrentCameraDataFromRealm();
        View view = LayoutInflater.from(context).inflate(R.layout.zwave_scene_room_control_setting_dialog, null);
        RadioButton onRadio = view.findViewById(R.id.power_on_radio_btn);
        RadioButton offRadio = view.findViewById(R.id.power_off_radio_btn);
        CheckBox durationCheck = view.findViewById(R.id.duration_checkbox);
        EditText durationEdit = view.findViewById(R.id.trigger_duration_edit_text);
        TextView unitText = view.findViewById(R.id.duration_textview_time);
        CheckBox toggleCheck = view.findViewById(R.id.toggleStatusCheckBox);
        // Colours are chosen when the action is added; this dialog only switches.
        view.findViewById(R.id.colorPicker_layout).setVisibility(View.GONE);

        boolean durationSupported = cd != null && Utility.byteToBit(cd.function_bits[3]).get(0);
        view.findViewById(R.id.duration_layout).setVisibility(durationSupported ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.toggleFunctionLayout).setVisibility(
                durationSupported && CameraUtils.isSupportSceneToggleFunction(cd.function_bits) ? View.VISIBLE : View.GONE);

        // unit[0]: 0 seconds, 1 minutes, 2 hours.
        int[] unit = {0};
        int remain = action.getRemain_sec();
        if (remain == TOGGLE) {
            toggleCheck.setChecked(true);
        } else if (remain > 0) {
            // The packing done on OK, reversed: below 128 seconds, 128 + n minutes, 192 + n hours.
            durationCheck.setChecked(true);
            unit[0] = remain < 128 ? 0 : remain < 192 ? 1 : 2;
            durationEdit.setText(String.valueOf(remain - new int[]{0, 128, 192}[unit[0]]));
        }
        durationEdit.setEnabled(durationCheck.isChecked());
        showUnit(unitText, unit[0]);
        unitText.setOnClickListener(v -> {
            if (!durationCheck.isChecked()) return;
            unit[0] = (unit[0] + 1) % 3;
            showUnit(unitText, unit[0]);
            durationEdit.setText("");
        });
        // Duration and toggle exclude each other.
        durationCheck.setOnCheckedChangeListener((button, checked) -> {
            durationEdit.setEnabled(checked);
            if (checked) toggleCheck.setChecked(false);
        });
        toggleCheck.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                durationCheck.setChecked(false);
                durationEdit.setText("");
            }
        });
        if (action.getParameters() != null && action.getParameters().length > 0 && action.getParameters()[0] == 0) {
            offRadio.setChecked(true);
        } else {
            onRadio.setChecked(true);
        }

        boolean isRoom = model.isFromRoom(action);
        return new AlertCustomDialog(context)
                .setTitle(isRoom ? R.string.zwave_room : R.string.group)
                .setMessage(isRoom ? R.string.zwave_all_room_switch : R.string.zwave_all_group_switch)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ZwaveSceneAllInfoData.CmdStatus status = toStatus(action);
                    status.cmdLen = 0x03;
                    status.cmd_class = SWITCH_BINARY;
                    status.cmd = 0x01;
                    status.parameters = new byte[25];
                    status.parameters[0] = (byte) (onRadio.isChecked() ? 0xFF : 0x00);
                    if (durationSupported) {
                        if (toggleCheck.isChecked()) {
                            status.remain_sec = TOGGLE;
                        } else if (durationCheck.isChecked()) {
                            int packed = packDuration(durationEdit.getText().toString(), unit[0]);
                            if (packed < 0) {
                                new AlertCustomDialog(context).setTitle(packed == -1 ? R.string.duration_cannot_be_empty
                                        : new int[]{R.string.duration_sec_set_range, R.string.duration_min_set_range,
                                        R.string.duration_hour_set_range}[unit[0]])
                                        .setPositiveButton(R.string.ok, null).setCancelButtonGone().create().show();
                                return;
                            }
                            status.remain_sec = packed;
                        } else {
                            status.remain_sec = 0;
                        }
                    }
                    model.updataSignalActionData(action, status);
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
    }

    private static void showUnit(TextView unitText, int unit) {
        unitText.setText(new int[]{R.string.admin_date_usecs, R.string.admin_date_umins, R.string.admin_date_uhours}[unit]);
    }

    /**
     * One byte for a duration: seconds 1-120 as they are, minutes 1-60 as 128 + n, hours 1-60 as
     * 192 + n. -1 for no number, -2 for a number out of its unit's range.
     */
    private static int packDuration(String text, int unit) {
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        int max = unit == 0 ? 120 : 60;
        if (value < 1 || value > max) return -2;
        return value + new int[]{0, 128, 192}[unit];
    }

    /** The next house mode the action sets: home (1), away (4), sleep (2), home again. */
    public static void changeHouseMode(ZwaveHotkeyMainPageModel model, HotkeyActionInfo action) {
        switch (action.getCmd()) {
            case 1:
                model.updateHouseModeStatus(action, 4);
                break;
            case 4:
                model.updateHouseModeStatus(action, 2);
                break;
            case 2:
                model.updateHouseModeStatus(action, 1);
                break;
            default:
                break;
        }
    }

    /**
     * A patrol action (camera_value 32) picks one of five patrol positions, kept in cmdLen. The
     * schedule actions (camera_value 1 SD card, 2 NAS, 4 e-mail, 8 speaker alarm) offer to open
     * that setting of the camera.
     */
    public static AlertCustomDialog createCameraSettingDialog(Context context, ZwaveHotkeyMainPageModel model, HotkeyActionInfo action) {
        CameraData cd = model.getCurrentCameraDataFromRealm();
        if (action.getCamera_value() == 32) {
            View view = LayoutInflater.from(context).inflate(R.layout.patrol_select_position_view, null);
            CheckBox[] positions = {view.findViewById(R.id.potrol_postion1), view.findViewById(R.id.potrol_postion2),
                    view.findViewById(R.id.potrol_postion3), view.findViewById(R.id.potrol_postion4),
                    view.findViewById(R.id.potrol_postion5)};
            int[] chosen = {action.getCmdLen()};
            for (int i = 0; i < positions.length; i++) {
                positions[i].setChecked(i == chosen[0]);
                final int index = i;
                // The boxes act as one choice; unchecking the chosen one leaves none.
                positions[i].setOnClickListener(v -> {
                    chosen[0] = positions[index].isChecked() ? index : -1;
                    for (int j = 0; j < positions.length; j++) {
                        if (j != index) positions[j].setChecked(false);
                    }
                });
            }
            return new AlertCustomDialog(context)
                    .setTitle(R.string.patrol_select_position)
                    .setView(view)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (chosen[0] >= 0) {
                            model.updateHotkeyPatrol(action, chosen[0]);
                            model.getRefreshListEvent().call();
                        }
                    })
                    .setNegativeButton(R.string.patrol_change_settings, (dialog, which) -> {
                        Intent intent = new Intent(context, LiveVideoActivityZ.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        bundle.putInt("OpenPatrolPanel", 1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    })
                    .create();
        }
        return new AlertCustomDialog(context)
                .setMessage(context.getResources().getString(R.string.change_settings) + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Class<?> page;
                    switch (action.getCamera_value()) {
                        case 1:
                            page = OtherSettingsscheduleSD.class;
                            break;
                        case 2:
                            page = OtherSettingsscheduleNasCloud.class;
                            break;
                        case 4:
                            page = OtherSettingsscheduleEmailAlarm.class;
                            break;
                        case 8:
                            page = OtherSettingsscheduleSpeakerAlarm.class;
                            break;
                        default:
                            return;
                    }
                    Intent intent = new Intent(context, page);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
    }

    /**
     * Shows the sequencer dialog for the action: the delay goes into remain_sec and the loop count
     * into cmdLen. Returns null since the dialog is already shown.
     */
    public static AlertCustomDialog sequencerDialog(Context context, ZwaveHotkeyMainPageModel model, HotkeyActionInfo action) {
        ZwaveSceneAllInfoData.CmdStatus status = toStatus(action);
        SceneSequencerDialog dialog = new SceneSequencerDialog(context, status);
        dialog.setDialogCallback(data -> {
            status.remain_sec = data.getDelayTime();
            status.cmdLen = data.getLoopTimes();
            model.updataSignalActionData(action, status);
        });
        dialog.show();
        return null;
    }

    /**
     * The dialog for a device action: on/off for a switch (or lock/unlock for a door lock), and a
     * level from 0 to 99 (or full on) for a dimmer. Other devices offer nothing here: null.
     */
    public static AlertCustomDialog switchDeviceDialog(Context context, ZwaveHotkeyMainPageModel model, HotkeyActionInfo action) {
        ZwaveAllInfoData device = model.getDeviceInfo(action.getNode_id());
        if (device == null) return null;
        int cmdClass = action.getCmd_class();
        if (cmdClass != SWITCH_BINARY && cmdClass != SWITCH_MULTILEVEL && cmdClass != DOOR_LOCK) return null;

        ZwaveSceneAllInfoData.CmdStatus status = toStatus(action);
        if (status.parameters == null || status.parameters.length == 0) status.parameters = new byte[25];
        int current = status.parameters[0] & 0xFF;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        RadioGroup group = new RadioGroup(context);
        RadioButton on = new RadioButton(context);
        RadioButton off = new RadioButton(context);
        on.setId(View.generateViewId());
        off.setId(View.generateViewId());
        on.setText(cmdClass == DOOR_LOCK ? R.string.lock : R.string.on);
        off.setText(cmdClass == DOOR_LOCK ? R.string.unlock : R.string.off);
        group.addView(on);
        group.addView(off);
        layout.addView(group);
        group.check(current == 0 ? off.getId() : on.getId());

        // A dimmer also sets its level while on; 0xFF means back to the last level.
        SeekBar level = new SeekBar(context);
        TextView levelText = new TextView(context);
        if (cmdClass == SWITCH_MULTILEVEL) {
            level.setMax(99);
            level.setProgress(current == 0xFF ? 99 : Math.min(current, 99));
            levelText.setText(level.getProgress() + "%");
            level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    levelText.setText(progress + "%");
                    if (fromUser) group.check(progress == 0 ? off.getId() : on.getId());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(levelText);
            layout.addView(level);
        }

        return new AlertCustomDialog(context)
                .setTitle(model.getDeviceName(action.getNode_id()))
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    boolean isOn = group.getCheckedRadioButtonId() == on.getId();
                    int value;
                    if (cmdClass == SWITCH_MULTILEVEL) value = isOn ? Math.max(1, level.getProgress()) : 0;
                    else value = isOn ? 0xFF : 0x00;
                    status.parameters[0] = (byte) value;
                    model.updataSignalActionData(action, status);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * One container with a status per action, in result order; the fields a scene condition has
     * and an action does not (and/or, compare, trigger time) are 0.
     */
    public static ZwaveSceneAllInfoData generateSceneDataforMultiAction(RealmResults<HotkeyActionInfo> multiActionList) {
        ZwaveSceneAllInfoData data = new ZwaveSceneAllInfoData();
        for (HotkeyActionInfo action : multiActionList) {
            add(data, action);
        }
        return data;
    }

    /** A status holding a copy of the action's fields, to edit without touching the stored action. */
    private static ZwaveSceneAllInfoData.CmdStatus toStatus(HotkeyActionInfo action) {
        ZwaveSceneAllInfoData data = new ZwaveSceneAllInfoData();
        add(data, action);
        ZwaveSceneAllInfoData.CmdStatus status = data.action_cmd_Status_list.get(0);
        if (action.getParameters() != null) status.parameters = action.getParameters().clone();
        return status;
    }

    private static void add(ZwaveSceneAllInfoData data, HotkeyActionInfo action) {
        data.create_event_action_obj(action.getRoom_id(), action.getNode_id(), 0, action.getCamera_value(),
                action.getRemain_sec(), 0, 0, action.getCmdLen(), action.getCmd_class(), action.getCmd(),
                action.getParameters(), 1);
    }
}
