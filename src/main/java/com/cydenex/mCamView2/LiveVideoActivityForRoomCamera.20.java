package com.cydenex.mCamView2;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener ,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    /**
     * Copied once when this class is initialised, so later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here.
     */
    static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
    static int minBufferSize = 0;

    SVideoPlayer2 subLivePlayer;
    CameraData cd;
    CameraData zwave_control_Camera;

    ImageView ialarm;
    ImageView zoom_outin;
    ImageView irecord;
    ImageView imic;
    ImageView ialarm_landspace;

    ImageView irecord_landspace;
    ImageView imic_landspace;

    Button disconnect;
    Button disconnect_landspace;

    Timer T = new Timer();

    private int bufferSize = 0;
    int audio_command_control = -1;
    int button_status = 1;
    double vvv = 5.;
    String path;

    Timer recordingTimer;
    Handler record_handler;
    int record_status = 0;
    private static boolean isRecording = false;
    private TextView showTimer;

    ZwaveShareData shareData = ZwaveShareData.instance();
    int[] set_node_data;
    int[] req_type = { 0, 0, 0, 0, 0 };

    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();

    boolean is_wait_progress_btn = false;

    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    RelativeLayout zwave_x1;

    ObjectAnimator scaleXDevice;

    boolean external_storage_available = false;
    boolean full_screen_status = true;
    boolean record_close_status = false;
    boolean change_screen_status = false;
    String snapshotPath = null;
    Button animCurrentBtn = null;

    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    int screen_status;

    public void finish() {
        super.finish();
        // The slide-out transition is applied after super.finish().
        overridePendingTransition(R.anim.slide_out_right_newpage,
                R.anim.slide_out_right_outpage);
    }

    private void doZoomInOut() {
        // When full_screen_status is true, this switches to screen_status 0 with the zoom-in icon.
        // Each call flips the state and sets change_screen_status.
        if (full_screen_status) {
            screen_status = 0;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_in));
            full_screen_status = false;
            glviewLyoutControlforZoonInOut(true);
        } else {
            screen_status = 1;
            zoom_outin.setBackgroundDrawable(getResources().getDrawable(R.drawable.zoom_out));
            full_screen_status = true;
            glviewLyoutControlforZoonInOut(false);
        }
        change_screen_status = true;
    }

    private void doCameraAlarm() {
        // The alarm icons revert after 3.5 seconds whatever SetTestAlarmTask reports.
        ialarm.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_alarm_on));
        ialarm_landspace.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_alarm_on));

        new SetTestAlarmTask().execute(cd.camId);
        // update UI and set back after 3.5 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ialarm.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_alarm_off));
                ialarm_landspace.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_alarm_off));
            }
        }, 3500);
    }

    private void do2way() {
        // Without the permission this tap only asks for it. The intercom is not toggled until the
        // user taps again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
        } else {
            // guard against double clicks
            imic.setClickable(false);
            imic_landspace.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imic.setClickable(true);
                    imic_landspace.setClickable(true);
                }
            }, 2000);

            // A button_status of 1 means the intercom is off and this tap starts it.
            // audio_command_control keeps the state from before the toggle, and support_two_way
            // runs after either branch.
            if (1 == button_status) {
                int bufferSizeInFrame = AudioRecord.getMinBufferSize(
                        8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                bufferSize = bufferSizeInFrame;
                // Rounds the minimum up to the next multiple of 800 bytes and then doubles it, so
                // 1280 becomes 2 * 1600 = 3200. An exact multiple above 800 is kept without
                // doubling. Anything up to 800, including the negative error codes
                // getMinBufferSize can return, yields 1600.
                if (bufferSizeInFrame > 800) {
                    if ((bufferSizeInFrame % 800) > 0) {
                        bufferSize = 2 * (bufferSizeInFrame
                                - (bufferSizeInFrame % 800) + 800);
                    }
                } else {
                    bufferSize = 2 * 800;
                }
                if (NewHomeListPage.Debug_only) {
                    Log.i("LiveVideoForRoom", "bufferSize = " + bufferSize);
                }
                imic.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mic_enable));
                audio_command_control = button_status;
                Toast.makeText(
                        this,
                        getString(R.string.lvideo_check_audio),
                        Toast.LENGTH_SHORT).show();
                button_status = 0;
            } else {
                SB_layout.setVisibility(View.INVISIBLE);
                SB_layout_landspace.setVisibility(View.INVISIBLE);
                imic.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_mic_disable));
                audio_command_control = button_status;

                // A vvv of 5.0 is stored as speaker volume 50.
                cd.speaker_volume = (int) (vvv * 10);
                // cd.path is refreshed only when the database update succeeds.
                if (shareData.updateCamera2DB(cd.camId, cd)) {
                    cd.path = getFileStreamPath(cd.camId)
                            .toString();
                }

                isRecording = false;
                stopRecording();
                button_status = 1;
                Toast.makeText(
                        this,
                        getString(R.string.lvideo_stop_audio),
                        Toast.LENGTH_SHORT).show();
            }
            new support_two_way().execute(cd.camId);
        }
    }

    private void doLocalRecord() {
        // A record_status of 0 starts recording and 1 stops it. Either way both record buttons
        // stay disabled for 5 seconds, and support_recording starts after the state has flipped.
        if (record_status == 0) {
            recordingTimer = new Timer();
            showTimer.setVisibility(View.VISIBLE);
            recordingTimer.schedule(new ShowRecordingClickTimer(showTimer), 0, 1000);
            save_image_for_local_playback();
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            record_handler= new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    disconnect.setPressed(false);
                    disconnect_landspace.setPressed(false);
                }
            }, 5000);
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            record_status = 1;
            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                    getString(R.string.schedule_disable_record),
                    Toast.LENGTH_LONG).show();
        } else {
            showTimer.setVisibility(View.GONE);
            // recordingTimer is created only on the starting branch, which always runs before
            // record_status becomes 1.
            recordingTimer.cancel();
            record_close_status = true;
            irecord.setEnabled(false);
            irecord_landspace.setEnabled(false);
            record_handler= new Handler();
            record_handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    record_close_status = false;
                    irecord.setEnabled(true);
                    irecord_landspace.setEnabled(true);
                    disconnect.setPressed(false);
                    disconnect_landspace.setPressed(false);
                }
            }, 5000);
            irecord.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            irecord_landspace.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            record_status = 0;
            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                    getString(R.string.schedule_stop_record),
                    Toast.LENGTH_LONG).show();
            if(AppUtils.showDialog(this)){
                onCreateDialog(12).show();
            }
        }
        new support_recording().execute(cd.camId);
    }

    private void doSnapShot() {
        if (external_storage_available == false) {
            Toast.makeText(
                    LiveVideoActivityForRoomCamera.this,
                    getString(R.string.please_insert_an_sd_card),
                    Toast.LENGTH_SHORT).show();
        } else {
            String savePath = null;
            Date date = new Date();
            String filename = NewHomeListPage.sdf.format(date);
            savePath = snapshotPath;
            // No separator is added between the parts, so snapshotPath must already end with one.
            final String snapshotFileName = savePath + filename + ".png";
            subLivePlayer.takePhoto(snapshotFileName);
            Log.i("LiveVideoForRoom", "snapshotFileName = " + snapshotFileName);
            // The media scanner is notified after a fixed 1500 ms, not when takePhoto completes.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    new MediaScannerNotifier(LiveVideoActivityForRoomCamera.this,
                            snapshotFileName, null);
                }
            }, 1500);
        }
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camid = params[0];
            Log.i("LiveVideoForRoom", "zwave control camer = " + camid);
            byte b = 0;
            int port_to = 6037;

            DatagramSocket sock = null;
            // ByteArrayList.list is a static shared by every user of ByteArrayList. It is replaced
            // here so this request starts from an empty list.
            ByteArrayList.list = new ArrayList<Byte>();
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(5000);

                // header: magic id, length placeholder, message version
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) b);
                ByteArrayList.list.add((byte) b);
                ByteArrayList.list.add((byte) 0x2);

                ByteArrayList.add2(253);
                int channel = settings_channel_number;
                ByteArrayList.add2(1, channel);

                ByteArrayList.add2(2, camid);

                // The saved account and password are sent only when req_type[0] is 1. Otherwise
                // fields 14 and 15 go out as empty strings.
                if (1 == req_type[0]) {
                    ByteArrayList
                            .add2(14,
                                    zwave_control_Camera.save_account);
                    ByteArrayList
                            .add2(15,
                                    zwave_control_Camera.save_password);
                } else {
                    ByteArrayList.add2(14, "");
                    ByteArrayList.add2(15, "");
                }

                ByteArrayList.add2(248,
                        req_type, req_type.length);
                ByteArrayList.add2(249,
                        set_node_data, set_node_data.length);

                // end flag, then the length counted from the message version
                ByteArrayList.list.add((byte) 0xFE);
                // The length counts from the version byte at index 4 through the 0xFE end flag and
                // is stored big-endian in bytes 2 and 3. A 40-byte packet stores 36 as 0x00, 0x24.
                int msgLength = ByteArrayList.list.size() - 4;
                ByteArrayList.list.set(2, (byte) (msgLength >> 8));
                ByteArrayList.list.set(3, (byte) (msgLength & 0xff));
                byte[] data = ByteArrayList.getByteArray();

                Log.i("LiveVideoForRoom", "info camid  =" + camid);
                try {
                    InetAddress addr_to = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pack = new DatagramPacket(data,
                            ByteArrayList.list.size(), addr_to,
                            port_to);

                    try {
                        sock.send(pack);
                        // The reply goes into a 1 MiB buffer that is returned untrimmed. The
                        // parser relies on the length in bytes 2 and 3, not on the received packet
                        // size.
                        byte[] buf = new byte[1024 * 1024];
                        pack = new DatagramPacket(buf, buf.length);
                        sock.setReceiveBufferSize(1024 * 1024);
                        sock.receive(pack);
                        sock.close();
                        return buf;
                    } catch (InterruptedIOException e) {
                        Log.i("LiveVideoForRoom", "b sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    } catch (NullPointerException e) {
                        Log.e("LiveVideoForRoom", "NULL_Exception, ie = " + e.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;

        }// doInBack

        @Override
        protected void onPostExecute(byte[] result) {
            // A null result from a failed send or receive leaves the UI unchanged.
            if (result != null) {
                int recResult = Parse_zwave_single_data(result);
                if (recResult != 0) {
                    int errId = R.string.setsettings_set_video_settings_failed;
                    switch (recResult) {
                        case 26: {
                            errId = R.string.usernameerror;
                            break;
                        }
                        default: {
                            errId = R.string.setsettings_set_video_settings_failed;
                        }

                    }
                    Log.e("LiveVideoForRoom", "Faield reason = " + recResult + ". errId = "
                            + errId);
                    int err_code = parse_fail_code(result);
                    switch (err_code) {
                        // An error code of -2 shows no message.
                        case -2:
                            break;
                        case 3: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_time_out,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 1: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_exceeded_the_maximum_number_of_node,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 2: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_operation_failed,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 5: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_comfilicted_processing,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 4: {
                            Toast.makeText(LiveVideoActivityForRoomCamera.this,
                                    R.string.zwave_not_exist,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case 26: {
                            new MsgDialog(LiveVideoActivityForRoomCamera.this,
                                    R.string.error, errId, false, R.string.ok,
                                    (dialog, which) -> {
                                        zwave_control_Camera.save_account = null;
                                    }).Show();

                            break;
                        }
                    }
                    if (recResult != 0) {
                        try {
                            Iterator<Button> buts = btn_waittime_map.keySet()
                                    .iterator();
                            // drop waiting buttons while the animation is running
                            while (buts.hasNext()) {
                                Button button = buts.next();
                                if (null != btn_waittime_map.get(button)) {
                                    if (null != scaleXDevice) {
                                        if (scaleXDevice.isRunning()) {
                                            if (zwave_x1 == button.getParent()) {
                                                animCurrentBtn = button;
                                            }
                                            // Removing through the map rather than the iterator
                                            // makes the following next() throw
                                            // ConcurrentModificationException. The loop therefore
                                            // ends after the first removal, either there or
                                            // normally when that button was the last key.
                                            btn_waittime_map.remove(button);
                                            is_wait_progress_btn = false;
                                        }
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            is_wait_progress_btn = false;
                        }
                    }
                }
            }
        }

        /**
         * Returns 0 on success, -1 for a wrong magic id, -2 for a wrong format version, -3 for a
         * wrong message type, and otherwise the failed reason from field 10. A reason of 26 is
         * shown as a user name error.
         */
        int Parse_zwave_single_data(byte[] buf) {
            if ((buf[0] != (byte) 0xAB) || (buf[1] != (byte) 0xCD)) {
                Log.e("LiveVideoForRoom",
                        String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                                buf[0], buf[1]));
                return -1;
            }
            int length = 0;
            // The response keeps its message type at byte 5 and its format version at byte 6. The
            // field walk starts at the version byte, so that byte is read as a field id and buf[7]
            // is taken as its length.
            int index = 6;

            // Both default to 1, so a reply without field 9 fails, and a reply without field 10
            // reports reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelId = 0;

            if (1 != buf[index]) {
                Log.e("LiveVideoForRoom", String.format(
                        "message format version %d incorrect",
                        buf[index]));
                return -2;
            }
            if (254 != Utility.toUnsigned(buf[index - 1])) {
                Log.e("LiveVideoForRoom", String.format(
                        "message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)",
                        buf[index - 1], 254));
                return -3;
            }
            length = (Utility.toUnsigned(buf[2]) << 8)
                    + Utility.toUnsigned(buf[3]);

            if (NewHomeListPage.Debug_only) {
                for (int i = 0; i < length; ++i) {
                    Log.i("LiveVideoForRoom", String.format("data [%d] = 0x%x", i, buf[i]));
                }
            }
            int value_length = 0;
            // walk the fields: id, length, value
            while (index < length) {
                switch (buf[index]) {
                    case 9:
                        responseCode = buf[index + 2];
                        break;
                    case 10:
                        failedReason = buf[index + 2];
                        break;
                    case 102:
                        value_length = (Utility.toUnsigned(buf[index + 2]) << 8)
                                + Utility.toUnsigned(buf[index + 3]);
                        Log.i("LiveVideoForRoom", "next_value_len" + value_length);
                        break;
                    default:
                        break;
                }

                // Each field is an id, a one-byte length and a value, so the next id sits length +
                // 2 further on; a field at 7 with length 1 is followed by one at 10. The walk
                // stops once index reaches the length taken from bytes 2 and 3.
                index = index + Utility.toUnsigned(buf[index + 1]) + 2;
            }
            // Any nonzero length in field 102 counts as success, whatever fields 9 and 10 said.
            if (0 != value_length) {
                responseCode = 0;
                failedReason = 0;
            }

            Log.d("LiveVideoForRoom", "Parse done!");

            if (0 == responseCode) {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelId));
                return 0;
            } else {
                Log.e("LiveVideoForRoom", String.format(
                        "responseCode = %d, failedReason = %d",
                        responseCode, failedReason));
                return failedReason;
            }

        }
    }

}
