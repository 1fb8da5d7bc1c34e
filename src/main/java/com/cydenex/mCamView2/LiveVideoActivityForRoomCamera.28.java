package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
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
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity 
    implements ViewPager.OnPageChangeListener, View.OnClickListener, 
    NetworkStateReceiver.NetworkStateReceiverListener,
    SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener
{
    Intent intent;
    Bundle bundle;
    LoadingDialog custom_dialog;
    TextView displayText;
    RelativeLayout temperature_chart_layout;

    RelativeLayout temperaturelayout;
    RelativeLayout icon_feature_layout;
    LinearLayout f_layout_day;
    LinearLayout f_layout_month;
    LinearLayout layout_month;
    LineChart chart;
    View view;
    /**
     * Copied once when the class is initialised; later changes to
     * LiveVideoActivityZ.settings_channel_number are not seen here.
     */
    static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;

    TemperatureData temp_data;

    String now_epoch_time;
    String day_epoch_time;
    String month_epoch_time;
    String day_header;
    String month_header;
    
    int ptz_controllable = -1;
    int ptz_supported_level = 0;
    CameraData cd;
    CameraData zwave_control_Camera;

    int titleBarHeight = 0;
    int resultCode = 0;
    int failreason_for_temperature = 0;
    float rendered_width = 0;
    float rendered_height = 0;
    float x_shift = 0;

    // PTZ
    float swipe_x_min_distance = 0;
    float swipe_y_min_distance = 0;

    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;
    Timer T = new Timer();
    boolean day_status = false;
    boolean c_choose = false;

	boolean temperature_chart_firsttime = true;
	boolean get_temperature_data = true;
	boolean needResendTemperatureData = false;

    float x_delta_abs = 0;
    float y_delta_abs = 0;
    
    /**
     * Turns a fling over the video into a pan/tilt direction and speed.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener 
    {
        float e1_x = 0;
        float e1_y = 0;
        float e2_x = 0;
        float e2_y = 0;
        float x_delta = 0;
        float y_delta = 0;
        float x_delta_abs = 0;
        float y_delta_abs = 0;
        int direction = 0;
        int speed = 0;
        
        float oneThirdOf_renderedWidth = 0;
        float oneThirdOf_renderedHeight = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            Log.i("LiveVideoForRoom", "onFling");

            // A level of 0 or a controllable value of 0 blocks PTZ; the initial -1 for
            // ptz_controllable does not.
            if ((ptz_supported_level == 0) || (ptz_controllable == 0))
            {
                Log.e("LiveVideoForRoom", "Camera doesn't support PTZ or not controllable");
                return false;
            }
            
            try 
            {
                e1_x = e1.getX();
                e1_y = e1.getY();
                
                Log.e("LiveVideoForRoom", "titleBarHeight = " + titleBarHeight);
                // Flings that start over the title bar are not camera gestures.
                if ( e1_y < titleBarHeight )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_y %f < titleBarHeight %d, ignore!", e1_y, titleBarHeight));
                    return false;
                }
                // The fling must start inside the horizontal span of the rendered video, from
                // x_shift to x_shift + rendered_width.
                if ( e1_x < x_shift )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_x %f < x_shift %f, ignore", e1_x, x_shift));
                    return false;
                }
                if ( e1_x > (rendered_width + x_shift) )
                {
                    Log.e("LiveVideoForRoom", String.format("e1_x %f > x_shift %f + rendered_width %f, ignore", e1_x, x_shift, rendered_width));
                    return false;
                }
                
                e2_x = e2.getX();
                e2_y = e2.getY();
                Log.e("LiveVideoForRoom", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", e1_x, e1_y, e2_x, e2_y));

                x_delta = e2_x - e1_x;
                y_delta = e2_y - e1_y;
                x_delta_abs = Math.abs(x_delta);
                y_delta_abs = Math.abs(y_delta);

                // A fling is dropped only when both axes are short; either axis alone reaching its
                // minimum is enough.
                if ( (x_delta_abs < swipe_x_min_distance) && (y_delta_abs < swipe_y_min_distance) )
                {
                    Log.e("LiveVideoForRoom", "moved distance too small, ignore!");
                    return false;
                }

                direction = 5;
                speed = 1;

                // Ties go to the horizontal axis. Positive x (rightward) gives 8 and negative
                // gives 9; positive y (downward on screen) gives 6 and negative gives 7.
                if ( x_delta_abs >= y_delta_abs)
                {
                    if ( 0 < x_delta)
                    {
                        direction = 8;
                    }
                    else
                    {
                        direction = 9;
                    }
                    
                    // Speed follows the fraction of the picture crossed: with a width of 900,
                    // under 300 gives 0, under 600 gives 1, otherwise 2.
                    oneThirdOf_renderedWidth = rendered_width/3;
                    if (x_delta_abs < oneThirdOf_renderedWidth)
                        speed = 0;
                    else if ( x_delta_abs < (oneThirdOf_renderedWidth * 2) )
                        speed = 1;
                    else
                        speed = 2;
                }
                else
                {
                    if ( 0 < y_delta)
                    {
                        direction = 6;
                    }
                    else
                    {
                        direction = 7;
                    }
                    
                    oneThirdOf_renderedHeight = rendered_height/3;
                    if (y_delta_abs < oneThirdOf_renderedHeight)
                        speed = 0;
                    else if ( y_delta_abs < (oneThirdOf_renderedHeight * 2) )
                        speed = 1;
                    else
                        speed = 2;
                }
            
                panTiltCamear(direction, speed);

            } catch (Exception e) {
            }

            // Always returns false, including after a pan/tilt command; any exception in the
            // handler is swallowed.
            return false;
        }
    }
    
    //=========================================
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> 
    {
        @Override
        protected byte[] doInBackground(String... params) 
        {
            String cameraAddress;
            DatagramSocket socket = null;
            
            cameraAddress = params[0];
            
            try {
                socket = new DatagramSocket();

                // receive() waits at most 10 s; the timeout arrives as an InterruptedIOException
                // subclass and the task then returns null.
                socket.setSoTimeout(10000);

                // The first nine bytes of the address go into the request
                byte[] addressBytes = EncodingUtils.getBytes(cameraAddress, "UTF-8");
                // The request is always 25 bytes, so cameraAddress must encode to at least nine
                // UTF-8 bytes; a shorter one throws ArrayIndexOutOfBoundsException before anything
                // is sent, and none of the catches below handle it. The channel number keeps only
                // its low 8 bits in the byte cast.
                byte[] buffer = {(byte)0xab, (byte)0xcd, (byte)0x00, (byte)0x15, (byte)0x01, (byte)0x9e, (byte)0x01, (byte)0x01, (byte)LiveVideoActivityForRoomCamera.settings_channel_number, (byte)0x02, (byte)0x0a,
                        addressBytes[0], addressBytes[1], addressBytes[2], addressBytes[3], addressBytes[4], addressBytes[5], addressBytes[6], addressBytes[7], addressBytes[8],
                        (byte)0x00, (byte)0xe4, (byte)0x01, (byte)0x00, (byte)0xfe};

                try {
                    InetAddress local = InetAddress.getByName("127.0.0.1");
                    DatagramPacket packet = new DatagramPacket(buffer, 25, local, 6037);
                    
                    try {
                        socket.send(packet);
            
                        byte[] demo = new byte[1514];
                        DatagramPacket dp = new DatagramPacket(demo, demo.length);
                        socket.receive(dp);
                        // Closing again in finally does nothing, since close() on a closed
                        // DatagramSocket has no effect.
                        socket.close();
                        // The whole 1514-byte buffer is returned, not just the received length, so
                        // bytes past the datagram stay zero; parseReply relies on the header
                        // length to stop before them. Longer datagrams are cut to 1514 bytes.
                        return demo;
                    }
                    catch (InterruptedIOException ie)
                    {
                        Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    }
                    catch (IOException e)
                    {
                        Log.e("LiveVideoForRoom", "IOException, ie = " + e.toString());
                    }
                } catch (UnknownHostException e) {
                    Log.e("LiveVideoForRoom", "UnknownHostException, uhe = "+e.toString());
                }
            } 
            catch (SocketException e)
            {
                Log.e("LiveVideoForRoom", "SocketException = "+e.toString());
            }
            finally
            {
                // Close the socket!
                if (socket != null)
                    socket.close();
            }

            return null;
        }
        
        @Override
        protected void onPostExecute(byte[] demo) 
        {
            int failReason = 0;
            // A null result (timeout or socket error) changes nothing: the loading dialog stays up
            // and needResendTemperatureData is not set.
            if (demo != null)
            {
                failReason = parseReply(demo);
                failreason_for_temperature = failReason;
                try
                {
                    // Dismissing is skipped while the activity is finishing, and the catches
                    // absorb a dialog whose window is already gone.
                    if ( (null != custom_dialog) 
                        && (true == custom_dialog.isShowing() )
                        && ( false == isFinishing() ) ) 
                    {
                        custom_dialog.dismiss();
                    }
                }
                catch(NullPointerException e)
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                catch( IllegalArgumentException e )
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                catch( WindowManager.BadTokenException e)
                {
                    Log.i("LiveVideoForRoom", e.toString());
                }
                if(0==failReason)
                {
                    temp_data = new TemperatureData();
                    temp_data.Parse(demo);
                    Log.i("LiveVideoForRoom", "temp_data.day_v_null = " + temp_data.day_v_null);
                    // A value of 1 ends the activity with result code 0, handing
                    // zwave_control_Camera back; showTemperature is therefore only reached when
                    // day_v_null is not 1.
                    if(temp_data.day_v_null==1)
                    {
                        new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.error, R.string.insuffient_data_temperature, false,R.string.ok, (dialog, which) ->
                        {
                            resultCode = 0;
                            pauseConnection();                                
                            unRegisterUpdateListener();
                            audioPlayStarted = false;
                            start_rendering = false;
                            end_6666 = true;
                            end = true;
                            
                            bundle = new Bundle();
                            intent = new Intent();
                            bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                            intent.putExtras(bundle);
                            setResult(resultCode, intent);
                            finish();
                        }).Show();
                    }
                    else
                    {
                        showTemperature();
                    }
                }
                else
                {
                    needResendTemperatureData = true;
                }
            }
        }
    
        int parseReply(byte[] pkt)
        {
            int length;
            byte tlvType = 0;
            byte responseCode = 1;
            byte failedReason = 1;
            byte modelID = 0;
            int i;

            if( ! ( ((byte)0xab == pkt[0]) &&
                     ((byte)0xcd == pkt[1]) ) )
            {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            
            if( 1 != pkt[4] )
            {
                Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            
            // The request sends type 0x9e at byte 5; only a reply of type 159 is accepted.
            if( 159 != Utility.toUnsigned(pkt[5]) )
            {
                Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
                return -3;
            }

            // Big-endian length from bytes 2 and 3: 0x00, 0x30 gives 48. It is clamped so the walk
            // below cannot run past the buffer.
            length = (Utility.toUnsigned(pkt[2])<<8) + Utility.toUnsigned(pkt[3]);
            if (length > pkt.length)
            {
                length = pkt.length;
            }

            // Walk the TLV entries: type, length, value
            for( i = 6; (i < length) && (i + 2 < pkt.length); i = i + Utility.toUnsigned(pkt[i+1]) + 2 )
            {
                tlvType = pkt[i];
               
                switch ( tlvType )
                {
                    case 9:
                        responseCode = pkt[i+2];
                        break;
                    case 10:
                        failedReason = pkt[i+2];
                        break;
                    case 40:
                        modelID = pkt[i+2];
                        break;
                    default:
                        break;
                }
            }   
            Log.d("LiveVideoForRoom", "Parse done!");

            // responseCode starts at 1 and failedReason at 1, so a reply without a type 9 entry
            // counts as a failure with reason 1. Header errors return -1, -2 or -3 instead.
            if (0 == responseCode)
            {
                Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", modelID));
                return 0;
            }
            else
            {
                Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }          
        }
        
    
        public void showTemperature()
        {
        	needResendTemperatureData = false;
             now_epoch_time = spilt_time(temp_data.now_epoch_time);
             if(temp_data.day_v_null == 0)
             {
                 day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L);
             }
             else
             {
                 // Integer division splits the hour count into days and hours: 30 gives 1 day and
                 // 6 hours, so the start is now - 82800 - 21600. Each day here counts 82800 s (23
                 // h).
                 long n_day = (long)Math.floor(temp_data.day_v_null/24);
                 long n_hour = temp_data.day_v_null%24;
                 day_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L*n_day-n_hour*3600);
                 Log.i("LiveVideoForRoom", " day time "+day_epoch_time);
             }
             Log.i("LiveVideoForRoom", "temp_data.mom_v_null = " + temp_data.mom_v_null);
             if(temp_data.mom_v_null == 0)
             {
                 // 2592000 s is 30 days.
                 month_epoch_time = spilt_time(temp_data.now_epoch_time - 2592000L);
             }
             else
             {
                 // Same split as the day range: 50 gives 2 days and 2 hours, so the start is now -
                 // 165600 - 7200.
                 long n_day = (long)Math.floor(temp_data.mom_v_null/24);
                 long n_hour = temp_data.mom_v_null%24;
                 month_epoch_time = spilt_time(temp_data.now_epoch_time - 82800L*n_day-n_hour*3600);
             }
             day_header = day_epoch_time + "~" + now_epoch_time;
             month_header = month_epoch_time + "~" + now_epoch_time;
             c_choose = true;
             final ImageView day_or_hour = (ImageView)view.findViewById(R.id.day_or_hour_live);
             day_or_hour.setSelected(true);
             day_or_hour.setOnClickListener(new View.OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                 {
                     chart.removeAllViews();
                     displayText.setText("");
                     // The flag is flipped here; after the click, false draws with 431 and true
                     // with 663, matching the 663 used for the first draw.
                     if(day_status)
                     {
                         day_or_hour.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                         day_status = false;
                         showTemperatureLineChart(cd.temperature_scale_is_Celsius,431);
                     }
                     else
                     {
                         day_or_hour.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                         day_status = true;
                         showTemperatureLineChart(cd.temperature_scale_is_Celsius,663);
                     }
                 }   
            
             });
             day_show_X_Y();
             day_graph_data();
        
             // The click listener above uses chart and displayText, which are assigned here before
             // any click can run on the UI thread.
             displayText = ((TextView)findViewById(R.id.valueDisplayText));
             chart = ((LineChart)findViewById(R.id.lineChart));
             showTemperatureLineChart(cd.temperature_scale_is_Celsius, 663);
             f_layout_day.setVisibility(View.INVISIBLE);
             f_layout_month.setVisibility(View.INVISIBLE);
             layout_month.setVisibility(View.INVISIBLE);
             
             // The layouts are swapped only on the first successful call; later calls just redraw
             // the chart.
             if(get_temperature_data == true)
             {
                 get_temperature_data = false;
                 temperaturelayout.setVisibility(View.INVISIBLE);
                 icon_feature_layout.setVisibility(View.INVISIBLE);
                 temperature_chart_layout.setVisibility(View.VISIBLE);
                 // day_status is forced to true on the first chart and after a failed fetch,
                 // matching the 663 draw above.
                 if(temperature_chart_firsttime||(failreason_for_temperature!=0))
                 {
                     day_status = true;
                     temperature_chart_firsttime = false;
                 }
             }
        }
    }
}
