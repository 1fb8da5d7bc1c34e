package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    public static Activity mLiveVideoActivityZ = null;
    LineChart chart;
    public static int settings_channel_number = 0x0000000d;
    public int temperature_scale_is_Celsius = -1;
    CameraData cd;
    boolean day_status = false;
    LiveLoadingWheel dialog;
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    int titleBarHeight = 0;
    int failreason_for_temperature = 0;
    RelativeLayout icon_feature_layout;
    float rendered_width = 0, rendered_height = 0;
    float x_shift = 0, swipe_x_min_distance = 0, swipe_y_min_distance = 0;
    View view;
    String day_header;
    String month_header;
    String day_epoch_time;
    String month_epoch_time;
    String now_epoch_time;
    TextView displayText;
    RelativeLayout temperaturelayout, temperature_chart_layout;
    boolean c_choose = false;
    boolean temperature_chart_firsttime = true;
    private DatagramSocket sock_6037 = null;
    TemperatureData temp_data;
    boolean get_temperature_data = true;
    boolean needResendTemperatureData = false;
    float x_delta_abs = 0, y_delta_abs = 0;

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        float e1_x = 0, e1_y = 0;
        float e2_x = 0, e2_y = 0;
        float x_delta = 0, y_delta = 0;
        float x_delta_abs = 0, y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        float oneThirdOf_renderedWidth = 0;
        float oneThirdOf_renderedHeight = 0;
        GestureDetector gDetector = null;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("LiveVideoActivityZ", "onFling");
            // Flings are dropped only when a value is exactly 0, so the initial -1 of
            // ptz_controllable still lets them through.
            if (ptz_supported_level == 0 || ptz_controllable == 0) {
                Log.e("LiveVideoActivityZ", "Camera doesn't support PTZ or not controllable");
                return false;
            }
            try {
                e1_x = e1.getX();
                e1_y = e1.getY();
                Log.e("LiveVideoActivityZ", "titleBarHeight = " + titleBarHeight);
                // ignore flings that start outside the rendered video
                if (e1_x < x_shift) {
                    Log.e("LiveVideoActivityZ", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                    return false;
                }
                if (e1_x > rendered_width + x_shift) {
                    Log.e("LiveVideoActivityZ", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                    return false;
                }
                e2_x = e2.getX();
                e2_y = e2.getY();
                Log.e("LiveVideoActivityZ", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));
                x_delta = e2_x - e1_x;
                y_delta = e2_y - e1_y;
                this.x_delta_abs = Math.abs(x_delta);
                this.y_delta_abs = Math.abs(y_delta);
                // A fling is ignored only when both axes fall short; passing either minimum is
                // enough.
                if (this.x_delta_abs < swipe_x_min_distance && this.y_delta_abs < swipe_y_min_distance) {
                    Log.e("LiveVideoActivityZ", "moved distance too small, ignore!");
                    return false;
                }
                direction = 5;
                speed = 1;
                // Ties go to the horizontal branch, so a perfect diagonal pans rather than tilts.
                if (this.x_delta_abs >= this.y_delta_abs) {
                    // horizontal fling, speed by thirds of the rendered width
                    if (0 < x_delta) {
                        direction = 8;
                    } else {
                        direction = 9;
                    }
                    // Speed comes from how far the finger moved relative to the video. With
                    // rendered_width 900 each third is 300, so a 250 px move gives speed 0, 450 px
                    // gives 1 and 700 px gives 2.
                    oneThirdOf_renderedWidth = rendered_width / 3;
                    if (this.x_delta_abs < oneThirdOf_renderedWidth) {
                        speed = 0;
                    } else if (this.x_delta_abs < oneThirdOf_renderedWidth * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                } else {
                    // vertical fling, speed by thirds of the rendered height
                    if (0 < y_delta) {
                        direction = 6;
                    } else {
                        direction = 7;
                    }
                    oneThirdOf_renderedHeight = rendered_height / 3;
                    if (this.y_delta_abs < oneThirdOf_renderedHeight) {
                        speed = 0;
                    } else if (this.y_delta_abs < oneThirdOf_renderedHeight * 2) {
                        speed = 1;
                    } else {
                        speed = 2;
                    }
                }
                // Any exception here is swallowed, and the method returns false on every path, so
                // the fling is never reported as consumed.
                panTiltCamear(direction, speed);
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * Sends one temperature-records request over UDP to port 6037 on the loopback address and
     * returns the raw reply, or null on timeout or socket failure.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String mUID = params[0];
            byte[] data = null;
            byte[] packet = null;

            try {
                // receive() gives up after 10 s; the resulting SocketTimeoutException is an
                // InterruptedIOException and leads to a null result.
                sock_6037.setSoTimeout(10000 /* ms */);

                // mUID must encode to at least 9 UTF-8 bytes, because only uid[0..8] are copied
                // into the packet.
                byte[] uid = EncodingUtils.getBytes(mUID, "UTF-8");
                // The packet is 25 bytes long. The size field 0x15 = 21 counts the bytes after the
                // magic id and the size field themselves.
                byte[] temp_packet = {
                        (byte) 0xab, (byte) 0xcd, // magic id
                        0, 0x15, // message size
                        1, // version 1
                        (byte) 0x9e, // message type (158)
                        1,
                        1,
                        (byte) settings_channel_number,
                        2,
                        0x0a,
                        uid[0],
                        uid[1],
                        uid[2],
                        uid[3],
                        uid[4],
                        uid[5],
                        uid[6],
                        uid[7],
                        uid[8],
                        0,
                        (byte) 0xe4,
                        1,
                        0,
                        (byte) 0xfe
                };
                packet = temp_packet;

                InetAddress addr;

                addr = InetAddress.getByName("127.0.0.1");

                DatagramPacket pkt = new DatagramPacket(packet, packet.length, addr, 6037);
                // The whole 1514-byte buffer is returned, not just the received length, so bytes
                // past the reply stay zero.
                byte[] first_pkt = new byte[1514]; // ethernet MTU
                DatagramPacket first_ret_pkt = new DatagramPacket(first_pkt, first_pkt.length);
                try {
                    sock_6037.send(pkt);
                    sock_6037.receive(first_ret_pkt);
                } catch (InterruptedIOException e) {
                    Log.i("LiveVideoActivityZ", "5 sock.receive timeout!!!");
                    return data;
                } catch (IOException ie) {
                    Log.e("LiveVideoActivityZ", "IOException, ie = " + ie.toString());
                    return data;
                }
                data = first_pkt;

            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoActivityZ", "UnknownHostException, uhe = " + uhe.toString());
            } catch (NullPointerException nue) {
                Log.e("LiveVideoActivityZ", "SocketException = " + nue.toString());
            } catch (SocketException se) {
                Log.e("LiveVideoActivityZ", "SocketException = " + se.toString());
            }

            return data;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // -1, -2 and -3 come from local checks; any other nonzero value is the device's failed
            // reason.
            int ret = parseReply(result);
            failreason_for_temperature = ret;
            try {
                if (null != dialog && dialog.isShowing()) {
                    // Dismissing while the activity is finishing can throw, which is why the
                    // exceptions below are only logged.
                    if (LiveVideoActivityZ.this.mLiveVideoActivityZ != null && !LiveVideoActivityZ.this.mLiveVideoActivityZ.isFinishing())
                        dialog.dismiss();
                }
            }
            catch (NullPointerException e){
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (IllegalArgumentException e){
                Log.i("LiveVideoActivityZ", e.toString());
            } catch (WindowManager.BadTokenException e){
                Log.i("LiveVideoActivityZ", e.toString());
            }
            if (ret == 0) {
                temp_data = new TemperatureData();
                try {
                    temp_data.Parse(result);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A fresh request is started, but this method still goes on to read temp_data.
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
                Log.i("LiveVideoActivityZ", "temp_data.day_v_null = " + temp_data.day_v_null);
                // The OK button on this dialog closes the activity.
                if (temp_data.day_v_null == 1) { //	No temperature data
                    MsgDialog dialog = new MsgDialog(
                            LiveVideoActivityZ.this, R.string.error, R.string.insuffient_data_temperature,
                            false, R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    try {
                        dialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("LiveVideoActivityZ", "BadTokenException" + e);
                    }

                } else { //show temperature
                    showTemperature();
                }
            } else {
                // No retry is made here; the flag only records that the data is still owed.
                needResendTemperatureData = true;
            }
        }

        public void showTemperature() {
            needResendTemperatureData = false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            if (temp_data.day_v_null == 0) {
                // With no gap marker, the day range starts 23 hours (82800 s) before now.
                day_epoch_time = spilt_time(temp_data.now_epoch_time - 3600 * 23);
            } else {
                // k counts whole 24-hour blocks and j the leftover hours in seconds. For a value
                // of 30, k is 1 and j is 21600, so the start is now - 82800 - 21600 = now - 104400
                // s.
                long k = (long) Math.floor(temp_data.day_v_null / 24);

                long j = temp_data.day_v_null % 24 * 3600;

                day_epoch_time = spilt_time(temp_data.now_epoch_time - k * 3600 * 23 - j);

                Log.i("LiveVideoActivityZ", " day time " + day_epoch_time);
            }
            Log.i("LiveVideoActivityZ", "temp_data.mom_v_null = "
                    + temp_data.mom_v_null);
            if (temp_data.mom_v_null == 0) {
                // With no gap marker, the month range starts 30 days (2592000 s) before now.
                month_epoch_time = spilt_time(temp_data.now_epoch_time - 3600 * 24 * 30);
            } else {
                long k = (long) Math.floor(temp_data.mom_v_null / 24);
                long j = temp_data.mom_v_null % 24 * 3600;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - k * 3600 * 23 - j);
            }
            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            c_choose = true;
            final ImageView month_bt = (ImageView) view
                    .findViewById(R.id.day_or_hour_live);
            month_bt.setSelected(true);
            // Each click toggles day_status and redraws the chart, after clearing it and the value
            // text first.
            month_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if (day_status) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,
                                431);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(
                                cd.temperature_scale_is_Celsius, 663);
                    }
                }
            });

            day_show_X_Y();
            day_graph_data();
            // The click handler above reads chart and displayText through the fields, so assigning
            // them here, before any click, is enough.
            displayText = (TextView) findViewById(R.id.valueDisplayText);
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(
                    cd.temperature_scale_is_Celsius, 663);

            // The layout swap runs once; later successful replies only redraw the chart.
            if (get_temperature_data) {
                get_temperature_data = false;
                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (temperature_chart_firsttime
                        || failreason_for_temperature != 0) {
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }

        /**
         * Returns 0 on success, negative values for malformed replies, and otherwise the device's
         * failedReason.
         */
        int parseReply(byte[] data) {
            if (data == null || data.length < 6) {
                return -1;
            }

            if (data[0] != (byte)0xab || data[1] != (byte)0xcd) {
                Log.e("LiveVideoActivityZ", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", data[0], data[1]));
                return -1;
            }

            if (1 != data[4]) { // version
                Log.e("LiveVideoActivityZ", String.format("message format version %d incorrect", data[4]));
                return -2;
            }
            // 159 is the reply type for the 158 request sent above.
            if (159 != Utility.toUnsigned(data[5])) { // message type
                Log.e("LiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", data[5], 159));
                return -3;
            }

            // The size is big-endian; bytes 0x00 0x15 give 21.
            final int msg_size = (Utility.toUnsigned(data[2]) << 8) + Utility.toUnsigned(data[3]);

            // Both start at 1, so a reply without tag 9 counts as a failure with reason 1.
            int responseCode = 1;
            int failedReason = 1;
            int dstModelID = 0;

            // tag, length, value entries follow the header
            for (int idx = 6; idx < msg_size; /* idx would added in the body */) {
                // The length byte at idx + 1 must exist before the entry can be skipped.
                if (idx + 1 >= data.length) {
                    Log.e("LiveVideoActivityZ", String.format("message size %d exceeds packet length %d", msg_size, data.length));
                    return -1;
                }
                int tlt = data[idx];
                // Only the three tags that are read need their first value byte at idx + 2.
                if (idx + 2 >= data.length && (tlt == 40 || tlt == 9 || tlt == 10)) {
                    Log.e("LiveVideoActivityZ", String.format("tag %d exceeds packet length %d", tlt, data.length));
                    return -1;
                }

                // Only the first value byte is read, and it is sign-extended, so 0x80 and above
                // become negative.
                switch ((byte) tlt) {
                    case 40:
                        dstModelID = data[idx + 2];
                        break;
                    case 9:
                        responseCode = data[idx + 2];
                        break;
                    case 10:
                        failedReason = data[idx + 2];
                        break;
                    default:
                        break;
                }

                // The length is unsigned (0 to 255), and a zero-length entry still advances idx by
                // 2, so the loop always moves forward.
                int sub_lenth = Utility.toUnsigned(data[idx + 1]);
                idx += 2;
                idx += sub_lenth;
            }

            Log.d("LiveVideoActivityZ", "Parse done!");

            if (responseCode == 0) {
                Log.i("LiveVideoActivityZ", String.format("Play success! modelID = %d", dstModelID));
            } else {
                Log.e("LiveVideoActivityZ", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        return 0;
        }
    }

}
