/*
 * Backs a remote-control screen for a Z-wave node and reports progress through LiveData as AvType
 * values. Key presses become numeric codes sent by one of two control tasks, picked by whether a
 * sub-channel was set. Reading the current channel chains a configuration get, a delayed node-info
 * read and parseReply, which stores the parameter bytes in shared fields. Setting a channel chains
 * two configuration writes and a re-read, with DELAYTIME pauses between them. setZdata must be
 * called before any action, because every request reads z_Data.node_id.
 */
package com.cydenex.utility.avirextenderseries;

import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cydenex.GSSc.GSScSenderObservable;
import com.cydenex.ZwaveApi.MultiChannelSetNameRequestDataFactory;
import com.cydenex.mCamView2.NewHomeMainPage;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.GetNodeidInfoTask;
import com.cydenex.utility.CameraTask.OldGetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.OldSetZwaveCnfigurationTask;
import com.cydenex.utility.CameraTask.SetAirExtenderControlTask;
import com.cydenex.utility.CameraTask.SetMultiChannelAVirExtenderControlTask;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class AvViewModelControl extends ViewModel {
    final String _TAG = "AvViewModelControl";

    /**
     * Observed by the UI; only setStatus writes it, so each step below changes state only through
     * that method.
     */
    private MutableLiveData<AvType> status = new MutableLiveData<>();
    /**
     * Must be set through setZdata before any action method runs, or reading node_id throws
     * NullPointerException.
     */
    ZwaveAllInfoData z_Data;
    /**
     * These three are written only by parseReply, when a reply carries an event record with class
     * 0x70 and command 6; doGetNodeidInfoTaskForGetChannel then reads parametersValue to get the
     * channel.
     */
    int parametersNum;
    int parametersSize;
    byte[] parametersValue ;
    /**
     * Passed to the configuration get and set tasks as the parameter number, not to the control
     * tasks, even though SET_AV_CMD below has the same value 38.
     */
    final int GET_SET_CHANNEL_CMD = 38;
    /**
     * This constant and the ones after it, up to SET_OK_CMD, are the codes that actionControl
     * passes to doActionControl.
     */
    final int SET_VOL_DOWN_CMD = 2;
    final int SET_VOL_UP_CMD = 3;
    final int SET_CHANNEL_UP_CMD = 4;
    final int SET_CHANNEL_DOWN_CMD = 5;
    final int SET_POWER_CMD = 39;
    final int SET_MUTE_CMD = 1;
    final int SET_REWIND_CMD = 23;
    final int SET_STOP_CMD = 20;
    final int SET_PAUSE_CMD = 21;
    final int SET_PLAY_CMD = 19;
    final int SET_FASTFORWARD_CMD = 22;
    final int SET_KEY0_CMD = 6;
    final int SET_KEY1_CMD = 7;
    final int SET_KEY2_CMD = 8;
    final int SET_KEY3_CMD = 9;
    final int SET_KEY4_CMD = 10;
    final int SET_KEY5_CMD = 11;
    final int SET_KEY6_CMD = 12;
    final int SET_KEY7_CMD = 13;
    final int SET_KEY8_CMD = 14;
    final int SET_KEY9_CMD = 15;
    final int SET_MENU_CMD = 29;
    final int SET_EXIT_CMD = 37;
    final int SET_AV_CMD = 38;
    final int SET_RECORD_CMD = 25;
    final int SET_NORMAL_UP_CMD = 30;
    final int SET_NORMAL_DOWN_CMD = 35;
    final int SET_NORMAL_LEFT_CMD = 32;
    final int SET_NORMAL_RIGHT_CMD = 33;
    final int SET_OK_CMD = 36;
    /**
     * Delay in milliseconds between chained steps, given to Handler.postDelayed.
     */
    final int DELAYTIME = 500;
    /**
     * LOADING is set when a channel read or write starts. FAIL is set on any failed step,
     * including a failed key press. NORMAL is set only once a channel read succeeds.
     */
    public enum AvType {
        TYPE_NORMAL,
        TYPE_FAIL,
        TYPE_LOADING,
    }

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
        OK,
    }

    /**
     * A channel number is ordinal() + 1, so CH1 to CH6 map to 1 to 6.
     */
    public enum chType {
        CH1,
        CH2,
        CH3,
        CH4,
        CH5,
        CH6,
    }

    /**
     * Starts at 1 and is replaced only by a successful channel read. actionSetChannel compares
     * against it to skip writes that would change nothing.
     */
    private int defultChannel = 1;
    /**
     * -1 means no sub-channel, so doActionControl uses the single-channel task. Any other value is
     * sent as the channel of a multi-channel task.
     */
    private int channel = -1;

    /**
     * Returns the last channel read from the node, or 1 before any read, not the value given to
     * setChannel.
     */
    public int getCurrentChannel() {
        return defultChannel;
    }

    public void setChannel(int ch) {
        channel = ch;
    }

    public AvViewModelControl() {

    }

    public void setZdata(ZwaveAllInfoData data) {
        z_Data = data;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so callers and the task callbacks that
     * reach this method must be on it.
     */
    public void setStatus(AvType status) {
        this.status.setValue(status);
    }

    public MutableLiveData<AvType> getCurrentStatus() {
        return status;
    }

    /**
     * Every controlType value has a case, and each case forwards exactly one code. For example,
     * KEYIN_5 sends SET_KEY5_CMD, which is 11.
     */
    public void actionControl(controlType type) {
        switch (type) {
            case VOL_UP: {
                doActionControl(SET_VOL_UP_CMD);
                break;
            }

            case VOL_DOWN: {
                doActionControl(SET_VOL_DOWN_CMD);
                break;
            }

            case CHANNEL_UP: {
                doActionControl(SET_CHANNEL_UP_CMD);
                break;
            }

            case CHANNEL_DOWN: {
                doActionControl(SET_CHANNEL_DOWN_CMD);
                break;
            }

            case POWER: {
                doActionControl(SET_POWER_CMD);
            }
            break;

            case MUTE: {
                doActionControl(SET_MUTE_CMD);
            }
            break;

            case REWIND: {
                doActionControl(SET_REWIND_CMD);
            }
            break;

            case STOP: {
                doActionControl(SET_STOP_CMD);
            }
            break;

            case PAUSE: {
                doActionControl(SET_PAUSE_CMD);
            }
            break;

            case PLAY: {
                doActionControl(SET_PLAY_CMD);
            }
            break;

            case FASTFORWARD: {
                doActionControl(SET_FASTFORWARD_CMD);
            }
            break;

            case KEYIN_0: {
                doActionControl(SET_KEY0_CMD);
            }
            break;

            case KEYIN_1:{
                doActionControl(SET_KEY1_CMD);
            }
            break;

            case KEYIN_2:{
                doActionControl(SET_KEY2_CMD);
            }
            break;

            case KEYIN_3:{
                doActionControl(SET_KEY3_CMD);
            }
            break;

            case KEYIN_4:{
                doActionControl(SET_KEY4_CMD);
            }
            break;

            case KEYIN_5:{
                doActionControl(SET_KEY5_CMD);
            }
            break;

            case KEYIN_6:{
                doActionControl(SET_KEY6_CMD);
            }
            break;

            case KEYIN_7:{
                doActionControl(SET_KEY7_CMD);
            }
            break;

            case KEYIN_8:{
                doActionControl(SET_KEY8_CMD);
            }
            break;

            case KEYIN_9: {
                doActionControl(SET_KEY9_CMD);
            }
            break;

            case MENU:
                doActionControl(SET_MENU_CMD);
                break;

            case EXIT:
                doActionControl(SET_EXIT_CMD);
                break;

            case AV:
                doActionControl(SET_AV_CMD);
                break;

            case RECORD:
                doActionControl(SET_RECORD_CMD);
                break;

            case NORMAL_UP:
                doActionControl(SET_NORMAL_UP_CMD);
                break;

            case NORMAL_DOWN:
                doActionControl(SET_NORMAL_DOWN_CMD);
                break;

            case NORMAL_LEFT:
                doActionControl(SET_NORMAL_LEFT_CMD);
                break;

            case NORMAL_RIGHT:
                doActionControl(SET_NORMAL_RIGHT_CMD);
                break;

            case OK:
                doActionControl(SET_OK_CMD);
                break;
        }
    }

    /**
     * First stage of a channel read: it fetches configuration parameter 38. On success it hands
     * off to doGetNodeidInfoTaskForGetChannel, and status stays LOADING until that step sets
     * NORMAL or FAIL.
     */
    public void actionGetChannel() {
        setStatus(AvType.TYPE_LOADING);
        OldGetZwaveCnfigurationTask task = new OldGetZwaveCnfigurationTask(NewHomeMainPage.cd, z_Data.node_id, GET_SET_CHANNEL_CMD, new OldGetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] rxMsg) {
                if (rxMsg == null){
                    Log.e("william",  "OldGetZwaveCnfigurationTask rxMsg == null");
                    setStatus(AvType.TYPE_FAIL);
                }else {
                    int failedReason = parseReply(rxMsg);
                    Log.e("william",  "OldGetZwaveCnfigurationTask failedReason = " + failedReason);
                    // parseReply returns 0 only for a well-formed reply whose response code is 0
                    // or which carries a non-zero capability TLV. Any other result, including -1
                    // to -3 for header errors, counts as failure.
                    if (failedReason == 0){
                        doGetNodeidInfoTaskForGetChannel();
                    }else {
                        setStatus(AvType.TYPE_FAIL);
                    }

                }
            }
        });

        // The tasks take their inputs through the constructor, so execute gets an empty argument
        // array.
        String[] null_param = {};
        task.execute(null_param);
    }

    /**
     * Writes the channel, waits DELAYTIME, writes parameter 29 with the same value, waits again,
     * then calls actionGetChannel. Status therefore goes from LOADING to NORMAL only after the
     * re-read succeeds.
     */
    public void actionSetChannel(chType ch) {

        // If the last read gave 3 and ch is CH3 (ordinal 2), then 2 + 1 == 3 and nothing is sent,
        // so status does not change.
        if (ch.ordinal() + 1 == defultChannel) {
            return;
        }

        setStatus(AvType.TYPE_LOADING);

        final int[] value = new int[1];
        // Kept in a final array so the nested callbacks can reuse the same value for the second
        // write.
        value[0] = ch.ordinal() + 1;
        Log.e("william", "actionSetChannel  = " + value[0]);
        OldSetZwaveCnfigurationTask task = new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, z_Data.node_id, GET_SET_CHANNEL_CMD, value, new OldSetZwaveCnfigurationTask.Callback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(byte[] rxMsg) {
                if (rxMsg == null){
                    Log.e("william",  "OldSetZwaveCnfigurationTask rxMsg == null");
                    setStatus(AvType.TYPE_FAIL);
                }else {
                    int failedReason = parseReply(rxMsg);
                    Log.e("william",  "OldSetZwaveCnfigurationTask failedReason = " + failedReason);
                    if (failedReason == 0){
                        // new Handler() binds to the Looper of the calling thread, so this
                        // callback has to run on a thread that has one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The second write sends SET_MENU_CMD (29) as the parameter number
                                // through the configuration task, not through the control tasks.
                                OldSetZwaveCnfigurationTask task = new OldSetZwaveCnfigurationTask(NewHomeMainPage.cd, z_Data.node_id, SET_MENU_CMD, value, new OldSetZwaveCnfigurationTask.Callback() {
                                    @Override
                                    public void onPreExecute() {
                                    }

                                    @Override
                                    public void onPostExecute(byte[] rxMsg) {
                                        if (rxMsg == null){
                                            Log.e("william",  "OldSetZwaveCnfigurationTask rxMsg == null");
                                            setStatus(AvType.TYPE_FAIL);
                                        }else {
                                            int failedReason = parseReply(rxMsg);
                                            Log.e("william",  "OldSetZwaveCnfigurationTask failedReason = " + failedReason);
                                            if (failedReason == 0){
                                                // Re-reads the channel after the writes, so
                                                // defultChannel shows what the node reports rather
                                                // than what was requested.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        actionGetChannel();
                                                    }
                                                }, DELAYTIME);
                                            }else {
                                                setStatus(AvType.TYPE_FAIL);
                                            }

                                        }
                                    }
                                });

                                String[] null_param = {};
                                task.execute(null_param);
                            }
                        }, DELAYTIME);
                    }else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            }
        });

        String[] null_param = {};
        task.execute(null_param);
    }

    /**
     * Sends one control code and never sets LOADING or NORMAL. A reply with responseCode 0 leaves
     * status as it was, while a null reply or a non-zero code sets TYPE_FAIL.
     */
    private void doActionControl(int cmd) {
        // A set channel picks the multi-channel task, which carries that channel. With -1, the
        // plain task carries only node and code.
        if (channel != -1) {
            SetMultiChannelAVirExtenderControlTask task = new SetMultiChannelAVirExtenderControlTask(NewHomeMainPage.cd, z_Data.node_id, cmd, channel, new SetMultiChannelAVirExtenderControlTask.Callback() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onPostExecute(byte[] rxMsg) {

                    if (rxMsg != null ) {
                        CameraFailReasonParseData reason = new CameraFailReasonParseData(rxMsg);
                        if (reason.responseCode != 0)
                        {
                            setStatus(AvType.TYPE_FAIL);
                        }
                    } else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });

            String[] null_param = {};
            task.execute(null_param);
        } else {
            SetAirExtenderControlTask task = new SetAirExtenderControlTask(NewHomeMainPage.cd, z_Data.node_id, cmd, new SetAirExtenderControlTask.Callback() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onPostExecute(byte[] rxMsg) {

                    if (rxMsg != null ) {
                        CameraFailReasonParseData reason = new CameraFailReasonParseData(rxMsg);
                        if (reason.responseCode != 0)
                        {
                            setStatus(AvType.TYPE_FAIL);
                        }
                    } else {
                        setStatus(AvType.TYPE_FAIL);
                    }
                }
            });

            String[] null_param = {};
            task.execute(null_param);
        }
    }

    // reads the node info after a delay and takes the current channel from its configuration report
    private void doGetNodeidInfoTaskForGetChannel() {
        // The delay gives the node DELAYTIME after the configuration get before its info is
        // requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetNodeidInfoTask task = new GetNodeidInfoTask(NewHomeMainPage.cd, z_Data.node_id, new GetNodeidInfoTask.Callback() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(byte[] rxMsg) {
                        if (rxMsg == null) {
                            Log.e("william",  "GetNodeidInfoTask rxMsg == null");
                            setStatus(AvType.TYPE_FAIL);
                            return;
                        }
                        // Besides checking success, this call fills parametersValue when the reply
                        // holds a matching event record.
                        int failedReason = parseReply(rxMsg);
                        Log.e("william",  "GetNodeidInfoTask failedReason = " + failedReason);
                        if (failedReason == 0){
                            // If no matching record has set the parameter bytes, defultChannel is
                            // left unchanged but status still becomes NORMAL.
                            if (parametersValue != null && parametersValue.length > 0) {
                                String str_valuse  = "";
                                // Each byte becomes two uppercase hex digits, so {0x00, 0x0C}
                                // gives "000C".
                                for (int j = 0; j < parametersValue.length; j++) {
                                    str_valuse = str_valuse + toHex(parametersValue[j]);
                                }
                                // The bytes are read as one big-endian unsigned number, so {0x00,
                                // 0x03} gives "0x0003", which is 3. Four bytes with the top bit
                                // set, or more than four bytes, exceed int and count as a failure.
                                try {
                                    defultChannel = new Integer(Integer.decode("0x" + str_valuse));
                                } catch (NumberFormatException e) {
                                    setStatus(AvType.TYPE_FAIL);
                                    return;
                                }
                            }

                            setStatus(AvType.TYPE_NORMAL);

                        }else {
                            setStatus(AvType.TYPE_FAIL);
                        }

                    }
                });

                String[] null_param = {};
                task.execute(null_param);
            }
        }, DELAYTIME);
    }


    /**
     * Checks a seven-byte header, then walks type-length-value records. Each record is a type
     * byte, a length byte and that many bytes of data. Returns 0 on success, negative values for
     * header errors, or the failed-reason byte.
     */
    int parseReply(byte[] pkt) {
        // the header takes the first seven bytes
        if (pkt.length < 7) {
            Log.e(_TAG, String.format("packet length %d is shorter than the header", pkt.length));
            return -1;
        }

        // the first two bytes are the indicator of the GSS packet
        if (pkt[0] != (byte)0xab || pkt[1] != (byte)0xcd) {
            Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
            return -1;
        }

        // byte 6 is the version
        if (1 != pkt[6]) {
            Log.e(_TAG, String.format("message format version %d incorrect", pkt[6]));
            return -2;
        }

        // byte 5 is the message type
        if (254 != Utility.toUnsigned(pkt[5])) {
            Log.e(_TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
            return -3;
        }

        // bytes 2 and 3 are the length
        int msgLength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

        // end of the header, started the message body now
        int offset = 6;
        // modelID is never assigned from the packet, so the success log always prints 0.
        int modelID = 0;
        int cap = 0;
        // Both default to 1, so a reply with no response-code record returns 1 unless a capability
        // record forces success.
        byte responseCode = 1;
        byte failedReason = 1;
        // The second condition keeps pkt[offset + 1] readable for the length byte that moves
        // offset at the end of each pass.
        while (offset < msgLength && offset + 1 < pkt.length) {
            switch (pkt[offset]) {
                // GSS_TLV_MSGBODY
                case (byte)0xF9: {
                    // A break inside a case leaves only the switch, so offset still advances past
                    // this record.
                    if (offset + 3 >= pkt.length) {
                        break;
                    }
                    final int zwave_type = (Utility.toUnsigned(pkt[offset + 2]) << 8) + Utility.toUnsigned(pkt[offset + 3]);
                    Log.e("william",  "zwave_type = " + zwave_type);
                    // Event parsing reads the count at offset + 37 and only runs for type 0xD3,
                    // when that byte exists.
                    if (zwave_type == 0xD3 && offset + 37 < pkt.length) {
                        int status_event_count = Utility.toUnsigned(pkt[offset + 37]);
                        if (status_event_count > 0) {
                            // each event record is 28 bytes long
                            int base = offset + 3;
                            for (int i = 0; i < status_event_count; ++i) {
                                if (base + 38 > pkt.length) {
                                    break;
                                }
                                // Each event is read relative to base: length at base + 35, class
                                // at 36, command at 37, and arguments from 38 on.
                                final int single_cmdLen = Utility.toUnsigned(pkt[base + 35]);
                                final int single_cmd_class = Utility.toUnsigned(pkt[base + 36]);
                                final int single_cmd = Utility.toUnsigned(pkt[base + 37]);
                                // Arrays.copyOfRange pads with zeros past the end of pkt, so
                                // single_args is always 25 bytes long even near the end of the
                                // packet.
                                final byte single_args[] = Arrays.copyOfRange(pkt, base + 38,
                                        base + 38 + 25);
                                Log.e("william",  "single_cmd_class = " + single_cmd_class + " single_cmdLen = " +  single_cmdLen  + " single_cmd = " +   single_cmd);
                                if (single_cmd_class == 0x70 && single_cmd == 6) {
                                    parametersNum = Utility.toUnsigned(single_args[0]);
                                    parametersSize = Utility.toUnsigned(single_args[1]);
                                    // The value is capped at the 23 bytes left after the two
                                    // header bytes. A size of 2 copies args[2] and args[3], and a
                                    // size of 40 still copies only 23.
                                    parametersValue = Arrays.copyOfRange(single_args, 2, Math.min(2 + parametersSize, single_args.length));
                                }

                                base += 28;
                            }
                        }
                    }
                } break;

                // GSS_TLV_CAPABILITY
                case (byte)0x66: {
                    if (offset + 3 >= pkt.length) {
                        break;
                    }
                    cap = (Utility.toUnsigned(pkt[offset + 2])<<8) +
                            Utility.toUnsigned(pkt[offset + 3]);
                } break;

                // failed reason
                case (byte)0x0a: {
                    if (offset + 2 >= pkt.length) {
                        break;
                    }
                    failedReason = pkt[offset + 2];
                } break;

                // response code
                case (byte)0x09: {
                    if (offset + 2 >= pkt.length) {
                        break;
                    }
                    responseCode = pkt[offset + 2];

                } break;
            }
            // A record at offset 6 with length byte 3 moves offset to 6 + 2 + 3 = 11.
            offset += 2 + Utility.toUnsigned(pkt[offset + 1]);
        }

        // A non-zero capability record overrides any response code or failed reason seen earlier
        // or later in the packet.
        if (0 != cap) {
            failedReason = 0;
            responseCode = 0;
        }

        Log.d(_TAG, "Parse done!");

        if (responseCode == 0) {
            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
        } else {
            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
        }

        // With a non-zero response code, the caller gets the failed-reason byte as a signed value,
        // for example 0xF0 becomes -16.
        return responseCode == 0 ? 0 : failedReason;
    }

    /**
     * Holds the socket of the latest actionSetChannelName call. Each call replaces it without
     * closing the previous one.
     */
    DatagramSocket sock;

    /**
     * Sends a name-set request for sub-channel 2 of the node over UDP port 6037. Replies are
     * ignored and status is never changed, so the UI is not told of success or failure.
     */
    public void actionSetChannelName(String channelName) {


        try {
            sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.i("ClementDebug", "getWakeupInterval: create socket failed");
            return;
        }
        // The handlers close this local copy, so a later call that replaces sock cannot make an
        // earlier request close the wrong socket.
        final DatagramSocket localSock = sock;

        // The send runs on the io scheduler and is cut off after 20 seconds. The outcome is
        // delivered on the main thread.
        GSScSenderObservable.create(sock, 6037,
                MultiChannelSetNameRequestDataFactory.getSetMultiChannelDataInfo(NewHomeMainPage.cd, z_Data.node_id, 2, channelName))
                .subscribeOn(Schedulers.io())
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxMsg -> {
                        },
                        error -> {
                            // A timeout arrives here as an error, so the socket is closed on both
                            // the error path and the completion path.
                            localSock.close();
                            Log.e(TAG, error.toString());
                        }, () -> {
                            localSock.close();
                            Log.d(TAG, "william onComplete");
                        }
                );
    }

    String TAG = "VM-AvViewModelControl";
    /**
     * Uses the high and low nibble of the byte. For (byte)0xA3, val >> 4 sign-extends to
     * 0xFFFFFFFA, and masking with 0xf gives 0xA, so the result is "A3".
     */
    public String toHex(byte val)
    {
        return "" + "0123456789ABCDEF".charAt(0xf & val>>4) + "0123456789ABCDEF".charAt(0xf & val);
    }
}
