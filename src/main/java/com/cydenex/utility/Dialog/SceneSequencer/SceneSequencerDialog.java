/*
 * Edits a scene command's loop count and delay in a dialog, prefilled from an optional command
 * status, and hands the result to the registered callback when OK is pressed. The constructor
 * builds the dialog once, and show and dismiss only toggle its visibility. A cycle count of 255
 * means endless looping. The delay is kept as one raw value whose high bits carry the unit, and
 * TimeIndex splits it into a number plus unit for editing and joins them back on OK. Invalid input
 * opens a message dialog whose OK reopens this one, so the user returns to the same fields.
 */
package com.cydenex.utility.Dialog.SceneSequencer;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.ZwaveSceneAllInfoData;

public class SceneSequencerDialog {
    private Context mContext;
    private Callback mCallback;
    /**
     * Unit state shared by the unit button, the range check and the final encoding, so all three
     * always agree on the current unit.
     */
    private TimeIndex timeIndex;
    private ZwaveSceneAllInfoData.CmdStatus cmdStatus;

    public void setDialogCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onDismiss(SequencerData data);
    }

    private AlertCustomDialog dialog;

    public SceneSequencerDialog(Context context, ZwaveSceneAllInfoData.CmdStatus cmd_Status) {
        this.mContext = context;
        this.cmdStatus = cmd_Status;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zwave_sequencer_dialog, null);
        CheckBox endlessCyclesCheckBox = view.findViewById(R.id.endlessCycles);
        EditText cyclesEditText = view.findViewById(R.id.numberCyclesEditText);
        EditText delayEditText = view.findViewById(R.id.delayEditText);
        Button timeUnitButton = view.findViewById(R.id.timeUnitBtn);

        // With no status, the dialog starts as endless cycles with a zero delay in seconds.
        int command_len = 255;
        int remain_sec = 0;
        if (cmdStatus != null) {
            command_len = cmdStatus.cmdLen;
            remain_sec = cmdStatus.remain_sec;
        }
        // 255 stands for endless, so the count field is disabled and left blank instead of showing
        // 255.
        if (command_len == 255) {
            endlessCyclesCheckBox.setChecked(true);
            cyclesEditText.setEnabled(false);
        } else {
            cyclesEditText.setText(String.valueOf(command_len));
        }

        // For example, a raw 130 has high bits 10, so the unit is minutes and the field shows 130
        // - 128 = 2.
        timeIndex = new TimeIndex(remain_sec);
        delayEditText.setText(String.valueOf(timeIndex.parseToCurrentValue()));
        timeUnitButton.setText(timeIndex.toString());
        // Changing the unit relabels the button but leaves the typed number alone, so 30 entered
        // as seconds becomes 30 minutes after one click.
        timeUnitButton.setOnClickListener(v -> {
            timeIndex.changeTimeIndex();
            timeUnitButton.setText(timeIndex.toString());
        });

        endlessCyclesCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cyclesEditText.setEnabled(false);
            } else {
                cyclesEditText.setEnabled(true);
            }
        });

        dialog = new AlertCustomDialog(mContext).setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // An empty count is rejected only when endless looping is off. In that case no
                    // callback fires and the range message reopens this dialog.
                    if (!endlessCyclesCheckBox.isChecked() && (
                            cyclesEditText.getText().toString().isEmpty() ||
                                    cyclesEditText.getText().toString().equals(""))) {
                        showRangeDialog();
                        return;
                    }
                    // The delay is checked before the count. On failure the check shows its own
                    // alert and the callback is skipped.
                    if(checkRangeIsVailded(delayEditText.getText().toString())){
                        int cycleinput = 255;
                        if (!endlessCyclesCheckBox.isChecked()) {
                            try {
                                // Unparseable counts become 0, so they fall into the 1..100
                                // rejection below.
                                cycleinput = Integer.valueOf(cyclesEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                cycleinput = 0;
                            }
                            if (cycleinput < 1 || cycleinput > 100) {
                                showRangeDialog();
                                return;
                            }
                        }
                        // Text reaching here has passed the range check, which rejects empty text
                        // and maps non-numeric text to MAX_VALUE, so the fallback of 0 covers only
                        // what that check let through.
                        int delaydateinput = 0;
                        try {
                            delaydateinput = Integer.valueOf(delayEditText.getText().toString());
                        } catch (NumberFormatException e) {

                        }
                        // The number is re-encoded with the current unit. For example, 5 with
                        // hours selected gives 5 + 192 = 197.
                        SequencerData sequencerData = new SequencerData(timeIndex.getTimeByIndex(delaydateinput), cycleinput);
                        if (mCallback != null) {
                            mCallback.onDismiss(sequencerData);
                        }
                    }
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {

                }).create();
    }

    /**
     * Returns true only for non-empty delay text within the limit for the current unit: 120 for
     * seconds, 60 for minutes and 60 for hours. Text that does not parse as an int becomes
     * MAX_VALUE and so fails every limit. On failure it shows an alert whose OK reopens the main
     * dialog.
     */
    private boolean checkRangeIsVailded(String delaydateinput) {
        if(delaydateinput.isEmpty()) {
            return false;
        }
        int delaydateinput_int;
        try {
            delaydateinput_int=Integer.valueOf(delaydateinput);
        } catch (NumberFormatException e) {
            delaydateinput_int = Integer.MAX_VALUE;
        }
        switch (timeIndex.getTimeIndex()){
            case 0:
                if(delaydateinput_int > 120){
                    new AlertCustomDialog(mContext).
                            setTitle(R.string.duration_sec_set_range).
                            setPositiveButton(R.string.ok, (dialog, which) -> {
                                show();
                            })
                            .setCancelButtonGone().create().show();
                    return false;
                }
                break;
            case 1:
                if(delaydateinput_int > 60){
                    new AlertCustomDialog(mContext).
                            setTitle(R.string.duration_min_set_range).
                            setPositiveButton(R.string.ok, (dialog, which) -> {
                                show();
                            })
                            .setCancelButtonGone().create().show();
                    return false;
                }
                break;
            case 2:
                if(delaydateinput_int > 60){
                    new AlertCustomDialog(mContext).
                            setTitle(R.string.duration_hour_set_range).
                            setPositiveButton(R.string.ok, (dialog, which) -> {
                                show();
                            })
                            .setCancelButtonGone().create().show();
                    return false;
                }
                break;
        }
        return  true;
    }
    /**
     * Shows the 1 to 100 cycle range message. Any click on it calls show() to bring back this
     * dialog.
     */
    public void showRangeDialog(){
        new MessageDialog(mContext,mContext.getResources().getString(R.string.null_string),mContext.getResources().getString(R.string.setting_range_of_loop_cycle_is_1_100))
                .setCallback(new MessageDialog.Callback() {
                    @Override
                    public void onDialogClick(int which) {
                        show();
                    }
                }).show();
    }
    /**
     * The guard matters because the range and alert dialogs call show() while this dialog may
     * still be visible.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Result passed to the callback. delayTime is the raw encoded value with the unit in its high
     * bits, and loopTimes is 1..100, or 255 for endless.
     */
    public class SequencerData {
        private int delayTime;
        private int loopTimes;

        public SequencerData(int delayTime, int loopTimes) {
            this.delayTime = delayTime;
            this.loopTimes = loopTimes;
        }

        public int getDelayTime() {
            return delayTime;
        }

        public int getLoopTimes() {
            return loopTimes;
        }
    }

    /**
     * Converts between the raw delay value and a unit index of 0 for seconds, 1 for minutes and 2
     * for hours.
     */
    private class TimeIndex {
        private static final int SEC = 0;
        /**
         * Adding 128 sets the high bits to 10 for minutes, and adding 192 sets them to 11 for
         * hours.
         */
        private static final int MIN = 128;
        private static final int HOUR = 128+64;
        private int timeIndex = 0;
        private int srcTime;

        public TimeIndex(int srcTime) {
            this.srcTime = srcTime;
            initTimeIndex();
        }

        // The upper two bits of the raw value encode the time unit.
        private void initTimeIndex() {
            // Values 0..127 are seconds, 128..191 minutes and 192..255 hours. Any other value,
            // such as a negative one, matches no branch and keeps index 0.
            if (srcTime >> 7 == 0) {
                timeIndex = 0;
            } else {
                if ((srcTime >> 6) == 2) timeIndex = 1;
                else if((srcTime >> 6) == 3)timeIndex = 2;
            }
        }

        public int getSrcTime() {
            return srcTime;
        }

        @Override
        public String toString() {
            Resources resources = mContext.getResources();
            switch (timeIndex) {
                case 0:
                    return resources.getString(R.string.sec);
                case 1:
                    return resources.getString(R.string.minute);
                case 2:
                    return resources.getString(R.string.hour);
                default:
                    return resources.getString(R.string.sec);
            }
        }

        /**
         * Cycles seconds, then minutes, then hours, then back to seconds.
         */
        public void changeTimeIndex() {
            if (timeIndex == 2) {
                timeIndex = 0;
                return;
            }
            timeIndex++;
        }

        /**
         * Adds the unit offset to the typed number. For example, 60 hours encodes as 60 + 192 =
         * 252.
         */
        public int getTimeByIndex(int time) {
            switch (timeIndex) {
                case 0:
                    return time;
                case 1:
                    return time + MIN;
                case 2:
                    return time + HOUR;
                default:
                    return time;
            }
        }

        /**
         * Subtracts the offset of the current unit from the source value. It is called only in
         * init, before any unit change, so the offset always matches the unit decoded from
         * srcTime.
         */
        public int parseToCurrentValue() {
            switch (timeIndex) {
                case 0:
                    return srcTime;
                case 1:
                    return srcTime - MIN;
                case 2:
                    return srcTime - HOUR;
                default:
                    return srcTime;
            }
        }

        public int getTimeIndex() {
            return timeIndex;
        }
    }
}
