/*
 * Drives a learning extender from a ViewModel: it changes the extender's active channel and walks
 * the device through a learn session for one control key, publishing progress as an AvType through
 * LiveData for a UI to observe. A learn session runs doGetLearnStatusBeforeSetup, then
 * doActionStarLeaenMode, then actionCheckLearnModeStatus and doGetNodeidInfoTaskForGetLearnStatus,
 * with DELAYTIME pauses before the progress query and before the node info read, repeating the
 * last two while the device reports status 2. Replies to the plain tasks and to the node info read
 * go through parseReply, while multi-channel replies are judged by
 * CameraFailReasonParseData.responseCode. The fields learnCmd, retryCounts, learnStatus and
 * parametersValue carry state between these asynchronous callbacks, and parseReply writes
 * parametersValue as a side effect. setZdata must be called before any request is sent, and
 * setChannel chooses between the multi-channel tasks (channel set) and the plain ones (channel
 * -1).
 */
package com.cydenex.utility.avirextenderseries;

import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.GetZwaveMultiChannelCnfigurationTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.OldSetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.SetZwaveMultiChannelCnfigurationTask;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;

import java.util.Arrays;

/**
 * As a ViewModel, an instance outlives configuration changes, so the session fields below stay
 * intact while a task callback is still pending.
 */
public class AvViewModelLeaen extends ViewModel {

    final String _TAG = "AvViewModelLearn";
    /**
     * Source of node_id for every task; it is dereferenced without a null check, so setZdata must
     * run before any action reaches the device.
     */
    ZwaveAllInfoData z_Data;
    /**
     * Published through status: TYPE_LOADING while a channel change is pending, TYPE_LEARNING
     * during a learn session, then TYPE_NORMAL on success, TYPE_FAIL when a learn step fails and
     * TYPE_SET_CHANNEL_FAIL when a channel change is refused.
     */
    public enum AvType {
        TYPE_NORMAL,
        TYPE_FAIL,
        TYPE_LOADING,
        TYPE_LEARNING,
        TYPE_SET_CHANNEL_FAIL
    }

    /**
     * The value sent for a channel is ordinal()+1, so CH1 sends 1 and CH6 sends 6.
     */
    public enum chType {
        CH1,
        CH2,
        CH3,
        CH4,
        CH5,
        CH6
    }

    /**
     * Each constant maps to one SET_*_CMD code in actionStarLeaenMode, and that code is what the
     * device is asked to learn.
     */
    public enum controlType {
        VOL_UP,
        VOL_DOWN,
        CHANNEL_UP,
        CHANNEL_DOWN,
        POWER,
        MUTE,
        REWIND,
        STOP,
        PAUSE,
        PLAY,
        FASTFORWARD,
        KEYIN_0,
        KEYIN_1,
        KEYIN_2,
        KEYIN_3,
        KEYIN_4,
        KEYIN_5,
        KEYIN_6,
        KEYIN_7,
        KEYIN_8,
        KEYIN_9,
        MENU,
        EXIT,
        AV,
        RECORD,
        NORMAL_UP,
        NORMAL_DOWN,
        NORMAL_LEFT,
        NORMAL_RIGHT,
        OK
    }
    private MutableLiveData<AvType> status = new MutableLiveData<>();
    
    /**
     * Parameter numbers passed to the configuration tasks: 0x26 takes the channel, 0x19 takes the
     * learn request and is read before a session on the plain path, and 0x1A is read to query
     * learn progress.
     */
    final int GET_SET_CHANNEL_CMD = 0x26;
    final int SET_LEARN_MODE_CMD = 0x19;
    final int GET_CHECK_LEAED_MODE_STATUS_CMD = 0x1A;


    /**
     * Key codes sent as the second value of the learn request; some equal the parameter numbers
     * above (0x26, 0x19), but here they travel as values, not as parameter numbers.
     */
    final int SET_VOL_DOWN_CMD = 0x02;
    final int SET_VOL_UP_CMD = 0x03;
    final int SET_CHANNEL_UP_CMD = 0x04;
    final int SET_CHANNEL_DOWN_CMD = 0x05;
    final int SET_POWER_CMD = 0x27;
    final int SET_MUTE_CMD = 0x01;
    final int SET_REWIND_CMD = 0x17;
    final int SET_STOP_CMD = 0x14;
    final int SET_PAUSE_CMD = 0x15;
    final int SET_PLAY_CMD = 0x13;
    final int SET_FASTFORWARD_CMD = 0x16;
    final int SET_KEY0_CMD = 0x06;
    final int SET_KEY1_CMD = 0x07;
    final int SET_KEY2_CMD = 0x08;
    final int SET_KEY3_CMD = 0x09;
    final int SET_KEY4_CMD = 0x0A;
    final int SET_KEY5_CMD = 0x0B;
    final int SET_KEY6_CMD = 0x0C;
    final int SET_KEY7_CMD = 0x0D;
    final int SET_KEY8_CMD = 0x0E;
    final int SET_KEY9_CMD = 0x0F;
    final int SET_MENU_CMD = 0x1D;
    final int SET_EXIT_CMD = 0x25;
    final int SET_AV_CMD = 0x26;
    final int SET_RECORD_CMD = 0x19;
    final int SET_NORMAL_UP_CMD = 0x1E;
    final int SET_NORMAL_DOWN_CMD= 0x23;
    final int SET_NORMAL_LEFT_CMD= 0x20;
    final int SET_NORMAL_RIGHT_CMD= 0x21;
    final int SET_OK_CMD =  0x24;
    /**
     * Milliseconds waited before the progress query after a learn request, before the node info
     * read, and before TYPE_NORMAL after a channel change.
     */
    final int DELAYTIME = 500;

    /**
     * retryCounts is incremented before it is compared with this limit, so with 2 a channel-path
     * session resends once: the first bad status gives 1 < 2 and resends, the second gives 2 and
     * ends the session.
     */
    final int RETRY_COUNTS = 2;
    /**
     * Last channel the device accepted, assumed to be 1 until a change succeeds; actionSetChannel
     * skips a request for this channel.
     */
    private int defultChannel = 1;
    /**
     * Learn status decoded from the latest configuration report; -1 means none was read or it
     * could not be decoded, which the status switch treats as failure.
     */
    private int learnStatus = -1;
    /**
     * Channel passed to the multi-channel tasks; -1 selects the plain tasks and also turns off the
     * resend logic in the status check.
     */
    private int channel = -1;
    /**
     * Filled by parseReply from a configuration report: parameter number, declared value size and
     * the value bytes, clipped to the bytes present.
     */
    int parametersNum;
    int parametersSize;
    byte[] parametersValue;
    /**
     * Resends done in the current session; reset to 0 when a session starts and whenever the
     * status check ends it.
     */
    private int retryCounts = 0;
    /**
     * Key code of the current session, kept so a resend can repeat the same request.
     */
    private int learnCmd = -1;

    public AvViewModelLeaen() {

    }
    /**
     * Returns the channel last accepted by the device, not the value given to setChannel.
     */
    public int getCurrentChannel(){
        return defultChannel;
    }

    public void setZdata(ZwaveAllInfoData zdata){
        this.z_Data = zdata;
    }
    /**
     * Set before starting a session, since every later request reads channel to choose its task
     * family.
     */
    public void setChannel(int channel){
        this.channel = channel;
    }

    /**
     * LiveData.setValue must be called on the main thread, so callers, including the task
     * callbacks, have to run there.
     */
    public void setStatus(AvType type){
        status.setValue(type);
    }

    /**
     * Returns the mutable holder itself, so observers can also set values on it.
     */
    public MutableLiveData<AvType> getCurrentStatus(){
        return status;
    }

    /**
     * Masks each nibble so negative bytes work: (byte)0xF3 gives "F3" and 0x02 gives "02"; the
     * result is two uppercase digits.
     */
    public String toHex(byte num) {
        final char[] digits = "0123456789ABCDEF".toCharArray();
        return  new StringBuilder()
                .append(digits[(num >> 4) & 0x0f])
                .append(digits[num & 0x0f])
                .toString();
    }
    /**
     * Writes the chosen channel to parameter 0x26 and shows TYPE_LOADING while the write is
     * pending. On success defultChannel is updated and TYPE_NORMAL follows after DELAYTIME; a
     * non-zero parseReply result gives TYPE_SET_CHANNEL_FAIL and leaves defultChannel unchanged.
     */
    public void actionSetChannel(chType mChannel){
        // Asking for the current channel returns at once with no status change, for example CH1
        // before any change has succeeded.
        if ((mChannel.ordinal()+1) == defultChannel){
            return;
        }
        setStatus(AvType.TYPE_LOADING);
        int [] para = new int [1];
        para[0] = mChannel.ordinal()+1;
        Log.e("harold", "actionSetChannel  = "+para[0]);
        // para is captured by the callback, which reads para[0] again to record the accepted
        // channel.
        OldSetZwaveCnfigurationTask task = new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_SET_CHANNEL_CMD, para, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {}

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("harold",   "OldSetZwaveCnfigurationTask failedReason = "+failedReason);

                if (failedReason == 0) {
                    defultChannel = para[0];
                    // Handler() binds to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(AvType.TYPE_NORMAL);
                        }
                    }, DELAYTIME);
                } else {
                    setStatus(AvType.TYPE_SET_CHANNEL_FAIL);
                }
            }
        });
        task.execute();
    }
    /**
     * Sets TYPE_LEARNING first, then starts a session for the key code mapped from control; its
     * outcome arrives later through status.
     */
    public void actionStarLeaenMode(controlType control){
        setStatus(AvType.TYPE_LEARNING);
        switch (control){
            case VOL_UP:
                doGetLearnStatusBeforeSetup(SET_VOL_UP_CMD);
                break;
            case VOL_DOWN:
                doGetLearnStatusBeforeSetup(SET_VOL_DOWN_CMD);
                break;
            case CHANNEL_UP:
                doGetLearnStatusBeforeSetup(SET_CHANNEL_UP_CMD);
                break;
            case CHANNEL_DOWN:
                doGetLearnStatusBeforeSetup(SET_CHANNEL_DOWN_CMD);
                break;
            case POWER:
                doGetLearnStatusBeforeSetup(SET_POWER_CMD);
                break;
            case MUTE:
                doGetLearnStatusBeforeSetup(SET_MUTE_CMD);
                break;
            case REWIND:
                doGetLearnStatusBeforeSetup(SET_REWIND_CMD);
                break;
            case STOP:
                doGetLearnStatusBeforeSetup(SET_STOP_CMD);
                break;
            case PAUSE:
                doGetLearnStatusBeforeSetup(SET_PAUSE_CMD);
                break;
            case PLAY:
                doGetLearnStatusBeforeSetup(SET_PLAY_CMD);
                break;
            case FASTFORWARD:
                doGetLearnStatusBeforeSetup(SET_FASTFORWARD_CMD);
                break;
            case KEYIN_0:
                doGetLearnStatusBeforeSetup(SET_KEY0_CMD);
                break;
            case KEYIN_1:
                doGetLearnStatusBeforeSetup(SET_KEY1_CMD);
                break;
            case KEYIN_2:
                doGetLearnStatusBeforeSetup(SET_KEY2_CMD);
                break;
            case KEYIN_3:
                doGetLearnStatusBeforeSetup(SET_KEY3_CMD);
                break;
            case KEYIN_4:
                doGetLearnStatusBeforeSetup(SET_KEY4_CMD);
                break;
            case KEYIN_5:
                doGetLearnStatusBeforeSetup(SET_KEY5_CMD);
                break;
            case KEYIN_6:
                doGetLearnStatusBeforeSetup(SET_KEY6_CMD);
                break;
            case KEYIN_7:
                doGetLearnStatusBeforeSetup(SET_KEY7_CMD);
                break;
            case KEYIN_8:
                doGetLearnStatusBeforeSetup(SET_KEY8_CMD);
                break;
            case KEYIN_9:
                doGetLearnStatusBeforeSetup(SET_KEY9_CMD);
                break;
            case MENU:
                doGetLearnStatusBeforeSetup(SET_MENU_CMD);
                break;
            case EXIT:
                doGetLearnStatusBeforeSetup(SET_EXIT_CMD);
                break;
            case AV:
                doGetLearnStatusBeforeSetup(SET_AV_CMD);
                break;
            case RECORD:
                doGetLearnStatusBeforeSetup(SET_RECORD_CMD);
                break;
            case NORMAL_UP:
                doGetLearnStatusBeforeSetup(SET_NORMAL_UP_CMD);
                break;
            case NORMAL_DOWN:
                doGetLearnStatusBeforeSetup(SET_NORMAL_DOWN_CMD);
                break;
            case NORMAL_LEFT:
                doGetLearnStatusBeforeSetup(SET_NORMAL_LEFT_CMD);
                break;
            case NORMAL_RIGHT:
                doGetLearnStatusBeforeSetup(SET_NORMAL_RIGHT_CMD);
                break;
            case OK:
                doGetLearnStatusBeforeSetup(SET_OK_CMD);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a session for cmd. On the channel path the learn request goes out at once; on the
     * plain path parameter 0x19 is read first, and only a zero parseReply result lets the request
     * go out.
     */
    private void doGetLearnStatusBeforeSetup(final int cmd) {
        learnCmd = cmd;
        retryCounts = 0;
        // A new session starts without the status or report of an earlier one.
        parametersValue = null;
        learnStatus = -1;
        if (channel != -1){
            doActionStarLeaenMode(cmd);
            return;
        }
        // parseReply writes parametersValue whatever request a reply answers, so a configuration
        // report inside this reply can refill the field just cleared.
        OldGetZwaveCnfigurationTask task = new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, SET_LEARN_MODE_CMD, new OldGetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {}

            @Override
            public void onPostExecute(byte[] result) {
                int failedReason = parseReply(result);
                Log.e("harold",   "OldGetZwaveCnfigurationTask failedReason = "+failedReason);
                if (failedReason == 0) {
                    doActionStarLeaenMode(cmd);
                } else {
                    setStatus(AvType.TYPE_FAIL);
                }
            }
        });
        task.execute();
    }

    /**
     * Queries learn progress by reading parameter 0x1A, with the multi-channel task when channel
     * is set and the plain one otherwise; a successful reply leads to
     * doGetNodeidInfoTaskForGetLearnStatus, which takes the status from the node info reply.
     */
    public void actionCheckLearnModeStatus() {
        if (channel != -1){
            GetZwaveMultiChannelCnfigurationTask task = new GetZwaveMultiChannelCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_CHECK_LEAED_MODE_STATUS_CMD, channel, new GetZwaveMultiChannelCnfigurationTask.Callback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(byte[] result) {
                    // A null reply fails the session before it reaches CameraFailReasonParseData.
                    if (result == null){
                        setStatus(AvType.TYPE_FAIL);
                        return;
                    }
                    // This reply is judged only by responseCode and never passes through
                    // parseReply, so it does not update parametersValue.
                    CameraFailReasonParseData failedReason = new CameraFailReasonParseData(result);

                    Log.e("NoraTest", "GetZwaveMultiChannelCnfigurationTask failedReason = " + failedReason.toString());

                    if (failedReason.responseCode == 0) {
                        doGetNodeidInfoTaskForGetLearnStatus();
                    }else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });
            task.execute();
            return;
        }else {
            // The plain reply goes through parseReply, which can also store a configuration report
            // found in it.
            OldGetZwaveCnfigurationTask task = new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, GET_CHECK_LEAED_MODE_STATUS_CMD, new OldGetZwaveCnfigurationTask.Callback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(byte[] result) {
                    int failedReason = parseReply(result);
                    Log.e("harold", "OldGetZwaveCnfigurationTask failedReason = " + failedReason);

                    if (failedReason == 0) {
                        doGetNodeidInfoTaskForGetLearnStatus();
                    } else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });
            task.execute();
            return;
        }

    }

    /**
     * Sends the learn request to parameter 0x19 as two values, 0x00 then the key code, for example
     * {0x00, 0x03} for VOL_UP. Success schedules actionCheckLearnModeStatus after DELAYTIME; a
     * null or failed reply sets TYPE_FAIL. Resends from the status check come back here without
     * clearing learnStatus or parametersValue.
     */
    private void doActionStarLeaenMode(int cmd){
        int[] para = new int[2];
        para[0] = 0x00;
        para[1] = cmd;
        if (channel != -1){
            SetZwaveMultiChannelCnfigurationTask mTask = new SetZwaveMultiChannelCnfigurationTask(NewHomeMainPage.cd, this.z_Data.node_id, SET_LEARN_MODE_CMD, para,channel, new SetZwaveMultiChannelCnfigurationTask.Callback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(byte[] result) {
                    if (result == null){
                        setStatus(AvType.TYPE_FAIL);
                        return;
                    }
                    CameraFailReasonParseData failedReason = new CameraFailReasonParseData(result);

                    Log.e("NoraTest", "SetZwaveMultiChannelCnfigurationTask failedReason = " + failedReason.toString());
                    if (failedReason.responseCode == 0) {
                        new Handler().postDelayed(()-> actionCheckLearnModeStatus(), DELAYTIME);
                    } else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });
            mTask.execute();
        } else {
            OldSetZwaveCnfigurationTask task = new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, z_Data.node_id, SET_LEARN_MODE_CMD, para, new OldSetZwaveCnfigurationTask.Callback() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(byte[] result) {
                    int failedReason = parseReply(result);
                    Log.e("harold", "OldSetZwaveCnfigurationTask failedReason = " + failedReason);
                    if (failedReason == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                actionCheckLearnModeStatus();
                            }
                        }, DELAYTIME);
                    } else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });
            task.execute();
        }


    }
    /**
     * Waits DELAYTIME, reads node info and takes the learn status from a configuration report that
     * parseReply finds in the reply. Status 0 or 1 ends in TYPE_NORMAL, 2 starts another progress
     * query, and anything else, including -1, gives TYPE_FAIL; on the channel path a 0 or an
     * unknown status first earns one resend, per RETRY_COUNTS.
     */
    private void doGetNodeidInfoTaskForGetLearnStatus() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetNodeidInfoTask nTask = new GetNodeidInfoTask(NewHomeMainPage.cd, z_Data.node_id, new GetNodeidInfoTask.Callback() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(byte[] result) {
                        if (result == null){
                            setStatus(AvType.TYPE_FAIL);
                            return;
                        }
                        int failedReason = parseReply(result);
                        Log.e("harold", "GetNodeidInfoTask failedReason = " + failedReason);

                        if (failedReason == 0) {
                            // parametersValue and learnStatus are cleared when a learn session
                            // starts. If this reply carries no report, the report read earlier in
                            // this session is used again, or learnStatus stays -1.
                            if (parametersValue != null && parametersValue.length > 0){
                                String value = "";
                                for(int i =0 ; i<parametersValue.length; i++){
                                    value +=toHex(parametersValue[i]);
                                }

                                // The bytes are concatenated as hex, most significant first. For
                                // example, {0x00, 0x02} becomes "0x0002", which decodes to 2. A
                                // value past int counts as an unknown status.
                                try {
                                    learnStatus = Integer.decode("0x"+value);
                                } catch (NumberFormatException e) {
                                    learnStatus = -1;
                                }
                            }
                            Log.e("AvViewModelLearn", "actionCheckLearnModeStatus learnStatus = " + learnStatus);

                            switch (learnStatus) {
                                case 0:
                                case 1:
                                    // Only status 0 on the channel path is resent; status 1, or 0
                                    // on the plain path, ends at once in TYPE_NORMAL. Trace: a
                                    // first 0 makes retryCounts 1 and resends, a second 0 makes it
                                    // 2 and falls through to TYPE_NORMAL.
                                    if (channel != -1 && learnStatus == 0){
                                        retryCounts++;
                                        if (retryCounts < RETRY_COUNTS) {
                                            Log.d("NoraTest", "onPostExecute retryCounts: " + retryCounts);
                                            doActionStarLeaenMode(learnCmd);
                                            break;
                                        }
                                    }
                                    retryCounts = 0;
                                    setStatus(AvType.TYPE_NORMAL);
                                    break;
                                // Polling here has no limit of its own: the session continues for
                                // as long as the device keeps reporting 2.
                                case 2:
                                    // still learning, poll the status again
                                    actionCheckLearnModeStatus();
                                    break;
                                default:
                                    // The same single resend applies to an unknown status on the
                                    // channel path, while the plain path fails at once; once the
                                    // resend is spent the session ends in TYPE_FAIL.
                                    if (channel != -1){
                                        retryCounts++;
                                        if (retryCounts < RETRY_COUNTS) {
                                            Log.d("NoraTest", "onPostExecute retryCounts: " + retryCounts);
                                            doActionStarLeaenMode(learnCmd);
                                            break;
                                        }
                                    }
                                    retryCounts = 0;
                                    setStatus(AvType.TYPE_FAIL);
                                    break;
                            }
                        } else {
                            // A failed node info read ends the session without a resend, on either
                            // path.
                            retryCounts = 0;
                            setStatus(AvType.TYPE_FAIL);
                        }

                    }
                });
                nTask.execute();
            }
        }, DELAYTIME);
    }

    /**
     * Checks a reply frame and scans its tagged fields. Returns -1 for a null, short or wrongly
     * marked frame, -2 for a wrong format version, -3 for a wrong message type, 0 for success, and
     * otherwise the failure reason byte, which defaults to 1. As a side effect it stores a
     * configuration report it finds in parametersNum, parametersSize and parametersValue.
     */
    int parseReply(byte[] pkt) {
        // Seven bytes cover the header fields read below, offsets 0 through 6.
        if (pkt == null || pkt.length < 7) {
            Log.e("AvViewModelLearn", "reply too short");
            return -1;
        }
        // The masks compare the first two bytes as unsigned, since Java bytes are signed and 0xAB
        // would otherwise read as negative.
        if((pkt[0] & 0xFF) != 0xAB || (pkt[1] & 0xFF) != 0xCD) {
            Log.e("AvViewModelLearn", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
            return -1;
        }

        if(1 != pkt[6]) {
            Log.e("AvViewModelLearn", String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        // Byte 5 is read unsigned so that 254 can match.
        if(254 != Utility.toUnsigned(pkt[5])) {
            Log.e("AvViewModelLearn", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // Bytes 2 and 3 form a big-endian length, for example 0x00 0x40 gives 64. The scan
        // compares it with pos, an offset from the start of the packet, so it acts as the end
        // offset of the tagged area.
        int contentLen = (Utility.toUnsigned(pkt[2]) << 8) + (Utility.toUnsigned(pkt[3]));
        // Both start at 1, so a reply with no tag 9, no tag 10 and no non-zero tag 102 counts as
        // failure reason 1.
        byte responseCode = 1;
        byte failedReason = 1;
        int playStatus = 0;


        // The scan begins at offset 6, so the version byte is read as the first tag; being 1, it
        // matches no case and the byte after it is taken as its length.
        int pos = 6;
        int tags_len;
        // Each field is a tag, a length, then that many value bytes. The loop stops at contentLen
        // or when no length byte is left, and each case checks its own value bytes and skips the
        // field when they are cut off.
        while(pos < contentLen && pos + 1 < pkt.length) {
            switch (pkt[pos]) {
                case 102:
                    // 16-bit value; non-zero marks the request as successful
                    if (pos + 3 >= pkt.length) {
                        break;
                    }
                    playStatus = (Utility.toUnsigned(pkt[pos + 2]) << 8) + Utility.toUnsigned(pkt[pos + 3]);
                    break;
                case 10:
                    if (pos + 2 >= pkt.length) {
                        break;
                    }
                    failedReason = pkt[pos + 2];
                    break;
                case 9:
                    if (pos + 2 >= pkt.length) {
                        break;
                    }
                    responseCode = pkt[pos + 2];
                    break;
                // The cast is needed because pkt[pos] is a signed byte, so 0xF9 appears as -7 and
                // the int literal 0xF9 would never match.
                case (byte) 0xF9:
                {
                    if (pos + 3 >= pkt.length) {
                        break;
                    }
                    // Big-endian 16-bit subtype from the first two value bytes; only 211 is read
                    // for command reports.
                    int zwave_type = (Utility.toUnsigned(pkt[pos + 2]) << 8) + (Utility.toUnsigned(pkt[pos + 3]));
                    Log.e("harold", "zwave_type = " + zwave_type);

                    switch (zwave_type) {
                        case 211:
                            // command reports start at pos + 3 and are 28 bytes apart
                            int cmdPos = pos + 3;
                            // pos + 37 holds the number of reports; a packet that ends before it
                            // yields no report.
                            if (pos + 37 >= pkt.length) {
                                break;
                            }
                            int cmd_status_num = Utility.toUnsigned(pkt[pos+37]);
                            if ( cmd_status_num > 0 ){
                                // Reports are read in order, and the loop stops early at the first
                                // one whose header runs past the packet, or at a matching
                                // multi-channel report.
                                for( int idx = 0; idx < cmd_status_num; ++idx ) {
                                    if (cmdPos + 37 >= pkt.length) {
                                        break;
                                    }
                                    // In each report, offset 35 from cmdPos holds its length, 36
                                    // its command class and 37 its command; the length is only
                                    // logged.
                                    int single_cmd_len = Utility.toUnsigned(pkt[cmdPos+35]);
                                    int single_cmd_class = Utility.toUnsigned(pkt[cmdPos+36]);
                                    int single_cmd = Utility.toUnsigned(pkt[cmdPos+37]);
                                    // Copies 25 value bytes; Arrays.copyOfRange pads with zeros
                                    // past the end of pkt, so a short final report reads zeros
                                    // instead of throwing.
                                    byte[] cmdValue = Arrays.copyOfRange(pkt, cmdPos+38, cmdPos+63);
                                    // On the channel path a report counts when its class is 0x60,
                                    // its first value byte equals channel and its wrapped class
                                    // and command are 0x70 and 0x06, Z-Wave's Configuration
                                    // Report; its number, size and value then sit at offsets 4, 5
                                    // and 6 of cmdValue.
                                    if (channel != -1 && single_cmd_class == 0x60 && cmdValue[0] == channel && cmdValue[2] == 0x70 ) {
                                        if(cmdValue[3] == 0x06) {
                                            parametersNum = Utility.toUnsigned(cmdValue[4]);
                                            parametersSize = Utility.toUnsigned(cmdValue[5]);
                                            // The value is clipped to cmdValue, so a declared size
                                            // above 19 keeps 19 bytes; a size of 0 gives an empty
                                            // array, which the status check treats like no report.
                                            parametersValue = Arrays.copyOfRange(cmdValue, 6, Math.min(6 + parametersSize, cmdValue.length));
                                            if (parametersValue.length > 0) {
                                                Log.d("NoraTest", "COMMAND_CLASS_MULTI_CHANNEL-CONFIGURATION_REPORT parametersNum:" + parametersNum + ", parametersSize:" + parametersSize + ", parameter:" + parametersValue[0]);
                                            }
                                            // This break leaves the report loop, so the first
                                            // matching report wins.
                                            break;
                                        }
                                    } else {
                                        Log.e("harold", "single_cmd_class = "+ single_cmd_class +" single_cmdLen = " + single_cmd_len+" single_cmd = "+ single_cmd );
                                        // Class 0x70 with command 0x06 has its number, size and
                                        // value at offsets 0, 1 and 2, the value clipped to 23
                                        // bytes. This branch also runs on the channel path
                                        // whenever the test above fails, and with no break a later
                                        // matching report overwrites an earlier one.
                                        if (single_cmd_class == 0x70 && single_cmd == 0x06) {
                                            parametersNum = Utility.toUnsigned(cmdValue[0]);
                                            parametersSize = Utility.toUnsigned(cmdValue[1]);
                                            parametersValue = Arrays.copyOfRange(cmdValue, 2, Math.min(2+parametersSize, cmdValue.length));
                                        }
                                    }
                                    cmdPos += 28;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
            // Advances past tag, length and value; the length byte is unsigned, so one field spans
            // at most 257 bytes including its header.
            tags_len = Utility.toUnsigned(pkt[pos+1]);
            pos += 2 + tags_len;
        }

        // A non-zero tag 102 value turns the reply into success whatever tags 9 and 10 held, since
        // the override comes after the whole scan.
        if (playStatus != 0) {
            responseCode = 0;
            failedReason = 0;
        }


        Log.d("AvViewModelLearn", "Parse done!");

        // Success depends on responseCode alone; when it is non-zero the failure reason is
        // returned, and callers compare that result with 0.
        if (responseCode == 0) {
            Log.i("AvViewModelLearn", String.format("Play success! modelID = %d", 0));
            return 0;
        } else {
            Log.e("AvViewModelLearn", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }


}
