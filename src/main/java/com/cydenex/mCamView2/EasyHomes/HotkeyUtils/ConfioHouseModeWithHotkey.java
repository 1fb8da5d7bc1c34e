/*
 * Runs the house-mode screen for the current camera. Three buttons switch between home, away and
 * sleep, and a draggable list below them holds the camera's hotkeys. All work goes through
 * HouseModeWithHotkeyViewModel: the activity passes clicks to it and reacts to its LiveData events
 * with toasts, a loading dialog and button images. Mode changes pushed from outside arrive through
 * onChange, and device reconnects arrive through deviceUpdateStatus. With hotkey-sequencer
 * support, a camera connection and a device-update listener are opened in onResume and closed in
 * onStop, so those two calls must stay paired.
 */
package com.cydenex.mCamView2.EasyHomes.HotkeyUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.cydenex.mCamView2.C2DMMessageReceiver;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ConfioActivityHouseModeWithHotkeyBinding;
import com.cydenex.mCamView2.hotkey.HotkeyViewPagerAdapter;
import com.cydenex.mCamView2.hotkey.HouseMode;
import com.cydenex.mCamView2.hotkey.HouseModeWithHotkeyViewModel;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.CameraTask.StopCameraConnecttion;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.PreLoadLayoutManager;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class ConfioHouseModeWithHotkey extends SVBaseActivity
        implements C2DMMessageReceiver.OnHouseModeChangeListener, ZwaveDeviceUpdateListener.UpdateListener {

    private ConfioActivityHouseModeWithHotkeyBinding dataBinding;
    /**
     * Passed by reference to the HotkeyViewPagerAdapter in onCreate.
     */
    private List<View> mViewList = new ArrayList<>();
    private HouseModeWithHotkeyViewModel viewModel;
    /**
     * Camera data read once in onCreate. Its function_bits decide whether the sequencer behaviour
     * is switched on: stop toasts, list refresh and the camera connection.
     */
    private CameraData cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HouseModeWithHotkeyViewModel.class);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.confio_activity_house_mode_with_hotkey);
        dataBinding.hotkeyViewpager.setAdapter(new HotkeyViewPagerAdapter(mViewList));
        // This must run before onResume, because initUpdateStatusListener reads cd.function_bits.
        cd = viewModel.getCurrentCameraDataFromRealm();
        // This is a static registration. It is removed in onStop when the activity is
        // finishing, and otherwise in onDestroy.
        C2DMMessageReceiver.setOnHouseModeChangeListener(this);
        initBackBtn();
        // Each button only asks the view model for a change. The button images change later, when
        // the stop-animation event or onChange reports the result.
        dataBinding.houseModeHome.setOnClickListener(v -> viewModel.changeHouseMode(HouseMode.HOME));
        dataBinding.houseModeAway.setOnClickListener(v -> viewModel.changeHouseMode(HouseMode.AWAY));
        dataBinding.houseModeSleep.setOnClickListener(v -> viewModel.changeHouseMode(HouseMode.SLEEP));
        viewModel.initHotkeyData();
        // The list is built only after the view model signals that hotkey loading ended. Each
        // signal builds a new drag manager and adapter.
        viewModel.getHotkeyFinish.observe(this, result -> initRecyclerView());
        viewModel.getActionHotkeyEvent().observe(this, hotkeyInfo -> {
            // Bit 0 of added_function picks the verb when the sequencer is supported. For example,
            // 3 & 1 = 1 shows "Stop Hotkey", while 2 & 1 = 0 shows "Do Hotkey". Without sequencer
            // support the toast always says "Do".
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits) && (hotkeyInfo.getAdded_function() & 1) == 1) {
                Toast.makeText(this, "Stop Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Do Hotkey: " + hotkeyInfo.getHotkeyName(), Toast.LENGTH_SHORT).show();
            }
            // With the sequencer, running a hotkey can change what its row shows, so every row is
            // rebound.
            if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
                dataBinding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        viewModel.getChangeHouseModeStatus().observe(this, houseModeStatus -> {
            // Only FAIL is acted on. Every other status passes silently.
            switch (houseModeStatus) {
                case FAIL:
                    Toast.makeText(ConfioHouseModeWithHotkey.this, getString(R.string.zwave_operation_failed), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });
        // The start event opens the loading dialog. The stop event redraws the buttons, and that
        // redraw also closes the dialog.
        viewModel.getHouseModeAnimationStartEvent().observe(this, this::startCircularProgress);
        viewModel.getHouseModeAnimationStopEvent().observe(this, this::setupHouseModeImage);
    }

    private void initRecyclerView() {
        final RecyclerViewDragDropManager dragMrg = new RecyclerViewDragDropManager();
        // A drag begins on a long press only, so a plain touch-and-move does not start one.
        dragMrg.setInitiateOnMove(false);
        dragMrg.setInitiateOnLongPress(true);
        dragMrg.setDragStartItemAnimationDuration(150);
        dragMrg.setDraggingItemAlpha(0.8f);
        dragMrg.setDraggingItemScale(1.1f);

        dataBinding.recyclerView.setLayoutManager(new PreLoadLayoutManager(this));
        // The drag manager's wrapped adapter is the one set on the list. The inner adapter alone
        // would give no drag support.
        dataBinding.recyclerView.setAdapter(dragMrg.createWrappedAdapter(new HotkeyItemWithHeaderListAdapter(viewModel)));
        dragMrg.attachRecyclerView(dataBinding.recyclerView);
    }

    private void initUpdateStatusListener() {
        // Called on every onResume, and it acts only with sequencer support. It opens a connection
        // using fresh camera data and the current authority, then registers this activity for the
        // device updates that reach deviceUpdateStatus.
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            CamreaConnecttionTask task = new CamreaConnecttionTask();
            task.setAuthority(viewModel.getCurrentAuthority());
            task.execute(viewModel.getCurrentCameraDataFromRealm());
            ZwaveDeviceUpdateListener.instance().registerUpdateState(this);
        }
    }

    private void unRegisterUpdateStatusListener() {
        // Undoes initUpdateStatusListener under the same function_bits check. It closes the
        // connection for the cached cd and unregisters the listener.
        if (CameraUtils.isSupportHotkeySequencer(cd.function_bits)) {
            new StopCameraConnecttion().execute(cd);
            ZwaveDeviceUpdateListener.instance().unRegisterUpdateState(this);
        }
    }

    private void initBackBtn() {
        dataBinding.exit.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Clears any selected hotkey before leaving, so the selection does not outlive the screen.
        viewModel.deSelectHotkeyInfo();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the current mode as an int under the key houseMode, with RESULT_OK.
        bundle.putInt("houseMode", viewModel.getCurrentHouseModeValue());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        // Runs after finish so that the closing transition uses these slide-out animations.
        overridePendingTransition(R.anim.push_up_out, R.anim.push_down_out);
        super.onBackPressed();
    }

    private void turnAllHouseModeBtnOff() {
        dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
        dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
        dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
    }

    private void startCircularProgress(HouseMode mode) {
        startLoadingDialog();
    }

    /**
     * The selected mode gets its active drawable and green label, and the other two get their _n
     * drawable and gray label. NORMAL turns all three off.
     */
    private void setupHouseModeImage(HouseMode mode) {
        switch (mode) {
            case HOME:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                dataBinding.houseModeHomeText.setTextColor(getResources().getColor(R.color.confio_green));
                dataBinding.houseModeAwayText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeSleepText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
            case AWAY:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                dataBinding.houseModeHomeText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeAwayText.setTextColor(getResources().getColor(R.color.confio_green));
                dataBinding.houseModeSleepText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
            case SLEEP:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep);
                dataBinding.houseModeHomeText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeAwayText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeSleepText.setTextColor(getResources().getColor(R.color.confio_green));
                break;
            case NORMAL:
                dataBinding.houseModeHome.setBackgroundResource(R.drawable.modehome_n);
                dataBinding.houseModeAway.setBackgroundResource(R.drawable.modeaway_n);
                dataBinding.houseModeSleep.setBackgroundResource(R.drawable.modesleep_n);
                dataBinding.houseModeHomeText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeAwayText.setTextColor(getResources().getColor(R.color.confio_gray));
                dataBinding.houseModeSleepText.setTextColor(getResources().getColor(R.color.confio_gray));
                break;
        }
        // Every path through the switch closes the loading dialog, including a redraw that comes
        // from a remote onChange.
        closeCircularProgress();
    }

    private void startLoadingDialog() {
        showLoadingDialog();
    }

    private void closeCircularProgress() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The connection and listener are opened again on each resume because onStop closes them
        // on every stop.
        initUpdateStatusListener();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The house-mode listener is released only on a real finish. The update listener and the
        // camera connection are released on every stop; onResume starts them again.
        if (isFinishing()) {
            C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        }
        unRegisterUpdateStatusListener();
        // Closes any loading dialog still open from a mode change that had not finished.
        dismissLoadingDialog();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A destroy without finishing skipped the release in onStop, so it happens here.
        if (!isFinishing()) {
            C2DMMessageReceiver.removeOnHouseModeChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onChange(String camId, int houseModeValue) {
        Log.e("HouseModeDebug", "onChange");
        // Pushes for other cameras are ignored. The camId is compared with fresh data from the
        // view model, not with the cached cd.
        if (camId.equals(viewModel.getCurrentCameraDataFromRealm().camId)) {
            Log.e("HouseModeDebug", "inin onChange");
            // Turns the raw int into a HouseMode for the images, while the view model gets the raw
            // value.
            HouseMode houseMode = viewModel.convertHouseModeToValue(houseModeValue);
            setupHouseModeImage(houseMode);
            viewModel.changeHouseModeStatus(houseModeValue);
        }
    }

    @Override
    public void deviceUpdateStatus(ZwaveDeviceUpdateListener.UpdateState state, byte[] devId, ZwaveDeviceUpdateListener.DeviceType dtype) {
        // Only RECONNECT is handled; devId and dtype are not used. Comparing ordinals here gives
        // the same result as comparing the enum values.
        if (state.ordinal() == ZwaveDeviceUpdateListener.UpdateState.RECONNECT.ordinal()) {
            // post moves the work onto the main thread, where the other connection tasks in this
            // class are also started.
            dataBinding.houseModeHome.post(() -> {
                CamreaConnecttionTask task = new CamreaConnecttionTask();
                task.setAuthority(viewModel.getCurrentAuthority());
                task.execute(viewModel.getCurrentCameraDataFromRealm());
            });
        }
    }
}
