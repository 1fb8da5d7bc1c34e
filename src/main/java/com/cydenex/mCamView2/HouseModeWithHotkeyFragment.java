/*
 * Runs the house-mode and hotkey screen for the current camera: three house-mode buttons with
 * progress rings, a draggable two-column grid of hotkeys, an alarm-notification toggle, and
 * dialogs to add, edit, rename, delete and pick favourite hotkeys. User actions go to
 * HouseModeWithHotkeyViewModel. Its LiveData events, observed in initObservers, drive the dialogs,
 * toasts and list refreshes, while the alarm toggle goes through the activity-scoped
 * NewHomeMainPageViewModel. onCreateView must cache the camera data and attach the observers
 * before hotkey data loads, because the getHotkeyFinish observer builds the grid. Lifecycle
 * callbacks add and remove the house-mode push listener and, on sequencer-capable cameras, the
 * Z-Wave update listener. EventBus messages tell HotkeyFragment and GatewayMainPageActivity about
 * list and house-mode changes.
 */
package com.cydenex.mCamView2;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.databinding.ActivityHouseModeWithHotkeyBinding;
import com.cydenex.mCamView2.databinding.EasyhomesRoomSettingsCheckboxItemLayoutBinding;
import com.cydenex.mCamView2.databinding.HotkeyInitDialogBinding;
import com.cydenex.mCamView2.hotkey.HotkeyDragAdapter;
import com.cydenex.mCamView2.hotkey.HotkeyMainPageFragment;
import com.cydenex.mCamView2.hotkey.HotkeyViewPagerAdapter;
import com.cydenex.mCamView2.hotkey.HouseMode;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.SetHouseModePushAsyncTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.EditTextLimitWatcher;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;
import com.cydenex.viewmodel.models.hotkey.HotkeyInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sun.bob.mcalendarview.MarkStyle;

/**
 * Implements OnHouseModeChangeListener, whose pushes arrive in onChange, and
 * ZwaveDeviceUpdateListener.UpdateListener, whose updates arrive in deviceUpdateStatus. Both
 * registrations are tied to the lifecycle methods further down.
 */
public class HouseModeWithHotkeyFragment extends SVFragment implements C2DMMessageReceiver.OnHouseModeChangeListener, ZwaveDeviceUpdateListener.UpdateListener {
    /**
     * Request code for the hotkey detail page; onActivityResult matches it and reloads hotkey data
     * when that page returns.
     */
    private static final int HOTKEY_DETAIL = 188;

    /**
     * Byte limit for hotkey names: a name is rejected when its encoded length is 24 or more, so 23
     * bytes is the longest accepted. With Android's default UTF-8, "Garage" (6 bytes) passes,
     * while eight three-byte CJK characters (24 bytes) fail.
     */
    private final int MAX_HOTKEY_LEN = 24;
    /**
     * Views handed to the HotkeyViewPagerAdapter in onCreateView.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Scoped to the activity, so it is shared with other screens of the host activity; it holds
     * the alarm-notification toggle and the selected camera info.
     */
    private NewHomeMainPageViewModel mainPageViewModel;
    private HouseModeWithHotkeyViewModel viewModel;
    private ActivityHouseModeWithHotkeyBinding dataBinding;
    /**
     * Created together in initDraggableHotkeyView. mWrappedAdapter wraps adatper for drag support
     * and is the adapter the RecyclerView holds, so refreshes notify both. All three stay null
     * until the first hotkey load finishes.
     */
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private HotkeyDragAdapter adatper;
    private boolean fullPage = false;
    /**
     * Camera record read once in onCreateView. Its function_bits decide sequencer support and its
     * camId filters house-mode pushes, so it must be set before onResume and onChange use it.
     */
    private CameraData cd;
    /**
     * Shown at once by startLoadingDialog, while loadingDialog appears only if the request is
     * still pending after the delay.
     */
    private CustomProgressDialog transparentBlackDialog;
    private CustomProgressDialog loadingDialog;
    private Handler dialogHandler = new Handler();
    /**
     * Posted with a 1500 ms delay by startLoadingDialog. dismissLoadingDialog removes it, so a
     * response that arrives within 1.5 s never shows the spinner.
     */
    private Runnable dialogRunnable = () -> {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    };

    @Override
    public void onBackPressed() {
        // Same exit path as the exit button: tells GatewayMainPageActivity to restore its status
        // and clears the hotkey selection before the page closes.
        sendBackEventByEventBus();
        viewModel.deSelectHotkeyInfo();
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainPageViewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        viewModel = new ViewModelProvider(this).get(HouseModeWithHotkeyViewModel.class);
        dataBinding = ActivityHouseModeWithHotkeyBinding.inflate(inflater);
        dataBinding.hotkeyViewpager.setAdapter(new HotkeyViewPagerAdapter(mViewList));
        dataBinding.setViewModel(viewModel);
        // Cached before the observers and listeners that read cd.function_bits and cd.camId.
        cd = viewModel.getCurrentCameraDataFromRealm();
        initLoadingDialog();
        initButtonsListener();
        checkUserAuth();
        // Observers are attached before either initHotkeyData call, because the getHotkeyFinish
        // observer is what builds the grid once data arrives.
        initObservers();
        // On tablets the exit button is hidden, back and key-down events are unregistered, and
        // hotkeys load at once. On phones loading is posted 300 ms later.
        if (SplashScreen.isTablet) {
            dataBinding.exitLayout.setVisibility(View.INVISIBLE);
            unregisterBackPressedEvent();
            unregisterKeyDownEvent();
            viewModel.initHotkeyData();
        } else {
            new Handler().postDelayed(() -> {
                viewModel.initHotkeyData();
            }, 300);

        }

        // A clickable root consumes touches that would otherwise fall through to views beneath
        // this fragment's layout.
        dataBinding.getRoot().setClickable(true);
        return dataBinding.getRoot();
    }

    private void initObservers() {
        viewModel.getHotkeyFinish.observe(getViewLifecycleOwner(), event -> {
            // Shifting push_event right by 8 and casting to byte keeps bits 8 to 15; for example
            // 0x0100 becomes the byte 0x01. Entry 0 of the bit list from Utility.byteToBit is the
            // flag tested here.
            boolean isHousePushEnable = Utility.byteToBit((byte) (viewModel.getCurrentCameraDataFromRealm().push_event >> 8)).get(0);
            // When that flag is off, it is switched on at the device first. The grid is built
            // whatever the outcome of that request.
            if (!isHousePushEnable) {
                setHousePushEvent();
            }
            initRecyclerView();
            // Builds a fresh drag manager and adapter on every load, then shows either the grid or
            // the big add layout.
            initDraggableHotkeyView();
            checkHasNullHotkey();
        });
        // Logs the requested mode to analytics. It then clears all mode buttons and shows a
        // half-filled ring on the requested one until the stop event arrives.
        viewModel.getHouseModeAnimationStartEvent().observe(getViewLifecycleOwner(), houseMode -> {
            Bundle bundle = new Bundle();
            bundle.putString("house_mode", houseMode.toString());
            logEventToFirebase("change_house_mode", bundle);
            startCircularProgress(houseMode);
        });
        // The stop event paints the final mode, informs GatewayMainPageActivity and hides every
        // ring.
        viewModel.getHouseModeAnimationStopEvent().observe(getViewLifecycleOwner(), houseMode -> {
            setupHouseModeImage(houseMode);
        });
        viewModel.controlHouseModeFailEvent.observe(getViewLifecycleOwner(), zwaveResponseData -> {
            Log.i("HouseModeWithHotkey", "controlHouseModeFailEvent responseCode:" + zwaveResponseData.responseCode + ",reason:" + zwaveResponseData.failReason);
            // Only a fail code with reason 20 raises an alert; other failures are only logged.
            if (zwaveResponseData.hasFailCode && zwaveResponseData.failReason == 20) {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.error)
                        .setMessage(R.string.fail_code_remote_pass_error)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
        });
        viewModel.getActionHotkeyEvent().observe(getViewLifecycleOwner(), hotkeyInfo -> {
            logEventToFirebase("control_hotkey_event", new Bundle());
            // With sequencer support, bit 0 of added_function picks the wording. For example
            // 0b0101 & 1 = 1 shows "Stop Hotkey", and 0b0100 shows "Do Hotkey". Without sequencer
            // support the toast is always "Do Hotkey".
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits) && (hotkeyInfo.getAdded_function() & 0b00000001) == 1) {
                Toast.makeText(getActivity(), "Stop Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Do Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
            }

            // Only sequencer-capable cameras get a grid redraw after a hotkey action.
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
                notifyOnDataSetChange();
            }
        });
        viewModel.getAddHotkeyEvent().observe(getViewLifecycleOwner(), event -> {
            int totalNum = viewModel.getTotalHotkeyAndSceneNum();
            // Hotkeys and scenes share one cap. With 59 in total the add dialog opens; with 60 the
            // limit alert is shown instead.
            if (totalNum < 60) {
                showAddHotkeyDialog();
            } else {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.exceeded_the_maximum_number_of_scene_hotkey)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                        })
                        .create()
                        .show();
            }
            checkHasNullHotkey();
        });
        viewModel.getRenameHotkeyEvent().observe(getViewLifecycleOwner(), hotkeyInfo -> showRenameHotkeyDialog(hotkeyInfo, false));
        viewModel.getEditHotkeyEvent().observe(getViewLifecycleOwner(), this::showHotkeyEditDialog);
        viewModel.getEditHotkeyDetailEvent().observe(getViewLifecycleOwner(), this::goHotkeyDetailPage);
        viewModel.getAddHotkeyFinishThenEditEvent().observe(getViewLifecycleOwner(), this::goHotkeyDetailPage);
        viewModel.getDeleteHotkeyEvent().observe(getViewLifecycleOwner(), this::showHotkeyDeleteDialog);
        // Every status, SUCCESS included, refreshes the grid and the empty-state layout. Only the
        // three failure kinds also show a reason dialog.
        viewModel.addHotkeyStatus.observe(getViewLifecycleOwner(), addstate -> {
            if (addstate != HouseModeWithHotkeyViewModel.ADDSTATE.SUCCESS) {
                if (addstate == HouseModeWithHotkeyViewModel.ADDSTATE.SAMEHOTKEY) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkeynamecannotbethesame));
                } else if (addstate == HouseModeWithHotkeyViewModel.ADDSTATE.SAMESCENE) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.scenenamecannotbethesame));
                } else if (addstate == HouseModeWithHotkeyViewModel.ADDSTATE.FAIL) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.add_hotkey_failed));
                }
            }
            notifyOnDataSetChange();
            checkHasNullHotkey();
        });
        // Only FAIL shows a toast. Any state other than SUCCESS or FAIL just updates the
        // empty-state layout.
        viewModel.deleteHotkeyStatus.observe(getViewLifecycleOwner(), state -> {
            if (state == HouseModeWithHotkeyViewModel.STATE.SUCCESS) {
                notifyOnDataSetChange();
            } else if (state == HouseModeWithHotkeyViewModel.STATE.FAIL) {
                Toast.makeText(getActivity(), "Delete hotkey fail", Toast.LENGTH_SHORT).show();
            }
            checkHasNullHotkey();
        });
        viewModel.editHotkeyFinish.observe(getViewLifecycleOwner(), event -> {
            notifyOnDataSetChange();
        });
        // Only FAIL is reported to the user; SUCCESS and other states do nothing here.
        viewModel.getChangeHouseModeStatus().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.zwave_operation_failed), Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS:
                    break;
                default:
                    break;
            }
        });
        // Fired after drag reordering. It only sends the refresh message to HotkeyFragment and
        // does not re-notify the local adapters.
        viewModel.onChangePositionEvent.observe(getViewLifecycleOwner(), event -> {
            sendDataChangeNotification();
        });
        // Both push-status observers end the loading that onPushButtonClick started.
        mainPageViewModel.setPushStatusFail.observe(getViewLifecycleOwner(), event -> {
            dismissLoadingDialog();
            String failReason = getResources().getString(R.string.settings_updated_failed);
            MessageDialog messageDialog = new MessageDialog(getActivity(), "", failReason);
            messageDialog.show();

        });
        mainPageViewModel.setPushStatusEvent.observe(getViewLifecycleOwner(), zwaveResponseData -> {
            dismissLoadingDialog();
            // On failReason 0 the new state is read back from the selected camera: 1 means enabled
            // and any other value means disabled. A nonzero failReason shows the disabled message
            // and leaves the button image unchanged.
            if (zwaveResponseData.failReason == 0) {
                if (1 == mainPageViewModel.getSelectedCameraInfo().getHome_alarm_status()) {
                    dataBinding.pushBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_on);
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.alarm_notification_enabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                } else {
                    dataBinding.pushBtn.setBackgroundResource(R.drawable.new_home_btn_alarm_off);
                    new AlertCustomDialog(getActivity())
                            .setMessage(R.string.alarm_notification_disabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create()
                            .show();
                }
            } else {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.alarm_notification_disabled)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelButtonGone()
                        .create()
                        .show();
            }
        });
    }

    /**
     * Message sent from this class to HotkeyFragment with RefreshHotkey set. It is called from
     * checkHasNullHotkey and notifyOnDataSetChange, so nearly every list change posts one.
     */
    private void sendDataChangeNotification() {
        EventMessage message = new EventMessage(HouseModeWithHotkeyFragment.class.getName(),
                HotkeyFragment.class.getName());
        message.putBoolean("RefreshHotkey", true);
        EventBus.getDefault().post(message);
    }

    /**
     * Runs only on sequencer-capable cameras: starts a camera connection with the current
     * authority and subscribes to Z-Wave update states. onStop runs the counterpart.
     */
    private void initUpdateStatusListener() {
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            CamreaConnecttionTask task = new CamreaConnecttionTask();
            task.setAuthority(viewModel.getCurrentAuthority());
            task.execute(viewModel.getCurrentCameraDataFromRealm());
            ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        }
    }

    /**
     * Mirror of initUpdateStatusListener, gated by the same function_bits check, so stop and
     * unregister happen only where start and register did.
     */
    private void unRegisterUpdateStatusListener() {
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            StopCameraConnecttion stopTask = new StopCameraConnecttion();
            stopTask.execute(cd);
            ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = CustomProgressDialog.createDialog(getActivity());
        transparentBlackDialog = CustomProgressDialog.transparentBlackDialog(getActivity());
    }

    private void initRecyclerView() {

    }

    /**
     * Posts the refresh message first. Then, for users who can manage hotkeys, it shows the big
     * add layout when there are no hotkeys and the grid when there are one or more. For other
     * users visibility is left unchanged.
     */
    private void checkHasNullHotkey() {
        sendDataChangeNotification();
        if (viewModel.checkSupportManagementAndCanSet()) {
            if (viewModel.getTotalHotkey().size() > 0) {
                dataBinding.bigAddLayout.setVisibility(View.GONE);
                dataBinding.recyclerView.setVisibility(View.VISIBLE);
            } else {
                dataBinding.bigAddLayout.setVisibility(View.VISIBLE);
                dataBinding.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads a fresh camera record, then runs the push task only after NetworkManager reports a
     * connection; without one nothing is sent. A successful task is recorded through
     * updateHouseModePushEvent.
     */
    private void setHousePushEvent() {
        CameraData cd = viewModel.getCurrentCameraDataFromRealm();
        SetHouseModePushAsyncTask task = new SetHouseModePushAsyncTask();
        task.setCallBack(success -> {
            if (success) {
                viewModel.updateHouseModePushEvent();
            }
        });
        NetworkManager nm = new NetworkManager(connected -> {
            if (connected) {
                task.execute(cd);
            }
        });
        nm.checkNetwork();
    }

    /**
     * Users without management rights lose the add, edit and alarm push buttons.
     * checkHasNullHotkey gates the empty-state layout on the same check.
     */
    private void checkUserAuth() {
        if (!viewModel.checkSupportManagementAndCanSet()) {
            dataBinding.addhotkey.setVisibility(View.GONE);
            dataBinding.edithotkey.setVisibility(View.GONE);
            dataBinding.pushBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any earlier selection before selecting this hotkey by ID. The HOTKEY_DETAIL request
     * code brings the page's result back to onActivityResult.
     */
    private void goHotkeyDetailPage(HotkeyInfo hotkeyInfo) {
        viewModel.deSelectHotkeyInfo();
        viewModel.selectHotkeyInfo(hotkeyInfo.getHotkeyID());
        viewModel.setSceneThenPageSouse2Hotkey(true);
        startFragmentForResult(R.id.rightFrameLayout, HotkeyMainPageFragment.newInstance(new Bundle()), HOTKEY_DETAIL);
    }

    /**
     * Requests the opposite of the current alarm state: status 1 sends false and any other status
     * sends true. The loading dialogs stay until a setPushStatus observer dismisses them.
     */
    private void onPushButtonClick(View view) {
        startLoadingDialog();
        mainPageViewModel.setSetPushNotificationOnOff(mainPageViewModel.getSelectedCameraInfo().getHome_alarm_status() != 1);
    }

    private void onFavouritesButtonClick(View view) {
        showSelectFavouritesDialog();
    }

    private void initButtonsListener() {
        // Exit mirrors onBackPressed, except that the base back handling is not called.
        dataBinding.exit.setOnClickListener(v -> {
            sendBackEventByEventBus();
            viewModel.deSelectHotkeyInfo();
            finish();
        });
        dataBinding.pushBtn.setOnClickListener(this::onPushButtonClick);
    }

    /**
     * Asks GatewayMainPageActivity to restore its status by sending restoreStatus set to true.
     */
    private void sendBackEventByEventBus() {
        EventMessage message = new EventMessage(this.getClass().getName(),
                GatewayMainPageActivity.class.getName());
        message.putBoolean("restoreStatus", true);
        sendMessageByEventBus(message);
    }

    /**
     * Deletion happens only on Yes, by hotkey ID; the outcome comes back through
     * deleteHotkeyStatus.
     */
    private void showHotkeyDeleteDialog(HotkeyInfo hotkeyInfo) {
        new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(getResources().getString(R.string.do_you_want_delete_hotkey) + hotkeyInfo.getHotkeyName() + " ?")
                .setPositiveButton(R.string.yes, (dialog, which) -> viewModel.deleteHotKeyItem(hotkeyInfo.getHotkeyID()))
                .setNegativeButton(R.string.no, (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Opens with a random colour from the view model, shown in both the picker and the swatch. The
     * picker listener keeps the swatch in step afterwards.
     */
    private void showAddHotkeyDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hotkey_init_dialog, null);
        HotkeyInitDialogBinding mBinding = (HotkeyInitDialogBinding) DataBindingUtil.bind(dialogView);
        mBinding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), mBinding.hotkeyNameEditText));
        mBinding.colorPicker.setOnColorChangeListener(color -> mBinding.colorDisplay.setBackgroundColor(color));
        int color = viewModel.getRandomColor();
        mBinding.colorPicker.setColor(color);
        mBinding.colorDisplay.setBackgroundColor(color);
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog1, which) -> {
                })
                .create();
        dialog.show();
        // The positive listener is replaced after show(), and dismiss is called only on the
        // success path. An empty, over-long or duplicate name therefore leaves the dialog open for
        // correction.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // An empty name only changes the hint text; no error dialog is shown.
            if (mBinding.hotkeyNameEditText.getText().toString().isEmpty()) {
                mBinding.hotkeyNameEditText.setHint(getResources().getString(R.string.video_password_cant_empty));
            } else {
                String hotkeyName = mBinding.hotkeyNameEditText.getText().toString();
                if (MAX_HOTKEY_LEN <= hotkeyName.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else {
                    // A name already used by a scene or hotkey creates nothing and shows no
                    // message here.
                    boolean isHotkeyNameExist = viewModel.checkSceneHotkeyName(hotkeyName);
                    if (!isHotkeyNameExist) {
                        viewModel.createHotkey(hotkeyName, mBinding.colorPicker.getColor());
                        notifyOnDataSetChange();
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private void showHotkeyAddFailedDialog(String msg) {
        new AlertCustomDialog(getActivity())
                .setTitle(getResources().getString(R.string.add_hotkey_failed))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Reuses the add dialog layout, retitled, with the subtitle hidden and the hotkey's current
     * name and colour filled in.
     */
    private void showHotkeyEditDialog(HotkeyInfo hotkeyInfo) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.hotkey_init_dialog, null);
        HotkeyInitDialogBinding mBinding = (HotkeyInitDialogBinding) DataBindingUtil.bind(dialogView);
        mBinding.hotkeyDialogTitle.setText(getResources().getString(R.string.edit_hotkey));
        mBinding.hotkeyDialogSubtitle.setVisibility(View.INVISIBLE);
        mBinding.hotkeyNameEditText.setText(hotkeyInfo.getHotkeyName());
        mBinding.hotkeyNameEditText.addTextChangedListener(new EditTextLimitWatcher(getActivity(), mBinding.hotkeyNameEditText));
        mBinding.colorPicker.setColor(hotkeyInfo.getBackgroundColor());
        mBinding.colorDisplay.setBackgroundColor(hotkeyInfo.getBackgroundColor());
        mBinding.colorPicker.setOnColorChangeListener(color -> mBinding.colorDisplay.setBackgroundColor(color));
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog1, which) -> {
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (mBinding.hotkeyNameEditText.getText().toString().isEmpty()) {
                mBinding.hotkeyNameEditText.setHint(getResources().getString(R.string.video_password_cant_empty));
            } else {
                String hotkeyName = mBinding.hotkeyNameEditText.getText().toString();
                if (MAX_HOTKEY_LEN <= hotkeyName.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else {
                    // Both the old and the new name go to checkSceneHotkeyNameForEdit. When there
                    // is no clash, the hotkey is updated by ID with the picked colour.
                    boolean isHotkeyNameExist = viewModel.checkSceneHotkeyNameForEdit(hotkeyInfo.getHotkeyName(), hotkeyName);
                    if (!isHotkeyNameExist) {
                        int color = mBinding.colorPicker.getColor();
                        viewModel.editHotkey(hotkeyInfo.getHotkeyID(), hotkeyName, color);
                        notifyOnDataSetChange();
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Dialog-fragment version of add and edit; the only caller here passes isAddMode false. The
     * apply callback supplies the chosen colour and reads the name from the fragment's edit text.
     */
    private void showRenameHotkeyDialog(HotkeyInfo hotkeyInfo, boolean isAddMode) {
        Bundle bundle = new Bundle();
        MyDialogFragment mDialogFragment = MyDialogFragment.newInstance(bundle);
        mDialogFragment.setTitle(isAddMode ? R.string.add_hotkey : R.string.edit_hotkey);
        mDialogFragment.setHotkeyInfo(hotkeyInfo);
        mDialogFragment.setAuthority(viewModel.getCurrentAuthority());
        mDialogFragment.show(getParentFragmentManager(), getClass().getName());
        // Set after show(), and it runs only when the user applies. Unlike the other dialogs,
        // nothing here dismisses the fragment.
        mDialogFragment.setApplyCallback(color -> {
            if (mDialogFragment.hotkeyNameEditText.getText().toString().isEmpty()) {
                showHotkeyAddFailedDialog(getResources().getString(R.string.setting_sensor_value_not_null_for_zwave_name));
            } else {
                String hotkeyName = mDialogFragment.hotkeyNameEditText.getText().toString();
                if (MAX_HOTKEY_LEN <= hotkeyName.getBytes().length) {
                    showHotkeyAddFailedDialog(getResources().getString(R.string.hotkey_name_exceeds_max_length));
                } else {
                    if (isAddMode) {
                        boolean isHotkeyNameExist = viewModel.checkSceneHotkeyName(hotkeyName);
                        if (!isHotkeyNameExist) {
                            viewModel.createHotkey(hotkeyName, color);
                            notifyOnDataSetChange();
                        }
                    } else {
                        boolean isHotkeyNameExist = viewModel.checkSceneHotkeyNameForEdit(hotkeyInfo.getHotkeyName(), hotkeyName);
                        if (!isHotkeyNameExist) {
                            viewModel.editHotkey(hotkeyInfo.getHotkeyID(), hotkeyName, color);
                            notifyOnDataSetChange();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a checkbox list of all hotkeys under a note and collects the choices in tempSelect.
     * The choices are written only on Save; Cancel discards them.
     */
    private void showSelectFavouritesDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout scrollLayout = dialogView.findViewById(R.id.scroll_layout);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextColor(Color.parseColor("#8E000000"));
        textView.setTypeface(MarkStyle.typeface);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        textView.setText("**Note:Maximum Selection Limit is 6");
        textView.setPadding(20, 0, 0, 0);
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nunito-Light.ttf"));
        ((LinearLayout) dialogView).addView(textView);

        // Working copy seeded with the current favourites, so existing ones start checked and
        // count toward the limit of 6.
        List<HotkeyInfo> tempSelect = new ArrayList<>();
        for (HotkeyInfo hotkeyInfo : viewModel.getFavouritesHotkeys()) {
            tempSelect.add(hotkeyInfo);
        }
        for (HotkeyInfo hotkeyInfo : viewModel.getTotalHotkey()) {
            EasyhomesRoomSettingsCheckboxItemLayoutBinding binding = EasyhomesRoomSettingsCheckboxItemLayoutBinding.inflate(LayoutInflater.from(getActivity()));
            scrollLayout.addView(binding.getRoot());
            binding.nodeName.setText(hotkeyInfo.getHotkeyName());
            binding.nodeName.setTextColor(getResources().getColor(R.color.black));
            binding.nodeName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Nunito-Light.ttf"));
            // contains matches current favourites to list entries through HotkeyInfo.equals.
            if (tempSelect.contains(hotkeyInfo)) {
                binding.checkBox.setChecked(true);
            }
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // A seventh check is undone at once. setChecked(false) re-enters this listener
                    // with isChecked false, and remove finds nothing to drop, so tempSelect stays
                    // at 6.
                    if (tempSelect.size() >= 6) {
                        binding.checkBox.setChecked(false);
                    } else {
                        tempSelect.add(hotkeyInfo);
                    }
                } else {
                    tempSelect.remove(hotkeyInfo);
                }
            });
        }
        new AlertCustomDialog(getActivity())
                .setTitle("Select Favourites")
                .setView(dialogView)
                .setPositiveButton(R.string.admin_login_save, (dialog, which) -> {
                    // Saves the selection and tells HotkeyFragment to refresh.
                    viewModel.editFavourites(tempSelect);
                    sendDataChangeNotification();
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void initDraggableHotkeyView() {
        // Two columns, laid out vertically.
        final GridLayoutManager lm = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // A drag starts only after a 750 ms long press, never from a plain move.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setLongPressTimeout(750);
        mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
        // setup dragging item effects
        mRecyclerViewDragDropManager.setDraggingItemAlpha(0.8f);
        mRecyclerViewDragDropManager.setDraggingItemScale(1.3f);
        mRecyclerViewDragDropManager.setDraggingItemRotation(0.0f);
        adatper = new HotkeyDragAdapter(viewModel);
        // The wrapped adapter is the one set on the RecyclerView. adatper is also kept so that
        // notifyOnDataSetChange can refresh both.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(adatper);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        dataBinding.recyclerView.setLayoutManager(lm);
        dataBinding.recyclerView.setAdapter(mWrappedAdapter);
        dataBinding.recyclerView.setItemAnimator(animator);

        // Attaching connects the manager's touch handling to the grid once the adapter, layout
        // manager and animator are in place.
        mRecyclerViewDragDropManager.attachRecyclerView(dataBinding.recyclerView);
        adatper.notifyDataSetChanged();
    }

    /**
     * Posts the refresh message, then notifies both adapters. Before the first load builds them,
     * it falls back to any adapter already on the RecyclerView.
     */
    private void notifyOnDataSetChange() {
        sendDataChangeNotification();
        if (mWrappedAdapter != null)
            mWrappedAdapter.notifyDataSetChanged();
        if (adatper != null) {
            adatper.notifyDataSetChanged();
        } else {
            if (dataBinding.recyclerView.getAdapter() != null) {
                dataBinding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears all three mode buttons, then shows a half-filled ring on the requested one. NORMAL
     * has no case, so for it only the buttons are cleared.
     */
    private void startCircularProgress(HouseMode currentMode) {
        turnAllHouseModeBtnOff();
        switch (currentMode) {
            case HOME:
                dataBinding.homeModeProgress.setVisibility(View.VISIBLE);
                dataBinding.homeModeProgress.setProgress(50);
                break;
            case AWAY:
                dataBinding.awayModeProgress.setVisibility(View.VISIBLE);
                dataBinding.awayModeProgress.setProgress(50);
                break;
            case SLEEP:
                dataBinding.sleepModeProgress.setVisibility(View.VISIBLE);
                dataBinding.sleepModeProgress.setProgress(50);
                break;
        }
    }

    /**
     * The dark overlay appears first, and dialogRunnable adds the spinner after 1500 ms if
     * dismissLoadingDialog has not run by then.
     */
    private void startLoadingDialog() {
        if (transparentBlackDialog != null && !transparentBlackDialog.isShowing()) {
            transparentBlackDialog.show();
        }
        dialogHandler.postDelayed(dialogRunnable, 1500);
    }

    private void closeCircularProgress() {
        dataBinding.homeModeProgress.setVisibility(View.INVISIBLE);
        dataBinding.homeModeProgress.setProgress(0);
        dataBinding.awayModeProgress.setVisibility(View.INVISIBLE);
        dataBinding.awayModeProgress.setProgress(0);
        dataBinding.sleepModeProgress.setVisibility(View.INVISIBLE);
        dataBinding.sleepModeProgress.setProgress(0);
    }

    private void turnAllHouseModeBtnOff() {
        dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
        dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
        dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
    }

    /**
     * Highlights one mode button and maps the mode to an int for GatewayMainPageActivity: HOME 1,
     * SLEEP 2, AWAY 4, and NORMAL 0 with no button lit. It posts that int and hides the progress
     * rings; for example AWAY lights the away button and posts houseMode 4.
     */
    private void setupHouseModeImage(HouseMode currentMode) {
        int housemode = 0;
        switch (currentMode) {
            case HOME:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                housemode = 1;
                break;
            case AWAY:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                housemode = 4;
                break;
            case SLEEP:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep);
                housemode = 2;
                break;
            case NORMAL:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                housemode = 0;
                break;
        }
        EventMessage message = new EventMessage(HouseModeWithHotkeyFragment.class.getName(),
                GatewayMainPageActivity.class.getName());
        message.putInt("houseMode", housemode);
        EventBus.getDefault().post(message);
        closeCircularProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only HOTKEY_DETAIL is handled: the hotkey list is reloaded from the view model when the
        // detail page returns.
        switch (requestCode) {
            case HOTKEY_DETAIL:
                viewModel.reGetHotkeyData();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        // The connection and update listener start each time the page resumes; onStop undoes them.
        initUpdateStatusListener();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Routes house-mode pushes to onChange while the fragment is started.
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
    }

    @Override
    public void onStop() {
        // Removes the house-mode listener that onStart registered, so pushes stop reaching
        // this fragment once it is no longer visible.
        C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        // Stops the camera connection and update subscription started in onResume. It also clears
        // any pending spinner so it cannot appear after stop.
        unRegisterUpdateStatusListener();
        dismissLoadingDialog();
        super.onStop();
    }

    @Override
    public void dismissLoadingDialog() {
        if (transparentBlackDialog != null && transparentBlackDialog.isShowing()) {
            transparentBlackDialog.dismiss();
        }
        // Removing the pending runnable between the two dismissals keeps the delayed spinner from
        // appearing once loading has ended.
        dialogHandler.removeCallbacks(dialogRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Removes observers of the two activity-scoped push events whose owner is this fragment,
        // since that view model can outlive it.
        mainPageViewModel.setPushStatusFail.removeObservers(this);
        mainPageViewModel.setPushStatusEvent.removeObservers(this);
        // Any drag in progress is cancelled before the manager is released, and the adapter
        // wrappers are released after it. Both are null if hotkeys never loaded, hence the checks.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
            mRecyclerViewDragDropManager.release();
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }
        super.onDestroy();
    }

    @Override
    public void onChange(String camId, int houseMode) {
        // Pushes for other cameras are ignored. For this camera, the raw value updates the image,
        // the gateway message and the view model status.
        if (camId.equals(cd.camId)) {
            HouseMode currentMode = viewModel.convertHouseModeToValue(houseMode);
            setupHouseModeImage(currentMode);
            viewModel.changeHouseModeStatus(houseMode);
        }
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte deviceType[], ZwaveDeviceUpdateListener.DeviceType type) {
        // Hotkey updates redraw the grid 100 ms later, on the UI thread, through a runnable posted
        // on a view.
        if (type.ordinal() == ZwaveDeviceUpdateListener.DeviceType.HOTKEY_UPDATE.ordinal()) {
            dataBinding.addhotkey.postDelayed(this::notifyOnDataSetChange, 100);
        }
        // A RECONNECT state restarts the camera connection on the UI thread with the current
        // authority. This check is separate from the device-type check, so both can fire for one
        // update.
        if (state.ordinal() == ZwaveDeviceUpdateListener.UpdateState.RECONNECT.ordinal()) {
            dataBinding.houseModeHome.post(() -> {
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                task.execute(viewModel.getCurrentCameraDataFromRealm());
            });
        }
    }
}
