package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ScheduleingEventSelete extends SVFragment {

    String[] Admin_data = new String[2];
    int support_speaker, support_temperature;
    // -------------- speaker s-------------------
    CheckBox schedule_speaker_mon_cb, schedule_speaker_pir_cb, schedule_speaker_temp_cb;
    // ---------------speaker e---------------------------

    // ----------------do s-------------------------------
    CheckBox schedule_do_di_cb, schedule_do_montion_cb;
    // -----------------do e------------------

    // ----------------sd strat-------------------------------
    CheckBox schedule_sd_continue_cb;
    CheckBox schedule_sd_md_cb;
    CheckBox schedule_sd_di_cb;
    CheckBox schedule_sd_pir_cb;
    CheckBox schedule_sd_temp_cb;
    CheckBox schedule_sd_sound_cb;
    // ---------------sd end---------------------------

    // ----------------nd strat-------------------------------
    CheckBox schedule_nd_continue_cb;
    CheckBox schedule_nd_md_cb;
    CheckBox schedule_nd_pir_cb;
    CheckBox schedule_nd_temp_cb;
    CheckBox schedule_nd_sound_cb;

    // ---------------nd end---------------------------

    // --------------- Email strat------------------------

    CheckBox schedule_email_di_cb;
    CheckBox schedule_email_mon_cb;
    CheckBox schedule_email_sound_cb;
    CheckBox schedule_email_pir_cb;
    CheckBox schedule_email_temp_cb;
    boolean sdcard_layout_gray, speaker_layout_gray;
    // ---------------Email end---------------------------

    Button update_bt;
    char ss;
    CameraData cd;
    SupportModelData smd;
    OtherSettingsscheduleingData ossd;

    private boolean needAddFixedIp = false;
    private int fixedIp;

    /**
     * Sends the chosen schedule event options as one UDP request and shows the result. On success
     * it starts SetOtherSettingsScheduleSchedulingTask 500 ms later.
     */
    private class SetScheduleEventForV2Task extends AsyncTask<String, Void, byte[]> {

        boolean schedule_email_need_open = false, schedule_nd_need_open = false, schedule_sd_need_open = false,
                schedule_do_di_need_open = false, schedule_speaker_need_open = false;


        @Override
        protected void onPreExecute() {

            // Checkbox state is read here on the UI thread and kept in flags, because
            // doInBackground runs on a worker thread where views should not be touched. A group's
            // flag is true when at least one of its boxes is checked.
            if (schedule_email_di_cb.isChecked() || schedule_email_sound_cb.isChecked()
                    || schedule_email_mon_cb.isChecked() || schedule_email_pir_cb.isChecked()
                    || schedule_email_temp_cb.isChecked()) {
                schedule_email_need_open = true;
            }

            if (schedule_speaker_mon_cb.isChecked() || schedule_speaker_pir_cb.isChecked()
                    || schedule_speaker_temp_cb.isChecked()) {
                schedule_speaker_need_open = true;
            }

            if (schedule_do_di_cb.isChecked() || schedule_do_montion_cb.isChecked()) {
                schedule_do_di_need_open = true;
            }

            if (schedule_sd_continue_cb.isChecked() || schedule_sd_md_cb.isChecked()
                    || schedule_sd_di_cb.isChecked() || schedule_sd_pir_cb.isChecked()
                    || schedule_sd_temp_cb.isChecked() || schedule_sd_sound_cb.isChecked()) {
                schedule_sd_need_open = true;
            }

            if (schedule_nd_continue_cb.isChecked() || schedule_nd_md_cb.isChecked()
                    || schedule_nd_pir_cb.isChecked() || schedule_nd_temp_cb.isChecked()
                    || schedule_nd_sound_cb.isChecked()) {
                schedule_nd_need_open = true;
            }

            super.onPreExecute();
        }


        @Override
        protected byte[] doInBackground(String... camId) {

            byte[] responsePkt = null;
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
                return null;
            }

            // If no reply arrives within 20 s, receive throws SocketTimeoutException, which is an
            // InterruptedIOException. responsePkt then stays null, and onPostExecute shows the
            // failure dialog.
            try {
                // Timeout 20 Sec
                sock.setSoTimeout(20000);

                // Step 0: Create (add) byte array head list
                ByteArrayList.list = new ArrayList<Byte>();
                // The static list was just replaced, so no bytes from an earlier request are
                // carried over. Bytes 0-1 are the same magic that parseReply expects in the reply.
                // Bytes 2-3 are zero placeholders, overwritten with the length once the body is
                // complete, so this header must stay at indexes 0-3.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x7a);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);

                // Step 1: Create (add) variable0x02 list
                ByteArrayList.add(2, camId[0]);

                // Step 2: Create (add) variable creator list
                // Credential
                ByteArrayList.add(14, Admin_data[0]);
                // Admin_data[0] and Admin_data[1] are sent as variables 14 and 15, in that order,
                // so both must be set before execute.
                ByteArrayList.add(15, Admin_data[1]);

                // Step 3: Create (add) variable 108 list
                ByteArrayList.list.add((byte) 0x6c);
                ByteArrayList.list.add((byte) 0x04);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x04);
                // Step 4: Create (add) variable 147 list
                if (1 == smd.support_DI) {
                    if (schedule_do_di_need_open) {
                        ByteArrayList.list.add((byte) 0x93);
                        ByteArrayList.list.add((byte) 0x04);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x04);
                    }
                }

                // Step 5: Create (add) variable 149 list
                if (1 == smd.support_SD) {
                    if (!sdcard_layout_gray) {
                        if (schedule_sd_need_open) {
                            ByteArrayList.list.add((byte) 0x95);
                            ByteArrayList.list.add((byte) 0x04);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x01);
                        }
                    }
                }

                // Step 6: Create (add) variable 181 list
                if (1 == smd.support_speaker) {
                    if (!speaker_layout_gray) {
                        if (schedule_speaker_need_open) {
                            ByteArrayList.list.add((byte) 0xb5);
                            ByteArrayList.list.add((byte) 0x04);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x04);
                        }
                    }
                }

                // Step 7: Create (add) variable 174 list
                if (1 == smd.support_temperature) {

                    ByteArrayList.list.add((byte) 0xae);
                    ByteArrayList.list.add((byte) 0x04);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x04);
                }

                // Step 9: Create (add) email variable list
                if (ossd.email1 == null && ossd.email1.equalsIgnoreCase("")) {
                    ossd.email1 = "";
                } else {
                    ByteArrayList.add(136, ossd.email1);
                }

                if (ossd.email2 == null && ossd.email2.equalsIgnoreCase("")) {
                    ossd.email2 = "";
                } else {
                    ByteArrayList.add(137, ossd.email2);
                }

                if (ossd.email3 == null && ossd.email3.equalsIgnoreCase("")) {
                    ossd.email3 = "";
                } else {
                    ByteArrayList.add(138, ossd.email3);
                }

                // Step 7: Create (add) end byte
                ByteArrayList.list.add((byte) 0xFE);
                // Step 9: Set packet length and add to packet
                int packetLen = ByteArrayList.list.size() - 4;
                // The length counts everything after the four header bytes, including the 0xFE end
                // byte, so it must be computed after that byte is added. For example, a 40-byte
                // list gives packetLen 36, stored big-endian as 0x00 then 0x24.
                ByteArrayList.list.set(2, (byte) (packetLen >> 8));
                ByteArrayList.list.set(3, (byte) (packetLen & 0xFF));
                byte[] sendData = ByteArrayList.getByteArray();

                // This is applied to the finished array, after the length has been written into
                // it.
                if(needAddFixedIp){
                    sendData = AppUtils.addFixedIp(false, sendData, fixedIp);
                }

                // Step 10: Send request to mCamView and receive response packet

                try {
                    // The request goes to loopback port 6037, not to the camera's own address.
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket pkt = new DatagramPacket(sendData, sendData.length, serverAddr,
                            6037);
                    try {
                        sock.send(pkt);
                        // 1514 bytes is the largest reply kept; a longer datagram is cut off at
                        // that size.
                        byte[] receivePkt = new byte[1514];
                        pkt = new DatagramPacket(receivePkt, receivePkt.length);

                        sock.receive(pkt);
                        if (pkt.getData().length > 0) {
                            responsePkt = pkt.getData();
                        }
                        sock.close();
                    } catch (InterruptedIOException re) {
                        Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
                    sock.close();
                    return null;
                }
            } catch (SocketException se) {
                Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
                sock.close();
                return null;
            } finally {
                // The socket may already be closed by the paths above. Closing a DatagramSocket
                // that is already closed has no effect.
                if (sock != null) {
                    sock.close();
                }
            }
            return responsePkt;
        }


        @Override
        protected void onPostExecute(byte[] result) {
            // The button is made clickable again on every outcome so the user can retry.
            update_bt.setClickable(true);
            if (result == null) {
                try {
                    dismissLoadingDialog();
                    // Send command fail
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (di, which) -> {

                    });
                    dialog.Show();
                } catch (IllegalArgumentException ae) {
                    Log.i("ScheduleingEventSelete", "IllegalArgumentException" + ae);
                } catch (WindowManager.BadTokenException bte) {
                    Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
                }
                return;
            }

            // parseReply returns 0 for success, a negative value for a bad header, and otherwise
            // the reason the reply reports.
            int failedReason = parseReply(result);
            if (0 == failedReason) {
                // Play command success
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SetOtherSettingsScheduleSchedulingTask()
                                .execute(cd.camId);
                    }
                }, 500);
            } else {
                // Play command fail
                dismissLoadingDialog();
                int errId;
                switch (failedReason) {
                    case 1:
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:
                        errId = R.string.lvideo_camera_offline;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 7:
                        errId = R.string.lvideo_reject;
                        break;
                    case 8:
                        errId = R.string.error;
                        break;
                    case 15:
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        errId = R.string.settings_updated_failed;
                        break;
                }
                Log.e("ScheduleingEventSelete", "Faield reason = " + failedReason + ". errId = " + errId);

                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (di, which) -> {

                });
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException bte) {
                    Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
                }
            }
        }

        /**
         * Reply layout: bytes 0-1 are the magic, 2-3 the big-endian length, 4 the format version
         * (must be 1) and 5 the packet type. Variables follow from index 6 as type, length, value,
         * and each one advances the index by its length plus 2. For example, type 9, length 1,
         * value 0 takes 3 bytes and sets responseCode to 0.
         */
        int parseReply(byte[] pkt) {
            int parseIndex = 0;

            if (((byte) 0xAB != pkt[parseIndex]) || ((byte) 0xCD != pkt[parseIndex + 1])) {
                Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[parseIndex], pkt[parseIndex + 1]));
                return -1;
            }

            parseIndex += 4;
            byte messageFormatVerion = pkt[parseIndex];
            if (1 != messageFormatVerion) {
                Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", messageFormatVerion));
                return -2;
            }
            parseIndex++;
            // packet type is read but not checked
            Utility.toUnsigned(pkt[parseIndex]);
            parseIndex++;
            // message length is stored in bytes 2 and 3
            int messageLength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int contentLen = 0;
            // Both default to 1. A reply without variable 9 therefore counts as a failure, and
            // without variable 10 it reports reason 1, which shows the password error message.
            byte responseCode = 1;
            byte failedReason = 1;
            while (parseIndex < messageLength) {
                contentLen = Utility.toUnsigned(pkt[parseIndex + 1]);

                switch (pkt[parseIndex]) {
                    case 1:
                        break;
                    case 9:
                        responseCode = pkt[parseIndex + 2];
                        break;
                    case 10:
                        failedReason = pkt[parseIndex + 2];
                        break;
                    default:
                        Log.e("ScheduleingEventSelete", String.format("unknown variable 0x%x", pkt[parseIndex]));
                        break;
                }
                parseIndex = parseIndex + contentLen + 2;
            }
            Log.d("ScheduleingEventSelete", "Parse done!");

            if (0 == responseCode) {
                Log.i("ScheduleingEventSelete", String.format("Play success! 1"));
                return 0;
            } else {
                Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        /**
         * The result is big-endian, most significant byte first. For example, 0x01020304 gives
         * {0x01, 0x02, 0x03, 0x04}.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int i = 3; i > -1; i--) {
                ret[i] = new Integer(value & 0xff).byteValue();
                value = value >> 8;
            }
            return ret;
        }
    }
}
