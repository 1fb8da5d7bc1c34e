/*
 * Runs the controls under a camera's live video: a swipeable pager of control, statistics,
 * temperature and fisheye-mode pages, a zoom and focus panel, and entries to motion, privacy-mask
 * and panorama settings. Settings actions put the saved or typed camera account into a shared
 * two-slot credential array and call the activity-scoped view model, whose LiveData results reach
 * observers that open the next screen or an error prompt. A runnable started by onConnectSuccess
 * redraws statistics and temperature every two seconds from values the player callbacks store.
 * Temperature history is fetched once over local UDP and charted by day or month.
 */
package com.cydenex.mCamView2;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.databinding.LiveFunctionControlLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionFocusZoomLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionFragmentLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionModeLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionMotiondetectorLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionPartolTemperatureLayoutBinding;
import com.cydenex.mCamView2.databinding.LiveFunctionVideoinfoLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.Dialog.WheelPopupWindow;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.rectangleLayoutSeries.MotionDetectorVIewFragment;
import com.cydenex.utility.rectangleLayoutSeries.PrivacyMaskVIewFragment;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements the device update listener only to log states, and the chart selection listener so
 * that picking a point on the temperature chart shows its hour and value. Much of the UI here has
 * a twin on the hosting CameraLivePage's binding, and most handlers update both copies, guarding
 * each activity access with a null and type check.
 */
public class LiveFunctionFragment extends SVFragment implements ZwaveDeviceUpdateListener.UpdateListener, OnChartValueSelectedListener {
    private final String TAG = "LiveFunctionFragment";
    /**
     * Root binding holding the control strip container (injectedLayout), the view pager, the page
     * dots and the container that receives the zoom and focus panel.
     */
    public LiveFunctionFragmentLayoutBinding binding;
    /**
     * The page bindings below are each inflated once in onCreateView; some become pager pages or
     * panels depending on the camera model, while the rest stay detached but are still styled and
     * given listeners.
     */
    public LiveFunctionControlLayoutBinding videoControlBinding;
    public LiveFunctionVideoinfoLayoutBinding videoInfoBinging;
    public LiveFunctionPartolTemperatureLayoutBinding partolTemperatureBinding;
    public LiveFunctionMotiondetectorLayoutBinding motionDetectorBinding;
    public LiveFunctionFocusZoomLayoutBinding focusZoomLayoutBinding;
    public LiveFunctionModeLayoutBinding modeLayoutBinding;

    /**
     * Taken from the activity's ViewModelProvider, so the fragment shares this instance and its
     * LiveData with the host activity and any other fragment using the same activity.
     */
    CameraLivePageViewModel viewModel;
    /**
     * Created in onCreateView on the main thread, so the refresh runnable it carries always runs
     * on the main thread and may touch views.
     */
    private Handler videoInformationHandler;

    /**
     * Process-wide singletons: the listener is registered in onResume and removed in onStop;
     * shareData supplies the id of the camera now playing.
     */
    private ZwaveDeviceUpdateListener listener = ZwaveDeviceUpdateListener.instance();
    private ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * The camera record for the playing camera, read once in onCreateView; model id, saved account
     * flags and temperature scale are all taken from it.
     */
    private CameraInfo liveCd;
    /**
     * Both flags are raised by the player callbacks and read on each refresh to decide whether the
     * activity's value layout is shown; support_battery is only ever set to true in this class.
     */
    boolean support_temperature = false;
    boolean support_battery = false;
    /**
     * Pages of the view pager in display order; its size also fixes the number of page dots built
     * by initDot.
     */
    ArrayList  viewList;
    ImageView[] dotViews ;

    /**
     * Tags that select the month or the day series in showTemperatureLineChart and related code;
     * they are only compared for equality, so any two distinct values work.
     */
    private static final int MONTH = 431 ;
    private static final int DAY = 663 ;


    /**
     * Cached parse of the last temperature history reply; null until a usable reply arrives and
     * reset to null when the reply holds too little data, which makes the next chart tap fetch
     * again.
     */
    private TemperatureData temp_data;
    /**
     * Day x-axis labels; starts with seven slots for the full 24-point case and is replaced by an
     * array of day_v_null slots otherwise.
     */
    String[] day_x_array = new String[7];
    String[] day_y_array;

    /**
     * Day y-axis bounds in Celsius: low and high widened by 5 each way, range is one fifth of the
     * span, and the tmp value is the running label while the six labels are built.
     */
    int day_temp_range;
    int day_high_temp;
    int day_low_temp;
    int day_tmp_temp;

    /**
     * Month labels are all blanked in day_show_X_Y; the month y values follow the same widening
     * rule as the day ones.
     */
    String[] month_x_array =new String[7];
    String[] month_y_array;

    int month_temp_range;
    int month_high_temp;
    int month_low_temp;
    int month_tmp_temp;

    /**
     * Fahrenheit counterparts of the day and month y-axis values, built from the Fahrenheit fields
     * of the parsed record.
     */
    String[] f_day_y_array;
    int f_day_temp_range;
    int f_day_high_temp;
    int f_day_low_temp;
    int f_day_tmp_temp;

    String[] f_month_y_array;
    int f_month_temp_range;
    int f_month_high_temp;
    int f_month_low_temp;
    int f_month_tmp_temp;

    /**
     * Formatted range ends for the chart, produced by spilt_time from epoch seconds in the device
     * time zone.
     */
    String month_epoch_time;
    String day_epoch_time;
    String month_header;
    String day_header;
    String now_epoch_time;
    /**
     * True when the day chart is shown; starts false, so the first chart after a fetch is the
     * month view, and it is toggled by the day/month button.
     */
    private boolean day_status;
    int now_time;
    /**
     * Series copied from the parsed record: day arrays hold day_v_null points and month arrays
     * mom_v_null points, in Celsius here and Fahrenheit in the f_ arrays.
     */
    Double[] data_day ;
    Double[] data_month;

    Double[] f_data_day ;
    Double[] f_data_month;

    /**
     * Last live reading from onTemperatureUpdate; temperature_type says in which scale the camera
     * sent it (0 Celsius, 1 Fahrenheit, as the refresh code reads it).
     */
    int current_temperature;
    int temperature_type;
    /**
     * Patrol panel views inflated on first use and then reused, one plain and one with editable
     * names.
     */
    View customView_normal =null;
    View customView_setname= null;


    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] data, ZwaveDeviceUpdateListener.DeviceType deviceType) {
        Log.e("Oscar","Device deviceUpdateStatus:"+state.toString());

        if(state == ZwaveDeviceUpdateListener.UpdateState.UPDATE || state == ZwaveDeviceUpdateListener.UpdateState.RECONNECT ){
            return;
        }
    }

    /**
     * The bundle is stored as fragment arguments so it survives recreation.
     */
    public static LiveFunctionFragment newInstance(Bundle data) {
        LiveFunctionFragment fragment = new LiveFunctionFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Shared credentials for every settings request: slot 0 is the account, slot 1 the password.
     * They come from the saved camera record or from the account dialog, and later requests reuse
     * whatever was last stored, which may still be null if neither source ever filled them.
     */
    String[] Admin_data = new String[2];

    /**
     * Stream size reported through setResolution; 2688 by 1944 is passed to the privacy-mask
     * request as a true flag.
     */
    public int currentWidth;
    public int currentHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LiveFunctionFragmentLayoutBinding.inflate(inflater);
        // The camera record is looked up with the id held by the shared singleton, so that id must
        // be set before this fragment's view is created.
        viewModel = new ViewModelProvider(getActivity()).get(CameraLivePageViewModel.class);
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);
        // A fresh handler per view; onDestroyView clears its queue, and onConnectSuccess starts
        // the refresh loop on it.
        videoInformationHandler = new Handler();
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        // Reset on each view creation so pages and dots are rebuilt rather than appended to a
        // previous list.
        viewList = new ArrayList();
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater = LayoutInflater.from(binding.getRoot().getContext());
        // All six page bindings must exist before doVideoControlAction and
        // checkIsDarkModeAndChangeUI run, since both touch several of them.
        videoControlBinding = LiveFunctionControlLayoutBinding.inflate(layoutInflater);
        videoInfoBinging = LiveFunctionVideoinfoLayoutBinding.inflate(layoutInflater);
        partolTemperatureBinding = LiveFunctionPartolTemperatureLayoutBinding.inflate(layoutInflater);
        motionDetectorBinding = LiveFunctionMotiondetectorLayoutBinding.inflate(layoutInflater);
        focusZoomLayoutBinding = LiveFunctionFocusZoomLayoutBinding.inflate(layoutInflater);
        modeLayoutBinding = LiveFunctionModeLayoutBinding.inflate(layoutInflater);
        doVideoControlAction();
        checkIsDarkModeAndChangeUI();
        // The control strip sits outside the pager and is always attached, whatever the model.
        binding.injectedLayout.addView(videoControlBinding.getRoot());
        // Models with temperature, patrol or battery support get that page first and the info page
        // second, so two dots; the patrol button is only shown when patrol is supported.
        if(CameraUtils.isSupportTemperature(liveCd.getModel_id()) ||
                CameraUtils.isSupportPartol(liveCd.getModel_id())  ||
                CameraUtils.isSupportBatteryCamera(liveCd.getModel_id())){
            viewList.add(partolTemperatureBinding.getRoot());
            viewList.add(videoInfoBinging.getRoot());
            if(CameraUtils.isSupportPartol(liveCd.getModel_id())) {
                partolTemperatureBinding.livePartol.setVisibility(View.VISIBLE);
            }
        }else {
            // Model 230 gets the fisheye view-mode page before the info page; every other model
            // shows only the info page, giving a single dot.
            if(liveCd.getModel_id() ==230) {
                viewList.add(modeLayoutBinding.getRoot()); //FisheyeView
                viewList.add(videoInfoBinging.getRoot());
            }else{
                viewList.add(videoInfoBinging.getRoot());
            }
        }

        // View modes 0 to 4 map to the one-O, four-R, one-P, two-P and wall buttons; the activity
        // switches the player and is expected to call back into changeViewMode here to update the
        // button images.
        if(liveCd.getModel_id() ==230) {
            modeLayoutBinding.viewOneOBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).changeViewMode(0);
            });
            modeLayoutBinding.viewFourRBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).changeViewMode(1);
            });

            modeLayoutBinding.viewOnePBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).changeViewMode(2);
            });
            modeLayoutBinding.viewTwoPBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).changeViewMode(3);
            });

            // The global overlay only applies in modes 0 and 1; the flag on the player is flipped
            // and the same mode is re-applied so the activity redraws with the new setting.
            modeLayoutBinding.viewGlobalBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                    int currentModel = getLivePlayer().getCurrentViewMode();
                    if(currentModel == 0 || currentModel == 1) {
                        getLivePlayer().setShowGlobalView(!getLivePlayer().isShowGlobalView());
                        ((CameraLivePage) getActivity()).changeViewMode(currentModel);
                    }
                }
            });

            modeLayoutBinding.viewWallBtn.setOnClickListener(v -> {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).changeViewMode(4);
            });

            // Posted so the rows have been measured; if their heights differ, both rows receive
            // the first row's layout params with weight 1, so the same params object then drives
            // both.
            modeLayoutBinding.layout2.post(() -> {
                if(modeLayoutBinding.changeViewModeLayout.getHeight() != modeLayoutBinding.changeViewMode2Layout.getHeight()){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) modeLayoutBinding.changeViewModeLayout.getLayoutParams();
                    layoutParams.weight =  1;
                    modeLayoutBinding.changeViewModeLayout.setLayoutParams(layoutParams);
                    modeLayoutBinding.changeViewMode2Layout.setLayoutParams(layoutParams);
                }
            });
        }
        // Only zoom-capable models get the zoom and focus panel attached and the button that opens
        // it.
        if(CameraUtils.isSupportZoomInOut(liveCd.getModel_id())) {
            binding.parallel2viewpagerLayout.addView(focusZoomLayoutBinding.getRoot());
            videoInfoBinging.zoomFocusBtn.setVisibility(View.VISIBLE);
            videoInfoBinging.zoomFocusBtn.setOnClickListener(v -> {
                // With no saved account the dialog is shown with type 2; otherwise the zoom
                // position is requested and the panel is shown later by the getCameraZoomDone
                // observer, not here.
                if(liveCd.getSave_admin() == 0 || liveCd.getSave_account()==null || liveCd.getSave_password() == null) {
                    currentZoomOut = false;
                    showAuthenticationDialog(2);
                } else {
                    Admin_data[0] = liveCd.getSave_account();
                    Admin_data[1] = liveCd.getSave_password();
                    showLoadingDialog();
                    viewModel.getCameraZoomPosSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
                }
            });

            // Leaving turns the view model's repeat flag off before hiding the panel and the
            // activity's zoom overlay.
            focusZoomLayoutBinding.zoomLeave.setOnClickListener(v -> {
                viewModel.setZoomRepeatGet(false);
                binding.parallel2viewpagerLayout.setVisibility(View.GONE);
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).binding.zoomFocusLapLayout.setVisibility(View.INVISIBLE);
            });
        }
        // The adapter receives the list built above, so the page order chosen there is the swipe
        // order.
        ScreenPagerAdapter adapter = new ScreenPagerAdapter(viewList);
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.getAdapter().notifyDataSetChanged();

        // Closing the chart brings the control strip back, undoing what opening the chart hid.
        partolTemperatureBinding.tempChartLeave.setOnClickListener(v -> {
            partolTemperatureBinding.tempChart.setVisibility(View.GONE);
            binding.injectedLayout.setVisibility(View.VISIBLE);
        });
        // The seek bar progress is an index into seekbarValueArray and seekbarStringArray, so its
        // range must stay within their 13 entries.
        focusZoomLayoutBinding.zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, so setting this bar's progress from the twin
                // bar or the zoom buttons also refreshes the labels and zoomValue.
                focusZoomLayoutBinding.zoomValue.setText(seekbarStringArray[progress]);
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).binding.zoomValueLap.setText(seekbarStringArray[progress]);
                viewModel.zoomValue = seekbarValueArray[progress];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The repeat flag is off for the whole drag and turned back on at release, and the
                // starting index is kept to measure how far the user moved.
                viewModel.setZoomRepeatGet(false);
                currentZoomSeekBarProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Delay from the distance dragged: fewer than 3 steps give 2500 ms, otherwise 800
                // ms per step, so moving from index 2 to 10 gives 8 × 800 = 6400 ms, stored in
                // zoomRepeatdelay before the repeat flag is re-enabled.
                int mRate = Math.abs(currentZoomSeekBarProgress - seekBar.getProgress());
                if(mRate < 3)
                    viewModel.zoomRepeatdelay = 2500;
                else
                    viewModel.zoomRepeatdelay = mRate*800;
                // The position query and the new zoom value go out right after the flag is
                // re-enabled, with the credentials last stored in Admin_data.
                viewModel.setZoomRepeatGet(true);
                viewModel.getZoomPosParameters(liveCd.getCamId(),Admin_data[0],Admin_data[1]);

                viewModel.setCameraZoomPosSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],viewModel.zoomValue);

                // Copies the final index to the activity's bar; setProgress fires that bar's
                // onProgressChanged but not its stop handler, so the two bars do not keep updating
                // each other.
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).binding.zoomSeekBarLap.setProgress(seekBar.getProgress());
            }
        });

        ((CameraLivePage) getActivity()).binding.zoomSeekBarLap.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Twin of the fragment's zoom bar on the activity layout, with the same delay
                // rule; this handler casts the activity without the null check the other handlers
                // use.
                focusZoomLayoutBinding.zoomValue.setText(seekbarStringArray[progress]);
                ((CameraLivePage) getActivity()).binding.zoomValueLap.setText(seekbarStringArray[progress]);
                viewModel.zoomValue = seekbarValueArray[progress];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                viewModel.setZoomRepeatGet(false);
                currentZoomSeekBarProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int mRate = Math.abs(currentZoomSeekBarProgress - seekBar.getProgress());
                if(mRate < 3)
                    viewModel.zoomRepeatdelay = 2500;
                else
                    viewModel.zoomRepeatdelay = mRate*800;
                viewModel.setZoomRepeatGet(true);
                viewModel.getZoomPosParameters(liveCd.getCamId(),Admin_data[0],Admin_data[1]);

                viewModel.setCameraZoomPosSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],viewModel.zoomValue);
                // Mirrors the final index back; this triggers the fragment bar's onProgressChanged
                // only, so labels refresh without a second request.
                focusZoomLayoutBinding.zoomSeekBar.setProgress(seekBar.getProgress());
            }
        });
        // Press is shown on touch down and the request is sent on release; returning true for both
        // keeps the release event coming to this listener.
        focusZoomLayoutBinding.focusIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:{
                    v.setPressed(true);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    // Disabled until the delayed runnable below re-enables it 300 ms later, so
                    // rapid taps cannot stack focus requests.
                    v.setEnabled(false);
                    // Saved credentials, when present, replace Admin_data; otherwise the values
                    // from an earlier dialog or request are reused as they are.
                    if(liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null) {
                        Admin_data[0] = liveCd.getSave_account();
                        Admin_data[1] = liveCd.getSave_password();
                    }
                    viewModel.setFocusSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],false);
                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        v.setPressed(false);
                        v.setEnabled(true);
                    }, 300);
                    return true;
                }
            }
            return false;
        });
        focusZoomLayoutBinding.focusOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:{
                    v.setPressed(true);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    v.setEnabled(false);
                    if(liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null) {
                        Admin_data[0] = liveCd.getSave_account();
                        Admin_data[1] = liveCd.getSave_password();
                    }
                    viewModel.setFocusSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],true);
                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        v.setPressed(false);
                        v.setEnabled(true);
                    }, 300);
                    return true;
                }
            }
            return false;
        });

        // Zoom in moves one step up the index, which is one step towards 5.0X since index 0 is
        // 1.0X.
        focusZoomLayoutBinding.zoomIn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.setPressed(true);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                {
                    v.setEnabled(false);
                    if(liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null) {
                        Admin_data[0] = liveCd.getSave_account();
                        Admin_data[1] = liveCd.getSave_password();
                    }

                    int Index = focusZoomLayoutBinding.zoomSeekBar.getProgress();
                    Index++;
                    // Clamped at the last index, so at 5.0X another tap resends 5.0X, 1 in the
                    // value array.
                    if (Index > seekbarValueArray.length - 1){
                        Index = seekbarValueArray.length - 1;
                    }

                    focusZoomLayoutBinding.zoomSeekBar.setProgress(Index);
                    focusZoomLayoutBinding.zoomValue.setText(seekbarStringArray[Index]);
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.zoomSeekBarLap.setProgress(Index);
                        ((CameraLivePage) getActivity()).binding.zoomValueLap.setText(seekbarStringArray[Index]);
                    }
                    viewModel.zoomValue = seekbarValueArray[Index];

                    // Polling is paused while the new value is sent; the button comes back after 1
                    // s and polling with a fresh position query resumes after 2 s.
                    viewModel.setZoomRepeatGet(false);
                    viewModel.setCameraZoomPosSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],viewModel.zoomValue);

                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        v.setPressed(false);
                        v.setEnabled(true);
                    }, 1000);

                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        viewModel.setZoomRepeatGet(true);
                        viewModel.getZoomPosParameters(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
                    },2000);
                    return true;
                }
            }
            return false;
        });
        // Mirror of zoom in: steps one index down, clamped at 0 (1.0X), with the same 1 s button
        // lock and 2 s polling restart.
        focusZoomLayoutBinding.zoomOut.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    v.setPressed(true);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    v.setEnabled(false);
                    if(liveCd.getSave_admin() != 0 && liveCd.getSave_account() != null && liveCd.getSave_password() != null) {
                        Admin_data[0] = liveCd.getSave_account();
                        Admin_data[1] = liveCd.getSave_password();
                    }

                    int Index = focusZoomLayoutBinding.zoomSeekBar.getProgress();
                    Index--;
                    if (Index < 0){
                        Index = 0;
                    }
                    focusZoomLayoutBinding.zoomSeekBar.setProgress(Index);
                    focusZoomLayoutBinding.zoomValue.setText(seekbarStringArray[Index]);
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.zoomSeekBarLap.setProgress(Index);
                        ((CameraLivePage) getActivity()).binding.zoomValueLap.setText(seekbarStringArray[Index]);
                    }
                    viewModel.zoomValue = seekbarValueArray[Index];

                    viewModel.setZoomRepeatGet(false);
                    viewModel.setCameraZoomPosSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],viewModel.zoomValue);

                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        v.setPressed(false);
                        v.setEnabled(true);
                    }, 1000);

                    focusZoomLayoutBinding.getRoot().postDelayed(() -> {
                        viewModel.setZoomRepeatGet(true);
                        viewModel.getZoomPosParameters(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
                    },2000);
                    return true;
                }
            }
            return false;
        });

        // Motion and privacy mask also treat an empty saved account as missing, while panorama and
        // zoom only test for null.
        motionDetectorBinding.motionDetector.setOnClickListener(v -> {
                if (liveCd.getSave_admin() == 0 || liveCd.getSave_account()==null || liveCd.getSave_account().equals("") || liveCd.getSave_password() == null){
                    showAuthenticationDialog(0);
                }else {
                    Admin_data[0] = liveCd.getSave_account();
                    Admin_data[1] = liveCd.getSave_password();
                    showLoadingDialog();
                    viewModel.getMotiondetectorSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
                }
        });

        // The live resolution is handed to the view model first, and the full-size flag is true
        // only for a 2688 × 1944 stream as last set through setResolution.
        motionDetectorBinding.privacyMask.setOnClickListener(v -> {
            if(liveCd.getSave_admin() == 0 || liveCd.getSave_account()==null || liveCd.getSave_account().equals("") || liveCd.getSave_password() == null)
                showAuthenticationDialog(4);
            else {
                Admin_data[0] = liveCd.getSave_account();
                Admin_data[1] = liveCd.getSave_password();
                showLoadingDialog();
                viewModel.setLiveResolution(getLivePlayer().getVideoResolution());
                viewModel.getPrivacyMaskSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1],liveCd.getModel_id(),currentWidth == 2688 && currentHeight == 1944);
            }
        });

        motionDetectorBinding.panorama.setOnClickListener(v -> {
            // Type 1 routes the dialog result to the panorama request; the result is handled by
            // the getPanoramaDone and getPanoramaFail observers.
            if(liveCd.getSave_admin() == 0 || liveCd.getSave_account()==null || liveCd.getSave_password() == null)
                showAuthenticationDialog(1);
            else {
                Admin_data[0] = liveCd.getSave_account();
                Admin_data[1] = liveCd.getSave_password();

                showLoadingDialog();
                viewModel.getPanoramaSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
            }
        });

        partolTemperatureBinding.livePartol.setOnClickListener(v -> {
               // removeAllViews runs in both branches so the panel holds only the chosen layout,
               // and each layout is inflated once and cached in its field.
               if (!  Utility.byteToBit(liveCd.getFunction_bits()[3]).get(4)) {
                   // bit 4 of function byte 3: whether preset / patrol names can be edited
                   partolTemperatureBinding.patrolPanel.removeAllViews();
                   if(customView_normal==null)
                       customView_normal = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel, null);
                   partolTemperatureBinding.patrolPanel.addView(customView_normal);
               }
               else {
                   partolTemperatureBinding.patrolPanel.removeAllViews();
                   if(customView_setname==null)
                       customView_setname = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel_edit, null);
                   partolTemperatureBinding.patrolPanel.addView(customView_setname);
               }
            // The leave button is looked up after the layout is attached, so it is found in
            // whichever layout was chosen; leaving also hides the soft keyboard the edit layout
            // may have opened.
            View leaveButton = partolTemperatureBinding.patrolPanel.findViewById(R.id.patrol_panel_leave);
            leaveButton.setOnClickListener(v1 -> {
              binding.injectedLayout.setVisibility(View.VISIBLE);
              partolTemperatureBinding.patrolPanel.setVisibility(View.GONE);
              InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
              inputMethodManager.hideSoftInputFromWindow(partolTemperatureBinding.tempChart.getWindowToken(), 0);
            });
            partolTemperatureBinding.patrolPanel.setVisibility(View.VISIBLE);
            binding.injectedLayout.setVisibility(View.GONE);

            // A new model and view are built on each open; the view is registered as the model's
            // updater before the channel is set and the first position query is made, so the reply
            // has a view to update.
            PTZModel ptzModel = new PTZModel(CameraInfoConverter.convertToCameraData(liveCd));
            PTZView view = new PTZView(partolTemperatureBinding.patrolPanel, ptzModel,Utility.byteToBit(liveCd.getFunction_bits()[3]).get(4));
            ptzModel.SetUpdater(view);
            ptzModel.setChannel(getLivePlayer().getPlayChannel());
            ptzModel.CallGetPTZXY();
            view.setOnFixedPresetClickListener((presetX, presetY, presetZ) -> {
            });
          // Sets the activity's motor-option flag for three seconds; the timer's onFinish clears
          // it again if the activity is still a CameraLivePage.
          view.setMotorOptionClickListener(() -> {
                if (getActivity() != null && getActivity() instanceof CameraLivePage) {
                    ((CameraLivePage) getActivity()).isMotorOptionDisconnect = true;
                    new CountDownTimer(3000, 1000) {  // 持續 3 秒，每次間隔 1 秒
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long seconds = millisUntilFinished / 1000;
                        }

                        @Override
                        public void onFinish() {
                            // 3 秒後執行的操作
                            if (getActivity() != null && getActivity() instanceof CameraLivePage) {
                                ((CameraLivePage) getActivity()).isMotorOptionDisconnect = false;
                            }
                        }
                    }.start();  // 启动计时器
                }
            });
        });

        partolTemperatureBinding.TemperatureChartLive.setOnClickListener(v -> {
            // Once records are loaded they are reused, in the view (day or month) last shown. Later
            // opens do not fetch again; a reply with too little data keeps none.
            if (temp_data != null) {
                binding.injectedLayout.setVisibility(View.GONE);
                partolTemperatureBinding.tempChart.setVisibility(View.VISIBLE);
                partolTemperatureBinding.lineChart.removeAllViews();
                if(day_status) {
                    showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),DAY);
                } else {
                    showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),MONTH);
                }
            } else {
                showLoadingDialog();
                // The result arrives on the main thread in onPostExecute, which dismisses the
                // loading dialog.
                new GetTemperatureInfoTask().execute(liveCd.getCamId());
            }
        });

        // For setting results, saved credentials are written back to the camera record only when
        // the record has save_admin set to 1.
        viewModel.setCameraZoomDone.observe(getViewLifecycleOwner(), o -> {
           dismissAllLoadingDialog();
           if(liveCd.getSave_admin() == 1)
               viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
        });

        viewModel.setCameraFocusDone.observe(getViewLifecycleOwner(), o -> {
            dismissAllLoadingDialog();
            if(liveCd.getSave_admin() == 1)
                viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
        });

        // A camera reporting no remote motor control gets a disabled patrol button; nothing in
        // this fragment turns it back on.
        viewModel.parseVideoSettingDoneEvent.observe(getViewLifecycleOwner(), response ->{
            if(response != null)
            {
                if(response.remoteMotorControllable == 0){
                    partolTemperatureBinding.livePartol.setBackgroundResource(R.drawable.live_partol_off);
                    partolTemperatureBinding.livePartol.setClickable(false);
                }
            }
        });

        // After success the motion editor page is opened on the right frame with the credentials
        // in its arguments; it is skipped if the player is gone.
        viewModel.getMotionDetectorDone.observe(getViewLifecycleOwner(), o -> {
            dismissAllLoadingDialog();
            if(liveCd.getSave_admin() == 1 && Admin_data[0]!=null && !Admin_data[0].equals(""))
                viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
            Log.e("harold","viewModel.max_x = "+viewModel.max_x);
            Log.e("harold","viewModel.max_y = "+viewModel.max_y);
            Log.e("harold","viewModel.cnts = "+viewModel.cnts);
            if(getLivePlayer() == null)
                return;
            Bundle args = new Bundle();
            args.putStringArray("Admin_data",Admin_data);
            startFragmentForResultWithCustomAnim(R.id.rightFrameLayout, MotionDetectorVIewFragment.newInstance(args), 0, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
        });
        viewModel.getMotionDetectorFail.observe(getViewLifecycleOwner(), failCode -> {
            dismissAllLoadingDialog();
            // Only when hasFailCode is set do reasons 12 to 17 lead to the credentials error;
            // reason 26 is checked only when hasFailCode is false. Any other case, including a
            // null fail code, shows the generic failure dialog.
            if(failCode != null && failCode.hasFailCode) {
                if(failCode.failReason == 12 || failCode.failReason == 13 || failCode.failReason == 14 || failCode.failReason == 15 ||
                    failCode.failReason == 16 || failCode.failReason == 17) {
                    String title = getResources().getString(R.string.error);
                    String content = getResources().getString(R.string.usernameerror);
                    new AlertCustomDialog(getActivity())
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(0))
                            .setCancelButtonGone()
                            .create()
                            .show();
                } else {
                    showGetSettingFailDialog(null);
                }
            } else if(failCode != null &&  failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(0))
                        .setCancelButtonGone()
                        .create()
                        .show();
            } else {
                showGetSettingFailDialog(null);
            }
        });

        // The wheel popup starts at the panorama value the view model just loaded; saving stores
        // the chosen value on the view model before sending the set request, so the request
        // carries it.
        viewModel.getPanoramaDone.observe(getViewLifecycleOwner(), o -> {
            dismissAllLoadingDialog();
            if(liveCd.getSave_admin() == 1)
                viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0] ,Admin_data[1]);
            Log.e("harold","viewModel.panoramaValue = "+viewModel.panoramaValue);
            if(getLivePlayer() == null)
                return;
            WheelPopupWindow wheelPopupWindow = new WheelPopupWindow(getActivity(), new WheelPopupWindow.Callback() {
                @Override
                public void onSaveClick(int panoramaValue) {
                    viewModel.panoramaValue = panoramaValue;
                    viewModel.setPanoramaSettings(liveCd.getCamId(),Admin_data[0],Admin_data[1]);

                }

                @Override
                public void onCancelClick() {

                }
            },viewModel.panoramaValue);
            // set for root layout
            wheelPopupWindow.setRootLayout(binding.getRoot()).withGravity(Gravity.BOTTOM, 0, 0).show();

        });

        // Reason 26 alone brings back the panorama credentials prompt; everything else, null
        // included, shows the generic failure.
        viewModel.getPanoramaFail.observe(getViewLifecycleOwner(), failCode -> {
            dismissAllLoadingDialog();

            if(failCode != null && failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(1))
                        .setCancelButtonGone()
                        .create()
                        .show();
            } else {
                showGetSettingFailDialog(null);
            }
        });

        // The zoom panel and the activity overlay are shown only after the position arrives; both
        // bars are moved to the index nearest the reported value and polling is switched on.
        viewModel.getCameraZoomDone.observe(getViewLifecycleOwner(), o -> {
           dismissAllLoadingDialog();
           if(liveCd.getSave_admin() == 1 && Admin_data[0]!=null && !Admin_data[0].equals(""))
               viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
           binding.parallel2viewpagerLayout.setVisibility(View.VISIBLE);
           if(focusZoomLayoutBinding!=null) {
               // Example: a reported value of 80 is 4 from both 84 and 76, and findClosestIndex
               // keeps the earlier index 2, so the label reads 1.7X.
               focusZoomLayoutBinding.zoomSeekBar.setProgress(findClosestIndex(viewModel.zoomValue));
               focusZoomLayoutBinding.zoomValue.setText(seekbarStringArray[findClosestIndex(viewModel.zoomValue)]);
           }
            if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                ((CameraLivePage) getActivity()).binding.zoomFocusLapLayout.setVisibility(View.VISIBLE);
                ((CameraLivePage) getActivity()).binding.zoomSeekBarLap.setProgress(findClosestIndex(viewModel.zoomValue));
            }
           viewModel.setZoomRepeatGet(true);
           viewModel.getZoomPosParameters(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
        });

        // Same rule as motion failures, with each prompt reopening the dialog for zoom (type 2).
        viewModel.getCameraZoomFail.observe(getViewLifecycleOwner(), failCode -> {
            dismissAllLoadingDialog();
            if(failCode != null && failCode.hasFailCode) {
                if(failCode.failReason == 12 || failCode.failReason == 13 || failCode.failReason == 14 || failCode.failReason == 15 ||
                        failCode.failReason == 16 || failCode.failReason == 17) {
                    String title = getResources().getString(R.string.error);
                    String content = getResources().getString(R.string.usernameerror);
                    new AlertCustomDialog(getActivity())
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(2))
                            .setCancelButtonGone()
                            .create()
                            .show();
                } else {
                    showGetSettingFailDialog(null);
                }
            } else if(failCode != null &&  failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(2))
                        .setCancelButtonGone()
                        .create()
                        .show();
            } else {
                showGetSettingFailDialog(null);
            }
        });

        // Focus and zoom set failures check only reason 26; any other outcome, null included,
        // shows the generic failure dialog.
        viewModel.setCameraFocusFail.observe(getViewLifecycleOwner(), failCode -> {
           dismissAllLoadingDialog();
            if(failCode != null &&  failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(2))
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
            else
               showGetSettingFailDialog(null);
        });

        viewModel.setCameraZoomFail.observe(getViewLifecycleOwner(), failCode -> {
           dismissAllLoadingDialog();
            if(failCode != null &&  failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(2))
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
            else
               showGetSettingFailDialog(null);
        });
        // Returns early only when the player is missing and the fragment is not visible at the
        // same time. After starting the mask page, the page is looked up by its class-name tag and
        // asked to draw its rectangles if it is already found.
        viewModel.getPrivacyMaskDone.observe(getViewLifecycleOwner(), o -> {
            dismissAllLoadingDialog();
            if(liveCd.getSave_admin() == 1 && Admin_data[0]!=null && !Admin_data[0].equals(""))
                viewModel.updateSelectCameraInfoAdmin(liveCd.getCamId(),Admin_data[0],Admin_data[1]);
            Log.e("harold","viewModel.mask_cnts = "+viewModel.mask_cnts);
            if(getLivePlayer() == null && !isVisible())
                return;
            Bundle args = new Bundle();
            args.putStringArray("Admin_data",Admin_data);
            startFragmentForResultWithCustomAnim(R.id.rightFrameLayout, PrivacyMaskVIewFragment.newInstance(args), 0, R.anim.slide_in_right_newpage, R.anim.slide_in_right_outpage);
            if(getActivity().getSupportFragmentManager().findFragmentByTag(PrivacyMaskVIewFragment.class.getName()) != null)
                ((PrivacyMaskVIewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PrivacyMaskVIewFragment.class.getName())).doDrawRectangle();
        });
        // Same branching as the motion failure observer, but each prompt reopens the dialog for
        // the privacy mask (type 4).
        viewModel.getPrivacyMaskFail.observe(getViewLifecycleOwner(), failCode -> {
            dismissAllLoadingDialog();
            if(failCode != null && failCode.hasFailCode) {
                if(failCode.failReason == 12 || failCode.failReason == 13 || failCode.failReason == 14 || failCode.failReason == 15 ||
                        failCode.failReason == 16 || failCode.failReason == 17) {
                    String title = getResources().getString(R.string.error);
                    String content = getResources().getString(R.string.usernameerror);
                    new AlertCustomDialog(getActivity())
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(4))
                            .setCancelButtonGone()
                            .create()
                            .show();
                } else {
                    showGetSettingFailDialog(null);
                }
            } else if(failCode != null &&  failCode.failReason == 26) {
                String title = getResources().getString(R.string.error);
                String content = getResources().getString(R.string.usernameerror);
                new AlertCustomDialog(getActivity())
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, (dialog, which) -> showAuthenticationDialog(4))
                        .setCancelButtonGone()
                        .create()
                        .show();
            } else {
                showGetSettingFailDialog(null);
            }
        });
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int currentPage) {
                Log.i(TAG,"onpageselected = "+currentPage);
                // setCurrentDot must run before currentPage is updated, because it uses the old
                // value to switch the previous dot off.
                setCurrentDot(currentPage);
                LiveFunctionFragment.this.currentPage = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Two-way audio status arrives through the shared recording manager; each callback posts
        // to the view's queue before touching views, and onDestroyView removes this listener.
        AudioRecordingManager.getInstance().setTwoWayStatusListener(new AudioRecordingManager.TwoWayStatusListener() {
            @Override
            public void onTwoWayPlay() {
                videoControlBinding.seekbarLayout.post(() ->{
                    Log.e("harold", "onTwoWayPlay GOGOGO");

                    videoControlBinding.seekbarLayout.setVisibility(View.VISIBLE);
                    // The volume bars are restored from the volume stored per camera in the view
                    // model.
                    videoControlBinding.volumeSeekBar.setProgress(viewModel.getSpeakerVolumeByCamId(liveCd.getCamId()));
                    videoControlBinding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
                        ((CameraLivePage) getActivity()).binding.seekbarLayoutLap.setVisibility(View.VISIBLE);
                        ((CameraLivePage) getActivity()).binding.volumeSeekBarLap.setProgress(viewModel.getSpeakerVolumeByCamId(liveCd.getCamId()));
                    }
                    Toast.makeText(getActivity(),getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
                    // isRecording here tracks two-way audio, and change2WayOnOffStatus reads it to
                    // choose between the start and stop commands.
                    isRecording = true;
                });
            }

            @Override
            public void onTwoWayStop() {
                videoControlBinding.seekbarLayout.post(() -> {
                    videoControlBinding.seekbarLayout.setVisibility(View.INVISIBLE);
                    videoControlBinding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                        ((CameraLivePage) getActivity()).binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);
                    }
                    Toast.makeText(getActivity(),getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
                    isRecording = false;
                });
            }
        });

        // Dots are built last, after viewList has its final pages.
        initDot();
        return binding.getRoot();
    }

    /**
     * One dot per page is added to the dot layout, all off, then the first is switched on and
     * currentPage reset to 0. viewList always holds at least the info page, so index 0 exists.
     */
    public void initDot(){
        dotViews = new ImageView[viewList.size()];
        for(int i =0 ;i<dotViews.length;i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView dotView = new ImageView(getActivity());
            dotView.setBackground(getResources().getDrawable(R.drawable.dot));
            dotView.setLayoutParams(params);
            binding.dotLayout.addView(dotView);

            dotViews[i] = (ImageView) binding.dotLayout.getChildAt(i);
            dotViews[i].setBackground(getResources().getDrawable(R.drawable.dot_off));
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_on));
    }

    int currentPage;
    /**
     * Ignores positions outside the page list and a repeat of the current page; otherwise lights
     * the new dot and dims the one at currentPage, which the caller updates afterwards.
     */
    public void setCurrentDot(int position){
        if(position < 0 || position > viewList.size() -1 || currentPage == position){
            return;
        }
        dotViews[position].setBackground(getResources().getDrawable(R.drawable.dot_on));
        dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
    }


    /**
     * Resets only the mic UI and the isRecording flag on the fragment and activity; it sends no
     * stop command itself.
     */
    public void micUsingNeedClose(){
        videoControlBinding.seekbarLayout.post(() ->{
            videoControlBinding.seekbarLayout.setVisibility(View.INVISIBLE);
            videoControlBinding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
            if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                ((CameraLivePage) getActivity()).binding.micLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
                ((CameraLivePage) getActivity()).binding.seekbarLayoutLap.setVisibility(View.INVISIBLE);
            }
            Toast.makeText(getActivity(),getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
            isRecording = false;
        });
    }

    /**
     * Marks the button of the given mode as on and the others as selectors; any index outside 0 to
     * 4 leaves the images unchanged but still updates the global button.
     */
    public void changeViewMode(int index){
        switch (index){
            case 0:
                modeLayoutBinding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_on);
                modeLayoutBinding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                modeLayoutBinding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                modeLayoutBinding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                modeLayoutBinding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 1:
                modeLayoutBinding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                modeLayoutBinding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_on);
                modeLayoutBinding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                modeLayoutBinding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                modeLayoutBinding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 2:
                modeLayoutBinding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                modeLayoutBinding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                modeLayoutBinding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_on);
                modeLayoutBinding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                modeLayoutBinding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 3:
                modeLayoutBinding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                modeLayoutBinding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                modeLayoutBinding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                modeLayoutBinding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_on);
                modeLayoutBinding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_selector);
                break;
            case 4:
                modeLayoutBinding.viewOneOBtn.setImageResource(R.drawable.fisheye_1o_selector);
                modeLayoutBinding.viewFourRBtn.setImageResource(R.drawable.fisheye_4r_selector);
                modeLayoutBinding.viewOnePBtn.setImageResource(R.drawable.fisheye_1p_selector);
                modeLayoutBinding.viewTwoPBtn.setImageResource(R.drawable.fisheye_2p_selector);
                modeLayoutBinding.viewWallBtn.setImageResource(R.drawable.fisheye_wall_on);
                break;
            default:
                break;
        }
        // The global button is only offered in modes 0 and 1, matching the toggle rule in its
        // click handler.
        if(index == 0 || index == 1)
            modeLayoutBinding.viewGlobalBtn.setVisibility(View.VISIBLE);
        else
            modeLayoutBinding.viewGlobalBtn.setVisibility(View.INVISIBLE);

        // The activity check guards getLivePlayer, which returns null once the fragment is
        // detached.
        if(getActivity() != null && getLivePlayer().isShowGlobalView())
            modeLayoutBinding.viewGlobalBtn.setImageResource(R.drawable.global_view_on);
        else
            modeLayoutBinding.viewGlobalBtn.setImageResource(R.drawable.globalview_selector);

    }

    boolean currentZoomOut;

    /**
     * Index at the start of a zoom drag, used to size the delay set at release.
     */
    int currentZoomSeekBarProgress = 0;

    /**
     * Parallel tables indexed by seek bar progress: index 0 pairs the value 100 with 1.0X and
     * index 12 pairs 1 with 5.0X, so both must keep 13 entries in the same order.
     */
    int[] seekbarValueArray = {100,92,84,76,67,59,51,43,35,26,18,9,1};
    String[] seekbarStringArray = {"1.0X",
            "1.3X","1.7X","2.0X","2.3X","2.7X","3.0X",
            "3.3X","3.7X","4.0X","4.3X","4.7X","5.0X"};

    /**
     * Linear scan for the entry nearest the target; the strict less-than keeps the earliest index
     * on a tie, e.g. 80 gives index 2 (84) rather than 3 (76).
     */
    public int findClosestIndex(int targetValue) {
        int closestIndex = 0;
        int minDifference = Math.abs(seekbarValueArray[0] - targetValue);

        for (int i = 1; i < seekbarValueArray.length; i++) {
            int currentDifference = Math.abs(seekbarValueArray[i] - targetValue);
            if (currentDifference < minDifference) {
                minDifference = currentDifference;
                closestIndex = i;
            }
        }

        return closestIndex;
    }

    /**
     * Returns false without the connect permission before querying the adapter's headset profile
     * state.
     */
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * Switches audio to communication mode routed over Bluetooth SCO with the speakerphone off;
     * the work is queued on the UI thread of the current activity.
     */
    public void changeToHeadset(Context context){

            getActivity().runOnUiThread(() -> {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                    audioManager.setBluetoothScoOn(true);
                    audioManager.startBluetoothSco();

                    audioManager.setSpeakerphoneOn(false);

            });

    }


    /**
     * Sends the preset on an io thread and delivers the result on the main thread: success closes
     * the dialog, shows a toast and updates the preset display; any error, including a failed
     * socket creation, shows the failure toast.
     */
    private void sendFixedPresetRequest(String camId, String authAccount, String authPassword ,  FixedPresetSettingDialog fixedPresetSettingDialog, PTZView view, int presetX,int presetY,int presetZ) {
        Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            DatagramSocket sock = new DatagramSocket();
            // Each int is narrowed to its low 8 bits, so 200 becomes the signed byte -56 with the
            // same bit pattern.
            byte x = (byte) presetX;
            byte y = (byte) presetY;
            byte z = (byte) presetZ;
            try {
                byte[] pktPlay = CameraRequestDataFactory.setFixedPresetRequestData(camId, authAccount, authPassword, new byte[]{x, y, z});
                // The request goes to UDP port 6037 on the local host; no socket timeout is set,
                // so receive waits until a reply arrives.
                DatagramPacket pktEventSend = new DatagramPacket(pktPlay, pktPlay.length, InetAddress.getLocalHost(), 6037);
                sock.send(pktEventSend);
                byte[] replyPkt = new byte[1024];
                DatagramPacket pktReply = new DatagramPacket(replyPkt, replyPkt.length);
                sock.receive(pktReply);
                CameraFailReasonParseData data = new CameraFailReasonParseData(replyPkt);
                // A response code of 0 emits the parsed data; anything else is an error. The
                // completion in the finally block has no effect after an error, because an Rx
                // emitter ignores events once terminated.
                if(data.responseCode == 0)
                    emitter.onNext(data);
                else
                    emitter.onError(new RuntimeException("Send error!!!"));
            } finally {
                sock.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe( o -> {
            fixedPresetSettingDialog.dismiss();
            ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.success).toString());
            view.setPresetInfoDisplayValue(presetX,presetY,presetZ);
        }, e -> {
            ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.setsettings_set_video_settings_failed).toString());
        }, () ->{});
    }

    /**
     * Opens the account dialog and, on confirm, stores the entered values through
     * AESUtils.encryptDecryptString in Admin_data and sends the request chosen by type, which
     * matches the TYPE_ constants: 0 motion, 1 panorama, 2 zoom, 4 privacy mask.
     */
    private void showAuthenticationDialog(final int type) {
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it is up when the dialog appears.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        new AccountDialog(getActivity(), new AccountDialog.Callback() {
            @Override
            public void onPositiveButton(String username, String password) {
                // Only the motion type refuses an empty username, showing a message whose button
                // reopens the same dialog.
                if(type == 0 && username.equals("")) {
                    new MsgDialog(getActivity(), R.string.error, R.string.authnotnull, false,
                            R.string.ok, (dialog, which) -> showAuthenticationDialog(type)).Show();
                } else {
                    Admin_data[0] = AESUtils.encryptDecryptString(username);
                    Admin_data[1] = AESUtils.encryptDecryptString(password);
                    showLoadingDialog();
                    // A type with no case still shows the loading dialog but sends nothing.
                    switch (type) {
                        case 0://motion detect
                            viewModel.getMotiondetectorSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
                            break;
                        case 1://panorama
                            viewModel.getPanoramaSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
                            break;
                        case 2://zoom
                            viewModel.getCameraZoomPosSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
                            break;
                        case 4://privacy mask
                            viewModel.getPrivacyMaskSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1], liveCd.getModel_id(), currentWidth == 2688 && currentHeight == 1944);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNegativeButton() {

            }
        }).createDialog().show();
    }


    /**
     * Dark mode is applied once, by direct colors on every binding, so it must run after all
     * bindings are inflated and is not reapplied if the mode changes while the view lives.
     */
    private void checkIsDarkModeAndChangeUI() {
        if(AppUtils.checkIsInDarkMode(getActivity())) {
            videoControlBinding.relayout.setBackgroundColor(Color.BLACK);
            videoInfoBinging.layout2.setBackgroundColor(Color.BLACK);
            videoInfoBinging.panTiltSupportLiveVideo.setTextColor(Color.WHITE);
            videoInfoBinging.videoFpsLiveVideo.setTextColor(Color.WHITE);
            videoInfoBinging.resolutionLiveVideo.setTextColor(Color.WHITE);
            motionDetectorBinding.layout.setBackgroundColor(Color.BLACK);
            partolTemperatureBinding.RelativeLayout1.setBackgroundColor(Color.BLACK);
            partolTemperatureBinding.patrolPanel.setBackgroundColor(Color.BLACK);
            partolTemperatureBinding.tempChart.setBackgroundColor(Color.BLACK);
            partolTemperatureBinding.valueDisplayText.setTextColor(Color.WHITE);
            binding.dotLayout.setBackgroundColor(Color.BLACK);
            focusZoomLayoutBinding.baseLayout.setBackgroundColor(Color.BLACK);
            focusZoomLayoutBinding.focusTitle.setTextColor(Color.WHITE);
            focusZoomLayoutBinding.zoomTitle.setTextColor(Color.WHITE);
            focusZoomLayoutBinding.zoomValue.setTextColor(Color.WHITE);
            focusZoomLayoutBinding.text1.setTextColor(Color.WHITE);
            focusZoomLayoutBinding.text5.setTextColor(Color.WHITE);
            modeLayoutBinding.layout2.setBackgroundColor(Color.BLACK);
        }

    }

    /**
     * The activity's value layout is visible while either battery or temperature support has been
     * reported.
     */
    private void checkNeedShowValueLayout() {
        if(getActivity() != null && getActivity() instanceof CameraLivePage) {
            if (support_battery || support_temperature) {
                ((CameraLivePage) getActivity()).binding.valueLayout.setVisibility(View.VISIBLE);
            } else {
                ((CameraLivePage) getActivity()).binding.valueLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the statistics and temperature from the latest stored values and reposts itself
     * every 2000 ms. onConnectSuccess clears the handler before posting, so only one chain runs,
     * and onDestroyView stops it.
     */
    private Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {

            if(getLivePlayer().isCanPanTile()) {
                videoInfoBinging.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_enable));
            } else {
                videoInfoBinging.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control) + " : " + getString(R.string.pan_tilt_disable));
            }
            // Mic state 0 shows audio off; 1 shows the audio rate only for streaming type 1; 2
            // always shows both rates.
            if (getLivePlayer().getMicEnabled() == 0) { // Mic close
                videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video), getString(R.string.audio), getLivePlayer().getVideoKbs(),getString(R.string.off)));
            } else if (1 == getLivePlayer().getMicEnabled()) {
                if(getLivePlayer().getStreamingType() == 1)
                    videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps",getString(R.string.video), getString(R.string.audio),  getLivePlayer().getVideoKbs(), getLivePlayer().getAudioKbs()));
                else
                    videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %s", getString(R.string.video), getString(R.string.audio), getLivePlayer().getVideoKbs(),getString(R.string.off)));
            } else if (2 == getLivePlayer().getMicEnabled()) {
                videoInfoBinging.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps", getString(R.string.video), getString(R.string.audio), getLivePlayer().getVideoKbs(), getLivePlayer().getAudioKbs()));
            }
            // Rates are reset after each read, so every tick shows the traffic of the last
            // interval.
            getLivePlayer().resetKbps();
            if(support_temperature) {
                // Any non-zero alarm value colors the reading red on both layouts; zero colors it
                // blue.
                if(temperature_alarm != 0x00 ) {
                    partolTemperatureBinding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    partolTemperatureBinding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_red));
                    }
                } else {
                    partolTemperatureBinding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    partolTemperatureBinding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setTextColor(getResources().getColor(R.color.new_livevedio_temp_blue));
                    }
                }
                // Setting the text size on every tick keeps it fixed at 100 regardless of earlier
                // changes.
                partolTemperatureBinding.TemperatureSupportLiveVideo.setTextSize(100.0f);
                if(partolTemperatureBinding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE)
                    partolTemperatureBinding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                    if(((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE)
                        ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                }
                if(partolTemperatureBinding.TemperatureChartLive.getVisibility() != View.VISIBLE)
                    partolTemperatureBinding.TemperatureChartLive.setVisibility(View.VISIBLE);

                // Shown in the record's scale: a reading already in that scale is shown as is,
                // otherwise it is converted with integer arithmetic.
                if (1 == liveCd.getTemperature_scale_is_Celsius()) {  //scale_is_Celsius
                    if (0 == temperature_type) {  // get Celsius
                        partolTemperatureBinding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                        if(getActivity() != null && getActivity() instanceof CameraLivePage)
                            ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else { //get Fahrenheit
                        // Fahrenheit to Celsius with integer division, e.g. 98 becomes (98 - 32) ×
                        // 5 / 9 = 330 / 9 = 36.
                        partolTemperatureBinding.TemperatureSupportLiveVideo.setText(new Integer((((current_temperature) - 32) * 5) / 9).toString());
                        if(getActivity() != null && getActivity() instanceof CameraLivePage)
                            ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(new Integer((((current_temperature) - 32) * 5) / 9).toString());
                    }
                    partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    partolTemperatureBinding.CelsiusFahrenheit.setText(R.string.c);
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setText(R.string.c);
                    }
                } else { // scale_is_Fahrenheit
                    if (1 == temperature_type) { // get Fahrenheit
                        partolTemperatureBinding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                        if(getActivity() != null && getActivity() instanceof CameraLivePage)
                            ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else { //get Celsius
                        // Celsius to Fahrenheit with integer division, e.g. 37 becomes 37 × 9 / 5
                        // + 32 = 66 + 32 = 98.
                        partolTemperatureBinding.TemperatureSupportLiveVideo.setText(new Integer(((current_temperature * 9) / 5) + 32).toString());
                        if(getActivity() != null && getActivity() instanceof CameraLivePage)
                            ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText(new Integer(((current_temperature * 9) / 5) + 32).toString());
                    }
                    partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    partolTemperatureBinding.CelsiusFahrenheit.setText(R.string.f);
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setText(R.string.f);
                    }
                }
                // The raw value 200 means no reading; this check runs after the text was set, so
                // it blanks the value, the unit and the chart button that the branches above just
                // showed.
                if (200 == current_temperature) {       //no temperature
                    partolTemperatureBinding.TemperatureSupportLiveVideo.setText("");
                    partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    partolTemperatureBinding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                    if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                        ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setText("");
                        ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Without temperature support the fragment's views become invisible while the
                // activity's copies become gone.
                partolTemperatureBinding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
                partolTemperatureBinding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                partolTemperatureBinding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                    ((CameraLivePage) getActivity()).binding.TemperatureSupportLiveVideo.setVisibility(View.GONE);
                    ((CameraLivePage) getActivity()).binding.CelsiusFahrenheit.setVisibility(View.GONE);
                }
            }
            // Runs on every tick so the value layout follows flags that the callbacks may have
            // raised since the last tick.
            checkNeedShowValueLayout();
            if(getActivity() != null && getActivity() instanceof  CameraLivePage)
                ((CameraLivePage) getActivity()).setFpsImage();
            // Reposting at the end keeps the loop going; the first run comes 1000 ms after
            // onConnectSuccess.
            videoInformationHandler.postDelayed(refreshUIRunnable,2000);
        }
    };


    /**
     * Attaches the control strip actions; each returns early when getLivePlayer is null, i.e. when
     * the fragment has no activity.
     */
    public void doVideoControlAction() {
        // throttleFirst passes the first click and drops further clicks for 5 seconds, so
        // recording cannot be toggled faster than that.
        RxView.clicks(videoControlBinding.recording).throttleFirst(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(clickObj -> {
                    if(getLivePlayer() == null)
                        return;
                    setVideoRecordingStatus();
                });
        videoControlBinding.snapshot.setOnClickListener(v -> {
            if(getLivePlayer() == null)
                return;
            snapshotPhoto();
        });
        videoControlBinding.alarm.setOnClickListener(v -> {
            if(getLivePlayer() == null)
                return;
            changeAlarmStatus();
        });

        videoControlBinding.mic.setOnClickListener(v -> {
            if(getLivePlayer() == null)
                return;
            change2WayOnOffStatus();
        });
        // Each change sets the playback volume and stores it for the camera; the activity's bar is
        // only synced when the drag ends.
        videoControlBinding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
                viewModel.updateSpeakerVolumeByCamId(liveCd.getCamId(),progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).binding.volumeSeekBarLap.setProgress(seekBar.getProgress());
            }
        });
        // Gain is applied on every change and, like volume, copied to the activity's twin bar only
        // at the end of the drag.
        videoControlBinding.gainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeAudioGain(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).binding.gainSeekBarLap.setProgress(seekBar.getProgress());
            }
        });
    }

    /**
     * Registered as a field initializer, which the fragment result API requires before the
     * fragment is created; on grant it calls doExitEvent on the activity rather than toggling
     * audio.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted && getActivity() != null && getActivity() instanceof CameraLivePage)
                    ((CameraLivePage) getActivity()).doExitEvent();
            });

    private void handleRecordingResult(boolean isGranted) {
        if (isGranted) {
            setVideoRecordingStatus();
        }
    }

    private void handleSnapshotResult(boolean isGranted) {
        if (isGranted) {
            snapshotPhoto();
        }
    }

    private boolean isRecording = false;
    private boolean isGaining = false;
    /**
     * Maps progress to a gain factor: gain × 4 is integer math, then divided by 100.0, so 0 gives
     * 1.0, 50 gives 3.0 and 100 gives 5.0.
     */
    public void changeAudioGain(int gain)
    {
        getLivePlayer().changeAudioGain(gain*4/100.0f + 1.0f);
    }

    /**
     * Sets the two-way playback volume on the shared recording manager and saves it per camera so
     * it is restored on the next two-way start.
     */
    public void changeVolumeValue(int value)
    {
        AudioRecordingManager.getInstance().setVolume(value);
        viewModel.updateSpeakerVolumeByCamId(liveCd.getCamId(),value);
    }

    /**
     * Without the record-audio permission it only requests it and returns; otherwise it sends
     * start or stop according to isRecording, which changes later when the status callback
     * arrives.
     */
    public void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO);
            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            return;
        }
        // Re-enabled by a zero-delay post, so taps already queued in the same pass of the message
        // loop are ignored.
        videoControlBinding.mic.setClickable(false);
        videoControlBinding.mic.postDelayed(() -> videoControlBinding.mic.setClickable(true),0);
        Log.e("harold","change2WayOnOffStatus isRecording = "+isRecording);
        if(!isRecording)
            getLivePlayer().sendStartTwoWayAudioCmd();
        else
            getLivePlayer().sendStopTwoWayAudioCmd();
    }

    /**
     * Shows the alarm icon on both layouts, triggers the camera speaker alarm, and restores the
     * off icon after 500 ms.
     */
    public void changeAlarmStatus() {
        videoControlBinding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
        if(getActivity() != null && getActivity() instanceof CameraLivePage)
            ((CameraLivePage)getActivity()).binding.alarmLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
        getLivePlayer().triggerCameraSpeakerAlarm();
        videoControlBinding.alarm.postDelayed(() -> {
            videoControlBinding.alarm.setImageResource(R.drawable.icon_alarm_off);
            if(getActivity() != null && getActivity() instanceof CameraLivePage)
                ((CameraLivePage)getActivity()).binding.alarmLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off));
        },500);
    }

    /**
     * Toggles local recording by asking the player whether it is recording and updates both
     * recording icons to match.
     */
    public void setVideoRecordingStatus() {
        if (!getLivePlayer().isLocalRecording()) {
            getLivePlayer().startLocalRecording();
            videoControlBinding.recording.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            if(getActivity() != null && getActivity() instanceof CameraLivePage)
                ((CameraLivePage)getActivity()).binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        } else {
            getLivePlayer().stopLocalRecording();
            videoControlBinding.recording.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            if(getActivity() != null && getActivity() instanceof CameraLivePage)
                ((CameraLivePage)getActivity()).binding.recordingNormalLap.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires external storage; the image goes to DCIM under the app name and the camera id, with
     * the folder created when absent.
     */
    public void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + NewHomeListPage.app_name + "/" + shareData.playingLiveCamId + "/";
        File imgDirectory = new File(imagePath);
        if (!imgDirectory.exists()) {
            imgDirectory.mkdirs();
        }
        // File name from the current time to the second, e.g. 20240102_030405.png; two snapshots
        // in the same second get the same name.
        imagePath += DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime()) + ".png";
        // take snap shot
        getLivePlayer().snapshot(imagePath);
        final String path = imagePath;
        Context context = getActivity().getApplicationContext();
        // The media scanner is told about the file 1.5 s after the snapshot call, using the
        // application context so the callback does not hold the activity.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            new MediaScannerNotifier(context, path, null);
        }, 1500);
    }

    /**
     * Named values of the type argument of showAuthenticationDialog; 3 has no case there.
     */
    final int TYPE_MOTION = 0;
    final int TYPE_PANORAMA = 1;
    final int TYPE_ZOOM = 2;
    final int TYPE_MASK = 4;

    /**
     * Registration in onResume and removal in onStop are paired, so the update listener is only
     * held while the fragment is started.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        listener.registerUpdateState(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        listener.unRegisterUpdateState(this);
        super.onStop();
    }

    /**
     * Removes the two-way status listener and every queued refresh before the view goes, so no
     * callback touches destroyed bindings.
     */
    @Override
    public void onDestroyView() {
        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        if(videoInformationHandler != null)
            videoInformationHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Stores the size for the privacy-mask full-size check and updates the info text once the
     * binding exists.
     */
    public void setResolution (int width, int height)
    {
        currentWidth = width;
        currentHeight = height;
        Log.e("harold","currentWidth = "+currentWidth+" , currentHeight = "+currentHeight);
        if(videoInfoBinging != null)
            videoInfoBinging.resolutionLiveVideo.setText(getString(R.string.resolution) + " : " + width + " x " + height);
    }

    /**
     * Returns the activity's player, casting to CameraLivePage; null when detached, which is why
     * callers check it.
     */
    private SVLivePlayer getLivePlayer() {
        if (getActivity() != null) {
            return ((CameraLivePage) getActivity()).getLivePlayer();
        } else {
            return null;
        }
    }

    /**
     * Only stores the values; the next refresh tick shows them, so a new reading can take up to
     * two seconds to appear.
     */
    public void onTemperatureUpdate( int channel, boolean bhasTemperature, int temperature, int type, int alarm) {
        support_temperature = bhasTemperature;
        current_temperature = temperature;
        temperature_type = type;
        temperature_alarm = alarm;
    }


    int temperature_alarm;
    /**
     * A percentage of 0 is ignored entirely. Otherwise a charging state of 1 wins, then thresholds
     * pick the icon: above 75 full, above 50 three quarters, above 25 half, else a quarter, so 60
     * shows the three-quarter icon.
     */
    public void onBatteryUpdate( int channel,  int batteryPercent, int chargeStatus) {
        if(batteryPercent != 0) {
            support_battery = true;
            if(chargeStatus == 1)
                partolTemperatureBinding.batteryStatus.setImageResource(R.drawable.bettery_charging);
            else if(batteryPercent > 75)
                partolTemperatureBinding.batteryStatus.setImageResource(R.drawable.battery100);
            else if(batteryPercent > 50)
                partolTemperatureBinding.batteryStatus.setImageResource(R.drawable.battery75);
            else if(batteryPercent > 25)
                partolTemperatureBinding.batteryStatus.setImageResource(R.drawable.battery50);
            else
                partolTemperatureBinding.batteryStatus.setImageResource(R.drawable.battery25);
            partolTemperatureBinding.batteryInfo.setVisibility(View.VISIBLE);
            partolTemperatureBinding.batteryLiveVideo.setText(String.valueOf(batteryPercent));
            if(getActivity() != null && getActivity() instanceof CameraLivePage) {
                ((CameraLivePage) getActivity()).binding.valueLayout.setVisibility(View.VISIBLE);
                ((CameraLivePage) getActivity()).binding.batteryLiveVideoLayout.setVisibility(View.VISIBLE);
                ((CameraLivePage) getActivity()).binding.batteryLiveVideo.setText(String.valueOf(batteryPercent));
                if (chargeStatus == 1)
                    ((CameraLivePage) getActivity()).binding.batteryStatus.setImageResource(R.drawable.bettery_charging);
                else if (batteryPercent > 75)
                    ((CameraLivePage) getActivity()).binding.batteryStatus.setImageResource(R.drawable.battery100);
                else if (batteryPercent > 50)
                    ((CameraLivePage) getActivity()).binding.batteryStatus.setImageResource(R.drawable.battery75);
                else if (batteryPercent > 25)
                    ((CameraLivePage) getActivity()).binding.batteryStatus.setImageResource(R.drawable.battery50);
                else
                    ((CameraLivePage) getActivity()).binding.batteryStatus.setImageResource(R.drawable.battery25);
            }
        }
    }

    /**
     * Clears pending callbacks before posting so reconnects never start a second refresh loop.
     */
    public void onConnectSuccess( int channel) {
        videoInformationHandler.removeCallbacksAndMessages(null);
        videoInformationHandler.postDelayed(refreshUIRunnable,1000);
    }

    /**
     * Fetches the temperature history in the background and, on the main thread, parses it and
     * shows the chart or an error dialog.
     */
    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected byte[] doInBackground(String... camIdArray) {
            String camId = camIdArray[0];
            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();
                // Receive gives up after 10 seconds; the timeout is caught as an
                // InterruptedIOException and the task returns null.
                sock.setSoTimeout(10000);
                // The request copies the first nine bytes of the camera id, so the id must encode
                // to at least nine bytes.
                byte[] bytes = camId.getBytes();
                // The play channel is read from the player on this background thread; if the
                // fragment has lost its activity, the null player raises a NullPointerException
                // that the outer catch handles, and null is returned.
                byte[] pktGetSetting = {(byte) 0xAB, (byte) 0xCD, 0x00, (byte) 0x15, (byte) 0x01, (byte) 0x9E, 0x01, 0x01,
                        (byte) getLivePlayer().getPlayChannel(), 0x02, 0x0A,
                        bytes[0], bytes[1], bytes[2], bytes[3], bytes[4],
                        bytes[5], bytes[6], bytes[7], bytes[8],
                        0x00, (byte) 0xE4, 0x01,
                        0x00, (byte) 0xFE};

                try {
                    // Sent to UDP port 6037 on the loopback address, the same local port the
                    // preset request uses.
                    DatagramPacket pktPlay = new DatagramPacket(pktGetSetting, pktGetSetting.length, InetAddress.getByName("127.0.0.1"), 6037);
                    try {
                        sock.send(pktPlay);
                        // The whole 1514-byte buffer is returned, unused tail included; parseReply
                        // relies on the length field, not on the received size.
                        byte[] replyPkt = new byte[1514];
                        DatagramPacket pktReply = new DatagramPacket(replyPkt, replyPkt.length);
                        sock.receive(pktReply);
                        return replyPkt;
                    } catch (InterruptedIOException iioe) {
                        Log.i(TAG, "5 sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e(TAG, "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e(TAG, "UnknownHostException, uhe = " + uhe.toString());
                }
            } catch (NullPointerException | SocketException ex) {
                Log.e(TAG, "SocketException = " + ex.toString());
            } finally {
                if (sock != null)
                    sock.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            Log.i(TAG, "into onPostExecute");
            int failedReason = parseReply(result);
            Log.i(TAG, "failedReason : " + failedReason);
            // Reasons 0 and 10 both lead to parsing the records. Any other result, including the
            // -1 for a null reply, logs and shows the failure dialog.
            if (failedReason == 0 || failedReason == 10) {
                // A new record replaces any cached one, so a stale record never mixes with new
                // data.
                temp_data = new TemperatureData();
                temp_data.Parse(result);
                // A day count of exactly 1 is treated as too little data: the cache is cleared so
                // the next tap retries, and the dialog is shown inside a try because the activity
                // window may be gone.
                if(temp_data.day_v_null==1) {
                    temp_data = null;
                    dismissLoadingDialog();
                    MsgDialog prompt = new MsgDialog(getActivity(), R.string.error, R.string.insuffient_data_temperature, false, R.string.ok,
                            (dialog, whichButton) -> {
                            });
                    try {
                        prompt.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(TAG, "BadTokenException" + e);
                    }
                } else  {
                    // The control strip is hidden before the chart is drawn so the chart takes its
                    // place.
                    binding.injectedLayout.setVisibility(View.GONE);
                    showTemperature();
                }
            } else {
                // The chosen string id is only logged; the user always sees the generic failure
                // dialog.
                Log.e(TAG, "Failed reason = " + failedReason + ", errId = " + (failedReason == 4 ? R.string.settings_updated_failed :
                        (failedReason == 5 ? R.string.get_settings_failed : (failedReason==26?R.string.usernameerror :R.string.getsettings_get_Other_settings_failed))));
                dismissLoadingDialog();
                showGetSettingFailDialog(null);
            }
        }

        /**
         * Returns -1 for a null reply or bad magic bytes, -2 for a wrong version, -3 for a wrong
         * message type, 0 on success, or otherwise the reply's failed reason.
         */
        int parseReply(byte[] pkt) {
            if (pkt == null)
                return -1;
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            } else {
                // Byte 4 must be 1 and byte 5, read unsigned, must be 0x9F; a signed compare would
                // never match 0x9F since a Java byte stops at 127.
                if (0x01 != pkt[4]) {
                    Log.e(TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                }
                if (0x9F != Utility.toUnsigned(pkt[5])) {
                    Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 0x9F));
                    return -3;
                }
                // Length is big-endian in bytes 2 and 3, e.g. 0x00 and 0x20 give 32, and it bounds
                // the item walk.
                int len = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
                // Defaults of 1 mean a reply with no response item counts as a failure with reason
                // 1.
                byte responseCode = 0x01, failedReason = 0x01, modelID = 0x00;
                int offset = 6;
                // Items start at offset 6, each laid out as tag, length and value; the walk
                // advances by length + 2, so an item 0x09 of length 1 at offset 6 moves on to
                // offset 9.
                while (offset < len) {
                    switch (pkt[offset]) {
                        case 0x09:
                            responseCode = pkt[offset + 2];
                            break;
                        case 0x0A:
                            failedReason = pkt[offset + 2];
                            break;
                        case 0x28:
                            modelID = pkt[offset + 2];
                            break;
                    }
                    offset += Utility.toUnsigned(pkt[offset+1]) + 2;
                }
                Log.d(TAG, "Parse done!");
                // Failed reason is a signed byte, so values above 127 come back negative.
                if (responseCode == 0) {
                    Log.i(TAG, String.format("Play success! modelID = %d", modelID));
                    return 0;
                } else {
                    Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                    return failedReason;
                }
            }
        }

        /**
         * Builds the range texts, wires the day/month toggle, fills the axis and series arrays,
         * draws the chart in the current day_status, and closes the loading dialog.
         */
        public void showTemperature() {
            now_epoch_time= spilt_time(temp_data.now_epoch_time);
            // With no day points, the start is 23 hours before now.
            if (temp_data.day_v_null==0){
                day_epoch_time =spilt_time(temp_data.now_epoch_time-(23*(60*60)));
            }else{
                // Both parts are whole hours: 24 points give 1 × 23 h + 0 = 23 h back, and 10
                // points give 0 + 10 h = 10 h back.
                long day_time_len = (long) Math.floor(temp_data.day_v_null/24);
                long day_temp_len = temp_data.day_v_null%24*(60*60);
                day_epoch_time= spilt_time(temp_data.now_epoch_time - (day_time_len*(23*(60*60)) )- day_temp_len);
                Log.i(TAG," day time "+ day_epoch_time );
            }
            if (temp_data.mom_v_null==0){
                month_epoch_time= spilt_time(temp_data.now_epoch_time-(30*(24*(60*60))));
            }else{
                // Example: 720 points give 30 * 24 h - 1 h = 719 h back, the oldest of the 720
                // hourly points. 700 points give 29 * 24 h + 4 h - 1 h = 699 h back.
                long month_time_len = (long) Math.floor(temp_data.mom_v_null/24);
                long month_temp_len = temp_data.mom_v_null%24*(60*60);
                month_epoch_time= spilt_time(temp_data.now_epoch_time -(month_time_len*(24*(60*60)) )- month_temp_len + 60*60);
            }
            // Header texts pair each range start with the same formatted current time.
            day_header = day_epoch_time+"~"+now_epoch_time;
            month_header = month_epoch_time +"~"+ now_epoch_time;
            ImageView month_bt  = partolTemperatureBinding.dayOrHourLive;
            month_bt.setSelected(true);

            // Each tap clears the chart, flips day_status, swaps the button image and redraws the
            // other series.
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    partolTemperatureBinding.lineChart.removeAllViews();
                    if (day_status){
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),MONTH);
                    }else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(),DAY);
                    }
                }
            });

            // Axis values must be filled before the series copy and before the chart is drawn,
            // which is the order used here.
            day_show_X_Y();
            day_graph_data();
            // The first chart follows day_status, which is false until the user switches, so a
            // first fetch shows the month view.
            showTemperatureLineChart(liveCd.getTemperature_scale_is_Celsius(), day_status ? DAY : MONTH);
            partolTemperatureBinding.tempChart.setVisibility(View.VISIBLE);
            if (day_status) {
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
            } else {
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
            }
            dismissLoadingDialog();
        }
    }

    /**
     * Fills the day x labels backwards from the current hour and builds six y labels for each of
     * the four series from their widened bounds.
     */
    public void day_show_X_Y(){
        {
            try {
                // --------x 軸 start-----------
                int xV = temp_data.day_v_null;
                // With a full 24 points only 7 labels are made, one every 4 hours, in the
                // seven-slot array; other counts get a label per point.
                if(xV == 24)
                    xV =7;
                else
                    day_x_array = new String[temp_data.day_v_null];
                // Any value that fails to parse ends the method at the catch, and fields set
                // before that point keep their new values.
                now_time = Integer.valueOf(temp_data.now_time_v);
                day_y_array = new String[6];
                day_low_temp = Integer.valueOf(temp_data.c_day_low_temp).intValue();
                day_low_temp -=5;
                day_high_temp = Integer.valueOf(temp_data.c_day_high_temp).intValue();
                day_high_temp +=5;
                // Example: low 20 and high 30 widen to 15 and 35, giving a range of 20 / 5 = 4;
                // the loops below then write labels 15, 19, 23, 27, 31, 35 into indexes 5 down to
                // 0.
                day_temp_range = (day_high_temp-day_low_temp)/5;
                day_tmp_temp = day_low_temp;
                month_low_temp = Integer.valueOf(temp_data.c_month_low_temp).intValue();
                month_low_temp -=5;
                month_high_temp = Integer.valueOf(temp_data.c_month_high_temp).intValue();
                month_high_temp +=5;
                month_temp_range = (month_high_temp-month_low_temp)/5;
                month_tmp_temp = month_low_temp;

                f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp).intValue();
                f_day_low_temp -=5;
                f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp).intValue();
                f_day_high_temp +=5;
                f_day_temp_range = (f_day_high_temp-f_day_low_temp)/5;
                f_day_tmp_temp = f_day_low_temp;
                f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp).intValue();
                f_month_low_temp -=5;
                f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp).intValue();
                f_month_high_temp +=5;
                f_month_temp_range = (f_month_high_temp-f_month_low_temp)/5;
                f_month_tmp_temp = f_month_low_temp;

                // Walks back from the current hour, wrapping below 0 by adding 24. With 24 points
                // and hour 10, indexes 6 down to 0 get 10, 6, 2, 22, 18, 14, 10.
                for(int i = 0; i < xV; i++){
                    if(i==0){
                        day_x_array[xV-1] = String.valueOf(now_time);
                    }else{
                        if(now_time < 0)
                            now_time += 24;
                        day_x_array[xV-i-1] = String.valueOf(now_time);
                    }
                    // More than six labels step 4 hours, fewer step 1 hour.
                    if(xV>6)
                        now_time -= 4;
                    else
                        now_time -= 1;
                }

                // Month x labels are all empty strings.
                for(int i = 0; i < 7; i++){
                    month_x_array[i] = "";
                }
                // --------x 軸 end-----------

                // --------y 軸 start-----------

                for (int i = 5; i > -1; i--){
                    if (i==5){
                        day_y_array[i] = String.valueOf(day_tmp_temp);
                        Log.e("ronald",String.format("day_y_array[ %s ]= %s ",i,day_y_array[i]));
                    }else{
                        day_y_array[i] = String.valueOf(day_tmp_temp) ;
                        Log.e("ronald",String.format("day_y_array[ %s ]= %s ",i,day_y_array[i]));
                    }
                    day_tmp_temp +=day_temp_range;
                }
                Log.i(TAG,String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d",day_high_temp,day_low_temp,day_temp_range));

                // Fahrenheit day labels follow the same widening and stepping as the Celsius ones.
                f_day_y_array = new String[6];
                for (int i = 5; i > -1; i--){
                    if (i==5) {
                        f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                        Log.e("ronald",String.format("f_day_y_array[ %s ]= %s ",i,f_day_y_array[i]));
                    }else {
                        f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
                        Log.e("ronald",String.format("f_day_y_array[ %s ]= %s ",i,f_day_y_array[i]));
                    }
                    f_day_tmp_temp +=f_day_temp_range;
                }

                Log.i(TAG,String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d",f_day_high_temp,f_day_low_temp,f_day_temp_range));

                // Month labels use the month bounds, with the same rule.
                month_y_array = new String[6];
                for (int i = 5; i > -1; i--){
                    if (i==5) {
                        month_y_array[i] = String.valueOf(month_tmp_temp);
                        Log.e("ronald",String.format("month_y_array[ %s ]= %s ",i,month_y_array[i]));
                    }else {
                        month_y_array[i] = String.valueOf(month_tmp_temp);
                        Log.e("ronald",String.format("month_y_array[ %s ]= %s ",i,month_y_array[i]));
                    }
                    month_tmp_temp +=month_temp_range;
                }

                Log.i(TAG,String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",month_high_temp,month_low_temp,month_temp_range));

                // Fahrenheit month labels use the same rule.
                f_month_y_array = new String[6];
                for (int i = 5; i > -1; i--){
                    if (i==5) {
                        f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                        Log.e("ronald",String.format("f_month_y_array[ %s ]= %s ",i,f_month_y_array[i]));
                    }else {
                        f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
                        Log.e("ronald",String.format("f_month_y_array[ %s ]= %s ",i,f_month_y_array[i]));
                    }
                    f_month_tmp_temp +=f_month_temp_range;
                }

                Log.i(TAG,String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d",f_month_high_temp,f_month_low_temp,f_month_temp_range));

                // --------y 軸 end------------
            } catch (NumberFormatException e) {
                // Only logged; the chart is still drawn with whatever values are present.
                Log.i(TAG, e.toString());
            }
        }
    }

    /**
     * Copies the day and month series, both scales, into boxed arrays sized by the record's point
     * counts, so each source array must hold at least that many values.
     */
    public void day_graph_data(){
        int chartX = temp_data.day_v_null;
        int chartY = temp_data.mom_v_null;
        data_day = new Double[chartX];
        for (int i = 0; i < chartX; i++) {
            double tem = temp_data.c_temp_day_value_array[i];
            data_day[i] = tem;
        }
        data_month = new Double[chartY];
        for (int i = 0; i < chartY; i++) {
            double t_mon = temp_data.c_temp_value_array[i];
            data_month[i] = t_mon;
        }

        f_data_day = new Double[chartX];
        for (int i = 0; i < chartX; i++) {
            double tem = temp_data.f_temp_day_value_array[i];
            f_data_day[i] = tem;
        }
        f_data_month = new Double[chartY];
        for (int i = 0; i < chartY; i++) {
            double t_mon = temp_data.f_temp_value_array[i];
            f_data_month[i] = t_mon;
        }
    }

    /**
     * Formats epoch seconds as year-month-day hour:minute in the device's default zone; the value
     * is multiplied by 1000 since Date takes milliseconds.
     */
    public static String spilt_time(long cTime){
        java.text.DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf1.setTimeZone(TimeZone.getDefault()); //時區
        Date date = new Date(cTime * 1000L);
        return sdf1.format(date);
    }

    /**
     * Picks the series by scale (1 is Celsius, other values Fahrenheit) and chart type, builds one
     * filled line data set, and sets zoom, axes, legend and the highlight of the newest point.
     */
    private void showTemperatureLineChart(int scale, int chart_type){

        List<Entry> entriesData = new ArrayList<>();

        Double [] inputData = null;
        if(scale == 1){
            if (chart_type == MONTH)
                inputData = data_month;
            else
                inputData = data_day;
        }else {
            if (chart_type == MONTH)
                inputData = f_data_month;
            else
                inputData = f_data_day;
        }
        // Each x is the point index, so the last point has x = length - 1, which onValueSelected
        // uses to work out hours back.
        for(int i = 0; i < inputData.length; i++){
            entriesData.add(new Entry(i, (float)(double)inputData[i]));
        }
        LineDataSet dataSet = new LineDataSet(entriesData, getResources().getString(R.string.zwave_device_temperature));
        dataSet.setColor(getResources().getColor(R.color.black));
        dataSet.setValueTextColor(getResources().getColor(R.color.black));
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue));

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        partolTemperatureBinding.lineChart. setData(lineData);
        partolTemperatureBinding.lineChart.getDescription().setEnabled(false);
        partolTemperatureBinding.lineChart.setTouchEnabled(true);
        partolTemperatureBinding.lineChart.setDoubleTapToZoomEnabled(false);
        partolTemperatureBinding.lineChart.setScaleYEnabled(false);
        // Horizontal zoom is capped at 5× for the month view and 3× for the day view.
        if (chart_type == MONTH) {
            partolTemperatureBinding.lineChart.getViewPortHandler().setMaximumScaleX(5);
        } else {
            partolTemperatureBinding.lineChart.getViewPortHandler().setMaximumScaleX(3);
        }
        partolTemperatureBinding.lineChart.setBorderColor(getResources().getColor(R.color.black));
        partolTemperatureBinding.lineChart.animateX(1000);
        // This fragment receives selections, so tapping a point updates the value text.
        partolTemperatureBinding.lineChart.setOnChartValueSelectedListener(this);


        //Y軸設定
        MyYAxisValueFormatter valueFormatter = new MyYAxisValueFormatter();
        // A scale of 0 uses the Fahrenheit formatter; any other value uses Celsius.
        valueFormatter.setScale(scale == 0 ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);



        YAxis leftAxis = partolTemperatureBinding.lineChart.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.transparent));
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        leftAxis.setTextSize(8);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        //X軸設定
        MyXAxisValueFormatter xValueFormatter = new MyXAxisValueFormatter((chart_type==DAY) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);

        // X labels come from a formatter given the day or month type and the camera time.
        XAxis xAxis = partolTemperatureBinding.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(xValueFormatter);
        xAxis.setGridColor(getResources().getColor(R.color.transparent));
        if (chart_type == MONTH) {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        } else {
            xAxis.setTextColor(getResources().getColor(R.color.black));
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //右邊Y Line
        YAxis rightAxis = partolTemperatureBinding.lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(getResources().getColor(R.color.transparent));
        rightAxis.setDrawGridLines(false);
        Legend legend = partolTemperatureBinding.lineChart.getLegend();
        legend.setTextColor(getResources().getColor(R.color.black));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlighting the last point fires the selection listener, so the value text shows the
        // newest reading as soon as the chart is drawn.
        selectChartHighlightTolastData();
        partolTemperatureBinding.lineChart.invalidate();

        // In dark mode the chart colors set above are replaced with white.
        if(AppUtils.checkIsInDarkMode(getActivity())) {
            dataSet.setColor(getResources().getColor(R.color.white));
            dataSet.setValueTextColor(getResources().getColor(R.color.white));
            partolTemperatureBinding.lineChart.setBorderColor(getResources().getColor(R.color.white));
            leftAxis.setTextColor(getResources().getColor(R.color.white));
            xAxis.setTextColor(getResources().getColor(R.color.white));
            legend.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Only one data set is added, so the total entry count equals that set's size. An empty chart
     * gets no highlight.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = partolTemperatureBinding.lineChart.getLineData();
        int dataSetCount = lineData.getEntryCount();
        if (dataSetCount == 0) {
            return;
        }
        ILineDataSet dataSet = lineData.getDataSetByIndex(0);
        Entry lastEntry = dataSet.getEntryForIndex(dataSetCount - 1);
        int dataSetIndex = 0;
        Highlight lastHighlight = new Highlight(lastEntry.getX(), lastEntry.getY(), dataSetIndex);
        // Passing true asks the chart to call onValueSelected for this highlight.
        partolTemperatureBinding.lineChart.highlightValue(lastHighlight, true);
    }

    /**
     * Example: with 24 points, selecting x = 20 gives 24 - 1 - 20 = 3 hours back, i.e. camera time
     * minus 10800 s. The time is shown in UTC as month/day and hour with minutes forced to 00,
     * followed by the value and the record's unit.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // hours back from the camera time, counted from the newest point of the charted series
        long timeStamp = (temp_data.camera_epoch_time)-(partolTemperatureBinding.lineChart.getLineData().getEntryCount()-1-(int)e.getX())*(60*60);
        SimpleDateFormat s = new SimpleDateFormat("MM/dd HH:00");
        s.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = s.format(new Date(timeStamp * 1000L));
        partolTemperatureBinding.valueDisplayText.setText(date+"  "+e.getY()+getCurrentSensorScale());
    }

    /**
     * The unit follows the camera record's scale flag: 1 is °C, anything else °F.
     */
    private String getCurrentSensorScale() {
        return (liveCd.getTemperature_scale_is_Celsius() == 1) ? "°C" : "°F";
    }

    /**
     * Nothing is cleared when the selection is removed, so the last value text stays shown.
     */
    @Override
    public void onNothingSelected() {
    }
}
