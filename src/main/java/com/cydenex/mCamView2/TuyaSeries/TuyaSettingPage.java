/*
 * Shows one camera's data points (DPs) as a grouped, expandable settings list and sends the user's
 * edits back to the device. initView looks up the camera by the bundle's "tuya_CamId", wires the
 * rename field, opens the device handle and registers this fragment as its listener. It then
 * builds the list in a fixed order: getSchemaList sorts the schema, doClassification sorts it into
 * five category lists, and showSupportType turns those into groups and children for
 * MyExpandableListAdapter. Edits go through sendCommand, which wakes a sleeping camera and retries
 * through mHandler before publishing. Device callbacks replace mDevBean and redraw every row.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.NewTuyaSettingBinding;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.viewmodel.TuyaSettingPageViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuyasmart.camera.devicecontrol.TuyaCameraDeviceControlSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The int constants below are DP ids. They are matched against Integer.valueOf(schemaBean.getId())
 * in switches, and turned back into map keys with String.valueOf when reading mDevBean.getDps().
 * The field groups, children and mDevBean are shared with the inner adapter, which reads them on
 * every redraw.
 */
public class TuyaSettingPage extends SVFragment implements IDevListener {
    /**
     * Values must equal the numeric ids in the device schema. Renumbering one silently moves that
     * DP to the default branch of doClassification and showLabName.
     */
    public static final int TUYA_LED_STATUS = 101;
    public static final int TUYA_FILE_UPLOAD = 115;
    public static final int TUYA_VIDEO_FLIP = 103;
    public static final int TUYA_DISPLAY_VIDEO_TIME = 104;
    public static final int TUYA_BASIC_SLEEP = 105;
    public static final int TUYA_PUSH_MOTION_SENSITIVITY = 106;
    public static final int TUYA_BASIC_NIGHT_IR = 108;
    public static final int TUYA_SD_RECORD_CAPACITY = 109;
    public static final int TUYA_SD_RECORD_STATUS = 110;
    public static final int TUYA_SD_RECORD_FORMAT = 111;
    public static final int TUYA_SD_RECORD_FORMAT_STATUS = 117;
    public static final int TUYA_PUSH_MOTION_OPTION = 134;
    public static final int TUYA_PUSH_SOUND_OPTION = 139;
    public static final int TUYA_PUSH_SOUND_SENSITIVITY = 140;
    public static final int TUYA_PUSH_SOUND_CHANNEL = 141;
    public static final int TUYA_BATTERY_POWER = 145;
    public static final int TUYA_BATTERY_SUPPORT_MODE = 146;
    public static final int TUYA_BATTERY_LOW_SENSITIVITY = 147;
    public static final int TUYA_BATTERY_AWAKE_OPTION = 149;
    public static final int TUYA_SD_RECORD_OPTION = 150;
    public static final int TUYA_SD_RECORD_MODE = 151;
    public static final int TUYA_PUSH_PIR_OPTION_AND_SENSITIVITY = 152;
    private final String TAG = "TuyaSettingPage";
    TuyaSettingPageViewModel viewModel;
    /**
     * Cached device state from the SDK data instance. onDpUpdate replaces it on each report, so
     * rows drawn afterwards read the newest DP values. sendCommand also reads DP 149 from it to
     * decide whether to wake the camera first.
     */
    DeviceBean mDevBean;
    NewTuyaSettingBinding binding;
    MyExpandableListAdapter mAdapter;
    /**
     * Filled only by doClassification, which clears all five lists before each pass so a rebuild
     * does not add duplicates. showSupportType copies them into children.
     */
    private List<SchemaBean> AlarmNotificationList = new ArrayList<>();
    private List<SchemaBean> StreamSettingsList = new ArrayList<>();
    private List<SchemaBean> VideoSettings = new ArrayList<>();
    private List<SchemaBean> CameraSettings = new ArrayList<>();
    private List<SchemaBean> Battrey = new ArrayList<>();

    /**
     * Two-level list group
     */
    private List<String> groups = new ArrayList<String>();

    /**
     * Two-level list internal information, one list per group
     */
    private List<List<SchemaBean>> children = new ArrayList<List<SchemaBean>>();

    /**
     * The bundle of the fragment
     */
    private Bundle bundle;
    /**
     * Empty until initView runs. onDpUpdate re-reads mDevBean by this id, not by the id passed to
     * the callback, and sendCommand uses it to wake the camera.
     */
    private String deviceId = "";

    /**
     * Null until initView runs, which is why onDestroy checks it before unregistering.
     */
    private ITuyaDevice mTuyaDevice;
    /**
     * Built once in initDialog and reused. The show and dismiss helpers check isShowing, so
     * repeated handler messages do not stack dialogs.
     */
    private AlertCustomDialog awakeDialog;
    /**
     * Started by the first wake attempt of a command and cleared once the command is sent or
     * dropped.
     */
    private ReportCountDownTimer wakeTimer;
    /**
     * Read only by ReportCountDownTimer.parseDataAndCheckTime, as the DP key it looks for in a
     * report.
     */
    private String currentSettingId = "-1";

    /**
     * The arguments set here are read back through getFragmentBundle in onCreateView, and initView
     * needs their "tuya_CamId" entry.
     */
    public static TuyaSettingPage getInstance(Bundle bundle) {
        TuyaSettingPage fragmentTuyaSetting = new TuyaSettingPage();
        fragmentTuyaSetting.setArguments(bundle);
        return fragmentTuyaSetting;
    }

    /**
     * backEvent posts the refresh event and finishes the fragment before the base class handles
     * the key.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    /**
     * Both the toolbar back button and the system back key end here. The EventMessage is addressed
     * from this class to GatewayMainPageActivity and carries refreshTuyaData=true.
     */
    private void backEvent() {
        EventMessage message = new EventMessage(this.getClass().getName(), GatewayMainPageActivity.class.getName());
        message.putBoolean("refreshTuyaData", true);
        sendMessageByEventBus(message);
        finish();
    }

    /**
     * The view model is created before initView is posted, because initView reads the camera
     * through it. The binding root is handed to the base fragment with setSVFragmentView before
     * the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(TuyaSettingPageViewModel.class);

        binding = NewTuyaSettingBinding.inflate(inflater);
        setupCustomTextFont(binding.relayout);
        View fragmentView = binding.getRoot();
        setSVFragmentView(fragmentView);

        // Must be set before the delayed initView runs, since that reads "tuya_CamId" from it.
        bundle = getFragmentBundle();

        // The wake dialog is prepared here, so it already exists before any sendCommand can show
        // it.
        initDialog();

        // The view is returned at once, and its contents are filled about 350 ms later. The post
        // is made on mHandler, so onDestroy's removeCallbacksAndMessages cancels it if the
        // fragment closes first.
        mHandler.postDelayed(() -> initView(), 350);
        return fragmentView;
    }

    /**
     * Works in two stages. The header fields and listeners are bound immediately. The list is
     * built in a second post 300 ms later, so rows appear about 650 ms after onCreateView.
     */
    private void initView() {
        CameraWithTuyaInfo cameraWithTuyaInfo = viewModel.getCurrentCameraWithTuyaInfobyCamid(bundle.getString("tuya_CamId"));

        binding.backBtn.setOnClickListener(v -> {
            backEvent();
        });

        binding.cameraNameEditText.setText(cameraWithTuyaInfo.getName());
        binding.camIdEditText.setText(cameraWithTuyaInfo.getCamId());

        binding.cameraNameEditText.setTextKeyBordsActionDone();
        // On the keyboard's Done action, the keyboard is hidden and the rename is sent to the
        // device. The local record in the view model changes only in onSuccess; a failure is just
        // logged, and the text field keeps the typed name. Returning true consumes the action, and
        // other actions fall through with false.
        binding.cameraNameEditText.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.cameraNameEditText.editText.getWindowToken(), 0);
                mTuyaDevice.renameDevice(binding.cameraNameEditText.getText(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Log.e(TAG, "onError code:" + code + ", error:" + error);
                    }

                    @Override
                    public void onSuccess() {
                        viewModel.updateTuyaCameraInfoName(cameraWithTuyaInfo, binding.cameraNameEditText.getText());
                    }
                });
                return true;
            }
            return false;
        });

        // All three come from the same device id. Registering the listener starts onDpUpdate,
        // onStatusChanged and the other callbacks, which continue until onDestroy unregisters.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(cameraWithTuyaInfo.getTuyaCameraInfo().getDeviceId());
        deviceId = cameraWithTuyaInfo.getTuyaCameraInfo().getDeviceId();
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(cameraWithTuyaInfo.getTuyaCameraInfo().getDeviceId());
        mTuyaDevice.registerDevListener(this);


        LogUtils.d("DebugTest", "initView dis:" + mDevBean.getProductBean().getSchemaInfo().getSchema());

        // The order inside this runnable matters. doClassification fills the category lists, and
        // showSupportType reads them into groups and children. Only then is the adapter attached,
        // so its first getGroupCount sees filled data. Device callbacks before this point skip the
        // redraw, because mAdapter is still null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doClassification(getSchemaList(mDevBean)); //Sort
                mAdapter = new MyExpandableListAdapter(getActivity());
                showSupportType();
                binding.list.setAdapter(mAdapter);
            }
        }, 300);
    }


    /**
     * isFromCloud is only logged. The bean is fetched again with the stored deviceId, and every
     * row is redrawn from it. The grouping built in initView is not rebuilt, so only values
     * change, not which rows exist.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        DeviceBean mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean isFromCloud = mDeviceBean == null || !mDeviceBean.getIsLocalOnline();
        Log.e(TAG, "isFromCloud:" + isFromCloud + ", onDpUpdate - > devId = " + devId + ", dpStr = " + dpStr);

        // Replacing mDevBean is what lets sendCommand's wake retries see DP 149 turn true once the
        // camera reports itself awake.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);


        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoved(String devId) {

    }

    /**
     * Online state is only logged; the redraw re-reads whatever mDevBean currently holds.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        Log.e(TAG, "onStatusChanged - > devId = " + devId + " online = " + online);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();


    }

    /**
     * Only a lost connection (status false) is handled; a restored connection does nothing here.
     */
    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        if (!status) {
            showDeviceOfflineDialog();
        }
    }

    /**
     * Skipped when the fragment is no longer attached, since getActivity would be null. Pressing
     * OK finishes the fragment.
     */
    private void showDeviceOfflineDialog() {
        if (getActivity() != null) {
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.warning)
                    .setMessage(R.string.lvideo_subcamera_offline)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        finish();
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

        Log.e(TAG, "onDevInfoUpdate - > devId = " + devId);

        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a localized label back into the enum string the device expects. It must stay the exact
     * inverse of convertToSVString, because labels are matched by text and the first equal
     * resource wins. For example, DP 152 "medium" gives "2", and DP 151 "always record" gives "2".
     * Any id or label not matched is returned as it is, so decimal text passes through.
     */
    private String convertToTuyaString(String schemaID, String item) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id. The same applies in
        // convertToSVString.
        int schemaNum = Integer.valueOf(schemaID);
        switch (schemaNum) {
            case TUYA_BASIC_NIGHT_IR: {
                // Labels are compared with the current locale's strings, so a label produced under
                // one locale must be converted back under the same one. Each case that matches
                // nothing breaks out to the pass-through return below.
                if (item.equals(getResources().getString(R.string.auto)))
                    return "0";
                else if (item.equals(getResources().getString(R.string.close)))
                    return "1";
                else if (item.equals(getResources().getString(R.string.open)))
                    return "2";
                break;
            }
            // DP 140 shares R.string.low with DPs 106 and 152. The switch on the DP id comes
            // first, so the same label can map to different numbers, such as low giving "0" here
            // and "1" for DP 152.
            case TUYA_PUSH_SOUND_SENSITIVITY: {
                if (item.equals(getResources().getString(R.string.low)))
                    return "0";
                else if (item.equals(getResources().getString(R.string.high)))
                    return "1";
                break;
            }
            case TUYA_PUSH_PIR_OPTION_AND_SENSITIVITY: {
                if (item.equals(getResources().getString(R.string.off)))
                    return "0";
                else if (item.equals(getResources().getString(R.string.low)))
                    return "1";
                else if (item.equals(getResources().getString(R.string.medium)))
                    return "2";
                else if (item.equals(getResources().getString(R.string.high)))
                    return "3";
                break;
            }
            case TUYA_BATTERY_SUPPORT_MODE: {
                if (item.equals(getResources().getString(R.string.battery_power)))
                    return "0";
                else if (item.equals(getResources().getString(R.string.plug_power)))
                    return "1";
                break;
            }
            // DP 151 has no label for "0", so only motion-trigger and always-record are converted.
            // Any other text is returned unchanged.
            case TUYA_SD_RECORD_MODE: {
                if (item.equals(getResources().getString(R.string.schedule_schedule_motiont_rigger)))
                    return "1";
                else if (item.equals(getResources().getString(R.string.schedule_alway_record)))
                    return "2";
                break;
            }
            case TUYA_PUSH_MOTION_SENSITIVITY: {
                if (item.equals(getResources().getString(R.string.low)))
                    return "0";
                else if (item.equals(getResources().getString(R.string.medium)))
                    return "1";
                else if (item.equals(getResources().getString(R.string.high)))
                    return "2";
                break;
            }
        }
        return item;
    }

    /**
     * Gives the spinner label for a device enum index, the inverse of convertToTuyaString.
     * Example: DP 108 with index 2 gives the open label, while an unlisted DP such as 999 with
     * index 3 gives "3". An index missing from a listed case, such as DP 151 with index 0, also
     * falls through to plain digits, "0".
     */
    private String convertToSVString(String schemaID, int index) {
        int schemaNum = Integer.valueOf(schemaID);
        switch (schemaNum) {
            case TUYA_BASIC_NIGHT_IR: {
                if (index == 0)
                    return getResources().getString(R.string.auto);
                else if (index == 1)
                    return getResources().getString(R.string.close);
                else if (index == 2)
                    return getResources().getString(R.string.open);
                break;
            }
            case TUYA_PUSH_SOUND_SENSITIVITY: {
                if (index == 0)
                    return getResources().getString(R.string.low);
                else if (index == 1)
                    return getResources().getString(R.string.high);
                break;
            }
            case TUYA_PUSH_PIR_OPTION_AND_SENSITIVITY: {
                if (index == 0)
                    return getResources().getString(R.string.off);
                else if (index == 1)
                    return getResources().getString(R.string.low);
                else if (index == 2)
                    return getResources().getString(R.string.medium);
                else if (index == 3)
                    return getResources().getString(R.string.high);
                break;
            }
            case TUYA_BATTERY_SUPPORT_MODE: {
                if (index == 0)
                    return getResources().getString(R.string.battery_power);
                else if (index == 1)
                    return getResources().getString(R.string.plug_power);
                break;
            }
            case TUYA_SD_RECORD_MODE: {
                if (index == 1)
                    return getResources().getString(R.string.schedule_schedule_motiont_rigger);
                else if (index == 2)
                    return getResources().getString(R.string.schedule_alway_record);
                break;
            }
            case TUYA_PUSH_MOTION_SENSITIVITY: {
                if (index == 0)
                    return getResources().getString(R.string.low);
                else if (index == 1)
                    return getResources().getString(R.string.medium);
                else if (index == 2)
                    return getResources().getString(R.string.high);
                break;
            }
        }
        // The digits produced here are returned unchanged by convertToTuyaString, so the round
        // trip still yields the original index text.
        return "" + index;
    }

    /**
     * Clearing every message drops a pending delayed command (what 3) and the delayed initView
     * posts, so none of them runs against a destroyed view. Unregistering stops the device
     * callbacks.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mTuyaDevice != null) mTuyaDevice.unRegisterDevListener();

        super.onDestroy();
    }

    /**
     * Waking up the dialog prompt
     */
    private void initDialog() {
        // The dialog uses the activity as its context, so it must be built after the fragment is
        // attached. onCreateView is the only caller.
        awakeDialog = new AlertCustomDialog(getActivity())
                .setTitle(R.string.please_wait)
                .setMessage(R.string.waking_up_camera)
                .setView(LayoutInflater.from(getActivity()).inflate(R.layout.animation_loading_layout, null))
                .create();
    }

    private void dismissAwakeDialog() {
        if (awakeDialog != null && awakeDialog.isShowing()) {
            awakeDialog.dismiss();
        }
    }

    private void showAwakeDialog() {
        if (awakeDialog != null && !awakeDialog.isShowing()) {
            awakeDialog.show();
        }
    }

    /**
     * Save the setting information and content information
     */
    public class CommandData implements Serializable {
        /**
         * Serializable so that the pair can travel in a Message's Bundle for the delayed resend.
         * value is a Boolean for toggles and the format button, and a String from
         * convertToTuyaString for spinners.
         */
        public String dpId;
        public Object value;

        public CommandData(String dpId, Object value) {
            this.dpId = dpId;
            this.value = value;
        }
    }

    /**
     * Send the instructions
     */
    private void sendCommand(String dpId, Object value) {

        // Only cameras whose DP map has key 149 take the wake path. Any other device publishes at
        // once.
        if (mDevBean != null && mDevBean.getDps().get(String.valueOf(TUYA_BATTERY_AWAKE_OPTION)) != null) {
            Log.d("DebugTest", "sendCommand awake:" + mDevBean.getDps().get(String.valueOf(TUYA_BATTERY_AWAKE_OPTION)));
            // true means the camera reports itself awake, and the command falls through to
            // publishing. Any text other than "true" counts as asleep.
            boolean bLowBattery = Boolean.parseBoolean(mDevBean.getDps().get(String.valueOf(TUYA_BATTERY_AWAKE_OPTION)).toString());
            //Is the battery awake?
            if (bLowBattery == false) {
                // The camera has 10 s to report itself awake. After that the command is dropped,
                // the dialog hidden and the list shows the camera's values again.
                if (wakeTimer == null) {
                    // The first wake attempt starts the 10 s window. Retries come every 2 s, so
                    // attempts go out at about 0, 2, 4, 6 and 8 s, and the retry near 10 s drops
                    // the command. A second setting changed during that window reuses the same
                    // timer rather than starting a new one.
                    wakeTimer = new ReportCountDownTimer(dpId);
                } else if (wakeTimer.checkIsTimeOut()) {
                    wakeTimer = null;
                    // The hide message is posted first, and the redraw then puts each toggle or
                    // spinner back to the value in mDevBean, undoing the change the user made on
                    // screen.
                    mHandler.sendEmptyMessage(1);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    return;
                }
                //Wake up first
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                // If the SDK cache has no bean for the device, no wake signal is sent, but the
                // dialog and the 2 s retry still go ahead.
                if (deviceBean != null) {
                    TuyaCameraDeviceControlSDK
                            .getCameraDeviceInstance(deviceId)
                            .wirelessWake(deviceBean.getLocalKey(), deviceId);
                }

                //Showing the dialog
                mHandler.sendEmptyMessage(0);

                //Sending command later
                Message message = new Message();
                message.what = 3;
                Bundle data = new Bundle();
                data.putSerializable("sendData", new CommandData(dpId, value));
                message.setData(data);
                // The retry calls sendCommand again and re-checks DP 149 in the current mDevBean.
                // Because onDpUpdate refreshes that bean, the command is published on the first
                // retry after the camera reports itself awake.
                mHandler.sendMessageDelayed(message, 2000);
                return;
            }
        }
        // Clearing the timer here means the next time the camera sleeps, a fresh 10 s window
        // starts.
        mHandler.sendEmptyMessage(1);   //Hide the the dialog if it is showing.
        wakeTimer = null;
        // The payload is a one-entry JSON object keyed by DP id, for example {"101":true} from a
        // toggle or {"108":"2"} from the night-mode spinner. The outcome is only logged. The list
        // changes only when the device reports back through onDpUpdate.
        Map<String, Object> map = new HashMap<>();
        map.put(dpId, value);
        String commandStr = JSON.toJSONString(map);
        Log.e(TAG, "commandStr = " + commandStr);
        mTuyaDevice.publishDps(commandStr, TYDevicePublishModeEnum.TYDevicePublishModeAuto, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e(TAG, "sendCommand onError " + error + ", code " + code);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "sendCommand onSuccess");
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. It also carries the delayed initView and list-building runnables. Codes in
     * use: 0 shows the wake dialog, 1 hides it, and 3 resends a stored command.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //Show dialog
                    showAwakeDialog();
                    break;
                case 1: //Hide the dialog
                    dismissAwakeDialog();
                    break;
                case 3: //Delay to send the command
                    Bundle data = msg.getData();
                    // The CommandData comes from the Bundle that sendCommand attached, under the
                    // key "sendData".
                    CommandData serializable = (CommandData) data.getSerializable("sendData");
                    if (serializable != null) {
                        sendCommand(serializable.dpId, serializable.value);
                    } else {
                        dismissLoadingDialog(); //Hide the loading dialog
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null bean gives an empty list, so doClassification finds nothing and no groups appear. The
     * comparator orders by numeric id: for ids "99" and "101", the result is 99 then 101, while
     * text order would put "101" first. A non-numeric id makes Integer.valueOf throw during the
     * sort.
     */
    public List<SchemaBean> getSchemaList(DeviceBean deviceBean) {
        if (deviceBean == null) return new ArrayList<>();

        //JSON parsing, convert to string to SchemaBean.
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        List<SchemaBean> schemaList = new ArrayList<>();
        Iterator<Map.Entry<String, SchemaBean>> iterator = schemaMap.entrySet().iterator();
        while (iterator.hasNext()) {
            SchemaBean bean = iterator.next().getValue();
            schemaList.add(bean);
        }
        Collections.sort(schemaList, new Comparator<SchemaBean>() {
            @Override
            public int compare(SchemaBean schemaBean1, SchemaBean schemaBean2) {
                return Integer.valueOf(schemaBean1.getId()).intValue() < Integer.valueOf(schemaBean2.getId()).intValue() ? -1 : 1;
            }
        });

        return schemaList;
    }


    /**
     * Known DP ids get a localized label, and any other id keeps the schema's own name. DPs 110
     * and 151 join two strings with a space.
     */
    private String showLabName(int id, String originName) {
        switch (id) {
            case TUYA_LED_STATUS:
                return getResources().getString(R.string.admin_led_control);
            case TUYA_VIDEO_FLIP:
                return getResources().getString(R.string.video_flip);
            case TUYA_DISPLAY_VIDEO_TIME:
                return getResources().getString(R.string.time_display_on_video);
            case TUYA_BASIC_SLEEP:
                return getResources().getString(R.string.show_house_mode_history_sleep);
            case TUYA_PUSH_MOTION_SENSITIVITY:
                return getResources().getString(R.string.motion_sensitivity);
            case TUYA_BASIC_NIGHT_IR:
                return getResources().getString(R.string.night_mode_control);
            case TUYA_SD_RECORD_CAPACITY:
                return getResources().getString(R.string.shcedule_sd_info);
            case TUYA_SD_RECORD_STATUS:
                return getResources().getString(R.string.sd_caard) + " " + getResources().getString(R.string.record_status);
            case TUYA_SD_RECORD_FORMAT:
                return getResources().getString(R.string.sd_card_format);
            case TUYA_PUSH_MOTION_OPTION:
                return getResources().getString(R.string.schedule_schedule_motiont_rigger);
            case TUYA_PUSH_SOUND_OPTION:
                return getResources().getString(R.string.schedule_schedule_sound_trigger);
            case TUYA_PUSH_SOUND_SENSITIVITY:
                return getResources().getString(R.string.sound_sensitivity);
            case TUYA_PUSH_PIR_OPTION_AND_SENSITIVITY:
                return getResources().getString(R.string.pir_sensitivity);
            case TUYA_BATTERY_POWER:
                return getResources().getString(R.string.battery_power);
            case TUYA_BATTERY_SUPPORT_MODE:
                return getResources().getString(R.string.battery_support_mode);
            case TUYA_BATTERY_LOW_SENSITIVITY:
                return getResources().getString(R.string.battery_low_sensitivity);
            case TUYA_BATTERY_AWAKE_OPTION:
                return getResources().getString(R.string.battery_awake_status);
            case TUYA_SD_RECORD_OPTION:
                return getResources().getString(R.string.schedule_schedule_sdcard_record);
            case TUYA_SD_RECORD_MODE:
                return getResources().getString(R.string.schedule_schedule_sdcard_record) + " " + getResources().getString(R.string.select);
            default:
                return originName;
        }
    }

    /**
     * Showing the view
     */
    private void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Group titles are added only for non-empty categories, in the fixed order alarm, stream,
     * video, camera, battery. children holds the matching non-empty lists in that order. Must run after
     * doClassification.
     */
    public void showSupportType() {
        // groups and children are replaced, not cleared. The adapter reads these fields on each
        // call, so it sees the new lists after the next notifyDataSetChanged.
        groups = new ArrayList<String>();


        List<SchemaBean> child1List = new ArrayList<SchemaBean>();
        List<SchemaBean> child2List = new ArrayList<SchemaBean>();
        List<SchemaBean> child3List = new ArrayList<SchemaBean>();
        List<SchemaBean> child4List = new ArrayList<SchemaBean>();
        List<SchemaBean> child5List = new ArrayList<SchemaBean>();

        if (AlarmNotificationList.size() > 0) {

            for (SchemaBean schema : AlarmNotificationList) {
                child1List.add(schema);
            }
            groups.add(getString(R.string.conmenu_get_alarm_notification));
        }
        if (StreamSettingsList.size() > 0) {

            for (SchemaBean schema : StreamSettingsList) {
                child2List.add(schema);
            }
            groups.add(getString(R.string.conmenu_get_stream_settings));
        }
        if (VideoSettings.size() > 0) {

            for (SchemaBean schema : VideoSettings) {
                child3List.add(schema);
            }
            groups.add(getString(R.string.conmenu_get_video_settings));
        }
        if (CameraSettings.size() > 0) {

            for (SchemaBean schema : CameraSettings) {
                child4List.add(schema);
            }
            groups.add(getString(R.string.camera_other_settings));
        }
        if (Battrey.size() > 0) {

            for (SchemaBean schema : Battrey) {
                child5List.add(schema);
            }
            groups.add(getString(R.string.zwave_device_battery));
        }
        // Index i of children must match index i of groups. Example: if only the video and battery
        // lists hold DPs, groups is [video title, battery title] and children is [child3List,
        // child5List]. Both lists skip the empty categories in the same order.
        children = new ArrayList<List<SchemaBean>>();
        if (!child1List.isEmpty()) children.add(child1List);
        if (!child2List.isEmpty()) children.add(child2List);
        if (!child3List.isEmpty()) children.add(child3List);
        if (!child4List.isEmpty()) children.add(child4List);
        if (!child5List.isEmpty()) children.add(child5List);

    }

    /**
     * Sorts the schema into the five category lists, keeping the sorted input order within each
     * list. For example, DP 152 goes to alarm notifications, DP 145 to battery, and DP 103 to
     * video. DPs 117, 141, 146 and 147 are dropped. Any unlisted id lands in CameraSettings.
     */
    private void doClassification(List<SchemaBean> schemaList) {
        AlarmNotificationList.clear();
        StreamSettingsList.clear();
        VideoSettings.clear();
        CameraSettings.clear();
        Battrey.clear();
        for (SchemaBean schemaBean : schemaList) {

            // The log reads mDevBean, so this loop relies on initView having set it. An empty list
            // from getSchemaList never reaches this line.
            Log.d("DebugTest", "doClassification id:" + schemaBean.id + ", name:" + schemaBean.name + ", iconname:" + schemaBean.iconname + ", type:" + schemaBean.type + ", pro:" + schemaBean.property + ", value:" + mDevBean.getDps().get(schemaBean.getId()));
            // RAW DPs never get a row, whatever their id.
            if (schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                continue;
            }
            // Integer.valueOf throws for a non-numeric id, which would abort the whole
            // classification.
            switch (Integer.valueOf(schemaBean.getId())) {
                case TUYA_VIDEO_FLIP:
                    VideoSettings.add(schemaBean);
                    break;
                case TUYA_LED_STATUS:
                case TUYA_BASIC_SLEEP:
                case TUYA_SD_RECORD_CAPACITY:
                case TUYA_SD_RECORD_STATUS:
                case TUYA_SD_RECORD_FORMAT:
                case TUYA_FILE_UPLOAD:
                    CameraSettings.add(schemaBean);
                    break;
                case TUYA_DISPLAY_VIDEO_TIME:
                    StreamSettingsList.add(schemaBean);
                    break;
                case TUYA_PUSH_MOTION_SENSITIVITY:
                case TUYA_PUSH_SOUND_OPTION:
                case TUYA_PUSH_MOTION_OPTION:
                case TUYA_PUSH_PIR_OPTION_AND_SENSITIVITY:
                    AlarmNotificationList.add(schemaBean);
                    break;
                case TUYA_PUSH_SOUND_SENSITIVITY:
                    AlarmNotificationList.add(schemaBean);
                    break;
                case TUYA_BASIC_NIGHT_IR:
                    CameraSettings.add(schemaBean);
                    break;
                case TUYA_BATTERY_POWER:
                    Battrey.add(schemaBean);
                    break;
                case TUYA_PUSH_SOUND_CHANNEL:
                case TUYA_BATTERY_SUPPORT_MODE:
                case TUYA_BATTERY_LOW_SENSITIVITY:
                    break;
                case TUYA_SD_RECORD_OPTION:
                    CameraSettings.add(schemaBean);
                    break;
                case TUYA_SD_RECORD_MODE:
                    CameraSettings.add(schemaBean);
                    break;
                case TUYA_BATTERY_AWAKE_OPTION:
                    Battrey.add(schemaBean);
                    break;
                case TUYA_SD_RECORD_FORMAT_STATUS:
                    break;
                default:
                    Log.e(TAG, "default -> schemaBean = " + schemaBean.name + "-> " + schemaBean.getId());
                    CameraSettings.add(schemaBean);
            }
        }
    }

    /**
     * Holds no data of its own. Every call reads groups, children and mDevBean from the enclosing
     * fragment, so replacing mDevBean and calling notifyDataSetChanged is enough to show new
     * values. Child rows are recycled through a ViewHolder stored in the view's tag.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {
        Context mContext;

        public MyExpandableListAdapter(Context c) {
            mContext = c;
        }

        // Parent item from the screen to get a data
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        // The number of sub-item acquired at the top
        @Override
        public int getChildrenCount(int groupPosition) {
            // Throws if groupPosition is past the end of children, which showSupportType avoids by
            // keeping children the same length as groups.
            return children.get(groupPosition).size();

        }


        // Overridden getChildView method, set the text properties of the child. If the group have two child items. It will show 2 times
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.new_tuya_setting_item, parent, false);

                holder.dpName = convertView.findViewById(R.id.tv_dp_name);
                holder.sbBoolean = convertView.findViewById(R.id.sb_boolean);
                holder.valueStr = convertView.findViewById(R.id.et_input);
                holder.valueStrSend = convertView.findViewById(R.id.tv_input_send);
                holder.numberLine1 = convertView.findViewById(R.id.line1);
                holder.numberLine2 = convertView.findViewById(R.id.line2);
                holder.spEnum = convertView.findViewById(R.id.sp_enum);
                holder.numberSub = convertView.findViewById(R.id.iv_sub);
                holder.numberAdd = convertView.findViewById(R.id.iv_add);
                holder.numberValue = convertView.findViewById(R.id.tv_number);
                holder.roNumberValue = convertView.findViewById(R.id.tv_ro_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the last row of a group shows the divider under it.
            if (isLastChild) {
                convertView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.bottomLine).setVisibility(View.GONE);

            }
            initViewGone(holder);

            // These two views are not in the ViewHolder, so initViewGone cannot hide them and they
            // are reset here.
            convertView.findViewById(R.id.sd_card_info).setVisibility(View.GONE);
            convertView.findViewById(R.id.SVButton).setVisibility(View.GONE);

            final SchemaBean schemaBean = (SchemaBean) getChild(groupPosition, childPosition);
            Log.e(TAG, "id = " + schemaBean.getId() + " name = " + schemaBean.getName());

            holder.dpName.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getAssets()));
            holder.dpName.setText(getGroup(groupPosition).toString());
            holder.dpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The DP label replaces the group title set just above, so rows show showLabName's
            // text.
            holder.dpName.setText(showLabName(Integer.valueOf(schemaBean.getId()), schemaBean.getName()));

            //Check is that only reading
            final boolean isReadOnly = schemaBean.getMode().equals(ModeEnum.RO.getType());

            //Showing according the property
            if (schemaBean.getType().equals(DataTypeEnum.OBJ.getType())) {
                String schemaType = schemaBean.getSchemaType();
                //string type
                if (TextUtils.equals(schemaType, "string")) {
                    // Exceptions in this block, such as a missing DP or fewer than three parts,
                    // are logged and the row's value views are hidden.
                    Log.d("DebugTest", "readOnly id: " + schemaBean.getId() + ", value:" + mDevBean.getDps().get(schemaBean.getId()));
                    try {
                        // The capacity text is read as total|used|available, split on the literal
                        // pipe (a bare "|" would be an empty regex alternation). A DP 110 status
                        // of "2" or "5" shows 0MB everywhere. Example: "30000000|1000000|29000000"
                        // has 8 digits, so it is treated as KB and shows 29296MB total, 976MB used
                        // and 28320MB available. "512|100|412" is shown as MB unchanged.
                        if (Integer.valueOf(schemaBean.getId()) == TUYA_SD_RECORD_CAPACITY) {
                            String sdOption = mDevBean.getDps().get(String.valueOf(TUYA_SD_RECORD_STATUS)).toString();
                            convertView.findViewById(R.id.sd_card_info).setVisibility(View.VISIBLE);

                            if (sdOption.equalsIgnoreCase("2") || sdOption.equalsIgnoreCase("5")) {
                                ((TextView) convertView.findViewById(R.id.sd_capacity)).setText("0MB");
                                ((TextView) convertView.findViewById(R.id.sd_available)).setText("0MB");
                                ((TextView) convertView.findViewById(R.id.sd_used)).setText("0MB");
                            } else {
                                //KB or MB?
                                String Unit;
                                String sdcard[] = ((String) mDevBean.getDps().get(schemaBean.getId())).split("[|]");
                                // The unit is chosen by the digit count of the total part only,
                                // and the same unit is applied to all three parts.
                                if (sdcard[0].length() >= 7) {
                                    Unit = "KB";
                                } else {
                                    Unit = "MB";
                                }

                                //equal or more than 7 digits? Convert to MB
                                //example: 1mb = 1024kb
                                //        10000kb/1024 = 9.765625mb
                                if (sdcard[0].length() >= 7) {
                                    // Integer division truncates before Math.round sees the value,
                                    // so the result is floored. For example, 1000000 / 1024 = 976
                                    // MB. A part longer than Integer range throws and ends in the
                                    // catch below.
                                    int capacity = Math.round(Integer.parseInt(sdcard[0]) / 1024);
                                    int available = Math.round(Integer.parseInt(sdcard[2]) / 1024);
                                    int used = Math.round(Integer.parseInt(sdcard[1]) / 1024);
                                    ((TextView) convertView.findViewById(R.id.sd_capacity)).setText(capacity + "MB");
                                    ((TextView) convertView.findViewById(R.id.sd_available)).setText(available + "MB");
                                    ((TextView) convertView.findViewById(R.id.sd_used)).setText(used + "MB");
                                } else {
                                    ((TextView) convertView.findViewById(R.id.sd_capacity)).setText(sdcard[0] + Unit);
                                    ((TextView) convertView.findViewById(R.id.sd_available)).setText(sdcard[2] + Unit);
                                    ((TextView) convertView.findViewById(R.id.sd_used)).setText(sdcard[1] + Unit);
                                }
                            }

                        } else {
                            // Other string DPs show their raw value as text, and the send view
                            // appears only when the DP is writable.
                            setViewVisible(holder.valueStr);
                            if (!isReadOnly) {
                                setViewVisible(holder.valueStrSend);
                            }
                            holder.valueStr.setText(mDevBean.getDps().get(schemaBean.getId()).toString());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "bind string dp " + schemaBean.getId() + " failed", e);
                        initViewGone(holder);
                        convertView.findViewById(R.id.sd_card_info).setVisibility(View.GONE);
                    }
                }

                //Value type
                else if (TextUtils.equals(schemaType, "value")) {
                    Log.d("DebugTest", "type id: " + schemaBean.getId() + ", value:" + mDevBean.getDps().get(schemaBean.getId()));
                    // Read-only DPs show a plain text value, while writable ones show the stepper
                    // views around numberValue. Both paths format the value the same way. DP 110
                    // maps "1" to "5" to status labels, with anything else shown as unknown.
                    // Battery power gets a percent sign, so 87 becomes "87 %". Exceptions while
                    // reading a value are ignored.
                    if (isReadOnly) {
                        setViewVisible(holder.roNumberValue);
                        try {
                            switch (Integer.valueOf(schemaBean.getId())) {
                                case TUYA_SD_RECORD_STATUS:
                                    String sdStatus = mDevBean.getDps().get(schemaBean.getId()).toString();
                                    if (sdStatus.equals("1"))
                                        holder.roNumberValue.setText(getResources().getString(R.string.normal));
                                    else if (sdStatus.equals("2"))
                                        holder.roNumberValue.setText(getResources().getString(R.string.error));
                                    else if (sdStatus.equals("3"))
                                        holder.roNumberValue.setText(getResources().getString(R.string.scheudle_when_space_full));
                                    else if (sdStatus.equals("4"))
                                        holder.roNumberValue.setText(getResources().getString(R.string.sd_card_format));
                                    else if (sdStatus.equals("5"))
                                        holder.roNumberValue.setText(getResources().getString(R.string.schedule_sd_card_removed));
                                    else
                                        holder.roNumberValue.setText(getResources().getString(R.string.unknown));
                                    break;
                                case TUYA_BATTERY_POWER:
                                    holder.roNumberValue.setText(mDevBean.getDps().get(schemaBean.getId()).toString() + " %");
                                    break;
                                default:
                                    holder.roNumberValue.setText(mDevBean.getDps().get(schemaBean.getId()).toString());
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        setViewVisible(holder.numberLine1);
                        setViewVisible(holder.numberLine2);
                        setViewVisible(holder.numberSub);
                        setViewVisible(holder.numberAdd);
                        setViewVisible(holder.numberValue);
                        try {
                            switch (Integer.valueOf(schemaBean.getId())) {
                                case TUYA_SD_RECORD_STATUS:
                                    String sdStatus = mDevBean.getDps().get(schemaBean.getId()).toString();
                                    if (sdStatus.equals("1"))
                                        holder.numberValue.setText(getResources().getString(R.string.normal));
                                    else if (sdStatus.equals("2"))
                                        holder.numberValue.setText(getResources().getString(R.string.error));
                                    else if (sdStatus.equals("3"))
                                        holder.numberValue.setText(getResources().getString(R.string.scheudle_when_space_full));
                                    else if (sdStatus.equals("4"))
                                        holder.numberValue.setText(getResources().getString(R.string.sd_card_format));
                                    else if (sdStatus.equals("5"))
                                        holder.numberValue.setText(getResources().getString(R.string.schedule_sd_card_removed));
                                    else
                                        holder.numberValue.setText(getResources().getString(R.string.unknown));
                                    break;
                                case TUYA_BATTERY_POWER:
                                    holder.numberValue.setText(mDevBean.getDps().get(schemaBean.getId()).toString() + " %");
                                    break;
                                default:
                                    holder.numberValue.setText(mDevBean.getDps().get(schemaBean.getId()).toString());
                            }
                        } catch (Exception e) {
                        }
                    }

                }

                //Boolean type
                else if (TextUtils.equals(schemaType, "bool")) {
                    Log.d("DebugTest", "switch: " + mDevBean.getDps().get(schemaBean.getId()) + ", ID:" + schemaBean.getId() + ", value:" + mDevBean.getDps().get(schemaBean.getId()));
                    // DP 149 is shown as read-only awake or sleep text. DP 111 gets a button that
                    // asks for confirmation and then sends true through sendCommand, so the wake
                    // handling applies to it too. The listed toggle DPs and any other bool DP
                    // share the default case.
                    switch (Integer.parseInt(schemaBean.getId())) {
                        case TUYA_BATTERY_AWAKE_OPTION: {
                            setViewVisible(holder.roNumberValue);
                            if (Boolean.parseBoolean(mDevBean.getDps().get(schemaBean.getId()).toString())) {
                                holder.roNumberValue.setText(R.string.battery_awake);
                            } else {
                                holder.roNumberValue.setText(R.string.show_house_mode_history_sleep);
                            }
                            break;
                        }
                        case TUYA_SD_RECORD_FORMAT: {
                            ((Button) convertView.findViewById(R.id.SVButton)).setVisibility(View.VISIBLE);
                            ((Button) convertView.findViewById(R.id.SVButton)).setText(getResources().getString(R.string.sdcard_format));
                            ((Button) convertView.findViewById(R.id.SVButton)).setOnClickListener(v -> {
                                new AlertCustomDialog(getActivity())
                                        .setMessage(R.string.sdcard_format_req)
                                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                                            sendCommand(schemaBean.getId(), true);
                                        })
                                        .setNegativeButton(R.string.no, (dialog, which) -> {
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            });
                            break;
                        }
                        case TUYA_LED_STATUS:
                        case TUYA_DISPLAY_VIDEO_TIME:
                        case TUYA_BASIC_SLEEP:
                        case TUYA_PUSH_MOTION_OPTION:
                        case TUYA_PUSH_SOUND_OPTION:
                        default: {
                            setViewVisible(holder.sbBoolean);
                            // A toggle is checked only when the DP's text is "true".
                            holder.sbBoolean.setChecked(Boolean.parseBoolean(mDevBean.getDps().get(schemaBean.getId()).toString()));
                            // A click listener is used instead of a checked-change listener, so
                            // the setChecked call during binding does not send a command. Only a
                            // user tap sends the new checked state.
                            holder.sbBoolean.setOnClickListener(v -> {
                                sendCommand(schemaBean.getId(), holder.sbBoolean.isChecked());
                            });
                            break;
                        }
                    }

                }

                //Enum type
                else if (TextUtils.equals(schemaType, "enum")) {
                    // The spinner lists the DP's enum range, turned into labels in range order.
                    // Example: DP 108 with range ["0","1","2"] lists auto, close, open. A current
                    // value of "1" selects close. Picking open sends "2" to DP 108.
                    setViewVisible(holder.spEnum);
                    EnumSchemaBean enumSchemaBean = SchemaMapper.toEnumSchema(schemaBean.getProperty());
                    List<String> list = new ArrayList<>();
                    for (String item : enumSchemaBean.getRange()) {
                        list.add(convertToSVString(schemaBean.getId(), Integer.valueOf(item)));
                    }

                    // A touch sets the shared d4SpinnerTouch flag. Selections fired by setAdapter
                    // or setSelection during binding happen without a touch, so they send nothing.
                    holder.spEnum.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            d4SpinnerTouch = true;
                            return false;
                        }
                    });
                    ArrayAdapter<String> roomInfoAdapter = new ArrayAdapter<String>(getActivity(), R.layout.room_spinner_item, list);
                    roomInfoAdapter.setDropDownViewResource(R.layout.spinner_layout);
                    holder.spEnum.setAdapter(roomInfoAdapter);
                    Log.d("DebugTest", "Spinner: " + mDevBean.getDps().get(schemaBean.getId()).toString() + ", ID:" + schemaBean.getId() + ", value:" + mDevBean.getDps().get(schemaBean.getId()).toString());
                    // The current DP value is turned into its label, and that label's position in
                    // the list becomes the selection.
                    holder.spEnum.setSelection(list.indexOf(convertToSVString(schemaBean.getId(), Integer.parseInt(mDevBean.getDps().get(schemaBean.getId()).toString()))));

                    holder.spEnum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // A command goes out only after a touch, and only when the chosen
                            // label differs from the value the device last reported. The flag is
                            // cleared after every selection, so the next programmatic selection is
                            // ignored again.
                            if ((d4SpinnerTouch) && (!list.get(position).equalsIgnoreCase(convertToSVString(schemaBean.getId(), Integer.valueOf(mDevBean.getDps().get(schemaBean.getId()).toString()))))) {
                                sendCommand(schemaBean.getId(), convertToTuyaString(schemaBean.getId(), list.get(position)));
                            }
                            d4SpinnerTouch = false;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
            }

            return convertView;
        }

        // Get the data from the specified group information child.
        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        // Get the number of groups
        @Override
        public int getGroupCount() {
            return groups.size();

        }

        // Get child item IDs
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions within the group, and group ids below are group positions.
            return childPosition;
        }

        // Get group IDs
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // Data set update getGroupView method will automatically refresh the data
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // A fresh group view is inflated on every call. The arrow icon is swapped by expanded
            // state and drawn at half size.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listtestchild, null);

            TextView textView = (TextView) convertView.findViewById(R.id.listtx);
            textView.setText(getGroup(groupPosition).toString());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            textView.setTypeface(AppUtils.getTypefaceByCustom(getActivity().getAssets()));


            ImageView imageView = (ImageView) convertView.findViewById(R.id.listim);
            if (isExpanded) {
                imageView.setBackground(getResources().getDrawable(R.drawable.solid_camera_group_show_icon_selected));
            } else {
                imageView.setBackground(getResources().getDrawable(R.drawable.solid_camera_group_close_icon_selected));
            }
            imageView.setScaleX(0.5f);
            imageView.setScaleY(0.5f);

            return convertView;
        }

        // Whether the same child elements acquired ID (Group.id and Child.id can both match)
        @Override
        public boolean hasStableIds() {
            return true;
        }

        // Child elements have been selected switching state
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches a row's subviews, which are looked up once when the row is inflated and then
         * reused through the view's tag.
         */
        public class ViewHolder {
            private DeviceBean bean;
            private TextView dpName;
            private ToggleButton sbBoolean;
            private TextView valueStr;
            private TextView valueStrSend;
            private View numberLine1;
            private Spinner spEnum;
            private View numberLine2;
            private ImageView numberSub;
            private ImageView numberAdd;
            private TextView numberValue;
            private TextView roNumberValue;
        }
    }

    /**
     * Hiding the view
     */
    private void initViewGone(MyExpandableListAdapter.ViewHolder holder) {
        holder.sbBoolean.setVisibility(View.GONE);
        holder.valueStr.setVisibility(View.GONE);
        holder.valueStrSend.setVisibility(View.GONE);
        holder.numberLine1.setVisibility(View.GONE);
        holder.numberLine2.setVisibility(View.GONE);
        holder.spEnum.setVisibility(View.GONE);
        holder.numberSub.setVisibility(View.GONE);
        holder.numberAdd.setVisibility(View.GONE);
        holder.numberValue.setVisibility(View.GONE);
        holder.roNumberValue.setVisibility(View.GONE);
    }

    /**
     * One flag shared by every enum spinner in the list. A touch sets it, and the next
     * onItemSelected clears it.
     */
    boolean d4SpinnerTouch = false;

    /**
     * Tracks how long a DP setting has been waiting for its report
     */
    public class ReportCountDownTimer {
        /**
         * Wall-clock time in milliseconds at construction. The 10 s window is measured from this
         * value.
         */
        private long startTime;
        private String setupId;

        public ReportCountDownTimer(String id) {
            setupId = id;
            startTime = System.currentTimeMillis();
        }

        /**
         * The elapsed milliseconds are floored to whole seconds before comparison, so 9999 ms
         * counts as 9 and returns false, while 10000 ms returns true.
         */
        public boolean checkIsTimeOut() {
            //Max waiting time 10 sec
            return TimeUnit.SECONDS.convert(System.currentTimeMillis() - startTime, TimeUnit.MILLISECONDS) >= 10;
        }

        /**
         * Read-only DPs are removed from the report first. An empty remainder, or one without
         * currentSettingId, returns false. Otherwise it builds a one-entry JSON text from that key
         * and its value. It returns true only when that text equals currentSettingId, and every
         * other path returns false.
         */
        public boolean parseDataAndCheckTime(String devId, String dps) {
            boolean isCompareTimeOut = checkIsTimeOut();
            JSONObject dpsObj = getDpValueWithOutROMode(devId, dps);
            if (!dpsObj.isEmpty()) {
                if (dpsObj.get(currentSettingId) == null) {
                    return false;
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put(currentSettingId, dpsObj.get(currentSettingId));
                    String resultString = JSONObject.toJSONString(map);
                    if (TextUtils.equals(resultString, currentSettingId))
                        return true;
                    else if (isCompareTimeOut) {
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Parses the report and removes each key whose schema mode is read-only. Example:
         * {"145":80,"101":true} becomes {"101":true} if DP 145 is read-only. The keys are
         * collected first and removed after the loop, because removing during iteration of
         * entrySet would throw ConcurrentModificationException. If the SDK has no schema for the
         * device, nothing is removed.
         */
        private JSONObject getDpValueWithOutROMode(String devId, String dps) {
            JSONObject dpsObj = JSONObject.parseObject(dps);
            ArrayList<String> readOnlyCodes = new ArrayList<>();

            for (Map.Entry<String, Object> dp : dpsObj.entrySet()) {
                String key = dp.getKey();

                // The schema map is fetched again for each entry, and a null map skips that entry
                // without removing it.
                Map<String, SchemaBean> mSchemaMap = TuyaHomeSdk.getDataInstance().getSchema(devId);
                if (mSchemaMap == null)
                    continue;

                SchemaBean schemaBean = mSchemaMap.get(key);
                if (schemaBean != null && TextUtils.equals(schemaBean.getMode(), ModeEnum.RO.getType())) {
                    readOnlyCodes.add(key);
                }
            }

            for (String dpsNeedToRemove : readOnlyCodes) {
                dpsObj.remove(dpsNeedToRemove);
            }

            return dpsObj;
        }
    }
}
