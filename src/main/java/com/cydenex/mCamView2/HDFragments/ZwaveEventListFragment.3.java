package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.util.Hex;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.ZwaveApi.DeviceSignalStrength;
import com.cydenex.mCamView2.AvIrExtenderLearn;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.ObjectSerializer;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveEventObject;
import com.cydenex.utility.AirLearnPanel;
import com.cydenex.utility.AircEditCode;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.AvLearnPanel;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ConfigurationPanel;
import com.cydenex.utility.ConfigurationSeries.ConfigurationData;
import com.cydenex.utility.ConfigurationSeries.ParseConfiguration;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.ChangeMultiChannelEndpointDialog;
import com.cydenex.utility.Dialog.ModifyZmoteChannelDialog;
import com.cydenex.utility.Dialog.RemoveZmoteChannelDialog;
import com.cydenex.utility.Dialog.ReplaceOrRemoveDeviceDialog;
import com.cydenex.utility.Dialog.SignalStrenthMeshDialog;
import com.cydenex.utility.Dialog.UserCodeSearchDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.MULTICHANNEL_TYPE;
import com.cydenex.utility.ManufacturerIdConverter;
import com.cydenex.utility.MultiChannelPanel;
import com.cydenex.utility.SVTextWatcher;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveFirmwareDownloader;
import com.cydenex.utility.ZwaveOTAUpdate.ZwaveOTAUpdateHelper;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveEventListViewModel;
import com.cydenex.viewmodel.models.device.CmdClassInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Detail page for one Z-Wave node: device settings sit in a header view above a list of the node's
 * command statuses, with saved push-event choices restored per status.
 */
public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener{
    public int parse_position;
    ToggleButton abusAyncStatus;
    ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list;
    int[] toggle_button_switch_status, toggle_button_status, toggle_button_status_old;
    String sensor_input_str[],sensor_input_str_old[];
    int set_cmd_node_id;
    public ZwaveAllInfoData z_Data;//single node data
    public LinkedList<ZwaveEventObject> event_list;
    ListView list;
    private boolean isConfio4R;
    public ZwaveParseData zData_get = new ZwaveParseData();

    ZwaveShareData shareData;
    //node data
    public Map <String, LinkedList<ZwaveEventObject>> cmdMap;
    ListAdapter listAdapter = new ListAdapter();
    private ConfioListAdapter confioListAdapter;
    CameraData cd;
    String Admin_data[] = new String [2];
    public int inputNodeId;
    TextView removeDeviceMode;
    LinearLayout removeDeviceLayout, aircLayout, renameMultiLayout;
    RelativeLayout renameDeviceLayout;
    TextView aircEditCode, aircLearnMode;
    ImageView currentProgressBtn;
    boolean support_colorful_switch, support_multilevel_switch, is_wait_progress_btn;
    TextView zwave_event_title;
    Button update_btn;
    TextView nowRoom;
    ZwaveRoomInfoData zRoomData_get;
    Bundle bundle;
    private AlertCustomDialog moveDeviceDialog;
    int compare;
    Map<String, Integer []> powerAlarmState_map;
    MultiChannelPanel multiControlDialog;
    View functionView;
    ClearableEditText device_name_text;
    EditText node_name;
    ArrayList<ZwaveAllInfoData> node_list;
    CmdClassInfo manufacturerCmdClass;
    private ZwaveEventListViewModel viewModel;
    private ArrayList<DeviceDetailIFace> multichannelList;
    private MULTICHANNEL_TYPE multichannelType;
    boolean isSupportAvIr;
    private AirLearnPanel airLearnPanelDialog;
    AnimatorSet setAnim;
    private Handler animatorHandler;
    ObjectAnimator scaleXDevice;
    private Handler msgHandler;
    private Handler airEditHandler;
    private Handler airLearnHandler;
    private Handler avLearnHandler;
    private Handler updateDevicehandler;
    private int delaySetpointValue;
    private ZwaveFirmwareDownloader zwaveFirmwareDownloader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zwave_event_listview, container,false);
        viewModel = new ViewModelProvider(this).get(ZwaveEventListViewModel.class);
        z_Data = viewModel.getSelectDeviceInfoFromRealm();
        updateDevicehandler = new Handler();
        // Seeds the pending setpoint from the device's current setpoint.
        if (isThermostatDevice(z_Data)) {
            delaySetpointValue = z_Data.themostatSetpointTempValue;
        }
        multichannelType = DeviceUtil.checkMultiChannelType(z_Data);
        Log.d("DebugTest", "multichannelType: " + multichannelType.toString());
        // Whatever the check returns, the type is NONE after this block, so later code never sees
        // a multichannel type.
        if(multichannelType != MULTICHANNEL_TYPE.NONE) {
            multichannelType = MULTICHANNEL_TYPE.NONE;
        }
        setSVFragmentView(view);
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.relayout);
        setupCustomTextFont(viewGroup);

        bundle = getArguments();
        cd = viewModel.getCurrentCameraDataFromRealm();
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        // Bundle.getInt gives 0 for a missing key, so both values fall back to position 0 and node
        // 0.
        parse_position = bundle.getInt("position");
        inputNodeId = bundle.getInt("nodeID");
        zData_get.ZwaveAllInfoDataArray =  viewModel.getCurrentDeviceInfoFromRealm();
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        functionView = inflater2.inflate(R.layout.zwave_event_list,null);
        ViewGroup viewGroupFunctionView = (ViewGroup)  functionView.findViewById(R.id.relayout);
        setupCustomTextFont(viewGroupFunctionView);

        if(z_Data.hasWakeupFunc) {
            // Negative wake-up times skip the interval check.
            if (z_Data.wakeupTime > -1) {
                checkWakeupIntervalEnable(z_Data, z_Data.wakeupTime);
            }
        }
        View signalStrengthlayout = functionView.findViewById(R.id.deviceSignalStrengthLayout);
        signalStrengthlayout.setOnClickListener((v) -> {
            DeviceSignalStrength deviceSignalStrength = DeviceUtil.parseDeviceSignalStrength(inputNodeId, manufacturerCmdClass.getParameters());
            if(deviceSignalStrength.isHasSignalStrength()) new SignalStrenthMeshDialog(getActivity(), cd.camId, inputNodeId, deviceSignalStrength, () -> {});
        });

        renameDeviceLayout = (RelativeLayout) functionView.findViewById(R.id.rename_device_layout);
        // Renaming is hidden only when the camera supports user management and the current user
        // cannot modify; without user management everyone keeps it.
        if(!AuthorityUtils.isUserCanModify(viewModel.getCurrentAuthority()) && CameraUtils.isSupportUserManagement(cd)){
            renameDeviceLayout.setVisibility(View.GONE);
        }
        removeDeviceLayout = (LinearLayout) functionView.findViewById(R.id.remove_device_layout);
        removeDeviceMode = (TextView) functionView.findViewById(R.id.device_remove_mode);
        manufacturerCmdClass = viewModel.getDeviceInfoManufacturerIdFromRealm(cd.camId, inputNodeId);

        aircLayout = (LinearLayout) functionView.findViewById(R.id.airc_layout);
        aircEditCode = (TextView) functionView.findViewById(R.id.airc_edit_code);
        aircLearnMode = (TextView) functionView.findViewById(R.id.airc_learn_mode);
        abusAyncStatus = functionView.findViewById(R.id.asynAbusButton);


        updateDeviceSignalStrength();

        checkIsAddFromAnotherGateway();

        if(CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9){
            removeDeviceMode.setText(R.string.remove_or_replace_zwave_device);
        }
        removeDeviceMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_cmd_node_id = z_Data.node_id;

                ReplaceOrRemoveDeviceDialog.CREATE_MODE createMode = CameraUtils.isSupportReplaceDevice(cd.function_bits) && z_Data.extGateway.length() < 9 ? ReplaceOrRemoveDeviceDialog.CREATE_MODE.DUAL : ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                // DARKIN_AC devices only ever get the remove-only dialog, even where replace is
                // supported.
                if(z_Data.device_type == AnotherGatewayType.DARKIN_AC) createMode = ReplaceOrRemoveDeviceDialog.CREATE_MODE.REMOVE;
                new ReplaceOrRemoveDeviceDialog(getActivity(), z_Data.node_id, cd.camId, createMode, new ReplaceOrRemoveDeviceDialog.Callback(){
                    @Override
                    public void onSuccess(ReplaceOrRemoveDeviceDialog.MODE mode) {
                        // After a replace the page stays open; only a removal closes it.
                        if (mode.ordinal() == ReplaceOrRemoveDeviceDialog.MODE.REPLACE_DEVICE.ordinal()) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent ();
                        bundle.putInt("RemoveNodeID",z_Data.node_id);
                        intent.putExtras(bundle);
                        // Result -2 with "RemoveNodeID" tells the caller which node to drop from
                        // its list.
                        setResult(-2, intent);
                        finish();
                    }
                    @Override
                    public void onFail() { }
                });
            }
        });

        if(z_Data.extGateway.length() >= 9) {

            functionView.findViewById(R.id.extension_gateway_layout).setVisibility(View.VISIBLE);
            String addMethod = getResources().getString(R.string.sv_gateway_add_from);

            TextView extensionDeviceTextView = (TextView) functionView.findViewById(R.id.extensionGatewayText);
            String showGatewayName = z_Data.extGateway;
            String newText = addMethod + " " + showGatewayName;
            extensionDeviceTextView.setText(newText);
        }
        functionView.findViewById(R.id.confio_endpoint_layout).setOnClickListener(v -> {
            // On completion the node data is reloaded through getZdata so the page shows the new
            // endpoint.
            new ChangeMultiChannelEndpointDialog(getActivity(), cd, z_Data, () -> getZdata());
        });
        if(DeviceUtil.isDoorLockDevice(z_Data) && CameraUtils.isSupportSerchUserCode(cd.function_bits) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){
            functionView.findViewById(R.id.usercode_layout).setVisibility(View.VISIBLE);
        }

        functionView.findViewById(R.id.usercode_textview).setOnClickListener((v) -> new UserCodeSearchDialog(getActivity(), cd.camId, cd.save_account, cd.save_password, inputNodeId, () -> Log.e("mCamView-ZwaveEventList", "UserCodeSearchDialog finished!!!")));
        // IR channel controls need admin authority and an IR controller; a gateway name of exactly
        // 9 characters gets none of them.
        if(AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority()) && DeviceUtil.isIRController(z_Data.device_type) && AuthorityUtils.hasAdminAuthority(viewModel.getUserAuthority())){

            if(z_Data.extGateway.length() == 9) {

            } else {
                aircLayout.setVisibility(View.VISIBLE);
                functionView.findViewById(R.id.editCode_layout).setVisibility(View.GONE);
                functionView.findViewById(R.id.addZMoteChannelBtn).setVisibility(View.VISIBLE);
                functionView.findViewById(R.id.removeZMoteChannelBtn).setVisibility(View.VISIBLE);

                functionView.findViewById(R.id.addZMoteChannelBtn).setOnClickListener(v -> {
                    // Adding a channel past the limit shows a warning instead of the dialog.
                    if(checkCanAddChannel()) new ModifyZmoteChannelDialog(getActivity(), cd, z_Data, this::getZdata);
                    else {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.warning)
                                .setMessage(R.string.exceeded_the_maximum_number_of_zmote_channel)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create().show();
                    }
                });

                functionView.findViewById(R.id.removeZMoteChannelBtn).setOnClickListener(v -> {
                    new RemoveZmoteChannelDialog(getActivity(), cd, z_Data, this::getZdata);
                });
            }
        }

        // OTA checks apply only to NORMAL and ZWAVE_IR_REPEATER devices that report a manufacturer
        // id.
        if((z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() || z_Data.device_type.ordinal() == AnotherGatewayType.ZWAVE_IR_REPEATER.ordinal()) && z_Data.manufacturerId != null){
            if(CameraUtils.isSupportDeviceOTAUpdate() && AppUtils.isSupportOKHttp()) {
                // The file name is the first 6 bytes of the manufacturer id in uppercase hex, e.g.
                // bytes 01 02 03 04 05 06 give "010203040506.json". copyOfRange pads a shorter
                // array with zero bytes.
                String manufacturerJson = Hex.bytesToStringUppercase( Arrays.copyOfRange(z_Data.manufacturerId, 0, 6) ) + ".json";

                zwaveFirmwareDownloader = new ZwaveFirmwareDownloader(manufacturerJson,  getActivity().getApplicationContext(), new ZwaveFirmwareDownloader.Callback() {
                    @Override
                    public void onDownloadFinished() {
                        Log.d("DebugTest", "ZwaveFirmwareDownloader onDownloadFinished: called...");
                        // The upgrade entry appears only for a known device version (not negative)
                        // and a strictly newer server version. The version string must parse as a
                        // number, or parseDouble throws.
                        if(zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null && z_Data.firmwareVersion >= 0 && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion) {
                            //show layout
                            functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.VISIBLE);
                            functionView.findViewById(R.id.device_ota_upgrade_layout).setOnClickListener(view -> {
                                //send cmd
                                if(zwaveFirmwareDownloader.getZwaveOTAUpdateData() != null && Double.parseDouble(zwaveFirmwareDownloader.getZwaveOTAUpdateData().getVersion()) > z_Data.firmwareVersion){
                                    new ZwaveOTAUpdateHelper(getActivity(), cd.camId, z_Data.node_id, zwaveFirmwareDownloader.getZwaveOTAUpdateData(), ()->{
                                        Log.d("DebugTest", "onDownloadFinished: called...");
                                        // The upgrade entry is hidden once the update helper
                                        // reports completion.
                                        functionView.findViewById(R.id.device_ota_upgrade_layout).setVisibility(View.GONE);
                                    });
                                }

                            });
                        }else{
                            Log.e("DebugTest", "ZwaveFirmwareDownloader onDownloadFinished: version is not bigger than device version, so not showing the layout.");
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.d("DebugTest", "ZwaveFirmwareDownloader onDownloadFailed: called...");
                    }
                });
                // A failed start is only logged; the upgrade entry stays hidden.
                try {
                    zwaveFirmwareDownloader.startDownload();
                } catch (Exception e) {
                    Log.e("DebugTest", "ZwaveFirmwareDownloader startDownload error:", e);
                }

            }
        }


        aircEditCode.setOnClickListener((v) -> {
            if(isSupportAvIr) {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                showAvirLeaenEditDialog().show();
            } else {
                AircEditCode airc_edit_code = new AircEditCode(getActivity(), R.style.CustomProgressDialog_abus);
                airc_edit_code.setHandler(airEditHandler);
                airc_edit_code.show();
            }
        });

        // Learn mode is chosen in order: IR controller, then AV panel (support_irController == 1),
        // then AV-IR extender page, then the air-conditioner panel.
        aircLearnMode.setOnClickListener((v) -> {
            if(DeviceUtil.isIRController(z_Data.device_type)) {
                createSelectChannelToLearn();
                return;
            }

            if(1 == z_Data.support_irController) {
                AvLearnPanel avLearnDialog = new AvLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                avLearnDialog.setHandler(avLearnHandler);
                avLearnDialog.setCount(z_Data.isMulti);
                avLearnDialog.show();
                return;
            }

            if(isSupportAvIr) {
                Bundle gw = new Bundle();
                gw.putSerializable("z_Data", z_Data);
                AvIrExtenderLearn avIrFragment = AvIrExtenderLearn.newInstance(gw);
                startFragment(R.id.rightFrameLayout, avIrFragment);
            } else {
                airLearnPanelDialog = new AirLearnPanel(getActivity(), R.style.CustomProgressDialog_abus);
                airLearnPanelDialog.setHandler(airLearnHandler);
                // The custom UI is applied only to devices that also pass the ZXT600 check.
                if(DeviceUtil.isZXT600(z_Data.manufacturerId)) {
                    airLearnPanelDialog.setIsZXT600();
                    if(DeviceUtil.isZXT800(z_Data.manufacturerId)) airLearnPanelDialog.setCustomUI();
                }
                airLearnPanelDialog.show();
            }
        });

        int nodeCount =  zData_get.ZwaveAllInfoDataArray.size();
        node_list = zData_get.ZwaveAllInfoDataArray;
        // Fast path: use the passed position if it still holds the requested node; otherwise
        // search by node id.
        if (parse_position < nodeCount && node_list.get(parse_position).node_id == inputNodeId) {
            z_Data = node_list.get(parse_position);
        } else {
            // If no node matches, parse_position and z_Data keep their earlier values.
            for(int i=0; i<node_list.size();  i++) {
                ZwaveAllInfoData data = node_list.get(i);
                if(data.node_id == inputNodeId) {
                    parse_position = i;
                    z_Data = data;
                    break;
                }
            }
        }
        Log.i("mCamView-ZwaveEventList","nodeCount = "+nodeCount +" parse_position = "+parse_position);

        // A position past the end of the node list shows dialog 8 instead of the device page.
        if(parse_position < nodeCount){

            if(1 == z_Data.support_irController) {
                // Local IR controllers (empty extGateway) get learn mode but not code editing.
                if(z_Data.device_type.ordinal() == AnotherGatewayType.NORMAL.ordinal() && z_Data.extGateway.length() == 0){
                    aircLayout.setVisibility(View.VISIBLE);
                    aircEditCode.setVisibility(View.GONE);
                }
            }

            // Called again because z_Data may have been replaced above.
            checkIsAddFromAnotherGateway();

            initObserverEvents();

            cmd_Status_list = (ArrayList<ZwaveAllInfoData.CmdStatus>) z_Data.cmd_Status_list;
            ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusArrayListCopy = new ArrayList<>(cmd_Status_list);

            // Scans a copy of the status list. Command class 0x33 (51) is Z-Wave Color Switch,
            // 0x26 (38) is Multilevel Switch.
            for(ZwaveAllInfoData.CmdStatus status : cmdStatusArrayListCopy){
                if(status.cmd_class == 51) support_colorful_switch = true;
                if(status.cmd_class == 38) support_multilevel_switch = true;
            }

            listAdapter.count = cmd_Status_list.size();
            // These arrays are indexed by position in cmd_Status_list, so they cover at most 30
            // statuses.
            toggle_button_status  = new int [30];
            toggle_button_status_old  = new int [30];
            toggle_button_switch_status  = new int [30];
            sensor_input_str = new String [30];
            sensor_input_str_old = new String[30];

            String cameraIdString = cd.camId + "";
            SharedPreferences pref_folder = getActivity().getSharedPreferences("ZWAVE_PUSH_SETTING_INFO", android.content.Context.MODE_PRIVATE);
            try {
                // Push settings are stored in SharedPreferences as one serialized map; the default
                // is a serialized empty map.
                shareData.nodeID_map = (Map) ObjectSerializer.deserialize(pref_folder.getString("ZWAVE_PUSH_SETTING_INFO", ObjectSerializer.serialize(new HashMap<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Deserialization failure or a null result starts from an empty map.
            if (shareData.nodeID_map == null) {
                shareData.nodeID_map = new HashMap<>();
            }

            cmdMap = (Map <String, LinkedList<ZwaveEventObject>>) shareData.nodeID_map.get(cameraIdString);
            if (cmdMap == null) {
                cmdMap = new HashMap <String, LinkedList<ZwaveEventObject>> ();
            }



            String nodeIDString = z_Data.node_id + "";


            event_list  = cmdMap.get(nodeIDString);             //fetch paired list

            if (event_list == null) {
                event_list = new LinkedList<ZwaveEventObject>();
            } else if (event_list.size() > 0) {

                int cmd, event_count = event_list.size();

                int status_cmd_count = z_Data.cmd_Status_list.size();

                for (cmd = 0; cmd < status_cmd_count; cmd++) {

                   for (int c = 0; c < event_count; c++) {

                       // A saved event matches a status by parse_str ignoring case, or by
                       // sensor_compare_string when both are non-null.
                       if (event_list.get(c).parse_str.equalsIgnoreCase(z_Data.cmd_Status_list.get(cmd).parse_str)
                               || (event_list.get(c).sensor_compare_string != null && z_Data.cmd_Status_list.get(cmd).sensor_compare_string != null
                               && (event_list.get(c).sensor_compare_string).equalsIgnoreCase(z_Data.cmd_Status_list.get(cmd).sensor_compare_string))) {
                           Log.i("Qoo", "parse_str = " + event_list.get(c).parse_str);
                           Log.i("Qoo", "sensor_compare_string = " + event_list.get(c).sensor_compare_string);

                           Log.i("Qoo", "input_value = " + event_list.get(c).input_value);
                           Log.i("Qoo", "switch_value = " + (int) event_list.get(c).parameters[0]);

                           // The "_old" arrays start equal to the current ones, so later edits can
                           // be told apart from the restored state.
                           toggle_button_status[cmd] = 1;
                           toggle_button_status_old[cmd] = 1;

                           // Format is "input,compare,is_Celsius", e.g. "25,1,true".
                           sensor_input_str[cmd] = event_list.get(c).input_value + "," + event_list.get(c).compare + "," + event_list.get(c).is_Celsius;

                           sensor_input_str_old[cmd] = event_list.get(c).input_value + "," + event_list.get(c).compare + "," + event_list.get(c).is_Celsius;

                           // parameters[0] of the saved event is the switch value.
                           toggle_button_switch_status[cmd] =  event_list.get(c).parameters[0];

                       }
                   }
                }

                // Once unpacked into the arrays, the saved entries are no longer held in
                // event_list, which starts empty.
                event_list = new LinkedList<ZwaveEventObject>();


            }

            zwave_event_title = (TextView) findViewById(R.id.zwave_event_title);
            zwave_event_title.setText(z_Data.node_name);

            functionView.findViewById(R.id.configurationSettingBtn).setOnClickListener((v) -> {
                String modelName = ManufacturerIdConverter.toModelName(z_Data.manufacturerId);
                ArrayList<ConfigurationData> list = new ParseConfiguration(getActivity(), modelName);
                // Models with a parsed configuration list use the list-based flow; all others fall
                // back to the generic panel.
                if(list.size() > 0) {
                    getZdataforAbusConfiguration(list, modelName);
                } else {
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    ConfigurationPanel configurationDialog = new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data);
                    configurationDialog.createConfigurationDialog();
                }
            });

            TextView configuration = (TextView) functionView.findViewById(R.id.configuration);
            configuration.setOnClickListener((v) -> {
                ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                ConfigurationPanel configurationDialog = new ConfigurationPanel(getActivity(), R.style.CustomProgressDialog_abus, z_Data);
                configurationDialog.createConfigurationDialog();
            }) ;

            Button zwave_event_back = (Button) findViewById(R.id.zwave_event_back);
            zwave_event_back.setSelected(true);

            zwave_event_back.setOnClickListener((v) -> backEvent());

            update_btn = (Button) findViewById(R.id.zwave_rename_button);
            update_btn.setVisibility(View.INVISIBLE);

            update_btn.setOnClickListener((v) -> checkAndUpdateDeviceInformation());

            list = (ListView)findViewById(R.id.list);
            // The settings view scrolls as the list header, above the status rows.
            list.addHeaderView(functionView);

            // isConfio4R is always false here, so only Confio2 curtains get the split-channel
            // adapter.
            isConfio4R = false;
            boolean isConfio2Curtain = DeviceUtil.isConfio2Curtain(z_Data);
            if(isConfio4R || isConfio2Curtain) {
                confioListAdapter = new ConfioListAdapter();
                list.setAdapter(confioListAdapter);
                multichannelList = viewModel.getSplitListForDevice();
                confioListAdapter.count = multichannelList.size();
                confioListAdapter.notifyDataSetChanged();
            } else {
                list.setAdapter(listAdapter);
            }
            list.setOnScrollListener(this);

        }else{
            createDialog(8).show();
        }

        zRoomData_get =  viewModel.getAllRoomInfo();
        nowRoom = (TextView) functionView.findViewById(R.id.nowRoom);
        LinearLayout change_room_layout = (LinearLayout) functionView.findViewById(R.id.change_room_layout);
        String selectRoom = viewModel.getSelectDeviceRoomName();
        // "unassigned" is the stored room name for devices without a room; it is shown localized.
        if(selectRoom.equals("unassigned")){
            selectRoom = getString(R.string.unassigned);
        }
        nowRoom.setText(selectRoom);


        change_room_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveDeviceDialog = selectChangeRoomDialog();
                moveDeviceDialog.show();
            }
        });


        String powerAlarm = cd.camId + "room";
        powerAlarmState_map = (Map<String, Integer []>) shareData.nodeID_map.get(powerAlarm);
        // On first visit an empty power-alarm map is created and saved immediately, so the key
        // exists on later reads.
        if(powerAlarmState_map == null){
            powerAlarmState_map = new HashMap<String,Integer []>();
            shareData.nodeID_map.put(powerAlarm, powerAlarmState_map);
            writeSettingsToFile();
        }

        renameMultiLayout = (LinearLayout) functionView.findViewById(R.id.rename_multi_layout);


        // Bit 0 of function_bits[3] enables channel renaming; it is then shown only if the node
        // has a Multi Channel (0x60) status.
        if(Utility.byteToBit(cd.function_bits[3]).get(0)) {
            int i = 0;
            for(; i < z_Data.cmd_Status_list.size(); i++) {
                if(z_Data.cmd_Status_list.get(i).cmd_class == 0x60) {
                    renameMultiLayout.setVisibility(View.VISIBLE);

                    renameMultiLayout.setOnClickListener((v) -> {

                        multiControlDialog = new MultiChannelPanel(functionView.getContext());
                        currentProgressBtn = null;
                        multiControlDialog.setZwaveData(z_Data);
                        // For 4-channel contact devices the channel count is the number of Multi
                        // Channel statuses whose parameters[2] is 0x71 (Notification).
                        if(DeviceUtil.is4ChannelContactDevice(z_Data.manufacturerId)) {
                            int channelCount = 0;
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmd_Status_list = (ArrayList<ZwaveAllInfoData.CmdStatus>) z_Data.cmd_Status_list;
                            ArrayList<ZwaveAllInfoData.CmdStatus> cmdStatusArrayListCopy = new ArrayList<>(cmd_Status_list);
                            for(ZwaveAllInfoData.CmdStatus status : cmdStatusArrayListCopy) {
                                if(status.cmd_class == 0x60) {
                                    if(status.parameters[2] == 0x71) channelCount++;
                                }
                            }
                            multiControlDialog.setChannelName(channelCount, z_Data.node_id, z_Data.multi_channel_name);
                        } else {
                            multiControlDialog.setChannelName(z_Data.totalChannel, z_Data.node_id, z_Data.multi_channel_name);
                        }
                        multiControlDialog.setHandler(msgHandler);
                        multiControlDialog.show();
                    });
                    // Breaking leaves i below the list size, so the check after the loop keeps the
                    // layout visible.
                    break;
                }
            }
            // no multi channel command class found
            if(i >= z_Data.cmd_Status_list.size()) renameMultiLayout.setVisibility(View.GONE);
        } else {
            renameMultiLayout.setVisibility(View.GONE);
        }

        if(DeviceUtil.isNessDevice(z_Data.manufacturerId)) {
            if(DeviceUtil.isNessZone(z_Data.manufacturerId)) {
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_zone_names);
            }
            else {
                ((TextView)functionView.findViewById(R.id.multichannel_rename_mode)).setText(R.string.change_aux_output_names);
            }
        }


        // Must be set before any learn or edit-code click reads it.
        isSupportAvIr = checkDeviceSupportAvIr();

        device_name_text = (ClearableEditText) functionView.findViewById(R.id.device_name_et);
        device_name_text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        device_name_text.setText(z_Data.node_name);
        device_name_text.editText.addTextChangedListener(new SVTextWatcher(s -> update_btn.setVisibility(View.VISIBLE)));


        AppUtils.setCursorDrawableColor(device_name_text.editText, getResources().getColor(R.color.white));
        // Device names are capped at 20 characters.
        device_name_text.editText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), 20, device_name_text.editText));

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("DebugLog", "onStart");
                Log.e("DebugLog", "setAnim onStart-is_wait_progress_btn = "+is_wait_progress_btn);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("DebugLog", "onEnd");
                // Message 1 signals the animator handler that the set finished; a still-running
                // scaleXDevice is stopped with it.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning()) scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("DebugLog", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("DebugLog", "onRepeat");
            }
        });
        checkUserAuthority();

        // A clickable root consumes touches, so they don't fall through to views under this
        // fragment.
        view.setClickable(true);

        return view;
    }
}
