/*
 * Shows and edits one camera's push-notification settings: which events send a push, sound and
 * motion sensitivity, temperature alarm bounds and unit, and, on cameras that support it, shadow
 * sensitivity and object size. When a registration id is available, opening runs a chain.
 * Credentials come from CameraData or from an authentication dialog. GetPushSettingsinfoTask then
 * fetches the settings over UDP into psi, and the view model reports support types and shadow
 * values; only then does showSupportType build the controls. Each edit reveals the update button
 * and changes push_trigger or a pending value. Saving goes through the view model or
 * SetPushSettingsTask, and GetPushSettingstatusTask then registers the trigger mask, stores the
 * outcome in CameraData and finishes with RESULT_OK.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PushSettingsInfo;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.PushNotificationViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PushNotificationFragment extends SVFragment {
    static final String _TAG = "PushNotification";

    EditText camName_et;

    RadioButton p_temp_unit_f;
    RadioButton p_temp_unit_c;
    ToggleButton p_motion_tb;
    ToggleButton sd_stop_tb;
    ToggleButton sd_restart_tb;
    ToggleButton nas_stop_tb;
    ToggleButton nas_restart_tb;
    ToggleButton online_tb;
    ToggleButton p_di_tb;
    ToggleButton p_sound_tb;
    ToggleButton p_pir_tb;
    ToggleButton p_temp_tb;
    ToggleButton incomingCall_tb;
    EditText higher;
    EditText lower;
    TextView current_temp_ui;
    TextView hight_scale;
    TextView low_scale;
    TextView high_ui;
    TextView low_ui;
    TextView unit_ui;
    TextView camname_ui;
    TextView montion_ui;
    TextView di_ui;
    TextView sound_ui;
    TextView sound_sen_ui;
    TextView pir_ui;
    TextView temp_ui;
    Button push_update_bt;
    TextView push_title_ui;

    /**
     * Trigger mask the camera had when the page opened, copied from cd.push_event. setBtnStatus
     * reads its bits to pre-check the toggles, and it seeds push_trigger at the end of
     * showSupportType.
     */
    int push_event;
    int current_temperature;
    int high_temperature;
    int low_temperature;
    int di_current;
    int sound_alarm;
    /**
     * Sensitivity values (1 to 10) that are sent on save. The spinner listeners set them to
     * position + 1. sound_alarm and motion_alarm hold the camera's reported values and are used
     * only to preselect the spinners.
     */
    int new_sound_alarm;
    int new_motion_alarm;
    int pir_status;
    int motion_alarm;
    /**
     * 0 selects Celsius and any other value Fahrenheit, as the checks and labels below read it. It
     * starts from psi and changes only through the two unit radio buttons.
     */
    int temperature_type;
    int temperature_alarm;
    String push_camera_name;
    int push_camera_name_len;
    int push_resend_status;

    /**
     * Static, so it outlives this fragment. It is set to 1 only when the user accepts the
     * no-registration warning, and that value travels back in the result bundle under
     * "set_gmail_account".
     */
    public static int set_account;
    CameraData cd;
    /**
     * Mask being edited. It is reset to 0 in onCreateView and replaced by the camera's mask at the
     * end of showSupportType. After that, each toggle listener sets or clears its own bit, and
     * GetPushSettingstatusTask sends the final value and stores it in cd.push_event.
     */
    int push_trigger;
    /**
     * Index 0 holds the account and index 1 the password. They come from CameraData or from the
     * authentication dialog, and every request built here sends them as tags 14 and 15.
     */
    String[] Admin_data = new String[2];
    private static final String UTF8 = "UTF-8";
    Bundle bundle;
    /**
     * Filled only by GetPushSettingsinfoTask.onPostExecute on success. showSupportType
     * dereferences it, so that method must not run before a successful fetch.
     */
    PushSettingsInfo psi;
    /**
     * The only dialog id that createDialog builds.
     */
    private static final int Authentication_dialog = 0;

    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * The first onItemSelected callback, which comes from the initial selection, only records the
     * value. These flags let later callbacks, which are user changes, reveal the update button.
     */
    boolean is_first_motion_sensitivity = false;
    boolean is_first_sound_sensitivity = false;

    /**
     * Set by the support-type observer when the device reports the matching capability. It decides
     * both whether the shadow and object rows appear and which save path is used. The two values
     * stay -1 until getShadowEvent delivers them.
     */
    private boolean supportShadowSensitivity = false;
    private int shadowSensitivityValue = -1;
    private int objectSizeValue = -1;
    /**
     * Read once per view creation from the per-camera fixed-IP option. When it is true, the info
     * and status requests are passed through AppUtils.addFixedIp with fixedIp before sending.
     */
    private boolean needAddFixedIp = false;
    private int fixedIp;
    /**
     * First-callback flags for the shadow and object spinners, used the same way as the two
     * sensitivity flags above.
     */
    private boolean firstInitShadow = false;
    private boolean firstInitObject = false;

    PushNotificationViewModel viewModel;
    CameraInfo cameraInfo;


    /**
     * The arguments bundle must carry a CameraData under "CameraData". onCreateView reads it
     * without a null check.
     */
    public static PushNotificationFragment newInstance(Bundle bundle) {
        PushNotificationFragment f = new PushNotificationFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * backEvent runs first, so any save prompt or result it sets comes before the base class
     * handles the back press.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.push_notification, container, false);
        setSVFragmentView(fragView);
        // Applies the custom font to every text view under linearLayout1 in the freshly inflated
        // layout.
        setupCustomTextFont((ViewGroup) fragView.findViewById(R.id.linearLayout1));

        bundle = this.getArguments();
        // Zeroed here because the toggle listeners are not attached yet. The real starting mask is
        // assigned at the end of showSupportType.
        push_trigger = 0;

        // The view model is scoped to this fragment, so its LiveData events reach only the
        // observers registered in createObserver.
        viewModel = new ViewModelProvider(this).get(PushNotificationViewModel.class);
        cd = (CameraData) bundle.getSerializable("CameraData");

        // cameraInfo supplies the function bits and model id that showSupportType uses to hide the
        // SD card, NAS and doorbell rows.
        cameraInfo = viewModel.getCurrentCameraInfoByCamId(cd.camId);

        // Any positive option value turns on fixed-IP wrapping. With 0 or below, requests go out
        // unchanged.
        needAddFixedIp = AppUtils.getFixedIpfunOption(fragView.getContext(), cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(fragView.getContext(), cd.camId);

        push_update_bt = (Button) findViewById(R.id.push_update);

        String tmp = SplashScreen.registrationId;
        AppErrorReporter.reportLog(
                "PushNotification onCreate: registerId:" + SplashScreen.registrationId +
                        ", cd.registerId:" + cd.registerId);
        // The warning appears only when the camera has no registerId (null) and the global
        // registrationId is also null or empty. An empty but non-null cd.registerId takes the else
        // branch and is filled in from the global id below.
        if (cd.registerId == null && (tmp == null
                || tmp.equals(""))) {// no registration id available: ask to set up an account
            AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
            dialog.setTitle(R.string.warning).setMessage(R.string.notification_false)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        try {
                            // Accepting hands control back to the caller with only
                            // "set_gmail_account" = 1 in the result. No CameraData is returned on
                            // this path.
                            set_account = 1;
                            bundle = new Bundle();
                            bundle.putInt("set_gmail_account", set_account);

                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                            Log.i(_TAG, "set google account!!!");
                        } catch (Exception e) {
                            Log.e(_TAG, e.toString());
                        }
                    }).setNegativeButton(R.string.no, (dlg, sumthin) -> finish());

            dialog.create();
            dialog.show();
        } else {// run GetPushSettingsinfoTask with saved credentials, otherwise ask the user for them
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            // Only an empty id is replaced. A null cd.registerId is left as it is, and
            // GetPushSettingstatusTask picks the global id at send time instead.
            if (cd.registerId != null && cd.registerId.equals("")) {
                cd.registerId = SplashScreen.registrationId;
            }

            push_event = cd.push_event;

            // Credentials are asked for whenever the account is null or empty, or when save_admin
            // is 0. With save_admin = 0, the dialog appears even if an account was saved, so a
            // camera that does not keep credentials is always prompted.
            if (Admin_data[0] == null || cd.save_account == null || cd.save_account.equals("") ||
                    cd.save_admin == 0) {
                InputMethodManager imm =
                        (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the soft keyboard up so the user can type into the authentication dialog
                // right away. createDialog hides it again on OK or Cancel.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                createDialog(Authentication_dialog).show();
            } else {
                // With saved credentials the settings are fetched at once. The loading dialog
                // covers the page until onPostExecute runs.
                new GetPushSettingsinfoTask().execute(cd.camId);
                Log.i(_TAG, "Admin_data[0] not null ");
            }
        }

        // Registering after the task starts is fine. onPostExecute is posted to the main thread,
        // which is still busy in this method, so no view-model call that follows the fetch can
        // begin before these observers exist.
        createObserver();
        return fragView;
    }

    private void createObserver() {
        // The first link of the chain after a successful fetch. Only the first TLV of type 0xF9 is
        // examined, and its buffer is read as big-endian shorts until one equals 0x82 or the
        // buffer ends.
        viewModel.getSupportTypeSuccessEvent.observe(this, data -> {
            for (TLV tl : data.GSScMessage.getTlvs()) {
                if (tl.getType() != 0xF9) {
                    continue;
                }

                ByteBuffer byteBuffer = ByteBuffer.wrap(tl.getBuffer());
                while (byteBuffer.hasRemaining()) {
                    short tmpShort = byteBuffer.getShort();
                    if (tmpShort == 0x82) {
                        supportShadowSensitivity = true;
                        break;
                    }
                }
                break;
            }

            // The shadow and object values are requested whether or not support was found.
            // showSupportType is reached only through the getShadowEvent observer below.
            viewModel.getCameraShadowAndObjectValue(cd.camId, Admin_data[0], Admin_data[1]);
        });

        viewModel.getShadowEvent.observe(this, data -> {
            // Both values are 1-based; showSupportType subtracts 1 to get a spinner position. For
            // example, shadow 3 selects position 2.
            shadowSensitivityValue = data[0];
            objectSizeValue = data[1];

            // Each delivery of this event rebuilds the controls from psi and re-attaches their
            // listeners.
            showSupportType();
        });

        // Fires after a save through setCameraAlarmSettings. The trigger mask is registered only
        // when NewHomeListPage.device_push_status is null. Otherwise nothing in this observer
        // sends the mask or closes the page.
        viewModel.setValuesEvent.observe(this, data -> {
            if (NewHomeListPage.device_push_status == null) {
                new GetPushSettingstatusTask().execute(cd.camId);
            }
        });
    }

    /**
     * Pre-checks one toggle per set bit of push_event: 0x1 motion, 0x2 DI, 0x4 sound, 0x8 PIR,
     * 0x10 temperature, 0x20 and 0x40 SD card, 0x200 and 0x400 NAS. Toggles are only ever checked
     * here, never cleared, so an unchecked state comes from the layout. For example, push_event
     * 0x2005 checks motion, sound and online.
     */
    public void setBtnStatus() {
        if ((push_event & 0x1) > 0) {
            p_motion_tb.setChecked(true);
        }

        if ((push_event & 0x2) > 0) {
            p_di_tb.setChecked(true);
        }

        if ((push_event & 0x4) > 0) {
            p_sound_tb.setChecked(true);
        }

        if ((push_event & 0x8) > 0) {
            p_pir_tb.setChecked(true);
        }

        if ((push_event & 0x10) > 0) {
            p_temp_tb.setChecked(true);
        }

        if ((push_event & 0x20) > 0) {
            sd_stop_tb.setChecked(true);
        }

        if ((push_event & 0x40) > 0) {
            sd_restart_tb.setChecked(true);
        }

        if ((push_event & 0x200) > 0) {
            nas_stop_tb.setChecked(true);
        }

        if ((push_event & 0x400) > 0) {
            nas_restart_tb.setChecked(true);
        }

        // Either online bit checks the toggle. The listener sets or clears both bits together.
        if ((push_event & (0x2000 | 0x4000)) > 0) {
            online_tb.setChecked(true);
        }
    }

    /**
     * Builds the settings page from psi, cameraInfo and the shadow values. It must run after psi
     * is parsed and after supportShadowSensitivity is known. The order inside matters:
     * setBtnStatus runs before the toggle listeners are attached, and push_trigger is assigned
     * after all of them.
     */
    public void showSupportType() {
        ScrollView scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

        push_title_ui = (TextView) findViewById(R.id.push_title);
        push_title_ui.setSelected(true);

        camname_ui = (TextView) findViewById(R.id.push_name_txt);
        camname_ui.setSelected(true);

        montion_ui = (TextView) findViewById(R.id.montion_txt);
        montion_ui.setSelected(true);

        di_ui = (TextView) findViewById(R.id.di_txt);
        di_ui.setSelected(true);

        sound_ui = (TextView) findViewById(R.id.sound_txt);
        sound_ui.setSelected(true);

        sound_sen_ui = (TextView) findViewById(R.id.sound_sen_txt);
        sound_sen_ui.setSelected(true);

        pir_ui = (TextView) findViewById(R.id.pir_txt);
        pir_ui.setSelected(true);

        temp_ui = (TextView) findViewById(R.id.temp_txt);
        temp_ui.setSelected(true);

        current_temp_ui = (TextView) findViewById(R.id.current_txt);
        current_temp_ui.setSelected(true);

        unit_ui = (TextView) findViewById(R.id.unit_txt);
        unit_ui.setSelected(true);

        high_ui = (TextView) findViewById(R.id.high_txt);
        high_ui.setSelected(true);

        low_ui = (TextView) findViewById(R.id.low_txt);
        low_ui.setSelected(true);

        hight_scale = (TextView) findViewById(R.id.hight_scale);
        low_scale = (TextView) findViewById(R.id.low_scale);

        incomingCall_tb = (ToggleButton) findViewById(R.id.push_doorbell_tb);

        // The SD card and NAS rows stay only when the function bits report support and the model
        // is not a doorbell.
        if (!CameraUtils.isSupportSDcardNasNotification(cameraInfo.getFunction_bits()) ||
                CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())) {
            findViewById(R.id.sdCardTriggerLayout).setVisibility(View.GONE);
            findViewById(R.id.sdcardStopLayout).setVisibility(View.GONE);
            findViewById(R.id.sdcardRestartLayout).setVisibility(View.GONE);
            findViewById(R.id.nasTriggerLayout).setVisibility(View.GONE);
            findViewById(R.id.nasStopLayout).setVisibility(View.GONE);
            findViewById(R.id.nasRestartLayout).setVisibility(View.GONE);
        }

        if (CameraUtils.isSupportDoorBell(cameraInfo.getModel_id())) {
            findViewById(R.id.doorbell_trigger_layout).setVisibility(View.VISIBLE);
            // The doorbell toggle's state comes from the view model's stored value: exactly 1
            // means on. Its new state is saved in GetPushSettingstatusTask.onPostExecute, not
            // through push_trigger.
            if (viewModel.getCameraInfoDoorbellPushEvent(cd.camId) == 0x1) {
                incomingCall_tb.setChecked(true);
            } else {
                incomingCall_tb.setChecked(false);
            }

            incomingCall_tb.setOnClickListener(v -> push_update_bt.setVisibility(View.VISIBLE));
        }

        // The online row is shown for every camera. Its toggle maps to bits 0x2000 and 0x4000.
        findViewById(R.id.onlineLayout).setVisibility(View.VISIBLE);

        // Copies the fetched settings into fields. A value of -1 in di_current, pir_status or
        // temperature_alarm later hides that row.
        sound_alarm = psi.sound_alarm;
        motion_alarm =  psi.motion_alarm;
        current_temperature = psi.current_temperature;
        high_temperature = psi.high_temperature;
        low_temperature = psi.low_temperature;
        di_current =  psi.di_current;
        pir_status =  psi.pir_startus;
        temperature_type =  psi.temperature_type;
        temperature_alarm = psi.temperature_alarm;
        push_camera_name =  psi.push_camera_name;
        Log.i(_TAG, "sound_alarm = " + sound_alarm);
        Log.i(_TAG, "current_temperature = " + current_temperature);
        Log.i(_TAG, "di_current = " + di_current);
        Log.i(_TAG, "pir_status = " + pir_status);
        Log.i(_TAG, "push_camera_name = " + push_camera_name);

        Button push_back_bt = (Button) findViewById(R.id.push_settings_back);
        push_back_bt.setSelected(true);
        push_back_bt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                backEvent();
            }
        });

        push_update_bt.setSelected(true);
        // Starts hidden. Every edit listener below makes it visible, and backEvent treats a
        // visible button as unsaved changes.
        push_update_bt.setVisibility(View.INVISIBLE);
        push_update_bt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (cd != null) {
                    // The name that is checked and sent comes from cd.name, not from camName_et,
                    // whose row is hidden below.
                    push_camera_name = cd.name;
                    Log.i(_TAG, "cam name = " + push_camera_name);

                    // Celsius bounds run from -40 to 115 and Fahrenheit bounds from -40 to 239.
                    // These cover the same range: 115 °C is 115 × 9/5 + 32 = 239 °F, and -40 is
                    // equal in both scales. An empty field or a lone minus sign is rejected before
                    // parseBound sees it.
                    if (temperature_type == 0) {
                        if (higher.getText().toString().equals("") ||
                                higher.getText().toString().equals("-")) {
                            new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                            return;
                        }

                        high_temperature = parseBound(higher.getText().toString());

                        if (lower.getText().toString().equals("") ||
                                lower.getText().toString().equals("-")) {
                            new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                            return;
                        }

                        low_temperature = parseBound(lower.getText().toString());

                        // Both bounds must lie within -40 to 115 inclusive. For example, high 120
                        // or low -41 shows the range message and stops the save.
                        if (high_temperature < -40 || high_temperature > 115 ||
                                low_temperature < -40 || low_temperature > 115) {
                            new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                            return;
                        }
                    } else {
                        if (higher.getText().toString().equals("") ||
                                higher.getText().toString().equals("-")) {
                            new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                            return;
                        }

                        high_temperature = parseBound(higher.getText().toString());

                        if (lower.getText().toString().equals("") ||
                                lower.getText().toString().equals("-")) {
                            new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                            return;
                        }

                        low_temperature = parseBound(lower.getText().toString());

                        if (high_temperature < -40 || high_temperature > 239 ||
                                low_temperature < -40 || low_temperature > 239) {
                            new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                            return;
                        }
                    }

                    // The limit is on UTF-8 bytes, not characters. A 14-character name made of
                    // 3-byte characters is 42 bytes and is rejected below, while 39 ASCII
                    // characters pass.
                    try {
                        push_camera_name_len =
                                push_camera_name.getBytes(UTF8).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Log.i(_TAG, "push_camera_name_len ==" + push_camera_name_len);
                    // Equal bounds are accepted; only high below low is refused. For example,
                    // 30/30 passes and 20/25 shows the message.
                    if (high_temperature < low_temperature) {
                        new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
                        return;
                    }

                    if (push_camera_name_len >= 40) {
                        new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength).Show();
                        return;
                    }

                    // Cameras with shadow support save all seven values through the view model, in
                    // the order sound, motion, high, low, unit, shadow, object. Its setValuesEvent
                    // then runs GetPushSettingstatusTask. Other cameras go through
                    // SetPushSettingsTask, which runs the same task on success. cd.push_event is
                    // not assigned on this path, so the log below prints the mask from before this
                    // edit.
                    if (supportShadowSensitivity) {
                        viewModel.setCameraAlarmSettings(cd.camId, Admin_data[0], Admin_data[1],
                                new int[]{ new_sound_alarm, new_motion_alarm, high_temperature,
                                        low_temperature, temperature_type, shadowSensitivityValue,
                                        objectSizeValue});
                    } else {
                        new SetPushSettingsTask().execute(cd.camId);
                    }

                    Log.i(_TAG, "push save trigger == " + cd.push_event);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        TextView push_current_temp_txt = (TextView) findViewById(R.id.push_current_temp);
        // The camera-name row is hidden, so camName_et is filled below but never read back.
        View push_name_txt = (RelativeLayout) findViewById(R.id.cam_name_rl);
        push_name_txt.setVisibility(View.GONE);

        p_temp_unit_c = (RadioButton) findViewById(R.id.p_c);
        p_temp_unit_f = (RadioButton) findViewById(R.id.p_f);
        p_motion_tb = (ToggleButton) findViewById(R.id.push_motion_tb);
        p_sound_tb = (ToggleButton) findViewById(R.id.push_sound_tb);

        sd_stop_tb = (ToggleButton) findViewById(R.id.sdcardStopBtn);
        sd_restart_tb = (ToggleButton) findViewById(R.id.sdcardRestartBtn);
        nas_stop_tb = (ToggleButton) findViewById(R.id.nasStopBtn);
        nas_restart_tb = (ToggleButton) findViewById(R.id.nasRestartBtn);
        online_tb = (ToggleButton) findViewById(R.id.push_online_tb);

        p_di_tb = (ToggleButton) findViewById(R.id.push_di_tb);
        p_pir_tb = (ToggleButton) findViewById(R.id.push_pir_tb);
        p_temp_tb = (ToggleButton) findViewById(R.id.push_temp_tb);

        // The current temperature is shown in the camera's stored unit with a unit suffix. No
        // conversion is done.
        if (temperature_type == 0) {
            p_temp_unit_c.setChecked(true);
            push_current_temp_txt.setText(
                    String.valueOf(current_temperature) + getResources().getString(R.string.c));
            hight_scale.setText(getResources().getString(R.string.c));
            low_scale.setText(getResources().getString(R.string.c));
        } else {
            p_temp_unit_f.setChecked(true);
            push_current_temp_txt.setText(
                    String.valueOf(current_temperature) + getResources().getString(R.string.f));
            hight_scale.setText(getResources().getString(R.string.f));
            low_scale.setText(getResources().getString(R.string.f));
        }

        setBtnStatus();

        // Switching the unit changes only the hints, the labels and temperature_type. Typed bounds
        // are not converted, so 30 entered as Celsius becomes 30 °F after pressing Fahrenheit, and
        // it is then checked against the Fahrenheit range.
        p_temp_unit_c.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                push_update_bt.setVisibility(View.VISIBLE);
                temperature_type = 0;
                higher.setHint("-40 ~ 115");
                lower.setHint("-40 ~ 115");
                hight_scale.setText(getResources().getString(R.string.c));
                low_scale.setText(getResources().getString(R.string.c));
            }
        });

        p_temp_unit_f.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                push_update_bt.setVisibility(View.VISIBLE);
                temperature_type = 1;
                higher.setHint("-40 ~ 239");
                lower.setHint("-40 ~ 239");
                hight_scale.setText(getResources().getString(R.string.f));
                low_scale.setText(getResources().getString(R.string.f));
            }
        });

        p_motion_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);

                if (isChecked) {
                    // A check ORs the bit in and an uncheck XORs it. The XOR clears the bit only
                    // as long as a checked toggle always has its bit set in push_trigger. For
                    // example, 0x05 becomes 0x04 when motion is unchecked.
                    push_trigger = push_trigger | 0x1;
                } else {
                    push_trigger = push_trigger ^ 0x1;
                }
            }
        });

        sd_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked) {
                // Same pattern as motion for the SD card stop bit 0x20; the other SD card and NAS
                // toggles below use 0x40, 0x200 and 0x400.
                push_trigger = push_trigger | 0x20;
            } else {
                push_trigger = push_trigger ^ 0x20;
            }
        });

        sd_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked) {
                push_trigger = push_trigger | 0x40;
            } else {
                push_trigger = push_trigger ^ 0x40;
            }
        });

        nas_stop_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked) {
                push_trigger = push_trigger | 0x200;
            } else {
                push_trigger = push_trigger ^ 0x200;
            }
        });

        nas_restart_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked) {
                push_trigger = push_trigger | 0x400;
            } else {
                push_trigger = push_trigger ^ 0x400;
            }
        });

        online_tb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            push_update_bt.setVisibility(View.VISIBLE);

            if (isChecked) {
                // Unlike the single-bit toggles, this sets both bits with OR and clears both with
                // AND-NOT. Clearing is therefore correct whatever their prior state; for example,
                // 0x6001 becomes 0x0001.
                push_trigger = push_trigger | 0x2000 | 0x4000;
            } else {
                push_trigger = push_trigger & ~(0x2000 | 0x4000);
            }
        });

        p_di_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    // Bit 0x2 for DI. For doorbell models this row is hidden, and the bit is
                    // forced on when push_trigger is seeded below.
                    push_trigger = push_trigger | 0x2;
                } else {
                    push_trigger = push_trigger ^ 0x2;
                }
            }
        });

        p_sound_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    push_trigger = push_trigger | 0x4;
                } else {
                    push_trigger = push_trigger ^ 0x4;
                }
            }
        });

        p_pir_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    push_trigger = push_trigger | 0x8;
                } else {
                    push_trigger = push_trigger ^ 0x8;
                }
            }
        });

        p_temp_tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                push_update_bt.setVisibility(View.VISIBLE);
                if (isChecked) {
                    push_trigger = push_trigger | 0x10;
                } else {
                    push_trigger = push_trigger ^ 0x10;
                }
            }
        });

        // Both sensitivity spinners use R.array.sensitivity, and the code maps positions 0 to 9
        // onto values 1 to 10.
        Spinner spinner = (Spinner) findViewById(R.id.motion_sp);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.sensitivity, R.layout.room_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        // A stored value v selects position v - 1. For example, motion_alarm 5 selects position 4,
        // and the first callback then sets new_motion_alarm to 5 without revealing the update
        // button.
        spinner.setSelection(motion_alarm - 1);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (is_first_motion_sensitivity) {
                    push_update_bt.setVisibility(View.VISIBLE);
                }

                is_first_motion_sensitivity = true;

                // Each position p in 0..9 gives p + 1. Any other position leaves new_motion_alarm
                // unchanged.
                switch (position) {
                    case 0:
                        new_motion_alarm = 1;
                        break;
                    case 1:
                        new_motion_alarm = 2;
                        break;
                    case 2:
                        new_motion_alarm = 3;
                        break;
                    case 3:
                        new_motion_alarm = 4;
                        break;
                    case 4:
                        new_motion_alarm = 5;
                        break;
                    case 5:
                        new_motion_alarm = 6;
                        break;
                    case 6:
                        new_motion_alarm = 7;
                        break;
                    case 7:
                        new_motion_alarm = 8;
                        break;
                    case 8:
                        new_motion_alarm = 9;
                        break;
                    case 9:
                        new_motion_alarm = 10;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner spinner1 = (Spinner) findViewById(R.id.sound_sp);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(),
                R.array.sensitivity, R.layout.room_spinner_item);
        adapter1.setDropDownViewResource(R.layout.spinner_layout);
        spinner1.setAdapter(adapter1);
        // Same mapping as the motion spinner, for the sound value: sound_alarm 1 selects position
        // 0.
        spinner1.setSelection(sound_alarm - 1);
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                if (is_first_sound_sensitivity) {
                    push_update_bt.setVisibility(View.VISIBLE);
                }

                is_first_sound_sensitivity = true;

                // Each position p in 0..9 gives p + 1. Any other position leaves new_sound_alarm
                // unchanged.
                switch (position) {
                    case 0:
                        new_sound_alarm = 1;
                        break;
                    case 1:
                        new_sound_alarm = 2;
                        break;
                    case 2:
                        new_sound_alarm = 3;
                        break;
                    case 3:
                        new_sound_alarm = 4;
                        break;
                    case 4:
                        new_sound_alarm = 5;
                        break;
                    case 5:
                        new_sound_alarm = 6;
                        break;
                    case 6:
                        new_sound_alarm = 7;
                        break;
                    case 7:
                        new_sound_alarm = 8;
                        break;
                    case 8:
                        new_sound_alarm = 9;
                        break;
                    case 9:
                        new_sound_alarm = 10;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        camName_et = (EditText) findViewById(R.id.push_camera_name);
        camName_et.setText(push_camera_name);

        higher = (EditText) findViewById(R.id.push_higher_bound);
        // Bounds are shown as the integers from psi, in the stored unit.
        higher.setText(String.valueOf(high_temperature));


        lower = (EditText) findViewById(R.id.push_lower_bound);
        lower.setText(String.valueOf(low_temperature));

        // Returning false lets the EditText still handle the touch (focus, cursor, keyboard); the
        // listener only reveals the update button.
        higher.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                push_update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        lower.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                push_update_bt.setVisibility(View.VISIBLE);
                return false;
            }
        });

        View temp_rl = (LinearLayout) findViewById(R.id.temp_rl);
        // -1 from psi means the camera reported no temperature alarm, so its whole block is
        // hidden.
        if (-1 == temperature_alarm) {
            temp_rl.setVisibility(View.GONE);
        }

        View pir_rl = (RelativeLayout) findViewById(R.id.pir_rl);
        if (-1 == pir_status) {
            pir_rl.setVisibility(View.GONE);
        }

        View di_rl = (RelativeLayout) findViewById(R.id.di_rl);
        // DI is hidden when the camera reports none, and also for doorbell models, whose DI bit is
        // managed through push_trigger instead.
        if (-1 == di_current ||
                CameraUtils.isSupportDoorBell(cd.model_id)) {
            di_rl.setVisibility(View.GONE);
        }

        // The settings only become visible here, once every control is filled and wired.
        scrollView1.setVisibility(View.VISIBLE);

        // This runs after setBtnStatus and after every toggle listener is attached. Any bit
        // changes the listeners made while checked states were being set are replaced by the
        // camera's stored mask. From here on push_trigger holds the edited mask. A doorbell's
        // call (bit 0x2, its DI row hidden here) is always registered, as its main page registers
        // it; whether the phone rings is its doorbell toggle's.
        push_trigger = CameraUtils.isSupportDoorBell(cd.model_id) ? push_event | 0x2 : push_event;
        Log.i(_TAG, "newmontionsen = " + new_sound_alarm);

        if (supportShadowSensitivity) {
            findViewById(R.id.shadowRelayout).setVisibility(View.VISIBLE);

            ArrayAdapter<CharSequence> shadowAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.sensitivity, R.layout.room_spinner_item);
            shadowAdapter.setDropDownViewResource(R.layout.spinner_layout);
            Spinner shadowSpinner = (Spinner) findViewById(R.id.shadow_sp);
            shadowSpinner.setAdapter(shadowAdapter);
            // Value v selects position v - 1, and each selection stores position + 1. For example,
            // shadow 4 selects position 3, and picking position 6 stores 7.
            shadowSpinner.setSelection(shadowSensitivityValue - 1);
            shadowSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (firstInitShadow) {
                        push_update_bt.setVisibility(View.VISIBLE);
                    }

                    firstInitShadow = true;
                    shadowSensitivityValue = position + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            ArrayAdapter<CharSequence> objectAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.object_size_sensitivity, R.layout.room_spinner_item);
            objectAdapter.setDropDownViewResource(R.layout.spinner_layout);
            Spinner objectSpinner = (Spinner) findViewById(R.id.object_size_sp);
            objectSpinner.setAdapter(objectAdapter);
            // Same 1-based mapping for object size, but its labels come from
            // R.array.object_size_sensitivity.
            objectSpinner.setSelection(objectSizeValue - 1);
            objectSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (firstInitObject) {
                        push_update_bt.setVisibility(View.VISIBLE);
                    }

                    firstInitObject = true;
                    objectSizeValue = position + 1;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // The info buttons for shadow, object size and motion each open a message dialog with
            // only an OK button.
            findViewById(R.id.shadow_bt).setOnClickListener(v ->
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.shadow_info)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show());

            findViewById(R.id.object_size_bt).setOnClickListener(v ->
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.object_size_info)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show());

            findViewById(R.id.motion_bt).setOnClickListener(v ->
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.motion_info)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show());
        } else {
            // Without shadow support the motion info button is hidden. For a JP country locale,
            // the motion option label is replaced with a fixed Japanese string.
            findViewById(R.id.motion_bt).setVisibility(View.GONE);
            if (getResources().getConfiguration().locale.getCountry().equals("JP")) {
                ((TextView) findViewById(R.id.montion_option_txt)).setText("動体検知感度");
            }
        }
    }

    /**
     * A visible update button means there are unsaved edits, so the user is asked whether to save.
     * Yes repeats the update button's checks and saves, and a failed check leaves the page open
     * with its message. No, or no edits at all, returns cd unchanged with RESULT_OK and finishes.
     */
    private void backEvent() {
        if (push_update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) ->
                    {
                        if (cd != null) {
                            push_camera_name = cd.name;
                            Log.i(_TAG, "cam name = " + push_camera_name);

                            // These checks repeat those in the update button's handler; a change
                            // to the bound ranges or the name limit has to be made in both places.
                            if (temperature_type == 0) {
                                if (higher.getText().toString().equals("") ||
                                        higher.getText().toString().equals("-") ) {
                                    new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                    return;
                                }

                                high_temperature = parseBound(higher.getText().toString());

                                if (lower.getText().toString().equals("") ||
                                        lower.getText().toString().equals("-") ) {
                                    new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                    return;
                                }

                                low_temperature = parseBound(lower.getText().toString());

                                if (!(high_temperature >= -40 && high_temperature <= 115) ||
                                        !(low_temperature >= -40 && low_temperature <= 115)) {
                                    new MsgDialog(getActivity(), R.string.C_higherandLowerBoundValueRange).Show();
                                    return;
                                }
                            } else {
                                if (higher.getText().toString().equals("") ||
                                        higher.getText().toString().equals("-") ) {
                                    new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                    return;
                                }

                                high_temperature = parseBound(higher.getText().toString());

                                if (lower.getText().toString().equals("") ||
                                        lower.getText().toString().equals("-") ) {
                                    new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                    return;
                                }

                                low_temperature = parseBound(lower.getText().toString());

                                if (!(high_temperature >= -40 && high_temperature <= 239) ||
                                        !(low_temperature >= -40 && low_temperature <= 239)) {
                                    new MsgDialog(getActivity(), R.string.F_higherandLowerBoundValueRange).Show();
                                    return;
                                }
                            }

                            try {
                                push_camera_name_len =
                                        push_camera_name.getBytes(UTF8).length;
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }

                            Log.i(_TAG, "push_camera_name_len ==" + push_camera_name_len);
                            if (high_temperature < low_temperature) {
                                new MsgDialog(getActivity(), R.string.higherBoundValueCannotLessThanLowerBoundValue).Show();
                                return;
                            }

                            if (push_camera_name_len >= 40) {
                                new MsgDialog(getActivity(), R.string.cameraNameExceedsMaxLength).Show();
                                return;
                            }

                            // On this path the edited mask is stored in cd before saving.
                            // GetPushSettingstatusTask stores it again when it completes.
                            cd.push_event = push_trigger;
                            if (supportShadowSensitivity) {
                                viewModel.setCameraAlarmSettings(cd.camId, Admin_data[0], Admin_data[1],
                                        new int[]{new_sound_alarm, new_motion_alarm, high_temperature,
                                                low_temperature, temperature_type, shadowSensitivityValue,
                                                objectSizeValue});
                            } else {
                                new SetPushSettingsTask().execute(cd.camId);
                            }

                            Log.i(_TAG, "push save trigger == " + cd.push_event);
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    }).setNegativeButton(R.string.no, (dialog, which) ->
                    {
                        // Discarding still returns cd, including any credentials
                        // GetPushSettingsinfoTask copied into it.
                        bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);

                        Intent mIntent = new Intent();
                        mIntent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }).setCancelable(false).create().show();
        } else {
            bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);

            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }
    }

    /**
     * Builds the credential dialog. OK transforms both fields and retries the fetch, or shows an
     * error that re-opens the dialog when the account is empty. Cancel closes the page.
     */
    private AlertCustomDialog createDialog(int msgId) {
        switch (msgId) {
            case Authentication_dialog:
                LayoutInflater factory = LayoutInflater.from(getActivity());
                final View authentication_dialog = factory.inflate(R.layout.authentication_dialog, null);

                final EditText username_edit = (EditText) authentication_dialog.findViewById(R.id.username_edit);
                final EditText password_edit = (EditText) authentication_dialog.findViewById(R.id.password_edit);

                return new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(authentication_dialog)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) ->
                        {
                            // Raw field bytes, in the platform's default charset, go through
                            // AESUtils.encryptDecryptString. The transformed strings are what the
                            // requests send and what is stored back into cd.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

                            if (cd != null) {
                                // Only the account must be non-empty after the transform; an empty
                                // password is sent as it is.
                                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                    new GetPushSettingsinfoTask().execute(cd.camId);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull,
                                            false, R.string.ok, (dialog1, which1) -> {
                                        createDialog(Authentication_dialog).show();
                                    }).Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }

                            //Hide the keyboard
                            InputMethodManager imm =
                                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard that onCreateView forced up.
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                        }).setNegativeButton(R.string.cancel, (dialog, which) ->
                        {
                            //Hide the keyboard
                            InputMethodManager imm =
                                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
                            // Cancelling finishes without a result set here.
                            finish();
                        }).create();
        }
        // Any id other than Authentication_dialog gets null. Every caller in this class passes
        // Authentication_dialog and calls show() on the result.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //============================================ Async Class ====================================================//

    private class GetPushSettingsinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            // The loading dialog stays until onPostExecute dismisses it. That method skips the
            // dismissal when the host is finishing.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            // param[0] is the camera id. Its first nine bytes are copied into a fixed 10-byte
            // field, so it must be at least nine bytes long.
            String camID = param[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // Waits at most 30 seconds for the reply. A timeout lands in the
                // InterruptedIOException handler and the task returns null.
                sock.setSoTimeout(30000);

                byte[] camIDArr = camID.getBytes();
                byte[] account = Admin_data[0].getBytes();
                byte[] password = Admin_data[1].getBytes();

                // The buffer is sized exactly. 9 header bytes, 12 for the camera-id TLV, 3 plus
                // the length for each credential, 30 for ten 3-byte request items, and 1 for EOF.
                // With a 5-byte account and an 8-byte password this gives 71 bytes, with EOF at
                // index 70.
                byte[] tmp = new byte[9 /*Header*/ + 12 /*cam id*/ + 3 + account.length +
                        3 + password.length + 30 /*requested items*/ + 1 /*EOF*/];
                tmp[0] = (byte) 0xAB;// Magic
                tmp[1] = (byte) 0xCD;
                // The length is everything after the first four bytes, with its high byte fixed at
                // 0. It fits only while tmp.length is at most 259; with the 71-byte example it
                // stores 67.
                tmp[2] = (byte) 0;// payload Len
                tmp[3] = (byte) (tmp.length - 4);
                tmp[4] = (byte) 1;// version
                tmp[5] = (byte) 0x8A;// msgType = GSS_MSG_GET_PUSH_ALARM_SETTINGS_REQ
                tmp[6] = (byte) 1;
                tmp[7] = (byte) 1;// Len

                // First TLV: tag 1, length 1, value 1. The camera-id TLV follows with tag 2 and
                // length 10.
                tmp[8] = (byte) 1;
                tmp[9] = (byte) 2;// Cam ID
                tmp[10] = (byte) 10;// Len

                // Nine id bytes plus a zero fill the declared 10-byte value, and offset 21 follows
                // it.
                tmp[11] = camIDArr[0];
                tmp[12] = camIDArr[1];
                tmp[13] = camIDArr[2];
                tmp[14] = camIDArr[3];
                tmp[15] = camIDArr[4];
                tmp[16] = camIDArr[5];
                tmp[17] = camIDArr[6];
                tmp[18] = camIDArr[7];
                tmp[19] = camIDArr[8];
                tmp[20] = (byte) 0;

                int offset = 21;

                // account
                tmp[offset++] = (byte) 14;
                // The length byte counts the terminating zero. For example, a 5-byte account is
                // written as 14, 6, the five bytes, 0. Past 254 bytes the cast wraps.
                tmp[offset++] = (byte) (account.length + 1);
                for (int i = 0; i < account.length; i++) {
                    tmp[offset + i] = account[i];
                }
                tmp[offset + account.length] = (byte) 0;
                offset += account.length + 1;

                // password
                tmp[offset++] = (byte) 15;
                tmp[offset++] = (byte) (password.length + 1);
                for (int i = 0; i < password.length; i++) {
                    tmp[offset + i] = password[i];
                }
                tmp[offset + password.length] = (byte) 0;
                offset += password.length + 1;

                // Ten requested items, each a tag with length 1 and a zero value. These fill the
                // 30 bytes reserved in the size.
                tmp[offset++] = (byte) 0x86;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0x90;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xA8;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xA9;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xAA;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xAB;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xAC;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xAD;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xAE;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;
                tmp[offset++] = (byte) 0xB0;
                tmp[offset++] = (byte) 1;
                tmp[offset++] = (byte) 0;

                // After the items, offset equals tmp.length - 1, so EOF lands on the last byte.
                tmp[offset] = (byte) 0xFE;// EOF
                // The fixed-IP wrapping is applied to the finished message, EOF included, and its
                // result replaces tmp.
                tmp = (needAddFixedIp) ? AppUtils.addFixedIp(false, tmp, fixedIp) : tmp;

                // Every request in this class goes to a UDP service on the local host, not
                // directly to the camera.
                InetAddress host = InetAddress.getByName("127.0.0.1");
                DatagramPacket data = new DatagramPacket(tmp, tmp.length, host, 6037);
                try {
                    sock.send(data);

                    // The reply is returned in a 1514-byte buffer whose unused tail stays zero.
                    // The received length is not kept, so parsing has to rely on the length
                    // encoded inside the message.
                    byte[] receiver = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(receiver, receiver.length);
                    sock.receive(packet);
                    return receiver;
                } catch (InterruptedIOException e) {
                    Log.i(_TAG, "c sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            // Reached after any socket, send or receive failure, and onPostExecute treats null as
            // a failed fetch.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // When the host is finishing, nothing is done, not even dismissing the loading dialog.
            if (isFinishing()) return;

            if (result == null) {
                dismissLoadingDialog();
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false,
                        R.string.ok, (dialog, which) ->
                        {
                            finish();
                        }).Show();
                return;
            }

            // Success is decided by CameraFailReasonParseData, where failReason 0 means success.
            CameraFailReasonParseData cameraFailReasonParseData =
                    new CameraFailReasonParseData(result);
            if (cameraFailReasonParseData.failReason == 0) {
                dismissLoadingDialog();
                // The entered credentials are kept in cd only for cameras with save_admin 1.
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                psi = new PushSettingsInfo();
                psi.Parse(result);

                // Continues the chain: support types, then shadow and object values, and then
                // showSupportType.
                viewModel.getCameraSupportTypes(cd.camId, Admin_data[0], Admin_data[1]);
            } else {
                int errId = R.string.get_settings_failed;
                dismissLoadingDialog();
                // Reasons 8, 4 and 26 each get their own message; reasons 5 and 23, and every
                // other value, show get_settings_failed.
                switch (cameraFailReasonParseData.failReason) {
                    case 8:
                        errId = R.string.error;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                    case 23:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:// auth fail
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.get_settings_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + cameraFailReasonParseData.failReason + ". errId = " + errId);

                // An authentication failure (26) re-opens the credential dialog. Every other
                // failure closes the page when the user confirms.
                if (cameraFailReasonParseData.failReason == 26) {
                    new MsgDialog(getActivity(), R.string.error, errId, false,
                            R.string.ok, (dialog, which) ->
                            {
                                createDialog(Authentication_dialog).show();
                            }).Show();
                }
                else
                {
                    new MsgDialog(getActivity(), R.string.error, errId, false,
                            R.string.ok, (dialog, which) ->
                            {
                                finish();
                            }).Show();
                }
            }
        }

        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG,
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
                                pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (0x8B != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format(
                        "message type %d isn't GSS_MSG_GET_PUSH_ALARM_SETTINGS_REP(%d)",
                        pkt[5], 0x8B));
                return -3;
            }

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            int msgTotalLength = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) + 4;
            int offset = 6;

            while (offset < msgTotalLength) {
                byte Tag = pkt[offset];
                offset++;

                switch (Tag) {
                    case 0x09:
                        responseCode = pkt[offset + 1];
                        break;
                    case 0x28:
                        modelID = pkt[offset + 1];
                        break;
                    case 0x0A:
                        failedReason = pkt[offset + 1];
                        break;
                    default:
                        break;
                }

                offset += Utility.toUnsigned(pkt[offset]) + 1;
            }

            Log.d(_TAG, "Parse done!");

            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            } else {
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }

                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
        }
    }

    private class GetPushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
        /**
         * Initialised when the task object is constructed, so these hold the static values of that
         * moment, not those at send time.
         */
        String deviced_ID = SplashScreen.deviceId;
        String igetui_app_key = NewHomeListPage.app_key;
        String igetui_master_secret = NewHomeListPage.master_secret;
        String igetui_client_id = NewHomeListPage.client_id;
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {

            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            // The global registration id is used when the camera's id is null, empty, or differs
            // from it ignoring case. For example, a cd id that matches the global one except in
            // letter case is kept, while any other difference takes the global one.
            String push_register = cd.registerId;

            if (push_register == null || push_register.equalsIgnoreCase("") ||
                    (!cd.registerId.equalsIgnoreCase(SplashScreen.registrationId))) {
                push_register = SplashScreen.registrationId;
            }

            String camID = param[0];
            DatagramSocket sock = null;

            if (NewHomeListPage.Debug_only) {
                Log.i(_TAG, "push_register =====" + push_register);
                Log.i(_TAG, "push_deviced =====" + deviced_ID);
            }

            try {
                sock = new DatagramSocket();
                // This request waits up to 35 seconds for a reply, longer than the other two.
                sock.setSoTimeout(35000);

                // GSS_MSG_REGISTER_TOKEN_WITH_CAMID = 0x88
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);// Magic
                ByteArrayList.list.add((byte) 0xCD);
                // Placeholder length bytes; they are overwritten once the message is complete.
                ByteArrayList.list.add((byte) 0);// length
                ByteArrayList.list.add((byte) 0);

                ByteArrayList.list.add((byte) 1); // version
                ByteArrayList.list.add((byte) 0x88); // msg type

                ByteArrayList.add(2, camID);

                ByteArrayList.add(14, Admin_data[0]); // account
                ByteArrayList.add(15, Admin_data[1]); // password

                // When NewHomeListPage.support_igetui is set, tags 211 to 213 are sent in place of
                // the registration id tag 165.
                if (NewHomeListPage.support_igetui) {
                    ByteArrayList.add(211, igetui_app_key);
                    ByteArrayList.add(212, igetui_client_id);
                    ByteArrayList.add(213, igetui_master_secret);
                } else {
                    ByteArrayList.add(165, push_register); // push data
                }

                ByteArrayList.add(210, deviced_ID); // push deviced
                // Carries the edited mask, for example 0x2005 for motion, sound and online.
                ByteArrayList.add(166, push_trigger); // push_trigger
                ByteArrayList.add(176, push_camera_name); // camera name

                ByteArrayList.list.add((byte) 0xFE);// EOF
                // The length counts everything after the first four bytes, including EOF, and is
                // stored big-endian at index 2. A 60-byte list stores 0 and 56.
                int tmpIndex = ByteArrayList.list.size();
                ByteArrayList.list.set(2, (byte) ((tmpIndex - 4) >> 8));
                ByteArrayList.list.set(3, (byte) (tmpIndex - 4));

                byte[] tmp = ByteArrayList.getByteArray();
                Log.i(_TAG, "info camid  =" + camID);
                Log.i(_TAG, "info push_register  =" + push_register);
                Log.i(_TAG, "info deviced_ID Len =" + deviced_ID);
                Log.i(_TAG, "info push_trigger  =" + push_trigger);
                Log.i(_TAG, "info push_camera_name  =" + push_camera_name);

                // Wrapped after the length is final, the same way the info request is.
                tmp = (needAddFixedIp) ? AppUtils.addFixedIp(false, tmp, fixedIp) : tmp;

                InetAddress host = InetAddress.getByName("127.0.0.1");
                DatagramPacket data = new DatagramPacket(tmp, tmp.length, host, 6037);
                try {
                    sock.send(data);

                    byte[] receiver = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(receiver, receiver.length);
                    sock.receive(packet);
                    return receiver;
                } catch (InterruptedIOException e) {
                    Log.i(_TAG, "b sock.receive InterruptedIOException!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            if (cancelled) {
                return;
            }

            // With no reply, cd is marked for resend (push_resend_status 1) and returned once the
            // user confirms.
            if (result == null) {
                dismissLoadingDialog();
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false,
                        R.string.ok, (dialog, which) ->
                        {
                            cd.push_resend_status = 1;
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        }).Show();
                return;
            }

            // The reply can also set cd.push_resend_status through tag 0xE2.
            int failReason = parseReply(result);
            // The doorbell choice is stored whatever the reply says. For non-doorbell cameras the
            // toggle was never shown and keeps its layout state.
            viewModel.setCameraInfoDoorbellPushEvent(cd.camId,
                    incomingCall_tb.isChecked() ? 1 : 0);

            Log.e(_TAG, "set GSS_MSG_REGISTER_TOKEN_WITH_CAMID, failedReason = " + failReason);
            // On any non-zero result, including the negative format errors, the camera id is saved
            // for a resend, any pending resend is cancelled, and a new one is scheduled.
            if (failReason != 0) {
                // if failed, remember cd.camId to resend the push settings later
                AppUtils.saveResendPNS(getActivity(), cd.camId);
                // cancel any pending resend
                AppUtils.cancelResendPNS(getActivity());
                // schedule resending the push settings
                AppUtils.setResendPNS(getActivity());
            }
            // The stored flag is the inverse of temperature_type: type 1 (Fahrenheit) stores 0,
            // and type 0 stores 1.
            if (1 == temperature_type) {
                cd.temperature_scale_is_Celsius = 0;
            } else {
                cd.temperature_scale_is_Celsius = 1;
            }

            // Success or failure, cd gets the new mask and credentials, and the page finishes with
            // RESULT_OK.
            cd.push_event = push_trigger;
            cd.save_account = Admin_data[0];
            cd.save_password = Admin_data[1];
            bundle = new Bundle();
            bundle.putSerializable("CameraData", cd);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }

        /**
         * Returns -1, -2 or -3 for a wrong magic, version or message type. Otherwise it returns
         * the failed reason when the response code is non-zero, and 0 on success.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG,
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
                                pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (0x88 != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String
                        .format("message type %d isn't GSS_MSG_REGISTER_TOKEN_WITH_CAMID(%d)",
                                pkt[5], 0x88));
                return -3;

            }

            // Defaults of 1 mean a reply without tag 0x09 counts as a failure, and one without tag
            // 0x0A reports reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            // Big-endian length plus the four header bytes. For example, pkt[2] = 0 and pkt[3] =
            // 15 give 19, so TLVs are read from index 6 to index 18.
            int msgTotalLength = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) + 4;
            int offset = 6;

            while (offset < msgTotalLength) {
                // offset points at a tag. After the increment it points at the length byte, the
                // value is read at offset + 1, and the step below skips length + 1. For example,
                // 09 01 00 at index 6 reads responseCode 0 and moves offset to 9.
                byte Tag = pkt[offset];
                offset++;

                switch (Tag) {
                    // Tag is a signed byte, so 0xE2 has to be cast to byte to match. As an int
                    // constant it would be 226 and never equal the negative byte value.
                    case (byte) 0xE2:
                        push_resend_status = pkt[offset + 1];
                        cd.push_resend_status = push_resend_status;
                        Log.i(_TAG, "push is OK ?" + push_resend_status);
                        break;
                    case 0x01:
                        break;
                    case 0x09:
                        responseCode = pkt[offset + 1];
                        break;
                    case 0x28:
                        modelID = pkt[offset + 1];
                        break;
                    case 0x0A:
                        failedReason = pkt[offset + 1];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", Tag));
                        break;
                }

                // Only the first value byte of each TLV is read. The length byte is taken
                // unsigned, so a length of 0xFF skips 256 bytes.
                offset += Utility.toUnsigned(pkt[offset]) + 1;
            }

            Log.d(_TAG, "Parse done!");

            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            } else {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }
        }
    }

    //============================================ Async Class ====================================================//

    //GSS_MSG_SET_PUSH_ALARM_SETTINGS_REQ=0x8c 0x8d
    private class SetPushSettingsTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            // onPostExecute always dismisses the loading dialog, whatever the outcome.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            String camID = param[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(30000);

                // Same header, camera-id and credential layout as GetPushSettingsinfoTask, but
                // with message type 0x8C.
                byte[] camIDArr = camID.getBytes();
                byte[] account = Admin_data[0].getBytes();
                byte[] password = Admin_data[1].getBytes();

                // Here the 30 bytes are five 6-byte TLVs (tag, length 4, four value bytes). With a
                // 5-byte account and an 8-byte password this gives 71 bytes, with EOF at index 70.
                byte[] tmp = new byte[9 /*Header*/ + 12 /*cam id*/ + 3 + account.length +
                        3 + password.length + 30 /*trigger*/ + 1 /*EOF*/];
                tmp[0] = (byte) 0xAB;// Magic
                tmp[1] = (byte) 0xCD;
                tmp[2] = (byte) 0;// payload Len
                tmp[3] = (byte) (tmp.length - 4);
                tmp[4] = (byte) 1;// version
                tmp[5] = (byte) 0x8C;// msgType = GSS_MSG_SET_PUSH_ALARM_SETTINGS_REQ
                tmp[6] = (byte) 1;
                tmp[7] = (byte) 1;// Len

                tmp[8] = (byte) 1;
                tmp[9] = (byte) 2;// Cam ID
                tmp[10] = (byte) 10;// Len
                tmp[11] = camIDArr[0];
                tmp[12] = camIDArr[1];
                tmp[13] = camIDArr[2];
                tmp[14] = camIDArr[3];
                tmp[15] = camIDArr[4];
                tmp[16] = camIDArr[5];
                tmp[17] = camIDArr[6];
                tmp[18] = camIDArr[7];
                tmp[19] = camIDArr[8];
                tmp[20] = (byte) 0;

                int offset = 21;

                // account
                tmp[offset++] = (byte) 14;
                tmp[offset++] = (byte) (account.length + 1);
                for (int i = 0; i < account.length; i++) {
                    tmp[offset + i] = account[i];
                }
                tmp[offset + account.length] = (byte) 0;
                offset += account.length + 1;

                // password
                tmp[offset++] = (byte) 15;
                tmp[offset++] = (byte) (password.length + 1);
                for (int i = 0; i < password.length; i++) {
                    tmp[offset + i] = password[i];
                }
                tmp[offset + password.length] = (byte) 0;
                offset += password.length + 1;

                // sound value (0xa8)
                tmp[offset++] = (byte) 168;
                tmp[offset++] = (byte) 4;
                // Each value is written big-endian through toByteArray. For example, sound level 7
                // becomes 00 00 00 07, and a low bound of -40 becomes FF FF FF D8.
                byte tmp_array[] = toByteArray(new_sound_alarm);
                tmp[offset++] = tmp_array[0];
                tmp[offset++] = tmp_array[1];
                tmp[offset++] = tmp_array[2];
                tmp[offset++] = tmp_array[3];

                // Upper limit -> toTemp (0xab)
                tmp[offset++] = (byte) 171;
                tmp[offset++] = (byte) 4;
                tmp_array = toByteArray(high_temperature);
                tmp[offset++] = tmp_array[0];
                tmp[offset++] = tmp_array[1];
                tmp[offset++] = tmp_array[2];
                tmp[offset++] = tmp_array[3];

                // Lower limit -> toTemp (0xac)
                tmp[offset++] = (byte) 172;
                tmp[offset++] = (byte) 4;
                tmp_array = toByteArray(low_temperature);
                tmp[offset++] = tmp_array[0];
                tmp[offset++] = tmp_array[1];
                tmp[offset++] = tmp_array[2];
                tmp[offset++] = tmp_array[3];

                // Temperature scale. 0: Celsius, 1: Fahrenheit. (0xad)
                tmp[offset++] = (byte) 173;
                tmp[offset++] = (byte) 4;
                tmp_array = toByteArray(temperature_type);
                tmp[offset++] = tmp_array[0];
                tmp[offset++] = tmp_array[1];
                tmp[offset++] = tmp_array[2];
                tmp[offset++] = tmp_array[3];

                // Motion sensitivity (0x86)
                tmp[offset++] = (byte) 134;
                tmp[offset++] = (byte) 4;
                tmp_array = toByteArray(new_motion_alarm);
                tmp[offset++] = tmp_array[0];
                tmp[offset++] = tmp_array[1];
                tmp[offset++] = tmp_array[2];
                tmp[offset++] = tmp_array[3];
                tmp[offset] = (byte) 0xFE;// EOF

                InetAddress host = InetAddress.getByName("127.0.0.1");
                DatagramPacket data = new DatagramPacket(tmp, tmp.length, host, 6037);
                try {
                    sock.send(data);

                    byte[] receiver = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(receiver, receiver.length);
                    sock.receive(packet);
                    return receiver;
                } catch (InterruptedIOException e) {
                    // On a receive timeout, cd is marked for resend and a result carrying it is
                    // set. The task still returns null, so onPostExecute shows the error dialog.
                    cd.push_resend_status = 1;
                    bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent mIntent = new Intent();
                    mIntent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, mIntent);
                    Log.i(_TAG, "a sock.receive timeout!!!");
                } catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                }
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
            } catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            dismissLoadingDialog();

            if (result == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false,
                        R.string.ok, (dialog, which) ->
                        {
                            cd.push_resend_status = 1;
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        }).Show();
                return;
            }

            int failReason = parseReply(result);

            // On success the trigger mask is registered next, but only when
            // NewHomeListPage.device_push_status is null. Otherwise the page stays open.
            if (failReason == 0) {
                if (NewHomeListPage.device_push_status == null) {
                    new GetPushSettingstatusTask().execute(cd.camId);
                }
            } else {
                int errId = R.string.settings_updated_failed;
                // Reason 5 shows get_settings_failed. Every other non-zero result, including the
                // negative format errors, shows settings_updated_failed.
                if(failReason == 5)
                {
                    errId = R.string.get_settings_failed;
                }
                Log.e(_TAG, "Faield reason = " + failReason + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok, (dialog, which) ->
                        {
                            cd.push_resend_status = 1;
                            bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        }).Show();
            }
        }

        /**
         * Same TLV walk as in GetPushSettingstatusTask, but it expects message type 0x8D and
         * ignores tag 0xE2.
         */
        int parseReply(byte[] pkt) {
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(_TAG,
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0],
                                pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (0x8D != Utility.toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format(
                        "message type %d isn't GSS_MSG_SET_PUSH_ALARM_SETTINGS_REP(%d)",
                        pkt[5], 0x8D));
                return -3;
            }

            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            // Big-endian length plus the four header bytes. For example, 0x00 0x0C gives 16.
            int msgTotalLength = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF) + 4;
            int offset = 6;

            while (offset < msgTotalLength) {
                byte Tag = pkt[offset];
                offset++;

                switch (Tag) {
                    case 0x01:
                        break;
                    case 0x09:
                        responseCode = pkt[offset + 1];
                        break;
                    case 0x28:
                        modelID = pkt[offset + 1];
                        break;
                    case 0x0A:
                        failedReason = pkt[offset + 1];
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", Tag));
                        break;
                }

                // Steps past the length byte and its value. For example, length 1 advances offset
                // by 2.
                offset += Utility.toUnsigned(pkt[offset]) + 1;
            }

            Log.d(_TAG, "Parse done!");

            if (responseCode != 0) {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode,
                        failedReason));
                return failedReason;
            } else {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }

        }
    }

    /**
     * Returns the bound typed in text, or a value below every allowed range when it is not a
     * whole number that fits an int.
     */
    private static int parseBound(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Integer.MIN_VALUE is below -40, so both range checks reject it. Input such as "12a"
            // or "99999999999" therefore shows the range message rather than throwing.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Writes val big-endian into four bytes, lowest byte last. The arithmetic shift keeps negative
     * values intact, so 300 gives 00 00 01 2C and -1 gives FF FF FF FF.
     */
    public byte[] toByteArray(int val) {
        byte[] result = new byte[4];
        for (int i = 3; i > -1; i--) {
            result[i] = new Integer(val & 0xff).byteValue();
            val = val >> 8;
        }

        return result;
    }

    //============================================ Async Class ====================================================//
}
