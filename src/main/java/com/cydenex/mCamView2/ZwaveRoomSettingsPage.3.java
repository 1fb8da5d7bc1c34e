package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.AuthorityUtils;
import com.cydenex.utility.CameraTask.GetZwaveHistoryRecordTask;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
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

public class ZwaveRoomSettingsPage extends FragmentActivity
                                   implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	
	ClearableEditText room_name;
	Spinner cam_name_spinner;
	Spinner temp_spinner;
	Spinner humi_spinner;
	Spinner lumi_spinner;
	Button set_room_btn;
	int now_room_id;
	int position;
    int now_position = 0;
	TextView room_name_for_title;
	TextView temp_txt;
	TextView humi_txt;
	TextView lumi_txt;
    ListView list;
    ListAdapter listAdapter = new ListAdapter();
    int room_count;
    ZwaveRoomInfoData temp_rd;
    int camera_array_count;
    /**
     * [0] is the saved account and [1] the saved password of the current camera.
     */
    String[] Admin_data = new String[2];
    private Button pwErrorWarning;
    private View functionView;
    ZwaveParseData zData_get = new ZwaveParseData();
    CameraData cd;
    ZwaveParseData old_zData_get;
    ZwaveRoomInfoData zRoomData_get;
    ZwaveShareData shareData = ZwaveShareData.instance();
    int gotoSettingPosition;
    public static int zwave_room_start;
    String old_room_name;
    boolean is_save_change_finish = false;
    boolean is_wait_progress_btn = false;
    CustomProgressDialog custom_dialog;
    CustomProgressDialog load_dialog;
    InputMethodManager imm;
    Typeface font;
    Bundle bundle;
    ObjectAnimator scaleXDevice;
    AnimatorSet setAnim = new AnimatorSet();
    private ZwaveRoomSettingsPageViewModel viewModel;
    private boolean isFromGroup;
    /**
     * Node ids still awaiting a setpoint reply. The head of the list is always the one currently
     * requested.
     */
    private ArrayList<Integer> setpointNodeIds = new ArrayList<>();


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        font = AppUtils.getTypefaceByCustom(this.getAssets());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zwave_room_settings_view);
		functionView = LayoutInflater.from(this).inflate(R.layout.zwave_room_settings_view_function, null);

        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup contextP = (ViewGroup) findViewById(R.id.relayout);
        ViewGroup contextP1 = (ViewGroup) functionView.findViewById(R.id.relayout);
        shareData.setFont(contextP, AppUtils.getTypefaceByCustom(this.getAssets()));
        shareData.setFont(contextP1, AppUtils.getTypefaceByCustom(this.getAssets()));

        // Shown at once; it is dismissed by the loading-status observer or by the re-fetch events.
        custom_dialog = CustomProgressDialog.createDialog(this);
        custom_dialog.show();

        load_dialog = CustomProgressDialog.createLoadingDialog(this);
        // The loading dialog cannot be cancelled by back or outside taps.
        load_dialog.setCancelable(false);

        // The crash handler is installed unless the SplashScreen flag disables it.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);

        zwave_room_start = 1;

        bundle = this.getIntent().getExtras();
        viewModel = new ViewModelProvider(this).get(ZwaveRoomSettingsPageViewModel.class);
        cd = viewModel.getCurrentCameraDataFromRealm();
        isFromGroup = viewModel.isFromGroup();

        // Fires when the device and room data have loaded. It refreshes the devices, then the room
        // or group list depending on isFromGroup, then starts the live update handler.
        viewModel.getZwaveInfoDoneEvent.observe(this, success -> {
            Log.e("Jordan", "getZwaveInfoDoneEvent done");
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

            // Build the UI only once no setpoint replies are pending on a schedule-capable camera;
            // otherwise the setpoint observer below calls create_UI after the last reply.
            if (CameraUtils.isSupportThermostatSchedule(cd.function_bits) && setpointNodeIds.size() != 0) {
                return;
            }
            create_UI(zData_get);
        });

        if (isFromGroup) {
            TextView roomTitle = (TextView) functionView.findViewById(R.id.room_name_txt);
            roomTitle.setText(getResources().getString(R.string.zwave_group_name));
            functionView.findViewById(R.id.relativeLayout3).setVisibility(View.GONE);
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
        // Both names refer to the same object. Later reassignments of
        // zData_get.ZwaveAllInfoDataArray are therefore visible through old_zData_get too.
        old_zData_get = zData_get;

        // Locate the selected room or group by id. If no id matches, position and now_position
        // keep their earlier value, which is 0 on first creation.
        for (int k = 0; k < temp_rd.ZwaveRoomAllInfoDataArray.size(); k++) {
            if (now_room_id == temp_rd.ZwaveRoomAllInfoDataArray.get(k).room_id) {
                position = k;
                now_position = k;
                break;
            }
        }

        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;

        camera_array_count = shareData.camDataArrayList.size();

        // With no saved account the user is prompted through dialog 3, and the keyboard is forced
        // up for it.
        if (Admin_data[0] == null || Admin_data[0].equals("")) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            AlertCustomDialog account_block_dialog = createDialog(3);
            account_block_dialog.show();
        }

        room_name_for_title = (TextView) this.findViewById(R.id.room_name);
        room_name_for_title.setTypeface(font);

        set_room_btn = (Button) this.findViewById(R.id.zwave_ok_settings);
        set_room_btn.setTypeface(font);
        // Hidden until the user touches the name field; see the touch listener below.
        set_room_btn.setVisibility(View.INVISIBLE);
        set_room_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before sending so the save flow can tell an explicit save apart from other
                // updates.
                is_save_change_finish = true;
                send_room_name();
            }
        });

        setBackButton();
        setEditButton();
        setTempButton();
        setPwErrorButton();

        final InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        temp_txt = (TextView) functionView.findViewById(R.id.temp_txt);
        humi_txt = (TextView) functionView.findViewById(R.id.humi_txt);
        lumi_txt = (TextView) functionView.findViewById(R.id.lumi_txt);
        temp_txt.setTypeface(font);
        humi_txt.setTypeface(font);
        lumi_txt.setTypeface(font);

        old_room_name = temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_name;

        // Room id 0 is the unassigned entry. Without rename support its name is always replaced by
        // the localized "unassigned" string. With rename support only a name equal to it (ignoring
        // case) is replaced, and a custom name is kept.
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

        // The name field is locked only for the unassigned room in room mode on cameras without
        // rename support. Groups stay editable.
        if (!CameraUtils.isSupportRenameUnassigned() && now_room_id == 0 && !isFromGroup) {
            room_name.setEnabled(false);
        }

        imm2.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
        room_name.editText.addTextChangedListener(new EditTextLimitWatcher(this, room_name.editText));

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

        if (CameraUtils.isSupportGateway(cd.model_id)) {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).room_id == 0) {
                functionView.findViewById(R.id.cam_name_spinner_layout).setVisibility(View.GONE);
            }
        }

        list = (ListView) this.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        // While a device re-fetch is in progress the list consumes every touch, so no second row
        // can be opened. The flag is cleared when the re-fetch-done event arrives.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (is_wait_progress_btn) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        list.setOnScrollListener(this); //list view中的滾動動作偵測
        // The settings panel is a list header, so it scrolls with the rows instead of staying
        // fixed above them.
        list.addHeaderView(functionView);

        // Devices in the unassigned room cannot be moved to a camera.
        if (now_room_id == 0) {
            cam_name_spinner.setEnabled(false);
        }

        setAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Taylor", "onStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Taylor", "onEnd");
                animatorHandler.sendEmptyMessage(1);
                if (scaleXDevice.isRunning())
                    scaleXDevice.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Taylor", "onCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Taylor", "onRepeat");
            }
        });

        // Dialog calls can throw once the window is gone. Exceptions are logged and swallowed so a
        // loading-state change never crashes the observer.
        viewModel.dialogLoadingStatus.observe(this, isLoading -> {
            if (isLoading) {
                try {
                    if (custom_dialog != null && !custom_dialog.isShowing()) {
                        custom_dialog.show();
                    }
                } catch (Exception e) {
                    Log.i("ZwaveRoomSettingsPage", e.toString());
                }

            } else {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.i("ZwaveRoomSettingsPage", e.toString());
                }
                // Rebuild 500 ms after hiding the dialog, using group info reloaded into temp_rd.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        temp_rd = viewModel.getAllGroupInfo();
                        create_UI(old_zData_get);
                    }

                }, 500);

            }
        });

        // Report success to the caller and hide the keyboard before closing, so it does not stay
        // on screen over the previous page.
        viewModel.updateFinish.observe(this, success -> {
            setResult(RESULT_OK);
            imm.hideSoftInputFromWindow(room_name.getWindowToken(), 0);
            finish();
        });

        viewModel.getReceviceSetpointValueEvent().observe(this, setpointTempData -> {
            // A null reply aborts the whole setpoint chain. Drop every pending id and build the UI
            // with whatever values arrived.
            if (setpointTempData == null) {
                setpointNodeIds.clear();
                create_UI(old_zData_get);
                return;
            }
            // Remove only the entry whose node id matches the reply. remove(int) removes by index
            // here; passing an Integer would remove by value instead.
            for (int i = 0; i < setpointNodeIds.size(); i++) {
                if (setpointTempData.getNodeId() == setpointNodeIds.get(i)) {
                    updateSetpointTempValue(setpointTempData);
                    setpointNodeIds.remove(i);
                    break;
                }
            }
            // Setpoints are queried one node at a time: ask for the next pending id, and wait for
            // its reply before going further.
            if (setpointNodeIds.size() != 0) {
                viewModel.getSetpointStatus(setpointNodeIds.get(0));
                return;
            }

            // Reached once the pending list is empty, including when a reply matched no pending
            // id.
            create_UI(old_zData_get);
        });

        // After the device data is re-fetched, open the event list for the row stored in
        // gotoSettingPosition. Request code 1 matches the other activities started here.
        viewModel.onCallReGetDeviceDoneEvent.observe(this, done -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            if (is_wait_progress_btn) {
                is_wait_progress_btn = false;
            }
            AppUtils.getAnotherCommands(cd);
            Intent intent = new Intent();
            intent.setClass(ZwaveRoomSettingsPage.this, ZwaveEventList.class);
            int NodeID2 = zData_get.ZwaveAllInfoDataArray.get(gotoSettingPosition).node_id;
            Bundle bundle = new Bundle();
            bundle.putInt("position", gotoSettingPosition);
            bundle.putInt("nodeID", NodeID2);
            viewModel.selectDeviceInfo(NodeID2);
            bundle.putSerializable("CameraData", cd);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });

        // Failure and timeout both end in the same dialog 7.
        viewModel.onCallReGetDeviceFailEvent.observe(this, error -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            AlertCustomDialog request_fail_dialog = createDialog(7);
            request_fail_dialog.show();
        });

        viewModel.onCallReGetDeviceTimeOutEvent.observe(this, success -> {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
            AlertCustomDialog request_fail_dialog = createDialog(7);
            request_fail_dialog.show();
        });
        viewModel.getAllRoomData();
    }

    /**
     * Stores the value on the first device with a matching node id. An unknown node id changes
     * nothing.
     */
    private void updateSetpointTempValue(SetpointTempData setpointTempData) {
        for (ZwaveAllInfoData dev : old_zData_get.ZwaveAllInfoDataArray) {
            if (dev.node_id == setpointTempData.getNodeId()) {
                dev.themostatSetpointTempValue = setpointTempData.getTempValue();
                break;
            }
        }
    }

    /**
     * Users who may not modify get every editing control disabled or hidden. The check applies
     * only on cameras supporting user management.
     */
    private void checkUserAuthority() {
        if(CameraUtils.isSupportUserManagement(cd) && !AuthorityUtils.isUserCanModify(viewModel.getUserAuthority())) {
            room_name.setEnabled(false);
            findViewById(R.id.room_edit_bt).setVisibility(View.INVISIBLE);
            cam_name_spinner.setEnabled(false);
            temp_spinner.setEnabled(false);
            humi_spinner.setEnabled(false);
            lumi_spinner.setEnabled(false);
        }
    }

    /**
     * The warning button leads to the camera info page, where the password can be re-entered.
     */
    private void setPwErrorButton() {
        pwErrorWarning = (Button) functionView.findViewById(R.id.warning_pw_error);
        pwErrorWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                alertDialog.setMessage(R.string.zwavedevice_connection_fail_with_wrong_password)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            intent.setClass(ZwaveRoomSettingsPage.this, NewHomeControlInfo.class);
                            startActivityForResult(intent, 1);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                        .create()
                        .show();
            }
        });
    }

    private void setPwErrorBtnVisibility(int visibility) {
        pwErrorWarning.setVisibility(visibility);
    }

    /**
     * The unassigned room cannot be renamed in room mode, so its edit button is hidden and made
     * non-clickable.
     */
    private void setEditButton() {
        Button edit_btn = (Button) functionView.findViewById(R.id.room_edit_bt);
        if (now_room_id == 0 && !isFromGroup) {
            edit_btn.setVisibility(View.INVISIBLE);
            edit_btn.setClickable(false);
        } else {
            edit_btn.setSelected(true);
            edit_btn.setOnClickListener(v -> {
                showEditRoomDialog();
            });
        }
    }


    /**
     * The chart button appears when the room has any temperature, humidity or light node.
     */
    private void setTempButton() {
        Button chart_btn = (Button) functionView.findViewById(R.id.room_temp);
        if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0 ||
                temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0) {
            chart_btn.setVisibility(View.VISIBLE);
        }
        // On click the first available sensor is charted, in the order temperature, humidity,
        // luminance, with power as the fallback.
        chart_btn.setOnClickListener(v -> {
            if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).temp_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.TEMPERATURE);
            } else if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).humi_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.HUMIDITY);
            } else if (temp_rd.ZwaveRoomAllInfoDataArray.get(position).lux_node_id > 0) {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.LUMINANCE);
            } else {
                getChartData(temp_rd.ZwaveRoomAllInfoDataArray.get(now_position), GetZwaveHistoryRecordTask.SensorType.POWER);
            }
        });
    }

    /**
     * Keeps the progress dialog up until the history task calls back. The result is handed over
     * through ZwaveShareData rather than the intent bundle.
     */
    private void getChartData(ZwaveRoomInfoData zwaveRoomInfoData, GetZwaveHistoryRecordTask.SensorType sensorType) {
        custom_dialog.show();
        new GetZwaveHistoryRecordTask(sensorType, zwaveRoomInfoData.room_id,
                new GetZwaveHistoryRecordTask.Callback() {
                    @Override
                    public void onComplete(ZwaveHistoryRecordsData result) {
                        custom_dialog.dismiss();
                        // An empty history opens no chart; it shows the same no-data dialog as an
                        // error does.
                        if (result.dataArrayList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(ZwaveRoomSettingsPage.this, RoomSensorChart.class);
                            Bundle bundle = new Bundle();
                            ZwaveShareData.instance().setHistoryRecordData(result);
                            bundle.putInt("temp_node_id", zwaveRoomInfoData.temp_node_id);
                            bundle.putInt("humi_node_id", zwaveRoomInfoData.humi_node_id);
                            bundle.putInt("lux_node_id", zwaveRoomInfoData.lux_node_id);
                            bundle.putIntArray("room_node_id", zwaveRoomInfoData.room_node_id);
                            bundle.putInt("RoomID", zwaveRoomInfoData.room_id);
                            bundle.putString("RoomName", zwaveRoomInfoData.room_name);
                            bundle.putSerializable("CameraData", cd);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                            alertDialog.setMessage(R.string.no_data);
                            alertDialog.setCancelable(true);
                            alertDialog.setCancelButtonGone();
                            alertDialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                            });
                            alertDialog.create().show();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        custom_dialog.dismiss();
                        AlertCustomDialog alertDialog = new AlertCustomDialog(ZwaveRoomSettingsPage.this);
                        alertDialog.setMessage(R.string.no_data);
                        alertDialog.setCancelable(true);
                        alertDialog.setCancelButtonGone();
                        alertDialog.setPositiveButton(R.string.ok, (dialog1, which) -> {
                        });
                        alertDialog.create().show();
                    }
                }).execute(cd);
    }
}
