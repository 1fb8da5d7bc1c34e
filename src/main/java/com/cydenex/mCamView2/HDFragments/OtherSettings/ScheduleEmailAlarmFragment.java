/*
 * Screen that loads a camera's alarm notification settings, lets the user edit them and sends them
 * back; the settings cover trigger types, sensitivities, recipients, SMTP, FTP or HTTP upload, the
 * periodic trigger and the image file name. When no support data came in the arguments,
 * onCreateView first runs GetOtherSettingsSupportinfoTask, and its success starts
 * GetOtherSettingsScheduleEmailAlarmTask. That task parses the reply into ossea and calls
 * showSettings to fill and wire the views. Listeners reveal update_bt after an edit, and backEvent
 * reads its visibility as "unsaved changes". doUpdateEvent validates the inputs and runs
 * SetOtherSettingsScheduleEmailAlarmTask, which gathers values through setSettings. All three
 * tasks exchange UDP datagrams with port 6037 on the loopback address and close the screen on
 * failure.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.InputFilterMinMax;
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
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScheduleEmailAlarmFragment extends SVFragment {

    private static final String _TAG = "OS-ScheduleEmail";

    /**
     * Camera record from the arguments. It supplies the camera id, the saved account and password,
     * the function bits, the model id and the zwave flag read throughout the screen.
     */
    CameraData cd;
    /**
     * bundle holds this fragment's arguments and is read once in onCreateView.
     */
    Bundle bundle,bundle_return;

    ScrollView parnentLayout;
    /**
     * Settings parsed from the load reply, and null until that load succeeds. showSettings reads
     * it, while the set task's onPreExecute and the two spinner listener classes write into it.
     */
    OtherSettingsScheduleEmailAlarmData ossea;
    /**
     * Per-model support flags, taken from the arguments or parsed from the support reply. They
     * decide which optional rows are shown and which TLVs are requested and sent.
     */
    SupportModelData smd;

    /**
     * Save button whose visibility doubles as the unsaved-changes flag: edits make it visible,
     * doUpdateEvent hides it and backEvent checks it.
     */
    Button update_bt;
    TextView SMTP;
    ToggleButton Emailtogglebutton;
    /**
     * Trigger interval input (1 to 600) and the three recipient address inputs; setSettings looks
     * them up again before reading their text.
     */
    ClearableEditText trigger_interval, emailET1, emailET2, emailET3;

    CheckBox schedule_rb, di_cb, motion_cb, pir_cb, disable_cb, sound_cb;
    TextView email_trigger_ui, montion_sen_ui, send_email_ui, recipient1, recipient2, recipient3;
    /**
     * montionSensityvity and soundSensitivyit hold the 0-based spinner index (stored value minus
     * one). newmontionsen and newsoundsen hold the 1-based value picked in each spinner, and those
     * are the values sent.
     */
    int montionSensityvity, newmontionsen, soundSensitivyit, newsoundsen;
    /**
     * Trigger interval parsed from its field in setSettings and sent as TLV 115.
     */
    int interval;
    /**
     * Set by doChooseType: 0 when schedule is checked, 1 when another type is checked or schedule
     * is unchecked.
     */
    int checked;
    ScheduleType currentType;

    ToggleButton specifyImageNameOption;
    ClearableEditText specifyImageNameField;

    /**
     * Saved account and password, filled by the load task's doInBackground. The set task reads
     * them without filling them, so a set request needs a completed load first.
     */
    String[] Admin_data= new String[2];
    /**
     * Recipient addresses copied from the fields in setSettings; empty fields are sent as empty
     * strings.
     */
    String[] email = new String[3];
    /**
     * SMTP server, user and password in that order. They come from ossea or from the SMTP screen's
     * result, and setSettings turns nulls into empty strings before sending.
     */
    String[] smtp = new String[3];
    /**
     * newTriggerType is a bit sum: motion 1, DI 2, schedule 4, PIR 16, sound 256. newemailAlarm is
     * 1 or 0 and follows the send toggle.
     */
    int newTriggerType = 0, newemailAlarm = 0, newmotionTriggerType = 0;
    /**
     * SMTP login flag taken from ossea or from the SMTP screen result (-1 when the result lacks
     * it), and sent unchanged.
     */
    int smtp_use_user;

    /**
     * SMTP port taken from ossea or from the SMTP screen result (-1 when the result lacks it).
     */
    int smtp_port_return;

    ZwaveShareData shareData = ZwaveShareData.instance();

    //for change value but not send gss
    boolean is_init_finish = false;
    /**
     * Both spinner flags make the listener skip the first onItemSelected, which Android delivers
     * for the initial selection after layout and so after is_init_finish is set. Only a later pick
     * reveals the update button.
     */
    boolean is_first_for_spinner = false;
    boolean is_first_for_spinner2 = false;

    /**
     * Set in showSettings from bit 2 of function_bits[3]. When false, the interval row is hidden
     * and doUpdateEvent skips its range check.
     */
    boolean isSupportSetMotionTriggerInterval = false;

    /**
     * Read per camera from AppUtils in onCreateView. When the option is above zero, every request
     * carries fixedIp: as TLV 11, or through AppUtils.addFixedIp for the hand-built support
     * packet.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;

    /**
     * Used by ShadowSensitivityListener and ObjectSizeListener in the same way as the spinner
     * flags: their first callback only sets the flag.
     */
    boolean firstInitShadow = false;
    boolean firstInitObject = false;

    // Any edit of an email address allows saving
    ClearableEditText.OnTextChangeListener textChangeListener = new ClearableEditText.OnTextChangeListener() {
        @Override
        public void afterTextChanged(CharSequence sequence) {
            if (update_bt != null) {
                update_bt.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stores the arguments. onCreateView reads a CameraData under "CameraData" and, when present,
     * a SupportModelData under "SupportModelData".
     */
    public static ScheduleEmailAlarmFragment newInstance(Bundle bundle_arg) {
        ScheduleEmailAlarmFragment fragment = new ScheduleEmailAlarmFragment();
        fragment.setArguments(bundle_arg);
        return fragment;
    }

    public ScheduleEmailAlarmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onBackPressed(){
        // Runs backEvent (a save prompt or finish) and then the default back handling.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.other_settings_schedule_email_onoff, container, false);
        setSVFragmentView(rootView);
        final ViewGroup relayout = (ViewGroup)rootView.findViewById(R.id.relayout);
        setupCustomTextFont(relayout);

        // The scroll view stays invisible until showSettings has filled it with loaded values.
        parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
        parnentLayout.setVisibility(View.INVISIBLE);
        this.bundle = this.getArguments();
        this.cd = (CameraData)this.bundle.getSerializable("CameraData");
        this.smd = (SupportModelData)this.bundle.getSerializable("SupportModelData");

        if ( this.bundle != null ) {
            if ( this.cd != null )
            {

                // Any option value above zero turns on the fixed IP, which is then added to each
                // request.
                needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0 ? true : false;
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
                // Support data from the arguments lets the settings load start at once. Otherwise
                // the support query runs first and starts the load from its onPostExecute, because
                // both the load request and showSettings read smd.
                if (smd != null) {
                    new GetOtherSettingsScheduleEmailAlarmTask().execute(new String[]{cd.camId});
                } else {
                    new GetOtherSettingsSupportinfoTask().execute(new String[]{cd.camId});
                }
                // Start with empty SMTP strings; showSettings later replaces them with the loaded
                // values.
                smtp[0] = "";
                smtp[1] = "";
                smtp[2] = "";
            }else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        }
        else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }
        return rootView;
    }

    /**
     * Returns true when the address is too long, meaning over 50 characters; a 50-character
     * address passes.
     */
    private Boolean checkEmailAddressSize(String emailET){
        if(emailET.length() > 50){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern; doUpdateEvent only calls
     * it for non-empty text.
     */
    private Boolean checkEmailAddress(String email){
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts 1 to 600 with at most three characters, e.g. "600" passes while "601" and "0" fail.
     * Unlike checkPeriodicIntervalSize, parseInt is not wrapped here, so non-digit text throws
     * instead of returning false.
     */
    private boolean checkIntervalSize(String interval){

        if(interval.length() <= 3 && Integer.parseInt(interval) >= 1 && Integer.parseInt(interval) < 601) {
            return true;
        }
        return false;
    }

    /**
     * Accepts 1 to 1440 with at most four characters, e.g. "1440" passes while "1441" fails. Any
     * parse exception, as for "abc", returns false.
     */
    private boolean checkPeriodicIntervalSize(String interval){
        try {
            if (interval.length() <= 4 && Integer.parseInt(interval) >= 1 && Integer.parseInt(interval) < 1441) {
                return true;
            }
        }catch (Exception ignore){

        }
        return false;
    }



    /**
     * Both SMTP launchers use request code 152. Only an OK result is applied: it copies server,
     * user and password into smtp and takes the port and login flag, each -1 when missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnDataIntent) {
        if(requestCode == 152 && resultCode == Activity.RESULT_OK){
            String smtp_server_return = returnDataIntent.getStringExtra("smtp_server");
            smtp_port_return = returnDataIntent.getIntExtra("smtp_port", -1);
            smtp_use_user = returnDataIntent.getIntExtra("smtpUseUser_return", -1);
            String smtp_user_return = returnDataIntent.getStringExtra("smtp_user");
            String smtp_pw_return = returnDataIntent.getStringExtra("smtp_pw");
            smtp[0] = smtp_server_return;
            smtp[1] = smtp_user_return;
            smtp[2] = smtp_pw_return;
            if (NewHomeListPage.Debug_only) Log.i(_TAG, "smtpUseUser_return" + smtp_use_user);
        }
    }

    /**
     * Copies the screen's values into the fields that SetOtherSettingsScheduleEmailAlarmTask
     * sends. It is called from that task's onPreExecute.
     */
    public void setSettings(){
        // Looks the views up again, rewires the text listeners and re-applies hints and the
        // three-character limit before reading the values.
        Emailtogglebutton = (ToggleButton) this.findViewById(R.id.emailTGBT);
        emailET1 = (ClearableEditText) this.findViewById(R.id.email1edit);
        emailET2 = (ClearableEditText) this.findViewById(R.id.email2edit);
        emailET3 = (ClearableEditText) this.findViewById(R.id.email3edit);
        emailET1.setOnTextChangeListener(this.textChangeListener);
        emailET2.setOnTextChangeListener(this.textChangeListener);
        emailET3.setOnTextChangeListener(this.textChangeListener);
        trigger_interval = (ClearableEditText)this.findViewById(R.id.trigger_interval);
        trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
        trigger_interval.setHint("1~600");
        trigger_interval.setMaxLength(3);
        emailET1.setHint("example@email.com");
        emailET2.setHint("example@email.com");
        emailET3.setHint("example@email.com");
        email[0] = emailET1.getText().toString();
        email[1] = emailET2.getText().toString();
        email[2] = emailET3.getText().toString();
        // Needs numeric text in the interval field; doUpdateEvent checks this only when
        // isSupportSetMotionTriggerInterval is true.
        interval = Integer.valueOf(trigger_interval.getText().toString());
        // Null strings from the SMTP screen's result become empty strings before they go into
        // TLVs.
        if(smtp[0] == null) smtp[0] = "";
        if(smtp[1] == null) smtp[1] = "";
        if(smtp[2] == null) smtp[2] = "";


        // Adds one bit per checked type onto newTriggerType, the same bits showSettings decodes.
        // Starting from 0, motion and sound checked give 1 + 256 = 257.
        if(schedule_rb.isChecked()) newTriggerType = newTriggerType + 4;
        if(motion_cb.isChecked()) newTriggerType++;
        if(di_cb.isChecked()) newTriggerType = newTriggerType + 2;
        if(pir_cb.isChecked()) newTriggerType = newTriggerType + 16;
        if(sound_cb.isChecked()) newTriggerType = newTriggerType + 256;
        // With no type checked, or with email triggering switched off below, the trigger type sent
        // is 0.
        if(!di_cb.isChecked() &&
           !motion_cb.isChecked() &&
           !pir_cb.isChecked() &&
           !schedule_rb.isChecked() && !sound_cb.isChecked()){
            newTriggerType = 0;
        }

        if(!Emailtogglebutton.isChecked()){
            newTriggerType = 0;
        }
    }

    /**
     * Fills the views from ossea and smd and wires their listeners. It runs from the load task
     * before is_init_finish is set, so the setChecked calls here do not reveal update_bt. Rows the
     * model lacks are hidden: PIR, DI, sound, interval, FTP or HTTP, periodic trigger and image
     * name.
     */
    public void showSettings(){
        parnentLayout.setVisibility(View.VISIBLE);
        email_trigger_ui = (TextView) this.findViewById(R.id.email_trigger_txt);
        email_trigger_ui.setSelected(true);
        montion_sen_ui = (TextView) this.findViewById(R.id.motion_txt);
        montion_sen_ui.setSelected(true);
        send_email_ui = (TextView) this.findViewById(R.id.send_email_txt);
        send_email_ui.setSelected(true);
        recipient1 = (TextView) this.findViewById(R.id.recipient1);
        recipient1.setSelected(true);
        recipient2 = (TextView) this.findViewById(R.id.recipient2);
        recipient2.setSelected(true);
        recipient3 = (TextView) this.findViewById(R.id.recipient3);
        recipient3.setSelected(true);

        emailET1 = (ClearableEditText) this.findViewById(R.id.email1edit);
        emailET2 = (ClearableEditText) this.findViewById(R.id.email2edit);
        emailET3 = (ClearableEditText) this.findViewById(R.id.email3edit);
        emailET1.setOnTextChangeListener(this.textChangeListener);
        emailET2.setOnTextChangeListener(this.textChangeListener);
        emailET3.setOnTextChangeListener(this.textChangeListener);

        // Utility.byteToBit splits function_bits[3]; bit 2 decides whether the trigger interval
        // row is shown and validated.
        if(Utility.byteToBit(cd.function_bits[3]).get(2))
        {
            //check interval active or not
            this.isSupportSetMotionTriggerInterval = true;
            findViewById(R.id.trigger_interval_title).setSelected(true);
        }
        else
        {
            findViewById(R.id.trigger_interval_layout).setVisibility(View.GONE);
            this.isSupportSetMotionTriggerInterval = false;
        }

        trigger_interval = (ClearableEditText)this.findViewById(R.id.trigger_interval);
        trigger_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
        trigger_interval.setHint("1~600");


        emailET1.setText(ossea.email1);
        emailET2.setText(ossea.email2);
        emailET3.setText(ossea.email3);
        // The loaded interval is shown as text, and setSettings parses it back.
        trigger_interval.setText(ossea.motionTriggerInterval+"");
        smtp[0] = ossea.smtpServer;
        smtp[1] = ossea.smtpUser;
        smtp[2] = ossea.smtpPw;
        smtp_port_return = ossea.smtpPort;
        smtp_use_user = ossea.smtpUseUser;

        schedule_rb = (CheckBox) this.findViewById(R.id.scheduleRB);
        di_cb = (CheckBox) this.findViewById(R.id.DICB);
        motion_cb = (CheckBox) this.findViewById(R.id.motionCB);
        pir_cb = (CheckBox) this.findViewById(R.id.PirCB);
        sound_cb = (CheckBox) this.findViewById(R.id.soundCB);
        disable_cb = (CheckBox) this.findViewById(R.id.disableCB);

        final RelativeLayout specifyImageOptionLayout = (RelativeLayout) findViewById(R.id.specify_imageName_option_relativeLayout);
        final RelativeLayout specifyImageNameLayout = (RelativeLayout) findViewById(R.id.specify_imageName_name_relativeLayout);
        specifyImageNameOption = (ToggleButton) this.findViewById(R.id.specify_imageName_option);
        specifyImageNameField = (ClearableEditText) this.findViewById(R.id.specify_imageName_field);

        // Filters the image name as it is typed; the setText below re-enters onTextChanged, and
        // the inequality test ends that loop once the text is already filtered.
        specifyImageNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempText = specifyImageNameField.getText().toString();
                String afterText = stringFilter(tempText.toString());
                // Rewrites only when filtering changes the text, the whole text is not a single
                // space and it does not end in a space. E.g. "a#" becomes "a" with the cursor at
                // the end; a trailing space stays until the next character is typed.
                if(!String.valueOf(s).equals(" ") && (tempText.length() <= 1 || !tempText.substring(tempText.length() - 1).equals(" ")) && !tempText.equals(afterText)) {
                    specifyImageNameField.setText(afterText);
                    specifyImageNameField.editText.setSelection(afterText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only models with file-name support show the option. The name row follows the toggle, and
        // toggling after the load reveals update_bt.
        if(smd.support_specify_image_file_name == 1){
            if(ossea.specifyImageFileOption == 1){
                specifyImageNameOption.setChecked(true);
                specifyImageNameLayout.setVisibility(View.VISIBLE);
            }else{
                specifyImageNameOption.setChecked(false);
                specifyImageNameLayout.setVisibility(View.GONE);
            }

            specifyImageNameField.setText(ossea.specifyImageFileName);
            specifyImageOptionLayout.setVisibility(View.VISIBLE);
            specifyImageNameOption.setOnCheckedChangeListener((button, isChecked) -> {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    specifyImageNameLayout.setVisibility(View.VISIBLE);
                }else{
                    specifyImageNameLayout.setVisibility(View.GONE);
                }
            });
        }

        // PIR, DI and sound checkboxes appear per model, and showing DI or sound also removes the
        // padding view.
        if(smd.support_PIR == 1)
        {
            pir_cb.setVisibility(View.VISIBLE);
        }
        else
        {
            pir_cb.setVisibility(View.GONE);
        }
        if(smd.support_DI==1)
        {
            findViewById(R.id.paddingView).setVisibility(View.GONE);
            di_cb.setVisibility(View.VISIBLE);
        }
        else
        {
            di_cb.setVisibility(View.GONE);
        }
        if(CameraUtils.isSupportSoundTriggerEmail(cd.function_bits))
        {
            findViewById(R.id.paddingView).setVisibility(View.GONE);
            sound_cb.setVisibility(View.VISIBLE);
        }
        else
        {
            sound_cb.setVisibility(View.GONE);
        }

        // Doorbell models relabel the DI checkbox as the doorbell ring.
        if (CameraUtils.isSupportDoorBell(cd.model_id))
            di_cb.setText(R.string.ring_doorbell);

        // A doorbell without cloud and without zwave hides the schedule, motion and sound choices.
        if (0 == cd.support_zwave
                && CameraUtils.isDoorBellWithOutCloud(cd.model_id))
        {
            schedule_rb.setVisibility(View.GONE);
            motion_cb.setVisibility(View.GONE);
            sound_cb.setVisibility(View.GONE);
            findViewById(R.id.paddingView).setVisibility(View.GONE);
        }

        Button back_bt = (Button)this.findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                backEvent();
            }
        });

        // Starts hidden and turns visible only after an edit.
        update_bt = (Button)this.findViewById(R.id.emailalarm_update_button);
        update_bt.setSelected(true);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                doUpdateEvent();
            }
        });

        // Both the arrow and the SMTP label open the SMTP screen with the current values under
        // request code 152. Each marks the screen as edited right away.
        ImageView image_forward = (ImageView)this.findViewById(R.id.forwardArrow);
        image_forward.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                update_bt.setVisibility(View.VISIBLE);
                Bundle smtp_bundle = new Bundle();
                smtp_bundle.putSerializable("CameraData", cd);
                smtp_bundle.putSerializable("smtpServer", smtp[0]);
                smtp_bundle.putSerializable("smtpUser", smtp[1]);
                smtp_bundle.putSerializable("smtpPw", smtp[2]);
                smtp_bundle.putSerializable("smtpPort", smtp_port_return);
                smtp_bundle.putSerializable("smtp_use_user", smtp_use_user);
                startFragmentForResult(R.id.rightFrameLayout, EmailSMTPSettingFragment.newInstance(smtp_bundle), 152);
            }
        });

        SMTP = (TextView)this.findViewById(R.id.other_settings_schedule_smtp);
        SMTP.setSelected(true);
        SMTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_bt.setVisibility(View.VISIBLE);
                Bundle smtp_bundle = new Bundle();
                smtp_bundle.putSerializable("CameraData", cd);
                smtp_bundle.putSerializable("smtpServer", smtp[0]);
                smtp_bundle.putSerializable("smtpUser", smtp[1]);
                smtp_bundle.putSerializable("smtpPw", smtp[2]);
                smtp_bundle.putSerializable("smtpPort", smtp_port_return);
                smtp_bundle.putSerializable("smtp_use_user", smtp_use_user);
                startFragmentForResult(R.id.rightFrameLayout, EmailSMTPSettingFragment.newInstance(smtp_bundle), 152);
            }
        });

        // The daily row appears only when support_daily_version is not -1. Its screen uses request
        // code 153, which onActivityResult does not handle.
        if (smd.support_daily_version != -1){
            findViewById(R.id.daily_relativeLayout).setVisibility(View.VISIBLE);

        }

        TextView daily = (TextView)this.findViewById(R.id.other_settings_daily);
        daily.setSelected(true);
        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle Daily_bundle = new Bundle();
                Daily_bundle.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, EmailDailySettingFragment.newInstance(Daily_bundle), 153);
            }
        });

        final RelativeLayout emaillayout = (RelativeLayout) findViewById(R.id.email_trigger_layout);
        final LinearLayout mail_relayout = (LinearLayout) findViewById(R.id.mail_relativeLayout);
        final LinearLayout s_relayout = (LinearLayout) findViewById(R.id.r_relativeLayout);
        final RelativeLayout smtp_layout = (RelativeLayout) findViewById(R.id.smtp_relativeLayout);
        final RelativeLayout send_email_layout = (RelativeLayout) findViewById(R.id.send_email_relativeLayout);
        final ToggleButton Sendtogglebutton = (ToggleButton) findViewById(R.id.sendTGBT);
        Emailtogglebutton = (ToggleButton) findViewById(R.id.emailTGBT);

        // With zwave support, the email trigger, mail and send sections stay hidden; the set task
        // then forces trigger type 4 and email alarm 1.
        if(1 == cd.support_zwave) {
            findViewById(R.id.sendView1).setVisibility(View.GONE);
            findViewById(R.id.sendView2).setVisibility(View.GONE);
            emaillayout.setVisibility(View.GONE);
            mail_relayout.setVisibility(View.GONE);
            send_email_layout.setVisibility(View.GONE);
        }

        // The send toggle still has its layout state here. If it starts unchecked, newemailAlarm
        // takes the loaded value; a later setChecked(true) updates it through the listener below.
        if(!Sendtogglebutton.isChecked()){
            newemailAlarm = ossea.emailAlarm;
        }

        // Keeps newemailAlarm at 1 or 0 in step with the send toggle.
        Sendtogglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
                if(isChecked){
                    newemailAlarm = 1;
                    Log.i(_TAG, "send OK " );
                }else {
                    newemailAlarm = 0;
                }
            }
        });

        // Each checkbox passes its own type to doChooseType. Since setChecked fires these
        // listeners, doChooseType can re-enter itself while it adjusts other boxes.
        CompoundButton.OnCheckedChangeListener selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.SCHEDULE);
        schedule_rb.setOnCheckedChangeListener(selectTypeListener);

        selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.SOUND);
        sound_cb.setOnCheckedChangeListener(selectTypeListener);

        selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.DI);
        di_cb.setOnCheckedChangeListener(selectTypeListener);

        selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.MOTION);
        motion_cb.setOnCheckedChangeListener(selectTypeListener);

        selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.PIR);
        pir_cb.setOnCheckedChangeListener(selectTypeListener);

        selectTypeListener =
                (compoundButton, aBoolean) -> doChooseType(ScheduleType.DISABLE);
        disable_cb.setOnCheckedChangeListener(selectTypeListener);

        // When on, shows mail_relativeLayout (only without zwave) and the send row; the SMTP row
        // and r_relativeLayout also need the send toggle to be on. When off, hides all four and
        // zeroes newTriggerType.
        Emailtogglebutton.setOnCheckedChangeListener((button, isChecked) -> {
            if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            if(Emailtogglebutton.isChecked()){
                if(1 != cd.support_zwave)
                    mail_relayout.setVisibility(View.VISIBLE);
                smtp_layout.setVisibility(View.VISIBLE);
                s_relayout.setVisibility(View.VISIBLE);
                send_email_layout.setVisibility(View.VISIBLE);
                if(Sendtogglebutton.isChecked()){
                    smtp_layout.setVisibility(View.VISIBLE);
                    s_relayout.setVisibility(View.VISIBLE);
                }
                else{
                    smtp_layout.setVisibility(View.GONE);
                    s_relayout.setVisibility(View.GONE);
                }
            } else {
                smtp_layout.setVisibility(View.GONE);
                s_relayout.setVisibility(View.GONE);
                mail_relayout.setVisibility(View.GONE);
                send_email_layout.setVisibility(View.GONE);
            }
            if (!isChecked) {
                newTriggerType = 0;
            }
        });

        // Applies the same SMTP row visibility rule as the email listener when the send toggle is
        // clicked.
        Sendtogglebutton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
                if(Sendtogglebutton.isChecked()){
                    smtp_layout.setVisibility(View.VISIBLE);
                    s_relayout.setVisibility(View.VISIBLE);
                }
                else{
                    smtp_layout.setVisibility(View.GONE);
                    s_relayout.setVisibility(View.GONE);
                }
            }
        });

        ToggleButton sendFTPToggleButton = (ToggleButton) findViewById(R.id.sendFTPBT);
        // With HTTP support, switching on shows the HTTP server row, otherwise the FTP rows;
        // switching off hides both.
        sendFTPToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            if (isChecked) {
                if(smd.support_http_fw_upgrade_and_alarm > 0){
                    findViewById(R.id.sendHttpRelayout).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.f_relativeLayout).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.sendHttpRelayout).setVisibility(View.GONE);
                findViewById(R.id.f_relativeLayout).setVisibility(View.GONE);
            }
        });

        ToggleButton periodicTgbt = (ToggleButton) findViewById(R.id.periodic_option);
        periodicTgbt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (is_init_finish) update_bt.setVisibility(View.VISIBLE);

            if(isChecked){
                findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.GONE);
            }
        });


        // Only the load task calls this, after setting ossea; the else branch closes the screen if
        // ossea is null.
        if(ossea != null) {
            // The FTP/HTTP section appears when support_sendFTP is not -1. HTTP mode fills only
            // the server field, while FTP mode fills server, user, password and folder.
            if (smd.support_sendFTP != -1) {
                findViewById(R.id.send_ftp_relativeLayout).setVisibility(View.VISIBLE);
                if (ossea.sendFTPMessageOption == 1) {
                    ((ToggleButton) findViewById(R.id.sendFTPBT)).setChecked(true);
                    if(smd.support_http_fw_upgrade_and_alarm > 0){
                        findViewById(R.id.sendHttpRelayout).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.f_relativeLayout).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ToggleButton) findViewById(R.id.sendFTPBT)).setChecked(false);
                    if(smd.support_http_fw_upgrade_and_alarm > 0){
                        findViewById(R.id.sendHttpRelayout).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.f_relativeLayout).setVisibility(View.GONE);
                    }
                }

                if(smd.support_http_fw_upgrade_and_alarm > 0){
                    ((TextView) findViewById(R.id.send_ftp_txt)).setText(R.string.send_http_message);
                    ((ClearableEditText)findViewById(R.id.http_server_field)).setText(ossea.FTPServer);
                }else{
                    ((ClearableEditText) findViewById(R.id.ftp_server_field)).setText(ossea.FTPServer);
                    ((ClearableEditText) findViewById(R.id.ftp_username_field)).setText(ossea.FTPUsername);
                    ((ClearableEditText) findViewById(R.id.ftp_password_field)).setText(ossea.FTPPassword);
                    ((ClearableEditText) findViewById(R.id.ftp_folder_field)).setText(ossea.FTPremoteFolder);
                }
            }
            // In the periodic section, the row follows the loaded option and InputFilterMinMax
            // keeps the interval field within 1 to 1440.
            if (smd.support_periodicTrigger != -1) {

                findViewById(R.id.periodic_relativeLayout).setVisibility(View.VISIBLE);

                if (ossea.periodicTriggerOption == 1) {
                    ((ToggleButton) findViewById(R.id.periodic_option)).setChecked(true);
                    findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.VISIBLE);
                } else {
                    ((ToggleButton) findViewById(R.id.periodic_option)).setChecked(false);
                    findViewById(R.id.periodic_interval_relativeLayout).setVisibility(View.GONE);
                }

                ((ClearableEditText)findViewById(R.id.periodic_interval_field)).editText.setFilters(new InputFilter[] {new InputFilterMinMax("1", "1440")});
                ((ClearableEditText)findViewById(R.id.periodic_interval_field)).editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                ((ClearableEditText)findViewById(R.id.periodic_interval_field)).setText(""+ossea.periodicTriggerInterval);
            }

            int support_shadow_sensitivity = smd.support_shadow_sensitivity;

            // The stored sensitivity is 1-based and the spinner index 0-based: a stored 3 selects
            // index 2, and onItemSelected adds one back.
            montionSensityvity = ossea.motionSensitivyit - 1;
            Spinner spinner = (Spinner) findViewById(R.id.emailSpinner);
            ArrayAdapter adapter = ArrayAdapter.createFromResource(this.getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
            adapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(adapter);
            spinner.setSelection(montionSensityvity);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                    // The first callback is skipped only for revealing the button; newmontionsen
                    // still gets the initial value, so an untouched spinner sends the loaded
                    // sensitivity.
                    if(is_init_finish && is_first_for_spinner) update_bt.setVisibility(View.VISIBLE);
                    is_first_for_spinner = true;
                    newmontionsen = i+1;
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Runs before the spinner's first callback, so it logs the value held before that
            // callback.
            Log.i(_TAG, "newmontionsen = " + newmontionsen );

            soundSensitivyit = ossea.soundSensitivyit - 1;
            Spinner spinner2 = (Spinner) findViewById(R.id.soundSpinner);
            ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this.getActivity(), R.array.sensitivity, R.layout.room_spinner_item);
            adapter2.setDropDownViewResource(R.layout.spinner_layout);
            spinner2.setAdapter(adapter2);
            spinner2.setSelection(soundSensitivyit);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter2, View v, int i, long lng) {
                    if(is_init_finish && is_first_for_spinner2) update_bt.setVisibility(View.VISIBLE);
                    is_first_for_spinner2 = true;
                    newsoundsen = i+1;
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            Log.i(_TAG, "newsoundsen = " + newsoundsen );


            // Clears the boxes, then checks one per set bit; e.g. 257 = 1 + 256 checks motion and
            // sound. Each setChecked also runs doChooseType, which may change other boxes.
            if(ossea.motionTriggerType != 0){
                Emailtogglebutton.setChecked(true);
                di_cb.setChecked(false);
                motion_cb.setChecked(false);
                pir_cb.setChecked(false);
                schedule_rb.setChecked(false);
                sound_cb.setChecked(false);

                if ((ossea.motionTriggerType & 1) == 1) {
                    motion_cb.setChecked(true);
                }

                if ((ossea.motionTriggerType & 2) == 2) {
                    di_cb.setChecked(true);
                }

                if ((ossea.motionTriggerType & 4) == 4) {
                    schedule_rb.setChecked(true);
                }

                if ((ossea.motionTriggerType & 16) == 16) {
                    pir_cb.setChecked(true);
                }

                if ((ossea.motionTriggerType & 256) == 256) {
                    sound_cb.setChecked(true);
                }
            } else {
                // Type 0 checks disable and, without zwave, hides the SMTP, r, mail and send rows.
                Emailtogglebutton.setChecked(false);
                disable_cb.setChecked(true);
                if(1 != cd.support_zwave) {
                    smtp_layout.setVisibility(View.GONE);
                    s_relayout.setVisibility(View.GONE);
                    mail_relayout.setVisibility(View.GONE);
                    send_email_layout.setVisibility(View.GONE);
                }
            }

            // An emailAlarm of 1 checks the send toggle. Otherwise, without zwave, the toggle is
            // unchecked and the SMTP and r rows hidden.
            if(1 == ossea.emailAlarm){
                Sendtogglebutton.setChecked(true);
            } else {
                if(1 != cd.support_zwave) {
                    Sendtogglebutton.setChecked(false);
                    smtp_layout.setVisibility(View.GONE);
                    s_relayout.setVisibility(View.GONE);
                }
            }

            // Called last, after every field holds its loaded text.
            setSVTextWatch(getSVFragmentView());
        }
        else {
            // --- for invalid ossea data --- //
            Log.e(_TAG, "Error - ossea is NULL");
            finish();
        }
    }

    /**
     * Shows the shadow explanation string in a dialog with one OK button.
     */
    private void showShadowInfo(View view){
        AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
        alertDialog.setMessage(R.string.shadow_info)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Shows the object size explanation string in a dialog with one OK button.
     */
    private void showObjectSizeInfo(View view){
        AlertCustomDialog sizeInfoDialog = new AlertCustomDialog(getActivity());
        sizeInfoDialog.setMessage(R.string.object_size_info)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Runs its checks in order: image name (non-empty, at most 30 bytes); each non-empty address
     * against the pattern; each address length; FTP or HTTP field lengths; the periodic interval;
     * the trigger interval; duplicate addresses. The first failure shows its message and stops.
     * Only when all pass does it start the set task, whose result closes the screen.
     */
    private void doUpdateEvent() {
        // The button is hidden before the checks, so a failed check leaves it hidden until the
        // next edit.
        if(update_bt!=null)
            update_bt.setVisibility(View.INVISIBLE);

        if(smd.support_specify_image_file_name == 1 && specifyImageNameOption.isChecked()) {
            if(specifyImageNameField.getText().isEmpty()){
                showErrorMsg(R.string.enter_file_name);
                return;
            }
            // Measured in bytes of the default charset, because the set task sends the name's
            // bytes with a one-byte length.
            if(specifyImageNameField.getText().getBytes().length > 30){
                showErrorMsg(R.string.file_name_length_error);
                return;
            }
        }

        if(emailET1.getText().isEmpty() == false && !checkEmailAddress(emailET1.getText())){
            showErrorMsg(R.string.invalid_email_address);
            return;
        }
        if(emailET2.getText().isEmpty() == false && !checkEmailAddress(emailET2.getText())){
            showErrorMsg(R.string.invalid_email_address);
            return;
        }
        if(emailET3.getText().isEmpty() == false && !checkEmailAddress(emailET3.getText())){
            showErrorMsg(R.string.invalid_email_address);
            return;
        }
        if(checkEmailAddressSize(emailET1.getText())){
            showErrorMsg(R.string.invalid_email_address_size);
            return;
        }
        if(checkEmailAddressSize(emailET2.getText())){
            showErrorMsg(R.string.invalid_email_address_size);
            return;
        }
        if(checkEmailAddressSize(emailET3.getText())){
            showErrorMsg(R.string.invalid_email_address_size);
            return;
        }

        // check ftp~~~start
        if (smd.support_sendFTP != -1){
            ToggleButton sendFTPBT = (ToggleButton)findViewById(R.id.sendFTPBT);
            if(sendFTPBT.isChecked()){
                // Length limits in characters: HTTP URL 94, FTP server 29, user 31, password 19,
                // folder 63.
                if(smd.support_http_fw_upgrade_and_alarm > 0){
                    if (((ClearableEditText) findViewById(R.id.http_server_field)).getText().length() > 94) {
                        showErrorMsg(R.string.invalid_http_url_size);
                        return;
                    }
                }else {
                    if (((ClearableEditText) findViewById(R.id.ftp_server_field)).getText().length() > 29) {
                        showErrorMsg(R.string.invalid_ftp_server_size);
                        return;
                    }

                    if (((ClearableEditText) findViewById(R.id.ftp_username_field)).getText().length() > 31) {
                        showErrorMsg(R.string.invalid_ftp_username_size);
                        return;
                    }

                    if (((ClearableEditText) findViewById(R.id.ftp_password_field)).getText().length() > 19) {
                        showErrorMsg(R.string.invalid_ftp_password_size);
                        return;
                    }

                    if (((ClearableEditText) findViewById(R.id.ftp_folder_field)).getText().length() > 63) {
                        showErrorMsg(R.string.invalid_ftp_remotefolder_size);
                        return;
                    }
                }
            }
        }

        if (smd.support_periodicTrigger != -1){
            ToggleButton periodicToggleButton = (ToggleButton)findViewById(R.id.periodic_option);
            if(periodicToggleButton.isChecked()){
                if(((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText().isEmpty() ||
                        !checkPeriodicIntervalSize(((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText())){
                    showErrorMsg(R.string.email_range_periodic_interval);
                    return;
                }
            }
        }
        // check ftp~~~end

        if(isSupportSetMotionTriggerInterval){ //check only when the interval function is supported
            // checkIntervalSize already enforces 1 to 600; the two comparisons after it apply the
            // same bounds.
            if(trigger_interval.getText().isEmpty() || !checkIntervalSize(trigger_interval.getText())) {
                showErrorMsg(R.string.email_range_email_interval);
                return;
            }
            if(Integer.valueOf(trigger_interval.getText()) > 600)  {
                showErrorMsg(R.string.email_range_email_interval);
                return;
            }
            if(Integer.valueOf(trigger_interval.getText()) < 1)  {
                showErrorMsg(R.string.email_range_email_interval);
                return;
            }
        }

        // Equal non-empty addresses in two fields are rejected.
        if(isEmailAddressExisted()){
            showErrorMsg(R.string.email_address_can_not_be_the_same);
            return;
        }

        // Without cd the update only logs, and the button stays hidden.
        if (this.cd != null)
        {
            new SetOtherSettingsScheduleEmailAlarmTask().execute(new String[]{this.cd.camId});
        }
        else
        {
            Log.e(_TAG, "Error - CameraData is NULL");
        }
    }


    /**
     * Hides the keyboard from the focused view. When update_bt is visible, asks whether to save:
     * yes runs doUpdateEvent, no closes, and the dialog cannot be cancelled. Without pending edits
     * it closes at once.
     */
    private void backEvent(){
        View focusedChild = this.getActivity().getCurrentFocus();
        if( focusedChild != null ){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
        }
        if(update_bt != null && update_bt.getVisibility() == View.VISIBLE) {

            AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
            alertDialog.setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        doUpdateEvent();
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        finish();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
        else
            finish();
    }

    /**
     * Compares non-empty addresses by exact string equality, so a case or spacing difference
     * counts as distinct. E.g. the same text in fields 1 and 3 returns true. Only the map keys
     * matter; the stored numbers are never read.
     */
    private boolean isEmailAddressExisted(){
        HashMap<String, Integer> emailHashMap = new HashMap<String, Integer>();
        if(!emailET1.getText().isEmpty()){
            emailHashMap.put(emailET1.getText(), 1);
        }
        if(!emailET2.getText().isEmpty()){
            if (emailHashMap.containsKey(emailET2.getText())){
                return true;
            }
            emailHashMap.put(emailET2.getText(), 2);
        }
        if(!emailET3.getText().isEmpty()){
            if (emailHashMap.containsKey(emailET3.getText())){
                return true;
            }
            emailHashMap.put(emailET3.getText(), 3);
        }
        return false;
    }

    /**
     * Asks the local service for the model's support data with a hand-built packet, parses the
     * reply into smd and then starts the settings load. Any failure shows an error and closes the
     * screen. Unlike the other two tasks, it shows no loading dialog.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {

            String camId  = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // 10-second receive timeout; a timeout is logged and ends in the final return
                // null.
                sock.setSoTimeout(10000);
                byte[] cam_id_byte = camId.getBytes();
                byte[] save_account_byte = cd.save_account.getBytes();
                byte[] save_password_byte = cd.save_password.getBytes();


                // The packet is 52 bytes plus n, the combined account and password length. Byte 3
                // holds 48 + n, the size after the first four bytes. Bytes 0 and 1 are the magic
                // that parseReply also checks, and byte 4 is format version 1.
                byte[] time2byte = new byte[52 + save_account_byte.length + save_password_byte.length];
                time2byte[0] = (byte)0xAB;
                time2byte[1] = (byte)0xCD;
                time2byte[2] = (byte)0x00;
                time2byte[3] = (byte)(48 + save_account_byte.length + save_password_byte.length);
                time2byte[4] = (byte)0x01;
                time2byte[5] = (byte)0x58;
                // TLVs start at byte 6 as type, length, value. First comes type 1 with length 1,
                // then type 2 with length 10: nine camera-id bytes plus a zero terminator.
                time2byte[6] = (byte)0x01;
                time2byte[7] = (byte)0x01;
                time2byte[8] = (byte)0x01;
                time2byte[9] = (byte)0x02;
                time2byte[10] = (byte)0x0A;
                // Only the first nine bytes of the camera id are copied, so the id needs at least
                // nine bytes.
                time2byte[11] = cam_id_byte[0];
                time2byte[12] = cam_id_byte[1];
                time2byte[13] = cam_id_byte[2];
                time2byte[14] = cam_id_byte[3];
                time2byte[15] = cam_id_byte[4];
                time2byte[16] = cam_id_byte[5];
                time2byte[17] = cam_id_byte[6];
                time2byte[18] = cam_id_byte[7];
                time2byte[19] = cam_id_byte[8];
                time2byte[20] = (byte)0x00;
                time2byte[21] = (byte)0x0E;
                // Account (type 14) and password (type 15) carry their bytes plus a zero
                // terminator, hence length + 1. E.g. a 5-byte account gives length 6 and shifts
                // every later offset by 5.
                time2byte[22] = (byte)(save_account_byte.length + 0x01);
                for(int i = 0 ; i < save_account_byte.length; i++) time2byte[23+i] = save_account_byte[i];
                time2byte[23+save_account_byte.length] = (byte)0x00;
                time2byte[24+save_account_byte.length] = (byte)0x0F;
                time2byte[25+save_account_byte.length] = (byte)(save_password_byte.length + 0x01);
                for(int i = 0 ; i < save_password_byte.length; i++) time2byte[26+save_account_byte.length+i] = save_password_byte[i];
                time2byte[26+save_account_byte.length+save_password_byte.length] = (byte)0x00;

                // Four TLVs of types 0xA3, 0xA4, 0xC8 and 0xE1 follow, each of length 4 with zero
                // values because a new array starts zeroed. 0xFE ends the message.
                time2byte[27+save_account_byte.length+save_password_byte.length] = (byte)0xA3;
                time2byte[28+save_account_byte.length+save_password_byte.length] = (byte)0x04;
                time2byte[32+save_account_byte.length+save_password_byte.length] = (byte)0x00;

                time2byte[33+save_account_byte.length+save_password_byte.length] = (byte)0xA4;
                time2byte[34+save_account_byte.length+save_password_byte.length] = (byte)0x04;
                time2byte[38+save_account_byte.length+save_password_byte.length] = (byte)0x00;

                time2byte[39+save_account_byte.length+save_password_byte.length] = (byte)0xC8;
                time2byte[40+save_account_byte.length+save_password_byte.length] = (byte)0x04;
                time2byte[44+save_account_byte.length+save_password_byte.length] = (byte)0x00;

                time2byte[45+save_account_byte.length+save_password_byte.length] = (byte)0xE1;
                time2byte[46+save_account_byte.length+save_password_byte.length] = (byte)0x04;
                time2byte[50+save_account_byte.length+save_password_byte.length] = (byte)0x00;

                time2byte[51+save_account_byte.length+save_password_byte.length] = (byte)0xFE;

                // AppUtils.addFixedIp returns the packet with the fixed IP added, so it runs only
                // after the packet is complete.
                if (needAddFixedIp) {
                    time2byte = AppUtils.addFixedIp(false, time2byte, fixedIp);
                }

                try {
                    // The reply is read into a 1514-byte buffer that is returned whole. Bytes past
                    // the reply stay zero, and parseReply relies on the length in bytes 2 and 3.
                    InetAddress add = InetAddress.getByName("127.0.0.1");
                    DatagramPacket outPacket = new DatagramPacket(time2byte, time2byte.length, add, 6037);
                    byte[] buf = new byte[1514];

                    try {
                        sock.send(outPacket);
                        outPacket = new DatagramPacket(buf, buf.length);
                        sock.receive(outPacket);
                        sock.close();

                        return buf;

                    } catch(InterruptedIOException e) {
                        Log.i(_TAG,"sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG,"IOException, ie = " + e.toString());
                        sock.close();
                        return null;
                    }

                } catch (UnknownHostException e) {
                    Log.e(_TAG,"UnknownHostException, uhe = " + e.toString());
                    sock.close();
                    return null;
                }

            } catch (SocketException e) {
                // A failure creating the socket or setting its timeout also ends in return null;
                // the finally block closes any socket that was opened.
                Log.e(_TAG,"SocketException = " + e.toString());
                if( sock != null )
                {
                    sock.close();
                }
            } finally {
                if( sock != null )
                {
                    sock.close();
                }
            }
            return null;
        }

        /**
         * A null reply covers timeouts and socket errors. On success, smd is parsed from the same
         * reply and the settings load starts. Failure codes map to messages: 4 update failed, 26
         * username error, 5 get failed; anything else, including -1 to -3 from the header checks,
         * gets a generic message.
         */
        @Override
        protected void onPostExecute(byte[] content) {
            // No reply shows an error and closes the screen.
            if( content == null ) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (DialogInterface dialog, int which) -> {
                    finish();
                }).Show();
                return;
            }
            int errId = 0;
            int failReason = parseReply(content);
            if (failReason == 0)
            {
                smd = new SupportModelData();
                smd.Parse(content);

                new GetOtherSettingsScheduleEmailAlarmTask().execute(new String[]{cd.camId});
                return;

            } else {
                if (failReason == 4)
                    errId = R.string.settings_updated_failed;
                else if (failReason == 26)
                    errId = R.string.usernameerror;
                else if (failReason == 5)
                    errId = R.string.get_settings_failed;
                else
                    errId = R.string.getsettings_get_Other_settings_failed;

                Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                // Both branches show the same dialog and close the screen on OK.
                if (failReason == 26) {
                    new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (DialogInterface dialog, int which) -> {
                        finish();
                    }).Show();
                } else {
                    new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (DialogInterface dialog, int which) -> {
                        finish();
                    }).Show();
                }
            }
        }

        /**
         * Checks the magic bytes, format version 1 in byte 4 and reply type 89 in byte 5. Then
         * walks TLVs from offset 6 up to the big-endian length in bytes 2 and 3, keeping the first
         * value byte of types 40, 9 and 10. Returns 0 when type 9 is 0, otherwise the type 10
         * value, with both defaulting to 1. E.g. 09 01 00 gives 0; 09 01 01 plus 0A 01 04 gives 4.
         */
        int parseReply( byte[] pkt )
        {
            if (( pkt[0] != (byte)0xAB ) ||
                    ( pkt[1] != (byte)0xCD ))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            int msgLen;
            int msgFmtVer;

            msgFmtVer = pkt[4];
            if (1 != msgFmtVer)
            {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFmtVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(pkt[5]);
            if (89 != msgType)
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            msgLen = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);
            byte modelID = 0;
            byte failedReason = 1;
            byte responseCode = 1;
            byte tlvType = 0;

            // TLVs start after the 6-byte header: type, length, value
            int idx = 6;
            while (idx < msgLen)
            {
                // tlvType is a signed byte, so types of 128 and above read negative and fall to
                // default.
                tlvType = pkt[idx];
                switch (tlvType)
                {
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;

                    default:
                        break;
                }

                // Skips the two header bytes plus the unsigned length; e.g. a TLV of length 4
                // moves idx forward by 6.
                idx += 2 + Utility.toUnsigned(pkt[idx + 1]);
            }

            Log.d(_TAG, "Parse done!");
            if( responseCode == 0 )
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }


    /**
     * Loads the current settings. It builds a GSScMessage with the same header TLVs as the set
     * request and a type 249 payload listing each requested setting with value 0. It sends this,
     * and on success parses ossea and fills the screen.
     */
    private class GetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            // The loading dialog stays up until onPostExecute, whether the load succeeds or fails.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String camId  = params[0];
            DatagramSocket sock = null;
            // Stores the credentials that the set task later sends.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(10000);

                //Add header
                byte[] ProfileTlv = new byte[5];
                // Profile TLV 248 is five zero bytes here; the set request puts 1 in the first
                // byte instead.
                ProfileTlv[0] = 0x00;
                ProfileTlv[1] = 0x00;
                ProfileTlv[2] = 0x00;
                ProfileTlv[3] = 0x00;
                ProfileTlv[4] = 0x00;

                TLVArray tlvArray = new TLVArray();
                tlvArray.add(new TLV(1, 0, TLV.VERSION.TWO));
                tlvArray.add(new TLV(2, camId, TLV.VERSION.TWO));
                tlvArray.add(new TLV(14, Admin_data[0], TLV.VERSION.TWO));
                tlvArray.add(new TLV(15, Admin_data[1], TLV.VERSION.TWO));
                tlvArray.add(new TLV(248, ProfileTlv, TLV.VERSION.TWO));
                //Add payload: the requested settings, same types as in the set request
                TLVArray valueArray = new TLVArray();
                // Each requested type goes through ByteArrayList.TlvGss2TlvType, except 115, 327
                // to 333 and 351, which are used directly, as in the set request.
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(108), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(135), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(134), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(168), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(136), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(137), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(138), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(139), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(140), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(141), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(142), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(162), 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(115, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(327, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(328, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(329, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(330, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(331, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(332, 0, TLV.VERSION.TWO));
                valueArray.add(new TLV(333, 0, TLV.VERSION.TWO));
                // The image file name (351) is requested only under the same support condition
                // used when sending it.
                if (smd.support_specify_image_file_name == 1) {
                    valueArray.add(new TLV(351, 0, TLV.VERSION.TWO));
                }

                // The payload is nested in one TLV of type 249, followed by the optional fixed IP
                // TLV 11 and the 254 closing TLV. GSScMessage serialises it all with type byte -3.
                tlvArray.add(new TLV(249, valueArray.toByteArray(), TLV.VERSION.TWO));

                //The request IP
                if (needAddFixedIp) {
                    tlvArray.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
                }

                tlvArray.add(new TLV(254, 0, TLV.VERSION.TWO));  //Close Message
                GSScMessage msg = new GSScMessage((byte) -3, tlvArray);

                byte[] pktData = msg.toByteArray(); //produce to byte
                Log.i(_TAG, "info pkt Len =" + pktData.length);

                try {
                    InetAddress add = InetAddress.getByName("127.0.0.1");
                    DatagramPacket outPacket = new DatagramPacket(pktData, pktData.length, add, 6037);
                    // 2048-byte reply buffer, returned whole; the timeout is 10 seconds as in the
                    // support task.
                    byte[] buf = new byte[2048];

                    try {
                        sock.send(outPacket);

                        outPacket = new DatagramPacket(buf, buf.length);
                        sock.receive(outPacket);
                        sock.close();

                        return buf;

                    } catch(InterruptedIOException e) {
                        Log.i(_TAG,"sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG,"IOException, ie = " + e.toString());
                        sock.close();
                        return null;
                    }

                } catch (UnknownHostException e) {
                    Log.e(_TAG,"UnknownHostException, uhe = " + e.toString());
                    sock.close();
                    return null;
                }

            } catch (SocketException e) {
                Log.e(_TAG,"SocketException = " + e.toString());
                if( sock != null )
                {
                    sock.close();
                }
            } finally {
                if( sock != null )
                {
                    sock.close();
                }
            }
            return null;
        }

        /**
         * After closing the loading dialog, a null reply or a non-zero parse result shows a
         * message and closes the screen: 4 update failed, 5 get failed, anything else a generic
         * message.
         */
        @Override
        protected void onPostExecute(byte[] content) {
            dismissLoadingDialog();
            if( content == null ) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (DialogInterface dialog, int which) -> {
                    finish();
                }).Show();
                return;
            }

            int errId = 0;
            int failReason = parseReply(content);
            if (failReason != 0)
            {
                if (failReason == 4)
                    errId = R.string.settings_updated_failed;
                else if (failReason == 5)
                    errId = R.string.get_settings_failed;
                else
                    errId = R.string.getsettings_get_Other_settings_failed;

                Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (DialogInterface dialog, int which) -> finish()).Show();
                return;
            }

            // ossea must exist before showSettings reads it. is_init_finish turns true only
            // afterwards, so the setChecked and setSelection calls inside do not reveal update_bt.
            ossea = new OtherSettingsScheduleEmailAlarmData();
            ossea.Parse(content);
            showSettings();

            is_init_finish = true;
        }

        /**
         * Same TLV walk as the support parser, but with no message type check.
         */
        int parseReply( byte[] pkt )
        {
            if (( pkt[0] != (byte)0xAB ) ||
                    ( pkt[1] != (byte)0xCD ))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            int msgLen;
            int msgFmtVer;

            msgFmtVer = pkt[4];
            if (1 != msgFmtVer)
            {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFmtVer));
                return -2;
            }

            int msgType = Utility.toUnsigned(pkt[5]);

            msgLen = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);
            byte modelID = 0;
            byte failedReason = 1;
            byte responseCode = 1;
            byte tlvType = 0;

            int idx = 6;

            // The idx > 0 test also ends the loop.
            while (idx < msgLen && idx > 0)
            {
                tlvType = pkt[idx];
                switch (tlvType)
                {
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;

                    default:
                        break;
                }

                idx += 2 + Utility.toUnsigned(pkt[idx + 1]);
            }

            Log.d(_TAG, "Parse done!");
            if( responseCode == 0 )
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }



    /**
     * Sends the settings. onPreExecute copies the FTP and periodic values on the UI thread, and
     * reads the rest there through setSettings.
     */
    private class SetOtherSettingsScheduleEmailAlarmTask extends AsyncTask<String, Void, byte[]> {

        ArrayList send_cmd_data_array = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            showLoadingDialog();
            // Runs on the UI thread, so view values are read here rather than in doInBackground.
            // FTPServer takes the HTTP or the FTP server field, depending on support.
            ossea.sendFTPMessageOption = ((ToggleButton) findViewById(R.id.sendFTPBT)).isChecked()? 1:0;
            if(smd.support_http_fw_upgrade_and_alarm > 0)
                ossea.FTPServer = ((ClearableEditText) findViewById(R.id.http_server_field)).getText();
            else
                ossea.FTPServer = ((ClearableEditText) findViewById(R.id.ftp_server_field)).getText();

            ossea.FTPUsername = ((ClearableEditText) findViewById(R.id.ftp_username_field)).getText();
            ossea.FTPPassword = ((ClearableEditText) findViewById(R.id.ftp_password_field)).getText();
            ossea.FTPremoteFolder = ((ClearableEditText) findViewById(R.id.ftp_folder_field)).getText();

            ossea.periodicTriggerOption = ((ToggleButton) findViewById(R.id.periodic_option)).isChecked()? 1:0;
            // An empty periodic field becomes 0; doUpdateEvent rejects an empty field only when
            // the periodic toggle is on.
            ossea.periodicTriggerInterval = ((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText().isEmpty()? 0:Integer.parseInt(((ClearableEditText) findViewById(R.id.periodic_interval_field)).getText());
            // setSettings fills email, interval and newTriggerType, which doInBackground then
            // sends.
            setSettings();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            if (NewHomeListPage.Debug_only) Log.i(_TAG, "smtp set0 ===" + smtp[0]);
            if (NewHomeListPage.Debug_only) Log.i(_TAG, "smtp set1 ===" + smtp[1]);
            if (NewHomeListPage.Debug_only) Log.i(_TAG, "smtp set2 ===" + (smtp[2] == null || smtp[2].isEmpty() ? "" : "******"));

            String camId  = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // 20-second receive timeout, twice that of the two loads.
                sock.setSoTimeout(20000);

                // With zwave support the hidden email controls are overridden: trigger type 4 and
                // email alarm on.
                if( 1 == cd.support_zwave) {
                    newTriggerType = 4;
                    newemailAlarm = 1;
                }

                //Add header
                byte[] ProfileTlv = new byte[5];
                // The first profile byte is 1 here, while the load sends all zeros.
                ProfileTlv[0] = 0x01;
                ProfileTlv[1] = 0x00;
                ProfileTlv[2] = 0x00;
                ProfileTlv[3] = 0x00;
                ProfileTlv[4] = 0x00;

                TLVArray tlvArray = new TLVArray();
                tlvArray.add(new TLV(1, 0, TLV.VERSION.TWO));
                tlvArray.add(new TLV(2, camId, TLV.VERSION.TWO));
                tlvArray.add(new TLV(14, Admin_data[0], TLV.VERSION.TWO));
                tlvArray.add(new TLV(15, Admin_data[1], TLV.VERSION.TWO));
                tlvArray.add(new TLV(248, ProfileTlv, TLV.VERSION.TWO));

                //Add payload
                TLVArray valueArray = new TLVArray();
                // The trigger type goes as a four-byte big-endian array from toByteArray; the
                // other int values go to TLV directly.
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(108), toByteArray(newTriggerType), TLV.VERSION.TWO)); // trigger type
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(135), newemailAlarm, TLV.VERSION.TWO)); // email alarm
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(134), newmontionsen, TLV.VERSION.TWO)); // motion sensitivity
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(168), newsoundsen, TLV.VERSION.TWO)); // sound sensitivity
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(136), email[0], TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(137),email[1], TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(138),email[2], TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(139),smtp[0], TLV.VERSION.TWO)); // SMTP server
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(140),smtp_port_return, TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(141),smtp[1], TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(142),smtp[2], TLV.VERSION.TWO));
                valueArray.add(new TLV(ByteArrayList.TlvGss2TlvType(162),smtp_use_user, TLV.VERSION.TWO));
                valueArray.add(new TLV(115, interval, TLV.VERSION.TWO)); // trigger interval
                valueArray.add(new TLV(327, ossea.sendFTPMessageOption, TLV.VERSION.TWO));
                valueArray.add(new TLV(328, ossea.FTPServer, TLV.VERSION.TWO));
                // Username, password and folder are sent only when the value is 0 or less. With
                // HTTP support, only the server is sent.
                if(smd.support_http_fw_upgrade_and_alarm <= 0) {
                    valueArray.add(new TLV(329, ossea.FTPUsername, TLV.VERSION.TWO));
                    valueArray.add(new TLV(330, ossea.FTPPassword, TLV.VERSION.TWO));
                    valueArray.add(new TLV(331, ossea.FTPremoteFolder, TLV.VERSION.TWO));
                }
                valueArray.add(new TLV(332, ossea.periodicTriggerOption, TLV.VERSION.TWO));
                valueArray.add(new TLV(333, ossea.periodicTriggerInterval, TLV.VERSION.TWO));

                // E.g. the name "cam1" with the option on gives the bytes 153, 4, then the four
                // name bytes. doUpdateEvent limits the name to 30 bytes only when the option is
                // on.
                if(smd.support_specify_image_file_name == 1) {
                    // option flag, name length, name bytes
                    ByteBuffer bb = ByteBuffer.allocate(2 + specifyImageNameField.getText().getBytes().length );
                    bb.put((byte) (specifyImageNameOption.isChecked() ? 153 : 0));
                    bb.put((byte) specifyImageNameField.getText().getBytes().length);
                    bb.put(specifyImageNameField.getText().getBytes());
                    valueArray.add(new TLV(351, bb.array(), TLV.VERSION.TWO));
                }

                int support_shadow_sensitivity = smd.support_shadow_sensitivity;

                // Payload, optional fixed IP and closing TLV follow the same order as in the load
                // request.
                tlvArray.add(new TLV(249, valueArray.toByteArray(), TLV.VERSION.TWO));
                //The request IP
                if (needAddFixedIp) {
                    tlvArray.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
                }
                tlvArray.add(new TLV(254, 0, TLV.VERSION.TWO));  //Close Message

                GSScMessage msg = new GSScMessage((byte) -3, tlvArray);
                byte[] pktData = msg.toByteArray(); //produce to byte
                Log.i(_TAG, "info pkt Len =" + pktData.length);

                try {
                    InetAddress add = InetAddress.getByName("127.0.0.1");
                    DatagramPacket outPacket = new DatagramPacket(pktData, pktData.length, add, 6037);
                    byte[] buf = new byte[2048]; // 接手區

                    //read cam response
                    try {
                        sock.send(outPacket);
                        outPacket = new DatagramPacket(buf, buf.length);
                        sock.receive(outPacket);
                        sock.close();

                        return buf;

                    } catch(InterruptedIOException e) {
                        Log.i(_TAG,"sock.receive timeout!!!");
                    } catch (IOException e) {
                        Log.e(_TAG,"IOException, ie = " + e.toString());
                        sock.close();
                        return null;
                    }
                } catch (UnknownHostException e) {
                    Log.e(_TAG,"UnknownHostException, uhe = " + e.toString());
                    sock.close();
                    return null;
                }

            } catch (SocketException e) {
                Log.e(_TAG,"SocketException = " + e.toString());
                if( sock != null )
                    sock.close();
            } finally {
                if( sock != null )
                    sock.close();
            }
            return null;
        }
        /**
         * Writes value big-endian into four bytes, lowest byte last; e.g. 257 gives 00 00 01 01.
         * The arithmetic shift fills negative values with sign bits.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];

            for (int i = ret.length - 1; i > -1; i--) {
                ret[i] = new Integer(value & 0xFF).byteValue();
                value = (value >> 8);
            }

            return ret;
        }

        /**
         * A response code of 0 closes the screen. Any failure shows a message (5 get failed,
         * everything else update failed) and closes on OK.
         */
        @Override
        protected void onPostExecute(byte[] content) {
            dismissLoadingDialog();

            if( content == null ) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (DialogInterface dialog, int which) -> finish()).Show();
                return;
            }

            int errId = 0;
            int faileReason = parseReply(content);
            if (faileReason == 0)
            {
                finish();
                return;
            } else {
                if (faileReason == 4)
                    errId = R.string.settings_updated_failed;
                else if (faileReason == 5)
                    errId = R.string.get_settings_failed;
                else
                    errId = R.string.settings_updated_failed;

                Log.e(_TAG, "Faield reason = " + faileReason + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (DialogInterface dialog, int which) -> finish()).Show();

            }
        }
        /**
         * Same walk as the load parser with no type check; types other than 1, 9, 10 and 40 are
         * logged as unknown.
         */
        int parseReply( byte[] pkt )
        {
            if (( pkt[0] != (byte)0xAB ) ||
                    ( pkt[1] != (byte)0xCD ))
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            int msgLen;
            int msgFmtVer;

            msgFmtVer = pkt[4];
            if (1 != msgFmtVer)
            {
                Log.e(_TAG, String.format("message format version %d incorrect", msgFmtVer));
                return -2;
            }

            msgLen = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);
            byte modelID = 0;
            byte failedReason = 1;
            byte responseCode = 1;
            byte tlvType = 0;

            int idx = 6;
            while (idx < msgLen)
            {
                tlvType = pkt[idx];
                switch (tlvType)
                {
                    case 1:
                        break;
                    case 40:
                        modelID = pkt[idx + 2];
                        break;
                    case 9:
                        responseCode = pkt[idx + 2];
                        break;
                    case 10:
                        failedReason = pkt[idx + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", tlvType));
                        break;
                }

                idx += 2 + Utility.toUnsigned(pkt[idx + 1]);
            }

            Log.d(_TAG, "Parse done!");
            if( responseCode == 0 )
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }



    }


    /**
     * Copies pkt from idx onward into data at the same indexes, widening each signed byte; data
     * must be at least pkt.length long.
     */
    private int[] parseData(int[] data, int tlv_len, byte[] pkt, int idx){
        for(int i = idx ; i < pkt.length ; i++)
            data[i] = pkt[i];
        return data;
    }

    /**
     * Shows a message dialog with the given string resource.
     */
    private void showErrorMsg(int id){
        new MsgDialog(getActivity(), id).Show();
    }

    /**
     * Reveals update_bt before the base class handles the call, so showSettings must already have
     * created the button.
     */
    @Override
    public void onShowUpdate (boolean isShow){
        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(isShow);
    }

    /**
     * Keeps the checkboxes consistent. Checking motion, sound, PIR or DI unchecks schedule and
     * disable and turns email on. Checking schedule unchecks the others and disable. Checking
     * disable clears every type and turns email off. When no type is left checked, disable is
     * checked again. Each setChecked that changes a box fires its listener, so this method
     * re-enters itself for that box.
     */
    public void doChooseType(ScheduleType type) {
        //if button change data type, then btn can click
        if(is_init_finish) update_bt.setVisibility(View.VISIBLE);

        switch(type){
            case MOTION:

                // Motion and sound each have a sensitivity row, shown while that box is checked.
                if (motion_cb.isChecked()){
                    schedule_rb.setChecked(false);
                    Emailtogglebutton.setChecked(true);
                    checked = 1;
                    disable_cb.setChecked(false);
                    findViewById(R.id.motion_select_layout).setVisibility(View.VISIBLE);
                } else findViewById(R.id.motion_select_layout).setVisibility(View.GONE);
                if(sound_cb.isChecked())
                    findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
                else findViewById(R.id.sound_select_layout).setVisibility(View.GONE);
                break;
            case SOUND:

                if (sound_cb.isChecked()){
                    schedule_rb.setChecked(false);
                    Emailtogglebutton.setChecked(true);
                    checked = 1;
                    disable_cb.setChecked(false);
                    findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
                } else findViewById(R.id.sound_select_layout).setVisibility(View.GONE);
                if(motion_cb.isChecked())
                    findViewById(R.id.motion_select_layout).setVisibility(View.VISIBLE);
                else findViewById(R.id.motion_select_layout).setVisibility(View.GONE);
                break;
            case PIR:
                if(pir_cb.isChecked()){
                    schedule_rb.setChecked(false);
                    Emailtogglebutton.setChecked(true);
                    checked = 1;
                    disable_cb.setChecked(false);
                }

                if (motion_cb.isChecked()){
                    findViewById(R.id.motion_select_layout).setVisibility(View.VISIBLE);
                } else findViewById(R.id.motion_select_layout).setVisibility(View.GONE);
                if(sound_cb.isChecked())
                    findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
                else findViewById(R.id.sound_select_layout).setVisibility(View.GONE);
                break;
            case DI:

                if(di_cb.isChecked()){
                    schedule_rb.setChecked(false);
                    Emailtogglebutton.setChecked(true);
                    checked = 1;
                    disable_cb.setChecked(false);
                }

                if (motion_cb.isChecked()){
                    findViewById(R.id.motion_select_layout).setVisibility(View.VISIBLE);
                } else findViewById(R.id.motion_select_layout).setVisibility(View.GONE);
                if(sound_cb.isChecked())
                    findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
                else findViewById(R.id.sound_select_layout).setVisibility(View.GONE);
                break;
            case SCHEDULE:
                // After the other boxes are cleared, schedule shows the motion row, and the sound
                // row when the camera supports sound email.
                if(true == schedule_rb.isChecked()) {
                    di_cb.setChecked(false);
                    checked = 0;
                    motion_cb.setChecked(false);
                    pir_cb.setChecked(false);
                    Emailtogglebutton.setChecked(true);
                    sound_cb.setChecked(false);
                    disable_cb.setChecked(false);
                }
                else
                    checked = 1;

                findViewById(R.id.motion_select_layout).setVisibility(View.VISIBLE);
                if(CameraUtils.isSupportSoundTriggerEmail(cd.function_bits))
                    findViewById(R.id.sound_select_layout).setVisibility(View.VISIBLE);
                break;
            //set all not checked
            case DISABLE:
                // Unchecking email fires its listener, which hides the email rows and zeroes
                // newTriggerType.
                if(disable_cb.isChecked()){
                    Log.e("dev_user", "123");
                    Emailtogglebutton.setChecked(false);
                    schedule_rb.setChecked(false);
                    sound_cb.setChecked(false);
                    di_cb.setChecked(false);
                    motion_cb.setChecked(false);
                    pir_cb.setChecked(false);
                } else {
                    Log.e("dev_user", "321");
                    // Disable cannot be cleared while no type is checked and is checked again;
                    // otherwise email is switched on.
                    if(!motion_cb.isChecked() && !schedule_rb.isChecked() && !sound_cb.isChecked() && !di_cb.isChecked() && !pir_cb.isChecked()) {
                        disable_cb.setChecked(true);
                    }else{
                        Emailtogglebutton.setChecked(true);
                    }
                }
                break;
        }

        // Covers the case where the last checked type has just been cleared.
        if(type != ScheduleType.DISABLE && !motion_cb.isChecked() && !schedule_rb.isChecked() && !sound_cb.isChecked() && !di_cb.isChecked() && !pir_cb.isChecked()){
            disable_cb.setChecked(true);
        }
    };

    /**
     * Tags each checkbox listener passes to doChooseType.
     */
    enum ScheduleType { MOTION, SOUND, PIR, DI, SCHEDULE, DISABLE };

    /**
     * Removes every character other than letters, digits, underscore, comma, period, parentheses
     * and hyphen, then trims; e.g. "my cam#1.jpg" becomes "mycam1.jpg".
     */
    public String stringFilter(String str) {
        String regEx = "[^a-zA-Z0-9_,.()-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
