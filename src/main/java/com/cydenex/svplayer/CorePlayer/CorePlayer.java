/*
 * Decodes and plays one audio/video stream. The caller pushes encoded video frames and PCM audio
 * frames into queues, and a video thread feeds the queued frames to a MediaCodec. Decoded output
 * is drawn to a surface or handed to the GL view as Y, U and V planes, with each frame paced
 * through the speed manager. The first decoded frame starts an audio thread, which writes PCM to
 * an AudioTrack and compares audio timestamps with the playing video timestamp, waiting or
 * dropping frames to stay in step. The threads and the control methods coordinate through two
 * volatile status fields that they poll every 10 ms. Frames are refused until setupPCM and
 * setupVideoDecoder have both run, and each worker thread can be started only once per instance.
 */
package com.cydenex.svplayer.CorePlayer;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.cydenex.svplayer.PlaybackMode;
import com.cydenex.svplayer.fisheye.BaseGLSurfaceView;
import com.cydenex.utility.AppUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Decoding player that renders video either to a {@code TextureView} or to a
 * {@code BaseGLSurfaceView}, and plays audio through an {@code AudioTrack}.
 *
 * {@code CorePlayer} also implements {@code TextureView.SurfaceTextureListener} so that the
 * decoding resources are released in {@code onSurfaceTextureDestroyed}.
 */
public class CorePlayer implements TextureView.SurfaceTextureListener, IPlayer
{
    /**
     * Handshake states. Control methods write the *ING states and the worker thread answers: for
     * example, pause() sets TASK_PAUSING, the task sets TASK_PAUSED and sleeps until resume() or a
     * stop writes another state.
     */
    enum TASK_STATUS  {TASK_RUNNING, TASK_STOPPING, TASK_STOPPED, TASK_PAUSING, TASK_PAUSED}
    private static final String TAG           = "CorePlayer";
    private static final long   SHORT_SLEEP_TME_IN_MS = 10;
    /**
     * Base for the lag thresholds in getFasterPts: -500 + 300 gives -200 ms and -500 - 300 gives
     * -800 ms.
     */
    private static final long DROP_FRAME_MINIMAL_TIME_MS = -500;
    private AudioTrack audioTrack    = null;
    private MediaCodec decoder       = null;      // MediaCodec for AVC/H264/HEVC/H265
    private MediaCodec.BufferInfo   bufferInfo = null;
    private ByteBuffer              videoInfo  = null;
    /**
     * Audio frames that are paced against the video clock by audioTask.
     */
    private Queue<CacheFrame>       audioQueue = new LinkedBlockingQueue<>();
    /**
     * In immediate (two-way) mode addAudioFrame puts every frame here as well as in audioQueue,
     * and audioTask reads only this queue while that mode is on.
     */
    private Queue<CacheFrame>       audioFor2WayQueue = new LinkedBlockingQueue<>();
    /**
     * Encoded video frames waiting for the decoder. A frame stays at the head until the decoder
     * accepts it. setPlaybackMode swaps in a bounded queue.
     */
    private Queue<CacheFrame>       videoQueue = new LinkedBlockingQueue<>();
    /**
     * OSD text keyed by presentation time in ms. The producer writes entries and the video thread
     * reads them, which is why the map is concurrent. An entry is shown and removed only when a
     * frame with exactly that pts is rendered.
     */
    private Map<Long, String>       OSDMap     = new ConcurrentHashMap<>();

    /**
     * Held only while a status field is written. Readers rely on the fields being volatile and
     * take no lock.
     */
    private Object videoLock = new Object();
    private Object audioLock = new Object();
    /**
     * Set by finishAddAVFrame. Whichever task then finds its queue empty either ends playback or,
     * with notStopWhenFileEnd, reports the finish and clears this flag.
     */
    private boolean avFrameFinished = false;
    private boolean isPlayRemotePlayback = false;
    /**
     * Makes sure the audio thread is started once, from the first decoded video frame, so audio
     * never begins before any video is shown.
     */
    private boolean startAudioTask = false;
    /**
     * Volatile because the control thread and the task threads busy-wait on each other's writes.
     */
    private volatile TASK_STATUS videoTaskStatus = TASK_STATUS.TASK_STOPPED;
    private volatile TASK_STATUS audioTaskStatus = TASK_STATUS.TASK_STOPPED;
    private float                   volume     = 1.0f;
    private boolean                 usingOpenGL
            = false;
    /**
     * True when planar YUV output is read back and passed to the GL view instead of being rendered
     * to a surface. Once set, it is never cleared.
     */
    private boolean isSendYUV = false;
    /**
     * When true, reaching the end of the input only fires onDidFinishPlay and the tasks keep
     * running for more data.
     */
    private boolean notStopWhenFileEnd  = false;
    private int     length  = 0;
    private int     length4 = 0;

    private BaseGLSurfaceView glSurfaceView  = null;
    private TextureView       textureView    = null;

    private int               videoWidth     = 0;             // Width of the video frame
    private int               videoHeight    = 0;            // Height of the video frame
    /**
     * 10 000 µs, so each dequeueOutputBuffer call waits at most 10 ms.
     */
    private static final int  timeoutUs      = 10000;        // Time out for dequeueing buffer
    /**
     * 50 000 µs, so each attempt to get an input buffer waits at most 50 ms.
     */
    private static final int  enqueueTimeoutUs = 50000;
    /**
     * Set only after decoder.start() has returned, so videoTask never feeds a codec that has not
     * been started.
     */
    private boolean           mediaCodecReady = false;
    /**
     * Serializes every audioTrack.write with changeAudioTrack, which stops, releases and replaces
     * the track.
     */
    private Object           getAudioLock    = new Object();

    private static int MAX_BUFFER_SIZE_MS = 50;
    private static int MAX_BUFFER_SIZE_MS_FOR_PLAYBACK = 500;
    private static int MAX_AUDIO_SIZE_MS_FOR_PLAYBACK = 500;

    /**
     * Created with the instance. startVideoTask starts it only in the NEW state, so once it ends
     * this player cannot decode video again.
     */
    private Thread videoTaskThread = new Thread(()-> {
        videoTask();
    });

    /**
     * Same single-start rule as the video thread. It is started from the first rendered video
     * frame.
     */
    private Thread audioTaskThread = new Thread(()-> {
        audioTask();
    });

    /*
     * videoStartTime for tracking codec startup delay and video duration
     */
    private long videoStartTime    = 0;
    /**
     * Stays -1 until the first frame is shown. Until then each input frame is counted and its pts
     * kept for the first-frame log line and getDecoderBufferPts.
     */
    private long videoStartTime2   = -1;
    private long inputCounter      = 0;
    /**
     * Pts in ms of the last frame queued before the first output, or -1 if none was queued.
     */
    private long inputPts          = -1;
    /**
     * Pts in ms of the last released video frame. audioTask measures audio lead and lag against
     * this value.
     */
    private long playingTimestamp  = 0;
    /**
     * Pts of the last frame that showed OSD text. Text is cleared once frames are more than 3000
     * ms past it.
     */
    long lastShowOSD       = 0;

    /**
     * Listener object to return the status to the calling object
     */
    private OnDecodePlayerPlaybackListener onDecodePlayerPlaybackListener;


    private boolean success          = false;






    private int retryTimes = 0;
    /**
     * Consecutive audio polls that found the queue empty. Each empty pass sleeps at least 10 ms,
     * so 1000 of them means at least about 10 s of silence before the volume is set to 0.
     */
    private int     nullAudioDataCounts = 0;
    /**
     * Pts of the last audio frame written or dropped.
     */
    private long    audioReleasePts = -1;
    // Time (ms) of the last video frame released to the surface; -1 until one is decoded.
    private long    videoReleasePts = -1;
    /**
     * Frames written since the last drop. A lagging frame is dropped only when this is a multiple
     * of 4, which limits drops to one in four writes.
     */
    private int     audioCounts     = 0;
    /**
     * Non-zero while audio is waiting for video to reach this audio pts. In that state
     * cleanAVFrameQueue keeps the audio queue and getPlayerBuffSize counts only video. It is reset
     * to 0 on each normal write.
     */
    private long hasSetFlushFlagPts = 0;

    /**
     * Latches after the end-of-stream marker is queued. From then on addVideoFrame reports
     * success.
     */
    private boolean hasReceiveEndFlag  = false;

    /**
     * Two-way mode: audio is written as soon as it arrives, without syncing to video.
     */
    private boolean immediatelyAudio = false;
    private short[]             pcmShorts = new short[80 * 2];
    private int                 counts    = 0;
    /**
     * Selects the pacing, sync thresholds and queue bounds used throughout.
     */
    private PlaybackMode            mode                      = PlaybackMode.NORMAL;

    // AudioTrack param
    int currentStreamType;
    int currentSampleRateInHz;
    int currentChannelConfig;
    int currentAudioFormat;
    int currentMode;
    int currentAudioSessionId;

    /**
     * Constructor with callback listening
     * @param glSurfaceView
     * @param onDecodePlayerPlaybackListener
     */
    public CorePlayer(GLSurfaceView glSurfaceView, OnDecodePlayerPlaybackListener onDecodePlayerPlaybackListener){
        // This constructor renders through OpenGL and requires a BaseGLSurfaceView. Any other view
        // throws before usingOpenGL is set.
        this.onDecodePlayerPlaybackListener = onDecodePlayerPlaybackListener;
        if (glSurfaceView instanceof BaseGLSurfaceView){
            this.glSurfaceView = (BaseGLSurfaceView) glSurfaceView;
        }else {
            throw new RuntimeException("glSurfaceView need extend BaseGLSurfaceView");
        }
        // Control whether to use OpenGL or TextSurface View
        usingOpenGL = true;
    }

    /**
     * No listener is set here, so every playback callback is skipped.
     */
    public CorePlayer(TextureView textureView){
        setupTextureView(textureView);
    }

    /**
     * Constructor with callback listening
     * @param textureView
     * @param onDecodePlayerPlaybackListener
     */
    public CorePlayer(TextureView textureView, OnDecodePlayerPlaybackListener onDecodePlayerPlaybackListener){
        this.onDecodePlayerPlaybackListener = onDecodePlayerPlaybackListener;
        setupTextureView(textureView);
    }

    private void setupTextureView(TextureView textureView){
        // Registering this player as the listener makes destruction of the surface call stop().
        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(this);
    }

       /**
     *
     * @return bufferFull
     */
    private boolean isBufferFull(CacheFrame frame, long targetTimestamp, boolean isVideo){
        if (frame != null){
            if (mode == PlaybackMode.FAST_FORWARD){
                if (isVideo) {
                    return targetTimestamp - frame.timestampMS > MAX_BUFFER_SIZE_MS;
                }
                else
                    return targetTimestamp - frame.timestampMS > MAX_AUDIO_SIZE_MS_FOR_PLAYBACK;
            } else {
                if (targetTimestamp - frame.timestampMS > MAX_BUFFER_SIZE_MS) {
                    return true;
                }
            }
        }
        return false;
    }

    private void audioSynchronizedSet(TASK_STATUS status){
        // Status writes go through these helpers so a control thread and a task thread never
        // interleave two writes.
        synchronized (audioLock){
            this.audioTaskStatus = status;
        }
    }

    private void videoSynchronizedSet(TASK_STATUS status){
        synchronized (videoLock){
            this.videoTaskStatus = status;
        }
    }

    private void videoWaitForPause(){
        // Called at the top of every task loop. It acknowledges a pause request, then sleeps in 10
        // ms steps until another thread writes a new state: RUNNING from resume or STOPPING from a
        // stop. The loop condition then decides whether the task goes on.
        if (videoTaskStatus == TASK_STATUS.TASK_PAUSING) {
            videoSynchronizedSet(TASK_STATUS.TASK_PAUSED);
            while (videoTaskStatus == TASK_STATUS.TASK_PAUSED){
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    private void audioWaitForPause(){
        // Audio counterpart of videoWaitForPause. pause() waits for the TASK_PAUSED written here
        // before it pauses the AudioTrack.
        if (audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            audioSynchronizedSet(TASK_STATUS.TASK_PAUSED);
            while (audioTaskStatus == TASK_STATUS.TASK_PAUSED){
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    /**
     * The decoder is the critical component for the whole player
     * @throws IOException if the decoder initialization fail
     */
    private void initCodec(String mimeType, MediaFormat mediaFormat) throws IOException
    {
        // Frame buffered info is a struct variable that would index the frame buffer
        bufferInfo = new MediaCodec.BufferInfo();
        // Initialize params
        videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        // Width and height must be set before checkCodecSupported, which reads them.
        videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // HEVC parameter bytes given earlier through setupVideoInfo become the codec's csd-0, so
        // setupVideoInfo must run before setupVideoDecoder.
        if (mimeType.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC) && videoInfo != null){
            mediaFormat.setByteBuffer("csd-0", videoInfo);
        }
        // Setup OpenGL if in use
        if (usingOpenGL){
            // Tells the GL view the frame size before any frame arrives.
            glSurfaceView.setVideoResolution(videoWidth, videoHeight);
            length = videoWidth * videoHeight;
            length4 = length / 4;
            // Type 0 views receive the decoded YUV planes directly
            if (glSurfaceView.getType() == 0){
                isSendYUV = true;
            }

            // YUV mode decodes without a surface to planar 4:2:0, through a codec chosen by name
            // for HEVC, so frames can be read back with getOutputImage. Once set, isSendYUV stays true.
            if (isSendYUV){
                decoder = mimeType.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)
                        ? MediaCodec.createByCodecName("OMX.google.hevc.decoder")
                        : MediaCodec.createDecoderByType(mimeType);
                // Requests planar YUV 4:2:0 so that getOutputImage returns three separate Y, U and
                // V planes.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                // Throws RuntimeException when the device reports no decoder for this type and
                // size. setupVideoDecoder catches it and reports onInitCodecError.
                checkCodecSupported(mimeType);
                // No output surface: frames stay in codec buffers and are read back in
                // tryDequeueAndRenderYUV.
                decoder.configure(mediaFormat, null, null, 0);
            }else {
                // Initialize the codec
                decoder = MediaCodec.createDecoderByType(mimeType);
                checkCodecSupported(mimeType);
                // The codec renders straight into the GL view's SurfaceTexture.
                decoder.configure(mediaFormat, new Surface(glSurfaceView.getSurfaceTexture()), null, 0);
            }
            decoder.start(); // Start the codec
            // Together with a non-null decoder, this opens the video loop's decode branch.
            mediaCodecReady = true;
        }
        // Without OpenGL the decoder renders to the TextureView's surface
        if ( !usingOpenGL ){
            // Initialize the codec
            decoder = MediaCodec.createDecoderByType(mimeType);
            checkCodecSupported(mimeType);
            // setupVideoDecoder has already checked that this SurfaceTexture exists.
            decoder.configure(mediaFormat, new Surface(textureView.getSurfaceTexture()), null, 0);
            decoder.start(); // Start the codec
            mediaCodecReady = true;
        }
    }

    private void checkCodecSupported(String mimeType) {
        // Uses the videoWidth and videoHeight already read from the format.
        if (!AppUtils.hasDecoderHasSupported(mimeType, videoWidth, videoHeight))
            throw new RuntimeException("Codec not supported by device");
    }

    private MediaCodec configDecoder(MediaFormat fmt, Surface surface) {
        if (fmt == null || surface == null) return null;
        String mime = fmt.getString(MediaFormat.KEY_MIME);
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            Log.d(TAG, "configDecoder info:" + info.getName());
            if (info.getName().contains("Exynos")) continue;
            try {
                if (!info.getCapabilitiesForType(mime).isFormatSupported(fmt)) continue;
            } catch (IllegalArgumentException e) {
                continue;
            }

            MediaCodec codec = null;
            try {
                codec = MediaCodec.createByCodecName(info.getName());
            } catch (IOException e) {
                continue;
            }

            try {
                codec.configure(fmt, surface, null, 0);
            } catch (IllegalArgumentException | IllegalStateException e) {
                codec.release();
                continue;
            }

            Log.d(TAG, "configDecoder successful:" + info.getName());
            return codec;
        }

        return null;
    }

    /**
     * This function will initialize the audio player which uses the AudioTrack class.
     * It might need to be configured base on different audio sources.
     */
    private void initAudioTrack( int streamType,
                                 int sampleRateInHz,
                                 int channelConfig,
                                 int audioFormat,
                                 int mode,
                                 int audioSessionId){
        // Saved before the track is built so changeAudioTrack can recreate an equal track later.
        this.currentStreamType = streamType;
        this.currentSampleRateInHz = sampleRateInHz;
        this.currentChannelConfig = channelConfig;
        this.currentAudioFormat = audioFormat;
        this.currentMode = mode;
        this.currentAudioSessionId = audioSessionId;
        // A session id of -1 selects the constructor without a session. The buffer is the minimum
        // size the platform reports for these settings.
        if (audioSessionId == -1) {
            audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    AudioTrack.getMinBufferSize( sampleRateInHz, channelConfig, audioFormat),
                    mode );
        } else {
            audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    AudioTrack.getMinBufferSize( sampleRateInHz, channelConfig, audioFormat),
                    mode,
                    audioSessionId );
        }
        // Applies a volume that may have been set before the track existed.
        setAudioTrackVolume(volume);
    }

    /**
     * Switch the audio stream between ONE_WAY and TWO_WAY
     */
    @Override
    public void changeAudioTrack(boolean isTwoWay){
        // Holding the lock keeps audioTask from writing to a track that is being released or
        // replaced.
        synchronized (getAudioLock) {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            // Two-way talk plays on the voice-call stream and one-way on the music stream. All
            // other settings are copied from the last setupPCM call.
            if (isTwoWay) {
                if (currentAudioSessionId == -1)
                   audioTrack = new AudioTrack( AudioManager.STREAM_VOICE_CALL,
                            currentSampleRateInHz,
                            currentChannelConfig,
                            currentAudioFormat,
                            AudioTrack.getMinBufferSize( currentSampleRateInHz, currentChannelConfig, currentAudioFormat),
                            currentMode);
                else
                    audioTrack = new AudioTrack( AudioManager.STREAM_VOICE_CALL,
                            currentSampleRateInHz,
                            currentChannelConfig,
                            currentAudioFormat,
                            AudioTrack.getMinBufferSize( currentSampleRateInHz, currentChannelConfig, currentAudioFormat),
                            currentMode,
                            currentAudioSessionId);
            } else {
                if (currentAudioSessionId == -1)
                    audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC,
                            currentSampleRateInHz,
                            currentChannelConfig,
                            currentAudioFormat,
                            AudioTrack.getMinBufferSize( currentSampleRateInHz, currentChannelConfig, currentAudioFormat),
                            currentMode);
                else
                    audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC,
                            currentSampleRateInHz,
                            currentChannelConfig,
                            currentAudioFormat,
                            AudioTrack.getMinBufferSize( currentSampleRateInHz, currentChannelConfig, currentAudioFormat),
                            currentMode,
                            currentAudioSessionId);
            }
            // Played at once because audioTask calls play() only once, when it starts.
            audioTrack.play();
        }
    }

    /**
     * Release the video decoder resource
     */
    private void releaseCodec(){
        // Calling this again after a release does nothing, because decoder is null by then.
        if (decoder == null) {
            return;
        }
        try {
            // release runs in finally so the codec is freed and the field cleared even if stop()
            // throws. The outer catch only logs.
            try {
                decoder.stop();
            } finally {
                decoder.release();
                decoder = null;
            }
        } catch ( Exception e ) {
            Log.e(TAG, "MediaCodec release error:", e);
        }
    }

    /**
     * Release the audio track resource
     */
    private void releaseAudio(){
        // Flushes pending audio before stopping so no stale data plays. The field is cleared only
        // after a successful release.
        if (audioTrack == null) {
            return;
        }
        try {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        } catch ( Exception e ) {
            Log.e(TAG, "AudioTrack release error:", e);
        }
    }

    private void cleanAVFrameQueue(){
        // While audio is waiting for video to catch up (non-zero hasSetFlushFlagPts), audio frames
        // are kept and only video is dropped.
        if (hasSetFlushFlagPts == 0) {
            audioQueue.clear();
        }
        videoQueue.clear();
    }

    private void startVideoTask(){
        // A Thread can be started only once, so later calls do nothing, both while it runs and
        // after it has ended.
        if (!videoTaskThread.isAlive()){
            if (videoTaskThread.getState() == Thread.State.NEW){
                videoTaskThread.start();
            }
        }
    }

    private void startAudioTask(){
        if (!audioTaskThread.isAlive()){
            if (audioTaskThread.getState() == Thread.State.NEW){
                audioTaskThread.start();
            }
        }
    }

    private void startOnDidFinishTask(){
        // The callback runs on a new thread so the task thread is not blocked. The field is read
        // again there because stop() may have cleared it in the meantime.
        if (onDecodePlayerPlaybackListener == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnDecodePlayerPlaybackListener listener = onDecodePlayerPlaybackListener;
                if (listener != null) listener.onDidFinishPlay();
            }
        }).start();
    }

    private void startOnDidPlay(){
        // Same pattern as startOnDidFinishTask, used for the first shown frame.
        if (onDecodePlayerPlaybackListener == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnDecodePlayerPlaybackListener listener = onDecodePlayerPlaybackListener;
                if (listener != null) listener.onDidPlay();
            }
        }).start();
    }

    private void stopAudioTask(){
        // Only RUNNING or PAUSED is turned into STOPPING. The call then blocks until the task
        // writes STOPPED. A task that was never started is still in STOPPED, so the call returns
        // at once.
        if (audioTaskStatus == TASK_STATUS.TASK_RUNNING || audioTaskStatus == TASK_STATUS.TASK_PAUSED) {
            audioSynchronizedSet(TASK_STATUS.TASK_STOPPING);
        }
        while (audioTaskStatus != TASK_STATUS.TASK_STOPPED) {
            SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
        }

    }

    private void stopVideoTask(){
        // Video counterpart of stopAudioTask. The video thread leaves its loop on STOPPING and
        // writes STOPPED on its way out.
        if (videoTaskStatus == TASK_STATUS.TASK_RUNNING || videoTaskStatus == TASK_STATUS.TASK_PAUSED) {
            videoSynchronizedSet(TASK_STATUS.TASK_STOPPING);
        }
        while (videoTaskStatus != TASK_STATUS.TASK_STOPPED) {
            SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
        }
    }

    private void stopPlayTask(){
        // Video is stopped before audio.
        stopVideoTask();
        stopAudioTask();
    }

    private void setAudioTrackVolume(float volume){
        if (audioTrack != null){
            audioTrack.setVolume(volume);
        }
    }


    /**
     * Enqueue frame buffer to decoder and wait for the next available decoding buffer.
     * If all decoder buffer are in input ready state, this call will block
     * the video task
     * @return true/false to inform enqueue process result
     */
    private boolean enQueueToDecoderInputBuffer(CacheFrame frame){

        // A null frame returns false, which callers count as a failed attempt.
        if (frame == null) return false;

        ByteBuffer buffer;

        int inputBufferIndex = -1;

        try {
            // Any exception is logged and leaves the index at -1, so the frame is reported as not
            // accepted and stays in the queue.
            inputBufferIndex = decoder.dequeueInputBuffer(enqueueTimeoutUs); // Wait for input buffer.
        }catch (Exception e){
            e.printStackTrace();
        }

        if (inputBufferIndex >= 0) // The decoder will return this index
        {
            // Frames are counted only until the first output is shown, which turns videoStartTime2
            // from -1.
            if (videoStartTime2 == -1) {
                inputCounter++;
                inputPts = frame.timestampMS;
            }
            // Retrieve the available buffer for the decoder
            buffer = decoder.getInputBuffer(inputBufferIndex);
            if (buffer != null) // Make sure we get a buffer
            {
                buffer.clear();
                // A one-byte non-key frame is the end-of-stream marker. It is queued as an empty
                // buffer with the EOS flag, the same marker addVideoFrame latches on.
                if (frame.data.length == 1 && !frame.isKeyFrame) {
                    decoder.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            0,
                            frame.timestampMS * 1000L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    // Timestamps are converted from ms to µs for the codec. For example, 40 ms
                    // becomes 40 000 µs.
                    buffer.put(frame.data);
                    decoder.queueInputBuffer(
                            inputBufferIndex,
                            0,
                            frame.data.length,
                            frame.timestampMS * 1000L,
                            frame.isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0
                    );
                }
            }
            // True whenever an input index was obtained, so the caller removes the frame from the
            // queue.
            return true;
        }
        Log.e(TAG, "Can't input to decoder,may cause data length: " + frame.data.length + ", pts: " + frame.timestampMS);

        return false;
    }

    /**
     * Retrieve the available frames buffered by the decoder and render the frames
     */
    private void tryDequeueAndRenderYUV(){

        /*
         * dequeueOutputBuffer will enqueue any ready buffers.
         * Otherwise it will wait the decoder for a certain time
         */

        int outputIndex = -1;

        try {
            // Waits up to 10 ms for a decoded frame. An exception leaves the index negative and
            // skips the drain.
            outputIndex = decoder.dequeueOutputBuffer( bufferInfo, timeoutUs );
        }catch (Exception e){
            e.printStackTrace();
        }

        // Drains every ready output while the task is running. A negative index (no frame yet, or
        // a format or buffer change) ends the pass.
        while ( outputIndex >= 0 ){
            // The flags must equal exactly END_OF_STREAM. Such a buffer moves the playing position
            // to its pts and ends the drain.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                playingTimestamp = videoReleasePts = bufferInfo.presentationTimeUs / 1000;
                break;
            }
            // First shown frame: notify the listener and record the start time
            if ( videoStartTime == 0 ) {
                if (videoStartTime2 == -1 && inputCounter != 0 && inputPts != -1) {
                    Log.w(TAG, "tryDequeueAndRenderImage show video inputCounter:" + inputCounter + ", inputPts:" + inputPts + ", isSendYUV:" + isSendYUV);
                }
                // onDidPlay fires once per start, and again after resume or a reset zeroes
                // videoStartTime.
                startOnDidPlay();

                // Wall clock minus pts. For example, with the clock at 100 000 ms and pts at 4 000
                // ms it is 96 000. Being non-zero keeps this block from running again.
                videoStartTime = ( System.currentTimeMillis() - bufferInfo.presentationTimeUs / 1000 );
                speedManager.reset();
            }

            videoStartTime2 = videoStartTime;

            // Pacing before release. LIVE passes the pts, 30 and a factor of 0.95 when speedUp is
            // non-zero (1.0 otherwise). LOCAL_PLAYBACK always uses 1.0, and every other mode uses
            // the fast-forward pacing with a low or high speed flag.
            if (mode == PlaybackMode.LIVE){
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000
                        , 30
                        , speedUp != 0
                                ? 0.95f
                                : 1.0f);

            } else if (mode == PlaybackMode.LOCAL_PLAYBACK){
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000
                        , 30
                        , 1.0f);
            } else {
                //low: speedUp:0, high: speedUp:1
                speedManager.preRenderForFastForward(bufferInfo.presentationTimeUs / 1000
                        , speedUp == 0);
            }

            // audioTask reads this video clock to decide whether to wait or drop.
            playingTimestamp = videoReleasePts = bufferInfo.presentationTimeUs / 1000;

            // Starting audio here means its first write already has a real video clock to compare
            // with.
            if (startAudioTask == false){
                startAudioTask = true;
                startAudioTask();
            }

            // Frames are shown only while running. A paused or stopping task releases them without
            // rendering.
            if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                if (isSendYUV){
                    // The planes belong to the codec's output buffer, which is released as soon as
                    // receiveFrameYUVData returns.
                    Image image = decoder.getOutputImage(outputIndex);
                    ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
                    ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
                    ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
                    glSurfaceView.receiveFrameYUVData(yBuffer, uBuffer, vBuffer, videoWidth, videoHeight);
                    decoder.releaseOutputBuffer(outputIndex,false);
                }else {
                    decoder.releaseOutputBuffer( outputIndex, true );
                }
                // OSD entries need an exact pts match. Text has "DATE:" removed and is cleared
                // once no entry has matched for over 3000 ms. For example, last shown at 10 000, a
                // frame at 13 001 clears it.
                long ptsMS = bufferInfo.presentationTimeUs / 1000;
                if (usingOpenGL) {
                    String osd = OSDMap.get(ptsMS);
                    if (osd != null) {
                        lastShowOSD = ptsMS;
                        glSurfaceView.setOSD(osd.replace("DATE:", ""));
                        OSDMap.remove(ptsMS);
                    } else if (ptsMS - lastShowOSD > 3000){
                        glSurfaceView.setOSD("");
                    }
                }
            } else {
                decoder.releaseOutputBuffer(outputIndex, false);
            }

            // Pause or stop breaks out of the drain so the task loop can see the new state.
            if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                outputIndex = decoder.dequeueOutputBuffer( bufferInfo, timeoutUs ); // Advance the buffer
            } else {
                break;
            }
        }
    }

    /**
     * Retrieve the available frames buffered by the decoder and render the frames
     */
    private void tryDequeueAndRenderImage(){

        /*
         * dequeueOutputBuffer will enqueue any ready buffers.
         * Otherwise it will wait the decoder for a certain time
         */

        int outputIndex = -1;

        try {
            // Surface-rendering variant: same clock, pacing and callbacks as the YUV path, but
            // without plane handoff or OSD.
            outputIndex = decoder.dequeueOutputBuffer( bufferInfo, timeoutUs );
        }catch (Exception e){
            e.printStackTrace();
        }

        while ( outputIndex >= 0 ){
            // An end-of-stream buffer moves the playing position and stops the drain.
            if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                playingTimestamp = videoReleasePts = bufferInfo.presentationTimeUs / 1000;
                break;
            }
            // First shown frame: notify the listener and record the start time
            if ( videoStartTime == 0 ) {
                if (videoStartTime2 == -1 && inputCounter != 0 && inputPts != -1) {
                    Log.w(TAG, "tryDequeueAndRenderImage show video inputCounter:" + inputCounter + ", inputPts:" + inputPts);
                }
                startOnDidPlay();

                // Wall clock minus pts. It is zeroed by resume, reset and resetForLocalPlayback.
                videoStartTime = ( System.currentTimeMillis() - bufferInfo.presentationTimeUs / 1000 );
                speedManager.reset();
            }

            videoStartTime2 = videoStartTime;

            if (mode == PlaybackMode.LIVE){
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000
                        , 30
                        , speedUp != 0
                                ? 0.95f
                                : 1.0f);

            } else if (mode == PlaybackMode.LOCAL_PLAYBACK){
                speedManager.preRender(bufferInfo.presentationTimeUs / 1000
                        , 30
                        , 1.0f);
            } else {
                //low: speedUp:0, high: speedUp:1
                speedManager.preRenderForFastForward(bufferInfo.presentationTimeUs / 1000
                        , speedUp == 0);
            }

            // This is the video clock audioTask compares against.
            playingTimestamp = videoReleasePts = bufferInfo.presentationTimeUs / 1000;

            if (startAudioTask == false){
                startAudioTask = true;
                startAudioTask();
            }

            if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                // true renders the frame to the TextureView's surface, false drops it.
                decoder.releaseOutputBuffer( outputIndex, true );
            } else {
                decoder.releaseOutputBuffer( outputIndex, false );
            }

            // Only a running task keeps draining outputs.
            if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                outputIndex = decoder.dequeueOutputBuffer( bufferInfo, timeoutUs ); // Advance the buffer
            } else {
                break;
            }
        }
    }


    /**
     * Task is responded to enqueue encoded video frame to decoder
     * and render the frame to SurfaceTexture
     */
    private void videoTask() {
        // The thread marks itself running before the loop, so stopVideoTask can only signal it
        // after this line.
        videoSynchronizedSet(TASK_STATUS.TASK_RUNNING);
        while (videoTaskStatus == TASK_STATUS.TASK_RUNNING
                || videoTaskStatus == TASK_STATUS.TASK_PAUSING){
            videoWaitForPause();
            // Peek, not poll: the frame leaves the queue only once the decoder has taken it.
            CacheFrame frame = videoQueue.peek();
            // An empty queue after finishAddAVFrame either stops audio and ends this loop, or,
            // with notStopWhenFileEnd, reports the finish once and keeps waiting for data.
            if (frame == null){
                if (avFrameFinished) {
                    if (!notStopWhenFileEnd) {
                        stopAudioTask();
                        break;
                    }else {
                        startOnDidFinishTask();
                        avFrameFinished = false;
                    }
                }
            }
            // In the OpenGL branch a null frame is still passed on. It returns false and only
            // advances retryTimes.
            if(glSurfaceView != null && usingOpenGL) {
                if (decoder != null && mediaCodecReady) {
                    if (enQueueToDecoderInputBuffer(frame)) {
                        videoQueue.poll();
                        retryTimes = 0;
                    }else if (++retryTimes > 50){
                        retryTimes = 0;
                    }
                    // Output is drained only while running, so a pause request is handled at the
                    // next loop top.
                    if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                        tryDequeueAndRenderYUV();
                    }
                }
            } else {
                if (decoder != null && mediaCodecReady) {
                    if (frame != null) {
                        if (enQueueToDecoderInputBuffer(frame)) {
                            videoQueue.poll();
                            retryTimes = 0;
                        } else if (++retryTimes > 50) {
                            retryTimes = 0;
                            try {
                                if (decoder != null) {
                                    Log.d(TAG, "videoTask decoder flush...");
                                    decoder.flush();
                                }
                            }catch (IllegalStateException e){
                                Log.i(TAG, "videoTask decoder.flush() error: " + e);
                            }
                        }
                    }
                    if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
                        tryDequeueAndRenderImage();
                    }
                }else {
                    Log.e(TAG, "videoTask: mediaCodec is not ready but process into here???");
                }
            }
        }

        Log.d(TAG, "videoTask: is break the while loop...");
        // STOPPED is written last, which releases any stopVideoTask caller that is waiting. The
        // finish callback follows.
        videoSynchronizedSet(TASK_STATUS.TASK_STOPPED);
        startOnDidFinishTask();
    }

    /**
     * Shared by both tasks: the video thread drives its pacing and the audio thread reads its play
     * mode.
     */
    private SpeedManager speedManager = new SpeedManager();

    /**
     * Task that writes queued audio frames to the AudioTrack, keeping the audio
     * in step with the rendered video timestamp. In immediate (two-way) mode the
     * frames of the two-way queue are written without synchronization.
     */
    private void audioTask() {

        // Urgent audio priority lowers the chance of the AudioTrack running dry.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Starts at 0, so the first written frame applies the volume unless the volume is 0.
        float lastVolume = 0;

        // addVideoFrame refuses frames until audioTrack exists, so a track is present by the first
        // decoded frame that starts this thread.
        audioTrack.play();

        audioSynchronizedSet(TASK_STATUS.TASK_RUNNING);

        while (audioTaskStatus == TASK_STATUS.TASK_RUNNING
                || audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            long start = System.currentTimeMillis();

            audioWaitForPause();

            // Two-way mode writes each frame on arrival and sleeps 10 ms when the queue is empty.
            if (immediatelyAudio) {
                CacheFrame audioFrame = audioFor2WayQueue.poll();
                if (audioFrame != null) {
                    if (audioTrack != null) {
                        synchronized (getAudioLock) {
                            audioTrack.write(audioFrame.data, 0, audioFrame.data.length);
                        }
                    }
                } else {
                    SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                }
            } else {
                CacheFrame audioFrame = audioQueue.peek();
                // In the speed manager's fast-forward mode a frame is held while its pts minus
                // frameAvg is still ahead of the video. For example, frameAvg 200, frame 5 300,
                // video 5 000: 5 100 > 5 000, so it waits.
                if (speedManager.getPlayMode() == SpeedManager.PlayMode.FAST_FORWARD){
                    if (audioFrame != null && audioFrame.timestampMS - (int)frameAvg > playingTimestamp){
                        SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                        continue;
                    }
                }
                if (mode == PlaybackMode.FAST_FORWARD) {
                    // In FAST_FORWARD playback a frame more than getCalPts ahead of video is held,
                    // unless input has finished.
                    if (audioFrame != null && audioFrame.timestampMS - playingTimestamp > getCalPts() && !avFrameFinished) {
                        SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                        continue;
                    }
                }

                audioFrame = audioQueue.poll();
                if (audioFrame != null) {
                    // Waits for the first video frame after a start or reset, which set
                    // videoReleasePts to -1. The wait ends early if the task leaves RUNNING.
                    while (videoReleasePts < 0 && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                        SystemClock
                                .sleep(SHORT_SLEEP_TME_IN_MS);
                    }
                    nullAudioDataCounts = 0;
                    audioReleasePts = audioFrame.timestampMS;
                    if (audioTrack != null && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                        // Picks up setAudioVolume changes and restores the volume after the
                        // silence mute.
                        if (lastVolume != volume) {
                            setAudioTrackVolume(volume);
                            lastVolume = volume;
                        }
                        // A normal write ends any earlier wait-for-video state.
                        hasSetFlushFlagPts = 0;
                        {
                            if (audioTrack != null) {
                                synchronized (getAudioLock) {
                                    audioTrack.write(audioFrame.data, 0, audioFrame.data.length);
                                }
                            }
                        }
                        audioCounts++;
                        //judge audioFrame is or not wait too long
                        audioFrame = audioQueue.peek();
                        if (audioFrame != null) {
                            // With frameAvg 200, getCalPts is 300. If the next audio is at 6 400
                            // and video at 6 000, the lead of 400 exceeds it. Except in local
                            // playback, and only when the video queue is empty and this pts has
                            // not been waited on before, the thread waits until the video passes 6
                            // 400.
                            long diff = audioFrame.timestampMS - playingTimestamp;
                            if (diff > getCalPts()) {
                                if (mode == PlaybackMode.LOCAL_PLAYBACK) {
                                    continue;
                                }
                                // Wait once per new audio timestamp until the video catches up
                                if (hasSetFlushFlagPts < audioFrame.timestampMS && videoQueue.size() == 0) {
                                    hasSetFlushFlagPts = audioFrame.timestampMS;
                                    while (audioFrame.timestampMS - playingTimestamp >= 0 && audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
                                        SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                                    }
                                }
                            } else if (diff < getFasterPts()
                                    && audioCounts % 4 == 0) {
                                audioCounts = 0;
                                audioFrame = audioQueue.poll();
                                if (audioFrame != null) {
                                    audioReleasePts = audioFrame.timestampMS;
                                    Log.e(TAG, "audioTask: drop one audio frame:" + audioFrame.timestampMS);
                                }
                            }
                        }
                    }
                } else { // Idle for asynchronous process to get data
                    // Empty queue after finishAddAVFrame: either ask the video task to stop and
                    // end here, or report the finish and keep waiting.
                    if (avFrameFinished) {
                        if (!notStopWhenFileEnd){
                            videoSynchronizedSet(TASK_STATUS.TASK_STOPPING);
                            break;
                        } else {
                            avFrameFinished = false;
                            startOnDidFinishTask();
                        }
                    }
                    // After more than 1000 empty polls the track is muted, except in fast forward.
                    // The next write restores the volume.
                    if (++nullAudioDataCounts > 1000) {
                        if (audioTrack != null && mode != PlaybackMode.FAST_FORWARD)
                            setAudioTrackVolume(0);
                    }
                    SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
                }
            }

            long end = System.currentTimeMillis();
        }
        // Written on exit, which releases stopAudioTask or pause callers waiting on it.
        audioSynchronizedSet(TASK_STATUS.TASK_STOPPED);
    }

    private long getFasterPts(){
        // How far audio may lag video, in ms (a negative value), before frames are dropped.
        // FAST_FORWARD and LOCAL_PLAYBACK: frameAvg 100 or less gives 0, 900 or more gives -200.
        // Other modes: below 100 gives -200, 900 or more gives -800. Otherwise it is -frameAvg,
        // e.g. -400 for 400.
        if (mode == PlaybackMode.FAST_FORWARD){
            if (frameAvg <= 100){
                return 0;
            } else if (frameAvg >= 900){
                return DROP_FRAME_MINIMAL_TIME_MS + 300;
            }
        } else if (mode == PlaybackMode.LOCAL_PLAYBACK){
            if (frameAvg <= 100){
                return 0;
            } else if (frameAvg >= 900){
                return DROP_FRAME_MINIMAL_TIME_MS + 300;
            }
        } else {
            if (frameAvg < 100){
                return DROP_FRAME_MINIMAL_TIME_MS + 300;
            } else if (frameAvg >= 900){
                return DROP_FRAME_MINIMAL_TIME_MS - 300;
            }
        }
        return - (long) (frameAvg);
    }

    private long getCalPts(){
        // How far audio may lead video before it waits. Below 120 it is 300 ms, 900 or more gives
        // 1200, otherwise 1.5 × frameAvg, e.g. 600 for 400.
        if (frameAvg < 120){
            return 300;
        } else if (frameAvg >= 900){
            return 1200;
        }
        return (long) (this.frameAvg * 1.5);
    }

    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean isKeyFrame){
        // Refused until both setupPCM and setupVideoDecoder have created their objects.
        if (audioTrack == null || decoder == null) return false;

        // In fast-forward and local playback the queue is bounded (25 or 20 frames), so offer
        // returns false when it is full and the caller must retry.
        boolean offer = videoQueue.offer(new CacheFrame(data, pts, isKeyFrame));

        // Once the end marker has been queued, every later call reports true whether or not its
        // frame was stored.
        if (hasReceiveEndFlag) return true;

        if (offer) {
            // A one-byte non-key frame is the end marker that enQueueToDecoderInputBuffer sends as
            // end of stream.
            if (data.length == 1 && !isKeyFrame)
                hasReceiveEndFlag = true;
        }
        return offer;
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pts) {
        // Refused until the track and the decoder exist.
        if (audioTrack == null || decoder == null) return false;

        // In two-way mode the frame goes to both queues. The synced queue is trimmed to (pts -
        // playingTimestamp) / 20 frames: pts 5 200 with video at 5 000 keeps at most 10. No
        // trimming happens when the lead is under 20 ms.
        if (immediatelyAudio){
            audioFor2WayQueue.offer(new CacheFrame(data, pts));
            long t = pts - playingTimestamp;
            if (t >= 20) {
                int max = (int) t / 20;
                while (audioQueue.size() > max) {
                    audioQueue.poll();
                }
            }
            return audioQueue.offer(new CacheFrame(data, pts));
        } else
            return audioQueue.offer(new CacheFrame(data, pts));
    }

    @Override
    public long getPlayerBuffSize() {
        // While audio waits for video, only the video backlog is reported.
        return hasSetFlushFlagPts > 0 ? videoQueue.size() : videoQueue.size() + audioQueue.size();
    }

    @Override
    public void setOSDInfoByString(String osd, long pts) {
        // OSD is drawn only by the GL view, so it is not stored otherwise.
        if (!usingOpenGL || osd == null) return;
        OSDMap.put(pts, osd);
    }

    @Override
    public void setOSDInfoByByte(byte[] data, long pts) {
        if (!usingOpenGL || data == null) return;
        // Decoded with the platform's default charset.
        OSDMap.put(pts, new String(data));
    }

    @Override
    public void finishAddAVFrame() {
        // Read by both task loops once their queues run dry.
        avFrameFinished = true;
    }

    @Override
    public void resetFinishAddAVFrame() {
        if (avFrameFinished)
            avFrameFinished = false;
    }

    @Override
    public void setupVideoInfo(int what, byte[] videoInfo) {
        // Null or empty input leaves the earlier value in place. wrap shares the caller's array
        // instead of copying it, and only the HEVC path uses it.
        if (videoInfo == null || videoInfo.length <= 0) return;
        this.videoInfo = ByteBuffer.wrap(videoInfo);
        Log.i(TAG, "setupVideoInfo type:" + what + ", dataLen:" + videoInfo.length);
    }

    @Override
    public void setupVideoDecoder(String mimeType, MediaFormat mediaFormat) throws IOException {
        // TextureView mode needs a live SurfaceTexture for the codec to render into.
        if ((textureView == null || textureView.getSurfaceTexture() == null) && !usingOpenGL) {
            throw new IOException("SurfaceTexture not ready yet");
        }
        try {
            // The video thread starts only after the codec has started. On a runtime failure it is
            // not started, and the error goes to the listener. IOException from creating the codec
            // is passed to the caller.
            initCodec(mimeType, mediaFormat);
            startVideoTask();
        } catch (IllegalArgumentException e) {
            if (onDecodePlayerPlaybackListener != null)
                onDecodePlayerPlaybackListener.onInitCodecError(e.toString());
        } catch (IllegalStateException e) {
            if (onDecodePlayerPlaybackListener != null)
                onDecodePlayerPlaybackListener.onInitCodecError(e.toString());
        } catch (RuntimeException e) {
            if (onDecodePlayerPlaybackListener != null)
                onDecodePlayerPlaybackListener.onInitCodecError(e.toString());
        }
    }

    @Override
    public void setupPCM(int streamType,
                         int sampleRateInHz,
                         int channelConfig,
                         int audioFormat,
                         int mode,
                         int audioSessionId) {
        // Must run before frames are accepted, because addVideoFrame and addAudioFrame check for
        // the track.
        initAudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, mode, audioSessionId);
    }

    @Override
    public void resume() {
        Log.i(TAG, "resume: called..." + videoTaskStatus.toString() + ":" + audioTaskStatus.toString());
        // Zeroing videoStartTime makes the next shown frame fire onDidPlay again and reset the
        // speed manager.
        if (videoTaskStatus == TASK_STATUS.TASK_PAUSED || videoTaskStatus == TASK_STATUS.TASK_PAUSING) {
            videoStartTime = 0;
            Log.i(TAG, "resume: videoSynchronizedSet TASK_RUNNING");
            videoSynchronizedSet(TASK_STATUS.TASK_RUNNING);
        }
        if (audioTaskStatus == TASK_STATUS.TASK_PAUSED || audioTaskStatus == TASK_STATUS.TASK_PAUSING) {
            Log.i(TAG, "resume: audioSynchronizedSet TASK_RUNNING");
            // pause() paused the track, so it is played again along with the task.
            audioSynchronizedSet(TASK_STATUS.TASK_RUNNING);
            if (audioTrack != null)
                audioTrack.play();
        }
    }

    @Override
    public void pause() {
        // Each running task is paused through the handshake, and the call blocks until the task
        // confirms. The audio task confirms only at the top of its loop, so no write is in
        // progress when the track is paused.
        if (audioTaskStatus == TASK_STATUS.TASK_RUNNING) {
            audioSynchronizedSet(TASK_STATUS.TASK_PAUSING);
            while (audioTaskStatus != TASK_STATUS.TASK_PAUSED){
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
            audioTrack.pause();
        }
        if (videoTaskStatus == TASK_STATUS.TASK_RUNNING) {
            videoSynchronizedSet(TASK_STATUS.TASK_PAUSING);
            while (videoTaskStatus != TASK_STATUS.TASK_PAUSED){
                SystemClock.sleep(SHORT_SLEEP_TME_IN_MS);
            }
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop: called...");
        // Threads are stopped before the codec and track are released, so no task touches them
        // after release.
        stopPlayTask();
        releaseCodec();
        releaseAudio();
        cleanAVFrameQueue();
        speedManager.destroyManager();
        avFrameFinished = false;
        // Callbacks started after this point find no listener and do nothing.
        onDecodePlayerPlaybackListener = null;
        glSurfaceView = null;
        OSDMap.clear();
        audioFor2WayQueue.clear();
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset: called..." + videoTaskStatus.toString() + ":" + audioTaskStatus.toString());
        // Tasks stay paused while their state is cleared. videoReleasePts of -1 makes audio wait
        // for the first new video frame. The decoder itself is not flushed here.
        pause();
        speedManager.reset();
        cleanAVFrameQueue();
        audioReleasePts = 0;
        videoReleasePts = -1;
        videoStartTime = 0;
        hasReceiveEndFlag = false;
        resume();
    }

    @Override
    public void resetForLocalPlayback(){
        Log.i(TAG, "resetForLocalPlayback: ");
        // Unlike reset, this flushes the codec and the track while both tasks are paused.
        // videoReleasePts of 0 lets audio play without waiting for a new frame.
        pause();
        cleanAVFrameQueue();
        if (decoder != null)
            decoder.flush();
        if (audioTrack != null)
            audioTrack.flush();
        hasReceiveEndFlag = false;
        audioReleasePts = 0;
        videoReleasePts = 0;
        videoStartTime = 0;
        resume();
        OSDMap.clear();
    }

    @Override
    public void renderView() {
        // Decodes a single queued frame on the caller's thread. It loops until an output buffer
        // appears, then renders it and moves the playing time to that frame's pts.
        CacheFrame cacheFrame = videoQueue.poll();
        if (cacheFrame == null) return;
        boolean decoderIsDone = false;
        while (!decoderIsDone) {
            // The frame is queued again on every pass until an output buffer is available
            boolean inputIsDone = false;
            if (!inputIsDone){
                int index = decoder.dequeueInputBuffer(10000);
                if (index >= 0){
                    ByteBuffer byteBuffer = decoder.getInputBuffers()[index];
                    byteBuffer.put(cacheFrame.data);
                    decoder.queueInputBuffer(index, 0, cacheFrame.data.length, cacheFrame.timestampMS * 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                    inputIsDone = true;
                }
            }
            int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputIndex >= 0){
                playingTimestamp = cacheFrame.timestampMS;
                decoder.releaseOutputBuffer(outputIndex, true);
                decoderIsDone = true;
                // Unlike the task path, the OSD is cleared on any frame that has no matching
                // entry.
                if (usingOpenGL) {
                    long ptsMS = bufferInfo.presentationTimeUs / 1000;
                    String osd = OSDMap.get(ptsMS);
                    if (osd != null) {
                        glSurfaceView.setOSD(osd.replace("DATE:", ""));
                        OSDMap.remove(ptsMS);
                    } else
                        glSurfaceView.setOSD("");
                }
            }
        }
    }


    @Override
    public void notRenderView() {
        // Drops at most one ready output, then discards the queues and flushes the codec and
        // track. Runs only after the codec has been set up.
        if (decoder != null && bufferInfo != null) {
            int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputIndex >= 0) {
                decoder.releaseOutputBuffer(outputIndex, false);
            }
            cleanAVFrameQueue();
            decoder.flush();
            audioTrack.flush();
            hasReceiveEndFlag = false;
            videoStartTime = 0;
        }
    }

    @Override
    public void setPlayLive() {
        // Only the mode changes. The video queue keeps its current bound.
        mode = PlaybackMode.LIVE;
    }

    @Override
    public void setPlaybackMode(PlaybackMode mode) {
        // Fast forward and local playback get a new bounded queue (25 and 20 frames). Frames in
        // the old queue are no longer read. Other modes keep the current queue.
        this.mode = mode;
        if (mode == PlaybackMode.FAST_FORWARD){
            videoQueue = new LinkedBlockingQueue<>(25);
        }else if (mode == PlaybackMode.LOCAL_PLAYBACK){
            videoQueue = new LinkedBlockingQueue<>(20);
        }
        Log.d(TAG, "setPlaybackMode: " + mode.toString());
    }

    @Override
    public void setIsPlayRemotePlayback() {
        isPlayRemotePlayback = true;
    }

    @Override
    public void setAudioVolume(float volume) {
        // audioTask also applies it again on its next write if the value changed.
        this.volume = volume;
        setAudioTrackVolume(volume);
    }

    @Override
    public void setAudioGain(float gain) {

    }

    @Override
    public void bufferFullException(int what) {
        // Forwarded as onDiskFull when a listener is set.
        if (onDecodePlayerPlaybackListener != null)
            onDecodePlayerPlaybackListener.onDiskFull(what);
    }

    @Override
    public long getVideoBuffSize() {
        return videoQueue.size();
    }
    @Override
    public long getAudioBuffSize() {
        return audioQueue.size();
    }

    @Override
    public long getVideoReleasePts() {
        // Returns the video clock, which both render paths update.
        return playingTimestamp;
    }

    @Override
    public long getAudioReleasePts() {
        return audioReleasePts;
    }

    @Override
    public long getDecoderBufferPts() {
        // Values below 1000 ms, including -1 before any input, are reported as 1500.
        return inputPts < 1000 ? 1500 : inputPts;
    }

    private float frameAvg  = 0;

    @Override
    public float setFrameAvg(float frameAvg) {
        // Truncated to a whole number, e.g. 33.7 is stored and returned as 33.0. It drives
        // getCalPts, getFasterPts and the audio hold check.
        this.frameAvg = (int) frameAvg;
        return this.frameAvg;
    }

    private int speedUp = 0;

    @Override
    public void speedUp(int flag) {
        // Zero means normal speed. Any other value speeds live pacing (factor 0.95) and selects
        // the high fast-forward speed.
        speedUp = flag;
    }

    @Override
    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public BaseGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public void setNotStopWhenFileFinish() {
        // Lets the tasks keep running after the input ends, reporting each finish instead of
        // stopping.
        notStopWhenFileEnd = true;
    }

    @Override
    public void setImmediatelyAudio(boolean immediatelyAudio) {
        // Switching on trims the synced queue to 75 frames. Switching off discards any two-way
        // frames that were not played.
        this.immediatelyAudio = immediatelyAudio;
        if (immediatelyAudio){
            while (audioQueue.size() > 75) {
                audioQueue.poll();
            }
        } else {
            audioFor2WayQueue.clear();
        }
    }

    /**
     * This is the callback interface for the UI Activity for status update,
     * the listener is used to track the decoding status
     *
     *   - onDidFinishPlay() // On finished play
     *   - onDidPlay         // On playing
     *   - onDiskFull        // On buffer full
     *   - onInitCodecError  // On Codec Error while configure decoder
     */
    public interface OnDecodePlayerPlaybackListener{
        /**
         * Callbacks run on short-lived background threads, not on the UI thread.
         */
        void onDidFinishPlay();
        void onDidPlay();
        void onDiskFull(int what);
        void onInitCodecError(String err);
    }


    //==============================SurfaceTexture Callbacks============================

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onCodecNotMatch(int newCodec, int oldCodec) {

    }

    /**
     * Callback function of the {@code TextureView.SurfaceTextureListener} interface to stop
     * the player and release its resources.
     * @param surface SurfaceTexture
     * @return Always returns {@code true} since we want SurfaceTexture to destroy itself
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // stop() runs on the thread that delivers this callback and blocks until both tasks have
        // stopped.
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

}
