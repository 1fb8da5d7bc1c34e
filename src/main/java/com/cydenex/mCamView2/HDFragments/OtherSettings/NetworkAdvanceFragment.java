/*
 * Shows and edits a camera's PPPoE settings by exchanging binary UDP messages with a process on
 * this device at port 6037. onCreateView reads the camera and fixed-IP options from the arguments
 * and starts GetOtherSettingsAdvTask, whose reply is parsed into a settings object and drawn by
 * showSettings. The radio buttons edit the working copy osna_set. The update button, or the save
 * prompt in backEvent, checks the user name and password fields before SetOtherSettingsAdvTask
 * sends them. Both tasks build a header followed by type-length-value entries, check replies the
 * same way, and close the screen after success or after any error dialog.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsNetworkAdvData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

/**
 * Holds both the loaded settings and the values being edited. The get task must finish before the
 * set task runs, because only the get task fills Admin_data with the admin credentials that the
 * set request also carries.
 */
public class NetworkAdvanceFragment extends SVFragment {

    private final static String _TAG = "NetworkAdvance";

    Bundle bundle;
    CameraData cd;
    /**
     * Working copy: the radio buttons change its pppoe_enable and the set task sends it. It is
     * replaced by the parsed reply once loading succeeds.
     */
    OtherSettingsNetworkAdvData osna_set = new OtherSettingsNetworkAdvData();
    RadioButton pppoe_on;
    Button update_bt;
    /**
     * Loaded settings. After a successful load this is the same object as osna_set, so radio
     * changes show here too.
     */
    OtherSettingsNetworkAdvData osna;
    TextView user_name_ui, password_ui, password_confirm_ui;

    /**
     * Index 0 holds the admin account and index 1 its password. Both are read from the arguments
     * in the get task and reused by the set task.
     */
    String[] Admin_data = new String[2];
    /**
     * Index 0 holds the PPPoE user name and index 1 the password, copied from the edit fields just
     * before a set task starts.
     */
    String[] pppoe_user_pw = new String[2];
    ClearableEditText pppoe_user, pppoe_pw, pppoe_pw_confirm;
    String pw_confirm;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set true only after showSettings has filled the form. The radio listeners reveal the update
     * button only while it is true.
     */
    boolean is_init_finish = false;

    /**
     * The args must carry a serializable CameraData under "CameraData", plus "admin_account" and
     * "admin_pw" strings that the get task reads from the same bundle.
     */
    public static NetworkAdvanceFragment newInstance(final Bundle args) {

        final NetworkAdvanceFragment instance = new NetworkAdvanceFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Runs the save prompt logic first, and the base back handling still follows in the same call.
     */
    @Override
    public void onBackPressed() {

        backEvent();
        super.onBackPressed();
    }

    /**
     * Only a bundle holding CameraData leads to loading. Without it the error is logged and the
     * screen closes, and the inflated view is still returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.other_settings_network_adv, container, false);
        setSVFragmentView(view);

        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));

        bundle = getArguments();
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            if (cd != null) {

                // Both fields must be set before the task starts, since both request builders read
                // them on the worker thread. An option value above zero turns the fixed-IP step
                // on.
                needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0 ? true : false;
                fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);

                // The camera id is the task parameter. Its UTF-8 form needs at least nine bytes,
                // because each request copies exactly nine of them.
                new GetOtherSettingsAdvTask().execute(cd.camId);
            }
            else {
                Log.e(_TAG, "Error - CameraData is NULL");
                finish();
            }
        }
        else {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
        }

        return view;
    }

    /**
     * Called by the get task only after a reply has been parsed. Binds the views, wires the back,
     * update and radio listeners, then fills the form from osna.
     */
    public void showSettings() {

        final RadioButton pppoe_off;
        final LinearLayout info_data;

        pppoe_on = (RadioButton) findViewById(R.id.pppoe_on_RB);
        pppoe_off = (RadioButton) findViewById(R.id.pppoe_off_RB);
        info_data = (LinearLayout) findViewById(R.id.info_data);
        pppoe_user = (ClearableEditText) findViewById(R.id.network_username_editText);
        pppoe_pw = (ClearableEditText) findViewById(R.id.network_pw_editText);
        pppoe_pw_confirm = (ClearableEditText) findViewById(R.id.network_pw_confirm_editText);
        user_name_ui = (TextView) findViewById(R.id.network_username);
        user_name_ui.setSelected(true);
        password_ui = (TextView) findViewById(R.id.network_pw);
        password_ui.setSelected(true);
        password_confirm_ui = (TextView) findViewById(R.id.other_network_pw_confirm);
        password_confirm_ui.setSelected(true);

        final Button backButton = (Button) findViewById(R.id.other_settings_back);
        backButton.setSelected(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                backEvent();
            }
        });

        update_bt = (Button) findViewById(R.id.pppoe_update_button);
        update_bt.setSelected(true);
        // Stays hidden until a radio button is tapped after loading or onShowUpdate runs, so an
        // untouched form cannot be sent from here.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                if (cd != null) {

                    pppoe_user_pw[0] = pppoe_user.getText().toString();;
                    pppoe_user_pw[1] = pppoe_pw.getText().toString();
                    pw_confirm = pppoe_pw_confirm.getText().toString();

                    // With PPPoE on, the user name and password must be non-empty and the
                    // confirmation must match. With it off, the request goes out with whatever the
                    // fields hold and no checks.
                    if (osna_set.pppoe_enable == 1) {

                        // An empty confirmation counts as an error only while the on button is
                        // checked. Otherwise an empty confirmation still fails the match test in
                        // the next branch and shows the mismatch dialog.
                        if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || (pw_confirm.equalsIgnoreCase("") && pppoe_on.isChecked())) {// Error


                            new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                        }
                        else if (pppoe_user_pw[1].equals(pw_confirm))
                            new SetOtherSettingsAdvTask().execute(cd.camId);
                        else
                            new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).Show();
                    }
                    else if (osna_set.pppoe_enable == 0) {

                        new SetOtherSettingsAdvTask().execute(cd.camId);
                    }
                }
                else
                    Log.e(_TAG, "Error - CameraData is NULL");
            }
        });

        // Tapping on enables the three fields and shows the info block, and tapping off disables
        // them and hides the block. Either tap writes pppoe_enable into the working copy.
        pppoe_on.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                info_data.setVisibility(View.VISIBLE);
                osna_set.pppoe_enable = 1;
                pppoe_user.setEnabled(true);
                pppoe_pw.setEnabled(true);
                pppoe_pw_confirm.setEnabled(true);
            }
        });
        pppoe_off.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (is_init_finish)
                    update_bt.setVisibility(View.VISIBLE);
                info_data.setVisibility(View.INVISIBLE);
                osna_set.pppoe_enable = 0;
                pppoe_user.setEnabled(false);
                pppoe_pw.setEnabled(false);
                pppoe_pw_confirm.setEnabled(false);
            }
        });
        // Mirrors the loaded flag onto the radio buttons. Any value other than 0 or 1 leaves both
        // buttons unchecked and the fields enabled.
        if (osna != null) {
            switch (osna.pppoe_enable) {
                case 0:
                    pppoe_off.setChecked(true);
                    pppoe_on.setChecked(false);
                    pppoe_user.setEnabled(false);
                    pppoe_pw.setEnabled(false);
                    pppoe_pw_confirm.setEnabled(false);
                    break;
                case 1:
                    pppoe_off.setChecked(false);
                    pppoe_on.setChecked(true);
                    info_data.setVisibility(View.VISIBLE);
                    break;
            }
            // Both password fields get the stored password, so an unedited form passes the match
            // check.
            pppoe_user.setText(osna.pppoe_user);
            pppoe_pw.setText(osna.pppoe_password);
            pppoe_pw_confirm.setText(osna.pppoe_password);

            setSVTextWatch(getSVFragmentView());
        }
        else {
            Log.e(_TAG, "Error - osd is NULL");
            finish();
        }
    }

    /**
     * Asks whether to save only when the update button is showing and PPPoE is on. In every other
     * case, including PPPoE switched off with unsent changes, the screen closes at once.
     */
    private void backEvent() {

        if (update_bt.getVisibility() == View.VISIBLE && pppoe_on.isChecked()) {

            new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (cd != null) {

                        pppoe_user_pw[0] = pppoe_user.getText().toString();
                        pppoe_user_pw[1] = pppoe_pw.getText().toString();
                        pw_confirm = pppoe_pw_confirm.getText().toString();
                        // Unlike the update button path, all three fields must be non-empty here
                        // whatever the radio state.
                        if (pppoe_user_pw[0].equalsIgnoreCase("") || pppoe_user_pw[1].equalsIgnoreCase("") || pw_confirm.equalsIgnoreCase("")) {

                            new MsgDialog(getActivity(), R.string.field_cannot_be_null).Show();
                        }
                        else if (pppoe_user_pw[1].equals(pw_confirm)) {

                            // On Yes with valid input the screen stays open.
                            // SetOtherSettingsAdvTask closes it after its reply or its error
                            // dialog.
                            new SetOtherSettingsAdvTask().execute(cd.camId);
                        }
                        else {
                            new MsgDialog(getActivity(), R.string.error, R.string.admin_login_pwConfirm_error, false, R.string.ok, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).Show();
                        }
                    }
                    else
                        Log.e(_TAG, "Error - CameraData is NULL");
                }
            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // Choosing No drops the edits and closes the screen.
                    finish();
                }
            }).setCancelable(false).create().show();
        }
        else {

            finish();
        }
    }

    /**
     * Requests the current settings with one UDP round trip on a worker thread and, on a good
     * reply, builds the form.
     */
    private class GetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {
        // get Other Settings in NetworkAdvance

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            String res = (String) bundle.getSerializable("admin_account");
            String pw = (String) bundle.getSerializable("admin_pw");
            Admin_data[0] = res;
            Admin_data[1] = pw;
            byte[] reply = null;
            DatagramSocket sock = null;
            String uid = params[0];
            DatagramPacket stream;

            try {
                // Socket creation, timeout setup and address errors reach the outer catches, while
                // send and receive errors reach the inner ones. The finally closes the socket on
                // every path, including the early returns.
                sock = new DatagramSocket();
                // Receive waits at most 10 seconds. A timeout raises SocketTimeoutException, a
                // subclass of InterruptedIOException, so the first inner catch handles it.
                sock.setSoTimeout(10 * 1000);

                byte[] uidbyte = EncodingUtils.getBytes(uid, "UTF-8");
                byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

                int password_len = password.length;
                int username_len = username.length;
                // Layout: 2 magic bytes, then a 2-byte big-endian length counting everything after
                // the first 4 bytes. The version is at offset 4 and the message type at offset 5,
                // followed by type, length, value entries from offset 6 and a closing 0xfe. The 40
                // fixed bytes plus the two credential strings give the size.
                int packet_body_len = password_len + username_len;
                int size = (40 + packet_body_len);
                byte[] command = new byte[size];

                command[0] = (byte) 0xab;
                command[1] = (byte) 0xcd;
                command[2] = (byte) 0x00;
                // Only the low length byte is written and offset 2 stays zero, so the field equals
                // size minus 4 only while 36 plus the credential bytes stays below 256. Example: a
                // 5-byte name and a 4-byte password give a body of 9, a size of 49 and a length of
                // 45.
                command[3] = (byte) (36 + (password_len + username_len));
                command[4] = (byte) 0x01;
                command[5] = (byte) 0x68;
                command[6] = (byte) 0x01;
                command[7] = (byte) 0x01;
                // Offsets 6 to 8 form one entry: type 1, length 1, value 1.
                command[8] = (byte) 0x01;
                command[9] = (byte) 0x02;
                command[10] = (byte) 0x0A;
                // Entry type 2 with length 10 holds the first nine UID bytes plus a zero at offset
                // 20. Longer ids are cut to nine bytes, and shorter ones throw an index exception.
                command[11] = uidbyte[0];
                command[12] = uidbyte[1];
                command[13] = uidbyte[2];
                command[14] = uidbyte[3];
                command[15] = uidbyte[4];
                command[16] = uidbyte[5];
                command[17] = uidbyte[6];
                command[18] = uidbyte[7];
                command[19] = uidbyte[8];
                command[20] = (byte) 0x00;
                command[21] = (byte) 14;
                // String entries count the trailing zero in their length. A 5-byte name therefore
                // gets 6, occupies offsets 23 to 27, and has its zero at 28.
                command[22] = (byte) (username_len + 1);
                for (int i = 0; i < username_len; ++i)
                    command[23 + i] = username[i];
                command[23 + username_len] = (byte) 0x00;
                // The password entry, type 15, starts right after the name's zero. In the example
                // it sits at 29, with its bytes at 31 to 34 and its zero at 35.
                command[24 + username_len] = (byte) 15;
                command[25 + username_len] = (byte) (password_len + 1);
                for (int i = 0; i < password_len; ++i)
                    command[26 + username_len + i] = password[i];
                command[26 + packet_body_len] = (byte) 0x00;
                // Next come entry 0x83 with a 4-byte zero value, then 0x84 and 0x85 each holding
                // just a zero byte. The 0xfe terminator lands at size minus 1, which is 48 in the
                // example.
                command[27 + packet_body_len] = (byte) 0x83;
                command[28 + packet_body_len] = (byte) 0x04;
                command[29 + packet_body_len] = (byte) 0x00;
                command[30 + packet_body_len] = (byte) 0x00;
                command[31 + packet_body_len] = (byte) 0x00;
                command[32 + packet_body_len] = (byte) 0x00;
                command[33 + packet_body_len] = (byte) 0x84;
                command[34 + packet_body_len] = (byte) 0x01;
                command[35 + packet_body_len] = (byte) 0x00;
                command[36 + packet_body_len] = (byte) 0x85;
                command[37 + packet_body_len] = (byte) 0x01;
                command[38 + packet_body_len] = (byte) 0x00;
                command[39 + packet_body_len] = (byte) 0xfe;

                // The fixed-IP step runs on the finished packet, so the send uses whatever array
                // AppUtils.addFixedIp returns.
                if (needAddFixedIp) {
                    command = AppUtils.addFixedIp(false, command, fixedIp);
                }

                // Only one datagram is read into this 1514-byte buffer. Bytes past what arrived
                // stay zero, and the returned array keeps its full length.
                reply = new byte[1514];
                stream = new DatagramPacket(reply, reply.length);
                // The request goes over loopback to port 6037 on this device.
                InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pack = new DatagramPacket(command, command.length, destAddr, 6037);

                try {
                    sock.send(pack);
                    sock.receive(stream);
                }
                catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                    return null;
                }
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
            }
            catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }
            catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                return null;
            }
            finally {
                if (sock != null)
                    sock.close();
            }
            return reply;
        }

        /**
         * Runs on the UI thread. A null result means no reply arrived, and a nonzero code means
         * the reply was refused or malformed. Both show an error dialog whose OK closes the
         * screen.
         */
        @Override
        protected void onPostExecute(byte[] result) {

            dismissLoadingDialog();
            if (result == null) {
                new MsgDialog(getActivity(),R.string.error, R.string.get_settings_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).Show();
            }
            else {

                int failed_reason = parseReply(result);
                if (failed_reason != 0) {

                    int errId = R.string.getsettings_get_Other_settings_failed;
                    // Codes -1, -2 and -3 and any unlisted reason keep the default text. Only
                    // reasons 5 and 4 pick other strings.
                    switch (failed_reason) {
                        case -2: // message format version not correct
                        case -3: // message type error
                            errId = R.string.getsettings_get_Other_settings_failed;
                            break;

                        case 5:
                            errId = R.string.get_settings_failed;
                            break;

                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;

                        default:
                            // remain errId as R.string.getsettings_get_Other_settings_failed;
                    }
                    Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);
                    new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).Show();
                    return;
                }

                // The fresh parse replaces the working copy, and osna then points to the same
                // object, so showSettings and later radio taps share one state. The flag is raised
                // only after the form is filled.
                osna_set = new OtherSettingsNetworkAdvData();
                osna_set.Parse(result);
                osna = osna_set;
                showSettings();
                is_init_finish = true;
            }
        }

        /**
         * Checks the magic, version 1 and message type 105, then walks the type-length-value
         * entries from offset 6. Returns 0 when entry 9 holds 0. Otherwise it returns the value of
         * entry 10, or 1 when that entry is absent.
         */
        int parseReply(byte[] pkt) {

            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (105 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADVANCED_NETWORK_INFO_REP(%d)", pkt[5], 105));
                return -3;
            }

            int responseCode = 1;
            int failedReason = 1;
            int model_id = 0;
            // The walk stops at the declared length plus the 4 header bytes. That bound is capped
            // at the buffer length minus 2, so reading pkt[i + 1] and pkt[i + 2] stays inside the
            // array. Example: length bytes 0x00 0x2D give 49, well under 1512.
            int len = Math.min(((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff) + 4, pkt.length - 2);
            int i = 6;
            while (i < len) {
                switch (pkt[i]) {
                    case 40:
                        // Values are single signed bytes, so a reported value above 127 reads as
                        // negative.
                        model_id = pkt[i + 2];
                        break;

                    case 9:
                        responseCode = pkt[i + 2];
                        break;

                    case 10:
                        failedReason = pkt[i + 2];
                        break;

                    default:
                        break;
                }
                // Each step skips the type and length bytes plus the unsigned length. A length
                // byte of 0xFF therefore moves 257 bytes forward rather than going backwards.
                i += 2 + Utility.toUnsigned(pkt[i + 1]);
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                return 0;
            }
            else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

    }

    /**
     * Sends the edited PPPoE flag, user name and password together with the admin credentials from
     * Admin_data, then closes the screen on success.
     */
    private class SetOtherSettingsAdvTask extends AsyncTask<String, Void, byte[]> {
        // Set Other Settings in NetworkAdvance

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            byte[] reply = null;
            DatagramSocket sock = null;

            String uid = params[0];
            DatagramPacket stream;
            try {

                sock = new DatagramSocket();
                // Waits up to 20 seconds for the reply, twice the get request's limit.
                sock.setSoTimeout(20 * 1000);

                byte[] uidbyte = EncodingUtils.getBytes(uid, "UTF-8");
                byte[] username = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
                byte[] password = EncodingUtils.getBytes(Admin_data[1], "UTF-8");
                byte[] pppoe_user_array = EncodingUtils.getBytes(pppoe_user_pw[0], "UTF-8");
                byte[] pppoe_password_array = EncodingUtils.getBytes(pppoe_user_pw[1], "UTF-8");

                int password_len = password.length;
                int username_len = username.length;
                int pppoe_user_len = pppoe_user_array.length;
                int pppoe_password_len = pppoe_password_array.length;
                // Same header and first entries as the get request, but the PPPoE user and
                // password now fill entries 0x84 and 0x85, so all four strings add to the size.
                int packet_body_len = password_len + username_len + pppoe_user_len + pppoe_password_len;
                int size = (40 + packet_body_len);
                byte[] command = new byte[size];

                command[0] = (byte) 0xab;
                command[1] = (byte) 0xcd;
                command[2] = (byte) 0x00;
                // As in the get request, only the low length byte is written. The field matches
                // size minus 4 while 36 plus the four string lengths stays below 256.
                command[3] = (byte) (36 + (password_len + username_len + pppoe_user_len + pppoe_password_len));
                command[4] = (byte) 0x01;
                command[5] = (byte) 0x6a;
                command[6] = (byte) 0x01;
                command[7] = (byte) 0x01;
                command[8] = (byte) 0x01;
                command[9] = (byte) 0x02;
                command[10] = (byte) 0x0A;
                command[11] = uidbyte[0];
                command[12] = uidbyte[1];
                command[13] = uidbyte[2];
                command[14] = uidbyte[3];
                command[15] = uidbyte[4];
                command[16] = uidbyte[5];
                command[17] = uidbyte[6];
                command[18] = uidbyte[7];
                command[19] = uidbyte[8];
                command[20] = (byte) 0x00;
                command[21] = (byte) 14;
                command[22] = (byte) (username_len + 1);
                for (int i = 0; i < username_len; ++i)
                    command[23 + i] = username[i];
                command[23 + username_len] = (byte) 0x00;
                command[24 + username_len] = (byte) 15;
                command[25 + username_len] = (byte) (password_len + 1);
                for (int i = 0; i < password_len; ++i)
                    command[26 + username_len + i] = password[i];
                command[26 + password_len + username_len] = (byte) 0x00;
                command[27 + password_len + username_len] = (byte) 0x83;
                command[28 + password_len + username_len] = (byte) 0x04;

                // Entry 0x83 carries pppoe_enable as 4 big-endian bytes, so 1 is sent as 00 00 00
                // 01.
                byte[] pppoe_enable_value = toByteArray(osna_set.pppoe_enable);
                command[29 + password_len + username_len] = pppoe_enable_value[0];
                command[30 + password_len + username_len] = pppoe_enable_value[1];
                command[31 + password_len + username_len] = pppoe_enable_value[2];
                command[32 + password_len + username_len] = pppoe_enable_value[3];
                command[33 + password_len + username_len] = (byte) 0x84;
                // Example: a 5-byte admin name, a 4-byte admin password and a 6-byte PPPoE user
                // put the 0x84 type at 42 and its length 7 at 43. The name then occupies 44 to 49,
                // with its zero at 50.
                command[34 + password_len + username_len] = (byte) (pppoe_user_len + 1);
                for (int i = 0; i < pppoe_user_len; ++i)
                    command[35 + username_len + password_len + i] = pppoe_user_array[i];
                command[35 + username_len + password_len + pppoe_user_len] = (byte) 0x00;

                // In that example the 0x85 entry follows at 51. A 4-byte PPPoE password puts its
                // bytes at 53 to 56, the zero at 57 and 0xfe at 58, the last of 59 bytes.
                command[36 + password_len + username_len + pppoe_user_len] = (byte) 0x85;
                command[37 + password_len + username_len + pppoe_user_len] = (byte) (pppoe_password_len + 1);
                for (int i = 0; i < pppoe_password_len; ++i)
                    command[38 + username_len + password_len + pppoe_user_len + i] = pppoe_password_array[i];
                command[38 + password_len + username_len + pppoe_user_len + pppoe_password_len] = (byte) 0x00;
                command[39 + password_len + username_len + pppoe_user_len + pppoe_password_len] = (byte) 0xfe;

                // The fixed-IP step again runs last, on the complete packet.
                if (needAddFixedIp) {
                    command = AppUtils.addFixedIp(false, command, fixedIp);
                }

                reply = new byte[1514];
                stream = new DatagramPacket(reply, reply.length);
                InetAddress destAddr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pack = new DatagramPacket(command, command.length, destAddr, 6037);
                // Send and receive errors return null, which onPostExecute reports as a failed
                // update.
                try {
                    sock.send(pack);
                    sock.receive(stream);
                }
                catch (InterruptedIOException iioe) {
                    Log.i(_TAG, "sock.receive timeout!!!");
                    return null;
                }
                catch (IOException ie) {
                    Log.e(_TAG, "IOException, ie = " + ie.toString());
                    return null;
                }
            }
            catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            }
            catch (UnknownHostException uhe) {
                Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                return null;
            }
            finally {
                if (sock != null)
                    sock.close();
            }
            return reply;
        }

        /**
         * Success closes the screen at once. A null result or a nonzero code shows an error dialog
         * whose OK also closes it, so the edits are not kept after a failure.
         */
        @Override
        protected void onPostExecute(byte[] result) {

            dismissLoadingDialog();
            if (result == null) {
                new MsgDialog(getActivity(),R.string.error, R.string.settings_updated_failed, false, R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).Show();
            }
            else {
                int failed_reason = parseReply(result);
                if (failed_reason == 0) {
                    finish();
                }
                else {// Error

                    int errId = R.string.settings_updated_failed;
                    // Only reason 5 changes the text, to the get-settings message. Every other
                    // code, including -1, keeps the update-failed text.
                    switch (failed_reason) {
                        case -2: // message format version not correct
                        case -3: // message type error
                            errId = R.string.settings_updated_failed;
                            break;

                        case 5:
                            errId = R.string.get_settings_failed;
                            break;

                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;

                        default:
                            // remain errId as R.string.settings_updated_failed;
                    }
                    Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);
                    new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).Show();
                }
            }
        }

        /**
         * Same walk as the get task's parser, but it expects message type 107. It logs any entry
         * type other than 1, 9, 10 and 40 before skipping it.
         */
        int parseReply(byte[] pkt) {

            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            if (107 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP(%d)", pkt[5], 107));
                return -3;
            }

            int responseCode = 1;
            int failedReason = 1;
            int model_id = 0;
            // Same bound as the get parser: the declared length plus 4, capped at the buffer
            // length minus 2.
            int len = Math.min((Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]) + 4, pkt.length - 2);
            int i = 6;
            while (i < len) {
                switch (pkt[i]) {
                    case 1:
                        // known variable, nothing to read
                        break;

                    case 40:
                        // sub payload id in GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP
                        model_id = pkt[i + 2];
                        break;

                    case 9:
                        // sub payload id in GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP
                        responseCode = pkt[i + 2];
                        break;

                    case 10:
                        // sub payload id in GSS_MSG_SET_ADVANCED_NETWORK_INFO_REP
                        failedReason = pkt[i + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", pkt[i]));
                        break;
                }
                i += 2 + Utility.toUnsigned(pkt[i + 1]);
            }
            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) {
                Log.i(_TAG, String.format("Play success! modelID = %d", model_id));
                return 0;
            }
            else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        /**
         * Splits iSource into 4 bytes, most significant first, by filling the array from index 3
         * down while shifting right by 8. For example, 258 becomes 00 00 01 02.
         */
        public byte[] toByteArray(int iSource) {

            byte[] bLocalArr = new byte[4];
            for (int i = 3; i > -1; i--) {
                bLocalArr[i] = (new Integer(iSource & 0xFF)).byteValue();
                iSource = iSource >> 8;
            }
            return bLocalArr;
        }
    }

    /**
     * Set in onCreateView from AppUtils for the camera, and passed to addFixedIp only when
     * needAddFixedIp is true.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;

    /**
     * Shows the update button whatever isShow is, then passes the call on to the base class.
     */
    @Override
    public void onShowUpdate(boolean isShow) {

        update_bt.setVisibility(View.VISIBLE);
        super.onShowUpdate(isShow);
    }

}
