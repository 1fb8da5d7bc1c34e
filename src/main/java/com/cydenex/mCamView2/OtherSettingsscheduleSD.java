/*
 * Reads, edits and saves a camera's SD card recording settings, and can format the card, by
 * exchanging single UDP packets with a service on the loopback address at port 6037. onCreate
 * starts GetOtherSettingsSDTask, whose reply is parsed into an OtherSettingsScheduleSdCardData
 * held in ossscd; showSettings then sets every view from it and wires the listeners. User edits
 * reveal update_bt, and saving runs SetOtherSettingsScheduleSDCardTask, which first copies the
 * view choices back through setSettings. Formatting runs SetOtherSdFormatTask after a
 * confirmation. All three tasks build their packet in the shared static ByteArrayList.list and
 * reuse the Admin_data credentials that the read task fills.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.primitives.Ints;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleSdCardData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * The activity works only when the launching intent carries a CameraData extra. The visibility of
 * update_bt doubles as the unsaved-changes flag that both the on-screen back button and
 * onBackPressed check.
 */
public class OtherSettingsscheduleSD extends Activity  {
    private static final String _TAG = "OtherSettingsSDCard";

    String admin_account;
    /**
     * Activity-level progress dialog, used only by showDialog and dimissDialog, which msgHandler
     * calls. Each AsyncTask below creates and shows its own separate dialog.
     */
    CustomProgressDialog dialog;
    /**
     * Settings currently on screen. After a successful read it is the same object as ossscd_set,
     * so setSettings and setSettings1 both end up editing that one object. showSettings finishes
     * the activity when it is null.
     */
    OtherSettingsScheduleSdCardData ossscd;
    Bundle bundle;
    CameraData cd;
    Button update_bt;
    Button format_sdcard;
    /**
     * Stays visible for the whole format operation, underneath the format task's own progress
     * dialog. It is created in onCreate only when CameraData is present.
     */
    CustomProgressDialog formatDialog;
    /**
     * Target of setSettings. A successful read replaces it with the freshly parsed object, which
     * ossscd then also points to.
     */
    OtherSettingsScheduleSdCardData ossscd_set = new OtherSettingsScheduleSdCardData();
    TextView sd_info_ui, status_ui, sd_record_ui, sd_recording_ui, recording_ui, space_full_ui, capacity_ui, used_ui;
    Bundle bundle_return;
    /**
     * Index 0 holds the account and index 1 the password, copied from CameraData by
     * GetOtherSettingsSDTask in its background step. The save and format tasks read these slots
     * without refilling them, so they rely on that read having run first.
     */
    String[] Admin_data = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * False until the first read has been shown. The checked-change listeners test it so that
     * setChecked calls made while showSettings fills the form do not count as user edits.
     */
    boolean is_init_finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //load camera bundle
        bundle = this.getIntent().getExtras();
        // Both the extras bundle and the CameraData inside it are required; if either is missing,
        // the activity logs the problem and finishes before any network work starts.
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            setContentView(R.layout.other_settings_schedule_sd_card);
            Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            // Get the ViewGroup for RelativeLayout.
            ViewGroup mRelativeLayout = (ViewGroup) findViewById(R.id.relayout);

            shareData.setFont(mRelativeLayout, AppUtils.getTypefaceByCustom(getAssets()));
            // Replaces the process-wide default uncaught exception handler unless
            // SplashScreen.disable_chash_handle is set.
            if (!SplashScreen.disable_chash_handle) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            }
            dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSD.this);
            // The read runs only with camera data. Its reply is what drives showSettings, so no
            // views are wired until it succeeds.
            if (cd != null) {
                int support_zwave = cd.support_zwave;
                GetOtherSettingsSDTask getSettings = new GetOtherSettingsSDTask();
                getSettings.execute(new String[]{cd.camId});
                formatDialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSD.this);
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the current widgets onto ossscd_set and points ossscd at it. sd_recording becomes 2 or
     * 1 when the toggle is on, and 1 or 0 when it is off. With support_zwave 1, on gives 2 and off
     * gives 1. Otherwise, on gives 1 when schedule_recording_rb is checked and 2 when it is not,
     * and off gives 0. So a non-zwave camera with the toggle on and recording_rb checked yields 2.
     * The save and format tasks both call this before building their packets.
     */
    public void setSettings() {
        ToggleButton sd_recording_TB = (ToggleButton) findViewById(R.id.recordingTB);
        RadioButton schedule_recording_rb = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        RadioButton stop_recording_rb = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        RadioButton alway_recording_rb = (RadioButton) findViewById(R.id.schedule_recording1);

        if (sd_recording_TB.isChecked()) {
            if (cd.support_zwave == 1) {
                ossscd_set.sd_recording = 2;
                ossscd = ossscd_set;
            } else {
                if (schedule_recording_rb.isChecked()) {
                    ossscd_set.sd_recording = 1;
                    ossscd = ossscd_set;
                } else {
                    ossscd_set.sd_recording = 2;
                    ossscd = ossscd_set;
                }
            }
        } else {
            if (cd.support_zwave == 1) {
                ossscd_set.sd_recording = 1;
                ossscd = ossscd_set;
            } else {
                ossscd_set.sd_recording = 0;
                ossscd = ossscd_set;
            }
        }
        // The full-card option is 1 only when stop_recording_rb is checked. showSettings applies
        // the reverse mapping, checking circular_record_rb for 0 and stop_recording_rb for 1.
        if (stop_recording_rb.isChecked()) {
            ossscd_set.sd_full_option = 1;
            ossscd = ossscd_set;
        } else {
            ossscd_set.sd_full_option = 0;
            ossscd = ossscd_set;
        }
    }

    /**
     * Applies the same mapping as setSettings, but writes into whatever object ossscd currently
     * refers to instead of ossscd_set. ossscd must therefore be non-null when this runs.
     */
    public void setSettings1() {
        ToggleButton sd_recording_TB = (ToggleButton) findViewById(R.id.recordingTB);
        RadioButton schedule_recording_rb = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        RadioButton stop_recording_rb = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        RadioButton alway_recording_rb = (RadioButton) findViewById(R.id.schedule_recording1);

        if (sd_recording_TB.isChecked()) {
            if (cd.support_zwave == 1) {
                ossscd.sd_recording = 2;
            } else {
                if (schedule_recording_rb.isChecked()) {
                    ossscd.sd_recording = 1;
                } else {
                    ossscd.sd_recording = 2;
                }
            }
        } else {
            if (cd.support_zwave == 1)
                ossscd.sd_recording = 1;
            else
                ossscd.sd_recording = 0;
        }
        if (stop_recording_rb.isChecked()) {
            ossscd.sd_full_option = 1;
        } else {
            ossscd.sd_full_option = 0;
        }
    }

    /**
     * Copies ossscd into the views and wires every listener and button. The scroll view is made
     * visible only at the end, after all values are set. A null ossscd finishes the activity
     * instead. This can run from the read task's onPostExecute or from msgHandler.
     */
    public void showSettings() {
        ScrollView ll = (ScrollView) findViewById(R.id.scrollView1);
        ToggleButton sd_recording_TB = (ToggleButton) findViewById(R.id.recordingTB);
        TextView status_tb = (TextView) findViewById(R.id.sd_status);
        status_tb.setSelected(true);
        TextView sd_recording_tb = (TextView) findViewById(R.id.sd_recording_tx);
        sd_recording_tb.setSelected(true);
        TextView sd_capacity_tb = (TextView) findViewById(R.id.sd_capacity);
        sd_capacity_tb.setSelected(true);
        TextView sd_used_tb = (TextView) findViewById(R.id.sd_used);
        sd_used_tb.setSelected(true);
        TextView sd_available_tb = (TextView) findViewById(R.id.sd_available);
        final RadioButton schedule_recording_rb = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        schedule_recording_rb.setSelected(true);
        final RadioButton recording_rb = (RadioButton) findViewById(R.id.sd_recording);
        recording_rb.setSelected(true);
        final RadioButton stop_recording_rb = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        stop_recording_rb.setSelected(true);
        RadioButton circular_record_rb = (RadioButton) findViewById(R.id.other_schedule_stop_record_radioButton);
        circular_record_rb.setSelected(true);
        final RelativeLayout control_setting_layout = (RelativeLayout) findViewById(R.id.control_setting_layout);
        final RadioButton schedule_recording1_rb = (RadioButton) findViewById(R.id.schedule_recording1);
        schedule_recording1_rb.setSelected(true);
        final RadioButton always_recording1_rb = (RadioButton) findViewById(R.id.always_recording1);
        always_recording1_rb.setSelected(true);
        format_sdcard = (Button) findViewById(R.id.format_sdcard);

        // Formatting needs a second confirmation. formatDialog is shown before the task starts and
        // stays up until a failure or back, or until the delayed finish after success.
        format_sdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertCustomDialog Alert_requite = new AlertCustomDialog(OtherSettingsscheduleSD.this);
                Alert_requite.setMessage(R.string.sdcard_format_req)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            formatDialog.show();
                            SetOtherSdFormatTask mSet = new SetOtherSdFormatTask();
                            mSet.execute(new String[]{cd.camId});
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                        })
                        .setCancelable(false).create().show();
            }
        });

        // Every radio change marks the form as edited by revealing update_bt. The setChecked calls
        // further down in this method also fire these listeners; in the read path is_init_finish
        // is still false while they run, so those calls do not count as edits.
        schedule_recording_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });
        recording_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });
        stop_recording_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });
        circular_record_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });
        schedule_recording1_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });
        always_recording1_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
            }
        });


        sd_record_ui = (TextView) findViewById(R.id.other_shcedule_sd_record);
        sd_record_ui.setSelected(true);
        recording_ui = (TextView) findViewById(R.id.sd_record);
        recording_ui.setSelected(true);
        space_full_ui = (TextView) findViewById(R.id.other_scheudle_when_space_full);
        space_full_ui.setSelected(true);
        sd_info_ui = (TextView) findViewById(R.id.other_schedule_sd_card_status);
        sd_info_ui.setSelected(true);
        status_ui = (TextView) findViewById(R.id.status_txt);
        status_ui.setSelected(true);
        sd_recording_ui = (TextView) findViewById(R.id.recording_txt);
        sd_recording_ui.setSelected(true);
        capacity_ui = (TextView) findViewById(R.id.capacity_txt);
        capacity_ui.setSelected(true);
        used_ui = (TextView) findViewById(R.id.used_txt);
        used_ui.setSelected(true);
        TextView sd_record_Tv = (TextView) findViewById(R.id.sd_record);
        Button back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        // update_bt being visible means there are unsaved edits, so the user is asked whether to
        // save them. Answering yes starts the save task, which finishes the activity on success;
        // answering no finishes right away and drops the edits.
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (update_bt.getVisibility() == View.VISIBLE) {
                    AlertCustomDialog Alert_requite = new AlertCustomDialog(OtherSettingsscheduleSD.this);
                    Alert_requite.setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                if (cd != null) {
                                    SetOtherSettingsScheduleSDCardTask setSettings = new SetOtherSettingsScheduleSDCardTask();
                                    setSettings.execute(new String[]{cd.camId});
                                } else
                                    Log.e(_TAG, "Error - CameraData is NULL");
                            })
                            .setNegativeButton(R.string.no, (dialog, which) -> finish())
                            .setCancelable(false).create().show();
                } else {
                    finish();
                }
            }
        });
        // Hidden again on every showSettings call. The radio listeners and the toggle's click
        // handler are the only things that show it.
        update_bt = (Button) findViewById(R.id.sd_card_update_button);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        // Saves directly without asking. The save task finishes the activity when the device
        // accepts the new settings.
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd != null) {
                    SetOtherSettingsScheduleSDCardTask setSettings = new SetOtherSettingsScheduleSDCardTask();
                    setSettings.execute(new String[]{cd.camId});
                } else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }
        });
        // An OnClickListener reacts only to user taps, not to the setChecked calls below, so
        // filling the form from ossscd never runs this code. Z-wave cameras never show the two
        // recording-mode radios.
        sd_recording_TB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                if (sd_recording_TB.isChecked()) {
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                        schedule_recording_rb.setVisibility(View.GONE);
                        recording_rb.setVisibility(View.GONE);
                    } else {
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                        // When the stored mode was off (0), turning the toggle on preselects
                        // schedule_recording_rb. That gives setSettings a defined choice of 1 if
                        // the user saves without picking a mode.
                        if (ossscd.sd_recording == 0)
                            schedule_recording_rb.setChecked(true);
                    }
                } else {
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                    }
                    schedule_recording_rb.setVisibility(View.GONE);
                    recording_rb.setVisibility(View.GONE);

                }
            }
        });

        if (ossscd != null) {
            // Inverse of the setSettings mapping. For z-wave cameras, 0 and 1 both leave the
            // toggle off and 2 turns it on; the control layout is hidden and the label is replaced
            // in every case. For other cameras, 0 is off, 1 is on with schedule_recording_rb
            // checked, and 2 is on with recording_rb checked. Values outside 0 to 2 leave the
            // widgets as the layout created them.
            switch (ossscd.sd_recording) {
                case 0:
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                        sd_record_Tv.setText(getResources().getString(R.string.schedule_alway_record));
                    }
                    sd_recording_TB.setChecked(false);
                    break;
                case 1:
                    if (1 == cd.support_zwave) {
                        sd_recording_TB.setChecked(false);
                        control_setting_layout.setVisibility(View.GONE);
                        sd_record_Tv.setText(getResources().getString(R.string.schedule_alway_record));
                    } else {
                        sd_recording_TB.setChecked(true);
                        schedule_recording_rb.setChecked(true);
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    sd_recording_TB.setChecked(true);
                    if (1 == cd.support_zwave) {
                        sd_record_Tv.setText(getResources().getString(R.string.schedule_alway_record));
                        control_setting_layout.setVisibility(View.GONE);
                    } else {
                        recording_rb.setChecked(true);
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            switch (ossscd.sd_full_option) {
                case 0:
                    circular_record_rb.setChecked(true);
                    break;
                case 1:
                    stop_recording_rb.setChecked(true);
                    break;
            }
            // Only statuses 1 and 2 can show the format button, and status 2 shows it only when
            // some space is reported as available. A status 2 with zero available space is shown
            // as removed.
            switch (ossscd.sd_status) {
                case 0:
                    status_tb.setText(R.string.schedule_sd_card_removed);
                    sd_recording_tb.setText(R.string.not_recording);
                    break;
                case 1:
                    status_tb.setText(R.string.schedule_sd_card_inserted);
                    sd_recording_tb.setText(R.string.not_recording);
                    format_sdcard.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (0 != ossscd.sd_size_avaialble) {
                        status_tb.setText(R.string.schedule_sd_card_inserted);
                        format_sdcard.setVisibility(View.VISIBLE);
                        // In status 2, any nonzero sd_recording is treated as active, which covers
                        // modes 1 and 2 and the z-wave value 1.
                        if (0 != ossscd.sd_recording)
                            sd_recording_tb.setText(R.string.schedule_disable_record);
                        else
                            sd_recording_tb.setText(R.string.schedule_sd_card_not_recording);
                    } else {
                        status_tb.setText(R.string.schedule_sd_card_removed);
                        sd_recording_tb.setText(R.string.not_recording);
                    }
                    break;
            }
            // Used space is derived as capacity minus available; capacity 30000 with 12000
            // available shows 18000MB. The third line concatenates "MB" before the String.valueOf
            // call, which gives the same text.
            sd_used_tb.setText(String.valueOf(ossscd.sd_capacity - ossscd.sd_size_avaialble) + "MB");
            sd_capacity_tb.setText(String.valueOf(ossscd.sd_capacity) + "MB");
            sd_available_tb.setText(String.valueOf(ossscd.sd_size_avaialble + "MB"));
            // This check runs after the status switch, so a camera whose function bits lack format
            // support hides the button even when the card status made it visible.
            if (!CameraUtils.isSupportSDCardFormat(cd.function_bits)) {
                format_sdcard.setVisibility(View.GONE);
            }
            ll.setVisibility(View.VISIBLE);

        } else {
            Log.e(_TAG, "Error - osd is NULL");
            finish();
        }
    }

    /**
     * Mirrors the on-screen back button. update_bt is null until showSettings has run, which is
     * why it is null-checked here; with no pending edits, back closes the activity.
     */
    @Override
    public void onBackPressed() {
        if ((update_bt != null) && (update_bt.getVisibility() == View.VISIBLE)) {

            AlertCustomDialog Alert_requite = new AlertCustomDialog(OtherSettingsscheduleSD.this);
            Alert_requite.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        if (cd != null) {
                            SetOtherSettingsScheduleSDCardTask setSettings = new SetOtherSettingsScheduleSDCardTask();
                            setSettings.execute(new String[]{cd.camId});

                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())
                    .setCancelable(false)
                    .create().show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Sends the read request and parses the reply. onPostExecute either shows an error dialog that
     * finishes the activity on OK, or stores the parsed data and calls showSettings.
     */
    private class GetOtherSettingsSDTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;

        // set when the user backs out of the progress dialog
        boolean cancelled;

        private GetOtherSettingsSDTask() {
            dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSD.this);
            cancelled = false;
        }

        @Override
        protected void onPreExecute() {
            // Pressing back on the progress dialog cancels the screen rather than only the dialog.
            // It sets cancelled so that onPostExecute ignores the late reply, then finishes the
            // activity. Only the first back press is handled, because repeat events are skipped.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // The credentials are filled here, on the worker thread, and the later save and format
            // requests reuse them from Admin_data.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String id = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // A receive that gets no reply within 10 seconds throws SocketTimeoutException.
                // That is an InterruptedIOException, so it lands in the timeout catch below and
                // the method returns null.
                sock.setSoTimeout(10000);
                // ByteArrayList.list is a static field. It is replaced with a fresh list here so
                // that each packet is built from empty; the save and format tasks do the same.
                ByteArrayList.list = new ArrayList<Byte>();
                // Header layout: the two bytes that parseReply checks as the magic id, then a
                // two-byte length patched after the body is built, then the format version at
                // index 4 and the message type at index 5.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // message length will be filled in later
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);
                // Request type 116; parseReply in this task accepts only replies whose type byte
                // is 117.
                ByteArrayList.list.add((byte) 116);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                // Coded entries follow: the camera id, the two credential slots, and codes 149 to
                // 153, each sent with value 0 in this read request.
                ByteArrayList.add(2, id);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.add(149, 0);
                ByteArrayList.add(150, 0);
                ByteArrayList.add(151, 0);
                ByteArrayList.add(152, 0);
                ByteArrayList.add(153, 0);
                // 0xFE closes the packet and is counted in sendLen.
                ByteArrayList.list.add((byte) 0xFE);
                int sendLen = ByteArrayList.list.size();
                // The length excludes the first four bytes and is written only into index 3,
                // leaving index 2 at zero. A 64-byte packet stores 60.
                ByteArrayList.list.set(3, (byte) (sendLen - 4));
                byte[] sendData = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + sendLen);
                InetAddress serverAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendLen, serverAddress, 6037);
                // Receive buffer of 1514 bytes. The whole buffer is copied and returned regardless
                // of how many bytes arrived, so parseReply must rely on the length field in the
                // header rather than on the array length.
                byte recvBuf[] = new byte[1514];
                DatagramPacket rcvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                try {
                    sock.send(sendPacket);
                    sock.receive(rcvPacket);
                    byte message[] = new byte[recvBuf.length];
                    System.arraycopy(recvBuf, 0, message, 0, message.length);
                    sock.close();
                    return message;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    if (sock != null) {
                        sock.close();
                        sock = null;
                    }
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            // After a back-key cancel the activity is already finishing, so the reply is dropped
            // without touching any views.
            if (cancelled) {
                return;
            }
            // The result is acted on only while this task's dialog is still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
                if (reply == null) {//Fail
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> finish());
                    msg_dialog.Show();
                    return;
                }
                // parseReply returns 0 on success, -1 to -3 for header errors, or the device's
                // failed reason. Reasons 4 and 5 get their own messages, and every other nonzero
                // value, including the negative header codes, keeps the generic read-failure text.
                int failedReason = parseReply(reply);
                if (failedReason != 0) {
                    int errId = R.string.getsettings_get_Other_settings_failed;
                    switch (failedReason) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            errId, false, R.string.ok, (dialog, which) -> finish());
                    msg_dialog.Show();
                }
                // A new data object is parsed so that ossscd and ossscd_set share it.
                // is_init_finish becomes true only after showSettings, so the setChecked calls
                // made while filling the form do not reveal update_bt.
                ossscd_set = new OtherSettingsScheduleSdCardData();
                ossscd_set.Parse(reply);
                ossscd = ossscd_set;
                showSettings();
                is_init_finish = true;
            }
        }

        /**
         * Validates the reply header and scans its entries. It returns -1 for wrong magic bytes,
         * -2 for a version other than 1, and -3 for a type other than 117. Otherwise it returns 0
         * when the response code is 0, or the failed-reason value when it is not.
         */
        int parseReply(byte[] reply) {
            int modelID = 0;
            int offset;
            // Both default to 1, so a reply without a code-9 entry counts as failed, and reports
            // reason 1 unless a code-10 entry supplies another value.
            byte responseCode = 1;
            byte failedReason = 1;
            if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0],
                        reply[1]));
                return -1;
            }
            byte msgFormatVersion = reply[4];

            if (1 != msgFormatVersion) {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFormatVersion));
                return -2;
            }

            byte msgType = reply[5];
            if (117 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)",
                        msgType, 117));
                return -3;
            }

            // length field in header bytes 2-3, then type-length-value entries from offset 6
            int pkt_len = (reply[2] << 8) + (reply[3] & 0xff);
            // With reply[2] 0x00 and reply[3] 0x1E, pkt_len is 30 and entries are read while the
            // offset is below 30. Each entry is a code byte, a length byte, and then the value;
            // only the first value byte is read.
            offset = 6;
            while (offset < pkt_len) {
                int len;
                byte msgCode = reply[offset];
                switch (msgCode) {
                    case 9:
                        responseCode = reply[offset + 2];
                        break;
                    case 10:
                        failedReason = reply[offset + 2];
                        break;
                    case 40:
                        modelID = reply[offset + 2];
                        break;
                }
                // The step is the unsigned length plus 2 for the code and length bytes. An entry
                // at offset 6 whose length byte is 1 moves the scan to offset 9. A length of 0xFF
                // counts as 255, not -1.
                len = Utility.toUnsigned(reply[offset + 1]) + 2;
                offset += len;
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            }
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        }
    }

    /**
     * Sends the edited settings. On success it finishes the activity; on a failure it shows an
     * error dialog whose OK also finishes.
     */
    private class SetOtherSettingsScheduleSDCardTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;
        boolean cancelled = false;

        private SetOtherSettingsScheduleSDCardTask() {
            dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSD.this);
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        // Back here also abandons the save: it marks the task cancelled, dismisses
                        // the dialog and finishes the activity, so onPostExecute will ignore any
                        // reply.
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Copies the current toggle and radio choices into ossscd before the packet is built.
            // The entries below read sd_recording and sd_full_option from it.
            setSettings();
            String id = params[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // The save allows 20 seconds for the reply, twice the read timeout.
                sock.setSoTimeout(20000);
                Log.i("Tomas", "ossscd,record:" + ossscd.sd_recording + ",fullop:" + ossscd.sd_full_option
                        + ",record:" + ossscd.sd_recording);
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // message length will be filled in later
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);
                // Request type 118; the reply must carry type 119 to pass parseReply.
                ByteArrayList.list.add((byte) 118);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.add(2, id);
                // These credentials are whatever the earlier read stored in Admin_data.
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                // Code 149 carries the recording mode (0, 1 or 2 from setSettings) and code 150
                // the full-card option (0 or 1).
                ByteArrayList.add(149, ossscd.sd_recording);
                ByteArrayList.add(150, ossscd.sd_full_option);
                ByteArrayList.add(149, ossscd.sd_recording);
                ByteArrayList.list.add((byte) 0xFE);
                int sendLen = ByteArrayList.list.size();
                // Same single-byte length rule as the read request: the total size minus the four
                // leading bytes, written into index 3.
                ByteArrayList.list.set(3, (byte) (sendLen - 4));
                byte[] sendData = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + sendLen);
                InetAddress serverAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendLen, serverAddress, 6037);
                byte recvBuf[] = new byte[1514];
                DatagramPacket rcvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                try {
                    sock.send(sendPacket);
                    sock.receive(rcvPacket);
                    byte message[] = new byte[recvBuf.length];
                    System.arraycopy(recvBuf, 0, message, 0, message.length);
                    sock.close();
                    return message;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    if (sock != null) {
                        sock.close();
                        sock = null;
                    }
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            if (cancelled) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                // A null reply means a socket error or a timeout, and is reported as
                // settings_updated_failed.
                if (reply == null) {//Fail
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish());
                    msg_dialog.Show();
                    return;
                }
                int failedReason = parseReply(reply);
                if (failedReason != 0) {
                    // Default and reason 4 both show settings_updated_failed; only reason 5
                    // switches to the read-failure text.
                    int errId = R.string.settings_updated_failed;
                    switch (failedReason) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            errId, false, R.string.ok, (dialog, which) -> finish());
                    msg_dialog.Show();
                } else {
                    // Success closes the screen directly, with no confirmation message.
                    finish();
                }

            }
        }

        /**
         * Same header and entry scan as the read task's parser, except that it expects type 119.
         * Code 1 is skipped silently, and any code other than 1, 9, 10 or 40 is logged as unknown
         * while the scan keeps stepping by its length byte.
         */
        int parseReply(byte[] reply) {
            int modelID = 0;
            int offset;
            byte responseCode = 1;
            byte failedReason = 1;
            if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0],
                        reply[1]));
                return -1;
            }
            byte msgFormatVersion = reply[4];

            if (1 != msgFormatVersion) {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFormatVersion));
                return -2;
            }

            byte msgType = reply[5];
            if (119 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SDCARD_ALL_INFO_REP(%d)",
                        msgType, 119));
                return -3;
            }

            // length field in header bytes 2-3, then type-length-value entries from offset 6
            int pkt_len = (reply[2] << 8) + (reply[3] & 0xff);
            offset = 6;
            while (offset < pkt_len) {
                int len;
                byte msgCode = reply[offset];
                switch (msgCode) {
                    case 1:
                        break;
                    case 9:
                        responseCode = reply[offset + 2];
                        break;
                    case 10:
                        failedReason = reply[offset + 2];
                        break;
                    case 40:
                        modelID = reply[offset + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", msgCode));
                        break;
                }
                len = Utility.toUnsigned(reply[offset + 1]) + 2;
                offset += len;
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            }
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        }
    }

    /**
     * Shows the activity-level dialog only if it exists and is not already showing. Exceptions
     * that can occur when the activity's window is gone, such as BadTokenException, are logged
     * instead of being thrown.
     */
    private void showDialog() {
        try {
            if (dialog != null && (!dialog.isShowing())) {
                dialog.show();
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
    }

    /**
     * Dismisses the activity-level dialog only while it is showing, with the same logged exception
     * cases as showDialog.
     */
    private void dimissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
    }

    /**
     * Turns a failure code into a message: 4 gives settings_updated_failed, 5 gives
     * get_settings_failed, and any other value gives the generic read-failure text. Closing the
     * dialog finishes the activity. msgHandler calls it with msg.arg1, or with 5 when the bundle
     * holds no data.
     */
    private void getSDInfoError(int arg) {
        int errId;
        switch (arg) {
            case 4:
                errId = R.string.settings_updated_failed;
                break;
            case 5:
                errId = R.string.get_settings_failed;
                break;
            default:
                errId = R.string.getsettings_get_Other_settings_failed;
        }
        Log.e(_TAG, "Faield reason = " + arg + ". errId = " + errId);

        MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                errId, false, R.string.ok, (dialog, which) -> {
        finish();
        });
        msg_dialog.Show();
    }

    /**
     * Offers only a yes button and cannot be cancelled, so yes is the only way to close it. Like
     * the format button flow, it shows formatDialog before starting the task.
     */
    public void showRemindDialog() {
        AlertCustomDialog Alert_requite = new AlertCustomDialog(OtherSettingsscheduleSD.this);
        Alert_requite.setMessage(R.string.format_sd_remind)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    formatDialog.show();
                    SetOtherSdFormatTask mSet = new SetOtherSdFormatTask();
                    mSet.execute(new String[]{cd.camId});
                })
                .setCancelable(false).create().show();
    }


    /**
     * Dispatches on msg.what: 10 shows the activity dialog, 40 dismisses it, 30 dismisses it and
     * reports the error in arg1, and 20 dismisses it and shows the settings carried in the message
     * bundle.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    showDialog();
                    break;
                case 40:
                    dimissDialog();
                    break;

                case 30:
                    dimissDialog();
                    getSDInfoError(msg.arg1);
                    break;

                case 20:
                    dimissDialog();
                    Bundle mData = msg.getData();
                    // The settings must arrive under the key "ScheduleSD". A missing value is
                    // reported as failure 5. In this path is_init_finish is set before
                    // showSettings runs.
                    OtherSettingsScheduleSdCardData scheduleSD = (OtherSettingsScheduleSdCardData) mData.getSerializable("ScheduleSD");
                    if (scheduleSD == null) {
                        getSDInfoError(5);
                        return;
                    } else {
                        ossscd = scheduleSD;
                        is_init_finish = true;
                        showSettings();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the format command and waits for a reply. A failure dismisses formatDialog and shows
     * an error; success leaves formatDialog up for five more seconds and then finishes the
     * activity.
     */
    private class SetOtherSdFormatTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog;
        boolean cancelled = false;
        /**
         * Raw list of Integer and Byte values built by addMsg and turned into an int array for
         * entry 249. It is created per task, so each format request starts empty.
         */
        ArrayList send_cmd_data_array;

        private SetOtherSdFormatTask() {
            dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSD.this);
            send_cmd_data_array = new ArrayList();
        }

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        // This task's back handler also closes formatDialog, since that dialog
                        // would otherwise stay on screen while the activity finishes.
                        formatDialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Refreshes ossscd from the views in the same way as the save task does.
            setSettings();
            String id = params[0];
            int[] timezone_info = {1, 0, 0, 0, 0};
            int[] GSC_VAR_KEY_EVENT_DATA = {0, 0};
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // message length will be filled in later
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                // This packet puts 0x02 at index 4, yet its reply is still required to carry
                // version 1 there; the rest of the header and body are written through add2 rather
                // than add.
                ByteArrayList.list.add((byte) 0x02);
                ByteArrayList.add2(0xFD);
                ByteArrayList.add2(1, GSC_VAR_KEY_EVENT_DATA, 1);
                ByteArrayList.add2(2, id);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, timezone_info, 5);
                // Appends the nested message for code 116 to send_cmd_data_array. Ints.toArray
                // then converts that list to ints for entry 249, and the count passed with it is
                // the array length.
                addMsg(116, new byte[]{0x00}, false);
                int[] data_list = Ints.toArray(send_cmd_data_array);
                ByteArrayList.add2(249, data_list, data_list.length);
                ByteArrayList.list.add((byte) 0xFE);

                int sendLen = ByteArrayList.list.size();
                // This packet writes the length as two bytes, high then low. A 304-byte packet
                // gives 300, stored as 0x01 and 0x2C.
                int pktlen = sendLen - 4;
                ByteArrayList.list.set(2, (byte) (pktlen >> 8));
                ByteArrayList.list.set(3, (byte) (pktlen & 0x00FF));

                byte[] sendData = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + sendLen);
                InetAddress serverAddress = InetAddress.getByName("127.0.0.1");
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendLen, serverAddress, 6037);
                byte recvBuf[] = new byte[1514];
                DatagramPacket rcvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                try {
                    sock.send(sendPacket);
                    sock.receive(rcvPacket);
                    byte message[] = new byte[recvBuf.length];
                    System.arraycopy(recvBuf, 0, message, 0, message.length);
                    sock.close();
                    return message;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                } finally {
                    if (sock != null) {
                        sock.close();
                        sock = null;
                    }
                }
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] reply) {
            if (cancelled) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                // A socket error or timeout closes formatDialog along with this task's dialog
                // before the error is shown.
                if (reply == null) {//Fail
                    formatDialog.dismiss();
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish());
                    msg_dialog.Show();
                    return;
                }
                int failedReason = parseReply(reply);
                if (failedReason != 0) {
                    int errId = R.string.settings_updated_failed;
                    switch (failedReason) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                    }
                    Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                    MsgDialog msg_dialog = new MsgDialog(OtherSettingsscheduleSD.this, R.string.error,
                            errId, false, R.string.ok, (dialog, which) -> finish());
                    // formatDialog is closed before the error dialog appears, and OK on that
                    // dialog finishes the activity.
                    formatDialog.dismiss();
                    msg_dialog.Show();
                } else {
                    // The delay runs on a Handler created in onPostExecute, so it runs on the main
                    // thread. formatDialog stays up for those 5000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            formatDialog.dismiss();
                            finish();
                        }
                    }, 5000);
                }

            }
        }

        /**
         * Same entry scan as the save parser, but there is no message type check here: any reply
         * with the right magic bytes and version 1 is scanned for the response code.
         */
        int parseReply(byte[] reply) {
            int modelID = 0;
            int offset;
            byte responseCode = 1;
            byte failedReason = 1;
            if (reply[0] != (byte) 0xAB || reply[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", reply[0],
                        reply[1]));
                return -1;
            }
            byte msgFormatVersion = reply[4];

            if (1 != msgFormatVersion) {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFormatVersion));
                return -2;
            }
            // length field in header bytes 2-3, then type-length-value entries from offset 6
            int pkt_len = (reply[2] << 8) + (reply[3] & 0xff);
            offset = 6;
            while (offset < pkt_len) {
                int len;
                byte msgCode = reply[offset];
                switch (msgCode) {
                    case 1:
                        break;
                    case 9:
                        responseCode = reply[offset + 2];
                        break;
                    case 10:
                        failedReason = reply[offset + 2];
                        break;
                    case 40:
                        modelID = reply[offset + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", msgCode));
                        break;
                }
                len = Utility.toUnsigned(reply[offset + 1]) + 2;
                offset += len;
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            }
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
            return 0;
        }

        /**
         * Appends a zero, msgCode, a zero, then a length followed by the data. An empty array adds
         * length 1 and a single 0. With have_end, the length counts one extra trailing 0. The call
         * made here, addMsg(116, {0x00}, false), adds 0, 116, 0, 1, 0. With have_end true, data
         * {5, 6} would add 0, code, 0, 3, 5, 6, 0.
         */
        public void addMsg(int msgCode, byte[] data, boolean have_end) {

            send_cmd_data_array.add(0x00);
            send_cmd_data_array.add(msgCode);
            send_cmd_data_array.add(0x00);

            if (data.length == 0) {
                send_cmd_data_array.add(0x01);
                send_cmd_data_array.add(0x00);
            } else if (have_end) {
                send_cmd_data_array.add(data.length + 1);
                for (int i = 0; i < data.length; i++)
                    send_cmd_data_array.add(data[i]);
                send_cmd_data_array.add(0x00);
            } else {
                send_cmd_data_array.add(data.length);
                for (int i = 0; i < data.length; i++)
                    send_cmd_data_array.add(data[i]);
            }


        }
    }

}
