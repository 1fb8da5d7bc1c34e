/*
 * Loads a camera's e-mail alarm settings from a service on the local host over UDP, shows them in
 * an editable form, checks the user's edits and writes them back. onCreate starts
 * GetOtherSettingsSupportinfoTask when no SupportModelData came in the extras. That task parses
 * the feature flags and then starts GetOtherSettingsScheduleEmailAlarmTask, whose reply is parsed
 * into ossea and drawn by showSettings. Saving, from the update button or a back press, runs
 * setSettings to copy the form into the email, smtp and new* fields; one of two write tasks then
 * sends them and closes the screen on success. The read task also fills Admin_data, which both
 * write tasks put into their requests, so no write can be built before a read has finished.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.common.primitives.Ints;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleEmailAlarmData;
import com.cydenex.utility.SupportModelData;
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
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class OtherSettingsscheduleEmailAlarm extends Activity {
    private static final String _TAG = "OS-ScheduleEmail";

    /**
     * Camera record taken from the "CameraData" extra. Its camId addresses every request,
     * save_account and save_password supply the credentials, and function_bits and support_zwave
     * decide which parts of the form appear. onCreate finishes the activity when it is missing.
     */
    private CameraData cd = null;
    /**
     * Feature flags for the camera model. When the launching intent carries none,
     * GetOtherSettingsSupportinfoTask builds them from the camera's reply before the settings are
     * read. showSettings uses support_PIR and support_DI to show or hide the PIR and DI check
     * boxes.
     */
    private SupportModelData smd = null;
    private Bundle bundle;
    private Bundle bundle_return;

    /**
     * Written by the trigger listeners in showSettings: 0 after a click leaves the schedule button
     * checked, and 1 after any other trigger is checked or the schedule click leaves it unchecked.
     */
    int checked;
    /**
     * Recipient addresses copied from the three edit fields by setSettings. The full write task
     * sends them under three separate keys. An empty string is accepted and goes out as a value
     * holding only its terminating zero.
     */
    String[] email = new String[3];
    /**
     * SMTP server, user name and password, in that order. showSettings seeds them from the
     * camera's reply, onActivityResult replaces them with what the SMTP screen returns, and
     * setSettings turns any null into an empty string before the write task encodes them as ASCII.
     */
    String[] smtp = new String[3];

    /**
     * SMTP port and user-authentication flag. They are taken from the camera reply in showSettings
     * and overwritten by the SMTP screen's result; a result that lacks either extra stores -1.
     */
    int smtp_port_return;
    int smtp_use_user;
    /**
     * Trigger bitmask sent to the camera. setSettings adds the bits of the checked triggers to it,
     * and switching the email trigger toggle off resets it to 0. On cameras with support_zwave set
     * to 1, the full write task replaces it with 4.
     */
    int newTriggerType = 0;
    /**
     * Send-email flag, 1 or 0, kept equal to the send toggle by that toggle's checked-change
     * listener. A save uses the full write task when it is 1 or the camera has support_zwave set,
     * and the short write task otherwise.
     */
    int newemailAlarm = 0;
    int newmotionTriggerType = 0;
    /**
     * Motion sensitivity to send, 1 to 10, set by the motion spinner as its position plus one. It
     * stays 0 until that spinner reports a selection.
     */
    int newmontionsen;
    /**
     * Stored motion sensitivity minus one, used as the motion spinner's starting position; a
     * stored value of 5 selects position 4.
     */
    int montionSensityvity;
    /**
     * Sound counterparts of the two motion fields above. newsoundsen is set from the sound spinner
     * as position plus one; soundSensitivyit is the stored value minus one and serves as that
     * spinner's starting position.
     */
    int newsoundsen;
    int soundSensitivyit;
    ZwaveShareData shareData = ZwaveShareData.instance();
    ScrollView parnentLayout;

    ClearableEditText emailET1;
    ClearableEditText emailET2;
    ClearableEditText emailET3;
    ClearableEditText trigger_interval;
    /**
     * Trigger interval parsed from trigger_interval by setSettings. Only the full write task sends
     * it, under key 115, the same key the read request lists.
     */
    int interval;

    /**
     * Becomes true only after showSettings has filled the form. Until then the listeners do not
     * reveal update_bt, so the setChecked calls that restore the stored state are not taken as
     * user edits.
     */
    boolean is_init_finish = false;
    /**
     * Set by the first onItemSelected call from either spinner. That first call, the one that
     * follows setSelection, therefore does not reveal update_bt; later selections do, once
     * is_init_finish is true.
     */
    boolean is_first_for_spinner = false;
    /**
     * Set in showSettings from bit 2 of the bits of function_bits[3]. When false, the interval row
     * is hidden and every save path skips the interval checks.
     */
    boolean isSupportSetMotionTriggerInterval = false;

    /**
     * Settings parsed from the read task's reply; null until that reply arrives. showSettings
     * reads the recipients, SMTP values, trigger bits, send flag, interval and sensitivities from
     * it.
     */
    OtherSettingsScheduleEmailAlarmData ossea;
    OtherSettingsScheduleEmailAlarmData ossea_set = new OtherSettingsScheduleEmailAlarmData();
    /**
     * Its visibility is the unsaved-changes flag. Edits, touches, toggles and spinner picks make
     * it visible, and both back handlers ask whether to save only while it is visible.
     */
    Button update_bt;
    /**
     * Account name and password, copied from cd by the read task's doInBackground. Both write
     * tasks put these into their requests.
     */
    String[] Admin_data = new String[2];
    TextView SMTP;
    TextView send_email_ui;
    TextView email_trigger_ui;
    TextView montion_sen_ui;
    TextView recipient1;
    TextView recipient2;
    TextView recipient3;


    void showToast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets up the screen hidden, reads CameraData and SupportModelData from the extras, and starts
     * the read chain. Without a bundle or without CameraData it logs the error and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewHomeListPage.skip_check_network = true;
        setContentView(R.layout.other_settings_schedule_email_onoff);

        Typeface face = Typeface.createFromAsset(
                getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup tabGroup = (ViewGroup) findViewById(R.id.relayout);
        shareData.setFont(tabGroup, AppUtils.getTypefaceByCustom(getAssets()));

        // Installs the app's crash handler for all threads unless
        // SplashScreen.disable_chash_handle is set.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
        // The scroll view stays invisible until showSettings runs, so no half-filled form appears
        // while the requests are pending.
        parnentLayout.setVisibility(View.INVISIBLE);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            smd = (SupportModelData) bundle.getSerializable("SupportModelData");
        }

        if (bundle != null) {
            if (cd != null) {

                // With the feature flags already at hand, the settings are read at once. Otherwise
                // the support-info task runs first and starts the read itself when its reply
                // succeeds.
                if (smd != null)
                    new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
                else
                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);

                // These empty strings are in place before any task result. onPostExecute runs on
                // the main thread after onCreate returns, and showSettings then overwrites them
                // with the camera's values.
                smtp[0] = "";
                smtp[1] = "";
                smtp[2] = "";

            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
    }

    /**
     * Returns true when the address is too long, that is, more than 50 characters. A 51-character
     * entry makes the save paths show invalid_email_address_size; a 50-character one passes.
     */
    private Boolean checkEmailAddressSize(String email) {
        return (email.length() > 50);
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS and requires the whole string to match. Callers skip
     * it for empty fields, so blank recipients are allowed.
     */
    private Boolean checkEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches(); //valid formatted mail
    }

    /**
     * Accepts 1 to 600: "45" and "600" pass, while "0", "601" and "1000" fail. The length test
     * comes first so that at most three digits reach Integer.valueOf, which keeps a long entry
     * from overflowing int. Callers check for empty text before calling.
     */
    private Boolean checkIntervalSize(String interval) {
        if (interval.length() > 3)
            return false;

        int intervalint = Integer.valueOf(interval);

        if (intervalint < 1 || intervalint >= 601)
            return false;
        else
            return true;
    }

    /**
     * Receives the SMTP screen's result. The request code is the resource id
     * R.string.schedule_smtp_settings, the same value both SMTP launchers pass to
     * startActivityForResult. Other codes and cancelled results leave the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            case R.string.schedule_smtp_settings:
                if (resultCode == RESULT_OK) {

                    // A missing string extra gives null, which setSettings later turns into an
                    // empty string; a missing int extra gives -1.
                    String smtp_server_return = data.getStringExtra("smtp_server");
                    smtp_port_return = data.getIntExtra("smtp_port", -1);
                    smtp_use_user = data.getIntExtra("smtpUseUser_return", -1);
                    String smtp_user_return = data.getStringExtra("smtp_user");
                    String smtp_pw_return = data.getStringExtra("smtp_pw");
                    smtp[0] = smtp_server_return;
                    smtp[1] = smtp_user_return;

                    smtp[2] = smtp_pw_return;
                    if (NewHomeListPage.Debug_only)
                        Log.i(_TAG, "smtpUseUser_return" + smtp_use_user);

                }

        }
    }

    /**
     * Copies the form into the fields the set tasks serialize. It runs in onPreExecute of both
     * set tasks.
     */
    public void setSettings() {
        RadioButton scheduleRB = (RadioButton) findViewById(R.id.scheduleRB);
        CheckBox DICB = (CheckBox) findViewById(R.id.DICB);
        CheckBox motionCB = (CheckBox) findViewById(R.id.motionCB);
        CheckBox pirCB = (CheckBox) findViewById(R.id.PirCB);
        CheckBox soundCB = (CheckBox) findViewById(R.id.soundCB);
        ToggleButton emailTGBT = (ToggleButton) findViewById(R.id.emailTGBT);

        // Binds the three recipient fields and their change listener again; for saving, only the
        // texts read below matter.
        emailET1 = (ClearableEditText) findViewById(R.id.email1edit);
        emailET2 = (ClearableEditText) findViewById(R.id.email2edit);
        emailET3 = (ClearableEditText) findViewById(R.id.email3edit);
        emailET1.setOnTextChangeListener(textChangeListener);
        emailET2.setOnTextChangeListener(textChangeListener);
        emailET3.setOnTextChangeListener(textChangeListener);

        trigger_interval = (ClearableEditText) findViewById(R.id.trigger_interval);
        trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
        trigger_interval.setHint("1~600");
        // The three-character limit is applied here, when saving begins. showSettings sets the
        // input type and hint but not this limit.
        trigger_interval.setMaxLength(3);


        emailET1.setHint("example@email.com");
        emailET2.setHint("example@email.com");
        emailET3.setHint("example@email.com");

        // The recipient texts are copied as they stand. Every caller has already checked their
        // format and length and that no two are equal.
        email[0] = emailET1.getText().toString();
        email[1] = emailET2.getText().toString();
        email[2] = emailET3.getText().toString();

        // The field must hold digits here. When the interval row is shown, the callers reject
        // empty or out-of-range text first; when it is hidden, the field still holds the value
        // showSettings loaded from the camera.
        interval = Integer.valueOf(trigger_interval.getText().toString());

        // Null entries, left by an SMTP result without a string extra, become empty strings so the
        // write task encodes an empty value.
        if (smtp[0] == null)
            smtp[0] = "";
        if (smtp[1] == null)
            smtp[1] = "";
        if (smtp[2] == null)
            smtp[2] = "";
        // trigger type bits: 1 motion, 2 DI, 4 schedule, 16 PIR, 256 sound
        if (scheduleRB.isChecked())
            newTriggerType += 4;
        if (motionCB.isChecked())
            newTriggerType += 1;
        if (DICB.isChecked())
            newTriggerType += 2;
        if (pirCB.isChecked())
            newTriggerType += 16;
        if (soundCB.isChecked())
            newTriggerType += 256;
        // With no trigger checked the mask is 0, and the email trigger toggle being off forces 0
        // whatever is checked. Example: with motion and PIR checked and the toggle on, the bits 1
        // and 16 are added, giving 17 when the field held 0 before.
        if (!DICB.isChecked() && !motionCB.isChecked() && !pirCB.isChecked() && !scheduleRB.isChecked() && !soundCB.isChecked())
            newTriggerType = 0;
        if (!emailTGBT.isChecked())
            newTriggerType = 0;
    }

    /**
     * Fills and wires the form from ossea once the read task succeeds, then leaves the form
     * visible; the read task raises is_init_finish right after this returns. It relies on ossea,
     * cd and smd being non-null.
     */
    public void showSettings() {
        parnentLayout.setVisibility(View.VISIBLE);

        email_trigger_ui = (TextView) findViewById(R.id.email_trigger_txt);
        email_trigger_ui.setSelected(true); //Important !! make TextView to run_marquee
        montion_sen_ui = (TextView) findViewById(R.id.motion_txt);
        montion_sen_ui.setSelected(true); //Important !! make TextView to run_marquee
        send_email_ui = (TextView) findViewById(R.id.send_email_txt);
        send_email_ui.setSelected(true); //Important !! make TextView to run_marquee

        recipient1 = (TextView) findViewById(R.id.recipient1);
        recipient1.setSelected(true); //Important !! make TextView to run_marquee
        recipient2 = (TextView) findViewById(R.id.recipient2);
        recipient2.setSelected(true); //Important !! make TextView to run_marquee
        recipient3 = (TextView) findViewById(R.id.recipient3);
        recipient3.setSelected(true); //Important !! make TextView to run_marquee

        emailET1 = (ClearableEditText) findViewById(R.id.email1edit);
        emailET2 = (ClearableEditText) findViewById(R.id.email2edit);
        emailET3 = (ClearableEditText) findViewById(R.id.email3edit);
        emailET1.setOnTextChangeListener(textChangeListener);
        emailET2.setOnTextChangeListener(textChangeListener);
        emailET3.setOnTextChangeListener(textChangeListener);

        // When bit 2 of the bits of function_bits[3] is set, the interval row stays and is
        // validated on save; otherwise the row is hidden.
        if (Utility.byteToBit(cd.function_bits[3]).get(2)) {
            isSupportSetMotionTriggerInterval = true;

            findViewById(R.id.trigger_interval_title).setSelected(true);
        } else {
            findViewById(R.id.trigger_interval_layout).setVisibility(View.GONE);
            isSupportSetMotionTriggerInterval = false;
        }

        trigger_interval = (ClearableEditText) findViewById(R.id.trigger_interval);
        trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
        trigger_interval.setHint("1~600");

        // Loads the stored recipients and interval. The interval text is set even when its row is
        // hidden, which is what lets setSettings parse it in that case.
        emailET1.setText(ossea.email1);
        emailET2.setText(ossea.email2);
        emailET3.setText(ossea.email3);

        trigger_interval.setText(ossea.motionTriggerInterval + "");

        // Touching a field reveals update_bt as a mark of unsaved changes. Returning false leaves
        // the touch to the edit text, so focus and the cursor still work. update_bt is assigned
        // further down, before any touch can arrive.
        trigger_interval.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        emailET1.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        emailET2.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        emailET3.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Seeds the SMTP values from the camera. A save made without opening the SMTP screen then
        // sends them back unchanged, and the SMTP screen opens with them filled in.
        smtp[0] = ossea.smtpServer;
        smtp[1] = ossea.smtpUser;
        smtp[2] = ossea.smtpPw;
        smtp_port_return = ossea.smtpPort;
        smtp_use_user = ossea.smtpUseUser;

        final RadioButton scheduleRB = (RadioButton) findViewById(R.id.scheduleRB);
        final CheckBox DICB = (CheckBox) findViewById(R.id.DICB);
        final CheckBox motionCB = (CheckBox) findViewById(R.id.motionCB);
        final CheckBox pirCB = (CheckBox) findViewById(R.id.PirCB);
        final CheckBox soundCB = (CheckBox) findViewById(R.id.soundCB);

        // The PIR, DI and sound boxes are shown only when the model data or function bits report
        // support. paddingView is made visible when DI or sound is present.
        if (smd.support_PIR == 1) {
            pirCB.setVisibility(View.VISIBLE);
        } else {
            pirCB.setVisibility(View.GONE);
        }

        if (smd.support_DI == 1) {
            findViewById(R.id.paddingView).setVisibility(View.VISIBLE);
            DICB.setVisibility(View.VISIBLE);
        } else {
            DICB.setVisibility(View.GONE);
        }

        if (CameraUtils.isSupportSoundTriggerEmail(cd.function_bits)) {
            findViewById(R.id.paddingView).setVisibility(View.VISIBLE);
            soundCB.setVisibility(View.VISIBLE);
        } else {
            soundCB.setVisibility(View.GONE);
        }

        // Back button in the title bar. It hides the keyboard, then either closes the screen or,
        // with unsaved changes, asks whether to save, running the same checks as update_bt.
        final Button back = (Button) findViewById(R.id.other_settings_back);
        back.setSelected(true); //Important !! make TextView to run_marquee
        back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // close the soft keyboard
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                if (update_bt.getVisibility() == View.VISIBLE) {
                    new AlertCustomDialog(OtherSettingsscheduleEmailAlarm.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes,
                                    (dialog, which) -> {
                                        // The checks run in a fixed order: address format, address
                                        // length, interval, then duplicates. The first failure
                                        // shows its message and returns without saving or closing,
                                        // so the user stays on the form.
                                        if (!emailET1.getText().isEmpty())
                                            if (!checkEmailAddress(emailET1.getText())) {
                                                showErrorMsg(R.string.invalid_email_address);
                                                return;
                                            }
                                        if (!emailET2.getText().isEmpty())
                                            if (!checkEmailAddress(emailET2.getText())) {
                                                showErrorMsg(R.string.invalid_email_address);
                                                return;
                                            }
                                        if (!emailET3.getText().isEmpty())
                                            if (!checkEmailAddress(emailET3.getText())) {
                                                showErrorMsg(R.string.invalid_email_address);
                                                return;
                                            }

                                        if (checkEmailAddressSize(emailET1.getText())) {
                                            showErrorMsg(R.string.invalid_email_address_size);
                                            return;
                                        }

                                        if (checkEmailAddressSize(emailET2.getText())) {
                                            showErrorMsg(R.string.invalid_email_address_size);
                                            return;
                                        }

                                        if (checkEmailAddressSize(emailET3.getText())) {
                                            showErrorMsg(R.string.invalid_email_address_size);
                                            return;
                                        }

                                        if (isSupportSetMotionTriggerInterval) {
                                            if (trigger_interval.getText().isEmpty()) {
                                                showErrorMsg(R.string.email_range_email_interval);
                                                return;
                                            }
                                            else if(!checkIntervalSize(trigger_interval.getText()))
                                            {
                                                showErrorMsg(R.string.email_range_email_interval);
                                                return;
                                            }
                                            else if (Integer.valueOf(trigger_interval.getText()) > 600 || Integer.valueOf(trigger_interval.getText()) < 1) {
                                                showErrorMsg(R.string.email_range_email_interval);
                                                return;
                                            }
                                        }

                                        // Duplicate addresses are refused; only non-empty fields
                                        // take part in the comparison.
                                        if (isEmailAddressExisted()) {
                                            showErrorMsg(R.string.email_address_can_not_be_the_same);
                                            return;
                                        }

                                        // With sending on, or on a camera with support_zwave set
                                        // to 1, the full write task sends every field. Otherwise
                                        // the short task sends only the trigger mask, the send
                                        // flag and the two sensitivities.
                                        if (cd != null) {
                                            if (newemailAlarm == 1 || cd != null && cd.support_zwave == 1)
                                                new SetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
                                            else
                                                new SetOtherSettingsScheduleEmailAlarmOffTask().execute(cd.camId);
                                        } else
                                            Log.e(_TAG, "Error - CameraData is NULL");
                                    })
                            .setNegativeButton(R.string.no,
                                    (dialog, which) -> {
                                        // Declining discards the edits and closes the screen
                                        // without sending a request.
                                        finish();
                                    })
                            .setCancelable(false).create().show();
                } else {
                    finish();
                }
            }
        });


        // Starts hidden. It is the save button and, through its visibility, the mark of unsaved
        // changes.
        update_bt = (Button) findViewById(R.id.emailalarm_update_button);
        update_bt.setSelected(true); //Important !! make TextView to run_marquee
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Hides itself before the checks below run, then validates exactly as the back
                // dialog does. It starts a write task, which closes the screen on success.
                update_bt.setVisibility(View.INVISIBLE);
                if (!emailET1.getText().isEmpty())
                    if (!checkEmailAddress(emailET1.getText())) {
                        showErrorMsg(R.string.invalid_email_address);
                        return;
                    }
                if (!emailET2.getText().isEmpty())
                    if (!checkEmailAddress(emailET2.getText())) {
                        showErrorMsg(R.string.invalid_email_address);
                        return;
                    }
                if (!emailET3.getText().isEmpty())
                    if (!checkEmailAddress(emailET3.getText())) {
                        showErrorMsg(R.string.invalid_email_address);
                        return;
                    }

                if (checkEmailAddressSize(emailET1.getText())) {
                    showErrorMsg(R.string.invalid_email_address_size);
                    return;
                }

                if (checkEmailAddressSize(emailET2.getText())) {
                    showErrorMsg(R.string.invalid_email_address_size);
                    return;
                }

                if (checkEmailAddressSize(emailET3.getText())) {
                    showErrorMsg(R.string.invalid_email_address_size);
                    return;
                }

                if (isSupportSetMotionTriggerInterval) {
                    if (trigger_interval.getText().isEmpty()) {
                        showErrorMsg(R.string.email_range_email_interval);
                        return;
                    }
                    else if(!checkIntervalSize(trigger_interval.getText()))
                    {
                        showErrorMsg(R.string.email_range_email_interval);
                        return;
                    }
                    else if (Integer.valueOf(trigger_interval.getText()) > 600 || Integer.valueOf(trigger_interval.getText()) < 1) {
                        showErrorMsg(R.string.email_range_email_interval);
                        return;
                    }
                }

                if (isEmailAddressExisted()) {
                    showErrorMsg(R.string.email_address_can_not_be_the_same);
                    return;
                }

                if (cd != null) {
                    if (newemailAlarm == 1 || cd != null && cd.support_zwave == 1)
                        new SetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
                    else
                        new SetOtherSettingsScheduleEmailAlarmOffTask().execute(cd.camId);
                } else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }
        });


        // Opens the SMTP screen with the current SMTP values. update_bt is shown first, so
        // returning from that screen still offers a save. The result comes back through
        // onActivityResult.
        ImageView forwardArrow = (ImageView) findViewById(R.id.forwardArrow);
        forwardArrow.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {

                update_bt.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                intent.setClass(OtherSettingsscheduleEmailAlarm.this, OtherSettingsSMTP.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putSerializable("smtpServer", smtp[0]);
                bundle.putSerializable("smtpUser", smtp[1]);
                bundle.putSerializable("smtpPw", smtp[2]);
                bundle.putSerializable("smtpPort", smtp_port_return);
                bundle.putSerializable("smtp_use_user", smtp_use_user);

                intent.putExtras(bundle);
                startActivityForResult(intent, R.string.schedule_smtp_settings);

            }
        });
        // The SMTP label opens the same screen with the same extras as the forward arrow.
        SMTP = (TextView) findViewById(R.id.other_settings_schedule_smtp);
        SMTP.setSelected(true); //Important !! make TextView to run_marquee
        SMTP.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(OtherSettingsscheduleEmailAlarm.this, OtherSettingsSMTP.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putSerializable("smtpServer", smtp[0]);
                bundle.putSerializable("smtpUser", smtp[1]);
                bundle.putSerializable("smtpPw", smtp[2]);
                bundle.putSerializable("smtpPort", smtp_port_return);
                bundle.putSerializable("smtp_use_user", smtp_use_user);
                intent.putExtras(bundle);
                startActivityForResult(intent, R.string.schedule_smtp_settings);
            }
        });
        // Sections shown or hidden as the email trigger toggle and the send toggle change.
        final RelativeLayout emailTriggerLayout = (RelativeLayout) findViewById(R.id.email_trigger_layout);
        final RelativeLayout MailLayout = (RelativeLayout) findViewById(R.id.mail_relativeLayout);
        final LinearLayout SmtpLayout = (LinearLayout) findViewById(R.id.r_relativeLayout);

        final RelativeLayout SmtpLayout1 = (RelativeLayout) findViewById(R.id.smtp_relativeLayout);
        final RelativeLayout SendEmailLayout = (RelativeLayout) findViewById(R.id.send_email_relativeLayout);
        ToggleButton sendemailbutton = (ToggleButton) findViewById(R.id.sendTGBT);
        ToggleButton emailTriggerbutton = (ToggleButton) findViewById(R.id.emailTGBT);

        // On cameras with support_zwave set to 1, the trigger and send sections are hidden. The
        // full write task then sends trigger mask 4 and send flag 1 regardless of the form.
        if (1 == cd.support_zwave) {
            final View sendView1 = findViewById(R.id.sendView1);
            final View sendView2 = findViewById(R.id.sendView2);
            sendView1.setVisibility(View.GONE);
            sendView2.setVisibility(View.GONE);
            emailTriggerLayout.setVisibility(View.GONE);
            MailLayout.setVisibility(View.GONE);
            SendEmailLayout.setVisibility(View.GONE);

        }


        // setChecked(false) on a toggle that is already unchecked reports no change, so without
        // this line the flag would not reflect the stored value. A stored 1 reaches it instead
        // through setChecked(true) below and the checked-change listener.
        if (!sendemailbutton.isChecked())
            newemailAlarm = ossea.emailAlarm;


        // Fires on every checked change, including setChecked calls from the trigger listeners.
        // Turning the toggle off clears newTriggerType, and a change reveals update_bt only after
        // is_init_finish is set.
        emailTriggerbutton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (isChecked) {
                } else {

                    newTriggerType = 0;

                }
            }
        });
        // Keeps newemailAlarm equal to the toggle: 1 when on, 0 when off. This value picks the
        // full or the short write task on save.
        sendemailbutton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (isChecked) {
                    newemailAlarm = 1;
                    Log.i(_TAG, "send OK ");
                } else {
                    newemailAlarm = 0;
                }
            }
        });

        // schedule trigger clears the other triggers
        final View.OnClickListener RBL = new View.OnClickListener() {

            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                // A click that leaves schedule checked clears DI, motion, PIR and sound and
                // switches the email trigger toggle on, so schedule is left as the only checked
                // trigger.
                if (true == scheduleRB.isChecked()) {
                    DICB.setChecked(false);
                    checked = 0;
                    motionCB.setChecked(false);
                    pirCB.setChecked(false);
                    emailTriggerbutton.setChecked(true);
                    soundCB.setChecked(false);
                } else
                    checked = 1;

            }
        };
        scheduleRB.setOnClickListener(RBL);

        // Checking sound, DI, motion or PIR unchecks the schedule button and switches the email
        // trigger toggle on. Unchecking one of them leaves the others as they are.
        soundCB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (soundCB.isChecked()) {
                    scheduleRB.setChecked(false);
                    emailTriggerbutton.setChecked(true);
                    checked = 1;
                }
            }
        });

        DICB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (DICB.isChecked()) {
                    scheduleRB.setChecked(false);
                    emailTriggerbutton.setChecked(true);
                    checked = 1;
                }
            }
        });
        motionCB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (motionCB.isChecked()) {
                    scheduleRB.setChecked(false);
                    emailTriggerbutton.setChecked(true);
                    checked = 1;
                }
            }
        });
        pirCB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (pirCB.isChecked()) {
                    scheduleRB.setChecked(false);
                    emailTriggerbutton.setChecked(true);
                    checked = 1;
                }
            }
        });

        // Runs when the email trigger toggle is clicked. Turning it on shows MailLayout (except on
        // support_zwave cameras), checks schedule when the camera reported trigger mask 0, and
        // shows the SMTP rows only if sending is also on. Turning it off hides all four sections.
        final View.OnClickListener emailBoxListener = new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (emailTriggerbutton.isChecked()) {
                    if (1 != cd.support_zwave) {
                        MailLayout.setVisibility(View.VISIBLE);
                    }
                    if (ossea.motionTriggerType == 0) {
                        scheduleRB.setChecked(true);
                    }
                    SmtpLayout1.setVisibility(View.VISIBLE);
                    SmtpLayout.setVisibility(View.VISIBLE);
                    SendEmailLayout.setVisibility(View.VISIBLE);
                    if (sendemailbutton.isChecked()) {
                        SmtpLayout1.setVisibility(View.VISIBLE);
                        SmtpLayout.setVisibility(View.VISIBLE);

                    } else {
                        SmtpLayout1.setVisibility(View.GONE);
                        SmtpLayout.setVisibility(View.GONE);

                    }
                } else {
                    SmtpLayout1.setVisibility(View.GONE);
                    SmtpLayout.setVisibility(View.GONE);
                    MailLayout.setVisibility(View.GONE);
                    SendEmailLayout.setVisibility(View.GONE);
                }
            }
        };
        emailTriggerbutton.setOnClickListener(emailBoxListener);


        // The SMTP rows follow the send toggle: shown when it is on, hidden when it is off.
        final View.OnClickListener sendBoxListener = new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }

                if (sendemailbutton.isChecked()) {
                    SmtpLayout1.setVisibility(View.VISIBLE);
                    SmtpLayout.setVisibility(View.VISIBLE);
                } else {

                    SmtpLayout1.setVisibility(View.GONE);
                    SmtpLayout.setVisibility(View.GONE);
                }
            }
        };
        sendemailbutton.setOnClickListener(sendBoxListener);

        // Restores the stored state. A nonzero trigger mask turns the email trigger toggle on,
        // clears every trigger box and re-checks one box per set bit. A zero mask turns the toggle
        // off and hides the dependent sections.
        if (ossea != null) {
            int flag1 = ossea.motionTriggerType;


            if (ossea.motionTriggerType != 0) {

                emailTriggerbutton.setChecked(true);
                DICB.setChecked(false);
                motionCB.setChecked(false);
                pirCB.setChecked(false);
                scheduleRB.setChecked(false);
                soundCB.setChecked(false);

                // Example: a stored mask of 257 has bits 1 and 256 set, so motion and sound end up
                // checked while DI, schedule and PIR stay cleared.
                if (1 == (flag1 & 1)) {
                    motionCB.setChecked(true);
                }
                if (2 == (flag1 & 2)) {
                    DICB.setChecked(true);
                }
                if (4 == (flag1 & 4)) {
                    scheduleRB.setChecked(true);
                }
                if (16 == (flag1 & 16)) {
                    pirCB.setChecked(true);
                }
                if (256 == (ossea.motionTriggerType & 256)) {
                    soundCB.setChecked(true);
                }
            } else {
                emailTriggerbutton.setChecked(false);
                if (1 != cd.support_zwave) {
                    MailLayout.setVisibility(View.GONE);
                    SmtpLayout1.setVisibility(View.GONE);
                    SmtpLayout.setVisibility(View.GONE);
                    SendEmailLayout.setVisibility(View.GONE);
                }

            }
            // A stored send flag of 1 checks the send toggle, which also sets newemailAlarm to 1
            // through its listener. Otherwise the toggle is cleared and the SMTP rows are hidden,
            // except on support_zwave cameras.
            if (1 == ossea.emailAlarm) {
                sendemailbutton.setChecked(true);
            } else if (1 != cd.support_zwave) {
                sendemailbutton.setChecked(false);
                SmtpLayout1.setVisibility(View.GONE);
                SmtpLayout.setVisibility(View.GONE);
            }


            // Spinner positions start at 0 while stored sensitivities start at 1, hence the minus
            // one here and the plus one in the listener. A stored 5 selects position 4, and
            // picking position 9 sends 10.
            montionSensityvity = ossea.motionSensitivyit - 1;
            Spinner spinner = (Spinner) findViewById(R.id.emailSpinner);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sensitivity, R.layout.room_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(adapter);
            spinner.setSelection(montionSensityvity);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Reveals update_bt only after initial setup and after the first reported
                // selection, then maps the position to a sensitivity. Positions outside 0 to 9
                // leave newmontionsen unchanged.
                public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
                    if (is_init_finish) {
                        if (is_first_for_spinner) {
                            update_bt.setVisibility(View.VISIBLE);
                        }
                    }
                    is_first_for_spinner = true;

                    switch (pos) {
                        case 0:
                            newmontionsen = 1;
                            break;
                        case 1:
                            newmontionsen = 2;
                            break;
                        case 2:
                            newmontionsen = 3;
                            break;
                        case 3:
                            newmontionsen = 4;
                            break;
                        case 4:
                            newmontionsen = 5;
                            break;
                        case 5:
                            newmontionsen = 6;
                            break;
                        case 6:
                            newmontionsen = 7;
                            break;
                        case 7:
                            newmontionsen = 8;
                            break;
                        case 8:
                            newmontionsen = 9;
                            break;
                        case 9:
                            newmontionsen = 10;
                            break;
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
            Log.i(_TAG, "newmontionsen = " + newmontionsen);
            // The sound spinner mirrors the motion one: the stored value minus one as its start,
            // the position plus one into newsoundsen, and the shared is_first_for_spinner flag.
            soundSensitivyit = ossea.soundSensitivyit - 1;
            Spinner spinner1 = (Spinner) findViewById(R.id.soundSpinner);
            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.sensitivity, R.layout.room_spinner_item);
            adapter1.setDropDownViewResource(R.layout.spinner_layout);
            spinner1.setAdapter(adapter1);
            spinner1.setSelection(soundSensitivyit);
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
                    if (is_init_finish) {
                        if (is_first_for_spinner) {
                            update_bt.setVisibility(View.VISIBLE);
                        }
                    }
                    is_first_for_spinner = true;

                    switch (pos) {
                        case 0:
                            newsoundsen = 1;
                            break;
                        case 1:
                            newsoundsen = 2;
                            break;
                        case 2:
                            newsoundsen = 3;
                            break;
                        case 3:
                            newsoundsen = 4;
                            break;
                        case 4:
                            newsoundsen = 5;
                            break;
                        case 5:
                            newsoundsen = 6;
                            break;
                        case 6:
                            newsoundsen = 7;
                            break;
                        case 7:
                            newsoundsen = 8;
                            break;
                        case 8:
                            newsoundsen = 9;
                            break;
                        case 9:
                            newsoundsen = 10;
                            break;
                    }


                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
            Log.i(_TAG, "newsoundsen = " + newsoundsen);
        } else {
            Log.e(_TAG, "Error - ossea is NULL");
            finish();
        }

    }

    /**
     * Marks unsaved changes whenever a recipient field's text changes. The null check covers any
     * change reported before showSettings assigns update_bt, since showSettings writes the stored
     * addresses into the fields before it reaches that button.
     */
    private ClearableEditText.OnTextChangeListener textChangeListener = new ClearableEditText.OnTextChangeListener() {
        @Override
        public void afterTextChanged(CharSequence text) {
            if (update_bt != null) {
                update_bt.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean isEmailAddressExisted() {
        HashMap<String, Integer> hmap = new HashMap<String, Integer>();

        boolean duplicated = false;

        if (!emailET1.getText().isEmpty())
            hmap.put(emailET1.getText(), 1);

        if (!emailET2.getText().isEmpty()) {
            if (hmap.containsKey(emailET2.getText()))
                duplicated = true;
            else
                hmap.put(emailET2.getText(), 2);
        }

        if (!emailET3.getText().isEmpty()) {
            if (hmap.containsKey(emailET3.getText()))
                duplicated = true;
            else
                hmap.put(emailET3.getText(), 3);
        }

        return duplicated;
    }

    private int[] parseData(int[] a, int len, byte[] b, int index) {
        int i;

        for (i = index; i < b.length; i++)
            a[i] = b[i];

        return a;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With unsaved changes, the back key opens the save dialog and returns without closing.
     * Without them, or before showSettings has set up update_bt, the activity closes.
     */
    @Override
    public void onBackPressed() {
        // close the soft keyboard
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes,
                            (dialog, which) -> {
                                // The same checks as the title-bar back button, grouped
                                // differently: duplicates are checked before the interval, and the
                                // interval check relies on checkIntervalSize alone.
                                if (!emailET1.getText().isEmpty() && !checkEmailAddress(emailET1.getText())) {
                                    showErrorMsg(R.string.invalid_email_address);
                                    return;
                                }
                                if (!emailET2.getText().isEmpty() && !checkEmailAddress(emailET2.getText())) {
                                    showErrorMsg(R.string.invalid_email_address);
                                    return;
                                }
                                if (!emailET3.getText().isEmpty() && !checkEmailAddress(emailET3.getText())) {
                                    showErrorMsg(R.string.invalid_email_address);
                                    return;
                                }

                                if (checkEmailAddressSize(emailET1.getText()) || checkEmailAddressSize(emailET2.getText())
                                        || checkEmailAddressSize(emailET3.getText())) {
                                    showErrorMsg(R.string.invalid_email_address_size);
                                    return;
                                }

                                if (isEmailAddressExisted()) {
                                    showErrorMsg(R.string.email_address_can_not_be_the_same);
                                    return;
                                }

                                if (isSupportSetMotionTriggerInterval
                                        && (trigger_interval.getText().isEmpty() || !checkIntervalSize(trigger_interval.getText()))) {
                                    showErrorMsg(R.string.email_range_email_interval);
                                    return;
                                }

                                if (cd != null) {
                                    if (newemailAlarm == 1 || cd.support_zwave == 1)
                                        new SetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
                                    else
                                        new SetOtherSettingsScheduleEmailAlarmOffTask().execute(cd.camId);
                                } else
                                    Log.e(_TAG, "Error - CameraData is NULL");
                            })
                    .setNegativeButton(R.string.no,
                            (dialog, which) -> {
                                finish();
                            })
                    .setCancelable(false).create().show();
            return;
        }

        super.onBackPressed();
        finish();
    }

    /**
     * Writes every e-mail alarm setting to the camera in one request built with ByteArrayList. It
     * then reads the reply and either closes the screen on success or shows an error dialog that
     * closes it.
     */
    private class SetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {

        /**
         * Progress dialog shown for the whole request; onPostExecute checks again whether it is
         * still showing.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleEmailAlarm.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            // A first back-key press during the request marks the task cancelled, dismisses the
            // dialog and closes the screen. The background request still runs, but onPostExecute
            // ignores its result. Repeated key events are passed on.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });

            // setSettings must run first. It copies the recipients, interval and trigger bits from
            // the views into the fields serialized in doInBackground.
            setSettings();
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Stays null on a socket failure, an unknown host, a send error or a receive timeout;
            // onPostExecute reports each of these as a failed update.
            byte[] request = null;


            // Sent under key 248. It differs from the read request's array only in its first
            // element, 1 here and 0 there.
            int[] m = new int[]{1, 0, 0, 0, 0};
            int[] translatorId = new int[]{0, 0};
            if (NewHomeListPage.Debug_only) {
                Log.i(_TAG, "smtp set0 ===" + smtp[0]);
                Log.i(_TAG, "smtp set1 ===" + smtp[1]);
                Log.i(_TAG, "smtp set2 === ***");
            }
            String camid = params[0];
            DatagramSocket sock = null;
            try {
                try {
                    sock = new DatagramSocket();
                    // Receive waits up to 20 seconds. On timeout the InterruptedIOException branch
                    // logs it and the result stays null.
                    sock.setSoTimeout(20000);

                    byte[] cid_b = EncodingUtils.getBytes(camid, "UTF-8");
                    byte[] un_b = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                    byte[] pw_b = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                    // Recipients and SMTP values are encoded as ASCII bytes for addMsg, while the
                    // camera id and credentials go to add2 as strings.
                    byte[] recipient1_b = EncodingUtils.getAsciiBytes(email[0]);
                    byte[] recipient2_b = EncodingUtils.getAsciiBytes(email[1]);
                    byte[] recipient3_b = EncodingUtils.getAsciiBytes(email[2]);

                    byte[] smtpServer_b = EncodingUtils.getAsciiBytes(smtp[0]);

                    byte[] smtpUserName_b = EncodingUtils.getAsciiBytes(smtp[1]);

                    byte[] smtpPassword_b = EncodingUtils.getAsciiBytes(smtp[2]);

                    /** Build info packet **/
                    ByteArrayList.list = new ArrayList<Byte>();
                    // ByteArrayList.list is a static list that the read task's builder also uses,
                    // and it is reset just above. The first four bytes are the two-byte marker and
                    // a two-byte length placeholder, filled in once the body is complete.
                    ByteArrayList.list.add((byte) 0xab);
                    ByteArrayList.list.add((byte) 0xcd);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x02);//MsgType

                    //body
                    ByteArrayList.add2(253);
                    ByteArrayList.add2(1, translatorId, 1);
                    ByteArrayList.add2(2, camid);
                    ByteArrayList.add2(14, Admin_data[0]);
                    ByteArrayList.add2(15, Admin_data[1]);
                    ByteArrayList.add2(248, m, 5);

                    // On support_zwave cameras the form's trigger and send sections are hidden, so
                    // fixed values are sent: mask 4 and send flag 1.
                    if (1 == cd.support_zwave) {
                        newTriggerType = 4;
                        newemailAlarm = 1;
                    }

                    // Each addMsg call appends one record to send_cmd_data_array, and the whole
                    // array then goes out as a single add2 value under key 249. The thirteen keys
                    // are the same set the read request lists, all but 115 passed through
                    // TlvGss2TlvType.
                    addMsg(ByteArrayList.TlvGss2TlvType(108), toByteArray(newTriggerType), false);
                    addMsg(ByteArrayList.TlvGss2TlvType(135), toByteArray(newemailAlarm), false);
                    addMsg(ByteArrayList.TlvGss2TlvType(134), toByteArray(newmontionsen), false);
                    // Numbers go as four big-endian bytes with cr false; the strings below use cr
                    // true, which adds a terminating zero.
                    addMsg(ByteArrayList.TlvGss2TlvType(168), toByteArray(newsoundsen), false);

                    addMsg(ByteArrayList.TlvGss2TlvType(136), recipient1_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(137), recipient2_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(138), recipient3_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(139), smtpServer_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(140), toByteArray(smtp_port_return), false);
                    addMsg(ByteArrayList.TlvGss2TlvType(141), smtpUserName_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(142), smtpPassword_b, true);
                    addMsg(ByteArrayList.TlvGss2TlvType(162), toByteArray(smtp_use_user), false);
                    // The interval goes as four big-endian bytes; for example, 600 becomes 00 00
                    // 02 58.
                    addMsg(115, toByteArray(interval), false);

                    ByteArrayList.add2(249, Ints.toArray(send_cmd_data_array), Ints.toArray(send_cmd_data_array).length);
                    /*** End body ***/

                    //end of info packet
                    ByteArrayList.list.add((byte) 0xfe);

                    int len = ByteArrayList.list.size();

                    //set length
                    ByteArrayList.list.set(2, (byte) (((len - 4) >> 8) & 0xff));
                    ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));
                    byte[] packet = ByteArrayList.getByteArray();

                    Log.i(_TAG, "info pkt Len =" + len);
                    try {
                        // The request goes to a service on the loopback host at a fixed port, not
                        // to the camera's own address, and the reply is read from the same socket.
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket pkt = new DatagramPacket(packet, len, addr, 6037);

                        try {
                            sock.send(pkt);

                            // The whole 1514-byte buffer is returned whatever the datagram's size;
                            // parseReply limits its walk by the length in the reply header.
                            byte[] buff = new byte[1514];
                            pkt = new DatagramPacket(buff, buff.length);

                            sock.receive(pkt);
                            request = buff;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                    request = null;
                }
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return request;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            // A task cancelled by the back key, or whose dialog is already gone, drops the result,
            // so no dialog opens on a closing screen.
            if (cancelled || !dialog.isShowing())
                return;

            dialog.dismiss();

            if (pkt == null) {
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error,
                        R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
                return;
            }

            // A result of 0 means the camera accepted the settings, and the screen closes. Other
            // values come from parseReply: negative for a bad header, otherwise the failure
            // reason. Reason 5 gets its own message and the rest get the generic update failure;
            // each error dialog closes the screen when dismissed.
            int fail_reason = parseReply(pkt);
            if (fail_reason == 0) {   //set success
                finish();
            } else {
                int errMsgId = R.string.settings_updated_failed;

                switch (fail_reason) {
                    case 5:
                        errMsgId = R.string.get_settings_failed;
                        break;
                    default:
                        break;
                }

                Log.e(_TAG, "Faield reason = " + fail_reason
                        + ". errId = " + errMsgId);
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error, errMsgId,
                        false, R.string.ok, (dialog, which) -> finish()).Show();
            }
        }

        /**
         * Checks the reply header and scans the body for the response code. It returns -1 for a
         * wrong marker, -2 when byte 4 is not 1, and 0 when a response code of 0 is found.
         * Otherwise it returns the failure reason, which is 1 when the reply carries none. Unlike
         * the short task's parser, it does not check the message type.
         */
        int parseReply(byte[] pkt) {
            int responseCode = 1;
            int failureReason = 1;
            int modelID = 0;

            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            int formatVer = pkt[4];
            if (1 != formatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", formatVer));
                return -2;
            }

            // Body length from bytes 2 and 3, high byte first: the bytes 0x01 and 0x28 give 296.
            int pktLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            /** parse body **/
            int idx = 6;
            // Body records start at byte 6, each a key byte, a length byte and then the value;
            // only the first value byte is read. Example: the bytes 9, 1, 0 at index 6 set
            // responseCode to 0 and move idx to 9.
            while (idx < pktLen) {
                // check key: 40 model id, 9 response code, 10 failure reason
                switch (pkt[idx]) {
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failureReason = pkt[idx + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[idx]));
                        break;
                }

                //get length
                int total = Utility.toUnsigned(pkt[idx + 1]);

                //set total
                idx = idx + 2 + total;
            }
            /** End body **/

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {   //set success.
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failureReason));
                return failureReason;
            }
        }

        /**
         * Splits an int into four bytes, most significant first, by taking the low byte and
         * shifting right eight bits, four times over. Example: 600 gives 00 00 02 58, and -1 gives
         * four 0xff bytes.
         */
        public byte[] toByteArray(int iSource) {
            int i = iSource;
            byte[] bLocalArr = new byte[4];
            for (int k = 3; k > -1; k--) {
                bLocalArr[k] = new Integer(i & 0xff).byteValue();
                i = i >> 8;
            }
            return bLocalArr;
        }


        /**
         * Records for the key-249 value, created fresh with each task instance, so one save never
         * carries records from another. The list holds Integers for the framing and Bytes for the
         * value bytes, and Ints.toArray turns both into ints through intValue.
         */
        ArrayList send_cmd_data_array = new ArrayList();

        public void addMsg(int type, byte[] value, boolean cr) {
            send_cmd_data_array.add(0);
            send_cmd_data_array.add(type);
            send_cmd_data_array.add(0);

            // An empty value becomes length 1 with a single 0, whatever cr says.
            if (value.length == 0) {
                send_cmd_data_array.add(1);
                send_cmd_data_array.add(0);
                return;
            }

            // With cr set, a terminating 0 is appended and counted in the length; without it, the
            // length is the byte count alone.
            if (cr) {
                send_cmd_data_array.add(value.length + 1);

                for (int index = 0; index < value.length; index++)
                    send_cmd_data_array.add(value[index]);

                send_cmd_data_array.add(0);
            } else {
                send_cmd_data_array.add(value.length);

                for (int index = 0; index < value.length; index++)
                    send_cmd_data_array.add(value[index]);
            }

        }
    }


    /**
     * Shows a message dialog for a form error. No finish callback is passed, so the user stays on
     * the form to correct it.
     */
    private void showErrorMsg(int resID) {
        new MsgDialog(OtherSettingsscheduleEmailAlarm.this, resID).Show();
    }

    /**
     * Writes only the trigger mask, the send flag and the two sensitivities, in a message built
     * byte by byte in a fixed-size array. It is used when sending is off on a camera without
     * support_zwave; recipients, SMTP values and the interval are not sent.
     */
    private class SetOtherSettingsScheduleEmailAlarmOffTask extends AsyncTask<String, Void, byte[]> {

        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleEmailAlarm.this);
        boolean cancelled = false;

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
                        finish();
                        return true;
                    }
                    return false;
                }
            });

            // setSettings must fill newTriggerType, newemailAlarm and the other fields before
            // doInBackground reads them.
            setSettings();
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] request = null;
            int i, j;

            String camid = params[0];
            DatagramSocket sock = null;
            try {
                try {
                    sock = new DatagramSocket();
                    sock.setSoTimeout(20000);

                    byte[] cid_b = EncodingUtils.getBytes(camid, "UTF-8");
                    byte[] un_b = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                    byte[] pw_b = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                    int msgLen = 0;

                    // The 26 breaks down as 6 header bytes, 3 for the first record, a key and
                    // length byte plus 10 bytes for the nine-byte camera id and its terminating 0,
                    // then a key and length for the user name, its terminating 0, and a key and
                    // length for the password. The 7 is the password's terminating 0 plus the
                    // six-byte trigger record.
                    msgLen += 26;//header, camera id and the headers of the user name/password fields
                    msgLen += un_b.length + pw_b.length;   //len of u/p
                    msgLen += 7 + 6 + 6 + 6;//trigger type, e-mail alarm, motion and sound sensitivity
                    msgLen += 1;//end marker

                    // Example: a 5-byte user name and an 8-byte password give 52 + 13 = 65 bytes,
                    // and byte 3 holds 61.
                    byte[] msg = new byte[msgLen];

                    //packet header
                    j = 0;
                    msg[j++] = (byte) 0xab;
                    msg[j++] = (byte) 0xcd;
                    msg[j++] = (byte) 0x00;//len
                    // Only the low length byte is written and the high byte is fixed at 0. The
                    // message is therefore correct only while msgLen - 4 is below 256, which
                    // limits the user name and password to 207 bytes together.
                    msg[j++] = (byte) ((msgLen - 4) & 0xff);//len
                    msg[j++] = (byte) 0x01;
                    msg[j++] = (byte) 0x5c;//MsgType
                    //body
                    msg[j++] = (byte) 0x01;// cid
                    msg[j++] = (byte) 0x01;//
                    msg[j++] = (byte) 0x01;//
                    msg[j++] = (byte) 0x02;
                    msg[j++] = (byte) 0x0A;
                    // Exactly the first nine bytes of the camera id are copied, so the id must be
                    // at least nine bytes long in UTF-8. The record's length byte is 10 because
                    // the 0 written before the user-name key ends the id.
                    msg[j++] = cid_b[0];
                    msg[j++] = cid_b[1];
                    msg[j++] = cid_b[2];
                    msg[j++] = cid_b[3];
                    msg[j++] = cid_b[4];
                    msg[j++] = cid_b[5];
                    msg[j++] = cid_b[6];
                    msg[j++] = cid_b[7];
                    msg[j++] = cid_b[8];   //end cid
                    // Each 0 written right after a string is that string's terminator, counted by
                    // the +1 in its length byte; the byte after it is the next record's key.
                    msg[j++] = (byte) 0x00;//user name
                    msg[j++] = (byte) 0x0e;
                    msg[j++] = (byte) (un_b.length + 1);//+1
                    for (i = 0; i < un_b.length; i++) {
                        msg[j++] = un_b[i];
                    }
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x0f;//password
                    msg[j++] = (byte) (pw_b.length + 1);//+1
                    for (i = 0; i < pw_b.length; i++) {
                        msg[j++] = pw_b[i];
                    }
                    msg[j++] = (byte) 0x00;
                    // Numeric records have no terminator: a key, length 4, then the four
                    // big-endian bytes from toByteArray.
                    msg[j++] = (byte) 0x6c;//TRIGGER TYPE
                    msg[j++] = (byte) 4;
                    byte[] temp = toByteArray(newTriggerType);
                    msg[j++] = temp[0];
                    msg[j++] = temp[1];
                    msg[j++] = temp[2];
                    msg[j++] = temp[3];
                    msg[j++] = (byte) 0x87;//e-mail alarm
                    msg[j++] = (byte) 4;
                    temp = toByteArray(newemailAlarm);
                    msg[j++] = temp[0];
                    msg[j++] = temp[1];
                    msg[j++] = temp[2];
                    msg[j++] = temp[3];
                    msg[j++] = (byte) 0x86;//motion sensitivity
                    msg[j++] = (byte) 4;
                    temp = toByteArray(newmontionsen);
                    Log.i(_TAG, "sss ==== " + newmontionsen);
                    msg[j++] = temp[0];
                    msg[j++] = temp[1];
                    msg[j++] = temp[2];
                    msg[j++] = temp[3];

                    msg[j++] = (byte) 0xa8;//sound sensitivity
                    msg[j++] = (byte) 4;
                    temp = toByteArray(newsoundsen);
                    Log.i(_TAG, "ssss ==== " + newsoundsen);
                    msg[j++] = temp[0];
                    msg[j++] = temp[1];
                    msg[j++] = temp[2];
                    msg[j++] = temp[3];
                    // End marker; after it, j equals msgLen.
                    msg[j++] = (byte) 0xfe;//end
                    try {
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket pkt = new DatagramPacket(msg, msgLen, addr, 6037);

                        try {
                            sock.send(pkt);

                            byte[] buff = new byte[1514];
                            pkt = new DatagramPacket(buff, buff.length);

                            sock.receive(pkt);
                            request = buff;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                    request = null;
                }
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return request;
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            if (cancelled || !dialog.isShowing())
                return;

            dialog.dismiss();

            if (pkt == null) {
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error,
                        R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
                return;
            }

            // Handled like the full task, except that reason 4 keeps the generic update message
            // and any other nonzero reason, including the negative header codes, shows the
            // video-settings failure text.
            int fail_reason = parseReply(pkt);
            if (fail_reason == 0) {   //set motion detection success
                finish();
            } else {
                int errMsgId;

                switch (fail_reason) {
                    case 4:
                        errMsgId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errMsgId = R.string.get_settings_failed;
                        break;
                    default:
                        errMsgId = R.string.setsettings_set_video_settings_failed;
                        break;
                }

                Log.e(_TAG, "Faield reason = " + fail_reason
                        + ". errId = " + errMsgId);

                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error, errMsgId,
                        false, R.string.ok, (dialog, which) -> finish()).Show();
            }
        }

        /**
         * The same record walk as the full task's parser, with one more check: byte 5 of the reply
         * must be 93, or it returns -3.
         */
        int parseReply(byte[] pkt) {
            int responseCode = 1;
            int failureReason = 1;
            int modelID = 0;

            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            int formatVer = pkt[4];
            if (1 != formatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", formatVer));
                return -2;
            }

            // Byte 5 is read signed here; since 93 is below 128, the signed and unsigned readings
            // agree for the value being checked.
            int msgType = pkt[5];
            if (93 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_MOTION_DETECTION_TRIGGER_TYPE_REP(%d)",
                        msgType, 93));
                return -3;
            }

            int pktLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            /** parse body **/
            int idx = 6;
            while (idx < pktLen) {
                // check key: 40 model id, 9 response code, 10 failure reason
                switch (pkt[idx]) {
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failureReason = pkt[idx + 2];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[idx]));
                        break;
                }

                //get length
                int total = Utility.toUnsigned(pkt[idx + 1]);

                //set total
                idx = idx + 2 + total;
            }
            /** End body **/

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {   //set motion detection success.
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failureReason));
                return failureReason;
            }
        }

        /**
         * The same four-byte, big-endian split as the full task's toByteArray.
         */
        public byte[] toByteArray(int iSource) {
            int i = iSource;
            byte[] bLocalArr = new byte[4];
            for (int k = 3; k > -1; k--) {
                bLocalArr[k] = new Integer(i & 0xff).byteValue();
                i = i >> 8;
            }
            return bLocalArr;
        }
    }

    /**
     * Asks the camera which features its model supports; used when the screen was opened without
     * SupportModelData. On success it parses the reply into smd and starts the settings read; on
     * failure an error dialog closes the screen. No progress dialog or cancel handling is attached
     * here.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            DatagramSocket sock = null;
            byte[] request = null;
            int i, j;
            try {

                String cameraId = params[0];

                try {
                    sock = new DatagramSocket();
                    // If no reply comes within the 10 s timeout, request is null and onPostExecute
                    // shows an error dialog that closes the screen.
                    sock.setSoTimeout(10000);

                    byte[] cid_b = EncodingUtils.getBytes(cameraId, "UTF-8");
                    // The credentials come straight from cd, because Admin_data is not filled
                    // until the settings read runs after this task.
                    byte[] un_b = EncodingUtils.getBytes(cd.save_account, "UTF-8");
                    byte[] pw_b = EncodingUtils.getBytes(cd.save_password, "UTF-8");
                    int msgLen = 0;

                    // The same size breakdown as the short write task: 26 for the header, camera
                    // id and credential framing, 7 for the password's terminator plus the first
                    // six-byte record, 6 for each of the other three, and 1 for the end marker.
                    msgLen += 26;//header, camera id and the headers of the user name/password fields
                    msgLen += un_b.length + pw_b.length;   //len of u/p

                    msgLen += 7 + 6 + 6 + 6;//four queried supported types

                    msgLen += 1;//end marker

                    byte[] msg = new byte[msgLen];

                    //packet header
                    j = 0;
                    msg[j++] = (byte) 0xab;
                    msg[j++] = (byte) 0xcd;
                    msg[j++] = (byte) 0x00;//len
                    msg[j++] = (byte) ((msgLen - 4) & 0xff);//len
                    msg[j++] = (byte) 0x01;
                    msg[j++] = (byte) 0x58;//MsgType
                    //body
                    msg[j++] = (byte) 0x01;// cid
                    msg[j++] = (byte) 0x01;//
                    msg[j++] = (byte) 0x01;//
                    msg[j++] = (byte) 0x02;
                    msg[j++] = (byte) 0x0A;
                    msg[j++] = cid_b[0];
                    msg[j++] = cid_b[1];
                    msg[j++] = cid_b[2];
                    msg[j++] = cid_b[3];
                    msg[j++] = cid_b[4];
                    msg[j++] = cid_b[5];
                    msg[j++] = cid_b[6];
                    msg[j++] = cid_b[7];
                    msg[j++] = cid_b[8];   //end cid
                    msg[j++] = (byte) 0x00;//user name
                    msg[j++] = (byte) 0x0e;
                    msg[j++] = (byte) (un_b.length + 1);//+1
                    for (i = 0; i < un_b.length; i++) {
                        msg[j++] = un_b[i];
                    }
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x0f;//password
                    msg[j++] = (byte) (pw_b.length + 1);//+1
                    for (i = 0; i < pw_b.length; i++) {
                        msg[j++] = pw_b[i];
                    }
                    // This 0 is the password's terminator. The four records after it carry keys
                    // with zero-valued, four-byte bodies.
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0xa3;//
                    msg[j++] = (byte) 4;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;

                    msg[j++] = (byte) 0xa4;
                    msg[j++] = (byte) 4;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;

                    msg[j++] = (byte) 0xc8;
                    msg[j++] = (byte) 4;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;

                    msg[j++] = (byte) 0xe1;
                    msg[j++] = (byte) 4;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;
                    msg[j++] = (byte) 0x00;

                    msg[j++] = (byte) 0xfe;//end
                    try {
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket pkt = new DatagramPacket(msg, msgLen, addr, 6037);

                        try {
                            sock.send(pkt);

                            byte[] buff = new byte[1514];
                            pkt = new DatagramPacket(buff, buff.length);

                            sock.receive(pkt);
                            request = buff;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                    request = null;
                }
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return request;
        }

        @Override
        protected void onPostExecute(byte[] request) {
            if (request == null) {
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error,
                        R.string.getsettings_get_Other_settings_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
                return;
            }

            // A good reply is parsed into a new SupportModelData before the settings read starts,
            // so showSettings finds smd filled.
            int fail_reason = parseReply(request);
            if (fail_reason == 0) {   //get settings
                smd = new SupportModelData();
                smd.Parse(request);
                new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
            } else {
                int errId;
                // Reason 26 maps to usernameerror, 4 and 5 to their own texts, and anything else,
                // including the negative header codes, to the general read failure. Each dialog
                // closes the screen.
                switch (fail_reason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26: // wrong user name or password
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + fail_reason
                        + ". errId = " + errId);

                if (fail_reason == 26) {
                    new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error, errId,
                            false, R.string.ok, (dialog, which) -> finish()).Show();
                } else {
                    new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error, errId,
                            false, R.string.ok, (dialog, which) -> finish()).Show();
                }
            }
        }

        /**
         * The same walk as the other parsers. Here the message type is read unsigned and must be
         * 89, and unknown keys are skipped without logging.
         */
        int parseReply(byte[] req) {
            int responseCode = 1;
            int failureReason = 1;
            int modelID = 0;

            if ((req[0] != (byte) 0xab) || (req[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", req[0], req[1]));
                return -1;
            }

            int formatVer = req[4];
            if (1 != formatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", formatVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(req[5]);
            if (89 != msgType) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        req[5], 89));
                return -3;
            }

            int pktLen = (Utility.toUnsigned(req[2]) << 8) + Utility.toUnsigned(req[3]);
            /** parse body **/
            int idx = 6;

            while (idx < pktLen) {
                // check key: 40 model id, 9 response code, 10 failure reason
                switch (req[idx]) {
                    case 40:
                        modelID = req[idx + 2];
                        break;
                    case 9:
                        responseCode = req[idx + 2];
                        break;
                    case 10:
                        failureReason = req[idx + 2];
                        break;
                    default:
                        break;
                }

                //get length
                int total = Utility.toUnsigned(req[idx + 1]);

                //set total
                idx = idx + 2 + total;
            }
            /** End body **/

            Log.d(_TAG, "Parse done!");
            if (0 == responseCode) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failureReason));
                return failureReason;
            }
        }
    }

    /*
     * Reads the camera's e-mail alarm settings.
     * */
    private class GetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {

        /**
         * The progress dialog covers the read. onPostExecute checks it and the cancelled flag
         * before touching the form.
         */
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleEmailAlarm.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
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
            byte[] request = null;

            // Sent under key 248; the write task sends the same array with its first element set
            // to 1.
            int[] msg = new int[]{0, 0, 0, 0, 0};
            int[] translatorId = new int[]{0, 0};


            String cameraId = params[0];
            // The credentials are copied here for the later write tasks, which read Admin_data
            // instead of cd.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            DatagramSocket sock = null;
            try {
                try {
                    sock = new DatagramSocket();
                    // Receive waits up to 10 seconds, half the write tasks' limit; a timeout
                    // leaves request null.
                    sock.setSoTimeout(10000);

                    // Keys to read, each passed through TlvGss2TlvType except 115. They are the
                    // same keys the full write task sends, and createSendMsg turns them into the
                    // value sent under key 249.
                    int[] messages = ByteArrayList.createSendMsg(
                            new int[]{
                                    ByteArrayList.TlvGss2TlvType(108),
                                    ByteArrayList.TlvGss2TlvType(135),
                                    ByteArrayList.TlvGss2TlvType(134),
                                    ByteArrayList.TlvGss2TlvType(136),
                                    ByteArrayList.TlvGss2TlvType(137),
                                    ByteArrayList.TlvGss2TlvType(138),
                                    ByteArrayList.TlvGss2TlvType(139),
                                    ByteArrayList.TlvGss2TlvType(140),
                                    ByteArrayList.TlvGss2TlvType(141),
                                    ByteArrayList.TlvGss2TlvType(142),
                                    ByteArrayList.TlvGss2TlvType(162),
                                    ByteArrayList.TlvGss2TlvType(168),
                                    115
                            }
                    );

                    // Resets the static ByteArrayList.list that the full write task's builder also
                    // uses; the framing and length are filled as in that task.
                    ByteArrayList.list = new ArrayList<Byte>();
                    ByteArrayList.list.add((byte) 0xab);
                    ByteArrayList.list.add((byte) 0xcd);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x02);//MsgType

                    //body
                    ByteArrayList.add2(253);
                    ByteArrayList.add2(1, translatorId, 1);
                    ByteArrayList.add2(2, cameraId);
                    ByteArrayList.add2(14, Admin_data[0]);
                    ByteArrayList.add2(15, Admin_data[1]);
                    ByteArrayList.add2(248, msg, 5);
                    ByteArrayList.add2(249, messages, messages.length);
                    /*** End body ***/

                    //end of info packet
                    ByteArrayList.list.add((byte) 0xfe);

                    int len = ByteArrayList.list.size();

                    //set length
                    ByteArrayList.list.set(2, (byte) (((len - 4) >> 8) & 0xff));
                    ByteArrayList.list.set(3, (byte) ((len - 4) & 0xff));
                    byte[] packet = ByteArrayList.getByteArray();

                    Log.i(_TAG, "info pkt Len =" + len);
                    try {
                        InetAddress addr = InetAddress.getByName("127.0.0.1");
                        DatagramPacket pkt = new DatagramPacket(packet, len, addr, 6037);

                        try {
                            sock.send(pkt);
                            byte[] buff = new byte[1514];
                            pkt = new DatagramPacket(buff, buff.length);
                            sock.receive(pkt);
                            request = buff;
                        } catch (InterruptedIOException iioe) {
                            Log.i(_TAG, "sock.receive timeout!!!");
                        } catch (IOException ie) {
                            Log.e(_TAG, "IOException, ie = " + ie.toString());
                        }
                    } catch (UnknownHostException uhe) {
                        Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                } catch (SocketException e) {
                    Log.e(_TAG, "SocketException = " + e.toString());
                    request = null;
                }
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return request;
        }

        @Override
        protected void onPostExecute(byte[] request) {
            if (cancelled || !dialog.isShowing())
                return;

            dialog.dismiss();
            // A null reply, from a timeout or a socket error, closes the screen through the error
            // dialog while the form is still hidden.
            if (request == null) {
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error,
                        R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
                return;
            }

            // Reasons 4 and 5 get their own texts, and every other nonzero result gets the general
            // read failure. Each dialog closes the screen, so the form is never shown after a
            // failed read.
            int fail_reason = parseReply(request);
            if (fail_reason != 0) {
                int errId;
                switch (fail_reason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + fail_reason
                        + ". errId = " + errId);
                new MsgDialog(OtherSettingsscheduleEmailAlarm.this, R.string.error, errId,
                        false, R.string.ok, (dialog, which) -> finish()).Show();
                return;
            }

            // Only a good reply gets here. ossea must be set before showSettings reads it, and
            // is_init_finish is raised only after showSettings returns, so the state restored
            // there is not taken as an edit.
            ossea = new OtherSettingsScheduleEmailAlarmData();
            ossea.Parse(request);

            showSettings();
            is_init_finish = true;
        }

        int parseReply(byte[] req) {
            int responseCode = 1;
            int failureReason = 1;
            int modelID = 0;

            if ((req[0] != (byte) 0xab) || (req[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", req[0], req[1]));
                return -1;
            }

            int formatVer = req[4];
            if (1 != formatVer) {
                Log.e(_TAG, String.format("message format version %d incorrect", formatVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(req[5]);

            int pktLen = (Utility.toUnsigned(req[2]) << 8) + Utility.toUnsigned(req[3]);
            /** parse body **/
            int idx = 6;

            // The extra idx > 0 test ends the walk if idx ever turns non-positive; otherwise the
            // loop matches the other parsers.
            while (idx < pktLen && idx > 0) {
                // check key: 40 model id, 9 response code, 10 failure reason
                switch (req[idx]) {
                    case 40:
                        modelID = req[idx + 2];
                        break;
                    case 9:
                        responseCode = req[idx + 2];
                        break;
                    case 10:
                        failureReason = req[idx + 2];
                        break;
                    default:
                        break;
                }

                //get length
                int total = Utility.toUnsigned(req[idx + 1]);

                //set total
                idx = idx + 2 + total;
            }
            /** End body **/

            Log.d(_TAG, "Parse done!");
            // A response code of 0 returns 0 and lets onPostExecute build the form. Any other code
            // returns the failure reason, which defaults to 1 when the reply carries none.
            if (responseCode == 0) {

                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failureReason));
                return failureReason;
            }
        }
    }
}
