/*
 * Shows one camera's SD card state and recording options, and sends changes or a format command to
 * a local UDP endpoint that answers for the camera. onCreateView reads the CameraData argument and
 * starts GetOtherSettingsSDTask. That task fills Admin_data, parses the reply into ossscd and
 * calls showSettings, which binds the controls and hides the update button until the user changes
 * something. SetOtherSettingsScheduleSDCardTask turns the controls back into ossscd through
 * setSettings and sends them. SetOtherSdFormatTask sends the format request. The set and format
 * tasks reuse the credentials the get task stored, so the get task has to finish first.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.primitives.Ints;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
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
 * Fragment for one camera, chosen by the serialized CameraData in its arguments; the camera's
 * support_zwave flag decides how the recording toggle maps to sd_recording values.
 */
public class SdCardSettingFragment extends SVFragment {

    Bundle bundle;
    private static final String _TAG = "SdCardSettingFragment";
    Button update_bt;
    Button format_sdcard;
    /**
     * Working copy that setSettings and the get task overwrite; after either of them, ossscd
     * refers to this same object.
     */
    OtherSettingsScheduleSdCardData ossscd_set = new OtherSettingsScheduleSdCardData();
    /**
     * Settings currently bound to the controls; showSettings reads it and the set task sends it,
     * so it must be non-null before either runs.
     */
    OtherSettingsScheduleSdCardData ossscd;
    CameraData cd;
    String admin_account;
    /**
     * Account at index 0 and password at index 1, copied from CameraData by the get task and
     * reused unchanged by the set and format packets.
     */
    String Admin_data[] = new String[2];
    ZwaveShareData shareData = ZwaveShareData.instance();

    /**
     * Stays false while showSettings checks radio buttons itself, so those programmatic changes do
     * not reveal the update button; only user changes after loading do.
     */
    boolean is_init_finish = false;

    /**
     * The arguments bundle must carry the camera under the key "CameraData", otherwise
     * onCreateView closes the fragment right away.
     */
    public static SdCardSettingFragment newInstance(Bundle arguments) {
        SdCardSettingFragment cameraHistoryFragment = new SdCardSettingFragment();
        cameraHistoryFragment.setArguments(arguments);
        return cameraHistoryFragment;
    }

    /**
     * Runs the same unsaved-changes check as the on-screen back button before normal back
     * handling.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }
    /**
     * Per-camera values from AppUtils; when the option count is above zero, every outgoing packet
     * is passed through AppUtils.addFixedIp with this value.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.other_settings_schedule_sd_card, container, false);
        setSVFragmentView(view);
        setupCustomTextFont((ViewGroup) view.findViewById(R.id.relayout));
        bundle = getArguments();
        // With no arguments cd stays null and the else branch below finishes the fragment, so no
        // request is ever sent without a camera.
        if(bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
        }
        update_bt = (Button) findViewById(R.id.sd_card_update_button);

        if(cd != null) {
            // Both fixed-IP fields are set before the get task starts, because its doInBackground
            // reads them when building the packet.
            needAddFixedIp = AppUtils.getFixedIpfunOption(view.getContext(), cd.camId)>0;
            fixedIp = (int) AppUtils.getFixedIpfunIntValue(view.getContext(), cd.camId);
            new GetOtherSettingsSDTask().execute(cd.camId);
        }else {
            finish();
        }

        return view;
    }
    // Handler
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 10 shows the loading dialog, 20 delivers parsed settings under
            // "ScheduleSD", 30 reports a failure reason in arg1, and 40 only dismisses the dialog.
            switch (msg.what) {
                case 10:
                    showLoadingDialog();
                    break;

                case 20:

                    dismissLoadingDialog();
                    Bundle budle = msg.getData();

                    OtherSettingsScheduleSdCardData tmp = (OtherSettingsScheduleSdCardData) budle.getSerializable("ScheduleSD");
                    // A missing payload is reported as reason 5, which getSDInfoError maps to the
                    // get_settings_failed message.
                    if (tmp == null) {
                        getSDInfoError(5);
                    } else {
                        ossscd = tmp;
                        is_init_finish = true;
                        showSettings();
                    }
                    break;
                case 30:

                    dismissLoadingDialog();
                    getSDInfoError(msg.arg1);
                    break;
                case 40:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * Converts the controls into sd_recording and sd_full_option. With support_zwave equal to 1,
     * the toggle on gives 2 and off gives 1. Otherwise on with scheduled recording gives 1, on
     * with the other option gives 2, and off gives 0. It runs inside the set task's
     * doInBackground, so the values are those at send time.
     */
    public void setSettings() {
        ToggleButton sd_recording_TB = (ToggleButton) findViewById(R.id.recordingTB);
        final RadioButton schedule_recording_rb = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        final RadioButton circular_record_rb = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        final RadioButton dont_record_rb = (RadioButton) findViewById(R.id.schedule_recording1);

        if (sd_recording_TB.isChecked()) {//check

            // Z-Wave cameras show no schedule choice, so switching the toggle on always maps to 2,
            // matching how showSettings reads 2 back as on for them.
            if (1 == cd.support_zwave){
                ossscd_set.sd_recording = 2;
                ossscd = ossscd_set;
            } else {

                if ((schedule_recording_rb.isChecked())) {
                    ossscd_set.sd_recording = 1;
                    ossscd = ossscd_set;
                } else {
                    ossscd_set.sd_recording = 2;
                    ossscd = ossscd_set;
                }
            }

        } else {

            if(1 == cd.support_zwave){
                ossscd_set.sd_recording = 1;
                ossscd = ossscd_set;
            }else{
                ossscd_set.sd_recording = 0;
                ossscd = ossscd_set;
            }

        }

        // Any state other than circular gives 0 (stop when full), so an unchecked pair of radios
        // still sends a defined value.
        if (circular_record_rb.isChecked()) {
            ossscd_set.sd_full_option = 1;
            ossscd = ossscd_set;
        } else {
            ossscd_set.sd_full_option = 0;
            ossscd = ossscd_set;
        }

    }

    /**
     * Binds every control to ossscd and installs listeners. Listeners are attached before the
     * values are applied, and update_bt is hidden here. Because is_init_finish is still false on
     * first load, the setChecked calls below leave the button hidden. A null ossscd logs an error
     * and closes the fragment.
     */
    public void showSettings() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
        ToggleButton sd_recording_TB = (ToggleButton) findViewById(R.id.recordingTB);
        final TextView sd_status_tx = (TextView) findViewById(R.id.sd_status);
        sd_status_tx.setSelected(true);
        final TextView sd_recording_status_tx = (TextView) findViewById(R.id.sd_recording_tx);
        sd_recording_status_tx.setSelected(true);
        TextView sd_capacity_tx = (TextView) findViewById(R.id.sd_capacity);
        sd_capacity_tx.setSelected(true);
        TextView sd_used_tx = (TextView) findViewById(R.id.sd_used);
        sd_used_tx.setSelected(true);
        TextView available_ui = (TextView) findViewById(R.id.sd_available);
        final RadioButton schedule_recording_rb = (RadioButton) findViewById(R.id.sd_scheduel_recording);
        schedule_recording_rb.setSelected(true);
        final RadioButton recording_rb = (RadioButton) findViewById(R.id.sd_recording);
        recording_rb.setSelected(true);
        final RadioButton circular_record_rb = (RadioButton) findViewById(R.id.other_schedule_circular_record_radioButton);
        circular_record_rb.setSelected(true);
        final RadioButton stop_record_rb = (RadioButton) findViewById(R.id.other_schedule_stop_record_radioButton);
        stop_record_rb.setSelected(true);
        final RelativeLayout control_setting_layout = (RelativeLayout) findViewById(R.id.control_setting_layout);

        final RadioButton dont_record_rb = (RadioButton) findViewById(R.id.schedule_recording1);
        dont_record_rb.setSelected(true);
        final RadioButton alway_record_rb = (RadioButton) findViewById(R.id.always_recording1);
        alway_record_rb.setSelected(true);
        format_sdcard = (Button) findViewById(R.id.format_sdcard);

        // Asks for confirmation first; only "yes" starts SetOtherSdFormatTask for this camera, and
        // "no" does nothing.
        format_sdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.sdcard_format_req)
                        .setPositiveButton(R.string.yes, (dialog, which) -> new SetOtherSdFormatTask().execute(cd.camId))
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        // Each option listener only reveals update_bt, which later drives both the save button and
        // the save prompt in backEvent.
        schedule_recording_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        recording_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });
        circular_record_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });
        stop_record_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        dont_record_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        alway_record_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
            }
        });

        // These fields are looked up and marked selected here only; no other code in this class
        // reads them.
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

        final TextView sd_recording_tx = (TextView) findViewById(R.id.sd_record);

        Button back_btn = (Button) findViewById(R.id.other_settings_back);
        back_btn.setSelected(true);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backEvent();
            }
        });

        update_bt.setSelected(true);
        // Starts hidden on every bind; any later change shows it, and a tap sends the current
        // controls through the set task.
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd != null) {
                    new SetOtherSettingsScheduleSDCardTask().execute(cd.camId);
                } else {
                    Log.e(_TAG, "Error - CameraData is NULL");
                }
            }
        });

        // Click rather than checked-change listener, so only user taps run this; it reveals
        // update_bt and shows or hides the schedule choices to match the new toggle state.
        sd_recording_TB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_init_finish) {
                    update_bt.setVisibility(View.VISIBLE);
                }
                if (sd_recording_TB.isChecked()) {
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);

                        schedule_recording_rb.setVisibility(View.GONE);
                        recording_rb.setVisibility(View.GONE);
                    } else {
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                        // When the stored mode was off (0), turning recording on preselects
                        // scheduled recording, so setSettings then yields 1 unless the user picks
                        // the other option.
                        if (ossscd.sd_recording == 0) {
                            schedule_recording_rb.setChecked(true);
                        }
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
            // Reverses setSettings. For non-Z-Wave cameras 0 is off, 1 is scheduled and 2 is the
            // other recording option. For Z-Wave cameras 1 shows as off and 2 as on, and 0 also
            // shows as off. Any other value leaves the controls as laid out.
            switch (ossscd.sd_recording) {
                case 0:
                    if (1 == cd.support_zwave) {
                        control_setting_layout.setVisibility(View.GONE);
                        sd_recording_tx.setText(getResources().getString(R.string.schedule_alway_record));
                    }
                    sd_recording_TB.setChecked(false);

                    break;
                case 1:
                    if (1 != cd.support_zwave) {

                        sd_recording_TB.setChecked(true);
                        schedule_recording_rb.setChecked(true);
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                    } else {
                        sd_recording_TB.setChecked(false);
                        control_setting_layout.setVisibility(View.GONE);
                        sd_recording_tx.setText(getResources().getString(R.string.schedule_alway_record));
                    }
                    break;
                case 2:
                    sd_recording_TB.setChecked(true);
                    if (1 != cd.support_zwave) {
                        recording_rb.setChecked(true);
                        schedule_recording_rb.setVisibility(View.VISIBLE);
                        recording_rb.setVisibility(View.VISIBLE);
                    } else {
                        sd_recording_tx.setText(getResources().getString(R.string.schedule_alway_record));
                        control_setting_layout.setVisibility(View.GONE);
                    }
                    break;
            }

            // Only 0 and 1 check a radio; any other value leaves both full-card options unchecked.
            switch (ossscd.sd_full_option) {
                case 0:
                    stop_record_rb.setChecked(true);
                    break;
                case 1:
                    circular_record_rb.setChecked(true);
                    break;
            }

            // Status 1 shows the card as inserted and allows formatting. Status 2 does the same
            // only when available space is non-zero; with zero space it reads as removed. Values
            // outside 0 to 2 leave the layout text.
            switch (ossscd.sd_status) {
                case 0:
                    sd_status_tx.setText(R.string.schedule_sd_card_removed);
                    sd_recording_status_tx.setText(R.string.not_recording);
                    break;
                case 1:
                    sd_status_tx.setText(R.string.schedule_sd_card_inserted);
                    sd_recording_status_tx.setText(R.string.not_recording);

                    format_sdcard.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // In status 2 with space left, the recording text is chosen by sd_recording:
                    // any non-zero mode shows schedule_disable_record, and 0 shows the
                    // not-recording message.
                    if(ossscd.sd_size_avaialble  != 0) {
                    sd_status_tx.setText(R.string.schedule_sd_card_inserted);
                    format_sdcard.setVisibility(View.VISIBLE);
                    if (ossscd.sd_recording != 0) {
                        sd_recording_status_tx.setText(R.string.schedule_disable_record);
                    } else {
                        sd_recording_status_tx.setText(R.string.schedule_sd_card_not_recording);
                    }
                    }
                    else{
                        sd_status_tx.setText(R.string.schedule_sd_card_removed);
                        sd_recording_status_tx.setText(R.string.not_recording);

                    }
                    break;
            }

            // Used space is derived, not reported; for example capacity 32000 and available 12000
            // show "20000MB" used.
            sd_used_tx.setText(String.valueOf((ossscd.sd_capacity - ossscd.sd_size_avaialble)) + "MB");
            sd_capacity_tx.setText(String.valueOf(ossscd.sd_capacity) + "MB");
            available_ui.setText(String.valueOf(ossscd.sd_size_avaialble +"MB"));


            // Runs after the status switch so the camera's function bits can hide the format
            // button even when the card state made it visible.
            if (!CameraUtils.isSupportSDCardFormat(cd.function_bits)) {
                format_sdcard.setVisibility(View.GONE);
            }

            scrollView.setVisibility(View.VISIBLE);
        } else {
            Log.e(_TAG, "Error - osd is NULL");
            finish();
        }
    }

    private class GetOtherSettingsSDTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // The credentials are captured here and nowhere else, so the set and format tasks
            // depend on this task having run.
            Admin_data[0] = cd.save_account;
            Admin_data[1] = cd.save_password;
            String cameraId = params[0];
            byte[] resp = null;

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Bounds the blocking receive below; after 10 seconds without a reply an
                // InterruptedIOException leaves resp null.
                sock.setSoTimeout(10 * 1000); // timeout of 10 sec
                // ByteArrayList.list is a static field, so each request replaces it with a new
                // empty list before appending; the first seven bytes are magic, two length bytes,
                // version and message type, and three more bytes follow them.
                ByteArrayList.list = new ArrayList<Byte>(); //GSS_MSG_GET_SDCARD_ALL_INFO_REQ
                //Magic
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                //TLV
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);

                //Version
                ByteArrayList.list.add((byte) 0x01);

                //Message Type
                ByteArrayList.list.add((byte) 0x74);

                //Message sequence number
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);

                // The tagged fields follow the header: camera id under tag 2, account under 14,
                // password under 15, then 149 to 153 each with 0.
                ByteArrayList.add(2, cameraId); //camId
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.add(149,0);
                ByteArrayList.add(150,0);
                ByteArrayList.add(151,0);
                ByteArrayList.add(152,0);
                ByteArrayList.add(153,0);

                //End of packet
                ByteArrayList.list.add((byte) 0xFE);
                int Len = ByteArrayList.list.size();
                // The length byte counts everything after the first four bytes. For example a
                // 60-byte list stores 56. Byte 2 stays zero as added, so the value here must fit
                // in one byte.
                ByteArrayList.list.set(3, (byte)(Len-4));
                byte fullbuf[] = ByteArrayList.getByteArray();
                Log.i(_TAG, "info pkt Len =" + Len);
                byte[] pkt = fullbuf;
                // The length is written before this step, so the fixed-IP form starts from a
                // finished packet.
                if(needAddFixedIp) pkt = AppUtils.addFixedIp(false, pkt, fixedIp);

                try {
                    InetAddress hostAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_p = new DatagramPacket(pkt, pkt.length, hostAddr, 6037);
                    try {
                        sock.send(send_p);

                        // The 1514-byte buffer keeps its full size, and getData returns all of it,
                        // so parseReply bounds its walk by the length in the header, not the bytes
                        // received.
                        DatagramPacket recv_p = new DatagramPacket(new byte[1514], 1514);
                        sock.receive(recv_p);
                        // resp is set only after a reply arrives; a timeout, an I/O error or a
                        // socket failure all return null, which onPostExecute treats as a failed
                        // fetch.
                        resp = recv_p.getData();
                        sock.close();
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            // The finally block closes the socket on every path, including the ones where the
            // close inside the try is never reached.
            return resp;
        }

        @Override
        protected void onPostExecute(byte[] response) {
            dismissLoadingDialog();
            // A null reply means nothing came back within the timeout; the dialog's OK finishes
            // the fragment, since there is no data to edit.
            if (response == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();
                return;
            }

            int resp = parseReply(response);
            if (resp != 0) {
                int errId = R.string.getsettings_get_Other_settings_failed;
                // Reason 5 maps to get_settings_failed and 4 to settings_updated_failed. Every
                // other non-zero value, including the negative header codes from parseReply, keeps
                // the default message.
                switch (resp) {
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                }
                Log.e(_TAG, "Faield reason = " + resp + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();
                return;
            }
            // A fresh object receives the parse, so values from an earlier fetch cannot carry over
            // into the new settings.
            ossscd_set = new OtherSettingsScheduleSdCardData();
            ossscd_set.Parse(response);
            ossscd = ossscd_set;
            showSettings();
            // Set only after showSettings, so the checks it makes while binding do not mark the
            // screen as changed.
            is_init_finish = true;
        }

        /**
         * Returns -1 for a wrong magic, -2 for a version other than 1, and -3 for a type other
         * than 117. Otherwise it walks the type-length-value entries from offset 6 and returns 0
         * when tag 9 holds 0, or else the tag-10 reason.
         */
        int parseReply(byte[] pkt) {
            byte version = 0;
            byte msg_type = 0;
            int msg_len = 0;
            int io_len = 0;
            byte var = 0;
            int var_len = 0;
            // Both start at 1, so a reply that lacks tag 9 counts as a failure with reason 1
            // unless tag 10 supplies another reason.
            byte rs_code = 1;
            byte errReason = 1;
            byte modelId = 0;

            // The reply must begin with the same two magic bytes the request was built with.
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {

                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));

                return -1;
            }
            version = pkt[4];
            if (0x01 != version) {

                Log.e(_TAG, String.format("message format version %d incorrect", version));

                return -2;
            }
            msg_type = pkt[5];
            if (117 != msg_type) {

                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_SDCARD_ALL_INFO_REP(%d)", msg_type, 117));

                return -3;
            }
            // The length is read as a big-endian 16-bit value from bytes 2 and 3; for example 0x00
            // 0x2A gives 42.
            msg_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            io_len = 6;
            // Each entry is one type byte, one unsigned length byte, then the value; for example
            // an entry 9,1,0 at offset 6 sets rs_code to 0, and the next entry is read at offset
            // 9.
            while (io_len < msg_len) {
                var = pkt[io_len];
                var_len = Utility.toUnsigned(pkt[io_len + 1]);
                switch (var) {//process the value of var
                    case 40:
                        modelId = pkt[io_len + 2];
                        break;

                    case 9:
                        rs_code = pkt[io_len + 2];
                        break;

                    case 10:
                        errReason = pkt[io_len + 2];
                        break;

                    default:
                        break;
                } //end of switch(var)
                // The step uses the unsigned length, so a length byte of 0xFF skips 255 value
                // bytes instead of moving backwards.
                io_len += (var_len + 2);
            } //end of while
            Log.d(_TAG, "Parse done!");
            // Only an explicit zero in tag 9 counts as success, whatever the other entries hold.
            if (0 == rs_code) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", rs_code, errReason));
                return errReason;
            }
        }
    }

    /**
     * Label views assigned in showSettings.
     */
    TextView sd_record_ui;
    TextView recording_ui;
    TextView space_full_ui;
    TextView sd_info_ui;
    TextView status_ui;
    TextView sd_recording_ui;
    TextView capacity_ui;
    TextView used_ui;

    /**
     * Saves the edited settings. It calls setSettings to refresh ossscd from the controls, then
     * sends them with the stored credentials to the same local endpoint. On success the fragment
     * closes; on failure an error dialog closes it.
     */
    private class SetOtherSettingsScheduleSDCardTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            // Must run before the packet is built, because the tags below read ossscd.sd_recording
            // and ossscd.sd_full_option.
            setSettings();
            Byte zero = (byte) 0;
            Byte one = (byte) 1;
            String cameraId = params[0];
            byte[] resp = null;
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Waits twice as long as the fetch before the receive gives up and the task
                // reports failure.
                sock.setSoTimeout(20 * 1000); // timeout of 20 sec

                Log.i("Robin", "ossscd,record:" + ossscd.sd_recording + ",fullop:" + ossscd.sd_full_option + ",record:" + ossscd.sd_recording);
                ByteArrayList.list = new ArrayList<Byte>(); //GSS_MSG_SET_SDCARD_ALL_INFO_REQ
                //Magic
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                //TLV
                ByteArrayList.list.add(zero);
                ByteArrayList.list.add(zero);

                //Version
                ByteArrayList.list.add(one);

                //Message Type
                ByteArrayList.list.add((byte) 0x76);

                //Message sequence number
                ByteArrayList.list.add(one);
                ByteArrayList.list.add(one);
                ByteArrayList.list.add(one);

                ByteArrayList.add(2, cameraId); //camId
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                // The settings are sent as tagged fields: sd_recording under tag 149 and
                // sd_full_option under tag 150.
                ByteArrayList.add(149, ossscd.sd_recording);
                ByteArrayList.add(150, ossscd.sd_full_option);
                ByteArrayList.add(149, ossscd.sd_recording);

                //End of packet
                ByteArrayList.list.add((byte) 0xFE);
                int Len = ByteArrayList.list.size();
                // Same single-byte length form as the fetch request: the list size minus the four
                // leading bytes.
                ByteArrayList.list.set(3, (byte)(Len-4));
                byte fullbuf[] = ByteArrayList.getByteArray();

                Log.i(_TAG, "info pkt Len =" + Len);
                byte[] pkt = fullbuf;
                if(needAddFixedIp) pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                try {
                    InetAddress hostAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_p = new DatagramPacket(pkt, pkt.length, hostAddr, 6037);
                    try {
                        sock.send(send_p);

                        DatagramPacket recv_p = new DatagramPacket(new byte[1514], 1514);
                        sock.receive(recv_p);
                        resp = recv_p.getData();
                        sock.close();
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return resp;
        }

        @Override
        protected void onPostExecute(byte[] response) {
            dismissLoadingDialog();
            // A missing reply is shown as an update failure, and OK closes the fragment without
            // keeping the edits.
            if (response == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();
                return;
            }

            // A zero result closes the fragment straight away. Any other result uses the same
            // reason mapping as the fetch, with settings_updated_failed as the default.
            int resp = parseReply(response);
            if (resp != 0) {

                int errId = R.string.settings_updated_failed;
                switch (resp) {
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                }

                Log.e(_TAG, "Faield reason = " + resp + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();

            } else finish();

        }

        /**
         * Same checks and entry walk as the fetch parser, except the expected type is 119 and tags
         * other than 1, 9, 10 and 40 are logged as unknown.
         */
        int parseReply(byte[] pkt) {
            byte version = 0;
            byte msg_type = 0;
            int msg_len = 0;
            int io_len = 0;
            byte var = 0;
            int var_len = 0;
            byte rs_code = 1;
            byte errReason = 1;
            byte modelId = 0;

            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {

                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));

                return -1;
            }
            version = pkt[4];
            if (0x01 != version) {

                Log.e(_TAG, String.format("message format version %d incorrect", version));

                return -2;
            }
            msg_type = pkt[5];
            // A reply of a different type stops parsing with -3 before any entries are read.
            if (119 != msg_type) {

                Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SDCARD_ALL_INFO_REP(%d)", msg_type, 119));

                return -3;
            }
            msg_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            io_len = 6;
            while (io_len < msg_len) {
                var = pkt[io_len];
                var_len = Utility.toUnsigned(pkt[io_len + 1]);
                switch (var) {//process the value of var

                    case 1:
                        break;

                    case 40:
                        modelId = pkt[io_len + 2];
                        break;

                    case 9:
                        rs_code = pkt[io_len + 2];
                        break;

                    case 10:
                        errReason = pkt[io_len + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", var));
                        break;
                } //end of switch(var)
                io_len += (var_len + 2);
            } //end of while
            Log.d(_TAG, "Parse done!");
            if (0 == rs_code) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));

                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", rs_code, errReason));

                return errReason;
            }
        }
    }

    /**
     * Sends the format command. Unlike the other two requests it uses version byte 2 and two-byte
     * length, adds a command list built by addMsg under tag 249, and after success waits five
     * seconds before closing.
     */
    private class SetOtherSdFormatTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            setSettings();
            Byte zero = (byte) 0;
            Byte one = (byte) 1;
            String cameraId = params[0];
            byte[] resp = null;
            DatagramSocket sock = null;
            // The sdi values are sent as tag 248 with five entries, and pad supplies one entry for
            // tag 0x01.
            int[] sdi = new int[]{0x01,0x00,0x00,0x00,0x00};
            int[] pad = new int[]{0,0};

            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(20 * 1000); // timeout of 20 sec
                ByteArrayList.list = new ArrayList<Byte>();
                //Magic
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);

                //TLV
                ByteArrayList.list.add(zero);
                ByteArrayList.list.add(zero);

                //Version
                ByteArrayList.list.add((byte) 0x02);

                // From here add2 appends every field, in place of add, starting with tag 253.
                ByteArrayList.add2(253);
                ByteArrayList.add2(0x01,pad,1);

                ByteArrayList.add2(2, cameraId); //camId
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);

                ByteArrayList.add2(248, sdi,5);

                // Adds one command 0x74 with a one-byte payload of 0, giving the list 0, 0x74, 0,
                // 1, 0.
                addMsg(0x74, new byte[]{0}, false);

                // The Integer list is turned into an int array for add2, and its length becomes
                // the entry count.
                ByteArrayList.add2(249, Ints.toArray(send_cmd_data_array), Ints.toArray(send_cmd_data_array).length);

                //End of packet
                ByteArrayList.list.add((byte) 0xFE);
                int Len = ByteArrayList.list.size();
                // Writes the length big-endian across bytes 2 and 3; for example a 300-byte list
                // stores 296 as 0x01 and 0x28.
                ByteArrayList.list.set(2, (byte)((Len-4)>>8));
                ByteArrayList.list.set(3, (byte)((Len-4)&255));
                byte fullbuf[] = ByteArrayList.getByteArray();

                Log.i(_TAG, "info pkt Len =" + Len);
                byte[] pkt = fullbuf;
                if(needAddFixedIp) pkt = AppUtils.addFixedIp(false, pkt, fixedIp);
                try {
                    InetAddress hostAddr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket send_p = new DatagramPacket(pkt, pkt.length, hostAddr, 6037);
                    try {
                        sock.send(send_p);

                        DatagramPacket recv_p = new DatagramPacket(new byte[1514], 1514);
                        sock.receive(recv_p);
                        resp = recv_p.getData();
                        sock.close();
                    } catch (InterruptedIOException iioe) {
                        Log.i(_TAG, "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(_TAG, "IOException, ie = " + ie.toString());
                    }

                } catch (UnknownHostException uhe) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
                }

            } catch (SocketException se) {
                Log.e(_TAG, "SocketException = " + se.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return resp;
        }

         /**
          * Belongs to one task instance, so commands from a previous format run never leak into a
          * new one.
          */
         ArrayList send_cmd_data_array = new ArrayList<Integer>();
         /**
          * Appends 0, cmd, 0, then a length and the payload. With is_reverse the length is one
          * more and a trailing 0 follows, so payload 5,6 gives 0, cmd, 0, 3, 5, 6, 0. An empty
          * payload gives 0, cmd, 0, 1, 0.
          */
         public void addMsg(int cmd, byte[] pl, boolean is_reverse) {
            send_cmd_data_array.add(0);
            send_cmd_data_array.add(cmd);
            send_cmd_data_array.add(0);
            // An empty payload still sends a length of 1 and one zero byte, so every command
            // carries at least one value byte.
            if (pl.length == 0) {
                send_cmd_data_array.add(1);
                send_cmd_data_array.add(0);
                return;
            }
            if (!is_reverse) {
                send_cmd_data_array.add(pl.length);
            } else {
                send_cmd_data_array.add(pl.length + 1);
            }
            for (int i = 0; i < pl.length; i++) {
                send_cmd_data_array.add(pl[i]);
            }
            if (is_reverse) send_cmd_data_array.add(0);
        }

        /**
         * Success does not close the fragment at once; the Handler made on the main thread here
         * dismisses the dialog and finishes the fragment five seconds later.
         */
        @Override
        protected void onPostExecute(byte[] response) {
            dismissLoadingDialog();
            if (response == null) {
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();
                return;
            }

            int resp = parseReply(response);
            if (resp != 0) {

                int errId = R.string.settings_updated_failed;
                switch (resp) {
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                }

                Log.e(_TAG, "Faield reason = " + resp + ". errId = " + errId);
                new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        finish();
                    }
                }, 5 * 1000);
            }
        }

        /**
         * Checks the magic and requires version 1, but not the message type; it walks entries from
         * offset 6 and takes its result from tags 9 and 10, like the other parsers.
         */
        int parseReply(byte[] pkt) {
            byte version = 0;
            int msg_len = 0;
            int io_len = 0;
            byte var = 0;
            int var_len = 0;
            byte rs_code = 1;
            byte errReason = 1;
            byte modelId = 0;

            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {

                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));

                return -1;
            }
            version = pkt[4];
            // A version other than 1 returns -2, which onPostExecute reports with the default
            // update-failed message.
            if (0x01 != version) {

                Log.e(_TAG, String.format("message format version %d incorrect", version));

                return -2;
            }
            msg_len = ((pkt[2] & 0xff) << 8) + (pkt[3] & 0xff);
            io_len = 6;
            // The walk is bounded by the header length alone, so entries past it are ignored even
            // when the buffer holds more.
            while (io_len < msg_len) {
                var = pkt[io_len];
                var_len = Utility.toUnsigned(pkt[io_len + 1]);
                switch (var) {//process the value of var

                    case 1:
                        break;

                    case 40:
                        modelId = pkt[io_len + 2];
                        break;

                    case 9:
                        rs_code = pkt[io_len + 2];
                        break;

                    case 10:
                        errReason = pkt[io_len + 2];
                        break;

                    default:
                        Log.e(_TAG, String.format("unknown variable 0x%x", var));
                        break;
                } //end of switch(var)
                io_len += (var_len + 2);
            } //end of while
            Log.d(_TAG, "Parse done!");
            if (0 == rs_code) {
                Log.i(_TAG, String.format("Play success! modelID = %d", modelId));

                return 0;
            } else {
                Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", rs_code, errReason));

                return errReason;
            }
        }
    }


    /**
     * A visible update_bt marks unsaved edits. Then "yes" runs the set task, which closes the
     * fragment when it finishes, and "no" closes without saving. Without edits the fragment closes
     * at once.
     */
    private void backEvent() {
        if (update_bt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {

                        if (cd != null) {
                            new SetOtherSettingsScheduleSDCardTask().execute(cd.camId);
                        } else {
                            Log.e(_TAG, "Error - CameraData is NULL");
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> finish())

                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Uses the same reason-to-message mapping as the fetch task's onPostExecute, and the dialog's
     * OK always finishes the fragment.
     */
    private void getSDInfoError(int errReason) {
        int errId = R.string.getsettings_get_Other_settings_failed;
        switch (errReason) {
            case 5:
                errId = R.string.get_settings_failed;
                break;
            case 4:
                errId = R.string.settings_updated_failed;
                break;
        }
        Log.e(_TAG, "Faield reason = " + errReason + ". errId = " + errId);
        new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (dialog, which) -> SdCardSettingFragment.this.finish()).Show();
    }

    /**
     * Offers only a confirm button and cannot be cancelled, so the dialog closes only by starting
     * the format task.
     */
    public void showRemindDialog() {
        new AlertCustomDialog(getActivity())
                .setMessage(R.string.format_sd_remind)
                .setPositiveButton(R.string.yes, (dialog, which) -> new SetOtherSdFormatTask().execute(cd.camId))

                .setCancelable(false)
                .create()
                .show();
    }
}
