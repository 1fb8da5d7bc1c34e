/*
 * Fetches a camera's supported settings types. It builds a request by hand in the shared
 * ByteArrayList, sends it over UDP to a local service on the loopback address, port 6037, and
 * checks that the reply is message type 89. Progress goes to a static Handler: PARSE_START before
 * the work, PARSE_DONE with the camera in the bundle under "Cam", or PARSE_FAIL with arg1 8 for
 * errors and 4 after the username dialog. The static resend_count allows one automatic retry, done
 * by a new task with the same context and camera. A handler must be set before the first task
 * runs.
 */
package com.cydenex.utility.CameraTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class GetOtherSettingsSupportTask extends AsyncTask<CameraData, Void, byte[]> {

    private final String _TAG = "GetOtherSettingsSupTask";
    /**
     * The handler is static and shared by every instance, and a later setHandler on any instance
     * replaces it for all. The context is held per task and passed on to retry tasks created in
     * onPostExecute.
     */
    private static Handler mHandler;
    private Context mContext;
    /**
     * Shared by every instance. It starts at 1, drops to 0 when a retry is launched, and is set
     * back to 1 when a failure is finally reported, so each request gets at most one retry.
     */
    private static int resend_count = 1;
    private CameraData cd;
    /**
     * Values of Message.what sent to the handler; PARSE_FAIL carries a code in arg1.
     */
    public static final int PARSE_START = 41;
    public static final int PARSE_DONE = 42;
    public static final int PARSE_FAIL = 43;

    @Override
    protected void onPreExecute() {
        // Runs on the calling thread before doInBackground, so the handler sees PARSE_START before
        // any network work begins.
        startTask();
        Log.e(_TAG, "Start GetOtherSettingsSupportTask");
    }

    @Override
    protected byte[] doInBackground(CameraData... cameraDatas) {

        String camId = null;
        camId = cameraDatas[0].camId;
        // Kept in a field so onPostExecute can put it in the PARSE_DONE bundle or pass it to a
        // retry task.
        cd = cameraDatas[0];

        final byte[] data;
        InetAddress addr;
        DatagramSocket sock = null;
        byte[] rxMsg = null;

        try {
            sock = new DatagramSocket();
            sock.setSoTimeout(10000);

            // The list is static and shared, and it is rebuilt from empty for each request, so
            // earlier contents never leak into this one.
            ByteArrayList.list = new ArrayList<Byte>();
            // Fixed header: the magic pair 0xAB 0xCD, two length bytes filled in later, version 1
            // and request type 0x58, whose reply parseReply expects to be type 89.
            ByteArrayList.list.add((byte) 0xAB);
            ByteArrayList.list.add((byte) 0xCD);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x00);
            ByteArrayList.list.add((byte) 0x01);
            ByteArrayList.list.add((byte) 0x58);
            ByteArrayList.list.add((byte) 0x01);
            ByteArrayList.list.add((byte) 0x01);
            ByteArrayList.list.add((byte) 0x01);

            // The camera ID, saved account and saved password are added with the codes 2, 14 and
            // 15.
            ByteArrayList.add(2, camId);
            ByteArrayList.add(14, cameraDatas[0].save_account);
            ByteArrayList.add(15, cameraDatas[0].save_password);

            // The extra value with code 11 is added only when the fixed-IP option for this camera
            // is greater than zero.
            if (AppUtils.getFixedIpfunOption(GSScNativeManager.getInstance().getApplicationContext(), camId) > 0) {
                ByteArrayList.add(11, (int) AppUtils.getFixedIpfunIntValue(GSScNativeManager.getInstance().getApplicationContext(), camId));
            }

            // Appended last, after every value, so it closes the message.
            ByteArrayList.list.add((byte) 0xFE);

            // the length byte counts everything after the 4-byte header
            int szTemp = ByteArrayList.list.size();
            // For example, a 40-byte message puts 36 into byte 3; byte 2 keeps its initial 0.
            ByteArrayList.list.set(3, (byte) (szTemp - 4));
            byte[] dataTemp = ByteArrayList.getByteArray();

            try {
                addr = InetAddress.getByName("127.0.0.1");
                DatagramPacket pkt = new DatagramPacket(dataTemp, szTemp, addr, 6037);
                try {
                    sock.send(pkt);
                    // A fixed 1514-byte buffer is returned untrimmed, and parsing is bounded by
                    // the reply's own length field.
                    rxMsg = new byte[1514];
                    DatagramPacket rxPkt = new DatagramPacket(rxMsg, rxMsg.length);
                    sock.receive(rxPkt);
                    return rxMsg;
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
            if (sock != null) sock.close();
        }

        return null;
    }

    @Override
    protected void onPostExecute(byte[] rxMsg) {

        Message msg = new Message();

        // With no reply, the first failure lowers resend_count from 1 to 0 and retries; a failure
        // while it is already 0 sends PARSE_FAIL with arg1 8 and sets it back to 1.
        if (rxMsg == null) {

            if (resend_count == 0) {
                try {
                    msg.what = PARSE_FAIL;
                    msg.arg1 = 8;
                    resend_count = 1;
                    mHandler.sendMessage(msg);
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                return;
            } else {
                resend_count--;
                // The retry task gets the same context but no handler call, so it reports through
                // the static handler already set.
                new GetOtherSettingsSupportTask().setContext(mContext).execute(cd);
                return;
            }

        }

        int errid = parseReply(rxMsg);

        // Unlike the failure paths, this send has no NullPointerException catch, so a null handler
        // throws here.
        if (errid == 0) {
            msg.what = PARSE_DONE;
            Bundle bundle = new Bundle();
            bundle.putSerializable("Cam", cd);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return;
        }

        // The log shows the resource ID number that matches the error, not the message text.
        Log.e(_TAG, "Faield reason = " + errid + ". errId = " + (
                errid == 4 ? R.string.settings_updated_failed :
                        errid == 5 ? R.string.get_zwave_info_failed :
                                errid == 26 ? R.string.usernameerror :
                                        R.string.getsettings_get_Other_settings_failed) + ", "
                + "on GetOtherSettingsSupportTask");

        // Error 26 skips the retry and leaves resend_count unchanged; the PARSE_FAIL with arg1 4
        // is sent only when the user presses OK.
        if (errid == 26) {
            MsgDialog usernameerror = new MsgDialog(mContext, R.string.error, R.string.usernameerror, false, R.string.ok, (dialog, which) -> {
                Message msgf = new Message();
                msgf.what = PARSE_FAIL;
                msgf.arg1 = 4;
                mHandler.sendMessage(msgf);
            });
            try {
                usernameerror.Show();
            } catch (WindowManager.BadTokenException e) {
                Log.i(_TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Log.i(_TAG, e.toString());
            } catch (NullPointerException e) {
                Log.i(_TAG, e.toString());
            }

        } else {
            // Every other error follows the same one-retry rule as a missing reply.
            if (resend_count == 0) {
                try {
                    msg.what = PARSE_FAIL;
                    msg.arg1 = 8;
                    resend_count = 1;
                    mHandler.sendMessage(msg);
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }
                return;
            }

            resend_count--;
            if (resend_count >= 0) {
                new GetOtherSettingsSupportTask().setContext(mContext).execute(cd);
            } else {
                try {
                    msg.what = PARSE_FAIL;
                    msg.arg1 = 8;
                    resend_count = 1;
                    mHandler.sendMessage(msg);
                } catch (WindowManager.BadTokenException e) {

                }
                resend_count = 1;
            }
        }
    }


    /**
     * Returns -1 for a bad magic pair, -2 for a version other than 1, -3 for a message type other
     * than 89, and otherwise 0 or the failed-reason value, which is 1 when no 0x0A element was
     * present.
     */
    int parseReply(byte[] rxMsg) {
        if (rxMsg[0] != (byte) 0xAB || rxMsg[1] != (byte) 0xCD) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rxMsg[0], rxMsg[1]));
            return -1;
        }
        if (1 != rxMsg[4]) {
            Log.e(_TAG, String.format("message format version %d incorrect", rxMsg[4]));
            return -2;
        }
        if (89 != Utility.toUnsigned(rxMsg[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", rxMsg[5], 89));
            return -3;
        }

        int length = (Utility.toUnsigned(rxMsg[2]) << 8) + Utility.toUnsigned(rxMsg[3]);
        int index = 6;
        int responseCode = 1;
        int failedReason = 1;
        int modelId = 0;
        for (; index < length; ) {
            // Unknown element types are skipped silently, because the index still advances past
            // them by their length byte plus 2.
            switch (rxMsg[index]) {
                case 0x09:  //this message element type is [GSS_ELEMENT_RESPONSE]
                    responseCode = rxMsg[index + 2];
                    break;
                case 0x0A:  //this message element type is [GSS_ELEMENT_FAILED_REASON]
                    failedReason = rxMsg[index + 2];
                    break;
                case 0x28:
                    modelId = rxMsg[index + 2];
                    break;
            }
            index += Utility.toUnsigned(rxMsg[index + 1]) + 2;
        }

        Log.d(_TAG, "Parse done!");
        if (responseCode == 0) {
            //Successfully!
            Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
            return 0;
        } else {
            Log.e(_TAG, String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

    /**
     * A missing handler here causes a NullPointerException, which is only logged, so the task
     * still runs without a start message.
     */
    private void startTask() {
        try {
            Message msg = new Message();
            msg.what = PARSE_START;
            mHandler.sendMessage(msg);
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
    }

    /**
     * setHandler writes a static field and setContext a per-task field. Both return this so they
     * can be chained before execute.
     */
    public GetOtherSettingsSupportTask setContext(Context context) {
        mContext = context;
        return this;
    }

    public GetOtherSettingsSupportTask setHandler(Handler handler) {
        mHandler = handler;
        return this;
    }
}
