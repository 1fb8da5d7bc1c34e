/*
 * Forwards every IPlayer call unchanged to the player given at construction and returns its result
 * as is. A subclass overrides only the calls it changes and reaches the wrapped player through
 * super. PlaybackBufferDecorator works this way: its own add methods queue frames, while
 * super.addVideoFrame, super.addAudioFrame, super.reset, super.speedUp and super.finishAddAVFrame
 * feed and steer the wrapped player.
 */
package com.cydenex.svplayer.decorator;

import android.media.MediaFormat;
import android.view.TextureView;

import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.PlaybackMode;
import com.cydenex.svplayer.fisheye.BaseGLSurfaceView;

import java.io.IOException;

public class PlayerDecorator implements IPlayer {
    /**
     * The only state; every method delegates to it.
     */
    private IPlayer iPlayer;

    /**
     * The player is stored as given; if it is null, the first forwarded call throws
     * NullPointerException.
     */
    public PlayerDecorator(final IPlayer wrappedPlayer) {
        iPlayer = wrappedPlayer;
    }

    /**
     * The wrapped player's boolean comes back unchanged; PlaybackBufferDecorator retries while it
     * is false.
     */
    @Override
    public boolean addVideoFrame(byte[] data, long pts, boolean isKey) {
        return iPlayer.addVideoFrame(data, pts, isKey);
    }

    @Override
    public boolean addAudioFrame(byte[] data, long pst) {
        return iPlayer.addAudioFrame(data, pst);
    }

    /**
     * Read by PlaybackBufferDecorator together with its cached span to decide that buffering has
     * run empty.
     */
    @Override
    public long getPlayerBuffSize() {
        return iPlayer.getPlayerBuffSize();
    }

    @Override
    public void finishAddAVFrame() {
        iPlayer.finishAddAVFrame();
    }

    @Override
    public void resetFinishAddAVFrame() {
        iPlayer.resetFinishAddAVFrame();
    }

    @Override
    public void setupVideoInfo(int argType, byte[] data) {
        iPlayer.setupVideoInfo(argType, data);
    }

    @Override
    public void setupVideoDecoder(String mime, MediaFormat format) throws IOException {
        iPlayer.setupVideoDecoder(mime, format);
    }

    @Override
    public void setupPCM(int pcmType, int argChannel, int samplingRate, int bitDepth, int codec_pcmtype, int codec_profile) {
        iPlayer.setupPCM(pcmType, argChannel, samplingRate, bitDepth, codec_pcmtype, codec_profile);
    }

    @Override
    public void setOSDInfoByByte(byte[] data, long argType) {
        iPlayer.setOSDInfoByByte(data, argType);
    }

    @Override
    public void setOSDInfoByString(String info, long argType) {
        iPlayer.setOSDInfoByString(info, argType);
    }

    @Override
    public void changeAudioTrack(final boolean isPlayLive) {
        iPlayer.changeAudioTrack(isPlayLive);
    }

    @Override
    public void resume() {
        iPlayer.resume();
    }

    @Override
    public void pause() {
        iPlayer.pause();
    }

    @Override
    public void stop() {
        iPlayer.stop();
    }

    /**
     * PlaybackBufferDecorator calls this when a rebuffer wait ends, before it feeds frames again.
     */
    @Override
    public void reset() {
        iPlayer.reset();
    }

    @Override
    public void resetForLocalPlayback() {
        iPlayer.resetForLocalPlayback();
    }

    @Override
    public void renderView() {
        iPlayer.renderView();
    }

    @Override
    public void notRenderView() {
        iPlayer.notRenderView();
    }

    @Override
    public void setPlayLive() {
        iPlayer.setPlayLive();
    }

    @Override
    public void setPlaybackMode(PlaybackMode playbackMode) {
        iPlayer.setPlaybackMode(playbackMode);
    }

    @Override
    public void setIsPlayRemotePlayback() {
        iPlayer.setIsPlayRemotePlayback();
    }

    @Override
    public void setAudioVolume(float volume) {
        iPlayer.setAudioVolume(volume);
    }

    @Override
    public void setAudioGain(float gain) {
        iPlayer.setAudioGain(gain);
    }

    @Override
    public void bufferFullException(int type) {
        iPlayer.bufferFullException(type);
    }

    @Override
    public void onCodecNotMatch(int type, int codecType) {
        iPlayer.onCodecNotMatch(type, codecType);
    }

    @Override
    public long getVideoBuffSize() {
        return iPlayer.getVideoBuffSize();
    }

    @Override
    public long getAudioBuffSize() {
        return iPlayer.getAudioBuffSize();
    }

    /**
     * PlaybackBufferDecorator subtracts this from its newest arrived video pts to measure how much
     * video is still waiting to play.
     */
    @Override
    public long getVideoReleasePts() {
        return iPlayer.getVideoReleasePts();
    }

    @Override
    public long getAudioReleasePts() {
        return iPlayer.getAudioReleasePts();
    }

    @Override
    public long getDecoderBufferPts() {
        return iPlayer.getDecoderBufferPts();
    }

    @Override
    public float setFrameAvg(float frameAvg) {
        return iPlayer.setFrameAvg(frameAvg);
    }

    /**
     * Receives the flag that PlaybackBufferDecorator recomputes after each cached row.
     */
    @Override
    public void speedUp(int flag) {
        iPlayer.speedUp(flag);
    }

    @Override
    public TextureView getTextureView() {
        return iPlayer.getTextureView();
    }


    @Override
    public BaseGLSurfaceView getGLSurfaceView() {
        return iPlayer.getGLSurfaceView();
    }


    @Override
    public void setNotStopWhenFileFinish() {
        iPlayer.setNotStopWhenFileFinish();
    }

    @Override
    public void setImmediatelyAudio(boolean immediatelyAudio){
        iPlayer.setImmediatelyAudio(immediatelyAudio);
    }
}
