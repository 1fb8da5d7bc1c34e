package com.cydenex.mCamView2;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.AudioRingBuffer;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View
        .OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, SimpleOnGestureListener {

    LiveVideo2Binding binding;
    /* Camera List */
    RealmList<CameraInfo> cameraList;
    MultiChannelLiveVideoViewModel viewModel;
    Typeface font;
    CameraData cd;
    /**
     * The four-element arrays are indexed by sendChannel, so sendChannel must stay within 0–3.
     * current_temperature starts at 200, which the update task treats as "no reading".
     */
    int rendered_pics = 0, kbps = 0, prev_rendered_pics = 0,
            modelID = -1,
            ptz_controllable[] = {-1, -1, -1, -1},
            ptz_supported_level[] = {0, 0, 0, 0},
            play_time_ms = 0,
            src_width = 0, src_height = 0,
            current_battery[] = {0, 0, 0, 0}, current_battery_charging[] = {0, 0, 0, 0},
            current_temperature[] = {200, 200, 200, 200}, temperature_type[] = {-1, -1, -1, -1},
            temperature_alarm[] = new int[4], fps = 0;
    float fpsValueOfPerSecond, fps_ratio = 0;
    boolean support_battery[] = new boolean[4], support_temperature[] = new boolean[4],
            resolution_updated = false, end = false;
    int audio_supported_state = -1;
    Handler mHandler = null;
    TextView resolution_status, pan_tilt_control_status, battery_liveVideo,
            temp_tv = null, temp_tv_landspace = null,
            temp_uni = null,
            temp_uni_landspace = null;
    ImageView ifps, ifps_landspace;
    ImageView imic, imic_landspace;
    ImageView battery_status, battery_status_landspace;
    /**
     * 是否顯示溫度 UI
     **/
    boolean show_temperature_ui = false;
    /**
     * 是否要取得溫度資料
     **/
    boolean get_temperature_data = true;
    /**
     * 是否需要重新發起溫度資料的請求
     **/
    boolean needResendTemperatureData = false;
    String temp_show;
    RelativeLayout temperaturelayout;
    Button temperature_chart;
    RelativeLayout battery_liveVideo_layout, battery_liveVideo_layout_landspace;
    TextView battery_liveVideo_landspace;
    private int sendChannel = 0;
    private final int PCM_20MS_BYTES = 320; // 8000 * 2 * 20ms / 1000 = 320,
    /**
     * μ-law uses one byte per sample: 8000 × 1 × 20 / 1000 = 160.
     */
    private final int ULAW_20MS_BYTES = 160; // ulaw 1/2 = 160
    private final int PAYLOAD_BYTES = 400;
    private final long PERIOD_MS = 50;
    /**
     * Sized as five 20 ms PCM frames: 5 × 320 = 1600.
     */
    private final AudioRingBuffer ringBuffer = new AudioRingBuffer(320 * 5);//個數

    int mode = 0;
    float x_delta = 0, y_delta = 0,x_delta_abs=0, y_delta_abs=0;
    int direction = 0, speed=0;
    float oneThirdOf_renderedWidth, oneThirdOf_renderedHeight;
    int f_size = 0;
    int lastAudioSupportedState = -1;

    /**
     * Refreshes the connection, audio, temperature, battery and PTZ status for sendChannel once
     * per second by reposting itself on mHandler.
     */
    private Runnable mUpdateConnectionInfoTask = new Runnable() {
        @Override
        public void run() {
            // Returns before reposting, so setting end stops the update chain for good.
            if (end) {
                return;
            }
            // Counts ticks of this task, one per second.
            play_time_ms++;
            // The native per-channel fps is used only after a previous tick has seen rendered
            // frames. Before that the estimate is rendered_pics / 2, and negative results are
            // clamped to 0.
            if (prev_rendered_pics > 0) {
                fps = NativeGSSc.native_get_jitter_debug_fps_WithChannel(sendChannel);
            } else {
                fps = rendered_pics / 2;
            }
            if (fps < 0) {
                fps = 0;
            }
            binding.fpsNumber.setText(String.format("%d fps", fps));

            //更新連線狀況的值! 1秒跑1次
            ifps = binding.LiveView;
            ifps_landspace = binding.LiveViewLandspace;
            //信號變了，圖也要跟著變
            fpsValueOfPerSecond = NativeGSSc.fpsValue[sendChannel];

            // Falls back to three bars whenever either the configured rate or the measured rate is
            // 0; this also keeps the division below from running with a zero divisor.
            if (0 != viewModel.getFpsByChannel(sendChannel) && 0 != fpsValueOfPerSecond) {
                int fps_fullbars = viewModel.getFpsByChannel(sendChannel) <= 15 ? viewModel.getFpsByChannel
                        (sendChannel) : 15;
                // Full bars are capped at 15 fps. For example, a camera set to 20 fps and
                // measuring 9 fps gives 9 / 15 × 100 = 60%, which shows status_3. Lower icon
                // numbers mean a better link: below 25% is 5, 25–50% is 4, 50–75% is 3, 75–100% is
                // 2, and 100% or more is 1.
                fps_ratio = (float) fpsValueOfPerSecond / (float) fps_fullbars * 100.0F;
                if (fps_ratio < 25.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_5_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_5));
                } else if (fps_ratio >= 25.0F && fps_ratio < 50.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_4_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_4));
                } else if (fps_ratio >= 50.0F && fps_ratio < 75.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_3_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_3));
                } else if (fps_ratio >= 75.0F && fps_ratio < 100.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_2_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_2));
                } else if (fps_ratio >= 100.0F) {
                    ifps.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_1_vertical));
                    ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                            .icon_connection_status_1));
                }
            }else{
                // 尚無幀率資料時，畫面顯示3格
                ifps.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_connection_status_3_vertical));
                ifps_landspace.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_connection_status_3));
            }

            if (1 == audio_supported_state) {
                // f_size counts bytes received since the last tick. Shifting right by 7 turns
                // bytes into kbit: 32000 bytes >> 7 = 250, halved to 125. The counter is reset so
                // each tick measures one second.
                kbps = (f_size >> 7) / 2;
                f_size = 0;
            }
            // f_size was already cleared above while the state is 1, so this branch yields 0 on
            // the tick the state switches to 1.
            if (lastAudioSupportedState != audio_supported_state) { // 音訊功能有變化才需要更新
                lastAudioSupportedState = audio_supported_state;
                if (audio_supported_state != 0 && 1 == audio_supported_state) {
                    kbps = f_size >> 8;
                    f_size=0;
                }
            }

            // 若還沒顯示解析度且接收幀數有大於0
            // 只能run一次
            if (!resolution_updated && fps > 0) {
                resolution_status.setText(getResources().getString(R.string.resolution) + " : " +
                        src_width +
                        " x " +
                        src_height);
                resolution_updated = true;
            }
            //溫度顯示
            if (support_temperature[sendChannel]) {//有的話才run
                temp_tv.setTypeface(font);
                temp_tv_landspace.setTypeface(font);
                // A non-zero alarm turns the reading and its unit red; otherwise they are blue.
                if (0 != temperature_alarm[sendChannel]) {
                    temp_tv.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_red)));
                    temp_tv_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color
                            .new_livevedio_temp_red)));
                    temp_uni.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_red)));
                    temp_uni_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color
                            .new_livevedio_temp_red)));
                } else {
                    temp_tv.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_blue)));
                    temp_tv_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color.new_livevedio_temp_blue)));
                    temp_uni.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R.color
                            .new_livevedio_temp_blue)));
                    temp_uni_landspace.setTextColor((ContextCompat.getColor(temp_tv.getContext(), R
                            .color.new_livevedio_temp_blue)));
                }
                temp_show = String.valueOf(current_temperature[sendChannel]);
                temp_tv.setTextSize(100);
                temp_tv_landspace.setTextSize(80);
                // Parsed back into a double so the conversions below use floating arithmetic
                // before the final int cast.
                double temp = Integer.parseInt(temp_show);
                if (temp_tv.getVisibility() != View.VISIBLE) {
                    temp_tv.setVisibility(View.VISIBLE);
                }
                if (temp_tv_landspace.getVisibility() != View.VISIBLE) {
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                }
                if (temperature_chart.getVisibility() != View.VISIBLE) {
                    temperature_chart.setVisibility(View.VISIBLE);
                }
                // temperature_type 0 means the camera reports Celsius and 1 means Fahrenheit.
                // Conversion happens only when it differs from the chosen scale, and the result is
                // truncated toward zero: 212 °F gives 100 °C, 99 °F gives 37.2, shown as 37, and
                // 25 °C gives 77 °F.
                if (1 == cd.temperature_scale_is_Celsius) {
                    if (0 == temperature_type[sendChannel]) {//維持攝氏
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {//需轉換成攝氏
                        temp_tv.setText(new Integer((int) ((temp - 32) * 5 / 9)).toString());
                        temp_tv_landspace.setText(new Integer((int) ((temp - 32) * 5 / 9))
                                .toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.c);
                    temp_uni_landspace.setText(R.string.c);
                } else {
                    if (1 == temperature_type[sendChannel]) {
                        temp_tv.setText(temp_show);
                        temp_tv_landspace.setText(temp_show);
                    } else {//需轉換成華氏
                        temp_tv.setText(new Integer((int) (temp * 9 / 5 + 32)).toString());
                        temp_tv_landspace.setText(new Integer((int) (temp * 9 / 5 + 32)).toString());
                    }
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setText(R.string.f);
                    temp_uni_landspace.setText(R.string.f);
                }


                // 200 is the "no reading" value that current_temperature starts with. The text is
                // blanked after it was set above, so the first-display block below stays off until
                // a real reading arrives.
                if (200 == current_temperature[sendChannel]) {
                    temp_tv.setText("");
                    temp_tv_landspace.setText("");
                    temp_uni.setVisibility(View.INVISIBLE);
                    temp_uni_landspace.setVisibility(View.INVISIBLE);
                    temperature_chart.setVisibility(View.INVISIBLE);
                }
                // Runs once, when the first non-empty temperature text appears;
                // show_temperature_ui then keeps it from repeating.
                if (!show_temperature_ui && !temp_tv.getText().toString().equalsIgnoreCase("")) {
                    //首次顯示溫度 UI
                    temp_tv.setVisibility(View.VISIBLE);
                    temp_tv_landspace.setVisibility(View.VISIBLE);
                    temp_uni.setVisibility(View.VISIBLE);
                    temp_uni_landspace.setVisibility(View.VISIBLE);
                    temperature_chart.setVisibility(View.VISIBLE);
                    show_temperature_ui = true;
                    temperaturelayout.setVisibility(View.VISIBLE);
                }
                // needResendTemperatureData is cleared before the task starts, so each request
                // flag set elsewhere starts only one task.
                if (get_temperature_data && needResendTemperatureData) {
                    needResendTemperatureData = false;
                    Log.i("MultiChannelLiveVideo", "執行異步任務 2 ");
                    new GetTemperatureInfoTask().execute(cd.camId);
                }
            } else {
                temp_tv.setVisibility(View.INVISIBLE);
                temp_tv_landspace.setVisibility(View.INVISIBLE);
                temperature_chart.setVisibility(View.INVISIBLE);
                temp_uni.setVisibility(View.INVISIBLE);
                temp_uni_landspace.setVisibility(View.INVISIBLE);
            }

            //電池與充電
            if (support_battery[sendChannel]) {//有的話才run
                // Checked on every tick, so after a rotation the matching battery layout appears
                // within a second.
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    battery_liveVideo_layout.setVisibility(View.INVISIBLE);
                    battery_liveVideo_layout_landspace.setVisibility(View.VISIBLE);
                } else {
                    battery_liveVideo_layout.setVisibility(View.VISIBLE);
                    battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
                }

                // Charging takes priority over the level. Otherwise above 75 shows full, 51–75
                // shows 75, 26–50 shows 50, and anything lower, including 0 or a negative value,
                // shows 25.
                if (1 == current_battery_charging[sendChannel])
                {
                    battery_status.setImageResource(R.drawable.bettery_charging);
                    battery_status_landspace.setImageResource(R.drawable.bettery_charging);
                }
                else if (current_battery[sendChannel] > 75) {
                    battery_status.setImageResource(R.drawable.battery100);
                    battery_status_landspace.setImageResource(R.drawable.battery100);
                } else if (current_battery[sendChannel] > 50 &&
                        current_battery[sendChannel] <= 75) {
                    battery_status.setImageResource(R.drawable.battery75);
                    battery_status_landspace.setImageResource(R.drawable.battery75);
                } else if (current_battery[sendChannel] > 25 &&
                        current_battery[sendChannel] <= 50) {
                    battery_status.setImageResource(R.drawable.battery50);
                    battery_status_landspace.setImageResource(R.drawable.battery50);
                } else {
                    battery_status.setImageResource(R.drawable.battery25);
                    battery_status_landspace.setImageResource(R.drawable.battery25);
                }
                battery_liveVideo.setText("" + current_battery[sendChannel]);
                battery_liveVideo_landspace.setText("" + current_battery[sendChannel]);
            } else {
                battery_liveVideo_layout.setVisibility(View.INVISIBLE);
                battery_liveVideo_layout_landspace.setVisibility(View.INVISIBLE);
            }

            int check_modelID = cd.model_id;
            // A model id of 0 or less means it is unknown. It is looked up by camId in cameraList
            // and stored in cd, so the scan stops once a match is found. If there is no match, the
            // id stays at 0 or below and the lookup repeats on every tick.
            if (check_modelID <= 0) {
                for (CameraInfo cameraInfo : cameraList) {
                    if (cameraInfo.getCamId().equals(cd.camId)) {
                        check_modelID = cameraInfo.getModel_id();
                        cd.model_id = check_modelID;
                        break;
                    }
                }
                Log.i("MultiChannelLiveVideo", "check_modelID =" + check_modelID);
            }
            modelID = cd.model_id;

            //mic
            if (CameraUtils.supportMicModel(cd.model_id)) {
                imic.setVisibility(View.VISIBLE);
                imic_landspace.setVisibility(View.VISIBLE);
            } else {
                imic.setVisibility(View.INVISIBLE);
                imic_landspace.setVisibility(View.INVISIBLE);
            }

            //pan tilt control status
            if (1 == ptz_supported_level[sendChannel]) {//1有支援，支援上下左右移動
                if (1 == ptz_controllable[sendChannel]) {
                    // -1 未知
                    // 0 禁止
                    // 1 允許
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_disable));
                }
            } else if (2 == ptz_supported_level[sendChannel]) {//有支援，支援PTZ 照相機的水平移動和垂直傾斜與遠近放大
                if (1 == ptz_controllable[sendChannel]) {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_enable));
                } else {
                    pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_zoom) +
                            " : " +
                            getResources().getString(R.string.pan_tilt_disable));
                }
            } else {
                //set pan_tilt off
                pan_tilt_control_status.setText(getResources().getString(R.string.pan_tilt_control) +
                        " : " +
                        getResources().getString(R.string.pan_tilt_disable));
            }

            prev_rendered_pics = rendered_pics;
            fps = NativeGSSc.native_get_jitter_debug_buffer_status_WithChannel(sendChannel) / 3;
            // Reposting is the last step of the body, so any exception thrown above ends the
            // once-per-second loop.
            mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
        }
    };
}
