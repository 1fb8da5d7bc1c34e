/*
 * Lets the user choose which door-lock event a scene reacts to, and writes that choice back into a
 * ZwaveSceneAllInfoData.CmdStatus object it was given. The constructor calls init, which inflates
 * the layout and sends all nine event buttons to one shared click listener. init then decodes the
 * current event from cmdStatus.parameters through DeviceUtil, and builds and shows an
 * AlertCustomDialog. The field eventType is the one piece of shared state: the initial parse,
 * button clicks and the lock/unlock radio group all set it, and showUIByEventType,
 * setRadioButtonString and setTextString redraw the view from it. Only pressing OK runs
 * setCmdStatus, which copies eventType, the number field and the delay into cmdStatus, and then
 * onFinish is called.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.InputFilterMinMax;
import com.cydenex.utility.YaleDoorLockEventType;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class YaleDoorLockSceneDialog {

    private final String TAG = "YaleDoorLockSceneD";
    private Context mContext;
    private AlertCustomDialog dialog;
    private Callback mCallback;
    /**
     * The caller's object; setCmdStatus writes its results into this same object's fields instead
     * of returning a value.
     */
    private ZwaveSceneAllInfoData.CmdStatus cmdStatus;
    private Button manually, byButton, byApp, by_user_pin, unlocked_card, unlocked_fingerprint,
            locked_relocked, low_battery, break_in_alarm;
    private TextView inputTitle;
    private CheckBox checkDelayTime;
    private EditText numberEdittext, triggerAfterEdit;
    /**
     * Stays Unknown only on the path where init returns early; otherwise init replaces it before
     * anything is drawn.
     */
    private YaleDoorLockEventType eventType = YaleDoorLockEventType.Unknown;
    private RadioButton locked, unlocked;
    private RadioGroup switchTriggerType;
    /**
     * Seeds numberEdittext from parameters[1] at start-up; it is not read again after init.
     */
    private int inputNumberValue = 1;

    /**
     * Each button stands for a family of events. Tapping the family that is already selected
     * (either member of its locked/unlocked pair) returns at once, so the user's radio choice is
     * kept. Otherwise eventType becomes the family's default member and the view is redrawn.
     * Example: with Unlocked_by_app selected, tapping byApp does nothing, while tapping manually
     * sets Locked_manually.
     */
    private View.OnClickListener clickListener = (view) -> {
        if (view == manually) {
            if (eventType == YaleDoorLockEventType.Locked_manually || eventType == YaleDoorLockEventType.Unlocked_manually) {
                return;
            }
            eventType = YaleDoorLockEventType.Locked_manually;
        } else if (view == byButton) {
            if (eventType == YaleDoorLockEventType.Locked_by_button || eventType == YaleDoorLockEventType.Unlocked_by_button) {
                return;
            }
            eventType = YaleDoorLockEventType.Locked_by_button;
        } else if (view == byApp) {
            if (eventType == YaleDoorLockEventType.Locked_by_app || eventType == YaleDoorLockEventType.Unlocked_by_app) {
                return;
            }
            eventType = YaleDoorLockEventType.Locked_by_app;
        } else if (view == by_user_pin) {
            // The PIN button covers both master and user; it starts at master, and user is reached
            // only through the radio group.
            if (eventType == YaleDoorLockEventType.Unlocked_by_master || eventType == YaleDoorLockEventType.Unlocked_by_user) {
                return;
            }
            eventType = YaleDoorLockEventType.Unlocked_by_master;
        } else if (view == unlocked_card) {
            if (eventType == YaleDoorLockEventType.Unlocked_by_card) {
                return;
            }
            eventType = YaleDoorLockEventType.Unlocked_by_card;
        } else if (view == unlocked_fingerprint) {
            if (eventType == YaleDoorLockEventType.Unlocked_by_fingerprint) {
                return;
            }
            eventType = YaleDoorLockEventType.Unlocked_by_fingerprint;
        } else if (view == locked_relocked) {
            if (eventType == YaleDoorLockEventType.Relocked_automatically) {
                return;
            }
            eventType = YaleDoorLockEventType.Relocked_automatically;
        } else if (view == low_battery) {
            if (eventType == YaleDoorLockEventType.Low_battery) {
                return;
            }
            eventType = YaleDoorLockEventType.Low_battery;
        } else if (view == break_in_alarm) {
            if (eventType == YaleDoorLockEventType.Break_in_alarm) {
                return;
            }
            eventType = YaleDoorLockEventType.Break_in_alarm;
        }
        // Reached only when eventType actually changed.
        showUIByEventType();
    };

    /**
     * onFinish runs only after OK, once cmdStatus has been updated; Cancel has no handler, so it
     * is not called then.
     */
    public interface Callback {
        public void onFinish();
    }

    /**
     * Builds and shows the dialog straight away; there is no separate show step for the caller.
     */
    public YaleDoorLockSceneDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmdStatus, Callback callback) {
        mContext = context;
        this.cmdStatus = cmdStatus;
        mCallback = callback;
        init();
    }

    /**
     * Order matters: every view must be found before showUIByEventType runs, and setupTriggerAfter
     * must run before OK so that setCmdStatus can read checkDelayTime and triggerAfterEdit.
     */
    private void init() {
        View alertLayoutView = LayoutInflater.from(mContext).inflate(R.layout.yale_doorlock_event_layout, null);
        manually = alertLayoutView.findViewById(R.id.manually);
        byButton = alertLayoutView.findViewById(R.id.byButton);
        byApp = alertLayoutView.findViewById(R.id.byApp);
        by_user_pin = alertLayoutView.findViewById(R.id.by_user_pin);
        unlocked_card = alertLayoutView.findViewById(R.id.unlocked_card);
        unlocked_fingerprint = alertLayoutView.findViewById(R.id.unlocked_fingerprint);
        locked_relocked = alertLayoutView.findViewById(R.id.locked_relocked);
        low_battery = alertLayoutView.findViewById(R.id.low_battery);
        break_in_alarm = alertLayoutView.findViewById(R.id.break_in_alarm);
        inputTitle = alertLayoutView.findViewById(R.id.inputTitle);
        numberEdittext = alertLayoutView.findViewById(R.id.numberEdittext);
        // Bounds 1 and 30 are the same range that the start-up value is clamped to below.
        InputFilterMinMax numberFilter = new InputFilterMinMax("1", "30");
        numberEdittext.setFilters(new InputFilter[]{numberFilter});
        locked = alertLayoutView.findViewById(R.id.radioLock);
        unlocked = alertLayoutView.findViewById(R.id.radioUnlock);
        switchTriggerType = alertLayoutView.findViewById(R.id.switchEventGroup);

        manually.setOnClickListener(clickListener);
        byButton.setOnClickListener(clickListener);
        byApp.setOnClickListener(clickListener);
        by_user_pin.setOnClickListener(clickListener);
        unlocked_card.setOnClickListener(clickListener);
        unlocked_fingerprint.setOnClickListener(clickListener);
        locked_relocked.setOnClickListener(clickListener);
        low_battery.setOnClickListener(clickListener);
        break_in_alarm.setOnClickListener(clickListener);

        // Only command class 113 is accepted. For null or any other class, init logs and returns
        // before the dialog is built, so nothing is shown and onFinish never runs.
        if (cmdStatus != null && cmdStatus.cmd_class == 113) {
            eventType = DeviceUtil.parseYaleEventTypes(cmdStatus.parameters);
            // An unparsable event falls back to Locked_manually, so one button is always
            // highlighted and setCmdStatus has a case to encode.
            if (eventType.ordinal() == YaleDoorLockEventType.Unknown.ordinal()) {
                eventType = YaleDoorLockEventType.Locked_manually;
            }
            // Only these three events carry a number in parameters[1]. The & 0xFF reads the byte
            // as unsigned: a stored 5 gives 5, while a stored -1 gives 255, which is above 30 and
            // resets to 1.
            if (eventType.ordinal() == YaleDoorLockEventType.Unlocked_by_user.ordinal() ||
                eventType.ordinal() == YaleDoorLockEventType.Unlocked_by_card.ordinal() ||
                eventType.ordinal() == YaleDoorLockEventType.Unlocked_by_fingerprint.ordinal()) {
                inputNumberValue = (cmdStatus.parameters[1] & 0xFF);
                if (inputNumberValue > 30) {
                    inputNumberValue = 1;
                }
                numberEdittext.setText(String.valueOf(inputNumberValue));
            }

            // Must come before any later call to setCmdStatus, which dereferences checkDelayTime.
            setupTriggerAfter(alertLayoutView);

            // Runs before the radio listener is attached, so the setChecked calls inside
            // setRadioButtonString do not run checkRadioButtonStatus during start-up.
            showUIByEventType();
            // Later redraws from button clicks also check a radio and fire this listener.
            // checkRadioButtonStatus then maps the event back to itself; for example,
            // Locked_manually with the locked radio checked stays Locked_manually.
            switchTriggerType.setOnCheckedChangeListener((group, checkedId) -> {
                checkRadioButtonStatus();
                setTextString();
            });
        } else {
            Log.i(TAG, "init: wrong device information");
            return;
        }

        dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.yale_door_lock_status_select_title)
                .setView(alertLayoutView)
                .setPositiveButton(R.string.ok, (v, i) -> {
                    // cmdStatus is updated before the callback, so onFinish sees the new values.
                    setCmdStatus();
                    if (mCallback != null) mCallback.onFinish();
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create();
        dialog.show();

    }

    /**
     * A remain_sec of 0 means no delay: the checkbox is left as the layout has it and the field is
     * disabled. Any other value checks the box and enables the field. After that, the checkbox
     * alone controls whether the field can be edited.
     */
    private void setupTriggerAfter(View alertLayoutView) {
        triggerAfterEdit = alertLayoutView.findViewById(R.id.trigger_after_edit_text);
        // The stored value is shown even when it is 0, so enabling the checkbox starts from "0".
        triggerAfterEdit.setText(String.valueOf(cmdStatus.remain_sec));
        checkDelayTime = alertLayoutView.findViewById(R.id.checkBox);
        if (cmdStatus.remain_sec == 0) {
            triggerAfterEdit.setEnabled(false);
        } else {
            checkDelayTime.setChecked(true);
            triggerAfterEdit.setEnabled(true);
        }

        // Bounds 0 and 3600 apply to the delay field only.
        InputFilterMinMax numberFilter = new InputFilterMinMax("0", "3600");
        triggerAfterEdit.setFilters(new InputFilter[]{numberFilter});

        checkDelayTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                triggerAfterEdit.setEnabled(true);
            } else {
                triggerAfterEdit.setEnabled(false);
            }
        });
    }

    /**
     * Parse failures fall back quietly. An empty number field leaves inputValue at 1, and an
     * unchecked delay box writes 0. If the delay text cannot be parsed, the exception is caught
     * and remain_sec keeps its previous value.
     */
    private void setCmdStatus() {
        int inputValue = 1;
        try {
            inputValue = Integer.valueOf(numberEdittext.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty delay field throws NumberFormatException here, which the catch below
            // absorbs.
            if (checkDelayTime.isChecked())
                cmdStatus.remain_sec = Integer.valueOf(triggerAfterEdit.getText().toString());
            else cmdStatus.remain_sec = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encode the selected event into the first two command parameters
        switch (eventType) {
            // Each case overwrites only parameters[0] and parameters[1], so the array needs at
            // least two entries; the other entries are left as they were.
            case Locked_manually:
                cmdStatus.parameters[0] = 0x15;
                cmdStatus.parameters[1] = 1;
                break;
            case Unlocked_manually:
                cmdStatus.parameters[0] = 0x16;
                cmdStatus.parameters[1] = 1;
                break;
            case Locked_by_button:
                cmdStatus.parameters[0] = 0x15;
                cmdStatus.parameters[1] = 3;
                break;
            case Unlocked_by_button:
                cmdStatus.parameters[0] = 0x16;
                cmdStatus.parameters[1] = 2;
                break;
            case Locked_by_app:
                cmdStatus.parameters[0] = 0x18;
                cmdStatus.parameters[1] = 1;
                break;
            case Unlocked_by_app:
                cmdStatus.parameters[0] = 0x19;
                cmdStatus.parameters[1] = 1;
                break;
            case Unlocked_by_master:
                cmdStatus.parameters[0] = 0x13;
                cmdStatus.parameters[1] = -5;
                break;
            // User, card and fingerprint store the typed number in the second byte; values from 1
            // to 30 fit in a byte without change.
            case Unlocked_by_user:
                cmdStatus.parameters[0] = 0x13;
                cmdStatus.parameters[1] = (byte) inputValue;
                break;
            case Unlocked_by_card:
                cmdStatus.parameters[0] = (byte) 0x90;
                cmdStatus.parameters[1] = (byte) inputValue;
                break;
            case Unlocked_by_fingerprint:
                cmdStatus.parameters[0] = (byte) 0x91;
                cmdStatus.parameters[1] = (byte) inputValue;
                break;
            case Relocked_automatically:
                cmdStatus.parameters[0] = 0x1b;
                cmdStatus.parameters[1] = 1;
                break;
            case Low_battery:
                cmdStatus.parameters[0] = (byte) 0xa7;
                cmdStatus.parameters[1] = 1;
                break;
            case Break_in_alarm:
                cmdStatus.parameters[0] = (byte) 0xa1;
                cmdStatus.parameters[1] = 3;
                break;
            // Reached only for Unknown, which leaves both parameters untouched; init never leaves
            // eventType Unknown on the path that shows the dialog.
            default:
                break;
        }
        Log.i(TAG, "setCmdStatus: " + eventType.toString() + ",inputValue:" + inputValue + ",triggerAfter:" + cmdStatus.remain_sec);
    }

    /**
     * First resets all nine buttons to their unselected backgrounds, then gives the selected one
     * its _s variant. This way a redraw after a change never leaves two buttons highlighted. It
     * also sets whether the number field and the radio group are visible, then refreshes the radio
     * labels and the title.
     */
    private void showUIByEventType() {
        manually.setBackgroundResource(R.drawable.zwave_locked_manually);
        byButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button);
        byApp.setBackgroundResource(R.drawable.zwave_unlocked_by_app);
        by_user_pin.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin);
        unlocked_card.setBackgroundResource(R.drawable.zwave_unlocked_by_card);
        unlocked_fingerprint.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint);
        locked_relocked.setBackgroundResource(R.drawable.zwave_relocked_automatically);
        low_battery.setBackgroundResource(R.drawable.zwave_door_low_battery);
        break_in_alarm.setBackgroundResource(R.drawable.zwave_door_break_in_alarm);
        
        switch (eventType) {
            case Locked_manually:
            case Unlocked_manually:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.VISIBLE);
                manually.setBackgroundResource(R.drawable.zwave_locked_manually_s);
                break;
            case Locked_by_button:
            case Unlocked_by_button:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.VISIBLE);
                byButton.setBackgroundResource(R.drawable.zwave_unlocked_by_button_s);
                break;
            case Locked_by_app:
            case Unlocked_by_app:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.VISIBLE);
                byApp.setBackgroundResource(R.drawable.zwave_unlocked_by_app_s);
                break;
            // Master and user share one button; only user shows the number field, since only user
            // encodes a typed value.
            case Unlocked_by_master:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.VISIBLE);
                by_user_pin.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            case Unlocked_by_user:
                numberEdittext.setVisibility(View.VISIBLE);
                switchTriggerType.setVisibility(View.VISIBLE);
                by_user_pin.setBackgroundResource(R.drawable.zwave_unlocked_by_user_pin_s);
                break;
            // Card and fingerprint have no lock/unlock pair, so the radio group is hidden while
            // their number field is shown.
            case Unlocked_by_card:
                numberEdittext.setVisibility(View.VISIBLE);
                switchTriggerType.setVisibility(View.INVISIBLE);
                unlocked_card.setBackgroundResource(R.drawable.zwave_unlocked_by_card_s);
                break;
            case Unlocked_by_fingerprint:
                numberEdittext.setVisibility(View.VISIBLE);
                switchTriggerType.setVisibility(View.INVISIBLE);
                unlocked_fingerprint.setBackgroundResource(R.drawable.zwave_unlocked_by_fingerprint_s);
                break;
            // These three events have neither a number nor a pair, so both controls are hidden.
            case Relocked_automatically:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.INVISIBLE);
                locked_relocked.setBackgroundResource(R.drawable.zwave_relocked_automatically_s);
                break;
            case Low_battery:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.INVISIBLE);
                low_battery.setBackgroundResource(R.drawable.zwave_door_low_battery_s);
                break;
            case Break_in_alarm:
                numberEdittext.setVisibility(View.INVISIBLE);
                switchTriggerType.setVisibility(View.INVISIBLE);
                break_in_alarm.setBackgroundResource(R.drawable.zwave_door_break_in_alarm_s);
                break;
            default:
                break;
        }
        setRadioButtonString();
        setTextString();
    }

    /**
     * Checks the radio that matches eventType and labels the pair. For the PIN family, the
     * "locked" radio means master and the "unlocked" radio means user. Changing the check here can
     * fire the group listener after init.
     */
    private void setRadioButtonString() {
        switch (eventType) {
            case Locked_manually:
            case Locked_by_button:
            case Locked_by_app:
                locked.setChecked(true);
                locked.setText(R.string.locked);
                unlocked.setText(R.string.unlocked);
                break;
            case Unlocked_manually:
            case Unlocked_by_button:
            case Unlocked_by_app:
                unlocked.setChecked(true);
                locked.setText(R.string.locked);
                unlocked.setText(R.string.unlocked);
                break;
            case Unlocked_by_master:
            case Unlocked_by_user:
                if (eventType == YaleDoorLockEventType.Unlocked_by_user) unlocked.setChecked(true);
                else locked.setChecked(true);
                locked.setText(R.string.master);
                unlocked.setText(R.string.user);
                break;
            // Events without a pair leave the hidden radio group unchanged, so no listener fires
            // for them.
            default:
                break;
        }
    }

    /**
     * Called both after a full redraw and from the radio listener, so the title follows every
     * change of eventType.
     */
    private void setTextString() {
        switch (eventType) {
            case Locked_manually:
                inputTitle.setText(R.string.locked_manually);
                break;
            case Unlocked_manually:
                inputTitle.setText(R.string.unlocked_manually);
                break;
            case Locked_by_button:
                inputTitle.setText(R.string.locked_by_button);
                break;
            case Unlocked_by_button:
                inputTitle.setText(R.string.unlocked_by_button);
                break;
            case Locked_by_app:
                inputTitle.setText(R.string.locked_by_app);
                break;
            case Unlocked_by_app:
                inputTitle.setText(R.string.unlocked_by_app);
                break;
            case Unlocked_by_master:
                inputTitle.setText(R.string.unlocked_by_master_code);
                break;
            case Unlocked_by_user:
                inputTitle.setText(R.string.unlocked_by_user_pin);
                break;
            case Unlocked_by_card:
                inputTitle.setText(R.string.unlocked_by_card);
                break;
            case Unlocked_by_fingerprint:
                inputTitle.setText(R.string.unlocked_by_fingerprint);
                break;
            case Relocked_automatically:
                inputTitle.setText(R.string.relocked_automatically);
                break;
            case Low_battery:
                inputTitle.setText(R.string.lowbattery);
                break;
            case Break_in_alarm:
                inputTitle.setText(R.string.break_in_alarm);
                break;
            default:
                break;
        }
    }

    /**
     * Moves eventType within its current family, based on which radio is checked. The locked radio
     * selects the Locked_ member, or master. The unlocked radio selects the Unlocked_ member, or
     * user, and only user makes the number field visible. Example: with Unlocked_by_master,
     * tapping the "user" radio gives Unlocked_by_user and shows the field. Backgrounds are not
     * redrawn, because the family and its button stay the same.
     */
    private void checkRadioButtonStatus() {
        if (locked.isChecked()) {
            switch (eventType) {
                case Unlocked_manually:
                case Locked_manually:
                    eventType = YaleDoorLockEventType.Locked_manually;
                    break;
                case Locked_by_button:
                case Unlocked_by_button:
                    eventType = YaleDoorLockEventType.Locked_by_button;
                    break;
                case Locked_by_app:
                case Unlocked_by_app:
                    eventType = YaleDoorLockEventType.Locked_by_app;
                    break;
                case Unlocked_by_user:
                case Unlocked_by_master:
                    eventType = YaleDoorLockEventType.Unlocked_by_master;
                    break;
                default:
                    break;
            }
            // On the locked side, every member needs no number, so the field is hidden whatever
            // the family.
            numberEdittext.setVisibility(View.INVISIBLE);
        } else {
            // On the unlocked side, visibility is set per case because only the PIN family needs
            // the number field here.
            switch (eventType) {
                case Unlocked_manually:
                case Locked_manually:
                    eventType = YaleDoorLockEventType.Unlocked_manually;
                    numberEdittext.setVisibility(View.INVISIBLE);
                    break;
                case Locked_by_button:
                case Unlocked_by_button:
                    eventType = YaleDoorLockEventType.Unlocked_by_button;
                    numberEdittext.setVisibility(View.INVISIBLE);
                    break;
                case Locked_by_app:
                case Unlocked_by_app:
                    eventType = YaleDoorLockEventType.Unlocked_by_app;
                    numberEdittext.setVisibility(View.INVISIBLE);
                    break;
                case Unlocked_by_user:
                case Unlocked_by_master:
                    eventType = YaleDoorLockEventType.Unlocked_by_user;
                    numberEdittext.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
