package com.cydenex.mCamView2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.primitives.Ints;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SpeakerRecordDialog;
import com.cydenex.utility.MediaSeries.MediaRecord;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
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

import org.apache.http.util.EncodingUtils;

/**
 * The activity holds the screen state and four AsyncTask inner classes. The tasks write fields
 * such as smd, osssa and Admin_data, and later steps read them, so the order in which the tasks
 * finish matters.
 */
public class OtherSettingsscheduleSpeakerAlarm extends Activity {
    private static final String _TAG = "OS-SpeakerAlarm";
    /**
     * The camera passed in the intent under "CameraData". Its camId addresses every request, and
     * its support_zwave and function_bits[3] decide which controls are shown and which TLVs are
     * sent.
     */
    CameraData cd;
    /**
     * Index 0 holds the account and index 1 the password. GetOtherSettingsScheduleSpeakerAlarmTask
     * copies them from cd. The set and test tasks read them, and those tasks can only start from
     * controls that showSettings sets up after that copy.
     */
    String[] Admin_data = new String[2];
    Bundle bundle;
    Bundle bundle_return;
    int checked;
    /**
     * Trigger value to send, worked out by setSettings from the controls: 4 for schedule, 1 for
     * motion, 16 for PIR, 17 for motion plus PIR, and 0 for off.
     */
    int newTriggerType = -1;
    int newemailAlarm = 0;
    int newmotionTriggerType = 0;
    /**
     * 0 means default sound and 1 custom sound. setSettings fills it in, and it is sent only when
     * bit 2 of function_bits[3] is set.
     */
    int newSpeakerAlarmMode = -1;
    TextView speaker_alarm_ui;
    TextView loop_ui;
    Button update_bt;
    /**
     * Zero-based spinner index derived from the stored loop count, so a stored count of 3 selects
     * position 2.
     */
    int SpeakerSensityvity;
    /**
     * Loop count picked in the spinner, from 1 to 10, and sent with the trigger type on save.
     */
    int newspeakersen;
    Button record;
    /**
     * Settings parsed from the camera's reply. It stays null until
     * GetOtherSettingsScheduleSpeakerAlarmTask succeeds, and showSettings closes the activity if
     * it is still null.
     */
    OtherSettingsScheduleSpeakerAlarmData osssa;
    MediaRecorder mr;
    /**
     * Model capabilities, taken from the intent or parsed from the GetOtherSettingsSupportinfoTask
     * reply. showSettings reads support_PIR from it, so it must be set before the settings query
     * finishes.
     */
    SupportModelData smd;
    /**
     * Hidden until showSettings runs, so layout defaults never appear before the camera's values
     * do.
     */
    ScrollView parnentLayout;
    Button play;
    /**
     * Value carried in the test request. The test button sets it to 1 before each send.
     */
    int alarm_play = 0;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Stays false while showSettings sets the controls from stored values. The listeners check it
     * so that programmatic changes don't mark the screen as edited.
     */
    boolean is_init_finish = false;
    /**
     * Lets the spinner skip its first onItemSelected call. That call comes from the setSelection
     * in showSettings, not from the user.
     */
    boolean is_first_for_spinner = false ;
    MediaRecord iMediaRecord;
    int smtp_port_return;


    void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_settings_schedule_speaker_alarm);
        // Installs CrashHandler as the handler for uncaught exceptions unless
        // SplashScreen.disable_chash_handle is set.
        if (false == SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        Typeface.createFromAsset(getAssets(),
                "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup vg = (ViewGroup) findViewById(R.id.relayout);
        // Applies the app's custom typeface to every view under the root layout.
        shareData.setFont(vg, AppUtils.getTypefaceByCustom(getAssets()));
        parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
        parnentLayout.setVisibility(View.INVISIBLE);
        bundle = getIntent().getExtras();
        // Both objects come from the intent extras. The checks below then choose between loading
        // the settings and closing the screen.
        cd = (CameraData) bundle.getSerializable("CameraData");
        smd = (SupportModelData) bundle.getSerializable("SupportModelData");
        if (bundle != null) {
            if (cd != null) {

                // Without SupportModelData, the support query runs first and starts the settings
                // query itself on success. This way smd is set by the time showSettings reads it.
                if (null != smd) {
                    new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
                } else {
                    new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                }
                record = (Button) findViewById(R.id.record);
                record.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        // The recording dialog opens only on a tap made while RECORD_AUDIO is
                        // already granted. Otherwise the tap only asks for RECORD_AUDIO and
                        // WRITE_EXTERNAL_STORAGE under request code 1, and the user taps again to
                        // record.
                        if (ContextCompat.checkSelfPermission(OtherSettingsscheduleSpeakerAlarm.this,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.shouldShowRequestPermissionRationale(OtherSettingsscheduleSpeakerAlarm.this, Manifest.permission.RECORD_AUDIO);
                            ActivityCompat.requestPermissions(OtherSettingsscheduleSpeakerAlarm.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            SpeakerRecordDialog dialog = new SpeakerRecordDialog(OtherSettingsscheduleSpeakerAlarm.this, cd);
                            dialog.create();
                            dialog.show();

                        }

                    }
                });
                // hide the custom sound option when the camera does not support it
                if (false == Utility.byteToBit(cd.function_bits[3]).get(2)) {
                    findViewById(R.id.custom_sound_layout).setVisibility(View.GONE);
                    record.setVisibility(View.GONE);
                }
            } else {
                // Without camera data no request can be addressed, so the screen closes.
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        } else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

    }

    /**
     * Reads the current controls into newSpeakerAlarmMode and newTriggerType. Both the set task
     * and the test task call it at the start of doInBackground, so the values match the controls
     * at send time.
     */
    public void setSettings() {
        RadioButton scheduleRB = (RadioButton) findViewById(R.id.scheduleRB);
        CheckBox motionCB = (CheckBox) findViewById(R.id.motionCB);
        CheckBox pirCB = (CheckBox) findViewById(R.id.PirCB);
        ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
        RadioButton default_sound_radio = (RadioButton) findViewById(R.id.default_sound_radio);
        if (default_sound_radio.isChecked()) {
            newSpeakerAlarmMode = 0;
        } else {
            newSpeakerAlarmMode = 1; // custom sound Mode
        }

        // Each later check overwrites the earlier ones. With both sensor boxes checked the value
        // ends at 17, and a sensor choice beats schedule. The listeners in showSettings also keep
        // schedule and the sensors from being selected together.
        if (scheduleRB.isChecked()) newTriggerType = 4;
        if (motionCB.isChecked()) newTriggerType = 1;
        if (pirCB.isChecked()) newTriggerType = 16;
        if (pirCB.isChecked() && motionCB.isChecked())
            newTriggerType = 17;
        // For Z-Wave cameras these zeroing rules are skipped and the trigger controls are hidden.
        // SetOtherSettingsScheduleSpeakerAlarmTask then sends 4 in their place.
        if (1 != cd.support_zwave) {
            if (motionCB.isChecked() == false && pirCB.isChecked() == false && scheduleRB.isChecked() == false) { // all unchecked
                newTriggerType = 0;
            }
            if (Speakertogglebutton.isChecked() == false) { // speaker alarm switched off
                newTriggerType = 0;
            }
        }


    }

    /**
     * Builds the screen from osssa, smd and cd once the settings reply is parsed.
     * GetOtherSettingsScheduleSpeakerAlarmTask calls it on the UI thread and sets is_init_finish
     * only after it returns, so the setChecked calls here don't count as edits.
     */
    public void showSettings() {

        parnentLayout.setVisibility(View.VISIBLE);
        RelativeLayout mail_relLayout = (RelativeLayout) findViewById(R.id.mail_relativeLayout);
        RelativeLayout option_relLayout = (RelativeLayout) findViewById(R.id.speaker_option_layout);
        RelativeLayout alarm_relLayout = (RelativeLayout) findViewById(R.id.alarm_trigger_layout);
        final ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
        final RadioButton schedule_rb = (RadioButton) findViewById(R.id.scheduleRB);
        schedule_rb.setSelected(true);
        final CheckBox motion_cb = (CheckBox) findViewById(R.id.motionCB);
        motion_cb.setSelected(true);
        final CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);
        pir_cb.setSelected(true);
        RadioButton default_sound_radio = (RadioButton) findViewById(R.id.default_sound_radio);
        RadioButton custom_sound_radio = (RadioButton) findViewById(R.id.custom_sound_radio);


        // The sound radios reveal update_bt without checking is_init_finish. Their click listeners
        // fire only on user taps, never on the setChecked calls below.
        default_sound_radio.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });
        custom_sound_radio.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
            }
        });

        // Any stored mode other than 0 is shown as custom sound.
        if (osssa.SpeakerAlarmMode == 0) {
            default_sound_radio.setChecked(true);
        } else {
            custom_sound_radio.setChecked(true);
        }

        // The PIR checkbox appears only when the model reports support_PIR equal to 1.
        if (smd.support_PIR == 1) {
            pir_cb.setVisibility(View.VISIBLE);
        } else {
            pir_cb.setVisibility(View.GONE);
        }

        // Z-Wave cameras hide the schedule and sensor controls and their layout. The trigger type
        // they save is forced to 4 in the set task.
        if (1 == cd.support_zwave) {
            schedule_rb.setVisibility(View.GONE);
            motion_cb.setVisibility(View.GONE);
            pir_cb.setVisibility(View.GONE);
            alarm_relLayout.setVisibility(View.GONE);
        }

        speaker_alarm_ui = (TextView) findViewById(R.id.alarm_trigger_txt);
        speaker_alarm_ui.setSelected(true);
        loop_ui = (TextView) findViewById(R.id.alarm_loop_txt);
        loop_ui.setSelected(true);

        Button other_setting_back = (Button) findViewById(R.id.other_settings_back);
        other_setting_back.setSelected(true);
        // A visible update_bt means unsaved edits, so the user is asked whether to save. Yes sends
        // the set request, which closes the activity on success or after its error dialog. No
        // closes the activity at once.
        other_setting_back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (update_bt.getVisibility() == View.VISIBLE) {
                    new AlertCustomDialog(OtherSettingsscheduleSpeakerAlarm.this)
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                if (null != cd) {
                                    new SetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            })
                            .setNegativeButton(R.string.no, (dialog, which) -> finish())
                            .setCancelable(false)
                            .create().show();
                } else {
                    finish();
                }
            }
        });


        // update_bt is assigned only here, after listeners that mention it were created. Those
        // listeners read it only on later clicks, so the order is fine. Its visibility is the
        // unsaved-changes flag checked by both back paths.
        update_bt = (Button) findViewById(R.id.emailalarm_update_button);
        update_bt.setSelected(true);

        // Starts hidden, and any edit made after setup shows it.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (null != cd) {
                    new SetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });
        // The test button sends the current selection with alarm_play set to 1 through
        // SetTestAlarmTask. Unlike saving, that task keeps the activity open when the service
        // accepts the request.
        Button play = (Button) findViewById(R.id.alarm_test_bt);
        play.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                alarm_play = 1;
                if (null != cd) {
                    new SetTestAlarmTask().execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        // This listener also fires for the programmatic setChecked calls in this method and in the
        // other listeners. is_init_finish keeps those calls from showing update_bt. Switching off
        // clears newTriggerType, though setSettings works it out again before each send.
        Speakertogglebutton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (checked) {

                } else {
                    newTriggerType = 0;
                }
            }
        });
        // Choosing schedule clears both sensor boxes and switches the speaker on, so schedule and
        // sensor triggers never stay selected together.
        schedule_rb.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (true == schedule_rb.isChecked()) {
                    checked = 0;
                    motion_cb.setChecked(false);
                    pir_cb.setChecked(false);
                    final ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
                    Speakertogglebutton.setChecked(true);
                } else {
                    checked = 1;
                }
            }
        });

        // Checking motion deselects schedule and switches the speaker on. Unchecking it leaves the
        // other controls as they are.
        motion_cb.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (motion_cb.isChecked()) {
                    schedule_rb.setChecked(false);
                    Speakertogglebutton.setChecked(true);
                    checked = 1;
                }
            }
        });

        // Follows the same rule as motion: a checked PIR box drops the schedule choice and enables
        // the speaker.
        pir_cb.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (pir_cb.isChecked()) {
                    schedule_rb.setChecked(false);
                    Speakertogglebutton.setChecked(true);
                    checked = 1;
                }
            }
        });

        // A second listener on the same toggle that fires only on user taps. Switching on while
        // the stored trigger is 0 preselects schedule, and the mail and option layouts are shown
        // or hidden to match the switch.
        Speakertogglebutton.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (Speakertogglebutton.isChecked() == true) {
                    if (osssa.SpeakerTriggerType == 0) {
                        schedule_rb.setChecked(true);
                    }
                    mail_relLayout.setVisibility(View.VISIBLE);
                    option_relLayout.setVisibility(View.VISIBLE);
                } else {
                    mail_relLayout.setVisibility(View.GONE);
                    option_relLayout.setVisibility(View.GONE);
                }

            }
        });

        // A stored trigger other than 0 starts the switch on, and the boxes are set from the code.
        // For example, 17 checks motion and PIR and clears schedule, and 4 selects schedule. A
        // stored 0 starts with the option layouts hidden unless the camera is Z-Wave.
        if (null != osssa) {
            if (osssa.SpeakerTriggerType != 0) {
                Speakertogglebutton.setChecked(true);
                switch (osssa.SpeakerTriggerType) {
                    case 0:
                        Speakertogglebutton.setChecked(false);
                        break;

                    case 1:
                        motion_cb.setChecked(true);
                        break;

                    case 2:
                        schedule_rb.setChecked(false);
                        break;

                    case 3:
                        motion_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;

                    case 16:
                        pir_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;

                    case 17:
                        motion_cb.setChecked(true);
                        pir_cb.setChecked(true);
                        schedule_rb.setChecked(false);
                        break;
                    case 4:
                        schedule_rb.setChecked(true);
                        break;

                }
            } else {
                if (1 != cd.support_zwave) {
                    mail_relLayout.setVisibility(View.GONE);
                    option_relLayout.setVisibility(View.GONE);
                }
            }

            // The stored loop count of 1 to 10 becomes spinner index 0 to 9. A stored 3 selects
            // position 2, and the listener maps that back to 3, so an untouched spinner resends
            // the stored count.
            SpeakerSensityvity = osssa.SpeakerSensitivyit - 1;

            Spinner spinner = (Spinner) findViewById(R.id.alarm_loop_Spinner);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    this, R.array.alarm_loop_times, R.layout.room_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(adapter);
            spinner.setSelection(SpeakerSensityvity);
            // setSelection makes the spinner deliver a first onItemSelected call.
            // is_first_for_spinner is still false during that call, so only later selections can
            // reveal update_bt.
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (is_init_finish && is_first_for_spinner) {
                        update_bt.setVisibility(View.VISIBLE);
                    }
                    is_first_for_spinner = true;
                    // Position pos maps to a loop count of pos + 1, for example position 9 to 10.
                    switch (pos) {
                        case 0:
                            newspeakersen = 1;
                            break;
                        case 1:
                            newspeakersen = 2;
                            break;
                        case 2:
                            newspeakersen = 3;
                            break;
                        case 3:
                            newspeakersen = 4;
                            break;
                        case 4:
                            newspeakersen = 5;
                            break;
                        case 5:
                            newspeakersen = 6;
                            break;
                        case 6:
                            newspeakersen = 7;
                            break;
                        case 7:
                            newspeakersen = 8;
                            break;
                        case 8:
                            newspeakersen = 9;
                            break;
                        case 9:
                            newspeakersen = 10;
                            break;

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Log.i(_TAG, "newspeakersen = " + newspeakersen);
        } else {
            // Without parsed settings nothing can be shown, so the screen closes.
            Log.e(_TAG, "Error - osssa is NULL");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // update_bt is still null if back is pressed before showSettings has run. In that case,
        // and when there are no edits, the screen simply closes.
        if (null != update_bt && update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(this)
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        if (null != cd) {
                            new SetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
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
     * Sends the edited trigger type, loop count and, where supported, sound mode to the local
     * service, then checks the reply. Success closes the activity, and any failure shows a dialog
     * that closes it when confirmed.
     */
    private class SetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        boolean cancelled = false;
        /**
         * addMsg collects the setting TLV bytes here. The list belongs to this task instance and
         * each save creates a new task, so it starts empty every time.
         */
        ArrayList send_cmd_data_array = new ArrayList();

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            // Back during the wait marks the task cancelled, dismisses the dialog and closes the
            // activity, so onPostExecute then does nothing. Repeated back events and other keys
            // are passed on.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dia.dismiss();
                        finish();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // setSettings runs first so the new* fields hold the control state at the moment of
            // sending.
            setSettings();
            String camId = params[0];
            int buffer_size = 1514;
            byte[] resultBuffer;
            // These header TLVs match the get request except for the first flag element, which is
            // 1 here and 0 there.
            int[] flag = new int[]{1, 0, 0, 0, 0};
            int[] sequece_number_and_zero = new int[]{0, 0};
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // 20-second receive timeout. A timeout makes doInBackground return null, which
                // shows the update-failed dialog.
                sock.setSoTimeout(20000);

                // The packet is built in the static ByteArrayList.list, so that list is first
                // replaced to drop bytes from any earlier request. Bytes 2 and 3 are placeholders
                // for the body length, which is patched in below.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add(Byte.valueOf((byte) 0xAB));
                ByteArrayList.list.add(Byte.valueOf((byte) 0xCD));
                ByteArrayList.list.add(Byte.valueOf((byte) 0));
                ByteArrayList.list.add(Byte.valueOf((byte) 0));
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, sequece_number_and_zero, 1);
                ByteArrayList.add2(2, camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, flag, flag.length);
                // Z-Wave cameras always send trigger 4, whatever the hidden controls hold.
                if (1 == cd.support_zwave) {
                    newTriggerType = 4;
                }
                // Both values go out as four big-endian bytes. These two types pass through
                // TlvGss2TlvType while 122 is sent as is, matching the three types the get request
                // asks for.
                addMsg(ByteArrayList.TlvGss2TlvType(181), toByteArray(newTriggerType), false);
                addMsg(ByteArrayList.TlvGss2TlvType(182), toByteArray(newspeakersen), false);
                if (Utility.byteToBit(cd.function_bits[3]).get(2)) {
                    addMsg(122, toByteArray(newSpeakerAlarmMode), false);
                }
                // Every entry queued by addMsg goes into one TLV 249. Guava's Ints.toArray turns
                // the mixed Integer and Byte entries into an int array.
                ByteArrayList.add2(249, Ints.toArray(send_cmd_data_array),
                        Ints.toArray(send_cmd_data_array).length);
                // 0xFE closes the packet, as in the other requests.
                ByteArrayList.list.add(Byte.valueOf((byte) 0xFE));
                int length = ByteArrayList.list.size();
                // The body length counts every byte after the four header bytes, including 0xFE. A
                // 300-byte packet gives 296, written as byte 2 = 1 and byte 3 = 40.
                int body_length = length - 4;
                ByteArrayList.list.set(2, (byte) (body_length >> 8));
                ByteArrayList.list.set(3, (byte) (body_length & 255));
                byte[] send_data = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + length);

                // Requests go to a service on the same device at UDP port 6037.
                InetAddress ip = InetAddress.getByName("127.0.0.1");
                DatagramPacket dataPack = new DatagramPacket(
                        send_data, length, ip, 6037);

                try {
                    sock.send(dataPack);
                    DatagramPacket dataPack2 = null;
                    // Reads a single datagram of up to 1514 bytes. The whole buffer is returned
                    // without the received length, so parseReply relies on the length field inside
                    // the packet.
                    resultBuffer = new byte[buffer_size];
                    dataPack2 = new DatagramPacket(resultBuffer, buffer_size);
                    sock.receive(dataPack2);
                    sock.close();
                    return resultBuffer;
                } catch (InterruptedIOException iioe) {
                    // A timeout or I/O error falls through to return null.
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                // The socket is closed on every path. On the success path it was already closed
                // before the return.
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // The reply is dropped if the user backed out or the progress dialog is no longer
            // showing.
            if (!cancelled && dialog.isShowing()) {
                dialog.dismiss();
                if (result == null) {
                    new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
                    return;
                }

                // 0 means accepted and closes the screen. Reason 5 gets its own message. Every
                // other value, including the negative header errors, shows the generic update
                // failure.
                int reason = parseReply(result);
                if (reason == 0) {
                    finish();
                    return;
                }
                int strId = R.string.settings_updated_failed;
                switch (reason) {
                    case 5:
                        strId = R.string.get_settings_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);
                new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, strId, false, R.string.ok, (dialog, which) -> finish()).Show();
            }
        }

        /**
         * Checks the 0xAB 0xCD magic and version byte 1, returning -1 or -2 if either fails. It
         * then walks TLVs from offset 6 while the offset is below the length in bytes 2 and 3,
         * using only the first value byte of types 9, 10 and 40. It returns 0 when type 9 reads 0,
         * and otherwise the type 10 value.
         */
        int parseReply(byte[] ar) {
            int reason = 0;
            if (ar[0] != (byte) 0xAB || ar[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        ar[0], ar[1]));
                return -1;
            }
            if (1 != ar[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", ar[4]));
                return -2;
            }
            // Bytes 2 and 3 read as an unsigned big-endian length, so 0x01 0x28 gives 296.
            int msgBodyLength = (Utility.toUnsigned(ar[2]) << 8) + Utility.toUnsigned(ar[3]);
            int i = 6;
            /* begin parsing TLV */
            int varLength;
            // If no type 9 entry arrives, responseCode stays 1 and the method returns
            // failedReason. That value also defaults to 1 when no type 10 entry is present.
            int responseCode = 1, failedReason = 1, retModelID = 0;
            while (i < msgBodyLength) {
                // The type is at ar[i], the one-byte length at ar[i + 1] and the value from ar[i +
                // 2]. An entry 9, 1, 0 at offset 6 sets responseCode to 0 and moves i to 9.
                varLength = Utility.toUnsigned(ar[i + 1]);
                switch (ar[i]) {
                    case 1:
                        break;
                    case 10:
                        failedReason = ar[i + 2];
                        break;
                    case 9:
                        responseCode = ar[i + 2];
                        break;
                    case 40:
                        retModelID = ar[i + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", ar[i]));
                        break;
                }
                i += varLength + 2;
            }
            /* end parsing TLV */
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", retModelID));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                reason = failedReason;
            }
            return reason;
        }

        /**
         * Big-endian conversion that writes the lowest byte last. 17 gives 0, 0, 0, 17 and 300
         * gives 0, 0, 1, 44. -1 gives four 0xFF bytes, because the signed shift keeps the sign.
         */
        public byte[] toByteArray(int value) {
            byte[] bytes = new byte[4];
            for (int i = bytes.length - 1; i > -1; i--) {
                bytes[i] = (new Integer(value & 0xff)).byteValue();
                value = value >> 8;
            }
            return bytes;
        }

        /**
         * Appends one entry as 0, type, 0, length and then the value bytes. An empty value goes
         * out with length 1 and a single 0, and a string gets a trailing 0 that is counted in its
         * length. A four-byte value of 17 under type t adds 0, t, 0, 4, 0, 0, 0, 17.
         */
        public void addMsg(int type, byte[] value, boolean isString) {
            send_cmd_data_array.add(0);
            send_cmd_data_array.add(type);
            send_cmd_data_array.add(0);
            if (value.length == 0) {
                send_cmd_data_array.add(1);
                send_cmd_data_array.add(0);
            } else {
                if (isString) {
                    send_cmd_data_array.add(value.length + 1);
                    for (int i = 0; i < value.length; i++) {
                        send_cmd_data_array.add(value[i]);
                    }
                    send_cmd_data_array.add(0);// with null
                } else {
                    send_cmd_data_array.add(value.length);
                    for (int i = 0; i < value.length; i++) {
                        send_cmd_data_array.add(value[i]);
                    }
                }
            }
        }


    }


    /**
     * Builds a fixed-layout test request by hand, with alarm_play under TLV type 0xB7. It keeps
     * the activity open when the service accepts the request, and closes it after an error dialog
     * otherwise.
     */
    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        Log.d("xxxx", "recvd keycode_back, ignore it!");
                        cancelled = true;
                        dia.dismiss();
                        finish();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            setSettings();
            String cam_id = params[0];
            int buffer_size = 1514;
            byte[] buffer = new byte[buffer_size];
            byte[] cam_id_b;
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);

                // The camera id, account and password are encoded as UTF-8 through EncodingUtils
                // before their bytes are copied into msg1.
                cam_id_b = EncodingUtils.getBytes(cam_id, "UTF-8");

                byte[] user = EncodingUtils
                        .getBytes(Admin_data[0], "UTF-8");
                byte[] pwd = EncodingUtils
                        .getBytes(Admin_data[1], "UTF-8");

                // Bytes 0 to 20 hold the header and the id entry. The account and password entries
                // each take three bytes plus their text, and the alarm_play entry takes six bytes
                // before the closing 0xFE. A 5-byte account and a 4-byte password give 34 + 5 + 4
                // = 43.
                int size = 34 + user.length + pwd.length;
                byte[] msg1 = new byte[size];

                msg1[0] = (byte) 0xAB;
                msg1[1] = (byte) 0xCD;
                msg1[2] = 0;
                // Only the low length byte is written. It is the size minus the four header bytes,
                // 39 in the example above.
                msg1[3] = (byte) (30 + user.length + pwd.length);
                msg1[4] = 1;
                // Byte 5 carries the request type. The reply must hold 149 there, as parseReply
                // checks.
                msg1[5] = (byte) 0x94;
                // Entry 1 has length 1 and value 1. Entry 2 has length 10: nine id bytes and a 0.
                // camId must encode to at least nine bytes, or the copy throws
                // ArrayIndexOutOfBoundsException.
                msg1[6] = 0x01;
                msg1[7] = 0x01;
                msg1[8] = 0x01;
                msg1[9] = 2;
                msg1[10] = 10;
                msg1[11] = cam_id_b[0];
                msg1[12] = cam_id_b[1];
                msg1[13] = cam_id_b[2];
                msg1[14] = cam_id_b[3];
                msg1[15] = cam_id_b[4];
                msg1[16] = cam_id_b[5];
                msg1[17] = cam_id_b[6];
                msg1[18] = cam_id_b[7];
                msg1[19] = cam_id_b[8];
                msg1[20] = 0;
                msg1[21] = 14;// user account
                // The length counts the text plus its terminating 0, so a 5-byte account stores 6.
                msg1[22] = (byte) (user.length + 1);
                for (int i = 0; i < user.length; i++) {
                    msg1[23 + i] = user[i];
                }
                msg1[23 + user.length] = 0;
                msg1[24 + user.length] = 15;// user password
                // The password entry starts right after the account's terminator, so every later
                // offset shifts by user.length.
                msg1[25 + user.length] = (byte) (pwd.length + 1);
                for (int i = 0; i < pwd.length; i++) {
                    msg1[26 + user.length + i] = pwd[i];
                }
                msg1[26 + user.length + pwd.length] = 0;

                // The alarm_play entry is type 0xB7 with length 4, followed by the value as four
                // big-endian bytes from toByteArray.
                msg1[27 + user.length + pwd.length] = (byte) 0xB7;
                msg1[28 + user.length + pwd.length] = 4;

                byte[] temp = toByteArray(alarm_play);
                msg1[29 + user.length + pwd.length] = temp[0];
                msg1[30 + user.length + pwd.length] = temp[1];
                msg1[31 + user.length + pwd.length] = temp[2];
                msg1[32 + user.length + pwd.length] = temp[3];
                // The closing 0xFE takes the last of the size bytes.
                msg1[33 + user.length + pwd.length] = (byte) 0xFE;
                InetAddress addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dataPack;
                dataPack = new DatagramPacket(msg1, msg1.length, addr,
                        6037);

                try {
                    sock.send(dataPack);
                    DatagramPacket dataPack2 = null;
                    buffer = new byte[buffer_size];
                    dataPack2 = new DatagramPacket(buffer, buffer_size);
                    sock.receive(dataPack2);
                    sock.close();
                    return buffer;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(byte[] result) {
            // A cancelled task leaves the screen alone, because the back handler has already
            // closed the activity.
            if (cancelled) return;
            if (result == null) {
                dialog.dismiss();
                new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
                return;
            }

            int reason = parseReply(result);
            if (reason == 0) {
                // On success the progress dialog stays up two more seconds before it is dismissed,
                // and the activity stays open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dismiss loading
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, 2000);
                return;
            }

            dialog.dismiss();
            // Reasons 4 and 5 get specific messages. Any other failure, including -1 to -3 from
            // the header checks, uses the video-settings failure text.
            int strId = R.string.setsettings_set_video_settings_failed;
            switch (reason) {
                case 4:
                    strId = R.string.settings_updated_failed;
                    break;
                case 5:
                    strId = R.string.get_settings_failed;
                    break;
            }

            Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);
            new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, strId, false, R.string.ok, (dialog, which) -> finish()).Show();
        }


        /**
         * Makes the same header and TLV checks as the set task's parser, plus a message-type
         * check: byte 5 must read 149, or the result is -3.
         */
        int parseReply(byte[] ar) {

            int reason = 0;
            if (ar[0] != (byte) 0xAB || ar[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        ar[0], ar[1]));
                return -1;
            }
            if (1 != ar[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", ar[4]));
                return -2;
            }

            int type = Utility.toUnsigned(ar[5]);
            // 0x95 == 149
            if (149 != type) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SPEAKER_SETTINGS_REP(%d)",
                        ar[5], 149));
                return -3;
            }


            int msgBodyLength = (Utility.toUnsigned(ar[2]) << 8) + Utility.toUnsigned(ar[3]);
            int i = 6;
            /* begin parsing TLV */
            int varLength;
            int responseCode = 1, failedReason = 1, retModelID = 0;
            while (i < msgBodyLength) {
                varLength = Utility.toUnsigned(ar[i + 1]);
                switch (ar[i]) {
                    case 1:
                        break;
                    case 10:
                        failedReason = ar[i + 2];
                        break;
                    case 9:
                        responseCode = ar[i + 2];
                        break;
                    case 40:
                        retModelID = ar[i + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", ar[i]));
                        break;
                }
                i += varLength + 2;
            }
            /* end parsing TLV */
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", retModelID));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                reason = failedReason;
            }
            return reason;
        }

        /**
         * Same big-endian conversion as in the set task, so alarm_play 1 becomes 0, 0, 0, 1.
         */
        public byte[] toByteArray(int value) {
            byte[] bytes = new byte[4];
            for (int i = bytes.length - 1; i > -1; i--) {
                bytes[i] = (new Integer(value & 0xff)).byteValue();
                value = value >> 8;
            }
            return bytes;
        }

    }

    /**
     * Fetches the current speaker-alarm settings after copying the camera's saved account and
     * password into Admin_data. On success it parses the reply into osssa and builds the screen,
     * and any failure ends in a dialog that closes the activity.
     */
    private class GetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final CustomProgressDialog dialog = CustomProgressDialog.createDialog(OtherSettingsscheduleSpeakerAlarm.this);
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        cancelled = true;
                        dia.dismiss();
                        finish();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.show();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Admin_data is filled here and reused by the set and test tasks, which can only start
            // from controls set up after this task succeeds.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            String camId = params[0];
            int buffer_size = 1514;
            byte[] resultBuffer = new byte[buffer_size];
            int[] get_type;
            // Every flag element is 0, unlike the set request's leading 1.
            int[] flag = new int[]{0, 0, 0, 0, 0};
            int[] sequece_number_and_zero = new int[]{0, 0};
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // 10-second receive timeout, half the set task's.
                sock.setSoTimeout(10000);

                // Asks for the same three TLV types that the set task writes: the two mapped
                // through TlvGss2TlvType, plus 122.
                get_type = ByteArrayList.createSendMsg(new int[]{ByteArrayList.TlvGss2TlvType(181),
                        ByteArrayList.TlvGss2TlvType(182), 122});
                // Built the same way as the set request: a fresh static list, placeholder length
                // bytes, the entries, 0xFE, and then the length patch.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add(Byte.valueOf((byte) 0xAB));
                ByteArrayList.list.add(Byte.valueOf((byte) 0xCD));
                ByteArrayList.list.add(Byte.valueOf((byte) 0));
                ByteArrayList.list.add(Byte.valueOf((byte) 0));
                ByteArrayList.list.add(Byte.valueOf((byte) 2));
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, sequece_number_and_zero, 1);
                ByteArrayList.add2(2, camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, flag, flag.length);
                ByteArrayList.add2(249, get_type, get_type.length);
                ByteArrayList.list.add(Byte.valueOf((byte) 0xFE));
                int length = ByteArrayList.list.size();
                int body_length = ByteArrayList.list.size() - 4;
                ByteArrayList.list.set(2, (byte) (body_length >> 8));
                ByteArrayList.list.set(3, (byte) (body_length & 255));
                byte[] send_data = ByteArrayList.getByteArray();

                InetAddress ip = InetAddress.getByName("127.0.0.1");
                DatagramPacket dataPack = new DatagramPacket(
                        send_data, length, ip, 6037);

                try {
                    sock.send(dataPack);
                    DatagramPacket dataPack2 = null;
                    resultBuffer = new byte[buffer_size];
                    dataPack2 = new DatagramPacket(resultBuffer, buffer_size);
                    sock.receive(dataPack2);
                    sock.close();
                    return resultBuffer;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Skipped when the user backed out during the wait.
            if (!cancelled && dialog.isShowing()) {
                dialog.dismiss();

                if (result == null) {
                    new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
                    return;
                }

                int reason = parseReply(result);
                if (reason != 0) {
                    int strId = R.string.getsettings_get_Other_settings_failed;
                    switch (reason) {
                        case 4:
                            strId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            strId = R.string.get_settings_failed;
                            break;
                    }

                    Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);
                    new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, strId, false, R.string.ok, (dialog, which) -> finish()).Show();
                    return;
                }

                // OtherSettingsScheduleSpeakerAlarmData does the parsing. is_init_finish turns
                // true only after showSettings, so the setChecked calls made while filling the
                // controls don't reveal update_bt.
                osssa = new OtherSettingsScheduleSpeakerAlarmData();
                osssa.Parse(result);
                showSettings();

                is_init_finish = true;
            }
        }


        /**
         * Like the other parsers, but with no message-type check, and unknown TLV types are
         * skipped without logging.
         */
        int parseReply(byte[] ar) {

            int reason = 0;
            if (ar[0] != (byte) 0xAB || ar[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        ar[0], ar[1]));
                return -1;
            }
            if (1 != ar[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", ar[4]));
                return -2;
            }

            int msgBodyLength = (Utility.toUnsigned(ar[2]) << 8) + Utility.toUnsigned(ar[3]);
            int i = 6;
            /* begin parsing TLV */
            int varLength;
            int responseCode = 1, failedReason = 1, retModelID = 0;
            while (i < msgBodyLength) {
                varLength = Utility.toUnsigned(ar[i + 1]);
                switch (ar[i]) {
                    case 10:
                        failedReason = ar[i + 2];
                        break;
                    case 9:
                        responseCode = ar[i + 2];
                        break;
                    case 40:
                        retModelID = ar[i + 2];
                        break;

                    default:
                        break;
                }
                i += varLength + 2;
            }
            /* end parsing TLV */
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", retModelID));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                reason = failedReason;
            }
            return reason;
        }
    }

    /**
     * Queries the model's supported features with a hand-built packet. When the reply is accepted,
     * it stores the reply in smd and starts the settings query. It shows no progress dialog and
     * has no cancel handling.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camId = params[0];
            int buffer_size = 1514;
            byte[] buffer = new byte[buffer_size];
            byte[] camIdB;
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);
                camIdB = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] user = EncodingUtils.getBytes(cd.save_account, "UTF-8");
                byte[] pwd = EncodingUtils.getBytes(cd.save_password, "UTF-8");
                // The layout matches the test request up to the password entry. Then come four
                // entries of types 0xA3, 0xA4, 0xC8 and 0xE1, each with length 4 and a zeroed
                // value, and 0xFE. The size is 52 plus the account and password lengths, and byte
                // 3 holds that size minus 4.
                int size = 52 + user.length + pwd.length;
                byte[] msg1 = new byte[size];
                msg1[0] = (byte) 0xAB;
                msg1[1] = (byte) 0xCD;
                msg1[2] = 0;
                msg1[3] = (byte) (48 + user.length + pwd.length);
                msg1[4] = 1;
                // Byte 5 carries the request type. parseReply expects 89 in the reply.
                msg1[5] = (byte) 0x58;
                msg1[6] = 0x01;
                msg1[7] = 0x01;
                msg1[8] = 0x01;
                msg1[9] = 2;
                msg1[10] = 10;
                msg1[11] = camIdB[0];
                msg1[12] = camIdB[1];
                msg1[13] = camIdB[2];
                msg1[14] = camIdB[3];
                msg1[15] = camIdB[4];
                msg1[16] = camIdB[5];
                msg1[17] = camIdB[6];
                msg1[18] = camIdB[7];
                msg1[19] = camIdB[8];
                msg1[20] = 0;
                msg1[21] = 14;// user account
                msg1[22] = (byte) (user.length + 1);
                for (int i = 0; i < user.length; i++)
                    msg1[23 + i] = user[i];
                msg1[23 + user.length] = 0;
                msg1[24 + user.length] = 15;// user password
                msg1[25 + user.length] = (byte) (pwd.length + 1);
                for (int i = 0; i < pwd.length; i++)
                    msg1[26 + user.length + i] = pwd[i];
                msg1[26 + user.length + pwd.length] = 0;

                msg1[27 + user.length + pwd.length] = (byte) 0xA3;
                msg1[28 + user.length + pwd.length] = 4;
                msg1[29 + user.length + pwd.length] = 0;
                msg1[30 + user.length + pwd.length] = 0;
                msg1[31 + user.length + pwd.length] = 0;
                msg1[32 + user.length + pwd.length] = 0;
                msg1[33 + user.length + pwd.length] = (byte) 0xA4;
                msg1[34 + user.length + pwd.length] = 4;
                msg1[35 + user.length + pwd.length] = 0;
                msg1[36 + user.length + pwd.length] = 0;
                msg1[37 + user.length + pwd.length] = 0;
                msg1[38 + user.length + pwd.length] = 0;
                msg1[39 + user.length + pwd.length] = (byte) 0xC8;
                msg1[40 + user.length + pwd.length] = 4;
                msg1[41 + user.length + pwd.length] = 0;
                msg1[42 + user.length + pwd.length] = 0;
                msg1[43 + user.length + pwd.length] = 0;
                msg1[44 + user.length + pwd.length] = 0;
                msg1[45 + user.length + pwd.length] = (byte) 0xE1;
                msg1[46 + user.length + pwd.length] = 4;
                msg1[47 + user.length + pwd.length] = 0;
                msg1[48 + user.length + pwd.length] = 0;
                msg1[49 + user.length + pwd.length] = 0;
                msg1[50 + user.length + pwd.length] = 0;

                msg1[51 + user.length + pwd.length] = (byte) 0xFE;

                InetAddress addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket dataPack;
                dataPack = new DatagramPacket(msg1, msg1.length, addr,
                        6037);

                try {
                    sock.send(dataPack);
                    DatagramPacket dataPack2 = null;
                    buffer = new byte[buffer_size];
                    dataPack2 = new DatagramPacket(buffer, buffer_size);
                    sock.receive(dataPack2);
                    sock.close();
                    return buffer;
                } catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            // A timeout or socket error shows the failure dialog, which closes the activity on OK.
            if (result == null) {
                new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
                return;
            }

            int reason = parseReply(result);
            if (reason == 0) {
                // smd is set before the settings task starts, so showSettings can read support_PIR
                // from it.
                smd = new SupportModelData();
                smd.Parse(result);
                new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
            } else {
                // Reason 26 maps to the username error text, and 4 and 5 to their own messages.
                // Any other reason uses the get-settings failure text.
                int strId = R.string.getsettings_get_Other_settings_failed;
                switch (reason) {
                    case 4:
                        strId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        strId = R.string.get_settings_failed;
                        break;
                    case 26:
                        strId = R.string.usernameerror;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + reason + ". errId = " + strId);
                if (reason == 26) {
                    new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, strId, false, R.string.ok, (dialog, which) -> finish()).Show();
                } else {
                    new MsgDialog(OtherSettingsscheduleSpeakerAlarm.this, R.string.error, strId, false, R.string.ok, (dialog, which) -> finish()).Show();
                }
            }
        }


        /**
         * Makes the same header checks as the other parsers, then requires byte 5 to read 89, or
         * returns -3. The TLV walk only collects types 9, 10 and 40.
         */
        int parseReply(byte[] ar) {

            int reason = 0;
            if (ar[0] != (byte) 0xAB || ar[1] != (byte) 0xCD) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        ar[0], ar[1]));
                return -1;
            }
            if (1 != ar[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", ar[4]));
                return -2;
            }

            int type = Utility.toUnsigned(ar[5]);
            if (89 != type) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
                        ar[5], 89));
                return -3;
            }

            int msgBodyLength = (Utility.toUnsigned(ar[2]) << 8) + Utility.toUnsigned(ar[3]);
            int responseCode = 1, failedReason = 1, retModelID = 0;
            int i = 6;
            while (i < msgBodyLength) {

                int varLength = Utility.toUnsigned(ar[i + 1]);

                switch (ar[i]) {

                    case 9:
                        responseCode = ar[i + 2];
                        break;

                    case 10:
                        failedReason = ar[i + 2];
                        break;

                    case 40:
                        retModelID = ar[i + 2];
                        break;

                    default:
                        break;

                }
                i += varLength + 2;
            }
            Log.d(_TAG, "Parse done!");

            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", retModelID));
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                reason = failedReason;
            }
            return reason;
        }
    }
}
