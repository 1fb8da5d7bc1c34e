package com.cydenex.mCamView2;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,OnChartValueSelectedListener
		,ZwaveDeviceUpdateListener.LiveUpdateListener {
    int volume;
    CameraData cd;
    int use_channel_number;
    int closed_channel_number = -1;
    int modelID = -1;
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    int rs485_enabled;
    int current_temperature = 200;
    int temperature_type = -1;
    int temperature_alarm=0;
    boolean update_ptz_info = false;
    boolean checkPtzStatusAgagin = false;
    boolean mute = false;
    ZwaveParseDataForLiveVideo zData_get_for_live;

    Handler mmHandler = null;

    Timer T = new Timer();



    //音訊錄製物件
    private static AudioRecord recorder = null;
    //錄製執行緒
    private static Thread recordingThread = null;
    //定義是否正在錄製（錄音）的狀態,預設為否(false)
    private static boolean isRecording = false;
    private void writeAudioData() {
        // 800 bytes of 16-bit PCM is 400 samples. u-law encodes one byte per sample, so this
        // yields exactly the 400 payload bytes.
        byte[] buffer = new byte[800];

        byte[] out_buffer = new byte[413];
        out_buffer[0] = (byte) 0xAB;

        out_buffer[1] = (byte) 0xCD;
        out_buffer[2] = (byte) 0x00;
        out_buffer[3] = (byte) 0x199;
        out_buffer[4] = (byte) 0x01; // Fixed
        out_buffer[5] = (byte) 0x90; // Audio
        out_buffer[6] = (byte) 0x01;
        out_buffer[7] = (byte) 0x01;
        // The header carries the channel currently assigned to this camera, read once before the
        // loop starts.
        out_buffer[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); // Video channel number
        out_buffer[9] = (byte) 0xB2;
        out_buffer[10] = (byte) 0x00;
        out_buffer[412] = (byte) 0xFE;
        DatagramSocket send_audio_sock = null;
        try {
            send_audio_sock = new DatagramSocket();
        } catch (SocketException e) {
            Log.e("LiveVideoForRoom", "SocketException = " + e.toString() );
        }

        // Without a socket nothing can be sent, so the recorder is never read.
        if (send_audio_sock == null) {
            Log.e("LiveVideoForRoom", "send_audio_sock error" );
            return;
        }

        InetAddress local_addr = null;
        try {
            local_addr = InetAddress.getByName("127.0.0.1");
        } catch (UnknownHostException uhe) {
            Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString() );
        }

        while (isRecording) {
            // The recorder must keep being read while muted so that capture continues. Muting only
            // suppresses sending.
            int readsize = recorder.read(buffer, 0, 800);
            // -3 is AudioRecord.ERROR_INVALID_OPERATION. That read is skipped and the loop
            // retries.
            if (-3 == readsize) {
                continue;
            }

            if (!mute) {
                byte[] ulaw;
                ulaw = AudioRecordingManager.pcm16ToUlawWithGain(buffer, volume);
                try {
                    send_audio_sock = new DatagramSocket();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                // The payload fills bytes 11 to 410. Bytes 411 and 412 are not overwritten, and
                // the trailer at 412 stays 0xFE.
                System.arraycopy(ulaw, 0, out_buffer, 11, 400);
                DatagramPacket pk = new DatagramPacket(out_buffer, 413, local_addr, 6037);
                try {
                    send_audio_sock.send(pk);
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString() );
                }
            }
        }
        if (send_audio_sock != null) {
            send_audio_sock.close();
        }
    }

    private static boolean isFromPush = false;

    public static void stopFromPush() {
        isFromPush = true;
    }

    /**
     * Clearing isRecording ends the writeAudioData loop. Nothing happens when no recorder exists,
     * so a repeated call is harmless.
     */
    public static void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            recorder.stop();
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
    }

    private void unRegisterUpdateListener() {
        ZwaveDeviceUpdateListener.instance().unRegisterLiveUpdateState(this);
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState status,byte[] result,ZwaveDeviceUpdateListener.DeviceType deviceType) {


        // Byte 5 of every frame is the message type. It is read unsigned so that values at or
        // above 0x80 match the cases below.
        int msg_type = Utility.toUnsigned(result[5]);
        Log.i("williamDebug", "run: msg_type = " + msg_type);

        switch (msg_type) {
            case 0x1f:
            case 0x3e:
            case 0x57:
                isMotorControllable(result, msg_type);
                break;
            case 0x1a:
            case 0x1b:
                showupgrade(result, msg_type);
                break;
            case 0x8f:
                isMicControl(result, msg_type);
                break;
            case 0x9A:  //temperature
                isTemperatureInformation(result, msg_type);
                break;
            case 0xF2: //disconnect information
                closed_channel_number = isDisconnectInformation(result, msg_type);
                VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.NORMAL));
                // The bounds check keeps a channel number taken from the device from indexing
                // outside room_index.
                if (closed_channel_number >= 0 && closed_channel_number < LiveVideoActivityZ.room_index.length) {
                    LiveVideoActivityZ.room_index[closed_channel_number] = 0;
                }
                // The UI is notified only when our own channel or channel 0 closed, and never
                // during an upgrade.
                if ((closed_channel_number == use_channel_number||closed_channel_number==0) && !is_upgrade) {
                    Message msg = mmHandler.obtainMessage();
                    msg.what = msg_type;
                    msg.sendToTarget();
                }
                break;
            case 0xE0:
            case 0xE1:
            case 0xE2:
                // This msg is scoped to the whole switch. The 0xE4 case assigns it before use, so
                // moving that case above this declaration would not compile.
                Message msg = mmHandler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            case 0xE4:
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(result);
                // Parsed entries are queued here for the handler, which runs on the handler's
                // thread.
                update_connection_status_obj_list.add(zData_get_for_live);
                msg = mmHandler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            default:
                break;
        }

    }

    // ---------------------------------------------------------------------------------------

    ArrayList<ZwaveParseDataForLiveVideo > update_connection_status_obj_list = new ArrayList<>();
    boolean is_upgrade = false;

    /**
     * Parses a TLV list starting at offset 6. Each entry is tag, length, value, and only the first
     * value byte is used. For example, 28 01 05 gives model id 5 and advances i by 3. The i + 2
     * bound keeps that value byte inside the array.
     */
    int isMotorControllable(byte[] result, int msg_type) {
        int len = (result[2] << 8) + result[3];
        int i = 6;
        int get_model_id = -1;
        int controllable = -1;
        int moving_speed = 0;
        rs485_enabled = -1;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];

            switch (attribute) {
                case 0x28:
                    get_model_id = Utility.toUnsigned(result[i + 2]);
                    break;
                case 0x2B:
                    controllable = result[i + 2];
                    break;
                case 0x2A:
                    moving_speed = result[i + 2];
                    break;
                case 0x48:
                    rs485_enabled = result[i + 2];
                    break;
                case 0x01:
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }
        // A model id that is already positive is kept. Otherwise it takes the parsed value, which
        // may be -1.
        if (modelID <= 0) {
            modelID = get_model_id;
        }

        // For 0x57 the device sends controllable offset by one. For example, 2 becomes
        // ptz_controllable 1. Only the first such report is taken, and the value is returned as 0.
        if (0x57 == msg_type) {
            checkPtzStatusAgagin = false;
            if (ptz_controllable < 0 && controllable > 0) {
                ptz_controllable = controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        }

        Log.d("LiveVideoForRoom", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d", controllable, get_model_id, moving_speed));
        // ptz_supported_level is refreshed only when a model id was parsed, because &&
        // short-circuits. At level 2, control is reported as 0 unless RS-485 is enabled.
        if (get_model_id > 0 && 2 == (ptz_supported_level = PTZSupportedLevel())) {
            controllable = rs485_enabled > 0 ? controllable : 0;
            update_ptz_info = true;
        }

        // The first non-negative value wins, and later reports do not overwrite ptz_controllable.
        if (ptz_controllable < 0 && controllable >= 0) {
            ptz_controllable = controllable;
            update_ptz_info = true;
        }
        return controllable;
    }

    /**
     * Values are signed bytes, -128 to 127. The initial 200 for current_temperature cannot come
     * from a byte, so it stays distinct from any received reading. Returns the offset where
     * parsing stopped.
     */
    int isTemperatureInformation(byte[] result, int msg_type) {

        int len = (result[2] << 8) + result[3];
        int i = 6;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];
            switch (attribute) {
                case (byte) 0xAA:
                    current_temperature = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "current_temperature ====== "+current_temperature );
                    break;
                case (byte) 0xAD:
                    temperature_type = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "temperature_type ====== "+temperature_type );
                    break;
                case (byte) 0xAF:
                    temperature_alarm = result[i + 2];
                    if(NewHomeListPage.Debug_only)
                        Log.i("LiveVideoForRoom", "temperature_alarm ====== "+temperature_alarm );
                    break;
                case 0x01:
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }


        return i;
    }

    /**
     * Returns the channel from tag 0x01. When that tag is absent the result is 0, which the caller
     * treats the same as a disconnect on channel 0.
     */
    int  isDisconnectInformation(byte[] result, int msg_type) {
        int len = (result[2] << 8) + result[3];
        int controllable = 0;
        int i = 6;
        while (i < len && i + 2 < result.length) {
            byte attribute = result[i];

            switch (attribute) {
                case 0x01:
                    controllable = result[i + 2];
                    Log.i("LiveVideoForRoom", "Disconnection camera channel number = " + controllable);
                    break;
                default:
                    Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", attribute));
                    break;
            }
            i += Utility.toUnsigned(result[i + 1]) + 2;
        }
        return controllable;
    }

    /**
     * Sends a 16-byte zoom command on a new thread, since Android forbids network calls on the
     * main thread. Bytes 2 and 3 hold 0x000C, which is 12, the frame length minus the first four
     * bytes.
     */
    void panTiltZoomCamear(final int OpticalZoom) {
        Thread t = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    byte[] bytes_cmd = new byte[16];
                    bytes_cmd[0] = (byte) 0xAB;
                    bytes_cmd[1] = (byte) 0xCD;
                    bytes_cmd[2] = (byte) 0x00;
                    bytes_cmd[3] = (byte) 0x0C;
                    bytes_cmd[4] = (byte) 0x01;
                    bytes_cmd[5] = (byte) 0x21;
                    bytes_cmd[6] = (byte) 0x01;
                    bytes_cmd[7] = (byte) 0x01;
                    bytes_cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    bytes_cmd[9] = (byte) 0x32;

                    bytes_cmd[10] = (byte) 0x01;
                    bytes_cmd[11] = (byte) 0x09;

                    bytes_cmd[12] = (byte) 0x52;
                    bytes_cmd[13] = (byte) 0x01;
                    // Only the low 8 bits of OpticalZoom are sent.
                    bytes_cmd[14] = (byte) OpticalZoom;

                    bytes_cmd[15] = (byte) 0xFE;

                    InetAddress local_addr;
                    try {
                        local_addr = InetAddress.getByName("127.0.0.1");
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                        // Nothing is sent without the local address
                        return;
                    }

                    DatagramPacket pk = new DatagramPacket(
                            bytes_cmd, 16, local_addr, 6037);
                    try {
                        socket.send(pk);
                        socket.close();
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());

                } finally {
                    // This covers the exception path. Closing a DatagramSocket that is already
                    // closed has no effect.
                    if (socket != null) {
                        socket.close();
                    }
                }
            }


        };
        t.start();
    }

    /**
     * Same frame layout as the zoom command, with type 0x20 and two TLVs, direction (0x29) and
     * speed (0x2A).
     */
    void panTiltCamear(final int direction, final int speed) {
        Thread t = new Thread() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    byte[] bytes_cmd = new byte[16];
                    bytes_cmd[0] = (byte) 0xAB;
                    bytes_cmd[1] = (byte) 0xCD;
                    bytes_cmd[2] = (byte) 0x00;
                    bytes_cmd[3] = (byte) 0x0C;
                    bytes_cmd[4] = (byte) 0x01;
                    bytes_cmd[5] = (byte) 0x20;
                    bytes_cmd[6] = (byte) 0x01;
                    bytes_cmd[7] = (byte) 0x01;
                    bytes_cmd[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                    bytes_cmd[9] = (byte) 0x29;

                    bytes_cmd[10] = (byte) 0x01;
                    // Only the low 8 bits of direction and speed are sent.
                    bytes_cmd[11] = (byte) direction;

                    bytes_cmd[12] = (byte) 0x2A;
                    bytes_cmd[13] = (byte) 0x01;
                    bytes_cmd[14] = (byte) speed;

                    bytes_cmd[15] = (byte) 0xFE;

                    InetAddress local_addr;
                    try {
                        local_addr = InetAddress.getByName("127.0.0.1");
                    } catch (UnknownHostException uhe) {
                        Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                        // Nothing is sent without the local address
                        return;
                    }

                    DatagramPacket pk = new DatagramPacket(
                            bytes_cmd, 16, local_addr, 6037);
                    try {
                        socket.send(pk);
                        socket.close();
                        if (NewHomeListPage.Debug_only)
                            Log.i("LiveVideoForRoom", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                    } catch (IOException ie) {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    }
                } catch (SocketException e) {
                    Log.e("LiveVideoForRoom", "SocketException = " + e.toString());

                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        };
        t.start();
    }

}
