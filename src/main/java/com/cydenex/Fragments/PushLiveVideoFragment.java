/*
 * Shows one camera's live stream inside a dialog fragment, taking the camera from
 * ZwaveShareData.pushPlayLiveCamId. When that camera is valid, onCreateView wires the player's
 * callbacks, builds two pager pages, starts playback on channel THREE and starts
 * refreshUIRunnable, which repaints status every second. The player's callbacks store temperature
 * values that the runnable then draws. onStopFinish starts the new stream when changePlayList has
 * set changePlaying. The chart button runs GetTemperatureInfoTask, which asks a UDP service on the
 * local host, port 6037, for temperature records and parses them into TemperatureData. It then
 * fills the Celsius and Fahrenheit series that showTemperatureLineChart plots.
 */
package com.cydenex.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.mCamView2.MyXAxisValueFormatter;
import com.cydenex.mCamView2.MyYAxisValueFormatter;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.databinding.Layout1Binding;
import com.cydenex.mCamView2.databinding.Layout2Binding;
import com.cydenex.mCamView2.databinding.LiveVideoFragmentLayoutBinding;
import com.cydenex.svplayer.AudioRecordingManager;
import com.cydenex.svplayer.PlayChannel;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.FixedPresetSettingDialog;
import com.cydenex.utility.MediaScannerNotifier;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.PTZSeries.PTZModel;
import com.cydenex.utility.PTZSeries.PTZView;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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

public class PushLiveVideoFragment extends DialogFragment implements SimpleOnGestureListener, SVLivePlayer.ConnectionEventListener
        , SVLivePlayer.OnStateChangeListener, OnChartValueSelectedListener {
    private String _TAG = "LiveVideoFragment";
    /**
     * Shared singleton whose pushPlayLiveCamId picks the camera at creation and again on each
     * changePlayList call.
     */
    private ZwaveShareData shareData = ZwaveShareData.instance();
    private LiveVideoFragmentLayoutBinding binding;
    /**
     * Holds the subscription made by saveFixedPreset; onDestroy clears it, which disposes any
     * request still waiting for a reply.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Pager pages in adapter order: index 0 is layout1 (temperature, chart and patrol controls)
     * and index 1 is layout2 (connection info). showSupportFunctions selects between them by these
     * indexes.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private Layout1Binding layout1Binding;
    private Layout2Binding layout2Binding;
    private CameraInfo playingCameraInfo;
    private LiveVideoActivityViewModel viewModel;
    /**
     * Created in onCreateView on the main thread; it carries the one-second refreshUIRunnable loop
     * and is emptied by startPlayLiveVideo and onDestroy.
     */
    private Handler videoInformationHandler;

    /**
     * Set by changePlayList while the old stream stops and read by onStopFinish to start the new
     * camera, which then clears it. While it is true, further changePlayList calls do nothing.
     */
    boolean changePlaying = false;
    /**
     * Latest values stored by onTemperatureUpdate and drawn by refreshUIRunnable and
     * changeTemperatureScale. Going by the conversions applied, temperature_type 0 means
     * current_temperature is in Celsius and 1 means Fahrenheit. A nonzero temperature_alarm turns
     * the reading red.
     */
    boolean support_temperature = false;
    int current_temperature;
    int temperature_type;
    int temperature_alarm;
    /**
     * Parsed reply from the last good fetch. It is null until then, and again after resetAllStatus
     * or a reply with too little data; a null value makes the chart button fetch again.
     */
    private TemperatureData temp_data;
    String day_header;
    String month_header;
    String now_epoch_time;
    String day_epoch_time;
    String month_epoch_time;
    /**
     * Starts false, so the first chart drawn after a fetch is the MONTH view with the right-hand
     * toggle image.
     */
    private boolean day_status; //true = day ;  false = month
    /**
     * Selector tags for showTemperatureLineChart; the code only compares day against DAY or MONTH
     * and gives the values no other use.
     */
    private static final int DAY = 663;
    private static final int MONTH = 431;
    /**
     * Patrol panel layouts, each inflated on first use and reused on later opens.
     * customView_normal is used when Utility.byteToBit(function_bits[3]).get(4) is false, and
     * customView_setname when it is true.
     */
    View customView_normal = null;
    View customView_setname = null;
    /**
     * Filled by readFixedIp. When needAddFixedIp is true, GetTemperatureInfoTask sends the request
     * returned by AppUtils.addFixedIp with fixedIp.
     */
    private int fixedIp;
    private boolean needAddFixedIp = false;
    /**
     * Running hour value that day_show_X_Y starts from temp_data.now_time_v and steps back for
     * each X label.
     */
    int now_time;
    /**
     * Chart series filled by day_graph_data: data_day and data_month hold Celsius values, and the
     * f_ arrays hold Fahrenheit. showTemperatureLineChart picks one of the four by scale and view.
     */
    Double[] data_month;
    Double[] data_day;
    Double[] f_data_month;
    Double[] f_data_day;
    /**
     * Y-axis label sets and their bounds. low and high are the reading's extremes widened by 5
     * degrees, range is one fifth of that span, and tmp is the label value as the loop walks
     * upward.
     */
    String[] day_y_array;
    int day_low_temp;
    int day_high_temp;
    int day_temp_range;
    int day_tmp_temp;
    String[] month_y_array;
    int month_low_temp;
    int month_high_temp;
    int month_temp_range;
    int month_tmp_temp;
    String[] f_day_y_array;
    int f_day_low_temp;
    int f_day_high_temp;
    int f_day_temp_range;
    int f_day_tmp_temp;
    String[] f_month_y_array;
    int f_month_low_temp;
    int f_month_high_temp;
    int f_month_temp_range;
    int f_month_tmp_temp;

    /**
     * Tracks only what this fragment last sent for two-way audio; change2WayOnOffStatus flips it
     * and resetAllStatus clears it on a camera switch.
     */
    private boolean isRecording = false;

    /**
     * The arguments are attached to the fragment, but the camera shown comes from
     * shareData.pushPlayLiveCamId in onCreateView.
     */
    public static PushLiveVideoFragment newInstance(Bundle bundle) {
        PushLiveVideoFragment fragment = new PushLiveVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches the dialog to the camera now named in shareData. It saves the old camera's icon
     * first. For a valid camera it rereads the fixed-IP settings, stops the player, resets the UI
     * and shows what the model supports; the new stream starts later in onStopFinish. A missing or
     * invalid camera shows a dialog whose OK button stops playback and closes the fragment.
     */
    public void changePlayList() {
        if (!changePlaying) {
            changePlaying = true;
            // Runs while playingCameraInfo still points at the old camera, so the icon is saved
            // under the old camera's path.
            setMainPageIcon();
            if (viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId) == null ||
                    !viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId).isValid()) {
                AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                dialog.setTitle(R.string.failed)
                        .setMessage(R.string.camera_data_is_missing)
                        .setPositiveButton(R.string.ok, (dialog1, which) -> {
                            setMainPageIcon();
                            stopLivePlayer();
                            if (getDialog() != null) {
                                getDialog().cancel();
                            }
                        })
                        .setCancelButtonGone()
                        .create()
                        .show();
                return;
            }
            playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId);
            // Reread here because later temperature requests must use the new camera's fixed-IP
            // settings.
            readFixedIp();
            binding.cameraNameText.setText(playingCameraInfo.getName());
            // Stopping the player leads to onStopFinish, which sees changePlaying and starts
            // playback of the new camera.
            stopLivePlayer();
            // resetAllStatus and showSupportFunctions use the pager bindings, so this path
            // requires that onCreateView ran initView for a valid camera.
            resetAllStatus();
            showSupportFunctions();
        }
    }


    /**
     * The fixed-IP option and value of the playing camera, read for the camera selected at creation
     * and again when changePlayList switches cameras. A null camera gives false and 0.
     * GetTemperatureInfoTask uses both values.
     */
    private void readFixedIp() {
        needAddFixedIp = playingCameraInfo != null && AppUtils.getFixedIpfunOption(
                binding.getRoot().getContext(),
                playingCameraInfo.getCamId()
        ) > 0;
        // Read whatever the option is, so fixedIp can be nonzero while needAddFixedIp is false;
        // only the flag decides whether the request uses it.
        fixedIp = playingCameraInfo != null ? (int) AppUtils.getFixedIpfunIntValue(
                binding.getRoot().getContext(),
                playingCameraInfo.getCamId()
        ) : 0;
    }

    /**
     * Inflates the layout, takes the view model scoped to this fragment and finds the camera in
     * shareData. Player setup runs only for a valid camera; otherwise the pager pages are never
     * built and only the back button works. In every case the back button saves an icon, stops
     * playback and cancels the dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = LiveVideoFragmentLayoutBinding.inflate(inflater);
        viewModel = new ViewModelProvider(this).get(LiveVideoActivityViewModel.class);
        playingCameraInfo = viewModel.getSelectedCameraInfo(shareData.pushPlayLiveCamId);
        readFixedIp();

        // Handler() binds to the looper of the calling thread, so refreshUIRunnable runs on the
        // main thread and may touch views.
        videoInformationHandler = new Handler();
        if (playingCameraInfo != null && playingCameraInfo.isValid()) {
            registerPlayerCallback();
            initView();
            initClickListener();
            startPlayLiveVideo();
            showSupportFunctions();
        }
        binding.backBtn.setBackgroundResource(R.drawable.incoming_call_cancel);
        binding.backBtn.setOnClickListener(v -> {
            setMainPageIcon();
            stopLivePlayer();
            if (getDialog() != null) {
                getDialog().cancel();
            }
        });
        // A clickable root consumes touches that fall on empty areas of the layout.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Shows mic and alarm only for models that CameraUtils lists as mic capable. Patrol models get
     * the patrol button and an unlocked pager on page 0; other models have the pager pinned to
     * page 1. Nothing is hidden here, so after a switch it relies on resetAllStatus having hidden
     * these views first.
     */
    private void showSupportFunctions() {
        if (CameraUtils.supportMicModel(playingCameraInfo.getModel_id())) {
            binding.mic.setVisibility(View.VISIBLE);
            binding.alarm.setVisibility(View.VISIBLE);
        }
        if (CameraUtils.isSupportPartol(playingCameraInfo.getModel_id())) {
            layout1Binding.livePartol.setVisibility(View.VISIBLE);
            binding.functionPager.setCurrentItem(0);
            binding.functionPager.setScrollble(true);
        } else {
            binding.functionPager.setCurrentItem(1);
            binding.functionPager.setScrollble(false);
        }
    }

    /**
     * Routes the player's gesture, connection and state events to this fragment; temperature
     * values and the stop-finished signal arrive this way.
     */
    private void registerPlayerCallback() {
        binding.livePlayer.setGestureListener(this);
        binding.livePlayer.setConnectionEventListener(this);
        binding.livePlayer.setStateChangeListener(this);
    }

    /**
     * Builds the two pager pages, colors their backgrounds and text, adds them to viewList in
     * order and hands the list to ScreenPagerAdapter. It also registers with the
     * AudioRecordingManager singleton so that starting and stopping two-way audio shows and hides
     * the volume bar; onDestroy removes that listener.
     */
    private void initView() {
        binding.cameraNameText.setText(playingCameraInfo.getName());
        LayoutInflater inflater = getLayoutInflater();
        layout1Binding = Layout1Binding.inflate(inflater);
        layout2Binding = Layout2Binding.inflate(inflater);
        layout1Binding.RelativeLayout1.setBackgroundColor(
                ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.transparent)
        );
        layout1Binding.tempChart.setBackgroundColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.black));
        layout1Binding.patrolPanel.setBackgroundColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.black));
        layout2Binding.layout2.setBackgroundColor(
                ContextCompat.getColor(layout2Binding.getRoot().getContext(), R.color.transparent)
        );


        layout2Binding.panTiltSupportLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.resolutionLiveVideo.setTextColor(Color.WHITE);
        layout2Binding.videoFpsLiveVideo.setTextColor(Color.WHITE);
        viewList.add(layout1Binding.getRoot());
        viewList.add(layout2Binding.getRoot());
        binding.functionPager.setAdapter(new ScreenPagerAdapter(viewList));
        // Each callback posts to the main looper so the view changes run on the UI thread
        // whichever thread fires them.
        AudioRecordingManager.getInstance().setTwoWayStatusListener(new AudioRecordingManager.TwoWayStatusListener() {
            @Override
            public void onTwoWayPlay() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayPlay");
                    binding.seekbarLayout.setVisibility(View.VISIBLE);
                    // The bar and the manager both start from the camera's stored speaker volume.
                    // If this changes the progress, the seek bar listener also runs
                    // changeVolumeValue and writes the same value back.
                    binding.volumeSeekBar.setProgress(playingCameraInfo.getSpeaker_volume());
                    AudioRecordingManager.getInstance().setVolume(playingCameraInfo.getSpeaker_volume());
                });
            }

            @Override
            public void onTwoWayStop() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Log.e(_TAG, "AudioRecordingManager setTwoWayStatusListener - onTwoWayStop");
                    binding.seekbarLayout.setVisibility(View.INVISIBLE);
                });
            }
        });
    }

    /**
     * Wires every control. The main bar acts through the player, while the layout1 views switch
     * the temperature scale, open or close the chart and open the patrol panel. It must run after
     * initView because it uses layout1Binding.
     */
    private void initClickListener() {
        binding.snapshotLiveVideo.setOnClickListener(v -> snapshotPhoto());

        binding.recordingNormal.setOnClickListener(v -> {
            setVideoRecordingStatus();
        });

        binding.alarm.setOnClickListener(v -> {
            changeAlarmStatus();
        });

        binding.mic.setOnClickListener(v -> {
            change2WayOnOffStatus();//手動打開2 way.
        });

        // Each progress change, from the user or from setProgress, sets the output volume and
        // stores it for the camera.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeVolumeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        layout1Binding.CelsiusFahrenheit.setOnClickListener(v -> {
            changeTemperatureScale();
        });

        layout1Binding.TemperatureSupportLiveVideo.setOnClickListener(v -> {
            changeTemperatureScale();
        });

        // Closing the chart brings back the control bar that was hidden while the chart was open.
        layout1Binding.tempChartLeave.setOnClickListener(v -> {
            layout1Binding.tempChart.setVisibility(View.GONE);
            binding.controlFunctionLayout.setVisibility(View.VISIBLE);
        });

        // Uses the cached temp_data when an earlier fetch succeeded. Otherwise it starts an async
        // fetch, whose onPostExecute opens the chart itself.
        layout1Binding.TemperatureChartLive.setOnClickListener(v -> {
            if (temp_data != null) {
                binding.controlFunctionLayout.setVisibility(View.GONE);
                layout1Binding.tempChart.setVisibility(View.VISIBLE);
                layout1Binding.lineChart.removeAllViews();
                // Reopening the chart draws DAY when day_status is true and MONTH when it is
                // false, reusing the series built on the first fetch.
                if (day_status)
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);
                else
                    showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);
            } else {
                new GetTemperatureInfoTask().execute(playingCameraInfo.getCamId());
            }
        });

        // Opens the pan-tilt panel in place of the control bar until its leave button is pressed.
        // The bit from function byte 3 selects the plain or the editable layout, and the same bit
        // is passed to PTZView.
        layout1Binding.livePartol.setOnClickListener(v -> {
            boolean support1080P = Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4);
            if (!support1080P) {
                layout1Binding.patrolPanel.removeAllViews();
                if (customView_normal == null)
                    customView_normal = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel, null);

                layout1Binding.patrolPanel.addView(customView_normal);

            } else {
                layout1Binding.patrolPanel.removeAllViews();
                if (customView_setname == null)
                    customView_setname = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_panel_edit, null);
                layout1Binding.patrolPanel.addView(customView_setname);
            }
            // The listener is attached after addView, so findViewById finds the leave button of
            // the layout just added. Leaving also hides the soft keyboard, using the chart's
            // window token.
            layout1Binding.patrolPanel.findViewById(R.id.patrol_panel_leave).setOnClickListener(v1 -> {
                binding.controlFunctionLayout.setVisibility(View.VISIBLE);
                layout1Binding.patrolPanel.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout1Binding.tempChart.getWindowToken(), 0);
            });

            layout1Binding.patrolPanel.setVisibility(View.VISIBLE);
            binding.controlFunctionLayout.setVisibility(View.GONE);

            // A new model and view are made on each open; the model gets the view as its updater
            // and the player's current channel before CallGetPTZXY runs.
            PTZModel model = new PTZModel(CameraInfoConverter.convertToCameraData(playingCameraInfo));

            PTZView view = new PTZView(layout1Binding.patrolPanel, model, Utility.byteToBit(playingCameraInfo.getFunction_bits()[3]).get(4));
            model.SetUpdater(view);
            model.setChannel(binding.livePlayer.getPlayChannel());
            model.CallGetPTZXY();
            view.setOnFixedPresetClickListener((fixedPresetIndex, xMovePos, yMovePos) -> {
            });
        });
    }

    /**
     * Sends a set-fixed-preset request built by CameraRequestDataFactory over UDP to port 6037 on
     * the local host and waits for one reply on an io thread. Success dismisses the dialog, shows
     * a toast and updates the view's preset display on the main thread; an error shows a failure
     * toast. The index and both positions are each cut to one byte, so 300 would be sent as 44.
     */
    private void saveFixedPreset(String camId, String username, String password, FixedPresetSettingDialog dialog, PTZView view, int savedPresetIndex, int savedXMovePos, int savedYMovePos) {
        Observable<CameraFailReasonParseData> observable = Observable.create((ObservableEmitter<CameraFailReasonParseData> observer) -> {
            DatagramSocket sock = new DatagramSocket();
            try {
                // send request
                byte[] packetBuffer = CameraRequestDataFactory.setFixedPresetRequestData(camId, username, password, new byte[]{(byte) savedPresetIndex, (byte) savedXMovePos, (byte) savedYMovePos});
                DatagramPacket pkt = new DatagramPacket(packetBuffer, packetBuffer.length, InetAddress.getLocalHost(), 6037);
                sock.send(pkt);

                // wait response
                byte[] data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                sock.receive(packet);

                CameraFailReasonParseData reasonParseData = new CameraFailReasonParseData(packet.getData());
                // Only responseCode 0 counts as success; any other code becomes an error, which
                // the subscriber turns into the failure toast.
                if (reasonParseData.responseCode == 0) observer.onNext(reasonParseData);
                else observer.onError(new RuntimeException("Send error!!!"));
            } finally {
                sock.close();
                observer.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        mCompositeDisposable.add(observable.subscribe((CameraFailReasonParseData reason) -> {
                    // success
                    dialog.dismiss();
                    ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.success).toString());
                    view.setPresetInfoDisplayValue(savedPresetIndex, savedXMovePos, savedYMovePos);
                }, (Throwable throwable) -> {
                    // failed
                    ToastUtil.getInstance().showToast(getActivity(), getResources().getText(R.string.setsettings_set_video_settings_failed).toString());
                },
                () -> {
                    // complete
                }));
    }

    /**
     * Flips the camera's stored scale through the view model and redraws the reading at once,
     * without waiting for refreshUIRunnable. The value is converted only when its own unit differs
     * from the new scale, using truncating integer math. 25 °C shows as 25*9/5+32 = 77, and 77 °F
     * shows as (77-32)*5/9 = 25. 26 °C shows as 78, not 78.8.
     */
    private void changeTemperatureScale() {
        if (playingCameraInfo != null) {
            if (playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 0);
                if (temperature_type == 0) {
                    layout1Binding.TemperatureSupportLiveVideo.setText((new Integer(current_temperature * 9 / 5 + 32)).toString());
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                }
                layout1Binding.CelsiusFahrenheit.setText(R.string.f);
            } else {
                viewModel.updateCameraTemperatureScale(playingCameraInfo.getCamId(), 1);
                if (1 == temperature_type) {
                    layout1Binding.TemperatureSupportLiveVideo.setText((new Integer((current_temperature - 32) * 5 / 9)).toString());
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                }
                layout1Binding.CelsiusFahrenheit.setText(R.string.c);
            }
        }
    }

    /**
     * Saves a PNG of the current frame under DCIM/<app_name>/<camera name>/ on external storage.
     * Without external storage it shows a toast and does nothing.
     */
    private void snapshotPhoto() {
        if (!Utility.isExternalStorageAvailable()) {
            Toast.makeText(getActivity(), getString(R.string.please_insert_an_sd_card), Toast.LENGTH_SHORT).show();
            return;
        }

        String absolutePath = Environment.getExternalStorageDirectory().getPath() +
                "/DCIM/" + NewHomeListPage.app_name + "/" + playingCameraInfo.getName() + "/";
        File path = new File(absolutePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The name comes from the local time as yyyyMMdd_HHmmss, so two snapshots taken in the
        // same second get the same file name.
        CharSequence currentTime = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance().getTime());
        String photoPath = absolutePath + currentTime + ".png";
        binding.livePlayer.snapshot(photoPath);
        Handler handler = new Handler();
        // The media scanner is told about the file 1500 ms after the player is asked to write it.
        handler.postDelayed(() -> {
            new MediaScannerNotifier(getActivity(), photoPath, null);
        }, 1500);
    }

    /**
     * Without RECORD_AUDIO it requests the permission with request code 1 and returns, so the user
     * must tap again once it is granted. Otherwise it locks the mic button for 2000 ms against
     * repeated taps, sends a start or stop of two-way audio and flips isRecording. The volume bar
     * appears later through the AudioRecordingManager listener, but a stop hides it here directly.
     */
    private void change2WayOnOffStatus() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO);
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
            return;
        }

        binding.mic.setClickable(false);
        binding.mic.postDelayed(() -> {
            binding.mic.setClickable(true);
        }, 2000);
        if (!isRecording) {//沒有在錄音=>> 開始錄音
            binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_enable));
            Toast.makeText(getActivity(), getString(R.string.lvideo_check_audio), Toast.LENGTH_SHORT).show();
            binding.livePlayer.sendStartTwoWayAudioCmd();
            isRecording = true;
        } else {//停止錄音
            binding.seekbarLayout.setVisibility(View.INVISIBLE);
            binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
            Toast.makeText(getActivity(), getString(R.string.lvideo_stop_audio), Toast.LENGTH_SHORT).show();
            binding.livePlayer.sendStopTwoWayAudioCmd();
            isRecording = false;
        }
    }

    /**
     * Shows the alarm-on icon, asks the player to trigger the camera speaker alarm, and puts the
     * off icon back 500 ms later. No stop command is sent.
     */
    private void changeAlarmStatus() {
        binding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_on));
        binding.livePlayer.triggerCameraSpeakerAlarm();
        binding.livePlayer.postDelayed(() -> binding.alarm.setImageDrawable(getResources().getDrawable(R.drawable.icon_alarm_off)), 500);
    }

    /**
     * Chooses start or stop from the player's own isLocalRecording state, so the icon follows what
     * the player reports.
     */
    private void setVideoRecordingStatus() {
        if (!binding.livePlayer.isLocalRecording()) {//開始錄影
            binding.livePlayer.startLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.icon_recording_selected));
            Toast.makeText(getActivity(), getString(R.string.schedule_disable_record), Toast.LENGTH_LONG).show();
        } else {//停止錄影
            binding.livePlayer.stopLocalRecording();
            binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
            Toast.makeText(getActivity(), getString(R.string.schedule_stop_record), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The stored value is what onTwoWayPlay restores the next time two-way audio starts for this
     * camera.
     */
    private void changeVolumeValue(int progress) {
        AudioRecordingManager.getInstance().setVolume(progress);
        viewModel.updateSpeakerVolumeByCamId(playingCameraInfo.getCamId(), progress);
    }

    /**
     * Points the player at the camera's id and password on channel THREE and starts it.
     */
    private void startPlayLiveVideo() {
        binding.livePlayer.setPlayGatewayId(playingCameraInfo.getCamId(), playingCameraInfo.getPassword());
        binding.livePlayer.setPlayChannel(PlayChannel.THREE);
        binding.livePlayer.startPlay();
        // Clearing pending callbacks before reposting keeps a camera switch from running a second
        // one-second loop.
        videoInformationHandler.removeCallbacksAndMessages(null);
        videoInformationHandler.postDelayed(refreshUIRunnable, 1000L);
    }

    /**
     * Saves the current frame as camIcon.jpg in the camera's folder. This happens only for a valid
     * camera whose getUpdateIcon is 1, and only while video is playing. Callers run it before
     * stopping so the icon shows the last frame.
     */
    public void setMainPageIcon() {
        if (playingCameraInfo == null || !playingCameraInfo.isValid() || 1 != playingCameraInfo.getUpdateIcon()) {
            return;
        }
        if (binding.livePlayer.isPlayingVideo()) {
            binding.livePlayer.takeIconPhoto(playingCameraInfo.getPath() + "/camIcon.jpg");
        }
    }

    /**
     * Returns per-camera state and views to the unknown state before a switch: temperature, chart,
     * patrol, mic, alarm and volume views hidden, icons back to their defaults, and the resolution
     * label emptied. showSupportFunctions, refreshUIRunnable and onDrawStart later show what the
     * new camera supports.
     */
    private void resetAllStatus() {
        isRecording = false;
        support_temperature = false;
        // Clearing temp_data makes the next chart tap fetch the new camera's records.
        temp_data = null;
        layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
        layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
        layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
        layout1Binding.tempChart.setVisibility(View.GONE);
        layout1Binding.livePartol.setVisibility(View.INVISIBLE);
        layout1Binding.patrolPanel.setVisibility(View.GONE);
        binding.seekbarLayout.setVisibility(View.INVISIBLE);
        layout2Binding.connectionInfoLayout.setVisibility(View.VISIBLE);
        binding.alarm.setVisibility(View.INVISIBLE);
        binding.mic.setVisibility(View.INVISIBLE);
        binding.mic.setImageDrawable(getResources().getDrawable(R.drawable.icon_mic_disable));
        binding.recordingNormal.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording));
        layout2Binding.resolutionLiveVideo.setText(getResources().getString(R.string.resolution) + " : ");
    }

    private void stopLivePlayer() {
        binding.livePlayer.stopPlay();
    }

    /**
     * Runs every second on videoInformationHandler. It shows pan-tilt support and video and audio
     * throughput, then draws the latest temperature stored by onTemperatureUpdate.
     * startPlayLiveVideo starts the loop and onDestroy ends it.
     */
    private Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {

            if (binding.livePlayer.isCanPanTile()) {
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control)+" : "+getString(R.string.pan_tilt_enable));
            }else{
                layout2Binding.panTiltSupportLiveVideo.setText(getString(R.string.pan_tilt_control)+" : "+getString(R.string.pan_tilt_disable));
            }

            Context context = layout1Binding.getRoot().getContext();
            layout2Binding.videoFpsLiveVideo.setText(String.format("%s / %s : %d kbps / %d kbps",
                    getString(R.string.video), getString(R.string.audio),
                    binding.livePlayer.getVideoKbs(), binding.livePlayer.getAudioKbs()));
            // Resetting after each read makes each shown figure the throughput since the previous
            // tick.
            binding.livePlayer.resetKbps();

            if (support_temperature) {
                // Red when temperature_alarm is nonzero, blue otherwise; the number and its unit
                // always share the color.
                if (temperature_alarm != 0) {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(ContextCompat.getColor(context, R.color.new_livevedio_temp_red));
                    layout1Binding.CelsiusFahrenheit.setTextColor(ContextCompat.getColor(context, R.color.new_livevedio_temp_red));
                } else {
                    layout1Binding.TemperatureSupportLiveVideo.setTextColor(ContextCompat.getColor(context, R.color.new_livevedio_temp_blue));
                    layout1Binding.CelsiusFahrenheit.setTextColor(ContextCompat.getColor(context, R.color.new_livevedio_temp_blue));
                }
                layout1Binding.TemperatureSupportLiveVideo.setTextSize(100);
                if (layout1Binding.TemperatureSupportLiveVideo.getVisibility() != View.VISIBLE) layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.VISIBLE);
                if (layout1Binding.TemperatureChartLive.getVisibility() != View.VISIBLE){
                    layout1Binding.TemperatureChartLive.setVisibility(View.VISIBLE);
                }
                // Converts only when the reading's unit differs from the display scale, with
                // truncating integer math. For example, 86 °F shown in Celsius is (86-32)*5/9 =
                // 30.
                if (playingCameraInfo != null && playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {//Celsius
                    if (temperature_type == 0) {
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else {
                        layout1Binding.TemperatureSupportLiveVideo.setText((new Integer((current_temperature - 32) * 5 / 9)).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.c);
                } else {//Fahrenheit
                    if (1 == temperature_type) {
                        layout1Binding.TemperatureSupportLiveVideo.setText(String.valueOf(current_temperature));
                    } else {
                        layout1Binding.TemperatureSupportLiveVideo.setText((new Integer(current_temperature * 9 / 5 + 32)).toString());
                    }
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.VISIBLE);
                    layout1Binding.CelsiusFahrenheit.setText(R.string.f);
                }
                // A reading of exactly 200 blanks the number and hides the unit and chart button,
                // overriding what the branches above set.
                if (current_temperature == 200) {
                    layout1Binding.TemperatureSupportLiveVideo.setText("");
                    layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
                    layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                }
            } else {
                layout1Binding.TemperatureSupportLiveVideo.setVisibility(View.INVISIBLE);
                layout1Binding.TemperatureChartLive.setVisibility(View.INVISIBLE);
                layout1Binding.CelsiusFahrenheit.setVisibility(View.INVISIBLE);
            }
            // Reposting last keeps the one-second cadence until the handler's callbacks are
            // removed.
            videoInformationHandler.postDelayed(refreshUIRunnable, 1000);
        }
    };

    @Override
    public void onConnectFail(int engineId, CameraFailReasonParseData reasonParseData) {
        dialogDismissWithConnectResult(engineId, false);
    }

    @Override
    public void onVideoDisconnect(int engineId) {
        dialogDismissWithConnectResult(engineId, false);
    }

    @Override
    public void onTimeOut(int engineId) {
        dialogDismissWithConnectResult(engineId, false);
    }

    private void dialogDismissWithConnectResult(final int engineId, final boolean playSuccess) {

    }

    @Override
    public void onConnectSuccess(int engineId) {//do nothing
    }

    @Override
    public void onBatteryUpdate(int engineId, int level, int charging) {
        //do nothing
    }

    /**
     * Only stores the four values; refreshUIRunnable draws them on its next tick.
     */
    @Override
    public void onTemperatureUpdate(int engineId, boolean support_temperature, int current_temperature, int temperature_type, int temperature_alarm) {
        this.support_temperature = support_temperature;
        this.current_temperature = current_temperature;
        this.temperature_type = temperature_type;
        this.temperature_alarm = temperature_alarm;
    }

    @Override
    public void onInitCodecError(int engineId) {
        dialogDismissWithConnectResult(engineId, false);
    }

    @Override
    public void onWaitData(int engineId) {
        //do nothing
    }

    @Override
    public void onFileFinish(int engineId) {
        //do nothing
    }

    /**
     * Once frames draw, shows the player's fakeWidth x fakeHeight as the resolution, but only
     * while the fragment is visible and a resolution is known.
     */
    @Override
    public void onDrawStart(int engineId) {
        if (isVisible()) {
            if (binding.livePlayer.getVideoResolution() != null) {
                layout2Binding.resolutionLiveVideo.setText(getString(R.string.resolution) + " : "
                        + binding.livePlayer.getVideoResolution().fakeWidth + " x " + binding.livePlayer.getVideoResolution().fakeHeight);
            }
        }
        dialogDismissWithConnectResult(engineId, true);
    }

    @Override
    public void onMicUsingListener() {
    }

    @Override
    public void onTimeout(int engineId) {
        dialogDismissWithConnectResult(engineId, false);
    }

    /**
     * Completes a camera switch. After the old stream stops, changePlaying starts playback of the
     * new camera. The flag is then cleared so a later plain stop, such as from the back button,
     * does not restart playback.
     */
    @Override
    public void onStopFinish(int engineId) {
        if (changePlaying){
            startPlayLiveVideo();
        }
        changePlaying = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the refresh loop, disposes pending preset requests and detaches the listener from the
     * AudioRecordingManager singleton before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        Log.e(_TAG, "onDestroy");
        if (videoInformationHandler != null)
            videoInformationHandler.removeCallbacksAndMessages(null);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        AudioRecordingManager.getInstance().cleanTwoWayStatusListener();
        super.onDestroy();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        //do nothing
    }

    @Override
    public boolean onDoubleTap(View view, MotionEvent event) {
        //do nothing
        return false;
    }

    private class GetTemperatureInfoTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            String camId = params[0];
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
                // receive waits at most 10 s; a timeout arrives as an InterruptedIOException and
                // the method returns null.
                sock.setSoTimeout(10000);

                // The request holds the first 9 bytes of camId in the default charset, so the id
                // must be at least 9 bytes long.
                byte buffer[] = camId.getBytes();
                byte camera_id[] = buffer;
                byte smsReqUSERNAME[] = {
                        (byte) 0xAB,            //Magic ID
                        (byte) 0xCD,            //Magic ID
                        (byte) 0x00,            //Length
                        (byte) 0x15,            //Length
                        (byte) 1,               //Version
                        (byte) 0x9e,            //Message Type
                        (byte) 0x01,
                        (byte) 0x01,
                        (byte) 0x02,
                        (byte) 0x02,
                        (byte) 0x0a,
                        camera_id[0],
                        camera_id[1],
                        camera_id[2],
                        camera_id[3],
                        camera_id[4],
                        camera_id[5],
                        camera_id[6],
                        camera_id[7],
                        camera_id[8],
                        (byte) 0x00,
                        (byte) 0xe4,
                        (byte) 0x01,
                        (byte) 0x00,
                        (byte) 0xfe,
                };
                // The base array is sent unless the fixed-IP flag is set, in which case the array
                // returned by AppUtils.addFixedIp is sent.
                byte[] smsReqUSERNAME2 = smsReqUSERNAME;
                if (needAddFixedIp) {
                    smsReqUSERNAME2 = AppUtils.addFixedIp(false, smsReqUSERNAME, fixedIp);
                }
                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    // The packet length is fixed at 25 bytes, whichever array is sent.
                    DatagramPacket pkt = new DatagramPacket(smsReqUSERNAME2, 25, addr, 6037);
                    sock.send(pkt);
                    byte data[] = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(data, data.length);
                    sock.receive(packet);
                    // The whole buffer is returned, not just the received length; parseReply finds
                    // the end from the length field in bytes 2 and 3.
                    return data;
                } catch (InterruptedIOException iioe1) {
                    Log.i(_TAG, "5 sock.receive timeout!!!");
                } catch (UnknownHostException e) {
                    Log.e(_TAG, "UnknownHostException, uhe = " + e.toString());
                } catch (IOException e) {
                    Log.e(_TAG, "IOException, ie = " + e.toString());
                }
            } catch (NullPointerException npe) {
                Log.e(_TAG, "SocketException = " + npe.toString());
                return null;
            } catch (SocketException e) {
                Log.e(_TAG, "SocketException = " + e.toString());
                return null;
            } finally {
                if (sock != null) {
                    sock.close();
                }
            }
            return null;
        }

        /**
         * failedReason 0 and 10 are both handled as success. A parsed day_v_null of 1 is treated
         * as too little data: temp_data is cleared and an error dialog is shown, and a
         * BadTokenException from a window that has gone is only logged. Other failures are mapped
         * to a string id that is only logged.
         */
        @Override
        protected void onPostExecute(byte[] result) {
            Log.i(_TAG, "into onPostExecute");
            int failedReason = parseReply(result);
            Log.i(_TAG, "failedReason : " + failedReason);
            if (failedReason == 0 || failedReason == 10) {
                temp_data = new TemperatureData();
                temp_data.Parse(result);
                if (temp_data.day_v_null == 1) {
                    temp_data = null;
                    MsgDialog dialog = new MsgDialog(
                            getActivity(), R.string.error, R.string.insuffient_data_temperature, false,
                            R.string.ok, (dlg, which) -> {
                    });
                    try {
                        dialog.Show();
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, "BadTokenException" + e);
                    }
                } else {
                    binding.controlFunctionLayout.setVisibility(View.GONE);
                    showTemperature();
                }
            } else {
                int reason_id;
                switch (failedReason) {
                    case 4:
                        reason_id = R.string.settings_updated_failed;
                        break;
                    case 5:
                        reason_id = R.string.get_settings_failed;
                        break;
                    case 26:
                        reason_id = R.string.usernameerror;
                        break;
                    default:
                        reason_id = R.string.getsettings_get_Other_settings_failed;
                }
                Log.e(_TAG, "Failed reason = " + failedReason + ", errId = " + reason_id);
            }
        }

        /**
         * Returns -1 for a null packet or wrong magic bytes, -2 when byte 4 is not 1, and -3 when
         * byte 5 is not 159. Otherwise it walks the type-length-value fields from byte 6 to the
         * length held in bytes 2 and 3. A type 9, 10 or 40 field sets responseCode, failedReason
         * or modelID from its first value byte. responseCode 0 forces the result to 0; otherwise
         * failedReason is returned, which is 1 when no type 10 field appears.
         */
        int parseReply(byte[] pkt) {
            int failedReason = 1;
            if (pkt == null) {
                return -1;
            }
            if (pkt[0] == (byte) 0xAB && pkt[1] == (byte) 0xCD) {
                if (1 != pkt[4]) {
                    Log.e(_TAG, String.format("message format version %d incorrect", pkt[4]));
                    return -2;
                } else {
                    if (159 != Utility.toUnsigned(pkt[5])) {
                        Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_TEMPERATURE_RECORDS_REP(%d)", pkt[5], 159));
                        return -3;
                    } else {
                        // Big-endian unsigned length: bytes 0x00 0x20 give end_offset 32.
                        int end_offset = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);
                        int modelID = 0;
                        byte responseCode = 1;
                        int i = 6;
                        // TLV fields: type, length, value
                        while (i < end_offset) {
                            switch (pkt[i]) {
                                case 9:
                                    responseCode = pkt[i + 2];
                                    break;
                                case 10:
                                    failedReason = pkt[i + 2];
                                    break;
                                case 40:
                                    modelID = pkt[i + 2];
                                    break;
                            }
                            // Each step skips the type and length bytes plus the value length,
                            // read unsigned. A field 09 01 00 at offset 6 moves i to 9, and a zero
                            // length still moves i forward by 2.
                            i += Utility.toUnsigned(pkt[i + 1]) + 2;
                        }
                        Log.d(_TAG, "Parse done!");
                        if (responseCode == 0) {
                            Log.i(_TAG, String.format("Play success! modelID = %d", modelID));
                            failedReason = 0;
                        } else {
                            Log.e(_TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                        }
                    }
                }
            } else {
                Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            return failedReason;
        }

        /**
         * Builds the day and month header ranges, wires the day/month toggle, computes labels and
         * series, shows the chart panel and draws the view chosen by day_status.
         */
        public void showTemperature() {
            now_epoch_time = spilt_time(temp_data.now_epoch_time);
            // With no day count the range starts 23 hours before now. Otherwise day_v_null is
            // split into 24-hour blocks, each stepped back 23 hours, and the remainder is stepped
            // back in hours. day_v_null 24 gives one block and no remainder, so 23 hours back;
            // day_v_null 5 gives no blocks and a 5-hour step.
            if (temp_data.day_v_null == 0)
                day_epoch_time = spilt_time(temp_data.now_epoch_time - (3600 * 23));
            else {
                long day_journey = (long) (Math.floor((temp_data.day_v_null)) / 24);
                long day_remain = (long) temp_data.day_v_null % 24 * 3600;
                day_epoch_time = spilt_time((temp_data.now_epoch_time - (3600 * 23 * day_journey)) - day_remain);
                Log.i(_TAG, " day time " + day_epoch_time);
            }
            // With no month count the month header starts 30 days (2592000 s) before
            // now_epoch_time. Otherwise it uses the same block-and-remainder rule as the day
            // header, with 24-hour blocks, less one hour for the newest sample.
            if (temp_data.mom_v_null == 0)
                month_epoch_time = spilt_time(temp_data.now_epoch_time - (3600 * 24 * 30));
            else {
                long mom_journey = (long) (Math.floor((temp_data.mom_v_null)) / 24);
                long mom_remain = (long) temp_data.mom_v_null % 24 * 3600;
                // Example: mom_v_null 720 gives 30 blocks and no remainder, so 30 days back and
                // then one hour forward.
                month_epoch_time = spilt_time((temp_data.now_epoch_time - (3600 * 24 * mom_journey)) - mom_remain + 3600);
            }
            day_header = day_epoch_time + "~" + now_epoch_time;
            month_header = month_epoch_time + "~" + now_epoch_time;
            // Only the image, not the selected state, changes between views: the left image marks
            // DAY and the right image marks MONTH.
            final ImageView month_bt = layout1Binding.dayOrHourLive;
            month_bt.setSelected(true);
            // Each tap flips day_status and redraws from the cached series without fetching again.
            // Each fetch installs a new listener.
            month_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout1Binding.lineChart.removeAllViews();
                    if (day_status) {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
                        day_status = false;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), MONTH);
                    } else {
                        month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
                        day_status = true;
                        showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), DAY);
                    }
                }
            });
            // day_graph_data must fill the series before showTemperatureLineChart reads them.
            day_show_X_Y();
            day_graph_data();
            showTemperatureLineChart(playingCameraInfo.getTemperature_scale_is_Celsius(), day_status ? DAY : MONTH);
            layout1Binding.tempChart.setVisibility(View.VISIBLE);
            if (day_status) {
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_left));
            } else {
                month_bt.setImageDrawable(getResources().getDrawable(R.drawable.live_day_month_right));
            }
        }
    }

    /**
     * Formats epoch seconds, multiplied by 1000 for Date, as yyyy-MM-dd HH:mm in the device's
     * default time zone; used for the header strings.
     */
    private String spilt_time(long time) {
        String get_time = "";
        java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getDefault());
        get_time = format.format(new Date(time * 1000L));
        return get_time;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Turns the tapped x index into an hour. The last index is camera_epoch_time, and each
        // step left is one hour earlier; the last index is 23 in DAY view and 719 in MONTH view.
        // Tapping x = 20 in DAY view gives camera_epoch_time minus 3 hours. The label is formatted
        // in UTC, unlike spilt_time.
        long epochSecond = temp_data.camera_epoch_time - ((day_status ? 23 - (int) e.getX() : 719 - (int) e.getX()) * 3600);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:00");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String target_time = format.format(new Date(epochSecond * 1000L));
        String sensorValue = target_time + "  " + e.getY() + getCurrentSensorScale();
        layout1Binding.valueDisplayText.setText(sensorValue);
    }

    @Override
    public void onNothingSelected() {
        //do nothing
    }

    /**
     * Unit suffix for the value label, taken from the camera's stored scale, where 1 means
     * Celsius.
     */
    private String getCurrentSensorScale() {
        if (playingCameraInfo.getTemperature_scale_is_Celsius() == 1) {//Celsius
            return "°C";
        } else//fahrenheit
        {
            return "°F";
        }
    }

    /**
     * Plots one of four cached series, chosen by Celsius (1 means Celsius, anything else
     * Fahrenheit) and by day (MONTH, or else DAY), with the array index as x. Zoom is on X only:
     * up to 5x for month and 3x for day. day_graph_data must have run first, or the chosen series
     * is null.
     */
    private void showTemperatureLineChart(int Celsius, int day) {
        List<Entry> entries = new ArrayList<>();
        Double[] data;
        if (Celsius == 1) {
            if (day == MONTH)
                data = data_month;
            else
                data = data_day;
        } else {
            if (day == MONTH)
                data = f_data_month;
            else
                data = f_data_day;
        }
        for (int i = 0; i < data.length; i++) {
            entries.add(new Entry(i, data[i].floatValue()));
        }
        LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
        dataSet.setColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        dataSet.setValueTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_blue);
        dataSet.setFillDrawable(drawable);

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        layout1Binding.lineChart.setData(lineData);
        layout1Binding.lineChart.getDescription().setEnabled(false);
        layout1Binding.lineChart.setTouchEnabled(true);
        layout1Binding.lineChart.setDoubleTapToZoomEnabled(false);
        layout1Binding.lineChart.setScaleYEnabled(false);
        if (day == MONTH)
            layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(5);
        else
            layout1Binding.lineChart.getViewPortHandler().setMaximumScaleX(3);
        layout1Binding.lineChart.setBorderColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        layout1Binding.lineChart.animateX(1000);
        // Taps on points call back onValueSelected on this fragment.
        layout1Binding.lineChart.setOnChartValueSelectedListener(this);

        MyYAxisValueFormatter myYIAxisValueF = new MyYAxisValueFormatter();
        myYIAxisValueF.setScale((Celsius == 0) ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);

        YAxis leftAxis = layout1Binding.lineChart.getAxisLeft();
        leftAxis.setGridColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.transparent));
        leftAxis.setValueFormatter(myYIAxisValueF);
        leftAxis.setTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        leftAxis.setTextSize(8f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        MyXAxisValueFormatter myXAxisValueF = new MyXAxisValueFormatter(
                (day == DAY) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH,
                temp_data.camera_epoch_time);

        XAxis xAxis = layout1Binding.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(myXAxisValueF);
        xAxis.setGridColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.transparent));
        if (day == MONTH)
            xAxis.setTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        else
            xAxis.setTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = layout1Binding.lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.transparent));
        rightAxis.setDrawGridLines(false);

        // for the legend
        Legend legend = layout1Binding.lineChart.getLegend();
        legend.setTextColor(ContextCompat.getColor(layout1Binding.getRoot().getContext(), R.color.white));
        legend.setForm(Legend.LegendForm.LINE);

        // Highlights the newest point when the data set has at least one entry.
        selectChartHighlightTolastData();

        layout1Binding.lineChart.invalidate();
    }

    /**
     * Passing true to highlightValue fires onValueSelected, so the value text shows the newest
     * reading at once. The total entry count equals the count of the first data set because only
     * one set is added.
     */
    private void selectChartHighlightTolastData() {
        LineData lineData = layout1Binding.lineChart.getLineData();
        int count = lineData.getEntryCount();
        if (count == 0) {
            return;
        }

        ILineDataSet iLineDataSet = lineData.getDataSetByIndex(0);
        Entry entryForIndex = iLineDataSet.getEntryForIndex(count - 1);
        Highlight highlight = new Highlight(entryForIndex.getX(), entryForIndex.getY(), 0);
        layout1Binding.lineChart.highlightValue(highlight, true);
    }

    /**
     * X-axis labels. day_x_array is replaced by an array sized day_v_null unless that count is 24,
     * and month_x_array is left as seven blank labels.
     */
    String[] day_x_array = new String[7];
    String[] month_x_array = new String[7];

    //Init X,Y value
    public void day_show_X_Y() {
        // Parses the day and month extremes in both scales, widens each by 5 degrees, and builds
        // six Y labels that step by one fifth of the span. Index 5 holds the lowest label. Day low
        // 20 and high 30 give 15 and 35 and a range of 4, so indexes 5 to 0 get 15, 19, 23, 27,
        // 31, 35. A NumberFormatException stops the method at that point and leaves later fields
        // as they were.
        try {
            int day_null = temp_data.day_v_null;
            // A full 24-hour day keeps the default seven labels; any other count gets one label
            // per entry.
            if (day_null == 24) {
                day_null = 7;
            } else
                day_x_array = new String[temp_data.day_v_null];
            now_time = Integer.valueOf(temp_data.now_time_v);
            day_y_array = new String[6];
            day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
            day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
            day_temp_range = (day_high_temp - day_low_temp) / 5;
            day_tmp_temp = day_low_temp;
            month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
            month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
            month_temp_range = (month_high_temp - month_low_temp) / 5;
            month_tmp_temp = month_low_temp;

            f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
            f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
            f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
            f_day_tmp_temp = f_day_low_temp;

            f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
            f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
            f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
            f_month_tmp_temp = f_month_low_temp;

            // Fills the labels right to left starting from the current hour. With more than 6
            // labels the hour drops by 4 per slot, otherwise by 1, and a negative hour wraps by
            // adding 24. With 7 labels and now_time 10, the labels from left to right are 10, 14,
            // 18, 22, 2, 6, 10.
            for (int index = 0; index < day_null; index++) {
                if (index == 0)
                    day_x_array[day_null - 1] = String.valueOf(now_time);
                else {
                    if (now_time < 0) {
                        now_time = now_time + 24;
                    }
                    day_x_array[(day_null - 1) - index] = String.valueOf(now_time);
                }
                if (day_null > 6)
                    now_time = now_time - 4;
                else
                    now_time = now_time - 1;
            }

            for (int index = 0; index < 7; index++) {
                month_x_array[index] = "";
            }

            for (int index = 5; index > -1; index--) {
                if (5 == index) {
                    day_y_array[index] = String.valueOf(day_tmp_temp);
                    Log.e("morgan", String.format("day_y_array[ %s ]= %s ", index, day_y_array[index]));
                } else {
                    day_y_array[index] = String.valueOf(day_tmp_temp);
                    Log.e("morgan", String.format("day_y_array[ %s ]= %s ", index, day_y_array[index]));
                }
                day_tmp_temp += day_temp_range;
            }
            Log.i(_TAG, String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));

            // The Fahrenheit day set and both month sets follow the same upward walk with their
            // own bounds.
            f_day_y_array = new String[6];
            for (int index = 5; index > -1; index--) {
                if (5 == index) {
                    f_day_y_array[index] = String.valueOf(f_day_tmp_temp);
                    Log.e("morgan", String.format("f_day_y_array[ %s ]= %s ", index, f_day_y_array[index]));
                } else {
                    f_day_y_array[index] = String.valueOf(f_day_tmp_temp);
                    Log.e("morgan", String.format("f_day_y_array[ %s ]= %s ", index, f_day_y_array[index]));
                }
                f_day_tmp_temp += f_day_temp_range;
            }
            Log.i(_TAG, String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));

            month_y_array = new String[6];
            for (int index = 5; index > -1; index--) {
                if (5 == index) {
                    month_y_array[index] = String.valueOf(month_tmp_temp);
                    Log.e("morgan", String.format("month_y_array[ %s ]= %s ", index, month_y_array[index]));
                } else {
                    month_y_array[index] = String.valueOf(month_tmp_temp);
                    Log.e("morgan", String.format("month_y_array[ %s ]= %s ", index, month_y_array[index]));
                }
                month_tmp_temp += month_temp_range;
            }
            Log.i(_TAG, String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));

            f_month_y_array = new String[6];
            for (int index = 5; index > -1; index--) {
                if (5 == index) {
                    f_month_y_array[index] = String.valueOf(f_month_tmp_temp);
                    Log.e("morgan", String.format("f_month_y_array[ %s ]= %s ", index, f_month_y_array[index]));
                } else {
                    f_month_y_array[index] = String.valueOf(f_month_tmp_temp);
                    Log.e("morgan", String.format("f_month_y_array[ %s ]= %s ", index, f_month_y_array[index]));
                }
                f_month_tmp_temp += f_month_temp_range;
            }
            Log.i(_TAG, String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));

        } catch (NumberFormatException e) {
            Log.i(_TAG, e.toString());
        }
    }

    /**
     * Copies the four value arrays from temp_data into Double series sized by day_v_null and
     * mom_v_null: Celsius into data_day and data_month, and Fahrenheit into the f_ arrays. Both
     * counts must not exceed the lengths of their source arrays. A count of 0 gives an empty
     * series, and selectChartHighlightTolastData then returns early.
     */
    public void day_graph_data() {
        int day_null = temp_data.day_v_null;
        int mph_null = temp_data.mom_v_null;
        data_day = new Double[day_null];
        for (int index = 0; index < day_null; index++) {
            data_day[index] = new Double(temp_data.c_temp_day_value_array[index]);
        }
        data_month = new Double[mph_null];
        for (int index = 0; index < mph_null; index++) {
            data_month[index] = new Double(temp_data.c_temp_value_array[index]);
        }

        f_data_day = new Double[day_null];
        for (int index = 0; index < day_null; index++) {
            f_data_day[index] = new Double(temp_data.f_temp_day_value_array[index]);
        }
        f_data_month = new Double[mph_null];
        for (int index = 0; index < mph_null; index++) {
            f_data_month[index] = new Double(temp_data.f_temp_value_array[index]);
        }
    }
}
