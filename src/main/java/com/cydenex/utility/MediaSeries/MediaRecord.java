package com.cydenex.utility.MediaSeries;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecord {
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord recorder = null;
    private Thread recordingThread = null;
    public boolean isRecording = false;
    private int bufferSize = 0;

    int BufferElements2Rec = 1600;
    int BytesPerElement = 2;

    public MediaRecord(Context context) {
        //get min buffer size for init audio record
        bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE,
                RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        //if size<=800, size = 1600
        //if size>800 and not a multiple of 800, round up to the next multiple of 800 and double it
        if(bufferSize > 800){
            int mod = bufferSize % 800;
            if(mod > 0)
                bufferSize = ((bufferSize - mod + 800) * 2);
        }else{
            bufferSize = 1600;
        }
        // Without RECORD_AUDIO permission, recorder stays null: startRecord needs it non-null, and
        // stopRecord then does nothing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);
    }

    private void writeAudioDataToFile(String path) {
        // 1600 bytes is 800 samples, so each chunk is 100 ms of audio.
        byte data[] = new byte[BufferElements2Rec];
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int read = 0;
        //continue recording when isRecording is true
        while (isRecording) {
            read = recorder.read(data, 0, BufferElements2Rec);
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                try {
                    os.write(data, 0, 1600);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void startRecord(String path) {
        recorder.startRecording();
        // Set before the thread starts so its loop does not exit at once.
        isRecording = true;
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeAudioDataToFile(path);
            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    public void stopRecord() {
        if (null != recorder) {
            // Cleared before stop so the writer loop ends.
            isRecording = false;
            recorder.stop();

            recorder.release();
            // After release a new MediaRecord is needed, and a second stopRecord call is a no-op.
            recorder = null;
            recordingThread = null;
        }
    }

}
