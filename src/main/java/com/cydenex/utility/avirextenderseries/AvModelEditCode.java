/*
 * Drives a device node, addressed by z_Data.node_id, through a timed series of configuration
 * writes and reads that set a channel and then a two-byte edit code, and reports the result once
 * through Callback. Building the object starts the chain at once. It writes 38, reads it back,
 * then fetches node info until the reported value equals the channel. It does the same with 27
 * until the value equals editCode, waiting 2 s between steps, all within a 30 s overall deadline.
 * The public action methods form a shorter chain with 500 ms gaps and a single check. Every reply
 * goes through parseReply, which returns 0 on success and stores the reported parameter bytes in
 * shared fields that the node-info steps decode and compare.
 */
package com.cydenex.utility.avirextenderseries;

import android.os.Handler;
import android.util.Log;

import com.google.common.primitives.Ints;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.OldSetZwaveCnfigurationTask;
import com.cydenex.utility.ZwaveAllInfoData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.cydenex.utility.Utility.toUnsigned;

public class AvModelEditCode {
    final String _TAG = "AvModelEditCode";
    /**
     * Raw value bytes of the last configuration report found by parseReply. The field is only
     * replaced when a reply holds such a report, so a reply without one leaves the earlier bytes
     * in place; both chains read it.
     */
    byte[] parametersValue;
    ZwaveAllInfoData z_Data;
    /**
     * Configuration number written and read for the channel; the one below is used for the edit
     * code.
     */
    final int GET_SET_CHANNEL_CMD = 38;
    final int GET_SET_AVIR_LEAEN_EDIT_CMD = 27;
    /**
     * Integer decoded from parametersValue by the node-info steps, then compared with channel or
     * editCode.
     */
    int learnResultEditCode;
    /**
     * Gap between steps of the action chain. DELAYTIME_SECOND only scales the 30 s deadline in
     * isTimeOut, and DELAYTIME_TWO_SECOND spaces the steps and retries of the chain the
     * constructor starts.
     */
    final int DELAYTIME = 500;
    final int DELAYTIME_SECOND = 1000;
    final int DELAYTIME_TWO_SECOND = 2000;
    int channel;
    int editCode;
    /**
     * Number and declared size of the last report, set together with parametersValue;
     * parametersSize bounds how many value bytes are kept.
     */
    int parametersNum;
    int parametersSize;
    private Callback mCallBack;
    /**
     * Construction time in ms. The deadline covers the whole chain rather than each step, so
     * retries in the channel stage use up time meant for the edit-code stage.
     */
    private long startTime = -1;

    /**
     * Each chain ends with one call: onDone when the device reports editCode back, and onFail on a
     * bad reply, an undecodable value, the timeout, or a mismatch in the action chain.
     */
    public interface Callback {
        void onDone();

        void onFail();
    }

    public AvModelEditCode(ZwaveAllInfoData z_Data, int channel, int editCode, Callback callBack) {
        this.z_Data = z_Data;
        this.channel = channel;
        this.editCode = editCode;
        this.mCallBack = callBack;
        // Taken before the chain starts, so isTimeOut measures from here.
        startTime = System.currentTimeMillis();

        Log.i("ClementDebug", "AvModelEditCode: ");
        Log.i("ClementDebug", "AvModelEditCode: // ------- start --------");
        Log.i("ClementDebug", "AvModelEditCode: Start time = " + startTime);

        // The constructor runs the whole process, so the callback may fire any time after this
        // returns and callers need not start anything else.
        startEditCodeProcess();
    }

    /**
     * First step: writes the channel as a one-element value under configuration 38. Any nonzero
     * parseReply result, including the negative codes for a malformed packet, ends the chain with
     * onFail; success waits 2 s before reading the setting back.
     */
    private void startEditCodeProcess() {
        Log.i("ClementDebug", "startEditCodeProcess: go");
        int[] channel_array = new int[1];
        channel_array[0] = this.channel;
        new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, this.GET_SET_CHANNEL_CMD, channel_array, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = AvModelEditCode.this.parseReply(result);
                Log.e("ClementDebug", "startEditCodeProcess failedReason = " + failedReason);
                if (failedReason == 0) {
                    new Handler().postDelayed(() -> getChannelSetupConfigStatus(), DELAYTIME_TWO_SECOND);
                } else
                    mCallBack.onFail();
            }
        }).execute(new String[0]);
    }

    /**
     * Reads configuration 38 back. This is also where the channel retry loop re-enters, so the
     * deadline check here is what bounds that loop.
     */
    private void getChannelSetupConfigStatus() {
        if (isTimeOut()) {
            Log.i("ClementDebug", "AvModelEditCode: Timeout onFail");
            mCallBack.onFail();
            return;
        }
        Log.i("ClementDebug", "getChannelSetupConfigStatus: go");
        new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_SET_CHANNEL_CMD, new OldGetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = AvModelEditCode.this.parseReply(result);
                Log.e("ClementDebug", "getChannelSetupConfigStatus failedReason = " + failedReason);
                if (failedReason == 0) {
                    new Handler().postDelayed(() -> getNodeInfoAfterChannelSetup(), DELAYTIME_TWO_SECOND);
                } else
                    mCallBack.onFail();
            }
        }).execute(new String[0]);
    }

    /**
     * Fetches node info, and parseReply fills parametersValue from the configuration report inside
     * it. The bytes are joined as big-endian hex and decoded, e.g. {0x00, 0x03} gives "0003" and
     * then 3, which must equal channel before the edit code is written. An empty or different
     * value retries from the read step after 2 s instead of failing.
     */
    private void getNodeInfoAfterChannelSetup() {
        Log.i("ClementDebug", "getNodeInfoAfterChannelSetup: go");
        new GetNodeidInfoTask(NewHomeMainPage.cd, z_Data.node_id, new GetNodeidInfoTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("ClementDebug", "getNodeInfoAfterChannelSetup failedReason = " + failedReason);

                if (failedReason == 0) {
                    if (parametersValue != null && parametersValue.length > 0) {
                        String temp = "";
                        for (int i = 0; i < parametersValue.length; i++) {
                            temp += toHex(parametersValue[i]);
                        }
                        try {
                            // A value above Integer.MAX_VALUE, such as bytes FF FF FF FF, makes
                            // decode throw, and that ends the chain with onFail.
                            learnResultEditCode = Integer.decode("0x" + temp);
                        } catch (NumberFormatException e) {
                            mCallBack.onFail();
                            return;
                        }
                        if (learnResultEditCode == channel) {
                            setupBrandCode();
                        } else {
                            Log.i("ClementDebug", "getChannelSetupConfigStatus: try again");
                            new Handler().postDelayed(() -> getChannelSetupConfigStatus(), DELAYTIME_TWO_SECOND);
                        }
                    } else {
                        Log.i("ClementDebug", "getChannelSetupConfigStatus: try again");
                        new Handler().postDelayed(() -> getChannelSetupConfigStatus(), DELAYTIME_TWO_SECOND);
                    }
                } else
                    mCallBack.onFail();

            }
        }).execute(new String[0]);
    }

    /**
     * Splits the low 16 bits of editCode into two bytes, high byte first, and writes them under
     * configuration 27; any higher bits are dropped.
     */
    private void setupBrandCode() {
        int[] cmd = new int[2];
        for (int i = 0; i < cmd.length; i++) {
            int offset = i * 8;
            // Fills the array low byte first, so editCode 0x1234 gives {0x34, 0x12}.
            cmd[i] = (editCode >> offset) & 0xFF;
        }
        List list = Ints.asList(cmd);
        // Ints.asList is a view backed by cmd, so reversing it reorders cmd in place to {0x12,
        // 0x34}, the array that is then sent.
        Collections.reverse(list);

        Log.i("ClementDebug", "setupBrandCode: go");
        new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_SET_AVIR_LEAEN_EDIT_CMD, cmd, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("ClementDebug", "setupBrandCode failedReason = " + failedReason);
                if (failedReason == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getBrandSetupConfigStatus();
                        }
                    }, DELAYTIME_TWO_SECOND);
                } else
                    mCallBack.onFail();
            }
        }).execute(new String[0]);
    }

    /**
     * Reads configuration 27 back. This is where the edit-code retry loop re-enters, so its
     * deadline is checked here.
     */
    private void getBrandSetupConfigStatus() {
        if (isTimeOut()) {
            Log.i("ClementDebug", "AvModelEditCode: Timeout onFail");
            mCallBack.onFail();
            return;
        }
        Log.i("ClementDebug", "getBrandSetupConfigStatus: go");
        new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_SET_AVIR_LEAEN_EDIT_CMD, new OldGetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("ClementDebug", "getBrandSetupConfigStatus failedReason = " + failedReason);
                if (failedReason == 0) {
                    new Handler().postDelayed(() -> getNodeInfoAfterBrandSetup(), DELAYTIME_TWO_SECOND);
                } else
                    mCallBack.onFail();
            }
        }).execute(new String[0]);
    }

    /**
     * Decodes parametersValue the same way as after the channel step. A value equal to editCode
     * finishes the process with onDone; otherwise the read is retried after 2 s until the 30 s
     * deadline.
     */
    private void getNodeInfoAfterBrandSetup() {
        Log.i("ClementDebug", "getNodeInfoAfterBrandSetup: go");
        new GetNodeidInfoTask(NewHomeMainPage.cd, z_Data.node_id, new GetNodeidInfoTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("ClementDebug", "getNodeInfoAfterBrandSetup failedReason = " + failedReason);
                if (failedReason == 0) {
                    if (parametersValue != null && parametersValue.length > 0) {
                        String temp = "";
                        for (int i = 0; i < parametersValue.length; i++) {
                            temp += toHex(parametersValue[i]);
                        }
                        try {
                            learnResultEditCode = Integer.decode("0x" + temp);
                        } catch (NumberFormatException e) {
                            mCallBack.onFail();
                            return;
                        }
                        if (learnResultEditCode == editCode) {
                            // Success
                            Log.i("ClementDebug", "AvModelEditCode: Setup success");
                            mCallBack.onDone();
                        } else {
                            Log.i("ClementDebug", "getBrandSetupConfigStatus: try again");
                            new Handler().postDelayed(() -> getBrandSetupConfigStatus(), DELAYTIME_TWO_SECOND);
                        }

                    } else {
                        Log.i("ClementDebug", "getBrandSetupConfigStatus: try again");
                        new Handler().postDelayed(() -> getBrandSetupConfigStatus(), DELAYTIME_TWO_SECOND);
                    }
                } else
                    mCallBack.onFail();
            }
        }).execute(new String[0]);
    }

    /**
     * True once more than 30 000 ms have passed since construction; only the two read-back steps
     * call it.
     */
    private boolean isTimeOut() {
        long currentTime = System.currentTimeMillis();
        long timeoutTime = currentTime - startTime;
        return timeoutTime > 30 * DELAYTIME_SECOND;
    }


    /**
     * Starts the shorter chain: write the channel, write the edit code, read it back, then run one
     * node-info check, each step 500 ms apart, with no retries and no deadline. It shares
     * parametersValue, learnResultEditCode and the callback with the chain the constructor
     * started.
     */
    public void actionSetChannel() {
        int[] channel_array = new int[1];
        channel_array[0] = this.channel;

        Log.e("william", "actionSetChannel  = " + channel_array[0]);

        new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, this.GET_SET_CHANNEL_CMD, channel_array, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {

                int failedReason = AvModelEditCode.this.parseReply(result);

                Log.e("william", "OldSetZwaveCnfigurationTask failedReason = " + failedReason);

                if (failedReason == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            actionLeaenEditCode();
                        }
                    }, DELAYTIME);
                } else {
                    mCallBack.onFail();
                }
            }
        }).execute(new String[0]);
    }

    /**
     * Sends the same high-byte-first pair as setupBrandCode; a good reply moves on to the
     * read-back after 500 ms.
     */
    public void actionLeaenEditCode() {
        int[] cmd = new int[2];

        for (int i = 0; i < cmd.length; i++) {
            int offset = i * 8;
            cmd[i] = (editCode >> offset) & 0xFF;
        }
        List list = Ints.asList(cmd);
        Collections.reverse(list);

        new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, this.GET_SET_AVIR_LEAEN_EDIT_CMD, cmd, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] result) {

                int failedReason = parseReply(result);

                Log.e("william", "OldSetZwaveCnfigurationTask failedReason = " + failedReason);

                if (failedReason == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            actionCheckLearnEditStatus();
                        }
                    }, DELAYTIME);
                } else {
                    mCallBack.onFail();
                }
            }
        }).execute(new String[0]);
    }

    /**
     * Reads configuration 27 and, if the reply parses as success, schedules the single node-info
     * check.
     */
    public void actionCheckLearnEditStatus() {
        new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, this.GET_SET_AVIR_LEAEN_EDIT_CMD, new OldGetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);

                Log.e("william", "OldGetZwaveCnfigurationTask failedReason = " + failedReason);

                if (failedReason == 0) {
                    doGetNodeidInfoTaskForCheckLearnStatus();
                } else {
                    mCallBack.onFail();
                }
            }
        }).execute(new String[0]);
    }

    /**
     * Waits 500 ms, fetches node info once and decodes parametersValue as
     * getNodeInfoAfterBrandSetup does. Unlike that step, a missing or different value ends in
     * onFail at once.
     */
    private void doGetNodeidInfoTaskForCheckLearnStatus() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new GetNodeidInfoTask(NewHomeMainPage.cd, z_Data.node_id, new GetNodeidInfoTask.Callback() {
                    public void onPreExecute() {
                    }

                    public void onPostExecute(byte[] result) {
                        int failedReason = parseReply(result);

                        Log.e("william", "GetNodeidInfoTask failedReason = " + failedReason);
                        if (failedReason == 0) {
                            if (parametersValue != null && parametersValue.length > 0) {
                                String temp = "";
                                for (int i = 0; i < parametersValue.length; i++) {
                                    temp += toHex(parametersValue[i]);
                                }

                                try {
                                    learnResultEditCode = Integer.decode("0x" + temp);
                                } catch (NumberFormatException e) {
                                    mCallBack.onFail();
                                    return;
                                }

                                if (learnResultEditCode == editCode) {
                                    // Success
                                    mCallBack.onDone();
                                } else {
                                    mCallBack.onFail();
                                }
                            } else {
                                // Fail
                                mCallBack.onFail();
                            }
                        } else {

                            // Fail
                            mCallBack.onFail();
                        }
                    }
                }).execute(new String[0]);
            }
        }, DELAYTIME);
    }

    /**
     * Checks the packet header, then walks its records. Returns 0 on success and -1 for a short
     * packet or wrong leading bytes. Returns -2 for a wrong byte 6 and -3 for a message type other
     * than 254 in byte 5. Otherwise it returns the failure reason carried in the packet, or 1 when
     * there is none. As a side effect it stores any configuration report it finds in
     * parametersNum, parametersSize and parametersValue.
     */
    int parseReply(byte[] pkt) {
        int modelID = 0;
        int retVal = -1;
        int failedReason = 1;

        if (pkt == null || pkt.length < 7) {
            Log.e(_TAG, "reply packet too short");
            return -1;
        }

        if ((pkt[0] == -85) && (pkt[1] == -51)) {
            if (1 != pkt[6]) {
                Log.e(_TAG, String.format(
                        "message format version %d incorrect", new Object[]{Byte.valueOf(pkt[6])}));
                retVal = -2;
            } else if (254 != toUnsigned(pkt[5])) {
                Log.e(_TAG, String.format("message type %d isn't "
                        + "GSS_MSG_TRANSPARENT_REP(%d)", new Object[]{Byte.valueOf(pkt[5]), Integer.valueOf(254)}));

                retVal = -3;
            } else {
                // Big-endian 16-bit length from bytes 2 and 3. The walk stops at this offset or at
                // the packet end, whichever comes first.
                int length = (toUnsigned(pkt[2]) << 8) + toUnsigned(pkt[3]);

                int responseStatus = 1;

                int ret = 0;

                // Records start at byte 6, so the version byte checked above is also read as the
                // first tag. It matches no case and is skipped by its own length byte.
                int p = 6;

                int end = Math.min(length, pkt.length);

                // Each record is tag, length, value. A length byte L moves p on by 2 + L, so a tag
                // at 10 with L = 3 puts the next tag at 15. The p + 1 test keeps the length byte
                // inside the packet.
                while (p < end && p + 1 < pkt.length) {
                    switch (pkt[p]) {
                        case 9:
                            if (p + 2 < pkt.length) {
                                // The status is the first value byte; 0 means success unless the
                                // record with tag 102 overrides it below.
                                responseStatus = pkt[(p + 2)];
                            }
                            break;
                        case -7:
                            if (p + 3 >= pkt.length) {
                                break;
                            }
                            int zwave_type = ((toUnsigned(pkt[(p + 2)]) << 8) + toUnsigned(pkt[(p + 3)]));

                            Log.e("william", "zwave_type = " + zwave_type);

                            // Type 211 carries segments. Their count sits at p + 37, so the packet
                            // must reach past that byte.
                            if (zwave_type == 211 && p + 37 < pkt.length) {
                                int nSegments = toUnsigned(pkt[(p + 37)]);
                                if (nSegments > 0) {
                                    // segments are read relative to the low zwave_type byte, 28 bytes apart
                                    int segment = p + 3;
                                    for (int i = 0; i < nSegments; i++) {
                                        if (segment + 38 >= pkt.length) {
                                            break;
                                        }

                                        // With base b = segment, the length, command class and
                                        // command are at b + 35 to b + 37, and the parameters take
                                        // 25 bytes from b + 38, so index and single_cmd_par[0] are
                                        // the same byte. For p = 20 the first segment reads its
                                        // class from byte 59 and the second from byte 87.
                                        int cmdLen = toUnsigned(pkt[(segment + 35)]);
                                        int single_cmd_class = toUnsigned(pkt[(segment + 36)]);
                                        int single_cmd = toUnsigned(pkt[(segment + 37)]);
                                        int index = toUnsigned(pkt[(segment + 38)]);
                                        byte[] single_cmd_par = Arrays.copyOfRange(pkt, (segment + 38), (segment + 63));
                                        Log.e("william", "single_cmd_class = " + single_cmd_class + " single_cmdLen = " + cmdLen + " single_cmd = " + single_cmd);
                                        // Class 112 with command 6 is taken as a configuration
                                        // report. Byte 0 is the parameter number and byte 1 its
                                        // size, and up to that many following bytes are kept, at
                                        // most 23 because the copy holds 25. Bytes past the packet
                                        // end are zero in the copy, and a later matching segment
                                        // overwrites an earlier one.
                                        if (single_cmd_class == 112 && single_cmd == 6) {

                                            this.parametersNum = toUnsigned(single_cmd_par[0]);
                                            this.parametersSize = toUnsigned(single_cmd_par[1]);
                                            this.parametersValue = Arrays.copyOfRange(single_cmd_par, 2, Math.min(this.parametersSize + 2, single_cmd_par.length));
                                        }
                                        segment += 28;
                                    }
                                }
                            }
                            break;
                        case 102:
                            if (p + 3 < pkt.length) {
                                // A nonzero 16-bit value here forces success after the walk,
                                // whatever the status record said.
                                ret = (toUnsigned(pkt[(p + 2)]) << 8) + toUnsigned(pkt[(p + 3)]);
                            }
                            break;
                        case 10:
                            if (p + 2 < pkt.length) {
                                // The reason is read as a signed byte, so values above 127 come
                                // back negative.
                                failedReason = pkt[(p + 2)];
                            }
                            break;
                    }
                    p += 2 + toUnsigned(pkt[(p + 1)]);
                }
                if (ret != 0) {
                    retVal = 0;
                    responseStatus = 0;
                }
                Log.d(_TAG, "Parse done!");
                // Without a status record responseStatus stays 1, so the result is failedReason,
                // which is 1 unless a reason record was present.
                if (0 == responseStatus) {
                    Log.i(_TAG, String.format(
                            "Play success! modelID = %d", new Object[]{Byte.valueOf((byte) modelID)}));
                    retVal = 0;
                } else {
                    Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", new Object[]{Byte.valueOf((byte) responseStatus), Byte.valueOf((byte) failedReason)}));
                    retVal = failedReason;
                }
            }
        } else {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", new Object[]{Byte.valueOf(pkt[0]), Byte.valueOf(pkt[1])}));

            retVal = -1;
        }
        return retVal;
    }

    /**
     * Returns two uppercase hex digits. Masking after the shift drops the sign extension, so -1
     * gives "FF" and 10 gives "0A".
     */
    public String toHex(byte b) {
        String sHexString = "0123456789ABCDEF";

        StringBuilder sb = new StringBuilder();
        sb.append(sHexString.charAt((b >> 4) & 0xF));
        sb.append(sHexString.charAt(b & 0xF));

        return sb.toString();
    }
}
