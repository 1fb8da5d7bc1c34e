/*
 * Edits a camera's time-lapse settings: recording on or off, the capture interval in seconds and
 * the frame rate. onCreateView hides Save and sends a read request (type 0) through TimeLapseTask.
 * msgHandler receives the reply, and on success showSettings fills the fields and wires their
 * listeners. Any edit reveals Save, and either Save or a confirmed back press validates the fields
 * and passes them to setData. setData sends a write request (type 1) to the same handler, and
 * Save's visibility serves as the unsaved-changes flag that backEvent checks.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.TimeLapseTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsTimeLapseData;
import com.cydenex.utility.ZwaveShareData;

public class TimeLapseSettingFragment extends SVFragment {
    String _TAG = "TimeLapseSettingFragment";
    Bundle bundle;
    Button update_bt; /* Save button, hidden until a setting changes */
    View view;
    Integer timeTemp;
    Integer fpsTemp;
    byte[] intervalBytes;
    ToggleButton startRecording;
    EditText timeInterval;
    EditText editFps;
    CameraData cd;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Fixed-IP option read once in onCreateView from the stored per-camera options. Both the read
     * and the write request get the same pair. It stays false and 0 when no CameraData was passed.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;

    public static TimeLapseSettingFragment newInstance(Bundle bundle) {
        TimeLapseSettingFragment fragment = new TimeLapseSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_lapse_setting, container, false);
        setSVFragmentView(view);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.relayout);
        setupCustomTextFont(viewGroup);
        bundle = getArguments();
        cd = (CameraData) bundle.getSerializable("CameraData");
        /* Hide Save button, enable when settings change */
        update_bt = (Button) findViewById(R.id.update_mobileSettings);
        // Stays hidden until a listener in showSettings reveals it, so backEvent can close at once
        // when nothing was edited.
        update_bt.setVisibility(View.INVISIBLE);
        // Without CameraData no load request is sent, so the form is never filled and its
        // listeners are never wired.
        if (cd != null) {
            needAddFixedIp = (AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0);
            fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
            /* Load current time lapse settings */
            TimeLapseTask req = new TimeLapseTask();
            req.setFixedIpData(needAddFixedIp, fixedIp);
            req.setReqType(0);
            req.setHandler(msgHandler);
            req.execute(cd);
        }
        return view;
    }

    private void setSettings(OtherSettingsTimeLapseData settings) {
        // The toggle maps to recordingStatus 1 when on and 0 when off.
        if (startRecording.isChecked()) {
            settings.recordingStatus = 1;
        } else {
            settings.recordingStatus = 0;
        }
        // Both callers of setData validate first, so Integer.valueOf here only sees text that
        // already parsed as in range. Text that was not checked would make it throw
        // NumberFormatException.
        settings.intervalTime = Integer.valueOf(timeInterval.getText().toString());
        // setData passes this byte form of the interval along with the settings, so it must be
        // filled before setWriteData runs.
        intervalBytes = CameraUtils.intToByteArray(settings.intervalTime);
        settings.fps = Integer.valueOf(editFps.getText().toString());

    }

    public void showSettings(OtherSettingsTimeLapseData timeLapseData) {
        timeInterval = (EditText) findViewById(R.id.time_lapse_sec_edit);
        editFps = (EditText) findViewById(R.id.time_lapse_fps_edit);
        // Values are written before the text watchers below are added, so filling the form from
        // the camera does not reveal Save.
        timeInterval.setText(Integer.toString(timeLapseData.intervalTime));
        editFps.setText(Integer.toString(timeLapseData.fps));
        startRecording = (ToggleButton) findViewById(R.id.enabletimelapse_togglebutton);
        // Any positive recordingStatus counts as on.
        if (timeLapseData.recordingStatus > 0) {
            startRecording.setChecked(true);
        } else {
            startRecording.setChecked(false);
        }
        timeInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });

        editFps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });

        // This listener is set after the setChecked above for the same reason: the loaded state
        // must not count as an edit.
        startRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                /* Enable Save button when settings change */
                update_bt.setVisibility(View.VISIBLE);
            }
        });

        final Button cancel_bt = (Button) findViewById(R.id.cancel_mobileSettings);
        cancel_bt.setSelected(true);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        update_bt.setSelected(true);
        // Runs the same checks, in the same order, as isInputException and sends only when all of
        // them pass.
        update_bt.setOnClickListener(v -> {

            String chk_time = timeInterval.getText().toString();
            String chk_fps = editFps.getText().toString();
            // String.matches tests the whole string against the pattern, so these catch only an
            // empty field or one holding just a minus sign. Input such as "-5" reaches the range
            // check and fails there.
            if (chk_time.matches("") || chk_fps.matches("")) {
                showErrorMsg(R.string.field_cannot_be_null);
            } else if (chk_time.matches("-") || chk_fps.matches("-")) {
                showErrorMsg(R.string.field_cannot_be_null);
            } else {
                // Text too large for an int becomes Integer.MAX_VALUE, so "99999999999" fails the
                // upper bound instead of throwing.
                timeTemp = parseOrMax(chk_time);
                int check_time_value = timeTemp;
                fpsTemp = parseOrMax(chk_fps);
                int check_fps = fpsTemp;
                /* Interval 2..86400 seconds, fps 10..30 */
                if ((check_time_value < 2) || (check_time_value > 86400)) {
                    showErrorMsg(R.string.time_lapse_value_out_range);
                } else if (check_fps < 10 || check_fps > 30) {
                    showErrorMsg(R.string.time_lapse_fps_value_out_range);
                } else {
                    // Example: 3 is within 2..86400 but odd, so the even-number message is shown.
                    // An interval of 4 with 15 fps is sent.
                    if ((check_time_value % 2) != 0) {
                        showErrorMsg(R.string.only_limit_even_number);
                    } else {
                        setData();
                    }
                }
            }
        });
    }


    /**
     * With Save visible there are unsaved edits, so the user is asked first: Yes validates and
     * writes, No discards and closes. On Yes with invalid input, only the error message appears
     * and nothing is sent.
     */
    private void backEvent() {
        if (update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (DialogInterface.OnClickListener) (dialog, which) -> {
                            if (isInputException()) {
                                if (cd != null) {
                                    setData();
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create().show();
        } else {
            finish();
        }
    }

    /**
     * Returns true when both fields are filled and in range (interval 2..86400 and even, fps 10..30).
     * Otherwise it shows the matching error and returns false. The parsed values are kept in
     * timeTemp and fpsTemp.
     */
    private boolean isInputException() {
        String chk_time = timeInterval.getText().toString();
        String chk_fps = editFps.getText().toString();
        if (chk_time.matches("") || chk_fps.matches("")) {
            showErrorMsg(R.string.field_cannot_be_null);
            return false;
        } else if (chk_time.matches("-") || chk_fps.matches("-")) {
            showErrorMsg(R.string.field_cannot_be_null);
            return false;
        } else {
            timeTemp = parseOrMax(chk_time);
            int check_time_value = timeTemp;
            fpsTemp = parseOrMax(chk_fps);
            int check_fps = fpsTemp;
            if ((check_time_value < 2) || (check_time_value > 86400)) {
                showErrorMsg(R.string.time_lapse_value_out_range);
                return false;
            } else if (check_fps < 10 || check_fps > 30) {
                showErrorMsg(R.string.time_lapse_fps_value_out_range);
                return false;
            } else if ((check_time_value % 2) != 0) {
                showErrorMsg(R.string.only_limit_even_number);
                return false;
            }
            return true;
        }
    }

    /**
     * Text that does not fit in an int is treated as out of range.
     */
    private Integer parseOrMax(String v) {
        // Returns the parsed value, or Integer.MAX_VALUE when valueOf throws, a value that every
        // upper-bound check here rejects.
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private void showErrorMsg(int showMsgValue) {
        new MsgDialog(getActivity(), showMsgValue).Show();
    }

    /**
     * Receives TimeLapseTask progress and results for both the read and the write. Finishing on a
     * write success is what closes the screen after saving.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 77: /* settings updated */
                    dismissLoadingDialog();
                    finish();
                    break;

                case 66: /* request failed, reason in arg1 */
                    dismissLoadingDialog();
                    int failReason = msg.arg1;
                    showErrorMsgDialog(failReason);

                    break;

                case 44: /* loading started */
                    showLoadingDialog();
                    break;

                case 55: { /* settings loaded */
                    dismissLoadingDialog();
                    OtherSettingsTimeLapseData timeLapseData = null;
                    Bundle msgData = msg.getData();
                    timeLapseData = (OtherSettingsTimeLapseData) msgData.getSerializable("timeLapseData");
                    // A load reply without data is reported as reason 4, which showErrorMsgDialog
                    // maps to the update-failed text.
                    if (timeLapseData == null) {
                        showErrorMsgDialog(4);
                        return;
                    }
                    showSettings(timeLapseData);
                }
                break;
            }
        }
    };

    /**
     * Sends the form as a write (type 1). setSettings must run first because it fills intervalBytes.
     */
    private void setData() {
        OtherSettingsTimeLapseData timeLapseData = new OtherSettingsTimeLapseData();
        setSettings(timeLapseData);
        TimeLapseTask req = new TimeLapseTask();
        // Uses the fixed-IP pair read in onCreateView, the same one given to the load request.
        req.setFixedIpData(needAddFixedIp, fixedIp);
        req.setReqType(1);
        req.setWriteData(timeLapseData, intervalBytes);
        req.setHandler(msgHandler);
        req.execute(cd);
    }

    private void showErrorMsgDialog(int failReason) {
        // Reason 5 selects the load-failed text, while 4 and every other reason keep the
        // update-failed text. Pressing OK in the dialog closes the fragment.
        int errId = R.string.settings_updated_failed;
        if (failReason == 4) {
            errId = R.string.settings_updated_failed;
        } else if (failReason == 5) {
            errId = R.string.get_settings_failed;
        }
        Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
        new MsgDialog(getActivity(), R.string.error, errId, false, R.string
                .ok, (DialogInterface.OnClickListener) (dialog, which) -> finish()).Show();
    }
}
