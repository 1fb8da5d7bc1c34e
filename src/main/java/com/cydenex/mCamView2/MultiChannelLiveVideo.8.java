package com.cydenex.mCamView2;
import android.media.AudioRecord;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.AudioRingBuffer;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.UlawSpeechProcessor;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The type Multi channel live video.
 * 多畫面顯示
 */
public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener {

    /**
     * These fields are static, so recording state, recorder and socket are shared by every
     * instance of this activity.
     */
    private static boolean isRecording;
    private static AudioRecord recorder;
    private static Thread recordingThread;
    static DatagramSocket sock_6037;

    RealmList<CameraInfo> cameraList;

    int prevVolume;
    int volume;

    int record_status[] = new int[]{0, 0, 0, 0};

    // rs485_enabled: -1 if not known, 0 if disabled, 1 if enabled
    int[] rs485_enabled = new int[]{0, 0, 0, 0};

    /**
     * -1 marks a channel whose controllability is not yet known; only then is it filled in.
     */
    int ptz_controllable[] = new int[]{-1, -1, -1, -1};

    /*
     * 0: no ptz support
     * 1: digital
     * 2: analog
     */
    int ptz_supported_level[] = new int[]{0, 0, 0, 0};

    boolean support_battery[] = new boolean[4];
    int current_battery[] = new int[]{0, 0, 0, 0};

    int current_battery_charging[] = new int[]{0, 0, 0, 0};


    boolean support_temperature[] = new boolean[4];
    int current_temperature[] = new int[]{200, 200, 200, 200};
    int temperature_type[] = new int[]{-1, -1, -1, -1};
    int temperature_alarm[] = new int[4];


    boolean mute = false;

    private int sendChannel = 0;
    private UlawSpeechProcessor proc = null;
    private final AudioRingBuffer ringBuffer;

    // Captures microphone audio, encodes it to u-law and sends it every 50 ms over UDP
    private void writeAudioData(DatagramSocket sock_6037){
        // Built once and reused by later sessions, so these settings apply only on first use.
        if (proc == null) {
            proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.60f)
                    .hpCutHz(130f)
                    .targetRms(0.075f)
                    .agcRange(0.80f, 2.20f)
                    .agcTimes(8.0f, 800.0f)
                    .limiter(0.85f, 0.2f)
                    .linearGain(1.0f)
                    .build();
        }
        byte[] pcm = new byte[320];  // 160 samples to process 20ms data from short16(PCM 16bits) to u-law 8bits (320 bytes in, 160 bytes out)
        ByteArrayOutputStream pendingPcm = new ByteArrayOutputStream(960);
        int PACKTE_BYTE = 160;

        try { Thread.sleep(100); } catch (InterruptedException ignored) {}

        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        // The task drains 400 bytes every 50 ms (8 bytes per ms), the same rate at which the loop
        // below adds 160 u-law bytes per 20 ms frame. An exception escaping this task would cancel
        // all later runs, hence the catch around the send.
        pool.scheduleAtFixedRate(() -> {
            // 從 ringBuffer 讀取資料並送出
            if (!isRecording) return;

            long t0 = System.nanoTime();

            int available = ringBuffer.available();

            // 條件式發送：確保至少有 400 bytes 可用
            if (available < 400) {
                Log.w("MultiChannelLiveVideo", "資料不足，available=" + available + " bytes，暫不送");
                return;
            }

            // Past the check above this is always 400 bytes, so each packet carries one 50 ms
            // slice.
            byte[] readBuffer = new byte[Math.min(400, available)];
            int bytesRead = ringBuffer.read(readBuffer, 0, readBuffer.length);

            // On a short read the packet shrinks to the bytes actually read, and the length field
            // follows it.
            if (bytesRead != readBuffer.length) {
                Log.w("MultiChannelLiveVideo", "讀取不足，expected=" + readBuffer.length + " got=" + bytesRead);
                if (bytesRead <= 0) return;
                readBuffer = java.util.Arrays.copyOf(readBuffer, bytesRead);
            }

            // 組封包
            int paddingByte = 3;
            byte[] header = new byte[11 + paddingByte + readBuffer.length];
            header[0] = (byte) 0xAB;
            header[1] = (byte) 0xCD;
            // The length field counts every byte after byte 3: with 400 audio bytes the packet is
            // 11 + 400 + 3 = 414 bytes, so the field is 410 = 0x019A, byte 2 is 0x01 and byte 3 is
            // 0x9A.
            header[2] = (byte) ((readBuffer.length + 10) >> 8);
            header[3] = (byte) ((readBuffer.length + 10) & 0x00FF);
            header[4] = 0x01;
            header[5] = (byte) 0x90;
            header[6] = 0x01;
            header[7] = 0x01;
            // sendChannel is read on every tick, so a channel change takes effect on the next
            // packet.
            header[8] = (byte) sendChannel;
            header[9] = (byte) 0xB2;
            header[10] = 0x20;

            System.arraycopy(readBuffer, 0, header, 11, readBuffer.length);
            header[readBuffer.length + 11] = (byte) 0xFE;
            header[readBuffer.length + 12] = 0x00;
            header[readBuffer.length + 13] = 0x00;

            try {
                InetAddress addr = InetAddress.getLocalHost();
                DatagramPacket pkt = new DatagramPacket(
                        header, header.length, addr, 6037);
                sock_6037.send(pkt);
            } catch (Exception e) {
                LogUtils.e("MultiChannelLiveVideo", "send exception: " + e);
            }

            long elapsedMs = (System.nanoTime() - t0) / 1_000_000;
        }, 50, 50, TimeUnit.MILLISECONDS);

        while (isRecording) {
            long startTimeNanos = System.nanoTime();
            int bytesRead = recorder.read(pcm, 0, pcm.length); // 320 bytes (160 samples)
            long t1 = System.nanoTime();

            if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) { // -3
                continue;
            }

            if (bytesRead <= 0) { // 0, -1, etc.
                continue;
            }

            // A frame read while muted is discarded. The ring buffer gets nothing, so the sender
            // skips its ticks with the low-data warning.
            if (mute) {
                try {
                    Thread.sleep(10); // ~ 10ms
                } catch (InterruptedException e) {

                }
                continue;
            }

            // Process with the tuned speech processor
            byte[] u;
            if (proc != null) {
                u = proc.processFrame(pcm);
            } else {
                // Fallback: linear gain then u-law
                u = AudioRecordingManager.pcm16ToUlawWithGain(pcm, volume);
            }

            // Only the first 160 bytes of a frame go into the ring buffer. A shorter result is
            // dropped whole.
            if (u == null || u.length < PACKTE_BYTE) {
                continue;
            }

            // 將 Mu-law 資料寫入 RingBuffer
            int written = ringBuffer.write(u, 0, PACKTE_BYTE);
            // Bytes that did not fit are lost, and the frame is not retried.
            if (written < PACKTE_BYTE) {
                Log.w("MultiChannelLiveVideo", "RingBuffer overflow: wrote=" + written + "/" + PACKTE_BYTE);
            }

            long processMs = (System.nanoTime() - startTimeNanos) / 1_000_000;
        }

        try {
            // Stops the sender once the read loop ends. The task already returns early on its own
            // while isRecording is false.
            pool.shutdownNow(); // 關閉後不再排程新的任務
        } catch (Exception ignored) {}
    }

    public short[] getVolumeByScale(int scale) {
        short targetParam1 = 0;
        short targetParam2 = 0;
        // Scales -1 and 1, like any value outside -5..5, get the default pair.
        switch(scale) {
            case -5:
                targetParam1 = 5196;
                targetParam2 = 133;
                break;
            case -4:
                targetParam1 = 6279;
                targetParam2 = 183;
                break;
            case -3:
                targetParam1 = 8387;
                targetParam2 = 309;
                break;
            case -2:
                targetParam1 = 11844;
                targetParam2 = 386;
                break;
            case 0:
                targetParam1 = 17555;
                targetParam2 = 813;
                break;
            case 2:
                targetParam1 = 19645;
                targetParam2 = 1843;
                break;
            case 3:
                targetParam1 = 19866;
                targetParam2 = 2826;
                break;
            case 4:
                targetParam1 = 19995;
                targetParam2 = 3361;
                break;
            case 5:
                targetParam1 = 19997;
                targetParam2 = 3972;
                break;
            default:
                targetParam1 = 14254;
                targetParam2 = 1232;
                break;
        }
        return new short[] { targetParam1, targetParam2 };
    }

    private void writeAudioData(){
        byte[] Buffer_audio = new byte[800];
        byte[] b_wav = new byte[414];
        InetAddress SVRIP = null;

        b_wav[0] = (byte) 0xAB;
        b_wav[1] = (byte) 0xCD;
        b_wav[2] = 0x03;
        b_wav[3] = 0x2A;
        b_wav[4] = 0x01;
        b_wav[5] = (byte) 0x90;
        b_wav[6] = 0x01;
        b_wav[7] = 0x01;
        // The header is filled once before the loop, so sendChannel stays fixed for the whole
        // session.
        b_wav[8] = (byte) sendChannel;
        b_wav[9] = (byte) 0xB2;
        b_wav[10] = 0x20;

        b_wav[411] = (byte) 0xFE;
        b_wav[412] = 0x00;
        b_wav[413] = 0x00;



        try {
            SVRIP = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException UHE) {
            Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + UHE.toString());
        }


        while (isRecording) {
            int read_size = recorder.read(Buffer_audio, 0, 800);
            if (AudioRecord.ERROR_INVALID_OPERATION != read_size) {
                if(!mute){
                    byte[] outData = AudioRecordingManager.pcm16ToUlawWithGain(Buffer_audio, volume);
                    // 800 PCM bytes (400 16-bit samples) become 400 u-law bytes. They fill
                    // b_wav[11..410], between the 11-byte header and the trailer at 411..413.
                    System.arraycopy(outData, 0, b_wav, 11, 400);
                    DatagramPacket voice_packet = new DatagramPacket(b_wav, 414, SVRIP, 6037);
                    try {
                        sock_6037.send(voice_packet);
                    } catch (NullPointerException n) {
                        Log.e("MultiChannelLiveVideo", "NullPointerException, n = " + n.toString());
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                }
            }
        }
    }

    /**
     * Clearing isRecording first lets both writeAudioData loops and the sender task exit. The ring
     * buffer is cleared even when there is no recorder, so a new session never starts with queued
     * audio.
     */
    private void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recordingThread = null;
        }
        ringBuffer.clear();
        prevVolume = -1;
    }

    private void sendRecordingStatus(String user_id, String password, String id, int chan) {
        Thread thread = new Thread(() -> {
            /* password */
            byte ba_pass[] = password.getBytes();
            byte ba_id[] = id.getBytes();
            int pass_len = ba_pass.length;
            int id_len = ba_id.length;

            try {
                byte ba_user[] = user_id.getBytes();
                // SO_TIMEOUT affects only receive calls. The socket is static, so this changes the
                // timeout for every reader of sock_6037.
                sock_6037.setSoTimeout(300);

                // 31 fixed bytes: an 11-byte header, 9 user bytes, a null, a 3-byte status field,
                // type, length and null for the password, the same three for the id, and 0xFE. For
                // example, a 6-byte password and an 8-byte id give 45 bytes, and byte 3 becomes
                // 41.
                int packet_len = 13 + 18 + id_len + pass_len;

                byte[] b_Start_Transfer = new byte[packet_len];

                b_Start_Transfer[0] = (byte) 0xAB;
                b_Start_Transfer[1] = (byte) 0xCD;
                b_Start_Transfer[2] = (byte) 0x00;
                // Only the low byte carries the length and byte 2 stays 0, so packet_len must stay
                // at or below 259 (password plus id at most 228 bytes) or the field wraps.
                b_Start_Transfer[3] = (byte) (packet_len - 4);
                b_Start_Transfer[4] = 0x01;
                b_Start_Transfer[5] = (byte) 0x39;   //payload type

                b_Start_Transfer[6] = 0x01;  //payload length
                b_Start_Transfer[7] = 0x01;

                b_Start_Transfer[8] = (byte)chan;
                b_Start_Transfer[9] = 0x02;    //MessageType
                b_Start_Transfer[10] = 0x0A;  //Message length
                // user_id must encode to at least 9 bytes. A shorter one throws
                // ArrayIndexOutOfBoundsException, which none of the catches handle, so the thread
                // ends without sending. Bytes past the ninth are dropped. Message length 0x0A
                // covers these 9 bytes plus the 0x00 at index 20.
                b_Start_Transfer[11] = ba_user[0];
                b_Start_Transfer[12] = ba_user[1];
                b_Start_Transfer[13] = ba_user[2];
                b_Start_Transfer[14] = ba_user[3];
                b_Start_Transfer[15] = ba_user[4];
                b_Start_Transfer[16] = ba_user[5];
                b_Start_Transfer[17] = ba_user[6];
                b_Start_Transfer[18] = ba_user[7];
                b_Start_Transfer[19] = ba_user[8];

                b_Start_Transfer[20] = (byte) 0x00;

                b_Start_Transfer[21] = 0x14;
                b_Start_Transfer[22] = 0x01;
                b_Start_Transfer[23] = toByteArray(record_status[chan])[3];

                b_Start_Transfer[24] = (byte) 0xB0;   //user password
                b_Start_Transfer[25] = (byte) (ba_pass.length + 1);
                for (int i = 0; i < ba_pass.length; i++) {
                    b_Start_Transfer[26 + i] = ba_pass[i];
                }
                b_Start_Transfer[ba_pass.length + 26] = (byte) 0x00;

                b_Start_Transfer[ba_pass.length + 27] = 0x44;   // user id
                b_Start_Transfer[ba_pass.length + 28] = (byte) (ba_id.length + 1);
                for (int i = 0; i < ba_id.length; i++) {
                    b_Start_Transfer[ba_pass.length + 29 + i] = ba_id[i];
                }

                b_Start_Transfer[ba_pass.length + 29 + ba_id.length] = (byte) 0x00;
                b_Start_Transfer[ba_pass.length + 30 + ba_id.length] = (byte) 0xFE;


                try {
                    InetAddress IP = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet_6037 = new DatagramPacket(b_Start_Transfer, packet_len, IP, 6037);
                    try {
                        sock_6037.send(packet_6037);
                    } catch (InterruptedIOException e) {

                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + e.toString());
            } catch (NullPointerException n) {
                Log.e("MultiChannelLiveVideo", "NullPointerException = " + n.toString());
            }
        });
        thread.start();
    }

    int isMotorControllable(byte b_udp_info[], int chan){
        // Fields start at byte 6, each with its type at pos, its length at pos + 1 and its value
        // from pos + 2. Only the first value byte is read. Parsing stops at the header length, or
        // when a value byte would fall outside the array.
        int controllable = -1, model_id = -1, moving_speed = 0, lgth = (b_udp_info[2] << 8) + b_udp_info[3];
        int pos = 6;
        int channel = -1;

        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01:
                    // Each channel field resets that channel's rs485_enabled to -1, so an 0x48
                    // field counts only when it follows the channel field.
                    channel = b_udp_info[pos + 2];
                    if (isValidChannel(channel)) {
                        rs485_enabled[channel] = -1; // Default is NOT determined.
                    }
                    Log.e("MultiChannelLiveVideo", "motor channel:" + b_udp_info[pos + 2]);
                    break;
                case 0x48: // RS485 enabled
                    if (isValidChannel(channel)) {
                        rs485_enabled[channel] = b_udp_info[pos + 2];
                    }
                    break;
                case 0x2A: // PTZ moving speed
                    moving_speed = b_udp_info[pos + 2];
                    break;
                case 0x2B: // PTZ controllable
                    controllable = b_udp_info[pos + 2];
                    break;
                case 0x28: // model id
                    model_id = Utility.toUnsigned(b_udp_info[pos + 2]);
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while

        if (!isValidChannel(channel)) {
            return -1;
        }

        final int ch = channel;
        // For command 87, only the first positive controllable is kept, stored as controllable -
        // 1. Later replies leave it unchanged, and both paths return 0.
        if (87 == chan){ // chan here is the command
            if (ptz_controllable[channel] < 0 && controllable > 0) {
                ptz_controllable[channel] = controllable - 1;
                runOnUiThread(() -> {
                    if (ch < cameraList.size()) {
                        // The level comes from the model id in cameraList, not from the parsed
                        // model_id. Channels beyond the list are left unchanged.
                        ptz_supported_level[ch] = PTZSupportedLevel(cameraList.get(ch).getModel_id());
                    }
                });
                return 0;
            }
            return 0;
        }
        // not a PTZ command
        if (model_id > 0) {

            runOnUiThread(() -> {
                if (ch < cameraList.size()) {
                    ptz_supported_level[ch] = PTZSupportedLevel(cameraList.get(ch).getModel_id());
                }
            });
            // Level 2 (analog) with RS485 disabled or unknown is reported as not controllable.
            if (2 == ptz_supported_level[channel] && rs485_enabled[channel] <= 0) {
                controllable = 0;
            }
        }

        // ptz_controllable keeps the first non-negative value; -1 means not yet known.
        if (ptz_controllable[channel] < 0 && controllable >= 0) {
            ptz_controllable[channel] = controllable;
        }

        Log.d("MultiChannelLiveVideo", String.format("isMotorControllable Parse done. channel = %d, controllable = %d, model_id = %d, moving_speed = %d", channel, controllable, model_id, moving_speed));
        return controllable;
    }

    int isTemperatureInformation(byte b_udp_info[] , int chan) {

        int lgth = (b_udp_info[2] << 8) + b_udp_info[3];
        int pos = 6;
        // Unlike the motor and disconnect parsers, channel defaults to 0, so fields before any
        // channel field are stored for channel 0.
        int channel = 0;
        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01: //GSS_VAR_CHANNEL
                    Log.i("MultiChannelLiveVideo", "TemperatureInformation channel ====== " + b_udp_info[pos + 2]);
                    channel = b_udp_info[pos + 2];

                    break;
                // Java bytes are signed, so -86, -83 and -81 match type bytes 0xAA, 0xAD and 0xAF.
                // Values are read signed too, in the range -128..127.
                case -86: //current temperature
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        current_temperature[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "current_temperature ====== " + current_temperature[channel]);
                    }
                    break;
                case -83: //GSS_VAR_TEMPERATURE_TYPE
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        temperature_type[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_type ====== " + temperature_type[channel]);
                    }
                    break;
                case -81: //GSS_VAR_TEMPERATURE_ALARM
                    if (isValidChannel(channel)) {
                        support_temperature[channel] = true;
                        temperature_alarm[channel] = b_udp_info[pos + 2];
                        Log.i("MultiChannelLiveVideo", "temperature_alarm ====== " + temperature_alarm[channel]);
                    }
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while
        // Returns the offset where parsing stopped, not a channel.
        return pos;
    }

    private void callIsBatteryInformation(byte[] data) {
        GSScMessage msg = new GSScMessage(data);
        int channel = 0;
        for (TLV tlv: msg.getTlvs()) {
            if (tlv.getType() == 1) { // channel
                if (tlv.getBuffer().length > 0) {
                    // The channel is read unsigned, while the battery values below are signed
                    // bytes. Until a channel field appears, values go to channel 0. A channel
                    // outside 0..3 makes the following battery fields be ignored.
                    channel = (int) (tlv.getBuffer()[0] & 0x00FF);
                    LogUtils.i("MultiChannelLiveVideo", "BATTERY_INFO -> GSS_VAR_CHANNEL: " + channel);
                }
            } else if (tlv.getType() == 261) { // battery percent
                if (tlv.getBuffer().length > 0 && isValidChannel(channel)) {
                    int battery_percent = tlv.getBuffer()[0];

                    support_battery[channel] = true;
                    current_battery[channel] = battery_percent;

                    LogUtils.i("MultiChannelLiveVideo", "BATTERY_INFO -> battery_percent: " + battery_percent);
                }
            } else if(tlv.getType() == 262){ // charging status
                if(tlv.getBuffer().length > 0 && isValidChannel(channel)){
                    int battery_charging = tlv.getBuffer()[0];
                    current_battery_charging[channel] = battery_charging;
                }
            }
        }
    }

    int isDisconnectInformation(byte b_udp_info[] , int chan) {
        int lgth = (b_udp_info[2] << 8) + b_udp_info[3];
        int pos = 6;
        int channel = -1;
        while (pos < lgth && pos + 2 < b_udp_info.length) {
            switch (b_udp_info[pos]) {
                case 0x01: //GSS_VAR_CHANNEL
                    channel = b_udp_info[pos + 2];
                    Log.i("MultiChannelLiveVideo", "Disconnection camera channel number = " + channel);
                    if (!isValidChannel(channel)) {
                        channel = -1;
                    }
                    break;
                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", b_udp_info[pos]));
                    break;
            } // end of switch
            pos += 2 + Utility.toUnsigned(b_udp_info[pos + 1]);
        } // end of while
        // Returns the last channel field if it was valid, otherwise -1. A later invalid channel
        // field resets an earlier valid one.
        return channel;
    }


    private boolean isValidChannel(int channel) {
        // Every per-channel array has 4 entries, so this one bound guards them all.
        return channel >= 0 && channel < record_status.length;
    }

    void panTiltCamear(final int direction, final int speed, final int channel){
        new Thread(){
            @Override
            public void run() {
                // A 16-byte packet whose byte 3 is 0x0C = 16 - 4, the same length rule as the
                // other packets. Channel, direction and speed are sent as their low bytes only.
                byte[] buf = { (byte) 0xAB, (byte) 0xCD, 0x00, 0x0C, 0x01, 0x20, 0x01, 0x01, (byte) channel, 0x29, 0x01, (byte) direction, 0x2A, 0x01, (byte) speed , (byte) 0xFE };
                DatagramPacket packet;
                try{
                    InetAddress SVRIP = InetAddress.getLocalHost();
                    packet = new DatagramPacket(buf, buf.length, SVRIP, 6037);
                    sock_6037.send(packet);
                    if (NewHomeListPage.Debug_only)
                        Log.i("MultiChannelLiveVideo", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                }
                catch(IOException ie){
                    Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                }
            }
        }.start();


    }



}
