package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    RelativeLayout zwave_x1;
    int src_width = 0;
    int src_height = 0;
    Button muti_switch_porgressBtnButton = null;

    CameraData cd;
    /**
     * Maps each progress button shown to the time, in milliseconds, when its wait began.
     */
    Map<Button, Long> btn_waittime_map = new HashMap<Button, Long>();
    Button currentProgressBtn = null;

    @Override
    public void onBackPressed() {
        // super is not called, so leaving this screen depends on backToControllerLive.
        backToControllerLive();
        Log.i("LiveVideoForRoom", "onBackPressed");
    }

    boolean is_wait_progress_btn = false;
    int volume;
    boolean mute = false;
    double vvv = 5;
    boolean volumeSeekBarBeingAdjusted = false;
    int switch_muti_node_id;

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int messageWhat = msg.what;
            Bundle bundle = msg.getData();

            switch (messageWhat) {
                // These codes only drop the pending progress button and send no command.
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = bundle.getIntArray("multiSwitch");

                    // req_type and send_type are set before the task is started for this camera.
                    // Each message overwrites them, so the task sends whichever command was set
                    // last.
                    req_type[0] = 1;
                    send_type = 0x20;//32
                    setFadeOutAnim(currentProgressBtn);

                    new zwave_binery_on_off().execute(cd.camId);
                    // A pending progress button is shown and its start time is recorded under that
                    // button, so the wait can be timed per button.
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 2:
                    // An arg1 of -1, or an arg2 other than 0 or 1, sends nothing and drops the
                    // pending progress button.
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 0x1E;//30
                        setFadeOutAnim(currentProgressBtn);

                        new zwave_binery_on_off().execute(cd.camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = bundle.getIntArray("multiSwitch");
                        req_type[0] = 1;
                        send_type = 0x1F;//31
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(cd.camId);

                    } else {

                        muti_switch_porgressBtnButton = null;
                    }
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }
                    break;
                case 3:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 0x1E;//30
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;
                case 4:
                    set_node_data = bundle.getIntArray("multiSwitch");
                    req_type[0] = 1;
                    send_type = 0x1F;//31
                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;

                // The loop writes arg1 records of 13 ints each, so arg1 must not exceed the array
                // length divided by 13.
                case 6://for multi level
                    set_node_data = bundle.getIntArray("multiLevel");
                    // each node record is 13 ints; index 4 holds the node id
                    for (int i = 0; i < msg.arg1; i++) {
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }
                    req_type[0] = 1;
                    send_type = 0x21;//33
                    new zwave_binery_on_off().execute(cd.camId);
                    if (muti_switch_porgressBtnButton != null) {
                        zwave_x1.addView(muti_switch_porgressBtnButton);
                        Long startTime = System.currentTimeMillis();
                        btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                        is_wait_progress_btn = true;
                    }

                    break;
            }
            Log.e("Mira", "case:" + msg.what);
        }
    };
    private Handler airHandler = new Handler() {


        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Missing values default to 0, but zwaveData is dereferenced, so the message must
            // carry it.
            int setTemperature = msg.getData().getInt("newSetTemperature", 0);
            int airStatus = msg.getData().getInt("newAirStatus", 0);
            int fanPower = msg.getData().getInt("newFanPower", 0);
            ZwaveAllInfoData airInfoData = (ZwaveAllInfoData) msg.getData().getSerializable("zwaveData");
            // A nonzero air status fades the current button out; zero fades it in.
            if (airStatus != 0) {
               setFadeOutAnim(currentProgressBtn);
            } else
                setFadeInAnim(currentProgressBtn);

            // The four commands go to the same node in this fixed order, ending with code 999 and
            // a value of 0.
            send_air_cmd(111, airInfoData.node_id, setTemperature);
            send_air_cmd(222, airInfoData.node_id, airStatus);
            send_air_cmd(333, airInfoData.node_id, fanPower);
            send_air_cmd(999, airInfoData.node_id, 0);
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long startTime = System.currentTimeMillis();
                btn_waittime_map.put(muti_switch_porgressBtnButton, startTime);
                is_wait_progress_btn = true;
            }
        }
    };
    SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The bar is split into tenths, and the whole part picks a volume step. For example,
            // progress 57 gives 5.7, which is step 5 and volume 0; progress 3 gives 0.3, which is
            // volume -6. Steps 10 and up leave volume unchanged.
            vvv = progress / 10.0;
            int speakerVolumeNumber = (int) vvv;
            if (NewHomeListPage.Debug_only)
                Log.i("LiveVideoForRoom", "voice value ===" + vvv);
            // Every change clears mute, so only an exact zero sets it again.
            mute = false;
            switch (speakerVolumeNumber) {
                case 0:
                    if (0 == vvv) {
                        // When muted, volume keeps its previous value.
                        mute = true;
                    } else {
                        volume = -6;
                    }
                    break;

                case 1:
                    volume = -5;
                    break;

                case 2:
                    volume = -4;
                    break;

                case 3:
                    volume = -3;
                    break;
                case 4:
                    volume = -2;
                    break;
                case 5:
                    volume = 0;
                    break;
                case 6:
                    volume = 2;
                    break;
                case 7:
                    volume = 3;
                    break;
                case 8:
                    volume = 4;
                    break;
                case 9:
                    volume = 5;
                    break;
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            volumeSeekBarBeingAdjusted = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            volumeSeekBarBeingAdjusted = false;
        }
    };
    private ArrayList<Button> leaveBtnArray=new ArrayList<>();
    /**
     * Only the first element is written in this class; it is set to 1 before every send.
     */
    int[] req_type= new int[]{0, 0, 0, 0, 0};
    int[] set_node_data;
    int send_type = -1;

    /**
     * Returns 0 on success, -1 while the source frame size is still unknown, and -2 when the raw
     * frame could not be saved. The source size is cached once the native call reports it, and
     * fetched again on each call while either side is still zero.
     */
    private int takeSnapshot(String snapshotFileName, int width, int height, Bitmap.CompressFormat format, int quality) {
        if (src_width == 0 || src_height == 0) {
            src_width = NativeGSSc.native_get_width();
            src_height = NativeGSSc.native_get_height();
        }
        if (src_width == 0 || src_height == 0)
            return -1;

        // zero size means use the source frame size
        if (width == 0 || height == 0) {
            width = src_width;
            height = src_height;
        }
        String rawFileName = cd.path + "/pic.rgb565";
        // Only a positive result counts as a saved frame; that count is handed on unchanged to the
        // image conversion.
        int ret = NativeGSSc.saveRGB565ToDisk(rawFileName);
        if (ret > 0) {
            Snapshot.RGB565ToImage(rawFileName, src_width, src_height, ret, snapshotFileName, width, height, format, quality);
            return 0;
        } else {
            return -2;
        }
    }


}
