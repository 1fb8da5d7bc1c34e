/*
 * Captures 8 kHz mono 16-bit microphone audio while at least one SVLivePlayer is registered,
 * classifies each 20 ms frame with a WebRTC VAD, shapes it with a speech processor or a
 * tanh-limited gain, encodes it to μ-law and sends it as UDP packets to local port 6037.
 * registerPlayer and unRegisterPlayer drive checkPlayerSize, which starts one long-lived recording
 * thread and lets that thread release the recorder after the last player leaves. startRecording
 * and stopRecording toggle isRecording; while it is set the thread runs writeAudioData, where a
 * capture loop fills a shared ring buffer and a scheduled task drains 400 bytes every 50 ms into
 * packets. setVolume, changeProc and setBleMode change shared state that the loop and
 * getVolumeByScale read.
 */
package com.cydenex.svplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.konovalov.vad.webrtc.VadWebRTC;
import com.konovalov.vad.webrtc.config.FrameSize;
import com.konovalov.vad.webrtc.config.Mode;
import com.konovalov.vad.webrtc.config.SampleRate;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioRecordingManager {
    private static final int BIAS = 132;
    /**
     * Upper clamp on the 14-bit magnitude in lin2ulaw; after the 33 offset is added a clamped
     * value becomes 8192, past the last segment bound.
     */
    private static final int CLIP = 8159;
    /**
     * Upper bounds of the eight μ-law segments; search returns the first bound at or above a
     * biased magnitude, and that index becomes the 3-bit exponent.
     */
    private static final short[] seg_uend = {63, 127, 255, 511, 1023, 2047, 4095, 8191};
    private String _TAG = AudioRecordingManager.class.getSimpleName();
    private AudioRecord audioRecord;
    private Thread recordingThread;
    /**
     * Written by startRecording and stopRecording on caller threads and read by the recording
     * thread and the send task, hence volatile; clearing it ends the capture loop in
     * writeAudioData.
     */
    private volatile boolean isRecording;
    /**
     * Cleared by checkPlayerSize when no players remain; the recording thread then calls
     * releaseIfIdle, which checks it again under the lock.
     */
    private volatile boolean keepAlive = true;
    private ArrayList<SVLivePlayer> players = new ArrayList<>();
    /**
     * Set once the capture loop has read from audioRecord, so releaseAudioRecord only calls stop
     * on a recorder that was started.
     */
    private boolean hasRecorded;
    private TwoWayStatusListener twoWayStatusListener;
    /**
     * When true the capture loop discards frames and empties the ring buffer, so the send task
     * finds less than a payload and sends nothing.
     */
    boolean mute;
    public boolean isBleMode;
    /**
     * Null means frames are encoded with pcm16ToUlawWithGain instead; changeProc can replace it
     * from another thread while the loop reads a local copy per frame.
     */
    private UlawSpeechProcessor proc = null;   // 前處理
    private AdaptiveVadByte vad = null;      // 簡易 VAD
int prevVolume;

    /**
     * With 16-bit mono samples this gives 16000 bytes of PCM per second, 320 bytes per 20 ms
     * frame.
     */
    private final int RECORDER_SAMPLERATE = 8000;
    private final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;


    /**
     * Gain step from setVolume, -6 to 5; pcm16ToUlawWithGain multiplies by positive values,
     * divides by the magnitude of negative ones and leaves 0 as unity.
     */
    private int volume = 0;
    /**
     * -1 means no channel is recording; startRecording sets it from the player and it is written
     * into byte 8 of each packet.
     */
    private int recordingChannel = -1;

    private static AudioRecordingManager manager;

    public AudioRecordingManager() {
           }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static AudioRecordingManager getInstance() {
        if (manager == null) {
            manager = new AudioRecordingManager();
        }
        return manager;
    }

    public void setBleMode(boolean isBleMode) {
        this.isBleMode = isBleMode;
    }

    /**
     * Picks a buffer size from the platform minimum, then builds the recorder; without
     * RECORD_AUDIO granted audioRecord stays unset, which makes startRecording do nothing.
     */
    private void initAudioRecord(boolean isStartRecord) {
        int recBuf = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        // Sizes above 800 that are not multiples of 800 are rounded up to the next multiple and
        // doubled: a minimum of 1280 gives (1280 - 480 + 800) * 2 = 3200; an exact multiple such
        // as 1600 is kept; 800 or less, including negative error codes, becomes 1600.
        if (recBuf > 800) {
            int remainder = recBuf % 800;
            if (remainder > 0) {
                recBuf = (recBuf - remainder + 800) * 2;
            }
        } else {
            recBuf = 1600;
        }
        Log.d("EricTest", "initAudioRecord recBuf: "+Math.max(AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING), 1280) );
        if (ActivityCompat.checkSelfPermission(GSScNativeManager.getInstance().getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(_TAG, "initAudioRecord: failed, no permission.");
            return;
        }
        // Recording sessions use the voice-communication source, otherwise the default source;
        // format and buffer size are the same.
        if (isStartRecord) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING, recBuf);
        } else {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    RECORDER_SAMPLERATE, RECORDER_CHANNELS,
                    RECORDER_AUDIO_ENCODING, recBuf);
        }
    }

    /**
     * Calls stop only when hasRecorded is set, then releases; with audioRecord already null it
     * still resets the processor, the VAD and hasRecorded.
     */
    private void releaseAudioRecord() {
        if (audioRecord != null) {
            if (hasRecorded)
                audioRecord.stop();
            audioRecord.release();
        }
        audioRecord = null;
        proc = null;
        if (webVad != null) {
            webVad.close();
            webVad = null;
        }
        hasRecorded = false;
    }

    /**
     * Adding a player can start the recording thread; isStartRecord decides on which thread and
     * with which audio source the recorder is built.
     */
    public void registerPlayer(SVLivePlayer player, boolean isStartRecord) {
        players.add(player);
        checkPlayerSize(isStartRecord);
    }

    /**
     * Removing the last player clears keepAlive so the recording thread releases the recorder;
     * removing a player that is not listed leaves the list unchanged but still rechecks its size.
     */
    public void unRegisterPlayer(SVLivePlayer player, boolean isStartRecord) {
        players.remove(player);
        checkPlayerSize(isStartRecord);
    }

    /**
     * Returns -1 while no recorder exists, such as before the first registration, after the idle
     * release or when permission was denied.
     */
    public int getAudioSessionId() {
        return audioRecord != null ? audioRecord.getAudioSessionId() : -1;
    }

    /**
     * Shares the lock with checkPlayerSize, so a player registering between the loop's keepAlive
     * check and this call makes it return false and the thread keeps running; when it returns true
     * the thread ends and recordingThread is cleared so the next registration starts a new one.
     */
    private synchronized boolean releaseIfIdle() {
        if (keepAlive) return false;
        releaseAudioRecord();
        recordingThread = null;
        return true;
    }

    /**
     * At most one recording thread runs: it is created when players exist and recordingThread is
     * null, otherwise reused, so isStartRecord on later calls does not change a recorder already
     * built.
     */
    private synchronized void checkPlayerSize(boolean isStartRecord) {
        if (players.size() > 0) {
            keepAlive = true;
            if (recordingThread == null) {
                if(isStartRecord)
                    initAudioRecord(isStartRecord);
                recordingThread = new Thread(() -> {
                        // Raises the thread to audio priority before any capture.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                        if(!isStartRecord)
                            initAudioRecord(isStartRecord);

                        // Loops while players exist, sleeping 100 ms between checks when not
                        // recording; each pass with isRecording set runs one whole session in
                        // writeAudioData with a fresh socket that closes when the session returns.
                        while (keepAlive || !releaseIfIdle()) {
                            if(isRecording) {
                            try (DatagramSocket socket = new DatagramSocket()) {
                                writeAudioData(socket);
                            } catch (Exception e) {
                                // An exception ends only the current session; the loop continues
                                // and starts another while isRecording stays set.
                                e.printStackTrace();
                            }
                            }else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // releaseIfIdle releases only after the last player unregisters and the loop
                        // sees keepAlive false. It also drops the processor and VAD, so the next
                        // session rebuilds them.
                }, "recordingThread");
                recordingThread.start();
            }
        } else {
            // The thread sees this on its next loop check; nothing is released here.
            keepAlive = false;
        }
    }

    // ===== 核心：每 20ms 讀 320 bytes，經 VAD 判定後視需要前處理，再轉 μ-law 放入緩衝區 =====
    private static final int PCM_20MS_BYTES = 320; // 8kHz*0.02*2byte
    private static final int ULAW_20MS_BYTES = PCM_20MS_BYTES / 2;        // 160 bytes μ-law
    /**
     * 400 μ-law bytes are 400 samples, 50 ms at 8 kHz; the capture loop adds 160 bytes every 20 ms
     * and the send task takes 400 every 50 ms, both 8000 bytes per second.
     */
    private static final int PAYLOAD_BYTES = 400;         // 400 bytes μ-law (50ms)
    private static final long PERIOD_MS = 50; // 每 50ms 發送一次
    /**
     * Capacity of four payloads, 1600 bytes; writes past it are logged as overflow by the capture
     * loop.
     */
    private final AudioRingBuffer ringBuffer = new AudioRingBuffer(PAYLOAD_BYTES * 4); // 約200ms的緩衝
    /**
     * Preset cycled by changeProc: 0 and 1 build processors with different settings, 2 means none,
     * and writeAudioData does not rebuild a processor while it is 2.
     */
    public  int soundMode = 0;


    int seek_v;
    /**
     * Linear gain from setVolume, handed to every processor built here and in changeProc.
     */
    float level = 1.0f;

    private VadWebRTC webVad;

    /**
     * Runs one session on the recording thread until isRecording clears: builds the processor and
     * VAD if needed, starts a sender on its own scheduler, then captures into the ring buffer and
     * shuts the sender down at the end. The caller owns the socket; the sender thread uses it.
     */
    private void writeAudioData(DatagramSocket socket) throws IOException {
        //先做前處理+VAD 再做 mu_law
        if (proc == null && soundMode != 2) {
            proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.6f)      // 0.04 效果也很好，日常用 0.03
                    .hpCutHz(130f)       // 70~100 聽感更自然；週邊嗡>100 可調到 120
                    .targetRms(0.075f)    // 0.055~0.065；嫌小就上 0.07
                    .agcRange(0.8f, 2.2f)// 0.75~2.25；怕爆就 (0.8,2.0)
                    .agcTimes(8.0f, 800.0f)// 嫌拉太快改 5/700
                    .limiter(0.85f, 0.2f)// ~ -1.3dBFS；怕爆就 0.82f
                    .linearGain(1.0f)    // 想再大聲再往上試（譬如 1.05f），但注意限幅
                    .build();
            proc.setLinearGain(level);
        }
        // webVad and vad are rebuilt together whenever releaseAudioRecord cleared webVad; the
        // WebRTC detector is configured for 8 kHz frames of 160 samples, matching the 320-byte
        // reads below.
        if (webVad == null) {
            int mode = 3;
            vad = new AdaptiveVadByte();
            // Level 3 is the strictest preset: 10 dB over the floor to open, 5 dB to stay open,
            // three frames in a row.
            vad.setAggressiveness(mode);
            webVad = new VadWebRTC(SampleRate.SAMPLE_RATE_8K, FrameSize.FRAME_SIZE_160, Mode.NORMAL, 40, 100);
        }

        byte[] readBuf = new byte[PCM_20MS_BYTES];

        try {
            // A short pause before the sender and capture loop start; an interrupt only shortens
            // it.
            Thread.sleep(100);
        } catch (InterruptedException e) {

        }



        // 背景發送任務：每50ms從緩衝區取出資料並發送
        ScheduledExecutorService sendScheduler = Executors.newSingleThreadScheduledExecutor();
        // First run after 50 ms, then every 50 ms on a separate thread; the ring buffer is the
        // only data passed between it and the capture loop.
        sendScheduler.scheduleAtFixedRate(() -> {
            // Runs between stopRecording and the shutdown at the end of the session return at
            // once.
            if (!isRecording) return;

            final long scheduleStartNs = System.nanoTime();

            // 從緩衝區讀取資料
            int availableBytes = ringBuffer.available();
            // No packet goes out with less than 400 bytes buffered, so after a mute or stop the
            // next packet waits for about 50 ms of new audio.
            if (availableBytes < PAYLOAD_BYTES) {
                Log.w(_TAG, "資料不足，available=" + availableBytes + " bytes，暫不送");
                return;
            }

            byte[] payload = new byte[PAYLOAD_BYTES];
            int readLen = ringBuffer.read(payload, 0, PAYLOAD_BYTES);
            if (readLen != PAYLOAD_BYTES) {
                Log.w(_TAG, "讀取不足，expected=" + PAYLOAD_BYTES + " got=" + readLen);
                // A positive short read is still sent, with the length fields sized to it.
                if (readLen <= 0) return;
            }

            // 打包為封包
            int sliceLen = readLen;
            // The length field counts everything after the first four bytes: seven header bytes at
            // indices 4 to 10, the payload and three tail bytes. For 400 bytes that is 410,
            // written big-endian as 0x01 0x9A, and the packet is 414 bytes.
            int playloadSize = 10 + sliceLen;
            int packetLen = 4 + playloadSize;
            byte[] pkt = new byte[packetLen];
            pkt[0] = (byte) 0xAB;
            pkt[1] = (byte) 0xCD;
            pkt[2] = (byte) (playloadSize >> 8);
            pkt[3] = (byte) (playloadSize & 0xFF);
            pkt[4] = 0x01;
            pkt[5] = (byte) 0x90;
            pkt[6] = 0x01;
            pkt[7] = 0x01;
            // Only the low byte of the channel is kept, so -1 goes out as 0xFF.
            pkt[8] = (byte) recordingChannel;
            pkt[9] = (byte) 0xB2;
            pkt[10] = 0x20;

            // The payload starts at index 11, after the fixed header; the three tail bytes follow
            // it and end at packetLen - 1.
            System.arraycopy(payload, 0, pkt, 11, sliceLen);

            // 添加封包尾部
            int tailIdx = 11 + sliceLen;
            pkt[tailIdx] = (byte) 0xFE; // tail start
            pkt[tailIdx + 1] = 0x00;
            pkt[tailIdx + 2] = 0x00; // tail end

            try {
                // Each packet goes to port 6037 on the local host; a send failure is logged and
                // the next run sends newer data.
                socket.send(new DatagramPacket(pkt, pkt.length, InetAddress.getLocalHost(), 6037));
            } catch (Exception e2) {
                LogUtils.e(_TAG, "send exception: " + e2);
            }

            final long sendCostMs = (System.nanoTime() - scheduleStartNs) / 1_000_000;

        }, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS);

        // 主錄音循環：持續讀取音訊並處理，放入緩衝區
        while (isRecording) {
           // Marks the recorder as started for releaseAudioRecord.
           hasRecorded = true;
            final long readStartNs = System.nanoTime();
            // Reads one 20 ms frame; a zero or negative result skips the frame and the loop sleeps
            // 10 ms before reading again.
            int readCount = audioRecord.read(readBuf, 0, PCM_20MS_BYTES);
            final long after = System.nanoTime();

            if (readCount != AudioRecord.ERROR_INVALID_OPERATION && readCount > 0) {
                // The VAD sees every frame read, muted or not.
                boolean speechNow  = webVad.isSpeech(readBuf);
                // Muted frames never reach the buffer, and anything already queued is dropped so
                // it is not sent after unmuting.
                if(mute){
                    if(ringBuffer.available() > 0) {
                        ringBuffer.clear();
                        Log.d("EricTest", "writeAudioData: mute so ringBuffer clear.");
                    }
                    continue;
                }
                // Reads the field once so a concurrent changeProc cannot swap the processor in the
                // middle of this frame.
                UlawSpeechProcessor proc = this.proc;
                byte[] chunkU;
                if (proc != null) {
                    // Speech goes through the processor; non-speech frames in both branches are
                    // divided by 6 and soft-limited instead.
                    if (speechNow) {
                        chunkU = proc.processFrame(readBuf);
                    } else {
                        chunkU = pcm16ToUlawWithGain(readBuf, -6.0f);
                    }
                } else {
                    if (speechNow) {
                        // Without a processor speech uses the setVolume step as gain: step -2
                        // halves samples, 0 leaves them unchanged, 5 multiplies them by five
                        // before the tanh limiter.
                        chunkU = pcm16ToUlawWithGain(readBuf, volume);
                    } else {
                        chunkU = pcm16ToUlawWithGain(readBuf, -6.0f);
                    }
                }

                // 將轉換後的資料放入環形緩衝區
                if (chunkU != null && chunkU.length >= ULAW_20MS_BYTES) {// 確保長度不超過20ms的μ-law資料
                    // Exactly 160 bytes are written even when the result is longer; shorter
                    // results are dropped.
                    int written = ringBuffer.write(chunkU, 0, ULAW_20MS_BYTES);
                    if (written < ULAW_20MS_BYTES) {
                        Log.w(_TAG, "RingBuffer overflow: wrote=" + written + "/" + ULAW_20MS_BYTES);
                    }
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        // 停止時清理資源
        ringBuffer.clear();
        try {
            // Stops the sender before returning so the next session starts its own; the buffer was
            // emptied just before, so leftover audio does not carry into that session.
            sendScheduler.shutdownNow();
        } catch (Exception ignore) {
        }
    }




    /**
     * Cycles the preset 0 → 1 → 2 → 0 and swaps the processor at once, giving the new one the
     * current level; the capture loop picks it up on its next frame. From the initial 0 the first
     * call selects preset 1.
     */
    public void changeProc(){
        soundMode++;
        if(soundMode >= 3){
            soundMode = 0;
        }
        switch (soundMode){
            case 0: {
                // Preset 0 differs from preset 1 only in preAlpha 0.93 and targetRms 0.07.
                proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.93f)      // 0.04 效果也很好，日常用 0.03
                    .hpCutHz(130f)       // 70~100 聽感更自然；週邊嗡>100 可調到 120
                    .targetRms(0.07f)    // 0.055~0.065；嫌小就上 0.07
                    .agcRange(0.8f, 2.2f)// 0.75~2.25；怕爆就 (0.8,2.0)
                    .agcTimes(8.0f, 800.0f)// 嫌拉太快改 5/700
                    .limiter(0.85f, 0.2f)// ~ -1.3dBFS；怕爆就 0.82f
                    .linearGain(1.0f)    // 想再大聲再往上試（譬如 1.05f），但注意限幅
                    .build();
                break;
            }
            case  2: {
                // With no processor the capture loop encodes every frame with pcm16ToUlawWithGain.
                proc = null;
                break;
            }
            case 1: {
                proc = new UlawSpeechProcessor.Builder()
                    .maxPcmAbs(20000)
                    .preAlpha(0.6f)      // 0.04 效果也很好，日常用 0.03
                    .hpCutHz(130f)       // 70~100 聽感更自然；週邊嗡>100 可調到 120
                    .targetRms(0.075f)    // 0.055~0.065；嫌小就上 0.07
                    .agcRange(0.8f, 2.2f)// 0.75~2.25；怕爆就 (0.8,2.0)
                    .agcTimes(8.0f, 800.0f)// 嫌拉太快改 5/700
                    .limiter(0.85f, 0.2f)// ~ -1.3dBFS；怕爆就 0.82f
                    .linearGain(1.0f)    // 想再大聲再往上試（譬如 1.05f），但注意限幅
                    .build();
                break;
            }
        }
       if(proc != null) {
           proc.setLinearGain(level);
       }
    }

   /**
    * Returns the pair {L, U} for a volume step from a table chosen by BLE mode and by two device
    * models matched on manufacturer and model substrings; steps a table lacks, and any other
    * value, get the shared default pair 14254/1232.
    */
   public short[] getVolumeByScale(int db) {
    int L, U;

    // BLE mode on any device other than the two matched below uses this table; those two get their
    // own BLE and wired tables.
    if (isBleMode && !(Build.MANUFACTURER.contains("SHARP") && Build.MODEL.contains("SH-M25"))
            && !(Build.MANUFACTURER.contains("FCNT") && Build.MODEL.contains("BZ02"))) {
        // 藍牙模式
        switch (db) {
            case -5: L = 5897;  U = 22;   break;
            case -4: L = 6398;  U = 29;   break;
            case -3: L = 9410;  U = 36;   break;
            case -2: L = 12882; U = 45;   break;
            case  0: L = 18330; U = 93;   break;
            case  2: L = 19877; U = 221;  break;
            case  3: L = 19928; U = 356;  break;
            case  4: L = 19777; U = 699;  break;
            case  5: L = 19853; U = 909;  break;
            default: L = 14254; U = 1232; break;
        }
    } else if (Build.MANUFACTURER.contains("SHARP") && Build.MODEL.contains("SH-M25")) {
        if(isBleMode){
            // 藍牙模式
            switch (db) {
                case -5: L = 4300;    U = 11;    break;
                case -4: L = 6009;    U = 20;    break;
                case -3: L = 8101;    U = 21;    break;
                case -2: L = 10940;   U = 25;    break;
                case  0: L = 16181;   U = 88;   break;
                case  2: L = 19704;   U = 109;   break;
                case  3: L = 19935;   U = 263;   break;
                case  4: L = 19970;   U = 323;   break;
                case  5: L = 19999;   U = 594;   break;
                default: L = 14254;   U = 1232;   break;
            }
        }else {
            // 有線耳機模式
            switch (db) {
                case -5: L = 3417;    U = 243;    break;
                case -4: L = 4339;    U = 317;    break;
                case -3: L = 5512;    U = 421;    break;
                case -2: L = 8333;    U = 608;    break;
                // This table has no entry for 0, so step 0 takes the default pair here.
                case  2: L = 18925;   U = 2455;   break;
                case  3: L = 19776;   U = 3807;   break;
                case  4: L = 19955;   U = 4981;   break;
                case  5: L = 19967;   U = 6212;   break;
                default: L = 14254;   U = 1232;   break;
            }
        }
    } else if (Build.MANUFACTURER.contains("FCNT") && Build.MODEL.contains("BZ02")) {
        if(isBleMode){
            // 藍牙模式
            switch (db) {
                case -5: L = 5897;    U = 22;    break;
                case -4: L = 6398;    U = 29;    break;
                case -3: L = 9410;    U = 36;    break;
                case -2: L = 12882;   U = 45;    break;
                case  0: L = 18330;   U = 93;    break;
                case  2: L = 19877;   U = 221;   break;
                case  3: L = 19928;   U = 356;   break;
                case  4: L = 19777;   U = 699;   break;
                case  5: L = 19853;   U = 909;   break;
                default: L = 14254;   U = 1232;   break;
            }
        }else {
            // 有線耳機模式
            switch (db) {
                case -5: L = 5563;    U = 164;    break;
                case -4: L = 6854;    U = 203;    break;
                case -3: L = 8864;    U = 229;    break;
                case -2: L = 12259;   U = 377;    break;
                case  0: L = 17826;   U = 657;    break;
                case  2: L = 19867;   U = 1248;   break;
                case  3: L = 19992;   U = 1771;   break;
                case  4: L = 19997;   U = 2356;   break;
                case  5: L = 19999;   U = 2614;   break;
                default: L = 14254;   U = 1232;   break;
            }
        }
    } else {
        // 有線耳機模式
        switch (db) {
            case -5: L = 5196;    U = 133;    break;
            case -4: L = 6279;    U = 183;    break;
            case -3: L = 8387;    U = 309;    break;
            case -2: L = 11844;   U = 386;    break;
            case  0: L = 17555;   U = 813;   break;
            case  2: L = 19645;   U = 1843;   break;
            case  3: L = 19866;   U = 2826;   break;
            case  4: L = 19995;   U = 3361;   break;
            case  5: L = 19997;   U = 3972;   break;
            default: L = 14254;   U = 1232;   break;
        }
    }

    return new short[]{(short) L, (short) U};
}
    
    
    
    public void setTwoWayStatusListener(TwoWayStatusListener listener) {
        this.twoWayStatusListener = listener;
    }

    public void cleanTwoWayStatusListener() {
        this.twoWayStatusListener = null;
    }

    /**
     * Only starts when a recorder exists; without one, as after a denied RECORD_AUDIO, the channel
     * is stored but nothing records and no callback fires. Setting isRecording lets the recording
     * thread enter writeAudioData on its next check.
     */
    public void startRecording(SVLivePlayer player) {
        recordingChannel = player.getPlayChannel();
        if (audioRecord != null) {
            audioRecord.startRecording();
            isRecording = true;
            if (twoWayStatusListener != null)
                twoWayStatusListener.onTwoWayPlay();
        }
    }

    /**
     * Linear scan returning the first index whose bound is at or above val, or size when val
     * exceeds every bound.
     */
    private static int search(int val, short[] table, int size) {
        for (int i = 0; i < size; ++i) {
            if (val <= table[i]) return i;
        }
        return size;
    }

    /**
     * Trace for 0: 0 >> 2 = 0, plus 33 is 33, segment 0, mantissa (33 >> 1) & 0x0F = 0, and 0 ^
     * 0xFF = 0xFF. For 32767: 8191 clamps to 8159, plus 33 is 8192, past every bound, giving 0x7F
     * ^ 0xFF = 0x80; -32768 gives 0x00 the same way.
     */
    public static byte lin2ulaw(short pcm16) {
        int sign, exponent, mantissa, ulaw;
        int pcmVal = pcm16;

        // 1) 取 14-bit 主體（保留號誌）
        pcmVal = pcmVal >> 2;

        // 2) 處理號誌
        if (pcmVal < 0) {
            // The mask is XORed into the code at the end: positives invert all bits, negatives all
            // but the top bit, so the top bit is 1 for positive and 0 for negative.
            sign = 0x7F;                // 負值
            pcmVal = -pcmVal;           // 取絕對值
        } else {
            sign = 0xFF;                // 正值
        }

        // 3) 前壓（加偏置）
        if (pcmVal > CLIP) pcmVal = CLIP;
        // With this offset segment 0 spans 33 to 63, whose shift by one gives 16 to 31; masking
        // keeps the low four bits, as for every other segment.
        pcmVal += 33;

        // 4) 找到段落（0~7）
        exponent = search(pcmVal, seg_uend, 8);

        // 5) 取尾數（4-bit）並壓縮
        if (exponent >= 8) {
            // 防越界保護
            ulaw = 0x7F ^ sign;
        } else {
            mantissa = (pcmVal >> (exponent + 1)) & 0x0F;
            ulaw = ((exponent << 4) | mantissa);
            // 6) 還原號誌並反轉位元
            ulaw = (ulaw ^ sign);
        }
        return (byte) ulaw;
    }

    /**
     * Only the player whose channel is recording can stop capture, but the ring buffer is emptied
     * for any caller. Clearing isRecording ends the capture loop at its next check, and the
     * session then stops its sender.
     */
    public void stopRecording(SVLivePlayer player) {
        if (recordingChannel == player.getPlayChannel()) {
            recordingChannel = -1;
            if (audioRecord != null) {
                isRecording = false;
                audioRecord.stop();
                if (twoWayStatusListener != null)
                    twoWayStatusListener.onTwoWayStop();
            }
        }
        ringBuffer.clear();
        prevVolume = -1;
    }

    /**
     * Decodes little-endian 16-bit samples, applies the gain, soft-limits with tanh around a 20000
     * scale and μ-law encodes each sample; an odd trailing byte is ignored. 10000 with gain -6
     * becomes about 1667, 0.083 of scale, tanh keeps it near 1662; 15000 with gain 3 becomes
     * 45000, 2.25 of scale, tanh 0.978, about 19560. Magnitudes never exceed 20000.
     */
    public static byte[] pcm16ToUlawWithGain(byte[] pcm16le, float gain) {
        int sampleCount = pcm16le.length / 2;
        byte[] ulaw = new byte[sampleCount];

        int maxRawIn = 0;
        int maxRawOut = 0;

        for (int i = 0; i < sampleCount; i++) {
            // 原始 PCM 16-bit (little endian)
            int lo = pcm16le[2 * i] & 0xFF;
            int hi = pcm16le[2 * i + 1] & 0xFF;
            short s_in = (short) ((hi << 8) | lo);

            if (maxRawIn < Math.abs(s_in))maxRawIn = Math.abs(s_in);

            float x = s_in;

            // 增益控制
            if (gain > 0f) {
                x *= gain;
            } else if(gain < 0){
                x /= -gain;
            }

            x /= 20000.0f;

            if (x > 10) x = 10;
            if (x < (-10)) x = -10;

            // soft limiter（tanh）
            x = (float) Math.tanh(x);

            x *= 20000;

            // The cast truncates toward zero.
            short s = (short) x;

            if (maxRawOut < Math.abs(s)) maxRawOut = Math.abs(s);



            ulaw[i] = lin2ulaw(s);
        }
        return ulaw;
    }

    /**
     * Maps 0 to 99 into ten bands by tens, setting the gain step for the no-processor path and the
     * linear level for processors; only exactly 0 mutes. 5 lands in band 0 but is not zero, giving
     * step -6 and level 0.10; 47 gives step -2 and level 1.0; 100 matches no band and keeps the
     * previous step and level while still unmuting.
     */
    public void setVolume(int volume) {
        double d = volume / 10.0;
        seek_v = (int) d;
        mute = false;
        switch ((int) d) {
            case 0:
                if (0 == d) {
                    mute = true;
                    level = 0;
                    break;
                }
                this.volume = -6;
                level = 0.10f;
                break;
            case 1:
                this.volume = -5;
                level = 0.25f;
                break;
            case 2:
                this.volume = -4;
                level = 0.50f;
                break;
            case 3:
                this.volume = -3;
                level = 0.75f;
                break;
            case 4:
                this.volume = -2;
                level = 1.0f;
                break;
            case 5:
                this.volume = 0;
                level = 1.5f;
                break;
            case 6:
                this.volume = 2;
                level = 2.0f;
                break;
            case 7:
                this.volume = 3;
                level = 2.5f;
                break;
            case 8:
                this.volume = 4;
                level = 3f;
                break;
            case 9:
                this.volume = 5;
                level = 4f;
                break;
        }
        // Applied to the current processor right away; one built later takes level when it is
        // created.
        if(proc != null) {
            proc.setLinearGain(level);
        }
        LogUtils.i(_TAG, "setVolume: " + this.volume+", mute: "+mute +", v:"+seek_v+", level:"+level);
    }



    /**
     * Energy-based speech detector for 16-bit little-endian frames: it smooths the frame level in
     * dBFS, compares it with an adaptive noise floor using separate open and close margins, and
     * learns that floor only from frames judged as non-speech.
     */
    public static class AdaptiveVadByte {
        // 內部狀態
        private double noiseMeanDb = -80.0;   // 噪音估計（滑動平均）
        private double noiseVarDb = 25.0;   // 噪音變異（越小越穩）

        private boolean hasPrevDb = false;
        private double dbfsSmoothed = -80.0; // 幀間低通平滑後的 dBFS

        private int hangLeft = 0;      // 釋放時仍保留判定為說話的幀數
        private int openStreak = 0;      // 連續超過 open 門檻的幀數
        private boolean inSpeech = false;

        private double openMarginDb = 8.0;   // 觸發門檻：noiseMeanDb + openMarginDb
        private double closeMarginDb = 4.0;   // 釋放門檻：<= 時開始 hangover
        private int openConsecutiveFrames = 2;   // 需要連續幾幀高於 open 門檻才判定開始
        private int closeHangoverFrames = 12;    // 拉開尾音，避免斷裂
        // 噪音跟隨速度（EMA 係數）
        private final double noiseAlpha = 0.01;
        private final double noiseVarAlpha = 0.01;
        /**
         * Caps upward moves before scaling by noiseAlpha, so the floor rises at most 0.005 dB per
         * frame while it can fall up to 0.03 dB.
         */
        private double maxNoiseRisePerFrameDb = 0.5; // 噪音估計每幀最大上升量
        /**
         * Frames further than this from the current floor, in either direction, leave the noise
         * statistics unchanged.
         */
        private double updateGuardDb = 3.0;
        // 低通平滑
        private double dbSmoothAlpha = 0.2;   // 幀間平滑 0.05~0.3 都可試



        /**
         * 回傳 true 表示這 20ms 判定為「有人說話」。
         */
        public boolean process(byte[] pcm16le, int off, int len) {
            // 若你有 IIR 高通可在外部先做；這裡直接吃輸入
            final int n = len >> 1;
            // An empty or single-byte frame is reported as non-speech without touching any state.
            if (n <= 0) return false;

            // 計算 RMS
            long sum = 0;
            for (int i = off; i < off + len; i += 2) {
                // The shift sign-extends the high byte and the mask keeps the low byte unsigned,
                // giving the signed sample.
                short s = (short) (((pcm16le[i + 1] << 8) | (pcm16le[i] & 0xFF)));
                sum += (long) s * s;
            }
            double rms = Math.sqrt(sum / (double) n);

            double dbfs;
            double EPS = 1e-6;
            if (rms <= EPS) {
                dbfs = -90.0;
            } else {
                // Measured against 32768 full scale: RMS 3276.8 gives -20 dBFS; silence is pinned
                // at -90 instead of taking the log of zero.
                dbfs = 20.0 * Math.log10(rms / 32768.0);
            }

            // 幀間平滑，消彈跳
            if (!hasPrevDb) {
                dbfsSmoothed = dbfs;
                hasPrevDb = true;
            } else {
                // Exponential smoothing: from -60 with a new frame at -20, 0.2 × -20 + 0.8 × -60 =
                // -52.
                dbfsSmoothed = dbSmoothAlpha * dbfs + (1.0 - dbSmoothAlpha) * dbfsSmoothed;
            }

            // With the defaults and the initial floor of -80, the thresholds are -72 to open and
            // -76 to stay open.
            final double openThresh = noiseMeanDb + openMarginDb;
            final double closeThresh = noiseMeanDb + closeMarginDb;

            // 狀態機：嚴格開/釋放遲滯 + 連續幀數
            if (!inSpeech) {
                // Opening needs openConsecutiveFrames frames in a row above the open threshold;
                // one frame below resets the count.
                if (dbfsSmoothed > openThresh) {

                    openStreak++;
                    if (openStreak >= openConsecutiveFrames) {
                        inSpeech = true;
                        hangLeft = closeHangoverFrames;
                    }
                } else {

                    openStreak = 0;
                    inSpeech = false;
                }
            } else {
                // Once open, any frame above the lower close threshold refills the hangover; after
                // the level drops, twelve more frames still count as speech and the thirteenth
                // closes.
                if (dbfsSmoothed > closeThresh) {

                    inSpeech = true;
                    hangLeft = closeHangoverFrames; // 持續表達說話中，補滿 hangover
                } else if (hangLeft > 0) {

                    hangLeft--;
                    inSpeech = true; // hangover 期間仍視為語音
                } else {
                    inSpeech = false;
                    openStreak = 0;
                }
            }

            // 僅在「非說話期」更新噪音統計，避免把語音吃進噪音
            if (!inSpeech) {
                // Distance of this frame from the floor; it drives both the mean and the variance
                // updates.
                double d = dbfsSmoothed - noiseMeanDb;
                // 增加保護：太離峰的值不吃進來
                if (Math.abs(d) <= updateGuardDb) {

                    // 限制噪音估計上升速度
                    double rise = Math.min(d, maxNoiseRisePerFrameDb);
                    noiseMeanDb += noiseAlpha * rise;
                    // The variance follows the mean of d² at the same slow rate.
                    noiseVarDb += noiseVarAlpha * (d * d - noiseVarDb);
                }
            }


            return inSpeech;
        }

        /**
         * 可選：依據環境微調（值越大越保守）
         */
        public void setAggressiveness(int level) {
            // Level 3 opens at 10 dB over the floor after three frames; 1 and 2 need two frames at
            // 6 and 8 dB; 0 and any other value use the loosest setting, 4 dB and one frame.
            switch (level) {
                case 1: // 安靜室內
                    openMarginDb = 6.0;
                    closeMarginDb = 3.0;
                    openConsecutiveFrames = 2;
                    break;
                case 2: // 一般環境
                    openMarginDb = 8.0;
                    closeMarginDb = 4.0;
                    openConsecutiveFrames = 2;
                    break;
                case 3: // 吵雜需要更嚴
                    openMarginDb = 10.0;
                    closeMarginDb = 5.0;
                    openConsecutiveFrames = 3;
                    break;
                case 0: // 非常寬鬆（幾乎不過濾）
                default:
                    openMarginDb = 4.0;
                    closeMarginDb = 2.0;
                    openConsecutiveFrames = 1;
                    break;
            }
        }
    }


    /**
     * Callbacks run on the thread that calls startRecording or stopRecording, after the recording
     * state has changed; one listener is held at a time.
     */
    public interface TwoWayStatusListener {
        void onTwoWayPlay();
        void onTwoWayStop();
    }
}
