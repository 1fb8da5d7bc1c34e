package com.cydenex.mCamView2.HDFragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeControlInfo;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.SetpointTempData;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveHistoryRecordsData;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;
import java.util.ArrayList;

public class ZwaveRoomSettingsFragment extends SVFragment implements
        AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    /*--------------------------------------------
	 * Global variables
	 *-------------------------------------------*/
    public static int zwave_room_start = 0;

    Bundle bundle;
    CameraData cd;

    Button set_room_btn;
    ListView list;
    Spinner cam_name_spinner, temp_spinner, humi_spinner, lumi_spinner;
    ClearableEditText room_name;
    TextView room_name_for_title, temp_txt, humi_txt, lumi_txt;
    int position, now_position = 0, now_room_id, gotoSettingPosition, room_count, camera_array_count;
    String old_room_name;
    String[] Admin_data = new String[2];
    ListAdapter listAdapter = new ListAdapter();
    InputMethodManager imm;
    ZwaveRoomInfoData temp_rd, zRoomData_get;
    ZwaveParseData old_zData_get, zData_get = new ZwaveParseData();
    ZwaveShareData shareData = ZwaveShareData.instance();

    private View functionView;
    private boolean isFromGroup;
    boolean is_save_change_finish = false, is_wait_progress_btn = false;
    AnimatorSet setAnim = new AnimatorSet();

    ObjectAnimator scaleXDevice;

    private Button pwErrorWarning;
    private ArrayList<Integer> setpointNodeIds = new ArrayList<>();

    private ZwaveRoomSettingsPageViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.zwave_room_settings_view_old, container, false);
        setSVFragmentView(rootView);
        setupCustomTextFont((ViewGroup) findViewById(R.id.relayout));
        functionView = LayoutInflater.from(getActivity()).inflate(
                R.layout.zwave_room_settings_view_function, null);
        setupCustomTextFont((ViewGroup) functionView.findViewById(R.id.relayout));
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This static flag is set to 1 each time this page builds its view.
        zwave_room_start = 1;
        bundle = getArguments();

        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();

        isFromGroup = viewModel.isFromGroup();

        if (isFromGroup) {
            TextView textView = functionView.findViewById(R.id.room_name_txt);
            textView.setText(getResources().getString(R.string.zwave_group_name));
            View delView = functionView.findViewById(R.id.relativeLayout3);
            delView.setVisibility(View.GONE);

            temp_rd = viewModel.getAllGroupInfo();
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            now_room_id = viewModel.getSelectGroupId();
        } else {
            temp_rd = viewModel.getAllRoomInfo();
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            now_room_id = viewModel.getSelectRoomId();
            get_camID_position();
        }
        zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
        // This makes old_zData_get the same object as zData_get, not a copy. Later reassignments
        // of zData_get.ZwaveAllInfoDataArray and the setpoint values written through old_zData_get
        // are therefore seen through both references.
        old_zData_get = zData_get;

        // This finds the list index of the selected room or group. If no entry has now_room_id,
        // position and now_position stay 0 and the first entry is shown.
        for (int i = 0; i < temp_rd.ZwaveRoomAllInfoDataArray.size(); i++) {
            if (now_room_id == temp_rd.ZwaveRoomAllInfoDataArray.get(i).room_id) {
                position = i;
                now_position = i;
                break;
            }
        }

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        // This is the camera count at creation time. It is not refreshed when the shared list
        // changes.
        camera_array_count = shareData.camDataArrayList.size();

        // With no saved account, the keyboard is toggled and dialog 3 is shown. The page still
        // continues to build.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            imm.toggleSoftInput(2, 1);
            createDialog(3).show();
        }

        room_name_for_title = (TextView) findViewById(R.id.room_name);
        set_room_btn = (Button) findViewById(R.id.zwave_ok_settings);
        // The save button stays hidden until the name field is touched.
        set_room_btn.setVisibility(View.INVISIBLE);
        set_room_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is set before send_room_name runs.
                is_save_change_finish = true;
                send_room_name();
            }
        });
        setBackButton();
        setEditButton();
        setTempButton();
        setPwErrorButton();
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        temp_txt = (TextView) functionView.findViewById(R.id.temp_txt);
        humi_txt = (TextView) functionView.findViewById(R.id.humi_txt);
        lumi_txt = (TextView) functionView.findViewById(R.id.lumi_txt);


        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name;

        // Room id 0 is the unassigned room. Without rename support its name is always forced to
        // the localized label. With rename support, the name is replaced only when it already
        // equals that label ignoring case, so a custom name is kept.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
            if (CameraUtils.isSupportRenameUnassigned()) {
                if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name.equalsIgnoreCase(getResources().getString(R.string.unassigned))) {
                    temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name = getResources().getString(R.string.unassigned);
                    room_name_for_title.setText(R.string.unassigned);
                } else {
                    room_name_for_title.setText(old_room_name);
                }
            } else {
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name = getResources().getString(R.string.unassigned);
                room_name_for_title.setText(R.string.unassigned);
            }
        } else {
            room_name_for_title.setText(old_room_name);
        }

        room_name = (ClearableEditText) functionView.findViewById(R.id.room_name_et);
        room_name.setText(temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name);
        // The name field is locked only for the unassigned room in room mode when renaming it is
        // not supported. Groups can always be renamed.
        if(!CameraUtils.isSupportRenameUnassigned() && now_room_id == 0 && !isFromGroup) {
            room_name.setEnabled(false);
        }
        inputMethodManager.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        room_name.editText.addTextChangedListener(new EditTextLimitWatcher(
                getActivity(), room_name.editText));
        room_name.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                set_room_btn.setVisibility(View.VISIBLE);
                return false;
            }
        });


        cam_name_spinner = (Spinner) functionView.findViewById(R.id.cam_name_spinner);
        temp_spinner = (Spinner) functionView.findViewById(R.id.temp_spinner);
        humi_spinner = (Spinner) functionView.findViewById(R.id.humi_spinner);

        lumi_spinner = (Spinner) functionView.findViewById(R.id.lumi_spinner);
        // On gateway models the unassigned room has no camera to pick, so the camera selector row
        // is hidden.
        if(CameraUtils.isSupportGateway(cd.model_id) && temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
            functionView.findViewById(R.id.cam_name_spinner_layout).setVisibility(View.GONE);
        }

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a device re-fetch is pending, every touch on the list is consumed so no
                // second row can be opened.
                if (is_wait_progress_btn)
                    return true;
                else
                    return false;
            }
        });
        list.setOnScrollListener(this);
        list.addHeaderView(functionView);
        // The unassigned room cannot be bound to a camera.
        if (now_room_id == 0)
            cam_name_spinner.setEnabled(false);

        setAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Morgan", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Morgan", "onEnd");
                // When the set finishes, message 1 goes to animatorHandler, and the device scale
                // animation is stopped if it is still running.
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Morgan", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Morgan", "onRepeat");
            }
        });

        // Each completed info fetch reloads the devices and either the groups or the rooms, so
        // room_count and zRoomData_get match the fresh data before the list is rebuilt.
        viewModel.getZwaveInfoDoneEvent.observe(this, avoid -> {
            zData_get.ZwaveAllInfoDataArray = viewModel.getCurrentDeviceInfoFromRealm();
            zData_get.node_count = zData_get.ZwaveAllInfoDataArray.size();
            if (isFromGroup) {
                temp_rd = viewModel.getAllGroupInfo();
            } else {
                temp_rd = viewModel.getAllRoomInfo();
            }
            room_count = temp_rd.ZwaveRoomAllInfoDataArray.size();
            zRoomData_get = temp_rd;
            startUpdateHandler();

            if (!CameraUtils.isSupportThermostatSchedule(cd.function_bits)) {
                create_UI(zData_get);
            } else {
                // With thermostat schedule support, building the list waits while setpoint queries
                // are still pending. The setpoint observer builds it once the last reply arrives.
                if (setpointNodeIds.size() != 0) return;
                else create_UI(zData_get);
            }
        });

        viewModel.dialogLoadingStatus.observe(this, isShow -> {
            if(isShow) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
                // The list is rebuilt 500 ms after the loading dialog closes. It uses group info
                // and the shared device data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        temp_rd = viewModel.getAllGroupInfo();
                        create_UI(old_zData_get);
                    }
                }, 500);
            }
        });

        // A finished update returns RESULT_OK to the caller and hides the keyboard before the page
        // closes.
        viewModel.updateFinish.observe(this, unused -> {
            setResult(Activity.RESULT_OK);
            imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
            finish();
        });

        viewModel.getReceviceSetpointValueEvent().observe(this, setpointTempData -> {
            // A null reply abandons every pending setpoint query and builds the list with whatever
            // values were already stored.
            if(setpointTempData == null) {
                setpointNodeIds.clear();
                create_UI(old_zData_get);
                return;
            }
            for (int i = 0; i < setpointNodeIds.size(); i++) {
                if (setpointTempData.getNodeId() == setpointNodeIds.get(i)) {
                    updateSetpointTempValue(setpointTempData);
                    // Because i is an int, this removes by index, not by the node id value. The
                    // break keeps the loop from skipping the element that shifts into slot i.
                    setpointNodeIds.remove(i);
                    break;
                }
            }

            // Setpoint queries run one at a time: each reply triggers the query for the next
            // pending node. A reply whose node id is not pending leaves the list unchanged, so the
            // same head node is asked again.
            if (setpointNodeIds.size() != 0) {
                viewModel.getSetpointStatus(setpointNodeIds.get(0));
                return;
            } else {
                create_UI(old_zData_get);
            }
        });

        // This runs after the device re-fetch started from a row tap. gotoSettingPosition must
        // still be a valid index into zData_get.ZwaveAllInfoDataArray, or get() throws.
        viewModel.onCallReGetDeviceDoneEvent.observe(this, avoid -> {
            dismissLoadingDialog();
            if (is_wait_progress_btn)
                is_wait_progress_btn = false;
            AppUtils.getAnotherCommands(cd);

            int node_id = zData_get.ZwaveAllInfoDataArray.get(gotoSettingPosition).node_id;
            // This local bundle shadows the field and carries only the arguments for the event
            // list page.
            Bundle bundle = new Bundle();
            bundle.putInt("position", gotoSettingPosition);
            bundle.putInt("nodeID", node_id);
            viewModel.selectDeviceInfo(node_id);
            bundle.putSerializable("CameraData", cd);
            startFragmentForResult(R.id.rightFrameLayout, ZwaveEventListFragment.newInstance(bundle), 1);
        });

        // Failure and timeout both show dialog 7.
        viewModel.onCallReGetDeviceFailEvent.observe(this, aBoolean -> {
            dismissLoadingDialog();
            AlertCustomDialog systemErrorDialog = createDialog(7);
            systemErrorDialog.show();
        });

        viewModel.onCallReGetDeviceTimeOutEvent.observe(this, avoid -> {
            dismissLoadingDialog();
            AlertCustomDialog connectionTimeOutDialog = createDialog(7);
            connectionTimeOutDialog.show();
        });

        // Command 5 is sent 250 ms after the view is built, once the observers above are
        // registered.
        Runnable runnable = new Runnable() {
            public void run() {
                send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
        };
        new Handler().postDelayed(runnable, 250);

        return rootView;
    }

    /**
     * Only the first device with a matching node id is updated. An unknown node id changes
     * nothing.
     */
    private void updateSetpointTempValue(SetpointTempData data) {
        for(ZwaveAllInfoData info : old_zData_get.ZwaveAllInfoDataArray) {
            if(info.node_id == data.getNodeId()) {
                info.themostatSetpointTempValue = data.getTempValue();
                return;
            }
        }
    }

    private void checkUserAuthority() {
        //set them(room_name, Btns) disable and don't accept touch
        if (CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            room_name.setEnabled(false);
            findViewById(R.id.room_edit_bt).setVisibility(View.INVISIBLE);
            (cam_name_spinner).setEnabled(false);
            (temp_spinner).setEnabled(false);
            (humi_spinner).setEnabled(false);
            (lumi_spinner).setEnabled(false);
        }
    }

    private void setPwErrorButton() {
        pwErrorWarning = (Button) functionView.findViewById(R.id.warning_pw_error);
        pwErrorWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(getActivity(), NewHomeControlInfo.class);
                            startActivityForResult(intent, 1);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                }).create().show();
            }
        });
    }

    private void setPwErrorBtnVisibility(int visibility) {
        pwErrorWarning.setVisibility(visibility);
    }

    private void setEditButton() {
        Button btn = (Button) functionView.findViewById(R.id.room_edit_bt);
        // In room mode the unassigned room has no edit button. Groups always get one.
        if (now_room_id == 0 && !isFromGroup) {
            btn.setVisibility(View.INVISIBLE);
            btn.setClickable(false);
            return;
        }
        btn.setSelected(true);
        btn.setOnClickListener(v -> showEditRoomDialog());
    }

    private void setTempButton() {
        Button btn = (Button) functionView.findViewById(R.id.room_temp);
        // The chart button is shown only when the room has a temperature, humidity or luminance
        // node. Otherwise it keeps its layout visibility.
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0)
            btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(v -> {
            // The chart type follows a fixed priority: temperature, then humidity, then luminance,
            // then power. The test reads position but the room passed is at now_position; both
            // hold the same index set in onCreateView.
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            else if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            else if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0)
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            else
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.POWER);

        });
    }

    /**
     * The parameter shadows the temp_rd field, so the room sent to the chart page is the one
     * passed in.
     */
    private void getChartData(ZwaveRoomInfoData temp_rd, final GetZwaveHistoryRecordTask.SensorType sensorType) {
        showLoadingDialog();
        new GetZwaveHistoryRecordTask(sensorType, temp_rd.room_id, new GetZwaveHistoryRecordTask.Callback() {
            @Override
            public void onComplete(ZwaveHistoryRecordsData data) {
                dismissLoadingDialog();
                // An empty history and an error show the same no data dialog. The error code is
                // not shown.
                if (data.dataArrayList.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The history records go to the next page through the shared singleton, not
                    // through the bundle.
                    ZwaveShareData.instance().setHistoryRecordData(data);
                    bundle.putInt("temp_node_id", temp_rd.temp_node_id);
                    bundle.putInt("humi_node_id", temp_rd.humi_node_id);
                    bundle.putInt("lux_node_id", temp_rd.lux_node_id);
                    bundle.putIntArray("room_node_id", temp_rd.room_node_id);
                    bundle.putInt("RoomID", temp_rd.room_id);
                    bundle.putString("RoomName", temp_rd.room_name);
                    bundle.putSerializable("CameraData", cd);
                    startFragment(R.id.rightFrameLayout, RoomSensorChartFragment.newInstance(bundle));
                } else {
                    AlertCustomDialog alert_no_data = new AlertCustomDialog(getActivity());
                    alert_no_data.setMessage(R.string.no_data);
                    alert_no_data.setCancelable(true);
                    alert_no_data.setCancelButtonGone();
                    alert_no_data.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    });
                    alert_no_data.create().show();
                }
            }

            @Override
            public void onError(int errorCode) {
                dismissLoadingDialog();
                AlertCustomDialog alert_no_data = new AlertCustomDialog(getActivity());
                alert_no_data.setMessage(R.string.no_data);
                alert_no_data.setCancelable(true);
                alert_no_data.setCancelButtonGone();
                alert_no_data.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                });
                alert_no_data.create().show();
            }
        }).execute(cd);
    }

}
