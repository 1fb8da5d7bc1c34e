/*
 * Lets the user record a short voice clip by holding a button, play it back, and upload it to a
 * camera in chunks. Recording, playback and upload all use the one file at amrPath. OK asks the
 * camera, through OhterSettingSpeakerFileName, for an int that is kept in fd. msgHandler then
 * loops: message 0 sends the next chunk built by getSendData, and each completion posts message 0
 * again until finalDataFlag reaches 2. Message 1 then deletes the file and closes the progress
 * dialog. offsetNum, finalDataFlag, pcmData and fd are shared across that loop, so chunks go
 * strictly one at a time.
 */
package com.cydenex.utility.Dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.primitives.Ints;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.UlawEncoderInputStream;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraTask.OhterSettingSpeakerFileName;
import com.cydenex.utility.CameraTask.OhterSettingSpeakerSendData;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.MediaSeries.MediaPlay;
import com.cydenex.utility.MediaSeries.MediaRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Acts as the touch listener of the record button, so holding the button records and releasing it
 * stops.
 */
public class SpeakerRecordDialog implements View.OnTouchListener {

    AlertCustomDialog alertDialog;
    Context mContext;
    CameraData cd;
    ImageView recordingBtn;
    Button playBtn, okBtn;
    ImageView exitBtn;
    TextView playTimerTxt;
    TextView countDownText;
    /**
     * Replaced in the constructor by a path in the app's external files directory.
     */
    private String amrPath = "/sdcard/1.amr";
    MediaRecord iMediaRecord;
    private CountDownTimer RecordCountDowntimer = null;
    /**
     * Index of the next chunk to send, counted in ULAW_LENGTH-sized pieces of pcmData; it is reset
     * to 0 when the upload ends.
     */
    int offsetNum = 0;
    MediaPlay iMediaPlay;
    /**
     * Set on the first play click and cleared by the playback thread when startPlay returns, or by
     * a second click; playTimer ticks read it to switch the labels back.
     */
    private boolean isPlaying = false;
    private CountDownTimer playTimer;
    private ProgressDialogWithTitle progressDialog;
    private byte[] pcmData;
    /**
     * getSendData and setProgress also use the literal 1600 beside this field, so the two must
     * stay equal.
     */
    private int ULAW_LENGTH = 1600;
    int fd;
    /**
     * Set by getSendData: 1 once the last partial chunk is built, 2 once the end marker is built;
     * onPostExecute stops the loop on 2.
     */
    int finalDataFlag = 0;
    /**
     * Runs on the thread that created the dialog, so each send task is started from there and the
     * next one only after the previous one posts its result.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // getSendData runs here, before the task starts, so finalDataFlag already
                    // describes the packet this task carries.
                    OhterSettingSpeakerSendData task = new OhterSettingSpeakerSendData(cd, getSendData(), new OhterSettingSpeakerSendData.Callback() {
                        @Override
                        public void onPreExecute() {

                        }

                        @Override
                        public void onPostExecute(byte[] data) {
                            // A flag of 2 means the packet just sent was the 12-byte end marker,
                            // so the loop finishes instead of advancing. The response bytes are
                            // not inspected.
                            if (finalDataFlag == 2) {
                                offsetNum = 0;
                                msgHandler.sendEmptyMessage(1);
                            } else {
                                // offsetNum moves forward only after the previous chunk's task has
                                // completed, so chunks never overlap.
                                offsetNum++;
                                msgHandler.sendEmptyMessage(0);
                            }
                        }
                    });

                    task.execute();
                    break;
                case 1:
                    delectRocordFile();
                    progressDialog.setProgress(100);
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    public SpeakerRecordDialog(Context context, CameraData cd) {
        mContext = context;
        this.cd = cd;
        // Example: with external files dir /x the clip lives at /x/1.amr, and every button and the
        // cancel path use this one path.
        amrPath = mContext.getExternalFilesDir(null) + "/1.amr";
    }

    /**
     * Must be called before show(), which does nothing while alertDialog is null.
     */
    public AlertCustomDialog create() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.record_dialog_view, null);
        setRecordingBtn(view);
        setExitBtn(view);
        setPlayBtn(view);
        setOkBtn(view);
        setCountDownText(view);
        playTimerTxt = view.findViewById(R.id.play_timer);
        // The dialog can't be dismissed by back or outside touch; its custom cancel also deletes
        // the recording.
        alertDialog = new AlertCustomDialog(mContext)
                .setView(view)
                .setCancelable(false)
                .overrideCustomCancelListener(dialog -> {
                    dialog.dismiss();
                    delectRocordFile();
                }).create();
        return alertDialog;
    }

    private void setRecordingBtn(View view) {
        recordingBtn = view.findViewById(R.id.main_button);
        recordingBtn.setOnTouchListener(this);
    }

    public void show() {
        if (alertDialog != null)
            alertDialog.show();
    }

    public void setExitBtn(View view) {
        exitBtn = view.findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delectRocordFile();
            }
        });
    }

    public void setPlayBtn(View view) {
        playBtn = view.findViewById(R.id.del_record);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File amrFile = new File(amrPath);
                // With no recording on disk, an alert is shown instead of playing.
                if (!amrFile.exists()) {
                    new AlertCustomDialog(mContext)
                            .setTitle(R.string.admin_failed)
                            .setMessage(R.string.alarm_no_data)
                            .setCancelable(false)
                            .setCancelButtonGone()
                            .setPositiveButton(R.string.ok, (dialog, id) -> {

                            }).create().show();
                } else {
                    // The button toggles: the first click starts playback on a new thread, and a
                    // second click while isPlaying stops it.
                    if (!isPlaying) {
                        isPlaying = true;
                        iMediaPlay = new MediaPlay();
                        // Cancels the previous timer before it is replaced, so its ticks stop
                        // writing to the shared views.
                        if (playTimer != null) {
                            playTimer.cancel();
                        }
                        // onStart uses playTimer, which is assigned below before the playback
                        // thread starts, so it starts the new timer.
                        iMediaPlay.setCallback(new MediaPlay.Callback() {
                            @Override
                            public void onStart() {
                                playTimer.start();
                            }
                        });

                        // Runs 11 seconds with one-second ticks, and num counts the ticks as
                        // elapsed seconds. Example: num 3 gives "00:03" and num 10 gives "00:10".
                        playTimer = new CountDownTimer(11000, 1000) {
                            int num = 0;

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (isPlaying) {
                                    num++;
                                    playTimerTxt.setVisibility(View.VISIBLE);
                                    String string = null;
                                    if (num < 10) {
                                        string = mContext.getResources().getString(R.string.alarm_playing) + " | 00:0" + num;
                                    } else {
                                        string = mContext.getResources().getString(R.string.alarm_playing) + " | 00:" + num;
                                    }
                                    SpannableString timerString = new SpannableString(string);
                                    String language = mContext.getResources().getConfiguration().locale.getCountry();

                                    // The red span starts at a fixed index, 5 for locale country
                                    // JP and 10 otherwise, and colors the rest of the text.
                                    if (language.equals("JP")) {
                                        timerString.setSpan(new ForegroundColorSpan(0xFFFF0000), 5, timerString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    } else {
                                        timerString.setSpan(new ForegroundColorSpan(0xFFFF0000), 10, timerString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    playTimerTxt.setText(timerString);
                                    playBtn.setText(mContext.getResources().getString(R.string.pause));
                                } else {
                                    playTimerTxt.setVisibility(View.INVISIBLE);
                                    playBtn.setText(mContext.getResources().getString(R.string.convert_play));
                                }
                            }

                            @Override
                            public void onFinish() {
                                playTimerTxt.setVisibility(View.INVISIBLE);
                                playBtn.setText(mContext.getResources().getString(R.string.convert_play));
                            }
                        };

                        // isPlaying is cleared on this thread once startPlay returns or throws.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    iMediaPlay.startPlay(amrPath);
                                } catch (IOException e) {
                                }
                                isPlaying = false;
                            }
                        }).start();
                    } else {
                        try {
                            isPlaying = false;
                            iMediaPlay.stopPlay();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void setOkBtn(View view) {
        okBtn = view.findViewById(R.id.ok_record);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileInputStream in;
                try {
                    File file = new File(amrPath);
                    in = new FileInputStream(file);
                    // The file is read whole just to learn its length for the size check and
                    // setSizeData.
                    byte[] arr = new byte[(int) file.length()];
                    try {
                        in.read(arr, 0, arr.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i("ClementDebug", "arr.length : " + arr.length);
                    // Only files of at most 164000 bytes are uploaded; a larger file does nothing.
                    if (arr.length <= 164000) {
                        OhterSettingSpeakerFileName task = new OhterSettingSpeakerFileName(cd, new OhterSettingSpeakerFileName.Callback() {
                            @Override
                            public void onPreExecute() {

                            }

                            @Override
                            public void onPostExecute(byte[] data) {
                                CameraFailReasonParseData status = new CameraFailReasonParseData(data);
                                byte buffer[];
                                // On responseCode 0, the code looks for TLV 0xf9 and parses it as
                                // nested version-two TLVs. Inside it, the first four bytes of TLV
                                // 0x78 are read big-endian (ByteBuffer's default) into fd. The
                                // break leaves only the inner loop.
                                if (status.responseCode == 0) {
                                    GSScMessage mess = new GSScMessage(data);
                                    TLVArray temp;
                                    for (TLV tlv : mess.getTlvs()) {
                                        if (tlv.getType() == 0xf9) {
                                            temp = new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO);
                                            for (TLV f2 : temp) {
                                                if (f2.getType() == 0x78) {
                                                    buffer = f2.getBuffer();
                                                    ByteBuffer bb = ByteBuffer.wrap(buffer);
                                                    if (bb.hasRemaining()) {
                                                        fd = bb.getInt();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Log.e("william", "FD = " + fd);
                                    // The order matters. initProgress must create progressDialog
                                    // before initTotalFileData calls setMax on it, and pcmData
                                    // must be loaded before message 0 makes getSendData read it.
                                    initProgress();
                                    initTotalFileData();
                                    msgHandler.sendEmptyMessage(0);
                                } else if (status.hasFailCode) {
                                    new AlertCustomDialog(mContext)
                                            .setTitle(R.string.error)
                                            .setMessage(FailCodeConverter.toString(mContext.getResources(), status.failReason))
                                            .setPositiveButton(R.string.ok, null)
                                            .setCancelButtonGone()
                                            .create().show();
                                } else {
                                    new AlertCustomDialog(mContext)
                                            .setTitle(R.string.error)
                                            .setMessage(R.string.settings_updated_failed)
                                            .setPositiveButton(R.string.ok, null)
                                            .setCancelButtonGone()
                                            .create().show();
                                }
                            }

                        });

                        Log.i("ClementDebug", "update custom alarm: arr.length = " + arr.length);
                        // Half the byte length is sent because each 1600-byte chunk is encoded
                        // into 800 bytes. Example: 16000 bytes gives size 8000.
                        task.setSizeData(arr.length / 2);
                        task.execute();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    new AlertCustomDialog(mContext)
                            .setTitle(R.string.admin_failed)
                            .setMessage(R.string.alarm_no_data)
                            .setCancelable(false)
                            .setCancelButtonGone()
                            .setPositiveButton(R.string.ok, (dialog, id) -> {

                            }).create().show();
                }
            }
        });
    }

    private void initProgress() {
        progressDialog = new ProgressDialogWithTitle(mContext);
        // The record dialog is dismissed so only the progress dialog is visible during the upload.
        alertDialog.dismiss();
        progressDialog.createDialog().show();
    }

    private void initTotalFileData() {
        FileInputStream fis = null;
        try {
            File file = new File(amrPath);
            fis = new FileInputStream(file);
            // Rereads the recording file into pcmData; getSendData and setProgress slice and
            // measure this array.
            pcmData = new byte[(int) file.length()];
            fis.read(pcmData, 0, pcmData.length);
            progressDialog.setMax(100);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Slices pcmData by offsetNum, encodes the slice to half its length and wraps it with a
     * header. Example with 4000 bytes: offsets 0 and 1 leave 4000 and 2400 bytes, so full chunks
     * are sent. Offset 2 leaves 800, which sets flag 1 and encodes bytes 3200 to 4000 into 400.
     * Offset 3 leaves -800, which sets flag 2 and returns the end marker.
     */
    private byte[] getSendData() {
        int currentDataLen;
        int indexofEnd;
        setProgress();

        int remainDataLen = pcmData.length - offsetNum * 1600;
        if (remainDataLen <= 1600 && remainDataLen > 0) {
            finalDataFlag = 1;
            currentDataLen = remainDataLen;
            indexofEnd = offsetNum * ULAW_LENGTH + currentDataLen;
        } else if (remainDataLen <= 0) {
            finalDataFlag = 2;
            return getFinalByteArray();
        } else {
            indexofEnd = offsetNum * ULAW_LENGTH + ULAW_LENGTH;
            currentDataLen = ULAW_LENGTH;
        }
        Log.e("william", "indexOfEnd = " + indexofEnd + ", currentDataLen = " + currentDataLen);
        // Integer division drops one byte when the last chunk has an odd length.
        byte[] arr = new byte[currentDataLen / 2];
        byte[] temp = Arrays.copyOfRange(pcmData, offsetNum * ULAW_LENGTH, indexofEnd);
        UlawEncoderInputStream.encode(temp, 0, arr, 0, temp.length, 41000);
        return combineSendData(arr);
    }

    private void setProgress() {
        // Percentage of bytes already sent before this chunk. Example: offset 2 with 4000 bytes
        // gives 3200/4000, so 80.
        int progress = (int) (((double) (offsetNum * 1600) / (double) pcmData.length) * 100);
        progressDialog.setProgress(progress);
    }

    /**
     * Builds a 12-byte header of three big-endian ints (fd, the byte offset in the encoded stream,
     * the payload length) followed by the payload. Example: offset 2 with a 400-byte payload gives
     * offset 1600, length 400 and 412 bytes in all.
     */
    private byte[] combineSendData(byte[] uLawData) {
        Log.e("william", "uLawData.length = " + uLawData.length);
        int packetDataLen = uLawData.length;
        byte[] re;
        if (finalDataFlag <= 1) {
            byte[] allByte = Ints.toByteArray(fd);
            byte[] offsetByte = Ints.toByteArray(offsetNum * 800);
            byte[] packetByte = Ints.toByteArray(packetDataLen);

            int totalDataLen = allByte.length + offsetByte.length + packetByte.length + uLawData.length;
            re = new byte[totalDataLen];

            for (int index = 0; index < totalDataLen; index++) {
                if (index < 4) {
                    re[index] = allByte[index];
                } else if (index >= 4 && index < 8) {
                    re[index] = offsetByte[index - 4];
                } else if (index >= 8 && index < 12) {
                    re[index] = packetByte[index - 8];
                } else {
                    re[index] = uLawData[index - 12];
                }
                Log.e("william", "send data  = " + index + " " + String.format("0x%02x", re[index]));
            }
            Log.e("william", "totalDataLen" + totalDataLen);
        } else {
            byte[] allByte = Ints.toByteArray(fd);
            re = new byte[12];
            for (int index = 0; index < 12; index++) {
                if (index < 4) {
                    re[index] = allByte[index];
                } else {
                    re[index] = (byte) 0xff;
                }
                Log.e("william", "send data  = " + String.format("0x%x", re[index]));
            }
        }
        return re;
    }

    /**
     * The end marker is fd followed by eight 0xff bytes, where the offset and length fields would
     * otherwise be.
     */
    private byte[] getFinalByteArray() {
        byte[] allByte = Ints.toByteArray(fd);
        byte[] re = new byte[12];
        for (int index = 0; index < 12; index++) {
            if (index < 4) {
                re[index] = allByte[index];
            } else {
                re[index] = (byte) 0xff;
            }
            Log.e("william", "send data  = " + String.format("0x%x", re[index]));
        }
        return re;
    }

    public void setCountDownText(View view) {
        countDownText = view.findViewById(R.id.countdown_txt);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            recordingBtn.setPressed(true);
            iMediaRecord = new MediaRecord(mContext);
            iMediaRecord.startRecord(amrPath);
            recordingBtn.setBackground(mContext.getResources().getDrawable(R.drawable.recording_mic_push_icon));
            countDownText.setVisibility(View.VISIBLE);
            RecordCountDowntimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { // 00:08
                    SpannableString cdString = new SpannableString(mContext.getResources().getString(R.string.alarm_recording) + " | 00:0" + String.valueOf(millisUntilFinished / 1000));
                    cdString.setSpan(new ForegroundColorSpan(0xFFFF0000), cdString.length() - 5, cdString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    countDownText.setText(cdString);
                }

                @Override
                public void onFinish() { // 00:00
                    // The ten-second limit stops the recording here if the user is still holding
                    // the button.
                    if (iMediaRecord.isRecording) {
                        iMediaRecord.stopRecord();
                    }
                    SpannableString cdString = new SpannableString(mContext.getResources().getString(R.string.alarm_recording) + " | 00:00");
                    cdString.setSpan(new ForegroundColorSpan(0xFFFF0000), cdString.length() - 5, cdString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    countDownText.setText(cdString);
                    recordingBtn.setPressed(false);
                    recordingBtn.setBackground(mContext.getResources().getDrawable(R.drawable.recording_mic_icon));
                }
            }.start();
        }

        // Release cancels the limit timer, stops the recording if it is still running and turns
        // the play and OK texts blue.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (RecordCountDowntimer != null) {
                RecordCountDowntimer.cancel();
            }
            recordingBtn.setPressed(false);
            if (iMediaRecord.isRecording) {
                iMediaRecord.stopRecord();
            }
            recordingBtn.setBackground(mContext.getResources().getDrawable(R.drawable.recording_mic_icon));
            countDownText.setVisibility(View.INVISIBLE);
            playBtn.setTextColor(mContext.getResources().getColor(R.color.mcamview_blue));
            okBtn.setTextColor(mContext.getResources().getColor(R.color.mcamview_blue));
        }
        return true;
    }

    /**
     * Called from the exit button, the dialog cancel and the end of an upload, so each path leaves
     * no recording behind.
     */
    private void delectRocordFile() {
        File file = new File((amrPath));
        if (file.exists()) {
            file.delete();
        }
    }
}
