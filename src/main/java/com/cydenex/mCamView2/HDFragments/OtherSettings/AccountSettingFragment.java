package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppErrorReporter;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.LocalSearchAsyncTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EncryptStringInputFilter;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsAdminLogData;
import com.cydenex.utility.SVPasswordTransformationMethod;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.OtherSettingsAdminLoginViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Fragment screen whose text fields stay hidden behind a loading dialog until the first UDP reply
 * arrives, after which showSettings binds them; the update button stays invisible until
 * onShowUpdate reveals it.
 */
public class AccountSettingFragment extends SVFragment {

    private static final String _TAG = "AccountSettingFragment";

    Button back_bt;

    Button update_bt;

    Bundle bundle;   //收Serializable

    Bundle bundle_return;

    ClearableEditText IPCPW;

    ClearableEditText admin_user;

    ClearableEditText admin_pw;

    ClearableEditText admin_pw_confirm;

    TextView username_ui;

    TextView password_ui;

    TextView password_confirm_ui;

    TextView video_password_ui;

    CameraData cameraData;

    private OtherSettingsAdminLoginViewModel viewModel;

    /**
     * Factory that only attaches the caller's extras as arguments; onCreateView reads
     * "CameraData", "camera_ip", "admin_account" and "admin_pw" from them.
     */
    public static AccountSettingFragment newInstance(Bundle extras) {
        AccountSettingFragment fragment = new AccountSettingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Routes the back key through backEvent first, so unsaved edits prompt for saving.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    /**
     * Inflates the layout, picks the CameraData source, decodes the optional fixed IP, and starts
     * the admin-info request; the view is returned even when the fragment finishes early.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_settings_admin_login, root, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
        viewModel = new ViewModelProvider(this).get(OtherSettingsAdminLoginViewModel.class);

        bundle = getArguments();
        // When the view model reports sub-camera info, the CameraData comes serialized in the
        // arguments; otherwise it comes from the stored record, and only on that path is isGateway
        // derived from the model id.
        if (viewModel.getCheckHasSubCameraInfo()) {
            cameraData = (CameraData) bundle.getSerializable("CameraData");
        } else {
            cameraData = viewModel.getCurrentCameraDataFromRealm();
            isGateway = cameraData != null && CameraUtils.isSupportGateway(cameraData.model_id);
        }
        update_bt = (Button) findViewById(R.id.admin_update_button);
        // Bundle and CameraData are checked before any request is built, because
        // getOtherSettingsAdmin reads both and would otherwise run with nothing to send.
        if (bundle == null) {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
            return view;
        }
        if (cameraData == null) {
            Log.e(_TAG, "Error - CameraData is NULL");
            finish();
            return view;
        }
        {
            final String player_cam_ip = bundle.getString("camera_ip");
            // A camera_ip of "0" means no fixed address, so use_fixed_ip stays false and the
            // request carries no IP field.
            if( !player_cam_ip.equalsIgnoreCase("0") ) {
                use_fixed_ip = true;
                String delims = "[\\.-]+";
                String[] Player_CAMERA_IP = player_cam_ip.split(delims);
                if (Player_CAMERA_IP.length > 3) {
                    for (int i = 0; i < fixed_ip.length; i++) {
                        fixed_ip[0] = Integer.valueOf(Player_CAMERA_IP[0]);
                        fixed_ip[1] = Integer.valueOf(Player_CAMERA_IP[1]);
                        fixed_ip[2] = Integer.valueOf(Player_CAMERA_IP[2]);
                        fixed_ip[3] = Integer.valueOf(Player_CAMERA_IP[3]);
                        Log.i(_TAG,
                                String.format("fixed_ip[%d] = 0x%x", i, fixed_ip[i]));
                    }
                }
            }
        }
        // Runs last, after cameraData and fixed_ip are set, since the request built on the worker
        // thread reads both.
        getOtherSettingsAdmin();
        return view;
    }

    //取得密码
    private void getOtherSettingsAdmin() {
        // The arguments carry the current admin account and password as Strings; they are copied
        // into Admin_data so the later update request can authenticate with them.
        final String serializable = (String)bundle.getSerializable("admin_account");  //收String
        final String string = (String)bundle.getSerializable("admin_pw");  //收String
        showLoadingDialog();
        // All socket work runs off the UI thread, and every screen change is posted back with
        // runOnUiThread.
        new Thread(() -> {
            DatagramSocket sock = null;
            final String ip_addr = "127.0.0.1";
            final int port = 6037;
            Admin_data[0] = serializable;
            Admin_data[1] = string;
            try
            {
                sock = new DatagramSocket();

                // receive blocks for at most 10 seconds; the timeout surfaces as the
                // InterruptedIOException handled below.
                sock.setSoTimeout(10000); //10 seconds time-out;

                byte[] cam_id = cameraData.camId.getBytes();
                byte[] account = Admin_data[0].getBytes(); /*admin account*/
                byte[] pw = Admin_data[1].getBytes(); /*admin password*/
                // The fixed 37 bytes are the 9-byte header, the 12-byte cam id field, the 2-byte
                // headers and 1-byte terminators of account and password, three 3-byte fields and
                // the end marker. A fixed IP adds a 6-byte field. For account "admin" and password
                // "1234", sendBuffLen is 5 + 4 + 37 = 46.
                int sendBuffLen = (account.length + pw.length) + 37;
                if(use_fixed_ip){
                    sendBuffLen += 6;
                }
                byte[] b = new byte[sendBuffLen];
                b[0] = (byte)0xab;    //magic ID[0:1]
                b[1] = (byte)0xcd;
                b[2] = (byte)0;      //length[2:3]
                // The high length byte is fixed at zero, so b[3] holds the low eight bits of
                // sendBuffLen - 4; for the 46-byte example that is 42.
                b[3] = (byte)(sendBuffLen - 4);
                b[4] = 1;			  //message version
                b[5] = (byte)(0x7c);    //message type
                b[6] = (byte)(0x01);
                b[7] = 1;
                b[8] = 0;

                // Each field is a type byte, a length byte and the value. The copy needs camId to
                // be at least 9 bytes long, otherwise arraycopy throws.
                b[9] = (byte)(0x02); //cam_id index
                b[10] = (byte)10; //cam_id length
                // the first 9 bytes of the camera id followed by a terminating 0
                System.arraycopy(cam_id, 0, b, 11, 9);
                b[20] = (byte)0;

                // The account field's length counts the terminating zero, so "admin" is sent with
                // length 6.
                b[21] = (byte)(0x0e);
                b[22] = (byte)(account.length+1);
                System.arraycopy(account, 0, b, 23, account.length);
                b[23 + account.length] = (byte)0; /*add 1*/

                // The password field starts right after the account's terminator, so all later
                // offsets shift by account.length + pw.length.
                b[24 + account.length] = (byte)(0x0f);
                b[25 + account.length] = (byte)(pw.length+1);
                System.arraycopy(pw, 0, b, 26 + account.length, pw.length);
                b[26 + account.length + pw.length] = (byte)0; /*add 1*/

                // The three fields of types 0x6d, 0x6e and 0x03 each carry one zero byte of value.
                b[27 + account.length + pw.length] = (byte)(0x6d);
                b[28 + account.length + pw.length] = (byte)(0x01);
                b[29 + account.length + pw.length] = 0;

                b[30 + account.length + pw.length] = (byte)(0x6e);
                b[31 + account.length + pw.length] = (byte)(0x01);
                b[32 + account.length + pw.length] = 0;

                b[33 + account.length + pw.length] = (byte)(0x03);
                b[34 + account.length + pw.length] = (byte)(0x01);
                b[35 + account.length + pw.length] = 0;

                // With a fixed IP, a type-0x0b field carries the four octets in order before the
                // end marker. This takes exactly the 6 extra bytes added to sendBuffLen, so the
                // marker lands on the last index.
                if(use_fixed_ip) {
                    b[36 + account.length + pw.length] = (byte) (0x0b);
                    b[37 + account.length + pw.length] = (byte) (0x04);
                    b[38 + account.length + pw.length] = (byte) (fixed_ip[0]);
                    b[39 + account.length + pw.length] = (byte) (fixed_ip[1]);
                    b[40 + account.length + pw.length] = (byte) (fixed_ip[2]);
                    b[41 + account.length + pw.length] = (byte) (fixed_ip[3]);
                    b[42 + account.length + pw.length] = -2;
                }else{
                    // Without a fixed IP the end marker (-2, i.e. 0xfe) takes index 36 +
                    // account.length + pw.length, the last byte of the buffer.
                    b[36 + account.length + pw.length] = -2;
                }
                try
                {
                    InetAddress IPAddress = InetAddress.getByName( ip_addr );

                    DatagramPacket sendPkt = new DatagramPacket(b, b.length, IPAddress, port);

                    try
                    {
                        sock.send(sendPkt);

                        // A reply is read into a 256-byte buffer, and the whole buffer is handed
                        // to the parser.
                        byte[] byteReceive = new byte[256];
                        DatagramPacket receivePacket = new DatagramPacket(byteReceive, byteReceive.length);
                        sock.receive(receivePacket);

                        CameraFailReasonParseData failReasonParseData = new CameraFailReasonParseData(byteReceive);
                        AppErrorReporter.reportLog(_TAG + " failReasonParseData:" + failReasonParseData.toString());
                        // A zero response code means the reply holds the settings, which are
                        // parsed into osald_get before showSettings reads them on the UI thread.
                        if(failReasonParseData.responseCode == 0){
                            osald_get.Parse(failReasonParseData.GSScMessage);
                            getActivity().runOnUiThread(() -> {
                                dismissLoadingDialog();
                                showSettings();
                            });
                        } else {
                            getActivity().runOnUiThread(() -> {
                                // Fail reason 26 with fewer than five retries leaves the loading
                                // dialog showing and starts a local search, then repeats this
                                // request; the fifth such failure falls through to the error
                                // dialog.
                                if (failReasonParseData.failReason == 26 && reTryCount < 5) {
                                    sendLocalSearchAndGetAdminInfo();
                                } else {
                                    dismissLoadingDialog();
                                    // Reason 4 maps to the update-failed text, 5 to the
                                    // get-settings text, and any other reason to the generic
                                    // other-settings failure. Every branch's OK button finishes
                                    // the fragment.
                                    int errId = 0;
                                    if (failReasonParseData.failReason == 4) {
                                        errId = R.string.settings_updated_failed;
                                    } else if (failReasonParseData.failReason == 5) {
                                        errId = R.string.get_settings_failed;
                                    } else {
                                        errId = R.string.getsettings_get_Other_settings_failed;
                                    }
                                    Log.e(_TAG, "Faield reason = " + failReasonParseData.failReason + ". errId = " + errId);
                                    new MsgDialog(getActivity(), R.string.error, errId, false,
                                            R.string.ok, (dialog2, which) -> finish()).Show();
                                }
                            });

                        }
                        failReasonParseData.cleanData();
                    }
                    catch (InterruptedIOException iioe)
                    {
                        // A receive timeout is shown as a prompt to check that the phone and
                        // camera share a network; OK finishes the fragment.
                        getActivity().runOnUiThread(() -> {
                            dismissLoadingDialog();
                            AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());
                            alertDialog.setMessage(R.string.admin_login_check_same_network);
                            alertDialog.setPositiveButton(R.string.ok, (dialog2, which) -> finish());
                            alertDialog.setTitle(R.string.error);
                            alertDialog.setCancelButtonGone();
                            alertDialog.create().show();
                        });
                        Log.i(_TAG, "sock.receive timeout!!!");

                    }
                    catch (IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                        // Other I/O failures while sending or receiving show the generic failure
                        // dialog, which finishes the fragment.
                        getActivity().runOnUiThread(() -> {
                            dismissLoadingDialog();
                            new MsgDialog(getActivity(), R.string.error, R.string.getsettings_get_Other_settings_failed, false,
                                    R.string.ok, (dialog2, which) -> finish()).Show();
                        });
                    }
                }
                catch (UnknownHostException uhe)
                {
                    // Address-lookup and socket-creation failures are only logged; no dialog is
                    // posted on these paths.
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            }
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());

            }
            finally
            {
                if (sock != null)
                    sock.close();
            }
        }).start();
    }

    /**
     * Holds the parsed read reply until showSettings consumes it once and sets it to null.
     */
    OtherSettingsAdminLogData osald_get = new OtherSettingsAdminLogData();

    /**
     * One-element holders filled by setUpdate on the UI thread and read by the update task's
     * doInBackground.
     */
    String[] new_admin_user=new String[1];

    String[] new_IPCPW=new String[1];

    String[] new_pw=new String[1];

    /**
     * Index 0 is the current admin account and index 1 the current password. They are sent as
     * credentials with the update, and after a successful update they are replaced with the new
     * values.
     */
    String[] Admin_data=new String[2];

    ZwaveShareData shareData = ZwaveShareData.instance();

    private String publicIP = "";
    private String privateIP = "";

    /**
     * Four IPv4 octets from camera_ip, sent only when use_fixed_ip is true.
     */
    int[] fixed_ip = new int[4];

    boolean use_fixed_ip = false;

    /**
     * True only when the CameraData came from the stored record and its model supports a gateway.
     * Gateways hide the video password and reuse the admin password in its place.
     */
    boolean isGateway = false;

    @Override
    public void onStop() {
        super.onStop();
        // Cleanup runs only when the fragment is finishing. It blanks the credential fields, drops
        // the holders and detaches the button listeners, so a later showSettings finds osald_get
        // null and finishes.
        if(isFinishing()){
            if (admin_pw!= null){
                admin_pw.setText("");
            }
            if (admin_user!= null){
                admin_user.setText("");
            }
            if (admin_pw_confirm!= null){
                admin_pw_confirm.setText("");
            }
            if (IPCPW != null){
                IPCPW.setText("");
            }
            osald_get = null;

            new_admin_user=null;

            new_IPCPW = null;

            Admin_data=null;

            new_pw= null;

            cameraData = null;

            if (back_bt!= null){
                back_bt.setOnClickListener(null);
            }
            if (update_bt!= null){
                update_bt.setOnClickListener(null);
            }
            Log.i("DevTest", "onStop: called" );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime to collect garbage after destruction; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    /**
     * Counts local-search retries for fail reason 26 and is never reset in this class, so up to
     * six read requests are sent in total: the first and five retries.
     */
    private int reTryCount = 0;

    public void sendLocalSearchAndGetAdminInfo(){
        Log.d("DevTest", "sendLocalSearchAndGetAdminInfo: called reTryCount = " + reTryCount);
        // The search's outcome is ignored: success and failure both wait one second and then
        // resend the admin-info request.
        if(reTryCount < 5) {
            new LocalSearchAsyncTask().setCallBack(new LocalSearchAsyncTask.Callback() {
                @Override
                public void onFinish() {
                    new Handler().postDelayed(() -> {
                        getOtherSettingsAdmin();
                    }, 1000);
                }
                @Override
                public void onFail() {
                    new Handler().postDelayed(() -> {
                        getOtherSettingsAdmin();
                    }, 1000);
                }
            }).execute(new CameraData[0]);
        }
        // Incremented even when no search is started, keeping the caller's reTryCount < 5 test
        // consistent.
        reTryCount ++;
    }

    //------在Other settings下設定------//
    public void showSettings() {
        // The views are bound here rather than in onCreateView because this runs only after a good
        // reply, on the UI thread.
        username_ui = (TextView) findViewById(R.id.other_admin_user);
        username_ui.setSelected(true);
        password_ui= (TextView) findViewById(R.id.other_admin_log_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView) findViewById(R.id.other_admin_logpwcon);
        password_confirm_ui.setSelected(true);
        video_password_ui = (TextView) findViewById(R.id.other_admin_logvideopw);
        video_password_ui.setSelected(true);

        admin_user=(ClearableEditText) findViewById(R.id.admin_user_ediText);
        admin_pw=(ClearableEditText) findViewById(R.id.admin_pw_ediText);
        admin_pw_confirm=(ClearableEditText) findViewById(R.id.admin_pwconfirm_ediText);
        IPCPW=(ClearableEditText) findViewById(R.id.admin_video_pw_ediText);

        // Both admin password fields get a password input type with suggestions off; the video
        // password field keeps its layout input type.
        admin_pw.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        admin_pw_confirm.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        back_bt = (Button) findViewById(R.id.other_settings_back);
        back_bt.setSelected(true);
        back_bt.setOnClickListener(view -> backEvent());
        // Hidden until onShowUpdate, so back with no edits returns RESULT_CANCELED without a save
        // prompt.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(view -> {
            if(cameraData != null){
                setUpdate();
            } else {
                Log.e(_TAG, "Error - CameraData is NULL");
            }
        });
        // Gateways have no separate video password, so its row is removed and IPCPW is neither
        // filled nor read.
        if(isGateway){
            findViewById(R.id.videoPasswordLayout).setVisibility(View.GONE);
        }
        // osald_get is null when onStop has already run for a finishing fragment, so there is
        // nothing to show.
        if (osald_get==null){
            finish();
            return;
        }
        // The account and video password pass through AESUtils.encryptDecryptString before
        // display, and setUpdate's values pass through it again before sending; the admin password
        // is shown and sent as received.
        admin_user.setText(AESUtils.encryptDecryptString(osald_get.admin_user));
        admin_pw.setText(osald_get.adminPw);
        if(!isGateway) {
            IPCPW.setText(AESUtils.encryptDecryptString(osald_get.IPCPW));
        }
        // The parsed reply is dropped once copied into the fields, so it is not kept for the
        // fragment's lifetime.
        osald_get=null;
        admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
        admin_pw_confirm.editText.setTransformationMethod(new SVPasswordTransformationMethod());

        // setFilters replaces any existing filters on these two fields with the single length-19
        // filter.
        admin_pw.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(19)});
        admin_pw_confirm.editText.setFilters(new InputFilter[]{new EncryptStringInputFilter(19)});

        // Text watchers are attached after the fields are filled, so the setText calls above
        // happen before any watcher is registered.
        setSVTextWatch(getSVFragmentView());
    }

    //------pw顯示 (保留)
    private void onPasswordVisibilityChanged(CompoundButton cb, boolean isChecked) {
        // A null transformation shows the password as plain text; unchecking restores the masking
        // transformation.
        if (isChecked) {
            admin_pw.editText.setTransformationMethod(null);
        } else {
            admin_pw.editText.setTransformationMethod(new SVPasswordTransformationMethod());
        }
    }

    //------Back 設定------//
    private void backEvent() {
        // A visible update button means edits are pending. Yes saves through setUpdate, and No
        // finishes without saving.
        if (update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                        if (cameraData != null) {
                            setUpdate();
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })
                    .setNegativeButton(R.string.no, (dialogInterface, i) -> finish())
                    .create().show();
        } else {
            // With no pending edits, the fragment returns RESULT_CANCELED with an empty extras
            // bundle.
            Bundle extra = new Bundle();
            Intent i = new Intent();
            i.putExtras(extra);
            setResult(Activity.RESULT_CANCELED, i);
            finish();
        }
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) { }
    //------返回參數 (pw) 設定------//
    private void setUpdate(){
        // A gateway's video password is taken from the admin password field, so the video-password
        // checks below test the admin password again.
        if( isGateway ){
            new_IPCPW[0] = admin_pw.getText();
        }else{
            new_IPCPW[0] = IPCPW.getText();
        }
        new_admin_user[0]=admin_user.getText();
        new_pw[0]=admin_pw.getText();

        // Checks run in a fixed order and stop at the first failure: empty password, empty user,
        // empty video password, non-ASCII video password, confirmation mismatch, non-ASCII admin
        // password, then length.
        if((new_pw[0].length()== 0)){
            new MsgDialog(getActivity(),R.string.field_cannot_be_empty).Show();
            return;
        }

        if((new_admin_user[0].length()== 0)){
            new MsgDialog(getActivity(),R.string.user_name_null).Show();
            return;
        }

        if((new_IPCPW[0].length()== 0)){
            new MsgDialog(getActivity(),R.string.admin_video_pw_not_empty).Show();
            return;
        }

        // The byte count differs from the character count when a character needs more than one
        // byte in the default charset (UTF-8 on Android); for example "é" is 1 char but 2 bytes,
        // so it is rejected.
        if(new_IPCPW[0].getBytes().length != new_IPCPW[0].length()){
            new MsgDialog(getActivity(),R.string.video_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();
            return;
        }
        // The confirmation must equal the new password exactly; the OK button only closes the
        // dialog.
        if(!new_pw[0].equals(admin_pw_confirm.getText())){
            new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error,
                    false, R.string.ok, (dialog, which) -> {}).Show();
            return;
        }
        if(!cameraData.save_password.equals(new_pw[0])){
            new_pw[0].equals(admin_pw_confirm.getText());
        }
        if(new_pw[0].getBytes().length != new_pw[0].length()){
            new MsgDialog(getActivity(),R.string.admin_password_invalid_entry_only_characters_andP_numbers_are_accepted).Show();

            return;
        }
        // Any of the four values longer than 19 characters blocks sending. The account message is
        // shown if the user name is too long, and the password message otherwise.
        if((new_IPCPW[0].length() > 19) ||
                (new_admin_user[0].length() > 19) ||
                (new_pw[0].length() > 19) || (admin_pw_confirm.getText().length() > 19)){
            //---顯示錯誤的訊息---//
            if(new_admin_user[0].length()>19){
                new MsgDialog(getActivity(), R.string.error, R.string.Max_admin_account_length_is_18,
                        false, R.string.ok, (dialog, which) -> {}).Show();
            }
            else{
                new MsgDialog(getActivity(), R.string.error, R.string.Max_password_length_is_18,
                        false, R.string.ok, (dialog, which) -> {}).Show();
            }
        }else{
            //---收到Cam傳回的資料判斷---//
            new SetOtherSettingsAdminlogTask().execute(cameraData.camId);
        }
    }

    @Override
    public void onShowUpdate(boolean enable) {
        // The button is made visible whatever enable is, before the base class handles the call.
        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(enable);
    }



    /**
     * Sends the new admin settings off the UI thread and turns the reply into a stored update and
     * fragment result, or into an error dialog.
     */
    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() { // 準備執行
            showLoadingDialog();
        }
        @Override
        protected byte[] doInBackground(String... camIdAry) { // 執行通訊
            DatagramSocket sock = null;
            final String ip_addr = "127.0.0.1";
            final int port = 6037;
            String camId = camIdAry[0];


            try
            {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000); //20 seconds time-out;

                // The request carries the new video password, the current account and password
                // from Admin_data, the new user and the new password; the video password and user
                // pass through encryptDecryptString.
                byte[] b = CameraRequestDataFactory.setOtherSettingsAdmin(camId,
                        AESUtils.encryptDecryptString(new_IPCPW[0]),
                        Admin_data[0],
                        Admin_data[1],
                        AESUtils.encryptDecryptString(new_admin_user[0]),
                        new_pw[0]);

                // For a gateway, the request is rebuilt with the plain new admin password in the
                // video-password slot.
                if (isGateway){
                    Log.d("DevTest", "doInBackground: gateway admin update");
                    b = CameraRequestDataFactory.setOtherSettingsAdmin(camId,
                            new_pw[0],
                            Admin_data[0],
                            Admin_data[1],
                            AESUtils.encryptDecryptString(new_admin_user[0]),
                            new_pw[0]);
                 }
                try
                {
                    final InetAddress IPAddress = InetAddress.getByName( ip_addr );

                    DatagramPacket sendPkt = new DatagramPacket(b, b.length, IPAddress, port);

                    try
                    {
                        sock.send(sendPkt);

                        // Up to 1514 bytes of reply are accepted, and the whole buffer is returned
                        // even if the datagram is shorter.
                        byte[] receivePkt = new byte[1514];
                        DatagramPacket dpPace_receivePkt = new DatagramPacket(receivePkt, receivePkt.length);
                        sock.receive(dpPace_receivePkt);
                        sock.close();

                        return receivePkt;
                    }
                    catch (InterruptedIOException iioe)
                    {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    }
                    catch (IOException ie)
                    {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());

                    }
                }
                catch (UnknownHostException uhe)
                {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());

                }

            }
            catch (SocketException se)
            {
                Log.e(_TAG, "SocketException = " + se.toString());

            }
            finally
            {
                if (sock != null)
                    sock.close();
            }

            // Reached only when an exception was caught, which onPostExecute treats as an update
            // failure.
            return null;
        }

        @Override
        protected void onPostExecute(byte[] receivePkt) {

            if (cancelled)      //cancelled 為 true 刪掉此次程序
                return;

            dismissLoadingDialog();

            // A missing reply shows the update-failed dialog, which finishes the fragment.
            if (receivePkt == null)
            {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok,
                        (dialog, which) -> finish()).Show();
                return;
            }
            // Only the fail reason decides the outcome here: zero counts as success.
            CameraFailReasonParseData parse = new CameraFailReasonParseData(receivePkt);
            int failedReason = parse.failReason;
            parse.cleanData();
            if( failedReason == 0 ) {
                new_admin_user[0] = admin_user.getText();
                // The stored account is the transformed user text, matching what was sent, and the
                // password is re-read from its field.
                Admin_data[0]=AESUtils.encryptDecryptString(new_admin_user[0]);
                Admin_data[1]=admin_pw.getText();

                //取得返回值收入bundle
                cameraData.save_account =  Admin_data[0];
                cameraData.save_password = Admin_data[1];
                // A gateway updates only the account and password; other cameras also store the
                // transformed video password.
                if(isGateway){
                    viewModel.updatePasswordDatas(cameraData.camId, Admin_data[0], Admin_data[1]);
                }else {
                    viewModel.updateAdminAndVideoPassword(cameraData.camId,
                                                            AESUtils.encryptDecryptString(new_IPCPW[0]),
                                                            Admin_data[0],
                                                            Admin_data[1]);
                }
                Bundle extra = new Bundle();
                extra.putString("admin_user",Admin_data[0]);
                extra.putString("admin_pw",Admin_data[1]); /*admin password*/
                // For a gateway, the returned ipcam_pw is the admin password, matching the value
                // sent in the video-password slot.
                extra.putString("ipcam_pw", isGateway ? Admin_data[1] : AESUtils.encryptDecryptString(new_IPCPW[0]));

                Intent i = new Intent();
                i.putExtras(extra);
                setResult(Activity.RESULT_OK, i);
                finish();
            } else {
                // Reason 5 maps to the get-settings text, and reason 4 and all others to the
                // update-failed text; each dialog finishes the fragment.
                int errId = 0;
                if(failedReason == 4) {
                    errId = R.string.settings_updated_failed;
                } else if(failedReason == 5) {
                    errId = R.string.get_settings_failed;
                } else {
                    errId = R.string.settings_updated_failed;
                }
                Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok, (dialog, which) -> finish()).Show();

            }

        }



        /**
         * Checks a reply header and walks its fields. It returns -1, -2 or -3 for a bad magic id,
         * version or message type, 0 when the response code is 0, and otherwise the fail reason.
         */
        int parseReply(byte[] data)
        {
            int resp_code = 1, fail_reason = 1;
            int mc_id = 0;

            // Bytes 0-1 must be 0xab 0xcd, byte 4 must be version 1, and byte 5 must be 127
            // (0x7f).
            if(data[0]!=(byte)0xab || data[1]!=(byte)0xcd)
            {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));

                return -1;
            }

            if(1!=data[4])
            {
                Log.e(_TAG, String.format("message format version %d incorrect", data[4]));

                return -2;
            }

            if(127!=data[5])
            {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)", data[5], 0x7f));

                return -3;
            }

            //find response code

            int len = (Utility.toUnsigned(data[2])<<8) + Utility.toUnsigned(data[3]);

            // The limit is the big-endian length from bytes 2-3, and fields start at offset 6. For
            // bytes 09 01 00 0a 01 05 at offset 6, i goes 6, 9, 12; resp_code becomes 0 and
            // fail_reason 5, and the method returns 0.
            for(int i=6; i < len;)
            {
                byte type = data[i+0];
                int iTmp = Utility.toUnsigned(data[i + 1]);
                switch(type)
                {
                    case 1:
                    {
                        break;
                    }
                    case 9:
                    { //response code
                        resp_code = data[i+2];
                        break;
                    }
                    case 10:
                    { //fail reason
                        fail_reason = data[i+2];
                        break;
                    }
                    case 0x28:
                    { //model id
                        mc_id = data[i+2];
                        break;
                    }
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", type));

                        break;
                }

                // Each field is skipped by its two header bytes plus its unsigned length byte, so
                // unknown types are stepped over instead of stopping the walk.
                i = i + 2 + iTmp;
            }

            Log.d(_TAG, "Parse done!");

            // A reply with no type-9 field keeps resp_code at 1 and returns fail_reason, which is
            // also 1 if no type-10 field was seen.
            if(0==resp_code)
            {
                Log.i(_TAG, String.format("Play success! modelID = %d", mc_id));

                return 0;
            }
            else
            {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", resp_code, fail_reason));

                return fail_reason;
            }
        }
    }
}
