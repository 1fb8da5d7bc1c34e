package com.cydenex.mCamView2;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import com.cydenex.utility.WrapMotionEvent;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseDataForLiveVideo;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    private long pressStartTime;
    CameraData cd;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout buttonlayout_landspace;
    GestureDetector gestureDetector;
    int current_zoom_index = 0;
    int modelID = -1;
    /**
     * -1 means not yet known. The first motor status message sets it.
     */
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    boolean update_ptz_info = false;
    boolean checkPtzStatusAgagin = false;
    /**
     * Nine zoom factors, so current_zoom_index stays within 0 to 8.
     */
    static final float zoomValue[] = {1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f, 5.5f, 6f};
    int titleBarHeight = 0;
    boolean video_digital_scaled = false;
    boolean previous_zoom_state_in = true;
    boolean skip_zoom_out_once = false;
    int optical_pic = 0;
    int rs485_enabled;
    int current_temperature = 200;
    int temperature_type = -1;
    boolean support_temperature = false;
    int temperature_alarm = 0;
    Handler dialog_handler = null;

    ArrayList<ZwaveParseDataForLiveVideo> update_connection_status_obj_list = new ArrayList<>();

    boolean is_upgrade = false;

    private DatagramSocket sock_6037 = null;

    boolean isDoubleClick = false;
    /**
     * 0 is no gesture, 1 is a one-finger drag, 2 is a pinch.
     */
    int mode = 0;
    float x_shift = 0;
    float rendered_width = 0, rendered_height = 0;
    float swipe_x_min_distance = 0, swipe_y_min_distance = 0;
    float oldDist = 1f;
    float down_e1_x = 0, down_e1_y = 0;
    float up_e1_x = 0, up_e1_y = 0;
    float e1_x = 0, e1_y = 0;
    float e2_x = 0, e2_y = 0;
    float x_delta = 0, y_delta = 0;
    float x_delta_abs = 0, y_delta_abs = 0;
    ZwaveParseDataForLiveVideo zData_get_for_live;
    /* Direction indicates the direction of the Cloud Camera movement. */
    int direction = 0;
    /* Optical zoom indicates the optical zoom of the camera. */
    int OpticalZoom = 0;
    int speed = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rc = true;
        WrapMotionEvent wrapEvent = WrapMotionEvent.wrap(event);

        switch (wrapEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                pressStartTime = System.currentTimeMillis();
                e1_x = wrapEvent.getX();
                e1_y = wrapEvent.getY();
                down_e1_x = e1_x;
                down_e1_y = e1_y;

                // A single finger starts a drag, which pans only when the video is digitally
                // scaled.
                mode = 1;
                Log.e("LiveVideoActivityZ", String.format("ACTION_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                try {
                    oldDist = spacing(wrapEvent);
                } catch (ClassCastException e) {
                    Log.e("LiveVideoActivityZ", "motion event error!!!");
                }
                // Pinch mode starts only when the two fingers are more than 10 px apart. It also
                // marks the video as scaled, so later events skip the gesture detector.
                if (oldDist > 10f) {
                    mode = 2;
                    video_digital_scaled = true;
                }
                Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_DOWN-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger of a pinch ends zooming and does not fall back to dragging.
                mode = 0;
                Log.e("LiveVideoActivityZ", String.format("ACTION_POINTER_UP-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newDist = 0;
                try {
                    newDist = spacing(wrapEvent);
                } catch (ClassCastException e) {
                    Log.e("LiveVideoActivityZ", "motion event error!!!");
                }
                if (true == isDoubleClick) {
                    video_digital_scaled = true;
                }

                if ((1 == mode) && (true == video_digital_scaled)) {
                    Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
                    // Only a drag that starts inside the rendered video is panned. The area is
                    // offset by titleBarHeight and x_shift. After a double click, the right and
                    // bottom limits are not checked.
                    if (e1_y < titleBarHeight) {
                        Log.e("LiveVideoActivityZ", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                        return false;
                    } else if ((e1_y > (rendered_height + titleBarHeight)) && (false == isDoubleClick)) {
                        Log.e("LiveVideoActivityZ", String.format("e1_y %f > titleBarHeight %d + rendered_height %f, ignore!", e1_y, titleBarHeight, rendered_height));
                        return false;
                    } else if (e1_x < x_shift) {
                        Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                        return false;
                    } else if ((e1_x > (rendered_width + x_shift)) && (false == isDoubleClick)) {
                        Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                        return false;
                    }

                    e2_x = wrapEvent.getX();
                    e2_y = wrapEvent.getY();
                    x_delta = e2_x - e1_x;
                    y_delta = e2_y - e1_y;
                    x_delta_abs = Math.abs(x_delta);
                    y_delta_abs = Math.abs(y_delta);

                    if ((x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance)) {
                        Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
                        return false; // probably a touch
                    }

                    direction = 5;
                    speed = 1;
                    if (x_delta_abs >= y_delta_abs) {
                        // The drag is divided by the current zoom factor, so at index 2 (2x) a 40
                        // px drag moves the image by 20. A drag to the right or down moves it by a
                        // negative amount.
                        float z_factor = zoomValue[current_zoom_index];
                        /* left/right */
                        if (0 < x_delta) {
                            direction = 8;
                            NativeGSSc.native_gl_move(-(x_delta_abs / z_factor), 0f);
                        } else {
                            direction = 9;
                            NativeGSSc.native_gl_move(x_delta_abs / z_factor, 0f);
                        }
                    } else {
                        float z_factor = zoomValue[current_zoom_index];
                        /* Up/Down */
                        if (0 < y_delta) {
                            direction = 6;
                            NativeGSSc.native_gl_move(0f, -(y_delta_abs / z_factor));
                        } else {
                            direction = 7;
                            NativeGSSc.native_gl_move(0f, y_delta_abs / z_factor);
                        }
                    }

                    // The start point follows the finger, so the next delta is measured from the
                    // last point that was applied, not from where the touch began.
                    e1_x = e2_x;
                    e1_y = e2_y;
                } else if (2 == mode) {
                    if (newDist >= oldDist) // zoom in
                    {
                        // With optical zoom, every move event sends a camera command (1 in, 0 out)
                        // in place of the digital steps, and the scale below is still applied at
                        // the current index.
                        if (1 == optical_pic) {
                            OpticalZoom = 1;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoActivityZ", "zoom in");
                        } else {
                            // A digital zoom step needs the finger spacing to grow by more than 30
                            // px. oldDist is then moved to newDist, so each further 30 px gives
                            // one more step, up to index 8, the last entry of zoomValue.
                            if ((newDist - oldDist) > 30f) {
                                current_zoom_index++;
                                previous_zoom_state_in = true;
                                skip_zoom_out_once = false;
                                if (current_zoom_index > 8) {
                                    current_zoom_index = 8;
                                }
                                video_digital_scaled = true;
                                oldDist = newDist;
                            }
                        }
                    } else if (newDist < oldDist) // zoom out
                    {
                        if (1 == optical_pic) {
                            OpticalZoom = 0;
                            panTiltZoomCamear(OpticalZoom);
                            Log.i("LiveVideoActivityZ", "zoom out");
                        } else {
                            if ((oldDist - newDist) > 30f) {
                                current_zoom_index--;
                                skip_zoom_out_once = false;
                                // The first zoom-out step after a zoom-in changes the index but
                                // leaves skip_zoom_out_once set, so native_gl_scale is not called.
                                // The next 30 px step clears it and applies the index, which is by
                                // then two steps below the last scale shown.
                                if (true == previous_zoom_state_in) {
                                    skip_zoom_out_once = true;
                                }
                                previous_zoom_state_in = false;
                                if (current_zoom_index < 0) {
                                    current_zoom_index = 0;
                                }
                                oldDist = newDist;
                            }
                        }
                    }

                    if (false == skip_zoom_out_once) {
                        NativeGSSc.native_gl_scale(zoomValue[current_zoom_index]);
                    }
                } else {
                    e2_x = wrapEvent.getX();
                    e2_y = wrapEvent.getY();
                }

                Log.e("LiveVideoActivityZ", String.format("ACTION_MOVE-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));

                break;
            }
            case MotionEvent.ACTION_UP: {
                /** change icon_frame's visible **/
                if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
                    up_e1_x = wrapEvent.getX();
                    up_e1_y = wrapEvent.getY();
                    Log.i("LiveVideoActivityZ", String.format("pressDuration = %d touch x = %f, touch x = %f",
                            System.currentTimeMillis() - pressStartTime, Math.abs(e2_x - e1_x), Math.abs(e2_y - e1_y)));
                    // only a tap (little movement) toggles the landscape controls
                    if ((Math.abs(down_e1_x - up_e1_x) < 40f) && (Math.abs(down_e1_y - up_e1_y) < 40f))
                    {
                        Log.i("LiveVideoActivityZ", "touch up 1");
                        if ((buttonlayout_landspace.getVisibility() == View.INVISIBLE) || (buttonlayout_landspace.getVisibility() == View.GONE)) {
                            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                            buttonlayout_landspace.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("LiveVideoActivityZ", "touch up 2");
                            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                            buttonlayout_landspace.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Returning to index 0 clears the scaled state, so later touches reach the gesture
                // detector again.
                if ((true == video_digital_scaled) && (current_zoom_index <= 0)) {
                    video_digital_scaled = false;
                }

                mode = 0;
                Log.e("LiveVideoActivityZ", String.format("ACTION_UP-- e1 = (%f, %f); e2 = (%f, %f), onFling()", e1_x, e1_y, e2_x, e2_y));

                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {
                Log.e("LiveVideoActivityZ", "out side===");

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.e("LiveVideoActivityZ", String.format("ACTION_CANCEL-- e1 = (%f, %f), onFling()", e1_x, e1_y));

                break;
            }

        }

        // The gesture detector sees events only while the video is not digitally scaled. Otherwise
        // every event is consumed here.
        if (!video_digital_scaled) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        } else {
            return rc;
        }

        return false;
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte data[], ZwaveDeviceUpdateListener.DeviceType type) {
        // The message type is at byte 5, so anything shorter than 6 bytes is dropped.
        if ((null == data) || (data.length < 6)) {
            Log.e("LiveVideoActivityZ", "deviceUpdateStatus: message too short");
            return;
        }
        int msg_type = Utility.toUnsigned(data[5]);

        Log.i("dev", "run: msg_type = " + msg_type);
        switch (msg_type) {
            case 31:
            case 62:
            case 87: {
                isMotorControllable(data, msg_type);
                break;
            }
            case 154: {
                isTemperatureInformation(data, msg_type);
                // Set after the parse, so the temperature fields are already filled when support
                // is reported.
                support_temperature = true;
                break;
            }
            case 143: {
                isMicControl(data, msg_type);
                break;
            }
            case 26:
            case 27: {
                showupgrade(data, msg_type);
                break;
            }
            case 224:
            case 225:
            case 226: {
                Message msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            }
            case 242: {
                int disconnect_camera_channel = isDisconnectInformation(data, msg_type);

                // A positive channel number puts the controller channel back to NORMAL. 0 means
                // the message carried no channel.
                if ((0 < disconnect_camera_channel)) {
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.NORMAL);
                }

                // No dialog message is posted while an upgrade is running.
                if (!is_upgrade) {
                    Message msg = dialog_handler.obtainMessage();
                    msg.what = msg_type;
                    msg.arg1 = disconnect_camera_channel;
                    msg.sendToTarget();
                }

                break;
            }
            case 228: {
                Log.e("LiveVideoActivityZ", "into case Enumerations.GSS_MSG_UPDATE_CONNECTION_STATUS");
                // The parsed object is appended to the list before the handler is signalled, so
                // the handler finds it when the message arrives.
                zData_get_for_live = new ZwaveParseDataForLiveVideo();
                zData_get_for_live.Parse(data);
                update_connection_status_obj_list.add(zData_get_for_live);
                Message msg = dialog_handler.obtainMessage();
                msg.what = msg_type;
                msg.sendToTarget();
                break;
            }
            case 232: {
                Message update_ddns_update_stataus_msg = dialog_handler.obtainMessage();
                update_ddns_update_stataus_msg.what = msg_type;
                update_ddns_update_stataus_msg.sendToTarget();
                break;
            }
            default: {
                break;
            }

        }

    }

    int isMotorControllable(byte data[], int msg_type) {
        int ln = -1, vl, moving_speed = 0, controllable = -1, model_id = -1;
        // Reset for each parse, so a message without that tag reads as not enabled.
        rs485_enabled = -1;
        // The length field is read from bytes 2 and 3, high byte first. Entries are parsed only
        // while their offset is below it.
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6;
        // Each entry is a tag byte, a length byte and then the value, so the next tag sits 2 +
        // length bytes on. For example, a tag at offset 6 with length 1 puts the next tag at 9.
        // Only the first value byte is read, and the loop stops once that byte would fall past the
        // end of the array.
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    break;
                case 40:
                    vl = Utility.toUnsigned(data[cnt + 2]);
                    model_id = vl;
                    break;
                case 43:
                    controllable = data[cnt + 2];
                    break;
                case 42:
                    moving_speed = data[cnt + 2];
                    break;
                case 72:
                    rs485_enabled = data[cnt + 2];
                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        // The model ID is kept from the first positive value. Later messages cannot change it.
        if (modelID <= 0) // Should only update once!
        {
            modelID = model_id;
        }
        if (87 == msg_type) {
            checkPtzStatusAgagin = false;
            // For this message type the controllable value is stored minus one, so 2 becomes 1. It
            // is only taken while ptz_controllable is still unknown (-1) and the value is
            // positive.
            if ((ptz_controllable < 0) && (controllable > 0)) {
                ptz_controllable = controllable - 1;
                ptz_supported_level = PTZSupportedLevel();
                update_ptz_info = true;
            }
            return 0;
        } else {
            Log.d("LiveVideoActivityZ", String.format("isMotorControllable Parse done. controllable = %d, model_id = %d, moving_speed = %d",
                    controllable, model_id, moving_speed));

            if (model_id > 0) {
                ptz_supported_level = PTZSupportedLevel();

                // At support level 2, control is forced to 0 unless the message also carried a
                // positive RS-485 flag.
                if (2 == ptz_supported_level) {
                    controllable = (rs485_enabled > 0) ? controllable : 0;
                    update_ptz_info = true;
                }
            }

            // Only the first non-negative value is kept. Later messages leave ptz_controllable
            // unchanged.
            if ((ptz_controllable < 0) && (controllable >= 0)) {
                ptz_controllable = controllable;
                update_ptz_info = true;
            }
        }

        return controllable;
    }

    int isTemperatureInformation(byte data[], int msg_type) {
        int ln = -1, vl;
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6;
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    break;
                // The switch compares signed bytes, so tags above 127 appear here as negative
                // numbers.
                case -86:
                    current_temperature = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "current_temperature ====== " + current_temperature);
                    }

                    break;
                case -83: //temperature Value Type
                    temperature_type = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "temperature_type ====== " + temperature_type);
                    }

                    break;
                case -81:
                    temperature_alarm = data[cnt + 2];

                    if (NewHomeListPage.Debug_only) {
                        Log.i("LiveVideoActivityZ", "temperature_alarm ====== " + temperature_alarm);
                    }

                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        // Returns the offset where parsing stopped, not a temperature value.
        return cnt;
    }

    int isDisconnectInformation(byte data[], int msg_type) {
        int ln = -1, vl;
        ln = data[2];
        ln <<= 8;
        ln += data[3];

        int cnt = 6, channel = 0;
        while ((cnt < ln) && (cnt + 2 < data.length)) {
            switch (data[cnt]) {
                case 1:
                    // If the tag appears more than once, the last value wins. The result stays 0
                    // when it is absent.
                    channel = data[cnt + 2];
                    Log.i("LiveVideoActivityZ", "Disconnection camera channel number = " + channel);

                    break;
                default:
                    Log.e("LiveVideoActivityZ", String.format("unknown variable 0x%x", data[cnt]));
                    break;
            }
            vl = Utility.toUnsigned(data[cnt + 1]);
            cnt += (2 + vl);
        }

        return channel;
    }

    /**
     * Sends a 16-byte request to local port 6037 on a new thread, keeping network I/O off the UI
     * thread. Bytes 6 to 14 are three tag/length/value entries of one byte each, and the first
     * carries the channel of this camera.
     */
    void panTiltZoomCamear(int OpticalZoom) {
        new Thread() {
            @Override
            public void run() {
                byte byte_data[] = new byte[16];
                byte_data[0] = -85;
                byte_data[1] = -51;
                byte_data[2] = 0;
                byte_data[3] = 12;
                byte_data[4] = 1;
                byte_data[5] = 33;
                byte_data[6] = 1;
                byte_data[7] = 1; // TLV length
                byte_data[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte_data[9] = 50;
                byte_data[10] = 1; // TLV length
                byte_data[11] = 9;
                byte_data[12] = 82;
                byte_data[13] = 1; // TLV length
                // The cast keeps only the low 8 bits of the value.
                byte_data[14] = (byte) OpticalZoom; // set OpticalZoom
                byte_data[15] = -2;
                try {
                    InetAddress _ip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket _pack = new DatagramPacket(byte_data, 16, _ip, 6037);

                    try {
                        sock_6037.send(_pack);
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
        }.start();
    }

    /**
     * Same packet layout as panTiltZoomCamear, carrying direction and speed. The socket is created
     * on first use here.
     */
    void panTiltCamear(int direction, int speed) {
        new Thread() {
            @Override
            public void run() {
                byte byte_data[] = new byte[16];
                byte_data[0] = -85;
                byte_data[1] = -51;
                byte_data[2] = 0;
                byte_data[3] = 12;
                byte_data[4] = 1;
                byte_data[5] = 32;
                byte_data[6] = 1;
                byte_data[7] = 1; // TLV length
                byte_data[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId);
                byte_data[9] = 41;
                byte_data[10] = 1; // TLV length
                // Direction and speed are truncated to one byte each.
                byte_data[11] = (byte) direction; // set (direction)
                byte_data[12] = 42;
                byte_data[13] = 1; // TLV length
                byte_data[14] = (byte) speed; // set speed
                byte_data[15] = -2;
                try {
                    InetAddress _ip = InetAddress.getByName("127.0.0.1");
                    DatagramPacket _pack = new DatagramPacket(byte_data, 16, _ip, 6037);

                    try {
                        if (null == sock_6037) {
                            try {
                                sock_6037 = new DatagramSocket();
                            } catch (SocketException se) {
                                se.printStackTrace();
                            }
                        }
                        sock_6037.send(_pack);
                        if (NewHomeListPage.Debug_only) {
                            Log.i("LiveVideoActivityZ", String.format("Moving motor request sent! direction = %d, speed = %d", direction, speed));
                        }
                    } catch (IOException ie) {
                        Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
                }
            }
        }.start();
    }

    /**
     * With two pointers this is the distance between them. With any other count it is the first
     * pointer's distance from the view origin.
     */
    private float spacing(WrapMotionEvent event) {
        float x = 0, y = 0;
        try {
            if (2 == event.getPointerCount()) {
                x = event.getX(0) - event.getX(1);
                y = event.getY(0) - event.getY(1);
            } else {
                x = event.getX(0);
                y = event.getY(0);
            }
        } catch (ClassCastException e) {
            Log.e("LiveVideoActivityZ", "motion event error!!!");
        }
        return (float) Math.sqrt(x * x + y * y);
    }
}
