package com.cydenex.mCamView2;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureConverter;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live video page for a camera with Z-Wave devices. It also creates every numbered dialog the page
 * shows through showDialog(id): password, admin login, upgrade prompts and progress, reboot, and
 * device control.
 */
public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    /**
     * onCreateDialog reads this reference to check isFinishing() before it dismisses the loading
     * wheel.
     */
    public static Activity mLiveVideoActivityZ;
    /**
     * Starts at -1, which is neither scale.
     */
    public int temperature_scale_is_Celsius = -1; //temperature_scale , 0 => F, 1 => C
    LiveLoadingWheel dialog;
    CameraData cd;
    int config_open = 0;
    View view, view2, view3, view4, view5, view6;
    private ProgressDialog mProgressDialog;
    private int mProgress;
    private Handler mProgressHandler;
    private List<auto_upgrade_v> auto_upgrade_list; //FM auto upgrade
    private List<auto_upgrade_v> auto_upgrade_list_http;
    /**
     * muti_switch_value holds a 0 to 100 level for multilevel switches, or a 1 to 6 sound number
     * for sirens. use_auto_upgrade is the index of the offered entry in auto_upgrade_list or
     * auto_upgrade_list_http. percentage is copied into mProgress when an upgrade starts.
     */
    int switch_muti_node_id, muti_switch_value, switch_thermostat_node_id, percentage, use_auto_upgrade,
    thermostat_scale;
    /**
     * Level in device terms when dialog 9 was built, taken before the curtain inversion. OK
     * compares against it to decide whether to send anything.
     */
    private int originalMutilevelSwitchValue;
    Button open_bt, close_bt;
    Button muti_switch_porgressBtnButton = null;
    SeekBar switch_seek_bar;
    /**
     * Set to true just before a multilevel switch or siren command is sent.
     */
    boolean is_setting_muti_switch_value = false;
    boolean end = false;
    boolean end_6666 = false, show_buffer_progress = false, use_http_auto_upgrade = false;
    RelativeLayout zwave_x1;
    String new_IPCPW = null, new_IPCPW_confirm = null;
    String[] Admin_data = new String[2];
    /**
     * Maps each progress button added to zwave_x1 to the time in milliseconds when it was added.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    boolean is_wait_progress_btn = false;
    ProgressDialog mDialog2;
    /**
     * Taken from the version of the firmware offered in dialog 3.
     */
    int skip_upgrade_version = 0;
    Button thermostat_porgressBtnButton = null;
    ZwaveAllInfoData.CmdStatus cmd_data_for_muti_switch;
    private LiveVideoActivityZViewModel viewModel;

    /**
     * The framework calls this once per id and reuses that dialog on later showDialog(id) calls
     * until it is removed. Titles, initial seek positions and the reboot timer set here therefore
     * reflect the state at first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        //防呆
        if (dialog != null && dialog.isShowing()) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    if (mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (final WindowManager.BadTokenException e) {
                Log.i("LiveVideoActivityZ", e.toString());
            }
        }

        // Buffer progress must not be shown while one of these dialogs is up.
        show_buffer_progress = false;

        switch (id) {

            //video password dialog
            case 1: {

                // Dialog 1 asks for the new video password twice. Every warning's OK reopens this
                // dialog with the keyboard, so the user stays here until the input is accepted or
                // Cancel closes the page.
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.change_vedio_password_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText ipcam_pw = (EditText) view.findViewById(R.id.set_ipcam_password);
                final EditText ipcam_pw_confirm = (EditText) view.findViewById(R.id.set_ipcam_password_confirm);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Only the first entry is trimmed. "abc" with a trailing space in
                                // the first field matches "abc", but the same space in the
                                // confirmation does not.
                                new_IPCPW = ipcam_pw.getText().toString().trim();
                                new_IPCPW_confirm = ipcam_pw_confirm.getText().toString();


                                // An empty password, including one made only of spaces, goes to
                                // the not-empty warning.
                                if (!(new_IPCPW.length() == 0)) {

                                    // Up to 19 characters are accepted here; 20 or more are
                                    // rejected.
                                    if (new_IPCPW.length() > 19) {
                                        MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.Max_password_length_is_18,
                                                false, R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(1);
                                        });
                                        try {
                                            mdg.Show();
                                        } catch (final WindowManager.BadTokenException e) {
                                            Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                        }
                                        // Returns before the keyboard-hiding step because the
                                        // dialog reopens with the keyboard shown.
                                        return;

                                    } else if (new_IPCPW.equals(new_IPCPW_confirm) && !new_IPCPW.equals("lorex") && !new_IPCPW.equals("yescam")) {
                                        // Sent only when both entries match and the password is
                                        // not one of the reserved names.
                                        new SetOtherSettingsAdminlogTask().execute(cd.camId);

                                    } else {
                                        // A reserved name gets its own message; any other failure
                                        // means the two entries differ.
                                        int warning_msgId;
                                        if (new_IPCPW.equals("lorex")) {
                                            warning_msgId = R.string.lorex_please_change_password_to_something_other_tnan;
                                        } else if (new_IPCPW.equals("ipcam")) {
                                            warning_msgId = R.string.ipcam_please_change_password_to_something_other_tnan;
                                        } else {
                                            warning_msgId = R.string.admin_login_pwConfirm_error;
                                        }
                                        new MsgDialog(LiveVideoActivityZ.this, R.string.warning, warning_msgId,
                                                false, R.string.ok, (dialog1, which1) -> {
                                            showKeyboard();
                                            showDialog(1);
                                        }).Show();
                                    }

                                } else {
                                    if (new_IPCPW.equals("lorex")) {

                                    } else if (new_IPCPW.equals("ipcam")) {

                                    }
                                    MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.admin_video_pw_not_empty,
                                            false, R.string.ok, (dialog1, which1) -> {
                                        showKeyboard();
                                        showDialog(1);
                                    });
                                    try {
                                        mdg.Show();
                                    } catch (final WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                }

                                // Reached on every OK path except the length warning.
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ipcam_pw.getWindowToken(), 0);
                                // Cancel closes the whole page after requesting finalization and
                                // garbage collection.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();

                return ad;
            }

            //admin authentication dialog before upgrade
            case 2: {
                // Dialog 2 asks for admin credentials before an upgrade. The encoded account goes
                // in Admin_data[0] and the encoded password in Admin_data[1].
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.authentication_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText admin_pw = (EditText) view.findViewById(R.id.password_edit);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Admin_data[0] = AESUtils.encryptDecryptString(admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(admin_pw.getText().toString().getBytes());


                                // Only the account is required. An empty password still proceeds
                                // to the upgrade.
                                if (!(Admin_data[0].equals(""))) {

                                    //upgrade
                                    new SetUpgradeTask().execute(cd.camId);

                                    // showDialog(5) builds mProgressDialog synchronously on first
                                    // use. It must run before setProgress, or mProgressDialog is
                                    // still null.
                                    showDialog(5);

                                    // Seeds the handler's progress from percentage and starts it
                                    // with message 0.
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                } else {

                                    // An empty account reopens this dialog after the warning.
                                    AlertCustomDialog.positiveClick positiveClick = (dialog1, whichButton) -> showDialog(2);
                                    MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.warning, R.string.authnotnull,
                                            false, R.string.ok, positiveClick);
                                    try {
                                        mdg.Show();
                                    } catch (final WindowManager.BadTokenException e) {
                                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                    }
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Cancelling the login closes the page as well.
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                finish();
                            }
                        }).create();

                return ad;
            }

            //firmware upgrade dialog
            case 3:

                String fm_title;

                // The title and skip_upgrade_version come from entry use_auto_upgrade, which must
                // be in range. An HTTP entry's int version gets a "0" prefix: version 5 shows as
                // "v.05".
                if (use_http_auto_upgrade) {
                    fm_title = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade);
                    fm_title += " v.0" + auto_upgrade_list_http.get(use_auto_upgrade).version + " ";
                    fm_title += getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    skip_upgrade_version = auto_upgrade_list_http.get(use_auto_upgrade).version;
                } else {
                    fm_title = getResources().getString(R.string.lvideo_for_gen_fm_need_upgrade);
                    fm_title += " v." + auto_upgrade_list.get(use_auto_upgrade).FW_version + " ";
                    fm_title += getResources().getString(R.string.lvideo_for_gen_upgrade_msg);
                    // FW_version is a string here. Integer.valueOf throws NumberFormatException if
                    // it is not a plain integer.
                    skip_upgrade_version = Integer.valueOf(auto_upgrade_list.get(use_auto_upgrade).FW_version);
                }

                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(fm_title)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // With no saved admin account, dialog 2 collects credentials
                                // first. Otherwise the upgrade starts straight away.
                                if (cd.admin_account == null) {
                                    showDialog(2);
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(5);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining clears end and the firmware upgrade flag on
                                // NewHomeListPage.
                                end = false;
                                NewHomeListPage.upgrade_fm_status = false;
                            }
                        })
                        .create();

            //config upgrade dialog
            case 4:

                // Dialog 4 offers a config upgrade from auto_upgrade_list. Dialog 14 is the same
                // for the HTTP list.
                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + auto_upgrade_list.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))

                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (cd.admin_account == null) {
                                    showDialog(2);
                                    // config_open is set on both paths, including when
                                    // authentication is still pending.
                                    config_open = 1;
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(5);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                    config_open = 1;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining clears end and the config upgrade flag on
                                // NewHomeListPage.
                                end = false;
                                NewHomeListPage.upgrade_config_status = false;
                            }
                        })
                        .create();

            //upgrade progress dialog
            case 5:
                // Holds 0 to 100 and cannot be cancelled, so it stays up for the whole upgrade.
                // The instance is kept in mProgressDialog for the callers that update it.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setTitle(R.string.upgrade_in_progress_please_do_not_close);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setMax(100);
                return mProgressDialog;


            case 6:  //reboot: close the page after 45 sec
                // The 45000 ms (45 s) timer is posted on the creating thread's looper when the
                // dialog is first built. Because the dialog is reused, later showDialog(6) calls
                // do not start a new timer.
                mDialog2 = new ProgressDialog(this);
                mDialog2.setCancelable(false);
                mDialog2.setMessage(getText(R.string.admin_reboot));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // After the wait, the page stops listening for device updates, marks
                        // itself ended and finishes.
                        mDialog2.dismiss();
                        unRegisterUpdateListener();
                        end_6666 = true;
                        end = true;
                        System.runFinalization();
                        Runtime.getRuntime().gc();
                        System.gc();
                        finish();
                    }
                }, 45000);
                return mDialog2;


            //authentication dialog for support info
            case 8: {
                // Dialog 8 collects admin credentials before support information is fetched.
                // Unlike dialog 2, it also requires the encoded account to be non-null.
                LayoutInflater factory = LayoutInflater.from(this);
                //開啟自訂xml檔
                final View view = factory.inflate(R.layout.authentication_dialog, null);

                //新建對話匡物件
                Dialog ad = null;

                final EditText auth_admin_account = (EditText) view.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = (EditText) view.findViewById(R.id.password_edit);


                //建立後即傳回而不顯示
                ad = new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(view)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());

                                // Without camera data nothing is sent and the dialog is not
                                // reopened; only an error is logged.
                                if (cd != null) {
                                    if (!(Admin_data[0] == null) && !(Admin_data[0].equals(""))) {

                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);

                                    } else {
                                        MsgDialog mdg = new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.authnotnull,
                                                false, R.string.ok, (dialog1, whichButton) -> showDialog(8));
                                        try {
                                            mdg.Show();
                                        } catch (final WindowManager.BadTokenException e) {
                                            Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                                        }
                                    }
                                } else {
                                    Log.e("LiveVideoActivityZ", "Error - CameraData is NULL");
                                }

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            // Cancel only hides the keyboard; the page stays open.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);

                            }
                        }).create();
                return ad;
            }

            //multilevel switch dialog
            case 9: {
                // Dialog 9 sets a multilevel switch. Its title is the sensor name followed by the
                // control word.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_switch_muti_level_dialog, null);

                switch_seek_bar = (SeekBar) DialogView.findViewById(R.id.switch_muti_level_seekbar);
                TextView muti_switch_txt = (TextView) DialogView.findViewById(R.id.muti_switch_value_txt);

                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                show_sensor_string(cmd_data_for_muti_switch.sensor_type_value, zw_warmth);
                zw_warmth.setText(zw_warmth.getText().toString() + " " + getResources().getString(R.string.vsettings_control));

                Log.e("LiveVideoActivityZ", "support_curtain : " + cmd_data_for_muti_switch.support_curtain);

                close_bt = (Button) DialogView.findViewById(R.id.close_button);
                open_bt = (Button) DialogView.findViewById(R.id.open_button);

                // Curtains swap the button texts. Buzzers and alarms keep the texts from the
                // layout.
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    close_bt.setText(R.string.schedule_open_circuit);
                    open_bt.setText(R.string.schedule_close_circuit);
                } else if (cmd_data_for_muti_switch.support_colorful_switch == 1) {
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                } else if (cmd_data_for_muti_switch.support_buzzer == 1 || cmd_data_for_muti_switch.support_alarm == 1) {
                    //sound
                } else {
                    close_bt.setText(R.string.off);
                    open_bt.setText(R.string.on);
                }

                // Both buttons set the value directly, bypassing the rounding to tens.
                close_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(0);
                        muti_switch_value = 0;
                    }
                });

                open_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch_seek_bar.setProgress(100);
                        muti_switch_value = 100;
                    }
                });

                // A curtain is shown inverted as |v - 100|, so a device level of 30 appears as 70.
                // originalMutilevelSwitchValue keeps the device value for the comparison on OK.
                originalMutilevelSwitchValue = muti_switch_value;
                if (cmd_data_for_muti_switch.support_curtain == 1) {
                    switch_seek_bar.setProgress(Math.abs(muti_switch_value - 100));
                    muti_switch_value = Math.abs(muti_switch_value - 100);
                } else {
                    switch_seek_bar.setProgress(muti_switch_value);
                }
                muti_switch_txt.setText(muti_switch_value + " %");

                switch_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label rounds down to tens, so progress 47 shows "40 %".
                        muti_switch_txt.setText((seekBar.getProgress() / 10) * 10 + " %");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The bar snaps to tens on release, and only then is muti_switch_value
                        // updated.
                        seekBar.setProgress((seekBar.getProgress() / 10) * 10);
                        muti_switch_value = ((seekBar.getProgress() / 10) * 10);
                    }
                });

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Converts a curtain value back to device terms before comparing
                                // and sending.
                                if (cmd_data_for_muti_switch.support_curtain == 1) {
                                    muti_switch_value = Math.abs(muti_switch_value - 100);
                                }

                                // Nothing is sent if the level is unchanged, and the progress
                                // button is dropped.
                                if (originalMutilevelSwitchValue != muti_switch_value) {

                                    // Z-Wave multilevel switch levels run 0 to 99, so full open or
                                    // on (100) is sent as 99.
                                    if (100 == muti_switch_value)
                                        muti_switch_value = 99;

                                    is_setting_muti_switch_value = true;
                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);

                                    // The progress button is shown only if one was prepared. It is
                                    // timestamped in btn_waittime_map while the command is
                                    // pending.
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    muti_switch_porgressBtnButton = null;
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //thermostat dialog
            case 10: {
                // Dialog 10 sets a thermostat. The end labels read 43°F and 82 when the scale is
                // 0; any other value uses 6°C and 28.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText value_edit = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final RelativeLayout seekArcLayout = (RelativeLayout) DialogView.findViewById(R.id.seekArcLayout);
                final SeekArc seekArc = (SeekArc) DialogView.findViewById(R.id.seekArc);
                final TextView progressText = (TextView) DialogView.findViewById(R.id.progressText);
                final ImageView thermostatBackground = (ImageView) DialogView.findViewById(R.id.thermostatBackground);
                final ImageView thermostat_on = (ImageView) DialogView.findViewById(R.id.thermostat_on);
                final TextView leftDegree = (TextView) DialogView.findViewById(R.id.leftDegree);
                final TextView rightDegree = (TextView) DialogView.findViewById(R.id.rightDegree);
                String leftDegreeText = cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C";
                leftDegree.setText(leftDegreeText);
                String rightDegreeText = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
                rightDegree.setText(rightDegreeText);
                final TextView switchDegree = (TextView) DialogView.findViewById(R.id.switchDegree);

                String unit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                switchDegree.setText(unit);
                // Tapping the unit flips the scale stored on cd itself, so the choice outlives the
                // dialog. The current arc position is then re-shown in the new scale.
                switchDegree.setOnClickListener(v -> {
                    if (cd.temperature_scale_is_Celsius == 0) {
                        cd.temperature_scale_is_Celsius = 1;
                    } else {
                        cd.temperature_scale_is_Celsius = 0;
                    }
                    int progress = seekArc.getProgress();
                    int value = convertThermometerSeekArcProgressByScale(progress);
                    String newUnit = cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C";
                    progressText.setText(String.valueOf(value) + newUnit);
                    switchDegree.setText(newUnit);
                    String leftDegreeText1 = cd.temperature_scale_is_Celsius == 0 ? "43°F" : "6°C";
                    leftDegree.setText(leftDegreeText1);
                    String rightDegreeText1 = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
                    rightDegree.setText(rightDegreeText1);
                });
                AtomicBoolean isPowerOn = new AtomicBoolean(false);

                // With no device data the thermostat is treated as powered on. Only airStatus 0
                // means off.
                ZwaveAllInfoData zData = viewModel.getDeviceDataById(switch_thermostat_node_id);
                //防呆
                if (zData != null && zData.airStatus == 0) {
                    isPowerOn.set(false);
                } else {
                    isPowerOn.set(true);
                }
                // The power toggle appears only for setpoint thermostats that support on/off.
                // While off, the arc is hidden.
                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                    thermostat_on.setVisibility(View.VISIBLE);
                    if (isPowerOn.get()) {
                        thermostat_on.setBackgroundResource(R.drawable.airc_on);
                    } else {
                        thermostat_on.setBackgroundResource(R.drawable.airc_off);
                        thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                        seekArc.setVisibility(View.INVISIBLE);
                    }
                    thermostat_on.setOnClickListener(v -> {
                        isPowerOn.set(!isPowerOn.get());
                        if (isPowerOn.get()) {
                            thermostat_on.setBackgroundResource(R.drawable.airc_on);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel);
                            seekArc.setVisibility(View.VISIBLE);
                        } else {
                            thermostat_on.setBackgroundResource(R.drawable.airc_off);
                            thermostatBackground.setBackgroundResource(R.drawable.zwave_thermostat_wheel_off);
                            seekArc.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                value_edit.setVisibility(View.GONE);
                seekArcLayout.setVisibility(View.VISIBLE);
                setupSeekArc(seekArc, progressText);

                return new AlertDialogiOSLike(this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The arc position is read in the current scale. Fahrenheit is
                                // converted to rounded Celsius, so 77°F is sent as 25.
                                int progress = seekArc.getProgress();
                                int temperature = convertThermometerSeekArcProgressByScale(progress);
                                if (cd.temperature_scale_is_Celsius == 0) {
                                    int f = temperature;
                                    temperature = (int) Math.round((new TemperatureConverter(f, TemperatureConverter.TEMPERATURE_TYPE.Fahrenheit)).toCelsius());
                                }
                                // Command 996 carries the power state (1 on, 0 off). Command 995
                                // sends the setpoint without it.
                                if (DeviceUtil.checkIsSetpointThermostatAndSupportOnOff(zData)) {
                                    send_zwave_cmd(996, switch_thermostat_node_id, isPowerOn.get() ? 1 : 0, thermostat_scale, temperature);
                                } else {
                                    send_zwave_cmd(995, switch_thermostat_node_id, 0, thermostat_scale, temperature);
                                }

                                if (thermostat_porgressBtnButton != null) {
                                    zwave_x1.addView(thermostat_porgressBtnButton);
                                    Long tsLong = System.currentTimeMillis();
                                    btn_waittime_map.put(thermostat_porgressBtnButton, tsLong);
                                    is_wait_progress_btn = true;
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                is_wait_progress_btn = false;
                            }
                        }).setCancelable(false).create();
            }

            //siren sound dialog
            case 11: {
                // Dialog 11 reuses the thermostat layout as a sound picker and accepts 1 to 6.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText philio_siren_value = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                final TextView text_view2 = (TextView) DialogView.findViewById(R.id.message_txt);
                zw_warmth.setText(R.string.siren_control);
                text_view2.setText(R.string.choose_alarm_sound);
                philio_siren_value.setHint("1~6");
                philio_siren_value.setText("");

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Empty input stays 0 and is rejected by the range check.
                                // Non-numeric text makes Integer.valueOf throw
                                // NumberFormatException.
                                int siren_value = 0;
                                if (philio_siren_value.getText().length() > 0)
                                    siren_value = Integer.valueOf(philio_siren_value.getText().toString());
                                if (siren_value >= 1 && siren_value <= 6) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_value;
                                    // Command 11 is sent with the device's command class, and the
                                    // chosen sound is left in muti_switch_value.
                                    send_zwave_cmd(11, switch_muti_node_id, cmd_data_for_muti_switch.cmd_class, 0, 0, 0);
                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.siren_valueRange,
                                            false, R.string.ok, (dialog1, whichButton1) -> is_wait_progress_btn = false).Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //hint on where local recordings are shown
            case 12: {
                // Dialog 12 shows where local recordings appear. The checkbox turns this hint off
                // or back on.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.show_video_local_dialog, null);

                final CheckBox record_press = (CheckBox) DialogView.findViewById(R.id.no_show_dialog);
                record_press.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            AppUtils.noShowDialog(LiveVideoActivityZ.this);
                        } else {
                            AppUtils.showRecordingDialog(LiveVideoActivityZ.this);
                        }
                    }
                });

                TextView tv_play = (TextView) DialogView.findViewById(R.id.player_1);

                ImageSpan imgSpan = new ImageSpan(LiveVideoActivityZ.this, R.drawable.btn_playback);
                // "zzz" is removed and the playback icon covers the one character at its former
                // index. For "Tap zzz to play", start is 4 and the icon replaces the space at
                // index 4 of "Tap  to play". The resource must contain "zzz" with at least one
                // character after it, or setSpan gets an index outside the text.
                SpannableString spanString = new SpannableString(getResources().getString(R.string.show_video_local_dialog).replaceAll("zzz", ""));
                int start = getResources().getString(R.string.show_video_local_dialog).indexOf("zzz");
                spanString.setSpan(imgSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_play.setText(spanString);
                // 設置TextView文本顏色
                tv_play.setTextColor(Color.BLACK);

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //siren sound dialog (sound as command value)
            case 13: {
                // Dialog 13 is the 1 to 6 sound picker that puts the sound into the command
                // itself.
                LayoutInflater inflater = LayoutInflater.from(this);
                final View DialogView = inflater.inflate(R.layout.zwave_thermostat_dialog, null);

                final EditText philio_siren6_value = (EditText) DialogView.findViewById(R.id.temperature_edit);
                final TextView zw_warmth = (TextView) DialogView.findViewById(R.id.title_txt);
                final TextView text_view2 = (TextView) DialogView.findViewById(R.id.message_txt);
                zw_warmth.setText(R.string.siren_control);
                text_view2.setText(R.string.choose_alarm_sound);
                philio_siren6_value.setHint("1~6");
                philio_siren6_value.setText("");

                return new AlertDialogiOSLike(LiveVideoActivityZ.this).setView(DialogView)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                int siren_value = 0;
                                if (philio_siren6_value.getText().length() > 0)
                                    siren_value = Integer.valueOf(philio_siren6_value.getText().toString());
                                if (siren_value >= 1 && siren_value <= 6) {
                                    is_setting_muti_switch_value = true;
                                    muti_switch_value = siren_value;
                                    // Command 225 carries the sound number as an argument, unlike
                                    // dialog 11.
                                    send_zwave_cmd(225, switch_muti_node_id, 0, siren_value, 0, 0);

                                    if (muti_switch_porgressBtnButton != null) {
                                        zwave_x1.addView(muti_switch_porgressBtnButton);
                                        Long tsLong = System.currentTimeMillis();
                                        btn_waittime_map.put(muti_switch_porgressBtnButton, tsLong);
                                        is_wait_progress_btn = true;
                                    }
                                } else {
                                    new MsgDialog(LiveVideoActivityZ.this, R.string.error, R.string.philio_siren_valueRange,
                                            false, R.string.ok, (dialog1, whichButton1) -> is_wait_progress_btn = false).Show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                muti_switch_porgressBtnButton = null;
                                is_wait_progress_btn = false;
                            }
                        })
                        .setCancelable(false)
                        .create();
            }

            //config upgrade dialog (http upgrade list)
            case 14:

                // Same flow as dialog 4, but the config version comes from the HTTP upgrade list.
                return new AlertDialogiOSLike(this)
                        .setIcon(R.drawable.alert_dialog_icon)
                        .setCancelable(false)
                        .setTitle(getString(R.string.lvideo_for_gen_config_need_upgrade) + " v." + auto_upgrade_list_http.get(use_auto_upgrade).Config_version + " " + getString(R.string.lvideo_for_gen_upgrade_msg))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (cd.admin_account == null) {
                                    showDialog(2);
                                    config_open = 1;
                                } else {
                                    new SetUpgradeTask().execute(cd.camId);

                                    showDialog(5);
                                    mProgress = percentage;
                                    mProgressDialog.setProgress(0);
                                    mProgressHandler.sendEmptyMessage(0);
                                    config_open = 1;
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                end = false;
                                NewHomeListPage.upgrade_config_status = false;
                            }
                        })
                        .create();

            // An unknown id produces no dialog.
            default:
                return null;
        }

    }

}
