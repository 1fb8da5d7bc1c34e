/*
 * Declares the operations a player exposes. Callers feed it timestamped video and audio frames and
 * OSD data, set up the video decoder and PCM audio output, and drive playback state through pause,
 * resume, reset, stop, speed and mode setters. Buffer-size and release-pts getters let callers
 * watch queue levels. Rendering targets are returned as a GL surface view or a TextureView.
 */
package com.cydenex.svplayer.CorePlayer;

import android.media.MediaFormat;
import android.view.TextureView;

import com.cydenex.svplayer.PlaybackMode;
import com.cydenex.svplayer.fisheye.BaseGLSurfaceView;

import java.io.IOException;

/**
 * 负责播放器（视频/音频）的所有动作
 */
public interface IPlayer {

    /**
     * Takes the encoded frame bytes with their presentation timestamp, and returns a boolean
     * result.
     */
    boolean addVideoFrame(byte[] videoFrame, long video_pts, boolean isKeyFrame);

    long getVideoReleasePts();

    long getVideoBuffSize();

    void setupVideoInfo(int videoCodecId, byte[] videoCodecInfo);

    void setupVideoDecoder(String videoCodecId, MediaFormat mediaFormat) throws IOException;

    void setupPCM(int bitsPerSample, int SampleRateInHz, int numberOfChannels, int audioType, int freq, int audioSpeedSkin);

    void setNotStopWhenFileFinish();

public boolean addAudioFrame(byte[] audioFrame, long audio_pts);

    long getAudioReleasePts();

    long getAudioBuffSize();

    void setImmediatelyAudio(boolean immediatelyAudio);

    /**
     * OSD data can be passed as text or raw bytes, each with the pts it applies to.
     */
    void setOSDInfoByString(String osdInfo, long curPts);

    void setOSDInfoByByte(byte[] osdInfo, long curPts);

public void finishAddAVFrame();

    void resetFinishAddAVFrame();

    void resume();

    void pause();

    void reset();

    void renderView();

    void notRenderView();

    void stop();

    void changeAudioTrack(boolean isLeftMode);

    void setAudioVolume(float volume);

    void setAudioGain(float gain);

    void resetForLocalPlayback();

    void setIsPlayRemotePlayback();

    void setPlaybackMode(PlaybackMode playbackMode);

    void speedUp(int speed);

    void onCodecNotMatch(int video_type , int audio_type );

    void setPlayLive();

    BaseGLSurfaceView getGLSurfaceView();

    TextureView getTextureView();

    float setFrameAvg(float avg);

    long getDecoderBufferPts();

    long getPlayerBuffSize();

    void bufferFullException(int type);
}
