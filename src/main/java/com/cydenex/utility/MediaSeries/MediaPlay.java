package com.cydenex.utility.MediaSeries;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlay {

    private String TAG = "MediaPlay";
    private AudioTrack audioPlayer;
    private int minBufferSize;
    private boolean isPlaying = false;
    private Callback mCallback;

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback{
        void onStart();
    }

    public MediaPlay(){
        initAudioPlayer();
    }

    private void initAudioPlayer() {
        Log.d(TAG, "initAudioPlayer: ");
        //getMinBufferSize(8000hz,单声道,16位)
        minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        //STREAM_MUSIC： 音乐类型，AudioManager
        //8000，采样率
        //CHANNEL_CONFIGURATION_MONO:单声道
        //ENCODING_PCM_16BIT：采样格式
        //minBufferSize<<2: 缓冲区大小
        //MODE_STREAM 音轨数据的传输模式，此模式下，在play之前没有写任何数据来启动它，这与AudioTrack的其他模式不同。
        audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize<<2, AudioTrack.MODE_STREAM);
    }

    public void startPlay(String filePath) throws IOException {
        Log.d(TAG, "startPlay: ");
        isPlaying = true;
        if (audioPlayer.getState() == AudioTrack.STATE_UNINITIALIZED) {
            initAudioPlayer();
        }
        File audioFile = new File(filePath);
        //预先申请大小相同的字节数组，用来装数据（声音数据）
        int buffsize = (int)audioFile.length();
        byte[] bytes = new byte[buffsize];
        Log.d(TAG, "startPlay: buffsize = "+ buffsize);
        FileInputStream fis = new FileInputStream(audioFile);
        BufferedInputStream bfi = new BufferedInputStream(fis, 8000);
        DataInputStream dis = new DataInputStream(bfi);          // 建立一个含有缓冲区的对象

        audioPlayer.play();      //AudioTrack播放
        Log.d(TAG, "startPlay: playing");
        // An empty file skips the loop, so the track is only started and stopped.
        while (isPlaying && dis.available() > 0) {
            int i = 0;
            // This drains the stream, so the outer body runs once and isPlaying is only checked
            // before the whole file is written.
            while (dis.available() > 0) {
                bytes[i] = dis.readByte();
                i++;
            }
            // The callback fires just before the first write.
            notifyCallback();
            // In MODE_STREAM this blocks the calling thread while the data is fed to the track.
            audioPlayer.write(bytes, 0, buffsize);
        }
        synchronized (this) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        dis.close();
        Log.d(TAG, "startPlay: end");
    }

    public void notifyCallback() {
        if(mCallback == null){
            return;
        }else{
            mCallback.onStart();
        }
    }

    public void stopPlay() throws IOException {
        // Clearing the flag first keeps startPlay from writing again once it resumes.
        isPlaying = false;
        synchronized (this) {
            if (audioPlayer.getState() != AudioTrack.STATE_UNINITIALIZED) {
                audioPlayer.stop();
            }
        }
    }
}
