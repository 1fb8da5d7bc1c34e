package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

// The background tasks that fetch temperature records and admin settings over the local socket,
// and the handling of their replies.
// Members used here and declared elsewhere in the class:
//   protected Dialog onCreateDialog(int id)
//   private void showTemperatureLineChart(int scale, int limit)
//   public void day_show_X_Y()
//   public void day_graph_data()
//   private String spilt_time(long epochTime)
public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, SimpleOnGestureListener {

    /**
     * Sent as byte 8 of both requests.
     */
    public static int settings_channel_number = 13;
    static DatagramSocket sock_6037 = null;
    CameraData cd;
    private LoadingDialog dialog;
    int failreason_for_temperature = 0;
    String day_header;
    String day_epoch_time;
    String month_header;
    String month_epoch_time;
    String now_epoch_time;
    LineChart chart;
    TextView displayText;
    RelativeLayout icon_feature_layout;
    RelativeLayout temperaturelayout;
    RelativeLayout temperature_chart_layout;
    TemperatureData temp_data;
    View view;
    boolean day_status = false;
    boolean temperature_chart_firsttime = true;
    boolean get_temperature_data = true;
    MultiChannelLiveVideoViewModel viewModel;
    boolean needResendTemperatureData = false;

    /**
     * Requests temperature records for one uid and, on success, builds the day and month chart.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte [] > {
        @Override
        protected byte[] doInBackground(String... uids) {
            byte [] p = null;
            String uid = uids[0];
            try {
                sock_6037.setSoTimeout(10 * 1000);

                byte [] modelId = uid.getBytes();

                // Magic AB CD, body length 0x00 21, version 1, type 0x9E, then the items. Item 2
                // holds ten bytes: the first nine uid bytes plus a zero. The uid must give at
                // least nine bytes, or this throws ArrayIndexOutOfBoundsException, which nothing
                // here catches. That makes 25 bytes in all, and 25 minus the 4-byte header gives
                // the 21 in byte 3.
                byte [] pkt = new byte[]{
                        (byte)0xAB, (byte)0xCD, 0x00, 21, 1, (byte)0x9E, 1, 1, (byte)settings_channel_number,
                        2, 10, modelId[0], modelId[1], modelId[2], modelId[3], modelId[4], modelId[5], modelId[6], modelId[7], modelId[8],
                        0, (byte)0xe4, 1, 0,
                        (byte)0xFE
                };
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpkt = new DatagramPacket(pkt, pkt.length, address, 6037);

                    try {
                        sock_6037.send(dpkt);
                        byte [] data = new byte [1514];
                        DatagramPacket dp = new DatagramPacket(data, data.length);
                        sock_6037.receive(dp);
                        // The whole 1514-byte buffer is returned, not just the received length. A
                        // longer datagram is cut to that size.
                        p = data;
                    } catch (InterruptedIOException ste) {
                        Log.i("MultiChannelLiveVideo", "5 sock.receive timeout!!!");
                        p = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        p = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (NullPointerException npe) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + npe.toString());
            } catch (SocketException ie) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + ie.toString());
            }
            return p;
        }

        @Override
        protected void onPostExecute(byte [] data) {
            Log.i("MultiChannelLiveVideo", "into onPostExecute");
            // data could be null
            int failedReason = parseReply(data);
            Log.i("MultiChannelLiveVideo", "failedReason : "+failedReason);
            failreason_for_temperature = failedReason;
            // The activity may already be finishing, so dismissal errors are logged and ignored.
            try {
                if(dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (NullPointerException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (IllegalArgumentException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            } catch (WindowManager.BadTokenException e) {
                Log.i("MultiChannelLiveVideo", e.toString());
            }

            // Reason 10 is handled like success, and the buffer is parsed as temperature data. Any
            // other result, including -1 for a null reply, is only logged and marks the data for
            // resending; showTemperature clears that mark.
            if (failedReason == 0 || failedReason == 10 ) {
                temp_data = new TemperatureData();
                temp_data.Parse(data);

                Log.i("MultiChannelLiveVideo", "temp_data.day_v_null = "+temp_data.day_v_null);
                if (temp_data.day_v_null == 1) {
                    MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,R.string.insuffient_data_temperature, false,R.string.ok, (dialog1, which) -> {
                        // Actions to do after clicking the ok button
                    });
                    try {
                        md.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                    }
                } else {
                    showTemperature();
                }
            } else {
                needResendTemperatureData=true;
                int errId;
                switch (failedReason) {
                    case 4:
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 26:
                        errId = R.string.usernameerror;
                        break;
                    default:
                        errId = R.string.getsettings_get_Other_settings_failed;
                }
                Log.e("MultiChannelLiveVideo", "Failed reason = " + failedReason + ", errId = " + errId);
            }
        }

        int parseReply(byte [] pkt) {
            // Both default to 1, so a reply without a type 9 item counts as a failure, and one
            // without a type 10 item reports reason 1. Returns 0 on success, -1 to -3 for a null
            // buffer or a bad header, and otherwise the reason byte. A failure reply that carries
            // reason 0 also returns 0. Values are signed bytes, so reasons above 127 come back
            // negative.
            int responseCode = 1;
            int failedReason = 1;
            byte modelId = 0;

            if(pkt == null)
                return -1;

            if ((byte )0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // The type byte is compared unsigned because 0x9F is above 127, and a signed byte
            // would never equal it. The reply type is the request type 0x9E plus one.
            if(0x9F != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 0x9F));
                return -3;
            }

            // Big-endian body length from bytes 2 and 3. It bounds the item walk, so the unused
            // tail of the 1514-byte receive buffer is not read as items.
            int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int itemType;
            int step;
            // Walks the type-length-value items after the 6-byte header. Byte 0 is the type and
            // byte 1 the value length, so each step is 2 plus that length, and a zero-length item
            // still moves on. The loop stops before offset + 2 reaches the buffer end, so the
            // one-byte value read below stays in range.
            for (int offset = 6; offset < length && offset + 2 < pkt.length; offset += step) {
                itemType = pkt[offset];
                step = 2 + Utility.toUnsigned(pkt[offset + 1]);
                switch (itemType) {
                    case 40:
                        modelId = pkt[offset + 2];
                        break;
                    case 9:
                        responseCode = pkt[offset + 2];
                        break;
                    case 10:
                        failedReason = pkt[offset + 2];
                        break;
                }
            }
            Log.d("MultiChannelLiveVideo", "Parse done!");
            if (0 == responseCode) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelId));
                return 0;
            }

            Log.e("MultiChannelLiveVideo", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
        public void showTemperature() {
            needResendTemperatureData=false;
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            // 82800 s is 23 hours. Otherwise each 24 units of day_v_null take 82800 s and each
            // remaining unit takes one hour. For example, day_v_null 30 gives 1 * 82800 + 6 * 3600
            // = 104400 s before now.
            if (temp_data.day_v_null == 0) {
                day_epoch_time = spilt_time(temp_data.now_epoch_time - (long)82800);

            } else {
                long sub_day = (long)Math.floor(temp_data.day_v_null / 24);
                long sub_hour = (temp_data.day_v_null % 24)*3600;
                day_epoch_time = spilt_time(temp_data.now_epoch_time - ( sub_day * (long) 82800) - (sub_hour));
                Log.i("MultiChannelLiveVideo", " day time "+day_epoch_time);
            }


            Log.i("MultiChannelLiveVideo", "temp_data.mom_v_null = "+temp_data.mom_v_null);
            // 2592000 s is 30 days. The nonzero path uses the same 82800 s per 24 units as the day
            // range.
            if (temp_data.mom_v_null == 0) {
                month_epoch_time = spilt_time(temp_data.now_epoch_time - (long)2592000);
            } else {
                long sub_day = (long)Math.floor(temp_data.mom_v_null / 24);
                long sub_hour = (temp_data.mom_v_null % 24)*3600;
                month_epoch_time = spilt_time(temp_data.now_epoch_time - ( sub_day * (long) 82800) - (sub_hour) );
            }

            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;

            final ImageView month_bt = view.findViewById(R.id.day_or_hour_live);

            month_bt.setSelected(true);
            // Each click clears the chart and flips between the 663 view (left image, day_status
            // true) and the 431 view (right image). chart and displayText are read at click time,
            // after this method has assigned them.
            month_bt.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    chart.removeAllViews();
                    displayText.setText("");
                    if(day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
                    }
                }
            });

            day_show_X_Y();
            day_graph_data();
            displayText = (TextView) findViewById(R.id.valueDisplayText);

            if(AppUtils.checkIsInDarkMode(displayText.getContext())) {
                displayText.setTextColor(ContextCompat.getColor(MultiChannelLiveVideo.this, R.color.white));
            }
            chart = (LineChart) findViewById(R.id.lineChart);
            showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
            day_status = true;
            // Only the first successful reply swaps the feature and icon layouts for the chart.
            // day_status was set true just above, so the left image is shown.
            if(get_temperature_data) {
                get_temperature_data = false;

                temperaturelayout.setVisibility(View.INVISIBLE);
                icon_feature_layout.setVisibility(View.INVISIBLE);
                temperature_chart_layout.setVisibility(View.VISIBLE);
                if (day_status) {
                    month_bt.setImageDrawable((ContextCompat.getDrawable(MultiChannelLiveVideo.this, R.drawable.live_day_month_left)));
                } else {
                    month_bt.setImageDrawable((ContextCompat.getDrawable(MultiChannelLiveVideo.this, R.drawable.live_day_month_right)));
                }
                if(temperature_chart_firsttime || failreason_for_temperature != 0){
                    day_status = true;
                    temperature_chart_firsttime = false;
                }
            }
        }
    }

    /**
     * Must hold the account and password before GetOtherSettingsSupportinfoTask runs. They are
     * sent as items 14 and 15 and saved on success.
     */
    String [] Admin_data = new String[2];
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte []> {
        @Override
        protected byte[] doInBackground(String... uids) {
            byte [] p = null;
            String uid = uids[0];
            try {
                sock_6037.setSoTimeout(10 * 1000);

                // The shared static list is replaced for every request, so no bytes from an
                // earlier packet remain.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                ByteArrayList.list.add((byte)0);
                ByteArrayList.list.add((byte)0);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)0x58);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)1);
                ByteArrayList.list.add((byte)settings_channel_number);
                ByteArrayList.add(2, uid);
                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);
                ByteArrayList.list.add((byte)0xFE);

                int size = ByteArrayList.list.size();
                // Fills in the length byte once all items are added. It counts everything after
                // the 4-byte header, the trailer included. Only the low byte is set and byte 2
                // stays 0, so the body must stay under 256 bytes.
                ByteArrayList.list.set(3, (byte)(size - 4));

                byte [] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dpkt = new DatagramPacket(pkt, size, address, 6037);

                    try {
                        sock_6037.send(dpkt);
                        byte [] data = new byte [1514];
                        DatagramPacket dp = new DatagramPacket(data, data.length);
                        sock_6037.receive(dp);
                        p = data;
                    } catch (InterruptedIOException ste) {
                        Log.i("MultiChannelLiveVideo", "4 sock.receive timeout!!!");
                        p = null;
                    } catch (IOException ie) {
                        Log.e("MultiChannelLiveVideo", "IOException, ie = " + ie.toString());
                        p = null;
                    }

                } catch (UnknownHostException uhe) {
                    Log.e("MultiChannelLiveVideo", "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (SocketException ie) {
                Log.e("MultiChannelLiveVideo", "SocketException = " + ie.toString());
            }
            return p;
        }

        @Override
        protected void onPostExecute(byte [] data) {
            // A null reply, from a timeout or a socket error, shows nothing.
            if(data != null) {
                int failedReason = parseReply(data);

                if (failedReason == 0) {
                    // Credentials are stored only when saving is enabled, using the values that
                    // were just sent.
                    if (cd.save_admin == 1) {
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        viewModel.updateCameraDataAdminAndPW(cd.camId, Admin_data[0], Admin_data[1]);
                    }
                } else {
                    int errId;
                    switch (failedReason) {
                        case 4:
                            errId = R.string.settings_updated_failed;
                            break;
                        case 5:
                            errId = R.string.get_settings_failed;
                            break;
                        case 26:
                            errId = R.string.usernameerror;
                            break;
                        default:
                            errId = R.string.getsettings_get_Other_settings_failed;
                    }
                    Log.e("MultiChannelLiveVideo", "Faield reason = " + failedReason +". errId = " + errId);
                    if(failedReason != 26){
                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,errId, false,R.string.ok, (dialog1, which) -> {
                            // Actions to do after clicking the ok button
                        });
                        try {
                            md.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                        }
                    } else{
                        // For reason 26, pressing OK opens the dialog from onCreateDialog(8);
                        // every other reason just closes.
                        MsgDialog md = new MsgDialog(MultiChannelLiveVideo.this,R.string.error,errId, false, R.string.ok, (dialog1, which) -> onCreateDialog(8).show());
                        try {
                            md.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("MultiChannelLiveVideo", "BadTokenException"+ e);
                        }
                    }
                }
            }
        }

        int parseReply(byte [] pkt) {
            if ((byte )0xAB != pkt[0] || (byte)0xCD != pkt[1]) {
                Log.e("MultiChannelLiveVideo", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[4]) {
                Log.e("MultiChannelLiveVideo", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }

            // 89 is 0x59, the request type 0x58 plus one. There is no null check here; the caller
            // skips null replies.
            if(89 != Utility.toUnsigned(pkt[5])) {
                Log.e("MultiChannelLiveVideo", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], 89));
                return -3;
            }

            int responseCode = 1;
            int failedReason = 1;
            byte modelId = 0;
            int length = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int itemType;
            int step;
            for (int offset = 6; offset < length && offset + 2 < pkt.length; offset += step) {
                itemType = pkt[offset];
                step = 2 + Utility.toUnsigned(pkt[offset + 1]);
                switch (itemType) {
                    case 40:
                        modelId = pkt[offset + 2];
                        break;
                    case 9:
                        responseCode = pkt[offset + 2];
                        break;
                    case 10:
                        failedReason = pkt[offset + 2];
                        break;
                }
            }
            Log.d("MultiChannelLiveVideo", "Parse done!");
            if (0 == responseCode) {
                Log.i("MultiChannelLiveVideo", String.format("Play success! modelID = %d", modelId));
                return 0;
            }

            Log.e("MultiChannelLiveVideo", String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
            return failedReason;
        }
    }

}
