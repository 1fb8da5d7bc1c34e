/*
 * Shows a camera's video settings screen and exchanges settings with the camera through UDP
 * request and reply packets sent to a service on the device's loopback address at port 6037. On
 * creation it reads the CameraData argument and starts GetVideoSettingsTask, which fills vsd_get
 * from the reply and makes vsd_set the same object, so edits from the pan/tilt toggle land in
 * both. The update button, or a confirmed back press, sends vsd_set with SetVideoSettingsTask.
 * That task uses either the saved credentials or ones typed into the authentication dialog, and
 * both paths share the Admin_data field. Child screens return changes through onActivityResult,
 * and backEvent hands the possibly changed CameraData back to the caller.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDropBoxAndNasData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.VideoSettingsData;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class VideoSettingsSelectionFragment extends SVFragment implements View.OnClickListener {
    private static final String _TAG = "mCamView-VideoSettings";
    /**
     * The only id that createDialog handles; any other id makes createDialog return null.
     */
    private static final int Authentication_dialog = 0;
    /**
     * Index 0 holds the username and index 1 the password that go into the set request. It is
     * filled from the saved CameraData account or from the dialog's processed input, and
     * SetVideoSettingsTask reads it on its background thread, so it must be filled before that
     * task executes.
     */
    String[] Admin_data = new String[2];

    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Last settings read from, or accepted by, the camera. It stays null until
     * GetVideoSettingsTask parses a successful reply, and the RTMP row refuses to open while it is
     * null.
     */
    public VideoSettingsData vsd_get;
    /**
     * Settings to send. After a successful read this is the same object as vsd_get, not a copy, so
     * writing a field here also changes vsd_get. The pan/tilt listener writes it without a null
     * check, so that listener relies on a successful read having happened first.
     */
    public VideoSettingsData vsd_set;
    ToggleButton panTiltControl_tb;
    Bundle bundle;
    Bundle bundle_return;
    CameraData cd;
    Button update_bt;
    /**
     * Extra get attempts allowed after a reply that reports failure. It starts at 1, so a failing
     * read is sent at most twice before the error dialog appears. A null reply, such as a timeout,
     * is not retried.
     */
    int resend_count =1;
    /**
     * Value passed to AppUtils.addFixedIp for every outgoing packet when needAddFixedIp is true;
     * the tasks read both fields when they build packets.
     */
    int fixedIp;
    boolean needAddFixedIp = false;

    /**
     * Callers must put a serializable CameraData under the key "CameraData". onCreateView finishes
     * the screen when the bundle or that entry is missing.
     */
    public static VideoSettingsSelectionFragment newInstance(Bundle bundle) {
        VideoSettingsSelectionFragment fragment = new VideoSettingsSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Runs the unsaved-changes check and sets the result before the base class handles the
        // back press.
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_settings, container, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
        TextView titleTv = (TextView) findViewById(R.id.titleView);
        titleTv.setText(R.string.conmenu_get_video_settings);

        panTiltControl_tb = (ToggleButton) findViewById(R.id.pantiltcontrol_ToggleButton);
        bundle = getArguments();
        if (bundle == null) {
            Log.e(_TAG, "Error - bundle is NULL");
            finish();
            return view;
        }

        cd = (CameraData) bundle.getSerializable("CameraData");
        if (cd == null) {
            Log.e(_TAG, "Error - CameraData is NULL");
            finish();
            return view;
        }

        // Starts the read as soon as the camera is known. The task's loading dialog stays up until
        // a reply arrives or the 20-second receive timeout ends the wait.
        new GetVideoSettingsTask().execute(cd.camId);

        // A positive option value turns on the fixed-IP addition for every packet this screen
        // sends.
        needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId) > 0;
        fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);

        Button cancel_bt = (Button) findViewById(R.id.cancel_videoSettings);
        cancel_bt.setSelected(true);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        RelativeLayout control_nightMode_layout = (RelativeLayout) findViewById(R.id.relativeLayout5);
        View control_nightMode_line_view        = findViewById(R.id.View01);
        // A camera that already reports night-mode support keeps the row. Otherwise the model id
        // decides between marking support and hiding the row.
        if (1 == cd.support_night_mode) {
            //show
        } else {
            if (cd.model_id == 14 || cd.model_id == 13 || cd.model_id == 4 || cd.model_id == 3 || cd.model_id == 23 || cd.model_id == 24 ||
                    cd.model_id == 131 || cd.model_id == 133 || cd.model_id == 134 || cd.model_id == 113 || cd.model_id == 114 || cd.model_id == 151 ||
                    cd.model_id == 152 ||cd.model_id == 132 || cd.model_id == 141 || cd.model_id == 142 || cd.model_id == 111 || cd.model_id == 112 ||
                    cd.model_id == 121 || cd.model_id == 110 || cd.model_id == 201 || cd.model_id == 221 || cd.model_id == 223 || cd.model_id == 224 ||
                    cd.model_id == 227 || cd.model_id == 122 || cd.model_id == 222 || cd.model_id == 215 || cd.model_id == 202 || cd.model_id == 210 ||
                    cd.model_id == 209 || cd.model_id == 214 || cd.model_id == 212 || cd.model_id == 217 || cd.model_id == 213 || cd.model_id == 216 ||
                    cd.model_id == 180 || cd.model_id == 181 || cd.model_id == 230 || cd.model_id == 203 || cd.model_id == 226 || cd.model_id == 160 ||
                    cd.model_id == 62) {
                // Writes the flag into the shared CameraData, and this changed object is what
                // backEvent later returns to the caller.
                cd.support_night_mode = 1;
                Log.i(_TAG, "support Night Mode !");
            } else {
                // Hides the row and its separator. The separator view may be absent from the
                // layout, hence the null check.
                control_nightMode_layout.setVisibility(View.GONE);
                if(control_nightMode_line_view != null)
                    control_nightMode_line_view.setVisibility(View.GONE);
            }
        }

        TextView video_vs = (TextView) findViewById(R.id.video_videoSettings);
        video_vs.setSelected(true);
        // The rows listen from the start; GetVideoSettingsTask attaches the same listeners again
        // after any non-null reply.
        video_vs.setOnClickListener(VideoSettingsSelectionFragment.this);

        TextView control_nightMode_tb = (TextView) findViewById(R.id.control_nightMode);
        control_nightMode_tb.setSelected(true);

        control_nightMode_tb.setOnClickListener(VideoSettingsSelectionFragment.this);

        RelativeLayout pantiltcontrol_layout = (RelativeLayout) findViewById(R.id.RelativeLayout_pantiltcontrol);
        View pantiltcontrol_line_vs = findViewById(R.id.view0001);
        // This only makes the RTMP row visible. Its click listener below is attached either way.
        if (CameraUtils.isSupportRTMP(cd)) {
            findViewById(R.id.rtmp_layout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rtmp_layout).setOnClickListener(v -> {

            // Opens RTMP settings only after settings have been read and codecType is below 2. A
            // null vsd_get, because the read is pending or failed, or a codecType of 2 or more
            // shows the warning instead. The result returns with request code 1.
            if (vsd_get != null
                    && vsd_get.codecType < 2) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                startFragmentForResult(R.id.rightFrameLayout, RtmpSettingsFragment.newInstance(bundle), 1);
            } else {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.warning)
                        .setMessage(R.string.encode_not_support_rtmp)
                        .setPositiveButton(R.string.ok, null)
                        .create().show();
            }
        });

        // Only the listed models keep the pan/tilt row; every other model hides it along with its
        // separator line.
        if (6 == cd.model_id || 5 == cd.model_id || 7 == cd.model_id || 26 == cd.model_id || 25 == cd.model_id ||
                131 == cd.model_id || 133 == cd.model_id || 134 == cd.model_id || 135 == cd.model_id ||
                136 == cd.model_id || 132 == cd.model_id || 151 == cd.model_id || 152 == cd.model_id) {
            //show
            panTiltControl_tb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any toggle marks the settings as changed by showing the update button, and
                    // backEvent uses that visibility to decide whether to ask about saving.
                    update_bt.setVisibility(View.VISIBLE);
                    // By the time onClick runs, the ToggleButton has already flipped, so isChecked
                    // is the new state. The setChecked calls re-apply it, and the value written is
                    // 1 when checked and 0 when unchecked.
                    if (panTiltControl_tb.isChecked() == false){
                        panTiltControl_tb.setChecked(false);
                        vsd_set.remoteMotorControllable = 0;
                    }
                    else {
                        panTiltControl_tb.setChecked(true);
                        vsd_set.remoteMotorControllable = 1;
                    }
                }
            });
        } else {
            pantiltcontrol_layout.setVisibility(View.GONE);		//hide this layout
            pantiltcontrol_line_vs.setVisibility(View.GONE);	//hide this line view
        }

        // Assigned after the pan/tilt listener is set. That is enough because the listener only
        // runs on a later click.
        update_bt = (Button) findViewById(R.id.update_videoSettings);
        update_bt.setOnClickListener(v -> {
            // With save_admin equal to 1 and a non-empty saved account, the stored account and
            // password go straight into the request. In every other case the authentication dialog
            // asks for them first.
            if (1 == cd.save_admin) {
                if (cd.save_account != null && !cd.save_account.equals("")) {
                    Admin_data[0] = cd.save_account;
                    Admin_data[1] = cd.save_password;
                    if (cd != null) {
                        new SetVideoSettingsTask().execute(cd.camId);
                    } else {
                        Log.e(_TAG, "Error - CameraData is NULL");
                    }
                } else {
                    createDialog(Authentication_dialog).show();
                }
            } else {
                createDialog(Authentication_dialog).show();
            }
        });
        return  view;
    }

    /**
     * Sends vsd_set to the camera as a request of message type 13 and accepts only a reply of type
     * 14. The request carries the credentials as null-terminated TLVs, followed by one TLV per
     * setting and an end byte.
     */
    private class SetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            String camId = param[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // receive blocks for at most 20 seconds. A timeout surfaces as an
                // InterruptedIOException and ends in a null result.
                sock.setSoTimeout(20000);
                // The camera id must be at least nine bytes long, because nine bytes are copied
                // below without a length check.
                byte[] camIdBuffer 			= camId.getBytes();
                byte[] encrypted_account 	= Admin_data[0].getBytes();
                byte[] encrypted_password 	= Admin_data[1].getBytes();
                // Total credential bytes; every offset after the username shifts by this amount.
                int Admin_length = encrypted_account.length+encrypted_password.length;

                // 96 fixed bytes plus the credentials. Example: a 5-byte account and an 8-byte
                // password give Admin_length 13, a 109-byte array, 105 in the length byte, and the
                // end marker at index 108.
                byte[] sendPkt = new byte[96+Admin_length];
                sendPkt[0] 	= (byte) 0xab;
                sendPkt[1] 	= (byte) 0xcd;//magic id
                sendPkt[2] 	= 0;
                // Counts every byte after the first four header bytes. Only the low byte is
                // filled, and the high byte stays 0.
                sendPkt[3] 	= (byte) (92+Admin_length);//length
                sendPkt[4] 	= 1;//format version
                sendPkt[5] 	= 13;//msg type
                sendPkt[6] 	= 1;
                sendPkt[7] 	= 1;
                sendPkt[8] 	= 1;
                sendPkt[9] 	= 2;//id type

                sendPkt[10]	= 10;//cam id length
                // Copies the first nine bytes of the id into the id TLV.
                sendPkt[11]	= camIdBuffer[0]; sendPkt[12]	= camIdBuffer[1];
                sendPkt[13]	= camIdBuffer[2]; sendPkt[14]	= camIdBuffer[3];
                sendPkt[15]	= camIdBuffer[4]; sendPkt[16]	= camIdBuffer[5];
                sendPkt[17]	= camIdBuffer[6]; sendPkt[18]	= camIdBuffer[7];
                sendPkt[19]	= camIdBuffer[8];

                sendPkt[20] = 0; //Leave modelID field empty.

                // Each credential TLV is tag, a length that counts the trailing zero, the bytes,
                // then the zero. For a 5-byte account: tag at 21, length 6 at 22, bytes at 23 to
                // 27, zero at 28, so the password tag lands at 29.
                sendPkt[21] = 14; //username
                sendPkt[22] = (byte)(encrypted_account.length+1);
                for (int i=0; i<encrypted_account.length; i++)
                {
                    sendPkt[23+i] = encrypted_account[i];
                }
                sendPkt[23+encrypted_account.length] = 0;

                sendPkt[24+encrypted_account.length] = 15; //password
                sendPkt[25+encrypted_account.length] = (byte)(encrypted_password.length+1);
                for (int i=0; i<encrypted_password.length; i++)
                {
                    sendPkt[26+encrypted_account.length+i] = encrypted_password[i];
                }
                // The password bytes start at 26 plus the account length, so 26 plus both lengths
                // is the password's terminating zero.
                sendPkt[26+Admin_length] = 0;

                // toByteArray is big-endian, so indexes 2 and 3 hold the low 16 bits. For example,
                // 1280 gives [0,0,5,0] and sends 0x05 then 0x00. Values above 65535 lose their
                // upper bytes.
                byte[] ResolutionX = toByteArray(vsd_set.resolutionX);
                // From here on, each setting is a TLV of tag, value length, value: 2-byte values
                // for the resolutions and 1-byte values for the rest.
                sendPkt[27+Admin_length] = 0x4;
                sendPkt[28+Admin_length] = 0x2;
                sendPkt[29+Admin_length] = ResolutionX[2];
                sendPkt[30+Admin_length] = ResolutionX[3];

                byte[] ResolutionY = toByteArray(vsd_set.resolutionY);
                sendPkt[31+Admin_length] = 0x5;
                sendPkt[32+Admin_length] = 0x2;
                sendPkt[33+Admin_length] = ResolutionY[2];
                sendPkt[34+Admin_length] = ResolutionY[3];

                sendPkt[35+Admin_length] = 0x7;
                sendPkt[36+Admin_length] = 0x1;
                sendPkt[37+Admin_length] = vsd_set.frameRate;

                sendPkt[38+Admin_length] = 0x6;
                sendPkt[39+Admin_length] = 0x1;
                // The int is cast to byte, so only its low 8 bits are sent; codecType below is
                // treated the same way.
                sendPkt[40+Admin_length] = (byte)vsd_set.bitrateIndex;

                sendPkt[41+Admin_length] = 0x13;
                sendPkt[42+Admin_length] = 0x1;
                sendPkt[43+Admin_length] = vsd_set.autoSelect;

                sendPkt[44+Admin_length] = 0x16;
                sendPkt[45+Admin_length] = 0x1;
                sendPkt[46+Admin_length] = vsd_set.indoorMode;

                sendPkt[47+Admin_length] = 0x17;
                sendPkt[48+Admin_length] = 0x1;
                sendPkt[49+Admin_length] = vsd_set.lightFrequency;

                sendPkt[50+Admin_length] = 0x18;
                sendPkt[51+Admin_length] = 0x1;
                sendPkt[52+Admin_length] = vsd_set.ledMode;

                sendPkt[53+Admin_length] = 0x19;
                sendPkt[54+Admin_length] = 0x1;
                sendPkt[55+Admin_length] = vsd_set.brightness;

                sendPkt[56+Admin_length] = 0x24;
                sendPkt[57+Admin_length] = 0x1;
                sendPkt[58+Admin_length] = vsd_set.motionSensitivity;

                sendPkt[59+Admin_length] = 0x25;
                sendPkt[60+Admin_length] = 0x1;
                sendPkt[61+Admin_length] = vsd_set.timeOnVideo;

                sendPkt[62+Admin_length] = 0x2B;
                sendPkt[63+Admin_length] = 0x1;
                sendPkt[64+Admin_length] = vsd_set.remoteMotorControllable;

                sendPkt[65+Admin_length] = 0x34;
                sendPkt[66+Admin_length] = 0x1;
                sendPkt[67+Admin_length] = vsd_set.preferenceSupported;

                sendPkt[68+Admin_length] = 0x35;
                sendPkt[69+Admin_length] = 0x1;
                sendPkt[70+Admin_length] = vsd_set.preference;

                sendPkt[71+Admin_length] = 0x3D;
                sendPkt[72+Admin_length] = 0x1;
                sendPkt[73+Admin_length] = vsd_set.imageFlipSupported;

                sendPkt[74+Admin_length] = 0x3E;
                sendPkt[75+Admin_length] = 0x1;
                sendPkt[76+Admin_length] = vsd_set.imageFlip;

                sendPkt[77+Admin_length] = 0x3F;
                sendPkt[78+Admin_length] = 0x1;
                sendPkt[79+Admin_length] = vsd_set.lowLightSensitivitySupported;

                sendPkt[80+Admin_length] = 0x40;
                sendPkt[81+Admin_length] = 0x1;
                sendPkt[82+Admin_length] = vsd_set.lowLightSensitivity;

                sendPkt[83+Admin_length] = 0x41;
                sendPkt[84+Admin_length] = 0x1;
                sendPkt[85+Admin_length] = vsd_set.videoColor;

                sendPkt[86+Admin_length] = 0x56;
                sendPkt[87+Admin_length] = 0x1;
                sendPkt[88+Admin_length] = vsd_set.sharpnessSupported;

                sendPkt[89+Admin_length] = 0x57;
                sendPkt[90+Admin_length] = 0x1;
                sendPkt[91+Admin_length] = vsd_set.sharpness;

                sendPkt[92+Admin_length] = 0x21;
                sendPkt[93+Admin_length] = 0x1;
                sendPkt[94+Admin_length] = (byte)vsd_set.codecType;

                // The end marker takes the last index, 95 plus Admin_length, so the array is
                // filled exactly with no trailing bytes.
                sendPkt[95+Admin_length] = (byte) 0xfe; //end
                if (needAddFixedIp) {
                    // The packet is replaced by the array that is returned, so its length may
                    // change. spkt reads sendPkt.length after this call.
                    sendPkt = AppUtils.addFixedIp(false, sendPkt, fixedIp);
                }

                // Loopback address: the request goes to a service on the same device at port 6037,
                // not straight to the camera.
                InetAddress local = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(
                        sendPkt, sendPkt.length, local, 6037);

                try {
                    sock.send(spkt);

                    // receive set video settings reply packet
                    byte recPkt[] = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(recPkt, recPkt.length);
                    sock.receive(rpkt);

                    // Closed here on success so that the finally block sees null and skips a
                    // second close.
                    sock.close();
                    sock = null;

                    return recPkt;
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
                // Releases the socket on every failure path, including exceptions thrown while
                // building the packet.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] results) {
            // Null means no reply arrived. The loading dialog is removed, and OK on the error
            // dialog finishes the screen.
            if (results == null) {
                dismissLoadingDialog();

                new MsgDialog(getActivity(), R.string.error, R.string.setsettings_set_video_settings_failed,
                        false, R.string.ok, (dialog, which) -> finish()).Show();

                return;
            }

            // Returns 0 on success, a negative value for a malformed reply, and otherwise the
            // camera's failedReason.
            int failedReason = parseReply(results);

            if (failedReason == 0) {
                // Update vsd_get with the new values.
                vsd_get = vsd_set;
                // Hiding the update button clears the changed state that backEvent checks.
                update_bt.setVisibility(View.INVISIBLE);

                // Only when saving is on are the credentials written into the CameraData and the
                // stored camera record; the result carrying that CameraData is set only in that
                // case too.
                if (1 == cd.save_admin) {
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                    shareData.updateCamera2DB(cd.camId, cd);

                    Bundle bundles_res = new Bundle();
                    bundles_res.putSerializable("CameraData", cd);
                    Intent intent = new Intent();
                    intent.putExtras(bundles_res);
                    setResult(Activity.RESULT_OK, intent);
                }

                // Keeps the loading dialog up for five more seconds, then removes it and finishes
                // the screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        finish();
                    }
                }, 5000);
                return;
            }

            dismissLoadingDialog();

            int	errId = R.string.setsettings_set_video_settings_failed;
            // Reason 4 and any unlisted reason show the set-failed text, 5 shows the get-failed
            // text, and 26 shows the username error.
            switch (failedReason) {
                case 4:
                    errId = R.string.setsettings_set_video_settings_failed;
                    break;

                case 5:
                    errId = R.string.getsettings_get_video_settings_failed;
                    break;
                case 26: // authentication failed
                    errId = R.string.usernameerror;
                    break;
            }

            Log.e(_TAG, "Faield reason = " + failedReason + ". errId = " + errId);

            // After an authentication failure, OK reopens the credentials dialog for another try;
            // any other failure finishes the screen on OK.
            if (failedReason == 26) {
                new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok, (dialog, which) -> createDialog(Authentication_dialog).show()).Show();
            } else {
                new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok, (dialog, which) -> finish()).Show();
            }
        }

        /**
         * Walks the reply as TLVs from offset 6: one tag byte, one length byte, then the value.
         * Only the first value byte of tags 9, 10 and 40 is read, and every tag, known or not,
         * advances idx by its length plus 2. Example: bytes 9, 1, 0 at offset 6 set responseCode
         * to 0 and move idx to 9.
         */
        int parseReply(byte pkt[])
        {
            int idx;
            int length;
            // Defaults of 1 mean a reply without a response-code TLV counts as a failure, and one
            // without a failed-reason TLV reports 1.
            byte responseCode = 1, failedReason = 1, modelID = 0;
            if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1; // Magic id is incorrect. Illegal packet.
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2; // Message format version is incorrect. Illegal packet.
            }

            if (14 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                return -3; // Unexpected message type. Illegal packet.
            }

            // get packet length.
            length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            idx = 6; // the first TLV type
            while (idx < length) {
                byte tag = pkt[idx];
                int ul = Utility.toUnsigned(pkt[idx + 1]); // TLV data length
                switch (tag) {
                    case 1: // Txn ID
                        idx += ul + 2;
                        break;
                    case 9: // Response Code
                        responseCode = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 10: // failed Reason
                        failedReason = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 40: // Model ID
                        modelID = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", tag));
                        idx += ul + 2;
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            // Only a responseCode of 0 is success. The returned failedReason is a signed byte, so
            // values above 127 come back negative.
            if (responseCode == 0) { // success
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }

        /**
         * Splits value into four bytes, most significant first. Each pass stores the low byte at
         * position x, from 3 down to 0, then shifts right by 8. Example: 0x0102 gives [0,0,1,2].
         * The arithmetic shift fills a negative value's upper bytes with 0xFF.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int x = 3; x > -1; x--) {
                ret[x] = new Integer(value & 0xFF).byteValue();
                value >>= 8;
            }
            return ret;
        }
    }

    /**
     * Reads the current video settings with a fixed 25-byte request of message type 11 and accepts
     * only a reply of type 12. The reply buffer is then parsed into a new VideoSettingsData.
     */
    private class GetVideoSettingsTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            String camId = param[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20000);
                byte[] camIdBuffer = camId.getBytes();
                // 4 header bytes followed by the 21 bytes counted in the length field (25 minus 4
                // is 21).
                byte[] sendPkt = new byte[25];
                sendPkt[0] = (byte) 0xab;
                sendPkt[1] = (byte) 0xcd;//magic id

                sendPkt[2] = 0;
                sendPkt[3] = 21;//length

                sendPkt[4] = 1;//format version
                sendPkt[5] = 11;//msg type
                sendPkt[6] = 1;
                sendPkt[7] = 1;
                sendPkt[8] = 1;
                sendPkt[9] = 2;//id type

                sendPkt[10] = 10;//cam id length
                sendPkt[11] = camIdBuffer[0];
                sendPkt[12] = camIdBuffer[1];
                sendPkt[13] = camIdBuffer[2];
                sendPkt[14] = camIdBuffer[3];
                sendPkt[15] = camIdBuffer[4];
                sendPkt[16] = camIdBuffer[5];
                sendPkt[17] = camIdBuffer[6];
                sendPkt[18] = camIdBuffer[7];
                sendPkt[19] = camIdBuffer[8];

                sendPkt[20] = 0;//leave model id field empty

                // A one-byte TLV with tag 3 and value 0 selects the video settings in the request.
                sendPkt[21] = 3;//video settings setting
                sendPkt[22] = 1;//length
                sendPkt[23] = 0;//always zero

                sendPkt[24] = (byte)0xfe;//end tag

                // The packet may be replaced by a longer array, and the send below uses the new
                // length.
                if (needAddFixedIp) {
                    sendPkt = AppUtils.addFixedIp(false, sendPkt, fixedIp);
                }
                InetAddress local = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(
                        sendPkt, sendPkt.length, local, 6037);
                try {
                    sock.send(spkt);

                    // receive and process get video settings reply packet
                    byte recPkt[] = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(recPkt, recPkt.length);
                    sock.receive(rpkt);

                    sock.close();
                    sock = null;
                    return recPkt;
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
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] results) {
            // Stops early when the screen is already closing, so no dialog or view is touched.
            if (isFinishing()) return;

            dismissLoadingDialog();

            if (results == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.getsettings_get_video_settings_failed, false, R.string.ok, (dialog, which) -> finish()).Show();
                return;
            }

            ((TextView) findViewById(R.id.video_videoSettings)).setOnClickListener(VideoSettingsSelectionFragment.this);
            ((TextView) findViewById(R.id.control_nightMode)).setOnClickListener(VideoSettingsSelectionFragment.this);

            int failed_reason = parseReply(results);
            if (failed_reason == 0) { // Success
                vsd_get = new VideoSettingsData();
                // Parse reads the settings from the same reply buffer that parseReply has just
                // checked.
                vsd_get.Parse(results);
                // vsd_set shares the object rather than copying it, so the pan/tilt listener's
                // writes show up in vsd_get.
                vsd_set = vsd_get;

                // Any nonzero value shows the toggle as checked.
                if (vsd_get.remoteMotorControllable == 0)
                    panTiltControl_tb.setChecked(false);
                else
                    panTiltControl_tb.setChecked(true);
                return;
            }

            // Reason 4 shows the set-failed text; any other reason, including negative parse
            // errors, shows the get-failed text.
            int errId;
            switch (failed_reason) {
                case 4:	errId = R.string.setsettings_set_video_settings_failed;	break;
                default: errId = R.string.getsettings_get_video_settings_failed; break;
            }
            Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);

            // Built before the retry check but shown only once no retries remain.
            MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false,
                    R.string.ok, (dialog1, which) -> finish());
            // With resend_count starting at 1, the first failed reply silently sends one new
            // request, whose task shows its own loading dialog; a second failure shows the dialog,
            // and OK finishes the screen.
            if (resend_count > 0) {
                new GetVideoSettingsTask().execute(cd.camId);
                resend_count--;
            } else {
                dialog.Show();
            }
        }

        /**
         * Same TLV walk as the set task's parser, except that it accepts only message type 12.
         */
        int parseReply(byte pkt[])
        {
            int idx;
            int length;
            byte responseCode = 1, failedReason = 1, modelID = 0;
            if ((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1; // Magic id is incorrect. Illegal packet.
            }

            if (1 != pkt[4]) {
                Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                return -2; // Message format version is incorrect. Illegal packet.
            }

            if (12 != pkt[5]) {
                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_PLAY_REP(%d)", pkt[5], 4));
                return -3; // Unexpected message type. Illegal packet.
            }

            // get packet length.
            length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            idx = 6; // the first TLV type
            while (idx < length) {
                byte tag = pkt[idx];
                int ul = Utility.toUnsigned(pkt[idx + 1]); // TLV data length
                switch (tag) {
                    case 1: // Txn ID
                        idx += ul + 2;
                        break;
                    case 9: // Response Code
                        responseCode = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 10: // failed Reason
                        failedReason = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 40: // Model ID
                        modelID = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", tag));
                        idx += ul + 2;
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) { // success
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            }

            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * Builds the credentials dialog for Authentication_dialog and returns null for any other id.
     * Back cannot dismiss it, so the user must press OK or cancel.
     */
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialog = null;
        switch( id ){
            case Authentication_dialog: {
                View textEntryView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.authentication_dialog, null);

                final EditText username_et = (EditText) textEntryView
                        .findViewById(R.id.username_edit);
                final EditText password_et = (EditText) textEntryView
                        .findViewById(R.id.password_edit);

                dialog = new AlertCustomDialog(getActivity())
                        .setTitle(R.string.authentication)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            // Both inputs pass through AESUtils.encryptDecryptString, and the
                            // resulting strings are what go into the packet. When saving is on,
                            // the set task later stores these strings in CameraData as they are.
                            Admin_data[0] = AESUtils.encryptDecryptString(username_et
                                    .getText().toString().getBytes());
                            Admin_data[1] = AESUtils.encryptDecryptString(password_et
                                    .getText().toString().getBytes());
                            if (cd != null) {
                                // A null or empty username result shows an error, and OK on that
                                // error reopens this dialog. The password is not checked.
                                if (Admin_data[0] != null && !Admin_data[0].equals("")) {
                                    new SetVideoSettingsTask().execute(cd.camId);
                                } else {
                                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,
                                            R.string.ok, (dialog2, which1) -> createDialog(Authentication_dialog).show()).Show();
                                }
                            } else {
                                Log.e(_TAG, "Error - CameraData is NULL");
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                        })
                        .create();
            }
        }
        return dialog;
    }

    /**
     * Requests other settings with a packet built through ByteArrayList. If the reply shows no
     * cloud recording option, it opens RTMP settings; otherwise it shows a warning that both
     * cannot be set at once.
     */
    private class GetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]> {
        /**
         * When true, onPostExecute drops the reply without touching the screen.
         */
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... param) {
            // Zero-filled arrays sent as TLV values alongside the request.
            int[] msg_set_event_recording = {0, 0, 0, 0, 0};
            int[] msg_set_motion_broadcast = {0, 0};
            // Takes the saved credentials from CameraData and overwrites Admin_data, which
            // SetVideoSettingsTask also reads.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;

            String camId = param[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // 10-second receive timeout, half of what the video settings tasks use.
                sock.setSoTimeout(10000);

                // requested items
                int get_item_array[] = {ByteArrayList.TlvGss2TlvType(229), ByteArrayList.TlvGss2TlvType(230),
                        ByteArrayList.TlvGss2TlvType(231), ByteArrayList.TlvGss2TlvType(232), ByteArrayList.TlvGss2TlvType(233),
                        ByteArrayList.TlvGss2TlvType(234), ByteArrayList.TlvGss2TlvType(235), ByteArrayList.TlvGss2TlvType(236),
                        ByteArrayList.TlvGss2TlvType(237), ByteArrayList.TlvGss2TlvType(238), ByteArrayList.TlvGss2TlvType(239),
                        ByteArrayList.TlvGss2TlvType(240), ByteArrayList.TlvGss2TlvType(241), 114, 113};

                // ByteArrayList.list is static and shared, so it is reset here. Any other packet
                // built through it at the same time would mix its bytes into this one.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // Placeholder length bytes, patched once the packet is complete.
                ByteArrayList.list.add((byte) 0);//length
                ByteArrayList.list.add((byte) 0);
                ByteArrayList.list.add((byte) 2);//format version
                ByteArrayList.add2(253);	//txn
                ByteArrayList.add2(1, msg_set_motion_broadcast, 1);
                ByteArrayList.add2(2, camId);//camera id
                ByteArrayList.add2(14, Admin_data[0]);//username
                ByteArrayList.add2(15,  Admin_data[1]);//password
                ByteArrayList.add2(248, msg_set_event_recording, msg_set_event_recording.length);
                ByteArrayList.add2(249, get_item_array, get_item_array.length);	//get other settings request

                ByteArrayList.list.add((byte) 0xFE);

                int infoPktLen = ByteArrayList.list.size();
                // The length counts everything after the 4 header bytes, stored big-endian.
                // Example: a packet of 60 bytes in all stores 56, as 0 then 56.
                ByteArrayList.list.set(2, (byte) ((infoPktLen - 4) >> 8));
                ByteArrayList.list.set(3, (byte) ((infoPktLen - 4) & 0xFF));

                byte[] sendPkt = ByteArrayList.getByteArray();
                // Applied to the finished array after the length patch, so the value written above
                // does not include any bytes added here.
                if (needAddFixedIp) {
                    sendPkt = AppUtils.addFixedIp(false, sendPkt, fixedIp);
                }
                Log.i(_TAG, "info pkt Len =" + infoPktLen);

                InetAddress local = InetAddress.getByName("127.0.0.1");
                DatagramPacket spkt = new DatagramPacket(
                        sendPkt, sendPkt.length, local, 6037);
                try {
                    sock.send(spkt);
                    // receive the reply packet
                    byte recPkt[] = new byte[1514];
                    DatagramPacket rpkt = new DatagramPacket(recPkt, recPkt.length);
                    sock.receive(rpkt);

                    sock.close();
                    sock = null;
                    return recPkt;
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
                    sock = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] results) {
            if (cancelled) {
                return;
            }
            int failed_reason = -1;
            dismissLoadingDialog();

            // A null reply shows a get-failed error. Unlike the video settings tasks, OK here
            // leaves the screen open.
            if (results == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false,
                        R.string.ok, (dialog, which) -> {
                        }).Show();
                return;
            }
            failed_reason = parseReply(results);
            if (failed_reason == 0) {
                OtherSettingsScheduleDropBoxAndNasData other_data;
                other_data = new OtherSettingsScheduleDropBoxAndNasData();
                other_data.Parse(results);

                // Any positive cloud_recording_option blocks RTMP settings, and the screen stays
                // as it is.
                if (other_data.cloud_recording_option > 0) {
                    new MsgDialog(getActivity(), R.string.error, R.string.rtmpNasDropboxCanNotSetAtSameTime, false,
                            R.string.ok, (dialog2, which) -> {
                            }).Show();
                    return;
                }

                Bundle bundles = new Bundle();
                bundles.putSerializable("CameraData", cd);
                // Request code 1 routes the returned CameraData to case 1 of onActivityResult.
                startFragmentForResult(R.id.rightFrameLayout, RtmpSettingsFragment.newInstance(bundles), 1);

                return;
            } else {
                int errId;
                // Reason 4 shows the update-failed text, 5 shows the get-failed text, and any
                // other reason, including negative parse errors, shows the other-settings failure
                // text.
                switch (failed_reason) {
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
                Log.e(_TAG, "Faield reason = " + failed_reason + ". errId = " + errId);

                new MsgDialog(getActivity(), R.string.error, errId, false,
                        R.string.ok, (dialog, which) -> {
                        }).Show();
            }
        }

        /**
         * Checks the marker bytes and format version 1 like the other parsers but does not check
         * the message type. Tags other than 9, 10 and 40 are skipped by their length.
         */
        int parseReply(byte pkt[]) {
            int idx;
            int length;
            byte responseCode = 1, failedReason = 1, modelID = 0;
            int tag, ul;
            if ((pkt[0] != (byte) 0xab) || (pkt[1] != (byte) 0xcd)) {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1; // Magic id is incorrect. Illegal packet.
            }

            // Compares the version byte as unsigned, unlike the other parsers; for a value of 1
            // the outcome is the same.
            if (1 != Utility.toUnsigned(pkt[4])) {
                Log.e(_TAG, String.format("message format version %d incorrect", Utility.toUnsigned(pkt[4])));
                return -2; // Message format version is incorrect. Illegal packet.
            }

            // get packet length.
            length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

            idx = 6; // the first TLV type
            while (idx < length) {
                tag = pkt[idx];
                ul = Utility.toUnsigned(pkt[idx + 1]); // TLV data length
                switch (tag) {
                    case 9: // Response Code
                        responseCode = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 10: // failed Reason
                        failedReason = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    case 40: // Model ID
                        modelID = pkt[idx + 2];
                        idx += ul + 2;
                        break;
                    default: // other items are skipped
                        idx += ul + 2;
                        break;
                }
            }

            Log.d(_TAG, "Parse done!");
            if (responseCode == 0) { // success
                Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }
    }

    /**
     * Request code 5 comes from both the video settings and night-mode screens, and 1 from RTMP
     * settings. On 5, when the bundle holds "VideoSettingsData", vsd_get and vsd_set both take it,
     * so they still refer to the same object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 5: {
                if (Activity.RESULT_OK == resultCode) {
                    Bundle res_bundle = data.getExtras();
                    // On RESULT_OK the returned CameraData replaces cd even when no settings come
                    // back. The extras bundle is expected to be non-null.
                    cd = (CameraData) res_bundle.getSerializable("CameraData");
                    VideoSettingsData res_vsd = (VideoSettingsData) res_bundle.getSerializable("VideoSettingsData");
                    if (res_vsd != null) {
                        vsd_get = res_vsd;
                        vsd_set = res_vsd;
                    }
                }
                break;
            }
            case 1:
                if (Activity.RESULT_OK == resultCode)
                    cd = (CameraData) data.getExtras().getSerializable("CameraData");
                break;
        }
    }

    /**
     * A visible update button means changes have not been sent, so the user is asked whether to
     * save. Yes follows the same credential path as the update button, while no, like the plain
     * path below, returns cd with RESULT_OK and finishes.
     */
    private void backEvent() {
        if (update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        if (1 == cd.save_admin) {
                            if (cd.save_account != null && !cd.save_account.equals("")) {
                                Admin_data[0] = cd.save_account;
                                Admin_data[1] = cd.save_password;

                                if (cd != null) {
                                    new SetVideoSettingsTask().execute(cd.camId);
                                } else {
                                    Log.e(_TAG, "Error - CameraData is NULL");
                                }
                            } else {
                                createDialog(Authentication_dialog).show();
                            }
                        } else {
                            createDialog(Authentication_dialog).show();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        // Discarding returns cd without sending anything; the edits remain in
                        // vsd_set and vsd_get in memory only.
                        Bundle bundles_res = new Bundle();
                        bundles_res.putSerializable("CameraData", cd);
                        Intent intent = new Intent();
                        intent.putExtras(bundles_res);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    })
                    .setCancelable(false)
                    .create().show();
        } else {
            // With nothing pending, the current CameraData, including any night-mode flag set in
            // onCreateView, goes back to the caller.
            Bundle bundles_res = new Bundle();
            bundles_res.putSerializable("CameraData", cd);
            Intent intent = new Intent();
            intent.putExtras(bundles_res);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows use request code 5, so onActivityResult treats their results the same way.
        // Only the video settings row passes vsd_get, which is null until a read succeeds.
        switch (v.getId()) {
            case R.id.video_videoSettings: {
                Bundle bundles = new Bundle();
                bundles.putSerializable("CameraData", cd);
                bundles.putSerializable("VideoSettingsData", vsd_get);
                startFragmentForResult(R.id.rightFrameLayout,VideoSettingsFragment.newInstance(bundles), 5);
                break;
            }
            case R.id.control_nightMode: {
                Bundle bundles = new Bundle();
                bundles.putSerializable("CameraData", cd);
                // The night-mode screen receives only the CameraData; any settings it returns come
                // back through the VideoSettingsData extra.
                startFragmentForResult(R.id.rightFrameLayout,VideoSettingsNightModeControlFragment.newInstance(bundles), 5);
                break;
            }
        }
    }
}
