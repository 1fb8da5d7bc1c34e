package com.cydenex.mCamView2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows up to four camera channels. The four-element arrays and cameraList are indexed by channel,
 * and sendChannel picks the one that the buttons act on. Commands go out as UDP packets that start
 * with 0xAB 0xCD and end with 0xFE.
 */
public  class MultiChannelLiveVideo extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener ,
        OnChartValueSelectedListener, SimpleOnGestureListener
{

    /**
     * Shared by every task and every instance of this activity.
     */
    static DatagramSocket sock_6037;
    LiveVideo2Binding binding;
    RealmList<CameraInfo> cameraList;
    CameraData cd;
    TextView displayText;
    RelativeLayout icon_feature_layout;
    ImageView isnapshot,isnapshot_landspace;
    SVideoPlayer2 livePlayer,livePlayer2,livePlayer3,livePlayer4;
    Button live_partol;
    String path; // Recording path
    RelativeLayout patrol_panel;
    TemperatureData temp_data;
    RelativeLayout temperature_chart_layout;
    RelativeLayout temperaturelayout;
    View view ;
    /**
     * 1 marks a channel as recording, and checkRecordingStatus resets it to 0.
     */
    int[] record_status = {0, 0, 0, 0};
    boolean[] start_rendering = new boolean[4];
    boolean[] playFishEyeMode = new boolean[4];
    int audio_command_control = -1;
    boolean day_status = false;
    boolean isWaitRecording = false;
    private int sendChannel = 0;

    public void save_image_for_local_playback() {
        // Both snapshot buttons stay disabled for 500 ms, so repeated taps do not start
        // overlapping snapshots to the same file.
        isnapshot.setClickable(false);
        isnapshot_landspace.setClickable(false);
        //disable 0.5 sec.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isnapshot.setClickable(true);
                isnapshot_landspace.setClickable(true);
            }
        }, 500 );
        // Every snapshot goes to one fixed file name, so each one replaces the last.
        String name_photo = cd.path+"/loacl_image.png";
        // A sendChannel outside 0 to 3 takes no snapshot.
        switch (sendChannel) {
            case 0:
                // Fisheye channels are captured from their render view, the others from the
                // player.
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer.takeLocalIcon(name_photo);
                break;
            case 1:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView2.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer2.takeLocalIcon(name_photo);
                break;
            case 2:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView3.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer3.takeLocalIcon(name_photo);
                break;
            case 3:
                if(playFishEyeMode[sendChannel])binding.fisheyeRenderView4.snapshot(name_photo, Bitmap.CompressFormat.PNG);
                else livePlayer4.takeLocalIcon(name_photo);
                break;
        }
        return;
    }

    private void checkRecordingStatus() {

        // Every channel still recording is reset to 0 before sendRecordingStatus runs for it.
        // cameraList must hold an entry for each such index.
        for (int i = 0; i < record_status.length; i++) {
            if (1 == record_status[i]) {
                record_status[i] = 0;
                sendRecordingStatus(cameraList.get(i).getCamId(), cameraList.get(i).getName(), getFileStreamPath(cameraList.get(i).getCamId()).toString(), i);
            }
        }
        // Set even when no channel was recording.
        isWaitRecording = true;
    }

    private class support_recording extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";
        public support_recording() { }
        @Override
        protected byte[] doInBackground(String... url) {
            byte[] data = null;
            Log.i("Qoo","Recording_path = "+path);
            byte[] path_byte = path.getBytes();
            int path_byte_size = path_byte.length;

            byte[] cam_name = cd.name.getBytes();
            int user_name_size = cam_name.length;
            String cam_cmd = url[0];
            try {
                byte[] cam_id = cam_cmd.getBytes();
                // This task does not open sock_6037. If it is still null, the NullPointerException
                // is caught below and no packet goes out. The socket is static, so this timeout
                // also replaces the one left by any other task.
                sock_6037.setSoTimeout(300);
                try {

                    // The fixed bytes add up to 31: 26 header bytes, then the name's terminator,
                    // the 0x44 tag, the path length byte, the path's terminator and the closing
                    // 0xFE. With a 4-byte name and a 10-byte path, size is 45 and the 0xFE lands
                    // at index 44.
                    int size = path_byte_size + 31 + user_name_size;
                    data = new byte[size];

                    // Start setting package content.
                    data[0] =(byte) 0xAB;
                    data[1] =(byte) 0xCD;
                    data[2] =(byte) 0x00;
                    // The length byte counts everything after the first four bytes, so a size of
                    // 45 gives 41. The cast keeps only the low 8 bits, so it holds the true length
                    // only while name and path together stay within 228 bytes.
                    data[3] = (byte)(size-4);
                    data[4] =(byte) 0x01;
                    data[5] =(byte) 0x39;
                    data[6] =(byte) 0x01;
                    data[7] =(byte) 0x01;
                    // Byte 8 selects the channel, 0 to 3, in every packet.
                    data[8] = (byte) sendChannel;
                    data[9] =(byte) 0x02;
                    data[10] =(byte) 0x0a;
                    // The camera id must supply at least nine bytes. A shorter id throws
                    // ArrayIndexOutOfBoundsException, and no catch clause here handles that.
                    data[11] =(byte) cam_id[0];
                    data[12] =(byte) cam_id[1];
                    data[13] =(byte) cam_id[2];
                    data[14] =(byte) cam_id[3];
                    data[15] =(byte) cam_id[4];
                    data[16] =(byte) cam_id[5];
                    data[17] =(byte) cam_id[6];
                    data[18] =(byte) cam_id[7];
                    data[19] =(byte) cam_id[8];
                    data[20] =(byte) 0x00;
                    data[21] =(byte) 0x14;
                    data[22] =(byte) 0x01;
                    // Only one byte of the channel's recording status fits this field. Index 3 of
                    // toByteArray's result is taken, as with the audio command.
                    data[23] = toByteArray(record_status[sendChannel])[3];
                    data[24] = (byte) 0xB0;
                    data[25] = (byte) (user_name_size + 1);//camera name length including the terminating zero

                    // The name starts at offset 26, so every later offset shifts by the name's
                    // length.
                    for ( int i =0 ; i < cam_name.length ; i++ ) data[26+i] =(byte) cam_name[i];
                    data[26+user_name_size] = (byte) 0x00;
                    data[27+user_name_size] = (byte) 0x44;
                    data[28+user_name_size] = (byte) (path_byte_size+1); //path length including the terminating zero

                    for ( int i =0 ; i < path_byte_size ; i++ ) data[29+user_name_size+i] =(byte) path_byte[i];
                    data[29+user_name_size+path_byte_size] = (byte) 0x00;

                    data[30+user_name_size+path_byte_size] =(byte) 0xFE;

                    try {
                            // Packets go to port 6037 on the loopback address, so the receiver
                            // runs on this device.
                            InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                            DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                            try {
                                // A timed-out send is dropped without a log.
                                // InterruptedIOException has to be caught ahead of IOException,
                                // its superclass.
                                sock_6037.send(output_package);
                            }catch ( InterruptedIOException e ) {
                        }catch ( IOException ie ) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }

                    }catch ( UnknownHostException uhe ) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }

                }catch ( Throwable t ) {
                    // Rethrowing hands NullPointerException and SocketException to the outer
                    // handlers. Any other exception leaves doInBackground.
                    throw t;
                }

            }catch ( NullPointerException e ) {
                Log.e(TAG, "NullPointerException = " + e.toString());
            }catch ( SocketException e ) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }
    private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";
        public SetTestAlarmTask() { }
        @Override
        protected byte[] doInBackground(String... url) {
            byte[] data = null;
            String cam_id1 = url[0];
            try {
                // The socket is static and opened lazily once, and later tasks of every kind reuse
                // it. The 20 s timeout stays in place until another task sets its own.
                if(sock_6037 == null){
                    sock_6037 = new DatagramSocket();
                }
                sock_6037.setSoTimeout(20000);
                try {
                    byte[] cam_id = cam_id1.getBytes();
                    // This packet is 28 bytes, so its length byte is 0x18 = 24. The four bytes of
                    // toByteArray(1) are sent in the order returned.
                    byte[] value = toByteArray(1);
                    // Start setting package content.
                    data = new byte[] {
                            (byte)0xAB,
                            (byte)0xCD,
                            (byte)0x00,
                            (byte)0x18,
                            (byte)0x01,
                            (byte)0x94,
                            (byte)0x01,
                            (byte)0x01,
                            (byte) sendChannel,
                            (byte)0x02,
                            (byte)0x0a,
                            cam_id[0] ,
                            cam_id[1] ,
                            cam_id[2],
                            cam_id[3],
                            cam_id[4],
                            cam_id[5],
                            cam_id[6],
                            cam_id[7],
                            cam_id[8],
                            (byte)0x00,
                            (byte)0xb7,
                            (byte)0x04,
                            value[0],
                            value[1],
                            value[2],
                            value[3],
                            (byte)0xFE
                    };

                    try {
                        InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                        DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                        try {
                            sock_6037.send(output_package);
                        }catch ( InterruptedIOException e ) {
                            Log.i (TAG, "2 sock.receive timeout!!!");
                            return null;
                        }catch ( IOException ie ) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }
                    }catch ( UnknownHostException uhe ) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }
                }catch ( Throwable t ) {
                    throw t;
                }
            }catch ( SocketException e ) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }



    public void glviewLyoutControlforZoonInOut(boolean zoom){
        // Only the selected channel is scaled, and only once it has a video resolution and has
        // started rendering. Otherwise the zoom is ignored.
        if(sendChannel == 0 && cameraList.size()>0 && livePlayer.getVideoResolution() != null && start_rendering[0]){
            livePlayer.changeViewScale(zoom);
        }
        if(sendChannel == 1 && cameraList.size()>1 && livePlayer2.getVideoResolution() != null && start_rendering[1]){
            livePlayer2.changeViewScale(zoom);
        }
        if(sendChannel == 2 && cameraList.size()>2 && livePlayer3.getVideoResolution() != null && start_rendering[2]){
            livePlayer3.changeViewScale(zoom);
        }
        if(sendChannel == 3 && cameraList.size()>3 && livePlayer4.getVideoResolution() != null && start_rendering[3]){
            livePlayer4.changeViewScale(zoom);
        }
    }

    /**
     * Same checks as above, applied to every channel at once.
     */
    public void glviewLyoutControlforZoonInOutAll(boolean zoom){
        if( cameraList.size()>0 && livePlayer.getVideoResolution() != null && start_rendering[0]){
            livePlayer.changeViewScale(zoom);
        }
        if( cameraList.size()>1 && livePlayer2.getVideoResolution() != null && start_rendering[1]){
            livePlayer2.changeViewScale(zoom);
        }
        if( cameraList.size()>2 && livePlayer3.getVideoResolution() != null && start_rendering[2]){
            livePlayer3.changeViewScale(zoom);
        }
        if( cameraList.size()>3 && livePlayer4.getVideoResolution() != null && start_rendering[3]){
            livePlayer4.changeViewScale(zoom);
        }
    }
    public void setMainPageIcon(){
        // Icons are captured only when updateIcon is 1, and only for channels already rendering.
        // Each camera's directory is created first if it is missing.
        if (1 == cd.updateIcon) {

            if( cameraList.size()>0 && livePlayer.getVideoResolution() != null && start_rendering[0]){
                File path_cam = getFileStreamPath(cameraList.get(0).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer.takeIconPhoto(cameraList.get(0).getPath() + "/camIcon.jpg");
            }

            if( cameraList.size()>1 && livePlayer2.getVideoResolution() != null && start_rendering[1]){
                File path_cam = getFileStreamPath(cameraList.get(1).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer2.takeIconPhoto(cameraList.get(1).getPath() + "/camIcon.jpg");
            }
            if( cameraList.size()>2 && livePlayer3.getVideoResolution() != null && start_rendering[2]){
                File path_cam = getFileStreamPath(cameraList.get(2).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer3.takeIconPhoto(cameraList.get(2).getPath() + "/camIcon.jpg");
            }
            if( cameraList.size()>3 && livePlayer4.getVideoResolution() != null && start_rendering[3]){
                File path_cam = getFileStreamPath(cameraList.get(3).getCamId());
                if (!path_cam.exists()) {
                    path_cam.mkdir();
                }
                livePlayer4.takeIconPhoto(cameraList.get(3).getPath() + "/camIcon.jpg");
            }

        }else {
            Log.e("MultiChannelLiveVideo", "rgb565_pic_size < 0 !");
        }
    }

    private void setPartolListener(){
        patrol_panel = (RelativeLayout)view.findViewById(R.id.patrol_panel);
        // Bit 4 of function_bits[3] swaps the included patrol panel for the editable layout.
        if(Utility.byteToBit(cd.function_bits[3]).get(4) )
        {
            patrol_panel.removeView((View)view.findViewById(R.id.patrol_include));
            View child =LayoutInflater.from(this).inflate(R.layout.patrol_panel_edit, null);
            patrol_panel.addView(child);
        }

        live_partol.setOnClickListener((clickedview)->{
            // With that bit set, a missing account or password opens dialog 8 instead of the
            // panel.
            if(Utility.byteToBit(cd.function_bits[3]).get(4) && (cd.save_account == null || cd.save_password == null) ){ //ask for account/password first
                onCreateDialog(8).show();
            } else {
                patrol_panel.setVisibility(patrol_panel.VISIBLE);
                temperaturelayout.setVisibility(temperaturelayout.INVISIBLE);
                icon_feature_layout.setVisibility(icon_feature_layout.INVISIBLE);
                // A fresh model and view are built on each tap, tied to the channel selected at
                // that moment.
                PTZModel ptzModle = new PTZModel(cd);
                PTZView ptzView =  new PTZView(view,ptzModle,Utility.byteToBit(cd.function_bits[3]).get(4));
                ptzModle.SetUpdater(ptzView);
                ptzModle.setChannel(sendChannel);
                ptzModle.CallGetPTZXY();
            }
        });
        Button patrol_panel_leave = (Button)view.findViewById(R.id.patrol_panel_leave);
        patrol_panel_leave.setOnClickListener((clickedview)->{
            temperaturelayout.setVisibility(temperaturelayout.VISIBLE);
            icon_feature_layout.setVisibility(icon_feature_layout.VISIBLE);
            temperature_chart_layout.setVisibility(temperature_chart_layout.INVISIBLE);
            patrol_panel.setVisibility(patrol_panel.GONE);
            // Closes any soft keyboard left open from the panel.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }

    private void refreshCameraStatus(){
        if( cameraList.size()>0){
            if( cameraList.get(0).getCamColor() == 1)
                binding.camera1Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera1Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>1){
            if( cameraList.get(1).getCamColor() == 1)
                binding.camera2Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera2Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>2){
            if( cameraList.get(2).getCamColor() == 1)
                binding.camera3Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera3Status.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if( cameraList.size()>3){
            if( cameraList.get(3).getCamColor() == 1)
                binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
            else binding.camera4Status.setBackgroundResource(R.drawable.camera_offline_red);
        }

    }
    private String getCurrentSensorScale(){
        // Any value other than 1 is shown as Fahrenheit.
        return  (cd.temperature_scale_is_Celsius == 1)?"\u00B0"+"C":"\u00B0"+"F";
    }
    ///////////////////////////GRAPH///////////////////////////////////////
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // The last chart point is the newest hour. x runs 0-23 in day mode and 0-719 otherwise,
        // and each step left is one hour earlier. In day mode x = 20 gives camera_epoch_time minus
        // 3 * 3600 = 10800 seconds.
        long time_sec = temp_data.camera_epoch_time - (day_status?23-(int)e.getX():719-(int)e.getX())*3600;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        // Formatting in UTC prints camera_epoch_time as it is, without shifting it by the phone's
        // time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String tempValue = format.format(new Date(time_sec*1000L)) + "  "+ e.getY()+ getCurrentSensorScale() ;
        displayText.setText(tempValue) ;

    }
    @Override
    public void onNothingSelected() {
    }

    ///////////OnPageChangeListener/////////////////////
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }


    private class support_two_way extends AsyncTask<String, Void, byte[]> {
        private final static String TAG = "MultiChannelLiveVideo";

        public support_two_way() {
        }

        @Override
        protected byte[] doInBackground(String... url) {

            byte[] data = null;
            try {
                // The packet below is 13 bytes, which gives the length byte 0x09.
                sock_6037.setSoTimeout(300);
                try {

                    // Start setting package content.
                    data = new byte[]{
                            (byte) 0xAB,
                            (byte) 0xCD,
                            (byte) 0x00,
                            (byte) 0x09,
                            (byte) 0x01,
                            (byte) 0x8E,
                            (byte) 0x01,
                            (byte) 0x01,
                            (byte) sendChannel,
                            (byte) 0xB1,
                            (byte) 0x01,
                            toByteArray(audio_command_control)[3], //low order byte
                            (byte) 0xFE};
                    try {

                        InetAddress Address_6037 = InetAddress.getByName("127.0.0.1");
                        DatagramPacket output_package = new DatagramPacket(data, data.length, Address_6037, 6037);
                        try {
                            sock_6037.send(output_package);
                        } catch (InterruptedIOException e) {

                        } catch (IOException ie) {
                            Log.e(TAG, "IOException, ie = " + ie.toString());
                        }

                    } catch (UnknownHostException uhe) {
                        Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                    }

                } catch (Throwable t) {
                    throw t;
                }

            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException = " + e.toString());
            } catch (SocketException e) {
                Log.e(TAG, "SocketException = " + e.toString());
            }
            return null;
        }
    }



    @Override
    public void  onTrimMemory (int level){
        super.onTrimMemory(level);
        // 20 and 40 are TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_BACKGROUND. Only at these levels
        // does doDisconnectEvent run.
        if(level == 20 || level == 40){
            Log.e("devlog","onTrimMemory");
            doDisconnectEvent();
        }

    }
    @Override
    public void finish() {
        super.finish();
        // Set right after finish so the slide-out animation applies to this exit.
        overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults can be empty when the request is cancelled, which is why the length
                // is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doDisconnectEvent();
                    Log.e("devlog","onRequestPermissionsResult ");

                }
                break;

            default:

        }
    }

    /**
     * Returns 2 for full support, 1 for PTZ only, 0 for any unlisted code and -1 for -1. Codes 131
     * to 136 and 0x97/0x98 match only when the caller passes the value unsigned (0 to 255). The -1
     * case matches only a signed value, so the result depends on how the caller widened the byte.
     */
    int PTZSupportedLevel(int code){
        switch(code){
            case -1: //0xff
                return -1;
            case 7:
            case 12:
            case 11:
            case 10:
                return 2;//all
            case 5:
            case 6:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 0x97:
            case 0x98:
            case 0x19:
            case 0x1A:
                return 1;//PTZ
            default:
                return 0; //no support.
        }
    }
}
