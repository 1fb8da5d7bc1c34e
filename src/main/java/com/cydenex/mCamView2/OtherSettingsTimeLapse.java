/*
 * An Android screen that reads a camera's time-lapse settings, lets the user edit the interval,
 * frame rate and recording toggle, and writes them back. onCreate starts a TimeLapseTask with
 * request type 0 for the CameraData passed in the intent. The task reports through msgHandler,
 * whose codes show or dismiss the progress dialog, show errors, fill the form through
 * showSettings, or close the screen. Editing anything reveals the update button. Saving, from that
 * button or from the cancel prompt, validates the text, then setData starts a request type 1 task
 * carrying the new values.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraTask.TimeLapseTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsTimeLapseData;
import com.cydenex.utility.ZwaveShareData;

public class OtherSettingsTimeLapse extends Activity {

	String _TAG = "Time-Lapse";
	Button update_bt;
	View view;
	CameraData cd;
	CustomProgressDialog custom_dialog;
	Bundle bundle, bundle_return;
	Object getHandlerData;
	ToggleButton startRecording;
	EditText timeInterval, editFps;
	Integer timeTemp;
	Integer fpsTemp;
	ZwaveShareData shareData = ZwaveShareData.instance();
	byte[] intervalBytes;
	String Admin_data[] = new String[2];
	int req_type[];
	int req_set_type[] = { 1, 0, 0, 0, 0 };
	int req_get_type[] = { 0, 0, 0, 0, 0 };
	int channel_number[] = { 0, 0 };
	/**
	 * Created on the main thread during construction, so replies posted by TimeLapseTask run on
	 * the UI thread and may touch views directly.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 44: // task is running
				showDialog();
				break;
			case 66: // task failed, arg1 holds the reason
				dimissDialog();
				showErrorMsgDialog(msg.arg1);
				break;
			case 55: // settings received
				dimissDialog();
				Bundle tmpData = msg.getData();
				// A reply without a "timeLapseData" entry yields null and is reported as reason 4,
				// which showErrorMsgDialog maps to the generic update-failed text.
				OtherSettingsTimeLapseData data = (OtherSettingsTimeLapseData) tmpData.getSerializable("timeLapseData");
				if (data == null) {
					showErrorMsgDialog(4);
				} else {
					showSettings(data);
				}
				break;
			case 77: // task done, leave the screen
				dimissDialog();
				finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.time_lapse_setting);
		bundle = this.getIntent().getExtras();
		cd = (CameraData) bundle.getSerializable("CameraData");
		final Typeface font = Typeface
				.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
		ViewGroup layout = (ViewGroup) findViewById(R.id.relayout);
		shareData.setFont(layout, AppUtils.getTypefaceByCustom(getAssets()));
		custom_dialog = CustomProgressDialog.createDialog(OtherSettingsTimeLapse.this);
		update_bt = (Button) findViewById(R.id.update_mobileSettings);
		// The button stays hidden until the user edits something, and cancel uses its visibility
		// as the sign that there are unsaved changes.
		update_bt.setVisibility(View.INVISIBLE);
		// Without CameraData no read request starts, so showSettings never runs and the edit
		// fields and buttons get no listeners.
		if (cd != null) {
			TimeLapseTask timelapsetask = new TimeLapseTask();
			timelapsetask.setReqType(0);
			timelapsetask.setHandler(msgHandler);
			timelapsetask.execute(cd);
		}
	}

	/**
	 * Integer.valueOf throws on blank or non-numeric text, so callers validate the fields first.
	 * This method also fills intervalBytes, which setData sends along with the data object.
	 */
	private void setSettings(OtherSettingsTimeLapseData data) {
		if (startRecording.isChecked()) {
			data.recordingStatus = 1;
		} else {
			data.recordingStatus = 0;
		}
		data.intervalTime = Integer.valueOf(timeInterval.getText().toString());
		intervalBytes = CameraUtils.intToByteArray(data.intervalTime);
		data.fps=Integer.valueOf(editFps.getText().toString());
	}

    /**
     * Runs when the read reply (code 55) arrives; it binds the views here rather than in onCreate,
     * so the other methods that read these fields depend on it having run.
     */
    public void showSettings(OtherSettingsTimeLapseData data){
        timeInterval = (EditText)findViewById(R.id.time_lapse_sec_edit);
        editFps = (EditText)findViewById(R.id.time_lapse_fps_edit);
        // The fields are filled before the watchers below are attached, so loading the camera's
        // values does not reveal the update button.
        timeInterval.setText(Integer.toString(data.intervalTime));
        editFps.setText(Integer.toString(data.fps));
        startRecording = (ToggleButton)findViewById(R.id.enabletimelapse_togglebutton);
        // Any positive status counts as recording on; zero or negative counts as off.
        if(data.recordingStatus>0){
            startRecording.setChecked(true);
        }else{
            startRecording.setChecked(false);
        }
        timeInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                update_bt.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        editFps.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                update_bt.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        startRecording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                   @Override
                                                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                       update_bt.setVisibility(View.VISIBLE);
                                                   }
                                               }
        );
        Button btn_cancel = (Button) findViewById(R.id.cancel_mobileSettings);
        btn_cancel.setSelected(true);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button is visible only after an edit or toggle, so an untouched form closes
                // without asking.
                if (update_bt.getVisibility() == View.VISIBLE) {
                    new AlertCustomDialog(OtherSettingsTimeLapse.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes,
                                    (dialog, which) -> {
                                        // True means both fields are valid. Like the update
                                        // button, this path also requires an even interval.
                                        if(isInputException()){
                                            // Here timeTemp already holds the parsed interval from
                                            // isInputException; for example 7 is refused with the
                                            // even-number message and 8 goes on to save.
                                            if (timeTemp % 2 != 0) {
                                                showErrorMsg(R.string.only_limit_even_number);
                                            } else if (cd != null) {
                                                setData();
                                            } else {
                                                Log.e(_TAG, "Error - CameraData is NULL");
                                            }
                                        }
                                    })
                            .setNegativeButton(R.string.no,
                                    (dialog, which) -> {
                                        // Choosing no discards the edits and leaves the screen.
                                        finish();
                                    }).setCancelable(false).create().show();
                } else {
                    finish();
                }
            }
        });

        update_bt.setSelected(true);
        update_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // These refer to the interval and fps fields, the same views as timeInterval and
                // editFps.
                EditText mAdmin_id_et = (EditText) findViewById(R.id.time_lapse_sec_edit);
                EditText mAdmin_password_et = (EditText) findViewById(R.id.time_lapse_fps_edit);
                String s = "", p = "";
                s = mAdmin_id_et.getText().toString();
                p = mAdmin_password_et.getText().toString();
                // matches("") is true only for empty text and matches("-") only for a lone minus
                // sign. Other bad text such as "abc" falls through to parseOrMax, which returns
                // Integer.MAX_VALUE and fails the range check.
                if (s.matches("") || p.matches("")) {
                    showErrorMsg(R.string.field_cannot_be_null);
                    return;
                } else if (s.matches("-") || p.matches("-")) {
                    showErrorMsg(R.string.field_cannot_be_null);
                    return;
                } else {
                    timeTemp = parseOrMax(s);
                    fpsTemp = parseOrMax(p);
                    // The interval is checked before the fps, so when both are out of range only
                    // the interval message appears. For example, interval 3 with fps 20 passes
                    // both ranges but is refused as odd, while interval 4 with fps 20 is saved.
                    if (timeTemp >= 2 && timeTemp <= 86400) {
                        if (fpsTemp >= 10 && fpsTemp <= 30) {
                            if (timeTemp % 2 == 0) {
                                setData();
                            } else {
                                showErrorMsg(R.string.only_limit_even_number);
                            }
                        } else {
                            showErrorMsg(R.string.time_lapse_fps_value_out_range);
                            return;
                        }
                    } else {
                        showErrorMsg(R.string.time_lapse_value_out_range);
                        return;
                    }
                }
            }
        });
    }
	/**
	 * Returns true only when both fields parse into their ranges, interval 2 to 86400 and fps 10
	 * to 30. It shows the matching error otherwise and leaves the parsed values in timeTemp and
	 * fpsTemp. Unlike the update button it does not check that the interval is even.
	 */
	private boolean isInputException(){
		String s = "", p = "";
		s = timeInterval.getText().toString();
		p = editFps.getText().toString();
		if (s.matches("") || p.matches("") || s.matches("-") || p.matches("-")) {
			showErrorMsg(R.string.field_cannot_be_null);
			return false;
		} else {
			timeTemp = parseOrMax(s);
			fpsTemp = parseOrMax(p);
			if (timeTemp >= 2 && timeTemp <= 86400) {
				if (fpsTemp >= 10 && fpsTemp <= 30) {
					return true;
				} else {
					showErrorMsg(R.string.time_lapse_fps_value_out_range);
					return false;
				}
			} else {
				showErrorMsg(R.string.time_lapse_value_out_range);
				return false;
			}
		}
	}
	/**
	 * Text that does not fit in an int is treated as out of range.
	 */
	private Integer parseOrMax(String v) {
		try {
			return Integer.valueOf(v);
		} catch (NumberFormatException e) {
			// Integer.MAX_VALUE is above both upper limits, so text like "1a" or "9999999999"
			// fails the range checks instead of throwing.
			return Integer.MAX_VALUE;
		}
	}
	private void showErrorMsg(int resid){
        new MsgDialog(this, resid)
                .Show();
	}

	/**
	 * Builds a fresh data object from the current form. setSettings must run before setWriteData
	 * because it is what fills intervalBytes. The task's replies then show the progress dialog
	 * (44), report failure (66) or close the screen (77).
	 */
	private void setData(){
		OtherSettingsTimeLapseData data = new OtherSettingsTimeLapseData();
		setSettings(data);
		TimeLapseTask timelapsetask = new TimeLapseTask();
		timelapsetask.setReqType(1);
		timelapsetask.setWriteData(data, intervalBytes);
		timelapsetask.setHandler(msgHandler);
		timelapsetask.execute(cd);
	}
	/**
	 * Showing a dialog for an activity whose window is gone can throw, for example
	 * BadTokenException; such failures are logged so a late task reply does not crash the app.
	 */
	private void showDialog() {
		try {
			if (custom_dialog != null && !custom_dialog.isShowing())
				custom_dialog.show();
		} catch (NullPointerException e) {
			Log.i(_TAG, e.toString());
		} catch (IllegalArgumentException e) {
			Log.i(_TAG, e.toString());
		} catch (WindowManager.BadTokenException e) {
			Log.i(_TAG, e.toString());
		}
	}

	/**
	 * Guards the dismiss the same way, since a reply can arrive after the activity's window is no
	 * longer valid.
	 */
	private void dimissDialog() {
		try {
			if (custom_dialog != null && custom_dialog.isShowing())
				custom_dialog.dismiss();
		} catch (NullPointerException e) {
			Log.i(_TAG, e.toString());
		} catch (IllegalArgumentException e) {
			Log.i(_TAG, e.toString());
		} catch (WindowManager.BadTokenException e) {
			Log.i(_TAG, e.toString());
		}
	}
	/**
	 * Only reason 5 has its own text, get_settings_failed; every other code, including the 4 used
	 * for a missing payload, falls back to settings_updated_failed.
	 */
	private void showErrorMsgDialog(int reason) {
		int errId = R.string.settings_updated_failed;
		switch (reason) {
		case 5:
			errId = R.string.get_settings_failed;
			break;
		}
		Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
		// Confirming the error closes the screen, so a failed read or write does not leave a form
		// that cannot be trusted to match the camera.
		new MsgDialog(this, R.string.error, errId, false, R.string.ok, (dialog, which) -> {
			finish();
		}
		).Show();
	}
}
