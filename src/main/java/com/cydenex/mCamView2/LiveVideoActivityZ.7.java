package com.cydenex.mCamView2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class LiveVideoActivityZ extends SVBaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener {

    String push_play_status;
    boolean isWaittingStatus;
    Handler gen_handler;

    CameraData cd;
    ArrayList<ZwaveRoomInfoData> room_list;

    CountDownTimer timeOutTimer;

    private CameraData gatewayCameraData;

    public int temperature_scale_is_Celsius = -1;

    Queue<Long> aduio_ptsms_Q = new LinkedList<>();

    int record_status = 0;

    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;

    String[] Admin_data = new String[2];


    ZwaveShareData shareData = ZwaveShareData.instance();
    String path;

    int audio_command_control = -1;
    int button_status = 1;
    boolean is_wait_main_room_progress_btn = false;
    private DatagramSocket sock_6037 = null;

    private LiveVideoActivityZViewModel viewModel;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch for a result passes through here, so the flag is raised before the child
        // activity starts.
        isWaittingStatus = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it goes through doDisconnectEvent, and implementBack is
        // the way to the default behaviour.
        doDisconnectEvent();
    }

    public void implementBack(){
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled here: result code 0 resumes with the camera returned by
        // the child activity, 1 resumes after the camera was edited there, and any other code ends
        // the session and finishes.
        if (requestCode == 2) {
            Bundle extras = data != null ? data.getExtras() : null;
            Log.i("LiveVideoActivityZ"," onActivityResult resultCode = " + resultCode);
            if (0 == resultCode) {
                if (data != null){
                    setVideoPlayer();

                    timeOutTimer.start();

                    CameraData brush_to_Zwave_cameradata = (CameraData) extras.getSerializable("zwave_control_Camera");
                    // With a gateway camera, the returned temperature scale is applied to the
                    // gateway and cd stays as it was. Without one, the returned camera replaces
                    // cd.
                    if (gatewayCameraData == null) {
                        if (brush_to_Zwave_cameradata != null) {
                            cd = brush_to_Zwave_cameradata;
                            viewModel.updeateTemperature(brush_to_Zwave_cameradata, brush_to_Zwave_cameradata.temperature_scale_is_Celsius);
                        }
                    } else {
                        if (brush_to_Zwave_cameradata != null) {
                            viewModel.updeateTemperature(gatewayCameraData, brush_to_Zwave_cameradata.temperature_scale_is_Celsius);
                        }
                    }

                    if(!isFinishing())
                        notifyRoomItem();

                    // End flags and the audio PTS queue are cleared so the resumed stream does not
                    // see state left over from the previous session.
                    end = false;
                    end_6666 = false;
                    audioPlayStarted = false;
                    aduio_ptsms_Q.clear();
                    updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);

                    // The socket is reused across resumes. If creation fails it stays null, and
                    // creation is tried again on the next resume.
                    if(null == sock_6037) {
                        try {
                            sock_6037 = new DatagramSocket();
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                    // The runnable reads the field cd when it fires 1.5 s later, so a change to cd
                    // in between decides which camera gets connected.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            SetupConnectionTask camTask = new SetupConnectionTask();
                            camTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                            is_wait_main_room_progress_btn =  false;
                        }
                    }, 1500);
                }
            }else if(1 == resultCode) {

                NativeGSSc.native_gl_reInit_for_resume();
                setVideoPlayer();

                // This local shadows the field cd, so the delayed connection below uses the
                // returned camera while the field keeps its old value.
                CameraData cd = (CameraData) extras.getSerializable("CameraData");
                CameraData brush_to_Zwave_cd = (CameraData) extras.getSerializable("zwave_control_Camera");

                aduio_ptsms_Q.clear();
                end = false;
                end_6666 = false;
                // Channel status is keyed by the field cd's camId, not by the returned camera held
                // in the local cd.
                updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.RESUME);
                if(null == sock_6037) {
                    try {
                        sock_6037 = new DatagramSocket();
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }

                // 延遲1秒後再重新連線
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new SetupConnectionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cd);
                        is_wait_main_room_progress_btn = false;
                    }
                }, 1000);
                String change_default = extras.getString("change_default");
                if(cd != null) {
                    cd.camColor = 1;
                    if(!AESUtils.encryptDecryptString(cd.password).equals("ipcam") && change_default != null) {

                        if(shareData.updateCamera2DB(cd.camId, cd)) {
                            Log.i("LiveVideoActivityZ","change ipcam pw ===" + cd.password);
                            // 如果有更新到db 就順便更新memory中的資料
                            for (int i = 0; i < shareData.camDataArrayList.size(); i++) {
                                if (shareData.camDataArrayList.get(i).camId.equals(cd.camId)) {
                                    shareData.camDataArrayList.set(i, cd);
                                }
                            }
                        }
                    }
                    // The current native frame is dumped as RGB565 and then converted to a 388x291
                    // PNG at quality 100. w and h give the source size. A size of 0 or less means
                    // nothing was written, and the old icon stays.
                    if (1 == cd.updateIcon) {
                        String filepath_pic = cd.path;
                        String pic_pathname = filepath_pic + "/pic.rgb565";
                        int rgb565Image_size = NativeGSSc.saveRGB565ToDisk(pic_pathname);
                        int w = (Integer) extras.getSerializable("width");
                        int h = (Integer) extras.getSerializable("height");
                        if (rgb565Image_size > 0)
                            Snapshot.RGB565ToImage(pic_pathname, w, h, rgb565Image_size, filepath_pic + "/camIcon.png", 388, 291, Bitmap.CompressFormat.PNG, 100);
                        else
                            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
                    }
                    // This write runs whenever cd is present, after the icon step. Every in-memory
                    // entry with a matching camId is replaced, not only the first.
                    if(shareData.updateCamera2DB(cd.camId,cd)){

                        for(int i=0;i< shareData.camDataArrayList.size();i++){
                            if(cd.camId.equals(shareData.camDataArrayList.get(i).camId))
                                shareData.camDataArrayList.set(i, cd);
                        }

                    }

                }

            }else{
                if (0 == button_status) {
                    audio_command_control = 0;
                    new support_two_way().execute(cd.camId);
                }
                if (1 == record_status) {
                    record_status = 0;
                    path = getFileStreamPath(cd.camId).toString();
                    new support_recording().execute(cd.camId);
                }
                if(1 == cd.save_admin){
                    cd.save_account = Admin_data[0];
                    cd.save_password = Admin_data[1];
                }
                stopRecording();
                unRegisterUpdateListener();



                // Both end flags are raised before any connection is stopped. The resume branches
                // clear them again.
                end_6666 = true;
                end = true;

                // Per-channel stops run on a separate thread, so the no-argument stopConnection
                // and finish() below do not wait for them.
                new Thread() {
                    @Override
                    public void run() {
                        if (room_list != null) {
                            String[] conn_channel = VideoChannelManager.getInstance().getChannelArrayWithoutFixed();
                            // Channel indexes start after the fixed ones: with a gateway camera
                            // the first non-fixed channel is stopped as index 2, otherwise as
                            // index 1.
                            int offset = (gatewayCameraData != null) ? 2 : 1;
                            for (int i = 0; i < conn_channel.length; i++) {
                                stopConnection(conn_channel[i], i + offset);
                            }
                        }
                    }
                }.start();
                stopConnection();

                if(null != push_play_status && push_play_status.equals("open")){
                    Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }

                if(gen_handler != null)
                    gen_handler.removeCallbacksAndMessages(null);   // clear msg_Q

                finish();
            }
        }

        // The superclass is called for every request code, including after finish() in the exit
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus channelStatus) {
        String camID = cd.camId;
        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(camID, channelStatus));
    }

    private void showKeyboard(){
        // "input_method" is the input method service name. Flag 1 is HIDE_IMPLICIT_ONLY, and
        // toggleSoftInput shows the keyboard when hidden and hides it when shown.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

}
