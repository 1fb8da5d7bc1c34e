package com.cydenex.mCamView2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.HashMap;
import java.util.Map;

public class LiveVideoActivityZ extends SVBaseActivity implements
    View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
    NetworkStateReceiver.NetworkStateReceiverListener,
    SVideoPlayer2.SimpleOnGestureListener,
    OnChartValueSelectedListener,
    ZwaveDeviceUpdateListener.LiveUpdateListener{

    private Handler uiHandler;
    RelativeLayout zwave_x1;
    int[] set_node_data;
    Button muti_switch_porgressBtnButton = null;
    Button currentProgressBtn = null;
    /**
     * Only index 0 is set in this class.
     */
    int[] req_type = {0, 0, 0, 0, 0};
    int send_type = -1;
    int switch_muti_node_id;
    Map<Button, Long> btn_waittime_map = new HashMap<>();
    boolean is_wait_progress_btn = false;

    /**
     * There are four x,y vertices forming a 2 by 1 rectangle centred on the origin.
     */
    float[] mTriangleData = {
            -1.0f, -0.5f,
            1.0f, -0.5f,
            -1.0f, 0.5f,
            1.0f, 0.5f,
    };

    private boolean initRoomFinish = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     */
    private Handler airHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int newSetTemperature = message.getData().getInt("newSetTemperature", 0);
            int newAirStatus = message.getData().getInt("newAirStatus", 0);
            int newFanPower = message.getData().getInt("newFanPower", 0);

            // This must be present in the bundle, because its node_id addresses every command
            // below.
            ZwaveAllInfoData zwaveData = (ZwaveAllInfoData) message.getData().getSerializable("zwaveData");

            // A nonzero air status fades the current button out and zero fades it in. Missing
            // bundle keys default to 0 and so count as zero here.
            if (newAirStatus != 0) {
                setFadeOutAnim(currentProgressBtn);
            } else {
                setFadeInAnim(currentProgressBtn);
            }

            // The four commands go to the same node in this fixed order, with 999 and value 0
            // always last.
            send_air_cmd(111, zwaveData.node_id, newSetTemperature);
            send_air_cmd(222, zwaveData.node_id, newAirStatus);
            send_air_cmd(333, zwaveData.node_id, newFanPower);
            send_air_cmd(999, zwaveData.node_id, 0);

            /* show the progress button and remember when the wait started */
            if (muti_switch_porgressBtnButton != null) {
                zwave_x1.addView(muti_switch_porgressBtnButton);
                Long waitStart = System.currentTimeMillis();
                // The map is keyed by the Button itself, so adding the same button again replaces
                // its earlier start time.
                btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                is_wait_progress_btn = true;
            }
        }
    };

    private final int ON_DRAW_START;

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {
                // Cases 0 and 5 drop the pending progress button, so nothing is added for them.
                case 0:
                case 5:
                    muti_switch_porgressBtnButton = null;
                    break;
                case 1:
                    set_node_data = data.getIntArray("multiSwitch");

                    // The request flag and send type are both set before the task is started with
                    // the current camera id.
                    req_type[0] = 1;
                    send_type = 32;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);

                    if (muti_switch_porgressBtnButton != null) {
                        // addView throws if the view already has a parent, so the button is added
                        // only once and its wait start is not reset while it is still shown.
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 2:
                    // arg2: 1 = switch on, 0 = switch off; arg1 == -1 means nothing to send
                    if (msg.arg2 == 1 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 30;
                        setFadeOutAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else if (msg.arg2 == 0 && msg.arg1 != -1) {
                        set_node_data = data.getIntArray("multiSwitch");

                        req_type[0] = 1;
                        send_type = 31;
                        setFadeInAnim(currentProgressBtn);
                        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    } else {
                        // Any other arg2, or arg1 == -1, clears the button so no wait is shown.
                        muti_switch_porgressBtnButton = null;
                    }

                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 3:
                    // This follows the same path as the arg2 == 1 branch of case 2, without
                    // checking arg1.
                    set_node_data = data.getIntArray("multiSwitch");

                    req_type[0] = 1;
                    send_type = 30;
                    setFadeOutAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;
                case 4:
                    // This follows the same path as the arg2 == 0 branch of case 2.
                    set_node_data = data.getIntArray("multiSwitch");

                    req_type[0] = 1;
                    send_type = 31;
                    setFadeInAnim(currentProgressBtn);
                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;

                case 6:
                    // Unlike cases 1 to 4, this reads the "multiLevel" array and runs no fade
                    // animation.
                    set_node_data = data.getIntArray("multiLevel");

                    // each entry is 13 ints long; slot 4 holds the node id
                    for (int i = 0; i < msg.arg1; i++) {
                        // Each pass overwrites one entry's node id with switch_muti_node_id, so
                        // arg1 = 2 writes indices 4 and 17. The array must hold at least arg1 * 13
                        // ints.
                        set_node_data[i * 13 + 4] = switch_muti_node_id;
                    }

                    req_type[0] = 1;
                    send_type = 33;

                    new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
                    if (muti_switch_porgressBtnButton != null) {
                        if (muti_switch_porgressBtnButton.getParent() == null) {
                            zwave_x1.addView(muti_switch_porgressBtnButton);
                            Long waitStart = System.currentTimeMillis();
                            btn_waittime_map.put(muti_switch_porgressBtnButton, waitStart);
                            is_wait_progress_btn = true;
                        }
                    }
                    break;

                default:
                    break;
            }
            // This is logged for every message, including unmatched ones.
            Log.e("ZwaveLog", "case:" + msg.what);
        }
    };
}
