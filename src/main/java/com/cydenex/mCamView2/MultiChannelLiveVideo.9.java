package com.cydenex.mCamView2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.net.DatagramSocket;
import java.util.List;

public class MultiChannelLiveVideo extends FragmentActivity
                            implements ViewPager.OnPageChangeListener,
                            View.OnClickListener,
                            NetworkStateReceiver.NetworkStateReceiverListener,
                            SVideoPlayer2.SimpleOnGestureListener,
                                        OnChartValueSelectedListener,
                            SimpleOnGestureListener{

    private static boolean isRecording;
    public static Activity MultiChannelLiveVideo_2;

    SVideoPlayer2 livePlayer;
    SVideoPlayer2 livePlayer2;
    SVideoPlayer2 livePlayer3;
    SVideoPlayer2 livePlayer4;

    ImageView[] dotViews;
    LinearLayout dotLayout;
    ViewPagerListen mViewPager;
    List<View> viewList;
    View view;
    int currentPage = 0;

    RealmList<CameraInfo> cameraList;
    CameraData cd;

    Handler flowHandler;
    Runnable flowRunnable;

    LinearLayout connectionInfoLayout=null;

    /**
     * Static, so one socket is shared by all instances until onDestroy closes it.
     */
    static DatagramSocket sock_6037;

    String[] Admin_data = new String[2];

    Handler mHandler = null;
    Handler mmHandler = null;
    Handler mmmHandler = null;
    int audio_command_control = -1;
    double vvv = 5.0;

    Button disconnect;
    TextView debug_nat;
    int reconnect_count = 0;

    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    RelativeLayout Relativelayout_landscape;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    RelativeLayout temperature_chart_layout;
    RelativeLayout SB_layout;
    RelativeLayout SB_layout_landspace;
    RelativeLayout mViewPagerLayout;
    RelativeLayout patrol_panel;
    LinearLayout portaitbutton;
    RelativeLayout temperaturelayout;
    ImageView zoom_outin;
    SeekBar volumeSeekBar_landspace;
    SeekBar volumeSeekBar;

    /**
     * Recording flag per channel, 0 or 1, indexed like the four players.
     */
    int[] record_status = new int[] {0,0,0,0};

    int status;
    int percentage;
    int upgrade_failedReason = -1;
    int upgrade_responseCode;


    TextView temp_tv = null;
    TextView temp_tv_landspace = null;
    TextView temp_uni = null;
    TextView temp_uni_landspace = null;
    String temp_show;
    int titleBarHeight = 0;
    int[] current_temperature = new int[] {200, 200, 200, 200};
    int[] temperature_type = new int[] {-1, -1, -1, -1};

    /**
     * Per-channel rendering flag, cleared when that channel's connection fails.
     */
    boolean[] start_rendering = new boolean[4];

    boolean end = false;
    boolean show_buffer_progress = false;
    boolean full_screen_status = false;

    LiveVideo2Binding binding;
    MultiChannelLiveVideoViewModel viewModel;
    // Progressbar dialog for connection waiting
    private LoadingDialog dialog;

    private NetworkStateReceiver networkStateReceiver;

    boolean isWaitRecording = false;
    private boolean isDoubleClick = false;
    private boolean isLandSpaceDoubleClick = false;
    private int sendChannel = 0;
    private Runnable mUpdateConnectionInfoTask;

    /**
     * The players reset their frames before the new configuration is applied. Both orientations
     * then restore all four camera views and selectors, so the double-click flags are cleared as
     * well.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mViewPager.setScrollble(true);
        if (livePlayer != null)
            livePlayer.resetFrameWhenDeviceRotated();
        if (livePlayer2 != null)
            livePlayer2.resetFrameWhenDeviceRotated();
        if (livePlayer3 != null)
            livePlayer3.resetFrameWhenDeviceRotated();
        if (livePlayer4 != null)
            livePlayer4.resetFrameWhenDeviceRotated();
        super.onConfigurationChanged(newConfig);
        Log.i("MultiChannelLiveVideo", "onConfigurationChanged");
        if(null == connectionInfoLayout)
            connectionInfoLayout = findViewById(R.id.connectionInfoLayout);
        glviewLyoutControlforZoonInOutAll(false);
        if(full_screen_status){
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        }else {
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.liveVideoView.setVisibility(View.VISIBLE);
        binding.liveVideoView2.setVisibility(View.VISIBLE);
        binding.liveVideoView3.setVisibility(View.VISIBLE);
        binding.liveVideoView4.setVisibility(View.VISIBLE);
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        isDoubleClick = false;
        isLandSpaceDoubleClick = false;
        Relativelayout_landscape = findViewById(R.id.RelativeLayout1);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            SB_layout_landspace.setVisibility(View.INVISIBLE);
            buttonlayout = findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            temperature_chart_layout.setVisibility(View.GONE);

            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            // The volume slider appears only when audio_command_control is 1. Its progress is vvv
            // * 10, so 5.0 gives 50. Otherwise the sliders are hidden only when not recording;
            // while recording, their visibility is left as it was.
            if(audio_command_control != 1){
                if (!isRecording){
                    volumeSeekBar_landspace.setProgress((int) (vvv*10));
                    SB_layout_landspace.setVisibility(View.INVISIBLE);
                    SB_layout.setVisibility(View.INVISIBLE);
                }
            }else{
                volumeSeekBar_landspace.setProgress((int) (vvv*10));
                SB_layout_landspace.setVisibility(View.VISIBLE);
                SB_layout.setVisibility(View.INVISIBLE);
            }

            titleBarHeight = buttonlayout.getHeight();

        }else{
            if(audio_command_control != 1){
                if (!isRecording){
                    volumeSeekBar.setProgress((int) (vvv*10));
                    SB_layout.setVisibility(View.GONE);
                    SB_layout_landspace.setVisibility(View.GONE);
                }
            }else{
                volumeSeekBar.setProgress((int) (vvv*10));
                SB_layout.setVisibility(View.VISIBLE);
                SB_layout_landspace.setVisibility(View.GONE);
            }
            RelativeLayout layout = findViewById(R.id.buttonlayout);
            layout.setVisibility(View.VISIBLE);
            portaitbutton.setVisibility(View.VISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            // Returning to portrait always shows page 1, and the adapter is refreshed so pages are
            // rebuilt for the new layout.
            mViewPager.setCurrentItem(1);
            mViewPager.getAdapter().notifyDataSetChanged();
            titleBarHeight = layout.getHeight();
        }
    }


    private void stopConnection() {
        Log.i("MultiChannelLiveVideo", "stopConnection");
        // The periodic connection-info update is cancelled before the camera connections are
        // stopped.
        if (mHandler != null)
            mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        viewModel.stopAllCameraConnection();
    }

    @Override
    protected void onDestroy() {

        // The flow task is removed first so that it cannot run against stopped players. Each
        // player is stopped before it is unregistered from VideoCenter.
        flowHandler.removeCallbacks(flowRunnable);
        livePlayer.stop();
        livePlayer2.stop();
        livePlayer3.stop();
        livePlayer4.stop();
        VideoCenter.getInstance().unregister(livePlayer);
        VideoCenter.getInstance().unregister(livePlayer2);
        VideoCenter.getInstance().unregister(livePlayer3);
        VideoCenter.getInstance().unregister(livePlayer4);
        resetStaticInstance();
        Log.i("MultiChannelLiveVideo", "onDestroy");

        if(null != networkStateReceiver)
            unregisterReceiver(networkStateReceiver);

        if(null != mmHandler)
            mmHandler.removeCallbacksAndMessages(null);


        if(null != dialog){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        // The static socket outlives any single instance. It is disconnected, closed and nulled so
        // that a later instance never finds a closed socket.
        if (null != sock_6037) {
            if (sock_6037.isConnected()) {
                sock_6037.disconnect();
            }

            if (!sock_6037.isClosed()) {
                sock_6037.close();
            }
            sock_6037 = null;
        }
        Log.i("MultiChannelLiveVideo", "onDestroy");
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        Log.i("MultiChannelLiveVideo", "onPause");
        // If landscape was requested, the activity is put back into portrait before it pauses.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {

        // Disconnects only when the activity goes to the background without finishing.
        if(!this.isFinishing()){
            doDisconnectEvent();
        }
        super.onStop();
    }

    /**
     * Clears the static activity reference so that the destroyed instance is no longer reachable
     * through it.
     */
    private void resetStaticInstance() {
        MultiChannelLiveVideo_2 = null;
    }

    @Override
    protected void onResume() {
        Log.i("MultiChannelLiveVideo", "onResume");
        // Removing the task before posting keeps at most one connection-info update pending; the
        // first update runs after 1000 ms.
        mHandler.removeCallbacks(mUpdateConnectionInfoTask);
        mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);

        float density = getResources().getDisplayMetrics().density;
        // 70 dp in pixels; for example, a density of 3.0 gives 210. This replaces any height
        // measured in onConfigurationChanged.
        titleBarHeight = (int) (70.0F*density);
        super.onResume();
    }



    private void prepareConnection() {

        // handle connection failure and reconnect messages
        if(null != dialog){
            // The failure/reconnect handler is created only when a loading dialog exists.
            mmHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what){
                        // connection failed on channel msg.arg1
                        case 242:
                        {
                            // msg.arg1 must be 0–3. A value outside that range skips the switch,
                            // but record_status[msg.arg1] below then throws.
                            switch(msg.arg1) {
                                case 0:
                                    start_rendering[0] = false;
                                    binding.live1disconnect.setText(R.string.disconnect);
                                    binding.live1disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 1:
                                    start_rendering[1] = false;
                                    binding.live2disconnect.setText(R.string.disconnect);
                                    binding.live2disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 2:
                                    start_rendering[2] = false;
                                    binding.live3disconnect.setText(R.string.disconnect);
                                    binding.live3disconnect.setVisibility(View.VISIBLE);
                                    break;

                                case 3:
                                    start_rendering[3] = false;
                                    binding.live4disconnect.setText(R.string.disconnect);
                                    binding.live4disconnect.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // Only a drop on the currently selected channel ends its recording
                            // state and reports the new status.
                            if(1 == record_status[msg.arg1] && msg.arg1 == sendChannel) {
                                record_status[msg.arg1] = 0;
                                sendRecordingStatus(cameraList.get(msg.arg1).getCamId(), cameraList.get(msg.arg1).getName(), getFileStreamPath(cameraList.get(msg.arg1).getCamId()).toString(), msg.arg1);
                                isWaitRecording = true;
                            }

                            if(isRecording && msg.arg1 == sendChannel)
                                stopRecording();
                        }
                        break;

                        // reconnect
                        case 232:
                        {
                            reconnect_count++;
                            debug_nat.setText(String.format("reconnect count = %d", reconnect_count));
                        }
                        break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }


        if(null != dialog){
            try{
                // The dialog is not shown once end is set or the activity is finishing. An NPE
                // here is logged rather than propagated.
                if(!end)
                    if(!MultiChannelLiveVideo.this.isFinishing()){
                    dialog.show();
                }
            }catch(NullPointerException e){
                Log.i("MultiChannelLiveVideo", e.toString());
            }

        }
    }

    /**
     * Toggles the display scale for the selected channel and stores the new choice through the
     * view model. temperature_type 0 readings are converted with C→F and type 1 with F→C; other
     * types are shown unchanged. For example, 25 becomes 77, and 77 becomes 25. The int cast
     * truncates, so 100 °F shows as 37.
     */
    private void changeTemperatureScale(){
        temp_show = String.valueOf(current_temperature[sendChannel]);
        int temp_int = Integer.parseInt(temp_show);
        if(1 == cd.temperature_scale_is_Celsius) {
            cd.temperature_scale_is_Celsius = 0;
            if (0 == temperature_type[sendChannel]) {
                temp_int = (int) ((temp_int * 9.0) / 5.0 + 32);
                temp_tv.setText(new Integer(temp_int).toString());
                temp_tv_landspace.setText(new Integer(temp_int).toString());
            } else {
                temp_tv.setText(temp_show);
                temp_tv_landspace.setText(temp_show);
            }
            temp_uni.setText(R.string.f);
            temp_uni_landspace.setText(R.string.f);
        }else{
            cd.temperature_scale_is_Celsius = 1;
            if (1 == temperature_type[sendChannel]) {
                temp_int = (int) ((temp_int - 32.0) * 5.0 / 9.0);
                temp_tv.setText(new Integer(temp_int).toString());
                temp_tv_landspace.setText(new Integer(temp_int).toString());
            } else {
                temp_tv.setText(temp_show);
                temp_tv_landspace.setText(temp_show);
            }
            temp_uni.setText(R.string.c);
            temp_uni_landspace.setText(R.string.c);
        }
        viewModel.updateCameraTemperatureScale(cd.camId,  cd.temperature_scale_is_Celsius);
    }

    /**
     * Scans a payload of type/length/value entries and posts each mic-control value to mmmHandler
     * as the message's what. Returns the last value found, or -1 when data is null, shorter than 4
     * bytes, or has no 0xB1 entry. The total length in bytes 2–3 is clamped to data.length. For
     * example, with data[3] = 12 and 20 bytes of data, only bytes 6–11 are scanned. Each step
     * skips the two header bytes plus the entry's length byte.
     */
    int isMicControl(byte[] data, int hbi) {
        byte tag = -1;
        if (data == null || data.length < 4)
            return tag;
        // get total length of pay loads.
        int totalLen = Math.min((data[2]<<8)+data[3], data.length);

        // payload variables start at offset 6
        for(int i = 6; i + 1 < totalLen; i += Utility.toUnsigned(data[i + 1]) + 2) {
            switch(data[i]) {

                // mic control variable (0xB1)
                case -79:
                    // The value byte at i + 2 must still lie inside totalLen; a truncated last
                    // entry is dropped.
                    if (i + 2 >= totalLen)
                        break;
                    tag = data[i + 2];
                    Message mess = mmmHandler.obtainMessage();
                    mess.what = tag;
                    mess.sendToTarget();
                    break;

                default:
                    Log.e("MultiChannelLiveVideo", String.format("unknown variable 0x%x", data[i]));
                    break;
            }
        }

        return tag;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any open loading dialog is dismissed before a managed dialog is built.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Every dialog except the local-video hint turns off the buffer progress display.
        if(id != 12){
            show_buffer_progress = false;
        }
        switch (id) {
            // authentication dialog
            case 8: {
                View inflate = LayoutInflater.from(this).inflate(R.layout.authentication_dialog, null);
                final EditText auth_admin_account = inflate.findViewById(R.id.username_edit);
                final EditText auth_admin_pw = inflate.findViewById(R.id.password_edit);
                return new AlertDialogiOSLike(this)
                        .setTitle(R.string.authentication)
                        .setView(inflate)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int whichButton) {
                                // Both fields go through AESUtils.encryptDecryptString before use.
                                // Only the account result is checked for empty.
                                Admin_data[0] = AESUtils.encryptDecryptString(auth_admin_account.getText().toString().getBytes());
                                Admin_data[1] = AESUtils.encryptDecryptString(auth_admin_pw.getText().toString().getBytes());
                                if(null != cd) {
                                    if (Admin_data[0]== null||Admin_data[0].equals("")){                                       MsgDialog MsgDialog = new  MsgDialog(MultiChannelLiveVideo.this, R.string.error, R.string.authnotnull,false,R.string.ok,(msgDialog, which) -> {
                                            // An empty account re-opens this same dialog after the
                                            // error message is acknowledged.
                                            showDialog(8);
                                        });
                                        try {
                                            MsgDialog.Show();
                                        }catch ( WindowManager.BadTokenException e){
                                            Log.i("MultiChannelLiveVideo", "BadTokenException" +e);
                                        }
                                    }else
                                    {
                                        new GetOtherSettingsSupportinfoTask().execute(cd.camId);
                                    }
                                }else{
                                    Log.e("MultiChannelLiveVideo", "Error - CameraData is NULL");
                                }
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(auth_admin_account.getWindowToken(), 0);
                            }
                        }).create();
            }
            // local video hint dialog
            case 12: {
                View inflate = LayoutInflater.from(this)
                        .inflate(R.layout.show_video_local_dialog, null);
                CheckBox no_show_dialog = inflate.findViewById(R.id.no_show_dialog);
                TextView player_1 = inflate.findViewById(R.id.player_1);
                ImageSpan span = new ImageSpan(this, R.drawable.btn_playback);
                SpannableString spannableString = new SpannableString(getResources().getString(R.string.show_video_local_dialog));
                // The play icon replaces the single character three places after the first "to".
                // For example, in "Tap to X" the span covers index 7. The localized string must
                // contain "to " for the icon to land right. If it is missing, indexOf returns -1
                // and the span covers index 2.
                spannableString.setSpan(span, getResources().getString(R.string.show_video_local_dialog).indexOf("to") + 3, getResources().getString(R.string.show_video_local_dialog).indexOf("to") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                player_1.setText(spannableString);


                return new AlertDialogiOSLike(this)
                        .setView(inflate)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                if (no_show_dialog.isChecked()) {
                                    AppUtils.noShowDialog(MultiChannelLiveVideo.this);
                                }
                            }
                        })
                        .setCancelable(false).create();
            }
        }
        // Ids other than 8 and 12 give no dialog.
        return null;
    }
    /**
     * Big-endian split of an int: 0x01020304 gives {1, 2, 3, 4}, and 258 gives {0, 0, 1, 2}. Only
     * the low byte is kept at each step, so sign extension from >>= has no effect.
     */
    public byte[] toByteArray(int i)
    {
        byte[] b=new byte[4];
        for(int ii=3;ii>-1;ii--)
        {
            b[ii]=new Integer(i & 0xFF).byteValue();
            i >>= 8;
        }
        return b;
    }

    /**
     * Uses the same entry layout as isMicControl. It updates upgrade_responseCode,
     * upgrade_failedReason and percentage as fields, and returns the last status seen, or 0 for
     * short or empty input.
     */
    int showupgrade(byte[] data, int hbi)
    {
        status = 0;
        if (data == null || data.length < 4)
            return status;
        int totalLen = Math.min((data[2]<<8)+data[3], data.length);	 //total length

        int variableType;
        // payload variables start at offset 6
        for(int i= 6; i + 1 < totalLen; i+= Utility.toUnsigned(data[i+1])+2)
        {
            if (i + 2 >= totalLen)
                break;
            variableType = data[i];
            switch(variableType)
            {
                case 9:
                    upgrade_responseCode = data[i+2];
                    Log.i("MultiChannelLiveVideo", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = data[i+2];
                    Log.i("MultiChannelLiveVideo", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 31:
                    percentage = data[i+2];
                    Log.i("MultiChannelLiveVideo", "percentage == " + percentage);
                    break;
                // While upgrade_failedReason is still -1, any nonzero status is reported as 5.
                // upgrade_failedReason is then set to 1, so later status entries take the else
                // branch. That branch passes the raw status through and sets percentage to -1. A
                // type 10 entry that comes before type 30 in the same packet therefore changes
                // which branch runs.
                case 30:
                    if(-1 == upgrade_failedReason) {
                        status = data[i + 2];
                        if(0 != status)
                            status = 5;
                        upgrade_failedReason = 1;

                    }
                    else {
                        percentage = -1;
                        status = data[i+2];
                    }
                    Log.i("MultiChannelLiveVideo", "upgrade_status == " + status);
                    break;
            }
        }

        Log.i("MultiChannelLiveVideo", "upgrade status = "+status);
        return status;
    }

    /**
     * Builds one dot per pager page, each tagged with its page index for onClick. viewList must be
     * non-empty, because dot 0 is set on. dotLayout must start empty; otherwise getChildAt(i)
     * returns older dots rather than the new ones.
     */
    public void initDot() {
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lpw = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(this);
            iv.setBackground(getResources().getDrawable(R.drawable.dot));
            iv.setLayoutParams(lpw);
            dotLayout.addView(iv);
            dotViews[i] = ((ImageView)dotLayout.getChildAt(i));
            dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }

        currentPage = 0;
        dotViews[0].setBackground(getResources().getDrawable(R.drawable.dot_on));
    }

}
